// Stand-in for the Google Consent SDK's ConsentInformation. Google's consent server cannot be reached here,
// so an update fails and the location counts as outside the EEA, unless a test has set the answer with
// setDebugGeography and setConsentStatus.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public enum DebugGeography { DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) instance = new ConsentInformation(application);
        return instance;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (debugGeography == DebugGeography.DEBUG_GEOGRAPHY_DISABLED) {
            listener.onFailedToUpdateConsentInfo("Could not reach the consent server");
        } else {
            listener.onConsentInfoUpdated(consentStatus);
        }
    }

    /**
     * An unknown location counts as outside the EEA here; the SDK answers true while the location
     * is unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }
}
