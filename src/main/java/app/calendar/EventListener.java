package app.calendar;

/** Receives the entry chosen in an entry list dialog. */
public interface EventListener {
    void onEvent(int rowId, int julianDate, String text);
}
