package app.calendar;

import java.util.ArrayList;

/** Receives the image list loaded by a background request. */
public interface CompletionListener {
    void onImagesLoaded(int requestCode, ArrayList images);
}
