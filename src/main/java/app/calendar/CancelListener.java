package app.calendar;

/** Told when a picker is cancelled. */
public interface CancelListener {
    void onButtonClick();
}
