package com.elvonex;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The recurrence rule (RRULE) of a device calendar event: frequency, interval, COUNT, UNTIL and
 * the BYDAY, BYMONTH and BYMONTHDAY filters that CalendarEvent expands. CalendarEvent steps a rule
 * by its interval in years, months or, for WEEKLY and DAILY, days, and drops the dates its filters
 * reject; parse stores each rule in that form.
 */
public final class RecurrenceRule implements Cloneable {

    /**
     * Weekday codes of BYDAY. The index plus one is the Calendar.DAY_OF_WEEK value, so "SU" is 1
     * and "SA" is 7.
     */
    static final ArrayList dayCodes;
    private static final ArrayList frequencies;

    private String frequency;
    private int interval;
    private int count;
    private DateSpan until;
    private ArrayList byDay;
    private int byMonth;
    private int byMonthDay;

    static {
        dayCodes = new ArrayList<>(Arrays.asList("SU", "MO", "TU", "WE", "TH", "FR", "SA"));
        frequencies = new ArrayList<>(Arrays.asList("YEARLY", "MONTHLY", "WEEKLY", "DAILY"));
    }

    /**
     * A rule without frequency, which CalendarEvent never steps.
     */
    RecurrenceRule() {
        this.frequency = null;
        this.interval = 0;
        this.count = 0;
        this.until = null;
        this.byDay = new ArrayList();
        this.byMonth = 0;
        this.byMonthDay = 0;
    }

    /**
     * Clears the rule for an event of the app's own calendar, which does not repeat; UNTIL is set
     * to the end of the event's range.
     */
    final void init(int startDate, int startTime, int endDate, int endTime) {
        this.frequency = null;
        this.interval = 0;
        this.count = 0;
        this.byDay = new ArrayList();
        this.byMonth = 0;
        this.byMonthDay = 0;
        this.until = new DateSpan(2, startDate, startTime, endDate, endTime);
    }

    /**
     * Reads an RRULE such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO;UNTIL=20251231T150000Z". Returns
     * null for an empty rule or a frequency other than YEARLY, MONTHLY, WEEKLY and DAILY. UNTIL is
     * read in zoneId; a date without time covers that whole day. A weekly interval is kept in
     * days. A rule whose BYDAY cannot be reached by its own step (several weekdays in a week, or
     * any BYDAY on a monthly or yearly rule) is stepped one day at a time instead, so its filters
     * pick the dates and an INTERVAL above 1 is not followed.
     */
    static RecurrenceRule parse(int allDay, String zoneId, String rule) {
        if (rule == null || rule.length() == 0) {
            return null;
        }
        RecurrenceRule recurrence = new RecurrenceRule();
        recurrence.interval = 1;
        for (String part : rule.split(";")) {
            int equals = part.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            String name = part.substring(0, equals).trim().toUpperCase();
            String value = part.substring(equals + 1).trim();
            if (name.equals("FREQ")) {
                recurrence.frequency = value.toUpperCase();
            } else if (name.equals("INTERVAL")) {
                if (DateUtil.isInteger(value) && Integer.parseInt(value) > 0) {
                    recurrence.interval = Integer.parseInt(value);
                }
            } else if (name.equals("COUNT")) {
                if (DateUtil.isInteger(value)) {
                    recurrence.count = Integer.parseInt(value);
                }
            } else if (name.equals("UNTIL")) {
                if (value.length() >= 8) {
                    String time = (value.length() >= 15 && value.charAt(8) == 'T') ? value.substring(9, 15) : "235959";
                    recurrence.until = new DateSpan(zoneId, value.substring(0, 8), time, allDay);
                }
            } else if (name.equals("BYDAY")) {
                for (String day : value.split(",")) {
                    WeekdayOffset weekdayOffset = WeekdayOffset.parse(day.trim().toUpperCase());
                    if (weekdayOffset != null) {
                        recurrence.byDay.add(weekdayOffset);
                    }
                }
            } else if (name.equals("BYMONTH")) {
                String first = value.split(",")[0];
                if (DateUtil.isInteger(first)) {
                    recurrence.byMonth = Integer.parseInt(first);
                }
            } else if (name.equals("BYMONTHDAY")) {
                String first = value.split(",")[0];
                if (DateUtil.isInteger(first)) {
                    recurrence.byMonthDay = Integer.parseInt(first);
                }
            }
        }
        if (recurrence.frequency == null || !frequencies.contains(recurrence.frequency)) {
            return null;
        }
        if (recurrence.frequency.equals("WEEKLY")) {
            if (recurrence.byDay.size() > 1) {
                recurrence.interval = 1;
            } else {
                recurrence.interval = recurrence.interval * 7;
            }
        } else if (!recurrence.frequency.equals("DAILY") && recurrence.byDay.size() > 0) {
            recurrence.frequency = "DAILY";
            recurrence.interval = 1;
        }
        return recurrence;
    }

    @Override
    public final RecurrenceRule clone() {
        try {
            RecurrenceRule copy = (RecurrenceRule) super.clone();
            copy.until = until != null ? until.clone() : null;
            copy.byDay = new ArrayList();
            for (int i = 0; i < byDay.size(); i++) {
                copy.byDay.add(((WeekdayOffset) byDay.get(i)).clone());
            }
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    /** YEARLY, MONTHLY, WEEKLY, DAILY, or null for a rule that does not repeat. */
    final String getFrequency() {
        return frequency;
    }

    /** Step in years, months or days, as the frequency gives. */
    final int getInterval() {
        return interval;
    }

    /** Number of occurrences, or 0 for no limit. */
    final int getCount() {
        return count;
    }

    /** Last instant of the series, or null. */
    final DateSpan getUntil() {
        return until;
    }

    /** WeekdayOffset entries of BYDAY. */
    final ArrayList getByDay() {
        return byDay;
    }

    /** First month of BYMONTH, 1 to 12, or 0 for none. */
    final int getByMonth() {
        return byMonth;
    }

    /** First day of BYMONTHDAY, or 0 for none. */
    final int getByMonthDay() {
        return byMonthDay;
    }
}
