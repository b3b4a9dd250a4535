/*
 * Covers the older start and settings activities. For StartActivity it checks the first-start
 * system choice, camera permission handling, menu intents, the review prompt and the consent form.
 * For PrefActivity it checks the preferences and the ads buttons. Activities are built with
 * Robolectric and settled. Dialogs are answered through ShadowDialog or ShadowAlertDialog, and
 * started intents are read with nextStartedActivity. State is checked in two stores: the
 * com.radium.compass3 file for flags and counters, and the default preferences for mera_system and
 * main_katet.
 */
package radium.compass3.ui

import android.Manifest
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import radium.compass3.R
import radium.compass3.RobolectricApp

@Suppress("DEPRECATION")
class OlderScreensTest : RobolectricApp() {

    /**
     * Getters, so each read fetches the stores from the application again.
     */
    private val values get() = app.getSharedPreferences("com.radium.compass3", Context.MODE_PRIVATE)
    private val defaults get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Each call builds and sets up a new StartActivity, so a test can start it again after
     * changing stored values.
     */
    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get().also { settle() }

    /**
     * The cast requires an AppCompat dialog; the consent form is read as a platform dialog through
     * ShadowAlertDialog instead.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun olderStartScreenAsksSystemAndCameraThenOpensCameraAndSettings() {
        val activity = start()
        assertEquals("v: 2.32", activity.findViewById<TextView>(R.id.version_name_textview).text.toString())
        val request = shadowOf(activity).lastRequestedPermission
        // On first start the activity requests only the camera permission.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())

        // The second row of the first-start system dialog stores "2" and clears isfirststart.
        latestDialog().listView.performItemClick(null, 1, 1)
        settle()
        assertEquals("2", defaults.getString("mera_system", null))
        assertFalse(values.getBoolean("isfirststart", true))

        // Request code 1 is written out here. A refusal shows the camera rationale dialog again.
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("refused: the rationale again", activity.getString(R.string.alert_text_need_cam_permission),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Without the permission, Start shows the camera error toast; once the permission is
        // granted, Start leads to CameraActivity after idle(400).
        activity.findViewById<View>(R.id.start_button).performClick()
        assertEquals(activity.getString(R.string.error_camera), ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.start_button).performClick()
        idle(400)
        assertEquals(CameraActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.menu_settings).performClick()
        assertEquals(PrefActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.menu_policy).performClick()
        assertEquals(activity.getString(R.string.policy_link), shadowOf(activity).nextStartedActivity.dataString)
        // After checkActivities is turned on, the video entry ends in the not-available toast.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.menu_video).performClick()
        assertEquals(activity.getString(R.string.not_available_link), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.main_background).performClick()
        assertEquals(activity.getString(R.string.hint_main_background), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reviewIsAskedAfterFiveShotsYesOpensRatingNoStartsCountingAgain() {
        // kol_shot at 5 makes the start screen ask for a review. No resets the count to 0 and
        // leaves was_askReview false.
        values.edit().putBoolean("isfirststart", false).putInt("kol_shot", 5).commit()
        val activity = start()
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(0, values.getInt("kol_shot", -1))
        assertFalse(values.getBoolean("was_askReview", true))

        values.edit().putInt("kol_shot", 5).commit()
        // ShadowDialog.reset clears the remembered latest dialog, so each lookup sees only what
        // the new start opened. After Yes, a third start opens no dialog.
        ShadowDialog.reset()
        val again = start()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(values.getBoolean("was_askReview", false))
        assertEquals(again.getString(R.string.app_rating_link), shadowOf(again).nextStartedActivity.dataString)
        ShadowDialog.reset()
        start()
        assertNull("asked once", ShadowDialog.getLatestDialog())
    }

    @Test
    fun consentFormOpensForEeaUsersWithoutPurchaseOnTheOlderStartScreen() {
        values.edit().putBoolean("isfirststart", false).commit()
        // isfirststart is false so the system dialog does not open first. The EEA debug geography
        // leads to the consent form, whose list has three rows.
        ConsentInformation.getInstance(app).setDebugGeography(ConsentInformation.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        start()
        settle()
        assertFalse(values.getBoolean("ads_is_purshased", true))
        val form = ShadowAlertDialog.getLatestAlertDialog() as PlatformAlertDialog
        assertEquals("with the ad-free option", 3, form.listView.count)
    }

    /**
     * Writes the purchase and region flags before PrefActivity is built, and the button visibility
     * checked below follows them.
     */
    private fun prefs(bought: Boolean = false, eea: Boolean = false): PrefActivity {
        values.edit().putBoolean("ads_is_purshased", bought).putBoolean("is_eea", eea).commit()
        return Robolectric.buildActivity(PrefActivity::class.java).setup().get().also { settle() }
    }

    @Test
    fun olderSettingsShowVersionPreferencesAndStartThePurchase() {
        val activity = prefs(eea = true)
        assertEquals("v: 2.32", activity.findViewById<TextView>(R.id.version_name_textview).text.toString())
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.prefs_frag_container) as PrefFragmentNew
        assertEquals("Metric", fragment.findPreference<ListPreference>("mera_system")!!.summary)
        // This screen has no main_katetZoom preference.
        assertNull(fragment.findPreference<Preference>("main_katetZoom"))

        val focal = fragment.findPreference<EditTextPreference>("main_katet")!!
        assertFalse(focal.isEnabled)
        repeat(5) { fragment.findPreference<Preference>("calibr_on")!!.performClick() }
        assertTrue(focal.isEnabled)
        assertEquals("You are developer", ShadowToast.getTextOfLatestToast())
        // Unlike the newer settings, 1 is accepted here while 0 and empty text are not.
        assertFalse(focal.callChangeListener(""))
        assertFalse(focal.callChangeListener("0"))
        assertTrue(focal.callChangeListener("1"))
        assertFalse("too long for a whole number", focal.callChangeListener("99999999999"))

        assertTrue(activity.findViewById<View>(R.id.ads_settings_button).isShown)
        // The disable button starts the purchase. With no store app present, nothing opens and the
        // activity keeps running.
        activity.findViewById<View>(R.id.ads_disable_button).performClick()
        settle()
        assertFalse("no Play Store: nothing opens", activity.isFinishing)
        activity.findViewById<View>(R.id.ads_settings_button).performClick()
        // This screen's ads settings dialog lists two rows.
        assertEquals(2, (ShadowAlertDialog.getLatestAlertDialog() as PlatformAlertDialog).listView.count)
    }

    @Test
    fun olderSettingsHideAdsButtonsWhenBoughtAndAdsSettingsOutsideTheEea() {
        // Bought hides both buttons. Not bought and outside the EEA keeps the disable button and
        // hides ads settings.
        prefs(bought = true, eea = true).let {
            assertFalse(it.findViewById<View>(R.id.ads_disable_button).isShown)
            assertFalse(it.findViewById<View>(R.id.ads_settings_button).isShown)
        }
        prefs(bought = false, eea = false).let {
            assertTrue(it.findViewById<View>(R.id.ads_disable_button).isShown)
            assertFalse(it.findViewById<View>(R.id.ads_settings_button).isShown)
        }
    }
}
