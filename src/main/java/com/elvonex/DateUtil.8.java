package com.elvonex;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.google.android.gms.internal.ads.zc;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class DateUtil {

    /**
     * Returns "" when decryption yields null, when the hex conversion yields null, or on an
     * encoding error. The final String uses the platform default charset.
     */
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

    /**
     * Types -1, 0 and any value other than 1 to 3 return null.
     */
    private static String[] getRequiredPermissions(int permissionType) {
        String sPermissions[] = null;
        switch (permissionType) {
            case -1:
            case 0:
                sPermissions = null;
                break;

            case 1:
                // READ_EXTERNAL_STORAGE is requested only from API 16 on.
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

    /**
     * Returns null below API 14 or when no row matches.
     */
    static CalendarEvent3 queryEventById(int scope, int calendar_id, long _id) {
        CalendarEvent3 calendarEvent = null;
        Cursor cursor = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ContentResolver cr = Globals.getContext().getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // The column order must match the CalendarEvent3 constructor arguments, which are read
            // by index below.
            String projection[] = {"_id", "calendar_id", "organizer", "title",
                    "eventLocation", "description", "dtstart", "dtend", "eventTimezone",
                    "eventEndTimezone", "duration", "allDay", "rrule", "rdate",
                    "accessLevel", "availability", "guestsCanModify", "guestsCanInviteOthers",
                    "guestsCanSeeGuests", "originalAllDay", "original_id", "originalInstanceTime", "eventColor"
            };
            // Rows flagged deleted are skipped. Scope 1 keeps only rows without original_id, scope
            // 2 only rows with one, and any other scope adds no filter.
            String selection = "calendar_id = ? AND _id = ? AND deleted != 1";
            if (scope == 1)
                selection += " AND original_id IS NULL";
            else if (scope == 2)
                selection += " AND original_id IS NOT NULL";

            String selectionArgs[] = {String.valueOf(calendar_id), String.valueOf(_id)};
            String sortOrder = "_id ASC";

            cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                // Only the first row is used.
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

    /**
     * All three strings come from one Calendar reading, so they describe the same instant. MONTH
     * gets + 1 because Calendar months are zero-based.
     */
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

    /**
     * Element 0 is skipped unless the administrator preference equals "1". The separator goes only
     * between items, so an empty result is "".
     */
    static String joinStringList(ArrayList textArray) {
        String retText = "";
        int start = 1;
        ArrayList arrayList = textArray;

        if (CalendarUtils.getPreferenceValue(zc.g(R.string.setting_administrator_authority_key)).equals("1"))
            start = 0;

        for (int i = start; i < arrayList.size(); i++) {
            if (i > start)
                retText += CalendarUtils.getLineSeparator();
            retText += (String) arrayList.get(i);
        }

        return retText;

    }

    /**
     * Each element is escaped and wrapped in quotes, with commas between elements. An empty list
     * gives "".
     */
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

    /**
     * Builds one CSV line of 19 quoted fields, and readers depend on this field order. The String
     * arguments must be non-null, because their length() is read below.
     */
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
        // This reads the same preference as userNumber, and the 12 is the length of
        // "SaveData.dat".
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

    /**
     * Builds three parallel lists with one entry per day: the day number, the packed date from
     * getSpecialDate as year*10000 + month*100 + day (negated for a leap month), and the week of
     * month.
     */
    static ArrayList buildDayIndexLists(int targetFromJulian, int targetToJulian) {
        ArrayList<ArrayList> lists = null;
        // Returns null unless 0 <= from <= to <= 2488493.
        if ((targetFromJulian >= 0) && (targetToJulian <= 2488493) && (targetFromJulian <= targetToJulian)) {
            lists = new ArrayList<ArrayList>();
            ArrayList<Integer> firstList = new ArrayList<Integer>();
            for (int i1 = targetFromJulian; i1 <= targetToJulian; i1++)
                firstList.add(Integer.valueOf(i1));

            int count = 0;
            ArrayList<Integer> secondList = new ArrayList<Integer>();
            ArrayList<Integer> thirdList = new ArrayList<Integer>();
            for (int i1 = targetFromJulian; i1 <= targetToJulian; i1++) {
                // The full lookup runs on the first day and on days where getDayCode returns 1.
                // Other days step from the previous entry. The first iteration always takes this
                // branch, so count > 0 holds in the else branch and all three lists keep the same
                // length.
                if ((i1 == targetFromJulian) || (getDayCode(julianToCalendar(i1)) == 1)) {
                    CalendarDate calendarDate = getSpecialDate(julianToCalendar(i1));
                    int temp = (calendarDate.getYear() * 10000) + (calendarDate.getMonth() * 100) + calendarDate.getDay();
                    if (calendarDate.isLeapMonth())
                        temp *= -1;

                    secondList.add(temp);
                    thirdList.add(calendarDate.getWeekOfMonth());
                } else if (count > 0) {
                    int secondListValue = secondList.get(count - 1);
                    // Stepping keeps the sign: 20240115 becomes 20240116 and -20240115 becomes
                    // -20240116. The day part is not carried into the month here.
                    secondList.add((secondListValue >= 0 ? secondListValue + 1 : secondListValue - 1));
                    int thirdListValue = thirdList.get(count - 1);
                    // The week counter goes 5 to 6, and any value outside 1..5 restarts at 1.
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
        // A value below 1 gives an empty ordinal, which leaves two spaces in the text.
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

    /**
     * Returns -1 when stc.db is absent or both stored versions are current. Returns 1 when a
     * stored version is lower, a query yields no row, or neither the country nor the language
     * version is positive.
     */
    static int checkCalendarDbVersion() {
        int checked = -1;
        String strPath = "";
        // API 17 and later take the path from dataDir. The literal /data/data form is used only on
        // older releases.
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
            CalendarDao calendarDao = zc.f(0);
            if ((countryVersion > 0) || (languageVersion > 0)) {
                boolean isCalendarLatest = true;
                if (countryVersion > 0) {
                    // localeTokens must hold the area at index 0 and the language at index 1.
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

            // The DAO is closed only in the branch where stc.db exists, which is also the only
            // place it is obtained.
            calendarDao.close();
        }

        return checked;
    }

    /**
     * null gives false, and an empty array gives true.
     */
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

    /**
     * Returns the 1-based week of dt's month. Weeks start on the day held in the week-start
     * preference, which is compared against Calendar.DAY_OF_WEEK (1 = Sunday) and must parse as an
     * int.
     */
    static int getWeekOfMonth(int weekCheckFlag, Calendar dt) {
        Calendar tempCal = Calendar.getInstance();
        // This date, six days after dt, is used only for the month test below.
        Calendar dayOfWeek = julianToCalendar(toJulianDayNumber(dt) + 6);
        tempCal.set(Calendar.YEAR, dt.get(Calendar.YEAR));
        tempCal.set(Calendar.MONTH, dt.get(Calendar.MONTH));
        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 1);
        // The result, after wrapping, is the number of days of the first week that fall before the
        // 1st, from 0 to 6.
        int weekStartDay = tempCal.get(Calendar.DAY_OF_WEEK) - Integer.parseInt(CalendarUtils.getPreferenceValue(zc.g(R.string.setting_strdayweek_key)));
        if (weekStartDay < 0)
            weekStartDay += 7;

        // This takes the ceiling of (day + offset) / 7. Example: the month starts on a Wednesday
        // (4) and weeks start on Sunday (1), so the offset is 3. Day 10 gives 13, weekSam is 6,
        // and weekly is (7 + 7) / 7 = 2.
        int weekSam = (dt.get(Calendar.DAY_OF_MONTH) + weekStartDay) % 7;
        int weekly = ((dt.get(Calendar.DAY_OF_MONTH) + weekStartDay) - weekSam);
        if (weekSam != 0)
            weekly += 7;

        weekly /= 7;
        // When weekCheckFlag is not 1 and dt falls in the last six days of its month, the result
        // is forced to 1.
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
        String[] csArr = zc.A(builder, " ", context, R.array.day_of_week_plus_none_itemname);
        // The array is indexed by DAY_OF_WEEK (1 to 7), so it needs at least 8 entries, and index
        // 0 is never read here.
        strRet = builder.append(csArr[cal.get(Calendar.DAY_OF_WEEK)]).append(" ").append(context.getResources().getString(R.string.of_the_month)).toString();
        return strRet;
    }

    static int getSimpleWeekOfMonth(Calendar dt) {
        // This is the ceiling of day / 7, so day 14 gives 2 and day 15 gives 3. The result is
        // always between 1 and 5.
        int weekly = (dt.get(Calendar.DAY_OF_MONTH) - (dt.get(Calendar.DAY_OF_MONTH) % 7)) / 7;
        if ((dt.get(Calendar.DAY_OF_MONTH) % 7) == 0)
            weekly--;

        weekly++;
        return weekly;
    }

    /**
     * Returns false when the name equals a localized form of any listed name, and true otherwise,
     * including for null or empty input.
     */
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

    /**
     * Both null counts as equal and one null as different. Strings are compared null-safely, and
     * getOriginalId is not part of the comparison.
     */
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

    /**
     * Returns the day number of Easter plus weekdayFlags days. Type 1 uses the Gregorian rule and
     * type 2 the Julian rule; any other type returns 0.
     */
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
            // weekdayFlags is added as a count of days, so a negative value lands before Easter.
            // The shift is applied before the day number is taken and before the table adjustment.
            calendarHoliday.add(Calendar.DATE, weekdayFlags);
            julian = toJulianDayNumber(calendarHoliday);

            if (calendarType == 2) {
                // Julian-calendar results outside the span of julianDayTable become -1, so callers
                // can tell them apart from the 0 returned for an unsupported calendarType. The
                // table must hold at least 16 rows, because row 15 is read here and j + 1 reaches
                // 15 below.
                if ((julian < julianDayTable[0][1]) || (julian > julianDayTable[15][1]))
                    julian = -1;

                if (julian > -1) {
                    // The month and day were worked out in the Julian calendar but set on a
                    // Gregorian Calendar. This loop adds the column-2 value of the row whose
                    // column-1 bounds contain the day number.
                    for (int j = 0; j < 15; j++) {
                        if ((julian >= julianDayTable[j][1]) && (julian <= julianDayTable[j + 1][1]))
                            julian += julianDayTable[j][2];
                    }
                }
            }
        }

        return julian;
    }

}
