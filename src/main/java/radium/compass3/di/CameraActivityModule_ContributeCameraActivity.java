/*
 * Registers a CameraActivity-scoped subcomponent and puts its factory into the class-keyed map of
 * injector factories. Dispatching injection can then find CameraActivity in that map and build an
 * injector that uses PerCameraActivityModule.
 */
package radium.compass3.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import radium.compass3.ui.CameraActivity;

@dagger.Module(subcomponents = CameraActivityModule_ContributeCameraActivity.CameraActivitySubcomponent.class)
public abstract class CameraActivityModule_ContributeCameraActivity {

  private CameraActivityModule_ContributeCameraActivity() {}

  /**
   * The ClassKey is the map key that the dispatching injector compares with the runtime class of
   * the object being injected, so only CameraActivity itself is matched.
   */
  @Binds
  @IntoMap
  @ClassKey(CameraActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraActivitySubcomponent.Factory builder);

  @Subcomponent(modules = PerCameraActivityModule.class)
  @PerCameraActivity
  public interface CameraActivitySubcomponent extends AndroidInjector<CameraActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraActivity> {
    }
  }
}
