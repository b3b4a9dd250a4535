/*
 * Drives the measure screen end to end under Robolectric. Each test stores the unit system, starts
 * the main activity, presses Start and refuses the camera through openMeasure. It then acts on
 * views by id and checks shown texts, visibility, rotation and stored preferences. click goes
 * through the activity helper, while touch and press send raw MotionEvents so that drag and hold
 * handlers run. settle follows each step, so the screen's reaction is in place before the next
 * assertion. The tests cover distance from a known size, the timer and calibration, the imperial
 * size mode, a view rebuilt after detach and attach, and the photo and zoom pictures.
 */
package radium.compass3.distance

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import radium.compass3.RobolectricApp
import radium.compass3.core.OrientationListener
import radium.compass3.core.appProvider
import radium.compass3.distance.presentation.measure.MeasureAction
import radium.compass3.distance.presentation.measure.MeasureFragment
import radium.compass3.uikit.R as UikitR
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

/** The measure screen asks for landscape; the device here is turned to it as a phone would be. */
@Config(qualifiers = "land")
class MeasureScreenTest : RobolectricApp() {

    /**
     * Set by openMeasure, and every helper below reads views from it, so openMeasure must run
     * first in each test.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * T is chosen by the caller, so a wrong type fails with a ClassCastException where the result
     * is used, not here.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) = activity.click(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Null when the activity's current child is not the measure fragment; the first test relies on
     * this after its second back.
     */
    private fun measure() = activity.child() as? MeasureFragment

    /** Entry screen, Start, camera refused: the measure screen opens without a camera. */
    private fun openMeasure(measureSystem: String = "1") {
        // commit writes synchronously, so the value is stored before startMain opens the screen
        // that reads it.
        storage.edit().putString("mera_system", measureSystem).commit()
        activity = startMain()
        click(R.id.start_button)
        // The Start press makes the activity request a permission; its request code is read back
        // so that the refusal answers that same request.
        val request = shadowOf(activity).lastRequestedPermission
        // The result goes straight to the activity's callback, with no system dialog involved.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
    }

    /**
     * Both event times are the current uptime and the meta state is 0. The default target is the
     * measure fragment's root view, so the fragment must be showing.
     */
    private fun touch(action: Int, x: Float, y: Float, target: View = measure()!!.requireView()) {
        val now = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        settle()
    }

    /**
     * Delivers a down and then an up to the view itself at (1, 1), each followed by settle,
     * instead of performClick; the calibration plus and minus buttons are driven this way.
     */
    private fun press(id: Int) {
        touch(MotionEvent.ACTION_DOWN, 1f, 1f, view(id))
        touch(MotionEvent.ACTION_UP, 1f, 1f, view(id))
    }

    /**
     * Indexed by digit value, so the list must stay in order from 0 to 9 for type to map
     * characters correctly.
     */
    private val digits = listOf(UikitR.id.button_0, UikitR.id.button_1, UikitR.id.button_2, UikitR.id.button_3,
        UikitR.id.button_4, UikitR.id.button_5, UikitR.id.button_6, UikitR.id.button_7, UikitR.id.button_8, UikitR.id.button_9)

    /**
     * Maps '.' to the dot key and any other character c to digits[c - '0'], so a character outside
     * '0'..'9' other than '.' gives an index out of range. For "1.8" it clicks button_1,
     * button_dot and button_8.
     */
    private fun type(keys: String) = keys.forEach { click(if (it == '.') UikitR.id.button_dot else digits[it - '0']) }

    @Test
    fun measuresDistanceOfAKnownSizeOnAPhotoAndBackClosesStepByStep() {
        openMeasure()
        assertTrue(view<View>(R.id.cameraGrantedNot).isShown)
        // The listener comes from the app's component factory, so the screen must be subscribed to
        // that same instance for the rotation below to change.
        appProvider().componentFactory.get(OrientationListener::class).onOrientationChanged(180)
        settle()
        assertEquals("controls turn with the device", 90f, view<View>(R.id.menu_button).rotation, 0f)

        // Without a camera, a click on the capture area still moves on to the taken-picture state,
        // and the distance stays 0.0 until a size is entered.
        click(R.id.captureContainer)
        assertTrue(view<View>(R.id.takenImageSize).isShown)
        assertEquals("Distance=0.0", text(R.id.distanceValue))

        click(R.id.size_textview)
        assertTrue(view<View>(R.id.keyboardContainer).isShown)
        type("1.8")
        // Checks the third unit row directly rather than tapping it; with 1.8 typed, the size
        // reads 1.80 m, so row 2 is metres here.
        view<ListView>(UikitR.id.size_units).setItemChecked(2, true)
        click(UikitR.id.button_OK)
        assertFalse(view<View>(R.id.keyboardContainer).isShown)
        assertEquals("1.80 m", text(R.id.size_textview))
        // The number depends on the screen size and the stored focal factor, so only its form is
        // checked: digits with a dot or comma, then cm, m or km.
        val distance = text(R.id.distanceValue)
        println("distance: $distance")
        assertTrue(distance, distance.matches(Regex("Distance=[0-9.,]+ (cm|m|km)")))

        val dm = activity.resources.displayMetrics
        // Presses 100 px up and left of the screen centre and drags 60 px to the right. The
        // distance text must change, so this point has to hit something the screen lets the user
        // drag.
        touch(MotionEvent.ACTION_DOWN, dm.widthPixels / 2 - 100f, dm.heightPixels / 2 - 100f)
        touch(MotionEvent.ACTION_MOVE, dm.widthPixels / 2 - 40f, dm.heightPixels / 2 - 100f)
        assertNotEquals(distance, text(R.id.distanceValue))
        println("after drag: ${text(R.id.distanceValue)}")

        // The first back returns from the taken picture to the preview; the second closes the
        // measure screen, so measure() is null afterwards.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue("back to the preview", view<View>(R.id.captureContainer).isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(null, measure())
    }

    @Test
    fun timerCountsDownBeforeTheShotAndCalibrationStopsUnder100() {
        // A stored main_katet of 100.0 puts calibration at its floor: the first minus press gives
        // 99.5 and the second leaves it there.
        storage.edit().putString("main_katet", "100.0").commit()
        openMeasure()
        click(R.id.menu_button)
        click(R.id.button_menu_timer)
        // timer_sec holds 1 after one click, while the countdown below still passes 3, 2 and 1.
        assertEquals(1, storage.getInt("timer_sec", 0))
        assertTrue(view<View>(R.id.timerIndicator).isShown)

        view<View>(R.id.captureContainer).performClick()
        val ticks = mutableListOf<String>()
        // Sixteen samples, each a 20 ms real sleep plus idle(250), span about 4000 ms of idle
        // time, enough for all three counts. The list is printed in the failure message if one is
        // missed.
        repeat(16) { Thread.sleep(20); idle(250); ticks += text(R.id.timerValue) }
        settle()
        assertTrue(ticks.toString(), ticks.containsAll(listOf("3", "2", "1")))
        assertTrue(view<View>(R.id.takenImageSize).isShown)

        click(R.id.size_textview)
        type("2")
        click(UikitR.id.button_OK)
        // Read after size 2 is entered, so the calibration below has a result to move.
        val before = text(R.id.distanceValue)
        click(R.id.menu_button)
        click(R.id.button_menu_calibration)
        assertTrue(view<View>(R.id.blockCalibration).isShown)
        press(R.id.calibrationBtnMinus)
        press(R.id.calibrationBtnMinus)
        click(R.id.calibrationBtnOk)
        assertEquals("one step under 100, then no lower", "99.5", storage.getString("main_katet", null))
        assertNotEquals(before, text(R.id.distanceValue))

        click(R.id.menu_button)
        click(R.id.button_menu_calibration)
        // Plus changes the shown distance at once, before any OK. Cancel then keeps the stored
        // 99.5 and moves the distance away from the raised value.
        press(R.id.calibrationBtnPlus)
        val raised = text(R.id.distanceValue)
        click(R.id.calibrationBtnCancel)
        assertEquals("99.5", storage.getString("main_katet", null))
        assertNotEquals("cancel restores the result", raised, text(R.id.distanceValue))
    }

    @Test
    fun imperialSizeModeReadsTheSizeFromAKnownDistanceAndBackClosesMenuKeyboardAndCalibration() {
        // "2" selects the imperial system. The measure mode button then sets size_mode, so the
        // value entered below is a distance and the size is computed.
        openMeasure("2")
        click(R.id.menu_button)
        click(R.id.button_menu_measure_mode)
        assertTrue(storage.getBoolean("size_mode", false))
        click(R.id.captureContainer)

        click(R.id.distanceValue)
        assertTrue(view<View>(R.id.keyboardContainer).isShown)
        // A raw down event at time 0 focuses the feet field, so the typed 10 is read as feet.
        view<View>(UikitR.id.inputFeet).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        type("10")
        // Turning the inch wheel by 8 gives the 8/16 in of the expected result: 10 ft and 0.5 in
        // make 120.5 in, and 120.5 / 36 = 3.347, shown as 3.35 yd.
        view<com.contrarywind.view.WheelView>(UikitR.id.partInch).turn(8)
        click(UikitR.id.button_OK)
        assertEquals("10 ft 8/16 in, shown in the largest unit", "Distance=3.35 yd", text(R.id.distanceValue))
        val size = text(R.id.size_textview)
        // The size may show yards, then feet marked with ', then inches with an optional -n/d
        // fraction marked with ''; the value itself depends on the screen.
        assertTrue(size, size.matches(Regex("""(\d+yd )?(\d+' )?\d+(-\d+/\d+)?''""")))

        // Reopens the keyboard and turns the wheel again, then backs out. The OK that follows must
        // still give the stored 8/16 in.
        click(R.id.distanceValue)
        view<com.contrarywind.view.WheelView>(UikitR.id.partInch).turn(8)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse("back closes the keyboard first", view<View>(R.id.keyboardContainer).isShown)
        click(R.id.distanceValue)
        click(UikitR.id.button_OK)
        assertEquals("the wheel shows the stored 8/16 again and OK keeps it", "Distance=3.35 yd", text(R.id.distanceValue))
        // With the menu open, back closes only the menu and leaves the taken picture shown.
        click(R.id.menu_button)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse("then the menu", view<View>(R.id.dialog_menu).isShown)
        assertTrue(view<View>(R.id.takenImageSize).isShown)
    }

    @Test
    fun aViewMadeAgainForTheSameScreenIsDrivenOnceAndTheOldOneNoLonger() {
        openMeasure()
        // Held across detach and attach, so the same fragment instance gets a new view.
        val fragment = measure()!!
        // The block must report no throwables through uncaught while the view is destroyed, the
        // device turns and the view is made again.
        assertEquals(emptyList<Throwable>(), uncaught {
            fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
            settle()
            // The orientation change arrives while the fragment has no view, and the recreated
            // view must still show its 90 degree result.
            appProvider().componentFactory.get(OrientationListener::class).onOrientationChanged(180)
            settle()
            fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
            settle()
        })
        assertEquals("the turn made while the view was gone", 90f, view<View>(R.id.menu_button).rotation, 0f)
        // One tap must leave timer_sec at 1; if both the old view and the new one reacted, the
        // setting would switch twice.
        click(R.id.menu_button)
        click(R.id.button_menu_timer)
        assertEquals("one tap, one switch", 1, storage.getInt("timer_sec", 0))
        assertTrue(view<View>(R.id.timerIndicator).isShown)
    }

    /** A 480×320 JPEG, black with a white middle, as CameraX's capture callback hands it over. */
    private fun photo(): ImageProxy {
        // The white rectangle spans x 100..380 and y 60..260, so the first 100 px of every row are
        // black.
        val bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        Canvas(bitmap).drawRect(100f, 60f, 380f, 260f, Paint().apply { color = Color.WHITE })
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The plane proxy answers every method with a new ByteBuffer over the JPEG bytes. The
        // image proxy returns that plane for getPlanes and null for every other method.
        val plane = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy.PlaneProxy::class.java)) { _, _, _ -> ByteBuffer.wrap(jpeg) }
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            if (method.name == "getPlanes") arrayOf(plane as ImageProxy.PlaneProxy) else null
        } as ImageProxy
    }

    /** Brightness at the left edge, half way down, of the picture that takenImage shows. */
    private fun leftEdge(): Int = (view<ImageView>(R.id.takenImage).drawable as BitmapDrawable).bitmap
        .let { Color.red(it.getPixel(2, it.height / 2)) }

    /** Native graphics, so that the pictures hold their pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsTheTakenPhotoThenItsZoomedCropAndBackTheWholePhoto() {
        openMeasure()
        // Emits a successful capture carrying photo() into the fragment's action flow. tryEmit
        // does not suspend, so it returns false rather than waiting if the flow has no room.
        measure()!!.action.tryEmit(MeasureAction.CaptureSuccess(photo()))
        settle()
        assertTrue(view<View>(R.id.takenImage).isShown)
        // leftEdge reads the pixel at x = 2 in the middle row: below 50 is the photo's black
        // border, and above 200 is part of the white middle shown by the zoom.
        assertTrue("the photo's black border", leftEdge() < 50)

        click(R.id.zoom_button)
        assertTrue("the crop of the white middle", leftEdge() > 200)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue("the whole photo again", leftEdge() < 50)
    }
}
