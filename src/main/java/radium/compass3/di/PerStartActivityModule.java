/*
 * Binds CameraPermission to a CameraPermissionImpl wrapped around the StartActivity, with one
 * instance per PerStartActivity scope.
 */
package radium.compass3.di;

import dagger.Module;
import dagger.Provides;

import radium.compass3.camera.CameraPermission;
import radium.compass3.camera.CameraPermissionImpl;
import radium.compass3.ui.StartActivity;

@Module
abstract class PerStartActivityModule {

    @Provides
    @PerStartActivity
    static CameraPermission getCameraPermiss(StartActivity activity) {
        return new CameraPermissionImpl(activity);
    }
}
