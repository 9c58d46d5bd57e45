/*
 * Sets the framework Medium or Large text appearance on a TextView through the single-argument
 * setTextAppearance, which needs API 23 or later.
 */
package app.calendar;

import android.widget.TextView;

/** API 23 text appearance setters, where TextView.setTextAppearance no longer takes a Context. */
public class TextStyleCompat {

    protected TextStyleCompat() {
    }

    public static void setMediumAppearance(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Medium);
    }

    public static void setMediumEditAppearance(TextView editText) {
        // An EditText is a TextView, so the edit style reuses the medium setter unchanged.
        setMediumAppearance(editText);
    }

    public static void setLargeAppearance(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Large);
    }
}
