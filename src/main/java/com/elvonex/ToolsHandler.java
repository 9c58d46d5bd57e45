/*
 * Keeps the Tools screen's form values and moves calendar rows between the local database and
 * backup files. Export runs through queryCalendarRows, which builds a header record, a settings
 * record for the ids -11 and -10, and one quoted record per matching row. createExportText or
 * createExportBytes then joins those records, and saveToFile or saveToDefaultSpace writes the
 * result. Import runs through checkRestoreFile, which reads only a header to build messages, and
 * then restore, which deletes the rows the header's scope covers and reinserts records in passes
 * by type. The administrator-authority preference selects the text form when it is "1" and the
 * byte form otherwise, for both export and import. Each database helper creates its own
 * CalendarDao, opens it in mode 1 where it deletes or inserts and in mode 0 where it only reads,
 * and closes it afterwards.
 */
package com.elvonex;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Tools screen's state (its hidden fields, inputs and messages), plus static helpers that
 * export, restore and delete calendar rows through CalendarDao. As a Parcelable it writes 12
 * strings, 12 ints and 1 boolean, in that order.
 */
public final class ToolsHandler implements Parcelable {

    /**
     * User code from the constructor. getActivityName returns it, and it is the first string
     * written to the Parcel.
     */
    private String code;
    /**
     * Second string passed to the constructor (userapp). After construction, only the two Parcel
     * methods read or write it.
     */
    private String label;
    /**
     * Group id from the constructor, returned by getJuliandate. readViews never changes it.
     */
    private int groupId;
    /**
     * Returned by getGridPosition. Only the two constructors set it.
     */
    private int rowId;
    /**
     * Text of memoView, returned by getGroupAuthor. It starts empty.
     */
    private String memo;
    /**
     * Returned by getGroupName. It starts as the all_group_data string, and readViews replaces it
     * with the text of contentsView.
     */
    private String contents;
    /**
     * End date text, returned by getEndDate. The constructor leaves it empty, and readViews stores
     * an empty string when the end date view is empty.
     */
    private String endText;
    /**
     * Start date text, returned by getStartDate. The constructor fills it from its startJulian
     * argument, or from today's date when that argument is out of range.
     */
    private String dateText;
    /**
     * Whole number parsed from durationView, or 0 when that view is empty. getDayCount returns it.
     */
    private int durationMinutes;
    /**
     * Returned by getGroupRowId. It starts at -11, the same value that queryCalendarRows,
     * countTargetData and getGroupType compare group ids against.
     */
    private int alarmType;
    /**
     * Parsed from allDayFlagView by AppHelper.parseTextInt. getScheduleIndicatedType returns it.
     */
    private int allDayFlag;
    /**
     * Returned by getScheduleName. It starts as the default_code_name_all_in_group string, the
     * code the static helpers treat as covering a whole group.
     */
    private String titleText;
    /**
     * Returned by getFilePath. It starts empty and is refreshed from its view by readViews.
     */
    private String subtitle;
    /**
     * Returned by getPassword. It starts empty and is refreshed from extraTextView by readViews.
     */
    private String extraText;
    /**
     * Message text returned by getDateCalcMessage. Its type is held in level1.
     */
    private String status;
    /**
     * Message text returned by getConservationMessage. Its type is held in level2.
     */
    private String placeName;
    /**
     * Message text returned by getDeletionMessage. Its type is held in level3.
     */
    private String placeAddress;
    /**
     * Message types set by readViews. getDateCalcMessageType, getConservationMessageType and
     * getDeletionMessageType return level1, level2 and level3 in that order. The constructor
     * starts all three at 0.
     */
    private int level1;
    private int level2;
    private int level3;
    /**
     * Returned by isUpdated. It is the only boolean written to the Parcel.
     */
    private boolean updated;
    /**
     * Returned by getDeletionTargetJuliandate. The constructor derives it from today's date, not
     * from its own startJulian argument, which only feeds the start date text.
     */
    private int startJulian;
    /**
     * Returned by getDeletionStartJuliandate. It starts at -1 until readViews parses it from
     * startTimeView.
     */
    private int startTime;
    /**
     * Returned by getDeletionEndJuliandate. It starts at -1 until readViews parses it from
     * endTimeView.
     */
    private int endTime;
    /**
     * Raw flag read by isDocumentFile and getDocumentFileFlag. It starts at 0.
     */
    private int confirmState;

    final int getDayCount() {
        return durationMinutes;
    }

    final String getPassword() {
        return extraText;
    }

    final int getScheduleIndicatedType() {
        return allDayFlag;
    }

    final String getScheduleName() {
        return titleText;
    }

    final String getStartDate() {
        return dateText;
    }

    final boolean isUpdated() {
        return updated;
    }

    /**
     * Copies every field from the Tools screen's views. The level views map to 1 for "Error", 2 for
     * "warning" and 0 for anything else.
     */
    final void readViews(TextView updateText, TextView level1View, TextView level2View, TextView level3View, TextView statusView, TextView placeNameView, TextView placeAddressView, TextView startDateView, TextView endDateView, EditText durationView, TextView alarmTypeView, TextView memoView, EditText contentsView, TextView allDayFlagView, EditText titleView, TextView subtitleViewContent, TextView extraTextView, TextView startJulianView, TextView startTimeView, TextView endTimeView, TextView confirmStateView) {

        // The flag comes from AppHelper.isAppStringEqual comparing the updated string resource
        // with the view's text. Every call rewrites it, so a later call can clear a flag that an
        // earlier call set.
        if (AppHelper.isAppStringEqual(R.string.updated, updateText.getText().toString())) {
            updated = true;
        } else {
            updated = false;
        }
        if (AppHelper.isTextEqual(level1View, "Error")) {
            level1 = 1;
        } else if (AppHelper.isTextEqual(level1View, "warning")) {
            level1 = 2;
        } else {
            level1 = 0;
        }
        if (AppHelper.isTextEqual(level2View, "Error")) {
            level2 = 1;
        } else if (AppHelper.isTextEqual(level2View, "warning")) {
            level2 = 2;
        } else {
            level2 = 0;
        }
        if (AppHelper.isTextEqual(level3View, "Error")) {
            level3 = 1;
        } else if (AppHelper.isTextEqual(level3View, "warning")) {
            level3 = 2;
        } else {
            level3 = 0;
        }
        // These three texts are the messages whose types were just computed into level1, level2
        // and level3, in that order.
        status = statusView.getText().toString();
        placeName = placeNameView.getText().toString();
        placeAddress = placeAddressView.getText().toString();
        // An empty start or end date view stores the empty string instead of the view's text. That
        // matches the empty endText the constructor starts with.
        if (AppHelper.getTextLength(startDateView) > 0) {
            dateText = startDateView.getText().toString();
        } else {
            dateText = "";
        }
        if (AppHelper.getTextLength(endDateView) > 0) {
            endText = endDateView.getText().toString();
        } else {
            endText = "";
        }
        // A non-empty duration view must hold a decimal int. Any other text makes Integer.parseInt
        // throw NumberFormatException out of readViews, and the fields assigned above are already
        // overwritten when that happens.
        if (AppHelper.getEditTextLength(durationView) > 0) {
            durationMinutes = Integer.parseInt(durationView.getText().toString());
        } else {
            durationMinutes = 0;
        }
        // The remaining int fields go through AppHelper.parseTextInt, so how empty or non-numeric
        // text is handled depends on that helper, not on Integer.parseInt.
        alarmType = AppHelper.parseTextInt(alarmTypeView);
        memo = memoView.getText().toString();
        contents = contentsView.getText().toString();
        allDayFlag = AppHelper.parseTextInt(allDayFlagView);
        titleText = titleView.getText().toString();
        subtitle = subtitleViewContent.getText().toString();
        extraText = extraTextView.getText().toString();
        // These three views supply the values returned by getDeletionTargetJuliandate,
        // getDeletionStartJuliandate and getDeletionEndJuliandate.
        startJulian = AppHelper.parseTextInt(startJulianView);
        startTime = AppHelper.parseTextInt(startTimeView);
        endTime = AppHelper.parseTextInt(endTimeView);
        confirmState = AppHelper.parseTextInt(confirmStateView);
    }

    /**
     * Deletes every row with a non-zero calendars_level that lies wholly inside the range and
     * returns deleteWhere's result. For startJulian 2460000 and endJulian 2460030 the condition is
     * "calendars_level <> 0 and application_start_julian_date >= 2460000 and
     * application_end_julian_date <= 2460030". A row that only overlaps the range is kept.
     */
    static boolean deleteData(boolean saveBinary, String usercode, int startJulian, int endJulian) {
        CalendarDao database = new CalendarDao();
        String condition = "calendars_level <> " + String.valueOf(0) + " and application_start_julian_date >= " + String.valueOf(startJulian);
        condition += " and application_end_julian_date <= " + String.valueOf(endJulian);
        // When saveBinary is true and usercode differs from the stored application-user
        // preference, only level 1 rows are removed. When saveBinary is false, the && stops before
        // usercode is read. restore calls this method with true and the header's field 4.
        if (saveBinary && !usercode.equals(CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_application_user_key)))) {
            condition += " and calendars_level = " + String.valueOf(1);
        }
        database.openDatabase(1);
        boolean ret = database.deleteWhere(condition, null);
        database.close();
        // The three ensure calls run only after deleteWhere reports success. A false result is
        // returned straight away without them.
        if (ret) {
            CalendarEntry2.ensureLevelCalendar();
            DiaryEntry.ensureDefaultCalendar();
            DateUtil.ensureSystemEffectCalendar();
        }
        return ret;
    }

    final int getDeletionEndJuliandate() {
        return endTime;
    }

    final int getDeletionStartJuliandate() {
        return startTime;
    }

    final int getDeletionTargetJuliandate() {
        return startJulian;
    }

    /**
     * Only the value 1 gives true. 0 and every other value give false.
     */
    final boolean isDocumentFile() {
        if (confirmState == 0)
            return false;
        else if (confirmState == 1)
            return true;
        else
            return false;
    }

    /**
     * Returns the raw value, which may be neither 0 nor 1, unlike isDocumentFile.
     */
    final int getDocumentFileFlag() {
        return confirmState;
    }

    final String getEndDate() {
        return endText;
    }

    final int getGridPosition() {
        return rowId;
    }

    final int getJuliandate() {
        return groupId;
    }

    final String getActivityName() {
        return code;
    }

    final String getGroupAuthor() {
        return memo;
    }

    final String getGroupName() {
        return contents;
    }

    final int getGroupRowId() {
        return alarmType;
    }

    final String getFilePath() {
        return subtitle;
    }

    final String getConservationMessage() {
        return placeName;
    }

    final String getDeletionMessage() {
        return placeAddress;
    }

    final String getDateCalcMessage() {
        return status;
    }

    final int getConservationMessageType() {
        return level2;
    }

    final int getDeletionMessageType() {
        return level3;
    }

    final int getDateCalcMessageType() {
        return level1;
    }

    /**
     * Builds the screen's starting state. groupId, rowId, usercode and userapp are stored as
     * given. startJulian only chooses the start date text; the stored startJulian is computed from
     * today's date further down.
     */
    ToolsHandler(int groupId, int rowId, int startJulian, String usercode, String userapp) {
        this.code = usercode;
        this.groupId = groupId;
        this.rowId = rowId;
        this.label = userapp;
        this.updated = false;
        this.level1 = 0;
        this.level2 = 0;
        this.level3 = 0;
        this.dateText = "";
        // A startJulian outside 2415021 to 2488434, the bounds this class uses for full-range
        // rows, shows today's date instead. For example, 0 or -1 gives today's date key, while
        // 2415021 itself is converted through julianToCalendar.
        if (startJulian < 2415021 || startJulian > 2488434) {
            this.dateText = DateUtil.formatDateKey(Calendar.getInstance());
        } else {
            this.dateText = DateUtil.formatDateKey(DateUtil.julianToCalendar(startJulian));
        }
        this.endText = "";
        this.durationMinutes = 0;
        this.alarmType = -11;
        this.memo = "";
        this.contents = AppHelper.getAppString(R.string.all_group_data);
        this.allDayFlag = 0;
        this.titleText = AppHelper.getAppString(R.string.default_code_name_all_in_group);
        this.subtitle = "";
        this.extraText = "";
        Calendar calendar = Calendar.getInstance();
        int julian = DateUtil.toJulianDayNumber(calendar);
        // Steps back two calendar months, moves to day 1, then goes back one day, which gives the
        // last day of the month three months before the current one. In May (MONTH 4) the month
        // becomes 2, so March 1, and the result is the last day of February. In January (MONTH 0)
        // the year drops by one and the month becomes 10, so November 1, and the result is October
        // 31.
        if (julian > 2415080) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            if (month < 2) {
                year--;
                month += 10;
            } else {
                month -= 2;
            }
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 1);
            calendar.add(Calendar.DATE, -1);
            // The parameter startJulian is reused here, so from this point it no longer holds the
            // caller's value.
            startJulian = DateUtil.toJulianDayNumber(calendar);
            this.startJulian = startJulian;
        } else {
            // When today's day number is 2415080 or lower, the lower bound 2415021 is stored
            // instead of the computed value.
            this.startJulian = 2415021;
        }

        // The deletion start and end begin at -1, and readViews later replaces them with parsed
        // values.
        this.startTime = -1;
        this.endTime = -1;
        this.status = "";
        this.placeName = "";
        this.placeAddress = "";
        this.confirmState = 0;
    }

    /**
     * Reads only a backup's header and returns two strings. Element 0 is the unrestorable-data
     * message, and element 1 describes what would be restored. groupInfo holds a row id, group
     * name, author and commercial code, starting at -9, empty, empty and 0.
     */
    static String[] checkRestoreFile(String restoreRelativePath, String fileNameOnly) {
        Context context = Globals.getContext();
        String[] groupInfo = new String[4];
        groupInfo[0] = String.valueOf(-9);
        groupInfo[1] = "";
        groupInfo[2] = "";
        groupInfo[3] = String.valueOf(0);
        String[] arrDatas = new String[2];
        StringBuilder titleBuilder = new StringBuilder();
        // Message 0 starts with item 0 of unrestorable_data. AppHelper.appendAndGetStringArray
        // receives the same builder and the line separator, and item 1 of the array it returns is
        // appended last.
        titleBuilder.append(context.getResources().getStringArray(R.array.unrestorable_data)[0]);
        arrDatas[0] = titleBuilder.append(AppHelper.appendAndGetStringArray(titleBuilder, CalendarUtils.getLineSeparator(), context, R.array.unrestorable_data)[1]).toString();
        arrDatas[1] = context.getResources().getString(R.string.target_of_restoration) + context.getResources().getString(R.string.none);
        ArrayList<String> restoreRows = null;
        // With administrator authority 1 the header is read by readSaveDataHeader, otherwise by
        // loadSaveData. An empty path is passed on as null, so neither reader receives an empty
        // string.
        if (restoreRelativePath != null && restoreRelativePath.length() > 0) {
            if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                restoreRows = DateUtil.readSaveDataHeader(restoreRelativePath, fileNameOnly);
            } else {
                restoreRows = DateUtil.loadSaveData(restoreRelativePath, fileNameOnly);
            }
        } else {
            if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                restoreRows = DateUtil.readSaveDataHeader(null, fileNameOnly);
            } else {
                restoreRows = DateUtil.loadSaveData(null, fileNameOnly);
            }
        }
        // Only headers of 19 or 17 fields are read. Both kinds share field 4 (user name), 7 (range
        // limit), 8 and 9 (start and end), 10 (group level), 11 (commercial code), 12 (author), 13
        // (group code) and 14 (group name). A 19-field header adds the schedule cycle at 16 and
        // the record count at 17; a 17-field header has the count at 15 and no cycle.
        if (restoreRows != null && (restoreRows.size() == 19 || restoreRows.size() == 17)) {
            String userName = restoreRows.get(4);
            // If any of these fields holds non-numeric text, Integer.parseInt throws
            // NumberFormatException out of this method.
            int rangeLimit = Integer.parseInt(restoreRows.get(7));
            int startJulian = Integer.parseInt(restoreRows.get(8));
            int endJulian = Integer.parseInt(restoreRows.get(9));
            int groupLevel = Integer.parseInt(restoreRows.get(10));
            int commercialCode = Integer.parseInt(restoreRows.get(11));
            String author = restoreRows.get(12);
            String groupCode = restoreRows.get(13);
            String groupName = restoreRows.get(14);
            String scheduleCycle;
            String recCount;
            if (restoreRows.size() == 19) {
                scheduleCycle = restoreRows.get(16);
                recCount = restoreRows.get(17);
            } else if (restoreRows.size() == 17) {
                recCount = restoreRows.get(15);
                scheduleCycle = "";
            } else {
                scheduleCycle = "";
                recCount = "0";
            }
            // An empty group code gives row id -1 and a name chosen by level. Level -11 with a
            // negative range limit shows all_group_data, level -10 with a negative range limit
            // shows setting_data, and anything else shows the header's group name. For level -10
            // and limit -1, the first choice falls through to the group name and the second then
            // replaces it with setting_data.
            if (groupCode.length() == 0) {
                groupInfo[0] = String.valueOf(-1);
                String typeName = groupLevel == -11 && rangeLimit < 0 ? context.getResources().getString(R.string.all_group_data) : groupName;
                groupInfo[1] = groupLevel == -10 && rangeLimit < 0 ? context.getResources().getString(R.string.setting_data) : typeName;
                groupInfo[2] = author;
                groupInfo[3] = String.valueOf(commercialCode);
            } else {
                // Otherwise, the local group row with the header's level, author and group code
                // and application_type 0 supplies the id, long name and commercial code. When
                // several rows match, the last one the cursor returns wins. escapeSql doubles any
                // quote in the author and code before they go inside the double-quoted literals.
                CalendarDao db = new CalendarDao();
                String condition = "calendars_level = " + String.valueOf(groupLevel) + " and application_type = " + String.valueOf(0);
                condition += " and calendars_author = \"" + escapeSql(author) + "\"";
                condition += " and calendars_groupe_code = \"" + escapeSql(groupCode) + "\"";
                String[] columns = new String[3];
                columns[0] = "ROWID";
                columns[1] = "code_name_long";
                columns[2] = "commercial_code";
                db.openDatabase(0);
                Cursor cursor = db.queryCalendars(columns, condition, null, null);
                boolean first = cursor.moveToFirst();
                while (first) {
                    groupInfo[0] = String.valueOf(cursor.getInt(0));
                    groupInfo[1] = cursor.getString(1);
                    groupInfo[2] = author;
                    groupInfo[3] = String.valueOf(cursor.getInt(2));
                    first = cursor.moveToNext();
                }
                cursor.close();
                db.close();
                // If no row matched, or the matching row has an empty long name, the result falls
                // back to id 0 plus the header's own name, author and commercial code.
                if (groupInfo[1].length() == 0) {
                    groupInfo[0] = "0";
                    groupInfo[1] = groupName;
                    groupInfo[2] = author;
                    groupInfo[3] = String.valueOf(commercialCode);
                }
            }
            // 기간 지정 백업은 그룹 정보 대신 대상 기간을 표시
            if (rangeLimit >= 0) groupInfo = null;
            if (groupInfo != null) {
                // There are four message layouts. The author line appears only when groupInfo[2]
                // is non-empty. The schedule cycle line appears only when field 16 was non-empty,
                // which needs a 19-field header. Every layout starts with the user name line and
                // ends with the record count.
                if (scheduleCycle.length() == 0) {
                    if (groupInfo[2].length() > 0) {
                        StringBuilder buf_b = new StringBuilder();
                        AppHelper.appendString(context, R.string.target_of_restoration, buf_b);
                        buf_b.append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.user_name_setting)).append(userName).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.author)).append(groupInfo[2]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.group)).append(groupInfo[1]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.restoration_record_counts)).append(recCount);
                        arrDatas[1] = buf_b.toString();
                    } else {
                        StringBuilder buf_b = new StringBuilder();
                        AppHelper.appendString(context, R.string.target_of_restoration, buf_b);
                        buf_b.append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.user_name_setting)).append(userName).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.group)).append(groupInfo[1]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.restoration_record_counts)).append(recCount);
                        arrDatas[1] = buf_b.toString();
                    }
                } else {
                    if (groupInfo[2].length() > 0) {
                        StringBuilder buf_b = new StringBuilder();
                        AppHelper.appendString(context, R.string.target_of_restoration, buf_b);
                        buf_b.append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.user_name_setting)).append(userName).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.author)).append(groupInfo[2]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.group)).append(groupInfo[1]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.schedule_cycle)).append(scheduleCycle).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.restoration_record_counts)).append(recCount);
                        arrDatas[1] = buf_b.toString();
                    } else {
                        StringBuilder buf_b = new StringBuilder();
                        AppHelper.appendString(context, R.string.target_of_restoration, buf_b);
                        buf_b.append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.user_name_setting)).append(userName).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.group)).append(groupInfo[1]).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.schedule_cycle)).append(scheduleCycle).append(CalendarUtils.getLineSeparator());
                        buf_b.append(context.getResources().getString(R.string.restoration_record_counts)).append(recCount);
                        arrDatas[1] = buf_b.toString();
                    }
                }
            } else {
                // A range backup shows its start and end. Each is converted with julianToCalendar,
                // formatted with CalendarUtils.formatDate in style 2, and the two are joined by a
                // full-width tilde.
                StringBuilder buf_b = new StringBuilder();
                AppHelper.appendString(context, R.string.target_of_restoration, buf_b);
                buf_b.append(CalendarUtils.getLineSeparator());
                buf_b.append(context.getResources().getString(R.string.user_name_setting)).append(userName).append(CalendarUtils.getLineSeparator());
                buf_b.append(context.getResources().getString(R.string.target_date));
                Calendar ca2 = DateUtil.julianToCalendar(startJulian);
                buf_b.append(CalendarUtils.formatDate(ca2, 2, true, true)).append("～");
                ca2 = DateUtil.julianToCalendar(endJulian);
                buf_b.append(CalendarUtils.formatDate(ca2, 2, true, true)).append(CalendarUtils.getLineSeparator());
                buf_b.append(context.getResources().getString(R.string.restoration_record_counts)).append(recCount);
                arrDatas[1] = buf_b.toString();
            }
            // A usable header returns an empty element 0. A missing or malformed header returns an
            // empty element 1, while element 0 keeps the message built above.
            arrDatas[0] = "";
        } else {
            arrDatas[1] = "";
        }
        return arrDatas;
    }

    /**
     * Returns the ROWID of a row with author curCode, a non-negative dsp_flag, application_type 0
     * and group code typeName, or -1 if there is none. An empty typeName returns -1 without
     * opening the database. When several rows match, the last one wins. typeName is bound as a
     * selection argument, while curCode is escaped and written into the SQL text.
     */
    static int findGroupRowId(String curCode, String typeName) {
        int rowId = -1;
        if (typeName.length() > 0) {
            CalendarDao dao = new CalendarDao();
            String selection = "calendars_author = \"" + escapeSql(curCode) + "\" and dsp_flag >= 0 and application_type = " + String.valueOf(0);
            String[] columns = new String[1];
            columns[0] = "ROWID";
            dao.openDatabase(0);
            selection += " and calendars_groupe_code = ?";
            Cursor cursor = dao.queryCalendars(columns, selection, new String[]{typeName}, null);
            boolean first = cursor.moveToFirst();
            while (first) {
                rowId = cursor.getInt(0);
                first = cursor.moveToNext();
            }
            cursor.close();
            dao.close();
        }
        return rowId;
    }

    /**
     * 문자열을 캘랜다 테이블에 저장힘
     *
     * @param commCode
     * @param usercode
     * @param userapp
     */
    static boolean restore(String commCode, String usercode, String userapp) {
        // Returns true once any preference or row has been restored. A file that is empty, has no
        // header, or holds only records that no pass accepts returns false, but the header's
        // delete may already have run by then.
        Context context = Globals.getContext();
        ArrayList<ArrayList<String>> binaryFileList = new ArrayList<>();
        // enToDecond holds the stored application-user preference. Comparing it with curCode, the
        // header's field 4, decides whether the settings pass and the 2001 to 7001 passes run, and
        // whether display fields are remapped.
        String enToDecond = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key));
        // 작성자_그룹코드별 그룹 행 정보 캐시
        ArrayList<String> groupKeys = new ArrayList<>();
        // The lists after groupKeys are parallel to it: index i in each list holds the values
        // found for groupKeys.get(i). When no group row was found, they hold -1, or null for the
        // image.
        ArrayList<Integer> groupRowIds = new ArrayList<>();
        ArrayList<Integer> groupIconModes = new ArrayList<>();
        ArrayList<byte[]> groupImages = new ArrayList<>();
        ArrayList<Integer> groupBandCodes = new ArrayList<>();
        ArrayList<Integer> groupDisplayFlags = new ArrayList<>();
        boolean dataRestore = false;
        String backupData;
        // With administrator authority 1 the file is read as text by readText; otherwise
        // readContent also takes userapp. An empty commCode is passed as null. An empty result
        // skips all the work below and returns false.
        if (commCode != null && commCode.length() > 0) {
            if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                backupData = DateUtil.readText(commCode, usercode);
            } else {
                backupData = DateUtil.readContent(commCode, usercode, userapp);
            }
        } else {
            if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                backupData = DateUtil.readText(null, usercode);
            } else {
                backupData = DateUtil.readContent(null, usercode, userapp);
            }
        }
        if (backupData.length() > 0) {
            ArrayList<String> tokens = null;
            if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                // In the text form, parseItemList(0, ...) splits the records in the order
                // queryCalendarRows wrote them: the header, then the optional settings record,
                // then one record per row.
                tokens = DateUtil.parseItemList(0, backupData);
            } else {
                // The user path puts the joined loadSaveData record first, so it serves as the
                // header in the loop below. The backup's own records follow it.
                tokens = new ArrayList<>();
                ArrayList<String> userRecord = null;
                if (commCode != null && commCode.length() > 0) {
                    userRecord = DateUtil.loadSaveData(commCode, usercode);
                } else {
                    userRecord = DateUtil.loadSaveData(null, usercode);
                }
                String token = DateUtil.joinQuotedStrings(userRecord);
                tokens.add(token);
                ArrayList<String> calRecord = DateUtil.parseItemList(0, backupData);
                if (calRecord != null) tokens.addAll(calRecord);
            }
            if (tokens != null) {
                CalendarDao db = new CalendarDao();
                String typeName = "";
                String curCode = "";
                String allGroupCode = "";
                int endJulian = -1;
                int startJulian = -1;
                String groupAuthor = "";
                // Record 0 is the header, and it is parsed into fields at once. Every later record
                // is only parsed and queued in binaryFileList, so nothing is inserted until the
                // header's delete has run.
                for (int ii = 0; ii < tokens.size(); ii++) {
                    if (ii == 0) {
                        ArrayList<String> ret = DateUtil.parseItemList(1, tokens.get(ii));
                        if (ret != null && ret.size() > 0) {
                            curCode = ret.get(4);
                            // Fields 8 and 9 drive the delete choice below. A value of 0 or more
                            // in field 8 means range mode.
                            startJulian = Integer.parseInt(ret.get(8));
                            endJulian = Integer.parseInt(ret.get(9));
                            int allGroupLevel = Integer.parseInt(ret.get(10));
                            // The commercial code is parsed and thrown away. The parse still
                            // throws NumberFormatException when field 11 is not a number.
                            Integer.parseInt(ret.get(11));
                            groupAuthor = ret.get(12);
                            typeName = ret.get(13);
                            // allGroupCode defaults to default_code_name_all_in_group and is
                            // replaced by field 16 only for a 19-field header. A 17-field header
                            // therefore always counts as the all-in-group case below.
                            allGroupCode = context.getResources().getString(R.string.default_code_name_all_in_group);
                            if (ret.size() == 19) {
                                allGroupCode = ret.get(16);
                            }
                            // A header with a range deletes through deleteData with saveBinary
                            // true. A backup whose user differs from the stored one therefore
                            // clears only level 1 rows inside the range.
                            if (startJulian >= 0) {
                                deleteData(true, curCode, startJulian, endJulian);
                            } else {
                                String groupLevelAllCodition;
                                // With a group code, the delete targets the header's level, author
                                // and group code, then narrows it. All-in-group takes every such
                                // row, icon collection only application_type 1501 to 1530, and any
                                // other code only rows with that calendars_code and a non-zero
                                // application_type. A different user adds calendars_level = 1,
                                // which matches nothing when the header level is not 1.
                                if (typeName.length() > 0) {
                                    if (AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, allGroupCode)) {
                                        groupLevelAllCodition = "calendars_level = " + String.valueOf(allGroupLevel);
                                        groupLevelAllCodition += " and calendars_author = \"" + escapeSql(groupAuthor) + "\"";
                                        groupLevelAllCodition += " and calendars_groupe_code = \"" + escapeSql(typeName) + "\"";
                                        if (!curCode.equals(enToDecond)) {
                                            groupLevelAllCodition += " and calendars_level = " + String.valueOf(1);
                                        }
                                    } else if (AppHelper.isStringEqual(context, R.string.default_code_name_icon_collection, allGroupCode)) {
                                        groupLevelAllCodition = "calendars_level = " + String.valueOf(allGroupLevel);
                                        groupLevelAllCodition += " and calendars_author = \"" + escapeSql(groupAuthor) + "\"";
                                        groupLevelAllCodition += " and calendars_groupe_code = \"" + escapeSql(typeName) + "\"";
                                        groupLevelAllCodition += " and application_type >= " + String.valueOf(1501);
                                        groupLevelAllCodition += " and application_type <= " + String.valueOf(1530);
                                        if (!curCode.equals(enToDecond)) {
                                            groupLevelAllCodition += " and calendars_level = " + String.valueOf(1);
                                        }
                                    } else {
                                        groupLevelAllCodition = "calendars_level = " + String.valueOf(allGroupLevel);
                                        groupLevelAllCodition += " and calendars_author = \"" + escapeSql(groupAuthor) + "\"";
                                        groupLevelAllCodition += " and calendars_groupe_code = \"" + escapeSql(typeName) + "\"";
                                        groupLevelAllCodition += " and calendars_code = \"" + escapeSql(allGroupCode) + "\"";
                                        groupLevelAllCodition += " and application_type <> " + String.valueOf(0);
                                        if (!curCode.equals(enToDecond)) {
                                            groupLevelAllCodition += " and calendars_level = " + String.valueOf(1);
                                        }
                                    }
                                } else {
                                    // Without a group code, only level -11 deletes. The same user
                                    // deletes every non-zero-level row of the header's author;
                                    // another user deletes only the level 1 ones. Other levels
                                    // leave the condition empty.
                                    if (allGroupLevel == -11) {
                                        if (curCode.equals(enToDecond)) {
                                            groupLevelAllCodition = "calendars_level <> 0 and calendars_author = \"";
                                        } else {
                                            groupLevelAllCodition = "calendars_level = " + String.valueOf(1) + " and calendars_author = \"";
                                        }
                                        groupLevelAllCodition += escapeSql(groupAuthor) + "\"";
                                    } else {
                                        groupLevelAllCodition = "";
                                    }
                                }
                                // A level -10 header, or an empty condition, deletes nothing. Mode
                                // 1 is opened only around this one delete.
                                if (allGroupLevel != -10 && groupLevelAllCodition.length() > 0) {
                                    db.openDatabase(1);
                                    db.deleteWhere(groupLevelAllCodition, null);
                                    db.close();
                                }
                            }
                        } else {
                            // A header that parses to nothing ends the loop with binaryFileList
                            // empty, so nothing is restored and the method returns false.
                            ii = tokens.size();
                        }
                    } else {
                        ArrayList<String> tmp = DateUtil.parseItemList(1, tokens.get(ii));
                        binaryFileList.add(tmp);
                    }
                }
                // Settings pass: a record with 10001 in field 11 writes its fields 12 to 34 back
                // as preferences, but only when the header user matches the stored one. Field 12
                // overwrites the very preference enToDecond was read from, yet enToDecond keeps
                // the old value for the rest of this call.
                for (int ii = 0; ii < binaryFileList.size(); ii++) {
                    ArrayList<String> ret = binaryFileList.get(ii);
                    if (ret != null && ret.size() > 0) {
                        if (Integer.parseInt(ret.get(11)) == 10001 && curCode.equals(enToDecond)) {
                            // 애플리케이션 설정
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_application_user_key), ret.get(12));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_language_key), ret.get(13));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_locale_key), ret.get(14));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_screentransitionflick_key), ret.get(15));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_initial_calendar_key), ret.get(16));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_strdayweek_key), ret.get(17));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_fstdaymntcld_key), ret.get(18));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_strhourday_key), ret.get(19));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_sub_calendar_key), ret.get(20));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_displaysynodicmonth_key), ret.get(21));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_sunday_color_set_key), ret.get(22));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_monday_color_set_key), ret.get(23));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_tuesday_color_set_key), ret.get(24));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_wednesday_color_set_key), ret.get(25));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_thursday_color_set_key), ret.get(26));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_friday_color_set_key), ret.get(27));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_saturday_color_set_key), ret.get(28));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_holiday_color_set_key), ret.get(29));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_now_color_set_key), ret.get(30));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_band_color_set_key), ret.get(31));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_maintenance_confirmation_mode_key), ret.get(32));
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_default_temperature_unit_key), ret.get(33));
                            // The administrator-authority value restored last decides the text or
                            // byte form for later exports and restores, not for the rest of this
                            // one.
                            CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_administrator_authority_key), ret.get(34));
                            dataRestore = true;
                        }
                    }
                }
                // Pass for field 1 equal to 2 with 2001 or 3001 in field 11, same user only.
                // ensureMemoCalendar runs once, before the first such insert.
                db.openDatabase(1);
                boolean questLoaded = false;
                for (int ii = 0; ii < binaryFileList.size(); ii++) {
                    ArrayList<String> ret = binaryFileList.get(ii);
                    if (ret != null && ret.size() > 0) {
                        if (Integer.parseInt(ret.get(1)) == 2 && (Integer.parseInt(ret.get(11)) == 2001 || Integer.parseInt(ret.get(11)) == 3001)) {
                            if (curCode.equals(enToDecond)) {
                                if (!questLoaded) {
                                    CalendarEntry2.ensureMemoCalendar();
                                    questLoaded = true;
                                }
                                // Fields 34 to 41 are the eight parts that queryCalendarRows split
                                // out of column 35, and they are joined back into one value here.
                                // Every later column therefore sits seven places further on:
                                // column 36 is field 42, column 53 is field 59, and the column 54
                                // image is field 60.
                                ArrayList<String> lst = new ArrayList<>();
                                lst.add(ret.get(34));
                                lst.add(ret.get(35));
                                lst.add(ret.get(36));
                                lst.add(ret.get(37));
                                lst.add(ret.get(38));
                                lst.add(ret.get(39));
                                lst.add(ret.get(40));
                                lst.add(ret.get(41));
                                String unionString = "";
                                unionString = DateUtil.joinQuotedStrings(lst);
                                byte[] imageData = null;
                                Bitmap bitmap = null;
                                // The image string goes through decodeImage and is recompressed as
                                // PNG; the quality argument 100 has no effect for PNG. A string
                                // that decodeImage cannot turn into a Bitmap is inserted with a
                                // null image.
                                if (ret != null && ret.size() > 0) {
                                    String imageStr = ret.get(60);
                                    bitmap = DateUtil.decodeImage(imageStr);
                                    if (bitmap != null) {
                                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                        imageData = outStream.toByteArray();
                                    }
                                }
                                // In every insert pass, field 0 (column 1), columns 51 and 52, and
                                // the second image column 55 are not passed to insertCalendar. In
                                // this layout those columns are fields 0, 57, 58 and 61.
                                db.insertCalendar(Integer.parseInt(ret.get(1)), Integer.parseInt(ret.get(2)), Integer.parseInt(ret.get(3)), ret.get(4), ret.get(5), Integer.parseInt(ret.get(6)), ret.get(7), ret.get(8), Integer.parseInt(ret.get(9)), Integer.parseInt(ret.get(10)), Integer.parseInt(ret.get(11)), Integer.parseInt(ret.get(12)), Integer.parseInt(ret.get(13)), Integer.parseInt(ret.get(14)), Integer.parseInt(ret.get(15)), Integer.parseInt(ret.get(16)), Integer.parseInt(ret.get(17)), Integer.parseInt(ret.get(18)), Integer.parseInt(ret.get(19)), Integer.parseInt(ret.get(20)), Double.parseDouble(ret.get(21)), ret.get(22), Integer.parseInt(ret.get(23)), Integer.parseInt(ret.get(24)), Integer.parseInt(ret.get(25)), Integer.parseInt(ret.get(26)), Integer.parseInt(ret.get(27)), Integer.parseInt(ret.get(28)), ret.get(29), ret.get(30), ret.get(31), ret.get(32), ret.get(33), unionString, Integer.parseInt(ret.get(42)), Integer.parseInt(ret.get(43)), Integer.parseInt(ret.get(44)), Integer.parseInt(ret.get(45)), Integer.parseInt(ret.get(46)), Integer.parseInt(ret.get(47)), Integer.parseInt(ret.get(48)), Integer.parseInt(ret.get(49)), Integer.parseInt(ret.get(50)), Integer.parseInt(ret.get(51)), ret.get(52), ret.get(53), Integer.parseInt(ret.get(54)), ret.get(55), ret.get(56), ret.get(59), imageData);
                                dataRestore = true;
                            }
                        }
                    }
                }
                db.close();
                db.openDatabase(1);
                // Pass for field 1 equal to 3 with 4001 in field 11, same user only.
                // insertDefaultCalendar runs once, before the first such insert.
                boolean periodLoaded = false;
                for (int ii = 0; ii < binaryFileList.size(); ii++) {
                    ArrayList<String> ret = binaryFileList.get(ii);
                    if (ret != null && ret.size() > 0) {
                        if (Integer.parseInt(ret.get(1)) == 3 && Integer.parseInt(ret.get(11)) == 4001) {
                            if (curCode.equals(enToDecond)) {
                                if (!periodLoaded) {
                                    DiaryEntry.insertDefaultCalendar();
                                    periodLoaded = true;
                                }
                                // Column 35 was split into eleven parts for 4001, fields 34 to 44.
                                // Later columns move ten places: column 36 is field 45, column 53
                                // is field 62, and the image is field 63.
                                ArrayList<String> lst = new ArrayList<>();
                                lst.add(ret.get(34));
                                lst.add(ret.get(35));
                                lst.add(ret.get(36));
                                lst.add(ret.get(37));
                                lst.add(ret.get(38));
                                lst.add(ret.get(39));
                                lst.add(ret.get(40));
                                lst.add(ret.get(41));
                                lst.add(ret.get(42));
                                lst.add(ret.get(43));
                                lst.add(ret.get(44));
                                String unionString = DateUtil.joinQuotedStrings(lst);
                                byte[] imageData = null;
                                Bitmap bitmap = null;
                                if (ret != null && ret.size() > 0) {
                                    String imageStr = ret.get(63);
                                    bitmap = DateUtil.decodeImage(imageStr);
                                    if (bitmap != null) {
                                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                        imageData = outStream.toByteArray();
                                    }
                                }

                                db.insertCalendar(Integer.parseInt(ret.get(1)), Integer.parseInt(ret.get(2)), Integer.parseInt(ret.get(3)), ret.get(4), ret.get(5), Integer.parseInt(ret.get(6)), ret.get(7), ret.get(8), Integer.parseInt(ret.get(9)), Integer.parseInt(ret.get(10)), Integer.parseInt(ret.get(11)), Integer.parseInt(ret.get(12)), Integer.parseInt(ret.get(13)), Integer.parseInt(ret.get(14)), Integer.parseInt(ret.get(15)), Integer.parseInt(ret.get(16)), Integer.parseInt(ret.get(17)), Integer.parseInt(ret.get(18)), Integer.parseInt(ret.get(19)), Integer.parseInt(ret.get(20)), Double.parseDouble(ret.get(21)), ret.get(22), Integer.parseInt(ret.get(23)), Integer.parseInt(ret.get(24)), Integer.parseInt(ret.get(25)), Integer.parseInt(ret.get(26)), Integer.parseInt(ret.get(27)), Integer.parseInt(ret.get(28)), ret.get(29), ret.get(30), ret.get(31), ret.get(32), ret.get(33), unionString, Integer.parseInt(ret.get(45)), Integer.parseInt(ret.get(46)), Integer.parseInt(ret.get(47)), Integer.parseInt(ret.get(48)), Integer.parseInt(ret.get(49)), Integer.parseInt(ret.get(50)), Integer.parseInt(ret.get(51)), Integer.parseInt(ret.get(52)), Integer.parseInt(ret.get(53)), Integer.parseInt(ret.get(54)), ret.get(55), ret.get(56), Integer.parseInt(ret.get(57)), ret.get(58), ret.get(59), ret.get(62), imageData);

                                dataRestore = true;
                            }
                        }
                    }
                }
                db.close();
                db.openDatabase(1);
                // Pass for field 1 of 4 or 5 with 5001, 6001 or 7001 in field 11, same user only.
                // Column 35 was not split for these types, so column c is field c-1 and the image
                // is field 53.
                boolean lunarLoaded = false;
                boolean calLoaded = false;
                for (int ii = 0; ii < binaryFileList.size(); ii++) {
                    ArrayList<String> ret = binaryFileList.get(ii);
                    if (ret != null && ret.size() > 0) {
                        if ((Integer.parseInt(ret.get(1)) == 4 || Integer.parseInt(ret.get(1)) == 5) && (Integer.parseInt(ret.get(11)) == 5001 || Integer.parseInt(ret.get(11)) == 6001 || Integer.parseInt(ret.get(11)) == 7001)) {
                            if (curCode.equals(enToDecond)) {
                                // insertSystemEffectCalendar runs once, before the first 5001 or
                                // 6001 record, and insertSystemHolidayCalendar runs once, before
                                // the first 7001 record. A file holding only one kind calls only
                                // the matching helper.
                                if (Integer.parseInt(ret.get(11)) == 5001 || Integer.parseInt(ret.get(11)) == 6001) {
                                    if (!calLoaded) {
                                        DateUtil.insertSystemEffectCalendar();
                                        calLoaded = true;
                                    }
                                }
                                if (Integer.parseInt(ret.get(11)) == 7001) {
                                    if (!lunarLoaded) {
                                        DateUtil.insertSystemHolidayCalendar();
                                        lunarLoaded = true;
                                    }
                                }
                                byte[] imageData = null;
                                Bitmap bitmap = null;
                                if (ret != null && ret.size() > 0) {
                                    String imageStr = ret.get(53);
                                    bitmap = DateUtil.decodeImage(imageStr);
                                    if (bitmap != null) {
                                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                        imageData = outStream.toByteArray();
                                    }
                                }
                                db.insertCalendar(Integer.parseInt(ret.get(1)), Integer.parseInt(ret.get(2)), Integer.parseInt(ret.get(3)), ret.get(4), ret.get(5), Integer.parseInt(ret.get(6)), ret.get(7), ret.get(8), Integer.parseInt(ret.get(9)), Integer.parseInt(ret.get(10)), Integer.parseInt(ret.get(11)), Integer.parseInt(ret.get(12)), Integer.parseInt(ret.get(13)), Integer.parseInt(ret.get(14)), Integer.parseInt(ret.get(15)), Integer.parseInt(ret.get(16)), Integer.parseInt(ret.get(17)), Integer.parseInt(ret.get(18)), Integer.parseInt(ret.get(19)), Integer.parseInt(ret.get(20)), Double.parseDouble(ret.get(21)), ret.get(22), Integer.parseInt(ret.get(23)), Integer.parseInt(ret.get(24)), Integer.parseInt(ret.get(25)), Integer.parseInt(ret.get(26)), Integer.parseInt(ret.get(27)), Integer.parseInt(ret.get(28)), ret.get(29), ret.get(30), ret.get(31), ret.get(32), ret.get(33), ret.get(34), Integer.parseInt(ret.get(35)), Integer.parseInt(ret.get(36)), Integer.parseInt(ret.get(37)), Integer.parseInt(ret.get(38)), Integer.parseInt(ret.get(39)), Integer.parseInt(ret.get(40)), Integer.parseInt(ret.get(41)), Integer.parseInt(ret.get(42)), Integer.parseInt(ret.get(43)), Integer.parseInt(ret.get(44)), ret.get(45), ret.get(46), Integer.parseInt(ret.get(47)), ret.get(48), ret.get(49), ret.get(52), imageData);

                                dataRestore = true;
                            }
                        }
                    }
                }
                db.close();
                db.openDatabase(1);
                // existsInGroup checks once, using the header's author and group code, before any
                // group row from this file is inserted.
                boolean groupExists = existsInGroup(groupAuthor, typeName);
                // The test reduces to: the code is all-in-group, or no full-range group row exists
                // yet. Restoring one code into a group that already has its row keeps that row and
                // skips this pass; restoring the whole group always runs the pass.
                if (AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, allGroupCode) || !AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, allGroupCode) && !groupExists) {
                    for (int ii = 0; ii < binaryFileList.size(); ii++) {
                        ArrayList<String> ret = binaryFileList.get(ii);
                        if (ret != null && ret.size() > 0) {
                            // Group rows are records with field 1 outside 2 to 5 and 0 in field
                            // 11. The settings record has 10001 in both fields, so it never
                            // qualifies.
                            if (Integer.parseInt(ret.get(1)) != 2 && Integer.parseInt(ret.get(1)) != 3 && Integer.parseInt(ret.get(1)) != 4 && Integer.parseInt(ret.get(1)) != 5) {
                                if (Integer.parseInt(ret.get(11)) == 0) {
                                    int ret38 = Integer.parseInt(ret.get(38));
                                    int ret39 = Integer.parseInt(ret.get(39));
                                    // For a backup from another user, field 38 maps 0 to 20 and 10
                                    // to 30, and 20 or 30 become -1, which drops the record. Field
                                    // 39 maps 0 to 20 and 10 to 30. The else-if chain matters: a 0
                                    // that becomes 20 is not then turned into -1. Other values
                                    // pass through unchanged.
                                    if (!curCode.equals(enToDecond)) {
                                        if (ret38 == 0) ret38 = 20;
                                        else if (ret38 == 10) ret38 = 30;
                                        else if (ret38 == 20 || ret38 == 30) {
                                            ret38 = -1;
                                        }
                                        if (ret39 == 0) ret39 = 20;
                                        else if (ret39 == 10) ret39 = 30;
                                    }
                                    if (ret38 != -1) {
                                        // A range header keeps group rows only when the range is
                                        // exactly 2415021 to 2488434; any other range skips every
                                        // group row. A non-range header has both values at -1 and
                                        // inserts them all.
                                        if (startJulian >= 0 || endJulian >= 0) {
                                            if (startJulian != 2415021) continue;
                                            if (endJulian != 2488434) continue;
                                        }
                                        Bitmap bitmap = null;
                                        byte[] imageData = null;
                                        if (ret != null && ret.size() > 0) {
                                            String imageStr = ret.get(53);
                                            bitmap = DateUtil.decodeImage(imageStr);
                                            if (bitmap != null) {
                                                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                                imageData = outStream.toByteArray();
                                            }
                                        }

                                        // These three values are passed on as read. Only the
                                        // member pass below may replace them with values from the
                                        // group row.
                                        int sceneType = Integer.parseInt(ret.get(28));
                                        int lastDateFieldDisp = Integer.parseInt(ret.get(36));
                                        int repeat = Integer.parseInt(ret.get(27));
                                        db.insertCalendar(Integer.parseInt(ret.get(1)), Integer.parseInt(ret.get(2)), Integer.parseInt(ret.get(3)), ret.get(4), ret.get(5), Integer.parseInt(ret.get(6)), ret.get(7), ret.get(8), Integer.parseInt(ret.get(9)), Integer.parseInt(ret.get(10)), Integer.parseInt(ret.get(11)), Integer.parseInt(ret.get(12)), Integer.parseInt(ret.get(13)), Integer.parseInt(ret.get(14)), Integer.parseInt(ret.get(15)), Integer.parseInt(ret.get(16)), Integer.parseInt(ret.get(17)), Integer.parseInt(ret.get(18)), Integer.parseInt(ret.get(19)), Integer.parseInt(ret.get(20)), Double.parseDouble(ret.get(21)), ret.get(22), Integer.parseInt(ret.get(23)), Integer.parseInt(ret.get(24)), Integer.parseInt(ret.get(25)), Integer.parseInt(ret.get(26)), repeat, sceneType, ret.get(29), ret.get(30), ret.get(31), ret.get(32), ret.get(33), ret.get(34), Integer.parseInt(ret.get(35)), lastDateFieldDisp, Integer.parseInt(ret.get(37)), ret38, ret39, Integer.parseInt(ret.get(40)), Integer.parseInt(ret.get(41)), Integer.parseInt(ret.get(42)), Integer.parseInt(ret.get(43)), Integer.parseInt(ret.get(44)), ret.get(45), ret.get(46), Integer.parseInt(ret.get(47)), ret.get(48), ret.get(49), ret.get(52), imageData);
                                        dataRestore = true;
                                    }
                                }
                            }
                        }
                    }
                }
                db.close();
                db.openDatabase(1);
                // Member pass: records with 1 to 2000 in field 11, which also leaves out the
                // settings record and the 2001-and-up types. It runs after the group-row pass on a
                // freshly reopened database, so the lookup below sees group rows that this same
                // restore just inserted. A member whose group row is not found is not inserted.
                for (int ii = 0; ii < binaryFileList.size(); ii++) {
                    ArrayList<String> ret = binaryFileList.get(ii);
                    if (ret != null && ret.size() > 0) {
                        if (Integer.parseInt(ret.get(11)) > 0 && Integer.parseInt(ret.get(11)) < 2001) {
                            // Same remap of fields 38 and 39 as in the group-row pass, applied
                            // only when the backup's user differs from the stored one.
                            int ret38 = Integer.parseInt(ret.get(38));
                            int ret39 = Integer.parseInt(ret.get(39));
                            if (!curCode.equals(enToDecond)) {
                                if (ret38 == 0) ret38 = 20;
                                else if (ret38 == 10) ret38 = 30;
                                else if (ret38 == 20 || ret38 == 30) {
                                    ret38 = -1;
                                }
                                if (ret39 == 0) ret39 = 20;
                                else if (ret39 == 10) ret39 = 30;
                            }
                            // The cache key is the author (field 52, column 53) and the group code
                            // (field 7, column 8) joined by an underscore. Each key is queried
                            // once per restore, and later members of the same group reuse the
                            // cached values. The lookup asks for the level 1, application_type 0
                            // group row spanning 2415021 to 2488434.
                            String groupKey = ret.get(52) + "_" + ret.get(7);
                            int checkGroupCode = groupKeys.indexOf(groupKey);
                            int groupRowId;
                            if (checkGroupCode < 0) {
                                String selection = "calendars_level = " + String.valueOf(1);
                                selection += " and calendars_author = \"" + escapeSql(ret.get(52)) + "\"";
                                selection += " and calendars_groupe_code = \"" + escapeSql(ret.get(7)) + "\"";
                                selection += " and application_type = " + String.valueOf(0);
                                selection += " and application_start_julian_date = " + String.valueOf(2415021);
                                selection += " and application_end_julian_date = " + String.valueOf(2488434);
                                String[] columns = new String[5];
                                columns[0] = "ROWID";
                                columns[1] = "icon_mode";
                                columns[2] = "calendars_object_image";
                                columns[3] = "band_code";
                                columns[4] = "dsp_flag";
                                Cursor cursor = db.queryCalendars(columns, selection, null, null);
                                int groupIconMode;
                                byte[] groupImageData;
                                int groupBandCode;
                                int groupDisplayFlag;
                                // Only the first matching row is used. No match caches -1 for
                                // every int and null for the image, and the first test below then
                                // rejects every member with that key.
                                if (cursor.moveToFirst()) {
                                    groupRowId = cursor.getInt(0);
                                    groupIconMode = cursor.getInt(1);
                                    groupImageData = cursor.getBlob(2);
                                    groupBandCode = cursor.getInt(3);
                                    groupDisplayFlag = cursor.getInt(4);
                                } else {
                                    groupRowId = -1;
                                    groupDisplayFlag = -1;
                                    groupImageData = null;
                                    groupBandCode = -1;
                                    groupIconMode = -1;
                                }
                                cursor.close();
                                groupKeys.add(groupKey);
                                groupRowIds.add(groupRowId);
                                groupIconModes.add(groupIconMode);
                                groupImages.add(groupImageData);
                                groupBandCodes.add(groupBandCode);
                                groupDisplayFlags.add(groupDisplayFlag);
                            } else {
                                groupRowId = groupRowIds.get(checkGroupCode);
                            }
                            // groupIndex is the cached index for a known key, or the index just
                            // appended for a new key.
                            int groupIndex = groupKeys.indexOf(groupKey);
                            // A member is inserted only when its group row exists and field 38 was
                            // not dropped. The range clauses accept a non-range header, the exact
                            // full range, or any other range when the group row exists. For
                            // example, a range of 2460000 to 2460030 passes with a found group
                            // row, and with no group row every case fails at the first test.
                            if (groupRowIds.get(groupIndex) >= 0 && ret38 != -1 && (startJulian < 0 && endJulian < 0
                                    || startJulian == 2415021 && endJulian == 2488434
                                    || (startJulian > 2415021 || endJulian < 2488434) && groupRowId >= 0)) {
                                Bitmap bitmap = null;
                                byte[] imageData = null;
                                if (ret != null && ret.size() > 0) {
                                    String imageStr = ret.get(53);
                                    bitmap = DateUtil.decodeImage(imageStr);
                                    if (bitmap != null) {
                                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                        imageData = outStream.toByteArray();
                                    }
                                }
                                int sceneType = Integer.parseInt(ret.get(28));
                                int lastDateFieldDisp = Integer.parseInt(ret.get(36));
                                int calendarRepeat = Integer.parseInt(ret.get(27));
                                // 그룹 행의 값을 따르는 항목은 그룹 값 + 10 으로 치환
                                if (Integer.parseInt(ret.get(11)) != 0) {
                                    // Examples: a sceneType of 11 with group icon_mode 2 becomes
                                    // 12, and the group's image replaces the record's own. Field
                                    // 36 at 10 with band_code 3 becomes 13. A repeat of 10 with
                                    // dsp_flag 1 becomes 11.
                                    if (sceneType == 10 || sceneType == 11 || sceneType == 12) {
                                        sceneType = groupIconModes.get(groupIndex) + 10;
                                        imageData = groupImages.get(groupIndex);
                                    }
                                    if (lastDateFieldDisp == 10 || lastDateFieldDisp == 11) {
                                        lastDateFieldDisp = groupBandCodes.get(groupIndex) + 10;
                                    }
                                    if (calendarRepeat == -11 || calendarRepeat == 11 || calendarRepeat == 10) {
                                        calendarRepeat = groupDisplayFlags.get(groupIndex) + 10;
                                        // A repeat of -11 is first replaced by dsp_flag + 10 like
                                        // the other values. The dsp_flag - 10 form applies only
                                        // when that sum is itself -11, which means dsp_flag is
                                        // -21. With dsp_flag 1, a repeat of -11 becomes 11.
                                        if (calendarRepeat == -11) {
                                            calendarRepeat = groupDisplayFlags.get(groupIndex) - 10;
                                        }
                                    }
                                }
                                db.insertCalendar(Integer.parseInt(ret.get(1)), Integer.parseInt(ret.get(2)), Integer.parseInt(ret.get(3)), ret.get(4), ret.get(5), Integer.parseInt(ret.get(6)), ret.get(7), ret.get(8), Integer.parseInt(ret.get(9)), Integer.parseInt(ret.get(10)), Integer.parseInt(ret.get(11)), Integer.parseInt(ret.get(12)), Integer.parseInt(ret.get(13)), Integer.parseInt(ret.get(14)), Integer.parseInt(ret.get(15)), Integer.parseInt(ret.get(16)), Integer.parseInt(ret.get(17)), Integer.parseInt(ret.get(18)), Integer.parseInt(ret.get(19)), Integer.parseInt(ret.get(20)), Double.parseDouble(ret.get(21)), ret.get(22), Integer.parseInt(ret.get(23)), Integer.parseInt(ret.get(24)), Integer.parseInt(ret.get(25)), Integer.parseInt(ret.get(26)), calendarRepeat, sceneType, ret.get(29), ret.get(30), ret.get(31), ret.get(32), ret.get(33), ret.get(34), Integer.parseInt(ret.get(35)), lastDateFieldDisp, Integer.parseInt(ret.get(37)), ret38, ret39, Integer.parseInt(ret.get(40)), Integer.parseInt(ret.get(41)), Integer.parseInt(ret.get(42)), Integer.parseInt(ret.get(43)), Integer.parseInt(ret.get(44)), ret.get(45), ret.get(46), Integer.parseInt(ret.get(47)), ret.get(48), ret.get(49), ret.get(52), imageData);
                                dataRestore = true;
                            }
                        }
                    }
                }
                db.close();
            }
        }
        return dataRestore;
    }

    /**
     * Writes the export of the given scope to a backup file. It returns true only when the old
     * file was deleted and the new one written. personal selects the file type, "content" or
     * "file", and is also passed to deleteFile when a folder is given.
     */
    static boolean saveToFile(int groupId, int untilJulian, int startJulian, int endJulian, String usercode, String folderPath, String userapp, boolean personal) {
        String fileType;
        if (personal) {
            fileType = "content";
        } else {
            fileType = "file";
        }
        boolean backSuccess = false;
        // With administrator authority 1 the text export is written, and an empty text writes
        // nothing and returns false. Otherwise the byte export is written without any length
        // check.
        if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1")) {
            String buffer = createExportText(groupId, untilJulian, startJulian, endJulian, usercode);
            if (buffer.length() > 0) {
                // Without a folder the delete of the old file always runs with personal false, whatever
                // was passed.
                if (folderPath != null && folderPath.length() > 0) {
                    // The write runs only after deleteFile reports success, so a failed delete
                    // leaves the old file in place and returns false.
                    backSuccess = DateUtil.deleteFile(folderPath, personal);
                    if (backSuccess) backSuccess = DateUtil.writeTextFile(buffer, folderPath, fileType);
                } else {
                    backSuccess = DateUtil.deleteFile(null, false);
                    if (backSuccess) backSuccess = DateUtil.writeTextFile(buffer, null, fileType);
                }
            }
        } else {
            // createExportBytes receives both usercode and userapp. userapp is its encoding key.
            byte[] buffer = createExportBytes(groupId, untilJulian, startJulian, endJulian, usercode, userapp);
            if (folderPath != null && folderPath.length() > 0) {
                backSuccess = DateUtil.deleteFile(folderPath, personal);
                if (backSuccess) backSuccess = DateUtil.writeBytes(folderPath, fileType, buffer);
            } else {
                backSuccess = DateUtil.deleteFile(null, false);
                if (backSuccess) backSuccess = DateUtil.writeBytes(null, fileType, buffer);
            }
        }
        return backSuccess;
    }

    /**
     * Writes the same export as saveToFile, but to a content Uri. Returns true only when a non-empty
     * buffer was written. An IOException is printed and yields false.
     */
    static boolean saveToDefaultSpace(int groupId, int untilJulian, int startJulian, int endJulian, String usercode, String FilePath, String userapp) {
        boolean success = false;
        Uri destUri = Uri.parse(FilePath);
        try {
            ContentResolver resolver = Globals.getContext().getContentResolver();
            OutputStream destStream = resolver.openOutputStream(destUri);
            try {
            if (CalendarUtils.getPreferenceValue(Globals.getContext().getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
                String buffer = createExportText(groupId, untilJulian, startJulian, endJulian, usercode);
                if (buffer.length() > 0) {
                    // String.getBytes() encodes with the platform default charset.
                    destStream.write(buffer.getBytes());
                    success = true;
                }
            } else {
                byte[] buffer = createExportBytes(groupId, untilJulian, startJulian, endJulian, usercode, userapp);
                if (buffer.length > 0) {
                    destStream.write(buffer);
                    success = true;
                }
            }
            } finally {
                // The finally block closes the stream even when the export or the write throws. An
                // IOException from close is caught below like any other and leaves success
                // unchanged.
                destStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 해당 달력의 문자열을 생성
     *
     * @param groupId
     * @param untilJulian
     * @param startJulian
     * @param endJulian
     * @param usercode
     * @param userapp
     * @return
     */
    static byte[] createExportBytes(int groupId, int untilJulian, int startJulian, int endJulian, String usercode, String userapp) {
        // usercode is passed as queryCalendarRows' userapp argument, so there it selects which
        // codes are exported. This method's own userapp serves only as the key for encodeWithKey.
        ArrayList<String> collectionRecord = queryCalendarRows(groupId, untilJulian, startJulian, endJulian, usercode);
        String buffer = "";
        if (collectionRecord.size() > 0) {
            buffer = DateUtil.joinStringList(collectionRecord);
        }
        byte[] bufferS = null;
        if (buffer.length() > 0) {
            // The byte layout is the hex-encoded UTF-8 of the header record, followed by the keyed
            // encoding of all records, with the header included again. queryCalendarRows always
            // adds a header, so get(0) exists. A buffer that joins to nothing returns null instead
            // of an empty array.
            byte[] tmpPrefix = CalendarUtil.hexEncodeUtf8(collectionRecord.get(0));
            byte[] tmpPayload = DateUtil.encodeWithKey(buffer, userapp);
            bufferS = new byte[tmpPrefix.length + tmpPayload.length];
            System.arraycopy(tmpPrefix, 0, bufferS, 0, tmpPrefix.length);
            System.arraycopy(tmpPayload, 0, bufferS, tmpPrefix.length, tmpPayload.length);
        }
        return bufferS;
    }

    /**
     * 해당 달력의 문자열을 생성
     *
     * @param groupId
     * @param untilJulian
     * @param startJulian
     * @param endJulian
     * @param userapp
     * @return
     */
    static ArrayList<String> queryCalendarRows(int groupId, int untilJulian, int startJulian, int endJulian, String userapp) {
        Context context = Globals.getContext();
        CalendarDao db = new CalendarDao();
        ArrayList<String> backupList = new ArrayList<>();
        int groupLevel;
        int commercialCode;
        String author;
        String groupCode;
        String codeName;
        // A specific group id with no until-date reads that row's level, author, group code, long
        // name and commercial code. With several rows the last one wins, and with none the
        // defaults -11, empty and 0 stay. Ids -11 and -10, or any until-date, skip the lookup and
        // export without author or group filters.
        if (groupId != -11 && groupId != -10 && untilJulian < 0) {
            String[] columns = new String[5];
            db.openDatabase(0);
            columns[0] = "calendars_level";
            columns[1] = "calendars_author";
            columns[2] = "calendars_groupe_code";
            columns[3] = "code_name_long";
            columns[4] = "commercial_code";
            Cursor cursor = db.queryCalendars(columns, "ROWID = ?", new String[]{String.valueOf(groupId)}, null);
            boolean first = cursor.moveToFirst();
            groupLevel = -11;
            commercialCode = 0;
            groupCode = "";
            author = "";
            codeName = "";
            while (first) {
                groupLevel = cursor.getInt(0);
                author = cursor.getString(1);
                groupCode = cursor.getString(2);
                codeName = cursor.getString(3);
                commercialCode = cursor.getInt(4);
                first = cursor.moveToNext();
            }
            cursor.close();
            db.close();
        } else {
            groupLevel = -11;
            author = "";
            codeName = "";
            groupCode = "";
            commercialCode = 0;
        }
        // For -11 and -10 the header level becomes the id itself and the commercial code 0.
        if (groupId == -11 || groupId == -10) {
            groupLevel = groupId;
            commercialCode = 0;
        }
        // groupCnt starts at 1 to count the settings record written for -11 and -10, and drops by
        // 1 when userapp is not the all-in-group code. The count of matching rows is then added.
        // For -11 with the all-in-group code and 40 rows it ends at 41; for a specific group with
        // another code and 7 rows it ends at 6.
        int groupCnt;
        if (groupId == -11 || groupId == -10) {
            groupCnt = 1;
        } else {
            groupCnt = 0;
        }
        if (!AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, userapp))
            groupCnt = groupCnt - 1;
        String groupCondition = "calendars_level <> 0";
        // Level -10 exports no rows, so no count is taken and groupCnt stays at 1 or 0.
        if (groupId != -10) {
            String countCondition;
            if (groupCode.length() > 0) {
                countCondition = "calendars_level = " + String.valueOf(groupLevel);
            } else {
                countCondition = "calendars_level <> 0";
            }
            if (untilJulian >= 0) {
                countCondition += " and application_end_julian_date <= " + String.valueOf(untilJulian);
            }
            if (author.length() > 0) {
                countCondition += " and calendars_author = \"" + escapeSql(author) + "\"";
            }
            if (groupCode.length() > 0) {
                countCondition += " and calendars_groupe_code = \"" + escapeSql(groupCode) + "\"";
            }
            // Each side of the OR repeats the whole condition because AND binds tighter than OR in
            // SQLite. The result therefore reads (base and application_type = 0) or (base and the
            // code filter). An empty userapp or the all-in-group code adds no filter.
            if (userapp.length() > 0 && !AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, userapp)) {
                if (AppHelper.isStringEqual(context, R.string.default_code_name_icon_collection, userapp)) {
                    countCondition = countCondition + " and application_type = " + String.valueOf(0) + " or " + countCondition
                            + " and application_type >= " + String.valueOf(1501) + " and application_type <= " + String.valueOf(1530);
                } else {
                    countCondition = countCondition + " and application_type = " + String.valueOf(0) + " or " + countCondition
                            + " and calendars_code = \"" + escapeSql(userapp) + "\"";
                }
            }
            db.openDatabase(0);
            Cursor cursor = db.queryCalendars(new String[]{"count(*)"}, countCondition, null, null);
            groupCnt = cursor.moveToFirst() ? cursor.getInt(0) + groupCnt : groupCnt;
            cursor.close();
            db.close();
        }
        // A range needs both start and end above 0. Otherwise rowLimit, start and end are all
        // written to the header as -1, whatever untilJulian was.
        int rowLimit = untilJulian;
        if (startJulian <= 0 || endJulian <= 0) {
            rowLimit = -1;
            startJulian = -1;
            endJulian = -1;
        }
        // userapp fills two header arguments. checkRestoreFile and restore read this header by
        // field index, so its field order and its 17 or 19 field count must stay in step with
        // them.
        backupList.add(DateUtil.buildUserInfoHeader(rowLimit, startJulian, endJulian, groupLevel, commercialCode, author, groupCode, codeName, userapp, userapp, groupCnt));
        // 모든 그룹백업 일때만
        if (groupId == -11 || groupId == -10) {
            // The settings record has 35 fields. Field 11 is 10001, which restore uses to
            // find it. Fields 12 to 34 are the preferences in the order that method restores them.
            ArrayList<String> retCFList = new ArrayList<>();
            retCFList.add(String.valueOf(1));
            retCFList.add(String.valueOf(10001));
            retCFList.add(String.valueOf(0));
            retCFList.add(String.valueOf(0));
            retCFList.add("");
            retCFList.add("");
            retCFList.add(String.valueOf(0));
            retCFList.add(context.getResources().getString(R.string.logical_setting_deta));
            retCFList.add(context.getResources().getString(R.string.logical_setting_deta));
            retCFList.add(String.valueOf(2415021));
            retCFList.add(String.valueOf(2488434));
            retCFList.add(String.valueOf(10001));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_language_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_screentransitionflick_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_initial_calendar_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strhourday_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sub_calendar_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_displaysynodicmonth_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_maintenance_confirmation_mode_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_default_temperature_unit_key)));
            retCFList.add(CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_administrator_authority_key)));
            backupList.add(DateUtil.joinQuotedStrings(retCFList));
        }
        // Id -10 stops after the header and the settings record. Every other id goes on to export
        // its matching rows.
        if (groupId != -10) {
            // The filter is built exactly like countCondition above, so the number of row records
            // written matches the count placed in the header.
            if (groupCode.length() > 0) {
                groupCondition = "calendars_level = " + String.valueOf(groupLevel);
            }
            if (untilJulian >= 0) {
                groupCondition += " and application_end_julian_date <= " + String.valueOf(untilJulian);
            }
            if (author.length() > 0) {
                groupCondition += " and calendars_author = \"" + escapeSql(author) + "\"";
            }
            if (groupCode.length() > 0) {
                groupCondition += " and calendars_groupe_code = \"" + escapeSql(groupCode) + "\"";
            }
            if (userapp.length() > 0 && !AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, userapp)) {
                if (AppHelper.isStringEqual(context, R.string.default_code_name_icon_collection, userapp)) {
                    groupCondition = groupCondition + " and application_type = " + String.valueOf(0) + " or " + groupCondition
                            + " and application_type >= " + String.valueOf(1501) + " and application_type <= " + String.valueOf(1530);
                } else {
                    groupCondition = groupCondition + " and application_type = " + String.valueOf(0) + " or " + groupCondition
                            + " and calendars_code = \"" + escapeSql(userapp) + "\"";
                }
            }
            db.openDatabase(0);
            // Record field k holds column k+1 of getColumnNames, so column 0 is never exported.
            // Column 12, the application type, selects the layout.
            Cursor cursor = db.queryCalendars(CalendarDao.getColumnNames(), groupCondition, null, null);
            boolean first = cursor.moveToFirst();
            while (first) {
                ArrayList<String> retCFList = new ArrayList<>();
                int applicationType = cursor.getInt(12);
                // Plain layout, used for every type other than 2001, 3001 and 4001: columns 1 to
                // 53 as text in order, then columns 54 and 55 as data URIs built from decoded
                // bitmaps, or empty strings when the blob is null.
                if (applicationType != 2001 && cursor.getInt(12) != 3001 && cursor.getInt(12) != 4001) {
                    retCFList.add(String.valueOf(cursor.getInt(1)));
                    retCFList.add(String.valueOf(cursor.getInt(2)));
                    retCFList.add(String.valueOf(cursor.getInt(3)));
                    retCFList.add(String.valueOf(cursor.getInt(4)));
                    retCFList.add(cursor.getString(5));
                    retCFList.add(cursor.getString(6));
                    retCFList.add(String.valueOf(cursor.getInt(7)));
                    retCFList.add(cursor.getString(8));
                    retCFList.add(cursor.getString(9));
                    retCFList.add(String.valueOf(cursor.getInt(10)));
                    retCFList.add(String.valueOf(cursor.getInt(11)));
                    retCFList.add(String.valueOf(cursor.getInt(12)));
                    retCFList.add(String.valueOf(cursor.getInt(13)));
                    retCFList.add(String.valueOf(cursor.getInt(14)));
                    retCFList.add(String.valueOf(cursor.getInt(15)));
                    retCFList.add(String.valueOf(cursor.getInt(16)));
                    retCFList.add(String.valueOf(cursor.getInt(17)));
                    retCFList.add(String.valueOf(cursor.getInt(18)));
                    retCFList.add(String.valueOf(cursor.getInt(19)));
                    retCFList.add(String.valueOf(cursor.getInt(20)));
                    retCFList.add(String.valueOf(cursor.getInt(21)));
                    retCFList.add(String.valueOf(cursor.getDouble(22)));
                    retCFList.add(cursor.getString(23));
                    retCFList.add(String.valueOf(cursor.getInt(24)));
                    retCFList.add(String.valueOf(cursor.getInt(25)));
                    retCFList.add(String.valueOf(cursor.getInt(26)));
                    retCFList.add(String.valueOf(cursor.getInt(27)));
                    retCFList.add(String.valueOf(cursor.getInt(28)));
                    retCFList.add(String.valueOf(cursor.getInt(29)));
                    retCFList.add(cursor.getString(30));
                    retCFList.add(cursor.getString(31));
                    retCFList.add(cursor.getString(32));
                    retCFList.add(cursor.getString(33));
                    retCFList.add(cursor.getString(34));
                    retCFList.add(cursor.getString(35));
                    retCFList.add(String.valueOf(cursor.getInt(36)));
                    retCFList.add(String.valueOf(cursor.getInt(37)));
                    retCFList.add(String.valueOf(cursor.getInt(38)));
                    retCFList.add(String.valueOf(cursor.getInt(39)));
                    retCFList.add(String.valueOf(cursor.getInt(40)));
                    retCFList.add(String.valueOf(cursor.getInt(41)));
                    retCFList.add(String.valueOf(cursor.getInt(42)));
                    retCFList.add(String.valueOf(cursor.getInt(43)));
                    retCFList.add(String.valueOf(cursor.getInt(44)));
                    retCFList.add(String.valueOf(cursor.getInt(45)));
                    retCFList.add(cursor.getString(46));
                    retCFList.add(cursor.getString(47));
                    retCFList.add(String.valueOf(cursor.getInt(48)));
                    retCFList.add(cursor.getString(49));
                    retCFList.add(cursor.getString(50));
                    retCFList.add(String.valueOf(cursor.getInt(51)));
                    retCFList.add(String.valueOf(cursor.getInt(52)));
                    retCFList.add(cursor.getString(53));
                    if (cursor.getBlob(54) != null) {
                        retCFList.add(DateUtil.bitmapToDataUri(BitmapFactory.decodeByteArray(cursor.getBlob(54), 0, cursor.getBlob(54).length)));
                    } else {
                        retCFList.add("");
                    }
                    Bitmap bmp = null;
                    if (cursor.getBlob(55) == null) {
                        retCFList.add("");
                    } else {
                        bmp = BitmapFactory.decodeByteArray(cursor.getBlob(55), 0, cursor.getBlob(55).length);
                        retCFList.add(DateUtil.bitmapToDataUri(bmp));
                    }
                } else {
                    // 메모·일기 형식은 35번 열을 분해하여 펼친다
                    retCFList.add(String.valueOf(cursor.getInt(1)));
                    retCFList.add(String.valueOf(cursor.getInt(2)));
                    retCFList.add(String.valueOf(cursor.getInt(3)));
                    retCFList.add(String.valueOf(cursor.getInt(4)));
                    retCFList.add(cursor.getString(5));
                    retCFList.add(cursor.getString(6));
                    retCFList.add(String.valueOf(cursor.getInt(7)));
                    retCFList.add(cursor.getString(8));
                    retCFList.add(cursor.getString(9));
                    retCFList.add(String.valueOf(cursor.getInt(10)));
                    retCFList.add(String.valueOf(cursor.getInt(11)));
                    retCFList.add(String.valueOf(cursor.getInt(12)));
                    retCFList.add(String.valueOf(cursor.getInt(13)));
                    retCFList.add(String.valueOf(cursor.getInt(14)));
                    retCFList.add(String.valueOf(cursor.getInt(15)));
                    retCFList.add(String.valueOf(cursor.getInt(16)));
                    retCFList.add(String.valueOf(cursor.getInt(17)));
                    retCFList.add(String.valueOf(cursor.getInt(18)));
                    retCFList.add(String.valueOf(cursor.getInt(19)));
                    retCFList.add(String.valueOf(cursor.getInt(20)));
                    retCFList.add(String.valueOf(cursor.getInt(21)));
                    retCFList.add(String.valueOf(cursor.getDouble(22)));
                    retCFList.add(cursor.getString(23));
                    retCFList.add(String.valueOf(cursor.getInt(24)));
                    retCFList.add(String.valueOf(cursor.getInt(25)));
                    retCFList.add(String.valueOf(cursor.getInt(26)));
                    retCFList.add(String.valueOf(cursor.getInt(27)));
                    retCFList.add(String.valueOf(cursor.getInt(28)));
                    retCFList.add(String.valueOf(cursor.getInt(29)));
                    retCFList.add(cursor.getString(30));
                    retCFList.add(cursor.getString(31));
                    retCFList.add(cursor.getString(32));
                    retCFList.add(cursor.getString(33));
                    retCFList.add(cursor.getString(34));
                    // Every field after this point moves by the number of split parts minus one.
                    // restore reads at those shifted indices, so the part counts must
                    // stay 8 for 2001/3001 and 11 for 4001.
                    ArrayList<String> retCFListSS = DateUtil.parseItemList(1, cursor.getString(35));
                    for (int ii = 0; ii < retCFListSS.size(); ii++) {
                        retCFList.add(retCFListSS.get(ii));
                    }
                    retCFList.add(String.valueOf(cursor.getInt(36)));
                    retCFList.add(String.valueOf(cursor.getInt(37)));
                    retCFList.add(String.valueOf(cursor.getInt(38)));
                    retCFList.add(String.valueOf(cursor.getInt(39)));
                    retCFList.add(String.valueOf(cursor.getInt(40)));
                    retCFList.add(String.valueOf(cursor.getInt(41)));
                    retCFList.add(String.valueOf(cursor.getInt(42)));
                    retCFList.add(String.valueOf(cursor.getInt(43)));
                    retCFList.add(String.valueOf(cursor.getInt(44)));
                    retCFList.add(String.valueOf(cursor.getInt(45)));
                    retCFList.add(cursor.getString(46));
                    retCFList.add(cursor.getString(47));
                    retCFList.add(String.valueOf(cursor.getInt(48)));
                    retCFList.add(cursor.getString(49));
                    retCFList.add(cursor.getString(50));
                    retCFList.add(String.valueOf(cursor.getInt(51)));
                    retCFList.add(String.valueOf(cursor.getInt(52)));
                    retCFList.add(cursor.getString(53));
                    if (cursor.getBlob(54) != null) {
                        retCFList.add(DateUtil.bitmapToDataUri(BitmapFactory.decodeByteArray(cursor.getBlob(54), 0, cursor.getBlob(54).length)));
                    } else {
                        retCFList.add("");
                    }
                    Bitmap bmp = null;
                    if (cursor.getBlob(55) == null) {
                        retCFList.add("");
                    } else {
                        bmp = BitmapFactory.decodeByteArray(cursor.getBlob(55), 0, cursor.getBlob(55).length);
                        retCFList.add(DateUtil.bitmapToDataUri(bmp));
                    }
                }
                // Each row becomes one quoted record, in cursor order, after the header and the
                // optional settings record.
                backupList.add(DateUtil.joinQuotedStrings(retCFList));
                first = cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return backupList;
    }

    /**
     * 해당 달력의 문자열을 생성
     *
     * @param groupId
     * @param untilJulian
     * @param startJulian
     * @param endJulian
     * @param usercode
     * @return
     */
    static String createExportText(int groupId, int untilJulian, int startJulian, int endJulian, String usercode) {
        // Same records as createExportBytes, joined as plain text without the encoded prefix.
        ArrayList<String> collectionRecord = queryCalendarRows(groupId, untilJulian, startJulian, endJulian, usercode);
        String buffer = "";
        // queryCalendarRows always returns at least the header, so this size check only guards the
        // join.
        if (collectionRecord.size() > 0) {
            buffer = DateUtil.joinStringList(collectionRecord);
        }
        return buffer;
    }

    /**
     * 그룹의 레벨을 조회
     *
     * @param rowId
     * @return
     */
    static int getGroupType(int rowId) {
        // Returns calendars_level of the row with that ROWID, or -1 for ids -11 and -10 or when no
        // row matches. The database is not opened for the two special ids.
        CalendarDao db = new CalendarDao();
        int groupLevel = -1;
        if (rowId != -11 && rowId != -10) {
            String Selection = "";
            String[] columns = new String[1];
            db.openDatabase(0);
            columns[0] = "calendars_level";
            Selection = "ROWID = ?";
            Cursor cursor = db.queryCalendars(columns, Selection, new String[]{String.valueOf(rowId)}, null);
            boolean first = cursor.moveToFirst();
            while (first) {
                groupLevel = cursor.getInt(0);
                first = cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return groupLevel;
    }

    /**
     * @return 캘린더 개수, 시작일시, 종료일시
     */
    static int[] countTargetData(int groupId, int untilJulian, String userapp) {
        Context context = Globals.getContext();
        int groupLevel = -1;
        String author = "";
        String typeName = "";
        int colCnt = 0;
        CalendarDao db = new CalendarDao();
        // retF holds the count, the smallest start and the largest end. The aggregate query below
        // returns one row even when nothing matches, so its values replace these -1 defaults.
        int[] retF = new int[3];
        retF[0] = -1;
        retF[1] = -1;
        retF[2] = -1;
        // Same group lookup as in queryCalendarRows, without the commercial code. With several
        // matching rows the last one wins.
        if (groupId != -11 && groupId != -10 && untilJulian < 0) {
            String Selection = "";
            String[] columns = new String[4];
            db.openDatabase(0);
            columns[colCnt] = "calendars_level";
            colCnt++;
            columns[colCnt] = "calendars_author";
            colCnt++;
            columns[colCnt] = "calendars_groupe_code";
            colCnt++;
            columns[colCnt] = "code_name_long";
            colCnt++;
            Selection = "ROWID = ?";
            Cursor cursor = db.queryCalendars(columns, Selection, new String[]{String.valueOf(groupId)}, null);
            boolean first = cursor.moveToFirst();
            while (first) {
                groupLevel = cursor.getInt(0);
                author = cursor.getString(1);
                typeName = cursor.getString(2);
                first = cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        // The condition is built the same way as countCondition in queryCalendarRows. Unlike
        // there, -10 is not skipped, so its rows are counted too.
        String groupCondition = "";
        if (typeName.length() > 0) {
            groupCondition = "calendars_level = " + String.valueOf(groupLevel);
        } else {
            groupCondition = "calendars_level <> " + String.valueOf(0);
        }
        if (untilJulian >= 0) {
            groupCondition += " and application_end_julian_date <= " + String.valueOf(untilJulian);
        }
        if (author.length() > 0) {
            groupCondition += " and calendars_author = \"" + escapeSql(author) + "\"";
        }
        if (typeName.length() > 0) {
            groupCondition += " and calendars_groupe_code = \"" + escapeSql(typeName) + "\"";
        }
        if (userapp.length() > 0 && !AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, userapp)) {
            if (AppHelper.isStringEqual(context, R.string.default_code_name_icon_collection, userapp)) {
                groupCondition = groupCondition + " and application_type = " + String.valueOf(0) + " or " + groupCondition
                        + " and application_type >= " + String.valueOf(1501) + " and application_type <= " + String.valueOf(1530);
            } else {
                groupCondition = groupCondition + " and application_type = " + String.valueOf(0) + " or " + groupCondition
                        + " and calendars_code = \"" + escapeSql(userapp) + "\"";
            }
        }
        db.openDatabase(0);
        String[] columns = new String[3];
        colCnt = 0;
        columns[colCnt] = "count(*)";
        colCnt++;
        columns[colCnt] = "min(application_start_julian_date)";
        colCnt++;
        columns[colCnt] = "max(application_end_julian_date)";
        colCnt++;
        // colCnt is 3 at this point, so colCnt - 3, colCnt - 2 and colCnt - 1 are indices 0, 1 and
        // 2.
        Cursor cursor = db.queryCalendars(columns, groupCondition, null, null);
        if (cursor.moveToFirst()) {
            retF[colCnt - 3] = cursor.getInt(colCnt - 3);
            retF[colCnt - 2] = cursor.getInt(colCnt - 2);
            retF[colCnt - 1] = cursor.getInt(colCnt - 1);
        }
        cursor.close();
        db.close();
        // For -11 and -10 the count gains one for the settings record, and a count of 0 becomes 1.
        // A start or end of 0 or less is replaced by 2415021 or 2488434.
        if (groupId == -11 || groupId == -10) {
            if (retF[0] > 0) retF[0] = retF[0] + 1;
            else retF[0] = 1;
            if (retF[1] <= 0) retF[1] = 2415021;
            if (retF[2] <= 0) retF[2] = 2488434;
        }
        // As in queryCalendarRows, a userapp other than the all-in-group code takes one off. A
        // specific group with no matching rows and such a code gives -1; -11 with 40 rows gives
        // 40.
        if (!AppHelper.isStringEqual(context, R.string.default_code_name_all_in_group, userapp)) {
            retF[0] = retF[0] - 1;
        }
        return retF;
    }

    /**
     * 전체 기간의 그룹 행이 존재하는지 확인
     *
     * @param author
     * @param groupCode
     */
    private static boolean existsInGroup(String author, String groupCode) {
        String Selection;
        CalendarDao db = new CalendarDao();
        // True when at least one row matches. The selection is the same full-range level 1
        // group-row lookup that restore's member pass runs for each author and group code.
        Selection = "calendars_level = " + String.valueOf(1);
        Selection += " and calendars_author = \"" + escapeSql(author) + "\"";
        Selection += " and calendars_groupe_code = \"" + escapeSql(groupCode) + "\"";
        Selection += " and application_type = " + String.valueOf(0);
        Selection += " and application_start_julian_date = " + String.valueOf(2415021);
        Selection += " and application_end_julian_date = " + String.valueOf(2488434);
        String[] columns = new String[1];
        columns[0] = "ROWID";
        db.openDatabase(0);
        Cursor cursor = db.queryCalendars(columns, Selection, null, null);
        boolean ret = cursor.moveToFirst();
        cursor.close();
        db.close();
        return ret;
    }

    // SQL 큰따옴표 안에 넣을 문자열의 따옴표를 이스케이프
    private static String escapeSql(String value) {
        // Doubling a quote keeps it literal inside a double-quoted SQL string, so a"b becomes
        // a""b. A null is returned as null, and string concatenation then writes the four letters
        // null between the quotes.
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Parcelable needs a public static CREATOR. This one is a ParcelableFactory built with 0.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableFactory(0);

    @Override
    public final int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int arg1) {
        // Parcel.readStringArray and readIntArray fill arrays of a preset length and throw when
        // the written length differs. Both sides must therefore keep 12 strings, 12 ints and 1
        // boolean, with the same slots in the same order.
        String[] strArr = new String[12];
        int[] intArr = new int[12];
        boolean[] boolArr = new boolean[1];
        strArr[0] = code;
        strArr[1] = label;
        strArr[2] = dateText;
        strArr[3] = endText;
        strArr[4] = memo;
        strArr[5] = contents;
        strArr[6] = titleText;
        strArr[7] = subtitle;
        strArr[8] = extraText;
        strArr[9] = status;
        strArr[10] = placeName;
        strArr[11] = placeAddress;
        intArr[0] = groupId;
        intArr[1] = rowId;
        intArr[2] = durationMinutes;
        intArr[3] = alarmType;
        intArr[4] = allDayFlag;
        intArr[5] = startJulian;
        intArr[6] = startTime;
        intArr[7] = endTime;
        intArr[8] = level1;
        intArr[9] = level2;
        intArr[10] = level3;
        intArr[11] = confirmState;
        boolArr[0] = updated;
        out.writeStringArray(strArr);
        out.writeIntArray(intArr);
        out.writeBooleanArray(boolArr);
    }

    ToolsHandler(Parcel in) {
        // Slot i here must be the same field that writeToParcel put in slot i. For example,
        // intArr[5] is startJulian on both sides and strArr[1] is label.
        String[] strArr = new String[12];
        int[] intArr = new int[12];
        boolean[] boolArr = new boolean[1];
        in.readStringArray(strArr);
        in.readIntArray(intArr);
        in.readBooleanArray(boolArr);
        code = strArr[0];
        label = strArr[1];
        dateText = strArr[2];
        endText = strArr[3];
        memo = strArr[4];
        contents = strArr[5];
        titleText = strArr[6];
        subtitle = strArr[7];
        extraText = strArr[8];
        status = strArr[9];
        placeName = strArr[10];
        placeAddress = strArr[11];
        groupId = intArr[0];
        rowId = intArr[1];
        durationMinutes = intArr[2];
        alarmType = intArr[3];
        allDayFlag = intArr[4];
        startJulian = intArr[5];
        startTime = intArr[6];
        endTime = intArr[7];
        level1 = intArr[8];
        level2 = intArr[9];
        level3 = intArr[10];
        confirmState = intArr[11];
        updated = boolArr[0];
    }
}
