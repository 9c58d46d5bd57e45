/*
 * Holds one calendar entry, either a schedule or a cycle, and carries it between Android
 * components as a Parcelable. The id constructor reads the main row by ROWID. It then reads the
 * option rows that share the row's group code, code and date range, turning option types into
 * flags and exception types into a sorted date list. For cycles it then runs DateAverageCalculator
 * over those dates. loadFromViews overwrites the editable fields from an edit screen,
 * deleteEntries removes the option rows of one range, and writeToParcel and the Parcel constructor
 * move every field in one fixed order.
 */
package com.elvonex;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * カレンダーエントリ
 *
 */
public final class CalendarEntry3 implements Parcelable {

    /**
     * Row id in the calendars table; when it is negative the constructor skips both queries and
     * every other field keeps its default.
     */
    private int id;

    final int getId() {
        return id;
    }

    /**
     * level, startJulian and endJulian stay -1, and both codes stay empty, when id is negative or
     * no main row matches.
     */
    private int level;
    private String groupCode;
    private String code;
    private int startJulian;
    private int endJulian;

    final int getEndJulian() {

        return endJulian;

    }

    final int getStartJulian() {

        return startJulian;

    }

    final String getCode() {

        return code;

    }

    final String getGroupCode() {

        return groupCode;

    }

    private int applicationType;

    final int getApplicationType() {

        return applicationType;

    }

    /**
     * Option flags as loaded; only the two constructors set them, while loadFromViews changes the
     * flagOption copies instead.
     */
    private boolean option1101;
    private boolean option1102;
    private boolean option1103;
    private boolean option1104;
    private boolean option1105;
    private boolean option1106;
    private boolean option1107;
    private boolean option1108;
    private int holidayFlag;

    final int getHolidayFlag() {

        return holidayFlag;

    }

    /**
     * Julian dates from option rows of type 1301 or 1401, held as boxed Integers and sorted
     * ascending after loading; loadFromViews never changes this list.
     */
    private ArrayList exceptionDates;
    /**
     * Read from application_term; cycles pass it to DateAverageCalculator as the starting average.
     */
    private double term;

    final double getTerm() {

        return term;

    }
    private int dspFlag;

    final int getDspFlag() {

        return dspFlag;

    }
    private int timeSelectFlag;

    final int getTimeSelectFlag() {

        return timeSelectFlag;

    }
    private int alarmCode;

    final int getAlarmCode() {

        return alarmCode;

    }
    /**
     * Copied into count at the end of loading; later loadFromViews calls may change count but not
     * this field, and both go into the parcel.
     */
    private int beyondEditLicense;
    private boolean unupdated;

    final boolean isUnupdated() {

        return unupdated;

    }
    private double amount;
    private boolean confirmed;
    /**
     * 0 unless loadFromViews matched the error text (1) or the warning text (2).
     */
    private int errorLevel;

    final int getErrorLevel() {

        return errorLevel;

    }
    /**
     * Schedule or Cycle from the constructor flag, then whatever text the kind view shows after
     * loadFromViews.
     */
    private String kind;

    final String getKind() {

        return kind;

    }

    private String title;

    final boolean isSchedule() {

        return schedule;

    }

    final String getTitle() {

        return title;

    }

    /**
     * Chooses the label resource and whether the average is computed on load. It also decides
     * whether loadFromViews reads the check boxes or the total and average views.
     */
    private boolean schedule;

    final boolean isConfirmed() {

        return confirmed;

    }
    private String headline;

    final String getHeadline() {

        return headline;

    }

    private String detail;

    final String getDetail() {

        return detail;

    }
    private String remark;

    final String getRemark() {

        return remark;

    }

    /**
     * Editable copies of the option flags. They equal the loaded flags after loading;
     * loadFromViews then sets them from the check boxes for schedules or clears them for cycles.
     */
    private boolean flagOption1101;
    private boolean flagOption1102;
    private boolean flagOption1103;
    private boolean flagOption1104;
    private boolean flagOption1105;
    private boolean flagOption1106;
    private boolean flagOption1107;
    private boolean flagOption1108;

    final boolean isFlagOption1101() {

        return flagOption1101;

    }

    final boolean isFlagOption1102() {

        return flagOption1102;

    }

    final boolean isFlagOption1103() {

        return flagOption1103;

    }

    final boolean isFlagOption1104() {

        return flagOption1104;

    }

    final boolean isFlagOption1105() {

        return flagOption1105;

    }

    final boolean isFlagOption1106() {

        return flagOption1106;

    }

    final boolean isFlagOption1107() {

        return flagOption1107;

    }

    final boolean isFlagOption1108() {

        return flagOption1108;

    }
    /**
     * -1 until loaded, 0 for schedules, and for cycles the value from
     * DateAverageCalculator.getTotal or the parsed total view.
     */
    private int total;

    final int getTotalCount() {

        return total;

    }
    private double average;

    final double getAverage() {

        return average;

    }

    final double getAmount() {

        return amount;

    }
    /**
     * Text from one of two string resources, chosen by schedule in the constructor; loadFromViews
     * replaces it with the label view's text.
     */
    private String label;
    /**
     * For schedules a separate list holding the exception dates; for cycles the list from
     * DateAverageCalculator.getItems.
     */
    private ArrayList dates;

    /**
     * Returns the stored list itself, so changes made through it also change what writeToParcel
     * writes.
     */
    final ArrayList getDates() {

        return dates;

    }
    /**
     * Boxed Doubles from DateAverageCalculator for cycles, empty for schedules; writeToParcel
     * casts every element to Double.
     */
    private ArrayList adjustments;

    final ArrayList getAdjustments() {

        return adjustments;

    }
    private int count;

    final int getCount() {

        return count;

    }

    /**
     * コンストラクタ
     *
     * @param _id カレンダーID
     */
    CalendarEntry3(int _id, boolean _schedule, String _title, String _head, String _detail) {

        // Every field gets a default before any database access, so an entry with a negative id or
        // no matching row is still complete; the label lookup through Globals.getContext() runs
        // even then.
        id = _id;
        level = -1;
        groupCode = "";
        code = "";
        startJulian = -1;
        endJulian = -1;
        applicationType = 0;
        option1101 = false;
        option1102 = false;
        option1103 = false;
        option1104 = false;
        option1105 = false;
        option1106 = false;
        option1107 = false;
        option1108 = false;
        holidayFlag = 0;
        exceptionDates = new ArrayList();
        term = 0.0;
        dspFlag = 0;
        timeSelectFlag = 0;
        alarmCode = 0;
        beyondEditLicense = 0;
        unupdated = false;
        amount = 0.0;
        confirmed = false;
        errorLevel = 0;
        kind = _schedule ? "Schedule" : "Cycle";
        title = _title;
        schedule = _schedule;
        headline = _head;
        detail = _detail;
        remark = "";
        flagOption1101 = false;
        flagOption1102 = false;
        flagOption1103 = false;
        flagOption1104 = false;
        flagOption1105 = false;
        flagOption1106 = false;
        flagOption1107 = false;
        flagOption1108 = false;
        total = -1;
        average = 0.0;
        label = Globals.getContext().getString(schedule ? R.string.exception_date_list : R.string.actual_date_list);
        dates = new ArrayList();
        adjustments = new ArrayList();
        count = 0;

        // Only non-negative ids load from the database; the Parcel constructor never does.
        if (id >= 0) {

            StringBuilder sb = new StringBuilder();
            CalendarDao dao = null;

            // カレンダーIDより、カレンダー情報を取得
            sb.append("ROWID");
            // The ROWID is bound as a selection argument rather than written into the clause.
            sb.append(" = ?");

            dao = new CalendarDao();
            dao.openDatabase(0);
            // The indexes read below follow this column array; for example, index 7 is
            // application_start_julian_date and index 14 is beyond_edit_license.
            Cursor crs = dao.queryCalendars(new String[]{"ROWID", "calendars_level", "holiday_flg", "calendars_area", "calendars_language", "calendars_groupe_code", "calendars_code", "application_start_julian_date", "application_end_julian_date", "application_type", "application_term", "dsp_flag", "time_select_flag", "alarm_code", "beyond_edit_license"}, sb.toString(), new String[]{String.valueOf(id)}, null);

            // If no row matches, the group code, code and both dates keep their defaults, and the
            // option query below runs with them.
            for (boolean res = crs.moveToFirst(); res; res = crs.moveToNext()) {

                level = crs.getInt(1);
                holidayFlag = crs.getInt(2);
                groupCode = crs.getString(5);
                code = crs.getString(6);
                startJulian = crs.getInt(7);
                endJulian = crs.getInt(8);
                applicationType = crs.getInt(9);

                term = crs.getDouble(10);
                dspFlag = crs.getInt(11);
                timeSelectFlag = crs.getInt(12);
                alarmCode = crs.getInt(13);

                // ビヨンドエディションライセンス
                beyondEditLicense = crs.getInt(14);

            }

            // Each query opens and closes its own CalendarDao. The option query needs the group
            // code, code and dates read here, so the two queries cannot swap places.
            crs.close();
            dao.close();

            // カレンダーオプション情報を取得
            dao = new CalendarDao();
            dao.openDatabase(0);
            crs = dao.queryCalendars(new String[]{"application_type",
                            "julian_date",},
                    "calendars_groupe_code = ? and calendars_code = ? and application_start_julian_date = ? and application_end_julian_date = ? and application_type >= 1000", new String[]{
                            groupCode,
                            code,
                            String.valueOf(startJulian),
                            String.valueOf(endJulian),}, null);

            for (boolean res = crs.moveToFirst(); res; res = crs.moveToNext()) {
                int type = crs.getInt(0);
                // Types 1301 and 1401 add their julian_date, so a date found in several rows
                // appears several times. Types 1101 to 1108 set the matching flag, and any other
                // type is ignored.
                if (type == 1301 || type == 1401) {
                    int jul = crs.getInt(1);
                    exceptionDates.add(jul);
                } else {
                    switch (type) {
                        case 1101:
                            option1101 = true;
                            break;
                        case 1102:
                            option1102 = true;
                            break;
                        case 1103:
                            option1103 = true;
                            break;
                        case 1104:
                            option1104 = true;
                            break;
                        case 1105:
                            option1105 = true;
                            break;
                        case 1106:
                            option1106 = true;
                            break;
                        case 1107:
                            option1107 = true;
                            break;
                        case 1108:
                            option1108 = true;
                            break;
                    }
                }

            }

            crs.close();
            dao.close();

            // The editable copies start equal to the loaded flags.
            flagOption1101 = option1101;
            flagOption1102 = option1102;
            flagOption1103 = option1103;
            flagOption1104 = option1104;
            flagOption1105 = option1105;
            flagOption1106 = option1106;
            flagOption1107 = option1107;
            flagOption1108 = option1108;

            if (exceptionDates.size() > 0) {

                // Ascending order makes every gap that DateAverageCalculator takes between
                // neighbours non-negative. It also makes the last date the latest, which the
                // calculator adds to the average.
                Collections.sort(exceptionDates);

            }

            if (!_schedule) {

                // 平均日数を取得
                DateAverageCalculator calc = new DateAverageCalculator();
                // startJulian is the base date for the first gap and term is the starting average.
                calc.calculate(startJulian, term, exceptionDates);

                dates = calc.getItems();
                adjustments = calc.getAdjustments();
                average = calc.getAverage();
                total = calc.getTotal();

            } else {

                // Schedules skip the average: total becomes 0 and dates receives the exception
                // dates in a list of its own.
                average = 0.0;
                total = 0;

                if (exceptionDates.size() > 0) {

                    dates.addAll(exceptionDates);

                }

            }

            // count starts as the license value read from the main row.
            count = beyondEditLicense;

        }

    }

    /**
     * エントリの削除
     *
     * @param _startJulian 適用開始日
     * @param _endJulian 適用終了日
     * @param _groupCode グループコード
     * @param _calCode カレンダーコード
     */
    static void deleteEntries(int _startJulian, int _endJulian, String _groupCode, String _calCode) {

        // The clause matches rows at level 1 whose application_type is from 1101 to 1401
        // inclusive, plus the author condition and the given group code, code and start date.
        // Group and code are bound as arguments; the dates are written into the text as numbers.
        StringBuilder sb = new StringBuilder();
        sb.append("calendars_level");
        sb.append(" = ");
        sb.append(String.valueOf(1));
        sb.append(" and ");
        sb.append("application_type");
        sb.append(" >=");
        sb.append(String.valueOf(1101));
        sb.append(" and ");
        sb.append("application_type");
        sb.append(" <=");
        sb.append(String.valueOf(1401));
        sb.append(" and ");
        sb.append("calendars_author");
        sb.append(" = \"\"");
        sb.append(" and ");
        sb.append("calendars_groupe_code");
        sb.append(" = ?");
        sb.append(" and ");
        sb.append("calendars_code");
        sb.append(" = ?");
        sb.append(" and ");
        sb.append("application_start_julian_date");
        sb.append(" = ");
        sb.append(String.valueOf(_startJulian));
        sb.append(" and ");
        sb.append("application_end_julian_date");
        sb.append(" = ");

        // The builder ends with the end-date comparison; AppHelper.appendAndGetString receives the
        // end date and the builder, and its result is used as the whole clause.
        String where = AppHelper.appendAndGetString(_endJulian, sb);
        // This DAO comes from AppHelper.openDao(1), unlike the openDatabase(0) calls in the
        // constructor, and is closed right after the delete.
        CalendarDao dao = AppHelper.openDao(1);
        dao.deleteWhere(where, new String[]{_groupCode, _calCode});
        dao.close();

    }

    /**
     * 入力情報をEntry3に展開する
     */
    final void loadFromViews(TextView unupdated, TextView amount, TextView confirmed, TextView errorLevel, TextView kind, FontFitView$FontFitInnerTextView title, TextView headline, TextView detail, TextView remark, CheckBox flagoption1, CheckBox flagoption2, CheckBox flagoption3, CheckBox flagoption4, CheckBox flagoption5, CheckBox flagoption6, CheckBox flagoption7, CheckBox flagoption8, TextView total, TextView average, TextView label, ArrayList _dates, ArrayList _adjustments, TextView count) {

        // Copies the edit views into this entry. The lists passed in are stored by reference, so
        // later changes by the caller show up here.
        // Set for "Updated", as the screen binds it back; a new entry starts unset ("Not updated").
        if (AppHelper.isAppStringEqual(R.string.updated, unupdated.getText().toString())) {

            this.unupdated = true;

        } else {

            this.unupdated = false;

        }

        // An empty amount view gives 0.0; text that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        if (AppHelper.getTextLength(amount) > 0) {

            this.amount = Double.parseDouble(amount.getText().toString());

        } else {

            this.amount = 0.0;

        }

        if (AppHelper.isAppStringEqual(R.string.confirmation, confirmed.getText().toString())) {

            this.confirmed = true;

        } else {

            this.confirmed = false;

        }

        // Reset first, so any text other than the two matched values leaves 0.
        this.errorLevel = 0;

        if (AppHelper.isTextEqual(errorLevel, "Error")) {

            this.errorLevel = 1;

        } else if (AppHelper.isTextEqual(errorLevel, "warning")) {

            this.errorLevel = 2;

        }

        // These copies overwrite the loaded title, headline and detail. The id, codes, application
        // dates, option flags and exceptionDates keep their loaded values.
        this.kind = kind.getText().toString();

        this.title = title.getText().toString();

        this.headline = headline.getText().toString();

        this.detail = detail.getText().toString();

        this.remark = remark.getText().toString();

        this.label = label.getText().toString();

        // Schedules read the eight check boxes in order into flagOption1101 to flagOption1108 and
        // zero total and average. Cycles clear the eight flags and parse total and average from
        // their views.
        if (schedule) {

            CheckBox box;

            box = flagoption1;

            if (box.isChecked()) {

                flagOption1101 = true;

            } else {

                flagOption1101 = false;

            }

            box = flagoption2;

            if (box.isChecked()) {

                flagOption1102 = true;

            } else {

                flagOption1102 = false;

            }

            box = flagoption3;

            if (box.isChecked()) {

                flagOption1103 = true;

            } else {

                flagOption1103 = false;

            }

            box = flagoption4;

            if (box.isChecked()) {

                flagOption1104 = true;

            } else {

                flagOption1104 = false;

            }

            box = flagoption5;

            if (box.isChecked()) {

                flagOption1105 = true;

            } else {

                flagOption1105 = false;

            }

            box = flagoption6;

            if (box.isChecked()) {

                flagOption1106 = true;

            } else {

                flagOption1106 = false;

            }

            box = flagoption7;

            if (box.isChecked()) {

                flagOption1107 = true;

            } else {

                flagOption1107 = false;

            }

            box = flagoption8;

            if (box.isChecked()) {

                flagOption1108 = true;

            } else {

                flagOption1108 = false;

            }

            this.total = 0;
            this.average = 0.0;

        } else {

            flagOption1101 = false;
            flagOption1102 = false;
            flagOption1103 = false;
            flagOption1104 = false;
            flagOption1105 = false;
            flagOption1106 = false;
            flagOption1107 = false;
            flagOption1108 = false;

            this.total = AppHelper.parseTextInt(total);
            // Double.parseDouble throws NumberFormatException for empty or non-numeric text in the
            // average view.
            this.average = Double.parseDouble(average.getText().toString());

        }

        this.dates = _dates;

        this.adjustments = _adjustments;

        this.count = AppHelper.parseTextInt(count);

    }

    @Override
    public int describeContents() {

        return 0;

    }

    /**
     * Android looks up this static CREATOR field by name when rebuilding an entry from a parcel.
     */
    public static final Creator CREATOR = new ParcelableFactory(3);

    @Override
    public void writeToParcel(Parcel dest, int arg1) {

        int escape = 0;

        // The layout is 8 strings, 13 scalar ints, 19 booleans and 3 scalar doubles; the int array
        // also carries exceptionDates then dates, and the double array carries the adjustments.
        // With 2 exception dates, 3 dates and 3 adjustments, the int array has 18 slots (13 and 14
        // for exception dates, 15 to 17 for dates) and the double array has 6.
        final int STR_COUNT = 8;
        final int INT_COUNT = 13;
        final int CONST_VOL = (INT_COUNT + exceptionDates.size() + dates.size());
        final int BOL_COUNT = 19;
        final int DBL_COUNT = 3;
        final int ONST_VOL = (DBL_COUNT + adjustments.size());

        String[] sa = new String[STR_COUNT];
        int[] ia = new int[CONST_VOL];
        boolean[] ba = new boolean[BOL_COUNT];
        double[] da = new double[ONST_VOL];

        escape = 0;
        // The order in all four arrays has to match the Parcel constructor exactly; adding a field
        // means changing both places and the counts.
        sa[escape++] = groupCode;
        sa[escape++] = code;
        sa[escape++] = kind;
        sa[escape++] = title;
        sa[escape++] = headline;
        sa[escape++] = detail;
        sa[escape++] = remark;
        sa[escape++] = label;

        escape = 0;
        ia[escape++] = id;
        ia[escape++] = level;
        ia[escape++] = startJulian;
        ia[escape++] = endJulian;
        ia[escape++] = applicationType;
        ia[escape++] = dspFlag;
        ia[escape++] = timeSelectFlag;
        ia[escape++] = alarmCode;
        ia[escape++] = holidayFlag;
        ia[escape++] = beyondEditLicense;
        ia[escape++] = errorLevel;
        ia[escape++] = total;
        ia[escape++] = count;

        for (int i = 0; i < exceptionDates.size(); i++) {

            // Each element must be an Integer; a list passed to loadFromViews that holds other
            // types fails here with ClassCastException.
            ia[escape++] = (Integer) exceptionDates.get(i);

        }

        for (int i = 0; i < dates.size(); i++) {

            ia[escape++] = (Integer) dates.get(i);

        }

        escape = 0;
        ba[escape++] = option1101;
        ba[escape++] = option1102;
        ba[escape++] = option1103;
        ba[escape++] = option1104;
        ba[escape++] = option1105;
        ba[escape++] = option1106;
        ba[escape++] = option1107;
        ba[escape++] = option1108;
        ba[escape++] = unupdated;
        ba[escape++] = confirmed;
        ba[escape++] = schedule;
        ba[escape++] = flagOption1101;
        ba[escape++] = flagOption1102;
        ba[escape++] = flagOption1103;
        ba[escape++] = flagOption1104;
        ba[escape++] = flagOption1105;
        ba[escape++] = flagOption1106;
        ba[escape++] = flagOption1107;
        ba[escape++] = flagOption1108;

        escape = 0;
        da[escape++] = term;
        da[escape++] = amount;
        da[escape++] = average;
        for (int i = 0; i < adjustments.size(); i++) {
            da[escape++] = (Double) adjustments.get(i);
        }

        // The three sizes go first because the reader needs them to allocate arrays of the right
        // length before reading.
        dest.writeInt(exceptionDates.size());
        dest.writeInt(dates.size());
        dest.writeInt(adjustments.size());

        dest.writeStringArray(sa);
        dest.writeIntArray(ia);
        dest.writeBooleanArray(ba);
        dest.writeDoubleArray(da);

    }

    /**
     * Rebuilds an entry from writeToParcel's layout alone, with no database or resource access.
     */
    CalendarEntry3(Parcel in) {

        int expDatesNum = in.readInt();
        int datesNum = in.readInt();
        int adjustsNum = in.readInt();

        final int STR_COUNT = 8;
        final int INT_COUNT = 13;
        final int CONST_VOL = (INT_COUNT + expDatesNum + datesNum);
        final int BOL_COUNT = 19;
        final int DBL_COUNT = 3;
        final int ONST_VOL = (DBL_COUNT + adjustsNum);

        String[] sa = new String[STR_COUNT];
        int[] ia = new int[CONST_VOL];
        boolean[] ba = new boolean[BOL_COUNT];
        double[] da = new double[ONST_VOL];

        // Parcel's array readers fill the given arrays and throw when the written length differs,
        // which the size prefix avoids.
        in.readStringArray(sa);
        in.readIntArray(ia);
        in.readBooleanArray(ba);
        in.readDoubleArray(da);

        int escape = 0;

        groupCode = sa[escape++];
        code = sa[escape++];
        kind = sa[escape++];
        title = sa[escape++];
        headline = sa[escape++];
        detail = sa[escape++];
        remark = sa[escape++];
        label = sa[escape++];

        escape = 0;

        id = ia[escape++];
        level = ia[escape++];
        startJulian = ia[escape++];
        endJulian = ia[escape++];
        applicationType = ia[escape++];
        dspFlag = ia[escape++];
        timeSelectFlag = ia[escape++];
        alarmCode = ia[escape++];
        holidayFlag = ia[escape++];
        beyondEditLicense = ia[escape++];
        errorLevel = ia[escape++];
        total = ia[escape++];
        count = ia[escape++];

        // New lists are built here, holding boxed copies of the unpacked values.
        exceptionDates = new ArrayList();
        for (int i = 0; i < expDatesNum; i++) {
            exceptionDates.add(ia[escape++]);
        }

        dates = new ArrayList();
        for (int i = 0; i < datesNum; i++) {
            dates.add(ia[escape++]);
        }

        escape = 0;

        option1101 = ba[escape++];
        option1102 = ba[escape++];
        option1103 = ba[escape++];
        option1104 = ba[escape++];
        option1105 = ba[escape++];
        option1106 = ba[escape++];
        option1107 = ba[escape++];
        option1108 = ba[escape++];
        unupdated = ba[escape++];
        confirmed = ba[escape++];
        schedule = ba[escape++];
        flagOption1101 = ba[escape++];
        flagOption1102 = ba[escape++];
        flagOption1103 = ba[escape++];
        flagOption1104 = ba[escape++];
        flagOption1105 = ba[escape++];
        flagOption1106 = ba[escape++];
        flagOption1107 = ba[escape++];
        flagOption1108 = ba[escape++];

        escape = 0;

        term = da[escape++];
        amount = da[escape++];
        average = da[escape++];

        adjustments = new ArrayList();
        for (int i = 0; i < adjustsNum; i++) {
            adjustments.add(da[escape++]);
        }

    }

}
