/*
 * Creates DistanceApiImpl instances for Dagger from seven dependency providers: storage,
 * resources, orientation, billing, consent, an interstitial ad id string and an ad loader. The
 * constructor only stores the providers. get() resolves each one at call time, in the
 * DistanceApiImpl constructor's parameter order, and hands the values to newInstance, which calls
 * that constructor. create() is the static entry point that builds the factory from the same seven
 * providers.
 */
package radium.compass3.distance;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.core.AdsLoader;
import radium.compass3.core.ConsentInfo;
import radium.compass3.core.LocalStorage;
import radium.compass3.core.OrientationListener;
import radium.compass3.core.ResourceProvider;

public final class DistanceApiImpl_Factory implements Factory<DistanceApiImpl> {
    private final Provider<LocalStorage> localStorageProvider;

    private final Provider<ResourceProvider> resourceProvider;

    private final Provider<OrientationListener> orientationListenerProvider;

    private final Provider<BillingApi> billingApiProvider;

    private final Provider<ConsentInfo> consentInfoProvider;

    /**
     * The interstitial ad id arrives as a raw String provider and is passed on with no checks
     * here, so a null or empty value reaches the DistanceApiImpl constructor as is.
     */
    private final Provider<String> adsInterstitialIdProvider;

    private final Provider<AdsLoader> adsLoaderProvider;

    public DistanceApiImpl_Factory(Provider<LocalStorage> localStorageProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<OrientationListener> orientationListenerProvider,
            Provider<BillingApi> billingApiProvider, Provider<ConsentInfo> consentInfoProvider,
            Provider<String> adsInterstitialIdProvider, Provider<AdsLoader> adsLoaderProvider) {
        this.localStorageProvider = localStorageProvider;
        this.resourceProvider = resourceProvider;
        this.orientationListenerProvider = orientationListenerProvider;
        this.billingApiProvider = billingApiProvider;
        this.consentInfoProvider = consentInfoProvider;
        this.adsInterstitialIdProvider = adsInterstitialIdProvider;
        this.adsLoaderProvider = adsLoaderProvider;
    }

    @Override
    public DistanceApiImpl get() {
        // Every provider is queried anew on each get() call, so each call builds a separate
        // DistanceApiImpl wired to whatever instances the providers return at that moment.
        return newInstance(localStorageProvider.get(), resourceProvider.get(),
                orientationListenerProvider.get(), billingApiProvider.get(),
                consentInfoProvider.get(), adsInterstitialIdProvider.get(), adsLoaderProvider.get());
    }

    public static DistanceApiImpl_Factory create(Provider<LocalStorage> localStorageProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<OrientationListener> orientationListenerProvider,
            Provider<BillingApi> billingApiProvider, Provider<ConsentInfo> consentInfoProvider,
            Provider<String> adsInterstitialIdProvider, Provider<AdsLoader> adsLoaderProvider) {
        return new DistanceApiImpl_Factory(localStorageProvider, resourceProvider,
                orientationListenerProvider, billingApiProvider, consentInfoProvider,
                adsInterstitialIdProvider, adsLoaderProvider);
    }

    /**
     * Builds the object directly from already resolved values, letting callers skip the providers
     * entirely. The argument order mirrors the DistanceApiImpl constructor.
     */
    public static DistanceApiImpl newInstance(LocalStorage localStorage,
            ResourceProvider resourceProvider, OrientationListener orientationListener,
            BillingApi billingApi, ConsentInfo consentInfo, String adsInterstitialId,
            AdsLoader adsLoader) {
        return new DistanceApiImpl(localStorage, resourceProvider, orientationListener, billingApi,
                consentInfo, adsInterstitialId, adsLoader);
    }
}
