/*
 * Wraps the Play billing client and the ads consent SDK behind BillingApi, so callers can learn
 * whether the ad-removal product was bought, start that purchase and ask for ad consent. Purchases
 * reach verify, checked against base64key, by three paths: the purchase-update listener,
 * checkPurchase and checkPurchaseFlow. The listener and checkPurchaseFlow push into one shared
 * BehaviorSubject, which getFeatureResult exposes; checkPurchase answers through its own Single.
 * Each billing method opens a connection with startConnection before it queries. showConsentForm
 * builds, stores and loads consentForm; the form's listener shows it once loaded and may hand off
 * to launchBillingFlow.
 */
package radium.compass3.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.net.MalformedURLException
import java.net.URL
import radium.compass3.billing.Constants.KEY_ADS_DISABLE
import radium.compass3.billing.api.BillingApi

class BillingApiImpl(
    private val appContext: Context,
    internal val base64key: String,
    private val publisherIds: Array<String>,
    private val policyLink: String
) : BillingApi {

    /**
     * Replays the latest purchase state to new subscribers, but holds nothing until the first
     * onNext, so early subscribers wait for the listener or checkPurchaseFlow to report.
     */
    private val resultSubject = BehaviorSubject.create<Boolean>()
    internal lateinit var billingClient: BillingClient
    /**
     * Assigned by showConsentForm before load() is called, so the listener's show() in
     * onConsentFormLoaded acts on the form just built.
     */
    lateinit var consentForm: ConsentForm

    init {
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                when {
                    // Only successful updates with a non-null list are handled; cancelled or
                    // failed updates emit nothing, so the subject keeps its previous value.
                    billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                        purchases.forEach {
                            if (it.skus.contains(KEY_ADS_DISABLE)) {
                                if (verify(it, base64key)) {
                                    // This path only pushes true; a false reaches subscribers only
                                    // from checkPurchaseFlow.
                                    resultSubject.onNext(true)
                                }
                            }
                        }
                }
            }
        billingClient = BillingClient.newBuilder(appContext)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
    }

    /**
     * hide() hands out a plain Observable, so callers can read the subject but cannot push values
     * into it.
     */
    override fun getFeatureResult(): Observable<Boolean> = resultSubject.hide()

    override fun checkPurchase(): Single<Boolean> = Single.create { emitter ->
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { _, purchases ->
                    var hasAds = false
                    purchases.forEach {
                        if (it.skus.contains(KEY_ADS_DISABLE)) {
                            if (verify(it, base64key)) {
                                hasAds = true
                            }
                        }
                    }
                    // Emits once, after every returned purchase is scanned; with two purchases
                    // where only the second has the SKU and a valid signature, the result is still
                    // true.
                    emitter.onSuccess(hasAds)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Runs the same check as checkPurchase, but sends the answer to resultSubject instead of
     * returning it, so callers read it through getFeatureResult.
     */
    override suspend fun checkPurchaseFlow() {
        var hasAds = false
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { _, purchases ->
                    purchases.forEach {
                        if (it.skus.contains(KEY_ADS_DISABLE)) {
                            if (verify(it, base64key)) {
                                hasAds = true
                            }
                        }
                    }
                    resultSubject.onNext(hasAds)
                }
            }

            override fun onBillingServiceDisconnected() {
                // On disconnect the subject gets the current hasAds, which is false unless a query
                // already found a verified purchase.
                resultSubject.onNext(hasAds)
            }
        })
    }

    override fun launchBillingFlow(activity: Activity) {
        val billingStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The product lookup runs only after a successful setup; any other response code
                // drops the purchase attempt without a signal to the caller.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuList = ArrayList<String>()
                    skuList.add(KEY_ADS_DISABLE)
                    val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP).build()

                    // Asks for details of just the ad-removal SKU and launches the flow with the
                    // first entry; a null or empty list launches nothing.
                    billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
                        if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0]).build()
                            billingClient.launchBillingFlow(activity, flowParams)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        }
        billingClient.startConnection(billingStateListener)
    }

    /**
     * Resolves true only when the location is in the EEA or unknown and the consent status is
     * still UNKNOWN; a failed update resolves false instead of an error.
     */
    override fun needConsentForm(): Single<Boolean> {
        val information = ConsentInformation.getInstance(appContext)
        return Single.create { emitter ->
            information.requestConsentInfoUpdate(
                publisherIds,
                object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        val needConsent = information.isRequestLocationInEeaOrUnknown &&
                                consentStatus == ConsentStatus.UNKNOWN
                        emitter.onSuccess(needConsent)
                    }

                    override fun onFailedToUpdateConsentInfo(reason: String) {
                        emitter.onSuccess(false)
                    }
                })
        }
    }

    /**
     * withPay adds the ad-free choice; choosing it calls launchBillingFlow, which casts context to
     * Activity, and runCatching swallows a failed cast.
     */
    override fun showConsentForm(context: Context, withPay: Boolean) {
        val listener = object : ConsentFormListener() {
            override fun onConsentFormLoaded() {
                runCatching { consentForm.show() }
            }

            override fun onConsentFormClosed(
                consentStatus: ConsentStatus?,
                userPrefersAdFree: Boolean?
            ) {
                if (userPrefersAdFree == true) {
                    runCatching { launchBillingFlow(context as Activity) }
                }
            }
        }
        val builder = ConsentForm.Builder(context, getPolicyUrl())
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
        if (withPay) {
            builder.withAdFreeOption()
        }
        consentForm = builder.withListener(listener).build()
        consentForm.load()
    }

    /**
     * Returns null when policyLink is not a valid URL; the stack trace is printed and the null is
     * passed on to ConsentForm.Builder.
     */
    private fun getPolicyUrl(): URL? = try {
        URL(policyLink)
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        null
    }
}
