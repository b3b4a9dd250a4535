/*
 * Acts as the Dagger application and the app-wide provider: onCreate publishes the static
 * instance, builds and injects the Dagger component, registers itself through setupAppProvider,
 * and only then creates the ComponentFactoryImpl that screens use to look up their dependencies.
 */
package radium.compass3

import android.content.Context
import dagger.android.DaggerApplication
import radium.compass3.apicontracts.ComponentFactoryImpl
import radium.compass3.core.AppProvider
import radium.compass3.core.ComponentFactory
import radium.compass3.core.setupAppProvider
import radium.compass3.di.DaggerAppComponent

class App : DaggerApplication(), AppProvider {
    override lateinit var componentFactory: ComponentFactory
    private val component by lazy { DaggerAppComponent.builder().application(this).build() }

    override fun applicationInjector() = component

    override fun onCreate() {
        instance = this
        super.onCreate()
        component.inject(this)
        setupAppProvider(this)
        componentFactory = ComponentFactoryImpl(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
    }
}
