/*
 * A fragment base class with helpers that bind back-press handling and LiveData observation to the
 * view lifecycle. Both helpers need the fragment's view to exist when they are called, and both
 * stop when that view is destroyed.
 */
package radium.compass3.core

import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    fun addBackPressedCallback(onBack: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }
    }

    fun <T> observe(liveData: LiveData<T>, action: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner) { action(it) }
    }

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)
}
