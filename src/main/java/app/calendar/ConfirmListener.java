package app.calendar;

/** Told when a confirmation dialog is accepted. */
public interface ConfirmListener {
    void onConfirmOk(int requestCode);
}
