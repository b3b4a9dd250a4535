/*
 * Launches MainActivity and checks that the distance module's start button is visible and labelled
 * Start once the main looper has idled.
 */
package radium.compass3

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : RobolectricApp() {

    @Test
    fun launcherShowsEntryScreenWithStartButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val start = activity.findViewById<View>(radium.compass3.distance.R.id.start_button)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals("Start", (start as TextView).text.toString())
    }
}
