package app.calendar;

import android.content.Intent;

/** Launches an intent again when a retry timer fires. */
public interface RetryLauncher {
    void launchWithRetry(int mode, Intent intent, int killerPid, int count);
}
