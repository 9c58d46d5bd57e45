package app.calendar;

import java.util.ArrayList;

import calendar.LunisolarTables;

/** The name of the special day that a type-2 record of calendar.LunisolarTables puts on a date, or "". */
public final class LunarNameInfo {
    private String name = "";

    /** monthIndex comes from LunisolarTables.monthIndex and timezoneOffset from LunisolarTables.timezoneOffset. */
    public LunarNameInfo(int monthIndex, int dayOfMonth, int timezoneOffset) {
        ArrayList record = LunisolarTables.parseRecord(2, monthIndex, dayOfMonth, timezoneOffset);
        // Index 0 holds the offset of the record for this very day, and index 3 its name index.
        if (((Integer) record.get(0)).intValue() >= 0) {
            this.name = (String) LunisolarTables.dayNames.get(((Integer) record.get(3)).intValue());
        }
    }

    public String getName() {
        return this.name;
    }
}
