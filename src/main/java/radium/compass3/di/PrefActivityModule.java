/*
 * Asks Dagger to build an AndroidInjector for PrefActivity, with no extra modules and no scope.
 */
package radium.compass3.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import radium.compass3.ui.PrefActivity;

@Module
abstract class PrefActivityModule {

    @ContributesAndroidInjector
    abstract PrefActivity contributePrefActivity();

}
