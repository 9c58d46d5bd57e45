package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import app.calendar.ScrollToTopRunnable;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.SettingsMarker;
import app.calendar.TextHelper;
import app.calendar.TimeChangeListener;

import com.google.android.gms.internal.ads.zc;

/**
 * Screen for maintaining one schedule cycle. It implements many listener interfaces because it
 * registers itself as the listener on every CalendarDialogs dialog it opens from onClick.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        OnScheduleDoneListener, OnItemPickedListener, OnDataChangedListener,
        ItemClickListener, DateSetListener, BitmapLoadedListener,
        BitmapReadyListener, OnDeleteListener, TimeChangeListener,
        OnStatusListener, BitmapListener, CompletionListener, Refreshable,
        OptionListener, OnItemSelectHandler, ImageLoadedListener,
        RefreshListener, CancelListener, ProgressListener, ModeListener,
        IndexChangeListener, SelectedListener, SelectionListener,
        ColorSetListener{

    private EditText groupNameEdit;
    private EditText scheduleNameEdit;
    private EditText detailEdit;
    private Spinner unitSpinner;
    private Spinner dayOfWeekSpinner;
    private Spinner frequencySpinner;
    private EditText cycleEdit;
    private EditText startDateInput;
    private EditText endDateEdit;
    private CheckBox allDayCheckBox;
    private CheckBox allDayCheckBox2;
    private CheckBox repeatCheckBox;
    private TextView dayCountView;
    private EditText applicationTimeEdit;
    private Spinner displayModeSpinner;
    private Spinner bandModeSpinner;
    private TextView calendarText;
    private Spinner alarmSpinner;
    private EditText alarmText;
    private EditText placeEdit;
    private EditText memoEdit;
    private CommonButton holidayButton;
    private CommonButton hidingButton;
    private CommonButton unhidingButton;
    private CommonButton weekdayButton;
    private CommonButton actionButton;
    private CommonTitle titleBar;
    private AlertDialog alertDialog;
    private TextView titleText;
    private TextView calendarLabel;
    private TextView calendarLabel2;
    private TextView authorLabel;
    private TextView endDateView;
    private TextView endTimeView;
    private TextView codeLabel;
    private TextView confirmText;
    private TextView messageView;
    private TextView alertLevelText;
    private TextView startDateText;
    private TextView endDateText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView startMonthDayText;
    private TextView endMonthDayText;
    private TextView baseDateText;

    private SettingsMarker cycleListener;
    private ExtraMarker cycleChangeListener;

    /**
     * Handles every click, dispatched on the view id. Action buttons build a CalendarEvent from
     * the current screen text and pass it on with a maintenance index. Field views open an input,
     * picker or selection dialog. No branch handles an unknown id, so such clicks only run
     * initViews.
     */
    @Override
    public final void onClick(View v){
        // initViews runs at the start of every click, before any field is read.
        initViews();
        CalendarEvent mslEvent2;
        CalendarEvent mslEvent3;
        CalendarEvent mslEvent4;
        CalendarEvent mslEvent5;
        int maintenanceIndex;
        boolean fterFlag = false;
        // maintenanceIndex stays -1 on every branch that does not reach handleMenuSelection.
        maintenanceIndex = -1;
        // The error level, message and any running animation are cleared first, so an earlier
        // error does not stay on screen after edit or delete.
        if (v.getId() == R.id.SCM_CommonButton_Edit_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            Animation a5 = messageView.getAnimation();
            if (a5 != null) {
                a5.cancel();
                messageView.clearAnimation();
            }
            // Edit, delete, hide, unhide, holiday and weekday all use this same gate: the Globals
            // flag must be false and the selected value must be -1 or -9. Any other combination
            // only shows the notes toast. Keep the six copies of this check in step.
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // For edit and delete the command slot holds R.string.edit or R.string.delete, not
                // the title bar command. The hide, unhide, holiday, weekday and execution events
                // take the title bar command instead.
                mslEvent3 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        getResources().getString(R.string.edit),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());

                populateFields(mslEvent3, false);
            } else {
                // The toast text starts with entry 1 of R.array.sql_installation_notes, so that
                // array needs at least two entries. The rest is appended from what zc.B returns at
                // indexes 2 and 4.
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                // The toast is centred and long so the notes text stays readable.
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Delete_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            Animation a6 = messageView.getAnimation();
            if (a6 != null) {
                a6.cancel();
                messageView.clearAnimation();
            }
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                mslEvent4 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        getResources().getString(
                                R.string.delete),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());

                populateFields(mslEvent4, false);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_Button) {
            // Editing dialogs open only outside the confirmation state and only while the title
            // bar command is add or edit. In any other mode the click does nothing. This applies
            // to copy, group name, name, times, month days, dates, cycle, band colour, place and
            // memo.
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    // When zc.b of the group field is positive and the name passes
                    // isGroupNameValid, the group detail dialog opens. Otherwise the selection
                    // dialog opens with this activity as the picked-item listener.
                    if (zc.b(groupNameEdit) > 0 && isGroupNameValid(groupNameEdit.getText().toString())) {
                        // A known group is entered: show its details
                        calendarDialogs.setOnGroupDetailListener(this);
                        calendarDialogs.setOnDetailClosedListener(this);
                        calendarDialogs.showGroupDetailDialog(
                                ScheduleCycleMaintenanceActivity.this,
                                "ScheduleCycleMaintenance",
                                zc.c(baseDateText),
                                calendarText.getText().toString(),
                                groupNameEdit.getText().toString(),
                                1, 0, 0, 0,
                                "StartFromOther",
                                false,
                                true);
                    } else {
                        // This selection call passes different flag values than the one from the
                        // group name field. The two calls are not interchangeable.
                        calendarDialogs.setOnItemPickedListener(this);
                        calendarDialogs.showGroupSelectDialog(
                                ScheduleCycleMaintenanceActivity.this,
                                this,
                                6,
                                "ScheduleCycleMaintenance",
                                zc.c(baseDateText),
                                9, 0, 0, 0, 0, 0, 0, 0, 0, 2,
                                "StartFromOther",
                                false,
                                true,
                                false);
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Exception_Button) {
            alertLevelText.setText("");
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            String infoString = "";
            // The unit spinner is checked before the repeat box. At position 1 the error is always
            // 0330, whatever the repeat box holds. Error 0370 appears only for other positions
            // with repeat checked.
            if (unitSpinner.getSelectedItemPosition() != 1) {
                if (!repeatCheckBox.isChecked()) {
                    // maintenanceIndex is taken from zc.c of the day count view, the same value
                    // the actual button passes.
                    maintenanceIndex = zc.c(dayCountView);
                    String cycletitle = calendarLabel.getText().toString();
                    String data = calendarLabel2.getText().toString();
                    ExceptionMaintenanceState exState = new ExceptionMaintenanceState(maintenanceIndex,
                            true, getResources().getString(R.string.view), cycletitle, data);
                    Intent intent = new Intent(this, ScheduleCycleExceptionActualMaintenanceActivity.class);
                    intent.putExtra(getResources().getString(R.string.interface_exception_maintenance),
                            exState);

                    // The exception and actual buttons start the same activity with the same
                    // request code 7. Only the boolean in ExceptionMaintenanceState, true here and
                    // false for actual, tells the two apart.
                    startActivityForResult(intent, 7);
                    fterFlag = false;
                } else {
                    // The error level text is set to the literal "Error", not a resource string.
                    alertLevelText.setText("Error");
                    infoString += getResources().getString(R.string.SCM_ERROR_0370);
                    fterFlag = true;
                }
            } else {
                alertLevelText.setText("Error");
                infoString += getResources().getString(R.string.SCM_ERROR_0330);
                fterFlag = true;
            }
            // Any running animation is cancelled before a new one starts, so a second error click
            // restarts the flash instead of stacking. On the success path the message stays empty
            // and hidden.
            messageView.setText("");
            Animation a = messageView.getAnimation();
            if (a != null) {
                a.cancel();
                messageView.clearAnimation();
            }
            // fterFlag is true only on the two error paths. The message is made visible and
            // animated only then.
            if (fterFlag) {
                messageView.setText(infoString);
                messageView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = zc.e(
                        messageView,
                        -65536, 0.0F, 1.0F);
                // Each pass of the alpha animation lasts 50 ms.
                animation.setDuration(50L);
                zc.m(animation, 20L, 2, -1);
                messageView.startAnimation(animation);
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Actual_Button) {
            maintenanceIndex = zc.c(dayCountView);
            String cycletitle = calendarLabel.getText().toString();
            String data = calendarLabel2.getText().toString();
            ExceptionMaintenanceState exState = new ExceptionMaintenanceState(maintenanceIndex,
                    false, getResources().getString(R.string.view), cycletitle, data);
            Intent intent = new Intent(this, ScheduleCycleExceptionActualMaintenanceActivity.class);
            intent.putExtra(getResources().getString(R.string.interface_exception_maintenance),
                    exState);
            // Unlike the exception button, this opens with no unit or repeat check.
            startActivityForResult(intent, 7);
        } else if (v.getId() == R.id.SCM_CommonButton_Hiding_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Of the hide, unhide, holiday and weekday buttons, only the one pressed stays
                // visible. The others are hidden before the confirmation check, so they stay
                // hidden even when a confirmation is shown.
                unhidingButton.setVisibility(View.GONE);
                holidayButton.setVisibility(View.GONE);
                weekdayButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        titleBar.getCommandText(),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    // With the "Confirmable" preference and outside the confirmation state, this
                    // path calls showConfirmation(null) and returns before handleMenuSelection.
                    // The buttons hidden above and the blue message stay as set. Unlike the
                    // execution path, null is passed here instead of the event.
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 2;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Unhiding_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Same pattern as hide: the other three buttons are hidden and the shared info
                // message is shown. The index passed on is 3.
                hidingButton.setVisibility(View.GONE);
                holidayButton.setVisibility(View.GONE);
                weekdayButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        titleBar.getCommandText(),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 3;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Holiday_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Holiday uses message CM_INFO_0160, unlike hide and unhide. The index passed on
                // is 4.
                weekdayButton.setVisibility(View.GONE);
                hidingButton.setVisibility(View.GONE);
                unhidingButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0160));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent2 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        titleBar.getCommandText(),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                        confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 4;
                handleMenuSelection(maintenanceIndex, mslEvent2);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Weekday_Button) {
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Weekday uses message CM_INFO_0010. The index passed on is 5.
                holidayButton.setVisibility(View.GONE);
                hidingButton.setVisibility(View.GONE);
                unhidingButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0010));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                mslEvent3 = new CalendarEvent(
                        titleText.getText().toString(),
                        calendarLabel.getText().toString(),
                        calendarLabel2.getText().toString(),
                        zc.c(authorLabel),
                        zc.c(endDateView),
                        codeLabel.getText().toString(),
                        calendarText.getText().toString(),
                        groupNameEdit.getText().toString(),
                        zc.c(dayCountView),
                        titleBar.getCommandText(),
                        zc.c(baseDateText),
                        endTimeView.getText().toString());
                if (!TextHelper
                        .matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                                confirmText.getText().toString())) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(null);
                        return;
                    }
                }
                maintenanceIndex = 5;
                handleMenuSelection(maintenanceIndex, mslEvent3);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[2]);
                String notes = zc.B(builder, CalendarUtils.getLineSeparator(), this,
                        R.array.sql_installation_notes)[4];
                Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this, builder.append(notes).toString(),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        } else if (v.getId() == R.id.SCM_EditText_GroupName) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnGroupPickedListener(this);
                    calendarDialogs.setOnItemPickedListener(this);
                    calendarDialogs.showGroupSelectDialog(
                            ScheduleCycleMaintenanceActivity.this,
                            this,
                            6,
                            "ScheduleCycleMaintenance",
                            zc.c(baseDateText),
                            1, 0, 0, 0, 0, 0, 1, 0, 1, 2,
                            "StartFromOther",
                            false,
                            false,
                            true);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Execution_Button) {
            // The keyboard is hidden and the scroll is queued before any validation. Posting runs
            // the scroll on the view's queue after this handler returns, so it happens whether or
            // not the save goes on.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            final int code = 4;
            ScrollView scrollView = (ScrollView) findViewById(
                    R.id.SCM_ScrollView_Parent);
            Runnable r = new ScrollToTopRunnable(scrollView, code);
            scrollView.post(r);

            // The event is built from the screen before validation runs. It is the same object
            // that showConfirmation receives on the confirmable path.
            mslEvent5 = new CalendarEvent(
                    titleText.getText().toString(),
                    calendarLabel.getText().toString(),
                    calendarLabel2.getText().toString(),
                    zc.c(authorLabel),
                    zc.c(endDateView),
                    codeLabel.getText().toString(),
                    calendarText.getText().toString(),
                    groupNameEdit.getText().toString(),
                    zc.c(dayCountView),
                    titleBar.getCommandText(),
                    zc.c(baseDateText),
                    endTimeView.getText().toString());
            // validateInputs() is compared against 1: only results below it let the save continue.
            final int COMPARISON_TARGET_VALUE = 1;
            if (!TextHelper
                    .matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                            confirmText.getText().toString())) {
                // A validateInputs() result below 1 lets the save go on. A result of 1 or more
                // returns without saving and without a confirmation. Validation only runs outside
                // the confirmation state. Once confirmText matches R.string.confirmation, the
                // click goes straight to handleMenuSelection with index 1.
                if (validateInputs() < COMPARISON_TARGET_VALUE) {
                    if (CalendarUtils.getPreferenceValue(
                            getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                            .equals("Confirmable")) {
                        showConfirmation(mslEvent5);
                        return;
                    }
                } else {
                    // Validation failed: the save ends here with no confirmation and no
                    // maintenance call.
                    return;
                }
            }
            // The assignment inside the argument sets maintenanceIndex to 1 for execution. Hide,
            // unhide, holiday and weekday pass 2, 3, 4 and 5.
            handleMenuSelection(maintenanceIndex = 1, mslEvent5);
        } else if (v.getId() == R.id.SCM_EditText_Schedule_Cycle_Name) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String title = getResources().getString(
                            R.string.dialog_input_schedule_name_title);
                    String name = getResources().getString(R.string.schedule_cycle);
                    String value = scheduleNameEdit.getText().toString();
                    // One text-input listener serves all four input dialogs. Each is told apart by
                    // its first argument: 21 is the schedule name, 22 the place, 23 the memo and
                    // 24 the cycle. The second argument is 1 for the first three and 2 for the
                    // cycle.
                    calendarDialogs.showInputDialog(21, 1, this, title,
                            name, value);
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Start_Time) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTimeSetListener(this);
                    // All the picker dialogs share this activity as listener and each gets its own
                    // ID. Start and end time are 7 and 8, start and end month-day are 5 and 6,
                    // start and end date are 2 and 3, and the icon is 4.
                    final int ID_METHOD = 7;
                    calendarDialogs.showTimePickerDialog(this, ID_METHOD,
                            startTimeText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_End_Time) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTimeSetListener(this);
                    final int ID_METHOD = 8;
                    calendarDialogs.showTimePickerDialog(this, ID_METHOD, endTimeText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Start_Month_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnMonthDaySetListener(this);
                    // ID 5 marks the start month-day; the end month-day uses 6.
                    final int ID_METHOD = 5;
                    calendarDialogs.showPickMonthDayDialog(this, ID_METHOD, startMonthDayText
                            .getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_End_Month_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnMonthDaySetListener(this);
                    final int ID_METHOD = 6;
                    calendarDialogs.showPickMonthDayDialog(this, ID_METHOD, endMonthDayText
                            .getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Application_Start_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnDateSetListener(this);
                    // ID 2 marks the application start date; the end date uses 3.
                    final int ID_METHOD = 2;
                    final int tNum = 1;
                    calendarDialogs
                            .showDatePickerDialog(this, "ScheduleCycleMaintenance",
                                    ID_METHOD, tNum,
                                    startDateText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Application_End_Day) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnDateSetListener(this);
                    final int ID_METHOD = 3;
                    final int tNum = 1;
                    calendarDialogs
                            .showDatePickerDialog(this, "ScheduleCycleMaintenance",
                                    ID_METHOD, tNum,
                                    endDateText.getText().toString());
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Cycle) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_cycle);
                    String title = getResources().getString(R.string.cycle);
                    String value = cycleEdit.getText().toString();
                    calendarDialogs.showInputDialog(24, 2, this, cv, title, value);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Icon_Select_Button) {
            // Icon selection has no confirmation-state or command check, so it opens in every
            // mode. This activity is registered for the select, loaded, ready, deleted and
            // cancelled callbacks.
            CalendarDialogs calendarDialogs = new CalendarDialogs();
            calendarDialogs.setOnImageSelectedListener(this);
            calendarDialogs.setOnImageLoadedListener(this);
            calendarDialogs.setOnImageReadyListener(this);
            calendarDialogs.setOnImageDeletedListener(this);
            calendarDialogs.setOnImageCanceledListener(this);
            // The icon file name for index 2 is offered as the default picture.
            String defaultPicture = ImageUtils.getIconFileName(2);
            final int ID_METHOD = 4;
            final int tNum = 1;
            final int cNum = 1;
            final int FileID = 0;
            calendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance",
                    ID_METHOD, tNum, cNum, FileID, defaultPicture);
        } else if (v.getId() == R.id.SCM_TextView_Band_Color) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = null;
                    // Band mode position 1 opens the colour dialog with no further check. Any
                    // position other than 1 or 2 toasts error 0380 and returns.
                    if (bandModeSpinner.getSelectedItemPosition() != 1) {
                        if (bandModeSpinner
                                .getSelectedItemPosition() != 2) {
                            Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this,
                                    getResources().getString(R.string.SCM_ERROR_0380), Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        }
                        // Band mode position 2 only opens the colour dialog when entry 1 of
                        // getBandCodes for the calendar text equals 1. Otherwise error 0390 is
                        // toasted. The list needs at least two entries, with entry 1 a non-null
                        // Integer, for the cast and unboxing to succeed.
                        if (((Integer) CalendarEvent.getBandCodes(calendarText.getText().toString())
                                .get(1)).intValue() != 1) {
                            Toast t = Toast.makeText(ScheduleCycleMaintenanceActivity.this,
                                    getResources().getString(R.string.SCM_ERROR_0390), Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                            return;
                        }
                        calendarDialogs = new CalendarDialogs();
                    } else {
                        calendarDialogs = new CalendarDialogs();
                    }

                    calendarDialogs.setOnColorSetListener(this);
                    calendarDialogs.showBandColorDialog(ScheduleCycleMaintenanceActivity.this,
                            false);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_From_Group_Place_Button) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    // The place is copied only when zc.C of the calendar text is positive.
                    // Otherwise the place field keeps its current text.
                    if (zc.C(calendarText) > 0) {
                        placeEdit
                                .setText(getCodeTargetPlace(calendarText.getText().toString()));
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Place) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_place_title);
                    String name = getResources().getString(R.string.place);
                    String value = placeEdit.getText().toString();
                    calendarDialogs.showInputDialog(22, 1, this, cv, name, value);
                }
            }
        } else if (v.getId() == R.id.SCM_CommonButton_Copy_From_Group_Memo_Button) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    // The memo is copied under the same zc.C condition as the place. Otherwise the
                    // memo field is left unchanged.
                    if (zc.C(calendarText) > 0) {
                        memoEdit
                                .setText(getCodeMemo(calendarText.getText().toString()));
                    }
                }
            }
        } else if (v.getId() == R.id.SCM_EditText_Memo) {
            if (!TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.confirmation,
                    confirmText.getText().toString())) {
                if ((TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.add,
                        titleBar.getCommandText()))
                        || (TextHelper.matchesScheduleString(ScheduleCycleMaintenanceActivity.this, R.string.edit,
                        titleBar.getCommandText()))) {
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setOnTextInputListener(this);
                    String cv = getResources().getString(R.string.dialog_input_memo_title);
                    String name = getResources().getString(R.string.memo);
                    String value = memoEdit.getText().toString();
                    calendarDialogs.showInputDialog(23, 1, this, cv, name, value);
                }
            }
        }
    }

}
