/*
 * Builds a calendar's event list from a query cursor and carries summary flags about what it
 * found. fromCursor walks the cursor once and drops system calendar rows whose keys match an
 * exclusion list read from the calendars table. It can also rewrite each system row's display flag
 * from the holiday key list, and it inserts blank separator entries. Along the way it records
 * whether any kept event has certain reminder codes, plus the range of week counts. The instance
 * returned is either filled from those results or empty with all flags 0; only the extra list can
 * change later, through setExtraEvents.
 */
package com.elvonex;

import android.database.Cursor;

import java.util.ArrayList;

public final class CalendarEventList {

    /**
     * Kept events in cursor order, with blank CalendarEvent entries added as separators; getEvents
     * hands out this same list, not a copy.
     */
    private ArrayList events;

    /**
     * Each of the four flags is 0 or 1: fromCursor sets it to 1 once any kept event has one of its
     * reminder codes (22 or 29 for holidayFlag, 23 or 24 for solarTermFlag, 27, 28 or 34 for
     * weekdayFlag, 14 or 19 for memoFlag).
     */
    private int holidayFlag;

    private int solarTermFlag;

    private int weekdayFlag;

    private int memoFlag;

    /**
     * Smallest and largest count among kept events with reminder 24; both start from 0, so the
     * range always includes 0.
     */
    private int minWeek;

    private int maxWeek;

    /**
     * The empty constructor sets this to an empty list but the filled one sets it to null, so
     * readers must handle null until setExtraEvents runs.
     */
    private ArrayList extraEvents;

    CalendarEventList() {
        this.events = new ArrayList();
        this.extraEvents = new ArrayList();
        this.holidayFlag = 0;
        this.solarTermFlag = 0;
        this.weekdayFlag = 0;
        this.memoFlag = 0;
        this.minWeek = 0;
        this.maxWeek = 0;
    }

    /**
     * The ArrayList copy means later changes to the caller's list do not show here, though the
     * event objects themselves are shared.
     */
    CalendarEventList(ArrayList list, int _holidayFlag, int _solarTermFlag, int _weekdayFlag,
                      int _memoFlag, int _minWeek, int _maxWeek) {
        this.events = new ArrayList(list);
        this.extraEvents = null;
        this.holidayFlag = _holidayFlag;
        this.solarTermFlag = _solarTermFlag;
        this.weekdayFlag = _weekdayFlag;
        this.memoFlag = _memoFlag;
        this.minWeek = _minWeek;
        this.maxWeek = _maxWeek;
    }

    final ArrayList getEvents() {
        return this.events;
    }

    final ArrayList getExtraEvents() {
        return this.extraEvents;
    }

    final int getWeekdayFlag() {
        return this.weekdayFlag;
    }

    final int getMaxWeek() {
        return this.maxWeek;
    }

    final int getMinWeek() {
        return this.minWeek;
    }

    final int getSolarTermFlag() {
        return this.solarTermFlag;
    }

    final int getHolidayFlag() {
        return this.holidayFlag;
    }

    final int getMemoFlag() {
        return this.memoFlag;
    }

    final void setExtraEvents(ArrayList list) {
        this.extraEvents = list;
    }

    /**
     * Reads result from its first row to its last and leaves it open, so the caller still owns and
     * closes it. type, hasHoliday and hasWeekday control the blank separators, dataKind 1 turns on
     * the system calendar exclusion, and option 1 turns on the holiday key display rule.
     */
    static CalendarEventList fromCursor(Cursor result, int type, boolean hasHoliday, boolean hasWeekday, int dataKind, int option) {
        ArrayList newEvents = new ArrayList();
        ArrayList systemCalendarExcludeData = null;
        ArrayList extraExcludeData = null;
        int holidayFlagTemp = 0;
        int solarTermFlagTemp = 0;
        int weekdayFlagTemp = 0;
        int memoFlagTemp = 0;
        int minWeekTemp = 0;
        int maxWeekTemp = 0;
        int sameDayStartEndDaySet = 0;
        boolean displaySystemCalendarDataDiscardFlag;
        boolean displaySystemCalendarData;
        CalendarEvent current = null;
        // Exclusion keys come from calendars at level 4 in the system calendar group with an
        // application type other than 0; the three queried columns are joined by underscores, e.g.
        // flag 1, code A and date 10 give "1_A_10".
        if (dataKind == 1) {
            CalendarDao calendarDb = new CalendarDao();
            final String CALENDARS_INDEX_VAL = "calendars_code";
            final String CALENDARS_CALENDARSLEVEL_INDEX_VAL = "calendars_level";
            final String CALENDARS_CALENDARSGROUPECODE_INDEX_VAL = "calendars_groupe_code";
            final String CALENDARS_APPLICATIONTYPE_INDEX_VAL = "application_type";
            final String CALENDARS_APPLICATIONSTARTJULIANDATE_INDEX_VAL = "application_start_julian_date";
            final String CALENDARS_SYSTEMCALENDARDEFAULTHIDINGFLG_INDEX_VAL = "system_calendar_default_hiding_flg";
            final String[] SYSTEMCALENDAR_COLUMNS = new String[]{
                    CALENDARS_SYSTEMCALENDARDEFAULTHIDINGFLG_INDEX_VAL,
                    CALENDARS_INDEX_VAL,
                    CALENDARS_APPLICATIONSTARTJULIANDATE_INDEX_VAL
            };

            // The database is open only for this query and is closed again before any row of
            // result is read.
            calendarDb.openDatabase(0);
            Cursor cursor = calendarDb.queryCalendars(SYSTEMCALENDAR_COLUMNS,
                    CALENDARS_CALENDARSLEVEL_INDEX_VAL + " = " + String.valueOf(4)
                            + " and " + CALENDARS_CALENDARSGROUPECODE_INDEX_VAL + " = " + "\"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\""
                            + " and " + CALENDARS_APPLICATIONTYPE_INDEX_VAL + " <> " + String.valueOf(0), null, null);

            // With no matching calendars the list stays null, which the hiding rule below treats
            // differently for flag 0 and flag 1 rows.
            displaySystemCalendarDataDiscardFlag = cursor.moveToFirst();
            if (displaySystemCalendarDataDiscardFlag) {
                systemCalendarExcludeData = new ArrayList();
                while (displaySystemCalendarDataDiscardFlag) {
                    systemCalendarExcludeData.add(String.valueOf(cursor.getInt(0)) + "_" + cursor.getString(1) + "_" + String.valueOf(cursor.getInt(2)));
                    displaySystemCalendarDataDiscardFlag = cursor.moveToNext();
                }
            }
            cursor.close();
            calendarDb.close();
        }
        if (option == 1) {
            // extraExcludeData stays null unless option is 1, and it is only read inside the
            // option 1 branch.
            extraExcludeData = DateUtil.getHolidayKeys();
        }
        // displayFlag defaults to column 4 of each row and changes only in the option 1 branch
        // below.
        displaySystemCalendarData = result.moveToFirst();
        while (displaySystemCalendarData) {
            // A row can be hidden only when dataKind is 1 and column 2 is 0. Its base key joins
            // column 3, column 8 and 2415021, and its detailed key joins columns 3, 8, 9 and 10.
            // With column 3 at 0 it is hidden when the list exists and either the base key is
            // absent but the detailed key listed, or the base key is listed but the detailed key
            // absent. Column 3 at 1 takes the exact opposite, so a missing list hides it; other
            // values never hide.
            int displayFlag = result.getInt(4);

            // rows of system calendars matched against the exclusion list are left out
            boolean systemCalendarHidden = dataKind == 1
                    && result.getInt(2) == 0
                    && (result.getInt(3) == 0
                    ? systemCalendarExcludeData != null
                    && (systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + String.valueOf(2415021)) < 0
                    ? systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) >= 0
                    : systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) < 0)
                    : result.getInt(3) == 1
                    && (systemCalendarExcludeData == null
                    || (systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + String.valueOf(2415021)) < 0
                    ? systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) < 0
                    : systemCalendarExcludeData.indexOf(String.valueOf(result.getInt(3)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) >= 0)));

            // the display flag of system calendar rows follows the extra code list
            if (option == 1 && result.getInt(2) == 0) {
                boolean extraHidden;
                // Flag 0 rows use the same keys built from column 4: with no list they are hidden;
                // otherwise they are hidden when both keys are absent, or when both are listed.
                if (result.getInt(4) == 0) {
                    extraHidden = extraExcludeData == null
                            || (extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + String.valueOf(2415021)) < 0
                            ? extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) < 0
                            : extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) >= 0);
                } else if (result.getInt(4) != 1) {
                    // Any flag other than 0 or 1 is hidden.
                    extraHidden = true;
                } else if (extraExcludeData != null) {
                    // Flag 1 rows are hidden by a listed detailed key. Once the 2415021 key is
                    // listed, they are hidden unless their detailed key is listed, the inverse
                    // of flag 0.
                    int indexOf = extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + String.valueOf(2415021));
                    extraHidden = indexOf < 0
                            ? extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) >= 0
                            : extraExcludeData.indexOf(String.valueOf(result.getInt(4)) + "_" + result.getString(8) + "_" + result.getString(9) + "_" + String.valueOf(result.getInt(10))) < 0;
                } else {
                    // Without a key list, flag 1 rows stay shown.
                    extraHidden = false;
                }
                // The shown state becomes 1 or 0; e.g. a flag 0 row with no key list ends with
                // displayFlag 0.
                displayFlag = extraHidden ? 0 : 1;
            }

            // Hidden rows are skipped entirely: they add no event and do not touch the flags, the
            // week range or the separator check.
            if (!systemCalendarHidden) {
                current = new CalendarEvent(result.getInt(0), result.getInt(2), displayFlag,
                        result.getString(5), result.getString(6), result.getString(8), result.getString(9),
                        result.getInt(10), result.getInt(11), result.getInt(12), result.getInt(13), result.getInt(14),
                        result.getInt(15), result.getInt(16), result.getInt(18), result.getInt(19), result.getInt(20),
                        result.getInt(21), result.getDouble(22), result.getString(23), result.getInt(24),
                        result.getInt(25), result.getInt(26), result.getInt(27), result.getInt(29),
                        result.getString(30), result.getString(31), result.getString(32), result.getString(33),
                        result.getInt(36), result.getInt(37), result.getInt(38), result.getInt(39), result.getInt(40),
                        result.getString(53), result.getBlob(54), result.getBlob(55));
                // Only for type 1 with both booleans true: kept types 2, 1, 0, 0 become 2, 1,
                // blank, 0, 0, and the flag set here stops another blank being appended at the
                // end. A blank is inserted again each time types rise and fall once more.
                if (type == 1 && hasHoliday && hasWeekday && newEvents.size() > 0) {
                    // a blank entry separates the entries of a type of 1 or more from the following ones
                    if (((CalendarEvent) newEvents.get(newEvents.size() - 1)).type >= 1 && current.type <= 0) {
                        newEvents.add(new CalendarEvent());
                        sameDayStartEndDaySet = 1;
                    }
                }
                newEvents.add(current);
                if ((current.reminder == 22 || current.reminder == 29) && holidayFlagTemp == 0) {
                    holidayFlagTemp = 1;
                }
                if ((current.reminder == 23 || current.reminder == 24) && solarTermFlagTemp == 0) {
                    solarTermFlagTemp = 1;
                }
                if (current.reminder == 24) {
                    // Both bounds start at 0, so a single count of 3 gives minWeek 0 and maxWeek
                    // 3.
                    if (current.count < minWeekTemp) {
                        minWeekTemp = current.count;
                    }
                    if (current.count > maxWeekTemp) {
                        maxWeekTemp = current.count;
                    }
                }
                if ((current.reminder == 27 ||
                        current.reminder == 28 ||
                        current.reminder == 34) && weekdayFlagTemp == 0) {
                    weekdayFlagTemp = 1;
                }
                if ((current.reminder == 14 ||
                        current.reminder == 19) && memoFlagTemp == 0) {
                    memoFlagTemp = 1;
                }
            }

            displaySystemCalendarData = result.moveToNext();
        }
        // With no separator placed in the loop, a blank entry is appended for any nonzero type,
        // e.g. kept types 1, 1 end as 1, 1, blank; with no kept rows this yields a list holding
        // just one blank.
        if (type != 0 && hasHoliday && hasWeekday && sameDayStartEndDaySet == 0) {
            newEvents.add(new CalendarEvent());
        }
        // An empty result gives the empty instance, whose extra list is an empty ArrayList rather
        // than null.
        if (newEvents.size() > 0) {
            CalendarEventList calendarEventList = new CalendarEventList(newEvents, holidayFlagTemp, solarTermFlagTemp, weekdayFlagTemp, memoFlagTemp, minWeekTemp, maxWeekTemp);
            return calendarEventList;
        }
        return new CalendarEventList();
    }
}
