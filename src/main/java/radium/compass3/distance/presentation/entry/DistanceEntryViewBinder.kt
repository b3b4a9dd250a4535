/*
 * Binds the entry layout to a fragment's existing root view; call it only after the view is
 * created, since requireView throws otherwise.
 */
package radium.compass3.distance.presentation.entry

import androidx.fragment.app.Fragment

import radium.compass3.distance.databinding.DistanceFragmentEntryBinding

class DistanceEntryViewBinder : (Fragment) -> DistanceFragmentEntryBinding {
    override fun invoke(fragment: Fragment): DistanceFragmentEntryBinding {
        return DistanceFragmentEntryBinding.bind(fragment.requireView())
    }
}
