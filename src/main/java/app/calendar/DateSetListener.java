package app.calendar;

import java.util.Calendar;

/** Receives the date chosen in a date picker. */
public interface DateSetListener {
    void applyDate(Calendar date, int requestCode);
}
