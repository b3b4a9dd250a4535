/*
 * Drives MainActivity's entry screen the way a user would. Start-up moves old keys from the
 * default preferences into the app's own storage and requests the camera. The measure-system
 * dialog stores either the pick or the cancel value, and only once. Menu items open one child
 * screen at a time, and a launch counter counts distinct days toward the review flow.
 */
package radium.compass3.distance

import android.Manifest
import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneOffset
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import radium.compass3.RobolectricApp
import radium.compass3.distance.presentation.measure.MeasureFragment
import radium.compass3.distance.presentation.settings.SettingsFragment
import radium.compass3.distance.presentation.video.DistanceVideoFragment
import radium.compass3.distance.presentation.webview.DistanceWebViewFragment

class EntryScreenTest : RobolectricApp() {


    @Test
    fun appStartMovesLegacyPreferencesAsksForCameraAndBackFinishes() {
        // Written where the default SharedPreferences keep values, for start-up to move.
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("main_katet", "1234").putString("mera_system", "2").commit()

        val activity = startMain()

        // The value is moved, not copied: it is now in storage and gone from the default
        // preferences.
        assertEquals("1234", storage.getString("main_katet", null))
        assertEquals("2", storage.getString("mera_system", null))
        @Suppress("DEPRECATION")
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("main_katet"))
        assertTrue(Manifest.permission.CAMERA in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(activity.entry().isVisible)

        // Back with no child screen open finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun entryScreenAsksMeasureSystemThenOpensItsScreensOneAtATime() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = startMain()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picking position 1 stores "2". Cancelling the dialog instead stores "1".
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        assertEquals("2", storage.getString("mera_system", null))

        activity.click(R.id.start_button)
        assertTrue(activity.child() is MeasureFragment)

        activity.click(R.id.menu_settings)
        assertTrue(activity.child() is SettingsFragment)
        // Opening a second child screen still leaves a single back-stack entry.
        assertEquals(1, activity.entry().childFragmentManager.backStackEntryCount)

        activity.click(R.id.menu_policy)
        // By default Robolectric does not check that some activity can take an intent, so the
        // browser intent goes out. Once checkActivities(true) makes an unhandled intent fail, the
        // same item opens the link in the in-app web view instead.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(activity.getString(R.string.distance_policy_link), browser.dataString)

        shadowOf(app).checkActivities(true)
        activity.click(R.id.menu_policy)
        val webView = activity.child() as DistanceWebViewFragment
        assertEquals(activity.getString(R.string.distance_policy_link), webView.requireArguments().getString("WEB_VIEW_URL"))

        activity.click(R.id.menu_video)
        val video = activity.child() as DistanceVideoFragment
        assertEquals(activity.getString(R.string.video_tutorial_link_radium), video.requireArguments().getString("WEB_VIEW_VIDEO_URL"))

        // Back with a child screen open closes only that child, and the activity keeps running.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(null, activity.child())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancellingTheMeasureSystemDialogChoosesMetricAndItIsNotAskedAgain() {
        startMain()
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertEquals("1", storage.getString("mera_system", null))

        ShadowDialog.reset()
        // With the value already stored, a second start shows no dialog.
        startMain()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun reviewFlowRunsOnTheThirdDistinctDayAndResetsTheCount() {
        // Midnight UTC today in epoch milliseconds. A last_date that is 86,400,000 ms earlier
        // falls on the day before.
        val today = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        storage.edit().putString("mera_system", "1").putInt("launch_times", 1).putLong("last_date", today - 86_400_000).commit()
        startMain()
        // The stored date is on an earlier day, so the count moves from 1 to 2.
        assertEquals(2, storage.getInt("launch_times", -1))

        startMain()
        // The previous start stored today as last_date, so the count stays at 2.
        assertEquals("same day counts once", 2, storage.getInt("launch_times", -1))

        // Moving the date back a day again makes this start the third distinct day. The review
        // flow runs, fails with no store app, and idle(1000) lets that failure reset the count to
        // 0.
        storage.edit().putLong("last_date", today - 86_400_000).commit()
        startMain()
        idle(1000)
        assertEquals("no Play Store: the review fails and the count starts again", 0, storage.getInt("launch_times", -1))
    }
}
