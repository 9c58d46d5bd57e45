package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.ConsentUpdateHandler;
import callbacks.CycleResultListener;
import app.calendar.DateSetListener;
import app.calendar.ExtraMarker;
import app.calendar.ImageLoadedListener;
import app.calendar.IndexChangeListener;
import callbacks.ItemClickHandler;
import app.calendar.ItemClickListener;
import app.calendar.ModeListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnDeleteListener;
import app.calendar.OnItemPickedListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OnScheduleDoneListener;
import app.calendar.OnStatusListener;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.SettingsMarker;
import app.calendar.TimeChangeListener;
import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;

/**
 * Form screen for maintaining schedule cycles. The static helpers take the screen as a parameter
 * and work directly on its view fields, so each one needs the fields it touches to be set before
 * it is called.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements android.view.View.OnClickListener,android.widget.AdapterView.OnItemSelectedListener,OnScheduleDoneListener,OnItemPickedListener,OnDataChangedListener,ItemClickListener,DateSetListener,BitmapLoadedListener,BitmapReadyListener,OnDeleteListener,TimeChangeListener,OnStatusListener,BitmapListener,CompletionListener,Refreshable,OptionListener,OnItemSelectHandler,ImageLoadedListener,RefreshListener,CancelListener,ProgressListener,ModeListener,IndexChangeListener,SelectedListener,SelectionListener,ColorSetListener
{
	public static final int DEFAULT_CODE;

	private TextView cycleCountLabel;

	private CommonButton actionButtonFive;

	private TextView countView;

	private EditText memoEdit;

	private CommonTitle titleBar;

	private CommonButton actionButtonSix;

	private CommonButton backButton;

	private CalendarEvent calendarData;

	private CommonButton confirmButton;

	private ActivityActionTask attachmentLoader;

	private CommonButton confirmButton2;

	private ProgressDialogHelper progressHelper;

	private CommonButton editButton;

	private ScheduleLoader scheduleLoader;

	private CommonButton deleteButton;

	private AlertDialog alertDialog;

	private CommonButton copyButton;

	private SettingsMarker optionListener;

	private CommonButton hidingButton;

	private CycleResultListener cycleListener;

	private CommonButton unhidingButton;

	private ExtraMarker cycleChangeListener;

	private CommonButton helpButton;

	private TextView messageView;

	private EditText groupNameEdit;

	private EditText endDateEdit;

	private TextView detailText;

	private Spinner typeSpinner;

	private EditText amountInput;

	private EditText durationEdit;

	private EditText startTimeEdit;

	private CheckBox repeatCheckBox;

	private CheckBox allDayCheckBox;

	private CheckBox holidayCheckBox;

	private EditText alarmText;

	private EditText repeatEdit;

	private Spinner unitSpinner;

	private EditText startDateInput;

	private Spinner alarmSpinner;

	private EditText endDateInput;

	private EditText applicationDateEdit;

	private TextView authorLabel;

	private EditText applicationTimeEdit;

	private TextView calendarNameView;

	private Spinner monthSpinner;

	private TextView startDateText2;

	private EditText endTimeEdit;

	private TextView endDateText2;

	private Spinner prioritySpinner;

	private TextView startTimeText3;

	private EditText dayOfWeekText;

	private TextView hiddenRecordTypeText;

	private Spinner dayOfWeekSpinner;

	private TextView dayCountView;

	private EditText bandModeText;

	private TextView baseDateText;

	private EditText cycleEdit;

	private TextView calendarText2;

	private Spinner iconModeSpinner;

	private TextView calendarLabel3;

	private EditText displayModeText;

	private TextView hiddenUpdatedFlagText;

	private Spinner placeTypeSpinner;

	private TextView confirmText;

	private ImageView previewImage;

	private TextView alertLevelText;

	private ImageView iconImage;

	private TextView calendarLabel;

	private CommonButton holidayButton;

	private TextView calendarLabel2;

	private Spinner bandModeSpinner;

	private TextView calendarText;

	private EditText iconModeText;

	private TextView startDateText;

	private TextView colorValueText;

	private TextView endDateText;

	private TextView hiddenUpdatedFlagText2;

	private TextView startTimeText;

	private Spinner displayModeSpinner;

	private TextView endTimeText;

	private EditText alertLevelEdit;

	private TextView applicationDateText;

	private CommonButton actionButtonFour;

	private TextView applicationTimeText;

	private EditText placeEdit;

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
	public static boolean openCalendarPickerDialog(ScheduleCycleMaintenanceActivity screen, Context appCtx, Activity activity, int snapshotPos, CalendarEvent calendarEvent, KeyEvent event)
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
			calendarDialogs.setSTarget3(new ItemClickHandler(screen, 0));

			calendarDialogs.showCycleSelectDialog(appCtx,
					activity,
					snapshotPos,
					calendarEvent.getSourceActivity(),
					calendarEvent.getTodayJulian(),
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

		((CalendarPageController) screen.cycleChangeListener).optionCycle();

		// The dialog is dismissed last, so the refresh and callback run while it is still showing.
		screen.alertDialog.dismiss();
	}

	/**
	 * Builds a default "add" entry for the event's day, copies it into calendarEvent, then
	 * validates the name and either reports an error code or starts the save task. calendarText,
	 * groupNameEdit, endDateEdit, messageView and alertDialog are not created here and must
	 * already exist.
	 */
	public static void initFormDefaultsAndSave(ScheduleCycleMaintenanceActivity screen, CalendarEvent calendarEvent, Context appCtx, Activity activity)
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

		screen.repeatCheckBox = new CheckBox(appCtx);

		screen.allDayCheckBox = new CheckBox(appCtx);

		screen.holidayCheckBox = new CheckBox(appCtx);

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

		screen.calendarLabel.setText(calendarEvent.getSubject());
		screen.calendarLabel2.setText(calendarEvent.getDescription());

		screen.alertLevelText.setText("");

		// Start and end date both default to the event's day.
		screen.startDateText.setText(DateUtil.formatDisplayDate(DateUtil.julianToCalendar(calendarEvent.getTodayJulian())));
		screen.endDateText.setText(DateUtil.formatDisplayDate(DateUtil.julianToCalendar(calendarEvent.getTodayJulian())));

		screen.applicationDateText.setText("");
		screen.applicationTimeText.setText("");

		screen.startTimeText.setText("");
		screen.endTimeText.setText("");

		screen.allDayCheckBox.setChecked(true);

		// A non-empty group code must parse as an int, or Integer.parseInt throws
		// NumberFormatException.
		if (calendarEvent.getGroupCode().length() > 0)
		{
			// End time is the group code plus 59. For example, "0930" gives 930 + 100 - 41 = 989,
			// which falls in the 100 to 999 branch below.
			int iAddinTime = Integer.parseInt(calendarEvent.getGroupCode()) + 100 - 41;
			if (calendarEvent.getSourceActivity().equals("DailyActivity"))
			{
				final int dayTimeMode = Integer.parseInt(calendarEvent.getGroupCode());
				iAddinTime = dayTimeMode + 100 - 41;
			}
			if (calendarEvent.getSourceActivity().equals("WeeklyActivity"))
			{
				final int weekTimeMode = Integer.parseInt(calendarEvent.getGroupCode());
				iAddinTime = weekTimeMode + 100 - 41;
			}

			screen.startTimeText.setText(calendarEvent.getGroupCode());
			// end time is shown as a four digit string
			if (iAddinTime < 100)
			{
				screen.endTimeText.setText(zc.i(iAddinTime, new StringBuilder("00")));
			}
			else if (iAddinTime >= 100 && iAddinTime < 1000)
			{
				screen.endTimeText.setText(zc.i(iAddinTime, new StringBuilder("0")));
			}
			else if (iAddinTime >= 1000)
			{
				screen.endTimeText.setText(String.valueOf(iAddinTime));
			}

			// Giving a group code always turns the all-day flag off, overriding the default set
			// above.
			screen.allDayCheckBox.setChecked(false);
		}

		screen.titleBar.setCommandStyle(appCtx.getResources().getString(R.string.add));

		screen.typeSpinner.setSelection(0);

		screen.repeatCheckBox.setChecked(false);

		screen.holidayCheckBox.setChecked(false);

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
		final ArrayList<Integer> alInfo = CalendarEvent.getBandCodes(screen.calendarText.getText().toString());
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
		calendarEvent.updateFromViews(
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
				screen.repeatCheckBox,
				screen.allDayCheckBox,
				screen.holidayCheckBox,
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

		final int currentJulian = calendarEvent.getTodayJulian();

		// 1: empty name, 2: already used, 3: too long, 4: invalid characters
		int errorCode;
		if (zc.b(screen.endDateEdit) == 0)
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
				DateUtil.formatDisplayDate(DateUtil.julianToCalendar(currentJulian)),
				DateUtil.formatDisplayDate(DateUtil.julianToCalendar(currentJulian))) > -1)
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

		if (errorCode == 0 && !DateUtil.isValidDate(appCtx, screen.endDateEdit.getText().toString()))
		{
			errorCode = 4;
		}

		// On error the controller is told and the dialog closes. On success the dialog stays open
		// and the task started below takes over.
		if (errorCode > 0)
		{
			((CalendarPageController) screen.cycleListener).openCycle(errorCode, calendarEvent);
			screen.alertDialog.dismiss();
		}
		else if (errorCode == 0)
		{
			screen.attachmentLoader = new ActivityActionTask("ScheduleCycleMaintenance", 11);
			screen.attachmentLoader.setCycleItem(calendarEvent);
			screen.attachmentLoader.setGroupItem(newTemporaryGroupViews(appCtx, calendarEvent));
			screen.attachmentLoader.setScheduleListener(new ConsentUpdateHandler(screen, activity));
			screen.attachmentLoader.startUp();
		}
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
			whereBuilder.append(DateUtil.toJulian(DateUtil.parseDisplayDate(this.startDateText.getText().toString())));
			whereBuilder.append(" and application_type = ");
			whereBuilder.append(String.valueOf(1301));
			whereBuilder.append(") or (");
			whereBuilder.append(cycleCondition);
			whereBuilder.append(" and application_start_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationStartJulianDate));
			whereBuilder.append(" and application_end_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationEndJulianDate));
			whereBuilder.append(" and julian_date > ");
			whereBuilder.append(DateUtil.toJulian(DateUtil.parseDisplayDate(this.endDateText.getText().toString())));
			whereBuilder.append(" and application_type = ");
			whereBuilder.append(String.valueOf(1301));
			whereBuilder.append(") or (");
			whereBuilder.append(cycleCondition);
			whereBuilder.append(" and application_start_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationStartJulianDate));
			whereBuilder.append(" and application_end_julian_date = ");
			whereBuilder.append(String.valueOf(iApplicationEndJulianDate));
			whereBuilder.append(" and julian_date < ");
			whereBuilder.append(DateUtil.toJulian(DateUtil.parseDisplayDate(this.startDateText.getText().toString())));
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
							.append(DateUtil.toJulian(DateUtil.parseDisplayDate(this.endDateText.getText().toString())))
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
						zc.i(1108,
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
						zc.i(1401,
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
						zc.j(1301,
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
}
