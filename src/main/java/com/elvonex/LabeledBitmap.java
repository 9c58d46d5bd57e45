/*
 * Pairs a bitmap with a label and a key, and orders instances by label ignoring case, so a list of
 * them sorts alphabetically.
 */
package com.elvonex;

import android.graphics.Bitmap;

public final class LabeledBitmap implements Comparable {
    private String label;
    private String key;
    private Bitmap bitmap;

    LabeledBitmap(
            final String inputLabel,
            final String inputKey,
            final Bitmap inputBitmap) {
        label = inputLabel;
        key = inputKey;
        bitmap = inputBitmap;
    }

    final Bitmap getBitmap() {
        return bitmap;
    }

    // Case-insensitive ordering by label
    @Override
    public final int compareTo(final Object other)
    {
        // The cast means comparing with a non-LabeledBitmap throws ClassCastException, and a null
        // label throws NullPointerException; lowercasing uses the default locale.
        return label.toLowerCase().compareTo(((LabeledBitmap) other).label.toLowerCase());
    }

    final String getKey() {
        return key;
    }
}
