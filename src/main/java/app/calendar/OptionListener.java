package app.calendar;

/** Told to clear the chosen image. */
public interface OptionListener {
    void onOption(int requestCode);
}
