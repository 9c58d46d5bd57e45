package app.calendar;

import android.graphics.Bitmap;

/** Receives a bitmap decoded by a background request. */
public interface BitmapListener {
    void onBitmapResult(Bitmap bitmap, int requestCode);
}
