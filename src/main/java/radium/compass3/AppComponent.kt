/*
 * Declares the singleton-scoped Dagger component, built through a factory that binds the supplied
 * Context into the graph, with one method injecting an Application.
 */
package radium.compass3

import android.app.Application
import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component
interface AppComponent {
    fun inject(app: Application)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}
