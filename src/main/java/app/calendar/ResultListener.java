package app.calendar;

/** Receives the text entered in a text input dialog. */
public interface ResultListener {
    void onResult(int requestCode, String text);
}
