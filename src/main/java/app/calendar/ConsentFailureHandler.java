/*
 * Serves as both failure callbacks of the consent flow: a failed consent information update ends
 * the flow at once, while a failed form load is reported through ConsentHelper.onFormFailed.
 */
package app.calendar;

import com.elvonex.ConsentHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Ends the consent flow when the update or the form load fails.
 */
public final class ConsentFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {

    private final ConsentHelper helper;

    public ConsentFailureHandler(ConsentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // The FormError is dropped; only the helper is passed on.
        ConsentHelper.completeConsent(helper);
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        ConsentHelper.onFormFailed(helper);
    }
}
