/*
 * Builds the distance feature's dependency container from eight objects supplied by the caller,
 * and serves them, along with a few objects it creates itself, through the
 * DistanceFeatureComponent accessors. A caller gets a Factory from factory(), calls create once
 * per container, and then reads objects from the returned instance. Objects passed in are stored
 * and returned as they are. The Retrofit client, API service, fragment attacher and router are
 * built on first request and then reused for that container's lifetime through Dagger's
 * DoubleCheck memoization.
 */
package radium.compass3.distance.di;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.core.AdsLoader;
import radium.compass3.core.ConsentInfo;
import radium.compass3.core.FragmentAttacher;
import radium.compass3.core.LocalStorage;
import radium.compass3.core.OrientationListener;
import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.data.RadiumApiService;
import radium.compass3.distance.domain.DistanceRouter;
import radium.compass3.distance.presentation.DistanceRouterImpl;
import radium.compass3.distance.presentation.DistanceRouterImpl_Factory;
import radium.compass3.domain.BaseFeatureResult;

import retrofit2.Retrofit;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerDistanceFeatureComponent {
  private DaggerDistanceFeatureComponent() {
  }

  public static DistanceFeatureComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DistanceFeatureComponent.Factory {
    /**
     * Each argument is checked for null before anything is built, so a missing binding fails here
     * and not on a later accessor call.
     */
    @Override
    public DistanceFeatureComponent create(MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow,
        LocalStorage localStorage, ResourceProvider resourceProvider,
        OrientationListener orientationListener, BillingApi billingApi, ConsentInfo consentInfo,
        String adsInterstitialId, AdsLoader adsLoader) {
      Preconditions.checkNotNull(resultFlow);
      Preconditions.checkNotNull(localStorage);
      Preconditions.checkNotNull(resourceProvider);
      Preconditions.checkNotNull(orientationListener);
      Preconditions.checkNotNull(billingApi);
      Preconditions.checkNotNull(consentInfo);
      Preconditions.checkNotNull(adsInterstitialId);
      Preconditions.checkNotNull(adsLoader);
      // Each component gets its own DistanceFeatureModule, so the objects memoized below belong to
      // this instance only and are not shared across components.
      return new DistanceFeatureComponentImpl(new DistanceFeatureModule(), resultFlow, localStorage, resourceProvider, orientationListener, billingApi, consentInfo, adsInterstitialId, adsLoader);
    }
  }

  // Holds one container's state: the bound objects as final fields plus the provider chain. The
  // provider fields are assigned only in initialize, which the constructor calls last, so they are
  // all set once construction returns.
  private static final class DistanceFeatureComponentImpl implements DistanceFeatureComponent {
    private final DistanceFeatureComponentImpl distanceFeatureComponentImpl = this;

    private final MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow;

    private final ResourceProvider resourceProvider;

    private final ConsentInfo consentInfo;

    private final OrientationListener orientationListener;

    private final BillingApi billingApi;

    private final String adsInterstitialId;

    private final LocalStorage localStorage;

    private final AdsLoader adsLoader;

    private Provider<MutableSharedFlow<BaseFeatureResult<Unit>>> resultFlowProvider;

    private Provider<Retrofit> getRetrofitProvider;

    private Provider<RadiumApiService> apiServiceProvider;

    private Provider<FragmentAttacher> provideFragmentAttacherProvider;

    private Provider<DistanceRouterImpl> distanceRouterImplProvider;

    private Provider<DistanceRouter> bindRouterProvider;

    private DistanceFeatureComponentImpl(DistanceFeatureModule distanceFeatureModuleParam,
        MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow,
        LocalStorage localStorage,
        ResourceProvider resourceProvider,
        OrientationListener orientationListener,
        BillingApi billingApi,
        ConsentInfo consentInfo,
        String adsInterstitialId,
        AdsLoader adsLoader) {
      this.localStorage = localStorage;
      this.resultFlow = resultFlow;
      this.resourceProvider = resourceProvider;
      this.orientationListener = orientationListener;
      this.billingApi = billingApi;
      this.consentInfo = consentInfo;
      this.adsInterstitialId = adsInterstitialId;
      this.adsLoader = adsLoader;

      initialize(distanceFeatureModuleParam, resultFlow, localStorage, resourceProvider, orientationListener, billingApi, consentInfo, adsInterstitialId, adsLoader);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DistanceFeatureModule distanceFeatureModuleParam,
        final MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow,
        final LocalStorage localStorage,
        final ResourceProvider resourceProvider,
        final OrientationListener orientationListener,
        final BillingApi billingApi,
        final ConsentInfo consentInfo,
        final String adsInterstitialId,
        final AdsLoader adsLoader) {
      // Wraps the known flow so DistanceRouterImpl_Factory can take it as a Provider; every get
      // returns that same flow object.
      this.resultFlowProvider = InstanceFactory.create(resultFlow);
      // Order matters in this method because each factory keeps the provider reference it is
      // handed when it is created. A provider must be assigned before the line that passes it on,
      // or the dependent factory would hold null. That is why Retrofit comes before the API
      // service, and the flow and attacher come before the router.
      this.getRetrofitProvider = DoubleCheck.provider(DistanceFeatureModule_GetRetrofitFactory.create(distanceFeatureModuleParam));
      // The API service is memoized too, so radiumApiService() builds it from the single cached
      // Retrofit on its first call and returns that object afterwards.
      this.apiServiceProvider = DoubleCheck.provider(DistanceFeatureModule_ApiServiceFactory.create(distanceFeatureModuleParam, getRetrofitProvider));
      this.provideFragmentAttacherProvider = DoubleCheck.provider(DistanceFeatureModule_ProvideFragmentAttacherFactory.create(distanceFeatureModuleParam));
      // This factory makes a new DistanceRouterImpl on every get; reuse comes only from the
      // DoubleCheck wrapper on the next line.
      this.distanceRouterImplProvider = DistanceRouterImpl_Factory.create(resultFlowProvider, provideFragmentAttacherProvider);
      // The raw cast widens Provider<DistanceRouterImpl> to Provider<DistanceRouter>, the type
      // router() exposes, which is why the class suppresses unchecked and rawtypes warnings.
      this.bindRouterProvider = DoubleCheck.provider((Provider) distanceRouterImplProvider);
    }

    @Override
    public LocalStorage localStorage() {
      return localStorage;
    }

    @Override
    public FragmentAttacher fragmentAttacher() {
      // Repeated calls, including those from child components injecting fragments, get the same
      // memoized FragmentAttacher.
      return provideFragmentAttacherProvider.get();
    }

    @Override
    public MutableSharedFlow<BaseFeatureResult<Unit>> resultFlow() {
      return resultFlow;
    }

    @Override
    public RadiumApiService radiumApiService() {
      return apiServiceProvider.get();
    }

    @Override
    public ResourceProvider resourceProvider() {
      return resourceProvider;
    }

    @Override
    public DistanceRouter router() {
      return bindRouterProvider.get();
    }

    @Override
    public OrientationListener orientationListener() {
      return orientationListener;
    }

    @Override
    public BillingApi billingApi() {
      return billingApi;
    }

    @Override
    public ConsentInfo consentInfo() {
      return consentInfo;
    }

    @Override
    public String adsInterstitialId() {
      return adsInterstitialId;
    }

    @Override
    public AdsLoader adsLoader() {
      return adsLoader;
    }
  }
}
