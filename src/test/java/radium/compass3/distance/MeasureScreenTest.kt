package radium.compass3.distance

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import radium.compass3.RobolectricApp
import radium.compass3.distance.presentation.entry.DistanceEntryFragment
import radium.compass3.distance.presentation.measure.MeasureFragment
import radium.compass3.uikit.R as UikitR

/** The measure screen asks for landscape; the device here is turned to it as a phone would be. */
@Config(qualifiers = "land")
class MeasureScreenTest : RobolectricApp() {

    private val storage
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("radium_compass_3_local_storage", Context.MODE_PRIVATE)

    private lateinit var activity: AppCompatActivity

    private fun settle() = repeat(10) { Thread.sleep(30); idle(50) }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun measure() = (activity.supportFragmentManager.findFragmentById(radium.compass3.R.id.mainContainer) as DistanceEntryFragment)
        .childFragmentManager.findFragmentById(R.id.entryContainer) as? MeasureFragment

    /** Entry screen, Start, camera refused: the measure screen opens without a camera. */
    private fun openMeasure(measureSystem: String = "1") {
        storage.edit().putString("mera_system", measureSystem).commit()
        activity = Robolectric.buildActivity(radium.compass3.MainActivity::class.java).setup().get()
        settle()
        click(R.id.start_button)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        measure()!!.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        settle()
    }

    private val digits = listOf(UikitR.id.button_0, UikitR.id.button_1, UikitR.id.button_2, UikitR.id.button_3,
        UikitR.id.button_4, UikitR.id.button_5, UikitR.id.button_6, UikitR.id.button_7, UikitR.id.button_8, UikitR.id.button_9)

    private fun type(keys: String) = keys.forEach { click(if (it == '.') UikitR.id.button_dot else digits[it - '0']) }

    @Test
    fun measuresDistanceOfAKnownSizeOnAPhotoAndBackClosesStepByStep() {
        openMeasure()
        assertTrue(view<View>(R.id.cameraGrantedNot).isShown)

        click(R.id.captureContainer)
        assertTrue(view<View>(R.id.takenImageSize).isShown)
        assertEquals("Distance=0.0", text(R.id.distanceValue))

        click(R.id.size_textview)
        assertTrue(view<View>(R.id.keyboardContainer).isShown)
        type("1.8")
        view<ListView>(UikitR.id.size_units).setItemChecked(2, true)
        click(UikitR.id.button_OK)
        assertFalse(view<View>(R.id.keyboardContainer).isShown)
        assertEquals("1.80 m", text(R.id.size_textview))
        val distance = text(R.id.distanceValue)
        println("distance: $distance")
        assertTrue(distance, distance.matches(Regex("Distance=[0-9.,]+ (cm|m|km)")))

        val dm = activity.resources.displayMetrics
        touch(MotionEvent.ACTION_DOWN, dm.widthPixels / 2 - 100f, dm.heightPixels / 2 - 100f)
        touch(MotionEvent.ACTION_MOVE, dm.widthPixels / 2 - 40f, dm.heightPixels / 2 - 100f)
        assertNotEquals(distance, text(R.id.distanceValue))
        println("after drag: ${text(R.id.distanceValue)}")

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue("back to the preview", view<View>(R.id.captureContainer).isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(null, measure())
    }
}
