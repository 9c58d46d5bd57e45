package app.calendar;

/** Told when a flick changes the shown page. */
public interface IndexListener {
    void onIndexChanged(int index);
}
