package app.calendar;

/** Told when the alarm access setting is answered. */
public interface VisibilityListener {
    void onAlarmToggle(boolean checked);
}
