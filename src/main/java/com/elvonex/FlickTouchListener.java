/*
 * Turns a touch from press to release into a navigation index for the IndexListener, keyed to the
 * dominant axis of the move. A vertical flick of more than 100 pixels sends 1 upward and 2
 * downward, only when the flick setting is "1". A horizontal one sends 3 leftward and 4 rightward
 * when the setting is "1" or "2". A move with no horizontal change, no vertical change or equal
 * change on both axes sends nothing, and a dominant axis under the threshold does not fall back to
 * the other axis.
 */
package com.elvonex;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.IndexListener;


final class FlickTouchListener implements View.OnTouchListener {
    /**
     * Press position saved on ACTION_DOWN and read on the following ACTION_UP.
     */
    private float downX;
    private float downY;
    private IndexListener navigator = null;

    FlickTouchListener(IndexListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // getAction is not masked, so multi-touch pointer events match neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float upX = event.getX();
                final float upY = event.getY();
                // Screen y grows downward, so a larger press y than release y is an upward move.
                if (downY > upY) {
                    if (downX > upX) {
                        // Vertical travel is larger here, so only the vertical threshold and
                        // setting "1" count.
                        if ((downY - upY) > (downX - upX)) {
                            if (downY > (upY + 100) &&
                                    CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1")) {
                                navigator.onIndexChanged(1);
                            }
                        } else if ((downY - upY) < (downX - upX)) {
                            // Example: press (500, 800) and release (300, 760) give 40 vertical
                            // and 200 horizontal, and 500 > 400 sends 3 when the setting is "1" or
                            // "2".
                            if (downX > (upX + 100) &&
                                    (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1") ||
                                            CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("2"))) {

                                navigator.onIndexChanged(3);

                            }
                        }
                    } else if (downX < upX) {
                        if ((downY - upY) > (upX - downX)) {
                            if (downY > (upY + 100) &&
                                    CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1")) {
                                navigator.onIndexChanged(1);
                            }
                        } else if ((downY - upY) < (upX - downX)) {
                            if (upX > (downX + 100) &&
                                    (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1") ||
                                            CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("2"))) {

                                navigator.onIndexChanged(4);

                            }
                        }
                    }
                } else if (downY < upY) {
                    if (downX > upX) {
                        if ((upY - downY) > (downX - upX)) {
                            if (upY > (downY + 100) &&
                                    CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1")) {
                                navigator.onIndexChanged(2);
                            }
                        } else if ((upY - downY) < (downX - upX)) {
                            if (downX > (upX + 100) &&
                                    (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1") ||
                                            CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("2"))) {

                                navigator.onIndexChanged(3);

                            }
                        }
                    } else if (downX < upX) {
                        if ((upY - downY) > (upX - downX)) {
                            if (upY > (downY + 100) &&
                                    CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1")) {
                                navigator.onIndexChanged(2);
                            }
                        } else if ((upY - downY) < (upX - downX)) {
                            if (upX > (downX + 100) &&
                                    (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("1") ||
                                            CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_screentransitionflick_key)).equals("2"))) {

                                navigator.onIndexChanged(4);

                            }
                        }
                    }

                }
                break;
        }
        // Returning false leaves the event to the view's own handling, so the release is seen only
        // when that handling takes the gesture at ACTION_DOWN.
        return false;
    }
}
