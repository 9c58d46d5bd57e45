package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;

/**
 * Maintenance screen for a schedule cycle, and the listener for its own views and for the many
 * ColorConfig callbacks.
 */
public class ScheduleCycleMaintenanceActivity extends Activity
        implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ColorConfig.CommandButtonCreationListener,
        ColorConfig.OnStatusListener, ColorConfig.ImageLoadedListener, ColorConfig.OnOptionSelectListener,
        ColorConfig.OnDataChangedListener, ColorConfig.DateSetListener, ColorConfig.ItemClickListener,
        ColorConfig.OnItemSelectHandler, ColorConfig.BitmapListener, ColorConfig.ProgressListener,
        ColorConfig.OnDeleteListener, ColorConfig.TimeChangeListener, Refreshable, ColorConfig.CancelListener,
        ColorConfig.OnDialogCancelListener, ColorConfig.OnDisplayModeSelectListener,
        ColorConfig.BitmapLoadedListener, ColorConfig.BitmapReadyListener, ColorConfig.ColorSetListener,
        ColorConfig.OnRefreshListener, ColorConfig.OnScheduleDoneListener,
        ColorConfig.OnIndexChangeListener, ColorConfig.OnItemSelectedListener,
        ColorConfig.OnAlertListener {
    private CommonTitle titleBar;
    private CommonButton helpButton;
    private CommonButton copyButton;
    private AlertDialog alertDialog;
    private CommonButton actionButton;
    private ColorConfig.SettingsMarker cycleListener;
    private ColorConfig.ExtraMarker cycleChangeListener;
    private CommonButton commandButton;
    private TextView messageView;
    private EditText groupNameEdit;
    private EditText endDateEdit;
    private Spinner typeSpinner;
    private EditText typeText;
    private EditText startDateInput;
    private EditText endDateInput;
    private CheckBox allDayCheckBox;
    private CheckBox allDayCheckBox2;
    private CheckBox repeatCheckBox;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private Spinner unitSpinner;
    private Spinner alarmSpinner;
    private EditText alarmText;
    private EditText applicationDateEdit;
    private EditText applicationTimeEdit;
    private Spinner monthSpinner;
    private EditText durationEdit;
    private Spinner prioritySpinner;
    private TextView baseDateText;
    private EditText heightInput;
    private Spinner dayOfWeekSpinner;
    private TextView dayCountView;
    private EditText dayOfWeekText;
    private EditText cycleEdit;
    private Spinner iconModeSpinner;
    private EditText iconModeText;
    private Spinner iconSourceSpinner;
    private ImageView previewImage;
    private TextView alertLevelText;
    private ImageView iconImage;
    private Spinner bandModeSpinner;
    private TextView calendarText;
    private EditText bandModeText;
    private TextView startDateText;
    private TextView colorValueText;
    private TextView endDateText;
    private TextView colorNameText;
    private TextView startTimeText;
    private Spinner displayModeSpinner;
    private TextView endTimeText;
    private EditText displayModeText;
    private TextView applicationDateText;
    private TextView applicationTimeText;
    private EditText placeEdit;

    /**
     * Checks the schedule cycle form and returns how many errors it found, 0 meaning the input
     * passed. On the way it fills empty date and time fields with defaults, resets spinners that
     * the chosen type does not use, and rewrites the label and colour fields. When errors exist,
     * it shows the joined messages.
     */
    private int validateInputs() {
        // The status and message are cleared up front, so a passing run leaves nothing from an
        // earlier failure on screen.
        alertLevelText.setText("");
        messageView.setText("");
        messageView.setVisibility(TextView.GONE);
        int errorCount = 0;
        String messages = "";
        if (zc.b(groupNameEdit) == 0) {
            errorCount++;
            alertLevelText.setText("Error");
            // No separator is added here because this is always the first possible message.
            messages += this.getResources().getString(R.string.SCM_ERROR_0010);
        }

        if (zc.b(endDateEdit) == 0) {
            errorCount = errorCount + 1;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                // A line separator goes before every message except the first, so the joined text
                // shows one message per line with no leading blank line.
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0020);

        } else {
            String name = endDateEdit.getText().toString();
            if (name != null && name.length() > 30) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                // The %1 placeholder in the message is replaced with the same limit of 30 that the
                // length test uses.
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0030).replaceAll("%1", String.valueOf(30));
            }
            if (!DateUtil.isValidName(this, endDateEdit.getText().toString())) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0340);
            }
        }
        if (typeSpinner.getSelectedItemPosition() == 6) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0110);
        } else {
            if ((typeSpinner.getSelectedItemPosition() == 0) || (typeSpinner.getSelectedItemPosition() == 2)
                    || (typeSpinner.getSelectedItemPosition() == 4) || (typeSpinner.getSelectedItemPosition() == 5)) {
                if ((zc.b(applicationDateEdit) > 0) || (zc.b(applicationTimeEdit) > 0)) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0120);
                }
            }

            // Types 1 and 3 need both application fields. If only the time side is filled, its
            // value is copied into the date side. If neither is filled, both are set from
            // baseDateText. Types 0, 2, 4 and 5 must leave both fields empty.
            if ((zc.b(applicationDateEdit) == 0) && ((typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 3))) {
                if (zc.b(applicationTimeEdit) > 0) {
                    applicationDateText.setText(applicationTimeText.getText().toString());
                    applicationDateEdit.setText(applicationTimeEdit.getText().toString());
                } else {
                    // Both application fields take the same base date, in the short form for the
                    // text and the formatted form for the edit field.
                    applicationDateText.setText(DateUtil.formatShortDate(zc.k(baseDateText)));
                    applicationDateEdit.setText(CalendarUtils.formatDate(zc.k(baseDateText),
                            3, Boolean.FALSE, Boolean.TRUE));
                    applicationTimeText.setText(applicationDateText.getText().toString());
                    applicationTimeEdit.setText(applicationDateEdit.getText().toString());
                }
            }

            // This runs after the block above, so for types 1 and 3 a lone date value is copied
            // into the time fields. Both application fields are therefore filled before the
            // comparison further down.
            if ((zc.b(applicationTimeEdit) == 0) && ((typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 3))) {
                if (zc.b(applicationDateEdit) > 0) {
                    applicationTimeText.setText(applicationDateText.getText().toString());
                    applicationTimeEdit.setText(applicationDateEdit.getText().toString());
                }
            }

            // Types 0, 1 and 5 force day of week back to position 0, and every type but 4 clears
            // priority and month. Type 6 is rejected above and skips both resets.
            if ((typeSpinner.getSelectedItemPosition() == 0) || (typeSpinner.getSelectedItemPosition() == 1)
                    || (typeSpinner.getSelectedItemPosition() == 5)) {
                dayOfWeekSpinner.setSelection(0);
            }
            if (!(typeSpinner.getSelectedItemPosition() == 4)) {
                prioritySpinner.setSelection(0);
                monthSpinner.setSelection(0);
            }
        }

        // Empty start and end dates are filled from baseDateText before the order check below, so
        // that check always compares two filled values. Both fields empty gives equal dates, which
        // pass.
        if (zc.b(startDateInput) == 0) {
            startDateText.setText(DateUtil.formatLongDate(zc.k(baseDateText)));
            startDateInput.setText(CalendarUtils.formatDate(zc.k(baseDateText),
                    3, Boolean.TRUE, Boolean.TRUE));
        }

        if (zc.b(endDateInput) == 0) {
            endDateText.setText(DateUtil.formatLongDate(zc.k(baseDateText)));
            endDateInput.setText(CalendarUtils.formatDate(zc.k(baseDateText),
                    3, Boolean.TRUE, Boolean.TRUE));
        }

        // The checks gated on errorCount < 1 run only on input that has no earlier errors. The
        // date order check and the countOverlappingCycles call therefore never see a missing name
        // or a rejected type.
        if (errorCount < 1) {
            if (zc.c(startDateText) > zc.c(endDateText)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0040);
            }
        }

        if (errorCount < 1) {
            int duplicateCount = countOverlappingCycles(titleBar.getCommandText(),
                    zc.c(dayCountView),
                    calendarText.getText().toString(),
                    endDateEdit.getText().toString(),
                    startDateText.getText().toString(),
                    endDateText.getText().toString());

            if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.add, titleBar.getCommandText())) {
                // A result other than -1 means countOverlappingCycles found a match. For add and
                // edit that is reported as SCM_ERROR_0050, and for delete as SCM_ERROR_0060. Any
                // other command text skips this check.
                if (duplicateCount > -1) {
                    errorCount = errorCount + 1;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0050);
                }
            } else if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.edit, titleBar.getCommandText())) {
                if (duplicateCount > -1) {
                    errorCount = errorCount + 1;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0050);
                }
            } else if (ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                if (duplicateCount > -1) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0060);
                }
            }
        }

        Drawable drawable = iconImage.getDrawable();
        Bitmap originalBitmap;
        // iconImage must hold a BitmapDrawable when this runs, since any other drawable type fails
        // the cast. isempty only tells whether that drawable carries a bitmap.
        originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        boolean isempty = (originalBitmap == null);

        // Mode 0 must have no icon bitmap, while modes 1 and 2 must have one.
        if (iconModeSpinner.getSelectedItemPosition() == 0 && !isempty) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0080);
        }

        if ((iconModeSpinner.getSelectedItemPosition() == 1 && isempty)
                || (iconModeSpinner.getSelectedItemPosition() == 2 && isempty)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0070);
        }


        // In mode 3 the image comes from the calendar. If a calendar image exists and source 3
        // already shows a bitmap, the two must match. Bitmap.sameAs needs API 12, so older devices
        // take the replace branch. Otherwise the calendar image replaces both icon and preview.
        // With no calendar image, any icon present is an error.
        if (iconModeSpinner.getSelectedItemPosition() == 3) {
            Bitmap bitmap = ScheduleCycleMaintenanceActivity.loadCalendarImage(calendarText.getText().toString());
            if (bitmap != null) {
                if (iconSourceSpinner.getSelectedItemPosition() == 3
                        && ((BitmapDrawable) iconImage.getDrawable()).getBitmap() != null
                        && Build.VERSION.SDK_INT >= 12) {
                    if (!bitmap.sameAs(((BitmapDrawable) iconImage.getDrawable()).getBitmap())) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0100);
                    }
                } else {
                    iconImage.setImageBitmap(bitmap);
                    // The preview is a bordered copy drawn from the same calendar bitmap that now
                    // fills iconImage.
                    previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
                }
            } else {
                if (isempty == false) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0090);
                }
            }
        }

        // This compares the two application fields only when both pass the zc.C test and no
        // earlier error exists, which keeps zc.c away from input that has already been rejected.
        if (errorCount < 1 && zc.C(applicationDateText) > 0
                && zc.C(applicationTimeText) > 0
                && zc.c(applicationDateText) > zc.c(applicationTimeText)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0130);
        }

        // Because of those resets, a day of week still at position 0 here matters only for types 2
        // and 3. Type 4 needs priority, day of week and month all chosen.
        if ((dayOfWeekSpinner.getSelectedItemPosition() == 0)
                && ((typeSpinner.getSelectedItemPosition() == 2)
                || (typeSpinner.getSelectedItemPosition() == 3))) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0140);
        }

        if (((prioritySpinner.getSelectedItemPosition() == 0) || (dayOfWeekSpinner.getSelectedItemPosition() == 0)
                || (monthSpinner.getSelectedItemPosition() == 0))
                && (typeSpinner.getSelectedItemPosition() == 4)) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0320);
        }

        // The two all-day boxes split the rules. With allDayCheckBox2 checked, the alarm and unit
        // must stay at position 0 and both time fields must be empty. Otherwise allDayCheckBox
        // must be unchecked, type 5 is refused, and both times are required.
        if (allDayCheckBox2.isChecked()) {
            if (alarmSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0170);
            }

            if (zc.b(startTimeEdit) > 0 || zc.b(endTimeEdit) > 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0180);
            }
            if (unitSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0190);
            }
        } else {
            if (allDayCheckBox.isChecked()) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0150);
            }

            if (typeSpinner.getSelectedItemPosition() == 5) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0160);
            }

            // A start time with no end time copies the start into the end. For example, a start of
            // 0900 with an empty end becomes 0900 to 0900. The check below then fails only when
            // the start is also empty.
            if (zc.b(startTimeEdit) > 0 && zc.b(endTimeEdit) == 0) {
                endTimeText.setText(startTimeText.getText().toString());
                endTimeEdit.setText(startTimeEdit.getText().toString());
            }

            if (zc.b(startTimeEdit) == 0 || zc.b(endTimeEdit) == 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0200);
            }
        }

        // Repeat is only allowed with type 0, and it needs both start and end times.
        if (errorCount < 1) {
            if (repeatCheckBox.isChecked() && typeSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0360);
            }

            if (repeatCheckBox.isChecked() && (zc.b(startTimeEdit) == 0
                    || zc.b(endTimeEdit) == 0)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0350);
            }

        }

        if (errorCount < 1) {

            if (repeatCheckBox.isChecked() == false) {
                if (zc.b(startTimeEdit) > 0 && zc.b(endTimeEdit) > 0) {
                    if (zc.c(startTimeText) > zc.c(endTimeText)) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0210);
                    }
                    // The start value here goes through Integer.parseInt, so startTimeText must
                    // hold a plain integer or this throws. Spans of 2400 or more are rejected. For
                    // example, 900 and 3300 differ by exactly 2400 and fail, while 900 and 3299
                    // pass.
                    if ((zc.c(endTimeText)
                            - Integer.parseInt(startTimeText.getText().toString())) >= 2400) {
                        errorCount++;
                        alertLevelText.setText("Error");
                        if (errorCount > 1) {
                            messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                        }
                        messages = messages + this.getResources().getString(R.string.SCM_ERROR_0220);
                    }
                }
            } else if (zc.b(startTimeEdit) > 0 && zc.b(endTimeEdit) > 0
                    && zc.c(startDateText) >= zc.c(endDateText)
                    && zc.c(startTimeText) > zc.c(endTimeText)) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0210);
            }

        }


        // Any unit other than position 0 needs type 0 and no result from countMatchingCycles. Both
        // failures give the same message.
        if (unitSpinner.getSelectedItemPosition() > 0) {
            if (typeSpinner.getSelectedItemPosition() != 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0230);
            } else {
                if (countMatchingCycles() > 0) {
                    errorCount++;
                    alertLevelText.setText("Error");
                    if (errorCount > 1) {
                        messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                    }
                    messages = messages + this.getResources().getString(R.string.SCM_ERROR_0230);
                }
            }

        }

        // Type 5 requires a cycle value. Other types accept it only when it is empty or parses to
        // 0, for example "0" or "0.0". Non-numeric text makes Double.parseDouble throw.
        if (typeSpinner.getSelectedItemPosition() == 5) {
            if (zc.b(cycleEdit) == 0) {
                errorCount++;
                alertLevelText.setText("Error");
                if (errorCount > 1) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
                }
                messages = messages + this.getResources().getString(R.string.SCM_ERROR_0240);
            }
        } else if (zc.b(cycleEdit) > 0 && Double.parseDouble(cycleEdit.getText().toString()) != 0) {
            errorCount++;
            alertLevelText.setText("Error");
            if (errorCount > 1) {
                messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString();
            }
            messages = messages + this.getResources().getString(R.string.SCM_ERROR_0250);
        }

        // The type code depends on the spinner position: 0 gives 41 with repeat or 13 without, 1
        // gives 11, 2 gives 16, 3 gives 12, 4 gives 17 and 5 gives 100. Position 6 never gets here
        // because it has already produced an error.
        if (errorCount == 0) {
            int typeCode = 0;

            if (typeSpinner.getSelectedItemPosition() == 0) {
                typeCode = (repeatCheckBox.isChecked()) ? 41 : 13;
            } else if (typeSpinner.getSelectedItemPosition() == 1) {
                typeCode = 11;

            } else if (typeSpinner.getSelectedItemPosition() == 2) {
                typeCode = 16;
            } else if (typeSpinner.getSelectedItemPosition() == 3) {
                typeCode = 12;
            } else if (typeSpinner.getSelectedItemPosition() == 4) {
                typeCode = 17;
            } else if (typeSpinner.getSelectedItemPosition() == 5) {
                typeCode = 100;
            }
            // The count and messages go in through the Snapshot and are read back afterwards, so
            // checkOverlappingApplications can add its own errors to both.
            Snapshot snapshot = new Snapshot();
            Snapshot.setCount(snapshot, errorCount);
            Snapshot.setLabel(snapshot, messages);
            checkOverlappingApplications(typeCode, allDayCheckBox.isChecked(), snapshot);
            errorCount = Snapshot.getCount(snapshot);
            messages = Snapshot.getLabel(snapshot);
        }
        // These label fields are refreshed even when errors exist. Each array needs an entry for
        // every position its spinner can select, or the lookup goes out of bounds.
        typeText.setText(this.getResources().getStringArray(R.array.schedule_cycle_type)[typeSpinner.getSelectedItemPosition()]);
        iconModeText.setText(this.getResources().getStringArray(R.array.icon_mode_schedule_cycle)[iconModeSpinner.getSelectedItemPosition()]);
        bandModeText.setText(this.getResources().getStringArray(R.array.band_mode_schedule_cycle)[bandModeSpinner.getSelectedItemPosition()]);

        if (bandModeSpinner.getSelectedItemPosition() == 0) {
            colorValueText.setText(String.valueOf(2100000000));
            colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
            colorNameText.setText(this.getResources().getString(R.string.none));
            colorNameText.setTextColor(Color.BLACK);
        } else {
            ArrayList<Integer> colorCodes;
            int bandSetting;
            // Values below 2000000000 are taken as they are; the others come from the calendar's own band codes
            if (bandModeSpinner.getSelectedItemPosition() != 2 && zc.c(colorValueText) < 2000000000) {
                colorCodes = new ArrayList<Integer>();
                colorCodes.add(Integer.parseInt(colorValueText.getText().toString()));
                colorCodes.add(bandModeSpinner.getSelectedItemPosition());
                bandSetting = bandModeSpinner.getSelectedItemPosition();
            } else {
                colorCodes = CalendarEvent.getBandCodes(calendarText.getText().toString());
                if (bandModeSpinner.getSelectedItemPosition() == 2) {
                    // Band mode 2 takes its setting from the second band code, so getBandCodes
                    // must return at least two entries. A setting of 0 falls through to the "none"
                    // display below.
                    bandSetting = colorCodes.get(1);
                } else {
                    bandSetting = bandModeSpinner.getSelectedItemPosition();
                }
            }
            if (bandSetting != 0) {
                // Keep the current value only when it is one of the known colour codes
                int colorValue = 2100000000;
                if (zc.c(colorValueText) == 100000000
                        || (1000000000 <= zc.c(colorValueText) && zc.c(colorValueText) < this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
                        || (2000000000 <= zc.c(colorValueText) && zc.c(colorValueText) < 2000000000 + this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
                        || zc.c(colorValueText) == 2100000000) {
                    colorValue = zc.c(colorValueText);
                }
                colorValueText.setText(String.valueOf(colorValue));

                int colorIndex;
                if (colorValue == 100000000) {
                    colorIndex = CalendarInfo.findBandColorIndex();
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else if ((1000000000 <= colorValue)
                        && (colorValue < this.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)) {
                    // A value of 1000000000 plus k selects entry k directly, so 1000000005 gives
                    // index 5. Values in the 2000000000 range and 2100000000 take the index from
                    // the first colour code instead.
                    colorIndex = colorValue - 1000000000;
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
                } else {
                    if (colorCodes.get(0).intValue() == 100000000) {
                        colorIndex = CalendarInfo.findBandColorIndex();
                    } else {
                        colorIndex = colorCodes.get(0).intValue() - 1000000000;
                    }
                    colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
                }
                switch (colorIndex) {
                    case 0:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                        colorNameText.setTextColor(Color.WHITE);
                        break;
                    case 1:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                        // Resources.getColor(int, Theme) only exists from API 23, so API 22 and
                        // below read the colour resource directly.
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.orangered));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveOrangeRedForSchedule(this));
                        }
                        break;
                    case 2:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.orangered));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveOrangeRedForSchedule(this));
                        }
                        break;
                    case 3:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkgreen));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkGreenForSchedule(this));
                        }
                        break;
                    case 4:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkgreen));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkGreenForSchedule(this));
                        }
                        break;
                    case 5:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.mediumblue));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveMediumBlueForSchedule(this));
                        }
                        break;
                    case 6:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.mediumblue));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveMediumBlueForSchedule(this));
                        }
                        break;
                    case 7:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkviolet));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkVioletForSchedule(this));
                        }
                        break;
                    case 8:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.darkviolet));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveDarkVioletForSchedule(this));
                        }
                        break;
                    case 9:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                        if (Build.VERSION.SDK_INT <= 22) {
                            colorNameText.setTextColor(this.getResources().getColor(R.color.crimson));
                        } else {
                            colorNameText.setTextColor(ColorConfig.ThemeColorResolver.resolveCrimsonForSchedule(this));
                        }
                        break;
                    case 10:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                        colorNameText.setTextColor(Color.BLACK);
                        break;
                    case 11:
                        colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                        colorNameText.setTextColor(Color.WHITE);
                        break;
                    // Indexes outside 0 to 11 leave the background and text colour as they were
                    // before this call.
                    default:
                        break;
                }
            } else {
                colorValueText.setText(String.valueOf(2100000000));
                colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
                colorNameText.setText(this.getResources().getString(R.string.none));
                colorNameText.setTextColor(Color.BLACK);
            }
        }

        displayModeText.setText(this.getResources().getStringArray(R.array.display_mode_schedule_cycle)[displayModeSpinner.getSelectedItemPosition()]);
        heightInput.setText(this.getResources().getStringArray(R.array.number_to_the_fifth_select)[prioritySpinner.getSelectedItemPosition()]);
        dayOfWeekText.setText(this.getResources().getStringArray(R.array.day_of_week_plus_none_itemname)[dayOfWeekSpinner.getSelectedItemPosition()]);
        durationEdit.setText(this.getResources().getStringArray(R.array.month_name_select)[monthSpinner.getSelectedItemPosition()]);
        alarmText.setText(this.getResources().getStringArray(R.array.notification_alarm_itemname)[alarmSpinner.getSelectedItemPosition()]);
        // Any animation left from an earlier call is cancelled before a new one might start, so an
        // old blink does not carry over onto a form that now passes.
        messageView.setText("");
        if (messageView.getAnimation() != null) {
            messageView.getAnimation().cancel();
            messageView.clearAnimation();
        }

        if (errorCount > 0) {
            // The closing line depends on two things: whether the confirmation mode preference
            // equals "Confirmable", and whether the command is delete. That gives four possible
            // info strings.
            if (CalendarUtils.getPreferenceValue(this.getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                if (!ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0030);
                } else {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0060);
                }
            } else {
                if (!ColorConfig.InputValidator.matchesScheduleString(this, R.string.delete, titleBar.getCommandText())) {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0050);
                } else {
                    messages = EntryTextFormatter.ClauseJoiner.startBuilder(messages).append(CalendarUtils.getLineSeparator()).toString() + this.getResources().getString(R.string.CM_INFO_0070);
                }
            }
            messageView.setText(messages);
            messageView.setVisibility(TextView.VISIBLE);
            AlphaAnimation fadeAnimation = zc.e(messageView, Color.RED, 0.0F, 1.0F);
            fadeAnimation.setDuration(50);
            zc.m(fadeAnimation, 20L, 2, -1);
            messageView.startAnimation(fadeAnimation);
        }

        return errorCount;
    }

}
