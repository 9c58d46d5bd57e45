package com.elvonex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The selection a calendar view is shown with, and the result every other screen hands back to
 * it under interface_common_calendar. It holds the view's start day, the first visible grid
 * position, the day the view was last loaded for, the date key yyyyMMddHH of that load and a
 * forced-reload flag. A returning screen may add the menu key and record id that the view's
 * startFromMenu reopens a dialog with.
 */
public final class CalendarResult implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelableFactory(10);

    private int julianDay;
    private int selectedIndex;
    private int targetJulian;
    private String dateString;
    private boolean forced;
    private String label;
    private int code;

    /**
     * A result without a menu key: startFromMenu does nothing for the empty key, and code -1 means
     * no record.
     */
    CalendarResult(int julianDay, int selectedIndex, int targetJulian, String dateString, boolean forced) {
        this.julianDay = julianDay;
        this.selectedIndex = selectedIndex;
        this.targetJulian = targetJulian;
        this.dateString = dateString;
        this.forced = forced;
        this.label = "";
        this.code = -1;
    }

    /**
     * A result that reopens a dialog: label is the start key of the menu action, and code the
     * record id it opens on, or -1 for none.
     */
    CalendarResult(int julianDay, int selectedIndex, int targetJulian, String dateString, String label, int code) {
        this.julianDay = julianDay;
        this.selectedIndex = selectedIndex;
        this.targetJulian = targetJulian;
        this.dateString = dateString;
        this.forced = false;
        this.label = label;
        this.code = code;
    }

    /**
     * Reads back in the order writeToParcel writes: strings, then ints, then the boolean.
     */
    CalendarResult(Parcel in) {
        String[] strings = new String[2];
        int[] ints = new int[4];
        boolean[] booleans = new boolean[1];
        in.readStringArray(strings);
        in.readIntArray(ints);
        in.readBooleanArray(booleans);
        this.dateString = strings[0];
        this.label = strings[1];
        this.julianDay = ints[0];
        this.selectedIndex = ints[1];
        this.targetJulian = ints[2];
        this.code = ints[3];
        this.forced = booleans[0];
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{dateString, label});
        out.writeIntArray(new int[]{julianDay, selectedIndex, targetJulian, code});
        out.writeBooleanArray(new boolean[]{forced});
    }

    /** Start day of the view. */
    final int getJulianDay() {
        return julianDay;
    }

    final int getSelectedIndex() {
        return selectedIndex;
    }

    /** Start day the view was last loaded for; a different value makes startDataLoad reload. */
    final int getTargetJulian() {
        return targetJulian;
    }

    final String getDateString() {
        return dateString;
    }

    final boolean isForced() {
        return forced;
    }

    /** Start key of the menu action to reopen, or "". */
    final String getLabel() {
        return label;
    }

    /** Record id the reopened dialog starts on, or -1. */
    final int getCode() {
        return code;
    }

    final void setRow(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Forces the next startDataLoad to reload, after something the loaded grids show has changed.
     */
    final void invalidate() {
        forced = true;
    }

    /**
     * Forces a reload for a selection whose grids are not laid out yet, as on a new or recreated
     * screen: its grids are empty even when the stored day and date key still match.
     */
    final void normalize() {
        forced = true;
    }
}
