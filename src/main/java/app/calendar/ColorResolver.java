/*
 * Maps fixed colour names onto colour resources and resolves each one through Context.getColor, so
 * every getter returns an ARGB int for the context's current theme. All members are static, and
 * every named getter goes through resolve, which holds the only platform call. Several screens get
 * their own getters that point at the same resources. Crimson, darkgreen, darkviolet, mediumblue,
 * orangered and red each back three or four getters, so editing one of those resource colours
 * changes all of them at once.
 */
package app.calendar;

import android.content.Context;

import com.elvonex.R;

/**
 * Colour getters for API 23 and later, where Context.getColor replaces Resources.getColor. Each
 * named getter returns the colour that the API 22 branch of its callers reads.
 */
public class ColorResolver {

    /**
     * Protected rather than private, so ColorResolver can be subclassed; no instance is needed
     * because every method is static.
     */
    protected ColorResolver() {
    }

    /** The colour resource colorId. */
    public static int resolve(Context context, int colorId) {
        // Context.getColor exists only from API 23, so callers must branch on the SDK level before
        // reaching here. An id with no colour resource makes it throw Resources.NotFoundException.
        return context.getColor(colorId);
    }

    // Colours of the maintenance and settings screens.

    public static int getCrimson(Context context) {
        return resolve(context, R.color.crimson);
    }

    public static int getDarkGreen(Context context) {
        return resolve(context, R.color.darkgreen);
    }

    public static int getDarkViolet(Context context) {
        return resolve(context, R.color.darkviolet);
    }

    public static int getMediumBlue(Context context) {
        return resolve(context, R.color.mediumblue);
    }

    public static int getNoticeColor(Context context) {
        // Reads R.color.red, the same resource as getRedColor and resolveRedForSetting.
        return resolve(context, R.color.red);
    }

    public static int getOrangeRed(Context context) {
        return resolve(context, R.color.orangered);
    }

    // Colours of the group screen.

    public static int getBlueColor(Context context) {
        // The group getters reuse the maintenance colours under other names: blue is mediumblue,
        // green is darkgreen, orange is orangered, pink is crimson and violet is darkviolet.
        return resolve(context, R.color.mediumblue);
    }

    public static int getGreenColor(Context context) {
        return resolve(context, R.color.darkgreen);
    }

    public static int getOrangeColor(Context context) {
        return resolve(context, R.color.orangered);
    }

    public static int getPinkColor(Context context) {
        return resolve(context, R.color.crimson);
    }

    public static int getRedColor(Context context) {
        return resolve(context, R.color.red);
    }

    public static int getVioletColor(Context context) {
        return resolve(context, R.color.darkviolet);
    }

    // Device calendar colours.

    public static int resolveCalendarBlueberry(Context context) {
        // Only five device calendar colours live here; the other seven come from ColorUtil, which
        // also resolves them through resolve.
        return resolve(context, R.color.calendar_blueberry);
    }

    public static int resolveCalendarFlamingo(Context context) {
        return resolve(context, R.color.calendar_flamingo);
    }

    public static int resolveCalendarGrape(Context context) {
        return resolve(context, R.color.calendar_grape);
    }

    public static int resolveCalendarLavender(Context context) {
        return resolve(context, R.color.calendar_lavender);
    }

    public static int resolveCalendarPeacock(Context context) {
        return resolve(context, R.color.calendar_peacock);
    }

    // Colours of the schedule cycle screen.

    public static int resolveCrimsonForSchedule(Context context) {
        // The schedule cycle getters return the same values as the unsuffixed maintenance getters;
        // for example, resolveCrimsonForSchedule and getCrimson both read R.color.crimson.
        return resolve(context, R.color.crimson);
    }

    public static int resolveDarkGreenForSchedule(Context context) {
        return resolve(context, R.color.darkgreen);
    }

    public static int resolveDarkVioletForSchedule(Context context) {
        return resolve(context, R.color.darkviolet);
    }

    public static int resolveMediumBlueForSchedule(Context context) {
        return resolve(context, R.color.mediumblue);
    }

    public static int resolveOrangeRedForSchedule(Context context) {
        return resolve(context, R.color.orangered);
    }

    // Colours of the settings screen.

    public static int resolveCrimsonForSetting(Context context) {
        // Settings adds red to the five schedule colours, giving six getters.
        return resolve(context, R.color.crimson);
    }

    public static int resolveDarkGreenForSetting(Context context) {
        return resolve(context, R.color.darkgreen);
    }

    public static int resolveDarkVioletForSetting(Context context) {
        return resolve(context, R.color.darkviolet);
    }

    public static int resolveMediumBlueForSetting(Context context) {
        return resolve(context, R.color.mediumblue);
    }

    public static int resolveOrangeRedForSetting(Context context) {
        return resolve(context, R.color.orangered);
    }

    public static int resolveRedForSetting(Context context) {
        return resolve(context, R.color.red);
    }

    // Colours of the header, title and widget.

    public static int getTextColor(Context context) {
        // Header, title and widget colours: black text on white, with light blue, light yellow,
        // light pink and light green for the add, edit, delete and view states.
        return resolve(context, R.color.black);
    }

    public static int getBackgroundColor(Context context) {
        return resolve(context, R.color.white);
    }

    public static int getAddColor(Context context) {
        return resolve(context, R.color.lightblue);
    }

    public static int getEditColor(Context context) {
        return resolve(context, R.color.lightyellow);
    }

    public static int getDeleteColor(Context context) {
        return resolve(context, R.color.lightpink);
    }

    public static int getViewColor(Context context) {
        return resolve(context, R.color.lightgreen);
    }

    public static int resolveTransparent(Context context) {
        // Returns whatever R.color.transparent defines; the alpha is not forced to zero here.
        return resolve(context, R.color.transparent);
    }
}
