package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.ConsentUpdateHandler;
import app.calendar.DateSetListener;
import app.calendar.ExtraMarker;
import app.calendar.ImageLoadedListener;
import app.calendar.IndexChangeListener;
import app.calendar.ItemClickListener;
import app.calendar.ModeListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnDeleteListener;
import app.calendar.OnItemPickedListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OnScheduleDoneListener;
import app.calendar.OnSelectionCallback;
import app.calendar.OnStatusListener;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.ScheduleOptions;
import app.calendar.ScrollToTopRunnable;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.SettingsMarker;
import app.calendar.TextHelper;
import app.calendar.TimeChangeListener;
import com.google.android.gms.internal.ads.AppHelper;
import common.ThemeColorResolver;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Form screen for maintaining schedule cycles. The static helpers take the screen as a parameter
 * and work directly on its view fields, so each one needs the fields it touches to be set before
 * it is called.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements android.view.View.OnClickListener,android.widget.AdapterView.OnItemSelectedListener,OnScheduleDoneListener,OnItemPickedListener,OnDataChangedListener,ItemClickListener,DateSetListener,BitmapLoadedListener,BitmapReadyListener,OnDeleteListener,TimeChangeListener,OnStatusListener,BitmapListener,CompletionListener,Refreshable,OptionListener,OnItemSelectHandler,ImageLoadedListener,RefreshListener,CancelListener,ProgressListener,ModeListener,IndexChangeListener,SelectedListener,SelectionListener,ColorSetListener
{
	public static final int DEFAULT_CODE;

	private TextView cycleCountLabel;

	private CommonButton backButton;

	private TextView countView;

	private EditText memoEdit;

	private CommonTitle titleBar;

	private CommonButton confirmButton;

	private CommonButton editButton;

	private CommonButton deleteButton;

	private CommonButton copyButton;

	private CommonButton actionButtonFour;

	private AdBannerController advertisementBanner;

	private CommonButton actionButtonFive;

	private AlertDialog alertDialog;

	private CommonButton hidingButton;

	private CommonButton unhidingButton;

	private SettingsMarker cycleListener;

	private CommonButton holidayButton;

	private ExtraMarker cycleChangeListener;

	private CommonButton helpButton;

	private TextView messageView;

	private EditText groupNameEdit;

	private EditText endDateEdit;

	private TextView defaultHidingScheduleText;

	private Spinner typeSpinner;

	private EditText extraInput;

	private EditText startDateInput;

	private EditText endDateInput;

	private CheckBox allDayCheckBox;

	private CheckBox allDayCheckBox2;

	private CheckBox repeatCheckBox;

	private EditText startTimeEdit;

	private EditText endTimeEdit;

	private Spinner unitSpinner;

	private EditText amountInput;

	private Spinner alarmSpinner;

	private EditText alarmText;

	private EditText applicationDateEdit;

	private TextView titleText;

	private EditText applicationTimeEdit;

	private TextView authorLabel;

	private Spinner monthSpinner;

	private TextView endDateView;

	private EditText durationEdit;

	private TextView codeLabel;

	private Spinner prioritySpinner;

	private TextView baseDateText;

	private EditText heightInput;

	private TextView endTimeView;

	private Spinner dayOfWeekSpinner;

	private TextView dayCountView;

	private EditText dayOfWeekText;

	private TextView calendarNameView;

	private EditText cycleEdit;

	private TextView detailText;

	private Spinner iconModeSpinner;

	private TextView hiddenRecordTypeText;

	private EditText iconModeText;

	private TextView hiddenUpdatedFlagText;

	private Spinner frequencySpinner;

	private TextView confirmText;

	private ImageView previewImage;

	private TextView alertLevelText;

	private ImageView iconImage;

	private TextView calendarLabel;

	private CommonButton bandColorButton;

	private TextView calendarLabel2;

	private Spinner bandModeSpinner;

	private TextView calendarText;

	private EditText bandModeText;

	private TextView startDateText;

	private TextView colorValueText;

	private TextView endDateText;

	private TextView colorNameText;

	private TextView startTimeText;

	private Spinner displayModeSpinner;

	private TextView endTimeText;

	private EditText displayModeText;

	private TextView applicationDateText;

	private CommonButton confirmButton2;

	private TextView applicationTimeText;

	private EditText placeEdit;

	/**
	 * Item waiting to be shown, from saved state or a new item. onResume applies it once and then
	 * clears it.
	 */
	private ScheduleCycleItem calendarData;

	private ImageSelectionRequest attachmentLoader;

	/**
	 * Progress dialog shown while images load. It may be null, and every use checks for that.
	 */
	private ProgressDialogHelper imageLoadTask;

	private ImageSelectionRequest imageSelectionRequest;

	private OnSelectionCallback colorSetListener;

	static
	{
		DEFAULT_CODE = 0;
	}

	/**
	 * Writes the calendar name and group name into their fields. This does exactly the same as
	 * fillCalendarFieldsFromState.
	 */
	public static void fillDateFieldsFromState(ScheduleCycleMaintenanceActivity screen, String calendarName, String groupName)
	{
		screen.calendarText.setText(calendarName);
		screen.groupNameEdit.setText(groupName);
	}

	public static void fillCalendarFieldsFromState(ScheduleCycleMaintenanceActivity screen, String calendarName, String groupName)
	{
		screen.calendarText.setText(calendarName);
		screen.groupNameEdit.setText(groupName);
	}

	/**
	 * Shows the soft keyboard for endDateEdit, whichever view the name suggests.
	 */
	public static void openSoftKeyboard(ScheduleCycleMaintenanceActivity screen, Context appCtx)
	{
		InputMethodManager inputManager = (InputMethodManager) appCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, and in that case no keyboard is requested.
		if(inputManager != null)
		{
			inputManager.showSoftInput(screen.endDateEdit, 0);
		}
	}

	/**
	 * Returns true only when the key was consumed by opening the cycle picker. alertDialog must be
	 * non-null, because focus is read from the dialog and not from the activity window.
	 */
	public static boolean openCalendarPickerDialog(ScheduleCycleMaintenanceActivity screen, Context appCtx, Activity activity, int snapshotPos, ScheduleCycleItem calendarEvent, KeyEvent event)
	{
		final View focused = screen.alertDialog.getCurrentFocus();
		// a typed character in the group name field opens the picker instead
		final boolean isHandled = focused != null &&
				focused.equals(screen.groupNameEdit) &&
				event.getAction() == KeyEvent.ACTION_DOWN &&
				(event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9 ||
						event.getKeyCode() >= KeyEvent.KEYCODE_A && event.getKeyCode() <= KeyEvent.KEYCODE_PERIOD ||
						event.getKeyCode() == KeyEvent.KEYCODE_SPACE ||
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
						event.getKeyCode() == KeyEvent.KEYCODE_DEL ||
						event.getKeyCode() == KeyEvent.KEYCODE_SLASH ||
						event.getKeyCode() == KeyEvent.KEYCODE_AT);

		// The range KEYCODE_A to KEYCODE_PERIOD also takes in comma and period, since those codes
		// follow Z. Only ACTION_DOWN counts, so one key press opens one dialog and not a second
		// one on release.
		if(isHandled)
		{
			final CalendarDialogs calendarDialogs = new CalendarDialogs();
			// The handler is attached before showCycleSelectDialog so it is in place when the
			// dialog opens.
			calendarDialogs.setSTarget3((kind, rowId, author, code, name, level, startFrom) ->
					fillCalendarFieldsFromState(screen, code, name));

			calendarDialogs.showCycleSelectDialog(appCtx,
					activity,
					snapshotPos,
					calendarEvent.getSourceActivity(),
					calendarEvent.getJulianDate(),
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					1,
					2,
					"StartFromOther",
					false,
					false,
					true);
		}
		return isHandled;
	}

	/**
	 * The order is flag reset, widget refresh, controller callback, then dismiss.
	 * cycleChangeListener must be a CalendarPageController, or the cast throws ClassCastException.
	 */
	public static void handleRefreshAfterDismiss(ScheduleCycleMaintenanceActivity screen, Activity activity)
	{
		((Globals) Globals.getContext()).setFlag(Boolean.FALSE);
		DailyWidgetProvider.updateAllWidgets(activity);

		((CalendarPageController) screen.cycleChangeListener).reloadSelection();

		// The dialog is dismissed last, so the refresh and callback run while it is still showing.
		screen.alertDialog.dismiss();
	}

	/**
	 * Builds a default "add" entry for the event's day, copies it into calendarEvent, then
	 * validates the name and either reports an error code or starts the save task. calendarText,
	 * groupNameEdit, endDateEdit, messageView and alertDialog are not created here and must
	 * already exist.
	 */
	public static void initFormDefaultsAndSave(ScheduleCycleMaintenanceActivity screen, ScheduleCycleItem calendarEvent, Context appCtx, Activity activity)
	{
		// New view objects replace the fields on every call. They are not attached to a layout in
		// this method and serve as value holders for updateFromViews.
		screen.hiddenUpdatedFlagText = new TextView(appCtx);
		screen.confirmText = new TextView(appCtx);

		screen.calendarLabel = new TextView(appCtx);
		screen.calendarLabel2 = new TextView(appCtx);

		screen.alertLevelText = new TextView(appCtx);

		screen.startDateText = new TextView(appCtx);
		screen.endDateText = new TextView(appCtx);

		screen.applicationDateText = new TextView(appCtx);
		screen.applicationTimeText = new TextView(appCtx);

		screen.startTimeText = new TextView(appCtx);
		screen.endTimeText = new TextView(appCtx);

		screen.titleBar = new CommonTitle(appCtx, null);
		screen.titleBar.initCommandTitle(activity);

		screen.typeSpinner = new Spinner(appCtx);

		screen.allDayCheckBox = new CheckBox(appCtx);

		screen.allDayCheckBox2 = new CheckBox(appCtx);

		screen.repeatCheckBox = new CheckBox(appCtx);

		screen.unitSpinner = new Spinner(appCtx);

		screen.alarmSpinner = new Spinner(appCtx);

		screen.monthSpinner = new Spinner(appCtx);

		screen.prioritySpinner = new Spinner(appCtx);

		screen.dayOfWeekSpinner = new Spinner(appCtx);

		screen.cycleEdit = new EditText(appCtx);

		screen.iconModeSpinner = new Spinner(appCtx);

		screen.previewImage = new ImageView(appCtx);

		screen.iconImage = new ImageView(appCtx);

		screen.bandModeSpinner = new Spinner(appCtx);

		screen.colorValueText = new TextView(appCtx);

		screen.displayModeSpinner = new Spinner(appCtx);

		screen.placeEdit = new EditText(appCtx);

		screen.memoEdit = new EditText(appCtx);

		screen.cycleCountLabel = new TextView(appCtx);

		screen.countView = new TextView(appCtx);

		screen.hiddenUpdatedFlagText.setText(appCtx.getResources().getString(R.string.updated));
		screen.confirmText.setText(appCtx.getResources().getString(R.string.confirmation));

		screen.calendarLabel.setText(calendarEvent.getPrimaryText());
		screen.calendarLabel2.setText(calendarEvent.getSecondaryText());

		screen.alertLevelText.setText("");

		// Start and end date both default to the event's day.
		screen.startDateText.setText(DateUtil.formatDateKey(DateUtil.julianToCalendar(calendarEvent.getJulianDate())));
		screen.endDateText.setText(DateUtil.formatDateKey(DateUtil.julianToCalendar(calendarEvent.getJulianDate())));

		screen.applicationDateText.setText("");
		screen.applicationTimeText.setText("");

		screen.startTimeText.setText("");
		screen.endTimeText.setText("");

		screen.allDayCheckBox2.setChecked(true);

		// A non-empty selected time must parse as an int, or Integer.parseInt throws
		// NumberFormatException.
		if (calendarEvent.getSelectedHhmm().length() > 0)
		{
			// End time is the selected time plus 59 minutes. For example, "0930" gives 1029, which
			// falls in the 1000 and above branch below.
			int iAddinTime = addEndMinutes(Integer.parseInt(calendarEvent.getSelectedHhmm()));
			if (calendarEvent.getSourceActivity().equals("DailyActivity"))
			{
				final int dayTimeMode = Integer.parseInt(calendarEvent.getSelectedHhmm());
				iAddinTime = addEndMinutes(dayTimeMode);
			}
			if (calendarEvent.getSourceActivity().equals("WeeklyActivity"))
			{
				final int weekTimeMode = Integer.parseInt(calendarEvent.getSelectedHhmm());
				iAddinTime = addEndMinutes(weekTimeMode);
			}

			screen.startTimeText.setText(calendarEvent.getSelectedHhmm());
			// end time is shown as a four digit string
			if (iAddinTime < 100)
			{
				screen.endTimeText.setText(AppHelper.appendAndGetString(iAddinTime, new StringBuilder("00")));
			}
			else if (iAddinTime >= 100 && iAddinTime < 1000)
			{
				screen.endTimeText.setText(AppHelper.appendAndGetString(iAddinTime, new StringBuilder("0")));
			}
			else if (iAddinTime >= 1000)
			{
				screen.endTimeText.setText(String.valueOf(iAddinTime));
			}

			// Giving a selected time always turns the all-day flag off, overriding the default set
			// above.
			screen.allDayCheckBox2.setChecked(false);
		}

		screen.titleBar.setCommandStyle(appCtx.getResources().getString(R.string.add));

		screen.typeSpinner.setSelection(0);

		screen.allDayCheckBox.setChecked(false);

		screen.repeatCheckBox.setChecked(false);

		screen.alarmSpinner.setSelection(0);

		screen.unitSpinner.setSelection(0);

		screen.monthSpinner.setSelection(0);

		screen.prioritySpinner.setSelection(0);

		screen.dayOfWeekSpinner.setSelection(0);

		screen.cycleEdit.setText("0.0");

		screen.iconModeSpinner.setSelection(3);

		// Both images are cleared first, so a null bitmap leaves both empty.
		final Bitmap bmp = loadCalendarImage(screen.calendarText.getText().toString());
		screen.iconImage.setImageBitmap(null);
		screen.previewImage.setImageBitmap(null);
		if (bmp != null)
		{
			screen.iconImage.setImageBitmap(bmp);
			screen.previewImage.setImageBitmap(bmp);
		}

		screen.bandModeSpinner.setSelection(2);

		// getBandCodes must return at least two entries, or get(1) throws. When the second entry
		// is non-zero and the first is not 100000000, the value is the first plus 1000000000. For
		// example, 5 becomes 1000000005. Otherwise the fixed value 2100000000 is used.
		final ArrayList<Integer> alInfo = ScheduleCycleItem.getBandCodes(screen.calendarText.getText().toString());
		if (alInfo.get(1).intValue() != 0 && alInfo.get(0).intValue() != 100000000)
		{
			screen.colorValueText.setText(String.valueOf(alInfo.get(0).intValue() + 2000000000 - 1000000000));
		}
		else
		{
			screen.colorValueText.setText(String.valueOf(2100000000));
		}

		screen.displayModeSpinner.setSelection(2);

		screen.placeEdit.setText("");

		screen.memoEdit.setText("");

		screen.cycleCountLabel.setText(String.valueOf(0));

		screen.countView.setText(String.valueOf(0));

		// This must run after every default above is set, since it reads the current content of
		// each view passed in.
		calendarEvent.readFromViews(
				screen.hiddenUpdatedFlagText,
				screen.confirmText,
				screen.alertLevelText,
				screen.calendarLabel,
				screen.calendarLabel2,
				screen.startDateText,
				screen.endDateText,
				screen.startTimeText,
				screen.endTimeText,
				screen.applicationDateText,
				screen.applicationTimeText,
				screen.titleBar.getCommandView(),
				screen.messageView,
				screen.calendarText,
				screen.groupNameEdit,
				screen.endDateEdit,
				screen.typeSpinner,
				screen.allDayCheckBox,
				screen.allDayCheckBox2,
				screen.repeatCheckBox,
				screen.unitSpinner,
				screen.alarmSpinner,
				screen.monthSpinner,
				screen.prioritySpinner,
				screen.dayOfWeekSpinner,
				screen.cycleEdit,
				screen.iconModeSpinner,
				screen.iconImage,
				screen.bandModeSpinner,
				screen.colorValueText,
				screen.displayModeSpinner,
				screen.placeEdit,
				screen.memoEdit,
				screen.cycleCountLabel,
				screen.countView);

		final int currentJulian = calendarEvent.getJulianDate();

		// 1: empty name, 2: already used, 3: too long, 4: invalid characters
		int errorCode;
		if (AppHelper.getEditTextLength(screen.endDateEdit) == 0)
		{
			errorCode = 1;
		}
		else
		{
			errorCode = 0;
		}

		// The checks run in order and each runs only while errorCode is still 0, so the first
		// failing check decides the code. Any count of 0 or more from countOverlappingCycles
		// counts as "already used". Both dates passed are the event's day.
		if (errorCode == 0 && countOverlappingCycles(appCtx.getResources().getString(R.string.add),
				-1,
				screen.calendarText.getText().toString(),
				screen.endDateEdit.getText().toString(),
				DateUtil.formatDateKey(DateUtil.julianToCalendar(currentJulian)),
				DateUtil.formatDateKey(DateUtil.julianToCalendar(currentJulian))) > -1)
		{
			errorCode = 2;
		}

		if (errorCode == 0)
		{
			final String name = screen.endDateEdit.getText().toString();
			// More than 30 characters gives error 3.
			if (name != null && name.length() > 0 && name.length() > 30)
			{
				errorCode = 3;
			}
		}

		if (errorCode == 0 && !DateUtil.isReservedCalendarName(appCtx, screen.endDateEdit.getText().toString()))
		{
			errorCode = 4;
		}

		// On error the controller is told and the dialog closes. On success the dialog stays open
		// and the task started below takes over.
		if (errorCode > 0)
		{
			((CalendarPageController) screen.cycleListener).openScheduleMaintenance(errorCode, calendarEvent);
			screen.alertDialog.dismiss();
		}
		else if (errorCode == 0)
		{
			screen.attachmentLoader = new ImageSelectionRequest("ScheduleCycleMaintenance", 11);
			screen.attachmentLoader.setCalendarEvent(calendarEvent);
			screen.attachmentLoader.setCalendarInfo(newTemporaryGroupViews(appCtx, calendarEvent));
			screen.attachmentLoader.setStatusListener(item -> handleRefreshAfterDismiss(screen, activity));
			screen.attachmentLoader.start();
		}
	}

	/**
	 * Adds 59 minutes to an HHMM value and returns the result as HHMM.
	 */
	static int addEndMinutes(int hhmm)
	{
		return CalendarUtils.normalizeTimeValue((hhmm / 100) * 60 + hhmm % 100 + 59, false)[1];
	}

	/**
	 * Looks up the cycle row whose ROWID is the text of dayCountView and runs a series of conflict
	 * queries against it. Each query that finds a row adds one message to errorSnapshot and sets
	 * alertLevelText to "Error". snapshotPos and checkItemType select which queries run.
	 */
	private void checkOverlappingApplications(int snapshotPos, boolean checkItemType, Snapshot errorSnapshot)
	{
		String sGroupingGroupCode = "";
		this.alertLevelText.setText("");

		// Earlier results are cleared first so a clean pass shows nothing.
		this.messageView.setText("");
		this.messageView.setVisibility(View.GONE);

		final CalendarDao scheduleHandler = new CalendarDao();

		final String[] selectParameters = {"calendars_author", "calendars_groupe_code", "calendars_code",
				"application_start_julian_date", "application_end_julian_date"};
		// The database opened here is closed only at the end of the method. Every cursor in
		// between is closed right after its loop.
		scheduleHandler.openDatabase(0);
		final Cursor scheduleCycle = scheduleHandler.queryCalendars(selectParameters,
				"ROWID = ?",
				new String[]{this.dayCountView.getText().toString()},
				null);

		String sGroupingScheduleCode = "";
		int iApplicationStartJulianDate = 0;
		int iApplicationEndJulianDate = 0;
		String sAuthor = "";

		// This loop body runs at most once, so only the first matching row is read.
		for (boolean c = scheduleCycle.moveToFirst(); c; c = false)
		{
			sAuthor = scheduleCycle.getString(0);
			sGroupingGroupCode = scheduleCycle.getString(1);
			sGroupingScheduleCode = scheduleCycle.getString(2);
			iApplicationStartJulianDate = scheduleCycle.getInt(3);
			iApplicationEndJulianDate = scheduleCycle.getInt(4);
		}

		scheduleCycle.close();

		// If no row was found or its group code is empty, no query runs and no error is added.
		if (sGroupingGroupCode.length() > 0)
		{
			final String[] selectReverseParameters = {"julian_date"};

			final String author = String.valueOf(sAuthor);
			final String groupCode = String.valueOf(sGroupingGroupCode);
			final String scheduleCode = String.valueOf(sGroupingScheduleCode);
			final String[] cycleArgs = {author, groupCode, scheduleCode};
			final String cycleCondition = "calendars_author = ? and calendars_groupe_code = ? and calendars_code = ?";

			// applications of the same cycle lying before the start or after the end date
			final StringBuilder whereBuilder = new StringBuilder("(").append(cycleCondition);
			// Julian dates and type numbers are written into the SQL text. Only author, group code
			// and schedule code are bound as arguments.
			whereBuilder.append(" and application_start_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationStartJulianDate));
			whereBuilder.append(" and application_end_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationEndJulianDate));
			whereBuilder.append(" and julian_date < ");
			whereBuilder.append(DateUtil.toJulianDayNumber(DateUtil.parseDate(this.startDateText.getText().toString())));
			whereBuilder.append(" and application_type = ");
			whereBuilder.append(String.valueOf(1301));
			whereBuilder.append(") or (");
			whereBuilder.append(cycleCondition);
			whereBuilder.append(" and application_start_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationStartJulianDate));
			whereBuilder.append(" and application_end_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationEndJulianDate));
			whereBuilder.append(" and julian_date > ");
			whereBuilder.append(DateUtil.toJulianDayNumber(DateUtil.parseDate(this.endDateText.getText().toString())));
			whereBuilder.append(" and application_type = ");
			whereBuilder.append(String.valueOf(1301));
			whereBuilder.append(") or (");
			whereBuilder.append(cycleCondition);
			whereBuilder.append(" and application_start_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationStartJulianDate));
			whereBuilder.append(" and application_end_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationEndJulianDate));
			whereBuilder.append(" and julian_date < ");
			whereBuilder.append(DateUtil.toJulianDayNumber(DateUtil.parseDate(this.startDateText.getText().toString())));
			whereBuilder.append(" and application_type = ");
			whereBuilder.append(String.valueOf(1401));
			whereBuilder.append(") or (");
			whereBuilder.append(cycleCondition);
			whereBuilder.append(" and application_start_julian_date = ");

			// There are four OR groups, each with three placeholders, so the argument array
			// repeats the three values four times. Adding or removing a group means adjusting both
			// together.
			final Cursor reverse = scheduleHandler.queryCalendars(selectReverseParameters,
					whereBuilder.append(String.valueOf(iApplicationStartJulianDate)).append(" and application_end_julian_date = ")
							.append(String.valueOf(iApplicationEndJulianDate)).append(" and julian_date > ")
							.append(DateUtil.toJulianDayNumber(DateUtil.parseDate(this.endDateText.getText().toString())))
							.append(" and application_type = ").append(String.valueOf(1401)).append(")").toString(),
					new String[]{author, groupCode, scheduleCode,
							author, groupCode, scheduleCode,
							author, groupCode, scheduleCode,
							author, groupCode, scheduleCode},
					null);
			// Each check adds at most one message, however many rows match. The message for
			// snapshotPos 100 differs from the message for every other position.
			for (boolean c = reverse.moveToFirst(); c; c = false)
			{
				if (snapshotPos != 100)
				{
					// The count is raised before the "> 1" test, so a separator goes before every
					// message except the first in the label.
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0260));
				}
				else
				{
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0270));
				}
			}

			reverse.close();

			// This check runs only for positions 12 and 15 through 18.
			if (snapshotPos == 12 || snapshotPos == 15 || snapshotPos == 16 || snapshotPos == 17 || snapshotPos == 18)
			{
				final Cursor futureOutCycle = scheduleHandler.queryCalendars(new String[]{"application_type"},
						new StringBuilder(cycleCondition).append(" and application_start_julian_date = ")
								.append(String.valueOf(iApplicationStartJulianDate)).append(" and application_end_julian_date = ")
								.append(String.valueOf(iApplicationEndJulianDate)).append(" and (application_type = ").append(String.valueOf(1101))
								.append(" or application_type = ").append(String.valueOf(1102))
								.append(" or application_type = ").append(String.valueOf(1103))
								.append(" or application_type = ").append(String.valueOf(1104))
								.append(" or application_type = ").append(String.valueOf(1105))
								.append(" or application_type = ").append(String.valueOf(1106))
								.append(" or application_type = ").append(String.valueOf(1107)).append(")").toString(),
						cycleArgs,
						null);
				for (boolean c = futureOutCycle.moveToFirst(); c; c = false)
				{
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0280));
				}

				futureOutCycle.close();
			}

			// This check runs only when checkItemType is set.
			if (checkItemType)
			{
				final Cursor currentPlusItemCycle = scheduleHandler.queryCalendars(
						new String[]{"application_type"},
						AppHelper.appendAndGetString(1108,
								new StringBuilder(cycleCondition).append(" and application_start_julian_date = ")
										.append(String.valueOf(iApplicationStartJulianDate)).append(" and application_end_julian_date = ")
										.append(String.valueOf(iApplicationEndJulianDate)).append(" and application_type = ")),
						cycleArgs,
						null);
				for (boolean c = currentPlusItemCycle.moveToFirst(); c; c = false)
				{
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0290));
				}
				currentPlusItemCycle.close();
			}

			// This check and the next are mutually exclusive: exactly one of them runs, depending
			// on whether snapshotPos is 100.
			if (snapshotPos != 100)
			{
				final Cursor currentPlusItemCycle2 = scheduleHandler.queryCalendars(
						new String[]{"application_type"},
						AppHelper.appendAndGetString(1401,
								new StringBuilder(cycleCondition).append(" and application_start_julian_date = ")
										.append(String.valueOf(iApplicationStartJulianDate)).append(" and application_end_julian_date = ")
										.append(String.valueOf(iApplicationEndJulianDate)).append(" and application_type = ")),
						cycleArgs,
						null);
				for (boolean c = currentPlusItemCycle2.moveToFirst(); c; c = false)
				{
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0300));
				}
				currentPlusItemCycle2.close();
			}

			if (snapshotPos == 100)
			{
				final Cursor currentPlusItemCycle3 = scheduleHandler.queryCalendars(
						new String[]{"application_type"},
						AppHelper.appendIntAndGetString(1301,
								new StringBuilder(cycleCondition).append(" and application_start_julian_date = ")
										.append(String.valueOf(iApplicationStartJulianDate)).append(" and application_end_julian_date = ")
										.append(String.valueOf(iApplicationEndJulianDate)).append(" and (application_type = ").append(String.valueOf(1101))
										.append(" or application_type = ").append(String.valueOf(1102))
										.append(" or application_type = ").append(String.valueOf(1103))
										.append(" or application_type = ").append(String.valueOf(1104))
										.append(" or application_type = ").append(String.valueOf(1105))
										.append(" or application_type = ").append(String.valueOf(1106))
										.append(" or application_type = ").append(String.valueOf(1107))
										.append(" or application_type = ").append(String.valueOf(1108))
										.append(" or application_type = "), ")"),
						cycleArgs,
						null);
				for (boolean c = currentPlusItemCycle3.moveToFirst(); c; c = false)
				{
					Snapshot.setCount(errorSnapshot, Snapshot.getCount(errorSnapshot) + 1);

					this.alertLevelText.setText("Error");

					if (Snapshot.getCount(errorSnapshot) > 1)
					{
						Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + CalendarUtils.getLineSeparator());
					}

					Snapshot.setLabel(errorSnapshot, Snapshot.getLabel(errorSnapshot) + this.getResources().getString(R.string.SCM_ERROR_0310));
				}
				currentPlusItemCycle3.close();
			}
		}

		scheduleHandler.close();
	}

	/**
	 * Returns true when some row has an empty author, a non-zero application_type and a group code
	 * equal to calendarName.
	 */
	private static boolean hasCalendarGroup(String calendarName)
	{
		final CalendarDao scheduleHandler = new CalendarDao();
		final String[] selectParameters = {"ROWID"};
		scheduleHandler.openDatabase(0);
		final Cursor grouping = scheduleHandler.queryCalendars(
				selectParameters,
				"calendars_author = \"\" and application_type <> 0 and calendars_groupe_code = ?",
				new String[]{String.valueOf(calendarName)},
				null);

		// Only the first row is read. An empty result gives false.
		boolean iscontainsCal = grouping.moveToFirst() && grouping.getInt(0) >= 0;

		grouping.close();
		scheduleHandler.close();
		return iscontainsCal;
	}

    /**
     * Checks the schedule cycle form and returns how many errors it found, 0 meaning the input
     * passed. On the way it fills empty date and time fields with defaults, resets spinners that
     * the chosen type does not use, and rewrites the label and colour fields. When errors exist,
     * it shows the joined messages.
     */
    private int validateInputs() {
        // The status and message are cleared up front, so a passing run leaves nothing from an
        // earlier failure on screen.
        alertLevelText.setText("");
        messageView.setText("");
        messageView.setVisibility(View.GONE);
        int errorCount = 0;
        String messages = "";
        if (AppHelper.getEditTextLength(groupNameEdit) == 0) {
            errorCount++;
            alertLevelText.setText("Error");
            // No separator is added here because this is always the first possible message.
            messages += this.getResources().getString(R.string.SCM_ERROR_0010);
        }

        if (AppHelper.getEditTextLength(endDateEdit) == 0) {
            errorCount = errorCount + 1;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                // A line separator goes before every message except the first, so the joined text
                // shows one message per line with no leading blank line.
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0020);

        } else {
            String name = endDateEdit.getText().toString();
            if (name != null && name.length() > 30) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                // The %1 placeholder in the message is replaced with the same limit of 30 that the
                // length test uses.
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0030).replaceAll("%1", String.valueOf(30));
            }
            if (!DateUtil.isReservedCalendarName(this, endDateEdit.getText().toString())) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0340);
            }
        }
        if (typeSpinner.getSelectedItemPosition() == 6) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0110);
        } else {
            if ((typeSpinner.getSelectedItemPosition() == 0) || (typeSpinner.getSelectedItemPosition() == 2)
                    || (typeSpinner.getSelectedItemPosition() == 4) || (typeSpinner.getSelectedItemPosition() == 5)) {
                if ((AppHelper.getEditTextLength(applicationDateEdit) > 0) || (AppHelper.getEditTextLength(applicationTimeEdit) > 0)) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0120);
                }
            }

            // Types 1 and 3 need both application fields. If only the time side is filled, its
            // value is copied into the date side. If neither is filled, both are set from
            // baseDateText. Types 0, 2, 4 and 5 must leave both fields empty.
            if ((AppHelper.getEditTextLength(applicationDateEdit) == 0) && ((typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 3))) {
                if (AppHelper.getEditTextLength(applicationTimeEdit) > 0) {
                    applicationDateText.setText(applicationTimeText.getText().toString());
                    applicationDateEdit.setText(applicationTimeEdit.getText().toString());
                } else {
                    // Both application fields take the same base date, in the short form for the
                    // text and the formatted form for the edit field.
                    applicationDateText.setText(DateUtil.formatMonthDay(AppHelper.getTextJulianCalendar(baseDateText)));
                    applicationDateEdit.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(baseDateText),
                            3, Boolean.FALSE, Boolean.TRUE));
                    applicationTimeText.setText(applicationDateText.getText().toString());
                    applicationTimeEdit.setText(applicationDateEdit.getText().toString());
                }
            }

            // This runs after the block above, so for types 1 and 3 a lone date value is copied
            // into the time fields. Both application fields are therefore filled before the
            // comparison further down.
            if ((AppHelper.getEditTextLength(applicationTimeEdit) == 0) && ((typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 3))) {
                if (AppHelper.getEditTextLength(applicationDateEdit) > 0) {
                    applicationTimeText.setText(applicationDateText.getText().toString());
                    applicationTimeEdit.setText(applicationDateEdit.getText().toString());
                }
            }

            // Types 0, 1 and 5 force day of week back to position 0, and every type but 4 clears
            // priority and month. Type 6 is rejected above and skips both resets.
            if ((typeSpinner.getSelectedItemPosition() == 0) || (typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 5)) {
                dayOfWeekSpinner.setSelection(0);
            }
            if (!(typeSpinner.getSelectedItemPosition() == 4)) {
                prioritySpinner.setSelection(0);
                monthSpinner.setSelection(0);
            }
        }

        // Empty start and end dates are filled from baseDateText before the order check below, so
        // that check always compares two filled values. Both fields empty gives equal dates, which
        // pass.
        if (AppHelper.getEditTextLength(startDateInput) == 0) {
            startDateText.setText(DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(baseDateText)));
            startDateInput.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(baseDateText),
                    3, Boolean.TRUE, Boolean.TRUE));
        }

        if (AppHelper.getEditTextLength(endDateInput) == 0) {
            endDateText.setText(DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(baseDateText)));
            endDateInput.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(baseDateText),
                    3, Boolean.TRUE, Boolean.TRUE));
        }

        // The checks gated on errorCount < 1 run only on input that has no earlier errors. The
        // date order check and the countOverlappingCycles call therefore never see a missing name
        // or a rejected type.
        if (errorCount < 1) {
            if (AppHelper.parseTextInt(startDateText) > AppHelper.parseTextInt(endDateText)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0040);
            }
        }

        if (errorCount < 1) {
            int duplicateCount = countOverlappingCycles(titleBar.getCommandText(),
                    AppHelper.parseTextInt(dayCountView),
                    calendarText.getText().toString(),
                    endDateEdit.getText().toString(),
                    startDateText.getText().toString(),
                    endDateText.getText().toString());

            if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.add, titleBar.getCommandText())) {
                // A result other than -1 means countOverlappingCycles found a match. For add and
                // edit that is reported as SCM_ERROR_0050, and for delete as SCM_ERROR_0060. Any
                // other command text skips this check.
                if (duplicateCount > -1) {
                    errorCount = errorCount + 1;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0050);
                }
            } else if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.edit, titleBar.getCommandText())) {
                if (duplicateCount > -1) {
                    errorCount = errorCount + 1;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0050);
                }
            } else if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                if (duplicateCount > -1) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0060);
                }
            }
        }

        Drawable drawable = iconImage.getDrawable();
        Bitmap originalBitmap;
        // iconImage must hold a BitmapDrawable when this runs, since any other drawable type fails
        // the cast. isempty only tells whether that drawable carries a bitmap.
        originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        boolean isempty = (originalBitmap == null);

        // Mode 0 must have no icon bitmap, while modes 1 and 2 must have one.
        if (iconModeSpinner.getSelectedItemPosition() == 0 && !isempty) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0080);
        }

        if ((iconModeSpinner.getSelectedItemPosition() == 1 && isempty)
                || (iconModeSpinner.getSelectedItemPosition() == 2 && isempty)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0070);
        }


        // In mode 3 the image comes from the calendar. If a calendar image exists and source 3
        // already shows a bitmap, the two must match. Bitmap.sameAs needs API 12, so older devices
        // take the replace branch. Otherwise the calendar image replaces both icon and preview.
        // With no calendar image, any icon present is an error.
        if (iconModeSpinner.getSelectedItemPosition() == 3) {
            Bitmap bitmap = ScheduleCycleMaintenanceActivity.loadCalendarImage(calendarText.getText().toString());
            if (bitmap != null) {
                if (frequencySpinner.getSelectedItemPosition() == 3
                        && ((BitmapDrawable) iconImage.getDrawable()).getBitmap() != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    if (!bitmap.sameAs(((BitmapDrawable) iconImage.getDrawable()).getBitmap())) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0100);
                    }
                } else {
                    iconImage.setImageBitmap(bitmap);
                    // The preview is a bordered copy drawn from the same calendar bitmap that now
                    // fills iconImage.
                    previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
                }
            } else {
                if (isempty == false) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0090);
                }
            }
        }

        // This compares the two application fields only when both pass the AppHelper.getTextLength test and no
        // earlier error exists, which keeps AppHelper.parseTextInt away from input that has already been rejected.
        if (errorCount < 1 && AppHelper.getTextLength(applicationDateText) > 0
                && AppHelper.getTextLength(applicationTimeText) > 0
                && AppHelper.parseTextInt(applicationDateText) > AppHelper.parseTextInt(applicationTimeText)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0130);
        }

        // Because of those resets, a day of week still at position 0 here matters only for types 2
        // and 3. Type 4 needs priority, day of week and month all chosen.
        if ((dayOfWeekSpinner.getSelectedItemPosition() == 0)
                && ((typeSpinner.getSelectedItemPosition() == 2)
                || (typeSpinner.getSelectedItemPosition() == 3))) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0140);
        }

        if (((prioritySpinner.getSelectedItemPosition() == 0) || (dayOfWeekSpinner.getSelectedItemPosition() == 0)
                || (monthSpinner.getSelectedItemPosition() == 0))
                && (typeSpinner.getSelectedItemPosition() == 4)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0320);
        }

        // The two all-day boxes split the rules. With allDayCheckBox2 checked, the alarm and unit
        // must stay at position 0 and both time fields must be empty. Otherwise allDayCheckBox
        // must be unchecked, type 5 is refused, and both times are required.
        if (allDayCheckBox2.isChecked()) {
            if (alarmSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0170);
            }

            if (AppHelper.getEditTextLength(startTimeEdit) > 0 || AppHelper.getEditTextLength(endTimeEdit) > 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0180);
            }
            if (unitSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0190);
            }
        } else {
            if (allDayCheckBox.isChecked()) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0150);
            }

            if (typeSpinner.getSelectedItemPosition() == 5) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0160);
            }

            // A start time with no end time copies the start into the end. For example, a start of
            // 0900 with an empty end becomes 0900 to 0900. The check below then fails only when
            // the start is also empty.
            if (AppHelper.getEditTextLength(startTimeEdit) > 0 && AppHelper.getEditTextLength(endTimeEdit) == 0) {
                endTimeText.setText(startTimeText.getText().toString());
                endTimeEdit.setText(startTimeEdit.getText().toString());
            }

            if (AppHelper.getEditTextLength(startTimeEdit) == 0 || AppHelper.getEditTextLength(endTimeEdit) == 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0200);
            }
        }

        // Repeat is only allowed with type 0, and it needs both start and end times.
        if (errorCount < 1) {
            if (repeatCheckBox.isChecked() && typeSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0360);
            }

            if (repeatCheckBox.isChecked() && (AppHelper.getEditTextLength(startTimeEdit) == 0
                    || AppHelper.getEditTextLength(endTimeEdit) == 0)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0350);
            }

        }

        if (errorCount < 1) {

            if (repeatCheckBox.isChecked() == false) {
                if (AppHelper.getEditTextLength(startTimeEdit) > 0 && AppHelper.getEditTextLength(endTimeEdit) > 0) {
                    if (AppHelper.parseTextInt(startTimeText) > AppHelper.parseTextInt(endTimeText)) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0210);
                    }
                    // The start value here goes through Integer.parseInt, so startTimeText must
                    // hold a plain integer or this throws. Spans of 2400 or more are rejected. For
                    // example, 900 and 3300 differ by exactly 2400 and fail, while 900 and 3299
                    // pass.
                    if ((AppHelper.parseTextInt(endTimeText)
                            - Integer.parseInt(startTimeText.getText().toString())) >= 2400) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0220);
                    }
                }
            } else if (AppHelper.getEditTextLength(startTimeEdit) > 0 && AppHelper.getEditTextLength(endTimeEdit) > 0
                    && AppHelper.parseTextInt(startDateText) >= AppHelper.parseTextInt(endDateText)
                    && AppHelper.parseTextInt(startTimeText) > AppHelper.parseTextInt(endTimeText)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0210);
            }

        }


        // Any unit other than position 0 needs type 0 and no result from countMatchingCycles. Both
        // failures give the same message.
        if (unitSpinner.getSelectedItemPosition() > 0) {
            if (typeSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0230);
            } else {
                if (countMatchingCycles() > 0) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0230);
                }
            }

        }

        // Type 5 requires a cycle value. Other types accept it only when it is empty or parses to
        // 0, for example "0" or "0.0". Non-numeric text makes Double.parseDouble throw.
        if (typeSpinner.getSelectedItemPosition() == 5) {
            if (AppHelper.getEditTextLength(cycleEdit) == 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0240);
            }
        } else if (AppHelper.getEditTextLength(cycleEdit) > 0 && Double.parseDouble(cycleEdit.getText().toString()) != 0) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0250);
        }

        // The type code depends on the spinner position: 0 gives 41 with repeat or 13 without, 1
        // gives 11, 2 gives 16, 3 gives 12, 4 gives 17 and 5 gives 100. Position 6 never gets here
        // because it has already produced an error.
        if (errorCount == 0) {
            int typeCode = 0;

            if (typeSpinner.getSelectedItemPosition() == 0) {
                typeCode = (repeatCheckBox.isChecked()) ? 41 : 13;
            } else if (typeSpinner.getSelectedItemPosition() == 1) {
                typeCode = 11;

            } else if (typeSpinner.getSelectedItemPosition() == 2) {
                typeCode = 16;
            } else if (typeSpinner.getSelectedItemPosition() == 3) {
                typeCode = 12;
            } else if (typeSpinner.getSelectedItemPosition() == 4) {
                typeCode = 17;
            } else if (typeSpinner.getSelectedItemPosition() == 5) {
                typeCode = 100;
            }
            // The count and messages go in through the Snapshot and are read back afterwards, so
            // checkOverlappingApplications can add its own errors to both.
            Snapshot snapshot = new Snapshot();
            Snapshot.setCount(snapshot, errorCount);
            Snapshot.setLabel(snapshot, messages);
            checkOverlappingApplications(typeCode, allDayCheckBox.isChecked(), snapshot);
            errorCount = Snapshot.getCount(snapshot);
            messages = Snapshot.getLabel(snapshot);
        }
        // These label fields are refreshed even when errors exist. Each array needs an entry for
        // every position its spinner can select, or the lookup goes out of bounds.
        extraInput.setText(this.getResources().getStringArray(R.array.schedule_cycle_type)[typeSpinner.getSelectedItemPosition()]);
        iconModeText.setText(this.getResources().getStringArray(R.array.icon_mode_schedule_cycle)[iconModeSpinner.getSelectedItemPosition()]);
        bandModeText.setText(this.getResources().getStringArray(R.array.band_mode_schedule_cycle)[bandModeSpinner.getSelectedItemPosition()]);

        if (bandModeSpinner.getSelectedItemPosition() == 0) {
            colorValueText.setText(String.valueOf(2100000000));
            colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
            colorNameText.setText(this.getResources().getString(R.string.none));
            colorNameText.setTextColor(Color.BLACK);
        } else {
            ArrayList<Integer> colorCodes;
            int bandSetting;
            // Values below 2000000000 are taken as they are; the others come from the calendar's own band codes
            if (bandModeSpinner.getSelectedItemPosition() != 2 && AppHelper.parseTextInt(colorValueText) < 2000000000) {
                colorCodes = new ArrayList<Integer>();
                colorCodes.add(Integer.parseInt(colorValueText.getText().toString()));
                colorCodes.add(bandModeSpinner.getSelectedItemPosition());
                bandSetting = bandModeSpinner.getSelectedItemPosition();
            } else {
                colorCodes = ScheduleCycleItem.getBandCodes(calendarText.getText().toString());
                if (bandModeSpinner.getSelectedItemPosition() == 2) {
                    // Band mode 2 takes its setting from the second band code, so getBandCodes
                    // must return at least two entries. A setting of 0 falls through to the "none"
                    // display below.
                    bandSetting = colorCodes.get(1);
                } else {
                    bandSetting = bandModeSpinner.getSelectedItemPosition();
                }
            }
            if (bandSetting != 0) {
                // Keep the current value only when it is one of the known colour codes
                int colorValue = 2100000000;
                if (AppHelper.parseTextInt(colorValueText) == 100000000
                        || (1000000000 <= AppHelper.parseTextInt(colorValueText) && AppHelper.parseTextInt(colorValueText) < this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
                        || (2000000000 <= AppHelper.parseTextInt(colorValueText) && AppHelper.parseTextInt(colorValueText) < 2000000000 + this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
                        || AppHelper.parseTextInt(colorValueText) == 2100000000) {
                    colorValue = AppHelper.parseTextInt(colorValueText);
                }
                colorValueText.setText(String.valueOf(colorValue));

                int colorIndex;
                if (colorValue == 100000000) {
                    colorIndex = CalendarInfo.findBandColorIndex();
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else if ((1000000000 <= colorValue)
                        && (colorValue < this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)) {
                    // A value of 1000000000 plus k selects entry k directly, so 1000000005 gives
                    // index 5. Values in the 2000000000 range and 2100000000 take the index from
                    // the first colour code instead.
                    colorIndex = colorValue - 1000000000;
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
                } else {
                    if (colorCodes.get(0).intValue() == 100000000) {
                        colorIndex = CalendarInfo.findBandColorIndex();
                    } else {
                        colorIndex = colorCodes.get(0).intValue() - 1000000000;
                    }
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
                }
                switch (colorIndex) {
                    case 0:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                        colorNameText.setTextColor(Color.WHITE);
                        break;
                    case 1:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                        // Resources.getColor(int, Theme) only exists from API 23, so API 22 and
                        // below read the colour resource directly.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.orangered));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveOrangeRedForSchedule(this));
                        }
                        break;
                    case 2:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.orangered));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveOrangeRedForSchedule(this));
                        }
                        break;
                    case 3:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkgreen));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkGreenForSchedule(this));
                        }
                        break;
                    case 4:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkgreen));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkGreenForSchedule(this));
                        }
                        break;
                    case 5:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.mediumblue));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveMediumBlueForSchedule(this));
                        }
                        break;
                    case 6:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.mediumblue));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveMediumBlueForSchedule(this));
                        }
                        break;
                    case 7:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkviolet));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkVioletForSchedule(this));
                        }
                        break;
                    case 8:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkviolet));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkVioletForSchedule(this));
                        }
                        break;
                    case 9:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.crimson));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveCrimsonForSchedule(this));
                        }
                        break;
                    case 10:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                        colorNameText.setTextColor(Color.BLACK);
                        break;
                    case 11:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                        colorNameText.setTextColor(Color.WHITE);
                        break;
                    // Indexes outside 0 to 11 leave the background and text colour as they were
                    // before this call.
                    default:
                        break;
                }
            } else {
                colorValueText.setText(String.valueOf(2100000000));
                colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
                colorNameText.setText(this.getResources().getString(R.string.none));
                colorNameText.setTextColor(Color.BLACK);
            }
        }

        displayModeText.setText(this.getResources().getStringArray(R.array.display_mode_schedule_cycle)[displayModeSpinner.getSelectedItemPosition()]);
        heightInput.setText(this.getResources().getStringArray(R.array.number_to_the_fifth_select)[prioritySpinner.getSelectedItemPosition()]);
        dayOfWeekText.setText(this.getResources().getStringArray(R.array.day_of_week_plus_none_itemname)[dayOfWeekSpinner.getSelectedItemPosition()]);
        durationEdit.setText(this.getResources().getStringArray(R.array.month_name_select)[monthSpinner.getSelectedItemPosition()]);
        alarmText.setText(this.getResources().getStringArray(R.array.notification_alarm_itemname)[alarmSpinner.getSelectedItemPosition()]);
        // Any animation left from an earlier call is cancelled before a new one might start, so an
        // old blink does not carry over onto a form that now passes.
        messageView.setText("");
        if (messageView.getAnimation() != null) {
            messageView.getAnimation().cancel();
            messageView.clearAnimation();
        }

        if (errorCount > 0) {
            // The closing line depends on two things: whether the confirmation mode preference
            // equals "Confirmable", and whether the command is delete. That gives four possible
            // info strings.
            if (CalendarUtils.getPreferenceValue(this.getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                if (!ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0030);
                } else {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0060);
                }
            } else {
                if (!ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0050);
                } else {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0070);
                }
            }
            messageView.setText(messages);
            messageView.setVisibility(View.VISIBLE);
            AlphaAnimation fadeAnimation = AppHelper.setColorAndFade(messageView, Color.RED, 0.0F, 1.0F);
            fadeAnimation.setDuration(50);
            AppHelper.setStartAndRepeat(fadeAnimation, 20L, Animation.REVERSE, Animation.INFINITE);
            messageView.startAnimation(fadeAnimation);
        }

        return errorCount;
    }
	
	/**
	 * Returns the ROWID of a cycle schedule whose period overlaps the given one, or -1 if there is none.
	 */
	private static int countOverlappingCycles(final String ruleCode, final int currentId, 
			final String groupCode, final String calendarCode, final String fromDate, final String toDate) {
		final Context context = Globals.getContext();
		final CalendarDao source = new CalendarDao();
		
		int rowNumber = -1;
		
		// The array length must equal the number of ? placeholders in the where clause built
		// below. That is 24 for four clauses of six, and 20 for four clauses of five.
		String[] selectionArgs = 
			new String[!AppHelper.isStringEqual(context, R.string.add, ruleCode) ? 24 : 
						 AppHelper.isStringEqual(context, R.string.add, ruleCode) ? 20 : 1];
		
		String whereClause = "";
        
        // The four OR clauses together catch any overlap between a stored period and
        // fromDate..toDate. An overlap can be a stored start inside the range, a stored period
        // covering it, a stored end inside it, or a stored period inside it. Example: a new range
        // of days 100..110 matches a stored 95..105 through the third clause.
        if (!AppHelper.isStringEqual(context, R.string.add, ruleCode)) {
        	selectionArgs[0] = "";
			// Each clause has its own placeholders, so the same six values repeat once per clause.
			// Their order must follow the ? order in that clause exactly.
			selectionArgs[1] = groupCode;
        	selectionArgs[2] = calendarCode;
        	// Dates become Julian day numbers so the range tests compare plain integers.
        	selectionArgs[3] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[4] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	// Bound into "ROWID <> ?" so the row being edited never counts as overlapping itself.
        	selectionArgs[5] = String.valueOf(currentId);
        	
        	selectionArgs[6] = "";
        	selectionArgs[7] = groupCode;
        	selectionArgs[8] = calendarCode;
        	selectionArgs[9] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[10] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	selectionArgs[11] = String.valueOf(currentId);
        	
        	selectionArgs[12] = "";
        	selectionArgs[13] = groupCode;
        	selectionArgs[14] = calendarCode;
        	selectionArgs[15] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[16] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	selectionArgs[17] = String.valueOf(currentId);
        	
        	selectionArgs[18] = "";
        	selectionArgs[19] = groupCode;
        	selectionArgs[20] = calendarCode;
        	selectionArgs[21] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[22] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	selectionArgs[23] = String.valueOf(currentId);
        	
        	// Only rows with dsp_flag >= 0 and application_type in 10..100 are compared. Group and
        	// calendar codes must match exactly.
        	whereClause = 
				"(" + "dsp_flag >= 0 and " + "calendars_author = ?    and " +
			    "application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date >= ?   and " + 
				"application_start_julian_date <= ?   and " + 
				"ROWID <> ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date <= ?   and " +
				"application_end_julian_date >= ?   and " + 
				"ROWID <> ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_end_julian_date >= ?   and " + 
				"application_end_julian_date <= ?   and " + 
				"ROWID <> ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date >= ?   and " +
				"application_end_julian_date <= ?   and " + 
				"ROWID <> ?)";
        	
        } else if (AppHelper.isStringEqual(context, R.string.add, ruleCode)) {
        	// This branch has no ROWID exclusion, so every matching row counts, including the one
        	// with currentId.
        	selectionArgs[0] = "";
			selectionArgs[1] = groupCode;
        	selectionArgs[2] = calendarCode;
        	selectionArgs[3] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[4] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[5] = "";
        	selectionArgs[6] = groupCode;
        	selectionArgs[7] = calendarCode;
        	selectionArgs[8] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[9] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[10] = "";
        	selectionArgs[11] = groupCode;
        	selectionArgs[12] = calendarCode;
        	selectionArgs[13] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[14] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[15] = "";
        	selectionArgs[16] = groupCode;
        	selectionArgs[17] = calendarCode;
        	selectionArgs[18] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(fromDate)));
        	selectionArgs[19] = Integer.toString(DateUtil.toJulianDayNumber(DateUtil.parseDate(toDate)));
        	
        	whereClause = 
				"(" + "dsp_flag >= 0 and " + "calendars_author = ?    and " +
			    "application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date >= ?   and " + 
				"application_start_julian_date <= ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date <= ?   and " +
				"application_end_julian_date >= ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_end_julian_date >= ?   and " + 
				"application_end_julian_date <= ?)  " +
				"or (" +
				"dsp_flag >= 0 and " +
				"calendars_author = ?    and " +
				"application_type >= 10  and " + 
				"application_type <= 100 and " + 
				"calendars_groupe_code = ?    and " +
				"calendars_code = ?    and " +
				"application_start_julian_date >= ?   and " +
				"application_end_julian_date <= ?)";
        	
        }
        
        // The database is opened per call and closed before returning. Every return path below
        // must keep the cursor and the DAO closed.
        source.openDatabase(0);
    	final Cursor cursor = source.queryCalendars(new String[]{"ROWID"}, whereClause, selectionArgs, null);
    	
    	boolean first = cursor.moveToFirst();
    	
    	// Each row overwrites rowNumber, so with several overlaps the last ROWID the cursor
    	// returns is reported. The result stays -1 only when nothing matched.
    	while (first) {
    		rowNumber = cursor.getInt(0);
    		first = cursor.moveToNext();
    	}
    	cursor.close();
    	
    	source.close();
    	
    	return rowNumber;
    }
	
	/**
	 * Counts rows that share the author, group, calendar and exact period of the row whose ROWID
	 * is shown in dayCountView, with application_type in 1101..1401. Returns 0 when that row is
	 * not found.
	 */
	private int countMatchingCycles() {
		int count = 0;
		
		String x = "", y = "", z = "";
		int start = 0, end = 0;
		
		final CalendarDao oCalendarDao = new CalendarDao();
		final String[] fields = new String[] {"calendars_author", "calendars_groupe_code", "calendars_code", 
				"application_start_julian_date", "application_end_julian_date"};
		final String where = "ROWID = " + dayCountView.getText().toString();
		oCalendarDao.openDatabase(0);
		final Cursor c = oCalendarDao.queryCalendars(fields, where, null, null);
		
    	boolean first = c.moveToFirst();
		
		while (first) {
			x = c.getString(0);
			y = c.getString(1);
			z = c.getString(2);
			start = c.getInt(3);
			end = c.getInt(4);
			
			// Only the first row is read; ROWID matches at most one row.
			first = false;
		}
		c.close();
		
		// y keeps its initial empty value when the lookup found no row, so the second query is
		// skipped and 0 is returned.
		if(y.length() > 0) {
			final String[] columns = new String[] {"application_type"};
			final String condition = "calendars_author = ? and " + 
				"calendars_groupe_code = ? and " + 
				"calendars_code = ? and " + 
				"application_start_julian_date = ? and " + 
				"application_end_julian_date = ? and " + 
				"application_type >= " + String.valueOf(1101) + " and " + 
				"application_type <= " + String.valueOf(1401);
			// Bind order follows the five ? in the condition: author, group, calendar, start, end.
			final Cursor c1 = oCalendarDao.queryCalendars(columns, condition,
					new String[] {String.valueOf(x), y, String.valueOf(z), String.valueOf(start), String.valueOf(end)}, null);
			
			first = c1.moveToFirst();
			
			while (first) {
				count++;
				first = c1.moveToNext();
			}
			
			c1.close();
		}
		
		oCalendarDao.close();
		
		return count;
	}
	
	/**
	 * Reads band_code from the group row for the given group code (application_type 0, dsp_flag >=
	 * 0). With several such rows the last one wins. Returns 0 when none exists. The getters below
	 * follow the same pattern for other columns.
	 */
	private static int getBandCode(final String code){
		int bandCode = 0;
		final CalendarDao d = new CalendarDao();
		final String[] fields = new String[] {"band_code"};
		final String condition = "calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?";
		d.openDatabase(0);
		final Cursor c = d.queryCalendars(fields, condition, new String[] {String.valueOf(code)}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			bandCode = c.getInt(0);
			first = c.moveToNext();
		}
		
		c.close();
		d.close();
		
		return bandCode;
	}
	
	/**
	 * Same lookup as getBandCode for beyond_send_license. Returns 0 when no group row exists.
	 */
	private static int getBeyondSendLicense(final String id){
		int beyondSendLicense = 0;
		final CalendarDao oCalendarDao = new CalendarDao();
		final String[] fields = new String[] {"beyond_send_license"};
		final String where = "calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?";
		oCalendarDao.openDatabase(0);
		final Cursor c = oCalendarDao.queryCalendars(fields, where, new String[] {String.valueOf(id)}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			beyondSendLicense = c.getInt(0);
			first = c.moveToNext();
		}
		c.close();
		
		oCalendarDao.close();
		
		return beyondSendLicense;
	}
	
	/**
	 * Same lookup for dsp_flag. Because the query itself requires dsp_flag >= 0, a missing row and
	 * a stored 0 both give 0.
	 */
	private static int getDisplayFlag(final String id){
		int displayFlag = 0;
		final CalendarDao calendarDao = new CalendarDao();
		final String[] fields = new String[] {"dsp_flag"};
		final String condition = "calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?";
		calendarDao.openDatabase(0);
		final Cursor cursor = calendarDao.queryCalendars(fields, condition, new String[] {String.valueOf(id)}, null);
		
		boolean first = cursor.moveToFirst();
		
		while (first) {
			displayFlag = cursor.getInt(0);
			first = cursor.moveToNext();
		}
		
		cursor.close();
		calendarDao.close();
		
		return displayFlag;
	}
	
	/**
	 * Same lookup for beyond_edit_license. Returns 0 when no group row exists.
	 */
	private static int getBeyondEditLicense(final String scheduleCode){
	    
	    int beyondEditLicense = 0;
	    
	    final CalendarDao oCalendarDao = new CalendarDao();
	    final String[] fields = new String[]{"beyond_edit_license"};
	    final String where = "calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?";
	    oCalendarDao.openDatabase(0);
	    final Cursor c = oCalendarDao.queryCalendars(fields, where, new String[] {String.valueOf(scheduleCode)}, null);
	    
	    boolean first = c.moveToFirst();
	    
	    while (first) {
	        beyondEditLicense = c.getInt(0);
	        first = c.moveToNext();
	    }
	    c.close();
	    
	    oCalendarDao.close();
	    
	    return beyondEditLicense;
	}
	
	/**
	 * Returns null when no group row exists or every matching row has a null image. If several
	 * rows carry images, the last decodable one wins.
	 */
	private static Bitmap loadCalendarImage(final String scheduleCode) {
		
		Bitmap image = null;
		
		final CalendarDao d = new CalendarDao();
		final String[] fields = new String[] {"calendars_object_image"};
		d.openDatabase(0);
		final Cursor c = d.queryCalendars(fields,
				"dsp_flag >= 0 and application_type = 0 and calendars_author = ? and calendars_groupe_code = ?",
				new String[] {"", scheduleCode}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			// BitmapFactory returns null for bytes it cannot decode, so a later invalid blob can
			// replace an earlier image with null.
			if(c.getBlob(0) != null){
				image = BitmapFactory.decodeByteArray
					      (c.getBlob(0), 0, c.getBlob(0).length);
			}
			first = c.moveToNext();
		}
		c.close();
		
		d.close();
		return image;
	}
	
	/**
	 * Same group-row lookup for icon_mode. Returns 0 when none exists.
	 */
	private static int getIconMode(final String scheduleCode){
		int iconMode = 0;
		
		final CalendarDao d = new CalendarDao();
		
		final String[] fields = new String[] {"icon_mode"};
		d.openDatabase(0);
		final Cursor c = d.queryCalendars(fields,
				"calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?",
				new String[] {String.valueOf(scheduleCode)}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			iconMode = c.getInt(0);
			first = c.moveToNext();
		}
		
		c.close();
		d.close();
		return iconMode;
	}
	
	/**
	 * Returns null when no group row exists or its code_memo is NULL.
	 */
	private static String getCodeMemo(String str){
		String codeMemo = null;
		final CalendarDao d = new CalendarDao();
		final String[] fields = new String[] {"code_memo"};
		d.openDatabase(0);
		final Cursor c = d.queryCalendars(fields,
				"calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?", 
				new String[] {String.valueOf(str)}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			codeMemo = c.getString(0);
			first = c.moveToNext();
		}
		
		c.close();
		
		d.close();
		
		return codeMemo;
	}
	
	/**
	 * Returns null when no group row exists or its code_target_place is NULL.
	 */
	private static String getCodeTargetPlace(final String str){
		String codeTargetPlace = null;
		final CalendarDao d = new CalendarDao();
		final String[] fields = new String[] {"code_target_place"};
		d.openDatabase(0);
		final Cursor c = d.queryCalendars(fields,
				"calendars_author = \"\" and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?", 
				new String[] {String.valueOf(str)}, null);
		
		boolean first = c.moveToFirst();
		
		while (first) {
			codeTargetPlace = c.getString(0);
			first = c.moveToNext();
		}
		
		c.close();
		
		d.close();
		
		return codeTargetPlace;
	}
	
	/**
	 * Returns the ROWIDs of the temporary group's group row and of one of its other rows, -1 where none exists.
	 */
	public static int[] findTemporaryGroupRowIds() {
		final Context context = Globals.getContext();
		final int[] result = new int[] {-1, -1};
		
		final CalendarDao source = AppHelper.openDao(0);
		Cursor cursor = source.queryCalendars(new String[]{"ROWID"}, 
				AppHelper.appendIntAndGetString(0, 
						new StringBuilder("application_type = "), 
						" and calendars_groupe_code = ?"), 
						new String[] {context.getResources().getString(R.string.temporary_group)}, null);
		
    	// Only the first matching row is taken. Any further rows are ignored.
    	if (cursor.moveToFirst()) {
    		result[0] = cursor.getInt(0);
    	}
    	
    	cursor.close();
    	// The second query reuses the same DAO, so it must run before source.close().
    	cursor = source.queryCalendars(new String[]{"ROWID"}, 
    			AppHelper.appendIntAndGetString(0, 
						new StringBuilder("application_type <> "), 
						" and calendars_groupe_code = ?"), 
    						new String[] {context.getResources().getString(R.string.temporary_group)}, null);
    	
		if (cursor.moveToFirst()) {
			result[1] = cursor.getInt(0);
    	}
    	
    	cursor.close();
    	source.close();
    	
		return result;
	}
	
	/**
	 * Builds the group item that accompanies an add. The views are created only to carry values
	 * into readFromViews and are never shown. Returns null when the condition below fails.
	 */
	private static CalendarInfo newTemporaryGroupViews(final Context activity, final ScheduleCycleItem currentItem) {
		CalendarInfo result = null;
		final int ids[] = findTemporaryGroupRowIds();
		
		// Only when the item belongs to the temporary group and that group has no group row yet
		if (AppHelper.isStringEqual(activity, R.string.temporary_group, currentItem.getGroupNameText()) && 
				ids[0] < 0) {
			final TextView confirmText = new TextView(activity);
			final TextView alertLevelText = new TextView(activity);
			final TextView actionText = new TextView(activity);
			final TextView calendarLabel = new TextView(activity);
			final TextView calendarLabel2 = new TextView(activity);
			final TextView calendarText = new TextView(activity);
			final EditText groupNameEdit = new EditText(activity);
			
			final Spinner typeSpinner = new Spinner(activity);
			final Spinner frequencySpinner = new Spinner(activity);
			final ImageView iconImage = new ImageView(activity);
			final TextView calendarText2 = new TextView(activity);
			final Spinner dayOfWeekSpinner = new Spinner(activity);
			final EditText cycleEdit = new EditText(activity);
			final EditText baseDateEdit = new EditText(activity);
			final TextView dayCountView = new TextView(activity);
			final TextView cycleCountLabel = new TextView(activity);
			
		    // Each view is filled in the order readFromViews takes them. Reordering the arguments
		    // below would shift every value into the wrong field.
		    confirmText.setText(activity.getResources().getString(R.string.confirmation));
		    alertLevelText.setText("");
		    actionText.setText(activity.getResources().getString(R.string.add));
		    calendarLabel.setText(currentItem.getPrimaryText());
		    calendarLabel2.setText(currentItem.getSecondaryText());
		    calendarText.setText("");
		    
		    groupNameEdit.setText(currentItem.getGroupNameText());
		    typeSpinner.setSelection(0);
		    iconImage.setImageBitmap(null);
		    frequencySpinner.setSelection(0);
		    calendarText2.setText(String.valueOf(2100000000));
		    dayOfWeekSpinner.setSelection(0);
		    cycleEdit.setText("");
		    baseDateEdit.setText("");
		    dayCountView.setText(String.valueOf(0));
		    cycleCountLabel.setText(String.valueOf(0));
			
		    result = new CalendarInfo(currentItem.getSourceActivity(), 
					currentItem.getBaseJulianDate(), 
					currentItem.getPosition(), 
					currentItem.getReferenceCode(), 
					-1, 
					activity.getResources().getString(R.string.add), 
					currentItem.getPrimaryText(), 
					currentItem.getSecondaryText());
		    result.readFromViews(confirmText, alertLevelText, actionText,
		    		calendarLabel, calendarLabel2, calendarText, groupNameEdit, 
		    		typeSpinner, iconImage, frequencySpinner, calendarText2, 
		    		dayOfWeekSpinner, cycleEdit, baseDateEdit, dayCountView, 
		    		cycleCountLabel);
		}
		
		return result;
	}
	
	/**
	 * Maps the selected action and the title's command to a task mode, copies the screen's values
	 * into the item and starts the maintenance task.
	 */
    private void handleMenuSelection(final int resultCode, final ScheduleCycleItem currentItem) {
    	        
    	// Views must be bound before their values are copied into currentItem below.
    	initViews();
    	
    	int mode = 0;
    	
    	// RESULT_FIRST_USER picks among add, edit and delete by the title's command text. Higher
    	// result codes map one to one onto modes 14..17. Any other code, or a command text
    	// matching none of the three, leaves mode at 0.
    	if (resultCode == Activity.RESULT_FIRST_USER) {
    		
        	if (CommonUtils.TextHelper.matchesScheduleString(this, R.string.add, 
    			titleBar.getCommandText())) {
				mode = 10;
			} 
    		
    		else if (CommonUtils.TextHelper.matchesScheduleString(this, R.string.edit, titleBar.getCommandText())) {
    			mode = 12;
    		} 
    		
    		else if (CommonUtils.TextHelper.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
    			mode = 13;
    		}
        } 
    	
    	else if (resultCode == Activity.RESULT_FIRST_USER + 1) {
            mode = 14;
        }
    	
    	else if (resultCode == Activity.RESULT_FIRST_USER + 2) {
            mode = 15;
        }
    	
    	else if (resultCode == Activity.RESULT_FIRST_USER + 3) {
            mode = 16;
        }
    	
    	else if (resultCode == Activity.RESULT_FIRST_USER + 4) {
            mode = 17;
        }
    	
    	// The screen's current values are copied into the item before the task starts, so the task
    	// works on what is on screen. The argument order must match updateFromViews.
    	currentItem.readFromViews(hiddenUpdatedFlagText, confirmText, 
			alertLevelText, calendarLabel, calendarLabel2, startDateText, endDateText, 
			startTimeText, endTimeText, applicationDateText, applicationTimeText, titleBar.getCommandView(), 
			messageView, calendarText, groupNameEdit, endDateEdit, 
    		typeSpinner, allDayCheckBox, allDayCheckBox2, repeatCheckBox, 
    		unitSpinner, alarmSpinner, monthSpinner, 
    		prioritySpinner, dayOfWeekSpinner, cycleEdit, 
    		iconModeSpinner, iconImage, bandModeSpinner, 
    		colorValueText, displayModeSpinner, placeEdit, memoEdit, 
    		cycleCountLabel, countView);
    	
    	imageLoadTask = null;
		// A fresh progress dialog is shown for every run. The previous reference is dropped, not
		// reused.
		imageLoadTask = new ProgressDialogHelper(this);
		imageLoadTask.show();
		attachmentLoader = new ImageSelectionRequest("ScheduleCycleMaintenance", mode);
		attachmentLoader.setCalendarEvent(currentItem);
		// Only mode 10 attaches a group item. It may be null, as newTemporaryGroupViews returns
		// null unless its condition holds.
		if (mode == 10) {
			attachmentLoader.setCalendarInfo(newTemporaryGroupViews(this, currentItem));
		}
		
		// The listener is registered before start so the task's completion callback has a
		// receiver.
		attachmentLoader.setStatusListener(this);
    	attachmentLoader.start();
}

	/**
	 * 根据模式（新增、修改、删除、查看）设定画面各控件的状态
	 */
	private void applyDefaultLayout()
	{
		// 隐藏按钮
		hidingButton.setVisibility(View.GONE);
		// Every control is first returned to its editable default, and the mode branches only
		// override it. Switching modes on the same screen therefore never inherits state from an
		// earlier mode. If the command text matches no mode, these defaults stay as they are.
		hidingButton.setText(getResources().getString(R.string.btn_hiding));

		// 取消隐藏按钮
		unhidingButton.setVisibility(View.GONE);
		unhidingButton.setText(getResources().getString(R.string.btn_unhiding));

		// 设置为休日按钮
		holidayButton.setVisibility(View.GONE);
		holidayButton.setText(getResources().getString(R.string.btn_holiday));

		// 设置为平常日按钮
		helpButton.setVisibility(View.GONE);
		helpButton.setText(getResources().getString(R.string.btn_weekday));

		// 编辑按钮
		editButton.setVisibility(View.VISIBLE);

		// 删除按钮
		deleteButton.setVisibility(View.VISIBLE);
		
		// 复写按钮
		copyButton.setVisibility(View.VISIBLE);

		// 操作按钮四
		actionButtonFour.setVisibility(View.VISIBLE);

		// 操作按钮五
		actionButtonFive.setVisibility(View.VISIBLE);

		// 组名称
		groupNameEdit.setSoundEffectsEnabled(true);
		groupNameEdit.setFocusable(true);
		// The field can hold focus, but a touch does not give it focus, so tapping it does not
		// start text editing in place.
		groupNameEdit.setFocusableInTouchMode(false);
		groupNameEdit.setHint(getResources().getString(R.string.hnt_input_group_name));

		endDateEdit.setSoundEffectsEnabled(true);
		endDateEdit.setFocusable(true);
		endDateEdit.setFocusableInTouchMode(false);
		endDateEdit.setHint(getResources().getString(R.string.hnt_input_schedule_cycle));

		// 类型
		typeSpinner.setVisibility(View.VISIBLE);
		// Each spinner is paired with a text twin, and exactly one of each pair is visible. The
		// editable modes show the spinner, and delete and view swap to the text.
		extraInput.setVisibility(View.GONE);

		// 开始
		startDateInput.setSoundEffectsEnabled(true);
		startDateInput.setFocusable(true);
		startDateInput.setFocusableInTouchMode(false);
		startDateInput.setHint(getResources().getString(R.string.hnt_input_date));

		// 结束
		endDateInput.setSoundEffectsEnabled(true);
		endDateInput.setFocusable(true);
		endDateInput.setFocusableInTouchMode(false);
		endDateInput.setHint(getResources().getString(R.string.hnt_input_date));

		// 终日
		allDayCheckBox.setClickable(true);
		allDayCheckBox.setFocusable(true);

		// 全天
		allDayCheckBox2.setClickable(true);
		allDayCheckBox2.setFocusable(true);

		// 重复
		repeatCheckBox.setClickable(true);
		repeatCheckBox.setFocusable(true);

		// 开始
		startTimeEdit.setSoundEffectsEnabled(true);
		startTimeEdit.setFocusable(true);
		startTimeEdit.setFocusableInTouchMode(false);
		startTimeEdit.setHint(getResources().getString(R.string.time));

		// 结束
		endTimeEdit.setSoundEffectsEnabled(true);
		endTimeEdit.setFocusable(true);
		endTimeEdit.setFocusableInTouchMode(false);
		endTimeEdit.setHint(getResources().getString(R.string.time));

		// 推迟单位
		unitSpinner.setVisibility(View.VISIBLE);

		// 推迟时长
		amountInput.setVisibility(View.GONE);

		// 警报单位
		alarmSpinner.setVisibility(View.VISIBLE);

		// 警报时间
		alarmText.setVisibility(View.GONE);

		// 开始月日
		applicationDateEdit.setSoundEffectsEnabled(true);
		applicationDateEdit.setFocusable(true);
		applicationDateEdit.setFocusableInTouchMode(false);
		applicationDateEdit.setHint(getResources().getString(R.string.hnt_month_day));

		// 结束月日
		applicationTimeEdit.setSoundEffectsEnabled(true);
		applicationTimeEdit.setFocusable(true);
		applicationTimeEdit.setFocusableInTouchMode(false);
		applicationTimeEdit.setHint(getResources().getString(R.string.hnt_month_day));

		// 月份
		monthSpinner.setVisibility(View.VISIBLE);
		durationEdit.setVisibility(View.GONE);

		// 优先级
		prioritySpinner.setVisibility(View.VISIBLE);

		//  排列高度
		heightInput.setVisibility(View.GONE);

		// 星期
		dayOfWeekSpinner.setVisibility(View.VISIBLE);

		// 日数
		dayOfWeekText.setVisibility(View.GONE);

		// 生成基准日
		cycleEdit.setSoundEffectsEnabled(true);
		cycleEdit.setFocusable(true);
		cycleEdit.setFocusableInTouchMode(false);

		// 图标
		iconModeSpinner.setVisibility(View.VISIBLE);
		iconModeText.setVisibility(View.GONE);

		// 带区设定按钮
		bandColorButton.setVisibility(View.VISIBLE);

		// 模式
		bandModeSpinner.setVisibility(View.VISIBLE);
		bandModeText.setVisibility(View.GONE);

		// 颜色编辑器
		colorNameText.setSoundEffectsEnabled(true);
		colorNameText.setClickable(true);
		colorNameText.setFocusable(true);
		colorNameText.setFocusableInTouchMode(false);

		displayModeSpinner.setVisibility(View.VISIBLE);
		displayModeText.setVisibility(View.GONE);

		confirmButton2.setVisibility(View.VISIBLE);

		// 地点
		placeEdit.setSoundEffectsEnabled(true);
		placeEdit.setFocusable(true);
		placeEdit.setFocusableInTouchMode(false);
		placeEdit.setHint(getResources().getString(R.string.hnt_input_place));

		backButton.setVisibility(View.VISIBLE);

		// 备忘录
		memoEdit.setSoundEffectsEnabled(true);
		memoEdit.setFocusable(true);
		memoEdit.setFocusableInTouchMode(false);
		memoEdit.setHint(getResources().getString(R.string.hnt_input_memo));

		// 确定按钮
		confirmButton.setVisibility(View.VISIBLE);
		
		// 新增模式
		if (TextHelper.matchesScheduleString(this, R.string.add, titleBar.getCommandText()))
		{
			// 编辑按钮
			editButton.setVisibility(View.GONE);

			// 删除按钮
			deleteButton.setVisibility(View.GONE);

			// 操作按钮
			actionButtonFour.setVisibility(View.GONE);
			// Add mode has no record yet, so only copy and confirm stay among the record actions.
			actionButtonFive.setVisibility(View.GONE);
		}

		// 修改模式
		else if (TextHelper.matchesScheduleString(this, R.string.edit, titleBar.getCommandText()))
		{
			// 编辑按钮
			editButton.setVisibility(View.GONE);

			// 操作按钮
			actionButtonFour.setVisibility(View.GONE);
			// Edit mode keeps the delete and copy buttons visible.
			actionButtonFive.setVisibility(View.GONE);
		}

		// 删除模式
		else if (TextHelper.matchesScheduleString(this, R.string.delete, titleBar.getCommandText()))
		{
			// 删除按钮
			deleteButton.setVisibility(View.GONE);
			
			// 复写按钮
			copyButton.setVisibility(View.GONE);

			// 更多操作按钮
			actionButtonFour.setVisibility(View.GONE);
			actionButtonFive.setVisibility(View.GONE);

			// 组名称
			groupNameEdit.setHint("");
			// Delete mode locks every input the same way view mode does, but the confirm button
			// stays visible from the defaults.
			groupNameEdit.setSoundEffectsEnabled(false);
			groupNameEdit.setFocusable(false);
			groupNameEdit.setFocusableInTouchMode(false);

			endDateEdit.setHint("");
			endDateEdit.setSoundEffectsEnabled(false);
			endDateEdit.setFocusable(false);
			endDateEdit.setFocusableInTouchMode(false);

			// 类型
			typeSpinner.setVisibility(View.GONE);
			extraInput.setVisibility(View.VISIBLE);

			// 开始
			startDateInput.setSoundEffectsEnabled(false);
			startDateInput.setFocusable(false);
			startDateInput.setFocusableInTouchMode(false);
			startDateInput.setHint("");

			// 结束
			endDateInput.setSoundEffectsEnabled(false);
			endDateInput.setFocusable(false);
			endDateInput.setFocusableInTouchMode(false);
			endDateInput.setHint("");

			// 终日
			allDayCheckBox.setClickable(false);
			allDayCheckBox.setFocusable(false);

			// 全天
			allDayCheckBox2.setClickable(false);
			allDayCheckBox2.setFocusable(false);

			// 重复
			repeatCheckBox.setClickable(false);
			repeatCheckBox.setFocusable(false);

			// 开始
			startTimeEdit.setSoundEffectsEnabled(false);
			startTimeEdit.setFocusable(false);
			startTimeEdit.setFocusableInTouchMode(false);
			startTimeEdit.setHint("");
			// 结束
			endTimeEdit.setSoundEffectsEnabled(false);
			endTimeEdit.setFocusable(false);
			endTimeEdit.setFocusableInTouchMode(false);
			endTimeEdit.setHint("");

			// 推迟单位
			unitSpinner.setVisibility(View.GONE);

			// 推迟时长
			amountInput.setVisibility(View.VISIBLE);

			// 警报单位
			alarmSpinner.setVisibility(View.GONE);

			// 警报时间
			alarmText.setVisibility(View.VISIBLE);

			// 开始月日
			applicationDateEdit.setSoundEffectsEnabled(false);
			applicationDateEdit.setFocusable(false);
			applicationDateEdit.setFocusableInTouchMode(false);
			applicationDateEdit.setHint("");

			// 结束月日
			applicationTimeEdit.setSoundEffectsEnabled(false);
			applicationTimeEdit.setFocusable(false);
			applicationTimeEdit.setFocusableInTouchMode(false);
			applicationTimeEdit.setHint("");

			// 月份
			monthSpinner.setVisibility(View.GONE);
			durationEdit.setVisibility(View.VISIBLE);

			// 优先级
			prioritySpinner.setVisibility(View.GONE);

			//  排列高度
			heightInput.setVisibility(View.VISIBLE);

			// 星期
			dayOfWeekSpinner.setVisibility(View.GONE);

			// 日数
			dayOfWeekText.setVisibility(View.VISIBLE);

			// 生成基准日
			cycleEdit.setSoundEffectsEnabled(false);
			cycleEdit.setFocusable(false);
			cycleEdit.setFocusableInTouchMode(false);

			// 图标
			iconModeSpinner.setVisibility(View.GONE);
			iconModeText.setVisibility(View.VISIBLE);

			// 带区设定按钮
			bandColorButton.setVisibility(View.GONE);

			// 模式
			bandModeSpinner.setVisibility(View.GONE);
			bandModeText.setVisibility(View.VISIBLE);

			// 颜色编辑器
			colorNameText.setSoundEffectsEnabled(false);
			colorNameText.setClickable(false);
			colorNameText.setFocusable(false);
			colorNameText.setFocusableInTouchMode(false);

			displayModeSpinner.setVisibility(View.GONE);
			displayModeText.setVisibility(View.VISIBLE);

			confirmButton2.setVisibility(View.GONE);

			// 地点
			placeEdit.setHint("");
			placeEdit.setSoundEffectsEnabled(false);
			placeEdit.setFocusable(false);
			placeEdit.setFocusableInTouchMode(false);

			// 返回
			backButton.setVisibility(View.GONE);

			// 备忘录
			memoEdit.setHint("");
			memoEdit.setSoundEffectsEnabled(false);
			memoEdit.setFocusable(false);
			memoEdit.setFocusableInTouchMode(false);
		}

		// 查看模式
		else if (TextHelper.matchesScheduleString(this, R.string.view, titleBar.getCommandText()))
		{
			// 复写按钮
			copyButton.setVisibility(View.GONE);

			// 类型的第5项时隐藏操作按钮四，否则隐藏操作按钮五
			if (typeSpinner.getSelectedItemPosition() == 5)
			{
				// In view mode exactly one of action buttons four and five remains. Which one
				// depends on whether the type spinner is at position 5.
				actionButtonFour.setVisibility(View.GONE);
			}
			else
			{
				actionButtonFive.setVisibility(View.GONE);
			}

			// 组名称
			groupNameEdit.setHint("");
			groupNameEdit.setSoundEffectsEnabled(false);
			groupNameEdit.setFocusable(false);
			groupNameEdit.setFocusableInTouchMode(false);

			endDateEdit.setHint("");
			endDateEdit.setSoundEffectsEnabled(false);
			endDateEdit.setFocusable(false);
			endDateEdit.setFocusableInTouchMode(false);

			// 类型
			typeSpinner.setVisibility(View.GONE);
			extraInput.setVisibility(View.VISIBLE);

			// 开始
			startDateInput.setSoundEffectsEnabled(false);
			startDateInput.setFocusable(false);
			startDateInput.setFocusableInTouchMode(false);
			startDateInput.setHint("");

			// 结束
			endDateInput.setSoundEffectsEnabled(false);
			endDateInput.setFocusable(false);
			endDateInput.setFocusableInTouchMode(false);
			endDateInput.setHint("");

			// 终日
			allDayCheckBox.setClickable(false);
			allDayCheckBox.setFocusable(false);

			// 全天
			allDayCheckBox2.setClickable(false);
			allDayCheckBox2.setFocusable(false);

			// 重复
			repeatCheckBox.setClickable(false);
			repeatCheckBox.setFocusable(false);

			// 开始
			startTimeEdit.setSoundEffectsEnabled(false);
			startTimeEdit.setFocusable(false);
			startTimeEdit.setFocusableInTouchMode(false);
			startTimeEdit.setHint("");
			// 结束
			endTimeEdit.setSoundEffectsEnabled(false);
			endTimeEdit.setFocusable(false);
			endTimeEdit.setFocusableInTouchMode(false);
			endTimeEdit.setHint("");

			// 推迟单位
			unitSpinner.setVisibility(View.GONE);

			// 推迟时长
			amountInput.setVisibility(View.VISIBLE);

			// 警报单位
			alarmSpinner.setVisibility(View.GONE);

			// 警报时间
			alarmText.setVisibility(View.VISIBLE);

			// 开始月日
			applicationDateEdit.setSoundEffectsEnabled(false);
			applicationDateEdit.setFocusable(false);
			applicationDateEdit.setFocusableInTouchMode(false);
			applicationDateEdit.setHint("");

			// 结束月日
			applicationTimeEdit.setSoundEffectsEnabled(false);
			applicationTimeEdit.setFocusable(false);
			applicationTimeEdit.setFocusableInTouchMode(false);
			applicationTimeEdit.setHint("");

			// 月份
			monthSpinner.setVisibility(View.GONE);
			durationEdit.setVisibility(View.VISIBLE);

			// 优先级
			prioritySpinner.setVisibility(View.GONE);

			//  排列高度
			heightInput.setVisibility(View.VISIBLE);

			// 星期
			dayOfWeekSpinner.setVisibility(View.GONE);

			// 日数
			dayOfWeekText.setVisibility(View.VISIBLE);

			// 生成基准日
			cycleEdit.setSoundEffectsEnabled(false);
			cycleEdit.setFocusable(false);
			cycleEdit.setFocusableInTouchMode(false);

			// 图标
			iconModeSpinner.setVisibility(View.GONE);
			iconModeText.setVisibility(View.VISIBLE);

			// 带区设定按钮
			bandColorButton.setVisibility(View.GONE);

			// 模式
			bandModeSpinner.setVisibility(View.GONE);
			bandModeText.setVisibility(View.VISIBLE);

			// 颜色编辑器
			colorNameText.setSoundEffectsEnabled(false);
			colorNameText.setClickable(false);
			colorNameText.setFocusable(false);
			colorNameText.setFocusableInTouchMode(false);

			displayModeSpinner.setVisibility(View.GONE);
			displayModeText.setVisibility(View.VISIBLE);

			confirmButton2.setVisibility(View.GONE);

			// 地点
			placeEdit.setHint("");
			placeEdit.setSoundEffectsEnabled(false);
			placeEdit.setFocusable(false);
			placeEdit.setFocusableInTouchMode(false);

			// 返回
			backButton.setVisibility(View.GONE);

			// 备忘录
			memoEdit.setHint("");
			memoEdit.setSoundEffectsEnabled(false);
			memoEdit.setFocusable(false);
			memoEdit.setFocusableInTouchMode(false);

			// 确定按钮
			confirmButton.setVisibility(View.GONE);

			// 系统记录
			if (AppHelper.isTextEqual(hiddenRecordTypeText, "SystemRecord"))
			{
				// [0]：隐藏标志，[1]：休日标志
				int[] writeMasks = ScheduleCycleItem.getCalendarFlags(AppHelper.parseTextInt(dayCountView));

				// Despite its name this holds writeMasks[0], the hidden flag.
				int dateOfWeek = writeMasks[0];

				// 显示日历组
				String calendarLabel = calendarNameView.getText().toString();

				// 显示日历代码
				String calendarText = detailText.getText().toString();

				// 计划类型代码获取
				int calendarCategoryCode = DateUtil.countCalendarEntries(dateOfWeek,
						DateUtil.toJulianDayNumber(DateUtil.parseDate(startDateText.getText().toString())),
						calendarLabel, calendarText);

				// 显示日历组
				String calendarLabel2 = calendarNameView.getText().toString();

				// 显示日历代码
				String calendarText2 = detailText.getText().toString();

				// 基日
				int dateJulian2 = DateUtil.toJulianDayNumber(DateUtil.parseDate(startDateText.getText().toString()));

				int writeMask = writeMasks[1];

				// 休日记录的状态（-1：不存在，0：可设为休日，1：可设为平常日）
				int writeMask2;
				// The holiday table is queried only when the group, the code and a positive base
				// Julian date are all present. Otherwise writeMask2 simply copies the record's own
				// holiday flag, 1 to 1 and 0 to 0.
				if (calendarLabel2 != null && calendarLabel2.length() > 0 && calendarText2 != null
						&& calendarText2.length() > 0 && dateJulian2 > 0)
				{
					String calendarCode = ClauseJoiner.concat(calendarLabel2, "_", calendarText2);
					CalendarDao calendarDao = new CalendarDao();
					String[] columns = {"ROWID"};
					// Double quotes inside the combined code are doubled so the value cannot end
					// the SQL string literal early. The Julian date is an int, so it is appended
					// unquoted.
					String selection = "calendars_level = " + String.valueOf(5) + " and calendars_groupe_code = \""
							+ Globals.getContext().getResources()
							.getString(R.string.system_calendar_holiday)
							+ "\" and calendars_code = \"" + String.valueOf(calendarCode).replace("\"", "\"\"")
							+ "\" and application_type = "
							+ String.valueOf(7001) + " and application_start_julian_date = "
							+ String.valueOf(dateJulian2);
					calendarDao.openDatabase(0);
					Cursor cursor = calendarDao.queryCalendars(columns, selection, null, null);
					// When a matching holiday row exists, writeMask2 is the inverse of the
					// record's holiday flag. With no row it is -1, and the buttons below then fall
					// back to writeMasks[1].
					if (cursor.moveToFirst())
					{
						if (writeMask == 1)
							writeMask2 = 0;
						else
							writeMask2 = 1;
					}
					else
					{
						writeMask2 = -1;
					}
					// The cursor is closed before the DAO that produced it.
					cursor.close();
					calendarDao.close();
				}
				else
				{
					int daoStatus = CalendarDao.DEFAULT_INDEX;
					if (writeMask == 1)
						writeMask2 = 1;
					else
						writeMask2 = 0;
				}

				// 隐藏按钮
				if (writeMasks[0] == 0 && calendarCategoryCode == 0)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 120)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 22)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 120)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 102)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}

				// 取消隐藏按钮
				if (writeMasks[0] == 1 && calendarCategoryCode == 100)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 20)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 122)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 20)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 2)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}

				// 设置为休日／平常日按钮
				if (writeMasks[1] == 0 && writeMask2 == -1)
				{
					holidayButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[1] == 1 && writeMask2 == -1)
				{
					helpButton.setVisibility(View.VISIBLE);
				}
				if (writeMask2 == 0)
				{
					holidayButton.setVisibility(View.VISIBLE);
				}
				if (writeMask2 == 1)
				{
					helpButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	
	/**
	 * 保存周期记录
	 * 插入成功时返回新记录的ROWID，失败时返回-1
	 */
	public static int saveCycleRecord(ScheduleCycleItem editCalendarEvent)
	{
		// Every string field read below must be non-null, since length() is called on each.
		int initFlag = CalendarUtils.ZERO;

		// 开始时间
		int startTime = 0;
		if (editCalendarEvent.getStartDateText().length() > 0)
			startTime = DateUtil.toJulianDayNumber(DateUtil.parseDate(editCalendarEvent.getStartDateText()));

		// 结束时间
		int endTime = 0;
		if (editCalendarEvent.getEndDateText().length() > 0)
			endTime = DateUtil.toJulianDayNumber(DateUtil.parseDate(editCalendarEvent.getEndDateText()));

		// 开始日
		int dateJulian = 0;
		// The start-day Julian date is stored only for category kinds 0 and 7. For other kinds it
		// stays 0 even when a start time is given.
		if ((editCalendarEvent.getApplicationTypeIndex() == 0 || editCalendarEvent.getApplicationTypeIndex() == 7)
				&& editCalendarEvent.getStartDateText().length() > 0)
			dateJulian = DateUtil.toJulianDayNumber(DateUtil.parseDate(editCalendarEvent.getStartDateText()));

		// 时间从
		int timeFrom = 0;
		if (editCalendarEvent.getMinMmddText().length() > 0)
		 timeFrom = Integer.parseInt(editCalendarEvent.getMinMmddText());

		// 时间至
		int timeTo = 0;
		if (editCalendarEvent.getMaxMmddText().length() > 0)
		 timeTo = Integer.parseInt(editCalendarEvent.getMaxMmddText());

		// 时刻从
		int hhmmFrom = 0;
		if (editCalendarEvent.getMinHhmmText().length() > 0)
		 hhmmFrom = Integer.parseInt(editCalendarEvent.getMinHhmmText());

		// 时刻至
		int hhmmTo = 0;
		if (editCalendarEvent.getMaxHhmmText().length() > 0)
		 hhmmTo = Integer.parseInt(editCalendarEvent.getMaxHhmmText());

		// 图标的种类
		int iconFlag = 0;
		// Repeat modes 0 to 2 are stored as they are. Mode 3 stores the group's icon flag plus 10,
		// and any other mode stores 0.
		if (editCalendarEvent.getIconModeIndex() == 0)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			iconFlag = 0;
		}
		else if (editCalendarEvent.getIconModeIndex() == 1)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			iconFlag = 1;
		}
		else if (editCalendarEvent.getIconModeIndex() == 2)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			iconFlag = 2;
		}
		else if (editCalendarEvent.getIconModeIndex() == 3)
			iconFlag = getIconMode(editCalendarEvent.getGroupCodeText()) + 10;

		// 图像
		Bitmap icon = editCalendarEvent.getObjectImage();

		// 字节数组返回
		byte[] imageInByte = null;

		// 图像
		if (icon != null)
		{
			// 定义ByteArrayOutputStream对象
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			// 设置压缩的格式
			icon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

			// 转换成字节数组
			imageInByte = byteArrayOutputStream.toByteArray();
		}

		// 显示的模式
		int displayFlag = 0;
		// This follows the same pattern as the icon flag. Modes 0 and 1 are direct, mode 2 is the
		// group value plus 10, and other values give 0.
		if (editCalendarEvent.getBandCodeIndex() == 0)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			displayFlag = 0;
		}
		else if (editCalendarEvent.getBandCodeIndex() == 1)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			displayFlag = 1;
		}
		else if (editCalendarEvent.getBandCodeIndex() == 2)
			displayFlag = getBandCode(editCalendarEvent.getGroupCodeText()) + 10;

		// 颜色（不在有效范围内时使用2100000000）
		int colorIndex;
		// A colour is kept only if it is exactly 100000000, exactly 2100000000, or lies in
		// [1000000000, 1000000000+n) or [2000000000, 2000000000+n), where n is the length of
		// setting_band_color_set_itemvalue. Anything else becomes 2100000000. Because && binds
		// tighter than ||, each range test is one term. With n = 8, 1000000007 is kept and
		// 1000000008 becomes 2100000000.
		if (editCalendarEvent.getColorCodeValue() == 100000000
				|| 1000000000 <= editCalendarEvent.getColorCodeValue()
				&& editCalendarEvent.getColorCodeValue() < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000
				|| 2000000000 <= editCalendarEvent.getColorCodeValue()
				&& editCalendarEvent.getColorCodeValue() < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 2000000000
				|| editCalendarEvent.getColorCodeValue() == 2100000000)
			colorIndex = editCalendarEvent.getColorCodeValue();
		else
			colorIndex = 2100000000;
		// Any value of 2000000000 or more, including the 2100000000 fallback, is resolved through
		// the group's first band code. 100000000 maps to 2100000000. A user colour shifts up by
		// 1000000000, so 1000000003 becomes 2000000003. Any other first code leaves colorIndex
		// unchanged. get(0) throws if the group yields an empty list.
		if (colorIndex >= 2000000000)
		{
			ArrayList<Integer> colorIndexList = ScheduleCycleItem.getBandCodes(editCalendarEvent.getGroupCodeText());
			// 系统颜色
			if (colorIndexList.get(0) == 100000000)
				colorIndex = 2100000000;
			// 用户颜色
			else if (1000000000 <= colorIndexList.get(0)
					&& colorIndexList.get(0) < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
				colorIndex = colorIndexList.get(0) + 2000000000 - 1000000000;
		}

		// 排列的模式
		int sortFlag = 0;
		// Sort modes 0 and 1 are direct, mode 2 is the group's sort flag plus 10, and other values
		// give 0.
		if (editCalendarEvent.getDspFlagIndex() == 0)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			sortFlag = 0;
		}
		else if (editCalendarEvent.getDspFlagIndex() == 1)
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			sortFlag = 1;
		}
		else if (editCalendarEvent.getDspFlagIndex() == 2)
			sortFlag = getDisplayFlag(editCalendarEvent.getGroupCodeText()) + 10;

		// 是否休日
		int matched = 0;
		if (editCalendarEvent.isHoliday())
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			matched = 1;
		}
		else
		{
			int daoStatus = CalendarDao.DEFAULT_INDEX;
			matched = 0;
		}

		// 类型
		int level = 0;
		// Category kind 6, and any kind not listed, is stored with level 0.
		if (editCalendarEvent.getApplicationTypeIndex() == 0)
		 level = 13;
		else if (editCalendarEvent.getApplicationTypeIndex() == 1)
		 level = 11;
		else if (editCalendarEvent.getApplicationTypeIndex() == 2)
		 level = 16;
		else if (editCalendarEvent.getApplicationTypeIndex() == 3)
		 level = 12;
		else if (editCalendarEvent.getApplicationTypeIndex() == 4)
		 level = 17;
		else if (editCalendarEvent.getApplicationTypeIndex() == 5)
		 level = 100;
		else if (editCalendarEvent.getApplicationTypeIndex() == 7)
		 level = 41;
		else
		 level = 0;

		// 周期单位
		int frequency = 0;
		// Repeat indexes 1 to 7 become 0 to 6. Any other index also gives 0, so it cannot be told
		// apart from index 1 once saved.
		if (editCalendarEvent.getDayOfWeekIndex() == 1)
			frequency = 0;
		else if (editCalendarEvent.getDayOfWeekIndex() == 2)
			frequency = 1;
		else if (editCalendarEvent.getDayOfWeekIndex() == 3)
			frequency = 2;
		else if (editCalendarEvent.getDayOfWeekIndex() == 4)
			frequency = 3;
		else if (editCalendarEvent.getDayOfWeekIndex() == 5)
			frequency = 4;
		else if (editCalendarEvent.getDayOfWeekIndex() == 6)
			frequency = 5;
		else if (editCalendarEvent.getDayOfWeekIndex() == 7)
			frequency = 6;
		else
			frequency = 0;

		// 优先级
		int priority = 0;
		if (editCalendarEvent.getWeekOfMonthCode() > 0)
		{
			// For a positive day offset the priority is offset-100, and results under 100 are
			// raised by 1300. 150 gives 1350, 250 gives 150, and 40 gives -60+1300 = 1240. An
			// offset of zero or less leaves priority 0.
			priority = editCalendarEvent.getWeekOfMonthCode() - 100;
			if (priority < 100)
				priority += 1300;
		}

		// 指定全天
		int applyCheck = 0;
		if (editCalendarEvent.isTimeSelected())
			applyCheck = 1;

		// 金额
		double amount = 0;
		if (editCalendarEvent.getTermValue() > 0)
		 amount = editCalendarEvent.getTermValue();

		// 提供
		int beyond = getBeyondEditLicense(editCalendarEvent.getGroupCodeText()) + 10;

		// 提供
		int offerMask = getBeyondSendLicense(editCalendarEvent.getGroupCodeText()) + 10;

		// 信号
		int signature = 0;
		// The time zone offset in minutes is recorded only when the notify flag is exactly 1.
		// Otherwise 0 is stored.
		if (editCalendarEvent.getWorldTimeIndex() == 1)
			signature = CalendarUtils.getTimeZoneOffsetMinutes();

		// 插入新数据
		// 创建CalendarDao对象
		CalendarDao calendarDao = AppHelper.openDao(1);

		// 获得插入记录之前的ROWID
		int lastInsertedIDA = calendarDao.getLastInsertedId();

		// 插入记录
		calendarDao.insertCalendar(1
				, 0
				, matched
				, ""
				, ""
				, 0
				, editCalendarEvent.getGroupCodeText()
				, editCalendarEvent.getCodeNameText()
				, startTime
				, endTime
				, level
				, timeFrom
				, timeTo
				, 0
				, 0
				, 0
				, priority
				, frequency
				, frequency
				, dateJulian
				, amount
				, ""
				, 0
				, applyCheck
				, hhmmFrom
				, hhmmTo
				, sortFlag
				, iconFlag
				, editCalendarEvent.getCodeNameText()
				, editCalendarEvent.getCodeNameText()
				, editCalendarEvent.getCodeNameText()
				, editCalendarEvent.getCodeNameText()
				, editCalendarEvent.getMemoText()
				, editCalendarEvent.getTargetPlaceText()
				, colorIndex
				, displayFlag
				, editCalendarEvent.getAlarmCodeValue()
				, offerMask
				, beyond
				, 0
				, editCalendarEvent.getWorldTimeIndex()
				, signature
				, 0
				, 0
				, ""
				, ""
				, 0
				, ""
				, ""
				, ""
				, imageInByte
		);

		// 获得插入记录之后的ROWID
		int lastInsertedIDB = calendarDao.getLastInsertedId();

		// 关闭
		calendarDao.close();
		
		// An equal or smaller id after the insert means no row was added. The ids were read before
		// close, so closing first does not affect this test.
		if (lastInsertedIDA >= lastInsertedIDB)
			return -1;
		
		return lastInsertedIDB;
	}
	
	/**
	 * Puts the form into its read-only confirmation state. Editing spinners and buttons are hidden
	 * and their text counterparts shown, input fields lose focus and hints, the band colour label
	 * is resolved, and the execute-style button captions are set. A null item only skips the edit
	 * notice.
	 */
	private void showConfirmation(ScheduleCycleItem item)
	{
		confirmText.setText(getResources().getString(R.string.confirmation));
		alertLevelText.setText("");

		editButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		copyButton.setVisibility(View.GONE);
		actionButtonFour.setVisibility(View.GONE);
		actionButtonFive.setVisibility(View.GONE);
		
		// Focus, touch focus and click sounds are removed so the field can no longer be edited.
		// The hint is cleared so an empty field shows blank.
		groupNameEdit.setSoundEffectsEnabled(false);
		groupNameEdit.setFocusable(false);
		groupNameEdit.setFocusableInTouchMode(false);
		groupNameEdit.setHint("");
		
		endDateEdit.setFocusable(false);
		endDateEdit.setHint("");
		typeSpinner.setVisibility(View.GONE);
				
		// Read-only text fields are made visible wherever the matching spinner or picker is
		// hidden.
		extraInput.setVisibility(View.VISIBLE);

		startDateInput.setSoundEffectsEnabled(false);
		startDateInput.setFocusable(false);
		startDateInput.setFocusableInTouchMode(false);
		startDateInput.setHint("");

		endDateInput.setSoundEffectsEnabled(false);
		endDateInput.setFocusable(false);
		endDateInput.setFocusableInTouchMode(false);
		endDateInput.setHint("");

		// The check boxes keep their current state but can no longer be toggled.
		allDayCheckBox.setClickable(false);
		allDayCheckBox.setFocusable(false);

		allDayCheckBox2.setClickable(false);
		allDayCheckBox2.setFocusable(false);
		
		repeatCheckBox.setClickable(false);
		repeatCheckBox.setFocusable(false);

		startTimeEdit.setSoundEffectsEnabled(false);
		startTimeEdit.setFocusable(false);
		startTimeEdit.setFocusableInTouchMode(false);
		startTimeEdit.setHint("");

		endTimeEdit.setSoundEffectsEnabled(false);
		endTimeEdit.setFocusable(false);
		endTimeEdit.setFocusableInTouchMode(false);
		endTimeEdit.setHint("");
		
		unitSpinner.setVisibility(View.GONE);
		amountInput.setVisibility(View.VISIBLE);
		alarmSpinner.setVisibility(View.GONE);
		alarmText.setVisibility(View.VISIBLE);
		iconModeSpinner.setVisibility(View.GONE);
		iconModeText.setVisibility(View.VISIBLE);
		
		bandColorButton.setVisibility(View.GONE);
		bandModeSpinner.setVisibility(View.GONE);
		bandModeText.setVisibility(View.VISIBLE);
		colorNameText.setSoundEffectsEnabled(false);
		colorNameText.setClickable(false);
		colorNameText.setFocusable(false);
		colorNameText.setFocusableInTouchMode(false);				

		// Spinner position 0 means no band, so the colour code is reset to 2100000000 and the
		// label shows "none".
		if (bandModeSpinner.getSelectedItemPosition() != 0)
		{
			ArrayList<Integer> bandList;
			int bandType;
			// A fresh code list is built from the displayed values only when the mode is not 2 and
			// the AppHelper.parseTextInt value for colorValueText is below 2000000000. colorValueText must then hold
			// a plain int, or Integer.parseInt throws NumberFormatException. In every other case
			// the codes come from the stored calendar text.
			if (bandModeSpinner.getSelectedItemPosition() != 2 && AppHelper.parseTextInt(colorValueText) < 2000000000)
			{
				bandList = new ArrayList<Integer>();
				bandList.add(Integer.parseInt(colorValueText.getText().toString()));	
				bandList.add(bandModeSpinner.getSelectedItemPosition());
				bandType = bandModeSpinner.getSelectedItemPosition();
			} else {
				bandList = ScheduleCycleItem.getBandCodes(calendarText.getText().toString());

				// In mode 2 the band type is the second stored code, so getBandCodes must return
				// at least two entries here.
				if (bandModeSpinner.getSelectedItemPosition() == 2)				
					bandType = bandList.get(1);
				else
					bandType = bandModeSpinner.getSelectedItemPosition();
			}

			// A band type of 0 shows no band colour, the same as mode 0 below.
			if (bandType != 0)
			{
				// Colour codes: 100000000 setting colour, 1000000000+ colour set entry,
				// 2000000000+ other range, 2100000000 none; anything else falls back to none
				int colorCode = 2100000000;
				// Any value outside the accepted ranges is normalised to 2100000000 and written
				// back to colorValueText, so later reads see only a recognised code. For example,
				// if the colour set array has 12 entries, 1000000011 is kept and 1000000012
				// becomes 2100000000.
				if (100000000 == AppHelper.parseTextInt(colorValueText)
					|| (1000000000 <= AppHelper.parseTextInt(colorValueText) 
					&& AppHelper.parseTextInt(colorValueText) < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
					|| (2000000000 <= AppHelper.parseTextInt(colorValueText)
					&& AppHelper.parseTextInt(colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
					|| 2100000000 == AppHelper.parseTextInt(colorValueText))
					colorCode = AppHelper.parseTextInt(colorValueText);
				colorValueText.setText(String.valueOf(colorCode));	

				int colorValue;
				if (colorCode == 100000000)
				{					
					colorValue = CalendarInfo.findBandColorIndex();
					colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
				} else if (1000000000 <= colorCode 
					&& colorCode < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000) {
					// Set entries map to a zero-based index, e.g. 1000000003 gives index 3. That
					// index picks the set name and the basil case below.
					colorValue = colorCode - 1000000000;
					colorNameText.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorValue]);
				} else {
					// Comparing an Integer element with an int literal unboxes it, so the test is
					// numeric. A null first element would throw NullPointerException.
					if (bandList.get(0) == 100000000)
						colorValue = CalendarInfo.findBandColorIndex();
					else
						colorValue = bandList.get(0) - 1000000000;
					colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
				}
						
				// There is no default case, so an index outside 0..11 changes only the label text
				// and keeps the previous background and text colour.
				switch (colorValue)
				{
					case 0:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
						colorNameText.setTextColor(Color.WHITE);
						break;
					case 1:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
						// Above API 22 the colour comes from ThemeColorResolver. Older versions
						// read the plain colour resource with Resources.getColor(int).
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveOrangeRedForSchedule(this) : getResources().getColor(R.color.orangered));
						break;
					case 2:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveOrangeRedForSchedule(this) : getResources().getColor(R.color.orangered));
						break;
					case 3:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveDarkGreenForSchedule(this) : getResources().getColor(R.color.darkgreen));
						break;
					case 4:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveDarkGreenForSchedule(this) : getResources().getColor(R.color.darkgreen));
						break;
					case 5:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveMediumBlueForSchedule(this) : getResources().getColor(R.color.mediumblue));
						break;
					case 6:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveMediumBlueForSchedule(this) : getResources().getColor(R.color.mediumblue));
						break;
					case 7:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveDarkVioletForSchedule(this) : getResources().getColor(R.color.darkviolet));
						break;
					case 8:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveDarkVioletForSchedule(this) : getResources().getColor(R.color.darkviolet));
						break;
					case 9:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
						colorNameText.setTextColor(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ThemeColorResolver.resolveCrimsonForSchedule(this) : getResources().getColor(R.color.crimson));
						break;
					case 10:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
						colorNameText.setTextColor(Color.BLACK);
						break;
					case 11:
						colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
						colorNameText.setTextColor(Color.WHITE);
						break;
				}
			} else {
				// This is the same "none" reset as when the band mode is 0.
				colorValueText.setText(String.valueOf(2100000000));
				colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
				colorNameText.setText(getResources().getString(R.string.none));
				colorNameText.setTextColor(Color.BLACK);	
			}

			
		} else {
			colorValueText.setText(String.valueOf(2100000000));
			colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
			colorNameText.setText(getResources().getString(R.string.none));
			colorNameText.setTextColor(Color.BLACK);	
		}
		
		displayModeSpinner.setVisibility(View.GONE);		
		displayModeText.setVisibility(View.VISIBLE);

		applicationTimeEdit.setSoundEffectsEnabled(false);
		applicationTimeEdit.setFocusable(false);
		applicationTimeEdit.setFocusableInTouchMode(false);
		applicationTimeEdit.setHint("");

		applicationDateEdit.setSoundEffectsEnabled(false);
		applicationDateEdit.setFocusable(false);
		applicationDateEdit.setFocusableInTouchMode(false);
		applicationDateEdit.setHint("");
		
		monthSpinner.setVisibility(View.GONE);
		durationEdit.setVisibility(View.VISIBLE);
		prioritySpinner.setVisibility(View.GONE);		
		heightInput.setVisibility(View.VISIBLE);
	    dayOfWeekSpinner.setVisibility(View.GONE);
		dayOfWeekText.setVisibility(View.VISIBLE);
		cycleEdit.setFocusable(false);
		confirmButton2.setVisibility(View.GONE);
		placeEdit.setFocusable(false);
		placeEdit.setHint("");		
		backButton.setVisibility(View.GONE);
		memoEdit.setFocusable(false);
		memoEdit.setHint("");
		
		confirmButton.setText(getResources().getString(R.string.btn_execution));
		
		Animation animation;		
		// Any running animation on the message view is cancelled and detached before its text is
		// replaced.
		animation = messageView.getAnimation();
		if (animation != null)
		{
			animation.cancel();			
			messageView.clearAnimation();	
		}
		
		// This default message is replaced below when an edit notice applies.
		messageView.setText(getResources().getString(R.string.CM_INFO_0040));
		
		if (item != null)
		{
			boolean flag = false;
			String s = titleBar.getCommandText();
			// These are local aliases used only by the flag expression below.
			Spinner typeSpt = typeSpinner;
			CheckBox repeatCkb = repeatCheckBox;
			int applyType = item.getApplicationType();

			// Extra notice for certain application types and editing modes while editing
			if (TextHelper.matchesScheduleString(this, R.string.edit, s))
			{					
				int index = CalendarDao.DEFAULT_INDEX;

				// The notice applies to types 11 and 13 at positions 2 to 5 without repeat, and to
				// types 12, 16 and 17 at position 5 without repeat. It also applies to type 100 at
				// positions 0 to 4 without repeat, and to all six types at position 0 with repeat.
				// Any other combination keeps only the default message.
				flag = (applyType == 13 && typeSpt.getSelectedItemPosition() == 2 && repeatCkb.isChecked() == false) 
					|| (applyType == 13 && typeSpt.getSelectedItemPosition() == 3 && repeatCkb.isChecked() == false) 
					|| (applyType == 13 && typeSpt.getSelectedItemPosition() == 4 && repeatCkb.isChecked() == false)
					|| (applyType == 13 && typeSpt.getSelectedItemPosition() == 5 && repeatCkb.isChecked() == false)
					|| (applyType == 13 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true)
					|| (applyType == 11 && typeSpt.getSelectedItemPosition() == 2 && repeatCkb.isChecked() == false) 
					|| (applyType == 11 && typeSpt.getSelectedItemPosition() == 3 && repeatCkb.isChecked() == false) 
					|| (applyType == 11 && typeSpt.getSelectedItemPosition() == 4 && repeatCkb.isChecked() == false)
					|| (applyType == 11 && typeSpt.getSelectedItemPosition() == 5 && repeatCkb.isChecked() == false)
					|| (applyType == 11 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true)	
					|| (applyType == 16 && typeSpt.getSelectedItemPosition() == 5 && repeatCkb.isChecked() == false)
					|| (applyType == 16 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true)
					|| (applyType == 12 && typeSpt.getSelectedItemPosition() == 5 && repeatCkb.isChecked() == false)
					|| (applyType == 12 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true) 
					|| (applyType == 17 && typeSpt.getSelectedItemPosition() == 5 && repeatCkb.isChecked() == false)
					|| (applyType == 17 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true) 
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == false) 	
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 1 && repeatCkb.isChecked() == false) 	
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 2 && repeatCkb.isChecked() == false)
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 3 && repeatCkb.isChecked() == false) 	
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 4 && repeatCkb.isChecked() == false) 	
					|| (applyType == 100 && typeSpt.getSelectedItemPosition() == 0 && repeatCkb.isChecked() == true);
			}
						
			if (flag == true)
			{
				StringBuilder sb = new StringBuilder();
				// Replacing on an empty builder simply sets the notice. The result is the notice,
				// a line separator, then the default confirmation message.
				sb.replace(0, sb.length(), getResources().getString(R.string.SCM_INFO_0010));
				sb.append(CalendarUtils.getLineSeparator()).append(getResources().getString(R.string.CM_INFO_0040));
				messageView.setText(sb.toString());
			}		
		}
		
		// The message is always shown in blue, whether or not the notice was added.
		messageView.setVisibility(View.VISIBLE);
		messageView.setTextColor(Color.BLUE);
		
		hidingButton.setText(getResources().getString(R.string.btn_execution_hiding));
		unhidingButton.setText(getResources().getString(R.string.btn_execution_unhiding));
		holidayButton.setText(getResources().getString(R.string.btn_execution_holiday));
		helpButton.setText(getResources().getString(R.string.btn_execution_weekday));		
	}

	/**
	 * Copies every field of the event into the form widgets. A null event leaves the form
	 * untouched. With recurrenceSettingsOnly true, the title, identity, record type, hiding text
	 * and frequency fields are left alone. The group name and memo fields are then filled only
	 * when AppHelper.getEditTextLength returns 0 for them, so values already in the form are kept.
	 */
	private void populateFields(final ScheduleCycleItem event, final boolean recurrenceSettingsOnly) {
		if (event != null) {
			if (!recurrenceSettingsOnly) {
				this.titleText.setText(event.getSourceActivity());
				this.calendarLabel.setText(event.getPrimaryText());
				this.calendarLabel2.setText(event.getSecondaryText());
				this.authorLabel.setText(String.valueOf(event.getBaseJulianDate()));
				this.endDateView
						.setText(String.valueOf(event.getPosition()));
				this.codeLabel.setText(event.getReferenceCode());
				this.baseDateText.setText(String.valueOf(event
						.getJulianDate()));
				this.endTimeView.setText(event.getSelectedHhmm());
				this.dayCountView.setText(String.valueOf(event.getRowId()));
				titleBar.setCommandStyle(event.getNameText());
				this.calendarNameView.setText(event.getGroupCode());
				this.detailText.setText(event.getCalendarCode());
				int level = event.getLevel();
				int defaultIndex = CalendarDao.DEFAULT_INDEX;
				this.hiddenRecordTypeText
						.setText(level == 0 ? "SystemRecord"
								: "UserRecord");
				this.hiddenUpdatedFlagText
						.setText(event.isUnupdated() ? this.getResources()
								.getString(
										R.string.updated)
								: this.getResources()
										.getString(
												R.string.unupdated));
				// Only ever hides the default hiding text and never shows it again, so a GONE set
				// by an earlier call stays in place.
				if (ScheduleCycleItem.getCalendarFlags(event.getRowId())[0] == 0) {
					this.defaultHidingScheduleText
							.setVisibility(View.GONE);
				}
			}
			// Alert level
			if (event.getNoticeLevel() == 1) {
				this.alertLevelText.setText("Error");
			} else if (event.getNoticeLevel() == 2) {
				this.alertLevelText.setText("warning");
			} else
				this.alertLevelText.setText("");
			this.messageView.setText(event.getRemarkText());

			// An empty location hides the message. A non-empty location is shown and blinked only
			// when AppHelper.getTextLength on the alert level text is above 0. Otherwise the message keeps its
			// earlier visibility.
			if (event.getRemarkText().length() == 0) {
				this.messageView.setVisibility(View.GONE);
			} else if (AppHelper.getTextLength(this.alertLevelText) > 0) {
				this.messageView.setVisibility(View.VISIBLE);
				AlphaAnimation animation = AppHelper.setColorAndFade(this.messageView, Color.RED,
						0.0f, 1.0f);
				animation.setDuration(50L);
				AppHelper.setStartAndRepeat(animation, 20L, Animation.REVERSE, Animation.INFINITE);
				this.messageView.startAnimation(animation);
			}
			if (!recurrenceSettingsOnly
					|| recurrenceSettingsOnly
					&& AppHelper.getEditTextLength(
							this.groupNameEdit) == 0) {
				this.calendarText.setText(event.getGroupCodeText());
				this.groupNameEdit.setText(event.getGroupNameText());
			}
			if (!recurrenceSettingsOnly
					|| recurrenceSettingsOnly
					&& AppHelper.getEditTextLength(this.endDateEdit) == 0) {
				this.endDateEdit.setText(event.getCodeNameText());
			}
			// Category kinds 0 to 6 select the type spinner position directly. Any higher kind
			// resets the spinner to 0 and ticks the repeat box instead.
			if (event.getApplicationTypeIndex() <= 6) {
				this.typeSpinner.setSelection(event.getApplicationTypeIndex());
				this.repeatCheckBox.setChecked(false);
			} else {
				this.typeSpinner.setSelection(0);
				this.repeatCheckBox.setChecked(true);
			}
			// Kind 7 uses the first cycle type name. Every other kind indexes the array at the
			// kind itself, so schedule_cycle_type must have an entry for each kind above 7 that
			// can occur.
			this.extraInput.setText(event.getApplicationTypeIndex() == 7 ? getResources()
					.getStringArray(R.array.schedule_cycle_type)[0]
					: getResources()
							.getStringArray(
									R.array.schedule_cycle_type)[event
							.getApplicationTypeIndex()]);
			// Populate start date and end date fields
			int formatStyle = CalendarUtils.ZERO;
			// An empty start time falls back to the event's today Julian day for both the text and
			// the formatted input. Otherwise the input is parsed back from the text just set, so
			// both always show the same date.
			if (event.getStartDateText().length() == 0) {
				this.startDateText.setText(DateUtil
						.formatDateKey(DateUtil
								.julianToCalendar(event
										.getJulianDate())));
				this.startDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.julianToCalendar(event
										.getJulianDate()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			} else {
				this.startDateText.setText(event.getStartDateText());
				this.startDateInput
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseDate(this.startDateText
												.getText().toString()),
										3,
										Boolean.TRUE,
										Boolean.TRUE));
			}
			if (event.getEndDateText().length() == 0) {
				this.endDateText.setText(DateUtil
						.formatDateKey(DateUtil
								.julianToCalendar(event
										.getJulianDate())));
				this.endDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.julianToCalendar(event
										.getJulianDate()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			} else {
				this.endDateText.setText(event.getEndDateText());
				this.endDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.parseDate(this.endDateText
										.getText().toString()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			}
			this.allDayCheckBox.setChecked(event.isHoliday());
			// The second all-day box is the inverse of isTimeSelect. It must be set here, before
			// the time blocks below, because they read it.
			if (event.isTimeSelected()) {
				this.allDayCheckBox2.setChecked(false);
			} else {
				this.allDayCheckBox2.setChecked(true);
			}
			if (event.getMinHhmmText().length() == 0) {
				this.startTimeText.setText("");
				this.startTimeEdit.setText("");
				// With no start time stored and timed entry selected, the start time is copied
				// from endTimeView, which holds the selected time. That view is refreshed only when
				// recurrenceSettingsOnly is false, so in recurrence-only mode it keeps the value
				// from an earlier call.
				if (!this.allDayCheckBox2.isChecked()
						&& event.getSelectedHhmm().length() > 0) {
					this.startTimeText.setText(this.endTimeView.getText()
							.toString());
					this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(
							DateUtil.parseTime(this.startTimeText.getText()
									.toString()), false));
				}
			} else {
				this.startTimeText.setText(event.getMinHhmmText());
				this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(
						DateUtil.parseTime(this.startTimeText.getText()
								.toString()), false));
			}
			if (event.getMaxHhmmText().length() == 0) {
				this.endTimeText.setText("");
				this.endTimeEdit.setText("");
				if (!this.allDayCheckBox2.isChecked()
						&& event.getSelectedHhmm().length() > 0) {
					this.endTimeText.setText(this.endTimeView.getText()
							.toString());
					this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(
							DateUtil.parseTime(this.endTimeText.getText()
									.toString()), false));
				}
			} else {
				this.endTimeText.setText(event.getMaxHhmmText());
				// The second formatTimeOfDay flag is true only when AppHelper.getTextLength on the end time text is
				// above 0 and AppHelper.parseTextInt on it is 2400 or more.
				this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(
						DateUtil.parseTime(this.endTimeText.getText()
								.toString()),
						AppHelper.getTextLength(this.endTimeText) > 0
								&& AppHelper.parseTextInt(this.endTimeText) >= 2400));
			}
			int timeZoneIndex = event.getWorldTimeIndex();
			int defaultIndex = CalendarDao.DEFAULT_INDEX;
			// Only time zone indexes 0 and 1 are handled. Any other index leaves the unit spinner
			// and amount text as they were.
			if (timeZoneIndex == 0) {
				this.unitSpinner.setSelection(0);
				this.amountInput.setText(getResources()
						.getStringArray(
								R.array.time_difference_adjustment_items)[0]);
			} else if (event.getWorldTimeIndex() == 1) {
				this.unitSpinner.setSelection(1);
				this.amountInput.setText(getResources()
						.getStringArray(
								R.array.time_difference_adjustment_items)[1]);
			}
			ArrayList<?> alarmNames = CalendarSettings
					.getAlarmItemNames();
			// Offsets above the largest mapped alarm level, and an offset of 0, both select item
			// 0. Exact hundreds from 100 to 500 select item offset / 100; for example, 300 selects
			// item 3. Any other offset leaves the spinner and alarm text unchanged.
			if (event.getAlarmCodeValue() > CalendarDao
					.mapLevelToValue(alarmNames.size() - 1)) {
				this.alarmSpinner.setSelection(0);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[0]);
			} else if (event.getAlarmCodeValue() == 0) {
				this.alarmSpinner.setSelection(0);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[0]);
			} else if (event.getAlarmCodeValue() == 100) {
				this.alarmSpinner.setSelection(1);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[1]);
			} else if (event.getAlarmCodeValue() == 200) {
				this.alarmSpinner.setSelection(2);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[2]);
			} else if (event.getAlarmCodeValue() == 300) {
				this.alarmSpinner.setSelection(3);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[3]);
			} else if (event.getAlarmCodeValue() == 400) {
				this.alarmSpinner.setSelection(4);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[4]);
			} else if (event.getAlarmCodeValue() == 500) {
				this.alarmSpinner.setSelection(5);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[5]);
			}
			if (event.getMinMmddText().length() == 0) {
				this.applicationDateText.setText("");
				this.applicationDateEdit.setText("");
				// This reads the type spinner, so it must run after the category kind has been
				// applied above. The today date is offered as a default only for type positions 1
				// and 3, and only when the Julian day is positive.
				if ((this.typeSpinner.getSelectedItemPosition() == 1 || this.typeSpinner
						.getSelectedItemPosition() == 3)
						&& event.getJulianDate() > 0) {
					this.applicationDateText.setText(DateUtil
							.formatMonthDay(DateUtil
									.julianToCalendar(event
											.getJulianDate())));
					this.applicationDateEdit.setText(CalendarUtils
							.formatDate(DateUtil
									.parseMonthDay(this.applicationDateText
											.getText().toString()),
									3,
									Boolean.FALSE,
									Boolean.TRUE));
				}
			} else {
				this.applicationDateText.setText(event.getMinMmddText());
				this.applicationDateEdit
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseMonthDay(this.applicationDateText
												.getText().toString()),
										3,
										Boolean.FALSE,
										Boolean.TRUE));
			}
			if (event.getMaxMmddText().length() == 0) {
				this.applicationTimeText.setText("");
				this.applicationTimeEdit.setText("");
				if ((this.typeSpinner.getSelectedItemPosition() == 1 || this.typeSpinner
						.getSelectedItemPosition() == 3)
						&& event.getJulianDate() > 0) {
					this.applicationTimeText.setText(DateUtil
							.formatMonthDay(DateUtil
									.julianToCalendar(event
											.getJulianDate())));
					this.applicationTimeEdit.setText(CalendarUtils
							.formatDate(DateUtil
									.parseMonthDay(this.applicationTimeText
											.getText().toString()),
									3,
									Boolean.FALSE,
									Boolean.TRUE));
				}
			} else {
				this.applicationTimeText
						.setText(event.getMaxMmddText());
				this.applicationTimeEdit
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseMonthDay(this.applicationTimeText
												.getText().toString()),
										3,
										Boolean.FALSE,
										Boolean.TRUE));
			}
			// maxTime packs two indexes as month * 100 + priority. For example, 305 gives priority
			// 5 and month 3. A value of 0 or below resets both spinners and texts to their first
			// items.
			if (event.getWeekOfMonthCode() <= 0) {
				this.prioritySpinner.setSelection(0);
				this.monthSpinner.setSelection(0);
				this.heightInput.setText(getResources()
						.getStringArray(
								R.array.number_to_the_fifth_select)[0]);
				this.durationEdit.setText(getResources()
						.getStringArray(R.array.month_name_select)[0]);
			} else {
				this.prioritySpinner.setSelection(event.getWeekOfMonthCode()
						% 100);
				// The month is derived from the priority spinner's current position.
				// prioritySpinner must therefore be set first, and its position must equal maxTime
				// % 100 for the division to come out exact.
				this.monthSpinner.setSelection((event.getWeekOfMonthCode() - this.prioritySpinner
						.getSelectedItemPosition()) / 100);
				// The text indexes number_to_the_fifth_select with maxTime % 100 directly, so that
				// array must cover every priority that can be stored.
				this.heightInput
						.setText(getResources()
								.getStringArray(
										R.array.number_to_the_fifth_select)[event
								.getWeekOfMonthCode() % 100]);
				this.durationEdit
						.setText(getResources()
								.getStringArray(R.array.month_name_select)[(event
								.getWeekOfMonthCode() - this.prioritySpinner
								.getSelectedItemPosition()) / 100]);
			}
			// The repeat index selects both the spinner and the day name. It must be a valid
			// position in day_of_week_plus_none_itemname, or the array lookup throws.
			this.dayOfWeekSpinner.setSelection(event.getDayOfWeekIndex());
			this.dayOfWeekText
					.setText(getResources()
							.getStringArray(
									R.array.day_of_week_plus_none_itemname)[event
							.getDayOfWeekIndex()]);
			this.cycleEdit.setText(String.valueOf(event.getTermValue()));
			// The repeat mode indexes icon_mode_schedule_cycle directly and must be within its
			// length.
			this.iconModeSpinner.setSelection(event.getIconModeIndex());
			this.iconModeText
					.setText(getResources()
							.getStringArray(
									R.array.icon_mode_schedule_cycle)[event
							.getIconModeIndex()]);
			// Without an icon, the icon view is cleared, but the preview is still drawn as an
			// empty 100-sized bordered bitmap.
			if (event.getObjectImage() == null) {
				this.iconImage.setImageBitmap(null);
				this.previewImage
						.setImageBitmap(CalendarUtils.drawBorderedBitmap(
								100, false, null));
			} else {
				this.iconImage.setImageBitmap(event.getObjectImage());
				this.previewImage.setImageBitmap(CalendarUtils
						.drawBorderedBitmap(100,
								false, event.getObjectImage()));
			}
			if (!recurrenceSettingsOnly) {
				// Icon modes of 10 and above all collapse to frequency position 3.
				if (event.getIconMode() >= 10) {
					this.frequencySpinner.setSelection(3);
				} else {
					this.frequencySpinner.setSelection(event.getIconMode());
				}
			}
			// The display mode indexes band_mode_schedule_cycle directly and must be within its
			// length.
			this.bandModeSpinner.setSelection(event.getBandCodeIndex());
			this.bandModeText.setText(getResources().getStringArray(R.array.band_mode_schedule_cycle)[event
					.getBandCodeIndex()]);
			// Display mode 0 means no band colour: 2100000000 is stored as the value and the
			// "none" name is shown. The gray-border background is used when the title command
			// matches the delete or view string, and the selector background otherwise. The same
			// rule applies to every colour below.
			if (event.getBandCodeIndex() == 0) {
				this.colorValueText.setText(String.valueOf(2100000000));
				this.colorNameText.setText(this.getResources().getString(
						R.string.none));
				if (TextHelper.matchesScheduleString(this, R.string.delete,
						titleBar.getCommandText())
						|| TextHelper
								.matchesScheduleString(
										this,
										R.string.view,
										titleBar.getCommandText())) {
					this.colorNameText
							.setBackgroundResource(R.drawable.background_white_border_gray);
				} else {
					this.colorNameText
							.setBackgroundResource(R.drawable.background_white_selector_border);
				}
				this.colorNameText.setTextColor(Color.BLACK);
			} else {
				ArrayList<Integer> colorValues;
				int displayMode;
				int colorIndex;
				// Display mode 2, or a band colour of 2000000000 or more, takes the colour and
				// mode from the band codes of the group name in calendarText. Element 0 is the
				// colour and element 1 the mode. Otherwise a two-element list is built from the
				// event's own colour and mode, in the same order.
				if (event.getBandCodeIndex() == 2
						|| event.getColorCodeValue() >= 2000000000) {
					colorValues = ScheduleCycleItem
							.getBandCodes(this.calendarText.getText()
									.toString());
					if (event.getBandCodeIndex() == 2) {
						displayMode = colorValues.get(1);
					} else {
						displayMode = event.getBandCodeIndex();
					}
				} else {
					colorValues = new ArrayList<Integer>();
					colorValues.add(event.getColorCodeValue());
					colorValues.add(event.getBandCodeIndex());
					displayMode = event.getBandCodeIndex();
				}
				// A resolved mode of 0 is shown exactly like display mode 0 above.
				if (displayMode == 0) {
					this.colorValueText.setText(String.valueOf(2100000000));
					this.colorNameText.setText(this.getResources().getString(
							R.string.none));
					if (TextHelper.matchesScheduleString(this, R.string.delete,
							titleBar.getCommandText())
							|| TextHelper
									.matchesScheduleString(
											this,
											R.string.view,
											titleBar.getCommandText())) {
						this.colorNameText
								.setBackgroundResource(R.drawable.background_white_border_gray);
					} else {
						this.colorNameText
								.setBackgroundResource(R.drawable.background_white_selector_border);
					}
					this.colorNameText.setTextColor(Color.BLACK);
				} else {
					// Only these band colours are kept as stored: exactly 100000000, 1000000000 up
					// to 1000000000 + n - 1, 2000000000 up to 2000000000 + n - 1, or exactly
					// 2100000000, where n is the length of setting_band_color_set_itemvalue. With
					// n = 12, the first range is 1000000000 to 1000000011.
					if (100000000 == event.getColorCodeValue()
							|| 1000000000 <= event.getColorCodeValue()
									&& event.getColorCodeValue() < 1000000000
											+ getResources()
													.getStringArray(
															R.array.setting_band_color_set_itemvalue).length
							|| 2000000000 <= event.getColorCodeValue()
									&& event.getColorCodeValue() < 2000000000
											+ getResources()
													.getStringArray(
															R.array.setting_band_color_set_itemvalue).length
							|| 2100000000 == event
									.getColorCodeValue()) {
						this.colorValueText.setText(String.valueOf(event
								.getColorCodeValue()));
						// Exactly 100000000 takes its colour index from
						// CalendarInfo.findBandColorIndex and shows setting name 0.
						if ((event.getColorCodeValue()) == 100000000) {
							colorIndex = CalendarInfo.findBandColorIndex();
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_setting_itemname)[0]);
						} else if (1000000000 <= event
								.getColorCodeValue()
								&& event.getColorCodeValue() < 1000000000
										+ getResources()
												.getStringArray(
														R.array.setting_band_color_set_itemvalue).length) {
							// The colour index is the offset from 1000000000. For example,
							// 1000000004 gives index 4, which is also the index used for the
							// colour set name, so band_color_set_itemname must be at least n long.
							colorIndex = (event.getColorCodeValue())
									- 1000000000;
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_set_itemname)[colorIndex]);
						} else {
							// For the 2000000000 range and 2100000000, the index comes from
							// element 0 of colorValues, not from the event's own colour, and
							// setting name 1 is shown.
							colorIndex = colorValues.get(0) == 100000000 ? CalendarInfo
									.findBandColorIndex()
									: colorValues.get(0) - 1000000000;
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_setting_itemname)[1]);
						}
					} else {
						// An unrecognised colour is stored as 2100000000. Its display index is
						// still derived from colorValues element 0.
						this.colorValueText.setText(String.valueOf(2100000000));
						colorIndex = colorValues.get(0) == 100000000 ? CalendarInfo
								.findBandColorIndex()
								: colorValues.get(0)
										- 1000000000;
						this.colorNameText
								.setText(getResources()
										.getStringArray(
												R.array.band_color_setting_itemname)[1]);
					}
					// Colour indexes 0 to 11 each pick a matching background and text colour. Any
					// other index leaves the background and text colour from an earlier call in
					// place.
					if (colorIndex == 0) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
						}
						this.colorNameText.setTextColor(Color.WHITE);
					} else if (colorIndex == 1) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
						}
						// Above API 22 the text colour comes from ThemeColorResolver. Older
						// releases read the colour resource through getColor(int), which was
						// deprecated in API 23. The same split applies to each colour below.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveOrangeRedForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.orangered));
						}
					} else if (colorIndex == 2) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveOrangeRedForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.orangered));
						}
					} else if (colorIndex == 3) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkGreenForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkgreen));
						}
					} else if (colorIndex == 4) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkGreenForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkgreen));
						}
					} else if (colorIndex == 5) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveMediumBlueForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.mediumblue));
						}
					} else if (colorIndex == 6) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveMediumBlueForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.mediumblue));
						}
					} else if (colorIndex == 7) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkVioletForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkviolet));
						}
					} else if (colorIndex == 8) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkVioletForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkviolet));
						}
					} else if (colorIndex == 9) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveCrimsonForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.crimson));
						}
					} else if (colorIndex == 10) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
						}
						this.colorNameText.setTextColor(Color.BLACK);
					} else if (colorIndex == 11) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
						}
						this.colorNameText.setTextColor(Color.WHITE);
					}
				}
			}
			// The sort mode indexes display_mode_schedule_cycle directly and must be within its
			// length.
			this.displayModeSpinner.setSelection(event.getDspFlagIndex());
			this.displayModeText
					.setText(getResources()
							.getStringArray(
									R.array.display_mode_schedule_cycle)[event
							.getDspFlagIndex()]);
			this.placeEdit.setText(event.getTargetPlaceText());
			this.memoEdit.setText(event.getMemoText());
			// Edit licences 1 and 11 show 1, 0 and 10 show 0, and 20 and 30 show 20. Any other
			// licence leaves the label unchanged.
			if (event.getEditLicenseValue() == 1
					|| event.getEditLicenseValue() == 11) {
				this.cycleCountLabel
						.setText(String
								.valueOf(1));
			} else if (event.getEditLicenseValue() == 0
					|| event.getEditLicenseValue() == 10) {
				this.cycleCountLabel
						.setText(String.valueOf(0));
			} else if (event.getEditLicenseValue() == 20
					|| event.getEditLicenseValue() == 30) {
				this.cycleCountLabel
						.setText(String
								.valueOf(20));
			}
			// The send licence follows the same mapping as the edit licence.
			if (event.getSendLicenseValue() == 1
					|| event.getSendLicenseValue() == 11) {
				this.countView
						.setText(String
								.valueOf(1));
			} else if (event.getSendLicenseValue() == 0
					|| event.getSendLicenseValue() == 10) {
				this.countView.setText(String.valueOf(0));
			} else if (event.getSendLicenseValue() == 20
					|| event.getSendLicenseValue() == 30) {
				this.countView
						.setText(String
								.valueOf(20));
			}
			// The button visibility checks below read the buttons as they stand after this call,
			// so the order matters.
			applyDefaultLayout();
			// Level 0 records, and edit licences 20 or 30, lose the edit, delete and copy buttons.
			// Buttons four and five are hidden only for level 0.
			if (event.getLevel() == 0
					|| event.getEditLicenseValue() == 20
					|| event.getEditLicenseValue() == 30) {
				this.editButton.setVisibility(View.GONE);
				this.deleteButton.setVisibility(View.GONE);
				this.copyButton.setVisibility(View.GONE);
				if (event.getLevel() == 0) {
					this.actionButtonFour
							.setVisibility(View.GONE);
					this.actionButtonFive
							.setVisibility(View.GONE);
				}
				// The blink started above is stopped before the message is replaced with the blue
				// information text.
				Animation animation = this.messageView.getAnimation();
				if (animation != null) {
					animation.cancel();
					this.messageView.clearAnimation();
				}
				// When all four of these buttons are gone, the text depends on the edit licence.
				// Otherwise one fixed text is used.
				if (this.hidingButton.getVisibility() == View.GONE
						&& this.unhidingButton.getVisibility() == View.GONE
						&& this.holidayButton.getVisibility() == View.GONE
						&& this.helpButton.getVisibility() == View.GONE) {
					this.messageView
							.setText(event.getEditLicenseValue() == 20
									|| event.getEditLicenseValue() == 30 ? getResources()
									.getString(
											R.string.CM_INFO_0180)
									: this.getResources()
											.getString(
													R.string.CM_INFO_0080));
				} else {
					this.messageView
							.setText(this
									.getResources()
									.getString(
											R.string.CM_INFO_0090));
				}
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setTextColor(Color.BLUE);
			}
			// The confirmation view is used only when the event asks for confirmation and the
			// maintenance confirmation preference is exactly "Confirmable".
			if (event.isConfirmation()
					&& CalendarUtils.getPreferenceValue(
							this.getResources()
									.getString(
											R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")) {
				// Display confirmation
				showConfirmation(event);
			} else {
				this.confirmText.setText("");
				if (CalendarUtils.getPreferenceValue(
						this.getResources()
								.getString(
										R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable")) {
					// Outside confirmation display, the button reads "confirmation" in Confirmable
					// mode and "execution" in any other mode.
					this.confirmButton
							.setText(this.getResources()
									.getString(
											R.string.confirmation));
				} else {
					this.confirmButton
							.setText(this
									.getResources()
									.getString(
											R.string.btn_execution));
				}
				// A default blue message is written only when nothing has set the message yet and
				// the author does not match the view string. The text depends on the preference
				// mode and on whether the author matches the delete string.
				if ((this.messageView.getText().length() == 0)
						&& !TextHelper.matchesScheduleString(this, R.string.view,
								event.getNameText())) {
					Animation animation = this.messageView.getAnimation();
					if (animation != null) {
						animation.cancel();
					}
					if (CalendarUtils.getPreferenceValue(
							this.getResources()
									.getString(
											R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, event.getNameText())) {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0060));
						} else {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0030));
						}
					} else {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, event.getNameText())) {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0070));
						} else {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0050));
						}
					}
					this.messageView.setVisibility(View.VISIBLE);
					this.messageView.setTextColor(Color.BLUE);
				}
			}
		}
	}

    /**
     * Reads the row's flags and derives a state from the first flag and the start date's Julian
     * day. It then applies or resets the first slot. getCalendarFlags must return at least one
     * element.
     */
    public static void updateFirstTimeSlot(ScheduleCycleItem calendarEvent) {
        int[] flags = ScheduleCycleItem.getCalendarFlags(calendarEvent.getRowId());
        int firstFlag = flags[0];
        String groupCode = calendarEvent.getGroupCode();
        String calendarCode = calendarEvent.getCalendarCode();
        int state = DateUtil.countCalendarEntries(firstFlag,
                DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())), groupCode, calendarCode);
        int slot = flags[0];
        int daoMode = CalendarDao.DEFAULT_INDEX;
        // && binds tighter than ||, so this tests three (slot, state) pairs. Pairs not listed in
        // either branch leave the slot alone.
        if (slot == 0 && state == 0 || slot == 0 && state == 120 || slot == 1 && state == 120) {
            String currentGroupCode = calendarEvent.getGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.addSystemEffect(slot, DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    currentGroupCode, currentCalendarCode);
        } else if (slot == 0 && state == 22 || slot == 1 && state == 102) {
            String currentGroupCode = calendarEvent.getGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.deleteSystemEffect(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    currentGroupCode, currentCalendarCode);
        }
    }

    /**
     * Applies the second slot when it is 0 and resets it otherwise. The flags array needs at least
     * two elements.
     */
    public static void updateSecondTimeSlot(ScheduleCycleItem calendarEvent) {
        int[] timeSlots = ScheduleCycleItem.getCalendarFlags(calendarEvent.getRowId());
        int slot2 = timeSlots[1];
        int daoMode = CalendarDao.DEFAULT_INDEX;
        if (slot2 == 0) {
            String groupCode = calendarEvent.getGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.addSystemHoliday(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    timeSlots[1], groupCode, calendarCode);
        } else {
            String groupCode = calendarEvent.getGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.deleteSystemHoliday(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    groupCode, calendarCode);
        }
    }

    /**
     * This is the counterpart of updateFirstTimeSlot. It uses the (slot, state) pairs that method
     * does not handle.
     */
    public static void updateFirstTimeSlotAlt(ScheduleCycleItem calendarEvent) {
        int[] flags = ScheduleCycleItem.getCalendarFlags(calendarEvent.getRowId());
        int firstFlag = flags[0];
        String groupCode = calendarEvent.getGroupCode();
        String calendarCode = calendarEvent.getCalendarCode();
        int state = DateUtil.countCalendarEntries(firstFlag,
                DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())), groupCode, calendarCode);
        int slot = flags[0];
        int daoMode = CalendarDao.DEFAULT_INDEX;
        if (slot == 1 && state == 100 || slot == 1 && state == 20 || slot == 0 && state == 20) {
            String currentGroupCode = calendarEvent.getGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.addSystemEffect(slot, DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    currentGroupCode, currentCalendarCode);
        } else if (slot == 1 && state == 122 || slot == 0 && state == 2) {
            String currentGroupCode = calendarEvent.getGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.deleteSystemEffect(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    currentGroupCode, currentCalendarCode);
        }
    }

    /**
     * This is the mirror of updateSecondTimeSlot: a 0 slot is reset and a non-zero slot is
     * applied.
     */
    public static void updateSecondTimeSlotReversed(ScheduleCycleItem calendarEvent) {
        int[] timeSlots = ScheduleCycleItem.getCalendarFlags(calendarEvent.getRowId());
        int slot2 = timeSlots[1];
        int daoMode = CalendarDao.DEFAULT_INDEX;
        if (slot2 == 0) {
            String groupCode = calendarEvent.getGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.deleteSystemHoliday(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    groupCode, calendarCode);
        } else {
            String groupCode = calendarEvent.getGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.addSystemHoliday(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())),
                    timeSlots[1], groupCode, calendarCode);
        }
    }

    /**
     * The order is: derive column values, update linked application rows, rewrite the calendar
     * row, delete rows orphaned by a category change, then close the DAO.
     */
    public static void saveCycleToDatabase(ScheduleCycleItem calendarEvent) {
        int utilFlag = CalendarUtils.ZERO;
        Calendar today = Calendar.getInstance();
        int startJulianDate;
        // An empty start time is stored as Julian day 0 instead of being parsed.
        if (calendarEvent.getStartDateText().length() > 0) {
            startJulianDate = DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText()));
        } else {
            startJulianDate = 0;
        }
        int endJulianDate;
        if (calendarEvent.getEndDateText().length() > 0) {
            endJulianDate = DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getEndDateText()));
        } else {
            endJulianDate = 0;
        }
        // The icon start date carries the start day only for category kind 0 or 7 with a non-empty
        // start time. Otherwise it is 0.
        int iconStartDate = calendarEvent.getApplicationTypeIndex() != 0 && calendarEvent.getApplicationTypeIndex() != 7
                || calendarEvent.getStartDateText().length() <= 0 ? 0 : startJulianDate;
        // Empty text counts as 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int minTime = calendarEvent.getMinMmddText().length() > 0 ? Integer.parseInt(calendarEvent.getMinMmddText()) : 0;
        int maxTime = calendarEvent.getMaxMmddText().length() > 0 ? Integer.parseInt(calendarEvent.getMaxMmddText()) : 0;
        int minHhmm = calendarEvent.getMinHhmmText().length() > 0
                ? Integer.parseInt(calendarEvent.getMinHhmmText()) : 0;
        int maxHhmm = calendarEvent.getMaxHhmmText().length() > 0
                ? Integer.parseInt(calendarEvent.getMaxHhmmText()) : 0;
        int launchFlag;
        if (calendarEvent.getIconModeIndex() == 0) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            launchFlag = 0;
        } else if (calendarEvent.getIconModeIndex() == 1) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            launchFlag = 1;
        } else if (calendarEvent.getIconModeIndex() == 2) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            launchFlag = 2;
        } else if (calendarEvent.getIconModeIndex() == 3) {
            // Group-derived launcher values are stored as the setting plus 10, so a setting of 1
            // is stored as 11. Modes 0 to 2 are stored unchanged.
            launchFlag = getIconMode(calendarEvent.getGroupCodeText()) + 10;
        } else {
            launchFlag = 0;
        }
        // A null bitmap stores null bytes. PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap appImage = calendarEvent.getObjectImage();
        byte[] baAppImage;
        if (appImage == null) {
            baAppImage = null;
        } else {
            ByteArrayOutputStream baosAppImage = new ByteArrayOutputStream();
            appImage.compress(Bitmap.CompressFormat.PNG, 100, baosAppImage);
            baAppImage = baosAppImage.toByteArray();
        }
        int displayFlag;
        if (calendarEvent.getBandCodeIndex() == 0) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            displayFlag = 0;
        } else if (calendarEvent.getBandCodeIndex() == 1) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            displayFlag = 1;
        } else if (calendarEvent.getBandCodeIndex() == 2) {
            // A group-derived display mode is stored as the setting plus 10, the same as the
            // launcher flag.
            displayFlag = getBandCode(calendarEvent.getGroupCodeText()) + 10;
        } else {
            displayFlag = 0;
        }
        int bandColor;
        // The stored band colour is kept only if it is 100000000, 2100000000, or inside
        // [1000000000, 1000000000+n) or [2000000000, 2000000000+n), where n is the length of the
        // setting_band_color_set_itemvalue array. Every other value becomes 2100000000.
        if (calendarEvent.getColorCodeValue() != 100000000 && (1000000000 > calendarEvent.getColorCodeValue()
                || calendarEvent.getColorCodeValue() >= AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
                && (2000000000 > calendarEvent.getColorCodeValue()
                || calendarEvent.getColorCodeValue() >= AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 2000000000)
                && calendarEvent.getColorCodeValue() != 2100000000) {
            bandColor = 2100000000;
        } else {
            bandColor = calendarEvent.getColorCodeValue();
        }
        // Any value of 2000000000 or more, including the fallback 2100000000, is resolved from the
        // group's first band code. A code of 100000000 gives 2100000000. A code in the 1000000000
        // range moves to the same index in the 2000000000 range, so 1000000003 becomes 2000000003.
        // Any other code leaves bandColor unchanged. getBandCodes must return at least one
        // element.
        if (bandColor >= 2000000000) {
            ArrayList bandCodes = ScheduleCycleItem.getBandCodes(calendarEvent.getGroupCodeText());
            if (((Integer) bandCodes.get(0)).intValue() == 100000000) {
                bandColor = 2100000000;
            } else if (1000000000 <= ((Integer) bandCodes.get(0)).intValue() && ((Integer) bandCodes.get(0)).intValue()
                    < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000) {
                bandColor = ((Integer) bandCodes.get(0)).intValue() + 2000000000 - 1000000000;
            }
        }
        int sortFlag;
        if (calendarEvent.getDspFlagIndex() == 0) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            sortFlag = 0;
        } else if (calendarEvent.getDspFlagIndex() == 1) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            sortFlag = 1;
        } else if (calendarEvent.getDspFlagIndex() == 2) {
            // A group-derived sort mode is stored as the setting plus 10.
            sortFlag = getDisplayFlag(calendarEvent.getGroupCodeText()) + 10;
        } else {
            sortFlag = 0;
        }
        int holidayFlag;
        if (calendarEvent.isHoliday()) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            holidayFlag = 1;
        } else {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            holidayFlag = 0;
        }
        // Kind 6 and unknown kinds map to 0.
        int categoryType = calendarEvent.getApplicationTypeIndex() == 0 ? 13
                : calendarEvent.getApplicationTypeIndex() == 1 ? 11
                : calendarEvent.getApplicationTypeIndex() == 2 ? 16
                : calendarEvent.getApplicationTypeIndex() == 3 ? 12
                : calendarEvent.getApplicationTypeIndex() == 4 ? 17
                : calendarEvent.getApplicationTypeIndex() == 5 ? 100
                : calendarEvent.getApplicationTypeIndex() == 7 ? 41 : 0;
        int repeatType;
        // Repeat indexes 2 to 7 map to types 1 to 6. Index 1 and unknown indexes map to 0.
        if (calendarEvent.getDayOfWeekIndex() != 1) {
            if (calendarEvent.getDayOfWeekIndex() == 2) {
                repeatType = 1;
            } else if (calendarEvent.getDayOfWeekIndex() == 3) {
                repeatType = 2;
            } else if (calendarEvent.getDayOfWeekIndex() == 4) {
                repeatType = 3;
            } else if (calendarEvent.getDayOfWeekIndex() == 5) {
                repeatType = 4;
            } else if (calendarEvent.getDayOfWeekIndex() == 6) {
                repeatType = 5;
            } else if (calendarEvent.getDayOfWeekIndex() == 7) {
                repeatType = 6;
            } else {
                repeatType = 0;
            }
        } else {
            repeatType = 0;
        }
        int dayOffset;
        // The stored offset minus 100 is used as is when it is at least 100. Otherwise 1300 is
        // added to it. For example, 250 gives 150, 105 gives 1305, and 50 gives 1250. Zero or
        // negative input gives 0.
        if (calendarEvent.getWeekOfMonthCode() > 0) {
            int offset = calendarEvent.getWeekOfMonthCode() - 100;
            dayOffset = offset < 100 ? offset + 1300 : offset;
        } else {
            dayOffset = 0;
        }
        int timeSelect;
        if (calendarEvent.isTimeSelected()) {
            timeSelect = 1;
        } else {
            timeSelect = 0;
        }
        // A negative amount is stored as 0 on the calendar row.
        double amount = calendarEvent.getTermValue() > 0.0 ? calendarEvent.getTermValue() : 0.0;
        int markSetting = getBeyondEditLicense(calendarEvent.getGroupCodeText()) + 10;
        int alarmSetting = getBeyondSendLicense(calendarEvent.getGroupCodeText()) + 10;
        // The time zone offset is stored only for time zone index 1.
        int timeZoneDate = calendarEvent.getWorldTimeIndex() == 1 ? CalendarUtils.getTimeZoneOffsetMinutes() : 0;
        CalendarDao lcdp = AppHelper.openDao(1);
        String[] calendarColumns = new String[5];
        String[] applicationColumns = new String[2];
        calendarColumns[0] = "calendars_author";
        calendarColumns[1] = "calendars_groupe_code";
        calendarColumns[2] = "calendars_code";
        calendarColumns[3] = "application_start_julian_date";
        calendarColumns[4] = "application_end_julian_date";
        applicationColumns[0] = "ROWID";
        applicationColumns[1] = "application_type";
        StringBuilder builder = new StringBuilder("ROWID = ");
        String rowSelection = AppHelper.appendAndGetString(calendarEvent.getRowId(), builder);
        Cursor cursorAppl = null;
        Cursor cursorAcl = lcdp.queryCalendars(calendarColumns, rowSelection, null, null);
        // This runs before updateCalendar, so application rows are matched by the author, group
        // code and dates stored on the row, not the edited ones. ROWID is unique, so the outer
        // loop sees at most one row.
        for (boolean bAcl = cursorAcl.moveToFirst(); bAcl; bAcl = cursorAcl.moveToNext()) {
            int daoMode = CalendarDao.DEFAULT_INDEX;
            // Author, group and code are bound as arguments. The dates and the type bounds are
            // integers concatenated into the SQL.
            cursorAppl = lcdp.queryCalendars(applicationColumns,
                    "calendars_author = ? and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + cursorAcl.getInt(3)
                    + " and application_end_julian_date = " + cursorAcl.getInt(4) + " and application_type >= "
                    + String.valueOf(1101) + " and application_type <= " + String.valueOf(1401),
                    new String[]{cursorAcl.getString(0), cursorAcl.getString(1), cursorAcl.getString(2)}, null);
            for (boolean bAppl = cursorAppl.moveToFirst(); bAppl; bAppl = cursorAppl.moveToNext()) {
                int applicationType = cursorAppl.getInt(1);
                int currentMode = CalendarDao.DEFAULT_INDEX;
                double applicationTerm = applicationType == 1401 ? calendarEvent.getTermValue() : 0.0;
                ContentValues updateApplication = new ContentValues();
                updateApplication.put("calendars_groupe_code", calendarEvent.getGroupCodeText());
                updateApplication.put("application_start_julian_date",
                        DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())));
                updateApplication.put("application_end_julian_date",
                        DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getEndDateText())));
                updateApplication.put("application_term", applicationTerm);
                updateApplication.put("time_select_flag", timeSelect);
                updateApplication.put("alarm_code", calendarEvent.getAlarmCodeValue());
                int yearMonth = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
                updateApplication.put("last_update_date", today.get(Calendar.DAY_OF_MONTH) + yearMonth);
                // last_update_time is packed as HHMMSS, so 14:07:09 becomes 140709.
                int hourPart = today.get(Calendar.HOUR_OF_DAY) * 10000;
                int hourMinutePart = today.get(Calendar.MINUTE) * 100 + hourPart;
                updateApplication.put("last_update_time", today.get(Calendar.SECOND) + hourMinutePart);
                lcdp.updateWhere(updateApplication, "ROWID = " + String.valueOf(cursorAppl.getInt(0)), null);
            }
        }
        if (cursorAppl != null) {
            cursorAppl.close();
        }
        cursorAcl.close();
        int rowId = calendarEvent.getRowId();
        int daoMode = CalendarDao.DEFAULT_INDEX;
        lcdp.updateCalendar(rowId, 1, holidayFlag, calendarEvent.getGroupCodeText(), calendarEvent.getCodeNameText(),
                startJulianDate, endJulianDate, categoryType, minTime, maxTime, dayOffset, repeatType, repeatType,
                iconStartDate, amount, "", timeSelect, minHhmm, maxHhmm, sortFlag, launchFlag, calendarEvent.getCodeNameText(),
                calendarEvent.getCodeNameText(), calendarEvent.getCodeNameText(), calendarEvent.getCodeNameText(), calendarEvent.getMemoText(),
                calendarEvent.getTargetPlaceText(), bandColor, displayFlag, calendarEvent.getAlarmCodeValue(), alarmSetting,
                markSetting, calendarEvent.getWorldTimeIndex(), timeZoneDate, 0, "", baAppImage);
        if (calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1101) + " and application_type <= "
                    + String.valueOf(1107), new String[]{calendarEvent.getGroupCodeText(), calendarEvent.getCodeNameText()});
        }
        // Types 100 and 41 are the codes for kinds 5 and 7. This branch runs when the event moves
        // from one of those kinds to kind 0 through 4, and it clears types 1108 to 1301.
        if (calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 0 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 1 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getApplicationTypeIndex() == 2 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 2 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getApplicationTypeIndex() == 3 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 3 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getApplicationTypeIndex() == 4 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getApplicationTypeIndex() == 4 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1108) + " and application_type <= "
                    + String.valueOf(1301), new String[]{calendarEvent.getGroupCodeText(), calendarEvent.getCodeNameText()});
        }
        // This is the reverse of the branch above. When the new kind is 5 and the stored type
        // belongs to kind 0, 1, 2, 3, 4 or 7, types 1108 to 1301 are cleared.
        if (calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 13
                || calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 11
                || calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getApplicationTypeIndex() == 5 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1108) + " and application_type <= "
                    + String.valueOf(1301), new String[]{calendarEvent.getGroupCodeText(), calendarEvent.getCodeNameText()});
        }
        lcdp.close();
    }

    /**
     * Does nothing except dismiss the dialog unless the subject is "StartFromMenuSchedule".
     * alertDialog must be non-null because it is always dismissed.
     */
    public static void startFromMenu(ScheduleCycleMaintenanceActivity scheduleCycleMaintenanceActivity,
            ScheduleCycleItem calendarEvent, Context context, Activity activity, app.calendar.ScheduleOptions scheduleOptions,
            app.calendar.ItemClickListener itemClickListener, int i, app.calendar.OnDataChangedListener onDataChangedListener,
            app.calendar.OnScheduleDoneListener onScheduleDoneListener) {
        String subject = calendarEvent.getPrimaryText();
        int headerState = CommonHeader.defaultMode;
        if (subject.equals("StartFromMenuSchedule")) {
            // && binds tighter than ||. The notes are shown when the flag is set, or when the
            // selection is neither -1 nor -9.
            if (((Globals) Globals.getContext()).getFlag() || ((Globals) Globals.getContext()).getSelected() != -1
                    && ((Globals) Globals.getContext()).getSelected() != -9) {
                StringBuilder builder = new StringBuilder();
                builder.append(context.getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context,
                        R.array.sql_installation_notes)[2]);
                AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context,
                        R.array.sql_installation_notes)[3], context, 1, 81, 0, 0);
            }
            String activityName;
            int dialogType;
            // These are exact class comparisons. A subclass of these activities gets an empty name
            // and dialog type 0.
            if (activity.getClass() == DailyActivity.class) {
                activityName = "DailyActivity";
                dialogType = 4;
            } else if (activity.getClass() == WeeklyActivity.class) {
                activityName = "WeeklyActivity";
                dialogType = 4;
            } else if (activity.getClass() != MonthlyActivity.class) {
                activityName = "";
                dialogType = 0;
            } else {
                activityName = "MonthlyActivity";
                dialogType = 4;
            }
            // An empty description opens the cycle selection dialog. Otherwise the group selection
            // dialog opens with the group names.
            if (calendarEvent.getSecondaryText().length() == 0) {
                CalendarDialogs calendarDialogs = new CalendarDialogs();
                calendarDialogs.setScheduleCycleTarget(scheduleOptions);
                calendarDialogs.setSTarget3(itemClickListener);
                calendarDialogs.showCycleSelectDialog(context, activity, i, activityName,
                        DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getReferenceCode())), dialogType, 2, 0, 0,
                        0, 0, 2, 0, 0, 2, "StartFromMenuSchedule", false, false, false);
            } else {
                CalendarDialogs calendarDialogs2 = new CalendarDialogs();
                calendarDialogs2.setWTarget(onDataChangedListener);
                calendarDialogs2.setScheduleCycleTarget(scheduleOptions);
                calendarDialogs2.setMemoTarget(onScheduleDoneListener);
                int iCalendarDate = DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getReferenceCode()));
                String groupName = calendarEvent.getGroupCodeText();
                String groupNameGeneral = calendarEvent.getGroupNameText();
                int daoMode = CalendarDao.DEFAULT_INDEX;
                calendarDialogs2.showSelectDialog(context, activityName, iCalendarDate, groupName, groupNameGeneral, 1,
                        2, 2, 0, "StartFromMenuSchedule", false, false);
            }
        }
        scheduleCycleMaintenanceActivity.alertDialog.dismiss();
    }

    /**
     * The target is cast to CalendarPageController, so any other OnSelectionCallback implementation
     * throws ClassCastException. The dialog is dismissed only when a target is set.
     */
    public static void forwardSelection(ScheduleCycleMaintenanceActivity scheduleCycleMaintenanceActivity,
            ScheduleCycleItem calendarEvent) {
        OnSelectionCallback target = scheduleCycleMaintenanceActivity.colorSetListener;
        if (target != null) {
            ((CalendarPageController) target).openScheduleEdit(calendarEvent);
            scheduleCycleMaintenanceActivity.alertDialog.dismiss();
        }
    }

    /**
     * Edits are committed before the text fields are read into the result.
     */
    public final void returnCalendarResult() {
        initViews();
        CalendarResult result = new CalendarResult(AppHelper.parseTextInt(authorLabel), AppHelper.parseTextInt(endDateView),
                AppHelper.parseTextInt(authorLabel), codeLabel.getText().toString(), false);
        Intent intent = new Intent();
        boolean updated = TextHelper.matchesScheduleString(this, R.string.updated,
                hiddenUpdatedFlagText.getText().toString());
        int rowId = -1;
        // An updated record returns RESULT_OK (-1) with the result. Otherwise the base row is
        // looked up and RESULT_CANCELED (0) is returned.
        if (updated) {
            intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
            setResult(RESULT_OK, intent);
        } else {
            String label = calendarLabel.getText().toString();
            String groupCode = calendarLabel2.getText().toString();
            CalendarDao dao = new CalendarDao();
            String[] columns = new String[1];
            dao.openDatabase(0);
            columns[0] = "ROWID";
            // The group code is bound to both the group and the code placeholders.
            Cursor cursor = dao.queryCalendars(columns,
                    "application_type = \"0\" and calendars_groupe_code = ? and calendars_code = ?",
                    new String[]{groupCode, groupCode}, null);
            // When several rows match, the last one wins. With no match, rowId stays -1.
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                rowId = cursor.getInt(0);
            }
            cursor.close();
            dao.close();
            result.setRow(rowId, label);
            intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

	/**
	 * Builds and shows the add-schedule dialog for item: group, schedule name, application date,
	 * an application time row when the item has a selected time, and an error line chosen by
	 * loadError 1 to 4. The dialog is kept in alertDialog. item must be non-null, as must its
	 * group name, memo and selected time.
	 */
	public final void showScheduleDialog(final Context context, final Activity activity, final int vGroupId,
			final ScheduleCycleItem item, final ScheduleOptions loads,
			final ItemClickListener listener2, final OnDataChangedListener listener3,
			final OnScheduleDoneListener listener4, final int loadError) {

		alertDialog = null;

		TextView groupNameLabel = new TextView(context);
		groupNameLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		groupNameLabel.setText(context.getResources().getString(R.string.group));

		// API 22 and below use the Context-taking setTextAppearance; newer versions go through the
		// helper. The same split repeats for every text view in this dialog.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			groupNameLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(groupNameLabel);
		}

		// Only API 10 and below get forced white text; later versions keep the appearance's color.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			groupNameLabel.setTextColor(Color.WHITE);
		}

		calendarText = new TextView(context);
		calendarText.setText(item.getGroupCodeText());

		groupNameEdit = new EditText(context);
		groupNameEdit.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		groupNameEdit.setClickable(true);
		groupNameEdit.setFocusable(true);
		// Focusable but not in touch mode: a tap neither focuses it nor brings up the keyboard, so
		// the first tap goes straight to the click listener set below.
		groupNameEdit.setFocusableInTouchMode(false);

		groupNameEdit.setEms(10);
		groupNameEdit.setSoundEffectsEnabled(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			groupNameEdit.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumEditAppearance(groupNameEdit);
		}
		groupNameEdit.setText(item.getGroupNameText());
		groupNameEdit.setSingleLine(true);
		groupNameEdit.setEllipsize(TextUtils.TruncateAt.END);
		groupNameEdit.setHorizontallyScrolling(true);

		groupNameEdit.setOnClickListener(
				new StartFromOtherClickListener(this, context, activity, vGroupId, item));

		// getGroupName() must not be null, since length() is called on it; an empty name keeps the
		// values set above.
		if (item.getGroupCodeText().length() > 0) {

			calendarText.setText(item.getGroupCodeText());

			groupNameEdit.setText(item.getGroupNameText());

		}

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams and the
		// params were set just above; margins are in pixels, so this gives a 5 px top gap. The
		// same pattern repeats for the other rows.
		LinearLayout.MarginLayoutParams mlp3 = 
				((LinearLayout.MarginLayoutParams) titleLayout
						.getLayoutParams());
		mlp3.setMargins(0, 5, 0, 0);
		titleLayout.setLayoutParams(mlp3);

		titleLayout.addView(groupNameLabel);
		titleLayout.addView(groupNameEdit);

		TextView incomeSummaryLabel = new TextView(context);
		incomeSummaryLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		incomeSummaryLabel.setText(context.getResources().getString(R.string.schedule));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			incomeSummaryLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(incomeSummaryLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			incomeSummaryLabel.setTextColor(Color.WHITE);
		}

		LinearLayout.MarginLayoutParams mlp28 = 
				((LinearLayout.MarginLayoutParams) incomeSummaryLabel
						.getLayoutParams());
		mlp28.setMargins(0, 5, 0, 0);
		incomeSummaryLabel.setLayoutParams(mlp28);

		endDateEdit = new EditText(context);
		endDateEdit.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		endDateEdit.setEms(10);
		endDateEdit.setText("");
		endDateEdit.setSingleLine(true);
		endDateEdit.setEllipsize(TextUtils.TruncateAt.END);
		endDateEdit.setHorizontallyScrolling(true);
		// getMemo() must not be null; an empty memo leaves the field blank.
		if (item.getCodeNameText().length() > 0) {
			endDateEdit.setText(item.getCodeNameText());
		}

		TextView todayLabel = new TextView(context);
		todayLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		todayLabel.setText(context.getResources().getString(R.string.application_date));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			todayLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(todayLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			todayLabel.setTextColor(Color.WHITE);
		}

		TextView today = new TextView(context);
		today.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			today.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(today);
		}

		// The application date is held as a Julian day number and converted to a Calendar for
		// display.
		final Calendar todayDate = DateUtil.julianToCalendar(
				item.getJulianDate());
		today.setText(
				CalendarUtils.formatDate(todayDate, 3, true, true));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			today.setTextColor(Color.WHITE);
		}

		LinearLayout todayLayout = new LinearLayout(context);
		todayLayout.setOrientation(LinearLayout.HORIZONTAL);
		todayLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.MarginLayoutParams mlp6 = 
				((LinearLayout.MarginLayoutParams) todayLayout
						.getLayoutParams());
		mlp6.setMargins(0, 5, 0, 0);
		todayLayout.setLayoutParams(mlp6);

		todayLayout.addView(todayLabel);
		todayLayout.addView(today);

		TextView timeLabel = new TextView(context);
		timeLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		timeLabel.setText(context.getResources().getString(R.string.application_time));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			timeLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(timeLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			timeLabel.setTextColor(Color.WHITE);
		}

		TextView time = new TextView(context);
		time.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			time.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(time);
		}
		time.setText("");

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			time.setTextColor(Color.WHITE);
		}

		// The selected time is read as a time of day; getSelectedHhmm() must not be null.
		if (item.getSelectedHhmm().length() > 0) {
			time.setText(CalendarUtils.formatTimeOfDay(
					DateUtil.parseTime(item.getSelectedHhmm()), false));
		}

		LinearLayout timeLayout = new LinearLayout(context);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		timeLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.MarginLayoutParams mlp7 = 
				((LinearLayout.MarginLayoutParams) timeLayout
						.getLayoutParams());
		mlp7.setMargins(0, 5, 0, 0);
		timeLayout.setLayoutParams(mlp7);

		timeLayout.addView(timeLabel);
		timeLayout.addView(time);

		messageView = new TextView(context);
		messageView.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			messageView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(messageView);
		}

		// Hidden and red by default; a loadError outside 0 to 4 leaves it hidden with no text.
		messageView.setVisibility(View.GONE);
		messageView.setTextColor(Color.RED);

		// Show the error message that matches the load error code
		if (loadError == 1) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0025));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 2) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0055));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 3) {
			// replaceAll treats "%1" as a regex, but it holds no special characters, so it matches
			// literally; "30" holds no "$" or backslash, so it is inserted as is. A template
			// "within %1 days" becomes "within 30 days". This branch reads the activity's
			// resources, not those of the passed context.
			String replaceString = String.valueOf(30);
			String message = getResources()
					.getString(R.string.SCM_ERROR_0035).replaceAll("%1", replaceString);

			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 4) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0345));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 0) {

			messageView.setText("");
			messageView.setVisibility(View.GONE);

		}

		Animation an = messageView.getAnimation();
		if (an != null) {
			an.cancel();
			messageView.clearAnimation();
		}

		if (AppHelper.getTextLength(messageView) > 0) {

			// Fades the message in from fully transparent to opaque over 50 ms.
			AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(50);
			AppHelper.setStartAndRepeat(alphaAnim,
					20, Animation.REVERSE, Animation.INFINITE);
			messageView.startAnimation(alphaAnim);
		}

		LinearLayout.MarginLayoutParams mlp27 = 
				((LinearLayout.MarginLayoutParams) messageView
						.getLayoutParams());
		mlp27.setMargins(0, 5, 0, 0);
		messageView.setLayoutParams(mlp27);

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		layout.addView(titleLayout);
		layout.addView(incomeSummaryLabel);
		layout.addView(endDateEdit);
		layout.addView(todayLayout);
		// The time row is built in every case but added only when the selected time is non-empty,
		// which is also the only case where its text is filled in.
		if (item.getSelectedHhmm().length() > 0) {
			layout.addView(timeLayout);
		}

		layout.addView(messageView);

		// Cancel gets the item and all three listeners, Add gets only the item, and Details
		// dispatches with code 1.
		alertDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.dialog_add_new_schedule))
				.setView(layout)
				.setNegativeButton(android.R.string.cancel,
						new app.calendar.ScheduleClickHandler(this,
							item, context, activity, loads, listener2, vGroupId,
							listener3, listener4))
				.setNeutralButton(context.getResources().getString(R.string.add),
						new app.calendar.ScheduleConfirmHandler(this,
							item, context, activity))
				.setPositiveButton(context.getResources().getString(R.string.btn_details),
						new DispatchClickListener(1, this, item)).create();

		// Keeps the soft keyboard hidden when the dialog opens, even though it holds editable
		// fields.
		alertDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Both listeners are set before show(), so the on-show listener runs for this showing.
		alertDialog.setOnShowListener(new app.calendar.KeyboardOrCycleListener(1, this, context));

		alertDialog.setOnKeyListener(new app.calendar.ScheduleKeyHandler(this,
				context, activity, vGroupId, item));
		alertDialog.show();
	}

	public final AdBannerController getHelper() {
		return this.advertisementBanner;
	}

	/**
	 * Picks an image through the document picker, or through the app's own
	 * loader when no picker is available.
	 */
	@Override
	public final void onIndex(final int command2) {

		Intent intent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			// resolveActivity returns null when no installed app handles the intent; clearing it
			// sends the request to the in-app loader, because startActivityForResult would throw
			// when no activity matches.
			if (intent.resolveActivity(getPackageManager()) == null) {
				intent = null;
			}
		}

		if (null != intent) { // ** KitKat 이상에서 파일 관리자가 있으면
			// Request code 18 identifies this pick when the result comes back.
			startActivityForResult(intent, 18);
		} else {

			// The in-app loader needs the permission first; when it is missing, it is requested
			// with code 6004 and nothing is loaded in this call.
			if (DateUtil.hasRequiredPermissions(1) == false) {
				DateUtil.requestPermissions(this,
						6004, 1);
			} else {

				// Drops any earlier progress helper before a new one is shown for this load.
				this.imageLoadTask = null;
				imageLoadTask = new ProgressDialogHelper(this);
				imageLoadTask.show();

				attachmentLoader = new ImageSelectionRequest("ScheduleCycleMaintenance", 20);
				attachmentLoader.setCompletionListener(this);
				attachmentLoader.start();
			}
		}
	}

	@Override
	public final void onPickerResult(final String fileName, final boolean bShowFileExtension,
			final boolean bShowNullFile) {
		final CalendarDialogs routine = new CalendarDialogs();
		routine.setCycleTarget(this);
		// Opens the cycle selection dialog, passing the file name and both show flags through
		// unchanged.
		routine.showCycleSelectDialog(this,
				this, 6, "ScheduleCycleMaintenance",
				AppHelper.parseTextInt(ScheduleCycleMaintenanceActivity.this.baseDateText),
				9, 0, 0, 0, 0, 0,
				0, 0, 0, 2, fileName, false, bShowFileExtension, bShowNullFile);
	}

	@Override
	public final void onBitmapReady(final Bitmap b, final int iFlag) {
		// initViews runs first so the image fields are bound before use; the preview gets a
		// bordered version of the same bitmap.
		initViews();

		iconImage.setImageBitmap(b);

		previewImage.setImageBitmap(
				CalendarUtils.drawBorderedBitmap(100,
				false, b));
	}

	public final void setCallback(SettingsMarker listener) {
		this.cycleListener = listener;
	}

	@Override
	public final void onScheduleSelected(int vGroupId, String groupName, String groupNameGeneral,
			int status, String colorData, String colorData1, String colorData3, String colorData2) {
		// Rebuilds the event from the labels now on screen plus the picked group id, status and
		// colors, then refills the form with it.
		initViews();

		final ScheduleCycleItem item = new ScheduleCycleItem(
			this.titleText.getText().toString(),
			this.calendarLabel.getText().toString(),
			this.calendarLabel2.getText().toString(),
			AppHelper.parseTextInt(this.authorLabel),
			AppHelper.parseTextInt(this.endDateView),
			this.codeLabel.getText().toString(),
				colorData1, colorData3, vGroupId,
				getResources().getString(R.string.view), status, colorData);

		populateFields(item, true);

	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {

		// The order of this list is the index space of handleBackKey: the returned index picks
		// the field, so adding or reordering a field here changes which dialog a key opens.
		final ArrayList<EditText> vComponent = new ArrayList<EditText>();
		vComponent.add(this.groupNameEdit);
		vComponent.add(this.endDateEdit);
		vComponent.add(this.startDateInput);
		vComponent.add(this.endDateInput);
		vComponent.add(this.startTimeEdit);
		vComponent.add(this.endTimeEdit);
		vComponent.add(this.applicationDateEdit);
		vComponent.add(this.applicationTimeEdit);
		vComponent.add(this.cycleEdit);
		vComponent.add(this.placeEdit);
		vComponent.add(this.memoEdit);

		int vFlag = DateUtil.handleBackKey(event, this, this, "ScheduleCycleMaintenance",
				this.confirmText, vComponent);

		// -1 means the key is consumed with no action; any other index outside the list falls back
		// to the default dispatch.
		if (vFlag == -1) {
			return true;
		} else if (vFlag < 0 || vFlag >= vComponent.size()) {

			return super.dispatchKeyEvent(event);
		}

		// Pickers open only while the screen is not showing the confirmation text and the title
		// command is add or edit; otherwise the key is still consumed by the final return.
		if (!CommonUtils.TextHelper.matchesScheduleString(this,
				R.string.confirmation, this.confirmText.getText().toString())
				&& (CommonUtils.TextHelper.matchesScheduleString(this,
						R.string.add, this.titleBar.getCommandText()) || CommonUtils.TextHelper.matchesScheduleString(this,
								R.string.edit, this.titleBar.getCommandText()))) {

			CalendarDialogs routine;

			if (vComponent.get(vFlag).equals(this.groupNameEdit)) {
				routine = new CalendarDialogs();
				routine.setGroupTarget(this);
				routine.setCycleTarget(this);
				routine.showCycleSelectDialog(this, this, 6,
						"ScheduleCycleMaintenance", AppHelper.parseTextInt(baseDateText), 1,
						0, 0, 0, 0, 0, 1, 0, 1, 2, "StartFromOther", false, false, true);

			} else {

				if (vComponent.get(vFlag).equals(this.endDateEdit)) {
					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(21, 1, this,
						getResources().getString(R.string.dialog_input_schedule_name_title),
						getResources().getString(R.string.schedule_cycle), endDateEdit.getText().toString());
				} else if (vComponent.get(vFlag).equals(this.startDateInput)) {

					routine = new CalendarDialogs();
					routine.setNavTarget(this);

					routine.showDatePickerDialog(this, "ScheduleCycleMaintenance", 2, 1,
						this.startDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.endDateInput)) {

					routine = new CalendarDialogs();
					routine.setNavTarget(this);

					routine.showDatePickerDialog(this, "ScheduleCycleMaintenance", 3, 2,
						this.endDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.startTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setDateTarget(this);

					routine.showTimePickerDialog(this,
						7, this.startTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.endTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setDateTarget(this);

					routine.showTimePickerDialog(this,
						8, this.endTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.applicationDateEdit)) {

					routine = new CalendarDialogs();
					routine.setPickTarget(this);
					routine.showPickMonthDayDialog(this,
						5, this.applicationDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.applicationTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setPickTarget(this);
					routine.showPickMonthDayDialog(this,
						6, this.applicationTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.cycleEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(24, 2, this,
							getResources().getString(R.string.dialog_input_cycle),
							getResources().getString(R.string.cycle), this.cycleEdit.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.placeEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(22, 1, this,
							getResources().getString(R.string.dialog_input_place_title),
							getResources().getString(R.string.place), this.placeEdit.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.memoEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(23, 1, this,
							getResources().getString(R.string.dialog_input_memo_title),
							getResources().getString(R.string.memo), this.memoEdit.getText().toString());
				} else {
					return true;
				}
			}
		}
		// Every key that reaches here is consumed, whether or not a dialog was opened.
		return true;
	}

	@Override
	public final void onItemClick2(final int vGroupId, final int mode,
			final String groupName, final String groupNameGeneral,
			final String colorData1, final int messageID, final String colorData2) {
		initViews();

		// vGroupId selects the action: 1 sets the group fields, 9 opens a selection dialog under
		// the same editing rule as key dispatch, 4 opens the image picker; any other value does
		// nothing.
		if (vGroupId == 1) {
			this.calendarText.setText(groupNameGeneral);

			this.groupNameEdit.setText(colorData1);

		} else if (vGroupId == 9) {

			if (!CommonUtils.TextHelper.matchesScheduleString(this,
					R.string.confirmation, this.confirmText.getText().toString())
					&& (CommonUtils.TextHelper.matchesScheduleString(this,
							R.string.add, this.titleBar.getCommandText()) || CommonUtils.TextHelper.matchesScheduleString(this,
									R.string.edit, this.titleBar.getCommandText()))) {
				final CalendarDialogs routine = new CalendarDialogs();
				routine.setSelectTarget(this);
				routine.setMemoTarget(this);
				routine.showSelectDialog(this,
					"ScheduleCycleMaintenance",
					AppHelper.parseTextInt(this.baseDateText),
					groupNameGeneral, colorData1,
					messageID, 0, 0, 0, colorData2, false, true);
			}
		} else if (vGroupId == 4) {

			ImagePickerDialog dialog = new ImagePickerDialog(this,
					"ScheduleCycleMaintenance", 4,
					DateUtil.getScreenSize(2),
					groupName, groupNameGeneral, colorData1);
			dialog.setCallbacks(this, this);

			dialog.show();
		}
	}

	/**
	 * Binds every field to its view and fills in the note texts. It can be called more than once:
	 * fields are looked up again, the alarm spinner is refilled, and the banner controller is
	 * reused.
	 */
	public final void initViews() {
		CalendarUtils.applyLanguageChange(this);
		((TextView) findViewById(R.id.SCM_TextView_Image_Notes))
				.setText("\u203b" + getResources().getStringArray(R.array.image_use_notes)[0]);
		int sdkInt = Build.VERSION.SDK_INT;
		// Notes are shown in red; older devices read the resource color directly
		((TextView) findViewById(R.id.SCM_TextView_Image_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView iconNotesView = (TextView) findViewById(R.id.SCM_TextView_Icon_mode_Notes);
		// Each notes text starts with the reference mark U+203B before the array text is appended.
		StringBuilder iconNotes = new StringBuilder("\u203b");
		iconNotes.append(getResources().getStringArray(R.array.icon_text_notes)[0]);
		iconNotes.append(AppHelper.appendAndGetScheduleStringArray(iconNotes, CalendarUtils.getLineSeparator(), this, R.array.icon_text_notes)[1]);
		iconNotesView.setText(iconNotes.append(AppHelper.appendAndGetScheduleStringArray(iconNotes, CalendarUtils.getLineSeparator(), this, R.array.icon_text_notes)[2])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Icon_mode_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView alarmNotesView = (TextView) findViewById(R.id.SCM_TextView_Alarm_Notes);
		StringBuilder alarmNotes = new StringBuilder("\u203b");
		alarmNotesView.setText(alarmNotes.append(AppHelper.appendAndGetScheduleStringArray(alarmNotes,
				AppHelper.appendAndGetScheduleStringArray(alarmNotes, getResources().getStringArray(R.array.alarm_notes)[0], this,
				R.array.alarm_notes)[1], this, R.array.alarm_notes)[2])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Alarm_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView forcingSoundsNotesView = (TextView) findViewById(R.id.SCM_TextView_Forcing_Sounds_Notes);
		StringBuilder forcingSoundsNotes = new StringBuilder("\u203b");
		forcingSoundsNotesView.setText(forcingSoundsNotes.append(AppHelper.appendAndGetScheduleStringArray(forcingSoundsNotes,
				AppHelper.appendAndGetScheduleStringArray(forcingSoundsNotes, getResources().getStringArray(R.array.forcing_sounds_notes)[0],
				this, R.array.forcing_sounds_notes)[1], this,
				R.array.forcing_sounds_notes)[2]).toString());
		((TextView) findViewById(R.id.SCM_TextView_Forcing_Sounds_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView snoozeNotesView = (TextView) findViewById(R.id.SCM_TextView_Snooze_Notes);
		StringBuilder snoozeNotes = new StringBuilder("\u203b");
		snoozeNotes.append(getResources().getStringArray(R.array.snooze_notes)[0]);
		snoozeNotesView.setText(snoozeNotes.append(AppHelper.appendAndGetScheduleStringArray(snoozeNotes, CalendarUtils.getLineSeparator(), this, R.array.snooze_notes)[1])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Snooze_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView alarmAuthorityNotesView = (TextView) findViewById(R.id.SCM_TextView_Alarm_Authority_Notes);
		StringBuilder alarmAuthorityNotes = new StringBuilder("\u203b");
		alarmAuthorityNotes.append(getResources().getStringArray(R.array.alarm_authority_notes)[0]);
		alarmAuthorityNotesView.setText(alarmAuthorityNotes.append(AppHelper.appendAndGetScheduleStringArray(alarmAuthorityNotes, CalendarUtils.getLineSeparator(), this, R.array.alarm_authority_notes)[1])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Alarm_Authority_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		((TextView) findViewById(R.id.SCM_TextView_More_Than_Day_Ex1))
				.setText(getResources().getStringArray(R.array.more_than_day_ex)[0]);
		((TextView) findViewById(R.id.SCM_TextView_More_Than_Day_Ex2))
				.setText(getResources().getStringArray(R.array.more_than_day_ex)[1]);
		((TextView) findViewById(R.id.SCM_TextView_More_Than_Day_Ex3))
				.setText(getResources().getStringArray(R.array.more_than_day_ex)[2]);
		// Hidden views hold values the screen passes between steps. They are looked up again on
		// every call, so the fields always match the views in the current layout.
		titleText = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Name);
		authorLabel = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Juliandate);
		endDateView = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_GridView_Position);
		codeLabel = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
		baseDateText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Target_Juliandate);
		endTimeView = (TextView) findViewById(R.id.SCM_TextView_Hidden_Target_HHMM);
		dayCountView = (TextView) findViewById(R.id.SCM_TextView_Hidden_ROWID);
		calendarNameView = (TextView) findViewById(R.id.SCM_TextView_Hidden_System_Group_Code);
		detailText = (TextView) findViewById(R.id.SCM_TextView_Hidden_System_Code);
		hiddenRecordTypeText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Record_Type);
		hiddenUpdatedFlagText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Updated_flag);
		confirmText = (TextView) findViewById(R.id.SCM_TextView_Hidden_ConfirmMode);
		alertLevelText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Message_Type);
		calendarLabel = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_From_Dialog);
		calendarLabel2 = (TextView) findViewById(R.id.SCM_TextView_Hidden_Indicated_Group_Code);
		calendarText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Group_Code);
		startDateText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Application_Start_Date);
		endDateText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Application_End_Date);
		startTimeText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_HHMM);
		endTimeText = (TextView) findViewById(R.id.SCM_TextView_Hidden_End_HHMM);
		applicationDateText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_MMDD);
		applicationTimeText = (TextView) findViewById(R.id.SCM_TextView_Hidden_End_MMDD);
		cycleCountLabel = (TextView) findViewById(R.id.SCM_TextView_Hidden_Edit_License);
		countView = (TextView) findViewById(R.id.SCM_TextView_Hidden_Copy_License);
		(titleBar = (CommonTitle) findViewById(R.id.SCM_Common_Title)).initCommandTitle(this);
		editButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Edit_Button);
		deleteButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Delete_Button);
		copyButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_Button);
		actionButtonFour = (CommonButton) findViewById(R.id.SCM_CommonButton_Exception_Button);
		actionButtonFive = (CommonButton) findViewById(R.id.SCM_CommonButton_Actual_Button);
		hidingButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Hiding_Button);
		unhidingButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Unhiding_Button);
		holidayButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Holiday_Button);
		helpButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Weekday_Button);
		messageView = (TextView) findViewById(R.id.SCM_TextView_Message);
		groupNameEdit = (EditText) findViewById(R.id.SCM_EditText_GroupName);
		endDateEdit = (EditText) findViewById(R.id.SCM_EditText_Schedule_Cycle_Name);
		defaultHidingScheduleText = (TextView) findViewById(R.id.SCM_TextView_Default_Hiding_Schedule_Text);
		typeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Schedule_Cycle_Type);
		extraInput = (EditText) findViewById(R.id.SCM_EditText_Schedule_Cycle_Type);
		startDateInput = (EditText) findViewById(R.id.SCM_EditText_Application_Start_Day);
		endDateInput = (EditText) findViewById(R.id.SCM_EditText_Application_End_Day);
		allDayCheckBox = (CheckBox) findViewById(R.id.SCM_CheckBox_Holiday_Flag);
		allDayCheckBox2 = (CheckBox) findViewById(R.id.SCM_CheckBox_AllDay);
		repeatCheckBox = (CheckBox) findViewById(R.id.SCM_CheckBox_MoreThanDay);
		startTimeEdit = (EditText) findViewById(R.id.SCM_EditText_Start_Time);
		endTimeEdit = (EditText) findViewById(R.id.SCM_EditText_End_Time);
		unitSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Time_Difference_Adjustment);
		amountInput = (EditText) findViewById(R.id.SCM_EditText_Time_Difference_Adjustment);
		alarmSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Notification_Alarm);
		alarmText = (EditText) findViewById(R.id.SCM_EditText_Notification_Alarm);
		applicationDateEdit = (EditText) findViewById(R.id.SCM_EditText_Start_Month_Day);
		applicationTimeEdit = (EditText) findViewById(R.id.SCM_EditText_End_Month_Day);
		monthSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Month);
		durationEdit = (EditText) findViewById(R.id.SCM_EditText_Month);
		prioritySpinner = (Spinner) findViewById(R.id.SCM_Spinner_Number_Of_Days_Of_The_Week);
		heightInput = (EditText) findViewById(R.id.SCM_EditText_Number_Of_Days_The_Week);
		dayOfWeekSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Day_Of_The_Week);
		dayOfWeekText = (EditText) findViewById(R.id.SCM_EditText_Day_Of_The_Week);
		cycleEdit = (EditText) findViewById(R.id.SCM_EditText_Cycle);
		iconModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Icon_Mode);
		iconModeText = (EditText) findViewById(R.id.SCM_EditText_Icon_Mode);
		frequencySpinner = (Spinner) findViewById(R.id.SCM_Spinner_Hidden_Table_Icon_Mode);
		previewImage = (ImageView) findViewById(R.id.SCM_ImageView_Icon);
		iconImage = (ImageView) findViewById(R.id.SCM_ImageView_Hidden_Icon);
		bandColorButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Icon_Select_Button);
		bandModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Band_Mode);
		bandModeText = (EditText) findViewById(R.id.SCM_EditText_Band_Mode);
		colorValueText = (TextView) findViewById(R.id.SCM_TextView_Hidden_Band_Color_Code);
		colorNameText = (TextView) findViewById(R.id.SCM_TextView_Band_Color);
		displayModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Display);
		displayModeText = (EditText) findViewById(R.id.SCM_EditText_Display);
		confirmButton2 = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_From_Group_Place_Button);
		placeEdit = (EditText) findViewById(R.id.SCM_EditText_Place);
		backButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_From_Group_Memo_Button);
		memoEdit = (EditText) findViewById(R.id.SCM_EditText_Memo);
		confirmButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Execution_Button);
		// Refill the alarm spinner, keeping the previous selection when it still exists
		int selectedItemPosition = alarmSpinner.getSelectedItemPosition();
		ArrayList list = CalendarSettings.getAlarmItemNames();
		// When there are no alarm names, the spinner keeps whatever adapter and selection it
		// already had.
		if (list.size() > 0) {
			ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			alarmSpinner.setAdapter(adapter);
			if (selectedItemPosition < list.size()) {
				alarmSpinner.setSelection(selectedItemPosition);
			} else {
				// The old position is past the end of the new list, so the first entry is selected
				// instead. For example, a previous position of 5 with 3 names gives 0.
				alarmSpinner.setSelection(0);
			}
		}
		// The banner controller is built only once. Later calls to initViews, such as the one made
		// for each loaded bitmap, re-bind the views but keep the existing controller.
		if (advertisementBanner == null) {
			advertisementBanner = new AdBannerController((LinearLayout) findViewById(R.id.SCM_LinearLayout_For_Advertisement_Phone),
					(LinearLayout) findViewById(R.id.SCM_LinearLayout_For_Advertisement_Tablet),
					(TextView) findViewById(R.id.SCM_TextView_For_Dummy_Space_Phone),
					(TextView) findViewById(R.id.SCM_TextView_For_Dummy_Space_Tablet));
		}
	}

	@Override
	public final void refresh() {
		// A fresh dialog helper is made on each call. This activity is passed to every target
		// setter before the dialog is shown, so each callback the dialog makes comes back here.
		// setMode(4) opens the same dialog with identical arguments.
		CalendarDialogs dialogs = new CalendarDialogs();
		dialogs.setHTarget2(this);
		dialogs.setITarget2(this);
		dialogs.setKTarget2(this);
		dialogs.setLTarget(this);
		dialogs.setJTarget(this);
		dialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getScreenSize(2));
	}

	/**
	 * Replaces any listener set before; passing null clears it.
	 */
	public final void setSettingsListener(ExtraMarker listener) {
		cycleChangeListener = listener;
	}

	@Override
	public final void onBitmapLoaded(Bitmap loadedBitmap, int imageType) {
		initViews();
		iconImage.setImageBitmap(loadedBitmap);
		previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, loadedBitmap));
	}

	@Override
	public final void setMode(int mode) {
		// Only mode 4 opens the image selection dialog; any other mode does nothing.
		if (mode == 4) {
			CalendarDialogs dialogs = new CalendarDialogs();
			dialogs.setHTarget2(this);
			dialogs.setITarget2(this);
			dialogs.setKTarget2(this);
			dialogs.setLTarget(this);
			dialogs.setJTarget(this);
			dialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getScreenSize(2));
		}
	}

    // 0・1 は帯色を直接設定し、それ以外はカラーセット選択ダイアログを開く
    @Override
    public final void onSelected(int position) {
        // Positions 0 and 1 set the band colour here and restyle the label; any other position
        // only opens the colour-set picker and leaves the current values alone until a set is
        // chosen.
        if (position == 0 || position == 1) {
            int styleResId;
            int textColor;
            if (position == 0) {
                styleResId = CalendarInfo.findBandColorIndex();
                this.colorValueText.setText(String.valueOf(100000000));
                this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
            } else {
                // get(0) and get(1) are read unconditionally, so the list parsed from
                // calendarText must hold at least two entries.
                ArrayList<Integer> bandCodes = ScheduleCycleItem.getBandCodes(this.calendarText.getText().toString());
                int bandCode;
                // Falls back to the default band colour when the second code is zero or the first
                // equals the position-0 value written above.
                if (bandCodes.get(1) != 0 && bandCodes.get(0) != 100000000) {
                    // bandCode and styleResId are derived from the same stored code. For example,
                    // 1000000003 gives bandCode 2000000003 and styleResId 3. The sum stays within
                    // int range only while the code is at most 1147483647.
                    bandCode = bandCodes.get(0) + 1000000000;
                    // Subtracting 1000000000 recovers the index that onColorSetSelected added, so the
                    // background matches the set chosen earlier.
                    styleResId = bandCodes.get(0) - 1000000000;
                } else {
                    styleResId = CalendarInfo.findBandColorIndex();
                    bandCode = 2100000000;
                }
                this.colorValueText.setText(String.valueOf(bandCode));
                this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
            }

            // styleResId is expected in 0..11. There is no default branch, so any other value
            // keeps the name text but leaves the previous background and text colour.
            switch (styleResId) {
                case 0:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    textColor = Color.WHITE;
                    this.colorNameText.setTextColor(textColor);
                    break;
                // Paired entries (1/2, 3/4, 5/6, 7/8) differ only in background drawable and share
                // one text colour.
                case 1:
                case 2:
                    if (styleResId == 1) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                    }
                    // API 22 and below use the single-argument Resources.getColor. Later versions
                    // resolve the colour through ColorResolver instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        textColor = this.getResources().getColor(R.color.orangered);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 3:
                case 4:
                    if (styleResId == 3) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        textColor = this.getResources().getColor(R.color.darkgreen);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 5:
                case 6:
                    if (styleResId == 5) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        textColor = this.getResources().getColor(R.color.mediumblue);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 7:
                case 8:
                    if (styleResId == 7) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        textColor = this.getResources().getColor(R.color.darkviolet);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 9:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        textColor = this.getResources().getColor(R.color.crimson);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveCrimsonForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 10:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                    this.colorNameText.setTextColor(Color.BLACK);
                    break;
                case 11:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                    this.colorNameText.setTextColor(Color.WHITE);
            }
        } else {
            // This activity is registered as the picker's listener, so the picked set comes back
            // through one of its callbacks.
            ColorSetPicker colorSetPicker = new ColorSetPicker(0, 1, DateUtil.getScreenSize(2), this, "ScheduleCycleMaintenance");
            colorSetPicker.setListener(this);
            colorSetPicker.showDialog();
        }
    }

    /**
     * [概要]日付をテキストフィールドに反映させるメソッド
     * @param cal      反映するカレンダーオブジェクト（nullの場合はクリアのみ）
     * @param mode     インデクス値
     */
    public final void setDateDisplay(Calendar cal, int mode) {
        // Runs before the switch on every call, including calls whose mode matches no case.
        this.initViews();
        // Only modes 5 and 6 are handled; any other mode changes nothing.
        switch (mode) {
            case 5:
                // Both fields are cleared before the null check, so a null calendar empties them
                // instead of keeping the old date.
                this.applicationDateText.setText("");
                this.applicationDateEdit.setText("");
                if (null == cal) {
                    return;
                }
                // The text view gets the DateUtil string and the edit field gets the formatted
                // display form of the same date.
                this.applicationDateText.setText(DateUtil.formatMonthDay(cal));
                this.applicationDateEdit.setText(CalendarUtils.formatDate(cal, 3, false, true));
                break;
            case 6:
                this.applicationTimeText.setText("");
                this.applicationTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                this.applicationTimeText.setText(DateUtil.formatMonthDay(cal));
                this.applicationTimeEdit.setText(CalendarUtils.formatDate(cal, 3, false, true));
        }
    }

    /**
     * [OVERRIDE]
     * 時刻をテキストフィールドに反映させるメソッド
     * @param cal          反映するカレンダーオブジェクト（nullの場合はクリアのみ）
     * @param dispCategory インデクス値
     */
    @Override
    public final void onTimeChanged(Calendar cal, int dispCategory) {
        // Runs before the switch on every call, including calls whose category matches no case.
        this.initViews();
        // Only categories 7 (start) and 8 (end) are handled; any other value changes nothing.
        switch (dispCategory) {
            case 7:
                // Cleared before the null check, so a null calendar leaves the start time empty.
                this.startTimeText.setText("");
                this.startTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                this.startTimeText.setText(DateUtil.formatHourMinute(cal, false));
                this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, false));
                return;
            case 8:
                // Cleared before the null check, so a null calendar leaves the end time empty.
                this.endTimeText.setText("");
                this.endTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                // Integer.parseInt requires DateUtil.formatHourMinute(cal, false) to be all digits;
                // otherwise NumberFormatException is thrown. The flag-true form is used only when
                // the value read from startTimeText is greater than the chosen end time and repeat
                // is off. For example, a start of 2300 and an end of 0100 take this branch.
                if (AppHelper.getTextLength(this.startTimeText) > 0 && AppHelper.parseTextInt(this.startTimeText) >= 0 && AppHelper.parseTextInt(this.startTimeText) > Integer.parseInt(DateUtil.formatHourMinute(cal, false)) && !this.repeatCheckBox.isChecked()) {
                    this.endTimeText.setText(DateUtil.formatHourMinute(cal, true));
                    this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, true));
                } else {
                    // Used when the end time is not earlier than the start, when the start has no
                    // usable value, or when repeat is checked.
                    this.endTimeText.setText(DateUtil.formatHourMinute(cal, false));
                    this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, false));
                }
        }
    }

    /**
     * [コールバックを設定する。]
     * @param callback
     */
    public final void setColorSetListener(OnSelectionCallback callback) {
        // Replaces any earlier callback. A null argument clears it.
        this.colorSetListener = callback;
    }

    /**
     * [選択されたカラーセットを表示に反映する。]
     * @param prefix カラーセット名
     */
    @Override
    public final void onColorSetSelected(int which, String prefix, String extension) {
        // prefix must be non-null because equals is called on it. An unrecognised name returns
        // without touching any view.
        int textColor;
        if (prefix.equals("ColorSetReds")) {
            // Each set stores 1000000000 plus its index in band_color_set_itemname, from
            // 1000000000 for Reds up to 1000000011 for Grays. onSelected subtracts 1000000000 to
            // pick the same style, so both tables must stay in step.
            this.colorValueText.setText(String.valueOf(1000000000));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[0]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
            textColor = Color.WHITE;
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetDarkYellows")) {
            this.colorValueText.setText(String.valueOf(1000000001));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[1]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
            // API 22 and below use the single-argument Resources.getColor. Later versions go
            // through ColorResolver.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.orangered);
            } else {
                textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetYellows")) {
            this.colorValueText.setText(String.valueOf(1000000002));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[2]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.orangered);
            } else {
                textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetDarkGreens")) {
            this.colorValueText.setText(String.valueOf(1000000003));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[3]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.darkgreen);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetGreens")) {
            this.colorValueText.setText(String.valueOf(1000000004));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[4]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.darkgreen);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetLightBlues")) {
            this.colorValueText.setText(String.valueOf(1000000005));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[5]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.mediumblue);
            } else {
                textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetBlues")) {
            this.colorValueText.setText(String.valueOf(1000000006));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[6]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.mediumblue);
            } else {
                textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetViolets")) {
            this.colorValueText.setText(String.valueOf(1000000007));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[7]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.darkviolet);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetPurples")) {
            this.colorValueText.setText(String.valueOf(1000000008));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[8]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.darkviolet);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetPinks")) {
            this.colorValueText.setText(String.valueOf(1000000009));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[9]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                textColor = this.getResources().getColor(R.color.crimson);
            } else {
                textColor = CommonUtils.ColorResolver.resolveCrimsonForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetLightGrays")) {
            this.colorValueText.setText(String.valueOf(1000000010));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[10]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
            // Light grays use black text on the graphite background, while Grays below use white
            // text on slate.
            this.colorNameText.setTextColor(Color.BLACK);
        } else {
            // Grays is the last accepted name; anything else leaves the current colour unchanged.
            if (!prefix.equals("ColorSetGrays")) {
                return;
            }

            this.colorValueText.setText(String.valueOf(1000000011));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[11]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
            this.colorNameText.setTextColor(Color.WHITE);
        }

    }

    @Override
    public final void onItemSelect(final String text, final String cycleindex, final String quantity) {
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setSTarget3(this);
        calendarDialogs.setCalcTarget(this);

        // Both dialog openers pass today as a Julian day number and register this
        // activity as both dialog targets.
        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        calendarDialogs.showCalendarDialog(this, this, 6, "ScheduleCycleMaintenance", today, 4, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, false, false);
    }

    @Override
    public final void onButtonClick() {
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setSTarget3(this);
        calendarDialogs.setCalcTarget(this);

        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        calendarDialogs.showCalendarDialog(this, this, 6, "ScheduleCycleMaintenance", today, 4, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, true, false);
    }

    @Override
    public final void onGroupAdd() {
        // initViews runs before calendarLabel and calendarLabel2 are read into the CalendarInfo.
        initViews();

        CalendarInfo calendarInfo = new CalendarInfo("ScheduleCycleMaintenance", DateUtil.toJulianDayNumber(Calendar.getInstance()), 0, "", -1, getResources().getString(R.string.add), calendarLabel.getText().toString(), calendarLabel2.getText().toString());

        Intent intent = new Intent(this, GroupMaintenanceActivity.class);
        intent.putExtra(getResources().getString(R.string.interface_group_maintenance), calendarInfo);
        // Request code 5 routes the reply to the group branch of onActivityResult.
        startActivityForResult(intent, 5);
    }

    /**
     * Resets the confirmation text and inputs, then rebuilds the band color name, background and
     * text color. Finally it sets the message and button visibility from the mode in the title
     * bar's command text, the record type and the cycle count.
     */
    public final void updateCycleView() {
        confirmText.setText("");

        confirmButton.setText(getResources().getString(R.string.confirmation));

        applyDefaultLayout();

        int arrayInteger;
        // Band color codes: 100000000 uses the setting's color, 1000000000 + n the n-th color of the set, 2100000000 none
        int arrayLength = 2100000000;

        // Position 0 means no band regardless of the stored code, so the value is overwritten with
        // 2100000000.
        if (bandModeSpinner.getSelectedItemPosition() == 0) {
            colorValueText.setText(String.valueOf(arrayLength));

            colorNameText.setText(getResources().getString(R.string.none));

            // In delete and view modes the gray-border drawable is used; every other mode gets the
            // selector drawable. The same rule is repeated for each color below.
            if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText()) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
            else
                colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
            colorNameText.setTextColor(Color.BLACK);
        } else {
            ArrayList<Integer> colorArray;
            int bandSelection;
            // When the spinner is not at position 2 and the stored code is below 2000000000, the
            // band codes come from the current value and spinner position. Otherwise they come
            // from the calendar text, and position 2 takes its selection from element 1 of those
            // stored codes.
            if (bandModeSpinner.getSelectedItemPosition() != 2 && AppHelper.parseTextInt(colorValueText) < 2000000000) {
                colorArray = new ArrayList<>();
                colorArray.add(Integer.parseInt(colorValueText.getText().toString()));
                colorArray.add(bandModeSpinner.getSelectedItemPosition());

                bandSelection = bandModeSpinner.getSelectedItemPosition();
            } else {
                colorArray = ScheduleCycleItem.getBandCodes(calendarText.getText().toString());
                if (bandModeSpinner.getSelectedItemPosition() == 2)
                    bandSelection = colorArray.get(1);
                else
                    bandSelection = bandModeSpinner.getSelectedItemPosition();
            }

            // A selection of 0 from the stored band codes is shown the same way as spinner
            // position 0.
            if (bandSelection == 0) {
                colorValueText.setText(String.valueOf(2100000000));

                colorNameText.setText(getResources().getString(R.string.none));

                if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText()) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                    colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
                else
                    colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
                colorNameText.setTextColor(Color.BLACK);
            } else {
                // Only codes inside one of the accepted ranges are kept; anything else leaves
                // arrayLength at 2100000000, so an unknown value is written back as 2100000000.
                // The set ranges are sized by setting_band_color_set_itemvalue: with 12 entries,
                // 1000000000 to 1000000011 and 2000000000 to 2000000011 are accepted.
                if (100000000 == AppHelper.parseTextInt(colorValueText) || (1000000000 <= AppHelper.parseTextInt(colorValueText) && AppHelper.parseTextInt(colorValueText) < 1000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) || (2000000000 <= AppHelper.parseTextInt(colorValueText) && AppHelper.parseTextInt(colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) || 2100000000 == AppHelper.parseTextInt(colorValueText))
                    arrayLength = AppHelper.parseTextInt(colorValueText);

                colorValueText.setText(String.valueOf(arrayLength));

                if (arrayLength == 100000000) {
                    arrayInteger = CalendarInfo.findBandColorIndex();
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else if (1000000000 <= arrayLength && arrayLength < 1000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) {
                    // The offset from 1000000000 is the index into band_color_set_itemname. For
                    // example, 1000000005 gives index 5, which selects the peacock drawable below.
                    arrayInteger = arrayLength - 1000000000;
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_set_itemname)[arrayInteger]);
                } else {
                    // This branch covers the 2000000000 range and 2100000000. The color index
                    // comes from element 0 of the band codes rather than from arrayLength, and the
                    // name shown is the second band_color_setting_itemname entry.
                    if (colorArray.get(0) == 100000000)
                        arrayInteger = CalendarInfo.findBandColorIndex();
                    else
                        arrayInteger = colorArray.get(0) - 1000000000;
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
                }

                // Indices 0 to 11 each pick a drawable and text color. Any other index leaves the
                // background and text color as they were.
                if (arrayInteger == 0) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    colorNameText.setTextColor(Color.WHITE);
                } else if (arrayInteger == 1) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                    // LOLLIPOP_MR1 is API 22, so ColorResolver is used from API 23 on. Older
                    // versions read the color resource directly through Resources.getColor(int),
                    // which API 23 deprecates.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveOrangeRedForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.orangered));
                } else if (arrayInteger == 2) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveOrangeRedForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.orangered));
                } else if (arrayInteger == 3) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkGreenForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkgreen));
                } else if (arrayInteger == 4) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkGreenForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkgreen));
                } else if (arrayInteger == 5) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveMediumBlueForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.mediumblue));
                } else if (arrayInteger == 6) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveMediumBlueForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.mediumblue));
                } else if (arrayInteger == 7) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkVioletForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkviolet));
                } else if (arrayInteger == 8) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkVioletForSchedule(this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkviolet));
                } else if (arrayInteger == 9) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveCrimsonForSchedule(this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.crimson));
                } else if (arrayInteger == 10) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                    colorNameText.setTextColor(Color.BLACK);
                } else if (arrayInteger == 11) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                    colorNameText.setTextColor(Color.WHITE);
                }
            }
        }

        // View mode leaves messageView as it is; only delete and the remaining modes set a message
        // here.
        if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
        {
        } else {
            if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())))
                messageView.setText(getResources().getString(R.string.CM_INFO_0060));
            else
                messageView.setText(getResources().getString(R.string.CM_INFO_0030));

            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.BLUE);
        }

        // System records and cycle counts 20 and 30 lose edit, delete and copy. Only system
        // records also lose the fourth and fifth action buttons.
        if (AppHelper.isTextEqual(hiddenRecordTypeText, "SystemRecord") || cycleCountLabel.getText().toString().equals(String.valueOf(20)) || cycleCountLabel.getText().toString().equals(String.valueOf(30))) {
            editButton.setVisibility(View.GONE);

            deleteButton.setVisibility(View.GONE);

            copyButton.setVisibility(View.GONE);

            if (AppHelper.isTextEqual(hiddenRecordTypeText, "SystemRecord")) {
                actionButtonFour.setVisibility(View.GONE);

                actionButtonFive.setVisibility(View.GONE);
            }

            // Any animation running on messageView is cancelled and cleared before its text is
            // replaced.
            Animation animation = messageView.getAnimation();
            if (animation != null) {
                animation.cancel();
                messageView.clearAnimation();
            }

            // This message replaces the 0030 or 0060 text set above. When the hiding, unhiding,
            // holiday and help buttons are all gone, counts 20 and 30 get 0180 and system records
            // get 0080. Otherwise 0090 is shown.
            if (hidingButton.getVisibility() == View.GONE && unhidingButton.getVisibility() == View.GONE && holidayButton.getVisibility() == View.GONE && helpButton.getVisibility() == View.GONE) {
                if (cycleCountLabel.getText().toString().equals(String.valueOf(20)) || cycleCountLabel.getText().toString().equals(String.valueOf(30)))
                    messageView.setText(getResources().getString(R.string.CM_INFO_0180));
                else
                    messageView.setText(getResources().getString(R.string.CM_INFO_0080));
            } else
                messageView.setText(getResources().getString(R.string.CM_INFO_0090));

            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.BLUE);
        }
    }

    /**
     * Dismisses any open progress dialog and refreshes all daily widgets. It then returns the
     * selected calendar to the caller as RESULT_OK and closes.
     */
    @Override
    public final void onScheduleCycleLoaded(final ScheduleCycleItem calendarInfo) {
        if (imageLoadTask != null)
            imageLoadTask.dismiss();
        initViews();
        DailyWidgetProvider.updateAllWidgets(this);

        CalendarResult calendarColumns = new CalendarResult(calendarInfo.getBaseJulianDate(), calendarInfo.getPosition(), calendarInfo.getBaseJulianDate(), calendarInfo.getReferenceCode(), false);

        Intent intent = new Intent();
        intent.putExtra(getResources().getString(R.string.interface_common_calendar), calendarColumns);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 5 is the group maintenance screen started in onGroupAdd; request 7 is
        // handled in the same block.
        if (requestCode == 5 || requestCode == 7) {
            RecordData result = intent != null ? (RecordData) intent.getParcelableExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance)) : null;
            initViews();
            // A missing result is replaced by a default with group row -1. This skips the group
            // lookup, so calendarLabel2 ends up empty.
            if (result == null)
                result = new RecordData("ScheduleCycleMaintenance", false, "", "", 0.0, "", -1);

            if (resultCode == RESULT_OK) {
                // Each result is applied only when both its request code and its reported source
                // match, so a result from another screen changes nothing.
                if (requestCode == 5 && result.getKind().equals("GroupMaintenance")) {
                    // A null or empty group name leaves calendarText and groupNameEdit unchanged.
                    if (result.getGroup() != null && result.getGroup().length() > 0) {
                        calendarText.setText(result.getKey());
                        groupNameEdit.setText(result.getGroup());
                    }
                    if (result.isEnabled())
                        hiddenUpdatedFlagText.setText(getResources().getString(R.string.unupdated));
                }
                if (requestCode == 7 && result.getKind().equals("ScheduleCycleExceptionActualMaintenance")) {
                    // Only a positive cycle value replaces cycleEdit; the default of 0.0 leaves
                    // the field as it is.
                    if (result.getRate() > 0.0)
                        cycleEdit.setText(String.valueOf(result.getRate()));
                    if (result.isEnabled())
                        hiddenUpdatedFlagText.setText(getResources().getString(R.string.updated));
                }
            }

            // The labels are refreshed even when resultCode is not RESULT_OK.
            calendarLabel.setText(result.getNote());

            // Look up the group code of the returned group row
            int groupRowId = result.getOrder();
            String groupCode = "";
            // A negative row id skips the query and clears calendarLabel2.
            if (groupRowId >= 0) {
                CalendarDao database = new CalendarDao();
                database.openDatabase(0);
                Cursor cursor = database.queryCalendars(new String[]{"calendars_groupe_code"}, AppHelper.appendAndGetString(groupRowId, new StringBuilder("ROWID = ")), null, null);
                // If several rows match, the last one wins; if none match, the code stays empty.
                for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext())
                    groupCode = cursor.getString(0);
                // The cursor and database are closed as soon as the loop ends, before the label is
                // set.
                cursor.close();
                database.close();
            }
            calendarLabel2.setText(groupCode);
        }

        // Request 18 returns a picked image URI. The progress dialog is shown before the
        // asynchronous load starts, and this activity receives the result under code 19.
        if (requestCode == 18 && resultCode == RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            imageLoadTask = null;
            imageLoadTask = new ProgressDialogHelper(this);
            imageLoadTask.show();
            imageSelectionRequest = new ImageSelectionRequest("ScheduleCycleMaintenance", 19);
            imageSelectionRequest.setImageUri(uri);
            imageSelectionRequest.setBitmapListener(this);
            imageSelectionRequest.start();
        }
    }

    /**
     * Handles every click, dispatched on the view id. Action buttons build a ScheduleCycleItem from
     * the current screen text and pass it on with a maintenance index. Field views open an input,
     * picker or selection dialog. No branch handles an unknown id, so such clicks only run
     * initViews.
     */
    @Override
    public final void onClick(View v){
        // initViews runs at the start of every click, before any field is read.
        initViews();
        ScheduleCycleItem mslEvent2;
        ScheduleCycleItem mslEvent3;
        ScheduleCycleItem mslEvent4;
        ScheduleCycleItem mslEvent5;
        int maintenanceIndex;
        boolean fterFlag = false;
        // maintenanceIndex stays -1 on every branch that does not reach handleMenuSelection.
        maintenanceIndex = -1;
        // The error level, message and any running animation are cleared first, so an earlier
        // error does not stay on screen after edit or delete.
        if (v.getId() == R.id.SCM_CommonButton_Edit_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            Animation a5 = messageView.getAnimation();
            if (a5 != null) {
                a5.cancel();
                messageView.clearAnimation();
            }
            // Edit, delete, hide, unhide, holiday and weekday all use this same gate: the Globals
            // flag must be false and the selected value must be -1 or -9. Any other combination
            // only shows the notes toast. Keep the six copies of this check in step.
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // For edit and delete the command slot holds R.string.edit or R.string.delete, not
                // the title bar command. The hide, unhide, holiday, weekday and execution events
                // take the title bar command instead.
                mslEvent3 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        getResources().getString(R.string.edit),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());

                populateFields(mslEvent3, false);
            } else {
                // The toast text starts with entry 1 of R.array.sql_installation_notes, so that
                // array needs at least two entries. The rest is appended from what AppHelper.appendAndGetScheduleStringArray returns at
                // indexes 2 and 4.
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                // The toast is centred and long so the notes text stays readable.
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Delete_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            Animation a6 = messageView.getAnimation();
            if (a6 != null) {
                a6.cancel();
                messageView.clearAnimation();
            }
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                mslEvent4 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        getResources().getString(
                                R.string.delete),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());

                populateFields(mslEvent4, false);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_Button) {
            // Editing dialogs open only outside the confirmation state and only while the title
            // bar command is add or edit. In any other mode the click does nothing. This applies
            // to copy, group name, name, times, month days, dates, cycle, band colour, place and
            // memo.
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    // When AppHelper.getEditTextLength of the group field is positive and the name passes
                    // hasCalendarGroup, the group detail dialog opens. Otherwise the selection
                    // dialog opens with this activity as the picked-item listener.
                    if (AppHelper.getEditTextLength(groupNameEdit) > 0 && hasCalendarGroup(groupNameEdit.getText().toString())) {
                        // A known group is entered: show its details
                        calendarDialogs.setOnGroupDetailListener(this);
                        calendarDialogs.setOnDetailClosedListener(this);
                        calendarDialogs.showGroupDetailDialog(
                                ScheduleCycleMaintenanceActivity.this,
                                "ScheduleCycleMaintenance",
                                AppHelper.parseTextInt(baseDateText),
                                calendarText.getText().toString(),
                                groupNameEdit.getText().toString(),
                                1, 0, 0, 0,
                                "StartFromOther",
                                false,
                                true);
                    } else {
                        // This selection call passes different flag values than the one from the
                        // group name field. The two calls are not interchangeable.
                        calendarDialogs.setOnItemPickedListener(this);
                        calendarDialogs.showGroupSelectDialog(
                                ScheduleCycleMaintenanceActivity.this,
                                this,
                                6,
                                "ScheduleCycleMaintenance",
                                AppHelper.parseTextInt(baseDateText),
                                9, 0, 0, 0, 0, 0, 0, 0, 0, 2,
                                "StartFromOther",
                                false,
                                true,
                                false);
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Exception_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            String infoString = "";
            // The unit spinner is checked before the repeat box. At position 1 the error is always
            // 0330, whatever the repeat box holds. Error 0370 appears only for other positions
            // with repeat checked.
            if (unitSpinner.getSelectedItemPosition() != 1) {
                if (!repeatCheckBox.isChecked()) {
                    // maintenanceIndex is taken from AppHelper.parseTextInt of the day count view, the same value
                    // the actual button passes.
                    maintenanceIndex = AppHelper.parseTextInt(dayCountView);
                    String cycletitle = calendarLabel.getText().toString();
                    String data = calendarLabel2.getText().toString();
                    CalendarEntry3 exState = new CalendarEntry3(maintenanceIndex,
                            true, getResources().getString(R.string.view), cycletitle, data);
                    Intent intent = new Intent(this, ScheduleCycleExceptionActualMaintenanceActivity.class);
                    intent.putExtra(getResources().getString(R.string.interface_exception_maintenance),
                            exState);

                    // The exception and actual buttons start the same activity with the same
                    // request code 7. Only the boolean in CalendarEntry3, true here and
                    // false for actual, tells the two apart.
                    startActivityForResult(intent, 7);
                    fterFlag = false;
                } else {
                    // The error level text is set to the literal "Error", not a resource string.
                    alertLevelText.setText("Error");
                    infoString += getResources().getString(R.string.SCM_ERROR_0370);
                    fterFlag = true;
                }
            } else {
                alertLevelText.setText("Error");
                infoString += getResources().getString(R.string.SCM_ERROR_0330);
                fterFlag = true;
            }
            // Any running animation is cancelled before a new one starts, so a second error click
            // restarts the flash instead of stacking. On the success path the message stays empty
            // and hidden.
            messageView.setText("");
            Animation a = messageView.getAnimation();
            if (a != null) {
                a.cancel();
                messageView.clearAnimation();
            }
            // fterFlag is true only on the two error paths. The message is made visible and
            // animated only then.
            if (fterFlag) {
                messageView.setText(infoString);
                messageView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = AppHelper.setColorAndFade(
                        messageView,
                        Color.RED, 0.0F, 1.0F);
                // Each pass of the alpha animation lasts 50 ms.
                animation.setDuration(50L);
                AppHelper.setStartAndRepeat(animation, 20L, Animation.REVERSE, Animation.INFINITE);
                messageView.startAnimation(animation);
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Actual_Button) {
            maintenanceIndex = AppHelper.parseTextInt(dayCountView);
            String cycletitle = calendarLabel.getText().toString();
            String data = calendarLabel2.getText().toString();
            CalendarEntry3 exState = new CalendarEntry3(maintenanceIndex,
                    false, getResources().getString(R.string.view), cycletitle, data);
            Intent intent = new Intent(this, ScheduleCycleExceptionActualMaintenanceActivity.class);
            intent.putExtra(getResources().getString(R.string.interface_exception_maintenance),
                    exState);
            // Unlike the exception button, this opens with no unit or repeat check.
            startActivityForResult(intent, 7);
        } else if (v.getId() == R.id.SCM_CommonButton_Hiding_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Of the hide, unhide, holiday and weekday buttons, only the one pressed stays
                // visible. The others are hidden before the confirmation check, so they stay
                // hidden even when a confirmation is shown.
                unhidingButton.setVisibility(View.GONE);
                holidayButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        titleBar.getCommandText(),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    // With the "Confirmable" preference and outside the confirmation state, this
                    // path calls showConfirmation(null) and returns before handleMenuSelection.
                    // The buttons hidden above and the blue message stay as set. Unlike the
                    // execution path, null is passed here instead of the event.
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 2;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Unhiding_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Same pattern as hide: the other three buttons are hidden and the shared info
                // message is shown. The index passed on is 3.
                hidingButton.setVisibility(View.GONE);
                holidayButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        titleBar.getCommandText(),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 3;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Holiday_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Holiday uses message CM_INFO_0160, unlike hide and unhide. The index passed on
                // is 4.
                helpButton.setVisibility(View.GONE);
                hidingButton.setVisibility(View.GONE);
                unhidingButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0160));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        titleBar.getCommandText(),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 4;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Weekday_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Weekday uses message CM_INFO_0010. The index passed on is 5.
                holidayButton.setVisibility(View.GONE);
                hidingButton.setVisibility(View.GONE);
                unhidingButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0010));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent3 = new ScheduleCycleItem(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        AppHelper.parseTextInt(authorLabel),
                        AppHelper.parseTextInt(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        AppHelper.parseTextInt(dayCountView),
                        titleBar.getCommandText(),
                        AppHelper.parseTextInt(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper
                        .matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                                confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 5;
                handleMenuSelection(maintenanceIndex, mslEvent3);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = AppHelper.appendAndGetScheduleStringArray(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_EditText_GroupName) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnGroupPickedListener(this);
                    calendarDialogs.setOnItemPickedListener(this);
                    calendarDialogs.showGroupSelectDialog(
                            ScheduleCycleMaintenanceActivity.this,
                            this,
                            6,
                            "ScheduleCycleMaintenance",
                            AppHelper.parseTextInt(baseDateText),
                            1, 0, 0, 0, 0, 0, 1, 0, 1, 2,
                            "StartFromOther",
                            false,
                            false,
                            true);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Execution_Button) {
            // The keyboard is hidden and the scroll is queued before any validation. Posting runs
            // the scroll on the view's queue after this handler returns, so it happens whether or
            // not the save goes on.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            final int code = 4;
            ScrollView scrollView = (ScrollView) findViewById(
                    R.id.SCM_ScrollView_Parent);
            Runnable r = new ScrollToTopRunnable(scrollView, code);
            scrollView.post(r);

            // The event is built from the screen before validation runs. It is the same object
            // that showConfirmation receives on the confirmable path.
            mslEvent5 = new ScheduleCycleItem(
                    titleText.getText().toString(),
                    calendarLabel.getText().toString(),
                    calendarLabel2.getText().toString(),
                    AppHelper.parseTextInt(authorLabel),
                    AppHelper.parseTextInt(endDateView),
                    codeLabel.getText().toString(),
                    calendarText.getText().toString(),
                    groupNameEdit.getText().toString(),
                    AppHelper.parseTextInt(dayCountView),
                    titleBar.getCommandText(),
                    AppHelper.parseTextInt(baseDateText),
                    endTimeView.getText().toString());
            // validateInputs() is compared against 1: only results below it let the save continue.
            final int COMPARISON_TARGET_VALUE = 1;
            if (!TextHelper
                    .matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                            confirmText.getText().toString())) {
                // A validateInputs() result below 1 lets the save go on. A result of 1 or more
                // returns without saving and without a confirmation. Validation only runs outside
                // the confirmation state. Once confirmText matches R.string.confirmation, the
                // click goes straight to handleMenuSelection with index 1.
                if (validateInputs() < COMPARISON_TARGET_VALUE) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(mslEvent5);
                        return;
                    }
                } else {
                    // Validation failed: the save ends here with no confirmation and no
                    // maintenance call.
                    return;
                }
            }
            // The assignment inside the argument sets maintenanceIndex to 1 for execution. Hide,
            // unhide, holiday and weekday pass 2, 3, 4 and 5.
            handleMenuSelection(maintenanceIndex = 1, mslEvent5);
        } else if (v.getId() == R.id.SCM_EditText_Schedule_Cycle_Name) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String title = getResources().getString(
                            R.string.dialog_input_schedule_name_title);
                    String name = getResources().getString(R.string.schedule_cycle);
                    String value = endDateEdit.getText().toString();
                    // One text-input listener serves all four input dialogs. Each is told apart by
                    // its first argument: 21 is the schedule name, 22 the place, 23 the memo and
                    // 24 the cycle. The second argument is 1 for the first three and 2 for the
                    // cycle.
                    calendarDialogs.showInputDialog(21, 1, this, title,
                            name, value);
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Start_Time) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTimeSetListener(this);
                    // All the picker dialogs share this activity as listener and each gets its own
                    // ID. Start and end time are 7 and 8, start and end month-day are 5 and 6,
                    // start and end date are 2 and 3, and the icon is 4.
                    final int ID_METHOD = 7;
                    calendarDialogs.showTimePickerDialog(this, ID_METHOD,
                            startTimeText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_End_Time) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTimeSetListener(this);
                    final int ID_METHOD = 8;
                    calendarDialogs.showTimePickerDialog(this, ID_METHOD, endTimeText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Start_Month_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnMonthDaySetListener(this);
                    // ID 5 marks the start month-day; the end month-day uses 6.
                    final int ID_METHOD = 5;
                    calendarDialogs.showPickMonthDayDialog(this, ID_METHOD, applicationDateText
                            .getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_End_Month_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnMonthDaySetListener(this);
                    final int ID_METHOD = 6;
                    calendarDialogs.showPickMonthDayDialog(this, ID_METHOD, applicationTimeText
                            .getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Application_Start_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnDateSetListener(this);
                    // ID 2 marks the application start date; the end date uses 3.
                    final int ID_METHOD = 2;
                    final int tNum = 1;
                    calendarDialogs
                            .showDatePickerDialog(this, "ScheduleCycleMaintenance",
                                    ID_METHOD, tNum,
                                    startDateText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Application_End_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnDateSetListener(this);
                    final int ID_METHOD = 3;
                    final int tNum = 1;
                    calendarDialogs
                            .showDatePickerDialog(this, "ScheduleCycleMaintenance",
                                    ID_METHOD, tNum,
                                    endDateText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Cycle) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_cycle);
                    String title = getResources().getString(R.string.cycle);
                    String value = cycleEdit.getText().toString();
                    calendarDialogs.showInputDialog(24, 2, this, cv, title, value);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Icon_Select_Button) {
            // Icon selection has no confirmation-state or command check, so it opens in every
            // mode. This activity is registered for the select, loaded, ready, deleted and
            // cancelled callbacks.
            CalendarDialogs calendarDialogs = new CalendarDialogs();
            calendarDialogs.setOnImageSelectedListener(this);
            calendarDialogs.setOnImageLoadedListener(this);
            calendarDialogs.setOnImageReadyListener(this);
            calendarDialogs.setOnImageDeletedListener(this);
            calendarDialogs.setOnImageCanceledListener(this);
            // The picker lays out its grid by the screen's shorter side.
            int defaultPicture = DateUtil.getScreenSize(2);
            final int ID_METHOD = 4;
            final int tNum = 1;
            final int cNum = 1;
            final int FileID = 0;
            calendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance",
                    ID_METHOD, tNum, cNum, FileID, defaultPicture);
        } else if (v.getId() == R.id.SCM_TextView_Band_Color) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = null;
                    // Band mode position 1 opens the colour dialog with no further check. Any
                    // position other than 1 or 2 toasts error 0380 and returns.
                    if (bandModeSpinner.getSelectedItemPosition() != 1) {
                        if (bandModeSpinner
                                .getSelectedItemPosition() != 2) {
                            Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this,
                                    getResources().getString(R.string.SCM_ERROR_0380), Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        }
                        // Band mode position 2 only opens the colour dialog when entry 1 of
                        // getBandCodes for the calendar text equals 1. Otherwise error 0390 is
                        // toasted. The list needs at least two entries, with entry 1 a non-null
                        // Integer, for the cast and unboxing to succeed.
                        if (((Integer) ScheduleCycleItem.getBandCodes(calendarText.getText().toString())
                                .get(1)).intValue() != 1) {
                            Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this,
                                    getResources().getString(R.string.SCM_ERROR_0390), Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        }
                        calendarDialogs = new CalendarDialogs();
                    } else {
                        calendarDialogs = new CalendarDialogs();
                    }

                    calendarDialogs.setOnColorSetListener(this);
                    calendarDialogs.showBandColorDialog(ScheduleCycleMaintenanceActivity.this,
                            false);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_From_Group_Place_Button) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    // The place is copied only when AppHelper.getTextLength of the calendar text is positive.
                    // Otherwise the place field keeps its current text.
                    if (AppHelper.getTextLength(calendarText) > 0) {
                        placeEdit
                                .setText(getCodeTargetPlace(calendarText.getText().toString()));
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Place) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_place_title);
                    String name = getResources().getString(R.string.place);
                    String value = placeEdit.getText().toString();
                    calendarDialogs.showInputDialog(22, 1, this, cv, name, value);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_From_Group_Memo_Button) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    // The memo is copied under the same AppHelper.getTextLength condition as the place. Otherwise the
                    // memo field is left unchanged.
                    if (AppHelper.getTextLength(calendarText) > 0) {
                        memoEdit
                                .setText(getCodeMemo(calendarText.getText().toString()));
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Memo) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_memo_title);
                    String name = getResources().getString(R.string.memo);
                    String value = memoEdit.getText().toString();
                    calendarDialogs.showInputDialog(23, 1, this, cv, name, value);
                }
            }
        }
    }
  
  @Override
  public final void onOption(int paramInt)
  {
    initViews();
    // Clears the icon and draws the preview from a null bitmap.
    this.iconImage.setImageBitmap(null);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, null));
  }
  
  @Override
  public final void onProgress(int paramInt)
  {
    // All listeners are registered before the dialog is shown, so every outcome comes back to this
    // activity.
    CalendarDialogs localCalendarDialogs = new CalendarDialogs();
    localCalendarDialogs.setImageListener(this);
    localCalendarDialogs.setImageListListener(this);
    localCalendarDialogs.setClearListener(this);
    localCalendarDialogs.setCancelListener(this);
    localCalendarDialogs.setPermissionListener(this);
    localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getScreenSize(2));
  }
  
  @Override
  public final void onRefresh()
  {
    // Cancelling reopens the same image select dialog as onProgress, with the same arguments.
    CalendarDialogs localCalendarDialogs = new CalendarDialogs();
    localCalendarDialogs.setImageListener(this);
    localCalendarDialogs.setImageListListener(this);
    localCalendarDialogs.setClearListener(this);
    localCalendarDialogs.setCancelListener(this);
    localCalendarDialogs.setPermissionListener(this);
    localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getScreenSize(2));
  }
  
  @Override
  public final void onBitmapResult(Bitmap paramBitmap, int paramInt)
  {
    // The progress dialog may never have been created, so it is dismissed only if present, before
    // the image is shown.
    ProgressDialogHelper localProgressDialogHelper = this.imageLoadTask;
    if (localProgressDialogHelper != null) {
      localProgressDialogHelper.dismiss();
    }
    initViews();
    this.iconImage.setImageBitmap(paramBitmap);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, paramBitmap));
  }
  
  @Override
  public final void onSelect(int paramInt, String paramString)
  {
    TextView localTextView;
    // Ids 21 to 24 each map to one input field; any other id is ignored. An empty result clears
    // the field, except the cycle field, which becomes "0.0".
    if (paramInt == 21)
    {
      localTextView = this.endDateEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else if (paramInt == 24)
    {
      localTextView = this.cycleEdit;
      if (paramString.length() <= 0) {
        paramString = String.valueOf(0.0D);
      }
    }
    else if (paramInt == 22)
    {
      localTextView = this.placeEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else if (paramInt == 23)
    {
      localTextView = this.memoEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else
    {
      return;
    }
    localTextView.setText(paramString);
  }
  
  @Override
  public final void onImageLoaded(Bitmap paramBitmap)
  {
    initViews();
    this.iconImage.setImageBitmap(paramBitmap);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, paramBitmap));
  }
  
  @Override
  public final void onImagesLoaded(int paramInt, ArrayList paramArrayList)
  {
    // Loading has finished once the choice list arrives, so the progress dialog is closed before
    // the picker opens.
    ProgressDialogHelper localProgressDialogHelper = this.imageLoadTask;
    if (localProgressDialogHelper != null) {
      localProgressDialogHelper.dismiss();
    }
    ImagePickerDialog localImagePickerDialog = new ImagePickerDialog(this, "ScheduleCycleMaintenance", 4, DateUtil.getScreenSize(2), paramArrayList);
    localImagePickerDialog.setBitmapListener(this);
    localImagePickerDialog.setListener(this);
    localImagePickerDialog.show();
  }
  
  @Override
  public final void applyDate(Calendar paramCalendar, int paramInt)
  {
    initViews();
    EditText localEditText;
    // 2 sets the start date and 3 the end date; any other id is ignored. Both the display text and
    // the editable input get the new date.
    if (paramInt == 2)
    {
      this.startDateText.setText(DateUtil.formatDateKey(paramCalendar));
      localEditText = this.startDateInput;
    }
    else
    {
      if (paramInt != 3) {
        return;
      }
      this.endDateText.setText(DateUtil.formatDateKey(paramCalendar));
      localEditText = this.endDateInput;
    }
    int i = CalendarUtils.ZERO;
    Boolean localBoolean = Boolean.TRUE;
    localEditText.setText(CalendarUtils.formatDate(paramCalendar, 3, localBoolean, localBoolean));
  }
  
  @Override
  protected final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // The views must be bound before their text is read below.
    initViews();
    // Snapshot of the current screen state. It is written under a key read from a string resource,
    // so the parcel name stays in one place.
    ScheduleCycleItem localScheduleCycleItem = new ScheduleCycleItem(this.titleText.getText().toString(), this.calendarLabel.getText().toString(), this.calendarLabel2.getText().toString(), AppHelper.parseTextInt(this.authorLabel), AppHelper.parseTextInt(this.endDateView), this.codeLabel.getText().toString(), this.calendarText.getText().toString(), this.groupNameEdit.getText().toString(), AppHelper.parseTextInt(this.dayCountView), this.titleBar.getCommandText(), AppHelper.parseTextInt(this.baseDateText), this.endTimeView.getText().toString());
    localScheduleCycleItem.readFromViews(this.hiddenUpdatedFlagText, this.confirmText, this.alertLevelText, this.calendarLabel, this.calendarLabel2, this.startDateText, this.endDateText, this.startTimeText, this.endTimeText, this.applicationDateText, this.applicationTimeText, this.titleBar.getCommandView(), this.messageView, this.calendarText, this.groupNameEdit, this.endDateEdit, this.typeSpinner, this.allDayCheckBox, this.allDayCheckBox2, this.repeatCheckBox, this.unitSpinner, this.alarmSpinner, this.monthSpinner, this.prioritySpinner, this.dayOfWeekSpinner, this.cycleEdit, this.iconModeSpinner, this.iconImage, this.bandModeSpinner, this.colorValueText, this.displayModeSpinner, this.placeEdit, this.memoEdit, this.cycleCountLabel, this.countView);
    paramBundle.putParcelable(getResources().getString(R.string.interface_schedule_maintenance), localScheduleCycleItem);
  }
  
  @Override
  public final void updateIndex(int paramInt) {}
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.calendarData = ((ScheduleCycleItem)CalendarUtil.initScreen(paramBundle, this, this, "ScheduleCycleMaintenance", R.layout.activity_schedule_cycle_maintenance));
  }
  
  @Override
  public final void onDestroy()
  {
    // The banner may be unset, so it is released only when present.
    AdBannerController localAdvertisementBanner = this.advertisementBanner;
    if (localAdvertisementBanner != null)
    {
      int i = CalendarUtils.ZERO;
      localAdvertisementBanner.handleLifecycle(this, 3);
    }
    super.onDestroy();
  }
  
  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramAdapterView.getId() != R.id.SCM_Spinner_Band_Mode) {
      return;
    }
    // Position 0 means no band color and stores the 2100000000 marker; position 2 takes its mode
    // from the saved list in calendarText, and any other position pairs the current color value
    // with the chosen position.
    boolean noneSelected = paramInt == 0;
    ArrayList localArrayList = null;
    if (!noneSelected)
    {
      if (paramInt != 2)
      {
        int currentValue = AppHelper.parseTextInt(this.colorValueText);
        int i = CalendarUtils.ZERO;
        // A fresh [value, position] list is built only for values below 2000000000. Larger values,
        // and position 2, fall through to the list parsed from calendarText.
        if (currentValue < 2000000000)
        {
          localArrayList = new ArrayList();
          localArrayList.add(Integer.valueOf(Integer.parseInt(this.colorValueText.getText().toString())));
          localArrayList.add(Integer.valueOf(paramInt));
        }
      }
      if (localArrayList == null)
      {
        localArrayList = ScheduleCycleItem.getBandCodes(this.calendarText.getText().toString());
        if (paramInt == 2) {
          // Position 2 is replaced by the second saved entry, so a saved entry of 0 turns this
          // into the no-color case below.
          paramInt = ((Integer)localArrayList.get(1)).intValue();
        }
      }
      // Rechecked because position 2 may have been replaced by the saved mode.
      noneSelected = paramInt == 0;
    }
    int textColor;
    if (noneSelected)
    {
      int i = CalendarUtils.ZERO;
      this.colorValueText.setText(String.valueOf(2100000000));
      this.colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
      this.colorNameText.setText(getResources().getString(R.string.none));
      textColor = Color.BLACK;
    }
    else
    {
      int i = CalendarUtils.ZERO;
      // Keep the stored value only when it lies in one of the known band color ranges
      int bandColorValue = 2100000000;
      if (100000000 == AppHelper.parseTextInt(this.colorValueText)
          || (1000000000 <= AppHelper.parseTextInt(this.colorValueText) && AppHelper.parseTextInt(this.colorValueText) < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
          || (2000000000 <= AppHelper.parseTextInt(this.colorValueText) && AppHelper.parseTextInt(this.colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
          || 2100000000 == AppHelper.parseTextInt(this.colorValueText)) {
        bandColorValue = AppHelper.parseTextInt(this.colorValueText);
      }
      this.colorValueText.setText(String.valueOf(bandColorValue));
      int colorIndex;
      // 100000000 asks CalendarInfo for the color index and uses the first setting name.
      if (bandColorValue == 100000000)
      {
        colorIndex = CalendarInfo.findBandColorIndex();
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
      }
      else if ((1000000000 <= bandColorValue) && (bandColorValue < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000))
      {
        // Values from 1000000000 upward are a direct offset into the color set, so 1000000003
        // selects index 3.
        colorIndex = bandColorValue - 1000000000;
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
      }
      else
      {
        // Values from 2000000000 upward, and the 2100000000 marker, take their index from the
        // first list entry, which may itself be 100000000 or an offset from 1000000000.
        if (((Integer)localArrayList.get(0)).intValue() == 100000000) {
          colorIndex = CalendarInfo.findBandColorIndex();
        } else {
          colorIndex = ((Integer)localArrayList.get(0)).intValue() - 1000000000;
        }
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
      }
      // Background per calendar color; text color from the theme above API 22, else from resources
      switch (colorIndex)
      {
      case 0: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
        // -1 is opaque white (0xFFFFFFFF).
        textColor = -1;
        break;
      case 1: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getOrangeRed(this) : getResources().getColor(R.color.orangered);
        break;
      case 2: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getOrangeRed(this) : getResources().getColor(R.color.orangered);
        break;
      case 3: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getDarkGreen(this) : getResources().getColor(R.color.darkgreen);
        break;
      case 4: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getDarkGreen(this) : getResources().getColor(R.color.darkgreen);
        break;
      case 5: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getMediumBlue(this) : getResources().getColor(R.color.mediumblue);
        break;
      case 6: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getMediumBlue(this) : getResources().getColor(R.color.mediumblue);
        break;
      case 7: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getDarkViolet(this) : getResources().getColor(R.color.darkviolet);
        break;
      case 8: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getDarkViolet(this) : getResources().getColor(R.color.darkviolet);
        break;
      case 9: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
        textColor = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? ColorResolver.getCrimson(this) : getResources().getColor(R.color.crimson);
        break;
      case 10: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
        textColor = Color.BLACK;
        break;
      case 11: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
        textColor = -1;
        break;
      // An index outside 0 to 11 leaves the text color unchanged; the background and name are
      // already set above.
      default: 
        return;
      }
    }
    this.colorNameText.setTextColor(textColor);
  }
  
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView) {}
  
  @Override
  public final void onPause()
  {
    super.onPause();
    // Dialogs and the banner are released on pause so none outlive the visible screen.
    CalendarUtil.releaseScreen(this, this.imageLoadTask, this.advertisementBanner);
  }
  
  @Override
  public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    // 6004 is the request code this screen uses for image access; other codes are ignored on both
    // branches.
    if (DateUtil.isAllZero(paramArrayOfInt))
    {
      if (paramInt == 6004) {
        onIndex(4);
      }
    }
    else
    {
      initViews();
      if (paramInt != 6004) {
        return;
      }
      // From API 30 the user gets a message dialog naming the device image option instead of the
      // toast and reopened picker.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
      {
        int i = BaseDialog.DEFAULT_FLAG;
        List localList1 = Collections.singletonList(Integer.valueOf(R.string.CM_INFO_0221));
        ArrayList localArrayList1 = new ArrayList(localList1);
        List localList2 = Collections.singletonList(getResources().getString(R.string.select_from_device_image));
        ArrayList localArrayList2 = new ArrayList(localList2);
        new MessageDialog(this, R.string.CM_INFO_0221, localArrayList1, localArrayList2, this);
        return;
      }
      // %1 in the message is replaced by the name of the device image option.
      Toast localToast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.select_from_device_image)), Toast.LENGTH_LONG);
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.show();
      // After a denial below API 30, the image select dialog is shown again so the user can pick
      // another source.
      CalendarDialogs localCalendarDialogs = new CalendarDialogs();
      localCalendarDialogs.setImageListener(this);
      localCalendarDialogs.setImageListListener(this);
      localCalendarDialogs.setClearListener(this);
      localCalendarDialogs.setCancelListener(this);
      localCalendarDialogs.setPermissionListener(this);
      localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getScreenSize(2));
    }
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    initViews();
    // The pending item is applied once and then cleared, so a later resume does not overwrite
    // edits made since.
    ScheduleCycleItem localScheduleCycleItem = this.calendarData;
    if (localScheduleCycleItem != null)
    {
      populateFields(localScheduleCycleItem, false);
      this.calendarData = null;
    }
    this.editButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.copyButton.setOnClickListener(this);
    this.actionButtonFour.setOnClickListener(this);
    this.actionButtonFive.setOnClickListener(this);
    this.hidingButton.setOnClickListener(this);
    this.unhidingButton.setOnClickListener(this);
    this.holidayButton.setOnClickListener(this);
    this.helpButton.setOnClickListener(this);
    this.groupNameEdit.setOnClickListener(this);
    this.endDateEdit.setOnClickListener(this);
    this.startDateInput.setOnClickListener(this);
    this.endDateInput.setOnClickListener(this);
    this.startTimeEdit.setOnClickListener(this);
    this.endTimeEdit.setOnClickListener(this);
    this.applicationDateEdit.setOnClickListener(this);
    this.applicationTimeEdit.setOnClickListener(this);
    this.cycleEdit.setOnClickListener(this);
    this.bandColorButton.setOnClickListener(this);
    // The band mode listener is attached only after the fields have been filled.
    this.bandModeSpinner.setOnItemSelectedListener(this);
    this.colorNameText.setOnClickListener(this);
    this.confirmButton2.setOnClickListener(this);
    this.placeEdit.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.memoEdit.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);
    AdBannerController localAdvertisementBanner = this.advertisementBanner;
    int i = CalendarUtils.ZERO;
    // The banner is told the activity resumed (1); onDestroy sends 3 for the same banner.
    localAdvertisementBanner.handleLifecycle(this, 1);
  }
}
