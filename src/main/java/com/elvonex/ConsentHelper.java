/*
 * Wraps the User Messaging Platform consent flow behind one stored callback. requestConsentUpdate
 * stores the callback and asks for fresh consent information, passing handler objects built from
 * this helper and the activity. The static methods then either load and show the consent form or
 * run the stored callback directly, and form failure and completion both end in that callback. The
 * callback field is only set by requestConsentUpdate, so that call must come before any static
 * method that executes it.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.calendar.ConsentDismissHandler;
import app.calendar.ConsentFailureHandler;
import app.calendar.ConsentUpdateHandler;

public final class ConsentHelper {

    private final Context context;

    private final ConsentInformation consentInfo;

    private ConsentForm consentForm;

    private final ConsentRequestParameters requestParams;

    private Callback finishConsent;

    ConsentHelper() {
        this.context = Globals.getContext();

        ConsentRequestParameters.Builder parametersBuilder;
        // When the consent type preference equals the second configured item value, requests use
        // EEA debug geography and a test device id; otherwise they carry the under-age tag set to
        // false.
        if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_ump_consent_type_key)).equals(context.getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[1])) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(context)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(context.getResources().getString(R.string.admob_test_device_id_pixel5_knj_debug_by_hp))
                    .build();

            parametersBuilder = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings);
        } else {
            parametersBuilder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        }

        this.requestParams = parametersBuilder.build();
        this.consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    final boolean isConsentObtained() {
        // NOT_REQUIRED counts as obtained, so a status that needs no consent is treated the same
        // as given consent.
        return (this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED
                || this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED);
    }

    final void requestConsentUpdate(final Activity activity, final Callback completeConsent) {
        this.finishConsent = completeConsent;

        ConsentInformation.OnConsentInfoUpdateSuccessListener consentInfoUpdateSuccess
                = new ConsentUpdateHandler(this, activity);
        ConsentInformation.OnConsentInfoUpdateFailureListener consentInfoUpdateFailure
                = new ConsentFailureHandler(this);

        consentInfo.requestConsentInfoUpdate(activity, requestParams, consentInfoUpdateSuccess, consentInfoUpdateFailure);
    }

    final void resetConsent() {
        // Clears the stored consent state, so the next update request starts as if no choice had
        // been made.
        consentInfo.reset();
    }

    public static void requestConsentForm(ConsentHelper helper, Activity activity) {
        // Only OBTAINED skips loading; every other status goes on to load the form.
        if (helper.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            helper.finishConsent.execute();
            return;
        }

        ConsentUpdateHandler consentInfoUpdateSuccess = new ConsentUpdateHandler(helper, activity);
        ConsentFailureHandler consentInfoUpdateFailure = new ConsentFailureHandler(helper);

        UserMessagingPlatform.loadConsentForm(helper.context, consentInfoUpdateSuccess, consentInfoUpdateFailure);
    }

    public static void loadFormIfAvailable(ConsentHelper helper, Activity activity) {
        // With no form available the flow ends here with the callback.
        if (!helper.consentInfo.isConsentFormAvailable()) {
            helper.finishConsent.execute();
            return;
        }

        ConsentUpdateHandler consentInfoUpdateSuccess = new ConsentUpdateHandler(helper, activity);
        ConsentFailureHandler consentInfoUpdateFailure = new ConsentFailureHandler(helper);

        UserMessagingPlatform.loadConsentForm(helper.context, consentInfoUpdateSuccess, consentInfoUpdateFailure);
    }

    public static void showConsentForm(ConsentHelper helper, Activity activity, ConsentForm form) {
        // The form is kept on the helper before the status check; when the status is not REQUIRED
        // nothing is shown and the callback is not run here.
        helper.consentForm = form;

        // すでに同意されている場合、フォームの表示を避ける。
        if (helper.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentDismissHandler onConsentFormDismissedListener
                    = new ConsentDismissHandler(helper, activity);

            // フォームを表示
            helper.consentForm.show(activity, onConsentFormDismissedListener);
        }
    }

    public static void onFormFailed(ConsentHelper helper) {
        helper.finishConsent.execute();
    }

    public static void completeConsent(ConsentHelper helper) {
        helper.finishConsent.execute();
    }
}
