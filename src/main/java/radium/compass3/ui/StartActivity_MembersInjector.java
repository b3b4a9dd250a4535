/*
 * Fills StartActivity's five injected fields and the base activity's dispatching injector from
 * providers stored at construction. injectMembers asks every provider for a value on each call and
 * assigns the results in a fixed order, starting with the base-class injector. The static setters
 * assign single fields directly and can be used without providers.
 */
package radium.compass3.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.camera.CameraPermission;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.retrofit.ApiService;
import radium.compass3.ui.vm.VMFactory;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This field and the next have no Provider suffix in their names, yet like the others they hold
   * providers, not values.
   */
  private final Provider<ValuesRepo> valuesReposit;

  private final Provider<CameraPermission> cameraPermission;

  private final Provider<VMFactory> vmFactoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<BillingApi> billingApiProvider;

  public StartActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ValuesRepo> valuesReposit, Provider<CameraPermission> cameraPermission,
      Provider<VMFactory> vmFactoryProvider, Provider<ApiService> apiServiceProvider,
      Provider<BillingApi> billingApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.valuesReposit = valuesReposit;
    this.cameraPermission = cameraPermission;
    this.vmFactoryProvider = vmFactoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.billingApiProvider = billingApiProvider;
  }

  /**
   * Returns a new injector on each call; the argument order matches the constructor.
   */
  public static MembersInjector<StartActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ValuesRepo> valuesReposit, Provider<CameraPermission> cameraPermission,
      Provider<VMFactory> vmFactoryProvider, Provider<ApiService> apiServiceProvider,
      Provider<BillingApi> billingApiProvider) {
    return new StartActivity_MembersInjector(androidInjectorProvider, valuesReposit, cameraPermission, vmFactoryProvider, apiServiceProvider, billingApiProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // StartActivity.onCreate uses vmFactory, apiService, cameraPermission and valuesReposit, and
    // its observers use billingApi. Every field must therefore be assigned before onCreate reaches
    // them.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectValuesReposit(instance, valuesReposit.get());
    injectCameraPermission(instance, cameraPermission.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectBillingApi(instance, billingApiProvider.get());
  }

  /**
   * Each setter stores whatever it is given, including null, with no check.
   */
  public static void injectValuesReposit(StartActivity instance, ValuesRepo valuesReposit) {
    instance.valuesReposit = valuesReposit;
  }

  public static void injectCameraPermission(StartActivity instance,
      CameraPermission cameraPermission) {
    instance.cameraPermission = cameraPermission;
  }

  public static void injectVmFactory(StartActivity instance, VMFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectApiService(StartActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectBillingApi(StartActivity instance, BillingApi billingApi) {
    instance.billingApi = billingApi;
  }
}
