/*
 * Supplies the DistanceEntryViewModel for the entry screen. Each get() pulls a
 * ViewModelProvider.Factory and then the DistanceEntryFragment from their providers, and passes
 * both to EntryModule.provideViewModel, which chooses how the view model is obtained.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.distance.presentation.entry.DistanceEntryFragment;
import radium.compass3.distance.presentation.entry.DistanceEntryViewModel;

public final class EntryModule_ProvideViewModelFactory implements Factory<DistanceEntryViewModel> {
  private final EntryModule module;

  /**
   * Read on every get(), so a fresh factory is used per request unless this provider caches its
   * value.
   */
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<DistanceEntryFragment> fragmentProvider;

  public EntryModule_ProvideViewModelFactory(EntryModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<DistanceEntryFragment> fragmentProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DistanceEntryViewModel get() {
    // Both providers are resolved on every call; nothing is stored, so two calls may give
    // different view model objects if the module creates new ones.
    return provideViewModel(module, factoryProvider.get(), fragmentProvider.get());
  }

  public static EntryModule_ProvideViewModelFactory create(EntryModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<DistanceEntryFragment> fragmentProvider) {
    return new EntryModule_ProvideViewModelFactory(module, factoryProvider, fragmentProvider);
  }

  public static DistanceEntryViewModel provideViewModel(EntryModule instance,
      ViewModelProvider.Factory factory, DistanceEntryFragment fragment) {
    // A null view model from the module throws here, so injection fails where the value is made.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory, fragment));
  }
}
