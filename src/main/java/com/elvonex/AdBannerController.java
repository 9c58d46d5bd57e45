/*
 * Shows one banner ad in one of two layout containers and keeps it loading through the host's
 * lifecycle. The constructor chooses the container and fallback text and hides the other pair, or
 * hides all of them below API 14 or on television. handleLifecycle then drives setup, resume,
 * pause and teardown by an ordinal. setupAds builds the AdView, request and retry timer and starts
 * the first load; BannerAdListener sets retryCount and arms retryTimer, whose ticks reach
 * onRefreshTick to reload with the same request.
 */
package com.elvonex;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;

import app.calendar.AdsInitListener;
import app.calendar.RefreshListener2;

public final class AdBannerController implements RefreshListener2 {

    private LinearLayout container = null;
    private TextView fallbackView = null;
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Shared with BannerAdListener: -1 once an ad has loaded, otherwise the number of failed loads
     * since setupAds reset it to 0.
     */
    int retryCount;
    /**
     * Timer whose ticks call onRefreshTick; BannerAdListener sets its delay before each start.
     */
    RefreshTimer retryTimer;

    public AdBannerController(LinearLayout phoneContainer, LinearLayout tabletContainer, TextView phoneFallback, TextView tabletFallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                CalendarUtils.isTelevision()) {
            this.container = null;
            this.fallbackView = null;

            phoneContainer.setVisibility(View.GONE);
            if (phoneFallback != null) phoneFallback.setVisibility(View.GONE);

            tabletContainer.setVisibility(View.GONE);
            if (tabletFallback != null) tabletFallback.setVisibility(View.GONE);

            return;
        }

        // A value of 1 keeps the first (phone) pair; any other value keeps the second pair.
        if (CalendarUtils.isTabletLayout() == 1) {
            this.container = phoneContainer;
            this.fallbackView = phoneFallback;

            tabletContainer.setVisibility(View.GONE);
            if (tabletFallback != null) tabletFallback.setVisibility(View.GONE);

        } else {
            this.container = tabletContainer;
            this.fallbackView = tabletFallback;

            phoneContainer.setVisibility(View.GONE);
            if (phoneFallback != null) phoneFallback.setVisibility(View.GONE);
        }

        // Both branches above assign container, so it is non-null here; the fallback view stays
        // optional.
        this.container.setVisibility(View.VISIBLE);
        if (this.fallbackView != null)
            this.fallbackView.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on the constructor having chosen container; this guard matches the constructor's, so
     * container is non-null past it.
     */
    private void setupAds(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                CalendarUtils.isTelevision()) {
            this.adView = null;
            return;
        }

        MobileAds.initialize(context, new AdsInitListener());

        final ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_sol22_knj));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_501so));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_sov36_knj_release));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_sov36_knj_debug));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_pixel5_knj_release));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_pixel5_knj_debug));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_pixel5_knj_debug_by_hp));
        testDeviceIds.add(context.getResources().getString(R.string.admob_test_device_id_nexus7_1b16));

        // Set before any load, so requests from the listed devices are served as test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
        );

        adView = null;
        adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.admob_unit_id));

        if (CalendarUtils.isTelevision()) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else if (CalendarUtils.isTabletLayout() == 1) {
            adView.setAdSize(AdSize.BANNER);
        } else if (CalendarUtils.isTabletLayout() == 0) {
            adView.setAdSize(AdSize.FULL_BANNER);
        }

        container.removeView(adView);
        container.addView(adView);

        adRequest = null;

        adRequest = new AdRequest.Builder().build();

        // Starting at 0 makes the first ten failures wait 1000 ms in BannerAdListener.
        retryCount = 0;

        retryTimer = null;
        retryTimer = new RefreshTimer(1, new Handler(), this);

        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(adRequest);
    }

    static void initializeAds() {
        MobileAds.initialize(Globals.getContext());
    }

    /**
     * Ordinal 0 sets up, 1 resumes, 2 pauses and 3 removes and destroys the ad; other values do
     * nothing.
     */
    public final void handleLifecycle(final Context context, final int fragmentOrdinal) {
        switch (fragmentOrdinal) {
            case 0:
                setupAds(context);
                break;
            case 1:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                        CalendarUtils.isTelevision()) {
                    adView = null;
                    return;
                }

                if (adView == null) setupAds(context);

                // Resume and pause apply only after a successful load, when retryCount is -1.
                if (retryCount < 0) adView.resume();
                break;
            case 2:
                if (adView == null) return;

                if (retryCount < 0) adView.pause();
                break;
            case 3:
                if (adView == null) return;

                // The ad is detached from its container before destroy, so the layout no longer
                // holds the view.
                container.removeView(adView);
                adView.removeAllViews();
                adView.destroy();
                break;
        }

    }

    /**
     * Reloads with the request built in setupAds, so setupAds must have run before the timer
     * ticks.
     */
    @Override
    public final void onRefreshTick() {
        adView.loadAd(adRequest);
    }
}
