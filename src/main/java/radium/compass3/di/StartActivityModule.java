/*
 * Declares the StartActivity injector, scoped PerStartActivity and given PerStartActivityModule,
 * so its CameraPermission lives as long as the activity does.
 */
package radium.compass3.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import radium.compass3.ui.StartActivity;

@Module
abstract class StartActivityModule {

    @PerStartActivity
    @ContributesAndroidInjector(modules = PerStartActivityModule.class)
    abstract StartActivity contributeStartActivity();

}
