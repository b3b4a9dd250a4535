package radium.compass3.di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import radium.compass3.App;

// An AppComponent is a `dagger.Component` which will know how to provide
// instances of all the types you marked with `@Inject`. The `AppComponent`
// must know which modules will be used to do so.
// `dagger.android.support.AndroidSupportInjectionModule` is Component-ready module,
// a module built specifically for use in a top-level, application Component.

//IMPORTANT!!!
// - All *Modules ussed here must have dagger.Module annotation, as AndroidSupportInjectionModule
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        CameraActivityModule.class,
        StartActivityModule.class,
        GlobalBuilderModule.class,
        PrefActivityModule.class
})

public interface AppComponent extends AndroidInjector<App> {    // will "inject" into DaggerApplication

    // Builder is how App creates this component; build() fails unless application() was called
    // first with a non-null Application.
    @Component.Builder
    interface Builder {

        /**
         * Puts the passed Application into the graph as a binding, so it can be injected without a
         * module providing it.
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

}
