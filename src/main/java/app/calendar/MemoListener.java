package app.calendar;

/** Receives the memo chosen in a memo list dialog. */
public interface MemoListener {
    void onMemoAction(int rowId, int julianDate, String timeText, String label);
}
