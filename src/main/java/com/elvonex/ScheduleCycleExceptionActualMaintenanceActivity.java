/*
 * Maintains one calendar group's weekday and holiday flags and its list of Julian dates, in either
 * a schedule (exception-date) mode or an actual-date mode chosen by CalendarEntry3.isSchedule().
 * Most screen state lives in hidden TextViews, which initViews looks up again at the top of most
 * handlers, and CalendarEntry3 carries that state between the views, the saved-instance bundle and
 * background work. Dialog callbacks feed date creates, updates and deletes into
 * validateExceptionDate, which edits the parallel selectedDates/selectedValues lists and, in
 * actual mode, recomputes an average cycle. The Reflection and Execution buttons copy the views
 * into an entry and start an ImageSelectionRequest tagged 6 or 7; onProcessResult handles those
 * two codes, and code 7 returns a RecordData to the caller and finishes.
 */
package com.elvonex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.DateItemView;
import app.calendar.ExceptionListener;
import app.calendar.ItemClickListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnScheduleDoneListener;
import app.calendar.ScheduleTargetListener;
import app.calendar.StyleMarker;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Implements the dialog, list, background-request and key listener interfaces itself, so every
 * CalendarDialogs builder and ImageSelectionRequest in this class is handed this activity as its
 * callback target.
 */
public class ScheduleCycleExceptionActualMaintenanceActivity extends Activity implements View.OnClickListener,
														AdapterView.OnItemClickListener,ExceptionListener,StyleMarker,
														ScheduleTargetListener,OnDataChangedListener,
														OnScheduleDoneListener,ItemClickListener {
	
public static final int NO_REQUEST_ID = 0;


	//--- Hidden Local Storage
	private TextView startFromText;								//Hidden Start FROM
	private TextView indicatedGroupCodeText;					//Hidden Indicated Group Code
	/**
	 * Parsed back to an int with AppHelper.parseTextInt whenever a CalendarEntry3 is rebuilt for
	 * editing, saving or saving instance state, so it must hold a numeric string once bindState
	 * has run in non-explore mode.
	 */
	private TextView rowIdText;								//Hidden ROWID
	private TextView groupCodeText;							//Hidden Group Code
	private TextView cycleNameText;							//Hidden Schedule/Actual Cycle Name
	private TextView applicationStartDateText;					//Hidden Application Start Date
	private TextView applicationEndDateText;					//Hidden Application End Date
	/**
	 * Read as an int by the Execution check; the values 12, 15, 16, 17 and 18 reject a weekday
	 * selection with EAM_ERROR_0010.
	 */
	private TextView typeText;									//Hidden Schedule/Actual Type
	/**
	 * Compared with 1 during Execution validation; a ticked holiday box while this holds 1 raises
	 * EAM_ERROR_0030.
	 */
	private TextView parentHolidayText;							//Hidden Parent Holiday
	/**
	 * Passed to DateAverageCalculator as the base cycle and overwritten with the computed cycle
	 * after a code-6 result, so it must stay parseable by Double.parseDouble in actual mode.
	 */
	private TextView parentCycleText;							//Hidden Parent Cycle
	private TextView parentDisplayModeText;					//Hidden Parent Display Mode

	/**
	 * Empty in schedule mode and holding the next Julian date as digits otherwise; onItemClick
	 * only parses it outside exception mode for that reason.
	 */
	private TextView nextJulianDateText;						//Hidden Next Juliandate

	/**
	 * finishWithResult compares this text with R.string.updated to choose between RESULT_OK with
	 * the changed cycle and RESULT_CANCELED with blank codes.
	 */
	private TextView updatedFlagText;							//Hidden UpdatedFlag
	/**
	 * Fed to Double.parseDouble when RecordData is built in onProcessResult and finishWithResult,
	 * so a non-numeric value there would throw at finish time.
	 */
	private TextView changedCycleText;							//Hidden Changed Cycle
	/**
	 * bindState writes "1", "0" or "20" here from the entry's count; showPendingConfirmation reads
	 * it back to decide whether to hide Edit and Copy and show CM_INFO_0180.
	 */
	private TextView editLicenseModeText;                      //Hidden Edit License Mode

	/**
	 * Holds R.string.confirmation once showConfirmationState has run; onClick and onItemClick test
	 * for that value to block edits and to turn the next Execution press into a save.
	 */
	private TextView confirmModeText;							//Hidden Confirm Mode
	private TextView messageTypeText;							//Hidden Message Type

	//--- Activity Title Local Storage
	private CommonTitle titleBar;
	/**
	 * Compared with "Schedule" to switch between the weekday checkboxes and the EAM_Include_Parts
	 * block holding the automatic-calculation views and the Reflection button.
	 */
	private TextView activityNameText;							//Activity Name
	
	private CommonButton editButton;
	private CommonButton copyButton;

	//--- Message Local Storage
	private TextView messageText;								//Message

	/**
	 * Shown just before a background request starts and dismissed at the top of onProcessResult;
	 * onPause also hands it to CalendarUtil.releaseScreen.
	 */
	private ProgressDialogHelper dialogHelper;
	/**
	 * Replaced on each Reflection (code 6) or Execution save (code 7); only the latest request is
	 * kept.
	 */
	private ImageSelectionRequest request;

	/**
	 * The eight boxes are set from isFlagOption1101 to isFlagOption1108 in bindState and copied
	 * back into a CalendarEntry3 by loadFromViews; their clickable, focusable and visible state is
	 * changed in many places, so any new box must be added to each of those blocks.
	 */
	private CheckBox sundayCheckBox;							//CheckBox Sunday
	private CheckBox mondayCheckBox;							//CheckBox Monday
	private CheckBox tuesdayCheckBox;							//CheckBox Tuesday
	private CheckBox wednesdayCheckBox;							//CheckBox Wednesday
	private CheckBox thursdayCheckBox;							//CheckBox Thursday
	private CheckBox fridayCheckBox;							//CheckBox Friday
	private CheckBox saturdayCheckBox;							//CheckBox Saturday
	private CheckBox holidayCheckBox;							//CheckBox Holiday

	//--- Automatic Calculation Local Storage
	private TextView nextDateText;								//Automatic Calculation Next Date
	/**
	 * Holds the cycle value produced by DateAverageCalculator in actual mode and is cleared in
	 * schedule mode; onProcessResult copies it into the parent and changed cycle fields after a
	 * code-6 result.
	 */
	private TextView cycleText;									//Automatic Calculation Cycle

	private CommonButton reflectionButton;                       //Reflection Button

	//--- Exception/Actual Date List Local Storage
	private TextView listHeadingText;							//Actual List Column Heading
	private CommonButton executionButton;                       //Execution Button
	private ListView exceptionListView;							//Exception/Actual Date List

	/**
	 * Mirrors CalendarEntry3.isSchedule(); when true, new dates get -1.0 as their value and the
	 * automatic cycle calculation is skipped.
	 */
	private boolean isExceptionMode;
	/**
	 * Raw list of Integer Julian dates kept index-aligned with selectedValues; each insert or
	 * removal in validateExceptionDate touches both lists at the same position so the adapter can
	 * pair them.
	 */
	private ArrayList selectedDates;
	private ArrayList selectedValues;

	//--- Banner
	private AdBannerController adBanner;

	/**
	 * Entry returned by CalendarUtil.initScreen in onCreate; onResume binds it once and then sets
	 * it to null so later resumes keep the current screen state.
	 */
	private CalendarEntry3 pendingState;

	/**
	 *	Dialog Listener
	**/
	/**Cycle Select Dialog**/
	@Override
	public final void onPickerResult(String title,
	boolean firstEnabled, boolean secondEnabled)
	{
		// Opens the cycle-select dialog dated today as a Julian day number, passing this activity
		// as both context and target, with the title and the two enable flags passed straight
		// through.
		CalendarDialogs binder;
		binder = new CalendarDialogs();
		binder.setSTarget3(this);
		binder.showCycleSelectDialog(this, this,
					7,"ScheduleCycleExceptionActualMaintenance",
					DateUtil.toJulianDayNumber(Calendar.getInstance()),1,
					0,0,0,
					0,0,0,
					0,0,2,title,
					false,firstEnabled,secondEnabled);

	}

	@Override
	/*
	 * Cycle Select Dialog
	 */
	public final void onScheduleSelected(int picker, String targetCode, 
			String subtitleCode, int applicationStartDate, 
			String startJulian, String endJulian,
			String applicationMode, String startFrom) 
	{			
		// Rebuilds a view-mode entry for the picked item while keeping the current start-from and
		// indicated group code; bindState in explore mode then leaves the hidden identity fields
		// alone and refreshes only flags, dates, headings and messages.
		initViews();
		// The lists are cleared before bindState, which fills fresh sorted copies; the following
		// assignments then point the fields, and the adapter, at the entry's own date and
		// adjustment lists.
		selectedDates = null;
		selectedValues = null;
		CalendarEntry3 state = new CalendarEntry3(
			picker, isExceptionMode,
			getResources().getString(R.string.view),
			startFromText.getText().toString(),
			indicatedGroupCodeText.getText().toString()
		);
		bindState(state, true);
		selectedDates = state.getDates();
		selectedValues = state.getAdjustments();
		exceptionListView.setAdapter(new ExceptionDateAdapter(this, 
					Boolean.valueOf(isExceptionMode), selectedDates, selectedValues));
		
	}
	
	@Override
	public final void onItemClick2(final int parent, final int position, 
			final String apps, final String sched, final String key, 
			final int target2, final String starting)
	{	
		// The studyMode passed to showSelectDialog is derived only from isExceptionMode; the key,
		// target and start-from values come straight from the caller.
		int studyMode = 2;		// 1: Edit (Exception), 2: Edit (Actual)
		if(isExceptionMode) studyMode = 1;
		CalendarDialogs builder = new CalendarDialogs();
		builder.setWTarget(this);
		builder.setMemoTarget(this);
		builder.showSelectDialog(this, "ScheduleCycleExceptionActualMaintenance",DateUtil.toJulianDayNumber(Calendar.getInstance()),sched, key, target2,0,0,studyMode,starting,false,true);

	}

	/**
	 *	ProgressBar Listener
	**/

	//Called when a background process has finished
	public final void onProcessResult(int result)
	{
		// The progress dialog shown before the request started is dismissed first, and the view
		// fields are then looked up again before any of them is read.
		if(dialogHelper != null){ dialogHelper.dismiss(); }
		initViews();

		//Reflection
		if(result == 6)
		{
			// Code 6 is the code the Reflection button's request is created with: the freshly
			// computed cycle becomes both the parent and the changed cycle, and marking the screen
			// updated makes a later finishWithResult report RESULT_OK.
			parentCycleText.setText(cycleText.getText().toString());
			changedCycleText.setText(cycleText.getText().toString());
			updatedFlagText.setText(getResources().getString(R.string.updated));
		}
		//Execution
		else if(result == 7)
		{
			// Code 7 is the code saveChanges uses: home-screen widgets are refreshed first, then
			// the result RecordData is returned and the activity finishes.
			DailyWidgetProvider.updateAllWidgets(ScheduleCycleExceptionActualMaintenanceActivity.this);
		
			Intent intent = new Intent();
			// The group code fills both code slots, the cycle comes from changedCycleText, and the
			// ROWID is looked up again from the database using the indicated group code.
			RecordData obj = new RecordData(
						"ScheduleCycleExceptionActualMaintenance",
						true,	//Update-Flag
						groupCodeText.getText().toString(),	//Selected Group Code
						groupCodeText.getText().toString(),
						Double.parseDouble(changedCycleText.getText().toString()),				//Cycle
						startFromText.getText().toString(),													//Hidden : Start FROM
						ScheduleCycleExceptionActualMaintenanceActivity.findRowId(indicatedGroupCodeText.getText().toString())	//ROWID of the indicated group
					);
			intent.putExtra(
					getResources().getString(R.string.interface_result_for_schedule_maintenance), 
					obj
				);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Sends the single Julian date as the deleted date with -1 as the new date;
	 * validateExceptionDate classifies a positive date paired with -1 as a delete.
	 */
	public final void onScheduleDone(int startJulian){
		initViews();
		validateExceptionDate(startJulian, -1);
	}
	/**
	 * Both values go through as deleted/new: for example (-1, 2460100) is a create, (2460100,
	 * 2460105) an update, and (2460100, 2460100) no action.
	 */
	public final void onScheduleUpdated(int index, int endJulian){
		initViews();
		validateExceptionDate(index, endJulian);
	}

	/**
	 *	Exception Listener
	**/
	public final void finishWithResult()
	{
		initViews();
		//Set Result
		Intent it = new Intent();
	
		// Only an updated screen returns RESULT_OK with the group codes and changed cycle;
		// otherwise RESULT_CANCELED still carries the start-from text and ROWID, with empty codes
		// and a 0.0 cycle.
		if(updatedFlagText.getText().toString().equals(getResources().getString(R.string.updated)))
		{
			//Object
			RecordData obj = new RecordData("ScheduleCycleExceptionActualMaintenance",
												   true,
												   groupCodeText.getText().toString(),
												   groupCodeText.getText().toString(),
												   Double.parseDouble(changedCycleText.getText().toString()),
												   startFromText.getText().toString(),
												   ScheduleCycleExceptionActualMaintenanceActivity.findRowId(indicatedGroupCodeText.getText().toString()));
			it.putExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance), obj);
			setResult(RESULT_OK,it);
		}
		else
		{
			//Object
			RecordData obj = new RecordData("ScheduleCycleExceptionActualMaintenance",
												   false,
												   "",
												   "",
												   0.0,
												   startFromText.getText().toString(),
												   ScheduleCycleExceptionActualMaintenanceActivity.findRowId(indicatedGroupCodeText.getText().toString()));
			it.putExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance), obj);

			setResult(RESULT_CANCELED,it);
		}
		finish();
	}

	//Get Current ROWID
	private static int findRowId(String groupCode)
	{
		// Opens its own DAO with mode 0 and closes both the cursor and the DAO before returning,
		// so it can be called from static or instance code without sharing a connection.
		CalendarDao database = new CalendarDao();
		database.openDatabase(0);
		//SELECT Item
		String[] columns = new String[]
		{
			"ROWID"
		};
		//Query
		StringBuilder queryBuilder = new StringBuilder();

		// Matches rows where application type is "0" and both the group code and the calendar code
		// equal the given code, which selects the group's own header row.
		queryBuilder.append("application_type = \"0\" and ");
		queryBuilder.append("calendars_groupe_code = \"").append(groupCode).append("\" and ");
		queryBuilder.append("calendars_code = \"").append(groupCode).append("\"");
		Cursor cursor = database.queryCalendars(
				columns,
				queryBuilder.toString(),
				null,
				null);

		// Stays -1 when nothing matches; if several rows match, the loop keeps the ROWID of the
		// last one the cursor returns.
		int rowIndex = -1;
		if (cursor.moveToFirst()) {
			do {
				//Get ROWID
				rowIndex = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();

		return rowIndex;
	}

	/**
	 * Does not call initViews, so callers must have bound the view fields first; it restores Edit
	 * and Copy and then hides or locks controls according to mode and the title bar's command
	 * text.
	 */
	private void updateControlVisibility() {
		editButton.setVisibility(View.VISIBLE);
		copyButton.setVisibility(View.VISIBLE);
		if (AppHelper.isTextEqual(activityNameText, "Schedule")) {
			sundayCheckBox.setClickable(true);
			mondayCheckBox.setClickable(true);
			tuesdayCheckBox.setClickable(true);
			wednesdayCheckBox.setClickable(true);
			thursdayCheckBox.setClickable(true);
			fridayCheckBox.setClickable(true);
			saturdayCheckBox.setClickable(true);
			holidayCheckBox.setClickable(true);
			sundayCheckBox.setFocusable(true);
			mondayCheckBox.setFocusable(true);
			tuesdayCheckBox.setFocusable(true);
			wednesdayCheckBox.setFocusable(true);
			thursdayCheckBox.setFocusable(true);
			fridayCheckBox.setFocusable(true);
			saturdayCheckBox.setFocusable(true);
			holidayCheckBox.setFocusable(true);
			sundayCheckBox.setVisibility(View.VISIBLE);
			mondayCheckBox.setVisibility(View.VISIBLE);
			tuesdayCheckBox.setVisibility(View.VISIBLE);
			wednesdayCheckBox.setVisibility(View.VISIBLE);
			thursdayCheckBox.setVisibility(View.VISIBLE);
			fridayCheckBox.setVisibility(View.VISIBLE);
			saturdayCheckBox.setVisibility(View.VISIBLE);
			holidayCheckBox.setVisibility(View.VISIBLE);
			// Schedule mode shows the weekday boxes and hides the automatic-calculation block;
			// actual mode does the reverse and also makes the boxes neither clickable nor
			// focusable.
			findViewById(R.id.EAM_Include_Parts).setVisibility(View.GONE);
		} else {
			sundayCheckBox.setClickable(false);
			mondayCheckBox.setClickable(false);
			tuesdayCheckBox.setClickable(false);
			wednesdayCheckBox.setClickable(false);
			thursdayCheckBox.setClickable(false);
			fridayCheckBox.setClickable(false);
			saturdayCheckBox.setClickable(false);
			holidayCheckBox.setClickable(false);
			sundayCheckBox.setFocusable(false);
			mondayCheckBox.setFocusable(false);
			tuesdayCheckBox.setFocusable(false);
			wednesdayCheckBox.setFocusable(false);
			thursdayCheckBox.setFocusable(false);
			fridayCheckBox.setFocusable(false);
			saturdayCheckBox.setFocusable(false);
			holidayCheckBox.setFocusable(false);
			sundayCheckBox.setVisibility(View.GONE);
			mondayCheckBox.setVisibility(View.GONE);
			tuesdayCheckBox.setVisibility(View.GONE);
			wednesdayCheckBox.setVisibility(View.GONE);
			thursdayCheckBox.setVisibility(View.GONE);
			fridayCheckBox.setVisibility(View.GONE);
			saturdayCheckBox.setVisibility(View.GONE);
			holidayCheckBox.setVisibility(View.GONE);
			findViewById(R.id.EAM_Include_Parts).setVisibility(View.VISIBLE);
		}
		executionButton.setVisibility(View.VISIBLE);
		exceptionListView.setClickable(true);
		exceptionListView.setFocusable(true);
		// Edit mode hides only the Edit button; View mode hides Copy and Execution and locks the
		// checkboxes and the date list, overriding whatever the mode branch above enabled.
		if (titleBar.getCommandText().equals(getResources().getString(R.string.edit))){
			editButton.setVisibility(View.GONE);
		} else if (titleBar.getCommandText().equals(getResources().getString(R.string.view))){
			copyButton.setVisibility(View.GONE);
			sundayCheckBox.setClickable(false);
			mondayCheckBox.setClickable(false);
			tuesdayCheckBox.setClickable(false);
			wednesdayCheckBox.setClickable(false);
			thursdayCheckBox.setClickable(false);
			fridayCheckBox.setClickable(false);
			saturdayCheckBox.setClickable(false);
			holidayCheckBox.setClickable(false);
			sundayCheckBox.setFocusable(false);
			mondayCheckBox.setFocusable(false);
			tuesdayCheckBox.setFocusable(false);
			wednesdayCheckBox.setFocusable(false);
			thursdayCheckBox.setFocusable(false);
			fridayCheckBox.setFocusable(false);
			saturdayCheckBox.setFocusable(false);
			holidayCheckBox.setFocusable(false);
			executionButton.setVisibility(View.GONE);
			exceptionListView.setClickable(false);
			exceptionListView.setFocusable(false);
		}
		
	}
	
	/**
	 * Writes the entry's average as application_term plus a modification date and time stamp to
	 * the row whose ROWID equals the entry's id, using a DAO opened with mode 1.
	 */
	public static void updateLastModified(CalendarEntry3 entry){
		Calendar cal = Calendar.getInstance();
		ContentValues values = new ContentValues();
		Integer num;
		values.put("application_term", Double.valueOf(entry.getAverage()));
		num = AppHelper.getFieldKey(cal,
				Calendar.MONTH, 1, 100,
				cal.get(Calendar.YEAR) * 10000);
		// The date stamp is the value from AppHelper.getFieldKey, which is given the year times
		// 10000 as a base, with the day of the month added on top.
		values.put("last_update_date", Integer
				.valueOf((num + cal.get(Calendar.DATE))));
		// Time is packed as HHMMSS in one integer, so 14:05:09 becomes 14*10000 + 5*100 + 9 =
		// 140509.
		num = (cal.get(Calendar.HOUR_OF_DAY) * 10000 + cal.get(Calendar.MINUTE) * 100
					+ cal.get(Calendar.SECOND));
		values.put("last_update_time", num);
		StringBuilder queryBuilder = new StringBuilder("ROWID = ");
		String whereClause = AppHelper.appendAndGetString(entry.getId(), queryBuilder);
		CalendarDao database = AppHelper.openDao(1);
		database.updateWhere(values, whereClause, null);
		database.close();
	}
		
	private void showConfirmationState(){
		// Setting the confirmation text is what makes the next Execution press save directly and
		// makes onItemClick ignore list taps.
		confirmModeText.setText(getResources().getString(R.string.confirmation));
		messageTypeText.setText("");
		editButton.setVisibility(View.GONE);
		copyButton.setVisibility(View.GONE);
		// Schedule mode locks the weekday boxes; actual mode instead hides the Reflection button,
		// so the cycle cannot be recomputed while the user is confirming.
		if (AppHelper.isTextEqual(activityNameText, "Schedule")) {
			sundayCheckBox.setClickable(false);
					mondayCheckBox.setClickable(false);tuesdayCheckBox.setClickable(false);wednesdayCheckBox.setClickable(false);thursdayCheckBox.setClickable(false);
					fridayCheckBox.setClickable(false);saturdayCheckBox.setClickable(false);holidayCheckBox.setClickable(false);sundayCheckBox.setFocusable(false);
					mondayCheckBox.setFocusable(false);tuesdayCheckBox.setFocusable(false);wednesdayCheckBox.setFocusable(false);thursdayCheckBox.setFocusable(false);
					fridayCheckBox.setFocusable(false);saturdayCheckBox.setFocusable(false);holidayCheckBox.setFocusable(false);
		} else {
			 reflectionButton.setVisibility(View.GONE);
		}
		executionButton.setText(getResources().getString(R.string.btn_execution));
		exceptionListView.setClickable(false);
		// A red blink started elsewhere repeats with Animation.INFINITE, so it has to be cancelled
		// and cleared before the blue confirmation text is shown.
		Animation animationLocal = messageText.getAnimation();
		if (animationLocal != null) {
			animationLocal.cancel();
			messageText.clearAnimation();
		}
		messageText.setText(getResources().getString(R.string.CM_INFO_0110));
		messageText.setVisibility(View.VISIBLE);
		messageText.setTextColor(Color.BLUE);
	}

	/**
	 * isExploreMode true keeps the hidden identity fields, title and updated flag as they are;
	 * false copies every one of them from the entry, so only the false path is suitable for
	 * loading a different record.
	 */
	private void bindState(CalendarEntry3 state, boolean isExploreMode)
	{
		ArrayList values = new ArrayList();
		if (state != null) {
			if (!isExploreMode) {
				//Set Hidden Local Storage
				startFromText.setText(state.getHeadline());
				indicatedGroupCodeText.setText(state.getDetail());
				rowIdText.setText(String.valueOf(state.getId()));
				groupCodeText.setText(String.valueOf(state.getGroupCode()));
				cycleNameText.setText(String.valueOf(state.getCode()));
				applicationStartDateText.setText(String.valueOf(state.getStartJulian()));
				applicationEndDateText.setText(String.valueOf(state.getEndJulian()));
				typeText.setText(String.valueOf(state.getApplicationType()));
				parentHolidayText.setText(String.valueOf(state.getHolidayFlag()));
				parentCycleText.setText(String.valueOf(state.getTerm()));
				parentDisplayModeText.setText(String.valueOf(state.getDspFlag()));
				activityNameText.setText(String.valueOf(state.getKind()));
				
								

				// The title text depends on the kind copied into activityNameText just above, so
				// that copy has to come first.
				if (AppHelper.isTextEqual(activityNameText, "Schedule")) {
					titleBar.setTitle(getResources().getString(R.string.activity_name_schedule_exception_maintenance));
				} else {
					titleBar.setTitle(getResources().getString(R.string.activity_name_cycle_actual_maintenance));
				}
				titleBar.setCommandStyle(String.valueOf(state.getTitle()));
				
				// The updated flag text is chosen from isUnupdated(), and changedCycleText
				// receives the entry's amount.
				if (state.isUnupdated())
					updatedFlagText.setText(getResources().getString(R.string.updated));
				else
					updatedFlagText.setText(getResources().getString(R.string.unupdated));
				changedCycleText.setText(String.valueOf(state.getAmount()));
			}
			
			// Error level 1 yields "Error", 2 yields "warning", and anything else clears the type;
			// only a non-empty type makes a non-empty remark blink red below.
			if (state.getErrorLevel() == 1//error
			) {
				messageTypeText.setText("Error");
			} else if (state.getErrorLevel() == 2//warning
			)
			{
				messageTypeText.setText("warning");
			} else {
				messageTypeText.setText("");
			}
			
			messageText.setText(state.getRemark());
			
			// An empty remark hides the message; a remark with no message type leaves the
			// message's visibility as it already was.
			if (state.getRemark().length() == 0) {
				messageText.setVisibility(View.GONE);
			} else if (AppHelper.getTextLength(messageTypeText) > 0
			) {
				messageText.setVisibility(View.VISIBLE);
				AlphaAnimation animation = AppHelper.setColorAndFade(messageText,
														  Color.RED,
														  0.0F,
														  1.0F);

				animation.setDuration(50L);
				AppHelper.setStartAndRepeat(animation,
											  20L,
											  Animation.REVERSE, Animation.INFINITE);
				messageText.startAnimation(animation);
			}
			
			sundayCheckBox.setChecked(state.isFlagOption1101());
			mondayCheckBox.setChecked(state.isFlagOption1102());
			tuesdayCheckBox.setChecked(state.isFlagOption1103());
			wednesdayCheckBox.setChecked(state.isFlagOption1104());
			thursdayCheckBox.setChecked(state.isFlagOption1105());
			fridayCheckBox.setChecked(state.isFlagOption1106());
			saturdayCheckBox.setChecked(state.isFlagOption1107());
			holidayCheckBox.setChecked(state.isFlagOption1108());
			// Schedule mode blanks the next date and cycle fields; actual mode formats the entry's
			// total count as the next date through DateUtil.julianToCalendar.
			if (state.isSchedule()) {
				nextJulianDateText.setText("");
				nextDateText.setText("");
				cycleText.setText("");
				listHeadingText.setText(getResources().getString(R.string.exception_date_list));
			} else {
				nextJulianDateText.setText(String.valueOf(state.getTotalCount()));
				nextDateText.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(state.getTotalCount()), 
						3,
						Boolean.TRUE, Boolean.TRUE));
				cycleText.setText(String.valueOf(state.getAverage()));
				listHeadingText.setText(getResources().getString(R.string.actual_date_list));
			}
			
			isExceptionMode = state.isSchedule();
			selectedDates = new ArrayList();
			selectedValues = new ArrayList();
			// Dates are sorted ascending and each value is copied together with the adjustment at
			// its original index, keeping the pairs aligned: dates [2460010, 2460003] with
			// adjustments [1.5, 2.0] become [2460003, 2460010] with [2.0, 1.5].
			if (state.getDates().size() > 0) {
	            for (int i = 0 ; i < state.getDates().size() ; i ++) {
	            values.add((Integer) state.getDates().get(i));
	            }
	            Collections.sort(values);
	            for (int i = 0 ; i < state.getDates().size() ; i ++) {
	            	if (state.isSchedule()) {
	            		selectedDates.add((Integer) state.getDates().get(state.getDates().indexOf(values.get(i))));
	            		// Schedule entries carry no adjustment, so every date is paired with the
	            		// -1.0 placeholder.
	            		selectedValues.add(Double.valueOf(-1.0));
	            	} else {
	            		selectedDates.add((Integer) state.getDates().get(state.getDates().indexOf(values.get(i))));
	            		selectedValues.add((Double) state.getAdjustments().get(state.getDates().indexOf(values.get(i))));
	            	}
	            }
			}
			// Counts 1 and 11 map to "1", 0 and 10 to "0", and 20 and 30 to "20"; any other count
			// leaves the previous text in place.
			if (state.getCount() == 1 ||
					state.getCount() == 11
			) {
			editLicenseModeText.setText(String.valueOf(1));
			} else if (state.getCount() == 0 ||
					state.getCount() == 10
			) {
			editLicenseModeText.setText(String.valueOf(0));
			} else if (state.getCount() == 20 ||
					state.getCount() == 30
			) {
			editLicenseModeText.setText(String.valueOf(20));
			}
			// Focus order follows the visible controls: the weekday boxes in schedule mode, the
			// Reflection button in actual mode.
			if (state.isSchedule()) {
				copyButton.setNextFocusDownId(sundayCheckBox.getId());
				executionButton.setNextFocusUpId(thursdayCheckBox.getId());
			} else {
				copyButton.setNextFocusDownId(reflectionButton.getId());
				executionButton.setNextFocusUpId(reflectionButton.getId());
			}
			// Relies on the command text set by setCommandStyle; in explore mode that text is
			// whatever the title bar already held.
			updateControlVisibility();

			// Counts 20 and 30 hide Edit and Copy after updateControlVisibility has run, and
			// replace any message with CM_INFO_0180 in blue.
			if (state.getCount() == 20
					|| state.getCount() == 30
					) {
				editButton.setVisibility(View.GONE);
				copyButton.setVisibility(View.GONE);
				Animation animationLocal = messageText.getAnimation();
				if (animationLocal != null) {
					animationLocal.cancel();
					messageText.clearAnimation();
				}
				messageText.setText(getResources().getString(R.string.CM_INFO_0180));
				messageText.setVisibility(View.VISIBLE);
				messageText.setTextColor(Color.BLUE);
			}
			// A confirmed entry enters the confirmation state only when the confirmation-mode
			// preference is "Confirmable"; otherwise the confirm mode is cleared and the Execution
			// button's label follows the preference.
			if (state.isConfirmed() &&
				CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable"))
			{
				showConfirmationState();
			} 
			else 
			{
				confirmModeText.setText("");
				if (CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable"))
				{
		            //Confirmation Mode
		            executionButton.setText(getResources().getString(R.string.confirmation));
		        }
		        else
				{
		       		//Execution Mode
		            executionButton.setText(getResources().getString(R.string.btn_execution));
		        }
			
				// Only when no remark was shown and the screen is not in View mode is a blue hint
				// added, CM_INFO_0100 or CM_INFO_0120 depending on the same preference.
				if (messageText.getText().length() == 0 && 
						!state.getTitle().equals(getResources().getString(R.string.view))){
						Animation animationLocal = messageText.getAnimation();
						if (animationLocal != null) {
							animationLocal.cancel();
						}
						if (CalendarUtils.getPreferenceValue(getResources()
								.getString(R.string.setting_maintenance_confirmation_mode_key))
								.equals("Confirmable"))
						{
							messageText.setText(getResources().getString(R.string.CM_INFO_0100));
						}
						else
						{
							messageText.setText(getResources().getString(R.string.CM_INFO_0120));
						}
						messageText.setVisibility(View.VISIBLE);
						messageText.setTextColor(Color.BLUE);
				}
			}
		}

	}


	/**
	 * Validates one date change from a dialog, applies it to the lists only when no check fails,
	 * and then shows either the accumulated errors blinking red or CM_INFO_0110 in blue.
	 */
	private void validateExceptionDate(int deletedJulian, int actualJulian)
	{

		int exceptionFlags = 0;
		String validateMessage = "";
		messageTypeText.setText("");
		messageText.setText("");
		messageText.setVisibility(View.GONE);
		
		// 1: create, 2: update, 3: delete, 0: no action
		int targetDeleteFlag = 0;
		// Classifies the pair: (-1, d) is create, (a, b) with a different from b and both positive
		// is update, (a, -1) is delete, and every other pair, such as (a, a) or (-1, -1), is no
		// action with no list change.
		if (deletedJulian == -1
				&& actualJulian > 0
				) targetDeleteFlag = 1;
			else
			if (deletedJulian > 0
					&& actualJulian > 0
					&& deletedJulian != actualJulian
					) targetDeleteFlag = 2;
			else
			if (deletedJulian > 0
					&& actualJulian == -1
					) targetDeleteFlag = 3;
			else targetDeleteFlag = 0;

		if(targetDeleteFlag != 0)
		{
			/*Create or update*/
			if(targetDeleteFlag <= 2)
			{
				/*Application Range Check*/
				if ((actualJulian < AppHelper.parseTextInt(applicationStartDateText))
					|| (actualJulian > AppHelper.parseTextInt(applicationEndDateText)))
				{
					exceptionFlags++;
					messageTypeText.setText("Error");
					validateMessage = (new StringBuilder()).append(validateMessage).append(getResources().getString(R.string.EAM_ERROR_0040)).toString();
				}
				
				/*Unique Check*/
				if (selectedDates.contains(actualJulian)) {
					exceptionFlags++;
					messageTypeText.setText("Error");
					// A line separator is inserted only before the second and later errors, so two
					// failures read EAM_ERROR_0040, a separator, then EAM_ERROR_0050.
					if (exceptionFlags > 1){
						validateMessage = SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
					}
					validateMessage = 
					SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
					getResources().getString(R.string.EAM_ERROR_0050)).toString();
				}
			}
			
			/*Exist Check (update or delete)*/
			if(targetDeleteFlag >= 2 && !selectedDates.contains(deletedJulian))
			{
				exceptionFlags++;
				messageTypeText.setText("Error");
				if (exceptionFlags > 1){
					validateMessage = SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
					CalendarUtils.getLineSeparator()).toString();
				}
				validateMessage = 
				SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
				getResources().getString(R.string.EAM_ERROR_0060)).toString();
			}

			//Apply to the array
			if(exceptionFlags == 0)
			{
				/*update or delete*/
				if(targetDeleteFlag >= 2)
				{
					// idx is an int, so remove(idx) removes by position in both lists, keeping
					// them aligned; removal runs before the add so an update replaces the old date
					// rather than adding a second entry.
					int idx = selectedDates.indexOf(deletedJulian);
					selectedDates.remove(idx);
					selectedValues.remove(idx);
				}

				/*create or update*/
				if(targetDeleteFlag <= 2)
				{
					// New dates are appended unsorted with a -1.0 placeholder; in actual mode the
					// placeholder values are replaced by the calculator's adjustments just below.
					selectedDates.add(actualJulian);
					selectedValues.add(Double.valueOf(-1.0));
				}

				/*Automatic Calculation*/
				if (!isExceptionMode) {
					// Recomputes from the application start date, the parent cycle and the edited
					// dates, then stores the calculator's adjustments, average cycle and total,
					// the last also as a formatted next date.
					DateAverageCalculator calculator = new DateAverageCalculator();
					calculator.calculate(AppHelper.parseTextInt(applicationStartDateText), 
							Double.parseDouble(parentCycleText.getText().toString()),
							selectedDates);
					selectedValues = calculator.getAdjustments();
					//Save Automatic Calculation Cycle
					cycleText.setText(String.valueOf(calculator.getAverage()));
					nextJulianDateText.setText(String.valueOf(calculator.getTotal()));
					nextDateText.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(nextJulianDateText), 
							3,
							Boolean.TRUE, Boolean.TRUE));
				}

				// A new adapter is set instead of notifying the old one, because selectedValues
				// may now be a different list object.
				ExceptionDateAdapter adapter =
				new ExceptionDateAdapter(this, Boolean.valueOf(isExceptionMode),
					selectedDates, selectedValues);
				exceptionListView.setAdapter(adapter);
			}
		}

		// The message is cleared and any running blink is stopped before the result is shown, so a
		// new message never inherits an earlier animation.
		messageText.setText("");
		Animation animationLocal = messageText.getAnimation();
		if (animationLocal != null) {
			animationLocal.cancel();
			messageText.clearAnimation();
		}
		// Errors get a separator plus CM_INFO_0100 or CM_INFO_0120, chosen by the
		// confirmation-mode preference, and blink red; a change with no errors, including a
		// no-action pair, shows CM_INFO_0110 in blue.
		if (exceptionFlags > 0) {
			if (CalendarUtils.getPreferenceValue(getResources()
					.getString(R.string.setting_maintenance_confirmation_mode_key))
					.equals("Confirmable"))
			{
				validateMessage =
					SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
				validateMessage = 
						SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
								getResources().getString(R.string.CM_INFO_0100)).toString();
			}
			else
			{
				validateMessage =
						SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
								CalendarUtils.getLineSeparator()).toString();
				validateMessage =
					SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							getResources().getString(R.string.CM_INFO_0120)).toString();
			}
			messageText.setText(validateMessage);
			messageText.setVisibility(View.VISIBLE);
			AlphaAnimation animation = AppHelper.setColorAndFade(messageText,
					  Color.RED,
					  0.0F,
					  1.0F);
			animation.setDuration(50L);
			AppHelper.setStartAndRepeat(animation,
			  20L,
			  Animation.REVERSE, Animation.INFINITE);
			messageText.startAnimation(animation);
		} else {
			messageText.setText(getResources().getString(R.string.CM_INFO_0110));
			messageText.setVisibility(View.VISIBLE);
			messageText.setTextColor(Color.BLUE);
		}
	}

	/**
	 *	Exception Date Database Update
	**/
	public static void saveDatesToDatabase(CalendarEntry3 values)
	{
		// Replaces the stored rows for the entry: existing entries for its date range, group and
		// code are deleted first, then a DAO opened with mode 1 receives one row per ticked flag
		// and one per listed date, and is closed at the end.
		ArrayList list = new ArrayList();
		String groupCode = values.getGroupCode();
		String exceptionCode = values.getCode();
		
		CalendarEntry3.deleteEntries(values.getStartJulian(), values.getEndJulian(), 
				groupCode, exceptionCode);

		CalendarDao database = AppHelper.openDao(1);
		// Flag rows are skipped entirely for application type 100; only the date rows are written
		// for that type.
		if (values.getApplicationType() 
				!= 100) {
			if (values.isFlagOption1101())
			{
				// Each flag row stores its type code, 1101 to 1108; the pair right after the six
				// zeros following the code is 0 for 1101, 1 to 6 for 1102 to 1107, and 0 for 1108,
				// whose third argument is 1 instead of 0.
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1101, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1102())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1102, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1103())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1103, 0, 0, 0, 0, 0, 0, 2, 2, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1104())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1104, 0, 0, 0, 0, 0, 0, 3, 3, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1105())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1105, 0, 0, 0, 0, 0, 0, 4, 4, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1106())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1106, 0, 0, 0, 0, 0, 0, 5, 5, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1107())
			{
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1107, 0, 0, 0, 0, 0, 0, 6, 6, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
			if (values.isFlagOption1108())
			{
				database.insertCalendar(1, 0, 1, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						1108, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
		}
		if (values.getDates().size() > 0) {
			for (int i = 0 ; i < values.getDates().size() ; i ++) {
			list.add((Integer) values.getDates().get(i));
			}
			// Dates are written in ascending order; each row stores the date in the archive slot
			// with type 1301 in schedule mode or 1401 otherwise.
			Collections.sort(list);
			double cycle = 0;
			for (int i = 0 ; i < values.getDates().size() ; i ++) {
				int type = 1301;
				if (!values.isSchedule()) type = 1401;
				int archiveCode = (Integer) values.getDates().get(values.getDates().indexOf(list.get(i)));
				// In actual mode every date row carries the entry's term as its cycle; in schedule
				// mode cycle stays 0.
				if (!values.isSchedule()) {
					cycle = values.getTerm();
				}
				database.insertCalendar(1, 0, 0, "", "", 0,
						values.getGroupCode(), values.getCode(), values.getStartJulian(), values.getEndJulian(),
						type, 0, 0, 0, 0, 0, 0, 0, 0, archiveCode, cycle, "", 0, values.getTimeSelectFlag(),
						0, 0, values.getDspFlag(), 0, "", "", "", "", "", "", 0, 0, values.getAlarmCode(),
						0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
						null);
			}
		}
		database.close();
	}

	@Override
	public final void onClick(View view) {
		// View fields are looked up again first because each branch below reads or writes them.
		initViews();

		if (view.getId() == R.id.EAM_CommonButton_Edit_Button) {
			// Edit and Reflection are allowed only when the application Globals flag is false and
			// its selected value is -1 or -9; otherwise a centered toast joins entries 1, 2 and 4
			// of sql_installation_notes with line separators.
			if (!((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getFlag() &&
					(((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getSelected() == -1 ||
							((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getSelected() == -9 
							)){
				// Reloads the record by its ROWID with the edit command text and binds it in
				// non-explore mode, so every hidden field is refreshed from the stored entry.
				bindState(new CalendarEntry3(AppHelper.parseTextInt(rowIdText), isExceptionMode, 
						getResources().getString(R.string.edit),
						startFromText.getText().toString(),
						indicatedGroupCodeText.getText().toString()
					), false);
			} else {
				Toast toast = Toast.makeText(this, 
						  getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() +
						  getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator()+
						  getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);

					toast.setGravity(android.view.Gravity.CENTER, 0, 0);
					toast.show();
			}
		} else if (view.getId() == R.id.EAM_CommonButton_Copy_Button) {
			//Copy Button
			if (!confirmModeText.getText().toString().equals(getResources().getString(R.string.confirmation)) &&
				titleBar.getCommandText().equals(getResources().getString(R.string.edit))
				) {
				CalendarDialogs builder = new CalendarDialogs();
				builder.setSTarget3(this);
				builder.showCycleSelectDialog(this, this,
					7,"ScheduleCycleExceptionActualMaintenance",
					DateUtil.toJulianDayNumber(Calendar.getInstance()),1,
					0,0,0,
					0,0,0,0,0,
					2,"StartFromOther",
					false,false,true);
			}
		} else if (view.getId() == R.id.EAM_CommonButton_Reflection_Button) {
			if (!((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getFlag() &&
					(((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getSelected() == -1 ||
							((Globals)(ScheduleCycleExceptionActualMaintenanceActivity.this).getApplicationContext()).getSelected() == -9 
							)){
				// Copies the current screen into a new entry, shows the progress dialog and starts
				// a code-6 request; onProcessResult then adopts the computed cycle.
				CalendarEntry3 state = new CalendarEntry3(AppHelper.parseTextInt(rowIdText),
						isExceptionMode, this.titleBar.getCommandText(),
						startFromText.getText().toString(),
						indicatedGroupCodeText.getText().toString() 
					);
				state.loadFromViews(updatedFlagText, changedCycleText, confirmModeText,
						messageTypeText, activityNameText, titleBar.getCommandView(), startFromText, 
						indicatedGroupCodeText, messageText, sundayCheckBox, mondayCheckBox, 
						tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, 
						saturdayCheckBox, holidayCheckBox, nextJulianDateText, 
						cycleText, listHeadingText, selectedDates, selectedValues, editLicenseModeText);
	    		dialogHelper = null;
	    		dialogHelper = new ProgressDialogHelper(this);
	    		dialogHelper.show();
	    		request = new ImageSelectionRequest("ScheduleCycleExceptionActualMaintenance", 6);
	    		request.setExceptionEntry(state);
	    		request.setExceptionListener(this);
	    		request.start();
			} else {
				Toast toast = Toast.makeText(this, 
				  getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() +
				  getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator()+
				  getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);

				toast.setGravity(android.view.Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (view.getId() == R.id.EAM_CommonButton_Execution_Button) {
			//Execution Button
			if (!confirmModeText.getText().toString().equals(getResources().getString(R.string.confirmation))) {
				String validateMessage = "";
				int exceptionFlags = 0;
				messageTypeText.setText("");
				messageText.setText("");
				messageText.setVisibility(View.GONE);
				
				/*No specify the day of the week*/
				if (!( sundayCheckBox.isChecked()
						|| mondayCheckBox.isChecked()
						|| tuesdayCheckBox.isChecked()
						|| wednesdayCheckBox.isChecked()
						|| thursdayCheckBox.isChecked()
						|| fridayCheckBox.isChecked()
						|| saturdayCheckBox.isChecked()
						)
				){
					//nothing to do
				}
				else
				if(AppHelper.parseTextInt(typeText) == 12 ||
						AppHelper.parseTextInt(typeText) == 15 ||
						AppHelper.parseTextInt(typeText) == 16 ||
						AppHelper.parseTextInt(typeText) == 17 ||
						AppHelper.parseTextInt(typeText) == 18
						)
				{
					exceptionFlags++;
					messageTypeText.setText("Error");
					validateMessage =(new StringBuilder()).append(validateMessage).append(getResources().getString(R.string.EAM_ERROR_0010)).toString();
				}
	
				// Ticking all seven weekdays is rejected with EAM_ERROR_0020.
				if
				(
						sundayCheckBox.isChecked()
						&& mondayCheckBox.isChecked()
						&& tuesdayCheckBox.isChecked()
						&& wednesdayCheckBox.isChecked()
						&& thursdayCheckBox.isChecked()
						&& fridayCheckBox.isChecked()
						&& saturdayCheckBox.isChecked()
				)
				{
					exceptionFlags++;
					messageTypeText.setText("Error");
					if (exceptionFlags > 1){
						validateMessage = SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
					}
					validateMessage = 
					SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
					getResources().getString(R.string.EAM_ERROR_0020)).toString();
				}
	
	
				/*[holidayCheckBox]*/
				if((holidayCheckBox.isChecked()) &&
					(AppHelper.parseTextInt(parentHolidayText) == 1) //Holiday
				)
				{
					exceptionFlags++;
					messageTypeText.setText("Error");
					if (exceptionFlags > 1){
						validateMessage = SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
					}
					validateMessage = 
					SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
					getResources().getString(R.string.EAM_ERROR_0030)).toString();
				}
				
				// Any earlier blink is stopped before new errors are shown, so the red animation
				// restarts on the current message.
				messageText.setText("");
				Animation animationLocal = messageText.getAnimation();
				if (animationLocal != null) {
					animationLocal.cancel();
					messageText.clearAnimation();
				}
				if (exceptionFlags > 0) {
					if (CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable"))
					{
						validateMessage =
							SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
						validateMessage = 
							SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							getResources().getString(R.string.CM_INFO_0100)).toString();
					}
					else
					{
						validateMessage =
							SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
							CalendarUtils.getLineSeparator()).toString();
						validateMessage =
						SqlStrings.MessageFormatter.newBuilder(validateMessage).append(
						getResources().getString(R.string.CM_INFO_0120)).toString();
					}
					messageText.setText(validateMessage);
					messageText.setVisibility(View.VISIBLE);
					AlphaAnimation animation = AppHelper.setColorAndFade(messageText,
							  Color.RED,
							  0.0F,
							  1.0F);
					animation.setDuration(50L);
					AppHelper.setStartAndRepeat(animation,
					  20L,
					  Animation.REVERSE, Animation.INFINITE);
					messageText.startAnimation(animation);
				}
	
				/*Validate OK*/
	            if(exceptionFlags >= 1)
	            {
	            	//do nothing
	            }
	            else
	            {
	            	// With no errors, the "Confirmable" preference enters the confirmation state
	            	// instead of saving; otherwise saving happens only in edit mode.
	            	if(CalendarUtils.getPreferenceValue(getResources()
	    					.getString(R.string.setting_maintenance_confirmation_mode_key))
	    					.equals("Confirmable"))
	                {
	    	            showConfirmationState();
	                }
	                else
	    			{
	                	if ((titleBar.getCommandText().equals(getResources().getString(R.string.edit)))
	                		){
	                		saveChanges();
	                	}
	    			}
	            }
			} else {
		        if (titleBar.getCommandText().equals(getResources().getString(R.string.edit))){
		        	saveChanges();
		        }
			}
		} 
	}
	
	/**
	 * Copies the current screen into an entry, including both date lists and the edit license
	 * mode, shows progress and starts a code-7 request; onProcessResult then returns the result to
	 * the caller and finishes.
	 */
	private void saveChanges() {
		initViews();
		CalendarEntry3 state;
		state = new CalendarEntry3(
				AppHelper.parseTextInt(rowIdText), isExceptionMode, 
				titleBar.getCommandText(), startFromText.getText().toString(),
				indicatedGroupCodeText.getText().toString()
			);
		state.loadFromViews(updatedFlagText, changedCycleText, confirmModeText,
				messageTypeText, activityNameText, titleBar.getCommandView(), startFromText, 
				indicatedGroupCodeText, messageText, sundayCheckBox, mondayCheckBox, 
				tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, 
				saturdayCheckBox, holidayCheckBox, nextJulianDateText, 
				cycleText, listHeadingText, selectedDates, selectedValues,editLicenseModeText);
		dialogHelper = null;
		dialogHelper = new ProgressDialogHelper(this);
		dialogHelper.show();
		request = new ImageSelectionRequest("ScheduleCycleExceptionActualMaintenance", 7);
		request.setExceptionEntry(state);
		request.setExceptionListener(this);
		request.start();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, 
			int position, long id) 
	{
		//Exception/Actual date item click
		initViews();
		// List taps are ignored while awaiting confirmation or in View mode, so the dates cannot
		// change after validation has passed.
		if (confirmModeText.getText().toString().equals(getResources().getString(R.string.confirmation))
				|| titleBar.getCommandText().equals(getResources().getString(R.string.view))
				) {
			//do nothing
		} else {
			// The tapped row's position comes from the DateItemView itself, and the dialog is
			// given this activity as both its schedule and its exception target.
			DateItemView item = (DateItemView)view;
			CalendarDialogs builder = new CalendarDialogs();
			builder.setScheduleTarget(this);
			builder.setExceptionTarget(this);
			int dateValue = 0;	
			// Exception mode passes -1, because its next-date field is set to empty and would not
			// parse. Otherwise, below 2488434 on AppHelper.parseTextInt, the parsed next date is passed, raised to
			// at least 2415021: a parsed 2400000 becomes 2415021. Anything else passes 2488434.
			if (isExceptionMode) dateValue = -1;
			else
			if(AppHelper.parseTextInt(nextJulianDateText) < 2488434)
				dateValue = Math.max(Integer.parseInt(nextJulianDateText.getText().toString()),2415021);
			else
				dateValue = 2488434;
			builder.showEditDeleteDialog(this, dateValue, item.getPosition(),isExceptionMode);
		}
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState)
	{
		// The entry is stored under interface_exception_maintenance; onCreate passes the saved
		// bundle to CalendarUtil.initScreen and keeps the entry it returns in pendingState.
		super.onSaveInstanceState(outState);
		initViews();

		// The mode saved here is derived from the activity name being "Schedule", not from the
		// isExceptionMode field.
		boolean isExceptionMode = AppHelper.isTextEqual(activityNameText, "Schedule");

		CalendarEntry3 state = new CalendarEntry3(AppHelper.parseTextInt(rowIdText), isExceptionMode, this.titleBar.getCommandText(), startFromText.getText().toString(), indicatedGroupCodeText.getText().toString());
        state.loadFromViews(updatedFlagText, changedCycleText, confirmModeText, this.messageTypeText, activityNameText, titleBar.getCommandView(), startFromText, indicatedGroupCodeText, messageText, sundayCheckBox, mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, saturdayCheckBox, holidayCheckBox, nextJulianDateText, cycleText, listHeadingText, selectedDates, selectedValues, editLicenseModeText);
		outState.putParcelable(getResources().getString(R.string.interface_exception_maintenance), state);
	}

	/**
	 * Resets to the pre-confirmation look: the confirm mode is cleared, the Execution button is
	 * labelled for confirmation, and CM_INFO_0100 is shown unless the screen is in View mode.
	 */
	public final void showPendingConfirmation(){
		confirmModeText.setText("");

		executionButton.setText(getResources().getString(R.string.confirmation));
		//Style
		updateControlVisibility();
		if (!titleBar.getCommandText().equals(getResources().getString(R.string.view))
			) 
		{
			messageText.setText(getResources().getString(R.string.CM_INFO_0100));
			messageText.setVisibility(View.VISIBLE);
			messageText.setTextColor(Color.BLUE);
		}
		// Edit license modes "20" and "30" hide Edit and Copy and replace the hint with
		// CM_INFO_0180, as bindState does for counts 20 and 30.
		if (editLicenseModeText.getText().toString().equals(String.valueOf(20)) ||
				editLicenseModeText.getText().toString().equals(String.valueOf(30))) {
			editButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.GONE);
			Animation animationLocal = messageText.getAnimation();
			if (animationLocal != null) {
				animationLocal.cancel();
				messageText.clearAnimation();
			}
			messageText.setText(getResources().getString(R.string.CM_INFO_0180));
			messageText.setVisibility(View.VISIBLE);
			messageText.setTextColor(Color.BLUE);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		// DateUtil.handleBackKey returning -1 means it handled the event, so it is consumed here;
		// any other value falls through to normal dispatch.
		if (DateUtil.handleBackKey(
				event,
				this, this, "ScheduleCycleExceptionActualMaintenance", confirmModeText, null) == -1) {
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}		
	}
	
	@Override
	protected final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// CalendarUtil.initScreen receives the saved bundle, the activity twice, the screen name
		// and the layout; only the entry it returns is kept, and binding waits until onResume.
		CalendarEntry3 restoredState = (CalendarEntry3)
				CalendarUtil.initScreen(savedState, this,
						this, "ScheduleCycleExceptionActualMaintenance",
						R.layout.activity_schedule_cycle_exception_actual_maintenance);
		pendingState = restoredState;
	}

	@Override
	public final void onDestroy(){
		// The banner is notified with lifecycle code 3 before super.onDestroy, and only if
		// initViews has created it.
		if (adBanner != null){
			adBanner.handleLifecycle(this,3);
		}
		super.onDestroy();
	}

	@Override
	public final void onPause(){
		super.onPause();
		// Runs after super.onPause and hands the progress dialog and banner to
		// CalendarUtil.releaseScreen.
		CalendarUtil.releaseScreen(this, dialogHelper, adBanner);
	}

	@Override
	public final void onResume(){
		super.onResume();
		// initViews must run first: it binds the view fields and creates adBanner, which is used
		// at the end of this method.
		initViews();
		
		CalendarEntry3 restoredState = pendingState;
		if (restoredState != null) {
			// The mode and lists are cleared before bindState so it builds fresh lists; afterwards
			// the fields are pointed at the pending entry's own lists, read before pendingState is
			// set to null.
			isExceptionMode = false;
			selectedDates = null;
			selectedValues = null;
			bindState(restoredState, false);
			isExceptionMode = pendingState.isSchedule();
			selectedDates = pendingState.getDates();
			selectedValues = pendingState.getAdjustments();
			pendingState = null;
		}
		// The adapter is rebuilt on every resume from the current mode and lists, whether or not a
		// pending entry was bound.
		ExceptionDateAdapter adapter =
				new ExceptionDateAdapter(this, Boolean.valueOf(isExceptionMode),
					selectedDates, selectedValues);
		exceptionListView.setAdapter(adapter);
		
		//Listener settings
		editButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		reflectionButton.setOnClickListener(this);
		executionButton.setOnClickListener(this);
		exceptionListView.setOnItemClickListener(this);
		adBanner.handleLifecycle(this,1);
	}

	public final AdBannerController getAdBanner() {
		return adBanner;
	}

	public final void initViews() 
	{
		// The language setting is applied before any lookup, and every view field is reassigned,
		// so callers can rely on fresh references after this returns.
		CalendarUtils.applyLanguageChange(this);

		startFromText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Start_From_Dialog);
		indicatedGroupCodeText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Indicated_Group_Code);
		rowIdText= (TextView)findViewById(R.id.EAM_TextView_Hidden_ROWID);
		groupCodeText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Group_Code);
		cycleNameText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Schedule_Cycle_Name);
		applicationStartDateText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Application_Start_Date);
		applicationEndDateText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Application_End_Date);
		typeText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Type);
		parentHolidayText= (TextView)findViewById(R.id.EAM_TextView_Hidden_Parent_Holiday);
		parentCycleText= (TextView)findViewById(R.id.EAM_TextView_Hidden_Parent_Cycle);
		parentDisplayModeText= (TextView)findViewById(R.id.EAM_TextView_Hidden_Parent_Display_Mode);
		nextJulianDateText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Automatic_Calculation_Next_Juliandate);
		updatedFlagText = (TextView)findViewById(R.id.EAM_TextView_Hidden_UpdatedFlag);
		changedCycleText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Changed_Cycle);
		editLicenseModeText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Edit_License_Mode);
		confirmModeText  = (TextView)findViewById(R.id.EAM_TextView_Hidden_ConfirmMode);
		messageTypeText= (TextView)findViewById(R.id.EAM_TextView_Hidden_Message_Type);
		
		titleBar = (CommonTitle)findViewById(R.id.EAM_Common_Title);
		titleBar.initCommandTitle(ScheduleCycleExceptionActualMaintenanceActivity.this);
		activityNameText = (TextView)findViewById(R.id.EAM_TextView_Hidden_Activity_Name);
		
		editButton = (CommonButton)findViewById(R.id.EAM_CommonButton_Edit_Button);
		copyButton = (CommonButton)findViewById(R.id.EAM_CommonButton_Copy_Button);

		messageText = (TextView)findViewById(R.id.EAM_TextView_Message);
		sundayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Sunday);	
		mondayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Monday);
		tuesdayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Tuesday);
		wednesdayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Wednesday);
		thursdayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Thursday);
		fridayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Friday);
		saturdayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Saturday);
		holidayCheckBox = (CheckBox)findViewById(R.id.EAM_CheckBox_Holiday);
		// The next-date, cycle and Reflection views are looked up inside EAM_Include_Parts, the
		// block that updateControlVisibility shows or hides as a unit.
		nextDateText = (TextView)findViewById(R.id.EAM_Include_Parts).findViewById(R.id.EAM_TextView_Automatic_Calculation_Next_Date);
		cycleText = (TextView)findViewById(R.id.EAM_Include_Parts).findViewById(R.id.EAM_TextView_Automatic_Calculation_Cycle);
		reflectionButton = (CommonButton)findViewById(R.id.EAM_Include_Parts).findViewById(R.id.EAM_CommonButton_Reflection_Button);
		listHeadingText = (TextView)findViewById(R.id.EAM_TextView_List_Column_Heading);
		executionButton = (CommonButton)findViewById(R.id.EAM_CommonButton_Execution_Button);
		exceptionListView = (ListView)findViewById(R.id.EAM_listView_Exception_Actual_Date_List);
		// The banner controller is created only on the first call, so repeated initViews calls
		// keep the same instance and the lifecycle calls made elsewhere on it.
		if (this.adBanner == null){
			this.adBanner = new AdBannerController(
					(LinearLayout)findViewById(R.id.EAM_LinearLayout_For_Advertisement_Phone),
					(LinearLayout)findViewById(R.id.EAM_LinearLayout_For_Advertisement_Tablet),
					(TextView)findViewById(R.id.EAM_TextView_For_Dummy_Space_Phone),
					(TextView)findViewById(R.id.EAM_TextView_For_Dummy_Space_Tablet)
					);
		}
	}
}
