package com.google.android.gms.internal.ads;

import android.widget.TextView;

public abstract class AppUtils {

    public static boolean isStringResourceEqual(int stringId, String s) {
        return zc.s(stringId, s);
    }

    public static boolean isTextEqual(TextView textView, String s) {
        return zc.u(textView, s);
    }
}
