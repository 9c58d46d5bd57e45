/*
 * Holds one diary entry and moves it between the calendar database, the edit screen and a Parcel.
 * The entry pairs a date with free text, weather, temperature, blood-pressure, meal, visit,
 * visitor and other readings, plus an optional image. The row constructor sets defaults and, for a
 * non-negative row id, reads the calendar row and splits its code_target_place column into a
 * stored set of values. It then copies those into a second, working set of fields, and
 * loadFromViews later overwrites only the working set from on-screen widgets. writeToParcel and
 * the Parcel constructor carry both sets in fixed array slots whose order must match. Static
 * helpers query or change level-3 rows in the R.string.dialy group, look up a single-day row id
 * and build a title and plain-text description from widget text.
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
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;


public final class DiaryEntry implements Parcelable {
    /**
     * Android reads this public static CREATOR field when it unparcels instances of this class.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableFactory(9);
    /**
     * ROWID of the calendar row this entry was read from; a negative value means the constructor
     * skipped the database.
     */
    private int rowId;
    private int groupId;
    private int applicationType;
    private String title;
    private String subject;
    /**
     * Kept within 2415021..2488434 by the row constructor; loadFromViews never changes it.
     */
    private int julianDate;
    /**
     * The fields from memo through otherContents are the stored values from the database row; they
     * are set only by the two constructors.
     */
    private String memo;
    private String weatherCondition;
    private double temperatureValue;
    private String temperatureUnit;
    private double bodyTemperatureValue;
    private String bodyTemperatureUnit;
    private double systolicValue;
    private double diastolicValue;
    private String meal;
    private String visit;
    private String visitor;
    private String otherContents;
    private boolean confirmed;
    private int alertLevel;
    private String sceneText;
    private String location;
    private String systolicText;
    /**
     * Stays -1 until a matching row supplies application_start_julian_date.
     */
    private int startJulianDate;
    private int julianDay;
    /**
     * The fields from contents through otherText form the working copy that loadFromViews
     * overwrites. The row constructor fills them from the stored set: contents from memo, weather
     * from weatherCondition, weight from temperatureValue, temperatureText from temperatureUnit,
     * and so on.
     */
    private String contents;
    private String weather;
    private double weight;
    private String temperatureText;
    private double bodyTemperature;
    private String bodyTemperatureText;
    private double systolicPressure;
    private double diastolicPressure;
    private String mealText;
    private String visitText;
    private String visitorText;
    private String otherText;
    /**
     * Null when the row has no blob, when BitmapFactory cannot decode it, or when no row was read.
     */
    private Bitmap image;

    /**
     * Copies the edit screen's widgets into the working fields and the confirmed and alert flags.
     * Stored fields, rowId and julianDate are left untouched. Every view passed in must be
     * non-null, and imageView's drawable is cast to BitmapDrawable, so it must hold one.
     */
    final void loadFromViews(TextView confirmationView,
                             TextView alertView,
                             FontFitView$FontFitInnerTextView sceneView,
                             TextView locationView,
                             TextView systolicView,
                             TextView julianDayView,
                             EditText contentsEdit,
                             EditText weatherEdit,
                             EditText weightEdit,
                             TextView temperatureUnitView,
                             EditText bodyTemperatureEdit,
                             TextView bodyTemperatureUnitView,
                             EditText systolicEdit,
                             EditText diastolicEdit,
                             EditText mealEdit,
                             EditText visitEdit,
                             EditText visitorEdit,
                             EditText otherEdit,
                             ImageView imageView) {
        // Resetting first means a call whose text matches nothing clears an earlier true flag or
        // nonzero level instead of keeping it.
        this.confirmed = false;
        this.alertLevel = 0;
        if (AppHelper.isAppStringEqual(R.string.confirmation, confirmationView.getText().toString())) {
            this.confirmed = true;
        }
        // Checked in order with "Error" first, so only text matching neither string leaves the
        // level at 0; text matching "warning" gives 2.
        if (AppHelper.isTextEqual(alertView, "Error")) {
            this.alertLevel = 1;
        } else if (AppHelper.isTextEqual(alertView, "warning")) {
            this.alertLevel = 2;
        }
        this.sceneText = sceneView.getText().toString();
        this.location = locationView.getText().toString();
        this.systolicText = systolicView.getText().toString();
        this.julianDay = AppHelper.parseTextInt(julianDayView);
        this.contents = contentsEdit.getText().toString();
        this.weather = weatherEdit.getText().toString();
        // Empty text is read as 0. parseDouble throws NumberFormatException on non-numeric text.
        // By then the fields above have already been overwritten, so a failure leaves the entry
        // partly updated. The same holds for the three parses below.
        this.weight = parseOptionalDouble(weightEdit.getText().toString());
        this.temperatureText = temperatureUnitView.getText().toString();
        this.bodyTemperature = parseOptionalDouble(bodyTemperatureEdit.getText().toString());
        this.bodyTemperatureText = bodyTemperatureUnitView.getText().toString();
        this.systolicPressure = parseOptionalDouble(systolicEdit.getText().toString());
        this.diastolicPressure = parseOptionalDouble(diastolicEdit.getText().toString());
        this.mealText = mealEdit.getText().toString();
        this.visitText = visitEdit.getText().toString();
        this.visitorText = visitorEdit.getText().toString();
        this.otherText = otherEdit.getText().toString();
        // getBitmap hands back the drawable's own Bitmap, so the entry shares that object with the
        // view rather than holding a copy.
        image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Blank or whitespace-only text gives 0.0; otherwise the untrimmed text goes to
     * Double.parseDouble, which ignores surrounding whitespace itself, so " 36.5 " gives 36.5 and
     * "   " gives 0.0.
     */
    private static double parseOptionalDouble(String text) {
        return text.trim().isEmpty() ? 0.0D : Double.parseDouble(text);
    }

    final String getTemperatureText() {
        return temperatureText;
    }

    final String getVisitText() {
        return visitText;
    }

    final String getVisitorText() {
        return visitorText;
    }

    final String getWeather() {
        return weather;
    }

    final double getBodyTemperature() {
        return bodyTemperature;
    }

    final String getBodyTemperatureText() {
        return bodyTemperatureText;
    }

    final boolean isConfirmed() {
        return confirmed;
    }

    final String getContents() {
        return contents;
    }

    /**
     * Returns the working day, set from the row's start date or by loadFromViews; getJulianDate
     * below returns the range-checked date given to the constructor instead.
     */
    final int getJulianDay() {
        return julianDay;
    }

    final double getDiastolicPressure() {
        return diastolicPressure;
    }

    final String getSubject() {
        return subject;
    }

    final int getGroupId() {
        return groupId;
    }

    final int getApplicationType() {
        return applicationType;
    }

    final String getTitle() {
        return title;
    }

    /**
     * May return null; see the image field for the cases.
     */
    final Bitmap getImage() {
        return image;
    }

    final String getMealText() {
        return mealText;
    }

    final String getSystolicText() {
        return systolicText;
    }

    final int getAlertLevel() {
        return alertLevel;
    }

    final String getSceneText() {
        return sceneText;
    }

    final String getOtherText() {
        return otherText;
    }

    final String getLocation() {
        return location;
    }

    final double getSystolicPressure() {
        return systolicPressure;
    }

    final int getJulianDate() {
        return julianDate;
    }

    final int getRowId() {
        return rowId;
    }

    /**
     * Returns the working value that loadFromViews reads from weightEdit and that the row
     * constructor copies from temperatureValue.
     */
    final double getWeight() {
        return weight;
    }

    /**
     * Builds an entry for one calendar row. Every stored and working field starts at an empty
     * string, 0, -1 or the preferred temperature unit; then, when rowId is 0 or more, both sets
     * are replaced from that row. Globals.getContext() must return a usable Context, since its
     * resources are read right away.
     */
    DiaryEntry(String title, int applicationType, int groupId, String subject, int rowId, String sceneText,
            int julianDate, String location) {
        Context localContext = Globals.getContext();
        this.title = title;
        this.applicationType = applicationType;
        this.groupId = groupId;
        this.subject = subject;
        // Out-of-range Julian dates fall back to today
        if (julianDate < 2415021 || julianDate > 2488434) {
            this.julianDate = DateUtil.toJulianDayNumber(Calendar.getInstance());
        } else {
            this.julianDate = julianDate;
        }
        this.rowId = rowId;
        this.startJulianDate = -1;
        this.memo = "";
        this.weatherCondition = "";
        this.temperatureValue = 0.0D;
        // All four unit fields start from the same preference, looked up through the key named by
        // R.string.setting_default_temperature_unit_key.
        this.temperatureUnit = CalendarUtils.getPreferenceValue(localContext.getResources().getString(R.string.setting_default_temperature_unit_key));
        this.bodyTemperatureValue = 0.0D;
        this.bodyTemperatureUnit = CalendarUtils.getPreferenceValue(localContext.getResources().getString(R.string.setting_default_temperature_unit_key));
        this.systolicValue = 0.0D;
        this.diastolicValue = 0.0D;
        this.meal = "";
        this.visit = "";
        this.visitor = "";
        this.otherContents = "";
        this.confirmed = false;
        this.alertLevel = 0;
        this.sceneText = sceneText;
        this.location = location;
        this.systolicText = "";
        // This takes the argument as passed, not the range-checked field, so an argument of 0
        // leaves julianDay at 0 while julianDate becomes today; a row read below replaces it
        // anyway.
        this.julianDay = julianDate;
        this.contents = "";
        this.weather = "";
        this.weight = 0.0D;
        this.temperatureText = CalendarUtils.getPreferenceValue(localContext.getResources().getString(R.string.setting_default_temperature_unit_key));
        this.bodyTemperature = 0.0D;
        this.bodyTemperatureText = CalendarUtils.getPreferenceValue(localContext.getResources().getString(R.string.setting_default_temperature_unit_key));
        this.systolicPressure = 0.0D;
        this.diastolicPressure = 0.0D;
        this.mealText = "";
        this.visitText = "";
        this.visitorText = "";
        this.otherText = "";
        this.image = null;
        // A negative rowId skips the query, so the working fields keep the defaults set above.
        if (rowId >= 0) {
            CalendarDao localCalendarDao = new CalendarDao();
            localCalendarDao.openDatabase(0);
            // Columns are read by position: 1 is the start date, 2 the memo, 3 the packed values
            // and 4 the image blob; ROWID at position 0 is not read.
            Cursor localCursor = localCalendarDao.queryCalendars(new String[] { "ROWID",
                    "application_start_julian_date",
                    "code_memo",
                    "code_target_place",
                    "calendars_object_image" }, "ROWID = ?", new String[] { String.valueOf(rowId) }, null);
            // Each row overwrites the same fields, so if several rows matched, the last one would
            // win; with none, startJulianDate stays -1.
            for (boolean hasRow = localCursor.moveToFirst(); hasRow; hasRow = localCursor.moveToNext()) {
                this.startJulianDate = localCursor.getInt(1);
                this.memo = localCursor.getString(2);
                // code_target_place holds the 11 diary values in one field
                ArrayList fields = DateUtil.parseItemList(1, localCursor.getString(3));
                // Any other count leaves all eleven stored values at their defaults. The order is
                // weather, temperature value and unit, body temperature value and unit, systolic,
                // diastolic, meal, visit, visitor and other; positions 1, 3, 5 and 6 must be
                // numeric text or Double.parseDouble throws.
                if (fields.size() == 11) {
                    this.weatherCondition = ((String) fields.get(0));
                    this.temperatureValue = Double.parseDouble((String) fields.get(1));
                    this.temperatureUnit = ((String) fields.get(2));
                    this.bodyTemperatureValue = Double.parseDouble((String) fields.get(3));
                    this.bodyTemperatureUnit = ((String) fields.get(4));
                    this.systolicValue = Double.parseDouble((String) fields.get(5));
                    this.diastolicValue = Double.parseDouble((String) fields.get(6));
                    this.meal = ((String) fields.get(7));
                    this.visit = ((String) fields.get(8));
                    this.visitor = ((String) fields.get(9));
                    this.otherContents = ((String) fields.get(10));
                }
                // Clearing the image per row keeps a row without a blob from inheriting an earlier
                // row's image.
                this.image = null;
                if (localCursor.getBlob(4) != null) {
                    this.image = BitmapFactory.decodeByteArray(localCursor.getBlob(4), 0, localCursor.getBlob(4).length);
                }
            }
            localCursor.close();
            localCalendarDao.close();
            // Copies the stored values into the working set, so a freshly read entry shows exactly
            // what is saved. When no row matched, julianDay becomes -1, contents becomes "" and
            // the readings become 0.
            this.julianDay = this.startJulianDate;
            this.contents = this.memo;
            this.weather = this.weatherCondition;
            this.weight = this.temperatureValue;
            this.temperatureText = this.temperatureUnit;
            this.bodyTemperature = this.bodyTemperatureValue;
            this.bodyTemperatureText = this.bodyTemperatureUnit;
            this.systolicPressure = this.systolicValue;
            this.diastolicPressure = this.diastolicValue;
            this.mealText = this.meal;
            this.visitText = this.visit;
            this.visitorText = this.visitor;
            this.otherText = this.otherContents;
        }
    }

    static String buildDisplayTitle(TextView targetTextView) {
        // The result is the app name, the R.string.default_code_name_dialy text and the date read
        // from targetTextView in CalendarUtils.formatDate mode 2, joined by single spaces.
        String baseTitle = Globals.getContext().getResources().getString(R.string.display_app_name);
        String userGroup = Globals.getContext().getResources().getString(R.string.default_code_name_dialy);
        Calendar targetDate = AppHelper.getTextJulianCalendar(targetTextView);
        int formatMode = CalendarUtils.ZERO;
        return baseTitle + " " + userGroup + " " + CalendarUtils.formatDate(targetDate,
                2, Boolean.TRUE, Boolean.TRUE);
    }

    // When no diary calendar other than the built-in one exists, the built-in one is deleted
    static void ensureDefaultCalendar() {
        // First looks for any level-3 row in the R.string.dialy group whose application_type is
        // not 0. Only when that finds nothing does it look up the type-0 row and delete it by
        // ROWID. The DAO is closed after each step and reopened before the next; the delete uses
        // openDatabase(1), while the reads use 0.
        CalendarDao localCalendarDao = AppHelper.openDao(0);
        Cursor localCursor1 = localCalendarDao.queryCalendars(new String[] {
                "ROWID"
        }, "calendars_level = " + String.valueOf(3) +
                " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(
                        R.string.dialy) + "\" and application_type <> " + String.valueOf(
                        0), null, null);

        int defaultRowId = -1;
        if (localCursor1.moveToFirst()) {
            defaultRowId = localCursor1.getInt(0);
        }
        localCursor1.close();
        localCalendarDao.close();

        if (defaultRowId == -1) {
            localCalendarDao.openDatabase(0);
            Cursor localCursor2 = localCalendarDao.queryCalendars(new String[] {
                "ROWID"
            }, "calendars_level = " + String.valueOf(3) +
                " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.dialy) + "\" " +
                "and application_type = " + String.valueOf(0), null, null);
            if (localCursor2.moveToFirst()) {
                defaultRowId = localCursor2.getInt(0);
            }
            localCursor2.close();
            localCalendarDao.close();

            if (defaultRowId != -1) {
                localCalendarDao.openDatabase(1);
                localCalendarDao.deleteById(defaultRowId);
                localCalendarDao.close();
            }
        }
    }

    /**
     * Adds the type-0 diary calendar row spanning 2415021 to 2488434, the same bounds the row
     * constructor accepts. The insert is skipped when a row already matches level, group code,
     * code, type and both bounds.
     */
    static void insertDefaultCalendar() {
        Context localContext = Globals.getContext();
        CalendarDao localCalendarDao = AppHelper.openDao(0);
        Cursor localCursor = localCalendarDao.queryCalendars(new String[] {
                "ROWID"
        }, "calendars_level = " + String.valueOf(3) +
                " and calendars_groupe_code = \"" + localContext.getResources().getString(R.string.dialy) + "\" and " +
                "calendars_code = \"" + localContext.getResources().getString(R.string.dialy) + "\" and " +
                "application_type = " + String.valueOf(0) + " and " +
                "application_start_julian_date = " + String.valueOf(2415021) + " and " +
                "application_end_julian_date = " + String.valueOf(2488434), null, null);

        int existingRowId = -1;
        if (localCursor.moveToFirst()) {
            existingRowId = localCursor.getInt(0);
        }
        localCursor.close();
        localCalendarDao.close();

        // Any existing match, even one, skips the insert; only the first ROWID is looked at.
        if (existingRowId < 0) {
            CalendarDao writableDao = AppHelper.openDao(1);
            writableDao.insertCalendar(3, 0, 0, "", "", 0,
                    localContext.getResources().getString(R.string.dialy),
                    localContext.getResources().getString(R.string.dialy),
                    2415021, 2488434,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0.0D, "",
                    0, 0, 0, 0, 0, 0,
                    localContext.getResources().getString(R.string.default_code_name_dialy),
                    localContext.getResources().getString(R.string.default_code_name_dialy),
                    localContext.getResources().getString(R.string.default_code_name_dialy),
                    localContext.getResources().getString(R.string.default_code_name_dialy),
                    "", "", 0, 0, 0, 0, 0,
                    0, 0, 0,
                    0, 0, "", "", 0, "", "", "", null);
            writableDao.close();
        }
    }

    /**
     * Returns the ROWID of the first level-3 diary row with application_type 4001 whose start and
     * end dates both equal julianDate, or -1 when none matches. For example, 2460000 builds
     * "application_start_julian_date = 2460000 and application_end_julian_date = 2460000", so a
     * row spanning several days is never returned.
     */
    static int findRowIdByJulianDate(int julianDate) {
        CalendarDao localCalendarDao = AppHelper.openDao(0);
        Cursor localCursor = localCalendarDao.queryCalendars(new String[] {
                "ROWID"
        }, "calendars_level = " + String.valueOf(3) +
                " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(
                        R.string.dialy) + "\" and " +
                "calendars_code = \"" + Globals.getContext().getResources().getString(
                        R.string.dialy) + "\" and " +
                "application_type = " + String.valueOf(4001) +
                " and application_start_julian_date = " + String.valueOf(
                        julianDate) + " and " +
                "application_end_julian_date = " + String.valueOf(julianDate), null, null);
        int rowId = -1;
        if (localCursor.moveToFirst()) {
            rowId = localCursor.getInt(0);
        }
        localCursor.close();
        localCalendarDao.close();
        return rowId;
    }

    /**
     * Builds a plain-text description from the widgets' current text rather than the entry's
     * fields, so it does not depend on loadFromViews having run. Sections come in a fixed order:
     * date, contents, weather, temperature, body temperature, systolic, diastolic, meal, visit,
     * visitor and other. Each section ends with CalendarUtils.getLineSeparator().
     */
    static String buildEntryDescription(TextView dateText,
                                        EditText contentsText,
                                        EditText weatherText,
                                        EditText temperatureText,
                                        TextView temperatureUnitText,
                                        EditText bodyTemperatureText,
                                        TextView bodyTemperatureUnitText,
                                        EditText systolicText,
                                        EditText diastolicText,
                                        EditText mealText,
                                        EditText visitText,
                                        EditText visitorText,
                                        EditText otherText) {
        Context context = Globals.getContext();

        String entryDateLabel = context.getResources().getString(R.string.entry_date);
        // dateText must hold an integer Julian day; Integer.parseInt throws NumberFormatException
        // on anything else, including empty text.
        Calendar entryDate = DateUtil.julianToCalendar(Integer.parseInt(dateText.getText().toString()));
        int formatMode = CalendarUtils.ZERO;
        // The date line is R.string.entry_date followed directly by the mode-3 formatted date and
        // a period.
        String dateLine = entryDateLabel +
                CalendarUtils.formatDate(entryDate, 3, Boolean.TRUE, Boolean.TRUE) + "." +
                CalendarUtils.getLineSeparator();

        // Contents is always written in full, even when empty: label, separator, text, period and
        // separator, so empty text still yields a line holding only ".".
        StringBuilder contentsBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.entry_contents, contentsBuilder);
        String contentsLine = contentsBuilder.append(CalendarUtils.getLineSeparator())
                .append(contentsText.getText().toString()).append(".")
                .append(CalendarUtils.getLineSeparator()).toString();

        StringBuilder weatherBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.weather, weatherBuilder);
        String weatherLine = weatherBuilder.append(CalendarUtils.getLineSeparator()).toString();
        // When AppHelper.getEditTextLength returns 0, the section keeps only the first builder's text plus a separator.
        // Otherwise it is rebuilt with the value right after the label on the same line.
        if (AppHelper.getEditTextLength(weatherText) > 0) {
            weatherLine = context.getResources().getString(R.string.weather) +
                    weatherText.getText().toString() + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder temperatureBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.temperature, temperatureBuilder);
        String temperatureLine = temperatureBuilder.append(CalendarUtils.getLineSeparator()).toString();
        // The unit text follows the number with no space, so "21" and "C" give the label, then
        // "21C.", then a separator; body temperature below follows the same pattern.
        if (AppHelper.getEditTextLength(temperatureText) > 0) {
            temperatureLine = context.getResources().getString(R.string.temperature) +
                    temperatureText.getText().toString() +
                    temperatureUnitText.getText().toString() + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder bodyTemperatureBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.body_temperature, bodyTemperatureBuilder);
        String bodyTemperatureLine = bodyTemperatureBuilder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(bodyTemperatureText) > 0) {
            bodyTemperatureLine = context.getResources().getString(R.string.body_temperature) +
                    bodyTemperatureText.getText().toString() +
                    bodyTemperatureUnitText.getText().toString() + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder systolicBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.systolic_blood_pressure, systolicBuilder);
        String systolicLine = systolicBuilder.append(CalendarUtils.getLineSeparator()).toString();
        // The blood-pressure lines take their unit from R.string.pressure_unit rather than from a
        // widget.
        if (AppHelper.getEditTextLength(systolicText) > 0) {
            systolicLine = context.getResources().getString(R.string.systolic_blood_pressure) +
                    systolicText.getText().toString() +
                    context.getResources().getString(R.string.pressure_unit) + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder diastolicBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.diastolic_blood_pressure, diastolicBuilder);
        String diastolicLine = diastolicBuilder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(diastolicText) > 0) {
            diastolicLine = context.getResources().getString(R.string.diastolic_blood_pressure) +
                    diastolicText.getText().toString() +
                    context.getResources().getString(R.string.pressure_unit) + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder mealBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.meal, mealBuilder);
        String mealLine = mealBuilder.append(CalendarUtils.getLineSeparator()).toString();
        // Meal and other contents put the label on its own line and the value on the next one,
        // unlike weather, visit and visitor, whose value follows the label directly.
        if (AppHelper.getEditTextLength(mealText) > 0) {
            StringBuilder filledMealBuilder = new StringBuilder();
            AppHelper.appendString(context, R.string.meal, filledMealBuilder);
            mealLine = filledMealBuilder.append(CalendarUtils.getLineSeparator())
                    .append(mealText.getText().toString()).append(".")
                    .append(CalendarUtils.getLineSeparator()).toString();
        }

        StringBuilder visitBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.visit, visitBuilder);
        String visitLine = visitBuilder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(visitText) > 0) {
            visitLine = context.getResources().getString(R.string.visit) +
                    visitText.getText().toString() + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder visitorBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.visitor, visitorBuilder);
        String visitorLine = visitorBuilder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(visitorText) > 0) {
            visitorLine = context.getResources().getString(R.string.visitor) +
                    visitorText.getText().toString() + "." +
                    CalendarUtils.getLineSeparator();
        }

        StringBuilder otherBuilder = new StringBuilder();
        AppHelper.appendString(context, R.string.other_contents, otherBuilder);
        String otherLine = otherBuilder.append(CalendarUtils.getLineSeparator()).toString();
        if (AppHelper.getEditTextLength(otherText) > 0) {
            StringBuilder filledOtherBuilder = new StringBuilder();
            AppHelper.appendString(context, R.string.other_contents, filledOtherBuilder);
            otherLine = filledOtherBuilder.append(CalendarUtils.getLineSeparator())
                    .append(otherText.getText().toString()).append(".")
                    .append(CalendarUtils.getLineSeparator()).toString();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dateLine);
        stringBuilder.append(contentsLine);
        stringBuilder.append(weatherLine);
        stringBuilder.append(temperatureLine);
        stringBuilder.append(bodyTemperatureLine);
        // The systolic, diastolic, meal and visit lines are handed to ClauseJoiner.appendAll with
        // the same builder; the visitor and other lines are appended directly after that call
        // returns.
        ClauseJoiner.appendAll(stringBuilder, systolicLine, diastolicLine, mealLine, visitLine);

        return stringBuilder.append(visitorLine).append(otherLine).toString();
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        String[] strings = new String[21];
        int[] ints = new int[7];
        double[] doubles = new double[8];
        boolean[] booleans = new boolean[1];
        Bitmap[] bitmaps = new Bitmap[1];

        // Slots 0 to 9 hold title, subject and the stored values; slots 10 to 20 hold scene,
        // location, systolic text and the working text.
        strings[0] = title;
        strings[1] = subject;
        strings[2] = memo;
        strings[3] = temperatureUnit;
        strings[4] = bodyTemperatureUnit;
        strings[5] = weatherCondition;
        strings[6] = meal;
        strings[7] = visit;
        strings[8] = visitor;
        strings[9] = otherContents;
        strings[10] = sceneText;
        strings[11] = location;
        strings[12] = systolicText;
        strings[13] = contents;
        strings[14] = temperatureText;
        strings[15] = bodyTemperatureText;
        strings[16] = weather;
        strings[17] = mealText;
        strings[18] = visitText;
        strings[19] = visitorText;
        strings[20] = otherText;

        ints[0] = applicationType;
        ints[1] = groupId;
        ints[2] = julianDate;
        ints[3] = rowId;
        ints[4] = startJulianDate;
        ints[5] = alertLevel;
        ints[6] = julianDay;

        // Slots 0 to 3 hold the stored readings and slots 4 to 7 the working ones, so both sets
        // survive the round trip.
        doubles[0] = temperatureValue;
        doubles[1] = bodyTemperatureValue;
        doubles[2] = systolicValue;
        doubles[3] = diastolicValue;
        doubles[4] = weight;
        doubles[5] = bodyTemperature;
        doubles[6] = systolicPressure;
        doubles[7] = diastolicPressure;

        booleans[0] = confirmed;
        bitmaps[0] = image;

        dest.writeStringArray(strings);
        dest.writeIntArray(ints);
        dest.writeDoubleArray(doubles);
        dest.writeBooleanArray(booleans);
        // writeParcelable also accepts a null image and records it as null.
        dest.writeParcelable(bitmaps[0], flags);
    }

    /**
     * Rebuilds an entry entirely from the parcel; it calls neither Globals, preferences nor the
     * database, unlike the row constructor.
     */
    DiaryEntry(Parcel source) {
        String[] strings = new String[21];
        int[] ints = new int[7];
        double[] doubles = new double[8];
        boolean[] booleans = new boolean[1];

        // The arrays are preallocated at the written lengths because Parcel's read*Array methods
        // fill an existing array and expect its length to match what was written.
        source.readStringArray(strings);
        source.readIntArray(ints);
        source.readDoubleArray(doubles);
        source.readBooleanArray(booleans);

        // Bitmap's class loader is passed so readParcelable can rebuild the image; a null written
        // by writeToParcel comes back as null.
        Bitmap localBitmap =
                (Bitmap) source.readParcelable(Bitmap.class.getClassLoader());

        title = strings[0];
        subject = strings[1];
        memo = strings[2];
        temperatureUnit = strings[3];
        bodyTemperatureUnit = strings[4];
        weatherCondition = strings[5];
        meal = strings[6];
        visit = strings[7];
        visitor = strings[8];
        otherContents = strings[9];
        sceneText = strings[10];
        location = strings[11];
        systolicText = strings[12];
        contents = strings[13];
        temperatureText = strings[14];
        bodyTemperatureText = strings[15];
        weather = strings[16];
        mealText = strings[17];
        visitText = strings[18];
        visitorText = strings[19];
        otherText = strings[20];

        applicationType = ints[0];
        groupId = ints[1];
        julianDate = ints[2];
        rowId = ints[3];
        startJulianDate = ints[4];
        alertLevel = ints[5];
        julianDay = ints[6];

        temperatureValue = doubles[0];
        bodyTemperatureValue = doubles[1];
        systolicValue = doubles[2];
        diastolicValue = doubles[3];
        weight = doubles[4];
        bodyTemperature = doubles[5];
        systolicPressure = doubles[6];
        diastolicPressure = doubles[7];

        confirmed = booleans[0];
        image = localBitmap;
    }
}
