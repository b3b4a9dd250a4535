/*
 * Wraps the cameraHW module method as a stateless Provider. Every get() calls the module again,
 * and a null result fails with a NullPointerException.
 */
package radium.compass3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import radium.compass3.camera.CameraConnect;

public final class GlobalBuilderModule_CameraHWFactory implements Factory<CameraConnect> {
  @Override
  public CameraConnect get() {
    return cameraHW();
  }

  public static GlobalBuilderModule_CameraHWFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraConnect cameraHW() {
    return Preconditions.checkNotNull(GlobalBuilderModule.cameraHW(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * One shared factory object, created the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final GlobalBuilderModule_CameraHWFactory INSTANCE = new GlobalBuilderModule_CameraHWFactory();
  }
}
