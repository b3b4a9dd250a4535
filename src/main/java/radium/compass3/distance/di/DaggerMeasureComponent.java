/*
 * Builds a container for one MeasureFragment that derives measurement settings and a
 * DistanceCalculator from a parent DistanceFeatureComponent's services, then injects a StateHolder
 * into the fragment. Its initialize method chains providers from parent adapters through
 * MeasureModule factories. Local storage feeds the lens factor and measure system; the measure
 * system and resource provider feed unit names and unit factors; all of these feed the calculator
 * and MeasureStateHolder. The derived values are memoized with DoubleCheck, so they are computed
 * once per component and shared by the calculator and the state holder.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;
import radium.compass3.core.OrientationListener;
import radium.compass3.core.ResourceProvider;
import radium.compass3.core.StateHolder;
import radium.compass3.core.ViewModelModule;
import radium.compass3.core.ViewModelModule_ProvideViewModelFactoryFactory;
import radium.compass3.distance.domain.DistanceRouter;
import radium.compass3.distance.domain.MeasureSystem;
import radium.compass3.distance.presentation.measure.MeasureFragment;
import radium.compass3.distance.presentation.measure.MeasureFragment_MembersInjector;
import radium.compass3.distance.presentation.measure.MeasureStateHolder;
import radium.compass3.distance.presentation.measure.MeasureStateHolder_Factory;
import radium.compass3.distance.utils.DistanceCalculator;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerMeasureComponent {
  private DaggerMeasureComponent() {
  }

  public static MeasureComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements MeasureComponent.Factory {
    @Override
    public MeasureComponent create(MeasureFragment fragment,
        DistanceFeatureComponent distanceFeatureComponent) {
      Preconditions.checkNotNull(fragment);
      Preconditions.checkNotNull(distanceFeatureComponent);
      // Each component gets a fresh MeasureModule and ViewModelModule, so the cached settings
      // belong to this component only; a new MeasureComponent computes them again.
      return new MeasureComponentImpl(new MeasureModule(), new ViewModelModule(), distanceFeatureComponent, fragment);
    }
  }

  private static final class MeasureComponentImpl implements MeasureComponent {
    private final MeasureComponentImpl measureComponentImpl = this;

    private final MeasureModule measureModule;

    private final ViewModelModule viewModelModule;

    private final MeasureFragment fragment;

    private Provider<LocalStorage> localStorageProvider;

    private Provider<Float> lensFactorProvider;

    private Provider<MeasureSystem> provideMeasureSystemProvider;

    private Provider<String[]> provideUnitNameProvider;

    private Provider<Integer[]> provideUnitFactorProvider;

    private Provider<ResourceProvider> resourceProvider;

    private Provider<DistanceCalculator> provideDistanceCalculatorProvider;

    private Provider<DistanceRouter> routerProvider;

    private Provider<OrientationListener> orientationListenerProvider;

    private Provider<MeasureStateHolder> measureStateHolderProvider;

    private Provider<ViewModel> bindsMeasureViewModelProvider;

    /**
     * Unlike the entry component, the parent is not stored as a field; it is kept only inside the
     * adapter providers made in initialize.
     */
    private MeasureComponentImpl(MeasureModule measureModuleParam,
        ViewModelModule viewModelModuleParam,
        DistanceFeatureComponent distanceFeatureComponentParam,
        MeasureFragment fragmentParam) {
      this.measureModule = measureModuleParam;
      this.viewModelModule = viewModelModuleParam;
      this.fragment = fragmentParam;

      initialize(measureModuleParam, viewModelModuleParam, distanceFeatureComponentParam, fragmentParam);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Keyed by MeasureStateHolder.class, the only class this map supplies a provider for.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(MeasureStateHolder.class, bindsMeasureViewModelProvider);
    }

    private ViewModelProvider.Factory viewModelProviderFactory() {
      return ViewModelModule_ProvideViewModelFactoryFactory.provideViewModelFactory(viewModelModule, mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Resolves through MeasureModule with the fragment given to create and returns the holder
     * typed as StateHolder. The map and factory are rebuilt on each call.
     */
    private StateHolder stateHolder() {
      return MeasureModule_ProvideViewModelFactory.provideViewModel(measureModule, viewModelProviderFactory(), fragment);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MeasureModule measureModuleParam,
        final ViewModelModule viewModelModuleParam,
        final DistanceFeatureComponent distanceFeatureComponentParam,
        final MeasureFragment fragmentParam) {
      // Providers are created in dependency order because each factory keeps the references it is
      // handed: local storage first, then values built from it, then values built from those.
      // Moving a line above the one that assigns a field it reads would pass null.
      this.localStorageProvider = new LocalStorageProvider(distanceFeatureComponentParam);
      // The lens factor and measure system are computed at most once per component, on the first
      // get. Later gets return the cached value without consulting local storage again.
      this.lensFactorProvider = DoubleCheck.provider(MeasureModule_LensFactorFactory.create(measureModuleParam, localStorageProvider));
      this.provideMeasureSystemProvider = DoubleCheck.provider(MeasureModule_ProvideMeasureSystemFactory.create(measureModuleParam, localStorageProvider));
      this.resourceProvider = new ResourceProviderProvider(distanceFeatureComponentParam);
      // Unit names and unit factors both come from the same cached measure system, so the two
      // arrays are built for one system. Because they are memoized, the calculator and the state
      // holder receive the same array objects.
      this.provideUnitNameProvider = DoubleCheck.provider(MeasureModule_ProvideUnitNameFactory.create(measureModuleParam, provideMeasureSystemProvider, resourceProvider));
      this.provideUnitFactorProvider = DoubleCheck.provider(MeasureModule_ProvideUnitFactorFactory.create(measureModuleParam, provideMeasureSystemProvider, resourceProvider));
      // The calculator is memoized as well and is built from the cached lens factor, unit arrays
      // and resources, so it reflects the settings read on first use.
      this.provideDistanceCalculatorProvider = DoubleCheck.provider(MeasureModule_ProvideDistanceCalculatorFactory.create(measureModuleParam, lensFactorProvider, provideUnitNameProvider, provideUnitFactorProvider, resourceProvider));
      this.routerProvider = new RouterProvider(distanceFeatureComponentParam);
      this.orientationListenerProvider = new OrientationListenerProvider(distanceFeatureComponentParam);
      // The state holder gets localStorageProvider directly. That provider is not memoized and
      // asks the parent on each get, unlike the shared cached measure system and unit providers
      // passed alongside it.
      this.measureStateHolderProvider = MeasureStateHolder_Factory.create(provideDistanceCalculatorProvider, localStorageProvider, routerProvider, orientationListenerProvider, provideMeasureSystemProvider, provideUnitNameProvider, provideUnitFactorProvider, resourceProvider);
      // The raw cast lets the memoized state holder provider sit in the map as
      // Provider<ViewModel>, giving one MeasureStateHolder per component.
      this.bindsMeasureViewModelProvider = DoubleCheck.provider((Provider) measureStateHolderProvider);
    }

    @Override
    public void inject(MeasureFragment fragment) {
      injectMeasureFragment(fragment);
    }

    /**
     * Only the state holder is injected here; unlike the entry fragment, no fragment attacher is
     * set.
     */
    private MeasureFragment injectMeasureFragment(MeasureFragment instance) {
      MeasureFragment_MembersInjector.injectStateHolder(instance, stateHolder());
      return instance;
    }

    /**
     * These adapters each forward one parent accessor. They query the parent on every get, and
     * checkNotNullFromComponent throws if the parent returns null.
     */
    private static final class RouterProvider implements Provider<DistanceRouter> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      RouterProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public DistanceRouter get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.router());
      }
    }

    private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      ResourceProviderProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public ResourceProvider get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.resourceProvider());
      }
    }

    private static final class OrientationListenerProvider implements Provider<OrientationListener> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      OrientationListenerProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public OrientationListener get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.orientationListener());
      }
    }

    private static final class LocalStorageProvider implements Provider<LocalStorage> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      LocalStorageProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public LocalStorage get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.localStorage());
      }
    }
  }
}
