/*
 * Binds the measure layout to a fragment's existing root view; requireView throws if that view has
 * not been created yet.
 */
package radium.compass3.distance.presentation.measure

import androidx.fragment.app.Fragment
import radium.compass3.distance.databinding.DistanceFragmentMeasureBinding

internal class MeasureViewBinder: (Fragment) -> DistanceFragmentMeasureBinding {

    override fun invoke(fragment: Fragment): DistanceFragmentMeasureBinding {
        return DistanceFragmentMeasureBinding.bind(fragment.requireView())
    }
}
