package app.calendar;

/** Told when the calendar access setting is answered. */
public interface ToggleListener {
    void onToggle(boolean checked);
}
