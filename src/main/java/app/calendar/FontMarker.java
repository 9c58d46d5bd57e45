package app.calendar;

/** Told when an image selection is cancelled. */
public interface FontMarker {
    void onImageSelectCanceled(int requestCode);
}
