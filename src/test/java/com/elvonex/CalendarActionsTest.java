/*
 * Exercises the day-action dialog of a tapped calendar cell and the options menu of the calendar
 * screens, built on AppStart and the view helpers of CalendarViewsTest. Each test launches a fresh
 * app, jumps to a date, then taps cells or menu items. The static helpers read the dialog shown
 * last, pick its entries by label, and check the next screen started for a result by class and
 * request code. Screens opened for a result are built with AppStart.follow and answered with
 * returnResult while the calendar is paused, and a new grid adapter marks that the calendar
 * reloaded.
 */
package com.elvonex;

import static com.elvonex.CalendarViewsTest.MONTH_GRID;
import static com.elvonex.CalendarViewsTest.adapter;
import static com.elvonex.CalendarViewsTest.day;
import static com.elvonex.CalendarViewsTest.jump;
import static com.elvonex.CalendarViewsTest.loaded;
import static com.elvonex.CalendarViewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The day-action dialog of a tapped cell and the menu of the calendar screens. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActionsTest {

    @Before
    public void newProcess() {
        // Runs before every test, so the database helper and FileProvider roots left by the
        // previous test's app do not carry over into this one.
        AppStart.newProcess();
    }

    /** The list dialog shown last, which must have the title. */
    static AlertDialog dialog(String title) {
        // The dialog Robolectric recorded last is the one checked, so it must be read before
        // anything else opens a dialog; a different title fails, and so does the cast if that
        // dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static List<String> items(AlertDialog dialog) {
        ListAdapter list = ((ListView) shadowOf(dialog).getView()).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItem(i).toString());
        }
        return items;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppStart.idle(1);
    }

    static void pick(AlertDialog dialog, String item) {
        // The first entry whose label matches exactly is chosen; a missing label gives -1, and the
        // assertion fails with the label as its message.
        int position = items(dialog).indexOf(item);
        assertTrue(item, position >= 0);
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, position, position);
        AppStart.idle(1);
    }

    /** Taps the cell of the date (yyyyMMdd) in the grid and returns the dialog of its actions. */
    static AlertDialog tap(Activity a, int grid, String date) {
        GridView view = a.findViewById(grid);
        // Scanning from the end taps the last cell with the date, so an earlier cell in the same
        // row with the same Julian day, such as the week cell, is passed over.
        for (int i = view.getAdapter().getCount() - 1; i >= 0; i--) {
            DayInfo info = (DayInfo) view.getAdapter().getItem(i);
            if (DateUtil.formatDateKey(DateUtil.julianToCalendar(info.getJulianDay())).equals(date)) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, 0);
                AppStart.idle(1);
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(date);
    }

    /** Checks that the screen was started last, for the request code; earlier starts are passed over. */
    static Intent started(Activity from, Class<?> screen, int requestCode) {
        // The first start read from the shadow must name this screen's class and carry the request
        // code.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // Emptying the rest of the queue means a later call sees only starts made after this one;
        // the loop does nothing but poll until the shadow returns null.
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            continue;
        }
        return next.intent;
    }

    @Test
    public void tappingADayOffersItsActionsAndEachOneWorks() {
        Activity monthly = CalendarViewsTest.monthly();
        // 28 November 2024 is Thanksgiving Day among the default locale's holidays, which the
        // schedule list and date information below rely on.
        jump(monthly, MONTH_GRID, 2024, 11, 28);
        AlertDialog actions = tap(monthly, MONTH_GRID, "20241128");
        assertEquals("November 28, 2024", shadowOf(actions).getTitle().toString());
        assertEquals(Arrays.asList("Daily view", "Weekly view", "Schedule list", "Group maintenance",
                "Icon collection maintenance", "Add a new schedule", "Memo pad",
                "Add memo", "Diary pad", "Add diary", "Add to device calendar", "Date information"), items(actions));

        // The schedule list asks first for a group, then for one of its entries; picking
        // Thanksgiving opens the schedule cycle screen for request code 6.
        pick(actions, "Schedule list");
        pick(dialog("Select group"), "Holidays in the United States");
        pick(dialog("Holidays in the United States"), "Thanksgiving Day");
        started(monthly, ScheduleCycleMaintenanceActivity.class, 6);
        // Each further action is reached by tapping the cell again, because the previous pick
        // replaced the action dialog with another dialog or a started screen.
        pick(tap(monthly, MONTH_GRID, "20241128"), "Add a new schedule");
        dialog("Add a new schedule");
        pick(tap(monthly, MONTH_GRID, "20241128"), "Memo pad");
        dialog("Memo pad");
        pick(tap(monthly, MONTH_GRID, "20241128"), "Add memo");
        started(monthly, MemoActivity.class, 8);
        pick(tap(monthly, MONTH_GRID, "20241128"), "Diary pad");
        dialog("Diary pad");
        pick(tap(monthly, MONTH_GRID, "20241128"), "Add diary");
        started(monthly, DiaryActivity.class, 9);

        pick(tap(monthly, MONTH_GRID, "20241128"), "Add to device calendar");
        // Adding to the device calendar starts a chooser for request code 2003, and the intent it
        // wraps is an insert into the calendar provider's events.
        ShadowActivity.IntentForResult chooser = shadowOf(monthly).getNextStartedActivityForResult();
        assertEquals(2003, chooser.requestCode);
        Intent insert = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // The begin time is read back in the default time zone and must fall at midnight of the
        // tapped day, with the event marked all-day.
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("20241128", DateUtil.formatDateKey(begin));
        assertEquals(0, begin.get(Calendar.HOUR_OF_DAY));
        assertTrue(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));

        pick(tap(monthly, MONTH_GRID, "20241128"), "Date information");
        // The message starts with the date and may hold any number of further lines. It must then
        // have an Islamic line for Jumada al-Ula of AH 1446, with day 26 or 27, and it ends with
        // the holiday line.
        assertTrue(shadowOf(dialog("Date information")).getMessage().toString()
                .matches("November 28, 2024\\n(.+\\n)*Islamic > Month Jumada al-Ula\\(05\\)/Day 2[67]/Year AH 1446 .*\\nHoliday > Thanksgiving Day"));

        // The day's group list adds a group, then opens it, and the icon list opens the group's icons.
        pick(tap(monthly, MONTH_GRID, "20241128"), "Group maintenance");
        // The neutral button of the group list starts group maintenance without a chosen group,
        // which is how the test creates one.
        press(dialog("Select group"), DialogInterface.BUTTON_NEUTRAL);
        started(monthly, GroupMaintenanceActivity.class, 5);
        // Pausing the calendar before the group screen is built lets the later
        // callActivityOnResume bring it back, as when a screen returns on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(monthly);
        Activity group = AppStart.follow(monthly);
        ((EditText) group.findViewById(R.id.GM_EditText_GroupName)).setText("Club");
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        // The current adapter is kept because loaded waits for a different adapter object, which
        // is how a reload is told apart from the grid already shown.
        ListAdapter before = adapter(monthly, MONTH_GRID);
        AppStart.returnResult(monthly, group);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(monthly);
        loaded(monthly, MONTH_GRID, before);
        pick(tap(monthly, MONTH_GRID, "20241128"), "Group maintenance");
        pick(dialog("Select group"), "Club");
        started(monthly, GroupMaintenanceActivity.class, 5);
        assertEquals("Club", text(AppStart.follow(monthly), R.id.GM_EditText_GroupName));
        pick(tap(monthly, MONTH_GRID, "20241128"), "Icon collection maintenance");
        pick(dialog("Select group"), "Club");
        started(monthly, IconCollectionActivity.class, 13);

        // The weekly action finishes the monthly screen and opens the week of the tapped day,
        // which starts on Sunday 24 November.
        pick(tap(monthly, MONTH_GRID, "20241128"), "Weekly view");
        assertTrue(monthly.isFinishing());
        Activity weekly = loaded(AppStart.follow(monthly), R.id.WKC_GridView_Hour, null);
        assertEquals("20241124", CalendarViewsTest.firstDay(weekly, R.id.WKC_GridView_Day));
        // The daily view opens on the day tapped in the weekly view, the 27th, not on the 28th
        // that the calendar was jumped to.
        pick(tap(weekly, R.id.WKC_GridView_Day, "20241127"), "Daily view");
        Activity daily = loaded(AppStart.follow(weekly), R.id.DYC_GridView_Hour, null);
        assertEquals("November 27, 2024", text(daily, R.id.CH_EditText_TargetDate));
    }

    @Test
    public void aMemoAddedOnADayShowsThereWhenItsScreenReturns() {
        Activity monthly = CalendarViewsTest.monthly();
        jump(monthly, MONTH_GRID, 2024, 11, 28);
        pick(tap(monthly, MONTH_GRID, "20241128"), "Add memo");
        started(monthly, MemoActivity.class, 8);
        // The calendar pauses while the memo screen is in front, and resumes when it returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(monthly);
        Activity memo = AppStart.follow(monthly);
        ((EditText) memo.findViewById(R.id.MM_EditText_Title)).setText("Buy milk");
        ((EditText) memo.findViewById(R.id.MM_EditText_Entry_Contents)).setText("Two litres");
        memo.findViewById(R.id.MM_CommonButton_Bottom_Execution_Button).performClick();
        AppStart.waitUntil(memo::isFinishing);
        ListAdapter before = adapter(monthly, MONTH_GRID);
        AppStart.returnResult(monthly, memo);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(monthly);
        loaded(monthly, MONTH_GRID, before);
        assertEquals("November 2024", text(monthly, R.id.CH_TextView_YearMonth));
        // The cell shows its day number, the holiday name and then the memo title, followed by the
        // holiday mark.
        assertEquals("28|Thanksgiving Day|Buy milk|holiday", day(monthly, MONTH_GRID, "20241128"));
        pick(tap(monthly, MONTH_GRID, "20241128"), "Memo pad");
        assertEquals(1, items(dialog("Memo pad")).size());
        assertTrue(items(dialog("Memo pad")).get(0).contains("Buy milk"));
        pick(dialog("Memo pad"), items(dialog("Memo pad")).get(0));
        started(monthly, MemoActivity.class, 8);
    }

    static void menu(Activity a, int item) {
        // Clearing the recorded dialogs makes sure any dialog read after the click was shown by
        // this menu item and not left over from an earlier step.
        ShadowDialog.reset();
        shadowOf(a).clickMenuItem(item);
        AppStart.idle(1);
    }

    @Test
    public void menuItemsOpenTheirDialogsAndScreens() {
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        jump(daily, R.id.DYC_GridView_Hour, 2024, 11, 28);
        // After the positive button of a topic's message, the Guidance list is again the dialog
        // shown last.
        menu(daily, R.id.action_guidance);
        pick(dialog("Guidance"), "Sub calendar");
        press(dialog("Sub calendar"), DialogInterface.BUTTON_POSITIVE);
        // Leaving the guidance goes to the menu dialog, whose items do what the menu's do.
        dialog("Guidance").cancel();
        AppStart.idle(1);
        pick(dialog("Menu"), "Version information");
        pick(dialog("Version information"), "Version");
        assertTrue(shadowOf(dialog("Version")).getMessage().toString().startsWith(daily.getString(R.string.app_name)));

        menu(daily, R.id.action_main_settings);
        // Settings use request code 4. Group maintenance uses 5, both for a new group and for an
        // existing one such as Observances, and schedule cycles use 6.
        started(daily, SettingActivity.class, 4);
        menu(daily, R.id.action_group_maintenance);
        press(dialog("Select group"), DialogInterface.BUTTON_NEUTRAL);
        started(daily, GroupMaintenanceActivity.class, 5);
        menu(daily, R.id.action_group_maintenance);
        pick(dialog("Select group"), "Observances");
        started(daily, GroupMaintenanceActivity.class, 5);
        menu(daily, R.id.action_schedule_cycle_maintenance);
        pick(dialog("Select group"), "Holidays in the United States");
        pick(dialog("Holidays in the United States"), "Christmas Day");
        started(daily, ScheduleCycleMaintenanceActivity.class, 6);
        menu(daily, R.id.action_icon_collection_maintenance);
        // The group list for icon collections is empty here, although group maintenance offered
        // Observances just before.
        assertEquals(new ArrayList<String>(), items(dialog("Select group")));
        menu(daily, R.id.action_memo_pad);
        dialog("Memo pad");
        menu(daily, R.id.action_dialy_entry);
        dialog("Diary pad");
        menu(daily, R.id.action_tools);
        started(daily, ToolsActivity.class, 10);
        menu(daily, R.id.action_privacy_policy);
        // The privacy policy is opened with a plain start, not for a result, through a chooser
        // that wraps a view intent of the policy URL resource.
        Intent view = shadowOf(daily).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(daily.getString(R.string.privacy_policy_url), view.getDataString());
        menu(daily, R.id.action_snooze_off);
        // With no snooze set, turning snooze off only shows the toast saying that none was set.
        assertEquals(daily.getString(R.string.snooze_did_not_set), ShadowToast.getTextOfLatestToast());

        // Update reloads the shown period.
        ListAdapter before = adapter(daily, R.id.DYC_GridView_Hour);
        menu(daily, R.id.action_update);
        loaded(daily, R.id.DYC_GridView_Hour, before);
        assertEquals("November 28, 2024", text(daily, R.id.CH_EditText_TargetDate));
        assertFalse(daily.isFinishing());
    }
}
