/*
 * Registers the PrefActivity injector. The subcomponent's Factory is bound into a map keyed by
 * PrefActivity.class, where dagger-android looks it up to inject that activity.
 */
package radium.compass3.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import radium.compass3.ui.PrefActivity;

@Module(subcomponents = PrefActivityModule_ContributePrefActivity.PrefActivitySubcomponent.class)
public abstract class PrefActivityModule_ContributePrefActivity {
  /**
   * Private constructor: the class exists only to carry module declarations.
   */
  private PrefActivityModule_ContributePrefActivity() {}

  @Binds
  @IntoMap
  @ClassKey(PrefActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PrefActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PrefActivitySubcomponent extends AndroidInjector<PrefActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PrefActivity> {}
  }
}
