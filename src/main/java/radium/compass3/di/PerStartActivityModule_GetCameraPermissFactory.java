/*
 * Dagger factory for CameraPermission. get takes the StartActivity from the provider and passes it
 * to the module method, which builds a new CameraPermissionImpl. This class holds only the
 * provider, so each get creates another instance.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.camera.CameraPermission;
import radium.compass3.ui.StartActivity;

public final class PerStartActivityModule_GetCameraPermissFactory implements Factory<CameraPermission> {
  private final Provider<StartActivity> activityProvider;

  public PerStartActivityModule_GetCameraPermissFactory(Provider<StartActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CameraPermission get() {
    // The activity is resolved on every get call rather than stored, so the provider must be able
    // to supply it whenever a permission object is requested.
    return getCameraPermiss(activityProvider.get());
  }

  public static PerStartActivityModule_GetCameraPermissFactory create(
      Provider<StartActivity> activityProvider) {
    return new PerStartActivityModule_GetCameraPermissFactory(activityProvider);
  }

  public static CameraPermission getCameraPermiss(StartActivity activity) {
    // A null return from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        PerStartActivityModule.getCameraPermiss(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
