/*
 * Supplies the lens factor as a boxed Float by reading LocalStorage from its provider on every
 * get() and passing it to MeasureModule.lensFactor.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;

public final class MeasureModule_LensFactorFactory implements Factory<Float> {
  private final MeasureModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public MeasureModule_LensFactorFactory(MeasureModule module,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public Float get() {
    return lensFactor(module, localStorageProvider.get());
  }

  public static MeasureModule_LensFactorFactory create(MeasureModule module,
      Provider<LocalStorage> localStorageProvider) {
    return new MeasureModule_LensFactorFactory(module, localStorageProvider);
  }

  /**
   * Returns a primitive float, which cannot be null, so no null check is made; get() boxes it, and
   * each request reads storage afresh.
   */
  public static float lensFactor(MeasureModule instance, LocalStorage localStorage) {
    return instance.lensFactor(localStorage);
  }
}
