/*
 * Loads one calendar row by ROWID into code, name and level, which stay empty, empty and -1 when
 * no row matches. name is the long code name when the row's language is null, empty or the current
 * language code, and the general long name otherwise. With several matching rows, the last row's
 * values remain.
 */
package com.elvonex;

import android.database.Cursor;

import com.google.android.gms.internal.ads.AppHelper;

final class CalendarRecord {
    String code;
    String name;
    int level;

    CalendarRecord(int rowId) {

        CalendarDao mDao = null;

        mDao = new CalendarDao();

        code = "";
        name = "";
        level = -1;

        String[] projection = {"calendars_code", "calendars_language", "code_name_long", "general_code_name_long", "calendars_level"};
        String selection = AppHelper.appendAndGetString(rowId, new StringBuilder("ROWID = "));
        String sortOrder = null;

        mDao.openDatabase(0);

        Cursor cursor = mDao.queryCalendars(projection,
                selection,
                null,
                sortOrder);

        boolean isEof = cursor.moveToFirst();
        while (isEof) {
            code = cursor.getString(0);

            if (cursor.getString(1) == null ||
                    cursor.getString(1).length() == 0 ||
                    cursor .getString(1).equals(CalendarUtils.getLanguageCode())) {
                name = cursor .getString(2);
            } else {
                name = cursor .getString(3);
            }

            level = cursor.getInt(4);

            isEof = cursor.moveToNext();
        }
        cursor.close();
        mDao.close();

    }

}
