/*
 * Per-fragment graph for DistanceEntryFragment. It reads feature bindings through
 * DistanceFeatureComponent's provision methods and uses FragmentScope, because Dagger rejects a
 * dependent component that shares its dependency's scope.
 */
package radium.compass3.distance.di

import dagger.BindsInstance
import dagger.Component

import radium.compass3.core.di.FragmentScope
import radium.compass3.distance.presentation.entry.DistanceEntryFragment

@Component(modules = [EntryModule::class], dependencies = [DistanceFeatureComponent::class])
@FragmentScope
internal interface EntryComponent {

    fun inject(fragment: DistanceEntryFragment)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance fragment: DistanceEntryFragment,
            featureComponent: DistanceFeatureComponent
        ): EntryComponent
    }
}
