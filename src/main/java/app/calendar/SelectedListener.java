package app.calendar;

/** Receives the button chosen in a choice dialog. */
public interface SelectedListener {
    void onSelected(int index);
}
