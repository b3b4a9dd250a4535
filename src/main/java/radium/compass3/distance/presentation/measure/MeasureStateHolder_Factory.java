/*
 * Builds MeasureStateHolder objects from eight providers. These cover distance calculation,
 * storage, routing, orientation updates, the measure system, a String array of unit labels, an
 * Integer array of unit factors, and resources. get() queries every provider once per call and
 * passes the results in constructor order to newInstance. create wraps providers in a factory, and
 * newInstance serves callers holding the values already.
 */
package radium.compass3.distance.presentation.measure;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;
import radium.compass3.core.OrientationListener;
import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.domain.DistanceRouter;
import radium.compass3.distance.domain.MeasureSystem;
import radium.compass3.distance.utils.DistanceCalculator;

public final class MeasureStateHolder_Factory implements Factory<MeasureStateHolder> {
  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<DistanceRouter> routerProvider;

  private final Provider<OrientationListener> orientationListenerProvider;

  private final Provider<MeasureSystem> measureSystemProvider;

  /**
   * Unit labels come as a separate array from the factors below; nothing here checks their lengths
   * or contents, so any agreement between the two rests on their bindings.
   */
  private final Provider<String[]> measureSystemUnitsProvider;

  /**
   * Boxed Integer elements, so entries reach the state holder as objects rather than primitive
   * ints.
   */
  private final Provider<Integer[]> unitFactorsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public MeasureStateHolder_Factory(Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<LocalStorage> localStorageProvider, Provider<DistanceRouter> routerProvider,
      Provider<OrientationListener> orientationListenerProvider,
      Provider<MeasureSystem> measureSystemProvider,
      Provider<String[]> measureSystemUnitsProvider, Provider<Integer[]> unitFactorsProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.distanceCalculatorProvider = distanceCalculatorProvider;
    this.localStorageProvider = localStorageProvider;
    this.routerProvider = routerProvider;
    this.orientationListenerProvider = orientationListenerProvider;
    this.measureSystemProvider = measureSystemProvider;
    this.measureSystemUnitsProvider = measureSystemUnitsProvider;
    this.unitFactorsProvider = unitFactorsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MeasureStateHolder get() {
    // Each get() queries all eight providers again, left to right, so whether holders share
    // dependencies depends only on how each binding is scoped.
    return newInstance(distanceCalculatorProvider.get(), localStorageProvider.get(), routerProvider.get(), orientationListenerProvider.get(), measureSystemProvider.get(), measureSystemUnitsProvider.get(), unitFactorsProvider.get(), resourceProvider.get());
  }

  public static MeasureStateHolder_Factory create(
      Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<LocalStorage> localStorageProvider, Provider<DistanceRouter> routerProvider,
      Provider<OrientationListener> orientationListenerProvider,
      Provider<MeasureSystem> measureSystemProvider,
      Provider<String[]> measureSystemUnitsProvider, Provider<Integer[]> unitFactorsProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new MeasureStateHolder_Factory(distanceCalculatorProvider, localStorageProvider, routerProvider, orientationListenerProvider, measureSystemProvider, measureSystemUnitsProvider, unitFactorsProvider, resourceProvider);
  }

  public static MeasureStateHolder newInstance(DistanceCalculator distanceCalculator,
      LocalStorage localStorage, DistanceRouter router,
      OrientationListener orientationListener, MeasureSystem measureSystem,
      String[] measureSystemUnits, Integer[] unitFactors, ResourceProvider resourceProvider) {
    // Every parameter type is distinct, including the String[] and Integer[] arrays, so a wrong
    // argument order would not compile.
    return new MeasureStateHolder(distanceCalculator, localStorage, router, orientationListener, measureSystem, measureSystemUnits, unitFactors, resourceProvider);
  }
}
