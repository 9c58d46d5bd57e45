package app.calendar;

/** Receives the value chosen or typed in an input dialog. */
public interface SelectionListener {
    void onSelect(int requestCode, String value);
}
