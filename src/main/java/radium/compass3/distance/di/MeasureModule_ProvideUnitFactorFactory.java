/*
 * Supplies the Integer[] of unit factors for the current MeasureSystem. Each get() resolves the
 * measure system first, then the ResourceProvider, and passes both to
 * MeasureModule.provideUnitFactor; the resulting array feeds the DistanceCalculator factory.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.domain.MeasureSystem;

public final class MeasureModule_ProvideUnitFactorFactory implements Factory<Integer[]> {
  private final MeasureModule module;

  private final Provider<MeasureSystem> measureSystemProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public MeasureModule_ProvideUnitFactorFactory(MeasureModule module,
      Provider<MeasureSystem> measureSystemProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.measureSystemProvider = measureSystemProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public Integer[] get() {
    // The measure system is resolved on every call, so the factors follow whatever system storage
    // holds at that moment.
    return provideUnitFactor(module, measureSystemProvider.get(), resourceProvider.get());
  }

  public static MeasureModule_ProvideUnitFactorFactory create(MeasureModule module,
      Provider<MeasureSystem> measureSystemProvider, Provider<ResourceProvider> resourceProvider) {
    return new MeasureModule_ProvideUnitFactorFactory(module, measureSystemProvider, resourceProvider);
  }

  public static Integer[] provideUnitFactor(MeasureModule instance, MeasureSystem measureSystem,
      ResourceProvider resourceProvider) {
    // Only a null array is rejected; the elements are handed on as the module returns them,
    // unchecked.
    return Preconditions.checkNotNullFromProvides(instance.provideUnitFactor(measureSystem, resourceProvider));
  }
}
