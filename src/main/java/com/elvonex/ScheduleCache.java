package com.elvonex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Decoded schedule icons, keyed by their stored image bytes, so that building the calendar rows
 * decodes each distinct icon once. A key is the bytes themselves, so an edited icon is never
 * served stale; clear drops them all, as after a restore has replaced the stored schedules.
 */
final class ScheduleCache {

    private static final HashMap<ByteBuffer, Bitmap> icons = new HashMap<>();

    private ScheduleCache() {
    }

    /** Returns the icon for the stored bytes, or null for no bytes or bytes that do not decode. */
    static synchronized Bitmap getIcon(byte[] image) {
        if (image == null || image.length == 0) {
            return null;
        }
        // A ByteBuffer key compares the bytes themselves; the copy keeps the key unchanged.
        ByteBuffer key = ByteBuffer.wrap(Arrays.copyOf(image, image.length));
        if (!icons.containsKey(key)) {
            icons.put(key, BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        return icons.get(key);
    }

    static synchronized void clear() {
        icons.clear();
    }
}
