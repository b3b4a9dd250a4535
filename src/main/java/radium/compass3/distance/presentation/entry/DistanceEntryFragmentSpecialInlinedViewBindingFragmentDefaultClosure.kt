package radium.compass3.distance.presentation.entry

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import radium.compass3.distance.databinding.DistanceFragmentEntryBinding

class DistanceEntryFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> DistanceFragmentEntryBinding {
    override fun invoke(fragment: Fragment): DistanceFragmentEntryBinding {
        return DistanceFragmentEntryBinding.bind(fragment.requireView())
    }
}
