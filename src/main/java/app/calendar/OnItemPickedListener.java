package app.calendar;

/** Told to add a group. */
public interface OnItemPickedListener {
    void onGroupAdd();
}
