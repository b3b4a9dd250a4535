/*
 * Turns the modelFactory module method into a Provider that holds one provider for each of its
 * four inputs. get() pulls the repository, distance calculator, UI transformer and billing API in
 * that order, then builds a VMFactory from them. The component passes an uncached distance
 * provider and cached ones for the rest, so each get() here reads the distance preference again.
 * Because the component also wraps this whole factory in DoubleCheck, that happens only once
 * there.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.DistanceCalculator;
import radium.compass3.mathlogic.TransformerUI;
import radium.compass3.ui.vm.VMFactory;

public final class GlobalBuilderModule_ModelFactoryFactory implements Factory<VMFactory> {
  private final Provider<ValuesRepo> vrProvider;

  private final Provider<DistanceCalculator> distProvider;

  private final Provider<TransformerUI> posProvider;

  private final Provider<BillingApi> billingApiProvider;

  public GlobalBuilderModule_ModelFactoryFactory(Provider<ValuesRepo> vrProvider,
      Provider<DistanceCalculator> distProvider, Provider<TransformerUI> posProvider,
      Provider<BillingApi> billingApiProvider) {
    this.vrProvider = vrProvider;
    this.distProvider = distProvider;
    this.posProvider = posProvider;
    this.billingApiProvider = billingApiProvider;
  }

  @Override
  public VMFactory get() {
    // If any input provider throws, for example on a bad stored distance value, no VMFactory is
    // made and the exception reaches the caller.
    return modelFactory(vrProvider.get(), distProvider.get(), posProvider.get(), billingApiProvider.get());
  }

  public static GlobalBuilderModule_ModelFactoryFactory create(Provider<ValuesRepo> vrProvider,
      Provider<DistanceCalculator> distProvider, Provider<TransformerUI> posProvider,
      Provider<BillingApi> billingApiProvider) {
    return new GlobalBuilderModule_ModelFactoryFactory(vrProvider, distProvider, posProvider, billingApiProvider);
  }

  /**
   * The static form lets callers that already hold all four values skip the providers; it still
   * rejects a null result with a NullPointerException.
   */
  public static VMFactory modelFactory(ValuesRepo vr, DistanceCalculator distance,
      TransformerUI position, BillingApi billingApi) {
    return Preconditions.checkNotNull(GlobalBuilderModule.modelFactory(vr, distance, position, billingApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
