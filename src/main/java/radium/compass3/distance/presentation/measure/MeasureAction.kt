/*
 * Defines the closed set of user and lifecycle events the measure screen reports. Data classes
 * carry touch coordinates, view size, capture results or typed size input, while objects are plain
 * signals.
 */
package radium.compass3.distance.presentation.measure

import android.util.Size
import androidx.camera.core.ImageProxy
import radium.compass3.core.Action
import radium.compass3.distance.domain.Operation
import radium.compass3.uikit.keyboard.ImperialValue

internal sealed interface MeasureAction: Action {
    data class Start(val size: Size, val dp: Float) : MeasureAction
    data class CameraStreaming(val isCameraGranted: Boolean): MeasureAction
    data class TouchDown(val x: Float, val y: Float): MeasureAction
    data class TouchMove(val x: Float, val y: Float): MeasureAction
    object CaptureStart: MeasureAction
    /**
     * The frame is nullable; CapturedImageLoader and ImageClosingExceptionHandler both accept a
     * null image and then skip closing it.
     */
    data class CaptureSuccess(val imageProxy: ImageProxy?): MeasureAction
    object CaptureError: MeasureAction
    object Zoom: MeasureAction
    data class CalibrationTouchDown(val operation: Operation): MeasureAction
    object CalibrationTouchUp: MeasureAction
    object CalibrationOk: MeasureAction
    object CalibrationCancel: MeasureAction
    object Back: MeasureAction
    object Resume: MeasureAction
    object Pause: MeasureAction
    object SizeClick: MeasureAction
    /**
     * Metric size input arrives as a text and integer pair, while imperial input uses
     * ImperialValue instead.
     */
    data class SizeInputMetric(val size: Pair<String, Int>): MeasureAction
    data class SizeInputImperial(val value: ImperialValue): MeasureAction
    object TouchMenu: MeasureAction
    object CloseMenu: MeasureAction
    object CalibrationStart: MeasureAction
    object MeasureModeStart: MeasureAction
    object ModeReady: MeasureAction
    object DistanceClick: MeasureAction
    object TimerModeStart: MeasureAction
}
