/*
 * Shows the app's settings, with each option as a spinner for editing and a read-only text field
 * for viewing, then validates and saves the choices. onCreate keeps the settings returned by
 * CalendarUtil.initScreen. onResume calls applyNoteTexts, which looks up every view and points the
 * alias fields at it. applySettings then fills the views, and updateLayoutForMode picks spinner or
 * text for each row from the title bar's command text. The execution button validates, may pass
 * through confirmMode, and then saveSettings starts a request; onCalendarSelected finishes with
 * RESULT_OK. Permission spinners go through dialogs, system screens and result callbacks that
 * store "1" or "0" preferences.
 */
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

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.ClosableListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import app.calendar.SettingListener;
import app.calendar.SelectionListener;
import app.calendar.TextHelper;
import app.calendar.ToggleListener;
import app.calendar.ViewFlags;
import app.calendar.VisibilityListener;
import common.InputValidator;
import app.calendar.ScrollToTopRunnable;
import common.TextUtility;
import common.ThemeColorResolver;

import java.util.ArrayList;

/**
 * The listener interfaces let the dialogs, the color picker, the settings request and the spinners
 * call back into this one instance. onResume registers it for clicks and item selections. The
 * dialog helpers receive it through their set...Listener and set...Target calls. Some callbacks,
 * such as refresh, updateIndex and onNothingSelected, have empty bodies.
 */
public class SettingActivity extends Activity
		implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener,
		ToggleListener, Dismissable, Refreshable, EnabledListener, ClosableListener,
		VisibilityListener, OnRequestListener, SelectionListener,
		AdapterView.OnItemSelectedListener, SettingListener, MarkerInterface {

	/**
	 * A blank final that the static initializer below fixes to 0, so every reader sees 0.
	 */
	public static final int DEFAULT_MODE;
    /**
     * Primary references to the layout views, each set by findViewById inside applyNoteTexts. They
     * stay null until that method first runs, which onResume does before it touches any view.
     * Every later call looks them up again, so they always match the current layout.
     */
    private CommonTitle ST_Common_Title;
    private CommonButton ST_CommonButton_Edit_Button;
    private CommonButton ST_CommonButton_Default_Setting_Button;
    /**
     * Message line, also reached as tvMessage, PopupMessage and messageText. Information texts
     * show in blue. When a message comes with a non-empty message type, or validation fails, it
     * shows in red with an endless blinking alpha animation, which later code cancels before
     * changing the text.
     */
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
     * Hidden pass-through values that this screen never edits. saveSettings, onSaveInstanceState
     * and the edit button read them back to build a CalendarSettings, and returnCalendarResult
     * reads them to build a CalendarResult. The Juliandate and GridView_Position texts go through
     * AppHelper.parseTextInt, and the other two are used as raw strings. applySettings writes all
     * four from the incoming data.
     */
    private TextView ST_TextView_Hidden_From_Activity_Name;
    private TextView ST_TextView_Hidden_From_Activity_Juliandate;
    private TextView ST_TextView_Hidden_From_Activity_GridView_Position;
    private TextView ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH;
    /**
     * Hidden color set codes for the nine day rows and the band row, such as "ColorSetReds". These
     * codes, not the visible labels, decide label text, background and text color in
     * updateLayoutForMode. They are also what updateFromViews receives when settings are saved or
     * the instance state is kept.
     */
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
    /**
     * Visible labels for the same ten color rows. In edit mode each one is clickable and opens a
     * ColorSetPicker. The picker's seq, 1 to 10 from Sunday down to the band row, tells
     * onColorSetSelected which code and label pair to write.
     */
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
    /**
     * Maintenance confirmation mode row. Its spinner is also spinnerTemperatrueUnit,
     * displayModeSpinner and confirmationModeSpinner. Its text field is also editTextTemperature,
     * displayModeEdit and confirmationModeText.
     */
    private Spinner ST_Spinner_Maintenance_Confirmation_Mode_Setting;
    private EditText ST_EditText_Maintenance_Confirmation_Mode_Setting;
    /**
     * Default temperature unit row. Its spinner is also spinnerAdministratotAuth,
     * temperatureSpinner and temperatureUnitSpinner. Its text field is also
     * editTextAdministratorAuth, temperatureEdit and temperatureUnitText.
     */
    private Spinner ST_Spinner_Default_Temperature_Unit_Setting;
    private EditText ST_EditText_Default_Temperature_Unit_Setting;
    /**
     * Execution button, also buttonAction, executionButton and actionButton. Its label reads
     * R.string.confirmation or R.string.btn_execution depending on the stored confirmation mode
     * and the current state. onClick routes it through validation, then confirmMode or
     * saveSettings.
     */
    private CommonButton ST_CommonButton_Execution_Button;
    /**
     * Hidden status flag, also tvStatus and statusText. When its text equals R.string.confirmation
     * the screen is in the confirmation state. Editing clicks and the back-key dialog are then
     * refused, and the next execution press skips validation and saves. confirmMode sets the flag;
     * applySettings and refleshConfirmationMode clear it to "".
     */
    private TextView ST_TextView_Hidden_ConfirmMode;
    private EditText ST_EditText_Locale_Setting;
    private Spinner ST_Spinner_Locale_Setting;
    /**
     * Hidden message type, also tvError and errorText. applySettings sets it to "Error", "warning"
     * or "", and validation sets it to "Error". A non-empty value is what makes applySettings
     * blink the message in red.
     */
    private TextView ST_TextView_Hidden_Message_Type;
    /**
     * Administrator authority row. Its heading is also tvConsentLabel and
     * administratorAuthorityLabel, and its spinner is also spinnerConsent and
     * administratorAuthoritySpinner. updateLayoutForMode and confirmMode both end by hiding the
     * heading, spinner and text field, whatever they set earlier.
     */
    private TextView ST_TextView_Administrator_Authority_Column_Heading;
    private Spinner ST_Spinner_Administrator_Authority_Setting;
    private EditText ST_EditText_Administrator_Authority_Setting;
    /**
     * Consent mode row. The heading is also tvConfirmationLabel and tabletLabel, the spinner is
     * spinnerConfirmation, tabletSpinner and consentModeSpinner, and the text field is
     * editTextConfirmation, tabletEdit and consentModeText. Like the administrator row, it is
     * hidden at the end of both updateLayoutForMode and confirmMode.
     */
    private TextView ST_TextView_UMP_Consent_Mode_Column_Heading;
    private Spinner ST_Spinner_UMP_Consent_Mode;
    private EditText ST_EditText_UMP_Consent_Mode_Setting;
    /**
     * Container of the consent status controls, also extendingView and ScheduledLl.
     * updateLayoutForMode and confirmMode hide it after any earlier step in the same method has
     * shown it.
     */
    private LinearLayout ST_LinearLayout_UMP_Consent_Status_Set_Sub;
    /**
     * Consent status reset button. It has no alias. onClick clears the consent through
     * ConsentHelper and opens a MessageDialog.
     */
    private CommonButton ST_CommonButton_UMP_Consent_Status_Reset;

    // The other names this class uses for the same views. applyNoteTexts sets each one right after
    // the ST_ field it mirrors, and that assignment tells which view a name holds.
	private EditText editTextLanguage;
	private Spinner spinnerLocale;
	private EditText editTextLocale;
	/**
	 * Device calendar permission spinner, also calendarSpinner and deviceCalendarSpinner. Position
	 * 0 is enabled and 1 is disabled, which are the same indexes into enable_disable_itemname that
	 * its text field shows.
	 */
	private Spinner spinnerRowCalendar;
	private EditText etDeviceCalendar;
	/**
	 * Alarm notice spinner, also alarmNoticeSpinner. spinnerAlarm below is a separate row,
	 * ST_Spinner_Use_Alarm_Setting, which the permission code treats as the overlay row.
	 */
	private Spinner spinnerNotice;
	private EditText etNotice;
	private Spinner spinnerNotification;
	private EditText etNotification;
	private Spinner spinnerAlarm;
	private EditText etAlarm;
	/**
	 * spinnerInitialCalendar is the screen transition flick spinner, as are methodSpinner and
	 * flickSpinner; etInitialCalendar is the flick text field.
	 */
	private Spinner spinnerInitialCalendar;
	private EditText etInitialCalendar;
	/**
	 * spinnerScheduledDays and etScheduledDays hold the initial calendar row. spinnerFirstDay
	 * holds the start day of week row, and spinnerConsecutiveDays the first day of monthly
	 * calendar row.
	 */
	private Spinner spinnerScheduledDays;
	private EditText etScheduledDays;
	private Spinner spinnerFirstDay;
	private EditText etFirstDay;
	private Spinner spinnerConsecutiveDays;
	private EditText etConsecutiveDays;
	private Spinner spinnerStartTime;
	private EditText etStartTime;
	/**
	 * spinnerCategoryDisplay holds the sub calendar row and spinnerNewMoon the synodic month row.
	 */
	private Spinner spinnerCategoryDisplay;
	private EditText etCategoryDisplay;
	private Spinner spinnerNewMoon;
	private EditText etNewMoon;
	/**
	 * textColorSet1 to textColorSet9 are the visible Sunday to Now labels. tvColorSet1 to
	 * tvColorSet9, declared among them, are the hidden codes of the same rows.
	 */
	private TextView textColorSet1;
	private TextView textColorSet2;
	private TextView textColorSet3;
	private TextView textColorSet4;
	private TextView textColorSet5;
	/**
	 * textStartDate, textStartTitle, textMonthly and textEndDate are the four hidden pass-through
	 * views. In that order they are the activity name, Juliandate, GridView position and
	 * Display_YYYYMMDDHH, which is the order saveSettings passes them to CalendarSettings.
	 */
	private TextView textStartDate;
	private TextView textColorSet6;
	private TextView textStartTitle;
	private TextView textColorSet7;
	private TextView textMonthly;
	private TextView textColorSet8;
	private TextView textEndDate;
	private TextView textColorSet9;
	private TextView tvColorSet1;
	/**
	 * textBandColor is the visible band label; tvBandColor is the hidden band code.
	 */
	private TextView textBandColor;
	private TextView tvColorSet2;
	/**
	 * spinnerTemperatrueUnit and editTextTemperature hold the confirmation mode row.
	 * spinnerAdministratotAuth and editTextAdministratorAuth hold the temperature unit row.
	 */
	private Spinner spinnerTemperatrueUnit;
	private TextView tvColorSet3;
	private EditText editTextTemperature;
	private TextView tvColorSet4;
	private Spinner spinnerAdministratotAuth;
	private TextView tvColorSet5;
	private EditText editTextAdministratorAuth;
	private TextView tvColorSet6;
	/**
	 * tvConsentLabel, spinnerConsent and editTextConsent hold the administrator authority row.
	 */
	private TextView tvConsentLabel;
	private TextView tvColorSet7;
	private Spinner spinnerConsent;
	private TextView tvColorSet8;
	private EditText editTextConsent;
	private TextView tvColorSet9;
	/**
	 * tvConfirmationLabel, spinnerConfirmation and editTextConfirmation hold the consent mode row.
	 */
	private TextView tvConfirmationLabel;
	private TextView tvBandColor;
	private Spinner spinnerConfirmation;
	private TextView tvStatus;
	private EditText editTextConfirmation;
	private TextView tvError;
	/**
	 * extendingView is the consent status container.
	 */
	private LinearLayout extendingView;
	private CommonTitle commonTitle;
	private CommonButton buttonEdit;
	private CommonButton buttonAction;
	private CommonButton buttonDefaultSetting;
	private TextView tvMessage;
	private EditText editTextUser;
	private Spinner spinnerLanguage;
	private EditText languageEdit;
	private Spinner localeSpinner;
	private EditText localeEdit;
	private Spinner calendarSpinner;
	private EditText calendarEdit;
	private Spinner alarmNoticeSpinner;
	private EditText alarmNoticeEdit;
	private Spinner notificationSpinner;
	private EditText notificationEdit;
	private Spinner alarmSpinner;
	private EditText alarmEdit;
	private Spinner methodSpinner;
	private EditText methodEdit;
	private Spinner initialCalendarSpinner;
	private EditText initialCalendarEdit;
	private Spinner firstDayOfWeekSpinner;
	private EditText firstDayOfWeekEdit;
	private Spinner firstDayOfMonthSpinner;
	private EditText firstDayOfMonthEdit;
	private Spinner startTimeSpinner;
	private EditText startTimeEdit;
	private Spinner syncCalendarSpinner;
	private EditText syncCalendarEdit;
	private Spinner synodicalMonthSpinner;
	private EditText synodicalMonthEdit;
	/**
	 * themeLabel through textColorLabel are the ten visible color labels in row order, Sunday to
	 * band; confirmMode locks them under these names.
	 */
	private TextView themeLabel;
	private TextView colorLabel;
	private TextView alarmSoundLabel;
	private TextView soundLabel;
	private TextView alarmLabel;
	private TextView titleScheduledLabel;
	private TextView ScheduledPrivateLj;
	private TextView ST_label_backgroundcolor;
	private TextView fontColorLabel;
	private TextView textColorLabel;
	/**
	 * displayModeSpinner is the confirmation mode spinner and temperatureSpinner the temperature
	 * unit spinner, as confirmMode uses them.
	 */
	private Spinner displayModeSpinner;
	private EditText displayModeEdit;
	private Spinner temperatureSpinner;
	private EditText temperatureEdit;
	private TextView titleText;
	private TextView administratorAuthorityLabel;
	private Spinner administratorAuthoritySpinner;
	private EditText administratorAuthorityEdit;
	/**
	 * tabletLabel, tabletSpinner and tabletEdit hold the consent mode row; ScheduledLl is the
	 * consent status container.
	 */
	private TextView tabletLabel;
	private Spinner tabletSpinner;
	private TextView statusText;
	private EditText tabletEdit;
	private TextView errorText;
	private LinearLayout ScheduledLl;
	private CommonButton editButton;
	private CommonButton executionButton;
	private CommonButton clearButton;
	/**
	 * PopupMessage is the message line that confirmMode writes its prompt to.
	 */
	private TextView PopupMessage;
	private EditText userNameEdit;
	private Spinner languageSpinner;
	private EditText languageText;
	private EditText localeText;
	private Spinner deviceCalendarSpinner;
	private EditText deviceCalendarText;
	private EditText alarmNoticeText;
	private EditText notificationText;
	private EditText alarmText;
	private Spinner flickSpinner;
	private EditText flickText;
	private EditText initialCalendarText;
	private Spinner dayOfWeekSpinner;
	private EditText dayOfWeekText;
	private EditText firstDayOfMonthText;
	private Spinner startHourSpinner;
	private EditText startHourText;
	private Spinner subCalendarSpinner;
	private EditText subCalendarText;
	private Spinner synodicMonthSpinner;
	private EditText synodicMonthText;
	private TextView colorSetLabel1;
	private TextView colorSetLabel2;
	private TextView colorSetLabel3;
	private TextView colorSetLabel4;
	private TextView colorSetLabel5;
	/**
	 * infoText, primaryNumberText, secondaryNumberText and descriptionText are the four hidden
	 * pass-through views that applySettings fills.
	 */
	private TextView infoText;
	private TextView colorSetLabel6;
	private TextView primaryNumberText;
	private TextView colorSetLabel7;
	private TextView secondaryNumberText;
	private TextView colorSetLabel8;
	private TextView descriptionText;
	private TextView colorSetLabel9;
	/**
	 * colorSetKey1 to colorSetKey9 and bandColorKey are the hidden color codes. colorSetLabel1 to
	 * colorSetLabel9 and bandColorLabel are their visible labels.
	 */
	private TextView colorSetKey1;
	private TextView bandColorLabel;
	private TextView colorSetKey2;
	private Spinner confirmationModeSpinner;
	private TextView colorSetKey3;
	private EditText confirmationModeText;
	private TextView colorSetKey4;
	private Spinner temperatureUnitSpinner;
	private TextView colorSetKey5;
	private EditText temperatureUnitText;
	private TextView colorSetKey6;
	private TextView colorSetKey7;
	private TextView colorSetKey8;
	private EditText administratorAuthorityText;
	private TextView colorSetKey9;
	private TextView bandColorKey;
	private Spinner consentModeSpinner;
	private EditText consentModeText;
	/**
	 * titleBar is the common title. Its command text, compared with R.string.edit or
	 * R.string.view, selects the screen mode.
	 */
	private CommonTitle titleBar;
	private CommonButton actionButton;
	private TextView messageText;
    /**
     * deviceCalendarEdit, alarmNoticeDisplay, enableDisableText3 and alarmDisplay are the text
     * fields of the device calendar, alarm notice, notification and overlay rows. The permission
     * callbacks write them under these names.
     */
    private EditText deviceCalendarEdit;
    private EditText alarmNoticeDisplay;
    private EditText enableDisableText3;
    private EditText alarmDisplay;
    /**
     * After saveSettings this holds the same ProgressDialogHelper as pdh. onCalendarSelected
     * dismisses it only when it is non-null.
     */
    private ProgressDialogHelper progressHelper;
    private TextView startDateText;
    private TextView endDateText;
    /**
     * bandColorValue is the hidden band code again, and alarmLabel2 is the hidden Saturday code.
     * onSaveInstanceState and the default-setting button use these names.
     */
    private TextView bandColorValue;
    private TextView alarmLabel2;
    /**
     * calendarTitleView is the hidden Display_YYYYMMDDHH view. startDateText and endDateText are
     * the Juliandate and GridView position views.
     */
    private TextView calendarTitleView;
    /**
     * alarmNoticeLabel is the visible Thursday color label and bandColorText the visible band
     * label.
     */
    private TextView alarmNoticeLabel;
    private TextView bandColorText;
    private EditText flickEdit;
    private EditText hourText;

    /**
     * Ad banner controller, built by applyNoteTexts from the four advertisement views only while
     * it is still null. onResume calls handleLifecycle with 1 and onDestroy with 3, and onPause
     * hands it to CalendarUtil.releaseScreen.
     */
    private AdBannerController adBanner;
    /**
     * Settings returned by CalendarUtil.initScreen in onCreate. onResume applies them once and
     * then sets this to null. Later resumes, such as the return from a system settings screen,
     * therefore keep the user's current edits instead of reloading.
     */
    private CalendarSettings calendarSettings;
	/**
	 * Progress dialog, created anew by each saveSettings call and handed to
	 * CalendarUtil.releaseScreen in onPause. It is null until the first save.
	 */
	private ProgressDialogHelper pdh;
	/**
	 * Tag passed to DateUtil.handleBackKey. The same "Setting" text is passed as a literal to the
	 * request, the picker and initScreen.
	 */
	private static final String LOCAL_TAG = "Setting";

	static {
		// Runs once at class load, after which DEFAULT_MODE is 0.
		DEFAULT_MODE = 0;
	}

	/**
	 * Collects the current view values into a CalendarSettings and hands it to an
	 * ImageSelectionRequest. The constructor gets the four hidden pass-through values and
	 * R.string.view as command text. updateFromViews then copies status, message type, command
	 * view, message, user name, every spinner and the ten color codes. A progress dialog shows
	 * while the request runs; onCalendarSelected dismisses that dialog and finishes with
	 * RESULT_OK.
	 */
	private void saveSettings() {
		// Looks the views up again first, so every alias used below points at the current layout
		// views.
		applyNoteTexts();
		// The Juliandate and GridView position texts are read as ints, and the name and
		// Display_YYYYMMDDHH texts are passed as strings. This is the argument order
		// onSaveInstanceState also uses, with the title bar's command text in place of
		// R.string.view.
		CalendarSettings state = new CalendarSettings(textStartDate.getText().toString(), AppHelper.parseTextInt(textStartTitle),
				AppHelper.parseTextInt(textMonthly), textEndDate.getText().toString(),
				getResources().getString(R.string.view));
		// The arguments follow updateFromViews' parameter order. onSaveInstanceState passes the
		// same views in the same order under other names, including the overlay spinner before the
		// alarm notice spinner and the Saturday code in seventh place.
		state.updateFromViews(tvStatus, tvError, commonTitle.getCommandView(), tvMessage,
				editTextUser, spinnerLanguage, spinnerLocale, spinnerRowCalendar,
				spinnerAlarm, spinnerNotice, spinnerNotification, spinnerInitialCalendar,
				spinnerScheduledDays, spinnerFirstDay, spinnerConsecutiveDays, spinnerStartTime,
				spinnerCategoryDisplay, spinnerNewMoon, tvColorSet1,
				tvColorSet2, tvColorSet3, tvColorSet4, tvColorSet5,
				tvColorSet6, tvColorSet7, tvColorSet8, tvColorSet9,
				tvBandColor, spinnerTemperatrueUnit, spinnerAdministratotAuth,
				spinnerConsent, spinnerConfirmation);
		// pdh and progressHelper end up holding the same new dialog. onPause releases the object
		// that onCalendarSelected dismisses.
		pdh = null;
		pdh = new ProgressDialogHelper(this);
		progressHelper = pdh;
		pdh.show();
		// The "Setting" tag and 11 are given to the request as they stand. The settings and this
		// listener are attached before start is called.
		ImageSelectionRequest request = new ImageSelectionRequest("Setting", 11);
		request.setSettings(state);
		request.setUserNameEnteredListener(this);
		request.start();
	}

	/**
	 * Sets every row for the mode given by the title bar's command text. It first lays down the
	 * edit baseline: spinners shown, text fields hidden, and color labels clickable with selector
	 * drawables chosen from the hidden codes. If the command text matches R.string.edit, only the
	 * buttons change. If it matches R.string.view, rows switch to text fields and gray-bordered
	 * labels. Later blocks then hide rows whatever the mode, so each block overrides what an
	 * earlier one set for the same view.
	 */
	private void updateLayoutForMode() {
		String colorSet;
		int textColor;

		// Baseline buttons. With a command text that matches neither edit nor view, the edit
		// button stays visible and the default-setting button hidden.
		buttonEdit.setVisibility(View.VISIBLE);
		buttonDefaultSetting.setVisibility(View.GONE);

		// The user name field is focusable but not in touch mode, so a tap is delivered to
		// onClick, which opens the input dialog, instead of starting keyboard entry.
		editTextUser.setSoundEffectsEnabled(true);
		editTextUser.setFocusable(true);
		editTextUser.setFocusableInTouchMode(false);
		editTextUser.setHint(getResources().getString(R.string.hnt_input_user_name));

		spinnerLanguage.setVisibility(View.VISIBLE);
		editTextLanguage.setVisibility(View.GONE);

		spinnerLocale.setVisibility(View.VISIBLE);
		editTextLocale.setVisibility(View.GONE);

		spinnerRowCalendar.setVisibility(View.VISIBLE);
		etDeviceCalendar.setVisibility(View.GONE);

		// Each permission row has its own API threshold: alarm notice needs S, notification needs
		// TIRAMISU, and the overlay row needs Q. For example, on API 30 the alarm notice heading
		// and spinner are hidden while the overlay row shows.
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.S) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			spinnerNotice.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
			spinnerNotice.setVisibility(View.VISIBLE);
		}

		if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			spinnerNotification.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
			spinnerNotification.setVisibility(View.VISIBLE);
		}

		if (sdkVersion < Build.VERSION_CODES.Q) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			spinnerAlarm.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			spinnerAlarm.setVisibility(View.VISIBLE);
		}

		// In the baseline the three permission text fields are hidden at every SDK level.
		etNotice.setVisibility(View.GONE);
		etNotification.setVisibility(View.GONE);
		etAlarm.setVisibility(View.GONE);

		spinnerInitialCalendar.setVisibility(View.VISIBLE);
		etInitialCalendar.setVisibility(View.GONE);

		spinnerScheduledDays.setVisibility(View.VISIBLE);
		etScheduledDays.setVisibility(View.GONE);

		spinnerFirstDay.setVisibility(View.VISIBLE);
		etFirstDay.setVisibility(View.GONE);

		spinnerConsecutiveDays.setVisibility(View.VISIBLE);
		etConsecutiveDays.setVisibility(View.GONE);

		spinnerStartTime.setVisibility(View.VISIBLE);
		etStartTime.setVisibility(View.GONE);

		spinnerCategoryDisplay.setVisibility(View.VISIBLE);
		etCategoryDisplay.setVisibility(View.GONE);

		spinnerNewMoon.setVisibility(View.VISIBLE);
		etNewMoon.setVisibility(View.GONE);

		// Color labels get sound, click and key focus so they act as buttons in edit mode. Touch
		// focus stays off, so a single tap reaches onClick at once.
		textColorSet1.setSoundEffectsEnabled(true);
		textColorSet2.setSoundEffectsEnabled(true);
		textColorSet3.setSoundEffectsEnabled(true);
		textColorSet4.setSoundEffectsEnabled(true);
		textColorSet5.setSoundEffectsEnabled(true);
		textColorSet6.setSoundEffectsEnabled(true);
		textColorSet7.setSoundEffectsEnabled(true);
		textColorSet8.setSoundEffectsEnabled(true);
		textColorSet9.setSoundEffectsEnabled(true);
		textBandColor.setSoundEffectsEnabled(true);

		textColorSet1.setClickable(true);
		textColorSet2.setClickable(true);
		textColorSet3.setClickable(true);
		textColorSet4.setClickable(true);
		textColorSet5.setClickable(true);
		textColorSet6.setClickable(true);
		textColorSet7.setClickable(true);
		textColorSet8.setClickable(true);
		textColorSet9.setClickable(true);
		textBandColor.setClickable(true);

		textColorSet1.setFocusable(true);
		textColorSet2.setFocusable(true);
		textColorSet3.setFocusable(true);
		textColorSet4.setFocusable(true);
		textColorSet5.setFocusable(true);
		textColorSet6.setFocusable(true);
		textColorSet7.setFocusable(true);
		textColorSet8.setFocusable(true);
		textColorSet9.setFocusable(true);
		textBandColor.setFocusable(true);

		textColorSet1.setFocusableInTouchMode(false);
		textColorSet2.setFocusableInTouchMode(false);
		textColorSet3.setFocusableInTouchMode(false);
		textColorSet4.setFocusableInTouchMode(false);
		textColorSet5.setFocusableInTouchMode(false);
		textColorSet6.setFocusableInTouchMode(false);
		textColorSet7.setFocusableInTouchMode(false);
		textColorSet8.setFocusableInTouchMode(false);
		textColorSet9.setFocusableInTouchMode(false);
		textBandColor.setFocusableInTouchMode(false);

		// Selectable color set buttons show the stored color set in its own color
		colorSet = tvColorSet1.getText().toString();
		// The codes map to color_set_itemname indexes: Whites 0, Blues 1, Reds 2, Yellows 3,
		// Greens 4, None 5. A code that matches none leaves the label as it was. Whites and None
		// share the white drawable and black text, and Yellows also uses black text.
		int colorMode = CalendarUtils.ZERO;
		if (colorSet.equals("ColorSetWhites")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetBlues")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet1.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetReds")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet1.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet1.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetYellows")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet1.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetGreens")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet1.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			// On API 22 and below the text color comes from the color resource through
			// Resources.getColor(int); above that, ColorResolver supplies it. The same split
			// repeats below for every dark green, orange red, medium blue, dark violet and crimson
			// text.
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet1.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetNone")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLACK);
		}

		// Rows two to nine repeat the same mapping, with each hidden code tvColorSetN driving its
		// visible label textColorSetN.
		if (AppHelper.isTextEqual(tvColorSet2, "ColorSetWhites")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetBlues")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet2.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetReds")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet2.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet2.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetYellows")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet2.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetGreens")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet2.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet2.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetNone")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet3, "ColorSetWhites")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetBlues")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet3.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetReds")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet3.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet3.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetYellows")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet3.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetGreens")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet3.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet3.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetNone")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet4, "ColorSetWhites")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetBlues")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet4.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetReds")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet4.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet4.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetYellows")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet4.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetGreens")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet4.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet4.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetNone")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet5, "ColorSetWhites")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetBlues")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet5.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetReds")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet5.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet5.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetYellows")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet5.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetGreens")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet5.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet5.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetNone")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet6, "ColorSetWhites")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetBlues")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet6.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetReds")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet6.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet6.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetYellows")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet6.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetGreens")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet6.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet6.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetNone")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet7, "ColorSetWhites")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetBlues")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet7.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetReds")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet7.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet7.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetYellows")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet7.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetGreens")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet7.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet7.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetNone")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet8, "ColorSetWhites")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetBlues")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet8.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetReds")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet8.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet8.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetYellows")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet8.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetGreens")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet8.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet8.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetNone")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		}

		if (AppHelper.isTextEqual(tvColorSet9, "ColorSetWhites")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetBlues")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet9.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLUE);
		} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetReds")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet9.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet9.setTextColor(Color.RED);
		} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetYellows")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet9.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetGreens")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet9.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet9.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetNone")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		}

		// Band codes map to band_color_set_itemname indexes 0 to 11: Reds, DarkYellows, Yellows,
		// DarkGreens, Greens, LightBlues, Blues, Violets, Purples, Pinks, LightGrays, Grays. Each
		// has its own background_calendar_ selector drawable. For example, "ColorSetPinks" gives
		// index 9, the flamingo drawable and crimson text.
		if (AppHelper.isTextEqual(tvBandColor, "ColorSetReds")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
			textBandColor.setTextColor(Color.WHITE);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetDarkYellows")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetYellows")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetDarkGreens")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetGreens")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetLightBlues")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetBlues")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetViolets")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetPurples")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetPinks")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.crimson);
			} else {
				textColor = ColorResolver.getCrimson(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetLightGrays")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
			textBandColor.setTextColor(Color.BLACK);
		} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetGrays")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
			textBandColor.setTextColor(Color.WHITE);
		}

		// Baseline for the last rows: confirmation mode, temperature unit, administrator authority
		// and consent mode all show spinners. The alias names used here hold those rows, as listed
		// with the fields.
		spinnerTemperatrueUnit.setVisibility(View.VISIBLE);
		editTextTemperature.setVisibility(View.GONE);

		spinnerAdministratotAuth.setVisibility(View.VISIBLE);
		editTextAdministratorAuth.setVisibility(View.GONE);

		spinnerConsent.setVisibility(View.VISIBLE);
		editTextConsent.setVisibility(View.GONE);

		spinnerConfirmation.setVisibility(View.VISIBLE);
		editTextConfirmation.setVisibility(View.GONE);

		// The consent status container and the execution button are shown here. The container is
		// hidden again near the end of this method.
		extendingView.setVisibility(View.VISIBLE);
		buttonAction.setVisibility(View.VISIBLE);

		// In edit mode only the button pair swaps, making the default-setting button reachable and
		// removing the edit button. Every row keeps the editable baseline.
		if (TextHelper.matchesSettingString(this, R.string.edit, commonTitle.getCommandText())) {
			buttonEdit.setVisibility(View.GONE);
			buttonDefaultSetting.setVisibility(View.VISIBLE);
		} else if (TextHelper.matchesSettingString(this, R.string.view, commonTitle.getCommandText())) {
			// Read-only mode: spinners are replaced by their text fields
			editTextUser.setHint("");
			// In view mode the user name field loses focus and sound. onClick separately checks
			// for edit mode before it opens the name dialog.
			editTextUser.setSoundEffectsEnabled(false);
			editTextUser.setFocusable(false);
			editTextUser.setFocusableInTouchMode(false);

			spinnerLanguage.setVisibility(View.GONE);
			editTextLanguage.setVisibility(View.VISIBLE);

			spinnerLocale.setVisibility(View.GONE);
			editTextLocale.setVisibility(View.VISIBLE);

			spinnerRowCalendar.setVisibility(View.GONE);
			etDeviceCalendar.setVisibility(View.VISIBLE);

			// View mode repeats the SDK checks. Below each threshold both spinner and text field
			// are hidden; at or above it, the text field replaces the spinner.
			if (sdkVersion < Build.VERSION_CODES.S) {
				findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
				spinnerNotice.setVisibility(View.GONE);
				etNotice.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
				spinnerNotice.setVisibility(View.GONE);
				etNotice.setVisibility(View.VISIBLE);
			}

			if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
				findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
				spinnerNotification.setVisibility(View.GONE);
				etNotification.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
				spinnerNotification.setVisibility(View.GONE);
				etNotification.setVisibility(View.VISIBLE);
			}

			if (sdkVersion < Build.VERSION_CODES.Q) {
				findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
				spinnerAlarm.setVisibility(View.GONE);
				etAlarm.setVisibility(View.GONE);
			} else {
				findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
				spinnerAlarm.setVisibility(View.GONE);
				etAlarm.setVisibility(View.VISIBLE);
			}

			spinnerInitialCalendar.setVisibility(View.GONE);
			etInitialCalendar.setVisibility(View.VISIBLE);

			spinnerScheduledDays.setVisibility(View.GONE);
			etScheduledDays.setVisibility(View.VISIBLE);

			spinnerFirstDay.setVisibility(View.GONE);
			etFirstDay.setVisibility(View.VISIBLE);

			spinnerConsecutiveDays.setVisibility(View.GONE);
			etConsecutiveDays.setVisibility(View.VISIBLE);

			spinnerStartTime.setVisibility(View.GONE);
			etStartTime.setVisibility(View.VISIBLE);

			spinnerCategoryDisplay.setVisibility(View.GONE);
			etCategoryDisplay.setVisibility(View.VISIBLE);

			spinnerNewMoon.setVisibility(View.GONE);
			etNewMoon.setVisibility(View.VISIBLE);

			// The color labels lose sound, click and focus, so they no longer open the picker.
			textColorSet1.setSoundEffectsEnabled(false);
			textColorSet2.setSoundEffectsEnabled(false);
			textColorSet3.setSoundEffectsEnabled(false);
			textColorSet4.setSoundEffectsEnabled(false);
			textColorSet5.setSoundEffectsEnabled(false);
			textColorSet6.setSoundEffectsEnabled(false);
			textColorSet7.setSoundEffectsEnabled(false);
			textColorSet8.setSoundEffectsEnabled(false);
			textColorSet9.setSoundEffectsEnabled(false);
			textBandColor.setSoundEffectsEnabled(false);

			textColorSet1.setClickable(false);
			textColorSet2.setClickable(false);
			textColorSet3.setClickable(false);
			textColorSet4.setClickable(false);
			textColorSet5.setClickable(false);
			textColorSet6.setClickable(false);
			textColorSet7.setClickable(false);
			textColorSet8.setClickable(false);
			textColorSet9.setClickable(false);
			textBandColor.setClickable(false);

			textColorSet1.setFocusable(false);
			textColorSet2.setFocusable(false);
			textColorSet3.setFocusable(false);
			textColorSet4.setFocusable(false);
			textColorSet5.setFocusable(false);
			textColorSet6.setFocusable(false);
			textColorSet7.setFocusable(false);
			textColorSet8.setFocusable(false);
			textColorSet9.setFocusable(false);
			textBandColor.setFocusable(false);

			textColorSet1.setFocusableInTouchMode(false);
			textColorSet2.setFocusableInTouchMode(false);
			textColorSet3.setFocusableInTouchMode(false);
			textColorSet4.setFocusableInTouchMode(false);
			textColorSet5.setFocusableInTouchMode(false);
			textColorSet6.setFocusableInTouchMode(false);
			textColorSet7.setFocusableInTouchMode(false);
			textColorSet8.setFocusableInTouchMode(false);
			textColorSet9.setFocusableInTouchMode(false);
			textBandColor.setFocusableInTouchMode(false);

			// Same code-to-label mapping as the baseline, but with the border_gray drawables in
			// place of the selector drawables, for all nine day rows and then the band row.
			if (AppHelper.isTextEqual(tvColorSet1, "ColorSetWhites")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet1.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetBlues")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet1.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetReds")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet1.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet1.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetYellows")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet1.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetGreens")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet1.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet1.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet1, "ColorSetNone")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet1.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet2, "ColorSetWhites")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet2.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetBlues")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet2.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetReds")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet2.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet2.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetYellows")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet2.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetGreens")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet2.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet2.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet2, "ColorSetNone")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet2.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet3, "ColorSetWhites")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet3.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetBlues")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet3.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetReds")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet3.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet3.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetYellows")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet3.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetGreens")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet3.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet3.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet3, "ColorSetNone")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet3.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet4, "ColorSetWhites")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet4.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetBlues")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet4.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetReds")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet4.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet4.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetYellows")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet4.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetGreens")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet4.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet4.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet4, "ColorSetNone")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet4.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet5, "ColorSetWhites")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet5.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetBlues")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet5.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetReds")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet5.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet5.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetYellows")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet5.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetGreens")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet5.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet5.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet5, "ColorSetNone")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet5.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet6, "ColorSetWhites")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet6.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetBlues")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet6.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetReds")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet6.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet6.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetYellows")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet6.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetGreens")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet6.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet6.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet6, "ColorSetNone")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet6.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet7, "ColorSetWhites")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet7.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetBlues")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet7.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetReds")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet7.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet7.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetYellows")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet7.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetGreens")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet7.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet7.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet7, "ColorSetNone")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet7.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet8, "ColorSetWhites")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet8.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetBlues")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet8.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetReds")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet8.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet8.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetYellows")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet8.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetGreens")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet8.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet8.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet8, "ColorSetNone")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet8.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			}

			if (AppHelper.isTextEqual(tvColorSet9, "ColorSetWhites")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet9.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetBlues")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet9.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLUE);
			} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetReds")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet9.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet9.setTextColor(Color.RED);
			} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetYellows")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet9.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetGreens")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet9.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet9.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvColorSet9, "ColorSetNone")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet9.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			}

			// Band row in view mode: the same twelve codes, each with its gray-bordered calendar
			// drawable and the same text colors as the baseline.
			if (AppHelper.isTextEqual(tvBandColor, "ColorSetReds")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
				textBandColor.setTextColor(Color.WHITE);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetDarkYellows")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetYellows")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetDarkGreens")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetGreens")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetLightBlues")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetBlues")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetViolets")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetPurples")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetPinks")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.crimson);
				} else {
					textColor = ColorResolver.getCrimson(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetLightGrays")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
				textBandColor.setTextColor(Color.BLACK);
			} else if (AppHelper.isTextEqual(tvBandColor, "ColorSetGrays")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
				textBandColor.setTextColor(Color.WHITE);
			}

			// In view mode the confirmation mode and temperature unit rows switch to text. The
			// administrator and consent rows are handled by the hiding block below.
			spinnerTemperatrueUnit.setVisibility(View.GONE);
			editTextTemperature.setVisibility(View.VISIBLE);

			spinnerAdministratotAuth.setVisibility(View.GONE);
			editTextAdministratorAuth.setVisibility(View.VISIBLE);

			// View mode has no execution button, so nothing can be validated or saved from it.
			buttonAction.setVisibility(View.GONE);
		}

		int mode = Globals.UNSET;
		// In every mode this hides the administrator authority row (tvConsentLabel with its
		// spinner and text), the consent mode row and the consent status container. That overrides
		// the baseline, which showed them.
		tvConsentLabel.setVisibility(View.GONE);
		spinnerConsent.setVisibility(View.GONE);
		editTextConsent.setVisibility(View.GONE);
		tvConfirmationLabel.setVisibility(View.GONE);
		spinnerConfirmation.setVisibility(View.GONE);
		editTextConfirmation.setVisibility(View.GONE);
		extendingView.setVisibility(View.GONE);

		// && binds tighter than ||, so the language and locale rows lock when the flag is set, or
		// when getSelected() is neither -1 nor -9. For example, flag false with getSelected() 3
		// locks them, while flag false with -9 leaves them as the mode set. applyNoteTexts uses
		// the same test for the language notes, and the default-setting button uses its negation.
		if (((Globals) getApplication()).getFlag()
				|| ((Globals) getApplication()).getSelected() != -1 && ((Globals) getApplication()).getSelected() != -9) {
			spinnerLanguage.setVisibility(View.GONE);
			editTextLanguage.setVisibility(View.VISIBLE);

			spinnerLocale.setVisibility(View.GONE);
			editTextLocale.setVisibility(View.VISIBLE);
		}
		// When no calendar permission request is needed, the heading, both controls and the notes line all
		// go. This also removes the text field the view branch showed.
		if (!DateUtil.shouldUseDeviceCalendar(1)) {
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Column_Heading).setVisibility(View.GONE);
			spinnerRowCalendar.setVisibility(View.GONE);
			etDeviceCalendar.setVisibility(View.GONE);
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
		}

		// The overlay row is hidden when isOverlayWindowEnabled(true) is false. This runs after
		// the SDK decision above and overrides it.
		if (!CalendarSettings.isOverlayWindowEnabled(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			spinnerAlarm.setVisibility(View.GONE);
			etAlarm.setVisibility(View.GONE);
		}
		// isNoticeReminderEnabled gates the notification row and isAlarmReminderEnabled gates the
		// alarm notice row. onItemSelected checks the same calls before offering each permission
		// dialog.
		if (!CalendarSettings.isNoticeReminderEnabled(true)) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			spinnerNotification.setVisibility(View.GONE);
			etNotification.setVisibility(View.GONE);
		}
		if (!CalendarSettings.isAlarmReminderEnabled(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			spinnerNotice.setVisibility(View.GONE);
			etNotice.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the screen to the confirmation state: spinners are replaced by
	 * read-only text fields and the labels are locked.
	 */
	private void confirmMode() {
		// Setting the hidden status view to R.string.confirmation is what onClick and
		// dispatchKeyEvent test to block edits, and what makes the next execution press save
		// directly. The message type is cleared so no earlier error state carries over.
		statusText.setText(getResources().getString(R.string.confirmation));
		errorText.setText("");
		// Both the edit and default-setting buttons are hidden, so only the execution button
		// remains.
		editButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);

		// User name is shown read-only
		userNameEdit.setFocusable(false);
		userNameEdit.setFocusableInTouchMode(false);
		userNameEdit.setHint("");

		// Language
		languageSpinner.setVisibility(View.GONE);
		languageEdit.setVisibility(View.VISIBLE);
		// Locale
		localeSpinner.setVisibility(View.GONE);
		localeEdit.setVisibility(View.VISIBLE);
		// Calendar
		calendarSpinner.setVisibility(View.GONE);
		calendarEdit.setVisibility(View.VISIBLE);
		// Same thresholds as updateLayoutForMode: S for alarm notice, TIRAMISU for notification, Q
		// for overlay. Below a threshold the heading, spinner and text are all hidden; at or above
		// it, the text field shows.
		int sdkVersion = Build.VERSION.SDK_INT;
		// Alarm notice
		if (sdkVersion < Build.VERSION_CODES.S) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			alarmNoticeSpinner.setVisibility(View.GONE);
			alarmNoticeEdit.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.VISIBLE);
			alarmNoticeSpinner.setVisibility(View.GONE);
			alarmNoticeEdit.setVisibility(View.VISIBLE);
		}
		// Notification
		if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			notificationSpinner.setVisibility(View.GONE);
			notificationEdit.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
			notificationSpinner.setVisibility(View.GONE);
			notificationEdit.setVisibility(View.VISIBLE);
		}
		// Alarm
		if (sdkVersion < Build.VERSION_CODES.Q) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			alarmSpinner.setVisibility(View.GONE);
			alarmEdit.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			alarmSpinner.setVisibility(View.GONE);
			alarmEdit.setVisibility(View.VISIBLE);
		}
		// Method
		methodSpinner.setVisibility(View.GONE);
		methodEdit.setVisibility(View.VISIBLE);
		// Initial calendar
		initialCalendarSpinner.setVisibility(View.GONE);
		initialCalendarEdit.setVisibility(View.VISIBLE);
		// FirstDayOfWeek
		firstDayOfWeekSpinner.setVisibility(View.GONE);
		firstDayOfWeekEdit.setVisibility(View.VISIBLE);
		// FirstDayOfMonth
		firstDayOfMonthSpinner.setVisibility(View.GONE);
		firstDayOfMonthEdit.setVisibility(View.VISIBLE);
		// StartTime
		startTimeSpinner.setVisibility(View.GONE);
		startTimeEdit.setVisibility(View.VISIBLE);
		// Synchronized calendar
		syncCalendarSpinner.setVisibility(View.GONE);
		syncCalendarEdit.setVisibility(View.VISIBLE);
		// Synodical month
		synodicalMonthSpinner.setVisibility(View.GONE);
		synodicalMonthEdit.setVisibility(View.VISIBLE);
		// Lock the labels
		themeLabel.setSoundEffectsEnabled(false);
		colorLabel.setSoundEffectsEnabled(false);
		alarmSoundLabel.setSoundEffectsEnabled(false);
		soundLabel.setSoundEffectsEnabled(false);
		alarmLabel.setSoundEffectsEnabled(false);
		titleScheduledLabel.setSoundEffectsEnabled(false);
		ScheduledPrivateLj.setSoundEffectsEnabled(false);
		ST_label_backgroundcolor.setSoundEffectsEnabled(false);
		fontColorLabel.setSoundEffectsEnabled(false);
		textColorLabel.setSoundEffectsEnabled(false);
		themeLabel.setClickable(false);
		colorLabel.setClickable(false);
		alarmSoundLabel.setClickable(false);
		soundLabel.setClickable(false);
		alarmLabel.setClickable(false);
		titleScheduledLabel.setClickable(false);
		ScheduledPrivateLj.setClickable(false);
		ST_label_backgroundcolor.setClickable(false);
		fontColorLabel.setClickable(false);
		textColorLabel.setClickable(false);
		themeLabel.setFocusable(false);
		colorLabel.setFocusable(false);
		alarmSoundLabel.setFocusable(false);
		soundLabel.setFocusable(false);
		alarmLabel.setFocusable(false);
		titleScheduledLabel.setFocusable(false);
		ScheduledPrivateLj.setFocusable(false);
		ST_label_backgroundcolor.setFocusable(false);
		fontColorLabel.setFocusable(false);
		textColorLabel.setFocusable(false);
		themeLabel.setFocusableInTouchMode(false);
		colorLabel.setFocusableInTouchMode(false);
		alarmSoundLabel.setFocusableInTouchMode(false);
		soundLabel.setFocusableInTouchMode(false);
		alarmLabel.setFocusableInTouchMode(false);
		titleScheduledLabel.setFocusableInTouchMode(false);
		ScheduledPrivateLj.setFocusableInTouchMode(false);
		ST_label_backgroundcolor.setFocusableInTouchMode(false);
		fontColorLabel.setFocusableInTouchMode(false);
		textColorLabel.setFocusableInTouchMode(false);
		// Display mode
		displayModeSpinner.setVisibility(View.GONE);
		displayModeEdit.setVisibility(View.VISIBLE);
		// Temperature
		temperatureSpinner.setVisibility(View.GONE);
		temperatureEdit.setVisibility(View.VISIBLE);
		// Administrator authority
		administratorAuthoritySpinner.setVisibility(View.GONE);
		administratorAuthorityEdit.setVisibility(View.VISIBLE);
		// Tablet
		tabletSpinner.setVisibility(View.GONE);
		tabletEdit.setVisibility(View.VISIBLE);

		// The button now reads R.string.btn_execution. Because statusText marks the confirmation
		// state, its next press goes straight to saveSettings without validating again.
		executionButton.setText(getResources().getString(R.string.btn_execution));
		int buttonState = Globals.UNSET;

		// The administrator and consent rows and the consent status container are then hidden
		// outright, overriding the VISIBLE text fields set just above.
		administratorAuthorityLabel.setVisibility(View.GONE);
		administratorAuthoritySpinner.setVisibility(View.GONE);
		administratorAuthorityEdit.setVisibility(View.GONE);
		tabletLabel.setVisibility(View.GONE);
		tabletSpinner.setVisibility(View.GONE);
		tabletEdit.setVisibility(View.GONE);
		ScheduledLl.setVisibility(View.GONE);

		// Stop a running animation before showing the message
		Animation animation = PopupMessage.getAnimation();
		if (animation != null) {
			animation.cancel();
			PopupMessage.clearAnimation();
		}
		// The confirmation prompt CM_INFO_0040 shows in blue and holds steady, since any blinking
		// animation was stopped and cleared first.
		PopupMessage.setText(getResources().getString(R.string.CM_INFO_0040));
		PopupMessage.setVisibility(View.VISIBLE);
		PopupMessage.setTextColor(Color.BLUE);
	}

	/**
	 * Shows the given setting values in the views of this screen.
	 *
	 * @param data the setting values, ignored when null
	 */
	private void applySettings(CalendarSettings data) {

		if(data != null){

			// Copies the pass-through values into the hidden views. Type code and subtype are
			// written as decimal strings, so parseTextInt can read them back when saving or
			// returning a result.
			infoText.setText(data.getSourceName());
			primaryNumberText.setText(String.valueOf(data.getTypeCode()));
			secondaryNumberText.setText(String.valueOf(data.getSubType()));
			descriptionText.setText(data.getLabel());
			// The subject becomes the title bar's command text. updateLayoutForMode compares it
			// with R.string.edit and R.string.view at the end of this method.
			titleBar.setCommandStyle(data.getSubject());

			// Message level: 1 = error, 2 = warning
			if(data.getAlertLevel() == 1){
				// Any level other than 1 or 2, such as 0, clears the type, so the note set below
				// does not blink.
				errorText.setText("Error");
			} else if(data.getAlertLevel() != 2){
				errorText.setText("");
			} else {
				errorText.setText("warning");
			}

			messageText.setText(data.getNote());
			// getNote() must not be null. An empty message removes the view from the layout
			// with GONE rather than leaving a blank line.
			if(data.getNote().length() == 0){
				messageText.setVisibility(View.GONE);
			} else if(AppHelper.getTextLength(errorText) > 0){
				messageText.setVisibility(View.VISIBLE);
				AlphaAnimation animation = AppHelper.setColorAndFade(messageText, Color.RED, 0.0F, 1.0F);
				animation.setDuration(50L);
				AppHelper.setStartAndRepeat(animation, 20L, Animation.REVERSE, Animation.INFINITE);
				messageText.startAnimation(animation);
			}

			userNameEdit.setText(data.getName());

			// The language is read once into this local, but every branch after the first calls
			// getLanguageName() again, so the getter must return the same value each time. A null
			// language throws at the first equals.
			String language = data.getLanguageName();
			int currentMode = CalendarUtils.ZERO;

			// Language
			if(language.equals("System")){
				// Language names map to spinner positions and language_itemname indexes 0 to 7:
				// System, Japanese, English, French, Deutsch, Italian, Spanish, Portuguese. The
				// same number serves both. A name outside the list leaves spinner and text
				// unchanged.
				languageSpinner.setSelection(0);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[0]);
			} else if(data.getLanguageName().equals("Japanese")){
				languageSpinner.setSelection(1);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[1]);
			} else if(data.getLanguageName().equals("English")){
				languageSpinner.setSelection(2);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[2]);
			} else if(data.getLanguageName().equals("French")){
				languageSpinner.setSelection(3);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[3]);
			} else if(data.getLanguageName().equals("Deutsch")){
				languageSpinner.setSelection(4);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[4]);
			} else if(data.getLanguageName().equals("Italian")){
				languageSpinner.setSelection(5);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[5]);
			} else if(data.getLanguageName().equals("Spanish")){
				languageSpinner.setSelection(6);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[6]);
			} else if(data.getLanguageName().equals("Portuguese")){
				languageSpinner.setSelection(7);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[7]);
			}

			// Locale
			if(data.getRegionName().equals("System")){
				// Region names map to positions 0 to 10 in branch order, from "System" to "Other
				// countries and regions". getRegionName must not return null, since each branch
				// calls equals on its result.
				localeSpinner.setSelection(0);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[0]);
			} else if(data.getRegionName().equals("Japan")){
				localeSpinner.setSelection(1);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[1]);
			} else if(data.getRegionName().equals("US")){
				localeSpinner.setSelection(2);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[2]);
			} else if(data.getRegionName().equals("Canada")){
				localeSpinner.setSelection(3);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[3]);
			} else if(data.getRegionName().equals("UK")){
				localeSpinner.setSelection(4);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[4]);
			} else if(data.getRegionName().equals("FR")){
				localeSpinner.setSelection(5);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[5]);
			} else if(data.getRegionName().equals("DE")){
				localeSpinner.setSelection(6);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[6]);
			} else if(data.getRegionName().equals("Italy")){
				localeSpinner.setSelection(7);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[7]);
			} else if(data.getRegionName().equals("Spain")){
				localeSpinner.setSelection(8);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[8]);
			} else if(data.getRegionName().equals("Portugal")){
				localeSpinner.setSelection(9);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[9]);
			} else if(data.getRegionName().equals("Other countries and regions")){
				localeSpinner.setSelection(10);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[10]);
			}

			// Device calendar
			if(data.getOptionR().equals("1")){
				// "1" selects position 0 and "0" position 1, the same indexes as in
				// enable_disable_itemname; any other value changes nothing. Clearing the content
				// description before setSelection makes onItemSelected treat the next event as set
				// by code, so no permission dialog opens. The other permission spinners below do
				// the same.
				deviceCalendarSpinner.setContentDescription("");
				deviceCalendarSpinner.setSelection(0);
				deviceCalendarText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getOptionR().equals("0")){
				deviceCalendarSpinner.setContentDescription("");
				deviceCalendarSpinner.setSelection(1);
				deviceCalendarText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// Alarm notice, notification and alarm
			if(CalendarSettings.canScheduleAlarms(this)){

				// These three rows follow live checks rather than stored data. If
				// CalendarSettings.canScheduleAlarms is false, all three show disabled. Otherwise
				// alarm notice shows enabled, and notification and overlay follow their own
				// checks.
				alarmNoticeSpinner.setContentDescription("");
				alarmNoticeSpinner.setSelection(0);
				alarmNoticeText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);

				if(CalendarSettings.hasNotificationPermission(this)){
					notificationSpinner.setContentDescription("");
					notificationSpinner.setSelection(0);
					notificationText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					notificationSpinner.setContentDescription("");
					notificationSpinner.setSelection(1);
					notificationText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

				// Below Q the condition is true without calling Settings.canDrawOverlays, so the
				// overlay row shows enabled. onActivityResult applies the same rule for request
				// 104.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Settings.canDrawOverlays(this) : true){
					alarmSpinner.setContentDescription("");
					alarmSpinner.setSelection(0);
					alarmText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					alarmSpinner.setContentDescription("");
					alarmSpinner.setSelection(1);
					alarmText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

			} else {

				alarmNoticeSpinner.setContentDescription("");
				alarmNoticeSpinner.setSelection(1);
				alarmNoticeText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				notificationSpinner.setContentDescription("");
				notificationSpinner.setSelection(1);
				notificationText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				alarmSpinner.setContentDescription("");
				alarmSpinner.setSelection(1);
				alarmText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);

			}

			// Screen transition by flick
			if(data.getViewMode().equals("1")){
				// Stored view mode and spinner position differ: "1" gives 0, "2" gives 1 and "0"
				// gives 2. The default-setting button selects position 2, the "0" entry.
				flickSpinner.setSelection(0);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[0]);
			} else if(data.getViewMode().equals("2")){
				flickSpinner.setSelection(1);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[1]);
			} else if(data.getViewMode().equals("0")){
				flickSpinner.setSelection(2);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[2]);
			}

			// Initial calendar
			if(data.getRepeatPeriod().equals("Monthly")){
				// "Monthly", "Weekly" and "Daily" give positions 0, 1 and 2. The default-setting
				// button picks 2.
				initialCalendarSpinner.setSelection(0);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[0]);
			} else if(data.getRepeatPeriod().equals("Weekly")){
				initialCalendarSpinner.setSelection(1);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[1]);
			} else if(data.getRepeatPeriod().equals("Daily")){
				initialCalendarSpinner.setSelection(2);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[2]);
			}

			// First day of week
			if(data.getWeekStart().equals("1")){
				// A week start of "1" to "7" gives position value minus one; for example, "3"
				// gives 2.
				dayOfWeekSpinner.setSelection(0);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[0]);
			} else if(data.getWeekStart().equals("2")){
				dayOfWeekSpinner.setSelection(1);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[1]);
			} else if(data.getWeekStart().equals("3")){
				dayOfWeekSpinner.setSelection(2);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[2]);
			} else if(data.getWeekStart().equals("4")){
				dayOfWeekSpinner.setSelection(3);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[3]);
			} else if(data.getWeekStart().equals("5")){
				dayOfWeekSpinner.setSelection(4);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[4]);
			} else if(data.getWeekStart().equals("6")){
				dayOfWeekSpinner.setSelection(5);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[5]);
			} else if(data.getWeekStart().equals("7")){
				dayOfWeekSpinner.setSelection(6);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[6]);
			}

			// First day of monthly calendar
			if(data.getFirstOrToday().equals("First")){
				// "First" gives position 0 and "Today" gives 1. Any other value leaves the row
				// unchanged.
				firstDayOfMonthSpinner.setSelection(0);
				firstDayOfMonthText.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[0]);
			} else if(data.getFirstOrToday().equals("Today")){
				firstDayOfMonthSpinner.setSelection(1);
				firstDayOfMonthText.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[1]);
			}

			// Start hour: spinner position
			if(data.getStartHour().equals("00")){
				// Two-digit hours "00" to "23" give the position of the same number; for example,
				// "08" gives 8, the default-setting button's choice. A value without the leading
				// zero, such as "8", matches nothing and leaves the spinner as it was.
				startHourSpinner.setSelection(0);
			} else if(data.getStartHour().equals("01")){
				startHourSpinner.setSelection(1);
			} else if(data.getStartHour().equals("02")){
				startHourSpinner.setSelection(2);
			} else if(data.getStartHour().equals("03")){
				startHourSpinner.setSelection(3);
			} else if(data.getStartHour().equals("04")){
				startHourSpinner.setSelection(4);
			} else if(data.getStartHour().equals("05")){
				startHourSpinner.setSelection(5);
			} else if(data.getStartHour().equals("06")){
				startHourSpinner.setSelection(6);
			} else if(data.getStartHour().equals("07")){
				startHourSpinner.setSelection(7);
			} else if(data.getStartHour().equals("08")){
				startHourSpinner.setSelection(8);
			} else if(data.getStartHour().equals("09")){
				startHourSpinner.setSelection(9);
			} else if(data.getStartHour().equals("10")){
				startHourSpinner.setSelection(10);
			} else if(data.getStartHour().equals("11")){
				startHourSpinner.setSelection(11);
			} else if(data.getStartHour().equals("12")){
				startHourSpinner.setSelection(12);
			} else if(data.getStartHour().equals("13")){
				startHourSpinner.setSelection(13);
			} else if(data.getStartHour().equals("14")){
				startHourSpinner.setSelection(14);
			} else if(data.getStartHour().equals("15")){
				startHourSpinner.setSelection(15);
			} else if(data.getStartHour().equals("16")){
				startHourSpinner.setSelection(16);
			} else if(data.getStartHour().equals("17")){
				startHourSpinner.setSelection(17);
			} else if(data.getStartHour().equals("18")){
				startHourSpinner.setSelection(18);
			} else if(data.getStartHour().equals("19")){
				startHourSpinner.setSelection(19);
			} else if(data.getStartHour().equals("20")){
				startHourSpinner.setSelection(20);
			} else if(data.getStartHour().equals("21")){
				startHourSpinner.setSelection(21);
			} else if(data.getStartHour().equals("22")){
				startHourSpinner.setSelection(22);
			} else if(data.getStartHour().equals("23")){
				startHourSpinner.setSelection(23);
			}

			// Start hour: label
			if(data.getStartHour().equals("00")){
				// A second chain sets the text from hour_itemname at the same index, so spinner
				// and text agree for every matched hour.
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[0]);
			} else if(data.getStartHour().equals("01")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[1]);
			} else if(data.getStartHour().equals("02")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[2]);
			} else if(data.getStartHour().equals("03")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[3]);
			} else if(data.getStartHour().equals("04")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[4]);
			} else if(data.getStartHour().equals("05")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[5]);
			} else if(data.getStartHour().equals("06")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[6]);
			} else if(data.getStartHour().equals("07")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[7]);
			} else if(data.getStartHour().equals("08")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[8]);
			} else if(data.getStartHour().equals("09")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[9]);
			} else if(data.getStartHour().equals("10")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[10]);
			} else if(data.getStartHour().equals("11")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[11]);
			} else if(data.getStartHour().equals("12")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[12]);
			} else if(data.getStartHour().equals("13")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[13]);
			} else if(data.getStartHour().equals("14")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[14]);
			} else if(data.getStartHour().equals("15")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[15]);
			} else if(data.getStartHour().equals("16")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[16]);
			} else if(data.getStartHour().equals("17")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[17]);
			} else if(data.getStartHour().equals("18")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[18]);
			} else if(data.getStartHour().equals("19")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[19]);
			} else if(data.getStartHour().equals("20")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[20]);
			} else if(data.getStartHour().equals("21")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[21]);
			} else if(data.getStartHour().equals("22")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[22]);
			} else if(data.getStartHour().equals("23")){
				startHourText.setText(getResources().getStringArray(R.array.hour_itemname)[23]);
			}

			// Sub calendar
			if(data.getDayIndexA().equals("1")){
				// Sub calendar "1" to "6" give positions 0 to 5, and "0" gives 6, the position the
				// default-setting button picks.
				subCalendarSpinner.setSelection(0);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[0]);
			} else if(data.getDayIndexA().equals("2")){
				subCalendarSpinner.setSelection(1);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[1]);
			} else if(data.getDayIndexA().equals("3")){
				subCalendarSpinner.setSelection(2);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[2]);
			} else if(data.getDayIndexA().equals("4")){
				subCalendarSpinner.setSelection(3);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[3]);
			} else if(data.getDayIndexA().equals("5")){
				subCalendarSpinner.setSelection(4);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[4]);
			} else if(data.getDayIndexA().equals("6")){
				subCalendarSpinner.setSelection(5);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[5]);
			} else if(data.getDayIndexA().equals("0")){
				subCalendarSpinner.setSelection(6);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[6]);
			}

			// Synodic month
			if(data.getDayIndexB().equals("1")){
				// Synodic month "1" gives 0, "2" gives 1 and "0" gives 2.
				synodicMonthSpinner.setSelection(0);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[0]);
			} else if(data.getDayIndexB().equals("2")){
				synodicMonthSpinner.setSelection(1);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[1]);
			} else if(data.getDayIndexB().equals("0")){
				synodicMonthSpinner.setSelection(2);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[2]);
			}

			// The codes are written raw into the hidden views first. An unknown code is therefore
			// still kept there and passed on when saving, even though no label branch below
			// matches it.
			colorSetKey1.setText(data.getTitleText());
			colorSetKey2.setText(data.getDescriptionText());
			colorSetKey3.setText(data.getPlaceText());
			colorSetKey4.setText(data.getExtraText());
			colorSetKey5.setText(data.getCommentText());
			colorSetKey6.setText(data.getFooterText());
			colorSetKey7.setText(data.getLinkText());
			colorSetKey8.setText(data.getTagText());
			colorSetKey9.setText(data.getLabelText());
			bandColorKey.setText(data.getHintText());

			// Color set 1
			if(data.getTitleText().equals("ColorSetWhites")){
				// The nine getters, getTitleText through getLabelText, feed the Sunday to Now rows
				// in that order, using the same code mapping as updateLayoutForMode.
				// updateLayoutForMode, called below, sets these labels again from the hidden codes
				// just written and picks drawables for the mode.
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			} else if(data.getTitleText().equals("ColorSetBlues")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLUE);
			} else if(data.getTitleText().equals("ColorSetReds")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.RED);
			} else if(data.getTitleText().equals("ColorSetYellows")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			} else if(data.getTitleText().equals("ColorSetGreens")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel1.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel1.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getTitleText().equals("ColorSetNone")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			}

			// Color set 2
			if(data.getDescriptionText().equals("ColorSetWhites")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			} else if(data.getDescriptionText().equals("ColorSetBlues")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLUE);
			} else if(data.getDescriptionText().equals("ColorSetReds")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.RED);
			} else if(data.getDescriptionText().equals("ColorSetYellows")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			} else if(data.getDescriptionText().equals("ColorSetGreens")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel2.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel2.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getDescriptionText().equals("ColorSetNone")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			}

			// Color set 3
			if(data.getPlaceText().equals("ColorSetWhites")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			} else if(data.getPlaceText().equals("ColorSetBlues")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLUE);
			} else if(data.getPlaceText().equals("ColorSetReds")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.RED);
			} else if(data.getPlaceText().equals("ColorSetYellows")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			} else if(data.getPlaceText().equals("ColorSetGreens")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel3.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel3.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getPlaceText().equals("ColorSetNone")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			}

			// Color set 4
			if(data.getExtraText().equals("ColorSetWhites")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			} else if(data.getExtraText().equals("ColorSetBlues")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLUE);
			} else if(data.getExtraText().equals("ColorSetReds")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.RED);
			} else if(data.getExtraText().equals("ColorSetYellows")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			} else if(data.getExtraText().equals("ColorSetGreens")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel4.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel4.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getExtraText().equals("ColorSetNone")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			}

			// Color set 5
			if(data.getCommentText().equals("ColorSetWhites")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			} else if(data.getCommentText().equals("ColorSetBlues")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLUE);
			} else if(data.getCommentText().equals("ColorSetReds")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.RED);
			} else if(data.getCommentText().equals("ColorSetYellows")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			} else if(data.getCommentText().equals("ColorSetGreens")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel5.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel5.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getCommentText().equals("ColorSetNone")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			}

			// Color set 6
			if(data.getFooterText().equals("ColorSetWhites")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			} else if(data.getFooterText().equals("ColorSetBlues")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLUE);
			} else if(data.getFooterText().equals("ColorSetReds")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.RED);
			} else if(data.getFooterText().equals("ColorSetYellows")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			} else if(data.getFooterText().equals("ColorSetGreens")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel6.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel6.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getFooterText().equals("ColorSetNone")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			}

			// Color set 7
			if(data.getLinkText().equals("ColorSetWhites")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			} else if(data.getLinkText().equals("ColorSetBlues")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLUE);
			} else if(data.getLinkText().equals("ColorSetReds")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.RED);
			} else if(data.getLinkText().equals("ColorSetYellows")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			} else if(data.getLinkText().equals("ColorSetGreens")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel7.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel7.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getLinkText().equals("ColorSetNone")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			}

			// Color set 8
			if(data.getTagText().equals("ColorSetWhites")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			} else if(data.getTagText().equals("ColorSetBlues")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLUE);
			} else if(data.getTagText().equals("ColorSetReds")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.RED);
			} else if(data.getTagText().equals("ColorSetYellows")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			} else if(data.getTagText().equals("ColorSetGreens")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel8.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel8.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getTagText().equals("ColorSetNone")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			}

			// Color set 9
			if(data.getLabelText().equals("ColorSetWhites")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			} else if(data.getLabelText().equals("ColorSetBlues")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLUE);
			} else if(data.getLabelText().equals("ColorSetReds")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.RED);
			} else if(data.getLabelText().equals("ColorSetYellows")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			} else if(data.getLabelText().equals("ColorSetGreens")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
					colorSetLabel9.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel9.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getLabelText().equals("ColorSetNone")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			}

			// Band color
			if(data.getHintText().equals("ColorSetReds")){
				// Band labels use the twelve codes with the selector calendar drawables.
				// updateLayoutForMode sets them again below from bandColorKey.
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
				bandColorLabel.setTextColor(Color.WHITE);
			} else if(data.getHintText().equals("ColorSetDarkYellows")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getHintText().equals("ColorSetYellows")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getHintText().equals("ColorSetDarkGreens")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getHintText().equals("ColorSetGreens")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getHintText().equals("ColorSetLightBlues")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getHintText().equals("ColorSetBlues")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getHintText().equals("ColorSetViolets")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getHintText().equals("ColorSetPurples")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getHintText().equals("ColorSetPinks")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
					bandColorLabel.setTextColor(ColorResolver.getCrimson(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.crimson));
				}
			} else if(data.getHintText().equals("ColorSetLightGrays")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
				bandColorLabel.setTextColor(Color.WHITE);
			} else if(data.getHintText().equals("ColorSetGrays")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
				bandColorLabel.setTextColor(Color.BLACK);
			}

			// Confirmation mode
			if(data.getConfirmMode().equals("Unconfirmable")){
				// "Unconfirmable" gives 0 and "Confirmable" gives 1. This spinner only displays
				// the value; the branch after updateLayoutForMode reads the stored preference
				// instead.
				confirmationModeSpinner.setSelection(0);
				confirmationModeText.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[0]);
			} else if(data.getConfirmMode().equals("Confirmable")){
				confirmationModeSpinner.setSelection(1);
				confirmationModeText.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[1]);
			}

			// Temperature unit
			if(data.getTemperatureUnit().equals("\u00b0C")){
				// The Celsius string gives position 0 and the Fahrenheit string position 1.
				temperatureUnitSpinner.setSelection(0);
				temperatureUnitText.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[0]);
			} else if(data.getTemperatureUnit().equals("\u00b0F")){
				temperatureUnitSpinner.setSelection(1);
				temperatureUnitText.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[1]);
			}

			// Administrator authority
			if(data.getOptionO().equals("1")){
				// "1" gives position 0 and "0" position 1, as with the other enable and disable
				// rows.
				administratorAuthoritySpinner.setSelection(0);
				administratorAuthorityText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getOptionO().equals("0")){
				administratorAuthoritySpinner.setSelection(1);
				administratorAuthorityText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// UMP consent mode
			if(data.getUmpConsentValue().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0])){
				// The consent value is compared with the two entries of
				// setting_ump_consent_type_itemvalue, and the text comes from
				// dialog_ump_consent_mode_list at the same index. A value matching neither entry
				// leaves the row unchanged.
				consentModeSpinner.setSelection(0);
				consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[0]);
			} else if(data.getUmpConsentValue().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[1])){
				consentModeSpinner.setSelection(1);
				consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[1]);
			}

			// This call must follow the writes above, since it reads the hidden color codes and
			// the command text that was set from the subject.
			updateLayoutForMode();

			// The confirmation mode here comes from the stored preference under
			// setting_maintenance_confirmation_mode_key, not from data.getConfirmMode(). The
			// spinner set above and this branch therefore follow separate sources. The preference
			// value must not be null, since equals is called on it, and the same lookup repeats
			// twice below.
			if(data.isConfirmed() && CalendarUtils.getPreferenceValue(getResources()
					.getString(R.string.setting_maintenance_confirmation_mode_key))
					.equals("Confirmable")){

				confirmMode();

			} else {

				// Clearing the status leaves the confirmation state, so edits and validation apply
				// again.
				statusText.setText("");

				if(CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable")){
					// The button names the next step: confirmation when the stored mode is
					// "Confirmable", execution otherwise.
					actionButton.setText(getResources().getString(R.string.confirmation));
				} else {
					actionButton.setText(getResources().getString(R.string.btn_execution));
				}

				// When no message was shown and ViewFlags.isSet returns false for R.string.view
				// and the subject, a blue hint fills the line: CM_INFO_0030 in confirmable mode,
				// CM_INFO_0050 otherwise. Any running animation is cancelled first.
				if(messageText.getText().length() == 0 && !ViewFlags.isSet(this, R.string.view, data.getSubject())){

					Animation animation = messageText.getAnimation();
					if(animation != null){
						animation.cancel();
					}

					if(CalendarUtils.getPreferenceValue(getResources()
							.getString(R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")){
						messageText.setText(getResources().getString(R.string.CM_INFO_0030));
					} else {
						messageText.setText(getResources().getString(R.string.CM_INFO_0050));
					}
					messageText.setVisibility(View.VISIBLE);
					messageText.setTextColor(Color.BLUE);

				}

			}

		}

	}

	/**
	 * Finishes with RESULT_CANCELED and a CalendarResult built from the hidden pass-through
	 * values: Juliandate, GridView position, Juliandate again, the Display_YYYYMMDDHH text, and
	 * false. onCalendarSelected builds the same shape with RESULT_OK from the saved settings.
	 */
	public final void returnCalendarResult() {
		final CalendarResult bundle = new CalendarResult(AppHelper.parseTextInt(startDateText),
				AppHelper.parseTextInt(endDateText),
				AppHelper.parseTextInt(startDateText),
				this.calendarTitleView.getText().toString(), false);

		final Intent returnIntent = new Intent();
		returnIntent.putExtra(this.getResources().getString(R.string.interface_common_calendar), bundle);
		this.setResult(RESULT_CANCELED, returnIntent);
		this.finish();
}

    /**
     * Handles the return from the two system settings screens this class opens: 103 from
     * setEnabled for the overlay row, and 104 from onAlarmToggle for exact alarms. resultCode is
     * not read; each case checks the live permission instead. Handled cases return early. Other
     * codes, and API levels below a case's threshold, reach super.
     */
    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	switch(requestCode) {
	        case 103:
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	if(Settings.canDrawOverlays(this)) {
		        		// A " " description marks the spinner so that onItemSelected handles its
		        		// next event as a real choice instead of only re-arming it.
		        		this.alarmSpinner.setContentDescription(" ");
		        		this.alarmSpinner.setSelection(0);

		        		// Permission preferences hold "1" for granted and "0" for not, under keys
		        		// such as setting_overlay_window_authority_key. They are all written
		        		// through CalendarUtils.saveLanguagePreference.
		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
		        	}
		        	else {
		        		this.alarmSpinner.setContentDescription("");
		        		this.alarmSpinner.setSelection(1);

		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
		        	}
		            // The text field follows the spinner's final position: 0 for enabled, 1 for
		            // disabled.
		            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
	            	return;
	        	}
				break;
        	case 104:
        		// Exact alarms exist from S onward. On a grant the alarm notice row is enabled,
        		// and the notification and overlay rows are shown and set from their own checks.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		        	AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		            if (alarmManager.canScheduleExactAlarms()) {
		            	this.alarmNoticeSpinner.setContentDescription(" ");
		            	this.alarmNoticeSpinner.setSelection(0);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "1");
		            	// The notification row is made visible only from TIRAMISU, the same
		            	// threshold as updateLayoutForMode. Below it the spinner is still set and
		            	// its preference is still written.
		            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		            		findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
		            		this.notificationSpinner.setVisibility(View.VISIBLE);
		            	}
		            	if (CalendarSettings.hasNotificationPermission(this)) {
			            	this.notificationSpinner.setContentDescription(" ");
			            	this.notificationSpinner.setSelection(0);
			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "1");
		            	}
		            	else {
		            		this.notificationSpinner.setContentDescription("");
		            		this.notificationSpinner.setSelection(1);

			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");
		            	}
		            	this.enableDisableText3.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.notificationSpinner.getSelectedItemPosition()]);
			        	// The overlay heading and spinner are shown here without the Q check used
			        	// elsewhere.
			        	findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			        	this.alarmSpinner.setVisibility(View.VISIBLE);
			        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			            	if (Settings.canDrawOverlays(this)) {
			            		this.alarmSpinner.setContentDescription(" ");
			            		this.alarmSpinner.setSelection(0);
			            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
			            	}
			            	else {
			            		this.alarmSpinner.setContentDescription("");
			            		this.alarmSpinner.setSelection(1);
			            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
			            	}
			            }
			            else {
			            	// 対象外
			            	this.alarmSpinner.setContentDescription(" ");
			            	// Below Q the overlay is stored as granted, the same rule
			            	// applySettings uses for its display.
			            	this.alarmSpinner.setSelection(0);

			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
			            }
			            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
		        	}
		        	else {
	            		// Without exact alarms, all three rows are disabled and all three
	            		// preferences set to "0". This matches applySettings, which shows all
	            		// three disabled when alarms cannot be scheduled.
	            		this.alarmNoticeSpinner.setContentDescription("");
	            		this.alarmNoticeSpinner.setSelection(1);
	            		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "0");

	            		this.notificationSpinner.setContentDescription("");
	            		this.notificationSpinner.setSelection(1);
	            		this.enableDisableText3.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");

	            		this.alarmSpinner.setContentDescription("");
	            		this.alarmSpinner.setSelection(1);
	            		this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
        			}

	            	// The alarm notice text is set last, from the final spinner position, for both
	            	// outcomes.
	            	this.alarmNoticeDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmNoticeSpinner.getSelectedItemPosition()]);
            		return;
        		}
                // Below S there is nothing to check, and super handles the result.
                break;
        	default:
        		super.onActivityResult(requestCode, resultCode, data);
        		return;
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null until applyNoteTexts has run once.
     */
    public final AdBannerController getEventHelper() {
		return this.adBanner;
	}

    /**
     * Lets DateUtil.handleBackKey judge each key event, given this activity, the tag, the hidden
     * status view and a list holding only the user name field. A result of -1 consumes the event.
     * An index into the list opens that field's input dialog when the screen is in edit mode and
     * not confirming, and consumes the event either way. Any other result goes to the default
     * dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        	final ArrayList<EditText> fields = new ArrayList<>();
        	fields.add(userNameEdit);
        	final int result = DateUtil.handleBackKey(event, this, this, LOCAL_TAG, this.ST_TextView_Hidden_ConfirmMode, fields);

			if (result == -1) {
            	return true;
        	}

            // With one field in the list, 0 is the only index; values such as 1 or -2 fall through
            // to super.dispatchKeyEvent.
            if (result >= 0 && result < fields.size()) {
                if (!InputValidator.matchesSettingString(SettingActivity.this, R.string.confirmation, this.statusText.getText().toString())
                        && InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText())) {
                    final CalendarDialogs dialogEvent = new CalendarDialogs();
                    dialogEvent.setTarget(this);

					if (fields.get(result).equals(userNameEdit)) {
						// Same dialog and arguments as the user name branch of onClick, so both
						// routes edit the field the same way.
						dialogEvent.showInputDialog(12, 1, this , getResources().getString(R.string.dialog_input_user_name_title), getResources().getString(R.string.user_name_setting), this.userNameEdit.getText().toString());
					}
				}
                return true;
            }
		return super.dispatchKeyEvent(event);
    }

    /**
     * Receives the user's choice for alarm notices. On S and above, a check opens the system
     * exact-alarm screen with request 104, finished in onActivityResult. Otherwise, whether
     * unchecked or below S, all three rows are set disabled with empty descriptions, and the
     * notification and overlay preferences become "0". A dialog then explains that the right is
     * not granted, with this as its target.
     */
    @Override
    public final void onAlarmToggle(final boolean isChecked) {
		// The alarm reminder preference is not written on either path here; refresh2 writes it as
		// "0".
		if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Ask the user to allow exact alarms
            final Uri packageName = Uri.parse("package:" + this.getPackageName());
            final Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageName);
            startActivityForResult(intent, 104);
        }
        else {
                this.alarmNoticeSpinner.setContentDescription("");
                this.alarmNoticeSpinner.setSelection(1);
            	this.alarmNoticeDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);

                this.notificationSpinner.setContentDescription("");
                this.notificationSpinner.setSelection(1);
				this.enableDisableText3.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");

                this.alarmSpinner.setContentDescription("");
                this.alarmSpinner.setSelection(1);
            	this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[1]);
            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
        		CalendarDialogs calendarDialog = new CalendarDialogs();
        		calendarDialog.setAlarmTarget(this);
				calendarDialog.showAlarmNoneAuthorityDialog(this);
        }
	}

	/**
	 * Receives the overlay choice. On M and above, a check opens the system overlay permission
	 * screen with request 103, handled in onActivityResult. Otherwise the overlay row is set
	 * disabled and a dialog follows with this as target. This branch writes no preference; reset
	 * stores the overlay key as "0".
	 */
	@Override
    public final void setEnabled(final boolean isChecked) {
		if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Ask the user to allow drawing over other apps
            final Uri packageName = Uri.parse("package:" + this.getPackageName());
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageName), 103);
        }
        else {
            this.alarmSpinner.setContentDescription("");
            this.alarmSpinner.setSelection(1);
            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
    		CalendarDialogs calendarDialog = new CalendarDialogs();
    		calendarDialog.setOverlayTarget(this);
			calendarDialog.showOverlayNoneAuthorityDialog(this);
        }
	}

	/**
	 * Empty body.
	 */
	@Override
	public final void refresh(){
	}

	/**
	 * Receives the device calendar choice. A check asks for runtime permission with request code
	 * 102, answered in onRequestPermissionsResult. Unchecked sets the row disabled and opens a
	 * dialog with this as target. dismiss stores the device calendar preference as "0", which this
	 * branch does not write.
	 */
	@Override
    public final void onToggle(final boolean isChecked) {
        if (isChecked) {
        	DateUtil.requestPermissions(this, 102, 2);
        }
        else {
        	this.deviceCalendarSpinner.setContentDescription("");
        	this.deviceCalendarSpinner.setSelection(1);
        	this.deviceCalendarEdit.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.deviceCalendarSpinner.getSelectedItemPosition()]);

    		CalendarDialogs calendarDialog = new CalendarDialogs();
    		calendarDialog.setDeviceCalendarTarget(this);
        	calendarDialog.showGcalNoneAuthorityDialog(this);
        }
	}
	/**
	 * Stores the alarm reminder preference as "0"; the alarm paths in onAlarmToggle leave that key
	 * unwritten.
	 */
	@Override
	public final void refresh2() {
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "0");
	}

	/**
	 * Ends a save started by saveSettings. It dismisses the progress dialog if one exists, looks
	 * the views up again and calls DailyWidgetProvider.updateAllWidgets. It then finishes with
	 * RESULT_OK and a CalendarResult of type code, subtype, type code again, label and false, all
	 * taken from the given settings.
	 */
	public final void onCalendarSelected(CalendarSettings calendarSettings) {
		if (progressHelper != null) progressHelper.dismiss();

		this.applyNoteTexts();

		DailyWidgetProvider.updateAllWidgets(this);

		CalendarResult bundle = new CalendarResult(calendarSettings.getTypeCode(), calendarSettings.getSubType(), calendarSettings.getTypeCode(), calendarSettings.getLabel(), false);
		Intent resultIntent = new Intent();
		resultIntent.putExtra(getResources().getString(R.string.interface_common_calendar), bundle);
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}

	/**
	 * Receives the notification choice. A denial, or any answer below TIRAMISU, sets the row
	 * disabled, stores "0" and opens a dialog. A grant on TIRAMISU or later requests the runtime
	 * permission with code 105, answered in onRequestPermissionsResult.
	 */
	@Override
	public final void onNotificationPermission(boolean isGranted) {
        if (!isGranted|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)) {
        	notificationSpinner.setContentDescription("");
        	notificationSpinner.setSelection(1);
        	enableDisableText3.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.notificationSpinner.getSelectedItemPosition()]);
    		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");
        	new CalendarDialogs().showNotificationNoAuthorityDialog(this);
        }
        else {
        	DateUtil.requestPermissions(this, 105, 3);
		}
	}

	/**
	 * Called by a ColorSetPicker with the seq given in onClick, the chosen code and its display
	 * name. The code goes to the hidden view and the name to the visible label. Background and
	 * text color then follow the code: band drawables for seq 10, day drawables otherwise.
	 */
	@Override
	public final void onColorSetSelected(int seq, String selectedClassName, String selectedColorSetValue) {
		TextView colorSetCodeView = null;
		TextView colorSetValueView = null;

		// Hidden view holds the colour set code, the visible one shows its label
        if (seq == 1) {
        	// seq 1 to 9 are Sunday through Saturday, then Holiday and Now; seq 10 is the band
        	// row. These match the ids in the onClick branches that create each picker.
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

        // The text color is chosen below. An unrecognised code returns before setTextColor, so the
        // new code and name stay written but the old background and color remain.
        int colorSetValue;
        if (seq == 10) {
        	// Band colour style
        	int colorMode = CalendarUtils.ZERO;
            // For example, "ColorSetDarkYellows" gives the tangerine drawable and, above API 22,
            // TextUtility's orange red. Day-row codes such as "ColorSetWhites" are not in this
            // chain and return early.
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
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = TextUtility.resolveOrangeRedForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.orangered);
            	}
            }
            else if (selectedClassName.equals("ColorSetYellows")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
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
            	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = this.getResources().getColor(R.color.crimson);
            	}
            	else {
                	colorSetValue = TextUtility.resolveCrimsonForSetting(this);
            	}
            }
            else if (selectedClassName.equals("ColorSetPurples")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = TextUtility.resolveDarkVioletForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.darkviolet);
            	}
            }
            else if (selectedClassName.equals("ColorSetViolets")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = TextUtility.resolveDarkVioletForSetting(this);
            	}
            	else {
            		colorSetValue = this.getResources().getColor(R.color.darkviolet);
            	}
            }
            else if (selectedClassName.equals("ColorSetLightBlues")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = TextUtility.resolveMediumBlueForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.mediumblue);
            	}
            }
            else if (selectedClassName.equals("ColorSetBlues")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = TextUtility.resolveMediumBlueForSetting(this);
            	}
            	else {
                	colorSetValue = this.getResources().getColor(R.color.mediumblue);
            	}
            }
            else if (selectedClassName.equals("ColorSetDarkGreens")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
            	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = this.getResources().getColor(R.color.darkgreen);
            	}
            	else {
                	colorSetValue = TextUtility.resolveDarkGreenForSetting(this);
            	}
            }
            else if (selectedClassName.equals("ColorSetGreens")) {
            	colorSetValueView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
            	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                	colorSetValue = this.getResources().getColor(R.color.darkgreen);
            	}
            	else {
                	colorSetValue = TextUtility.resolveDarkGreenForSetting(this);
            	}
            }
            else {
            	return;
            }
        }
        else {
        	int colorMode = CalendarUtils.ZERO;
        	// Day rows accept six codes. "ColorSetWhites" and "ColorSetNone" share the white
        	// drawable with black text, and "ColorSetYellows" also uses black.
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

            	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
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

		// Reached only when a branch above assigned colorSetValue.
		colorSetValueView.setTextColor(colorSetValue);
    }

	/**
	 * Stores the device calendar permission preference as "0", the key that the declined branch of
	 * onToggle leaves unwritten.
	 */
	@Override
	public final void dismiss() {
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_device_calendar_authority_key), "0");
	}
	@Override
	public final void reset() {
		// Stores the overlay setting as disabled. This pairs with the UI change made in
		// setEnabled.
		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
	}

    /**
     * Empty body.
     */
    @Override
    public final void updateIndex(final int year) {}

    /**
     * Dispatches clicks by view id: edit, default settings, user name, the ten color labels,
     * consent reset and execution. Every editing branch first checks that statusText is not the
     * confirmation text and that the title bar's command text is edit.
     */
    @Override
    public final void onClick(final View v) {
        // Looks the views up again so the aliases below refer to the current layout.
        applyNoteTexts();
        if (v.getId() == R.id.ST_CommonButton_Edit_Button) {

            // Builds settings from the pass-through values, passing R.string.edit in the slot
            // where saveSettings passes R.string.view. It then runs applySettings on them, which
            // sets the title command and lays out the rows.
            TextView pTitleText = this.titleText;
            String pTitle = pTitleText.getText().toString();
            TextView pStartDateText = this.startDateText;
            int pStartDate = AppHelper.parseTextInt(pStartDateText);
            TextView pEndDateText = this.endDateText;
            int pEndDate = AppHelper.parseTextInt(pEndDateText);
            TextView pCalendar = this.calendarTitleView;
            String pCalendarTitle = pCalendar.getText().toString();
            String pCommandText = getResources().getString(R.string.edit);

            final CalendarSettings settings = new CalendarSettings(pTitle, pStartDate, pEndDate, pCalendarTitle, pCommandText);
            applySettings(settings);

        } else if (v.getId() == R.id.ST_CommonButton_Default_Setting_Button) {

            // Defaults are allowed only when the flag is false and getSelected() is -1 or -9, the
            // negation of the test that locks the language rows. Otherwise a toast shows the
            // installation notes.
            boolean flag = ((Globals) getApplicationContext()).getFlag();

            if (!flag && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {

                // Defaults by position: language 0, locale 0, device calendar 0 (enabled), flick
                // 2, initial calendar 2, week start 0, first day 0, hour 8, sub calendar 6 and
                // synodic month 0. Later come confirmation mode 0, temperature 0 and administrator
                // authority 1.
                this.languageSpinner.setSelection(0);
                String[] languageItems = getResources().getStringArray(R.array.language_itemname);
                String pleaseSelect = languageItems[0];
                this.languageText.setText(pleaseSelect);

                this.localeSpinner.setSelection(0);
                String[] localeItems = getResources().getStringArray(R.array.locale_itemname);
                String pleaseSelect1 = localeItems[0];
                this.localeText.setText(pleaseSelect1);

                this.deviceCalendarSpinner.setContentDescription("");
                this.deviceCalendarSpinner.setSelection(0);
                String[] enableDisableItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String enabled = enableDisableItems[0];
                this.deviceCalendarEdit.setText(enabled);

                // The three permission spinners get empty descriptions before position 0, so their
                // next events open no permission dialogs. Their text fields are not written here.
                this.alarmNoticeSpinner.setContentDescription("");
                this.alarmNoticeSpinner.setSelection(0);
                this.notificationSpinner.setContentDescription("");
                this.notificationSpinner.setSelection(0);
                this.alarmSpinner.setContentDescription("");
                this.alarmSpinner.setSelection(0);

                this.flickSpinner.setSelection(2);
                String[] flickItems = getResources().getStringArray(R.array.screen_transition_flick_itemname);
                String flickEnabled = flickItems[2];
                this.flickEdit.setText(flickEnabled);

                this.initialCalendarSpinner.setSelection(2);
                String[] initialCalendarItems = getResources().getStringArray(R.array.initial_calendar_itemname);
                String initialCalEnabled = initialCalendarItems[2];
                this.initialCalendarText.setText(initialCalEnabled);

                this.dayOfWeekSpinner.setSelection(0);
                String[] dayOfWeekItems = getResources().getStringArray(R.array.day_of_week_itemname);
                String dayOfWeekDefault = dayOfWeekItems[0];
                this.dayOfWeekText.setText(dayOfWeekDefault);

                this.firstDayOfMonthSpinner.setSelection(0);
                String[] firstDayItems = getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname);
                String firstDayDefault = firstDayItems[0];
                this.firstDayOfMonthText.setText(firstDayDefault);

                this.startHourSpinner.setSelection(8);
                String[] hourItems = getResources().getStringArray(R.array.hour_itemname);
                String hourDefault = hourItems[8];
                this.hourText.setText(hourDefault);

                this.subCalendarSpinner.setSelection(6);
                String[] subCalItems = getResources().getStringArray(R.array.sub_calendar_itemname);
                String subCalDefault = subCalItems[6];
                this.subCalendarText.setText(subCalDefault);

                this.synodicMonthSpinner.setSelection(0);
                String[] synodicItems = getResources().getStringArray(R.array.synodic_month_itemname);
                String synodicDefault = synodicItems[0];
                this.synodicMonthText.setText(synodicDefault);

                // Color codes come from setting_color_set_itemvalue and names from
                // color_set_itemname at the same index. Sunday gets 2 with red styling, Monday to
                // Friday get 0 with white, Saturday gets 1 with blue, Holiday gets 2 with red, and
                // Now gets 3 with yellow.
                String[] colorSetItems = getResources().getStringArray(R.array.setting_color_set_itemvalue);
                String sunInKey = colorSetItems[2];
                this.colorSetKey1.setText(sunInKey);
                String[] colorSetNameItems = getResources().getStringArray(R.array.color_set_itemname);
                String sunInLabel = colorSetNameItems[2];
                this.colorSetLabel1.setText(sunInLabel);
                this.colorSetLabel1.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
                this.colorSetLabel1.setTextColor(Color.RED);

                String monInKey = colorSetItems[0];
                this.colorSetKey2.setText(monInKey);
                String monInLabel = colorSetNameItems[0];
                this.colorSetLabel2.setText(monInLabel);
                this.colorSetLabel2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.colorSetLabel2.setTextColor(Color.BLACK);

                String tueInKey = colorSetItems[0];
                this.colorSetKey3.setText(tueInKey);
                String tueInLabel = colorSetNameItems[0];
                // Rows three to five show their names in ST_TextView_Tuesday_Color_Set, ST_TextView_Wednesday_Color_Set and
                // alarmNoticeLabel, while the keys go to colorSetKey3 to colorSetKey5.
                this.ST_TextView_Tuesday_Color_Set.setText(tueInLabel);
                this.ST_TextView_Tuesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Tuesday_Color_Set.setTextColor(Color.BLACK);

                String wedInKey = colorSetItems[0];
                this.colorSetKey4.setText(wedInKey);
                String wedInLabel = colorSetNameItems[0];
                this.ST_TextView_Wednesday_Color_Set.setText(wedInLabel);
                this.ST_TextView_Wednesday_Color_Set.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.ST_TextView_Wednesday_Color_Set.setTextColor(Color.BLACK);

                String thuInKey = colorSetItems[0];
                this.colorSetKey5.setText(thuInKey);
                String thuInLabel = colorSetNameItems[0];
                this.alarmNoticeLabel.setText(thuInLabel);
                this.alarmNoticeLabel.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.alarmNoticeLabel.setTextColor(Color.BLACK);

                String friInKey = colorSetItems[0];
                this.colorSetKey6.setText(friInKey);
                String friInLabel = colorSetNameItems[0];
                this.colorSetLabel6.setText(friInLabel);
                this.colorSetLabel6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.colorSetLabel6.setTextColor(Color.BLACK);

                // ST_TextView_Hidden_Saturday_Color_Set_Code holds the seventh row's key and ST_TextView_Saturday_Color_Set its name. The same order
                // is used when saving instance state, between colorSetKey6 and colorSetKey8.
                String[] alarmInfoColorItems = getResources().getStringArray(R.array.setting_color_set_itemvalue);
                String alarmInfoBlue = alarmInfoColorItems[1];
                this.alarmLabel2.setText(alarmInfoBlue);
                String alarmInfoBlueLabel = colorSetNameItems[1];
                this.ST_TextView_Saturday_Color_Set.setText(alarmInfoBlueLabel);
                this.ST_TextView_Saturday_Color_Set.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
                this.ST_TextView_Saturday_Color_Set.setTextColor(Color.BLUE);

                String holidayInKey = colorSetItems[2];
                this.colorSetKey8.setText(holidayInKey);
                String holidayInLabel = colorSetNameItems[2];
                this.colorSetLabel8.setText(holidayInLabel);
                this.colorSetLabel8.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
                this.colorSetLabel8.setTextColor(Color.RED);

                String nowInKey = colorSetItems[3];
                this.colorSetKey9.setText(nowInKey);
                String nowInLabel = colorSetNameItems[3];
                this.colorSetLabel9.setText(nowInLabel);
                this.colorSetLabel9.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
                this.colorSetLabel9.setTextColor(Color.BLACK);

                // The band code comes from setting_color_set_itemvalue entry 4, the day-row value
                // array. Its name comes from band_color_set_itemname entry 4, shown with the sage
                // drawable and dark green text.
                String bandInKey = colorSetItems[4];
                this.bandColorValue.setText(bandInKey);
                String bandInLabel = getResources().getStringArray(R.array.band_color_set_itemname)[4];
                this.bandColorText.setText(bandInLabel);
                this.bandColorText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    this.bandColorText.setTextColor(getResources().getColor(R.color.darkgreen));
                } else {
                    TextView bandInTextView = this.bandColorText;
                    int bandInColor = ThemeColorResolver.resolveDarkGreenForSetting(this);
                    bandInTextView.setTextColor(bandInColor);
                }

                this.confirmationModeSpinner.setSelection(0);
                String[] confirmationItems = getResources().getStringArray(R.array.confirmation_mode_itemname);
                String confirmationDefault = confirmationItems[0];
                this.confirmationModeText.setText(confirmationDefault);

                this.temperatureUnitSpinner.setSelection(0);
                String[] temperatureItems = getResources().getStringArray(R.array.temperature_unit_itemname);
                String temperatureDefault = temperatureItems[0];
                this.temperatureUnitText.setText(temperatureDefault);

                this.administratorAuthoritySpinner.setSelection(1);
                String administratorItems = getResources().getStringArray(R.array.enable_disable_itemname)[1];
                this.administratorAuthorityEdit.setText(administratorItems);

                // Consent
                String consent = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_ump_consent_type_key));
                // A stored value equal to entry 0 selects position 0; any other value, including
                // an unexpected one, selects 1. A null preference throws at equals.
                if (consent.equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0])) {
                    this.consentModeSpinner.setSelection(0);
                    this.consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[0]);
                } else {
                    this.consentModeSpinner.setSelection(1);
                    this.consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[1]);
                }

            } else {
                // Show installation notes
                String propertySetting = getResources().getStringArray(R.array.sql_installation_notes)[1];
                // The toast text joins installation notes 1, 2 and 4 with line separators and
                // shows them long and centred. The language notes in applyNoteTexts add entry 5
                // and prefix each line with ※.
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

            // Opens the user name dialog only in edit mode and outside the confirmation state. The
            // dialog arguments match those in dispatchKeyEvent.
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {

                final CalendarDialogs userNameBuilder = new CalendarDialogs();
                userNameBuilder.setInputListener(this);

                int resourceId = R.string.dialog_input_user_name_title;
                String dialogTitle = getResources().getString(resourceId);
                String pName = getResources().getString(R.string.user_name_setting);
                String userName = this.userNameEdit.getText().toString();
                userNameBuilder.showInputDialog(12, 1, this, dialogTitle, pName, userName);

            }

        } else if (v.getId() == R.id.ST_TextView_Sunday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                // Sunday passes seq 1 and 0. Each day label passes its own seq from 1 to 9 with 0,
                // and the band row passes 10 with 1. The listener set here receives the choice in
                // onColorSetSelected.
                final ColorSetPicker picker = new ColorSetPicker(1, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Monday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(2, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }

        } else if (v.getId() == R.id.ST_TextView_Tuesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(3, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Wednesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(4, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Thursday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(5, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Friday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(6, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Saturday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(7, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Holiday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(8, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Now_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(9, 0, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Band_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(10, 1, DateUtil.getScreenSize(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }

        }// Reset UMP/Consent Status
        else if (v.getId() == R.id.ST_CommonButton_UMP_Consent_Status_Reset) {
            // Clears the stored consent through ConsentHelper, then builds a MessageDialog,
            // passing this activity twice.
            new ConsentHelper().resetConsent();
            new MessageDialog(this, this);
        } else if (v.getId() == R.id.ST_CommonButton_Execution_Button) {

            // Hide Keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard using the clicked view's window token. A null manager skips
            // this step.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // Posts a ScrollToTopRunnable with the scroll view and 5 to the view's queue, so it
            // runs after this click handler returns.
            final ScrollView scrollBar = findViewById(R.id.ST_ScrollView_ParentView);
            int navigateOrientation = 5;
            Runnable paddingHandler = new ScrollToTopRunnable(scrollBar, navigateOrientation);
            scrollBar.post(paddingHandler);

            // Outside the confirmation state the input is validated first. In the confirmation
            // state this whole block is skipped and the press saves at once.
            String showStatus = this.statusText.getText().toString();
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, showStatus);
            if (!maintenanceProcess) {

                this.errorText.setText("");
                this.messageText.setText("");
                this.messageText.setVisibility(View.GONE);

                // Default user name when empty
                int nEditCnt = AppHelper.getEditTextLength(this.userNameEdit);
                // An empty name is replaced by R.string.setting_application_default_user before
                // the length check, so the length check runs on the default name.
                if (nEditCnt == 0) {
                    String pUserName = getResources().getString(R.string.setting_application_default_user);
                    this.userNameEdit.setText(pUserName);
                }

                int errorFlg = 0;
                String pErrMsg = "";

                // Names over 30 characters fail. With 31 characters, errorText becomes "Error" and
                // the message gets ST_ERROR_0010 with "%1" replaced by "30". errorFlg counts the
                // failures, and this is the only check.
                int maxCount = 30;
                int nameCnt = AppHelper.getEditTextLength(this.userNameEdit);
                if (nameCnt > maxCount) {
                    String pError = "Error";
                    this.errorText.setText(pError);
                    errorFlg += 1;
                    pErrMsg += getResources().getString(R.string.ST_ERROR_0010).replaceAll("%1", String.valueOf(maxCount));
                }

                // Each spinner's position indexes its item-name array, and the name goes to the
                // row's text field, so the confirmation and view layouts show the current choices.
                int languageIndex = this.languageSpinner.getSelectedItemPosition();
                String[] languageItems = getResources().getStringArray(R.array.language_itemname);
                String languageResult = languageItems[languageIndex];
                this.languageText.setText(languageResult);

                int localeIndex = this.localeSpinner.getSelectedItemPosition();
                String[] localeItems = getResources().getStringArray(R.array.locale_itemname);
                String localeResult = localeItems[localeIndex];
                this.localeText.setText(localeResult);

                int deviceCalendarIndex = this.deviceCalendarSpinner.getSelectedItemPosition();
                String[] displayItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String enableDisableResult = displayItems[deviceCalendarIndex];
                this.deviceCalendarEdit.setText(enableDisableResult);

                // The permission rows are copied by position too. alarmNoticeDisplay,
                // enableDisableText3 and alarmDisplay are the alarm notice, notification and
                // overlay text fields.
                int alarmNoticeIndex = this.alarmNoticeSpinner.getSelectedItemPosition();
                String[] alarmNoticeItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String alarmNoticeText = alarmNoticeItems[alarmNoticeIndex];
                this.alarmNoticeDisplay.setText(alarmNoticeText);

                int notificationIndex = this.notificationSpinner.getSelectedItemPosition();
                String[] notificationItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String notificationText = notificationItems[notificationIndex];
                this.enableDisableText3.setText(notificationText);

                int alarmIndex = this.alarmSpinner.getSelectedItemPosition();
                String[] alarmDisplayItems = getResources().getStringArray(R.array.enable_disable_itemname);
                String alarmDisplayText = alarmDisplayItems[alarmIndex];
                this.alarmDisplay.setText(alarmDisplayText);

                int flickIndex = this.flickSpinner.getSelectedItemPosition();
                String[] flickItems = getResources().getStringArray(R.array.screen_transition_flick_itemname);
                String flickResult = flickItems[flickIndex];
                this.flickEdit.setText(flickResult);

                int initialCalendarIndex = this.initialCalendarSpinner.getSelectedItemPosition();
                String[] initialCalendarDisplay = getResources().getStringArray(R.array.initial_calendar_itemname);
                String initialCalendarResult = initialCalendarDisplay[initialCalendarIndex];
                this.initialCalendarText.setText(initialCalendarResult);

                int dayOfWeekIndex = this.dayOfWeekSpinner.getSelectedItemPosition();
                String[] dayOfWeekDisplay = getResources().getStringArray(R.array.day_of_week_itemname);
                String dayOfWeekResult = dayOfWeekDisplay[dayOfWeekIndex];
                this.dayOfWeekText.setText(dayOfWeekResult);

                int startWeekIndex = this.firstDayOfMonthSpinner.getSelectedItemPosition();
                String[] startWeekDisplay = getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname);
                String startWeekResult = startWeekDisplay[startWeekIndex];
                this.firstDayOfMonthText.setText(startWeekResult);

                int startHourIndex = this.startHourSpinner.getSelectedItemPosition();
                String[] startHourDisplay = getResources().getStringArray(R.array.hour_itemname);
                String startHourResult = startHourDisplay[startHourIndex];
                this.hourText.setText(startHourResult);

                int subCalendarIndex = this.subCalendarSpinner.getSelectedItemPosition();
                String[] subCalendarDisplay = getResources().getStringArray(R.array.sub_calendar_itemname);
                String subCalendarResult = subCalendarDisplay[subCalendarIndex];
                this.subCalendarText.setText(subCalendarResult);

                int synodicMonthIndex = this.synodicMonthSpinner.getSelectedItemPosition();
                String[] synodicMonthDisplay = getResources().getStringArray(R.array.synodic_month_itemname);
                String synodicMonthResult = synodicMonthDisplay[synodicMonthIndex];
                this.synodicMonthText.setText(synodicMonthResult);

                int confirmationModeIndex = this.confirmationModeSpinner.getSelectedItemPosition();
                String[] confirmationModeDisplay = getResources().getStringArray(R.array.confirmation_mode_itemname);
                String confirmationModeResult = confirmationModeDisplay[confirmationModeIndex];
                this.confirmationModeText.setText(confirmationModeResult);

                int temperatureUnitIndex = this.temperatureUnitSpinner.getSelectedItemPosition();
                String[] temperatureUnitDisplay = getResources().getStringArray(R.array.temperature_unit_itemname);
                String temperatureUnitResult = temperatureUnitDisplay[temperatureUnitIndex];
                this.temperatureUnitText.setText(temperatureUnitResult);

                int administratorIndex = this.administratorAuthoritySpinner.getSelectedItemPosition();
                String[] administratorDisplay = getResources().getStringArray(R.array.enable_disable_itemname);
                String administratorResult = administratorDisplay[administratorIndex];
                this.administratorAuthorityEdit.setText(administratorResult);

                int consentModeIndex = this.consentModeSpinner.getSelectedItemPosition();
                String[] consentModeDisplay = getResources().getStringArray(R.array.dialog_ump_consent_mode_list);
                String consentModeResult = consentModeDisplay[consentModeIndex];
                this.consentModeText.setText(consentModeResult);

                // Error Message Initialization
                this.messageText.setText("");

                // Animation Destruction
                Animation animation = this.messageText.getAnimation();
                // Any blinking left from an earlier message is stopped and cleared before a new
                // message is set.
                if (animation != null) {
                    animation.cancel();
                    this.messageText.clearAnimation();
                }

                // On failure the message joins the errors, a line separator and the hint for the
                // stored confirmation mode: CM_INFO_0030 when "Confirmable", else CM_INFO_0050. It
                // then blinks red, alpha 0 to 1 over 50 ms after 20 ms, reversing forever.
                if (errorFlg > 0) {

                    String preferenceValue = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
                    StringBuilder messageContent = ClauseJoiner.newBuilder(pErrMsg);
                    messageContent.append(CalendarUtils.getLineSeparator());
                    if (preferenceValue.equals("Confirmable")) {
                        messageContent.append(getResources().getString(R.string.CM_INFO_0030));
                    } else {
                        messageContent.append(getResources().getString(R.string.CM_INFO_0050));
                    }

                    this.messageText.setText(messageContent.toString());
                    this.messageText.setVisibility(View.VISIBLE);
                    int pMsgColor = Color.RED;
                    float pStartAlpha = 0.0f;
                    float pEndAlpha = 1.0f;
                    AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(this.messageText, pMsgColor, pStartAlpha, pEndAlpha);
                    long durationMillis = 50L;
                    alphaAnimation.setDuration(durationMillis);
                    AppHelper.setStartAndRepeat(alphaAnimation, 20L, Animation.REVERSE, Animation.INFINITE);
                    this.messageText.startAnimation(alphaAnimation);
                }

                // Any failure stops here, leaving the screen editable with the error shown.
                if (errorFlg >= 1) {
                    return;
                }

                // With a "Confirmable" preference, the first valid press only enters confirmMode.
                // Otherwise it falls through and saves right away.
                String confirmType = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
                if (confirmType.equals("Confirmable")) {
                    confirmMode();
                    return;
                }

            }
            // Reached after valid input in direct mode, or on any press while confirming.
            saveSettings();
        }
    }

    /**
     * Stores the whole screen as one CalendarSettings under the interface_settings key. It is
     * built like saveSettings, but with the title bar's current command text. onCreate hands
     * savedInstanceState to CalendarUtil.initScreen, and onResume applies what that returns.
     */
    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Looks the views up again, so every name used below refers to the current layout.
        applyNoteTexts();
        CalendarSettings settings = new CalendarSettings(this.titleText.getText().toString(), AppHelper.parseTextInt(this.startDateText), AppHelper.parseTextInt(this.endDateText), this.calendarTitleView.getText().toString(), this.titleBar.getCommandText());
        settings.updateFromViews(
                statusText, errorText, titleBar.getCommandView(), messageText, userNameEdit,
                languageSpinner, localeSpinner, deviceCalendarSpinner, alarmSpinner, alarmNoticeSpinner, notificationSpinner,
                flickSpinner, initialCalendarSpinner, dayOfWeekSpinner, firstDayOfMonthSpinner, startHourSpinner,
                subCalendarSpinner, synodicMonthSpinner,
                colorSetKey1, colorSetKey2, colorSetKey3, colorSetKey4, colorSetKey5, colorSetKey6, alarmLabel2, colorSetKey8, colorSetKey9,
                bandColorValue, confirmationModeSpinner, temperatureUnitSpinner, administratorAuthoritySpinner, consentModeSpinner
        );
        outState.putParcelable(getResources().getString(R.string.interface_settings), settings);
    }
    

    /**
     * Leaves the confirmation state. It clears the status, relabels the execution button as
     * confirmation and reruns updateLayoutForMode. Outside view mode it also shows the
     * CM_INFO_0030 hint in blue.
     */
    public final void refleshConfirmationMode(){
        ST_TextView_Hidden_ConfirmMode.setText("");
        ST_CommonButton_Execution_Button.setText(getResources().getString(R.string.confirmation));
        updateLayoutForMode();

        if(!TextHelper.matchesSettingString(this, R.string.view, ST_Common_Title.getCommandText())){
            ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0030));
            ST_TextView_Message.setVisibility(View.VISIBLE);
            ST_TextView_Message.setTextColor(Color.BLUE);
        }
    }
    
    /**
     * Puts the entered name into the user name field; an empty string stays empty.
     */
    @Override
    public final void onSelect(int p1, String p2) {
        ST_EditText_User_Name.setText(p2.length() > 0 ? p2 : "");
    }
    
    
    /**
     * CalendarUtil.initScreen receives the saved state, this activity twice, the "Setting" tag and
     * activity_setting. The CalendarSettings it returns is kept for onResume, because the views
     * are not looked up until applyNoteTexts runs there.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        calendarSettings = (CalendarSettings)CalendarUtil.initScreen(savedInstanceState, this, this, "Setting", R.layout.activity_setting);
    }

    @Override
    public final void onDestroy() {
        // adBanner is created only in applyNoteTexts, so it is still null if onResume never ran.
        if(adBanner != null)adBanner.handleLifecycle(this, 3);
        super.onDestroy();
    }

    /**
     * Handles selections on the four permission spinners; any other id does nothing. A spinner
     * whose description is "" just gets " " and nothing else happens. With a non-empty description
     * and position 0, the row's check decides whether its authority dialog opens with this as
     * listener. The checks are shouldUseDeviceCalendar(1), isAlarmReminderEnabled,
     * isNoticeReminderEnabled and isOverlayWindowEnabled, the last three called with true.
     * Position 1 does nothing here.
     */
    @Override
    public final void onItemSelected(AdapterView p1, View p2, int p3, long p4) {
        int id = p1.getId();
        // The first event after the selection was set by code only marks the spinner as ready
        if(id == R.id.ST_Spinner_Use_Device_Calendar_Setting){//デバイスカレンダー使用権限設定
            // For example, applySettings clears this spinner's description and selects 0; the
            // event that follows only sets " " and opens no dialog. A later user pick of 0 opens
            // the device calendar dialog.
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    if(DateUtil.shouldUseDeviceCalendar(1)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setGcalAuthorityListener(this);
                        cd.showGcalAuthorityDialog(this, false);
                    }

                }
            }else{
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Alarm_Notice_Setting){//アラーム通知表示使用権限設定
            // Alarm notice row, gated by isAlarmReminderEnabled(true), the same call that hides
            // this row in updateLayoutForMode.
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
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
            // Notification row, gated by isNoticeReminderEnabled(true), the call that hides this
            // row in updateLayoutForMode.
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
            // Overlay row, gated by isOverlayWindowEnabled(true), which also hides this row in
            // updateLayoutForMode.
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


    /**
     * Hands the progress dialog and the ad banner to CalendarUtil.releaseScreen after the
     * superclass pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        CalendarUtil.releaseScreen(this, pdh, adBanner);
    }

    /**
     * Answers the runtime permission requests 102 (device calendar, from onToggle) and 105
     * (notification, from onNotificationPermission). If every result is 0, the value of
     * PackageManager.PERMISSION_GRANTED, the row gets position 0, description " " and preference
     * "1". Otherwise the row gets position 1, description "" and preference "0". Other request
     * codes are ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // 要求したパーミッションと結果が配列で返ってくるので、
        // ここで許可状態を確認したり、要求を拒否されたときの処理を記述する
        if(DateUtil.isAllZero(grantResults)) {
            switch(requestCode) {
                case 102:{//Gcal
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription(" ");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(0);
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
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(1);
                        ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_device_calendar_authority_key), "0");//パーミッション設定をプリファレンスに保持
                    }break;
                case 105:{//notification用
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
        
        // Applied once. The field is then cleared, so later resumes, for instance after a system
        // settings screen, keep the edits on screen.
        CalendarSettings pendingState = calendarSettings;
        if(pendingState != null){
            applySettings(pendingState);
            calendarSettings = null;
        }

        // The listeners are set again on each resume. Each setter replaces the previous listener,
        // so repeated calls add nothing.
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
        ST_Spinner_Use_Device_Calendar_Setting.setOnItemSelectedListener(this);//デバイスカレンダー使用権限設定
        ST_Spinner_Use_Alarm_Notice_Setting.setOnItemSelectedListener(this);//アラーム通知表示使用権限設定
        ST_Spinner_Use_Notification_Setting.setOnItemSelectedListener(this);//ノティフィケーション表示使用権限設定
        ST_Spinner_Use_Alarm_Setting.setOnItemSelectedListener(this);//オーバーレイ表示設定
        ST_CommonButton_UMP_Consent_Status_Reset.setOnClickListener(this);

        // adBanner is non-null here because applyNoteTexts created it.
        adBanner.handleLifecycle(this, 1);
    }

    /**
     * Applies the language setting, fills the red notes texts, then looks up every view and points
     * each alias chain at it. A chain such as a = b = c = view assigns right to left, so all those
     * names share one view. This runs on every resume, click, save and saved-state pass, so the
     * fields always match the current layout. The ad banner is built only on the first call.
     */
    public final void applyNoteTexts() {
        // Runs before every string lookup below, so the notes are read after any language change
        // it makes. Each notes text prefixes its lines with ※ and joins them with
        // CalendarUtils.getLineSeparator. It is colored red, from ColorResolver above API 22 or
        // R.color.red below.
        CalendarUtils.applyLanguageChange(this);

        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setText("※" +
                getResources().getStringArray(R.array.locale_notes)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.locale_notes)[1]);
        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setTextColor(
                Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setText("※" +
                getResources().getStringArray(R.array.flick_notes)[0]);
        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setTextColor(
                Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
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
                Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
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
                Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        // Same lock test as updateLayoutForMode. The language notes show installation notes 1, 2,
        // 5 and 4 when the language rows are locked, and are hidden otherwise.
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
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            this.findViewById(R.id.ST_TextView_Language_Notes).setVisibility(View.GONE);
        }

        // The device calendar notes show from ICE_CREAM_SANDWICH onward. updateLayoutForMode can
        // hide them again when shouldUseDeviceCalendar(1) is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setText(getResources().getString(R.string.gcalendar_notes));
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setTextColor(
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
        }

        // The four pass-through views get their aliases first, followed by the color codes, the
        // status and the message type.
        ST_TextView_Hidden_From_Activity_Name = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Name);
        textStartDate = infoText = titleText = ST_TextView_Hidden_From_Activity_Name;
        ST_TextView_Hidden_From_Activity_Juliandate = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Juliandate);
        textStartTitle = primaryNumberText = startDateText = ST_TextView_Hidden_From_Activity_Juliandate;
        ST_TextView_Hidden_From_Activity_GridView_Position = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_GridView_Position);
        textMonthly = secondaryNumberText = endDateText = ST_TextView_Hidden_From_Activity_GridView_Position;
        ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        textEndDate = descriptionText = calendarTitleView = ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH;
        ST_TextView_Hidden_Sunday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Sunday_Color_Set_Code);
        tvColorSet1 = colorSetKey1 = ST_TextView_Hidden_Sunday_Color_Set_Code;
        ST_TextView_Hidden_Monday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Monday_Color_Set_Code);
        tvColorSet2 = colorSetKey2 = ST_TextView_Hidden_Monday_Color_Set_Code;
        ST_TextView_Hidden_Tuesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Tuesday_Color_Set_Code);
        tvColorSet3 = colorSetKey3 = ST_TextView_Hidden_Tuesday_Color_Set_Code;
        ST_TextView_Hidden_Wednesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Wednesday_Color_Set_Code);
        tvColorSet4 = colorSetKey4 = ST_TextView_Hidden_Wednesday_Color_Set_Code;
        ST_TextView_Hidden_Thursday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Thursday_Color_Set_Code);
        tvColorSet5 = colorSetKey5 = ST_TextView_Hidden_Thursday_Color_Set_Code;
        ST_TextView_Hidden_Friday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Friday_Color_Set_Code);
        tvColorSet6 = colorSetKey6 = ST_TextView_Hidden_Friday_Color_Set_Code;
        ST_TextView_Hidden_Saturday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Saturday_Color_Set_Code);
        // The Saturday code has the extra alias alarmLabel2, the name that onSaveInstanceState and
        // the default-setting button use for row seven.
        tvColorSet7 = colorSetKey7 = alarmLabel2 = ST_TextView_Hidden_Saturday_Color_Set_Code;
        ST_TextView_Hidden_Holiday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Holiday_Color_Set_Code);
        tvColorSet8 = colorSetKey8 = ST_TextView_Hidden_Holiday_Color_Set_Code;
        ST_TextView_Hidden_Now_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Now_Color_Set_Code);
        tvColorSet9 = colorSetKey9 = ST_TextView_Hidden_Now_Color_Set_Code;
        ST_TextView_Hidden_Band_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Band_Color_Set_Code);
        tvBandColor = bandColorKey = bandColorValue = ST_TextView_Hidden_Band_Color_Set_Code;
        ST_TextView_Hidden_ConfirmMode = (TextView)this.findViewById(R.id.ST_TextView_Hidden_ConfirmMode);
        tvStatus = statusText = ST_TextView_Hidden_ConfirmMode;
        ST_TextView_Hidden_Message_Type = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Message_Type);
        tvError = errorText = ST_TextView_Hidden_Message_Type;

        // initCommandTitle(this) runs on every call, not only the first.
        ST_Common_Title = (CommonTitle)this.findViewById(R.id.ST_Common_Title);
        commonTitle = titleBar = ST_Common_Title;
        ST_Common_Title.initCommandTitle(this);
        ST_CommonButton_Edit_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Edit_Button);
        buttonEdit = editButton = ST_CommonButton_Edit_Button;
        ST_CommonButton_Default_Setting_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Default_Setting_Button);
        buttonDefaultSetting = clearButton = ST_CommonButton_Default_Setting_Button;
        ST_TextView_Message = (TextView)this.findViewById(R.id.ST_TextView_Message);
        tvMessage = PopupMessage = messageText = ST_TextView_Message;
        ST_EditText_User_Name = (EditText)this.findViewById(R.id.ST_EditText_User_Name);
        editTextUser = userNameEdit = ST_EditText_User_Name;
        ST_Spinner_Language_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Language_Setting);
        spinnerLanguage = languageSpinner = ST_Spinner_Language_Setting;
        ST_EditText_Language_Setting = (EditText)this.findViewById(R.id.ST_EditText_Language_Setting);
        editTextLanguage = languageEdit = languageText = ST_EditText_Language_Setting;
        ST_Spinner_Locale_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Locale_Setting);
        spinnerLocale = localeSpinner = ST_Spinner_Locale_Setting;
        ST_EditText_Locale_Setting = (EditText)this.findViewById(R.id.ST_EditText_Locale_Setting);
        editTextLocale = localeEdit = localeText = ST_EditText_Locale_Setting;
        ST_Spinner_Use_Device_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Device_Calendar_Setting);
        spinnerRowCalendar = calendarSpinner = deviceCalendarSpinner = ST_Spinner_Use_Device_Calendar_Setting;
        ST_EditText_Use_Device_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Device_Calendar_Setting);
        etDeviceCalendar = calendarEdit = deviceCalendarText = deviceCalendarEdit = ST_EditText_Use_Device_Calendar_Setting;
        ST_Spinner_Use_Alarm_Notice_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Notice_Setting);
        spinnerNotice = alarmNoticeSpinner = ST_Spinner_Use_Alarm_Notice_Setting;
        ST_EditText_Use_Alarm_Notice_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Notice_Setting);
        etNotice = alarmNoticeEdit = alarmNoticeText = alarmNoticeDisplay = ST_EditText_Use_Alarm_Notice_Setting;
        ST_Spinner_Use_Notification_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Notification_Setting);
        spinnerNotification = notificationSpinner = ST_Spinner_Use_Notification_Setting;
        ST_EditText_Use_Notification_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Notification_Setting);
        etNotification = notificationEdit = notificationText = enableDisableText3 = ST_EditText_Use_Notification_Setting;
        ST_Spinner_Use_Alarm_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Setting);
        spinnerAlarm = alarmSpinner = ST_Spinner_Use_Alarm_Setting;
        ST_EditText_Use_Alarm_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Setting);
        etAlarm = alarmEdit = alarmText = alarmDisplay = ST_EditText_Use_Alarm_Setting;
        ST_Spinner_Screen_Transition_Flick_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Screen_Transition_Flick_Setting);
        // The flick spinner also carries spinnerInitialCalendar and methodSpinner. The initial
        // calendar spinner on the next lines carries spinnerScheduledDays.
        spinnerInitialCalendar = methodSpinner = flickSpinner = ST_Spinner_Screen_Transition_Flick_Setting;
        ST_EditText_Screen_Transition_Flick_Setting = (EditText)this.findViewById(R.id.ST_EditText_Screen_Transition_Flick_Setting);
        etInitialCalendar = methodEdit = flickText = flickEdit = ST_EditText_Screen_Transition_Flick_Setting;
        ST_Spinner_Initial_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Initial_Calendar_Setting);
        spinnerScheduledDays = initialCalendarSpinner = ST_Spinner_Initial_Calendar_Setting;
        ST_EditText_Initial_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Initial_Calendar_Setting);
        etScheduledDays = initialCalendarEdit = initialCalendarText = ST_EditText_Initial_Calendar_Setting;
        ST_Spinner_Start_Day_of_Week_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Week_Setting);
        spinnerFirstDay = firstDayOfWeekSpinner = dayOfWeekSpinner = ST_Spinner_Start_Day_of_Week_Setting;
        ST_EditText_Start_Day_of_Week_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Week_Setting);
        etFirstDay = firstDayOfWeekEdit = dayOfWeekText = ST_EditText_Start_Day_of_Week_Setting;
        ST_Spinner_Start_Day_of_Monthly_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Monthly_Calendar_Setting);
        spinnerConsecutiveDays = firstDayOfMonthSpinner = ST_Spinner_Start_Day_of_Monthly_Calendar_Setting;
        ST_EditText_Start_Day_of_Monthly_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Monthly_Calendar_Setting);
        etConsecutiveDays = firstDayOfMonthEdit = firstDayOfMonthText = ST_EditText_Start_Day_of_Monthly_Calendar_Setting;
        ST_Spinner_Start_Hour_of_Day_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Hour_of_Day_Setting);
        spinnerStartTime = startTimeSpinner = startHourSpinner = ST_Spinner_Start_Hour_of_Day_Setting;
        ST_EditText_Start_Hour_of_Day_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Hour_of_Day_Setting);
        etStartTime = startTimeEdit = startHourText = hourText = ST_EditText_Start_Hour_of_Day_Setting;
        ST_Spinner_Display_Sub_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Sub_Calendar_Setting);
        spinnerCategoryDisplay = syncCalendarSpinner = subCalendarSpinner = ST_Spinner_Display_Sub_Calendar_Setting;
        ST_EditText_Display_Sub_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Sub_Calendar_Setting);
        etCategoryDisplay = syncCalendarEdit = subCalendarText = ST_EditText_Display_Sub_Calendar_Setting;
        ST_Spinner_Display_Synodic_Month_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Synodic_Month_Setting);
        spinnerNewMoon = synodicalMonthSpinner = synodicMonthSpinner = ST_Spinner_Display_Synodic_Month_Setting;
        ST_EditText_Display_Synodic_Month_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Synodic_Month_Setting);
        etNewMoon = synodicalMonthEdit = synodicMonthText = ST_EditText_Display_Synodic_Month_Setting;
        ST_TextView_Sunday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Sunday_Color_Set);           
        textColorSet1 = themeLabel = colorSetLabel1 = ST_TextView_Sunday_Color_Set;
        ST_TextView_Monday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Monday_Color_Set);           
        textColorSet2 = colorLabel = colorSetLabel2 = ST_TextView_Monday_Color_Set;
        ST_TextView_Tuesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Tuesday_Color_Set);          
        textColorSet3 = alarmSoundLabel = colorSetLabel3 = ST_TextView_Tuesday_Color_Set;
        ST_TextView_Wednesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Wednesday_Color_Set);        
        textColorSet4 = soundLabel = colorSetLabel4 = ST_TextView_Wednesday_Color_Set;
        ST_TextView_Thursday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Thursday_Color_Set);         
        // The Thursday label also carries alarmLabel and alarmNoticeLabel. alarmNoticeLabel is the
        // name the default-setting button uses for row five.
        textColorSet5 = alarmLabel = colorSetLabel5 = alarmNoticeLabel = ST_TextView_Thursday_Color_Set;
        ST_TextView_Friday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Friday_Color_Set);           
        textColorSet6 = titleScheduledLabel = colorSetLabel6 = ST_TextView_Friday_Color_Set;
        ST_TextView_Saturday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Saturday_Color_Set);         
        textColorSet7 = ScheduledPrivateLj = colorSetLabel7 = ST_TextView_Saturday_Color_Set;
        ST_TextView_Holiday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Holiday_Color_Set);          
        textColorSet8 = ST_label_backgroundcolor = colorSetLabel8 = ST_TextView_Holiday_Color_Set;
        ST_TextView_Now_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Now_Color_Set);              
        textColorSet9 = fontColorLabel = colorSetLabel9 = ST_TextView_Now_Color_Set;
        ST_TextView_Band_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Band_Color_Set);             
        textBandColor = textColorLabel = bandColorLabel = bandColorText = ST_TextView_Band_Color_Set;
        ST_Spinner_Maintenance_Confirmation_Mode_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Maintenance_Confirmation_Mode_Setting);
        // The confirmation mode spinner also carries spinnerTemperatrueUnit, and the temperature
        // unit spinner below carries spinnerAdministratotAuth. updateLayoutForMode's view-mode
        // swap of those two names therefore acts on these two rows.
        spinnerTemperatrueUnit = displayModeSpinner = confirmationModeSpinner = ST_Spinner_Maintenance_Confirmation_Mode_Setting;
        ST_EditText_Maintenance_Confirmation_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_Maintenance_Confirmation_Mode_Setting);
        editTextTemperature = displayModeEdit = confirmationModeText = ST_EditText_Maintenance_Confirmation_Mode_Setting;
        ST_Spinner_Default_Temperature_Unit_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Default_Temperature_Unit_Setting);
        spinnerAdministratotAuth = temperatureSpinner = temperatureUnitSpinner = ST_Spinner_Default_Temperature_Unit_Setting;
        ST_EditText_Default_Temperature_Unit_Setting = (EditText)this.findViewById(R.id.ST_EditText_Default_Temperature_Unit_Setting);
        editTextAdministratorAuth = temperatureEdit = temperatureUnitText = ST_EditText_Default_Temperature_Unit_Setting;

        ST_TextView_Administrator_Authority_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_Administrator_Authority_Column_Heading);
        // The administrator authority heading, spinner and text also carry tvConsentLabel,
        // spinnerConsent and editTextConsent. The consent mode heading, spinner and text below
        // carry tvConfirmationLabel, spinnerConfirmation and editTextConfirmation.
        tvConsentLabel = administratorAuthorityLabel = ST_TextView_Administrator_Authority_Column_Heading;
        ST_Spinner_Administrator_Authority_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Administrator_Authority_Setting);
        spinnerConsent = administratorAuthoritySpinner = ST_Spinner_Administrator_Authority_Setting;
        ST_EditText_Administrator_Authority_Setting = (EditText)this.findViewById(R.id.ST_EditText_Administrator_Authority_Setting);
        editTextConsent = administratorAuthorityEdit = administratorAuthorityText = ST_EditText_Administrator_Authority_Setting;

        // UMP同意モード
        ST_TextView_UMP_Consent_Mode_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_UMP_Consent_Mode_Column_Heading);
        tvConfirmationLabel = tabletLabel = ST_TextView_UMP_Consent_Mode_Column_Heading;
        ST_Spinner_UMP_Consent_Mode = (Spinner)this.findViewById(R.id.ST_Spinner_UMP_Consent_Mode);
        spinnerConfirmation = tabletSpinner = consentModeSpinner = ST_Spinner_UMP_Consent_Mode;
        ST_EditText_UMP_Consent_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_UMP_Consent_Mode_Setting);
        editTextConfirmation = tabletEdit = consentModeText = ST_EditText_UMP_Consent_Mode_Setting;
        ST_LinearLayout_UMP_Consent_Status_Set_Sub = (LinearLayout)this.findViewById(R.id.ST_LinearLayout_UMP_Consent_Status_Set_Sub);
        // The consent status container is also extendingView and ScheduledLl. Its reset button, on
        // the next line, keeps only its ST_ name.
        extendingView = ScheduledLl = ST_LinearLayout_UMP_Consent_Status_Set_Sub;
        ST_CommonButton_UMP_Consent_Status_Reset = (CommonButton)this.findViewById(R.id.ST_CommonButton_UMP_Consent_Status_Reset);

        ST_CommonButton_Execution_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Execution_Button);
        // The execution button is also buttonAction, executionButton and actionButton.
        buttonAction = executionButton = actionButton = ST_CommonButton_Execution_Button;

        // Built once from the phone and tablet advertisement layouts and their two spacer views.
        // Later calls keep the same controller.
        if(adBanner == null)adBanner = new AdBannerController((LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Phone), (LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Tablet), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Phone), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Tablet));
    }
}
