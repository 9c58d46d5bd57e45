package app.calendar;

/** Told when the alarm reminder request is skipped. */
public interface AlarmNotifier {
    void onAlarmReminderSkipped();
}
