/*
 * Hosts the monthly calendar screen: a week header grid and a day grid under a shared header with
 * tabs, a date field and navigation buttons. Most callbacks first rebind the views with
 * initializeViews, then build a throwaway CalendarPageController from the activity's fields and
 * hand it the event. The fields cachedState, displayState, dayIndex and header carry state from
 * one controller to the next. Banner lifecycle codes are sent only while consent is obtained;
 * otherwise onResume and applyState request a consent update.
 */
package com.elvonex;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.internal.ads.AppHelper;

/**
 * Serves as click listener for the header controls and both grids, as index listener for view mode
 * changes, and as the Callback passed to requestConsentUpdate.
 */
public class MonthlyActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener, app.calendar.IndexListener, Callback
{
    public static final int INITIAL_STATE = 0;

    private CommonHeader header;
    private GridView dayGrid;
    private GridView weekGrid;
    private AdBannerController advertisement;
    private ConsentHelper consentChecker;
    /**
     * Progress helper taken from the controller after execute and passed to every later controller
     * and to resetHeaderPosition in onPause.
     */
    private ProgressDialogHelper displayState;
    /**
     * Selection handed to the next controller; onResume and applyState clear it after use, while
     * onCreate and onActivityResult refill it and a language change invalidates it.
     */
    private CalendarResult cachedState;
    int gridPosition;
    /**
     * Sub view mode, set from getSubViewMode in onCreate and from changeViewMode in
     * onIndexChanged.
     */
    private int dayIndex;
    /**
     * Stored through setPendingSchedule and compared with the re-queried event when request 1003
     * returns, then cleared.
     */
    private CalendarEvent3 pendingSchedule;
    /**
     * With pendingTime, the key used to re-query the event for that comparison; both are reset to
     * -1 afterwards.
     */
    private int pendingAction;
    private long pendingTime;
    /**
     * Event count stored through setStoredDayCode; when request 1003 or 2003 returns, a different
     * current count invalidates the selection, then it is reset to -1.
     */
    private int storedDayCode;
    /**
     * 0 after onCreate, 1 once onPrepareOptionsMenu has run.
     */
    private int menuState;

    /**
     * Called at the start of most callbacks so the header and grid fields point at the views of
     * the current layout, which matters after setContentView replaces it for request 4. A new
     * CommonHeader is built on each call, while the ad controller is created only when the field
     * is null.
     */
    private void initializeViews()
    {
        // When applyLanguageChange reports true, any cached selection is invalidated before the
        // views are rebound.
        if (CalendarUtils.applyLanguageChange(this))
        {
            if (cachedState != null)
            {
                cachedState.invalidate();
            }
        }

        header = null;
        header = new CommonHeader(this, null);
        header.bindViews(
                SOURCE_NAME,
                findViewById(R.id.CH_TextView_Tab_Daily),
                findViewById(R.id.CH_TextView_Tab_Weekly),
                findViewById(R.id.CH_TextView_Tab_Monthly),
                findViewById(R.id.CH_EditText_TargetDate),
                findViewById(R.id.CH_ImageView_Menu_Button),
                findViewById(R.id.CH_ImageView_Previous_Button),
                findViewById(R.id.CH_TextView_YearMonth),
                findViewById(R.id.CH_ImageView_Next_Button),
                findViewById(R.id.CH_TextView_Hidden_TargetDate_YYYYMMDD),
                findViewById(R.id.CH_TextView_Hidden_GridView_Position),
                findViewById(R.id.CH_TextView_Hidden_Display_YYYYMMDDHH));
        // All seven header controls share this activity's onClick, which hands the clicked view to
        // a controller.
        header.getFirstTab().setOnClickListener(this);
        header.getSecondTab().setOnClickListener(this);
        header.getThirdTab().setOnClickListener(this);
        header.getInputField().setOnClickListener(this);
        header.getMenuButton().setOnClickListener(this);
        header.getPrevButton().setOnClickListener(this);
        header.getNextButton().setOnClickListener(this);
        weekGrid = findViewById(R.id.MKC_GridView_Week);
        dayGrid = findViewById(R.id.MKC_GridView_Day);
        weekGrid.setOnItemClickListener(this);
        dayGrid.setOnItemClickListener(this);
        dayGrid.setOnTouchListener(new FlickTouchListener(this));
        dayGrid.setOnScrollListener(
                new ScrollModeListener(this, 1));
        // Kept across calls so the banner is not rebuilt on every event; request 4 sets it to null
        // to force a new one bound to the new layout.
        if (advertisement == null)
        {
            advertisement = new AdBannerController(
                    findViewById(R.id.MKC_LinearLayout_For_Advertisement_Phone),
                    findViewById(R.id.MKC_LinearLayout_For_Advertisement_Tablet),
                    findViewById(R.id.MKC_TextView_For_Dummy_Space_Phone),
                    findViewById(R.id.MKC_TextView_For_Dummy_Space_Tablet));
        }
    }

    /**
     * Screen tag passed to the header, to each controller and to getCalendarFromIntent.
     */
    private final static String SOURCE_NAME = "MonthlyActivity";

    @Override
    public final void onIndexChanged(int selectedIndex)
    {
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        // Stores the returned sub view mode so later controllers start from it.
        dayIndex = calendarPageController.changeViewMode(selectedIndex);
    }

    @Override
    public final void execute()
    {
        // Initializes ads and sends lifecycle code 0 to the banner, the same start step onCreate
        // takes when consent is already obtained.
        if (consentChecker.isConsentObtained() == true)
        {
            AdBannerController.initializeAds();
            if (advertisement != null)
            {
                advertisement.handleLifecycle(this,
                                              0);
            }
        }
    }

    /**
     * 0 until the options menu has been prepared, then 1.
     */
    public final int getMenuState() { return menuState; }
    /**
     * Runs the same sequence as onResume, but displays newState instead of cachedState.
     */
    public final void applyState(CalendarResult newState)
    {
        initializeViews();

        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           newState,
                                           displayState);
        calendarPageController.execute();
        // The controller's progress helper replaces displayState, and the selection is cleared so
        // newState is applied once; cachedState is never set to newState.
        displayState = calendarPageController.getProgress();
        cachedState = null;

        // Same ad step as onResume: lifecycle code 1 with consent, otherwise a consent update with
        // the activity as context and callback.
        if (consentChecker.isConsentObtained() == true)
        {
            advertisement.handleLifecycle(this,
                                          1);
        }
        else
        {
            consentChecker.requestConsentUpdate(this, this);
        }
    }

    /**
     * Read in onActivityResult: request 1003 uses all four pending values, request 2003 only the
     * stored count.
     */
    public final void setStoredDayCode(int code) { storedDayCode = code; }
    public final void setPendingTime(long time) { pendingTime = time; }
    public final void setPendingAction(int action) { pendingAction = action; }
    public final void setPendingSchedule(CalendarEvent3 schedule)
    {
        // Keeps a clone so later changes to the caller's object do not alter the snapshot; a null
        // schedule throws NullPointerException here.
        pendingSchedule = schedule.clone();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1003)
        {
            initializeViews();
            if (cachedState == null)
            {
                // onResume cleared the selection, so it is rebuilt from the header's view state;
                // view[0] is passed as both first and third argument and view[2] as a string.
                int[] view = header.getViewState(SOURCE_NAME, dayGrid);
                cachedState = new CalendarResult(view[0], view[1], view[0], String.valueOf(view[2]), false);
            }
            // Re-queries the event by pendingAction and pendingTime and compares it with the
            // stored clone; pendingSchedule must have been set, or clone() throws
            // NullPointerException.
            CalendarEvent3 calendarInfo =
                    DateUtil.queryEventById(0,
                                              pendingAction,
                                              pendingTime);
            if (!DateUtil.isSameEvent(pendingSchedule.clone(), calendarInfo))
            {
                cachedState.invalidate();
            }
            // A stored event count that differs from the current one means events were added or
            // removed while away.
            if (storedDayCode != DateUtil.countCalendarEvents())
            {
                cachedState.invalidate();
            }
            // Reset so a later result is not compared against stale values.
            pendingAction = -1;
            pendingTime = -1;
            pendingSchedule = null;
            storedDayCode = -1;
        }
        else if (requestCode == 2003)
        {
            initializeViews();
            if (cachedState == null)
            {
                int[] view = header.getViewState(SOURCE_NAME, dayGrid);
                cachedState = new CalendarResult(view[0], view[1], view[0], String.valueOf(view[2]), false);
            }
            // Request 2003 applies only the event count check.
            if (storedDayCode != DateUtil.countCalendarEvents())
            {
                cachedState.invalidate();
            }
            // Only the count is reset here; the other pending values keep theirs.
            storedDayCode = -1;
        }
        else if ((requestCode == 103) &&
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S))
        {
            // Back from the exact alarm settings screen
            initializeViews();
            CalendarPageController calendarPageController =
                    new CalendarPageController(this,
                                               this,
                                               3,
                                               SOURCE_NAME,
                                               header,
                                               weekGrid,
                                               null,
                                               dayGrid,
                                               gridPosition,
                                               dayIndex,
                                               cachedState,
                                               displayState);
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // Without exact alarm permission false goes to onAlarmToggle; with it, "1" is stored
            // under the alarm reminder authority key and the controller goes to today.
            if (alarmManager.canScheduleExactAlarms() == false)
            {
                calendarPageController.onAlarmToggle(false);
            }
            else
            {
                CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_alarm_reminder_authority_key), "1");
                calendarPageController.goToToday();
            }
        }
        else if ((requestCode == 105) &&
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
        {
            // Back from the overlay permission settings screen
            initializeViews();
            CalendarPageController calendarPageController =
                    new CalendarPageController(this,
                                               this,
                                               3,
                                               SOURCE_NAME,
                                               header,
                                               weekGrid,
                                               null,
                                               dayGrid,
                                               gridPosition,
                                               dayIndex,
                                               cachedState,
                                               displayState);
            // Same pattern for overlays: false goes to setEnabled while permission is missing;
            // otherwise "1" is stored under the overlay authority key and the controller goes to
            // today.
            if (Settings.canDrawOverlays(this) == false)
            {
                calendarPageController.setEnabled(false);
            }
            else
            {
                CalendarUtils.saveLanguagePreference(AppHelper.getAppString(R.string.setting_overlay_window_authority_key), "1");
                calendarPageController.goToToday();
            }
        }
        else
        {
            // Any RESULT_OK invalidates the selection read from the intent, and request 4 also
            // rebuilds the screen.
            cachedState =
                    CalendarPageController.getCalendarFromIntent(data, SOURCE_NAME);
            if (resultCode == Activity.RESULT_OK)
            {
                cachedState.invalidate();
                if (requestCode == 4)
                {
                    // Reapplies the language, tears down the banner with codes 2 then 3 and nulls
                    // it, so initializeViews binds a new one to the layout setContentView just
                    // inflated.
                    CalendarUtils.applyLanguageChange(this);
                    if (advertisement != null)
                    {
                        advertisement.handleLifecycle(this, 2);
                        advertisement.handleLifecycle(this, 3);
                        advertisement = null;
                    }
                    setContentView(R.layout.activity_monthly);
                    initializeViews();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        // Makes the platform rebuild the menu, so onPrepareOptionsMenu sets the
                        // titles again.
                        invalidateOptionsMenu();
                    }
                    // advertisement is non-null here because initializeViews just created it.
                    if (consentChecker.isConsentObtained() == true)
                    {
                        advertisement.handleLifecycle(this, 0);
                    }
                }
            }
        }

        // For 1003 and 2003 the selection was rebuilt above if it was null; for other codes it is
        // whatever getCalendarFromIntent returned.
        if ((requestCode != 105) &&
                    (requestCode != 103))
        {
            CalendarPageController calendarPageController =
                    new CalendarPageController(this,
                                               this,
                                               3,
                                               SOURCE_NAME,
                                               header,
                                               weekGrid,
                                               null,
                                               dayGrid,
                                               gridPosition,
                                               dayIndex,
                                               cachedState,
                                               displayState);
            String summary = cachedState.getLabel();
            calendarPageController.startFromMenu(cachedState.getCode(), summary);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        // When the header recognizes the key as input for the date field, a controller opens the
        // date picker and the event is consumed; the views are not rebound first.
        if (CommonHeader.isInputKeyEvent(this, SOURCE_NAME, header.getInputField(), event) == true)
        {
            CalendarPageController calendarPageController =
                    new CalendarPageController(this,
                                               this,
                                               3,
                                               SOURCE_NAME,
                                               header,
                                               weekGrid,
                                               null,
                                               dayGrid,
                                               gridPosition,
                                               dayIndex,
                                               cachedState,
                                               displayState);
            calendarPageController.openDatePicker();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onClick(View v)
    {
        // Each click gets a new controller built from the current fields; the controller decides
        // what the clicked view does.
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        calendarPageController.onViewClicked(v);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        menuState = 0;

        // The language change is applied before setContentView, so the layout is inflated after
        // it.
        CalendarUtils.applyLanguageChange(this);
        setContentView(R.layout.activity_monthly);

        consentChecker = new ConsentHelper();
        if (consentChecker.isConsentObtained() == true)
        {
            AdBannerController.initializeAds();
        }
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        // After restoreState, the controller's selection, header, sub view mode and month grid are
        // copied back into the fields for later controllers.
        calendarPageController.restoreState(savedInstanceState);
        cachedState = calendarPageController.getSelection();
        header = calendarPageController.getHeader();
        dayIndex = calendarPageController.getSubViewMode();
        dayGrid = calendarPageController.getMonthGrid();
        if (advertisement != null)
        {
            if (consentChecker.isConsentObtained() == true)
            {
                advertisement.handleLifecycle(this,
                                              0);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public final void onDestroy()
    {
        // Banner teardown uses code 3, the same code request 4 sends after code 2.
        if (advertisement != null)
        {
            if (consentChecker.isConsentObtained() == true)
            {
                advertisement.handleLifecycle(this,
                                              3);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Clicks from both the week and day grids arrive here; the parent and clicked view go to
        // the controller.
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        calendarPageController.onGridItemClick(parent, view);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        calendarPageController.onMenuSelected(item);
        // Always returns false, so the platform continues its normal handling of the item after
        // the controller.
        return false;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Unlike the other callbacks, the views are not rebound before the header position is
        // reset; the banner then gets code 2.
        ProgressDialogHelper progress = displayState;
        CommonHeader calendarHeader = header;
        CalendarPageController.resetHeaderPosition(this, dayGrid, progress, calendarHeader);
        header = calendarHeader;
        if (advertisement != null)
        {
            if (consentChecker.isConsentObtained() == true)
            {
                advertisement.handleLifecycle(this,
                                              2);
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Sets the titles of twelve menu items in one static call.
        CalendarPageController.setMenuTitles(menu.findItem(R.id.action_guidance),
                                             menu.findItem(R.id.action_main_settings),
                                             menu.findItem(R.id.action_group_maintenance),
                                             menu.findItem(R.id.action_schedule_cycle_maintenance),
                                             menu.findItem(R.id.action_icon_collection_maintenance),
                                             menu.findItem(R.id.action_memo_pad),
                                             menu.findItem(R.id.action_dialy_entry),
                                             menu.findItem(R.id.action_tools),
                                             menu.findItem(R.id.action_privacy_policy),
                                             menu.findItem(R.id.action_version_information),
                                             menu.findItem(R.id.action_update),
                                             menu.findItem(R.id.action_snooze_off));
        menuState = 1;
        // Returning true lets the platform show the menu.
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults)
    {
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        // All results equal to PERMISSION_GRANTED (0) count as granted: request 102 stores "1"
        // under the device calendar authority key, 104 under the notice reminder key, and every
        // code goes to today.
        if (DateUtil.isAllZero(grantResults))
        {
            if (requestCode == 102)
            {
                CalendarUtils.saveLanguagePreference(Globals.getContext().getResources().getString(R.string.setting_device_calendar_authority_key), "1");
            }
            else if (requestCode == 104)
            {
                CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_notice_reminder_authority_key), "1");
            }
            calendarPageController.goToToday();
        }
        else
        {
            // On denial, 102 passes false to onToggle and 104 passes false to
            // onNotificationPermission only on TIRAMISU or later; other codes do nothing.
            if (requestCode == 102)
            {
                calendarPageController.onToggle(false);
            }
            else if (requestCode == 104)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    calendarPageController.onNotificationPermission(false);
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        // Runs the page with the cached selection, keeps its progress helper and clears the
        // selection so it is used once.
        calendarPageController.execute();
        displayState = calendarPageController.getProgress();
        cachedState = null;

        // Lifecycle code 1 with consent; otherwise a consent update is requested with the activity
        // as context and callback.
        if (consentChecker.isConsentObtained() == true)
        {
            advertisement.handleLifecycle(this,
                                          1);
        }
        else
        {
            consentChecker.requestConsentUpdate(this, this);
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        initializeViews();
        CalendarPageController calendarPageController =
                new CalendarPageController(this,
                                           this,
                                           3,
                                           SOURCE_NAME,
                                           header,
                                           weekGrid,
                                           null,
                                           dayGrid,
                                           gridPosition,
                                           dayIndex,
                                           cachedState,
                                           displayState);
        // Writes the page state into the bundle that onCreate later hands to restoreState.
        calendarPageController.saveState(savedInstanceState);
    }
}
