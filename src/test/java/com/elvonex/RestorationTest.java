/*
 * Drives the restore screen the way another app opens a save file: each test prepares a save file
 * or some other file, starts the screen through a VIEW intent in open, taps Restore and then
 * checks rows, dialogs and toasts. start runs before every test and keeps the launched screen in
 * daily. Every test and open use daily for views, resources, the database and the package manager.
 * settle runs after every test and waits until the application's flag reads false. Where the test
 * deletes data between saving and restoring, any rows seen later must have come from the file.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Restoring a save file that another app opens with a VIEW intent (issue 17). */
@RunWith(RobolectricTestRunner.class)
public class RestorationTest {

    private Activity daily;

    @Before
    public void start() {
        AppStart.newProcess();
        // Both storage permissions are granted before the launch, so the first screen starts with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        daily = AppStart.launch();
    }

    /** Lets the app's background work end within the test, so that none of it reaches the next one. */
    @After
    public void settle() {
        AppStart.idle(1);
        AppStart.waitUntil(() -> !((Globals) RuntimeEnvironment.getApplication()).getFlag());
    }

    @Test
    public void aMailedSaveFileIsRestoredWithItsPasswordAndTheAppThenShowsIt() {
        // The day grid fills in later, so the test waits for day labels before it reads the first
        // cell.
        AppStart.waitUntil(() -> !ToolsTest.dayLabels(daily).isEmpty());
        View shown = ((GridView) daily.findViewById(R.id.DYC_GridView_Day)).getChildAt(0);
        Calendar today = DateUtil.julianToCalendar(((DayView) shown).getDetailsCanvas().getDayData().getJulianDay());
        // The club is added on the first grid day, encoded as month * 100 + day; a first cell of
        // March 4 would give 304.
        ToolsTest.addClub(daily, (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH));
        List<String> saved = ToolsTest.rows(daily);
        // Mailing with the password secret yields the file's Uri, and stc.db is then deleted, so
        // only the file can bring the rows back.
        Uri mailed = ToolsTest.sendByMail(ToolsTest.openTools(daily), "secret");
        assertTrue(daily.deleteDatabase("stc.db"));

        Activity restoration = open(mailed);
        restoration.findViewById(R.id.RST_CommonButton_Restore_Data_Button).performClick();
        // The confirmation names what will be restored before OK leads on to typing the password.
        assertTrue(ToolsTest.message().contains("Group: All group data"));
        ToolsTest.ok();
        // A wrong password ends with the failure message and closes the screen, and the table
        // stays empty.
        ToolsTest.runTask(() -> ToolsTest.type("wrong"), R.string.restoration_was_fail);
        assertTrue(restoration.isFinishing());
        assertTrue(ToolsTest.rows(daily).isEmpty());

        restoration = open(mailed);
        restoration.findViewById(R.id.RST_CommonButton_Restore_Data_Button).performClick();
        ToolsTest.ok();
        // The second try with the right password must bring back exactly the rows listed before
        // mailing, in the same order.
        ToolsTest.runTask(() -> ToolsTest.type("secret"), R.string.processing_was_successful);
        assertTrue(restoration.isFinishing());
        assertEquals(saved, ToolsTest.rows(daily));
        // The Practice alarm shows up only after background work, so the test waits for it before
        // asserting.
        AppStart.waitUntil(() -> ToolsTest.alarmFor("Practice") != null);
        assertNotNull(ToolsTest.alarmFor("Practice"));

        // A freshly launched screen must also show the restored Practice entry on its day.
        Activity started = AppStart.launch();
        AppStart.waitUntil(() -> ToolsTest.dayLabels(started).contains("Practice"));
        assertTrue(ToolsTest.dayLabels(started).contains("Practice"));
    }

    @Test
    public void underAdministratorAuthorityThePlainSaveFileIsRestoredWithoutAPassword() throws Exception {
        // With administrator authority set to "1", a null password mails the save without one.
        CalendarUtils.saveLanguagePreference(daily.getString(R.string.setting_administrator_authority_key), "1");
        ToolsTest.addClub(daily, 310);
        Uri mailed = ToolsTest.sendByMail(ToolsTest.openTools(daily), null);
        // The first nine bytes must read as the quoted word, so this save file begins as plain
        // readable text.
        byte[] head = new byte[9];
        daily.getContentResolver().openInputStream(mailed).read(head);
        assertEquals("\"Android\"", new String(head, StandardCharsets.UTF_8));
        // Only the Practice rows are deleted, so the restore has to add them back.
        ToolsTest.execute("delete from calendars_tbl where calendars_code = ?", "Practice");

        Activity restoration = open(mailed);
        restoration.findViewById(R.id.RST_CommonButton_Restore_Data_Button).performClick();
        // No password is typed here; runTask is given only the expected success message.
        ToolsTest.runTask(R.string.processing_was_successful);
        assertTrue(ToolsTest.rows(daily).toString().contains("Practice"));
    }

    @Test
    public void aFileThatIsNotASaveFileIsRefused() throws Exception {
        // The name looks like a save file but the content is an unrelated quoted line, so the
        // refusal cannot rest on the name alone.
        File other = new File(daily.getFilesDir(), "Notes_SaveData.dat");
        Files.write(other.toPath(), "\"Shopping\",\"milk\",\"bread\",\"eggs\",\"tea\",\"rice\",\"2\"\n".getBytes(StandardCharsets.UTF_8));

        Activity restoration = open(Uri.fromFile(other));
        // The latest dialog is kept so the test can show that tapping Restore opens no new one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        restoration.findViewById(R.id.RST_CommonButton_Restore_Data_Button).performClick();
        String[] refusal = daily.getResources().getStringArray(R.array.unrestorable_data);
        // The toast is the two strings of unrestorable_data joined by the platform line separator,
        // and the screen stays open.
        assertEquals(refusal[0] + CalendarUtils.getLineSeparator() + refusal[1], ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(restoration.isFinishing());
    }

    /** Starts the screen that Android picks for viewing the file (file: or content:), as another app's "open" does. */
    private Activity open(Uri file) {
        // Exactly one activity may answer a VIEW intent of this Uri with the octet-stream type, or
        // the assertion fails.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "application/octet-stream");
        List<ResolveInfo> found = daily.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, found.size());
        // The resolved package and class are set on the intent, and RestorationActivity is built
        // with that intent.
        view.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(RestorationActivity.class, view).setup().get();
        AppStart.idle(1);
        // The file field shows only the path of a file: Uri and the whole string of any other Uri.
        assertEquals("file".equals(file.getScheme()) ? file.getPath() : file.toString(),
                ToolsTest.text(activity, R.id.RST_TextView_Save_Data));
        return activity;
    }
}
