package com.elvonex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Settings screen that swaps between editing with spinners and a read-only confirmation view, and
 * receives the callbacks of the dialogs it opens.
 */
public class SettingActivity extends Activity implements
		View.OnClickListener,
		Dialogs.ColorSetListener, Dialogs.OnUserNameEnteredListener,
		Dialogs.ToggleListener, Dialogs.Dismissable,
		Dialogs.Refreshable,
		Dialogs.EnabledListener, Dialogs.ClosableListener,
		Dialogs.VisibilityListener, Dialogs.OnRequestListener,
		Dialogs.SelectionListener,
		AdapterView.OnItemSelectedListener, Updatable,
		MarkerInterface {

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
	private Spinner displayModeSpinner;
	private EditText displayModeEdit;
	private Spinner temperatureSpinner;
	private EditText temperatureEdit;
	private TextView titleText;
	private TextView administratorAuthorityLabel;
	private Spinner administratorAuthoritySpinner;
	private EditText administratorAuthorityEdit;
	private TextView tabletLabel;
	private Spinner tabletSpinner;
	private TextView statusText;
	private EditText tabletEdit;
	private TextView errorText;
	private LinearLayout ScheduledLl;
	private CommonButton editButton;
	private CommonButton executionButton;
	private CommonButton clearButton;
	private TextView PopupMessage;
	private EditText userNameEdit;
	private Spinner languageSpinner;

	/**
	 * Switches the screen to the confirmation state: spinners are replaced by
	 * read-only text fields and the labels are locked.
	 */
	private void confirmMode() {
		statusText.setText(getResources().getString(R.string.confirmation));
		// Clears any error left from the editing state so it does not carry over into the
		// confirmation view.
		errorText.setText("");
		// Only the execution button stays in view; its text is switched to the execute label
		// further down.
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
		// The next three rows depend on the platform level: alarm notice needs S or later,
		// notification needs TIRAMISU or later and alarm needs Q or later. Below that level the
		// heading and both inputs are hidden.
		int sdkVersion = Build.VERSION.SDK_INT;
		// Alarm notice
		if (sdkVersion < Build.VERSION_CODES.S) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			// The spinner is hidden in both branches; only the heading and the read-only field
			// depend on the platform level.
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

		executionButton.setText(getResources().getString(R.string.btn_execution));
		int buttonState = Globals.buttonState;

		// These calls run after the display-mode and tablet steps above, so the administrator
		// authority, tablet and scheduled rows always end up hidden here. This holds even though
		// two of their read-only fields were made visible a few lines earlier.
		administratorAuthorityLabel.setVisibility(View.GONE);
		administratorAuthoritySpinner.setVisibility(View.GONE);
		administratorAuthorityEdit.setVisibility(View.GONE);
		tabletLabel.setVisibility(View.GONE);
		tabletSpinner.setVisibility(View.GONE);
		tabletEdit.setVisibility(View.GONE);
		ScheduledLl.setVisibility(View.GONE);

		// Stop a running animation before showing the message
		Animation animation = PopupMessage.getAnimation();
		// getAnimation returns null when no animation is attached. Clearing it also keeps a
		// leftover animation from acting on the new message.
		if (animation != null) {
			animation.cancel();
			PopupMessage.clearAnimation();
		}
		PopupMessage.setText(getResources().getString(R.string.CM_INFO_0040));
		PopupMessage.setVisibility(View.VISIBLE);
		// The blue text marks this message as information rather than an error.
		PopupMessage.setTextColor(Color.BLUE);
	}
}
