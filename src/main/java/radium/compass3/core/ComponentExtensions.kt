/*
 * Resolves the ComponentFactory from a Fragment, Activity or Application, all through the
 * Application. The Application is used directly when it implements AppProvider; otherwise the
 * global appProvider() is used, which throws if unset.
 */
package radium.compass3.core

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment

fun Fragment.getComponentFactory(): ComponentFactory {
    return requireActivity().application.getComponentFactory()
}

fun Activity.getComponentFactory(): ComponentFactory {
    return application.getComponentFactory()
}

fun Application.getComponentFactory(): ComponentFactory {
    return (this as? AppProvider)?.componentFactory ?: appProvider().componentFactory
}
