/*
 * Creates SettingsViewModelImpl objects whose only dependency is a LocalStorage. get() fetches
 * that storage from the provider on each call and passes it to newInstance, which runs the
 * constructor.
 */
package radium.compass3.distance.presentation.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import radium.compass3.core.LocalStorage;

public final class SettingsViewModelImpl_Factory implements Factory<SettingsViewModelImpl> {
  private final Provider<LocalStorage> localStorageProvider;

  public SettingsViewModelImpl_Factory(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SettingsViewModelImpl get() {
    // The provider is queried on every call, so whether view models share one storage depends on
    // that binding's scope.
    return newInstance(localStorageProvider.get());
  }

  public static SettingsViewModelImpl_Factory create(
      Provider<LocalStorage> localStorageProvider) {
    return new SettingsViewModelImpl_Factory(localStorageProvider);
  }

  public static SettingsViewModelImpl newInstance(LocalStorage localStorage) {
    return new SettingsViewModelImpl(localStorage);
  }
}
