package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, app.calendar.OnScheduleDoneListener, app.calendar.OnItemPickedListener,
        app.calendar.OnDataChangedListener, app.calendar.ItemClickListener, app.calendar.DateSetListener,
        app.calendar.BitmapLoadedListener, app.calendar.BitmapReadyListener, app.calendar.OnDeleteListener,
        app.calendar.TimeChangeListener, app.calendar.OnStatusListener, app.calendar.BitmapListener, app.calendar.CompletionListener,
        Refreshable, app.calendar.OptionListener, app.calendar.OnItemSelectHandler, app.calendar.ImageLoadedListener,
        app.calendar.RefreshListener, app.calendar.CancelListener, app.calendar.ProgressListener, app.calendar.ModeListener,
        app.calendar.IndexChangeListener, app.calendar.SelectedListener, app.calendar.SelectionListener, app.calendar.ColorSetListener {
    private CalendarEvent currentEvent;
    private CommonButton saveButton;
    private CommonButton cancelButton;
    private CommonButton deleteButton;
    private AlertDialog alertDialog;
    private support.ScheduleEditTarget colorSetListener;
    private support.PageListener pageListener;
    private support.CloseListener closeListener;
    private CommonButton copyButton;
    private EditText nameEdit;
    private TextView titleText;
    private Spinner typeSpinner;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private CheckBox allDayCheckBox;
    private CheckBox holidayCheckBox;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private TextView headerTitleText;
    private EditText memoEdit;
    private TextView calendarCodeText;
    private TextView calendarGroupText;
    private EditText descriptionEdit;
    private TextView calendarNameText;
    private Spinner repeatSpinner;
    private TextView startDateText;
    private Spinner displayModeSpinner;
    private TextView endDateText;
    private EditText cycleDaysEdit;
    private Spinner sortModeSpinner;
    private EditText amountEdit;
    private TextView updatedFlagText;
    private Spinner launcherModeSpinner;
    private TextView startTimeText;
    private ImageView iconImage;
    private TextView endTimeText;
    private ImageView deleteIconImage;
    private TextView calendarLabelText;
    private TextView groupCodeText;
    private TextView alarmText;
    private TextView amountLabel;
    private Spinner timezoneSpinner;
    private TextView categoryText;
    private TextView repeatText;
    private EditText noteEdit;

    /**
     * Reads the row's flags and derives a state from the first flag and the start date's Julian
     * day. It then applies or resets the first slot. getCalendarFlags must return at least one
     * element.
     */
    public static void updateFirstTimeSlot(CalendarEvent calendarEvent) {
        int[] flags = CalendarEvent.getCalendarFlags(calendarEvent.getRowId());
        int firstFlag = flags[0];
        String groupCode = calendarEvent.getCalendarGroupCode();
        String calendarCode = calendarEvent.getCalendarCode();
        int state = DateUtil.getFirstSlotState(firstFlag,
                DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())), groupCode, calendarCode);
        int slot = flags[0];
        int daoMode = CalendarDao.mode;
        // && binds tighter than ||, so this tests three (slot, state) pairs. Pairs not listed in
        // either branch leave the slot alone.
        if (slot == 0 && state == 0 || slot == 0 && state == 120 || slot == 1 && state == 120) {
            String currentGroupCode = calendarEvent.getCalendarGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.applyFirstSlot(slot, DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    currentGroupCode, currentCalendarCode);
        } else if (slot == 0 && state == 22 || slot == 1 && state == 102) {
            String currentGroupCode = calendarEvent.getCalendarGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.resetFirstSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    currentGroupCode, currentCalendarCode);
        }
    }

    /**
     * Applies the second slot when it is 0 and resets it otherwise. The flags array needs at least
     * two elements.
     */
    public static void updateSecondTimeSlot(CalendarEvent calendarEvent) {
        int[] timeSlots = CalendarEvent.getCalendarFlags(calendarEvent.getRowId());
        int slot2 = timeSlots[1];
        int daoMode = CalendarDao.mode;
        if (slot2 == 0) {
            String groupCode = calendarEvent.getCalendarGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.applySecondSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    timeSlots[1], groupCode, calendarCode);
        } else {
            String groupCode = calendarEvent.getCalendarGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.resetSecondSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    groupCode, calendarCode);
        }
    }

    /**
     * This is the counterpart of updateFirstTimeSlot. It uses the (slot, state) pairs that method
     * does not handle.
     */
    public static void updateFirstTimeSlotAlt(CalendarEvent calendarEvent) {
        int[] flags = CalendarEvent.getCalendarFlags(calendarEvent.getRowId());
        int firstFlag = flags[0];
        String groupCode = calendarEvent.getCalendarGroupCode();
        String calendarCode = calendarEvent.getCalendarCode();
        int state = DateUtil.getFirstSlotState(firstFlag,
                DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())), groupCode, calendarCode);
        int slot = flags[0];
        int daoMode = CalendarDao.mode;
        if (slot == 1 && state == 100 || slot == 1 && state == 20 || slot == 0 && state == 20) {
            String currentGroupCode = calendarEvent.getCalendarGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.applyFirstSlot(slot, DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    currentGroupCode, currentCalendarCode);
        } else if (slot == 1 && state == 122 || slot == 0 && state == 2) {
            String currentGroupCode = calendarEvent.getCalendarGroupCode();
            String currentCalendarCode = calendarEvent.getCalendarCode();
            DateUtil.resetFirstSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    currentGroupCode, currentCalendarCode);
        }
    }

    /**
     * This is the mirror of updateSecondTimeSlot: a 0 slot is reset and a non-zero slot is
     * applied.
     */
    public static void updateSecondTimeSlotReversed(CalendarEvent calendarEvent) {
        int[] timeSlots = CalendarEvent.getCalendarFlags(calendarEvent.getRowId());
        int slot2 = timeSlots[1];
        int daoMode = CalendarDao.mode;
        if (slot2 == 0) {
            String groupCode = calendarEvent.getCalendarGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.resetSecondSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    groupCode, calendarCode);
        } else {
            String groupCode = calendarEvent.getCalendarGroupCode();
            String calendarCode = calendarEvent.getCalendarCode();
            DateUtil.applySecondSlot(DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())),
                    timeSlots[1], groupCode, calendarCode);
        }
    }

    /**
     * The order is: derive column values, update linked application rows, rewrite the calendar
     * row, delete rows orphaned by a category change, then close the DAO.
     */
    public static void saveCycleToDatabase(CalendarEvent calendarEvent) {
        int utilFlag = CalendarUtils.initFlag;
        Calendar today = Calendar.getInstance();
        int startJulianDate;
        // An empty start time is stored as Julian day 0 instead of being parsed.
        if (calendarEvent.getStartTime().length() > 0) {
            startJulianDate = DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime()));
        } else {
            startJulianDate = 0;
        }
        int endJulianDate;
        if (calendarEvent.getEndTime().length() > 0) {
            endJulianDate = DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getEndTime()));
        } else {
            endJulianDate = 0;
        }
        // The icon start date carries the start day only for category kind 0 or 7 with a non-empty
        // start time. Otherwise it is 0.
        int iconStartDate = calendarEvent.getCategoryKind() != 0 && calendarEvent.getCategoryKind() != 7
                || calendarEvent.getStartTime().length() <= 0 ? 0 : startJulianDate;
        // Empty text counts as 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int minTime = calendarEvent.getMinTime().length() > 0 ? Integer.parseInt(calendarEvent.getMinTime()) : 0;
        int maxTime = calendarEvent.getMaxTime().length() > 0 ? Integer.parseInt(calendarEvent.getMaxTime()) : 0;
        int minHhmm = calendarEvent.getMinHhmmText().length() > 0
                ? Integer.parseInt(calendarEvent.getMinHhmmText()) : 0;
        int maxHhmm = calendarEvent.getMaxHhmmText().length() > 0
                ? Integer.parseInt(calendarEvent.getMaxHhmmText()) : 0;
        int launchFlag;
        if (calendarEvent.getCalendarLauncherMode() == 0) {
            int daoMode = CalendarDao.mode;
            launchFlag = 0;
        } else if (calendarEvent.getCalendarLauncherMode() == 1) {
            int daoMode = CalendarDao.mode;
            launchFlag = 1;
        } else if (calendarEvent.getCalendarLauncherMode() == 2) {
            int daoMode = CalendarDao.mode;
            launchFlag = 2;
        } else if (calendarEvent.getCalendarLauncherMode() == 3) {
            // Group-derived launcher values are stored as the setting plus 10, so a setting of 1
            // is stored as 11. Modes 0 to 2 are stored unchanged.
            launchFlag = getLauncherSetting(calendarEvent.getGroupName()) + 10;
        } else {
            launchFlag = 0;
        }
        // A null bitmap stores null bytes. PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap appImage = calendarEvent.getIconImageBytes();
        byte[] baAppImage;
        if (appImage == null) {
            baAppImage = null;
        } else {
            ByteArrayOutputStream baosAppImage = new ByteArrayOutputStream();
            appImage.compress(Bitmap.CompressFormat.PNG, 100, baosAppImage);
            baAppImage = baosAppImage.toByteArray();
        }
        int displayFlag;
        if (calendarEvent.getDisplayMode() == 0) {
            int daoMode = CalendarDao.mode;
            displayFlag = 0;
        } else if (calendarEvent.getDisplayMode() == 1) {
            int daoMode = CalendarDao.mode;
            displayFlag = 1;
        } else if (calendarEvent.getDisplayMode() == 2) {
            // A group-derived display mode is stored as the setting plus 10, the same as the
            // launcher flag.
            displayFlag = getDisplayModeSetting(calendarEvent.getGroupName()) + 10;
        } else {
            displayFlag = 0;
        }
        int bandColor;
        // The stored band colour is kept only if it is 100000000, 2100000000, or inside
        // [1000000000, 1000000000+n) or [2000000000, 2000000000+n), where n is the length of the
        // setting_band_color_set_itemvalue array. Every other value becomes 2100000000.
        if (calendarEvent.getBandColor() != 100000000 && (1000000000 > calendarEvent.getBandColor()
                || calendarEvent.getBandColor() >= zc.y(R.array.setting_band_color_set_itemvalue).length + 1000000000)
                && (2000000000 > calendarEvent.getBandColor()
                || calendarEvent.getBandColor() >= zc.y(R.array.setting_band_color_set_itemvalue).length + 2000000000)
                && calendarEvent.getBandColor() != 2100000000) {
            bandColor = 2100000000;
        } else {
            bandColor = calendarEvent.getBandColor();
        }
        // Any value of 2000000000 or more, including the fallback 2100000000, is resolved from the
        // group's first band code. A code of 100000000 gives 2100000000. A code in the 1000000000
        // range moves to the same index in the 2000000000 range, so 1000000003 becomes 2000000003.
        // Any other code leaves bandColor unchanged. getBandCodes must return at least one
        // element.
        if (bandColor >= 2000000000) {
            ArrayList bandCodes = CalendarEvent.getBandCodes(calendarEvent.getGroupName());
            if (((Integer) bandCodes.get(0)).intValue() == 100000000) {
                bandColor = 2100000000;
            } else if (1000000000 <= ((Integer) bandCodes.get(0)).intValue() && ((Integer) bandCodes.get(0)).intValue()
                    < zc.y(R.array.setting_band_color_set_itemvalue).length + 1000000000) {
                bandColor = ((Integer) bandCodes.get(0)).intValue() + 2000000000 - 1000000000;
            }
        }
        int sortFlag;
        if (calendarEvent.getSortMode() == 0) {
            int daoMode = CalendarDao.mode;
            sortFlag = 0;
        } else if (calendarEvent.getSortMode() == 1) {
            int daoMode = CalendarDao.mode;
            sortFlag = 1;
        } else if (calendarEvent.getSortMode() == 2) {
            // A group-derived sort mode is stored as the setting plus 10.
            sortFlag = getSortSetting(calendarEvent.getGroupName()) + 10;
        } else {
            sortFlag = 0;
        }
        int holidayFlag;
        if (calendarEvent.isHoliday()) {
            int daoMode = CalendarDao.mode;
            holidayFlag = 1;
        } else {
            int daoMode = CalendarDao.mode;
            holidayFlag = 0;
        }
        // Kind 6 and unknown kinds map to 0.
        int categoryType = calendarEvent.getCategoryKind() == 0 ? 13
                : calendarEvent.getCategoryKind() == 1 ? 11
                : calendarEvent.getCategoryKind() == 2 ? 16
                : calendarEvent.getCategoryKind() == 3 ? 12
                : calendarEvent.getCategoryKind() == 4 ? 17
                : calendarEvent.getCategoryKind() == 5 ? 100
                : calendarEvent.getCategoryKind() == 7 ? 41 : 0;
        int repeatType;
        // Repeat indexes 2 to 7 map to types 1 to 6. Index 1 and unknown indexes map to 0.
        if (calendarEvent.getRepeatIndex() != 1) {
            if (calendarEvent.getRepeatIndex() == 2) {
                repeatType = 1;
            } else if (calendarEvent.getRepeatIndex() == 3) {
                repeatType = 2;
            } else if (calendarEvent.getRepeatIndex() == 4) {
                repeatType = 3;
            } else if (calendarEvent.getRepeatIndex() == 5) {
                repeatType = 4;
            } else if (calendarEvent.getRepeatIndex() == 6) {
                repeatType = 5;
            } else if (calendarEvent.getRepeatIndex() == 7) {
                repeatType = 6;
            } else {
                repeatType = 0;
            }
        } else {
            repeatType = 0;
        }
        int dayOffset;
        // The stored offset minus 100 is used as is when it is at least 100. Otherwise 1300 is
        // added to it. For example, 250 gives 150, 105 gives 1305, and 50 gives 1250. Zero or
        // negative input gives 0.
        if (calendarEvent.getDayOffset() > 0) {
            int offset = calendarEvent.getDayOffset() - 100;
            dayOffset = offset < 100 ? offset + 1300 : offset;
        } else {
            dayOffset = 0;
        }
        int timeSelect;
        if (calendarEvent.isTimeSelect()) {
            timeSelect = 1;
        } else {
            timeSelect = 0;
        }
        // A negative amount is stored as 0 on the calendar row.
        double amount = calendarEvent.getAmount() > 0.0 ? calendarEvent.getAmount() : 0.0;
        int markSetting = getMarkSetting(calendarEvent.getGroupName()) + 10;
        int alarmSetting = getAlarmSetting(calendarEvent.getGroupName()) + 10;
        // The time zone offset is stored only for time zone index 1.
        int timeZoneDate = calendarEvent.getTimeZoneIndex() == 1 ? CalendarUtils.getTimeZoneOffset() : 0;
        CalendarDao lcdp = zc.f(1);
        String[] calendarColumns = new String[5];
        String[] applicationColumns = new String[2];
        calendarColumns[0] = "calendars_author";
        calendarColumns[1] = "calendars_groupe_code";
        calendarColumns[2] = "calendars_code";
        calendarColumns[3] = "application_start_julian_date";
        calendarColumns[4] = "application_end_julian_date";
        applicationColumns[0] = "ROWID";
        applicationColumns[1] = "application_type";
        StringBuilder builder = new StringBuilder("ROWID = ");
        String rowSelection = zc.i(calendarEvent.getRowId(), builder);
        Cursor cursorAppl = null;
        Cursor cursorAcl = lcdp.queryCalendars(calendarColumns, rowSelection, null, null);
        // This runs before updateCalendar, so application rows are matched by the author, group
        // code and dates stored on the row, not the edited ones. ROWID is unique, so the outer
        // loop sees at most one row.
        for (boolean bAcl = cursorAcl.moveToFirst(); bAcl; bAcl = cursorAcl.moveToNext()) {
            int daoMode = CalendarDao.mode;
            // Author, group and code are bound as arguments. The dates and the type bounds are
            // integers concatenated into the SQL.
            cursorAppl = lcdp.queryCalendars(applicationColumns,
                    "calendars_author = ? and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + cursorAcl.getInt(3)
                    + " and application_end_julian_date = " + cursorAcl.getInt(4) + " and application_type >= "
                    + String.valueOf(1101) + " and application_type <= " + String.valueOf(1401),
                    new String[]{cursorAcl.getString(0), cursorAcl.getString(1), cursorAcl.getString(2)}, null);
            for (boolean bAppl = cursorAppl.moveToFirst(); bAppl; bAppl = cursorAppl.moveToNext()) {
                int applicationType = cursorAppl.getInt(1);
                int currentMode = CalendarDao.mode;
                double applicationTerm = applicationType == 1401 ? calendarEvent.getAmount() : 0.0;
                ContentValues updateApplication = new ContentValues();
                updateApplication.put("calendars_groupe_code", calendarEvent.getGroupName());
                updateApplication.put("application_start_julian_date",
                        DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getStartTime())));
                updateApplication.put("application_end_julian_date",
                        DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getEndTime())));
                updateApplication.put("application_term", applicationTerm);
                updateApplication.put("time_select_flag", timeSelect);
                updateApplication.put("alarm_code", calendarEvent.getAlarmOffset());
                int yearMonth = zc.d(today, 2, 1, 100, today.get(Calendar.YEAR) * 10000);
                updateApplication.put("last_update_date", today.get(Calendar.DAY_OF_MONTH) + yearMonth);
                // last_update_time is packed as HHMMSS, so 14:07:09 becomes 140709.
                int hourPart = today.get(Calendar.HOUR_OF_DAY) * 10000;
                int hourMinutePart = today.get(Calendar.MINUTE) * 100 + hourPart;
                updateApplication.put("last_update_time", today.get(Calendar.SECOND) + hourMinutePart);
                lcdp.updateWhere(updateApplication, "ROWID = " + String.valueOf(cursorAppl.getInt(0)), null);
            }
        }
        if (cursorAppl != null) {
            cursorAppl.close();
        }
        cursorAcl.close();
        int rowId = calendarEvent.getRowId();
        int daoMode = CalendarDao.mode;
        lcdp.updateCalendar(rowId, 1, holidayFlag, calendarEvent.getGroupName(), calendarEvent.getMemo(),
                startJulianDate, endJulianDate, categoryType, minTime, maxTime, dayOffset, repeatType, repeatType,
                iconStartDate, amount, "", timeSelect, minHhmm, maxHhmm, sortFlag, launchFlag, calendarEvent.getMemo(),
                calendarEvent.getMemo(), calendarEvent.getMemo(), calendarEvent.getMemo(), calendarEvent.getExtraMemo(),
                calendarEvent.getDetailNote(), bandColor, displayFlag, calendarEvent.getAlarmOffset(), alarmSetting,
                markSetting, calendarEvent.getTimeZoneIndex(), timeZoneDate, 0, "", baAppImage);
        if (calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1101) + " and application_type <= "
                    + String.valueOf(1107), new String[]{calendarEvent.getGroupName(), calendarEvent.getMemo()});
        }
        // Types 100 and 41 are the codes for kinds 5 and 7. This branch runs when the event moves
        // from one of those kinds to kind 0 through 4, and it clears types 1108 to 1301.
        if (calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 0 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 1 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getCategoryKind() == 2 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 2 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getCategoryKind() == 3 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 3 && calendarEvent.getApplicationType() == 41
                || calendarEvent.getCategoryKind() == 4 && calendarEvent.getApplicationType() == 100
                || calendarEvent.getCategoryKind() == 4 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1108) + " and application_type <= "
                    + String.valueOf(1301), new String[]{calendarEvent.getGroupName(), calendarEvent.getMemo()});
        }
        // This is the reverse of the branch above. When the new kind is 5 and the stored type
        // belongs to kind 0, 1, 2, 3, 4 or 7, types 1108 to 1301 are cleared.
        if (calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 13
                || calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 11
                || calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 16
                || calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 12
                || calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 17
                || calendarEvent.getCategoryKind() == 5 && calendarEvent.getApplicationType() == 41) {
            lcdp.deleteWhere("calendars_author = \"\" and calendars_groupe_code = ? and calendars_code = ?"
                    + " and application_start_julian_date = " + String.valueOf(startJulianDate)
                    + " and application_end_julian_date = " + String.valueOf(endJulianDate)
                    + " and application_type >= " + String.valueOf(1108) + " and application_type <= "
                    + String.valueOf(1301), new String[]{calendarEvent.getGroupName(), calendarEvent.getMemo()});
        }
        lcdp.close();
    }

    /**
     * Does nothing except dismiss the dialog unless the subject is "StartFromMenuSchedule".
     * alertDialog must be non-null because it is always dismissed.
     */
    public static void startFromMenu(ScheduleCycleMaintenanceActivity scheduleCycleMaintenanceActivity,
            CalendarEvent calendarEvent, Context context, Activity activity, app.calendar.ScheduleOptions scheduleOptions,
            app.calendar.ItemClickListener itemClickListener, int i, app.calendar.OnDataChangedListener onDataChangedListener,
            app.calendar.OnScheduleDoneListener onScheduleDoneListener) {
        String subject = calendarEvent.getSubject();
        int headerState = CommonHeader.headerState;
        if (subject.equals("StartFromMenuSchedule")) {
            // && binds tighter than ||. The notes are shown when the flag is set, or when the
            // selection is neither -1 nor -9.
            if (((Globals) Globals.getContext()).getFlag() || ((Globals) Globals.getContext()).getSelected() != -1
                    && ((Globals) Globals.getContext()).getSelected() != -9) {
                StringBuilder builder = new StringBuilder();
                builder.append(context.getResources().getStringArray(R.array.sql_installation_notes)[1]);
                builder.append(zc.A(builder, CalendarUtils.getLineSeparator(), context,
                        R.array.sql_installation_notes)[2]);
                zc.r(builder, zc.A(builder, CalendarUtils.getLineSeparator(), context,
                        R.array.sql_installation_notes)[3], context, 1, 81, 0, 0);
            }
            String activityName;
            int dialogType;
            // These are exact class comparisons. A subclass of these activities gets an empty name
            // and dialog type 0.
            if (activity.getClass() == DailyActivity.class) {
                activityName = "DailyActivity";
                dialogType = 4;
            } else if (activity.getClass() == WeeklyActivity.class) {
                activityName = "WeeklyActivity";
                dialogType = 4;
            } else if (activity.getClass() != MonthlyActivity.class) {
                activityName = "";
                dialogType = 0;
            } else {
                activityName = "MonthlyActivity";
                dialogType = 4;
            }
            // An empty description opens the cycle selection dialog. Otherwise the group selection
            // dialog opens with the group names.
            if (calendarEvent.getDescription().length() == 0) {
                CalendarDialogs calendarDialogs = new CalendarDialogs();
                calendarDialogs.setScheduleCycleTarget(scheduleOptions);
                calendarDialogs.setSTarget3(itemClickListener);
                calendarDialogs.showCycleSelectDialog(context, activity, i, activityName,
                        DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getCalendarName())), dialogType, 2, 0, 0,
                        0, 0, 2, 0, 0, 2, "StartFromMenuSchedule", false, false, false);
            } else {
                CalendarDialogs calendarDialogs2 = new CalendarDialogs();
                calendarDialogs2.setWTarget(onDataChangedListener);
                calendarDialogs2.setScheduleCycleTarget(scheduleOptions);
                calendarDialogs2.setMemoTarget(onScheduleDoneListener);
                int iCalendarDate = DateUtil.toJulianDay(DateUtil.parseDate(calendarEvent.getCalendarName()));
                String groupName = calendarEvent.getGroupName();
                String groupNameGeneral = calendarEvent.getGroupNameGeneral();
                int daoMode = CalendarDao.mode;
                calendarDialogs2.showSelectDialog(context, activityName, iCalendarDate, groupName, groupNameGeneral, 1,
                        2, 2, 0, "StartFromMenuSchedule", false, false);
            }
        }
        scheduleCycleMaintenanceActivity.alertDialog.dismiss();
    }

    /**
     * The target is cast to CalendarPageController, so any other ScheduleEditTarget implementation
     * throws ClassCastException. The dialog is dismissed only when a target is set.
     */
    public static void showColorPicker(ScheduleCycleMaintenanceActivity scheduleCycleMaintenanceActivity,
            CalendarEvent calendarEvent) {
        support.ScheduleEditTarget target = scheduleCycleMaintenanceActivity.colorSetListener;
        if (target != null) {
            ((CalendarPageController) target).openScheduleEdit(calendarEvent);
            scheduleCycleMaintenanceActivity.alertDialog.dismiss();
        }
    }

    /**
     * Edits are committed before the text fields are read into the result.
     */
    public final void returnCalendarResult() {
        commitEdits();
        CalendarResult result = new CalendarResult(zc.c(calendarCodeText), zc.c(calendarGroupText),
                zc.c(calendarCodeText), calendarNameText.getText().toString(), false);
        Intent intent = new Intent();
        boolean updated = support.TextUtil.matchesString(this, R.string.updated,
                updatedFlagText.getText().toString());
        int rowId = -1;
        // An updated record returns RESULT_OK (-1) with the result. Otherwise the base row is
        // looked up and RESULT_CANCELED (0) is returned.
        if (updated) {
            intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
            setResult(-1, intent);
        } else {
            String label = calendarLabelText.getText().toString();
            String groupCode = groupCodeText.getText().toString();
            CalendarDao dao = new CalendarDao();
            String[] columns = new String[1];
            dao.open(0);
            columns[0] = "ROWID";
            // The group code is bound to both the group and the code placeholders.
            Cursor cursor = dao.queryCalendars(columns,
                    "application_type = \"0\" and calendars_groupe_code = ? and calendars_code = ?",
                    new String[]{groupCode, groupCode}, null);
            // When several rows match, the last one wins. With no match, rowId stays -1.
            for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                rowId = cursor.getInt(0);
            }
            cursor.close();
            dao.close();
            result.setRow(rowId, label);
            intent.putExtra(getResources().getString(R.string.interface_common_calendar), result);
            setResult(0, intent);
        }
        finish();
    }
}
