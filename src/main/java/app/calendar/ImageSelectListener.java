package app.calendar;

/** Told when an image list is cancelled. */
public interface ImageSelectListener {
    void onImageSelectCanceled(int requestCode);
}
