/*
 * Turns the billingApi module method into a Provider. Each get() pulls a ValuesRepo and a
 * ResourceProvider from the stored providers, in that order, and hands them to the module. A null
 * result fails with a NullPointerException.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ResourceProvider;
import radium.compass3.domain.ValuesRepo;

public final class GlobalBuilderModule_BillingApiFactory implements Factory<BillingApi> {
  private final Provider<ValuesRepo> vrProvider;

  private final Provider<ResourceProvider> rpProvider;

  public GlobalBuilderModule_BillingApiFactory(Provider<ValuesRepo> vrProvider,
      Provider<ResourceProvider> rpProvider) {
    this.vrProvider = vrProvider;
    this.rpProvider = rpProvider;
  }

  @Override
  public BillingApi get() {
    // Both arguments come from providers, so any caching depends on how those providers were
    // wrapped; in the component they are DoubleCheck singletons.
    return billingApi(vrProvider.get(), rpProvider.get());
  }

  public static GlobalBuilderModule_BillingApiFactory create(Provider<ValuesRepo> vrProvider,
      Provider<ResourceProvider> rpProvider) {
    return new GlobalBuilderModule_BillingApiFactory(vrProvider, rpProvider);
  }

  public static BillingApi billingApi(ValuesRepo vr, ResourceProvider rp) {
    return Preconditions.checkNotNull(GlobalBuilderModule.billingApi(vr, rp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
