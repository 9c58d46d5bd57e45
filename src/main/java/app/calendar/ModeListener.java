package app.calendar;

/** Receives the mode chosen in a dialog. */
public interface ModeListener {
    void setMode(int mode);
}
