/*
 * Builds per-cell records for calendar layouts: a one-cell week strip, a 6-row by 8-column month
 * grid, an 8-cell week row, a 24-row by 8-column hour grid, a single day schedule and a short run
 * of hour cells. Each builder follows the same path. It allocates cells whose parallel per-slot
 * arrays start at empty defaults, places each cell on a Julian day (and, for hour cells, a time in
 * hundreds), writes a date or time label into slot 0, then appends sub-calendar, moon-phase and
 * event slots from the CalendarRow found for that day or hour. Later passes pad each grid row to a
 * shared slot count, read a duration and weight for every slot from the same rows, and flag slots
 * that are blank across a whole row. Column 0 of every grid row is a header cell and columns 1 to
 * 7 are content cells, and callers read the results through the getters, copy(), maxDurationUpTo
 * and lacksDuration.
 */
package com.elvonex;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.Arrays;
import java.util.Calendar;

/**
 * One instance is one cell. The arrays below are parallel, so index j of labels, keys, kinds,
 * durations and the rest describes the same slot. The static builders in this class create the
 * instances and set every field directly, with no constructor logic.
 */
public final class DayInfo {

    /**
     * Day number from DateUtil.toJulianDayNumber. The grid builders derive neighbouring days by
     * adding offsets to a start value, so consecutive days differ by exactly one, and
     * julianToCalendar turns the number back into a date for labels and month checks.
     */
    private int julianDay;
    /**
     * Set per builder: 3 for the strip, the daily schedule and the hourly cells, 1 for the month
     * grid, and 2 for the week row and the hour grid.
     */
    private int type;
    /**
     * Separates content cells from headers. Month, week and daily-schedule day cells get 1 and
     * hour content cells get 2. Headers get 3 in the month and week grids and 4 in the hour grid,
     * which is also the allocation default there.
     */
    private int layout;

    /**
     * Hour written as hundreds, so 1300 means 13:00. The wrapping steps keep it below 2400, and it
     * stays 0 for cells that do not stand for an hour.
     */
    private int time;
    /**
     * Set when an hour cell's time reached 2400 or more and was moved onto the following Julian
     * day. buildHourCells then checks the month and holiday against the day before, which is the
     * column the cell belongs to.
     */
    private boolean nextDay;
    /**
     * True for day cells whose Calendar.MONTH differs from the month of the date passed to the
     * builder.
     */
    private boolean otherMonth;
    /**
     * Taken from CalendarRow.isReversed of the day's row, and only when the builder finds a
     * matching row; with no row it stays false.
     */
    private boolean hasHoliday;
    /**
     * Set only by the month and week builders, for the day cell whose number equals today's day
     * number.
     */
    private boolean today;
    /**
     * Set only by the two hour builders, for the cell of the current hour (or the hour of the
     * given date in buildHourlyCells with aroundNow).
     */
    private boolean selected;

    // Events
    private int count;
    /**
     * Number of slots the cell is drawn with. In the grids every cell of a row ends with the row's
     * largest count, and the padding pass fills slots count to maxCount - 1 with a single space.
     */
    private int maxCount;
    /**
     * Number of slots whose duration came back positive in the duration pass. The fill passes keep
     * resetting it to 0 before that pass runs.
     */
    private int positiveCount;
    /**
     * In the month and week grids this is the largest positiveCount in the row. In the hour grid
     * it is the largest in the column from that row down. The daily schedule and hourly cells keep
     * the largest duration instead, and the strip leaves it 0.
     */
    private int maxValue;
    /**
     * Per slot, -1 when getColors is not positive, 1 when it is positive and getHidden is true, 0
     * when it is positive and getHidden is false. Kind 0 slots get a single-space label and no
     * icon.
     */
    private int[] kinds;
    /**
     * Per-slot value copied from CalendarRow.getMasks. It is 0 for label slots.
     */
    private int[] priorities;
    /**
     * Per-slot value filled in the duration pass from findKey or getKeyForName. It stays -1 until
     * then and stays -1 when no row matches.
     */
    private int[] durations;
    /**
     * Per-slot value from getValueForKey or getValueForName, 0 by default.
     */
    private int[] weights;
    /**
     * Per-slot caption from getCaptions, empty for label slots. The hour builders look up
     * durations and weights by this text.
     */
    private String[] keys;
    /**
     * Per-slot display text. A single space marks an empty slot and is what every blank test
     * compares against; the empty string is only the allocation default.
     */
    private String[] labels;
    /**
     * Per-slot bitmap from getBitmaps, set only for kinds -1 and 1.
     */
    private Bitmap[] icons;
    /**
     * True for slots whose label is a single space across a whole grid row, or within the cell in
     * the single-cell builders.
     */
    private boolean[] blanks;
    /**
     * Per-slot id from getIds, -1 for slots that carry no event.
     */
    private int[] eventIds;
    /**
     * Per-slot value from CalendarRow.getVisible, false for label slots.
     */
    private boolean[] flags;

    // Sub-Calendar
    private int lunarDate;
    /**
     * Like lunarDate, which is read from getMonth, this integer comes from the day's CalendarRow,
     * here through getYear. A value of 0 suppresses its label, and the label text comes from
     * DateUtil.formatDate.
     */
    private int jewishDate;
    /**
     * Read from CalendarRow.getTotal. It follows the same 0-means-none rule and uses the same
     * label formatting as the other two sub-calendar values.
     */
    private int hijriDate;

    /**
     * Returns one cell with five slots that describes the week of date. The events array only
     * decides hasHoliday. With dayLayout, slot 0 holds the week ordinal plus the week of year and
     * slot 1 the weekday ordinal (count 2). Otherwise slot 0 holds the week ordinal, slot 1 the
     * week of year and slot 2 the weekday ordinal (count 3).
     */
    static DayInfo[] buildDayStrip(boolean dayLayout, Calendar date, CalendarRow[] events) {
        DayInfo[] days;
        days = new DayInfo[1];
        days[0] = new DayInfo();

        days[0].eventIds = new int[5];
        days[0].flags = new boolean[5];
        days[0].kinds = new int[5];
        days[0].durations = new int[5];
        days[0].keys = new String[5];
        days[0].labels = new String[5];
        days[0].weights = new int[5];
        days[0].priorities = new int[5];
        days[0].icons = new Bitmap[5];
        days[0].blanks = new boolean[5];

        days[0].type = 3;
        days[0].julianDay = 0;
        days[0].lunarDate = 0;
        days[0].jewishDate = 0;
        days[0].hijriDate = 0;
        days[0].time = 0;
        days[0].nextDay = false;
        days[0].otherMonth = false;
        days[0].hasHoliday = false;
        days[0].today = false;
        days[0].selected = false;
        days[0].count = 0;
        days[0].maxCount = 0;
        days[0].positiveCount = 0;
        days[0].maxValue = 0;
        days[0].layout = 3;

        // Every slot first gets the shared defaults: -1 for ids, kinds and durations, empty
        // strings, 0 for weights and priorities, and no icon. The later steps then overwrite only
        // the slots they use.
        for (int i = 0; i < 5; i++) {
            days[0].eventIds[i] = -1;
            days[0].flags[i] = false;
            days[0].kinds[i] = -1;
            days[0].durations[i] = -1;
            days[0].keys[i] = "";
            days[0].labels[i] = "";
            days[0].weights[i] = 0;
            days[0].priorities[i] = 0;
            days[0].icons[i] = null;
            days[0].blanks[i] = false;
        }

        // The week texts are computed from julianToCalendar of this day number, while the weekday
        // ordinal in slot 1 or 2 is computed from date directly.
        days[0].julianDay = DateUtil.toJulianDayNumber(date);
        days[0].otherMonth = false;
        days[0].hasHoliday = false;
        days[0].today = false;
        days[0].selected = false;
        // count and maxCount start at 1 for the label in slot 0, and each branch below raises both
        // together, so they stay equal: 2 with dayLayout, 3 without.
        days[0].count = 1;
        days[0].maxCount = 1;
        days[0].positiveCount = 0;
        days[0].maxValue = 0;
        days[0].layout = 3;
        days[0].eventIds[0] = -1;
        days[0].flags[0] = false;
        days[0].kinds[0] = -1;
        days[0].durations[0] = -1;
        days[0].keys[0] = "";
        days[0].weights[0] = 0;
        days[0].priorities[0] = 0;
        days[0].icons[0] = null;
        days[0].blanks[0] = false;
        if (dayLayout)
            days[0].labels[0] = DateUtil.getWeekOrdinalText(DateUtil.julianToCalendar(days[0].julianDay)) + ", " + DateUtil.getWeekOfYearText(DateUtil.julianToCalendar(days[0].julianDay));
        else
            days[0].labels[0] = DateUtil.getWeekOrdinalText(DateUtil.julianToCalendar(days[0].julianDay));
        // A negative index is treated as no row for this day. hasHoliday becomes true only when
        // the row exists, hasEntries is true and isReversed is true.
        int row = CalendarRow.findIndex(events, days[0].julianDay);
        if (row >= 0 && events[row].hasEntries())
            if (events[row].isReversed())
                days[0].hasHoliday = true;
            else
                days[0].hasHoliday = false;
        else
            days[0].hasHoliday = false;
        // The number of week labels depends on dayLayout, because in that case the week of year
        // already sits in slot 0 next to the ordinal.
        if (dayLayout) {
            days[0].count++;
            days[0].maxCount++;
            days[0].eventIds[1] = -1;
            days[0].flags[1] = false;
            days[0].kinds[1] = -1;
            days[0].durations[1] = -1;
            days[0].weights[1] = 0;
            days[0].priorities[1] = 0;
            days[0].icons[1] = null;
            days[0].keys[1] = "";
            days[0].labels[1] = DateUtil.getWeekdayOrdinalText(date);
            days[0].blanks[1] = false;
        } else {
            days[0].count++;
            days[0].maxCount++;
            days[0].eventIds[1] = -1;
            days[0].flags[1] = false;
            days[0].kinds[1] = -1;
            days[0].durations[1] = -1;
            days[0].weights[1] = 0;
            days[0].priorities[1] = 0;
            days[0].icons[1] = null;
            days[0].keys[1] = "";
            days[0].labels[1] = DateUtil.getWeekOfYearText(DateUtil.julianToCalendar(days[0].julianDay));
            days[0].blanks[1] = false;
            days[0].count++;
            days[0].maxCount++;
            days[0].eventIds[2] = -1;
            days[0].flags[2] = false;
            days[0].kinds[2] = -1;
            days[0].durations[2] = -1;
            days[0].weights[2] = 0;
            days[0].priorities[2] = 0;
            days[0].icons[2] = null;
            days[0].keys[2] = "";
            days[0].labels[2] = DateUtil.getWeekdayOrdinalText(date);
            days[0].blanks[2] = false;
        }
        return days;
    }

    /**
     * Builds 48 cells in row-major order as 6 rows of 8. Cells 0, 8, 16, 24, 32 and 40 are week
     * headers; the other 42 are consecutive days starting at
     * CalendarUtils.getFirstDayOffset(date). The first pass fills labels and events and raises
     * each row's shared maxCount. The second pads slots, reads durations and spreads maxValue over
     * the row. The third finishes the header labels and flags slots blank across a row. The
     * sub-calendar, moon-phase and first-day-column settings are read here.
     */
    static DayInfo[] buildMonthCells(Calendar date, CalendarRow[] events) {
        Context context = Globals.getContext();
        // Six slots per cell: the day number, then up to three sub-calendar labels or one
        // moon-phase label, then events up to slot 5.
        DayInfo[] days = new DayInfo[48];

        // Every cell starts with count and maxCount at 0. That lets each row's header raise the
        // whole row to 1 before any day cell of that row is visited.
        for (int i = 0; i < 48; i++) {
            days[i] = new DayInfo();

            days[i].eventIds = new int[6];
            days[i].flags = new boolean[6];
            days[i].kinds = new int[6];
            days[i].durations = new int[6];
            days[i].keys = new String[6];
            days[i].labels = new String[6];
            days[i].weights = new int[6];
            days[i].priorities = new int[6];
            days[i].icons = new Bitmap[6];
            days[i].blanks = new boolean[6];

            days[i].type = 1;
            days[i].julianDay = 0;
            days[i].lunarDate = 0;
            days[i].jewishDate = 0;
            days[i].hijriDate = 0;
            days[i].time = 0;
            days[i].nextDay = false;
            days[i].otherMonth = false;
            days[i].hasHoliday = false;
            days[i].today = false;
            days[i].selected = false;
            days[i].count = 0;
            days[i].maxCount = 0;
            days[i].positiveCount = 0;
            days[i].maxValue = 0;
            days[i].layout = 3;

            for (int j = 0; j < 6; j++) {
                days[i].eventIds[j] = -1;
                days[i].flags[j] = false;
                days[i].kinds[j] = -1;
                days[i].durations[j] = -1;
                days[i].keys[j] = "";
                days[i].labels[j] = "";
                days[i].weights[j] = 0;
                days[i].priorities[j] = 0;
                days[i].icons[j] = null;
                days[i].blanks[j] = false;
            }
        }

        // Today's day number, compared with each day cell to set today.
        int todayJulianDay = DateUtil.toJulianDayNumber(Calendar.getInstance());
        // The setting is compared only with the strings "0" to "6" below. "0" turns the
        // sub-calendar labels off, and each other value selects one of the three sub-calendar
        // fields.
        String preference_sub_calendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sub_calendar_key));
        String preference_displaysynodicmonth = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_displaysynodicmonth_key));
        // Day number of the first grid day. Day cell n, counted across rows from 0, gets weekStart
        // + n, so the grid always spans 42 consecutive days.
        int weekStart = CalendarUtils.getFirstDayOffset(date);
        // number of day cells handled so far
        int index = 0;
        for (int i = 0; i < 48; i++) {
            // Cells at multiples of 8 are the header column and take the else branch. Every other
            // cell is a day.
            if (i != 0 && i != 8 && i != 16 && i != 24 && i != 32 && i != 40) {
                // index counts day cells only. For example, cell 9 is the eighth day cell (index
                // 7) and gets weekStart + 7, the same day as its header cell 8.
                days[i].julianDay = weekStart + index;
                // Only the month field is compared. Within 42 consecutive days no other day shares
                // that month in a different year, so this separates leading and trailing days of
                // neighbouring months.
                if (date.get(Calendar.MONTH) != DateUtil.julianToCalendar(days[i].julianDay).get(Calendar.MONTH))
                    days[i].otherMonth = true;
                else
                    days[i].otherMonth = false;
                if (days[i].julianDay == todayJulianDay)
                    days[i].today = true;
                else
                    days[i].today = false;
                days[i].selected = false;
                // The day-of-month label in slot 0 gives count 1. slot then tracks the next free
                // slot as extra labels and events are added.
                days[i].count++;
                days[i].positiveCount = 0;
                days[i].layout = 1;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].keys[0] = "";
                days[i].labels[0] = Integer.toString(DateUtil.julianToCalendar(days[i].julianDay).get(Calendar.DAY_OF_MONTH));
                days[i].blanks[0] = false;
                int slot = 1;
                int columnCount = 0;
                String synodicMonth = "";

                // With the moon-phase setting at "0", synodicMonth stays empty. Otherwise the
                // phase name for this day is computed once and appended to any sub-calendar label
                // below.
                if (!preference_displaysynodicmonth.equals("0"))
                    synodicMonth = CalendarUtils.getMoonPhaseName(2, preference_displaysynodicmonth, DateUtil.julianToCalendar(days[i].julianDay));

                // The day's CalendarRow supplies the three sub-calendar integers and the events.
                // With no row the cell keeps only its day number and possibly a moon-phase slot.
                int row = CalendarRow.findIndex(events, days[i].julianDay);
                if (row >= 0) {
                    days[i].lunarDate = events[row].getMonth();
                    days[i].jewishDate = events[row].getYear();
                    days[i].hijriDate = events[row].getTotal();

                    // Setting pairs "1"/"2", "3"/"4" and "5"/"6" select the value stored in
                    // lunarDate, jewishDate and hijriDate. The even value shows it on every day.
                    // The odd value shows it on the first day cell (index 0) and where the last
                    // two decimal digits of the stored integer are "01": 1201 is shown and 1215 is
                    // not. A setting matches at most one of the three tests.
                    if (!preference_sub_calendar.equals("0")) {
                        // the odd setting shows the sub-calendar date only on the first cell and on day 01
                        if (days[i].lunarDate != 0 && (preference_sub_calendar.equals("2") || preference_sub_calendar.equals("1") && (index == 0 || String.valueOf(days[i].lunarDate).substring(String.valueOf(days[i].lunarDate).length() - 2, String.valueOf(days[i].lunarDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            // Here the moon phase rides on the sub-calendar label. The non-zero
                            // columnCount that follows stops the separate moon-phase slot from
                            // repeating it.
                            days[i].labels[slot] = DateUtil.formatDate(days[i].lunarDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }

                        // Same test as above with the "3"/"4" pair on jewishDate. Its label goes
                        // in the next free slot, so it lands in slot 1 when no earlier label was
                        // added.
                        if (days[i].jewishDate != 0 && (preference_sub_calendar.equals("4") || preference_sub_calendar.equals("3") && (index == 0 || String.valueOf(days[i].jewishDate).substring(String.valueOf(days[i].jewishDate).length() - 2, String.valueOf(days[i].jewishDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            days[i].labels[slot] = DateUtil.formatDate(days[i].jewishDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }

                        // Same test with the "5"/"6" pair on hijriDate.
                        if (days[i].hijriDate != 0 && (preference_sub_calendar.equals("6") || preference_sub_calendar.equals("5") && (index == 0 || String.valueOf(days[i].hijriDate).substring(String.valueOf(days[i].hijriDate).length() - 2, String.valueOf(days[i].hijriDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            days[i].labels[slot] = DateUtil.formatDate(days[i].hijriDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }
                    }
                }

                // The moon phase gets its own slot only when moon phases are switched on, no
                // sub-calendar label carried it, and the phase name is not empty.
                if (!preference_displaysynodicmonth.equals("0") && columnCount == 0 && synodicMonth.length() > 0) {
                    days[i].count++;
                    days[i].positiveCount = 0;
                    days[i].eventIds[slot] = -1;
                    days[i].flags[slot] = false;
                    days[i].kinds[slot] = -1;
                    days[i].durations[slot] = -1;
                    days[i].weights[slot] = 0;
                    days[i].priorities[slot] = 0;
                    days[i].icons[slot] = null;
                    days[i].keys[slot] = "";
                    days[i].labels[slot] = synodicMonth;
                    days[i].blanks[slot] = false;
                    slot++;
                }

                // Holiday marking needs a row that hasEntries; isReversed then decides the flag.
                if (row >= 0 && events[row].hasEntries()) {
                    if (events[row].isReversed())
                        days[i].hasHoliday = true;
                    else
                        days[i].hasHoliday = false;
                    // Events fill the slots after the day number and extra labels and stop at slot
                    // 5. A day with two extra labels therefore shows at most three events (slots
                    // 3, 4 and 5), and the rest are not placed in the cell.
                    for (int j = 0; j < events[row].getSize() && slot < 6; j++, slot++) {
                        days[i].count++;
                        days[i].eventIds[slot] = events[row].getIds()[j];
                        days[i].flags[slot] = events[row].getVisible()[j];
                        // Chooses kinds: -1 without a positive getColors value; otherwise
                        // getHidden chooses between 1 and 0.
                        if (events[row].getColors()[j] > 0)
                            if (events[row].getHidden()[j])
                                days[i].kinds[slot] = 1;
                            else
                                days[i].kinds[slot] = 0;
                        else
                            days[i].kinds[slot] = -1;
                        // Durations and weights keep their defaults here. The second pass fills
                        // them by slot position.
                        days[i].durations[slot] = -1;
                        days[i].positiveCount = 0;
                        days[i].keys[slot] = events[row].getCaptions()[j];
                        days[i].weights[slot] = 0;
                        days[i].priorities[slot] = events[row].getMasks()[j];
                        days[i].blanks[slot] = false;
                        // Only kinds -1 and 1 show the hint text and bitmap. Kind 0 slots get a
                        // single space, which the header pass later treats as blank.
                        if (days[i].kinds[slot] == 1 || days[i].kinds[slot] == -1) {
                            days[i].labels[slot] = events[row].getHints()[j];
                            days[i].icons[slot] = events[row].getBitmaps()[j];
                        } else {
                            days[i].labels[slot] = " ";
                            days[i].icons[slot] = null;
                        }
                    }
                } else {
                    days[i].hasHoliday = false;
                }

                // Raises the shared row height. k moves back from cell i to its row's header
                // column, so all eight cells from i + k get this count. For example, cell 19 (19 %
                // 8 = 3) with count 4 sets cells 16 to 23 to maxCount 4. Every cell of the row
                // holds the same maxCount after each update, so comparing with this cell's own
                // value compares with the row's current maximum.
                if (days[i].maxCount < days[i].count) {
                    int k;
                    switch (i % 8) {
                        case 1:
                            k = -1;
                            break;
                        case 2:
                            k = -2;
                            break;
                        case 3:
                            k = -3;
                            break;
                        case 4:
                            k = -4;
                            break;
                        case 5:
                            k = -5;
                            break;
                        case 6:
                            k = -6;
                            break;
                        case 7:
                            k = -7;
                            break;
                        default:
                            k = 0;
                            break;
                    }
                    for (int j = 0; j < 8; j++, k++)
                        days[i + k].maxCount = days[i].count;
                }

                // Advanced only for day cells, so it stays aligned with the day offset from
                // weekStart.
                index++;
            } else {
                // A header gets the day number of the first day in its row: weekStart + 7 × row.
                if (i == 0) {
                    days[i].julianDay = weekStart + 0;
                } else if (i == 8) {
                    days[i].julianDay = weekStart + 7;
                } else if (i == 16) {
                    days[i].julianDay = weekStart + 14;
                } else if (i == 24) {
                    days[i].julianDay = weekStart + 21;
                } else if (i == 32) {
                    days[i].julianDay = weekStart + 28;
                } else if (i == 40) {
                    days[i].julianDay = weekStart + 35;
                }
                days[i].otherMonth = false;
                days[i].hasHoliday = false;
                days[i].today = false;
                days[i].selected = false;
                // The header's single label raises all eight cells of its row from 0 to 1. Headers
                // come before their row's day cells, so those day cells then compare their counts
                // against 1.
                days[i].count++;
                if (days[i].maxCount < days[i].count) {
                    days[i + 0].maxCount++;
                    days[i + 1].maxCount++;
                    days[i + 2].maxCount++;
                    days[i + 3].maxCount++;
                    days[i + 4].maxCount++;
                    days[i + 5].maxCount++;
                    days[i + 6].maxCount++;
                    days[i + 7].maxCount++;
                }
                days[i].positiveCount = 0;
                days[i].maxValue = 0;
                days[i].layout = 3;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].keys[0] = "";
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].blanks[0] = false;
                // Week number of the row's first day from DateUtil.weekOfYear, where the first
                // argument is the row number 1 to 6.
                if (i == 0) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(1, 3, DateUtil.julianToCalendar(weekStart + 0)));
                } else if (i == 8) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(2, 3, DateUtil.julianToCalendar(weekStart + 7)));
                } else if (i == 16) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(3, 3, DateUtil.julianToCalendar(weekStart + 14)));
                } else if (i == 24) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(4, 3, DateUtil.julianToCalendar(weekStart + 21)));
                } else if (i == 32) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(5, 3, DateUtil.julianToCalendar(weekStart + 28)));
                } else if (i == 40) {
                    days[i].labels[0] = Integer.toString(DateUtil.weekOfYear(6, 3, DateUtil.julianToCalendar(weekStart + 35)));
                }
                // With the first-day-column setting at "Today", the year column heading text is
                // put in front of the week number.
                if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key)).equals("Today")) {
                    StringBuilder builder = new StringBuilder();
                    AppHelper.appendString(context, R.string.year_columnheading, builder);
                    days[i].labels[0] = builder.append(days[i].labels[0]).toString();
                }
            }
        }

        boolean insideMonth = false;
        // Second pass, first step: slots count to maxCount - 1 are padded with single-space labels
        // so every cell in a row has the same number of slots. For example, a day with count 2 in
        // a row with maxCount 4 gets spaces in slots 2 and 3.
        for (int i = 0; i < 48; i++) {
            if (days[i].maxCount > days[i].count)
                for (int j = days[i].count; j < days[i].maxCount; j++) {
                    days[i].eventIds[j] = -1;
                    days[i].flags[j] = false;
                    days[i].kinds[j] = -1;
                    days[i].durations[j] = -1;
                    days[i].weights[j] = 0;
                    days[i].priorities[j] = 0;
                    days[i].icons[j] = null;
                    days[i].keys[j] = "";
                    days[i].labels[j] = " ";
                    days[i].blanks[j] = false;
                }

            // Day cells read a duration and weight for each slot through findKey(j + 1) and
            // getValueForKey(j + 1), using the 1-based slot position. This overwrites the defaults
            // for label slots too, and the positive durations are counted.
            if (i != 0 && i != 8 && i != 16 && i != 24 && i != 32 && i != 40) {
                int row = CalendarRow.findIndex(events, days[i].julianDay);
                if (row >= 0)
                    for (int j = 0; j < days[i].maxCount; j++) {
                        days[i].durations[j] = events[row].findKey(j + 1);
                        days[i].weights[j] = events[row].getValueForKey(j + 1);
                        if (days[i].durations[j] > 0)
                            days[i].positiveCount++;
                    }
                // The largest positiveCount in the row is copied to all eight cells, including the
                // header, using the same header offset as the maxCount step.
                if (days[i].maxValue < days[i].positiveCount) {
                    int k;
                    switch (i % 8) {
                        case 1:
                            k = -1;
                            break;
                        case 2:
                            k = -2;
                            break;
                        case 3:
                            k = -3;
                            break;
                        case 4:
                            k = -4;
                            break;
                        case 5:
                            k = -5;
                            break;
                        case 6:
                            k = -6;
                            break;
                        case 7:
                            k = -7;
                            break;
                        default:
                            k = 0;
                            break;
                    }
                    for (int j = 0; j < 8; j++, k++)
                        days[i + k].maxValue = days[i].positiveCount;
                }
            }
            // A row whose cells hold a single label is widened to two slots, with slot 1 a space.
            // Since every cell of a row shares maxCount, the whole row is widened.
            if (days[i].maxCount == 1) {
                days[i].maxCount = 2;
                days[i].eventIds[1] = -1;
                days[i].flags[1] = false;
                days[i].kinds[1] = -1;
                days[i].durations[1] = -1;
                days[i].weights[1] = 0;
                days[i].priorities[1] = 0;
                days[i].icons[1] = null;
                days[i].keys[1] = "";
                days[i].labels[1] = " ";
                days[i].blanks[1] = false;
            }

            if (days[i].layout == 1 && days[i].otherMonth && !insideMonth)
                insideMonth = true;
            else if (days[i].layout == 1 && !days[i].otherMonth && insideMonth)
                insideMonth = false;
        }

        // Third pass, run from each row's header cell. With the setting at "Today", slot 1 of the
        // header gets the month column heading followed by the week of month of the row's first
        // day.
        for (int i = 0; i < 48; i++) {
            if (i == 0 || i == 8 || i == 16 || i == 24 || i == 32 || i == 40) {
                if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key)).equals("Today")) {
                    StringBuilder builder = new StringBuilder();
                    AppHelper.appendString(context, R.string.month_columnheading, builder);
                    days[i].labels[1] = AppHelper.appendAndGetString(DateUtil.getWeekOfMonth(2, DateUtil.julianToCalendar(days[i].julianDay)), builder);
                }
                // Local count that drops by one for each slot found blank across the row. Only
                // slots from 2 up are tested, and maxCount is at least 2 by now, so it never falls
                // below 2.
                int maxCount = days[i].maxCount;

                // A slot from 2 up is blank for the row when all seven day cells hold a single
                // space there. The flag is then set on all eight cells, header included.
                for (int j = 2; j < days[i].maxCount; j++)
                    if (days[i + 1].labels[j].equals(" ") && days[i + 2].labels[j].equals(" ") && days[i + 3].labels[j].equals(" ") && days[i + 4].labels[j].equals(" ") && days[i + 5].labels[j].equals(" ") && days[i + 6].labels[j].equals(" ") && days[i + 7].labels[j].equals(" ")) {
                        days[i + 0].blanks[j] = true;
                        days[i + 1].blanks[j] = true;
                        days[i + 2].blanks[j] = true;
                        days[i + 3].blanks[j] = true;
                        days[i + 4].blanks[j] = true;
                        days[i + 5].blanks[j] = true;
                        days[i + 6].blanks[j] = true;
                        days[i + 7].blanks[j] = true;
                        maxCount--;
                    }

                // With the setting at "First", the week label moves from slot 0 to the last slot
                // that still shows text, and slot 0 becomes a space. The cap is 2 when
                // isTabletLayout() returns 1 in landscape and 5 otherwise. For example, maxCount 6
                // with one blank slot gives 5, so the label lands in slot 4; with the cap of 2 it
                // lands in slot 1.
                if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key)).equals("First")) {
                    int limit;
                    if ((CalendarUtils.isTabletLayout() == 1) && (CalendarUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE))
                        limit = 2;
                    else
                        limit = 5;
                    if (limit <= maxCount)
                        maxCount = limit;
                    days[i].labels[maxCount - 1] = days[i].labels[0];
                    days[i].labels[0] = " ";
                }
            }
        }

        return days;
    }

    /**
     * Builds one row laid out like a month row: cell 0 is a header and cells 1 to 7 are the days
     * from CalendarUtils.getWeekStartDay(date). The day cells get the same labels, sub-calendar
     * rules and events as in the month grid. The header always gets the year and month heading
     * texts, no setting moves its label, and blank slots are flagged without reducing any count.
     */
    static DayInfo[] buildWeekCells(Calendar date, CalendarRow[] events) {
        Context context = Globals.getContext();
        DayInfo[] days = new DayInfo[8];

        for (int i = 0; i < 8; i++) {
            days[i] = new DayInfo();

            days[i].eventIds = new int[6];
            days[i].flags = new boolean[6];
            days[i].kinds = new int[6];
            days[i].durations = new int[6];
            days[i].keys = new String[6];
            days[i].labels = new String[6];
            days[i].weights = new int[6];
            days[i].priorities = new int[6];
            days[i].icons = new Bitmap[6];
            days[i].blanks = new boolean[6];

            days[i].type = 2;
            days[i].julianDay = 0;
            days[i].lunarDate = 0;
            days[i].jewishDate = 0;
            days[i].hijriDate = 0;
            days[i].time = 0;
            days[i].nextDay = false;
            days[i].otherMonth = false;
            days[i].hasHoliday = false;
            days[i].today = false;
            days[i].selected = false;
            days[i].count = 0;
            days[i].maxCount = 0;
            days[i].positiveCount = 0;
            days[i].maxValue = 0;
            days[i].layout = 3;

            for (int j = 0; j < 6; j++) {
                days[i].eventIds[j] = -1;
                days[i].flags[j] = false;
                days[i].kinds[j] = -1;
                days[i].durations[j] = -1;
                days[i].keys[j] = "";
                days[i].labels[j] = "";
                days[i].weights[j] = 0;
                days[i].priorities[j] = 0;
                days[i].icons[j] = null;
                days[i].blanks[j] = false;
            }
        }

        int todayJulianDay = DateUtil.toJulianDayNumber(Calendar.getInstance());
        String preference_sub_calendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sub_calendar_key));
        String preference_displaysynodicmonth = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_displaysynodicmonth_key));
        // Day number of the week's first day. Day cell i gets weekStart + (i - 1), because index
        // lags one behind i.
        int weekStart = CalendarUtils.getWeekStartDay(date);
        // number of day cells handled so far
        int index = 0;
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                // The header carries the first day of the week, the same day as cell 1.
                days[i].julianDay = weekStart;
                days[i].otherMonth = false;
                days[i].hasHoliday = false;
                days[i].today = false;
                days[i].selected = false;
                days[i].count++;
                if (days[i].maxCount < days[i].count) {
                    days[i + 0].maxCount++;
                    days[i + 1].maxCount++;
                    days[i + 2].maxCount++;
                    days[i + 3].maxCount++;
                    days[i + 4].maxCount++;
                    days[i + 5].maxCount++;
                    days[i + 6].maxCount++;
                    days[i + 7].maxCount++;
                }
                days[i].positiveCount = 0;
                days[i].maxValue = 0;
                days[i].layout = 3;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].keys[0] = "";
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].blanks[0] = false;
                // Year column heading followed by the week of year of weekStart, joined by
                // AppHelper.appendAndGetString.
                StringBuilder builder = new StringBuilder()
                        .append(context.getResources().getString(R.string.year_columnheading));
                days[i].labels[0] = AppHelper.appendAndGetString(DateUtil.weekOfYear(1, 2, DateUtil.julianToCalendar(weekStart)), builder);
            } else {
                days[i].julianDay = weekStart + index;
                if (date.get(Calendar.MONTH) != DateUtil.julianToCalendar(days[i].julianDay).get(Calendar.MONTH))
                    days[i].otherMonth = true;
                else
                    days[i].otherMonth = false;
                if (days[i].julianDay == todayJulianDay)
                    days[i].today = true;
                else
                    days[i].today = false;
                days[i].selected = false;
                days[i].count++;
                days[i].positiveCount = 0;
                days[i].layout = 1;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].keys[0] = "";
                days[i].labels[0] = Integer.toString(DateUtil.julianToCalendar(days[i].julianDay).get(Calendar.DAY_OF_MONTH));
                days[i].blanks[0] = false;
                int slot = 1;
                int columnCount = 0;
                String synodicMonth = "";

                if (!preference_displaysynodicmonth.equals("0")) {
                    synodicMonth = CalendarUtils.getMoonPhaseName(2, preference_displaysynodicmonth, DateUtil.julianToCalendar(days[i].julianDay));
                }

                int row = CalendarRow.findIndex(events, days[i].julianDay);
                if (row >= 0) {
                    days[i].lunarDate = events[row].getMonth();
                    days[i].jewishDate = events[row].getYear();
                    days[i].hijriDate = events[row].getTotal();

                    // Same sub-calendar rules as in the month grid. Here index 0 is the first day
                    // of the week, so the odd settings always show the label on that day.
                    if (!preference_sub_calendar.equals("0")) {
                        // the odd setting shows the sub-calendar date only on the first day and on day 01
                        if (days[i].lunarDate != 0 && (preference_sub_calendar.equals("2") || preference_sub_calendar.equals("1") && (index == 0 || String.valueOf(days[i].lunarDate).substring(String.valueOf(days[i].lunarDate).length() - 2, String.valueOf(days[i].lunarDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            days[i].labels[slot] = DateUtil.formatDate(days[i].lunarDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }

                        if (days[i].jewishDate != 0 && (preference_sub_calendar.equals("4") || preference_sub_calendar.equals("3") && (index == 0 || String.valueOf(days[i].jewishDate).substring(String.valueOf(days[i].jewishDate).length() - 2, String.valueOf(days[i].jewishDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            days[i].labels[slot] = DateUtil.formatDate(days[i].jewishDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }

                        if (days[i].hijriDate != 0 && (preference_sub_calendar.equals("6") || preference_sub_calendar.equals("5") && (index == 0 || String.valueOf(days[i].hijriDate).substring(String.valueOf(days[i].hijriDate).length() - 2, String.valueOf(days[i].hijriDate).length()).equals("01")))) {
                            days[i].count++;
                            days[i].positiveCount = 0;
                            days[i].eventIds[slot] = -1;
                            days[i].flags[slot] = false;
                            days[i].kinds[slot] = -1;
                            days[i].durations[slot] = -1;
                            days[i].weights[slot] = 0;
                            days[i].priorities[slot] = 0;
                            days[i].icons[slot] = null;
                            days[i].keys[slot] = "";
                            days[i].labels[slot] = DateUtil.formatDate(days[i].hijriDate) + " " + synodicMonth;
                            columnCount = days[i].labels[slot].length();
                            days[i].blanks[slot] = false;
                            slot++;
                        }
                    }
                }

                // As in the month grid, a separate moon-phase slot appears only when no
                // sub-calendar label already carried the phase.
                if (!preference_displaysynodicmonth.equals("0") && columnCount == 0 && synodicMonth.length() > 0) {
                    days[i].count++;
                    days[i].positiveCount = 0;
                    days[i].eventIds[slot] = -1;
                    days[i].flags[slot] = false;
                    days[i].kinds[slot] = -1;
                    days[i].durations[slot] = -1;
                    days[i].weights[slot] = 0;
                    days[i].priorities[slot] = 0;
                    days[i].icons[slot] = null;
                    days[i].keys[slot] = "";
                    days[i].labels[slot] = synodicMonth;
                    days[i].blanks[slot] = false;
                    slot++;
                }

                if (row >= 0 && events[row].hasEntries()) {
                    if (events[row].isReversed())
                        days[i].hasHoliday = true;
                    else
                        days[i].hasHoliday = false;

                    // Events fill the remaining slots up to slot 5 and get their kind, label and
                    // icon by the same rules as in the month grid.
                    for (int j = 0; j < events[row].getSize() && slot < 6; j++, slot++) {
                        days[i].count++;
                        days[i].eventIds[slot] = events[row].getIds()[j];
                        days[i].flags[slot] = events[row].getVisible()[j];
                        if (events[row].getColors()[j] > 0)
                            if (events[row].getHidden()[j])
                                days[i].kinds[slot] = 1;
                            else
                                days[i].kinds[slot] = 0;
                        else
                            days[i].kinds[slot] = -1;
                        days[i].durations[slot] = -1;
                        days[i].positiveCount = 0;
                        days[i].keys[slot] = events[row].getCaptions()[j];
                        days[i].weights[slot] = 0;
                        days[i].priorities[slot] = events[row].getMasks()[j];
                        days[i].blanks[slot] = false;
                        if (days[i].kinds[slot] == 1 || days[i].kinds[slot] == -1) {
                            days[i].labels[slot] = events[row].getHints()[j];
                            days[i].icons[slot] = events[row].getBitmaps()[j];
                        } else {
                            days[i].labels[slot] = " ";
                            days[i].icons[slot] = null;
                        }
                    }
                }
                else {
                    days[i].hasHoliday = false;
                }

                // There is only one row, so k = -i reaches cell 0 and all eight cells take the new
                // count.
                if (days[i].maxCount < days[i].count) {
                    int k;
                    switch (i) {
                        case 1:
                            k = -1;
                            break;
                        case 2:
                            k = -2;
                            break;
                        case 3:
                            k = -3;
                            break;
                        case 4:
                            k = -4;
                            break;
                        case 5:
                            k = -5;
                            break;
                        case 6:
                            k = -6;
                            break;
                        case 7:
                            k = -7;
                            break;
                        default:
                            k = 0;
                            break;
                    }
                    for (int j = 0; j < 8; j++, k++)
                        days[i + k].maxCount = days[i].count;
                }

                index++;
            }
        }

        boolean insideMonth = false;
        // Second pass, as in the month grid: pad every cell to the shared maxCount, read durations
        // and weights by 1-based slot position for the day cells, spread the largest positiveCount
        // to all eight cells, and widen single-slot cells to two.
        for (int i = 0; i < 8; i++) {
            if (days[i].maxCount > days[i].count)
                for (int j = days[i].count; j < days[i].maxCount; j++) {
                    days[i].eventIds[j] = -1;
                    days[i].flags[j] = false;
                    days[i].kinds[j] = -1;
                    days[i].durations[j] = -1;
                    days[i].weights[j] = 0;
                    days[i].priorities[j] = 0;
                    days[i].icons[j] = null;
                    days[i].keys[j] = "";
                    days[i].labels[j] = " ";
                    days[i].blanks[j] = false;
                }

            if (i != 0) {
                int row = CalendarRow.findIndex(events, days[i].julianDay);
                if (row >= 0)
                    for (int j = 0; j < days[i].maxCount; j++) {
                        days[i].durations[j] = events[row].findKey(j + 1);
                        days[i].weights[j] = events[row].getValueForKey(j + 1);
                        if (days[i].durations[j] > 0)
                            days[i].positiveCount++;
                    }
                // With a single row, k = -i again covers all eight cells, so every cell ends with
                // the row's largest positiveCount.
                if (days[i].maxValue < days[i].positiveCount) {
                    int k;
                    switch (i) {
                        case 1:
                            k = -1;
                            break;
                        case 2:
                            k = -2;
                            break;
                        case 3:
                            k = -3;
                            break;
                        case 4:
                            k = -4;
                            break;
                        case 5:
                            k = -5;
                            break;
                        case 6:
                            k = -6;
                            break;
                        case 7:
                            k = -7;
                            break;
                        default:
                            k = 0;
                            break;
                    }
                    for (int j = 0; j < 8; j++, k++)
                        days[i + k].maxValue = days[i].positiveCount;
                }
            }
            if (days[i].maxCount == 1) {
                days[i].maxCount = 2;
                days[i].eventIds[1] = -1;
                days[i].flags[1] = false;
                days[i].kinds[1] = -1;
                days[i].durations[1] = -1;
                days[i].weights[1] = 0;
                days[i].priorities[1] = 0;
                days[i].icons[1] = null;
                days[i].keys[1] = "";
                days[i].labels[1] = " ";
                days[i].blanks[1] = false;
            }

            if (days[i].layout == 1 && days[i].otherMonth && !insideMonth)
                insideMonth = true;
            else if (days[i].layout == 1 && !days[i].otherMonth && insideMonth)
                insideMonth = false;
        }

        // Slot 1 of the header always gets the month column heading plus the week of month of
        // weekStart, whatever the first-day-column setting is. The widening step has already given
        // every cell at least two slots.
        StringBuilder builder = new StringBuilder()
                .append(context.getResources().getString(R.string.month_columnheading));
        days[0].labels[1] = AppHelper.appendAndGetString(DateUtil.getWeekOfMonth(2, DateUtil.julianToCalendar(weekStart)), builder);
        // A slot from 2 up is flagged on all eight cells when every day cell has a single space
        // there. Unlike the month grid, no visible-slot count is reduced.
        for (int j = 2; j < days[0].maxCount; j++)
            if (days[1].labels[j].equals(" ") && days[2].labels[j].equals(" ") && days[3].labels[j].equals(" ") && days[4].labels[j].equals(" ") && days[5].labels[j].equals(" ") && days[6].labels[j].equals(" ") && days[7].labels[j].equals(" ")) {
                days[0].blanks[j] = true;
                days[1].blanks[j] = true;
                days[2].blanks[j] = true;
                days[3].blanks[j] = true;
                days[4].blanks[j] = true;
                days[5].blanks[j] = true;
                days[6].blanks[j] = true;
                days[7].blanks[j] = true;
            }
        return days;
    }

    /**
     * Builds 192 cells as 24 rows of 8. Column 0 of each row is an hour header, and columns 1 to 7
     * are that hour on the seven days from getWeekStartDay(date). Rows start at the hour in the
     * strhourday setting and step one hour at a time, moving past midnight onto the next day. Each
     * content cell takes up to four events from the row matched by day and time, and its holiday
     * flag from the row of its column's day. Later passes pad rows, read durations by event key,
     * spread maxValue down columns and flag blank slots per row.
     */
    static DayInfo[] buildHourCells(Calendar date, CalendarRow[] events) {
        Context context = Globals.getContext();
        DayInfo[] days = new DayInfo[192];

        for (int i = 0; i < 192; i++) {
            days[i] = new DayInfo();

            // Four slots per cell, because hour cells hold only events and no date or sub-calendar
            // labels.
            days[i].eventIds = new int[4];
            days[i].flags = new boolean[4];
            days[i].kinds = new int[4];
            days[i].durations = new int[4];
            days[i].keys = new String[4];
            days[i].labels = new String[4];
            days[i].weights = new int[4];
            days[i].priorities = new int[4];
            days[i].icons = new Bitmap[4];
            days[i].blanks = new boolean[4];

            days[i].type = 2;
            days[i].julianDay = 0;
            days[i].lunarDate = 0;
            days[i].jewishDate = 0;
            days[i].hijriDate = 0;
            days[i].time = 0;
            days[i].nextDay = false;
            days[i].otherMonth = false;
            days[i].hasHoliday = false;
            days[i].today = false;
            days[i].selected = false;
            days[i].count = 0;
            days[i].maxCount = 0;
            days[i].positiveCount = 0;
            days[i].maxValue = 0;
            days[i].layout = 4;

            for (int j = 0; j < 4; j++) {
                days[i].eventIds[j] = -1;
                days[i].flags[j] = false;
                days[i].kinds[j] = -1;
                days[i].durations[j] = -1;
                days[i].keys[j] = "";
                days[i].labels[j] = "";
                days[i].weights[j] = 0;
                days[i].priorities[j] = 0;
                days[i].icons[j] = null;
                days[i].blanks[j] = false;
            }
        }

        int weekStart = CalendarUtils.getWeekStartDay(date);
        // The setting is a whole hour turned into hundreds; for example "6" gives hourStart 600,
        // the time of the first row.
        int hourStart = 100 * Integer.parseInt(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strhourday_key)));
        int todayJulianDay = DateUtil.toJulianDayNumber(Calendar.getInstance());
        // Current hour in the same hundreds form: 14:35 gives 1400, because minutes are dropped.
        int nowHourDay = 100 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // day shown by the hour headers, advanced when an hour passes midnight
        int headerDay = weekStart;
        // Counts content cells only. slot % 7 picks the day column and slot / 7 the hour row.
        int slot = 0;

        for (int i = 0; i < 192; i++) {
            // The 24 header cells sit at multiples of 8 and take the else branch.
            if (i != 0 && i != 8 && i != 16 && i != 24 && i != 32 && i != 40 && i != 48 && i != 56 && i != 64
                    && i != 72 && i != 80 && i != 88 && i != 96 && i != 104 && i != 112 && i != 120 && i != 128
                    && i != 136 && i != 144 && i != 152 && i != 160 && i != 168 && i != 176 && i != 184) {
                // For example, hourStart 600 and slot 10 give day weekStart + 3 and time 1 × 100 +
                // 600 = 700.
                days[i].julianDay = weekStart + slot % 7;
                days[i].time = slot / 7 * 100 + hourStart;
                days[i].nextDay = false;
                // Hours from 2400 on belong to the next day. With hourStart 2000, slot 35 gives
                // 2500, which is stored as 100 on weekStart + 1 with nextDay set.
                if (days[i].time >= 2400) {
                    days[i].julianDay++;
                    days[i].time -= 2400;
                    days[i].nextDay = true;
                }
                // A wrapped cell is judged by the month of the day before, which is the date of
                // the column it is drawn in.
                if (!days[i].isNextDay() && date.get(Calendar.MONTH) != DateUtil.julianToCalendar(days[i].julianDay).get(Calendar.MONTH) || days[i].isNextDay() && date.get(Calendar.MONTH) != DateUtil.julianToCalendar(days[i].julianDay - 1).get(Calendar.MONTH))
                    days[i].otherMonth = true;
                else
                    days[i].otherMonth = false;
                // the hour slot covers minutes 00 to 59
                if ((days[i].julianDay == todayJulianDay) && (days[i].time <= nowHourDay) && (days[i].time + 100 - 41 >= nowHourDay))
                    days[i].selected = true;
                else if ((days[i].julianDay == todayJulianDay) && (days[i].time <= nowHourDay + 2400) && (days[i].time + 100 - 41 >= nowHourDay + 2400))
                    days[i].selected = true;
                else
                    days[i].selected = false;
                // Hour cells never set today; the current hour shows through selected instead.
                // Since time and nowHourDay are both whole hundreds, the first selection test
                // holds when time equals nowHourDay on today's day number.
                days[i].today = false;
                days[i].positiveCount = 0;
                days[i].layout = 2;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].keys[0] = "";
                days[i].labels[0] = " ";
                days[i].blanks[0] = false;
                // Two lookups. findIndexByParent matches this day and hour and supplies the
                // events. findIndex on the column's own day (one day back for wrapped cells)
                // supplies the day row whose isReversed sets hasHoliday.
                int row = CalendarRow.findIndexByParent(events, days[i].julianDay, days[i].time);
                int lookup = days[i].julianDay;
                if (days[i].isNextDay())
                    lookup--;
                int specialDay = CalendarRow.findIndex(events, lookup);
                if (row >= 0 && events[row].hasEntries()) {
                    if (specialDay >= 0 && events[specialDay].isReversed())
                        days[i].hasHoliday = true;
                    else
                        days[i].hasHoliday = false;
                    // Events start at slot 0, replacing the single-space default, and stop after
                    // four. They get the same kind, label and icon rules as in the day grids.
                    for (int j = 0, k = 0; j < events[row].getSize() && k < 4; k++, j++) {
                        days[i].count++;
                        days[i].eventIds[k] = events[row].getIds()[j];
                        days[i].flags[k] = events[row].getVisible()[j];
                        if (events[row].getColors()[j] > 0)
                            if (events[row].getHidden()[j])
                                days[i].kinds[k] = 1;
                            else
                                days[i].kinds[k] = 0;
                        else
                            days[i].kinds[k] = -1;
                        days[i].durations[k] = -1;
                        days[i].positiveCount = 0;
                        days[i].keys[k] = events[row].getCaptions()[j];
                        days[i].weights[k] = 0;
                        days[i].priorities[k] = events[row].getMasks()[j];
                        days[i].blanks[k] = false;
                        if (days[i].kinds[k] == 1 || days[i].kinds[k] == -1) {
                            days[i].labels[k] = events[row].getHints()[j];
                            days[i].icons[k] = events[row].getBitmaps()[j];
                        } else {
                            days[i].labels[k] = " ";
                            days[i].icons[k] = null;
                        }
                    }
                } else {
                    // Without events the cell still counts one slot for its single-space label.
                    // That keeps count at least 1, so the row's shared maxCount never falls below
                    // the header's 1.
                    days[i].count++;
                    if (specialDay >= 0 && events[specialDay].isReversed())
                        days[i].hasHoliday = true;
                    else
                        days[i].hasHoliday = false;
                }

                // Same row-sharing step as in the month grid. k steps back to column 0 of this
                // hour row, so all eight cells of the row take the larger count.
                if (days[i].maxCount < days[i].count) {
                    int k;
                    switch (i % 8) {
                        case 1:
                            k = -1;
                            break;
                        case 2:
                            k = -2;
                            break;
                        case 3:
                            k = -3;
                            break;
                        case 4:
                            k = -4;
                            break;
                        case 5:
                            k = -5;
                            break;
                        case 6:
                            k = -6;
                            break;
                        case 7:
                            k = -7;
                            break;
                        default:
                            k = 0;
                            break;
                    }
                    for (int j = 0; j < 8; j++, k++)
                        days[i + k].maxCount = days[i].count;
                }

                slot++;
            } else {
                days[i].nextDay = false;
                days[i].otherMonth = false;
                days[i].hasHoliday = false;
                days[i].today = false;
                days[i].selected = false;
                // The header's label raises its whole row from 0 to 1 before that row's content
                // cells are visited.
                days[i].count++;
                if (days[i].maxCount < days[i].count) {
                    days[i + 0].maxCount++;
                    days[i + 1].maxCount++;
                    days[i + 2].maxCount++;
                    days[i + 3].maxCount++;
                    days[i + 4].maxCount++;
                    days[i + 5].maxCount++;
                    days[i + 6].maxCount++;
                    days[i + 7].maxCount++;
                }
                days[i].positiveCount = 0;
                days[i].maxValue = 0;
                days[i].layout = 4;
                days[i].eventIds[0] = -1;
                days[i].flags[0] = false;
                days[i].kinds[0] = -1;
                days[i].durations[0] = -1;
                days[i].keys[0] = "";
                days[i].weights[0] = 0;
                days[i].priorities[0] = 0;
                days[i].icons[0] = null;
                days[i].blanks[0] = false;
                // Header time for row i / 8; for example, row 3 with hourStart 600 gives 900.
                int time = i / 8 * 100 + hourStart;
                // Header times from 2400 on are wrapped to the next day. headerDay is never reset,
                // so every later header also carries weekStart + 1.
                if (time >= 2400) {
                    time -= 2400;
                    headerDay = weekStart + 1;
                }
                days[i].julianDay = headerDay;
                days[i].time = time;
                // Splits the hundreds form before its last two digits around the time separator:
                // 700 gives "7", separator, "00" and 1300 gives "13", separator, "00". Time 0 is
                // written out, because its one-character string has no two trailing digits to
                // split.
                days[i].labels[0] = time != 0 ? (String.valueOf(time).substring(0, String.valueOf(time).length() - 2) + context.getResources().getString(R.string.time_separate_mark) + String.valueOf(time).substring(String.valueOf(time).length() - 2, String.valueOf(time).length())) : ("0" + context.getResources().getString(R.string.time_separate_mark) + "00");
            }
        }

        boolean insideMonth = false;
        for (int i = 0; i < 192; i++) {
            if (days[i].maxCount > days[i].count)
                for (int j = days[i].count; j < days[i].maxCount; j++) {
                    days[i].eventIds[j] = -1;
                    days[i].flags[j] = false;
                    days[i].kinds[j] = -1;
                    days[i].durations[j] = -1;
                    days[i].weights[j] = 0;
                    days[i].priorities[j] = 0;
                    days[i].icons[j] = null;
                    days[i].keys[j] = "";
                    days[i].labels[j] = " ";
                    days[i].blanks[j] = false;
                }
            // Content cells match their row by day and time again. Each slot's duration and weight
            // are looked up by the slot's key through getKeyForName and getValueForName, not by
            // position, and positive durations are counted.
            if (i % 8 != 0) {
                int row = CalendarRow.findIndexByParent(events, days[i].julianDay, days[i].time);
                for (int j = 0; j < days[i].maxCount && row >= 0; j++) {
                    days[i].durations[j] = events[row].getKeyForName(days[i].keys[j]);
                    days[i].weights[j] = events[row].getValueForName(days[i].keys[j]);
                    if (days[i].durations[j] > 0)
                        days[i].positiveCount++;
                }
                // same column in this and all following hour rows
                if (days[i].maxValue < days[i].positiveCount)
                    for (int cell = i; cell < 192; cell += 8)
                        days[cell].maxValue = days[i].positiveCount;
            }
            // Rows holding a single label are widened to two slots, with slot 1 a space, as in the
            // day grids.
            if (days[i].maxCount == 1) {
                days[i].maxCount = 2;
                days[i].eventIds[1] = -1;
                days[i].flags[1] = false;
                days[i].kinds[1] = -1;
                days[i].durations[1] = -1;
                days[i].weights[1] = 0;
                days[i].priorities[1] = 0;
                days[i].icons[1] = null;
                days[i].keys[1] = "";
                days[i].labels[1] = " ";
                days[i].blanks[1] = false;
            }

            if (days[i].layout == 2 && days[i].otherMonth && !insideMonth)
                insideMonth = true;
            else if (days[i].layout == 2 && !days[i].otherMonth && insideMonth)
                insideMonth = false;
        }

        // For each hour row, a slot from 2 up is flagged on all eight cells when all seven content
        // cells hold a single space there.
        for (int i = 0; i < 192; i++) {
            if (i % 8 == 0) {
                for (int j = 2; j < days[i].maxCount; j++)
                    if (days[i + 1].labels[j].equals(" ") && days[i + 2].labels[j].equals(" ") && days[i + 3].labels[j].equals(" ") && days[i + 4].labels[j].equals(" ") && days[i + 5].labels[j].equals(" ") && days[i + 6].labels[j].equals(" ") && days[i + 7].labels[j].equals(" ")) {
                        days[i + 0].blanks[j] = true;
                        days[i + 1].blanks[j] = true;
                        days[i + 2].blanks[j] = true;
                        days[i + 3].blanks[j] = true;
                        days[i + 4].blanks[j] = true;
                        days[i + 5].blanks[j] = true;
                        days[i + 6].blanks[j] = true;
                        days[i + 7].blanks[j] = true;
                    }
            }
        }

        return days;
    }

    /**
     * Maps a grid cell index to its row of eight: cell 19 gives (19 - 3) / 8 = 2. When cells is 1,
     * the index itself is returned.
     */
    static int weekRow(int cell, int cells) {
        int row = (cell - cell % 8) / 8;
        return cells != 1 ? row : cell;
    }

    /**
     * Returns one cell for date with up to six slots, in this order: sub-calendar labels prefixed
     * with their heading text, then a moon-phase label if no sub-calendar label was made, then
     * events. Unlike the grids, both the odd and even sub-calendar settings show a label and no
     * first-day or day-01 test applies. Slot 0 keeps the none_daily_schedule text when nothing
     * else is written there. maxValue ends as the largest duration, not a count.
     */
    static DayInfo[] buildDailySchedule(Calendar date, CalendarRow[] events) {
        Context context = Globals.getContext();
        DayInfo[] days = new DayInfo[1];
        days[0] = new DayInfo();

        days[0].eventIds = new int[6];
        days[0].flags = new boolean[6];
        days[0].kinds = new int[6];
        days[0].durations = new int[6];
        days[0].keys = new String[6];
        days[0].labels = new String[6];
        days[0].weights = new int[6];
        days[0].priorities = new int[6];
        days[0].icons = new Bitmap[6];
        days[0].blanks = new boolean[6];

        days[0].type = 3;
        days[0].julianDay = 0;
        days[0].lunarDate = 0;
        days[0].jewishDate = 0;
        days[0].hijriDate = 0;
        days[0].time = 0;
        days[0].nextDay = false;
        days[0].otherMonth = false;
        days[0].hasHoliday = false;
        days[0].today = false;
        days[0].selected = false;
        days[0].count = 0;
        days[0].maxCount = 0;
        days[0].positiveCount = 0;
        days[0].maxValue = 0;
        days[0].layout = 1;

        for (int i = 0; i < 6; i++) {
            days[0].eventIds[i] = -1;
            days[0].flags[i] = false;
            days[0].kinds[i] = -1;
            days[0].durations[i] = -1;
            days[0].keys[i] = "";
            days[0].labels[i] = "";
            days[0].weights[i] = 0;
            days[0].priorities[i] = 0;
            days[0].icons[i] = null;
            days[0].blanks[i] = false;
        }

        String preference_sub_calendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sub_calendar_key));
        String preference_displaysynodicmonth = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_displaysynodicmonth_key));

        days[0].julianDay = DateUtil.toJulianDayNumber(date);
        days[0].otherMonth = false;
        days[0].today = false;
        days[0].selected = false;
        days[0].count = 0;
        days[0].maxCount = 0;
        days[0].positiveCount = 0;
        days[0].layout = 1;
        days[0].eventIds[0] = -1;
        days[0].flags[0] = false;
        days[0].kinds[0] = -1;
        days[0].durations[0] = -1;
        days[0].weights[0] = 0;
        days[0].priorities[0] = 0;
        days[0].icons[0] = null;
        days[0].keys[0] = "";
        // This default stays in slot 0 only if no sub-calendar label, moon-phase label or event is
        // written to slot 0.
        days[0].labels[0] = context.getResources().getString(R.string.none_daily_schedule);
        days[0].blanks[0] = false;

        // Next free slot. count and maxCount are raised together with it, so all three advance in
        // step.
        int index = 0;
        String subCalendarLabel = "";
        String synodicMonth = "";

        if (!preference_displaysynodicmonth.equals("0"))
            synodicMonth = CalendarUtils.getMoonPhaseName(1, preference_displaysynodicmonth, DateUtil.julianToCalendar(days[0].julianDay));

        int row = CalendarRow.findIndex(events, days[0].julianDay);
        if (row >= 0) {
            days[0].lunarDate = events[row].getMonth();
            days[0].jewishDate = events[row].getYear();
            days[0].hijriDate = events[row].getTotal();

            if (!preference_sub_calendar.equals("0")) {
                // The lunarDate label goes to slot 0, replacing the default text, and sets index
                // to 1 so later labels follow it. With no such label, a jewishDate or hijriDate
                // label takes slot 0 instead.
                if (days[0].lunarDate != 0 && (preference_sub_calendar.equals("2") || preference_sub_calendar.equals("1"))) {
                    days[0].count++;
                    days[0].maxCount++;
                    days[0].positiveCount = 0;
                    days[0].eventIds[0] = -1;
                    days[0].flags[0] = false;
                    days[0].kinds[0] = -1;
                    days[0].durations[0] = -1;
                    days[0].weights[0] = 0;
                    days[0].priorities[0] = 0;
                    days[0].icons[0] = null;
                    days[0].keys[0] = "";
                    StringBuilder builder = new StringBuilder();
                    AppHelper.appendString(context, R.string.lunisolar_calendar_date, builder);
                    days[0].labels[0] = builder.append(DateUtil.formatDate(days[0].lunarDate)).append(" ").append(synodicMonth).toString();
                    // Holds the last sub-calendar label written, so the separate moon-phase slot
                    // is skipped whenever any of these labels already carried the phase.
                    subCalendarLabel = days[0].labels[0];
                    days[0].blanks[0] = false;
                    index = 1;
                }
                if (days[0].jewishDate != 0 && (preference_sub_calendar.equals("4") || preference_sub_calendar.equals("3"))) {
                    days[0].count++;
                    days[0].maxCount++;
                    days[0].positiveCount = 0;
                    days[0].eventIds[index] = -1;
                    days[0].flags[index] = false;
                    days[0].kinds[index] = -1;
                    days[0].durations[index] = -1;
                    days[0].weights[index] = 0;
                    days[0].priorities[index] = 0;
                    days[0].icons[index] = null;
                    days[0].keys[index] = "";
                    StringBuilder builder = new StringBuilder();
                    AppHelper.appendString(context, R.string.jewish_calendar_date, builder);
                    days[0].labels[index] = builder.append(DateUtil.formatDate(days[0].jewishDate)).append(" ").append(synodicMonth).toString();
                    subCalendarLabel = days[0].labels[index];
                    days[0].blanks[index] = false;
                    index++;
                }
                if (days[0].hijriDate != 0 && (preference_sub_calendar.equals("6") || preference_sub_calendar.equals("5"))) {
                    days[0].count++;
                    days[0].maxCount++;
                    days[0].positiveCount = 0;
                    days[0].eventIds[index] = -1;
                    days[0].flags[index] = false;
                    days[0].kinds[index] = -1;
                    days[0].durations[index] = -1;
                    days[0].weights[index] = 0;
                    days[0].priorities[index] = 0;
                    days[0].icons[index] = null;
                    days[0].keys[index] = "";
                    StringBuilder builder = new StringBuilder();
                    AppHelper.appendString(context, R.string.hijri_calendar_date, builder);
                    days[0].labels[index] = builder.append(DateUtil.formatDate(days[0].hijriDate)).append(" ").append(synodicMonth).toString();
                    subCalendarLabel = days[0].labels[index];
                    days[0].blanks[index] = false;
                    index++;
                }
            }
        }

        // The moon phase gets its own slot only when moon phases are on, no sub-calendar label was
        // made, and the phase name is not empty.
        if (!preference_displaysynodicmonth.equals("0") && subCalendarLabel.length() == 0 && synodicMonth.length() > 0) {
            days[0].count++;
            days[0].maxCount++;
            days[0].positiveCount = 0;
            days[0].eventIds[index] = -1;
            days[0].flags[index] = false;
            days[0].kinds[index] = -1;
            days[0].durations[index] = -1;
            days[0].weights[index] = 0;
            days[0].priorities[index] = 0;
            days[0].icons[index] = null;
            days[0].keys[index] = "";
            days[0].labels[index] = synodicMonth;
            days[0].blanks[index] = false;
            index++;
        }

        if (row >= 0 && events[row].hasEntries()) {
            if (events[row].isReversed())
                days[0].hasHoliday = true;
            else
                days[0].hasHoliday = false;
            // Events fill the slots after the labels up to index 5. Kind 0 events get a space
            // label and are flagged blank right away, while the other kinds show their hint and
            // bitmap.
            for (int i = 0; i < events[row].getSize() && index < 6; i++, index++) {
                days[0].count++;
                days[0].maxCount++;
                days[0].eventIds[index] = events[row].getIds()[i];
                days[0].flags[index] = events[row].getVisible()[i];
                if (events[row].getColors()[i] > 0)
                    if (events[row].getHidden()[i])
                        days[0].kinds[index] = 1;
                    else
                        days[0].kinds[index] = 0;
                else
                    days[0].kinds[index] = -1;
                days[0].durations[index] = -1;
                days[0].positiveCount = 0;
                days[0].keys[index] = events[row].getCaptions()[i];
                days[0].weights[index] = 0;
                days[0].priorities[index] = events[row].getMasks()[i];
                if (days[0].kinds[index] == 1 || days[0].kinds[index] == -1) {
                    days[0].labels[index] = events[row].getHints()[i];
                    days[0].icons[index] = events[row].getBitmaps()[i];
                    days[0].blanks[index] = false;
                } else {
                    days[0].labels[index] = " ";
                    days[0].icons[index] = null;
                    days[0].blanks[index] = true;
                }
            }
        } else {
            days[0].hasHoliday = false;
        }

        // With nothing added, count and maxCount become 1 so the default text in slot 0 counts as
        // a shown slot.
        if (days[0].count <= 0) {
            days[0].count++;
            days[0].maxCount++;
        }

        // Widened to two slots like the grid cells, but count is raised to 2 as well as maxCount,
        // so no padding pass is needed.
        if (days[0].maxCount == 1) {
            days[0].count = 2;
            days[0].maxCount = 2;
            days[0].eventIds[1] = -1;
            days[0].flags[1] = false;
            days[0].kinds[1] = -1;
            days[0].durations[1] = -1;
            days[0].weights[1] = 0;
            days[0].priorities[1] = 0;
            days[0].icons[1] = null;
            days[0].keys[1] = "";
            days[0].labels[1] = " ";
            days[0].blanks[1] = false;
        }

        // The day row is looked up again. Each slot's duration and weight come from findKey and
        // getValueForKey at its 1-based position, and maxValue tracks the largest duration:
        // durations -1, 30, 45 give maxValue 45 and positiveCount 2.
        row = CalendarRow.findIndex(events, days[0].julianDay);
        if (row >= 0)
            for (int i = 0; i < days[0].maxCount; i++) {
                days[0].durations[i] = events[row].findKey(i + 1);
                days[0].weights[i] = events[row].getValueForKey(i + 1);
                if (days[0].durations[i] > 0)
                    days[0].positiveCount++;
                if (days[0].maxValue < days[0].durations[i])
                    days[0].maxValue = days[0].durations[i];
            }
        // Slots from 2 up that hold a single space are flagged blank within this one cell.
        for (int i = 2; i < days[0].maxCount; i++)
            if (days[0].labels[i].equals(" "))
                days[0].blanks[i] = true;

        return days;
    }

    /**
     * Returns a run of hour cells for the day of date. With aroundNow there are three cells of
     * three slots, starting one hour before the hour of date. Otherwise there are 24 cells of four
     * slots, starting at the strhourday setting. Each cell takes events from the row matched by
     * its day and time and keeps its own slot count, with no sharing between cells. hasHoliday
     * comes from the requested day's row for every cell, and maxValue ends as the largest duration
     * in the cell.
     */
    static DayInfo[] buildHourlyCells(Calendar date, CalendarRow[] events, boolean aroundNow) {
        DayInfo[] days;
        int cells, slots;
        if (aroundNow) {
            cells = 3;
            slots = 3;
        } else {
            cells = 24;
            slots = 4;
        }
        days = new DayInfo[cells];

        for (int i = 0; i < cells; i++) {
            days[i] = new DayInfo();

            days[i].eventIds = new int[slots];
            days[i].flags = new boolean[slots];
            days[i].kinds = new int[slots];
            days[i].durations = new int[slots];
            days[i].keys = new String[slots];
            days[i].labels = new String[slots];
            days[i].weights = new int[slots];
            days[i].priorities = new int[slots];
            days[i].icons = new Bitmap[slots];
            days[i].blanks = new boolean[slots];

            days[i].type = 3;
            days[i].julianDay = 0;
            days[i].lunarDate = 0;
            days[i].jewishDate = 0;
            days[i].hijriDate = 0;
            days[i].time = 0;
            days[i].nextDay = false;
            days[i].otherMonth = false;
            days[i].hasHoliday = false;
            days[i].today = false;
            days[i].selected = false;
            days[i].count = 0;
            days[i].maxCount = 0;
            days[i].positiveCount = 0;
            days[i].maxValue = 0;
            days[i].layout = 4;

            for (int j = 0; j < slots; j++) {
                days[i].eventIds[j] = -1;
                days[i].flags[j] = false;
                days[i].kinds[j] = -1;
                days[i].durations[j] = -1;
                days[i].keys[j] = "";
                days[i].labels[j] = "";
                days[i].weights[j] = 0;
                days[i].priorities[j] = 0;
                days[i].icons[j] = null;
                days[i].blanks[j] = false;
            }
        }

        int day = DateUtil.toJulianDayNumber(date);
        // Whole-hour setting turned into hundreds, as in buildHourCells; for example "6" gives
        // 600.
        int hourStart = 100 * Integer.parseInt(CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_strhourday_key)));
        int todayJulianDay = DateUtil.toJulianDayNumber(Calendar.getInstance());
        int nowHourDay = 100 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // start one hour before the given time
        if (aroundNow) {
            // Hour 0 gives -100, the 2300 cell of the day before.
            hourStart = 100 * date.get(Calendar.HOUR_OF_DAY) - 100;
            // Measuring selection against date instead of the clock marks the middle cell. A date
            // at 14:20 gives cells 1300, 1400 and 1500, and 1400 is selected.
            todayJulianDay = DateUtil.toJulianDayNumber(date);
            nowHourDay = 100 * date.get(Calendar.HOUR_OF_DAY);
        }

        int row = CalendarRow.findIndex(events, day);
        // Looked up once for the requested day and applied to every cell, including cells shifted
        // to the previous or next day.
        boolean specialDay = (row >= 0) && events[row].isReversed();
        for (int i = 0; i < cells; i++) {
            days[i].julianDay = day;
            // For example, in the 24-cell run with hourStart 600, cell 20 gets 2600. The step
            // below stores it as 200 on day + 1 with nextDay set.
            days[i].time = hourStart + i * 100;
            days[i].nextDay = false;
            // A cell moved back to the day before gets 2400 added but keeps nextDay false; only
            // forward moves set nextDay.
            if (days[i].time < 0) {
                days[i].julianDay--;
                days[i].time += 2400;
            }
            if (days[i].time >= 2400) {
                days[i].julianDay++;
                days[i].time -= 2400;
                days[i].nextDay = true;
            }

            days[i].otherMonth = false;
            days[i].today = false;
            // Both sides are whole hundreds, so this is an exact hour match on the same day
            // number.
            if ((days[i].julianDay == todayJulianDay) && (days[i].time == nowHourDay))
                days[i].selected = true;
            else
                days[i].selected = false;
            if (specialDay)
                days[i].hasHoliday = true;
            else
                days[i].hasHoliday = false;
            days[i].positiveCount = 0;
            days[i].layout = 2;
            days[i].eventIds[0] = -1;
            days[i].flags[0] = false;
            days[i].kinds[0] = -1;
            days[i].durations[0] = -1;
            days[i].weights[0] = 0;
            days[i].priorities[0] = 0;
            days[i].icons[0] = null;
            days[i].keys[0] = "";
            days[i].labels[0] = " ";
            days[i].blanks[0] = false;

            row = CalendarRow.findIndexByParent(events, days[i].julianDay, days[i].time);
            if (row >= 0 && events[row].hasEntries()) {
                // Events start at slot 0, replacing the single-space default, and stop at the slot
                // limit, 3 or 4. They get the same kind, label and icon rules as in the other
                // builders.
                for (int j = 0, k = 0; j < events[row].getSize() && k < slots; k++, j++) {
                    days[i].count++;
                    days[i].eventIds[k] = events[row].getIds()[j];
                    days[i].flags[k] = events[row].getVisible()[j];
                    if (events[row].getColors()[j] > 0)
                        if (events[row].getHidden()[j])
                            days[i].kinds[k] = 1;
                        else
                            days[i].kinds[k] = 0;
                    else
                        days[i].kinds[k] = -1;
                    days[i].durations[k] = -1;
                    days[i].positiveCount = 0;
                    days[i].keys[k] = events[row].getCaptions()[j];
                    days[i].weights[k] = 0;
                    days[i].priorities[k] = events[row].getMasks()[j];
                    days[i].blanks[k] = false;
                    if (days[i].kinds[k] == 1 || days[i].kinds[k] == -1) {
                        days[i].labels[k] = events[row].getHints()[j];
                        days[i].icons[k] = events[row].getBitmaps()[j];
                    } else {
                        days[i].labels[k] = " ";
                        days[i].icons[k] = null;
                    }
                }
            } else {
                // Without events the cell still counts its single-space slot, so count is at least
                // 1.
                days[i].count++;
            }

            // maxCount just follows this cell's count here. There is no padding pass, so slots
            // past count keep their allocation defaults.
            if (days[i].maxCount < days[i].count)
                days[i].maxCount = days[i].count;
        }

        // Second pass: each slot's duration and weight are looked up by its key in the row matched
        // by day and time. positiveCount counts positive durations and maxValue keeps the largest
        // one.
        for (int i = 0; i < cells; i++) {
            row = CalendarRow.findIndexByParent(events, days[i].julianDay, days[i].time);
            for (int j = 0; j < days[i].maxCount; j++)
                if (row >= 0) {
                    days[i].durations[j] = events[row].getKeyForName(days[i].keys[j]);
                    days[i].weights[j] = events[row].getValueForName(days[i].keys[j]);
                    if (days[i].durations[j] > 0)
                        days[i].positiveCount++;
                    if (days[i].maxValue < days[i].durations[j])
                        days[i].maxValue = days[i].durations[j];
                }
        }

        // Slots from 1 up holding a single space are flagged blank; the other builders start at
        // slot 2.
        for (int i = 0; i < cells; i++)
            for (int j = 1; j < days[i].maxCount; j++)
                if (days[i].labels[j].equals(" "))
                    days[i].blanks[j] = true;

        return days;
    }

    /**
     * Returns a new instance with every scalar field and a copy of each slot array. Arrays.copyOf
     * copies only the references for String and Bitmap elements, so both instances share the same
     * Bitmap objects. A null or zero-length array becomes null in the copy.
     */
    final DayInfo copy() {
        DayInfo res = new DayInfo();
        res.type = type;
        res.julianDay = julianDay;
        res.lunarDate = lunarDate;
        res.jewishDate = jewishDate;
        res.hijriDate = hijriDate;
        res.time = time;
        res.nextDay = nextDay;
        res.otherMonth = otherMonth;
        res.hasHoliday = hasHoliday;
        res.today = today;
        res.selected = selected;
        res.count = count;
        res.maxCount = maxCount;
        res.positiveCount = positiveCount;
        res.maxValue = maxValue;
        res.layout = layout;

        if (eventIds != null && eventIds.length > 0)
            res.eventIds = Arrays.copyOf(eventIds, eventIds.length);
        else
            res.eventIds = null;
        if (flags != null && flags.length > 0)
            res.flags = Arrays.copyOf(flags, flags.length);
        else
            res.flags = null;
        if (kinds != null && kinds.length > 0)
            res.kinds = Arrays.copyOf(kinds, kinds.length);
        else
            res.kinds = null;
        if (durations != null && durations.length > 0)
            res.durations = Arrays.copyOf(durations, durations.length);
        else
            res.durations = null;
        if (keys != null && keys.length > 0)
            res.keys = Arrays.copyOf(keys, keys.length);
        else
            res.keys = null;
        if (labels != null && labels.length > 0)
            res.labels = Arrays.copyOf(labels, labels.length);
        else
            res.labels = null;
        if (weights != null && weights.length > 0)
            res.weights = Arrays.copyOf(weights, weights.length);
        else
            res.weights = null;
        if (priorities != null && priorities.length > 0)
            res.priorities = Arrays.copyOf(priorities, priorities.length);
        else
            res.priorities = null;
        if (icons != null && icons.length > 0)
            res.icons = Arrays.copyOf(icons, icons.length);
        else
            res.icons = null;
        if (blanks != null && blanks.length > 0)
            res.blanks = Arrays.copyOf(blanks, blanks.length);
        else
            res.blanks = null;
        return res;
    }

    public final boolean hasHoliday() {
        return hasHoliday;
    }

    /**
     * Like every array getter here, this returns the cell's own array, not a copy, so writes by a
     * caller change this cell.
     */
    public final Bitmap[] getIcons() {
        return icons;
    }

    public final int[] getWeights() {
        return weights;
    }

    public final boolean isNextDay() {
        return nextDay;
    }

    public final int getType() {
        return type;
    }

    /**
     * Largest positive-duration count for the row or column in the grids, and largest duration in
     * the single-cell builders.
     */
    public final int getMaxValue() {
        return maxValue;
    }

    public final String[] getKeys() {
        return keys;
    }

    /**
     * Number of slots to draw. In the grids it is shared by every cell of a row, and after the
     * padding passes it is at least 2.
     */
    public final int getMaxCount() {
        return maxCount;
    }

    public final boolean isOtherMonth() {
        return otherMonth;
    }

    public final int[] getKinds() {
        return kinds;
    }

    public final int getCount() {
        return count;
    }

    /**
     * Hour in hundreds, such as 700 or 2300, and 0 for cells that are not hours.
     */
    public final int getTime() {
        return time;
    }

    public final int[] getPriorities() {
        return priorities;
    }

    public final int getJulianDay() {
        return julianDay;
    }

    public final int[] getDurations() {
        return durations;
    }

    public final int getLayout() {
        return layout;
    }

    public final boolean[] getBlanks() {
        return blanks;
    }

    public final String[] getLabels() {
        return labels;
    }

    /**
     * Largest duration among the first rows slots, never reading past the array. It returns 0 when
     * rows is 0 or less, or when no duration is positive. For example, durations -1, 30, 15 with
     * rows 2 give 30.
     */
    final int maxDurationUpTo(int rows) {
        int maxDuration = 0;
        for (int row = 0; row < rows && row < durations.length; row++)
            if (durations[row] > maxDuration)
                maxDuration = durations[row];
        return maxDuration;
    }

    public final boolean isToday() {
        return today;
    }

    public final boolean isSelected() {
        return selected;
    }

    // true when a positive duration equal to the given one is present
    final boolean lacksDuration(int duration) {
        // On a match, row jumps to durations.length + 1 and the increment makes it length + 2,
        // which ends the loop with row greater than the length. Without a match the loop ends at
        // exactly the length and the result is false. A zero or negative argument never matches.
        int row = 0;
        while (row < durations.length) {
            if (durations[row] == duration && durations[row] > 0)
                row = durations.length + 1;
            row++;
        }
        return row > durations.length;
    }
}
