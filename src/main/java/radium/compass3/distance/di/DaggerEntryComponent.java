/*
 * Builds a container for one DistanceEntryFragment, taking its services from a parent
 * DistanceFeatureComponent and using them to create and inject the fragment's view model and
 * fragment attacher. A caller obtains a Factory, passes the fragment and the parent to create, and
 * then calls inject. Parent services are not copied; small Provider adapters call the parent's
 * accessor each time a value is needed. The view model is reached through a one-entry
 * class-to-provider map, which ViewModelModule turns into a ViewModelProvider.Factory and which
 * EntryModule then uses to resolve the view model for the fragment.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.core.AdsLoader;
import radium.compass3.core.ConsentInfo;
import radium.compass3.core.LocalStorage;
import radium.compass3.core.ResourceProvider;
import radium.compass3.core.ViewModelModule;
import radium.compass3.core.ViewModelModule_ProvideViewModelFactoryFactory;
import radium.compass3.distance.data.RadiumApiService;
import radium.compass3.distance.domain.DistanceRouter;
import radium.compass3.distance.presentation.entry.DistanceEntryFragment;
import radium.compass3.distance.presentation.entry.DistanceEntryFragment_MembersInjector;
import radium.compass3.distance.presentation.entry.DistanceEntryViewModel;
import radium.compass3.distance.presentation.entry.DistanceEntryViewModelImpl;
import radium.compass3.distance.presentation.entry.DistanceEntryViewModelImpl_Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerEntryComponent {
  private DaggerEntryComponent() {
  }

  public static EntryComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements EntryComponent.Factory {
    @Override
    public EntryComponent create(DistanceEntryFragment fragment,
        DistanceFeatureComponent distanceFeatureComponent) {
      // Both arguments are checked for null up front. The modules are created here rather than
      // passed in, so each EntryComponent has its own EntryModule and ViewModelModule.
      Preconditions.checkNotNull(fragment);
      Preconditions.checkNotNull(distanceFeatureComponent);
      return new EntryComponentImpl(new EntryModule(), new ViewModelModule(), distanceFeatureComponent, fragment);
    }
  }

  private static final class EntryComponentImpl implements EntryComponent {
    private final EntryComponentImpl entryComponentImpl = this;

    private final EntryModule entryModule;

    private final ViewModelModule viewModelModule;

    private final DistanceEntryFragment fragment;

    /**
     * The parent is kept as a field only for the fragment attacher lookup during injection; the
     * view model's dependencies reach the parent through the adapters built in initialize.
     */
    private final DistanceFeatureComponent distanceFeatureComponent;

    private Provider<DistanceEntryViewModelImpl> distanceEntryViewModelImplProvider;

    /**
     * A memoized view of the impl provider, typed as ViewModel. Every lookup through the map
     * returns the same DistanceEntryViewModelImpl for this component.
     */
    private Provider<ViewModel> bindsDistanceEntryViewModelProvider;

    private EntryComponentImpl(EntryModule entryModuleParam,
        ViewModelModule viewModelModuleParam,
        DistanceFeatureComponent distanceFeatureComponentParam,
        DistanceEntryFragment fragmentParam) {
      this.entryModule = entryModuleParam;
      this.viewModelModule = viewModelModuleParam;
      this.fragment = fragmentParam;
      this.distanceFeatureComponent = distanceFeatureComponentParam;

      initialize(entryModuleParam, viewModelModuleParam, distanceFeatureComponentParam, fragmentParam);

    }

    /**
     * Rebuilt on every call and keyed by the concrete class DistanceEntryViewModelImpl. It holds a
     * provider, not an instance, so no view model exists until the factory asks for one.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(DistanceEntryViewModelImpl.class, bindsDistanceEntryViewModelProvider);
    }

    /**
     * Also built anew on each call; ViewModelModule receives the map and returns the factory used
     * by the view model lookup.
     */
    private ViewModelProvider.Factory viewModelProviderFactory() {
      return ViewModelModule_ProvideViewModelFactoryFactory.provideViewModelFactory(viewModelModule, mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Passes EntryModule the fragment given to create, not the instance later passed to inject,
     * and gets the view model back as the DistanceEntryViewModel interface.
     */
    private DistanceEntryViewModel distanceEntryViewModel() {
      return EntryModule_ProvideViewModelFactory.provideViewModel(entryModule, viewModelProviderFactory(), fragment);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EntryModule entryModuleParam,
        final ViewModelModule viewModelModuleParam,
        final DistanceFeatureComponent distanceFeatureComponentParam,
        final DistanceEntryFragment fragmentParam) {
      // The eight adapters are positional arguments and must follow the parameter order of
      // DistanceEntryViewModelImpl_Factory.create. Each adapter holds only the parent and queries
      // it on every get instead of caching the result.
      this.distanceEntryViewModelImplProvider = DistanceEntryViewModelImpl_Factory.create(new RadiumApiServiceProvider(distanceFeatureComponentParam), new RouterProvider(distanceFeatureComponentParam), new LocalStorageProvider(distanceFeatureComponentParam), new BillingApiProvider(distanceFeatureComponentParam), new ConsentInfoProvider(distanceFeatureComponentParam), new ResourceProviderProvider(distanceFeatureComponentParam), new AdsLoaderProvider(distanceFeatureComponentParam), new AdsInterstitialIdProvider(distanceFeatureComponentParam));
      // Assigned after the impl provider because DoubleCheck.provider keeps the reference it is
      // given; the raw cast widens it to Provider<ViewModel> for the map.
      this.bindsDistanceEntryViewModelProvider = DoubleCheck.provider((Provider) distanceEntryViewModelImplProvider);
    }

    /**
     * Writes the view model and the fragment attacher directly into the given fragment; the helper
     * also returns the instance, but that value is not used here.
     */
    @Override
    public void inject(DistanceEntryFragment fragment) {
      injectDistanceEntryFragment(fragment);
    }

    private DistanceEntryFragment injectDistanceEntryFragment(DistanceEntryFragment instance) {
      DistanceEntryFragment_MembersInjector.injectViewModel(instance, distanceEntryViewModel());
      // checkNotNullFromComponent throws if the parent returns null, so a missing attacher fails
      // during injection rather than later in the fragment. With DaggerDistanceFeatureComponent as
      // the parent, every child of that component gets the same memoized attacher.
      DistanceEntryFragment_MembersInjector.injectFragmentAttacher(instance, Preconditions.checkNotNullFromComponent(distanceFeatureComponent.fragmentAttacher()));
      return instance;
    }

    /**
     * This class and the ones after it each adapt one parent accessor to a javax.inject Provider
     * so the view model factory can take it. None of them caches, and a null from the parent
     * becomes an exception.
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

    private static final class RadiumApiServiceProvider implements Provider<RadiumApiService> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      RadiumApiServiceProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public RadiumApiService get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.radiumApiService());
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

    private static final class ConsentInfoProvider implements Provider<ConsentInfo> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      ConsentInfoProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public ConsentInfo get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.consentInfo());
      }
    }

    private static final class BillingApiProvider implements Provider<BillingApi> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      BillingApiProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public BillingApi get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.billingApi());
      }
    }

    private static final class AdsLoaderProvider implements Provider<AdsLoader> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      AdsLoaderProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public AdsLoader get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.adsLoader());
      }
    }

    /**
     * The only adapter of a plain value; it forwards the parent's adsInterstitialId String under
     * the same null check.
     */
    private static final class AdsInterstitialIdProvider implements Provider<String> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      AdsInterstitialIdProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public String get() {
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.adsInterstitialId());
      }
    }
  }
}
