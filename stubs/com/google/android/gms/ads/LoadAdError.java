// Stand-in for the Google Mobile Ads SDK, which is not served here. It fetches and shows no ads.
package com.google.android.gms.ads;

public final class LoadAdError {

    LoadAdError() {
    }
}
