package app.calendar;

import com.elvonex.CalendarEvent;

/** Receives the schedule cycle loaded by a background request. */
public interface OnStatusListener {
    void onScheduleCycleLoaded(CalendarEvent event);
}
