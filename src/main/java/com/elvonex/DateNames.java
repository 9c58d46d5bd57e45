package com.elvonex;

/**
 * Weekday and month names of the Hindu lunisolar calendar, read from the string arrays when the
 * class is first used. Weekday 0 is Sunday and month 0 is the first month.
 */
final class DateNames {

    static final String[] weekdayNames = Globals.getContext().getResources().getStringArray(R.array.hindu_calendar_week_name);

    static final String[] monthNames = Globals.getContext().getResources().getStringArray(R.array.hindu_calendar_month_name);

    private DateNames() {
    }
}
