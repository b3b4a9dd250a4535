/*
 * Checks the measuring rules with fixed numbers. It covers DistanceCalculator's unit choice and
 * its inverse size mode, imperial readings down to sixteenths of an inch, number formatting and
 * parsing, SizeSegment geometry, orientation snapping and the metric keyboard. Every calculator
 * case measures the same 200-pixel horizontal segment. k is read back from the calculator itself,
 * so the imperial cases can ask for an exact reading in inches.
 */
package radium.compass3.distance

import android.view.View
import android.widget.EditText
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import radium.compass3.RobolectricApp
import radium.compass3.core.Orientation
import radium.compass3.core.OrientationListener
import radium.compass3.core.ResourceProviderImpl
import radium.compass3.core.appProvider
import radium.compass3.core.formatFinance
import radium.compass3.core.getDoubleFromString
import radium.compass3.distance.domain.PointSegment
import radium.compass3.distance.domain.SizeSegment
import radium.compass3.distance.utils.DistanceCalculator
import radium.compass3.distance.utils.DistanceExt.toSizeValueUnit
import radium.compass3.uikit.keyboard.Keyboard
import radium.compass3.uikit.keyboard.KeyboardType
import java.util.Locale
import radium.compass3.uikit.R as UikitR

class MeasureRulesTest : RobolectricApp() {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Both systems take their unit names and integer factors from the app's resource arrays, then
     * receive the same initDimens values.
     */
    private fun calculator(imperial: Boolean) = with(context.resources) {
        DistanceCalculator(
            1000f,
            getStringArray(if (imperial) R.array.size_units_name_imperial else R.array.size_units_name_metric),
            getIntArray(if (imperial) R.array.size_units_factors_imperial else R.array.size_units_factors_metric).toTypedArray(),
            ResourceProviderImpl(context)
        ).apply { initDimens(1794f, 1000f) }
    }

    /**
     * A horizontal segment 200 pixels long, from x 797 to x 997 at y 500.
     */
    private val horizontal = SizeSegment().apply {
        firstPoint = PointSegment(797f, 500f)
        secondPoint = PointSegment(997f, 500f)
    }

    /** The distance, in the smallest unit, to an object of size 1 in the smallest unit under [horizontal]. */
    private val k: Double by lazy {
        Locale.setDefault(Locale.US)
        // With a size of 1e9 the result reads in km. Removing " km", multiplying by 100,000
        // centimetres per kilometre and dividing by 1e9 gives the distance per unit of size. The
        // at() helper below divides a wanted reading by this ratio to get the input that produces
        // it.
        calculator(false).getFormattedResultUnit(horizontal, 1e9, 0).removeSuffix(" km").toDouble() * 100_000 / 1e9
    }

    @Test
    fun calculatorPicksTheLargestUnitAndItsSizeModeInvertsIt() {
        Locale.setDefault(Locale.US)
        val metric = calculator(false)
        assertEquals("a distance of over a metre reads in metres", true, metric.getFormattedResultUnit(horizontal, 1.8, 2).endsWith(" m"))
        assertEquals("decimetres are skipped", true, metric.getFormattedResultUnit(horizontal, 0.1, 0).endsWith(" cm"))
        assertEquals(true, metric.getFormattedResultUnit(horizontal, 1000.0, 2).endsWith(" km"))
        val distance = metric.getFormattedResultUnit(horizontal, 1.8, 2)
        val metres = distance.removeSuffix(" m").toDouble()
        // Size mode inverts the distance: feeding back the distance read in metres returns 1.80 m,
        // the value that went in.
        assertEquals("1.80 m", metric.getFormattedSizeResultUnit(horizontal, metres, 2))
        assertThrows(IllegalStateException::class.java) {
            DistanceCalculator(1000f, arrayOf("cm"), arrayOf(1), ResourceProviderImpl(context)).getFormattedResultUnit(horizontal, 1.0, 0)
        }
    }

    @Test
    fun imperialDistanceReadsInYardsFeetInchesAndSixteenths() {
        val imperial = calculator(true)
        fun at(inches: Double) = imperial.getImperialResultUnits(horizontal, inches / k)
        // 53.5 inches splits into 36 for the yard, 12 for the foot and 5.5, shown as 5-1/2. Empty
        // parts are left out, as at(27.0) shows with 2' 3'' and no yard.
        assertEquals("1yd 1' 5-1/2''", at(36 + 12 + 5.5))
        assertEquals("2' 3''", at(27.0))
        // 0.99 inch is 15.84 sixteenths, which would round to 16/16. It is held at 15/16 instead
        // of carrying into 12''.
        assertEquals("rounding up to 16/16 stops at 15/16", "11-15/16''", at(11.99))
        assertEquals("1/4''", at(0.25))
        // 633,600 inches is exactly 10 miles at 63,360 inches per mile, so no smaller parts
        // follow.
        assertEquals("10 mi", imperial.getFormattedSizeImperial(633600.0))
    }

    @Test
    fun sizeValuesAreFormattedWithoutTrailingZeros() {
        Locale.setDefault(Locale.US)
        assertEquals("1234.50", 1234.5.formatFinance())
        // Trailing zeros are trimmed before the unit is added. Zero gives the first argument
        // instead, unless the last argument is false, in which case it prints 0.0 with no unit.
        assertEquals("2 m", 2.0.toSizeValueUnit("click", "m"))
        assertEquals("2.25 m", 2.25.toSizeValueUnit("click", "m"))
        assertEquals("click", 0.0.toSizeValueUnit("click", "m"))
        assertEquals("0.0", 0.0.toSizeValueUnit("click", "m", false))
        // A leading dot parses, while empty or malformed text gives 0.
        assertEquals(0.5, getDoubleFromString(".5"), 0.0)
        assertEquals(0.0, getDoubleFromString(""), 0.0)
        assertEquals(0.0, getDoubleFromString("1..2"), 0.0)
    }

    @Test
    fun segmentFindsNearestEndCentreAndZoomSquare() {
        val segment = SizeSegment().apply {
            firstPoint = PointSegment(100f, 100f)
            secondPoint = PointSegment(300f, 200f)
        }
        // The end nearer the touch is chosen: (150, 90) is about 51 pixels from (100, 100) and far
        // from (300, 200).
        assertSame(segment.firstPoint, segment.getCurrentPoint(150f, 90f))
        assertSame(segment.secondPoint, segment.getCurrentPoint(250f, 210f))
        // The centre is the midpoint of (100, 100) and (300, 200), which is (200, 150).
        assertEquals(200f, segment.centerX, 0f)
        assertEquals(150f, segment.centerY, 0f)
        assertEquals(240f, segment.squareSide, 0.001f)
    }

    @Test
    fun orientationSnapsToQuarterTurnsOnlyAfterALargeChange() {
        val listener = appProvider().componentFactory.get(OrientationListener::class)
        listener.onOrientationChanged(80)
        assertEquals(Orientation.ROTATION_270_90, listener.orientationFlow.value)
        listener.onOrientationChanged(130)
        assertEquals("a change of 60 or less is ignored", Orientation.ROTATION_270_90, listener.orientationFlow.value)
        // 190 is only 60 past the ignored reading of 130, yet it changes the value. This shows
        // that ignored readings do not become the reference point.
        listener.onOrientationChanged(190)
        assertEquals(Orientation.ROTATION_180_90, listener.orientationFlow.value)
        listener.onOrientationChanged(260)
        assertEquals(Orientation.ROTATION_90_90, listener.orientationFlow.value)
        listener.onOrientationChanged(350)
        assertEquals(Orientation.ROTATION_0_90, listener.orientationFlow.value)
    }

    @Test
    fun metricKeyboardTypesDeletesAndHandsValueAndUnit() {
        var entered: Pair<String, Int>? = null
        val keyboard = Keyboard(context)
        // The metric type takes the unit list and a callback that receives the typed text and the
        // index of the checked unit.
        keyboard.setType(KeyboardType.Metric(listOf("cm", "dm", "m", "km")) { entered = it })
        // Types 1, dot, 5 and 7. The delete press after it removes the 7, which leaves 1.5.
        listOf(UikitR.id.button_1, UikitR.id.button_dot, UikitR.id.button_5, UikitR.id.button_7)
            .forEach { keyboard.findViewById<View>(it).performClick() }
        keyboard.findViewById<View>(UikitR.id.button_delete).performClick()
        assertEquals("1.5", keyboard.findViewById<EditText>(UikitR.id.input).text.toString())
        // Position 3 is km in this list, and it reaches the callback as 3.
        keyboard.findViewById<ListView>(UikitR.id.size_units).setItemChecked(3, true)
        keyboard.findViewById<View>(UikitR.id.button_OK).performClick()
        assertEquals("1.5" to 3, entered)
        // A long press on delete clears the whole field.
        keyboard.findViewById<View>(UikitR.id.button_delete).performLongClick()
        assertEquals("", keyboard.findViewById<EditText>(UikitR.id.input).text.toString())
    }
}
