package com.elvonex;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;

import app.calendar.ClosableListener;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import common.InputValidator;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import common.Refreshable;
import app.calendar.SelectionListener;
import common.TextUtility;
import app.calendar.ToggleListener;
import app.calendar.VisibilityListener;

import java.util.ArrayList;

public class SettingActivity extends Activity 
    implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener, ToggleListener, Dismissable, Refreshable, EnabledListener, ClosableListener, VisibilityListener, OnRequestListener, SelectionListener, AdapterView.OnItemSelectedListener, SettingListener, MarkerInterface {

    private EditText userNameEdit;

    private Spinner administratorAuthoritySpinner;

    private Spinner calendarSpinner;
    private EditText initialCalendarText;

    private Spinner subCalendarSpinner;
    private EditText subCalendarText;
	private Spinner synodicMonthSpinner;


    private Spinner deviceCalendarSpinner;
    private EditText deviceCalendarEdit;

    private Spinner alarmNoticeSpinner;
    private EditText alarmNoticeDisplay;

    private Spinner notificationSpinner;
    private EditText enableDisableText3;

    private Spinner alarmSpinner;
    private EditText alarmDisplay;

	private Spinner flickSpinner;

    private TextView statusText;
    private CommonTitle titleBar;
    private CommonButton editButton;
    private AdvertisementBanner adBanner;

    private ProgressDialogHelper progressHelper;
    private TextView colorLabel;
    private TextView startDateText;
    private TextView endDateText;
    private TextView bandColorValue;
    private TextView colorSetKey1;
    private TextView colorSetKey2;
    private TextView colorSetKey3;
	private TextView colorSetKey5;
    private TextView alarmLabel2;
    private TextView calendarTitleView;
    private TextView titleText;

	private static final String LOCAL_TAG = "Setting";

	public final void returnCalendarResult() {
		// The start date text fills both the first and third arguments, matching the order used in
		// onCalendarSelected.
		final CalendarResult bundle = new CalendarResult(zc.c(startDateText),
				zc.c(endDateText),
				zc.c(startDateText),
				this.calendarTitleView.getText().toString(), false);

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
		        		this.alarmSpinner.setContentDescription(" ");
		        		this.alarmSpinner.setSelection(0);

		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
		        	}
		        	else {
		        		this.alarmSpinner.setContentDescription("");
		        		this.alarmSpinner.setSelection(1);

		        		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "0");
		        	}
		            // This indexes enable_disable_itemname by spinner position, so that array must
		            // hold the enabled label at 0 and the disabled label at 1.
		            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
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
		            	this.alarmNoticeSpinner.setContentDescription(" ");
		            	this.alarmNoticeSpinner.setSelection(0);
		            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_alarm_reminder_authority_key), "1");
		            	// The notification and alarm columns are made visible only on a grant.
		            	// They are not hidden again on denial; there they are just set to
		            	// disabled.
		            	findViewById(R.id.ST_TextView_Use_Notification_Column_Heading).setVisibility(View.VISIBLE);
		            	this.notificationSpinner.setVisibility(View.VISIBLE);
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
			        	findViewById(R.id.ST_TextView_Use_Alarm_Column_Heading).setVisibility(View.VISIBLE);
			        	this.alarmSpinner.setVisibility(View.VISIBLE);
			        	// This branch already requires API 31, so the overlay check here always
			        	// runs and the fallback below is never reached.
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
			            	this.alarmSpinner.setSelection(0);

			            	CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_overlay_window_authority_key), "1");
			            }
			            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
		        	}
		        	else {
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

	            	// This runs for both outcomes, so the alarm notice label always matches the
	            	// spinner set above.
	            	this.alarmNoticeDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmNoticeSpinner.getSelectedItemPosition()]);
            		return;
        		}
                break;
        	default:
        		super.onActivityResult(requestCode, resultCode, data);
        		return;
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final AdvertisementBanner getEventHelper() {
		return this.adBanner;
	}

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        	final ArrayList<EditText> fields = new ArrayList<>();
        	fields.add(userNameEdit);
        	// A result of -1 means DateUtil has consumed the key. A result from 0 to fields.size()
        	// - 1 picks one of the listed fields. Any other value goes to the default dispatch.
        	final int result = DateUtil.handleKeyEvent(event, this, this, LOCAL_TAG, this.statusText, fields);

			if (result == -1) {
            	return true;
        	}

            if (result >= 0 && result < fields.size()) {
                // The input dialog opens only when the status is not the confirmation text and the
                // title command reads edit. The key is consumed in either case.
                if (!InputValidator.matchesSettingString(SettingActivity.this, R.string.confirmation, this.statusText.getText().toString())
                        && InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText())) {
                    final CalendarDialogs dialogEvent = new CalendarDialogs();
                    dialogEvent.setTarget(this);

					// The match is by object identity with userNameEdit. The dialog is pre-filled
					// with the current name.
					if (fields.get(result).equals(userNameEdit)) {
						dialogEvent.showInputDialog(12, 1, this , getResources().getString(R.string.dialog_input_user_name_title), getResources().getString(R.string.user_name_setting), this.userNameEdit.getText().toString());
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
            this.alarmSpinner.setContentDescription("");
            this.alarmSpinner.setSelection(1);
            this.alarmDisplay.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.alarmSpinner.getSelectedItemPosition()]);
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
        	DateUtil.requestPermission(this, 102, 2);
        }
        else {
        	// Turning the switch off shows disabled at once. The stored device calendar key is
        	// written as "0" in dismiss().
        	this.deviceCalendarSpinner.setContentDescription("");
        	this.deviceCalendarSpinner.setSelection(1);
        	this.deviceCalendarEdit.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.deviceCalendarSpinner.getSelectedItemPosition()]);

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
		if (progressHelper != null) progressHelper.dismiss();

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
        	notificationSpinner.setContentDescription("");
        	notificationSpinner.setSelection(1);
        	enableDisableText3.setText(this.getResources().getStringArray(R.array.enable_disable_itemname)[this.notificationSpinner.getSelectedItemPosition()]);
    		CalendarUtils.saveLanguagePreference(this.getResources().getString(R.string.setting_notice_reminder_authority_key), "0");
        	new CalendarDialogs().showNotificationNoAuthorityDialog(this);
        }
        else {
        	// This only runs on API 33 and later after the earlier step was granted. It asks again
        	// through DateUtil with request code 105.
        	DateUtil.requestPermission(this, 105, 3);
		}
	}

	@Override
	public final void applyColorSetting(int seq, String selectedClassName, String selectedColorSetValue) {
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

}
