package app.calendar;

/** Told to go on after an image picker step. */
public interface ProgressListener {
    void onProgress(int requestCode);
}
