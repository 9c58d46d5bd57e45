/*
 * Drives the tools screen as a user would. Each test launches the daily calendar in a fresh
 * process with storage permissions granted and opens the tools from its menu. It then works the
 * dialogs through helpers that act on ShadowDialog.getLatestDialog and idle the main looper.
 * Backups, restores and deletions run as background tasks: runTask waits for the toast each one
 * ends with, and settle waits for the Globals flag to clear. Outcomes are read straight from
 * stc.db, shared preferences, the shadow AlarmManager and the intents the screen starts.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tools screen (issue 16): date calculator, conversion, backup, restore and deleting old data. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * daily is the calendar launched in start, and relaunched once after its database is deleted.
     * tools is the screen opened from it, reassigned by each openTools; backToCalendar and the
     * private helpers act on these two.
     */
    private Activity daily;
    private Activity tools;

    @Before
    public void start() {
        // Each test is a new process of the app: no database helper or file provider paths of an earlier one.
        AppStart.newProcess();
        // The user allows the storage access that the tools ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        daily = AppStart.launch();
    }

    /** Lets the app's background work end within the test, so that none of it reaches the next one. */
    @After
    public void settle() {
        AppStart.idle(1);
        // Waits for the application's Globals flag to read false. openTools waits on the same flag
        // before it touches the menu.
        AppStart.waitUntil(() -> !((Globals) RuntimeEnvironment.getApplication()).getFlag());
    }

    @Test
    public void dateCalculatorCalculatesRefusesADateOutOfRangeClearsAndReflectsToTheCalendar() {
        tools = openTools(daily);
        // Months are zero-based as in java.util.Calendar, so (2024, 0, 31) is January 31. Adding
        // 30 days in leap-year 2024 passes Feb 29 and lands on March 1.
        pickDate(R.id.TOL_EditText_Start_Date, 2024, 0, 31);
        tools.findViewById(R.id.TOL_EditText_Number_of_Days).performClick();
        type("30");
        tools.findViewById(R.id.TOL_CommonButton_Calculate_Button).performClick();
        choose(0);
        assertEquals("March 1, 2024", text(tools, R.id.TOL_EditText_End_Date));

        // A count of 70000 days is refused with TOL_ERROR_0010, and the end date keeps its earlier
        // March 1.
        type(R.id.TOL_EditText_Number_of_Days, "70000");
        tools.findViewById(R.id.TOL_CommonButton_Calculate_Button).performClick();
        choose(0);
        assertEquals(tools.getString(R.string.TOL_ERROR_0010), text(tools, R.id.TOL_TextView_Message_For_Date_Calculation_Tool));
        assertEquals("March 1, 2024", text(tools, R.id.TOL_EditText_End_Date));
        tools.findViewById(R.id.TOL_CommonButton_Calculate_Button).performClick();
        // Choice 1 of the calculate dialog works the other way: from start and end it gives the
        // number of days, 30.
        choose(1);
        assertEquals("30", text(tools, R.id.TOL_EditText_Number_of_Days));

        tools.findViewById(R.id.TOL_CommonButton_Clear_Button).performClick();
        choose(2);
        assertEquals("", text(tools, R.id.TOL_EditText_End_Date));
        // With the end date cleared by choice 2, reflect has only the start date left and returns
        // January 31 to the calendar without a question.
        tools.findViewById(R.id.TOL_CommonButton_Reflect_Button).performClick();
        backToCalendar();
        assertEquals("January 31, 2024", text(daily, R.id.CH_EditText_TargetDate));
    }

    @Test
    public void reflectReturnsTheOnlyDateOrTheChosenOneToTheCalendar() {
        tools = openTools(daily);
        pickDate(R.id.TOL_EditText_End_Date, 2024, 8, 9);
        // Choice 0 of the clear dialog empties the start date, leaving only the end date for
        // reflect to return.
        tools.findViewById(R.id.TOL_CommonButton_Clear_Button).performClick();
        choose(0);
        assertEquals("", text(tools, R.id.TOL_EditText_Start_Date));
        tools.findViewById(R.id.TOL_CommonButton_Reflect_Button).performClick();
        backToCalendar();
        assertEquals("September 9, 2024", text(daily, R.id.CH_EditText_TargetDate));

        tools = openTools(daily);
        pickDate(R.id.TOL_EditText_Start_Date, 2024, 0, 31);
        pickDate(R.id.TOL_EditText_End_Date, 2024, 2, 1);
        tools.findViewById(R.id.TOL_CommonButton_Reflect_Button).performClick();
        // With both dates set, reflect asks which to return; item 1 is the end date.
        assertEquals(Arrays.asList("Start date", "End date"), items());
        choose(1);
        backToCalendar();
        assertEquals("March 1, 2024", text(daily, R.id.CH_EditText_TargetDate));
    }

    @Test
    public void conversionShowsTheDateInTheOtherCalendars() {
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_CommonButton_Clear_Button).performClick();
        // Choice 3 of the clear dialog leaves no date, so conversion shows TOL_ERROR_0020 instead
        // of a result.
        choose(3);
        tools.findViewById(R.id.TOL_CommonButton_Conversion_Button).performClick();
        assertEquals(tools.getString(R.string.TOL_ERROR_0020), text(tools, R.id.TOL_TextView_Message_For_Date_Calculation_Tool));
        pickDate(R.id.TOL_EditText_Start_Date, 2024, 2, 1);
        tools.findViewById(R.id.TOL_CommonButton_Conversion_Button).performClick();
        String shown = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(shown, shown.startsWith("March 1, 2024"));
        assertTrue(shown, shown.contains("Hebrew > Month Adar I(12)/Day 21/Year AM 5784"));
        assertTrue(shown, shown.contains("Year AH 1445"));
    }

    @Test
    public void choosingAScheduleBacksUpThatScheduleOnly() {
        // The schedule's month-day 310 is March 10.
        addClub(daily, 310);
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_EditText_Group).performClick();
        // The group list offers the settings, all groups, then each stored group. Choosing item 2
        // narrows the schedule list to that group's entries.
        assertEquals(Arrays.asList("Setting data", "All group data", "Club"), items());
        choose(2);
        tools.findViewById(R.id.TOL_EditText_Schedule).performClick();
        assertEquals(Arrays.asList("All in group", "Practice"), items());
        choose(1);
        assertEquals("Club", text(tools, R.id.TOL_EditText_Group));
        assertEquals("Practice", text(tools, R.id.TOL_EditText_Schedule));
        tools.findViewById(R.id.TOL_CommonButton_Save_Data_Button).performClick();
        // Choice 0 saves to the app space; its confirmation names the chosen group and schedule.
        choose(0);
        assertTrue(message().contains("Group: Club\nSchedule: Practice"));
        runTask(R.string.processing_was_successful);

        tools.findViewById(R.id.TOL_CommonButton_Restore_Data_Button).performClick();
        choose(0);
        // Restoring from the app space first shows what the save holds: the one Practice record.
        assertTrue(message(), message().contains("Group: Club\nSchedule: Practice\nRecords: 1"));
    }

    @Test
    public void backupSavedToTheAppSpaceRestoresGroupsSchedulesAndSettingsOnAFreshDatabase() {
        addClub(daily, 310);
        // A non-default start day is stored before the backup so the restore can be seen to bring
        // settings back.
        CalendarUtils.saveLanguagePreference(daily.getString(R.string.setting_strdayweek_key), "2");
        List<String> saved = rows(daily);
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_EditText_Group).performClick();
        choose(1);
        tools.findViewById(R.id.TOL_CommonButton_Save_Data_Button).performClick();
        choose(0);
        assertTrue(message().contains("Group: All group data"));
        runTask(R.string.processing_was_successful);

        tools.finish();
        daily.finish();
        // Deleting the database and resetting the preference imitates a fresh install before the
        // restore; the relaunch must show no user rows.
        assertTrue(daily.deleteDatabase("stc.db"));
        CalendarUtils.saveLanguagePreference(daily.getString(R.string.setting_strdayweek_key), "0");
        daily = AppStart.launch();
        assertEquals(new ArrayList<String>(), rows(daily));
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_CommonButton_Restore_Data_Button).performClick();
        choose(0);
        assertTrue(message().contains("Group: All group data"));
        runTask(R.string.processing_was_successful);

        // The restored user rows must match the snapshot column by column, and the start day
        // preference must read "2" again.
        assertEquals(saved, rows(tools));
        assertEquals("2", CalendarUtils.getPreferenceValue(daily.getString(R.string.setting_strdayweek_key)));
        AppStart.waitUntil(() -> alarmFor("Practice") != null);
        assertNotNull(alarmFor("Practice"));
        // March 10, 2027 matches the schedule's month-day 310. Reflecting it lets the daily
        // calendar show the restored Practice label.
        pickDate(R.id.TOL_EditText_Start_Date, 2027, 2, 10);
        tools.findViewById(R.id.TOL_CommonButton_Reflect_Button).performClick();
        backToCalendar();
        AppStart.waitUntil(() -> dayLabels(daily).contains("Practice"));
        assertTrue(dayLabels(daily).contains("Practice"));
    }

    @Test
    public void saveToADeviceFolderAndRestoreThePickedFileWithItsPassword() {
        addClub(daily, 310);
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_EditText_Group).performClick();
        choose(2);
        tools.findViewById(R.id.TOL_CommonButton_Save_Data_Button).performClick();
        choose(1);
        // Choice 1 saves to a device folder picked in the in-app file picker; the password is then
        // asked twice.
        File folder = saveHere(tools);
        password("secret", "secret");
        runTask(R.string.processing_was_successful);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_SaveData.dat"));
        // The row is removed behind the app's back so only a restore can bring it back.
        execute("delete from calendars_tbl where calendars_code = ?", "Practice");

        restorePicked(files[0].getName(), "wrong", R.string.restoration_was_fail);
        // A wrong password ends with the failure toast and leaves the data as it was.
        assertFalse(rows(tools).toString().contains("Practice"));
        restorePicked(files[0].getName(), "secret", R.string.processing_was_successful);
        assertTrue(rows(tools).toString().contains("Practice"));
    }

    @Test
    public void saveToADocumentRestoreFromAnOpenedDocumentAndDeleteAfterSavingToOne() {
        addClub(daily, 310);
        Calendar soon = Calendar.getInstance();
        // For a day two days ahead the month-day is month*100+day; for example April 7 gives
        // 4*100+7 = 407. The alarm value 100 is the one the tests use where they later look for an
        // armed alarm.
        soon.add(Calendar.DAY_OF_MONTH, 2);
        int soonDay = DateUtil.toJulianDayNumber(soon);
        addSchedule("Soon", soonDay, soonDay, (soon.get(Calendar.MONTH) + 1) * 100 + soon.get(Calendar.DAY_OF_MONTH), 100);
        // A documents app that answers the create and open document intents.
        ResolveInfo documents = new ResolveInfo();
        documents.activityInfo = new ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        for (String action : new String[] {Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT}) {
            // Registers an activity for both document intents, so the package manager reports a
            // handler for them when the app starts one.
            shadowOf(daily.getPackageManager()).addResolveInfoForIntent(
                    new Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), documents);
        }
        File file = new File(daily.getFilesDir(), "SaveData.dat");
        // The document the picker would return is a FileProvider URI for a file in the app's files
        // directory, so the test can check its size afterwards.
        Uri document = FileProvider.getUriForFile(daily, "com.elvonex.fileprovider", file);
        tools = openTools(daily);
        tools.findViewById(R.id.TOL_CommonButton_Save_Data_Button).performClick();
        choose(1);
        password("secret", "secret");
        ok();
        IntentForResult create = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        // The save task starts when the created document's URI comes back as the result, so that
        // result is the step runTask waits on.
        runTask(() -> shadowOf(tools).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document)),
                R.string.processing_was_successful);
        assertTrue(file.length() > 0);
        execute("delete from calendars_tbl where calendars_code = ?", "Practice");

        tools.findViewById(R.id.TOL_CommonButton_Restore_Data_Button).performClick();
        choose(1);
        IntentForResult open = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        // Returning the opened document's URI leads to the dialog that describes the save before
        // the password is asked.
        shadowOf(tools).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(document));
        AppStart.idle(1);
        assertTrue(message(), message().contains("Group: All group data"));
        ok();
        runTask(() -> type("secret"), R.string.processing_was_successful);
        assertTrue(rows(tools).toString().contains("Practice"));

        // Deleting after saving to a document takes the deleted schedule's alarm too.
        AppStart.waitUntil(() -> alarmFor("Soon") != null);
        ScheduledAlarm alarm = alarmFor("Soon");
        // The deletion target is a day past "Soon", so that schedule lies before the target and is
        // deleted.
        soon.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(R.id.TOL_EditText_Deletion_Target_Date, soon.get(Calendar.YEAR), soon.get(Calendar.MONTH), soon.get(Calendar.DAY_OF_MONTH));
        tools.findViewById(R.id.TOL_CommonButton_Delete_Button).performClick();
        // Choice 0 of the delete dialog saves the data before deleting; here the save goes to a
        // document created through ACTION_CREATE_DOCUMENT.
        choose(0);
        password("secret", "secret");
        ok();
        IntentForResult save = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        runTask(() -> shadowOf(tools).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(document)),
                R.string.processing_was_successful);
        assertFalse(rows(tools).toString().contains("Soon"));
        AlarmManager alarms = (AlarmManager) tools.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the alarm may follow the deletion, so the test polls until the captured alarm
        // leaves the scheduled list.
        AppStart.waitUntil(() -> !shadowOf(alarms).getScheduledAlarms().contains(alarm));
        assertFalse(shadowOf(alarms).getScheduledAlarms().contains(alarm));
    }

    @Test
    public void sendDataByMailAsksForThePasswordTwiceAndAttachesTheSaveFile() throws Exception {
        addClub(daily, 310);
        tools = openTools(daily);
        // The attachment must be a content URI of the app's file provider whose name ends in
        // _SaveData.dat.
        Uri attached = sendByMail(tools, "secret");
        assertEquals("content", attached.getScheme());
        assertEquals("com.elvonex.fileprovider", attached.getAuthority());
        assertTrue(attached.getLastPathSegment().endsWith("_SaveData.dat"));
        // The save file opens with its header in hex: "Android" in quotes.
        byte[] head = new byte[18];
        // read must fill all 18 bytes in one call, and they must equal the header text given.
        assertEquals(18, tools.getContentResolver().openInputStream(attached).read(head));
        assertEquals("22416E64726F696422", new String(head, "UTF-8"));
        // No file is left at the path DateUtil.getSaveFilePath returns after the mail is prepared.
        assertFalse(new File(DateUtil.getSaveFilePath()).exists());

        tools.findViewById(R.id.TOL_CommonButton_Send_Data_Button).performClick();
        type("secret");
        type("other");
        // Two different passwords keep the dialog open and change its label to message 2 of
        // password_dialog_messages.
        assertEquals(tools.getResources().getStringArray(R.array.password_dialog_messages)[2], dialogLabel());
    }

    @Test
    public void deleteOldDataAtOnceOrAfterSavingItFirst() throws Exception {
        addClub(daily, 310);
        // "Old" spans Jan 5 to Jan 15, 2020. "Older" sits 30 days before Jan 5, on Dec 6, 2019,
        // which also matches its month-day 1206.
        int jan5 = DateUtil.toJulianDayNumber(DateUtil.parseDate("20200105"));
        addSchedule("Old", jan5, jan5 + 10, 105, 0);
        addSchedule("Older", jan5 - 30, jan5 - 30, 1206, 0);
        tools = openTools(daily);
        pickDate(R.id.TOL_EditText_Deletion_Target_Date, 2020, 0, 1);
        tools.findViewById(R.id.TOL_CommonButton_Delete_Button).performClick();
        // Choice 1 deletes at once. With target Jan 1, 2020 only "Older" lies before it, as the
        // message range Dec 6 to Dec 6 shows.
        choose(1);
        assertTrue(message(), message().contains("Target date: Dec 6, 2019～Dec 6, 2019"));
        runTask(R.string.processing_was_successful);
        // codes lists user rows in calendars_code order, so the remaining group and schedules read
        // alphabetically.
        assertEquals("[Club, Old, Practice]", codes(tools).toString());

        // When the save fails (the folder has become a file), nothing is deleted.
        pickDate(R.id.TOL_EditText_Deletion_Target_Date, 2020, 0, 20);
        tools.findViewById(R.id.TOL_CommonButton_Delete_Button).performClick();
        choose(0);
        String recent = CalendarUtils.getPreferenceValue(tools.getString(R.string.setting_recent_folder_key));
        File notAFolder = saveHere(tools);
        // The picked folder is replaced by a plain file of the same name, so writing the save into
        // it fails.
        assertTrue(notAFolder.delete() && notAFolder.createNewFile());
        password("secret", "secret");
        runTask(R.string.processing_was_fail);
        assertEquals("[Club, Old, Practice]", codes(tools).toString());
        assertTrue(notAFolder.delete());
        // The recent-folder preference read before is put back, as this run's folder pick may have
        // changed it.
        CalendarViewsTest.setting(R.string.setting_recent_folder_key, recent);

        pickDate(R.id.TOL_EditText_Deletion_Target_Date, 2020, 0, 20);
        tools.findViewById(R.id.TOL_CommonButton_Delete_Button).performClick();
        choose(0);
        File folder = saveHere(tools);
        password("secret", "secret");
        // With target Jan 20, 2020, "Old" (Jan 5 to Jan 15) is now in range. After its save it is
        // deleted and one save file is left in the folder.
        assertTrue(message(), message().contains("Target date: Jan 5, 2020～Jan 15, 2020"));
        runTask(R.string.processing_was_successful);
        assertEquals("[Club, Practice]", codes(tools).toString());
        assertEquals(1, folder.list((dir, name) -> name.endsWith("_SaveData.dat")).length);

        tools.findViewById(R.id.TOL_CommonButton_Delete_Button).performClick();
        // A further Delete right after, with no new target picked, shows TOL_ERROR_0060 in the
        // deletion message line.
        assertEquals(tools.getString(R.string.TOL_ERROR_0060), text(tools, R.id.TOL_TextView_Message_For_Data_Deletion_Tool));
    }

    // ---- the app as a user drives it ----

    static Activity openTools(Activity calendar) {
        // A background task still running from an earlier step would race the new screen, so the
        // flag must be clear before the menu is used.
        AppStart.waitUntil(() -> !((Globals) calendar.getApplicationContext()).getFlag());
        shadowOf(calendar).clickMenuItem(R.id.action_tools);
        Activity opened = AppStart.follow(calendar);
        assertEquals(ToolsActivity.class, opened.getClass());
        return opened;
    }

    /** Saves the chosen data and sends it by mail with the password; returns the attachment the mail gets. */
    static Uri sendByMail(Activity tools, String password) {
        tools.findViewById(R.id.TOL_CommonButton_Send_Data_Button).performClick();
        // The password is asked only when the administrator authority preference is not "1".
        if (!CalendarUtils.getPreferenceValue(tools.getString(R.string.setting_administrator_authority_key)).equals("1")) {
            password(password, password);
        }
        ok();
        // The mail intent is started after the background save, so the test polls for it instead
        // of reading it at once.
        AppStart.waitUntil(() -> shadowOf(tools).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(tools).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, and the attachment is that intent's
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private void restorePicked(String name, String password, int outcome) {
        tools.findViewById(R.id.TOL_CommonButton_Restore_Data_Button).performClick();
        choose(1);
        // Choice 1 restores from a device folder: the in-app picker must list the file by name,
        // and opening it shows the save's group.
        pick(name);
        assertTrue(message().contains("Group: Club"));
        ok();
        runTask(() -> type(password), outcome);
    }

    /** Finishes the tools with the back key or the reflect button and hands the result to the calendar, which resumes. */
    private void backToCalendar() {
        // Reflect has already finished the tools when it returned a date; otherwise a back key
        // finishes them.
        if (!tools.isFinishing()) {
            tools.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        AppStart.returnResult(daily, tools);
        // The calendar reads the returned result when it resumes, so the date assertions after
        // this call depend on it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(daily);
    }

    private void pickDate(int field, int year, int month, int day) {
        tools.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here as in DatePicker, so (2024, 8, 9) is September 9.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    private void type(int field, String value) {
        tools.findViewById(field).performClick();
        type(value);
    }

    /** Types into the dialog's field and presses OK. */
    static void type(String value) {
        // Uses the first EditText found depth-first in the dialog's decor view, then presses OK.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(value);
        ok();
    }

    static void password(String first, String again) {
        // The app asks for the password twice, as an entry and a confirmation, each through its
        // own dialog.
        type(first);
        type(again);
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    /** Confirms the latest dialog and waits for the background task's toast. */
    static void runTask(int toast) {
        runTask(ToolsTest::ok, toast);
    }

    /** Does the step that starts a background task and waits for its toast. */
    static void runTask(Runnable step, int toast) {
        // Clearing the recorded toasts first keeps a toast from an earlier step from satisfying
        // this wait.
        ShadowToast.reset();
        step.run();
        String expected = RuntimeEnvironment.getApplication().getString(toast);
        AppStart.waitUntil(() -> ShadowToast.showedToast(expected));
        assertTrue(ShadowToast.showedToast(expected));
    }

    static void choose(int position) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks the item of the latest dialog's list, passing the position as the id too.
        list.performItemClick(null, position, position);
        AppStart.idle(1);
    }

    static List<String> items() {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    /** In the in-app file picker, opened on "/", goes down to a new folder of the app's files and saves there. */
    static File saveHere(Activity activity) {
        File folder = new File(activity.getFilesDir(), "backup");
        // mkdirs returns false for a folder that already exists, so each call needs it absent; the
        // deletion test removes it between calls.
        assertTrue(folder.mkdirs());
        // Iterating a Path yields its name elements without the root, and each one is tapped in
        // turn. For /…/files/backup that is every folder name down to "backup", then null saves
        // there.
        for (java.nio.file.Path part : folder.toPath()) {
            pick(part.toString());
        }
        pick(null);
        return folder;
    }

    /** Taps the entry of the in-app file picker with this name, or "save to this folder" for null. */
    static void pick(String name) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            FileEntry entry = (FileEntry) list.getItemAtPosition(i);
            // A null name matches the entry with no file, which stands for saving in the folder
            // now shown. A name matches the entry whose getName equals it.
            if (name == null ? entry.getFile() == null : name.equals(entry.getName())) {
                list.performItemClick(null, i, i);
                AppStart.idle(1);
                return;
            }
        }
        // Reached when no entry in the listing matches, so a missing file fails the test at once.
        throw new AssertionError("no entry " + name);
    }

    static String message() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static String dialogLabel() {
        // The label is the first child of the layout holding the dialog's text field.
        ViewGroup layout = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).getParent();
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first view of the
     * type or null.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The labels of the day the daily calendar shows. */
    static String dayLabels(Activity calendar) {
        View day = ((GridView) calendar.findViewById(R.id.DYC_GridView_Day)).getChildAt(0);
        // Gives "" while the grid has no child yet, so a waitUntil on the labels keeps polling
        // instead of failing.
        return day == null ? "" : Arrays.toString(((DayView) day).getDetailsCanvas().getDayData().getLabels());
    }

    // ---- data of the user's own, and what the app stored ----

    /** A group "Club" as the group screen stores it, with a yearly schedule "Practice" on month-day mmdd and an alarm. */
    static void addClub(Activity activity, int mmdd) {
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(1);
        // Inserts the group's own row through the app's DAO so it is stored as the group screen
        // stores it.
        dao.insertCalendar(1, 0, 0, "", "", 0, "Club", "Club", 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0,
                0, 0, 1, 0, "Club", "Club", "Club", "Club", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
        dao.close();
        addSchedule("Practice", 2415021, 2488434, mmdd, 100);
    }

    static void addSchedule(String name, int from, int to, int mmdd, int alarm) {
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(1);
        // The month-day goes into two columns as both start and end of the yearly match. The alarm
        // value is passed through, and the tests pass 100 where they later expect an armed alarm.
        dao.insertCalendar(1, 0, 0, "", "", 0, "Club", name, from, to, 11, mmdd, mmdd, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0,
                0, 0, 0, name, name, name, name, "", "", 0, 0, alarm, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
        dao.close();
    }

    static void execute(String sql, String arg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("stc.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Changes the database directly, outside the app, so that only a restore can undo the
        // change.
        db.execSQL(sql, new Object[] {arg});
        db.close();
    }

    /** The user's rows (level 1) with every column but the row id, version and update stamp. */
    static List<String> rows(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("stc.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Ordering by calendars_code keeps the lists comparable between the snapshot and the
        // restored database.
        Cursor c = db.rawQuery("select * from calendars_tbl where calendars_level = 1 order by calendars_code", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int k = 0; k < c.getColumnCount(); k++) {
                // These columns are left out because they can differ between the saved and the
                // restored rows; a blob column is written as "blob" rather than as its content.
                if (!c.getColumnName(k).matches("version|last_update_date|last_update_time")) {
                    row.append(c.getColumnName(k)).append('=').append(c.getType(k) == Cursor.FIELD_TYPE_BLOB ? "blob" : c.getString(k)).append(' ');
                }
            }
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    private static List<String> codes(Context context) {
        List<String> codes = new ArrayList<>();
        for (String row : rows(context)) {
            // Takes the value after " calendars_code=" up to the next space; for "…
            // calendars_code=Old …" it gives "Old".
            codes.add(row.replaceAll(".* calendars_code=(\\S+) .*", "$1"));
        }
        return codes;
    }

    /** The armed alarm of the schedule with this code, or null. */
    static ScheduledAlarm alarmFor(String code) {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("stc.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select rowid from calendars_tbl where calendars_code = ?", new String[] {code});
        // The row id is matched against each alarm's PendingIntent request code below. It is -1
        // when no row has that code.
        int rowId = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        db.close();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == rowId) {
                return alarm;
            }
        }
        return null;
    }
}
