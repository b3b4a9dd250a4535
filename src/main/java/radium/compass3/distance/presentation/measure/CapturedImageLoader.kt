/*
 * Converts a captured camera frame to a bitmap, stores it on the state holder and releases the
 * frame. When the holder has a size segment, it marks the photo as taken, applies zoom parameters
 * for that segment, and emits a full redraw state built from the holder's current values.
 */
package radium.compass3.distance.presentation.measure

import androidx.camera.core.ImageProxy
import kotlinx.coroutines.CoroutineScope
import radium.compass3.distance.utils.DistanceExt

internal class CapturedImageLoader(
    private val image: ImageProxy?,
    private val owner: MeasureStateHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val imageOriginal = image?.let { DistanceExt.imageProxyToBitmap(it) }
        owner.imageOriginal = imageOriginal
        // The frame is closed only after the bitmap is made from it; a null image leaves
        // imageOriginal null.
        image?.close()
        owner.sizeSegment?.run {
            owner.isTakenPhoto = true
            owner.setZoomParameters(this)
            val draw = MeasureState.SizeSegmentDraw(
                this,
                owner.getDistanceValue(this),
                owner.isZoomAvailable,
                owner.getSizeItemPosition(this),
                owner.getSizeValue(this),
                true,
                imageOriginal,
                owner.getZoomButtonRes(),
                owner.isMeasureModeSize,
                owner.isCalibrationAvailable(),
                owner.isTimerMode
            )
            owner.state.tryEmit(draw)
            owner.currentSizeSegmentState = draw
        }
    }
}
