package common;

import app.calendar.ColorResolver;

/** The colour getters of app.calendar.ColorResolver under the name the settings screen uses. */
public final class TextUtility extends ColorResolver {

    private TextUtility() {
    }
}
