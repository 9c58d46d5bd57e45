/*
 * Calls scheduleAlarms on its AlarmNotifier with the mode given at construction and both flags
 * true.
 */
package com.elvonex;

public final class RefreshRunnable implements Runnable {
    public final AlarmNotifier target;
    public final int mode;


    public RefreshRunnable(final AlarmNotifier target, final int wakeMode) {
        this.target = target;
        mode = wakeMode;
    }

    @Override
    public final void run() {
        target.scheduleAlarms(mode, true, true);
    }

}
