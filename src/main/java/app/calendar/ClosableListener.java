package app.calendar;

/** Told to reset a setting when a dialog closes. */
public interface ClosableListener {
    void reset();
}
