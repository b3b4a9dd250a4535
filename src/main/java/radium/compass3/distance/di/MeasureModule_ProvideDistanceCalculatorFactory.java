/*
 * Builds the DistanceCalculator from four inputs: lens factor, unit names, unit factors and a
 * ResourceProvider. get() resolves each provider in that order and passes the values to
 * MeasureModule.provideDistanceCalculator. Every call reads fresh inputs unless the providers
 * cache them, so a settings change can reach a newly built calculator.
 */
package radium.compass3.distance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.utils.DistanceCalculator;

public final class MeasureModule_ProvideDistanceCalculatorFactory implements Factory<DistanceCalculator> {
  private final MeasureModule module;

  /**
   * The Float is unboxed when passed on; a provider yielding null would throw a
   * NullPointerException in get().
   */
  private final Provider<Float> lensFactorProvider;

  private final Provider<String[]> unitNamesProvider;

  private final Provider<Integer[]> unitFactorsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public MeasureModule_ProvideDistanceCalculatorFactory(MeasureModule module,
      Provider<Float> lensFactorProvider, Provider<String[]> unitNamesProvider,
      Provider<Integer[]> unitFactorsProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.lensFactorProvider = lensFactorProvider;
    this.unitNamesProvider = unitNamesProvider;
    this.unitFactorsProvider = unitFactorsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DistanceCalculator get() {
    // Providers are read left to right, so the lens factor's storage read happens before the unit
    // arrays are resolved.
    return provideDistanceCalculator(module, lensFactorProvider.get(), unitNamesProvider.get(), unitFactorsProvider.get(), resourceProvider.get());
  }

  public static MeasureModule_ProvideDistanceCalculatorFactory create(MeasureModule module,
      Provider<Float> lensFactorProvider, Provider<String[]> unitNamesProvider,
      Provider<Integer[]> unitFactorsProvider, Provider<ResourceProvider> resourceProvider) {
    return new MeasureModule_ProvideDistanceCalculatorFactory(module, lensFactorProvider, unitNamesProvider, unitFactorsProvider, resourceProvider);
  }

  public static DistanceCalculator provideDistanceCalculator(MeasureModule instance, float lensFactor,
      String[] unitNames, Integer[] unitFactor, ResourceProvider resourceProvider) {
    // Rejects a null calculator from the module with an exception; the arrays themselves are
    // passed as given, without checks.
    return Preconditions.checkNotNullFromProvides(instance.provideDistanceCalculator(lensFactor, unitNames, unitFactor, resourceProvider));
  }
}
