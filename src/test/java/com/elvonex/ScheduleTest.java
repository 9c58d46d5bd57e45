/*
 * Drives the monthly calendar and the schedule screen, then checks rows in stc.db and the labels
 * each day cell shows. The static helpers form each test's path. monthly launches the app,
 * switches to the monthly tab and moves to a date. tapDay, pick and fullScreen or open lead to the
 * schedule screen. type, date, time and select fill its fields through their dialogs. execute
 * presses Execution and waits for the screen to finish, and back returns its result to the
 * calendar and waits for a new grid adapter. Most helpers call AppStart.idle after a click and
 * read the latest dialog, so calls must follow the order in which the app opens its dialogs.
 * ScheduleExceptionTest reuses these helpers.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Schedules with repeat cycles: the quick-add dialog over the calendar and the schedule screen. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /** The Julian day number of a date. */
    static int day(int year, int month, int dayOfMonth) {
        // Only year, month and day are set; the current time of day stays in the Calendar that
        // toJulianDayNumber receives.
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        return DateUtil.toJulianDayNumber(c);
    }

    static GridView grid(Activity monthly) {
        GridView grid = monthly.findViewById(R.id.MKC_GridView_Day);
        // The adapter is set later, so callers wait until it exists before reading cells.
        AppStart.waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    /** From the start, the monthly calendar (header tab) moved to the month of the given day. */
    static Activity monthly(int julian) {
        Activity daily = AppStart.launch();
        daily.findViewById(R.id.CH_TextView_Tab_Monthly).performClick();
        AppStart.idle(1);
        Activity monthly = AppStart.follow(daily);
        // The current adapter is kept so the wait below ends only once a new one replaces it for
        // the picked month.
        Object old = grid(monthly).getAdapter();
        monthly.findViewById(R.id.CH_EditText_TargetDate).performClick();
        AppStart.idle(1);
        pickDate(julian);
        AppStart.waitUntil(() -> grid(monthly).getAdapter() != old);
        return monthly;
    }

    static DayInfo cell(Activity monthly, int julian) {
        GridView grid = grid(monthly);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DayInfo d = (DayInfo) grid.getAdapter().getItem(i);
            // Week-number cells share the day of their week's first day and have no day label.
            if (d != null && d.getJulianDay() == julian && d.getLabels()[0].trim().length() > 0) {
                return d;
            }
        }
        throw new AssertionError("no cell " + julian);
    }

    /** Labels of the entries that the monthly calendar shows on a day. */
    static List<String> shown(Activity monthly, int julian) {
        // Index 0 holds the day label, and the entries follow with blank or null slots dropped;
        // labels {day, "Walk", "", null} give [Walk].
        String[] labels = cell(monthly, julian).getLabels();
        List<String> l = new ArrayList<>(Arrays.asList(labels).subList(1, labels.length));
        l.removeIf(s -> s == null || s.trim().isEmpty());
        return l;
    }

    static void tapDay(Activity monthly, int julian) {
        GridView grid = grid(monthly);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cell is matched by identity, so the item clicked is the very DayInfo that cell
            // picked and not a week-number cell of the same day.
            if (grid.getAdapter().getItem(i) == cell(monthly, julian)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppStart.idle(1);
                return;
            }
        }
    }

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the item with this label in the list of the latest dialog. */
    static void pick(String label) {
        // The latest alert dialog's view is taken as a list, and the first item whose text equals
        // the label is clicked with no view; a missing label fails the test.
        ListView list = (ListView) shadowOf(latest()).getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(label)) {
                list.performItemClick(null, i, i);
                AppStart.idle(1);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    static void pickDate(int julian) {
        // The latest dialog must be a date picker; its date is set from the julian day and
        // confirmed with the positive button.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = DateUtil.julianToCalendar(julian);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    /** Types text into a field through its input dialog. */
    static void type(Activity a, int field, String text) {
        a.findViewById(field).performClick();
        AppStart.idle(1);
        AlertDialog d = latest();
        // Every EditText that sits directly in the dialog's layout gets the text, and then the
        // positive button confirms it.
        ViewGroup layout = (ViewGroup) shadowOf(d).getView();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) {
                ((EditText) layout.getChildAt(i)).setText(text);
            }
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    static void date(Activity a, int field, int julian) {
        a.findViewById(field).performClick();
        AppStart.idle(1);
        pickDate(julian);
    }

    static void time(Activity a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        AppStart.idle(1);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    /**
     * Selection by position, so its meaning depends on the order of the spinner's items.
     */
    static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    /** Selects the spinner's item with this label. */
    static void select(Activity a, int spinner, String label) {
        Spinner view = a.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            // Items are compared by their String.valueOf text, and the first match is selected.
            if (label.equals(String.valueOf(view.getItemAtPosition(i)))) {
                view.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String rows(Activity a, String sql) {
        // The database is opened read-only and closed on every call. Each row's columns are joined
        // by commas and the row is ended by a semicolon, so two rows give "a,b;c,d;" and no rows
        // give an empty string.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("stc.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            for (int k = 0; k < c.getColumnCount(); k++) {
                sb.append(k > 0 ? "," : "").append(c.getString(k));
            }
            sb.append(";");
        }
        c.close();
        db.close();
        return sb.toString();
    }

    /** The day's "Add a new schedule" opens the quick-add dialog; its Details the schedule screen. */
    static Activity fullScreen(Activity monthly, int julian) {
        // The day's menu offers "Add a new schedule"; the positive button of the quick-add dialog
        // then opens the schedule screen, which follow returns.
        tapDay(monthly, julian);
        pick("Add a new schedule");
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        return AppStart.follow(monthly);
    }

    /** Adds a schedule on a day through the quick-add dialog. */
    static void quickAdd(Activity monthly, int julian, String name) {
        Object old = grid(monthly).getAdapter();
        tapDay(monthly, julian);
        pick("Add a new schedule");
        ((EditText) ((ViewGroup) shadowOf(latest()).getView()).getChildAt(2)).setText(name);
        // Child 2 of the quick-add layout takes the name, and the neutral button saves; the wait
        // ends when the grid gets a new adapter.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.waitUntil(() -> grid(monthly).getAdapter() != old);
    }

    /** Opens a schedule from the day's schedule list. */
    static Activity open(Activity monthly, int julian, String group, String name) {
        // Each pick happens in the dialog that the previous pick opened: day, Schedule list, group
        // and then the schedule name.
        tapDay(monthly, julian);
        pick("Schedule list");
        pick(group);
        pick(name);
        return AppStart.follow(monthly);
    }

    static void execute(Activity a) {
        a.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        // The wait ends only when the screen finishes, so callers must already be past any
        // validation message or confirmation step.
        AppStart.waitUntil(a::isFinishing);
    }

    static void backKey(Activity a) {
        // Down and up are sent as a pair, as a real key press delivers them.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.idle(1);
    }

    /** Hands a finished screen's result back to the calendar, which resumes and reloads. */
    static void back(Activity monthly, Activity finished) {
        Object old = grid(monthly).getAdapter();
        // The result is returned first and the calendar is then resumed; the wait ends when its
        // grid has a new adapter.
        AppStart.returnResult(monthly, finished);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(monthly);
        AppStart.waitUntil(() -> grid(monthly).getAdapter() != old);
    }

    @Test
    public void quickAddSavesOnTheTappedDayAndCancelCloses() {
        int d = day(2030, Calendar.MARCH, 4);
        Activity monthly = monthly(d);
        tapDay(monthly, d);
        pick("Add a new schedule");
        AlertDialog quick = latest();
        ViewGroup form = (ViewGroup) shadowOf(quick).getView();
        // Child 0 of the form holds the group row with its value at index 1, child 2 is the name
        // field and child 3 is the date row.
        TextView group = (TextView) ((ViewGroup) form.getChildAt(0)).getChildAt(1);
        assertEquals(string(R.string.temporary_group), group.getText().toString());
        assertEquals("March 4, 2030", ((TextView) ((ViewGroup) form.getChildAt(3)).getChildAt(1)).getText().toString());
        ((EditText) form.getChildAt(2)).setText("Dentist");
        Object old = grid(monthly).getAdapter();
        // Neutral saves, closes the dialog and reloads the grid.
        quick.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.waitUntil(() -> grid(monthly).getAdapter() != old);
        assertFalse(quick.isShowing());
        // The row holds type 13, start and end both equal to d, and time flag 0.
        assertEquals("13," + d + "," + d + ",0;", rows(monthly,
                "select application_type, application_start_julian_date, application_end_julian_date, time_select_flag"
                        + " from calendars_tbl where calendars_code = 'Dentist'"));
        assertEquals(List.of("Dentist"), shown(monthly, d));
        assertEquals(List.of(), shown(monthly, d + 1));

        // The group field lists the groups; Cancel closes the dialog and saves nothing.
        tapDay(monthly, d + 1);
        pick("Add a new schedule");
        quick = latest();
        group = (TextView) ((ViewGroup) ((ViewGroup) shadowOf(quick).getView()).getChildAt(0)).getChildAt(1);
        group.performClick();
        AppStart.idle(1);
        pick(string(R.string.temporary_group));
        assertEquals(string(R.string.temporary_group), group.getText().toString());
        // Negative closes both dialogs, and the count of type 13 rows stays at Dentist's one.
        quick.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(1);
        assertFalse(quick.isShowing());
        assertFalse(latest().isShowing());
        assertEquals("1;", rows(monthly, "select count(*) from calendars_tbl where application_type = 13"));
    }

    @Test
    public void fullScreenAddsAWeeklyScheduleThroughItsFieldDialogs() {
        int d = day(2030, Calendar.MARCH, 4);
        Activity monthly = monthly(d);
        Activity scm = fullScreen(monthly, d);
        assertEquals(string(R.string.add), text(scm, R.id.CMT_TextView_TC_Command));
        // A new group through the group maintenance screen.
        scm.findViewById(R.id.SCM_EditText_GroupName).performClick();
        AppStart.idle(1);
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.idle(1);
        Activity group = AppStart.follow(scm);
        ((EditText) group.findViewById(R.id.GM_EditText_GroupName)).setText("Club");
        ((EditText) group.findViewById(R.id.GM_EditText_Place)).setText("Hall");
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        AppStart.returnResult(scm, group);
        assertEquals("Club", text(scm, R.id.SCM_EditText_GroupName));

        type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Swimming");
        // Type position 2 is weekly and day-of-week position 3 gives Tuesday, stored as seq 2 in
        // both the min and the max column.
        select(scm, R.id.SCM_Spinner_Schedule_Cycle_Type, 2);
        select(scm, R.id.SCM_Spinner_Day_Of_The_Week, 3);
        date(scm, R.id.SCM_EditText_Application_Start_Day, d + 1);
        date(scm, R.id.SCM_EditText_Application_End_Day, d + 22);
        ((CheckBox) scm.findViewById(R.id.SCM_CheckBox_AllDay)).setChecked(false);
        time(scm, R.id.SCM_EditText_Start_Time, 18, 30);
        time(scm, R.id.SCM_EditText_End_Time, 19, 45);
        // Copying from the group's place fills in Club's place, Hall.
        scm.findViewById(R.id.SCM_CommonButton_Copy_From_Group_Place_Button).performClick();
        assertEquals("Hall", text(scm, R.id.SCM_EditText_Place));
        type(scm, R.id.SCM_EditText_Memo, "Bring a towel");
        // Band: a colour set picked from the grid of sets.
        select(scm, R.id.SCM_Spinner_Band_Mode, 1);
        scm.findViewById(R.id.SCM_TextView_Band_Color).performClick();
        AppStart.idle(1);
        // The colour-set item opens a grid whose set at position 3 is named Basil.
        pick(string(R.string.dialog_select_color_set));
        ((GridView) ((ViewGroup) shadowOf(latest()).getView()).getChildAt(0)).performItemClick(null, 3, 3);
        AppStart.idle(1);
        assertEquals("Basil", text(scm, R.id.SCM_TextView_Band_Color));
        // Icon: a category, then an icon, of the application images.
        scm.findViewById(R.id.SCM_CommonButton_Icon_Select_Button).performClick();
        AppStart.idle(1);
        pick(string(R.string.select_from_application_default_image));
        // Two levels of the image dialog are passed by clicking item 1 each time, first a category
        // and then an icon.
        for (int level = 0; level < 2; level++) {
            GridView icons = (GridView) ((ViewGroup) shadowOf(latest()).getView()).getChildAt(0);
            icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
            AppStart.idle(1);
        }
        select(scm, R.id.SCM_Spinner_Icon_Mode, "Icon");
        execute(scm);

        // The row holds Club, type 16, Tuesday as seq 2, time flag 1, 18:30 and 19:45 as 1830 and
        // 1945, the place, the memo, a colour code, band and icon mode 1, and a stored image.
        assertEquals("Club,16,2,2,1,1830,1945,Hall,Bring a towel,1000000003,1,1,1;", rows(scm,
                "select calendars_groupe_code, application_type, min_day_of_week_seq, max_day_of_week_seq, time_select_flag,"
                        + " min_hhmm, max_hhmm, code_target_place, code_memo, color_code, band_code, icon_mode,"
                        + " calendars_object_image is not null from calendars_tbl where calendars_code = 'Swimming'"));
        back(monthly, scm);
        for (int k = d; k <= d + 24; k++) {
            // Tuesdays from the start to the end date.
            boolean tuesday = DateUtil.julianToCalendar(k).get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
            // Tuesdays in range are d + 1, d + 8, d + 15 and d + 22; the end day itself is
            // included, and d, d + 23 and d + 24 are empty.
            assertEquals("day " + k, tuesday && k >= d + 1 && k <= d + 22 ? List.of("Swimming") : List.of(), shown(monthly, k));
        }

        // Every year on a month and day picked in the month-day dialog.
        scm = fullScreen(monthly, d);
        type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Birthday");
        // Type position 1 repeats on a month and day; March 7 is saved as 307 in both mmdd
        // columns.
        select(scm, R.id.SCM_Spinner_Schedule_Cycle_Type, 1);
        scm.findViewById(R.id.SCM_EditText_Start_Month_Day).performClick();
        AppStart.idle(1);
        ((DatePicker) shadowOf(latest()).getView()).updateDate(2030, Calendar.MARCH, 7);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        assertEquals("March 7", text(scm, R.id.SCM_EditText_Start_Month_Day));
        date(scm, R.id.SCM_EditText_Application_End_Day, d + 400);
        // The group's icon: its icon mode (0, none) plus 10.
        select(scm, R.id.SCM_Spinner_Icon_Mode, "Group icon");
        execute(scm);
        back(monthly, scm);
        assertEquals("11,307,307,10;", rows(scm, "select application_type, application_min_mmdd, application_max_mmdd, icon_mode from calendars_tbl"
                + " where calendars_code = 'Birthday'"));
        // d + 3 is March 7, so it shows Birthday and d + 2 does not.
        assertEquals(List.of("Birthday"), shown(monthly, d + 3));
        assertEquals(List.of(), shown(monthly, d + 2));
    }

    @Test
    public void executionValidatesAsksForConfirmationSavesAndArmsTheAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        // Notification permission and exact alarms are enabled so that arming an alarm can be
        // observed in the shadow alarm manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // commit writes the Confirmable mode before any screen is launched.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.setting_maintenance_confirmation_mode_key), "Confirmable").commit();
        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        Activity monthly = monthly(today);
        Activity scm = fullScreen(monthly, today);

        // An empty name is refused with SCM_ERROR_0020.
        scm.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        assertTrue(text(scm, R.id.SCM_TextView_Message).contains(string(R.string.SCM_ERROR_0020)));
        type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Pills");
        date(scm, R.id.SCM_EditText_Application_Start_Day, today + 2);
        // A start two days after today is refused with SCM_ERROR_0040, and the screen stays open.
        scm.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        assertTrue(text(scm, R.id.SCM_TextView_Message).contains(string(R.string.SCM_ERROR_0040)));
        assertFalse(scm.isFinishing());

        date(scm, R.id.SCM_EditText_Application_Start_Day, today);
        date(scm, R.id.SCM_EditText_Application_End_Day, today + 1);
        ((CheckBox) scm.findViewById(R.id.SCM_CheckBox_AllDay)).setChecked(false);
        time(scm, R.id.SCM_EditText_Start_Time, 12, 0);
        time(scm, R.id.SCM_EditText_End_Time, 12, 30);
        // Alarm spinner position 1 is stored as alarm_code 100.
        select(scm, R.id.SCM_Spinner_Notification_Alarm, 1);
        // The first press only asks for confirmation; the second saves.
        scm.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        // After the first press, the hidden confirm-mode text reads confirmation and no Pills row
        // exists yet.
        assertEquals(string(R.string.confirmation), text(scm, R.id.SCM_TextView_Hidden_ConfirmMode));
        assertFalse(scm.isFinishing());
        assertEquals("0;", rows(scm, "select count(*) from calendars_tbl where calendars_code = 'Pills'"));
        execute(scm);

        String row = rows(scm, "select ROWID, application_type, alarm_code from calendars_tbl where calendars_code = 'Pills'");
        // The row is ROWID, type 13 and alarm code 100, and the ROWID before the first comma is
        // the request code the alarm's PendingIntent must carry.
        assertTrue(row, row.endsWith(",13,100;"));
        int rowId = Integer.parseInt(row.substring(0, row.indexOf(',')));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is armed on its own thread.
        AppStart.waitUntil(() -> shadowOf(alarms).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getRequestCode() == rowId));
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> shadowOf(a.operation).getRequestCode() == rowId));
        back(monthly, scm);
        assertTrue(shown(monthly, today).contains("Pills"));

        // Delete takes the alarm away with the schedule.
        scm = open(monthly, today, string(R.string.temporary_group), "Pills");
        // Delete, then a confirmation press, then execute's press, which finishes the screen.
        scm.findViewById(R.id.SCM_CommonButton_Delete_Button).performClick();
        AppStart.idle(1);
        scm.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        execute(scm);
        // The alarm with that request code has to leave the scheduled list, and this is awaited as
        // well.
        AppStart.waitUntil(() -> shadowOf(alarms).getScheduledAlarms().stream()
                .noneMatch(a -> shadowOf(a.operation).getRequestCode() == rowId));
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().noneMatch(a -> shadowOf(a.operation).getRequestCode() == rowId));
        assertEquals("0;", rows(scm, "select count(*) from calendars_tbl where calendars_code = 'Pills'"));
    }

    @Test
    public void editCopyAndDeleteFromTheCalendarsScheduleList() {
        int d = day(2030, Calendar.MARCH, 4);
        Activity monthly = monthly(d);
        quickAdd(monthly, d, "Yoga");
        Activity scm = open(monthly, d, string(R.string.temporary_group), "Yoga");
        // An opened schedule starts in view mode, and Edit switches it to edit.
        assertEquals(string(R.string.view), text(scm, R.id.CMT_TextView_TC_Command));
        scm.findViewById(R.id.SCM_CommonButton_Edit_Button).performClick();
        AppStart.idle(1);
        assertEquals(string(R.string.edit), text(scm, R.id.CMT_TextView_TC_Command));
        // A fixed cycle of three days.
        select(scm, R.id.SCM_Spinner_Schedule_Cycle_Type, 5);
        type(scm, R.id.SCM_EditText_Cycle, "3");
        date(scm, R.id.SCM_EditText_Application_End_Day, d + 9);
        execute(scm);
        back(monthly, scm);
        assertEquals("100,3;", rows(scm, "select application_type, application_term from calendars_tbl where calendars_code = 'Yoga'"));
        for (int k = d; k <= d + 10; k++) {
            assertEquals("day " + k, (k - d) % 3 == 0 && k <= d + 9 ? List.of("Yoga") : List.of(), shown(monthly, k));
        }

        // A new schedule copies the cycle of Yoga.
        scm = fullScreen(monthly, d + 1);
        // Copying from Yoga sets type position 5, and the cycle reads back as the decimal 3.0.
        scm.findViewById(R.id.SCM_CommonButton_Copy_Button).performClick();
        AppStart.idle(1);
        pick("Yoga");
        assertEquals(5, ((Spinner) scm.findViewById(R.id.SCM_Spinner_Schedule_Cycle_Type)).getSelectedItemPosition());
        assertEquals("3.0", text(scm, R.id.SCM_EditText_Cycle));
        type(scm, R.id.SCM_EditText_Schedule_Cycle_Name, "Stretch");
        execute(scm);
        back(monthly, scm);
        // Stretch shows next to Yoga on d + 3.
        assertEquals(List.of("Yoga", "Stretch"), shown(monthly, d + 3));

        // Delete takes a schedule's exception dates with it.
        quickAdd(monthly, d + 1, "Nap");
        scm = open(monthly, d + 1, string(R.string.temporary_group), "Nap");
        scm.findViewById(R.id.SCM_CommonButton_Exception_Button).performClick();
        AppStart.idle(1);
        Activity dates = AppStart.follow(scm);
        dates.findViewById(R.id.EAM_CommonButton_Edit_Button).performClick();
        AppStart.idle(1);
        // One exception date gives Nap two rows, and deleting Nap must remove both.
        ScheduleExceptionTest.add(dates, d + 1);
        dates.findViewById(R.id.EAM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(dates::isFinishing);
        AppStart.returnResult(scm, dates);
        assertEquals("2;", rows(scm, "select count(*) from calendars_tbl where calendars_code = 'Nap'"));
        scm.findViewById(R.id.SCM_CommonButton_Delete_Button).performClick();
        AppStart.idle(1);
        assertEquals(string(R.string.delete), text(scm, R.id.CMT_TextView_TC_Command));
        execute(scm);
        back(monthly, scm);
        assertEquals("0;", rows(scm, "select count(*) from calendars_tbl where calendars_code = 'Nap'"));
        // Yoga and Stretch are left as they were.
        assertEquals(List.of("Yoga", "Stretch"), shown(monthly, d + 3));
    }

    @Test
    public void hideUnhideHolidayAndWeekdayMarksOfAHoliday() {
        int christmas = day(2030, Calendar.DECEMBER, 25);
        Activity monthly = monthly(christmas);
        assertTrue(cell(monthly, christmas).hasHoliday());
        // Each step is a button, the expected visibility of Christmas Day and the expected holiday
        // mark; for example, Hiding hides the entry and clears the cell's holiday mark.
        String[][] steps = {{"Weekday", "shown", "workday"}, {"Holiday", "shown", "holiday"}, {"Hiding", "hidden", "workday"},
            {"Unhiding", "shown", "holiday"}};
        for (String[] step : steps) {
            Activity scm;
            // The first step reaches the schedule through the options menu, and the others through
            // the day's list.
            if (step == steps[0]) {
                // The options menu lists the groups and their schedules too.
                shadowOf(monthly).clickMenuItem(R.id.action_schedule_cycle_maintenance);
                AppStart.idle(1);
                pick("Holidays in the United States");
                pick("Christmas Day");
                scm = AppStart.follow(monthly);
            } else {
                scm = open(monthly, christmas, "Holidays in the United States", "Christmas Day");
            }
            int button = step[0].equals("Weekday") ? R.id.SCM_CommonButton_Weekday_Button
                    : step[0].equals("Holiday") ? R.id.SCM_CommonButton_Holiday_Button
                    : step[0].equals("Hiding") ? R.id.SCM_CommonButton_Hiding_Button : R.id.SCM_CommonButton_Unhiding_Button;
            scm.findViewById(button).performClick();
            AppStart.waitUntil(scm::isFinishing);
            back(monthly, scm);
            // The step name is passed as the failure message, so a failing assertion names its
            // step.
            assertEquals(step[0], step[1].equals("shown"), shown(monthly, christmas).contains("Christmas Day"));
            assertEquals(step[0], step[2].equals("holiday"), cell(monthly, christmas).hasHoliday());
        }
    }
}
