package holiday;

import java.util.ArrayList;

import calendar.LunisolarTables;

/** The day code that a type-1 record of calendar.LunisolarTables puts on a date: its code's list index plus one, or -1. */
public final class DayCodeCalculator {
    private int dayCode = -1;

    /** monthIndex comes from LunisolarTables.monthIndex and timezoneOffset from LunisolarTables.timezoneOffset. */
    public DayCodeCalculator(int monthIndex, int dayOfMonth, int timezoneOffset) {
        ArrayList record = LunisolarTables.parseRecord(1, monthIndex, dayOfMonth, timezoneOffset);
        // Index 0 holds the offset of the record for this very day, and index 3 its code index.
        if (((Integer) record.get(0)).intValue() >= 0) {
            this.dayCode = ((Integer) record.get(3)).intValue() + 1;
        }
    }

    public int getDayCode() {
        return this.dayCode;
    }
}
