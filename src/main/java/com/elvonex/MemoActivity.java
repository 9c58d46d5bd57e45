/*
 * Runs the memo form of a calendar app: one screen views, adds, edits, copies or deletes a memo,
 * and its static helpers write memo rows to the calendar table through CalendarDao. The mode is
 * the command text in titleBar (add, edit, delete or view), and hidden TextViews hold the routing
 * values handed back on finish along with the raw date, time and flag values behind the shown
 * text. Pressing an execution button runs validateInputs. When the confirmation-mode preference is
 * "Confirmable", showConfirmation then locks the form, and a second press calls saveMemo, which
 * hands the entry to a background ImageSelectionRequest with an action code. Picker dialogs,
 * system pickers and permission prompts report back through listener callbacks that write into the
 * form, most of them after bindViews has looked the views up again.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.BitmapListener;
import app.calendar.BitmapReadyListener;
import app.calendar.ColorResolver;
import app.calendar.CompletionListener;
import app.calendar.DateSetListener;
import app.calendar.ImageSelectListener;
import app.calendar.IndexChangeListener;
import app.calendar.MemoListener;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.ResultListener;
import app.calendar.ScrollToTopRunnable;
import app.calendar.SelectionListener;
import app.calendar.TabListener;
import app.calendar.TimeChangeListener;

import com.elvonex.ClauseJoiner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * One activity object is the target of every dialog and background request it starts, since it
 * passes itself as the listener. Numeric callback and request codes tell apart which field or
 * image source a result belongs to: 1, 3 to 14 and 16 for dialogs, 17, 18 and 23 for permissions
 * and system pickers, and 18, 24 and 25 for background image loads.
 */
public class MemoActivity extends Activity implements View.OnClickListener, DateSetListener, SelectionListener,
    ResultListener, OptionListener, BitmapReadyListener, TabListener, TimeChangeListener, MemoListener,
    BitmapListener, CompletionListener, ImageSelectListener, Refreshable, ProgressListener, IndexChangeListener {

  public static final int FLAG_NONE = 0;
  /**
   * Absolute path of the camera output file that onTabSelected creates. onActivityResult loads a
   * camera result only while both this path and imageUri are set.
   */
  private String imagePath;
  /**
   * FileProvider content URI of the camera file. The camera receives it as its output target, and
   * the request-18 ImageSelectionRequest later reads the picture from it.
   */
  private Uri imageUri;
  /**
   * Entry returned by CalendarUtil.initScreen in onCreate. onResume fills the form from it once
   * and then clears it, so later resumes keep what the user typed.
   */
  private CalendarEntry2 pendingMemo;
  /**
   * Progress dialog shared by the save request and the image loads. Every start replaces it, and
   * finishWithMemo, onBitmapResult and onImagesLoaded dismiss whichever one is current. onPause
   * passes it to releaseScreen.
   */
  private ProgressDialogHelper loadingDialog;
  /**
   * Created once by bindViews. onResume sends it lifecycle code 1, onDestroy sends code 3, and
   * onPause passes it to releaseScreen.
   */
  private AdBannerController adHolder;
  /**
   * The background request started last. A new one replaces it for every save, image-list load or
   * image decode.
   */
  private ImageSelectionRequest memoTask;

  /**
   * Merges the form entry into the memo already stored at the same entry date and hour, then
   * rewrites that stored row. Text fields are appended to the stored text. The reminder day and
   * reminder time keep whichever value is set or later. A new image replaces the stored one only
   * when the form has an image. The method is static and takes its resources from
   * Globals.getContext(), so it needs no Activity.
   */
  public static void insertMemoEntry(CalendarEntry2 calendarEntry2) {

    Context context = Globals.getContext();
    String calendarName = context.getResources().getString(R.string.daily_memo);
    int hour_note_time;
    int hour_note_flag;
    int calendarType;
    // A non-empty repeat kind is the entry hour as four digits, for example "0900". parseInt turns
    // that into 900, and the row is named timely_memo with type 3001 and flag 1. An empty repeat
    // kind means a daily memo with type 2001, flag 0 and time 0. Text that is not all digits makes
    // parseInt throw NumberFormatException.
    if (calendarEntry2.getRepeatKind().length() > 0) {
      hour_note_time = Integer.parseInt(calendarEntry2.getRepeatKind());
      calendarName = context.getResources().getString(R.string.timely_memo);
      calendarType = 3001;
      hour_note_flag = 1;
    } else {
      calendarType = 2001;
      hour_note_flag = 0;
      hour_note_time = 0;
    }

    // Memo already stored at the same date and time; its values are merged with the new ones
    CalendarEntry2 insertedMemo = new CalendarEntry2(calendarEntry2.getCode(), calendarEntry2.getCalendarLevel(),
        calendarEntry2.getCalendarType(), calendarEntry2.getName(),
        CalendarEntry2.queryTimelyIds(calendarEntry2.getDurationMinutes(),
            calendarEntry2.getRepeatKind(), calendarEntry2.getRepeatKind())[0],
        context.getResources().getString(R.string.view),
        calendarEntry2.getDurationMinutes(), calendarEntry2.getRepeatKind(),
        calendarEntry2.getEndText());
    // These are the stored row's values. Each one is combined below with the matching value of
    // calendarEntry2.
    String savedTitle = insertedMemo.getCalendarCode();
    String savedContents = insertedMemo.getMemo();
    int howLongJulian = insertedMemo.getEndJulian();
    String savedHowLongTime = insertedMemo.getMinTime();
    String where = insertedMemo.getTitle();
    String who = insertedMemo.getSubject();
    String toWhom = insertedMemo.getWho();
    String withWhom = insertedMemo.getWith();
    String what = insertedMemo.getWhere();
    String howMuch = insertedMemo.getContents();
    String why = insertedMemo.getReminder();
    String how = insertedMemo.getExtra();
    Bitmap bitmap1 = insertedMemo.getImage();

    String title;
    // If the stored title is empty, the new title is used unchanged. Otherwise the stored title
    // goes to startClause with the ", " separator and the new title is appended after it. The same
    // pattern repeats below for the contents and for each of the eight detail slots.
    if (savedTitle.length() > 0) {
      title = ClauseJoiner.startClause(savedTitle, ", ").append(calendarEntry2.getTitleValue()).toString();
    } else {
      title = calendarEntry2.getTitleValue();
    }
    String contents;
    if (savedContents.length() > 0) {
      contents = ClauseJoiner.startClause(savedContents, ", ").append(calendarEntry2.getContentsValue()).toString();
    } else {
      contents = calendarEntry2.getContentsValue();
    }

    // The stored reminder day decides the branch. A stored value of 0 or more keeps action 1, and
    // that day is replaced only when the new reminder day is positive and the new entry date
    // (getDurationMinutes) is after the stored day. Example: stored 100, new entry 105, new
    // reminder 110; since 105 > 100, the result is 110. With no stored reminder, a positive new
    // reminder sets action 1. Otherwise action is 0 and the entry date fills the reminder column.
    int reminder_days = calendarEntry2.getReminderDays();
    int action;
    if (howLongJulian >= 0) {
      if (reminder_days > 0 && calendarEntry2.getDurationMinutes() > howLongJulian) {
        howLongJulian = calendarEntry2.getReminderDays();
      }
      action = 1;
    } else {
      if (reminder_days > 0) {
        action = 1;
        howLongJulian = calendarEntry2.getReminderDays();
      } else {
        action = 0;
        howLongJulian = calendarEntry2.getDurationMinutes();
      }
    }
    // Reminder times are HHMM digits. When both the stored and the new time exist, the larger
    // integer wins: "0930" and "1415" give 930 and 1415, so 1415. When only one exists, that one
    // is used. Both of these cases set done to 1. When neither exists, done is 0 and the entry
    // hour (hour_note_time) fills the column.
    int done;
    int howLongTime;
    if (savedHowLongTime.length() > 0) {
      done = 1;
      if (calendarEntry2.getWhatValue().length() > 0) {
        howLongTime = Math.max(Integer.parseInt(calendarEntry2.getWhatValue()), Integer.parseInt(savedHowLongTime));
      } else {
        howLongTime = Integer.parseInt(savedHowLongTime);
      }
    } else if (calendarEntry2.getWhatValue().length() > 0) {
      done = 1;
      howLongTime = Integer.parseInt(calendarEntry2.getWhatValue());
    } else {
      done = 0;
      howLongTime = hour_note_time;
    }

    // The eight detail slots are merged position by position, each one joined to the new value at
    // the same list position that insertMemoRecord writes. That is why the getter names on the two
    // sides of each pair differ. Example: the third stored slot, held in toWhom, is joined with
    // getWithValue.
    if (where.length() > 0) {
      where = ClauseJoiner.startClause(where, ", ").append(calendarEntry2.getWhereValue()).toString();
    } else {
      where = calendarEntry2.getWhereValue();
    }
    if (who.length() > 0) {
      who = ClauseJoiner.startClause(who, ", ").append(calendarEntry2.getWhoValue()).toString();
    } else {
      who = calendarEntry2.getWhoValue();
    }
    if (toWhom.length() > 0) {
      toWhom = ClauseJoiner.startClause(toWhom, ", ").append(calendarEntry2.getWithValue()).toString();
    } else {
      toWhom = calendarEntry2.getWithValue();
    }
    if (withWhom.length() > 0) {
      withWhom = ClauseJoiner.startClause(withWhom, ", ").append(calendarEntry2.getToWhomValue()).toString();
    } else {
      withWhom = calendarEntry2.getToWhomValue();
    }
    if (what.length() > 0) {
      what = ClauseJoiner.startClause(what, ", ").append(calendarEntry2.getHowMuchValue()).toString();
    } else {
      what = calendarEntry2.getHowMuchValue();
    }
    if (howMuch.length() > 0) {
      howMuch = ClauseJoiner.startClause(howMuch, ", ").append(calendarEntry2.getWhyValue()).toString();
    } else {
      howMuch = calendarEntry2.getWhyValue();
    }
    if (why.length() > 0) {
      why = ClauseJoiner.startClause(why, ", ").append(calendarEntry2.getHowValue()).toString();
    } else {
      why = calendarEntry2.getHowValue();
    }
    if (how.length() > 0) {
      how = ClauseJoiner.startClause(how, ", ").append(calendarEntry2.getNoteValue()).toString();
    } else {
      how = calendarEntry2.getNoteValue();
    }

    // List order is the storage order of the details column, and joinQuotedStrings packs the eight
    // strings into one text value. insertMemoRecord and insertMemoWithRowId build their lists in
    // this same order, and fillFields spreads the getters over the edit fields to match.
    ArrayList<String> items = new ArrayList<>();
    items.add(where);
    items.add(who);
    items.add(toWhom);
    items.add(withWhom);
    items.add(what);
    items.add(howMuch);
    items.add(why);
    items.add(how);
    String details = DateUtil.joinQuotedStrings(items);

    // The new image takes priority. The stored bitmap is re-encoded only when the form has none,
    // and null is written when neither exists. PNG is lossless, so the quality value of 100 does
    // not change the bytes.
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Bitmap bitmap0 = calendarEntry2.getImage();
    byte[] image;
    if (bitmap0 != null) {
      bitmap0.compress(Bitmap.CompressFormat.PNG, 100, stream);
      image = stream.toByteArray();
    } else {
      if (bitmap1 != null) {
        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
        image = stream.toByteArray();
      } else {
        image = null;
      }
    }
    // The row id comes from the stored memo loaded above, not from calendarEntry2, so the merged
    // values overwrite the existing row. The DAO is closed right after the single update.
    CalendarDao calendarDao = AppHelper.openDao(1);
    calendarDao.updateCalendar(insertedMemo.getCalendarId(), 2, 0,
        context.getResources().getString(R.string.memo_group),
        calendarName, calendarEntry2.getDurationMinutes(), howLongJulian, calendarType, action, done,
        0, 0, 0, 0, 0.0, title, hour_note_flag, hour_note_time, howLongTime, 0, 0,
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        contents, details, 0, 0, 0, 0, 0, 0, 0, 0, "", image);
    calendarDao.close();
  }

  /**
   * Overwrites row calendarEntry2.getCalendarId() with the form values as they are, without
   * merging. A reminder day of 0 or more gives action 1, and done is 1 only when a reminder time
   * is also set. A negative reminder day means no reminder: action and done are 0 and the entry
   * date fills the reminder-day column. Example: reminder -1, entry date 200 and repeat kind
   * "0800" give howLongJulian 200, howLongTime 800 and action 0.
   */
  public static void insertMemoRecord(CalendarEntry2 calendarEntry2) {

    Context context = Globals.getContext();
    String calendarName = context.getResources().getString(R.string.daily_memo);
    int hour_note_time;
    int calendarType;
    int hour_note_flag;
    // Same daily or timely classification as in insertMemoEntry, including the
    // NumberFormatException on a repeat kind that is not all digits.
    if (calendarEntry2.getRepeatKind().length() > 0) {
      hour_note_time = Integer.parseInt(calendarEntry2.getRepeatKind());
      calendarName = context.getResources().getString(R.string.timely_memo);
      calendarType = 3001;
      hour_note_flag = 1;
    } else {
      calendarType = 2001;
      hour_note_flag = 0;
      hour_note_time = 0;
    }

    int howLongJulian;
    int howLongTime;
    int action;
    int done;
    if (calendarEntry2.getReminderDays() >= 0) {
      howLongJulian = calendarEntry2.getReminderDays();
      // A reminder time can only be set together with a reminder day here. When the day is
      // negative, the time branch is skipped and the entry hour is written as the reminder time
      // instead.
      if (calendarEntry2.getWhatValue().length() > 0) {
        howLongTime = Integer.parseInt(calendarEntry2.getWhatValue());
        action = 1;
        done = 1;
      } else {
        action = 1;
        howLongTime = hour_note_time;
        done = 0;
      }
    } else {
      howLongJulian = calendarEntry2.getDurationMinutes();
      action = 0;
      howLongTime = hour_note_time;
      done = 0;
    }

    ArrayList<String> items = new ArrayList<>();
    items.add(calendarEntry2.getWhereValue());
    items.add(calendarEntry2.getWhoValue());
    items.add(calendarEntry2.getWithValue());
    items.add(calendarEntry2.getToWhomValue());
    items.add(calendarEntry2.getHowMuchValue());
    items.add(calendarEntry2.getWhyValue());
    items.add(calendarEntry2.getHowValue());
    items.add(calendarEntry2.getNoteValue());
    String details = DateUtil.joinQuotedStrings(items);

    // Only the form's image is written. With no image, null is stored, which replaces any image
    // the row held before.
    byte[] image;
    Bitmap bitmap0 = calendarEntry2.getImage();
    if (bitmap0 != null) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap0.compress(Bitmap.CompressFormat.PNG, 100, stream);
      image = stream.toByteArray();
    } else {
      image = null;
    }
    CalendarDao calendarDao = AppHelper.openDao(1);
    calendarDao.updateCalendar(calendarEntry2.getCalendarId(), 2, 0,
        context.getResources().getString(R.string.memo_group),
        calendarName, calendarEntry2.getDurationMinutes(), howLongJulian, calendarType, action, done,
        0, 0, 0, 0, 0.0, calendarEntry2.getTitleValue(), hour_note_flag, hour_note_time, howLongTime, 0, 0,
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        calendarEntry2.getContentsValue(), details, 0, 0, 0, 0, 0, 0, 0, 0, "", image);
    calendarDao.close();
  }

  /**
   * Checks the form before the confirmation step or a save and returns the number of errors; 0
   * lets onClick go on. Along the way it fills in defaults: an empty entry date becomes the target
   * date, the time labels are refreshed from the spinner, and a reminder time without a reminder
   * day borrows the entry date. All errors appear together in messageView as blinking red text,
   * one per line, followed by one hint line.
   */
  private int validateInputs() {

    // The previous outcome is cleared first, so an error from an earlier press does not stay on
    // screen once the input is fixed.
    hiddenMessageType.setText("");
    messageView.setText("");
    messageView.setVisibility(View.GONE);
    // With no entry date chosen, the date the screen was opened for (hiddenTargetJulian) becomes
    // the entry date, both as the hidden key and as the shown text.
    if (AppHelper.getTextLength(hiddenEntryJulian) == 0) {
      hiddenEntryJulian.setText(DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenTargetJulian)));
      enterDate.setText(CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenTargetJulian), 3, Boolean.TRUE, Boolean.TRUE));
    }
    // Spinner position 0 means no hour. Position p from 1 to 24 means hour p-1 in HHMM form, so
    // position 10 gives "0900". Any other position leaves enhour empty.
    String enhour = "";
    if (entrytime_spinner.getSelectedItemPosition() == 0) {
      enhour = "";
    } else if (entrytime_spinner.getSelectedItemPosition() == 1) {
      enhour = "0000";
    } else if (entrytime_spinner.getSelectedItemPosition() == 2) {
      enhour = "0100";
    } else if (entrytime_spinner.getSelectedItemPosition() == 3) {
      enhour = "0200";
    } else if (entrytime_spinner.getSelectedItemPosition() == 4) {
      enhour = "0300";
    } else if (entrytime_spinner.getSelectedItemPosition() == 5) {
      enhour = "0400";
    } else if (entrytime_spinner.getSelectedItemPosition() == 6) {
      enhour = "0500";
    } else if (entrytime_spinner.getSelectedItemPosition() == 7) {
      enhour = "0600";
    } else if (entrytime_spinner.getSelectedItemPosition() == 8) {
      enhour = "0700";
    } else if (entrytime_spinner.getSelectedItemPosition() == 9) {
      enhour = "0800";
    } else if (entrytime_spinner.getSelectedItemPosition() == 10) {
      enhour = "0900";
    } else if (entrytime_spinner.getSelectedItemPosition() == 11) {
      enhour = "1000";
    } else if (entrytime_spinner.getSelectedItemPosition() == 12) {
      enhour = "1100";
    } else if (entrytime_spinner.getSelectedItemPosition() == 13) {
      enhour = "1200";
    } else if (entrytime_spinner.getSelectedItemPosition() == 14) {
      enhour = "1300";
    } else if (entrytime_spinner.getSelectedItemPosition() == 15) {
      enhour = "1400";
    } else if (entrytime_spinner.getSelectedItemPosition() == 16) {
      enhour = "1500";
    } else if (entrytime_spinner.getSelectedItemPosition() == 17) {
      enhour = "1600";
    } else if (entrytime_spinner.getSelectedItemPosition() == 18) {
      enhour = "1700";
    } else if (entrytime_spinner.getSelectedItemPosition() == 19) {
      enhour = "1800";
    } else if (entrytime_spinner.getSelectedItemPosition() == 20) {
      enhour = "1900";
    } else if (entrytime_spinner.getSelectedItemPosition() == 21) {
      enhour = "2000";
    } else if (entrytime_spinner.getSelectedItemPosition() == 22) {
      enhour = "2100";
    } else if (entrytime_spinner.getSelectedItemPosition() == 23) {
      enhour = "2200";
    } else if (entrytime_spinner.getSelectedItemPosition() == 24) {
      enhour = "2300";
    }
    // The hour_plus_none_itemname array is indexed by spinner position, so its entries have to
    // line up one for one with the spinner items.
    enterTime.setText(getResources().getStringArray(R.array.hour_plus_none_itemname)[entrytime_spinner.getSelectedItemPosition()]);
    enTime.setText(getResources().getStringArray(R.array.hour_plus_none_itemname)[entrytime_spinner.getSelectedItemPosition()]);

    int cnt;
    String error_mesg;
    // Contents are required. An empty contents field is the first error, MEM_ERROR_0010, and
    // starts the count at 1.
    if (AppHelper.getEditTextLength(enterContents) == 0) {
      hiddenMessageType.setText("Error");
      error_mesg = "" + getResources().getString(R.string.MEM_ERROR_0010);
      cnt = 1;
    } else {
      cnt = 0;
      error_mesg = "";
    }
    // When a reminder time is set but the reminder day is unset (-1 is what applyDate and
    // fillFields write for "none"), the reminder day is copied from the entry date. The time then
    // has a day to belong to.
    if (AppHelper.getTextLength(hiddenEntryJulian) > 0) {
      if ((AppHelper.getTextLength(hiddenHowLongJulian) == 0) ||
          (AppHelper.parseTextInt(hiddenHowLongJulian) < 0)) {
        if (AppHelper.getTextLength(hiddenHowLongTime) > 0) {
          hiddenHowLongJulian.setText(hiddenEntryJulian.getText().toString());
          enterHowLong.setText(enterDate.getText().toString());
        }
      }
    }
    // Second check: the entry date may not come after a set reminder day, while a reminder of -1
    // (none) is skipped. Example: entry 105 and reminder 100 add MEM_ERROR_0020.
    if (AppHelper.getTextLength(hiddenHowLongJulian) > 0) {
      if (AppHelper.parseTextInt(hiddenEntryJulian) > AppHelper.parseTextInt(hiddenHowLongJulian)) {
        if (AppHelper.parseTextInt(hiddenHowLongJulian) >= 0) {
          cnt++;
          hiddenMessageType.setText("Error");
          // A line separator goes in front of every message after the first, so the messages stack
          // one per line.
          if (cnt > 1) {
            error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString();
          }
          error_mesg = ClauseJoiner.beginClause(error_mesg).append(getResources().getString(R.string.MEM_ERROR_0020)).toString();
        }
      }
    }

    // The third check runs only when nothing has failed so far. With both an entry hour and a
    // reminder time, an entry hour later than the reminder time is an error unless the reminder
    // day is after the entry day. Example: entry "1500" and reminder 0900, both on day 100: 1500 >
    // 900 and 100 >= 100, so MEM_ERROR_0030 is added.
    if (cnt < 1) {
      if (enhour.length() > 0) {
        if (AppHelper.getTextLength(hiddenHowLongTime) > 0) {
          if (Integer.parseInt(enhour) > AppHelper.parseTextInt(hiddenHowLongTime)) {
            if (AppHelper.parseTextInt(hiddenEntryJulian) >= AppHelper.parseTextInt(hiddenHowLongJulian)) {
              cnt++;
              hiddenMessageType.setText("Error");
              if (cnt > 1) {
                error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString();
              }
              error_mesg = ClauseJoiner.beginClause(error_mesg).append(getResources().getString(R.string.MEM_ERROR_0030)).toString();
            }
          }
        }
      }
    }
    // A blink left running by an earlier call is stopped before a new one can start, so animations
    // do not stack up on the message view.
    messageView.setText("");
    Animation animation = messageView.getAnimation();
    if (animation != null) {
      animation.cancel();
      messageView.clearAnimation();
    }
    // The hint line depends on two things. Under "Confirmable" it is CM_INFO_0130 for delete and
    // CM_INFO_0100 otherwise; under the other preference it is CM_INFO_0140 for delete and
    // CM_INFO_0120 otherwise. fillFields and showStatusMessage choose their hints from the same
    // strings.
    if (cnt > 0) {
      if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
        if (!AppHelper.isMemoStringEqual(this, R.string.delete, titleBar.getCommandText())) {
          error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString() +
              getResources().getString(R.string.CM_INFO_0100);
        } else {
          error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString() +
              getResources().getString(R.string.CM_INFO_0130);
        }
      } else {
        if (!AppHelper.isMemoStringEqual(this, R.string.delete, titleBar.getCommandText())) {
          error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString() +
              getResources().getString(R.string.CM_INFO_0120);
        } else {
          error_mesg = ClauseJoiner.beginClause(error_mesg).append(CalendarUtils.getLineSeparator()).toString() +
              getResources().getString(R.string.CM_INFO_0140);
        }
      }
      messageView.setText(error_mesg);
      messageView.setVisibility(View.VISIBLE);
      // Red, alpha from 0.0 to 1.0, a 50 ms duration, a 20 ms start offset, and REVERSE with
      // INFINITE repeats are passed to AppHelper. The blink therefore continues until the next
      // call cancels it. fillFields uses the same values.
      int color = Color.RED;
      float small = 0.0f;
      float large = 1.0f;
      AlphaAnimation animation1 = AppHelper.setColorAndFade(messageView, color, small, large);
      animation1.setDuration(50);
      int startOffset = 20;
      int repeatMode = Animation.REVERSE;
      int repeatCount = Animation.INFINITE;
      AppHelper.setStartAndRepeat(animation1, startOffset, repeatMode, repeatCount);
      messageView.startAnimation(animation1);
    }
    return cnt;
  }

  /**
   * Removes the memo row by id with its own DAO, which is closed before ensureLevelCalendar runs.
   * Being static, it works from the entry alone, without the screen.
   */
  public static void deleteMemo(CalendarEntry2 calendarEntry2) {

    CalendarDao calendarDao = AppHelper.openDao(1);
    calendarDao.deleteById(calendarEntry2.getCalendarId());
    calendarDao.close();
    CalendarEntry2.ensureLevelCalendar();
  }

  /**
   * Passes the form to a background ImageSelectionRequest instead of writing here. The action code
   * follows the command: add sends 19, or 21 when hiddenAddingFlag is "Adding Update" (a row
   * already exists at that date and hour); edit sends 20, delete 22, and anything else 0.
   * finishWithMemo dismisses the progress dialog shown here.
   */
  private void saveMemo() {

    bindViews();
    int actionCode;
    if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText())) {
      if (AppHelper.isTextEqual(hiddenAddingFlag, "Adding Update")) {
        actionCode = 21;
      } else {
        actionCode = 19;
      }
    } else if (AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
      actionCode = 20;
    } else if (AppHelper.isMemoStringEqual(this, R.string.delete, titleBar.getCommandText())) {
      actionCode = 22;
    } else {
      actionCode = 0;
    }
    // The nine constructor values are the routing fields that finishWithResult also hands back.
    // loadFromViews then copies every input, the flag fields, the message and the full-size hidden
    // image into the entry.
    CalendarEntry2 calendarEntry2 = new CalendarEntry2(hiddenActivityName.getText().toString(),
        AppHelper.parseTextInt(hiddenJulianDate), AppHelper.parseTextInt(hiddenGridPosition),
        hiddenDisplayDate.getText().toString(), AppHelper.parseTextInt(hiddenMemoRowId),
        titleBar.getCommandText(), AppHelper.parseTextInt(hiddenTargetJulian),
        hiddenTargetTime.getText().toString(), hiddenStartDialog.getText().toString());
    calendarEntry2.loadFromViews(hiddenAddingFlag, hiddenConfirmMode, hiddenMessageType,
        titleBar.getCommandView(), hiddenStartDialog, messageView,
        hiddenEntryJulian, entrytime_spinner, enterTitle, enterContents,
        hiddenHowLongJulian, hiddenHowLongTime, whereEdit, whoEdit, toWhomEdit,
        withWhomEdit, whatEdit, howMuchEdit, whyEdit, howToEdit, hiddenImageView);
    // Each request gets a fresh progress dialog, and memoTask always holds the request started
    // last, with this activity as its memo listener.
    loadingDialog = null;
    loadingDialog = new ProgressDialogHelper(this);
    loadingDialog.show();
    memoTask = new ImageSelectionRequest("MemoPad", actionCode);
    memoTask.setMemoEntry(calendarEntry2);
    memoTask.setMemoListener(this);
    memoTask.start();
  }

  /**
   * Applies the view, add, edit or delete layout. Every field first returns to the editable
   * baseline, then the branch for the current command hides buttons and locks fields; an unknown
   * command keeps the baseline. Fields are focusable but not focusable in touch mode, so a tap
   * does not start typing; it reaches onClick, which opens the matching input dialog.
   */
  private void setFieldStates() {

    editButton.setVisibility(View.VISIBLE);
    deleteButton.setVisibility(View.VISIBLE);
    copyButton.setVisibility(View.VISIBLE);
    sendMailButton.setVisibility(View.VISIBLE);
    enterDate.setSoundEffectsEnabled(true);
    enterDate.setFocusable(true);
    enterDate.setFocusableInTouchMode(false);
    entrytime_spinner.setVisibility(View.VISIBLE);
    enterTime.setVisibility(View.GONE);
    enTime.setVisibility(View.GONE);
    enterTitle.setSoundEffectsEnabled(true);
    enterTitle.setFocusable(true);
    enterTitle.setFocusableInTouchMode(false);
    enterTitle.setHint(getResources().getString(R.string.hnt_input_title));
    enterContents.setSoundEffectsEnabled(true);
    enterContents.setFocusable(true);
    enterContents.setFocusableInTouchMode(false);
    enterContents.setHint(getResources().getString(R.string.hnt_input_memo));
    bt_exec.setVisibility(View.VISIBLE);
    enterHowLong.setSoundEffectsEnabled(true);
    enterHowLong.setFocusable(true);
    enterHowLong.setFocusableInTouchMode(false);
    enterHowLong.setHint(getResources().getString(R.string.hnt_input_date));
    enhowlong.setSoundEffectsEnabled(true);
    enhowlong.setFocusable(true);
    enhowlong.setFocusableInTouchMode(false);
    enhowlong.setHint(getResources().getString(R.string.time));
    whereEdit.setSoundEffectsEnabled(true);
    whereEdit.setFocusable(true);
    whereEdit.setFocusableInTouchMode(false);
    whereEdit.setHint(getResources().getString(R.string.hnt_input_place));
    whoEdit.setSoundEffectsEnabled(true);
    whoEdit.setFocusable(true);
    whoEdit.setFocusableInTouchMode(false);
    whoEdit.setHint(getResources().getString(R.string.hnt_input_people));
    toWhomEdit.setSoundEffectsEnabled(true);
    toWhomEdit.setFocusable(true);
    toWhomEdit.setFocusableInTouchMode(false);
    toWhomEdit.setHint(getResources().getString(R.string.hnt_input_people));
    withWhomEdit.setSoundEffectsEnabled(true);
    withWhomEdit.setFocusable(true);
    withWhomEdit.setFocusableInTouchMode(false);
    withWhomEdit.setHint(getResources().getString(R.string.hnt_input_people));
    whatEdit.setSoundEffectsEnabled(true);
    whatEdit.setFocusable(true);
    whatEdit.setFocusableInTouchMode(false);
    whatEdit.setHint(getResources().getString(R.string.hnt_input_object));
    howMuchEdit.setSoundEffectsEnabled(true);
    howMuchEdit.setFocusable(true);
    howMuchEdit.setFocusableInTouchMode(false);
    howMuchEdit.setHint(getResources().getString(R.string.hnt_input_amount));
    whyEdit.setSoundEffectsEnabled(true);
    whyEdit.setFocusable(true);
    whyEdit.setFocusableInTouchMode(false);
    whyEdit.setHint(getResources().getString(R.string.hnt_input_reason));
    howToEdit.setSoundEffectsEnabled(true);
    howToEdit.setFocusable(true);
    howToEdit.setFocusableInTouchMode(false);
    howToEdit.setHint(getResources().getString(R.string.hnt_input_method));
    image_select.setVisibility(View.VISIBLE);
    bt_exec2.setVisibility(View.VISIBLE);
    // Add: the edit, delete and mail buttons are hidden, while the entry date field and the hour
    // spinner stay usable.
    if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText())) {
      editButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
      sendMailButton.setVisibility(View.GONE);
      enterDate.setVisibility(View.VISIBLE);
      enDate.setVisibility(View.GONE);
      entrytime_spinner.setVisibility(View.VISIBLE);
      enterTime.setVisibility(View.GONE);
      enTime.setVisibility(View.GONE);
    } else if (AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
      editButton.setVisibility(View.GONE);
      sendMailButton.setVisibility(View.GONE);
      enterDate.setSoundEffectsEnabled(false);
      enterDate.setVisibility(View.GONE);
      enDate.setVisibility(View.VISIBLE);
      entrytime_spinner.setVisibility(View.GONE);
      enterTime.setVisibility(View.GONE);
      enTime.setVisibility(View.VISIBLE);
    } else if (AppHelper.isMemoStringEqual(this, R.string.delete, titleBar.getCommandText())) {
      deleteButton.setVisibility(View.GONE);
      copyButton.setVisibility(View.GONE);
      sendMailButton.setVisibility(View.GONE);
      enterDate.setSoundEffectsEnabled(false);
      enterDate.setFocusable(false);
      enterDate.setFocusableInTouchMode(false);
      enterDate.setVisibility(View.VISIBLE);
      enDate.setVisibility(View.GONE);
      entrytime_spinner.setVisibility(View.GONE);
      enterTime.setVisibility(View.VISIBLE);
      enTime.setVisibility(View.GONE);
      enterTitle.setSoundEffectsEnabled(false);
      enterTitle.setFocusable(false);
      enterTitle.setFocusableInTouchMode(false);
      enterTitle.setHint("");
      enterContents.setSoundEffectsEnabled(false);
      enterContents.setFocusable(false);
      enterContents.setFocusableInTouchMode(false);
      enterContents.setHint("");
      enterHowLong.setSoundEffectsEnabled(false);
      enterHowLong.setFocusable(false);
      enterHowLong.setFocusableInTouchMode(false);
      enterHowLong.setHint("");
      enhowlong.setSoundEffectsEnabled(false);
      enhowlong.setFocusable(false);
      enhowlong.setFocusableInTouchMode(false);
      enhowlong.setHint("");
      whereEdit.setSoundEffectsEnabled(false);
      whereEdit.setFocusable(false);
      whereEdit.setFocusableInTouchMode(false);
      whereEdit.setHint("");
      whoEdit.setSoundEffectsEnabled(false);
      whoEdit.setFocusable(false);
      whoEdit.setFocusableInTouchMode(false);
      whoEdit.setHint("");
      toWhomEdit.setSoundEffectsEnabled(false);
      toWhomEdit.setFocusable(false);
      toWhomEdit.setFocusableInTouchMode(false);
      toWhomEdit.setHint("");
      withWhomEdit.setSoundEffectsEnabled(false);
      withWhomEdit.setFocusable(false);
      withWhomEdit.setFocusableInTouchMode(false);
      withWhomEdit.setHint("");
      whatEdit.setSoundEffectsEnabled(false);
      whatEdit.setFocusable(false);
      whatEdit.setFocusableInTouchMode(false);
      whatEdit.setHint("");
      howMuchEdit.setSoundEffectsEnabled(false);
      howMuchEdit.setFocusable(false);
      howMuchEdit.setFocusableInTouchMode(false);
      howMuchEdit.setHint("");
      whyEdit.setSoundEffectsEnabled(false);
      whyEdit.setFocusable(false);
      whyEdit.setFocusableInTouchMode(false);
      whyEdit.setHint("");
      howToEdit.setSoundEffectsEnabled(false);
      howToEdit.setFocusable(false);
      howToEdit.setFocusableInTouchMode(false);
      howToEdit.setHint("");
      image_select.setVisibility(View.GONE);
    } else if (AppHelper.isMemoStringEqual(this, R.string.view, titleBar.getCommandText())) {
      copyButton.setVisibility(View.GONE);
      enterDate.setSoundEffectsEnabled(false);
      enterDate.setFocusable(false);
      enterDate.setFocusableInTouchMode(false);
      enterDate.setVisibility(View.VISIBLE);
      enDate.setVisibility(View.GONE);
      entrytime_spinner.setVisibility(View.GONE);
      enterTime.setVisibility(View.VISIBLE);
      enTime.setVisibility(View.GONE);
      enterTitle.setSoundEffectsEnabled(false);
      enterTitle.setFocusable(false);
      enterTitle.setFocusableInTouchMode(false);
      enterTitle.setHint("");
      enterContents.setSoundEffectsEnabled(false);
      enterContents.setFocusable(false);
      enterContents.setFocusableInTouchMode(false);
      enterContents.setHint("");
      bt_exec.setVisibility(View.GONE);
      enterHowLong.setSoundEffectsEnabled(false);
      enterHowLong.setFocusable(false);
      enterHowLong.setFocusableInTouchMode(false);
      enterHowLong.setHint("");
      enhowlong.setSoundEffectsEnabled(false);
      enhowlong.setFocusable(false);
      enhowlong.setFocusableInTouchMode(false);
      enhowlong.setHint("");
      whereEdit.setSoundEffectsEnabled(false);
      whereEdit.setFocusable(false);
      whereEdit.setFocusableInTouchMode(false);
      whereEdit.setHint("");
      whoEdit.setSoundEffectsEnabled(false);
      whoEdit.setFocusable(false);
      whoEdit.setFocusableInTouchMode(false);
      whoEdit.setHint("");
      toWhomEdit.setSoundEffectsEnabled(false);
      toWhomEdit.setFocusable(false);
      toWhomEdit.setFocusableInTouchMode(false);
      toWhomEdit.setHint("");
      withWhomEdit.setSoundEffectsEnabled(false);
      withWhomEdit.setFocusable(false);
      withWhomEdit.setFocusableInTouchMode(false);
      withWhomEdit.setHint("");
      whatEdit.setSoundEffectsEnabled(false);
      whatEdit.setFocusable(false);
      whatEdit.setFocusableInTouchMode(false);
      whatEdit.setHint("");
      howMuchEdit.setSoundEffectsEnabled(false);
      howMuchEdit.setFocusable(false);
      howMuchEdit.setFocusableInTouchMode(false);
      howMuchEdit.setHint("");
      whyEdit.setSoundEffectsEnabled(false);
      whyEdit.setFocusable(false);
      whyEdit.setFocusableInTouchMode(false);
      whyEdit.setHint("");
      howToEdit.setSoundEffectsEnabled(false);
      howToEdit.setFocusable(false);
      howToEdit.setFocusableInTouchMode(false);
      howToEdit.setHint("");
      image_select.setVisibility(View.GONE);
      bt_exec2.setVisibility(View.GONE);
    }
  }

  /**
   * Inserts the form as a new memo row. Reminder, time, details and image are derived exactly as
   * in insertMemoRecord, so a negative reminder day stores the entry date with action 0.
   * ensureMemoCalendar runs before the DAO is opened and the insert is made. A null entrynote
   * stores no image.
   */
  public static void insertMemoWithRowId(CalendarEntry2 calendarEntry2) {

    Context context = Globals.getContext();
    String calendarName = context.getResources().getString(R.string.daily_memo);
    int hour_note_time;
    int calendarType;
    int hour_note_flag;
    if (calendarEntry2.getRepeatKind().length() > 0) {
      hour_note_time = Integer.parseInt(calendarEntry2.getRepeatKind());
      calendarName = context.getResources().getString(R.string.timely_memo);
      calendarType = 3001;
      hour_note_flag = 1;
    } else {
      calendarType = 2001;
      hour_note_flag = 0;
      hour_note_time = 0;
    }

    int howLongJulian;
    int howLongTime;
    int action;
    int done;
    if (calendarEntry2.getReminderDays() >= 0) {
      howLongJulian = calendarEntry2.getReminderDays();
      if (calendarEntry2.getWhatValue().length() > 0) {
        howLongTime = Integer.parseInt(calendarEntry2.getWhatValue());
        action = 1;
        done = 1;
      } else {
        action = 1;
        howLongTime = hour_note_time;
        done = 0;
      }
    } else {
      howLongJulian = calendarEntry2.getDurationMinutes();
      action = 0;
      howLongTime = hour_note_time;
      done = 0;
    }

    ArrayList<String> items = new ArrayList<>();
    items.add(calendarEntry2.getWhereValue());
    items.add(calendarEntry2.getWhoValue());
    items.add(calendarEntry2.getWithValue());
    items.add(calendarEntry2.getToWhomValue());
    items.add(calendarEntry2.getHowMuchValue());
    items.add(calendarEntry2.getWhyValue());
    items.add(calendarEntry2.getHowValue());
    items.add(calendarEntry2.getNoteValue());
    String attendcheck = DateUtil.joinQuotedStrings(items);

    byte[] entrynote;
    Bitmap bitmap1 = calendarEntry2.getImage();
    if (bitmap1 != null) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
      entrynote = stream.toByteArray();
    } else {
      entrynote = null;
    }
    CalendarEntry2.ensureMemoCalendar();
    CalendarDao calendarDao = AppHelper.openDao(1);
    calendarDao.insertCalendar(2, 0, 0, "", "", 0,
        context.getResources().getString(R.string.memo_group),
        calendarName, calendarEntry2.getDurationMinutes(), howLongJulian, calendarType, action,
        done, 0, 0, 0, 0, 0, 0, 0, 0.0,
        calendarEntry2.getTitleValue(), 0, hour_note_flag, hour_note_time,
        howLongTime, 0, 0,
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        context.getResources().getString(R.string.default_code_name_memo),
        calendarEntry2.getContentsValue(), attendcheck, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", entrynote);
    calendarDao.close();
  }

  /**
   * Switches the form to the read-only confirmation step. hiddenConfirmMode receives the
   * confirmation text, which onClick and dispatchKeyEvent test before opening dialogs and which
   * lets the next execution press save. Both execution buttons are relabelled to execution. For a
   * not-yet-stored memo in add mode, it also looks for a row at the same entry date and hour.
   */
  private void showConfirmation() {

    hiddenConfirmMode.setText(getResources().getString(R.string.confirmation));
    hiddenMessageType.setText("");
    editButton.setVisibility(View.GONE);
    deleteButton.setVisibility(View.GONE);
    copyButton.setVisibility(View.GONE);
    // Unlike the delete and view layouts in setFieldStates, the detail fields and the title keep
    // their sound effects here; only focus and hints are removed.
    enterDate.setSoundEffectsEnabled(false);
    enterDate.setFocusable(false);
    enterDate.setFocusableInTouchMode(false);
    enterDate.setHint("");
    entrytime_spinner.setVisibility(View.GONE);
    enterTime.setVisibility(View.VISIBLE);
    enTime.setVisibility(View.GONE);
    enterTitle.setFocusable(false);
    enterTitle.setFocusableInTouchMode(false);
    enterTitle.setHint("");
    enterContents.setSoundEffectsEnabled(false);
    enterContents.setFocusable(false);
    enterContents.setFocusableInTouchMode(false);
    enterContents.setHint("");
    bt_exec.setText(getResources().getString(R.string.btn_execution));
    enterHowLong.setSoundEffectsEnabled(false);
    enterHowLong.setFocusable(false);
    enterHowLong.setFocusableInTouchMode(false);
    enterHowLong.setHint("");
    enhowlong.setSoundEffectsEnabled(false);
    enhowlong.setFocusable(false);
    enhowlong.setFocusableInTouchMode(false);
    enhowlong.setHint("");
    whereEdit.setFocusable(false);
    whereEdit.setFocusableInTouchMode(false);
    whereEdit.setHint("");
    whoEdit.setFocusable(false);
    whoEdit.setFocusableInTouchMode(false);
    whoEdit.setHint("");
    toWhomEdit.setFocusable(false);
    toWhomEdit.setFocusableInTouchMode(false);
    toWhomEdit.setHint("");
    withWhomEdit.setFocusable(false);
    withWhomEdit.setFocusableInTouchMode(false);
    withWhomEdit.setHint("");
    whatEdit.setFocusable(false);
    whatEdit.setFocusableInTouchMode(false);
    whatEdit.setHint("");
    howMuchEdit.setFocusable(false);
    howMuchEdit.setFocusableInTouchMode(false);
    howMuchEdit.setHint("");
    whyEdit.setFocusable(false);
    whyEdit.setFocusableInTouchMode(false);
    whyEdit.setHint("");
    howToEdit.setFocusable(false);
    howToEdit.setFocusableInTouchMode(false);
    howToEdit.setHint("");
    image_select.setVisibility(View.GONE);
    bt_exec2.setText(getResources().getString(R.string.btn_execution));
    // The red blink from an earlier failed validation is stopped, because the message text is
    // replaced below.
    Animation animation = messageView.getAnimation();
    if (animation != null) {
      animation.cancel();
      messageView.clearAnimation();
    }
    // The flag is reset first so one from an earlier confirmation never survives; only the lookup
    // below can set it again.
    hiddenAddingFlag.setText("Unadding Update");
    if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText())) {
      // A negative row id marks a memo not yet stored. Any other row id skips the lookup and gets
      // CM_INFO_0110.
      if (AppHelper.parseTextInt(hiddenMemoRowId) < 0) {
        String enhour;
        // Same spinner-to-hour mapping as in validateInputs. A position outside 0 to 24 also gives
        // an empty hour.
        if (entrytime_spinner.getSelectedItemPosition() == 0) {
          enhour = "";
        } else {
          if (entrytime_spinner.getSelectedItemPosition() == 1) {
            enhour = "0000";
          } else {
            if (entrytime_spinner.getSelectedItemPosition() == 2) {
              enhour = "0100";
            } else {
              if (entrytime_spinner.getSelectedItemPosition() == 3) {
                enhour = "0200";
              } else {
                if (entrytime_spinner.getSelectedItemPosition() == 4) {
                  enhour = "0300";
                } else {
                  if (entrytime_spinner.getSelectedItemPosition() == 5) {
                    enhour = "0400";
                  } else {
                    if (entrytime_spinner.getSelectedItemPosition() == 6) {
                      enhour = "0500";
                    } else {
                      if (entrytime_spinner.getSelectedItemPosition() == 7) {
                        enhour = "0600";
                      } else {
                        if (entrytime_spinner.getSelectedItemPosition() == 8) {
                          enhour = "0700";
                        } else {
                          if (entrytime_spinner.getSelectedItemPosition() == 9) {
                            enhour = "0800";
                          } else {
                            if (entrytime_spinner.getSelectedItemPosition() == 10) {
                              enhour = "0900";
                            } else {
                              if (entrytime_spinner.getSelectedItemPosition() == 11) {
                                enhour = "1000";
                              } else {
                                if (entrytime_spinner.getSelectedItemPosition() == 12) {
                                  enhour = "1100";
                                } else {
                                  if (entrytime_spinner.getSelectedItemPosition() == 13) {
                                    enhour = "1200";
                                  } else {
                                    if (entrytime_spinner.getSelectedItemPosition() == 14) {
                                      enhour = "1300";
                                    } else {
                                      if (entrytime_spinner.getSelectedItemPosition() == 15) {
                                        enhour = "1400";
                                      } else {
                                        if (entrytime_spinner.getSelectedItemPosition() == 16) {
                                          enhour = "1500";
                                        } else {
                                          if (entrytime_spinner.getSelectedItemPosition() == 17) {
                                            enhour = "1600";
                                          } else {
                                            if (entrytime_spinner.getSelectedItemPosition() == 18) {
                                              enhour = "1700";
                                            } else {
                                              if (entrytime_spinner.getSelectedItemPosition() == 19) {
                                                enhour = "1800";
                                              } else {
                                                if (entrytime_spinner.getSelectedItemPosition() == 20) {
                                                  enhour = "1900";
                                                } else {
                                                  if (entrytime_spinner.getSelectedItemPosition() == 21) {
                                                    enhour = "2000";
                                                  } else {
                                                    if (entrytime_spinner.getSelectedItemPosition() == 22) {
                                                      enhour = "2100";
                                                    } else {
                                                      if (entrytime_spinner.getSelectedItemPosition() == 23) {
                                                        enhour = "2200";
                                                      } else {
                                                        if (entrytime_spinner.getSelectedItemPosition() == 24) {
                                                          enhour = "2300";
                                                        } else {
                                                          enhour = "";
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // A memo already stored at this date and time is updated by adding to it
        int existingRowId = CalendarEntry2.queryTimelyIds(AppHelper.parseTextInt(hiddenEntryJulian), enhour, enhour)[0];
        // queryTimelyIds returns a row id in its first slot. A value of 0 or more means a memo
        // already exists at that date and hour, so the message becomes MEM_INFO_0010 and saveMemo
        // will send action 21 to merge. A negative value keeps the plain add.
        if (existingRowId >= 0) {
          messageView.setText(getResources().getString(R.string.MEM_INFO_0010));
          hiddenAddingFlag.setText("Adding Update");
        } else {
          messageView.setText(getResources().getString(R.string.CM_INFO_0110));
        }
      } else {
        messageView.setText(getResources().getString(R.string.CM_INFO_0110));
      }
    } else {
      messageView.setText(getResources().getString(R.string.CM_INFO_0110));
    }
    // Blue marks an information message, as opposed to the red blink used for errors.
    messageView.setVisibility(View.VISIBLE);
    messageView.setTextColor(Color.BLUE);
  }

  /**
   * Copies an entry into the form and then sets up the mode. With isFromContext false (start,
   * restore, edit, delete), routing fields, command and adding flag come from the entry and every
   * field is overwritten. With true (a memo copied through onMemoAction), routing and command
   * stay, and entry date, hour, reminder day and reminder time are filled only where the form has
   * none. Title, contents, details and image always come from the entry.
   */
  private void fillFields(CalendarEntry2 memoItem, boolean isFromContext) {

    if (memoItem != null) {
      if (!isFromContext) {
        hiddenStartDialog.setText(memoItem.getEndText());
        hiddenActivityName.setText(memoItem.getCode());
        hiddenJulianDate.setText(String.valueOf(memoItem.getCalendarLevel()));
        hiddenGridPosition.setText(String.valueOf(memoItem.getCalendarType()));
        hiddenDisplayDate.setText(memoItem.getName());
        hiddenTargetJulian.setText(String.valueOf(memoItem.getJulianDate()));
        hiddenTargetTime.setText(memoItem.getTargetPlace());
        hiddenMemoRowId.setText(String.valueOf(memoItem.getCalendarId()));
        titleBar.setCommandStyle(memoItem.getDateText());
        // isNew decides the adding flag, and "Adding Update" makes saveMemo send action 21 rather
        // than 19.
        if (memoItem.isNew()) {
          hiddenAddingFlag.setText("Adding Update");
        } else {
          hiddenAddingFlag.setText("Unadding Update");
        }
      }
      // Status 1 marks an error and 2 a warning; any other value clears the type. A non-empty
      // message blinks red while a type is set. With no type, messageView keeps its visibility,
      // and an empty message is hidden.
      if (memoItem.getStatus() == 1) {
        hiddenMessageType.setText("Error");
      } else if (memoItem.getStatus() != 2) {
        hiddenMessageType.setText("");
      } else {
        hiddenMessageType.setText("warning");
      }
      messageView.setText(memoItem.getHowLong());
      if (memoItem.getHowLong().length() == 0) {
        messageView.setVisibility(View.GONE);
      } else {
        if (AppHelper.getTextLength(hiddenMessageType) > 0) {
          messageView.setVisibility(View.VISIBLE);
          int color = Color.RED;
          float small = 0.0f;
          float large = 1.0f;
          AlphaAnimation animation = AppHelper.setColorAndFade(messageView, color, small, large);
          animation.setDuration(50);
          int startOffset = 20;
          int repeatMode = Animation.REVERSE;
          int repeatCount = Animation.INFINITE;
          AppHelper.setStartAndRepeat(animation, startOffset, repeatMode, repeatCount);
          messageView.startAnimation(animation);
        }
      }
      // The entry date comes from the entry's getDurationMinutes when that is 0 or more. Otherwise
      // it comes from getJulianDate when that is positive, and otherwise it is -1 with empty text.
      // On a copy it is taken only in add mode with no date set, or when the current date is
      // negative.
      if (!isFromContext ||
          (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) && AppHelper.getTextLength(hiddenEntryJulian) == 0) ||
          (AppHelper.getTextLength(hiddenEntryJulian) > 0 && AppHelper.parseTextInt(hiddenEntryJulian) < 0)) {
        if (memoItem.getDurationMinutes() >= 0) {
          hiddenEntryJulian.setText(String.valueOf(memoItem.getDurationMinutes()));
          enterDate.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(AppHelper.parseTextInt(hiddenEntryJulian)), 3,
              Boolean.TRUE, Boolean.TRUE));
        } else {
          if (memoItem.getJulianDate() > 0) {
            hiddenEntryJulian.setText(String.valueOf(memoItem.getJulianDate()));
            enterDate.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(memoItem.getJulianDate()), 3,
                Boolean.TRUE, Boolean.TRUE));
          } else {
            hiddenEntryJulian.setText(String.valueOf(-1));
            enterDate.setText("");
          }
        }
        // enDate mirrors the shown date because edit mode hides enterDate and shows enDate
        // instead.
        enDate.setText(enterDate.getText().toString());
      }
      // On a copy, the hour is taken only in add mode while enTime is still empty, so an hour
      // already chosen is kept.
      if (!isFromContext ||
          (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) && AppHelper.getTextLength(enTime) == 0)) {
        // Reverse of the mapping in validateInputs: "HHMM" for hour h selects position h+1, so
        // "0900" selects 10. A non-empty value outside "0000" to "2300" leaves the spinner where
        // it was, and an empty value selects 0.
        if (memoItem.getRepeatKind().length() > 0) {
          if (memoItem.getRepeatKind().equals("")) {
            entrytime_spinner.setSelection(0);
          } else {
            if (memoItem.getRepeatKind().equals("0000")) {
              entrytime_spinner.setSelection(1);
            } else {
              if (memoItem.getRepeatKind().equals("0100")) {
                entrytime_spinner.setSelection(2);
              } else {
                if (memoItem.getRepeatKind().equals("0200")) {
                  entrytime_spinner.setSelection(3);
                } else {
                  if (memoItem.getRepeatKind().equals("0300")) {
                    entrytime_spinner.setSelection(4);
                  } else {
                    if (memoItem.getRepeatKind().equals("0400")) {
                      entrytime_spinner.setSelection(5);
                    } else {
                      if (memoItem.getRepeatKind().equals("0500")) {
                        entrytime_spinner.setSelection(6);
                      } else {
                        if (memoItem.getRepeatKind().equals("0600")) {
                          entrytime_spinner.setSelection(7);
                        } else {
                          if (memoItem.getRepeatKind().equals("0700")) {
                            entrytime_spinner.setSelection(8);
                          } else {
                            if (memoItem.getRepeatKind().equals("0800")) {
                              entrytime_spinner.setSelection(9);
                            } else {
                              if (memoItem.getRepeatKind().equals("0900")) {
                                entrytime_spinner.setSelection(10);
                              } else {
                                if (memoItem.getRepeatKind().equals("1000")) {
                                  entrytime_spinner.setSelection(11);
                                } else {
                                  if (memoItem.getRepeatKind().equals("1100")) {
                                    entrytime_spinner.setSelection(12);
                                  } else {
                                    if (memoItem.getRepeatKind().equals("1200")) {
                                      entrytime_spinner.setSelection(13);
                                    } else {
                                      if (memoItem.getRepeatKind().equals("1300")) {
                                        entrytime_spinner.setSelection(14);
                                      } else {
                                        if (memoItem.getRepeatKind().equals("1400")) {
                                          entrytime_spinner.setSelection(15);
                                        } else {
                                          if (memoItem.getRepeatKind().equals("1500")) {
                                            entrytime_spinner.setSelection(16);
                                          } else {
                                            if (memoItem.getRepeatKind().equals("1600")) {
                                              entrytime_spinner.setSelection(17);
                                            } else {
                                              if (memoItem.getRepeatKind().equals("1700")) {
                                                entrytime_spinner.setSelection(18);
                                              } else {
                                                if (memoItem.getRepeatKind().equals("1800")) {
                                                  entrytime_spinner.setSelection(19);
                                                } else {
                                                  if (memoItem.getRepeatKind().equals("1900")) {
                                                    entrytime_spinner.setSelection(20);
                                                  } else {
                                                    if (memoItem.getRepeatKind().equals("2000")) {
                                                      entrytime_spinner.setSelection(21);
                                                    } else {
                                                      if (memoItem.getRepeatKind().equals("2100")) {
                                                        entrytime_spinner.setSelection(22);
                                                      } else {
                                                        if (memoItem.getRepeatKind().equals("2200")) {
                                                          entrytime_spinner.setSelection(23);
                                                        } else {
                                                          if (memoItem.getRepeatKind().equals("2300")) {
                                                            entrytime_spinner.setSelection(24);
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          // Both hour labels are read from the position actually selected, so they match the
          // spinner even when the value was unknown.
          enterTime.setText(getResources()
              .getStringArray(R.array.hour_plus_none_itemname)[entrytime_spinner.getSelectedItemPosition()]);
          enTime.setText(getResources()
              .getStringArray(R.array.hour_plus_none_itemname)[entrytime_spinner.getSelectedItemPosition()]);
        } else {
          entrytime_spinner.setSelection(0);
          enterTime.setText(getResources().getStringArray(R.array.hour_plus_none_itemname)[0]);
          enTime.setText(getResources().getStringArray(R.array.hour_plus_none_itemname)[0]);
        }
      }
      // Title and contents are always replaced, on a copy as well as on a full load.
      enterTitle.setText(memoItem.getTitleValue());
      enterContents.setText(memoItem.getContentsValue());
      // A negative reminder day is stored as -1 with empty text, the same "none" value that
      // applyDate writes.
      if (!isFromContext || (AppHelper.getTextLength(hiddenHowLongJulian) == 0) ||
          (AppHelper.getTextLength(hiddenHowLongJulian) > 0 && AppHelper.parseTextInt(hiddenHowLongJulian) < 0)) {
        if (memoItem.getReminderDays() < 0) {
          hiddenHowLongJulian.setText(String.valueOf(-1));
          enterHowLong.setText("");
        } else {
          hiddenHowLongJulian.setText(String.valueOf(memoItem.getReminderDays()));
          enterHowLong.setText(
              CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenHowLongJulian), 3, Boolean.TRUE, Boolean.TRUE));
        }
      }
      // The reminder time keeps its HHMM digits in the hidden field, which validateInputs parses
      // as an integer, and shows a formatted time in enhowlong. On a copy it is taken only if the
      // form has none.
      if (!isFromContext || (AppHelper.getTextLength(hiddenHowLongTime) == 0)) {
        if (memoItem.getWhatValue().length() == 0) {
          hiddenHowLongTime.setText("");
          enhowlong.setText("");
        } else {
          hiddenHowLongTime.setText(memoItem.getWhatValue());
          enhowlong.setText(CalendarUtils.formatTimeOfDay(DateUtil.parseTime(hiddenHowLongTime.getText().toString()), false));
        }
      }
      // The details go to the edit fields in the storage order that insertMemoRecord uses, so the
      // getter and field names on a line need not match.
      whereEdit.setText(memoItem.getWhereValue());
      whoEdit.setText(memoItem.getWhoValue());
      toWhomEdit.setText(memoItem.getWithValue());
      withWhomEdit.setText(memoItem.getToWhomValue());
      whatEdit.setText(memoItem.getHowMuchValue());
      howMuchEdit.setText(memoItem.getWhyValue());
      whyEdit.setText(memoItem.getHowValue());
      howToEdit.setText(memoItem.getNoteValue());
      // hiddenImageView keeps the full bitmap that loadFromViews later saves. loadedimage only
      // shows a copy resized to 300 with rounded corners, or a bordered placeholder of 300 when
      // there is no image.
      if (memoItem.getImage() == null) {
        hiddenImageView.setImageBitmap(null);
        loadedimage.setImageBitmap(
            CalendarUtils.drawBorderedBitmap(300, Boolean.FALSE, null));
      } else {
        hiddenImageView.setImageBitmap(memoItem.getImage());
        int imageResourcePadding = 300;
        Bitmap toBitmap = CalendarUtils.toRoundedCorners(
            CalendarUtils.resizeBitmapToSize(imageResourcePadding, memoItem.getImage(), 0), 300);
        loadedimage.setImageBitmap(toBitmap);
      }
      // The mode layout is applied after the values are in place. A confirmed entry under
      // "Confirmable" goes straight into the confirmation step.
      setFieldStates();
      if (memoItem.isConfirmed() && CalendarUtils.getPreferenceValue(
          getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
        showConfirmation();
      } else {
        // Otherwise the form is in input state. The buttons read confirmation under "Confirmable"
        // and execution otherwise, which matches what the next press in onClick will do.
        hiddenConfirmMode.setText("");
        int buttonTextId;
        if (CalendarUtils.getPreferenceValue(
            getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
          buttonTextId = R.string.confirmation;
        } else {
          buttonTextId = R.string.btn_execution;
        }
        bt_exec.setText(getResources().getString(buttonTextId));
        bt_exec2.setText(getResources().getString(buttonTextId));
        // When no other message is showing and the mode is not view, the same hint line as in
        // validateInputs appears in blue, chosen by preference and by whether the entry's command
        // is delete.
        if (messageView.getText().length() == 0 && !AppHelper.isMemoStringEqual(this, R.string.view, memoItem.getDateText())) {
          Animation animation = messageView.getAnimation();
          if (animation != null) {
            animation.cancel();
          }
          boolean confirmable = CalendarUtils.getPreferenceValue(
              getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable");
          String command = memoItem.getDateText();
          if (confirmable) {
            if (!AppHelper.isMemoStringEqual(this, R.string.delete, command)) {
              messageView.setText(getResources().getString(R.string.CM_INFO_0100));
            } else {
              messageView.setText(getResources().getString(R.string.CM_INFO_0130));
            }
          } else if (!AppHelper.isMemoStringEqual(this, R.string.delete, command)) {
            messageView.setText(getResources().getString(R.string.CM_INFO_0120));
          } else {
            messageView.setText(getResources().getString(R.string.CM_INFO_0140));
          }
          messageView.setVisibility(View.VISIBLE);
          messageView.setTextColor(Color.BLUE);
        }
      }
    }
  }

  @Override
  public final void onIndex(int requestCode) {

    Intent intent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("image/*");
      // If no activity can handle the intent, the in-app list is used instead of failing at
      // startActivityForResult.
      if (intent.resolveActivity(getPackageManager()) == null) {
        intent = null;
      }
    } else {
      intent = null;
    }
    if (intent != null) {
      startActivityForResult(intent, 23);
    } else if (!DateUtil.hasRequiredPermissions(1)) {
      DateUtil.requestPermissions(this, 17, 1);
    } else {
      loadingDialog = null;
      loadingDialog = new ProgressDialogHelper(this);
      loadingDialog.show();
      memoTask = new ImageSelectionRequest("MemoPad", 25);
      memoTask.setCompletionListener(this);
      memoTask.start();
    }
  }

  /**
   * Takes a photo with a camera app. The previous capture file is deleted and created again in the
   * app's files directory, then shared as a FileProvider URI so the camera can write into it. Path
   * and URI are stored in the fields that onActivityResult checks for request 18.
   */
  @Override
  public final void onTabSelected(int requestCode) {

    // deleteFile works in the same files directory as the File built below, so each capture starts
    // from a new empty file.
    deleteFile(getResources().getString(R.string.default_camera_image_file_name));
    File file = new File(getFilesDir(), getResources().getString(R.string.default_camera_image_file_name));
    if (!file.exists()) {
      try {
        file.getParentFile().mkdir();
        file.createNewFile();
      } catch (IOException e) {
      }
    }
    imagePath = file.getAbsolutePath();
    imageUri = FileProvider.getUriForFile(this,
        getPackageName() + getResources().getString(R.string.constant_name_file_provider), file);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera saves the full picture into
    // the file rather than returning a thumbnail.
    intent.putExtra("output", imageUri);
    // With no camera app to take the intent, a long toast at the bottom centre reports it and no
    // request is started.
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivityForResult(intent, 18);
    } else {
      Toast toast = Toast.makeText(Globals.getContext(),
          Globals.getContext().getResources().getString(R.string.dialog_camera_not_found), Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
      toast.show();
    }
  }

  /**
   * Shows a bitmap delivered to this listener. hiddenImageView holds it unchanged for saving, and
   * loadedimage shows it with rounded corners of 300.
   */
  @Override
  public final void onBitmapReady(Bitmap bitmap, int requestCode) {

    bindViews();
    hiddenImageView.setImageBitmap(bitmap);
    loadedimage.setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, 300));
  }

  /**
   * Result of the contents dialog opened with code 4. The callback code is not compared, so any
   * result arriving through this listener replaces the contents.
   */
  @Override
  public final void onResult(int callbackCode, String text) {

    enterContents.setText(text);
  }

  /**
   * Lets DateUtil.handleBackKey decide what a key event means for the listed fields. A return of
   * -1 means the event was consumed. An index into buttonList means that field was activated, and
   * the same dialog that onClick opens for it is shown. Any other value goes to the default
   * dispatch. The returned index refers to positions in this list, so the order of the add calls
   * matters.
   */
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {

    ArrayList<EditText> buttonList = new ArrayList<>();
    buttonList.add(enterDate);
    buttonList.add(enterTitle);
    buttonList.add(enterContents);
    buttonList.add(enterHowLong);
    buttonList.add(enhowlong);
    buttonList.add(whereEdit);
    buttonList.add(whoEdit);
    buttonList.add(toWhomEdit);
    buttonList.add(withWhomEdit);
    buttonList.add(whatEdit);
    buttonList.add(howMuchEdit);
    buttonList.add(whyEdit);
    buttonList.add(howToEdit);
    int handled = DateUtil.handleBackKey(event, this, this, "MemoPad", hiddenConfirmMode, buttonList);
    if (handled == -1) {
      return true;
    } else if ((handled < 0) || (handled >= buttonList.size())) {
      return super.dispatchKeyEvent(event);
    } else {
      String shortDate;
      // The entry date can change only in add mode, matching setFieldStates, which shows enDate
      // text instead in edit mode. Nothing opens during the confirmation step.
      if (buttonList.get(handled).equals(enterDate)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText())) {
            shortDate = "";
            if (AppHelper.getTextLength(hiddenEntryJulian) > 0) {
              shortDate = DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenEntryJulian));
            }
            // Date picker with callback code 1; applyDate stores the picked date as the entry
            // date.
            CalendarDialogs navDialog = new CalendarDialogs();
            navDialog.setNavTarget(this);
            navDialog.showDatePickerDialog(this, "MemoPad", 1, 1, shortDate);
          }
        }
      } else if (buttonList.get(handled).equals(enterTitle)) {
        // Title input with code 3, which onSelect routes back to enterTitle. It opens in add and
        // edit mode only, never while confirming.
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_title);
            String labelText = getResources().getString(R.string.memo_title);
            EditText targetField = enterTitle;
            int callbackCode = 3;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(enterContents)) {
        // Contents use the multi-line text dialog with code 4, and the text returns through
        // onResult rather than onSelect.
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setContentsInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_contents_input);
            String labelText = enterContents.getText().toString();
            int callbackCode = 4;
            inputDialog.showTextInputDialog(this, dialogTitle, callbackCode, labelText);
          }
        }
      } else if (buttonList.get(handled).equals(enterHowLong)) {
        // Reminder date picker with code 5, starting from the current reminder day when one is
        // set. applyDate clears the reminder when the picker returns no date.
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            shortDate = "";
            if (AppHelper.getTextLength(hiddenHowLongJulian) > 0) {
              shortDate = DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenHowLongJulian));
            }
            CalendarDialogs navDialog = new CalendarDialogs();
            navDialog.setNavTarget(this);
            navDialog.showDatePickerDialog(this, "MemoPad", 5, 3, shortDate);
          }
        }
      } else if (buttonList.get(handled).equals(enhowlong)) {
        // Reminder time picker with code 6, started from the stored HHMM digits; onTimeChanged
        // writes the result back.
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs timeDialog = new CalendarDialogs();
            timeDialog.setDateTarget(this);
            int callbackCode = 6;
            String initialTime = hiddenHowLongTime.getText().toString();
            timeDialog.showTimePickerDialog(this, callbackCode, initialTime);
          }
        }
      } else if (buttonList.get(handled).equals(whereEdit)) {
        // Single-line input dialogs for the eight detail fields use codes 7 to 14 in field order,
        // which matches onSelect's routing table.
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_where);
            String labelText = getResources().getString(R.string.where);
            EditText targetField = whereEdit;
            int callbackCode = 7;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(whoEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_who);
            String labelText = getResources().getString(R.string.who);
            EditText targetField = whoEdit;
            int callbackCode = 8;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(toWhomEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_to_whom);
            String labelText = getResources().getString(R.string.to_whom);
            EditText targetField = toWhomEdit;
            int callbackCode = 9;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(withWhomEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_with_whom);
            String labelText = getResources().getString(R.string.with_whom);
            EditText targetField = withWhomEdit;
            int callbackCode = 10;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(whatEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_what);
            String labelText = getResources().getString(R.string.what);
            EditText targetField = whatEdit;
            int callbackCode = 11;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(howMuchEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_how_much);
            String labelText = getResources().getString(R.string.how_much);
            EditText targetField = howMuchEdit;
            int callbackCode = 12;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(whyEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_why);
            String labelText = getResources().getString(R.string.why);
            EditText targetField = whyEdit;
            int callbackCode = 13;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      } else if (buttonList.get(handled).equals(howToEdit)) {
        if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
          if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
              AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
            CalendarDialogs inputDialog = new CalendarDialogs();
            inputDialog.setInputTarget(this);
            String dialogTitle = getResources().getString(R.string.dialog_input_how_to);
            String labelText = getResources().getString(R.string.how_to);
            EditText targetField = howToEdit;
            int callbackCode = 14;
            inputDialog.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetField.getText().toString());
          }
        }
      }
    }
    // true is returned for every listed field even when the mode check opened nothing, so the key
    // event goes no further.
    return true;
  }

  /**
   * Closes without saving. RESULT_CANCELED carries a CalendarResult built from the hidden routing
   * fields so the caller can return to where it was; hiddenJulianDate fills both julian slots.
   */
  public final void finishWithResult() {

    bindViews();
    CalendarResult calendarInfo = new CalendarResult(AppHelper.parseTextInt(hiddenJulianDate),
        AppHelper.parseTextInt(hiddenGridPosition),
        AppHelper.parseTextInt(hiddenJulianDate),
        hiddenDisplayDate.getText().toString(), hiddenStartDialog.getText().toString(), -1);
    Intent intent = new Intent();
    intent.putExtra(getResources().getString(R.string.interface_common_calendar), calendarInfo);
    // RESULT_CANCELED tells the caller nothing was saved, while finishWithMemo returns RESULT_OK
    // with the saved memo's values.
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  /**
   * Reopens the image source dialog (request 16) with this activity as the target for device
   * selection, camera and clearing. onProgress, the image button and a non-OK picker result open
   * the same dialog.
   */
  @Override
  public final void refresh() {

    CalendarDialogs dialogLauncher = new CalendarDialogs();
    dialogLauncher.setSelectFromDeviceTarget(this);
    dialogLauncher.setTakePictureTarget(this);
    dialogLauncher.setClearImageTarget(this);
    dialogLauncher.showImageSelectDialog(this, "MemoPad", 16, 0, 0, 1, DateUtil.getScreenSize(2));
  }

  /**
   * Reminder time callback; code 6 is not checked. Both fields are cleared first, so a null time
   * leaves no reminder time. A set time is stored as hour-minute digits and shown formatted.
   */
  @Override
  public final void onTimeChanged(Calendar timevalue, int callbackCode) {

    bindViews();
    hiddenHowLongTime.setText("");
    enhowlong.setText("");
    if (timevalue != null) {
      hiddenHowLongTime.setText(DateUtil.formatHourMinute(timevalue, false));
      enhowlong.setText(CalendarUtils.formatTimeOfDay(timevalue, false));
    }
  }

  /**
   * Result of the memo list opened by the copy button. An entry is built in view command for the
   * chosen row, date and time, and fillFields with isFromContext true takes its values while
   * keeping this screen's routing, command and any date, hour and reminder already set.
   */
  @Override
  public final void onMemoAction(int rowId, int julianDate, String timeText, String label) {

    bindViews();
    CalendarEntry2 calendarEntry2 = new CalendarEntry2(hiddenActivityName.getText().toString(),
        AppHelper.parseTextInt(hiddenJulianDate), AppHelper.parseTextInt(hiddenGridPosition),
        hiddenDisplayDate.getText().toString(), rowId,
        getResources().getString(R.string.view), julianDate, timeText,
        hiddenStartDialog.getText().toString());
    fillFields(calendarEntry2, true);
  }

  /**
   * Ends the screen after a save. It dismisses the progress dialog, has DailyWidgetProvider update
   * all widgets, and returns RESULT_OK with the entry's level, type and name.
   */
  public final void finishWithMemo(CalendarEntry2 calendarEntry2) {

    ProgressDialogHelper dialog = loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    bindViews();
    DailyWidgetProvider.updateAllWidgets(this);
    CalendarResult calendarInfo = new CalendarResult(calendarEntry2.getCalendarLevel(),
        calendarEntry2.getCalendarType(), calendarEntry2.getCalendarLevel(),
        calendarEntry2.getName(), false);
    Intent intent = new Intent();
    intent.putExtra(getResources().getString(R.string.interface_common_calendar), calendarInfo);
    setResult(RESULT_OK, intent);
    finish();
  }

  public final AdBannerController getAdController() {
    return adHolder;
  }

  /**
   * One click handler for every button and field, chosen by view id. Field taps open input dialogs
   * only outside the confirmation step and only in add or edit mode (the entry date in add mode
   * only). Results come back through onSelect, onResult, applyDate and onTimeChanged by callback
   * code.
   */
  @Override
  public final void onClick(View v) {

    bindViews();
    // Edit and delete are allowed only while the Globals flag is false and its selection is -1 or
    // -9. Otherwise a long centred toast joins items 1, 2 and 4 of sql_installation_notes with
    // line separators.
    if (v.getId() == R.id.MM_CommonButton_Edit_Button) {
      if (!((Globals) this.getApplicationContext()).getFlag()
          && ((((Globals) this.getApplicationContext()).getSelected() == -1) || ((Globals) this.getApplicationContext()).getSelected() == -9)) {
        // The entry keeps the routing and row id but carries the edit command. fillFields with
        // false writes that command into titleBar and lays the form out for edit.
        CalendarEntry2 calendarEntry2 = new CalendarEntry2(hiddenActivityName.getText().toString(),
            AppHelper.parseTextInt(hiddenJulianDate), AppHelper.parseTextInt(hiddenGridPosition),
            hiddenDisplayDate.getText().toString(), AppHelper.parseTextInt(hiddenMemoRowId),
            getResources().getString(R.string.edit),
            AppHelper.parseTextInt(hiddenTargetJulian), hiddenTargetTime.getText().toString(), hiddenStartDialog.getText().toString());
        fillFields(calendarEntry2, false);
      } else {
        String warningMsg =
            getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator()
                + getResources().getStringArray(R.array.sql_installation_notes)[4];
        Toast toast = Toast.makeText(this, warningMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    } else if (v.getId() == R.id.MM_CommonButton_Delete_Button) {
      if (!((Globals) this.getApplicationContext()).getFlag()
          && ((((Globals) this.getApplicationContext()).getSelected() == -1) || ((Globals) this.getApplicationContext()).getSelected() == -9)) {
        // Same as the edit branch with the delete command, which makes setFieldStates lock every
        // field and keep only the execution buttons.
        CalendarEntry2 calendarEntry2 = new CalendarEntry2(hiddenActivityName.getText().toString(),
            AppHelper.parseTextInt(hiddenJulianDate), AppHelper.parseTextInt(hiddenGridPosition),
            hiddenDisplayDate.getText().toString(), AppHelper.parseTextInt(hiddenMemoRowId),
            getResources().getString(R.string.delete), AppHelper.parseTextInt(hiddenTargetJulian),
            hiddenTargetTime.getText().toString(), hiddenStartDialog.getText().toString());
        fillFields(calendarEntry2, false);
      } else {
        String warningMsg =
            getResources().getStringArray(R.array.sql_installation_notes)[1] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator()
                + getResources().getStringArray(R.array.sql_installation_notes)[4];
        Toast toast = Toast.makeText(this, warningMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    } else if (v.getId() == R.id.MM_CommonButton_Copy_Button) {
      // Copy opens the memo list only in add or edit mode, never during confirmation. A chosen
      // memo arrives through onMemoAction.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        // The memo list opens for the screen's target date. Its selection comes back through
        // onMemoAction as a copy.
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setOptionTarget(this);
          dialogLauncher.showMemoListDialog(this, "MemoPad", AppHelper.parseTextInt(hiddenTargetJulian), -1, -1, 0,
              0, hiddenStartDialog.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_CommonButton_Send_Mail_Button) {
      // Mail is offered only in view mode. A stored image is written as a JPEG of quality 100 to
      // MemoImage.jpeg in a folder named after the app on external storage, replacing an older
      // file. If writing fails, the local path stays empty and the mail goes without an
      // attachment.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.view, titleBar.getCommandText())) {
          Intent emailIntent = new Intent();
          // This local imagePath shadows the camera field of the same name, so the field keeps its
          // value.
          String imagePath = "";
          Bitmap mBitmap = ((BitmapDrawable) hiddenImageView.getDrawable()).getBitmap();
          if (mBitmap != null) {
            File dir = Environment.getExternalStorageDirectory();
            String filename = "MemoImage" + ".jpeg";
            String path = dir.getPath() + "/" + Globals.getContext().getResources().getString(R.string.app_name) + "/" + filename;
            File file = new File(path);
            // The file is written when none exists or the old one was deleted. If the delete
            // fails, nothing is written and no attachment is sent.
            if ((file.exists() && file.delete()) || !file.exists()) {
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
              mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
              try {
                byteArrayOutputStream.flush();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                FileOutputStream fileOutputStream = new FileOutputStream(path);
                try {
                  fileOutputStream.write(byteArray, 0, byteArray.length);
                  fileOutputStream.flush();
                } finally {
                  fileOutputStream.close();
                }
                imagePath = path;
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
          // With an attachment, ACTION_SEND carries subject, body and a FileProvider URI with read
          // permission granted. Without one, ACTION_SENDTO with a mailto: URI narrows the chooser
          // to mail apps. Subject and body are built from the same form fields in both cases.
          if (imagePath.length() > 0) {
            File imageFile = new File(imagePath);
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, CalendarEntry2.buildDisplayTitle(hiddenEntryJulian, entrytime_spinner, enterTitle));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                CalendarEntry2.buildEntryText(hiddenEntryJulian, entrytime_spinner, enterTitle, enterContents, hiddenHowLongJulian, hiddenHowLongTime, whereEdit, whoEdit,
                    toWhomEdit, withWhomEdit, whatEdit, howMuchEdit, whyEdit, howToEdit));
            emailIntent.setType("image/jpeg");
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + getResources().getString(R.string.constant_name_file_provider), imageFile));
          } else {
            emailIntent.setAction(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, CalendarEntry2.buildDisplayTitle(hiddenEntryJulian, entrytime_spinner, enterTitle));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                CalendarEntry2.buildEntryText(hiddenEntryJulian, entrytime_spinner, enterTitle, enterContents, hiddenHowLongJulian, hiddenHowLongTime, whereEdit, whoEdit,
                    toWhomEdit, withWhomEdit, whatEdit, howMuchEdit, whyEdit, howToEdit));
          }
          // If no app can take the chooser intent, the ActivityNotFoundException becomes a
          // client_not_found toast instead of a crash.
          try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.dialog_choose_email_client)));
          } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.client_not_found), Toast.LENGTH_LONG);
            toast.show();
          }
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Entry_Date) {
      // Same entry date picker as the key path in dispatchKeyEvent. It starts from the current
      // entry date key, or from an empty key when no date is set.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText())) {
          String shortDate = "";
          if (AppHelper.getTextLength(hiddenEntryJulian) > 0) {
            shortDate = DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenEntryJulian));
          }
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setNavTarget(this);
          dialogLauncher.showDatePickerDialog(this, "MemoPad", 1, 1, shortDate);
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Title) {
      // Title input with code 3, returned to enterTitle by onSelect.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_title);
          String labelText = getResources().getString(R.string.memo_title);
          EditText targetEditText = enterTitle;
          int callbackCode = 3;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Entry_Contents) {
      // Contents go through the text input dialog with code 4, and the result arrives in onResult.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setContentsInputTarget(this);
          String promptText = getResources().getString(R.string.dialog_contents_input);
          String contentText = enterContents.getText().toString();
          dialogLauncher.showTextInputDialog(this, promptText, 4, contentText);
        }
      }
    } else if (v.getId() == R.id.MM_EditText_HowLong_Date) {
      // Reminder date picker with code 5; applyDate treats a null date from it as clearing the
      // reminder.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          String shortDate = "";
          if (AppHelper.getTextLength(hiddenHowLongJulian) > 0) {
            shortDate = DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenHowLongJulian));
          }
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setNavTarget(this);
          dialogLauncher.showDatePickerDialog(this, "MemoPad", 5, 3, shortDate);
        }
      }
    } else if (v.getId() == R.id.MM_EditText_HowLong_Time) {
      // Reminder time picker with code 6, started from the HHMM digits in hiddenHowLongTime.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setDateTarget(this);
          int callbackCode = 6;
          String initialTime = hiddenHowLongTime.getText().toString();
          dialogLauncher.showTimePickerDialog(this, callbackCode, initialTime);
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Where) {
      // Where: code 7. Each detail dialog is prefilled with the field's current text.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_where);
          String labelText = getResources().getString(R.string.where);
          EditText targetEditText = whereEdit;
          int callbackCode = 7;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Who) {
      // Who: code 8, returned to whoEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_who);
          String labelText = getResources().getString(R.string.who);
          EditText targetEditText = whoEdit;
          int callbackCode = 8;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_To_Whom) {
      // To whom: code 9, returned to toWhomEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_to_whom);
          String labelText = getResources().getString(R.string.to_whom);
          EditText targetEditText = toWhomEdit;
          int callbackCode = 9;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_With_Whom) {
      // With whom: code 10, returned to withWhomEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_with_whom);
          String labelText = getResources().getString(R.string.with_whom);
          EditText targetEditText = withWhomEdit;
          int callbackCode = 10;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_What) {
      // What: code 11, returned to whatEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_what);
          String labelText = getResources().getString(R.string.what);
          EditText targetEditText = whatEdit;
          int callbackCode = 11;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_How_Much) {
      // How much: code 12, returned to howMuchEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_how_much);
          String labelText = getResources().getString(R.string.how_much);
          EditText targetEditText = howMuchEdit;
          int callbackCode = 12;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_Why) {
      // Why: code 13, returned to whyEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_why);
          String labelText = getResources().getString(R.string.why);
          EditText targetEditText = whyEdit;
          int callbackCode = 13;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_EditText_How_To) {
      // How to: code 14, returned to howToEdit.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setInputTarget(this);
          String dialogTitle = getResources().getString(R.string.dialog_input_how_to);
          String labelText = getResources().getString(R.string.how_to);
          EditText targetEditText = howToEdit;
          int callbackCode = 14;
          dialogLauncher.showInputDialog(callbackCode, 1, this, dialogTitle, labelText, targetEditText.getText().toString());
        }
      }
    } else if (v.getId() == R.id.MM_CommonButton_Image_Select_Button) {
      // The image source dialog opens only in add or edit mode outside confirmation, with request
      // 16 and this activity as the target for all three choices.
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        if (AppHelper.isMemoStringEqual(this, R.string.add, titleBar.getCommandText()) ||
            AppHelper.isMemoStringEqual(this, R.string.edit, titleBar.getCommandText())) {
          CalendarDialogs dialogLauncher = new CalendarDialogs();
          dialogLauncher.setSelectFromDeviceTarget(this);
          dialogLauncher.setTakePictureTarget(this);
          dialogLauncher.setClearImageTarget(this);
          dialogLauncher.showImageSelectDialog(this, "MemoPad", 16, 0, 0, 1, DateUtil.getScreenSize(2));
        }
      }
    } else if (v.getId() == R.id.MM_CommonButton_Middle_Execution_Button || v.getId() == R.id.MM_CommonButton_Bottom_Execution_Button) {
      InputMethodManager inputManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
      if (inputManager != null) {
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
      ScrollView sv = (ScrollView) findViewById(R.id.MM_ScrollView_ParentView);
      sv.post(new ScrollToTopRunnable(sv, 3));
      if (!AppHelper.isMemoStringEqual(this, R.string.confirmation, hiddenConfirmMode.getText().toString())) {
        int cnt = validateInputs();
        if (cnt >= 1) {
          return;
        }
        if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
          showConfirmation();
          return;
        }
      }
      saveMemo();
    }
  }

  /**
   * Saves the whole form as a CalendarEntry2 under the interface_memo key. onCreate hands
   * savedInstanceState to CalendarUtil.initScreen, and onResume passes the result to fillFields.
   */
  @Override
  protected final void onSaveInstanceState(Bundle outState) {

    super.onSaveInstanceState(outState);
    bindViews();
    CalendarEntry2 calendarEntry2 = new CalendarEntry2(
        hiddenActivityName.getText().toString(),
        AppHelper.parseTextInt(hiddenJulianDate),
        AppHelper.parseTextInt(hiddenGridPosition),
        hiddenDisplayDate.getText().toString(),
        AppHelper.parseTextInt(hiddenMemoRowId),
        titleBar.getCommandText(),
        AppHelper.parseTextInt(hiddenTargetJulian),
        hiddenTargetTime.getText().toString(),
        hiddenStartDialog.getText().toString());
    calendarEntry2.loadFromViews(
        hiddenAddingFlag,
        hiddenConfirmMode,
        hiddenMessageType,
        titleBar.getCommandView(),
        hiddenStartDialog,
        messageView,
        hiddenEntryJulian,
        entrytime_spinner, enterTitle,
        enterContents,
        hiddenHowLongJulian,
        hiddenHowLongTime,
        whereEdit,
        whoEdit,
        toWhomEdit,
        withWhomEdit,
        whatEdit,
        howMuchEdit,
        whyEdit,
        howToEdit,
        hiddenImageView);
    // Stored under the interface_memo key that the restore path reads back.
    outState.putParcelable(getResources().getString(R.string.interface_memo), calendarEntry2);
  }

  /**
   * A cancelled selection leaves the current image unchanged.
   */
  @Override
  public final void onImageSelectCanceled(int requestCode) {
  }

  /**
   * The shown index does not change on this screen.
   */
  @Override
  public final void updateIndex(int index) {
  }

  /**
   * Clears the image. The hidden bitmap becomes null, so the next save carries no image, and the
   * bordered placeholder is shown.
   */
  @Override
  public final void onOption(int requestCode) {

    bindViews();
    hiddenImageView.setImageBitmap(null);
    loadedimage.setImageBitmap(CalendarUtils.drawBorderedBitmap(300, Boolean.FALSE, null));
  }

  /**
   * Reopens the image source dialog with request 16, the same dialog the image button opens.
   */
  @Override
  public final void onProgress(int requestCode) {

    CalendarDialogs dialogLauncher = new CalendarDialogs();
    dialogLauncher.setSelectFromDeviceTarget(this);
    dialogLauncher.setTakePictureTarget(this);
    dialogLauncher.setClearImageTarget(this);
    dialogLauncher.showImageSelectDialog(this, "MemoPad", 16, 0, 0, 1, DateUtil.getScreenSize(2));
  }

  /**
   * Shows a loaded bitmap after dismissing the progress dialog that was shown while it loaded.
   * Like onBitmapReady, it keeps the full bitmap hidden for saving and shows a rounded copy.
   */
  @Override
  public final void onBitmapResult(Bitmap bitmap, int requestCode) {

    ProgressDialogHelper dialog = loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    bindViews();
    hiddenImageView.setImageBitmap(bitmap);
    loadedimage.setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, 300));
  }

  /**
   * Callback codes 3 and 7 to 14 match the input dialogs opened in onClick and dispatchKeyEvent.
   * Contents (4) arrives through onResult, and dates and times (1, 5, 6) through applyDate
   * and onTimeChanged. Any other code is ignored.
   */
  @Override
  public final void onSelect(int callbackCode, String text) {

    TextView target;
    if (callbackCode == 3) {
      target = enterTitle;
    } else if (callbackCode == 7) {
      target = whereEdit;
    } else if (callbackCode == 8) {
      target = whoEdit;
    } else if (callbackCode == 9) {
      target = toWhomEdit;
    } else if (callbackCode == 10) {
      target = withWhomEdit;
    } else if (callbackCode == 11) {
      target = whatEdit;
    } else if (callbackCode == 12) {
      target = howMuchEdit;
    } else if (callbackCode == 13) {
      target = whyEdit;
    } else if (callbackCode == 14) {
      target = howToEdit;
    } else {
      return;
    }
    target.setText(text.length() > 0 ? text : "");
  }

  /**
   * Shows the in-app image list (request 17) that was loaded by task code 25 from
   * onIndex.
   */
  @Override
  public final void onImagesLoaded(int requestCode, ArrayList list) {

    ProgressDialogHelper dialog = loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    // The list dialog gets this activity as its bitmap listener and as its general listener, so a
    // picked image and the dialog's other actions come back to this screen.
    ImagePickerDialog imageListDialog = new ImagePickerDialog(this, "MemoPad", 17, DateUtil.getScreenSize(2), list);
    imageListDialog.setBitmapListener(this);
    imageListDialog.setListener(this);
    imageListDialog.show();
  }

  /**
   * Date picker result. Code 1 sets the entry date: the julian day number goes to the hidden
   * field, and the formatted date goes to enterDate and to the edit-mode text enDate. Code 5 sets
   * the reminder day, and a null calendar from it clears the reminder to -1 with empty text. Other
   * codes are ignored.
   */
  @Override
  public final void applyDate(Calendar calendar, int callbackCode) {

    bindViews();
    if (callbackCode == 1) {
      hiddenEntryJulian.setText(String.valueOf(DateUtil.toJulianDayNumber(calendar)));
      enterDate.setText(CalendarUtils.formatDate(calendar, 3, Boolean.TRUE, Boolean.TRUE));
      enDate.setText(enterDate.getText().toString());
    } else if (callbackCode == 5) {
      if (calendar != null) {
        hiddenHowLongJulian.setText(String.valueOf(DateUtil.toJulianDayNumber(calendar)));
        enterHowLong.setText(CalendarUtils.formatDate(calendar, 3, Boolean.TRUE, Boolean.TRUE));
        return;
      }
      hiddenHowLongJulian.setText("-1");
      enterHowLong.setText("");
    }
  }

  /**
   * Looks up every view of the layout into the fields and reapplies the language and the image
   * note. Callbacks call it before touching views. Repeated calls reassign the same views, while
   * the ad controller is created only on the first call.
   */
  public final void bindViews() {

    CalendarUtils.applyLanguageChange(this);
    ((TextView) findViewById(R.id.MM_TextView_Image_Notes))
        .setText("\u203b" + getResources().getStringArray(R.array.image_use_notes)[0]);
    // Resources.getColor(int) was deprecated on API 23, so API 22 and below read the resource
    // directly and newer versions use ColorResolver.
    int sdkInt = Build.VERSION.SDK_INT;
    ((TextView) findViewById(R.id.MM_TextView_Image_Notes))
        .setTextColor(sdkInt <= 22 ? getResources().getColor(R.color.red) : ColorResolver.getNoticeColor(this));
    // The hidden TextViews hold the screen's state as text: routing values, raw dates and times,
    // and the mode flags. loadFromViews and fillFields read and write them, and saveMemo and
    // onSaveInstanceState turn them into an entry.
    hiddenStartDialog = (TextView) findViewById(R.id.MM_TextView_Hidden_Start_From_Dialog);
    hiddenActivityName = (TextView) findViewById(R.id.MM_TextView_Hidden_From_Activity_Name);
    hiddenJulianDate = (TextView) findViewById(R.id.MM_TextView_Hidden_From_Activity_Juliandate);
    hiddenGridPosition = (TextView) findViewById(R.id.MM_TextView_Hidden_From_Activity_GridView_Position);
    hiddenDisplayDate = (TextView) findViewById(R.id.MM_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
    hiddenTargetJulian = (TextView) findViewById(R.id.MM_TextView_Hidden_Target_Juliandate);
    hiddenTargetTime = (TextView) findViewById(R.id.MM_TextView_Hidden_Target_HHMM);
    hiddenMemoRowId = (TextView) findViewById(R.id.MM_TextView_Hidden_Memo_ROWID);
    hiddenEntryJulian = (TextView) findViewById(R.id.MM_TextView_Hidden_Entry_Juliandate);
    hiddenHowLongJulian = (TextView) findViewById(R.id.MM_TextView_Hidden_HowLong_Juliandate);
    hiddenHowLongTime = (TextView) findViewById(R.id.MM_TextView_Hidden_HowLong_HHMM);
    hiddenAddingFlag = (TextView) findViewById(R.id.MM_TextView_Hidden_Adding_Update_Flag);
    hiddenConfirmMode = (TextView) findViewById(R.id.MM_TextView_Hidden_ConfirmMode);
    hiddenMessageType = (TextView) findViewById(R.id.MM_TextView_Hidden_Message_Type);
    titleBar = (CommonTitle) findViewById(R.id.MM_Common_Title);
    titleBar.initCommandTitle(this);
    editButton = (CommonButton) findViewById(R.id.MM_CommonButton_Edit_Button);
    deleteButton = (CommonButton) findViewById(R.id.MM_CommonButton_Delete_Button);
    copyButton = (CommonButton) findViewById(R.id.MM_CommonButton_Copy_Button);
    sendMailButton = (CommonButton) findViewById(R.id.MM_CommonButton_Send_Mail_Button);
    messageView = (TextView) findViewById(R.id.MM_TextView_Message);
    enterDate = (EditText) findViewById(R.id.MM_EditText_Entry_Date);
    enDate = (TextView) findViewById(R.id.MM_TextView_Entry_Date);
    entrytime_spinner = (Spinner) findViewById(R.id.MM_Spinner_Entry_Time);
    enterTime = (EditText) findViewById(R.id.MM_EditText_Entry_Time);
    enTime = (TextView) findViewById(R.id.MM_TextView_Entry_Time);
    enterTitle = (EditText) findViewById(R.id.MM_EditText_Title);
    enterContents = (EditText) findViewById(R.id.MM_EditText_Entry_Contents);
    bt_exec = (CommonButton) findViewById(R.id.MM_CommonButton_Middle_Execution_Button);
    enterHowLong = (EditText) findViewById(R.id.MM_EditText_HowLong_Date);
    enhowlong = (EditText) findViewById(R.id.MM_EditText_HowLong_Time);
    whereEdit = (EditText) findViewById(R.id.MM_EditText_Where);
    whoEdit = (EditText) findViewById(R.id.MM_EditText_Who);
    toWhomEdit = (EditText) findViewById(R.id.MM_EditText_To_Whom);
    withWhomEdit = (EditText) findViewById(R.id.MM_EditText_With_Whom);
    whatEdit = (EditText) findViewById(R.id.MM_EditText_What);
    howMuchEdit = (EditText) findViewById(R.id.MM_EditText_How_Much);
    whyEdit = (EditText) findViewById(R.id.MM_EditText_Why);
    howToEdit = (EditText) findViewById(R.id.MM_EditText_How_To);
    image_select = (CommonButton) findViewById(R.id.MM_CommonButton_Image_Select_Button);
    loadedimage = (ImageView) findViewById(R.id.MM_ImageView_Image);
    hiddenImageView = (ImageView) findViewById(R.id.MM_ImageView_Hidden_Image);
    bt_exec2 = (CommonButton) findViewById(R.id.MM_CommonButton_Bottom_Execution_Button);
    // The null check keeps a single ad controller across the many calls to bindViews.
    if (adHolder == null) {
      adHolder = new AdBannerController((LinearLayout) findViewById(R.id.MM_LinearLayout_For_Advertisement_Phone),
          (LinearLayout) findViewById(R.id.MM_LinearLayout_For_Advertisement_Tablet),
          (TextView) findViewById(R.id.MM_TextView_For_Dummy_Space_Phone),
          (TextView) findViewById(R.id.MM_TextView_For_Dummy_Space_Tablet));
    }
  }

  /**
   * Returns from confirmation to input. Confirm mode is cleared, both buttons read confirmation
   * again, and the mode layout is applied again. Outside view mode, CM_INFO_0130 for delete or
   * CM_INFO_0100 otherwise appears in blue.
   */
  public final void showStatusMessage() {

    hiddenConfirmMode.setText("");
    bt_exec.setText(getResources().getString(R.string.confirmation));
    bt_exec2.setText(getResources().getString(R.string.confirmation));
    setFieldStates();
    if (!AppHelper.isMemoStringEqual(this, R.string.view, titleBar.getCommandText())) {
      if (!AppHelper.isMemoStringEqual(this, R.string.delete, titleBar.getCommandText())) {
        messageView.setText(getResources().getString(R.string.CM_INFO_0100));
      } else {
        messageView.setText(getResources().getString(R.string.CM_INFO_0130));
      }
      messageView.setVisibility(View.VISIBLE);
      messageView.setTextColor(Color.BLUE);
    }
  }

  /**
   * Turns a picker result into a background image load. Request 23 (document picker) loads the
   * returned URI with task code 24, and request 18 (camera) loads the saved file URI with task
   * code 18. Other codes return. Any result other than RESULT_OK, including a cancelled camera,
   * reopens the image source dialog.
   */
  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent i) {

    super.onActivityResult(requestCode, resultCode, i);
    if (resultCode == Activity.RESULT_OK) {
      Uri selectedImageUri;
      switch (requestCode) {
        case 23:
          // A picker may return no intent, and then nothing is loaded.
          if (i == null) {
            return;
          }
          selectedImageUri = i.getData();
          loadingDialog = null;
          loadingDialog = new ProgressDialogHelper(this);
          loadingDialog.show();
          memoTask = new ImageSelectionRequest("MemoPad", 24);
          break;
        case 18:
          // Path and URI are set by onTabSelected. Without them there is no file to load.
          if ((imagePath == null) || (imageUri == null)) {
            return;
          }
          loadingDialog = null;
          loadingDialog = new ProgressDialogHelper(this);
          loadingDialog.show();
          memoTask = new ImageSelectionRequest("MemoPad", 18);
          selectedImageUri = imageUri;
          break;
        default:
          return;
      }
      // Shared tail of both cases: the request receives its URI and this activity as bitmap
      // listener before it starts.
      memoTask.setImageUri(selectedImageUri);
      memoTask.setBitmapListener(this);
      memoTask.start();
    } else {
      CalendarDialogs dialogLauncher = new CalendarDialogs();
      dialogLauncher.setSelectFromDeviceTarget(this);
      dialogLauncher.setTakePictureTarget(this);
      dialogLauncher.setClearImageTarget(this);
      dialogLauncher.showImageSelectDialog(this, "MemoPad", 16, 0, 0, 1, DateUtil.getScreenSize(2));
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // initScreen receives the saved state, this activity as two targets, the screen name and the
    // activity_memo layout. It returns the entry to show, which waits in pendingMemo until
    // onResume.
    pendingMemo = (CalendarEntry2) CalendarUtil.initScreen(savedInstanceState, this, this, "MemoPad",
        R.layout.activity_memo);
  }

  @Override
  public final void onDestroy() {

    // Lifecycle code 3 reaches the ad controller before super.onDestroy, and the null check covers
    // a destroy before bindViews has ever run.
    AdBannerController controller = adHolder;
    if (controller != null) {
      controller.handleLifecycle(this, 3);
    }
    super.onDestroy();
  }

  @Override
  public final void onPause() {

    super.onPause();
    // releaseScreen gets the current progress dialog and the ad controller after super.onPause.
    CalendarUtil.releaseScreen(this, loadingDialog, adHolder);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

    // Results all equal to 0 (PackageManager.PERMISSION_GRANTED) mean the permission was granted.
    // Request 17 then retries onIndex and request 18 retries onTabSelected.
    if (DateUtil.isAllZero(results)) {
      if (requestCode == 17) {
        onIndex(16);
      } else {
        if (requestCode == 18) {
          onTabSelected(16);
        }
      }
    } else {
      bindViews();
      String permittedText;
      // On denial below API 30 (R), or for any request other than 17, a centred toast names the
      // denied source and the image source dialog reopens. On API 30 and later, a denied request
      // 17 shows MessageDialog with CM_INFO_0221 instead.
      if ((Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) ||
          (requestCode != 17)) {
        if (requestCode == 17) {
          // replaceAll reads "%1" as a regular expression and the label as a replacement string,
          // so a $ or backslash inside the label would be taken as a group reference or escape.
          permittedText = getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.select_from_device_image));
        } else {
          permittedText = getResources().getString(R.string.CM_INFO_0210).replaceAll("%1", getResources().getString(R.string.select_take_picture));
        }
        Toast toast = Toast.makeText(this, permittedText, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        CalendarDialogs dialogLauncher = new CalendarDialogs();
        dialogLauncher.setSelectFromDeviceTarget(this);
        dialogLauncher.setTakePictureTarget(this);
        dialogLauncher.setClearImageTarget(this);
        dialogLauncher.showImageSelectDialog(this, "MemoPad", 16, 0, 0, 1, DateUtil.getScreenSize(2));
      } else {
        ArrayList<Integer> messageIdList = new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221));
        ArrayList<String> selectPictureList = new ArrayList<>(Collections.singletonList(getResources().getString(R.string.select_from_device_image)));
        new MessageDialog(this, R.string.CM_INFO_0221, messageIdList, selectPictureList, this);
      }
    }
  }

  /**
   * Binds the views, fills the form once from pendingMemo, and then sets this activity as click
   * listener on all twenty tappable views at every resume. The ad controller then gets lifecycle
   * code 1.
   */
  @Override
  public final void onResume() {

    super.onResume();
    bindViews();
    CalendarEntry2 memo = pendingMemo;
    if (memo != null) {
      fillFields(memo, false);
      // Cleared after use, so a later resume keeps the user's edits instead of loading the saved
      // entry again.
      pendingMemo = null;
    }
    editButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    sendMailButton.setOnClickListener(this);
    enterDate.setOnClickListener(this);
    enterTitle.setOnClickListener(this);
    enterContents.setOnClickListener(this);
    bt_exec.setOnClickListener(this);
    enterHowLong.setOnClickListener(this);
    enhowlong.setOnClickListener(this);
    whereEdit.setOnClickListener(this);
    whoEdit.setOnClickListener(this);
    toWhomEdit.setOnClickListener(this);
    withWhomEdit.setOnClickListener(this);
    whatEdit.setOnClickListener(this);
    howMuchEdit.setOnClickListener(this);
    whyEdit.setOnClickListener(this);
    howToEdit.setOnClickListener(this);
    image_select.setOnClickListener(this);
    bt_exec2.setOnClickListener(this);
    // bindViews has just run, and it creates adHolder when null, so a controller is present here.
    adHolder.handleLifecycle(this, 1);
  }

  /**
   * Hour chooser: position 0 means no hour, and position p from 1 to 24 means hour p-1. It is
   * visible in add mode and in the editable baseline.
   */
  private Spinner entrytime_spinner;
  /**
   * Read-only hour text shown in delete, view and the confirmation step.
   */
  private EditText enterTime;
  /**
   * Hour text shown in edit mode, where the spinner and enterTime are hidden.
   */
  private TextView enTime;
  private EditText enterTitle;
  private EditText enterContents;
  /**
   * bt_exec and bt_exec2 are the middle and bottom execution buttons; onClick treats both the
   * same.
   */
  private CommonButton bt_exec;
  /**
   * Reminder day display; the julian day behind it is in hiddenHowLongJulian.
   */
  private EditText enterHowLong;
  /**
   * Reminder time display; the HHMM digits behind it are in hiddenHowLongTime.
   */
  private EditText enhowlong;
  private EditText whereEdit;
  private EditText whoEdit;
  private EditText toWhomEdit;
  private EditText withWhomEdit;
  private EditText whatEdit;
  private EditText howMuchEdit;
  private EditText whyEdit;
  private EditText howToEdit;
  private CommonButton image_select;
  /**
   * Shows the resized, rounded copy or the placeholder, never the bitmap that gets saved.
   */
  private ImageView loadedimage;
  /**
   * Holds the full-size image that loadFromViews passes on for saving.
   */
  private ImageView hiddenImageView;
  private CommonButton bt_exec2;
  /**
   * Routing values received at start and handed back on finish: start dialog, calling activity
   * name, its julian date, grid position and display date, target date and time, and the memo row
   * id, which is negative for a memo not yet stored.
   */
  private TextView hiddenStartDialog;
  private TextView hiddenActivityName;
  private TextView hiddenJulianDate;
  private TextView hiddenGridPosition;
  private TextView hiddenDisplayDate;
  private TextView hiddenTargetJulian;
  private TextView hiddenTargetTime;
  private TextView hiddenMemoRowId;
  /**
   * Entry date as a julian day number in text form; -1 or empty means none.
   */
  private TextView hiddenEntryJulian;
  /**
   * Reminder day as julian text; -1 is the value for none that applyDate and fillFields write.
   */
  private TextView hiddenHowLongJulian;
  /**
   * Reminder time as HHMM digits, or empty. validateInputs parses it with parseInt, so it must
   * stay digits only.
   */
  private TextView hiddenHowLongTime;
  /**
   * "Adding Update" or "Unadding Update"; the first makes saveMemo send action 21.
   */
  private TextView hiddenAddingFlag;
  /**
   * Empty during input, and the confirmation string during the confirmation step, which blocks the
   * input dialogs and lets the next execution press save.
   */
  private TextView hiddenConfirmMode;
  /**
   * "Error", "warning" or empty. validateInputs writes "Error", and any non-empty type makes
   * fillFields blink the message red.
   */
  private TextView hiddenMessageType;
  /**
   * Its command text (add, edit, delete or view) selects the mode throughout the screen.
   */
  private CommonTitle titleBar;
  private CommonButton editButton;
  private CommonButton deleteButton;
  private CommonButton copyButton;
  private CommonButton sendMailButton;
  private TextView messageView;
  /**
   * Entry date field used in add, delete and view modes; enDate shows the same text in edit mode.
   */
  private EditText enterDate;
  private TextView enDate;
}
