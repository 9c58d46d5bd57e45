package com.elvonex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.google.android.gms.internal.ads.zc;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.calendar.LunarCycleInfo;
import app.calendar.PersianCalendarTables;

/**
 * 暦計算を共通で行うクラス
 *
 */
public abstract class DateUtil {
    private static final byte[] ZERO_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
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
     * Added to the year within an era so that each era has its own thousands digit; see
     * getJapaneseEraDate.
     */
    private static final int[] ERA_YEAR_BASES = {1000, 2000, 3000, 4000, 5000};
    private static final int[] DAYS_OF_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    static final String[] ERA_LABELS = {"AD", "AD", "JR", "AM", "AH", "SE"};
    static final int[][] YEAR_RANGES = {{1900, 2100}, {1899, 2100}, {1033, 5083}, {5660, 5861}, {1317, 1524}, {1821, 2022}};
    private static final int[][] JULIAN_DAY_TABLE = {{1794168, 1794168, 0}, {1830693, 1830692, 1}, {1903743, 1903741, 2},
            {1940268, 1940265, 3}, {1976793, 1976789, 4}, {2049843, 2049838, 5}, {2086368, 2086362, 6},
            {2122893, 2122886, 7}, {2195943, 2195935, 8}, {2232468, 2232459, 9}, {2268993, 2268983, 10},
            {2342032, 2342021, 11}, {2378556, 2378544, 12}, {2415080, 2415067, 13}, {2488129, 2488115, 14},
            {2524653, 2524638, 15}};

    // カレンダーキーの形式を共通化するためのメソッド
    static String formatDateKey(Calendar c) {
        // Both patterns come from string resources, so the digit widths of the key depend on those
        // resources.
        NumberFormat nf = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_year));
        NumberFormat nf2 = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_month_day));
        return nf.format(c.get(Calendar.YEAR))
                + nf2.format(c.get(Calendar.MONTH) + 1)
                + nf2.format(c.get(Calendar.DAY_OF_MONTH));
    }

    // 祝日キャッシュの読み込み
    static ArrayList getHolidayKeys() {
        CalendarDao calendarDao = new CalendarDao();
        String[] columns = {
                "holiday_flg",
                "calendars_code",
                "application_start_julian_date"};
        calendarDao.openDatabase(0);
        String selection =
                "calendars_level = " +
                        String.valueOf(5) +
                        " and calendars_groupe_code = \"" +
                        Globals.getContext().getResources().getString(R.string.system_calendar_holiday) +
                        "\" and application_type <> " +
                        String.valueOf(0);
        // When the query returns no rows the result is null, not an empty list, so callers must
        // check for null.
        ArrayList holidayKeys = null;
        Cursor cursor = calendarDao.queryCalendars(columns, selection, null, null);
        boolean exists = cursor.moveToFirst();
        if (exists) {
            holidayKeys = new ArrayList();
            do {
                // holiday_flg_calendars_code_開始ユリウス日 の形式でキーを作成する
                holidayKeys.add(String.valueOf(cursor.getInt(0)) + "_" +
                        cursor.getString(1) +
                        "_" +
                        String.valueOf(cursor.getInt(2))
                );
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        calendarDao.close();
        return holidayKeys;
    }

    // アラブ暦の作成
    static CalendarDate getAltDate(Calendar visibleCalendar) {
        double[] values = toHijriFields(visibleCalendar);
        // Index 6 holds the month one lower than the value passed on, so 1 is added. Type 4 marks
        // this date kind.
        return new CalendarDate(4, (int) values[7], (int) values[6] + 1, false, (int) values[5], visibleCalendar.get(Calendar.DAY_OF_WEEK), -1);
    }

    /**
     * 種別ごとに幅と余白を計算する。[0] は余白を除いた幅、[1] は余白
     */
    static int[] splitCountValues(int count, boolean isAnswer) {
        // Any count outside 9 to 14 returns {0, 0}.
        int[] intArray = new int[2];
        int unitCount = 20;
        if (count == 9) {
            int begin = 3;
            if (isAnswer) {
                int width = scaledValue(0, 4, 50, 1000);
                // A non-positive scaled value falls back to the density-converted default.
                unitCount = (width > 0) ? width : (int) CalendarUtils.dpToPx(20);
                begin = scaledValue(unitCount, 0, 265, 1000);
                if (begin <= 0) {
                    begin = (int) CalendarUtils.dpToPx(3);
                }
            }
            intArray[1] = begin;
            // Width is the unit less the margin on both sides. For count 9 without isAnswer, 20 -
            // 3 - 3 = 14.
            intArray[0] = unitCount - begin - begin;
        } else if (count == 10) {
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
            // Count 13 uses a unit of 40 instead of 20.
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
            // This reduces to unitCount - 2 * begin, whatever intArray[1] holds. Without isAnswer,
            // 20 - 2 * 5 = 10 and the margin slot holds 5. With isAnswer the margin slot holds
            // dpToPx(5), not the scaled begin.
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
        // Only dates whose Julian day number lies from 2414960 to 2488493 get an era. Any other
        // date returns null.
        if (julianDay >= 2414960 && toJulianDayNumber(calendar) <= 2488493) {
            // The key is compared numerically with the yyyyMMdd values in ERA_RANGES, so the
            // formats must yield a four-digit year and a two-digit month and day.
            int dateKey = Integer.parseInt(formatDateKey(calendar));
            int year = calendar.get(Calendar.YEAR);
            // Eras are searched newest first. Setting era to -1 ends the loop at the first range
            // that holds the date, so a date matches at most one era.
            for (int era = 4; era >= 0; era--) {
                int[][] range = ERA_RANGES[era];
                if (range[0][0] <= dateKey) {
                    int[] end = range[1];
                    if (end[0] >= dateKey) {
                        // The era's base sets the thousands digit. For 2020-05-01, 2020 - 2018 +
                        // 5000 = 5002. For 1989-01-08, 1989 - 1988 + 4000 = 4001.
                        int eraYear = year - end[4] + ERA_YEAR_BASES[era];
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
        Calendar yearStart = Calendar.getInstance();
        Calendar weekLater = julianToCalendar(toJulianDayNumber(calendar) + 6);
        int firstWeek = 1;
        yearStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, 0);
        yearStart.set(Calendar.DAY_OF_MONTH, 1);
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
        yearStart.set(Calendar.MILLISECOND, 1);
        // offset is how many days January 1 falls after the configured first weekday, wrapped into
        // 0..6.
        int offset = yearStart.get(Calendar.DAY_OF_WEEK) - Integer.parseInt(CalendarUtils.getPreferenceValue(zc.g(R.string.setting_strdayweek_key)));
        if (offset < 0) {
            offset += 7;
        }
        // The week number is the ceiling of (day of year + offset) / 7. Say January 1 is a
        // Wednesday (4) and weeks start on Sunday (1), so offset is 3. Then January 5 gives 8,
        // remainder 1, days 7, and (7 + 7) / 7 = week 2.
        int remainder = (calendar.get(Calendar.DAY_OF_YEAR) + offset) % 7;
        int days = calendar.get(Calendar.DAY_OF_YEAR) + offset - remainder;
        int week = (remainder != 0 ? days + 7 : days) / 7;
        // Only in mode 1 with crossYearMode other than 1 does a date whose next six days reach the
        // following year count as week 1. Otherwise the in-year number is kept.
        return yearStart.get(Calendar.YEAR) == weekLater.get(Calendar.YEAR) || mode != 1 || crossYearMode == 1 ? week : firstWeek;
    }

    // ユリウス暦の取得
    static CalendarDate getJulianCalendarDate(Calendar calendar) {
        DateTriple date = julianDateOf(julianDayOf(new DateTriple(calendar)));
        return new CalendarDate(3, DateTriple.getYear(date), DateTriple.getMonth(date), false, DateTriple.getDay(date), calendar.get(Calendar.DAY_OF_WEEK), -1);
    }

    // 「第n週」の表示文字列を作成する
    static String getWeekOfYearText(Calendar calendar) {
        Context context = Globals.getContext();
        // With crossYearMode 1, the last days of December keep their in-year number here.
        int week = weekOfYear(1, 1, calendar);
        String weekText;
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
        LunarCycleInfo lunarCycle = new LunarCycleInfo(PersianCalendarTables.monthIndex(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), PersianCalendarTables.timezoneOffset());
        // Only a positive offset yields a date; otherwise the caller gets null.
        if (lunarCycle.getOffset() > 0) {
            return new CalendarDate(1, lunarCycle.getOffset(), lunarCycle.getStart(), lunarCycle.isLeap(), lunarCycle.getEnd(), c.get(Calendar.DAY_OF_WEEK), lunarCycle.getDay());
        } else {
            return null;
        }
    }

    // ストレージアクセス権限を取得する
    static void requestStorageAccess(Activity activity, int codeId) {
        StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent intent = storageManager.getPrimaryStorageVolume().createAccessIntent(Environment.DIRECTORY_DOCUMENTS);
        // The outcome arrives in onActivityResult under codeId.
        activity.startActivityForResult(intent, codeId);
    }

    // 時刻文字列(HHMM)からCalendarを作成する
    static Calendar parseTime(final String time) {
        final Calendar c = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
        // The string needs at least four characters as HHMM. An hour of 24 or more is reduced by
        // 24 without moving the date, so "2530" becomes 01:30 of the same day.
        final int h = Integer.parseInt(time.substring(0, 2));
        c.set(Calendar.HOUR_OF_DAY, (h >= 24) ? (h - 24) : h);
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(2, 4)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 1);
        return c;
    }

    // 端末のカレンダーアプリに予定を追加する
    static void insertCalendarEvent(Activity activity, final int calendarId, Calendar cStart, Calendar cEnd, boolean isAllDay) {
        // Below Ice Cream Sandwich the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            Calendar.getInstance().getTimeInMillis();
            Calendar.getInstance().getTimeInMillis();

            long start = cStart.getTimeInMillis();
            long end = cEnd.getTimeInMillis();

            // 終了日時が上限(2100/12/31 23:59)以上の場合は終了時刻を渡さない
            final boolean is2023 = cEnd.get(Calendar.YEAR) >= 2100 &&
                    cEnd.get(Calendar.MONTH) >= 11 &&
                    cEnd.get(Calendar.DAY_OF_MONTH) >= 31 &&
                    cEnd.get(Calendar.HOUR_OF_DAY) >= 23 &&
                    cEnd.get(Calendar.MINUTE) >= 59;
            Intent intent = null;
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
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay);

            try {
                // The request code is calendarId + 2000, so results from this chooser can be told
                // apart in onActivityResult.
                activity.startActivityForResult(Intent.createChooser(
                        intent,
                        Globals.getContext().getResources().getString(R.string.dialog_choose_schedule_client)), calendarId + 2000);
                return;
            } catch (ActivityNotFoundException e) {
                // When no app can handle the insert, a long toast is shown and the exception goes
                // no further.
                Toast.makeText(Globals.getContext(), Globals.getContext().getResources().getString(R.string.client_not_found), Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    // 16進文字を数値に変換する。16進文字でない場合は -1
    private static int hexCharToInt(final char c) {
        return ('0' <= c && c <= '9') ? (c - '0') :
                ('A' <= c && c <= 'F') ? (c - 'A' + 10) :
                        ('a' <= c && c <= 'f') ? (c - 'a' + 10) : -1;
    }

    // 閏年なら 1、そうでなければ 0 を返す
    static int leapYearFlag(int year) {
        // Gregorian rule: 1900 gives 0, 2000 gives 1, 2024 gives 1.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 1 : 0;
    }

    /**
     * ヘキサデシマルをバイト配列に変換します。
     */
    private static byte[] hexStringToBytes(final String hexString) {
        // Odd-length input or any non-hex character gives null instead of a partial array.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        final byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            final int h = hexCharToInt(hexString.charAt(i));
            final int l = hexCharToInt(hexString.charAt(i + 1));
            if (h == -1 || l == -1) {
                return null;
            }
            // The first character is the high nibble: "1f" gives 1 * 16 + 15 = 31.
            bytes[i / 2] = (byte) (h * 16 + l);
        }
        return bytes;
    }

    static boolean shouldUseDeviceCalendar(int target) {
        // Returns true only when hasRequiredPermissions(2) is false. Then target must be 1, or
        // target must be 2 with the device calendar preference set to "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !hasRequiredPermissions(2)) {
            if (target == 1 ||
                    target == 2 &&
                            CalendarUtils.getPreferenceValue(
                                    zc.g(R.string.setting_device_calendar_authority_key)).equals("1")
            ) {
                return true;
            }
        }
        return false;
    }

    // ユリウス日と時刻(HHMM)から Calendar を作る
    static Calendar getCalendarFromDateTime(final int julianDay,
                                            final int hhmm) {
        Calendar c = Calendar.getInstance();
        // A Julian day of zero or less returns the current date and time. An hhmm outside 0..4759
        // leaves the time as julianToCalendar set it.
        if (julianDay > 0) {
            c = julianToCalendar(julianDay);
            if (hhmm >= 0 && hhmm <= 4759) {
                int hhmmWork = hhmm;
                // Values from 2400 to 4759 fall on the next day: 2530 becomes 0130 on the
                // following date.
                if (hhmmWork >= 2400) {
                    hhmmWork -= 2400;
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Zero-padding to four digits keeps both substrings valid: 930 becomes "0930",
                // that is 09:30.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && CalendarUtils.getPreferenceValue(
                zc.g(R.string.setting_device_calendar_authority_key)).
                equals("1")) {
            // True only when the preference is "1" and hasRequiredPermissions(2) holds, the
            // opposite permission case to shouldUseDeviceCalendar.
            if (hasRequiredPermissions(2)) {
                return true;
            }
        }
        return false;
    }

    // 月日をMMDD表記からCalendarにする。年は閏年対策で1904年に設定
    static Calendar parseMonthDay(final String monthDay) {
        final Calendar c = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
        c.set(Calendar.YEAR, 1904);
        // MMDD needs at least four characters. The month is turned into Calendar's zero-based
        // month.
        c.set(Calendar.MONTH, Integer.parseInt(monthDay.substring(0, 2)) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(monthDay.substring(2, 4)));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 1);
        return c;
    }
}
