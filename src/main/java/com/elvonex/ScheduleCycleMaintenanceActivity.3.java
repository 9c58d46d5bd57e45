package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;

/**
 * Screen for maintaining cycle schedules. The task started in handleMenuSelection reports back
 * through the listener interfaces implemented here.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CommonUtils.OnScheduleDoneListener, CommonUtils.OnItemPickedListener, CommonUtils.OnDataChangedListener, CommonUtils.ItemClickListener, CommonUtils.DateSetListener, CommonUtils.BitmapLoadedListener, CommonUtils.BitmapReadyListener, CommonUtils.OnDeleteListener, CommonUtils.TimeChangeListener, CommonUtils.OnStatusListener, CommonUtils.BitmapListener, CommonUtils.CompletionListener, Refreshable, CommonUtils.OptionListener, CommonUtils.OnItemSelectHandler, CommonUtils.ImageLoadedListener, CommonUtils.RefreshListener, CommonUtils.CancelListener, CommonUtils.ProgressListener, CommonUtils.ModeListener, CommonUtils.IndexChangeListener, CommonUtils.SelectedListener, CommonUtils.SelectionListener, CommonUtils.ColorSetListener {

	private TextView countView;
	private TextView defaultHidingScheduleText;
	private TextView hiddenUpdatedFlagText;
    private TextView confirmText;
	private TextView alertLevelText;
	private TextView calendarLabel;
	private TextView calendarLabel2;
	private TextView startDateText;
	private TextView endDateText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView applicationDateText;
	private TextView applicationTimeText;
    private TextView cycleCountLabel;
    private TextView dayCountView;
    private TextView calendarText;
    private TextView messageView;
	private TextView colorValueText;
	
	private EditText baseDateEdit;
	private EditText startDateInput;
	private EditText endDateInput;
	private EditText cycleEdit;
	private EditText placeEdit;
	private EditText memoEdit;
	private EditText groupNameEdit;
	private EditText endDateEdit;
	private EditText startTimeEdit;
	private EditText endTimeEdit;
    private EditText applicationTimeEdit;
	private EditText alarmText;
	private EditText durationEdit;
	
	private Spinner alarmSpinner;
	private Spinner displayModeSpinner;
	private Spinner bandModeSpinner;
	private Spinner iconModeSpinner;
	private Spinner typeSpinner;
	private Spinner unitSpinner;
	private Spinner monthSpinner;
	private Spinner dayOfWeekSpinner;
	private Spinner prioritySpinner;
	private Spinner frequencySpinner;
	
	private CheckBox allDayCheckBox;
	private CheckBox allDayCheckBox2;
	private CheckBox repeatCheckBox;
	
	private ImageView iconImage;
	
	private CommonTitle titleBar;
	
	private CommonButton holidayButton;
	private CommonButton copyButton;
	private CommonButton helpButton;
	
	private AlertDialog alertDialog;
	private ActivityActionTask attachmentLoader;
	private ProgressDialogHelper imageLoadTask;

    private CommonUtils.ExtraMarker cycleChangeListener;
    private CommonUtils.SettingsMarker cycleListener;
	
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
			new String[!zc.t(context, R.string.add, ruleCode) ? 24 : 
						 zc.t(context, R.string.add, ruleCode) ? 20 : 1];
		
		String whereClause = "";
        
        // The four OR clauses together catch any overlap between a stored period and
        // fromDate..toDate. An overlap can be a stored start inside the range, a stored period
        // covering it, a stored end inside it, or a stored period inside it. Example: a new range
        // of days 100..110 matches a stored 95..105 through the third clause.
        if (!zc.t(context, R.string.add, ruleCode)) {
        	selectionArgs[0] = "";
			// Each clause has its own placeholders, so the same six values repeat once per clause.
			// Their order must follow the ? order in that clause exactly.
			selectionArgs[1] = groupCode;
        	selectionArgs[2] = calendarCode;
        	// Dates become Julian day numbers so the range tests compare plain integers.
        	selectionArgs[3] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[4] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	// Bound into "ROWID <> ?" so the row being edited never counts as overlapping itself.
        	selectionArgs[5] = String.valueOf(currentId);
        	
        	selectionArgs[6] = "";
        	selectionArgs[7] = groupCode;
        	selectionArgs[8] = calendarCode;
        	selectionArgs[9] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[10] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	selectionArgs[11] = String.valueOf(currentId);
        	
        	selectionArgs[12] = "";
        	selectionArgs[13] = groupCode;
        	selectionArgs[14] = calendarCode;
        	selectionArgs[15] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[16] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	selectionArgs[17] = String.valueOf(currentId);
        	
        	selectionArgs[18] = "";
        	selectionArgs[19] = groupCode;
        	selectionArgs[20] = calendarCode;
        	selectionArgs[21] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[22] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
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
        	
        } else if (zc.t(context, R.string.add, ruleCode)) {
        	// This branch has no ROWID exclusion, so every matching row counts, including the one
        	// with currentId.
        	selectionArgs[0] = "";
			selectionArgs[1] = groupCode;
        	selectionArgs[2] = calendarCode;
        	selectionArgs[3] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[4] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[5] = "";
        	selectionArgs[6] = groupCode;
        	selectionArgs[7] = calendarCode;
        	selectionArgs[8] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[9] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[10] = "";
        	selectionArgs[11] = groupCode;
        	selectionArgs[12] = calendarCode;
        	selectionArgs[13] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[14] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	
        	selectionArgs[15] = "";
        	selectionArgs[16] = groupCode;
        	selectionArgs[17] = calendarCode;
        	selectionArgs[18] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(fromDate)));
        	selectionArgs[19] = Integer.toString(DateUtil.toJulianDay(DateUtil.parseDate(toDate)));
        	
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
		
		final CalendarDao source = zc.f(0);
		Cursor cursor = source.queryCalendars(new String[]{"ROWID"}, 
				zc.j(0, 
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
    			zc.j(0, 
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
	private static CalendarInfo newTemporaryGroupViews(final Context activity, final CalendarEvent currentItem) {
		CalendarInfo result = null;
		final int ids[] = findTemporaryGroupRowIds();
		
		// Only when the item belongs to the temporary group and that group has no group row yet
		if (zc.t(activity, R.string.temporary_group, currentItem.getGroupNameGeneral()) && 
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
		    calendarLabel.setText(currentItem.getSubject());
		    calendarLabel2.setText(currentItem.getDescription());
		    calendarText.setText("");
		    
		    groupNameEdit.setText(currentItem.getGroupNameGeneral());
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
					currentItem.getCalendarId(), 
					currentItem.getGroupIndex(), 
					currentItem.getCalendarName(), 
					-1, 
					activity.getResources().getString(R.string.add), 
					currentItem.getSubject(), 
					currentItem.getDescription());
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
    private void handleMenuSelection(final int resultCode, final CalendarEvent currentItem) {
    	        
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
    	currentItem.updateFromViews(hiddenUpdatedFlagText, confirmText, 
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
		attachmentLoader = new ActivityActionTask("ScheduleCycleMaintenance", mode);
		attachmentLoader.setCycleItem(currentItem);
		// Only mode 10 attaches a group item. It may be null, as newTemporaryGroupViews returns
		// null unless its condition holds.
		if (mode == 10) {
			attachmentLoader.setGroupItem(newTemporaryGroupViews(this, currentItem));
		}
		
		// The listener is registered before startUp so the task's completion callback has a
		// receiver.
		attachmentLoader.setScheduleListener(this);
    	attachmentLoader.startUp();
}
}
