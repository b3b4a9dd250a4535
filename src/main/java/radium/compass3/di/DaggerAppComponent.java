/*
 * Wires the application-wide object graph and the three activity injectors together by hand
 * through providers. initialize builds every provider once, and DoubleCheck wraps the
 * singleton-scoped ones so each is created on its first get() and reused after that. Injecting App
 * stores a DispatchingAndroidInjector whose map sends CameraActivity, StartActivity and
 * PrefActivity to their subcomponent factories. Each subcomponent then fills its activity's fields
 * from the shared singletons plus its own per-activity bindings. The Builder must receive an
 * Application before build(), and initialize must finish before any inject call, because every
 * inject method reads these provider fields.
 */
package radium.compass3.di;

import android.app.Application;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import radium.compass3.App;
import radium.compass3.OrientationUIrotator;
import radium.compass3.billing.api.BillingApi;
import radium.compass3.camera.CameraConnect;
import radium.compass3.camera.CameraPermission;
import radium.compass3.di.CameraActivityModule_ContributeCameraActivity.CameraActivitySubcomponent;
import radium.compass3.di.PrefActivityModule_ContributePrefActivity.PrefActivitySubcomponent;
import radium.compass3.di.StartActivityModule_ContributeStartActivity.StartActivitySubcomponent;
import radium.compass3.domain.ResourceProvider;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.TransformerUI;
import radium.compass3.retrofit.ApiService;
import radium.compass3.ui.CameraActivity;
import radium.compass3.ui.CameraActivity_MembersInjector;
import radium.compass3.ui.PrefActivity;
import radium.compass3.ui.PrefActivity_MembersInjector;
import radium.compass3.ui.StartActivity;
import radium.compass3.ui.StartActivity_MembersInjector;
import radium.compass3.ui.vm.VMFactory;

import retrofit2.Retrofit;

/**
 * Dagger-generated implementation of {@link AppComponent}.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get() on these three providers returns a new factory, and they are read only through the
   * map built in mapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
   */
  private Provider<CameraActivitySubcomponent.Factory> cameraActivitySubcomponentFactoryProvider;

  private Provider<StartActivitySubcomponent.Factory> startActivitySubcomponentFactoryProvider;

  private Provider<PrefActivitySubcomponent.Factory> prefActivitySubcomponentFactoryProvider;

  /**
   * The singleton providers are shared by all three subcomponents, so every injected activity gets
   * the same ValuesRepo, VMFactory, BillingApi and the rest for the life of this component.
   */
  private Provider<ValuesRepo> getValuesRepositProvider;

  private Provider<CameraConnect> cameraHWProvider;

  private Provider<TransformerUI> positionUIProvider;

  private Provider<ResourceProvider> resourceProviderSinglProvider;

  private Provider<BillingApi> billingApiProvider;

  private Provider<VMFactory> modelFactoryProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private DaggerAppComponent(Application applicationBuilder) {
    initialize(applicationBuilder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keys are activity classes. The raw Provider casts are needed because
   * Provider<CameraActivitySubcomponent.Factory> is not a subtype of
   * Provider<AndroidInjector.Factory<?>> under Java generics. A class missing from this map has no
   * injector here.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
  mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
        CameraActivity.class,
        (Provider) cameraActivitySubcomponentFactoryProvider,
        StartActivity.class,
        (Provider) startActivitySubcomponentFactoryProvider,
        PrefActivity.class,
        (Provider) prefActivitySubcomponentFactoryProvider);
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // Each call builds a new DispatchingAndroidInjector from the class-keyed map and an empty
    // string-keyed map, so no entry is ever found by class name.
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationBuilder) {
    // These are plain providers, not DoubleCheck ones, so every lookup gets a new stateless
    // factory and every create() call yields a new subcomponent.
    this.cameraActivitySubcomponentFactoryProvider = new Provider<CameraActivitySubcomponent.Factory>() {
      @Override
      public CameraActivitySubcomponent.Factory get() {
        return new CameraActivitySubcomponentFactory();
      }
    };
    this.startActivitySubcomponentFactoryProvider = new Provider<StartActivitySubcomponent.Factory>() {
      @Override
      public StartActivitySubcomponent.Factory get() {
        return new StartActivitySubcomponentFactory();
      }
    };
    this.prefActivitySubcomponentFactoryProvider = new Provider<PrefActivitySubcomponent.Factory>() {
      @Override
      public PrefActivitySubcomponent.Factory get() {
        return new PrefActivitySubcomponentFactory();
      }
    };
    // Order matters because each factory stores the provider fields as they are when create()
    // runs. The repository and resource providers must be set before billingApiProvider, and
    // BillingApi and positionUI before modelFactoryProvider; a field that was still null here
    // would be stored as null.
    this.getValuesRepositProvider = DoubleCheck.provider(GlobalBuilderModule_GetValuesRepositFactory.create());
    this.cameraHWProvider = DoubleCheck.provider(GlobalBuilderModule_CameraHWFactory.create());
    this.positionUIProvider = DoubleCheck.provider(GlobalBuilderModule_PositionUIFactory.create());
    this.resourceProviderSinglProvider = DoubleCheck.provider(GlobalBuilderModule_ResourceProviderSinglFactory.create());
    this.billingApiProvider = DoubleCheck.provider(GlobalBuilderModule_BillingApiFactory.create(getValuesRepositProvider, resourceProviderSinglProvider));
    // DistanceCalculator is not cached, but VMFactory is, so the distance factory runs only once,
    // when the VMFactory is first built, and reads the preference at that moment.
    this.modelFactoryProvider = DoubleCheck.provider(GlobalBuilderModule_ModelFactoryFactory.create(getValuesRepositProvider, GlobalBuilderModule_GetDistanceFactory.create(), positionUIProvider, billingApiProvider));
    this.getRetrofitProvider = DoubleCheck.provider(GlobalBuilderModule_GetRetrofitFactory.create());
    this.apiServiceProvider = DoubleCheck.provider(GlobalBuilderModule_ApiServiceFactory.create(getRetrofitProvider));
  }

  @Override
  public void inject(App arg0) {
    injectApp(arg0);
  }

  private App injectApp(App instance) {
    // Gives the application its dispatching injector; activities extending DaggerAppCompatActivity
    // look it up from the application when they inject themselves.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  private final class CameraActivitySubcomponentFactory implements CameraActivitySubcomponent.Factory {
    @Override
    public CameraActivitySubcomponent create(CameraActivity arg0) {
      // A null activity fails here with a NullPointerException before any subcomponent is made.
      Preconditions.checkNotNull(arg0);
      return new CameraActivitySubcomponentImpl(arg0);
    }
  }

  private final class StartActivitySubcomponentFactory implements StartActivitySubcomponent.Factory {
    @Override
    public StartActivitySubcomponent create(StartActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new StartActivitySubcomponentImpl(arg0);
    }
  }

  private final class PrefActivitySubcomponentFactory implements PrefActivitySubcomponent.Factory {
    @Override
    public PrefActivitySubcomponent create(PrefActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PrefActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Holds the bindings that live as long as one subcomponent instance. The activity is wrapped in
   * a provider so that the per-activity module can depend on it.
   */
  private final class CameraActivitySubcomponentImpl implements CameraActivitySubcomponent {
    private Provider<CameraActivity> arg0Provider;

    private Provider<OrientationUIrotator> orientationRotateUIProvider;

    private CameraActivitySubcomponentImpl(CameraActivity arg0) {

      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CameraActivity arg0) {
      this.arg0Provider = InstanceFactory.create(arg0);
      // Cached per subcomponent, so each OrientationUIrotator is built from the CameraActivity
      // that this subcomponent was created for.
      this.orientationRotateUIProvider = DoubleCheck.provider(PerCameraActivityModule_OrientationRotateUIFactory.create(arg0Provider));
    }

    @Override
    public void inject(CameraActivity arg0) {
      injectCameraActivity(arg0);
    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
      // The activity's own injector field is set first, then the shared and per-activity fields.
      // Whichever injection first asks for VMFactory also builds BillingApi and TransformerUI if
      // they do not exist yet.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      CameraActivity_MembersInjector.injectValuesReposit(instance, getValuesRepositProvider.get());
      CameraActivity_MembersInjector.injectCameraConnect(instance, cameraHWProvider.get());
      CameraActivity_MembersInjector.injectVmFactory(instance, modelFactoryProvider.get());
      CameraActivity_MembersInjector.injectOrientationUIrotator(instance, orientationRotateUIProvider.get());
      CameraActivity_MembersInjector.injectTransformerUI(instance, positionUIProvider.get());
      return instance;
    }
  }

  private final class StartActivitySubcomponentImpl implements StartActivitySubcomponent {
    private Provider<StartActivity> arg0Provider;

    private Provider<CameraPermission> getCameraPermissProvider;

    private StartActivitySubcomponentImpl(StartActivity arg0) {

      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StartActivity arg0) {
      this.arg0Provider = InstanceFactory.create(arg0);
      // CameraPermission is cached per subcomponent and built from this StartActivity instance.
      this.getCameraPermissProvider = DoubleCheck.provider(PerStartActivityModule_GetCameraPermissFactory.create(arg0Provider));
    }

    @Override
    public void inject(StartActivity arg0) {
      injectStartActivity(arg0);
    }

    private StartActivity injectStartActivity(StartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      StartActivity_MembersInjector.injectValuesReposit(instance, getValuesRepositProvider.get());
      StartActivity_MembersInjector.injectCameraPermission(instance, getCameraPermissProvider.get());
      StartActivity_MembersInjector.injectVmFactory(instance, modelFactoryProvider.get());
      // The first get() here builds the Retrofit client and then the ApiService on top of it.
      StartActivity_MembersInjector.injectApiService(instance, apiServiceProvider.get());
      StartActivity_MembersInjector.injectBillingApi(instance, billingApiProvider.get());
      return instance;
    }
  }

  private final class PrefActivitySubcomponentImpl implements PrefActivitySubcomponent {
    /**
     * PrefActivity has no per-activity bindings, so the constructor keeps nothing and every field
     * below comes from the component-wide singletons.
     */
    private PrefActivitySubcomponentImpl(PrefActivity arg0) {}


    @Override
    public void inject(PrefActivity arg0) {
      injectPrefActivity(arg0);
    }

    private PrefActivity injectPrefActivity(PrefActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      PrefActivity_MembersInjector.injectVmFactory(instance, modelFactoryProvider.get());
      PrefActivity_MembersInjector.injectValuesRepo(instance, getValuesRepositProvider.get());
      PrefActivity_MembersInjector.injectBillingApi(instance, billingApiProvider.get());
      return instance;
    }
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      // Rejects null at once with a NullPointerException instead of failing later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Calling build() without a prior application(...) call throws IllegalStateException naming
      // Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }
}
