// Stand-in for the Google Consent SDK's ConsentFormListener.
package com.google.ads.consent;

/**
 * Unlike the Consent SDK's class, this has no opened or error callback.
 */
public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
