/*
 * Robolectric tests that fill in the schedule screen the way a user would and then check what the
 * app did: the alarms the AlarmManager shadow holds, the notifications posted, the activities
 * started and the stored snooze state. The start method gives each test a fresh process with
 * permissions granted and the main screen open. save() stores a schedule and waits for its new
 * alarm. fire() triggers an alarm and waits for its re-armed successor, and wakeUp() builds the
 * started WakeUpActivity. An alarm is matched to its schedule by parsing its request-code extra
 * into a CalendarEvent2 and reading the row id.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Alarms of schedules saved on the schedule screen: arming, firing, the wake-up screen and snooze. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private Application app;
    private Activity daily;

    @Before
    public void start() {
        AppStart.newProcess();
        app = RuntimeEnvironment.getApplication();
        // The notification permission, exact alarms and overlay drawing are all allowed, so every
        // test runs as if the user had granted all three.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
        // daily is the main screen; open() and the menu clicks in the tests go through it.
        daily = AppStart.launch();
    }

    @Test
    public void savingArmsAnExactWakeUpAlarmPerScheduleAndDeletingOrHidingCancelsIt() {
        // Whole hours three and four hours ahead keep both alarms in the future. Each trigger time
        // is later compared in whole minutes.
        Calendar at = nextHour(3);
        int rowA = save("Wake A", 1, at);
        int rowB = save("Wake B", 3, nextHour(4));
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        ScheduledAlarm alarmA = alarmFor(rowA);
        assertEquals(AlarmManager.RTC_WAKEUP, alarmA.getType());
        assertTrue(alarmA.isAllowWhileIdle());
        // Dividing by 60000 compares whole minutes, so any seconds the app adds to the trigger
        // time do not fail the check.
        assertEquals(at.getTimeInMillis() / 60000, alarmA.getTriggerAtMs() / 60000);
        Intent fired = shadowOf(alarmA.operation).getSavedIntent();
        assertEquals("WakeUpService", fired.getAction());
        assertEquals(CommonBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        CalendarEvent2 event = event(alarmA);
        assertEquals("Wake A", event.getCode());
        // Spinner position 1 is expected to become alarm code 100, and position 3 to become 300,
        // for the B check below.
        assertEquals(100, event.getAlarmCode());
        assertEquals(300, event(alarmFor(rowB)).getAlarmCode());

        Activity screen = open("Wake A");
        screen.findViewById(R.id.SCM_CommonButton_Delete_Button).performClick();
        execute(screen);
        assertEquals(1, alarms().size());
        // After the delete, the one remaining alarm must belong to B.
        assertEquals(rowB, event(alarms().get(0)).getRowId());

        screen = open("Wake B");
        // Editing B and setting the display spinner to position 1 is the hiding case; saving it is
        // expected to drop B's alarm as well.
        screen.findViewById(R.id.SCM_CommonButton_Edit_Button).performClick();
        ((Spinner) screen.findViewById(R.id.SCM_Spinner_Display)).setSelection(1);
        AppStart.idle(1);
        execute(screen);
        // This waits because the cancellation can land after execute() has returned.
        AppStart.waitUntil(() -> alarms().isEmpty());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void firingReArmsTheNextDayAndNotifiesOrOpensTheWakeUpScreen() {
        Calendar now = Calendar.getInstance();
        // Alarm kind 1 is expected to post a notification, and kind 3 to open the wake-up screen
        // directly.
        int rowA = save("Wake A", 1, now);
        int rowB = save("Wake B", 3, now);
        fire(rowA);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the negated row id of the schedule, and its channel id is the
        // app's name.
        Notification note = shadowOf(nm).getNotification(-rowA);
        assertEquals(app.getString(R.string.app_name), note.getChannelId());
        assertEquals(R.drawable.notification_icon001_001, note.getSmallIcon().getResId());
        assertEquals(WakeUpActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        // Kind 1 only notifies, so no activity may have been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        fire(rowB);
        Intent wake = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeUpActivity.class.getName(), wake.getComponent().getClassName());
        // B started the wake-up screen without adding a notification, so A's notification is still
        // the only one.
        assertEquals(1, shadowOf(nm).size());
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DATE, 1);
        // Each firing re-arms the same schedule exactly one day later, checked to the minute.
        assertEquals(tomorrow.getTimeInMillis() / 60000, alarmFor(rowA).getTriggerAtMs() / 60000);
        assertEquals(tomorrow.getTimeInMillis() / 60000, alarmFor(rowB).getTriggerAtMs() / 60000);
    }

    @Test
    public void wakeUpScreenShowsTheScheduleSoundsAndVibratesUntilEndOrItsTime() {
        Calendar now = Calendar.getInstance();
        // The icon flag picks an app default image and icon mode 2, which is expected to make the
        // icon visible on the wake-up screen; B has no icon, so it is hidden there.
        int rowA = save("Wake A", 2, now, true);
        int rowB = save("Wake B", 4, now);
        fire(rowA);
        WakeUpActivity wake = wakeUp();
        assertEquals("Wake A", text(wake, R.id.WU_TextView_Schedule_Cycle_Name));
        assertEquals(app.getString(R.string.temporary_group), text(wake, R.id.WU_TextView_GroupName));
        assertEquals(View.VISIBLE, wake.findViewById(R.id.WU_ImageView_Icon).getVisibility());
        // Kind 2 plays on the notification stream and kind 4 on the alarm stream; streamOf reads
        // this from the SoundPool's audio attributes.
        assertEquals(AudioManager.STREAM_NOTIFICATION, streamOf(wake));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        wake.findViewById(R.id.WU_CommonButton_End_Button).performClick();
        assertTrue(wake.isFinishing());
        // Pressing End finishes the screen and stops the vibration.
        assertFalse(shadowOf(vibrator).isVibrating());

        AppStart.idle(5);
        fire(rowB);
        wake = wakeUp();
        assertEquals("Wake B", text(wake, R.id.WU_TextView_Schedule_Cycle_Name));
        assertEquals(View.GONE, wake.findViewById(R.id.WU_ImageView_Icon).getVisibility());
        assertEquals(AudioManager.STREAM_ALARM, streamOf(wake));
        assertTrue(shadowOf(vibrator).isVibrating());
        // With no press, B's screen is still open after idle(29) and has finished after two more.
        // Its time limit therefore falls between those two points.
        AppStart.idle(29);
        assertFalse(wake.isFinishing());
        AppStart.idle(2);
        assertTrue(wake.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void snoozeKindsArmAFollowUpThatTheMenuOrTheSlideCancels() {
        Calendar now = Calendar.getInstance();
        int rowA = save("Wake A", 3, now);
        int rowB = save("Wake B", 5, now);
        // The snooze times are checked against this event time, not against the moment the alarm
        // fired.
        long eventTime = event(alarmFor(rowA)).getTimeMillis();
        fire(rowA);
        WakeUpActivity wake = wakeUp();
        long[] snooze = AlarmNotifier.readSnoozeState();
        // The layout this test relies on: index 0 holds the row id of the follow-up alarm, index 1
        // the schedule's row, index 2 the follow-up's trigger time and index 3 a count, which is 1
        // here.
        assertEquals(rowA, snooze[1]);
        // 300000 ms is five minutes after the scheduled event time.
        assertEquals(eventTime + 300000, snooze[2]);
        assertEquals(1, snooze[3]);
        ScheduledAlarm followUp = alarmFor((int) snooze[0]);
        assertEquals(eventTime + 300000, followUp.getTriggerAtMs());
        assertEquals("Wake A", event(followUp).getCode());
        wake.findViewById(R.id.WU_CommonButton_End_Button).performClick();
        // Ending the wake-up screen does not clear the snooze.
        assertNotNull(AlarmNotifier.readSnoozeState());

        shadowOf(daily).clickMenuItem(R.id.action_snooze_off);
        assertEquals(app.getString(R.string.snooze_has_been_terminated), ShadowToast.getTextOfLatestToast());
        assertNull(AlarmNotifier.readSnoozeState());
        // Only the snooze is dropped by the menu: the two daily alarms remain.
        assertEquals(2, alarms().size());

        AppStart.idle(5);
        fire(rowB);
        wake = wakeUp();
        // Kind 5 also arms a follow-up, which makes three alarms.
        assertEquals(3, alarms().size());
        SeekBar bar = wake.findViewById(R.id.WU_SeekBar_Snooze_Termination);
        // The start and stop tracking calls wrap the progress change the way a real drag would.
        // Sliding the bar to its maximum ends the screen and cancels the follow-up.
        wake.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax());
        wake.onStopTrackingTouch(bar);
        assertTrue(wake.isFinishing());
        assertNull(AlarmNotifier.readSnoozeState());
        assertEquals(2, alarms().size());
    }

    @Test
    public void onATelevisionTheNoticeClosesOnConsentAndOpensTheWakeUpScreenOnConfirm() {
        // A television UI mode without a touchscreen is expected to send a firing to
        // TvNoticeActivity instead of to a notification or the wake-up screen.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        Calendar now = Calendar.getInstance();
        int rowA = save("Wake A", 1, now);
        int rowB = save("Wake B", 1, now);
        fire(rowA);
        Activity notice = tvNotice();
        assertTrue(text(notice, R.id.TN_TextView_Contents).startsWith("Wake A"));
        notice.findViewById(R.id.TN_TextView_Consent).performClick();
        assertTrue(notice.isFinishing());
        // Consent only closes the notice; Confirm, below, is what leads on to the wake-up screen.
        assertNull(shadowOf(notice).getNextStartedActivity());

        fire(rowB);
        notice = tvNotice();
        notice.findViewById(R.id.TN_TextView_Confirm).performClick();
        assertTrue(notice.isFinishing());
        Activity wake = AppStart.follow(notice);
        assertEquals(WakeUpActivity.class, wake.getClass());
        assertEquals("Wake B", text(wake, R.id.WU_TextView_Schedule_Cycle_Name));
        // On this path no notification is posted, even for kind 1.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private Activity tvNotice() {
        // This fails unless the activity started next is the television notice.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TvNoticeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TvNoticeActivity.class, intent).setup().get();
    }

    @Test
    public void bootTimeZoneAndUpdateBroadcastsReArmEveryAlarmAndThePendingSnooze() {
        Calendar atA = nextHour(3);
        Calendar atB = nextHour(4);
        int rowA = save("Wake A", 1, atA);
        int rowB = save("Wake B", 5, atB);
        // Firing kind 5 and ending its screen leaves a pending snooze, so the broadcasts below
        // have three alarms to restore.
        fire(rowB);
        wakeUp().findViewById(R.id.WU_CommonButton_End_Button).performClick();
        long[] snooze = AlarmNotifier.readSnoozeState();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            // Every alarm is cancelled first, walking a copy of the list, so each broadcast on its
            // own must bring all three back.
            for (ScheduledAlarm alarm : new ArrayList<>(alarms())) {
                am.cancel(alarm.operation);
            }
            app.sendBroadcast(new Intent(action));
            AppStart.waitUntil(() -> alarms().size() == 3);
            // The action is passed as the assertion message, so a failure shows which broadcast
            // did not re-arm.
            assertEquals(action, atA.getTimeInMillis() / 60000, alarmFor(rowA).getTriggerAtMs() / 60000);
            assertEquals(action, atB.getTimeInMillis() / 60000, alarmFor(rowB).getTriggerAtMs() / 60000);
            // The snooze trigger is stored as an exact time, so here it is compared to the
            // millisecond.
            assertEquals(action, snooze[2], alarmFor((int) snooze[0]).getTriggerAtMs());
        }
    }

    /** Opens the wake-up screen that the receiver started and lets its sound finish loading. */
    private WakeUpActivity wakeUp() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        WakeUpActivity wake = Robolectric.buildActivity(WakeUpActivity.class, intent).setup().get();
        // soundPool is a private field, so it is read by reflection.
        SoundPool pool = ReflectionHelpers.getField(wake, "soundPool");
        // Reporting a successful load calls the app's load listener, and that listener is what
        // starts playback; the next line checks that the sound was played.
        shadowOf(pool).notifyResourceLoaded(R.raw.alarm_sound001_001, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.alarm_sound001_001));
        return wake;
    }

    private static int streamOf(WakeUpActivity wake) {
        SoundPool pool = ReflectionHelpers.getField(wake, "soundPool");
        // mAttributes is the pool's private AudioAttributes, and its volume control stream shows
        // which stream the sound plays on.
        return ((AudioAttributes) ReflectionHelpers.getField(pool, "mAttributes")).getVolumeControlStream();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void fire(int rowId) {
        ScheduledAlarm alarm = alarmFor(rowId);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        // The fired alarm may still be listed, so the wait looks for a different alarm object with
        // the same row id, which is the re-armed one.
        AppStart.waitUntil(() -> alarms().stream().anyMatch(a -> event(a).getRowId() == rowId && a != alarm));
    }

    // ---- the schedule screen, as a user fills it in ----

    /** Adds a daily schedule for the coming week with its start time and alarm kind (spinner position). */
    private int save(String name, int alarmPosition, Calendar at) {
        return save(name, alarmPosition, at, false);
    }

    private int save(String name, int alarmPosition, Calendar at, boolean icon) {
        Activity screen = open(null);
        screen.findViewById(R.id.SCM_EditText_Schedule_Cycle_Name).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The name is typed into the dialog that the name field opens, not into the field itself.
        find(input.getWindow().getDecorView(), EditText.class).setText(name);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.SCM_CheckBox_AllDay).performClick();
        screen.findViewById(R.id.SCM_EditText_Start_Time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.SCM_EditText_Application_End_Day).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // The end day is a week ahead, so the daily schedule stays active through the next-day
        // re-arm checks.
        end.add(Calendar.DATE, 7);
        date.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) screen.findViewById(R.id.SCM_Spinner_Notification_Alarm)).setSelection(alarmPosition);
        // The icon steps run before the save, while the form is still open.
        if (icon) {
            screen.findViewById(R.id.SCM_CommonButton_Icon_Select_Button).performClick();
            pick(app.getString(R.string.select_from_application_default_image));
            GridView folders = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
            folders.performItemClick(null, 1, 1);
            GridView icons = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
            icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
            ((Spinner) screen.findViewById(R.id.SCM_Spinner_Icon_Mode)).setSelection(2);
        }
        AppStart.idle(1);
        // The alarm count is taken before the save, so the wait below can notice the newly armed
        // alarm.
        int before = alarms().size();
        execute(screen);
        AppStart.waitUntil(() -> alarms().size() > before);
        // The row is looked up by name; with two schedules of the same name, whichever row the
        // query returns first would be used.
        return rowOf(name);
    }

    /**
     * Opens the schedule screen: for a new schedule from a day's Add and Details, for a saved one
     * from the menu through the group's schedules.
     */
    private Activity open(String name) {
        if (name == null) {
            GridView day = daily.findViewById(R.id.DYC_GridView_Day);
            // This waits until the day grid has its first cell, which is the cell that receives
            // the click.
            AppStart.waitUntil(() -> day.getChildAt(0) != null);
            day.performItemClick(day.getChildAt(0), 0, 0);
            pick(daily.getString(R.string.dialog_add_new_schedule));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(1);
        } else {
            shadowOf(daily).clickMenuItem(R.id.action_schedule_cycle_maintenance);
            pick(app.getString(R.string.temporary_group));
            pick(name);
        }
        // follow() returns the activity that daily started, which is the schedule screen.
        return AppStart.follow(daily);
    }

    /** Picks the item of the latest list dialog with the given label. */
    private static void pick(String label) {
        ListView list = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched with equals on the adapter item, so labels must match exactly.
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppStart.idle(1);
                return;
            }
        }
        // If no item matches, the test fails and names the missing label.
        throw new AssertionError("no " + label);
    }

    private void execute(Activity screen) {
        screen.findViewById(R.id.SCM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(screen::isFinishing);
        // The screen's message text is the assertion message, so a failed save shows the app's own
        // error.
        assertTrue(((TextView) screen.findViewById(R.id.SCM_TextView_Message)).getText().toString(),
                screen.isFinishing());
        // This waits for the Globals flag to clear, so the next step does not start while the save
        // is still in progress.
        AppStart.waitUntil(() -> !((Globals) app).getFlag());
    }

    // ---- reading what the app did ----

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ScheduledAlarm alarmFor(int rowId) {
        for (ScheduledAlarm alarm : alarms()) {
            if (event(alarm).getRowId() == rowId) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for row " + rowId);
    }

    private CalendarEvent2 event(ScheduledAlarm alarm) {
        // The alarm's request-code extra is a string, which CalendarEvent2 parses to give the
        // schedule's code, row id, alarm code and time.
        return new CalendarEvent2(shadowOf(alarm.operation).getSavedIntent()
                .getStringExtra(app.getString(R.string.interface_notification_alarm_request_code)));
    }

    private int rowOf(String name) {
        CalendarDao dao = new CalendarDao();
        dao.openDatabase(0);
        android.database.Cursor c = dao.queryCalendars(new String[] {"ROWID"}, "calendars_code = ?", new String[] {name}, null);
        // -1 means no schedule has that name.
        int row = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        dao.close();
        return row;
    }

    /** Now plus the given hours, down to the whole hour. */
    private static Calendar nextHour(int hours) {
        Calendar at = Calendar.getInstance();
        // Example: at 10:37 with hours 3, the result is 13:00:00.000. If adding the hours passes
        // midnight, add() also moves the date forward.
        at.add(Calendar.HOUR_OF_DAY, hours);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private static <T> T find(View view, Class<T> type) {
        // The search is depth-first: the root is checked first, then each child in order. The
        // first match wins, and null means none was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
