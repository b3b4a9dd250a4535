// Stand-in for the Google Consent SDK (consent-library), which the registry does not serve.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
