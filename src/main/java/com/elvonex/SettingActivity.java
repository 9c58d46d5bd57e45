package com.elvonex;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.zc;

import app.calendar.ClosableListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import app.calendar.Refreshable2;
import common.ResourceText;
import app.calendar.SelectionListener;
import app.calendar.TextHelper;
import app.calendar.ToggleListener;
import app.calendar.ViewFlags;
import app.calendar.VisibilityListener;
import common.InputValidator;
import common.ScrollToBottomRunnable;
import common.TextUtility;
import common.ThemeColorResolver;
import helper.StringBuilders;

import java.util.ArrayList;

/**
 * Settings screen. The listener interfaces let this activity be passed directly as a callback
 * target, as saveSettings does with its request.
 */
public class SettingActivity extends Activity
		implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener,
		ToggleListener, Dismissable, Refreshable, EnabledListener, ClosableListener,
		VisibilityListener, OnRequestListener, SelectionListener,
		AdapterView.OnItemSelectedListener, Refreshable2, MarkerInterface {

	/**
	 * Assigned in a static block, so it is not a compile-time constant. It cannot be used as a
	 * switch case label, and other classes read it at run time instead of inlining 0.
	 */
	public static final int DEFAULT_MODE;
    private CommonTitle ST_Common_Title;
    private CommonButton ST_CommonButton_Edit_Button;
    private CommonButton ST_CommonButton_Default_Setting_Button;
    private TextView ST_TextView_Message; 
    private EditText ST_EditText_User_Name;
    private Spinner ST_Spinner_Language_Setting;
    private EditText ST_EditText_Language_Setting;
    private Spinner ST_Spinner_Use_Device_Calendar_Setting;
    private EditText ST_EditText_Use_Device_Calendar_Setting;
    private Spinner ST_Spinner_Use_Alarm_Notice_Setting;
    private EditText ST_EditText_Use_Alarm_Notice_Setting;
    private Spinner ST_Spinner_Use_Notification_Setting;
    private EditText ST_EditText_Use_Notification_Setting;
    private Spinner ST_Spinner_Use_Alarm_Setting;
    private EditText ST_EditText_Use_Alarm_Setting;
    private Spinner ST_Spinner_Screen_Transition_Flick_Setting;
    private EditText ST_EditText_Screen_Transition_Flick_Setting;
    private Spinner ST_Spinner_Initial_Calendar_Setting;
    private EditText ST_EditText_Initial_Calendar_Setting;
    private Spinner ST_Spinner_Start_Day_of_Week_Setting;
    private EditText ST_EditText_Start_Day_of_Week_Setting;
    private Spinner ST_Spinner_Start_Day_of_Monthly_Calendar_Setting;
    private EditText ST_EditText_Start_Day_of_Monthly_Calendar_Setting;
    private Spinner ST_Spinner_Start_Hour_of_Day_Setting;
    private EditText ST_EditText_Start_Hour_of_Day_Setting;
    private Spinner ST_Spinner_Display_Sub_Calendar_Setting;
    private EditText ST_EditText_Display_Sub_Calendar_Setting;
    private Spinner ST_Spinner_Display_Synodic_Month_Setting;
    private EditText ST_EditText_Display_Synodic_Month_Setting;  
    /**
     * These hidden TextViews keep screen state as text inside the layout, next to the visible
     * controls.
     */
    private TextView ST_TextView_Hidden_From_Activity_Name;
    private TextView ST_TextView_Hidden_From_Activity_Juliandate;
    private TextView ST_TextView_Hidden_From_Activity_GridView_Position;
    private TextView ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH;
    private TextView ST_TextView_Hidden_Sunday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Monday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Tuesday_Color_Set_Code;     
    private TextView ST_TextView_Hidden_Wednesday_Color_Set_Code;   
    private TextView ST_TextView_Hidden_Thursday_Color_Set_Code;    
    private TextView ST_TextView_Hidden_Friday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Saturday_Color_Set_Code;    
    private TextView ST_TextView_Hidden_Holiday_Color_Set_Code;     
    private TextView ST_TextView_Hidden_Now_Color_Set_Code;         
    private TextView ST_TextView_Hidden_Band_Color_Set_Code; 
    private TextView ST_TextView_Sunday_Color_Set;           
    private TextView ST_TextView_Monday_Color_Set;           
    private TextView ST_TextView_Tuesday_Color_Set;          
    private TextView ST_TextView_Wednesday_Color_Set;        
    private TextView ST_TextView_Thursday_Color_Set;         
    private TextView ST_TextView_Friday_Color_Set;           
    private TextView ST_TextView_Saturday_Color_Set;         
    private TextView ST_TextView_Holiday_Color_Set;          
    private TextView ST_TextView_Now_Color_Set;              
    private TextView ST_TextView_Band_Color_Set;             
    private Spinner ST_Spinner_Maintenance_Confirmation_Mode_Setting;
    private EditText ST_EditText_Maintenance_Confirmation_Mode_Setting;
    private Spinner ST_Spinner_Default_Temperature_Unit_Setting;
    private EditText ST_EditText_Default_Temperature_Unit_Setting;
    private CommonButton ST_CommonButton_Execution_Button;
    private TextView ST_TextView_Hidden_ConfirmMode;
    private EditText ST_EditText_Locale_Setting;
    private Spinner ST_Spinner_Locale_Setting;
    private TextView ST_TextView_Hidden_Message_Type;
    private TextView ST_TextView_Administrator_Authority_Column_Heading;
    private Spinner ST_Spinner_Administrator_Authority_Setting;
    private EditText ST_EditText_Administrator_Authority_Setting;
    private TextView ST_TextView_UMP_Consent_Mode_Column_Heading;
    private Spinner ST_Spinner_UMP_Consent_Mode;
    private EditText ST_EditText_UMP_Consent_Mode_Setting;
    private LinearLayout ST_LinearLayout_UMP_Consent_Status_Set_Sub;
    private CommonButton ST_CommonButton_UMP_Consent_Status_Reset;

    /**
     * Created once in applyNoteTexts and reused on later resumes; it stays null if the activity is
     * destroyed before its first onResume.
     */
    private AdBannerController adBanner;
    /**
     * Holds what setupActivity returned in onCreate until the first onResume binds it, then it is
     * cleared.
     */
    private CalendarSettings calendarSettings;
	/**
	 * Replaced on every save.
	 */
	private ProgressDialogHelper pdh;
	private static final String LOCAL_TAG = "Setting";

	static {
		DEFAULT_MODE = 0;
	}

	/**
	 * Builds a CalendarSettings from the current views and sends it as a "Setting" request. A
	 * progress dialog shows while it runs, and this activity is the listener for the result.
	 */
	private void saveSettings() {
		// Runs before any view is read, so whatever it changes in the views is part of the state
		// built below.
		applyNoteTexts();
		// The dates are read as plain text. The last argument is the view command string, the same
		// resource that updateLayoutForMode matches to enter read-only mode.
		CalendarSettings state = new CalendarSettings(ST_TextView_Hidden_From_Activity_Name.getText().toString(), zc.c(ST_TextView_Hidden_From_Activity_Juliandate),
				zc.c(ST_TextView_Hidden_From_Activity_GridView_Position), ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH.getText().toString(),
				getResources().getString(R.string.view));
		// The arguments are positional, and many neighbours share the type Spinner or TextView.
		// Swapping two of them still compiles but saves each value under the other setting. Follow
		// updateFromViews's parameter order, not the field order; ST_Spinner_Use_Alarm_Setting comes before
		// ST_Spinner_Use_Alarm_Notice_Setting here. The hidden _Color_Set_Code views pass the stored keys such as ColorSetBlues,
		// not the visible _Color_Set buttons, which only show names taken from string arrays.
		state.updateFromViews(ST_TextView_Hidden_ConfirmMode, ST_TextView_Hidden_Message_Type, ST_Common_Title.getCommandView(), ST_TextView_Message,
				ST_EditText_User_Name, ST_Spinner_Language_Setting, ST_Spinner_Locale_Setting, ST_Spinner_Use_Device_Calendar_Setting,
				ST_Spinner_Use_Alarm_Setting, ST_Spinner_Use_Alarm_Notice_Setting, ST_Spinner_Use_Notification_Setting, ST_Spinner_Screen_Transition_Flick_Setting,
				ST_Spinner_Initial_Calendar_Setting, ST_Spinner_Start_Day_of_Week_Setting, ST_Spinner_Start_Day_of_Monthly_Calendar_Setting, ST_Spinner_Start_Hour_of_Day_Setting,
				ST_Spinner_Display_Sub_Calendar_Setting, ST_Spinner_Display_Synodic_Month_Setting, ST_TextView_Hidden_Sunday_Color_Set_Code,
				ST_TextView_Hidden_Monday_Color_Set_Code, ST_TextView_Hidden_Tuesday_Color_Set_Code, ST_TextView_Hidden_Wednesday_Color_Set_Code, ST_TextView_Hidden_Thursday_Color_Set_Code,
				ST_TextView_Hidden_Friday_Color_Set_Code, ST_TextView_Hidden_Saturday_Color_Set_Code, ST_TextView_Hidden_Holiday_Color_Set_Code, ST_TextView_Hidden_Now_Color_Set_Code,
				ST_TextView_Hidden_Band_Color_Set_Code, ST_Spinner_Maintenance_Confirmation_Mode_Setting, ST_Spinner_Default_Temperature_Unit_Setting,
				ST_Spinner_Administrator_Authority_Setting, ST_Spinner_UMP_Consent_Mode);
		pdh = null;
		// Each save creates a new helper. The field keeps only the one from the most recent call.
		pdh = new ProgressDialogHelper(this);
		// Shown before execute, so the dialog is already up when the request starts. The outcome
		// comes back to this activity, which is set as the listener just below.
		pdh.show();
		ImageSelectionRequest request = new ImageSelectionRequest("Setting", 11);
		request.setSettings(state);
		request.setListener(this);
		request.execute();
	}

	/**
	 * Lays out the screen for the mode named by the title's command text. The order is: editable
	 * defaults for every row, then the edit or view branch, then lock and availability checks that
	 * only hide. Each spinner has a text-field twin, and at most one of each pair is left visible.
	 */
	private void updateLayoutForMode() {
		String colorSet;
		int textColor;

		// Editable defaults. If the command text matches neither edit nor view, this layout stays
		// as is, with the edit button showing and the default-setting button hidden.
		ST_CommonButton_Edit_Button.setVisibility(View.VISIBLE);
		ST_CommonButton_Default_Setting_Button.setVisibility(View.GONE);

		// Focusable, but not in touch mode, so a tap does not put focus or a cursor in the user
		// field. The hint is set only here; view mode blanks it.
		ST_EditText_User_Name.setSoundEffectsEnabled(true);
		ST_EditText_User_Name.setFocusable(true);
		ST_EditText_User_Name.setFocusableInTouchMode(false);
		ST_EditText_User_Name.setHint(getResources().getString(R.string.hnt_input_user_name));

		ST_Spinner_Language_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Language_Setting.setVisibility(View.GONE);

		ST_Spinner_Locale_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Locale_Setting.setVisibility(View.GONE);

		ST_Spinner_Use_Device_Calendar_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Use_Device_Calendar_Setting.setVisibility(View.GONE);

		// API gates: the alarm notice column needs API 31 (S), the notification column API 33
		// (TIRAMISU), and the alarm column API 29 (Q). Below each level, the heading and spinner
		// are hidden together so no heading stands over an empty column.
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.S) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.VISIBLE);
		}

		if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Notification_Setting.setVisibility(View.VISIBLE);
		}

		if (sdkVersion < Build.VERSION_CODES.Q) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Alarm_Setting.setVisibility(View.VISIBLE);
		}

		// The text twins of the three gated columns stay hidden in the editable layout on every
		// SDK. Only the view branch shows them.
		ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
		ST_EditText_Use_Notification_Setting.setVisibility(View.GONE);
		ST_EditText_Use_Alarm_Setting.setVisibility(View.GONE);

		ST_Spinner_Screen_Transition_Flick_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Screen_Transition_Flick_Setting.setVisibility(View.GONE);

		ST_Spinner_Initial_Calendar_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Initial_Calendar_Setting.setVisibility(View.GONE);

		ST_Spinner_Start_Day_of_Week_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Start_Day_of_Week_Setting.setVisibility(View.GONE);

		ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.GONE);

		ST_Spinner_Start_Hour_of_Day_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Start_Hour_of_Day_Setting.setVisibility(View.GONE);

		ST_Spinner_Display_Sub_Calendar_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Display_Sub_Calendar_Setting.setVisibility(View.GONE);

		ST_Spinner_Display_Synodic_Month_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Display_Synodic_Month_Setting.setVisibility(View.GONE);

		// Click sounds follow the clickable state. View mode turns both off together.
		ST_TextView_Sunday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Monday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Tuesday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Wednesday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Thursday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Friday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Saturday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Holiday_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Now_Color_Set.setSoundEffectsEnabled(true);
		ST_TextView_Band_Color_Set.setSoundEffectsEnabled(true);

		// The ten color buttons take clicks in the editable layout.
		ST_TextView_Sunday_Color_Set.setClickable(true);
		ST_TextView_Monday_Color_Set.setClickable(true);
		ST_TextView_Tuesday_Color_Set.setClickable(true);
		ST_TextView_Wednesday_Color_Set.setClickable(true);
		ST_TextView_Thursday_Color_Set.setClickable(true);
		ST_TextView_Friday_Color_Set.setClickable(true);
		ST_TextView_Saturday_Color_Set.setClickable(true);
		ST_TextView_Holiday_Color_Set.setClickable(true);
		ST_TextView_Now_Color_Set.setClickable(true);
		ST_TextView_Band_Color_Set.setClickable(true);

		ST_TextView_Sunday_Color_Set.setFocusable(true);
		ST_TextView_Monday_Color_Set.setFocusable(true);
		ST_TextView_Tuesday_Color_Set.setFocusable(true);
		ST_TextView_Wednesday_Color_Set.setFocusable(true);
		ST_TextView_Thursday_Color_Set.setFocusable(true);
		ST_TextView_Friday_Color_Set.setFocusable(true);
		ST_TextView_Saturday_Color_Set.setFocusable(true);
		ST_TextView_Holiday_Color_Set.setFocusable(true);
		ST_TextView_Now_Color_Set.setFocusable(true);
		ST_TextView_Band_Color_Set.setFocusable(true);

		// Focusable, but not in touch mode. A tap then fires the click at once instead of being
		// spent on taking focus first.
		ST_TextView_Sunday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Monday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Tuesday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Wednesday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Thursday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Friday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Saturday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Holiday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Now_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Band_Color_Set.setFocusableInTouchMode(false);

		// Selectable color set buttons show the stored color set in its own color
		colorSet = ST_TextView_Hidden_Sunday_Color_Set_Code.getText().toString();
		int colorMode = DisplayConfig.colorMode;
		// color_set_itemname is read by position: 0 Whites, 1 Blues, 2 Reds, 3 Yellows, 4 Greens,
		// 5 None. The array must keep this order and hold at least six entries. Otherwise the
		// label is wrong, or index 5 throws ArrayIndexOutOfBoundsException.
		if (colorSet.equals("ColorSetWhites")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			// A yellow or white background takes black text. Blue and red backgrounds take text in
			// their own hue.
			ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Sunday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Sunday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			// API 22 (LOLLIPOP_MR1) and below use Resources.getColor(int), which takes no theme.
			// Later versions go through ColorResolver. Every dark green, orange-red, medium blue,
			// dark violet and crimson text in this method follows the same split.
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Sunday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
		}

		// The same six-way mapping repeats for each of the nine slots. A key that matches no
		// branch leaves that button's label, background and text color as they were before this
		// call.
		if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Monday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Monday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Monday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Tuesday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Tuesday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Wednesday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Wednesday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Thursday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Thursday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Thursday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Friday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Friday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Friday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Saturday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Saturday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Saturday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Holiday_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Holiday_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Holiday_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
		}

		if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetWhites")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			ST_TextView_Now_Color_Set.setTextColor(Color.BLUE);
		} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			ST_TextView_Now_Color_Set.setTextColor(Color.RED);
		} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Now_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetNone")) {
			ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
		}

		// band_color_set_itemname is read by position: 0 Reds, 1 DarkYellows, 2 Yellows, 3
		// DarkGreens, 4 Greens, 5 LightBlues, 6 Blues, 7 Violets, 8 Purples, 9 Pinks, 10
		// LightGrays, 11 Grays. It needs twelve entries in this order. Band keys are a separate
		// set from the slot keys: there is no Whites or None here.
		if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetReds")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
			// Text color is chosen per background. Tomato and slate take white, graphite takes
			// black, and the other hues take a resource color: orange-red on tangerine and banana,
			// dark green on basil and sage, medium blue on peacock and blueberry, dark violet on
			// lavender and grape, crimson on flamingo.
			ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetDarkYellows")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetYellows")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetDarkGreens")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetGreens")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetLightBlues")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetBlues")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetViolets")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetPurples")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetPinks")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.crimson);
			} else {
				textColor = ColorResolver.getCrimson(this);
			}
			ST_TextView_Band_Color_Set.setTextColor(textColor);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetLightGrays")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
			ST_TextView_Band_Color_Set.setTextColor(Color.BLACK);
		} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetGrays")) {
			ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
			ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
			ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
		}

		// The confirmation mode and temperature rows swap in both modes. The administrator and UMP consent
		// rows are set visible here, but the code after the mode branches hides them again.
		ST_Spinner_Maintenance_Confirmation_Mode_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Maintenance_Confirmation_Mode_Setting.setVisibility(View.GONE);

		ST_Spinner_Default_Temperature_Unit_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Default_Temperature_Unit_Setting.setVisibility(View.GONE);

		ST_Spinner_Administrator_Authority_Setting.setVisibility(View.VISIBLE);
		ST_EditText_Administrator_Authority_Setting.setVisibility(View.GONE);

		ST_Spinner_UMP_Consent_Mode.setVisibility(View.VISIBLE);
		ST_EditText_UMP_Consent_Mode_Setting.setVisibility(View.GONE);

		// ST_CommonButton_Execution_Button stays only outside view mode. ST_LinearLayout_UMP_Consent_Status_Set_Sub is hidden again further down in
		// every mode.
		ST_LinearLayout_UMP_Consent_Status_Set_Sub.setVisibility(View.VISIBLE);
		ST_CommonButton_Execution_Button.setVisibility(View.VISIBLE);

		// Edit is checked first, so if both resource strings read the same, edit wins. The edit
		// branch only swaps the two buttons; the rest of the editable layout stays.
		if (ResourceText.matches(this, R.string.edit, ST_Common_Title.getCommandText())) {
			ST_CommonButton_Edit_Button.setVisibility(View.GONE);
			ST_CommonButton_Default_Setting_Button.setVisibility(View.VISIBLE);
		} else if (ResourceText.matches(this, R.string.view, ST_Common_Title.getCommandText())) {
			// Read-only mode: spinners are replaced by their text fields
			ST_EditText_User_Name.setHint("");
			ST_EditText_User_Name.setSoundEffectsEnabled(false);
			ST_EditText_User_Name.setFocusable(false);
			ST_EditText_User_Name.setFocusableInTouchMode(false);

			ST_Spinner_Language_Setting.setVisibility(View.GONE);
			ST_EditText_Language_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Locale_Setting.setVisibility(View.GONE);
			ST_EditText_Locale_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Use_Device_Calendar_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Device_Calendar_Setting.setVisibility(View.VISIBLE);

			// Same API gates as the editable layout. Past each gate, the column shows its text
			// field instead of its spinner, and the heading stays.
			if (sdkVersion < Build.VERSION_CODES.S) {
				findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
				ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
				ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.VISIBLE);
			}

			if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
				findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
				ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Notification_Setting.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
				ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Notification_Setting.setVisibility(View.VISIBLE);
			}

			if (sdkVersion < Build.VERSION_CODES.Q) {
				findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
				ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Alarm_Setting.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
				ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
				ST_EditText_Use_Alarm_Setting.setVisibility(View.VISIBLE);
			}

			// Each remaining spinner gives way to its text twin, so values are shown but cannot be
			// picked.
			ST_Spinner_Screen_Transition_Flick_Setting.setVisibility(View.GONE);
			ST_EditText_Screen_Transition_Flick_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Initial_Calendar_Setting.setVisibility(View.GONE);
			ST_EditText_Initial_Calendar_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Start_Day_of_Week_Setting.setVisibility(View.GONE);
			ST_EditText_Start_Day_of_Week_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.GONE);
			ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Start_Hour_of_Day_Setting.setVisibility(View.GONE);
			ST_EditText_Start_Hour_of_Day_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Display_Sub_Calendar_Setting.setVisibility(View.GONE);
			ST_EditText_Display_Sub_Calendar_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Display_Synodic_Month_Setting.setVisibility(View.GONE);
			ST_EditText_Display_Synodic_Month_Setting.setVisibility(View.VISIBLE);

			// Read-only color buttons have no click, sound or focus, so tapping them does nothing.
			ST_TextView_Sunday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Monday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Tuesday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Wednesday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Thursday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Friday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Saturday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Holiday_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Now_Color_Set.setSoundEffectsEnabled(false);
			ST_TextView_Band_Color_Set.setSoundEffectsEnabled(false);

			ST_TextView_Sunday_Color_Set.setClickable(false);
			ST_TextView_Monday_Color_Set.setClickable(false);
			ST_TextView_Tuesday_Color_Set.setClickable(false);
			ST_TextView_Wednesday_Color_Set.setClickable(false);
			ST_TextView_Thursday_Color_Set.setClickable(false);
			ST_TextView_Friday_Color_Set.setClickable(false);
			ST_TextView_Saturday_Color_Set.setClickable(false);
			ST_TextView_Holiday_Color_Set.setClickable(false);
			ST_TextView_Now_Color_Set.setClickable(false);
			ST_TextView_Band_Color_Set.setClickable(false);

			ST_TextView_Sunday_Color_Set.setFocusable(false);
			ST_TextView_Monday_Color_Set.setFocusable(false);
			ST_TextView_Tuesday_Color_Set.setFocusable(false);
			ST_TextView_Wednesday_Color_Set.setFocusable(false);
			ST_TextView_Thursday_Color_Set.setFocusable(false);
			ST_TextView_Friday_Color_Set.setFocusable(false);
			ST_TextView_Saturday_Color_Set.setFocusable(false);
			ST_TextView_Holiday_Color_Set.setFocusable(false);
			ST_TextView_Now_Color_Set.setFocusable(false);
			ST_TextView_Band_Color_Set.setFocusable(false);

			ST_TextView_Sunday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Monday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Tuesday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Wednesday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Thursday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Friday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Saturday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Holiday_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Now_Color_Set.setFocusableInTouchMode(false);
			ST_TextView_Band_Color_Set.setFocusableInTouchMode(false);

			// View-mode twin of the mapping above. Labels, indexes and text colors are the same;
			// only the drawables change, from the _selector_border set to the _border_gray set. A
			// new key needs a branch in both places, or it renders only in one mode.
			if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Sunday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Sunday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Monday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Monday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Tuesday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Tuesday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Wednesday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Wednesday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Thursday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Thursday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Friday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Friday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Saturday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Saturday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Holiday_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Holiday_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			}

			if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetWhites")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLUE);
			} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.RED);
			} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Now_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Now_Color_Set_Code, "ColorSetNone")) {
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			}

			// Same rule for the band color: the _selector_border drawables become _border_gray
			// ones, with indexes and text colors unchanged.
			if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetReds")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
				ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetDarkYellows")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetYellows")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetDarkGreens")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetGreens")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetLightBlues")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetBlues")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetViolets")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetPurples")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetPinks")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.crimson);
				} else {
					textColor = ColorResolver.getCrimson(this);
				}
				ST_TextView_Band_Color_Set.setTextColor(textColor);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetLightGrays")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
				ST_TextView_Band_Color_Set.setTextColor(Color.BLACK);
			} else if (zc.u(ST_TextView_Hidden_Band_Color_Set_Code, "ColorSetGrays")) {
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
				ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
			}

			// Administrator and UMP consent are not swapped here because the code after the branches
			// hides them in both modes.
			ST_Spinner_Maintenance_Confirmation_Mode_Setting.setVisibility(View.GONE);
			ST_EditText_Maintenance_Confirmation_Mode_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Default_Temperature_Unit_Setting.setVisibility(View.GONE);
			ST_EditText_Default_Temperature_Unit_Setting.setVisibility(View.VISIBLE);

			// View mode offers no action button. The edit and default-setting buttons keep the
			// state set at the top of the method.
			ST_CommonButton_Execution_Button.setVisibility(View.GONE);
		}

		int mode = Globals.mode;
		// These run after both mode branches. The administrator and UMP consent rows and the consent status row
		// therefore always end hidden, whatever was set visible earlier in this method.
		ST_TextView_Administrator_Authority_Column_Heading.setVisibility(View.GONE);
		ST_Spinner_Administrator_Authority_Setting.setVisibility(View.GONE);
		ST_EditText_Administrator_Authority_Setting.setVisibility(View.GONE);
		ST_TextView_UMP_Consent_Mode_Column_Heading.setVisibility(View.GONE);
		ST_Spinner_UMP_Consent_Mode.setVisibility(View.GONE);
		ST_EditText_UMP_Consent_Mode_Setting.setVisibility(View.GONE);
		ST_LinearLayout_UMP_Consent_Status_Set_Sub.setVisibility(View.GONE);

		// && binds tighter than ||, so this reads flag || (selected != -1 && selected != -9). A
		// set flag alone locks the language and locale pickers; without it, any selection other
		// than -1 or -9 locks them. getApplication() must return a Globals instance, or each cast
		// throws ClassCastException.
		if (((Globals) getApplication()).getFlag()
				|| ((Globals) getApplication()).getSelected() != -1 && ((Globals) getApplication()).getSelected() != -9) {
			// This runs after both mode branches, so even in edit mode the language and locale
			// spinners give way to their read-only text fields.
			ST_Spinner_Language_Setting.setVisibility(View.GONE);
			ST_EditText_Language_Setting.setVisibility(View.VISIBLE);

			ST_Spinner_Locale_Setting.setVisibility(View.GONE);
			ST_EditText_Locale_Setting.setVisibility(View.VISIBLE);
		}
		// When no calendar permission request is needed, the heading, both controls and the notes line all
		// go. This also removes the text field the view branch showed.
		if (!DateUtil.shouldUseDeviceCalendar(1)) {
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Device_Calendar_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Device_Calendar_Setting.setVisibility(View.GONE);
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
		}

		// The availability checks only ever hide, and they run last. A column the SDK gate showed
		// is still removed when its feature is unavailable. A column the gate hid is never shown
		// again here.
		if (!CalendarSettings.isAlarmAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Setting.setVisibility(View.GONE);
		}
		// Same rule as the alarm check: this hides the heading and both controls together, so no
		// empty heading remains.
		if (!CalendarSettings.isNotificationAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Notification_Setting.setVisibility(View.GONE);
		}
		// Same rule for the alarm notice column. It can undo the API 31 gate above but never
		// reverses a hide.
		if (!CalendarSettings.isAlarmNoticeAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the screen to the confirmation state: spinners are replaced by
	 * read-only text fields and the labels are locked.
	 */
	private void confirmMode() {
		ST_TextView_Hidden_ConfirmMode.setText(getResources().getString(R.string.confirmation));
		// Clears any error left from the editing state so it does not carry over into the
		// confirmation view.
		ST_TextView_Hidden_Message_Type.setText("");
		// Only the execution button stays in view; its text is switched to the execute label
		// further down.
		ST_CommonButton_Edit_Button.setVisibility(View.GONE);
		ST_CommonButton_Default_Setting_Button.setVisibility(View.GONE);

		// User name is shown read-only
		ST_EditText_User_Name.setFocusable(false);
		ST_EditText_User_Name.setFocusableInTouchMode(false);
		ST_EditText_User_Name.setHint("");

		// Language
		ST_Spinner_Language_Setting.setVisibility(View.GONE);
		ST_EditText_Language_Setting.setVisibility(View.VISIBLE);
		// Locale
		ST_Spinner_Locale_Setting.setVisibility(View.GONE);
		ST_EditText_Locale_Setting.setVisibility(View.VISIBLE);
		// Calendar
		ST_Spinner_Use_Device_Calendar_Setting.setVisibility(View.GONE);
		ST_EditText_Use_Device_Calendar_Setting.setVisibility(View.VISIBLE);
		// The next three rows depend on the platform level: alarm notice needs S or later,
		// notification needs TIRAMISU or later and alarm needs Q or later. Below that level the
		// heading and both inputs are hidden.
		int sdkVersion = Build.VERSION.SDK_INT;
		// Alarm notice
		if (sdkVersion < Build.VERSION_CODES.S) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			// The spinner is hidden in both branches; only the heading and the read-only field
			// depend on the platform level.
			ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Alarm_Notice_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Notice_Setting.setVisibility(View.VISIBLE);
		}
		// Notification
		if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Notification_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Notification_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Notification_Setting.setVisibility(View.VISIBLE);
		}
		// Alarm
		if (sdkVersion < Build.VERSION_CODES.Q) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Setting.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			ST_Spinner_Use_Alarm_Setting.setVisibility(View.GONE);
			ST_EditText_Use_Alarm_Setting.setVisibility(View.VISIBLE);
		}
		// Method
		ST_Spinner_Screen_Transition_Flick_Setting.setVisibility(View.GONE);
		ST_EditText_Screen_Transition_Flick_Setting.setVisibility(View.VISIBLE);
		// Initial calendar
		ST_Spinner_Initial_Calendar_Setting.setVisibility(View.GONE);
		ST_EditText_Initial_Calendar_Setting.setVisibility(View.VISIBLE);
		// FirstDayOfWeek
		ST_Spinner_Start_Day_of_Week_Setting.setVisibility(View.GONE);
		ST_EditText_Start_Day_of_Week_Setting.setVisibility(View.VISIBLE);
		// FirstDayOfMonth
		ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.GONE);
		ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setVisibility(View.VISIBLE);
		// StartTime
		ST_Spinner_Start_Hour_of_Day_Setting.setVisibility(View.GONE);
		ST_EditText_Start_Hour_of_Day_Setting.setVisibility(View.VISIBLE);
		// Synchronized calendar
		ST_Spinner_Display_Sub_Calendar_Setting.setVisibility(View.GONE);
		ST_EditText_Display_Sub_Calendar_Setting.setVisibility(View.VISIBLE);
		// Synodical month
		ST_Spinner_Display_Synodic_Month_Setting.setVisibility(View.GONE);
		ST_EditText_Display_Synodic_Month_Setting.setVisibility(View.VISIBLE);
		// Lock the labels
		ST_TextView_Sunday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Monday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Tuesday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Wednesday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Thursday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Friday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Saturday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Holiday_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Now_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Band_Color_Set.setSoundEffectsEnabled(false);
		ST_TextView_Sunday_Color_Set.setClickable(false);
		ST_TextView_Monday_Color_Set.setClickable(false);
		ST_TextView_Tuesday_Color_Set.setClickable(false);
		ST_TextView_Wednesday_Color_Set.setClickable(false);
		ST_TextView_Thursday_Color_Set.setClickable(false);
		ST_TextView_Friday_Color_Set.setClickable(false);
		ST_TextView_Saturday_Color_Set.setClickable(false);
		ST_TextView_Holiday_Color_Set.setClickable(false);
		ST_TextView_Now_Color_Set.setClickable(false);
		ST_TextView_Band_Color_Set.setClickable(false);
		ST_TextView_Sunday_Color_Set.setFocusable(false);
		ST_TextView_Monday_Color_Set.setFocusable(false);
		ST_TextView_Tuesday_Color_Set.setFocusable(false);
		ST_TextView_Wednesday_Color_Set.setFocusable(false);
		ST_TextView_Thursday_Color_Set.setFocusable(false);
		ST_TextView_Friday_Color_Set.setFocusable(false);
		ST_TextView_Saturday_Color_Set.setFocusable(false);
		ST_TextView_Holiday_Color_Set.setFocusable(false);
		ST_TextView_Now_Color_Set.setFocusable(false);
		ST_TextView_Band_Color_Set.setFocusable(false);
		ST_TextView_Sunday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Monday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Tuesday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Wednesday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Thursday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Friday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Saturday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Holiday_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Now_Color_Set.setFocusableInTouchMode(false);
		ST_TextView_Band_Color_Set.setFocusableInTouchMode(false);
		// Maintenance confirmation mode
		ST_Spinner_Maintenance_Confirmation_Mode_Setting.setVisibility(View.GONE);
		ST_EditText_Maintenance_Confirmation_Mode_Setting.setVisibility(View.VISIBLE);
		// Temperature
		ST_Spinner_Default_Temperature_Unit_Setting.setVisibility(View.GONE);
		ST_EditText_Default_Temperature_Unit_Setting.setVisibility(View.VISIBLE);
		// Administrator authority
		ST_Spinner_Administrator_Authority_Setting.setVisibility(View.GONE);
		ST_EditText_Administrator_Authority_Setting.setVisibility(View.VISIBLE);
		// UMP consent mode
		ST_Spinner_UMP_Consent_Mode.setVisibility(View.GONE);
		ST_EditText_UMP_Consent_Mode_Setting.setVisibility(View.VISIBLE);

		ST_CommonButton_Execution_Button.setText(getResources().getString(R.string.btn_execution));
		int buttonState = Globals.buttonState;

		// These calls run after the confirmation-mode and UMP consent steps above, so the administrator
		// authority, UMP consent and consent status rows always end up hidden here. This holds even though
		// two of their read-only fields were made visible a few lines earlier.
		ST_TextView_Administrator_Authority_Column_Heading.setVisibility(View.GONE);
		ST_Spinner_Administrator_Authority_Setting.setVisibility(View.GONE);
		ST_EditText_Administrator_Authority_Setting.setVisibility(View.GONE);
		ST_TextView_UMP_Consent_Mode_Column_Heading.setVisibility(View.GONE);
		ST_Spinner_UMP_Consent_Mode.setVisibility(View.GONE);
		ST_EditText_UMP_Consent_Mode_Setting.setVisibility(View.GONE);
		ST_LinearLayout_UMP_Consent_Status_Set_Sub.setVisibility(View.GONE);

		// Stop a running animation before showing the message
		Animation animation = ST_TextView_Message.getAnimation();
		// getAnimation returns null when no animation is attached. Clearing it also keeps a
		// leftover animation from acting on the new message.
		if (animation != null) {
			animation.cancel();
			ST_TextView_Message.clearAnimation();
		}
		ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0040));
		ST_TextView_Message.setVisibility(View.VISIBLE);
		// The blue text marks this message as information rather than an error.
		ST_TextView_Message.setTextColor(Color.BLUE);
	}

	/**
	 * Shows the given setting values in the views of this screen.
	 *
	 * @param data the setting values, ignored when null
	 */
	private void applySettings(CalendarSettings data) {

		// Null data does nothing. No view is cleared or reset, so the screen keeps whatever the
		// previous call showed. Inside this block every getter that is used with equals or length
		// must return a non-null value, or the call throws part way through and leaves the views
		// half updated.
		if(data != null){

			ST_TextView_Hidden_From_Activity_Name.setText(data.getInfoText());
			// Converted to a String so the number appears as text. TextView.setText(int) would
			// take an int as a string resource id.
			ST_TextView_Hidden_From_Activity_Juliandate.setText(String.valueOf(data.getPrimaryNumber()));
			ST_TextView_Hidden_From_Activity_GridView_Position.setText(String.valueOf(data.getSecondaryNumber()));
			ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH.setText(data.getDescription());
			ST_Common_Title.setTitle(data.getViewName());

			// Message level: 1 = error, 2 = warning
			if(data.getMessageLevel() == 1){
				ST_TextView_Hidden_Message_Type.setText("Error");
			} else if(data.getMessageLevel() != 2){
				// Any level other than 1 or 2, including 0, clears the label.
				ST_TextView_Hidden_Message_Type.setText("");
			} else {
				ST_TextView_Hidden_Message_Type.setText("warning");
			}

			ST_TextView_Message.setText(data.getMessage());
			// getMessage() must not be null. An empty message removes the view from the layout
			// with GONE rather than leaving a blank line.
			if(data.getMessage().length() == 0){
				ST_TextView_Message.setVisibility(View.GONE);
			} else if(zc.C(ST_TextView_Hidden_Message_Type) > 0){
				// Reached only when the test on ST_TextView_Hidden_Message_Type passes. That test reads the label the
				// level block above has just rewritten for this call, so the two blocks must keep
				// this order. A non-empty message changes its visibility and animates only on this
				// branch.
				ST_TextView_Message.setVisibility(View.VISIBLE);
				AlphaAnimation animation = zc.e(ST_TextView_Message, Color.RED, 0.0F, 1.0F);
				// Each pass of the animation lasts 50 ms.
				animation.setDuration(50L);
				zc.m(animation, 20L, 2, -1);
				// Started only after its duration and further timing have been set on it.
				ST_TextView_Message.startAnimation(animation);
			}

			ST_EditText_User_Name.setText(data.getUserName());

			// The language is read once into this local, but every branch after the first calls
			// getLanguage() again, so the getter must return the same value each time. A null
			// language throws at the first equals.
			String language = data.getLanguage();
			int currentMode = CalendarUtils.currentMode;

			// Language
			if(language.equals("System")){
				// The label is taken from the same index as the spinner position, so the spinner
				// and language_itemname must list the languages in one order, eight in all. A
				// stored value outside the eight leaves both views unchanged.
				ST_Spinner_Language_Setting.setSelection(0);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[0]);
			} else if(data.getLanguage().equals("Japanese")){
				ST_Spinner_Language_Setting.setSelection(1);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[1]);
			} else if(data.getLanguage().equals("English")){
				ST_Spinner_Language_Setting.setSelection(2);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[2]);
			} else if(data.getLanguage().equals("French")){
				ST_Spinner_Language_Setting.setSelection(3);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[3]);
			} else if(data.getLanguage().equals("Deutsch")){
				ST_Spinner_Language_Setting.setSelection(4);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[4]);
			} else if(data.getLanguage().equals("Italian")){
				ST_Spinner_Language_Setting.setSelection(5);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[5]);
			} else if(data.getLanguage().equals("Spanish")){
				ST_Spinner_Language_Setting.setSelection(6);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[6]);
			} else if(data.getLanguage().equals("Portuguese")){
				ST_Spinner_Language_Setting.setSelection(7);
				ST_EditText_Language_Setting.setText(getResources().getStringArray(R.array.language_itemname)[7]);
			}

			// Locale
			if(data.getLocale().equals("System")){
				// Eleven stored values map to positions 0 to 10, with "Other countries and
				// regions" last, so locale_itemname needs at least 11 entries. Matching is exact
				// and case-sensitive: "us" matches nothing.
				ST_Spinner_Locale_Setting.setSelection(0);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[0]);
			} else if(data.getLocale().equals("Japan")){
				ST_Spinner_Locale_Setting.setSelection(1);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[1]);
			} else if(data.getLocale().equals("US")){
				ST_Spinner_Locale_Setting.setSelection(2);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[2]);
			} else if(data.getLocale().equals("Canada")){
				ST_Spinner_Locale_Setting.setSelection(3);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[3]);
			} else if(data.getLocale().equals("UK")){
				ST_Spinner_Locale_Setting.setSelection(4);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[4]);
			} else if(data.getLocale().equals("FR")){
				ST_Spinner_Locale_Setting.setSelection(5);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[5]);
			} else if(data.getLocale().equals("DE")){
				ST_Spinner_Locale_Setting.setSelection(6);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[6]);
			} else if(data.getLocale().equals("Italy")){
				ST_Spinner_Locale_Setting.setSelection(7);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[7]);
			} else if(data.getLocale().equals("Spain")){
				ST_Spinner_Locale_Setting.setSelection(8);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[8]);
			} else if(data.getLocale().equals("Portugal")){
				ST_Spinner_Locale_Setting.setSelection(9);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[9]);
			} else if(data.getLocale().equals("Other countries and regions")){
				ST_Spinner_Locale_Setting.setSelection(10);
				ST_EditText_Locale_Setting.setText(getResources().getStringArray(R.array.locale_itemname)[10]);
			}

			// Device calendar
			if(data.getDeviceCalendar().equals("1")){
				// Stored flags are inverted against position: "1" selects position 0 and "0"
				// selects position 1, the first and second entries of enable_disable_itemname. The
				// content description is cleared on both paths before the selection. Any other
				// stored value leaves the row unchanged.
				ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
				ST_Spinner_Use_Device_Calendar_Setting.setSelection(0);
				ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getDeviceCalendar().equals("0")){
				ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
				ST_Spinner_Use_Device_Calendar_Setting.setSelection(1);
				ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// Alarm notice, notification and alarm
			if(CalendarSettings.canScheduleAlarms(this)){

				// These three rows follow the device's current permissions, not values stored in
				// data. The notification and overlay permissions are consulted only once alarms
				// can be scheduled.
				ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription("");
				ST_Spinner_Use_Alarm_Notice_Setting.setSelection(0);
				ST_EditText_Use_Alarm_Notice_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);

				if(CalendarSettings.hasNotificationPermission(this)){
					ST_Spinner_Use_Notification_Setting.setContentDescription("");
					ST_Spinner_Use_Notification_Setting.setSelection(0);
					ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					ST_Spinner_Use_Notification_Setting.setContentDescription("");
					ST_Spinner_Use_Notification_Setting.setSelection(1);
					ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

				if(Build.VERSION.SDK_INT >= 29 ? Settings.canDrawOverlays(this) : true){
					// Below API 29 the overlay permission counts as granted without asking
					// Settings. From API 29 Settings.canDrawOverlays decides. That call exists
					// only from API 23, and the version test keeps every older device away from
					// it.
					ST_Spinner_Use_Alarm_Setting.setContentDescription("");
					ST_Spinner_Use_Alarm_Setting.setSelection(0);
					ST_EditText_Use_Alarm_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					ST_Spinner_Use_Alarm_Setting.setContentDescription("");
					ST_Spinner_Use_Alarm_Setting.setSelection(1);
					ST_EditText_Use_Alarm_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

			} else {

				// Without the alarm permission all three rows show position 1, whatever the
				// notification and overlay permissions are.
				ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription("");
				ST_Spinner_Use_Alarm_Notice_Setting.setSelection(1);
				ST_EditText_Use_Alarm_Notice_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				ST_Spinner_Use_Notification_Setting.setContentDescription("");
				ST_Spinner_Use_Notification_Setting.setSelection(1);
				ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				ST_Spinner_Use_Alarm_Setting.setContentDescription("");
				ST_Spinner_Use_Alarm_Setting.setSelection(1);
				ST_EditText_Use_Alarm_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);

			}

			// Screen transition by flick
			if(data.getScreenTransitionFlick().equals("1")){
				// "1" maps to position 0, "2" to 1, and "0" to the last position, 2. Zero is not
				// position 0 here.
				ST_Spinner_Screen_Transition_Flick_Setting.setSelection(0);
				ST_EditText_Screen_Transition_Flick_Setting.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[0]);
			} else if(data.getScreenTransitionFlick().equals("2")){
				ST_Spinner_Screen_Transition_Flick_Setting.setSelection(1);
				ST_EditText_Screen_Transition_Flick_Setting.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[1]);
			} else if(data.getScreenTransitionFlick().equals("0")){
				ST_Spinner_Screen_Transition_Flick_Setting.setSelection(2);
				ST_EditText_Screen_Transition_Flick_Setting.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[2]);
			}

			// Initial calendar
			if(data.getInitialCalendar().equals("Monthly")){
				// Names are matched exactly: Monthly 0, Weekly 1, Daily 2. Any other value leaves
				// the row unchanged.
				ST_Spinner_Initial_Calendar_Setting.setSelection(0);
				ST_EditText_Initial_Calendar_Setting.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[0]);
			} else if(data.getInitialCalendar().equals("Weekly")){
				ST_Spinner_Initial_Calendar_Setting.setSelection(1);
				ST_EditText_Initial_Calendar_Setting.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[1]);
			} else if(data.getInitialCalendar().equals("Daily")){
				ST_Spinner_Initial_Calendar_Setting.setSelection(2);
				ST_EditText_Initial_Calendar_Setting.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[2]);
			}

			// First day of week
			if(data.getDayOfWeek().equals("1")){
				// The position is the stored digit minus one: "1" is 0 and "7" is 6.
				// day_of_week_itemname needs at least 7 entries.
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(0);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[0]);
			} else if(data.getDayOfWeek().equals("2")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(1);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[1]);
			} else if(data.getDayOfWeek().equals("3")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(2);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[2]);
			} else if(data.getDayOfWeek().equals("4")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(3);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[3]);
			} else if(data.getDayOfWeek().equals("5")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(4);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[4]);
			} else if(data.getDayOfWeek().equals("6")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(5);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[5]);
			} else if(data.getDayOfWeek().equals("7")){
				ST_Spinner_Start_Day_of_Week_Setting.setSelection(6);
				ST_EditText_Start_Day_of_Week_Setting.setText(getResources().getStringArray(R.array.day_of_week_itemname)[6]);
			}

			// First day of monthly calendar
			if(data.getFirstDayOfMonthlyCalendar().equals("First")){
				// Only "First" and "Today" are recognised, at positions 0 and 1.
				ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setSelection(0);
				ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[0]);
			} else if(data.getFirstDayOfMonthlyCalendar().equals("Today")){
				ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setSelection(1);
				ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[1]);
			}

			// Start hour: spinner position
			if(data.getStartHour().equals("00")){
				// Hours must be two-digit, zero-padded strings from "00" to "23", and the position
				// equals the hour. For example "07" selects 7, while "7" matches nothing and
				// leaves the spinner unchanged. The label chain below repeats this mapping and
				// must change with it.
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(0);
			} else if(data.getStartHour().equals("01")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(1);
			} else if(data.getStartHour().equals("02")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(2);
			} else if(data.getStartHour().equals("03")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(3);
			} else if(data.getStartHour().equals("04")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(4);
			} else if(data.getStartHour().equals("05")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(5);
			} else if(data.getStartHour().equals("06")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(6);
			} else if(data.getStartHour().equals("07")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(7);
			} else if(data.getStartHour().equals("08")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(8);
			} else if(data.getStartHour().equals("09")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(9);
			} else if(data.getStartHour().equals("10")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(10);
			} else if(data.getStartHour().equals("11")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(11);
			} else if(data.getStartHour().equals("12")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(12);
			} else if(data.getStartHour().equals("13")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(13);
			} else if(data.getStartHour().equals("14")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(14);
			} else if(data.getStartHour().equals("15")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(15);
			} else if(data.getStartHour().equals("16")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(16);
			} else if(data.getStartHour().equals("17")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(17);
			} else if(data.getStartHour().equals("18")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(18);
			} else if(data.getStartHour().equals("19")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(19);
			} else if(data.getStartHour().equals("20")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(20);
			} else if(data.getStartHour().equals("21")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(21);
			} else if(data.getStartHour().equals("22")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(22);
			} else if(data.getStartHour().equals("23")){
				ST_Spinner_Start_Hour_of_Day_Setting.setSelection(23);
			}

			// Start hour: label
			if(data.getStartHour().equals("00")){
				// Same mapping as the spinner chain above: the label index equals the hour, so
				// hour_itemname needs at least 24 entries.
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[0]);
			} else if(data.getStartHour().equals("01")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[1]);
			} else if(data.getStartHour().equals("02")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[2]);
			} else if(data.getStartHour().equals("03")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[3]);
			} else if(data.getStartHour().equals("04")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[4]);
			} else if(data.getStartHour().equals("05")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[5]);
			} else if(data.getStartHour().equals("06")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[6]);
			} else if(data.getStartHour().equals("07")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[7]);
			} else if(data.getStartHour().equals("08")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[8]);
			} else if(data.getStartHour().equals("09")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[9]);
			} else if(data.getStartHour().equals("10")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[10]);
			} else if(data.getStartHour().equals("11")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[11]);
			} else if(data.getStartHour().equals("12")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[12]);
			} else if(data.getStartHour().equals("13")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[13]);
			} else if(data.getStartHour().equals("14")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[14]);
			} else if(data.getStartHour().equals("15")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[15]);
			} else if(data.getStartHour().equals("16")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[16]);
			} else if(data.getStartHour().equals("17")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[17]);
			} else if(data.getStartHour().equals("18")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[18]);
			} else if(data.getStartHour().equals("19")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[19]);
			} else if(data.getStartHour().equals("20")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[20]);
			} else if(data.getStartHour().equals("21")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[21]);
			} else if(data.getStartHour().equals("22")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[22]);
			} else if(data.getStartHour().equals("23")){
				ST_EditText_Start_Hour_of_Day_Setting.setText(getResources().getStringArray(R.array.hour_itemname)[23]);
			}

			// Sub calendar
			if(data.getSubCalendar().equals("1")){
				// "1" to "6" map to positions 0 to 5, and "0" goes to the last position, 6. The
				// position is the digit minus one except for zero. sub_calendar_itemname needs at
				// least 7 entries.
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(0);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[0]);
			} else if(data.getSubCalendar().equals("2")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(1);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[1]);
			} else if(data.getSubCalendar().equals("3")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(2);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[2]);
			} else if(data.getSubCalendar().equals("4")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(3);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[3]);
			} else if(data.getSubCalendar().equals("5")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(4);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[4]);
			} else if(data.getSubCalendar().equals("6")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(5);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[5]);
			} else if(data.getSubCalendar().equals("0")){
				ST_Spinner_Display_Sub_Calendar_Setting.setSelection(6);
				ST_EditText_Display_Sub_Calendar_Setting.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[6]);
			}

			// Synodic month
			if(data.getSynodicMonth().equals("1")){
				// "1" is position 0, "2" is 1 and "0" is 2, the same zero-last pattern as the
				// flick setting.
				ST_Spinner_Display_Synodic_Month_Setting.setSelection(0);
				ST_EditText_Display_Synodic_Month_Setting.setText(getResources().getStringArray(R.array.synodic_month_itemname)[0]);
			} else if(data.getSynodicMonth().equals("2")){
				ST_Spinner_Display_Synodic_Month_Setting.setSelection(1);
				ST_EditText_Display_Synodic_Month_Setting.setText(getResources().getStringArray(R.array.synodic_month_itemname)[1]);
			} else if(data.getSynodicMonth().equals("0")){
				ST_Spinner_Display_Synodic_Month_Setting.setSelection(2);
				ST_EditText_Display_Synodic_Month_Setting.setText(getResources().getStringArray(R.array.synodic_month_itemname)[2]);
			}

			// Raw stored keys go to the key views before any matching. They are written even when
			// a key matches none of the label branches below.
			ST_TextView_Hidden_Sunday_Color_Set_Code.setText(data.getColorSet1());
			ST_TextView_Hidden_Monday_Color_Set_Code.setText(data.getColorSet2());
			ST_TextView_Hidden_Tuesday_Color_Set_Code.setText(data.getColorSet3());
			ST_TextView_Hidden_Wednesday_Color_Set_Code.setText(data.getColorSet4());
			ST_TextView_Hidden_Thursday_Color_Set_Code.setText(data.getColorSet5());
			ST_TextView_Hidden_Friday_Color_Set_Code.setText(data.getColorSet6());
			ST_TextView_Hidden_Saturday_Color_Set_Code.setText(data.getColorSet7());
			ST_TextView_Hidden_Holiday_Color_Set_Code.setText(data.getColorSet8());
			ST_TextView_Hidden_Now_Color_Set_Code.setText(data.getColorSet9());
			ST_TextView_Hidden_Band_Color_Set_Code.setText(data.getBandColorSet());

			// Color set 1
			if(data.getColorSet1().equals("ColorSetWhites")){
				// Key to position: Whites 0, Blues 1, Reds 2, Yellows 3, Greens 4, None 5. None
				// reuses the white background and black text, so the two differ only in the label,
				// and Yellows also gets black text. An unknown key leaves the label's text,
				// background and color as they were. The same mapping repeats for sets 2 to 9, and
				// all nine must be changed together.
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet1().equals("ColorSetBlues")){
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet1().equals("ColorSetReds")){
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet1().equals("ColorSetYellows")){
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet1().equals("ColorSetGreens")){
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				// API 22 and below read the color with Resources.getColor(int), which is
				// deprecated from API 23. Later levels go through ColorResolver instead.
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Sunday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Sunday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet1().equals("ColorSetNone")){
				ST_TextView_Sunday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Sunday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 2
			if(data.getColorSet2().equals("ColorSetWhites")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet2().equals("ColorSetBlues")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet2().equals("ColorSetReds")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet2().equals("ColorSetYellows")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet2().equals("ColorSetGreens")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Monday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Monday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet2().equals("ColorSetNone")){
				ST_TextView_Monday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 3
			if(data.getColorSet3().equals("ColorSetWhites")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet3().equals("ColorSetBlues")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet3().equals("ColorSetReds")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet3().equals("ColorSetYellows")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet3().equals("ColorSetGreens")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Tuesday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Tuesday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet3().equals("ColorSetNone")){
				ST_TextView_Tuesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 4
			if(data.getColorSet4().equals("ColorSetWhites")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet4().equals("ColorSetBlues")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet4().equals("ColorSetReds")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet4().equals("ColorSetYellows")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet4().equals("ColorSetGreens")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Wednesday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Wednesday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet4().equals("ColorSetNone")){
				ST_TextView_Wednesday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 5
			if(data.getColorSet5().equals("ColorSetWhites")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet5().equals("ColorSetBlues")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet5().equals("ColorSetReds")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet5().equals("ColorSetYellows")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet5().equals("ColorSetGreens")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Thursday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Thursday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet5().equals("ColorSetNone")){
				ST_TextView_Thursday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 6
			if(data.getColorSet6().equals("ColorSetWhites")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet6().equals("ColorSetBlues")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet6().equals("ColorSetReds")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet6().equals("ColorSetYellows")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet6().equals("ColorSetGreens")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Friday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Friday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet6().equals("ColorSetNone")){
				ST_TextView_Friday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 7
			if(data.getColorSet7().equals("ColorSetWhites")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet7().equals("ColorSetBlues")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet7().equals("ColorSetReds")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet7().equals("ColorSetYellows")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet7().equals("ColorSetGreens")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Saturday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Saturday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet7().equals("ColorSetNone")){
				ST_TextView_Saturday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Saturday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 8
			if(data.getColorSet8().equals("ColorSetWhites")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet8().equals("ColorSetBlues")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet8().equals("ColorSetReds")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet8().equals("ColorSetYellows")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet8().equals("ColorSetGreens")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Holiday_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Holiday_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet8().equals("ColorSetNone")){
				ST_TextView_Holiday_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Holiday_Color_Set.setTextColor(Color.BLACK);
			}

			// Color set 9
			if(data.getColorSet9().equals("ColorSetWhites")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet9().equals("ColorSetBlues")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLUE);
			} else if(data.getColorSet9().equals("ColorSetReds")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.RED);
			} else if(data.getColorSet9().equals("ColorSetYellows")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			} else if(data.getColorSet9().equals("ColorSetGreens")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					ST_TextView_Now_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					ST_TextView_Now_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet9().equals("ColorSetNone")){
				ST_TextView_Now_Color_Set.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);
			}

			// Band color
			if(data.getBandColorSet().equals("ColorSetReds")){
				// Band keys use their own order and are not the color set order. ColorSetReds is
				// position 0 here but position 2 in color_set_itemname, and several keys such as
				// ColorSetGrays or ColorSetViolets occur only here. Twelve keys map to positions 0
				// to 11, so band_color_set_itemname needs at least 12 entries. An unknown key
				// leaves text, background and color unchanged.
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
				ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
			} else if(data.getBandColorSet().equals("ColorSetDarkYellows")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
				// "> 22" means API 23 and up. This is the same split as the "<= 22" checks in the
				// color set blocks, with the branches in the other order.
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getBandColorSet().equals("ColorSetYellows")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getBandColorSet().equals("ColorSetDarkGreens")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getBandColorSet().equals("ColorSetGreens")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getBandColorSet().equals("ColorSetLightBlues")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getBandColorSet().equals("ColorSetBlues")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getBandColorSet().equals("ColorSetViolets")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getBandColorSet().equals("ColorSetPurples")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getBandColorSet().equals("ColorSetPinks")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					ST_TextView_Band_Color_Set.setTextColor(ColorResolver.getCrimson(this));
				} else {
					ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.crimson));
				}
			} else if(data.getBandColorSet().equals("ColorSetLightGrays")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
				ST_TextView_Band_Color_Set.setTextColor(Color.WHITE);
			} else if(data.getBandColorSet().equals("ColorSetGrays")){
				ST_TextView_Band_Color_Set.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
				ST_TextView_Band_Color_Set.setTextColor(Color.BLACK);
			}

			// Confirmation mode
			if(data.getConfirmationMode().equals("Unconfirmable")){
				// Matched against literal strings. The same "Confirmable" literal is compared with
				// the stored preference further down.
				ST_Spinner_Maintenance_Confirmation_Mode_Setting.setSelection(0);
				ST_EditText_Maintenance_Confirmation_Mode_Setting.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[0]);
			} else if(data.getConfirmationMode().equals("Confirmable")){
				ST_Spinner_Maintenance_Confirmation_Mode_Setting.setSelection(1);
				ST_EditText_Maintenance_Confirmation_Mode_Setting.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[1]);
			}

			// Temperature unit
			if(data.getTemperatureUnit().equals("\u00b0C")){
				// Stored units include the degree sign, so a bare "C" or "F" matches nothing and
				// leaves the row unchanged.
				ST_Spinner_Default_Temperature_Unit_Setting.setSelection(0);
				ST_EditText_Default_Temperature_Unit_Setting.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[0]);
			} else if(data.getTemperatureUnit().equals("\u00b0F")){
				ST_Spinner_Default_Temperature_Unit_Setting.setSelection(1);
				ST_EditText_Default_Temperature_Unit_Setting.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[1]);
			}

			// Administrator authority
			if(data.getAdministratorAuthority().equals("1")){
				// Same inverted mapping as the device calendar: "1" is position 0 and "0" is
				// position 1. Any other value leaves both views as they were.
				ST_Spinner_Administrator_Authority_Setting.setSelection(0);
				ST_EditText_Administrator_Authority_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getAdministratorAuthority().equals("0")){
				ST_Spinner_Administrator_Authority_Setting.setSelection(1);
				ST_EditText_Administrator_Authority_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// UMP consent mode
			if(data.getUmpConsentType().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0])){
				// The stored type is compared with entries of setting_ump_consent_type_itemvalue,
				// not with literals, while the label comes from dialog_ump_consent_mode_list. Both
				// arrays are read at the same index and must stay parallel. Only their first two
				// entries are recognised, and any other value leaves the row unchanged.
				ST_Spinner_UMP_Consent_Mode.setSelection(0);
				ST_EditText_UMP_Consent_Mode_Setting.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[0]);
			} else if(data.getUmpConsentType().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[1])){
				ST_Spinner_UMP_Consent_Mode.setSelection(1);
				ST_EditText_UMP_Consent_Mode_Setting.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[1]);
			}

			updateLayoutForMode();

			// The confirmation mode here comes from the stored preference under
			// setting_maintenance_confirmation_mode_key, not from data.getConfirmationMode(). The
			// spinner set above and this branch therefore follow separate sources. The preference
			// value must not be null, since equals is called on it, and the same lookup repeats
			// twice below.
			if(data.isConfirmationPending() && CalendarUtils.getPreferenceValue(getResources()
					.getString(R.string.setting_maintenance_confirmation_mode_key))
					.equals("Confirmable")){

				confirmMode();

			} else {

				// This path always clears the status line.
				ST_TextView_Hidden_ConfirmMode.setText("");

				if(CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable")){
					// Any stored mode other than "Confirmable", including an unknown value, gets
					// the execution caption.
					ST_CommonButton_Execution_Button.setText(getResources().getString(R.string.confirmation));
				} else {
					ST_CommonButton_Execution_Button.setText(getResources().getString(R.string.btn_execution));
				}

				// The default hint appears only when this call left ST_TextView_Message empty and
				// ViewFlags.isSet reports false for R.string.view and this view name. The text is
				// read back from the view, so the check sees the message set earlier in this same
				// call.
				if(ST_TextView_Message.getText().length() == 0 && !ViewFlags.isSet(this, R.string.view, data.getViewName())){

					// An animation started on this view by an earlier call may still be attached.
					// It is cancelled before the hint text replaces the message.
					Animation animation = ST_TextView_Message.getAnimation();
					if(animation != null){
						animation.cancel();
					}

					// The hint follows the same stored mode as the button caption above, so
					// caption and hint always agree.
					if(CalendarUtils.getPreferenceValue(getResources()
							.getString(R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")){
						ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0030));
					} else {
						ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0050));
					}
					// Needed because an empty message above set the view to GONE, and the hint
					// would otherwise stay hidden.
					ST_TextView_Message.setVisibility(View.VISIBLE);
					ST_TextView_Message.setTextColor(Color.BLUE);

				}

			}

		}

	}

	public final void returnCalendarResult() {
		// The start date text fills both the first and third arguments, matching the order used in
		// onCalendarSelected.
		final CalendarResult bundle = new CalendarResult(zc.c(ST_TextView_Hidden_From_Activity_Juliandate),
				zc.c(ST_TextView_Hidden_From_Activity_GridView_Position),
				zc.c(ST_TextView_Hidden_From_Activity_Juliandate),
				this.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH.getText().toString(), false);

		final Intent returnIntent = new Intent();
		returnIntent.putExtra(this.getResources().getString(R.string.interface_common_calendar), bundle);
		// The bundle is attached even though the result code is RESULT_CANCELED. A caller must
		// read the extra whatever the code is.
		this.setResult(RESULT_CANCELED, returnIntent);
		this.finish();
}

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	switch(requestCode) {
	        case 103:
	        	// The overlay permission is only re-read here after the system settings screen
	        	// started with request code 103 returns. The code ignores resultCode because that
	        	// screen does not report the grant.
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if(Settings.canDrawOverlays(this)) {
		        		// Below API 23 this case falls through to the shared super call at the
		        		// end; on 23 and later it returns so super is not called twice.
		        		this.ST_Spinner_Use_Alarm_Setting.setContentDescription(" ");
		        		this.ST_Spinner_Use_Alarm_Setting.setSelection(0);

		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
		        	}
		        	else {
		        		this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
		        		this.ST_Spinner_Use_Alarm_Setting.setSelection(1);

		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
		        	}
		            // This indexes enable_disable_itemname by spinner position, so that array must
		            // hold the enabled label at 0 and the disabled label at 1.
		            this.ST_EditText_Use_Alarm_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Alarm_Setting.getSelectedItemPosition()]);
	            	return;
	        	}
				break;
        	case 104:
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		        	AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		            // This checks the exact-alarm grant after the settings screen from request
		            // code 104 returns. Notification and overlay settings are only offered while
		            // this grant holds.
		            if (alarmManager.canScheduleExactAlarms()) {
		            	this.ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription(" ");
		            	this.ST_Spinner_Use_Alarm_Notice_Setting.setSelection(0);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "1");
		            	// The notification and alarm columns are made visible only on a grant.
		            	// They are not hidden again on denial; there they are just set to
		            	// disabled.
		            	findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
		            	this.ST_Spinner_Use_Notification_Setting.setVisibility(View.VISIBLE);
		            	if (CalendarSettings.hasNotificationPermission(this)) {
			            	this.ST_Spinner_Use_Notification_Setting.setContentDescription(" ");
			            	this.ST_Spinner_Use_Notification_Setting.setSelection(0);
			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "1");
		            	}
		            	else {
		            		this.ST_Spinner_Use_Notification_Setting.setContentDescription("");
		            		this.ST_Spinner_Use_Notification_Setting.setSelection(1);

			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");
		            	}
		            	this.ST_EditText_Use_Notification_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
			        	findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			        	this.ST_Spinner_Use_Alarm_Setting.setVisibility(View.VISIBLE);
			        	// This branch already requires API 31, so the overlay check here always
			        	// runs and the fallback below is never reached.
			        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			            	if (Settings.canDrawOverlays(this)) {
			            		this.ST_Spinner_Use_Alarm_Setting.setContentDescription(" ");
			            		this.ST_Spinner_Use_Alarm_Setting.setSelection(0);
			            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
			            	}
			            	else {
			            		this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
			            		this.ST_Spinner_Use_Alarm_Setting.setSelection(1);
			            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
			            	}
			            }
			            else {
			            	// 対象外
			            	this.ST_Spinner_Use_Alarm_Setting.setContentDescription(" ");
			            	this.ST_Spinner_Use_Alarm_Setting.setSelection(0);

			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
			            }
			            this.ST_EditText_Use_Alarm_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Alarm_Setting.getSelectedItemPosition()]);
		        	}
		        	else {
	            		this.ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription("");
	            		this.ST_Spinner_Use_Alarm_Notice_Setting.setSelection(1);
	            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "0");

	            		this.ST_Spinner_Use_Notification_Setting.setContentDescription("");
	            		this.ST_Spinner_Use_Notification_Setting.setSelection(1);
	            		this.ST_EditText_Use_Notification_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");

	            		this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
	            		this.ST_Spinner_Use_Alarm_Setting.setSelection(1);
	            		this.ST_EditText_Use_Alarm_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
        			}

	            	// This runs for both outcomes, so the alarm notice label always matches the
	            	// spinner set above.
	            	this.ST_EditText_Use_Alarm_Notice_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Alarm_Notice_Setting.getSelectedItemPosition()]);
            		return;
        		}
                break;
        	default:
        		super.onActivityResult(requestCode, resultCode, data);
        		return;
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final AdBannerController getEventHelper() {
		return this.adBanner;
	}

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        	final ArrayList<EditText> fields = new ArrayList<>();
        	fields.add(ST_EditText_User_Name);
        	// A result of -1 means DateUtil has consumed the key. A result from 0 to fields.size()
        	// - 1 picks one of the listed fields. Any other value goes to the default dispatch.
        	final int result = DateUtil.handleBackKey(event, this, this, LOCAL_TAG, this.ST_TextView_Hidden_ConfirmMode, fields);

			if (result == -1) {
            	return true;
        	}

            if (result >= 0 && result < fields.size()) {
                // The input dialog opens only when the status is not the confirmation text and the
                // title command reads edit. The key is consumed in either case.
                if (!InputValidator.matchesSettingString(SettingActivity.this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString())
                        && InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText())) {
                    final CalendarDialogs dialogEvent = new CalendarDialogs();
                    dialogEvent.setTarget(this);

					// The match is by object identity with ST_EditText_User_Name. The dialog is pre-filled
					// with the current name.
					if (fields.get(result).equals(ST_EditText_User_Name)) {
						dialogEvent.showInputDialog(12, 1, this , getResources().getString(R.string.dialog_input_user_name_title), getResources().getString(R.string.user_name_setting), this.ST_EditText_User_Name.getText().toString());
					}
				}
                return true;
            }
		return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onAlarmToggle(final boolean isChecked) {
		// Only API 31 and later have a per-app exact-alarm grant. The outcome comes back through
		// onActivityResult with request code 104.
		if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Ask the user to allow exact alarms
            final Uri packageName = Uri.parse("package:" + this.getPackageName());
            final Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageName);
            startActivityForResult(intent, 104);
        }
        else {
                this.ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription("");
                this.ST_Spinner_Use_Alarm_Notice_Setting.setSelection(1);
            	this.ST_EditText_Use_Alarm_Notice_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);

                this.ST_Spinner_Use_Notification_Setting.setContentDescription("");
                this.ST_Spinner_Use_Notification_Setting.setSelection(1);
				this.ST_EditText_Use_Notification_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");

                this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
                this.ST_Spinner_Use_Alarm_Setting.setSelection(1);
            	this.ST_EditText_Use_Alarm_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
        		CalendarDialogs calendarDialog = new CalendarDialogs();
        		calendarDialog.setAlarmTarget(this);
				calendarDialog.showAlarmNoneAuthorityDialog(this);
        }
	}

	@Override
    public final void onOverlayToggle(final boolean isChecked) {
		// Overlay permission is a settings-screen grant from API 23. The outcome returns through
		// onActivityResult with request code 103.
		if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Ask the user to allow drawing over other apps
            final Uri packageName = Uri.parse("package:" + this.getPackageName());
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageName), 103);
        }
        else {
            this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
            this.ST_Spinner_Use_Alarm_Setting.setSelection(1);
            this.ST_EditText_Use_Alarm_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Alarm_Setting.getSelectedItemPosition()]);
    		CalendarDialogs calendarDialog = new CalendarDialogs();
    		calendarDialog.setOverlayTarget(this);
			calendarDialog.showOverlayNoneAuthorityDialog(this);
        }
	}

	/**
	 * No action is needed for this callback.
	 */
	@Override
	public final void refresh(){
	}

	@Override
    public final void onToggle(final boolean isChecked) {
        if (isChecked) {
        	// This asks for device calendar access. The arguments 102 and 2 are passed unchanged
        	// to DateUtil.
        	DateUtil.requestPermissions(this, 102, 2);
        }
        else {
        	// Turning the switch off shows disabled at once. The stored device calendar key is
        	// written as "0" in dismiss().
        	this.ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
        	this.ST_Spinner_Use_Device_Calendar_Setting.setSelection(1);
        	this.ST_EditText_Use_Device_Calendar_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);

    		CalendarDialogs calendarDialog = new CalendarDialogs();
    		calendarDialog.setDeviceCalendarTarget(this);
        	calendarDialog.showGcalNoneAuthorityDialog(this);
        }
	}
	@Override
	public final void refresh2() {
		// Saves the alarm reminder key as "0". Nothing else changes in the UI here.
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "0");
	}

	public final void onCalendarSelected(CalendarSettings calendarSettings) {
		// The progress dialog is closed before finishing so it does not outlive the activity. A
		// null helper is allowed.
		if (pdh != null) pdh.dismiss();

		this.applyNoteTexts();

		// Widgets are refreshed before the result is returned, so they reflect the new calendar
		// even if the caller does nothing.
		DailyWidgetProvider.updateAllWidgets(this);

		// The type code fills both the first and third arguments. The sub type fills the second.
		CalendarResult bundle = new CalendarResult(calendarSettings.getTypeCode(), calendarSettings.getSubType(), calendarSettings.getTypeCode(), calendarSettings.getLabel(), false);
		Intent resultIntent = new Intent();
		resultIntent.putExtra(getResources().getString(R.string.interface_common_calendar), bundle);
		// The result goes out as RESULT_OK under the interface_common_calendar key, then the
		// activity closes.
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}

	@Override
	public final void onNotificationPermissionResult(boolean isGranted) {
        // Below API 33 the code treats the notification setting as unavailable and disables it,
        // the same as a refusal.
        if (!isGranted|| (Build.VERSION.SDK_INT < 33)) {
        	ST_Spinner_Use_Notification_Setting.setContentDescription("");
        	ST_Spinner_Use_Notification_Setting.setSelection(1);
        	ST_EditText_Use_Notification_Setting.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
    		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");
        	new CalendarDialogs().showNotificationNoAuthorityDialog(this);
        }
        else {
        	// This only runs on API 33 and later after the earlier step was granted. It asks again
        	// through DateUtil with request code 105.
        	DateUtil.requestPermissions(this, 105, 3);
		}
	}

	@Override
	public final void onColorSetSelected(int seq, String selectedClassName, String selectedColorSetValue) {
		TextView colorSetCodeView = null;
		TextView colorSetValueView = null;

		// Hidden view holds the colour set code, the visible one shows its label
        if (seq == 1) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Sunday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Sunday_Color_Set);
        }
        else if (seq == 2) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Monday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Monday_Color_Set);
        }
        else if (seq == 3) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Tuesday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Tuesday_Color_Set);
        }
        else if (seq == 4) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Wednesday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Wednesday_Color_Set);
        }
        else if (seq == 5) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Thursday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Thursday_Color_Set);
        }
        else if (seq == 6) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Friday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Friday_Color_Set);
        }
        else if (seq == 7) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Saturday_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Saturday_Color_Set);
        }
        else if (seq == 8) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Holiday_Color_Set_Code);
			colorSetValueView = findViewById(R.id.ST_TextView_Holiday_Color_Set);
		}
        else if (seq == 9) {
        	colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Now_Color_Set_Code);
        	colorSetValueView = findViewById(R.id.ST_TextView_Now_Color_Set);
        }
        else if (seq == 10) {
        	// バンド色
    		colorSetCodeView = findViewById(R.id.ST_TextView_Hidden_Band_Color_Set_Code);
    		colorSetValueView = findViewById(R.id.ST_TextView_Band_Color_Set);
		}

        if (colorSetCodeView != null) {
			colorSetCodeView.setText(selectedClassName);
		}

        if (colorSetValueView != null) {
			colorSetValueView.setText(selectedColorSetValue);
		}

        // The text colour is picked for contrast with the chosen background drawable. For example,
        // ColorSetGrays on the band gets white text and ColorSetLightGrays gets black.
        int colorSetValue;
        // The band accepts a different set of class names from the day cells. A name shared by
        // both, such as ColorSetBlues, gets a different background in each.
        if (seq == 10) {
        	// Band colour style
        	int colorMode = CalendarUtils.colorMode;
            if (selectedClassName.equals("ColorSetLightGrays")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
            	colorSetValue = Color.BLACK;
            }
            else if (selectedClassName.equals("ColorSetGrays")) {
				colorSetValueView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
            	colorSetValue = Color.WHITE;
            }
            else if (selectedClassName.equals("ColorSetDarkYellows")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
            	// From API 23 the colour is resolved through TextUtility. Earlier levels read the
            	// resource directly with Resources.getColor(int).
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveOrangeRedForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.orangered);
            	}
            }
            else if (selectedClassName.equals("ColorSetYellows")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveOrangeRedForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.orangered);
            	}
            }
            else if (selectedClassName.equals("ColorSetReds")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
            	colorSetValue = Color.WHITE;
            }
            else if (selectedClassName.equals("ColorSetPinks")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
            	if (Build.VERSION.SDK_INT <= 22) {
                	colorSetValue = this.getResources().getColor(R.color.crimson);
            	}
            	else {
                	colorSetValue = TextUtility.resolveCrimsonForSetting(this);
            	}
            }
            else if (selectedClassName.equals("ColorSetPurples")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveDarkVioletForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.darkviolet);
            	}
            }
            else if (selectedClassName.equals("ColorSetViolets")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveDarkVioletForSetting(this);
            	}
            	else {
            		colorSetValue = this.getResources().getColor(R.color.darkviolet);
            	}
            }
            else if (selectedClassName.equals("ColorSetLightBlues")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveMediumBlueForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.mediumblue);
            	}
            }
            else if (selectedClassName.equals("ColorSetBlues")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
            	if (Build.VERSION.SDK_INT > 22) {
                	colorSetValue = TextUtility.resolveMediumBlueForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.mediumblue);
            	}
            }
            else if (selectedClassName.equals("ColorSetDarkGreens")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
            	if (Build.VERSION.SDK_INT <= 22) {
                	colorSetValue = this.getResources().getColor(R.color.darkgreen);
            	}
            	else {
                	colorSetValue = TextUtility.resolveDarkGreenForSetting(this);
            	}
            }
            else if (selectedClassName.equals("ColorSetGreens")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
            	if (Build.VERSION.SDK_INT <= 22) {
                	colorSetValue = this.getResources().getColor(R.color.darkgreen);
            	}
            	else {
                	colorSetValue = TextUtility.resolveDarkGreenForSetting(this);
            	}
            }
            else {
            	// For an unknown class name the code and label are already stored, but the
            	// background and text colour keep their previous values.
            	return;
            }
        }
        else {
        	int colorMode = CalendarUtils.colorMode;
        	if (selectedClassName.equals("ColorSetWhites")) {
				colorSetValueView.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
            	colorSetValue = Color.BLACK;
            }
            else if (selectedClassName.equals("ColorSetBlues")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);

            	colorSetValue = Color.BLUE;
            }
            else if (selectedClassName.equals("ColorSetReds")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);

            	colorSetValue = Color.RED;
            }
            else if (selectedClassName.equals("ColorSetYellows")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);

            	colorSetValue = Color.BLACK;
            }
            else if (selectedClassName.equals("ColorSetGreens")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);

            	if (Build.VERSION.SDK_INT <= 22) {
                	colorSetValue = this.getResources().getColor(R.color.darkgreen);
            	}
            	else {
                	colorSetValue = TextUtility.resolveDarkGreenForSetting(this);
            	}
            }
            else if (selectedClassName.equals("ColorSetNone")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);

            	colorSetValue = Color.BLACK;
            }
            else {
            	return;
            }
        }

		// This is only reached when a known class name has set both the background and
		// colorSetValue.
		colorSetValueView.setTextColor(colorSetValue);
    }

	@Override
	public final void dismiss() {
		// Stores the device calendar setting as disabled. This pairs with the UI change made in
		// onToggle.
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_device_calendar_authority_key), "0");
	}
	@Override
	public final void reset() {
		// Stores the overlay setting as disabled. This pairs with the UI change made in
		// onOverlayToggle.
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
	}

    @Override
    public final void updateIndex(final int year) {}

    /**
     * Handles every click on the screen by comparing the view id. Each press triggers exactly one
     * branch, and unknown ids do nothing beyond the first call.
     */
    @Override
    public final void onClick(final View v) {
        // This runs first for every click, whatever view was pressed.
        applyNoteTexts();
        if (v.getId() == R.id.ST_CommonButton_Edit_Button) {

            TextView pTitleText = this.ST_TextView_Hidden_From_Activity_Name;
            String pTitle = pTitleText.getText().toString();
            TextView pStartDateText = this.ST_TextView_Hidden_From_Activity_Juliandate;
            int pStartDate = zc.c(pStartDateText);
            TextView pEndDateText = this.ST_TextView_Hidden_From_Activity_GridView_Position;
            int pEndDate = zc.c(pEndDateText);
            TextView pCalendar = this.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH;
            String pCalendarTitle = pCalendar.getText().toString();
            String pCommandText = getResources().getString(R.string.edit);

            // The command text here is the same edit string that the name dialog and color pickers
            // compare against the title bar.
            final CalendarSettings settings = new CalendarSettings(pTitle, pStartDate, pEndDate, pCalendarTitle, pCommandText);
            applySettings(settings);

        } else if (v.getId() == R.id.ST_CommonButton_Default_Setting_Button) {

            // The cast requires the application object to be a Globals. Any other application
            // class throws ClassCastException here.
            boolean flag = ((Globals) getApplicationContext()).getFlag();

            // Defaults are applied only when the global flag is false and the selected value is -1
            // or -9. In every other case the installation notes are shown instead and nothing is
            // reset.
            if (!flag && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {

                // Each default sets a spinner position and the text from the same index of its
                // name array. Both numbers must change together, or the text no longer matches the
                // selection.
                this.ST_Spinner_Language_Setting.setSelection(0);
                String[] languageItems = getResources().getStringArray(R.array.language_itemname);
                String pleaseSelect = languageItems[0];
                this.ST_EditText_Language_Setting.setText(pleaseSelect);

                this.ST_Spinner_Locale_Setting.setSelection(0);
                String[] localeItems = getResources().getStringArray(R.array.locale_itemname);
                String pleaseSelect1 = localeItems[0];
                this.ST_EditText_Locale_Setting.setText(pleaseSelect1);

                this.ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
                this.ST_Spinner_Use_Device_Calendar_Setting.setSelection(0);
                String[] enableDisableItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String enabled = enableDisableItems[0];
                this.ST_EditText_Use_Device_Calendar_Setting.setText(enabled);

                this.ST_Spinner_Use_Alarm_Notice_Setting.setContentDescription("");
                this.ST_Spinner_Use_Alarm_Notice_Setting.setSelection(0);
                this.ST_Spinner_Use_Notification_Setting.setContentDescription("");
                this.ST_Spinner_Use_Notification_Setting.setSelection(0);
                this.ST_Spinner_Use_Alarm_Setting.setContentDescription("");
                this.ST_Spinner_Use_Alarm_Setting.setSelection(0);

                // Unlike most rows, flick and initial calendar default to index 2, start hour to
                // 8, sub calendar to 6, and administrator authority to 1.
                this.ST_Spinner_Screen_Transition_Flick_Setting.setSelection(2);
                String[] flickItems = getResources().getStringArray(R.array.screen_transition_flick_itemname);
                String flickEnabled = flickItems[2];
                this.ST_EditText_Screen_Transition_Flick_Setting.setText(flickEnabled);

                this.ST_Spinner_Initial_Calendar_Setting.setSelection(2);
                String[] initialCalendarItems = getResources().getStringArray(R.array.initial_calendar_itemname);
                String initialCalEnabled = initialCalendarItems[2];
                this.ST_EditText_Initial_Calendar_Setting.setText(initialCalEnabled);

                this.ST_Spinner_Start_Day_of_Week_Setting.setSelection(0);
                String[] dayOfWeekItems = getResources().getStringArray(R.array.day_of_week_itemname);
                String dayOfWeekDefault = dayOfWeekItems[0];
                this.ST_EditText_Start_Day_of_Week_Setting.setText(dayOfWeekDefault);

                this.ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.setSelection(0);
                String[] firstDayItems = getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname);
                String firstDayDefault = firstDayItems[0];
                this.ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setText(firstDayDefault);

                this.ST_Spinner_Start_Hour_of_Day_Setting.setSelection(8);
                String[] hourItems = getResources().getStringArray(R.array.hour_itemname);
                String hourDefault = hourItems[8];
                this.ST_EditText_Start_Hour_of_Day_Setting.setText(hourDefault);

                this.ST_Spinner_Display_Sub_Calendar_Setting.setSelection(6);
                String[] subCalItems = getResources().getStringArray(R.array.sub_calendar_itemname);
                String subCalDefault = subCalItems[6];
                this.ST_EditText_Display_Sub_Calendar_Setting.setText(subCalDefault);

                this.ST_Spinner_Display_Synodic_Month_Setting.setSelection(0);
                String[] synodicItems = getResources().getStringArray(R.array.synodic_month_itemname);
                String synodicDefault = synodicItems[0];
                this.ST_EditText_Display_Synodic_Month_Setting.setText(synodicDefault);

                // The value array and color_set_itemname are parallel. The same index picks the
                // key and the shown name for a row, and the drawable and text color are set to
                // match it.
                String[] colorSetItems = getResources().getStringArray(R.array.setting_color_set_itemvalue);
                String sunInKey = colorSetItems[2];
                this.ST_TextView_Hidden_Sunday_Color_Set_Code.setText(sunInKey);
                String[] colorSetNameItems = getResources().getStringArray(R.array.color_set_itemname);
                String sunInLabel = colorSetNameItems[2];
                this.ST_TextView_Sunday_Color_Set.setText(sunInLabel);
                this.ST_TextView_Sunday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
                this.ST_TextView_Sunday_Color_Set.setTextColor(Color.RED);

                String monInKey = colorSetItems[0];
                this.ST_TextView_Hidden_Monday_Color_Set_Code.setText(monInKey);
                String monInLabel = colorSetNameItems[0];
                this.ST_TextView_Monday_Color_Set.setText(monInLabel);
                this.ST_TextView_Monday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Monday_Color_Set.setTextColor(Color.BLACK);

                String tueInKey = colorSetItems[0];
                this.ST_TextView_Hidden_Tuesday_Color_Set_Code.setText(tueInKey);
                String tueInLabel = colorSetNameItems[0];
                // Rows three to five show their names in ST_TextView_Tuesday_Color_Set, ST_TextView_Wednesday_Color_Set and
                // ST_TextView_Thursday_Color_Set, while the keys go to ST_TextView_Hidden_Tuesday_Color_Set_Code to ST_TextView_Hidden_Thursday_Color_Set_Code.
                this.ST_TextView_Tuesday_Color_Set.setText(tueInLabel);
                this.ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);

                String wedInKey = colorSetItems[0];
                this.ST_TextView_Hidden_Wednesday_Color_Set_Code.setText(wedInKey);
                String wedInLabel = colorSetNameItems[0];
                this.ST_TextView_Wednesday_Color_Set.setText(wedInLabel);
                this.ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);

                String thuInKey = colorSetItems[0];
                this.ST_TextView_Hidden_Thursday_Color_Set_Code.setText(thuInKey);
                String thuInLabel = colorSetNameItems[0];
                this.ST_TextView_Thursday_Color_Set.setText(thuInLabel);
                this.ST_TextView_Thursday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Thursday_Color_Set.setTextColor(Color.BLACK);

                String friInKey = colorSetItems[0];
                this.ST_TextView_Hidden_Friday_Color_Set_Code.setText(friInKey);
                String friInLabel = colorSetNameItems[0];
                this.ST_TextView_Friday_Color_Set.setText(friInLabel);
                this.ST_TextView_Friday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Friday_Color_Set.setTextColor(Color.BLACK);

                // ST_TextView_Hidden_Saturday_Color_Set_Code holds the seventh row's key and ST_TextView_Saturday_Color_Set its name. The same order
                // is used when saving instance state, between ST_TextView_Hidden_Friday_Color_Set_Code and ST_TextView_Hidden_Holiday_Color_Set_Code.
                String[] alarmInfoColorItems = getResources().getStringArray(R.array.setting_color_set_itemvalue);
                String alarmInfoBlue = alarmInfoColorItems[1];
                this.ST_TextView_Hidden_Saturday_Color_Set_Code.setText(alarmInfoBlue);
                String alarmInfoBlueLabel = colorSetNameItems[1];
                this.ST_TextView_Saturday_Color_Set.setText(alarmInfoBlueLabel);
                this.ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
                this.ST_TextView_Saturday_Color_Set.setTextColor(Color.BLUE);

                String holidayInKey = colorSetItems[2];
                this.ST_TextView_Hidden_Holiday_Color_Set_Code.setText(holidayInKey);
                String holidayInLabel = colorSetNameItems[2];
                this.ST_TextView_Holiday_Color_Set.setText(holidayInLabel);
                this.ST_TextView_Holiday_Color_Set.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
                this.ST_TextView_Holiday_Color_Set.setTextColor(Color.RED);

                String nowInKey = colorSetItems[3];
                this.ST_TextView_Hidden_Now_Color_Set_Code.setText(nowInKey);
                String nowInLabel = colorSetNameItems[3];
                this.ST_TextView_Now_Color_Set.setText(nowInLabel);
                this.ST_TextView_Now_Color_Set.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
                this.ST_TextView_Now_Color_Set.setTextColor(Color.BLACK);

                String bandInKey = colorSetItems[4];
                this.ST_TextView_Hidden_Band_Color_Set_Code.setText(bandInKey);
                // The band key comes from the shared value array at index 4, but its name comes
                // from band_color_set_itemname at the same index.
                String bandInLabel = getResources().getStringArray(R.array.band_color_set_itemname)[4];
                this.ST_TextView_Band_Color_Set.setText(bandInLabel);
                this.ST_TextView_Band_Color_Set.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                // API 22 and below use Resources.getColor(int), which is deprecated from API 23
                // on. Newer versions get the color from the resolver instead.
                if (Build.VERSION.SDK_INT <= 22) {
                    this.ST_TextView_Band_Color_Set.setTextColor(getResources().getColor(R.color.darkgreen));
                } else {
                    TextView bandInTextView = this.ST_TextView_Band_Color_Set;
                    int bandInColor = ThemeColorResolver.resolveDarkGreenForSetting(this);
                    bandInTextView.setTextColor(bandInColor);
                }

                this.ST_Spinner_Maintenance_Confirmation_Mode_Setting.setSelection(0);
                String[] confirmationItems = getResources().getStringArray(R.array.confirmation_mode_itemname);
                String confirmationDefault = confirmationItems[0];
                this.ST_EditText_Maintenance_Confirmation_Mode_Setting.setText(confirmationDefault);

                this.ST_Spinner_Default_Temperature_Unit_Setting.setSelection(0);
                String[] temperatureItems = getResources().getStringArray(R.array.temperature_unit_itemname);
                String temperatureDefault = temperatureItems[0];
                this.ST_EditText_Default_Temperature_Unit_Setting.setText(temperatureDefault);

                this.ST_Spinner_Administrator_Authority_Setting.setSelection(1);
                String administratorItems = getResources().getStringArray(R.array.enable_disable_itemname)[1];
                this.ST_EditText_Administrator_Authority_Setting.setText(administratorItems);

                // Consent
                String consent = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_ump_consent_type_key));
                // Only an exact match with the first consent value selects position 0. Any other
                // stored value selects position 1.
                if (consent.equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0])) {
                    this.ST_Spinner_UMP_Consent_Mode.setSelection(0);
                    this.ST_EditText_UMP_Consent_Mode_Setting.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[0]);
                } else {
                    this.ST_Spinner_UMP_Consent_Mode.setSelection(1);
                    this.ST_EditText_UMP_Consent_Mode_Setting.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[1]);
                }

            } else {
                // Show installation notes
                String propertySetting = getResources().getStringArray(R.array.sql_installation_notes)[1];
                // The notes join entries 1, 2 and 4 of the array, each on its own line.
                String propertyResult = propertySetting
                    + CalendarUtils.getLineSeparator()
                    + getResources().getStringArray(R.array.sql_installation_notes)[2]
                    + CalendarUtils.getLineSeparator()
                    + getResources().getStringArray(R.array.sql_installation_notes)[4];

                Toast toast = Toast.makeText(this, propertyResult, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (v.getId() == R.id.ST_EditText_User_Name) {

            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            // The name dialog and every color picker open only when the status is not the
            // confirmation string and the title bar command equals the edit string. Otherwise a
            // tap does nothing.
            if (!maintenanceProcess && maintenanceFlag) {

                final CalendarDialogs userNameBuilder = new CalendarDialogs();
                userNameBuilder.setInputListener(this);

                int resourceId = R.string.dialog_input_user_name_title;
                String dialogTitle = getResources().getString(resourceId);
                String pName = getResources().getString(R.string.user_name_setting);
                String userName = this.ST_EditText_User_Name.getText().toString();
                userNameBuilder.showInputDialog(12, 1, this, dialogTitle, pName, userName);

            }

        } else if (v.getId() == R.id.ST_TextView_Sunday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                // The first argument numbers the row: Sunday 1, Monday 2, through Saturday 7, then
                // Holiday 8, Now 9 and Band 10. Only Band passes 1 as the second argument; the
                // others pass 0.
                final ColorSetPicker picker = new ColorSetPicker(1, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Monday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(2, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }

        } else if (v.getId() == R.id.ST_TextView_Tuesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(3, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Wednesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(4, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Thursday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(5, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Friday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(6, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Saturday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(7, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Holiday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(8, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Now_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(9, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Band_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.ST_TextView_Hidden_ConfirmMode.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.ST_Common_Title.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(10, 1, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }

        }// Reset UMP/Consent Status
        else if (v.getId() == R.id.ST_CommonButton_UMP_Consent_Status_Reset) {
            // Unlike the pickers, the consent reset runs in any status or edit mode.
            new ConsentHelper().resetConsent();
            new MessageDialog(this, this);
        } else if (v.getId() == R.id.ST_CommonButton_Execution_Button) {

            // Hide Keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, so the keyboard is hidden only when the manager
            // exists.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            final ScrollView scrollBar = findViewById(R.id.ST_ScrollView_ParentView);
            int navigateOrientation = 5;
            Runnable paddingHandler = new ScrollToBottomRunnable(scrollBar, navigateOrientation);
            // post queues the scroll on the UI thread, so it runs after this click handler
            // returns.
            scrollBar.post(paddingHandler);

            String showStatus = this.ST_TextView_Hidden_ConfirmMode.getText().toString();
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, showStatus);
            // While the status text equals the confirmation string, validation is skipped and the
            // save below runs at once. This is the second Execution press, which commits what the
            // first press confirmed.
            if (!maintenanceProcess) {

                this.ST_TextView_Hidden_Message_Type.setText("");
                this.ST_TextView_Message.setText("");
                this.ST_TextView_Message.setVisibility(View.GONE);

                // Default user name when empty
                int nEditCnt = zc.b(this.ST_EditText_User_Name);
                // The default name is filled in before the length check, so the check at the next
                // step measures the default rather than an empty field.
                if (nEditCnt == 0) {
                    String pUserName = getResources().getString(R.string.setting_application_default_user);
                    this.ST_EditText_User_Name.setText(pUserName);
                }

                int errorFlg = 0;
                String pErrMsg = "";

                int maxCount = 30;
                int nameCnt = zc.b(this.ST_EditText_User_Name);
                // Only a count strictly above 30 is an error. A name of exactly 30 passes, and
                // this is the only check that raises errorFlg.
                if (nameCnt > maxCount) {
                    String pError = "Error";
                    this.ST_TextView_Hidden_Message_Type.setText(pError);
                    errorFlg += 1;
                    // replaceAll treats "%1" as a regular expression, which here matches the
                    // literal text. With maxCount 30, "up to %1" becomes "up to 30".
                    pErrMsg += getResources().getString(R.string.ST_ERROR_0010).replaceAll("%1", String.valueOf(maxCount));
                }

                // Each spinner position is used directly as an index into its name array. A
                // spinner must have a selection, and its adapter must list items in the same order
                // as the array, or the index fails or shows the wrong name.
                int languageIndex = this.ST_Spinner_Language_Setting.getSelectedItemPosition();
                String[] languageItems = getResources().getStringArray(R.array.language_itemname);
                String languageResult = languageItems[languageIndex];
                this.ST_EditText_Language_Setting.setText(languageResult);

                int localeIndex = this.ST_Spinner_Locale_Setting.getSelectedItemPosition();
                String[] localeItems = getResources().getStringArray(R.array.locale_itemname);
                String localeResult = localeItems[localeIndex];
                this.ST_EditText_Locale_Setting.setText(localeResult);

                int deviceCalendarIndex = this.ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition();
                String[] displayItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String enableDisableResult = displayItems[deviceCalendarIndex];
                this.ST_EditText_Use_Device_Calendar_Setting.setText(enableDisableResult);

                int alarmNoticeIndex = this.ST_Spinner_Use_Alarm_Notice_Setting.getSelectedItemPosition();
                String[] alarmNoticeItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String alarmNoticeText = alarmNoticeItems[alarmNoticeIndex];
                this.ST_EditText_Use_Alarm_Notice_Setting.setText(alarmNoticeText);

                int notificationIndex = this.ST_Spinner_Use_Notification_Setting.getSelectedItemPosition();
                String[] notificationItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String notificationText = notificationItems[notificationIndex];
                this.ST_EditText_Use_Notification_Setting.setText(notificationText);

                int alarmIndex = this.ST_Spinner_Use_Alarm_Setting.getSelectedItemPosition();
                String[] alarmDisplayItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String alarmDisplayText = alarmDisplayItems[alarmIndex];
                this.ST_EditText_Use_Alarm_Setting.setText(alarmDisplayText);

                int flickIndex = this.ST_Spinner_Screen_Transition_Flick_Setting.getSelectedItemPosition();
                String[] flickItems = getResources().getStringArray(R.array.screen_transition_flick_itemname);
                String flickResult = flickItems[flickIndex];
                this.ST_EditText_Screen_Transition_Flick_Setting.setText(flickResult);

                int initialCalendarIndex = this.ST_Spinner_Initial_Calendar_Setting.getSelectedItemPosition();
                String[] initialCalendarDisplay = getResources().getStringArray(R.array.initial_calendar_itemname);
                String initialCalendarResult = initialCalendarDisplay[initialCalendarIndex];
                this.ST_EditText_Initial_Calendar_Setting.setText(initialCalendarResult);

                int dayOfWeekIndex = this.ST_Spinner_Start_Day_of_Week_Setting.getSelectedItemPosition();
                String[] dayOfWeekDisplay = getResources().getStringArray(R.array.day_of_week_itemname);
                String dayOfWeekResult = dayOfWeekDisplay[dayOfWeekIndex];
                this.ST_EditText_Start_Day_of_Week_Setting.setText(dayOfWeekResult);

                int startWeekIndex = this.ST_Spinner_Start_Day_of_Monthly_Calendar_Setting.getSelectedItemPosition();
                String[] startWeekDisplay = getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname);
                String startWeekResult = startWeekDisplay[startWeekIndex];
                this.ST_EditText_Start_Day_of_Monthly_Calendar_Setting.setText(startWeekResult);

                int startHourIndex = this.ST_Spinner_Start_Hour_of_Day_Setting.getSelectedItemPosition();
                String[] startHourDisplay = getResources().getStringArray(R.array.hour_itemname);
                String startHourResult = startHourDisplay[startHourIndex];
                this.ST_EditText_Start_Hour_of_Day_Setting.setText(startHourResult);

                int subCalendarIndex = this.ST_Spinner_Display_Sub_Calendar_Setting.getSelectedItemPosition();
                String[] subCalendarDisplay = getResources().getStringArray(R.array.sub_calendar_itemname);
                String subCalendarResult = subCalendarDisplay[subCalendarIndex];
                this.ST_EditText_Display_Sub_Calendar_Setting.setText(subCalendarResult);

                int synodicMonthIndex = this.ST_Spinner_Display_Synodic_Month_Setting.getSelectedItemPosition();
                String[] synodicMonthDisplay = getResources().getStringArray(R.array.synodic_month_itemname);
                String synodicMonthResult = synodicMonthDisplay[synodicMonthIndex];
                this.ST_EditText_Display_Synodic_Month_Setting.setText(synodicMonthResult);

                int confirmationModeIndex = this.ST_Spinner_Maintenance_Confirmation_Mode_Setting.getSelectedItemPosition();
                String[] confirmationModeDisplay = getResources().getStringArray(R.array.confirmation_mode_itemname);
                String confirmationModeResult = confirmationModeDisplay[confirmationModeIndex];
                this.ST_EditText_Maintenance_Confirmation_Mode_Setting.setText(confirmationModeResult);

                int temperatureUnitIndex = this.ST_Spinner_Default_Temperature_Unit_Setting.getSelectedItemPosition();
                String[] temperatureUnitDisplay = getResources().getStringArray(R.array.temperature_unit_itemname);
                String temperatureUnitResult = temperatureUnitDisplay[temperatureUnitIndex];
                this.ST_EditText_Default_Temperature_Unit_Setting.setText(temperatureUnitResult);

                int administratorIndex = this.ST_Spinner_Administrator_Authority_Setting.getSelectedItemPosition();
                String[] administratorDisplay = getResources().getStringArray(R.array.enable_disable_itemname);
                String administratorResult = administratorDisplay[administratorIndex];
                this.ST_EditText_Administrator_Authority_Setting.setText(administratorResult);

                int consentModeIndex = this.ST_Spinner_UMP_Consent_Mode.getSelectedItemPosition();
                String[] consentModeDisplay = getResources().getStringArray(R.array.dialog_ump_consent_mode_list);
                String consentModeResult = consentModeDisplay[consentModeIndex];
                this.ST_EditText_UMP_Consent_Mode_Setting.setText(consentModeResult);

                // Error Message Initialization
                this.ST_TextView_Message.setText("");

                // Animation Destruction
                Animation animation = this.ST_TextView_Message.getAnimation();
                // A blink left over from an earlier failed press is stopped before this run
                // decides whether to start a new one. Otherwise it would keep blinking after the
                // input became valid.
                if (animation != null) {
                    animation.cancel();
                    this.ST_TextView_Message.clearAnimation();
                }

                if (errorFlg > 0) {

                    String preferenceValue = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
                    StringBuilder messageContent = StringBuilders.of(pErrMsg);
                    messageContent.append(CalendarUtils.getLineSeparator());
                    // The same preference is read again below to choose between confirming and
                    // saving. The "Confirmable" literal must match in both places.
                    if (preferenceValue.equals("Confirmable")) {
                        messageContent.append(getResources().getString(R.string.CM_INFO_0030));
                    } else {
                        messageContent.append(getResources().getString(R.string.CM_INFO_0050));
                    }

                    this.ST_TextView_Message.setText(messageContent.toString());
                    this.ST_TextView_Message.setVisibility(View.VISIBLE);
                    int pMsgColor = Color.RED;
                    float pStartAlpha = 0.0f;
                    float pEndAlpha = 1.0f;
                    AlphaAnimation alphaAnimation = zc.e(this.ST_TextView_Message, pMsgColor, pStartAlpha, pEndAlpha);
                    long durationMillis = 50L;
                    alphaAnimation.setDuration(durationMillis);
                    // 2 and -1 equal Animation.REVERSE and Animation.INFINITE.
                    int pReverse = 2;
                    int pInfinity = -1;
                    zc.m(alphaAnimation, 20L, pReverse, pInfinity);
                    this.ST_TextView_Message.startAnimation(alphaAnimation);
                }

                // Any counted error stops the handler before the confirmation check and the save.
                // The error text and blinking message stay on screen.
                if (errorFlg >= 1) {
                    return;
                }

                String confirmType = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
                if (confirmType.equals("Confirmable")) {
                    confirmMode();
                    // Returning here defers the save. The confirmation screen is shown instead,
                    // and the save only happens when Execution is pressed again with the status in
                    // confirmation.
                    return;
                }

            }
            saveSettings();
        }
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        // The framework state is saved first. The screen's own state is then added as one
        // parcelable.
        super.onSaveInstanceState(outState);
        applyNoteTexts();
        // The current title bar command text is stored, so a restore keeps whatever mode was
        // active, not only edit.
        CalendarSettings settings = new CalendarSettings(this.ST_TextView_Hidden_From_Activity_Name.getText().toString(), zc.c(this.ST_TextView_Hidden_From_Activity_Juliandate), zc.c(this.ST_TextView_Hidden_From_Activity_GridView_Position), this.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH.getText().toString(), this.ST_Common_Title.getCommandText());
        settings.updateFromViews(
                ST_TextView_Hidden_ConfirmMode, ST_TextView_Hidden_Message_Type, ST_Common_Title.getCommandView(), ST_TextView_Message, ST_EditText_User_Name,
                ST_Spinner_Language_Setting, ST_Spinner_Locale_Setting, ST_Spinner_Use_Device_Calendar_Setting, ST_Spinner_Use_Alarm_Setting, ST_Spinner_Use_Alarm_Notice_Setting, ST_Spinner_Use_Notification_Setting,
                ST_Spinner_Screen_Transition_Flick_Setting, ST_Spinner_Initial_Calendar_Setting, ST_Spinner_Start_Day_of_Week_Setting, ST_Spinner_Start_Day_of_Monthly_Calendar_Setting, ST_Spinner_Start_Hour_of_Day_Setting,
                ST_Spinner_Display_Sub_Calendar_Setting, ST_Spinner_Display_Synodic_Month_Setting,
                ST_TextView_Hidden_Sunday_Color_Set_Code, ST_TextView_Hidden_Monday_Color_Set_Code, ST_TextView_Hidden_Tuesday_Color_Set_Code, ST_TextView_Hidden_Wednesday_Color_Set_Code, ST_TextView_Hidden_Thursday_Color_Set_Code, ST_TextView_Hidden_Friday_Color_Set_Code, ST_TextView_Hidden_Saturday_Color_Set_Code, ST_TextView_Hidden_Holiday_Color_Set_Code, ST_TextView_Hidden_Now_Color_Set_Code,
                ST_TextView_Hidden_Band_Color_Set_Code, ST_Spinner_Maintenance_Confirmation_Mode_Setting, ST_Spinner_Default_Temperature_Unit_Setting, ST_Spinner_Administrator_Authority_Setting, ST_Spinner_UMP_Consent_Mode
        );
        // The restore side must read the parcelable with this same string key.
        outState.putParcelable(getResources().getString(R.string.interface_settings), settings);
    }
    

    /**
     * Puts the screen back into confirmation mode: it clears the hidden mode text, relabels the
     * execution button and relays out. The info message is shown only when the title command is
     * not the view command.
     */
    public final void refleshConfirmationMode(){
        ST_TextView_Hidden_ConfirmMode.setText("");
        ST_CommonButton_Execution_Button.setButtonText(getResources().getString(R.string.confirmation));
        updateLayoutForMode();

        // The title must already be set up by initCommandTitle in applyNoteTexts, or
        // getCommandText has nothing to compare.
        if(!TextHelper.matchesSettingString(this, R.string.view, ST_Common_Title.getCommandText())){
            ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0030));
            ST_TextView_Message.setVisibility(View.VISIBLE);
            ST_TextView_Message.setTextColor(Color.BLUE);
        }
    }
    
    @Override
    public final void onSelect(int p1, String p2) {
        // p2 must not be null, because length() is called on it. An empty name clears the field.
        ST_EditText_User_Name.setText(p2.length() > 0 ? p2 : "");
    }
    
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Views are not looked up here. The returned settings are kept and applied in onResume
        // once the view fields exist.
        calendarSettings = (CalendarSettings)CalendarUtil.initScreen(savedInstanceState, this, this, "Setting", R.layout.activity_setting);
    }

    @Override
    public final void onDestroy() {
        // Null check because the banner is only created in onResume, which may not have run before
        // destruction.
        if(adBanner != null)adBanner.handleLifecycle(this, 3);
        super.onDestroy();
    }

    @Override
    public final void onItemSelected(AdapterView p1, View p2, int p3, long p4) {
        int id = p1.getId();
        // The first event after the selection was set by code only marks the spinner as ready
        if(id == R.id.ST_Spinner_Use_Device_Calendar_Setting){//デバイスカレンダー使用権限設定
            Spinner s = (Spinner)p1;
            // Empty content description means the spinner is not armed yet. Any other value, even
            // " ", means it is armed.
            if(!s.getContentDescription().toString().equals("")){
                // Only a move to position 0 (the entry stored as "1" after a grant) can open the
                // permission dialog. A move to position 1 is only recorded.
                if(s.getSelectedItemPosition() == 0){
                    if(DateUtil.shouldUseDeviceCalendar(1)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setGcalAuthorityListener(this);
                        cd.showGcalAuthorityDialog(this, false);
                    }

                }
            }else{
                // Arming here makes the next selection count as a user choice.
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Alarm_Notice_Setting){//アラーム通知表示使用権限設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    // The true argument is passed to the check. The dialog opens only when the
                    // check returns true, so a setting that is already allowed opens nothing.
                    if(CalendarSettings.isAlarmReminderEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setAlarmAuthorityListener(this);
                        cd.showAlarmAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Notification_Setting){//ノティフィケーション表示使用権限設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    if(CalendarSettings.isNoticeReminderEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setNotificationAuthorityListener(this);
                        cd.showNotificationAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Alarm_Setting){//オーバーレイ表示設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    if(CalendarSettings.isOverlayWindowEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setOverlayAuthorityListener(this);
                        cd.showOverlayAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView p1) {
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Runs after super.onPause, with the progress helper and banner that may still be null if
        // onResume never ran.
        CalendarUtil.releaseScreen(this, pdh, adBanner);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // 要求したパーミッションと結果が配列で返ってくるので、
        // ここで許可状態を確認したり、要求を拒否されたときの処理を記述する
        if(DateUtil.isAllZero(grantResults)) {
            // Only request codes 102 and 105 are handled. Any other code leaves spinners and
            // preferences unchanged.
            switch(requestCode) {
                case 102:{//Gcal
                        // Arming before setSelection(0) makes the event it raises count as a user
                        // choice. The permission is now granted, so the check in onItemSelected is
                        // expected not to reopen the dialog.
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription(" ");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(0);
                        // The field mirrors the spinner label. Spinner position 0 pairs with the
                        // stored "1" and position 1 with the stored "0", so
                        // enable_disable_itemname must list its entries in that order.
                        ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_device_calendar_authority_key), "1");//パーミッション設定をプリファレンスに保持
                    }break;
                case 105:{//notification用
                        ST_Spinner_Use_Notification_Setting.setContentDescription(" ");
                        ST_Spinner_Use_Notification_Setting.setSelection(0);
                        ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_notice_reminder_authority_key), "1");//パーミッション設定をプリファレンスに保持
                    }break;
            }
        }else{
            switch(requestCode) {
                case 102:{//Gcal
                        // Clearing the description makes the event raised by setSelection(1) only
                        // re-arm the spinner, so the denial does not reopen the permission dialog.
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(1);
                        ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);
                        // The denial is stored as "0" under the same key used for a grant, so the
                        // preference always matches the spinner after a result arrives.
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_device_calendar_authority_key), "0");//パーミッション設定をプリファレンスに保持
                    }break;
                case 105:{//notification用
                        // Same disarm-then-reset order as the calendar case. The notification
                        // spinner must not reopen its dialog on the code-driven change.
                        ST_Spinner_Use_Notification_Setting.setContentDescription("");
                        ST_Spinner_Use_Notification_Setting.setSelection(1);
                        ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_notice_reminder_authority_key), "0");//パーミッション設定をプリファレンスに保持
                    }break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Must run first. It looks up every view field, and the applySettings and
        // setOnClickListener calls below would hit null fields without it.
        applyNoteTexts();
        
        // Settings from onCreate are applied only once. Clearing the field stops later resumes
        // from overwriting what the user has changed since.
        CalendarSettings pendingState = calendarSettings;
        if(pendingState != null){
            applySettings(pendingState);
            calendarSettings = null;
        }

        // Listeners are set again on every resume because applyNoteTexts fetches the views again
        // each time.
        ST_CommonButton_Edit_Button.setOnClickListener(this);
        ST_CommonButton_Default_Setting_Button.setOnClickListener(this);
        ST_EditText_User_Name.setOnClickListener(this);
        ST_TextView_Sunday_Color_Set.setOnClickListener(this);
        ST_TextView_Monday_Color_Set.setOnClickListener(this);
        ST_TextView_Tuesday_Color_Set.setOnClickListener(this);
        ST_TextView_Wednesday_Color_Set.setOnClickListener(this);
        ST_TextView_Thursday_Color_Set.setOnClickListener(this);
        ST_TextView_Friday_Color_Set.setOnClickListener(this);
        ST_TextView_Saturday_Color_Set.setOnClickListener(this);
        ST_TextView_Holiday_Color_Set.setOnClickListener(this);
        ST_TextView_Now_Color_Set.setOnClickListener(this);
        ST_TextView_Band_Color_Set.setOnClickListener(this);
        ST_CommonButton_Execution_Button.setOnClickListener(this);
        // The four permission spinners share onItemSelected, which tells them apart by view id.
        ST_Spinner_Use_Device_Calendar_Setting.setOnItemSelectedListener(this);//デバイスカレンダー使用権限設定
        ST_Spinner_Use_Alarm_Notice_Setting.setOnItemSelectedListener(this);//アラーム通知表示使用権限設定
        ST_Spinner_Use_Notification_Setting.setOnItemSelectedListener(this);//ノティフィケーション表示使用権限設定
        ST_Spinner_Use_Alarm_Setting.setOnItemSelectedListener(this);//オーバーレイ表示設定
        ST_CommonButton_UMP_Consent_Status_Reset.setOnClickListener(this);

        // adBanner is never null here, because applyNoteTexts creates it when missing.
        adBanner.handleLifecycle(this, 1);
    }

    /**
     * Applies the language change, fills the red note texts, and looks up all view fields and the
     * banner. onResume depends on it for every view reference.
     */
    public final void applyNoteTexts() {
        // Runs before any string is read, so the notes below are fetched in the chosen language.
        CalendarUtils.applyLanguageChange(this);

        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setText("※" +
                getResources().getStringArray(R.array.locale_notes)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.locale_notes)[1]);
        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setText("※" +
                getResources().getStringArray(R.array.flick_notes)[0]);
        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes)).setText("※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes2)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes2)[1]);
        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes2)).setText("※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[1] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[2] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[3]);
        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes2)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        // && binds tighter than ||, so the flag alone shows the notes. Otherwise getSelected must
        // be neither -1 nor -9. sql_installation_notes needs at least six entries, and they are
        // shown in the order 1, 2, 5, 4.
        if(((Globals) getApplication()).getFlag() || ((Globals) getApplication()).getSelected() != -1 && ((Globals) getApplication()).getSelected() != -9){
            this.findViewById(R.id.ST_TextView_Language_Notes).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.ST_TextView_Language_Notes)).setText("※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[1] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[2] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[5] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[4]);
            ((TextView)this.findViewById(R.id.ST_TextView_Language_Notes)).setTextColor(
                    Build.VERSION.SDK_INT > 22 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            // GONE rather than INVISIBLE, so the hidden notes take no space in the layout.
            this.findViewById(R.id.ST_TextView_Language_Notes).setVisibility(View.GONE);
        }

        // The device calendar notes are shown only on API 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setText(getResources().getString(R.string.gcalendar_notes));
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setTextColor(
                    Build.VERSION.SDK_INT > 22 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
        }

        // These lookups repeat on every resume, so the fields always point at the views of the
        // current layout.
        ST_TextView_Hidden_From_Activity_Name = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Name);
        ST_TextView_Hidden_From_Activity_Juliandate = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Juliandate);
        ST_TextView_Hidden_From_Activity_GridView_Position = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_GridView_Position);
        ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        ST_TextView_Hidden_Sunday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Sunday_Color_Set_Code);
        ST_TextView_Hidden_Monday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Monday_Color_Set_Code);
        ST_TextView_Hidden_Tuesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Tuesday_Color_Set_Code);
        ST_TextView_Hidden_Wednesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Wednesday_Color_Set_Code);
        ST_TextView_Hidden_Thursday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Thursday_Color_Set_Code);
        ST_TextView_Hidden_Friday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Friday_Color_Set_Code);
        ST_TextView_Hidden_Saturday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Saturday_Color_Set_Code);
        ST_TextView_Hidden_Holiday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Holiday_Color_Set_Code);
        ST_TextView_Hidden_Now_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Now_Color_Set_Code);
        ST_TextView_Hidden_Band_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Band_Color_Set_Code);
        ST_TextView_Hidden_ConfirmMode = (TextView)this.findViewById(R.id.ST_TextView_Hidden_ConfirmMode);
        ST_TextView_Hidden_Message_Type = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Message_Type);

        // initCommandTitle is called right after the lookup, before anything reads the command
        // text from the title.
        ST_Common_Title = (CommonTitle)this.findViewById(R.id.ST_Common_Title);
        ST_Common_Title.initCommandTitle(this);
        ST_CommonButton_Edit_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Edit_Button);
        ST_CommonButton_Default_Setting_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Default_Setting_Button);
        ST_TextView_Message = (TextView)this.findViewById(R.id.ST_TextView_Message);
        ST_EditText_User_Name = (EditText)this.findViewById(R.id.ST_EditText_User_Name);
        ST_Spinner_Language_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Language_Setting);
        ST_EditText_Language_Setting = (EditText)this.findViewById(R.id.ST_EditText_Language_Setting);
        ST_Spinner_Locale_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Locale_Setting);
        ST_EditText_Locale_Setting = (EditText)this.findViewById(R.id.ST_EditText_Locale_Setting);
        ST_Spinner_Use_Device_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Device_Calendar_Setting);
        ST_EditText_Use_Device_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Device_Calendar_Setting);
        ST_Spinner_Use_Alarm_Notice_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Notice_Setting);
        ST_EditText_Use_Alarm_Notice_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Notice_Setting);
        ST_Spinner_Use_Notification_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Notification_Setting);
        ST_EditText_Use_Notification_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Notification_Setting);
        ST_Spinner_Use_Alarm_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Setting);
        ST_EditText_Use_Alarm_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Setting);
        ST_Spinner_Screen_Transition_Flick_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Screen_Transition_Flick_Setting);
        ST_EditText_Screen_Transition_Flick_Setting = (EditText)this.findViewById(R.id.ST_EditText_Screen_Transition_Flick_Setting);
        ST_Spinner_Initial_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Initial_Calendar_Setting);
        ST_EditText_Initial_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Initial_Calendar_Setting);
        ST_Spinner_Start_Day_of_Week_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Week_Setting);
        ST_EditText_Start_Day_of_Week_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Week_Setting);
        ST_Spinner_Start_Day_of_Monthly_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Monthly_Calendar_Setting);
        ST_EditText_Start_Day_of_Monthly_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Monthly_Calendar_Setting);
        ST_Spinner_Start_Hour_of_Day_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Hour_of_Day_Setting);
        ST_EditText_Start_Hour_of_Day_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Hour_of_Day_Setting);
        ST_Spinner_Display_Sub_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Sub_Calendar_Setting);
        ST_EditText_Display_Sub_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Sub_Calendar_Setting);
        ST_Spinner_Display_Synodic_Month_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Synodic_Month_Setting);
        ST_EditText_Display_Synodic_Month_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Synodic_Month_Setting);
        ST_TextView_Sunday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Sunday_Color_Set);           
        ST_TextView_Monday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Monday_Color_Set);           
        ST_TextView_Tuesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Tuesday_Color_Set);          
        ST_TextView_Wednesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Wednesday_Color_Set);        
        ST_TextView_Thursday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Thursday_Color_Set);         
        ST_TextView_Friday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Friday_Color_Set);           
        ST_TextView_Saturday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Saturday_Color_Set);         
        ST_TextView_Holiday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Holiday_Color_Set);          
        ST_TextView_Now_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Now_Color_Set);              
        ST_TextView_Band_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Band_Color_Set);             
        ST_Spinner_Maintenance_Confirmation_Mode_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Maintenance_Confirmation_Mode_Setting);
        ST_EditText_Maintenance_Confirmation_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_Maintenance_Confirmation_Mode_Setting);
        ST_Spinner_Default_Temperature_Unit_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Default_Temperature_Unit_Setting);
        ST_EditText_Default_Temperature_Unit_Setting = (EditText)this.findViewById(R.id.ST_EditText_Default_Temperature_Unit_Setting);

        ST_TextView_Administrator_Authority_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_Administrator_Authority_Column_Heading);
        ST_Spinner_Administrator_Authority_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Administrator_Authority_Setting);
        ST_EditText_Administrator_Authority_Setting = (EditText)this.findViewById(R.id.ST_EditText_Administrator_Authority_Setting);

        // UMP同意モード
        ST_TextView_UMP_Consent_Mode_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_UMP_Consent_Mode_Column_Heading);
        ST_Spinner_UMP_Consent_Mode = (Spinner)this.findViewById(R.id.ST_Spinner_UMP_Consent_Mode);
        ST_EditText_UMP_Consent_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_UMP_Consent_Mode_Setting);
        ST_LinearLayout_UMP_Consent_Status_Set_Sub = (LinearLayout)this.findViewById(R.id.ST_LinearLayout_UMP_Consent_Status_Set_Sub);
        ST_CommonButton_UMP_Consent_Status_Reset = (CommonButton)this.findViewById(R.id.ST_CommonButton_UMP_Consent_Status_Reset);

        ST_CommonButton_Execution_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Execution_Button);

        // Created only once, so the banner and its state last across pause and resume. The phone
        // and tablet containers and the dummy spacers are all passed in.
        if(adBanner == null)adBanner = new AdBannerController((LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Phone), (LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Tablet), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Phone), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Tablet));
    }
}
