/*
 * Supplies the String[] of unit names for the current MeasureSystem. Each get() resolves the
 * measure system first, then the ResourceProvider, and passes both to
 * MeasureModule.provideUnitName; the array feeds the DistanceCalculator factory next to the unit
 * factors.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.domain.MeasureSystem;

public final class MeasureModule_ProvideUnitNameFactory implements Factory<String[]> {
  private final MeasureModule module;

  private final Provider<MeasureSystem> measureSystemProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public MeasureModule_ProvideUnitNameFactory(MeasureModule module,
      Provider<MeasureSystem> measureSystemProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.measureSystemProvider = measureSystemProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public String[] get() {
    // Resolved per call, so the names follow the measure system current at that moment; nothing is
    // cached here.
    return provideUnitName(module, measureSystemProvider.get(), resourceProvider.get());
  }

  public static MeasureModule_ProvideUnitNameFactory create(MeasureModule module,
      Provider<MeasureSystem> measureSystemProvider, Provider<ResourceProvider> resourceProvider) {
    return new MeasureModule_ProvideUnitNameFactory(module, measureSystemProvider, resourceProvider);
  }

  public static String[] provideUnitName(MeasureModule instance, MeasureSystem measureSystem,
      ResourceProvider resourceProvider) {
    // Only a null array is rejected; empty arrays and null elements pass through as returned.
    return Preconditions.checkNotNullFromProvides(instance.provideUnitName(measureSystem, resourceProvider));
  }
}
