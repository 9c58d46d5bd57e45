/*
 * Holds one calendar event row as plain values: a long id, start and end as longs, text columns as
 * Strings and flag-like columns as ints. The package-private constructor takes every column in
 * field order and is the only place any field is set. After that the getters return the stored
 * values. clone gives a field-for-field copy, so a snapshot and a later read of the same event can
 * be compared value by value.
 */
package com.elvonex;

/**
 * One event row of the device calendar provider (CalendarContract.Events), with the columns in
 * the order DateUtil.queryEventById reads them. A copy taken before another screen opens is later
 * compared field by field with the row read again, to tell whether the event changed.
 */
public final class CalendarEvent3 implements Cloneable {

    /**
     * Each field is a primitive or an immutable String, so a shallow copy already gives a snapshot
     * that cannot drift from its own stored values.
     */
    private long id;
    private int calendarId;
    private String organizer;
    private String title;
    private String location;
    private String description;
    private long dtStart;
    private long dtEnd;
    private String timeZone;
    private String endTimeZone;
    private String duration;
    private int allDay;
    private String rrule;
    private String rdate;
    private int accessLevel;
    private int availability;
    private int guestsCanModify;
    private int guestsCanInviteOthers;
    private int guestsCanSeeGuests;
    private int originalAllDay;
    private String originalId;
    private long originalInstanceTime;
    private int eventColor;

    /**
     * Callers must pass columns in exactly this order. Swapping two arguments of the same type,
     * such as title and location or two ints, still compiles but stores each value under the wrong
     * field.
     */
    CalendarEvent3(long id, int calendarId, String organizer, String title, String location, String description,
                   long dtStart, long dtEnd, String timeZone, String endTimeZone, String duration, int allDay,
                   String rrule, String rdate, int accessLevel, int availability, int guestsCanModify,
                   int guestsCanInviteOthers, int guestsCanSeeGuests, int originalAllDay, String originalId,
                   long originalInstanceTime, int eventColor) {
        this.id = id;
        this.calendarId = calendarId;
        this.organizer = organizer;
        this.title = title;
        this.location = location;
        this.description = description;
        this.dtStart = dtStart;
        this.dtEnd = dtEnd;
        this.timeZone = timeZone;
        this.endTimeZone = endTimeZone;
        this.duration = duration;
        this.allDay = allDay;
        this.rrule = rrule;
        this.rdate = rdate;
        this.accessLevel = accessLevel;
        this.availability = availability;
        this.guestsCanModify = guestsCanModify;
        this.guestsCanInviteOthers = guestsCanInviteOthers;
        this.guestsCanSeeGuests = guestsCanSeeGuests;
        this.originalAllDay = originalAllDay;
        this.originalId = originalId;
        this.originalInstanceTime = originalInstanceTime;
        this.eventColor = eventColor;
    }

    /**
     * super.clone copies all 23 fields as they are. Shared Strings cannot change, and no method
     * here writes a field after construction, so the copy needs no deeper step.
     */
    @Override
    public final CalendarEvent3 clone() {
        try {
            return (CalendarEvent3) super.clone();
        } catch (CloneNotSupportedException ex) {
            // Object.clone throws this only for a class that is not Cloneable, and this class is.
            // The InternalError keeps the checked exception out of the override's signature.
            throw new InternalError(ex.toString());
        }
    }

    /**
     * Each getter is package-private and returns the value given to the constructor, unchanged.
     */
    final long getId() {
        return id;
    }

    final int getCalendarId() {
        return calendarId;
    }

    final String getOrganizer() {
        return organizer;
    }

    final String getTitle() {
        return title;
    }

    final String getLocation() {
        return location;
    }

    final String getDescription() {
        return description;
    }

    final long getDtStart() {
        return dtStart;
    }

    final long getDtEnd() {
        return dtEnd;
    }

    final String getTimeZone() {
        return timeZone;
    }

    final String getEndTimeZone() {
        return endTimeZone;
    }

    final String getDuration() {
        return duration;
    }

    final int getAllDay() {
        return allDay;
    }

    final String getRrule() {
        return rrule;
    }

    final String getRdate() {
        return rdate;
    }

    final int getAccessLevel() {
        return accessLevel;
    }

    final int getAvailability() {
        return availability;
    }

    final int getGuestsCanModify() {
        return guestsCanModify;
    }

    final int getGuestsCanInviteOthers() {
        return guestsCanInviteOthers;
    }

    final int getGuestsCanSeeGuests() {
        return guestsCanSeeGuests;
    }

    final int getOriginalAllDay() {
        return originalAllDay;
    }

    final long getOriginalInstanceTime() {
        return originalInstanceTime;
    }

    final int getEventColor() {
        return eventColor;
    }
}
