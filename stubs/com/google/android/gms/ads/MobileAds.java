// Stand-in for the Google Mobile Ads SDK, which is not served here. It fetches and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /** Reports the initialisation as complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** The stand-in requests nothing, so the configuration is not kept. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
