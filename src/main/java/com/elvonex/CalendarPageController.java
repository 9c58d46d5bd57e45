/*
 * Coordinates a calendar screen run by one of three activities, chosen by the activityName string,
 * and registers itself as the listener for the dialogs it opens. Header clicks, menu choices, grid
 * taps and dialog callbacks read the current view state from the header, build a new
 * CalendarResult into the shared selection field, and then either start another screen with it as
 * an extra or pass it to the owning activity's reload method. startDataLoad shows a progress
 * dialog and starts an ImageSelectionRequest for the selection. refreshGrids installs adapters on
 * the three grids, clears selection, and then polls layout through scheduleReloadCheck and
 * onRefreshTick until the progress dialog can close. Each refresh ends in showPermissionRequest,
 * whose skip callbacks switch a setting off and run it again.
 */
package com.elvonex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.Calendar;

import app.calendar.HourDetailsView;

/**
 * Handles calendar page navigation, dialog launching, and grid interactions.
 * Implements the listener interfaces used by calendar dialogs and activities.
 */
final class CalendarPageController implements app.calendar.OnItemPickedListener,
        app.calendar.ItemClickListener,
        app.calendar.OnDataChangedListener,
        app.calendar.ScheduleOptions,
        app.calendar.AlarmNotifier,
        app.calendar.OnSelectionCallback,
        app.calendar.SettingsMarker,
        app.calendar.ExtraMarker,
        app.calendar.OnScheduleDoneListener,
        app.calendar.ResultListener,
        com.elvonex.Callback,
        app.calendar.ActionListener,
        app.calendar.NoticeListener,
        app.calendar.EventListener,
        app.calendar.DateSetListener,
        app.calendar.GridMarker,
        app.calendar.RestoreListener,
        app.calendar.ChoiceListener,
        app.calendar.ExitListener,
        app.calendar.CalendarListener,
        app.calendar.RefreshListener2,
        app.calendar.DateClickListener,
        app.calendar.ToggleListener,
        app.calendar.Dismissable,
        app.calendar.EnabledListener,
        app.calendar.ClosableListener,
        app.calendar.VisibilityListener,
        app.calendar.OnRequestListener,
        app.calendar.IconSelectListener {

    /**
     * Its first visible position is written to the header's month view and passed into the entries
     * built for other screens, and scheduleReloadCheck polls its layout. onGridItemClick tells the
     * three grids apart by identity, so each field must hold the very GridView that the click
     * listener reports.
     */
    private GridView monthGrid;
    /**
     * Gets a CalendarRowAdapter in the daily and weekly fills only; refreshGrids gives it no new
     * adapter in the monthly view.
     */
    private GridView weekGrid;
    /**
     * In the fill branch of refreshGrids it gets a CalendarGridAdapter in every known view:
     * dayItem data for daily, weekItem for weekly and null data for monthly.
     */
    private GridView dayGrid;

    /**
     * Context for dialogs, intents, adapters and the progress dialog; application-wide strings and
     * toasts use Globals.getContext() instead.
     */
    private Context context;
    /**
     * Cast by name to DailyActivity, WeeklyActivity or MonthlyActivity in many handlers, so it
     * must be an instance of the class that activityName names, or the cast throws
     * ClassCastException.
     */
    private Activity activity;
    /**
     * Passed to the cycle-select and schedule dialogs and to DateUtil.insertCalendarEvent;
     * openCalendarEvent adds 1000 for its chooser, so a requestCode of 7 comes back as 1007.
     */
    private int requestCode;

    /**
     * Compared against "DailyActivity", "WeeklyActivity" and "MonthlyActivity" throughout; with
     * any other value the per-view branches are skipped, no shift code is applied and the action
     * codes keep their defaults.
     */
    private String activityName;
    /**
     * Supplies the three-int view-state snapshot read by most handlers, and holds the date view
     * (parsed into a day number for outgoing requests), the year view (a date key string) and the
     * month view (a grid position as text).
     */
    private CommonHeader header;

    /**
     * Read only by changeViewMode, which uses it with subViewMode to decide whether view modes 1
     * and 2 may shift the calendar; that method changes neither field.
     */
    private int viewMode;
    /**
     * Set to 1 by restoreState when there is no saved state; otherwise it keeps the constructor
     * value.
     */
    private int subViewMode;

    /**
     * The target of the next load or navigation. Handlers replace it before each transition,
     * refreshGrids reads its selected index and then sets it to null, and startDataLoad rebuilds
     * it from the header when it finds it null.
     */
    private CalendarResult selection;
    /**
     * Shown by startDataLoad and closed by scheduleReloadCheck, finishActivityInternal,
     * refreshGrids and resetHeaderPosition; each close sits behind a null check because no dialog
     * exists until a load has started.
     */
    private ProgressDialogHelper progress;

    /**
     * Milliseconds at which refreshGrids last filled the grids. scheduleReloadCheck measures its
     * retry window from it; the constructor's 0 makes the elapsed time far larger than any window,
     * so a check before the first fill never retries.
     */
    private long lastUpdateTime;

    /**
     * Closes the progress dialog if there is one, writes view's first visible position into the
     * header's month view as text and clears the Globals flag. context.getApplicationContext()
     * must be the Globals object or the cast throws; progress may be null, but view and header may
     * not.
     */
    static void resetHeaderPosition(Context context, GridView view, ProgressDialogHelper progress, CommonHeader header)
    {
        if(progress != null)
            progress.dismiss();

        int position = view.getFirstVisiblePosition();
        CommonHeader.getMonthView(header).setText(String.valueOf(position));
        ((Globals)context.getApplicationContext()).setFlag(false);
    }

    /**
     * Shows the first pending authority dialog, if any.
     */
    private void showPermissionRequest()
    {
        // The checks run in a fixed order and at most one dialog opens per call. The skip
        // callbacks dismiss, onAlarmReminderSkipped and onNoticeReminderPermission write "0" to
        // their setting and then call this method again, so the chain is evaluated afresh after
        // each change.
        if(DateUtil.shouldUseDeviceCalendar(2))
        {
            // Each branch makes a fresh CalendarDialogs and registers this controller for the
            // answer before showing it; only the device calendar dialog also gets true as an extra
            // argument.
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setGcalAuthorityListener(this);
            dialogs.showGcalAuthorityDialog(context, true);
        }
        else if(CalendarSettings.isAlarmReminderEnabled(false))
        {
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setAlarmAuthorityListener(this);
            dialogs.showAlarmAuthorityDialog(context);
        }
        else if(CalendarSettings.isNoticeReminderEnabled(false))
        {
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setNotificationAuthorityListener(this);
            dialogs.showNotificationAuthorityDialog(context);
        }
        else if(CalendarSettings.isOverlayWindowEnabled(false))
        {
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setOverlayAuthorityListener(this);
            dialogs.showOverlayAuthorityDialog(context);
        }
    }

    /**
     * Sets each of the twelve items' titles from its menu_ttl_ string resource, then makes all
     * twelve visible. The public data item receives the tools title and the diary item the dialy
     * pad title; onMenuSelected maps item ids to these same resources, so a changed resource
     * changes the label and the action match together.
     */
    static void setMenuTitles(MenuItem menu_item_guidance, MenuItem menu_item_settings, MenuItem menu_item_group_maintenance,
                              MenuItem menu_item_schedule_cycle_maintenance, MenuItem menu_item_icon_collection_maintenance, MenuItem menu_item_memo_pad, MenuItem menu_item_dialy_entry,
                              MenuItem menu_item_public_data, MenuItem menu_item_privacy_policy, MenuItem menu_item_version_information,
                              MenuItem menu_item_update, MenuItem menu_item_snooze_off) {

        String format = Globals.getContext().getResources().getString(R.string.menu_ttl_guidance);
        menu_item_guidance.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_setting);
        menu_item_settings.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_group_maintenance);
        menu_item_group_maintenance.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_schedule_cycle_maintenance);
        menu_item_schedule_cycle_maintenance.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_icon_collection_maintenance);
        menu_item_icon_collection_maintenance.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_memo_pad);
        menu_item_memo_pad.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_dialy_pad);
        menu_item_dialy_entry.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_tools);
        menu_item_public_data.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_privacy_policy);
        menu_item_privacy_policy.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_version_information);
        menu_item_version_information.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_update);
        menu_item_update.setTitle(format);

        format = Globals.getContext().getResources().getString(R.string.menu_ttl_snooze_off);
        menu_item_snooze_off.setTitle(format);

        // Visibility is set after every title and without any condition, so this method hides no
        // item.
        menu_item_guidance.setVisible(true);
        menu_item_settings.setVisible(true);
        menu_item_group_maintenance.setVisible(true);
        menu_item_schedule_cycle_maintenance.setVisible(true);
        menu_item_icon_collection_maintenance.setVisible(true);
        menu_item_memo_pad.setVisible(true);
        menu_item_dialy_entry.setVisible(true);
        menu_item_public_data.setVisible(true);
        menu_item_privacy_policy.setVisible(true);
        menu_item_version_information.setVisible(true);
        menu_item_update.setVisible(true);
        menu_item_snooze_off.setVisible(true);
    }

    /**
     * Returns the CalendarResult stored in intent under the interface_common_calendar key, or a
     * default when intent is null or has no such extra. The default uses the start day of the
     * period holding now for the named activity in both day positions, index 0,
     * CommonHeader.formatCurrentDate() and false, so a screen started without an extra opens on
     * the current period.
     */
    static CalendarResult getCalendarFromIntent(Intent intent, String activity)
    {
        CalendarResult selection = null;

        // The extra is fetched once for the null test and again for the cast; the test keeps a
        // missing extra from reaching the cast.
        if(intent != null && intent.getParcelableExtra(Globals.getContext().getResources().getString(R.string.interface_common_calendar)) != null)
        {
            selection = (CalendarResult) intent.getParcelableExtra(Globals.getContext().getResources().getString(R.string.interface_common_calendar));
        }

        if(selection == null)
        {
            selection = new CalendarResult(CalendarUtils.getViewStartDay(activity, Calendar.getInstance()),
                    0,
                    CalendarUtils.getViewStartDay(activity, Calendar.getInstance()), CommonHeader.formatCurrentDate(), false);
        }
        return selection;
    }

    /**
     * Closes the progress dialog once monthGrid has visible children, or once the retry window for
     * the current view has run out; until then it reschedules itself through a RefreshTimer with a
     * delay of 100 and leaves the dialog open.
     */
    private void scheduleReloadCheck() {

        Calendar calendar = Calendar.getInstance();
        long current_time = calendar.getTimeInMillis();

        // A GridView with no child views reports a last visible position below 0. Example: in the
        // weekly view with lastUpdateTime at 10,000 ms, a check at 14,900 ms is 4,900 ms in and
        // starts another timer; at 15,000 ms the difference is no longer below 5,000, so the
        // method falls through and closes the dialog even though the grid is still empty. Daily
        // allows 3,000 ms, monthly 7,000 ms, and any other name never retries.
        if(monthGrid.getLastVisiblePosition() < 0)
        {
            // The grid is not laid out yet; retry shortly for a limited time per view type.
            if(
                    (activityName.equals("DailyActivity") && ((current_time - lastUpdateTime) < 3000L)) ||
                            (activityName.equals("WeeklyActivity") && ((current_time - lastUpdateTime) < 5000L)) ||
                            (activityName.equals("MonthlyActivity") && ((current_time - lastUpdateTime) < 7000L))
                    )
            {
                // The timer is given this controller; onRefreshTick calls back into this method, so each
                // retry checks the layout again.
                RefreshTimer refresh_timer = new RefreshTimer(2, new Handler(), this);
                refresh_timer.setDelay(100);
                refresh_timer.start();
                return;
            }
        }

        // Reached when the grid has children or the window has passed; when progress is null, as
        // after a startDataLoad that started no load, there is nothing to close.
        if(progress != null)
            progress.dismiss();
    }

    /**
     * Closes the progress dialog before finishing so it is not left on a window that is going
     * away; each path in this class that switches to another calendar screen ends here.
     */
    private void finishActivityInternal() {
        if (progress != null)
            progress.dismiss();
        activity.finish();
    }
    final CommonHeader getHeader() {
        return this.header;
    }

    /**
     * Returns the live field, which startDataLoad sets to null and then, when it starts a load, to
     * a new dialog.
     */
    final ProgressDialogHelper getProgress() {
        return this.progress;
    }

    final GridView getMonthGrid() {
        return this.monthGrid;
    }

    final int getSubViewMode() {
        return this.subViewMode;
    }

    /**
     * Handles header clicks in two passes: the first builds selection for tab and previous/next
     * clicks, the second acts on the clicked id. The snapshot's three ints serve as view start
     * day, selected day and label; an id not tested here is ignored.
     */
    final void onViewClicked(View view) {
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        int selectedDayCode = viewStateSnapshot[1];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        if(view.getId() == R.id.CH_TextView_Tab_Daily || view.getId() == R.id.CH_TextView_Tab_Weekly || view.getId() == R.id.CH_TextView_Tab_Monthly) {
            Calendar tempCalendar = Calendar.getInstance();
            String view_mode = "";

            if(view.getId() == R.id.CH_TextView_Tab_Daily) {
                view_mode = "DailyActivity";
            } else if(view.getId() == R.id.CH_TextView_Tab_Weekly) {
                view_mode = "WeeklyActivity";
            } else if(view.getId() == R.id.CH_TextView_Tab_Monthly) {
                view_mode = "MonthlyActivity";
            }

            // For a tab click the index is today's position in the target view's grid, computed
            // only when isWithinView accepts the current view start for that view at the current
            // time; otherwise it stays 0. Example: from the weekly view, tapping the daily tab
            // with that test passing stores today's daily grid position, and the new selection
            // carries 0 as its third value.
            int temp_index = 0;
            if(CalendarUtils.isWithinView(viewStartDayCode, view_mode, tempCalendar))
                temp_index = CalendarUtils.getGridPosition(view_mode, tempCalendar);

            selection = new CalendarResult(viewStartDayCode, temp_index, 0,
                    activeTabLabel, false);

        } else if(view.getId() == R.id.CH_ImageView_Previous_Button || view.getId() == R.id.CH_ImageView_Next_Button) {
            // The current view start becomes a Calendar and is shifted by a code chosen per view:
            // previous uses 1, 3 and 5 for daily, weekly and monthly, next uses 2, 4 and 6. An
            // unknown activityName leaves the calendar where it is.
            Calendar calendar = DateUtil.julianToCalendar(viewStartDayCode);

            if(view.getId() == R.id.CH_ImageView_Previous_Button) {
                if(activityName.equals("DailyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 1);
                } else if(activityName.equals("WeeklyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 3);
                } else if(activityName.equals("MonthlyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 5);
                }
            } else if(view.getId() == R.id.CH_ImageView_Next_Button) {
                if(activityName.equals("DailyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 2);
                } else if(activityName.equals("WeeklyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 4);
                } else if(activityName.equals("MonthlyActivity")) {
                    calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 6);
                }
            }

            // The selected day carries over only when the shift left the start day unchanged; a
            // real move resets the index to 0 and records the old start as the third value.
            int temp_index = 0;
            if(viewStartDayCode == DateUtil.toJulianDayNumber(calendar))
                temp_index = selectedDayCode;

            selection = null;
            selection = new CalendarResult(DateUtil.toJulianDayNumber(calendar), temp_index, viewStartDayCode, activeTabLabel, false);
        }

        // Second pass. Tapping the tab of the view already shown returns without navigating,
        // though selection has already been replaced; otherwise the target activity starts with
        // selection as its extra and this one finishes.
        if(view.getId() == R.id.CH_TextView_Tab_Daily ) {
            Intent i;
            if(activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity")) {
                i = new Intent(context, DailyActivity.class);
            } else {
                return;
            }

            i.putExtra(AppHelper.getAppString(R.string.interface_common_calendar), selection);
            activity.startActivity(i);
            finishActivityInternal();

        } else if( view.getId() == R.id.CH_TextView_Tab_Weekly) {
            Intent i;
            if(activityName.equals("DailyActivity") || activityName.equals("MonthlyActivity")) {
                i = new Intent(context, WeeklyActivity.class);
            } else {
                return;
            }

            i.putExtra(AppHelper.getAppString(R.string.interface_common_calendar), selection);
            activity.startActivity(i);
            finishActivityInternal();

        } else if(view.getId() == R.id.CH_TextView_Tab_Monthly) {
            Intent i;
            if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity")) {
                i = new Intent(context, MonthlyActivity.class);
            } else {
                return;
            }

            i.putExtra(AppHelper.getAppString(R.string.interface_common_calendar), selection);
            activity.startActivity(i);
            finishActivityInternal();

        } else if(view.getId() == R.id.CH_EditText_TargetDate) {
            openDatePicker();

        } else if(view.getId() == R.id.CH_ImageView_Menu_Button) {
            // The options menu opens only when the owning activity reports 1 from its getter
            // (getMenuMode, getSnoozeState or getMenuState by view); in every other case the menu
            // dialog opens with this controller as its listener.
            if( (activityName.equals("DailyActivity") && (((DailyActivity)activity).getMenuMode() == 1)) ||
                    (activityName.equals("WeeklyActivity") && (((WeeklyActivity)activity).getSnoozeState() == 1)) ||
                    (activityName.equals("MonthlyActivity") && (((MonthlyActivity)activity).getMenuState() == 1)) ) {

                activity.openOptionsMenu();

            } else {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setMenuListener(this);
                dialogs.showMenuDialog(context);
            }

        } else if(view.getId() == R.id.CH_ImageView_Previous_Button || view.getId() == R.id.CH_ImageView_Next_Button) {
            // Previous and next stay in the same activity: selection goes to its reload method
            // (restoreState, reloadWithSchedule or applyState by view) instead of starting a new
            // screen.
            if(activityName.equals("DailyActivity")) {
                ((DailyActivity)activity).restoreState(selection);
            } else if(activityName.equals("WeeklyActivity")) {
                ((WeeklyActivity)activity).reloadWithSchedule(selection);
            } else if(activityName.equals("MonthlyActivity")) {
                ((MonthlyActivity)activity).applyState(selection);
            }
        }
    }

    /**
     * Shifts the shown period for view_mode 1 to 4 and reloads when the start day moves. Modes 1
     * and 2 need viewMode 0 or a matching viewMode and subViewMode pair (3 and 3 for mode 1, 1 and
     * 1 for mode 2); modes 3 and 4 apply in any state. The returned value is the viewMode field,
     * which this method never changes.
     */
    final int changeViewMode(int view_mode) {
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        Calendar calendar = DateUtil.julianToCalendar(viewStartDayCode);

        // Shift codes for daily, weekly and monthly: mode 1 uses 4, 6, 8; mode 2 uses 3, 5, 7;
        // mode 3 uses 2, 4, 6, the same as the next button; mode 4 uses 1, 3, 5, the same as the
        // previous button. Example: weekly with view_mode 3 shifts by code 4, just like tapping
        // next.
        if((view_mode == 1 && (viewMode == 3 && subViewMode == 3)) ||
                (view_mode == 1 && viewMode == 0)) {
            if(activityName.equals("DailyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 4);
            } else if(activityName.equals("WeeklyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 6);
            } else if(activityName.equals("MonthlyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 8);
            }

        } else if((view_mode == 2 && (viewMode == 1 && subViewMode == 1)) ||
                (view_mode == 2 && viewMode == 0)) {
            if(activityName.equals("DailyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 3);
            } else if(activityName.equals("WeeklyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 5);
            } else if(activityName.equals("MonthlyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 7);
            }

        } else if(view_mode == 3) {
            if(activityName.equals("DailyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 2);
            } else if(activityName.equals("WeeklyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 4);
            } else if(activityName.equals("MonthlyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 6);
            }

        } else if(view_mode == 4) {
            if(activityName.equals("DailyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 1);
            } else if(activityName.equals("WeeklyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 3);
            } else if(activityName.equals("MonthlyActivity")) {
                calendar = CalendarUtils.shiftCalendarByPeriod(calendar, 5);
            }
        }

        // No reload happens when no shift applied or the shift landed on the same start day.
        // Otherwise the new selection carries index 0 and the old start as its third value, with
        // false as the flag.
        if(viewStartDayCode != DateUtil.toJulianDayNumber(calendar)) {
            selection = null;
            selection = new CalendarResult(DateUtil.toJulianDayNumber(calendar), 0, viewStartDayCode, activeTabLabel, false);
            if(activityName.equals("DailyActivity")) {
                ((DailyActivity)activity).restoreState(selection);
            } else if(activityName.equals("WeeklyActivity")) {
                ((WeeklyActivity)activity).reloadWithSchedule(selection);
            } else if(activityName.equals("MonthlyActivity")) {
                ((MonthlyActivity)activity).applyState(selection);
            }
        }

        return viewMode;
    }

    /**
     * Opens the dialog for a tapped cell, chosen by the view and by the grid the tap came from.
     * Daily handles all three grids, weekly handles weekGrid and monthGrid, monthly handles only
     * monthGrid; other taps are ignored.
     */
    final void onGridItemClick(AdapterView<?> adapter, View view) {
        if(activityName.equals("DailyActivity")) {
            // adapter is the AdapterView the click listener reported, matched by identity against
            // the stored grid fields.
            if(adapter == dayGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setDayOpenTarget(this);
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setDiaryListTarget(this);

                // The tapped view must be a DayView or the cast throws; this daily dayGrid path
                // passes null where every other memo dialog here passes the cell's day model.
                DayView canvas = (DayView)view;
                dialogs.showMemoDialog(context, activityName,
                        canvas.getDetailsCanvas().getDayData().getLayout(), canvas.getDetailsCanvas().getDayData().getJulianDay(), null);
            } else if(adapter == weekGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setMemoTarget(this);
                dialogs.setCycleTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setMemoEditTarget(this);
                dialogs.setDiaryListTarget(this);
                dialogs.setDialyTarget(this);

                DayView canvas = (DayView)view;
                dialogs.showMemoDialog(context, activityName,
                        canvas.getDetailsCanvas().getDayData().getLayout(), canvas.getDetailsCanvas().getDayData().getJulianDay(), canvas.getDetailsCanvas().getDayModel());
            } else if(adapter == monthGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setMemoTarget(this);
                dialogs.setCycleTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setMemoEditTarget(this);

                // The cell is cast to HourDetailsView, matching the HourDetailsAdapter that
                // refreshGrids puts on monthGrid in the daily and weekly views, and opens the
                // schedules dialog with its layout, day, time and day info.
                HourDetailsView canvas = (HourDetailsView)view;
                dialogs.showSchedulesDialog(context, activityName,
                        canvas.getDetails().getDetails().getLayout(), canvas.getDetails().getDetails().getJulianDay(), canvas.getDetails().getDetails().getTime(), canvas.getDetails().getDayInfo());
            }
        } else if(activityName.equals("WeeklyActivity")) {
            // The weekly weekGrid path registers the same targets as the daily weekGrid path plus
            // the week-open target.
            if(adapter == weekGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setWeekOpenTarget(this);
                dialogs.setMemoTarget(this);
                dialogs.setCycleTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setMemoEditTarget(this);
                dialogs.setDiaryListTarget(this);
                dialogs.setDialyTarget(this);

                DayView canvas = (DayView)view;
                dialogs.showMemoDialog(context, activityName,
                        canvas.getDetailsCanvas().getDayData().getLayout(), canvas.getDetailsCanvas().getDayData().getJulianDay(), canvas.getDetailsCanvas().getDayModel());
            } else if(adapter == monthGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setMemoTarget(this);
                dialogs.setCycleTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setMemoEditTarget(this);

                HourDetailsView canvas = (HourDetailsView)view;
                dialogs.showSchedulesDialog(context, activityName,
                        canvas.getDetails().getDetails().getLayout(), canvas.getDetails().getDetails().getJulianDay(), canvas.getDetails().getDetails().getTime(), canvas.getDetails().getDayInfo());
            }
        } else if(activityName.equals("MonthlyActivity")) {
            // In the monthly view the memo dialog registers both the day-open and week-open
            // targets along with the schedule, memo and diary targets.
            if(adapter == monthGrid) {
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setScheduleCycleTarget(this);
                dialogs.setScheduleEditTarget(this);
                dialogs.setDayOpenTarget(this);
                dialogs.setWeekOpenTarget(this);
                dialogs.setMemoTarget(this);
                dialogs.setCycleTarget(this);
                dialogs.setMemoListTarget(this);
                dialogs.setMemoEditTarget(this);
                dialogs.setDiaryListTarget(this);
                dialogs.setDialyTarget(this);

                DayView canvas = (DayView)view;
                dialogs.showMemoDialog(context, activityName,
                        canvas.getDetailsCanvas().getDayData().getLayout(), canvas.getDetailsCanvas().getDayData().getJulianDay(), canvas.getDetailsCanvas().getDayModel());
            }
        }
    }


    /**
     * Stores a selection built from the snapshot, with the view start in both day positions and
     * false as the flag, under the interface_common_calendar key that restoreState reads back; the
     * selection field is overwritten as well.
     */
    final void saveState(Bundle outState) {

        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        int selectedDayCode = viewStateSnapshot[1];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        selection = new CalendarResult(viewStartDayCode, selectedDayCode, viewStartDayCode, activeTabLabel, false);
        outState.putParcelable(AppHelper.getAppString(R.string.interface_common_calendar), selection);
    }

    /**
     * Maps a menu item id to its title string and passes the title to handleMenuTitle, which
     * matches it against the same resources; an id not in the list returns without doing anything.
     */
    final void onMenuSelected(MenuItem menuItem)
    {
        String title = "";

        if (menuItem.getItemId() == R.id.action_guidance) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_guidance);
        } else if (menuItem.getItemId() == R.id.action_main_settings) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_setting);
        } else if (menuItem.getItemId() == R.id.action_group_maintenance) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_group_maintenance);
        } else if (menuItem.getItemId() == R.id.action_schedule_cycle_maintenance) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_schedule_cycle_maintenance);
        } else if (menuItem.getItemId() == R.id.action_icon_collection_maintenance) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_icon_collection_maintenance);
        } else if (menuItem.getItemId() == R.id.action_memo_pad) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_memo_pad);
        } else if (menuItem.getItemId() == R.id.action_dialy_entry) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_dialy_pad);
        } else if (menuItem.getItemId() == R.id.action_tools) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_tools);
        }else if (menuItem.getItemId() == R.id.action_privacy_policy) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_privacy_policy);
        }else if (menuItem.getItemId() == R.id.action_version_information) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_version_information);
        }else if (menuItem.getItemId() == R.id.action_update) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_update);
        }else if (menuItem.getItemId() == R.id.action_snooze_off) {
            title = Globals.getContext().getResources().getString(R.string.menu_ttl_snooze_off);
        }
        else {
            return;
        }
        handleMenuTitle(title);
    }

    /**
     * The Callback entry point: starts the data load, as startDataLoad does.
     */
    @Override
    public final void execute() {
        startDataLoad();
    }

    /**
     * Starts loading the schedules for the current selection when it needs a reload.
     */
    final void startDataLoad()
    {
        // Cleared first so that, when no load starts below, later null checks find no dialog to
        // close.
        progress = null;

        // A null selection, as refreshGrids leaves it, is rebuilt from the header snapshot with
        // the view start in both day positions and false as the flag.
        if(selection == null) {
            int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
            int viewStartDayCode = viewStateSnapshot[0];
            int selectedDayCode = viewStateSnapshot[1];
            String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

            selection = new CalendarResult(viewStartDayCode, selectedDayCode,
                    viewStartDayCode, activeTabLabel, false);
        }

        // A width of 0 or less means monthGrid has not been measured yet; only then is
        // selection.normalize() called.
        if(monthGrid.getWidth() <= 0)
            selection.normalize();

        // A load starts on any of three conditions: both day values are non-negative and differ,
        // the date string is non-empty and differs from CommonHeader.formatCurrentDate(), or the
        // selection is forced.
        if(selection != null &&
                ((selection.getJulianDay() >= 0 && selection.getTargetJulian() >= 0 && selection.getJulianDay() != selection.getTargetJulian()) ||
                (selection.getDateString().length() > 0 && !selection.getDateString().equals(CommonHeader.formatCurrentDate())) || selection.isForced())) {
            // ACTION stays -1 for an unknown activityName, becomes 2 for a known view, and becomes
            // 1 when the day mismatch holds. Example: day values 5 and 12 give 1; equal days with
            // a different date string give 2.
            int ACTION = -1;

            if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                ACTION = 2;

            if((selection.getJulianDay() >= 0 && selection.getTargetJulian() >= 0 && selection.getJulianDay() != selection.getTargetJulian())
                    && (activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity")))
                ACTION = 1;

            // The header shows the target day and the progress dialog is open before the task
            // starts; the task receives this selection and this controller as its calendar
            // listener.
            CommonHeader.updateHeader(header, DateUtil.julianToCalendar(selection.getJulianDay()));
            progress = new ProgressDialogHelper(context);
            progress.show();
            ImageSelectionRequest action_task = new ImageSelectionRequest(activityName, ACTION);
            action_task.setCalendarResult(selection);
            action_task.setCalendarListener(this);
            action_task.start();
        }
    }

    /**
     * Rebuilds selection from the current header snapshot with true as its last argument and hands
     * it to the owning activity's reload method; the day values come from the header, not from the
     * clock. The update menu entry runs this, and reloadSelection takes the same steps.
     */
    final void goToToday()
    {
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        int selectedDayCode = viewStateSnapshot[1];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        selection = new CalendarResult(viewStartDayCode, selectedDayCode, viewStartDayCode,
                activeTabLabel, true);

        if(activityName.equals("DailyActivity")) {
            ((DailyActivity) activity).restoreState(selection);
        } else if(activityName.equals("WeeklyActivity")) {
            ((WeeklyActivity) activity).reloadWithSchedule(selection);
        } else if(activityName.equals("MonthlyActivity")) {
            ((MonthlyActivity) activity).applyState(selection);
        }
    }

    /**
     * Opens the daily view for the given date.
     *
     * @param j_date
     */
    public final void openDaily(int j_date)
    {
        // The index is today's daily grid position when isWithinView accepts j_date for the daily
        // view at the current time, else 0. The new selection carries j_date, that index, 0 and
        // the current date key with false; DailyActivity starts with it and this screen finishes.
        int temp_index = 0;

        Calendar target_calendar = Calendar.getInstance();

        if(CalendarUtils.isWithinView(j_date, "DailyActivity", target_calendar))
        {
            temp_index = CalendarUtils.getGridPosition("DailyActivity", target_calendar);
        }

        selection = null;
        selection = new CalendarResult(j_date, temp_index, 0,
                CommonHeader.formatCurrentDate(), false);

        Intent intent = new Intent(context, DailyActivity.class);
        intent.putExtra(AppHelper.getAppString(R.string.interface_common_calendar), selection);
        activity.startActivity(intent);
        finishActivityInternal();

    }


    /**
     * Schedule cycle modification request.
     *
     * @param group_entry
     */
    public final void openScheduleEdit(ScheduleCycleItem group_entry)
    {
        // The maintenance screen gets the item under the interface_schedule_maintenance key and
        // answers under request code 6, the same code onScheduleSelected uses.
        Intent intent = new Intent(context, ScheduleCycleMaintenanceActivity.class);
        intent.putExtra(Globals.getContext().getResources().getString(R.string.interface_schedule_maintenance), group_entry);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Opens a device calendar event in an external client.
     *
     * @param j_date
     * @param target_ms
     * @param start_time
     * @param end_time
     */
    public final void openCalendarEvent(int j_date, long target_ms, Calendar start_time, Calendar end_time, boolean b_none_special_case)
    {
        // Before an external client opens, the owning activity stores j_date, target_ms, the
        // result of DateUtil.queryEventById(1, j_date, target_ms) and the current event count;
        // each view names its setters differently.
        if(activityName.equals("DailyActivity")) {
            ((DailyActivity) activity).setStoredIndex(j_date);
            ((DailyActivity) activity).setStoredTime(target_ms);
            ((DailyActivity) activity).setPendingSnapshot(DateUtil.queryEventById(1, j_date, target_ms));
            ((DailyActivity) activity).setStoredCode(DateUtil.countCalendarEvents());

        } else if(activityName.equals("WeeklyActivity")) {
            ((WeeklyActivity) activity).setSnoozeCount(j_date);
            ((WeeklyActivity) activity).setSnoozeTime(target_ms);
            ((WeeklyActivity) activity).setSnoozeAlarm(DateUtil.queryEventById(1, j_date, target_ms));
            ((WeeklyActivity) activity).setSnoozeState(DateUtil.countCalendarEvents());

        } else if(activityName.equals("MonthlyActivity")) {
            ((MonthlyActivity) activity).setPendingAction(j_date);
            ((MonthlyActivity) activity).setPendingTime(target_ms);
            ((MonthlyActivity) activity).setPendingSchedule(DateUtil.queryEventById(1, j_date, target_ms));
            ((MonthlyActivity) activity).setStoredDayCode(DateUtil.countCalendarEvents());
        }

        // CalendarContract exists from API 14 (ICE_CREAM_SANDWICH); below that only the values
        // above are stored and no client opens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            long start_calendar_ms = Calendar.getInstance().getTimeInMillis();
            // Default end is 59 minutes after now.
            long end_calendar_ms = Calendar.getInstance().getTimeInMillis() + 3540000L;

            // Either bound may be null: a null start keeps the current time and a null end keeps
            // the default end.
            if(start_time != null)
                start_calendar_ms = start_time.getTimeInMillis();

            if(end_time != null)
                end_calendar_ms = end_time.getTimeInMillis();

            // An end at or after 2100-12-31 23:59 is passed without an end time.
            boolean b_lock_reset_limit = end_time != null &&
                    end_time.get(Calendar.YEAR) >= 2100 &&
                    end_time.get(Calendar.MONTH) >= 11 &&
                    end_time.get(Calendar.DATE) >= 31 &&
                    end_time.get(Calendar.HOUR_OF_DAY) >= 23 &&
                    end_time.get(Calendar.MINUTE) >= 59;

            // Moves both bounds one hour later, 3,600,000 ms. Example: 10:00 to 10:59 becomes
            // 11:00 to 11:59; it runs after the defaults and overrides, so it moves a default
            // range too.
            if(b_none_special_case)
            {
                start_calendar_ms += 60 * 60 * 1000;
                end_calendar_ms += 60 * 60 * 1000;
            }

            // target_ms is appended as the event id to CalendarContract.Events.CONTENT_URI, so the
            // value passed in must be the device event's row id.
            Uri view_item_uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, target_ms);
            Intent intent;

            // Each end field is compared on its own with >=, so 2100-12-31 23:59 qualifies while
            // 2101-01-01 00:00 does not, because its month 0 is below 11; a qualifying end leaves
            // only the begin time on the intent.
            if(!b_lock_reset_limit)
                intent = new Intent(Intent.ACTION_VIEW).setData(view_item_uri)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start_calendar_ms)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end_calendar_ms);

            else
                intent = new Intent(Intent.ACTION_VIEW).setData(view_item_uri)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start_calendar_ms);

            // The client is picked through a chooser titled by dialog_choose_schedule_client, and
            // its result returns under requestCode + 1000; if no activity can be started, a long
            // toast with client_not_found appears instead.
            try {
                Intent chooser_intent = Intent.createChooser(intent, Globals.getContext().getResources().getString(R.string.dialog_choose_schedule_client));
                activity.startActivityForResult(chooser_intent, requestCode + 1000);

            } catch(ActivityNotFoundException e) {
                Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.client_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Guide display request.
     */
    public final void showInfoDialog()
    {
        // Same dialog and listener as the guidance entry in handleMenuTitle.
        CalendarDialogs alert_dialog = new CalendarDialogs();
        alert_dialog.setGuidanceListener(this);
        alert_dialog.showGuidanceDialog(context);
    }

    /**
     * Holiday details request.
     *
     * @param j_date
     */
    public final void showDateInfo(int j_date)
    {
        // The dialog receives j_date and answers through the date info listener, which is this
        // controller.
        CalendarDialogs custom_dialog = new CalendarDialogs();
        custom_dialog.setDateInfoListener(this);
        custom_dialog.showDateInfoDialog(context, j_date);
    }

    /**
     * Dispatches by comparing title with each menu string resource in turn; a title matching none
     * does nothing. Seven of the entries first run the shared warning check described in the
     * settings branch, which here only warns and never stops the action.
     */
    final void handleMenuTitle(String title)
    {
        if (AppHelper.isAppStringEqual(R.string.menu_ttl_guidance, title)) {
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setGuidanceListener(this);
            alert_dialog.showGuidanceDialog(context);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_setting, title)) {

            // When the Globals flag is set, or getSelected() returns a value other than -1 and -9,
            // a long bottom toast is built from entries 1, 2 and 3 of
            // R.array.sql_installation_notes. The add handlers use entry 4, centre the toast and
            // return; this branch and the view handlers carry on after it.
            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // CalendarSettings gets the activity name, the day number parsed from the header's
            // date text, the first visible grid position, the year view text and the view label;
            // SettingActivity answers under request code 4.
            String _activity = activityName;
            int _ja_current_date = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
            int _target_index = monthGrid.getFirstVisiblePosition();
            String _sql_installation_notes = CommonHeader.getYearView(header).getText().toString();
            String _layout = AppHelper.getAppString(R.string.view);
            CalendarSettings calendarSettings = new CalendarSettings(_activity, _ja_current_date, _target_index, _sql_installation_notes, _layout);

            Intent i = new Intent(context, SettingActivity.class);
            i.putExtra(Globals.getContext().getResources().getString(R.string.interface_settings), calendarSettings);
            activity.startActivityForResult(i, 4);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_group_maintenance, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // last_selection is 3 for a known view and 0 otherwise. The argument list, key
            // "StartFromMenuGroup" included, matches the group case of startFromMenu, so reopening
            // from there shows the same dialog.
            int last_selection = 0;

            if (activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                last_selection = 3;

            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setGroupTarget(this);
            alert_dialog.setCycleSelectTarget(this);

            alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                    last_selection, 2, 0, 0, 0, 0, 1, 0, 0, 2, "StartFromMenuGroup", false, false, false);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_schedule_cycle_maintenance, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // ACTION becomes 4 for a known view. These arguments match the schedule case of
            // startFromMenu when no entry is chosen, and onPickerResult repeats them with an
            // account string for the key and two flags for the trailing falses.
            int ACTION = 0;

            if (activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                ACTION = 4;

            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setScheduleCycleTarget(this);
            alert_dialog.setScheduleEditTarget(this);
            alert_dialog.setCycleSelectTarget(this);

            alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                    ACTION, 2, 0, 0, 0, 0, 2, 0, 0, 2, "StartFromMenuSchedule", true, false, false);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_icon_collection_maintenance, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // ACTION becomes 5 for a known view; the icon dialog gets only the cycle-select target
            // and zeros for the other numeric options, as in startFromMenu.
            int ACTION = 0;

            if (activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                ACTION = 5;

            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setCycleSelectTarget(this);

            alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                    ACTION, 0, 0, 0, 0, 0, 0, 0, 0, 2, "StartFromMenuIcon", false, false, false);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_memo_pad, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // The memo list opens for the header's day with -1 for both selection arguments and
            // the key "StartFromMenuMemo", as startFromMenu does.
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setMemoListTarget(this);
            alert_dialog.setMemoEditTarget(this);

            int dayCode = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
            alert_dialog.showMemoListDialog(context, activityName, dayCode, -1, -1, 0, 3, "StartFromMenuMemo");

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_dialy_pad, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // The diary dialog opens for the header's day with 4 and the key "StartFromMenuDiary",
            // as startFromMenu does.
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setDiaryListTarget(this);
            alert_dialog.setDialyTarget(this);

            int _ja_current_date = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
            alert_dialog.showDialyDialog(context, activityName, _ja_current_date, 4, "StartFromMenuDiary");

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_tools, title)) {

            if (((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                Context mContext = Globals.getContext();
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            // ToolsHandler gets the header's day number twice (as the day and as the previous
            // selection), the first visible position, the activity name and the year view text;
            // ToolsActivity answers under request code 10.
            String _activity = activityName;
            int dayCode = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
            int _target_index = monthGrid.getFirstVisiblePosition();
            String _sql_installation_notes = CommonHeader.getYearView(header).getText().toString();
            int _ja_previous_selection = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
            ToolsHandler calendarInfo = new ToolsHandler(dayCode, _target_index, _ja_previous_selection, _activity, _sql_installation_notes);

            Intent i = new Intent(context, ToolsActivity.class);
            i.putExtra(Globals.getContext().getResources().getString(R.string.interface_tools), calendarInfo);
            activity.startActivityForResult(i, 10);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_privacy_policy, title)) {
            // The address comes from the privacy_policy_url resource and opens through a chooser;
            // with no app to handle it, a bottom-centred long toast says so.
            String url = this.context.getResources().getString(R.string.privacy_policy_url);
            Uri uri = Uri.parse(url);
            Intent j = new Intent(Intent.ACTION_VIEW, uri);

            try {
                activity.startActivity(Intent.createChooser(j, this.context.getResources().getString(R.string.dialog_web_browser)));

            } catch (ActivityNotFoundException e) {
                Toast toast = Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.dialog_web_browser_not_found), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_version_information, title)) {

            // No listener is registered for this dialog.
            CalendarDialogs custom_dialog = new CalendarDialogs();
            custom_dialog.showVersionListDialog(this.context);

        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_update, title)) {
            // Reloads the current period through goToToday.
            goToToday();
        } else if (AppHelper.isAppStringEqual(R.string.menu_ttl_snooze_off, title)) {

            // A null result means no snooze is recorded. Otherwise element 0 is narrowed to int
            // and used as the alarm id to cancel before the stored state is cleared; a centred
            // toast reports either outcome.
            long[] snoozeState = AlarmNotifier.readSnoozeState();

            if (snoozeState != null) {
                new AlarmNotifier().cancelAlarm((int) snoozeState[0]);
                AlarmNotifier.clearSnoozeState();

                Toast toast = Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.snooze_has_been_terminated), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else {
                Toast toast = Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.snooze_did_not_set), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Date and time picker request.
     *
     * @param cal_start
     * @param cal_end
     */
    public final void showTimeRange(Calendar cal_start, Calendar cal_end, boolean alleday)
    {
        // The current count of device calendar events is stored on the owning activity before
        // DateUtil.insertCalendarEvent runs with requestCode, both bounds and the all-day flag.
        if(activityName.equals("DailyActivity"))
            ((DailyActivity)activity).setStoredCode(DateUtil.countCalendarEvents());

        else if(activityName.equals("WeeklyActivity"))
            ((WeeklyActivity)activity).setSnoozeState(DateUtil.countCalendarEvents());

        else if(activityName.equals("MonthlyActivity"))
            ((MonthlyActivity)activity).setStoredDayCode(DateUtil.countCalendarEvents());

        DateUtil.insertCalendarEvent(activity, requestCode, cal_start, cal_end, alleday);
    }

    /**
     * Diary addition request from the diary list dialog.
     */
    @Override
    public final void onResult(int ja_target_date, String dialog) {
        addDiary(ja_target_date, dialog);
    }

    /**
     * Blocked, with the entry-4 toast, while the shared Globals check holds. Otherwise DiaryEntry
     * gets index -1, the add label, the header day, grid position and year text plus the target
     * day and text, and DiaryActivity opens under request code 9.
     */
    public final void addDiary(int ja_target_date, String dialog) {
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[4], mContext, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        int index = -1;
        String title = AppHelper.getAppString(R.string.add);
        DiaryEntry dialyInfo = new DiaryEntry(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText()
                .toString())), monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), index, title, ja_target_date, dialog);
        Intent i = new Intent(context, DiaryActivity.class);

        i.putExtra(Globals.getContext().getResources().getString(R.string.interface_dialy), dialyInfo);
        activity.startActivityForResult(i, 9);
    }


    /**
     * Memo addition request.
     */
    public final void addMemo(int ja_target_date, String memo, String added_index)
    {
        // Same blocking check and return as addDiary. CalendarEntry2 carries index -1, the add
        // label, the target day, memo and added_index, and MemoActivity answers under request code
        // 8.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[4], mContext, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        int index = -1;
        String title = AppHelper.getAppString(R.string.add);
        CalendarEntry2 group_maintenance = new CalendarEntry2(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText()
                .toString())), monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), index, title, ja_target_date, memo,
                added_index);
        Intent i = new Intent(context, MemoActivity.class);

        i.putExtra(Globals.getContext().getResources().getString(R.string.interface_memo), group_maintenance);
        activity.startActivityForResult(i, 8);
    }

    /**
     * General schedule addition request.
     */
    public final void addSchedule(int last_selection, String edit_color, String start_from_schedule, String lac_old, String recipient)
    {

        // Same blocking check as addDiary. start_from_schedule goes into ScheduleCycleItem twice,
        // and the item opens in the schedule dialog rather than through an intent, with this
        // controller in every listener slot and 0 as the last argument; openScheduleMaintenance
        // makes the same call with a day from its caller.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[4], mContext, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        int index = -1;
        String title = AppHelper.getAppString(R.string.add);
        ScheduleCycleItem group_entry = new ScheduleCycleItem(activityName, recipient, start_from_schedule, DateUtil.toJulianDayNumber(DateUtil.parseDate(
                CommonHeader.getDateView(header).getText().toString())), monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), start_from_schedule,
                lac_old, index, title, last_selection, edit_color);

        ScheduleCycleMaintenanceActivity schedule_item = new ScheduleCycleMaintenanceActivity();
        schedule_item.setColorSetListener(this);
        schedule_item.setCallback(this);
        schedule_item.setSettingsListener(this);
        schedule_item.showScheduleDialog(context, activity, requestCode, group_entry, this, this, this, this, 0);
    }

    /**
     * Opens the weekly view for the given date.
     */
    public final void openWeekly(int j_date)
    {
        // Mirrors openDaily for the weekly view: the index is today's weekly grid position when
        // isWithinView accepts j_date for that view, else 0, and WeeklyActivity starts before this
        // screen finishes.
        int temp_index = 0;

        Calendar target_calendar = Calendar.getInstance();

        if(CalendarUtils.isWithinView(j_date, "WeeklyActivity", target_calendar))
        {
            temp_index = CalendarUtils.getGridPosition("WeeklyActivity", target_calendar);
        }

        selection = null;
        selection =  new CalendarResult(j_date, temp_index, 0,
                CommonHeader.formatCurrentDate(), false);

        Intent intent = new Intent(context, WeeklyActivity.class);
        intent.putExtra(AppHelper.getAppString(R.string.interface_common_calendar), selection);
        activity.startActivity(intent);
        finishActivityInternal();
    }

    /**
     * Calendar access toggle notification.
     *
     * @param is_checked
     */
    @Override
    public final void onToggle(boolean is_checked)
    {
        // Turning access on asks for permissions through DateUtil under request code 102; turning
        // it off shows the dialog for the no-access case, with this controller as its listener.
        if(is_checked)
        {
            DateUtil.requestPermissions(activity, 102, 2);
        }
        else
        {
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setGcalNoneAuthorityListener(this);
            alert_dialog.showGcalNoneAuthorityDialog(context);
        }
    }

    /**
     * Reopens the schedule cycle selection with the schedule menu entry's arguments, except that
     * account_email takes the key's place and the two flags fill the last two slots. latest is 4
     * for a known view, 0 otherwise.
     */
    @Override
    public final void onPickerResult(String account_email, boolean b_item_account_on_new_device, boolean b_swap_account)
    {
        int latest = 0;

        if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
            latest = 4;

        CalendarDialogs alert_dialog = new CalendarDialogs();
        alert_dialog.setScheduleCycleTarget(this);
        alert_dialog.setScheduleEditTarget(this);
        alert_dialog.setCycleSelectTarget(this);
        alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                latest, 2, 0, 0, 0, 0, 2, 0, 0, 2, account_email, true, b_item_account_on_new_device, b_swap_account);
    }
    /**
     * Notification toggle event.
     *
     * @param is_notification_user
     */
    @Override
    public final void onNotificationPermission(boolean is_notification_user)
    {
        // Permission is requested under code 104 only when the user opted in and the device runs
        // API 33 (TIRAMISU) or later; declining, or an older device, shows the no-authority dialog
        // instead.
        if(is_notification_user && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DateUtil.requestPermissions(activity, 104, 3);
        } else {
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setNotificationNoAuthorityListener(this);
            alert_dialog.showNotificationNoAuthorityDialog(context);
        }
    }

    /**
     * Individual schedule change request.
     */
    @Override
    public final void onScheduleSelected(int last_selection, String old_color, String start_time, int end_time, String lac_old, String recipient, String start_key, String _alarm_time)
    {
        // The shared check only warns here. ScheduleCycleItem is built in view mode from the
        // header day, grid position and year text, with recipient passed twice, and the
        // maintenance screen opens under request code 6.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        String _action = AppHelper.getAppString(R.string.view);
        ScheduleCycleItem group_entry = new ScheduleCycleItem(activityName, _alarm_time, recipient, DateUtil.toJulianDayNumber(DateUtil.parseDate(
                CommonHeader.getDateView(header).getText().toString())), monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), recipient,
                start_key, last_selection, _action, end_time, lac_old);

        Intent i = new Intent(context, ScheduleCycleMaintenanceActivity.class);

        i.putExtra(Globals.getContext().getResources().getString(R.string.interface_schedule_maintenance), group_entry);
        activity.startActivityForResult(i, 6);
    }

    /**
     * Opens the group, select dialog or icon collection for the chosen entry kind.
     */
    @Override
    public final void onItemClick2(int j_item_group, int j_array_group, String start_time, String end_time, String lac_old, int last_selection, String old_color)
    {
        // For a known view, j_item_group picks the target: 3 opens group maintenance under code 5,
        // 4 opens the select dialog, 5 opens the icon collection under code 13. Any other value,
        // or an unknown activityName, does nothing after the warning check.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        // The outer test is true unless a known view has group 3, which goes to the else branch.
        // Example: weekly with j_item_group 4 passes it and opens the select dialog with end_time,
        // lac_old, last_selection and old_color.
        if(!(activityName.equals("DailyActivity") && (j_item_group == 3)) &&
                !(activityName.equals("WeeklyActivity") && (j_item_group == 3)) &&
                !(activityName.equals("MonthlyActivity") && (j_item_group == 3))) {
            if((activityName.equals("DailyActivity") && (j_item_group == 4)) ||
                    (activityName.equals("WeeklyActivity") && (j_item_group == 4)) ||
                    (activityName.equals("MonthlyActivity") && (j_item_group == 4))) {
                CalendarDialogs alert_dialog = new CalendarDialogs();
                alert_dialog.setSelectTarget(this);
                alert_dialog.setScheduleCycleTarget(this);
                alert_dialog.setScheduleEditTarget(this);
                alert_dialog.setMemoTarget(this);
                alert_dialog.setCycleTarget(this);

                int _target_date = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                alert_dialog.showSelectDialog(context, activityName, _target_date, end_time, lac_old, last_selection, 2, 2, 0, old_color, true, false);
            } else if((activityName.equals("DailyActivity") && (j_item_group == 5)) ||
                    (activityName.equals("WeeklyActivity") && (j_item_group == 5)) ||
                    (activityName.equals("MonthlyActivity") && (j_item_group == 5)) ) {
                // The icon collection entry carries start_time, end_time, j_array_group and
                // old_color with two true flags, the view label and the usual header values.
                CalendarEntry iconEntry = new CalendarEntry(context, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                        monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), start_time, end_time, j_array_group, AppHelper.getAppString(R.string.view),
                        true, true, old_color);

                Intent intent = new Intent(context, IconCollectionActivity.class);
                intent.putExtra(Globals.getContext().getResources().getString(R.string.interface_icon_collection_maintenance), iconEntry);
                activity.startActivityForResult(intent, 13);
            }
        } else {
            CalendarInfo calendarInfo = new CalendarInfo(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                    monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), j_array_group,
                    AppHelper.getAppString(R.string.view), old_color, end_time);

            Intent i = new Intent(context, GroupMaintenanceActivity.class);

            i.putExtra(Globals.getContext().getResources().getString(R.string.interface_group_maintenance), calendarInfo);
            activity.startActivityForResult(i, 5);
        }
    }

    /**
     * Alarm access toggle notification.
     *
     * @param is_notification_user
     */
    @Override
    public final void onAlarmToggle(boolean is_notification_user)
    {
        // The exact-alarm settings screen exists from API 31 (S); the package URI points it at
        // this app and its result returns under code 103. Otherwise the alarm no-authority dialog
        // opens.
        if(is_notification_user && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
            activity.startActivityForResult(intent, 103);
        }
        else
        {
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setAlarmNoneAuthorityListener(this);
            alert_dialog.showAlarmNoneAuthorityDialog(context);
        }
    }

    /**
     * Retry schedule load after local-view render.
     */
    @Override
    public final void onRefreshTick()
    {
        scheduleReloadCheck();
    }

    /**
     * Turns off the alarm reminder authority setting and continues with the next permission request.
     */
    @Override
    public final void onAlarmReminderSkipped()
    {
        CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_alarm_reminder_authority_key), "0");
        showPermissionRequest();
    }

    /**
     * Overlay permission toggle notification.
     *
     * @param b_overlay_on
     */
    @Override
    public final void setEnabled(boolean b_overlay_on)
    {
        // The overlay permission screen exists from API 23 (M) and opens for this package under
        // code 105; declining, or an older device, shows the overlay no-authority dialog.
        if(b_overlay_on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, 105);
        }
        else
        {
            CalendarDialogs alert_dialog = new CalendarDialogs();
            alert_dialog.setOverlayNoAuthorityListener(this);
            alert_dialog.showOverlayNoAuthorityDialog(context);
        }
    }

    /**
     * Memo edit request.
     */
    @Override
    public final void onMemoAction(int current_array_group, int memo_ja_max_width_hint, String s_item_lay_a_hint, String ja_schedule_maintenance) {
        // Warns only, without returning. MemoActivity opens in view mode for entry
        // current_array_group with the three hint values, under code 8 as in addMemo.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        CalendarEntry2 group_maintenance = new CalendarEntry2(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), current_array_group, AppHelper.getAppString(R.string.view), memo_ja_max_width_hint, s_item_lay_a_hint, ja_schedule_maintenance);
        Intent i = new Intent(context, MemoActivity.class);

        i.putExtra(Globals.getContext().getResources().getString(R.string.interface_memo), group_maintenance);
        activity.startActivityForResult(i, 8);
    }

    /**
     * Diary view request.
     */
    @Override
    public final void onEvent(int c_start, int new_hint_line, String cm_remove_from_google)
    {
        // Warns only, without returning. DiaryActivity opens in view mode with c_start as the
        // entry and the other two values passed on, under code 9 as in addDiary.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        DiaryEntry dialyInfo = new DiaryEntry(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), c_start,
                AppHelper.getAppString(R.string.view), new_hint_line, cm_remove_from_google);

        Intent i = new Intent(context, DiaryActivity.class);

        i.putExtra(Globals.getContext().getResources().getString(R.string.interface_dialy), dialyInfo);
        activity.startActivityForResult(i, 9);
    }

    /**
     * Turns off the device calendar authority setting and continues with the next permission request.
     */
    @Override
    public final void dismiss()
    {
        CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_device_calendar_authority_key), "0");
        showPermissionRequest();
    }

    /**
     * Group addition request.
     */
    @Override
    public final void onGroupAdd()
    {
        // Blocked with the entry-4 toast like the other add handlers; otherwise
        // GroupMaintenanceActivity opens under code 5 with index -1, the add label, the key
        // "StartFromMenuGroup" and an empty string.
        if(((Globals)Globals.getContext()).getFlag() || (((Globals)Globals.getContext()).getSelected() != -1 && ((Globals)Globals.getContext()).getSelected() != -9)) {
            Context mContext = Globals.getContext();
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[4], mContext, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
            return;
        }

        int _last_selection = -1;
        String title = AppHelper.getAppString(R.string.add);
        String lac_old = "StartFromMenuGroup", index_max_height = "";
        CalendarInfo calendarInfo = new CalendarInfo(activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                monthGrid.getFirstVisiblePosition(), CommonHeader.getYearView(header).getText().toString(), _last_selection, title, lac_old, index_max_height);

        Intent intent = new Intent(context, GroupMaintenanceActivity.class);

        intent.putExtra(Globals.getContext().getResources().getString(R.string.interface_group_maintenance), calendarInfo);
        activity.startActivityForResult(intent, 5);
    }
    /**
     * Reset overlay preference.
     */
    @Override
    public final void reset()
    {
        // Only writes the setting; unlike the other skip callbacks it does not call
        // showPermissionRequest, and the overlay check is the last in that chain.
        CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_overlay_window_authority_key), "0");
    }

    /**
     * With no saved state, selection comes from the launching intent or a default of today's view
     * start and grid position, 0 and the fixed key "1900010100", and subViewMode becomes 1; header
     * and grid are left as they are. With saved state it is read from the bundle and applied to
     * header and grid.
     */
    final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            selection = (CalendarResult) activity.getIntent().getParcelableExtra(Globals.getContext().getResources().getString(R.string.interface_common_calendar));

            if (selection == null) {
                Calendar calendar = Calendar.getInstance();
                int viewStartDayCode = CalendarUtils.getViewStartDay(activityName, calendar);
                int selectedDayPosition = CalendarUtils.getGridPosition(activityName, calendar);

                selection = new CalendarResult(viewStartDayCode, selectedDayPosition, 0,
                        "1900010100", false);
            }

            subViewMode = 1;

        } else {
            selection = (CalendarResult) savedInstanceState.getParcelable(
                    Globals.getContext().getResources().getString(R.string.interface_common_calendar));

            if (selection == null) {
                int viewStartDayCode = CalendarUtils.getViewStartDay(activityName, Calendar.getInstance());
                String targetDateKey = CommonHeader.formatCurrentDate();
                selection = new CalendarResult(viewStartDayCode, 0,
                        viewStartDayCode, targetDateKey, false);
            }

            // normalize() runs before the header reads the day; the grid scrolls only for a
            // non-negative selected index.
            selection.normalize();

            CommonHeader.updateHeader(header, DateUtil.julianToCalendar(selection.getJulianDay()));
            CommonHeader.getYearView(header).setText(selection.getDateString());

            if (selection.getSelectedIndex() >= 0) {
                monthGrid.setSelection(selection.getSelectedIndex());

            }
        }
    }

    /**
     * Calendar display request.
     */
    final void openDatePicker()
    {
        // The picker starts from the header's date text and answers this controller as its
        // navigation target.
        CalendarDialogs custom_dialog = new CalendarDialogs();
        custom_dialog.setNavTarget(this);
        custom_dialog.showDatePickerDialog(context, activityName, 0, 1, CommonHeader.getDateView(header).getText().toString());
    }

    /**
     * Reopens the dialog that a menu action started from.
     *
     * @param action index of the chosen entry, or negative for none.
     * @param menuAction key of the menu action.
     */
    final void startFromMenu(int action, String menuAction)
    {
        // Reopens the dialog named by menuAction; an unknown key does nothing. Each case runs the
        // warning check without returning and then builds the same dialog as the matching entry in
        // handleMenuTitle.
        switch (menuAction) {
            case "StartFromMenuSchedule": {
                if(((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                    Context mContext = Globals.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                    builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                // With a chosen entry (action 0 or more), CalendarRecord(action) supplies code,
                // name and level for the select dialog, which gets menuAction as its key, and the
                // method returns without reopening the cycle list.
                if(action >= 0) {
                    CalendarRecord record = new CalendarRecord(action);
                    CalendarDialogs alert_dialog = new CalendarDialogs();
                    alert_dialog.setSelectTarget(this);
                    alert_dialog.setScheduleCycleTarget(this);
                    alert_dialog.setScheduleEditTarget(this);
                    alert_dialog.setMemoTarget(this);
                    alert_dialog.setCycleTarget(this);

                    alert_dialog.showSelectDialog(context, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                            record.code, record.name, record.level, 2, 2, 0, menuAction, true, false);
                    return;
                }

                int last_selection = 0;

                if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                    last_selection = 4;

                CalendarDialogs alert_dialog = new CalendarDialogs();
                alert_dialog.setScheduleCycleTarget(this);
                alert_dialog.setScheduleEditTarget(this);
                alert_dialog.setCycleSelectTarget(this);

                alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                        last_selection, 2, 0, 0, 0, 0, 2, 0, 0, 2, "StartFromMenuSchedule", true, false, false);
                break;
            }
            case "StartFromMenuIcon": {
                if(((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                    Context mContext = Globals.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                    builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                int ACTION = 0;

                if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                    ACTION = 5;

                CalendarDialogs alert_dialog = new CalendarDialogs();
                alert_dialog.setCycleSelectTarget(this);

                alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                        ACTION, 0, 0, 0, 0, 0, 0, 0, 0, 2, "StartFromMenuIcon", false, false, false);
                break;
            }
            case "StartFromMenuMemo": {
                if(((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                    Context mContext = Globals.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                    builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                CalendarDialogs alert_dialog3 = new CalendarDialogs();
                alert_dialog3.setMemoListTarget(this);
                alert_dialog3.setMemoEditTarget(this);

                int j_current_date = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                alert_dialog3.showMemoListDialog(context, activityName, j_current_date, -1, -1, 0, 3, "StartFromMenuMemo");
                break;
            }
            case "StartFromMenuDiary": {
                if(((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                    Context mContext = Globals.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                    builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                CalendarDialogs alert_dialog4 = new CalendarDialogs();
                alert_dialog4.setDiaryListTarget(this);
                alert_dialog4.setDialyTarget(this);

                int account_idx = DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                alert_dialog4.showDialyDialog(context, activityName, account_idx, 4, "StartFromMenuDiary");
                break;
            }
            case "StartFromMenuGroup": {
                if(((Globals) Globals.getContext()).getFlag() || (((Globals) Globals.getContext()).getSelected() != -1 && ((Globals) Globals.getContext()).getSelected() != -9)) {
                    Context mContext = Globals.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.getAppStringArray(R.array.sql_installation_notes)[1]);
                    builder.append(AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[2]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetAppStringArray(builder, CalendarUtils.getLineSeparator(), R.array.sql_installation_notes)[3], mContext, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                int last_selection = 0;

                if(activityName.equals("DailyActivity") || activityName.equals("WeeklyActivity") || activityName.equals("MonthlyActivity"))
                    last_selection = 3;

                CalendarDialogs alert_dialog = new CalendarDialogs();
                alert_dialog.setGroupTarget(this);
                alert_dialog.setCycleSelectTarget(this);

                alert_dialog.showCycleSelectDialog(context, activity, requestCode, activityName, DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString())),
                        last_selection, 2, 0, 0, 0, 0, 1, 0, 0, 2, "StartFromMenuGroup", false, false, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Schedule cycle edit request.
     */
    public final void openScheduleMaintenance(int ja_current_date, ScheduleCycleItem ja_max_width_hint)
    {

        // Shows the same schedule dialog as addSchedule for an item the caller built, passing
        // ja_current_date where addSchedule passes 0.
        ScheduleCycleMaintenanceActivity schedule_item = new ScheduleCycleMaintenanceActivity();
        schedule_item.setColorSetListener(this);
        schedule_item.setCallback(this);
        schedule_item.setSettingsListener(this);
        schedule_item.showScheduleDialog(context, activity, requestCode, ja_max_width_hint, this, this, this, this, ja_current_date);
    }


    /**
     * Fills the grids with loaded data, or reloads when the current date has moved on to another period.
     */
    public final void refreshGrids(CalendarRow[] dataItem, DayInfo[] dayItem, DayInfo[] weekItem, DayInfo[] monthItem)
    {
        // Either fills the grids or, when the current date now falls in another period, rebuilds
        // selection and reloads. The snapshot label is parsed as year, month, day and hour from
        // its first ten characters, so it needs at least ten digits or substring or
        // Integer.parseInt throws.
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);
        String targetDateView = CommonHeader.formatCurrentDate();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(activeTabLabel.substring(0, 4)), (Integer.parseInt(activeTabLabel.substring(4, 6)) - 1), Integer.parseInt(activeTabLabel.substring(6,8)), Integer.parseInt(activeTabLabel.substring(8,10)), 0, 1);

        // primary_date is the start of the period holding the label's hour, and new_primary_date
        // the start of the period holding the current date key; both use minute 0 and second 1.
        int primary_date = CalendarUtils.getViewStartDay(activityName, calendar);

        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(targetDateView.substring(0, 4)), (Integer.parseInt(targetDateView.substring(4, 6)) - 1), Integer.parseInt(targetDateView.substring(6,8)), Integer.parseInt(targetDateView.substring(8,10)), 0, 1);

        int new_primary_date = CalendarUtils.getViewStartDay(activityName, calendar);
        // Read before either branch because both replace selection, one with a new result and the
        // other with null; selection must be non-null on entry.
        int target_index = selection.getSelectedIndex();

        // Reloads when the header's period matches the label but the current date belongs to
        // another period. Example: in the weekly view, if the label's week starts on the shown
        // start day and the current date key lies in a later week, new_primary_date differs, so
        // that week loads with index 0, the fixed key and true.
        if(primary_date == viewStartDayCode && new_primary_date != viewStartDayCode) {
            selection = new CalendarResult(new_primary_date, 0, new_primary_date,
                    "1900010100", true);

            // The month view is reset to "0", the progress dialog closed and the Globals flag
            // cleared before the reload, since this branch skips scheduleReloadCheck.
            CommonHeader.getMonthView(header).setText("0");

            if(progress != null)
                progress.dismiss();

            ((Globals)Globals.getContext()).setFlag(false);

            if(activityName.equals("DailyActivity"))
                ((DailyActivity)activity).restoreState(selection);
            else if(activityName.equals("WeeklyActivity"))
                ((WeeklyActivity)activity).reloadWithSchedule(selection);
            else if(activityName.equals("MonthlyActivity"))
                ((MonthlyActivity)activity).applyState(selection);

        } else {
            // Fill branch. Adapter mode codes are 1, 2 and 3 by view; the monthly view puts the
            // row adapter on monthGrid, gives dayGrid null data and leaves weekGrid alone.
            CommonHeader.updateHeader(header, DateUtil.julianToCalendar(selection.getJulianDay()));

            if(activityName.equals("DailyActivity")) {
                DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                dayGrid.setAdapter(new CalendarGridAdapter(context, dayItem, 1));
                weekGrid.setAdapter(new CalendarRowAdapter(context, dataItem, weekItem, 1));
                monthGrid.setAdapter(new HourDetailsAdapter(context, dataItem, monthItem, 1));

            } else if(activityName.equals("WeeklyActivity")) {
                DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                dayGrid.setAdapter(new CalendarGridAdapter(context, weekItem, 2));
                weekGrid.setAdapter(new CalendarRowAdapter(context, dataItem, weekItem, 2));
                monthGrid.setAdapter(new HourDetailsAdapter(context, dataItem, monthItem, 2));

            } else if(activityName.equals("MonthlyActivity")) {
                DateUtil.toJulianDayNumber(DateUtil.parseDate(CommonHeader.getDateView(header).getText().toString()));
                dayGrid.setAdapter(new CalendarGridAdapter(context, null, 3));
                monthGrid.setAdapter(new CalendarRowAdapter(context, dataItem, weekItem, 3));
            }

            // Only a non-zero saved index scrolls the grid; 0 leaves it where the new adapter
            // starts.
            if(target_index != 0)
                monthGrid.setSelection(target_index);

            // The year view gets the current date key and the month view the grid's first visible
            // position.
            CommonHeader.getYearView(header).setText(targetDateView);
            CommonHeader.getMonthView(header).setText(String.valueOf(monthGrid.getFirstVisiblePosition()));

            // Clearing selection makes the next startDataLoad rebuild it from the header;
            // lastUpdateTime starts the retry window that scheduleReloadCheck tests right after.
            selection = null;
            lastUpdateTime = Calendar.getInstance().getTimeInMillis();

            scheduleReloadCheck();
        }

        // Runs after both branches, so each refresh may open the first pending permission dialog.
        showPermissionRequest();
    }

    /**
     * Turns off the notice reminder authority setting and continues with the next permission request.
     */
    public final void onNoticeReminderPermission()
    {
        CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_notice_reminder_authority_key), "0");
        showPermissionRequest();
    }

    /**
     * Makes new_date's day number the first value of the new selection; the selected day is kept
     * only when that day equals the current view start, and the old start goes third, with false
     * as the flag.
     */
    @Override
    public final void applyDate(Calendar new_date, int schedule_max_width_hint)
    {
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        int selectedDayCode = viewStateSnapshot[1];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        int temp_index = 0;
        if(viewStartDayCode == DateUtil.toJulianDayNumber(new_date))
            temp_index = selectedDayCode;

        selection = null;
        selection = new CalendarResult(DateUtil.toJulianDayNumber(new_date), temp_index, viewStartDayCode,
                activeTabLabel, false);

        if(activityName.equals("DailyActivity"))
            ((DailyActivity)activity).restoreState(selection);
        else if(activityName.equals("WeeklyActivity"))
            ((WeeklyActivity)activity).reloadWithSchedule(selection);
        else if(activityName.equals("MonthlyActivity"))
            ((MonthlyActivity)activity).applyState(selection);
    }

    /**
     * Same steps as goToToday: a snapshot with true as the last argument, then the owning
     * activity's reload method.
     */
    public final void reloadSelection()
    {
        int[] viewStateSnapshot = header.getViewState(activityName, monthGrid);
        int viewStartDayCode = viewStateSnapshot[0];
        int selectedDayCode = viewStateSnapshot[1];
        String activeTabLabel = String.valueOf(viewStateSnapshot[2]);

        selection = new CalendarResult(viewStartDayCode, selectedDayCode, viewStartDayCode,
                activeTabLabel, true);

        if(activityName.equals("DailyActivity")) {
            ((DailyActivity) activity).restoreState(selection);
        } else if(activityName.equals("WeeklyActivity")) {
            ((WeeklyActivity) activity).reloadWithSchedule(selection);
        } else if(activityName.equals("MonthlyActivity")) {
            ((MonthlyActivity) activity).applyState(selection);
        }
    }

    final CalendarResult getSelection() {
        return this.selection;
    }

    /**
     * @param context
     * @param activity
     * @param requestCode
     * @param activityName
     * @param header
     * @param dayGrid
     * @param weekGrid
     * @param monthGrid
     * @param viewMode
     * @param subViewMode
     * @param selection
     * @param progress
     */
    CalendarPageController(Context context, Activity activity, int requestCode, String activityName, CommonHeader header, GridView dayGrid, GridView weekGrid,
                     GridView monthGrid, int viewMode, int subViewMode, CalendarResult selection, ProgressDialogHelper progress) {
        // Keeps references to the owning activity, its header and grids; selection and progress
        // may be null. lastUpdateTime starts at 0, so a scheduleReloadCheck before the first fill
        // closes the dialog at once instead of retrying.
        this.context = context;
        this.activity = activity;
        this.requestCode = requestCode;

        this.activityName = activityName;
        this.header = header;

        this.dayGrid = dayGrid;
        this.weekGrid = weekGrid;
        this.monthGrid = monthGrid;

        this.viewMode = viewMode;
        this.subViewMode = subViewMode;

        this.selection = selection;
        this.progress = progress;

        lastUpdateTime = 0L;
    }
}
