package radium.compass3

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import radium.compass3.ui.StartActivity

class AppStartTest : RobolectricApp() {

    @Test
    fun launcherShowsEntryScreenWithStartButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val start = activity.findViewById<View>(radium.compass3.distance.R.id.start_button)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals("Start", (start as TextView).text.toString())
    }

    @Test
    fun olderStartScreenIsInjectedAndShowsVersion() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idle()
        assertEquals("v: 2.32", activity.findViewById<TextView>(R.id.version_name_textview).text.toString())
    }
}
