/*
 * Asks its AlarmNotifier to reschedule alarms with mode -1 and both flags true; each listed code
 * and the default case make that same call, so the code value does not change what runs.
 */
package com.elvonex;

public final class CodedRefreshRunnable implements Runnable {
    public final int code;
    public final AlarmNotifier target;

    public CodedRefreshRunnable(final AlarmNotifier target, final int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0: target.scheduleAlarms(-1, true, true); break;
            case 1: target.scheduleAlarms(-1, true, true); break;
            case 2: target.scheduleAlarms(-1, true, true); break;
            case 3: target.scheduleAlarms(-1, true, true); break;
            case 4: target.scheduleAlarms(-1, true, true); break;
            default: target.scheduleAlarms(-1, true, true);break;
        }
    }

}
