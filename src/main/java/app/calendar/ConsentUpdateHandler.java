/*
 * Carries the success path of the consent flow: updated consent information leads to
 * loadFormIfAvailable, a loaded form leads to showConsentForm, and ConsentDismissHandler then
 * requests the form again after each dismissal.
 */
package app.calendar;

import android.app.Activity;

import com.elvonex.ConsentHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Moves the consent flow on once the consent information is updated or the form is loaded.
 */
public final class ConsentUpdateHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    private final ConsentHelper helper;

    private final Activity activity;

    public ConsentUpdateHandler(ConsentHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentHelper.loadFormIfAvailable(helper, activity);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The activity captured at construction hosts the form, so the handler must be built with
        // the activity that is on screen.
        ConsentHelper.showConsentForm(helper, activity, consentForm);
    }
}
