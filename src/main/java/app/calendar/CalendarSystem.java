package app.calendar;

import com.elvonex.CalendarBase;

/** The base of the calendar arithmetic helpers that set no time. */
public abstract class CalendarSystem extends CalendarBase {

    protected CalendarSystem() {
    }
}
