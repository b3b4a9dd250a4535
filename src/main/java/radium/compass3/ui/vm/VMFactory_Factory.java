/*
 * Supplies VMFactory instances for dependency injection. Each get call pulls one value from each
 * of the four providers and passes them, in constructor order, to a new VMFactory. Nothing is
 * cached here, so whether those dependencies are shared between factories depends on the providers
 * given.
 */
package radium.compass3.ui.vm;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.DistanceCalculator;
import radium.compass3.mathlogic.TransformerUI;

public final class VMFactory_Factory implements Factory<VMFactory> {
    private final Provider<ValuesRepo> vrProvider;
    private final Provider<DistanceCalculator> distProvider;
    private final Provider<TransformerUI> transformerUIProvider;
    private final Provider<BillingApi> billProvider;

    public VMFactory_Factory(Provider<ValuesRepo> vrProvider,
            Provider<DistanceCalculator> distProvider,
            Provider<TransformerUI> transformerUIProvider,
            Provider<BillingApi> billProvider) {
        this.vrProvider = vrProvider;
        this.distProvider = distProvider;
        this.transformerUIProvider = transformerUIProvider;
        this.billProvider = billProvider;
    }

    @Override
    public VMFactory get() {
        // The arguments must stay in VMFactory's constructor order: ValuesRepo,
        // DistanceCalculator, TransformerUI, then BillingApi.
        return newInstance(vrProvider.get(), distProvider.get(), transformerUIProvider.get(), billProvider.get());
    }

    public static VMFactory_Factory create(Provider<ValuesRepo> vrProvider,
            Provider<DistanceCalculator> distProvider,
            Provider<TransformerUI> transformerUIProvider,
            Provider<BillingApi> billProvider) {
        return new VMFactory_Factory(vrProvider, distProvider, transformerUIProvider, billProvider);
    }

    /**
     * Builds a VMFactory directly from values already in hand, without going through any provider.
     */
    public static VMFactory newInstance(ValuesRepo vr, DistanceCalculator dist, TransformerUI transformerUI, BillingApi bill) {
        return new VMFactory(vr, dist, transformerUI, bill);
    }
}
