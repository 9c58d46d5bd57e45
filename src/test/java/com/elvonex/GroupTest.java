/*
 * Drives the group maintenance screen under Robolectric, reached from the calendar's menu and from
 * a day's schedule screen. The tests check both the rows in calendars_tbl of stc.db and what the
 * calendar's all-day cell draws. The static helpers find showing dialogs by title, tap list rows
 * by label and reach grids inside dialogs, so each test reads as a series of taps. back() hands a
 * finished screen's result to the calendar and waits for it to reload. It treats a new adapter
 * object on the day grid as the sign that the load has finished, as jump() also does. row() and
 * execute() open the database for each call and close it again.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Groups: add, edit, copy and delete from the menu, with the calendar showing their schedules; hide all and unhide all. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void freshDatabase() {
        // Runs before every test, which the name checks and the zero and one counts rely on.
        AppStart.newProcess();
    }

    @Test
    public void addChecksTheNameAndSavesNameIconBandColourPlaceAndMemo() {
        Activity daily = start();
        Activity group = openAdd(daily);
        TextView message = group.findViewById(R.id.GM_TextView_Message);
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        assertTrue(message.getText().toString().startsWith(daily.getString(R.string.GM_ERROR_0010)));
        // A missing name shows GM_ERROR_0010 and keeps the screen open.
        assertFalse(group.isFinishing());

        type(group, R.id.GM_EditText_GroupName, R.string.dialog_input_group_name_title, "Club");
        type(group, R.id.GM_EditText_Place, R.string.dialog_input_place_title, "Hall");
        type(group, R.id.GM_EditText_Memo, R.string.dialog_input_memo_title, "Fridays");
        peacockBand(group);
        ((Spinner) group.findViewById(R.id.GM_Spinner_Icon_Mode)).setSelection(1);
        // The icon is chosen as an application default image: a folder grid, then an icon grid,
        // both in dialogs with the same title.
        group.findViewById(R.id.GM_CommonButton_Icon_Select_Button).performClick();
        pick(dialog(R.string.dialog_image_select), daily.getString(R.string.select_from_application_default_image));
        GridView folders = grid(dialog(R.string.dialog_select_application_default_image));
        folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
        // dialog() returns the newest showing dialog with that title, so this second call gets the
        // icon grid opened by the folder tap.
        GridView icons = grid(dialog(R.string.dialog_select_application_default_image));
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);

        // The last column is the boolean length(...) > 0, read as 1 when an icon image was stored.
        assertEquals("Hall|Fridays|1000000005|1|1|0|1", row("code_target_place, code_memo, color_code, band_code, icon_mode,"
                + " dsp_flag, length(calendars_object_image) > 0", "application_type = 0 and calendars_code = 'Club'"));
    }

    @Test
    public void editRecoloursTheGroupsScheduleOnTheCalendarAndDeleteRemovesBoth() {
        Activity daily = start();
        addGroup(daily, "Club");
        // A schedule of Club as the schedule screen saves one with the group's band colour; the calendar's day can
        // differ from the JVM's by the time zone, so it runs from yesterday to tomorrow.
        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        // The two dates are bound to the placeholders; colour 2100000000 and band code 11 are the
        // values the group edit is expected to change.
        execute("insert into calendars_tbl (version, calendars_level, calendars_groupe_code, calendars_code, application_start_julian_date,"
                + " application_end_julian_date, application_type, dsp_flag, icon_mode, band_code, color_code, code_name_long,"
                + " general_code_name_long, calendars_author) values (1, 1, 'Club', 'Practice', ?, ?, 41, 10, 10, 11, 2100000000,"
                + " 'Practice', 'Practice', '')", today - 1, today + 1);

        Activity group = openFromList(daily, "Club");
        group.findViewById(R.id.GM_CommonButton_Edit_Button).performClick();
        peacockBand(group);
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);
        // Editing the group rewrites its schedule's colour code, while the band code 11 stays.
        assertEquals("2000000005|11", row("color_code, band_code", "calendars_code = 'Practice'"));
        DayInfo day = allDay(daily);
        assertEquals("Practice", day.getLabels()[0]);
        // The all-day cell carries the schedule's colour code in its weights, matching the
        // rewritten row.
        assertEquals(2000000005, day.getWeights()[0]);

        group = openFromList(daily, "Club");
        group.findViewById(R.id.GM_CommonButton_Delete_Button).performClick();
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);
        // Deleting the group also removes the schedules that belong to it.
        assertEquals("0", row("count(*)", "calendars_groupe_code = 'Club'"));
        assertFalse(Arrays.asList(allDay(daily).getLabels()).contains("Practice"));
    }

    @Test
    public void copyTakesAnotherGroupsSettingsAndANameInUseIsRefused() {
        Activity daily = start();
        Activity club = openAdd(daily);
        ((EditText) club.findViewById(R.id.GM_EditText_GroupName)).setText("Club");
        ((EditText) club.findViewById(R.id.GM_EditText_Place)).setText("Hall");
        peacockBand(club);
        club.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(club::isFinishing);
        back(daily, club);

        Activity group = openAdd(daily);
        // Copy lists the groups, and picking one fills the name, place and band colour from it.
        group.findViewById(R.id.GM_CommonButton_Copy_Button).performClick();
        pick(dialog(R.string.dialog_select_group), "Club");
        assertEquals("Club", text(group, R.id.GM_EditText_GroupName));
        assertEquals("Hall", text(group, R.id.GM_EditText_Place));
        // The band colour field shows the name at index 5 of the colour set names, the set
        // peacockBand picks.
        assertEquals(daily.getResources().getStringArray(R.array.band_color_set_itemname)[5], text(group, R.id.GM_TextView_Band_Color));
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        // The copied name is still in use, so saving is refused with GM_ERROR_0020.
        assertTrue(text(group, R.id.GM_TextView_Message).startsWith(daily.getString(R.string.GM_ERROR_0020)));

        ((EditText) group.findViewById(R.id.GM_EditText_GroupName)).setText("Team");
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        // Team keeps Club's place and colour code under the new name.
        assertEquals("Hall|1000000005", row("code_target_place, color_code", "application_type = 0 and calendars_code = 'Team'"));
    }

    @Test
    public void hideAllAndUnhideAllSwitchASystemCalendarOffAndOn() {
        Activity daily = start();
        jump(daily, 2024, 11, 28);
        // The built-in holiday calendar draws Thanksgiving first in that day's all-day cell.
        assertEquals("Thanksgiving Day", allDay(daily).getLabels()[0]);

        Activity group = openFromList(daily, "Holidays in the United States");
        View hide = group.findViewById(R.id.GM_CommonButton_Hiding_All_In_The_Group_Button);
        // While the group is shown only the hide button is visible; once hidden, only the unhide
        // button is.
        assertEquals(View.VISIBLE, hide.getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.GM_CommonButton_Unhiding_All_In_The_Group_Button).getVisibility());
        // Hiding finishes the screen directly, without the execution button.
        hide.performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);
        assertFalse(Arrays.asList(allDay(daily).getLabels()).contains("Thanksgiving Day"));

        group = openFromList(daily, "Holidays in the United States");
        assertEquals(View.GONE, group.findViewById(R.id.GM_CommonButton_Hiding_All_In_The_Group_Button).getVisibility());
        group.findViewById(R.id.GM_CommonButton_Unhiding_All_In_The_Group_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);
        assertEquals("Thanksgiving Day", allDay(daily).getLabels()[0]);
    }

    @Test
    public void addFromTheScheduleScreenOfADayHandsTheNewGroupBackToIt() {
        Activity daily = start();
        // Opens the first day cell's dialog and starts a new schedule through it.
        grid(daily).performItemClick(grid(daily).getAdapter().getView(0, null, grid(daily)), 0, 0);
        pick((AlertDialog) ShadowDialog.getLatestDialog(), daily.getString(R.string.dialog_add_new_schedule));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        Activity schedule = AppStart.follow(daily);
        // The group name field opens the group list, whose neutral button adds a new group.
        schedule.findViewById(R.id.SCM_EditText_GroupName).performClick();
        dialog(R.string.dialog_select_group).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.idle(1);
        Activity group = AppStart.follow(schedule);
        ((EditText) group.findViewById(R.id.GM_EditText_GroupName)).setText("Club");
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        // The result goes to the schedule screen rather than the calendar, which fills its group
        // field with the new name.
        AppStart.returnResult(schedule, group);
        assertEquals("Club", text(schedule, R.id.SCM_EditText_GroupName));
        assertEquals("1", row("count(*)", "application_type = 0 and calendars_code = 'Club'"));
    }

    /** The initial calendar once its first load has finished (the menus refuse while it runs). */
    static Activity start() {
        Activity daily = AppStart.launch();
        // Polls the application's Globals flag until it is false.
        AppStart.waitUntil(() -> !((Globals) daily.getApplicationContext()).getFlag());
        return daily;
    }

    /** The group screen in add mode, from the Add button of the menu's group list. */
    static Activity openAdd(Activity daily) {
        shadowOf(daily).clickMenuItem(R.id.action_group_maintenance);
        // The neutral button of the group list is Add.
        dialog(R.string.dialog_select_group).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppStart.idle(1);
        return AppStart.follow(daily);
    }

    /** The group screen showing the named group, picked in the menu's group list. */
    static Activity openFromList(Activity daily, String name) {
        shadowOf(daily).clickMenuItem(R.id.action_group_maintenance);
        pick(dialog(R.string.dialog_select_group), name);
        return AppStart.follow(daily);
    }

    /** Adds a group with only a name and hands the result back to the calendar. */
    static void addGroup(Activity daily, String name) {
        Activity group = openAdd(daily);
        ((EditText) group.findViewById(R.id.GM_EditText_GroupName)).setText(name);
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        back(daily, group);
    }

    /** Hands the finished screen's result to the calendar, which resumes and loads its days again. */
    static void back(Activity daily, Activity finished) {
        // A load sets a new adapter on the day grid, so a changed object identity shows the reload
        // is done.
        Object before = grid(daily).getAdapter();
        AppStart.returnResult(daily, finished);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(daily);
        // Pausing and resuming the calendar is what starts its reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(daily);
        AppStart.waitUntil(() -> grid(daily).getAdapter() != before);
    }

    static GridView grid(Activity daily) {
        return daily.findViewById(R.id.DYC_GridView_Day);
    }

    /** Sets band mode "band colour" and picks the Peacock colour set through the band colour dialogs. */
    static void peacockBand(Activity group) {
        ((Spinner) group.findViewById(R.id.GM_Spinner_Band_Mode)).setSelection(1);
        group.findViewById(R.id.GM_TextView_Band_Color).performClick();
        pick(dialog(R.string.dialog_band_color), group.getString(R.string.dialog_select_color_set));
        GridView sets = grid(dialog(R.string.dialog_select_color_set));
        // Taps position 5 of the colour set grid without a view.
        sets.performItemClick(null, 5, 5);
    }

    /** Taps the field and types the text into the input dialog that it opens. */
    static void type(Activity activity, int field, int title, String text) {
        activity.findViewById(field).performClick();
        AlertDialog input = dialog(title);
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(1)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog with the given title, the last shown first. */
    static AlertDialog dialog(int title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        String text = RuntimeEnvironment.getApplication().getString(title);
        // Searches newest first and skips dismissed dialogs; contentEquals compares with the
        // CharSequence title.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && text.contentEquals(shadowOf(shown.get(i)).getTitle())) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    /** Taps the row with the given label in a list dialog. */
    static void pick(AlertDialog dialog, String label) {
        // Works only for list dialogs, whose view is a ListView.
        ListView list = (ListView) shadowOf(dialog).getView();
        for (int i = 0; i < list.getCount(); i++) {
            // Labels must equal the adapter's item exactly, and the first match is tapped.
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                AppStart.idle(1);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static GridView grid(AlertDialog dialog) {
        // Grid dialogs wrap their GridView as the first child of the custom view.
        return (GridView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
    }

    /** Picks the date (month 1 to 12) in the calendar's date field and waits for the load. */
    static void jump(Activity daily, int year, int month, int day) {
        Object before = grid(daily).getAdapter();
        daily.findViewById(R.id.CH_EditText_TargetDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence month - 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitUntil(() -> grid(daily).getAdapter() != before);
    }

    /** The all-day cell of the daily view: the labels, band colour codes and icons that it draws. */
    static DayInfo allDay(Activity daily) {
        // Item 0 of the day grid's adapter is the all-day cell.
        return (DayInfo) grid(daily).getAdapter().getItem(0);
    }

    static SQLiteDatabase database() {
        // Opens stc.db read-write on each call; the caller must close it.
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("stc.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    static void execute(String sql, Object... args) {
        SQLiteDatabase db = database();
        db.execSQL(sql, args);
        db.close();
    }

    /** The columns of the first matching row of calendars_tbl joined by "|", or null. */
    static String row(String columns, String where) {
        SQLiteDatabase db = database();
        // columns and where are pasted into the SQL text as given, and only the first row is read.
        Cursor c = db.rawQuery("select " + columns + " from calendars_tbl where " + where, null);
        String found = null;
        if (c.moveToFirst()) {
            found = "";
            for (int k = 0; k < c.getColumnCount(); k++) {
                // A NULL column comes back as null from getString, and concatenation turns it into
                // "null".
                found += (k > 0 ? "|" : "") + c.getString(k);
            }
        }
        c.close();
        db.close();
        return found;
    }
}
