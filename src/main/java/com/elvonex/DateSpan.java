/*
 * Builds and holds a date span as instants in epoch milliseconds, each paired with a time zone id:
 * a start, a local start, an end and a display end, plus a small millisecond adjustment. Four
 * constructors accept date and time numbers, epoch milliseconds, a yyyyMMdd string, or date and
 * time strings. Each one turns bad input into sentinel dates, fills three Calendars with the same
 * wall-clock fields, forces them to compute, then swaps zones so the instant stays fixed while the
 * recorded zone id changes. Accessors return the raw values or fresh Calendars, and
 * resetToCalendar rewrites the instants from another Calendar's fields.
 */
package com.elvonex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public final class DateSpan implements Cloneable {
    /**
     * TimeZone ids known to the runtime, loaded once; the millisecond and string constructors
     * accept a zone id only if it appears here and fall back to UTC otherwise.
     */
    private static final ArrayList availableZoneIds;
    public static final int DEFAULT;

    private String startZoneId;
    private long startMillis;
    private String localStartZoneId;
    private long localStartMillis;
    private String endZoneId;
    private long endMillis;
    private String displayZoneId;
    private long displayEndMillis;
    /**
     * Adjustment recorded by the constructors: 0 normally, 60000 when the millisecond constructor
     * steps an on-the-hour end back one minute, and -1 when the date-and-time string constructor
     * shifts an all-day value back 2 ms.
     */
    private int extraMillis;

    static {
        DEFAULT = 0;
        availableZoneIds = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
    }

    DateSpan(int unitType, int startDate, int startTime, int endDate, int endTime) {
        // Times that are negative or out of order both collapse to 0, which then marks the span as
        // all-day below; dates get the same treatment, and a date of 0 then selects a sentinel
        // date.
        if (startTime > endTime || startTime < 0 || endTime < 0) {
            startTime = 0;
            endTime = 0;
        }
        if (startDate > endDate || startDate < 0 || endDate < 0) {
            startDate = 0;
            endDate = 0;
        }
        int isAllDay = 0;
        if (startTime == 0 && endTime == 0) {
            isAllDay = 1;
        }
        if (isAllDay != 0 && isAllDay != 1) {
            isAllDay = 0;
        }
        TimeZone zone = TimeZone.getDefault();
        TimeZone displayZone = TimeZone.getDefault();
        // All-day spans use UTC for both the storage and display zones and timed spans use the
        // device default zone for both, so in this constructor the two zones always match.
        if (isAllDay == 1) {
            zone = TimeZone.getTimeZone("UTC");
            displayZone = TimeZone.getTimeZone("UTC");
        }
        // Unit types other than 1 and 2 fall back to 1, which derives every instant from the start
        // date and time; unit type 2 derives them from the end.
        if (unitType != 1 && unitType != 2) {
            unitType = 1;
        }
        // All three calendars get the same wall-clock fields, and only the zone recorded
        // afterwards differs.
        final Calendar startStorage = Calendar.getInstance();
        startStorage.setTimeZone(zone);
        final Calendar localStartStorage = Calendar.getInstance();
        localStartStorage.setTimeZone(zone);
        final Calendar endStorage = Calendar.getInstance();
        endStorage.setTimeZone(zone);
        this.extraMillis = 0;
        if (unitType == 1) {
            int year, month, dayOfMonth, hour, minute, second;
            // With no start date, the start and local start get the sentinel 1900-01-01
            // 00:00:00.001 in the chosen zone, and the end receives the same values below.
            if (startDate == 0) {
                year = 1900;
                month = 0;
                dayOfMonth = 1;
                hour = 0;
                minute = 0;
                second = 0;
                startStorage.set(year, month, dayOfMonth, hour, minute, second);
                startStorage.set(Calendar.MILLISECOND, 1);
                localStartStorage.set(year, month, dayOfMonth, hour, minute, second);
                localStartStorage.set(Calendar.MILLISECOND, 1);
            }
            else {
                // Only the year-to-second fields are copied from the returned calendar; its zone
                // and milliseconds are dropped and the millisecond is forced to 1, as in the
                // sentinels.
                final Calendar calendar = (Calendar)DateUtil.getCalendarFromDateTime(startDate, startTime).clone();
                startStorage.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                startStorage.set(Calendar.MILLISECOND, 1);
                localStartStorage.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                localStartStorage.set(Calendar.MILLISECOND, 1);
                // These copies feed the end calendar below, so in unit type 1 the end always
                // equals the start.
                year  = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                second = calendar.get(Calendar.SECOND);
            }
            endStorage.set(year, month, dayOfMonth, hour, minute, second);
            endStorage.set(Calendar.MILLISECOND, 1);
        }
        else if (endDate != 0 && startDate <= endDate) {
            final Calendar calendar = (Calendar)DateUtil.getCalendarFromDateTime(endDate, endTime).clone();
            startStorage.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            startStorage.set(Calendar.MILLISECOND, 1);
            localStartStorage.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            localStartStorage.set(Calendar.MILLISECOND, 1);
            int year2 = calendar.get(Calendar.YEAR);
            int month2 = calendar.get(Calendar.MONTH);
            int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
            int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
            int minute2 = calendar.get(Calendar.MINUTE);
            int second2 = calendar.get(Calendar.SECOND);
            endStorage.set(year2, month2, dayOfMonth2, hour2, minute2, second2);
            endStorage.set(Calendar.MILLISECOND, 1);
        }
        else if (isAllDay == 0) {
            startStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            startStorage.set(Calendar.MILLISECOND, 999);
            localStartStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            localStartStorage.set(Calendar.MILLISECOND, 999);
            endStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            endStorage.set(Calendar.MILLISECOND, 999);
        }
        else {
            int year3 = 2100;
            int month3 = 11;
            int dayOfMonth3 = 31;
            int hour3 = 0;
            int minute3 = 0;
            int second3 = 0;
            startStorage.set(year3, month3, dayOfMonth3, hour3, minute3, second3);
            startStorage.set(Calendar.MILLISECOND, 1);
            localStartStorage.set(year3, month3, dayOfMonth3, hour3, minute3, second3);
            localStartStorage.set(Calendar.MILLISECOND, 1);
            endStorage.set(year3, month3, dayOfMonth3, hour3, minute3, second3);
            endStorage.set(Calendar.MILLISECOND, 1);
        }
        // get() makes each calendar compute its time from the fields before its zone changes
        startStorage.get(Calendar.YEAR);
        // The instant is already fixed, so switching to UTC only changes the zone recorded;
        // startZoneId is therefore always UTC here. Example: 10:00 in a UTC+2 default zone stays
        // the instant 08:00 UTC.
        startStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startMillis = startStorage.getTimeInMillis();
        this.startZoneId = startStorage.getTimeZone().getID();
        localStartStorage.get(Calendar.YEAR);
        // The local start keeps the zone its fields were set in, so its id is the default zone for
        // timed spans or UTC for all-day ones.
        this.localStartMillis = localStartStorage.getTimeInMillis();
        this.localStartZoneId = localStartStorage.getTimeZone().getID();
        endStorage.get(Calendar.YEAR);
        // displayZone matches zone in this constructor, so the end keeps the instant and zone its
        // fields were set in, and the display end starts as a copy of it.
        endStorage.setTimeZone(displayZone);
        this.endMillis = endStorage.getTimeInMillis();
        this.endZoneId = endStorage.getTimeZone().getID();
        this.displayEndMillis = this.endMillis;
        this.displayZoneId = this.endZoneId;
    }

    @Override
    public final DateSpan clone() {
        // A shallow copy suffices because every field is a primitive or a String, so the copy
        // shares no mutable state; the catch cannot fire while the class implements Cloneable.
        try {
            return (DateSpan)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    final long getStartMillis() {
        return this.startMillis;
    }

    final Calendar getEndCalendar() {
        // Returns null when no end zone id is stored; otherwise a new Calendar in that zone at
        // endMillis, so callers such as Period.parse may change it without affecting this span.
        Calendar instance = null;
        if (this.endZoneId != null && this.endZoneId.length() > 0) {
            instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getTimeZone(this.endZoneId));
            instance.setTimeInMillis(this.endMillis);
        }
        return instance;
    }

    final long getEndMillis() {
        return this.endMillis;
    }

    final String getEndZoneId() {
        return this.endZoneId;
    }

    final long getLocalStartMillis() {
        return this.localStartMillis;
    }

    final int getExtraMillis() {
        return this.extraMillis;
    }

    final Calendar getDisplayEndCalendar() {
        Calendar instance = null;
        // Same as getEndCalendar but built from the display zone and display end, which
        // setDisplayZoneId and setDisplayEndMillis can move away from the end values.
        if (this.displayZoneId != null && this.displayZoneId.length() > 0) {
            instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getTimeZone(this.displayZoneId));
            instance.setTimeInMillis(this.displayEndMillis);
        }
        return instance;
    }

    final long getDisplayEndMillis() {
        return this.displayEndMillis;
    }

    /**
     * The setters write raw values with no checks and do not keep the paired instants in step with
     * each other; of the zone ids, only the display zone can be changed after construction.
     */
    final void setStartMillis(long m) {
        startMillis = m;
    }

    final void setEndMillis(long m) {
        endMillis = m;
    }

    final void setLocalStartMillis(long m) {
        localStartMillis = m;
    }

    final void setDisplayEndMillis(long l) {
        displayEndMillis = l;
    }

    final void setDisplayZoneId(String x) {
        displayZoneId = x;
    }

    /**
     * Copies the year-to-millisecond fields of offset as wall-clock time. Unit type 1 interprets
     * them in the end zone and stores the resulting instant as start, local start, end and display
     * end; any other unit type interprets them in the display zone and updates only the display
     * end. Example: an offset reading 10:00 with an end zone of UTC sets all four instants to
     * 10:00 UTC.
     */
    final void resetToCalendar(Calendar offset, int unitType) {
        if (unitType == 1) {
            Calendar start = Calendar.getInstance();
            start.setTimeZone(TimeZone.getTimeZone(this.endZoneId));
            Calendar startLocal = Calendar.getInstance();
            startLocal.setTimeZone(TimeZone.getTimeZone(this.endZoneId));
            Calendar endLocal = Calendar.getInstance();
            endLocal.setTimeZone(TimeZone.getTimeZone(this.endZoneId));
            start.set(offset.get(Calendar.YEAR), offset.get(Calendar.MONTH), offset.get(Calendar.DAY_OF_MONTH), offset.get(Calendar.HOUR_OF_DAY), offset.get(Calendar.MINUTE), offset.get(Calendar.SECOND));
            start.set(Calendar.MILLISECOND, offset.get(Calendar.MILLISECOND));
            startLocal.set(offset.get(Calendar.YEAR), offset.get(Calendar.MONTH), offset.get(Calendar.DAY_OF_MONTH), offset.get(Calendar.HOUR_OF_DAY), offset.get(Calendar.MINUTE), offset.get(Calendar.SECOND));
            startLocal.set(Calendar.MILLISECOND, offset.get(Calendar.MILLISECOND));
            endLocal.set(offset.get(Calendar.YEAR), offset.get(Calendar.MONTH), offset.get(Calendar.DAY_OF_MONTH), offset.get(Calendar.HOUR_OF_DAY), offset.get(Calendar.MINUTE), offset.get(Calendar.SECOND));
            endLocal.set(Calendar.MILLISECOND, offset.get(Calendar.MILLISECOND));
            // Forcing computation before changing the zone keeps the instant built in the end
            // zone, so startMillis is that instant rather than the same fields read in the start
            // zone.
            start.get(Calendar.YEAR);
            start.setTimeZone(TimeZone.getTimeZone(this.startZoneId));
            this.startMillis = start.getTimeInMillis();
            startLocal.get(Calendar.YEAR);
            start.setTimeZone(TimeZone.getTimeZone(this.localStartZoneId));
            this.localStartMillis = startLocal.getTimeInMillis();
            endLocal.get(Calendar.YEAR);
            // End and display end become the same instant, and the display zone is reset to the
            // end zone, replacing any value from the display setters.
            this.displayEndMillis =  (this.endMillis =  endLocal.getTimeInMillis());
            this.displayZoneId = this.endZoneId;
        }
        else {
            Calendar endLocal2 = Calendar.getInstance();
            // An id that TimeZone does not recognise gives GMT, so the fields are then read as GMT
            // wall-clock time.
            endLocal2.setTimeZone(TimeZone.getTimeZone(this.displayZoneId));
            endLocal2.set(offset.get(Calendar.YEAR), offset.get(Calendar.MONTH), offset.get(Calendar.DAY_OF_MONTH), offset.get(Calendar.HOUR_OF_DAY), offset.get(Calendar.MINUTE), offset.get(Calendar.SECOND));
            endLocal2.set(Calendar.MILLISECOND, offset.get(Calendar.MILLISECOND));
            endLocal2.get(Calendar.YEAR);
            this.displayEndMillis = endLocal2.getTimeInMillis();
        }
    }

    /**
     * Builds a span from epoch milliseconds; allDay other than 0 or 1 counts as 0, and zoneId is
     * honoured only for timed spans and only when it appears in availableZoneIds.
     */
    DateSpan(int allDay, String zoneId, int unitType, long startMillis, long endMillis) {
        int isAllDay = 0;
        if (allDay == 0 || allDay == 1) {
            isAllDay = allDay;
        }
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        if (DateSpan.availableZoneIds.contains(zoneId)) {
            timeZone = TimeZone.getTimeZone(zoneId);
        }
        // Unlike the first constructor, storage and display zones can differ here: storage uses
        // zoneId while display uses the device default.
        TimeZone displayZoneId = TimeZone.getDefault();
        if (isAllDay == 1) {
            timeZone = TimeZone.getTimeZone("UTC");
            displayZoneId = TimeZone.getTimeZone("UTC");
        }
        if (unitType != 1 && unitType != 2) {
            unitType = 1;
        }
        final Calendar startStorage = Calendar.getInstance();
        startStorage.setTimeZone(timeZone);
        final Calendar localStartStorage = Calendar.getInstance();
        localStartStorage.setTimeZone(timeZone);
        final Calendar endStorage = Calendar.getInstance();
        endStorage.setTimeZone(timeZone);
        this.extraMillis = 0;
        if (unitType == 1) {
            // A start of 0 or less means no start and gives the 1900-01-01 00:00:00.001 sentinel
            // in the storage zone; otherwise all three calendars take startMillis, so in unit type
            // 1 the end equals the start.
            if (startMillis <= 0L) {
                int year = 1900;
                int month = 0;
                int dayOfMonth = 1;
                int hour = 0;
                int minute = 0;
                int second = 0;
                startStorage.set(year, month, dayOfMonth, hour, minute, second);
                startStorage.set(Calendar.MILLISECOND, 1);
                localStartStorage.set(year, month, dayOfMonth, hour, minute, second);
                localStartStorage.set(Calendar.MILLISECOND, 1);
                endStorage.set(year, month, dayOfMonth, hour, minute, second);
                endStorage.set(Calendar.MILLISECOND, 1);
            }
            else {
                startStorage.setTimeInMillis(startMillis);
                localStartStorage.setTimeInMillis(startMillis);
                endStorage.setTimeInMillis(startMillis);
            }
        }
        else if (endMillis > 0L && startMillis <= endMillis) {
            // Minute of the hour counted from the epoch: strip the partial minute, divide to whole
            // minutes, then take modulo 60. Example: endMillis 3600000 is 60 whole minutes, so
            // minute 0.
            final int minute = (int)((endMillis - endMillis % 60000L) / 60000L % 60L);
            // A timed end exactly on minute 0 is stored one minute earlier and the 60000 is kept
            // in extraMillis. Example: 3600000 is stored as 3540000.
            if (isAllDay == 0 && minute == 0) {
                final long adjustedMillis = endMillis - 60000L;
                startStorage.setTimeInMillis(adjustedMillis);
                localStartStorage.setTimeInMillis(adjustedMillis);
                endStorage.setTimeInMillis(adjustedMillis);
                this.extraMillis = 60000;
            }
            else {
                startStorage.setTimeInMillis(endMillis);
                localStartStorage.setTimeInMillis(endMillis);
                endStorage.setTimeInMillis(endMillis);
                this.extraMillis = 0;
            }
        }
        else if (isAllDay == 0) {
            startStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            startStorage.set(Calendar.MILLISECOND, 999);
            localStartStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            localStartStorage.set(Calendar.MILLISECOND, 999);
            endStorage.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            endStorage.set(Calendar.MILLISECOND, 999);
        }
        else {
            int year2 = 2100;
            int month2 = 11;
            int dayOfMonth2 = 31;
            int hour2 = 0;
            int minute2 = 0;
            int second2 = 0;
            startStorage.set(year2, month2, dayOfMonth2, hour2, minute2, second2);
            startStorage.set(Calendar.MILLISECOND, 1);
            localStartStorage.set(year2, month2, dayOfMonth2, hour2, minute2, second2);
            localStartStorage.set(Calendar.MILLISECOND, 1);
            endStorage.set(year2, month2, dayOfMonth2, hour2, minute2, second2);
            endStorage.set(Calendar.MILLISECOND, 1);
        }
        startStorage.get(Calendar.YEAR);
        // Fields are already computed, so each zone swap below only changes the recorded id; all
        // stored instants equal the value chosen above.
        startStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startMillis = startStorage.getTimeInMillis();
        this.startZoneId = startStorage.getTimeZone().getID();
        localStartStorage.get(Calendar.YEAR);
        this.localStartMillis = localStartStorage.getTimeInMillis();
        this.localStartZoneId = localStartStorage.getTimeZone().getID();
        endStorage.get(Calendar.YEAR);
        // The end's zone id becomes the display zone, the device default for timed spans, while
        // the local start keeps zoneId or UTC.
        endStorage.setTimeZone(displayZoneId);
        this.endMillis = endStorage.getTimeInMillis();
        this.endZoneId = endStorage.getTimeZone().getID();
        this.displayEndMillis = this.endMillis;
        this.displayZoneId = this.endZoneId;
    }

    /**
     * Parses a yyyyMMdd string as an all-day date at UTC midnight plus 1 ms, with every instant
     * equal and every zone id UTC.
     */
    DateSpan(String x) {
        // Acts as a flag rather than a date: 0 when the string has 8 digits with year 1900 to
        // 2100, month 1 to 12 and day 1 to 31, otherwise 21001231, which selects the sentinel
        // below. The day is not checked against the month and the default Calendar is lenient, so
        // 20240431 becomes 1 May 2024.
        int endDate = (x == null || x.length() != 8 || !DateUtil.isInteger(x) || Integer.parseInt(x.substring(0, 4)) < 1900 || Integer.parseInt(x.substring(0, 4)) > 2100 || Integer.parseInt(x.substring(4, 6)) < 1 || Integer.parseInt(x.substring(4, 6)) > 12 || Integer.parseInt(x.substring(6, 8)) < 1 || Integer.parseInt(x.substring(6, 8)) > 31) ? 21001231 : 0;
        final Calendar startStorage = Calendar.getInstance();
        startStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar localStartStorage = Calendar.getInstance();
        localStartStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar displayEndStorage = Calendar.getInstance();
        displayEndStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (endDate == 0) {
            // The month is 1-based in the string and 0-based in Calendar, hence the minus one.
            startStorage.set(Integer.parseInt(x.substring(0, 4)), Integer.parseInt(x.substring(4, 6)) - 1, Integer.parseInt(x.substring(6, 8)), 0, 0, 0);
            startStorage.set(Calendar.MILLISECOND, 1);
            localStartStorage.set(Integer.parseInt(x.substring(0, 4)), Integer.parseInt(x.substring(4, 6)) - 1, Integer.parseInt(x.substring(6, 8)), 0, 0, 0);
            localStartStorage.set(Calendar.MILLISECOND, 1);
            displayEndStorage.set(Integer.parseInt(x.substring(0, 4)), Integer.parseInt(x.substring(4, 6)) - 1, Integer.parseInt(x.substring(6, 8)), 0, 0, 0);
            displayEndStorage.set(Calendar.MILLISECOND, 1);
        }
        else {
            final int year = 2100;
            final int month = 11;
            final int dayOfMonth = 31;
            final int hour = 0;
            final int minute = 0;
            final int second = 0;
            startStorage.set(year, month, dayOfMonth, hour, minute, second);
            startStorage.set(Calendar.MILLISECOND, 1);
            localStartStorage.set(year, month, dayOfMonth, hour, minute, second);
            localStartStorage.set(Calendar.MILLISECOND, 1);
            displayEndStorage.set(year, month, dayOfMonth, hour, minute, second);
            displayEndStorage.set(Calendar.MILLISECOND, 1);
        }
        this.extraMillis = 0;
        startStorage.get(Calendar.YEAR);
        this.startMillis = startStorage.getTimeInMillis();
        this.startZoneId = startStorage.getTimeZone().getID();
        localStartStorage.get(Calendar.YEAR);
        this.localStartMillis = localStartStorage.getTimeInMillis();
        this.localStartZoneId = localStartStorage.getTimeZone().getID();
        displayEndStorage.get(Calendar.YEAR);
        this.endMillis = displayEndStorage.getTimeInMillis();
        this.endZoneId = displayEndStorage.getTimeZone().getID();
        this.displayEndMillis = this.endMillis;
        this.displayZoneId = this.endZoneId;
    }

    /**
     * Parses date (yyyyMMdd) and time (HHmmss) strings; every field is interpreted in UTC, and
     * zoneId only sets the local start's recorded zone id.
     */
    DateSpan(String zoneId, String date, String time, int allDay) {
        int isAllDay = 0;
        if (allDay == 0 || allDay == 1) {
            isAllDay = allDay;
        }
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        if (DateSpan.availableZoneIds.contains(zoneId)) {
            timeZone = TimeZone.getTimeZone(zoneId);
        }
        final TimeZone defaultTimeZone = TimeZone.getDefault();
        // An invalid date becomes 21001231 and an invalid time 235959, each checked on its own, so
        // a valid time can combine with the sentinel date.
        if (date == null || date.length() != 8 || !DateUtil.isInteger(date) || Integer.parseInt(date.substring(0, 4)) < 1900 || Integer.parseInt(date.substring(0, 4)) > 2100 || Integer.parseInt(date.substring(4, 6)) < 1 || Integer.parseInt(date.substring(4, 6)) > 12 || Integer.parseInt(date.substring(6, 8)) < 1 || Integer.parseInt(date.substring(6, 8)) > 31) {
            date = "21001231";
        }
        if (time == null || time.length() != 6 || !DateUtil.isInteger(time) || Integer.parseInt(time.substring(0, 2)) < 0 || Integer.parseInt(time.substring(0, 2)) > 23 || Integer.parseInt(time.substring(2, 4)) < 0 || Integer.parseInt(time.substring(2, 4)) > 59 || Integer.parseInt(time.substring(4, 6)) < 0 || Integer.parseInt(time.substring(4, 6)) > 59) {
            time = "235959";
        }
        final Calendar startStorage = Calendar.getInstance();
        startStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar localStartStorage = Calendar.getInstance();
        localStartStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Calendar endStorage = Calendar.getInstance();
        endStorage.setTimeZone(TimeZone.getTimeZone("UTC"));
        startStorage.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)), Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2, 4)), Integer.parseInt(time.substring(4, 6)));
        startStorage.set(Calendar.MILLISECOND, 1);
        localStartStorage.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)), Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2, 4)), Integer.parseInt(time.substring(4, 6)));
        localStartStorage.set(Calendar.MILLISECOND, 1);
        endStorage.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)), Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2, 4)), Integer.parseInt(time.substring(4, 6)));
        endStorage.set(Calendar.MILLISECOND, 1);
        this.extraMillis = 0;
        // All-day values move back 2 ms, from .001 to .999 of the previous second, which with time
        // 000000 lands on the day before. Example: 20240310 with 000000 becomes 2024-03-09
        // 23:59:59.999 UTC, with extraMillis -1.
        if (isAllDay == 1) {
            startStorage.add(Calendar.MILLISECOND, -2);
            localStartStorage.add(Calendar.MILLISECOND, -2);
            endStorage.add(Calendar.MILLISECOND, -2);
            this.extraMillis = -1;
        }
        startStorage.get(Calendar.YEAR);
        this.startMillis = startStorage.getTimeInMillis();
        this.startZoneId = startStorage.getTimeZone().getID();
        localStartStorage.get(Calendar.YEAR);
        // The zone is set after computing, so the instant stays the UTC reading and only
        // localStartZoneId changes.
        localStartStorage.setTimeZone(timeZone);
        this.localStartMillis = localStartStorage.getTimeInMillis();
        this.localStartZoneId = localStartStorage.getTimeZone().getID();
        endStorage.get(Calendar.YEAR);
        // The end and display zone ids become the device default, again without moving the
        // instant.
        endStorage.setTimeZone(defaultTimeZone);
        this.endMillis = endStorage.getTimeInMillis();
        this.endZoneId = endStorage.getTimeZone().getID();
        this.displayEndMillis = this.endMillis;
        this.displayZoneId = this.endZoneId;
    }
}
