// Stand-in for the Google Consent SDK's ConsentForm: instead of Google's web form, a plain dialog offers the
// options it was built with; the choice is stored and handed to the listener when the form closes.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers the chosen options in a list dialog titled with the privacy-policy URL instead of
 * Google's web form. load() reports the form loaded at once rather than after fetching it. show()
 * opens even without a prior load, whereas Google's form reports an error if it is not loaded yet.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        if (builder.listener != null) builder.listener.onConsentFormLoaded();
    }

    public void show() {
        List<String> names = new ArrayList<>();
        List<ConsentStatus> statuses = new ArrayList<>();
        if (builder.personalized) { names.add("Personalized ads"); statuses.add(ConsentStatus.PERSONALIZED); }
        if (builder.nonPersonalized) { names.add("Non-personalized ads"); statuses.add(ConsentStatus.NON_PERSONALIZED); }
        if (builder.adFree) { names.add("Ad-free"); statuses.add(ConsentStatus.UNKNOWN); }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.privacyPolicy == null ? "Ads" : builder.privacyPolicy.toString())
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = statuses.get(which);
                    ConsentInformation.getInstance(builder.context).setConsentStatus(status);
                    if (builder.listener != null) {
                        builder.listener.onConsentFormClosed(status, builder.adFree && which == names.size() - 1);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyPolicy;
        private ConsentFormListener listener;
        private boolean personalized, nonPersonalized, adFree;

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
