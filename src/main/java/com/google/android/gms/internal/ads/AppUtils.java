/*
 * Two static pass-throughs to AppHelper: one compares a string resource with s, the other compares
 * the text of a view with s.
 */
package com.google.android.gms.internal.ads;

import android.widget.TextView;

public abstract class AppUtils {

    public static boolean isStringResourceEqual(int stringId, String s) {
        return AppHelper.isAppStringEqual(stringId, s);
    }

    public static boolean isTextEqual(TextView textView, String s) {
        return AppHelper.isTextEqual(textView, s);
    }
}
