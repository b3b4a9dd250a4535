/*
 * Queries the Google consent SDK and reports a pair of the location-in-EEA-or-unknown flag and the
 * consent status. request initializes Mobile Ads, then asks ConsentInformation to update for the
 * given publisher ids. The answer arrives through the SDK listener rather than as a return value.
 */
package radium.compass3.core

import android.content.Context
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds

class ConsentInfoImpl(
    private val context: Context,
    private val publisherIds: Array<String>
) : ConsentInfo {

    override suspend fun request(
        callback: (Pair<Boolean, ConsentStatus>) -> Unit
    ) {
        // The empty completion listener means the consent update is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(context) {}
        val consentInformation = ConsentInformation.getInstance(context)

        consentInformation.requestConsentInfoUpdate(
            publisherIds,
            object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                    // The flag is read when the update arrives, so it reflects the just-updated
                    // consent information.
                    callback(
                        Pair(
                            ConsentInformation.getInstance(context)
                                .isRequestLocationInEeaOrUnknown,
                            consentStatus
                        )
                    )
                }

                override fun onFailedToUpdateConsentInfo(reason: String) {
                    // The failure reason is dropped; the caller gets false with UNKNOWN, which
                    // looks the same as a successful lookup returning those values.
                    callback(
                        Pair(false, ConsentStatus.UNKNOWN)
                    )
                }
            })
    }
}
