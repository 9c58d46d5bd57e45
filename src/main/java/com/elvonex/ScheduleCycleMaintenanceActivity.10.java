package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p><b>サイクル予定マスタ保守</b></p>
 */
public class ScheduleCycleMaintenanceActivity extends Activity
        implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CommonUtils.OnScheduleDoneListener, CommonUtils.OnItemPickedListener, CommonUtils.OnDataChangedListener, CommonUtils.ItemClickListener, CommonUtils.DateSetListener, CommonUtils.BitmapLoadedListener, CommonUtils.BitmapReadyListener, CommonUtils.OnDeleteListener, CommonUtils.TimeChangeListener, CommonUtils.OnStatusListener, CommonUtils.BitmapListener, CommonUtils.CompletionListener, Refreshable, CommonUtils.OptionListener, CommonUtils.OnItemSelectHandler, CommonUtils.ImageLoadedListener, CommonUtils.RefreshListener, CommonUtils.CancelListener, CommonUtils.ProgressListener, CommonUtils.ModeListener, CommonUtils.IndexChangeListener, CommonUtils.SelectedListener, CommonUtils.SelectionListener, CommonUtils.ColorSetListener {
    private AlertDialog alertDialog;
    private CommonButton helpButton, deleteButton;
    private EditText placeEdit, startTimeEdit, applicationDateEdit, applicationTimeEdit, endTimeEdit, startDateInput;
    private TextView baseDateText, applicationDateText, applicationTimeText, endTimeText, startTimeText, colorNameText, colorValueText, calendarLabel2, dayCountView, colorCodeText;
    private Spinner displayModeSpinner, frequencySpinner, dayOfWeekSpinner;
    private CheckBox allDayCheckBox, repeatCheckBox;
    private TextView calendarText;
    private CommonUtils.SettingsMarker cycleListener;
    private CommonUtils.ExtraMarker cycleChangeListener;
    private EditText alarmText, durationEdit, heightInput;
    private CommonUtils.OnSelectionCallback colorSetListener;

    // 0・1 は帯色を直接設定し、それ以外はカラーセット選択ダイアログを開く
    @Override
    public final void onSelected(int position) {
        // Positions 0 and 1 set the band colour here and restyle the label; any other position
        // only opens the colour-set picker and leaves the current values alone until a set is
        // chosen.
        if (position == 0 || position == 1) {
            int styleResId;
            int textColor;
            if (position == 0) {
                styleResId = CalendarInfo.findBandColorIndex();
                this.colorValueText.setText(String.valueOf(100000000));
                this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
            } else {
                // get(0) and get(1) are read unconditionally, so the list parsed from
                // colorCodeText must hold at least two entries.
                ArrayList<Integer> bandCodes = CalendarEvent.getBandCodes(this.colorCodeText.getText().toString());
                int bandCode;
                // Falls back to the default band colour when the second code is zero or the first
                // equals the position-0 value written above.
                if (bandCodes.get(1) != 0 && bandCodes.get(0) != 100000000) {
                    // bandCode and styleResId are derived from the same stored code. For example,
                    // 1000000003 gives bandCode 2000000003 and styleResId 3. The sum stays within
                    // int range only while the code is at most 1147483647.
                    bandCode = bandCodes.get(0) + 1000000000;
                    // Subtracting 1000000000 recovers the index that applyColorSet added, so the
                    // background matches the set chosen earlier.
                    styleResId = bandCodes.get(0) - 1000000000;
                } else {
                    styleResId = CalendarInfo.findBandColorIndex();
                    bandCode = 2100000000;
                }
                this.colorValueText.setText(String.valueOf(bandCode));
                this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
            }

            // styleResId is expected in 0..11. There is no default branch, so any other value
            // keeps the name text but leaves the previous background and text colour.
            switch (styleResId) {
                case 0:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    textColor = Color.WHITE;
                    this.colorNameText.setTextColor(textColor);
                    break;
                // Paired entries (1/2, 3/4, 5/6, 7/8) differ only in background drawable and share
                // one text colour.
                case 1:
                case 2:
                    if (styleResId == 1) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                    }
                    // API 22 and below use the single-argument Resources.getColor. Later versions
                    // resolve the colour through ColorResolver instead.
                    if (Build.VERSION.SDK_INT <= 22) {
                        textColor = this.getResources().getColor(R.color.orangered);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 3:
                case 4:
                    if (styleResId == 3) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= 22) {
                        textColor = this.getResources().getColor(R.color.darkgreen);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 5:
                case 6:
                    if (styleResId == 5) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= 22) {
                        textColor = this.getResources().getColor(R.color.mediumblue);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 7:
                case 8:
                    if (styleResId == 7) {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                    } else {
                        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                    }
                    if (Build.VERSION.SDK_INT <= 22) {
                        textColor = this.getResources().getColor(R.color.darkviolet);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 9:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                    if (Build.VERSION.SDK_INT <= 22) {
                        textColor = this.getResources().getColor(R.color.crimson);
                    } else {
                        textColor = CommonUtils.ColorResolver.resolveCrimsonForSchedule(this);
                    }
                    this.colorNameText.setTextColor(textColor);
                    break;
                case 10:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                    this.colorNameText.setTextColor(Color.BLACK);
                    break;
                case 11:
                    this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                    this.colorNameText.setTextColor(Color.WHITE);
            }
        } else {
            // This activity is registered as the picker's listener, so the picked set comes back
            // through one of its callbacks.
            ColorSetPicker colorSetPicker = new ColorSetPicker(0, 1, DateUtil.getPickerOption(2), this, "ScheduleCycleMaintenance");
            colorSetPicker.setListener(this);
            colorSetPicker.showDialog();
        }
    }

    /**
     * [概要]日付をテキストフィールドに反映させるメソッド
     * @param cal      反映するカレンダーオブジェクト（nullの場合はクリアのみ）
     * @param mode     インデクス値
     */
    public final void setDateDisplay(Calendar cal, int mode) {
        // Runs before the switch on every call, including calls whose mode matches no case.
        this.initViews();
        // Only modes 5 and 6 are handled; any other mode changes nothing.
        switch (mode) {
            case 5:
                // Both fields are cleared before the null check, so a null calendar empties them
                // instead of keeping the old date.
                this.applicationDateText.setText("");
                this.applicationDateEdit.setText("");
                if (null == cal) {
                    return;
                }
                // The text view gets the DateUtil string and the edit field gets the formatted
                // display form of the same date.
                this.applicationDateText.setText(DateUtil.toDateString(cal));
                this.applicationDateEdit.setText(CalendarUtils.formatDate(cal, 3, false, true));
                break;
            case 6:
                this.applicationTimeText.setText("");
                this.applicationTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                this.applicationTimeText.setText(DateUtil.toDateString(cal));
                this.applicationTimeEdit.setText(CalendarUtils.formatDate(cal, 3, false, true));
        }
    }

    /**
     * [OVERRIDE]
     * 時刻をテキストフィールドに反映させるメソッド
     * @param cal          反映するカレンダーオブジェクト（nullの場合はクリアのみ）
     * @param dispCategory インデクス値
     */
    @Override
    public final void onTimeChanged(Calendar cal, int dispCategory) {
        // Runs before the switch on every call, including calls whose category matches no case.
        this.initViews();
        // Only categories 7 (start) and 8 (end) are handled; any other value changes nothing.
        switch (dispCategory) {
            case 7:
                // Cleared before the null check, so a null calendar leaves the start time empty.
                this.startTimeText.setText("");
                this.startTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                this.startTimeText.setText(DateUtil.toTimeString(cal, false));
                this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, false));
                return;
            case 8:
                // Cleared before the null check, so a null calendar leaves the end time empty.
                this.endTimeText.setText("");
                this.endTimeEdit.setText("");
                if (null == cal) {
                    return;
                }
                // Integer.parseInt requires DateUtil.toTimeString(cal, false) to be all digits;
                // otherwise NumberFormatException is thrown. The flag-true form is used only when
                // the value read from startTimeText is greater than the chosen end time and repeat
                // is off. For example, a start of 2300 and an end of 0100 take this branch.
                if (zc.C(this.startTimeText) > 0 && zc.c(this.startTimeText) >= 0 && zc.c(this.startTimeText) > Integer.parseInt(DateUtil.toTimeString(cal, false)) && !this.repeatCheckBox.isChecked()) {
                    this.endTimeText.setText(DateUtil.toTimeString(cal, true));
                    this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, true));
                } else {
                    // Used when the end time is not earlier than the start, when the start has no
                    // usable value, or when repeat is checked.
                    this.endTimeText.setText(DateUtil.toTimeString(cal, false));
                    this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(cal, false));
                }
        }
    }

    /**
     * [コールバックを設定する。]
     * @param callback
     */
    public final void setColorSetListener(CommonUtils.OnSelectionCallback callback) {
        // Replaces any earlier callback. A null argument clears it.
        this.colorSetListener = callback;
    }

    /**
     * [選択されたカラーセットを表示に反映する。]
     * @param prefix カラーセット名
     */
    @Override
    public final void applyColorSet(int which, String prefix, String extension) {
        // prefix must be non-null because equals is called on it. An unrecognised name returns
        // without touching any view.
        int textColor;
        if (prefix.equals("ColorSetReds")) {
            // Each set stores 1000000000 plus its index in band_color_set_itemname, from
            // 1000000000 for Reds up to 1000000011 for Grays. onSelected subtracts 1000000000 to
            // pick the same style, so both tables must stay in step.
            this.colorValueText.setText(String.valueOf(1000000000));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[0]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
            textColor = Color.WHITE;
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetDarkYellows")) {
            this.colorValueText.setText(String.valueOf(1000000001));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[1]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
            // API 22 and below use the single-argument Resources.getColor. Later versions go
            // through ColorResolver.
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.orangered);
            } else {
                textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetYellows")) {
            this.colorValueText.setText(String.valueOf(1000000002));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[2]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.orangered);
            } else {
                textColor = CommonUtils.ColorResolver.resolveOrangeRedForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetDarkGreens")) {
            this.colorValueText.setText(String.valueOf(1000000003));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[3]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.darkgreen);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetGreens")) {
            this.colorValueText.setText(String.valueOf(1000000004));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[4]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.darkgreen);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkGreenForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetLightBlues")) {
            this.colorValueText.setText(String.valueOf(1000000005));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[5]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.mediumblue);
            } else {
                textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetBlues")) {
            this.colorValueText.setText(String.valueOf(1000000006));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[6]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.mediumblue);
            } else {
                textColor = CommonUtils.ColorResolver.resolveMediumBlueForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetViolets")) {
            this.colorValueText.setText(String.valueOf(1000000007));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[7]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.darkviolet);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetPurples")) {
            this.colorValueText.setText(String.valueOf(1000000008));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[8]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.darkviolet);
            } else {
                textColor = CommonUtils.ColorResolver.resolveDarkVioletForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetPinks")) {
            this.colorValueText.setText(String.valueOf(1000000009));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[9]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
            if (Build.VERSION.SDK_INT <= 22) {
                textColor = this.getResources().getColor(R.color.crimson);
            } else {
                textColor = CommonUtils.ColorResolver.resolveCrimsonForSchedule(this);
            }
            this.colorNameText.setTextColor(textColor);
        } else if (prefix.equals("ColorSetLightGrays")) {
            this.colorValueText.setText(String.valueOf(1000000010));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[10]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
            // Light grays use black text on the graphite background, while Grays below use white
            // text on slate.
            this.colorNameText.setTextColor(Color.BLACK);
        } else {
            // Grays is the last accepted name; anything else leaves the current colour unchanged.
            if (!prefix.equals("ColorSetGrays")) {
                return;
            }

            this.colorValueText.setText(String.valueOf(1000000011));
            this.colorNameText.setText(this.getResources().getStringArray(R.array.band_color_set_itemname)[11]);
            this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
            this.colorNameText.setTextColor(Color.WHITE);
        }

    }
}
