/*
 * Static date and calendar helpers built around integer day numbers: toJulianDayNumber and
 * julianToCalendar convert between Calendar and day numbers, and the era, week, table-based
 * holiday and other calendar conversions go through them. A second group keeps system effect and
 * system holiday rows in the app database through CalendarDao, together with a placeholder row for
 * each group that is added or removed as real rows come and go. A third group writes and reads
 * save data: a header of 17 or 19 quoted, comma-separated fields built by buildExportHeader or
 * buildUserInfoHeader, and a body that is hex text encrypted with AES, which readContent,
 * loadSaveData and readSaveDataHeader take apart again. The rest covers device calendar access
 * through CalendarContract, permission requests, screen-size scaling, back-key handling and
 * guidance text assembled from string arrays. The class holds no mutable state; it shares only
 * constant tables and reaches resources through Globals.getContext().
 */
package com.elvonex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.calendar.LeapCycleMatcher;
import app.calendar.LunarCycleInfo;
import app.calendar.LunarNameInfo;
import calendar.LunisolarTables;
import holiday.DayCodeCalculator;

/**
 * 暦計算を共通で行うクラス
 *
 */
public abstract class DateUtil {
    private static final byte[] ZERO_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Indexed by year minus 1899 in isIndianHoliday, so it needs one entry for every year from
     * 1899 to 2101 that the caller lets through. Each value is read as a month-day pair: it is
     * formatted to four digits, the first two become the month and the last two the day, so 327 is
     * read as 0327, March 27.
     */
    private static final int[] SPRING_DAY_TABLE = {327, 316, 305, 324, 313, 302, 321, 310, 329, 318, 307, 325, 314, 303, 322, 312, 301,
            319, 308, 327, 316, 304, 323, 313, 303, 321, 310, 329, 318, 306, 325, 314, 304, 322, 312, 301, 320, 308,
            326, 316, 305, 323, 313, 303, 321, 310, 227, 317, 307, 325, 314, 304, 323, 311, 228, 319, 308, 326, 316,
            305, 324, 313, 302, 321, 310, 328, 317, 307, 326, 314, 304, 323, 312, 229, 318, 308, 327, 316, 305, 324,
            313, 301, 320, 309, 328, 317, 307, 326, 315, 303, 322, 311, 228, 318, 308, 327, 317, 305, 324, 313, 302,
            320, 309, 328, 318, 306, 325, 314, 303, 321, 311, 228, 319, 308, 327, 316, 305, 323, 312, 302, 321, 309,
            328, 318, 307, 325, 314, 303, 322, 311, 228, 319, 309, 327, 316, 305, 323, 312, 302, 321, 310, 328, 317,
            306, 325, 313, 303, 322, 312, 229, 319, 308, 327, 315, 304, 323, 313, 302, 321, 310, 329, 317, 306, 325,
            314, 303, 322, 311, 301, 318, 307, 326, 316, 304, 323, 313, 302, 320, 309, 328, 317, 305, 325, 314, 304,
            322, 311, 228, 319, 307, 326, 315, 305, 323, 313, 302, 321, 309, 327, 317, 306, 326, 315};
    /**
     * Read the same way as SPRING_DAY_TABLE, one month-day value per year from 1899, but for the
     * "Indian Holiday Diwali" name in isIndianHoliday; every value here already has four digits.
     */
    private static final int[] AUTUMN_DAY_TABLE = {1103, 1023, 1111, 1031, 1020, 1107, 1028, 1017, 1105, 1025, 1113, 1102, 1022, 1109,
            1029, 1019, 1107, 1026, 1114, 1103, 1023, 1110, 1030, 1020, 1108, 1028, 1017, 1105, 1025, 1112, 1101, 1021,
            1109, 1029, 1019, 1107, 1027, 1114, 1103, 1023, 1111, 1030, 1020, 1108, 1029, 1017, 1104, 1024, 1112, 1101,
            1021, 1109, 1030, 1018, 1106, 1026, 1114, 1102, 1023, 1111, 1031, 1020, 1108, 1028, 1017, 1104, 1024, 1112,
            1102, 1021, 1109, 1030, 1019, 1106, 1026, 1114, 1103, 1023, 1111, 1031, 1021, 1107, 1027, 1115, 1104, 1024,
            1112, 1102, 1022, 1109, 1029, 1018, 1106, 1025, 1113, 1103, 1024, 1111, 1031, 1020, 1108, 1027, 1115, 1104,
            1025, 1112, 1102, 1022, 1109, 1028, 1018, 1106, 1026, 1113, 1103, 1023, 1111, 1030, 1019, 1107, 1028, 1115,
            1104, 1025, 1113, 1101, 1021, 1109, 1029, 1018, 1106, 1026, 1114, 1103, 1023, 1111, 1031, 1019, 1107, 1028,
            1116, 1104, 1025, 1112, 1101, 1020, 1108, 1029, 1019, 1106, 1026, 1114, 1103, 1022, 1110, 1030, 1020, 1107,
            1028, 1116, 1105, 1024, 1112, 1101, 1021, 1108, 1029, 1019, 1107, 1026, 1113, 1102, 1023, 1110, 1030, 1020,
            1108, 1027, 1115, 1104, 1024, 1111, 1101, 1021, 1109, 1029, 1018, 1106, 1026, 1113, 1102, 1023, 1111, 1030,
            1020, 1108, 1028, 1115, 1104, 1024, 1112, 1102, 1022};
    // 元号ごとの開始日と終了日 {yyyyMMdd, 年, 月, 日, 年の基準値}
    private static final int[][][] ERA_RANGES = {{{18991101, 1899, 11, 1, 32}, {19120729, 1912, 7, 29, 1867}},
            {{19120730, 1912, 7, 30, 1}, {19261224, 1926, 12, 24, 1911}},
            {{19261225, 1926, 12, 25, 1}, {19890107, 1989, 1, 7, 1925}},
            {{19890108, 1989, 1, 8, 1}, {20190430, 2019, 4, 30, 1988}},
            {{20190501, 2019, 5, 1, 1}, {21010228, 2101, 2, 28, 2018}}};
    /**
     * Added to the year within an era in getJapaneseEraDate, so the era index ends up in the
     * thousands digit. For 2020-01-01 the matching range is index 4, whose end row holds 2018,
     * giving 2020 - 2018 + 5000 = 5002.
     */
    private static final int[] ERA_YEAR_BASES = {1000, 2000, 3000, 4000, 5000};
    private static final int[] DAYS_OF_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Six labels; YEAR_RANGES below also has six rows.
     */
    static final String[] ERA_LABELS = {"AD", "AD", "JR", "AM", "AH", "SE"};
    /**
     * Each row is a {first year, last year} pair.
     */
    static final int[][] YEAR_RANGES = {{1900, 2100}, {1899, 2100}, {1033, 5083}, {5660, 5861}, {1317, 1524}, {1821, 2022}};
    /**
     * Read only by getHolidayOffsetDay for calendarType 2. Column 1 holds ascending day-number
     * bounds: a result below row 0 or above row 15 becomes -1, and a result between the column-1
     * values of a row and the next row gets that row's column 2 added as days.
     */
    private static final int[][] JULIAN_DAY_TABLE = {{1794168, 1794168, 0}, {1830693, 1830692, 1}, {1903743, 1903741, 2},
            {1940268, 1940265, 3}, {1976793, 1976789, 4}, {2049843, 2049838, 5}, {2086368, 2086362, 6},
            {2122893, 2122886, 7}, {2195943, 2195935, 8}, {2232468, 2232459, 9}, {2268993, 2268983, 10},
            {2342032, 2342021, 11}, {2378556, 2378544, 12}, {2415080, 2415067, 13}, {2488129, 2488115, 14},
            {2524653, 2524638, 15}};

    // カレンダーキーの形式を共通化するためのメソッド
    static String formatDateKey(Calendar c) {
        // Year and month/day patterns come from resources. getJapaneseEraDate parses the joined
        // result as an int and compares it with the yyyyMMdd keys in ERA_RANGES, so the patterns
        // must produce plain zero-padded digits, for example 2024, 03 and 05 giving 20240305.
        NumberFormat nf = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_year));
        NumberFormat nf2 = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_month_day));
        // MONTH is zero-based in Calendar, hence the + 1; the day is appended last so the key
        // sorts as a number.
        return nf.format(c.get(Calendar.YEAR))
                + nf2.format(c.get(Calendar.MONTH) + 1)
                + nf2.format(c.get(Calendar.DAY_OF_MONTH));
    }

    // 祝日キャッシュの読み込み
    static ArrayList getHolidayKeys() {
        // Builds one key string per system holiday row, reading only the three columns the key is
        // made of.
        CalendarDao calendarDao = new CalendarDao();
        String[] columns = {
                "holiday_flg",
                "calendars_code",
                "application_start_julian_date"};
        // Mode 0 is what this class passes to CalendarDao for queries; deletes and inserts open
        // with mode 1.
        calendarDao.openDatabase(0);
        // Level 5 rows in the holiday group are those addSystemHoliday inserts with
        // application_type 7001, plus the group placeholder from insertSystemHolidayCalendar,
        // which has application_type 0; the last condition leaves the placeholder out.
        String selection =
                "calendars_level = " +
                        String.valueOf(5) +
                        " and calendars_groupe_code = \"" +
                        Globals.getContext().getResources().getString(R.string.system_calendar_holiday) +
                        "\" and application_type <> " +
                        String.valueOf(0);
        // Stays null when the query finds no rows, so callers get null rather than an empty list.
        ArrayList holidayKeys = null;
        Cursor cursor = calendarDao.queryCalendars(columns, selection, null, null);
        boolean exists = cursor.moveToFirst();
        if (exists) {
            holidayKeys = new ArrayList();
            // A row with holiday_flg 1, calendars_code XX_Name and start day 2451545 gives the key
            // 1_XX_Name_2451545. The code part itself contains an underscore, because
            // addSystemHoliday builds it as country_name.
            do {
                // holiday_flg_calendars_code_開始ユリウス日 の形式でキーを作成する
                holidayKeys.add(String.valueOf(cursor.getInt(0)) + "_" +
                        cursor.getString(1) +
                        "_" +
                        String.valueOf(cursor.getInt(2))
                );
            } while (cursor.moveToNext());
        }
        cursor.close();
        calendarDao.close();
        return holidayKeys;
    }

    // アラブ暦の作成
    static CalendarDate getAltDate(Calendar visibleCalendar) {
        // toHijriFields returns eight values; index 7 is the year, index 6 the zero-based month
        // (hence + 1) and index 5 the day. Type 4 marks this kind of date in CalendarDate, and -1
        // fills the last argument, as in getJapaneseEraDate and getJulianCalendarDate.
        double[] values = toHijriFields(visibleCalendar);
        return new CalendarDate(4, (int) values[7], (int) values[6] + 1, false, (int) values[5], visibleCalendar.get(Calendar.DAY_OF_WEEK), -1);
    }

    /**
     * 種別ごとに幅と余白を計算する。[0] は余白を除いた幅、[1] は余白
     */
    static int[] splitCountValues(int count, boolean isAnswer) {
        // [0] is the usable width and [1] the margin on each side; in the branches for 9 to 13 the
        // width is unit - 2 × margin. Any other count returns {0, 0}.
        int[] intArray = new int[2];
        // Default unit width in plain numbers; only the isAnswer branches switch to pixel values
        // from scaledValue or dpToPx.
        int unitCount = 20;
        // Without isAnswer this gives {14, 3}, since 20 - 3 - 3 = 14. With isAnswer on a screen
        // whose dimension 4 measures 1080, the unit is 1080 × 50 / 1000 = 54, the margin 54 × 265
        // / 1000 = 14 after truncation, and the result {26, 14}.
        if (count == 9) {
            int begin = 3;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                // scaledValue returns 0 when it cannot get a screen size, so a width of 0 or less
                // falls back to 20 dp.
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                begin = scaledValue(unitCount, 0, 265, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(3);
                }
            }
            intArray[1] = begin;
            intArray[0] = unitCount - begin - begin;
        } else if (count == 10) {
            // Same scheme with a margin of 5, or 37 % of the unit when isAnswer is set; without
            // isAnswer the result is {10, 5}.
            int begin = 5;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                begin = scaledValue(unitCount, 0, 370, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(5);
                }
            }
            intArray[1] = begin;
            intArray[0] = unitCount - begin - begin;
        } else if (count == 11) {
            // Margin 1, or 17 % of the unit; without isAnswer the result is {18, 1}.
            int begin = 1;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                begin = scaledValue(unitCount, 0, 170, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(1);
                }
            }
            intArray[1] = begin;
            intArray[0] = unitCount - begin - begin;
        } else if (count == 12) {
            // Margin 0, or 10 % of the unit; without isAnswer the whole unit of 20 is usable
            // width.
            int begin = 0;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                begin = scaledValue(unitCount, 0, 100, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(0);
                }
            }
            intArray[1] = begin;
            intArray[0] = unitCount - begin - begin;
        } else if (count == 13) {
            // This count uses twice the unit of the other branches: 40, or 10 % of screen
            // dimension 4, with a margin of 1 or 7.2 % of that unit.
            unitCount = 40;
            int begin = 1;
            if (isAnswer) {
                unitCount = scaledValue(0, 4, 100, 1000);
                if (unitCount <= 0) {
                    unitCount = (int) CalendarUtils.dpToPx(40);
                }
                begin = scaledValue(unitCount, 0, 72, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(1);
                }
            }
            intArray[1] = begin;
            intArray[0] = unitCount - begin - begin;
        } else if (count == 14) {
            // Here the margin returned in [1] and the one used for the width differ: [1] is 5 (or
            // 5 dp), while [0] works out to unit - 2 × begin, because begin2 cancels out of the
            // final expression. Without isAnswer that is 20 - 10 = 10, giving {10, 5}; with it
            // begin is 30 % of the unit.
            int begin = 5;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                int width2 = scaledValue(unitCount, 0, 300, 1000);
                begin = (width2 > 0) ? width2 : (int) CalendarUtils.dpToPx(5);
                intArray[1] = (int) CalendarUtils.dpToPx(5);
            } else {
                intArray[1] = 5;
            }
            int begin2 = intArray[1];
            intArray[0] = unitCount - begin2 - (begin - begin2 + begin);
        }
        return intArray;
    }

    // 和暦(元号)の取得
    static CalendarDate getJapaneseEraDate(Calendar calendar) {
        Integer.parseInt(formatDateKey(julianToCalendar(2414960)));
        julianToCalendar(2414960).get(Calendar.YEAR);
        int julianDay = toJulianDayNumber(calendar);
        CalendarDate date = null;
        // Limits the lookup to day numbers 2414960 through 2488493, which julianToCalendar turns
        // into 1899-11-01 and 2101-02-28, the first and last dates in ERA_RANGES; outside that
        // span the method returns null.
        if (julianDay >= 2414960 && toJulianDayNumber(calendar) <= 2488493) {
            // formatDateKey yields yyyyMMdd, the same shape as column 0 of ERA_RANGES, so plain
            // integer comparison orders the dates.
            int dateKey = Integer.parseInt(formatDateKey(calendar));
            int year = calendar.get(Calendar.YEAR);
            // Walks from the latest era backwards; setting era to -1 once a range matches ends the
            // loop, so at most one CalendarDate is built.
            for (int era = 4; era >= 0; era--) {
                int[][] range = ERA_RANGES[era];
                if (range[0][0] <= dateKey) {
                    int[] end = range[1];
                    if (end[0] >= dateKey) {
                        // Column 4 of the end row is the year before the era's first year, and
                        // ERA_YEAR_BASES puts the era index in the thousands: 1990-06-01 falls in
                        // index 3 with 1988, giving 1990 - 1988 + 4000 = 4002.
                        int eraYear = year - end[4] + ERA_YEAR_BASES[era];
                        // Type 2 marks an era date; month and day are taken from the Gregorian
                        // date unchanged.
                        date = new CalendarDate(2, eraYear, calendar.get(Calendar.MONTH) + 1, false, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK), -1);
                        era = -1;
                    }
                }
            }
        }
        return date;
    }

    // 年初からの週番号を取得する。週の開始曜日は設定値に従う
    static int weekOfYear(int mode, int crossYearMode, Calendar calendar) {
        // Only year, month, day and time fields are set below, so yearStart becomes January 1 of
        // the given date's year at 00:00:00.001.
        Calendar yearStart = Calendar.getInstance();
        // The date six days later; if it lies in another year, the given date is within six days
        // of the year's end.
        Calendar weekLater = julianToCalendar(toJulianDayNumber(calendar) + 6);
        int firstWeek = 1;
        yearStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, 0);
        yearStart.set(Calendar.DAY_OF_MONTH, 1);
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
        yearStart.set(Calendar.MILLISECOND, 1);
        // Distance from the configured first weekday to January 1's weekday, wrapped into 0..6
        // below. The preference is parsed as an int and subtracted from DAY_OF_WEEK, so it has to
        // hold a value on Calendar's 1-7 weekday scale for the wrap to give 0..6.
        int offset = yearStart.get(Calendar.DAY_OF_WEEK) - Integer.parseInt(CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_strdayweek_key)));
        if (offset < 0) {
            offset += 7;
        }
        // Example: January 1 is a Wednesday (4) and weeks start on Sunday (1), so offset is 3. For
        // January 5, 5 + 3 = 8, remainder 1, days 7, and since the remainder is not 0 the week is
        // (7 + 7) / 7 = 2; January 4 gives 7, remainder 0, week 1.
        int remainder = (calendar.get(Calendar.DAY_OF_YEAR) + offset) % 7;
        int days = calendar.get(Calendar.DAY_OF_YEAR) + offset - remainder;
        int week = (remainder != 0 ? days + 7 : days) / 7;
        // Week 1 replaces the computed number only when mode is 1, crossYearMode is not 1, and the
        // day six later lies in another year, that is for a date within the last six days of
        // December.
        return yearStart.get(Calendar.YEAR) == weekLater.get(Calendar.YEAR) || mode != 1 || crossYearMode == 1 ? week : firstWeek;
    }

    // ユリウス暦の取得
    static CalendarDate getJulianCalendarDate(Calendar calendar) {
        // julianDayOf counts days from January 1 of year 1 under Gregorian rules, and
        // dateFromJulianDay splits that count into year, month and day of the calendar defined by
        // calcDayNumber, daysInIslamicMonth and islamicMonthStart, whose year starts at month 7
        // and may have a month 13.
        DateTriple date = dateFromJulianDay(julianDayOf(new DateTriple(calendar)));
        // Type 3 marks this kind of date; the weekday is copied from the input, since both
        // calendars share the day.
        return new CalendarDate(3, DateTriple.getYear(date), DateTriple.getMonth(date), false, DateTriple.getDay(date), calendar.get(Calendar.DAY_OF_WEEK), -1);
    }

    // 「第n週」の表示文字列を作成する
    static String getWeekOfYearText(Calendar calendar) {
        Context context = Globals.getContext();
        // With crossYearMode 1, weekOfYear returns the computed week in every case and never the
        // forced week 1.
        int week = weekOfYear(1, 1, calendar);
        String weekText;
        // Suffixes come from resources per case: weeks 1, 2 and 3 get st, nd and rd, any week of 4
        // or more gets th, and a week of 0 or below leaves the number out while keeping the
        // surrounding words.
        if (week == 1) {
            weekText = String.valueOf(week) + context.getResources().getString(R.string.st) + " "
                    + context.getResources().getString(R.string.week);
        } else if (week == 2) {
            weekText = String.valueOf(week) + context.getResources().getString(R.string.nd) + " "
                    + context.getResources().getString(R.string.week);
        } else if (week == 3) {
            weekText = String.valueOf(week) + context.getResources().getString(R.string.rd) + " "
                    + context.getResources().getString(R.string.week);
        } else if (week < 4) {
            weekText = "";
        } else {
            weekText = String.valueOf(week) + context.getResources().getString(R.string.th) + " "
                    + context.getResources().getString(R.string.week);
        }
        return context.getResources().getString(R.string.the) + " " + weekText + " "
                + context.getResources().getString(R.string.of_the_year);
    }

    // 暦情報の取得
    static CalendarDate getSpecialDate(Calendar c) {
        // LunarCycleInfo is built from the table index for the Gregorian year and month, the day
        // of month and the offset from LunisolarTables; its getters fill the CalendarDate below.
        LunarCycleInfo lunarCycle = new LunarCycleInfo(LunisolarTables.monthIndex(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), LunisolarTables.timezoneOffset());
        // A getOffset of 0 or less means no date is produced and the method returns null.
        // buildDayIndexLists reads fields from the result without a null check, so it relies on a
        // positive offset for every day it recomputes.
        if (lunarCycle.getOffset() > 0) {
            // Argument order matters: getOffset becomes the year, getStart the month, isLeap the
            // leap-month flag, getEnd the day and getDay the last field, which buildDayIndexLists
            // reads back with getWeekOfMonth.
            return new CalendarDate(1, lunarCycle.getOffset(), lunarCycle.getStart(), lunarCycle.isLeap(), lunarCycle.getEnd(), c.get(Calendar.DAY_OF_WEEK), lunarCycle.getDay());
        } else {
            return null;
        }
    }

    // ストレージアクセス権限を取得する
    static void requestStorageAccess(Activity activity, int codeId) {
        // Asks the primary storage volume for access to its Documents directory; the answer
        // arrives in the activity's onActivityResult with codeId as the request code.
        StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent intent = storageManager.getPrimaryStorageVolume().createAccessIntent(Environment.DIRECTORY_DOCUMENTS);
        activity.startActivityForResult(intent, codeId);
    }

    // 時刻文字列(HHMM)からCalendarを作成する
    static Calendar parseTime(final String time) {
        // Expects at least four characters, HHMM. The date stays today's, from
        // Calendar.getInstance with the configured locale; only the time fields are replaced.
        final Calendar c = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
        final int h = Integer.parseInt(time.substring(0, 2));
        // Hours of 24 or more wrap back without moving the date: "2530" becomes 01:30 of the same
        // day, unlike getCalendarFromDateTime, which also advances one day.
        c.set(Calendar.HOUR_OF_DAY, (h >= 24) ? (h - 24) : h);
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(2, 4)));
        c.set(Calendar.SECOND, 0);
        // Milliseconds are set to 1, as in julianToCalendar, parseDate and parseMonthDay, so
        // Calendars built by these methods for the same date and time compare equal.
        c.set(Calendar.MILLISECOND, 1);
        return c;
    }

    // 端末のカレンダーアプリに予定を追加する
    static void insertCalendarEvent(Activity activity, final int calendarId, Calendar cStart, Calendar cEnd, boolean isAllDay) {
        // Below API 14 the method does nothing, since CalendarContract is only available from that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            Calendar.getInstance().getTimeInMillis();
            Calendar.getInstance().getTimeInMillis();

            // Both times are epoch milliseconds, the form CalendarContract's begin and end extras
            // take.
            long start = cStart.getTimeInMillis();
            long end = cEnd.getTimeInMillis();

            // 終了日時が上限(2100/12/31 23:59)以上の場合は終了時刻を渡さない
            final boolean is2023 = cEnd.get(Calendar.YEAR) >= 2100 &&
                    cEnd.get(Calendar.MONTH) >= 11 &&
                    cEnd.get(Calendar.DAY_OF_MONTH) >= 31 &&
                    cEnd.get(Calendar.HOUR_OF_DAY) >= 23 &&
                    cEnd.get(Calendar.MINUTE) >= 59;
            Intent intent = null;
            // At or past the limit only the begin time is sent. Each field is compared on its own,
            // so the limit counts as reached only when year, month, day, hour and minute all reach
            // their bounds, as for 2100-12-31 23:59.
            if (!is2023) {
                intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
            } else {
                intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
            }
            // The all-day flag is added in both cases.
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay);

            try {
                // Wrapped in a chooser so the user picks the calendar app. The result comes back
                // with request code calendarId + 2000, so the caller's onActivityResult can
                // subtract 2000 to recover the calendar id.
                activity.startActivityForResult(Intent.createChooser(
                        intent,
                        Globals.getContext().getResources().getString(R.string.dialog_choose_schedule_client)), calendarId + 2000);
                return;
            } catch (ActivityNotFoundException e) {
                // Reached when no activity can take the chooser; the user gets a long toast and
                // nothing is returned.
                Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.client_not_found), Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    // 16進文字を数値に変換する。16進文字でない場合は -1
    private static int hexCharToInt(final char c) {
        // '7' gives 7, 'B' and 'b' both give 11, and 'g' gives -1, which hexStringToBytes treats
        // as invalid.
        return ('0' <= c && c <= '9') ? (c - '0') :
                ('A' <= c && c <= 'F') ? (c - 'A' + 10) :
                        ('a' <= c && c <= 'f') ? (c - 'a' + 10) : -1;
    }

    // 閏年なら 1、そうでなければ 0 を返す
    static int leapYearFlag(int year) {
        // 1900 gives 0 (divisible by 100 but not by 400), 2000 gives 1, 2024 gives 1 and 2023
        // gives 0.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 1 : 0;
    }

    /**
     * ヘキサデシマルをバイト配列に変換します。
     */
    private static byte[] hexStringToBytes(final String hexString) {
        // Each byte takes two characters, so an odd length cannot be decoded and yields null.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        final byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            // High nibble first: "1aFF" decodes to 0x1A and 0xFF, the latter stored as the signed
            // byte -1. A character outside 0-9, A-F and a-f makes the whole result null, not just
            // that byte.
            final int h = hexCharToInt(hexString.charAt(i));
            final int l = hexCharToInt(hexString.charAt(i + 1));
            if (h == -1 || l == -1) {
                return null;
            }
            bytes[i / 2] = (byte) (h * 16 + l);
        }
        return bytes;
    }

    /**
     * True only on API 14 and later while READ_CALENDAR is not granted, and then only for target
     * 1, or for target 2 when the device calendar preference is "1". && binds tighter than ||, so
     * the preference is read only for target 2.
     */
    static boolean shouldUseDeviceCalendar(int target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !hasRequiredPermissions(2)) {
            if (target == 1 ||
                    target == 2 &&
                            CalendarUtils.getPreferenceValue(
                                    AppHelper.getAppString(R.string.setting_device_calendar_authority_key)).equals("1")
            ) {
                return true;
            }
        }
        return false;
    }

    // ユリウス日と時刻(HHMM)から Calendar を作る
    static Calendar getCalendarFromDateTime(final int julianDay,
                                            final int hhmm) {
        // For a day number of 0 or below the current date and time are returned unchanged.
        Calendar c = Calendar.getInstance();
        if (julianDay > 0) {
            c = julianToCalendar(julianDay);
            // hhmm may run up to 4759, the last value that is still a valid time after one day is
            // taken off. 2530 gives the following day at 01:30; a value outside 0..4759 keeps the
            // date from julianToCalendar at 00:00:00.001.
            if (hhmm >= 0 && hhmm <= 4759) {
                int hhmmWork = hhmm;
                if (hhmmWork >= 2400) {
                    hhmmWork -= 2400;
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Zero-pads to four digits so the split below also works for early times: 905
                // becomes "0905", hour 9 and minute 5. Minutes above 59 are not checked;
                // Calendar's default lenient mode rolls them into the next hour.
                final String timeString = String.format(Locale.US, "%1$04d", hhmmWork);
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeString.substring(0, 2)));
                c.set(Calendar.MINUTE, Integer.parseInt(timeString.substring(2, 4)));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 1);
            }
        }
        return c;
    }

    static boolean isDeviceCalendarAvailable() {
        // True only on API 14 and later when the device calendar preference is "1" and
        // READ_CALENDAR is granted; shouldUseDeviceCalendar covers the same preference when the
        // permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && CalendarUtils.getPreferenceValue(
                AppHelper.getAppString(R.string.setting_device_calendar_authority_key)).
                equals("1")) {
            if (hasRequiredPermissions(2)) {
                return true;
            }
        }
        return false;
    }

    // 月日をMMDD表記からCalendarにする。年は閏年対策で1904年に設定
    static Calendar parseMonthDay(final String monthDay) {
        // Expects at least four characters, MMDD; the month is turned into Calendar's zero-based
        // form and the time set to 00:00:00.001 like julianToCalendar.
        final Calendar c = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
        c.set(Calendar.YEAR, 1904);
        c.set(Calendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(2, 4)));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 1);
        return c;
    }

	/**
	 * Reads a save file from a path (source "file") or a content URI (source "content") and
	 * returns its decrypted body text. Bytes are decoded as hex text with bytesToString until that
	 * text ends in a quoted digit and splits into 17 or 19 fields, the header; everything after it
	 * is collected raw and handed to decodeStoredString with cypher. Returns "" when no header is
	 * found, when the file is missing, when source is neither value or when decryption fails; an
	 * I/O error returns the header text decoded so far.
	 */
	static String readContent(String sourceF, String source, String cypher)
	{
		InputStream instr = null;
		String result = "";
		// One buffer serves both phases: single bytes go in at a moving offset while the header is
		// searched, whole 4096-byte reads while the body is collected.
		byte[] dataBuffer = new byte[4096];
		
		if (source.equals("file"))
		{
			File inFile;
			
			// A null or empty path falls back to getSaveFilePath for both the existence check and
			// the stream.
			if (sourceF != null)
			{
				if (sourceF.length() > 0)
				{
					inFile = new File(sourceF);
				} else
				{
					inFile = new File(getSaveFilePath());
					sourceF = getSaveFilePath();
				}
			} else
			{
				inFile = new File(getSaveFilePath());
				sourceF = getSaveFilePath();
			}
			
			// A missing file leaves result as "".
			if (inFile.exists())
			{
				ByteArrayOutputStream outstr = null;
				ByteArrayOutputStream outstr2 = null;
				String getData = "";
				
				try
				{
					instr = new FileInputStream(sourceF);
					
					// dataBufferPntr is the buffer offset of the next read, dataSegBlock moves
					// from 0 (header search) to 1 (body), and dataSegLenght is the size requested
					// by the next read.
					int dataBufferPntr = 0;
					int dataSegBlock = 0;
					int dataSegLenght = 1;
					
					outstr = new ByteArrayOutputStream();
					outstr2 = new ByteArrayOutputStream();
					
					// Reads one byte at a time until the text read so far parses as a header
					// of 17 or 19 fields, then reads the rest in blocks for decoding.
					while (true)
					{
						// Wraps the offset so single-byte header reads stay inside the 4096-byte
						// buffer; in the body phase the offset reaches 4096 after each full read
						// and comes back to 0 here.
						if (dataBufferPntr >= 4096)
						{
							dataBufferPntr = 0;
						}
						
						if (dataSegBlock == 1)
						{
							dataSegLenght = 4096;
						} else
						{
							dataSegLenght = 1;
						}
						
						// read may return fewer bytes than requested, so only numDataReadSeq bytes
						// are copied below; a result of 0 or -1 ends the loop.
						int numDataReadSeq = instr.read(dataBuffer, dataBufferPntr, dataSegLenght);
						
						if (numDataReadSeq <= 0)
						{
							break;
						}
						
						if (dataSegBlock != 1)
						{
							// All header bytes read so far are decoded again after every byte.
							// bytesToString gives "" for an odd count or a non-hex character, so
							// the checks below can only pass at an even byte count.
							outstr.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							getData = bytesToString(outstr.toByteArray());
							
							if (dataSegBlock != 0)
							{
								continue;
							}
							
							// No parse is tried until the decoded text has 50 characters.
							if (getData.length() < 50)
							{
								dataBufferPntr += dataSegLenght;
								continue;
							}
							
							// Both header builders end with a quoted number, so text ending in a
							// digit and a quote is the earliest point at which a complete header
							// can be present.
							if ((getData.endsWith("0\"")) || (getData.endsWith("1\"")) || (getData.endsWith("2\"")) || (getData.endsWith("3\"")) || (getData.endsWith("4\"")) || (getData.endsWith("5\"")) || (getData.endsWith("6\"")) || (getData.endsWith("7\""))
							    || (getData.endsWith("8\"")) || (getData.endsWith("9\"")))
							{
								// parseItemList with format 1 splits on "," between quotes; 17
								// fields match buildExportHeader and 19 match buildUserInfoHeader.
								// Field values are not checked here, unlike in loadSaveData.
								ArrayList parseData = parseItemList(1, getData.subSequence(0, getData.length()).toString());
								
								if (parseData != null)
								{
									if ((parseData.size() == 19) || (parseData.size() == 17))
									{
										// Set to -1 so that adding the one-byte length below
										// brings it to 0; the next pass then reads a full
										// 4096-byte block into the start of the buffer.
										dataBufferPntr = 0 - dataSegLenght;
										dataSegBlock = 1;
									}
								}
							}
							
							dataBufferPntr += dataSegLenght;
						} else
						{
							// Body bytes are kept as read, without hex decoding;
							// decodeStoredString decrypts and decodes them at the end.
							outstr2.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							dataBufferPntr += dataSegLenght;
						}
					}
					
					outstr.close();
					outstr2.close();
					instr.close();
					
					// Only a file in which a header was found is decrypted; otherwise result stays
					// "".
					if (dataSegBlock == 1)
					{
						result = decodeStoredString(cypher, outstr2.toByteArray());
					}
				} catch (FileNotFoundException e)
				{
					// Errors return the decoded header text gathered so far instead of "".
					result = getData;
				} catch (IOException e)
				{
					result = getData;
				} finally
				{
					// The streams may already be closed on the normal path; closing a Closeable
					// again has no effect, and ByteArrayOutputStream.close does nothing at all.
					if (outstr != null)
					{
						try
						{
							outstr.close();
						} catch (IOException e)
						{
						}
					}
					
					if (outstr2 != null)
					{
						try
						{
							outstr2.close();
						} catch (IOException e)
						{
						}
					}
					
					if (instr != null)
					{
						try
						{
							instr.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
		} else
		{
			// Same two-phase read as the file branch, from a stream the ContentResolver opens on
			// the URI held in sourceF.
			if (source.equals("content"))
			{
				ByteArrayOutputStream outstr = null;
				ByteArrayOutputStream outstr2 = null;
				String getData = "";
				
				try
				{
					instr = Globals.getContext().getContentResolver().openInputStream(Uri.parse(sourceF));
					
					int dataBufferPntr = 0;
					int dataSegBlock = 0;
					int dataSegLenght = 1;
					
					outstr = new ByteArrayOutputStream();
					outstr2 = new ByteArrayOutputStream();
					
					// Reads one byte at a time until the text read so far parses as a header
					// of 17 or 19 fields, then reads the rest in blocks for decoding.
					while (true)
					{
						if (dataBufferPntr >= 4096)
						{
							dataBufferPntr = 0;
						}
						
						if (dataSegBlock == 1)
						{
							dataSegLenght = 4096;
						} else
						{
							dataSegLenght = 1;
						}
						
						int numDataReadSeq = instr.read(dataBuffer, dataBufferPntr, dataSegLenght);
						
						if (numDataReadSeq <= 0)
						{
							break;
						}
						
						if (dataSegBlock != 1)
						{
							outstr.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							getData = bytesToString(outstr.toByteArray());
							
							if (dataSegBlock != 0)
							{
								continue;
							}
							
							if (getData.length() < 50)
							{
								dataBufferPntr += dataSegLenght;
								continue;
							}
							
							if ((getData.endsWith("0\"")) || (getData.endsWith("1\"")) || (getData.endsWith("2\"")) || (getData.endsWith("3\"")) || (getData.endsWith("4\"")) || (getData.endsWith("5\"")) || (getData.endsWith("6\"")) || (getData.endsWith("7\""))
							    || (getData.endsWith("8\"")) || (getData.endsWith("9\"")))
							{
								ArrayList parseData = parseItemList(1, getData.subSequence(0, getData.length()).toString());
								
								if (parseData != null)
								{
									if ((parseData.size() == 19) || (parseData.size() == 17))
									{
										dataBufferPntr = 0 - dataSegLenght;
										dataSegBlock = 1;
									}
								}
							}
							
							dataBufferPntr += dataSegLenght;
						} else
						{
							outstr2.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							dataBufferPntr += dataSegLenght;
						}
					}
					
					outstr.close();
					outstr2.close();
					instr.close();
					
					if (dataSegBlock == 1)
					{
						result = decodeStoredString(cypher, outstr2.toByteArray());
					}
				} catch (FileNotFoundException e)
				{
					result = getData;
				} catch (IOException e)
				{
					result = getData;
				} finally
				{
					if (outstr != null)
					{
						try
						{
							outstr.close();
						} catch (IOException e)
						{
						}
					}
					
					if (outstr2 != null)
					{
						try
						{
							outstr2.close();
						} catch (IOException e)
						{
						}
					}
					
					if (instr != null)
					{
						try
						{
							instr.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
		}
		
		// Last close for every path; instr is still null for paths that never opened a stream.
		try
		{
			if (instr != null)
			{
				instr.close();
			}
		} catch (IOException e1)
		{
		}
		
		return result;
	}
	
	/**
	 * Counterpart of decodeStoredString: the text goes through CalendarUtil.hexEncodeUtf8, whose
	 * output decodeStoredString expects to find as hex text after decryption, and is then
	 * encrypted by encryptBytes with the key rules decryptAes shares. Returns null when encryption
	 * fails.
	 */
	static byte[] encodeWithKey(String inputString, String codingkey)
	{
		byte[] result = null;
		
		result = encryptBytes(codingkey, CalendarUtil.hexEncodeUtf8(inputString));
		
		return result;
	}

	//Load saved calendar data
	static ArrayList loadSaveData(String filePath, String saveType)
	{
		// Reads the header of a save file one byte at a time and returns its fields when they form
		// a valid 17- or 19-field header, or null otherwise. Unlike readContent it checks the
		// field values and stops at the header without reading the body.
		byte[] b = new byte[4096];
		ArrayList loadedList = null;
		InputStream inStream = null;
		ByteArrayOutputStream baos = null;
		String data = null;
		// Stays filePath unless the file branch falls back to getSaveFilePath.
		String thisSaveDataPath = filePath;
		int i = 0;

		//Calculate length boundaries
		int userHeaderLength = 30 + 30 + 30 + 30 + 30 + 38 + 18 + buildUserInfoHeader(2488434, 2488434, 2488434, 10001, 0, "", "", "", "", "", CalendarUtils.getUnboundedRange()[1]).length();
		int exportHeaderLength = 30 + 30 + 30 + 34 + 16 + buildExportHeader(CalendarUtils.getUnboundedRange()[1]).length();

		//Read from data file
		if (saveType.equals("file"))
		{
			File thisSaveFile;

			if (filePath != null)
			{
				if (filePath.length() > 0)
					thisSaveFile = new File(filePath);
				else
				{
					thisSaveFile = new File(getSaveFilePath());
					thisSaveDataPath = getSaveFilePath();
				}
			}
			else
			{
				thisSaveFile = new File(getSaveFilePath());
				thisSaveDataPath = getSaveFilePath();
			}

			if (thisSaveFile.exists())
			{
				try
				{
					inStream = new FileInputStream(thisSaveDataPath);
				}
				catch(FileNotFoundException s)
				{
					return null;
				}

				try
				{
					baos = new ByteArrayOutputStream();

					while (true)
					{
						// Wraps the buffer offset at 4096 so single-byte reads stay inside b; the
						// same i, the bytes read since the last wrap, is compared with the length
						// bounds below.
						if (i >= 4096)
							i = 0;

						try
						{
							int len = inStream.read(b, i, 1);

							if (len <= 0) //nothing more to process
								break;

							baos.write(b, i, len);
							// Everything read so far is decoded from hex again after each byte.
							data = bytesToString(baos.toByteArray());

							//only parse once the data ends with a quoted digit
							if (data.length() >= 56)
							{
								// The last two characters must be a digit and a closing quote, the
								// end of a header's final field.
								String ending = data.substring(data.length() - 2);

								if (ending.equals("0\"") || ending.equals("1\"") || ending.equals("2\"") || ending.equals("3\"") || ending.equals("4\"") || ending.equals("5\"") || ending.equals("6\"") || ending.equals("7\"") || ending.equals("8\"") || ending.equals("9\""))
								{
									loadedList = parseItemList(1, data.subSequence(0, data.length()).toString());

									if (loadedList != null)
									{
										if (loadedList.size() == 19 || loadedList.size() == 17)
										{
											// Checks the fixed markers: field 0 "Android", field 2
											// "UTF-8", field 5 "SaveData.dat", field 6 "1" and
											// field 11 "0". In a buildUserInfoHeader header field
											// 11 is gateDataVersion, so only headers written with
											// gateDataVersion 0 load; buildExportHeader writes its
											// field 11, AppVer, as "0".
											if (loadedList.get(0).equals("Android") && loadedList.get(2).equals("UTF-8") && loadedList.get(5).equals("SaveData.dat"))
											{
												if (((String) loadedList.get(6)).equals(String.valueOf(1)) && ((String) loadedList.get(11)).equals(String.valueOf(0)))
													break;
											}

											// A 17- or 19-field list with the wrong markers is
											// dropped and the scan goes on.
											loadedList = null;
										}
									}
								}
							}

							i += len;

							if (loadedList!= null)
							{
								int size = loadedList.size();

								// A list of more than 19 fields ends the scan with null; a shorter
								// list of another size is kept only until the next quoted digit is
								// parsed.
								if (size > 19 || (size == 19 && i > userHeaderLength) || (size == 17 && i > exportHeaderLength)) //incomplete or invalid file data
								{
									loadedList = null;
									break;
								}
							}
						}
						catch(FileNotFoundException s){return loadedList;}
						catch(IOException s){return loadedList;}
					}

					try
					{
						baos.close();
						inStream.close();

						// Only a list of 17 or 19 fields is returned; reaching the end of the
						// stream without a match returns null.
						if (loadedList != null)
							if (loadedList.size() == 19 || loadedList.size() == 17)
								return loadedList;
					}
					catch(FileNotFoundException s){return loadedList;}
					catch(IOException s){return loadedList;}

					return null;
				}
				finally
				{
					if (baos != null)
					{
						try {baos.close();}
						catch (IOException s){}
					}

					if (inStream != null)
					{
						try {inStream.close();}
						catch (IOException s){}
					}
				}
			}
		}
		else if (saveType.equals("content"))
		{
			// Content branch: the same scan over a stream the ContentResolver opens, using
			// filePath as a URI as given, without a fallback path.
			ContentResolver contRes = Globals.getContext().getContentResolver();

			try
			{
				inStream = contRes.openInputStream(Uri.parse(filePath));
			}
			catch(FileNotFoundException e)
			{
				return null;
			}

			try
			{
				baos = new ByteArrayOutputStream();

				while (true)
				{
					if (i >= 4096)
						i = 0;

					try
					{
						int len = inStream.read(b, i, 1);

						if (len <= 0) //nothing more to process
							break;

						baos.write(b, i, len);
						data = bytesToString(baos.toByteArray());

						//only parse once the data ends with a quoted digit
						if (data.length() >= 56)
						{
							String ending = data.substring(data.length() - 2);

							if (ending.equals("0\"") || ending.equals("1\"") || ending.equals("2\"") || ending.equals("3\"") || ending.equals("4\"") || ending.equals("5\"") || ending.equals("6\"") || ending.equals("7\"") || ending.equals("8\"") || ending.equals("9\""))
							{
								loadedList = parseItemList(1, data.subSequence(0, data.length()).toString());

								if (loadedList != null)
								{
									if (loadedList.size() == 19 || loadedList.size() == 17)
									{
										if (loadedList.get(0).equals("Android") && loadedList.get(2).equals("UTF-8") && loadedList.get(5).equals("SaveData.dat"))
										{
											if (((String) loadedList.get(6)).equals(String.valueOf(1)) && ((String) loadedList.get(11)).equals(String.valueOf(0)))
												break;
										}

										loadedList = null;
									}
								}
							}
						}

						i += len;

						if (loadedList!= null)
						{
							int size = loadedList.size();

							if (size > 19 || (size == 19 && i > userHeaderLength) || (size == 17 && i > exportHeaderLength)) //incomplete or invalid file data
							{
								loadedList = null;
								break;
							}
						}
					}
					catch(FileNotFoundException s){return loadedList;}
					catch(IOException s){return loadedList;}
				}

				try
				{
					baos.close();
					inStream.close();

					if (loadedList != null)
						if (loadedList.size() == 19 || loadedList.size() == 17)
							return loadedList;
				}
				catch(FileNotFoundException e){return loadedList;}
				catch(IOException e){return loadedList;}

				return null;
			}
			finally
			{
				if (baos != null)
				{
					try {baos.close();}
					catch (IOException s){}
				}

				if (inStream != null)
				{
					try {inStream.close();}
					catch (IOException s){}
				}
			}
		}

		// Reached for a saveType other than "file" or "content", or when the file does not exist;
		// loadedList is still null then.
		return loadedList;
	}

	//date formatting
	static String formatDate(int dateNum) //convert internal date to actual date
	{
		// Turns a yyyyMMdd value into month/day without zero padding, ignoring the year digits. A
		// negative value, as buildDayIndexLists produces for a leap month, gets the sdf_leap
		// resource in front: 20240305 gives "3/5", and -20240305 gives that prefix followed by
		// "3/5".
		String prefix = "";

		if (dateNum < 0)
		{
			prefix = AppHelper.getAppString(R.string.sdf_leap);
			dateNum = dateNum * -1;
		}

		// Characters 4-5 and 6-7 of the decimal string are the month and day; Integer.valueOf
		// drops the leading zero. The value needs at least eight digits or substring throws.
		prefix = EntryTextFormatter.ClauseJoiner.startBuilder(prefix).append(String.valueOf(Integer.valueOf(String.valueOf(dateNum).substring(4,6)))).append("/").append(String.valueOf(Integer.valueOf(String.valueOf(dateNum).substring(6,8)))).toString();

		return prefix;
	}

	/**
	 * Read text from the file or the content.
	 * 
	 * @param	path		the path.
	 * @param	via			the type to read.
	 * 
	 * @return	the text.
	 */
	static String readText(final String path, final String via) {
		// Joins all lines with CalendarUtils.getLineSeparator, so the file's own line endings are
		// replaced and no separator follows the last line.
		boolean firstline = true;
		String buf = "";

		BufferedReader stream = null;

		// Any via other than "file" or "content" returns "".
		if (via.equals("file")) {
			File file = null;

			// A null or empty path means the default save file.
			if (path != null && path.length() > 0) {
				file = new File(path);
			} else {
				file = new File(getSaveFilePath());
			}
			if (!file.exists()) {
				// Nothing to do.
				return buf;
			}

			// File reads use UTF-8 explicitly; the content branch below uses the platform default
			// charset.
			try {
				stream = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(
										(path != null && path.length() > 0) ? path : getSaveFilePath()),
								"UTF-8"));
				String lineBuffer = "";

				// An exception stops reading, and the text gathered up to that line is returned.
				while ((lineBuffer = stream.readLine()) != null) {
					if (firstline) {
						buf = buf + lineBuffer;
			
						firstline = false;
					} else {
						buf = buf + CalendarUtils.getLineSeparator() + lineBuffer;
					}
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e1) {
					}
				}
			}
		} else if (via.equals("content")) {
			try {
				stream = new BufferedReader(
						new InputStreamReader(
								Globals.getContext().getContentResolver().openInputStream(Uri.parse(path))));

				String lineBuffer = "";
				while ((lineBuffer = stream.readLine()) != null) {
					if (firstline) {
						buf = buf + lineBuffer;
						firstline = false;
					} else {
						buf = buf + CalendarUtils.getLineSeparator() + lineBuffer;
					}
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return buf;
	}

	/**
	 * Expects at least eight characters, yyyyMMdd: "20240305" gives March 5, 2024 at 00:00:00.001
	 * in a Calendar with the configured locale.
	 */
	static Calendar parseDate(final String yearMonthDay) {
		Calendar date = Calendar.getInstance(CalendarUtils.getConfiguredLocale());

		date.set(Calendar.YEAR, Integer.parseInt(yearMonthDay.substring(0, 4)));
		date.set(Calendar.MONTH, Integer.parseInt(yearMonthDay.substring(4, 6)) - 1);
		date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(yearMonthDay.substring(6, 8)));

		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 1);

		return date;
	}

	/**
	 * Read the header of save data from the file or the content.
	 * 
	 * @param	path		the path.
	 * @param	type		the type to read.
	 * 
	 * @return	the header of save data.
	 */
	static ArrayList readSaveDataHeader(final String path, final String type) {
		// Reads only the first line and returns its fields when they pass the same marker checks
		// as loadSaveData, and null otherwise. Exceptions are swallowed, leaving headers as it
		// stood at that point.
		ArrayList headers = null;
		BufferedReader stream = null;

		if (type.equals("file")) {
			File file = null;

			if (path != null && path.length() > 0) {
				file = new File(path);
			} else {
				file = new File(getSaveFilePath());
			}
			if (!file.exists()) {
				// Nothing to do.
				return headers;
			}

			try {
				stream = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(
										(path != null && path.length() > 0) ? path : getSaveFilePath()),
								"UTF-8"));

				String lineBuffer = "";

				// readLine strips the line ending, so the separator is appended before parsing.
				lineBuffer = stream.readLine() + CalendarUtils.getLineSeparator();
				if (lineBuffer.length() > 0) {
					headers = parseItemList(1, lineBuffer);

					// Same marker checks as loadSaveData: fields 0, 2, 5, 6 and 11.
					if (!((headers.size() == 19 || headers.size() == 17) &&
							headers.get(0).equals("Android") &&
							headers.get(2).equals("UTF-8") &&
							headers.get(5).equals("SaveData.dat") &&
							headers.get(6).equals(String.valueOf(1)) &&
							headers.get(11).equals(String.valueOf(0)))) {
						// Not a valid header.
						headers = null;
					}
				} else {
					// Nothing to do!
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e1) {
					}
				}
			}
		} else if (type.equals("content")) {
			// The content branch reads with the platform default charset.
			try {
				stream = new BufferedReader(
						new InputStreamReader(
								Globals.getContext().getContentResolver().openInputStream(Uri.parse(path))));

				String lineBuffer = "";
				lineBuffer = stream.readLine() + CalendarUtils.getLineSeparator();
				if (lineBuffer.length() > 0) {
					headers = parseItemList(1, lineBuffer);

					if (!((headers.size() == 19 || headers.size() == 17) &&
							headers.get(0).equals("Android") &&
							headers.get(2).equals("UTF-8") &&
							headers.get(5).equals("SaveData.dat") &&
							headers.get(6).equals(String.valueOf(1)) &&
							headers.get(11).equals(String.valueOf(0)))) {
						// Not a valid header.
						headers = null;
					}
				} else {
					// Nothing to do!
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return headers;
	}

	/**
	 * Remove a double separator in the text.
	 * 
	 * @param	text		the text.
	 * 
	 * @return	the text.
	 */
	private static String collapseDoubleQuotes(final String text) {
		// Undoes escapeCsv: each doubled quote, doubled comma and doubled line separator becomes
		// single, in three passes. For example a""b,,c becomes a"b,c, and four quotes in a row
		// become two.
		String buf = "";
		int from = 0, pos = 0;

		if (text != null && text.length() > 0) {
			String tmpbuf = "";
			from = 0;
			pos = 0;
			while (pos < text.length()) {
				// Copies up to and including the first character of a pair and skips the second:
				// pos + 1 keeps one character, and from = pos + 2 resumes after the pair.
				if ((pos = text.indexOf("\"\"", from)) >= from) {
					tmpbuf += text.substring(from, pos + 1);
					from = pos + 2;
				} else {
					tmpbuf += text.substring(from);
					pos = text.length();
				}
			}

			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(",,", from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			tmpbuf = buf;
			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				// The separator pass also keeps one character and skips two, which collapses a
				// doubled separator exactly when the separator is a single character.
				if ((pos = tmpbuf.indexOf(CalendarUtils.getLineSeparator() + CalendarUtils.getLineSeparator(), from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}
		} else {
			// Nothing to do!
		}

		// Null or empty input gives "".
		return buf;
	}

	/**
	 * Remove a double separator in the text.
	 * 
	 * @param	text		the text.
	 * @param	sep			the separator.
	 * 
	 * @return	the text.
	 */
	private static String collapseRepeats(final String text, final String sep) {
		// Same three passes as collapseDoubleQuotes, then a fourth that collapses a doubled sep
		// when sep is one character; splitString runs it on each piece.
		String buf = "";
		int from = 0, pos = 0;

		if (text != null && text.length() > 0) {
			String tmpbuf = "";
			from = 0;
			pos = 0;
			while (pos < text.length()) {
				if ((pos = text.indexOf("\"\"", from)) >= from) {
					tmpbuf += text.substring(from, pos + 1);
					from = pos + 2;
				} else {
					tmpbuf += text.substring(from);
					pos = text.length();
				}
			}

			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(",,", from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			tmpbuf = buf;
			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(CalendarUtils.getLineSeparator() + CalendarUtils.getLineSeparator(), from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			// Separators longer than one character are left as they are.
			if (sep.length() == 1) {
				tmpbuf = buf;
				buf = "";
				from = 0;
				pos = 0;
				while (pos < tmpbuf.length()) {
					if ((pos = tmpbuf.indexOf(sep + sep, from)) >= from) {
						buf += tmpbuf.substring(from, pos + 1);
						from = pos + 2;
					} else {
						buf += tmpbuf.substring(from);
						pos = tmpbuf.length();
					}
				}
			} else {
				// Nothing to do!
			}
		} else {
			// Nothing to do!
		}

		return buf;
	}

	/**
	 * Request the permissions selected by the given value.
	 * 
	 * @param	activity	the activity.
	 * @param	requestCode	the request code returned.
	 * @param	access		the value selecting the permissions.
	 */
	static void requestPermissions(Activity activity, int requestCode, int access) {
		// getRequiredPermissions gives null for access 0, -1 and unknown values, and nothing is
		// requested then.
		String[] targets = getRequiredPermissions(access);

		// Runtime requests exist only from API 23; on older versions permissions are granted at
		// install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targets != null) {
			activity.requestPermissions(targets, requestCode);
		}
	}

	/**
	 * Julian date -> Gregorian date
	 * 
	 * @param	julian		the Julian date.
	 * 
	 * @return	Gregorian date.
	 */
	public static Calendar julianToCalendar(final int julian) {
		// Starts from the current instant only to get a Calendar in the default zone; all date and
		// time fields are overwritten below.
		Calendar date = Calendar.getInstance();
		int jd = julian;

		if (jd >= 2299161 /* Gregorian calendar */ ) {
			// Gregorian correction: for 2451545, alpha = floor(584328.75 / 36524.25) = 15 and jd
			// becomes 2451546 + 15 - 3 = 2451558. Below 2299161 no correction is made and the day
			// is read in the Julian calendar.
			int alpha = (int) Math.floor((jd - 1867216.25) / 36524.25);
			jd += 1;
			jd += alpha - (int) Math.floor(alpha / 4.0);
		} else {
			// Julian calendar
		}
		// The example becomes 2453082; year = floor(2452959.9 / 365.25) = 6715, tmp0 = 2452653,
		// month = floor(429 / 30.6001) = 14 and day = 429 - 428 = 1.
		jd += 1524;
		int year = (int) Math.floor((jd - 122.1) / 365.25);
		int tmp0 = (int) Math.floor(year * 365.25);
		int month = (int) Math.floor((jd - tmp0) / 30.6001);
		int day = jd - tmp0 - (int) Math.floor(month * 30.6001);

		// Months here run from 4 for March to 15 for February; 14 maps to January, so the example
		// year becomes 6715 - 4715 = 2000 and the result is 2000-01-01. toJulianDayNumber turns
		// that back into 2451545.
		if (month < 14) {
			month = month - 1;
		} else {
			month = month - 13;
		}

		if (month > 2) {
			year = year - 4716;
		} else {
			year = year - 4715;
		}

		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month - 1);
		date.set(Calendar.DAY_OF_MONTH, day);

		// Time is 00:00:00.001, the same as toJulianDayNumber's working copy and parseDate.
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 1);

		date.get(Calendar.YEAR);

		return date;
	}

	/**
	 * Counterpart of bitmapToDataUri: removes the same data-URI prefix, including its trailing
	 * space, and decodes URL-safe Base64 without line wraps. An empty string returns null;
	 * BitmapFactory also returns null for bytes it cannot decode, and Base64.decode throws
	 * IllegalArgumentException on malformed input.
	 */
	static Bitmap decodeImage(final String values) {
		Bitmap bitmap = null;

		if (values.length() > 0) {
			// replaceFirst removes the first occurrence of the prefix; text without it is decoded
			// unchanged.
			String buf = values.replaceFirst("data:image/png;base64, ", "");

			byte[] res = null;
			try {
				res = buf.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			byte[] imageAsBytes = Base64.decode(res, Base64.URL_SAFE | Base64.NO_WRAP);

			bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
		}

		return bitmap;
	}

	/**
	 * Add the system calendar.
	 * 
	 * @param	minutes			the level specific value of the calendar.
	 * @param	startDate		the starting date of the system calendar in a julian day.
	 * @param	country			the country value.
	 * @param	province		the province value.
	 */
	static void addSystemEffect(final int minutes, final int startDate, final String country, final String province) {
		Context context = Globals.getContext();
		String code = country;
		int applicationType;

		// Needs a country and a positive start day; otherwise nothing happens. With a province the
		// row code is country_province and application_type 6001, without one the code is the
		// country with 5001; deleteSystemEffect and countCalendarEntries use the same codes and
		// types.
		if (country != null && country.length() > 0 && startDate > 0) {
			if (province != null && province.length() > 0) {
				code = country + "_" + province;
				// The matching row for this code, type and start day is removed first, so repeated
				// calls leave one row. Without a province, deleteSystemEffect also removes every
				// province row of that country, whatever its start day.
				deleteSystemEffect(startDate, country, province);
				applicationType = 6001;
			} else {
				deleteSystemEffect(startDate, country, null);
				applicationType = 5001;
			}

			// deleteSystemEffect ends with ensureSystemEffectCalendar, which drops the group
			// placeholder when no effect rows remain, so the placeholder is re-created here before
			// the new row goes in.
			insertSystemEffectCalendar();
			CalendarDao calendarDao = AppHelper.openDao(1);
			// Level 4, with minutes in the second column. The end day 2488434 matches the end of
			// the placeholder row, and all four name columns get the default effect name.
			calendarDao.insertCalendar(4, 		// calendars_level
					minutes,
					0,
					"",
					"",
					0,
					context.getResources().getString(R.string.system_calendar_effect), 	// calendars_groupe_code
					code, 						// calendars_code
					startDate, 					// application_start_julian_date
					2488434,
					applicationType, 			// application_type
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0.0,
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					"",
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					"",
					"",
					0,
					"",
					"",
					"",
					null);
			calendarDao.close();
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Delete the system calendar.
	 * 
	 * @param	startDate		the starting date in a julian day.
	 * @param	country			the country value.
	 * @param	province		the province value.
	 */
	static void deleteSystemEffect(final int startDate, final String country, final String province) {
		String code = country;
		boolean regular = true;

		// Needs a country and a positive start day, like addSystemEffect; the exact row is matched
		// by level, group, code, application_type and start day.
		if (country != null && country.length() > 0 && startDate > 0) {
			if (province != null && province.length() > 0) {
				code = country + "_" + province;
				regular = false;
			} else {
				// Regular system calendar.
			}

			String whereClause = "";
			whereClause = "calendars_level = " + String.valueOf(4) + " and ";
			whereClause = whereClause +"calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and ";
			whereClause = whereClause +"calendars_code = \"" + code + "\" and ";
			whereClause = whereClause +"application_type = " + (regular ? String.valueOf(5001) : String.valueOf(6001)) + " and ";
			whereClause = whereClause +"application_start_julian_date = " + String.valueOf(startDate);

			CalendarDao calendarDao = new CalendarDao();
			calendarDao.openDatabase(1);
			calendarDao.deleteWhere(whereClause, null);
			// In SQL LIKE the underscore matches any single character, so the pattern below
			// matches every code that starts with the country and has at least one more character,
			// with no start-day condition.
			if (regular) {
				// Also delete the entries coded with this country and a province.
				calendarDao.deleteWhere(
						"calendars_level = " + String.valueOf(4) + " and " +
								"calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and " +
								"calendars_code like \"" + country + "_%\" and " +
								"application_type = " + String.valueOf(6001),
						null);
			}
			calendarDao.close();

			// Removes the group placeholder when no effect row with a non-zero application_type
			// remains.
			ensureSystemEffectCalendar();
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Add the system holiday.
	 * 
	 * @param	startDate		the starting date of the system calendar in a julian day.
	 * @param	paidHoliday		the holiday flag (1 when set).
	 * @param	country			the country value.
	 * @param	name			the name of the system holiday.
	 */
	static void addSystemHoliday(final int startDate, final int paidHoliday, final String country, final String name) {
		Context context = Globals.getContext();
		String code = country;
		int countHoliday = 0;

		// holiday_flg becomes 1 only for paidHoliday 1; any other value stores 0. getHolidayKeys
		// later reads this flag as the first part of each key.
		if (paidHoliday == 1) {
			countHoliday = 1;
		} else {
			countHoliday = 0;
		}

		// Requires country, name and a positive start day. The row code is country_name, and the
		// holiday placeholder row is added first when it is missing.
		if (country != null && country.length() > 0 && name != null && name.length() > 0 && startDate > 0) {
			code = country + "_" + name;

			insertSystemHolidayCalendar();
			CalendarDao calendarDao = AppHelper.openDao(1);
			// Level 5 with application_type 7001; deleteSystemHoliday matches on the same level,
			// code, type and start day.
			calendarDao.insertCalendar(5, 		// calendars_level
					0,
					countHoliday,
					"",
					"",
					0,
					context.getResources().getString(R.string.system_calendar_holiday), 	// calendars_groupe_code
					code, 						// calendars_code
					startDate, 					// application_start_julian_date
					2488434,
					7001, 						// application_type
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0.0,
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					"",
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					"",
					"",
					0,
					"",
					"",
					"",
					null);
			calendarDao.close();
		} else {
			; // Error!
		}
	}

	/**
	 * Delete the system holiday.
	 * 
	 * @param	startDate	the starting date in a julian day.
	 * @param	country		the country value.
	 * @param	name		the name of the system holiday.
	 */
	static void deleteSystemHoliday(final int startDate, final String country, final String name) {
		String code = country;

		// Same preconditions and code as addSystemHoliday; removes only the row with this exact
		// start day.
		if (country != null && country.length() > 0 && name != null && name.length() > 0 && startDate > 0) {
			code = country + "_" + name;

			String whereClause = "";
			whereClause = "calendars_level = " + String.valueOf(5) + " and ";
			whereClause = whereClause + "calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_holiday) + "\" and ";
			whereClause = whereClause + "calendars_code = \"" + code + "\" and ";
			whereClause = whereClause + "application_type = " + String.valueOf(7001) + " and ";
			whereClause = whereClause + "application_start_julian_date = " + String.valueOf(startDate);

			CalendarDao calendarDao = new CalendarDao();
			calendarDao.openDatabase(1);
			calendarDao.deleteWhere(whereClause, null);
			calendarDao.close();

			// Re-creates the holiday placeholder if it is missing; unlike deleteSystemEffect, the
			// placeholder stays even when no holidays remain.
			insertSystemHolidayCalendar();
		} else {
			; // Error!
		}
	}

	/**
	 * Import the dataset into the existing database if necessary.
	 */
	static void migrateDatabase() {
		Globals globals = (Globals) Globals.getContext();

		// Runs only while Globals reports getSelected() as -1, and only if stc.db already exists
		// in the app's databases directory. The cast works because Globals.getContext() returns
		// the Globals instance itself.
		if (globals.getSelected() == -1) {
			String path = "";
			int languageId = 0;

			// dataDir is used from API 17; before that the path is built from the package name.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				path = Globals.getContext().getApplicationInfo().dataDir + "/databases/";
			} else {
				path = "/data/data/" + Globals.getContext().getPackageName() + "/databases/";
			}

			if ((new File(path + "stc.db")).exists()) {
				String locale = CalendarDao.currentLocaleKey();

				// A positive country dataset id selects the locale-specific import below;
				// otherwise a positive language id selects the language-only import, and with
				// neither nothing is imported.
				languageId = CalendarDao.getLocaleId(locale);

				SQLiteDatabase database = null;

				database = SQLiteDatabase.openDatabase(path + "stc.db", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				CalendarDbHelper dbHelper = null;

				// CalendarDbHelper is shared through getInstance from API 11; older versions build
				// a new helper.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					dbHelper = CalendarDbHelper.getInstance();
				} else {
					dbHelper = new CalendarDbHelper();
				}

				if (languageId > 0) {
					int systemLanguageType = 0;

					// Locale keys are a two-letter country then a two-letter language. Each
					// country gets its own tens digit (JP 1x, US 2x, CA 3x, UK 4x, FR 5x, DE 6x,
					// IT 7x, ES 8x, PT 9x) and the language picks the units, for example USfr
					// gives 23; a key not listed passes 0.
					if (locale.equals("JPja")) {
						systemLanguageType = 11;
					} else if (locale.equals("JPen")) {
						systemLanguageType = 12;
					} else if (locale.equals("JPfr")) {
						systemLanguageType = 13;
					} else if (locale.equals("USen")) {
						systemLanguageType = 21;
					} else if (locale.equals("USja")) {
						systemLanguageType = 22;
					} else if (locale.equals("USfr")) {
						systemLanguageType = 23;
					} else if (locale.equals("CAen")) {
						systemLanguageType = 31;
					} else if (locale.equals("CAfr")) {
						systemLanguageType = 32;
					} else if (locale.equals("CAja")) {
						systemLanguageType = 33;
					} else if (locale.equals("UKen")) {
						systemLanguageType = 41;
					} else if (locale.equals("UKja")) {
						systemLanguageType = 42;
					} else if (locale.equals("FRfr")) {
						systemLanguageType = 51;
					} else if (locale.equals("FRen")) {
						systemLanguageType = 52;
					} else if (locale.equals("FRja")) {
						systemLanguageType = 53;
					} else if (locale.equals("DEde")) {
						systemLanguageType = 61;
					} else if (locale.equals("DEen")) {
						systemLanguageType = 62;
					} else if (locale.equals("DEja")) {
						systemLanguageType = 63;
					} else if (locale.equals("ITit")) {
						systemLanguageType = 71;
					} else if (locale.equals("ITen")) {
						systemLanguageType = 72;
					} else if (locale.equals("ITja")) {
						systemLanguageType = 73;
					} else if (locale.equals("ESes")) {
						systemLanguageType = 81;
					} else if (locale.equals("ESen")) {
						systemLanguageType = 82;
					} else if (locale.equals("ESja")) {
						systemLanguageType = 83;
					} else if (locale.equals("PTpt")) {
						systemLanguageType = 91;
					} else if (locale.equals("PTen")) {
						systemLanguageType = 92;
					} else if (locale.equals("PTja")) {
						systemLanguageType = 93;
					}

					dbHelper.importDataset(database, path, systemLanguageType);
				} else if (CalendarDao.getLanguageId() > 0) {
					int systemDataLanguageId = 0;
					String code = CalendarUtils.getLanguageCode();

					// Language-only ids run from 1 for en to 7 for pt; any other code passes 0.
					if (code.equals("en")) {
						systemDataLanguageId = 1;
					} else if (code.equals("ja")) {
						systemDataLanguageId = 2;
					} else if (code.equals("fr")) {
						systemDataLanguageId = 3;
					} else if (code.equals("de")) {
						systemDataLanguageId = 4;
					} else if (code.equals("it")) {
						systemDataLanguageId = 5;
					} else if (code.equals("es")) {
						systemDataLanguageId = 6;
					} else if (code.equals("pt")) {
						systemDataLanguageId = 7;
					}

					dbHelper.importDataset(database, path, systemDataLanguageId);
				} else {
					; // Nothing to do!
				}

				// The database is closed only from API 11; on older versions it is left open.
				if (database != null && database.isOpen()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						database.close();
					} else {
						; // Nothing to do!
					}
				} else {
					; // Nohting to do!
				}
			} else {
				; // Nothing to do!
			}
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Decrypt with the AES algorithm in CBC mode.
	 *
	 * @param key the key.
	 * @param bytes the byte array to decrypt.
	 *
	 * @return the decrypted byte array.
	 */
	private static byte[] decryptAes(final String key, final byte[] bytes) {
		byte[] buf = null;
		String secretKey = "";

		// Key material is a fixed 12-character prefix, then the first 12 characters of key
		// (space-padded if shorter), then 8 spaces: 32 characters, which for ASCII input is a
		// 32-byte AES key. encryptBytes builds the same string, so a body encrypted there decrypts
		// here only while both stay identical.
		if (key != null && key.length() > 0) {
			String buf0 = key;

			if (buf0.length() >= 12) {
				buf0 = buf0.substring(0, 12);
			} else {
				// For key "abc" this appends 9 spaces, so the middle part is abc plus 9 spaces
				// before the 8 trailing ones.
				buf0 = buf0 + "            ".substring(0, 12 - buf0.length());
			}

			secretKey  = "RANDOM-KEY01" + buf0 + "        ";
		} else {
			secretKey = "RANDOM-KEY01                    ";
		}

		SecretKeySpec sKey = null;
		IvParameterSpec sParam = null;
		Cipher cipher = null;

		try {
			// The IV is emptyBytes, the same array encryptBytes uses; CBC decryption needs the IV
			// used for encryption.
			sParam = new IvParameterSpec(emptyBytes);
			sKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sKey, sParam);
		} catch (GeneralSecurityException e) {
		} catch (UnsupportedEncodingException e) {
		}

		// buf stays null when the cipher could not be set up or doFinal reports a block-size or
		// padding error; decodeStoredString turns that null into "".
		if (!(cipher == null)) {
			try {
				buf = cipher.doFinal(bytes);
			} catch (IllegalBlockSizeException e) {
			} catch (BadPaddingException e) {
			}
		} else {
			; // Error!
		}

		return buf;
	}
	

	//***** Initialization vector for encryption *****
	private static final byte[] emptyBytes=
		new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		
	private static final int[] eraYearBases={1000, 2000, 3000, 4000, 5000};
		
	/**
	 * Writes byteArray to a path or content URI and reports success. In file mode a null or empty
	 * name means the default save file, and missing parent directories and the file itself are
	 * created first.
	 */
	static boolean writeBytes(String fileName, String fileType, byte[] byteArray) {
		File file;
		String realFileName="";
		
		if (fileType.equals("file")) {
			if (fileName!=null) {
				if (fileName.length()>0) {
					file=new File(fileName);
					realFileName=fileName;
				}
				else {
					file=new File(getSaveFilePath());
					realFileName=getSaveFilePath();
				}
			}
			else {
				file=new File(getSaveFilePath());
				realFileName=getSaveFilePath();
			}
			File parent=file.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		OutputStream fileOutputStream=null;
		
		try {
			if (fileType.equals("file")) {
				// Opened in append mode, so the bytes go after whatever the file already holds;
				// writing a new save file from scratch therefore needs deleteFile first.
				// writeTextFile appends the same way, so a header written there and a body written
				// here end up in the order of the calls.
				fileOutputStream=new FileOutputStream(realFileName, true);
			}
			else if (fileType.equals("content")) {
				// In content mode fileName is parsed as a URI. Any other fileType leaves the
				// stream null, the write throws, and the catch returns false.
				fileOutputStream=Globals.getContext().getContentResolver().openOutputStream(Uri.parse(fileName));
			}
			fileOutputStream.write(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// A failure to close also returns false, overriding the true that would follow.
			if (fileOutputStream!=null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns true when the target is gone afterwards, including when it never existed.
	 */
	static boolean deleteFile(String fileName, boolean documentTree) {
		if (documentTree) {
			if (fileName!=null&&fileName.length()>0) {
				// With documentTree set, the name is taken as a document tree URI and deleted
				// through DocumentFile; an empty name falls back to the default save file path.
				DocumentFile documentFile=DocumentFile.fromTreeUri(Globals.getContext(), Uri.parse(fileName));
				
				if ((!documentFile.exists()) || documentFile.delete()) {
					return true;
				}
				else {
					return false;
				}
			}
			else {
				File file=new File(getSaveFilePath());
				
				if ((!file.exists()) || file.delete()) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		else {
			File file;
			
			if (fileName!=null) {
				if (fileName.length()>0) {
					file=new File(fileName);
				}
				else {
					file=new File(getSaveFilePath());
				}
			}
			else {
				file=new File(getSaveFilePath());
			}

			if ((!file.exists()) || file.delete()) {
				return true;
			}
			else {
				return false;
			}
		}
	}
	
	/**
	 * Writes the whole body to the document's URI in one call. A null stream from the resolver
	 * writes nothing and still returns true; only an IOException returns false.
	 */
	static boolean writeDocumentBytes(DocumentFile documentFile, byte[] encodedBody) {
		OutputStream output=null;
		try {
			output=Globals.getContext().getContentResolver().openOutputStream(documentFile.getUri());
			
			if (output!=null) {
				output.write(encodedBody);
			}
			
			if (output!=null) {
				// Closed here so a failing close is caught as IOException; the second close in
				// finally then has no effect.
				output.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (output!=null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Returns the index of the focused text field in editTexts when a text-editing key goes down
	 * there, -1 when a back-key release was handled, and -2 otherwise. While a listed field has
	 * focus, back presses are not handled here and give -2.
	 */
	public static int handleBackKey(KeyEvent keyEvent, Context context, Activity activity, String activityName, TextView titleView, ArrayList editTexts) {
		View focus=null;
		int returnValue=-2;
		
		// Focus is looked up only for these activity names; for any other name focus stays null
		// and only the back-key branch can apply.
		if ((activityName.equals("Setting"))||(activityName.equals("GroupMaintenance"))||
																	(activityName.equals("ScheduleCycleMaintenance"))||(activityName.equals("ScheduleCycleExceptionActualMaintenance"))||
																	(activityName.equals("IconCollection"))||(activityName.equals("MemoPad"))||
																	(activityName.equals("Dialy"))||(activityName.equals("Tools"))||
																	(activityName.equals("Restoration"))||(activityName.equals("WakeUp"))) {
			focus=activity.getCurrentFocus();
		}
		
		int focusIndex=-1;
		
		if ((editTexts!=null)&&(focus!=null)) {
			// Stops at the first match, so the index is the field's position in editTexts.
			for (int i=0; (i<editTexts.size())&&(focusIndex==-1); i++) {
				if (focus.equals(editTexts.get(i))) {
					focusIndex=i;
				}
			}
		}
		
		if (focusIndex>=0) {
			// Key-down of a digit, a key from A through period (the letters, comma and period),
			// space, enter, delete, slash or @.
			if ((keyEvent.getAction()==KeyEvent.ACTION_DOWN)&&
				((keyEvent.getKeyCode()>=KeyEvent.KEYCODE_0&&keyEvent.getKeyCode()<=KeyEvent.KEYCODE_9)||
				(keyEvent.getKeyCode()>=KeyEvent.KEYCODE_A&&keyEvent.getKeyCode()<=KeyEvent.KEYCODE_PERIOD)||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_SPACE||keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_DEL||keyEvent.getKeyCode()==KeyEvent.KEYCODE_SLASH||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_AT)) {
				returnValue=focusIndex;
			}
		}
		else {
			// Back is acted on at key release. A title equal to the confirmation string selects
			// each screen's confirmation-mode action; any other title runs its normal exit.
			if (keyEvent.getAction()==KeyEvent.ACTION_UP&&keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK) {
				if (titleView!=null&&AppHelper.isStringEqual(context, R.string.confirmation, titleView.getText().toString())) {
					if (activityName.equals("Setting")) {
						((SettingActivity)activity).refleshConfirmationMode();
						returnValue=-1;
					}
					else if (activityName.equals("GroupMaintenance")) {
						// GroupMaintenance in confirmation mode is left to the caller with -2.
						returnValue=-2;
					}
					else if (activityName.equals("ScheduleCycleMaintenance")) {
						((ScheduleCycleMaintenanceActivity)activity).updateCycleView();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleExceptionActualMaintenance")) {
						((ScheduleCycleExceptionActualMaintenanceActivity)activity).showPendingConfirmation();
						returnValue=-1;
					}
					else if (activityName.equals("IconCollection")) {
						((IconCollectionActivity)activity).showConfirmMessage();
						returnValue=-1;
					}
					else if (activityName.equals("MemoPad")) {
						((MemoActivity)activity).showStatusMessage();
						returnValue=-1;
					}
					else if (activityName.equals("Dialy")) {
						((DiaryActivity)activity).resetConfirmation();
						returnValue=-1;
					}
					else if (activityName.equals("Tools")) {
						((ToolsActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Restoration")) {
						((RestorationActivity)activity).finish();
						returnValue=-1;
					}
					else if (activityName.equals("WakeUp")) {
						((WakeUpActivity)activity).finishActivity();
						returnValue=-1;
					}
					else {
						// Names not listed here still report -1.
						returnValue=-1;
					}
				}
				else {
					if (activityName.equals("Setting")) {
						((SettingActivity)activity).returnCalendarResult();
						returnValue=-1;
					}
					else if (activityName.equals("GroupMaintenance")) {
						((GroupMaintenanceActivity)activity).returnResult();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleMaintenance")) {
						((ScheduleCycleMaintenanceActivity)activity).returnCalendarResult();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleExceptionActualMaintenance")) {
						((ScheduleCycleExceptionActualMaintenanceActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("IconCollection")) {
						((IconCollectionActivity)activity).cancelAndFinish();
						returnValue=-1;
					}
					else if (activityName.equals("MemoPad")) {
						((MemoActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Dialy")) {
						((DiaryActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Tools")) {
						((ToolsActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Restoration")) {
						((RestorationActivity)activity).finish();
						returnValue=-1;
					}
					else if (activityName.equals("WakeUp")) {
						((WakeUpActivity)activity).finishActivity();
						returnValue=-1;
					}
					else {
						returnValue=-1;
					}
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Text counterpart of writeBytes: same target rules and append mode, writing UTF-8 through a
	 * BufferedWriter. Any exception, including a null stream for an unknown fileType, is logged
	 * and returns false.
	 */
	static boolean writeTextFile(String textToWrite, String saveFileName, String fileType) {
		File file;
		String realFileName="";
		
		if (fileType.equals("file")) {
			if (saveFileName!=null) {
				if (saveFileName.length()>0) {
					file=new File(saveFileName);
					realFileName=saveFileName;
				}
				else {
					file=new File(getSaveFilePath());
					realFileName=getSaveFilePath();
				}
			}
			else {
				file=new File(getSaveFilePath());
				realFileName=getSaveFilePath();
			}
			File parent=file.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		BufferedWriter outFile=null;
		
		try {
			if (fileType.equals("file")) {
				FileOutputStream fileOutputStream=new FileOutputStream(realFileName, true);
				outFile=new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
			}
			else if (fileType.equals("content")) {
				OutputStream outputStream=Globals.getContext().getContentResolver().openOutputStream(Uri.parse(saveFileName));
				outFile=new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
			}
			outFile.write(textToWrite);
			// flush pushes the buffered text into the stream inside the try, so a write error is
			// caught here rather than surfacing in finally.
			outFile.flush();
		} catch (Exception e) {
			Log.i("test", "test", e);
			return false;
		} finally {
			if (outFile!=null) {
				try {
					outFile.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Splits text into strings. Format 0 splits on a quote, line separator, quote sequence and
	 * keeps each record's own quotes; format 1 splits on "," between quotes, strips the outer
	 * quotes and undoes escapeCsv. Null or empty text gives null, any other format an empty list.
	 */
	static ArrayList parseItemList(int format, String textToParse) {
		ArrayList list=null;
		String test;
		
		if (textToParse!=null&&textToParse.length()>0) {
			list=new ArrayList();
			int left=0, right;

			if (format==0) {
				while (left<textToParse.length()) {
					// Each piece ends at its closing quote (right + 1), and left = right + 2 steps
					// over that quote and a one-character separator, so two quoted records joined
					// by the separator come back as two pieces, each still wrapped in its quotes.
					right=textToParse.indexOf("\""+CalendarUtils.getLineSeparator()+"\"", left);

					if (right>=left) {
						test=textToParse.substring(left, right+1);
						list.add(test);
						left=right+2;
					}
					else {
						test=textToParse.substring(left);
						list.add(test);
						left=textToParse.length();
					}
				}
			}
			else if (format==1) {
				while (left<textToParse.length()) {
					// left points at a field's opening quote, so substring(left + 1, right) is the
					// field without quotes, and left = right + 2 lands on the next opening quote.
					// For "a","b""c" the list is a and b"c.
					right=textToParse.indexOf("\",\"", left);
					
					if (right>=left) {
						test=collapseDoubleQuotes(textToParse.substring(left+1, right));
						list.add(test);
						left=right+2;
					}
					else {
						// The last field loses its first and last characters, normally its two
						// quotes.
						test=collapseDoubleQuotes(textToParse.substring(left+1, textToParse.length()-1));
						list.add(test);
						left=textToParse.length();
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * PNG output ignores the quality argument. The URL-safe, unwrapped Base64 and the prefix with
	 * its trailing space must stay as they are for decodeImage to read the result back; a null
	 * bitmap returns "".
	 */
	static String bitmapToDataUri(Bitmap bitmap) {
		byte[] base64Bytes={};
		String base64String="";
		
		if (bitmap!=null) {
			ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			base64Bytes=Base64.encode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP|Base64.URL_SAFE);
			
			try {
				base64String=new String(base64Bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {;
			}
		}
		
		if (base64String.length()>0) {
			base64String="data:image/png;base64, "+base64String;
		}
		
		return base64String;
	}
	
	/**
	 * Doubles every quote, every comma and every line separator, in that order;
	 * collapseDoubleQuotes undoes it. With every comma doubled, a quote, comma, quote sequence
	 * cannot occur inside an escaped value, which is what lets parseItemList split fields on it.
	 * Example: a"b,c becomes a""b,,c; null or empty input gives "".
	 */
	private static String escapeCsv(String textToEscape) {
		String resultString="", hold="";
		
		if (textToEscape!=null&&textToEscape.length()>0) {
			int left=0, right;
			
			while (left<textToEscape.length()) {
				right=textToEscape.indexOf("\"", left);
				
				if (right>=left) {
					hold=hold+textToEscape.substring(left, right+1)+"\"";
					left=right+1;
				}
				else {
					hold=hold+textToEscape.substring(left);
					left=textToEscape.length();
				}
			}
			
			left=0;
			
			String hold2="";
			
			while (left<hold.length()) {
				right=hold.indexOf(",", left);
				
				if (right>=left) {
					hold2=hold2+hold.substring(left, right+1)+",";
					left=right+1;
				}
				else {
					hold2=hold2+hold.substring(left);
					left=hold.length();
				}
			}
			
			left=0;
			
			while (left<hold2.length()) {
				right=hold2.indexOf(CalendarUtils.getLineSeparator(), left);
				
				if (right>=left) {
					resultString=resultString+hold2.substring(left, right+1)+CalendarUtils.getLineSeparator();
					left=right+1;
				}
				else {
					resultString=resultString+hold2.substring(left);
					left=hold2.length();
				}
			}
		}
		
		return resultString;
	}
	
	/**
	 * True when julianDay equals the table date of the holiday, moved to a nearby day with the
	 * required day code, plus daysOffset. Only the names "Indian Holiday Holi" and "Indian Holiday
	 * Diwali", offsets within ±30 days and day numbers 2414656 to 2488799 are considered; anything
	 * else returns false.
	 */
	static boolean isIndianHoliday(int julianDay, int daysOffset, String holiday) {
		Calendar calendar=julianToCalendar(julianDay);
		int year=calendar.get(Calendar.YEAR);
		
		if ((julianDay>=2414656)&&(julianDay<=2488799)&&(holiday.equals("Indian Holiday Holi")||holiday.equals("Indian Holiday Diwali"))) {
			if ((daysOffset>=-30)&&(daysOffset<=30)) {
				// The year is that of julianDay itself, so an offset that carries the holiday into
				// the neighbouring year does not match.
				if ((year>=1899)&&(year<=2101)) {
					int indexDate=0;
				
					if (holiday.equals("Indian Holiday Holi")) {
						// Index 0 is 1899, the lowest year allowed above.
						indexDate=SPRING_DAY_TABLE[year-1899];
					}
					else if (holiday.equals("Indian Holiday Diwali")) {
						indexDate=AUTUMN_DAY_TABLE[year-1899];
					}
					
					Calendar indexCalendar=Calendar.getInstance();
					indexCalendar.set(Calendar.YEAR, year);
					indexCalendar.set(year, Integer.parseInt(String.format(Locale.US, "%04d", indexDate).substring(0, 2))-1,
							Integer.parseInt(String.format(Locale.US, "%04d", indexDate).substring(2, 4)), 0, 0, 1);
					
					int try1=0;
					
					while (try1<3) {
						if (try1==0) {
							indexCalendar.add(Calendar.DAY_OF_MONTH, -1);
						}
						else {
							indexCalendar.add(Calendar.DAY_OF_MONTH, 1);
						}
				
						if (((holiday.equals("Indian Holiday Holi"))&&(DateUtil.getDayCode(indexCalendar)==3))||
							(holiday.equals("Indian Holiday Diwali"))&&(DateUtil.getDayCode(indexCalendar)==1)) {
							try1=4;
						}
				
						if (try1!=4) {
							try1++;
						}
					}

					if (try1!=4) {
						indexCalendar.add(Calendar.DAY_OF_MONTH, -1);
					}

					if (DateUtil.toJulianDayNumber(indexCalendar)+daysOffset==julianDay) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	private static byte[] encryptBytes(String secretKey, byte[] unencryptedBytes) {
		//***** Be sure the secret key is exactly 32 bytes *****
		String base="RANDOM-KEY01";
		String padKey="                    ";
		
		if (secretKey!=null&&secretKey.length()>0) {
			if (secretKey.length()>=12) {
				padKey=base+secretKey.substring(0, 12)+"        ";
			}
			else {
				padKey=base+secretKey+padKey.substring(0, 12-secretKey.length())+"        ";
			}
		}
		else {
			padKey=base+padKey;
		}

		IvParameterSpec ivParameterSpec=null;
		SecretKeySpec keySpec=null;
		Cipher cipher=null;
		
		try {
			ivParameterSpec=new IvParameterSpec(emptyBytes);
			keySpec=new SecretKeySpec(padKey.getBytes("UTF-8"), "AES");
			cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {;
		}
		
		byte[] encryptedBytes=null;
		
		if (cipher!=null) {
			try {
				encryptedBytes=cipher.doFinal(unencryptedBytes);
			} catch (IllegalBlockSizeException|BadPaddingException e) {;
			}
		}
		
		return encryptedBytes;
	}
	
	static boolean isInteger(String testString) {
		if (testString!=null&&testString.length()>0) {
			 try {Integer.parseInt(testString);}
			 catch (NumberFormatException nfe) {return false;}
			 return true;
		}
		else {
			return false;
		}
	}
	
	private static int calcDayNumber(DateTriple testDate) {
		int result=DateTriple.getDay(testDate);
		int month=7;

		if (DateTriple.getMonth(testDate)<7) {
			//***** Add months from month 7 to the end of the cycle, then months from 1 up to the date's month *****
			while (month<=(isSpecialCycle(DateTriple.getYear(testDate))? 13 : 12)) {
				result=result+daysInIslamicMonth(month, DateTriple.getYear(testDate));
				month++;
			}

			for (int earlyMonth=1; earlyMonth<DateTriple.getMonth(testDate); earlyMonth++) {
				result=result+daysInIslamicMonth(earlyMonth, DateTriple.getYear(testDate));
			}
		}
		else {
			for (; month<DateTriple.getMonth(testDate); month++) {
				result=result+daysInIslamicMonth(month, DateTriple.getYear(testDate));
			}
		}

		result=result+islamicMonthStart(DateTriple.getYear(testDate))-1373429;
		
		return result;
	}
	
	static int countCalendarEvents() {
		int eventAmount=0;
		
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ContentResolver contentResolver=Globals.getContext().getContentResolver();
			Cursor cursor=null;
			String[]projection=new String[]{"_count"}, selectionArgs;
			ArrayList calendarAccounts=CalendarAccount.getCalendarAccounts();
			
			if (calendarAccounts!=null) {
				for (int accountIndex=0; accountIndex<calendarAccounts.size(); accountIndex++) {
					selectionArgs=new String[]{String.valueOf(((CalendarAccount)calendarAccounts.get(accountIndex)).getId())};
					cursor=contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, "calendar_id = ?", selectionArgs, null);
					
					boolean hasRow=cursor!=null&&cursor.moveToFirst();
					
					while (hasRow) {
						eventAmount=eventAmount+cursor.getInt(0);
						hasRow=cursor.moveToNext();
					}
				
					if (cursor!=null) {
						cursor.close();
					}
				}
			}
		}
		
		return eventAmount;
	}
	
	static String getSaveFileName() {
		return Globals.getContext().getResources().getString(R.string.app_name)+"_SaveData.dat";
	}

	static ArrayList splitString(String originalString, String separator) {
		ArrayList list=null;
		String test;
		
		if (originalString!=null&&originalString.length()>0) {
			list=new ArrayList();
			int left=0, right;

			while (left<originalString.length()) {
				right=originalString.indexOf(separator, left);
				
				if (right>=left) {
					test=originalString.substring(left, right);
					test=collapseRepeats(test, separator);

					list.add(test);
					left=right+1;
				}
				else {
					test=originalString.substring(left);
					test=collapseRepeats(test, separator);

					list.add(test);
					left=originalString.length();
				}
			}
		}
		
		return list;
	}
	
	static String getSaveFilePath() {
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			return ((new File(Globals.getContext().getFilesDir(), getSaveFileName())).getPath());
		}
		else {
			return (Environment.getExternalStorageDirectory().getPath()+"/"+Globals.getContext().getResources().getString(R.string.app_name)+
					"/"+getSaveFileName());
		}
	}
	
	static boolean isSpecialCycle(int year) {
		//***** Determine if year is a 13-month year *****
		int equivalentYear=1+7*year, remainder;
		
		remainder=equivalentYear % 19;
			
		return (remainder<7);
	}
	
	public static int getScreenSize(int dimension) {
		WindowManager windowManager=(WindowManager)Globals.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display=null;
			
		if (windowManager!=null) {
			display=windowManager.getDefaultDisplay();
		}
		
		if (display!=null) {
			if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR1) {
				if (dimension==1||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)) {
					return (Math.max(display.getWidth(), display.getHeight()));
				}
				else if (dimension==2||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)) {
					return (Math.min(display.getWidth(), display.getHeight()));
				}
			}
			else {
				//***** Proper way to get width and height but can't use if compiling for API 12 or lower *****
				Point size=new Point();
				display.getSize(size);

				if (dimension==1||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)) {
					return (Math.max(size.x, size.y));
				}
				else if (dimension==2||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)) {
					return (Math.min(size.x, size.y));
				}
			}
		}

		return 0;
	}

	// Builds the guidance text for a screen index by chaining formatted text segments together.
	static String getGuidanceText(int index) {
		Context context = Globals.getContext();
		StringBuilder strGuidance = null;
		String strConcat = "";

		if (index == 0) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(
					R.array.guidance_target_countries)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_setting,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.locale_setting,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[6];
		} else if (index == 1) {
			int num = 0;

			if (CalendarUtils.getLanguageCode().equals("ja"))
				num = 1;
			else if (CalendarUtils.getLanguageCode().equals("en"))
				num = 3;
			else if (CalendarUtils.getLanguageCode().equals("fr") || CalendarUtils.getLanguageCode().equals("de") || CalendarUtils.getLanguageCode().equals("it"))
				num = 3;

			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(
					R.array.guidance_sub_calendar)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_setting,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.display_sub_calendar_setting,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(AppHelper.appendAndGetStringArray(
					strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[5],
					context.getResources().getStringArray(R.array.sub_calendar_itemname)[num],
					context.getResources().getString(R.string.display_sub_calendar_setting))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[6]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[7];
		} else if (index == 2) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_religious_holidays)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_group_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_unhiding_all_in_group,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[5]
					.replaceAll("%1", context.getResources().getString(R.string.btn_hiding_all_in_group));
		} else if (index == 3) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_birthday)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[1],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.month_day_start_end,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[11],
					context.getResources().getString(R.string.start_month_day), context.getResources().getString(R.string.end_month_day))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[13]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[14];
		} else if (index == 4) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_cycle)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[5],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[11], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[13];
		} else if (index == 5) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_actual)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_actual,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_actual_date,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[9];
		} else if (index == 6) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_particular_day_of_week)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[4],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.month_columnheading, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[11],
					context.getResources().getStringArray(R.array.month_name_select)[1],
					context.getResources().getString(R.string.month_columnheading))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[12],
					context.getResources().getStringArray(R.array.number_to_the_fifth_select)[2],
					context.getResources().getString(R.string.number_of_days_of_the_week))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[13],
					context.getResources().getStringArray(R.array.day_of_week_plus_none_itemname)[2],
					context.getResources().getString(R.string.day_of_the_week))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[14]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[15];
		} else if (index == 7) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_snooze_alarm)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[8],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.all_day, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[9], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.start_time,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[11],
					context.getResources().getStringArray(R.array.notification_alarm_itemname)[3],
					context.getResources().getString(R.string.notification_alarm))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[13]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[14],
					context.getResources().getString(R.string.btn_menu), context.getResources().getString(R.string.menu_ttl_schedule_cycle_maintenance))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[15]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[16]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_exception, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[17], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[18], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[19],
					context.getResources().getString(R.string.sunday_short_name), context.getResources().getString(R.string.holiday))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[20]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[21]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[22];
		} else if (index == 8) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_specify_icon)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.icon_display_mode,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[7],
					context.getResources().getStringArray(R.array.icon_mode_schedule_cycle)[2], context.getResources().getString(R.string.icon_display_mode))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_select,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.clear_image,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[9], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[11]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.clear_image, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[12], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.dialog_icon_collection,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[13], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.dialog_icon_collection,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[14], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[15],
					context.getResources().getString(R.string.select_from_application_default_image),
					context.getResources().getString(R.string.select_from_device_image));
		} else if (index == 9) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_hidden)[1]);
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[2]).toString());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_menu, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[6]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[7]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_unhiding, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_hiding, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[11], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[12];
		} else if (index == 10) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.display,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[7],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[1], context.getResources().getString(R.string.display))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(AppHelper.appendAndGetStringArray(
					strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[11].replaceAll("%1", context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[0])).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[12],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[2], context.getResources().getString(R.string.display))).toString());
			strConcat = String.format(
					context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[13],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[1], context.getResources().getString(R.string.display));
		} else if (index == 11) {
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_send_save_data)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_tools, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.group,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_send_data, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok,
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_save_data, 
					AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = AppHelper.appendAndGetStringArray(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[11].replaceAll("%1", context.getResources().getString(R.string.btn_restore_data));
		} else {
			return "";
		}
		return strGuidance.append(strConcat).toString();
	}

    private static final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    static final int[][] yearRanges = {new int[]{1900, 2100}, new int[]{1899, 2100}, new int[]{1033, 5083}, new int[]{5660, 5861}, new int[]{1317, 1524}, new int[]{1821, 2022}};

    static int julianDayOf(DateTriple date) {
        int julianDay = DateTriple.getDay(date);
        for (int month = 1; month < DateTriple.getMonth(date); month++) {
            julianDay += month == 2 && DateTriple.getYear(date) % 4 == 0 && DateTriple.getYear(date) % 400 != 100 && DateTriple.getYear(date) % 400 != 200 && DateTriple.getYear(date) % 400 != 300 ? 29 : daysPerMonth[month - 1];
        }
        return (julianDay + ((DateTriple.getYear(date) - 1) * 365) + ((DateTriple.getYear(date) - 1) / 4)) - ((DateTriple.getYear(date) - 1) / 100) + ((DateTriple.getYear(date) - 1) / 400);
    }

    static String guidanceText(int guidanceCode) {
        Context context = Globals.getContext();
        return guidanceCode == 0 ? context.getResources().getStringArray(R.array.guidance_target_countries)[0] : guidanceCode == 1 ? context.getResources().getStringArray(R.array.guidance_sub_calendar)[0] : guidanceCode == 2 ? context.getResources().getStringArray(R.array.guidance_religious_holidays)[0] : guidanceCode == 3 ? context.getResources().getStringArray(R.array.guidance_birthday)[0] : guidanceCode == 4 ? context.getResources().getStringArray(R.array.guidance_cycle)[0] : guidanceCode == 5 ? context.getResources().getStringArray(R.array.guidance_actual)[0] : guidanceCode == 6 ? context.getResources().getStringArray(R.array.guidance_particular_day_of_week)[0] : guidanceCode == 7 ? context.getResources().getStringArray(R.array.guidance_snooze_alarm)[0] : guidanceCode == 8 ? context.getResources().getStringArray(R.array.guidance_specify_icon)[0] : guidanceCode == 9 ? context.getResources().getStringArray(R.array.guidance_hidden)[0] : guidanceCode == 10 ? context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[0] : guidanceCode == 11 ? context.getResources().getStringArray(R.array.guidance_send_save_data)[0] : "";
    }

    static DateTriple dateFromJulianDay(int julianDay) {
        DateTriple newYear;
        int year = (1373429 + julianDay) / 366;
        while (true) {
            newYear = new DateTriple(1, 7, year + 1);
            if (julianDay < calcDayNumber(newYear)) {
                break;
            }
            year++;
        }
        int month2 = julianDay >= calcDayNumber(new DateTriple(1, 1, year)) ? 1 : 7;
        DateTriple newMuharram = new DateTriple(daysInIslamicMonth(month2, year), month2, year);
        while (true) {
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
        int cycleMonths = previousYear / 19 * 235;
        int yearInCycle = previousYear % 19;
        int monthsElapsed = (yearInCycle * 7 + 1) / 19 + (yearInCycle * 12 + cycleMonths);
        int partsElapsed = monthsElapsed % 1080 * 793 + 204;
        int hoursElapsed = monthsElapsed / 1080 * 793 + (monthsElapsed * 12 + 5);
        int totalHours = partsElapsed / 1080 + hoursElapsed;
        int startJulian = totalHours / 24 + (monthsElapsed * 29 + 1);
        int hourParts = totalHours % 24 * 1080;
        int parts = partsElapsed % 1080 + hourParts;
        // postponement rules for the start of the year
        if (parts < 19440) {
            int weekday = startJulian % 7;
            if (weekday == 2 && parts >= 9924 && !isSpecialCycle(year) || weekday == 1 && parts >= 16789 && isSpecialCycle(previousYear)) {
                startJulian++;
            }
        } else {
            startJulian++;
        }
        int weekday = startJulian % 7;
        return weekday == 0 || weekday == 3 || weekday == 5 ? startJulian + 1 : startJulian;
    }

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
            if (julianDay2 == startJulianDay || (index > 0 && monthDay == 1229)) {
                double[] agreedHijriDateArray = toHijriFields(julianToCalendar(julianDay2));
                rangeValues4.add(Integer.valueOf((((int) agreedHijriDateArray[7]) * 10000) + ((((int) agreedHijriDateArray[6]) + 1) * 100) + ((int) agreedHijriDateArray[5])));
            } else if (index > 0) {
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
        CalendarDao calendarDataAccess = AppHelper.openDao(0);
        Cursor c1 = calendarDataAccess.queryCalendars(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and application_type <> " + String.valueOf(0), null, null);
        int result = c1.moveToFirst() ? c1.getInt(0) : -1;
        c1.close();
        calendarDataAccess.close();
        if (result == -1) {
            calendarDataAccess.openDatabase(0);
            Cursor c2 = calendarDataAccess.queryCalendars(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and application_type = " + String.valueOf(0), null, null);
            if (c2.moveToFirst()) {
                result = c2.getInt(0);
            }
            c2.close();
            calendarDataAccess.close();
            if (result != -1) {
                calendarDataAccess.openDatabase(1);
                calendarDataAccess.deleteById(result);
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
            // may not follow. Those days are recomputed through getJulianCalendarDate.
            if (julianDay2 == startJulianDay || (index > 0 && (monthDay == 829 || monthDay == 929 || monthDay == 1229 || monthDay == 1230))) {
                CalendarDate calendarDate = getJulianCalendarDate(julianToCalendar(julianDay2));
                rangeValues4.add(Integer.valueOf((calendarDate.getYear() * 10000) + (calendarDate.getMonth() * 100) + calendarDate.getDay()));
            } else if (index > 0) {
                if (monthDay == 130 || monthDay == 229 || monthDay == 330 || monthDay == 429 || monthDay == 530 || monthDay == 730 || monthDay == 830 || monthDay == 930 || monthDay == 1029 || monthDay == 1130) {
                    month++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + (month * 100) + 1));
                } else if (monthDay == 629) {
                    year++;
                    rangeValues4.add(Integer.valueOf((year * 10000) + 701));
                } else if (monthDay == 1329) {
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
        CalendarDao calendarDataAccess = AppHelper.openDao(0);
        Cursor c = calendarDataAccess.queryCalendars(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and calendars_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and application_type = " + String.valueOf(0) + " and application_start_julian_date = " + String.valueOf(2415021) + " and application_end_julian_date = " + String.valueOf(2488434), null, null);
        boolean result = c.moveToFirst();
        int rowId = -1;
        while (result) {
            rowId = c.getInt(0);
            result = c.moveToNext();
        }
        c.close();
        calendarDataAccess.close();
        if (rowId < 0) {
            CalendarDao calendarDao2 = AppHelper.openDao(1);
            calendarDao2.insertCalendar(4, 0, 0, "", "", 0, context.getResources().getString(R.string.system_calendar_effect), context.getResources().getString(R.string.system_calendar_effect), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, 0, 0, context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), context.getResources().getString(R.string.default_code_name_system_calendar_effect), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
            calendarDao2.close();
        }
    }

    public static int toJulianDayNumber(Calendar thisTime) {
        Calendar thisTime2 = Calendar.getInstance();
        if (thisTime != null) {
            thisTime2.set(Calendar.YEAR, thisTime.get(Calendar.YEAR));
            thisTime2.set(Calendar.MONTH, thisTime.get(Calendar.MONTH));
            thisTime2.set(Calendar.DAY_OF_MONTH, thisTime.get(Calendar.DAY_OF_MONTH));
            thisTime2.set(Calendar.HOUR_OF_DAY, 0);
            thisTime2.set(Calendar.MINUTE, 0);
            thisTime2.set(Calendar.SECOND, 0);
            thisTime2.set(Calendar.MILLISECOND, 1);
        }
        int thisYear = thisTime2.get(Calendar.YEAR);
        int thisMonth = thisTime2.get(Calendar.MONTH) + 1;
        int thisDay = thisTime2.get(Calendar.DAY_OF_MONTH);
        if (thisMonth < 3) {
            thisYear--;
            thisMonth += 12;
        }
        int a = (int) Math.floor(thisYear / 100.0d);
        int b = 2 - a + (int) Math.floor(a / 4.0d);
        int julianDay = (int) Math.floor(thisYear * 365.25d) + (int) Math.floor((thisMonth + 1) * 30.6001d) + thisDay + b + 1720994;
        // dates before the Gregorian reform use the Julian calendar
        return (julianDay < 2299160 ? julianDay - b : julianDay) + 1;
    }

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
            CalendarDao calendarDataAccess = new CalendarDao();
            String[] columns = {"ROWID"};
            String whereClause = EntryTextFormatter.ClauseJoiner.builderWith(EntryTextFormatter.ClauseJoiner.builderWith("calendars_level = " + String.valueOf(4) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_effect) + "\" and calendars_code = \"" + calendarCode + "\" and system_calendar_default_hiding_flg = " + String.valueOf(kind) + " and ", "application_type = ").append(withoutSuffix == 1 ? String.valueOf(5001) : String.valueOf(6001)).append(" and ").toString(), "application_start_julian_date = ").append(String.valueOf(startJulianDay)).toString();
            calendarDataAccess.openDatabase(0);
            Cursor c1 = calendarDataAccess.queryCalendars(columns, whereClause, null, null);
            if (c1.moveToFirst()) {
                count = withoutSuffix == 1 ? 1 : 2;
            } else {
                count = 0;
            }
            c1.close();
            StringBuilder whereClause2 = EntryTextFormatter.ClauseJoiner.builderOf(AppHelper.appendIntAndGetString(kind, new StringBuilder("calendars_level = ").append(String.valueOf(4)).append(" and calendars_groupe_code = \"").append(context.getResources().getString(R.string.system_calendar_effect)).append("\" and system_calendar_default_hiding_flg = "), " and "));
            StringBuilder whereClause3;
            String applicationType;
            if (withoutSuffix == 1) {
                whereClause3 = EntryTextFormatter.ClauseJoiner.builderWith(EntryTextFormatter.ClauseJoiner.appendAll(whereClause2, "calendars_code like \"", entryCode, "_%\" and "), "application_type = ");
                applicationType = String.valueOf(6001);
            } else {
                whereClause3 = EntryTextFormatter.ClauseJoiner.builderWith(EntryTextFormatter.ClauseJoiner.appendAll(whereClause2, "calendars_code = \"", entryCode, "\" and "), "application_type = ");
                applicationType = String.valueOf(5001);
            }
            Cursor c2 = calendarDataAccess.queryCalendars(columns, whereClause3.append(applicationType).toString(), null, null);
            if (c2.moveToFirst()) {
                count += withoutSuffix == 1 ? 10 : 20;
            }
            c2.close();
            calendarDataAccess.close();
        } else {
            count = 0;
        }
        int status = CalendarDao.DEFAULT_INDEX;
        if (kind == 1) {
            return count + 100;
        }
        return count;
    }

    private static double[] toHijriFields(Calendar thisTime) {
        TimeZone tz = TimeZone.getDefault();
        int offset = TimeZone.getTimeZone("Asia/Kuwait").getRawOffset() - tz.getRawOffset();
        Calendar thisTime2 = Calendar.getInstance();
        thisTime2.set(Calendar.YEAR, thisTime.get(Calendar.YEAR));
        thisTime2.set(Calendar.MONTH, thisTime.get(Calendar.MONTH));
        thisTime2.set(Calendar.DAY_OF_MONTH, thisTime.get(Calendar.DAY_OF_MONTH));
        thisTime2.set(Calendar.HOUR_OF_DAY, 0);
        thisTime2.set(Calendar.MINUTE, 0);
        thisTime2.set(Calendar.SECOND, 0);
        thisTime2.set(Calendar.MILLISECOND, 1);
        thisTime2.get(Calendar.DAY_OF_MONTH);
        thisTime2.add(Calendar.MILLISECOND, offset);
        double day = thisTime2.get(Calendar.DAY_OF_MONTH);
        double month = thisTime2.get(Calendar.MONTH) + 1.0d;
        double year = thisTime2.get(Calendar.YEAR);
        double islamicMonth = 12.0d;
        if (month < 3.0d) {
            year -= 1.0d;
            month += 12.0d;
        }
        double a = Math.floor(year / 100.0d);
        double b = Math.floor(a / 4.0d) + (2.0d - a);
        double correction = 0.0d;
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
        double jdo = Math.floor((month + 1.0d) * 30.6001d) + Math.floor((year + 4716.0d) * 365.25d) + day + b - 1524.0d;
        if (jdo > 2299160.0d) {
            double a2 = Math.floor((jdo - 1867216.25d) / 36524.25d);
            correction = a2 + 1.0d - Math.floor(a2 / 4.0d);
        }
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
        double weekday = thisTime.get(Calendar.DAY_OF_WEEK);
        // tabular Islamic calendar: 30-year cycles of 10631 days
        double daysSinceEpoch = jdo - 1948084.0d;
        double cycles = Math.floor(daysSinceEpoch / 10631.0d);
        double dayInCycle = daysSinceEpoch - 10631.0d * cycles;
        double n = Math.floor((dayInCycle - 0.1335d) / 354.3666666666667d);
        double iyear = cycles * 30.0d + n;
        double day5 = dayInCycle - Math.floor(n * 354.3666666666667d + 0.1335d);
        double j = Math.floor((day5 + 28.5001d) / 29.5d);
        if (j != 13.0d) {
            islamicMonth = j;
        }
        double day6 = day5 - Math.floor(29.5001d * islamicMonth - 29.0d);
        return new double[]{day3, month2 - 1.0d, year2, jdo - 1.0d, weekday - 1.0d, day6, islamicMonth - 1.0d, iyear};
    }

    static void insertSystemHolidayCalendar() {
        Context context = Globals.getContext();
        CalendarDao calendarDataAccess = AppHelper.openDao(0);
        Cursor c = calendarDataAccess.queryCalendars(new String[]{"ROWID"}, "calendars_level = " + String.valueOf(5) + " and calendars_groupe_code = \"" + context.getResources().getString(R.string.system_calendar_holiday) + "\" and calendars_code = \"" + context.getResources().getString(R.string.system_calendar_holiday) + "\" and application_type = " + String.valueOf(0) + " and application_start_julian_date = " + String.valueOf(2415021) + " and application_end_julian_date = " + String.valueOf(2488434), null, null);
        boolean result = c.moveToFirst();
        int rowId = -1;
        while (result) {
            rowId = c.getInt(0);
            result = c.moveToNext();
        }
        c.close();
        calendarDataAccess.close();
        if (rowId < 0) {
            CalendarDao calendarDao2 = AppHelper.openDao(1);
            calendarDao2.insertCalendar(5, 0, 0, "", "", 0, context.getResources().getString(R.string.system_calendar_holiday), context.getResources().getString(R.string.system_calendar_holiday), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, 0, 0, context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), context.getResources().getString(R.string.default_code_name_system_calendar_holiday), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
            calendarDao2.close();
        }
    }

    private static int daysInIslamicMonth(int month, int year) {
        boolean holiday;
        // Months 2, 4, 6, 10 and 13 always have 29 days. Month 12 has 29 unless isSpecialCycle(year),
        // and the rest default to 30.
        if (month != 2 && month != 4 && month != 6 && month != 10 && month != 13) {
            if (month == 12 && !isSpecialCycle(year)) {
                return 29;
            }
            if (month == 8) {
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

    static boolean hasRequiredPermissions(int permissionType) {
        String[] permissions = getRequiredPermissions(permissionType);
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (Globals.getContext().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }
        return result;
    }

    private static String decodeStoredString(String password, byte[] blobData) {
        String retText = "";
        byte[] decrypted = null;
        try {
            byte[] data = decryptAes(password, blobData);
            if (data != null)
                decrypted = hexStringToBytes(new String(data, "UTF-8"));
            if (decrypted != null)
                retText = new String(decrypted);
        } catch (UnsupportedEncodingException e) {
        }

        return retText;

    }

    private static String[] getRequiredPermissions(int permissionType) {
        String sPermissions[] = null;
        switch (permissionType) {
            case -1:
            case 0:
                sPermissions = null;
                break;

            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String s[] = new String[2];
                    s[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                    s[1] = "android.permission.READ_EXTERNAL_STORAGE";
                    sPermissions = s;
                } else {
                    String as[] = new String[1];
                    as[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                    sPermissions = as;
                }
                break;
            case 2:
                String as[] = new String[1];
                as[0] = "android.permission.READ_CALENDAR";
                sPermissions = as;
                break;
            case 3:
                as = new String[1];
                as[0] = "android.permission.POST_NOTIFICATIONS";
                sPermissions = as;
                break;
            default:
                sPermissions = null;
                break;
        }

        return sPermissions;
    }

    static CalendarEvent3 queryEventById(int scope, int calendar_id, long _id) {
        CalendarEvent3 calendarEvent = null;
        Cursor cursor = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ContentResolver cr = Globals.getContext().getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            String projection[] = {"_id", "calendar_id", "organizer", "title",
                    "eventLocation", "description", "dtstart", "dtend", "eventTimezone",
                    "eventEndTimezone", "duration", "allDay", "rrule", "rdate",
                    "accessLevel", "availability", "guestsCanModify", "guestsCanInviteOthers",
                    "guestsCanSeeGuests", "originalAllDay", "original_id", "originalInstanceTime", "eventColor"
            };
            String selection = "calendar_id = ? AND _id = ? AND deleted != 1";
            if (scope == 1)
                selection += " AND original_id IS NULL";
            else if (scope == 2)
                selection += " AND original_id IS NOT NULL";

            String selectionArgs[] = {String.valueOf(calendar_id), String.valueOf(_id)};
            String sortOrder = "_id ASC";

            cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    calendarEvent = new CalendarEvent3(
                            cursor.getLong(0),
                            cursor.getInt(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getLong(6),
                            cursor.getLong(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getInt(11),
                            cursor.getString(12),
                            cursor.getString(13),
                            cursor.getInt(14),
                            cursor.getInt(15),
                            cursor.getInt(16),
                            cursor.getInt(17),
                            cursor.getInt(18),
                            cursor.getInt(19),
                            cursor.getString(20),
                            cursor.getLong(21),
                            cursor.getInt(22)
                    );
                cursor.close();
            }
        }

        return calendarEvent;
    }

    static String[] buildSaveFileNames() {
        String[] result = new String[3];
        Context context = Globals.getContext();
        Calendar cal = Calendar.getInstance();
        result[0] = context.getResources().getString(R.string.app_name) +
                "_" + new DecimalFormat(context.getString(R.string.decimalformat_year)).format(cal.get(Calendar.YEAR)) +
                new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(cal.get(Calendar.MONTH) + 1) +
                new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(cal.get(Calendar.DAY_OF_MONTH)) +
                "_" + new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.HOUR_OF_DAY)) +
                new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.MINUTE)) +
                new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.SECOND)) +
                new DecimalFormat(context.getString(R.string.decimalformat_milli_seconds)).format(cal.get(Calendar.MILLISECOND)) +
                "_SaveData.dat";

        result[1] = new DecimalFormat(context.getString(R.string.decimalformat_year)).format(cal.get(Calendar.YEAR)) +
                new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(cal.get(Calendar.MONTH) + 1) +
                new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(cal.get(Calendar.DAY_OF_MONTH));

        result[2] = new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.HOUR_OF_DAY)) +
                ":" + new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.MINUTE)) +
                ":" + new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(cal.get(Calendar.SECOND)) +
                "." + new DecimalFormat(context.getString(R.string.decimalformat_milli_seconds)).format(cal.get(Calendar.MILLISECOND));

        return result;
    }

    static String joinStringList(ArrayList textArray) {
        String retText = "";
        int start = 1;
        ArrayList arrayList = textArray;

        if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1"))
            start = 0;

        for (int i = start; i < arrayList.size(); i++) {
            if (i > start)
                retText += CalendarUtils.getLineSeparator();
            retText += (String) arrayList.get(i);
        }

        return retText;

    }

    static String joinQuotedStrings(ArrayList sl) {
        String as = "";
        for (int k = 0; k < sl.size(); k++) {
            if (k > 0)
                as += ",";

            as += "\"";
            as += escapeCsv((String) sl.get(k));
            as += "\"";
        }

        return as;
    }

    static String buildUserInfoHeader(int calendarDataVersion, int messageDataVersion, int taskDataVersion, int appsDataVersion, int gateDataVersion,
                                      String saveApp, String saveAppVersion, String saveFileCode, String calendarDbLastUpdated, String messageDbLastUpdated, int refCalendarModifiedDay) {
        Context context = Globals.getContext();

        String androidOsVersion = Build.VERSION.RELEASE;
        String packageName = context.getPackageName();

        String userNumber = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key));
        int defaultIndex = CalendarDao.DEFAULT_INDEX;
        String appUsageType = String.valueOf(1);

        String dataVersion = String.valueOf(calendarDataVersion);
        String dataVersion2 = String.valueOf(messageDataVersion);
        String dataVersion3 = String.valueOf(taskDataVersion);
        String dataVersion4 = String.valueOf(appsDataVersion);
        String dataVersion5 = String.valueOf(gateDataVersion);

        String saveApp2 = escapeCsv(saveApp);
        String saveAppVersion2 = escapeCsv(saveAppVersion);
        String saveFileCode2 = escapeCsv(saveFileCode);
        String calendarDbLastUpdated2 = escapeCsv(calendarDbLastUpdated);
        String messageDbLastUpdated2 = escapeCsv(messageDbLastUpdated);
        String refCalendarModifiedDay2 = String.valueOf(refCalendarModifiedDay);

        // lengths of the raw values, including "Android", "UTF-8" and "SaveData.dat"
        int count = androidOsVersion.length() + 7 + 5;
        count += context.getPackageName().length();
        count += CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key)).length() + 12;
        count += String.valueOf(1).length();
        count += String.valueOf(calendarDataVersion).length();
        count += String.valueOf(messageDataVersion).length();
        count += String.valueOf(taskDataVersion).length();
        count += String.valueOf(appsDataVersion).length();
        count += String.valueOf(gateDataVersion).length();
        count += saveApp.length();
        count += saveAppVersion.length();
        count += saveFileCode.length();
        count += calendarDbLastUpdated.length();
        count += messageDbLastUpdated.length();
        count += String.valueOf(refCalendarModifiedDay).length();

        return "\"Android\",\"" + androidOsVersion + "\",\"UTF-8\",\"" +
                packageName + "\",\"" + userNumber + "\",\"SaveData.dat\",\"" + appUsageType + "\",\"" +
                dataVersion + "\",\"" + dataVersion2 + "\",\"" + dataVersion3 + "\",\"" + dataVersion4 +
                "\",\"" + dataVersion5 + "\",\"" + saveApp2 + "\",\"" + saveAppVersion2 + "\",\"" + saveFileCode2 + "\",\"" +
                calendarDbLastUpdated2 + "\",\"" + messageDbLastUpdated2 + "\",\"" + refCalendarModifiedDay2 +
                "\",\"" + String.valueOf(count) + "\"";

    }

    static ArrayList buildDayIndexLists(int targetFromJulian, int targetToJulian) {
        ArrayList<ArrayList> lists = null;
        if ((targetFromJulian >= 0) && (targetToJulian <= 2488493) && (targetFromJulian <= targetToJulian)) {
            lists = new ArrayList<ArrayList>();
            ArrayList<Integer> firstList = new ArrayList<Integer>();
            for (int i1 = targetFromJulian; i1 <= targetToJulian; i1++)
                firstList.add(Integer.valueOf(i1));

            int count = 0;
            ArrayList<Integer> secondList = new ArrayList<Integer>();
            ArrayList<Integer> thirdList = new ArrayList<Integer>();
            for (int i1 = targetFromJulian; i1 <= targetToJulian; i1++) {
                if ((i1 == targetFromJulian) || (getDayCode(julianToCalendar(i1)) == 1)) {
                    CalendarDate calendarDate = getSpecialDate(julianToCalendar(i1));
                    int temp = (calendarDate.getYear() * 10000) + (calendarDate.getMonth() * 100) + calendarDate.getDay();
                    if (calendarDate.isLeapMonth())
                        temp *= -1;

                    secondList.add(temp);
                    thirdList.add(calendarDate.getWeekOfMonth());
                } else if (count > 0) {
                    int secondListValue = secondList.get(count - 1);
                    secondList.add((secondListValue >= 0 ? secondListValue + 1 : secondListValue - 1));
                    int thirdListValue = thirdList.get(count - 1);
                    thirdList.add((((thirdListValue >= 1) && (thirdListValue <= 5)) ? thirdListValue + 1 : 1));
                }

                count++;
            }

            lists.add(firstList);
            lists.add(secondList);
            lists.add(thirdList);
        }

        return lists;
    }

    static String getWeekOrdinalText(Calendar cal) {
        String strArr = "";
        String strRet = "";
        Context context = Globals.getContext();

        int weekOfMonth = getWeekOfMonth(1, cal);
        if (weekOfMonth == 1)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.st)).append(" ").append(context.getResources().getString(R.string.week)).toString();
        else if (weekOfMonth == 2)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.nd)).append(" ").append(context.getResources().getString(R.string.week)).toString();
        else if (weekOfMonth == 3)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.rd)).append(" ").append(context.getResources().getString(R.string.week)).toString();
        else if (weekOfMonth < 4)
            strArr = "";
        else {
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.th)).append(" ").append(context.getResources().getString(R.string.week)).toString();
        }

        strRet = context.getResources().getString(R.string.the) + " " + strArr + " " +
                context.getResources().getString(R.string.of_the_month);
        return strRet;
    }

    static int checkCalendarDbVersion() {
        int checked = -1;
        String strPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            strPath = (new StringBuilder()).append(Globals.getContext().getApplicationInfo().dataDir).append("/databases/").toString();
        else
            strPath = (new StringBuilder()).append("/data/data/").append(Globals.getContext().getPackageName()).append("/databases/").toString();

        File dbFile = new File(strPath + "stc.db");
        if (dbFile.exists()) {
            String currentLocaleKey = CalendarDao.currentLocaleKey();
            int countryVersion = CalendarDao.getLocaleId(currentLocaleKey);
            int languageVersion = CalendarDao.getLanguageId();
            ArrayList localeTokens = CalendarDao.splitLocale(currentLocaleKey);
            String[] columns = {"max(version)"};
            CalendarDao calendarDao = AppHelper.openDao(0);
            if ((countryVersion > 0) || (languageVersion > 0)) {
                boolean isCalendarLatest = true;
                if (countryVersion > 0) {
                    String whereExpression = "calendars_level = " + String.valueOf(0) + " and calendars_area = \"" + localeTokens.get(0) + "\"" + " and calendars_language = \"" + localeTokens.get(1) + "\"";
                    Cursor cursor = calendarDao.queryCalendars(columns, whereExpression, null, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) < countryVersion)
                            isCalendarLatest = false;
                    } else {
                        isCalendarLatest = false;
                    }

                    cursor.close();
                }

                if (languageVersion > 0) {
                    String whereExpression = "calendars_level = " + String.valueOf(0) + " and calendars_area IS NULL" + " and calendars_language = \"" + CalendarUtils.getLanguageCode() + "\"";
                    Cursor cursor = calendarDao.queryCalendars(columns, whereExpression, null, null);
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) < languageVersion)
                            isCalendarLatest = false;
                    } else {
                        isCalendarLatest = false;
                    }

                    cursor.close();
                }
                checked = (isCalendarLatest) ? -1 : 1;
            } else {
                checked = 1;
            }

            calendarDao.close();
        }

        return checked;
    }

    public static boolean isAllZero(int[] nArr) {
        boolean retVal = false;
        if (nArr != null) {
            for (int i = 0; i < nArr.length; i++) {
                if (nArr[i] != 0)
                    return retVal;
            }
            retVal = true;
        }

        return retVal;
    }

    static int getWeekOfMonth(int weekCheckFlag, Calendar dt) {
        Calendar tempCal = Calendar.getInstance();
        Calendar dayOfWeek = julianToCalendar(toJulianDayNumber(dt) + 6);
        tempCal.set(Calendar.YEAR, dt.get(Calendar.YEAR));
        tempCal.set(Calendar.MONTH, dt.get(Calendar.MONTH));
        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 1);
        int weekStartDay = tempCal.get(Calendar.DAY_OF_WEEK) - Integer.parseInt(CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_strdayweek_key)));
        if (weekStartDay < 0)
            weekStartDay += 7;

        int weekSam = (dt.get(Calendar.DAY_OF_MONTH) + weekStartDay) % 7;
        int weekly = ((dt.get(Calendar.DAY_OF_MONTH) + weekStartDay) - weekSam);
        if (weekSam != 0)
            weekly += 7;

        weekly /= 7;
        if ((tempCal.get(Calendar.MONTH) != dayOfWeek.get(Calendar.MONTH)) && (weekCheckFlag != 1))
            weekly = 1;

        return weekly;
    }

    static String getWeekdayOrdinalText(Calendar cal) {
        String strArr = "";
        String strRet = "";
        Context context = Globals.getContext();

        int weekOfMonth = getSimpleWeekOfMonth(cal);
        if (weekOfMonth == 1)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.st)).toString();
        else if (weekOfMonth == 2)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.nd)).toString();
        else if (weekOfMonth == 3)
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.rd)).toString();
        else if (weekOfMonth < 4)
            strArr = "";
        else {
            strArr = (new StringBuilder()).append(weekOfMonth).append(context.getResources().getString(R.string.th)).toString();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.the));
        builder.append(" ");
        builder.append(strArr);
        String[] csArr = AppHelper.appendAndGetStringArray(builder, " ", context, R.array.day_of_week_plus_none_itemname);
        strRet = builder.append(csArr[cal.get(Calendar.DAY_OF_WEEK)]).append(" ").append(context.getResources().getString(R.string.of_the_month)).toString();
        return strRet;
    }

    static int getSimpleWeekOfMonth(Calendar dt) {
        int weekly = (dt.get(Calendar.DAY_OF_MONTH) - (dt.get(Calendar.DAY_OF_MONTH) % 7)) / 7;
        if ((dt.get(Calendar.DAY_OF_MONTH) % 7) == 0)
            weekly--;

        weekly++;
        return weekly;
    }

    static boolean isReservedCalendarName(Context ctx, String calendarName) {
        boolean retVal = true;
        if ((calendarName != null) && (calendarName.length() > 0)) {
            ArrayList strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_all_in_group);
            if (strArr != null) {
                for (int i = 0; i < strArr.size(); i++) {
                    if (calendarName.equals((String) strArr.get(i))) {
                        retVal = false;
                        break;
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.setting_data);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_system_calendar_effect);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_system_calendar_holiday);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_memo);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_dialy);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.default_code_name_icon_collection);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }

            if (retVal) {
                strArr = CalendarUtils.getLocalizedStrings(ctx, R.string.device_calendar_group);
                if (strArr != null) {
                    for (int i = 0; i < strArr.size(); i++) {
                        if (calendarName.equals((String) strArr.get(i))) {
                            retVal = false;
                            break;
                        }
                    }
                }
            }
        }

        return retVal;
    }

    static boolean isSameEvent(CalendarEvent3 ce1, CalendarEvent3 ce2) {
        boolean isSame = false;
        if (ce1 == null && ce2 == null) {
            isSame = true;
        } else if (ce1 != null && ce2 != null
                && ce1.getId() == ce2.getId()
                && ce1.getCalendarId() == ce2.getCalendarId()
                && (ce1.getOrganizer() == null && ce2.getOrganizer() == null ||
                (ce1.getOrganizer() != null && ce2.getOrganizer() != null && ce1.getOrganizer().equals(ce2.getOrganizer())))
                && (ce1.getTitle() == null && ce2.getTitle() == null ||
                (ce1.getTitle() != null && ce2.getTitle() != null && ce1.getTitle().equals(ce2.getTitle())))
                && (ce1.getLocation() == null && ce2.getLocation() == null ||
                (ce1.getLocation() != null && ce2.getLocation() != null && ce1.getLocation().equals(ce2.getLocation())))
                && (ce1.getDescription() == null && ce2.getDescription() == null ||
                (ce1.getDescription() != null && ce2.getDescription() != null && ce1.getDescription().equals(ce2.getDescription())))
                && ce1.getDtStart() == ce2.getDtStart()
                && ce1.getDtEnd() == ce2.getDtEnd()
                && (ce1.getTimeZone() == null && ce2.getTimeZone() == null ||
                (ce1.getTimeZone() != null && ce2.getTimeZone() != null && ce1.getTimeZone().equals(ce2.getTimeZone())))
                && (ce1.getEndTimeZone() == null && ce2.getEndTimeZone() == null ||
                (ce1.getEndTimeZone() != null && ce2.getEndTimeZone() != null && ce1.getEndTimeZone().equals(ce2.getEndTimeZone())))
                && (ce1.getDuration() == null && ce2.getDuration() == null ||
                (ce1.getDuration() != null && ce2.getDuration() != null && ce1.getDuration().equals(ce2.getDuration())))
                && ce1.getAllDay() == ce2.getAllDay()
                && (ce1.getRrule() == null && ce2.getRrule() == null ||
                (ce1.getRrule() != null && ce2.getRrule() != null && ce1.getRrule().equals(ce2.getRrule())))
                && (ce1.getRdate() == null && ce2.getRdate() == null ||
                (ce1.getRdate() != null && ce2.getRdate() != null && ce1.getRdate().equals(ce2.getRdate())))
                && ce1.getAccessLevel() == ce2.getAccessLevel()
                && ce1.getAvailability() == ce2.getAvailability()
                && ce1.getGuestsCanModify() == ce2.getGuestsCanModify()
                && ce1.getGuestsCanInviteOthers() == ce2.getGuestsCanInviteOthers()
                && ce1.getGuestsCanSeeGuests() == ce2.getGuestsCanSeeGuests()
                && ce1.getOriginalAllDay() == ce2.getOriginalAllDay()
                && ce1.getOriginalInstanceTime() == ce2.getOriginalInstanceTime()
                && ce1.getEventColor() == ce2.getEventColor()
        ) {
            isSame = true;
        }

        return isSame;
    }

    static int getHolidayOffsetDay(int calendarType, int targetYear, int weekdayFlags) {
        int month = -1;
        int day = -1;
        if (calendarType == 1) {
            // Easter Sunday in the Gregorian calendar
            int ib = targetYear % 19;
            int ic = targetYear % 100;
            int id = (targetYear - ic) / 100;
            int ie = id % 4;
            int y = (id - ie) / 4;
            int f = id + 8;
            int g = id - (f - (f % 25)) / 25 + 1;
            int h = ((ib * 19) + id - y - (g - (g % 3)) / 3 + 15) % 30;
            int j = ic % 4;
            int k = ((ic - j) / 4);
            int l = (32 + (ie * 2) + (k * 2) - h - j) % 7;
            int m = (ib + (h * 11) + (l * 22)) / 451;
            month = (h + l - (m * 7) + 114) / 31;
            day = ((h + l - (m * 7) + 114) % 31) + 1;
        } else if (calendarType == 2) {
            // Easter Sunday in the Julian calendar
            int nb = targetYear % 4;
            int nc = targetYear % 7;
            int nd = targetYear % 19;
            int ne = ((15 + (nd * 19)) % 30);
            int nf = (2 * nb) + (4 * nc) - ne + 34;
            int ng = nf % 7;
            month = (ne + ng + 114) / 31;
            day = ((ne + ng + 114) % 31) + 1;
        }

        int julian = 0;
        if ((month > 0) && (day > 0)) {
            Calendar calendarHoliday = Calendar.getInstance();
            calendarHoliday.set(Calendar.YEAR, targetYear);
            calendarHoliday.set(Calendar.MONTH, month - 1);
            calendarHoliday.set(Calendar.DAY_OF_MONTH, day);
            calendarHoliday.set(Calendar.HOUR_OF_DAY, 0);
            calendarHoliday.set(Calendar.MINUTE, 0);
            calendarHoliday.set(Calendar.SECOND, 0);
            calendarHoliday.set(Calendar.MILLISECOND, 1);
            calendarHoliday.add(Calendar.DATE, weekdayFlags);
            julian = toJulianDayNumber(calendarHoliday);

            if (calendarType == 2) {
                // Julian-calendar results outside the span of JULIAN_DAY_TABLE become -1, so callers
                // can tell them apart from the 0 returned for an unsupported calendarType. The
                // table must hold at least 16 rows, because row 15 is read here and j + 1 reaches
                // 15 below.
                if ((julian < JULIAN_DAY_TABLE[0][1]) || (julian > JULIAN_DAY_TABLE[15][1]))
                    julian = -1;

                if (julian > -1) {
                    for (int j = 0; j < 15; j++) {
                        if ((julian >= JULIAN_DAY_TABLE[j][1]) && (julian <= JULIAN_DAY_TABLE[j + 1][1]))
                            julian += JULIAN_DAY_TABLE[j][2];
                    }
                }
            }
        }

        return julian;
    }

	private static String bytesToString(byte[] bytes) {		
		String string = "";
		if (bytes != null) {
			try {
				bytes = hexStringToBytes(new String(bytes, "UTF-8"));
				if (bytes != null) {
					string = new String(bytes);
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		return string;
	}
	
	private static String buildExportHeader(int recordCount) {
		Context context = Globals.getContext();
		String osVersion = Build.VERSION.RELEASE;  // e.g. 4.2.2
		String packageName = context.getPackageName();
		String user_key = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key));
		int Enco = CalendarDao.DEFAULT_INDEX;
		String HeadVer = String.valueOf(1);
		String FrKey = String.valueOf(2488434);
		String ToKey = String.valueOf(2488434);
		String DeviceKey = String.valueOf(2488434);
		String AppKey = String.valueOf(10001);
		String AppVer = String.valueOf(0);
		String md5 = escapeCsv("");
		String passward = escapeCsv("");
		String UserFlg = escapeCsv("");
		String dataCount = String.valueOf(recordCount);
		
		//header length: fixed field lengths plus the lengths of the values
		int length = osVersion.length() + 7 + 5;
		length = context.getPackageName().length() + length;
		length = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key)).length() + length + 12;
		length = HeadVer.length() + length;
		length = FrKey.length() + length;
		length = ToKey.length() + length;
		length = DeviceKey.length() + length;
		length = AppKey.length() + length;
		//md5, password and user flag are counted as empty
		length = AppVer.length() + length;
		String crcNum = String.valueOf(dataCount.length() + length);
		
		return "\"Android\",\"" + osVersion + "\",\"UTF-8\",\"" + packageName + "\",\"" + user_key + "\",\"SaveData.dat\",\"" + HeadVer
				+ "\",\"" + FrKey + "\",\"" + ToKey + "\",\"" + DeviceKey + "\",\"" + AppKey + "\",\"" + AppVer + "\",\"" + md5 + "\",\"" + passward
				+ "\",\"" + UserFlg + "\",\"" + dataCount + "\",\"" + crcNum + "\"";
	}
	
	static String formatHourMinute(Calendar calendar, boolean toNextDay) {
		//get new format
		NumberFormat format = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_hour_minute));
		
		String string = format.format(calendar.get(Calendar.HOUR_OF_DAY)) + format.format(calendar.get(Calendar.MINUTE));
		if (toNextDay) {
			int hourInt;
			hourInt = Integer.parseInt(string.substring(0, 2));
			hourInt += 24;
			string = String.valueOf(hourInt) + string.substring(2, 4);
		}
		
		return string;
	}
	
	static ArrayList buildDayRangeData(int start, int end) {
		//get calendar list
		ArrayList dataList = null;
		if (start >= 0 && end <= 2488493 && start <= end) {
			//set calendar list
			dataList = new ArrayList();
			
			//day number list
			ArrayList list = new ArrayList();
			for (int i = start; i <= end; i++) {
				list.add(i);
			}
			
			//holiday list
			ArrayList holidayList = new ArrayList();
			
			//leap list
			ArrayList leapList = new ArrayList();
			for (int i = start; i <= end; i++) {
				//get calendar
				Calendar calendar = DateUtil.julianToCalendar(i);
				//get holiday
				String holidayString = "";
				if (calendar.get(Calendar.YEAR) >= 1899 && calendar.get(Calendar.YEAR) <= 9999 && calendar.get(Calendar.MONTH) + 1 >= 1 && calendar.get(Calendar.MONTH) + 1 <= 12 && calendar.get(Calendar.DATE) >= 1 && calendar.get(Calendar.DATE) <= 31) {
					LunarNameInfo solarHolidayInfo = new LunarNameInfo(LunisolarTables.monthIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE), LunisolarTables.timezoneOffset());
					holidayString = solarHolidayInfo.getName();
				}
				int holidayEvent = -1;
				if (holidayString.length() > 0) {
					//get holiday index
					int holidayIndex = LunisolarTables.getHolidays().indexOf(holidayString);
					if (holidayIndex >= 0) {
						holidayEvent = (Integer) LunisolarTables.getEvents().get(holidayIndex);
					}
				}
				holidayList.add(holidayEvent);
				//get leap
				int leapEvent = -1;
				LeapCycleMatcher dayOfWeekInfo = new LeapCycleMatcher(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), LunisolarTables.timezoneOffset());
				if (dayOfWeekInfo.isFound()) {
					leapEvent = 301;
				}
				leapList.add(leapEvent);
			}
			
			//add calendar list
			dataList.add(list);
			dataList.add(holidayList);
			dataList.add(leapList);
		}
		return dataList;
	}
	
	static String formatMonthDay(Calendar calendar) {
		//get new format
		NumberFormat format = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_month_day));
		
		return format.format(calendar.get(Calendar.MONTH) + 1) + format.format(calendar.get(Calendar.DATE));
	}
	
	static int getDayCode(Calendar calendar) {
		int dayCode = -1;
		if (calendar.get(Calendar.YEAR) >= 1899 && calendar.get(Calendar.YEAR) <= 9999 && calendar.get(Calendar.MONTH) + 1 >= 1 && calendar.get(Calendar.MONTH) + 1 <= 12 && calendar.get(Calendar.DATE) >= 1 && calendar.get(Calendar.DATE) <= 31) {
			DayCodeCalculator dayOfWeekInfo = new DayCodeCalculator(LunisolarTables.monthIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE), LunisolarTables.timezoneOffset());
			dayCode = dayOfWeekInfo.getDayCode();
		}
		return dayCode;
	}
}
