package app.calendar;

import android.content.Context;

/** Tells whether a view name is the one named by a string resource. */
public final class ViewFlags {

    private ViewFlags() {
    }

    /** True when the string resource resId equals viewName. */
    public static boolean isSet(Context context, int resId, String viewName) {
        return TextHelper.matchesScheduleString(context, resId, viewName);
    }
}
