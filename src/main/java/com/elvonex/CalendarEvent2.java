/*
 * Carries one reminder row read from the calendars table, together with its computed next
 * occurrence: the day, hhmm time, epoch milliseconds and a flag. queryEvents loads every
 * displayable row with an alarm whose range has not ended. getUpcomingEvents then moves each row
 * onto today or tomorrow using the two row sets built by CalendarRow. Next, EventList.dedupeTimes
 * keeps only scheduled entries and spreads equal times apart, and EventList.keepSameSlot can
 * narrow the list to one row's slot. An event can also be rebuilt from serialize's quoted string
 * or sent through a Parcel, and both forms keep one fixed field order.
 */
package com.elvonex;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarEvent2 implements Parcelable {
	/**
	 * Set to 1 by getUpcomingEvents when a row set places the event; 0 means it still holds the
	 * default schedule from queryEvents.
	 */
	private int flag = -1;
	private int rowId = -1;
    private int startJulian = -1;
    private int endJulian = -1;
    private int minHhmm = -1;
    private int maxHhmm = -1;
    private int alarmCode = -1;
    /**
     * julianDay, eventTime and timeMillis describe the computed occurrence, whereas startJulian to
     * maxHhmm are copied unchanged from the table.
     */
    private int julianDay = -1;
    private int eventTime = -1;
    private long timeMillis = 0;
	private int applicationType = -1;
	private String author = "";
	private String groupCode = "";
	private String code = "";

	CalendarEvent2(int _flag, int _rowId, String _author, String _groupCode, String _itemCode, int _startJulian, int _endJulian, int _minHhmm, int _maxHhmm, int _alarmCode, int _julianDay, int _eventTime, long _timeMillis, int _applicationType) {
        this.flag = _flag;
		this.rowId = _rowId;
		this.author = _author;
		this.groupCode = _groupCode;
		this.code = _itemCode;
        this.startJulian = _startJulian;
        this.endJulian = _endJulian;
        this.minHhmm = _minHhmm;
        this.maxHhmm = _maxHhmm;
        this.alarmCode = _alarmCode;
        this.julianDay = _julianDay;
        this.eventTime = _eventTime;
        this.timeMillis = _timeMillis;
		this.applicationType = _applicationType;
	}

    static EventList queryEvents(int _startJulian, int _endJulian, int _hhmm) {
        CalendarDao db = new CalendarDao();
        String[] columns = {  "ROWID", "calendars_author", "calendars_groupe_code", "calendars_code", "application_start_julian_date", "application_end_julian_date", "min_hhmm", "max_hhmm", "alarm_code", "application_type" };
        // The dsp_flag, alarm_code and end-date conditions are joined into one where clause, so
        // only rows whose application range ends on or after the window start are read.
        String dspFlag = "(dsp_flag = " + String.valueOf(0) + " or dsp_flag = " + String.valueOf(10) + ") and ";
        String alarmGreaterThanZero = AppHelper.appendIntAndGetString(0, new StringBuilder("alarm_code > "), " and ");
        String endNotBeforeStart = "application_end_julian_date >= " + String.valueOf(_startJulian);
        // The database must be open before queryCalendars runs, and both the cursor and the DAO
        // are closed after the loop.
        db.openDatabase(0);
        String whereClause = EntryTextFormatter.ClauseJoiner.join(dspFlag, alarmGreaterThanZero, endNotBeforeStart);
        Cursor cursor2 = db.queryCalendars(columns, whereClause, null, null);
        boolean more = cursor2.moveToFirst();
        // The lists stay null when the cursor is empty, which makes the method return null rather
        // than an empty EventList.
        ArrayList<Integer> _rowIds2 = null;
        ArrayList<Integer> _julianDays2 = null;
        ArrayList<Integer> _hhmms2 = null;
        ArrayList<Long> _times2 = null;
        ArrayList<Integer> _flags2 = null;
        ArrayList<CalendarEvent2> _events2 = null;
        if (more) {
            _rowIds2 = new ArrayList<>();
            _julianDays2 = new ArrayList<>();
            _hhmms2 = new ArrayList<>();
            _times2 = new ArrayList<>();
            _flags2 = new ArrayList<>();
            _events2 = new ArrayList<>();
        }
        while (more) {
            // Rows with these application_type values are skipped, so they never reach the
            // returned lists.
            if (cursor2.getInt(9) != 1101 &&
                    cursor2.getInt(9) != 1102 &&
                    cursor2.getInt(9) != 1103 &&
                    cursor2.getInt(9) != 1104 &&
                    cursor2.getInt(9) != 1105 &&
                    cursor2.getInt(9) != 1106 &&
                    cursor2.getInt(9) != 1107 &&
                    cursor2.getInt(9) != 1108 &&
                    cursor2.getInt(9) != 1301) {
                // Each kept row starts with flag 0, scheduled on _endJulian at _hhmm, and
                // getUpcomingEvents may later replace this placeholder.
                CalendarEvent2 event = new CalendarEvent2(0, cursor2.getInt(0), cursor2.getString(1), cursor2.getString(2), cursor2.getString(3), cursor2.getInt(4), cursor2.getInt(5), cursor2.getInt(6), cursor2.getInt(7), cursor2.getInt(8), _endJulian, _hhmm, DateUtil.getCalendarFromDateTime(_endJulian, _hhmm).getTimeInMillis(), 0);
                _events2.add(event);
                // The six lists are parallel and grow together, so index i in each one describes
                // the same row.
                _rowIds2.add(cursor2.getInt(0));
                _julianDays2.add(_endJulian);
                _hhmms2.add(_hhmm);
                _times2.add(DateUtil.getCalendarFromDateTime(_endJulian, _hhmm).getTimeInMillis());
                _flags2.add(0);
            }
            more = cursor2.moveToNext();
        }
        cursor2.close();
        db.close();

        // Both lists are created together, so the result is null only when the cursor had no rows.
        return (_events2 != null && _rowIds2 != null ? new EventList(_events2, _rowIds2, _julianDays2, _hhmms2, _times2, _flags2) : null);
    }

    /**
     * Returns the events due in the window from now until the same minute tomorrow, or null when
     * nothing qualifies. _c replaces the current time when it is non-null. _rowId >= 0 keeps only
     * events sharing that row's slot, while a negative value keeps them all.
     */
    static ArrayList getUpcomingEvents(Calendar _c, int _rowId) {
        ArrayList<CalendarEvent2> _upcomingEvents = null;
        Calendar now = (_c != null ? _c : Calendar.getInstance());
        Calendar _windowEndCalendar = Calendar.getInstance();
        // Copies the fields down to the minute, so the window end drops seconds from now and lands
        // one calendar day later.
        _windowEndCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        _windowEndCalendar.add(Calendar.DATE, 1);

        int _startJulian = DateUtil.toJulianDayNumber(now);
        int _endJulian = DateUtil.toJulianDayNumber(_windowEndCalendar);
        // Times are compared as the integers DateUtil.formatHourMinute produces.
        int _nowHhmm = Integer.parseInt(DateUtil.formatHourMinute(now, false));
        int _windowEndHhmm = Integer.parseInt(DateUtil.formatHourMinute(_windowEndCalendar, false));

        // Rows are pre-timed at tomorrow and the window-end time, and the loops below overwrite
        // those defaults.
        EventList rawEventList = queryEvents(_startJulian, _endJulian, _windowEndHhmm);
        if (rawEventList != null) {
            ArrayList<CalendarEvent2> _events = rawEventList.getEvents();
            ArrayList<Integer> _rowIds = rawEventList.getRowIds();
            ArrayList<Integer> _julianDays = rawEventList.getJulianDays();
            ArrayList<Integer> _hhmms = rawEventList.getHhmms();
            ArrayList<Long> _times = rawEventList.getTimes();
            ArrayList<Integer> _flags = rawEventList.getFlags();

            // The code reads rows[0] and rows[1] when the result is non-null, so the set must
            // contain at least two rows; the loops match rows[0] to today and rows[1] to tomorrow.
            CalendarRow[] rows = CalendarRow.buildRowSet(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), 2, 0, 0, 0, false, false, _startJulian, _endJulian, null, null, false).getRows();
            if (rows != null) {

                for (int i = 0; i < rows[0].getSize(); i++) {
                    // Only today's times not yet passed count; at now 14:15, an end time of 930 is
                    // skipped and 1500 is kept.
                    if (rows[0].getEndTimes()[i] >= _nowHhmm) {
                        // indexOf boxes the int id and finds its first position in the parallel
                        // lists; ids never returned by queryEvents give -1 and are ignored.
                        int eventIndex = _rowIds.indexOf(rows[0].getIds()[i]);
                        if (eventIndex >= 0) {
                            CalendarEvent2 event = _events.get(eventIndex);
                            // The event is mutated in place, and the matching list entries are
                            // kept in step so that dedupeTimes and keepSameSlot see the same
                            // values.
                            event.flag = 1;
                            event.julianDay = _startJulian;
                            event.eventTime = rows[0].getEndTimes()[i];
                            event.timeMillis = DateUtil.getCalendarFromDateTime(_startJulian, rows[0].getEndTimes()[i]).getTimeInMillis();
                            _events.set(eventIndex, event);
                            
                            _julianDays.set(eventIndex, _startJulian);
                            _hhmms.set(eventIndex, rows[0].getEndTimes()[i]);
                            _times.set(eventIndex, DateUtil.getCalendarFromDateTime(_startJulian, rows[0].getEndTimes()[i]).getTimeInMillis());
                            _flags.set(eventIndex, 1);
                        }
                    }
                }

                for (int i = 0; i < rows[1].getSize(); i++) {
                	// Tomorrow's times count only up to the window end, and the flag check stops a
                	// row already placed today from being moved.
                	if (rows[1].getEndTimes()[i] <= _windowEndHhmm) {
                        int eventIndex = _rowIds.indexOf(rows[1].getIds()[i]);
                        if (eventIndex >= 0) {
                            CalendarEvent2 existingUpcomingEvent = _events.get(eventIndex);
                            if (existingUpcomingEvent.flag == 0) {
                                existingUpcomingEvent.flag = 1;
                                existingUpcomingEvent.julianDay = _endJulian;
                                existingUpcomingEvent.eventTime = rows[1].getEndTimes()[i];
                                existingUpcomingEvent.timeMillis = DateUtil.getCalendarFromDateTime(_endJulian, rows[1].getEndTimes()[i]).getTimeInMillis();
                                _events.set(eventIndex, existingUpcomingEvent);

                                _julianDays.set(eventIndex, _endJulian);
                                _hhmms.set(eventIndex, rows[1].getEndTimes()[i]);
                                _times.set(eventIndex, DateUtil.getCalendarFromDateTime(_endJulian, rows[1].getEndTimes()[i]).getTimeInMillis());
                                _flags.set(eventIndex, 1);
                            }
                        }
                	}
                }

                for (int i = 0; i < _events.size(); i++) {
                	CalendarEvent2 event = _events.get(i);
                    // Rows that neither set placed but whose range runs past tomorrow are
                    // scheduled tomorrow at their min_hhmm. The event flag stays 0 while the list
                    // flag becomes 1, so dedupeTimes still keeps them.
                    if (event.flag == 0 &&
                            _flags.get(i) == 0 &&
                            event.endJulian > _endJulian) {
                        event.flag = 0;
                        event.julianDay = _endJulian;
                        event.eventTime = event.minHhmm;
                        event.timeMillis = DateUtil.getCalendarFromDateTime(_endJulian, event.minHhmm).getTimeInMillis();
                        _events.set(i, event);

                        _julianDays.set(i, _endJulian);
                        _hhmms.set(i, event.minHhmm);
                        _times.set(i, DateUtil.getCalendarFromDateTime(_endJulian, event.minHhmm).getTimeInMillis());
                        _flags.set(i, 1);
                    }
                }
            }

            // The setters hand back the same list objects the getters returned, since the lists
            // were updated in place.
            rawEventList.setEvents(_events);
            rawEventList.setRowIds(_rowIds);
            rawEventList.setJulianDays(_julianDays);
            rawEventList.setHhmms(_hhmms);
            rawEventList.setTimes(_times);
            rawEventList.setFlags(_flags);

            // This call must come first, because it drops every entry whose list flag is still 0;
            // if all are 0, every list becomes null and the method returns null.
            rawEventList.dedupeTimes();

            rawEventList.keepSameSlot(_rowId);

            _upcomingEvents = rawEventList.getEvents();
        }

        return _upcomingEvents;
    }

    /**
     * Writes the 14 fields in a fixed order, with null strings as empty text. The String
     * constructor reads the same positions, so any change here must be made there too.
     */
    final String serialize() {
        String s = "";
        ArrayList<String> stringList = new ArrayList<>();

        stringList.add(String.valueOf(flag));
        stringList.add(String.valueOf(rowId));
        stringList.add(String.valueOf(startJulian));
        stringList.add(String.valueOf(endJulian));
        stringList.add(String.valueOf(minHhmm));
        stringList.add(String.valueOf(maxHhmm));
        stringList.add(String.valueOf(alarmCode));
        stringList.add(String.valueOf(julianDay));
        stringList.add(String.valueOf(eventTime));
        stringList.add(String.valueOf(applicationType));
        if (author != null) {
            stringList.add(author);
        } else {
        	stringList.add("");
        }
        if (groupCode != null) {
            stringList.add(groupCode);
        } else {
        	stringList.add("");
        }
        if (code != null) {
            stringList.add(code);
        } else {
        	stringList.add("");
        }
        stringList.add(String.valueOf(timeMillis));

        // The fixed count is the format both sides rely on, and the String constructor also
        // rejects any other count.
        if (stringList.size() == 14) {
            s = DateUtil.joinQuotedStrings(stringList);
        }

        return s;
    }

	@Override
	public final int describeContents() {
		return 0;
	}

	// write your object's data to the passed-in Parcel
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// Ten ints, three strings and then one long, in this order; the Parcel constructor reads
		// them back in exactly the same sequence.
		int[] _ints = new int[10];
		String[] _strings = new String[3];

		_ints[0] = flag;
		_ints[1] = rowId;
		_ints[2] = startJulian;
		_ints[3] = endJulian;
		_ints[4] = minHhmm;
		_ints[5] = maxHhmm;
		_ints[6] = alarmCode;
		_ints[7] = julianDay;
		_ints[8] = eventTime;
		_ints[9] = applicationType;
		_strings[0] = author;
		_strings[1] = groupCode;
		_strings[2] = code;

		out.writeIntArray(_ints);
		out.writeStringArray(_strings);
		out.writeLong(timeMillis);
	}

	public static final Parcelable.Creator CREATOR = new ParcelableFactory(6);
	final int getAlarmCode() { return alarmCode; }
	final int getEndJulian() { return endJulian; }
	final int getStartJulian() { return startJulian; }
	final String getAuthor() { return author; }
	final String getGroupCode() { return groupCode; }
	final int getMaxHhmm() { return maxHhmm; }
	final int getMinHhmm() { return minHhmm; }
	final int getEventTime() { return eventTime; }
	final int getJulianDay() { return julianDay; }
	final long getTimeMillis() { return timeMillis; }
	final int getRowId() { return rowId; }
	final String getCode() { return code; }
	final int getApplicationType() { return applicationType; }
	final int getFlag() { return flag; }
	final void setTimeMillis(long _timeMillis) { this.timeMillis = _timeMillis; }

    /**
     * The array lengths 10 and 3 must match what writeToParcel wrote, because readIntArray and
     * readStringArray fill arrays of the given size.
     */
    CalendarEvent2(Parcel in) {
		int[] _ints = new int[10];
		String[] _strings = new String[3];

		in.readIntArray(_ints);
		in.readStringArray(_strings);
		this.flag = _ints[0];
		this.rowId = _ints[1];
		this.startJulian = _ints[2];
		this.endJulian = _ints[3];
		this.minHhmm = _ints[4];
		this.maxHhmm = _ints[5];
		this.alarmCode = _ints[6];
		this.julianDay = _ints[7];
		this.eventTime = _ints[8];
		this.applicationType = _ints[9];
		this.author = _strings[0];
		this.groupCode = _strings[1];
		this.code = _strings[2];
		this.timeMillis = in.readLong();
	}


	/**
	 * Reads the quoted list produced by serialize. If the text is null or does not parse into 14
	 * items, every field keeps its default of -1, "" or 0. A non-numeric field makes parseInt
	 * throw NumberFormatException.
	 */
	CalendarEvent2(String eventStr) {
		ArrayList<String> eventStrings = null;

		eventStrings = DateUtil.parseItemList(1, eventStr);
		if (eventStrings != null && eventStrings.size() == 14) {
			this.flag = Integer.parseInt(eventStrings.get(0));
			this.rowId = Integer.parseInt(eventStrings.get(1));
			this.startJulian = Integer.parseInt(eventStrings.get(2));
			this.endJulian = Integer.parseInt(eventStrings.get(3));
			this.minHhmm = Integer.parseInt(eventStrings.get(4));
			this.maxHhmm = Integer.parseInt(eventStrings.get(5));
			this.alarmCode = Integer.parseInt(eventStrings.get(6));
			this.julianDay = Integer.parseInt(eventStrings.get(7));
			this.eventTime = Integer.parseInt(eventStrings.get(8));
			this.applicationType = Integer.parseInt(eventStrings.get(9));
			this.author = eventStrings.get(10);
			this.groupCode = eventStrings.get(11);
			this.code = eventStrings.get(12);
			this.timeMillis = Long.parseLong(eventStrings.get(13));
		}
	}
}
