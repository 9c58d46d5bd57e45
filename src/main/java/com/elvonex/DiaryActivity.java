/*
 * Runs one diary screen that shows, adds, edits or deletes a single diary entry for a day, and
 * returns a CalendarResult to the screen that started it. The mode is the command text of
 * commonTitle, compared throughout with R.string.add, edit, delete and view. The rest of the
 * screen state (source-screen values, row id, entry day, confirmation flag, message type) is kept
 * as text in the hidden* TextViews; DiaryEntry objects are built from them, and bindDiary writes
 * them back. Input fields open CalendarDialogs whose callbacks write the chosen value back into
 * the field, and the execute buttons validate, may pass through a confirmation state, then hand an
 * entry to a background ImageSelectionRequest that ends in onDiaryTaskFinished. The static
 * insertDiary, updateDiary and deleteDiary methods write an entry to CalendarDao, packing eleven
 * detail fields into one joined string and the picture into PNG bytes.
 */
package com.elvonex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 日記画面。
 */
public class DiaryActivity extends Activity
        implements View.OnClickListener,
        app.calendar.EventListener,
        app.calendar.DateSetListener,
        app.calendar.ResultListener,
        app.calendar.SelectionListener,
        app.calendar.FontMarker,
        app.calendar.OptionListener,
        app.calendar.BitmapReadyListener,
        app.calendar.TabListener,
        app.calendar.ProgressListener,
        app.calendar.IndexChangeListener,
        app.calendar.DiaryListener,
        app.calendar.CompletionListener,
        app.calendar.BitmapListener,
        Refreshable {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Its command text is the screen mode. Nearly every guard and applyModeLayout compare it with
     * R.string.add, edit, delete or view, and bindDiary changes it through setCommandStyle only
     * when handleReset is false.
     */
    private CommonTitle commonTitle;
    /**
     * Holds the value bindDiary takes from DiaryEntry.getLocation. It is passed as the last
     * argument of every DiaryEntry built here, to the copy dialog, and to the CalendarResult in
     * finishWithResult.
     */
    private TextView fromDialogTextView;
    /**
     * Receives DiaryEntry.getTitle in bindDiary. Its text is the first constructor argument of
     * each DiaryEntry this screen builds from its views.
     */
    private TextView hiddenFromActivityNameTextView;
    /** 遷移元カレンダーActivityの Juliandate表示用 TextView */
    private TextView hiddenFromActivityJuliandateTextView;
    /**
     * Receives getGroupId as decimal text. AppHelper.parseTextInt turns it back into an int for
     * DiaryEntry and for CalendarResult.
     */
    private TextView hiddenFromActivityGridViewPositionTextView;
    /**
     * Receives getSubject in bindDiary and is copied unchanged into each DiaryEntry and into the
     * cancel result.
     */
    private TextView hiddenFromActivityDisplayYYYYMMDDHHTextView;
    /**
     * Holds the target day from getJulianDate. The execute branch uses it as the entry day when no
     * diary date was chosen, and the copy dialog is opened with it.
     */
    private TextView hiddenTargetJuliandateTextView;
    /** 日記の行IDを保持するTextView */
    private TextView hiddenDialyIdTextView;
    /** 日記の対象日ユリウス日を保持するTextView */
    private TextView hiddenDialyJuliandateTextView;
    /**
     * Contains the R.string.confirmation text while the screen is in the confirmation state, and
     * is empty otherwise. Most click and key handlers refuse input while it matches, and the
     * execute branch skips validation when it does.
     */
    private TextView hiddenConfirmModeTextView;
    /**
     * Set to "Error", "warning" or "". bindDiary starts the red blink on tvMessage only when this
     * text is non-empty.
     */
    private TextView hiddenMessageTypeTextView;
    /**
     * The visibility of these four buttons is reset and then narrowed per mode by applyModeLayout.
     * showConfirmation hides edit, delete and copy.
     */
    private CommonButton btnEdit;
    private CommonButton btnDelete;
    private CommonButton btnCopy;
    private CommonButton btnSendMail;
    /**
     * Shows either validation errors with a red blinking animation, or a blue informational line
     * chosen from the CM_INFO strings. Callers cancel any running animation before they replace
     * the text.
     */
    private TextView tvMessage;
    /**
     * Editable picker field for the diary day. In edit mode applyModeLayout hides it and shows
     * tvEntryDate instead, which carries a copy of the same text.
     */
    private EditText etEntryDate;
    private TextView tvEntryDate;
    private EditText etContents;
    /**
     * Clicking this button or btnBottomExecution runs the same validate, confirm and save branch
     * in onClick. bindDiary, showConfirmation and resetConfirmation keep their labels identical.
     */
    private CommonButton btnMiddleExecution;
    private EditText etWeather;
    /**
     * Found by id DE_EditText_Temperature and bound to DiaryEntry.getWeight. Like the
     * body-temperature and blood-pressure fields, it is focusable in touch mode and has no click
     * listener, so it is typed into directly.
     */
    private EditText etWeight;
    /**
     * Clicking it opens showTemperatureDialog with type 5. The chosen unit comes back through
     * onUnitSelected, which writes it here.
     */
    private TextView tvWeightUnitButton;
    private EditText etBodyTemperature;
    private TextView tvBodyTemperatureUnitButton;
    private EditText etSystolicBloodPressure;
    private EditText etDiastolicBloodPressure;
    private EditText etMeal;
    private EditText etVisit;
    private EditText etVisitor;
    private EditText etOtherContents;

    /**
     * Opens the image select dialog. It is hidden in delete and view modes and in the confirmation
     * state.
     */
    private CommonButton btnImageSelect;

    /**
     * Shows the preview copy of the picture, rounded at size 300, or a bordered placeholder when
     * there is none.
     */
    private ImageView ivImageView;
    /**
     * Holds the full bitmap of the current picture. The mail branch reads it, and loadFromViews
     * reads it in saveDiary and onSaveInstanceState, so clearing it here removes the picture from
     * what is saved.
     */
    private ImageView ivHiddenImageView;

    private CommonButton btnBottomExecution;

    // カメラ撮影時のファイルパス
    private String mPhotoFilePath;
    // カメラ撮影時にシステムカメラへ渡した FileProvider Uri
    private Uri mPhotoUri;
    /**
     * This is replaced before each save or image task. onPause passes it to
     * CalendarUtil.releaseScreen.
     */
    private ProgressDialogHelper mProgressDialog;
    /**
     * The most recent background request. It is created with task 14, 15 or 16 for a save, and
     * with 13, 18 or 19 for image loading, and it is replaced on each start.
     */
    private ImageSelectionRequest mActivityActionTask;

    /**
     * Created once, in the first initViews call. onResume passes 1 and onDestroy passes 3 to
     * handleLifecycle, and onPause passes it to CalendarUtil.releaseScreen.
     */
    private AdBannerController adBannerController;

    /**
     * This is the entry returned by CalendarUtil.initScreen in onCreate. It is bound in the first
     * onResume and then set to null.
     */
    private DiaryEntry mPendingDiary;

    /**
     * 日記データの削除
     *
     * @param diaryEntry 日記データ
     */
    public static void deleteDiary(DiaryEntry diaryEntry) {
        // The database is opened for this one delete and closed before DiaryEntry.ensureDefaultCalendar
        // runs.
        CalendarDao db = AppHelper.openDao(1);
        // Only the row id of the entry is read; the other fields play no part in the delete.
        db.deleteById(diaryEntry.getRowId());
        db.close();
        DiaryEntry.ensureDefaultCalendar();
    }

    /**
     * 日記データの追加
     *
     * @param eDEntry 日記データ
     */
    public static void insertDiary(DiaryEntry eDEntry) {
        Context c = Globals.getContext();
        // The eleven detail values are added in a fixed order. updateDiary adds the same values in
        // the same order, so new and updated rows get the same joined layout.
        ArrayList<String> inputStrings = new ArrayList<>();
        String dialyString;
        byte[] picture = null;

        // 「天気」欄
        inputStrings.add(eDEntry.getWeather());
        // 気温」欄
        inputStrings.add(String.valueOf(eDEntry.getWeight()));
        // 気温単位」欄
        inputStrings.add(eDEntry.getTemperatureText());
        // 体温」欄
        inputStrings.add(String.valueOf(eDEntry.getBodyTemperature()));
        // 体温単位」欄
        inputStrings.add(eDEntry.getBodyTemperatureText());
        // 血圧」(上)欄
        inputStrings.add(String.valueOf(eDEntry.getSystolicPressure()));
        // 血圧」(下)欄
        inputStrings.add(String.valueOf(eDEntry.getDiastolicPressure()));
        // 「食事」欄
        inputStrings.add(eDEntry.getMealText());
        // 「訪問」欄
        inputStrings.add(eDEntry.getVisitText());
        // 「訪問者」欄
        inputStrings.add(eDEntry.getVisitorText());
        // 「他の内容」欄
        inputStrings.add(eDEntry.getOtherText());
        // DateUtil.joinQuotedStrings folds the list into one string, which is passed to
        // insertCalendar next to the contents text.
        dialyString = DateUtil.joinQuotedStrings(inputStrings);

        // 写真」欄
        Bitmap bitmap = eDEntry.getImage();
        // With no image the picture stays null, and null is what the DAO receives for the picture
        // column.
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, and Bitmap.compress ignores the quality hint for that format, so
            // the 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            picture = bos.toByteArray();
        }

        // Runs before the DAO is opened for the insert, whereas deleteDiary calls
        // DiaryEntry.ensureDefaultCalendar after closing its DAO.
        DiaryEntry.insertDefaultCalendar();
        CalendarDao db = AppHelper.openDao(1);
        // The entry day fills both of the two day positions. R.string.dialy is passed twice and
        // default_code_name_dialy four times. The literals must keep the positions that the
        // insertCalendar parameter list expects.
        db.insertCalendar(3, 0, 0, "", "", 0,
                c.getResources().getString(R.string.dialy),
                c.getResources().getString(R.string.dialy),
                eDEntry.getJulianDay(),
                eDEntry.getJulianDay(),
                4001, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, "", 0, 0, 0, 0, 0, 0,
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                eDEntry.getContents(),
                dialyString,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "",
                picture);
        // The DAO is opened and closed within this call, so it holds no connection between calls.
        db.close();
    }

    /**
     * 日記データの更新
     *
     * @param diaryEntry 日記データ
     */
    public static void updateDiary(DiaryEntry diaryEntry) {
        Context c = Globals.getContext();
        ArrayList<String> inputStrings = new ArrayList<>();
        String dialyString;
        byte[] picture = null;

        // 「天気」欄
        inputStrings.add(diaryEntry.getWeather());
        // 気温」欄
        inputStrings.add(String.valueOf(diaryEntry.getWeight()));
        // 気温単位」欄
        inputStrings.add(diaryEntry.getTemperatureText());
        // 体温」欄
        inputStrings.add(String.valueOf(diaryEntry.getBodyTemperature()));
        // 体温単位」欄
        inputStrings.add(diaryEntry.getBodyTemperatureText());
        // 血圧」(上)欄
        inputStrings.add(String.valueOf(diaryEntry.getSystolicPressure()));
        // 血圧」(下)欄
        inputStrings.add(String.valueOf(diaryEntry.getDiastolicPressure()));
        // 「食事」欄
        inputStrings.add(diaryEntry.getMealText());
        // 「訪問」欄
        inputStrings.add(diaryEntry.getVisitText());
        // 「訪問者」欄
        inputStrings.add(diaryEntry.getVisitorText());
        // 「他の内容」欄
        inputStrings.add(diaryEntry.getOtherText());
        dialyString = DateUtil.joinQuotedStrings(inputStrings);

        // 写真」欄
        Bitmap bitmap = diaryEntry.getImage();
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            picture = bos.toByteArray();
        }

        // Unlike insertDiary, no default-calendar call is made here; the row is addressed by
        // getRowId as the first argument.
        CalendarDao db = AppHelper.openDao(1);
        // updateCalendar takes a shorter positional list than insertCalendar, starting with the
        // row id. The repeated day and code-name strings follow the same pattern as the insert.
        db.updateCalendar(
                diaryEntry.getRowId(), 3, 0,
                c.getResources().getString(R.string.dialy),
                c.getResources().getString(R.string.dialy),
                diaryEntry.getJulianDay(),
                diaryEntry.getJulianDay(),
                4001, 0, 0, 0, 0, 0, 0, 0.0, "", 0, 0, 0, 0, 0,
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                c.getResources().getString(R.string.default_code_name_dialy),
                diaryEntry.getContents(),
                dialyString,
                0, 0, 0, 0, 0, 0, 0, 0, "",
                picture);
        // Closed right after the single update.
        db.close();
    }

    /**
     * 年月日選択完了
     *
     * @param calendar     選択された日付
     * @param dialogNumber ダイアログ番号
     */
    @Override
    public final void applyDate(Calendar calendar, int dialogNumber) {
        // initViews runs first, as in most callbacks, so the view fields point at the current
        // layout before they are written.
        initViews();

        // ユリウス日に変換して画面セット
        hiddenDialyJuliandateTextView.setText(String.valueOf(DateUtil.toJulianDayNumber(calendar)));
        // The hidden view receives the day number from DateUtil.toJulianDayNumber, and the visible
        // field receives the same date formatted with the arguments 3, TRUE, TRUE that are used
        // everywhere else on this screen.
        etEntryDate.setText(CalendarUtils.formatDate(calendar, 3, Boolean.TRUE, Boolean.TRUE));
        // tvEntryDate mirrors the field, because edit mode shows tvEntryDate instead of
        // etEntryDate.
        tvEntryDate.setText(etEntryDate.getText().toString());
    }

    /**
     * 文字列入力完了
     *
     * @param type      タイプ (3:内容 7:食事 10:他の内容)
     * @param inputText 入力された文字列
     */
    @Override
    public final void onResult(int type, String inputText) {
        // The type codes are the ones onClick and dispatchKeyEvent pass to showTextInputDialog.
        // Any other type leaves the screen unchanged. No initViews call is made here, so the
        // fields must already have been assigned.
        if (type == 3) {
            etContents.setText(inputText);
        } else if (type == 7) {
            etMeal.setText(inputText);
        } else if (type == 10) {
            etOtherContents.setText(inputText);
        }
    }

    /**
     * 1クリック選択完了
     *
     * @param type        タイプ (4:天気 8:訪問 9:訪問者)
     * @param selectValue 選択された値
     */
    @Override
    public final void onSelect(int type, String selectValue) {
        // 天気(weather)
        if (type == 4) {
            // The ternary yields the same string for both empty and non-empty input, so the value
            // is written as given. selectValue must be non-null, because length() is called on it.
            etWeather.setText((selectValue.length() > 0) ? selectValue : "");
        } else if (type == 8) {
            // 訪問(visit)
            etVisit.setText((selectValue.length() > 0) ? selectValue : "");
        } else if (type == 9) {
            // 訪問者(visitor)
            etVisitor.setText((selectValue.length() > 0) ? selectValue : "");
        }
    }

    /**
     * 単位選択完了
     *
     * @param type 5:気温単位 6:体温単位
     * @param unit 選択された単位
     */
    public final void onUnitSelected(int type, String unit) {
        // Types 5 and 6 match the arguments onClick passes to showTemperatureDialog. Other types
        // only re-run initViews.
        initViews();
        if (type == 5) {
            tvWeightUnitButton.setText(unit);
        } else if (type == 6) {
            tvBodyTemperatureUnitButton.setText(unit);
        }
    }

    /**
     * 指定された日記を閲覧モードで表示する
     *
     * @param rowId      日記の行ID
     * @param julianDate 対象日のユリウス日
     * @param text       未使用
     */
    @Override
    public final void onEvent(int rowId, int julianDate, String text) {
        // Builds an entry with the scene R.string.view, carrying over the source-screen values
        // that are shown now, and the rowId and julianDate it was given. The text argument is
        // ignored.
        initViews();
        DiaryEntry diary = new DiaryEntry(
                hiddenFromActivityNameTextView.getText().toString(),
                AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                rowId,
                getResources().getString(R.string.view),
                julianDate,
                fromDialogTextView.getText().toString()
        );
        // With handleReset true, bindDiary leaves the source-screen views, the hidden row id and
        // the title mode unchanged. It rewrites the diary date only when its date condition
        // allows.
        bindDiary(diary, true);
    }

    /**
     * Handles hardware keys for the seven dialog-driven fields, so the keyboard reaches the same
     * dialogs as the click handlers and obeys the same mode guards.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The order of this list defines the index DateUtil.handleBackKey returns. Only these
        // seven fields open dialogs from the keyboard.
        ArrayList list = new ArrayList<>();
        list.add(etEntryDate);
        list.add(etContents);
        list.add(etWeather);
        list.add(etMeal);
        list.add(etVisit);
        list.add(etVisitor);
        list.add(etOtherContents);
        // handleBackKey returns -1 when the event is to be consumed with nothing more done, or an
        // index into list for the field to act on. Any other value falls through to the default
        // dispatch.
        int index = DateUtil.handleBackKey(event, this, this, "Dialy", hiddenConfirmModeTextView, list);
        if (index == -1) {
            return true;
        }
        // A valid index always ends in return true, even when the mode guard below shows no
        // dialog, so the key never reaches the field itself.
        if (index >= 0 && index < list.size()) {
            EditText target = (EditText) list.get(index);
            // The date picker opens only in add mode outside confirmation, the same rule as the
            // click on DE_EditText_Entry_Date.
            if (target.equals(etEntryDate)) {
                // 日記日付
                if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                        && AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                    // When the hidden day is empty, an empty key is passed. Otherwise the stored
                    // day is formatted as the key, so the picker can start from the current entry
                    // date.
                    String dateKey = AppHelper.getTextLength(hiddenDialyJuliandateTextView) > 0
                            ? DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenDialyJuliandateTextView)) : "";
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setNavTarget(this);
                    calendarDialogs.showDatePickerDialog(this, "Dialy", 1, 1, dateKey);
                }
            } else if (!target.equals(etContents) && !target.equals(etMeal)
                    && !target.equals(etOtherContents)) {
                // 天気・訪問・訪問者
                if ((target.equals(etWeather) || target.equals(etVisit) || target.equals(etVisitor))
                        && !AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                        && (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                        || AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText()))) {
                    // Weather, visit and visitor open the one-click selection dialog in add or
                    // edit mode. The result returns through onSelect with type 4, 8 or 9.
                    CalendarDialogs calendarDialogs = new CalendarDialogs();
                    calendarDialogs.setSelectTarget(this);
                    EditText inputTarget;
                    String dialogTitle;
                    String itemName;
                    int type;
                    if (target.equals(etWeather)) {
                        dialogTitle = getResources().getString(R.string.dialog_input_weather);
                        itemName = getResources().getString(R.string.weather);
                        inputTarget = etWeather;
                        type = 4;
                    } else if (target.equals(etVisit)) {
                        dialogTitle = getResources().getString(R.string.dialog_input_visit);
                        itemName = getResources().getString(R.string.visit);
                        inputTarget = etVisit;
                        type = 8;
                    } else {
                        if (!target.equals(etVisitor)) {
                            return true;
                        }
                        dialogTitle = getResources().getString(R.string.dialog_input_visitor);
                        itemName = getResources().getString(R.string.visitor);
                        inputTarget = etVisitor;
                        type = 9;
                    }
                    // The second argument 1 matches the value onClick passes for the same dialogs.
                    // The current field text is passed as the starting value.
                    calendarDialogs.showInputDialog(type, 1, this, dialogTitle, itemName, inputTarget.getText().toString());
                }
            } else if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    && (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    || AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText()))) {
                // 内容・食事・他の内容
                CalendarDialogs calendarDialogs = new CalendarDialogs();
                // Contents, meal and other contents open the free-text dialog, whose result
                // returns through onResult with type 3, 7 or 10.
                calendarDialogs.setTextInputTarget(this);
                String dialogTitle;
                EditText inputTarget;
                int type;
                if (target.equals(etContents)) {
                    dialogTitle = getResources().getString(R.string.dialog_contents_input);
                    inputTarget = etContents;
                    type = 3;
                } else if (target.equals(etMeal)) {
                    dialogTitle = getResources().getString(R.string.dialog_meal_input);
                    inputTarget = etMeal;
                    type = 7;
                } else {
                    if (!target.equals(etOtherContents)) {
                        return true;
                    }
                    dialogTitle = getResources().getString(R.string.dialog_other_contents_input);
                    inputTarget = etOtherContents;
                    type = 10;
                }
                // The current text of the field is passed, so the dialog edits the existing value
                // instead of starting empty.
                calendarDialogs.showTextInputDialog(this, dialogTitle, type, inputTarget.getText().toString());
            }
            return true;
        }
        // Reached only when handleBackKey returned an index other than -1 that is outside the
        // list.
        return super.dispatchKeyEvent(event);
    }

    /**
     * ボタンクリック
     *
     * @param view View
     */
    @Override
    public final void onClick(View view) {
        // View fields are looked up again before any branch reads them.
        initViews();
        DiaryEntry internalState;
        String dateKey;
        CalendarDialogs calendarDialogs;
        String dialogTitle;
        Toast toast;
        // Edit and delete proceed only while Globals.getFlag() is false and Globals.getSelected()
        // is -1 or -9. In any other case a centred long toast joins items 1, 2 and 4 of
        // R.array.sql_installation_notes with line separators.
        if (view.getId() == R.id.DE_CommonButton_Edit_Button) {
            // 編集ボタン押下
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // The entry carries the current hidden source values and row id, with the scene
                // R.string.edit.
                internalState = new DiaryEntry(
                        hiddenFromActivityNameTextView.getText().toString(),
                        AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                        AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                        hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                        AppHelper.parseTextInt(hiddenDialyIdTextView),
                        getResources().getString(R.string.edit),
                        AppHelper.parseTextInt(hiddenTargetJuliandateTextView),
                        fromDialogTextView.getText().toString()
                );
                // With handleReset false, bindDiary sets the title mode through setCommandStyle
                // and then applyModeLayout, which switches the screen to edit layout on the same
                // instance.
                bindDiary(internalState, false);
                return;
            }
            // The same three note lines appear in the delete branch; index 3 of the array is
            // skipped.
            toast = Toast.makeText(this, getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (view.getId() == R.id.DE_CommonButton_Delete_Button) {
            // 削除ボタン押下
            if (!((Globals) getApplicationContext()).getFlag()
                    && (((Globals) getApplicationContext()).getSelected() == -1
                    || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Same as the edit branch, but the scene is R.string.delete, so bindDiary lays the
                // screen out read-only for deletion.
                internalState = new DiaryEntry(
                        hiddenFromActivityNameTextView.getText().toString(),
                        AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                        AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                        hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                        AppHelper.parseTextInt(hiddenDialyIdTextView),
                        getResources().getString(R.string.delete),
                        AppHelper.parseTextInt(hiddenTargetJuliandateTextView),
                        fromDialogTextView.getText().toString()
                );
                bindDiary(internalState, false);
                return;
            }
            // Shown when the Globals state check above fails.
            toast = Toast.makeText(this, getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else if (view.getId() == R.id.DE_CommonButton_Copy_Button) {
            // コピーボタン押下
            if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    && (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    || AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText()))) {
                // The copy dialog is offered in add or edit mode outside confirmation, and starts
                // from the target day held in hiddenTargetJuliandateTextView.
                calendarDialogs = new CalendarDialogs();
                calendarDialogs.setDialyTarget(this);
                calendarDialogs.showDialyDialog(this, "Dialy", AppHelper.parseTextInt(hiddenTargetJuliandateTextView), 0,
                        fromDialogTextView.getText().toString());
            }

        } else if (view.getId() == R.id.DE_CommonButton_Send_Mail_Button) {
            // メール送信ボタン押下
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.view, commonTitle.getCommandText())) {
                // Mail can be sent only in view mode and outside the confirmation state.
                return;
            }
            Intent emailIntent = new Intent();
            String savedBitmapPath = "";
            // A null bitmap leaves savedBitmapPath empty, and that selects the branch without an
            // attachment below.
            Bitmap bitmap = ((BitmapDrawable) ivHiddenImageView.getDrawable()).getBitmap();
            if (bitmap != null) {
                // 格納先パス
                String strPath = Environment.getExternalStorageDirectory().getPath() + "/"
                        + Globals.getContext().getResources().getString(R.string.app_name)
                        + "/DialyImage.jpeg";
                File bitmapFile = new File(strPath);
                // 既にファイルが存在するときは削除してから書き出す
                if (bitmapFile.exists() && bitmapFile.delete() || !bitmapFile.exists()) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The bitmap is encoded to JPEG in memory first, and the finished byte array
                    // is then written to the file in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    try {
                        byteArrayOutputStream.flush();
                        byte[] bytes = byteArrayOutputStream.toByteArray();
                        byteArrayOutputStream.close();
                        FileOutputStream fileOutputStream = new FileOutputStream(strPath);
                        try {
                            fileOutputStream.write(bytes, 0, bytes.length);
                            fileOutputStream.flush();
                        } finally {
                            // The stream is closed in finally, so a failed write does not leave it
                            // open before the catch below runs.
                            fileOutputStream.close();
                        }
                        // Set only after the write has finished. An IOException skips this line,
                        // so a partly written file is never attached.
                        savedBitmapPath = strPath;
                    } catch (IOException e) {
                        // ファイルエラー
                        e.printStackTrace();
                    }
                }
            }
            // An empty path means there is no picture or the write failed, and the mail is built
            // without an attachment.
            if (savedBitmapPath.length() > 0) {
                // 画像添付あり
                File attachFile = new File(savedBitmapPath);
                // ACTION_SEND with the image/jpeg type carries the picture as EXTRA_STREAM. The
                // subject and body come from the same DiaryEntry helpers as in the branch without
                // an attachment.
                emailIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving mail app open the FileProvider URI added
                // below.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setData(Uri.parse("mailto:"));
                // The subject is built from the hidden diary day.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        DiaryEntry.buildDisplayTitle(hiddenDialyJuliandateTextView));
                // The body is assembled from the displayed field values, including the two unit
                // views.
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        DiaryEntry.buildEntryDescription(hiddenDialyJuliandateTextView,
                                etContents,
                                etWeather,
                                etWeight,
                                tvWeightUnitButton,
                                etBodyTemperature,
                                tvBodyTemperatureUnitButton,
                                etSystolicBloodPressure,
                                etDiastolicBloodPressure,
                                etMeal,
                                etVisit,
                                etVisitor,
                                etOtherContents));
                emailIntent.setType("image/jpeg");
                // The FileProvider authority is the package name followed by the
                // R.string.constant_name_file_provider suffix; the camera code uses the same
                // authority.
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        getPackageName() + getResources().getString(R.string.constant_name_file_provider), attachFile));
            } else {
                // 画像添付なし
                emailIntent.setAction(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        DiaryEntry.buildDisplayTitle(hiddenDialyJuliandateTextView));
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        DiaryEntry.buildEntryDescription(hiddenDialyJuliandateTextView,
                                etContents,
                                etWeather,
                                etWeight,
                                tvWeightUnitButton,
                                etBodyTemperature,
                                tvBodyTemperatureUnitButton,
                                etSystolicBloodPressure,
                                etDiastolicBloodPressure,
                                etMeal,
                                etVisit,
                                etVisitor,
                                etOtherContents));
            }
            // メーラー(chooser)起動
            try {
                // The chooser asks the user for a mail client each time. ActivityNotFoundException
                // shows the client_not_found toast instead of ending the screen.
                startActivity(Intent.createChooser(emailIntent,
                        getResources().getString(R.string.dialog_choose_email_client)));
            } catch (ActivityNotFoundException e) {
                // mailクライアントが見つからない
                Toast.makeText(this, getResources().getString(R.string.client_not_found), Toast.LENGTH_LONG).show();
            }

        } else if (view.getId() == R.id.DE_EditText_Entry_Date) {
            // 日記日付が押下された
            if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    && AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                // Same rule and the same picker call as the date branch of dispatchKeyEvent.
                dateKey = (AppHelper.getTextLength(hiddenDialyJuliandateTextView) > 0)
                        ? DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenDialyJuliandateTextView)) : "";

                // 年月日選択ダイアログ
                calendarDialogs = new CalendarDialogs();
                // applyDate receives the picked date through setNavTarget.
                calendarDialogs.setNavTarget(this);
                calendarDialogs.showDatePickerDialog(this, "Dialy", 1, 1, dateKey);
            }

        } else if (view.getId() == R.id.DE_EditText_Entry_Contents) {
            // 内容欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                // && binds tighter than ||, so this guard returns in the confirmation state, or
                // when the mode is neither add nor edit, which means view or delete. The same
                // guard is repeated for each field branch below.
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The text comes back through onResult with type 3.
            calendarDialogs.setTextInputTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_contents_input);

            // 入力文字列表示ダイアログ
            calendarDialogs.showTextInputDialog(this, dialogTitle, 3, etContents.getText().toString());

        } else if (view.getId() == R.id.DE_EditText_Weather) {
            // 天気欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The value comes back through onSelect with type 4.
            calendarDialogs.setSelectTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_input_weather);

            // 1クリック選択ダイアログ
            calendarDialogs.showInputDialog(4, 1, this, dialogTitle,
                    getResources().getString(R.string.weather), etWeather.getText().toString());

        } else if (view.getId() == R.id.DE_TextView_Temperature_Unit_Button) {
            // 気温単位が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // Type 5 makes onUnitSelected write into tvWeightUnitButton.
            calendarDialogs.setUnitTarget(this);
            calendarDialogs.showTemperatureDialog(this, 5);

        } else if (view.getId() == R.id.DE_TextView_Body_Temperature_Unit_Button) {
            // 体温単位が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // Type 6 makes onUnitSelected write into tvBodyTemperatureUnitButton.
            calendarDialogs.setUnitTarget(this);
            calendarDialogs.showTemperatureDialog(this, 6);

        } else if (view.getId() == R.id.DE_EditText_Meal) {
            // 食事欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The text comes back through onResult with type 7.
            calendarDialogs.setTextInputTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_meal_input);

            // 入力文字列表示ダイアログ
            calendarDialogs.showTextInputDialog(this, dialogTitle, 7, etMeal.getText().toString());

        } else if (view.getId() == R.id.DE_EditText_Visit) {
            // 訪問欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The value comes back through onSelect with type 8.
            calendarDialogs.setSelectTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_input_visit);

            // 1クリック選択ダイアログ
            calendarDialogs.showInputDialog(8, 1, this, dialogTitle,
                    getResources().getString(R.string.visit), etVisit.getText().toString());

        } else if (view.getId() == R.id.DE_EditText_Visitor) {
            // 訪問者欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The value comes back through onSelect with type 9.
            calendarDialogs.setSelectTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_input_visitor);

            // 1クリック選択ダイアログ
            calendarDialogs.showInputDialog(9, 1, this, dialogTitle,
                    getResources().getString(R.string.visitor), etVisitor.getText().toString());

        } else if (view.getId() == R.id.DE_EditText_Other_Contents) {
            // 他の内容欄が押下された
            if (AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    || !AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    && !AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                return;
            }
            calendarDialogs = new CalendarDialogs();
            // The text comes back through onResult with type 10.
            calendarDialogs.setTextInputTarget(this);
            dialogTitle = getResources().getString(R.string.dialog_other_contents_input);

            // 入力文字列表示ダイアログ
            calendarDialogs.showTextInputDialog(this, dialogTitle, 10, etOtherContents.getText().toString());

        } else if (view.getId() == R.id.DE_CommonButton_Image_Select_Button) {
            // 画像選択ボタンが押下された
            if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())
                    && (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())
                    || AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText()))) {
                // This activity is the index, tab and option target. onIndex picks a device image,
                // onTabSelected starts the camera, and onOption clears the picture.
                calendarDialogs = new CalendarDialogs();
                calendarDialogs.setIndexTarget(this);
                calendarDialogs.setTabTarget(this);
                calendarDialogs.setOptionTarget(this);
                // refresh, onProgress, the non-OK branch of onActivityResult and the
                // denied-permission branch repeat these exact arguments, so the dialog reopens in
                // the same form.
                calendarDialogs.showImageSelectDialog(this, "Dialy", 11, 0, 0, 1, DateUtil.getScreenSize(2));
            }

        } else if (view.getId() == R.id.DE_CommonButton_Middle_Execution_Button
                || view.getId() == R.id.DE_CommonButton_Bottom_Execution_Button) {
            // 確定・実行ボタン押下

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is hidden only when a manager was
            // obtained.
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            ScrollView scrollView = findViewById(R.id.DE_ScrollView_ParentView);
            // Posted to the view queue, so the scroll to position 0 runs after this click has been
            // handled.
            scrollView.post(new app.calendar.ScrollToTopRunnable(scrollView, 0));

            // 確定前の場合は入力チェックを行う
            if (!AppHelper.isDiaryStringEqual(this, R.string.confirmation, hiddenConfirmModeTextView.getText().toString())) {

                int messageId;
                int errCnt;
                String strErr;

                // メッセージ処理を初期化
                hiddenMessageTypeTextView.setText("");
                // Old messages are cleared first, so only the errors from this press are shown.
                tvMessage.setText("");
                tvMessage.setVisibility(View.GONE);

                // 日記日付欄が未入力の場合は対象日を設定する
                if (AppHelper.getTextLength(hiddenDialyJuliandateTextView) == 0) {
                    // With no diary date chosen, the target day is used. Only etEntryDate is
                    // refreshed; tvEntryDate keeps its old text.
                    hiddenDialyJuliandateTextView.setText(String.valueOf(AppHelper.parseTextInt(hiddenTargetJuliandateTextView)));
                    etEntryDate.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenTargetJuliandateTextView),
                            3, Boolean.TRUE, Boolean.TRUE));
                }
                // 「内容」が未入力の場合
                if (AppHelper.getEditTextLength(etContents) == 0) {
                    // Errors are counted in errCnt and joined in strErr with line separators.
                    // Example: in add mode with empty contents and an existing row for that day,
                    // errCnt ends at 2 and strErr is DYE_ERROR_0010, a separator, then
                    // DYE_ERROR_0020.
                    hiddenMessageTypeTextView.setText("Error");
                    strErr = "" + getResources().getString(R.string.DYE_ERROR_0010);
                    errCnt = 1;
                } else {
                    errCnt = 0;
                    strErr = "";
                }
                // 日記情報IDの取得処理
                int hiddenDialyIdTextViewId = DiaryEntry.findRowIdByJulianDate(AppHelper.parseTextInt(hiddenDialyJuliandateTextView));

                // A result above -1 is treated as an existing row for the day. Add mode rejects an
                // existing row. Every other mode requires one, and requires it to equal the hidden
                // row id.
                if (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                    if (hiddenDialyIdTextViewId > -1) {
                        // 既にデータが入っている
                        errCnt++;
                        hiddenMessageTypeTextView.setText("Error");
                        if (errCnt > 1) {
                            strErr = strErr + CalendarUtils.getLineSeparator();
                        }
                        strErr = strErr + getResources().getString(R.string.DYE_ERROR_0020);
                    }
                } else {
                    // データが無い
                    if (hiddenDialyIdTextViewId < 0) {
                        errCnt++;
                        hiddenMessageTypeTextView.setText("Error");
                        if (errCnt > 1) {
                            strErr = strErr + CalendarUtils.getLineSeparator();
                        }
                        strErr = strErr + getResources().getString(R.string.DYE_ERROR_0030);
                    }
                    // 行IDが異なる
                    if (AppHelper.parseTextInt(hiddenDialyIdTextView) != hiddenDialyIdTextViewId) {
                        // This check is independent of the one before. With no row found (a
                        // negative result) and a hidden id that does not match it, both
                        // DYE_ERROR_0030 and DYE_ERROR_0040 are added.
                        errCnt++;
                        hiddenMessageTypeTextView.setText("Error");
                        if (errCnt > 1) {
                            strErr = strErr + CalendarUtils.getLineSeparator();
                        }
                        strErr = strErr + getResources().getString(R.string.DYE_ERROR_0040);
                    }
                }
                // メッセージ表示の為に、メッセージ処理部の内容をクリアとする
                tvMessage.setText("");
                // Any running blink is stopped, so the new message starts from a clean animation
                // state.
                Animation anim = tvMessage.getAnimation();
                if (anim != null) {
                    anim.cancel();
                    tvMessage.clearAnimation();
                }
                // エラー箇所が存在する場合は、エラーの文字列を設定する
                if (errCnt > 0) {
                    // The closing line follows a two-by-two choice. In Confirmable mode it is
                    // CM_INFO_0100, or CM_INFO_0130 when deleting. Otherwise it is CM_INFO_0120,
                    // or CM_INFO_0140 when deleting. bindDiary uses the same table.
                    if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                        if (!AppHelper.isDiaryStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
                            messageId = R.string.CM_INFO_0100;
                        } else {
                            messageId = R.string.CM_INFO_0130;
                        }
                    } else {
                        if (!AppHelper.isDiaryStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
                            messageId = R.string.CM_INFO_0120;
                        } else {
                            messageId = R.string.CM_INFO_0140;
                        }
                    }
                    strErr = strErr + CalendarUtils.getLineSeparator() + getResources().getString(messageId);

                    tvMessage.setText(strErr);
                    tvMessage.setVisibility(View.VISIBLE);
                    // アニメーションを設定
                    AlphaAnimation a = AppHelper.setColorAndFade(tvMessage, Color.RED, 0.0f, 1.0f);
                    // A 50 ms fade with a 20 ms start offset, reversed and repeated without end,
                    // keeps the message blinking until some code cancels the animation.
                    a.setDuration(50L);
                    AppHelper.setStartAndRepeat(a, 20L, Animation.REVERSE, Animation.INFINITE);
                    tvMessage.startAnimation(a);
                }

                // Any error stops here, and nothing is saved.
                if (errCnt >= 1) {
                    return;
                }
                // 確認モードの場合は確認状態へ変移する
                if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                    // In Confirmable mode the first valid press only enters the confirmation
                    // state. The next press finds that state, skips validation and saves.
                    showConfirmation();
                    return;
                }
            }
            // Reached after validation passes in non-Confirmable mode, or on a press in the
            // confirmation state, whose entry was validated by the previous press.
            saveDiary();
        }
    }

    private void saveDiary() {
        initViews();
        int currentTask;

        // The task code follows the mode: 14 for add, 15 for edit, 16 for delete, and 0 for any
        // other command text such as view.
        if (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())) {
            currentTask = 14;
        } else if (AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
            currentTask = 15;
        } else if (AppHelper.isDiaryStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
            currentTask = 16;
        } else {
            currentTask = 0;
        }

        // onDiaryTaskFinished builds the calendar result from the source-screen values of the
        // entry it receives. loadFromViews fills contents, units, message state and the hidden
        // image from the current views.
        DiaryEntry diaryEntry = new DiaryEntry(
                hiddenFromActivityNameTextView.getText().toString(),
                AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                AppHelper.parseTextInt(hiddenDialyIdTextView),
                commonTitle.getCommandText(),
                AppHelper.parseTextInt(hiddenTargetJuliandateTextView),
                fromDialogTextView.getText().toString()
        );
        diaryEntry.loadFromViews(
                hiddenConfirmModeTextView,
                hiddenMessageTypeTextView,
                commonTitle.getCommandView(),
                fromDialogTextView,
                tvMessage,
                hiddenDialyJuliandateTextView,
                etContents,
                etWeather,
                etWeight,
                tvWeightUnitButton,
                etBodyTemperature,
                tvBodyTemperatureUnitButton,
                etSystolicBloodPressure,
                etDiastolicBloodPressure,
                etMeal,
                etVisit,
                etVisitor,
                etOtherContents,
                ivHiddenImageView);

        // 進捗ダイアログを表示する
        mProgressDialog = null;
        // A new dialog replaces the field on each save, so onPause and onDiaryTaskFinished act on
        // the latest one.
        mProgressDialog = new ProgressDialogHelper(this);
        mProgressDialog.show();

        // The request gets the entry and this activity as its diary listener, and the result
        // arrives in onDiaryTaskFinished.
        mActivityActionTask = new ImageSelectionRequest("Dialy", currentTask);
        mActivityActionTask.setDiaryEntry(diaryEntry);
        mActivityActionTask.setDiaryListener(this);
        // Only starts the request. The dialog stays open until onDiaryTaskFinished dismisses it.
        mActivityActionTask.start();
    }

    /**
     * 確認状態（入力欄の編集が出来ない状態へ）
     */
    private void showConfirmation() {
        // Every guard reads this text, so from now on no field dialog opens, and the next execute
        // press goes straight to saveDiary.
        hiddenConfirmModeTextView.setText(getResources().getString(R.string.confirmation));
        hiddenMessageTypeTextView.setText("");

        // 編集・削除・コピーボタンは非表示状態にする
        btnEdit.setVisibility(View.GONE);
        // btnSendMail and the two execute buttons keep their visibility, so the execute press can
        // confirm.
        btnDelete.setVisibility(View.GONE);
        btnCopy.setVisibility(View.GONE);

        // メッセージ処理部
        Animation animation = tvMessage.getAnimation();
        if (animation != null) {
            animation.cancel();
            tvMessage.clearAnimation();
        }
        // The confirmation prompt replaces any error message and is shown in blue without
        // animation.
        tvMessage.setText(getResources().getString(R.string.CM_INFO_0110));
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setTextColor(Color.BLUE);

        // 「日記日付」欄
        etEntryDate.setSoundEffectsEnabled(false);
        // Without focus, the keyboard handling and touch input no longer enter text. The click
        // guards above use hiddenConfirmModeTextView, not focus, to block dialogs.
        etEntryDate.setFocusable(false);
        etEntryDate.setFocusableInTouchMode(false);
        etEntryDate.setHint("");

        // 「内容」欄
        etContents.setSoundEffectsEnabled(false);
        etContents.setFocusable(false);
        etContents.setFocusableInTouchMode(false);
        etContents.setHint("");

        // Middleの確定ボタン部を実行に更新
        btnMiddleExecution.setText(getResources().getString(R.string.btn_execution));

        // 「天気」欄
        etWeather.setFocusable(false);
        etWeather.setFocusableInTouchMode(false);
        etWeather.setHint("");

        // 「気温」欄
        etWeight.setFocusable(false);
        etWeight.setFocusableInTouchMode(false);
        etWeight.setHint("");

        // 「気温単位」欄
        tvWeightUnitButton.setSoundEffectsEnabled(false);
        tvWeightUnitButton.setFocusable(false);
        tvWeightUnitButton.setFocusableInTouchMode(false);

        // 「体温」欄
        etBodyTemperature.setFocusable(false);
        etBodyTemperature.setFocusableInTouchMode(false);
        etBodyTemperature.setHint("");

        // 「体温単位」欄
        tvBodyTemperatureUnitButton.setSoundEffectsEnabled(false);
        tvBodyTemperatureUnitButton.setFocusable(false);
        tvBodyTemperatureUnitButton.setFocusableInTouchMode(false);

        // 上の血圧枠
        etSystolicBloodPressure.setFocusable(false);
        etSystolicBloodPressure.setFocusableInTouchMode(false);
        etSystolicBloodPressure.setHint("");

        // 下の血圧枠
        etDiastolicBloodPressure.setFocusable(false);
        etDiastolicBloodPressure.setFocusableInTouchMode(false);
        etDiastolicBloodPressure.setHint("");

        // 「食事」欄
        etMeal.setSoundEffectsEnabled(false);
        etMeal.setFocusable(false);
        etMeal.setFocusableInTouchMode(false);
        etMeal.setHint("");

        // 「訪問」欄
        etVisit.setFocusable(false);
        etVisit.setFocusableInTouchMode(false);
        etVisit.setHint("");

        // 「訪問者」欄
        etVisitor.setFocusable(false);
        etVisitor.setFocusableInTouchMode(false);
        etVisitor.setHint("");

        // 「他の内容」欄
        etOtherContents.setSoundEffectsEnabled(false);
        etOtherContents.setFocusable(false);
        etOtherContents.setFocusableInTouchMode(false);
        etOtherContents.setHint("");

        // 「写真選択」欄は非表示とする
        btnImageSelect.setVisibility(View.GONE);

        // Bottomの確定ボタン部を実行に更新
        btnBottomExecution.setText(getResources().getString(R.string.btn_execution));
    }

    /**
     * 日記エントリを画面に表示する。
     *
     * @param internalState 日記エントリ
     * @param handleReset   true の場合、遷移元情報と行IDは書き換えない
     */
    private void bindDiary(DiaryEntry internalState, boolean handleReset) {
        // A null entry leaves the screen unchanged, which covers an absent pending entry from
        // CalendarUtil.initScreen.
        if (internalState == null) {
            return;
        }
        // 前画面情報部
        if (!handleReset) {
            // With handleReset false, the source-screen values, the target day, the row id and the
            // title mode are all replaced from the entry. getApplicationType feeds the hidden
            // from-activity day view.
            fromDialogTextView.setText(internalState.getLocation());
            hiddenFromActivityNameTextView.setText(internalState.getTitle());
            hiddenFromActivityJuliandateTextView.setText(String.valueOf(internalState.getApplicationType()));
            hiddenFromActivityGridViewPositionTextView.setText(String.valueOf(internalState.getGroupId()));
            hiddenFromActivityDisplayYYYYMMDDHHTextView.setText(internalState.getSubject());
            hiddenTargetJuliandateTextView.setText(String.valueOf(internalState.getJulianDate()));
            hiddenDialyIdTextView.setText(String.valueOf(internalState.getRowId()));
            commonTitle.setCommandStyle(internalState.getSceneText());
        }

        // メッセージ種別
        if (internalState.getAlertLevel() == 1) {
            // getAlertLevel 1 maps to "Error", 2 to "warning", and any other value to an empty
            // message type.
            hiddenMessageTypeTextView.setText("Error");
        } else if (internalState.getAlertLevel() != 2) {
            hiddenMessageTypeTextView.setText("");
        } else {
            hiddenMessageTypeTextView.setText("warning");
        }

        // メッセージを表示
        tvMessage.setText(internalState.getSystolicText());
        // Empty text hides the message. Non-empty text with a message type starts the red blink.
        // Non-empty text with an empty type keeps the earlier visibility, and the info block at
        // the end may style it.
        if (internalState.getSystolicText().length() == 0) {
            tvMessage.setVisibility(View.GONE);
        } else if (AppHelper.getTextLength(hiddenMessageTypeTextView) > 0) {
            tvMessage.setVisibility(View.VISIBLE);
            // アニメーションを設定
            AlphaAnimation a = AppHelper.setColorAndFade(tvMessage, Color.RED, 0.0f, 1.0f);
            a.setDuration(50L);
            AppHelper.setStartAndRepeat(a, 20L, Animation.REVERSE, Animation.INFINITE);
            tvMessage.startAnimation(a);
        }

        // 「日記日付」欄
        if (!handleReset
                || AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText()) && AppHelper.getTextLength(hiddenDialyJuliandateTextView) == 0
                || AppHelper.getTextLength(hiddenDialyJuliandateTextView) > 0 && AppHelper.parseTextInt(hiddenDialyJuliandateTextView) < 0) {
            // The date is written when handleReset is false, when add mode has no date yet, or
            // when the stored day is negative. getJulianDay wins when it is 0 or more, then
            // getJulianDate when it is above 0. Example: getJulianDay -1 with getJulianDate 0
            // stores -1 and an empty field.
            if (internalState.getJulianDay() < 0) {
                if (internalState.getJulianDate() <= 0) {
                    hiddenDialyJuliandateTextView.setText(String.valueOf(-1));
                    etEntryDate.setText("");
                } else {
                    hiddenDialyJuliandateTextView.setText(String.valueOf(internalState.getJulianDate()));
                    etEntryDate.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(internalState.getJulianDate()), 3, Boolean.TRUE, Boolean.TRUE));
                }
            } else {
                hiddenDialyJuliandateTextView.setText(String.valueOf(internalState.getJulianDay()));
                // The day is parsed back from the hidden view just written, so the displayed text
                // and the stored number come from one value.
                etEntryDate.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(AppHelper.parseTextInt(hiddenDialyJuliandateTextView)), 3, Boolean.TRUE, Boolean.TRUE));
            }
            // Copied so edit mode, which shows tvEntryDate, displays the same date.
            tvEntryDate.setText(etEntryDate.getText().toString());
        }

        // 「内容」欄
        etContents.setText(internalState.getContents());
        // 天気」欄
        etWeather.setText(internalState.getWeather());
        // 気温」欄
        etWeight.setText(String.valueOf(internalState.getWeight()));
        // 気温単位」欄
        tvWeightUnitButton.setText(internalState.getTemperatureText());
        // 体温」欄
        etBodyTemperature.setText(String.valueOf(internalState.getBodyTemperature()));
        // 体温単位」欄
        tvBodyTemperatureUnitButton.setText(internalState.getBodyTemperatureText());
        // 血圧」(上)欄
        etSystolicBloodPressure.setText(String.valueOf(internalState.getSystolicPressure()));
        // 血圧」(下)欄
        etDiastolicBloodPressure.setText(String.valueOf(internalState.getDiastolicPressure()));
        // 「食事」欄
        etMeal.setText(internalState.getMealText());
        // 「訪問」欄
        etVisit.setText(internalState.getVisitText());
        // 「訪問者」欄
        etVisitor.setText(internalState.getVisitorText());
        // 「他の内容」欄
        etOtherContents.setText(internalState.getOtherText());
        // 写真」欄
        if (internalState.getImage() == null) {
            // Without a picture the hidden view is cleared, so mail and loadFromViews see no
            // bitmap, and the preview shows the bordered placeholder at size 300.
            ivHiddenImageView.setImageBitmap(null);
            ivImageView.setImageBitmap(CalendarUtils.drawBorderedBitmap(300, Boolean.FALSE, null));
        } else {
            ivHiddenImageView.setImageBitmap(internalState.getImage());
            // The bitmap is resized to 300 before its corners are rounded. The hidden view keeps
            // the bitmap without resizing.
            ivImageView.setImageBitmap(CalendarUtils.toRoundedCorners(CalendarUtils.resizeBitmapToSize(300, internalState.getImage(), 0), 300));
        }

        // 操作ボタン・入力欄の状態
        applyModeLayout();

        // applyModeLayout must run before this, because showConfirmation only locks fields and
        // does not reset them. The confirmation state is restored only for an entry marked
        // confirmed while the preference is still Confirmable.
        if (internalState.isConfirmed()
                && CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
            showConfirmation();
            return;
        }

        // Outside the confirmation state the flag is cleared, so a restored entry never leaves a
        // stale confirmation text behind.
        hiddenConfirmModeTextView.setText("");

        // 確定ボタン
        int buttonTextId;
        // The label is R.string.confirmation in Confirmable mode, because the first press only
        // confirms; otherwise it is btn_execution.
        if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
            buttonTextId = R.string.confirmation;
        } else {
            buttonTextId = R.string.btn_execution;
        }
        btnMiddleExecution.setText(getResources().getString(buttonTextId));
        btnBottomExecution.setText(getResources().getString(buttonTextId));

        // メッセージ領域
        if (tvMessage.getText().length() == 0 && !AppHelper.isDiaryStringEqual(this, R.string.view, internalState.getSceneText())) {
            // The default prompt is shown only when no message was bound and the scene is not
            // view. It uses the same table as the execute branch, keyed on the entry's scene
            // instead of the title.
            Animation anim = tvMessage.getAnimation();
            if (anim != null) {
                anim.cancel();
            }

            if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                if (!AppHelper.isDiaryStringEqual(this, R.string.delete, internalState.getSceneText())) {
                    tvMessage.setText(getResources().getString(R.string.CM_INFO_0100));
                } else {
                    tvMessage.setText(getResources().getString(R.string.CM_INFO_0130));
                }
            } else {
                if (!AppHelper.isDiaryStringEqual(this, R.string.delete, internalState.getSceneText())) {
                    tvMessage.setText(getResources().getString(R.string.CM_INFO_0120));
                } else {
                    tvMessage.setText(getResources().getString(R.string.CM_INFO_0140));
                }
            }
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setTextColor(Color.BLUE);
        }
    }

    /**
     * First resets every control to the add or edit state, then narrows per mode. Dialog-driven
     * fields are focusable but not focusable in touch mode, so a tap reaches the click handler.
     * The numeric fields and the meal field are focusable in touch mode and take focus on touch.
     */
    private void applyModeLayout() {
        // まずすべてを入力可能状態にする
        btnEdit.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
        btnCopy.setVisibility(View.VISIBLE);
        btnSendMail.setVisibility(View.VISIBLE);
        // 「日記日付」欄
        etEntryDate.setSoundEffectsEnabled(true);
        etEntryDate.setFocusable(true);
        etEntryDate.setFocusableInTouchMode(false);
        // 「内容」欄
        etContents.setSoundEffectsEnabled(true);
        etContents.setFocusable(true);
        etContents.setFocusableInTouchMode(false);
        etContents.setHint(getResources().getString(R.string.hnt_input_contents));
        // MIDDLEボタン
        btnMiddleExecution.setVisibility(View.VISIBLE);
        // 「天気」欄
        etWeather.setSoundEffectsEnabled(true);
        etWeather.setFocusable(true);
        etWeather.setFocusableInTouchMode(false);
        etWeather.setHint(getResources().getString(R.string.hnt_input_weather));
        // 「気温」欄
        etWeight.setFocusable(true);
        etWeight.setFocusableInTouchMode(true);
        etWeight.setEnabled(true);
        // 「気温単位」欄
        tvWeightUnitButton.setSoundEffectsEnabled(true);
        tvWeightUnitButton.setFocusable(true);
        tvWeightUnitButton.setFocusableInTouchMode(false);
        // 「体温」欄
        etBodyTemperature.setFocusable(true);
        etBodyTemperature.setFocusableInTouchMode(true);
        etBodyTemperature.setEnabled(true);
        // 「体温単位」欄
        tvBodyTemperatureUnitButton.setSoundEffectsEnabled(true);
        tvBodyTemperatureUnitButton.setFocusable(true);
        tvBodyTemperatureUnitButton.setFocusableInTouchMode(false);
        // 血圧」(上)欄
        etSystolicBloodPressure.setFocusable(true);
        etSystolicBloodPressure.setFocusableInTouchMode(true);
        etSystolicBloodPressure.setEnabled(true);
        // 血圧」(下)欄
        etDiastolicBloodPressure.setFocusable(true);
        etDiastolicBloodPressure.setFocusableInTouchMode(true);
        etDiastolicBloodPressure.setEnabled(true);
        // 「食事」欄
        etMeal.setSoundEffectsEnabled(true);
        etMeal.setFocusable(true);
        etMeal.setFocusableInTouchMode(true);
        etMeal.setHint(getResources().getString(R.string.hnt_input_meal));
        // 「訪問」欄
        etVisit.setSoundEffectsEnabled(true);
        etVisit.setFocusable(true);
        etVisit.setFocusableInTouchMode(false);
        etVisit.setHint(getResources().getString(R.string.hnt_input_visit));
        // 「訪問者」欄
        etVisitor.setSoundEffectsEnabled(true);
        etVisitor.setFocusable(true);
        etVisitor.setFocusableInTouchMode(false);
        etVisitor.setHint(getResources().getString(R.string.hnt_input_visitor));
        // 「他の内容」欄
        etOtherContents.setSoundEffectsEnabled(true);
        etOtherContents.setFocusable(true);
        etOtherContents.setFocusableInTouchMode(false);
        etOtherContents.setHint(getResources().getString(R.string.hnt_input_contents));
        // 「写真選択」欄
        btnImageSelect.setVisibility(View.VISIBLE);
        // 「BOTTOM」欄
        btnBottomExecution.setVisibility(View.VISIBLE);

        // Add keeps the date picker field and the copy button, and hides edit, delete and mail.
        if (AppHelper.isDiaryStringEqual(this, R.string.add, commonTitle.getCommandText())) {
            // 追加
            btnEdit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnSendMail.setVisibility(View.GONE);
            etEntryDate.setVisibility(View.VISIBLE);
            tvEntryDate.setVisibility(View.GONE);
        } else if (AppHelper.isDiaryStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
            // 編集
            btnEdit.setVisibility(View.GONE);
            // Edit shows the date as plain tvEntryDate text, so the day of an existing row cannot
            // be re-picked, and it hides mail.
            btnSendMail.setVisibility(View.GONE);
            etEntryDate.setSoundEffectsEnabled(false);
            etEntryDate.setVisibility(View.GONE);
            tvEntryDate.setVisibility(View.VISIBLE);
        } else if (AppHelper.isDiaryStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
            // 削除
            btnDelete.setVisibility(View.GONE);
            btnCopy.setVisibility(View.GONE);
            btnSendMail.setVisibility(View.GONE);
            etEntryDate.setSoundEffectsEnabled(false);
            etEntryDate.setFocusable(false);
            etEntryDate.setFocusableInTouchMode(false);
            etEntryDate.setHint("");
            etEntryDate.setVisibility(View.VISIBLE);
            tvEntryDate.setVisibility(View.GONE);
            etContents.setSoundEffectsEnabled(false);
            etContents.setFocusable(false);
            etContents.setFocusableInTouchMode(false);
            etContents.setHint("");
            etWeather.setSoundEffectsEnabled(false);
            etWeather.setFocusable(false);
            etWeather.setFocusableInTouchMode(false);
            etWeather.setHint("");
            etWeight.setFocusable(false);
            etWeight.setFocusableInTouchMode(false);
            etWeight.setHint("");
            tvWeightUnitButton.setSoundEffectsEnabled(false);
            tvWeightUnitButton.setFocusable(false);
            tvWeightUnitButton.setFocusableInTouchMode(false);
            etBodyTemperature.setFocusable(false);
            etBodyTemperature.setFocusableInTouchMode(false);
            etBodyTemperature.setHint("");
            tvBodyTemperatureUnitButton.setSoundEffectsEnabled(false);
            tvBodyTemperatureUnitButton.setFocusable(false);
            tvBodyTemperatureUnitButton.setFocusableInTouchMode(false);
            etSystolicBloodPressure.setFocusable(false);
            etSystolicBloodPressure.setFocusableInTouchMode(false);
            etSystolicBloodPressure.setHint("");
            etDiastolicBloodPressure.setFocusable(false);
            etDiastolicBloodPressure.setFocusableInTouchMode(false);
            etDiastolicBloodPressure.setHint("");
            etMeal.setSoundEffectsEnabled(false);
            etMeal.setFocusable(false);
            etMeal.setFocusableInTouchMode(false);
            etMeal.setHint("");
            etVisit.setSoundEffectsEnabled(false);
            etVisit.setFocusable(false);
            etVisit.setFocusableInTouchMode(false);
            etVisit.setHint("");
            etVisitor.setSoundEffectsEnabled(false);
            etVisitor.setFocusable(false);
            etVisitor.setFocusableInTouchMode(false);
            etVisitor.setHint("");
            etOtherContents.setSoundEffectsEnabled(false);
            etOtherContents.setFocusable(false);
            etOtherContents.setFocusableInTouchMode(false);
            etOtherContents.setHint("");
            btnImageSelect.setVisibility(View.GONE);
        } else if (AppHelper.isDiaryStringEqual(this, R.string.view, commonTitle.getCommandText())) {
            // 閲覧
            btnCopy.setVisibility(View.GONE);
            etEntryDate.setSoundEffectsEnabled(false);
            etEntryDate.setFocusable(false);
            etEntryDate.setFocusableInTouchMode(false);
            etEntryDate.setHint("");
            etEntryDate.setVisibility(View.VISIBLE);
            tvEntryDate.setVisibility(View.GONE);
            etContents.setSoundEffectsEnabled(false);
            etContents.setFocusable(false);
            etContents.setFocusableInTouchMode(false);
            etContents.setHint("");
            btnMiddleExecution.setVisibility(View.GONE);
            etWeather.setSoundEffectsEnabled(false);
            etWeather.setFocusable(false);
            etWeather.setFocusableInTouchMode(false);
            etWeather.setHint("");
            etWeight.setFocusable(false);
            etWeight.setFocusableInTouchMode(false);
            etWeight.setHint("");
            tvWeightUnitButton.setSoundEffectsEnabled(false);
            tvWeightUnitButton.setFocusable(false);
            tvWeightUnitButton.setFocusableInTouchMode(false);
            etBodyTemperature.setFocusable(false);
            etBodyTemperature.setFocusableInTouchMode(false);
            etBodyTemperature.setHint("");
            tvBodyTemperatureUnitButton.setSoundEffectsEnabled(false);
            tvBodyTemperatureUnitButton.setFocusable(false);
            tvBodyTemperatureUnitButton.setFocusableInTouchMode(false);
            etSystolicBloodPressure.setFocusable(false);
            etSystolicBloodPressure.setFocusableInTouchMode(false);
            etSystolicBloodPressure.setHint("");
            etDiastolicBloodPressure.setFocusable(false);
            etDiastolicBloodPressure.setFocusableInTouchMode(false);
            etDiastolicBloodPressure.setHint("");
            etMeal.setSoundEffectsEnabled(false);
            etMeal.setFocusable(false);
            etMeal.setFocusableInTouchMode(false);
            etMeal.setHint("");
            etVisit.setSoundEffectsEnabled(false);
            etVisit.setFocusable(false);
            etVisit.setFocusableInTouchMode(false);
            etVisit.setHint("");
            etVisitor.setSoundEffectsEnabled(false);
            etVisitor.setFocusable(false);
            etVisitor.setFocusableInTouchMode(false);
            etVisitor.setHint("");
            etOtherContents.setSoundEffectsEnabled(false);
            etOtherContents.setFocusable(false);
            etOtherContents.setFocusableInTouchMode(false);
            etOtherContents.setHint("");
            btnImageSelect.setVisibility(View.GONE);
            btnBottomExecution.setVisibility(View.GONE);
        }
    }

    /**
     * 確認状態を解除し、入力可能状態へ戻す
     */
    public final void resetConfirmation() {
        // Leaves the confirmation state. Both buttons get the R.string.confirmation label without
        // checking the preference, unlike bindDiary.
        hiddenConfirmModeTextView.setText("");
        btnMiddleExecution.setText(getResources().getString(R.string.confirmation));
        btnBottomExecution.setText(getResources().getString(R.string.confirmation));
        // Restores focus, hints and visibility for the current mode that showConfirmation had
        // locked.
        applyModeLayout();
        // The prompt is shown for add, edit and delete, choosing only between the Confirmable
        // texts CM_INFO_0100 and CM_INFO_0130.
        if (!AppHelper.isDiaryStringEqual(this, R.string.view, commonTitle.getCommandText())) {
            if (!AppHelper.isDiaryStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
                tvMessage.setText(getResources().getString(R.string.CM_INFO_0100));
            } else {
                tvMessage.setText(getResources().getString(R.string.CM_INFO_0130));
            }
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setTextColor(Color.BLUE);
        }
    }

    @Override
    public final void onIndex(int index) {
        // 端末内の画像を選択する
        Intent selectImageIntent;
        // On KITKAT and later the system document picker is tried first, for images only. If no
        // activity can handle it, the intent is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            selectImageIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            selectImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
            selectImageIntent.setType("image/*");
            if (selectImageIntent.resolveActivity(getPackageManager()) == null) {
                selectImageIntent = null;
            }
        } else {
            selectImageIntent = null;
        }

        if (selectImageIntent != null) {
            // The result comes back to onActivityResult with request code 17.
            startActivityForResult(selectImageIntent, 17);
        } else if (!DateUtil.hasRequiredPermissions(1)) {
            // Without permission group 1, the permission is requested with code 12. A grant calls
            // onIndex again through onRequestPermissionsResult.
            DateUtil.requestPermissions(this, 12, 1);
        } else {
            // Fallback loader: task 19 loads the images in the background and reports through the
            // completion listener, while the progress dialog covers the wait.
            mProgressDialog = null;
            mProgressDialog = new ProgressDialogHelper(this);
            mProgressDialog.show();

            mActivityActionTask = new ImageSelectionRequest("Dialy", 19);
            mActivityActionTask.setCompletionListener(this);
            mActivityActionTask.start();
        }
    }

    @Override
    public final void onTabSelected(int index) {
        // カメラ撮影用の出力ファイルを用意する
        deleteFile(getResources().getString(R.string.default_camera_image_file_name));
        // Any earlier capture file is deleted first, and an empty file is created in the app files
        // directory as the camera output target.
        File destinationFile = new File(getFilesDir(), getResources().getString(R.string.default_camera_image_file_name));
        if (!destinationFile.exists()) {
            try {
                // getFilesDir has already been resolved, so mkdir on its parent is a no-op in most
                // cases. Creation errors are ignored and the camera still starts.
                destinationFile.getParentFile().mkdir();
                destinationFile.createNewFile();
            } catch (IOException e) {
                // 作成に失敗してもカメラ起動は続行する
            }
        }
        // The path and the URI are kept in fields, because onActivityResult for code 13 checks
        // both before it loads the photo.
        mPhotoFilePath = destinationFile.getAbsolutePath();
        mPhotoUri = FileProvider.getUriForFile(this,
                getPackageName() + getResources().getString(R.string.constant_name_file_provider), destinationFile);

        // カメラアプリを起動
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to the FileProvider file instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        // Without a camera app, a bottom toast is shown and nothing is started.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 13);
        } else {
            Toast toast = Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.dialog_camera_not_found), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, int index) {
        initViews();
        // The bitmap is stored at full size in the hidden view, and the preview is rounded at 300
        // without the resize step bindDiary applies.
        ivHiddenImageView.setImageBitmap(bitmap);
        ivImageView.setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, 300));
    }

    /**
     * 画面部品の取得と初期化
     */
    public final void initViews() {
        // Called at the start of most handlers. Every view field is looked up again on each call,
        // so later code sees the current layout.
        CalendarUtils.applyLanguageChange(this);

        // 画像の注意書き
        ((TextView) findViewById(R.id.DE_TextView_Image_Notes)).setText(
                "\u203B" + getResources().getStringArray(R.array.image_use_notes)[0]);
        // SDK 22 or lower takes R.color.red from resources; newer versions use
        // app.calendar.ColorResolver.getNoticeColor.
        int sdkInt = Build.VERSION.SDK_INT;
        ((TextView) findViewById(R.id.DE_TextView_Image_Notes)).setTextColor(
                sdkInt <= 22 ? getResources().getColor(R.color.red) : app.calendar.ColorResolver.getNoticeColor(this));

        fromDialogTextView = findViewById(R.id.DE_TextView_Hidden_Start_From_Dialog);
        hiddenFromActivityNameTextView = findViewById(R.id.DE_TextView_Hidden_From_Activity_Name);
        hiddenFromActivityJuliandateTextView = findViewById(R.id.DE_TextView_Hidden_From_Activity_Juliandate);
        hiddenFromActivityGridViewPositionTextView = findViewById(R.id.DE_TextView_Hidden_From_Activity_GridView_Position);
        hiddenFromActivityDisplayYYYYMMDDHHTextView = findViewById(R.id.DE_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        hiddenTargetJuliandateTextView = findViewById(R.id.DE_TextView_Hidden_Target_Juliandate);
        hiddenDialyIdTextView = findViewById(R.id.DE_TextView_Hidden_Dialy_ROWID);
        hiddenDialyJuliandateTextView = findViewById(R.id.DE_TextView_Hidden_Entry_Juliandate);
        hiddenConfirmModeTextView = findViewById(R.id.DE_TextView_Hidden_ConfirmMode);
        hiddenMessageTypeTextView = findViewById(R.id.DE_TextView_Hidden_Message_Type);

        // 画面タイトル
        commonTitle = findViewById(R.id.DE_Common_Title);
        // Run on every initViews call, before any code reads the command text.
        commonTitle.initCommandTitle(this);

        // 編集
        btnEdit = findViewById(R.id.DE_CommonButton_Edit_Button);
        // 削除
        btnDelete = findViewById(R.id.DE_CommonButton_Delete_Button);
        // コピー
        btnCopy = findViewById(R.id.DE_CommonButton_Copy_Button);
        // メール送信
        btnSendMail = findViewById(R.id.DE_CommonButton_Send_Mail_Button);

        tvMessage = findViewById(R.id.DE_TextView_Message);
        etEntryDate = findViewById(R.id.DE_EditText_Entry_Date);
        tvEntryDate = findViewById(R.id.DE_TextView_Entry_Date);
        etContents = findViewById(R.id.DE_EditText_Entry_Contents);
        btnMiddleExecution = findViewById(R.id.DE_CommonButton_Middle_Execution_Button);
        etWeather = findViewById(R.id.DE_EditText_Weather);
        etWeight = findViewById(R.id.DE_EditText_Temperature);
        tvWeightUnitButton = findViewById(R.id.DE_TextView_Temperature_Unit_Button);
        etBodyTemperature = findViewById(R.id.DE_EditText_Body_Temperature);
        tvBodyTemperatureUnitButton = findViewById(R.id.DE_TextView_Body_Temperature_Unit_Button);
        etSystolicBloodPressure = findViewById(R.id.DE_EditText_Systolic_Blood_Pressure);
        etDiastolicBloodPressure = findViewById(R.id.DE_EditText_Diastolic_Blood_Pressure);
        etMeal = findViewById(R.id.DE_EditText_Meal);
        etVisit = findViewById(R.id.DE_EditText_Visit);
        etVisitor = findViewById(R.id.DE_EditText_Visitor);
        etOtherContents = findViewById(R.id.DE_EditText_Other_Contents);
        btnImageSelect = findViewById(R.id.DE_CommonButton_Image_Select_Button);
        ivImageView = findViewById(R.id.DE_ImageView_Image);
        // 隠しView
        ivHiddenImageView = findViewById(R.id.DE_ImageView_Hidden_Image);
        btnBottomExecution = findViewById(R.id.DE_CommonButton_Bottom_Execution_Button);

        // The controller is built only once, so lifecycle calls keep acting on the same instance
        // across repeated initViews calls.
        if (adBannerController == null) {
            adBannerController = new AdBannerController(
                    (LinearLayout) findViewById(R.id.DE_LinearLayout_For_Advertisement_Phone),
                    (LinearLayout) findViewById(R.id.DE_LinearLayout_For_Advertisement_Tablet),
                    (TextView) findViewById(R.id.DE_TextView_For_Dummy_Space_Phone),
                    (TextView) findViewById(R.id.DE_TextView_For_Dummy_Space_Tablet));
        }
    }

    /**
     * Cancels the screen but still attaches a CalendarResult, so the caller gets the source-screen
     * values back with RESULT_CANCELED.
     */
    public final void finishWithResult() {
        initViews();
        // The hidden from-activity day is passed as both the first and third arguments, with -1 as
        // the last.
        CalendarResult result = new CalendarResult(
                AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                fromDialogTextView.getText().toString(),
                -1);

        Intent intent = new Intent();
        intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 日記の登録・更新・削除完了
     *
     * @param diaryEntry 処理した日記データ
     */
    public final void onDiaryTaskFinished(DiaryEntry diaryEntry) {
        // Closes the progress dialog opened in saveDiary before the screen finishes.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        initViews();
        // Widgets are refreshed before the result is set and the activity finishes.
        DailyWidgetProvider.updateAllWidgets(this);
        // The result is built from the entry handed back, not from the views. getApplicationType
        // fills the first and third arguments, mirroring finishWithResult.
        CalendarResult result = new CalendarResult(
                diaryEntry.getApplicationType(),
                diaryEntry.getGroupId(),
                diaryEntry.getApplicationType(),
                diaryEntry.getSubject(),
                false);

        Intent intent = new Intent();
        intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
        // RESULT_OK with the same extra key as the cancel path, so the caller reads both results
        // the same way.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Null until the first initViews call has run.
     */
    public final AdBannerController getAdBannerController() {
        return adBannerController;
    }

    /**
     * Reopens the image select dialog with the same targets and arguments as the image button.
     */
    @Override
    public final void refresh() {
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setIndexTarget(this);
        calendarDialogs.setTabTarget(this);
        calendarDialogs.setOptionTarget(this);
        calendarDialogs.showImageSelectDialog(this, "Dialy", 11, 0, 0, 1, DateUtil.getScreenSize(2));
    }

    /**
     * A cancelled selection leaves the current picture and the screen as they are.
     */
    @Override
    public final void onImageSelectCanceled(int index) {
    }

    /**
     * The shown index does not change on this screen.
     */
    @Override
    public final void updateIndex(int index) {
    }

    @Override
    public final void onImagesLoaded(int index, ArrayList images) {
        // Dismisses the progress dialog that onIndex opened for task 19.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Code 12 and the screen size from DateUtil.getScreenSize(2) configure the picker. This
        // activity is both its bitmap listener and its general listener.
        ImagePickerDialog imagePickerDialog = new ImagePickerDialog(
                this, "Dialy", 12, DateUtil.getScreenSize(2), images);
        imagePickerDialog.setBitmapListener(this);
        imagePickerDialog.setListener(this);
        imagePickerDialog.show();
    }

    @Override
    public final void onOption(int index) {
        initViews();
        // Clears the hidden bitmap that mail reads and saveDiary hands to loadFromViews, and
        // shows the bordered placeholder.
        ivHiddenImageView.setImageBitmap(null);
        // The preview gets the same bordered placeholder at size 300 that bindDiary uses for an
        // entry without a picture.
        ivImageView.setImageBitmap(CalendarUtils.drawBorderedBitmap(300, Boolean.FALSE, null));
    }

    @Override
    public final void onProgress(int index) {
        // Reopens the image select dialog with the standard arguments.
        CalendarDialogs calendarDialogs = new CalendarDialogs();
        calendarDialogs.setIndexTarget(this);
        calendarDialogs.setTabTarget(this);
        calendarDialogs.setOptionTarget(this);
        calendarDialogs.showImageSelectDialog(this, "Dialy", 11, 0, 0, 1, DateUtil.getScreenSize(2));
    }

    @Override
    public final void onBitmapResult(Bitmap bitmap, int index) {
        // Closes the progress dialog opened before the image request started.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        initViews();
        // Same display rule as onBitmapReady: full bitmap hidden, rounded preview at 300.
        ivHiddenImageView.setImageBitmap(bitmap);
        ivImageView.setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, 300));
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // A successful return starts a background image request. Any other result, for any request
        // code, reopens the image select dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                // 画像選択
                if (returnIntent == null) {
                    // A picker result without an Intent is ignored, and no request starts.
                    return;
                }
                Uri selectedImage = returnIntent.getData();
                mProgressDialog = null;
                mProgressDialog = new ProgressDialogHelper(this);
                mProgressDialog.show();

                // Task 18 loads the image behind the chosen document URI.
                mActivityActionTask = new ImageSelectionRequest("Dialy", 18);
                mActivityActionTask.setImageUri(selectedImage);
            } else {
                // カメラ撮影
                if (requestCode != 13 || mPhotoFilePath == null || mPhotoUri == null) {
                    // Only a camera return with both saved fields set goes on. Other request codes
                    // end here, before the shared start below.
                    return;
                }
                mProgressDialog = null;
                mProgressDialog = new ProgressDialogHelper(this);
                mProgressDialog.show();

                // Task 13 reads the capture file through the same FileProvider URI the camera
                // wrote to.
                mActivityActionTask = new ImageSelectionRequest("Dialy", 13);
                mActivityActionTask.setImageUri(mPhotoUri);
            }

            // Both paths share this listener, and the loaded bitmap comes back as a bitmap result
            // that fills the two image views.
            mActivityActionTask.setBitmapListener(this);
            mActivityActionTask.start();

        } else {
            CalendarDialogs calendarDialogs = new CalendarDialogs();
            calendarDialogs.setIndexTarget(this);
            calendarDialogs.setTabTarget(this);
            calendarDialogs.setOptionTarget(this);
            calendarDialogs.showImageSelectDialog(this, "Dialy", 11, 0, 0, 1, DateUtil.getScreenSize(2));
        }
    }

    @Override
    public final void onDestroy() {
        // The controller exists only if initViews has run, so the null check covers a screen
        // destroyed before its first resume.
        if (adBannerController != null) {
            adBannerController.handleLifecycle(this, 3);
        }
        super.onDestroy();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DiaryEntry returned here is not bound yet, because view references are only looked
        // up in initViews; onResume binds it. savedInstanceState is the Bundle that
        // onSaveInstanceState filled, and it is handed over to CalendarUtil.initScreen here.
        mPendingDiary = (DiaryEntry) CalendarUtil.initScreen(savedInstanceState, this, this, "Dialy", R.layout.activity_diary);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The progress dialog may be null when no task was started, and it is passed to
        // releaseScreen as it is.
        CalendarUtil.releaseScreen(this, mProgressDialog, adBannerController);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each grant result equals PackageManager.PERMISSION_GRANTED, which is 0. Code 12 resumes
        // device image selection and code 13 resumes the camera.
        if (DateUtil.isAllZero(grantResults)) {
            // 許可された
            if (requestCode == 12) {
                onIndex(11);
            } else if (requestCode == 13) {
                onTabSelected(11);
            }
        } else {
            initViews();
            // On Android R and later, a denied device image permission gets a MessageDialog with
            // CM_INFO_0221 instead of the toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requestCode == 12) {
                new MessageDialog(this, R.string.CM_INFO_0221,
                        new ArrayList(Collections.singletonList(R.string.CM_INFO_0221)),
                        new ArrayList(Collections.singletonList(getResources().getString(R.string.select_from_device_image))),
                        this);
            } else {
                String message;
                String operation;
                if (requestCode == 12) {
                    message = getResources().getString(R.string.CM_INFO_0200);
                    operation = getResources().getString(R.string.select_from_device_image);
                } else {
                    message = getResources().getString(R.string.CM_INFO_0210);
                    operation = getResources().getString(R.string.select_take_picture);
                }

                // "%1" contains no regex metacharacters, so replaceAll swaps each literal "%1" in
                // the message for the operation label.
                Toast toast = Toast.makeText(this, message.replaceAll("%1", operation), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // After the denial toast, the image select dialog is reopened so the user can pick
                // another source.
                CalendarDialogs calendarDialogs = new CalendarDialogs();
                calendarDialogs.setIndexTarget(this);
                calendarDialogs.setTabTarget(this);
                calendarDialogs.setOptionTarget(this);
                calendarDialogs.showImageSelectDialog(this, "Dialy", 11, 0, 0, 1, DateUtil.getScreenSize(2));
            }
        }
    }

    @Override
    public final void onResume() {
        // Views must be looked up before the pending entry is bound, because bindDiary writes
        // straight into the view fields.
        super.onResume();
        initViews();
        // The entry from onCreate is bound once. It is then set to null, so later resumes keep
        // what the user has entered.
        if (mPendingDiary != null) {
            bindDiary(mPendingDiary, false);
            mPendingDiary = null;
        }
        // Listeners are registered on every resume, so they point at the views just looked up by
        // initViews.
        btnEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnSendMail.setOnClickListener(this);
        etEntryDate.setOnClickListener(this);
        etContents.setOnClickListener(this);
        etWeather.setOnClickListener(this);
        btnMiddleExecution.setOnClickListener(this);
        tvWeightUnitButton.setOnClickListener(this);
        tvBodyTemperatureUnitButton.setOnClickListener(this);
        etMeal.setOnClickListener(this);
        etVisit.setOnClickListener(this);
        etVisitor.setOnClickListener(this);
        etOtherContents.setOnClickListener(this);
        btnImageSelect.setOnClickListener(this);
        btnBottomExecution.setOnClickListener(this);

        // Relies on initViews above having created the controller.
        adBannerController.handleLifecycle(this, 1);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        // Views are looked up first, so the snapshot reads the current layout.
        super.onSaveInstanceState(outState);
        initViews();
        // The snapshot carries the current mode from commonTitle, and loadFromViews adds field
        // values, message state, confirmation flag and the hidden bitmap.
        DiaryEntry diaryEntry = new DiaryEntry(
                hiddenFromActivityNameTextView.getText().toString(),
                AppHelper.parseTextInt(hiddenFromActivityJuliandateTextView),
                AppHelper.parseTextInt(hiddenFromActivityGridViewPositionTextView),
                hiddenFromActivityDisplayYYYYMMDDHHTextView.getText().toString(),
                AppHelper.parseTextInt(hiddenDialyIdTextView),
                commonTitle.getCommandText(),
                AppHelper.parseTextInt(hiddenTargetJuliandateTextView),
                fromDialogTextView.getText().toString()
        );
        diaryEntry.loadFromViews(
                hiddenConfirmModeTextView,
                hiddenMessageTypeTextView,
                commonTitle.getCommandView(),
                fromDialogTextView,
                tvMessage,
                hiddenDialyJuliandateTextView,
                etContents,
                etWeather,
                etWeight,
                tvWeightUnitButton,
                etBodyTemperature,
                tvBodyTemperatureUnitButton,
                etSystolicBloodPressure,
                etDiastolicBloodPressure,
                etMeal,
                etVisit,
                etVisitor,
                etOtherContents,
                ivHiddenImageView);
        // Stored under the R.string.interface_dialy key. onCreate passes this Bundle to
        // CalendarUtil.initScreen, and the entry it returns is bound in onResume.
        outState.putParcelable(getResources().getString(R.string.interface_dialy), diaryEntry);
    }
}
