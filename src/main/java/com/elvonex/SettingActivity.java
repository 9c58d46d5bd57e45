package com.elvonex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;

import app.calendar.ClosableListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import common.Refreshable;
import common.ResourceText;
import app.calendar.SelectionListener;
import app.calendar.ToggleListener;
import app.calendar.VisibilityListener;

/**
 * Settings screen. The listener interfaces let this activity be passed directly as a callback
 * target, as saveSettings does with its request.
 */
public class SettingActivity extends Activity
		implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener,
		ToggleListener, Dismissable, Refreshable, EnabledListener, ClosableListener,
		VisibilityListener, OnRequestListener, SelectionListener,
		AdapterView.OnItemSelectedListener, ResetActivityInterface, MarkerInterface {

	/**
	 * Assigned in a static block, so it is not a compile-time constant. It cannot be used as a
	 * switch case label, and other classes read it at run time instead of inlining 0.
	 */
	public static final int DEFAULT_MODE;
	/**
	 * Each Spinner field is paired with an EditText twin: the spinner is for editing, the text
	 * field for read-only display. Pairs are matched by role, not name; for example,
	 * spinnerRowCalendar pairs with etDeviceCalendar.
	 */
	private EditText editTextLanguage;
	private Spinner spinnerLocale;
	private EditText editTextLocale;
	private Spinner spinnerRowCalendar;
	private EditText etDeviceCalendar;
	private Spinner spinnerNotice;
	private EditText etNotice;
	private Spinner spinnerNotification;
	private EditText etNotification;
	private Spinner spinnerAlarm;
	private EditText etAlarm;
	private Spinner spinnerInitialCalendar;
	private EditText etInitialCalendar;
	private Spinner spinnerScheduledDays;
	private EditText etScheduledDays;
	private Spinner spinnerFirstDay;
	private EditText etFirstDay;
	private Spinner spinnerConsecutiveDays;
	private EditText etConsecutiveDays;
	private Spinner spinnerStartTime;
	private EditText etStartTime;
	private Spinner spinnerCategoryDisplay;
	private EditText etCategoryDisplay;
	private Spinner spinnerNewMoon;
	private EditText etNewMoon;
	/**
	 * The textColorSet fields are the visible color buttons. The tvColorSet fields hold the stored
	 * keys, such as ColorSetBlues, that decide each button's look and that saveSettings sends on.
	 */
	private TextView textColorSet1;
	private TextView textColorSet2;
	private TextView textColorSet3;
	private TextView textColorSet4;
	private TextView textColorSet5;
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
	 * Drawn from tvBandColor the same way the slot buttons are drawn from their keys, but from the
	 * band key set.
	 */
	private TextView textBandColor;
	private TextView tvColorSet2;
	private Spinner spinnerTemperatrueUnit;
	private TextView tvColorSet3;
	private EditText editTextTemperature;
	private TextView tvColorSet4;
	private Spinner spinnerAdministratotAuth;
	private TextView tvColorSet5;
	private EditText editTextAdministratorAuth;
	private TextView tvColorSet6;
	private TextView tvConsentLabel;
	private TextView tvColorSet7;
	private Spinner spinnerConsent;
	private TextView tvColorSet8;
	private EditText editTextConsent;
	private TextView tvColorSet9;
	private TextView tvConfirmationLabel;
	private TextView tvBandColor;
	private Spinner spinnerConfirmation;
	private TextView tvStatus;
	private EditText editTextConfirmation;
	private TextView tvError;
	private LinearLayout extendingView;
	private CommonTitle commonTitle;
	private CommonButton buttonDialog;
	private CommonButton buttonEdit;
	private CommonButton buttonAction;
	private CommonButton buttonDefaultSetting;
	private CalendarSettings restoredSettings;
	private TextView tvMessage;
	/**
	 * Replaced on every save.
	 */
	private ProgressDialogHelper pdh;
	private EditText editTextUser;
	private AdBannerController mBanner;
	private Spinner spinnerLanguage;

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
		prepareForSave();
		// The dates are read as plain text. The last argument is the view command string, the same
		// resource that updateLayoutForMode matches to enter read-only mode.
		CalendarSettings state = new CalendarSettings(textStartDate.getText().toString(), zc.c(textStartTitle),
				zc.c(textMonthly), textEndDate.getText().toString(),
				getResources().getString(R.string.view));
		// The arguments are positional, and many neighbours share the type Spinner or TextView.
		// Swapping two of them still compiles but saves each value under the other setting. Follow
		// updateFromViews's parameter order, not the field order; spinnerAlarm comes before
		// spinnerNotice here. The tvColorSet fields pass the stored keys such as ColorSetBlues,
		// not the textColorSet buttons, which only show names taken from string arrays.
		state.updateFromViews(tvStatus, tvError, commonTitle.getCommandView(), tvMessage,
				editTextUser, spinnerLanguage, spinnerLocale, spinnerRowCalendar,
				spinnerAlarm, spinnerNotice, spinnerNotification, spinnerInitialCalendar,
				spinnerScheduledDays, spinnerFirstDay, spinnerConsecutiveDays, spinnerStartTime,
				spinnerCategoryDisplay, spinnerNewMoon, tvColorSet1,
				tvColorSet2, tvColorSet3, tvColorSet4, tvColorSet5,
				tvColorSet6, tvColorSet7, tvColorSet8, tvColorSet9,
				tvBandColor, spinnerTemperatrueUnit, spinnerAdministratotAuth,
				spinnerConsent, spinnerConfirmation);
		pdh = null;
		// Each save creates a new helper. The field keeps only the one from the most recent call.
		pdh = new ProgressDialogHelper(this);
		// Shown before execute, so the dialog is already up when the request starts. The outcome
		// comes back to this activity, which is set as the listener just below.
		pdh.show();
		SettingRequest request = new SettingRequest("Setting", 11);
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
		buttonEdit.setVisibility(View.VISIBLE);
		buttonDefaultSetting.setVisibility(View.GONE);

		// Focusable, but not in touch mode, so a tap does not put focus or a cursor in the user
		// field. The hint is set only here; view mode blanks it.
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

		// API gates: the alarm notice column needs API 31 (S), the notification column API 33
		// (TIRAMISU), and the alarm column API 29 (Q). Below each level, the heading and spinner
		// are hidden together so no heading stands over an empty column.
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

		// The text twins of the three gated columns stay hidden in the editable layout on every
		// SDK. Only the view branch shows them.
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

		// Click sounds follow the clickable state. View mode turns both off together.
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

		// The ten color buttons take clicks in the editable layout.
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

		// Focusable, but not in touch mode. A tap then fires the click at once instead of being
		// spent on taking focus first.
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
		int colorMode = DisplayConfig.colorMode;
		// color_set_itemname is read by position: 0 Whites, 1 Blues, 2 Reds, 3 Yellows, 4 Greens,
		// 5 None. The array must keep this order and hold at least six entries. Otherwise the
		// label is wrong, or index 5 throws ArrayIndexOutOfBoundsException.
		if (colorSet.equals("ColorSetWhites")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			// A yellow or white background takes black text. Blue and red backgrounds take text in
			// their own hue.
			textColorSet1.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet1, "ColorSetBlues")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet1.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet1, "ColorSetReds")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet1.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet1.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet1, "ColorSetYellows")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet1.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet1, "ColorSetGreens")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet1.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			// API 22 (LOLLIPOP_MR1) and below use Resources.getColor(int), which takes no theme.
			// Later versions go through ColorResolver. Every dark green, orange-red, medium blue,
			// dark violet and crimson text in this method follows the same split.
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet1.setTextColor(textColor);
		} else if (zc.u(tvColorSet1, "ColorSetNone")) {
			textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet1.setTextColor(Color.BLACK);
		}

		// The same six-way mapping repeats for each of the nine slots. A key that matches no
		// branch leaves that button's label, background and text color as they were before this
		// call.
		if (zc.u(tvColorSet2, "ColorSetWhites")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet2, "ColorSetBlues")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet2.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet2, "ColorSetReds")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet2.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet2.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet2, "ColorSetYellows")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet2.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet2, "ColorSetGreens")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet2.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet2.setTextColor(textColor);
		} else if (zc.u(tvColorSet2, "ColorSetNone")) {
			textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet2.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet3, "ColorSetWhites")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet3, "ColorSetBlues")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet3.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet3, "ColorSetReds")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet3.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet3.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet3, "ColorSetYellows")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet3.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet3, "ColorSetGreens")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet3.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet3.setTextColor(textColor);
		} else if (zc.u(tvColorSet3, "ColorSetNone")) {
			textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet3.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet4, "ColorSetWhites")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet4, "ColorSetBlues")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet4.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet4, "ColorSetReds")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet4.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet4.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet4, "ColorSetYellows")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet4.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet4, "ColorSetGreens")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet4.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet4.setTextColor(textColor);
		} else if (zc.u(tvColorSet4, "ColorSetNone")) {
			textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet4.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet5, "ColorSetWhites")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet5, "ColorSetBlues")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet5.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet5, "ColorSetReds")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet5.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet5.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet5, "ColorSetYellows")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet5.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet5, "ColorSetGreens")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet5.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet5.setTextColor(textColor);
		} else if (zc.u(tvColorSet5, "ColorSetNone")) {
			textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet5.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet6, "ColorSetWhites")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet6, "ColorSetBlues")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet6.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet6, "ColorSetReds")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet6.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet6.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet6, "ColorSetYellows")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet6.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet6, "ColorSetGreens")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet6.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet6.setTextColor(textColor);
		} else if (zc.u(tvColorSet6, "ColorSetNone")) {
			textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet6.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet7, "ColorSetWhites")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet7, "ColorSetBlues")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet7.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet7, "ColorSetReds")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet7.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet7.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet7, "ColorSetYellows")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet7.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet7, "ColorSetGreens")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet7.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet7.setTextColor(textColor);
		} else if (zc.u(tvColorSet7, "ColorSetNone")) {
			textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet7.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet8, "ColorSetWhites")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet8, "ColorSetBlues")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet8.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet8, "ColorSetReds")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet8.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet8.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet8, "ColorSetYellows")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet8.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet8, "ColorSetGreens")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet8.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet8.setTextColor(textColor);
		} else if (zc.u(tvColorSet8, "ColorSetNone")) {
			textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet8.setTextColor(Color.BLACK);
		}

		if (zc.u(tvColorSet9, "ColorSetWhites")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
			textColorSet9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet9, "ColorSetBlues")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
			textColorSet9.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLUE);
		} else if (zc.u(tvColorSet9, "ColorSetReds")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
			textColorSet9.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
			textColorSet9.setTextColor(Color.RED);
		} else if (zc.u(tvColorSet9, "ColorSetYellows")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
			textColorSet9.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		} else if (zc.u(tvColorSet9, "ColorSetGreens")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
			textColorSet9.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textColorSet9.setTextColor(textColor);
		} else if (zc.u(tvColorSet9, "ColorSetNone")) {
			textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
			textColorSet9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
			textColorSet9.setTextColor(Color.BLACK);
		}

		// band_color_set_itemname is read by position: 0 Reds, 1 DarkYellows, 2 Yellows, 3
		// DarkGreens, 4 Greens, 5 LightBlues, 6 Blues, 7 Violets, 8 Purples, 9 Pinks, 10
		// LightGrays, 11 Grays. It needs twelve entries in this order. Band keys are a separate
		// set from the slot keys: there is no Whites or None here.
		if (zc.u(tvBandColor, "ColorSetReds")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
			// Text color is chosen per background. Tomato and slate take white, graphite takes
			// black, and the other hues take a resource color: orange-red on tangerine and banana,
			// dark green on basil and sage, medium blue on peacock and blueberry, dark violet on
			// lavender and grape, crimson on flamingo.
			textBandColor.setTextColor(Color.WHITE);
		} else if (zc.u(tvBandColor, "ColorSetDarkYellows")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetYellows")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.orangered);
			} else {
				textColor = ColorResolver.getOrangeRed(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetDarkGreens")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetGreens")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkgreen);
			} else {
				textColor = ColorResolver.getDarkGreen(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetLightBlues")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetBlues")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.mediumblue);
			} else {
				textColor = ColorResolver.getMediumBlue(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetViolets")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetPurples")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.darkviolet);
			} else {
				textColor = ColorResolver.getDarkViolet(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetPinks")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
			if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textColor = getResources().getColor(R.color.crimson);
			} else {
				textColor = ColorResolver.getCrimson(this);
			}
			textBandColor.setTextColor(textColor);
		} else if (zc.u(tvBandColor, "ColorSetLightGrays")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
			textBandColor.setTextColor(Color.BLACK);
		} else if (zc.u(tvBandColor, "ColorSetGrays")) {
			textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
			textBandColor.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
			textBandColor.setTextColor(Color.WHITE);
		}

		// The temperature and administrator rows swap in both modes. The consent and confirmation
		// rows are set visible here, but the code after the mode branches hides them again.
		spinnerTemperatrueUnit.setVisibility(View.VISIBLE);
		editTextTemperature.setVisibility(View.GONE);

		spinnerAdministratotAuth.setVisibility(View.VISIBLE);
		editTextAdministratorAuth.setVisibility(View.GONE);

		spinnerConsent.setVisibility(View.VISIBLE);
		editTextConsent.setVisibility(View.GONE);

		spinnerConfirmation.setVisibility(View.VISIBLE);
		editTextConfirmation.setVisibility(View.GONE);

		// buttonAction stays only outside view mode. extendingView is hidden again further down in
		// every mode.
		extendingView.setVisibility(View.VISIBLE);
		buttonAction.setVisibility(View.VISIBLE);

		// Edit is checked first, so if both resource strings read the same, edit wins. The edit
		// branch only swaps the two buttons; the rest of the editable layout stays.
		if (ResourceText.matches(this, R.string.edit, commonTitle.getCommandText())) {
			buttonEdit.setVisibility(View.GONE);
			buttonDefaultSetting.setVisibility(View.VISIBLE);
		} else if (ResourceText.matches(this, R.string.view, commonTitle.getCommandText())) {
			// Read-only mode: spinners are replaced by their text fields
			editTextUser.setHint("");
			editTextUser.setSoundEffectsEnabled(false);
			editTextUser.setFocusable(false);
			editTextUser.setFocusableInTouchMode(false);

			spinnerLanguage.setVisibility(View.GONE);
			editTextLanguage.setVisibility(View.VISIBLE);

			spinnerLocale.setVisibility(View.GONE);
			editTextLocale.setVisibility(View.VISIBLE);

			spinnerRowCalendar.setVisibility(View.GONE);
			etDeviceCalendar.setVisibility(View.VISIBLE);

			// Same API gates as the editable layout. Past each gate, the column shows its text
			// field instead of its spinner, and the heading stays.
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

			// Each remaining spinner gives way to its text twin, so values are shown but cannot be
			// picked.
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

			// Read-only color buttons have no click, sound or focus, so tapping them does nothing.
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

			// View-mode twin of the mapping above. Labels, indexes and text colors are the same;
			// only the drawables change, from the _selector_border set to the _border_gray set. A
			// new key needs a branch in both places, or it renders only in one mode.
			if (zc.u(tvColorSet1, "ColorSetWhites")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet1.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet1, "ColorSetBlues")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet1.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet1, "ColorSetReds")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet1.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet1.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet1, "ColorSetYellows")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet1.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet1, "ColorSetGreens")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet1.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet1.setTextColor(textColor);
			} else if (zc.u(tvColorSet1, "ColorSetNone")) {
				textColorSet1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet1.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet1.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet2, "ColorSetWhites")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet2.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet2, "ColorSetBlues")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet2.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet2, "ColorSetReds")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet2.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet2.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet2, "ColorSetYellows")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet2.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet2, "ColorSetGreens")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet2.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet2.setTextColor(textColor);
			} else if (zc.u(tvColorSet2, "ColorSetNone")) {
				textColorSet2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet2.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet2.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet3, "ColorSetWhites")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet3.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet3, "ColorSetBlues")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet3.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet3, "ColorSetReds")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet3.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet3.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet3, "ColorSetYellows")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet3.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet3, "ColorSetGreens")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet3.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet3.setTextColor(textColor);
			} else if (zc.u(tvColorSet3, "ColorSetNone")) {
				textColorSet3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet3.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet3.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet4, "ColorSetWhites")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet4.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet4, "ColorSetBlues")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet4.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet4, "ColorSetReds")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet4.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet4.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet4, "ColorSetYellows")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet4.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet4, "ColorSetGreens")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet4.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet4.setTextColor(textColor);
			} else if (zc.u(tvColorSet4, "ColorSetNone")) {
				textColorSet4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet4.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet4.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet5, "ColorSetWhites")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet5.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet5, "ColorSetBlues")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet5.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet5, "ColorSetReds")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet5.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet5.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet5, "ColorSetYellows")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet5.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet5, "ColorSetGreens")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet5.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet5.setTextColor(textColor);
			} else if (zc.u(tvColorSet5, "ColorSetNone")) {
				textColorSet5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet5.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet5.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet6, "ColorSetWhites")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet6.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet6, "ColorSetBlues")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet6.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet6, "ColorSetReds")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet6.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet6.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet6, "ColorSetYellows")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet6.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet6, "ColorSetGreens")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet6.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet6.setTextColor(textColor);
			} else if (zc.u(tvColorSet6, "ColorSetNone")) {
				textColorSet6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet6.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet6.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet7, "ColorSetWhites")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet7.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet7, "ColorSetBlues")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet7.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet7, "ColorSetReds")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet7.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet7.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet7, "ColorSetYellows")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet7.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet7, "ColorSetGreens")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet7.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet7.setTextColor(textColor);
			} else if (zc.u(tvColorSet7, "ColorSetNone")) {
				textColorSet7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet7.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet7.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet8, "ColorSetWhites")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet8.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet8, "ColorSetBlues")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet8.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet8, "ColorSetReds")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet8.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet8.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet8, "ColorSetYellows")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet8.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet8, "ColorSetGreens")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet8.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet8.setTextColor(textColor);
			} else if (zc.u(tvColorSet8, "ColorSetNone")) {
				textColorSet8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet8.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet8.setTextColor(Color.BLACK);
			}

			if (zc.u(tvColorSet9, "ColorSetWhites")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				textColorSet9.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet9, "ColorSetBlues")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				textColorSet9.setBackgroundResource(R.drawable.background_blue_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLUE);
			} else if (zc.u(tvColorSet9, "ColorSetReds")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				textColorSet9.setBackgroundResource(R.drawable.background_red_border_gray_transparent20);
				textColorSet9.setTextColor(Color.RED);
			} else if (zc.u(tvColorSet9, "ColorSetYellows")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				textColorSet9.setBackgroundResource(R.drawable.background_yellow_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			} else if (zc.u(tvColorSet9, "ColorSetGreens")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				textColorSet9.setBackgroundResource(R.drawable.background_green_border_gray_transparent20);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textColorSet9.setTextColor(textColor);
			} else if (zc.u(tvColorSet9, "ColorSetNone")) {
				textColorSet9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				textColorSet9.setBackgroundResource(R.drawable.background_white_border_gray_transparent20);
				textColorSet9.setTextColor(Color.BLACK);
			}

			// Same rule for the band color: the _selector_border drawables become _border_gray
			// ones, with indexes and text colors unchanged.
			if (zc.u(tvBandColor, "ColorSetReds")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
				textBandColor.setTextColor(Color.WHITE);
			} else if (zc.u(tvBandColor, "ColorSetDarkYellows")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetYellows")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.orangered);
				} else {
					textColor = ColorResolver.getOrangeRed(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetDarkGreens")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetGreens")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkgreen);
				} else {
					textColor = ColorResolver.getDarkGreen(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetLightBlues")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetBlues")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.mediumblue);
				} else {
					textColor = ColorResolver.getMediumBlue(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetViolets")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetPurples")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.darkviolet);
				} else {
					textColor = ColorResolver.getDarkViolet(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetPinks")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
				if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					textColor = getResources().getColor(R.color.crimson);
				} else {
					textColor = ColorResolver.getCrimson(this);
				}
				textBandColor.setTextColor(textColor);
			} else if (zc.u(tvBandColor, "ColorSetLightGrays")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
				textBandColor.setTextColor(Color.BLACK);
			} else if (zc.u(tvBandColor, "ColorSetGrays")) {
				textBandColor.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				textBandColor.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
				textBandColor.setTextColor(Color.WHITE);
			}

			// Consent and confirmation are not swapped here because the code after the branches
			// hides them in both modes.
			spinnerTemperatrueUnit.setVisibility(View.GONE);
			editTextTemperature.setVisibility(View.VISIBLE);

			spinnerAdministratotAuth.setVisibility(View.GONE);
			editTextAdministratorAuth.setVisibility(View.VISIBLE);

			// View mode offers no action button. The edit and default-setting buttons keep the
			// state set at the top of the method.
			buttonAction.setVisibility(View.GONE);
		}

		int mode = Globals.mode;
		// These run after both mode branches. The consent and confirmation rows and extendingView
		// therefore always end hidden, whatever was set visible earlier in this method.
		tvConsentLabel.setVisibility(View.GONE);
		spinnerConsent.setVisibility(View.GONE);
		editTextConsent.setVisibility(View.GONE);
		tvConfirmationLabel.setVisibility(View.GONE);
		spinnerConfirmation.setVisibility(View.GONE);
		editTextConfirmation.setVisibility(View.GONE);
		extendingView.setVisibility(View.GONE);

		// && binds tighter than ||, so this reads flag || (selected != -1 && selected != -9). A
		// set flag alone locks the language and locale pickers; without it, any selection other
		// than -1 or -9 locks them. getApplication() must return a Globals instance, or each cast
		// throws ClassCastException.
		if (((Globals) getApplication()).getFlag()
				|| ((Globals) getApplication()).getSelected() != -1 && ((Globals) getApplication()).getSelected() != -9) {
			// This runs after both mode branches, so even in edit mode the language and locale
			// spinners give way to their read-only text fields.
			spinnerLanguage.setVisibility(View.GONE);
			editTextLanguage.setVisibility(View.VISIBLE);

			spinnerLocale.setVisibility(View.GONE);
			editTextLocale.setVisibility(View.VISIBLE);
		}
		// When the device calendar check fails, the heading, both controls and the notes line all
		// go. This also removes the text field the view branch showed.
		if (!DateUtil.isCalendarAvailable(1)) {
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Column_Heading).setVisibility(View.GONE);
			spinnerRowCalendar.setVisibility(View.GONE);
			etDeviceCalendar.setVisibility(View.GONE);
			findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
		}

		// The availability checks only ever hide, and they run last. A column the SDK gate showed
		// is still removed when its feature is unavailable. A column the gate hid is never shown
		// again here.
		if (!CalendarSettings.isAlarmAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.GONE);
			spinnerAlarm.setVisibility(View.GONE);
			etAlarm.setVisibility(View.GONE);
		}
		// Same rule as the alarm check: this hides the heading and both controls together, so no
		// empty heading remains.
		if (!CalendarSettings.isNotificationAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.GONE);
			spinnerNotification.setVisibility(View.GONE);
			etNotification.setVisibility(View.GONE);
		}
		// Same rule for the alarm notice column. It can undo the API 31 gate above but never
		// reverses a hide.
		if (!CalendarSettings.isAlarmNoticeAvailable(true)) {
			findViewById(R.id.ST_TextView_Use_Alarm_Notice_Column_Heading).setVisibility(View.GONE);
			spinnerNotice.setVisibility(View.GONE);
			etNotice.setVisibility(View.GONE);
		}
	}
}
