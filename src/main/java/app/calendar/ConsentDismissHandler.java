package app.calendar;

import android.app.Activity;

import com.elvonex.ConsentHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * After the form closes, finishes the flow if consent was obtained, or loads the form again.
 */
public final class ConsentDismissHandler implements ConsentForm.OnConsentFormDismissedListener {

    private final ConsentHelper helper;

    private final Activity activity;

    public ConsentDismissHandler(ConsentHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        ConsentHelper.requestConsentForm(helper, activity);
    }
}
