package app.calendar;

/** Told when a confirmation dialog is accepted. */
public interface PageListener {
    void onConfirmOk(int requestCode);
}
