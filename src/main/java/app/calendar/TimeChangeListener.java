package app.calendar;

import java.util.Calendar;

/** Receives the time chosen in a time picker. */
public interface TimeChangeListener {
    void onTimeChanged(Calendar time, int requestCode);
}
