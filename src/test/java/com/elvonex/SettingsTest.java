/*
 * Drives the settings activity under Robolectric as a user would. Each test launches the calendar
 * through AppStart and opens settings from its menu. It then switches to edit mode and works the
 * spinners, colour pickers, input dialogs and buttons. Results are checked in the visible texts,
 * in the default shared preferences and directly in the app's SQLite database. Every helper that
 * acts on the screen ends with AppStart.idle(1), so posted work has run before the next assertion.
 * Results reach the calendar only through back, which also resumes it.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen (request 4 from the menu): its modes, checks, permission rows, consent reset and saving. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A spinner pick is reported after layout, as on a device (Robolectric else reports it inside setSelection). */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** The database helper is a process-wide singleton; each test has its own data directory. */
    @Before
    public void freshDatabase() {
        AppStart.newProcess();
    }

    /**
     * Clears the property set in realSpinners, so test classes run later in the same JVM get
     * Robolectric's default spinner reporting again.
     */
    @AfterClass
    public static void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * AppStart.follow returns the activity the calendar started from that menu item, so the caller
     * gets the settings screen itself to act on.
     */
    private static Activity open(Activity calendar) {
        shadowOf(calendar).clickMenuItem(R.id.action_main_settings);
        return AppStart.follow(calendar);
    }

    /**
     * Settings opens in view mode, where only texts are shown. Tapping Edit is needed before the
     * spinners, Default and Execution appear, as the first test checks.
     */
    private static Activity openInEdit(Activity calendar) {
        Activity settings = open(calendar);
        tap(settings, R.id.ST_CommonButton_Edit_Button);
        return settings;
    }

    /** Hands the settings' result back to the calendar, which then resumes as Android does. */
    private static void back(Activity calendar, Activity settings) {
        AppStart.returnResult(calendar, settings);
        // onResume is protected, hence the reflective call. The calendar applies the returned
        // settings when it resumes, and the locale assertion after back depends on this step.
        ReflectionHelpers.callInstanceMethod(calendar, "onResume");
        AppStart.idle(1);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.idle(1);
    }

    private static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // With the real-spinner property, the selection listener fires only after layout, so this
        // idle lets it run before anything reads the outcome.
        AppStart.idle(1);
    }

    /** Taps a colour set and picks item i of the ColorSetPicker it opens. */
    private static void pickColour(Activity a, int id, int i) {
        tap(a, id);
        // The picker is the latest dialog. The first child of its view is the grid of colour sets,
        // and item i is clicked with i as both position and id. In the tests, item 4 gives
        // "Greens" and item 1 gives "Blues".
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((GridView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).performItemClick(null, i, i);
        AppStart.idle(1);
    }

    /**
     * Presses the positive button of whichever dialog opened last.
     */
    private static void okLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the value stored under the key's resource string from the default shared preferences,
     * or null when nothing was ever saved under it.
     */
    private static String pref(int key) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(key), null);
    }

    /**
     * Counts holiday rows (level 0, holiday_flg 1) of one area and language straight from stc.db,
     * opened read-only beside the app's own helper.
     */
    private static int holidays(Activity a, String area, String language) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("stc.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select count(*) from calendars_tbl where calendars_level = 0 and holiday_flg = 1"
                + " and calendars_area = ? and calendars_language = ?", new String[] {area, language});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        db.close();
        return count;
    }

    @Test
    public void viewModeShowsTextsEditShowsPickersAndDefaultSettingsResetThem() {
        Activity settings = open(AppStart.launch());
        CommonTitle title = settings.findViewById(R.id.ST_Common_Title);
        assertEquals("View", title.getCommandText());
        assertTrue(shown(settings, R.id.ST_EditText_Start_Day_of_Week_Setting));
        assertFalse(shown(settings, R.id.ST_Spinner_Start_Day_of_Week_Setting));
        assertFalse(shown(settings, R.id.ST_CommonButton_Execution_Button));

        tap(settings, R.id.ST_CommonButton_Edit_Button);
        assertEquals("Edit", title.getCommandText());
        assertTrue(shown(settings, R.id.ST_Spinner_Start_Day_of_Week_Setting));
        assertFalse(shown(settings, R.id.ST_EditText_Start_Day_of_Week_Setting));
        assertTrue(shown(settings, R.id.ST_CommonButton_Default_Setting_Button));
        assertTrue(shown(settings, R.id.ST_CommonButton_Execution_Button));

        // Moves the start day to position 3 and the Sunday set to Greens, so that Default has
        // something to reset: it brings position 0 and "Reds" back.
        pick(settings, R.id.ST_Spinner_Start_Day_of_Week_Setting, 3);
        pickColour(settings, R.id.ST_TextView_Sunday_Color_Set, 4);
        assertEquals("Greens", text(settings, R.id.ST_TextView_Sunday_Color_Set));
        assertEquals("ColorSetGreens", text(settings, R.id.ST_TextView_Hidden_Sunday_Color_Set_Code));

        tap(settings, R.id.ST_CommonButton_Default_Setting_Button);
        assertEquals(0, ((Spinner) settings.findViewById(R.id.ST_Spinner_Start_Day_of_Week_Setting)).getSelectedItemPosition());
        assertEquals("Reds", text(settings, R.id.ST_TextView_Sunday_Color_Set));
        assertEquals("ColorSetReds", text(settings, R.id.ST_TextView_Hidden_Sunday_Color_Set_Code));
    }

    @Test
    public void userNameOverThirtyCharactersIsRefusedAndThirtyIsSaved() {
        Activity settings = openInEdit(AppStart.launch());
        tap(settings, R.id.ST_EditText_User_Name);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is the second child of the input dialog's view; OK copies its text into
        // the user name field.
        EditText field = (EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(1);
        field.setText("x".repeat(31));
        okLatestDialog();
        // The 31-character name is refused on Execution: the field keeps it, the message line
        // explains the limit and the activity stays open.
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        assertEquals("x".repeat(31), text(settings, R.id.ST_EditText_User_Name));
        assertTrue(text(settings, R.id.ST_TextView_Message).startsWith("Enter the user name within 30 characters."));
        assertFalse(settings.isFinishing());

        ((EditText) settings.findViewById(R.id.ST_EditText_User_Name)).setText("x".repeat(30));
        // Thirty characters pass. Saving ends by finishing the activity, which waitUntil polls for
        // before the preference is read.
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        AppStart.waitUntil(settings::isFinishing);
        assertEquals("x".repeat(30), pref(R.string.setting_application_user_key));
    }

    @Test
    public void executionSavesReseedsHolidaysAndTheCalendarsFollow() {
        Activity daily = AppStart.launch();
        Activity settings = openInEdit(daily);
        // Spinner positions map to stored values as the assertions below show. Language 1 becomes
        // "Japanese", locale 1 becomes "Japan", start day 1 becomes "2", initial calendar 0
        // becomes "Monthly", hour 6 becomes "06" and temperature unit 1 becomes "°F".
        pick(settings, R.id.ST_Spinner_Language_Setting, 1);
        pick(settings, R.id.ST_Spinner_Locale_Setting, 1);
        pick(settings, R.id.ST_Spinner_Start_Day_of_Week_Setting, 1);
        pick(settings, R.id.ST_Spinner_Initial_Calendar_Setting, 0);
        pick(settings, R.id.ST_Spinner_Start_Hour_of_Day_Setting, 6);
        pick(settings, R.id.ST_Spinner_Default_Temperature_Unit_Setting, 1);
        pickColour(settings, R.id.ST_TextView_Sunday_Color_Set, 1);
        pickColour(settings, R.id.ST_TextView_Band_Color_Set, 6);
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        AppStart.waitUntil(settings::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("Japanese", pref(R.string.setting_language_key));
        assertEquals("Japan", pref(R.string.setting_locale_key));
        assertEquals("2", pref(R.string.setting_strdayweek_key));
        assertEquals("Monthly", pref(R.string.setting_initial_calendar_key));
        assertEquals("06", pref(R.string.setting_strhourday_key));
        assertEquals("\u00b0F", pref(R.string.setting_default_temperature_unit_key));
        assertEquals("ColorSetBlues", pref(R.string.setting_sunday_color_set_key));
        assertEquals("ColorSetBlues", pref(R.string.setting_band_color_set_key));
        // Saving reseeds the holiday rows: the chosen area and language gain rows and the former
        // US English ones are left with none.
        assertTrue(holidays(settings, "JP", "ja") > 0);
        assertEquals(0, holidays(settings, "US", "en"));

        back(daily, settings);
        // After the result is handed back and the calendar resumes, its configuration carries the
        // Japanese language.
        assertEquals("ja", daily.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A new launch opens the monthly calendar because "Monthly" was saved as the initial
        // calendar.
        Activity monthly = AppStart.launch();
        assertEquals(MonthlyActivity.class, monthly.getClass());
        ViewGroup week = monthly.findViewById(R.id.MKC_GridView_Week);
        // In the week grid, cell 1 must keep the default black text, while cell 7 takes the blue
        // of the Blues set picked for Sunday.
        TextView first = week.getChildAt(1).findViewById(R.id.DW_TextView_Weekday_Name);
        TextView sunday = week.getChildAt(7).findViewById(R.id.DW_TextView_Weekday_Name);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.BLUE, sunday.getCurrentTextColor());
    }

    @Test
    public void confirmationModeShowsTheEntriesBeforeSaving() {
        Activity daily = AppStart.launch();
        Activity settings = openInEdit(daily);
        // Position 1 of the confirmation mode spinner is stored as "Confirmable"; it takes effect
        // on the next visit to settings.
        pick(settings, R.id.ST_Spinner_Maintenance_Confirmation_Mode_Setting, 1);
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        AppStart.waitUntil(settings::isFinishing);
        assertEquals("Confirmable", pref(R.string.setting_maintenance_confirmation_mode_key));
        back(daily, settings);

        settings = openInEdit(daily);
        ((EditText) settings.findViewById(R.id.ST_EditText_User_Name)).setText("Hanako");
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        // In confirmable mode the first Execution only switches the screen to the confirmation
        // state. It shows texts instead of spinners and the CM_INFO_0040 message, and the user
        // name preference keeps its earlier "User".
        assertEquals("Confirmation", text(settings, R.id.ST_TextView_Hidden_ConfirmMode));
        assertEquals(settings.getString(R.string.CM_INFO_0040), text(settings, R.id.ST_TextView_Message));
        assertFalse(shown(settings, R.id.ST_Spinner_Start_Day_of_Week_Setting));
        assertTrue(shown(settings, R.id.ST_EditText_Start_Day_of_Week_Setting));
        assertFalse(settings.isFinishing());
        assertEquals("User", pref(R.string.setting_application_user_key));

        // The second Execution, from the confirmation state, performs the save and finishes the
        // activity.
        tap(settings, R.id.ST_CommonButton_Execution_Button);
        AppStart.waitUntil(settings::isFinishing);
        assertEquals("Hanako", pref(R.string.setting_application_user_key));
    }

    @Test
    public void permissionRowsAskForTheGrantOrTheSystemScreen() {
        Activity settings = openInEdit(AppStart.launch());
        ShadowActivity shadow = shadowOf(settings);
        // Picking 1 and then 0 makes the pick of 0 a change of selection, so its listener runs and
        // raises the confirmation dialog.
        pick(settings, R.id.ST_Spinner_Use_Device_Calendar_Setting, 1);
        pick(settings, R.id.ST_Spinner_Use_Device_Calendar_Setting, 0);
        okLatestDialog();
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_CALENDAR, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. The request code 102 pairs
        // this answer with the calendar row, which stores "1" as its authority.
        settings.onRequestPermissionsResult(102, shadow.getLastRequestedPermission().requestedPermissions, new int[] {0});
        assertEquals("1", pref(R.string.setting_device_calendar_authority_key));

        // The notification row stays hidden until the exact-alarm authority is held.
        assertFalse(shown(settings, R.id.ST_Spinner_Use_Notification_Setting));
        pick(settings, R.id.ST_Spinner_Use_Alarm_Notice_Setting, 0);
        okLatestDialog();
        // For exact alarms the app starts the system settings screen for a result rather than
        // asking for a runtime grant.
        ShadowActivity.IntentForResult exactAlarms = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, exactAlarms.intent.getAction());
        // The shadow must report exact alarms as allowed before the result returns; the app stores
        // "1" and shows the notification and alarm rows only then.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadow.receiveResult(exactAlarms.intent, Activity.RESULT_OK, null);
        AppStart.idle(1);
        assertEquals("1", pref(R.string.setting_alarm_reminder_authority_key));
        assertTrue(shown(settings, R.id.ST_Spinner_Use_Notification_Setting));
        assertTrue(shown(settings, R.id.ST_Spinner_Use_Alarm_Setting));

        pick(settings, R.id.ST_Spinner_Use_Notification_Setting, 0);
        okLatestDialog();
        // Notifications use a runtime request with code 105; the grant below is routed by that
        // code.
        assertEquals(105, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadow.getLastRequestedPermission().requestedPermissions[0]);
        settings.onRequestPermissionsResult(105, shadow.getLastRequestedPermission().requestedPermissions, new int[] {0});
        assertEquals("1", pref(R.string.setting_notice_reminder_authority_key));

        pick(settings, R.id.ST_Spinner_Use_Alarm_Setting, 0);
        okLatestDialog();
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The overlay row also goes through a system screen, and the shadow must allow overlays
        // before its result arrives.
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals("1", pref(R.string.setting_overlay_window_authority_key));
    }

    @Test
    public void resetConsentClearsTheConsentStatusAfterConfirming() {
        Activity settings = openInEdit(AppStart.launch());
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(settings);
        // The status is set through a static call, so it outlives this activity and is restored in
        // finally.
        ConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        try {
            // updateLayoutForMode hides the consent rows in every mode; the handler is reached through the button.
            settings.findViewById(R.id.ST_CommonButton_UMP_Consent_Status_Reset).performClick();
            AppStart.idle(1);
            // After the click the status already reads UNKNOWN and the warning ST_WARN_0010 is
            // showing; its OK then leads to a dialog with ST_INFO_0010.
            assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consent.getConsentStatus());
            assertEquals(settings.getString(R.string.ST_WARN_0010), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            okLatestDialog();
            assertEquals(settings.getString(R.string.ST_INFO_0010), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        } finally {
            // Puts the shared status back so later tests do not start with a consent status left
            // by this one.
            ConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        }
    }
}
