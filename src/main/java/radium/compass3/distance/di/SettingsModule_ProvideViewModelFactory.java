/*
 * Supplies the SettingsViewModel for SettingsFragment through SettingsModule.provideViewModel.
 * get() reads a ViewModelProvider.Factory and the fragment from their providers.
 * DaggerSettingsComponent does not create this class: it calls the static provideViewModel
 * directly with a factory built per injection and the fragment it stored at creation.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.distance.presentation.settings.SettingsFragment;
import radium.compass3.distance.presentation.settings.SettingsViewModel;

public final class SettingsModule_ProvideViewModelFactory implements Factory<SettingsViewModel> {
  private final SettingsModule module;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SettingsFragment> fragmentProvider;

  public SettingsModule_ProvideViewModelFactory(SettingsModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SettingsFragment> fragmentProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Factory first, then fragment; neither is cached, so each call sees the providers' current
    // values.
    return provideViewModel(module, factoryProvider.get(), fragmentProvider.get());
  }

  public static SettingsModule_ProvideViewModelFactory create(SettingsModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SettingsFragment> fragmentProvider) {
    return new SettingsModule_ProvideViewModelFactory(module, factoryProvider, fragmentProvider);
  }

  public static SettingsViewModel provideViewModel(SettingsModule instance,
      ViewModelProvider.Factory factory, SettingsFragment settingsFragment) {
    // A null view model from the module throws here, so SettingsFragment injection fails at
    // creation instead of on first use.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory, settingsFragment));
  }
}
