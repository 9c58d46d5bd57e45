/*
 * Checks the permission prompts that follow the first load, the device calendar's events in the
 * weekly view, and the placing of the ad banner once consent is given. A ContentProvider
 * registered under the CalendarContract authority serves calendar 1 and a static event list that a
 * test fills with add, so events can appear between two loads. Answers from system screens are
 * handed back with receiveResult, and each stored choice is read from the default shared
 * preferences as "1" or "0".
 */
package com.elvonex;

import static com.elvonex.CalendarActionsTest.dialog;
import static com.elvonex.CalendarActionsTest.pick;
import static com.elvonex.CalendarActionsTest.press;
import static com.elvonex.CalendarViewsTest.adapter;
import static com.elvonex.CalendarViewsTest.day;
import static com.elvonex.CalendarViewsTest.jump;
import static com.elvonex.CalendarViewsTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The permission prompts, the device calendar's events and the banner of the calendar screens. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDeviceTest {

    @Before
    public void newProcess() {
        // Before each test, the static app state from the previous test is cleared, as for a fresh
        // process.
        AppStart.newProcess();
    }

    static String setting(int key) {
        // Keys are string resources; the stored string is returned, or null when nothing was
        // stored under the key.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(RuntimeEnvironment.getApplication().getString(key), null);
    }

    static String title(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Hands the answer of the system screen back and waits for the reload it brings. */
    static void answer(Activity a, Intent request, int grid) {
        // The result code is always RESULT_CANCELED. The granted state is set on the shadows
        // beforehand, so what the app stores follows that state and not the code.
        ListAdapter before = adapter(a, grid);
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        loaded(a, grid, before);
    }

    @Test
    public void permissionPromptsAfterARefreshStoreAcceptedAndSkippedSettings() {
        int grid = R.id.DYC_GridView_Hour;
        Activity daily = loaded(AppStart.launch(), grid, null);
        // The device calendar prompt comes first, and its positive button asks for the calendar
        // permissions with request code 102.
        press(dialog(title(R.string.dialog_device_calendar_authority_title)), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(daily).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CALENDAR));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ListAdapter before = adapter(daily, grid);
        // The permissions are granted on the shadow before the callback is called by hand; a new
        // int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every entry.
        daily.onRequestPermissionsResult(102, request.requestedPermissions, new int[request.requestedPermissions.length]);
        loaded(daily, grid, before);
        assertEquals("1", setting(R.string.setting_device_calendar_authority_key));

        // Next comes the exact-alarm prompt, which starts the system settings screen for request
        // code 103; the answer is handed back only after exact alarms have been allowed on the
        // shadow.
        press(dialog(title(R.string.dialog_alarm_authority_title)), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult alarms = shadowOf(daily).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, alarms.intent.getAction());
        assertEquals(103, alarms.requestCode);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        answer(daily, alarms.intent, grid);
        assertEquals("1", setting(R.string.setting_alarm_reminder_authority_key));

        // Skipping the notifications prompt tells that they stay off, then the next prompt follows.
        press(dialog(title(R.string.dialog_notification_authority_title)), DialogInterface.BUTTON_NEGATIVE);
        // The second dialog carries the same title as the prompt, and after it the notification
        // setting holds 0, not 1.
        press(dialog(title(R.string.dialog_notification_authority_title)), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", setting(R.string.setting_notice_reminder_authority_key));

        // The overlay prompt is the last one, with request code 105; once it is answered, no
        // dialog is left showing.
        press(dialog(title(R.string.dialog_overlay_authority_title)), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult overlay = shadowOf(daily).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(105, overlay.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        answer(daily, overlay.intent, grid);
        assertEquals("1", setting(R.string.setting_overlay_window_authority_key));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device calendar: calendar 1 and the events added to it. */
    public static final class DeviceCalendar extends ContentProvider {
        /**
         * Static so that the test and the provider instance Robolectric builds share it; it
         * outlives a test, so a test that uses it clears it first. Each row follows COLUMNS.
         */
        static final List<Object[]> EVENTS = new ArrayList<>();
        static final List<String> COLUMNS = Arrays.asList("_id", "calendar_id", "title", "dtstart", "dtend", "allDay");

        /**
         * Months run 1 to 12 and are turned into Calendar's zero-based months, and clear() zeroes
         * the seconds and milliseconds. So add(7, "Dentist", 2024, 11, 26, 10) starts exactly at
         * 10:00 local time, ends 3,600,000 ms later and is not all-day.
         */
        static long add(long id, String title, int year, int month, int day, int hour) {
            Calendar start = Calendar.getInstance();
            start.clear();
            start.set(year, month - 1, day, hour, 0);
            EVENTS.add(new Object[] {id, 1, title, start.getTimeInMillis(), start.getTimeInMillis() + 3600000L, 0});
            return start.getTimeInMillis();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The calendars query gets one row, calendar 1. A projection whose first column is
            // _count gets the number of events, and any other query gets event rows.
            if (uri.equals(CalendarContract.Calendars.CONTENT_URI)) {
                cursor.addRow(new Object[] {1L});
            } else if (projection[0].equals("_count")) {
                cursor.addRow(new Object[] {EVENTS.size()});
            } else {
                for (Object[] event : EVENTS) {
                    // When the selection filters on _id, only the event whose id equals the last
                    // selection argument is returned; otherwise every event is.
                    if (!selection.contains("_id = ?") || event[0].toString().equals(args[args.length - 1])) {
                        Object[] row = new Object[projection.length];
                        for (int k = 0; k < projection.length; k++) {
                            // Requested columns are matched by name against COLUMNS, and a column
                            // the fake does not know is left null.
                            row[k] = COLUMNS.contains(projection[k]) ? event[COLUMNS.indexOf(projection[k])] : null;
                        }
                        cursor.addRow(row);
                    }
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the hour cell of the date (yyyyMMdd) and time (hhmm) in the weekly view. */
    static AlertDialog tapHour(Activity weekly, String date, int time) {
        // As with the day tap, the scan runs from the end. A cell must match both the date and the
        // time given as hhmm, for example 1000 for 10:00.
        GridView view = weekly.findViewById(R.id.WKC_GridView_Hour);
        for (int i = view.getAdapter().getCount() - 1; i >= 0; i--) {
            DayInfo info = (DayInfo) view.getAdapter().getItem(i);
            if (DateUtil.formatDateKey(DateUtil.julianToCalendar(info.getJulianDay())).equals(date) && info.getTime() == time) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, 0);
                AppStart.idle(1);
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(date + " " + time);
    }

    @Test
    public void deviceCalendarEventsShowAndAreOpenedAndAddedThroughTheirIntents() {
        // EVENTS is static, so it is emptied first. The provider is then registered under the
        // calendar authority the app queries, and both calendar permissions are granted before
        // launch.
        DeviceCalendar.EVENTS.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        long dentist = DeviceCalendar.add(7, "Dentist", 2024, 11, 26, 10);
        int grid = R.id.WKC_GridView_Hour;
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        Activity weekly = CalendarViewsTest.tab(daily, R.id.CH_TextView_Tab_Weekly, grid);
        jump(weekly, grid, 2024, 11, 26);
        assertEquals("26|Dentist|", day(weekly, R.id.WKC_GridView_Day, "20241126"));

        // Tapping the 10:00 cell of the event's day offers the event by title. Picking it starts a
        // chooser for request code 1002 that wraps a view intent of event 7, with its start and an
        // end one hour later.
        pick(tapHour(weekly, "20241126", 1000), "Dentist");
        ShadowActivity.IntentForResult open = shadowOf(weekly).getNextStartedActivityForResult();
        assertEquals(1002, open.requestCode);
        Intent view = open.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://com.android.calendar/events/7"), view.getData());
        assertEquals(dentist, view.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(dentist + 3600000L, view.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        shadowOf(weekly).receiveResult(open.intent, Activity.RESULT_CANCELED, null);

        // An empty noon cell offers adding. Its insert intent, for request code 2002, is not
        // all-day and covers the hour of the cell.
        pick(tapHour(weekly, "20241127", 1200), "Add to device calendar");
        ShadowActivity.IntentForResult add = shadowOf(weekly).getNextStartedActivityForResult();
        assertEquals(2002, add.requestCode);
        Intent insert = add.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertFalse(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true));
        // The calendar's app saves the event; back from it, the calendar shows the new event.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(weekly);
        long lunch = DeviceCalendar.add(8, "Lunch", 2024, 11, 27, 12);
        // Times are compared in whole seconds, dividing by 1000, so milliseconds in the extras do
        // not matter; the end is 3600 s after the start.
        assertEquals(lunch / 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 1000);
        assertEquals(lunch / 1000 + 3600, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) / 1000);
        ListAdapter before = adapter(weekly, grid);
        shadowOf(weekly).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(weekly);
        loaded(weekly, grid, before);
        assertEquals("27|Lunch|", day(weekly, R.id.WKC_GridView_Day, "20241127"));

        // With the device calendar setting off, its events are not shown.
        CalendarViewsTest.setting(R.string.setting_device_calendar_authority_key, "0");
        // Moving a week ahead and back forces two reloads, which read the stored setting afresh,
        // so the earlier Dentist event disappears too.
        CalendarViewsTest.tapAndLoad(weekly, R.id.CH_ImageView_Next_Button, grid);
        CalendarViewsTest.tapAndLoad(weekly, R.id.CH_ImageView_Previous_Button, grid);
        assertEquals("26|", day(weekly, R.id.WKC_GridView_Day, "20241126"));
    }

    @Test
    public void bannerIsPlacedOnceConsentIsGiven() {
        // Consent starts as required. The finally block sets it back to not required, so later
        // tests in the same JVM do not start with consent required.
        ConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        try {
            Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                    UserMessagingPlatform.getConsentInformation(daily).getConsentStatus());
            LinearLayout phone = daily.findViewById(R.id.DYC_LinearLayout_For_Advertisement_Phone);
            LinearLayout tablet = daily.findViewById(R.id.DYC_LinearLayout_For_Advertisement_Tablet);
            // Exactly one of the phone and tablet containers is visible and the other is gone; the
            // visible one holds a single AdView.
            LinearLayout shown = phone.getVisibility() == View.VISIBLE ? phone : tablet;
            assertEquals(View.GONE, (shown == phone ? tablet : phone).getVisibility());
            assertEquals(1, shown.getChildCount());
            assertTrue(shown.getChildAt(0) instanceof AdView);
        } finally {
            ConsentInformation.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        }
    }
}
