// Stand-in for the Google Mobile Ads SDK, which is not served here. It fetches and shows no ads.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    public static final AdSize FULL_BANNER = new AdSize();

    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
