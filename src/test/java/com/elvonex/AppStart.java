package com.elvonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app under Robolectric as Android would: the launcher, and each screen that a screen starts. */
final class AppStart {

    private AppStart() {
    }

    /** Lets the main looper run for the given seconds (posted runnables, the splash delay, finished tasks). */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the launcher activity, lets its delay pass and returns the initial calendar screen it opens. */
    static Activity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(4);
        return follow(splash);
    }

    /** Creates, starts and resumes the activity that the given one started last, with that intent. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle(2);
            awaitLoad();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle(2);
        awaitLoad();
    }

    /** Waits while a screen's progress dialog (R.layout.dialog_progress) shows, that is until its background load is done. */
    static void awaitLoad() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(
                d -> d.isShowing() && hasProgressBar(d.getWindow().getDecorView())));
    }

    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasProgressBar(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper run until the condition holds (background tasks post back in real time), at most ~10 s. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(1);
        }
    }

    /**
     * Clears what a new process starts without but a test's JVM keeps from the last test's app: the
     * database helper (bound to that app's data folder) and the FileProvider's roots.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(CalendarDbHelper.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }
}
