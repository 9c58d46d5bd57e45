/*
 * Arms, cancels and records wake-up alarms for calendar rows. Every alarm is a "WakeUpService"
 * broadcast to CommonBroadcastReceiver, and its PendingIntent request code is a row ID, so a later
 * lookup with the same row ID and action finds that alarm again to replace or cancel it.
 * scheduleAlarms re-arms a row's upcoming events and, when given a negative row, rebuilds a stored
 * snooze. scheduleFollowUp arms such a snooze five minutes after an event and stores it. The
 * snooze lives in four string preferences (request code, parent request code, target milliseconds,
 * times), which the static helpers clear, read and write.
 */
package com.elvonex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import app.calendar.ColorUtil;

import java.util.ArrayList;
import java.util.Calendar;

final class AlarmNotifier {

   /**
    * Scratch slot shared by all methods. Each method nulls it before its own lookup, so a
    * PendingIntent left over from an earlier call is never armed or cancelled by mistake.
    */
   private PendingIntent pendingIntent;
   /**
    * Fetched once in the constructor from the global context; every arm and cancel goes through
    * it.
    */
   private AlarmManager alarmManager;

   /**
    * Rebuilds an intent with the same target class and action as the armed ones. PendingIntent
    * matching ignores extras, so request code rowID alone picks the alarm. FLAG_NO_CREATE makes
    * the lookup return null when no such alarm exists, so cancelling never creates one.
    */
   final void cancelAlarm(int rowID) {
      Context context = Globals.getContext();
      Intent intent = new Intent(context, CommonBroadcastReceiver.class);
      intent.setAction("WakeUpService");

      this.pendingIntent = null;

      // FLAG_IMMUTABLE exists only from API 23, so older releases pass FLAG_NO_CREATE alone.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), rowID, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
      } else {
         this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), rowID, intent, PendingIntent.FLAG_NO_CREATE);
      }

      // Cancelling the PendingIntent as well as the alarm makes a later FLAG_NO_CREATE lookup for
      // this row return null.
      if (this.pendingIntent != null) {
         this.alarmManager.cancel(this.pendingIntent);
         this.pendingIntent.cancel();
      }
   }

   /**
    * Cancels the alarm of every event found between Julian days 2415021 and 2488434, from
    * 00:00:00.001 on the first day to 23:59:59.999 on the last, and then cancels the snooze alarm.
    */
   final void cancelAllAlarms() {
      Context context = Globals.getContext();
      Calendar calendarStart = DateUtil.julianToCalendar(2415021);
      calendarStart.set(Calendar.HOUR_OF_DAY, 0);
      calendarStart.set(Calendar.MINUTE, 0);
      calendarStart.set(Calendar.SECOND, 0);
      calendarStart.set(Calendar.MILLISECOND, 1);

      Calendar calendarEnd = DateUtil.julianToCalendar(2488434);
      calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
      calendarEnd.set(Calendar.MINUTE, 59);
      calendarEnd.set(Calendar.SECOND, 59);
      calendarEnd.set(Calendar.MILLISECOND, 999);

      // The third argument is the end time as text from DateUtil.formatHourMinute, parsed as an
      // int; Integer.parseInt throws if that text is not a plain integer.
      EventList eventList = CalendarEvent2.queryEvents(
              DateUtil.toJulianDayNumber(calendarStart),
              DateUtil.toJulianDayNumber(calendarEnd),
              Integer.parseInt(
                      DateUtil.formatHourMinute(calendarEnd, false)
              )
      );

      // A null list means there are no rows to cancel; the snooze check below still runs.
      if (eventList != null) {
         ArrayList<Integer> rowIDList = eventList.getRowIds();

         for (int i = 0; i < rowIDList.size(); i++) {
            int rowID = rowIDList.get(i);
            this.cancelAlarm(rowID);
         }
      }

      // The snooze alarm is cancelled only when all four stored values are non-empty. Its request
      // code is the stored one, which scheduleFollowUp saves from the same row ID it passes into
      // the event it arms.
      boolean failure = false;
      String reqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key));
      if (reqCode.length() <= 0) {
         failure = true;
      }

      String parentReqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key));
      if (parentReqCode.length() <= 0) {
         failure = true;
      }

      String milliSecond = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key));
      if (milliSecond.length() <= 0) {
         failure = true;
      }

      String time = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key));
      if (time.length() <= 0) {
         failure = true;
      }

      if (!failure) {
         this.cancelAlarm(Integer.parseInt(reqCode));
      }
   }

   /**
    * Re-arms the upcoming events that CalendarEvent2.getUpcomingEvents returns for parentRowID,
    * then rebuilds the stored snooze when parentRowID is negative. With subscribeReboot false, a
    * two-minute margin is added both to the query start and to the test for events already due.
    * With changesInEvent true, the global flag is raised for the whole run and lowered at the end.
    */
   final void scheduleAlarms(int parentRowID, boolean subscribeReboot, boolean changesInEvent) {
      Context context = Globals.getContext();
      Calendar calendar = Calendar.getInstance();
      Globals globals = (Globals) Globals.getContext();

      if (changesInEvent) {
         globals.setFlag(true);
      }

      // Example: called at 10:00 with subscribeReboot false, the query starts from 10:02.
      if (!subscribeReboot) {
         calendar.add(Calendar.MINUTE, 2);
      }

      int lastIndex = 0;
      ArrayList<CalendarEvent2> calendarEventList = CalendarEvent2.getUpcomingEvents(calendar, parentRowID);
      if (calendarEventList != null) {
         for (int i = 0; i < calendarEventList.size(); i++) {
            CalendarEvent2 calendarEvent = calendarEventList.get(i);
            // Cancelling first drops any earlier alarm and PendingIntent for this row, so the one
            // made below starts fresh with this event's extras.
            this.cancelAlarm(calendarEvent.getRowId());

            Context context2 = Globals.getContext();
            Intent intent = new Intent(context2, CommonBroadcastReceiver.class);

            // From API 24 the event is stored as its serialize() result, and before that as the
            // object itself, so the type of this extra depends on the release.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               intent.putExtra(
                       context.getResources().getString(R.string.interface_notification_alarm_request_code),
                       calendarEvent.serialize());
            } else {
               intent.putExtra(
                       context.getResources().getString(R.string.interface_notification_alarm_request_code),
                       calendarEvent
               );
            }

            intent.setAction("WakeUpService");

            this.pendingIntent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               // FLAG_UPDATE_CURRENT keeps one PendingIntent per row ID and replaces its extras.
               this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), calendarEvent.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
               this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), calendarEvent.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (this.pendingIntent != null) {
               long eventTime;
               Calendar calendarTemp = Calendar.getInstance();
               if (!subscribeReboot) {
                  calendarTemp.add(Calendar.MINUTE, 2);
               }
               // An event at or before now (plus the margin) fires almost at once, staggered 200
               // ms per list index: index 0 at now + 500 ms, index 3 at now + 1100 ms. Overdue
               // alarms therefore go off in list order rather than at one instant. A later event
               // fires at its own time.
               if (calendarTemp.getTimeInMillis() >= calendarEvent.getTimeMillis()) {
                  Calendar calendarEventTime = Calendar.getInstance();
                  calendarEventTime.add(Calendar.MILLISECOND, 500 + (i * 200));
                  eventTime = calendarEventTime.getTimeInMillis();
               } else {
                  Calendar calendarEventTime = Calendar.getInstance();
                  calendarEventTime.setTimeInMillis(calendarEvent.getTimeMillis());
                  eventTime = calendarEventTime.getTimeInMillis();
               }
               // From API 23 ColorUtil.scheduleAlarm arms the alarm, API 19 to 22 use setExact,
               // and older releases use set, which was exact there. RTC_WAKEUP wakes the device at
               // a wall-clock time.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  ColorUtil.scheduleAlarm(this.alarmManager,
                          eventTime,
                          this.pendingIntent);


               } else {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                     this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, eventTime, this.pendingIntent);
                  } else {
                     this.alarmManager.set(AlarmManager.RTC_WAKEUP, eventTime, this.pendingIntent);
                  }
               }

            }
            lastIndex = i;
         }
      }
      // nextIndex continues the stagger after the last event: with three events lastIndex is 2, so
      // an overdue snooze fires at now + 1100 ms. With a null or empty list lastIndex stays 0, so
      // nextIndex is 1.
      int nextIndex = lastIndex + 1;

      // Only a negative parentRowID, as RescheduleTask passes, restores the snooze.
      if (parentRowID < 0) {
         String reqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key));
         String parentReqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key));
         String milliSecond = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key));
         String time = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key));

         // All four values must be set; the parse calls below throw if any of them holds
         // non-numeric text.
         if (reqCode.length() > 0 &&
                 parentReqCode.length() > 0 &&
                 milliSecond.length() > 0 &&
                 time.length() > 0) {
            this.cancelAlarm(Integer.parseInt(reqCode));
            Calendar snoozeCalendar = Calendar.getInstance();
            snoozeCalendar.setTimeInMillis(Long.parseLong(milliSecond));

            CalendarEvent2 calendarEvent = null;
            CalendarDao calendarDao = new CalendarDao();
            calendarDao.openDatabase(0);
            // The parent row is picked by the stored parent request code. Its columns are read
            // below by position 1 to 8 in this projection order, skipping ROWID at 0.
            Cursor cursorIn = calendarDao.queryCalendars(
                    new String[]{
                            "ROWID",
                            "calendars_author",
                            "calendars_groupe_code",
                            "calendars_code",
                            "application_start_julian_date",
                            "application_end_julian_date",
                            "min_hhmm",
                            "max_hhmm",
                            "alarm_code"
                    },
                    "ROWID = " + parentReqCode,
                    null,
                    null
            );
            boolean succeeded = cursorIn.moveToFirst();
            calendarDao.close();
            if (succeeded) {
               String author = cursorIn.getString(1);
               String groupCode = cursorIn.getString(2);
               String code = cursorIn.getString(3);
               int applStartDate = cursorIn.getInt(4);
               int applEndDate = cursorIn.getInt(5);
               int minHHMM = cursorIn.getInt(6);
               int maxHHMM = cursorIn.getInt(7);
               int alarmCode = cursorIn.getInt(8);

               // The rebuilt event uses the stored request code as its row and takes its day and
               // time from the stored target milliseconds; a target at 14:05 gives an event time
               // of 1405.
               calendarEvent = new CalendarEvent2(
                       1,
                       Integer.parseInt(reqCode),
                       author,
                       groupCode,
                       code,
                       applStartDate,
                       applEndDate,
                       minHHMM,
                       maxHHMM,
                       alarmCode,
                       DateUtil.toJulianDayNumber(snoozeCalendar),
                       snoozeCalendar.get(Calendar.HOUR_OF_DAY) * 100 + snoozeCalendar.get(Calendar.MINUTE),
                       Long.parseLong(milliSecond),
                       Integer.parseInt(time)
               );
            }
            cursorIn.close();

            // The snooze is re-armed only if its time is later than 10 seconds ago. For example,
            // one due 5 s ago goes through the overdue path below, while one due a minute ago is
            // dropped.
            if (calendarEvent != null &&
                    Calendar.getInstance().getTimeInMillis() - 10000 < DateUtil.getCalendarFromDateTime(
                            calendarEvent.getJulianDay(),
                            calendarEvent.getEventTime()
                    ).getTimeInMillis()) {

               Context context2 = Globals.getContext();
               Intent intent = new Intent(context2, CommonBroadcastReceiver.class);

               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  intent.putExtra(
                          context.getResources().getString(R.string.interface_notification_alarm_request_code),
                          calendarEvent.serialize());
               } else {
                  intent.putExtra(
                          context.getResources().getString(R.string.interface_notification_alarm_request_code),
                          calendarEvent);
               }

               intent.setAction("WakeUpService");
               this.pendingIntent = null;

               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), calendarEvent.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
               } else {
                  this.pendingIntent = PendingIntent.getBroadcast(Globals.getContext(), calendarEvent.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
               }

               if (this.pendingIntent != null) {
                  long eventTime;
                  Calendar calendarTemp = Calendar.getInstance();
                  if (!subscribeReboot) {
                     calendarTemp.add(Calendar.MINUTE, 2);
                  }
                  if (calendarTemp.getTimeInMillis() >= calendarEvent.getTimeMillis()) {
                     Calendar calendarEventTime = Calendar.getInstance();
                     calendarEventTime.add(Calendar.MILLISECOND, 500 + (nextIndex * 200));
                     eventTime = calendarEventTime.getTimeInMillis();
                  } else {
                     Calendar calendarEventTime = Calendar.getInstance();
                     calendarEventTime.setTimeInMillis(calendarEvent.getTimeMillis());
                     eventTime = calendarEventTime.getTimeInMillis();
                  }

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     ColorUtil.scheduleAlarm(this.alarmManager,
                             eventTime,
                             this.pendingIntent);


                  } else {
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, eventTime, this.pendingIntent);
                     } else {
                        this.alarmManager.set(AlarmManager.RTC_WAKEUP, eventTime, this.pendingIntent);
                     }
                  }

                  // The same four strings are written back once the alarm is armed.
                  CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key), reqCode);
                  CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key), parentReqCode);
                  CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key), milliSecond);
                  CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key), time);

               }

            } else {
               // Reached when the parent row is missing or the snooze is too old; emptying the
               // four values makes later calls skip restoration.
               clearSnoozeState();
            }

         }
      }

      // Lowers the flag raised at the start.
      if (changesInEvent) {
         globals.setFlag(false);
      }
   }

   /**
    * Arms a follow-up alarm five minutes after the given event and saves it as the snooze state.
    * The alarm is keyed by the lowest ROWID among rows with dsp_flag 0 or 10, calendars_level 0,
    * alarm_code 0 and application_type 0. If no row matches, nothing is armed or saved.
    */
   final void scheduleFollowUp(CalendarEvent2 calendarEvent) {
      Context context = Globals.getContext();

      Calendar targetCalendar = Calendar.getInstance();
      CalendarEvent2 calendarEvent2 = null;
      // Added to the event's application type for both the new event and the stored times value;
      // an event of type 0 yields type 1, and one of type 1 yields 2.
      final int applicationType = 1;

      CalendarDao calendarDao = new CalendarDao();
      String targetCalendarSelection =
              "(dsp_flag = " + String.valueOf(0) + " or " +
                      "dsp_flag = " + String.valueOf(10) + ") and " +
                      "calendars_level = " + String.valueOf(0) + " and " +
                      "alarm_code = " + String.valueOf(0) + " and " +
                      "application_type = " + String.valueOf(0);

      calendarDao.openDatabase(0);
      Cursor cursor = calendarDao.queryCalendars(
              new String[]{"ROWID"},
              targetCalendarSelection,
              null, "ROWID asc"
      );
      // No match leaves parentRowID at -1, which the check below treats as nothing to arm.
      boolean succeeded = cursor.moveToFirst();

      int parentRowID = -1;

      if (succeeded) {
         parentRowID = cursor.getInt(0);
      }
      cursor.close();
      calendarDao.close();

      // Calendar.add carries across midnight: an event at 23:58 gives 00:03 on the next day, so
      // the Julian day below is the next day and the HHMM value is 3.
      targetCalendar.setTimeInMillis(calendarEvent.getTimeMillis());
      targetCalendar.add(Calendar.MINUTE, 5);

      if (parentRowID >= 0) {
         calendarEvent2 = new CalendarEvent2(
                 1,
                 parentRowID,
                 calendarEvent.getAuthor(),
                 calendarEvent.getGroupCode(),
                 calendarEvent.getCode(),
                 calendarEvent.getStartJulian(),
                 calendarEvent.getEndJulian(),
                 calendarEvent.getMinHhmm(),
                 calendarEvent.getMaxHhmm(),
                 calendarEvent.getAlarmCode(),
                 DateUtil.toJulianDayNumber(targetCalendar),
                 targetCalendar.get(Calendar.HOUR_OF_DAY) * 100 + targetCalendar.get(Calendar.MINUTE),
                 targetCalendar.getTimeInMillis(),
                 calendarEvent.getApplicationType() + applicationType
         );

         // Replaces any alarm already armed for that row.
         this.cancelAlarm(calendarEvent2.getRowId());

         Intent intent = new Intent(context, CommonBroadcastReceiver.class);

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(
                    context.getResources().getString(R.string.interface_notification_alarm_request_code),
                    calendarEvent2.serialize());
         } else {
            intent.putExtra(
                    context.getResources().getString(R.string.interface_notification_alarm_request_code),
                    calendarEvent2
            );
         }
         intent.setAction("WakeUpService");

         this.pendingIntent = null;

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.pendingIntent = PendingIntent.getBroadcast(context, calendarEvent2.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         } else {
            this.pendingIntent = PendingIntent.getBroadcast(context, calendarEvent2.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
         }

         if (this.pendingIntent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               ColorUtil.scheduleAlarm(this.alarmManager,
                       targetCalendar.getTimeInMillis(),
                       this.pendingIntent);

            } else {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, targetCalendar.getTimeInMillis(), this.pendingIntent);
               } else {
                  this.alarmManager.set(AlarmManager.RTC_WAKEUP, targetCalendar.getTimeInMillis(), this.pendingIntent);
               }
            }

            // The parent code is the event's own row when its application type is 0 or less, and
            // otherwise the parent code already stored, so a chain of follow-ups keeps the first
            // event's row. If no code is stored, it is -1.
            int parentRequestCode = -1;
            if (calendarEvent.getApplicationType() <= 0) {
               parentRequestCode = calendarEvent.getRowId();
            } else {
               String oldParentReqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key));
               if (oldParentReqCode.length() > 0) {
                  parentRequestCode = Integer.parseInt(oldParentReqCode);
               }
            }

            // The four values are saved only after the PendingIntent was obtained and armed;
            // scheduleAlarms and cancelAllAlarms read them back.
            CalendarUtils.saveLanguagePreference(
                    context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key),
                    String.valueOf(parentRowID)
            );

            CalendarUtils.saveLanguagePreference(
                    context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key),
                    String.valueOf(parentRequestCode)
            );

            CalendarUtils.saveLanguagePreference(
                    context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key),
                    String.valueOf(targetCalendar.getTimeInMillis())
            );

            CalendarUtils.saveLanguagePreference(
                    context.getResources().getString(R.string.setting_snooze_pending_intent_times_key),
                    String.valueOf(calendarEvent.getApplicationType() + applicationType)
            );

         }

      }

   }

   /**
    * Empty strings mark "no snooze"; every reader in this class tests length() before parsing.
    */
   static void clearSnoozeState() {
      Context context = Globals.getContext();
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key), "");
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key), "");
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key), "");
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key), "");
   }

   /**
    * Returns the snooze values in the order request code, parent request code, target
    * milliseconds, times, or null when all four are empty.
    */
   static long[] readSnoozeState() {
      long[] result = null;
      Context context = Globals.getContext();
      String reqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key));
      String parentReqCode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key));
      String milliSecond = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key));
      String time = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key));

      if (reqCode.length() > 0 ||
              parentReqCode.length() > 0 ||
              milliSecond.length() > 0 ||
              time.length() > 0) {
         result = new long[4];
         result[0] = Long.parseLong(reqCode);
         result[1] = Long.parseLong(parentReqCode);
         result[2] = Long.parseLong(milliSecond);
         result[3] = Long.parseLong(time);
      }

      return result;
   }

   /**
    * Writes data[0] to data[3] in the same order readSnoozeState returns them; data needs at least
    * four elements.
    */
   static void saveSnoozeState(long[] data) {
      Context context = Globals.getContext();
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_request_code_key), String.valueOf(data[0]));
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_parent_request_code_key), String.valueOf(data[1]));
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_target_millisecond_key), String.valueOf(data[2]));
      CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_snooze_pending_intent_times_key),String.valueOf(data[3]));
   }

   /**
    * Globals.getContext() must be ready here, because the AlarmManager is fetched only once, in
    * this constructor.
    */
   AlarmNotifier() {
      this.alarmManager = (AlarmManager) Globals.getContext().getSystemService(Context.ALARM_SERVICE);
   }
}
