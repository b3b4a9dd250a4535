/*
 * Registers the StartActivity injector. Its subcomponent factory goes into the map under
 * StartActivity.class, and the subcomponent installs PerStartActivityModule under the
 * PerStartActivity scope.
 */
package radium.compass3.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import radium.compass3.ui.StartActivity;

@Module(subcomponents = StartActivityModule_ContributeStartActivity.StartActivitySubcomponent.class)
public abstract class StartActivityModule_ContributeStartActivity {
  private StartActivityModule_ContributeStartActivity() {}

  @Binds
  @IntoMap
  @ClassKey(StartActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StartActivitySubcomponent.Factory builder);

  /**
   * This scope must match the one on the provider method in PerStartActivityModule; otherwise
   * Dagger rejects the scoped binding in this subcomponent.
   */
  @Subcomponent(modules = PerStartActivityModule.class)
  @PerStartActivity
  public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<StartActivity> {}
  }
}
