package com.elvonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.calendar.RefreshListener2;
import app.calendar.RetryLauncher;

/**
 * One-shot timer on a Handler. When the delay has passed it calls the listener's onRefreshTick,
 * hands the intent and counters back to the launcher's launchWithRetry, or, for a closed wake-up
 * screen, resets the mode so that the next alarm can open one, depending on the constructor used.
 * The mode is kept for the launcher.
 */
public final class RefreshTimer implements Runnable {

    private final int mode;
    private final Handler handler;
    private final RefreshListener2 listener;
    private final RetryLauncher launcher;
    private final Activity activity;
    private final Intent intent;
    private final int attempt;
    private final int limit;
    private int delay;

    RefreshTimer(int mode, Handler handler, RefreshListener2 listener) {
        this.mode = mode;
        this.handler = handler;
        this.listener = listener;
        this.launcher = null;
        this.activity = null;
        this.intent = null;
        this.attempt = 0;
        this.limit = 0;
    }

    RefreshTimer(int mode, Intent intent, int attempt, int limit, Handler handler, RetryLauncher launcher) {
        this.mode = mode;
        this.handler = handler;
        this.listener = null;
        this.launcher = launcher;
        this.activity = null;
        this.intent = intent;
        this.attempt = attempt;
        this.limit = limit;
    }

    /** Resets the application's mode when the delay has passed. */
    RefreshTimer(Activity activity, Handler handler) {
        this.mode = 0;
        this.handler = handler;
        this.listener = null;
        this.launcher = null;
        this.activity = activity;
        this.intent = null;
        this.attempt = 0;
        this.limit = 0;
    }

    /** Delay in milliseconds. */
    final void setDelay(int delay) {
        this.delay = delay;
    }

    final void start() {
        handler.postDelayed(this, delay);
    }

    @Override
    public final void run() {
        if (launcher != null) {
            launcher.launchWithRetry(mode, intent, attempt, limit);
        } else if (listener != null) {
            listener.onRefreshTick();
        } else if (activity != null) {
            ((Globals) activity.getApplicationContext()).resetMode();
        }
    }
}
