/*
 * Provides a delegate that builds a fragment's ViewBinding lazily and caches it for the current
 * view. The factory overload turns a View-to-binding function into a binder that reads the view
 * from viewProvider, which is requireView by default.
 */
package radium.compass3.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBindingFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ViewBindingProperty<F, T> =
    viewBindingFragment { fragment: F -> viewBindingFactory(viewProvider(fragment)) }

/** Binds the fragment's view on first use and forgets the binding once the view is destroyed (after onDestroy has run). */
class FragmentViewBindingProperty<in F : Fragment, out T : ViewBinding>(
    private val viewBinder: (F) -> T
) : ViewBindingProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        // The observer is added only when a new binding is built, so each view lifecycle gets one
        // observer.
        binding?.let { return it }
        // The reset is posted to the main thread rather than run at once, so the binding is still
        // returned for the rest of the current main-thread work.
        thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) MainHandler.post { binding = null }
        })
        return viewBinder(thisRef).also { binding = it }
    }
}
