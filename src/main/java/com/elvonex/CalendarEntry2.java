/*
 * A Parcelable record of one memo entry stored as a row in the calendars table, plus static
 * helpers that read, insert and delete such rows through CalendarDao and turn form widgets into
 * display text. Each helper opens a DAO, runs a selection built from resource strings and numeric
 * constants, then closes the cursor and the DAO before any reopen. An instance keeps two parallel
 * sets of values: stored ones, loaded from the database row in the row constructor, and editable
 * ones. The editable ones start as copies of the stored ones and are replaced by loadFromViews.
 * writeToParcel and the Parcel constructor move both sets through fixed array slots, so the two
 * must keep the same slot order and array sizes.
 */
package com.elvonex;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Instances travel between Android components as a Parcel; the static methods need no instance and
 * work only on the database and the passed-in views.
 */
public final class CalendarEntry2 implements Parcelable {

    private String code;
    private String name;
    private String targetPlace;
    private int calendarId;
    /**
     * Start Julian date read from the row, or -1 when no row was loaded.
     */
    private int startJulian;
    /**
     * Holds the zero-padded max_hhmm of the row, filled only when both date flags are 1, otherwise
     * empty.
     */
    private String minTime;
    private int endJulian;
    private String title;
    private String contents;
    private String memo;
    private String extra;
    private boolean isNew;
    private boolean confirmed;
    private int status;
    private String calendarCode;
    private String subject;
    private String who;
    private String with;
    private String where;
    private String reminder;
    /**
     * Always inside the accepted Julian range, because the row constructor replaces out-of-range
     * values with today.
     */
    private int julianDate;
    private int calendarLevel;
    private int calendarType;
    private String timeText;
    private String dateText;
    private String endText;
    private String howLong;
    private int hasTimeSelect;
    private int hasPlace;
    /**
     * Holds a Julian day number despite its name: the start date after loading a row, the entry
     * date without a row, and the parsed text of a view after loadFromViews.
     */
    private int durationMinutes;
    /**
     * Four-digit hour text such as "0900", or empty when no hour is chosen.
     */
    private String repeatKind;
    private int minDateFlag;
    private int maxDateFlag;
    private String titleValue;
    private String contentsValue;
    /**
     * Copied from endJulian, so -1 means no end date; loadFromViews derives hasTimeSelect from
     * whether it is non-negative.
     */
    private int reminderDays;
    private String whatValue;
    private String whereValue;
    private String whoValue;
    private String withValue;
    private String toWhomValue;
    private String howMuchValue;
    private String whyValue;
    private String howValue;
    private String noteValue;
    private Bitmap image;

    /**
     * Android looks up this exact public static field by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableFactory(2);

    /**
     * Removes one leftover memo-group row of level 2. The first query looks for a row whose
     * application_type differs from the value AppHelper.appendAndGetString completes the clause
     * with. Only when no such row exists does a second query look for one whose type equals that
     * value. It deletes the first one found.
     */
    static void ensureLevelCalendar() {
        Context context = Globals.getContext();
        CalendarDao dao = AppHelper.openDao(0);
        Cursor query = dao.queryCalendars(new String[]{"ROWID"}, AppHelper.appendAndGetString(0, new StringBuilder("calendars_level = ").append(String.valueOf(2)).append(" and calendars_groupe_code = \"").append(context.getResources().getString(R.string.memo_group)).append("\" and application_type <> ")), null, null);
        // -1 is the not-found marker; a real ROWID from the cursor replaces it.
        int rowId = -1;
        if (query.moveToFirst()) {
            rowId = query.getInt(0);
        }
        query.close();
        dao.close();
        if (rowId == -1) {
            String[] columns = {"ROWID"};
            // The same DAO object is reopened after close; mode 0 is the one used here for queries
            // and mode 1 for the delete below.
            dao.openDatabase(0);
            query = dao.queryCalendars(columns, AppHelper.appendAndGetString(0, new StringBuilder("calendars_level = ").append(String.valueOf(2)).append(" and calendars_groupe_code = \"").append(context.getResources().getString(R.string.memo_group)).append("\" and application_type = ")), null, null);
            if (query.moveToFirst()) {
                rowId = query.getInt(0);
            }
            query.close();
            dao.close();
            // The delete runs only when the second query matched, so calling this when no memo
            // rows exist changes nothing.
            if (rowId != -1) {
                dao.openDatabase(1);
                dao.deleteById(rowId);
                dao.close();
            }
        }
    }

    /**
     * Makes sure the root memo calendar exists: a level-2 row whose group and code are both the
     * memo group name, type 0, spanning the fixed Julian bounds. The row is inserted only when the
     * lookup finds nothing. The insert uses the same group name and bounds that the selection
     * tests, so a later call is expected to find this row and insert nothing.
     */
    static void ensureMemoCalendar() {
        Context context = Globals.getContext();
        CalendarDao dao = AppHelper.openDao(0);
        String selection = "calendars_level = " + String.valueOf(2) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.memo_group) + "\" and calendars_code = \"" + context.getResources().getString(R.string.memo_group) + "\" and application_type = " + String.valueOf(0) + " and application_start_julian_date = " + String.valueOf(2415021) + " and application_end_julian_date = " + String.valueOf(2488434);
        Cursor query = dao.queryCalendars(new String[]{"ROWID"}, selection, null, null);
        boolean moveToFirst = query.moveToFirst();
        int rowId = -1;
        // Keeps the last matching ROWID; only whether any was found matters for the insert check.
        while (moveToFirst) {
            rowId = query.getInt(0);
            moveToFirst = query.moveToNext();
        }
        query.close();
        dao.close();
        if (rowId < 0) {
            // Mode 1 is the mode used before each insert or delete in this file.
            dao = AppHelper.openDao(1);
            dao.insertCalendar(2, 0, 0, "", "", 0, context.getResources().getString(R.string.memo_group), context.getResources().getString(R.string.memo_group), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, 0, 0, context.getResources().getString(R.string.default_code_name_memo), context.getResources().getString(R.string.default_code_name_memo), context.getResources().getString(R.string.default_code_name_memo), context.getResources().getString(R.string.default_code_name_memo), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
            dao.close();
        }
    }

    /**
     * Returns the ROWIDs of memo rows for one Julian day. minText and maxText are hour texts such
     * as "0900" parsed to numbers, and if only one is given it stands for both. Example: minText
     * "0900" and maxText "" give 900 and 900, so only rows with min_hhmm equal to 900 match. With
     * neither given, the daily-memo rows with time_select_flag 0 are returned instead. A
     * non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    static int[] queryTimelyIds(int julianDate, String minText, String maxText) {
        int minHhmm;
        Context context = Globals.getContext();
        ArrayList<Integer> ids = new ArrayList<>();
        CalendarDao dao = AppHelper.openDao(0);
        String[] columns = new String[]{"ROWID"};
        if (minText == null || minText.length() <= 0) {
            minHhmm = -1;
        } else {
            minHhmm = Integer.parseInt(minText);
        }
        int maxHhmm = (maxText == null || maxText.length() <= 0) ? -1 : Integer.parseInt(maxText);
        // Copies whichever bound is present into the missing one, so after this both are negative
        // or both are non-negative.
        if (minHhmm < 0) {
            if (maxHhmm >= 0) {
                minHhmm = maxHhmm;
            }
        } else if (maxHhmm < 0) {
            maxHhmm = minHhmm;
        }
        // A negative minimum selects the untimed daily-memo code and type; otherwise the
        // timely-memo code and type are used with an inclusive min_hhmm range.
        String selection = minHhmm < 0 ? "calendars_level = " + String.valueOf(2) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.memo_group) + "\" and calendars_code = \"" + context.getResources().getString(R.string.daily_memo) + "\" and application_type = " + String.valueOf(2001) + " and application_start_julian_date = " + String.valueOf(julianDate) + " and time_select_flag = " + String.valueOf(0) : "calendars_level = " + String.valueOf(2) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.memo_group) + "\" and calendars_code = \"" + context.getResources().getString(R.string.timely_memo) + "\" and application_type = " + String.valueOf(3001) + " and application_start_julian_date = " + String.valueOf(julianDate) + " and time_select_flag = " + String.valueOf(1) + " and min_hhmm >= " + String.valueOf(minHhmm) + " and min_hhmm <= " + String.valueOf(maxHhmm);
        Cursor query = dao.queryCalendars(columns, selection, null, null);
        boolean moveToFirst = query.moveToFirst();
        while (moveToFirst) {
            ids.add(Integer.valueOf(query.getInt(0)));
            moveToFirst = query.moveToNext();
        }
        query.close();
        dao.close();
        // Copies the boxed list into a primitive array in cursor order.
        if (ids.size() > 0) {
            int[] result = new int[ids.size()];
            for (int index = 0; index < ids.size(); index++) {
                result[index] = ids.get(index);
            }
            return result;
        }
        // An empty result is reported as the single element -1 rather than an empty array, so
        // callers must test for that value.
        return new int[]{-1};
    }

    /**
     * Builds a multi-line text of the whole entry, one labelled line per field in a fixed order:
     * date, time, title, contents, end date, end time, where, who, to whom, with whom, what, how
     * much, why and how. Each optional field that is empty yields only its label and a line
     * separator. A filled field yields the label, the value, a period and a separator. textView
     * must hold a Julian day number as digits, or Integer.parseInt throws.
     */
    static String buildEntryText(TextView textView, Spinner spinner, EditText editText, EditText editText2, TextView textView2, TextView textView3, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, EditText editText8, EditText editText9, EditText editText10) {
        Context context = Globals.getContext();
        String entryDate = context.getResources().getString(R.string.entry_date);
        Calendar calendar = DateUtil.julianToCalendar(Integer.parseInt(textView.getText().toString()));
        int ignored = CalendarUtils.ZERO;
        Boolean bool = Boolean.TRUE;
        // Date style 3 is passed to CalendarUtils.formatDate; the date line is the only one that
        // never falls back to a bare label.
        String dateLine = entryDate + CalendarUtils.formatDate(calendar, 3, bool, bool) + "." + CalendarUtils.getLineSeparator();
        StringBuilder builder = new StringBuilder();
        AppHelper.appendString(context, R.string.entry_time, builder);
        String timeLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        // Spinner positions 1 to 24 map to whole hours: position p gives (p - 1) * 100 padded to
        // four digits, so position 10 gives "0900". Position 0 and any other value give an empty
        // string and keep the bare time label.
        String hhmm = spinner.getSelectedItemPosition() == 1 ? "0000" : spinner.getSelectedItemPosition() == 2 ? "0100" : spinner.getSelectedItemPosition() == 3 ? "0200" : spinner.getSelectedItemPosition() == 4 ? "0300" : spinner.getSelectedItemPosition() == 5 ? "0400" : spinner.getSelectedItemPosition() == 6 ? "0500" : spinner.getSelectedItemPosition() == 7 ? "0600" : spinner.getSelectedItemPosition() == 8 ? "0700" : spinner.getSelectedItemPosition() == 9 ? "0800" : spinner.getSelectedItemPosition() == 10 ? "0900" : spinner.getSelectedItemPosition() == 11 ? "1000" : spinner.getSelectedItemPosition() == 12 ? "1100" : spinner.getSelectedItemPosition() == 13 ? "1200" : spinner.getSelectedItemPosition() == 14 ? "1300" : spinner.getSelectedItemPosition() == 15 ? "1400" : spinner.getSelectedItemPosition() == 16 ? "1500" : spinner.getSelectedItemPosition() == 17 ? "1600" : spinner.getSelectedItemPosition() == 18 ? "1700" : spinner.getSelectedItemPosition() == 19 ? "1800" : spinner.getSelectedItemPosition() == 20 ? "1900" : spinner.getSelectedItemPosition() == 21 ? "2000" : spinner.getSelectedItemPosition() == 22 ? "2100" : spinner.getSelectedItemPosition() == 23 ? "2200" : spinner.getSelectedItemPosition() == 24 ? "2300" : "";
        if (hhmm.length() > 0) {
            builder = new StringBuilder();
            AppHelper.appendString(context, R.string.entry_time, builder);
            timeLine = builder.append(CalendarUtils.formatTimeOfDay(DateUtil.parseTime(hhmm), false)).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.memo_title, builder);
        // Title and contents put the line separator between the label and the value, unlike the
        // other fields, which follow the label directly.
        String titleLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText) > 0) {
            builder = new StringBuilder();
            AppHelper.appendString(context, R.string.memo_title, builder);
            titleLine = builder.append(CalendarUtils.getLineSeparator()).append(editText.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.entry_contents, builder);
        // Contents have no empty fallback: an empty field still produces the label, a separator, a
        // lone period and a separator.
        String contentsLine = builder.append(CalendarUtils.getLineSeparator()).append(editText2.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.how_long_date, builder);
        String howLongDateLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        // The end date is written only when the text is non-empty and parses to a positive number;
        // a "0" or a negative value keeps the bare label.
        if (!(AppHelper.getTextLength(textView2) <= 0 || AppHelper.parseTextInt(textView2) <= 0)) {
            howLongDateLine = new StringBuilder(context.getResources().getString(R.string.how_long_date)).append(CalendarUtils.formatDate(DateUtil.julianToCalendar(Integer.parseInt(textView2.getText().toString())), 3, bool, bool)).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.how_long_time, builder);
        String howLongTimeLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getTextLength(textView3) > 0) {
            howLongTimeLine = new StringBuilder(context.getResources().getString(R.string.how_long_time)).append(CalendarUtils.formatTimeOfDay(DateUtil.parseTime(textView3.getText().toString()), false)).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.where, builder);
        String whereLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText3) > 0) {
            whereLine = new StringBuilder(context.getResources().getString(R.string.where)).append(editText3.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.who, builder);
        String whoLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText4) > 0) {
            whoLine = new StringBuilder(context.getResources().getString(R.string.who)).append(editText4.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.to_whom, builder);
        String toWhomLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText5) > 0) {
            toWhomLine = new StringBuilder(context.getResources().getString(R.string.to_whom)).append(editText5.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.with_whom, builder);
        String withWhomLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText6) > 0) {
            withWhomLine = new StringBuilder(context.getResources().getString(R.string.with_whom)).append(editText6.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.what, builder);
        String whatLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText7) > 0) {
            whatLine = new StringBuilder(context.getResources().getString(R.string.what)).append(editText7.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.how_much, builder);
        String howMuchLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText8) > 0) {
            howMuchLine = new StringBuilder(context.getResources().getString(R.string.how_much)).append(editText8.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        builder = new StringBuilder();
        AppHelper.appendString(context, R.string.why, builder);
        String whyLine = builder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(editText9) > 0) {
            whyLine = new StringBuilder(context.getResources().getString(R.string.why)).append(editText9.getText().toString()).append(".").append(CalendarUtils.getLineSeparator()).toString();
        }
        // The last line carries no trailing separator, so the result ends with either the bare
        // how-to label or its value and a period.
        String howToLine = context.getResources().getString(R.string.how_to);
        if (AppHelper.getEditTextLength(editText10) > 0) {
            howToLine = new StringBuilder(context.getResources().getString(R.string.how_to)).append(editText10.getText().toString()).append(".").toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dateLine);
        stringBuilder.append(timeLine);
        stringBuilder.append(titleLine);
        stringBuilder.append(contentsLine);
        stringBuilder.append(howLongDateLine);
        // The remaining eight lines are handed to ClauseJoiner.appendAll in two groups of four,
        // which keeps the field order listed above.
        ClauseJoiner.appendAll(stringBuilder, howLongTimeLine, whereLine, whoLine, toWhomLine);
        ClauseJoiner.appendAll(stringBuilder, withWhomLine, whatLine, howMuchLine, whyLine);
        return stringBuilder.append(howToLine).toString();
    }

    /**
     * Looks up memo rows of level 2 on one Julian day whose application_type is not 0. The rows
     * are sorted by type, start date and min_hhmm ascending. Returns the ROWID of the first row in
     * that order, or -1 when none match.
     */
    static int findLastCalendarId(int julianDate) {
        CalendarDao dao = AppHelper.openDao(0);
        // Here AppHelper.appendAndGetString receives the Julian date, which completes the clause
        // ending in "application_start_julian_date = ".
        Cursor query = dao.queryCalendars(new String[]{"ROWID"}, AppHelper.appendAndGetString(julianDate, new StringBuilder("calendars_level = ").append(String.valueOf(2)).append(" and calendars_groupe_code = \"").append(Globals.getContext().getResources().getString(R.string.memo_group)).append("\" and application_type <> ").append(String.valueOf(0)).append(" and application_start_julian_date = ")), null, "application_type asc ,application_start_julian_date asc ,min_hhmm asc");
        int rowId = -1;
        if (query.moveToFirst()) {
            rowId = query.getInt(0);
            query.moveToLast();
        }
        query.close();
        dao.close();
        return rowId;
    }

    /**
     * Builds a one-line notification-style title from the display app name, the memo code name, an
     * optional title followed by a space, the date in style 2, a space and the hour label. It uses
     * the same spinner-to-hour mapping as buildEntryText, so position 13 gives "1200" and position
     * 0 gives no time label. textView must hold a Julian day number as digits.
     */
    static String buildDisplayTitle(TextView textView, Spinner spinner, EditText editText) {
        String hhmm;
        if (spinner.getSelectedItemPosition() == 1) {
            hhmm = "0000";
        } else if (spinner.getSelectedItemPosition() == 2) {
            hhmm = "0100";
        } else if (spinner.getSelectedItemPosition() == 3) {
            hhmm = "0200";
        } else if (spinner.getSelectedItemPosition() == 4) {
            hhmm = "0300";
        } else if (spinner.getSelectedItemPosition() == 5) {
            hhmm = "0400";
        } else if (spinner.getSelectedItemPosition() == 6) {
            hhmm = "0500";
        } else if (spinner.getSelectedItemPosition() == 7) {
            hhmm = "0600";
        } else if (spinner.getSelectedItemPosition() == 8) {
            hhmm = "0700";
        } else if (spinner.getSelectedItemPosition() == 9) {
            hhmm = "0800";
        } else if (spinner.getSelectedItemPosition() == 10) {
            hhmm = "0900";
        } else if (spinner.getSelectedItemPosition() == 11) {
            hhmm = "1000";
        } else if (spinner.getSelectedItemPosition() == 12) {
            hhmm = "1100";
        } else if (spinner.getSelectedItemPosition() == 13) {
            hhmm = "1200";
        } else if (spinner.getSelectedItemPosition() == 14) {
            hhmm = "1300";
        } else if (spinner.getSelectedItemPosition() == 15) {
            hhmm = "1400";
        } else if (spinner.getSelectedItemPosition() == 16) {
            hhmm = "1500";
        } else if (spinner.getSelectedItemPosition() == 17) {
            hhmm = "1600";
        } else if (spinner.getSelectedItemPosition() == 18) {
            hhmm = "1700";
        } else if (spinner.getSelectedItemPosition() == 19) {
            hhmm = "1800";
        } else if (spinner.getSelectedItemPosition() == 20) {
            hhmm = "1900";
        } else if (spinner.getSelectedItemPosition() == 21) {
            hhmm = "2000";
        } else if (spinner.getSelectedItemPosition() == 22) {
            hhmm = "2100";
        } else if (spinner.getSelectedItemPosition() == 23) {
            hhmm = "2200";
        } else {
            hhmm = spinner.getSelectedItemPosition() == 24 ? "2300" : "";
        }
        // The hour text is turned into a label only when a position from 1 to 24 was chosen;
        // otherwise the title ends with the trailing space before an empty label.
        String timeLabel = hhmm.length() > 0 ? CalendarUtils.formatTimeOfDay(DateUtil.parseTime(hhmm), false) : "";
        String str = "";
        // The trailing space is added only with a title, so an empty title does not leave two
        // spaces in a row.
        if (AppHelper.getEditTextLength(editText) > 0) {
            str = new StringBuilder(editText.getText().toString()).append(" ").toString();
        }
        StringBuilder builder = new StringBuilder().append(Globals.getContext().getResources().getString(R.string.display_app_name)).append(" ").append(Globals.getContext().getResources().getString(R.string.default_code_name_memo)).append(" ").append(str);
        Calendar calendar = DateUtil.julianToCalendar(Integer.parseInt(textView.getText().toString()));
        int ignored = CalendarUtils.ZERO;
        Boolean bool = Boolean.TRUE;
        return ClauseJoiner.appendAllToString(builder, CalendarUtils.formatDate(calendar, 2, bool, bool), " ", timeLabel);
    }

    /**
     * Creates an entry for a calendar code and, when calendarId is non-negative, loads that row's
     * stored values. The time argument fills both targetPlace and repeatKind. All string fields
     * start empty and all numeric markers start at -1 or 0, so no getter returns null when no row
     * is read. Null can come only from the arguments or from the database.
     */
    CalendarEntry2(String code, int calendarLevel, int calendarType, String name, int calendarId, String dateText, int julianDate, String time, String endText) {
        this.code = code;
        this.calendarLevel = calendarLevel;
        this.calendarType = calendarType;
        this.name = name;
        // A date outside the accepted Julian range, including 0 or a negative value, is replaced
        // with today's Julian day number.
        if (julianDate < 2415021 || julianDate > 2488434) {
            julianDate = DateUtil.toJulianDayNumber(Calendar.getInstance());
        }
        this.julianDate = julianDate;
        this.targetPlace = time;
        this.calendarId = calendarId;
        this.startJulian = -1;
        this.timeText = "";
        this.calendarCode = "";
        this.memo = "";
        int ignored = CalendarDao.DEFAULT_INDEX;
        this.minDateFlag = 0;
        this.maxDateFlag = 0;
        this.endJulian = -1;
        this.minTime = "";
        this.title = "";
        this.subject = "";
        this.who = "";
        this.with = "";
        this.where = "";
        this.contents = "";
        this.reminder = "";
        this.extra = "";
        this.isNew = false;
        this.confirmed = false;
        this.status = 0;
        this.dateText = dateText;
        this.endText = endText;
        this.howLong = "";
        this.hasTimeSelect = 0;
        this.hasPlace = 0;
        // Without a stored row the editable date starts as the entry date; the row branch below
        // replaces it with the stored start date.
        this.durationMinutes = this.julianDate;
        this.repeatKind = time;
        this.titleValue = "";
        this.contentsValue = "";
        this.reminderDays = -1;
        this.whatValue = "";
        this.whereValue = "";
        this.whoValue = "";
        this.withValue = "";
        this.toWhomValue = "";
        this.howMuchValue = "";
        this.whyValue = "";
        this.howValue = "";
        this.noteValue = "";
        this.image = null;
        // A negative calendarId means a new entry: no database access happens and the editable
        // values keep the defaults set above.
        if (calendarId >= 0) {
            CalendarDao dao = new CalendarDao();
            dao.openDatabase(0);
            // Column positions 0 to 14 in this array are the indexes read from the cursor below;
            // reordering them changes which column each field gets.
            Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "application_start_julian_date", "application_end_julian_date", "application_type", "application_min_mmdd", "application_max_mmdd", "comp_calendars_code", "time_select_flag", "min_hhmm", "max_hhmm", "code_name_long", "general_code_name_long", "code_memo", "code_target_place", "calendars_object_image"}, "ROWID = ?", new String[]{String.valueOf(calendarId)}, null);
            boolean moveToFirst = cursor.moveToFirst();
            // ROWID matches at most one row, so the loop body runs once, or not at all when the
            // row does not exist, leaving the defaults in place.
            while (moveToFirst) {
                this.startJulian = cursor.getInt(1);
                this.timeText = "";
                int timeSelectFlag = cursor.getInt(7);
                int ignoredState = CalendarDao.DEFAULT_INDEX;
                // With time_select_flag 1, a min_hhmm of 930 becomes "0930" and 5 becomes "0005";
                // five or more digits leave timeText empty. With any other flag it stays empty.
                if (timeSelectFlag == 1) {
                    // Zero-pad min_hhmm to four digits
                    if (String.valueOf(cursor.getInt(8)).length() == 1) {
                        this.timeText = new StringBuilder("000").append(String.valueOf(cursor.getInt(8))).toString();
                    } else if (String.valueOf(cursor.getInt(8)).length() == 2) {
                        this.timeText = new StringBuilder("00").append(String.valueOf(cursor.getInt(8))).toString();
                    } else if (String.valueOf(cursor.getInt(8)).length() == 3) {
                        this.timeText = new StringBuilder("0").append(String.valueOf(cursor.getInt(8))).toString();
                    } else if (String.valueOf(cursor.getInt(8)).length() == 4) {
                        this.timeText = String.valueOf(cursor.getInt(8));
                    }
                }
                // minDateFlag is read from application_min_mmdd and maxDateFlag from
                // application_max_mmdd; only the value 1 enables the end date and end time below.
                this.calendarCode = cursor.getString(6);
                this.minDateFlag = cursor.getInt(4);
                // When the flag is not 1, endJulian stays -1 and maxDateFlag keeps its default of
                // 0, which loadFromViews later reproduces as hasTimeSelect and hasPlace being 0.
                if (this.minDateFlag == 1) {
                    this.endJulian = cursor.getInt(2);
                    this.maxDateFlag = cursor.getInt(5);
                    if (this.maxDateFlag != 1) {
                        this.minTime = "";
                    } else {
                        this.minTime = "";
                        // Zero-pad max_hhmm to four digits
                        if (String.valueOf(cursor.getInt(9)).length() == 1) {
                            this.minTime = new StringBuilder("000").append(String.valueOf(cursor.getInt(9))).toString();
                        } else if (String.valueOf(cursor.getInt(9)).length() == 2) {
                            this.minTime = new StringBuilder("00").append(String.valueOf(cursor.getInt(9))).toString();
                        } else if (String.valueOf(cursor.getInt(9)).length() == 3) {
                            this.minTime = new StringBuilder("0").append(String.valueOf(cursor.getInt(9))).toString();
                        } else if (String.valueOf(cursor.getInt(9)).length() == 4) {
                            this.minTime = String.valueOf(cursor.getInt(9));
                        }
                    }
                } else {
                    this.endJulian = -1;
                    this.minTime = "";
                }
                this.memo = cursor.getString(12);
                // code_target_place holds a packed list; only a list of exactly eight items fills
                // title through extra, and any other count leaves all eight empty.
                ArrayList parts = DateUtil.parseItemList(1, cursor.getString(13));
                if (parts.size() == 8) {
                    this.title = (String) parts.get(0);
                    this.subject = (String) parts.get(1);
                    this.who = (String) parts.get(2);
                    this.with = (String) parts.get(3);
                    this.where = (String) parts.get(4);
                    this.contents = (String) parts.get(5);
                    this.reminder = (String) parts.get(6);
                    this.extra = (String) parts.get(7);
                }
                // A null blob leaves image null; otherwise the bytes are decoded with
                // BitmapFactory, which returns null for data it cannot decode.
                this.image = null;
                if (cursor.getBlob(14) != null) {
                    this.image = BitmapFactory.decodeByteArray(cursor.getBlob(14), 0, cursor.getBlob(14).length);
                }
                moveToFirst = cursor.moveToNext();
            }
            cursor.close();
            dao.close();
            // The stored values are also the starting point of the editable ones
            this.durationMinutes = this.startJulian;
            this.repeatKind = this.timeText;
            this.titleValue = this.calendarCode;
            this.contentsValue = this.memo;
            this.hasTimeSelect = this.minDateFlag;
            this.hasPlace = this.maxDateFlag;
            this.reminderDays = this.endJulian;
            this.whatValue = this.minTime;
            this.whereValue = this.title;
            this.whoValue = this.subject;
            this.withValue = this.who;
            this.toWhomValue = this.with;
            this.howMuchValue = this.where;
            this.whyValue = this.contents;
            this.howValue = this.reminder;
            this.noteValue = this.extra;
        }
    }

    /**
     * Rebuilds an entry written by writeToParcel. The arrays must have the same lengths as those
     * written, because the Parcel array readers reject a mismatch. The reads must also come in the
     * same order: strings, ints, booleans, then the bitmap.
     */
    CalendarEntry2(Parcel parcel) {
        String[] strings = new String[30];
        int[] ints = new int[13];
        boolean[] booleans = new boolean[2];
        parcel.readStringArray(strings);
        parcel.readIntArray(ints);
        parcel.readBooleanArray(booleans);
        // The Bitmap class loader is passed so the parcelled image can be recreated; a null
        // written by writeParcelable comes back as null.
        Bitmap bitmap = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        // Slot indexes mirror writeToParcel exactly; moving a field to another slot on one side
        // only swaps values silently.
        this.code = strings[0];
        this.name = strings[1];
        this.targetPlace = strings[2];
        this.timeText = strings[3];
        this.calendarCode = strings[4];
        this.memo = strings[5];
        this.minTime = strings[6];
        this.title = strings[7];
        this.subject = strings[8];
        this.who = strings[9];
        this.with = strings[10];
        this.where = strings[11];
        this.contents = strings[12];
        this.reminder = strings[13];
        this.extra = strings[14];
        this.dateText = strings[15];
        this.endText = strings[16];
        this.howLong = strings[17];
        this.repeatKind = strings[18];
        this.titleValue = strings[19];
        this.contentsValue = strings[20];
        this.whatValue = strings[21];
        this.whereValue = strings[22];
        this.whoValue = strings[23];
        this.withValue = strings[24];
        this.toWhomValue = strings[25];
        this.howMuchValue = strings[26];
        this.whyValue = strings[27];
        this.howValue = strings[28];
        this.noteValue = strings[29];
        this.calendarLevel = ints[0];
        this.calendarType = ints[1];
        this.julianDate = ints[2];
        this.calendarId = ints[3];
        this.startJulian = ints[4];
        this.minDateFlag = ints[5];
        this.maxDateFlag = ints[6];
        this.endJulian = ints[7];
        this.status = ints[8];
        this.durationMinutes = ints[9];
        this.hasTimeSelect = ints[10];
        this.hasPlace = ints[11];
        this.reminderDays = ints[12];
        this.isNew = booleans[0];
        this.confirmed = booleans[1];
        this.image = bitmap;
    }

    final boolean isNew() {
        return this.isNew;
    }

    final boolean isConfirmed() {
        return this.confirmed;
    }

    final int getJulianDate() {
        return this.julianDate;
    }

    final String getCode() {
        return this.code;
    }

    final String getName() {
        return this.name;
    }

    final String getTargetPlace() {
        return this.targetPlace;
    }

    final int getCalendarId() {
        return this.calendarId;
    }

    final String getMinTime() {
        return this.minTime;
    }

    final int getEndJulian() {
        return this.endJulian;
    }

    final String getTitle() {
        return this.title;
    }

    final String getContents() {
        return this.contents;
    }

    final String getMemo() {
        return this.memo;
    }

    final String getExtra() {
        return this.extra;
    }

    final int getStatus() {
        return this.status;
    }

    final String getCalendarCode() {
        return this.calendarCode;
    }

    final String getSubject() {
        return this.subject;
    }

    final String getWho() {
        return this.who;
    }

    final String getWith() {
        return this.with;
    }

    final String getWhere() {
        return this.where;
    }

    final String getReminder() {
        return this.reminder;
    }

    final int getCalendarLevel() {
        return this.calendarLevel;
    }

    final int getCalendarType() {
        return this.calendarType;
    }

    final String getDateText() {
        return this.dateText;
    }

    final String getEndText() {
        return this.endText;
    }

    final String getHowLong() {
        return this.howLong;
    }

    final int getDurationMinutes() {
        return this.durationMinutes;
    }

    final String getRepeatKind() {
        return this.repeatKind;
    }

    final String getTitleValue() {
        return this.titleValue;
    }

    final String getContentsValue() {
        return this.contentsValue;
    }

    final String getWhatValue() {
        return this.whatValue;
    }

    final String getWhereValue() {
        return this.whereValue;
    }

    final String getWhoValue() {
        return this.whoValue;
    }

    final String getWithValue() {
        return this.withValue;
    }

    final String getToWhomValue() {
        return this.toWhomValue;
    }

    final String getHowMuchValue() {
        return this.howMuchValue;
    }

    final String getWhyValue() {
        return this.whyValue;
    }

    final String getHowValue() {
        return this.howValue;
    }

    final String getNoteValue() {
        return this.noteValue;
    }

    final int getReminderDays() {
        return this.reminderDays;
    }

    final Bitmap getImage() {
        return this.image;
    }

    /**
     * Copies the current form state into the editable values and the status flags. Call it before
     * writeToParcel to send the user's edits, because nothing else updates these fields from the
     * views. Every view must be non-null, and imageView must hold a BitmapDrawable for the cast at
     * the end.
     */
    final void loadFromViews(TextView textView, TextView textView2, TextView textView3, FontFitView$FontFitInnerTextView fontFitInnerTextView, TextView textView4, TextView textView5, TextView textView6, Spinner spinner, EditText editText, EditText editText2, TextView textView7, TextView textView8, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, EditText editText8, EditText editText9, EditText editText10, ImageView imageView) {
        // The three flags are reset first, so text that matches none of the checks below leaves
        // them false and 0.
        this.isNew = false;
        this.confirmed = false;
        this.status = 0;
        // The literal comparisons are case-sensitive as written: "Error" sets status 1 and
        // "warning" sets status 2.
        if (AppHelper.isTextEqual(textView, "Adding Update")) {
            this.isNew = true;
        }
        if (AppHelper.isAppStringEqual(R.string.confirmation, textView2.getText().toString())) {
            this.confirmed = true;
        }
        if (AppHelper.isTextEqual(textView3, "Error")) {
            this.status = 1;
        } else if (AppHelper.isTextEqual(textView3, "warning")) {
            this.status = 2;
        }
        // The date text comes from the inner text view of a FontFitView rather than a plain
        // TextView.
        this.dateText = fontFitInnerTextView.getText().toString();
        this.endText = textView4.getText().toString();
        this.howLong = textView5.getText().toString();
        // AppHelper.parseTextInt turns the view text into a number that replaces the stored start
        // date in durationMinutes.
        this.durationMinutes = AppHelper.parseTextInt(textView6);
        // An unknown spinner position leaves the previous time in place
        this.repeatKind = spinner.getSelectedItemPosition() == 0 ? "" : spinner.getSelectedItemPosition() == 1 ? "0000" : spinner.getSelectedItemPosition() == 2 ? "0100" : spinner.getSelectedItemPosition() == 3 ? "0200" : spinner.getSelectedItemPosition() == 4 ? "0300" : spinner.getSelectedItemPosition() == 5 ? "0400" : spinner.getSelectedItemPosition() == 6 ? "0500" : spinner.getSelectedItemPosition() == 7 ? "0600" : spinner.getSelectedItemPosition() == 8 ? "0700" : spinner.getSelectedItemPosition() == 9 ? "0800" : spinner.getSelectedItemPosition() == 10 ? "0900" : spinner.getSelectedItemPosition() == 11 ? "1000" : spinner.getSelectedItemPosition() == 12 ? "1100" : spinner.getSelectedItemPosition() == 13 ? "1200" : spinner.getSelectedItemPosition() == 14 ? "1300" : spinner.getSelectedItemPosition() == 15 ? "1400" : spinner.getSelectedItemPosition() == 16 ? "1500" : spinner.getSelectedItemPosition() == 17 ? "1600" : spinner.getSelectedItemPosition() == 18 ? "1700" : spinner.getSelectedItemPosition() == 19 ? "1800" : spinner.getSelectedItemPosition() == 20 ? "1900" : spinner.getSelectedItemPosition() == 21 ? "2000" : spinner.getSelectedItemPosition() == 22 ? "2100" : spinner.getSelectedItemPosition() == 23 ? "2200" : spinner.getSelectedItemPosition() == 24 ? "2300" : this.repeatKind;
        this.titleValue = editText.getText().toString();
        this.contentsValue = editText2.getText().toString();
        // reminderDays follows the convention of endJulian, so a negative parse result means no
        // end date.
        this.reminderDays = AppHelper.parseTextInt(textView7);
        int ignored = CalendarDao.DEFAULT_INDEX;
        this.hasTimeSelect = 0;
        // Example: a reminderDays of 2451000 sets hasTimeSelect to 1, while -1 leaves it 0,
        // matching how the constructor copies minDateFlag.
        if (this.reminderDays >= 0) {
            this.hasTimeSelect = 1;
        }
        this.whatValue = textView8.getText().toString();
        this.hasPlace = 0;
        // An empty end-time text clears hasPlace; any non-empty text, even one that is not a time,
        // sets it to 1.
        if (this.whatValue.length() > 0) {
            this.hasPlace = 1;
        }
        this.whereValue = editText3.getText().toString();
        this.whoValue = editText4.getText().toString();
        this.withValue = editText5.getText().toString();
        this.toWhomValue = editText6.getText().toString();
        this.howMuchValue = editText7.getText().toString();
        this.whyValue = editText8.getText().toString();
        this.howValue = editText9.getText().toString();
        this.noteValue = editText10.getText().toString();
        // The bitmap is taken from the drawable as it is; a drawable of another type throws
        // ClassCastException, and a missing one throws NullPointerException.
        this.image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String[] strings = new String[30];
        int[] ints = new int[13];
        boolean[] booleans = new boolean[2];
        // The image sits in a one-element array only to be passed to writeParcelable; it may be
        // null.
        Bitmap[] bitmaps = new Bitmap[]{this.image};
        strings[0] = this.code;
        strings[1] = this.name;
        strings[2] = this.targetPlace;
        strings[3] = this.timeText;
        strings[4] = this.calendarCode;
        strings[5] = this.memo;
        strings[6] = this.minTime;
        strings[7] = this.title;
        strings[8] = this.subject;
        strings[9] = this.who;
        strings[10] = this.with;
        strings[11] = this.where;
        strings[12] = this.contents;
        strings[13] = this.reminder;
        strings[14] = this.extra;
        strings[15] = this.dateText;
        strings[16] = this.endText;
        strings[17] = this.howLong;
        strings[18] = this.repeatKind;
        strings[19] = this.titleValue;
        strings[20] = this.contentsValue;
        strings[21] = this.whatValue;
        strings[22] = this.whereValue;
        strings[23] = this.whoValue;
        strings[24] = this.withValue;
        strings[25] = this.toWhomValue;
        strings[26] = this.howMuchValue;
        strings[27] = this.whyValue;
        strings[28] = this.howValue;
        strings[29] = this.noteValue;
        ints[0] = this.calendarLevel;
        ints[1] = this.calendarType;
        ints[2] = this.julianDate;
        ints[3] = this.calendarId;
        ints[4] = this.startJulian;
        ints[5] = this.minDateFlag;
        ints[6] = this.maxDateFlag;
        ints[7] = this.endJulian;
        ints[8] = this.status;
        ints[9] = this.durationMinutes;
        ints[10] = this.hasTimeSelect;
        ints[11] = this.hasPlace;
        ints[12] = this.reminderDays;
        booleans[0] = this.isNew;
        booleans[1] = this.confirmed;
        // The write order of strings, ints, booleans and bitmap is the read order the Parcel
        // constructor relies on.
        parcel.writeStringArray(strings);
        parcel.writeIntArray(ints);
        parcel.writeBooleanArray(booleans);
        // writeParcelable records a null marker for a null image, so entries without a picture can
        // still be parcelled.
        parcel.writeParcelable(bitmaps[0], flags);
    }
}
