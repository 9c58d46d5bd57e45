/*
 * Receives a time from a TimePickerDialog and writes the hour and minute into one Calendar, with
 * seconds 0 and milliseconds 1. It passes that Calendar with dateKind to the parent's sTarget,
 * then dismisses the parent's sTimePickerDialog.
 */
package com.elvonex;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private final CalendarDialogs parent;
	/**
	 * Created once, so its date stays at creation time and every callback reuses this same
	 * instance.
	 */
	private final Calendar cal = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
	private final int dateKind;

	TimeSetListener(CalendarDialogs _activity, int _dateKind) {

		parent = _activity;

		dateKind = _dateKind;

	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 1);

		parent.sTarget.onTimeChanged(cal, dateKind);

		parent.sTimePickerDialog.dismiss();

	}

}
