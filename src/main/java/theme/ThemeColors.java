package theme;

import android.widget.TextView;

import app.calendar.ColorResolver;
import app.calendar.TextStyleCompat;

/** The colour getters of app.calendar.ColorResolver under the name the common views use. */
public final class ThemeColors extends ColorResolver {

    private ThemeColors() {
    }

    /** Gives textView the large text appearance. */
    public static void applyTextFont(TextView textView) {
        TextStyleCompat.setLargeAppearance(textView);
    }
}
