/*
 * Robolectric tests that create both Now Daily widget sizes through the shadow AppWidgetManager,
 * save schedules straight into the calendar database, and check what the widget drew. Two shadows
 * make drawn text observable: MetricsPaint gives text a non-zero height, and TextCanvas appends
 * each drawn string to its target bitmap's description, which text() reads back one line per
 * string. band() reads a band view's background colour instead. Each test starts from a fresh
 * process in newDatabaseHelper, and the midnight test reruns the main test under a time zone where
 * the local hour is zero.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPaint;

/** The two Now Daily widget sizes: drawing today's schedules, redrawing from the app, opening the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {WidgetTest.MetricsPaint.class, WidgetTest.TextCanvas.class})
public class WidgetTest {

    /**
     * Robolectric's legacy Paint (the only graphics on Linux Arm) measures no float font metrics,
     * so every text bitmap of the widget would be 0 px high; these follow a device font's shape.
     */
    @Implements(Paint.class)
    public static class MetricsPaint extends ShadowPaint {
        @Implementation
        protected float getFontMetrics(Paint.FontMetrics metrics) {
            // Metrics scale with the text size; at size 20 the ascent is -18.6, the descent 4.8
            // and the returned spacing 23.4.
            float size = getTextSize();
            // A null argument is allowed for callers that only need the returned spacing.
            if (metrics != null) {
                metrics.top = -1.06f * size;
                metrics.ascent = -0.93f * size;
                metrics.descent = 0.24f * size;
                metrics.bottom = 0.27f * size;
            }
            // Recommended line spacing, equal to descent minus ascent (0.24 + 0.93 = 1.17 times
            // the size).
            return 1.17f * size;
        }
    }

    /** A legacy canvas that also writes the text drawn into a bitmap into the bitmap's description. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Target of the bitmap constructor; it stays null for canvases built any other way, and
         * drawText then records nothing.
         */
        private Bitmap bitmap;

        @Override
        protected void __constructor__(Bitmap target) {
            // The legacy canvas keeps its own bookkeeping, so the superclass constructor runs
            // first.
            super.__constructor__(target);
            bitmap = target;
        }

        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            if (bitmap != null) {
                // One newline per call makes the description read one line per text, which the
                // endsWith("...\n") assertions rely on.
                shadowOf(bitmap).appendDescription(text + "\n");
            }
        }
    }

    // Opaque ARGB colours expected for the band palettes used below: Tomato for palette 0, Basil
    // for 3 and Blueberry for 6.
    private static final int TOMATO = 0xFFDC2127;
    private static final int BASIL = 0xFF51B749;
    private static final int BLUEBERRY = 0xFF5484ED;

    /** The database helper is a singleton of the process; each test's application gets its own. */
    @Before
    public void newDatabaseHelper() {
        AppStart.newProcess();
    }

    /**
     * Saves a schedule of a group on today with the column values that the schedule screen's save
     * (ScheduleCycleMaintenanceActivity.saveCycleRecord) writes: a one-day span, band mode 1 and a
     * user band colour (1000000000 + palette index).
     */
    private static void saveToday(String name, boolean timed, int hhmmFrom, int hhmmTo, int palette) {
        // Today's Julian day number serves as the span's start, end and one further date column.
        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(1);
        // Times are encoded as hour * 100 + minute, so 9:00 to 9:30 is 900 and 930; palette 6
        // becomes colour 1000000006.
        dao.insertCalendar(1, 0, 0, "", "", 0, "Work", name, today, today, 13, 0, 0, 0, 0, 0, 0, 0, 0, today, 0,
                "", 0, timed ? 1 : 0, hhmmFrom, hhmmTo, 0, 0, name, name, name, name, "", "",
                1000000000 + palette, 1, 0, 10, 10, 0, 0, 0, 0, 0, "", "", 0, "", "", "", null);
        dao.close();
    }

    /** The text drawn into an image view's bitmap, a line per text. */
    private static String text(View widget, int id) {
        // Assumes the image view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
        // The description gathers every text drawn on the bitmap, so callers test with contains or
        // endsWith.
        return shadowOf(bitmap).getDescription();
    }

    /** The band's colour, or 0 when it is hidden. */
    private static int band(View widget, int id) {
        View view = widget.findViewById(id);
        // Both INVISIBLE and GONE count as hidden; 0 cannot clash with the opaque palette colours.
        return view.getVisibility() == View.VISIBLE ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    @Test
    public void updateDrawsTheHeaderTheDayAndTheHoursWithTodaysScheduleBands() {
        Activity daily = AppStart.launch();
        Calendar now = Calendar.getInstance();
        // Hour in the default time zone, the same zone saveToday uses for today.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        saveToday("Trip", false, 0, 0, 6);
        saveToday("Visit", false, 0, 0, 3);
        // The only timed schedule, covering the first half of the current hour, e.g. 1400 to 1430
        // at hour 14.
        saveToday("Standup", true, hour * 100, hour * 100 + 30, 0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(daily));
        // getViewFor returns the view inflated from the provider's remote views after
        // createWidget.
        View widget = widgets.getViewFor(widgets.createWidget(NowDailyWidget$NowDailyWidgetSizeType1.class,
                R.layout.now_daily_widget));

        assertTrue(text(widget, R.id.ImageView_Now_Daily_Widget_Title).contains(daily.getString(R.string.widget_name_daily)));
        assertTrue(text(widget, R.id.ImageView_Update_Title).contains(daily.getString(R.string.update_title)));
        // (?s) lets the wildcard cross earlier lines, so only the last drawn line must be an
        // hh:mm:ss time.
        assertTrue(text(widget, R.id.ImageView_Update_Time).matches("(?s).*\\d\\d:\\d\\d:\\d\\d\n"));
        assertTrue(text(widget, R.id.ImageView_Target_Date).contains(new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(now.getTime())));
        assertTrue(text(widget, R.id.ImageView_Week_Cell).contains(new SimpleDateFormat("EEEE", Locale.US).format(now.getTime()) + " of the month"));
        // Three schedules today: the three-row day cell, the all-day ones first, each with its band.
        assertEquals(View.GONE, widget.findViewById(R.id.ImageView_Day_Min_Cell).getVisibility());
        assertTrue(text(widget, R.id.ImageView_Day_Max_Cell).endsWith("Trip\nVisit\nStandup\n"));
        assertEquals(BLUEBERRY, band(widget, R.id.LinearLayout_Band_Cell01_Body));
        assertEquals(BASIL, band(widget, R.id.LinearLayout_Band_Cell02_Body));
        assertEquals(TOMATO, band(widget, R.id.LinearLayout_Band_Cell03_Body));
        // The hours before, at and after now; only the current one holds the timed schedule.
        assertTrue(text(widget, R.id.ImageView_Hour_Right_Cell01).endsWith((hour + 23) % 24 + ":00\n"));
        assertTrue(text(widget, R.id.ImageView_Hour_Right_Cell02).endsWith(hour + ":00\n"));
        assertTrue(text(widget, R.id.ImageView_Hour_Right_Cell03).endsWith((hour + 1) % 24 + ":00\n"));
        assertFalse(text(widget, R.id.ImageView_Hour_Cell01).contains("Standup"));
        assertTrue(text(widget, R.id.ImageView_Hour_Cell02).endsWith("Standup\n"));
        assertFalse(text(widget, R.id.ImageView_Hour_Cell03).contains("Standup"));
        // Hour_Cell0101 is the first band of the first hour cell; it is empty because the timed
        // schedule falls in the current hour only.
        assertEquals(0, band(widget, R.id.LinearLayout_Band_Hour_Cell0101_Body));
        assertEquals(TOMATO, band(widget, R.id.LinearLayout_Band_Hour_Cell0201_Body));
        assertEquals(0, band(widget, R.id.LinearLayout_Band_Hour_Cell0301_Body));
    }

    @Test
    public void inTheHourAfterMidnightTheHoursStartAtElevenTheDayBefore() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset puts local time at hour 0: at 05 UTC it gives GMT-05:00, at 20 UTC 24 - 20 =
        // 4 gives GMT+04:00, and %+03d always yields a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", utcHour <= 12 ? -utcHour : 24 - utcHour)));
        try {
            // Called directly so that the shifted zone covers its Calendar reads; the @Before step
            // has already run.
            updateDrawsTheHeaderTheDayAndTheHoursWithTodaysScheduleBands();
        } finally {
            // Restored in finally so that a failed assertion leaves no shifted zone behind for
            // later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theStartRedrawsBothSizesWithANewSchedule() {
        Activity daily = AppStart.launch();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(daily));
        int small = widgets.createWidget(NowDailyWidget$NowDailyWidgetSizeType1.class, R.layout.now_daily_widget);
        // Both sizes share one layout, so the same view ids are checked for each.
        int large = widgets.createWidget(NowDailyWidget$NowDailyWidgetSizeType2.class, R.layout.now_daily_widget);
        for (int id : new int[] {small, large}) {
            // Before any schedule is saved, neither size shows Trip and the first band is hidden.
            assertFalse(text(widgets.getViewFor(id), R.id.ImageView_Day_Min_Cell).contains("Trip"));
            assertEquals(0, band(widgets.getViewFor(id), R.id.LinearLayout_Band_Cell01_Body));
        }

        saveToday("Trip", false, 0, 0, 6);
        // The widgets are not recreated after the save, so the checks below pass only if this
        // second start redrew both of them.
        AppStart.launch();

        for (int id : new int[] {small, large}) {
            View widget = widgets.getViewFor(id);
            assertEquals(BLUEBERRY, band(widget, R.id.LinearLayout_Band_Cell01_Body));
            // With a single schedule today, the one-row day cell shows it, unlike the
            // three-schedule case that uses the max cell.
            assertTrue(text(widget, R.id.ImageView_Day_Min_Cell).contains("Trip\n"));
        }
    }

    @Test
    public void tappingTheWidgetOpensTheDailyScreenWhateverTheInitialCalendar() {
        Activity daily = AppStart.launch();
        // commit writes the setting synchronously, so it is already stored when the tap starts the
        // app.
        PreferenceManager.getDefaultSharedPreferences(daily).edit()
                .putString(daily.getString(R.string.setting_initial_calendar_key), "Monthly").commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(daily));
        View widget = widgets.getViewFor(widgets.createWidget(NowDailyWidget$NowDailyWidgetSizeType2.class,
                R.layout.now_daily_widget));

        // A click on the root layout fires the widget's click intent.
        widget.findViewById(R.id.RelativeLayout_Now_Daily_Widget_Grand_Parent).performClick();
        Intent tap = shadowOf(daily.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The splash screen is built from the tap's own intent, so it sees the same extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        AppStart.idle(4);
        // follow returns the activity the splash screen went on to start.
        Activity opened = AppStart.follow(splash);

        assertEquals(DailyActivity.class, opened.getClass());
        EditText date = opened.findViewById(R.id.CH_EditText_TargetDate);
        // The date field must hold the current year; the assertion does not check the full date.
        assertTrue(date.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }
}
