/*
 * Tests the screen that lists a schedule's exception or actual dates; its static helpers are also
 * used by ScheduleTest. A test first adds a schedule on the monthly calendar. dates then opens it
 * from the day's list, follows the Exception or Actual button and switches to edit mode. It
 * returns the schedule screen and the dates screen as a pair. Dates are added through the add row
 * and a date picker, and weekday boxes are ticked. execute then hands the result back to the
 * schedule screen, leaves it and waits for the calendar to reload. Each test ends by checking the
 * stored rows and the days the calendar still shows.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Exception and actual dates of a schedule's cycle, from the schedule screen (request 7). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleExceptionTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    static String message(Activity dates) {
        return ((TextView) dates.findViewById(R.id.EAM_TextView_Message)).getText().toString();
    }

    /** Taps the row of a date, or with -1 the row that adds a date. */
    static void row(Activity dates, int julian) {
        // The list adapter's items are julian day numbers, and the row that adds a date is the
        // item equal to -1.
        ListView list = dates.findViewById(R.id.EAM_listView_Exception_Actual_Date_List);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The item is cast to Integer and compared by value once unboxed.
            if ((Integer) list.getAdapter().getItem(i) == julian) {
                // The click gets a newly built row view with both position and id set to i, and
                // then idles so the screen can react before the next step.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppStart.idle(1);
                return;
            }
        }
        // A date without a row fails the test instead of being skipped.
        throw new AssertionError("no row " + julian);
    }

    static void add(Activity dates, int julian) {
        // Tapping the -1 row opens a date picker, which pickDate fills and confirms.
        row(dates, -1);
        ScheduleTest.pickDate(julian);
    }

    static void check(Activity dates, int box, boolean checked) {
        ((CheckBox) dates.findViewById(box)).setChecked(checked);
    }

    /** Adds an every-day schedule through the schedule screen. */
    static void everyDay(Activity monthly, int from, int to, String name) {
        // Only the name and the end date are set; the cycle type stays at the screen's default,
        // which the tests then see shown on every day of the range.
        Activity scm = ScheduleTest.fullScreen(monthly, from);
        ScheduleTest.type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, name);
        ScheduleTest.date(scm, R.id.SCM_EditText_Application_End_Day, to);
        ScheduleTest.execute(scm);
        ScheduleTest.back(monthly, scm);
    }

    /** Opens the schedule from the calendar, then its exception (or actual) dates in edit mode. */
    static Activity[] dates(Activity monthly, int julian, String name, int button) {
        // The schedule is looked up under the temporary group.
        Activity scm = ScheduleTest.open(monthly, julian, ScheduleTest.string(R.string.temporary_group), name);
        scm.findViewById(button).performClick();
        AppStart.idle(1);
        // The button is either the Exception or the Actual button; the screen it starts is
        // followed and then put into edit mode.
        Activity dates = AppStart.follow(scm);
        dates.findViewById(R.id.EAM_CommonButton_Edit_Button).performClick();
        AppStart.idle(1);
        // Index 0 is the schedule screen and index 1 is the dates screen; execute relies on this
        // order.
        return new Activity[]{scm, dates};
    }

    /** Execution, the schedule screen's result, and back to the reloaded calendar. */
    static void execute(Activity monthly, Activity[] screens) {
        // The wait ends only when the dates screen finishes, so any validation message on it would
        // stall this call.
        screens[1].findViewById(R.id.EAM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(screens[1]::isFinishing);
        AppStart.returnResult(screens[0], screens[1]);
        // After receiving the dates result, the schedule screen must mark itself as updated before
        // it is left.
        assertEquals(ScheduleTest.string(R.string.updated), ScheduleTest.text(screens[0], R.id.SCM_TextView_Hidden_Updated_flag));
        // The back key leaves the schedule screen; back then delivers its result to the calendar
        // and waits for the reload.
        ScheduleTest.backKey(screens[0]);
        ScheduleTest.back(monthly, screens[0]);
    }

    @Test
    public void exceptionDatesAndWeekdaysAreCheckedSavedAndSkippedByTheCalendar() {
        int d = ScheduleTest.day(2030, Calendar.MARCH, 4);
        Activity monthly = ScheduleTest.monthly(d);
        everyDay(monthly, d, d + 6, "Walk");
        Activity[] screens = dates(monthly, d, "Walk", R.id.SCM_CommonButton_Exception_Button);
        Activity dates = screens[1];
        // d + 2 is added and then edited to d + 3, and d + 5 is added and then deleted, so only d
        // + 3 remains.
        add(dates, d + 2);
        row(dates, d + 2);
        ScheduleTest.pick(ScheduleTest.string(R.string.edit));
        ScheduleTest.pickDate(d + 3);
        add(dates, d + 5);
        row(dates, d + 5);
        ScheduleTest.pick(ScheduleTest.string(R.string.delete));
        // d + 30 lies after the end date d + 6 and draws EAM_ERROR_0040; adding d + 3 again, which
        // is already listed, draws EAM_ERROR_0050.
        add(dates, d + 30);
        assertTrue(message(dates).startsWith(ScheduleTest.string(R.string.EAM_ERROR_0040)));
        add(dates, d + 3);
        assertTrue(message(dates).startsWith(ScheduleTest.string(R.string.EAM_ERROR_0050)));
        int[] week = {R.id.EAM_CheckBox_Sunday, R.id.EAM_CheckBox_Monday, R.id.EAM_CheckBox_Tuesday, R.id.EAM_CheckBox_Wednesday,
            R.id.EAM_CheckBox_Thursday, R.id.EAM_CheckBox_Friday, R.id.EAM_CheckBox_Saturday};
        for (int box : week) {
            check(dates, box, true);
        }
        // With all seven weekdays ticked, execution is refused with EAM_ERROR_0020 and the screen
        // stays; after that only Sunday is kept.
        dates.findViewById(R.id.EAM_CommonButton_Execution_Button).performClick();
        assertTrue(message(dates).startsWith(ScheduleTest.string(R.string.EAM_ERROR_0020)));
        assertFalse(dates.isFinishing());
        for (int box : week) {
            check(dates, box, box == R.id.EAM_CheckBox_Sunday);
        }
        execute(monthly, screens);

        // After the Sunday choice, one 1101 row with julian_date 0 is stored next to the 1301 row
        // for the exception date d + 3.
        assertEquals("1101,0;1301," + (d + 3) + ";", ScheduleTest.rows(dates,
                "select application_type, julian_date from calendars_tbl where calendars_code = 'Walk' and application_type > 1000"));
        // 2030-03-04 is a Monday, so d + 6 is a Sunday.
        for (int k = d; k <= d + 7; k++) {
            // d + 3 is excepted, d + 6 is the Sunday and d + 7 is past the end, so those days are
            // empty and d, d + 1, d + 2, d + 4, d + 5 show Walk.
            assertEquals("day " + k, k == d + 3 || k >= d + 6 ? List.of() : List.of("Walk"), ScheduleTest.shown(monthly, k));
        }
    }

    @Test
    public void actualDatesReflectTheirCycleAndTheCalendarFollowsThem() {
        int d = ScheduleTest.day(2030, Calendar.MARCH, 4);
        Activity monthly = ScheduleTest.monthly(d);
        Activity scm = ScheduleTest.fullScreen(monthly, d);
        ScheduleTest.type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Haircut");
        // Cycle type position 5 with a cycle of 5 makes Haircut recur every five days, so d + 5
        // shows it.
        ScheduleTest.select(scm, R.id.SCM_Spinner_Schedule_Cycle_Type, 5);
        ScheduleTest.type(scm, R.id.SCM_EditText_Cycle, "5");
        ScheduleTest.date(scm, R.id.SCM_EditText_Application_End_Day, d + 40);
        ScheduleTest.execute(scm);
        ScheduleTest.back(monthly, scm);
        assertEquals(List.of("Haircut"), ScheduleTest.shown(monthly, d + 5));

        Activity[] screens = dates(monthly, d, "Haircut", R.id.SCM_CommonButton_Actual_Button);
        Activity dates = screens[1];
        add(dates, d + 6);
        add(dates, d + 13);
        // (5 + 6 + 7) / 3 days, with the next date the whole days after the last actual date.
        assertEquals("6.5", ScheduleTest.text(dates, R.id.EAM_TextView_Automatic_Calculation_Cycle));
        // The next date is March 23, which is d + 19: the last actual date d + 13, March 17, plus
        // the 6 whole days of 6.5.
        assertEquals("March 23, 2030", ScheduleTest.text(dates, R.id.EAM_TextView_Automatic_Calculation_Next_Date));
        // Reflection reaches the table only after background work, so the test polls
        // application_term until it reads 6.5.
        dates.findViewById(R.id.EAM_CommonButton_Reflection_Button).performClick();
        AppStart.waitUntil(() -> ScheduleTest.rows(dates, "select application_term from calendars_tbl where calendars_code = 'Haircut'").equals("6.5;"));
        assertEquals("6.5;", ScheduleTest.rows(dates, "select application_term from calendars_tbl where calendars_code = 'Haircut'"));
        // Turned after the reflection, the screen still hands the new cycle back.
        Bundle saved = new Bundle();
        // The state is saved and a new instance is built from it with the same intent, as after a
        // rotation, and its back key must still report RESULT_OK.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(dates, saved);
        Activity turned = Robolectric.buildActivity(dates.getClass(), dates.getIntent()).setup(saved).get();
        ScheduleTest.backKey(turned);
        assertEquals(Activity.RESULT_OK, shadowOf(turned).getResultCode());
        execute(monthly, screens);

        // The schedule screen takes 6.5 as its cycle, and both actual dates are stored as 1401
        // rows.
        assertEquals("6.5", ScheduleTest.text(screens[0], R.id.SCM_EditText_Cycle));
        assertEquals("1401," + (d + 6) + ";1401," + (d + 13) + ";", ScheduleTest.rows(dates,
                "select application_type, julian_date from calendars_tbl where calendars_code = 'Haircut' and application_type > 1000"));
        for (int k = d + 1; k <= d + 27; k++) {
            // The shown days are d + 6 and d + 13, then steps of 6 from the last one, d + 19 and d
            // + 25; d + 5, which showed Haircut before, is now empty.
            boolean on = k == d + 6 || k == d + 13 || k == d + 19 || k == d + 25;
            assertEquals("day " + k, on ? List.of("Haircut") : List.of(), ScheduleTest.shown(monthly, k));
        }
    }

    @Test
    public void copyTakesTheDatesOfAnotherCycleAndAWeeklyCycleRefusesWeekdays() {
        int d = ScheduleTest.day(2030, Calendar.MARCH, 4);
        Activity monthly = ScheduleTest.monthly(d);
        // Walk runs daily from d to d + 13, with d + 7 excepted.
        everyDay(monthly, d, d + 13, "Walk");
        Activity[] screens = dates(monthly, d, "Walk", R.id.SCM_CommonButton_Exception_Button);
        add(screens[1], d + 7);
        execute(monthly, screens);

        Activity scm = ScheduleTest.fullScreen(monthly, d);
        ScheduleTest.type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Jog");
        // Jog is weekly (type position 2) on day-of-week position 2, and it shows on d and d + 7,
        // both Mondays.
        ScheduleTest.select(scm, R.id.SCM_Spinner_Schedule_Cycle_Type, 2);
        ScheduleTest.select(scm, R.id.SCM_Spinner_Day_Of_The_Week, 2);
        ScheduleTest.date(scm, R.id.SCM_EditText_Application_End_Day, d + 13);
        ScheduleTest.execute(scm);
        ScheduleTest.back(monthly, scm);
        assertEquals(List.of("Walk", "Jog"), ScheduleTest.shown(monthly, d));
        assertEquals(List.of("Jog"), ScheduleTest.shown(monthly, d + 7));

        screens = dates(monthly, d, "Jog", R.id.SCM_CommonButton_Exception_Button);
        Activity dates = screens[1];
        // A weekly cycle refuses a weekday exception with EAM_ERROR_0010; the box is cleared again
        // before copying.
        check(dates, R.id.EAM_CheckBox_Monday, true);
        dates.findViewById(R.id.EAM_CommonButton_Execution_Button).performClick();
        assertTrue(message(dates).startsWith(ScheduleTest.string(R.string.EAM_ERROR_0010)));
        check(dates, R.id.EAM_CheckBox_Monday, false);
        // Copy asks for a group and then a schedule, and takes that schedule's dates; the list's
        // second item then holds Walk's d + 7.
        dates.findViewById(R.id.EAM_CommonButton_Copy_Button).performClick();
        AppStart.idle(1);
        ScheduleTest.pick(ScheduleTest.string(R.string.temporary_group));
        ScheduleTest.pick("Walk");
        ListView list = dates.findViewById(R.id.EAM_listView_Exception_Actual_Date_List);
        assertEquals(d + 7, list.getAdapter().getItem(1));
        execute(monthly, screens);

        // Jog stores the copied date as a 1301 row, and on d + 7 neither Walk nor Jog shows.
        assertEquals(d + 7 + ";", ScheduleTest.rows(dates,
                "select julian_date from calendars_tbl where calendars_code = 'Jog' and application_type = 1301"));
        assertEquals(List.of("Walk", "Jog"), ScheduleTest.shown(monthly, d));
        assertEquals(List.of(), ScheduleTest.shown(monthly, d + 7));
    }
}
