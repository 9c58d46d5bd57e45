package com.elvonex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.ClosableListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import app.calendar.Refreshable;
import app.calendar.SelectionListener;
import app.calendar.ToggleListener;
import app.calendar.ViewFlags;
import app.calendar.VisibilityListener;

import com.google.android.gms.internal.ads.zc;

/**
 * Settings screen. Each setting pairs a Spinner, whose position encodes the stored value, with a
 * text field showing the entry at the same index of a string array resource. applySettings keeps
 * each pair in step.
 */
public class SettingActivity extends Activity implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener
		, ToggleListener, Dismissable, Refreshable, EnabledListener, ClosableListener, VisibilityListener, OnRequestListener, SelectionListener
		, AdapterView.OnItemSelectedListener, Refreshable2, MarkerInterface {

	private EditText languageText;
	private Spinner localeSpinner;
	private EditText localeText;
	private Spinner deviceCalendarSpinner;
	private EditText deviceCalendarText;
	private Spinner alarmNoticeSpinner;
	private EditText alarmNoticeText;
	private Spinner notificationSpinner;
	private EditText notificationText;
	private Spinner alarmSpinner;
	private EditText alarmText;
	private Spinner flickSpinner;
	private EditText flickText;
	private Spinner initialCalendarSpinner;
	private EditText initialCalendarText;
	private Spinner dayOfWeekSpinner;
	private EditText dayOfWeekText;
	private Spinner firstDayOfMonthSpinner;
	private EditText firstDayOfMonthText;
	private Spinner startHourSpinner;
	private EditText startHourText;
	private Spinner subCalendarSpinner;
	private EditText subCalendarText;
	private Spinner synodicMonthSpinner;
	private EditText synodicMonthText;
	/**
	 * colorSetLabelN shows the localized name and background for color set N, and colorSetKeyN
	 * holds that set's raw stored key. bandColorLabel and bandColorKey do the same for the band
	 * color.
	 */
	private TextView colorSetLabel1;
	private TextView colorSetLabel2;
	private TextView colorSetLabel3;
	private TextView colorSetLabel4;
	private TextView colorSetLabel5;
	private TextView infoText;
	private TextView colorSetLabel6;
	private TextView primaryNumberText;
	private TextView colorSetLabel7;
	private TextView secondaryNumberText;
	private TextView colorSetLabel8;
	private TextView descriptionText;
	private TextView colorSetLabel9;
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
	private Spinner administratorAuthoritySpinner;
	private TextView colorSetKey8;
	private EditText administratorAuthorityText;
	private TextView colorSetKey9;
	private TextView bandColorKey;
	private Spinner consentModeSpinner;
	private TextView statusText;
	private EditText consentModeText;
	private TextView errorText;
	private CommonTitle titleBar;
	private CommonButton actionButton;
	private TextView messageText;
	private EditText userNameEdit;
	private Spinner languageSpinner;

	/**
	 * Shows the given setting values in the views of this screen.
	 *
	 * @param data the setting values, ignored when null
	 */
	private void applySettings(SettingData data) {

		// Null data does nothing. No view is cleared or reset, so the screen keeps whatever the
		// previous call showed. Inside this block every getter that is used with equals or length
		// must return a non-null value, or the call throws part way through and leaves the views
		// half updated.
		if(data != null){

			infoText.setText(data.getInfoText());
			// Converted to a String so the number appears as text. TextView.setText(int) would
			// take an int as a string resource id.
			primaryNumberText.setText(String.valueOf(data.getPrimaryNumber()));
			secondaryNumberText.setText(String.valueOf(data.getSecondaryNumber()));
			descriptionText.setText(data.getDescription());
			titleBar.setTitle(data.getViewName());

			// Message level: 1 = error, 2 = warning
			if(data.getMessageLevel() == 1){
				errorText.setText("Error");
			} else if(data.getMessageLevel() != 2){
				// Any level other than 1 or 2, including 0, clears the label.
				errorText.setText("");
			} else {
				errorText.setText("warning");
			}

			messageText.setText(data.getMessage());
			// getMessage() must not be null. An empty message removes the view from the layout
			// with GONE rather than leaving a blank line.
			if(data.getMessage().length() == 0){
				messageText.setVisibility(View.GONE);
			} else if(zc.C(errorText) > 0){
				// Reached only when the test on errorText passes. That test reads the label the
				// level block above has just rewritten for this call, so the two blocks must keep
				// this order. A non-empty message changes its visibility and animates only on this
				// branch.
				messageText.setVisibility(View.VISIBLE);
				AlphaAnimation animation = zc.e(messageText, Color.RED, 0.0F, 1.0F);
				// Each pass of the animation lasts 50 ms.
				animation.setDuration(50L);
				zc.m(animation, 20L, 2, -1);
				// Started only after its duration and further timing have been set on it.
				messageText.startAnimation(animation);
			}

			userNameEdit.setText(data.getUserName());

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
				languageSpinner.setSelection(0);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[0]);
			} else if(data.getLanguage().equals("Japanese")){
				languageSpinner.setSelection(1);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[1]);
			} else if(data.getLanguage().equals("English")){
				languageSpinner.setSelection(2);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[2]);
			} else if(data.getLanguage().equals("French")){
				languageSpinner.setSelection(3);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[3]);
			} else if(data.getLanguage().equals("Deutsch")){
				languageSpinner.setSelection(4);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[4]);
			} else if(data.getLanguage().equals("Italian")){
				languageSpinner.setSelection(5);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[5]);
			} else if(data.getLanguage().equals("Spanish")){
				languageSpinner.setSelection(6);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[6]);
			} else if(data.getLanguage().equals("Portuguese")){
				languageSpinner.setSelection(7);
				languageText.setText(getResources().getStringArray(R.array.language_itemname)[7]);
			}

			// Locale
			if(data.getLocale().equals("System")){
				// Eleven stored values map to positions 0 to 10, with "Other countries and
				// regions" last, so locale_itemname needs at least 11 entries. Matching is exact
				// and case-sensitive: "us" matches nothing.
				localeSpinner.setSelection(0);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[0]);
			} else if(data.getLocale().equals("Japan")){
				localeSpinner.setSelection(1);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[1]);
			} else if(data.getLocale().equals("US")){
				localeSpinner.setSelection(2);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[2]);
			} else if(data.getLocale().equals("Canada")){
				localeSpinner.setSelection(3);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[3]);
			} else if(data.getLocale().equals("UK")){
				localeSpinner.setSelection(4);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[4]);
			} else if(data.getLocale().equals("FR")){
				localeSpinner.setSelection(5);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[5]);
			} else if(data.getLocale().equals("DE")){
				localeSpinner.setSelection(6);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[6]);
			} else if(data.getLocale().equals("Italy")){
				localeSpinner.setSelection(7);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[7]);
			} else if(data.getLocale().equals("Spain")){
				localeSpinner.setSelection(8);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[8]);
			} else if(data.getLocale().equals("Portugal")){
				localeSpinner.setSelection(9);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[9]);
			} else if(data.getLocale().equals("Other countries and regions")){
				localeSpinner.setSelection(10);
				localeText.setText(getResources().getStringArray(R.array.locale_itemname)[10]);
			}

			// Device calendar
			if(data.getDeviceCalendar().equals("1")){
				// Stored flags are inverted against position: "1" selects position 0 and "0"
				// selects position 1, the first and second entries of enable_disable_itemname. The
				// content description is cleared on both paths before the selection. Any other
				// stored value leaves the row unchanged.
				deviceCalendarSpinner.setContentDescription("");
				deviceCalendarSpinner.setSelection(0);
				deviceCalendarText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getDeviceCalendar().equals("0")){
				deviceCalendarSpinner.setContentDescription("");
				deviceCalendarSpinner.setSelection(1);
				deviceCalendarText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// Alarm notice, notification and alarm
			if(SettingData.canScheduleAlarms(this)){

				// These three rows follow the device's current permissions, not values stored in
				// data. The notification and overlay permissions are consulted only once alarms
				// can be scheduled.
				alarmNoticeSpinner.setContentDescription("");
				alarmNoticeSpinner.setSelection(0);
				alarmNoticeText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);

				if(SettingData.hasNotificationPermission(this)){
					notificationSpinner.setContentDescription("");
					notificationSpinner.setSelection(0);
					notificationText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					notificationSpinner.setContentDescription("");
					notificationSpinner.setSelection(1);
					notificationText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

				if(Build.VERSION.SDK_INT >= 29 ? Settings.canDrawOverlays(this) : true){
					// Below API 29 the overlay permission counts as granted without asking
					// Settings. From API 29 Settings.canDrawOverlays decides. That call exists
					// only from API 23, and the version test keeps every older device away from
					// it.
					alarmSpinner.setContentDescription("");
					alarmSpinner.setSelection(0);
					alarmText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
				} else {
					alarmSpinner.setContentDescription("");
					alarmSpinner.setSelection(1);
					alarmText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
				}

			} else {

				// Without the alarm permission all three rows show position 1, whatever the
				// notification and overlay permissions are.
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
			if(data.getScreenTransitionFlick().equals("1")){
				// "1" maps to position 0, "2" to 1, and "0" to the last position, 2. Zero is not
				// position 0 here.
				flickSpinner.setSelection(0);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[0]);
			} else if(data.getScreenTransitionFlick().equals("2")){
				flickSpinner.setSelection(1);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[1]);
			} else if(data.getScreenTransitionFlick().equals("0")){
				flickSpinner.setSelection(2);
				flickText.setText(getResources().getStringArray(R.array.screen_transition_flick_itemname)[2]);
			}

			// Initial calendar
			if(data.getInitialCalendar().equals("Monthly")){
				// Names are matched exactly: Monthly 0, Weekly 1, Daily 2. Any other value leaves
				// the row unchanged.
				initialCalendarSpinner.setSelection(0);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[0]);
			} else if(data.getInitialCalendar().equals("Weekly")){
				initialCalendarSpinner.setSelection(1);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[1]);
			} else if(data.getInitialCalendar().equals("Daily")){
				initialCalendarSpinner.setSelection(2);
				initialCalendarText.setText(getResources().getStringArray(R.array.initial_calendar_itemname)[2]);
			}

			// First day of week
			if(data.getDayOfWeek().equals("1")){
				// The position is the stored digit minus one: "1" is 0 and "7" is 6.
				// day_of_week_itemname needs at least 7 entries.
				dayOfWeekSpinner.setSelection(0);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[0]);
			} else if(data.getDayOfWeek().equals("2")){
				dayOfWeekSpinner.setSelection(1);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[1]);
			} else if(data.getDayOfWeek().equals("3")){
				dayOfWeekSpinner.setSelection(2);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[2]);
			} else if(data.getDayOfWeek().equals("4")){
				dayOfWeekSpinner.setSelection(3);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[3]);
			} else if(data.getDayOfWeek().equals("5")){
				dayOfWeekSpinner.setSelection(4);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[4]);
			} else if(data.getDayOfWeek().equals("6")){
				dayOfWeekSpinner.setSelection(5);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[5]);
			} else if(data.getDayOfWeek().equals("7")){
				dayOfWeekSpinner.setSelection(6);
				dayOfWeekText.setText(getResources().getStringArray(R.array.day_of_week_itemname)[6]);
			}

			// First day of monthly calendar
			if(data.getFirstDayOfMonthlyCalendar().equals("First")){
				// Only "First" and "Today" are recognised, at positions 0 and 1.
				firstDayOfMonthSpinner.setSelection(0);
				firstDayOfMonthText.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[0]);
			} else if(data.getFirstDayOfMonthlyCalendar().equals("Today")){
				firstDayOfMonthSpinner.setSelection(1);
				firstDayOfMonthText.setText(getResources().getStringArray(R.array.first_day_of_monthly_calendar_itemname)[1]);
			}

			// Start hour: spinner position
			if(data.getStartHour().equals("00")){
				// Hours must be two-digit, zero-padded strings from "00" to "23", and the position
				// equals the hour. For example "07" selects 7, while "7" matches nothing and
				// leaves the spinner unchanged. The label chain below repeats this mapping and
				// must change with it.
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
				// Same mapping as the spinner chain above: the label index equals the hour, so
				// hour_itemname needs at least 24 entries.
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
			if(data.getSubCalendar().equals("1")){
				// "1" to "6" map to positions 0 to 5, and "0" goes to the last position, 6. The
				// position is the digit minus one except for zero. sub_calendar_itemname needs at
				// least 7 entries.
				subCalendarSpinner.setSelection(0);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[0]);
			} else if(data.getSubCalendar().equals("2")){
				subCalendarSpinner.setSelection(1);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[1]);
			} else if(data.getSubCalendar().equals("3")){
				subCalendarSpinner.setSelection(2);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[2]);
			} else if(data.getSubCalendar().equals("4")){
				subCalendarSpinner.setSelection(3);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[3]);
			} else if(data.getSubCalendar().equals("5")){
				subCalendarSpinner.setSelection(4);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[4]);
			} else if(data.getSubCalendar().equals("6")){
				subCalendarSpinner.setSelection(5);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[5]);
			} else if(data.getSubCalendar().equals("0")){
				subCalendarSpinner.setSelection(6);
				subCalendarText.setText(getResources().getStringArray(R.array.sub_calendar_itemname)[6]);
			}

			// Synodic month
			if(data.getSynodicMonth().equals("1")){
				// "1" is position 0, "2" is 1 and "0" is 2, the same zero-last pattern as the
				// flick setting.
				synodicMonthSpinner.setSelection(0);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[0]);
			} else if(data.getSynodicMonth().equals("2")){
				synodicMonthSpinner.setSelection(1);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[1]);
			} else if(data.getSynodicMonth().equals("0")){
				synodicMonthSpinner.setSelection(2);
				synodicMonthText.setText(getResources().getStringArray(R.array.synodic_month_itemname)[2]);
			}

			// Raw stored keys go to the key views before any matching. They are written even when
			// a key matches none of the label branches below.
			colorSetKey1.setText(data.getColorSet1());
			colorSetKey2.setText(data.getColorSet2());
			colorSetKey3.setText(data.getColorSet3());
			colorSetKey4.setText(data.getColorSet4());
			colorSetKey5.setText(data.getColorSet5());
			colorSetKey6.setText(data.getColorSet6());
			colorSetKey7.setText(data.getColorSet7());
			colorSetKey8.setText(data.getColorSet8());
			colorSetKey9.setText(data.getColorSet9());
			bandColorKey.setText(data.getBandColorSet());

			// Color set 1
			if(data.getColorSet1().equals("ColorSetWhites")){
				// Key to position: Whites 0, Blues 1, Reds 2, Yellows 3, Greens 4, None 5. None
				// reuses the white background and black text, so the two differ only in the label,
				// and Yellows also gets black text. An unknown key leaves the label's text,
				// background and color as they were. The same mapping repeats for sets 2 to 9, and
				// all nine must be changed together.
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			} else if(data.getColorSet1().equals("ColorSetBlues")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLUE);
			} else if(data.getColorSet1().equals("ColorSetReds")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.RED);
			} else if(data.getColorSet1().equals("ColorSetYellows")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			} else if(data.getColorSet1().equals("ColorSetGreens")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				// API 22 and below read the color with Resources.getColor(int), which is
				// deprecated from API 23. Later levels go through ColorResolver instead.
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel1.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel1.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet1().equals("ColorSetNone")){
				colorSetLabel1.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel1.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel1.setTextColor(Color.BLACK);
			}

			// Color set 2
			if(data.getColorSet2().equals("ColorSetWhites")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			} else if(data.getColorSet2().equals("ColorSetBlues")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLUE);
			} else if(data.getColorSet2().equals("ColorSetReds")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.RED);
			} else if(data.getColorSet2().equals("ColorSetYellows")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			} else if(data.getColorSet2().equals("ColorSetGreens")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel2.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel2.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet2().equals("ColorSetNone")){
				colorSetLabel2.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel2.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel2.setTextColor(Color.BLACK);
			}

			// Color set 3
			if(data.getColorSet3().equals("ColorSetWhites")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			} else if(data.getColorSet3().equals("ColorSetBlues")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLUE);
			} else if(data.getColorSet3().equals("ColorSetReds")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.RED);
			} else if(data.getColorSet3().equals("ColorSetYellows")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			} else if(data.getColorSet3().equals("ColorSetGreens")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel3.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel3.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet3().equals("ColorSetNone")){
				colorSetLabel3.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel3.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel3.setTextColor(Color.BLACK);
			}

			// Color set 4
			if(data.getColorSet4().equals("ColorSetWhites")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			} else if(data.getColorSet4().equals("ColorSetBlues")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLUE);
			} else if(data.getColorSet4().equals("ColorSetReds")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.RED);
			} else if(data.getColorSet4().equals("ColorSetYellows")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			} else if(data.getColorSet4().equals("ColorSetGreens")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel4.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel4.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet4().equals("ColorSetNone")){
				colorSetLabel4.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel4.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel4.setTextColor(Color.BLACK);
			}

			// Color set 5
			if(data.getColorSet5().equals("ColorSetWhites")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			} else if(data.getColorSet5().equals("ColorSetBlues")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLUE);
			} else if(data.getColorSet5().equals("ColorSetReds")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.RED);
			} else if(data.getColorSet5().equals("ColorSetYellows")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			} else if(data.getColorSet5().equals("ColorSetGreens")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel5.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel5.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet5().equals("ColorSetNone")){
				colorSetLabel5.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel5.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel5.setTextColor(Color.BLACK);
			}

			// Color set 6
			if(data.getColorSet6().equals("ColorSetWhites")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			} else if(data.getColorSet6().equals("ColorSetBlues")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLUE);
			} else if(data.getColorSet6().equals("ColorSetReds")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.RED);
			} else if(data.getColorSet6().equals("ColorSetYellows")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			} else if(data.getColorSet6().equals("ColorSetGreens")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel6.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel6.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet6().equals("ColorSetNone")){
				colorSetLabel6.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel6.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel6.setTextColor(Color.BLACK);
			}

			// Color set 7
			if(data.getColorSet7().equals("ColorSetWhites")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			} else if(data.getColorSet7().equals("ColorSetBlues")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLUE);
			} else if(data.getColorSet7().equals("ColorSetReds")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.RED);
			} else if(data.getColorSet7().equals("ColorSetYellows")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			} else if(data.getColorSet7().equals("ColorSetGreens")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel7.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel7.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet7().equals("ColorSetNone")){
				colorSetLabel7.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel7.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel7.setTextColor(Color.BLACK);
			}

			// Color set 8
			if(data.getColorSet8().equals("ColorSetWhites")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			} else if(data.getColorSet8().equals("ColorSetBlues")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLUE);
			} else if(data.getColorSet8().equals("ColorSetReds")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.RED);
			} else if(data.getColorSet8().equals("ColorSetYellows")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			} else if(data.getColorSet8().equals("ColorSetGreens")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel8.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel8.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet8().equals("ColorSetNone")){
				colorSetLabel8.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel8.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel8.setTextColor(Color.BLACK);
			}

			// Color set 9
			if(data.getColorSet9().equals("ColorSetWhites")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[0]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			} else if(data.getColorSet9().equals("ColorSetBlues")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[1]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLUE);
			} else if(data.getColorSet9().equals("ColorSetReds")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[2]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.RED);
			} else if(data.getColorSet9().equals("ColorSetYellows")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[3]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			} else if(data.getColorSet9().equals("ColorSetGreens")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[4]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
				if(Build.VERSION.SDK_INT <= 22){
					colorSetLabel9.setTextColor(getResources().getColor(R.color.darkgreen));
				} else {
					colorSetLabel9.setTextColor(ColorResolver.getDarkGreen(this));
				}
			} else if(data.getColorSet9().equals("ColorSetNone")){
				colorSetLabel9.setText(getResources().getStringArray(R.array.color_set_itemname)[5]);
				colorSetLabel9.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
				colorSetLabel9.setTextColor(Color.BLACK);
			}

			// Band color
			if(data.getBandColorSet().equals("ColorSetReds")){
				// Band keys use their own order and are not the color set order. ColorSetReds is
				// position 0 here but position 2 in color_set_itemname, and several keys such as
				// ColorSetGrays or ColorSetViolets occur only here. Twelve keys map to positions 0
				// to 11, so band_color_set_itemname needs at least 12 entries. An unknown key
				// leaves text, background and color unchanged.
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
				bandColorLabel.setTextColor(Color.WHITE);
			} else if(data.getBandColorSet().equals("ColorSetDarkYellows")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
				// "> 22" means API 23 and up. This is the same split as the "<= 22" checks in the
				// color set blocks, with the branches in the other order.
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getBandColorSet().equals("ColorSetYellows")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getOrangeRed(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.orangered));
				}
			} else if(data.getBandColorSet().equals("ColorSetDarkGreens")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getBandColorSet().equals("ColorSetGreens")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getDarkGreen(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkgreen));
				}
			} else if(data.getBandColorSet().equals("ColorSetLightBlues")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getBandColorSet().equals("ColorSetBlues")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getMediumBlue(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.mediumblue));
				}
			} else if(data.getBandColorSet().equals("ColorSetViolets")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getBandColorSet().equals("ColorSetPurples")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getDarkViolet(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.darkviolet));
				}
			} else if(data.getBandColorSet().equals("ColorSetPinks")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
				if(Build.VERSION.SDK_INT > 22){
					bandColorLabel.setTextColor(ColorResolver.getCrimson(this));
				} else {
					bandColorLabel.setTextColor(getResources().getColor(R.color.crimson));
				}
			} else if(data.getBandColorSet().equals("ColorSetLightGrays")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
				bandColorLabel.setTextColor(Color.WHITE);
			} else if(data.getBandColorSet().equals("ColorSetGrays")){
				bandColorLabel.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
				bandColorLabel.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
				bandColorLabel.setTextColor(Color.BLACK);
			}

			// Confirmation mode
			if(data.getConfirmationMode().equals("Unconfirmable")){
				// Matched against literal strings. The same "Confirmable" literal is compared with
				// the stored preference further down.
				confirmationModeSpinner.setSelection(0);
				confirmationModeText.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[0]);
			} else if(data.getConfirmationMode().equals("Confirmable")){
				confirmationModeSpinner.setSelection(1);
				confirmationModeText.setText(getResources().getStringArray(R.array.confirmation_mode_itemname)[1]);
			}

			// Temperature unit
			if(data.getTemperatureUnit().equals("\u00b0C")){
				// Stored units include the degree sign, so a bare "C" or "F" matches nothing and
				// leaves the row unchanged.
				temperatureUnitSpinner.setSelection(0);
				temperatureUnitText.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[0]);
			} else if(data.getTemperatureUnit().equals("\u00b0F")){
				temperatureUnitSpinner.setSelection(1);
				temperatureUnitText.setText(getResources().getStringArray(R.array.temperature_unit_itemname)[1]);
			}

			// Administrator authority
			if(data.getAdministratorAuthority().equals("1")){
				// Same inverted mapping as the device calendar: "1" is position 0 and "0" is
				// position 1. Any other value leaves both views as they were.
				administratorAuthoritySpinner.setSelection(0);
				administratorAuthorityText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[0]);
			} else if(data.getAdministratorAuthority().equals("0")){
				administratorAuthoritySpinner.setSelection(1);
				administratorAuthorityText.setText(getResources().getStringArray(R.array.enable_disable_itemname)[1]);
			}

			// UMP consent mode
			if(data.getUmpConsentType().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0])){
				// The stored type is compared with entries of setting_ump_consent_type_itemvalue,
				// not with literals, while the label comes from dialog_ump_consent_mode_list. Both
				// arrays are read at the same index and must stay parallel. Only their first two
				// entries are recognised, and any other value leaves the row unchanged.
				consentModeSpinner.setSelection(0);
				consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[0]);
			} else if(data.getUmpConsentType().equals(getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[1])){
				consentModeSpinner.setSelection(1);
				consentModeText.setText(getResources().getStringArray(R.array.dialog_ump_consent_mode_list)[1]);
			}

			refreshState();

			// The confirmation mode here comes from the stored preference under
			// setting_maintenance_confirmation_mode_key, not from data.getConfirmationMode(). The
			// spinner set above and this branch therefore follow separate sources. The preference
			// value must not be null, since equals is called on it, and the same lookup repeats
			// twice below.
			if(data.isConfirmationPending() && CalendarUtils.getPreferenceValue(getResources()
					.getString(R.string.setting_maintenance_confirmation_mode_key))
					.equals("Confirmable")){

				showPendingConfirmation();

			} else {

				// This path always clears the status line.
				statusText.setText("");

				if(CalendarUtils.getPreferenceValue(getResources()
						.getString(R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable")){
					// Any stored mode other than "Confirmable", including an unknown value, gets
					// the execution caption.
					actionButton.setText(getResources().getString(R.string.confirmation));
				} else {
					actionButton.setText(getResources().getString(R.string.btn_execution));
				}

				// The default hint appears only when this call left messageText empty and
				// ViewFlags.isSet reports false for R.string.view and this view name. The text is
				// read back from the view, so the check sees the message set earlier in this same
				// call.
				if(messageText.getText().length() == 0 && !ViewFlags.isSet(this, R.string.view, data.getViewName())){

					// An animation started on this view by an earlier call may still be attached.
					// It is cancelled before the hint text replaces the message.
					Animation animation = messageText.getAnimation();
					if(animation != null){
						animation.cancel();
					}

					// The hint follows the same stored mode as the button caption above, so
					// caption and hint always agree.
					if(CalendarUtils.getPreferenceValue(getResources()
							.getString(R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")){
						messageText.setText(getResources().getString(R.string.CM_INFO_0030));
					} else {
						messageText.setText(getResources().getString(R.string.CM_INFO_0050));
					}
					// Needed because an empty message above set the view to GONE, and the hint
					// would otherwise stay hidden.
					messageText.setVisibility(View.VISIBLE);
					messageText.setTextColor(Color.BLUE);

				}

			}

		}

	}

}
