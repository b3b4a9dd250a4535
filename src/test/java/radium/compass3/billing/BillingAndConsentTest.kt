/*
 * Tests billing, ad consent and ads on a machine with no billing service and no network. The app's
 * BillingApi reports nothing bought and opens no screen, consent comes back unknown, the ad
 * callback still runs with no ad, and the consent form appears only for the EEA when no answer
 * exists. A fresh RSA key pair signs each test's purchases, and its base64 public key goes to
 * verify or BillingApiImpl. findListener uses reflection to reach the purchase listener inside the
 * billing client, so updates can be fed to it directly.
 */
package radium.compass3.billing

import android.app.AlertDialog
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import radium.compass3.RobolectricApp
import radium.compass3.billing.api.BillingApi
import radium.compass3.core.AdsLoader
import radium.compass3.core.ConsentInfo
import radium.compass3.core.appProvider
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature

class BillingAndConsentTest : RobolectricApp() {


    /**
     * A 2048-bit pair made per instance. JUnit builds a new instance for each test, so each test
     * signs with its own key.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /**
     * NO_WRAP keeps the encoding on one line, the same form the signatures from sign take.
     */
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    /**
     * Signs the UTF-8 bytes of the JSON with SHA1withRSA and returns the signature as unwrapped
     * base64.
     */
    private fun sign(json: String, key: PrivateKey = keys.private) = Signature.getInstance("SHA1withRSA")
        .apply { initSign(key); update(json.toByteArray()) }.sign().let { Base64.encodeToString(it, Base64.NO_WRAP) }

    /**
     * Builds a Purchase from a fixed JSON with the given productId. With no signature given, it
     * signs that exact JSON, so the purchase verifies against publicKey. A signature over any
     * other text makes verification fail.
     */
    private fun purchase(product: String = "ads_disable", signature: String? = null): Purchase {
        val json = """{"orderId":"GPA.1","productId":"$product","purchaseState":0,"purchaseToken":"token"}"""
        return Purchase(json, signature ?: sign(json))
    }

    @Test
    fun appSeesNoPurchaseWithoutPlayStoreAndThePurchaseFlowOpensNothing() {
        // This is the app-wide instance from the component factory, not one built with publicKey.
        val billing = appProvider().componentFactory.get(BillingApi::class)
        var purchased: Boolean? = null
        billing.checkPurchase().subscribe { result -> purchased = result }
        settle()
        // Even with no billing service, checkPurchase answers, and it answers false. settle gives
        // the callback time to arrive.
        assertEquals(false, purchased)
        assertTrue("no key is made", app.getString(radium.compass3.R.string.base64_key).isEmpty())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        billing.launchBillingFlow(activity)
        settle()
        // No activity was started, so the purchase flow returned without opening a screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun consentAndAdsGoOnWhenGoogleCannotBeReachedAndNoAdFills() {
        val consent = appProvider().componentFactory.get(ConsentInfo::class)
        var answer: Pair<Boolean, ConsentStatus>? = null
        // runBlocking holds until request returns, so the callback has set answer before the
        // assert.
        runBlocking { consent.request { answer = it } }
        assertEquals("no consent known: no personalised ads", false to ConsentStatus.UNKNOWN, answer)

        var loaded: InterstitialAd? = null
        var called = false
        // The callback must run even when no ad fills, and it receives null, so callers can go on
        // without an ad.
        runBlocking { appProvider().componentFactory.get(AdsLoader::class).load("ad", false) { called = true; loaded = it } }
        assertTrue(called)
        assertNull(loaded)

        var needForm: Boolean? = null
        appProvider().componentFactory.get(BillingApi::class).needConsentForm().subscribe { r -> needForm = r }
        // There is no settle here, so the subscribe callback has already run by the time of the
        // assert.
        assertEquals(false, needForm)
        // The debug geography puts the device in the EEA. With the status still unknown, the next
        // check asks for a form.
        ConsentInformation.getInstance(app).setDebugGeography(ConsentInformation.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        appProvider().componentFactory.get(BillingApi::class).needConsentForm().subscribe { r -> needForm = r }
        assertEquals("EEA with no answer yet", true, needForm)
    }

    @Test
    fun signatureIsVerifiedAgainstTheGivenKey() {
        val json = """{"productId":"ads_disable"}"""
        // Only the exact JSON signed by the private half of the given key passes. Each case after
        // this one breaks one thing: the text, the key, the signature's encoding or the signer.
        assertTrue(verify(Purchase(json, sign(json)), publicKey))
        assertFalse("changed json", verify(Purchase("""{"productId":"ads_disable","x":1}""", sign(json)), publicKey))
        assertFalse("empty key", verify(Purchase(json, sign(json)), ""))
        assertFalse("signature not base64", verify(Purchase(json, "%%%"), publicKey))
        assertFalse("malformed key", verify(Purchase(json, sign(json)), Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP)))
        val other = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        assertFalse("signed by another key", verify(Purchase(json, sign(json, other.private)), publicKey))
    }

    @Test
    fun onlyAVerifiedAdsDisablePurchaseReportsBought() {
        // Built directly with publicKey, so signatures from purchase() verify.
        val billing = BillingApiImpl(app, publicKey, arrayOf("pub"), "https://radium-compass.example/policy.html")
        // The listener is taken out of billingClient so that updates can be fed by hand.
        val listener = findListener(billing.billingClient)
        val results = mutableListOf<Boolean>()
        billing.getFeatureResult().subscribe { results += it }
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val cancelled = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build()

        // These four updates must each be dropped: a cancelled response, an OK response with a
        // null list, another product, and a signature over other text.
        listener.onPurchasesUpdated(cancelled, listOf(purchase()))
        listener.onPurchasesUpdated(ok, null)
        listener.onPurchasesUpdated(ok, listOf(purchase(product = "other")))
        listener.onPurchasesUpdated(ok, listOf(purchase(signature = sign("forged"))))
        assertEquals(emptyList<Boolean>(), results)
        // Only an OK response that carries a correctly signed ads_disable purchase emits a value,
        // and it emits true once.
        listener.onPurchasesUpdated(ok, listOf(purchase()))
        assertEquals(listOf(true), results)
    }

    @Test
    fun entryScreenShowsConsentFormToEeaUsersWithoutAnswerElseLoadsAds() {
        // A stored mera_system value keeps the measure-system dialog from appearing, so any dialog
        // that shows can only be the consent form.
        storage.edit().putString("mera_system", "1").commit()
        ConsentInformation.getInstance(app).apply {
            setDebugGeography(ConsentInformation.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        }
        startMain()
        assertNull("an answer given before: ads, no form", ShadowAlertDialog.getLatestAlertDialog())

        // Forgets the dialogs recorded so far, so the lookup below sees only what the second start
        // shows.
        ShadowAlertDialog.reset()
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN)
        val activity = startMain()
        val form = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(radium.compass3.distance.R.string.distance_policy_link), shadowOf(form).title)
        // Picking the first item answers the form. After settle, is_eea is stored as true and the
        // activity stays open.
        form.listView.performItemClick(null, 0, 0)
        settle()
        assertTrue(storage.getBoolean("is_eea", false))
        assertFalse(activity.isFinishing)
    }

    /** The listener BillingApiImpl gives its BillingClient, where the library keeps it. */
    private fun findListener(root: Any, depth: Int = 3): PurchasesUpdatedListener {
        // A breadth-first walk from root in which each entry carries its depth. depth caps how
        // many field hops are followed.
        val queue = ArrayDeque(listOf(root to 0))
        while (queue.isNotEmpty()) {
            val (obj, level) = queue.removeFirst()
            if (obj is PurchasesUpdatedListener) return obj
            // Objects at the depth limit are tested as listeners but not expanded.
            if (level == depth) continue
            // Reads every non-static, non-primitive field of the class and all its superclasses,
            // dropping any that cannot be read. It queues only billing-library objects or
            // listeners, which keeps the walk out of unrelated objects.
            generateSequence<Class<*>>(obj.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .mapNotNull { runCatching { it.isAccessible = true; it.get(obj) }.getOrNull() }
                .filter { it.javaClass.name.startsWith("com.android.billingclient") || it is PurchasesUpdatedListener }
                .forEach { queue.addLast(it to level + 1) }
        }
        // Reached when no listener lies within depth hops of root, which fails the test with this
        // message.
        error("no PurchasesUpdatedListener in the billing client")
    }
}
