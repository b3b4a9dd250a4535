/*
 * Declares an interstitial ad loader that reports a nullable ad through a callback, plus a release
 * call.
 */
package radium.compass3.core

import com.google.android.gms.ads.interstitial.InterstitialAd

interface AdsLoader {

    suspend fun load(
        adsInterstitialId: String,
        isPa: Boolean,
        callback: (InterstitialAd?) -> Unit
    )

    fun release()
}
