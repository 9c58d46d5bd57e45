/*
 * Holds the API 23 branches that ColorResolver lacks: seven more device calendar colours, each
 * resolved through ColorResolver.resolve, and an exact wake-up alarm that may fire during doze.
 */
package app.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.elvonex.R;

/** API 23 branches: device calendar colours and the alarm that may fire while the device dozes. */
public final class ColorUtil {

    /**
     * No instance can be created; only the static helpers are used.
     */
    private ColorUtil() {
    }

    public static int resolveCalendarBanana(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_banana);
    }

    public static int resolveCalendarBasil(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_basil);
    }

    public static int resolveCalendarGraphite(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_graphite);
    }

    public static int resolveCalendarSage(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_sage);
    }

    public static int resolveCalendarSlate(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_slate);
    }

    public static int resolveCalendarTangerine(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_tangerine);
    }

    public static int resolveCalendarTomato(Context context) {
        return ColorResolver.resolve(context, R.color.calendar_tomato);
    }

    /** Sets an exact RTC_WAKEUP alarm at triggerAtMillis that also fires in doze mode. */
    public static void scheduleAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // RTC_WAKEUP reads triggerAtMillis as wall-clock milliseconds since the epoch, the scale
        // of System.currentTimeMillis, and wakes the device. setExactAndAllowWhileIdle requires
        // API 23, and the system may space such alarms apart while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
