/*
 * Builds PrefsLocalStorage objects for Dagger. Each get() call pulls a Context from the stored
 * provider and passes it to newInstance, so every call constructs a fresh PrefsLocalStorage. The
 * static create and newInstance methods offer the same steps without a factory instance.
 */
package radium.compass3.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsLocalStorage_Factory implements Factory<PrefsLocalStorage> {
    private final Provider<Context> contextProvider;

    public PrefsLocalStorage_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PrefsLocalStorage get() {
        return newInstance(contextProvider.get());
    }

    public static PrefsLocalStorage_Factory create(Provider<Context> contextProvider) {
        return new PrefsLocalStorage_Factory(contextProvider);
    }

    public static PrefsLocalStorage newInstance(Context context) {
        return new PrefsLocalStorage(context);
    }
}
