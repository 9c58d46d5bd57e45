package app.calendar;

/** Told to refresh the settings screen. */
public interface SettingListener {
    void refresh2();
}
