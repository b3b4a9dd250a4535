/*
 * Checks the settings screen opened from the main menu, along with the web and video screens.
 * Tests open each screen through the activity, act on preferences by key, answer dialogs through
 * Robolectric's shadows, and then read summaries, toasts and the shared storage. One test builds
 * SettingsViewModelImpl directly over PrefsLocalStorage to cover the purchase and region rule
 * without any screen.
 */
package radium.compass3.distance

import android.app.AlertDialog as PlatformAlertDialog
import android.view.KeyEvent
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import radium.compass3.RobolectricApp
import radium.compass3.core.PrefsLocalStorage
import radium.compass3.distance.presentation.settings.SettingsFragment
import radium.compass3.distance.presentation.settings.SettingsViewModelImpl
import radium.compass3.distance.presentation.webview.DistanceWebView

class SettingsScreenTest : RobolectricApp() {

    /**
     * Stores system 1 first, so the measure system summary starts as Metric; the cast fails if the
     * menu click opened anything other than SettingsFragment.
     */
    private fun openSettings(): SettingsFragment {
        storage.edit().putString("mera_system", "1").commit()
        val activity = startMain()
        activity.click(R.id.menu_settings)
        return activity.child() as SettingsFragment
    }

    /**
     * The !! throws when no preference has the key, so a renamed key fails at the lookup itself.
     */
    private fun <T : Preference> SettingsFragment.pref(key: String): T = findPreference(key)!!

    @Test
    fun settingsShowMeasureSystemUnlockFocalFactorAndReset() {
        val settings = openSettings()
        val system = settings.pref<ListPreference>("mera_system")
        assertEquals("Metric", system.summary)
        system.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        settle()
        assertEquals("Imperial", system.summary)
        assertEquals("2", storage.getString("mera_system", null))

        val focal = settings.pref<EditTextPreference>("main_katet")
        assertFalse(focal.isEnabled)
        // Five clicks on calibr_on enable the focal factor field, show a toast, and set
        // calibr_on's summary to Build.DEVICE.
        repeat(5) { settings.pref<Preference>("calibr_on").performClick() }
        assertTrue(focal.isEnabled)
        assertEquals("You are developer", ShadowToast.getTextOfLatestToast())
        assertEquals(android.os.Build.DEVICE, settings.pref<Preference>("calibr_on").summary)

        settings.pref<Preference>("reset_settings").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("1000", storage.getString("main_katet", null))
        assertEquals("1000", focal.summary)
    }

    @Test
    fun focalFactorAcceptsWholeNumbersFromOneHundred() {
        val focal = openSettings().pref<EditTextPreference>("main_katet")
        // Empty text, 99 and a number too long for an Int are refused, while 100 is accepted, so
        // 100 is the lowest value let through.
        assertFalse(focal.callChangeListener(""))
        assertFalse(focal.callChangeListener("99"))
        assertTrue(focal.callChangeListener("100"))
        assertFalse("too long for a whole number", focal.callChangeListener("99999999999"))
        assertEquals("100", focal.summary)
    }

    @Test
    fun adsSettingsShowForEeaUsersWhoHaveNotBoughtAndStoreTheConsent() {
        // The consent library is set to the EEA debug region with personalised consent before the
        // screen opens, which makes the ads entry visible.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).apply {
            setDebugGeography(ConsentInformation.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            setConsentStatus(ConsentStatus.PERSONALIZED)
        }
        val ads = openSettings().pref<Preference>("ads_settings")
        assertTrue(ads.isVisible)
        ads.performClick()
        settle()
        // This list lives on the platform AlertDialog rather than the AppCompat one; its second
        // row stores personalized_ads as false.
        ShadowAlertDialog.getLatestAlertDialog().let { (it as PlatformAlertDialog).listView.performItemClick(null, 1, 1) }
        settle()
        assertFalse("non-personalised chosen", storage.getBoolean("personalized_ads", true))
    }

    @Test
    fun eeaVisibilityFollowsPurchaseAndRegion() {
        // Each call writes both flags and builds a fresh view model, whose showEEA replay cache
        // must hold exactly one value for single() to return.
        val local = PrefsLocalStorage(RuntimeEnvironment.getApplication())
        fun shown(bought: Boolean, eea: Boolean): Boolean {
            local.putBoolean("ads_is_purshased", bought)
            local.putBoolean("is_eea", eea)
            return SettingsViewModelImpl(local).showEEA.replayCache.single()
        }
        // The entry is shown only when nothing is bought and the user is in the EEA.
        assertTrue(shown(bought = false, eea = true))
        assertFalse(shown(bought = false, eea = false))
        assertFalse(shown(bought = true, eea = true))
        // A null consent status also stores personalized_ads as false.
        SettingsViewModelImpl(local).setConsentStatus(null)
        assertFalse(storage.getBoolean("personalized_ads", true))
    }

    @Test
    fun webViewAndVideoScreensShowTheirUrlAndReturn() {
        storage.edit().putString("mera_system", "1").commit()
        val activity = startMain()
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // screens below must open inside the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.click(R.id.menu_policy)
        val web = activity.findViewById<DistanceWebView>(R.id.webView)
        val policy = activity.getString(R.string.distance_policy_link)
        assertEquals(policy, shadowOf(web).lastLoadedUrl)
        // Two history entries give the web view a page to go back to, so the first back key is
        // handled inside the page and counted in goBackInvocations.
        shadowOf(web).pushEntryToHistory(policy)
        shadowOf(web).pushEntryToHistory("https://radium-compass.example/next.html")
        assertTrue("back inside the page first", web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(web).goBackInvocations)
        // buttonBack closes each screen, leaving no child, and the activity keeps running.
        activity.click(R.id.buttonBack)
        assertEquals(null, activity.child())

        activity.click(R.id.menu_video)
        val video = activity.findViewById<VideoView>(R.id.videoView)
        assertEquals(activity.getString(R.string.video_tutorial_link_radium), shadowOf(video).videoURIString)
        activity.click(R.id.buttonBack)
        assertEquals(null, activity.child())
        assertFalse(activity.isFinishing)
    }
}
