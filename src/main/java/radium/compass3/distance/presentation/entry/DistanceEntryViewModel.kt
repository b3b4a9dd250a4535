/*
 * Contract for the distance entry screen: streams of ads, ad-shown signals and background images,
 * one-shot consent, rate and measure-choice events, and actions for measure setup, ads, rating and
 * navigation.
 */
package radium.compass3.distance.presentation.entry

import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.net.URL

import kotlinx.coroutines.flow.SharedFlow

import radium.compass3.core.SingleLiveEvent

interface DistanceEntryViewModel {
    val interstitialAdFlow: SharedFlow<InterstitialAd>
    val wasAdsShowed: SharedFlow<Unit>
    val backgroundImages: SharedFlow<List<String>>
    val consentForm: SingleLiveEvent<URL>
    val rateDialog: SingleLiveEvent<Unit>
    val choiceMeasureSystem: SingleLiveEvent<Unit>

    fun setMeasure(value: Int)
    fun setMeasureCancel()
    fun loadAds(consentStatus: ConsentStatus)
    fun adsShowed()
    fun rate()
    /**
     * back through openVideo share their names and parameters with the DistanceRouter methods.
     */
    fun back()
    fun finish()
    fun openSettings()
    fun openMeasure(isCameraGranted: Boolean)
    fun openWebView(url: String)
    fun openVideo(url: String)
}
