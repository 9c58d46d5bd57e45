package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.zc;

import app.calendar.ClosableListener;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import common.InputValidator;
import com.elvonex.MarkerInterface;
import app.calendar.OnUserNameEnteredListener;
import common.RefreshListener;
import common.Refreshable;
import common.ScrollToBottomRunnable;
import common.ThemeColorResolver;
import app.calendar.ToggleListener;
import app.calendar.VisibilityListener;
import helper.StringBuilders;

/**
 * Application Setting Screen
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener, Refreshable, ColorSetListener, MarkerInterface, OnUserNameEnteredListener, ToggleListener, Dismissable, RefreshListener, EnabledListener, ClosableListener, VisibilityListener, AdapterView.OnItemSelectedListener, OnRequestListener, SelectionListener {

    // UI Components
    private TextView titleText;
    private TextView startDateText;
    private TextView endDateText;
    private TextView calendarTitleView;
    private TextView statusText;
    private TextView errorText;
    private TextView messageText;
    private EditText userNameEdit;
    private TextView colorSetLabel1;
    private TextView colorSetLabel2;
    private TextView colorSetLabel6;
    private TextView colorSetLabel8;
    private TextView colorSetLabel9;
    private TextView colorLabel;
    private TextView alarmSoundLabel;
    private TextView alarmNoticeLabel;
    private TextView alarmLabel;
    private TextView extraLabelTwo;
    private TextView colorSetKey1;
    private TextView colorSetKey2;
    private TextView colorSetKey3;
    private TextView colorSetKey4;
    private TextView colorSetKey5;
    private TextView colorSetKey6;
    private TextView alarmLabel2;
    private TextView colorSetKey8;
    private TextView colorSetKey9;
    private TextView bandColorText;
    private TextView bandColorValue;
    /**
     * Each Spinner is paired with the EditText after it, which shows the name of the selected
     * item.
     */
    private Spinner languageSpinner;
    private EditText languageText;
    private Spinner localeSpinner;
    private EditText localeText;
    private Spinner deviceCalendarSpinner;
    private EditText deviceCalendarEdit;
    private Spinner alarmNoticeSpinner;
    private EditText alarmNoticeDisplay;
    private Spinner notificationSpinner;
    private EditText enableDisableText3;
    private Spinner alarmSpinner;
    private EditText alarmDisplay;
    private Spinner flickSpinner;
    private EditText flickEdit;
    private Spinner initialCalendarSpinner;
    private EditText initialCalendarText;
    private Spinner dayOfWeekSpinner;
    private EditText dayOfWeekText;
    private Spinner firstDayOfMonthSpinner;
    private EditText firstDayOfMonthText;
    private Spinner startHourSpinner;
    private EditText hourText;
    private Spinner subCalendarSpinner;
    private EditText subCalendarText;
    private Spinner synodicMonthSpinner;
    private EditText synodicMonthText;
    private Spinner confirmationModeSpinner;
    private EditText confirmationModeText;
    private Spinner temperatureUnitSpinner;
    private EditText temperatureUnitText;
    private Spinner administratorAuthoritySpinner;
    private EditText administratorAuthorityEdit;
    private Spinner consentModeSpinner;
    private EditText consentModeText;
    private CommonTitle titleBar;
    private CommonButton editButton;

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

            TextView pTitleText = this.titleText;
            String pTitle = pTitleText.getText().toString();
            TextView pStartDateText = this.startDateText;
            String pStartDate = zc.c(pStartDateText);
            TextView pEndDateText = this.endDateText;
            String pEndDate = zc.c(pEndDateText);
            TextView pCalendar = this.calendarTitleView;
            String pCalendarTitle = pCalendar.getText().toString();
            String pCommandText = getResources().getString(R.string.edit);

            // The command text here is the same edit string that the name dialog and color pickers
            // compare against the title bar.
            final CalendarSettings settings = new CalendarSettings(pTitle, pStartDate, pEndDate, pCalendarTitle, pCommandText);
            bindSettings(settings);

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

                this.alarmNoticeSpinner.setContentDescription("");
                this.alarmNoticeSpinner.setSelection(0);
                this.notificationSpinner.setContentDescription("");
                this.notificationSpinner.setSelection(0);
                this.alarmSpinner.setContentDescription("");
                this.alarmSpinner.setSelection(0);

                // Unlike most rows, flick and initial calendar default to index 2, start hour to
                // 8, sub calendar to 6, and administrator authority to 1.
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

                // The value array and color_set_itemname are parallel. The same index picks the
                // key and the shown name for a row, and the drawable and text color are set to
                // match it.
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
                // Rows three to five show their names in colorLabel, alarmSoundLabel and
                // alarmNoticeLabel, while the keys go to colorSetKey3 to colorSetKey5.
                this.colorLabel.setText(tueInLabel);
                this.colorLabel.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.colorLabel.setTextColor(Color.BLACK);

                String wedInKey = colorSetItems[0];
                this.colorSetKey4.setText(wedInKey);
                String wedInLabel = colorSetNameItems[0];
                this.alarmSoundLabel.setText(wedInLabel);
                this.alarmSoundLabel.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                this.alarmSoundLabel.setTextColor(Color.BLACK);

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

                // alarmLabel2 holds the seventh row's key and alarmLabel its name. The same order
                // is used when saving instance state, between colorSetKey6 and colorSetKey8.
                String[] alarmInfoColorItems = getResources().getStringArray(R.array.setting_color_set_itemvalue);
                String alarmInfoBlue = alarmInfoColorItems[1];
                this.alarmLabel2.setText(alarmInfoBlue);
                String alarmInfoBlueLabel = colorSetNameItems[1];
                this.alarmLabel.setText(alarmInfoBlueLabel);
                this.alarmLabel.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
                this.alarmLabel.setTextColor(Color.BLUE);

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

                String bandInKey = colorSetItems[4];
                this.bandColorValue.setText(bandInKey);
                // The band key comes from the shared value array at index 4, but its name comes
                // from band_color_set_itemname at the same index.
                String bandInLabel = getResources().getStringArray(R.array.band_color_set_itemname)[4];
                this.bandColorText.setText(bandInLabel);
                this.bandColorText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                // API 22 and below use Resources.getColor(int), which is deprecated from API 23
                // on. Newer versions get the color from the resolver instead.
                if (Build.VERSION.SDK_INT <= 22) {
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
                // Only an exact match with the first consent value selects position 0. Any other
                // stored value selects position 1.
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

            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            // The name dialog and every color picker open only when the status is not the
            // confirmation string and the title bar command equals the edit string. Otherwise a
            // tap does nothing.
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
                // The first argument numbers the row: Sunday 1, Monday 2, through Saturday 7, then
                // Holiday 8, Now 9 and Band 10. Only Band passes 1 as the second argument; the
                // others pass 0.
                final ColorSetPicker picker = new ColorSetPicker(1, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Monday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(2, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }

        } else if (v.getId() == R.id.ST_TextView_Tuesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(3, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Wednesday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(4, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Thursday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(5, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Friday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(6, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Saturday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(7, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Holiday_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(8, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Now_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(9, 0, DateUtil.getDateFormat(2), this, "Setting");
                picker.setListener(this);
                picker.showDialog();
            }
        } else if (v.getId() == R.id.ST_TextView_Band_Color_Set) {
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, this.statusText.getText().toString());
            boolean maintenanceFlag = InputValidator.matchesSettingString(this, R.string.edit, this.titleBar.getCommandText());
            if (!maintenanceProcess && maintenanceFlag) {
                final ColorSetPicker picker = new ColorSetPicker(10, 1, DateUtil.getDateFormat(2), this, "Setting");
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

            String showStatus = this.statusText.getText().toString();
            boolean maintenanceProcess = InputValidator.matchesSettingString(this, R.string.confirmation, showStatus);
            // While the status text equals the confirmation string, validation is skipped and the
            // save below runs at once. This is the second Execution press, which commits what the
            // first press confirmed.
            if (!maintenanceProcess) {

                this.errorText.setText("");
                this.messageText.setText("");
                this.messageText.setVisibility(View.GONE);

                // Default user name when empty
                int nEditCnt = zc.b(this.userNameEdit);
                // The default name is filled in before the length check, so the check at the next
                // step measures the default rather than an empty field.
                if (nEditCnt == 0) {
                    String pUserName = getResources().getString(R.string.setting_application_default_user);
                    this.userNameEdit.setText(pUserName);
                }

                int errorFlg = 0;
                String pErrMsg = "";

                int maxCount = 30;
                int nameCnt = zc.b(this.userNameEdit);
                // Only a count strictly above 30 is an error. A name of exactly 30 passes, and
                // this is the only check that raises errorFlg.
                if (nameCnt > maxCount) {
                    String pError = "Error";
                    this.errorText.setText(pError);
                    errorFlg += 1;
                    // replaceAll treats "%1" as a regular expression, which here matches the
                    // literal text. With maxCount 30, "up to %1" becomes "up to 30".
                    pErrMsg += getResources().getString(R.string.ST_ERROR_0010).replaceAll("%1", String.valueOf(maxCount));
                }

                // Each spinner position is used directly as an index into its name array. A
                // spinner must have a selection, and its adapter must list items in the same order
                // as the array, or the index fails or shows the wrong name.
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
                // A blink left over from an earlier failed press is stopped before this run
                // decides whether to start a new one. Otherwise it would keep blinking after the
                // input became valid.
                if (animation != null) {
                    animation.cancel();
                    this.messageText.clearAnimation();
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

                    this.messageText.setText(messageContent.toString());
                    this.messageText.setVisibility(View.VISIBLE);
                    int pMsgColor = Color.RED;
                    float pStartAlpha = 0.0f;
                    float pEndAlpha = 1.0f;
                    AlphaAnimation alphaAnimation = zc.e(this.messageText, pMsgColor, pStartAlpha, pEndAlpha);
                    long durationMillis = 50L;
                    alphaAnimation.setDuration(durationMillis);
                    // 2 and -1 equal Animation.REVERSE and Animation.INFINITE.
                    int pReverse = 2;
                    int pInfinity = -1;
                    zc.m(alphaAnimation, 20L, pReverse, pInfinity);
                    this.messageText.startAnimation(alphaAnimation);
                }

                // Any counted error stops the handler before the confirmation check and the save.
                // The error text and blinking message stay on screen.
                if (errorFlg >= 1) {
                    return;
                }

                String confirmType = CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key));
                if (confirmType.equals("Confirmable")) {
                    showConfirmationMode();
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
        CalendarSettings settings = new CalendarSettings(this.titleText.getText().toString(), zc.c(this.startDateText), zc.c(this.endDateText), this.calendarTitleView.getText().toString(), this.titleBar.getCommandText());
        settings.updateFromViews(
                statusText, errorText, titleBar.getCommandView(), messageText, userNameEdit,
                languageSpinner, localeSpinner, deviceCalendarSpinner, alarmSpinner, alarmNoticeSpinner, notificationSpinner,
                flickSpinner, initialCalendarSpinner, dayOfWeekSpinner, firstDayOfMonthSpinner, startHourSpinner,
                subCalendarSpinner, synodicMonthSpinner,
                colorSetKey1, colorSetKey2, colorSetKey3, colorSetKey4, colorSetKey5, colorSetKey6, alarmLabel2, colorSetKey8, colorSetKey9,
                bandColorValue, confirmationModeSpinner, temperatureUnitSpinner, administratorAuthoritySpinner, consentModeSpinner
        );
        // The restore side must read the parcelable with this same string key.
        outState.putParcelable(getResources().getString(R.string.interface_settings), settings);
    }

}
