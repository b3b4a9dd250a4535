/*
 * Fills PrefActivity's three injected fields, plus the base activity's dispatching injector. The
 * providers are stored at construction. Each injectMembers call pulls one value from every
 * provider and assigns it, in the order androidInjector, vmFactory, valuesRepo, billingApi. The
 * static setters write the package-visible fields directly and need no provider.
 */
package radium.compass3.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.ui.vm.VMFactory;

public final class PrefActivity_MembersInjector implements MembersInjector<PrefActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VMFactory> vmFactoryProvider;

  private final Provider<ValuesRepo> valuesRepoProvider;

  private final Provider<BillingApi> billingApiProvider;

  public PrefActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VMFactory> vmFactoryProvider, Provider<ValuesRepo> valuesRepoProvider,
      Provider<BillingApi> billingApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.valuesRepoProvider = valuesRepoProvider;
    this.billingApiProvider = billingApiProvider;
  }

  /**
   * Returns a new injector on each call; the argument order matches the constructor.
   */
  public static MembersInjector<PrefActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VMFactory> vmFactoryProvider, Provider<ValuesRepo> valuesRepoProvider,
      Provider<BillingApi> billingApiProvider) {
    return new PrefActivity_MembersInjector(androidInjectorProvider, vmFactoryProvider, valuesRepoProvider, billingApiProvider);
  }

  @Override
  public void injectMembers(PrefActivity instance) {
    // PrefActivity.onCreate uses vmFactory and valuesRepo, and its click handlers use billingApi,
    // so all of these must be assigned before those run.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectValuesRepo(instance, valuesRepoProvider.get());
    injectBillingApi(instance, billingApiProvider.get());
  }

  /**
   * Plain assignments with no null check; a null from a provider is stored unchanged.
   */
  public static void injectVmFactory(PrefActivity instance, VMFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectValuesRepo(PrefActivity instance, ValuesRepo valuesRepo) {
    instance.valuesRepo = valuesRepo;
  }

  public static void injectBillingApi(PrefActivity instance, BillingApi billingApi) {
    instance.billingApi = billingApi;
  }
}
