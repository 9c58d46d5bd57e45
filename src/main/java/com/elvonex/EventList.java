/*
 * Holds six parallel lists in which index i in each one describes the same event. The lists must
 * stay equal in length and aligned through every change. dedupeTimes drops entries whose flag is
 * not 1 and makes their millisecond times unique in time order. keepSameSlot then narrows the
 * lists to the entries sharing one row's day and time. Both methods replace all six lists
 * together, and either method can set them all to null.
 */
package com.elvonex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

final class EventList {
	private ArrayList<CalendarEvent2> events = null;
	private ArrayList<Integer> rowIds = null;
	private ArrayList<Integer> julianDays = null;
	private ArrayList<Integer> hhmms = null;
	private ArrayList<Long> times = null;
	private ArrayList<Integer> flags = null;

    EventList(ArrayList events, ArrayList rowIds, ArrayList julianDays, ArrayList hhmms, ArrayList times, ArrayList flags) {

        this.events = events;
        this.rowIds = rowIds;
        this.julianDays = julianDays;
        this.hhmms = hhmms;
        this.times = times;
        this.flags = flags;
	}

	final ArrayList getRowIds() { return rowIds; }
	final ArrayList getEvents() { return events; }
	final ArrayList getFlags() { return flags; }
	final ArrayList getHhmms() { return hhmms; }
	final ArrayList getJulianDays() { return julianDays; }
	final ArrayList getTimes() { return times; }
	final void setRowIds(ArrayList rowIds) { this.rowIds = rowIds; }
	final void setEvents(ArrayList events) { this.events = events; }
	final void setFlags(ArrayList flags) { this.flags = flags; }
	final void setHhmms(ArrayList hhmms) { this.hhmms = hhmms; }
	final void setJulianDays(ArrayList julianDays) { this.julianDays = julianDays; }
	final void setTimes(ArrayList times) { this.times = times; }

    // keeps only the entries sharing the julian day and time of the given row id
    final void keepSameSlot(int _rowId) {
        // A negative id means no filtering, so the lists are left untouched.
        if (_rowId < 0) {
        	return;
        }
        // A missing or empty list, or an id that is not present, clears all six lists rather than
        // leaving them partly filled.
        if (this.rowIds == null ||
                this.rowIds.size() <= 0) {
        	this.events = null;
        	this.rowIds = null;
        	this.julianDays = null;
        	this.hhmms = null;
        	this.times = null;
        	this.flags = null;
        	return;
        }

        int rowIndex = this.rowIds.indexOf(_rowId);
        if (rowIndex < 0) {
        	this.events = null;
        	this.rowIds = null;
        	this.julianDays = null;
        	this.hhmms = null;
        	this.times = null;
        	this.flags = null;
        	return;
        }

        // The slot is taken from the first occurrence of the id; every entry with the same day and
        // hhmm is kept, including the row itself.
        int julianDay = this.julianDays.get(rowIndex);
        int hhmm = this.hhmms.get(rowIndex);
        
        ArrayList<CalendarEvent2> events2 = new ArrayList<>();
        ArrayList<Integer> rowIds2 = new ArrayList<>();
        ArrayList<Integer> julianDays2 = new ArrayList<>();
        ArrayList<Integer> hhmms2 = new ArrayList<>();
        ArrayList<Long> times2 = new ArrayList<>();
        ArrayList<Integer> flags2 = new ArrayList<>();
        
        for (int i = 0; i < this.rowIds.size(); i++) {
        	if (julianDay == this.julianDays.get(i) &&
        		hhmm == this.hhmms.get(i)) {
                events2.add(events.get(i));
                rowIds2.add(this.rowIds.get(i));
                julianDays2.add(this.julianDays.get(i));
                hhmms2.add(this.hhmms.get(i));
                times2.add(this.times.get(i));
                flags2.add(this.flags.get(i));
        	}
        }

        this.events = events2;
        this.rowIds = rowIds2;
        this.julianDays = julianDays2;
        this.hhmms = hhmms2;
        this.times = times2;
        this.flags = flags2;
    }

    final void dedupeTimes() {
        ArrayList<CalendarEvent2> _events2 = new ArrayList<>();
        ArrayList<Integer> _rowIds2 = new ArrayList<>();
        ArrayList<Integer> _julianDays2 = new ArrayList<>();
        ArrayList<Integer> _hhmms2 = new ArrayList<>();
        ArrayList<Long> _times2 = new ArrayList<>();
        ArrayList<Integer> _flags2 = new ArrayList<>();

        // Assumes flags and the other lists are non-null and the same length; only entries with
        // list flag 1 survive.
        for (int i = 0; i < this.flags.size(); i++) {
            if (this.flags.get(i) == 1) {
                _events2.add(this.events.get(i));
                _rowIds2.add(this.rowIds.get(i));
                _julianDays2.add(this.julianDays.get(i));
                _hhmms2.add(this.hhmms.get(i));
                _times2.add(this.times.get(i));
                _flags2.add(this.flags.get(i));
            }
        }

        // The lists stay null when nothing survives, so callers must handle null from the getters.
        this.events = null;
        this.rowIds = null;
        this.julianDays = null;
        this.hhmms = null;
        this.times = null;
        this.flags = null;

        if (_events2.size() > 0) {
            // zero padded "julianDay_hhmm_rowId" keys sort by time, then by row id
            String julianDaysFormat = "%1$0" + String.valueOf(String.valueOf(2488434).length()) + "d";
            String hhmmsFormat = "%1$04d";
            String rowIdsFormat = "%1$0" + String.valueOf(String.valueOf(CalendarUtils.getUnboundedRange()[1]).length()) + "d";
            String julianDaysHhmmsRowIdsPadded = null;
            // The row id starts after 7 day digits, an underscore, 4 hhmm digits and another
            // underscore, at offset 13. For example, day 2460000, time 930 and row 42 with 5-digit
            // padding give "2460000_0930_00042", and substring(13, 18) is "00042".
            int _start = String.valueOf(2488434).length() + 6;
            int _rowIdsLen = String.valueOf(CalendarUtils.getUnboundedRange()[1]).length();
            int _end = _start + _rowIdsLen;
            ArrayList<String> _julianDaysHhmmsRowIds = new ArrayList<>();
            int _events2Size = _events2.size();
            for (int i = 0; i < _events2Size; i++) {
                julianDaysHhmmsRowIdsPadded = String.format(Locale.US, julianDaysFormat, _julianDays2.get(i));
                julianDaysHhmmsRowIdsPadded += "_";
                julianDaysHhmmsRowIdsPadded += String.format(Locale.US, hhmmsFormat, _hhmms2.get(i));
                julianDaysHhmmsRowIdsPadded += "_";
                julianDaysHhmmsRowIdsPadded += String.format(Locale.US, rowIdsFormat, _rowIds2.get(i));
                _julianDaysHhmmsRowIds.add(julianDaysHhmmsRowIdsPadded);
            }
            // Zero padding to a fixed width makes string order equal to numeric order, so the keys
            // sort by day, then time, then row id.
            Collections.sort(_julianDaysHhmmsRowIds);
            ArrayList<String> _customTimes = new ArrayList<>();
            // Pads the times to the digit count of the millisecond value for day 2488434, so equal
            // times give equal strings.
            String timesFormat = "%1$0" + String.valueOf(String.valueOf(DateUtil.julianToCalendar(2488434).getTimeInMillis()).length()) + "d";
            int _writeCount = 0;
            while (_writeCount < _events2Size) {
                julianDaysHhmmsRowIdsPadded = _julianDaysHhmmsRowIds.get(_writeCount);
                int newTime = Integer.parseInt(julianDaysHhmmsRowIdsPadded.substring(_start, _end));
                // indexOf returns the first position of the id, so a row id that appears twice
                // always resolves to its first entry.
                int rowIndex = (newTime >= 0 ? _rowIds2.indexOf(newTime) : -1);
                if (rowIndex >= 0) {
                    String tmpTimeBuffer = String.format(Locale.US, timesFormat, _times2.get(rowIndex));
                    int toOffset = _customTimes.indexOf(tmpTimeBuffer);
                    // shift a clashing time by 200 ms until it is unique
                    while (toOffset >= 0) {
                        // Events are visited in sorted order, so the earlier one keeps its time
                        // and a later clash moves forward; for example, two events at T become T
                        // and T + 200, and a third becomes T + 400.
                        _times2.set(rowIndex, _times2.get(rowIndex) + 200L);
                        CalendarEvent2 event = _events2.get(rowIndex);
                        event.setTimeMillis(_times2.get(rowIndex));
                        _events2.set(rowIndex, event);
                        tmpTimeBuffer = String.format(Locale.US, timesFormat, _times2.get(rowIndex));
                        toOffset = _customTimes.indexOf(tmpTimeBuffer);
                    }
                    _customTimes.add(tmpTimeBuffer);
                }
                _writeCount++;
            }
            this.events = _events2;
            this.rowIds = _rowIds2;
            this.julianDays = _julianDays2;
            this.hhmms = _hhmms2;
            this.times = _times2;
            this.flags = _flags2;
        }
    }

}
