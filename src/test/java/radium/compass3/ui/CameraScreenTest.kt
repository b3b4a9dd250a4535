/*
 * Drives the older camera activity under Robolectric. openCamera stores settings, grants the
 * camera, starts StartActivity and builds CameraActivity from the intent it sent. takePhoto
 * creates the preview surface through its fake holder and hands a JPEG to onTakePicture, and
 * enterSize types on the on-screen keyboard by button text. Results are read from shown texts,
 * rotation and visibility, and from two stores: the "com.radium.compass3" file, which holds
 * counters such as kol_shot and cam_width, and the default preferences, which hold mera_system and
 * main_katet.
 */
package radium.compass3.ui

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radium.compass3.R
import radium.compass3.RobolectricApp
import java.io.ByteArrayOutputStream

/**
 * Covers the deprecated android.preference.PreferenceManager used for the default preferences.
 */
@Suppress("DEPRECATION")
class CameraScreenTest : RobolectricApp() {

    /**
     * A getter, so each read fetches the preferences file from the application again.
     */
    private val values get() = app.getSharedPreferences("com.radium.compass3", Context.MODE_PRIVATE)
    private lateinit var activity: CameraActivity

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun click(id: Int) = activity.click(id)

    /** Older start screen, camera allowed, Start: the camera screen opens by the intent StartActivity sends. */
    private fun openCamera() {
        // isfirststart false keeps StartActivity off its first-start path, and the granted
        // permission lets Start go on to the camera screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mera_system", "1").commit()
        values.edit().putBoolean("isfirststart", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        settle()
        start.findViewById<View>(R.id.start_button).performClick()
        idle(400)
        // nextStartedActivity is read only after idle(400); building CameraActivity from it keeps
        // whatever that intent carries.
        activity = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        settle()
    }

    /** The device creates the preview surface, then delivers a picture after the autofocus. */
    private fun takePhoto() {
        // The first child of the preview container must be the camera surface view. Its shadow's
        // holder callbacks are called by hand, created and then changed to 480×800.
        val preview = view<android.widget.FrameLayout>(R.id.preview_container).getChildAt(0) as CameraSurfaceView
        val holder = shadowOf(preview).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, 480, 800) }
        click(R.id.shot_button)
        idle(100)
        // A blank 480×800 bitmap compressed at quality 80 matches the surface size given above.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        activity.onTakePicture(jpeg.toByteArray())
        settle()
    }

    private fun enterSize(keys: String, unit: Int) {
        click(R.id.size_textview)
        val keyboard = view<View>(R.id.keyboard)
        // Each key is found by the text on its button inside the keyboard view; first() throws if
        // no button shows that character.
        keys.forEach { key -> ArrayList<View>().also { keyboard.findViewsWithText(it, key.toString(), View.FIND_VIEWS_WITH_TEXT) }.first().performClick() }
        // Row 0 is centimetres, as the 150cm below shows.
        view<ListView>(R.id.size_list_view).setItemChecked(unit, true)
        click(R.id.button_ok)
        idle(200)
        settle()
    }

    @Test
    fun takesAPictureAndMeasuresTheDistanceOfAKnownSize() {
        openCamera()
        takePhoto()
        // A width above 0 shows that the surface callbacks reached the activity.
        assertTrue("the preview is sized from the camera", values.getInt("cam_width", 0) > 0)
        assertEquals(1, values.getInt("kol_shot", 0))
        assertTrue(view<View>(R.id.taken_image).isShown)

        enterSize("150", 0)
        assertEquals("150", view<EditText>(R.id.edittext_size).text.toString())
        assertEquals("150cm", text(R.id.size_textview))
        val distance = text(R.id.distance_tv)
        assertTrue(distance, distance.matches(Regex("Distance=[0-9,]+(cm|m|km)")))

        // An orientation of 90 turns the distance text to 270 degrees; 0 is reported again before
        // the drag.
        activity.orientationUIrotator.onOrientationChanged(90)
        settle()
        assertEquals("the distance text turns with the device", 270f, view<View>(R.id.distance_tv).rotation, 0f)
        activity.orientationUIrotator.onOrientationChanged(0)
        settle()

        // The drag starts on the segment's own first point and moves it 90 px left, so the
        // measured length and the distance change.
        val segment = view<TakenImageView>(R.id.taken_image).sizeSegment
        val now = SystemClock.uptimeMillis()
        val image = view<View>(R.id.taken_image)
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, segment.firstPoint.x, segment.firstPoint.y, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, segment.firstPoint.x - 90, segment.firstPoint.y, 0))
        settle()
        assertNotEquals(distance, text(R.id.distance_tv))

        // The first back closes the menu, the second returns to the preview, and a third finishes
        // the activity.
        assertTrue("size entered and segment moved: the calibration tip opens the menu", view<View>(R.id.dialog_menu).isShown)
        activity.onBackPressed()
        settle()
        assertFalse(view<View>(R.id.dialog_menu).isShown)
        activity.onBackPressed()
        settle()
        assertTrue("back to the preview", view<View>(R.id.shot_button_container).isShown)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timerCalibrationMeasureModeAndZoomWorkOnTheTakenPicture() {
        openCamera()
        click(R.id.menu_button)
        click(R.id.button_menu_timer)
        // One click of the timer stores 3 in timer_sec on this screen.
        assertEquals(3, values.getInt("timer_sec", 0))
        assertTrue(view<View>(R.id.timer_set_image).isShown)

        view<View>(R.id.shot_button).performClick()
        val ticks = mutableListOf<String>()
        // Eight samples of idle(500) cover 4000 ms, enough for the three counts. By then the
        // one-beep sound must have played on the activity's sound pool.
        repeat(8) { idle(500); ticks += text(R.id.count_down_tv) }
        assertTrue(ticks.toString(), ticks.containsAll(listOf("3", "2", "1")))
        assertTrue(shadowOf(activity.soundPoolForTest()).wasResourcePlayed(R.raw.sound_timer_one_beep))
        takePhoto()
        enterSize("150", 0)

        val distance = text(R.id.distance_tv)
        click(R.id.menu_button)
        click(R.id.button_menu_calibration)
        assertTrue(view<View>(R.id.calibration_group).isShown)
        // Ten plus clicks move the shown distance at once, and OK then leaves 1310 in main_katet.
        repeat(10) { click(R.id.plus_button) }
        assertNotEquals(distance, text(R.id.distance_tv))
        click(R.id.ok_calibr_button)
        assertEquals("1310", PreferenceManager.getDefaultSharedPreferences(app).getString("main_katet", null))

        click(R.id.menu_button)
        click(R.id.button_menu_calibration)
        click(R.id.minus_button)
        // Back during calibration closes it and keeps 1310, so only OK stores a new value.
        activity.onBackPressed()
        settle()
        assertFalse("back closes calibration without saving", view<View>(R.id.calibration_group).isShown)
        assertEquals("1310", PreferenceManager.getDefaultSharedPreferences(app).getString("main_katet", null))

        click(R.id.menu_button)
        // The mode switch shows in the hint of the size field, which now asks for the real
        // distance.
        click(R.id.button_menu_measure_mode)
        assertEquals(activity.getString(R.string.hint_real_distance), view<EditText>(R.id.edittext_size).hint.toString())

        // The zoom button is shown only when the square around the segment fits in the photo; back
        // turns zoom_image off again.
        assertTrue("the square around the segment fits in the photo", view<View>(R.id.zoom_button).isShown)
        click(R.id.zoom_button)
        assertTrue(view<View>(R.id.zoom_image).isEnabled)
        activity.onBackPressed()
        settle()
        assertFalse("back undoes the zoom", view<View>(R.id.zoom_image).isEnabled)
    }
}

/** The sound pool the camera screen plays its beeps on. */
private fun CameraActivity.soundPoolForTest() =
    CameraActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(this) as android.media.SoundPool
