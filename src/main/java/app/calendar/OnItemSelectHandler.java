package app.calendar;

/** Receives the entry chosen in a start-from-other dialog. */
public interface OnItemSelectHandler {
    void onItemSelect(String first, String second, String third);
}
