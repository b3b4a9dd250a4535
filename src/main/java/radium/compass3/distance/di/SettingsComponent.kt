/*
 * Per-fragment graph for SettingsFragment that reads feature bindings through
 * DistanceFeatureComponent. Its FragmentScope differs from the dependency's FeatureScope, as
 * Dagger requires.
 */
package radium.compass3.distance.di

import dagger.BindsInstance
import dagger.Component

import radium.compass3.core.di.FragmentScope
import radium.compass3.distance.presentation.settings.SettingsFragment

@Component(modules = [SettingsModule::class], dependencies = [DistanceFeatureComponent::class])
@FragmentScope
internal interface SettingsComponent {

    fun inject(fragment: SettingsFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance fragment: SettingsFragment,
            featureComponent: DistanceFeatureComponent
        ): SettingsComponent
    }
}
