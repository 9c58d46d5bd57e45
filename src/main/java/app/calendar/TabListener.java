package app.calendar;

/** Told to take a picture with the camera. */
public interface TabListener {
    void onTabSelected(int requestCode);
}
