/*
 * Launches SplashActivity with a launcher intent under Robolectric and lets its queued work run.
 * The first test follows it to DailyActivity, checks that the date shows the current year and that
 * US English holidays were seeded into stc.db. The second recreates the splash as a device turn
 * would and checks that only one start of the calendar is recorded.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    @Test
    public void launcherSeedsTheDatabaseAndOpensTheInitialCalendarOnToday() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash finishes only once its queued work has run, so the looper is idled before
        // isFinishing is checked.
        AppStart.idle(4);
        assertTrue(splash.isFinishing());
        Activity daily = AppStart.follow(splash);
        assertEquals(DailyActivity.class, daily.getClass());
        EditText date = daily.findViewById(R.id.CH_EditText_TargetDate);
        Calendar today = Calendar.getInstance();
        // Only the year is matched, so the test holds whatever format the date field uses.
        assertTrue(date.getText().toString().contains(String.valueOf(today.get(Calendar.YEAR))));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(daily.getDatabasePath("stc.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select count(*) from calendars_tbl where calendars_level = 0 and holiday_flg = 1"
                + " and calendars_area = ? and calendars_language = ?", new String[] {"US", "en"});
        c.moveToFirst();
        assertTrue(c.getInt(0) > 0);
        c.close();
        db.close();
    }

    @Test
    public void turningTheDeviceDuringTheSplashOpensTheCalendarOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash.recreate();
        AppStart.idle(4);
        // getNextStartedActivity removes each start it returns. One start of DailyActivity
        // followed by null means the recreated splash did not start the calendar a second time.
        assertEquals(DailyActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
