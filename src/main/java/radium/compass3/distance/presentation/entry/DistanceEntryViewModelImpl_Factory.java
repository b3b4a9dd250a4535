/*
 * Builds DistanceEntryViewModelImpl objects from eight providers covering the API service, router,
 * storage, billing, consent, resources, ad loading and an interstitial ad id. get() queries each
 * provider once per call and passes the results to newInstance, which runs the constructor. create
 * wraps a set of providers in a new factory, and newInstance serves callers that already hold the
 * eight values.
 */
package radium.compass3.distance.presentation.entry;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.core.AdsLoader;
import radium.compass3.core.ConsentInfo;
import radium.compass3.core.LocalStorage;
import radium.compass3.core.ResourceProvider;
import radium.compass3.distance.data.RadiumApiService;
import radium.compass3.distance.domain.DistanceRouter;

public final class DistanceEntryViewModelImpl_Factory implements Factory<DistanceEntryViewModelImpl> {
  private final Provider<RadiumApiService> radiumApiServiceProvider;

  private final Provider<DistanceRouter> routerProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<BillingApi> billingApiProvider;

  private final Provider<ConsentInfo> consentInfoProvider;

  /**
   * Despite its name, this field is the Provider of a ResourceProvider rather than a
   * ResourceProvider itself; get() unwraps it like the others.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AdsLoader> adsLoaderProvider;

  /**
   * The type is only a bare String, so which id arrives depends entirely on how the binding behind
   * this provider is set up.
   */
  private final Provider<String> adsInterstitialIdProvider;

  public DistanceEntryViewModelImpl_Factory(Provider<RadiumApiService> radiumApiServiceProvider,
      Provider<DistanceRouter> routerProvider, Provider<LocalStorage> localStorageProvider,
      Provider<BillingApi> billingApiProvider, Provider<ConsentInfo> consentInfoProvider,
      Provider<ResourceProvider> resourceProvider, Provider<AdsLoader> adsLoaderProvider,
      Provider<String> adsInterstitialIdProvider) {
    this.radiumApiServiceProvider = radiumApiServiceProvider;
    this.routerProvider = routerProvider;
    this.localStorageProvider = localStorageProvider;
    this.billingApiProvider = billingApiProvider;
    this.consentInfoProvider = consentInfoProvider;
    this.resourceProvider = resourceProvider;
    this.adsLoaderProvider = adsLoaderProvider;
    this.adsInterstitialIdProvider = adsInterstitialIdProvider;
  }

  @Override
  public DistanceEntryViewModelImpl get() {
    // Providers are queried left to right in constructor order, so a provider that fails stops
    // construction before any later provider is queried.
    return newInstance(radiumApiServiceProvider.get(), routerProvider.get(), localStorageProvider.get(), billingApiProvider.get(), consentInfoProvider.get(), resourceProvider.get(), adsLoaderProvider.get(), adsInterstitialIdProvider.get());
  }

  public static DistanceEntryViewModelImpl_Factory create(
      Provider<RadiumApiService> radiumApiServiceProvider, Provider<DistanceRouter> routerProvider,
      Provider<LocalStorage> localStorageProvider, Provider<BillingApi> billingApiProvider,
      Provider<ConsentInfo> consentInfoProvider, Provider<ResourceProvider> resourceProvider,
      Provider<AdsLoader> adsLoaderProvider, Provider<String> adsInterstitialIdProvider) {
    return new DistanceEntryViewModelImpl_Factory(radiumApiServiceProvider, routerProvider, localStorageProvider, billingApiProvider, consentInfoProvider, resourceProvider, adsLoaderProvider, adsInterstitialIdProvider);
  }

  public static DistanceEntryViewModelImpl newInstance(RadiumApiService radiumApiService,
      DistanceRouter router, LocalStorage localStorage, BillingApi billingApi,
      ConsentInfo consentInfo, ResourceProvider resourceProvider, AdsLoader adsLoader,
      String adsInterstitialId) {
    // All eight parameter types are distinct, so passing them to the constructor in the wrong
    // order would fail to compile rather than silently swap values.
    return new DistanceEntryViewModelImpl(radiumApiService, router, localStorage, billingApi, consentInfo, resourceProvider, adsLoader, adsInterstitialId);
  }
}
