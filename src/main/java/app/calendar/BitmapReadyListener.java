package app.calendar;

import android.graphics.Bitmap;

/** Receives the bitmap chosen in an image picker. */
public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap, int requestCode);
}
