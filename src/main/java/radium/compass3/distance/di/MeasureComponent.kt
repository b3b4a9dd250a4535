/*
 * Per-fragment graph for MeasureFragment, built from MeasureModule plus the bindings re-exported
 * by DistanceFeatureComponent. Each factory call binds the given fragment and starts an empty
 * FragmentScope cache.
 */
package radium.compass3.distance.di

import dagger.BindsInstance
import dagger.Component

import radium.compass3.core.di.FragmentScope
import radium.compass3.distance.presentation.measure.MeasureFragment

@Component(modules = [MeasureModule::class], dependencies = [DistanceFeatureComponent::class])
@FragmentScope
internal interface MeasureComponent {

    fun inject(fragment: MeasureFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance fragment: MeasureFragment,
            featureComponent: DistanceFeatureComponent
        ): MeasureComponent
    }
}
