package app.calendar;

import android.graphics.Bitmap;

/** Receives the image tapped in an image picker. */
public interface ImageLoadedListener {
    void onImageLoaded(Bitmap bitmap);
}
