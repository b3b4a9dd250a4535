/*
 * Supplies Dagger's ViewModelProvider.Factory binding by delegating to
 * ViewModelModule.provideViewModelFactory with a map from ViewModel classes to their providers.
 * The constructor only stores the module and the map provider. get() resolves the map on each call
 * and forwards both to the static provideViewModelFactory, which callers can also invoke directly
 * with a ready module and map.
 */
package radium.compass3.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final ViewModelModule module;

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

    public ViewModelModule_ProvideViewModelFactoryFactory(ViewModelModule module,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        this.module = module;
        this.providersProvider = providersProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        return provideViewModelFactory(module, providersProvider.get());
    }

    public static ViewModelModule_ProvideViewModelFactoryFactory create(ViewModelModule module,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        return new ViewModelModule_ProvideViewModelFactoryFactory(module, providersProvider);
    }

    public static ViewModelProvider.Factory provideViewModelFactory(ViewModelModule module,
            Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        // checkNotNullFromProvides throws if the module method returns null, so a missing factory
        // fails at this point rather than later, when a ViewModel is first requested.
        return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(providers));
    }
}
