package common;

import app.calendar.TextHelper;

/** The string resource test of app.calendar.TextHelper under the name the settings screen uses. */
public final class InputValidator extends TextHelper {

    private InputValidator() {
    }
}
