package com.elvonex;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/**
 * What one day, or one hour of a day, holds for the calendar grids: the day's sub-calendar dates,
 * whether it is a holiday, its entries as parallel arrays, and its bands. A day row has time -1;
 * an hour row has the hour times 100 (0 to 2300) and the day it belongs to. The entries come from
 * the schedules of the app's calendars (the user's and, by setting, the country's system
 * calendars), from the events of the device calendar, and from the memos and diary entries.
 */
public final class CalendarRow implements Cloneable {

    /** Application types of the schedules a day can show: the kinds of the schedule screen. */
    private static final String SHOWN_TYPES = "11, 12, 13, 16, 17, 41, 100";

    private int julianDay;
    private int time;
    private int lunarDate;
    private int jewishDate;
    private int hijriDate;
    private boolean holiday;
    private String[] holidayNames;
    private int[] ids;
    private boolean[] visible;
    private int[] colors;
    private boolean[] hidden;
    private String[] captions;
    private int[] masks;
    private String[] hints;
    private Bitmap[] bitmaps;
    private int[] endTimes;
    private String[] bandNames;
    private int[] bandValues;

    private CalendarRow() {
    }

    /**
     * Rows for the widget: a day row for each day from start to end, and hour rows for the three
     * hours from one hour before now's hour, the cells DayInfo.buildHourlyCells shows around now.
     */
    static CalendarRow[] buildCurrentDay(String country, String language, int start, int end, Calendar now) {
        int day = DateUtil.toJulianDayNumber(now);
        int hour = now.get(Calendar.HOUR_OF_DAY) * 100;
        // As in buildHourlyCells: at hour 0 the first row is 2300 of the day before.
        int first = hour - 100;
        ArrayList hours = new ArrayList();
        for (int i = 0; i < 3; i++) {
            int time = first + i * 100;
            hours.add(time < 0 ? new int[]{day - 1, time + 2400}
                    : time >= 2400 ? new int[]{day + 1, time - 2400} : new int[]{day, time});
        }
        return build(country, language, 2, true, true, start, end, hours, null, null, true);
    }

    /**
     * Rows for the daily and weekly views: a day row for each day from start to end and for the
     * day after, whose early hours the last column reaches, and hour rows for all 24 hours of
     * each of those days. Both views get the same rows; weekly only tells which view asks.
     */
    static CalendarRow[] buildHourlyDays(String country, String language, boolean weekly, int start, int end) {
        ArrayList hours = new ArrayList();
        for (int day = start; day <= end + 1; day++) {
            for (int time = 0; time < 2400; time += 100) {
                hours.add(new int[]{day, time});
            }
        }
        return build(country, language, 2, true, true, start, end + 1, hours, null, null, true);
    }

    /**
     * Day rows for every day from start to end.
     *
     * @param rowKind        2 for the day rows, with the hour rows hourMode asks for; 1 for the
     *                       hour rows alone.
     * @param subCalendar    2 to fill the sub-calendar date the sub-calendar setting asks for, 0
     *                       for none.
     * @param systemMode     1 to include the system calendars of the country and language, with
     *                       their hiding and holiday settings; 0 for the user's calendars only.
     * @param hourMode       1 to add hour rows for every hour of the range, 0 for none.
     * @param withHolidays   whether holiday entries mark their day as a holiday.
     * @param withBands      whether entries with a band give their day a band.
     * @param groupCodes     group codes whose schedules are kept, or null for all.
     * @param calendarCodes  schedule codes that are kept, or null for all.
     * @param withDevice     whether events of the device calendar are added, when the setting and
     *                       the permission allow it, and the memos and diary entries.
     */
    static CalendarRowSet buildRowSet(String country, String language, int rowKind, int subCalendar, int systemMode,
                                      int hourMode, boolean withHolidays, boolean withBands, int start, int end,
                                      ArrayList groupCodes, ArrayList calendarCodes, boolean withDevice) {
        ArrayList hours = null;
        if (hourMode == 1) {
            hours = new ArrayList();
            for (int day = start; day <= end; day++) {
                for (int time = 0; time < 2400; time += 100) {
                    hours.add(new int[]{day, time});
                }
            }
        }
        CalendarRow[] rows = build(country, language, subCalendar, systemMode == 1, withHolidays, start, end, hours,
                groupCodes, calendarCodes, withDevice);
        if (rows != null) {
            ArrayList<CalendarRow> kept = new ArrayList<>();
            for (CalendarRow row : rows) {
                if (!withBands) {
                    row.bandNames = new String[0];
                    row.bandValues = new int[0];
                }
                if (rowKind != 1 || row.time >= 0) {
                    kept.add(row);
                }
            }
            rows = kept.size() > 0 ? kept.toArray(new CalendarRow[0]) : null;
        }
        return new CalendarRowSet(rows);
    }

    /** Index of the day row of julianDay, or -1. */
    static int findIndex(CalendarRow[] rows, int julianDay) {
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] != null && rows[i].time < 0 && rows[i].julianDay == julianDay) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Index of the hour row of julianDay at time (the hour times 100), or -1. */
    static int findIndexByParent(CalendarRow[] rows, int julianDay, int time) {
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] != null && rows[i].time >= 0 && rows[i].julianDay == julianDay && rows[i].time == time - time % 100) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A copy whose arrays are new; their Strings and Bitmaps are shared.
     */
    final CalendarRow copy() {
        try {
            CalendarRow row = (CalendarRow) super.clone();
            row.ids = ids.clone();
            row.visible = visible.clone();
            row.colors = colors.clone();
            row.hidden = hidden.clone();
            row.captions = captions.clone();
            row.masks = masks.clone();
            row.hints = hints.clone();
            row.bitmaps = bitmaps.clone();
            row.endTimes = endTimes.clone();
            row.bandNames = bandNames.clone();
            row.bandValues = bandValues.clone();
            row.holidayNames = holidayNames.clone();
            return row;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    /** A copy of this row for one builder, as copy. */
    final CalendarRow getSelectedRow() {
        return copy();
    }

    /** Number of entries. */
    final int getSize() {
        return ids.length;
    }

    final boolean hasEntries() {
        return ids.length > 0;
    }

    /** Whether the day is a holiday. */
    final boolean isReversed() {
        return holiday;
    }

    /** Labels of the holiday entries that make the day a holiday. */
    final String[] getHolidayNames() {
        return holidayNames;
    }

    /** Lunisolar date as year*10000 + month*100 + day, negative for a leap month, or 0. */
    final int getMonth() {
        return lunarDate;
    }

    /** Jewish date as year*10000 + month*100 + day, or 0. */
    final int getYear() {
        return jewishDate;
    }

    /** Islamic date as year*10000 + month*100 + day, or 0. */
    final int getTotal() {
        return hijriDate;
    }

    /** ROWIDs of the schedules; device events have negative ids. */
    final int[] getIds() {
        return ids;
    }

    final boolean[] getVisible() {
        return visible;
    }

    /** 1 for an entry that is part of a span over several days, 0 otherwise. */
    final int[] getColors() {
        return colors;
    }

    /** Whether a spanning entry shows its label, with the double arrow. */
    final boolean[] getHidden() {
        return hidden;
    }

    /** Key of each entry, which its band is looked up by. */
    final String[] getCaptions() {
        return captions;
    }

    /** Icon mode of each entry, as HourItem reads it. */
    final int[] getMasks() {
        return masks;
    }

    /** Label of each entry. */
    final String[] getHints() {
        return hints;
    }

    final Bitmap[] getBitmaps() {
        return bitmaps;
    }

    /** Start time of each entry as hhmm on this day, 0 for all-day entries. */
    final int[] getEndTimes() {
        return endTimes;
    }

    /** Band number shown on row number n (1-based), or 0 when the row has no band. */
    final int findKey(int n) {
        return n >= 1 && n <= bandNames.length ? n : 0;
    }

    /** Colour code of the band on row number n, or 0. */
    final int getValueForKey(int n) {
        return n >= 1 && n <= bandValues.length ? bandValues[n - 1] : 0;
    }

    /** Band number of the entry with this key, or 0 when it has no band. */
    final int getKeyForName(String name) {
        return Arrays.asList(bandNames).indexOf(name) + 1;
    }

    /** Colour code of the band of the entry with this key, or 0. */
    final int getValueForName(String name) {
        int index = Arrays.asList(bandNames).indexOf(name);
        return index >= 0 ? bandValues[index] : 0;
    }

    /** One entry on one day. start and end are hhmm on that day; end may pass 2400. */
    private static final class Entry {
        int id;
        boolean allDay;
        int start;
        int end;
        boolean spanning;
        boolean holiday;
        String key;
        int mask;
        String label;
        Bitmap bitmap;
        boolean band;
        int bandColor;
        int order;
    }

    /**
     * Builds a day row for each day from start to end, and an hour row for each {day, time} of
     * hours (null for none).
     */
    private static CalendarRow[] build(String country, String language, int subCalendar, boolean withSystem,
                                       boolean withHolidays, int start, int end, ArrayList hours,
                                       ArrayList groupCodes, ArrayList calendarCodes, boolean withDevice) {
        if (start > end) {
            return null;
        }
        // With hour rows the day before start is read too, for its schedules that run past
        // midnight into the first day.
        int first = hours != null ? start - 1 : start;
        int days = end - first + 1;
        // entries.get(i) holds the entries of day first + i.
        ArrayList<ArrayList<Entry>> entries = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            entries.add(new ArrayList<Entry>());
        }
        addSchedules(entries, country, language, withSystem, first, end, groupCodes, calendarCodes);
        if (withDevice) {
            addDeviceEvents(entries, first, end);
            addNotes(entries, first, end);
        }
        int[] subDates = subCalendar == 2 ? subCalendarDates(start, end) : null;
        String subSetting = subCalendar == 2 ? CalendarUtils.getPreferenceValue(Globals.getContext().getResources().getString(R.string.setting_sub_calendar_key)) : "0";

        ArrayList<CalendarRow> rows = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            ArrayList<Entry> list = entries.get(i);
            sortEntries(list);
            if (first + i < start) {
                continue;
            }
            CalendarRow row = newRow(first + i, -1, list, withHolidays);
            if (subDates != null) {
                if (subSetting.equals("1") || subSetting.equals("2")) {
                    row.lunarDate = subDates[first + i - start];
                } else if (subSetting.equals("3") || subSetting.equals("4")) {
                    row.jewishDate = subDates[first + i - start];
                } else if (subSetting.equals("5") || subSetting.equals("6")) {
                    row.hijriDate = subDates[first + i - start];
                }
            }
            rows.add(row);
        }
        if (hours != null) {
            for (int h = 0; h < hours.size(); h++) {
                int day = ((int[]) hours.get(h))[0];
                int time = ((int[]) hours.get(h))[1];
                ArrayList<Entry> inHour = new ArrayList<>();
                // Timed entries of this day that overlap the hour, and those of the day before that
                // run past midnight into it.
                for (int back = 0; back <= 1; back++) {
                    int index = day - back - first;
                    if (index < 0 || index >= days) {
                        continue;
                    }
                    for (Entry entry : entries.get(index)) {
                        int from = entry.start - back * 2400;
                        int to = entry.end - back * 2400;
                        if (entry.allDay || to <= 0 && back == 1) {
                            continue;
                        }
                        boolean startsHere = from >= time && from < time + 100;
                        if (startsHere || toMinutes(from) < toMinutes(time) + 60 && toMinutes(to) > toMinutes(time)) {
                            Entry part = copyEntry(entry);
                            // Only the hour the entry starts in shows it plainly; later hours mark
                            // it as running on, with its label only at a day's first hour.
                            part.spanning = !startsHere;
                            inHour.add(part);
                        }
                    }
                }
                CalendarRow row = newRow(day, time, inHour, withHolidays);
                for (int k = 0; k < inHour.size(); k++) {
                    // A running-on entry shows its label (with the arrow) at midnight only.
                    row.hidden[k] = inHour.get(k).spanning && time == 0;
                }
                rows.add(row);
            }
        }
        return rows.toArray(new CalendarRow[0]);
    }

    private static CalendarRow newRow(int julianDay, int time, ArrayList<Entry> list, boolean withHolidays) {
        CalendarRow row = new CalendarRow();
        row.julianDay = julianDay;
        row.time = time;
        int size = list.size();
        row.ids = new int[size];
        row.visible = new boolean[size];
        row.colors = new int[size];
        row.hidden = new boolean[size];
        row.captions = new String[size];
        row.masks = new int[size];
        row.hints = new String[size];
        row.bitmaps = new Bitmap[size];
        row.endTimes = new int[size];
        ArrayList<String> bandNames = new ArrayList<>();
        ArrayList<Integer> bandValues = new ArrayList<>();
        ArrayList<String> holidayNames = new ArrayList<>();
        for (int k = 0; k < size; k++) {
            Entry entry = list.get(k);
            row.ids[k] = entry.id;
            row.visible[k] = true;
            row.colors[k] = entry.spanning ? 1 : 0;
            row.hidden[k] = entry.spanning;
            row.captions[k] = entry.key;
            row.masks[k] = entry.mask;
            row.hints[k] = entry.label;
            row.bitmaps[k] = entry.bitmap;
            row.endTimes[k] = entry.allDay ? 0 : entry.start;
            if (entry.holiday && withHolidays) {
                row.holiday = true;
                holidayNames.add(entry.label);
            }
            if (entry.band && !bandNames.contains(entry.key)) {
                bandNames.add(entry.key);
                bandValues.add(entry.bandColor);
            }
        }
        row.bandNames = bandNames.toArray(new String[0]);
        row.holidayNames = holidayNames.toArray(new String[0]);
        row.bandValues = new int[bandValues.size()];
        for (int k = 0; k < bandValues.size(); k++) {
            row.bandValues[k] = bandValues.get(k);
        }
        return row;
    }

    /**
     * Holidays and other system entries first, then all-day schedules, then timed ones by start
     * time; entries that tie keep the order they were added in.
     */
    private static void sortEntries(ArrayList<Entry> list) {
        for (int k = 0; k < list.size(); k++) {
            list.get(k).order = k;
        }
        java.util.Collections.sort(list, (a, b) -> {
            int ra = a.allDay ? (a.holiday ? 0 : 1) : 2;
            int rb = b.allDay ? (b.holiday ? 0 : 1) : 2;
            if (ra != rb) {
                return ra - rb;
            }
            if (!a.allDay && a.start != b.start) {
                return a.start - b.start;
            }
            return a.order - b.order;
        });
    }

    private static Entry copyEntry(Entry entry) {
        Entry copy = new Entry();
        copy.id = entry.id;
        copy.allDay = entry.allDay;
        copy.start = entry.start;
        copy.end = entry.end;
        copy.spanning = entry.spanning;
        copy.holiday = entry.holiday;
        copy.key = entry.key;
        copy.mask = entry.mask;
        copy.label = entry.label;
        copy.bitmap = entry.bitmap;
        copy.band = entry.band;
        copy.bandColor = entry.bandColor;
        return copy;
    }

    private static int toMinutes(int hhmm) {
        return (hhmm / 100) * 60 + hhmm % 100;
    }

    /**
     * Adds the schedules of the app's calendars that fall on each day. Rows come through
     * CalendarEventList.fromCursor, which drops the system calendars hidden by the settings and
     * takes the holiday flag from the holiday settings. Exception dates (type 1301) remove a
     * schedule from a day and actual dates (type 1401) add it.
     */
    private static void addSchedules(ArrayList<ArrayList<Entry>> entries, String country, String language,
                                     boolean withSystem, int start, int end, ArrayList groupCodes, ArrayList calendarCodes) {
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(0);
        // Displayed schedules only: dsp_flag 0 shows a schedule, 10 takes that from its group.
        String selection = "application_start_julian_date <= ? and (application_end_julian_date >= ? or application_end_julian_date = 0)"
                + " and dsp_flag in (0, 10) and application_type in (" + SHOWN_TYPES + ") and (calendars_level = 1";
        ArrayList<String> args = new ArrayList<>(Arrays.asList(String.valueOf(end), String.valueOf(start)));
        if (withSystem) {
            selection += " or calendars_level = 0 and (calendars_area is null or calendars_area = '' or calendars_area = ?)"
                    + " and (calendars_language is null or calendars_language = '' or calendars_language = ?)";
            args.add(country);
            args.add(language);
        }
        selection += ")";
        Cursor cursor = dao.queryCalendars(CalendarDao.getColumnNames(), selection, args.toArray(new String[0]), "ROWID");
        CalendarEventList schedules = CalendarEventList.fromCursor(cursor, 0, false, false, withSystem ? 1 : 0, withSystem ? 1 : 0);
        cursor.close();
        Cursor dateCursor = dao.queryCalendars(CalendarDao.getColumnNames(),
                "calendars_level = 1 and (application_type between 1101 and 1108 or application_type in (1301, 1401))", null, "ROWID");
        CalendarEventList dateRows = CalendarEventList.fromCursor(dateCursor, 0, false, false, 0, 0);
        dateCursor.close();
        ArrayList<String> groupIcons = new ArrayList<>();
        ArrayList<byte[]> groupImages = new ArrayList<>();
        Cursor groupCursor = dao.queryCalendars(new String[]{"calendars_author", "calendars_groupe_code", "calendars_object_image"},
                "application_type = 0", null, null);
        for (boolean hasRow = groupCursor.moveToFirst(); hasRow; hasRow = groupCursor.moveToNext()) {
            groupIcons.add(groupCursor.getString(0) + "_" + groupCursor.getString(1));
            groupImages.add(groupCursor.getBlob(2));
        }
        groupCursor.close();
        dao.close();

        // Keys of the weekday and holiday rules (1101 to 1107 skip Sunday to Saturday, 1108
        // holidays) and of the exception and actual-date rows: author_group_code_start_end_type,
        // with the date in the matching entry of getCounts.
        EventGrouper grouper = new EventGrouper();
        grouper.groupEvents(dateRows.getEvents());
        ArrayList dateKeys = grouper.getKeys();
        ArrayList dateDays = grouper.getCounts();

        ArrayList<Object[]> offHolidays = new ArrayList<>();
        for (Object item : schedules.getEvents()) {
            CalendarEvent event = (CalendarEvent) item;
            if (event.getState() < 0
                    || groupCodes != null && !groupCodes.contains(event.getCalendarName())
                    || calendarCodes != null && !calendarCodes.contains(event.getAccountName())) {
                continue;
            }
            String baseKey = event.getLabel() + "_" + event.getCalendarName() + "_" + event.getAccountName()
                    + "_" + event.getMinDay() + "_" + event.getMaxDay() + "_";
            ArrayList<Integer> exceptions = new ArrayList<>();
            ArrayList<Integer> actuals = new ArrayList<>();
            ArrayList<Integer> rules = new ArrayList<>();
            for (int k = 0; k < dateKeys.size(); k++) {
                if (dateKeys.get(k).equals(baseKey + "1301")) {
                    exceptions.add((Integer) dateDays.get(k));
                } else if (dateKeys.get(k).equals(baseKey + "1401")) {
                    actuals.add((Integer) dateDays.get(k));
                } else if (((String) dateKeys.get(k)).startsWith(baseKey + "110")) {
                    rules.add(Integer.valueOf(((String) dateKeys.get(k)).substring(baseKey.length())));
                }
            }
            int groupIndex = groupIcons.indexOf(event.getLabel() + "_" + event.getCalendarName());
            byte[] groupImage = groupIndex >= 0 ? groupImages.get(groupIndex) : null;
            int lastActual = actuals.isEmpty() ? 0 : Collections.max(actuals);
            for (int day = start; day <= end; day++) {
                int weekday = DateUtil.julianToCalendar(day).get(Calendar.DAY_OF_WEEK) - 1;
                if (exceptions.contains(day) || rules.contains(1101 + weekday)
                        || !(occursOn(event, day, lastActual) || actuals.contains(day))) {
                    continue;
                }
                if (rules.contains(1108)) {
                    offHolidays.add(new Object[]{scheduleEntry(event, day, language, groupImage), day - start});
                } else {
                    entries.get(day - start).add(scheduleEntry(event, day, language, groupImage));
                }
            }
        }
        // Schedules that skip holidays go only on the days that no holiday entry marks.
        for (Object[] pending : offHolidays) {
            boolean holiday = false;
            for (Entry other : entries.get((Integer) pending[1])) {
                holiday |= other.holiday;
            }
            if (!holiday) {
                entries.get((Integer) pending[1]).add((Entry) pending[0]);
            }
        }
    }

    /**
     * Whether a schedule falls on a day, by its application type: 11 every year from
     * application_min_mmdd to application_max_mmdd; 12 every year on the weekday
     * min_day_of_week_seq (0 is Sunday) from application_min_mmdd to application_max_mmdd; 13 every
     * day of its range, as one span; 16 every week on the weekdays min to max_day_of_week_seq; 17
     * on the nth weekday of a month, where week_of_month_seq is month*100 + n and month 13 means
     * every month; 41 every day of its range; 100 every application_term days from the first day,
     * or from lastActual, the last actual date, when it has actual dates.
     */
    private static boolean occursOn(CalendarEvent event, int day, int lastActual) {
        if (day < event.getMinDay() || event.getMaxDay() > 0 && day > event.getMaxDay()) {
            return false;
        }
        Calendar calendar = DateUtil.julianToCalendar(day);
        int mmdd = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int minMmdd = event.getStartHour();
        int maxMmdd = event.getEndHour() > 0 ? event.getEndHour() : minMmdd;
        switch (event.getReminder()) {
            case 11:
            case 12:
                // A range that passes the year end, such as 1225 to 105, wraps.
                return (event.getReminder() == 11 || weekday == event.getEndMinute())
                        && (minMmdd <= maxMmdd ? mmdd >= minMmdd && mmdd <= maxMmdd : mmdd >= minMmdd || mmdd <= maxMmdd);
            case 13:
            case 41:
                return true;
            case 16: {
                int minWeekday = event.getEndMinute();
                int maxWeekday = event.getStartSecond() >= minWeekday ? event.getStartSecond() : minWeekday;
                return weekday >= minWeekday && weekday <= maxWeekday;
            }
            case 17: {
                int month = event.getStartMinute() / 100;
                int nth = event.getStartMinute() % 100;
                return weekday == event.getEndMinute()
                        && (month == 13 || month == calendar.get(Calendar.MONTH) + 1)
                        && (calendar.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1 == nth;
            }
            case 100: {
                // Whole days of the cycle, as the next date of the actual-date screen counts them.
                int first = Math.max(event.getMinDay(), lastActual);
                int term = (int) event.getScale();
                return day >= first && (term > 0 ? (day - first) % term == 0 : day == first);
            }
            default:
                return false;
        }
    }

    private static Entry scheduleEntry(CalendarEvent event, int day, String language, byte[] groupImage) {
        Entry entry = new Entry();
        entry.id = event.getState();
        entry.key = String.valueOf(event.getState());
        // time_select_flag 1 gives a timed schedule from min_hhmm to max_hhmm; an end of 2400 or
        // more runs into the next day.
        entry.allDay = event.getRecurrenceMode() != 1;
        entry.start = entry.allDay ? 0 : event.getStartTime();
        entry.end = entry.allDay ? 0 : Math.max(event.getEndTime(), event.getStartTime());
        entry.spanning = event.getReminder() == 13 && event.getMaxDay() > event.getMinDay()
                || !entry.allDay && entry.end > 2400;
        entry.holiday = event.getKind() == 1;
        // The local name when the calendar's language is the one shown, the general name otherwise.
        entry.label = language != null && language.equals(event.getDescription()) || event.getNotes() == null || event.getNotes().length() == 0
                ? event.getTitle() : event.getNotes();
        // Icon modes 10 and above take the group's icon; the others the schedule's own, or the
        // group's when the schedule has none.
        entry.mask = event.getSequenceNumber();
        byte[] image = entry.mask >= 10 || event.getThumbnailBytes() == null ? groupImage : event.getThumbnailBytes();
        entry.bitmap = ScheduleCache.getIcon(image);
        // Band mode 1, or 11 taken from the group, draws the schedule's band colour.
        entry.band = event.getIcon() % 10 == 1;
        entry.bandColor = event.getColor();
        return entry;
    }

    /**
     * Adds the memos (a timed memo at its hour) and the diary entries of each day, labelled with
     * the memo's title or else the first line of the contents.
     */
    private static void addNotes(ArrayList<ArrayList<Entry>> entries, int start, int end) {
        Context context = Globals.getContext();
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(0);
        Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "application_start_julian_date", "application_type", "min_hhmm",
                        "comp_calendars_code", "code_memo"},
                "application_start_julian_date >= ? and application_start_julian_date <= ? and (calendars_level = 2"
                        + " and calendars_groupe_code = ? and application_type in (2001, 3001) or calendars_level = 3"
                        + " and calendars_groupe_code = ? and application_type = 4001)",
                new String[]{String.valueOf(start), String.valueOf(end), context.getResources().getString(R.string.memo_group),
                        context.getResources().getString(R.string.dialy)}, "ROWID");
        for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
            Entry entry = new Entry();
            entry.id = cursor.getInt(0);
            entry.key = (cursor.getInt(2) == 4001 ? "diary_" : "memo_") + entry.id;
            entry.allDay = cursor.getInt(2) != 3001;
            entry.start = entry.allDay ? 0 : cursor.getInt(3);
            entry.end = entry.start;
            String title = cursor.getInt(2) == 4001 || cursor.getString(4) == null ? "" : cursor.getString(4);
            entry.label = title.length() > 0 ? title : cursor.getString(5) == null ? "" : cursor.getString(5).split("\n")[0];
            entries.get(cursor.getInt(1) - start).add(entry);
        }
        cursor.close();
        dao.close();
    }

    /**
     * Adds the events of the device calendar, expanded by CalendarEvent with their recurrence
     * rules, when the device calendar setting is on and the calendar may be read. Cancelled
     * occurrences of a series are left out.
     */
    private static void addDeviceEvents(ArrayList<ArrayList<Entry>> entries, int start, int end) {
        Context context = Globals.getContext();
        if (!CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_device_calendar_authority_key)).equals("1")
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        long rangeStart = DateUtil.julianToCalendar(start - 1).getTimeInMillis();
        long rangeEnd = DateUtil.julianToCalendar(end + 2).getTimeInMillis();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.EVENT_TIMEZONE,
                CalendarContract.Events.DURATION, CalendarContract.Events.ALL_DAY, CalendarContract.Events.RRULE,
                CalendarContract.Events.EVENT_COLOR, CalendarContract.Events.ORIGINAL_ID,
                CalendarContract.Events.ORIGINAL_INSTANCE_TIME, CalendarContract.Events.STATUS,
                CalendarContract.Events.LAST_DATE};
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, projection,
                "deleted != 1 and dtstart <= ? and (lastDate is null or lastDate >= ?)",
                new String[]{String.valueOf(rangeEnd), String.valueOf(rangeStart)}, "dtstart ASC");
        if (cursor == null) {
            return;
        }
        ArrayList<CalendarEvent> events = new ArrayList<>();
        ArrayList<String> cancelled = new ArrayList<>();
        for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
            if (!cursor.isNull(10)) {
                // A changed or cancelled occurrence of a series: the series skips that day. A
                // changed one is an event of its own and is kept.
                Calendar original = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                original.setTimeInMillis(cursor.getLong(11));
                Calendar local = Calendar.getInstance();
                local.setTimeInMillis(cursor.getLong(11));
                cancelled.add(cursor.getString(10) + "_" + DateUtil.toJulianDayNumber(cursor.getInt(7) == 1 ? original : local));
                if (cursor.getInt(12) == CalendarContract.Events.STATUS_CANCELED) {
                    continue;
                }
            }
            // A series has no dtend: its end is the end of its last instance, or 0, which
            // CalendarEvent takes as no end, for a series without one.
            long dtEnd = !cursor.isNull(4) ? cursor.getLong(4) : !cursor.isNull(13) ? cursor.getLong(13) : 0L;
            events.add(new CalendarEvent(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getLong(3), dtEnd,
                    cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8), cursor.getInt(9)));
        }
        cursor.close();
        for (CalendarEvent event : events) {
            for (int day = start; day <= end; day++) {
                CalendarEvent occurrence = event.clone();
                if (!occurrence.computeOccurrenceInRange(cancelled, day, day)) {
                    continue;
                }
                Calendar begin = occurrence.getStartBoundary().getDisplayEndCalendar();
                Calendar finish = occurrence.getEndBoundary().getDisplayEndCalendar();
                int firstDay = DateUtil.toJulianDayNumber(begin);
                int lastDay = DateUtil.toJulianDayNumber(finish);
                Entry entry = new Entry();
                entry.id = (int) -(event.getEventId() + 1);
                entry.key = "device_" + event.getEventId();
                entry.allDay = occurrence.getRecurrenceMode() != 1;
                entry.start = entry.allDay || firstDay < day ? 0 : begin.get(Calendar.HOUR_OF_DAY) * 100 + begin.get(Calendar.MINUTE);
                entry.end = entry.allDay ? 0 : lastDay > day ? 2400 : finish.get(Calendar.HOUR_OF_DAY) * 100 + finish.get(Calendar.MINUTE);
                entry.end = Math.max(entry.end, entry.start);
                entry.spanning = lastDay > firstDay;
                entry.holiday = false;
                entry.mask = 0;
                entry.label = event.getTitle();
                entry.bitmap = null;
                entry.band = false;
                entry.bandColor = 0;
                entries.get(day - start).add(entry);
            }
        }
    }

    /**
     * The sub-calendar date of each day from start to end for the sub-calendar setting: "1" or
     * "2" the lunisolar date, "3" or "4" the Jewish date, "5" or "6" the Islamic date. Days the
     * tables do not cover get 0.
     */
    private static int[] subCalendarDates(int start, int end) {
        String setting = CalendarUtils.getPreferenceValue(Globals.getContext().getResources().getString(R.string.setting_sub_calendar_key));
        int[] dates = new int[end - start + 1];
        ArrayList lists = null;
        if (setting.equals("1") || setting.equals("2")) {
            // Without a lunisolar record for the first day, every day keeps 0.
            if (DateUtil.getSpecialDate(DateUtil.julianToCalendar(start)) != null) {
                lists = DateUtil.buildDayIndexLists(start, end);
            }
        } else if (setting.equals("3") || setting.equals("4")) {
            lists = DateUtil.buildDateTableAlt(start, end);
        } else if (setting.equals("5") || setting.equals("6")) {
            lists = DateUtil.buildDateTable(start, end);
        }
        if (lists != null && lists.size() > 1) {
            ArrayList values = (ArrayList) lists.get(1);
            for (int i = 0; i < dates.length && i < values.size(); i++) {
                dates[i] = (Integer) values.get(i);
            }
        }
        return dates;
    }
}
