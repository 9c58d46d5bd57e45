package androidx.fragment.app;

import android.app.AlarmManager;
import android.app.PendingIntent;

public abstract class a_2 {

    /**
     * An exact wake-up alarm at the given wall-clock time (API 19 and up).
     */
    public static void n(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
