/*
 * Turns raw device orientation readings into one of four Orientation values and publishes each
 * change on a StateFlow, which starts at ROTATION_0_90.
 */
package radium.compass3.core

import android.content.Context
import android.view.OrientationEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.abs

class OrientationListener constructor(context: Context) : OrientationEventListener(context) {

    /**
     * -1 means no snap yet. A first reading of 10 gives a diff of 11, so nothing is emitted until
     * a reading lies more than 60 degrees away.
     */
    private var currentOrientation = -1
    var orientationFlow: MutableStateFlow<Orientation> = MutableStateFlow(Orientation.ROTATION_0_90)

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }

        // The diff is measured around the circle, so 350 against 0 gives 350 and then 10.
        var diff = abs(orientation - currentOrientation)
        if (diff > 180) {
            diff = 360 - diff;
        }

        // The 60-degree threshold keeps small wobbles near a boundary from flipping the state.
        if (diff > 60) {
            // snap to the nearest multiple of 90 degrees
            val newOrientation = (orientation + 45) / 90 * 90 % 360;
            if (newOrientation != currentOrientation) {
                currentOrientation = newOrientation;
                orientationFlow.tryEmit(
                    when (newOrientation) {
                        0 -> Orientation.ROTATION_0_90
                        90 -> Orientation.ROTATION_270_90
                        180 -> Orientation.ROTATION_180_90
                        270 -> Orientation.ROTATION_90_90
                        else -> Orientation.ROTATION_0_90
                    }
                )
            }
        }
    }
}
