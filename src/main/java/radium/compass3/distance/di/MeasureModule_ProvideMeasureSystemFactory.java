/*
 * Supplies the MeasureSystem by reading LocalStorage from its provider and passing it to
 * MeasureModule.provideMeasureSystem on each get(). Its result is the MeasureSystem input that the
 * unit name and unit factor factories in this package take.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;
import radium.compass3.distance.domain.MeasureSystem;

public final class MeasureModule_ProvideMeasureSystemFactory implements Factory<MeasureSystem> {
  private final MeasureModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public MeasureModule_ProvideMeasureSystemFactory(MeasureModule module,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public MeasureSystem get() {
    return provideMeasureSystem(module, localStorageProvider.get());
  }

  public static MeasureModule_ProvideMeasureSystemFactory create(MeasureModule module,
      Provider<LocalStorage> localStorageProvider) {
    return new MeasureModule_ProvideMeasureSystemFactory(module, localStorageProvider);
  }

  public static MeasureSystem provideMeasureSystem(MeasureModule instance,
      LocalStorage localStorage) {
    // A null system from the module throws instead of passing on to the unit factories.
    return Preconditions.checkNotNullFromProvides(instance.provideMeasureSystem(localStorage));
  }
}
