/*
 * Moves the size label to the position and rotation stored in a SizeSegmentDraw state, reading the
 * label's current width to centre it.
 */
package radium.compass3.distance.presentation.measure

import radium.compass3.distance.databinding.DistanceFragmentMeasureBinding

internal class SizeTextPlacer(
    private val viewBinding: DistanceFragmentMeasureBinding,
    private val state: MeasureState.SizeSegmentDraw,
) : () -> Unit {
    override fun invoke() {
        placeSizeText()
    }

    private fun placeSizeText() {
        viewBinding.apply {
            // With x at 300 and a width of 100, the left edge goes to 250; the top-centre pivot
            // keeps rotation anchored there.
            sizeTextview.x = state.sizeItemPosition.x - sizeTextview.width / 2f
            sizeTextview.y = state.sizeItemPosition.y
            sizeTextview.pivotX = sizeTextview.width / 2f
            sizeTextview.pivotY = 0f
            sizeTextview.rotation = state.sizeItemPosition.rotation
        }
    }
}
