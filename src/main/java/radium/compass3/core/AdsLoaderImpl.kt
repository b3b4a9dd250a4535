/*
 * Loads AdMob interstitial ads and hands each result to the caller's callback. load stores the
 * callback in mCallback, builds a request and passes one shared InterstitialAdLoadCallback. That
 * callback forwards the loaded ad, or null on failure, to whichever callback is stored when the
 * SDK answers. release clears both fields, after which load sends no request at all.
 */
package radium.compass3.core

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdsLoaderImpl(private val context: Context) : AdsLoader {

    private var mCallback: ((InterstitialAd?) -> Unit)? = null
    override suspend fun load(
        adsInterstitialId: String,
        isPa: Boolean,
        callback: (InterstitialAd?) -> Unit
    ) {
        // Overwritten on every call, so if two loads overlap, both results go to the newest
        // callback.
        mCallback = callback
        // When isPa is true a plain request is sent; otherwise the AdMob adapter extra "npa" set
        // to "1" is attached, which asks for non-personalized ads.
        val request = if (isPa) {
            AdRequest.Builder().build()
        } else {
            val extras = Bundle()
            extras.putString("npa", "1")
            AdRequest.Builder()
                .addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                )
                .build()
        }
        // Null after release(), in which case this returns without loading and the callback is
        // never invoked.
        adLoadCallback?.let {
            InterstitialAd.load(
                context,
                adsInterstitialId,
                request,
                it
            )
        }
    }

    override fun release() {
        adLoadCallback = null
        mCallback = null
    }

    /**
     * Created once per instance and reused by every load; it reads mCallback at delivery time
     * rather than capturing the callback of one call.
     */
    private var adLoadCallback: InterstitialAdLoadCallback? = object :
        InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            mCallback?.invoke(null)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            mCallback?.invoke(interstitialAd)
        }
    }
}
