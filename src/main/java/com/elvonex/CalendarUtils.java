/*
 * Static helpers for the calendar screens. They read settings with built-in defaults and switch
 * the app language, which includes renaming localized default rows in the calendar database. They
 * compute day numbers for week, month and view starts, step a date by a period, and map dates and
 * hours to grid cells. They convert time offsets held as signed hhmm numbers, prepare square and
 * rounded bitmaps, and pick cell drawables and colors. Settings are read through
 * getPreferenceValue, which re-reads the default SharedPreferences into the shared static
 * preferences field on each call. applyLanguageChange and getLocalizedStrings change the
 * process-wide default Locale and the Resources configuration, and formatDate and every resource
 * lookup read whatever locale was set last. Image work runs through resizeBitmapToSize or
 * decodeResizedStream into cropAndScaleBitmap, and drawBorderedBitmap and toRoundedCorners draw on
 * the result.
 */
package com.elvonex;

import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.ColorResolver;
import app.calendar.ColorUtil;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly. Each method
 * gets its context from Globals.getContext() or from a Context argument, not from instance state.
 */
abstract class CalendarUtils {

    /**
     * Fallback that getScreenOrientation returns when the configuration reports neither landscape
     * nor portrait.
     */
    public static final int ZERO = 0;

    /**
     * Read once when the class is initialised. getLineSeparator returns this cached value, so a
     * later change to the system property is not seen.
     */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Shared handle to the default SharedPreferences. init sets it from Globals, and
     * getPreferenceValue, saveLanguagePreference and getCountryCode each reassign it from
     * Globals.getContext() before use, so no reader depends on init having run first.
     */
    private static SharedPreferences preferences = null;

    /**
     * The order carries meaning. Index 0, en, is the fallback that getConfiguredLocale and
     * getLanguageCode use when the system language is not listed. getLocalizedStrings returns one
     * string per entry in this same order, so inserting or moving a code changes what callers find
     * at each position of that list.
     */
    private static final ArrayList<String> LANGUAGE_CODES = new ArrayList(Arrays.asList(
                  "en",                                 // English
                  "ja",                                 // Japanese
                  "fr",                                 // French
                  "de",                                 // German
                  "it",                                 // Italian
                  "es",                                 // Spanish
                  "pt"                                  // Portuguese
    ));

    /**
     * Index 0, OT, is what getCountryCode returns for a system country that is not in the list.
     * The list uses UK instead of GB, which is why getCountryCode rewrites GB before the lookup.
     */
    private static final ArrayList<String> COUNTRY_CODES = new ArrayList(Arrays.asList(
                  "OT",                                 // Other countries and regions
                  "JP",                                 // Japan
                  "US",                                 // United States
                  "CA",                                 // Canada
                  "UK",                                 // United Kingdom
                  "FR",                                 // France
                  "DE",                                 // Germany
                  "IT",                                 // Italy
                  "ES",                                 // Spain
                  "PT"                                  // Portugal
    ));

    /**
     * getCellColors looks up a negative colorIndex here with indexOf, and the position found
     * selects the named color in the trailing comment. A value that is not present gives -1 and
     * falls back to sage. Inserting an entry would shift the mapping of every later position.
     */
    private static final ArrayList<Integer> COLOR_VALUES = new ArrayList(Arrays.asList(
                  -2350809,                             //  0,Tomato      ,R.color.calendar_tomato
                  -18312,                               //  1,Tangerine   ,R.color.calendar_tangerine
                  -272549,                              //  2,Banana      ,R.color.calendar_banana
                  -11421879,                            //  3,Basil       ,R.color.calendar_basil
                  -8722497,                             //  4,Sage        ,R.color.calendar_sage
                  -12134693,                            //  5,Peacock     ,R.color.calendar_peacock
                  -11238163,                            //  6,Blueberry   ,R.color.calendar_blueberry
                  -5980676,                             //  7,Lavender    ,R.color.calendar_lavender
                  -2380289,                             //  8,Grape       ,R.color.calendar_grape
                  -30596,                               //  9,Flamingo    ,R.color.calendar_flamingo
                  -1973791                              // 10,Graphite    ,R.color.calendar_graphite
    ));

    // param: 11 left, 12 right, 13 top, 14 bottom, 15 left and right, 16 top and bottom
    final static int getViewPadding(View view, int param) {
        // Adds up the selected padding sides of the view in pixels. A null view, or a param
        // outside 11 to 16, returns 0 without touching the view.
        int padding = 0;
        if (view != null) {
            if (param == 11 || param == 12 || param == 13 || param == 14 || param == 15 || param == 16) {
                // JELLY_BEAN is API 16, so this branch runs from API 17, where relative start and
                // end padding exist. A positive start or end value takes precedence over left or
                // right. Under a right-to-left layout direction, param 11 therefore reports the
                // start side, which is the right edge.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (param == 11 || param == 15) {
                        // Start padding is used only when it is positive, so a start of 0 falls
                        // back to left. Example: param 15 with start 8, end 0 and right 4 gives 8
                        // + 4 = 12.
                        padding += ((view.getPaddingStart() > 0 ? view.getPaddingStart() :  view.getPaddingLeft()));
                    }
                    if (param == 12 || param == 15) {
                        padding += ((view.getPaddingEnd() > 0 ? view.getPaddingEnd() :  view.getPaddingRight()));
                    }
                } else {
                    // Before API 17 only the absolute left and right padding exist, so no
                    // direction handling is possible here.
                    if (param == 11 || param == 15) {
                        padding += view.getPaddingLeft();
                    }
                    if (param == 12 || param == 15) {
                        padding += view.getPaddingRight();
                    }
                }
                // Top and bottom do not depend on layout direction, so they are added after the
                // version split for both paths. Param 16 with top 6 and bottom 10 returns 16.
                if (param == 13 || param == 16) {
                    padding += view.getPaddingTop();
                }
                if (param == 14 || param == 16) {
                    padding += view.getPaddingBottom();
                }
            }
        }
        return padding;
    }

    // param: 11-16 padding only, 21-26 margin only, 31-36 padding plus margin
    // (x1 left, x2 right, x3 top, x4 bottom, x5 left and right, x6 top and bottom)
    final static int getPaddingAndMargin(View view, ViewGroup.MarginLayoutParams marginLayoutParams, int param) {
        // Extends the scheme of getViewPadding by a tens digit: 1x is padding only, 2x margin only
        // and 3x padding plus margin. The units digit picks the side as before. The view and the
        // layout params must both be non-null even for the padding-only codes 11 to 16, or the
        // result is 0.
        int paddingAndMargin = 0;
        if (view != null && marginLayoutParams != null) {
            // Eighteen codes are accepted. Any other param, such as 17 or 37, skips every step and
            // returns 0.
            if (param == 11 || param == 12 || param == 13 || param == 14 || param == 15 || param == 16
                    || param == 21 || param == 22 || param == 23 || param == 24 || param == 25 || param == 26
                    || param == 31 || param == 32 || param == 33 || param == 34 || param == 35 || param == 36) {
                // From API 17, start and end values take precedence when positive, as in
                // getViewPadding. Example: param 35 with start padding 8, end padding 8, start
                // margin 16 and end margin 16 returns 48.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (param == 11 || param == 15 || param == 31 || param == 35) {
                        paddingAndMargin += ((view.getPaddingStart() > 0 ? view.getPaddingStart() :  view.getPaddingLeft()));
                    }
                    if (param == 12 || param == 15 || param == 32 || param == 35) {
                        paddingAndMargin += ((view.getPaddingEnd() > 0 ? view.getPaddingEnd() :  view.getPaddingRight()));
                    }
                    if (param == 13 || param == 16 || param == 33 || param == 36) {
                        paddingAndMargin += view.getPaddingTop();
                    }
                    if (param == 14 || param == 16 || param == 34 || param == 36) {
                        paddingAndMargin += view.getPaddingBottom();
                    }
                    // A start margin counts only when it is positive. A zero start margin falls
                    // back to leftMargin, so a left margin of 12 is reported even when the start
                    // margin was explicitly set to 0.
                    if (param == 21 || param == 25 || param == 31 || param == 35) {
                        if (marginLayoutParams.getMarginStart() > 0) {
                            paddingAndMargin += marginLayoutParams.getMarginStart();
                        } else {
                            paddingAndMargin += marginLayoutParams.leftMargin;
                        }
                    }
                    // The end side follows the same rule: a positive end margin, otherwise
                    // rightMargin.
                    if (param == 22 || param == 25 || param == 32 || param == 35) {
                        if (marginLayoutParams.getMarginEnd() > 0) {
                            paddingAndMargin += marginLayoutParams.getMarginEnd();
                        } else {
                            paddingAndMargin += marginLayoutParams.rightMargin;
                        }
                    }
                } else {
                    // Pre-API 17 path: only the absolute left and right values of padding and
                    // margin are read.
                    if (param == 11 || param == 15 || param == 31 || param == 35) {
                        paddingAndMargin += view.getPaddingLeft();
                    }
                    if (param == 12 || param == 15 || param == 32 || param == 35) {
                        paddingAndMargin += view.getPaddingRight();
                    }
                    if (param == 13 || param == 16 || param == 33 || param == 36) {
                        paddingAndMargin += view.getPaddingTop();
                    }
                    if (param == 14 || param == 16 || param == 34 || param == 36) {
                        paddingAndMargin += view.getPaddingBottom();
                    }
                    // Horizontal margins in this path come straight from the public leftMargin and
                    // rightMargin fields.
                    if (param == 21 || param == 25 || param == 31 || param == 35) {
                        paddingAndMargin += marginLayoutParams.leftMargin;
                    }
                    if (param == 22 || param == 25 || param == 32 || param == 35) {
                        paddingAndMargin += marginLayoutParams.rightMargin;
                    }
                }
                // Vertical margins are direction-independent, so they are added once here for both
                // API paths. Param 36 returns the top and bottom padding plus the top and bottom
                // margins.
                if (param == 23 || param == 26 || param == 33 || param == 36) {
                    paddingAndMargin += marginLayoutParams.topMargin;
                }
                if (param == 24 || param == 26 || param == 34 || param == 36) {
                    paddingAndMargin += marginLayoutParams.bottomMargin;
                }
            }
        }
        return paddingAndMargin;
    }

    /**
     * Returns the day number of the first day of the week that contains calendar. The week begins
     * on the weekday stored under the week-start setting, a Calendar.DAY_OF_WEEK value from 1
     * (Sunday) to 7 (Saturday) whose default is 1. The setting is parsed with Integer.parseInt on
     * each comparison, so a non-numeric stored value throws NumberFormatException.
     */
    static int getWeekStartDay(Calendar calendar) {
        // Equal, greater and smaller cover every ordering of two ints, so one of the branches
        // below always replaces this -1.
        int offset = -1;
        Context context = Globals.getContext();
        if (calendar.get(Calendar.DAY_OF_WEEK) ==
            Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))) {
            offset = DateUtil.toJulianDayNumber(calendar);
        } else {
            // The weekday is later than the start day, so the result steps back by the distance
            // between them. Example: a Wednesday (4) with a Sunday start (1) gives dayNumber - 3.
            if (calendar.get(Calendar.DAY_OF_WEEK) >
                Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))) {
                offset = DateUtil.toJulianDayNumber(calendar)
                         - (calendar.get(Calendar.DAY_OF_WEEK) - (Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))));
            } else if (calendar.get(Calendar.DAY_OF_WEEK) <
                Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))) {
                // The weekday is earlier than the start day, so the week began in the previous
                // calendar week and 7 is added before taking the difference. Example: a Sunday (1)
                // with a Monday start (2) gives dayNumber - (8 - 2), which is dayNumber - 6, the
                // previous Monday.
                offset = DateUtil.toJulianDayNumber(calendar)
                         - ((calendar.get(Calendar.DAY_OF_WEEK) + 7) - (Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))));
            }
        }
        return offset;
    }

    /**
     * True only when the device lacks the touchscreen feature and the UI mode service reports the
     * television mode type. A missing UiModeManager gives false.
     */
    static boolean isTelevision() {
        UiModeManager uiModeManager = (UiModeManager) Globals.getContext().getSystemService(Context.UI_MODE_SERVICE);
        // The touchscreen check comes first, so a touch device returns false without asking the UI
        // mode service for its mode.
        return !Globals.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
                && uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Tells whether calendar falls inside the span that the named view shows from day number
     * startDay. Monthly spans are whole days. Daily and weekly spans run from the configured start
     * hour to the hour before it and are compared at hour granularity.
     */
    static boolean isWithinView(int startDay, String viewName, Calendar calendar) {
        int julianDay = DateUtil.toJulianDayNumber(calendar);
        // Matching is by exact name string. Any name other than MonthlyActivity is treated as a
        // day-based view, and only WeeklyActivity widens it to a week. The monthly bounds are
        // inclusive at both ends, startDay through startDay + 41, which is 42 days.
        if (viewName.equals("MonthlyActivity")) {
            // Six weeks are displayed
            if (startDay <= julianDay && julianDay <= startDay + 41) {
                return true;
            }
        } else {
            // The start-hour setting is kept as two digits, default 08, and parsed to an int here.
            // A non-numeric value throws NumberFormatException.
            int startHour = Integer.parseInt(getPreferenceValue(AppHelper.getAppString(R.string.setting_strhourday_key)));
            // The span ends at the hour just before the start hour, so that hours from one start
            // to the next belong to a single view day.
            int endHour = startHour - 1;
            int endDay;
            // A non-zero start hour makes the span cross midnight, so it ends on the next day
            // number. A start hour of 0 keeps it within startDay.
            if (startHour > 0) {
                endDay = startDay + 1;
            } else {
                endDay = startDay;
            }
            // A start hour of 0 gives endHour -1, which is wrapped to 23 so that the span ends at
            // the last hour of the same day.
            if (endHour < 0) {
                endHour += 24;
            }
            // A week adds six more days to the end. Example: start hour 8 and startDay D cover D
            // at hour 8 through D+7 at hour 7.
            if (viewName.equals("WeeklyActivity")) {
                endDay += 6;
            }
            // Inclusive hour test at both ends. Example for a daily view with start hour 8: D at
            // hour 8 and D+1 at hour 7 are inside, D at hour 7 and D+1 at hour 8 are outside.
            // Minutes are ignored, so D+1 at 07:59 still counts as inside.
            if ((startDay < julianDay || startDay == julianDay && startHour <= calendar.get(Calendar.HOUR_OF_DAY))
                    && (julianDay < endDay || julianDay == endDay && calendar.get(Calendar.HOUR_OF_DAY) <= endHour)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a square ARGB_8888 tile, fills it white or transparent, optionally draws the given
     * image at its top-left, and then outlines it with a 2-pixel rounded rectangle. Returns null
     * when sideLength is not positive and bitmap is null. borderless is unboxed, so it must not be
     * null.
     */
    static Bitmap drawBorderedBitmap(int sideLength, Boolean borderless, Bitmap bitmap) {
        Bitmap borderedBitmap = null;
        // At least a positive side or an image is needed to decide on a size. Without either,
        // nothing is allocated.
        if (sideLength > 0 || bitmap != null) {
            int width;
            int height;
            // No image is given, so the tile is just the background fill, sideLength pixels on
            // each side.
            if (bitmap == null) {
                if (sideLength > 0) {
                    width = sideLength;
                    height = sideLength;
                } else {
                    width = 200;
                    height = 200;
                }
                // ARGB_8888 keeps an alpha channel, which the transparent fill and the borderless
                // outline rely on.
                borderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(borderedBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // A transparent paint leaves the new bitmap fully clear, while white gives an
                // opaque background behind any later drawing.
                if (borderless) {
                    paint.setColor(Color.TRANSPARENT);
                } else {
                    paint.setColor(Color.WHITE);
                }
                canvas.drawRect(0, 0, width, height, paint);
            } else {
                // The image is first center-cropped and scaled through resizeBitmapToSize, which
                // snaps the requested side to 100, 200 or 300 and uses 200 for any other value.
                if (sideLength > 0) {
                    bitmap = CalendarUtils.resizeBitmapToSize(sideLength, bitmap, 0);
                    width = sideLength;
                    height = sideLength;
                } else if (sideLength <= 0) {
                    bitmap = CalendarUtils.resizeBitmapToSize(200, bitmap, 0);
                    width = 200;
                    height = 200;
                } else {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }
                // The tile is allocated only after the image has been resized, so its size matches
                // the width and height chosen above.
                borderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(borderedBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                if (borderless) {
                    paint.setColor(Color.TRANSPARENT);
                } else {
                    paint.setColor(Color.WHITE);
                }
                canvas.drawRect(0, 0, width, height, paint);
                // Drawn after the fill so the image sits on top of the background. A null Paint
                // draws the pixels unmodified.
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            // A second Canvas on the same bitmap draws the outline over whatever the branch above
            // produced, for both the empty and the image case.
            Canvas canvas = new Canvas(borderedBitmap);
            Paint paint = new Paint();
            // The rectangle is inset by 1 pixel, so a 2-pixel stroke centred on its edge stays
            // inside the bitmap. Example: a 200-pixel tile gives a rectangle from 1 to 199 on both
            // axes.
            int rectLeft = 1;
            int rectTop = 1;
            int rectRight = width - rectLeft;
            int rectBottom = height - rectTop;
            RectF rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 2 pixels wide and centred on the rectangle edge, so it covers exactly
            // the outer 2 pixels of the tile.
            paint.setStrokeWidth(2);
            // In borderless mode the stroke color is transparent, so with the default blending the
            // outline leaves the pixels as they are.
            if (borderless) {
                paint.setColor(Color.TRANSPARENT);
            } else {
                paint.setColor(Color.GRAY);
            }
            // Corner radii of 20 pixels on both axes, the same for every tile size.
            canvas.drawRoundRect(rectF, 20, 20, paint);            //public void drawRoundRect (RectF rect, float rx, float ry, Paint paint)
        }
        return borderedBitmap;
    }

    /**
     * Snaps side to 100, 200 or 300, using 200 for anything else. It then center-crops, rotates by
     * orientation degrees and scales through cropAndScaleBitmap. A null bitmap returns null.
     */
    static Bitmap resizeBitmapToSize(int side, Bitmap bitmap, int orientation) {
        int size = 200;
        // Example: side 150 or 0 leaves size at 200, while side 300 gives 300.
        switch(side) {
            case 100:
                size = 100;
                break;
            case 200:
                size = 200;
                break;
            case 300:
                size = 300;
                break;
        }
        if (bitmap != null) {
            bitmap = CalendarUtils.cropAndScaleBitmap(bitmap, size, orientation);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Decodes the stream and then applies the same side snapping and crop, rotate and scale steps
     * as resizeBitmapToSize. If decoding fails, BitmapFactory returns null and cropAndScaleBitmap
     * passes that null through unchanged.
     */
    static Bitmap decodeResizedStream(int side, FileInputStream inputStream, int orientation) {
        int size = 200;
        switch(side) {
            case 100:
                size = 100;
                break;
            case 200:
                size = 200;
                break;
            case 300:
                size = 300;
                break;
        }
        // The whole image is decoded at full resolution before cropping, so memory use follows the
        // source size and not the requested side.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed only after decoding has consumed it. An IOException from close is
        // ignored, and the processed bitmap is still returned.
        try {
            bitmap = CalendarUtils.cropAndScaleBitmap(bitmap, size, orientation);
            inputStream.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    /**
     * Center-crops to a square of the shorter side, optionally rotates it, and scales it to size
     * by size pixels. A null bitmap or a non-positive size returns the input unchanged.
     */
    static Bitmap cropAndScaleBitmap(Bitmap bitmap, int size, int orientation) {
        if (bitmap != null && size > 0) {
            int x;
            int y;
            int width;
            int height;
            // Portrait input keeps its full width and trims equal bands from top and bottom.
            // Example: 600x800 gives y = 100 and a 600x600 crop.
            if (bitmap.getHeight() > bitmap.getWidth()) {
                x = 0;
                y = (bitmap.getHeight() - bitmap.getWidth()) / 2;
                width = bitmap.getWidth();
                height = bitmap.getWidth();
            } else {
                // Landscape or square input keeps its full height. Example: 800x600 gives x = 100
                // and a 600x600 crop, and a square gives x = 0.
                x = (bitmap.getWidth() - bitmap.getHeight()) / 2;
                y = 0;
                width = bitmap.getHeight();
                height = bitmap.getHeight();
            }
            // After this call width and height are equal, which the rotation and the step scaling
            // below rely on.
            bitmap = Bitmap.createBitmap(bitmap, x, y,width, height);
            // orientation is a rotation in degrees about the centre. Because the crop is square, a
            // turn of 90, 180 or 270 degrees keeps the width and height that the code below still
            // uses.
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                // The pivot at half the side keeps the rotated square in place instead of turning
                // it around the top-left corner.
                matrix.setRotate(orientation, width/2f, height/2f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,width, height, matrix, true);
            }
            // A crop at least as large as the target is reduced in several steps. Because width is
            // at least size and size is positive, the ratio is at least 1 and stepCount comes out
            // as 1 or more.
            if (width >= size) {
                int stepCount = 0;
                if (width > 0 && size > 0) {
                    // stepCount is width divided by size, rounded to the nearest integer. Example:
                    // 1000 / 200 gives 5, 280 / 200 gives 1 and 300 / 200 rounds 1.5 up to 2.
                    stepCount = (int)Math.round((double)width / (double)size);
                }
                if (stepCount > 0) {
                    // rate is the stepCount-th root of size / width, so applying it stepCount
                    // times multiplies the side by size / width. Example: width 1000 and size 200
                    // give about 0.725 per step, roughly 1000, 725, 525, 381, 276 and then 200.
                    float rate = (float)Math.exp(Math.log((double)size/(double)width) / (double)stepCount);
                    Matrix matrix = new Matrix();
                    matrix.postScale(rate, rate);
                    // Each pass builds a new bitmap from the previous one with filtering, so a
                    // large reduction is spread over several smaller ones.
                    for (int loop = 0; loop < stepCount; loop++) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // Each step rounds to whole pixels, which can leave the result a little above
                    // size. In that case one more pass at the same rate is applied.
                    if (size < bitmap.getWidth() || size < bitmap.getHeight()) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // If the result is still larger than size, a final scale to exactly size by
                    // size is applied.
                    if (size < bitmap.getWidth() || size < bitmap.getHeight()) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    }
                }
            } else {
                // The crop is smaller than size, so it is scaled up in one filtered step. Example:
                // a 150-pixel crop with size 200 becomes 200x200.
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            }
        }
        return bitmap;
    }

    /**
     * Both the drawable and the bitmap are cleared first, so the view no longer references the
     * previous image while the new one is decoded.
     */
    static void setImageResourceSampled(ImageView imageView, int resourceId, int inSampleSize) {
        // setImageDrawable(null) drops any drawable set earlier, whether it was a resource or a
        // bitmap.
        imageView.setImageDrawable(null);
        imageView.setImageBitmap(null);
        Bitmap bitmap;
        // An inSampleSize above 1 asks BitmapFactory to subsample. A value of 2 decodes half the
        // width and height, a quarter of the pixels. A value of 1 or less decodes at full size.
        if (inSampleSize > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeResource(Globals.getContext().getResources(), resourceId, options);
        } else {
            bitmap = BitmapFactory.decodeResource(Globals.getContext().getResources(), resourceId);
        }
        // If decodeResource returns null for an unusable resource, the view is simply left without
        // an image.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Brings the app locale and the localized default rows of the calendar database in line with
     * the language setting. The code that was last applied is kept under the
     * implementation-language setting, whose default is en. When it differs from the selected
     * code, the default names are rewritten and true is returned; otherwise only the locale is
     * reapplied and false is returned.
     */
    @SuppressWarnings("deprecated")
    public static boolean applyLanguageChange(Context context) {
        boolean isLanguageChanged = false;
        // Taken from the live language setting. appliedLanguageCode is what an earlier call
        // stored, so the two differ after the user switches language, until this method saves the
        // new code at its end.
        String selectedLanguageCode = getLanguageCode();
        // Read through getPreferenceValue, so on a first run with nothing stored this yields en.
        String appliedLanguageCode = getPreferenceValue(AppHelper.getAppString(R.string.setting_implementation_language_key));
        if (!selectedLanguageCode.equals(appliedLanguageCode)) {
            // Temporary change to default language
            Locale oldLocale = localeFromCode(appliedLanguageCode);
            // The old locale must be active while the temporary group name is read below. That
            // name is a localized string, and the database still holds it in the old language.
            Locale.setDefault(oldLocale);
            Configuration c = new Configuration();
            c.locale = oldLocale;
            // The passed context and the Globals context are both updated, so strings read through
            // either Resources object use the same locale.
            context.getResources().updateConfiguration(c, null);
            Globals.getContext().getResources().updateConfiguration(c, null);

            // get groupeCode to be localized.
            int[] rowIdparamList = ScheduleCycleMaintenanceActivity.findTemporaryGroupRowIds();
            // The group lookup runs while the old locale is still active. The empty code is never
            // sent to the database, because each group update below requires its own id to be
            // non-negative.
            String mainCalendarGroupeCode;
            if (rowIdparamList[0] < 0 && rowIdparamList[1] < 0) {
                mainCalendarGroupeCode = "";
            } else {
                // Read while the old locale is active, so this is the name under which the
                // temporary group rows were stored. The where clauses further down use it to find
                // those rows.
                mainCalendarGroupeCode = AppHelper.getAppString(R.string.temporary_group);
            }

            // Apply localized language
            Locale newLocale = getConfiguredLocale();
            // From here on every resource string resolves in the newly selected language, so the
            // names written below are the new localized defaults.
            Locale.setDefault(newLocale);
            Configuration configuration = new Configuration();
            configuration.locale = newLocale;
            context.getResources().updateConfiguration(configuration, null);
            Globals.getContext().getResources().updateConfiguration(configuration, null);

            // Localize database
            CalendarDao calendarDatabase = new CalendarDao();
            // A single timestamp is taken for all updates, so each row rewritten in this pass gets
            // the same last-update date and time.
            Calendar today = Calendar.getInstance();
            ContentValues contentValues;
            int date;
            int time;

            // MemoCode
            contentValues = new ContentValues();
            // The same default name goes into the long and short name columns and their general
            // counterparts.
            contentValues.put("code_name_long", Globals.getContext().getResources().getString(R.string.default_code_name_memo));
            contentValues.put("code_name_short", Globals.getContext().getResources().getString(R.string.default_code_name_memo));
            contentValues.put("general_code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_memo));
            contentValues.put("general_code_name_short", Globals.getContext().getResources().getString(R.string.default_code_name_memo));
            // The date value starts from the year times 10000 handed to AppHelper.getFieldKey
            // together with the month, and the day of month is added when it is stored.
            date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
            contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
            // Time is packed as hhmmss. Example: 14:05:09 gives 140000 + 500 + 9 = 140509.
            time = today.get(Calendar.HOUR_OF_DAY) * 10000;
            time += today.get(Calendar.MINUTE) * 100;
            contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
            // The database is opened once before the first update and closed after the last, and
            // every updateWhere in between goes through the same CalendarDao.
            calendarDatabase.openDatabase(1);
            // Rows are selected by calendars_level. The where text is built by appendAndGetString
            // from this prefix and the level number, and no arguments are bound. Level 2 gets the
            // memo default name.
            calendarDatabase.updateWhere(contentValues, AppHelper.appendAndGetString(2, new StringBuilder("calendars_level = ")), null);

            // GeneralCode
            contentValues = new ContentValues();
            contentValues.put("code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_dialy));
            contentValues.put("code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_dialy));
            contentValues.put("general_code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_dialy));
            contentValues.put("general_code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_dialy));
            date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
            contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
            time = today.get(Calendar.HOUR_OF_DAY) * 10000;
            time += today.get(Calendar.MINUTE) * 100;
            contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
            // Level 3 rows get the daily default name in the same four name columns.
            calendarDatabase.updateWhere(contentValues, AppHelper.appendAndGetString(3, new StringBuilder("calendars_level = ")), null);

            // CalendarGroupe of calendars_level = 4
            contentValues = new ContentValues();
            contentValues.put("code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_effect));
            contentValues.put("code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_effect));
            contentValues.put("general_code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_effect));
            contentValues.put("general_code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_effect));
            date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
            contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
            time = today.get(Calendar.HOUR_OF_DAY) * 10000;
            time += today.get(Calendar.MINUTE) * 100;
            contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
            // Level 4 rows get the name from the system-calendar-effect string.
            calendarDatabase.updateWhere(contentValues, AppHelper.appendAndGetString(4, new StringBuilder("calendars_level = ")), null);

            // CalendarGroupe of calendars_level = 5
            contentValues = new ContentValues();
            contentValues.put("code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_holiday));
            contentValues.put("code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_holiday));
            contentValues.put("general_code_name_long",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_holiday));
            contentValues.put("general_code_name_short",Globals.getContext().getResources().getString(R.string.default_code_name_system_calendar_holiday));
            date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
            contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
            time = today.get(Calendar.HOUR_OF_DAY) * 10000;
            time += today.get(Calendar.MINUTE) * 100;
            contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
            // Level 5 rows get the name from the system-calendar-holiday string.
            calendarDatabase.updateWhere(contentValues, AppHelper.appendAndGetString(5, new StringBuilder("calendars_level = ")), null);

            // Runs only when the first temporary-group id is non-negative. Level-1 rows of
            // application type 0 that still carry the old group name are renamed to the new name
            // in the group, code and all name columns.
            if (rowIdparamList[0] >= 0) {
                contentValues = new ContentValues();
                contentValues.put("calendars_groupe_code", Globals.getContext().getResources().getString(R.string.temporary_group));
                contentValues.put("calendars_code", Globals.getContext().getResources().getString(R.string.temporary_group));
                contentValues.put("code_name_long", Globals.getContext().getResources().getString(R.string.temporary_group));
                contentValues.put("code_name_short", Globals.getContext().getResources().getString(R.string.temporary_group));
                contentValues.put("general_code_name_long", Globals.getContext().getResources().getString(R.string.temporary_group));
                contentValues.put("general_code_name_short", Globals.getContext().getResources().getString(R.string.temporary_group));
                date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
                contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
                time = today.get(Calendar.HOUR_OF_DAY) * 10000;
                time += today.get(Calendar.MINUTE) * 100;
                contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
                // The old name is bound as a ? argument and not concatenated into the where text,
                // so characters in a translated name cannot change the clause.
                calendarDatabase.updateWhere(contentValues, "calendars_level = " + String.valueOf(1) + " and application_type = " + String.valueOf(0) + " and calendars_groupe_code = ?", new String[]{mainCalendarGroupeCode});
            }
            // Rows of any other application type keep their own code and names. Only their group
            // code is moved to the new name, together with the timestamp.
            if (rowIdparamList[1] >= 0) {
                contentValues = new ContentValues();
                contentValues.put("calendars_groupe_code", Globals.getContext().getResources().getString(R.string.temporary_group));
                date = AppHelper.getFieldKey(today, Calendar.MONTH, 1, 100, today.get(Calendar.YEAR) * 10000);
                contentValues.put("last_update_date", date + today.get(Calendar.DAY_OF_MONTH));
                time = today.get(Calendar.HOUR_OF_DAY) * 10000;
                time += today.get(Calendar.MINUTE) * 100;
                contentValues.put("last_update_time", time + today.get(Calendar.SECOND));
                // Same old-name argument as above, with application_type <> 0 picking the
                // complementary set of level-1 rows.
                calendarDatabase.updateWhere(contentValues, "calendars_level = " + String.valueOf(1) + " and application_type <> " + String.valueOf(0) + " and calendars_groupe_code = ?", new String[]{mainCalendarGroupeCode});
            }
            // Closed before the preference is written, after the last database update.
            calendarDatabase.close();

            // Reflect the current language
            CalendarUtils.saveLanguagePreference(Globals.getContext().getResources().getString(R.string.setting_implementation_language_key), selectedLanguageCode);

            // True tells the caller that localized names in the database were rewritten, which may
            // call for a reload of what is shown.
            isLanguageChanged = true;
        } else {
            // The language is unchanged, but the configured locale is still applied, so the locale
            // matches the setting even when nothing in the database needs renaming.
            Locale newLocale = getConfiguredLocale();
            Locale.setDefault(newLocale);
            Configuration c = new Configuration();
            c.locale = newLocale;
            context.getResources().updateConfiguration(c, null);
            Globals.getContext().getResources().updateConfiguration(c, null);
            CalendarUtils.saveLanguagePreference(Globals.getContext().getResources().getString(R.string.setting_implementation_language_key), selectedLanguageCode);
        }
        return isLanguageChanged;
    }

    /**
     * Reassigns the shared field and writes one string under key.
     */
    static void saveLanguagePreference(String key, String value) {
        preferences = PreferenceManager.getDefaultSharedPreferences(Globals.getContext());
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // following getPreferenceValue already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Called from Globals.onCreate: loads the default SharedPreferences of the application.
     */
    static void init(Globals globals) {
        // Globals is passed as the Context for the default store, so the field is set before any
        // screen reads a setting.
        preferences = PreferenceManager.getDefaultSharedPreferences(globals);
    }

    /**
     * Multiplies by the display density without rounding. Example: 16 dp at density 2.0 gives
     * 32.0, and at 1.5 gives 24.0.
     */
    static float dpToPx(int dpValue) {
        return dpValue * Globals.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Turns a signed minute count into two slots: slot 0 counts whole days carried, and slot 1
     * holds the signed hhmm remainder.
     */
    static int[] normalizeTimeValue(int index, boolean isUtcTime) {
        // Convert minutes to "hhmm" and adjust to "0000" to "2359"
        int[] hour = {0, index};
        int minus;
        // The hhmm conversion runs on the absolute value and the sign is put back afterwards,
        // because Java's % keeps the sign of the dividend. Zero skips the conversion and is
        // returned as day 0, 0000.
        if (index != 0) {
            if (index < 0) {
                minus = -1;
                hour[1] = index * -1;
            } else {
                minus = 1;
            }
            int minutes = hour[1];
            // Whole hours are moved into the hundreds. Example: 90 minutes gives (90 - 30) / 60 *
            // 100 = 100, and 30 + 100 = 130.
            int multi = (minutes - minutes % 60) / 60 * 100;
            hour[1] = minutes % 60 + multi;
        } else {
            minus = 1;
        }
        // Sign restored. Example: -90 minutes ends here as -130.
        hour[1] *= minus;
        // Days are carried out only while slot 1 is 4800 or more, so values from 2400 to 4799 stay
        // in slot 1 when isUtcTime is false. Example: 3000 minutes is 5000, which becomes day 1
        // and 2600.
        while (hour[1] >= 4800) {
            hour[0]++;
            hour[1] -= 2400;
        }
        // Negative side: any value at or below -2400 borrows a day. Example: -1500 minutes is
        // -2500, which becomes day -1 and -100.
        while (hour[1] <= -2400) {
            hour[0]--;
            hour[1] += 2400;
        }
        // index now holds the reduced hhmm value, which the UTC step below brings into range.
        index = hour[1];
        // With isUtcTime the remainder is moved into 0000 to 2359 and the day count adjusted to
        // match.
        if (isUtcTime) {
            // A negative remainder borrows a day and has 2360 added, so the minute digits come out
            // as 60 minus the minutes. Example: -130 becomes 2230, one day earlier.
            if (index < 0) {
                hour[0]--;
                index += 2360;
                hour[1] = index;
                int offset = index % 100;
                // Minute digits of 60 mean a whole hour. Example: -100 gives 2260, which becomes
                // 2360 and then 2300.
                if (offset >= 60){
                    index += 100;
                    hour[1] = index - 60;
                }
            } else if (index > 2359) {
                hour[0]++;
                index -= 2400;
                hour[1] = index;
            }
        }
        // The returned array is built in this call, so callers may modify it freely.
        return hour;
    }

    /**
     * Maps a two-letter code to a Locale. Any other code returns the current default Locale. de
     * maps to Locale.GERMANY, which carries a country, while the others carry only a language.
     * languageCode must be non-null, since equals is called on it.
     */
    public static Locale localeFromCode(String languageCode) {
        Locale locale = Locale.getDefault();
        if (languageCode.equals("ja")) {               // Japanese
            locale = Locale.JAPANESE;
        } else if (languageCode.equals("en")) {        // English
            locale = Locale.ENGLISH;
        } else if (languageCode.equals("fr")) {        // French
            locale = Locale.FRENCH;
        } else if (languageCode.equals("de")) {        // German
            locale = Locale.GERMANY;
        } else if (languageCode.equals("it")) {        // Italian
            locale = Locale.ITALIAN;
        } else if (languageCode.equals("es")) {        // Spanish
            locale = new Locale("es");
        } else if (languageCode.equals("pt")) {        // Portuguese
            locale = new Locale("pt");
        }
        return locale;
    }

    // formatter: 1 short, 2 medium, 3 long
    public static String formatDate(Calendar calendar, int formatter, Boolean hasYear, Boolean hasDay) {
        // Picks a SimpleDateFormat pattern from string resources by length and by which fields are
        // shown. SimpleDateFormat built this way uses the default Locale, so month and weekday
        // names follow the locale that applyLanguageChange last set.
        String dateString = "";
        Context context = Globals.getContext();
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat;
        // Any formatter other than 1, 2 or 3 uses the medium year-month-day pattern, whatever
        // hasYear and hasDay say.
        switch (formatter) {
            case 1:
                // hasYear and hasDay are Boolean objects unboxed here, so a null argument throws
                // NullPointerException. hasDay is looked at only when hasYear is true, and without
                // a year the month-day pattern is used.
                if (hasYear) {
                    if (hasDay) {
                        simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_ymd_short));
                    } else {
                        simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_ym_short));
                    }
                } else {
                    simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_md_short));
                }
                dateString = simpleDateFormat.format(date);
                break;
            case 2:
                if (hasYear) {
                    if (hasDay) {
                        simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_ymd_medium));
                    } else {
                        simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_ym_medium));
                    }
                } else {
                    simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.sdf_date_md_medium));
                }
                dateString = simpleDateFormat.format(date);
                break;
            case 3:
                if (hasYear) {
                    if (hasDay) {
                        simpleDateFormat = new SimpleDateFormat(context.getString(R.string.sdf_date_ymd_long));
                    } else {
                        simpleDateFormat = new SimpleDateFormat(context.getString(R.string.sdf_date_ym_long));
                    }
                } else {
                    simpleDateFormat = new SimpleDateFormat(context.getString(R.string.sdf_date_md_long));
                }
                dateString = simpleDateFormat.format(date);
                break;
            // The default case ignores both flags.
            default:
                simpleDateFormat = new SimpleDateFormat(context.getString(R.string.sdf_date_ymd_medium));
                dateString = simpleDateFormat.format(date);
                break;
        }
        return dateString;
    }

    /**
     * Formats hour and minute with a 24-hour HH pattern and the separator string from resources.
     * With isUtcTime the hour is shifted up by 24.
     */
    static String formatTimeOfDay(Calendar calendar, boolean isUtcTime) {
        String dateString;
        // HH is the 0 to 23 hour field, so the hour part always has two digits before the
        // separator.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH" + Globals.getContext().getResources().getString(R.string.time_separate_mark) + "mm");
        Date date = calendar.getTime();
        dateString = simpleDateFormat.format(date);
        if (isUtcTime) {
            // substring(0, 2) and substring(2, 5) expect a one-character separator, which makes
            // the string exactly five characters. Example: 09:15 with a colon becomes 33:15.
            int hour = Integer.parseInt(dateString.substring(0, 2)) + 24;
            dateString = String.valueOf(hour) + dateString.substring(2, 5);
        }
        return dateString;
    }

    /**
     * Maps the language setting, default System, to a Locale. English setting names are matched
     * exactly, except German, which is stored as Deutsch. An unrecognised value returns the
     * current default Locale unchanged.
     */
    static Locale getConfiguredLocale() {
        Context context = Globals.getContext();
        Locale configLocale = Locale.getDefault();
        // Each comparison calls getPreferenceValue again and so re-reads the store. A value
        // changed meanwhile could match a later branch.
        if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Japanese")) {
            configLocale = Locale.JAPANESE;           // Japanese
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("English")) {
            configLocale = Locale.ENGLISH;            // English
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("French")) {
            configLocale = Locale.FRENCH;             // French
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Deutsch")) {
            configLocale = Locale.GERMAN;             // German
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Italian")) {
            configLocale = Locale.ITALIAN;            // Italian
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Spanish")) {
            configLocale = new Locale("es");          // Spanish
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Portuguese")) {
            configLocale = new Locale("pt");          // Portuguese
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("System")) {
            // From API 24 the primary locale comes from the locale list. Earlier releases only
            // have the single, now deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Only the language part is kept. Example: a system locale fr_CA yields a plain fr
                // Locale.
                if (CalendarUtils.LANGUAGE_CODES.contains(Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage())) {
                    configLocale = new Locale(Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage());
                } else if (!CalendarUtils.LANGUAGE_CODES.contains(Resources.getSystem().getConfiguration().getLocales().get(0).toString())) {
                    configLocale = new Locale(CalendarUtils.LANGUAGE_CODES.get(0));
                }
            } else {
                // Same choice as above, read from the single locale field.
                if (CalendarUtils.LANGUAGE_CODES.contains(Resources.getSystem().getConfiguration().locale.getLanguage())) {
                    configLocale = new Locale(Resources.getSystem().getConfiguration().locale.getLanguage());
                } else if (!CalendarUtils.LANGUAGE_CODES.contains(Resources.getSystem().getConfiguration().locale.toString())) {
                    configLocale = new Locale(CalendarUtils.LANGUAGE_CODES.get(0));
                }
            }
        }
        return configLocale;
    }

    /**
     * Same name matching as getConfiguredLocale, but returns the two-letter code. It returns null
     * when the setting holds none of the listed names.
     */
    public static String getLanguageCode() {
        String languageCode = null;
        Context context = Globals.getContext();
        if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Japanese")) {
            languageCode = "ja";                      // Japanese
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("English")) {
            languageCode = "en";                      // English
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("French")) {
            languageCode = "fr";                      // French
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Deutsch")) {
            languageCode = "de";                      // German
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Italian")) {
            languageCode = "it";                      // Italian
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Spanish")) {
            languageCode = "es";                      // Spanish
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("Portuguese")) {
            languageCode = "pt";                      // Portuguese
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("System")) {
            // The System case reads the deprecated single locale field on every API level and
            // keeps the code only if it is in LANGUAGE_CODES, else en.
            if (CalendarUtils.LANGUAGE_CODES.contains(Resources.getSystem().getConfiguration().locale.getLanguage())) {
                languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
            } else {
                languageCode = CalendarUtils.LANGUAGE_CODES.get(0);
            }
        }
        return languageCode;
    }

    /**
     * Maps the region setting, default System, to a two-letter code. Some settings are stored as
     * names (Japan, Canada, Italy) and some as codes (US, UK, FR, DE), and each is matched
     * exactly. An unrecognised value yields an empty string.
     */
    static String getCountryCode() {
        String countryCode = "";
        Context context = Globals.getContext();
        // The shared preferences field is reassigned here too, before getPreferenceValue reassigns
        // it again on each read.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Japan")) {
            countryCode = "JP";                       // Japan
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("US")) {
            countryCode = "US";                       // United States
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Canada")) {
            countryCode = "CA";                       // Canada
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("UK")) {
            countryCode = "UK";                       // UK
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("FR")) {
            countryCode = "FR";                       // France
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("DE")) {
            countryCode = "DE";                       // Germany
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Italy")) {
            countryCode = "IT";                       // Italy
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Spain")) {
            countryCode = "ES";                       // Spain
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Portugal")) {
            countryCode = "PT";                       // Portugal
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("Other countries and regions")) {
            countryCode = "OT";                       // Other countries and regions
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_locale_key)).equals("System")) {
            // System takes the device's country from the system configuration, not from the app's
            // possibly changed locale.
            String systemCountry = Resources.getSystem().getConfiguration().locale.getCountry();
            // COUNTRY_CODES uses UK, so GB is rewritten before the lookup.
            if (systemCountry.equals("GB")) {
                systemCountry = "UK";
            }
            // A country that is not listed, including an empty one, falls back to OT.
            if (CalendarUtils.COUNTRY_CODES.contains(systemCountry)) {
                countryCode = systemCountry;
            } else {
                countryCode = CalendarUtils.COUNTRY_CODES.get(0);
            }
        }
        return countryCode;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size. The source shows only inside a rounded
     * rectangle inset by r pixels, with corner radii width/coef and height/coef computed in
     * integer division. bitmap must be non-null. Example: a 200x200 image with side 200 gives a
     * rectangle from 3 to 197 and radius 200 / 10 = 20.
     */
    static Bitmap toRoundedCorners(Bitmap bitmap, int side) {
        int w;               // 幅
        int h;               // 高さ
        int r = 3;           // 角丸部分の外枠の幅
        int coef = 10;       // 角丸部分の楕円の比率係数

        // side picks the inset and the radius ratio. Any value other than 100, 200, 300 or 400
        // keeps the initial 3 and 10.
        switch (side) {
            case 100:
                r = 3;
                coef = 10;
                break;
            case 200:
                r = 3;
                coef = 10;
                break;
            case 300:
                r = 2;
                coef = 25;
                break;
            // Example for side 400: a 400-pixel image gets a 1-pixel inset and radius 400 / 5 =
            // 80.
            case 400:
                r = 1;
                coef = 5;
                break;
        }

        // Width and height are taken from the bitmap, not from side, so side only tunes the corner
        // shape.
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        // 角丸キャンバスの外枠(余白)
        Rect rect = new Rect(r, r, w - r, h - r);

        // 角丸矩形キャンバス領域
        RectF rectf = new RectF(r, r, w - r, h - r);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The rounded rectangle is drawn first as an opaque mask on a fully transparent bitmap. It
        // fixes where the image may appear.
        canvas.drawRoundRect(rectf, w / coef, h / coef, paint);       // 角丸キャンバス領域を設定
        // With SRC_IN the bitmap drawn next keeps only the pixels where the mask is present, so
        // the corners and the r-pixel margin stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // From API 26 a bitmap may use the hardware config, which cannot be drawn onto a Canvas
        // backed by a software bitmap. Copying to ARGB_8888 gives a software source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Source and destination use the same inset Rect, so the image is not scaled, only clipped
        // to the mask.
        canvas.drawBitmap(bitmap, rect, rect, paint);       // 角丸キャンバス領域に画像を描画する。
        return output;
    }

    /**
     * Returns seven pairs of day names, reordered so that row 0 is the day given by weekStart, a
     * Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7 (Saturday). Each row takes entries 0 and 1
     * of that day's string-array resource, so every such array needs at least two items.
     */
    static String[][] buildWeekdayNames(int weekStart) {
        Context context = Globals.getContext();
        // Seven rows of two strings. A row that nothing writes to stays null.
        String[][] weekdays = new String[7][2];
        // orderIndex[i] is the row that receives the day i places after Sunday. A Sunday start
        // keeps this identity order.
        int[] orderIndex = {0, 1, 2, 3, 4, 5, 6};
        // Six seven-entry blocks, one per start day from Monday to Saturday, each labelled by its
        // trailing comment.
        int[] orderIndexArray = {
            6, 0, 1, 2, 3, 4, 5,                         // Monday
            5, 6, 0, 1, 2, 3, 4,                         // Tuesday
            4, 5, 6, 0, 1, 2, 3,                         // Wednesday
            3, 4, 5, 6, 0, 1, 2,                         // Thursday
            2, 3, 4, 5, 6, 0, 1,                         // Friday
            1, 2, 3, 4, 5, 6, 0                          // Saturday
        };

        // Reset the order of the week
        switch (weekStart) {
            case 1:
                break;
            // Block n starts at index 7 × (weekStart - 2). Example: a Monday start (2) copies {6,
            // 0, 1, 2, 3, 4, 5}, so Sunday goes to row 6 and Monday to row 0.
            case 2:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 0, 7);
                break;
            case 3:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 7, 14);
                break;
            case 4:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 14, 21);
                break;
            case 5:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 21, 28);
                break;
            case 6:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 28, 35);
                break;
            case 7:
                orderIndex = Arrays.copyOfRange(orderIndexArray, 35, 42);
                break;
            // An out-of-range weekStart gives all zeros. Every day then writes to row 0, only
            // Saturday's names remain there, and rows 1 to 6 stay null.
            default:
                orderIndex = new int[7];
                break;
        }

        // The names come from resources in the current locale, so they follow the last locale
        // change.
        String[] sun = context.getResources().getStringArray(R.array.sunday);
        String[] mon = context.getResources().getStringArray(R.array.monday);
        String[] tue = context.getResources().getStringArray(R.array.tuesday);
        String[] wed = context.getResources().getStringArray(R.array.wednesday);
        String[] thu = context.getResources().getStringArray(R.array.thursday);
        String[] fri = context.getResources().getStringArray(R.array.friday);
        String[] sat = context.getResources().getStringArray(R.array.saturday);

        // Build the 7x2-dimensional array in the new order of the week
        int index = 0;
        // Each day is written to the row that its orderIndex entry names, going through the source
        // days from Sunday to Saturday.
        index = orderIndex[index];
        weekdays[index][0] = sun[0];
        weekdays[index][1] = sun[1];
        index = 1;
        index = orderIndex[index];
        weekdays[index][0] = mon[0];
        weekdays[index][1] = mon[1];
        index = 2;
        index = orderIndex[index];
        weekdays[index][0] = tue[0];
        weekdays[index][1] = tue[1];
        index = 3;
        index = orderIndex[index];
        weekdays[index][0] = wed[0];
        weekdays[index][1] = wed[1];
        index = 4;
        index = orderIndex[index];
        weekdays[index][0] = thu[0];
        weekdays[index][1] = thu[1];
        index = 5;
        index = orderIndex[index];
        weekdays[index][0] = fri[0];
        weekdays[index][1] = fri[1];
        index = 6;
        index = orderIndex[index];
        weekdays[index][0] = sat[0];
        weekdays[index][1] = sat[1];
        // The caller receives rows in display order, starting with the configured first day of the
        // week.
        return weekdays;
    }

    /**
     * Converts two signed hhmm values to minutes and returns the second minus the first. Example:
     * hour1 900 is 540 minutes, hour2 -530 is -330 minutes, and the result is -330 - 540 = -870.
     */
    static int computeTimeOffsetMinutes(int hour1, int hour2) {
        int minus1 = 1;
        // The sign is removed before the split because % keeps the sign of the dividend. For -530:
        // 530 % 100 = 30, then 5 × 60 + 30 = 330, and the sign turns it into -330.
        if (hour1 != 0) {
            if (hour1 < 0) {
                minus1 = -1;
                hour1 *= minus1;
            }
            int offset = hour1 % 100;
            // Hours times 60 plus the minute digits. Example: 1345 gives 13 × 60 + 45 = 825.
            hour1 = ((hour1 - offset) / 100) * 60 + offset;
        }
        hour1 *= minus1;
        int minus2 = 1;
        // The second value goes through the same conversion with its own sign.
        if (hour2 != 0) {
            if (hour2 < 0) {
                minus2 = -1;
                hour2 *= minus2;
            }
            int offset = hour2 % 100;
            hour2 = ((hour2 - offset) / 100) * 60 + offset;
        }
        hour2 *= minus2;
        // The result is positive when hour2 is later than hour1.
        return hour2 - hour1;
    }

    static String getLineSeparator() {
        return LINE_SEPARATOR;
    }

    /**
     * A new array on each call, so a caller may change its copy without affecting anyone else.
     */
    static int[] getUnboundedRange() {
        int[] rangeIndex = {Integer.MIN_VALUE, Integer.MAX_VALUE};
        return rangeIndex;
    }

    /**
     * Like getWeekStartDay, but it first moves to the first day of calendar's month when the
     * first-day-of-month setting equals the first entry of its item-value array. A null calendar
     * skips every branch and returns -1.
     */
    static int getFirstDayOffset(Calendar calendar) {
        int offset = -1;
        Calendar basisCalendar;
        Context context = Globals.getContext();
        // A fresh Calendar is used, so the caller's calendar object is never changed. Only the
        // local reference is pointed at the new instance.
        basisCalendar = Calendar.getInstance();
        // Element 0 of the item-value array is compared with the stored setting. Any other stored
        // value keeps calendar's own date.
        if (getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key)).equals(context.getResources().getStringArray(R.array.setting_fstdaymntcld_itemvalue)[0])) {
            // The first day of the month;
            if (calendar != null) {
                basisCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                basisCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                // Month start at 00:00:00.001. Example: if the 1st is a Thursday (5) and the week
                // starts on Sunday (1), the result is the day number of the 1st minus 4.
                basisCalendar.set(Calendar.DAY_OF_MONTH, 1);
                basisCalendar.set(Calendar.HOUR_OF_DAY, 0);
                basisCalendar.set(Calendar.MINUTE, 0);
                basisCalendar.set(Calendar.SECOND, 0);
                basisCalendar.set(Calendar.MILLISECOND, 1);
                calendar = basisCalendar;
            }
        }

        // The weekday comparison repeats the one in getWeekStartDay, with a null guard on each
        // branch.
        if (
            calendar != null && (calendar.get(Calendar.DAY_OF_WEEK) ==
            Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key))))) {
            // The date already falls on the start weekday, so its own day number is the week
            // start.
            offset = DateUtil.toJulianDayNumber(calendar);
        } else {
            if (calendar != null && (calendar.get(Calendar.DAY_OF_WEEK) >
                Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key))))) {
                offset = DateUtil.toJulianDayNumber(calendar)
                         - (calendar.get(Calendar.DAY_OF_WEEK) - (Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))));
            } else if (calendar != null && (calendar.get(Calendar.DAY_OF_WEEK) <
                Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key))))) {
                offset = DateUtil.toJulianDayNumber(calendar)
                         - ((calendar.get(Calendar.DAY_OF_WEEK) + 7) - (Integer.parseInt(getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key)))));
            }
        }
        return offset;
    }

    /**
     * Maps calendar to a cell index in the named view's grid. Monthly returns the first cell of
     * its week row, weekly the first cell of its hour row, and daily the hour row itself. Any
     * other name, or null, returns 0.
     */
    static int getGridPosition(String callingActivity, Calendar calendar) {
        int position = 0;
        if (callingActivity != null && (callingActivity.equals("MonthlyActivity"))) {
            // Rows start every 8 cells, for six rows.
            int[] indexTable = {0, 8, 16, 24, 32, 40};
            // The number of days from the grid's first day to calendar. getFirstDayOffset applies
            // the first-day-of-month setting, so the grid start matches the monthly view.
            int weekOffset = DateUtil.toJulianDayNumber(calendar) - CalendarUtils.getFirstDayOffset(calendar);
            // Truncated to whole weeks. Example: 17 days gives (17 - 3) / 7 = 2.
            weekOffset = (weekOffset - (weekOffset % 7)) / 7;
            // Weeks 0 and 1 both map to cell 0, and week n maps to indexTable[n - 1] after that.
            // Week 2 gives 8 and week 5 gives 32.
            if (weekOffset > 0) {
                return indexTable[weekOffset - 1];
            }
            return indexTable[weekOffset];
        }
        // Non-monthly path: hours since the configured day start, wrapped into 0 to 23. Example:
        // start hour 8 and hour 10 give 2, and hour 6 gives -2 + 24 = 22. The setting is parsed
        // before the view name is checked, so it is read even for an unknown view.
        int offset = calendar.get(Calendar.HOUR_OF_DAY) - Integer.parseInt(CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_strhourday_key)));
        if (offset < 0) {
            offset += 24;
        }
        // Any positive offset is reduced by one, so the start hour and the hour after it share row
        // 0. Example: hour 10 with start 8 becomes 1.
        if (offset > 0) {
            offset--;
        }
        // Only the weekly and daily names reach a non-zero result from here on.
        if (callingActivity != null && (callingActivity.equals("WeeklyActivity"))) {
            // Case of HourColumnCount = 8
            int[] indexTable = {0, 8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160, 168, 176, 184};
            // The table holds offset × 8 for offsets 0 to 23, so hour offset 1 gives cell 8. After
            // the steps above, offset lies between 0 and 22.
            return indexTable[offset];
        }
        // The daily view uses one cell per hour row, so the offset is returned as is.
        if (callingActivity != null && (callingActivity.equals("DailyActivity"))) {
            return offset;
        }
        return position;
    }

    /**
     * Reads the string stored under key mask from the default SharedPreferences. It falls back to
     * a built-in default for the keys listed below, and to an empty string for any other key. Keys
     * are matched through AppHelper.isStringEqual against string-resource ids.
     */
    public static String getPreferenceValue(String mask) {
        String preferenceValue = "";
        Context context = Globals.getContext();
        // The shared preferences field is reassigned on each call, so this method does not rely on
        // init having run.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The default user name comes from a string resource, so it follows the current locale.
        if (AppHelper.isStringEqual(context, R.string.setting_application_user_key, mask)) {
            preferenceValue = context.getResources().getString(R.string.setting_application_default_user);
        } else if (AppHelper.isStringEqual(context, R.string.setting_language_key, mask)) {
            preferenceValue = "System";
        } else if (AppHelper.isStringEqual(context, R.string.setting_locale_key, mask)) {
            preferenceValue = "System";
        } else if (AppHelper.isStringEqual(context, R.string.setting_screentransitionflick_key, mask)) {
            preferenceValue = "0";
        } else if (AppHelper.isStringEqual(context, R.string.setting_initial_calendar_key, mask)) {
            preferenceValue = "Daily";
        } else if (AppHelper.isStringEqual(context, R.string.setting_strdayweek_key, mask)) {
            // The week-start default 1 is Calendar.SUNDAY. getWeekStartDay, getFirstDayOffset and
            // getViewStartDay parse or compare it as a number.
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_fstdaymntcld_key, mask)) {
            preferenceValue = "First";
        } else if (AppHelper.isStringEqual(context, R.string.setting_strhourday_key, mask)) {
            // Two digits, so the default already has the form that the padding rule at the end
            // produces, and it parses to 8.
            preferenceValue = "08";
        } else if (AppHelper.isStringEqual(context, R.string.setting_sub_calendar_key, mask)) {
            preferenceValue = "0";
        } else if (AppHelper.isStringEqual(context, R.string.setting_displaysynodicmonth_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_sunday_color_set_key, mask)) {
            preferenceValue = "ColorSetReds";
        } else if (AppHelper.isStringEqual(context, R.string.setting_monday_color_set_key, mask)) {
            preferenceValue = "ColorSetWhites";
        } else if (AppHelper.isStringEqual(context, R.string.setting_tuesday_color_set_key, mask)) {
            preferenceValue = "ColorSetWhites";
        } else if (AppHelper.isStringEqual(context, R.string.setting_wednesday_color_set_key, mask)) {
            preferenceValue = "ColorSetWhites";
        } else if (AppHelper.isStringEqual(context, R.string.setting_thursday_color_set_key, mask)) {
            preferenceValue = "ColorSetWhites";
        } else if (AppHelper.isStringEqual(context, R.string.setting_friday_color_set_key, mask)) {
            preferenceValue = "ColorSetWhites";
        } else if (AppHelper.isStringEqual(context, R.string.setting_saturday_color_set_key, mask)) {
            preferenceValue = "ColorSetBlues";
        } else if (AppHelper.isStringEqual(context, R.string.setting_holiday_color_set_key, mask)) {
            preferenceValue = "ColorSetReds";
        } else if (AppHelper.isStringEqual(context, R.string.setting_now_color_set_key, mask)) {
            preferenceValue = "ColorSetYellows";
        } else if (AppHelper.isStringEqual(context, R.string.setting_band_color_set_key, mask)) {
            preferenceValue = "ColorSetGreens";
        } else if (AppHelper.isStringEqual(context, R.string.setting_default_temperature_unit_key, mask)) {
            preferenceValue = "\u00b0C";
        } else if (AppHelper.isStringEqual(context, R.string.setting_maintenance_confirmation_mode_key, mask)) {
            preferenceValue = "Unconfirmable";
        } else if (AppHelper.isStringEqual(context, R.string.setting_administrator_authority_key, mask)) {
            preferenceValue = "0";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_folder_key, mask)) {
            preferenceValue = "/";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon01_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon02_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon03_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon04_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon05_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon06_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon07_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_recent_application_icon08_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_device_calendar_authority_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_overlay_window_authority_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_alarm_reminder_authority_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_notice_reminder_authority_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_ump_consent_type_key, mask)) {
            // The consent default is the first item of its value array, read from resources on
            // each call.
            preferenceValue = context.getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0];
        } else if (AppHelper.isStringEqual(context, R.string.setting_debug_file_sent_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_first_db_open_after_installation_flag_key, mask)) {
            preferenceValue = "1";
        } else if (AppHelper.isStringEqual(context, R.string.setting_snooze_pending_intent_request_code_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_snooze_pending_intent_parent_request_code_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_snooze_pending_intent_target_millisecond_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_snooze_pending_intent_times_key, mask)) {
            preferenceValue = "";
        } else if (AppHelper.isStringEqual(context, R.string.setting_implementation_language_key, mask)) {
            // en is the implementation language assumed when none has been stored, which is what
            // applyLanguageChange compares against on a first run.
            preferenceValue = "en";                     // Define default implementation language to English
        }
        final String value = preferenceValue;
        String specifiedValue = value;
        specifiedValue =
            AppHelper.isStringEqual(context, R.string.setting_device_calendar_authority_key, mask) ?
                "1" : specifiedValue;
        specifiedValue =
            AppHelper.isStringEqual(context, R.string.setting_overlay_window_authority_key, mask) ?
                "1" : specifiedValue;
        specifiedValue =
            AppHelper.isStringEqual(context, R.string.setting_alarm_reminder_authority_key, mask) ?
                "1" : specifiedValue;
        specifiedValue =
            AppHelper.isStringEqual(context, R.string.setting_notice_reminder_authority_key, mask) ?
                "1" : specifiedValue;
        specifiedValue =
            AppHelper.isStringEqual(context, R.string.setting_ump_consent_type_key, mask) ?
                context.getResources().getStringArray(R.array.setting_ump_consent_type_itemvalue)[0] : specifiedValue;

        // getString returns the stored value when the key exists and the default otherwise.
        String nalue = preferences.getString(mask, specifiedValue);
        // Only for the start-hour key, a stored value of one character or none gets a leading 0: 8
        // becomes 08, and an empty string becomes 0.
        return AppHelper.isStringEqual(context, R.string.setting_strhourday_key, mask) && nalue.length() <= 1 ?
            ("0" + nalue) : nalue;
    }

    /**
     * Returns a calendar moved by one period for navigation. Views 1 and 2 step a day, 3 and 4 a
     * week, 5 and 6 a month and 7 and 8 a year, odd numbers going backward. The result is a new
     * Calendar at 00:00:00.001 on the target day, except at the range limits, where the same
     * ownCalendar object is returned unchanged, time included.
     */
    static Calendar shiftCalendarByPeriod(Calendar ownCalendar, int view) {
        // Starts as the current moment. The cases overwrite its fields, and an unknown view
        // returns it as is.
        Calendar calendar = Calendar.getInstance();
        String day;
        int date;
        int time;
        int year = 0;
        int week = 0;
        Context context = Globals.getContext();

        // Each case returns directly, so none falls through into the next.
        switch (view) {
            case 1:         // Back one day
                // The date value is built from the year times 10000 passed to
                // AppHelper.getFieldKey with the month, plus the day of month, and compared with a
                // fixed lower bound. Below it, ownCalendar is returned unchanged.
                date = AppHelper.getFieldKey(ownCalendar, Calendar.MONTH, 1, 100, ownCalendar.get(Calendar.YEAR) * 10000);
                if (ownCalendar.get(Calendar.DAY_OF_MONTH) + date < 19000102) {
                    return ownCalendar;
                }
                // Fields are copied into the new Calendar and add() does the step, so month and
                // year boundaries roll over. Going back one day from March 1 gives the last day of
                // February.
                calendar.set(Calendar.YEAR, ownCalendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, ownCalendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, ownCalendar.get(Calendar.DAY_OF_MONTH));
                // Time of day is reset, so navigation always lands at the start of the day,
                // whatever time ownCalendar held.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                // In the day and week cases the variables year and week hold the day delta, here
                // -1.
                year = -1;
                calendar.add(Calendar.DATE, year);
                return calendar;
            case 2:         // Forward one day
                date = AppHelper.getFieldKey(ownCalendar, Calendar.MONTH, 1, 100, ownCalendar.get(Calendar.YEAR) * 10000);
                // The forward limit mirrors the backward one with an upper bound.
                if (ownCalendar.get(Calendar.DAY_OF_MONTH) + date > 21001230) {
                    return ownCalendar;
                }
                calendar.set(Calendar.YEAR, ownCalendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, ownCalendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, ownCalendar.get(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                week = 1;
                calendar.add(Calendar.DATE, week);
                return calendar;
            case 3:         // Back one week
                date = AppHelper.getFieldKey(ownCalendar, Calendar.MONTH, 1, 100, ownCalendar.get(Calendar.YEAR) * 10000);
                // A week back needs seven days of room, so the lower bound is six days later than
                // for a single day.
                if (ownCalendar.get(Calendar.DAY_OF_MONTH) + date < 19000108) {
                    return ownCalendar;
                }
                calendar.set(Calendar.YEAR, ownCalendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, ownCalendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, ownCalendar.get(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                year = -7;
                calendar.add(Calendar.DATE, year);
                return calendar;
            case 4:         // Forward one week
                date = AppHelper.getFieldKey(ownCalendar, Calendar.MONTH, 1, 100, ownCalendar.get(Calendar.YEAR) * 10000);
                // Forward by a week: the upper bound is six days earlier than for a single day.
                if (ownCalendar.get(Calendar.DAY_OF_MONTH) + date > 21001224) {
                    return ownCalendar;
                }
                calendar.set(Calendar.YEAR, ownCalendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, ownCalendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, ownCalendar.get(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                year = 7;
                calendar.add(Calendar.DATE, year);
                return calendar;
            case 5:         // Back one month
                // Months are compared as year × 100 + month number. January 1900 gives 190001,
                // below the bound, and stays. February 1900 can still step back.
                time = ownCalendar.get(Calendar.YEAR) * 100;
                time += ownCalendar.get(Calendar.MONTH) + 1;
                if (time < 190002) {
                    return ownCalendar;
                }
                // In the month and year cases week holds the zero-based month index and date the
                // day of month.
                year = ownCalendar.get(Calendar.YEAR);
                week = ownCalendar.get(Calendar.MONTH);
                date = ownCalendar.get(Calendar.DAY_OF_MONTH);
                // January steps back to December of the previous year. Otherwise the month index
                // drops by one.
                if (week == Calendar.JANUARY) {
                    year--;
                    week = Calendar.DECEMBER;
                } else {
                    week--;
                }
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, week);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);

                // The month-start setting decides whether the day of month is kept or reset.
                day = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key));
                String[] firstMonthUnitStart = context.getResources().getStringArray(R.array.setting_fstdaymntcld_itemvalue);
                // When the setting equals the first item value, the result always lands on the
                // 1st. Otherwise the day of month is kept and clamped to the target month.
                if (day.equals(firstMonthUnitStart[0])) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // leapYearFlag returning 0 caps February at 28. Any other result caps it at 29.
                    if (DateUtil.leapYearFlag(year) == 0) {
                        // Example: March 31 going back one month, in a year where leapYearFlag
                        // returns 0, gives February 28.
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 29) {
                                date = 28;
                            }
                        }
                    } else {
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 30) {
                                date = 29;
                            }
                        }
                    }
                    // Months of 30 days cut day 31 to 30. Example: May 31 going back one month
                    // gives April 30.
                    if (week == Calendar.APRIL
                        || week == Calendar.JUNE
                        || week == Calendar.SEPTEMBER
                        || week == Calendar.NOVEMBER) {
                        if (date == 31) {
                            date= 30;
                        }
                    }
                    // The day is set last, after year and month, so the clamped value applies to
                    // the target month.
                    calendar.set(Calendar.DAY_OF_MONTH, date);
                }
                return calendar;
            case 6:         // Forward one month
                time = ownCalendar.get(Calendar.YEAR) * 100;
                time += ownCalendar.get(Calendar.MONTH) + 1;
                // Forward month limit: November 2100 gives 210011 and can still step to December,
                // while December 2100 is returned unchanged.
                if (time > 210011) {
                    return ownCalendar;
                }
                year = ownCalendar.get(Calendar.YEAR);
                week = ownCalendar.get(Calendar.MONTH);
                date = ownCalendar.get(Calendar.DAY_OF_MONTH);
                // December rolls over to January of the next year.
                if (week == Calendar.DECEMBER) {
                    year++;
                    week = Calendar.JANUARY;
                } else {
                    week++;
                }
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, week);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);

                // The setting is re-read here. firstMonthUnitStart was declared in the backward
                // case and is reused in this and the later cases.
                day = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key));
                firstMonthUnitStart = context.getResources().getStringArray(R.array.setting_fstdaymntcld_itemvalue);
                if (day.equals(firstMonthUnitStart[0])) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // Example: January 31 going forward, in a year where leapYearFlag is non-zero,
                    // gives February 29.
                    if (DateUtil.leapYearFlag(year) == 0) {
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 29) {
                                date = 28;
                            }
                        }
                    } else {
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 30) {
                                date = 29;
                            }
                        }
                    }
                    // The same 30-day cut as going back. Example: March 31 going forward gives
                    // April 30.
                    if (week == Calendar.APRIL
                        || week == Calendar.JUNE
                        || week == Calendar.SEPTEMBER
                        || week == Calendar.NOVEMBER) {
                        if (date == 31) {
                            date= 30;
                        }
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, date);
                }
                return calendar;
            case 7:         // Back one year
                // Years before 1901 stay where they are, so 1900 is the earliest year that can be
                // reached.
                if (ownCalendar.get(Calendar.YEAR) < 1901) {
                    return ownCalendar;
                }
                year = ownCalendar.get(Calendar.YEAR);
                week = ownCalendar.get(Calendar.MONTH);
                date = ownCalendar.get(Calendar.DAY_OF_MONTH);
                year--;
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, week);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);

                day = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key));
                firstMonthUnitStart = context.getResources().getStringArray(R.array.setting_fstdaymntcld_itemvalue);
                if (day.equals(firstMonthUnitStart[0])) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // Changing only the year can shorten nothing but February. February 29 becomes
                    // February 28 when leapYearFlag returns 0 for the target year.
                    if (DateUtil.leapYearFlag(year) == 0) {
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 29) {
                                date = 28;
                            }
                        }
                    }
                    // Any day from other months is kept, since their lengths are the same every
                    // year.
                    calendar.set(Calendar.DAY_OF_MONTH, date);
                }
                return calendar;
            case 8:         // Forward one year
                // Forward by a year stops once the year passes 2099, so 2100 is the latest year
                // that can be reached.
                if (ownCalendar.get(Calendar.YEAR) > 2099) {
                    return ownCalendar;
                }
                year = ownCalendar.get(Calendar.YEAR);
                week = ownCalendar.get(Calendar.MONTH);
                date = ownCalendar.get(Calendar.DAY_OF_MONTH);
                year++;
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, week);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);

                day = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_fstdaymntcld_key));
                firstMonthUnitStart = context.getResources().getStringArray(R.array.setting_fstdaymntcld_itemvalue);
                // With the month-start setting the year step lands on the 1st of the same month in
                // the next year.
                if (day.equals(firstMonthUnitStart[0])) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    if (DateUtil.leapYearFlag(year) == 0) {
                        if (week == Calendar.FEBRUARY) {
                            if (date >= 29) {
                                date = 28;
                            }
                        }
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, date);
                }
                return calendar;
        }
        return calendar;    // Any other view: the current date and time
    }

    /**
     * Reads one string resource in each language of LANGUAGE_CODES by switching the default Locale
     * and the context's Resources configuration in turn. It then restores the configured locale.
     * Only the passed context's Resources are updated, not those of Globals.
     */
    static ArrayList getLocalizedStrings(Context context, int resId) {
        ArrayList<String> localizedStrings = null;
        // LANGUAGE_CODES is a private seven-entry list that no shown code changes, so this check
        // passes. The result holds seven strings in the order en, ja, fr, de, it, es, pt.
        if (CalendarUtils.LANGUAGE_CODES.size() > 0) {
            localizedStrings = new ArrayList<String>();
            for (int loop = 0; loop < CalendarUtils.LANGUAGE_CODES.size(); loop++) {
                Locale loopLocale = localeFromCode(CalendarUtils.LANGUAGE_CODES.get(loop));
                // The default Locale is set as well as the configuration, so anything that reads
                // Locale.getDefault during the loop sees the current language.
                Locale.setDefault(loopLocale);
                Configuration c = new Configuration();
                c.locale = loopLocale;
                // A new Configuration carrying only the locale is applied for each language before
                // reading.
                context.getResources().updateConfiguration(c, null);
                // Read after the configuration update, so the string comes in the loop's language.
                localizedStrings.add(context.getResources().getString(resId));
            }
            // The restore has to follow the loop. Without it the app would stay in the last
            // language of the list, pt.
            Locale newLocale = getConfiguredLocale();
            Locale.setDefault(newLocale);
            Configuration c = new Configuration();
            c.locale = newLocale;
            context.getResources().updateConfiguration(c, null);
        }
        return localizedStrings;
    }

    /**
     * Reports landscape or portrait from the app's current configuration. Any other value, such as
     * undefined, gives ZERO.
     */
    static int getScreenOrientation() {
        int orientation = CalendarUtils.ZERO;
        int screenOrientation = Globals.getContext().getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    /**
     * Returns eight entries for a calendar cell. Entry 2 is a color int and the others are
     * drawable resource ids, as the initial comments label them. The day's color set from settings
     * is applied first, then the holiday set when isHoliday is true, and then slot 3 may be
     * replaced by a band drawable, so a later step wins.
     */
    static int[] getCalendarColors(int dayOfWeek, boolean isHoliday) {
        Context context = Globals.getContext();
        // White defaults. They stay in place when a day's set is ColorSetNone, or any name not
        // matched below.
        int[] cellColors = {
                R.drawable.background_white,                                  // 0: Cell "color"
                R.drawable.background_white_border_gray,                      // 1: Cell "border color"
                Color.BLACK,                                                  // 2: Day "color"
                R.drawable.background_white,                                  // 3: Band "color"
                R.drawable.background_white_clopped_unborder,                 // 4: Upper-left corner clopped cell "color"
                R.drawable.background_white_clopped_border,                   // 5: Upper-left corner clopped cell "border color"
                R.drawable.background_white_selector_unborder,                // 6: "selector" plus cell "color"
                R.drawable.background_white_selector_border_transparent20     // 7: "selector" plus cell "border color" plus "status" transparent20
        };
        // dayOfWeek is a Calendar.DAY_OF_WEEK value. Any other number keeps the white defaults,
        // but the holiday and band steps still apply. Sunday's default set is ColorSetReds.
        if (dayOfWeek == Calendar.SUNDAY) {             // Sunday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                // Context.getColor only exists from API 23, so API 22 and lower use the deprecated
                // Resources.getColor for the dark green text.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.MONDAY) {      // Monday
            // Monday to Friday default to ColorSetWhites, which equals the initial values, so by
            // default these branches change nothing.
            if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.TUESDAY) {     // Tuesday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.WEDNESDAY) {   // Wednesday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.THURSDAY) {    // Thursday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.FRIDAY) {      // Friday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.SATURDAY) {    // Saturday
            // Saturday's default set is ColorSetBlues, which gives blue text and blue drawables.
            if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetNone")) {
            }
        }
        // Holiday comes after the weekday step, so a holiday's set overrides the weekday's. Its
        // default is ColorSetReds.
        if (isHoliday) {      // Holiday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetNone")) {
            }
        }
        // The band step comes last and touches only slot 3, with a drawable named after a calendar
        // color. The band default is ColorSetGreens, which gives the sage drawable.
        if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetGreens")) {           // Sage
            cellColors[3] = R.drawable.background_calendar_sage;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetBlues")) {      // Blueberry
            cellColors[3] = R.drawable.background_calendar_blueberry;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetReds")) {       // Flamingo
            cellColors[3] = R.drawable.background_calendar_flamingo;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetYellows")) {    // Tangerine
            cellColors[3] = R.drawable.background_calendar_tangerine;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetGrays")) {       // Slate
            cellColors[3] = R.drawable.background_calendar_slate;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetViolets")) {    // Lavender
            cellColors[3] = R.drawable.background_calendar_lavender;
        } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetNone")) {
            // ColorSetNone resets slot 3 to white. Any band name not listed here leaves slot 3 as
            // the day or holiday step set it.
            cellColors[3] = R.drawable.background_white;
        }
        return cellColors;
    }

    /**
     * Uses the same eight-entry layout and the same day and holiday order as getCalendarColors.
     * These are followed by the now set when isNow is true and gray day text when isShaded is
     * true. Unlike getCalendarColors, slot 3 always ends as a resolved color int and not a
     * drawable id, chosen from colorIndex or the band setting.
     */
    static int[] getCellColors(int colorIndex, int dayOfWeek, boolean isNow, boolean isHoliday, boolean isShaded) {
        Context context = Globals.getContext();
        int[] cellColors = {
                R.drawable.background_white,                                  // 0: Cell "color"
                R.drawable.background_white_border_gray,                      // 1: Cell "border color"
                Color.BLACK,                                                  // 2: Day "color"
                R.drawable.background_white,                                  // 3: Band "color"
                R.drawable.background_white_clopped_unborder,                 // 4: Upper-left corner clopped cell "color"
                R.drawable.background_white_clopped_border,                   // 5: Upper-left corner clopped cell "border color"
                R.drawable.background_white_selector_unborder,                // 6: "selector" plus cell "color"
                R.drawable.background_white_selector_border_transparent20     // 7: "selector" plus cell "border color" plus "status" transparent20
        };
        // The weekday cascade below matches the one in getCalendarColors. Each step overwrites all
        // eight entries when its set name matches.
        if (dayOfWeek == Calendar.SUNDAY) {              // Sunday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                // The dark green text again uses Resources.getColor on API 22 and lower, where
                // Context.getColor is missing.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_sunday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.MONDAY) {       // Monday
            // Monday's default set, ColorSetWhites, reproduces the initial values.
            if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_monday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.TUESDAY) {      // Tuesday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_tuesday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.WEDNESDAY) {    // Wednesday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_wednesday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.THURSDAY) {     // Thursday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_thursday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.FRIDAY) {       // Friday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_friday_color_set_key)).equals("ColorSetNone")) {
            }
        } else if (dayOfWeek == Calendar.SATURDAY) {     // Saturday
            // Saturday defaults to ColorSetBlues here too.
            if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_saturday_color_set_key)).equals("ColorSetNone")) {
            }
        }
        // Holiday overrides the weekday values, as in getCalendarColors.
        if (isHoliday) {      // Holiday
            if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_holiday_color_set_key)).equals("ColorSetNone")) {
            }
        }
        // Now is applied after holiday, so today's cell uses the now set even on a holiday. The
        // default now set is ColorSetYellows.
        if (isNow) {      // Now
            if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetWhites")) {
                cellColors[0] = R.drawable.background_white;
                cellColors[1] = R.drawable.background_white_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_white;
                cellColors[4] = R.drawable.background_white_clopped_unborder;
                cellColors[5] = R.drawable.background_white_clopped_border;
                cellColors[6] = R.drawable.background_white_selector_unborder;
                cellColors[7] = R.drawable.background_white_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetBlues")) {
                cellColors[0] = R.drawable.background_blue;
                cellColors[1] = R.drawable.background_blue_border_gray;
                cellColors[2] = Color.BLUE;
                cellColors[3] = R.drawable.background_blue;
                cellColors[4] = R.drawable.background_blue_clopped_unborder;
                cellColors[5] = R.drawable.background_blue_clopped_border;
                cellColors[6] = R.drawable.background_blue_selector_unborder;
                cellColors[7] = R.drawable.background_blue_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetReds")) {
                cellColors[0] = R.drawable.background_red;
                cellColors[1] = R.drawable.background_red_border_gray;
                cellColors[2] = Color.RED;
                cellColors[3] = R.drawable.background_red;
                cellColors[4] = R.drawable.background_red_clopped_unborder;
                cellColors[5] = R.drawable.background_red_clopped_border;
                cellColors[6] = R.drawable.background_red_selector_unborder;
                cellColors[7] = R.drawable.background_red_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetYellows")) {
                cellColors[0] = R.drawable.background_yellow;
                cellColors[1] = R.drawable.background_yellow_border_gray;
                cellColors[2] = Color.BLACK;
                cellColors[3] = R.drawable.background_yellow;
                cellColors[4] = R.drawable.background_yellow_clopped_unborder;
                cellColors[5] = R.drawable.background_yellow_clopped_border;
                cellColors[6] = R.drawable.background_yellow_selector_unborder;
                cellColors[7] = R.drawable.background_yellow_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetGreens")) {
                cellColors[0] = R.drawable.background_green;
                cellColors[1] = R.drawable.background_green_border_gray;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[2] = context.getResources().getColor(R.color.darkgreen);
                } else {
                    cellColors[2] = context.getColor(R.color.darkgreen);
                }
                cellColors[3] = R.drawable.background_green;
                cellColors[4] = R.drawable.background_green_clopped_unborder;
                cellColors[5] = R.drawable.background_green_clopped_border;
                cellColors[6] = R.drawable.background_green_selector_unborder;
                cellColors[7] = R.drawable.background_green_selector_border_transparent20;
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_now_color_set_key)).equals("ColorSetNone")) {
            }
        }
        // Shading changes only the day text color. It runs after every color set, so it wins over
        // all of them.
        if (isShaded) {
            cellColors[2] = Color.GRAY;
        }
        // Two offset ranges select a band color by position: colorIndex from 1000000000, or from
        // 2000000000, up to the length of the band item-value array. Slot 3 set by the color sets
        // above is replaced in every path from here on.
        if (
            (1000000000 <= colorIndex && colorIndex < 1000000000 + context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
        ||
            (2000000000 <= colorIndex && colorIndex < 2000000000 + context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
        ) {
            int intToColor = 0;
            // Both ranges lead to the same offset. Example: 1000000005 and 2000000005 both give 5,
            // Peacock.
            if (1000000000 <= colorIndex && colorIndex < 1000000000 + context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) {
                intToColor = colorIndex - 1000000000;
            } else {
                intToColor = colorIndex - 2000000000;
            }
            // Offsets 0 to 11 each name a color. Above API 22 the value is resolved by ColorUtil
            // or ColorResolver with the context, and below it by the deprecated
            // Resources.getColor.
            if (intToColor == 0) {          // Tomato
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tomato);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTomato(context);
                }
            } else if (intToColor == 1) {   // Tangerine
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tangerine);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTangerine(context);
                }
            } else if (intToColor == 2) {   // Banana
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_banana);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBanana(context);
                }
            } else if (intToColor == 3) {   // Basil
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_basil);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBasil(context);
                }
            } else if (intToColor == 4) {   // Sage
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            } else if (intToColor == 5) {   // Peacock
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_peacock);
                } else {
                    // Peacock, Blueberry, Lavender, Grape and Flamingo are resolved by
                    // ColorResolver, the rest by ColorUtil.
                    cellColors[3] = ColorResolver.resolveCalendarPeacock(context);
                }
            } else if (intToColor == 6) {   // Blueberry
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_blueberry);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarBlueberry(context);
                }
            } else if (intToColor == 7) {   // Lavender
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_lavender);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarLavender(context);
                }
            } else if (intToColor == 8) {   // Grape
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_grape);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarGrape(context);
                }
            } else if (intToColor == 9) {   // Flamingo
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_flamingo);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarFlamingo(context);
                }
            } else if (intToColor == 10) {   // Graphite
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_graphite);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarGraphite(context);
                }
            } else if (intToColor == 11) {   // Slate
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_slate);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSlate(context);
                }
            } else {
                // Any other offset that is still inside the range falls back to sage.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            }
        } else if (colorIndex < 0) {
            // A negative colorIndex is matched against COLOR_VALUES, and its position selects the
            // same named color as the offset ranges. Example: -12134693 is at position 5, Peacock.
            int intToColor = COLOR_VALUES.indexOf(colorIndex);
            // A negative value that is not in the list falls back to sage.
            if (intToColor < 0) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            } else if (intToColor == 0) {   // Tomato
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tomato);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTomato(context);
                }
            } else if (intToColor == 1) {   // Tangerine
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tangerine);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTangerine(context);
                }
            } else if (intToColor == 2) {   // Banana
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_banana);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBanana(context);
                }
            } else if (intToColor == 3) {   // Basil
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_basil);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBasil(context);
                }
            } else if (intToColor == 4) {   // Sage
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            } else if (intToColor == 5) {   // Peacock
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_peacock);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarPeacock(context);
                }
            } else if (intToColor == 6) {   // Blueberry
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_blueberry);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarBlueberry(context);
                }
            } else if (intToColor == 7) {   // Lavender
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_lavender);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarLavender(context);
                }
            } else if (intToColor == 8) {   // Grape
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_grape);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarGrape(context);
                }
            } else if (intToColor == 9) {   // Flamingo
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_flamingo);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarFlamingo(context);
                }
            } else if (intToColor == 10) {   // Graphite
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_graphite);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarGraphite(context);
                }
            }
        } else {
            // Any other non-negative colorIndex takes the color from the band setting by name. The
            // default ColorSetGreens gives sage.
            if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetReds")) {           // Tomato
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tomato);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTomato(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetDarkYellows")) {    // Tangerine
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_tangerine);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarTangerine(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetYellows")) {    // Banana
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_banana);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBanana(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetDarkGreens")) {         // Basil
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_basil);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarBasil(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetGreens")) {       // Sage
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetLightBlues")) {       // Peacock
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_peacock);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarPeacock(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetBlues")) {          // Blueberry
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_blueberry);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarBlueberry(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetViolets")) {         // Lavender
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_lavender);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarLavender(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetPurples")) {        // Grape
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_grape);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarGrape(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetPinks")) {          // Flamingo
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_flamingo);
                } else {
                    cellColors[3] = ColorResolver.resolveCalendarFlamingo(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetLightGrays")) {     // Graphite
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_graphite);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarGraphite(context);
                }
            } else if (getPreferenceValue(context.getResources().getString(R.string.setting_band_color_set_key)).equals("ColorSetGrays")) {          // Slate
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_slate);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSlate(context);
                }
            } else {
                // A band name that matches none of the above falls back to sage, as the offset
                // ranges do.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    cellColors[3] = context.getResources().getColor(R.color.calendar_sage);
                } else {
                    cellColors[3] = ColorUtil.resolveCalendarSage(context);
                }
            }
        }
        return cellColors;
    }

    /**
     * Returns a moon-phase label for calendar's day, or an empty string. DateUtil.getDayCode picks
     * the case: 1 reads the new-moon array, 2 waxing crescent, 3 full and 4 waning crescent.
     * moonyear 1 shows all four, 2 shows only cases 1 and 3, and any other value shows none.
     */
    static String getMoonPhaseName(int miniCalPhase, String moonyear, Calendar calendar) {
        int status;
        // status picks element 0 or 1 of the label array. It is 0 when miniCalPhase is 1, or when
        // it is 2 and either isTabletLayout reports 0 or the screen is in landscape. Any other
        // miniCalPhase gives 1. isTabletLayout and getScreenOrientation are called only when
        // miniCalPhase is 2.
        if (miniCalPhase != 1
                && (miniCalPhase != 2 || isTabletLayout() != 0)
                && (miniCalPhase != 2 || getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE)) {
            status = 1;
        } else {
            status = 0;
        }
        // A day code outside 1 to 4 returns an empty string, whatever moonyear is.
        switch (DateUtil.getDayCode(calendar)) {
            case 1:
                // Labels come from resources in the current locale, so each label array needs at
                // least two entries.
                if (moonyear.equals("1") || moonyear.equals("2")) {
                    return AppHelper.getAppStringArray(R.array.synodic_new_moon_name)[status];
                }
                return "";
            case 2:
                // The crescent phases are shown only for moonyear 1.
                if (moonyear.equals("1")) {
                    return AppHelper.getAppStringArray(R.array.synodic_waxing_crescent_moon_name)[status];
                }
                return "";
            case 3:
                if (moonyear.equals("1") || moonyear.equals("2")) {
                    return AppHelper.getAppStringArray(R.array.synodic_full_moon_name)[status];
                }
                return "";
            case 4:
                if (moonyear.equals("1")) {
                    return AppHelper.getAppStringArray(R.array.synodic_waning_crescent_moon_name)[status];
                }
                return "";
            default:
                return "";
        }
    }

    /**
     * Returns the day number on which the view for calendar starts. A null or empty viewName falls
     * back to the initial-calendar setting, default Daily, and a null calendar falls back to the
     * current time. Monthly and unknown names return calendar's own day number.
     */
    final static int getViewStartDay(String viewName, Calendar calendar) {
        Context context = Globals.getContext();
        int offsetValue;
        String curHour;
        Calendar today = Calendar.getInstance();
        int todaysJulianDay = DateUtil.toJulianDayNumber(today);

        // An initial-calendar value other than Daily, Weekly or Monthly leaves viewName null or
        // empty, and the day number is returned unchanged.
        if (viewName == null || viewName.length() == 0) {
        if (getPreferenceValue(context.getResources().getString(R.string.setting_initial_calendar_key)).equals("Daily")) {
            viewName = "DailyActivity";
        }
        if (getPreferenceValue(context.getResources().getString(R.string.setting_initial_calendar_key)).equals("Weekly")) {
            viewName = "WeeklyActivity";
        }
        if (getPreferenceValue(context.getResources().getString(R.string.setting_initial_calendar_key)).equals("Monthly")) {
            viewName = "MonthlyActivity";
        }
        }
        // The caller's null is replaced only locally. No shown code writes to the calendar passed
        // in.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The start value is calendar's own day number, and the branches below may move it back by
        // one.
        offsetValue = DateUtil.toJulianDayNumber(calendar);
        if (viewName != null && (viewName.equals("WeeklyActivity"))) {
            // The weekday is compared as text, String.valueOf of DAY_OF_WEEK against the stored
            // setting, so both must be plain digits such as 1.
            final String selectedWeekday = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key));
            curHour = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strhourday_key));
            // On the week-start weekday itself, hours before the configured start hour belong to
            // the previous day's span, so the previous day number is returned. Other weekdays keep
            // their own day number.
            if (String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)).equals(selectedWeekday) && (calendar.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(curHour))) {
                offsetValue = DateUtil.toJulianDayNumber(calendar) - 1;
            }
        }
        if (viewName != null && (viewName.equals("DailyActivity"))) {
            curHour = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strhourday_key));
            // Daily: times before the start hour count as the previous day. Example: start hour 08
            // and 06:30 on day D give D - 1, while 08:00 gives D.
            if (calendar.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(curHour)) {
                offsetValue = DateUtil.toJulianDayNumber(calendar) - 1;
            }
        }

        return offsetValue;
    }

    /**
     * The television test is the same as in isTelevision. A television without a touchscreen gives
     * 0.
     */
    static int isTabletLayout() {
        // 0: television or large screen, 1: phone-sized screen
        int flag = 0;
        UiModeManager uiModeManager = (UiModeManager) Globals.getContext().getSystemService(Context.UI_MODE_SERVICE);
        // UiModeManager can be null here, which the explicit check covers before its mode is read.
        if (!Globals.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) && (null != uiModeManager) && (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)) {
            // Television without touchscreen
        } else {
            // Before API 13 there is no smallest-width value, so the physical diagonal is computed
            // from pixels and dpi. A diagonal above 6.0 inches counts as large.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                boolean isPhone = true;
                WindowManager windowManager = (WindowManager) Globals.getContext().getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    display.getMetrics(displayMetrics);
                    int widthPx = displayMetrics.widthPixels;
                    int heightPx = displayMetrics.heightPixels;
                    float xdpi = displayMetrics.xdpi;
                    float ydpi = displayMetrics.ydpi;
                    float widthIn = widthPx / xdpi;
                    float heightIn = heightPx / ydpi;
                    // Example: 480x800 pixels at 240 dpi is 2 by 3.33 inches, a diagonal of about
                    // 3.9, so the result is 1.
                    if (6.0 < Math.sqrt(heightIn * heightIn + widthIn * widthIn)) {
                        isPhone = false;
                    }
                }
                flag = isPhone ? 1 : 0;
            } else {
                // From API 13 the smallest width in dp decides: below 600 is phone-sized (1).
                // Example: 411 gives 1 and 800 gives 0.
                int smallestScreenWidth = Globals.getContext().getResources().getConfiguration().smallestScreenWidthDp;
                flag = (smallestScreenWidth < 600 ? 1 : 0);
            }
        }
        return flag;
    }

    /**
     * Adds the raw zone offset and the daylight offset in milliseconds and converts the sum to
     * signed hhmm. Example: +05:30 is 19800000 ms, or 19800 s with a remainder of 1800. That gives
     * (19800 - 1800) / 36 = 500 and 1800 / 60 = 30, so the result is 530.
     */
    static int getTimeZoneOffsetMinutes() {
        // Zone plus daylight saving offset, returned in "hhmm" form
        int calRawOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        // DST_OFFSET comes from a second Calendar instance for the current moment, so the daylight
        // part reflects the offset in force now.
        int zoneOffsetMillis = Calendar.getInstance().get(Calendar.DST_OFFSET) + calRawOffset;
        int zoneOffset = 0;
        int minus = 1;
        // The sign is set aside so that % and / work on a positive count. Example: -03:30 comes
        // out as -330.
        if (zoneOffsetMillis != 0) {
            if (zoneOffsetMillis < 0) {
                zoneOffsetMillis *= -1;
                minus = -1;
            }
            // Zone offsets are whole seconds, so normally nothing is dropped here.
            int offset = zoneOffsetMillis % 1000;                     // Discard milliseconds

            zoneOffsetMillis -= offset;                               // Discard milliseconds
            if (zoneOffsetMillis > 0) {
                int zoneOffsetSeconds = zoneOffsetMillis / 1000;
                int remainderSeconds = zoneOffsetSeconds % (60 * 60);
                // Whole-hour seconds divided by 36 give hours × 100, since 3600 / 36 = 100.
                // Example: 18000 s gives 500.
                int offsetHours = (zoneOffsetSeconds - remainderSeconds) / 36;
                zoneOffset = remainderSeconds / 60 + offsetHours;
            }
        }
        // Zero milliseconds, UTC with no daylight offset, returns 0.
        return zoneOffset * minus;
    }

    static void logDensityInfo(int currentView, int direction) {
        DisplayMetrics displayMetrics = Globals.getContext().getResources().getDisplayMetrics();
        final int screenOrientation = CalendarUtils.getScreenOrientation();
        final int tabletType = CalendarUtils.isTabletLayout();
        if (currentView == 1
            || currentView == 2
            || currentView == 3) {
            float density = displayMetrics.density;
        }
        if (
            screenOrientation == Configuration.ORIENTATION_LANDSCAPE
            && tabletType == 1
        ) {
            float density = displayMetrics.density;
        }
    }
}
