package app.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import calendar.LunisolarTables;

/**
 * The lunisolar date of a day, counted on from the last type-3 record of calendar.LunisolarTables on or
 * before it: year, month, leap flag, day, and the day's place 1 to 6 in the six-day cycle. The year is -1
 * when no record is found.
 */
public final class LunarCycleInfo {
    private int offset = -1;
    private int start = -1;
    private boolean leap = false;
    private int end = -1;
    private int day = -1;

    /** monthIndex comes from LunisolarTables.monthIndex and timezoneOffset from LunisolarTables.timezoneOffset. */
    public LunarCycleInfo(int monthIndex, int dayOfMonth, int timezoneOffset) {
        int recordMonth = monthIndex;
        // Index 1 holds the offset of the day's own record or, failing that, of the last earlier one in the month.
        int recordOffset = ((Integer) LunisolarTables.parseRecord(3, monthIndex, dayOfMonth, timezoneOffset).get(1)).intValue();
        if (recordOffset < 0 && monthIndex > 0) {
            // None earlier in this month: the last one of the month before, whose days all lie below 32.
            recordMonth = monthIndex - 1;
            recordOffset = ((Integer) LunisolarTables.parseRecord(3, recordMonth, 32, timezoneOffset).get(1)).intValue();
        }
        if (recordOffset >= 0) {
            // Year, month and day of the record, then its name index at 6 and its four symbol indexes at 7 to 10.
            ArrayList record = LunisolarTables.findRecord(timezoneOffset, recordMonth, recordOffset);
            if (((Integer) record.get(0)).intValue() >= 0) {
                ArrayList yearMonth = LunisolarTables.monthToYearMonth(monthIndex);
                int days = (int) (dayNumber((Integer) yearMonth.get(0), (Integer) yearMonth.get(1), dayOfMonth)
                        - dayNumber((Integer) record.get(0), (Integer) record.get(1), (Integer) record.get(2)));
                // The record gives the date of its own day; each later day adds one to the day and steps the
                // six-day cycle, as DateUtil.buildDayIndexLists does between lookups.
                this.offset = value(record, 7);
                this.start = value(record, 8);
                this.leap = value(record, 9) != 0;
                this.end = value(record, 10) + days;
                this.day = (((Integer) record.get(6)).intValue() + days) % 6 + 1;
            }
        }
    }

    /** The number that the symbol at index stands for. */
    private static int value(ArrayList record, int index) {
        return ((Integer) LunisolarTables.yearValues.get(((Integer) record.get(index)).intValue())).intValue();
    }

    /** Days since 1970-01-01 of a date, month 1 to 12. */
    private static long dayNumber(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTimeInMillis() / 86400000L;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getStart() {
        return this.start;
    }

    public boolean isLeap() {
        return this.leap;
    }

    public int getEnd() {
        return this.end;
    }

    public int getDay() {
        return this.day;
    }
}
