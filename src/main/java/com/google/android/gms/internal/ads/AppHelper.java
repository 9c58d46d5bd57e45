/*
 * Static helpers for the calendar screens. Most of them either append to a caller's StringBuilder
 * and then look up a resource, read or compare the text of a view, or compare a string resource
 * with a given string. Others turn a Calendar field into an int key, set up fade animations, or
 * open a CalendarDao. The class keeps no state of its own. Helpers named with "App" read from the
 * context returned by Globals.getContext(), so that context must exist before they are called.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonex.CalendarDao;
import com.elvonex.DateUtil;
import com.elvonex.DiaryActivity;
import com.elvonex.Globals;
import com.elvonex.GroupMaintenanceActivity;
import com.elvonex.MemoActivity;
import com.elvonex.ScheduleCycleMaintenanceActivity;

import java.util.Calendar;

public abstract class AppHelper {

    /**
     * The append-and-get methods append s to the builder and return the string array; the
     * app methods read from the application context.
     */
    public static String[] appendAndGetStringArray(StringBuilder builder, String s, Context context, int arrayId) {
        // The append runs before the lookup, so the builder already holds s even when an unknown
        // arrayId makes getStringArray throw Resources.NotFoundException.
        builder.append(s);
        return context.getResources().getStringArray(arrayId);
    }

    public static String[] appendAndGetScheduleStringArray(StringBuilder builder, String s, ScheduleCycleMaintenanceActivity activity,
            int arrayId) {
        builder.append(s);
        return activity.getResources().getStringArray(arrayId);
    }

    public static String[] appendAndGetAppStringArray(StringBuilder builder, String s, int arrayId) {
        builder.append(s);
        // This works like the two methods above, but it needs no context argument because it uses
        // the global one.
        return Globals.getContext().getResources().getStringArray(arrayId);
    }

    public static String[] getAppStringArray(int arrayId) {
        return Globals.getContext().getResources().getStringArray(arrayId);
    }

    public static String getAppString(int stringId) {
        return Globals.getContext().getString(stringId);
    }

    public static void appendString(Context context, int stringId, StringBuilder builder) {
        // An unknown stringId throws Resources.NotFoundException, and then nothing is appended.
        builder.append(context.getString(stringId));
    }

    /**
     * Appends s and shows the whole builder as a toast at the given gravity and offsets.
     */
    public static void appendAndShowToast(StringBuilder builder, String s, Context context, int duration, int gravity,
            int xOffset, int yOffset) {
        builder.append(s);
        // The toast shows everything the builder holds, not only s, and the builder still holds s
        // afterwards.
        Toast toast = Toast.makeText(context, builder.toString(), duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static String appendAndGetString(Object value, StringBuilder builder) {
        // StringBuilder.append(Object) adds "null" for a null value, so the result is then the
        // earlier content followed by "null".
        return builder.append(value).toString();
    }

    public static String appendIntAndGetString(int value, StringBuilder builder, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static int getEditTextLength(EditText editText) {
        // The length is counted in UTF-16 chars of the current text, so an empty field gives 0.
        return editText.getText().toString().length();
    }

    public static int getTextLength(TextView textView) {
        return textView.getText().toString().length();
    }

    public static int parseTextInt(TextView textView) {
        // Integer.parseInt accepts a leading sign but throws NumberFormatException on empty text,
        // spaces or anything non-numeric, for example "12a".
        return Integer.parseInt(textView.getText().toString());
    }

    /**
     * The view holds a Julian day number.
     */
    public static Calendar getTextJulianCalendar(TextView textView) {
        // A parse failure is thrown before DateUtil is reached.
        return DateUtil.julianToCalendar(parseTextInt(textView));
    }

    public static boolean isTextEqual(TextView textView, String s) {
        // The comparison is case-sensitive, and a null s always gives false.
        return textView.getText().toString().equals(s);
    }

    /**
     * These tell whether the string resource equals s.
     */
    public static boolean isAppStringEqual(int stringId, String s) {
        return Globals.getContext().getString(stringId).equals(s);
    }

    public static boolean isStringEqual(Context context, int stringId, String s) {
        return context.getString(stringId).equals(s);
    }

    public static boolean isDiaryStringEqual(DiaryActivity activity, int stringId, String s) {
        // This method and the two after it differ only in their parameter type, and each one
        // passes straight to isStringEqual.
        return isStringEqual(activity, stringId, s);
    }

    public static boolean isGroupStringEqual(GroupMaintenanceActivity activity, int stringId, String s) {
        return isStringEqual(activity, stringId, s);
    }

    public static boolean isMemoStringEqual(MemoActivity activity, int stringId, String s) {
        return isStringEqual(activity, stringId, s);
    }

    /**
     * (field + add) * multiplier + base; the callers build yyyymm00 from the month.
     */
    public static int getFieldKey(Calendar calendar, int field, int add, int multiplier, int base) {
        // Example: the field reads 2, add is 1, multiplier is 100 and base is 5000, which gives
        // (2+1)*100+5000 = 5300. The int arithmetic wraps silently if the result overflows.
        return (calendar.get(field) + add) * multiplier + base;
    }

    public static AlphaAnimation setColorAndFade(TextView textView, int color, float fromAlpha, float toAlpha) {
        // The colour is applied at once, but the animation is only created; it does nothing until
        // the caller starts it or attaches it to a view.
        textView.setTextColor(color);
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    public static void setStartAndRepeat(AlphaAnimation animation, long startOffset, int repeatMode, int repeatCount) {
        // These values take effect the next time the animation starts. A repeatCount of
        // Animation.INFINITE keeps it repeating until it is cancelled.
        animation.setStartOffset(startOffset);
        animation.setRepeatMode(repeatMode);
        animation.setRepeatCount(repeatCount);
    }

    /**
     * Mode 0 opens the database for reading and 1 for writing; the caller closes it.
     */
    public static CalendarDao openDao(int mode) {
        CalendarDao dao = new CalendarDao();
        // If openDatabase throws, no DAO reaches the caller, so there is nothing for the caller to
        // close.
        dao.openDatabase(mode);
        return dao;
    }
}
