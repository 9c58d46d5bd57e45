/*
 * Runs the weekly calendar screen, made of a header with tabs, a date field and navigation
 * buttons, plus week, day and hour grids and an ad banner. Almost every event first calls
 * setupHeader to rebind the header and grids, then builds a new CalendarPageController from the
 * current fields and hands it the work. Results from that controller flow back into the fields:
 * the selection state, the progress helper, the header and the grid. Ads are created, started,
 * stopped and destroyed through handleLifecycle with stages 0 to 3 once consent is held, and
 * execute is called back after a consent request. Snooze values set before another screen is
 * opened are compared in onActivityResult to decide whether the shown schedule has to be
 * invalidated.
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

import app.calendar.IndexListener;

/**
 * The Class WeeklyActivity.
 */
public class WeeklyActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IndexListener, Callback {

	/*
	 * カレンダー関連情報
	 */
	private CommonHeader commonHeader = null; // ヘッダ

	/** 週グリッド。 */
	private GridView weekGrid = null;

	/** 日グリッド。 */
	private GridView dayGrid = null;

	/** 時間グリッド。 */
	private GridView hourGrid = null;

	/**
	 * Taken from the controller after startDataLoad and passed into every controller built
	 * afterward.
	 */
	private ProgressDialogHelper gridState;

	int viewMode;

	/**
	 * Updated from changeViewMode and from the restored state in onCreate, then passed back into
	 * each new controller.
	 */
	private int selectedPosition;

	/**
	 * Pending selection or result for the controller; onResume and reloadWithSchedule set it to
	 * null after starting a load, and onActivityResult builds a new one.
	 */
	private CalendarResult schedule;

	// スヌーズ状態の追跡
	private int snoozeState;
	/**
	 * snoozeTime and snoozeCount are set through their setters before another screen opens; the
	 * 1002 result uses them to query the event again and then resets both to -1.
	 */
	private long snoozeTime;

	private int snoozeCount;

	/**
	 * A private copy made by setSnoozeAlarm and compared with the queried event in the 1002 result
	 * branch, which sets it back to null afterward.
	 */
	private CalendarEvent3 snoozeAlarm = null;

	// オプションメニューが開いた状態かを見分けるためにフラグを追跡
	private int menuState;

	// ====================================
	// 広告表示用
	// ====================================
	private AdBannerController adHelper;

	/**
	 * Decides whether any ad lifecycle call is made; without consent, resuming asks for an update
	 * whose callback is execute.
	 */
	private ConsentHelper permissionChecker;

	/**
	 * デフォルト値。
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * A new CommonHeader is built and every listener is rebound on each call, so handlers keep
	 * working after setContentView replaces the layout. When the language setting changes, the
	 * pending schedule is invalidated so it is rebuilt in the new language.
	 */
	private void setupHeader() {
		// 言語を設定
		if (CalendarUtils.applyLanguageChange(this)) {
			if (schedule != null) {
				schedule.invalidate();
			}
		}

		// 各ボタンにクリック時のリスナーを設定
		commonHeader = null;
		commonHeader = new CommonHeader(this, null);
		commonHeader.bindViews("WeeklyActivity",
				(TextView) findViewById(R.id.CH_TextView_Tab_Daily),
				(TextView) findViewById(R.id.CH_TextView_Tab_Weekly),
				(TextView) findViewById(R.id.CH_TextView_Tab_Monthly),
				(EditText) findViewById(R.id.CH_EditText_TargetDate),
				(ImageView) findViewById(R.id.CH_ImageView_Menu_Button),
				(ImageView) findViewById(R.id.CH_ImageView_Previous_Button),
				(TextView) findViewById(R.id.CH_TextView_YearMonth),
				(ImageView) findViewById(R.id.CH_ImageView_Next_Button),
				(TextView) findViewById(R.id.CH_TextView_Hidden_TargetDate_YYYYMMDD),
				(TextView) findViewById(R.id.CH_TextView_Hidden_GridView_Position),
				(TextView) findViewById(R.id.CH_TextView_Hidden_Display_YYYYMMDDHH))
		;

		commonHeader.getFirstTab().setOnClickListener(this);

		commonHeader.getSecondTab().setOnClickListener(this);

		commonHeader.getThirdTab().setOnClickListener(this);

		commonHeader.getInputField().setOnClickListener(this);

		commonHeader.getMenuButton().setOnClickListener(this);

		commonHeader.getPrevButton().setOnClickListener(this);

		commonHeader.getNextButton().setOnClickListener(this);

		weekGrid = (GridView) findViewById(R.id.WKC_GridView_Week);
		dayGrid = (GridView) findViewById(R.id.WKC_GridView_Day);
		hourGrid = (GridView) findViewById(R.id.WKC_GridView_Hour);

		weekGrid.setOnItemClickListener(this);

		dayGrid.setOnItemClickListener(this);

		hourGrid.setOnItemClickListener(this);

		// グリッドリスナー
		hourGrid.setOnTouchListener(new FlickTouchListener(this));

		// Flick and scroll handling are attached only to the hour grid; the week and day grids get
		// item clicks alone.
		hourGrid.setOnScrollListener(new ScrollModeListener(this, 2));

		// ====================================
		// 広告表示関連
		// ====================================
		if (adHelper == null) {
			adHelper = new AdBannerController((LinearLayout) this
					.findViewById(R.id.WKC_LinearLayout_For_Advertisement_Phone),
					(LinearLayout) this
							.findViewById(R.id.WKC_LinearLayout_For_Advertisement_Tablet),
					(TextView) this
							.findViewById(R.id.WKC_TextView_For_Dummy_Space_Phone),
					(TextView) this
							.findViewById(R.id.WKC_TextView_For_Dummy_Space_Tablet))
			;
		}
	}

	/**
	 * 表示モードを切り替え。
	 */
	@Override
	public final void onIndexChanged(final int index) {
		// The header is rebound first because the controller reads its views; the position it
		// returns becomes the new selectedPosition.
		setupHeader();

		selectedPosition = new CalendarPageController(this, this, 2, "WeeklyActivity", commonHeader, weekGrid,
				dayGrid, hourGrid, viewMode, selectedPosition, schedule,
				gridState).changeViewMode(index);
	}

	/**
	 * 許諾後の処理。
	 */
	@Override
	public final void execute() {
		// Consent-request callback: ads are initialized and the banner is created only when
		// consent is now held.
		if (permissionChecker.isConsentObtained()) {
			AdBannerController.initializeAds();

			if (adHelper != null) {
				// 広告：生成
				adHelper.handleLifecycle(this, 0);
			}
		}
	}

	/**
	 * 現在のスヌーズメニュー状態を返却。
	 */
	public final int getSnoozeState() {
		// Returns menuState rather than the snoozeState field: 0 from onCreate, then 1 once
		// onPrepareOptionsMenu has run.
		return menuState;
	}

	/**
	 * 指定された結果で画面を再読み込み。
	 */
	public final void reloadWithSchedule(final CalendarResult calendarMngResult) {
		// Works like onResume, but loads with the given result instead of the schedule field, and
		// then clears that field too.
		setupHeader();

		final CalendarPageController dispatcher = new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, calendarMngResult, gridState);

		dispatcher.startDataLoad();

		gridState = dispatcher.getProgress();

		// 選択情報をクリア
		schedule = null;

		if (permissionChecker.isConsentObtained()) {
			// 広告：開始
			adHelper.handleLifecycle(this, 1);
		} else {
			permissionChecker.requestConsentUpdate(this, this);
		}
	}

	/**
	 * スヌーズ状態を設定。
	 */
	public final void setSnoozeState(final int snoozeState) {
		this.snoozeState = snoozeState;
	}

	/**
	 * スヌーズ時刻を設定。
	 */
	public final void setSnoozeTime(final long snoozeTime) {
		this.snoozeTime = snoozeTime;
	}

	/**
	 * スヌーズ回数を設定。
	 */
	public final void setSnoozeCount(final int snoozeCount) {
		this.snoozeCount = snoozeCount;
	}

	/**
	 * スヌーズ対象アラームの複製を設定。
	 */
	public final void setSnoozeAlarm(final CalendarEvent3 snoozeAlarm) {
		// A copy is kept so that later changes to the caller's object cannot alter the comparison;
		// a null argument throws a NullPointerException.
		this.snoozeAlarm = snoozeAlarm.clone();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode,
										  final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without a pending schedule, one is rebuilt from the header's view state: element 0 is
		// the Julian day used as both start and end, element 1 the start HHMM and element 2 the
		// code.
		if (requestCode == 1002) {
			setupHeader();

			if (schedule == null) {
				// 表示中の状態から情報を取得
				final int[] calendarArray = commonHeader.getViewState("WeeklyActivity", hourGrid);
				final int julianDay = calendarArray[0];
				final int minHhmm = calendarArray[1];

				final String code = String.valueOf(calendarArray[2]);

				schedule = new CalendarResult(julianDay, minHhmm, julianDay, code, false);
			}

			// Requires setSnoozeAlarm to have been called before the other screen opened, because
			// a null snoozeAlarm would throw here.
			final CalendarEvent3 tempEvent = snoozeAlarm.clone();

			if (!DateUtil.isSameEvent(tempEvent, DateUtil.queryEventById(0, snoozeCount, snoozeTime))) {
				// スヌーズ設定が変わった場合は結果を更新
				schedule.invalidate();
			}

			// snoozeState holds an event count taken before the other screen opened; any
			// difference, for example 12 before and 13 after, invalidates the schedule.
			if (snoozeState != DateUtil.countCalendarEvents()) {
				schedule.invalidate();
			}

			// 変数をクリア
			snoozeCount = -1;
			snoozeTime = -1;
			snoozeAlarm = null;
			snoozeState = -1;

		} else if (requestCode == 2002) {
			setupHeader();

			if (schedule == null) {
				// 表示中の状態から情報を取得
				final int[] calendarArray = commonHeader.getViewState("WeeklyActivity", hourGrid);
				final int julianDay = calendarArray[0];
				final int minHhmm = calendarArray[1];

				final String code = String.valueOf(calendarArray[2]);

				schedule = new CalendarResult(julianDay, minHhmm, julianDay, code, false);
			}

			if (snoozeState != DateUtil.countCalendarEvents()) {
				schedule.invalidate();
			}

			snoozeState = -1;
		} else if (requestCode == 105
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 言語を設定
			setupHeader();

			// デバイス使用可設定
			final CalendarPageController settings = new CalendarPageController(this, this, 2, "WeeklyActivity",
					commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

			// 戻る際の設定確認
			if (Settings.canDrawOverlays(this)) {
				// 許可されている場合
				// 設定値に許可情報を保存
				CalendarUtils.saveLanguagePreference(
						AppHelper.getAppString(R.string.setting_overlay_window_authority_key),
						"1"
				);

				settings.goToToday();
			} else {
				// 相変わらず拒否されている場合
				settings.setEnabled(false);
			}
		} else if (requestCode == 103
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// 言語を設定
			setupHeader();

			// デバイス使用可設定
			final CalendarPageController settings = new CalendarPageController(this, this, 2, "WeeklyActivity",
					commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

			// 戻る際の設定確認
			if (((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
				// 許可されている場合
				// 設定値に許可情報を保存
				CalendarUtils.saveLanguagePreference(
						AppHelper.getAppString(R.string.setting_alarm_reminder_authority_key),
						"1"
				);

				settings.goToToday();
			} else {
				// 相変わらず拒否されている場合
				settings.onAlarmToggle(false);
			}
		} else {
			// 結果から情報を取得
			schedule = CalendarPageController.getCalendarFromIntent(data, "WeeklyActivity");

			if (resultCode == RESULT_OK) {
				schedule.invalidate();

				if (requestCode == 4) {
					// 画面を再構築
					CalendarUtils.applyLanguageChange(this);

					// The old banner is stopped (2) and destroyed (3), then nulled. setupHeader
					// can then create a new one for the layout set next, and the new one is
					// created (0) afterward once consent is obtained.
					if (adHelper != null) {
						// 広告：停止・破棄
						adHelper.handleLifecycle(this, 2);
						adHelper.handleLifecycle(this, 3);

						adHelper = null;
					}

					// Setting a new layout replaces all views, which is why setupHeader runs again
					// right after and, with adHelper now null, creates a new banner controller for
					// the new views.
					setContentView(R.layout.activity_weekly);

					setupHeader();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// ActionBar作成
						invalidateOptionsMenu();
					}

					if (permissionChecker.isConsentObtained()) {
						// 広告：生成
						adHelper.handleLifecycle(this, 0);
					}
				}
			}
		}

		// The two permission branches above never reach the display step; every other path needs a
		// non-null schedule here, since getLabel and getCode are read from it.
		if (requestCode != 105 && requestCode != 103) {
			// 結果を画面に反映
			final CalendarPageController dispatcher = new CalendarPageController(this, this, 2, "WeeklyActivity",
					commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

			final String code = schedule.getLabel();

			dispatcher.startFromMenu(schedule.getCode(), code);
		}


	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		// 入力欄のキーイベントの場合
		if (CommonHeader.isInputKeyEvent(this, "WeeklyActivity", commonHeader.getInputField(), event)) {
			// Opens the date picker and returns true, so the key never reaches
			// super.dispatchKeyEvent.
			new CalendarPageController(this, this, 2, "WeeklyActivity",
					commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState).openDatePicker();

			// イベントを次に引き継がない
			return true;
		}

		// 他のイベントはアクションに引き継ぐ
		return super.dispatchKeyEvent(event);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		// Every click, whether on a tab, the date field, the menu button or the previous and next
		// buttons, goes to the controller's onViewClicked.
		setupHeader();

		// クリック時のフックメソッドを呼び出す
		new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState).onViewClicked(view);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		// menuState is reset to 0 here, and onPrepareOptionsMenu sets it to 1.
		super.onCreate(savedInstanceState);

		// メニュー表示状態の初期化
		menuState = 0;

		// 言語を設定
		CalendarUtils.applyLanguageChange(this);

		setContentView(R.layout.activity_weekly);

		// 同意取得等の処理
		permissionChecker = new ConsentHelper();

		// Ads are initialized only when consent already exists; otherwise execute does it after
		// the consent request.
		if (permissionChecker.isConsentObtained()) {
			AdBannerController.initializeAds();
		}

		setupHeader();

		// 復帰時の状態を設定
		CalendarPageController restoreDispatcher = new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

		// restoreState accepts the saved bundle, which is null on a first launch; the selection,
		// header, position and hour grid are then read back from the controller.
		restoreDispatcher.restoreState(savedInstanceState);

		schedule = restoreDispatcher.getSelection();

		// 選択中日付の表示整形の再取得
		commonHeader = restoreDispatcher.getHeader();

		selectedPosition = restoreDispatcher.getSubViewMode();

		hourGrid = restoreDispatcher.getMonthGrid();

		// setupHeader has already created adHelper, so the banner is created here whenever consent
		// is held.
		if (adHelper != null && permissionChecker.isConsentObtained()) {
			// 広告：生成
			adHelper.handleLifecycle(this, 0);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Always returns true, so the menu inflated from the main resource is shown.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		// ====================================
		// 広告表示系後始末
		// ====================================
		if (adHelper != null && permissionChecker.isConsentObtained()) {
			// Destroys the banner only when consent is held, mirroring the create and start calls.
			adHelper.handleLifecycle(this, 3);
		}

		super.onDestroy();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 * android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView< ? > parent, final View view,
								  final int position, final long id) {
		// Grid taps on all three grids go to onGridItemClick with the tapped parent and view.
		setupHeader();

		new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState).onGridItemClick(parent, view);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		setupHeader();

		// メニューにより、画面に表示される内容を切り替え
		new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState).onMenuSelected(item);

		// Returning false after the controller has acted lets the platform continue its normal
		// handling of the item.
		return false;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public final void onPause() {
		super.onPause();

		// 位置とグリッド状態を保持
		CommonHeader tmpHeaderBuffer = commonHeader;
		// The header is handed to resetHeaderPosition through a local variable and then written
		// back, so the field keeps the same header object.
		CalendarPageController.resetHeaderPosition(this, hourGrid, gridState, tmpHeaderBuffer);
		commonHeader = tmpHeaderBuffer;

		// ====================================
		// 広告表示系後始末
		// ====================================
		if (adHelper != null && permissionChecker.isConsentObtained()) {
			// Stage 2 stops the banner while paused; stage 1 in onResume starts it again.
			adHelper.handleLifecycle(this, 2);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		// Menu titles are reset on every prepare, and menuState then records that the menu has
		// been opened.
		super.onPrepareOptionsMenu(menu);

		// 各メニュー設定
		CalendarPageController.setMenuTitles(
				menu.findItem(R.id.action_guidance),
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
				menu.findItem(R.id.action_snooze_off)
		);

		// オプションを開いた状態の処理
		menuState = 1;

		return true;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.support.v4.app.ActivityCompat.
	 * OnRequestPermissionsResultCallback
	 * #onRequestPermissionsResult(int, java.lang.String[], int[])
	 */
	@Override
	public final void onRequestPermissionsResult(final int requestCode,
												 final String[] permissions, final int[] grantResults) {
		// The page is built before the grant check because both outcomes call into it.
		setupHeader();

		// 許可ダイアログで許可あるいは拒否から戻る場合
		final CalendarPageController initalPage = new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

		// 許可された場合
		if (DateUtil.isAllZero(grantResults)) {
			// DateUtil.isAllZero is true when every entry equals 0, which is the
			// PERMISSION_GRANTED value: request 102 saves the calendar key, 104 saves the notice
			// key, and both then jump to today.
			if (requestCode == 102) {
				// 設定値に許可情報を保存
				CalendarUtils.saveLanguagePreference(
						Globals.getContext().getResources().getString(R.string.setting_device_calendar_authority_key),
						"1"
				);
			} else if (requestCode == 104) {
				CalendarUtils.saveLanguagePreference(
						getResources().getString(R.string.setting_notice_reminder_authority_key),
						"1"
				);
			}

			initalPage.goToToday();
		} else {
			// On denial, 102 disables calendar use, and 104 reports the notification refusal only
			// on Android 13 (TIRAMISU) and later.
			if (requestCode == 102) {
				// カレンダを使用不可
				initalPage.onToggle(false);
			} else if (requestCode == 104 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// 通知不可
				initalPage.onNotificationPermission(false);
			}
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public final void onResume() {
		// Each resume restarts the data load, keeps the returned progress helper and clears the
		// pending schedule, so a result is applied only once.
		super.onResume();

		setupHeader();

		final CalendarPageController dispatcher = new CalendarPageController(this, this, 2, "WeeklyActivity", commonHeader, weekGrid,
				dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState);

		dispatcher.startDataLoad();

		gridState = dispatcher.getProgress();

		// 選択情報をクリア
		schedule = null;

		// Without consent a request is made instead, and execute continues once it has been
		// answered.
		if (permissionChecker.isConsentObtained()) {
			// 広告：開始
			adHelper.handleLifecycle(this, 1);
		} else {
			permissionChecker.requestConsentUpdate(this, this);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected final void onSaveInstanceState(final Bundle outState) {
		// The header is rebound first so the controller saves the state of the current views into
		// outState.
		super.onSaveInstanceState(outState);

		setupHeader();

		new CalendarPageController(this, this, 2, "WeeklyActivity",
				commonHeader, weekGrid, dayGrid, hourGrid, viewMode, selectedPosition, schedule, gridState).saveState(outState);
	}

}
