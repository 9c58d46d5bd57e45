package com.elvonex;

/**
 * Runs after a time, date, time-zone, boot or update broadcast: world-time entries are moved to
 * the current time difference, then every alarm is armed again as after a reboot.
 */
public final class TimezoneRunnable implements Runnable {

    public final int mode;

    public TimezoneRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        CalendarDao.adjustWorldTimeCalendars();
        new RescheduleTask(mode).run();
    }
}
