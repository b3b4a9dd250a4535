/*
 * Holds one process-wide AppProvider that exposes the ComponentFactory. It is set either
 * explicitly by setupAppProvider, which refuses a second call, or lazily by maybeSetupAppProvider.
 * appProvider() throws until one of these has run.
 */
package radium.compass3.core

import android.content.Context

interface AppProvider {

    val componentFactory : ComponentFactory
}

private var appProvider: AppProvider? = null

fun appProvider(): AppProvider {
    return appProvider ?: throw IllegalStateException("You should call setupAppProvider() first!")
}

fun setupAppProvider(provider: AppProvider) {
    check(appProvider == null) { "Cannot set twice" }
    appProvider = provider
}

fun Context.maybeSetupAppProvider(): AppProvider {
    if (appProvider == null) {
        // The application context is cast, so the Application must implement AppProvider; this
        // Context is used only when applicationContext is null.
        val context =
            if (applicationContext != null) applicationContext
            else this
        val provider = context as? AppProvider
        appProvider = provider ?: throw IllegalStateException(
            "${context::class.java.canonicalName} should implement ${AppProvider::class.qualifiedName} interface!"
        )
    }
    return appProvider!!
}
