/*
 * Covers what the daily, weekly and monthly views show for a period, how header buttons, tabs, the
 * date picker and flicks move between periods and views, and how stored settings change them. It
 * also holds the static helpers the other calendar tests share. Settings are written to the
 * default shared preferences before launch, and each step that should reload a grid keeps the
 * grid's adapter and waits until a different one is set. Day cells are read through their DayInfo,
 * as a yyyyMMdd key and a "|"-joined label string.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Seeing a period in the three calendar views and moving between periods and views. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewsTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    static final int MONTH_GRID = R.id.MKC_GridView_Day;

    /** Waits until the grid shows a loaded adapter other than the given one. */
    static Activity loaded(Activity a, int grid, ListAdapter before) {
        // The check is by object identity, so the same adapter refilled does not count, and a null
        // before accepts any adapter. waitUntil returns without failing after about 10 s, so a
        // load that never comes shows up as a later assertion failing.
        AppStart.waitUntil(() -> ((GridView) a.findViewById(grid)).getAdapter() != null
                && ((GridView) a.findViewById(grid)).getAdapter() != before);
        return a;
    }

    static ListAdapter adapter(Activity a, int grid) {
        return ((GridView) a.findViewById(grid)).getAdapter();
    }

    /** Taps the view (a tab, a header button) and waits until the grid has been loaded again. */
    static void tapAndLoad(Activity a, int viewId, int grid) {
        // The adapter is kept before the click, so an adapter set during the click or after it
        // counts as the reload.
        ListAdapter before = adapter(a, grid);
        a.findViewById(viewId).performClick();
        loaded(a, grid, before);
    }

    /** Follows the screen that a tab started and waits for its grid. */
    static Activity tab(Activity from, int tabId, int grid) {
        // A tab finishes the shown screen and starts the other view, which follow builds; null
        // accepts its first adapter.
        from.findViewById(tabId).performClick();
        assertTrue(from.isFinishing());
        return loaded(AppStart.follow(from), grid, null);
    }

    /** Launches the app and opens the monthly view by its tab. */
    static Activity monthly() {
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        return tab(daily, R.id.CH_TextView_Tab_Monthly, MONTH_GRID);
    }

    /** Picks the date (month 1 to 12) in the date picker of the header's date field. */
    static void jump(Activity a, int grid, int year, int month, int day) {
        ListAdapter before = adapter(a, grid);
        // Tapping the date field shows a DatePickerDialog. Its month is zero-based, so month 11 is
        // passed as 10 for November, and the positive button brings the reload that is waited for.
        a.findViewById(R.id.CH_EditText_TargetDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(a, grid, before);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The texts that the day cell of the date (yyyyMMdd) draws, blank ones left out, joined by "|", with "holiday" for a
     * holiday; the week cell before it is passed over.
     */
    static String day(Activity a, int grid, String date) {
        GridView view = a.findViewById(grid);
        String found = null;
        // found is overwritten by each later match, which is how the earlier week cell gives way
        // to the day cell; null comes back when no cell has the date.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            DayInfo info = ((DayView) view.getAdapter().getView(i, null, view)).getDetailsCanvas().getDayData();
            if (DateUtil.formatDateKey(DateUtil.julianToCalendar(info.getJulianDay())).equals(date)) {
                found = "";
                for (String label : info.getLabels()) {
                    // Labels are trimmed, blank ones are skipped and each kept one is followed by
                    // |. So a plain day reads 27| and Thanksgiving reads 28|Thanksgiving
                    // Day|holiday.
                    found += label.trim().length() > 0 ? label.trim() + "|" : "";
                }
                found += info.hasHoliday() ? "holiday" : "";
            }
        }
        return found;
    }

    static String firstDay(Activity a, int grid) {
        // Item 1 is read because item 0 of each row is the week cell, and rows have eight cells.
        return DateUtil.formatDateKey(DateUtil.julianToCalendar(((DayInfo) adapter(a, grid).getItem(1)).getJulianDay()));
    }

    static void setting(int key, String value) {
        // commit writes synchronously, so the value is in place before the next load reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
    }

    @Test
    public void monthlyViewShowsSixWeeksWithTheHolidayOnItsDay() {
        Activity monthly = monthly();
        // November 2024 begins on a Friday, so with Sunday-first weeks the grid starts on 27
        // October. Six rows of a week cell plus seven days make 48 cells and reach 7 December.
        jump(monthly, MONTH_GRID, 2024, 11, 28);
        assertEquals("November 2024", text(monthly, R.id.CH_TextView_YearMonth));
        assertEquals(6 * 8, adapter(monthly, MONTH_GRID).getCount());
        assertEquals("20241027", firstDay(monthly, MONTH_GRID));
        assertEquals("28|Thanksgiving Day|holiday", day(monthly, MONTH_GRID, "20241128"));
        assertEquals("27|", day(monthly, MONTH_GRID, "20241127"));
        assertEquals("7|", day(monthly, MONTH_GRID, "20241207"));
    }

    @Test
    public void aBritishSystemLocaleShowsTheHolidaysOfTheUnitedKingdom() {
        // The en-rGB qualifier changes the system locale before launch, which brings Boxing Day on
        // 26 December.
        RuntimeEnvironment.setQualifiers("en-rGB");
        Activity monthly = monthly();
        jump(monthly, MONTH_GRID, 2024, 12, 26);
        assertEquals("26|Boxing Day|holiday", day(monthly, MONTH_GRID, "20241226"));
    }

    @Test
    public void viewsFollowTheWeekStartMonthStartDayStartAndSubCalendarSettings() {
        // Week start 2 makes Monday the first weekday, and day start 06 makes the first hour cell
        // 600 with 24 cells still shown. Sub calendar 5 adds a Hijri line with day 26 or 27, and
        // month start Today begins the monthly grid with the week of the shown date, Monday 25
        // November.
        setting(R.string.setting_strdayweek_key, "2");
        setting(R.string.setting_strhourday_key, "06");
        setting(R.string.setting_sub_calendar_key, "5");
        setting(R.string.setting_fstdaymntcld_key, "Today");
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        jump(daily, R.id.DYC_GridView_Hour, 2024, 11, 28);
        assertEquals(600, ((DayInfo) adapter(daily, R.id.DYC_GridView_Hour).getItem(0)).getTime());
        assertEquals(24, adapter(daily, R.id.DYC_GridView_Hour).getCount());
        assertTrue(day(daily, R.id.DYC_GridView_Day, "20241128").matches("Hijri: 5/2[67]\\|Thanksgiving Day\\|holiday"));
        Activity monthly = tab(daily, R.id.CH_TextView_Tab_Monthly, MONTH_GRID);
        assertEquals("Monday", adapter(monthly, R.id.MKC_GridView_Week).getItem(1));
        assertEquals("20241125", firstDay(monthly, MONTH_GRID));
    }

    @Test
    public void withEitherLunisolarChoiceTheViewsLoadTheirDaysWithoutALunisolarLine() {
        for (String choice : new String[] {"1", "2"}) {
            // Each pass starts a new process before writing its setting, so the second choice is
            // not read through the first pass's app state.
            AppStart.newProcess();
            setting(R.string.setting_sub_calendar_key, choice);
            Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
            jump(daily, R.id.DYC_GridView_Hour, 2024, 12, 25);
            // The daily day cell has no day number, while weekly and monthly cells start with one.
            assertEquals("Christmas Day|holiday", day(daily, R.id.DYC_GridView_Day, "20241225"));
            Activity weekly = tab(daily, R.id.CH_TextView_Tab_Weekly, R.id.WKC_GridView_Hour);
            assertEquals("25|Christmas Day|holiday", day(weekly, R.id.WKC_GridView_Day, "20241225"));
            Activity monthly = tab(weekly, R.id.CH_TextView_Tab_Monthly, MONTH_GRID);
            assertEquals("1|", day(monthly, MONTH_GRID, "20241201"));
            assertEquals("25|Christmas Day|holiday", day(monthly, MONTH_GRID, "20241225"));
        }
    }

    @Test
    public void tabsSwitchBetweenTheViewsOfTheShownPeriod() {
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        jump(daily, R.id.DYC_GridView_Hour, 2024, 12, 25);
        // In the daily view the year-month field shows the weekday, and 25 December 2024 is a
        // Wednesday.
        assertEquals("Wed", text(daily, R.id.CH_TextView_YearMonth));
        assertEquals("Christmas Day|holiday", day(daily, R.id.DYC_GridView_Day, "20241225"));

        Activity weekly = tab(daily, R.id.CH_TextView_Tab_Weekly, R.id.WKC_GridView_Hour);
        assertEquals(WeeklyActivity.class, weekly.getClass());
        // The week of 25 December starts on Sunday 22 December, and the hour grid has eight
        // columns for each of 24 hours.
        assertEquals("20241222", firstDay(weekly, R.id.WKC_GridView_Day));
        assertEquals("25|Christmas Day|holiday", day(weekly, R.id.WKC_GridView_Day, "20241225"));
        assertEquals(8 * 24, adapter(weekly, R.id.WKC_GridView_Hour).getCount());
        // The weekday names take their colour sets: Sunday and the holiday red, Saturday blue, the others white.
        assertEquals(weekdayColor(weekly, 1), weekdayColor(weekly, 4));
        // Column 1 is Sunday, 4 the Wednesday holiday, 2 and 3 Monday and Tuesday, and 7 Saturday.
        assertNotEquals(weekdayColor(weekly, 1), weekdayColor(weekly, 2));
        assertNotEquals(weekdayColor(weekly, 7), weekdayColor(weekly, 2));
        assertNotEquals(weekdayColor(weekly, 7), weekdayColor(weekly, 1));
        assertEquals(weekdayColor(weekly, 2), weekdayColor(weekly, 3));

        Activity monthly = tab(weekly, R.id.CH_TextView_Tab_Monthly, MONTH_GRID);
        assertEquals("December 2024", text(monthly, R.id.CH_TextView_YearMonth));

        Activity back = tab(monthly, R.id.CH_TextView_Tab_Daily, R.id.DYC_GridView_Hour);
        assertEquals(DailyActivity.class, back.getClass());
        // Switching views keeps the shown date, and going back to daily gives a new DailyActivity.
        assertEquals("December 25, 2024", text(back, R.id.CH_EditText_TargetDate));
        // The tab of the shown view starts nothing.
        back.findViewById(R.id.CH_TextView_Tab_Daily).performClick();
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }

    static int weekdayColor(Activity weekly, int column) {
        GridView header = weekly.findViewById(R.id.WKC_GridView_Week);
        // The header cell is built afresh from the adapter, and the current colour of its weekday
        // TextView is what gets compared.
        View cell = header.getAdapter().getView(column, null, header);
        return ((TextView) cell.findViewById(R.id.DW_TextView_Weekday_Name)).getCurrentTextColor();
    }

    /** Flicks on the monthly grid and, when it moved the period, waits for the new one. */
    static void flick(Activity a, float fromX, float fromY, float toX, float toY) {
        String shown = text(a, R.id.CH_TextView_YearMonth);
        ListAdapter before = adapter(a, MONTH_GRID);
        View grid = a.findViewById(MONTH_GRID);
        // Down and up are sent 100 ms apart at the given points, so the distance and direction of
        // the move decide the gesture.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        // Only a changed header means a new period; waiting otherwise would spend waitUntil's full
        // limit on an adapter that never changes.
        if (!text(a, R.id.CH_TextView_YearMonth).equals(shown)) {
            loaded(a, MONTH_GRID, before);
        }
    }

    @Test
    public void previousNextAndFlicksMoveThePeriod() {
        Activity monthly = monthly();
        jump(monthly, MONTH_GRID, 2024, 11, 28);
        tapAndLoad(monthly, R.id.CH_ImageView_Next_Button, MONTH_GRID);
        assertEquals("December 2024", text(monthly, R.id.CH_TextView_YearMonth));
        assertEquals("25|Christmas Day|holiday", day(monthly, MONTH_GRID, "20241225"));
        tapAndLoad(monthly, R.id.CH_ImageView_Previous_Button, MONTH_GRID);
        tapAndLoad(monthly, R.id.CH_ImageView_Previous_Button, MONTH_GRID);
        assertEquals("October 2024", text(monthly, R.id.CH_TextView_YearMonth));

        // Before any flick setting is stored, a right-to-left flick leaves the month alone. With
        // setting 2 an upward flick does nothing, while horizontal flicks go to the next or the
        // previous month. With setting 1 an upward flick moves a whole year, to October 2025.
        flick(monthly, 600, 500, 100, 520);
        assertEquals("October 2024", text(monthly, R.id.CH_TextView_YearMonth));
        setting(R.string.setting_screentransitionflick_key, "2");
        flick(monthly, 500, 900, 520, 300);
        assertEquals("October 2024", text(monthly, R.id.CH_TextView_YearMonth));
        flick(monthly, 600, 500, 100, 520);
        assertEquals("November 2024", text(monthly, R.id.CH_TextView_YearMonth));
        flick(monthly, 100, 500, 600, 480);
        assertEquals("October 2024", text(monthly, R.id.CH_TextView_YearMonth));
        setting(R.string.setting_screentransitionflick_key, "1");
        flick(monthly, 500, 900, 520, 300);
        assertEquals("October 2025", text(monthly, R.id.CH_TextView_YearMonth));
    }

    @Test
    public void dateFieldOpensThePickerOnTheShownDateAndJumps() {
        Activity daily = loaded(AppStart.launch(), R.id.DYC_GridView_Hour, null);
        // 4 July 2024 is Independence Day, a Thursday, and Next in the daily view moves one day
        // on.
        jump(daily, R.id.DYC_GridView_Hour, 2024, 7, 4);
        assertEquals("July 4, 2024", text(daily, R.id.CH_EditText_TargetDate));
        assertEquals("Thu", text(daily, R.id.CH_TextView_YearMonth));
        assertEquals("Independence Day|holiday", day(daily, R.id.DYC_GridView_Day, "20240704"));
        tapAndLoad(daily, R.id.CH_ImageView_Next_Button, R.id.DYC_GridView_Hour);
        assertEquals("July 5, 2024", text(daily, R.id.CH_EditText_TargetDate));

        // A key typed into the date field opens the picker too, on the shown date.
        EditText field = daily.findViewById(R.id.CH_EditText_TargetDate);
        // Focus is set both on the view and on the shadow so that the key event reaches the date
        // field. The picker's month 6 is July because it counts from 0.
        field.requestFocus();
        shadowOf(daily).setCurrentFocus(field);
        daily.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(2024, picker.getDatePicker().getYear());
        assertEquals(6, picker.getDatePicker().getMonth());
        assertEquals(5, picker.getDatePicker().getDayOfMonth());
    }
}
