/*
 * Holds one calendar entry's editable state for a maintenance screen and carries it between
 * components as a Parcelable. The loading constructor either fills defaults or, for a non-negative
 * rowId, reads the calendars row through CalendarDao and turns raw columns into spinner indices
 * and padded text. readFromViews later copies the widgets back into those screen-facing fields
 * only, leaving the raw column fields as loaded. writeToParcel and the Parcel constructor move all
 * seventy fields in one fixed order. Two static helpers run separate one-off queries, for a row's
 * flags and for a group row's colour and band codes.
 */
package com.elvonex;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;

public final class ScheduleCycleItem implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableFactory(5);
    /**
     * Fields from here through worldTimeCode, and calendarArea through codeTargetPlace plus
     * applicationTerm, mirror calendars columns; noticeLevel onward, the *Index, *Value and *Text
     * fields and the booleans are what the screen reads and edits. baseJulianDate is the fallback
     * start date in readFromViews.
     */
    private int baseJulianDate;
    private int position;
    /**
     * Kept between the two bounds checked in the loading constructor; out-of-range input is
     * replaced by today.
     */
    private int julianDate;
    private int rowId;
    /**
     * Stays -1 unless a calendars row is found for rowId.
     */
    private int level;
    private int holidayFlag;
    private int startJulianDate;
    private int endJulianDate;
    private int applicationType;
    private int minMmdd;
    private int maxMmdd;
    private int minDayOfWeekSeq;
    private int maxDayOfWeekSeq;
    private int weekOfMonthSeq;
    private int timeSelectFlag;
    private int alarmCode;
    private int minHhmm;
    private int maxHhmm;
    private int dspFlag;
    private int iconMode;
    private int bandCode;
    private int colorCode;
    private int beyondEditLicense;
    private int beyondSendLicense;
    private int worldTimeCode;
    private int noticeLevel;
    private int iconModeIndex;
    private int bandCodeIndex;
    private int colorCodeValue;
    private int dspFlagIndex;
    private int applicationTypeIndex;
    private int dayOfWeekIndex;
    private int weekOfMonthCode;
    private int alarmCodeValue;
    private int worldTimeIndex;
    private int editLicenseValue;
    private int sendLicenseValue;
    private String sourceActivity;
    private String referenceCode;
    private String selectedHhmm;
    private String calendarArea;
    private String calendarLanguage;
    private String groupCode;
    private String calendarCode;
    private String codeNameLong;
    private String generalCodeNameLong;
    private String codeMemo;
    private String codeTargetPlace;
    private String primaryText;
    private String secondaryText;
    private String startDateText;
    private String endDateText;
    private String minMmddText;
    private String maxMmddText;
    private String minHhmmText;
    private String maxHhmmText;
    private String nameText;
    private String remarkText;
    private String groupCodeText;
    private String groupNameText;
    private String codeNameText;
    private String targetPlaceText;
    private String memoText;
    private double applicationTerm;
    private double termValue;
    private Bitmap objectImage;
    private boolean unupdated;
    private boolean confirmation;
    private boolean holiday;
    private boolean timeSelected;

    /**
     * Returns {system_calendar_default_hiding_flg, holiday_flg} for the row whose ROWID equals
     * value, or {0, 0} when no row matches. Column 0 of the cursor is ROWID, which is why the
     * flags are read from indices 1 and 2. If several rows match, the last one's values are
     * returned.
     */
    static int[] getCalendarFlags(int value) {
        CalendarDao scheduleCodeDao = new CalendarDao();
        int[] calendarDefaultFlgs = {0, 0};
        // The database is opened here and closed after the cursor, so each call does its own full
        // open, query and close.
        scheduleCodeDao.openDatabase(0);
        Cursor c = scheduleCodeDao.queryCalendars(new String[]{"ROWID", "system_calendar_default_hiding_flg", "holiday_flg"}, "ROWID = ?", new String[]{String.valueOf(value)}, null);
        boolean hasNext = c.moveToFirst();
        while (hasNext) {
            calendarDefaultFlgs[0] = c.getInt(1);
            calendarDefaultFlgs[1] = c.getInt(2);
            hasNext = c.moveToNext();
        }
        c.close();
        scheduleCodeDao.close();
        return calendarDefaultFlgs;
    }

    /**
     * Returns a two-item list, colour code then band code, taken from the group row
     * (application_type 0) whose calendars_groupe_code equals value. With no matching row both
     * start at 0, so the colour check below turns it into 100000000 and the band stays 0.
     */
    static ArrayList getBandCodes(String value) {
        CalendarDao scheduleCodeDao = new CalendarDao();
        ArrayList bandCodes = new ArrayList<>();
        int colorCode = 0;
        int bandCode = 0;
        scheduleCodeDao.openDatabase(0);
        String scheduleCodes = "calendars_author = \"\" and " + "application_type = 0 and calendars_groupe_code = ?";
        Cursor c = scheduleCodeDao.queryCalendars(new String[]{"color_code", "band_code"}, scheduleCodes, new String[]{String.valueOf(value)}, null);
        boolean hasNext = c.moveToFirst();
        while (hasNext) {
            colorCode = c.getInt(0);
            bandCode = c.getInt(1);
            hasNext = c.moveToNext();
        }
        c.close();
        scheduleCodeDao.close();
        // Unknown colour codes fall back to the default colour
        if (!(colorCode == 100000000 || (1000000000 <= colorCode
                && colorCode < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000))) {
            // With a 12-item colour array, 1000000005 is kept, while 2000000000 and 1000000012
            // both become 100000000; unlike readFromViews, codes based at 2000000000 are not
            // accepted here.
            colorCode = 100000000;
        }
        // Only 0 and 1 survive as band codes; for example a stored 2 or -1 is returned as 0.
        if (!(bandCode == 0 || bandCode == 1)) {
            bandCode = 0;
        }
        bandCodes.add(Integer.valueOf(colorCode));
        bandCodes.add(Integer.valueOf(bandCode));
        return bandCodes;
    }

    final String getNameText() {
        return nameText;
    }

    final String getTargetPlaceText() {
        return targetPlaceText;
    }

    final String getCodeNameText() {
        return codeNameText;
    }

    /**
     * Spinner-facing index, not the stored application_type code; see the mapping in the loading
     * constructor.
     */
    final int getApplicationTypeIndex() {
        return applicationTypeIndex;
    }

    final String getPrimaryText() {
        return primaryText;
    }

    final String getMinHhmmText() {
        return minHhmmText;
    }

    final String getMinMmddText() {
        return minMmddText;
    }

    /**
     * The hhmm string passed to the loading constructor, unchanged; empty when no time slot was
     * chosen.
     */
    final String getSelectedHhmm() {
        return selectedHhmm;
    }

    final int getJulianDate() {
        return julianDate;
    }

    /**
     * Raw application_type from the row, or 13 when nothing was loaded; readFromViews does not
     * change it.
     */
    final int getApplicationType() {
        return applicationType;
    }

    final String getCalendarCode() {
        return calendarCode;
    }

    final String getGroupCode() {
        return groupCode;
    }

    final int getLevel() {
        return level;
    }

    final int getIconMode() {
        return iconMode;
    }

    final int getRowId() {
        return rowId;
    }

    /**
     * Spinner position of the world-time selector after readFromViews, or the stored
     * world_time_code after loading.
     */
    final int getWorldTimeIndex() {
        return worldTimeIndex;
    }

    final boolean isTimeSelected() {
        return timeSelected;
    }

    final boolean isUnupdated() {
        return unupdated;
    }

    final int getDayOfWeekIndex() {
        return dayOfWeekIndex;
    }

    /**
     * Copies every widget into the screen-facing fields, overwriting what the constructor set.
     * Only those fields are written: level, applicationType, colorCode and the other raw column
     * fields keep their loaded values. Each spinner is mapped by position, and a position outside
     * the handled range, such as AdapterView.INVALID_POSITION (-1) when nothing is selected, falls
     * to that field's default.
     */
    final void readFromViews(TextView unupdatedView, TextView confirmationView, TextView noticeLevelView,
            TextView primaryTextView, TextView secondaryTextView, TextView startDateView, TextView endDateView,
            TextView minHhmmView, TextView maxHhmmView, TextView minMmddView, TextView maxMmddView,
            FontFitView$FontFitInnerTextView nameView, TextView remarkView, TextView groupCodeView,
            EditText groupNameEdit, EditText codeNameEdit, Spinner applicationTypeSpinner, CheckBox holidayBox,
            CheckBox allDayBox, CheckBox extendedTypeBox, Spinner worldTimeSpinner, Spinner alarmSpinner,
            Spinner weekSpinner, Spinner weekOffsetSpinner, Spinner dayOfWeekSpinner, EditText termEdit,
            Spinner iconModeSpinner, ImageView objectImageView, Spinner bandCodeSpinner, TextView colorCodeView,
            Spinner dspFlagSpinner, EditText targetPlaceEdit, EditText memoEdit, TextView editLicenseView,
            TextView sendLicenseView) {
        // Set for "Updated", as the screen binds it back; a new entry starts unset ("Not updated").
        if (AppHelper.isAppStringEqual(R.string.updated, unupdatedView.getText().toString())) {
            unupdated = true;
        } else {
            unupdated = false;
        }
        if (AppHelper.isAppStringEqual(R.string.confirmation, confirmationView.getText().toString())) {
            confirmation = true;
        } else {
            confirmation = false;
        }
        // Only the exact texts "Error" and "warning" raise the level, to 1 and 2; any other text
        // leaves 0.
        noticeLevel = 0;
        if (AppHelper.isTextEqual(noticeLevelView, "Error")) {
            noticeLevel = 1;
        } else if (AppHelper.isTextEqual(noticeLevelView, "warning")) {
            noticeLevel = 2;
        }
        primaryText = primaryTextView.getText().toString();
        secondaryText = secondaryTextView.getText().toString();
        // An empty start date becomes the date key of baseJulianDate, and an empty end date that
        // of 2488434, the same upper bound the constructor uses for julianDate.
        startDateText = AppHelper.getTextLength(startDateView) > 0 ? startDateView.getText().toString()
                : DateUtil.formatDateKey(DateUtil.julianToCalendar(baseJulianDate));
        endDateText = AppHelper.getTextLength(endDateView) > 0 ? endDateView.getText().toString()
                : DateUtil.formatDateKey(DateUtil.julianToCalendar(2488434));
        if (AppHelper.getTextLength(minHhmmView) > 0) {
            minHhmmText = minHhmmView.getText().toString();
        } else {
            minHhmmText = "";
        }
        if (AppHelper.getTextLength(maxHhmmView) > 0) {
            maxHhmmText = maxHhmmView.getText().toString();
        } else {
            maxHhmmText = "";
        }
        if (AppHelper.getTextLength(minMmddView) > 0) {
            minMmddText = minMmddView.getText().toString();
        } else {
            minMmddText = "";
        }
        if (AppHelper.getTextLength(maxMmddView) > 0) {
            maxMmddText = maxMmddView.getText().toString();
        } else {
            maxMmddText = "";
        }
        nameText = nameView.getText().toString();
        remarkText = remarkView.getText().toString();
        groupCodeText = groupCodeView.getText().toString();
        groupNameText = groupNameEdit.getText().toString();
        codeNameText = codeNameEdit.getText().toString();
        // Position 0 gives 0, or 7 when extendedTypeBox is checked; positions 1 to 5 map to
        // themselves and anything else to 6. These are the same indices the loading constructor
        // derives from application_type.
        applicationTypeIndex = 6;
        if (applicationTypeSpinner.getSelectedItemPosition() == 0) {
            applicationTypeIndex = 0;
            if (extendedTypeBox.isChecked()) {
                applicationTypeIndex = 7;
            }
        } else if (applicationTypeSpinner.getSelectedItemPosition() == 1) {
            applicationTypeIndex = 1;
        } else if (applicationTypeSpinner.getSelectedItemPosition() == 2) {
            applicationTypeIndex = 2;
        } else if (applicationTypeSpinner.getSelectedItemPosition() == 3) {
            applicationTypeIndex = 3;
        } else if (applicationTypeSpinner.getSelectedItemPosition() == 4) {
            applicationTypeIndex = 4;
        } else if (applicationTypeSpinner.getSelectedItemPosition() == 5) {
            applicationTypeIndex = 5;
        }
        if (holidayBox.isChecked()) {
            holiday = true;
        } else {
            holiday = false;
        }
        // A checked all-day box means no time slot, so timeSelected is its inverse.
        if (allDayBox.isChecked()) {
            timeSelected = false;
        } else {
            timeSelected = true;
        }
        worldTimeIndex = worldTimeSpinner.getSelectedItemPosition();
        // Positions 0 to 5 become multiples of 100, for example position 3 gives 300; any other
        // position leaves 0.
        alarmCodeValue = 0;
        if (alarmSpinner.getSelectedItemPosition() == 0) {
            alarmCodeValue = 0;
        } else if (alarmSpinner.getSelectedItemPosition() == 1) {
            alarmCodeValue = 100;
        } else if (alarmSpinner.getSelectedItemPosition() == 2) {
            alarmCodeValue = 200;
        } else if (alarmSpinner.getSelectedItemPosition() == 3) {
            alarmCodeValue = 300;
        } else if (alarmSpinner.getSelectedItemPosition() == 4) {
            alarmCodeValue = 400;
        } else if (alarmSpinner.getSelectedItemPosition() == 5) {
            alarmCodeValue = 500;
        }
        // Week code: hundreds from the week spinner, units from the offset spinner
        weekOfMonthCode = 0;
        // For example week position 2 with offset position 3 gives 203; with week position 0 the
        // code is just the offset, and with both at 0 it is 0.
        if (weekOffsetSpinner.getSelectedItemPosition() >= 1) {
            weekOfMonthCode = weekOffsetSpinner.getSelectedItemPosition();
        }
        if (weekSpinner.getSelectedItemPosition() >= 1) {
            weekOfMonthCode = weekSpinner.getSelectedItemPosition() * 100 + weekOfMonthCode;
        }
        // Positions 0 to 7 map to themselves; any other position, including -1, gives 0.
        dayOfWeekIndex = 0;
        if (dayOfWeekSpinner.getSelectedItemPosition() == 0) {
            dayOfWeekIndex = 0;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 1) {
            dayOfWeekIndex = 1;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 2) {
            dayOfWeekIndex = 2;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 3) {
            dayOfWeekIndex = 3;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 4) {
            dayOfWeekIndex = 4;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 5) {
            dayOfWeekIndex = 5;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 6) {
            dayOfWeekIndex = 6;
        } else if (dayOfWeekSpinner.getSelectedItemPosition() == 7) {
            dayOfWeekIndex = 7;
        }
        // Parsing throws NumberFormatException on text that is not a decimal number; it is tried
        // only when AppHelper.getEditTextLength is positive.
        termValue = AppHelper.getEditTextLength(termEdit) > 0 ? Double.parseDouble(termEdit.getText().toString()) : 0.0;
        // Icon positions 0 to 3 and, below, band and display positions 0 to 2 map to themselves;
        // others give 0.
        iconModeIndex = 0;
        if (iconModeSpinner.getSelectedItemPosition() == 0) {
            iconModeIndex = 0;
        } else if (iconModeSpinner.getSelectedItemPosition() == 1) {
            iconModeIndex = 1;
        } else if (iconModeSpinner.getSelectedItemPosition() == 2) {
            iconModeIndex = 2;
        } else if (iconModeSpinner.getSelectedItemPosition() == 3) {
            iconModeIndex = 3;
        }
        // The image view must hold a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException, and a null drawable makes getBitmap throw NullPointerException.
        objectImage = ((BitmapDrawable) objectImageView.getDrawable()).getBitmap();
        bandCodeIndex = 0;
        if (bandCodeSpinner.getSelectedItemPosition() == 0) {
            bandCodeIndex = 0;
        } else if (bandCodeSpinner.getSelectedItemPosition() == 1) {
            bandCodeIndex = 1;
        } else if (bandCodeSpinner.getSelectedItemPosition() == 2) {
            bandCodeIndex = 2;
        }
        colorCodeValue = AppHelper.parseTextInt(colorCodeView);
        // Accepted codes are 100000000, 1000000000 plus an index below the length of
        // setting_band_color_set_itemvalue, the same range based at 2000000000, or 2100000000.
        // Anything else, and the AppHelper.getTextLength of 0 case, becomes 2100000000. With 12 array items,
        // 1000000011 is kept and 1000000012 is replaced.
        if (AppHelper.getTextLength(colorCodeView) == 0) {
            colorCodeValue = 2100000000;
        } else {
            int code = AppHelper.parseTextInt(colorCodeView);
            if (code == 100000000 || 1000000000 <= AppHelper.parseTextInt(colorCodeView) && AppHelper.parseTextInt(colorCodeView)
                    < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000
                    || 2000000000 <= AppHelper.parseTextInt(colorCodeView) && AppHelper.parseTextInt(colorCodeView)
                    < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 2000000000
                    || AppHelper.parseTextInt(colorCodeView) == 2100000000) {
                colorCodeValue = AppHelper.parseTextInt(colorCodeView);
            } else {
                colorCodeValue = 2100000000;
            }
        }
        dspFlagIndex = 0;
        if (dspFlagSpinner.getSelectedItemPosition() == 0) {
            dspFlagIndex = 0;
        } else if (dspFlagSpinner.getSelectedItemPosition() == 1) {
            dspFlagIndex = 1;
        } else if (dspFlagSpinner.getSelectedItemPosition() == 2) {
            dspFlagIndex = 2;
        }
        targetPlaceText = targetPlaceEdit.getText().toString();
        memoText = memoEdit.getText().toString();
        // License values are whatever AppHelper.parseTextInt makes of the view text; they are not
        // checked against a range.
        editLicenseValue = AppHelper.parseTextInt(editLicenseView);
        sendLicenseValue = AppHelper.parseTextInt(sendLicenseView);
    }

    final String getEndDateText() {
        return endDateText;
    }

    final String getStartDateText() {
        return startDateText;
    }

    /**
     * One of the accepted colour codes when set by readFromViews or by either path of the loading
     * constructor; the Parcel constructor restores whatever was written.
     */
    final int getColorCodeValue() {
        return colorCodeValue;
    }

    /**
     * 0 to 2 from the spinner, 2 by default, or the stored band_code when it is below 10.
     */
    final int getBandCodeIndex() {
        return bandCodeIndex;
    }

    final boolean isConfirmation() {
        return confirmation;
    }

    final int getSendLicenseValue() {
        return sendLicenseValue;
    }

    /**
     * Parsed from the term field by readFromViews, or the stored application_term after loading;
     * 0.0 when empty.
     */
    final double getTermValue() {
        return termValue;
    }

    final int getDspFlagIndex() {
        return dspFlagIndex;
    }

    final int getEditLicenseValue() {
        return editLicenseValue;
    }

    final String getMaxHhmmText() {
        return maxHhmmText;
    }

    final String getMaxMmddText() {
        return maxMmddText;
    }

    final String getReferenceCode() {
        return referenceCode;
    }

    final int getPosition() {
        return position;
    }

    /**
     * Date used by readFromViews as the start date when the start field is empty.
     */
    final int getBaseJulianDate() {
        return baseJulianDate;
    }

    final String getSourceActivity() {
        return sourceActivity;
    }

    final String getGroupCodeText() {
        return groupCodeText;
    }

    final String getGroupNameText() {
        return groupNameText;
    }

    /**
     * True only when the loaded holiday_flg is 1 or the holiday box was checked at the last
     * readFromViews.
     */
    final boolean isHoliday() {
        return holiday;
    }

    /**
     * Null for a new entry, for a row whose image column is null, or when BitmapFactory could not
     * decode the stored bytes.
     */
    final Bitmap getObjectImage() {
        return objectImage;
    }

    final int getIconModeIndex() {
        return iconModeIndex;
    }

    final String getSecondaryText() {
        return secondaryText;
    }

    final String getMemoText() {
        return memoText;
    }

    final String getRemarkText() {
        return remarkText;
    }

    /**
     * 0, 1 or 2 as described in readFromViews; the loading constructor always resets it to 0.
     */
    final int getNoticeLevel() {
        return noticeLevel;
    }

    final int getAlarmCodeValue() {
        return alarmCodeValue;
    }

    /**
     * Encoded as week times 100 plus offset, for example 203; 0 when no week is set.
     */
    final int getWeekOfMonthCode() {
        return weekOfMonthCode;
    }

    /**
     * Builds an entry for the screen. A negative rowId gives a new entry filled with defaults and
     * the caller's texts and time; a non-negative rowId additionally loads that calendars row and
     * overwrites most defaults with it. Any value passed in is replaced by the row's data where
     * the row has a matching field, except nameText, which is kept.
     */
    ScheduleCycleItem(String sourceActivity, String primaryText, String secondaryText, int baseJulianDate, int position, String referenceCode, String groupCodeText, String groupNameText, int rowId, String nameText, int julianDate, String selectedHhmm) {
        this.sourceActivity = sourceActivity;
        this.baseJulianDate = baseJulianDate;
        this.position = position;
        this.referenceCode = referenceCode;
        // Out-of-range julian dates fall back to today
        if (julianDate < 2415021 || julianDate > 2488434) {
            this.julianDate = DateUtil.toJulianDayNumber(Calendar.getInstance());
        } else {
            this.julianDate = julianDate;
        }
        this.selectedHhmm = selectedHhmm;
        this.rowId = rowId;
        level = -1;
        holidayFlag = 0;
        String loadedGroupName = "";
        calendarArea = "";
        calendarLanguage = "";
        groupCode = "";
        calendarCode = "";
        // A new entry starts and ends on the same (possibly clamped) date, and the date texts
        // below are formatted from this.julianDate, not from the raw argument.
        this.endJulianDate = startJulianDate = this.julianDate;
        applicationType = 13;
        minMmdd = 0;
        maxMmdd = 0;
        minDayOfWeekSeq = 0;
        maxDayOfWeekSeq = 0;
        weekOfMonthSeq = 0;
        applicationTerm = 0.0;
        timeSelectFlag = 0;
        alarmCode = 0;
        minHhmm = 0;
        maxHhmm = 0;
        dspFlag = -1;
        iconMode = -1;
        bandCode = -1;
        colorCode = 2100000000;
        codeNameLong = "";
        generalCodeNameLong = "";
        codeMemo = "";
        codeTargetPlace = "";
        beyondEditLicense = 0;
        beyondSendLicense = 0;
        worldTimeCode = 0;
        unupdated = false;
        confirmation = false;
        noticeLevel = 0;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        startDateText = DateUtil.formatDateKey(DateUtil.julianToCalendar(this.julianDate));
        endDateText = DateUtil.formatDateKey(DateUtil.julianToCalendar(this.julianDate));
        minMmddText = "";
        maxMmddText = "";
        minHhmmText = "";
        maxHhmmText = "";
        this.nameText = nameText;
        remarkText = "";
        // The parameters shadow the fields, so the test below reads the arguments; both must be
        // non-empty to replace the temporary_group defaults, otherwise both fields keep that text.
        this.groupCodeText = AppHelper.getAppString(R.string.temporary_group);
        this.groupNameText = AppHelper.getAppString(R.string.temporary_group);
        if (groupCodeText.length() > 0 && groupNameText.length() > 0) {
            this.groupCodeText = groupCodeText;
            this.groupNameText = groupNameText;
        }
        codeNameText = "";
        // Defaults for a new entry: these indices are the fallbacks also used when loaded codes
        // are out of range, 3 for icons and 2 for bands and display.
        iconModeIndex = 3;
        objectImage = null;
        bandCodeIndex = 2;
        colorCodeValue = 2100000000;
        dspFlagIndex = 2;
        holiday = false;
        applicationTypeIndex = 0;
        dayOfWeekIndex = 0;
        weekOfMonthCode = 0;
        timeSelected = false;
        alarmCodeValue = 0;
        // An empty selectedHhmm leaves the entry without a time slot; a non-empty one turns
        // timeSelected on and fills both time texts.
        if (selectedHhmm.length() > 0) {
            // The end time is the selected hhmm plus 59 minutes, e.g. "0900" gives 959 and "0930"
            // gives 1029. parseInt throws NumberFormatException if selectedHhmm is not numeric.
            int endHhmm = ScheduleCycleMaintenanceActivity.addEndMinutes(Integer.parseInt(selectedHhmm));
            if (sourceActivity.equals("DailyActivity")) {
                endHhmm = ScheduleCycleMaintenanceActivity.addEndMinutes(Integer.parseInt(selectedHhmm));
            }
            if (sourceActivity.equals("WeeklyActivity")) {
                endHhmm = ScheduleCycleMaintenanceActivity.addEndMinutes(Integer.parseInt(selectedHhmm));
            }
            timeSelected = true;
            minHhmmText = selectedHhmm;
            // Below 100 the end time is handed to AppHelper.appendAndGetString with a "00"
            // builder, below 1000 with a "0" builder; 1000 and above is used as its plain decimal
            // text.
            if (endHhmm < 100) {
                maxHhmmText = AppHelper.appendAndGetString(endHhmm, new StringBuilder("00"));
            } else if (endHhmm < 1000) {
                maxHhmmText = AppHelper.appendAndGetString(endHhmm, new StringBuilder("0"));
            } else {
                maxHhmmText = String.valueOf(endHhmm);
            }
        }
        worldTimeIndex = 0;
        termValue = 0.0;
        targetPlaceText = "";
        memoText = "";
        editLicenseValue = 0;
        sendLicenseValue = 0;
        // Without a match for rowId the cursor loop never runs, so the defaults set above remain,
        // but the date, time and name texts are still recomputed from them below.
        if (rowId >= 0) {
            CalendarDao scheduleCodeDao2 = new CalendarDao();
            scheduleCodeDao2.openDatabase(0);
            // The getInt and getString indices in the loop follow this column order, so a column
            // added or moved here must be matched there; index 0, ROWID, is never read. If several
            // rows match, the last one wins.
            Cursor c = scheduleCodeDao2.queryCalendars(new String[]{"ROWID", "calendars_level", "holiday_flg", "calendars_area", "calendars_language", "calendars_groupe_code", "calendars_code", "application_start_julian_date", "application_end_julian_date", "application_type", "application_min_mmdd", "application_max_mmdd", "min_day_of_week_seq", "max_day_of_week_seq", "week_of_month_seq", "application_term", "time_select_flag", "min_hhmm", "max_hhmm", "dsp_flag", "icon_mode", "color_code", "band_code", "code_name_long", "general_code_name_long", "code_memo", "code_target_place", "alarm_code", "beyond_edit_license", "beyond_send_license", "world_time_code", "calendars_author", "calendars_object_image"}, "ROWID = ?", new String[]{String.valueOf(rowId)}, null);
            boolean hasNext = c.moveToFirst();
            String author = "";
            while (hasNext) {
                level = c.getInt(1);
                holidayFlag = c.getInt(2);
                calendarArea = c.getString(3);
                calendarLanguage = c.getString(4);
                groupCode = c.getString(5);
                calendarCode = c.getString(6);
                startJulianDate = c.getInt(7);
                endJulianDate = c.getInt(8);
                applicationType = c.getInt(9);
                minMmdd = c.getInt(10);
                maxMmdd = c.getInt(11);
                minDayOfWeekSeq = c.getInt(12);
                maxDayOfWeekSeq = c.getInt(13);
                weekOfMonthSeq = c.getInt(14);
                applicationTerm = c.getDouble(15);
                timeSelectFlag = c.getInt(16);
                minHhmm = c.getInt(17);
                maxHhmm = c.getInt(18);
                dspFlag = c.getInt(19);
                iconMode = c.getInt(20);
                colorCode = c.getInt(21);
                bandCode = c.getInt(22);
                codeNameLong = c.getString(23);
                generalCodeNameLong = c.getString(24);
                codeMemo = c.getString(25);
                codeTargetPlace = c.getString(26);
                alarmCode = c.getInt(27);
                beyondEditLicense = c.getInt(28);
                beyondSendLicense = c.getInt(29);
                worldTimeCode = c.getInt(30);
                author = c.getString(31);
                objectImage = null;
                // A null image column leaves objectImage null; otherwise the stored bytes are
                // decoded into a Bitmap.
                if (c.getBlob(32) != null) {
                    objectImage = BitmapFactory.decodeByteArray(c.getBlob(32), 0, c.getBlob(32).length);
                }
                hasNext = c.moveToNext();
            }
            c.close();
            scheduleCodeDao2.close();
            unupdated = false;
            confirmation = false;
            noticeLevel = 0;
            // The caller's julianDate no longer drives the date texts once a row is loaded; the
            // stored start and end dates do.
            startDateText = DateUtil.formatDateKey(DateUtil.julianToCalendar(startJulianDate));
            endDateText = DateUtil.formatDateKey(DateUtil.julianToCalendar(endJulianDate));
            // A month-day value gets a leading zero in 101 to 930, for example 315 becomes "0315",
            // is used as is in 1001 to 1231, and gives an empty text otherwise, including an unset
            // 0.
            if (minMmdd >= 101 && minMmdd <= 930) {
                minMmddText = "0" + Integer.toString(minMmdd);
            } else if (minMmdd >= 1001 && minMmdd <= 1231) {
                minMmddText = Integer.toString(minMmdd);
            } else {
                minMmddText = "";
            }
            if (maxMmdd >= 101 && maxMmdd <= 930) {
                maxMmddText = "0" + Integer.toString(maxMmdd);
            } else if (maxMmdd >= 1001 && maxMmdd <= 1231) {
                maxMmddText = Integer.toString(maxMmdd);
            } else {
                maxMmddText = "";
            }
            // Stored times are padded to four digits, for example 5 becomes "0005", 45 "0045" and
            // 930 "0930"; values from 1000 to 4800 are used as is, and anything outside 0 to 4800
            // gives an empty text.
            if (minHhmm >= 0 && minHhmm <= 9) {
                minHhmmText = "000" + Integer.toString(minHhmm);
            } else if (minHhmm >= 10 && minHhmm <= 99) {
                minHhmmText = "00" + Integer.toString(minHhmm);
            } else if (minHhmm >= 100 && minHhmm <= 999) {
                minHhmmText = "0" + Integer.toString(minHhmm);
            } else if (minHhmm >= 1000 && minHhmm <= 4800) {
                minHhmmText = Integer.toString(minHhmm);
            } else {
                minHhmmText = "";
            }
            if (maxHhmm >= 0 && maxHhmm <= 9) {
                maxHhmmText = "000" + Integer.toString(maxHhmm);
            } else if (maxHhmm >= 10 && maxHhmm <= 99) {
                maxHhmmText = "00" + Integer.toString(maxHhmm);
            } else if (maxHhmm >= 100 && maxHhmm <= 999) {
                maxHhmmText = "0" + Integer.toString(maxHhmm);
            } else if (maxHhmm >= 1000 && maxHhmm <= 4800) {
                maxHhmmText = Integer.toString(maxHhmm);
            } else {
                maxHhmmText = "";
            }
            // Time texts are kept only when the row's time_select_flag is 1; this also discards a
            // time passed in as selectedHhmm.
            if (timeSelectFlag != 1) {
                minHhmmText = "";
                maxHhmmText = "";
            }
            this.nameText = nameText;
            remarkText = "";
            // The group code text now comes from the row, and groupCodeValue feeds a second query
            // for that group's own row to get its display name.
            String groupCodeValue = this.groupCodeText = groupCode;
            CalendarDao owner_id_condition = new CalendarDao();
            String dataSourceOrAction;
            String[] selectionArgs;
            // SQL "= ?" never matches a null author, so a null author needs the "is null" form;
            // the argument array then has one element so that it matches the single placeholder
            // left.
            if (author != null) {
                dataSourceOrAction = "calendars_author = ? and ";
                selectionArgs = new String[]{author, String.valueOf(groupCodeValue)};
            } else {
                dataSourceOrAction = "calendars_author is null and ";
                selectionArgs = new String[]{String.valueOf(groupCodeValue)};
            }
            owner_id_condition.openDatabase(0);
            Cursor q = owner_id_condition.queryCalendars(new String[]{"code_name_long", "general_code_name_long"}, dataSourceOrAction + "application_type = 0 and calendars_groupe_code = ?", selectionArgs, null);
            boolean qhasNext = q.moveToFirst();
            while (qhasNext) {
                // Local-language name when the calendar language matches, general name otherwise
                if (CalendarUtils.getLanguageCode().equals(calendarLanguage)) {
                    loadedGroupName = q.getString(0);
                } else {
                    loadedGroupName = q.getString(1);
                }
                qhasNext = q.moveToNext();
            }
            q.close();
            owner_id_condition.close();
            // If no group row matches, the name becomes the empty string it was initialised with,
            // not the temporary_group text.
            this.groupNameText = loadedGroupName;
            // The entry's own name follows the same language rule as the group name: long name for
            // a language match, general name otherwise.
            codeNameText = CalendarUtils.getLanguageCode().equals(calendarLanguage) ? codeNameLong : generalCodeNameLong;
            // Codes of 10 or more fall back to the default index 3; smaller values, including a
            // stored -1, are used as the index directly.
            if (iconMode >= 10) {
                iconModeIndex = 3;
            } else {
                iconModeIndex = iconMode;
            }
            if (bandCode >= 10) {
                bandCodeIndex = 2;
            } else {
                bandCodeIndex = bandCode;
            }
            // Same acceptance rule as in readFromViews; any other stored colour becomes
            // 2100000000.
            if (colorCode == 100000000 || (1000000000 <= colorCode
                    && colorCode < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
                    || (2000000000 <= colorCode
                    && colorCode < AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length + 2000000000)
                    || colorCode == 2100000000) {
                colorCodeValue = colorCode;
            } else {
                colorCodeValue = 2100000000;
            }
            // Values from -1 to 9 pass through, so a stored -1 stays -1; below -1 or from 10 up
            // gives 2.
            dspFlagIndex = dspFlag < -1 || dspFlag >= 10 ? 2 : dspFlag;
            if (holidayFlag == 1) {
                holiday = true;
            } else {
                holiday = false;
            }
            // Inverse of the spinner mapping in readFromViews: 13 gives 0, 41 gives 7, 11, 16, 12,
            // 17 and 100 give 1 to 5, and any other code gives 6.
            applicationTypeIndex = 6;
            if (applicationType == 13) {
                applicationTypeIndex = 0;
            } else if (applicationType == 41) {
                applicationTypeIndex = 7;
            } else if (applicationType == 11) {
                applicationTypeIndex = 1;
            } else if (applicationType == 16) {
                applicationTypeIndex = 2;
            } else if (applicationType == 12) {
                applicationTypeIndex = 3;
            } else if (applicationType == 17) {
                applicationTypeIndex = 4;
            } else if (applicationType == 100) {
                applicationTypeIndex = 5;
            }
            dayOfWeekIndex = 0;
            // Only types 12, 16 and 17 carry a weekday; the stored sequence is shifted by one, so
            // 0 gives index 1 and index 0 stays free for no weekday.
            if (applicationType == 12 || applicationType == 16 || applicationType == 17) {
                dayOfWeekIndex = minDayOfWeekSeq + 1;
            }
            weekOfMonthCode = 0;
            // The stored sequence is shifted by 100 and, from 1400 up, wrapped down by 1300: 205
            // gives 305, and 1302 gives 1402 and then 102.
            if (applicationType == 17 || applicationType == 27) {
                weekOfMonthCode = weekOfMonthSeq + 100;
                if (weekOfMonthCode >= 1400) {
                    weekOfMonthCode -= 1300;
                }
            }
            if (timeSelectFlag == 1) {
                timeSelected = true;
            } else {
                timeSelected = false;
            }
            // Alarm, world time, term, place, memo and license values are copied without range
            // checks.
            alarmCodeValue = alarmCode;
            worldTimeIndex = worldTimeCode;
            termValue = applicationTerm;
            targetPlaceText = codeTargetPlace;
            memoText = codeMemo;
            editLicenseValue = beyondEditLicense;
            sendLicenseValue = beyondSendLicense;
        }
    }

    @Override
    public final int describeContents() {
        // Returns 0: no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Array sizes equal the field counts per type (37 ints, 26 strings, 2 doubles, 1 bitmap, 4
        // booleans); the Parcel constructor uses the same sizes and indices, so a new field needs
        // a matching slot in both places.
        int[] writeToParcelInts = new int[37];
        String[] writeToParcelStrs = new String[26];
        double[] writeToParcelDoubles = new double[2];
        Bitmap[] writeToParcelBitmaps = new Bitmap[1];
        boolean[] writeToParcelBooleans = new boolean[4];
        writeToParcelInts[0] = this.baseJulianDate;
        writeToParcelInts[1] = this.position;
        writeToParcelInts[2] = this.julianDate;
        writeToParcelInts[3] = this.rowId;
        writeToParcelInts[4] = this.level;
        writeToParcelInts[5] = this.holidayFlag;
        writeToParcelInts[6] = this.startJulianDate;
        writeToParcelInts[7] = this.endJulianDate;
        writeToParcelInts[8] = this.applicationType;
        writeToParcelInts[9] = this.minMmdd;
        writeToParcelInts[10] = this.maxMmdd;
        writeToParcelInts[11] = this.minDayOfWeekSeq;
        writeToParcelInts[12] = this.maxDayOfWeekSeq;
        writeToParcelInts[13] = this.weekOfMonthSeq;
        writeToParcelInts[14] = this.timeSelectFlag;
        writeToParcelInts[15] = this.alarmCode;
        writeToParcelInts[16] = this.minHhmm;
        writeToParcelInts[17] = this.maxHhmm;
        writeToParcelInts[18] = this.dspFlag;
        writeToParcelInts[19] = this.iconMode;
        writeToParcelInts[20] = this.bandCode;
        writeToParcelInts[21] = this.colorCode;
        writeToParcelInts[22] = this.beyondEditLicense;
        writeToParcelInts[23] = this.beyondSendLicense;
        writeToParcelInts[24] = this.worldTimeCode;
        writeToParcelInts[25] = this.noticeLevel;
        writeToParcelInts[26] = this.iconModeIndex;
        writeToParcelInts[27] = this.bandCodeIndex;
        writeToParcelInts[28] = this.colorCodeValue;
        writeToParcelInts[29] = this.dspFlagIndex;
        writeToParcelInts[30] = this.applicationTypeIndex;
        writeToParcelInts[31] = this.dayOfWeekIndex;
        writeToParcelInts[32] = this.weekOfMonthCode;
        writeToParcelInts[33] = this.alarmCodeValue;
        writeToParcelInts[34] = this.worldTimeIndex;
        writeToParcelInts[35] = this.editLicenseValue;
        writeToParcelInts[36] = this.sendLicenseValue;
        writeToParcelStrs[0] = this.sourceActivity;
        writeToParcelStrs[1] = this.referenceCode;
        writeToParcelStrs[2] = this.selectedHhmm;
        writeToParcelStrs[3] = this.calendarArea;
        writeToParcelStrs[4] = this.calendarLanguage;
        writeToParcelStrs[5] = this.groupCode;
        writeToParcelStrs[6] = this.calendarCode;
        writeToParcelStrs[7] = this.codeNameLong;
        writeToParcelStrs[8] = this.generalCodeNameLong;
        writeToParcelStrs[9] = this.codeMemo;
        writeToParcelStrs[10] = this.codeTargetPlace;
        writeToParcelStrs[11] = this.primaryText;
        writeToParcelStrs[12] = this.secondaryText;
        writeToParcelStrs[13] = this.startDateText;
        writeToParcelStrs[14] = this.endDateText;
        writeToParcelStrs[15] = this.minMmddText;
        writeToParcelStrs[16] = this.maxMmddText;
        writeToParcelStrs[17] = this.minHhmmText;
        writeToParcelStrs[18] = this.maxHhmmText;
        writeToParcelStrs[19] = this.nameText;
        writeToParcelStrs[20] = this.remarkText;
        writeToParcelStrs[21] = this.groupCodeText;
        writeToParcelStrs[22] = this.groupNameText;
        writeToParcelStrs[23] = this.codeNameText;
        writeToParcelStrs[24] = this.targetPlaceText;
        writeToParcelStrs[25] = this.memoText;
        writeToParcelDoubles[0] = this.applicationTerm;
        writeToParcelDoubles[1] = this.termValue;
        writeToParcelBitmaps[0] = this.objectImage;
        writeToParcelBooleans[0] = this.unupdated;
        writeToParcelBooleans[1] = this.confirmation;
        writeToParcelBooleans[2] = this.holiday;
        writeToParcelBooleans[3] = this.timeSelected;
        // The write order (ints, strings, doubles, bitmap, booleans) must match the read order in
        // the Parcel constructor, as Parcel data is read back sequentially.
        parcel.writeIntArray(writeToParcelInts);
        parcel.writeStringArray(writeToParcelStrs);
        parcel.writeDoubleArray(writeToParcelDoubles);
        // The bitmap goes in as a nested Parcelable; a null image is written as null and read back
        // as null.
        parcel.writeParcelable(writeToParcelBitmaps[0], flags);
        parcel.writeBooleanArray(writeToParcelBooleans);
    }

    /**
     * Rebuilds an instance from data written by writeToParcel, without any database access or
     * range checks. The arrays must have the written lengths, since Parcel's read*Array methods
     * reject a length mismatch.
     */
    ScheduleCycleItem(Parcel in) {
        int[] int_clone_array = new int[37];
        String[] string_clone_array = new String[26];
        double[] double_clone_array = new double[2];
        Bitmap[] bitmap_clone_array = new Bitmap[1];
        boolean[] boolean_clone_array = new boolean[4];
        in.readIntArray(int_clone_array);
        in.readStringArray(string_clone_array);
        in.readDoubleArray(double_clone_array);
        // Bitmap's class loader is passed so the nested Parcelable can be resolved when it is read
        // back.
        bitmap_clone_array[0] = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        in.readBooleanArray(boolean_clone_array);
        this.baseJulianDate = int_clone_array[0];
        this.position = int_clone_array[1];
        this.julianDate = int_clone_array[2];
        this.rowId = int_clone_array[3];
        this.level = int_clone_array[4];
        this.holidayFlag = int_clone_array[5];
        this.startJulianDate = int_clone_array[6];
        this.endJulianDate = int_clone_array[7];
        this.applicationType = int_clone_array[8];
        this.minMmdd = int_clone_array[9];
        this.maxMmdd = int_clone_array[10];
        this.minDayOfWeekSeq = int_clone_array[11];
        this.maxDayOfWeekSeq = int_clone_array[12];
        this.weekOfMonthSeq = int_clone_array[13];
        this.timeSelectFlag = int_clone_array[14];
        this.alarmCode = int_clone_array[15];
        this.minHhmm = int_clone_array[16];
        this.maxHhmm = int_clone_array[17];
        this.dspFlag = int_clone_array[18];
        this.iconMode = int_clone_array[19];
        this.bandCode = int_clone_array[20];
        this.colorCode = int_clone_array[21];
        this.beyondEditLicense = int_clone_array[22];
        this.beyondSendLicense = int_clone_array[23];
        this.worldTimeCode = int_clone_array[24];
        this.noticeLevel = int_clone_array[25];
        this.iconModeIndex = int_clone_array[26];
        this.bandCodeIndex = int_clone_array[27];
        this.colorCodeValue = int_clone_array[28];
        this.dspFlagIndex = int_clone_array[29];
        this.applicationTypeIndex = int_clone_array[30];
        this.dayOfWeekIndex = int_clone_array[31];
        this.weekOfMonthCode = int_clone_array[32];
        this.alarmCodeValue = int_clone_array[33];
        this.worldTimeIndex = int_clone_array[34];
        this.editLicenseValue = int_clone_array[35];
        this.sendLicenseValue = int_clone_array[36];
        this.sourceActivity = string_clone_array[0];
        this.referenceCode = string_clone_array[1];
        this.selectedHhmm = string_clone_array[2];
        this.calendarArea = string_clone_array[3];
        this.calendarLanguage = string_clone_array[4];
        this.groupCode = string_clone_array[5];
        this.calendarCode = string_clone_array[6];
        this.codeNameLong = string_clone_array[7];
        this.generalCodeNameLong = string_clone_array[8];
        this.codeMemo = string_clone_array[9];
        this.codeTargetPlace = string_clone_array[10];
        this.primaryText = string_clone_array[11];
        this.secondaryText = string_clone_array[12];
        this.startDateText = string_clone_array[13];
        this.endDateText = string_clone_array[14];
        this.minMmddText = string_clone_array[15];
        this.maxMmddText = string_clone_array[16];
        this.minHhmmText = string_clone_array[17];
        this.maxHhmmText = string_clone_array[18];
        this.nameText = string_clone_array[19];
        this.remarkText = string_clone_array[20];
        this.groupCodeText = string_clone_array[21];
        this.groupNameText = string_clone_array[22];
        this.codeNameText = string_clone_array[23];
        this.targetPlaceText = string_clone_array[24];
        this.memoText = string_clone_array[25];
        this.applicationTerm = double_clone_array[0];
        this.termValue = double_clone_array[1];
        this.objectImage = bitmap_clone_array[0];
        // Boolean slots follow the write order: unupdated, confirmation, holiday, timeSelected.
        this.unupdated = boolean_clone_array[0];
        this.confirmation = boolean_clone_array[1];
        this.holiday = boolean_clone_array[2];
        this.timeSelected = boolean_clone_array[3];
    }
}
