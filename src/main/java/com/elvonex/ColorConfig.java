package com.elvonex;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelper;

/** Holds the shared helpers under the names that the screens use through ColorConfig. */
final class ColorConfig {

    private ColorConfig() {
    }

    /** String resource helpers. */
    static final class InputValidator extends app.calendar.TextHelper {

        /** Appends s to builder and returns the string array resource arrayId. */
        static String[] appendAndGetStringArray(StringBuilder builder, String s, Context context, int arrayId) {
            return AppHelper.appendAndGetStringArray(builder, s, context, arrayId);
        }
    }

    /** The styleable attribute arrays that the custom views read, in the index order they use. */
    static final class AttrIds {

        /** ColorTextAttributes: 0 italic, 1 bold, 2 colour, 3 text. */
        static final int[] attrIdsFirst = R.styleable.ColorTextAttributes;

        /** TextLayoutAttributes: 0 title, 1 layout mode, 2 compact flag, 3 subtitle, 4 to 8 offsets E, D, C, A, B. */
        static final int[] attrIdsSecond = R.styleable.TextLayoutAttributes;

        /**
         * PaddingAttributes: 0 secondary mode, 1 to 4 its offsets D, C, A, B, 5 tertiary mode, 6
         * primary mode, 7 to 10 its offsets D, C, A, B.
         */
        static final int[] attrIdsThird = R.styleable.PaddingAttributes;
    }

    /** The colour getters of app.calendar.ColorResolver. */
    static final class ThemeColorResolver extends app.calendar.ColorResolver {
    }
}
