package common;

import app.calendar.ColorResolver;

/** The colour getters of app.calendar.ColorResolver under the name the screens use. */
public final class ThemeColorResolver extends ColorResolver {

    private ThemeColorResolver() {
    }
}
