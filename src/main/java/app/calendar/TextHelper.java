package app.calendar;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelper;

/** Compares a string resource with a text. */
public class TextHelper {

    protected TextHelper() {
    }

    /** True when the string resource resId equals text. */
    public static boolean matchesScheduleString(Context context, int resId, String text) {
        return AppHelper.isStringEqual(context, resId, text);
    }

    /** The same test as matchesScheduleString, for the settings screen. */
    public static boolean matchesSettingString(Context context, int resId, String text) {
        return matchesScheduleString(context, resId, text);
    }
}
