package app.calendar;

/** Receives the colour set chosen in the colour set picker. */
public interface ColorSetListener {
    void onColorSetSelected(int setType, String value, String name);
}
