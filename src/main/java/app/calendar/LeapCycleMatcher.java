package app.calendar;

import calendar.LunisolarTables;

/** Tells whether a type-3 record of calendar.LunisolarTables falls on a date. */
public final class LeapCycleMatcher {
    private boolean found = false;

    /** month runs from 1 to 12, and timezoneOffset comes from LunisolarTables.timezoneOffset. */
    public LeapCycleMatcher(int year, int month, int dayOfMonth, int timezoneOffset) {
        // Index 0 holds the offset of the record for this very day, or -1.
        this.found = ((Integer) LunisolarTables.parseRecord(3, LunisolarTables.monthIndex(year, month), dayOfMonth, timezoneOffset).get(0)).intValue() >= 0;
    }

    public boolean isFound() {
        return this.found;
    }
}
