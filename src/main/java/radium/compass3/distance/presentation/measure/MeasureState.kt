/*
 * Defines the closed set of screen states for the measure screen, each variant carrying only the
 * values needed to render that step. Because the interface is sealed, a `when` over MeasureState
 * can cover every case without an else branch. Data classes compare by their fields, plain objects
 * are singletons, and two of them override equality.
 */
package radium.compass3.distance.presentation.measure

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import radium.compass3.core.Orientation
import radium.compass3.core.State
import radium.compass3.distance.R
import radium.compass3.distance.domain.ItemPosition
import radium.compass3.distance.domain.SizeSegment
import radium.compass3.uikit.keyboard.ImperialValue

sealed interface MeasureState : State {

    /**
     * Metric and imperial start states have the same shape and differ only in whether the list
     * holds metric or inch items.
     */
    data class StartedMetric(
        val hint: String,
        val items: List<String>,
        val isMeasureSizeMode: Boolean
    ) : MeasureState

    data class StartedImperial(
        val hint: String,
        val inchItems: List<String>,
        val isMeasureSizeMode: Boolean
    ) : MeasureState

    object Refresh : MeasureState

    /**
     * Camera ready to launch.
     * @property isTimerMode whether timer mode is enabled.
     */
    data class CameraReady(val isTimerMode: Boolean) : MeasureState

    object CaptureStarted : MeasureState

    /**
     * Only the first five values and isCalibrationAvailable must be supplied; the defaults
     * describe a live, unzoomed distance-mode frame with no captured image or bitmap.
     */
    data class SizeSegmentDraw(
        val sizeSegment: SizeSegment,
        val distance: String,
        val isZoomAvailable: Boolean,
        val sizeItemPosition: ItemPosition,
        val sizeValue: String,
        val isTakenImage: Boolean = false,
        val bitmap: Bitmap? = null,
        @DrawableRes val zoomButtonResId: Int = R.drawable.distance_ic_zoom_plus,
        val isMeasureModeSize: Boolean = false,
        val isCalibrationAvailable: Boolean,
        val isShootSound: Boolean = false
    ) : MeasureState

    data class CaptureTimerTick(val value: String) : MeasureState

    object ZoomStarted : MeasureState

    /**
     * checkedItem is a plain index into whatever list the keyboard shows.
     */
    data class KeyboardMetricShown(
        val sizeValue: String,
        val checkedItem: Int,
        val hint: String
    ) : MeasureState

    data class KeyboardImperialShown(
        val value: ImperialValue,
        val hint: String
    ) : MeasureState

    object KeyboardClosed : MeasureState

    data class Rotate(
        val orientation: Orientation,
        val isTakenImage: Boolean
    ) : MeasureState

    data class MenuShown(
        val isSizeMode: Boolean,
        val isTimerMode: Boolean
    ) : MeasureState

    object MenuClosed : MeasureState

    /**
     * The calibration start and cancel states share the same default size background and differ
     * only in the default distance background.
     */
    data class CalibrationStarted(
        @DrawableRes val distanceValueBackground: Int = R.drawable.distance_bg_rounded_accent,
        @DrawableRes val sizeValueBackground: Int = R.drawable.distance_bg_rounded_green_accent
    ) : MeasureState

    data class CalibrationCanceled (
        @DrawableRes val distanceValueBackground: Int = R.drawable.distance_bg_rounded_black,
        @DrawableRes val sizeValueBackground: Int = R.drawable.distance_bg_rounded_green_accent
    ) : MeasureState

    // Never equal, so every emission is treated as a new state.
    object DistanceModeStarted: MeasureState {
        override fun equals(other: Any?): Boolean = false
    }

    // Never equal, so every emission is treated as a new state.
    object SizeModeStarted: MeasureState {
        override fun equals(other: Any?): Boolean = false
    }

    /**
     * Unlike the two mode objects above, this compares by value, so repeating the same isTurnOn
     * produces an equal state.
     */
    data class TimerModeStarted(val isTurnOn: Boolean) : MeasureState
}
