/*
 * Builds the measure screen's DistanceCalculator from stored settings. The leg value and the
 * measure system are read from LocalStorage, the system picks matching unit-name and unit-factor
 * arrays, and all of these feed the calculator. Every value is FragmentScope, so it is read once
 * per MeasureComponent, and a later change to the settings applies only to a new component.
 */
package radium.compass3.distance.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import javax.inject.Named

import radium.compass3.core.LocalStorage
import radium.compass3.core.ResourceProvider
import radium.compass3.core.StateHolder
import radium.compass3.core.ViewModelKey
import radium.compass3.core.ViewModelModule
import radium.compass3.core.di.FragmentScope
import radium.compass3.distance.R
import radium.compass3.distance.data.config.DistanceAppConfig
import radium.compass3.distance.domain.MeasureSystem
import radium.compass3.distance.presentation.measure.MeasureFragment
import radium.compass3.distance.presentation.measure.MeasureStateHolder
import radium.compass3.distance.utils.DistanceCalculator

@Module(includes = [MeasureModule.BindsModule::class])
internal class MeasureModule {

    /**
     * The result is typed as StateHolder, but the instance still comes from the fragment's
     * ViewModelStore, so a stored MeasureStateHolder is reused.
     */
    @Provides
    fun provideViewModel(
        factory: ViewModelProvider.Factory,
        fragment: MeasureFragment
    ): StateHolder {
        return ViewModelProvider(fragment, factory).get(MeasureStateHolder::class.java)
    }

    @Provides
    @FragmentScope
    fun lensFactor(localStorage: LocalStorage): Float {
        // A missing value gives 1000F, and a stored "250" gives 250F. Text that is not a number
        // makes toFloat throw NumberFormatException.
        val lensFactor = localStorage.getString(DistanceAppConfig.KEY_MAIN_TRIANGLE_LEG)?.toFloat()
            ?: DistanceAppConfig.DEFAULT_VALUE_MAIN_TRIANGLE_LEG
        return lensFactor
    }

    @Provides
    @FragmentScope
    fun provideMeasureSystem(localStorage: LocalStorage): MeasureSystem {
        // Only an exact match with VALUE_MEASURE_SYSTEM_IMPERIAL selects imperial. A missing value
        // or any other string falls back to metric.
        val measureSystem =
            if (localStorage.getString(DistanceAppConfig.KEY_MEASURE_SYSTEM) ==
                DistanceAppConfig.VALUE_MEASURE_SYSTEM_IMPERIAL
            ) MeasureSystem.IMPERIAL
            else MeasureSystem.METRIC
        return measureSystem
    }

    @Provides
    @Named("unit_name")
    @FragmentScope
    fun provideUnitName(
        measureSystem: MeasureSystem,
        resourceProvider: ResourceProvider
    ): Array<String> {
        // The names here and the factors below are both chosen from the same MeasureSystem
        // binding, so the calculator never gets arrays from two different systems.
        val unitName =
            if (measureSystem == MeasureSystem.IMPERIAL)
                resourceProvider.getStringArray(R.array.size_units_name_imperial)
            else
                resourceProvider.getStringArray(R.array.size_units_name_metric)
        return unitName
    }


    @Provides
    @Named("unit_factor")
    @FragmentScope
    fun provideUnitFactor(
        measureSystem: MeasureSystem,
        resourceProvider: ResourceProvider
    ): Array<Int> {
        val unitFactor =
            if (measureSystem == MeasureSystem.IMPERIAL)
                resourceProvider.getIntArray(R.array.size_units_factors_imperial)
            else
                resourceProvider.getIntArray(R.array.size_units_factors_metric)
        return unitFactor
    }

    @Provides
    @FragmentScope
    fun provideDistanceCalculator(
        lensFactor: Float, @Named("unit_name") unitNames: Array<String>,
        @Named("unit_factor") unitFactors: Array<Int>, resourceProvider: ResourceProvider
    ): DistanceCalculator {
        return DistanceCalculator(lensFactor, unitNames, unitFactors, resourceProvider)
    }

    @Module(includes = [ViewModelModule::class])
    interface BindsModule {
        /**
         * FragmentScope caches the instance within one MeasureComponent.
         */
        @Binds
        @IntoMap
        @ViewModelKey(MeasureStateHolder::class)
        @FragmentScope
        fun bindsMeasureViewModel(viewModel: MeasureStateHolder): ViewModel
    }

}
