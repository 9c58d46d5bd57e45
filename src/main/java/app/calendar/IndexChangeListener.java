package app.calendar;

/** Told to pick an image from the device. */
public interface IndexChangeListener {
    void onIndex(int requestCode);
}
