/*
 * Takes the day picked in a date dialog and sets it to the start of that day. It then passes the
 * day either to the exception-maintenance activity held by the owning CalendarDialogs or to the
 * owner's date setter, and finally closes the owner's picker dialog.
 */
package com.elvonex;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
  final CalendarDialogs owner;
  final String tag;
  final int mode;
  final String date;
  /**
   * Created once per handler in the configured locale and reused by every onDateSet call, so only
   * the fields set there are reset on each pick.
   */
  final Calendar calendar;

  DateSetHandler(CalendarDialogs dialogs, String tag, int mode, String date) {
    this.owner = dialogs;
    this.tag = tag;
    this.mode = mode;
    this.date = date;
    this.calendar = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    Calendar newDate = this.calendar;
    newDate.set(Calendar.YEAR, year);
    newDate.set(Calendar.MONTH, monthOfYear);
    newDate.set(Calendar.DATE, dayOfMonth);
    newDate.set(Calendar.HOUR_OF_DAY, 0);
    newDate.set(Calendar.MINUTE, 0);
    newDate.set(Calendar.SECOND, 0);
    // The time is forced to 00:00:00 plus one millisecond, so the result depends only on the
    // picked year, month and day.
    newDate.set(Calendar.MILLISECOND, 1);

    if (tag.equals("ScheduleCycleExceptionActualMaintenance")) {
      // Mode 3 passes the previous day number, parsed from date, along with the new one; any other
      // mode passes -1 in its place.
      if (this.mode == 3) {
        ((ScheduleCycleExceptionActualMaintenanceActivity) this.owner.exceptionMaintenanceTarget)
            .onScheduleUpdated(
                DateUtil.toJulianDayNumber(DateUtil.parseDate(this.date)),
                DateUtil.toJulianDayNumber(newDate));
      } else {
        ((ScheduleCycleExceptionActualMaintenanceActivity) this.owner.exceptionMaintenanceTarget)
            .onScheduleUpdated(
                -1,
                DateUtil.toJulianDayNumber(newDate));
      }
    } else {
      this.owner.dateSetter.applyDate(newDate, this.mode);
    }

    this.owner.datePickerDialog.dismiss();
  }
}
