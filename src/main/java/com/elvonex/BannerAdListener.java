/*
 * Paces banner reload retries: each failed load arms the owner's timer with 1000 ms for the first
 * ten failures, 2000 ms for the next ten and 3000 ms after that. A successful load marks the owner
 * loaded by setting retryCount to -1.
 */
package com.elvonex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class BannerAdListener extends AdListener {
    final AdBannerController owner;

    BannerAdListener(final AdBannerController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {
        if (owner.retryCount < 10) {
            owner.retryTimer.setDelay(1000);
        } else if (owner.retryCount >= 10 && owner.retryCount < 20) {
            owner.retryTimer.setDelay(2000);
        } else if (owner.retryCount >= 20) {
            owner.retryTimer.setDelay(3000);
        }
        owner.retryCount = owner.retryCount + 1;
        owner.retryTimer.start();
    }

    @Override
    public final void onAdLoaded() {
        owner.retryCount = -1;
    }
}
