package app.calendar;

/** Told when a dialog is dismissed. */
public interface Dismissable {
    void dismiss();
}
