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

@Suppress("DEPRECATION")
class CameraScreenTest : RobolectricApp() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val values get() = app.getSharedPreferences("com.radium.compass3", Context.MODE_PRIVATE)
    private lateinit var activity: CameraActivity

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun click(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    /** Older start screen, camera allowed, Start: the camera screen opens by the intent StartActivity sends. */
    private fun openCamera() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mera_system", "1").commit()
        values.edit().putBoolean("isfirststart", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        settle()
        start.findViewById<View>(R.id.start_button).performClick()
        idle(400)
        activity = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        settle()
    }

    /** The device creates the preview surface, then delivers a picture after the autofocus. */
    private fun takePhoto() {
        val preview = view<android.widget.FrameLayout>(R.id.preview_container).getChildAt(0) as CameraSurfaceView
        val holder = shadowOf(preview).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, 480, 800) }
        click(R.id.shot_button)
        idle(100)
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        activity.onTakePicture(jpeg.toByteArray())
        settle()
    }

    private fun enterSize(keys: String, unit: Int) {
        click(R.id.size_textview)
        val keyboard = view<View>(R.id.keyboard)
        keys.forEach { key -> ArrayList<View>().also { keyboard.findViewsWithText(it, key.toString(), View.FIND_VIEWS_WITH_TEXT) }.first().performClick() }
        view<ListView>(R.id.size_list_view).setItemChecked(unit, true)
        click(R.id.button_ok)
        idle(200)
        settle()
    }

    @Test
    fun takesAPictureAndMeasuresTheDistanceOfAKnownSize() {
        openCamera()
        takePhoto()
        assertTrue("the preview is sized from the camera", values.getInt("cam_width", 0) > 0)
        assertEquals(1, values.getInt("kol_shot", 0))
        assertTrue(view<View>(R.id.taken_image).isShown)

        enterSize("150", 0)
        assertEquals("150", view<EditText>(R.id.edittext_size).text.toString())
        assertEquals("150cm", text(R.id.size_textview))
        val distance = text(R.id.distance_tv)
        assertTrue(distance, distance.matches(Regex("Distance=[0-9,]+(cm|m|km)")))

        val segment = view<TakenImageView>(R.id.taken_image).sizeSegment
        val now = SystemClock.uptimeMillis()
        val image = view<View>(R.id.taken_image)
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, segment.firstPoint.x, segment.firstPoint.y, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, segment.firstPoint.x - 90, segment.firstPoint.y, 0))
        settle()
        assertNotEquals(distance, text(R.id.distance_tv))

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
}
