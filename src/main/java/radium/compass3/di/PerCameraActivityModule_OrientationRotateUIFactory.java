/*
 * Dagger factory for OrientationUIrotator. get pulls the current CameraActivity from the provider
 * and hands it to the module method, which constructs a new rotator. This class keeps no instance,
 * so each get yields a fresh one.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import radium.compass3.OrientationUIrotator;
import radium.compass3.ui.CameraActivity;

public final class PerCameraActivityModule_OrientationRotateUIFactory implements Factory<OrientationUIrotator> {
  private final Provider<CameraActivity> activityProvider;

  public PerCameraActivityModule_OrientationRotateUIFactory(Provider<CameraActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OrientationUIrotator get() {
    // The activity is fetched when get runs, not at construction, so the provider must be able to
    // supply it at that moment.
    return orientationRotateUI(activityProvider.get());
  }

  public static PerCameraActivityModule_OrientationRotateUIFactory create(
      Provider<CameraActivity> activityProvider) {
    return new PerCameraActivityModule_OrientationRotateUIFactory(activityProvider);
  }

  public static OrientationUIrotator orientationRotateUI(CameraActivity activity) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(
        PerCameraActivityModule.orientationRotateUI(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
