package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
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
 * The activity is the callback target for its own buttons, spinners and dialogs, which is why it
 * implements so many listener interfaces.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnScheduleDoneListener, OnItemPickedListener, OnDataChangedListener, ItemClickListener, DateSetListener, BitmapLoadedListener, BitmapReadyListener, OnDeleteListener, TimeChangeListener, OnStatusListener, BitmapListener, CompletionListener, Refreshable, OptionListener, OnItemSelectHandler, ImageLoadedListener, RefreshListener, CancelListener, ProgressListener, ModeListener, IndexChangeListener, SelectedListener, SelectionListener, ColorSetListener {

	private TextView mHiddenEditLicense = null;
	private CommonButton mCopyFromGroupMemoButton = null;
	private TextView mHiddenCopyLicense = null;
	private EditText mTextEditMyMemo = null;
	private CommonTitle mTitle = null;
	private CommonButton mButtonExecution = null;
	private CommonButton mButtonEdit = null;
	private CommonButton mButtonDelete = null;
	private CommonButton mButtonCopy = null;
	private CommonButton mButtonException = null;
	private AdBannerController mAdBannerController = null;
	private CommonButton mButtonActual = null;
	private AlertDialog mAlertDialog = null;
	private CommonButton mButtonHiding = null;
	private CommonButton mButtonUnhiding = null;
	private SettingsMarker mListListener = null;
	private CommonButton mButtonHoliday = null;
	private ExtraMarker mCancelListener = null;
	private CommonButton mButtonWeekday = null;
	private TextView mMessageTextView = null;
	private EditText mGroupNameInput = null;
	private EditText mScheduleCycleNameInput = null;
	private TextView mDefaultHidingScheduleText = null;
	private Spinner mScheduleCycleTypeSpinner = null;
	private EditText mScheduleCycleTypeInput = null;
	private EditText mApplicationStartDayInput = null;
	private EditText mApplicationEndDayInput = null;
	private CheckBox mHolidayFlagCheckBox = null;
	private CheckBox mAllDayCheckBox = null;
	private CheckBox mMoreThanDayCheckBox = null;
	private EditText mStartTimeInput = null;
	private EditText mEndTimeInput = null;
	private Spinner mTimeDifferenceSpinner = null;
	private EditText mTimeDifferenceInput = null;
	private Spinner mNotificationAlarmSpinner = null;
	private EditText mNotificationAlarmInput = null;
	private EditText mStartMonthDayInput = null;
	private TextView mHiddenFromActivityName = null;
	private EditText mEndMonthDayInput = null;
	private TextView mHiddenFromActivityJuliandate = null;
	private Spinner mMonthSpinner = null;
	private TextView mHiddenFromActivityGridviewPosition = null;
	private EditText mMonthInput = null;
	private TextView mHiddenFromActivityDisplayYYYYMMDDHH = null;
	private Spinner mNumberOfDaysOfTheWeekSpinner = null;
	private TextView mHiddenTargetJuliandate = null;
	private EditText mNumberOfDaysOfTheWeekInput = null;
	private TextView mHiddenTargetHHMM = null;
	private Spinner mDayOfTheWeekSpinner = null;
	private TextView mHiddenRowID = null;
	private EditText mDayOfTheWeekInput = null;
	private TextView mHiddenSystemGroupCode = null;
	private EditText mCycleInput = null;
	private TextView mHiddenSystemCode = null;
	private Spinner mIconModeSpinner = null;
	private TextView mHiddenRecordType = null;
	private EditText mIconModeInput = null;
	private TextView mHiddenUpdatedFlag = null;
	private Spinner mHiddenTableIconModeSpinner = null;
	private TextView mHiddenConfirmMode = null;
	private ImageView mIconImageView = null;
	private TextView mHiddenMessageType = null;
	private ImageView mHiddenIconImageView = null;
	private TextView mHiddenStartFromDialog = null;
	private CommonButton mIconSelectButton = null;
	private TextView mHiddenIndicatedGroupCode = null;
	private Spinner mBandModeSpinner = null;
	private TextView mHiddenGroupCode = null;
	private EditText mBandModeInput = null;
	private TextView mHiddenApplicationStartDate = null;
	private TextView mHiddenBandColorCode = null;
	private TextView mHiddenApplicationEndDate = null;
	private TextView mBandColorText = null;
	private TextView mHiddenStartHHMM = null;
	private Spinner mDisplaySpinner = null;
	private TextView mHiddenEndHHMM = null;
	private EditText mDisplayInput = null;
	private TextView mHiddenStartMMDD = null;
	private CommonButton mCopyFromGroupPlaceButton = null;
	private TextView mHiddenEndMMDD = null;
	private EditText mTextEditPlace = null;

	/**
	 * Binds every field to its view and fills in the note texts. It can be called more than once:
	 * fields are looked up again, the alarm spinner is refilled, and the banner controller is
	 * reused.
	 */
	public final void initViews() {
		CalendarUtils.setupActivity(this);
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
		iconNotes.append(zc.B(iconNotes, CalendarUtils.getLineSeparator(), this, R.array.icon_text_notes)[1]);
		iconNotesView.setText(iconNotes.append(zc.B(iconNotes, CalendarUtils.getLineSeparator(), this, R.array.icon_text_notes)[2])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Icon_mode_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView alarmNotesView = (TextView) findViewById(R.id.SCM_TextView_Alarm_Notes);
		StringBuilder alarmNotes = new StringBuilder("\u203b");
		alarmNotesView.setText(alarmNotes.append(zc.B(alarmNotes,
				zc.B(alarmNotes, getResources().getStringArray(R.array.alarm_notes)[0], this,
				R.array.alarm_notes)[1], this, R.array.alarm_notes)[2])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Alarm_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView forcingSoundsNotesView = (TextView) findViewById(R.id.SCM_TextView_Forcing_Sounds_Notes);
		StringBuilder forcingSoundsNotes = new StringBuilder("\u203b");
		forcingSoundsNotesView.setText(forcingSoundsNotes.append(zc.B(forcingSoundsNotes,
				zc.B(forcingSoundsNotes, getResources().getStringArray(R.array.forcing_sounds_notes)[0],
				this, R.array.forcing_sounds_notes)[1], this,
				R.array.forcing_sounds_notes)[2]).toString());
		((TextView) findViewById(R.id.SCM_TextView_Forcing_Sounds_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView snoozeNotesView = (TextView) findViewById(R.id.SCM_TextView_Snooze_Notes);
		StringBuilder snoozeNotes = new StringBuilder("\u203b");
		snoozeNotes.append(getResources().getStringArray(R.array.snooze_notes)[0]);
		snoozeNotesView.setText(snoozeNotes.append(zc.B(snoozeNotes, CalendarUtils.getLineSeparator(), this, R.array.snooze_notes)[1])
				.toString());
		((TextView) findViewById(R.id.SCM_TextView_Snooze_Notes))
				.setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
		TextView alarmAuthorityNotesView = (TextView) findViewById(R.id.SCM_TextView_Alarm_Authority_Notes);
		StringBuilder alarmAuthorityNotes = new StringBuilder("\u203b");
		alarmAuthorityNotes.append(getResources().getStringArray(R.array.alarm_authority_notes)[0]);
		alarmAuthorityNotesView.setText(alarmAuthorityNotes.append(zc.B(alarmAuthorityNotes, CalendarUtils.getLineSeparator(), this, R.array.alarm_authority_notes)[1])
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
		mHiddenFromActivityName = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Name);
		mHiddenFromActivityJuliandate = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Juliandate);
		mHiddenFromActivityGridviewPosition = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_GridView_Position);
		mHiddenFromActivityDisplayYYYYMMDDHH = (TextView) findViewById(R.id.SCM_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
		mHiddenTargetJuliandate = (TextView) findViewById(R.id.SCM_TextView_Hidden_Target_Juliandate);
		mHiddenTargetHHMM = (TextView) findViewById(R.id.SCM_TextView_Hidden_Target_HHMM);
		mHiddenRowID = (TextView) findViewById(R.id.SCM_TextView_Hidden_ROWID);
		mHiddenSystemGroupCode = (TextView) findViewById(R.id.SCM_TextView_Hidden_System_Group_Code);
		mHiddenSystemCode = (TextView) findViewById(R.id.SCM_TextView_Hidden_System_Code);
		mHiddenRecordType = (TextView) findViewById(R.id.SCM_TextView_Hidden_Record_Type);
		mHiddenUpdatedFlag = (TextView) findViewById(R.id.SCM_TextView_Hidden_Updated_flag);
		mHiddenConfirmMode = (TextView) findViewById(R.id.SCM_TextView_Hidden_ConfirmMode);
		mHiddenMessageType = (TextView) findViewById(R.id.SCM_TextView_Hidden_Message_Type);
		mHiddenStartFromDialog = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_From_Dialog);
		mHiddenIndicatedGroupCode = (TextView) findViewById(R.id.SCM_TextView_Hidden_Indicated_Group_Code);
		mHiddenGroupCode = (TextView) findViewById(R.id.SCM_TextView_Hidden_Group_Code);
		mHiddenApplicationStartDate = (TextView) findViewById(R.id.SCM_TextView_Hidden_Application_Start_Date);
		mHiddenApplicationEndDate = (TextView) findViewById(R.id.SCM_TextView_Hidden_Application_End_Date);
		mHiddenStartHHMM = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_HHMM);
		mHiddenEndHHMM = (TextView) findViewById(R.id.SCM_TextView_Hidden_End_HHMM);
		mHiddenStartMMDD = (TextView) findViewById(R.id.SCM_TextView_Hidden_Start_MMDD);
		mHiddenEndMMDD = (TextView) findViewById(R.id.SCM_TextView_Hidden_End_MMDD);
		mHiddenEditLicense = (TextView) findViewById(R.id.SCM_TextView_Hidden_Edit_License);
		mHiddenCopyLicense = (TextView) findViewById(R.id.SCM_TextView_Hidden_Copy_License);
		(mTitle = (CommonTitle) findViewById(R.id.SCM_Common_Title)).setListener(this);
		mButtonEdit = (CommonButton) findViewById(R.id.SCM_CommonButton_Edit_Button);
		mButtonDelete = (CommonButton) findViewById(R.id.SCM_CommonButton_Delete_Button);
		mButtonCopy = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_Button);
		mButtonException = (CommonButton) findViewById(R.id.SCM_CommonButton_Exception_Button);
		mButtonActual = (CommonButton) findViewById(R.id.SCM_CommonButton_Actual_Button);
		mButtonHiding = (CommonButton) findViewById(R.id.SCM_CommonButton_Hiding_Button);
		mButtonUnhiding = (CommonButton) findViewById(R.id.SCM_CommonButton_Unhiding_Button);
		mButtonHoliday = (CommonButton) findViewById(R.id.SCM_CommonButton_Holiday_Button);
		mButtonWeekday = (CommonButton) findViewById(R.id.SCM_CommonButton_Weekday_Button);
		mMessageTextView = (TextView) findViewById(R.id.SCM_TextView_Message);
		mGroupNameInput = (EditText) findViewById(R.id.SCM_EditText_GroupName);
		mScheduleCycleNameInput = (EditText) findViewById(R.id.SCM_EditText_Schedule_Cycle_Name);
		mDefaultHidingScheduleText = (TextView) findViewById(R.id.SCM_TextView_Default_Hiding_Schedule_Text);
		mScheduleCycleTypeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Schedule_Cycle_Type);
		mScheduleCycleTypeInput = (EditText) findViewById(R.id.SCM_EditText_Schedule_Cycle_Type);
		mApplicationStartDayInput = (EditText) findViewById(R.id.SCM_EditText_Application_Start_Day);
		mApplicationEndDayInput = (EditText) findViewById(R.id.SCM_EditText_Application_End_Day);
		mHolidayFlagCheckBox = (CheckBox) findViewById(R.id.SCM_CheckBox_Holiday_Flag);
		mAllDayCheckBox = (CheckBox) findViewById(R.id.SCM_CheckBox_AllDay);
		mMoreThanDayCheckBox = (CheckBox) findViewById(R.id.SCM_CheckBox_MoreThanDay);
		mStartTimeInput = (EditText) findViewById(R.id.SCM_EditText_Start_Time);
		mEndTimeInput = (EditText) findViewById(R.id.SCM_EditText_End_Time);
		mTimeDifferenceSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Time_Difference_Adjustment);
		mTimeDifferenceInput = (EditText) findViewById(R.id.SCM_EditText_Time_Difference_Adjustment);
		mNotificationAlarmSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Notification_Alarm);
		mNotificationAlarmInput = (EditText) findViewById(R.id.SCM_EditText_Notification_Alarm);
		mStartMonthDayInput = (EditText) findViewById(R.id.SCM_EditText_Start_Month_Day);
		mEndMonthDayInput = (EditText) findViewById(R.id.SCM_EditText_End_Month_Day);
		mMonthSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Month);
		mMonthInput = (EditText) findViewById(R.id.SCM_EditText_Month);
		mNumberOfDaysOfTheWeekSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Number_Of_Days_Of_The_Week);
		mNumberOfDaysOfTheWeekInput = (EditText) findViewById(R.id.SCM_EditText_Number_Of_Days_The_Week);
		mDayOfTheWeekSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Day_Of_The_Week);
		mDayOfTheWeekInput = (EditText) findViewById(R.id.SCM_EditText_Day_Of_The_Week);
		mCycleInput = (EditText) findViewById(R.id.SCM_EditText_Cycle);
		mIconModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Icon_Mode);
		mIconModeInput = (EditText) findViewById(R.id.SCM_EditText_Icon_Mode);
		mHiddenTableIconModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Hidden_Table_Icon_Mode);
		mIconImageView = (ImageView) findViewById(R.id.SCM_ImageView_Icon);
		mHiddenIconImageView = (ImageView) findViewById(R.id.SCM_ImageView_Hidden_Icon);
		mIconSelectButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Icon_Select_Button);
		mBandModeSpinner = (Spinner) findViewById(R.id.SCM_Spinner_Band_Mode);
		mBandModeInput = (EditText) findViewById(R.id.SCM_EditText_Band_Mode);
		mHiddenBandColorCode = (TextView) findViewById(R.id.SCM_TextView_Hidden_Band_Color_Code);
		mBandColorText = (TextView) findViewById(R.id.SCM_TextView_Band_Color);
		mDisplaySpinner = (Spinner) findViewById(R.id.SCM_Spinner_Display);
		mDisplayInput = (EditText) findViewById(R.id.SCM_EditText_Display);
		mCopyFromGroupPlaceButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_From_Group_Place_Button);
		mTextEditPlace = (EditText) findViewById(R.id.SCM_EditText_Place);
		mCopyFromGroupMemoButton = (CommonButton) findViewById(R.id.SCM_CommonButton_Copy_From_Group_Memo_Button);
		mTextEditMyMemo = (EditText) findViewById(R.id.SCM_EditText_Memo);
		mButtonExecution = (CommonButton) findViewById(R.id.SCM_CommonButton_Execution_Button);
		// Refill the alarm spinner, keeping the previous selection when it still exists
		int selectedItemPosition = mNotificationAlarmSpinner.getSelectedItemPosition();
		ArrayList list = AlarmSettings.getNotificationAlarmNames();
		// When there are no alarm names, the spinner keeps whatever adapter and selection it
		// already had.
		if (list.size() > 0) {
			ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mNotificationAlarmSpinner.setAdapter(adapter);
			if (selectedItemPosition < list.size()) {
				mNotificationAlarmSpinner.setSelection(selectedItemPosition);
			} else {
				// The old position is past the end of the new list, so the first entry is selected
				// instead. For example, a previous position of 5 with 3 names gives 0.
				mNotificationAlarmSpinner.setSelection(0);
			}
		}
		// The banner controller is built only once. Later calls to initViews, such as the one made
		// for each loaded bitmap, re-bind the views but keep the existing controller.
		if (mAdBannerController == null) {
			mAdBannerController = new AdBannerController((LinearLayout) findViewById(R.id.SCM_LinearLayout_For_Advertisement_Phone),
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
		dialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getDateTimeString(2));
	}

	/**
	 * Replaces any listener set before; passing null clears it.
	 */
	public final void setSettingsListener(ExtraMarker listener) {
		mCancelListener = listener;
	}

	@Override
	public final void onBitmapLoaded(Bitmap loadedBitmap, int imageType) {
		initViews();
		mHiddenIconImageView.setImageBitmap(loadedBitmap);
		mIconImageView.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, loadedBitmap));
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
			dialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getDateTimeString(2));
		}
	}

}
