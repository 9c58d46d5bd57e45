package app.calendar;

/** Receives the result of a picker dialog. */
public interface OnDataChangedListener {
    void onPickerResult(String value, boolean flag, boolean extraFlag);
}
