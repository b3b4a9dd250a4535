/*
 * Builds the object graph for the settings screen and fills in a SettingsFragment's view model.
 * factory() returns a Factory whose create checks both arguments for null and builds a
 * SettingsComponentImpl. That constructor wires the providers once: local storage is fetched from
 * the DistanceFeatureComponent, fed to SettingsViewModelImpl_Factory, and wrapped so one view
 * model instance is kept per component. On inject, that provider is put in a map keyed by
 * SettingsViewModelImpl.class and turned into a ViewModelProvider.Factory through ViewModelModule.
 * SettingsModule then uses that factory and the stored fragment to produce the SettingsViewModel
 * that is set on the fragment.
 */
package radium.compass3.distance.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;
import radium.compass3.core.ViewModelModule;
import radium.compass3.core.ViewModelModule_ProvideViewModelFactoryFactory;
import radium.compass3.distance.presentation.settings.SettingsFragment;
import radium.compass3.distance.presentation.settings.SettingsFragment_MembersInjector;
import radium.compass3.distance.presentation.settings.SettingsViewModel;
import radium.compass3.distance.presentation.settings.SettingsViewModelImpl;
import radium.compass3.distance.presentation.settings.SettingsViewModelImpl_Factory;

public final class DaggerSettingsComponent {
  private DaggerSettingsComponent() {
  }

  public static SettingsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SettingsComponent.Factory {
    @Override
    public SettingsComponent create(SettingsFragment fragment,
        DistanceFeatureComponent distanceFeatureComponent) {
      // A null fragment or feature component fails here, before any provider is wired, rather than
      // later when a dependency is requested.
      Preconditions.checkNotNull(fragment);
      Preconditions.checkNotNull(distanceFeatureComponent);
      // New SettingsModule and ViewModelModule instances are made for each component, so two
      // components never share module objects.
      return new SettingsComponentImpl(new SettingsModule(), new ViewModelModule(), distanceFeatureComponent, fragment);
    }
  }

  private static final class SettingsComponentImpl implements SettingsComponent {
    /**
     * provideViewModel passes this stored fragment to SettingsModule, not the instance that inject
     * receives.
     */
    private final SettingsFragment fragment;

    private final SettingsModule settingsModule;

    private final ViewModelModule viewModelModule;

    private final SettingsComponentImpl settingsComponentImpl = this;

    private Provider<LocalStorage> localStorageProvider;

    private Provider<SettingsViewModelImpl> settingsViewModelImplProvider;

    private Provider<ViewModel> bindsSettingsViewModelProvider;

    private SettingsComponentImpl(SettingsModule settingsModuleParam,
        ViewModelModule viewModelModuleParam, DistanceFeatureComponent distanceFeatureComponentParam,
        SettingsFragment fragmentParam) {

      this.settingsModule = settingsModuleParam;
      this.viewModelModule = viewModelModuleParam;
      this.fragment = fragmentParam;
      // initialize runs last in the constructor because the map builder and inject read the
      // provider fields it sets; calling them first would see null providers.
      initialize(settingsModuleParam, viewModelModuleParam, distanceFeatureComponentParam, fragmentParam);

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Each call builds a new immutable single-entry map, so this factory only knows
      // SettingsViewModelImpl and finds no entry for any other ViewModel class.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(SettingsViewModelImpl.class, (Provider) bindsSettingsViewModelProvider);
    }

    private ViewModelProvider.Factory viewModelProviderFactory() {
      return ViewModelModule_ProvideViewModelFactoryFactory.provideViewModelFactory(viewModelModule, mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Every injection builds a fresh ViewModelProvider.Factory and asks SettingsModule for the
     * view model before setting it on the instance.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectViewModel(instance, provideViewModel());
      return instance;
    }

    private SettingsViewModel provideViewModel() {
      return SettingsModule_ProvideViewModelFactory.provideViewModel(settingsModule, viewModelProviderFactory(), fragment);
    }

    private void initialize(final SettingsModule settingsModuleParam,
        final ViewModelModule viewModelModuleParam,
        final DistanceFeatureComponent distanceFeatureComponentParam,
        final SettingsFragment fragmentParam) {
      this.localStorageProvider = new LocalStorageProvider(distanceFeatureComponentParam);
      this.settingsViewModelImplProvider = SettingsViewModelImpl_Factory.create(localStorageProvider);
      // DoubleCheck memoizes: the first get() builds SettingsViewModelImpl and later calls on this
      // component return that same object.
      this.bindsSettingsViewModelProvider = DoubleCheck.provider((Provider) settingsViewModelImplProvider);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    private static final class LocalStorageProvider implements Provider<LocalStorage> {
      private final DistanceFeatureComponent distanceFeatureComponent;

      LocalStorageProvider(DistanceFeatureComponent distanceFeatureComponent) {
        this.distanceFeatureComponent = distanceFeatureComponent;
      }

      @Override
      public LocalStorage get() {
        // Throws if the feature component returns null storage; nothing is cached here, so each
        // get() asks the feature component again.
        return Preconditions.checkNotNullFromComponent(distanceFeatureComponent.localStorage());
      }
    }
  }
}
