// Stand-in for the Google Cast SDK (play-services-cast), which is not served here: the options of
// an application launch.
package com.google.android.gms.cast;

public class LaunchOptions {

    private boolean relaunchIfRunning;

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }
}
