package app.calendar;

/** Told when the notification permission is answered. */
public interface OnRequestListener {
    void onNotificationPermission(boolean granted);
}
