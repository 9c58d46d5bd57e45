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

public abstract class zc {

    /**
     * A, B and z append s to the builder and return the string array; y and g read from the
     * application context.
     */
    public static String[] A(StringBuilder builder, String s, Context context, int arrayId) {
        builder.append(s);
        return context.getResources().getStringArray(arrayId);
    }

    public static String[] B(StringBuilder builder, String s, ScheduleCycleMaintenanceActivity activity,
            int arrayId) {
        builder.append(s);
        return activity.getResources().getStringArray(arrayId);
    }

    public static String[] z(StringBuilder builder, String s, int arrayId) {
        builder.append(s);
        return Globals.getContext().getResources().getStringArray(arrayId);
    }

    public static String[] y(int arrayId) {
        return Globals.getContext().getResources().getStringArray(arrayId);
    }

    public static String g(int stringId) {
        return Globals.getContext().getString(stringId);
    }

    public static void l(Context context, int stringId, StringBuilder builder) {
        builder.append(context.getString(stringId));
    }

    /**
     * Appends s and shows the whole builder as a toast at the given gravity and offsets.
     */
    public static void r(StringBuilder builder, String s, Context context, int duration, int gravity,
            int xOffset, int yOffset) {
        builder.append(s);
        Toast toast = Toast.makeText(context, builder.toString(), duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static String i(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    public static String j(int value, StringBuilder builder, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static int b(EditText editText) {
        return editText.getText().toString().length();
    }

    public static int C(TextView textView) {
        return textView.getText().toString().length();
    }

    public static int c(TextView textView) {
        return Integer.parseInt(textView.getText().toString());
    }

    /**
     * The view holds a Julian day number.
     */
    public static Calendar k(TextView textView) {
        return DateUtil.julianToCalendar(c(textView));
    }

    public static boolean u(TextView textView, String s) {
        return textView.getText().toString().equals(s);
    }

    /**
     * s, t, v, w and x tell whether the string resource equals s.
     */
    public static boolean s(int stringId, String s) {
        return Globals.getContext().getString(stringId).equals(s);
    }

    public static boolean t(Context context, int stringId, String s) {
        return context.getString(stringId).equals(s);
    }

    public static boolean v(DiaryActivity activity, int stringId, String s) {
        return t(activity, stringId, s);
    }

    public static boolean w(GroupMaintenanceActivity activity, int stringId, String s) {
        return t(activity, stringId, s);
    }

    public static boolean x(MemoActivity activity, int stringId, String s) {
        return t(activity, stringId, s);
    }

    /**
     * (field + add) * multiplier + base; the callers build yyyymm00 from the month.
     */
    public static int d(Calendar calendar, int field, int add, int multiplier, int base) {
        return (calendar.get(field) + add) * multiplier + base;
    }

    public static AlphaAnimation e(TextView textView, int color, float fromAlpha, float toAlpha) {
        textView.setTextColor(color);
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    public static void m(AlphaAnimation animation, long startOffset, int repeatMode, int repeatCount) {
        animation.setStartOffset(startOffset);
        animation.setRepeatMode(repeatMode);
        animation.setRepeatCount(repeatCount);
    }

    /**
     * Mode 0 opens the database for reading and 1 for writing; the caller closes it.
     */
    public static CalendarDao f(int mode) {
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(mode);
        return dao;
    }
}
