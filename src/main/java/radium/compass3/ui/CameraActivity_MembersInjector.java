/*
 * Fills the injectable fields of a CameraActivity from six providers that are stored when the
 * injector is built. injectMembers asks each provider for a value on every call. It first sets the
 * base activity's dispatching injector, then the five activity fields through the static setters.
 * Because the setters write the activity's fields directly, those fields must be visible from this
 * package. Whether a provider hands back a shared or a fresh object depends on how it is bound,
 * not on this class.
 */
package radium.compass3.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import radium.compass3.OrientationUIrotator;
import radium.compass3.camera.CameraConnect;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.TransformerUI;
import radium.compass3.ui.vm.VMFactory;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  /**
   * Supplies the dispatching injector that the base activity's own injector stores at the start of
   * injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ValuesRepo> valuesRepositProvider;

  private final Provider<CameraConnect> cameraConnectProvider;

  private final Provider<VMFactory> vmFactoryProvider;

  private final Provider<OrientationUIrotator> orientationUIrotatorProvider;

  private final Provider<TransformerUI> transformerUIProvider;

  public CameraActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ValuesRepo> valuesRepositProvider,
      Provider<CameraConnect> cameraConnectProvider, Provider<VMFactory> vmFactoryProvider,
      Provider<OrientationUIrotator> orientationUIrotatorProvider,
      Provider<TransformerUI> transformerUIProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.valuesRepositProvider = valuesRepositProvider;
    this.cameraConnectProvider = cameraConnectProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.orientationUIrotatorProvider = orientationUIrotatorProvider;
    this.transformerUIProvider = transformerUIProvider;
  }

  /**
   * Static factory that takes the same arguments, in the same order, as the constructor; each call
   * builds a new injector and nothing is cached.
   */
  public static MembersInjector<CameraActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ValuesRepo> valuesRepositProvider,
      Provider<CameraConnect> cameraConnectProvider, Provider<VMFactory> vmFactoryProvider,
      Provider<OrientationUIrotator> orientationUIrotatorProvider,
      Provider<TransformerUI> transformerUIProvider) {
    return new CameraActivity_MembersInjector(androidInjectorProvider, valuesRepositProvider, cameraConnectProvider, vmFactoryProvider, orientationUIrotatorProvider, transformerUIProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // The base-class field is set before the activity's own fields. Every get() here runs again on
    // each injection, so injecting the same activity twice requests all six values anew.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectValuesReposit(instance, valuesRepositProvider.get());
    injectCameraConnect(instance, cameraConnectProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectOrientationUIrotator(instance, orientationUIrotatorProvider.get());
    injectTransformerUI(instance, transformerUIProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so a null from a provider reaches the
   * activity unchanged. The setters can be called on their own, without any provider.
   */
  public static void injectValuesReposit(CameraActivity instance, ValuesRepo valuesReposit) {
    instance.valuesReposit = valuesReposit;
  }

  public static void injectCameraConnect(CameraActivity instance, CameraConnect cameraConnect) {
    instance.cameraConnect = cameraConnect;
  }

  public static void injectVmFactory(CameraActivity instance, VMFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectOrientationUIrotator(CameraActivity instance,
      OrientationUIrotator orientationUIrotator) {
    instance.orientationUIrotator = orientationUIrotator;
  }

  public static void injectTransformerUI(CameraActivity instance, TransformerUI transformerUI) {
    instance.transformerUI = transformerUI;
  }
}
