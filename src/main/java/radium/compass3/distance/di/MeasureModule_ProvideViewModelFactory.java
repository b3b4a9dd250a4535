/*
 * Supplies the measure screen's view model, typed as StateHolder. Each get() pulls a
 * ViewModelProvider.Factory and then the MeasureFragment from their providers and passes both to
 * MeasureModule.provideViewModel, which decides how the instance is obtained.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.core.StateHolder;
import radium.compass3.distance.presentation.measure.MeasureFragment;

public final class MeasureModule_ProvideViewModelFactory implements Factory<StateHolder> {
  private final MeasureModule module;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<MeasureFragment> fragmentProvider;

  public MeasureModule_ProvideViewModelFactory(MeasureModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<MeasureFragment> fragmentProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public StateHolder get() {
    // Both providers are read on every call and nothing is stored, so repeated calls reuse an
    // object only if the module does.
    return provideViewModel(module, factoryProvider.get(), fragmentProvider.get());
  }

  public static MeasureModule_ProvideViewModelFactory create(MeasureModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<MeasureFragment> fragmentProvider) {
    return new MeasureModule_ProvideViewModelFactory(module, factoryProvider, fragmentProvider);
  }

  public static StateHolder provideViewModel(MeasureModule instance,
      ViewModelProvider.Factory factory, MeasureFragment measureFragment) {
    // A null StateHolder from the module throws, so the fragment never receives a null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory, measureFragment));
  }
}
