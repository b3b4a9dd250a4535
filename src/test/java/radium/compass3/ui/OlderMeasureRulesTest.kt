/*
 * Tests the older measurement classes directly. It checks DistanceCalculatorImpl converting
 * between a known size and a distance for a segment, TransformerUI choosing units and angles,
 * SizeSegment finding its nearest end, and CameraActivityVM turning entered text into the shown
 * size and distance. segment() builds every segment against a 1000×600 view, so (500, 300) is the
 * middle. The last test holds the calculator inside a calibration tick with latches, so that
 * calibration can be ended while that tick runs.
 */
package radium.compass3.ui

import android.util.Pair
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import radium.compass3.PointSegment
import radium.compass3.RobolectricApp
import radium.compass3.SizeSegment
import radium.compass3.mathlogic.DistanceCalculator
import radium.compass3.mathlogic.DistanceCalculatorImpl
import radium.compass3.mathlogic.TransformerUI
import radium.compass3.ui.vm.CameraActivityVM
import radium.compass3.ui.vm.VMFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class OlderMeasureRulesTest : RobolectricApp() {

    private fun segment(x1: Float, y1: Float, x2: Float, y2: Float) =
        SizeSegment(PointSegment(x1, y1), PointSegment(x2, y2)).apply { setDimensionView(1000f, 600f) }

    @Test
    fun distanceAndSizeInvertEachOtherAcrossTheCentreOnOneSideAndVertically() {
        val calculator = DistanceCalculatorImpl(1000f).apply { setDimensionFactor(1f) }
        // across is 200 long and centred on (500, 300), side has the same length to the right of
        // the middle, and vertical passes through the middle.
        val across = segment(400f, 300f, 600f, 300f)
        val side = segment(700f, 300f, 900f, 300f)
        val vertical = segment(500f, 200f, 500f, 400f)
        // For each segment, computeSize of the distance found for 1.5 must give back 1.5 within
        // 0.001, so the two methods stay inverses of each other.
        for (s in listOf(across, side, vertical)) {
            val distance = calculator.computeDistance(s, 1.5)
            assertEquals(1.5, calculator.computeSize(s, distance), 1e-3)
        }
        assertNotEquals("the same length seen off-centre is farther", calculator.computeDistance(across, 1.5), calculator.computeDistance(side, 1.5), 1e-3)
        // The 400-long segment from 300 to 700 must give a smaller distance than the 200-long
        // across for the same size 1.5.
        assertTrue("a longer segment is nearer", calculator.computeDistance(segment(300f, 300f, 700f, 300f), 1.5) < calculator.computeDistance(across, 1.5))
        val before = calculator.computeDistance(vertical, 1.5)
        calculator.plusCalibrationFocalLengthFactor(100)
        assertTrue("a larger focal factor gives a larger distance", calculator.computeDistance(vertical, 1.5) > before)
    }

    @Test
    fun transformerPicksUnitRoundsAndWrapsAngles() {
        val transformer = TransformerUI().apply {
            setSizeNameUnits(arrayOf("cm", "dm", "m", "km"))
            setSizeFactorUnits(intArrayOf(1, 10, 100, 100000))
        }
        // The second argument is the index of the unit the value is in. 1.5 m shows as 1,5m, and
        // 2345.4 m shows as 2,35km, while 45 cm is not written as decimetres. 1.0 cm gives "...".
        assertEquals("1,5m", transformer.getFormattedResultWithUnit(1.5, 2))
        assertEquals("decimetres skipped", "45cm", transformer.getFormattedResultWithUnit(45.0, 0))
        assertEquals("2,35km", transformer.getFormattedResultWithUnit(2345.4, 2))
        assertEquals("nothing above one unit", "...", transformer.getFormattedResultWithUnit(1.0, 0))

        // Angles wrap: 270 gives -90, -270 gives 90, and 90 gives 0.
        assertEquals(-90f, transformer.getRotationAngle(270f), 0f)
        assertEquals(90f, transformer.getRotationAngle(-270f), 0f)
        assertEquals(0f, transformer.getRotationAngle(90f), 0f)

        val rising = segment(400f, 400f, 600f, 200f)
        val falling = segment(400f, 200f, 600f, 400f)
        // Index 2 of getNormalXY is the angle. The rising line, whose y falls from 400 to 200,
        // gives -45 at device angle 0 and -225 at 180. At 270 it stays -45, while the falling line
        // gives -135.
        assertEquals(-45f, transformer.getNormalXY(rising, 10f, 0f)[2], 0f)
        assertEquals("upside down: turned half round", -225f, transformer.getNormalXY(rising, 10f, 180f)[2], 0f)
        assertEquals("at 270 only a rising line turns", -45f, transformer.getNormalXY(rising, 10f, 270f)[2], 0f)
        assertEquals(-135f, transformer.getNormalXY(falling, 10f, 270f)[2], 0f)
    }

    @Test
    fun javaSegmentFindsNearestEndAndKnowsWhenItIsUnset() {
        val s = segment(100f, 100f, 300f, 200f)
        // getCurrentPoint returns the end object itself, so assertSame holds: (120, 90) is nearer
        // the first end and (280, 250) nearer the second.
        assertSame(s.firstPoint, s.getCurrentPoint(120f, 90f))
        assertSame(s.secondPoint, s.getCurrentPoint(280f, 250f))
        assertFalse(s.isZeroCoordinates)
        // A segment whose ends are both at (0, 0) counts as unset.
        assertTrue(segment(0f, 0f, 0f, 0f).isZeroCoordinates)
    }

    @Test
    fun cameraViewModelParsesSizeAndSwitchesModeTexts() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // Taken from the activity's own ViewModelProvider, so this is the instance the activity
        // uses.
        val vm = ViewModelProvider(activity)[CameraActivityVM::class.java]
        fun size() = vm.sizeTextLD.value
        // Text that is not a number and a value of 0 both leave the size as click, while 150 with
        // unit 0 gives 150cm.
        vm.setSizeValueAndUnitLD(Pair("abc", 0)); settle()
        assertEquals("click", size())
        vm.setSizeValueAndUnitLD(Pair("0", 2)); settle()
        assertEquals("click", size())
        vm.setSizeValueAndUnitLD(Pair("150", 0)); settle()
        assertEquals("150cm", size())

        vm.changeMeasureMode(); settle()
        assertEquals("no distance entered yet", "click", vm.distanceValue.value)
        // In measure mode the entered value is a distance, so 12 with unit 2 shows as
        // Distance=12m.
        vm.setSizeValueAndUnitLD(Pair("12", 2)); settle()
        assertEquals("Distance=12m", vm.distanceValue.value)
        // The same segment is computed twice, then a longer one; the size must follow the latest
        // segment.
        repeat(2) { vm.computeDistanceByOriginalSizeSegment(segment(400f, 300f, 600f, 300f)) }
        settle()
        val shortSize = size()
        vm.computeDistanceByOriginalSizeSegment(segment(300f, 300f, 700f, 300f)); settle()
        assertNotEquals("the size of the moved segment, not of the one before", shortSize, size())
        vm.changeMeasureMode(); settle()
        // Switching back to distance mode shows the 150cm entered earlier.
        assertEquals("back in distance mode the size shows again", "150cm", size())
    }

    @Test
    fun endingCalibrationWhileATickRunsStopsTheTicksWithoutACrash() {
        // inTick opens once the calculator is inside a tick. release keeps that tick blocked until
        // a helper thread opens it about 100 ms later, by which time calibrateFocalFactorEnd has
        // been called.
        val inTick = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Every other call is delegated to a DistanceCalculatorImpl with factor 1000.
        val calculator = object : DistanceCalculator by DistanceCalculatorImpl(1000f) {
            override fun plusCalibrationFocalLengthFactor(calibrationFactor: Int) {
                inTick.countDown()
                release.await()
            }
        }
        // The view model is built with nulls for the factory's first and last arguments.
        val vm = VMFactory(null, calculator, TransformerUI(), null).create(CameraActivityVM::class.java)
        assertEquals(emptyList<Throwable>(), uncaught {
            vm.calibrateFocalFactorStart(1)
            // idle(600) lets the held-button repeat start; the tick then runs off the test thread,
            // which inTick confirms within five seconds.
            idle(600)
            assertTrue("the held button ticks on the worker", inTick.await(5, TimeUnit.SECONDS))
            thread { Thread.sleep(100); release.countDown() }
            vm.calibrateFocalFactorEnd()
            // The 200 ms sleep outlasts the 100 ms release, so the blocked tick finishes while
            // uncaught is still collecting.
            Thread.sleep(200)
        })
    }
}
