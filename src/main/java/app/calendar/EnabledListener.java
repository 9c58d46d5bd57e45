package app.calendar;

/** Told when the overlay setting is answered. */
public interface EnabledListener {
    void setEnabled(boolean checked);
}
