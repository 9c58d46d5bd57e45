/*
 * Holds one calendar's settings as a Parcelable set of 60 strings, 3 ints and 1 boolean, and
 * supplies static checks on the exact-alarm, notification and overlay permissions. The
 * five-argument constructor reads 28 stored preference values and copies each into a matching
 * working field, so the working fields start equal to the saved settings. updateFromViews then
 * overwrites the working fields from a dialog's text views and spinner positions. writeToParcel
 * and the Parcel constructor move every field in one fixed index order, so the two must change
 * together. The static checks combine platform permission state with preference flags stored under
 * the authority keys.
 */
package com.elvonex;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.AppUtils;

import java.util.ArrayList;

/**
 * Each instance keeps the stored preference values (parcel indexes 0 to 27) beside a working copy
 * of them (indexes 30 to 59). It also keeps the caller's sourceName, label, typeCode and subType,
 * plus the confirmed flag and alertLevel taken from the dialog. After construction,
 * updateFromViews is the only method that writes fields, and it touches only the working copy,
 * confirmed and alertLevel.
 */
public final class CalendarSettings implements Parcelable
{
	/**
	 * Android's Parcelable mechanism reads this static field by name to rebuild instances, so it
	 * must stay public, static and named CREATOR.
	 */
	@SuppressWarnings("WeakerAccess") public static final Creator CREATOR = new ParcelableFactory(8);
	/**
	 * True only when the app cannot schedule exact alarms and either isForceCall is set or the
	 * alarm reminder authority preference equals "1". Below API 31, canScheduleAlarms returns
	 * true, so the result is always false there, whatever the preference says. Example: on API 34
	 * without the exact-alarm grant and with the preference at "0", the result is false unless
	 * isForceCall is true.
	 */
	static boolean isAlarmReminderEnabled(boolean isForceCall)
	{
		final Context context = Globals.getContext();
		final boolean isEnabled = (!canScheduleAlarms(context) && (isForceCall || CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_alarm_reminder_authority_key)).equals("1")));
		return isEnabled;
	}

	/**
	 * True only when exact alarms can be scheduled, notification permission is missing, and either
	 * isForceCall is set or the notice reminder preference is "1". Below API 33,
	 * hasNotificationPermission always reports a grant, so this is always false there. Example:
	 * API 33, exact alarms allowed, POST_NOTIFICATIONS denied and preference "1" gives true.
	 */
	static boolean isNoticeReminderEnabled(boolean isForceCall)
	{
		final Context context = Globals.getContext();
		final boolean isEnabled = (canScheduleAlarms(context) && !hasNotificationPermission(context) && (isForceCall || CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_notice_reminder_authority_key)).equals("1")));
		return isEnabled;
	}

	/**
	 * True only when exact alarms can be scheduled, the overlay permission is missing on API 29 or
	 * later, and either isForceCall is set or the overlay window preference is "1".
	 */
	static boolean isOverlayWindowEnabled(boolean isForceCall)
	{
		final Context context = Globals.getContext();
		// The conditional treats overlays as never missing below API 29, so the whole result is
		// false on those releases.
		final boolean isEnabled = (canScheduleAlarms(context) && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)? !Settings.canDrawOverlays(context): false) && (isForceCall || CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_overlay_window_authority_key)).equals("1")));
		return isEnabled;
	}

	/**
	 * Treats the runtime POST_NOTIFICATIONS permission as granted below API 33, where it does not
	 * exist, and otherwise asks ContextCompat for the current grant state.
	 */
	static boolean hasNotificationPermission(Context context)
	{
		final boolean isGranted = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
		return isGranted;
	}

	/**
	 * Reports whether AlarmManager allows exact alarms for this app; that check exists only from
	 * API 31.
	 */
	static boolean canScheduleAlarms(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			final boolean isGranted = alarmManager.canScheduleExactAlarms();
			return isGranted;
		}
		// Before API 31 exact alarms need no grant, and isAlarmReminderEnabled relies on this true
		// to stay off on those releases.
		return true;
	}

	/**
	 * Builds the list of alarm item labels the device can currently support by filtering
	 * R.array.notification_alarm_itemname by index. The permission tests are evaluated once,
	 * before the loop, using the same rules as canScheduleAlarms and hasNotificationPermission.
	 * Example with four entries on API 33, exact alarms granted, overlays denied and notifications
	 * granted: indexes 0 and 1 survive, 2 and 3 are skipped, giving two labels.
	 */
	static ArrayList getAlarmItemNames()
	{
		final Context context = Globals.getContext();
		// The double negation reduces to true below API 29 and, otherwise, to the
		// Settings.canDrawOverlays result.
		final boolean isCanDrawOverlays = (!((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)? !Settings.canDrawOverlays(context): false));
		// Same rule as canScheduleAlarms: true below API 31, otherwise the AlarmManager grant.
		final boolean isCanScheduleExactAlarms = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) || ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms());
		final boolean isGranted = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
		final ArrayList notificationItemNames = new ArrayList();
		// Item 0 is always offered; item 1 needs exact alarms and notifications, later items need exact alarms and overlays
		for (int i = 0; i < context.getResources().getStringArray(R.array.notification_alarm_itemname).length; i++)
		{
			// Without exact alarms every index from 1 up is dropped, leaving at most the first
			// label.
			if ((i >= 1) && !isCanScheduleExactAlarms)
			{
				continue;
			}
			// The overlay permission gates indexes 2 and beyond, but not index 1.
			if ((i >= 2) && !isCanDrawOverlays)
			{
				continue;
			}
			// Index 1 alone also depends on the notification grant. A denial drops it while later
			// indexes may still appear, so positions in the returned list need not match array
			// indexes.
			if ((i == 1) && !isGranted)
			{
				continue;
			}
			final String notificationItemName = context.getResources().getStringArray(R.array.notification_alarm_itemname)[i];
			notificationItemNames.add(notificationItemName);
		}
		return notificationItemNames;
	}

	/**
	 * Holds a two-digit hour from "00" to "23" once updateFromViews has mapped the hour spinner;
	 * before that it is the stored hourDayFormat preference value.
	 */
	final String getStartHour()
	{
		return startHour;
	}

	/**
	 * After updateFromViews this is "1" to "7" for spinner positions 0 to 6; otherwise it is the
	 * stored weekDayFormat preference.
	 */
	final String getWeekStart()
	{
		return weekStart;
	}

	final String getTitleText()
	{
		return titleText;
	}

	final String getCommentText()
	{
		return commentText;
	}

	final String getPlaceText()
	{
		return placeText;
	}

	/**
	 * After updateFromViews this is one of the first two entries of
	 * R.array.setting_ump_consent_type_itemvalue; before that it is the stored consent type
	 * preference.
	 */
	final String getUmpConsentValue()
	{
		return umpConsentValue;
	}

	/**
	 * Starts as the overlay window authority preference; updateFromViews stores "1" for spinner
	 * position 0 and "0" for position 1.
	 */
	final String getOptionS()
	{
		return optionS;
	}

	final String getOptionR()
	{
		return optionR;
	}

	final String getOptionT()
	{
		return optionT;
	}

	final String getName()
	{
		return name;
	}

	final String getExtraText()
	{
		return extraText;
	}

	/**
	 * The preference constructor starts this false; the Parcel constructor restores whatever was
	 * written; updateFromViews recomputes it from the alert title.
	 */
	final boolean isConfirmed()
	{
		return confirmed;
	}

	/**
	 * Copies a dialog's current state into the working fields. Text views are read verbatim, and
	 * each spinner's selected position is translated to a fixed string code. A position with no
	 * matching branch, such as AdapterView.INVALID_POSITION when nothing is selected, leaves that
	 * field at its previous value, which right after construction is the stored preference. The
	 * stored preference fields, sourceName, label, typeCode and subType are not touched, so a
	 * parcel written afterwards carries both the old and the new values.
	 */
	final void updateFromViews(TextView alertTitleView, TextView errorTitleView, FontFitView$FontFitInnerTextView subjectView, TextView noteView, EditText nameView, Spinner languageNameView, Spinner regionNameView, Spinner optionRView, Spinner optionSView, Spinner optionTView, Spinner optionUView, Spinner viewModeView, Spinner repeatPeriodView, Spinner weekdayView, Spinner monthCalendarView, Spinner hourDayView, Spinner subCalendarView, Spinner displaySynodicMonthView, TextView titleView, TextView descriptionView, TextView idView, TextView remarksView, TextView referenceView, TextView unconfirmedReasonView, TextView linkView, TextView tagView, TextView locationView, TextView teamView, Spinner maintenanceModeView, Spinner temperatureUnitView, Spinner optionOView, Spinner umpConsentValueView)
	{
		final Context context = Globals.getContext();
		// confirmed comes from AppUtils.isStringResourceEqual, given R.string.confirmation and the
		// alert title's text. It is recomputed on every call, so a later call can clear it.
		this.confirmed = AppUtils.isStringResourceEqual(R.string.confirmation, alertTitleView.getText().toString());
		// Tests "Error" first, then "warning", through AppUtils.isTextEqual: the first match
		// yields 1, the second yields 2, and anything else yields 0. Example: a title reading
		// "warning" gives 2.
		this.alertLevel = AppUtils.isTextEqual(errorTitleView, "Error")? 1: AppUtils.isTextEqual(errorTitleView, "warning")? 2: 0;
		this.subject = subjectView.getText().toString();
		this.note = noteView.getText().toString();
		this.name = nameView.getText().toString();
		// Positions 0 to 7 map to fixed language names, with position 0 giving "System". These
		// strings, not the positions, are what the parcel and getLanguageName carry, so reordering
		// the spinner needs matching changes here.
		if (languageNameView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "System";
		}
		else if (languageNameView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "Japanese";
		}
		else if (languageNameView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "English";
		}
		else if (languageNameView.getSelectedItemPosition() == 3)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "French";
		}
		else if (languageNameView.getSelectedItemPosition() == 4)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "Deutsch";
		}
		else if (languageNameView.getSelectedItemPosition() == 5)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "Italian";
		}
		else if (languageNameView.getSelectedItemPosition() == 6)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "Spanish";
		}
		else if (languageNameView.getSelectedItemPosition() == 7)
		{
			final int i = CalendarUtils.ZERO;
			this.languageName = "Portuguese";
		}
		// Positions 0 to 10 map to region names, with position 10 giving the catch-all "Other
		// countries and regions".
		if (regionNameView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "System";
		}
		else if (regionNameView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Japan";
		}
		else if (regionNameView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "US";
		}
		else if (regionNameView.getSelectedItemPosition() == 3)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Canada";
		}
		else if (regionNameView.getSelectedItemPosition() == 4)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "UK";
		}
		else if (regionNameView.getSelectedItemPosition() == 5)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "FR";
		}
		else if (regionNameView.getSelectedItemPosition() == 6)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "DE";
		}
		else if (regionNameView.getSelectedItemPosition() == 7)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Italy";
		}
		else if (regionNameView.getSelectedItemPosition() == 8)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Spain";
		}
		else if (regionNameView.getSelectedItemPosition() == 9)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Portugal";
		}
		else if (regionNameView.getSelectedItemPosition() == 10)
		{
			final int i = CalendarUtils.ZERO;
			this.regionName = "Other countries and regions";
		}
		// The four option spinners share an inverted mapping: position 0 stores "1" and position 1
		// stores "0". Example: selecting the second entry of optionRView leaves optionR as "0".
		if (optionRView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.optionR = "1";
		}
		else if (optionRView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.optionR = "0";
		}
		if (optionSView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.optionS = "1";
		}
		else if (optionSView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.optionS = "0";
		}
		if (optionTView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.optionT = "1";
		}
		else if (optionTView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.optionT = "0";
		}
		if (optionUView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.optionU = "1";
		}
		else if (optionUView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.optionU = "0";
		}
		// The view mode code is not the position: position 0 gives "1", 1 gives "2" and 2 gives
		// "0".
		if (viewModeView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.viewMode = "1";
		}
		else if (viewModeView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.viewMode = "2";
		}
		else if (viewModeView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.viewMode = "0";
		}
		// Repeat period is stored as an English word ("Monthly", "Weekly" or "Daily") rather than
		// a numeric code.
		if (repeatPeriodView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.repeatPeriod = "Monthly";
		}
		else if (repeatPeriodView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.repeatPeriod = "Weekly";
		}
		else if (repeatPeriodView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.repeatPeriod = "Daily";
		}
		// Weekday positions shift by one, so position 0 becomes "1" and position 6 becomes "7".
		if (weekdayView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "1";
		}
		else if (weekdayView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "2";
		}
		else if (weekdayView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "3";
		}
		else if (weekdayView.getSelectedItemPosition() == 3)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "4";
		}
		else if (weekdayView.getSelectedItemPosition() == 4)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "5";
		}
		else if (weekdayView.getSelectedItemPosition() == 5)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "6";
		}
		else if (weekdayView.getSelectedItemPosition() == 6)
		{
			final int i = CalendarUtils.ZERO;
			this.weekStart = "7";
		}
		if (monthCalendarView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.firstOrToday = "First";
		}
		else if (monthCalendarView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.firstOrToday = "Today";
		}
		// Each hour position n from 0 to 23 becomes n as two zero-padded digits; for example,
		// position 7 becomes "07". Positions outside 0 to 23 keep the earlier value.
		if (hourDayView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "00";
		}
		else if (hourDayView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "01";
		}
		else if (hourDayView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "02";
		}
		else if (hourDayView.getSelectedItemPosition() == 3)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "03";
		}
		else if (hourDayView.getSelectedItemPosition() == 4)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "04";
		}
		else if (hourDayView.getSelectedItemPosition() == 5)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "05";
		}
		else if (hourDayView.getSelectedItemPosition() == 6)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "06";
		}
		else if (hourDayView.getSelectedItemPosition() == 7)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "07";
		}
		else if (hourDayView.getSelectedItemPosition() == 8)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "08";
		}
		else if (hourDayView.getSelectedItemPosition() == 9)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "09";
		}
		else if (hourDayView.getSelectedItemPosition() == 10)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "10";
		}
		else if (hourDayView.getSelectedItemPosition() == 11)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "11";
		}
		else if (hourDayView.getSelectedItemPosition() == 12)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "12";
		}
		else if (hourDayView.getSelectedItemPosition() == 13)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "13";
		}
		else if (hourDayView.getSelectedItemPosition() == 14)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "14";
		}
		else if (hourDayView.getSelectedItemPosition() == 15)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "15";
		}
		else if (hourDayView.getSelectedItemPosition() == 16)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "16";
		}
		else if (hourDayView.getSelectedItemPosition() == 17)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "17";
		}
		else if (hourDayView.getSelectedItemPosition() == 18)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "18";
		}
		else if (hourDayView.getSelectedItemPosition() == 19)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "19";
		}
		else if (hourDayView.getSelectedItemPosition() == 20)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "20";
		}
		else if (hourDayView.getSelectedItemPosition() == 21)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "21";
		}
		else if (hourDayView.getSelectedItemPosition() == 22)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "22";
		}
		else if (hourDayView.getSelectedItemPosition() == 23)
		{
			final int i = CalendarUtils.ZERO;
			this.startHour = "23";
		}
		// Sub-calendar positions 0 to 5 map to "1" to "6", and position 6 wraps to "0".
		if (subCalendarView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "1";
		}
		else if (subCalendarView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "2";
		}
		else if (subCalendarView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "3";
		}
		else if (subCalendarView.getSelectedItemPosition() == 3)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "4";
		}
		else if (subCalendarView.getSelectedItemPosition() == 4)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "5";
		}
		else if (subCalendarView.getSelectedItemPosition() == 5)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "6";
		}
		else if (subCalendarView.getSelectedItemPosition() == 6)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexA = "0";
		}
		// Same wrap pattern over three entries: position 0 gives "1", 1 gives "2" and 2 gives "0".
		if (displaySynodicMonthView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexB = "1";
		}
		else if (displaySynodicMonthView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexB = "2";
		}
		else if (displaySynodicMonthView.getSelectedItemPosition() == 2)
		{
			final int i = CalendarUtils.ZERO;
			this.dayIndexB = "0";
		}
		// These plain text copies need no mapping; unlike the spinner branches, they always
		// overwrite, even with an empty string.
		this.titleText = titleView.getText().toString();
		this.descriptionText = descriptionView.getText().toString();
		this.placeText = idView.getText().toString();
		this.extraText = remarksView.getText().toString();
		this.commentText = referenceView.getText().toString();
		this.footerText = unconfirmedReasonView.getText().toString();
		this.linkText = linkView.getText().toString();
		this.tagText = tagView.getText().toString();
		this.labelText = locationView.getText().toString();
		this.hintText = teamView.getText().toString();
		// Position 0 stores "Unconfirmable" and position 1 stores "Confirmable"; any other
		// position keeps the previous mode.
		if (maintenanceModeView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.confirmMode = "Unconfirmable";
		}
		else if (maintenanceModeView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.confirmMode = "Confirmable";
		}
		// The unit is stored as the degree-sign string itself, so readers of getTemperatureUnit
		// must compare against the same literals.
		if (temperatureUnitView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.temperatureUnit = "°C";
		}
		else if (temperatureUnitView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.temperatureUnit = "°F";
		}
		if (optionOView.getSelectedItemPosition() == 0)
		{
			final int i = CalendarUtils.ZERO;
			this.optionO = "1";
		}
		else if (optionOView.getSelectedItemPosition() == 1)
		{
			final int i = CalendarUtils.ZERO;
			this.optionO = "0";
		}
		// Unlike the other spinners, consent values come from the resource array
		// setting_ump_consent_type_itemvalue, so only its first two entries can be chosen here.
		if (umpConsentValueView.getSelectedItemPosition() == 0)
		{
			this.umpConsentValue = context.getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0];
		}
		else if (umpConsentValueView.getSelectedItemPosition() == 1)
		{
			this.umpConsentValue = context.getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[1];
		}
	}

	/**
	 * Starts as the administrator authority preference; updateFromViews stores "1" for position 0
	 * and "0" for position 1.
	 */
	final String getOptionO()
	{
		return optionO;
	}

	private boolean confirmed;

	/**
	 * 0 for no alert, 1 after an "Error" title and 2 after a "warning" title, as decided in
	 * updateFromViews; travels as parcel int index 2.
	 */
	private int alertLevel;

	private String optionU;

	private String startHour;

	private String subCalendar;

	private String displaySynodicMonth;

	private String titleText;

	private String descriptionText;

	private String placeText;

	private String extraText;

	private String commentText;

	private String footerText;

	private String linkText;

	private String tagText;

	private String labelText;

	private String hintText;

	/**
	 * Working copy of the maintenance confirmation mode at parcel index 56; updateFromViews writes
	 * "Unconfirmable" or "Confirmable" here.
	 */
	private String confirmMode;

	/**
	 * Stored preference at parcel index 25 that seeds temperatureUnit.
	 */
	private String defaultTemperatureUnit;

	private String optionO;

	private String umpConsentType;

	private String viewMode;

	private String repeatPeriod;

	private String wednesdayColor;

	private String firstDayMonthCalendar;

	private String weekDayFormat;

	/**
	 * Stored preference at parcel index 4; its working copy is optionS.
	 */
	private String overlayWindowAuthority;

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel. The three arrays are read in
	 * the order they were written (strings, then ints, then booleans) because a Parcel is a
	 * sequential stream with no field names.
	 */
	CalendarSettings(Parcel parcel)
	{
		// Parcel.readStringArray and its int and boolean counterparts require the destination
		// length to equal the written length. These sizes of 60, 3 and 1 must match writeToParcel
		// exactly, or reading throws.
		final String[] parcelStrings = new String[60];
		final int[] parcelInts = new int[3];
		final boolean[] parcelBooleans = new boolean[1];
		parcel.readStringArray(parcelStrings);
		parcel.readIntArray(parcelInts);
		parcel.readBooleanArray(parcelBooleans);
		// Indexes 0 to 27 hold the stored preference values, 28 and 29 the source name and label,
		// and 30 to 59 the working copy.
		this.applicationUser = parcelStrings[0];
		this.language = parcelStrings[1];
		this.locale = parcelStrings[2];
		this.deviceCalendarAuthority = parcelStrings[3];
		this.overlayWindowAuthority = parcelStrings[4];
		this.alarmReminderAuthority = parcelStrings[5];
		this.noticeReminderAuthority = parcelStrings[6];
		this.screenTransitionFlick = parcelStrings[7];
		this.initialCalendar = parcelStrings[8];
		this.weekDayFormat = parcelStrings[9];
		this.firstDayMonthCalendar = parcelStrings[10];
		this.hourDayFormat = parcelStrings[11];
		this.subCalendar = parcelStrings[12];
		this.displaySynodicMonth = parcelStrings[13];
		this.sundayColor = parcelStrings[14];
		this.mondayColor = parcelStrings[15];
		this.tuesdayColor = parcelStrings[16];
		this.wednesdayColor = parcelStrings[17];
		this.thursdayColor = parcelStrings[18];
		this.fridayColor = parcelStrings[19];
		this.saturdayColor = parcelStrings[20];
		this.holidayColor = parcelStrings[21];
		this.nowColor = parcelStrings[22];
		this.bandColor = parcelStrings[23];
		this.maintenanceConfirmationMode = parcelStrings[24];
		this.defaultTemperatureUnit = parcelStrings[25];
		this.administratorAuthority = parcelStrings[26];
		this.umpConsentType = parcelStrings[27];
		this.sourceName = parcelStrings[28];
		this.label = parcelStrings[29];
		this.subject = parcelStrings[30];
		this.note = parcelStrings[31];
		this.name = parcelStrings[32];
		this.languageName = parcelStrings[33];
		this.regionName = parcelStrings[34];
		this.optionR = parcelStrings[35];
		this.optionS = parcelStrings[36];
		this.optionT = parcelStrings[37];
		this.optionU = parcelStrings[38];
		this.viewMode = parcelStrings[39];
		this.repeatPeriod = parcelStrings[40];
		this.weekStart = parcelStrings[41];
		this.firstOrToday = parcelStrings[42];
		this.startHour = parcelStrings[43];
		this.dayIndexA = parcelStrings[44];
		this.dayIndexB = parcelStrings[45];
		this.titleText = parcelStrings[46];
		this.descriptionText = parcelStrings[47];
		this.placeText = parcelStrings[48];
		this.extraText = parcelStrings[49];
		this.commentText = parcelStrings[50];
		this.footerText = parcelStrings[51];
		this.linkText = parcelStrings[52];
		this.tagText = parcelStrings[53];
		this.labelText = parcelStrings[54];
		this.hintText = parcelStrings[55];
		this.confirmMode = parcelStrings[56];
		this.temperatureUnit = parcelStrings[57];
		this.optionO = parcelStrings[58];
		this.umpConsentValue = parcelStrings[59];
		// The int order is typeCode, subType, alertLevel, mirroring the array literal in
		// writeToParcel.
		this.typeCode = parcelInts[0];
		this.subType = parcelInts[1];
		this.alertLevel = parcelInts[2];
		this.confirmed = parcelBooleans[0];
	}

	/**
	 * Builds settings for one calendar from the saved preferences plus the caller's identifiers.
	 * Each of the 28 preference reads goes through CalendarUtils.getPreferenceValue with a key
	 * taken from string resources, and then every working field is set to the preference it
	 * shadows.
	 */
	@SuppressWarnings("WeakerAccess") CalendarSettings(String calendarSourceName, int calendarTypeCode, int calendarSubType, String calendarLabel, String calendarSubject)
	{
		final Context context = Globals.getContext();
		this.applicationUser = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key));
		this.language = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_language_key));
		this.locale = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_locale_key));
		this.deviceCalendarAuthority = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_device_calendar_authority_key));
		this.overlayWindowAuthority = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_overlay_window_authority_key));
		this.alarmReminderAuthority = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_alarm_reminder_authority_key));
		this.noticeReminderAuthority = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_notice_reminder_authority_key));
		this.screenTransitionFlick = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_screentransitionflick_key));
		this.initialCalendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_initial_calendar_key));
		this.weekDayFormat = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key));
		this.firstDayMonthCalendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key));
		this.hourDayFormat = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strhourday_key));
		this.subCalendar = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sub_calendar_key));
		this.displaySynodicMonth = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_displaysynodicmonth_key));
		this.sundayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key));
		this.mondayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key));
		this.tuesdayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key));
		this.wednesdayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key));
		this.thursdayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key));
		this.fridayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key));
		this.saturdayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key));
		this.holidayColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key));
		this.nowColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key));
		this.bandColor = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key));
		this.maintenanceConfirmationMode = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
		this.defaultTemperatureUnit = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_default_temperature_unit_key));
		this.administratorAuthority = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key));
		this.umpConsentType = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_ump_consent_type_key));
		// These caller-supplied identity fields are never changed by updateFromViews.
		this.sourceName = calendarSourceName;
		this.typeCode = calendarTypeCode;
		this.subType = calendarSubType;
		this.label = calendarLabel;
		// A fresh instance starts unconfirmed, with alert level 0 and an empty note, so nothing
		// from an earlier dialog carries over.
		this.confirmed = false;
		this.alertLevel = 0;
		this.subject = calendarSubject;
		this.note = "";
		// From here, each working field at parcel index k copies the stored field at index k minus
		// 32; for example, name at index 32 copies applicationUser at index 0.
		this.name = this.applicationUser;
		this.languageName = this.language;
		this.regionName = this.locale;
		this.optionR = this.deviceCalendarAuthority;
		this.optionS = this.overlayWindowAuthority;
		this.optionT = this.alarmReminderAuthority;
		this.optionU = this.noticeReminderAuthority;
		this.viewMode = this.screenTransitionFlick;
		this.repeatPeriod = this.initialCalendar;
		this.weekStart = this.weekDayFormat;
		this.firstOrToday = this.firstDayMonthCalendar;
		this.startHour = this.hourDayFormat;
		this.dayIndexA = this.subCalendar;
		this.dayIndexB = this.displaySynodicMonth;
		// The ten text working fields start from the ten color preferences, Sunday color through
		// band color, so their initial contents are those stored values.
		this.titleText = this.sundayColor;
		this.descriptionText = this.mondayColor;
		this.placeText = this.tuesdayColor;
		this.extraText = this.wednesdayColor;
		this.commentText = this.thursdayColor;
		this.footerText = this.fridayColor;
		this.linkText = this.saturdayColor;
		this.tagText = this.holidayColor;
		this.labelText = this.nowColor;
		this.hintText = this.bandColor;
		this.confirmMode = this.maintenanceConfirmationMode;
		this.temperatureUnit = this.defaultTemperatureUnit;
		this.optionO = this.administratorAuthority;
		this.umpConsentValue = this.umpConsentType;
	}

	/**
	 * Only strings, ints and booleans are written and no file descriptors, so no content flags are
	 * reported.
	 */
	@Override
	@SuppressWarnings("NullableProblems") public final int describeContents()
	{
		return 0;
	}

	/**
	 * Packs every field into three arrays and writes them as strings, then ints, then booleans.
	 * The Parcel constructor reads them back in the same order and index layout, so any new field
	 * needs a slot and a larger array size in both places.
	 */
	@Override
	@SuppressWarnings("NullableProblems") public final void writeToParcel(Parcel parcel, int flags)
	{
		final String[] parcelStrings = new String[60];
		final boolean[] parcelBooleans = new boolean[1];
		parcelStrings[0] = this.applicationUser;
		parcelStrings[1] = this.language;
		parcelStrings[2] = this.locale;
		parcelStrings[3] = this.deviceCalendarAuthority;
		parcelStrings[4] = this.overlayWindowAuthority;
		parcelStrings[5] = this.alarmReminderAuthority;
		parcelStrings[6] = this.noticeReminderAuthority;
		parcelStrings[7] = this.screenTransitionFlick;
		parcelStrings[8] = this.initialCalendar;
		parcelStrings[9] = this.weekDayFormat;
		parcelStrings[10] = this.firstDayMonthCalendar;
		parcelStrings[11] = this.hourDayFormat;
		parcelStrings[12] = this.subCalendar;
		parcelStrings[13] = this.displaySynodicMonth;
		parcelStrings[14] = this.sundayColor;
		parcelStrings[15] = this.mondayColor;
		parcelStrings[16] = this.tuesdayColor;
		parcelStrings[17] = this.wednesdayColor;
		parcelStrings[18] = this.thursdayColor;
		parcelStrings[19] = this.fridayColor;
		parcelStrings[20] = this.saturdayColor;
		parcelStrings[21] = this.holidayColor;
		parcelStrings[22] = this.nowColor;
		parcelStrings[23] = this.bandColor;
		parcelStrings[24] = this.maintenanceConfirmationMode;
		parcelStrings[25] = this.defaultTemperatureUnit;
		parcelStrings[26] = this.administratorAuthority;
		parcelStrings[27] = this.umpConsentType;
		parcelStrings[28] = this.sourceName;
		parcelStrings[29] = this.label;
		parcelStrings[30] = this.subject;
		parcelStrings[31] = this.note;
		parcelStrings[32] = this.name;
		parcelStrings[33] = this.languageName;
		parcelStrings[34] = this.regionName;
		parcelStrings[35] = this.optionR;
		parcelStrings[36] = this.optionS;
		parcelStrings[37] = this.optionT;
		parcelStrings[38] = this.optionU;
		parcelStrings[39] = this.viewMode;
		parcelStrings[40] = this.repeatPeriod;
		parcelStrings[41] = this.weekStart;
		parcelStrings[42] = this.firstOrToday;
		parcelStrings[43] = this.startHour;
		parcelStrings[44] = this.dayIndexA;
		parcelStrings[45] = this.dayIndexB;
		parcelStrings[46] = this.titleText;
		parcelStrings[47] = this.descriptionText;
		parcelStrings[48] = this.placeText;
		parcelStrings[49] = this.extraText;
		parcelStrings[50] = this.commentText;
		parcelStrings[51] = this.footerText;
		parcelStrings[52] = this.linkText;
		parcelStrings[53] = this.tagText;
		parcelStrings[54] = this.labelText;
		parcelStrings[55] = this.hintText;
		parcelStrings[56] = this.confirmMode;
		parcelStrings[57] = this.temperatureUnit;
		parcelStrings[58] = this.optionO;
		parcelStrings[59] = this.umpConsentValue;
		// This order fixes the read order in the Parcel constructor: typeCode, subType,
		// alertLevel.
		final int[] parcelInts = {this.typeCode, this.subType, this.alertLevel};
		parcelBooleans[0] = this.confirmed;
		parcel.writeStringArray(parcelStrings);
		parcel.writeIntArray(parcelInts);
		parcel.writeBooleanArray(parcelBooleans);
	}

	final String getHintText()
	{
		return hintText;
	}

	/**
	 * Either "°C" or "°F" after updateFromViews; before that, the stored default unit preference.
	 */
	final String getTemperatureUnit()
	{
		return temperatureUnit;
	}

	/**
	 * After updateFromViews this is "0" to "6" from the sub-calendar spinner; otherwise it is the
	 * stored sub-calendar preference.
	 */
	final String getDayIndexA()
	{
		return dayIndexA;
	}

	/**
	 * After updateFromViews this is "0", "1" or "2" from the synodic month spinner; otherwise it
	 * is the stored preference.
	 */
	final String getDayIndexB()
	{
		return dayIndexB;
	}

	final String getFooterText()
	{
		return footerText;
	}

	final String getLabel()
	{
		return label;
	}

	/**
	 * Caller-supplied at construction and carried through the parcel at int index 1.
	 */
	final int getSubType()
	{
		return subType;
	}

	/**
	 * Caller-supplied at construction and carried through the parcel at int index 0.
	 */
	final int getTypeCode()
	{
		return typeCode;
	}

	final String getSourceName()
	{
		return sourceName;
	}

	final String getTagText()
	{
		return tagText;
	}

	final String getRepeatPeriod()
	{
		return repeatPeriod;
	}

	final String getLanguageName()
	{
		return languageName;
	}

	final String getRegionName()
	{
		return regionName;
	}

	final String getConfirmMode()
	{
		return confirmMode;
	}

	/**
	 * Empty after preference construction; updateFromViews fills it from the note view.
	 */
	final String getNote()
	{
		return note;
	}

	/**
	 * 0, 1 or 2 as decoded from the error title text in updateFromViews.
	 */
	final int getAlertLevel()
	{
		return alertLevel;
	}

	final String getDescriptionText()
	{
		return descriptionText;
	}

	final String getLabelText()
	{
		return labelText;
	}

	/**
	 * The caller's calendarSubject until updateFromViews replaces it with the subject view's text.
	 */
	final String getSubject()
	{
		return subject;
	}

	final String getLinkText()
	{
		return linkText;
	}

	/**
	 * Starts as the screen transition flick preference; updateFromViews stores "1", "2" or "0" for
	 * positions 0, 1 and 2.
	 */
	final String getViewMode()
	{
		return viewMode;
	}

	/**
	 * "First" or "Today" after updateFromViews; otherwise the first-day month calendar preference.
	 */
	final String getFirstOrToday()
	{
		return firstOrToday;
	}

	private String language;

	/**
	 * Parcel int index 0, set only by the constructors.
	 */
	private int typeCode;

	private String name;

	private String firstOrToday;

	private String saturdayColor;

	private String nowColor;

	private String initialCalendar;

	private String locale;

	private String optionT;

	private String bandColor;

	private String weekStart;

	private String tuesdayColor;

	private String alarmReminderAuthority;

	private String subject;

	private String dayIndexB;

	private String mondayColor;

	/**
	 * Working consent value at parcel index 59, seeded from umpConsentType.
	 */
	private String umpConsentValue;

	private String thursdayColor;

	private String regionName;

	private String administratorAuthority;

	private String fridayColor;

	private String optionS;

	private String languageName;

	private String dayIndexA;

	private String label;

	private String maintenanceConfirmationMode;

	/**
	 * Parcel int index 1, set only by the constructors.
	 */
	private int subType;

	private String holidayColor;

	private String hourDayFormat;

	private String deviceCalendarAuthority;

	private String noticeReminderAuthority;

	private String screenTransitionFlick;

	private String temperatureUnit;

	private String note;

	private String sundayColor;

	/**
	 * Caller-supplied at parcel index 28; getSourceName returns it unchanged.
	 */
	private String sourceName;

	private String optionR;

	/**
	 * Stored preference at parcel index 0; name is its working copy.
	 */
	private String applicationUser;
}
