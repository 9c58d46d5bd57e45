package app.calendar;

import android.graphics.Bitmap;

/** Receives the icon bitmap chosen in the icon picker. */
public interface BitmapLoadedListener {
    void onBitmapLoaded(Bitmap bitmap, int requestCode);
}
