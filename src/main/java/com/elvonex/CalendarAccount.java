package com.elvonex;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;

/**
 * One calendar of the device calendar provider.
 */
final class CalendarAccount {

    private final long id;

    CalendarAccount(long id) {
        this.id = id;
    }

    final long getId() {
        return id;
    }

    /**
     * Returns the calendars of the device in _id order, or null when the provider gives no cursor.
     * The caller must hold the calendar read permission.
     */
    static ArrayList getCalendarAccounts() {
        ContentResolver contentResolver = Globals.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, CalendarContract.Calendars._ID + " ASC");
        if (cursor == null) {
            return null;
        }
        ArrayList accounts = new ArrayList();
        for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
            accounts.add(new CalendarAccount(cursor.getLong(0)));
        }
        cursor.close();
        return accounts;
    }
}
