package radium.compass3.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBindingFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ViewBindingProperty<F, T> =
    viewBindingFragment { fragment: F -> viewBindingFactory(viewProvider(fragment)) }
