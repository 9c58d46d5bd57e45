package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;
import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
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
import app.calendar.TextHelper;
import common.ThemeColorResolver;
import app.calendar.TimeChangeListener;
import java.util.ArrayList;

public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnScheduleDoneListener, OnItemPickedListener, OnDataChangedListener, ItemClickListener, DateSetListener, BitmapLoadedListener, BitmapReadyListener, OnDeleteListener, TimeChangeListener, OnStatusListener, BitmapListener, CompletionListener, Refreshable, OptionListener, OnItemSelectHandler, ImageLoadedListener, RefreshListener, CancelListener, ProgressListener, ModeListener, IndexChangeListener, SelectedListener, SelectionListener, ColorSetListener
{
	private CommonTitle titleBar;
	
	private CommonButton backButton;
	private CommonButton confirmButton;
	private CommonButton editButton;
	private CommonButton copyButton;
	private CommonButton deleteButton;	
	private CommonButton hidingButton;
	private CommonButton unhidingButton;
	private CommonButton holidayButton;
	private CommonButton helpButton;
	private CommonButton actionButtonFour;
	private CommonButton actionButtonFive;

	private TextView confirmText;
	private TextView alertLevelText;
	
	private CheckBox allDayCheckBox;
	private CheckBox allDayCheckBox2;
	private CheckBox repeatCheckBox;

	private Spinner typeSpinner;	
	private Spinner unitSpinner;
	private Spinner alarmSpinner;
	private Spinner iconModeSpinner;
	private CommonButton bandColorButton;
	private Spinner bandModeSpinner;
	private Spinner displayModeSpinner;
	private Spinner dayOfWeekSpinner;
	private Spinner monthSpinner;
	private Spinner prioritySpinner;
	private Spinner frequencySpinner;
	
	private CommonButton confirmButton2;

	private EditText placeEdit;
	private EditText memoEdit;
	private EditText alarmText;
	private EditText startTimeEdit;
	private EditText endTimeEdit;	
	private EditText durationEdit;
	private EditText applicationDateEdit;
	private EditText applicationTimeEdit;
	private EditText groupNameEdit;
	private EditText cycleEdit;
	private EditText amountInput;
	private EditText displayModeText;
	private EditText dayOfWeekText;
	private EditText heightInput;
	private EditText iconModeText;
	private EditText bandModeText;
	private EditText endDateEdit;
	
	private EditText hiddenDateInput;

	private EditText startDateInput;
	private EditText endDateInput;

	private TextView messageView;

	private AlertDialog alertDialog;
	
	private ExtraMarker cycleChangeListener;
	private SettingsMarker cycleListener;

	private TextView calendarText;
	private TextView calendarLabel2;
	private TextView colorNameText;
	private TextView colorValueText;
	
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
		hiddenDateInput.setVisibility(EditText.VISIBLE);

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
		amountInput.setVisibility(EditText.VISIBLE);
		alarmSpinner.setVisibility(View.GONE);
		alarmText.setVisibility(EditText.VISIBLE);
		iconModeSpinner.setVisibility(View.GONE);
		iconModeText.setVisibility(EditText.VISIBLE);
		
		bandColorButton.setVisibility(View.GONE);
		bandModeSpinner.setVisibility(View.GONE);
		bandModeText.setVisibility(EditText.VISIBLE);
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
			// the zc.c value for colorValueText is below 2000000000. colorValueText must then hold
			// a plain int, or Integer.parseInt throws NumberFormatException. In every other case
			// the codes come from the stored calendar text.
			if (bandModeSpinner.getSelectedItemPosition() != 2 && zc.c(colorValueText) < 2000000000)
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
				if (100000000 == zc.c(colorValueText)
					|| (1000000000 <= zc.c(colorValueText) 
					&& zc.c(colorValueText) < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
					|| (2000000000 <= zc.c(colorValueText)
					&& zc.c(colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
					|| 2100000000 == zc.c(colorValueText))
					colorCode = zc.c(colorValueText);
				colorValueText.setText(String.valueOf(colorCode));	

				int colorValue;
				if (colorCode == 100000000)
				{					
					colorValue = AppSettings.getBandColorIndex();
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
						colorValue = AppSettings.getBandColorIndex();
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
		displayModeText.setVisibility(EditText.VISIBLE);

		applicationTimeEdit.setSoundEffectsEnabled(false);
		applicationTimeEdit.setFocusable(false);
		applicationTimeEdit.setFocusableInTouchMode(false);
		applicationTimeEdit.setHint("");

		dayOfWeekText.setSoundEffectsEnabled(false);
		dayOfWeekText.setFocusable(false);
		dayOfWeekText.setFocusableInTouchMode(false);
		dayOfWeekText.setHint("");
		
		monthSpinner.setVisibility(View.GONE);
		durationEdit.setVisibility(EditText.VISIBLE);
		prioritySpinner.setVisibility(View.GONE);		
		heightInput.setVisibility(EditText.VISIBLE);
	    frequencySpinner.setVisibility(View.GONE);
		applicationDateEdit.setVisibility(EditText.VISIBLE);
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
				int index = CalendarDatabase.DEFAULT_INDEX;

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
}
