/*
 * Wires the settings screen's view model. The implementation enters the multibound ViewModel map
 * under its key, and the fragment receives it typed as SettingsViewModel.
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
import radium.compass3.distance.presentation.settings.SettingsFragment
import radium.compass3.distance.presentation.settings.SettingsViewModel
import radium.compass3.distance.presentation.settings.SettingsViewModelImpl

@Module(includes = [SettingsModule.BindsModule::class])
internal class SettingsModule {

    /**
     * This method is unscoped, but ViewModelProvider hands back the instance already stored for
     * this fragment, so the factory is used only when none exists.
     */
    @Provides
    fun provideViewModel(
        factory: ViewModelProvider.Factory,
        fragment: SettingsFragment
    ): SettingsViewModel {
        return ViewModelProvider(fragment, factory).get(SettingsViewModelImpl::class.java)
    }


    @Module(includes = [ViewModelModule::class])
    internal interface BindsModule {
        /**
         * Cached within one SettingsComponent.
         */
        @Binds
        @IntoMap
        @ViewModelKey(SettingsViewModelImpl::class)
        @FragmentScope
        fun bindsSettingsViewModel(viewModel: SettingsViewModelImpl): ViewModel
    }
}
