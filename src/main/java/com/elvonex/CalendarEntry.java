/*
 * Models one calendars-table row together with its 30 icon slots (application_type 1501 to 1530),
 * and passes the entry between Android components as a Parcelable. The constructor reads the row
 * by ROWID, then reads the slot rows that share its author and group code. It counts those rows
 * and takes the level and licenses from the first one; with detail set, it also copies their texts
 * and images into the system icon group. Static helpers read or update that group's level-0 slot
 * rows, indexing their arrays by application_type minus 1501. applyEdits copies screen values into
 * the entry and rewrites those system slots, while the parcel methods carry every scalar field but
 * not icons, texts or the progress dialog.
 */
package com.elvonex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.RefreshListener2;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

// Snapshot of a calendars table row.

public final class CalendarEntry implements Parcelable, RefreshListener2 {

    private String code;
    private String title;
    private String author;
    private String groupCode;
    /**
     * A negative value skips every database read in the constructor, so author and groupCode keep
     * their arguments, level stays -1 and the licenses stay 0.
     */
    private int rowId;
    private int position;
    private int priority;

    /**
     * Stays -1 unless at least one slot row is found for this entry's author and group code.
     */
    private int level; // calendars_level

    private String name;
    private String shortName;
    private String longName;
    /**
     * Scratch arrays, indexed 0..29 as application_type minus 1501, filled only while slots are
     * saved and emptied straight afterwards.
     */
    private Bitmap[] icons;
    private String[] texts;
    /**
     * Long name from the ROWID row: the localized column when the row's language matches the
     * current one, otherwise the general column.
     */
    private String localName;

    // license control
    private int editLicense;
    private int sendLicense;
    /**
     * Start as copies of the loaded licenses; applyEdits replaces them with the values parsed from
     * the screen, while editLicense and sendLicense keep the loaded ones.
     */
    private int savedEditLicense;
    private int savedSendLicense;

    // row count, error level and states
    private int entryCount;
    /**
     * 0 for no error, 1 when the screen shows "Error", 2 when it shows "warning".
     */
    private int errorLevel;
    private boolean unupdated;
    private boolean confirmed;
    /**
     * True only while the constructor runs; scheduleRefresh reads it to decide between re-arming
     * the timer and dismissing the dialog.
     */
    private boolean initializing;

    /**
     * Stays null unless the entry was built with visible set.
     */
    private ProgressDialogHelper helper;

    /**
     * When rowId is non-negative, the author and groupCode arguments are overwritten by the values
     * read from that row.
     */
    CalendarEntry(final Context context, final String code, final int position, final int priority, final String title, final String author,
            final String groupCode, final int rowId, final String name, final boolean detail, final boolean visible, final String shortName) {
        // Must be set before scheduleRefresh runs, so that its first call arms a timer instead of
        // dismissing the dialog that was just shown.
        initializing = true;
        helper = null;
        if (visible) {
            helper = new ProgressDialogHelper(context);
            helper.show();
            scheduleRefresh();
        }
        this.code = code;
        this.position = position;
        this.priority = priority;
        this.title = title;
        this.author = author;
        this.groupCode = groupCode;
        this.rowId = rowId;
        entryCount = 0;
        level = -1;
        editLicense = 0;
        sendLicense = 0;
        unupdated = false;
        confirmed = false;
        errorLevel = 0;
        this.name = name;
        this.shortName = shortName;
        longName = "";
        localName = "";
        // Deletes the system group's existing slot rows before saveIcons inserts a fresh set
        // further down; index 30 of loadIds is positive once any such row exists.
        if (detail && loadIds()[30] > 0) {
            clearDefaultLevels();
        }
        savedEditLicense = 0;
        savedSendLicense = 0;
        this.icons = new Bitmap[30];
        this.texts = new String[30];
        for (int i = 0; i < 30; i++) {
            this.icons[i] = null;
            this.texts[i] = "";
        }
        if (rowId >= 0) {
            String[] defaultValues = new String[3];
            Arrays.fill(defaultValues, "");
            CalendarDao calendarDao = new CalendarDao();
            calendarDao.openDatabase(0);
            String[] columns = {"calendars_author", "calendars_groupe_code",
                    "calendars_language", "code_name_long", "general_code_name_long"};
            String selection = "ROWID" + " = ?";
            final String[] selectionArgs = {String.valueOf(rowId)};
            Cursor cursor = calendarDao.queryCalendars(columns, selection, selectionArgs, null);
            // With no matching row the three defaults stay "", so author and groupCode become
            // empty and the slot query below matches on empty strings.
            if (cursor.moveToFirst()) {
                defaultValues[0] = cursor.getString(0);
                defaultValues[1] = cursor.getString(1);
                String language = CalendarUtils.getLanguageCode();
                if (language.equals(cursor.getString(2))) {
                    defaultValues[2] = cursor.getString(3);
                } else {
                    defaultValues[2] = cursor.getString(4);
                }
            }
            cursor.close();
            calendarDao.close();
            this.author = defaultValues[0];
            this.groupCode = defaultValues[1];
            this.localName = defaultValues[2];
            unupdated = false;
            confirmed = false;
            errorLevel = 0;
            this.name = name;
            this.longName = "";
            for (int i = 0; i < 30; i++) {
                this.texts[i] = "";
                this.icons[i] = null;
            }
            String language = CalendarUtils.getLanguageCode();
            boolean found = false;
            CalendarDao calendarDao2 = new CalendarDao();
            calendarDao2.openDatabase(0);
            String[] columns2 = {"application_type", "calendars_language",
                    "code_name_long", "general_code_name_long",
                    "calendars_object_image", "beyond_edit_license",
                    "beyond_send_license", "calendars_level"};
            // The range bounds keep each type minus 1501 inside 0..29, which the array writes
            // below depend on.
            String selection2 = "calendars_author = ? and calendars_groupe_code = ? and application_type >= "
                    + String.valueOf(1501) + " and application_type <= " + String.valueOf(1530);
            final String[] selectionArgs2 = {this.author, this.groupCode};
            Cursor cursor2 = calendarDao2.queryCalendars(columns2, selection2, selectionArgs2, null);
            for (boolean ok = cursor2.moveToFirst(); ok; ok = cursor2.moveToNext()) {
                this.entryCount++;
                if (detail) {
                    int type = cursor2.getInt(0);
                    // For example, type 1505 becomes slot 4.
                    type = type - 1501;
                    if (language.equals(cursor2.getString(1))) {
                        this.texts[type] = cursor2.getString(2);
                    } else {
                        this.texts[type] = cursor2.getString(3);
                    }
                    // A null blob leaves that slot's icon null, and saveIcons then stores a null
                    // image for it.
                    if (cursor2.getBlob(4) != null) {
                        this.icons[type] = BitmapFactory.decodeByteArray(cursor2.getBlob(4), 0,
                                cursor2.getBlob(4).length);
                    }
                }
                // Only the first row the cursor returns sets the level and licenses; later rows
                // only add to entryCount and the slot arrays.
                if (!found) {
                    this.level = cursor2.getInt(7);
                    this.editLicense = cursor2.getInt(5);
                    this.sendLicense = cursor2.getInt(6);
                    found = true;
                }
            }
            cursor2.close();
            calendarDao2.close();
            // Copies this entry's slot texts and images into new rows of the system icon group,
            // one per slot.
            if (detail) {
                saveIcons();
            }
            // Drops the bitmaps and texts once they have been written, so the entry keeps only
            // scalar state.
            for (int i = 0; i < 30; i++) {
                this.texts[i] = "";
                this.icons[i] = null;
            }
            // The baseline that applyEdits overwrites with the edited values.
            savedEditLicense = editLicense;
            savedSendLicense = sendLicense;
        }
        // From here on, the next timer tick dismisses the dialog instead of scheduling another
        // tick.
        initializing = false;
    }

    /**
     * Called once from the constructor and again from every onRefreshTick, so ticks keep repeating
     * until construction has finished.
     */
    private void scheduleRefresh() {
        if (initializing) {
            final RefreshTimer refreshTimer = new RefreshTimer(2, new Handler(), this);
            refreshTimer.setDelay(1000);
            refreshTimer.start();
        } else {
            if (helper != null) {
                helper.dismiss();
            }
        }
    }

    /**
     * Deletes every level-0 row in the system icon group whose type lies in 1501..1530, whichever
     * author it has.
     */
    static void clearDefaultLevels() {
        String selection = "calendars_level = " + String.valueOf(0)
                + " and calendars_groupe_code = ? and application_type >= " + String.valueOf(1501)
                + " and application_type <= " + String.valueOf(1530);
        final String[] selectionArgs = {
                AppHelper.getAppString(R.string.system_icon_corection_group_code)};
        CalendarDao calendarDao = AppHelper.openDao(1);
        calendarDao.deleteWhere(selection, selectionArgs);
        calendarDao.close();
    }

    /**
     * Slots with no row or no image stay null; a row's image is decoded into slot application_type
     * minus 1501.
     */
    static Bitmap[] loadIcons() {
        Bitmap[] icons = new Bitmap[30];
        for (int i = 0; i < 30; i++) {
            icons[i] = null;
        }
        String selection = "calendars_level = " + String.valueOf(0)
                + " and calendars_groupe_code = ? and application_type >= " + String.valueOf(1501)
                + " and application_type <= " + String.valueOf(1530);
        CalendarDao calendarDao = AppHelper.openDao(0);
        String[] columns = { "application_type", "calendars_object_image" };
        final String[] selectionArgs = {
                AppHelper.getAppString(R.string.system_icon_corection_group_code)};
        Cursor cursor = calendarDao.queryCalendars(columns, selection, selectionArgs, null);
        for (boolean ok = cursor.moveToFirst(); ok; ok = cursor.moveToNext()) {
            int i = cursor.getInt(0);
            i = i - 1501;
            if (cursor.getBlob(1) != null) {
                icons[i] = BitmapFactory.decodeByteArray(cursor.getBlob(1), 0, cursor.getBlob(1).length);
            }
        }
        cursor.close();
        calendarDao.close();
        return icons;
    }

    /**
     * A slot keeps "" when it has no row or when its calendars_code is null or empty.
     */
    static String[] loadCodes() {
        String[] codes = new String[30];
        for (int i = 0; i < 30; i++) {
            codes[i] = "";
        }
        String selection = "calendars_level = " + String.valueOf(0)
                + " and calendars_groupe_code = ? and application_type >= " + String.valueOf(1501)
                + " and application_type <= " + String.valueOf(1530);
        CalendarDao calendarDao = AppHelper.openDao(0);
        String[] columns = { "application_type", "calendars_code" };
        final String[] selectionArgs = {
                AppHelper.getAppString(R.string.system_icon_corection_group_code)};
        Cursor cursor = calendarDao.queryCalendars(columns, selection, selectionArgs, null);
        for (boolean ok = cursor.moveToFirst(); ok; ok = cursor.moveToNext()) {
            int i = cursor.getInt(0);
            i = i - 1501;
            if (cursor.getString(1) != null && cursor.getString(1).length() > 0) {
                codes[i] = cursor.getString(1);
            }
        }
        cursor.close();
        calendarDao.close();
        return codes;
    }

    // Row ids per type; slot 30 turns positive once any row exists.
    static int[] loadIds() {
        // Slot i starts at -(i+1), so missing slots stay negative and are told apart from real
        // ROWIDs. For example, with no rows the result is [-1, -2, ..., -31]; one row of type 1503
        // with ROWID 12 sets index 2 to 12 and index 30 to 31.
        int[] ids = new int[31];
        for (int i = 0; i < 31; i++) {
            int j = i + 1;
            ids[i] = j * -1;
        }
        String selection = "calendars_level = " + String.valueOf(0)
                + " and calendars_groupe_code = ? and application_type >= " + String.valueOf(1501)
                + " and application_type <= " + String.valueOf(1530);
        CalendarDao calendarDao = AppHelper.openDao(0);
        String[] columns = { "ROWID", "application_type" };
        final String[] selectionArgs = {AppHelper.getAppString(R.string.system_icon_corection_group_code)};
        Cursor cursor = calendarDao.queryCalendars(columns, selection, selectionArgs, null);
        for (boolean ok = cursor.moveToFirst(); ok; ok = cursor.moveToNext()) {
            int i = cursor.getInt(1);
            i = i - 1501;
            ids[i] = cursor.getInt(0);
            if (ids[30] < 0) {
                ids[30] = 31;
            }
        }
        cursor.close();
        calendarDao.close();
        return ids;
    }

    /**
     * Inserts 30 new rows every time, including slots with empty text or no image, and never
     * updates existing ones, which is why both callers first delete the old slot rows when any
     * exist.
     */
    private void saveIcons() {
        CalendarDao calendarDao = AppHelper.openDao(1);
        for (int i = 0; i < 30; i++) {
            int j = i + 1501;
            byte byteArray[] = null;
            if (icons[i] != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 is ignored by the compressor.
                icons[i].compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
            }
            String iconGroupCode = AppHelper.getAppString(R.string.system_icon_corection_group_code);
            String iconCode = texts[i];
            calendarDao.insertCalendar(0, 0, 0, "", "", 0, iconGroupCode,
                    iconCode, 2415021, 2488434, j, 0, 0, 0, 0, 0,
                    0, 0, 0, 0,
                    0.0, "", 0, 0,
                    0, 0, 1, 2, texts[i],
                    texts[i], texts[i], texts[i], "", "",
                    0, 0, 0, 0, 0,
                    0, 0, 0, 1, 0, "", "",
                    0, "", "", "", byteArray);
        }
        calendarDao.close();
    }

    /**
     * Rewrites one slot's existing row in place instead of inserting one; a position outside 0..29
     * does nothing. For example, position 3 targets type 1504.
     */
    static void saveIcon(final int position, final Bitmap bitmap, String iconCode) {
        if (position >= 0 && position < 30) {
            int j = position + 1501;
            byte byteArray[] = null;
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
            }
            // Null and empty codes are both stored as "", which is also written into the four name
            // columns below.
            if (iconCode == null || iconCode.length() <= 0) {
                iconCode = "";
            }
            CalendarDao calendarDao = AppHelper.openDao(1);
            String selection = "calendars_level = " + String.valueOf(0)
                    + " and calendars_groupe_code = ? and application_type = " + String.valueOf(j);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("calendars_code", iconCode);
            contentValues.put("code_name_long", iconCode);
            contentValues.put("code_name_short", iconCode);
            contentValues.put("general_code_name_long", iconCode);
            contentValues.put("general_code_name_short", iconCode);
            // A null bitmap writes null here, which clears the slot's stored image.
            contentValues.put("calendars_object_image", byteArray);
            final String[] selectionArgs = {
                    AppHelper.getAppString(R.string.system_icon_corection_group_code)};
            calendarDao.updateWhere(contentValues, selection, selectionArgs);
            calendarDao.close();
        }
    }

    final boolean isConfirmed() {
        return confirmed;
    }

    final int getSavedSendLicense() {
        return savedSendLicense;
    }

    final int getSavedEditLicense() {
        return savedEditLicense;
    }

    final String getTitle() {
        return title;
    }

    final int getPriority() {
        return priority;
    }

    /**
     * Each tick goes back through scheduleRefresh, which re-arms or dismisses depending on
     * initializing.
     */
    @Override
    public final void onRefreshTick() {
        scheduleRefresh();
    }

    final int getPosition() {
        return position;
    }

    final String getCode() {
        return code;
    }

    final String getGroupCode() {
        return groupCode;
    }

    final String getAuthor() {
        return author;
    }

    final String getLocalName() {
        return localName;
    }

    final int getRowId() {
        return rowId;
    }

    final String getLongName() {
        return longName;
    }

    final int getErrorLevel() {
        return errorLevel;
    }

    final String getName() {
        return name;
    }

    final String getShortName() {
        return shortName;
    }

    final int getLevel() {
        return level;
    }

    final boolean isUnupdated() {
        return unupdated;
    }

    /**
     * edits must hold at least 30 fields, one per slot. The order below matters: it reads the
     * stored images, deletes the slot rows, then reinserts them with the new texts.
     */
    final void applyEdits(final TextView levelText, final TextView stateText, final TextView byStatesText, final FontFitView$FontFitInnerTextView nameText,
            final TextView shortText, final TextView longText, final EditText[] edits, final TextView editLicense, final TextView sendLicense) {
        // Set for "Updated", as the screen binds it back; a new entry starts unset ("Not updated").
        if (AppHelper.isAppStringEqual(R.string.updated, levelText.getText().toString())) {
            unupdated = true;
        } else {
            unupdated = false;
        }
        if (AppHelper.isAppStringEqual(R.string.confirmation, stateText.getText().toString())) {
            confirmed = true;
        } else {
            confirmed = false;
        }
        // Reset first, so any other text leaves the level at 0.
        errorLevel = 0;
        if (AppHelper.isTextEqual(byStatesText, "Error")) {
            errorLevel = 1;
        } else if (AppHelper.isTextEqual(byStatesText, "warning")) {
            errorLevel = 2;
        }
        name = nameText.getText().toString();
        shortName = shortText.getText().toString();
        longName = longText.getText().toString();
        // The edited licenses go only into the saved fields; editLicense and sendLicense keep
        // their loaded values.
        savedEditLicense = AppHelper.parseTextInt(editLicense);
        savedSendLicense = AppHelper.parseTextInt(sendLicense);
        // save and freeing icons:
        icons = null;
        texts = new String[30];
        for (int i = 0; i < 30; i++) {
            texts[i] = "";
        }
        // Slot i takes its text from edits[i], matching the application_type order 1501 + i.
        for (int i = 0; i < 30; i++) {
            texts[i] = edits[i].getText().toString();
        }
        icons = null;
        // The images must be read before clearDefaultLevels deletes their rows, otherwise
        // saveIcons would reinsert every slot without an image.
        icons = CalendarEntry.loadIcons();
        if (CalendarEntry.loadIds()[30] > 0) {
            CalendarEntry.clearDefaultLevels();
        }
        // Reinserts all 30 slots, pairing the new texts with the images loaded above.
        saveIcons();
        for (int i = 0; i < 30; i++) {
            texts[i] = "";
            icons[i] = null;
        }
    }

    /**
     * icons, texts and helper are not restored, so a copy built here has null arrays until
     * applyEdits assigns new ones, and no progress dialog.
     */
    CalendarEntry(final Parcel pc) {
        String[] strings = new String[8];
        int[] integers = new int[10];
        boolean[] booleans = new boolean[2];
        // Each array's length has to equal the one writeToParcel wrote, since Parcel throws when
        // the lengths differ.
        pc.readStringArray(strings);
        pc.readIntArray(integers);
        pc.readBooleanArray(booleans);
        code = strings[0];
        title = strings[1];
        author = strings[2];
        groupCode = strings[3];
        name = strings[4];
        shortName = strings[5];
        longName = strings[6];
        localName = strings[7];
        position = integers[0];
        priority = integers[1];
        rowId = integers[2];
        errorLevel = integers[3];
        entryCount = integers[4];
        level = integers[5];
        editLicense = integers[6];
        sendLicense = integers[7];
        savedEditLicense = integers[8];
        savedSendLicense = integers[9];
        // initializing is not carried in the parcel and stays false in the copy.
        unupdated = booleans[0];
        confirmed = booleans[1];
    }

    /**
     * Android reads this static field by name when it rebuilds entries from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableFactory(1);

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel p, final int flags) {
        // Slot positions here must match the reads in the Parcel constructor one for one; adding a
        // field means changing both the array size and the index on each side.
        String[] strings = new String[8];
        int[] integers = new int[10];
        boolean[] booleans = new boolean[2];
        strings[0] = code;
        strings[1] = title;
        strings[2] = author;
        strings[3] = groupCode;
        strings[4] = name;
        strings[5] = shortName;
        strings[6] = longName;
        strings[7] = localName;
        integers[0] = position;
        integers[1] = priority;
        integers[2] = rowId;
        integers[3] = errorLevel;
        integers[4] = entryCount;
        integers[5] = level;
        integers[6] = editLicense;
        integers[7] = sendLicense;
        integers[8] = savedEditLicense;
        integers[9] = savedSendLicense;
        booleans[0] = unupdated;
        booleans[1] = confirmed;
        p.writeStringArray(strings);
        p.writeIntArray(integers);
        p.writeBooleanArray(booleans);
    }

}
