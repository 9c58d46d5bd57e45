package com.elvonex;

import android.content.Context;

/** Holds the shared helpers under the names that the screens use through CommonUtils. */
final class CommonUtils {

    private CommonUtils() {
    }

    /** String resource helpers. */
    static final class TextHelper extends app.calendar.TextHelper {

        /**
         * Appends template, with token replaced by the string resource resId, to builder and
         * returns the builder's whole text.
         */
        static String appendReplaced(Context context, int resId, String template, String token, StringBuilder builder) {
            return builder.append(template.replace(token, context.getString(resId))).toString();
        }
    }

    /** The colour getters of app.calendar.ColorResolver. */
    static final class ColorResolver extends app.calendar.ColorResolver {
    }

    /** The text appearance setters of app.calendar.TextStyleCompat. */
    static final class TextStyleCompat extends app.calendar.TextStyleCompat {
    }
}
