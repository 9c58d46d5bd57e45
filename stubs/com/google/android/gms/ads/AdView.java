// Stand-in for the Google Mobile Ads SDK, which is not served here. It fetches and shows no ads:
// the view stays empty, and a load only reports success or failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private static boolean loadsFail;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** For tests: true makes every later load fail, false (the default) makes it succeed. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Reports the result to the listener at once. */
    public void loadAd(AdRequest adRequest) {
        if (adListener == null) {
            return;
        }
        if (loadsFail) {
            adListener.onAdFailedToLoad(new LoadAdError());
        } else {
            adListener.onAdLoaded();
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
