/*
 * Hosts the daily calendar screen, with three grids for the week strip, the day row and the hours,
 * under a shared header of tabs, a date field and paging buttons. Nearly every callback first
 * rebinds the views through initViews, then builds a short-lived CalendarPageController from the
 * current fields and hands the event to it. Any result the controller returns, such as the
 * selected position, the progress helper or a cached result, is copied back into the fields.
 * Returns from child screens and permission prompts decide whether the cached CalendarResult is
 * invalidated before the page is restarted. Banner lifecycle calls are made only once consent is
 * obtained, and execute serves as the consent callback.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

public class DailyActivity extends Activity implements View.OnClickListener , AdapterView.OnItemClickListener ,
                                                       app.calendar.IndexListener , Callback {
	public static final int		defaultValue		= 0;
	private CommonHeader		header ;
	private GridView			weekGrid ;
	private GridView			dayGrid ;
	private GridView			hourGrid ;
	private int					selectedPosition ;
	/**
	 * Starts at 0 in onCreate and becomes 1 once the options menu has been prepared; getMenuMode
	 * exposes it.
	 */
	private int					menuMode ;
	/**
	 * Package-visible and never assigned in this class; it is passed to every controller as its
	 * pending index.
	 */
	int							pendingIndex ;
	/**
	 * Result the next controller starts from; onResume and restoreState clear it after a load
	 * begins, and onActivityResult rebuilds it from the header when it is null.
	 */
	private CalendarResult		cachedState ;
	/**
	 * Progress helper returned by the last startDataLoad, passed back into each controller and
	 * into resetHeaderPosition on pause.
	 */
	private ProgressDialogHelper savedState ;
	/**
	 * storedTime, storedIndex and storedCode are set before a child screen opens and compared when
	 * it returns; -1 marks them as used.
	 */
	private long				storedTime ;
	private int					storedIndex ;
	private int					storedCode ;
	/**
	 * Copy of the event before editing, compared with the re-read event when request 1001 returns.
	 */
	private CalendarEvent3		pendingSnapshot ;
	private AdBannerController	adBanner ;
	private ConsentHelper		consentManager ;
	/**
	 * Rebuilds the header and rebinds every listener on each call, but keeps a single
	 * AdBannerController that is only recreated after request 4 sets it to null. If the language
	 * setting changed, the cached result is invalidated so the next load redraws in the new
	 * language.
	 */
	private void initViews() {
		if (CalendarUtils.applyLanguageChange(DailyActivity.this)) {
			if (cachedState != null) {
				cachedState.invalidate();
			}
		}
		header				= null;
		header				= new CommonHeader(DailyActivity.this, null);
		header.bindViews("DailyActivity",
			(TextView)findViewById(R.id.CH_TextView_Tab_Daily),
			(TextView)findViewById(R.id.CH_TextView_Tab_Weekly),
			(TextView)findViewById(R.id.CH_TextView_Tab_Monthly),
			(EditText)findViewById(R.id.CH_EditText_TargetDate),
			(ImageView)findViewById(R.id.CH_ImageView_Menu_Button),
			(ImageView)findViewById(R.id.CH_ImageView_Previous_Button),
			(TextView)findViewById(R.id.CH_TextView_YearMonth),
			(ImageView)findViewById(R.id.CH_ImageView_Next_Button),
			(TextView)findViewById(R.id.CH_TextView_Hidden_TargetDate_YYYYMMDD),
			(TextView)findViewById(R.id.CH_TextView_Hidden_GridView_Position),
			(TextView) findViewById(R.id.CH_TextView_Hidden_Display_YYYYMMDDHH));
		header.getFirstTab().setOnClickListener(this);
		header.getThirdTab().setOnClickListener(this);
		header.getPrevButton().setOnClickListener(this);
		header.getInputField().setOnClickListener(this);
		header.getSecondTab().setOnClickListener(this);
		header.getMenuButton().setOnClickListener(this);
		header.getNextButton().setOnClickListener(this);
		weekGrid	= (GridView)findViewById(R.id.DYC_GridView_Week);
		dayGrid		= (GridView)findViewById(R.id.DYC_GridView_Day);
		hourGrid	= (GridView)findViewById(R.id.DYC_GridView_Hour);
		final GridView	week		= weekGrid;
		final GridView	day		= dayGrid;
		final GridView	hour		= hourGrid;
		week.setOnItemClickListener(this);
		day.setOnItemClickListener(this);
		hour.setOnItemClickListener(this);
		// Only the hour grid gets flick and scroll handling; the week and day grids take item
		// clicks only.
		hour.setOnTouchListener(new FlickTouchListener(DailyActivity.this));
		hour.setOnScrollListener(new ScrollModeListener(DailyActivity.this, 0));
		if (adBanner == null) {
			adBanner	= new AdBannerController(
				(LinearLayout)findViewById(R.id.DYC_LinearLayout_For_Advertisement_Phone),
				(LinearLayout)findViewById(R.id.DYC_LinearLayout_For_Advertisement_Tablet),
				(TextView)findViewById(R.id.DYC_TextView_For_Dummy_Space_Phone),
				(TextView)findViewById(R.id.DYC_TextView_For_Dummy_Space_Tablet));
		}
	}
	@Override
	public final void onIndexChanged(final int newIndex) {
		this.initViews();
		final CalendarPageController	controller		= new CalendarPageController(DailyActivity.this,
			this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		// changeViewMode returns the new selected position, which later controllers receive.
		selectedPosition	= controller.changeViewMode(newIndex);
	}
	/**
	 * Runs as the callback passed to requestConsentUpdate; once consent exists it initialises ads
	 * and starts the banner with code 0, the same code used after onCreate.
	 */
	@Override
	public final void execute() {
		if (consentManager.isConsentObtained()) {
			AdBannerController.initializeAds();
			if (adBanner != null) {
				adBanner.handleLifecycle(DailyActivity.this,
					0);
			}
		}
	}
	public final int getMenuMode() {
		return	menuMode;
	}
	/**
	 * Loads from the given result instead of cachedState, then follows the same steps as onResume:
	 * keep the progress helper, clear the cached result, and either resume the banner or ask for
	 * consent.
	 */
	public final void restoreState(final CalendarResult state) {
		this.initViews();
		final CalendarPageController	controller		= new CalendarPageController(DailyActivity.this,
			this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			state,
			savedState);
		controller.startDataLoad();
		savedState		= controller.getProgress();
		cachedState			= null;
		if (consentManager.isConsentObtained()) {
			adBanner.handleLifecycle(this, 1);
		} else {
			consentManager.requestConsentUpdate(DailyActivity.this, this);
		}
	}
	public final void setStoredCode(final int code) {
		storedCode	= code;
	}
	public final void setStoredTime(final long time) {
		storedTime	= time;
	}
	public final void setStoredIndex(final int idx) {
		storedIndex	= idx;
	}
	/**
	 * Keeps a clone, so later edits to the caller's event do not move the baseline that
	 * onActivityResult compares against.
	 */
	public final void setPendingSnapshot(final CalendarEvent3 event) {
		pendingSnapshot	= event.clone();
	}
	/**
	 * Requests 1001 and 2001 decide whether the cached result is stale, 103 and 105 return from
	 * the exact-alarm and overlay permission screens, and any other code takes the result the
	 * child returned. Every code except 103 and 105 then restarts the page from cachedState's code
	 * and label.
	 */
	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode,
		final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			this.initViews();
			// With no cached result, one is built from the header's view state: state[0] goes in
			// as both the first and third argument, and state[2] becomes the label text.
			if (cachedState == null) {
				final int[]	state		= header.getViewState("DailyActivity",
					hourGrid);
				cachedState		= new CalendarResult(state[0], state[1], state[0],
					String.valueOf(state[2]), false);
			}
			// The page is invalidated if the event re-read by storedIndex and storedTime differs
			// from the snapshot, or if the total event count changed. setPendingSnapshot must
			// therefore have been called before this child screen opened.
			if (!DateUtil.isSameEvent(pendingSnapshot.clone(),
				DateUtil.queryEventById(
					0, storedIndex, storedTime))) {
				cachedState.invalidate();
			}
			if (storedCode != DateUtil.countCalendarEvents()) {
				cachedState.invalidate();
			}
			// Reset to -1 and null so a later return cannot reuse this baseline.
			storedIndex		= -1;
			storedTime		= -1;
			pendingSnapshot	= null;
			storedCode		= -1;
		} else if (requestCode == 2001) {
			this.initViews();
			if (cachedState == null) {
				final int[]	state		= header.getViewState("DailyActivity",
					hourGrid);
				cachedState		= new CalendarResult(state[0], state[1], state[0],
					String.valueOf(state[2]), false);
			}
			// Request 2001 checks only the event count, with no snapshot comparison.
			if (storedCode != DateUtil.countCalendarEvents()) {
				cachedState.invalidate();
			}
			storedCode	= -1;
		} else if (requestCode == 103 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			this.initViews();
			final CalendarPageController	controller	= new CalendarPageController(
				DailyActivity.this, this ,1, "DailyActivity",
				this.header,
				this.weekGrid,
				this.dayGrid,
				this.hourGrid,
				pendingIndex,
				selectedPosition,
				cachedState,
				savedState);
			final AlarmManager	alarmManager	= (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			// If the permission is still missing, the controller turns the alarm option off;
			// otherwise "1" is stored under the alarm key and the page goes to today.
			if (!alarmManager.canScheduleExactAlarms()) {
				controller.onAlarmToggle(false);
			} else {
				CalendarUtils.saveLanguagePreference(
					AppHelper.getAppString(R.string.setting_alarm_reminder_authority_key),
					"1");
				controller.goToToday();
			}
		} else if (requestCode == 105 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.initViews();
			final CalendarPageController	controller	= new CalendarPageController(
				DailyActivity.this, this ,1, "DailyActivity",
				this.header,
				this.weekGrid,
				this.dayGrid,
				this.hourGrid,
				pendingIndex,
				selectedPosition,
				cachedState,
				savedState);
			// Same pattern for the overlay permission: setEnabled(false) when it is refused, and
			// "1" stored under the overlay key when it is granted.
			if (!Settings.canDrawOverlays(this)) {
				controller.setEnabled(false);
			} else {
				CalendarUtils.saveLanguagePreference(
					AppHelper.getAppString(R.string.setting_overlay_window_authority_key),
					"1");
				controller.goToToday();
			}
		} else {
			// For any other request the child's intent supplies the result, and RESULT_OK marks it
			// stale so the page reloads.
			cachedState = CalendarPageController.getCalendarFromIntent(data, "DailyActivity");
			if (resultCode == Activity.RESULT_OK) {
				cachedState.invalidate();
				// Request 4 rebuilds the whole screen for a language change. The old banner gets
				// codes 2 and 3, as in onPause and onDestroy, and is set to null so initViews
				// makes a new one for the fresh layout. On API 11 and up the options menu is
				// invalidated so its titles are prepared again.
				if (requestCode == 4) {
					CalendarUtils.applyLanguageChange(DailyActivity.this);
					if (adBanner != null) {
						adBanner.handleLifecycle(DailyActivity.this,
							2);
						adBanner.handleLifecycle(DailyActivity.this,
							3);
						adBanner	= null;
					}
					setContentView(R.layout.activity_daily);
					this.initViews();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						invalidateOptionsMenu();
					}
					if (consentManager.isConsentObtained()) {
						adBanner.handleLifecycle(this, 0);
					}
				}
			}
		}
		// On older API levels, codes 103 and 105 take the generic branch above, yet they still
		// skip this restart.
		if (requestCode != 105 && requestCode != 103) {
			final CalendarPageController	controller	= new CalendarPageController(DailyActivity.this,
				this ,1, "DailyActivity",
				this.header,
				this.weekGrid,
				this.dayGrid,
				this.hourGrid,
				pendingIndex,
				selectedPosition,
				cachedState,
				savedState);
			final String	label		= cachedState.getLabel();
			controller.startFromMenu(cachedState.getCode(),
				label);
		}
	}
	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		// When the key event belongs to the header's date field, the date picker opens and the
		// event is consumed; other keys go to the default dispatch.
		if (CommonHeader.isInputKeyEvent(DailyActivity.this,
			"DailyActivity",
			header.getInputField(), event)) {
			final CalendarPageController controller = new CalendarPageController(
				DailyActivity.this, this ,1, "DailyActivity",
				this.header,
				this.weekGrid,
				this.dayGrid,
				this.hourGrid,
				pendingIndex,
				selectedPosition,
				cachedState,
				savedState);
			controller.openDatePicker();
			return	true;
		}
		return	super.dispatchKeyEvent(event);
	}
	@Override
	public final void onClick(final View view) {
		this.initViews();
		final CalendarPageController controller = new CalendarPageController(
			DailyActivity.this, this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		controller.onViewClicked(view);
	}
    @Override
	protected final void onCreate(final Bundle savedInstanceState) {
		// The language is applied and the layout set before initViews, because initViews looks up
		// views in that layout.
		super.onCreate(savedInstanceState);
		menuMode	= 0;
		CalendarUtils.applyLanguageChange(DailyActivity.this);
		setContentView(R.layout.activity_daily);
		consentManager	= new ConsentHelper();
		if (consentManager.isConsentObtained()) {
			AdBannerController.initializeAds();
		}
		this.initViews();
		final CalendarPageController	controller		= new CalendarPageController(DailyActivity.this,
			this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		// The controller restores from the saved bundle, and its selection, header, sub view mode
		// and grid replace the activity's fields.
		controller.restoreState(savedInstanceState);
		cachedState			= controller.getSelection();
		header				= controller.getHeader();
		selectedPosition	= controller.getSubViewMode();
		hourGrid			= controller.getMonthGrid();
		if (adBanner != null && consentManager.isConsentObtained()) {
			adBanner.handleLifecycle(DailyActivity.this, 0);
		}
    }
    @Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
    	getMenuInflater().inflate(R.menu.main, menu);
    	return	true;
    }
	@Override
	public final void onDestroy() {
		// Code 3 is sent only if a banner exists and consent was given.
		if (adBanner != null && consentManager.isConsentObtained()) {
			adBanner.handleLifecycle(DailyActivity.this,
				3);
		}
		super.onDestroy();
	}
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
		final int position, final long id) {
		this.initViews();
		final CalendarPageController controller = new CalendarPageController(
			DailyActivity.this, this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		controller.onGridItemClick(parent, view);
	}
    /**
     * The controller handles the chosen item; this method always returns false.
     */
    @Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
        this.initViews();
		final CalendarPageController controller = new CalendarPageController(
			DailyActivity.this, this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
        controller.onMenuSelected(item);
    	return	false;
    }
    @Override
	public final void onPause() {
		super.onPause();
		// Stores the header and grid position through resetHeaderPosition with the current
		// progress helper, before the banner is paused with code 2.
		CalendarPageController.resetHeaderPosition(DailyActivity.this, hourGrid,
			savedState, header);
		if (adBanner != null && consentManager.isConsentObtained()) {
			adBanner.handleLifecycle(DailyActivity.this,
				2);
		}
	}
	/**
	 * Sets each menu title through the controller and sets menuMode to 1, so getMenuMode reports
	 * that the menu has been prepared.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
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
		menuMode	= 1;
		return	true;
	}
	@Override
	public final void onRequestPermissionsResult(final int requestCode,
		final String[] permissions,
		final int[] grantResults) {
		this.initViews();
		final CalendarPageController	controller	= new CalendarPageController(
			DailyActivity.this, this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		// With PERMISSION_GRANTED being 0, this branch is taken when isAllZero accepts the grant
		// results. For 102 and 104 a "1" is stored under the device calendar or notice key before
		// the page goes to today.
		if (DateUtil.isAllZero(grantResults)) {
			int	mode	= CommonHeader.defaultMode;
			if (requestCode == 102) {
				CalendarUtils.saveLanguagePreference(
					Globals.getContext().getResources()
						.getString(R.string.setting_device_calendar_authority_key),
					"1");
			} else if (requestCode == 104) {
				CalendarUtils.saveLanguagePreference(
					Globals.getContext().getResources()
						.getString(
							R.string.setting_notice_reminder_authority_key),
					"1");
			}
			controller.goToToday();
		} else {
			// On refusal, 102 calls onToggle(false), and 104 turns notification permission off
			// only on Android 13 and above; other codes do nothing.
			int	mode	= CommonHeader.defaultMode;
			if (requestCode == 102) {
				controller.onToggle(false);
			} else if (requestCode == 104 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				controller.onNotificationPermission(false);
			}
		}
	}
	@Override
	public final void onResume() {
		super.onResume();
		this.initViews();
		final CalendarPageController	controller		= new CalendarPageController(DailyActivity.this,
			this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		// Each resume reloads data, keeps the new progress helper and clears cachedState, so a
		// result set by onActivityResult is used for one load only. Without consent the banner
		// waits, and this activity is passed as the callback for the consent update.
		controller.startDataLoad();
		savedState		= controller.getProgress();
		cachedState			= null;
		if (consentManager.isConsentObtained()) {
			adBanner.handleLifecycle(DailyActivity.this,
				1);
		} else {
			consentManager.requestConsentUpdate(DailyActivity.this, this);
		}
	}
    @Override
	protected final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// initViews runs first so the controller saves from the current header and grids.
		this.initViews();
		final CalendarPageController	controller	= new CalendarPageController(DailyActivity.this,
			this ,1, "DailyActivity",
			this.header,
			this.weekGrid,
			this.dayGrid,
			this.hourGrid,
			pendingIndex,
			selectedPosition,
			cachedState,
			savedState);
		controller.saveState(outState);
	}
}
