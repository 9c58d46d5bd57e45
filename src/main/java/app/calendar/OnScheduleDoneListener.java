package app.calendar;

/** Receives the schedule chosen in a schedule dialog. */
public interface OnScheduleDoneListener {
    void onScheduleSelected(int requestCode, String name, String author, int index, String extra, String groupCode, String groupName, String note);
}
