/*
 * Wires the entry screen's view model. The implementation is added to the multibound ViewModel map
 * that the injected factory draws from, and provideViewModel then asks ViewModelProvider for it by
 * class.
 */
package radium.compass3.distance.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import radium.compass3.core.ViewModelKey
import radium.compass3.core.ViewModelModule
import radium.compass3.core.di.FragmentScope
import radium.compass3.distance.presentation.entry.DistanceEntryFragment
import radium.compass3.distance.presentation.entry.DistanceEntryViewModel
import radium.compass3.distance.presentation.entry.DistanceEntryViewModelImpl

@Module(includes = [EntryModule.BindsModule::class])
internal class EntryModule {

    /**
     * This method is unscoped, yet ViewModelProvider returns any instance already held in the
     * fragment's ViewModelStore, so the factory creates the view model only once per store.
     */
    @Provides
    fun provideViewModel(
        factory: ViewModelProvider.Factory,
        fragment: DistanceEntryFragment
    ): DistanceEntryViewModel {
        return ViewModelProvider(fragment, factory).get(DistanceEntryViewModelImpl::class.java)
    }


    @Module(includes = [ViewModelModule::class])
    internal interface BindsModule {
        /**
         * FragmentScope caches the implementation within one EntryComponent.
         */
        @Binds
        @IntoMap
        @ViewModelKey(DistanceEntryViewModelImpl::class)
        @FragmentScope
        fun bindsDistanceEntryViewModel(viewModel: DistanceEntryViewModelImpl): ViewModel
    }


}
