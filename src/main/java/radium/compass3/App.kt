package radium.compass3

import android.app.Application
import android.content.Context
import radium.compass3.apicontracts.ComponentFactoryImpl
import radium.compass3.core.AppProvider
import radium.compass3.core.ComponentFactory
import radium.compass3.core.setupAppProvider

class AppKt : Application(), AppProvider {
    override lateinit var componentFactory: ComponentFactory
    private val component by lazy { DaggerAppComponent.factory().create(this) }

    override fun onCreate() {
        super.onCreate()
        component.inject(this)
        setupAppProvider()
        componentFactory = ComponentFactoryImpl(this)
    }
}
