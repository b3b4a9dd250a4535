/*
 * Provides one OrientationUIrotator per PerCameraActivity scope, built around the CameraActivity
 * that the graph supplies.
 */
package radium.compass3.di;

import dagger.Module;
import dagger.Provides;

import radium.compass3.OrientationUIrotator;
import radium.compass3.ui.CameraActivity;

@Module
abstract class PerCameraActivityModule {

    @Provides
    @PerCameraActivity
    static OrientationUIrotator orientationRotateUI(CameraActivity activity) {
        return new OrientationUIrotator(activity);
    }

}
