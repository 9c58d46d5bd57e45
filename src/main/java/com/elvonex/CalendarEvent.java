/*
 * Models one calendar entry and finds which occurrence of its recurrence falls in a window of
 * Julian day numbers, which DateUtil converts to and from Calendar objects. Three constructors
 * build it: from defaults, from stored fields, or from millisecond bounds plus text that Period
 * and RecurrenceRule parse. Only the last gives a non-negative eventId, and only such events have
 * their boundaries rewritten. computeNextOccurrence and computeOccurrenceInRange both start from
 * the current startBoundary and endBoundary, step candidate dates with advanceDate, and filter
 * them by the rule's month, day-of-month and weekday entries. clampToDay can then trim an
 * occurrence to one day. Because results replace state in place, clone gives an independent copy
 * to compute on.
 */
package com.elvonex;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds one calendar entry and expands its recurrence one occurrence at a time; the compute
 * methods overwrite startBoundary and endBoundary with the occurrence they find. Calendar.MONTH
 * is 0-based.
 */
public final class CalendarEvent implements Cloneable
{
  /**
   * Stays -1 from the first two constructors. computeNextOccurrence, the rewriting part of
   * computeOccurrenceInRange, and clampToDay act only when it is 0 or more. It is also the prefix
   * of the deleted-occurrence key.
   */
  private long eventId;
  private int index;
  private int state;
  int type;
  private int kind;
  private String summary;
  private String description;
  private String calendarName;
  private String label;
  private String accountName;
  /**
   * Julian day numbers. The default pair 2415021 and 2488434 is the same floor and ceiling that
   * both compute methods clamp their windows to.
   */
  private int minDay;
  private int maxDay;
  int reminder;
  private int startHour;
  private int endHour;
  private int startMinute;
  private int endMinute;
  private int startSecond;
  /**
   * The millisecond-bounds constructor sets 0 when type is 1 and 1 otherwise.
   * computeOccurrenceInRange sets multiDay only in mode 1.
   */
  private int recurrenceMode;
  /**
   * Integers parsed from hour-minute text in the millisecond-bounds constructor, and 0 in mode 0.
   * In the field constructor, an endTime of 2400 or more sets multiDay.
   */
  private int startTime;
  private int endTime;
  private int startDay;
  private double scale;
  private String tag;
  int count;
  private int sequenceNumber;
  /**
   * Can be null after the millisecond-bounds constructor when parsing yields nothing. Each use
   * checks for null. With a null rule, the stored occurrence is tested against the window as it
   * is, without stepping.
   */
  private RecurrenceRule recurrence;
  /**
   * Both boundaries are rewritten in place by resetToCalendar in the compute methods and in
   * clampToDay. The getters hand out these same objects.
   */
  private DateSpan startBoundary;
  private DateSpan endBoundary;
  /**
   * Length of one occurrence. Unit type 1 adds its amount as seconds, and any other unit adds
   * days, after casting the amount to int. In computeOccurrenceInRange, a null duration makes the
   * occurrence end at endBoundary instead.
   */
  private Period duration;
  /**
   * Set by the field constructor from endTime, and by computeOccurrenceInRange. That method sets
   * it true but never back to false.
   */
  private boolean multiDay;
  private String title;
  private String subtitle;
  private String notes;
  private String extra;
  private int color;
  private int icon;
  private int flags;
  private int layer;
  private int order;
  /**
   * Copied on construction and in clone. getThumbnailBytes returns this array itself.
   */
  private byte[] thumbnail;
  private byte[] attachment;

  /**
   * Builds a placeholder whose eventId is -1, so the compute methods leave its boundaries alone.
   * Every text default is read from resources through the context obtained here, so that context
   * must be available.
   */
  CalendarEvent()
  {
    Context context = Globals.getContext();
    this.state = -1;
    this.type = 1;
    this.kind = 0;
    this.summary = "";
    this.description = "";
    this.calendarName = context.getResources().getString(R.string.device_calendar_group);
    this.accountName = context.getResources().getString(R.string.device_calendar_group);
    this.minDay = 2415021;
    this.maxDay = 2488434;
    this.reminder = 0;
    this.startHour = 0;
    this.endHour = 0;
    this.startMinute = 0;
    this.endMinute = 0;
    this.startSecond = 0;
    this.startDay = 2415021;
    this.scale = 0.0;
    this.tag = "";
    this.count = 0;
    this.recurrenceMode = 0;
    this.startTime = 0;
    this.endTime = 0;
    this.sequenceNumber = 0;
    this.title = context.getResources().getString(R.string.device_calendar_group);
    this.subtitle = context.getResources().getString(R.string.device_calendar_group);
    this.notes = context.getResources().getString(R.string.device_calendar_group);
    this.extra = context.getResources().getString(R.string.device_calendar_group);
    this.color = 0;
    this.icon = 0;
    this.flags = 0;
    this.order = 0;
    this.layer = 0;
    this.label = "";
    this.thumbnail = null;
    this.attachment = null;
    this.eventId = -1L;
    this.index = -1;
    // The start and end boundaries differ only in the third argument, 1 and 2, as in the other
    // constructors. Both carry zero milliseconds in the default time zone.
    this.startBoundary = new DateSpan(1, TimeZone.getDefault().getID(), 1, 0L, 0L);
    this.endBoundary = new DateSpan(1, TimeZone.getDefault().getID(), 2, 0L, 0L);
    TimeZone.getDefault().getID();
    this.duration = new Period(0, 0, 0, 0);
    this.multiDay = false;
    this.recurrence = new RecurrenceRule();
    this.recurrence.init(0, 0, 0, 0);
  }

  /**
   * Returns a moved copy and never changes the argument. With isRepeatAdvance true, stopDate is
   * ignored and the copy moves by one interval of the rule's frequency. With false and a stopDate
   * of 0 or more, it may jump several intervals toward stopDate. With no rule, or an interval that
   * is not positive, it moves one day.
   */
  private Calendar advanceDate(Calendar calendar, int stopDate, boolean isRepeatAdvance)
  {
    Calendar result = (Calendar)calendar.clone();

    if (isRepeatAdvance)
    {
      if ((recurrence != null) && (recurrence.getInterval() > 0)) {
        if (recurrence.getFrequency().equals("YEARLY"))
          result.add(Calendar.YEAR, recurrence.getInterval());
        else if (recurrence.getFrequency().equals("MONTHLY"))
          result.add(Calendar.MONTH, recurrence.getInterval());
        else if ((recurrence.getFrequency().equals("WEEKLY")) || (recurrence.getFrequency().equals("DAILY")))
          result.add(Calendar.DAY_OF_MONTH, recurrence.getInterval());
      }
      else {
        result.add(Calendar.DAY_OF_MONTH, 1);
      }
    }
    else
    {
      // Every adjustment in this branch is made on resultCheck and copied back into result at the
      // end.
      Calendar resultCheck = (Calendar)result.clone();

      if ((stopDate >= 0) && (recurrence != null) && (recurrence.getInterval() > 0)) {
        // addMode holds a java.util.Calendar field constant: 1 is Calendar.YEAR, 2 is
        // Calendar.MONTH and 5 is Calendar.DAY_OF_MONTH.
        int addMode = -1;
        int addInterval = -1;
        boolean addAdvance = false;

        if (recurrence.getFrequency().equals("YEARLY")) {
          addMode = 1;
          addInterval = recurrence.getInterval();
          addAdvance = true;
        } else if (recurrence.getFrequency().equals("MONTHLY")) {
          addMode = 2;
          addInterval = recurrence.getInterval();
          addAdvance = true;
        } else if ((recurrence.getFrequency().equals("WEEKLY")) || (recurrence.getFrequency().equals("DAILY")))
        {
          addMode = 5;
          addInterval = recurrence.getInterval();
          addAdvance = true;
        }

        if (addAdvance) {
          // One normal interval is taken first. resultCheckCal then adds the duration to test
          // whether that occurrence still ends before stopDate, and only then is a larger jump
          // tried.
          resultCheck.add(addMode, addInterval);
          Calendar resultCheckCal = (Calendar)resultCheck.clone();
          if (duration != null)
          {
            if (duration.getUnitType() == 1)
              resultCheckCal.add(Calendar.SECOND, (int)duration.getAmount());
            else {
              resultCheckCal.add(Calendar.DAY_OF_MONTH, (int)duration.getAmount());
            }
          }

          if (DateUtil.toJulianDayNumber(resultCheckCal) < stopDate)
          {
            // Jump ahead by whole intervals so the occurrence lands close to the stop date.
            int checkStart = -1;
            int checkEnd = -1;

            // checkStart and checkEnd count in addMode's unit: years, year-month keys, or Julian
            // days.
            if (addMode == 1) {
              checkStart = resultCheckCal.get(Calendar.YEAR);
              checkEnd = DateUtil.julianToCalendar(stopDate).get(Calendar.YEAR);
            }
            else if (addMode == 2) {
              // Months are compared as a key of year * 12 + month, with the month made 1-based.
              // For example, year Y month index 2 gives Y*12 + 3.
              checkStart = resultCheckCal.get(Calendar.YEAR) * 12 + resultCheckCal.get(Calendar.MONTH) + 1;

              checkEnd =
                DateUtil.julianToCalendar(stopDate).get(Calendar.YEAR) *
                12 +
                DateUtil.julianToCalendar(stopDate).get(Calendar.MONTH) + 1;
            }
            else if (addMode == 5) {
              checkStart = DateUtil.toJulianDayNumber(resultCheckCal);
              checkEnd = stopDate;
            }

            // The count is the number of whole intervals that fit in the gap, which is a floor
            // division. For example, a gap of 10 months with interval 3 gives (10 - 1) / 3 = 3, so
            // 9 more months are added on top of the first step. A gap of 2 gives 0, and one more
            // interval of 3 is added anyway.
            if (checkEnd - checkStart > 0) {
              int addIntervalCount = ((checkEnd - checkStart) -
                (checkEnd - checkStart) %
                addInterval) /
                addInterval;
              resultCheck.add(addMode,
                addIntervalCount >= 1 ?
                addInterval * addIntervalCount :
                addInterval);
            }
          }
        }
      } else if ((recurrence != null) && (recurrence.getInterval() > 0)) {
        if (recurrence.getFrequency().equals("YEARLY"))
          resultCheck.add(Calendar.YEAR, recurrence.getInterval());
        else if (recurrence.getFrequency().equals("MONTHLY"))
          resultCheck.add(Calendar.MONTH, recurrence.getInterval());
        else if ((recurrence.getFrequency().equals("WEEKLY")) || (recurrence.getFrequency().equals("DAILY")))
          resultCheck.add(Calendar.DAY_OF_MONTH, recurrence.getInterval());
      }
      else {
        // With no rule or no positive interval, the candidate moves by one day.
        resultCheck.add(Calendar.DAY_OF_MONTH, 1);
      }
      result = (Calendar)resultCheck.clone();
    }

    return result;
  }

  final double getScale()
  {
    return this.scale;
  }

  final Period getDuration()
  {
    return this.duration;
  }

  final DateSpan getEndBoundary()
  {
    return this.endBoundary;
  }

  final long getEventId()
  {
    return this.eventId;
  }

  final int getIndex()
  {
    return this.index;
  }

  final boolean isMultiDay()
  {
    return this.multiDay;
  }

  /**
   * Returns the live object that the compute methods and clampToDay rewrite, not a snapshot.
   */
  final DateSpan getStartBoundary()
  {
    return this.startBoundary;
  }

  final String getNotes()
  {
    return this.notes;
  }

  final String getExtra()
  {
    return this.extra;
  }

  final int getKind()
  {
    return this.kind;
  }

  final int getSequenceNumber()
  {
    return this.sequenceNumber;
  }

  final int getStartDay()
  {
    return this.startDay;
  }

  final int getStartSecond()
  {
    return this.startSecond;
  }

  final int getEndTime()
  {
    return this.endTime;
  }

  final int getEndHour()
  {
    return this.endHour;
  }

  final int getEndMinute()
  {
    return this.endMinute;
  }

  final int getStartTime()
  {
    return this.startTime;
  }

  final int getStartHour()
  {
    return this.startHour;
  }

  final int getState()
  {
    return this.state;
  }

  final int getRecurrenceMode()
  {
    return this.recurrenceMode;
  }

  final int getStartMinute()
  {
    return this.startMinute;
  }

  /**
   * Trims the current occurrence to cover only Julian day date. It acts only when the occurrence
   * lasts a positive number of seconds and date lies between its start and end days inclusive,
   * both read from display end calendars. For example, an occurrence on days D-1 to D+1 clamped to
   * D gets a start of D at 00:00:00.001 and an end of D at 23:59:59.999.
   */
  final void clampToDay(int date)
  {
    if ((this.eventId < 0L) || (this.duration == null) || (this.duration.getUnitType() != 1) || (this.duration.getAmount() <= 0L) || (DateUtil.toJulianDayNumber(this.startBoundary.getDisplayEndCalendar()) > date) || (DateUtil.toJulianDayNumber(this.endBoundary.getDisplayEndCalendar()) < date))
    {
      return;
    }

    // Only a start on an earlier day is moved, so a start already on date keeps its time. The end
    // below is handled the same way.
    if (DateUtil.toJulianDayNumber(this.startBoundary.getDisplayEndCalendar()) < date) {
      Calendar cal = (Calendar)DateUtil.julianToCalendar(date).clone();
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 1);
      // resetToCalendar is called with mode 2 here, whereas the compute methods use 1.
      this.startBoundary.resetToCalendar(cal, 2);
    }

    if (DateUtil.toJulianDayNumber(this.endBoundary.getDisplayEndCalendar()) > date) {
      Calendar cal = (Calendar)DateUtil.julianToCalendar(date).clone();
      cal.set(Calendar.HOUR_OF_DAY, 23);
      cal.set(Calendar.MINUTE, 59);
      cal.set(Calendar.SECOND, 59);
      cal.set(Calendar.MILLISECOND, 999);
      this.endBoundary.resetToCalendar(cal, 2);
    }
  }

  /**
   * Finds the first date, from the current start boundary onward, that passes the rule's month,
   * day-of-month and weekday filters no later than endDate. It takes the occurrence's end from the
   * rule's until date or count, and on success rewrites both boundaries. It returns false without
   * changes when eventId is negative, when the filters run past the window, or when the occurrence
   * misses [beginDate, endDate].
   */
  final boolean computeNextOccurrence(int beginDate, int endDate)
  {
    // Both window ends are clamped to the same floor and ceiling as the default minDay and maxDay.
    // An endDate of 0 means open-ended, and an end before the begin collapses the window to one
    // day.
    beginDate = Math.max(beginDate, 2415021);
    Calendar beginCal = (Calendar)DateUtil.julianToCalendar(beginDate).clone();

    if ((endDate >= 2488434) || (endDate == 0)) {
      endDate = 2488434;
    }

    if (endDate < beginDate) {
      endDate = beginDate;
    }

    Calendar endCal = (Calendar)DateUtil.julianToCalendar(endDate).clone();
    boolean computed = this.eventId >= 0L;
    // The candidate starts at the current start boundary and only moves forward. It is not first
    // advanced to beginDate.
    Calendar recurrenceDate =
      (Calendar)this.startBoundary.getEndCalendar().clone();

    if ((this.recurrence != null) && (computed)) {
      // Steps one rule interval per pass until the 1-based month equals byMonth or the candidate
      // passes endCal. A null frequency ends the search as a failure.
      if ((this.recurrence.getByMonth() > 0) && (computed)) {
        while ((recurrenceDate.getTimeInMillis() <=
          endCal.getTimeInMillis()) &&
          (recurrenceDate.get(Calendar.MONTH) + 1 != this.recurrence.getByMonth()) &&
          (computed)) {
          if (this.recurrence.getFrequency() != null)
          {
            recurrenceDate =
              (Calendar)advanceDate(recurrenceDate, -1, true).clone();
          }
          else computed = false;
        }

        // Landing past endDate means no month in the window matched.
        if (DateUtil.toJulianDayNumber(recurrenceDate) > endDate) {
          computed = false;
        }
      }

      // Works the same way for the day of the month. A byMonthDay that a month does not have keeps
      // the walk stepping toward endCal.
      if ((this.recurrence.getByMonthDay() > 0) && (computed)) {
        while ((recurrenceDate.getTimeInMillis() <=
          endCal.getTimeInMillis()) &&
          (recurrenceDate.get(Calendar.DAY_OF_MONTH) != this.recurrence.getByMonthDay()) &&
          (computed)) {
          if (this.recurrence.getFrequency() != null)
          {
            recurrenceDate =
              (Calendar)advanceDate(recurrenceDate, -1, true).clone();
          }
          else computed = false;
        }

        if (DateUtil.toJulianDayNumber(recurrenceDate) > endDate) {
          computed = false;
        }
      }

      // Each byDay entry pairs a weekday code with a week count. The code is compared with
      // Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Entries are tried in list order
      // from the same candidate, and the first entry that finds a date supplies the new candidate.
      if ((this.recurrence.getByDay() != null) &&
        (this.recurrence.getByDay().size() > 0) && (computed))
      {
        Calendar compareDate = Calendar.getInstance();
        boolean foundWeekDay = false;

        for (int recurNum = 0;
          (recurNum < this.recurrence.getByDay().size()) &&
          (!foundWeekDay) && (computed); recurNum++) {
          compareDate.set(recurrenceDate.get(Calendar.YEAR),
            recurrenceDate.get(Calendar.MONTH),
            recurrenceDate.get(Calendar.DAY_OF_MONTH),
            recurrenceDate.get(Calendar.HOUR_OF_DAY),
            recurrenceDate.get(Calendar.MINUTE),
            recurrenceDate.get(Calendar.SECOND));
          compareDate.set(Calendar.MILLISECOND, recurrenceDate.get(Calendar.MILLISECOND));

          boolean foundMatch = false;

          while ((compareDate.getTimeInMillis() <=
            endCal.getTimeInMillis()) && (!foundMatch) &&
            (!foundWeekDay) && (computed)) {
            // A day code of 0 ends this entry's search with no match and leaves the candidate in
            // place, so the next entry is tried.
            if (((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getDayCode() == 0) {
              foundMatch = true;
            }
            else if (((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getDayCode() == compareDate
              .get(Calendar.DAY_OF_WEEK)) {
              // A count of 0 accepts any week, and a positive count must equal WEEK_OF_MONTH. For
              // example, count 2 matches a date whose WEEK_OF_MONTH is 2.
              if ((((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getCount() == 0) ||
                ((((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getCount() > 0) &&
                (((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getCount() == compareDate
                .get(Calendar.WEEK_OF_MONTH))))
              {
                foundWeekDay = true;
              } else {
                // For any other week number, the date matches when the date seven days later has a
                // different MONTH index.
                Calendar tempDate = Calendar.getInstance();
                tempDate.set(compareDate.get(Calendar.YEAR),
                  compareDate.get(Calendar.MONTH),
                  compareDate.get(Calendar.DAY_OF_MONTH),
                  compareDate.get(Calendar.HOUR_OF_DAY),
                  compareDate.get(Calendar.MINUTE),
                  compareDate.get(Calendar.SECOND));
                tempDate.set(Calendar.MILLISECOND, compareDate.get(Calendar.MILLISECOND));
                tempDate.add(Calendar.DAY_OF_MONTH, 7);

                if (compareDate.get(Calendar.MONTH) != tempDate.get(Calendar.MONTH)) {
                  foundWeekDay = true;
                }
              }
            }

            // A date that does not match steps forward by one rule interval. The guard against
            // endCal ends the walk when no date fits.
            if ((!foundWeekDay) && (computed)) {
              if (this.recurrence.getFrequency() != null)
              {
                compareDate = (Calendar)advanceDate(compareDate, -1, true).clone();
              }
              else {
                computed = false;
              }
            }
            else if ((foundWeekDay) && (computed) &&
              (compareDate.getTimeInMillis() <=
              endCal.getTimeInMillis()))
            {
              // The match is copied field by field into recurrenceDate, so that object keeps its
              // own time zone.
              recurrenceDate.set(
                compareDate.get(Calendar.YEAR),
                compareDate.get(Calendar.MONTH),
                compareDate.get(Calendar.DAY_OF_MONTH),
                compareDate.get(Calendar.HOUR_OF_DAY),
                compareDate.get(Calendar.MINUTE),
                compareDate.get(Calendar.SECOND));
              recurrenceDate.set(Calendar.MILLISECOND, compareDate.get(Calendar.MILLISECOND));
            }
          }
        }
      }

    }

    // The default end is the stored end boundary. An until date or a count replaces it.
    Calendar recurrenceEndDate =
      (Calendar)this.endBoundary.getEndCalendar().clone();

    if ((this.recurrence != null) && ((this.recurrence.getUntil() != null) ||
      (this.recurrence.getCount() > 0)) && (computed)) {
      if (this.recurrence.getUntil() != null) {
        // The end becomes the until time pushed later by one duration, in seconds or days
        // according to the unit type.
        recurrenceEndDate =
          (Calendar)this.recurrence.getUntil().getEndCalendar().clone();

        if (this.duration != null) {
          if (this.duration.getUnitType() == 1)
            recurrenceEndDate.add(Calendar.SECOND, (int)this.duration.getAmount());
          else {
            recurrenceEndDate.add(Calendar.DAY_OF_MONTH, (int)this.duration.getAmount());
          }
        }
      }

      if (this.recurrence.getCount() > 0)
      {
        // Step through the matching occurrences until the recurrence count is used up.
        Calendar endRecurrenceOffsetDate =
          (Calendar)recurrenceDate.clone();
        // recurNum counts matched occurrences after the first, and the walk needs count - 1 of
        // them. So count 1 leaves the end at the candidate start itself, and count 3 walks until
        // two more dates pass the filters.
        int recurNum = 0;

        while (recurNum < this.recurrence.getCount() - 1) {
          // false with stopDate -1 gives a single interval per step.
          endRecurrenceOffsetDate =
            (Calendar)advanceDate(
            endRecurrenceOffsetDate, -1,
            false).clone();

          // Past endDate, the end is capped at endCal and recurNum is set to the count, so the
          // loop exits on its next test.
          if (DateUtil.toJulianDayNumber(endRecurrenceOffsetDate) >
            endDate) {
            endRecurrenceOffsetDate = (Calendar)endCal.clone();
            recurNum = this.recurrence.getCount();
            continue;
          }

          // Each stepped date must pass the same month, day-of-month and weekday filters as the
          // start. Dates that fail are stepped over without being counted.
          boolean foundEndRecurrence = !((this.recurrence.getByMonth() > 0) &&
            (endRecurrenceOffsetDate.get(Calendar.MONTH) + 1 != this.recurrence.getByMonth()));

          if ((this.recurrence.getByMonthDay() > 0) &&
            (endRecurrenceOffsetDate.get(Calendar.DAY_OF_MONTH) != this.recurrence.getByMonthDay()))
          {
            foundEndRecurrence = false;
          }

          if ((this.recurrence.getByDay() != null) &&
            (this.recurrence.getByDay().size() > 0))
          {
            boolean foundWeekDay = false;

            for (int weekRecurNum = 0;
              (weekRecurNum < this.recurrence.getByDay().size()) && (!foundWeekDay); weekRecurNum++) {
              if (((WeekdayOffset)this.recurrence
                .getByDay().get(weekRecurNum))
                .getDayCode() != 0)
              {
                if (((WeekdayOffset)this.recurrence
                  .getByDay().get(weekRecurNum))
                  .getDayCode() ==
                  endRecurrenceOffsetDate.get(Calendar.DAY_OF_WEEK))
                {
                  // A nonzero count that differs from WEEK_OF_MONTH, and any negative count, fall
                  // back to the test of whether the date seven days later is in another month.
                  // Count 0, or a count equal to WEEK_OF_MONTH, matches directly.
                  if ((((WeekdayOffset)this.recurrence
                    .getByDay().get(weekRecurNum)).getCount() != 0) &&
                    ((((WeekdayOffset)this.recurrence
                    .getByDay().get(weekRecurNum)).getCount() <= 0) ||
                    (((WeekdayOffset)this.recurrence
                    .getByDay().get(weekRecurNum)).getCount() !=
                    endRecurrenceOffsetDate.get(Calendar.WEEK_OF_MONTH))))
                  {
                    Calendar tempDate =
                      (Calendar)endRecurrenceOffsetDate.clone();
                    tempDate.add(Calendar.DAY_OF_MONTH, 7);

                    if (endRecurrenceOffsetDate.get(Calendar.MONTH) != tempDate.get(Calendar.MONTH))
                    {
                      foundWeekDay = true;
                    }
                  }
                  else {
                    foundWeekDay = true;
                  }
                }
              }
              else {
                // In this walk, a day code of 0 counts as a match.
                foundWeekDay = true;
              }

              if (foundWeekDay) {
                // Setting the index past the list size ends the for loop after this entry.
                weekRecurNum = this.recurrence.getByDay()
                  .size() + 1;
              }
            }

            if (!foundWeekDay) {
              foundEndRecurrence = false;
            }
          }

          if (foundEndRecurrence) {
            recurNum++;
          }
        }

        // An end past endDate is capped at endCal.
        recurrenceEndDate = (Calendar)(DateUtil.toJulianDayNumber(endRecurrenceOffsetDate) > endDate ?
          (Calendar)endCal.clone() : endRecurrenceOffsetDate).clone();
      }
    }

    // The occurrence is kept only when it overlaps the window: its end day is not before beginCal
    // and its start day is not after endCal.
    if ((DateUtil.toJulianDayNumber(recurrenceEndDate) <
      DateUtil.toJulianDayNumber(beginCal)) ||
      (DateUtil.toJulianDayNumber(recurrenceDate) >
      DateUtil.toJulianDayNumber(endCal))) {
      computed = false;
    }

    if (computed)
    {
      // The new boundaries become the starting point for the next call.
      this.startBoundary.resetToCalendar(recurrenceDate, 1);
      this.endBoundary.resetToCalendar(recurrenceEndDate, 1);
    }

    return computed;
  }

  /**
   * Moves the current occurrence forward to the first one that overlaps [beginDate, endDate] and
   * passes the rule's filters. It then rewrites the boundaries to that occurrence's start and its
   * start plus duration. Unlike computeNextOccurrence, it jumps toward the requested begin date
   * and tests each candidate's end, so an occurrence that starts before beginDate but runs into it
   * is accepted. With a negative eventId, it returns the deleted-list result and changes nothing.
   */
  final boolean computeOccurrenceInRange(ArrayList<String> deletedEvents, int beginDate, int endDate)
  {
    // The unclamped begin steers advanceDate's jumps, while the clamped one drives every window
    // test.
    int requestedBeginDate = beginDate;
    beginDate = Math.max(beginDate, 2415021);

    if ((endDate >= 2488434) || (endDate == 0)) {
      endDate = 2488434;
    }

    if (endDate < beginDate) {
      endDate = beginDate;
    }

    boolean computed = false;
    // Deleted occurrences are keyed as eventId, an underscore, and the clamped beginDate. For
    // example, eventId 42 with beginDate 2450000 gives "42_2450000". A match skips all the work
    // and returns false.
    computed = (deletedEvents == null) || (deletedEvents.size() <= 0) ||
      (deletedEvents
      .indexOf(String.valueOf(this.eventId) + "_" + String.valueOf(beginDate)) < 0);

    if ((this.eventId >= 0L) && (computed))
    {
      // recurrenceEndDate is the end of the whole series here, not of one occurrence. Any
      // candidate whose own end passes it is rejected.
      Calendar recurrenceDate =
        (Calendar)this.startBoundary.getEndCalendar().clone();
      Calendar recurrenceEndDate =
        (Calendar)this.endBoundary.getEndCalendar().clone();
      // recurrenceOffsetDate tracks the end of the current candidate, start plus duration, and is
      // recomputed after each step.
      Calendar recurrenceOffsetDate = (Calendar)recurrenceDate.clone();

      if (this.duration != null) {
        if (this.duration.getUnitType() == 1)
          recurrenceOffsetDate.add(Calendar.SECOND, (int)this.duration.getAmount());
        else {
          recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH, (int)this.duration.getAmount());
        }
      }

      // If even the first occurrence ends past the series end, the whole call fails.
      if (recurrenceOffsetDate.getTimeInMillis() >
        recurrenceEndDate.getTimeInMillis())
      {
        computed = false;
      }

      if (this.recurrence != null)
      {
        if ((this.recurrence.getByMonth() > 0) && (computed)) {
          // Steps until the month matches and the candidate's end reaches beginDate. Both
          // conditions must hold at once.
          while ((recurrenceDate.getTimeInMillis() <=
            recurrenceEndDate.getTimeInMillis()) &&
            ((recurrenceDate.get(Calendar.MONTH) + 1 !=
            this.recurrence.getByMonth()) ||
            (DateUtil.toJulianDayNumber(recurrenceOffsetDate) <
            beginDate)) &&
            (computed)) {
            if (this.recurrence.getFrequency() != null)
            {
              // Passing requestedBeginDate lets advanceDate skip many intervals in one step when
              // the candidate lies far before the window.
              recurrenceDate =
                (Calendar)advanceDate(recurrenceDate, requestedBeginDate, false).clone();
              recurrenceOffsetDate =
                (Calendar)recurrenceDate.clone();

              if (this.duration != null) {
                if (this.duration.getUnitType() == 1)
                  recurrenceOffsetDate.add(Calendar.SECOND,
                    (int)this.duration.getAmount());
                else {
                  recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH,
                    (int)this.duration.getAmount());
                }
              }
            }
            else computed = false;
          }

          // Overshooting endDate or the series end means no occurrence falls in range.
          if (DateUtil.toJulianDayNumber(recurrenceDate) > endDate) {
            computed = false;
          }

          if (recurrenceOffsetDate.getTimeInMillis() >
            recurrenceEndDate.getTimeInMillis())
          {
            computed = false;
          }
        }

        // Follows the same pattern as the month filter, using the day of the month.
        if ((this.recurrence.getByMonthDay() > 0) && (computed)) {
          while ((recurrenceDate.getTimeInMillis() <=
            recurrenceEndDate.getTimeInMillis()) &&
            ((recurrenceDate.get(Calendar.DAY_OF_MONTH) !=
            this.recurrence.getByMonthDay()) ||
            (DateUtil.toJulianDayNumber(recurrenceOffsetDate) <
            beginDate)) &&
            (computed)) {
            if (this.recurrence.getFrequency() != null)
            {
              recurrenceDate =
                (Calendar)advanceDate(recurrenceDate, requestedBeginDate, false).clone();
              recurrenceOffsetDate =
                (Calendar)recurrenceDate.clone();

              if (this.duration != null) {
                if (this.duration.getUnitType() == 1)
                  recurrenceOffsetDate.add(Calendar.SECOND,
                    (int)this.duration.getAmount());
                else {
                  recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH,
                    (int)this.duration.getAmount());
                }
              }
            }
            else computed = false;
          }

          if (DateUtil.toJulianDayNumber(recurrenceDate) > endDate) {
            computed = false;
          }

          if (recurrenceOffsetDate.getTimeInMillis() >
            recurrenceEndDate.getTimeInMillis())
          {
            computed = false;
          }
        }

        if ((this.recurrence.getByDay() != null) &&
          (this.recurrence.getByDay().size() > 0) && (computed))
        {
          boolean foundWeekDay = false;

          for (int recurNum = 0;
            (recurNum < this.recurrence.getByDay().size()) &&
            (!foundWeekDay) && (computed); recurNum++) {
            // Each byDay entry restarts from the same candidate, and the first entry that finds a
            // date wins.
            Calendar compareDate =
              (Calendar)recurrenceDate.clone();
            boolean foundMatch = false;

            while ((DateUtil.toJulianDayNumber(compareDate) <= endDate) &&
              (!foundMatch) && (!foundWeekDay) && (computed))
            {
              if (((WeekdayOffset)this.recurrence.getByDay().get(recurNum)).getDayCode() == 0)
              {
                foundMatch = true;
              } else {
                recurrenceOffsetDate =
                  (Calendar)compareDate.clone();

                if (this.duration != null) {
                  if (this.duration.getUnitType() == 1)
                    recurrenceOffsetDate.add(Calendar.SECOND,
                      (int)this.duration.getAmount());
                  else {
                    recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH,
                      (int)this.duration.getAmount());
                  }
                }

                // A date matches only when it starts on or before endDate, its end reaches
                // beginDate, and its weekday equals the code. The week count is then checked as in
                // computeNextOccurrence.
                if ((DateUtil.toJulianDayNumber(compareDate) <= endDate) &&
                  (DateUtil.toJulianDayNumber(recurrenceOffsetDate) >=
                  beginDate) &&
                  (((WeekdayOffset)this.recurrence.getByDay()
                  .get(recurNum)).getDayCode() ==
                  compareDate.get(Calendar.DAY_OF_WEEK)))
                {
                  if ((((WeekdayOffset)this.recurrence.getByDay()
                    .get(recurNum))
                    .getCount() == 0) ||
                    ((((WeekdayOffset)this.recurrence.getByDay()
                    .get(recurNum)).getCount() > 0) &&
                    (((WeekdayOffset)this.recurrence.getByDay()
                    .get(recurNum))
                    .getCount() ==
                    compareDate.get(Calendar.WEEK_OF_MONTH))))
                  {
                    foundWeekDay = true;
                  } else {
                    Calendar tempDate =
                      (Calendar)compareDate.clone();
                    tempDate.add(Calendar.DAY_OF_MONTH, 7);

                    if (compareDate.get(Calendar.MONTH) != tempDate.get(Calendar.MONTH))
                    {
                      foundWeekDay = true;
                    } else {
                      foundWeekDay = false;
                    }
                  }
                }
              }

              if ((!foundWeekDay) && (computed)) {
                if (this.recurrence.getFrequency() != null)
                {
                  compareDate =
                    (Calendar)advanceDate(compareDate, requestedBeginDate, false).clone();
                }
                else {
                  computed = false;
                }
              }
              else if ((foundWeekDay) && (computed) &&
                (compareDate.getTimeInMillis() <=
                recurrenceEndDate.getTimeInMillis()))
              {
                // The found date is copied only when it starts by the series end.
                recurrenceDate =
                  (Calendar)compareDate.clone();
              }
            }
          }

          // The end is recomputed from the final candidate, because recurrenceOffsetDate may still
          // hold the last date compared.
          recurrenceOffsetDate =
            (Calendar)recurrenceDate.clone();

          if (this.duration != null) {
            if (this.duration.getUnitType() == 1)
              recurrenceOffsetDate.add(Calendar.SECOND,
                (int)this.duration.getAmount());
            else {
              recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH,
                (int)this.duration.getAmount());
            }
          }

          if ((DateUtil.toJulianDayNumber(recurrenceOffsetDate) <
            beginDate) ||
            (DateUtil.toJulianDayNumber(recurrenceDate) >
            endDate)) {
            computed = false;
          }

          if (recurrenceOffsetDate.getTimeInMillis() >
            recurrenceEndDate.getTimeInMillis())
          {
            computed = false;
          }
        }

        // With no filters, the candidate only has to step until its end reaches beginDate.
        if ((this.recurrence.getByMonth() <= 0) &&
          (this.recurrence.getByMonthDay() <= 0) &&
          ((this.recurrence.getByDay() == null) ||
          ((this.recurrence.getByDay() != null) &&
          (this.recurrence.getByDay().size() == 0))) &&
          (computed)) {
          while ((recurrenceDate.getTimeInMillis() <=
            recurrenceEndDate.getTimeInMillis()) &&
            (DateUtil.toJulianDayNumber(recurrenceOffsetDate) <
            beginDate) &&
            (computed)) {
            if (this.recurrence.getFrequency() != null)
            {
              recurrenceDate =
                (Calendar)advanceDate(recurrenceDate, requestedBeginDate, false).clone();
              recurrenceOffsetDate =
                (Calendar)recurrenceDate.clone();

              if (this.duration != null) {
                if (this.duration.getUnitType() == 1)
                  recurrenceOffsetDate.add(Calendar.SECOND,
                    (int)this.duration.getAmount());
                else {
                  recurrenceOffsetDate.add(Calendar.DAY_OF_MONTH,
                    (int)this.duration.getAmount());
                }
              }
            }
            else computed = false;
          }

          if (DateUtil.toJulianDayNumber(recurrenceDate) > endDate) {
            computed = false;
          }

          if (recurrenceOffsetDate.getTimeInMillis() >
            recurrenceEndDate.getTimeInMillis())
          {
            computed = false;
          }
        }
      }

      // The occurrence end is the start plus the duration in days or seconds, or the series end
      // when there is no duration.
      Calendar recurrenceStart =
        (Calendar)recurrenceDate.clone();
      Calendar recurrenceEnd;
      if (this.duration != null) {
        recurrenceEnd =
          (Calendar)recurrenceDate.clone();
        if (this.duration.getUnitType() != 1)
          recurrenceEnd.add(Calendar.DAY_OF_MONTH,
            (int)this.duration.getAmount());
        else
          recurrenceEnd.add(Calendar.SECOND,
            (int)this.duration.getAmount());
      }
      else {
        recurrenceEnd =
          (Calendar)recurrenceEndDate.clone();
      }

      // Keeps only an occurrence whose end day is not before beginDate and whose start day is not
      // after endDate.
      if ((DateUtil.toJulianDayNumber(recurrenceEnd) <
        beginDate) ||
        (DateUtil.toJulianDayNumber(recurrenceStart) >
        endDate)) {
        computed = false;
      }

      if (computed)
      {
        this.startBoundary.resetToCalendar(recurrenceStart, 1);
        this.endBoundary.resetToCalendar(recurrenceEnd, 1);

        // multiDay turns on only in mode 1, and only when the end lands on a later day. For
        // example, a start at 23:00 plus 7200 seconds ends the next day.
        if ((DateUtil.toJulianDayNumber(this.startBoundary.getEndCalendar()) <
          DateUtil.toJulianDayNumber(this.endBoundary.getEndCalendar())) &&
          (this.recurrenceMode == 1))
        {
          this.multiDay = true;
        }
      }
    }

    return computed;
  }

  /**
   * Clones this object and its deep parts.
   */
  @Override
  public final CalendarEvent clone()
  {
    try
    {
      // super.clone copies every field as is. The arrays and the mutable parts are then replaced
      // with copies, so computing occurrences on the copy, which rewrites boundaries in place,
      // leaves this event unchanged. Strings stay shared.
      CalendarEvent copy = (CalendarEvent) super.clone();

      if (thumbnail != null) {
        copy.thumbnail = Arrays.copyOf(thumbnail, thumbnail.length);
      } else {
        copy.thumbnail = null;
      }
      if (attachment != null) {
        copy.attachment = Arrays.copyOf(attachment, attachment.length);
      } else {
        copy.attachment = null;
      }
      if (this.startBoundary != null) {
        copy.startBoundary = (DateSpan)this.startBoundary.clone();
      } else {
        copy.startBoundary = null;
      }
      if (this.endBoundary != null) {
        copy.endBoundary = (DateSpan)this.endBoundary.clone();
      } else {
        copy.endBoundary = null;
      }
      if (this.duration != null) {
        copy.duration = (Period)this.duration.clone();
      } else {
        copy.duration = null;
      }
      if (this.recurrence != null) {
        copy.recurrence = (RecurrenceRule)this.recurrence.clone();
      } else {
        copy.recurrence = null;
      }

      return copy;
    } catch (CloneNotSupportedException e) {
      // super.clone cannot throw here because the class implements Cloneable. Any
      // CloneNotSupportedException becomes an unchecked InternalError, so callers handle no
      // checked exception.
      throw new InternalError(e.toString());
    }
  }

  final int getFlags() {
    return this.flags;
  }
  final int getMaxDay() {
    return this.maxDay;
  }
  final int getMinDay() {
    return this.minDay;
  }
  final int getReminder() {
    return this.reminder;
  }
  final int getIcon() {
    return this.icon;
  }
  final int getOrder() {
    return this.order;
  }
  final int getLayer() {
    return this.layer;
  }
  final String getSummary() {
    return this.summary;
  }
  final String getLabel() {
    return this.label;
  }
  final String getCalendarName() {
    return this.calendarName;
  }
  final String getDescription() {
    return this.description;
  }
  final int getType() {
    return this.type;
  }
  /**
   * Returns the internal array, not a copy, so writing to it changes this event.
   */
  final byte[] getThumbnailBytes() {
    return this.thumbnail;
  }
  final String getAccountName() {
    return this.accountName;
  }
  final String getTitle() {
    return this.title;
  }
  final String getSubtitle() {
    return this.subtitle;
  }
  final int getColor() {
    return this.color;
  }
  final String getTag() {
    return this.tag;
  }
  final int getCount() {
    return this.count;
  }

  // ignoredFirst and ignoredSecond are accepted but not stored.
  CalendarEvent(int s, int t, int k, String summ, String desc, String calName, String accName, int minDay, int maxDay, int rem, int hori, int hore, int ignoredFirst, int ignoredSecond, int midi, int mide, int mins, int stda, double scale, String tag, int count, int recm, int sttm, int endt, int seq, String ttl, String sttl, String not, String xtr, int clr, int icn, int flgs, int ord, int lay, String label, byte[] thumb, byte[] attach)
  {
    this.state = s;
    this.type = t;
    this.kind = k;
    this.summary = summ;
    this.description = desc;
    this.calendarName = calName;
    this.accountName = accName;
    this.minDay = minDay;
    this.maxDay = maxDay;
    this.reminder = rem;
    this.startHour = hori;
    this.endHour = hore;
    this.startMinute = midi;
    this.endMinute = mide;
    this.startSecond = mins;
    this.startDay = stda;
    this.endTime = endt;
    this.scale = scale;
    this.tag = tag;
    this.count = count;
    this.recurrenceMode = recm;
    this.startTime = sttm;
    this.sequenceNumber = seq;
    this.title = ttl;
    this.subtitle = sttl;
    this.notes = not;
    this.extra = xtr;
    this.color = clr;
    this.icon = icn;
    this.flags = flgs;
    this.layer = lay;
    this.order = ord;
    this.label = label;

    // The arrays are copied, so later writes to the caller's arrays do not reach this event. A
    // null argument leaves the field null.
    if (thumb != null) {
      this.thumbnail = Arrays.copyOf(thumb, thumb.length);
    }
    if (attach != null) {
      this.attachment = Arrays.copyOf(attach, attach.length);
    }

    // With eventId -1, entries built this way are never clamped, and their boundaries are never
    // rewritten by the compute methods.
    this.eventId = -1L;
    this.index = -1;
    // Both boundaries, the duration and the rule are built from the same day range and times. Only
    // the first DateSpan argument, 1 or 2, tells the two boundaries apart.
    this.startBoundary = new DateSpan(1,
      minDay, this.startTime, maxDay, this.endTime);
    this.endBoundary = new DateSpan(2,
      minDay, this.startTime, maxDay, this.endTime);
    TimeZone.getDefault().getID();
    this.duration = new Period(minDay, this.startTime, maxDay, this.endTime);

    // An end time of 2400 or more marks the entry as multiDay.
    if (this.endTime >= 2400)
      this.multiDay = true;
    else {
      this.multiDay = false;
    }
    this.recurrence = new RecurrenceRule();
    this.recurrence.init(
      minDay,
      this.startTime,
      maxDay,
      this.endTime);
  }

  /**
   * Builds an expandable event whose eventId and index come from the arguments. Both boundaries
   * come from the millisecond bounds in beginTZ, the duration from recur, and the rule from exdate
   * with type. minDay, maxDay and startDay are derived from the boundaries afterwards, so the
   * boundaries must be built first.
   */
  CalendarEvent(long eventId, int eventIndex, String name, long beginDate, long endDate, String beginTZ, String recur, int type, String exdate, int color)
  {
    this.state = -1;

    this.type = 1;
    this.kind = 0;

    this.summary = "";
    this.description = "";
    this.calendarName = AppHelper.getAppString(R.string.device_calendar_group);

    this.accountName = name;

    this.reminder = 13;

    this.startHour = 0;
    this.endHour = 0;
    this.startMinute = 0;
    this.endMinute = 0;
    this.startSecond = 0;

    this.scale = 0.0;
    this.tag = "";

    this.count = 0;

    this.sequenceNumber = 0;

    this.title = name;
    this.subtitle = name;
    this.notes = name;
    this.extra = name;

    this.color = color;
    this.icon = 1;

    this.flags = 0;
    this.order = 0;
    this.layer = 0;

    this.label = "";

    this.thumbnail = null;
    this.attachment = null;

    this.eventId = eventId;
    this.index = eventIndex;

    this.startBoundary = new DateSpan(type, beginTZ, 1, beginDate, endDate);

    this.endBoundary = new DateSpan(type, beginTZ, 2, beginDate, endDate);

    // Period.parse is called twice, once to test for null and once to clone the result. A null
    // result leaves duration null.
    if (Period.parse(recur, this.startBoundary) != null)
      this.duration = ((Period)Period.parse(recur, this.startBoundary).clone());
    else {
      this.duration = null;
    }

    this.multiDay = false;

    // RecurrenceRule.parse is also called twice. A null result leaves the rule null, so the
    // compute methods test the stored occurrence without stepping.
    if (RecurrenceRule.parse(type, beginTZ, exdate) != null)
      this.recurrence = RecurrenceRule.parse(type, beginTZ, exdate)
        .clone();
    else {
      this.recurrence = null;
    }

    // The day numbers are read from the boundaries' end calendars, so they follow the boundaries
    // just built.
    this.minDay = DateUtil.toJulianDayNumber(this.startBoundary.getEndCalendar());
    this.maxDay = DateUtil.toJulianDayNumber(this.endBoundary.getEndCalendar());
    this.startDay =
      DateUtil.toJulianDayNumber(this.startBoundary.getEndCalendar());

    // Type 1 gives mode 0 with zero times. Any other type gives mode 1 and times parsed from
    // DateUtil.formatHourMinute text, which must be all digits or parseInt throws
    // NumberFormatException.
    if (type == 1) {
      this.recurrenceMode = 0;
      this.startTime = 0;
      this.endTime = 0;
    }
    else {
      this.recurrenceMode = 1;

      this.startTime =
        Integer.parseInt(DateUtil.formatHourMinute(this.startBoundary.getEndCalendar(), false));
      this.endTime =
        Integer.parseInt(DateUtil.formatHourMinute(this.endBoundary.getEndCalendar(), false));
    }

    // All-day events without duration or recurrence end one day earlier.
    if ((this.recurrenceMode == 0) && (this.duration == null) &&
      (this.recurrence == null))
    {
      // 86400000 is 24 * 60 * 60 * 1000 milliseconds. All four millisecond fields of the end
      // boundary move back together.
      this.endBoundary.setStartMillis(
        this.endBoundary.getStartMillis() - 86400000L);
      this.endBoundary.setLocalStartMillis(
        this.endBoundary.getLocalStartMillis() -
        86400000L);
      this.endBoundary.setEndMillis(
        this.endBoundary.getEndMillis() - 86400000L);
      this.endBoundary.setDisplayEndMillis(
        this.endBoundary.getDisplayEndMillis() -
        86400000L);
    }
  }
}
