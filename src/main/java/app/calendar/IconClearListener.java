package app.calendar;

/** Told to clear an icon. */
public interface IconClearListener {
    void onIconCleared(int requestCode);
}
