// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here. It asks
// no server and shows no form: the consent status is held in memory.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {

    ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }

    /**
     * Stands for a user who gives consent: the status becomes OBTAINED and the form is dismissed
     * at once.
     */
    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        ConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        dismissedListener.onConsentFormDismissed(null);
    }
}
