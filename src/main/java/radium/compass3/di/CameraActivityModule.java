package radium.compass3.di;

import dagger.android.ContributesAndroidInjector;

import radium.compass3.ui.CameraActivity;

@dagger.Module
abstract class CameraActivityModule {

    // Will be generated in CameraActivityModule_ContributeCameraActivity
    // You want Dagger to make an AndroidInjector for CameraActivity that knows how to
    // inject dependencies into CameraActivity

    @PerCameraActivity
    @ContributesAndroidInjector(modules = {PerCameraActivityModule.class})
    abstract CameraActivity contributeCameraActivity();

}
