// Stand-in for the Google User Messaging Platform (consent) SDK, which is not served here. It asks
// no server and shows no form: the consent status is held in memory.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    /** Shared by every instance, as the device keeps one consent state. */
    private static int consentStatus = ConsentStatus.NOT_REQUIRED;

    ConsentInformation() {
    }

    public static final class ConsentStatus {

        public static final int UNKNOWN = 0;

        public static final int REQUIRED = 1;

        public static final int NOT_REQUIRED = 2;

        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {

        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** For tests: sets the status reported from now on (NOT_REQUIRED unless set). */
    public static void setConsentStatus(int status) {
        consentStatus = status;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    /**
     * An unknown status (after reset) is answered with NOT_REQUIRED; the success listener runs at
     * once.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            consentStatus = ConsentStatus.NOT_REQUIRED;
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    /** A form is offered only while consent is required. */
    public boolean isConsentFormAvailable() {
        return consentStatus == ConsentStatus.REQUIRED;
    }

    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }
}
