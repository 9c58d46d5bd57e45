package com.elvonex;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class DateUtil {
    private static final byte[] emptyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Non-leap lengths; julianDayOf uses 29 for February when needed.
     */
    private static final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    static final int[][] yearRanges = {new int[]{1900, 2100}, new int[]{1899, 2100}, new int[]{1033, 5083}, new int[]{5660, 5861}, new int[]{1317, 1524}, new int[]{1821, 2022}};

    /**
     * Day count in the proleptic Gregorian calendar with 0001-01-01 as day 1. 2000-03-01 gives 61
     * + 729635 + 499 - 19 + 4 = 730180.
     */
    static int julianDayOf(DateTriple date) {
        int julianDay = DateTriple.getDay(date);
        for (int month = 1; month < DateTriple.getMonth(date); month++) {
            // The % 400 tests exclude century years not divisible by 400, so February gets 29 days
            // exactly in Gregorian leap years.
            julianDay += month == 2 && DateTriple.getYear(date) % 4 == 0 && DateTriple.getYear(date) % 400 != 100 && DateTriple.getYear(date) % 400 != 200 && DateTriple.getYear(date) % 400 != 300 ? 29 : daysPerMonth[month - 1];
        }
        return (julianDay + ((DateTriple.getYear(date) - 1) * 365) + ((DateTriple.getYear(date) - 1) / 4)) - ((DateTriple.getYear(date) - 1) / 100) + ((DateTriple.getYear(date) - 1) / 400);
    }

    /**
     * Codes 0 to 11 each pick the first entry of one string array. Any other code gives an empty
     * string.
     */
    static String guidanceText(int guidanceCode) {
        Context context = Globals.getContext();
        return guidanceCode == 0 ? context.getResources().getStringArray(R.array.guidance_target_countries)[0] : guidanceCode == 1 ? context.getResources().getStringArray(R.array.guidance_sub_calendar)[0] : guidanceCode == 2 ? context.getResources().getStringArray(R.array.guidance_religious_holidays)[0] : guidanceCode == 3 ? context.getResources().getStringArray(R.array.guidance_birthday)[0] : guidanceCode == 4 ? context.getResources().getStringArray(R.array.guidance_cycle)[0] : guidanceCode == 5 ? context.getResources().getStringArray(R.array.guidance_actual)[0] : guidanceCode == 6 ? context.getResources().getStringArray(R.array.guidance_particular_day_of_week)[0] : guidanceCode == 7 ? context.getResources().getStringArray(R.array.guidance_snooze_alarm)[0] : guidanceCode == 8 ? context.getResources().getStringArray(R.array.guidance_specify_icon)[0] : guidanceCode == 9 ? context.getResources().getStringArray(R.array.guidance_hidden)[0] : guidanceCode == 10 ? context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[0] : guidanceCode == 11 ? context.getResources().getStringArray(R.array.guidance_send_save_data)[0] : "";
    }

    static DateTriple dateFromJulianDay(int julianDay) {
        DateTriple newYear;
        // Both loops only move forward, so this estimate must not be past the year that holds
        // julianDay.
        int year = (1373429 + julianDay) / 366;
        while (true) {
            // A year begins on day 1 of month 7. The loop stops at the first year whose following
            // start is after julianDay.
            newYear = new DateTriple(1, 7, year + 1);
            if (julianDay < calcDayNumber(newYear)) {
                break;
            }
            year++;
        }
        // Months 7 onward come first in the year and month 1 onward after them. The search starts
        // at month 1 only once julianDay has reached its day 1.
        int month2 = julianDay >= calcDayNumber(new DateTriple(1, 1, year)) ? 1 : 7;
        DateTriple newMuharram = new DateTriple(daysInIslamicMonth(month2, year), month2, year);
        while (true) {
            // The comparison is with the last day of month2.
            if (julianDay <= calcDayNumber(newMuharram)) {
                break;
            }
            month2++;
            newMuharram = new DateTriple(daysInIslamicMonth(month2, year), month2, year);
        }
        return new DateTriple((julianDay - calcDayNumber(new DateTriple(1, month2, year))) + 1, month2, year);
    }

    private static int islamicMonthStart(int year) {
        int previousYear = year - 1;
        // Full years before this one, grouped in 19-year cycles of 235 months each.
        int cycleMonths = previousYear / 19 * 235;
        int yearInCycle = previousYear % 19;
        int monthsElapsed = (yearInCycle * 7 + 1) / 19 + (yearInCycle * 12 + cycleMonths);
        // A month counts as 29 days, 12 hours and 793 parts, with 1080 parts to an hour. Parts
        // carry into hours and hours into days below.
        int partsElapsed = monthsElapsed % 1080 * 793 + 204;
        int hoursElapsed = monthsElapsed / 1080 * 793 + (monthsElapsed * 12 + 5);
        int totalHours = partsElapsed / 1080 + hoursElapsed;
        // For year 2, monthsElapsed is 12, partsElapsed 9720, totalHours 158, startJulian 355 and
        // parts 15120. Weekday 5 then moves the start to 356.
        int startJulian = totalHours / 24 + (monthsElapsed * 29 + 1);
        int hourParts = totalHours % 24 * 1080;
        int parts = partsElapsed % 1080 + hourParts;
        // postponement rules for the start of the year
        if (parts < 19440) {
            int weekday = startJulian % 7;
            if (weekday == 2 && parts >= 9924 && !isLeapYear(year) || weekday == 1 && parts >= 16789 && isLeapYear(previousYear)) {
                startJulian++;
            }
        } else {
            // 19440 parts is 18 hours (18 * 1080). A start at or after that always moves one day.
            startJulian++;
        }
        int weekday = startJulian % 7;
        // This runs after the earlier shift, so both can apply. The result never lands on weekday
        // 0, 3 or 5.
        return weekday == 0 || weekday == 3 || weekday == 5 ? startJulian + 1 : startJulian;
    }

    /**
     * Truncates toward zero, so 720 * 3 / 4 gives 540. A nonpositive numerator or denominator
     * gives 0. A nonpositive base uses getScreenSize for screenType 1 to 4, and gives 0 otherwise.
     */
    static int scaledValue(int base, int screenType, int numerator, int denominator) {
        double scale = 0.0d;
        if (numerator > 0 && denominator > 0) {
            if (base <= 0) {
                if (screenType != 1 && screenType != 2 && screenType != 3 && screenType != 4) {
                    return 0;
                }
                base = getScreenSize(screenType);
            }
            scale = (double) base * numerator / denominator;
        }
        return (int) scale;
    }

    // Returns the list of day numbers and the list of dates encoded as yyyyMMdd.
    static ArrayList buildDateTable(int startJulianDay, int endJulianDay) {
        ArrayList rangeValues = new ArrayList();
        // An out-of-range or reversed range gives an empty list instead of the two-list result.
        if (startJulianDay < 0 || endJulianDay > 2488493 || startJulianDay > endJulianDay) {
            return rangeValues;
        }
        ArrayList rangeValues2 = new ArrayList();
        ArrayList rangeValues3 = new ArrayList();
        for (int julianDay = startJulianDay; julianDay <= endJulianDay; julianDay++) {
            rangeValues3.add(Integer.valueOf(julianDay));
        }
        ArrayList rangeValues4 = new ArrayList();
        int index = 0;
        int monthDay = 0;
        int year = 0;
        int month = 0;
        for (int julianDay2 = startJulianDay; julianDay2 <= endJulianDay; julianDay2++) {
            // Month 12 has no fixed length, so its day 29 is recomputed from toHijriFields instead
            // of stepped.
            if (julianDay2 == startJulianDay || (index > 0 && monthDay == 1229)) {
                double[] agreedHijriDateArray = toHijriFields(julianToCalendar(julianDay2));
                rangeValues4.add(Integer.valueOf((((int) agreedHijriDateArray[7]) * 10000) + ((((int) agreedHijriDateArray[6]) + 1) * 100) + ((int) agreedHijriDateArray[5])));
            } else if (index > 0) {
                // Fixed month ends are 30 days for odd months and 29 for even ones; the next day
                // is day 1 of the following month.
                if (monthDay == 130 || monthDay == 229 || monthDay == 330 || monthDay == 429 || monthDay == 530 || monthDay == 629 || monthDay == 730 || monthDay == 829 || monthDay == 930 || monthDay == 1029 || monthDay == 1130) {
                    month++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + (month * 100) + 1));
                } else if (monthDay == 1230) {
                    year++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + 101));
                } else {
                    rangeValues4.add(Integer.valueOf(((Integer) rangeValues4.get(index - 1)).intValue() + 1));
                }
            }
            // Fields are cut from the decimal string, so the year must have exactly four digits.
            year = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(0, 4));
            month = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(4, 6));
            monthDay = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(6, 8)) + (month * 100);
            index++;
        }
        rangeValues2.add(rangeValues3);
        rangeValues2.add(rangeValues4);
        return rangeValues2;
    }

    static void ensureSystemEffectCalendar() {
        CalendarDataAccess calendarDataAccess = zc.f(0);
        // A row with nonzero application_type is looked for first. The type-0 row is deleted only
        // when none exists.
        Cursor c1 = calendarDataAccess.query(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and application_type <> " + String.valueOf(0), null, null);
        int result = c1.moveToFirst() ? c1.getInt(0) : -1;
        c1.close();
        calendarDataAccess.close();
        if (result == -1) {
            calendarDataAccess.open(0);
            Cursor c2 = calendarDataAccess.query(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and application_type = " + String.valueOf(0), null, null);
            if (c2.moveToFirst()) {
                result = c2.getInt(0);
            }
            c2.close();
            calendarDataAccess.close();
            if (result != -1) {
                calendarDataAccess.open(1);
                calendarDataAccess.deleteRow(result);
                calendarDataAccess.close();
            }
        }
    }

    static ArrayList buildDateTableAlt(int startJulianDay, int endJulianDay) {
        ArrayList rangeValues = new ArrayList();
        if (startJulianDay < 0 || endJulianDay > 2488493 || startJulianDay > endJulianDay) {
            return rangeValues;
        }
        ArrayList rangeValues2 = new ArrayList();
        ArrayList rangeValues3 = new ArrayList();
        for (int julianDay = startJulianDay; julianDay <= endJulianDay; julianDay++) {
            rangeValues3.add(Integer.valueOf(julianDay));
        }
        ArrayList rangeValues4 = new ArrayList();
        int index = 0;
        int monthDay = 0;
        int year = 0;
        int month = 0;
        for (int julianDay2 = startJulianDay; julianDay2 <= endJulianDay; julianDay2++) {
            // Months 8, 9 and 12 vary in length, and after day 30 of month 12 a month 13 may or
            // may not follow. Those days are recomputed through toCalendarDate.
            if (julianDay2 == startJulianDay || (index > 0 && (monthDay == 829 || monthDay == 929 || monthDay == 1229 || monthDay == 1230))) {
                CalendarDate calendarDate = toCalendarDate(julianToCalendar(julianDay2));
                rangeValues4.add(Integer.valueOf((calendarDate.getYear() * 10000) + (calendarDate.getMonth() * 100) + calendarDate.getDay()));
            } else if (index > 0) {
                // These ends match daysInIslamicMonth. Day 30 of months 8 and 9 is reached only
                // after a recomputation.
                if (monthDay == 130 || monthDay == 229 || monthDay == 330 || monthDay == 429 || monthDay == 530 || monthDay == 629 || monthDay == 730 || monthDay == 830 || monthDay == 930 || monthDay == 1029 || monthDay == 1130) {
                    month++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + (month * 100) + 1));
                } else if (monthDay == 1329) {
                    year++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + 101));
                } else {
                    rangeValues4.add(Integer.valueOf(((Integer) rangeValues4.get(index - 1)).intValue() + 1));
                }
            }
            year = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(0, 4));
            month = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(4, 6));
            monthDay = Integer.parseInt(String.valueOf(rangeValues4.get(index)).substring(6, 8)) + (month * 100);
            index++;
        }
        rangeValues2.add(rangeValues3);
        rangeValues2.add(rangeValues4);
        return rangeValues2;
    }

    static void insertSystemEffectCalendar() {
        Context context = Globals.getContext();
        CalendarDataAccess calendarDataAccess = zc.f(0);
        // An insert happens only when nothing matches. rowId keeps the last ROWID and stays -1 on
        // an empty result.
        Cursor c = calendarDataAccess.query(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and calendars_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and application_type = " + String.valueOf(0) + " and application_start_julian_date = " + String.valueOf(2415021) + " and application_end_julian_date = " + String.valueOf(2488434), null, null);
        boolean result = c.moveToFirst();
        int rowId = -1;
        while (result) {
            rowId = c.getInt(0);
            result = c.moveToNext();
        }
        c.close();
        calendarDataAccess.close();
        if (rowId < 0) {
            CalendarDataAccess calendarDao2 = zc.f(1);
            calendarDao2.insert(4, 0, 0, "", "", 0, context.getResources().getString(R.string.system_calendar_effect), context.getResources().getString(R.string.system_calendar_effect), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, 0, 0, context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
            calendarDao2.close();
        }
    }

    /**
     * Null means today. Only year, month and day are kept. 2000-01-01 gives 730134 + 428 + 1 - 13
     * + 1720994, plus the final 1, which is 2451545.
     */
    public static int toJulianDayNumber(Calendar thisTime) {
        Calendar thisTime2 = Calendar.getInstance();
        if (thisTime != null) {
            thisTime2.set(1, thisTime.get(1));
            thisTime2.set(2, thisTime.get(2));
            thisTime2.set(5, thisTime.get(5));
            thisTime2.set(11, 0);
            thisTime2.set(12, 0);
            thisTime2.set(13, 0);
            thisTime2.set(14, 1);
        }
        int thisYear = thisTime2.get(1);
        int thisMonth = thisTime2.get(2) + 1;
        int thisDay = thisTime2.get(5);
        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the counted year.
        if (thisMonth < 3) {
            thisYear--;
            thisMonth += 12;
        }
        int a = (int) Math.floor(thisYear / 100.0d);
        // b is the Gregorian correction. It is taken off again for results before 2299160.
        int b = 2 - a + (int) Math.floor(a / 4.0d);
        int julianDay = (int) Math.floor(thisYear * 365.25d) + (int) Math.floor((thisMonth + 1) * 30.6001d) + thisDay + b + 1720994;
        // dates before the Gregorian reform use the Julian calendar
        return (julianDay < 2299160 ? julianDay - b : julianDay) + 1;
    }

    /**
     * The result encodes what was found as digits. Ones are an exact row (1 without suffix, 2
     * with), tens are the counterpart rows (10 or 20), and 100 is added when kind is 1. A null or
     * empty entryCode, or startJulianDay of 0 or less, leaves only the 100 part.
     */
    static int countCalendarEntries(int kind, int startJulianDay, String entryCode, String suffixCode) {
        String calendarCode = entryCode;
        Context context = Globals.getContext();
        int count;
        if (entryCode != null && entryCode.length() > 0 && startJulianDay > 0) {
            int withoutSuffix;
            if (suffixCode != null && suffixCode.length() > 0) {
                calendarCode = EntryTextFormatter.ClauseJoiner.concat(entryCode, "_", suffixCode);
                withoutSuffix = 0;
            } else {
                withoutSuffix = 1;
            }
            CalendarDataAccess calendarDataAccess = new CalendarDataAccess();
            String[] columns = {"ROWID"};
            String whereClause = EntryTextFormatter.ClauseJoiner.builderWith(android.support.v4.media.d_2.b(EntryTextFormatter.ClauseJoiner.builderWith("calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and calendars_code = \"" + calendarCode + "\" and system_calendar_default_hiding_flg = " + String.valueOf(kind) + " and ", "application_type = "), withoutSuffix == 1 ? String.valueOf(5001) : String.valueOf(6001), " and "), "application_start_julian_date = ").append(String.valueOf(startJulianDay)).toString();
            calendarDataAccess.open(0);
            Cursor c1 = calendarDataAccess.query(columns, whereClause, null, null);
            if (c1.moveToFirst()) {
                count = withoutSuffix == 1 ? 1 : 2;
            } else {
                count = 0;
            }
            c1.close();
            StringBuilder whereClause2 = EntryTextFormatter.ClauseJoiner.builderOf(zc.j(kind, new StringBuilder("calendars_level = ").append(String.valueOf(4)).append(" and calendars_groupe_code = \"").append(context.getResources().getString(R.string.system_calendar_effect)).append("\" and system_calendar_default_hiding_flg = "), " and "));
            StringBuilder whereClause3;
            String applicationType;
            // Without a suffix, the second query looks for suffixed rows of type 6001. With one,
            // it looks for the bare code of type 5001.
            if (withoutSuffix == 1) {
                whereClause3 = EntryTextFormatter.ClauseJoiner.builderWith(EntryTextFormatter.ClauseJoiner.appendAll(whereClause2, "calendars_code like \"", entryCode, "_%\" and "), "application_type = ");
                applicationType = String.valueOf(6001);
            } else {
                whereClause3 = EntryTextFormatter.ClauseJoiner.builderWith(EntryTextFormatter.ClauseJoiner.appendAll(whereClause2, "calendars_code = \"", entryCode, "\" and "), "application_type = ");
                applicationType = String.valueOf(5001);
            }
            Cursor c2 = calendarDataAccess.query(columns, whereClause3.append(applicationType).toString(), null, null);
            if (c2.moveToFirst()) {
                count += withoutSuffix == 1 ? 10 : 20;
            }
            c2.close();
            calendarDataAccess.close();
        } else {
            count = 0;
        }
        int status = CalendarDataAccess.status;
        if (kind == 1) {
            return count + 100;
        }
        return count;
    }

    private static double[] toHijriFields(Calendar thisTime) {
        TimeZone tz = TimeZone.getDefault();
        // Raw offsets only, so daylight saving is ignored. Adding the difference to local midnight
        // can move the date to the previous or next day.
        int offset = TimeZone.getTimeZone("Asia/Kuwait").getRawOffset() - tz.getRawOffset();
        Calendar thisTime2 = Calendar.getInstance();
        thisTime2.set(1, thisTime.get(1));
        thisTime2.set(2, thisTime.get(2));
        thisTime2.set(5, thisTime.get(5));
        thisTime2.set(11, 0);
        thisTime2.set(12, 0);
        thisTime2.set(13, 0);
        thisTime2.set(14, 1);
        thisTime2.get(5);
        thisTime2.add(14, offset);
        double day = thisTime2.get(5);
        double month = thisTime2.get(2) + 1.0d;
        double year = thisTime2.get(1);
        double islamicMonth = 12.0d;
        if (month < 3.0d) {
            year -= 1.0d;
            month += 12.0d;
        }
        double a = Math.floor(year / 100.0d);
        double b = Math.floor(a / 4.0d) + (2.0d - a);
        double correction = 0.0d;
        // Before 1583 b is 0. In 1582, dates after 4 October take -10, and so do months 13 and 14,
        // which stand for early 1583.
        if (year < 1583.0d) {
            b = 0.0d;
        }
        if (year == 1582.0d) {
            if (month > 10.0d) {
                b = -10.0d;
            }
            if (month == 10.0d) {
                b = day > 4.0d ? -10.0d : 0.0d;
            }
        }
        // For 2000-01-01 jdo is 428 + 2452653 + 1 - 13 - 1524 = 2451545, the same value
        // toJulianDayNumber gives.
        double jdo = Math.floor((month + 1.0d) * 30.6001d) + Math.floor((year + 4716.0d) * 365.25d) + day + b - 1524.0d;
        if (jdo > 2299160.0d) {
            double a2 = Math.floor((jdo - 1867216.25d) / 36524.25d);
            correction = a2 + 1.0d - Math.floor(a2 / 4.0d);
        }
        // The civil date is rebuilt from jdo, so the first three result fields come from the
        // corrected day number, not from the Calendar fields.
        double bb = jdo + correction + 1524.0d;
        double cc = Math.floor((bb - 122.1d) / 365.25d);
        double dd = bb - Math.floor(365.25d * cc);
        double ee = Math.floor(dd / 30.6001d);
        double day3 = dd - Math.floor(30.6001d * ee);
        double month2 = ee - 1.0d;
        if (ee > 13.0d) {
            cc += 1.0d;
            month2 = ee - 13.0d;
        }
        double year2 = cc - 4716.0d;
        // Weekday is read from the unshifted input and stored 0-based, with Sunday as 0.
        double weekday = thisTime.get(7);
        // tabular Islamic calendar: 30-year cycles of 10631 days
        double daysSinceEpoch = jdo - 1948084.0d;
        // 354.3666... is 10631 / 30, the mean year length. n is the year within the 30-year cycle.
        double cycles = Math.floor(daysSinceEpoch / 10631.0d);
        double dayInCycle = daysSinceEpoch - 10631.0d * cycles;
        double n = Math.floor((dayInCycle - 0.1335d) / 354.3666666666667d);
        double iyear = cycles * 30.0d + n;
        double day5 = dayInCycle - Math.floor(n * 354.3666666666667d + 0.1335d);
        double j = Math.floor((day5 + 28.5001d) / 29.5d);
        // j can reach 13 only in the last days of a year; those stay in month 12.
        if (j != 13.0d) {
            islamicMonth = j;
        }
        double day6 = day5 - Math.floor(29.5001d * islamicMonth - 29.0d);
        // Layout is day, 0-based month, year, jdo - 1, 0-based weekday, Islamic day, 0-based
        // Islamic month, Islamic year. Callers index into this order.
        return new double[]{day3, month2 - 1.0d, year2, jdo - 1.0d, weekday - 1.0d, day6, islamicMonth - 1.0d, iyear};
    }

    static void insertSystemHolidayCalendar() {
        Context context = Globals.getContext();
        CalendarDataAccess calendarDataAccess = zc.f(0);
        Cursor c = calendarDataAccess.query(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(5) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_holiday) + "\" and calendars_code = \"" + context.getResources().getString(R.string.system_calendar_holiday) + "\" and application_type = " + String.valueOf(0) + " and application_start_julian_date = " + String.valueOf(2415021) + " and application_end_julian_date = " + String.valueOf(2488434), null, null);
        boolean result = c.moveToFirst();
        int rowId = -1;
        while (result) {
            rowId = c.getInt(0);
            result = c.moveToNext();
        }
        c.close();
        calendarDataAccess.close();
        // As with the effect calendar, an insert happens only when no level-5 row matches.
        if (rowId < 0) {
            CalendarDataAccess calendarDao2 = zc.f(1);
            calendarDao2.insert(5, 0, 0, "", "", 0, context.getResources().getString(R.string.system_calendar_holiday), context.getResources().getString(R.string.system_calendar_holiday), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, 0, 0, context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
            calendarDao2.close();
        }
    }

    private static int daysInIslamicMonth(int month, int year) {
        boolean holiday;
        // Months 2, 4, 6, 10 and 13 always have 29 days. Month 12 has 29 unless isLeapYear(year),
        // and the rest default to 30.
        if (month != 2 && month != 4 && month != 6 && month != 10 && month != 13) {
            if (month == 12 && !isLeapYear(year)) {
                return 29;
            }
            if (month == 8) {
                // The year length decides months 8 and 9. Month 8 has 30 days only when the length
                // ends in 5; month 9 has 29 only when it ends in 3.
                if ((islamicMonthStart(year + 1) - islamicMonthStart(year)) % 10 == 5) {
                    holiday = true;
                } else {
                    holiday = false;
                }
                if (!holiday) {
                    return 29;
                }
            }
            if (month == 9) {
                if ((islamicMonthStart(year + 1) - islamicMonthStart(year)) % 10 == 3) {
                    holiday = true;
                } else {
                    holiday = false;
                }
                if (holiday) {
                    return 29;
                }
            }
            return 30;
        }
        return 29;
    }

    /**
     * True below API 23, where permissions are granted at install, or when getRequiredPermissions
     * returns null. Otherwise every entry must be granted, and 0 is PERMISSION_GRANTED.
     */
    static boolean hasRequiredPermissions(int permissionType) {
        String[] permissions = getRequiredPermissions(permissionType);
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23 && permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (Globals.getContext().checkSelfPermission(permissions[i]) != 0) {
                    result = false;
                }
            }
        }
        return result;
    }
}
