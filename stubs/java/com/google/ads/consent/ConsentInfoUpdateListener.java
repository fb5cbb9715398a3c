// Stand-in for the Google ad-consent SDK (an ad service, not rebuilt): no location service is at
// hand, so every user counts as in the EEA, and the form is a plain dialog of the given options.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
