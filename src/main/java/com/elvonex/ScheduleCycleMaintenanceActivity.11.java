package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorResolver;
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
import app.calendar.TimeChangeListener;

import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnScheduleDoneListener, OnItemPickedListener, OnDataChangedListener, ItemClickListener, DateSetListener, BitmapLoadedListener, BitmapReadyListener, OnDeleteListener, TimeChangeListener, OnStatusListener, BitmapListener, CompletionListener, Refreshable, OptionListener, OnItemSelectHandler, ImageLoadedListener, RefreshListener, CancelListener, ProgressListener, ModeListener, IndexChangeListener, SelectedListener, SelectionListener, ColorSetListener
{
    private CommonTitle titleBar;
    private CommonButton confirmButton;
    private TextView messageView, confirmText, cycleCountLabel, detailText, hiddenRecordTypeText, hiddenUpdatedFlagText;
    private CommonButton editButton, deleteButton, copyButton, actionButtonFour, actionButtonFive, hidingButton, unhidingButton, holidayButton, helpButton;

    private CheckBox allDayCheckBox, allDayCheckBox2;

    private TextView calendarText, titleText, calendarLabel, calendarLabel2, colorValueText, colorNameText, calendarNameView;

    private Spinner unitSpinner, displayModeSpinner, frequencySpinner, bandModeSpinner, dayOfWeekSpinner;

    private EditText startDateInput, placeText, groupNameEdit, alarmText, startTimeEdit, durationEdit, cycleEdit, applicationTimeEdit, dayOfWeekText;

    private ProgressDialogHelper progressDialog;
    private ImageSelectionRequest imageSelectionRequest;
    private AlertDialog detailAlertDialog;
    private SettingsMarker storedSettings;
    private ExtraMarker settingsHandle;

    @Override
    public final void openCycleEditor(final String text, final String cycleindex, final String quantity) {
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setSTarget3(this);
        calendarDialogs.setCalcTarget(this);

        // Both dialog openers pass today as a date number from DateConverter and register this
        // activity as both dialog targets.
        int today = DateConverter.toDateNumber(Calendar.getInstance());
        calendarDialogs.showCalendarDialog(this, this, 6, "ScheduleCycleMaintenance", today, 4, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, false, false);
    }

    @Override
    public final void openCalendarDialog() {
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setSTarget3(this);
        calendarDialogs.setCalcTarget(this);

        int today = DateConverter.toDateNumber(Calendar.getInstance());
        calendarDialogs.showCalendarDialog(this, this, 6, "ScheduleCycleMaintenance", today, 4, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, true, false);
    }

    @Override
    public final void openGroupMaintenance() {
        // initViews runs before calendarLabel and calendarLabel2 are read into the CalendarInfo.
        initViews();

        CalendarInfo calendarInfo = new CalendarInfo("ScheduleCycleMaintenance", DateConverter.toDateNumber(Calendar.getInstance()), 0, "", -1, getResources().getString(R.string.add), calendarLabel.getText().toString(), calendarLabel2.getText().toString());

        Intent intent = new Intent(this, GroupMaintenanceActivity.class);
        intent.putExtra(getResources().getString(R.string.interface_group_maintenance), calendarInfo);
        // Request code 5 routes the reply to the group branch of onActivityResult.
        startActivityForResult(intent, 5);
    }

    /**
     * Resets the confirmation text and inputs, then rebuilds the band color name, background and
     * text color. Finally it sets the message and button visibility from the mode in the title
     * bar's command text, the record type and the cycle count.
     */
    public final void updateCycleView() {
        confirmText.setText("");

        confirmButton.setText(getResources().getString(R.string.confirmation));

        clearInputs();

        int arrayInteger;
        // Band color codes: 100000000 uses the setting's color, 1000000000 + n the n-th color of the set, 2100000000 none
        int arrayLength = 2100000000;

        // Position 0 means no band regardless of the stored code, so the value is overwritten with
        // 2100000000.
        if (bandModeSpinner.getSelectedItemPosition() == 0) {
            colorValueText.setText(String.valueOf(arrayLength));

            colorNameText.setText(getResources().getString(R.string.none));

            // In delete and view modes the gray-border drawable is used; every other mode gets the
            // selector drawable. The same rule is repeated for each color below.
            if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText()) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
            else
                colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
            colorNameText.setTextColor(Color.BLACK);
        } else {
            ArrayList<Integer> colorArray;
            int bandSelection;
            // When the spinner is not at position 2 and the stored code is below 2000000000, the
            // band codes come from the current value and spinner position. Otherwise they come
            // from the calendar text, and position 2 takes its selection from element 1 of those
            // stored codes.
            if (bandModeSpinner.getSelectedItemPosition() != 2 && zc.c(colorValueText) < 2000000000) {
                colorArray = new ArrayList<>();
                colorArray.add(Integer.parseInt(colorValueText.getText().toString()));
                colorArray.add(bandModeSpinner.getSelectedItemPosition());

                bandSelection = bandModeSpinner.getSelectedItemPosition();
            } else {
                colorArray = CalendarEvent.getBandCodes(calendarText.getText().toString());
                if (bandModeSpinner.getSelectedItemPosition() == 2)
                    bandSelection = colorArray.get(1);
                else
                    bandSelection = bandModeSpinner.getSelectedItemPosition();
            }

            // A selection of 0 from the stored band codes is shown the same way as spinner
            // position 0.
            if (bandSelection == 0) {
                colorValueText.setText(String.valueOf(2100000000));

                colorNameText.setText(getResources().getString(R.string.none));

                if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText()) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                    colorNameText.setBackgroundResource(R.drawable.background_white_border_gray);
                else
                    colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
                colorNameText.setTextColor(Color.BLACK);
            } else {
                // Only codes inside one of the accepted ranges are kept; anything else leaves
                // arrayLength at 2100000000, so an unknown value is written back as 2100000000.
                // The set ranges are sized by setting_band_color_set_itemvalue: with 12 entries,
                // 1000000000 to 1000000011 and 2000000000 to 2000000011 are accepted.
                if (100000000 == zc.c(colorValueText) || (1000000000 <= zc.c(colorValueText) && zc.c(colorValueText) < 1000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) || (2000000000 <= zc.c(colorValueText) && zc.c(colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) || 2100000000 == zc.c(colorValueText))
                    arrayLength = zc.c(colorValueText);

                colorValueText.setText(String.valueOf(arrayLength));

                if (arrayLength == 100000000) {
                    arrayInteger = CalendarInfo.findBandColorIndex();
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else if (1000000000 <= arrayLength && arrayLength < 1000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) {
                    // The offset from 1000000000 is the index into band_color_set_itemname. For
                    // example, 1000000005 gives index 5, which selects the peacock drawable below.
                    arrayInteger = arrayLength - 1000000000;
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_set_itemname)[arrayInteger]);
                } else {
                    // This branch covers the 2000000000 range and 2100000000. The color index
                    // comes from element 0 of the band codes rather than from arrayLength, and the
                    // name shown is the second band_color_setting_itemname entry.
                    if (colorArray.get(0) == 100000000)
                        arrayInteger = CalendarInfo.findBandColorIndex();
                    else
                        arrayInteger = colorArray.get(0) - 1000000000;
                    colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
                }

                // Indices 0 to 11 each pick a drawable and text color. Any other index leaves the
                // background and text color as they were.
                if (arrayInteger == 0) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    colorNameText.setTextColor(Color.WHITE);
                } else if (arrayInteger == 1) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                    // LOLLIPOP_MR1 is API 22, so ColorResolver is used from API 23 on. Older
                    // versions read the color resource directly through Resources.getColor(int),
                    // which API 23 deprecates.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveOrangeRedForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.orangered));
                } else if (arrayInteger == 2) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveOrangeRedForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.orangered));
                } else if (arrayInteger == 3) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkGreenForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkgreen));
                } else if (arrayInteger == 4) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkGreenForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkgreen));
                } else if (arrayInteger == 5) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveMediumBlueForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.mediumblue));
                } else if (arrayInteger == 6) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveMediumBlueForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.mediumblue));
                } else if (arrayInteger == 7) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkVioletForSchedule(ScheduleCycleMaintenanceActivity.this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkviolet));
                } else if (arrayInteger == 8) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveDarkVioletForSchedule(this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.darkviolet));
                } else if (arrayInteger == 9) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                        colorNameText.setTextColor(ColorResolver.resolveCrimsonForSchedule(this));
                    else
                        colorNameText.setTextColor(getResources().getColor(R.color.crimson));
                } else if (arrayInteger == 10) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                    colorNameText.setTextColor(Color.BLACK);
                } else if (arrayInteger == 11) {
                    if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())) || TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
                    else
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                    colorNameText.setTextColor(Color.WHITE);
                }
            }
        }

        // View mode leaves messageView as it is; only delete and the remaining modes set a message
        // here.
        if (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.view, titleBar.getCommandText()))
        {
        } else {
            if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.delete, titleBar.getCommandText())))
                messageView.setText(getResources().getString(R.string.CM_INFO_0060));
            else
                messageView.setText(getResources().getString(R.string.CM_INFO_0030));

            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.BLUE);
        }

        // System records and cycle counts 20 and 30 lose edit, delete and copy. Only system
        // records also lose the fourth and fifth action buttons.
        if (zc.u(hiddenRecordTypeText, "SystemRecord") || cycleCountLabel.getText().toString().equals(String.valueOf(20)) || cycleCountLabel.getText().toString().equals(String.valueOf(30))) {
            editButton.setVisibility(View.GONE);

            deleteButton.setVisibility(View.GONE);

            copyButton.setVisibility(View.GONE);

            if (zc.u(hiddenRecordTypeText, "SystemRecord")) {
                actionButtonFour.setVisibility(View.GONE);

                actionButtonFive.setVisibility(View.GONE);
            }

            // Any animation running on messageView is cancelled and cleared before its text is
            // replaced.
            Animation animation = messageView.getAnimation();
            if (animation != null) {
                animation.cancel();
                messageView.clearAnimation();
            }

            // This message replaces the 0030 or 0060 text set above. When the hiding, unhiding,
            // holiday and help buttons are all gone, counts 20 and 30 get 0180 and system records
            // get 0080. Otherwise 0090 is shown.
            if (hidingButton.getVisibility() == View.GONE && unhidingButton.getVisibility() == View.GONE && holidayButton.getVisibility() == View.GONE && helpButton.getVisibility() == View.GONE) {
                if (cycleCountLabel.getText().toString().equals(String.valueOf(20)) || cycleCountLabel.getText().toString().equals(String.valueOf(30)))
                    messageView.setText(getResources().getString(R.string.CM_INFO_0180));
                else
                    messageView.setText(getResources().getString(R.string.CM_INFO_0080));
            } else
                messageView.setText(getResources().getString(R.string.CM_INFO_0090));

            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.BLUE);
        }
    }

    /**
     * Dismisses any open progress dialog and refreshes all daily widgets. It then returns the
     * selected calendar to the caller as RESULT_OK and closes.
     */
    @Override
    public final void onCycleSelected(final CalendarEvent calendarInfo) {
        if (progressDialog != null)
            progressDialog.dismiss();
        initViews();
        DailyWidgetProvider.updateAllWidgets(this);

        CalendarEventReference calendarColumns = new CalendarEventReference(calendarInfo.getCalendarId(), calendarInfo.getGroupIndex(), calendarInfo.getCalendarId(), calendarInfo.getCalendarName(), false);

        Intent intent = new Intent();
        intent.putExtra(getResources().getString(R.string.interface_common_calendar), calendarColumns);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 5 is the group maintenance screen started in openGroupMaintenance; request 7 is
        // handled in the same block.
        if (requestCode == 5 || requestCode == 7) {
            ScheduleResult result = intent.getParcelableExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance));
            initViews();
            // A missing result is replaced by a default with group row -1. This skips the group
            // lookup, so calendarLabel2 ends up empty.
            if (result == null)
                result = new ScheduleResult("ScheduleCycleMaintenance", false, "", "", 0.0, "", -1);

            if (resultCode == RESULT_OK) {
                // Each result is applied only when both its request code and its reported source
                // match, so a result from another screen changes nothing.
                if (requestCode == 5 && result.getSource().equals("GroupMaintenance")) {
                    // A null or empty group name leaves calendarText and groupNameEdit unchanged.
                    if (result.getGroupName() != null && result.getGroupName().length() > 0) {
                        calendarText.setText(result.getCalendarText());
                        groupNameEdit.setText(result.getGroupName());
                    }
                    if (result.isUpdated())
                        hiddenUpdatedFlagText.setText(getResources().getString(R.string.unupdated));
                }
                if (requestCode == 7 && result.getSource().equals("ScheduleCycleExceptionActualMaintenance")) {
                    // Only a positive cycle value replaces cycleEdit; the default of 0.0 leaves
                    // the field as it is.
                    if (result.getCycleValue() > 0.0)
                        cycleEdit.setText(String.valueOf(result.getCycleValue()));
                    if (result.isUpdated())
                        hiddenUpdatedFlagText.setText(getResources().getString(R.string.updated));
                }
            }

            // The labels are refreshed even when resultCode is not RESULT_OK.
            calendarLabel.setText(result.getCalendarLabel());

            // Look up the group code of the returned group row
            int groupRowId = result.getGroupRowId();
            String groupCode = "";
            // A negative row id skips the query and clears calendarLabel2.
            if (groupRowId >= 0) {
                CalendarDatabase database = new CalendarDatabase();
                database.open(0);
                Cursor cursor = database.query(new String[]{"calendars_groupe_code"}, zc.i(groupRowId, new StringBuilder("ROWID = ")), null, null);
                // If several rows match, the last one wins; if none match, the code stays empty.
                for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext())
                    groupCode = cursor.getString(0);
                // The cursor and database are closed as soon as the loop ends, before the label is
                // set.
                cursor.close();
                database.close();
            }
            calendarLabel2.setText(groupCode);
        }

        // Request 18 returns a picked image URI. The progress dialog is shown before the
        // asynchronous load starts, and this activity receives the result under code 19.
        if (requestCode == 18 && resultCode == RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            progressDialog = null;
            progressDialog = new ProgressDialogHelper(this);
            progressDialog.show();
            imageSelectionRequest = new ImageSelectionRequest("ScheduleCycleMaintenance", 19);
            imageSelectionRequest.setSourceUri(uri);
            imageSelectionRequest.setListener(this);
            imageSelectionRequest.execute();
        }
    }
}
