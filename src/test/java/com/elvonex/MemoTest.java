/*
 * Robolectric tests that open the memo screen from the calendar's day grid or its menu, fill in
 * fields and dialogs, and read the saved rows back from stc.db in read-only mode. Each test starts
 * a fresh process and launches the calendar, then goes through fromMenu or a day tap and
 * AppStart.follow to reach the memo screen. exec presses the execution button and requires the
 * screen to finish with RESULT_OK. row and count query only level-2 rows of calendars_tbl. pick,
 * text, dayLabels and db are package-private rather than private.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The memo pad (MemoActivity, request 8), from the calendar's day-action dialog and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    /**
     * The eight detail fields, in the same order as their values in the stored quoted list checked
     * in the first test.
     */
    private static final int[] FIELDS = {R.id.MM_EditText_Where, R.id.MM_EditText_Who, R.id.MM_EditText_To_Whom,
        R.id.MM_EditText_With_Whom, R.id.MM_EditText_What, R.id.MM_EditText_How_Much, R.id.MM_EditText_Why, R.id.MM_EditText_How_To};

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    @Test
    public void addFromTheDayDialogChecksTheInputSavesTheRowAndTheDayShowsIt() {
        Activity daily = AppStart.launch();
        GridView day = daily.findViewById(R.id.DYC_GridView_Day);
        // A tap on the first cell of the day grid brings up the day-action dialog, and pick
        // chooses "add memo" there.
        day.performItemClick(day.getChildAt(0), 0, 0);
        pick(daily.getString(R.string.dialog_add_memo));
        Activity memo = AppStart.follow(daily);
        TextView message = memo.findViewById(R.id.MM_TextView_Message);

        // An empty title and contents are refused.
        memo.findViewById(R.id.MM_CommonButton_Bottom_Execution_Button).performClick();
        assertTrue(message.getText().toString().startsWith(memo.getString(R.string.MEM_ERROR_0010)));
        // The entry date is read as a Julian day number from a hidden text view; the date checks
        // below are offsets from it.
        int entryDay = Integer.parseInt(((TextView) memo.findViewById(R.id.MM_TextView_Hidden_Entry_Juliandate)).getText().toString());
        text(memo, R.id.MM_EditText_Title, "Buy milk");
        text(memo, R.id.MM_EditText_Entry_Contents, "Two litres");
        // values[i] goes into FIELDS[i], so "Shop" lands in Where and "Walk" in How-to.
        String[] values = {"Shop", "Me", "Ann", "Bob", "Milk", "2 EUR", "Breakfast", "Walk"};
        for (int i = 0; i < FIELDS.length; i++) {
            text(memo, FIELDS[i], values[i]);
        }
        ((Spinner) memo.findViewById(R.id.MM_Spinner_Entry_Time)).setSelection(10);
        // How long may not end before the entry date.
        pickDate(memo, entryDay - 1);
        memo.findViewById(R.id.MM_CommonButton_Bottom_Execution_Button).performClick();
        assertTrue(message.getText().toString().startsWith(memo.getString(R.string.MEM_ERROR_0020)));
        // Two days after the entry date passes the check and becomes the end date of the memo.
        pickDate(memo, entryDay + 2);
        exec(memo);

        String[] row = row(daily, "comp_calendars_code = ?", "Buy milk");
        // The stored row is the entry day, the entry day plus two, type 3001, time 900, the
        // contents, and the eight details quoted and joined by commas; subList(0, 6) leaves out
        // the image column.
        assertEquals(Arrays.asList(String.valueOf(entryDay), String.valueOf(entryDay + 2), "3001", "900", "Two litres",
            "\"Shop\",\"Me\",\"Ann\",\"Bob\",\"Milk\",\"2 EUR\",\"Breakfast\",\"Walk\""), Arrays.asList(row).subList(0, 6));
        AppStart.returnResult(daily, memo);
        // Back on the calendar, which resumes and loads its days again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(daily);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(daily);
        // waitUntil holds the test until the resumed calendar has reloaded its days and the first
        // cell lists the new title.
        AppStart.waitUntil(() -> dayLabels(daily).contains("Buy milk"));
        assertTrue(dayLabels(daily).contains("Buy milk"));
    }

    @Test
    public void viewMailEditWithAnImageCopyAndDeleteFromTheMemoPad() throws Exception {
        Activity daily = AppStart.launch();
        Activity memo = fromMenu(daily, null);
        text(memo, R.id.MM_EditText_Title, "Call Ann");
        text(memo, R.id.MM_EditText_Entry_Contents, "About the trip");
        text(memo, R.id.MM_EditText_To_Whom, "Ann");
        exec(memo);
        AppStart.returnResult(daily, memo);

        // Labels in the memo list end with a space and the title, and pick matches by suffix, so "
        // Call Ann" selects that memo.
        memo = fromMenu(daily, " Call Ann");
        assertEquals("About the trip", ((EditText) memo.findViewById(R.id.MM_EditText_Entry_Contents)).getText().toString());
        Intent mail = mail(memo);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Call Ann"));
        // Without an image the mail is a plain SENDTO mailto: intent; the subject holds the title
        // and the body holds the to_whom text followed by "Ann.".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(memo.getString(R.string.to_whom) + "Ann."));

        memo.findViewById(R.id.MM_CommonButton_Edit_Button).performClick();
        text(memo, R.id.MM_EditText_Title, "Call Ann at six");
        // The image from the device's document picker.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 PNG is served as the content of a media-documents URI, as a document picker
        // would return.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(memo.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ComponentName picker = new ComponentName("com.android.documentsui", "Picker");
        shadowOf(memo.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(memo.getPackageManager()).addIntentFilterForActivity(picker, filter);
        memo.findViewById(R.id.MM_CommonButton_Image_Select_Button).performClick();
        pick(memo.getString(R.string.select_from_device_image));
        Intent open = shadowOf(memo).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(memo).receiveResult(open, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = memo.findViewById(R.id.MM_ImageView_Hidden_Image);
        // Decoding runs off the test thread, so the test waits for the hidden image view to hold a
        // bitmap before saving.
        AppStart.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        exec(memo);
        AppStart.returnResult(daily, memo);
        // Index 6 is length(calendars_object_image), which is non-null once the picked image is
        // saved.
        assertNotNull(row(daily, "comp_calendars_code = ?", "Call Ann at six")[6]);

        // With an image the mail is an ACTION_SEND with the image written to the app's folder.
        new File(Environment.getExternalStorageDirectory(), daily.getString(R.string.app_name)).mkdirs();
        memo = fromMenu(daily, " Call Ann at six");
        mail = mail(memo);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("image/jpeg", mail.getType());
        // The attachment is a content URI, and reading at least one byte from it shows the image
        // file was written.
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attached.getScheme());
        assertTrue(memo.getContentResolver().openInputStream(attached).read() >= 0);
        // The memo is closed without saving, so the next fromMenu starts from the calendar again.
        memo.finish();

        // Copy fills a new memo with the values of the one picked.
        memo = fromMenu(daily, null);
        memo.findViewById(R.id.MM_CommonButton_Copy_Button).performClick();
        pick(" Call Ann at six");
        assertEquals("Ann", ((EditText) memo.findViewById(R.id.MM_EditText_To_Whom)).getText().toString());
        exec(memo);
        AppStart.returnResult(daily, memo);
        // The copy adds a second memo instead of replacing the first.
        assertEquals(2, count(daily));

        memo = fromMenu(daily, " Call Ann at six");
        memo.findViewById(R.id.MM_CommonButton_Delete_Button).performClick();
        // exec after Delete still requires the screen to finish with RESULT_OK; the count then
        // drops back to one.
        exec(memo);
        assertEquals(1, count(daily));
    }

    @Test
    public void withConfirmationASecondMemoAtTheSameHourIsAddedToTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // The commit is synchronous, so the confirmation mode is already stored when the calendar
        // launches.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.setting_maintenance_confirmation_mode_key), "Confirmable").commit();
        Activity daily = AppStart.launch();
        for (String n : new String[] {"1", "2"}) {
            Activity memo = fromMenu(daily, null);
            text(memo, R.id.MM_EditText_Title, "Title " + n);
            text(memo, R.id.MM_EditText_Entry_Contents, "Contents " + n);
            text(memo, R.id.MM_EditText_Where, "Place " + n);
            ((Spinner) memo.findViewById(R.id.MM_Spinner_Entry_Time)).setSelection(10);
            memo.findViewById(R.id.MM_CommonButton_Bottom_Execution_Button).performClick();
            // The first click only shows a message and the second click, in exec, confirms:
            // CM_INFO_0110 for the first memo, and MEM_INFO_0010 for the second, which shares the
            // hour chosen with position 10.
            assertEquals(memo.getString(n.equals("1") ? R.string.CM_INFO_0110 : R.string.MEM_INFO_0010),
                ((TextView) memo.findViewById(R.id.MM_TextView_Message)).getText().toString());
            exec(memo);
            AppStart.returnResult(daily, memo);
        }
        assertEquals(1, count(daily));
        // The merged memo's title is both titles joined with ", ", and its contents at index 4 are
        // joined the same way.
        String[] row = row(daily, "comp_calendars_code = ?", "Title 1, Title 2");
        assertEquals("Contents 1, Contents 2", row[4]);
        // The stored list doubles the commas inside a value.
        assertTrue(row[5], row[5].startsWith("\"Place 1,, Place 2\","));
    }

    @Test
    public void theCameraWritesThroughTheFileProviderAndWithoutAPickerTheInAppListAsksForStorage() {
        Activity daily = AppStart.launch();
        Activity memo = fromMenu(daily, null);
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.android.camera", "Camera");
        shadowOf(memo.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(memo.getPackageManager()).addIntentFilterForActivity(camera, capture);
        memo.findViewById(R.id.MM_CommonButton_Image_Select_Button).performClick();
        pick(memo.getString(R.string.select_take_picture));
        Intent shot = shadowOf(memo).getNextStartedActivity();
        // The camera's output URI is built from the app's FileProvider for camera_image.jpg, and
        // the file already exists in the files folder before any shot is taken.
        assertEquals("content://com.elvonex.fileprovider/files/camera_image.jpg", shot.getParcelableExtra("output").toString());
        assertTrue(new File(memo.getFilesDir(), "camera_image.jpg").exists());
        // Coming back without a picture offers the image choices again.
        shadowOf(memo).receiveResult(shot, Activity.RESULT_CANCELED, null);
        // This test registers no document picker, so choosing the device option goes through the
        // permission request and then the app's own image list.
        pick(memo.getString(R.string.select_from_device_image));

        assertEquals(17, shadowOf(memo).getLastRequestedPermission().requestCode);
        shadowOf(memo.getApplication()).grantPermissions(shadowOf(memo).getLastRequestedPermission().requestedPermissions);
        // Both permissions are granted and the result is delivered by hand with request code 17
        // and two zeros, the value of PERMISSION_GRANTED.
        memo.onRequestPermissionsResult(17, shadowOf(memo).getLastRequestedPermission().requestedPermissions, new int[] {0, 0});
        AppStart.waitUntil(() -> memo.getString(R.string.dialog_select_image_in_device).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The in-app image dialog opens, and its message is the no_image text.
        assertEquals(memo.getString(R.string.no_image), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Opens the memo pad from the menu, and there a memo by its title, or a new one for null. */
    private static Activity fromMenu(Activity daily, String item) {
        // A null item presses the neutral button of the memo list dialog to start a new memo, and
        // any other value is picked by title suffix.
        shadowOf(daily).clickMenuItem(R.id.action_memo_pad);
        if (item == null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            AppStart.idle(1);
        } else {
            pick(item);
        }
        return AppStart.follow(daily);
    }

    /** Picks the item of the latest list dialog whose label ends with the given text. */
    static void pick(String label) {
        // The latest alert dialog must be a list dialog; its view is cast to ListView.
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        int position = -1;
        // The loop stops at the first item that ends with label, and position stays -1 when none
        // matches; for the list [" A", " B"] and label "B", position becomes 1.
        for (int i = 0; position < 0 && i < list.getCount(); i++) {
            position = ((String) list.getItemAtPosition(i)).endsWith(label) ? i : -1;
        }
        assertTrue(label, position >= 0);
        // A null view is enough here because the click listener is reached through position and
        // id.
        list.performItemClick(null, position, position);
        AppStart.idle(1);
    }

    static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Sets the how-long date through its date picker. */
    private static void pickDate(Activity memo, int julianDay) {
        memo.findViewById(R.id.MM_EditText_HowLong_Date).performClick();
        // The Julian day is turned back into a calendar date; Calendar.MONTH is zero-based, which
        // is also what DatePickerDialog.updateDate expects.
        Calendar date = DateUtil.julianToCalendar(julianDay);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
    }

    private static void exec(Activity memo) {
        memo.findViewById(R.id.MM_CommonButton_Bottom_Execution_Button).performClick();
        // Finishing alone is not enough: the result code must be RESULT_OK, so a refused input
        // fails the test here instead of timing out silently.
        AppStart.waitUntil(memo::isFinishing);
        assertTrue(memo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(memo).getResultCode());
    }

    private static Intent mail(Activity memo) {
        memo.findViewById(R.id.MM_CommonButton_Send_Mail_Button).performClick();
        // The mail button starts a chooser, and the real mail intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(memo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static java.util.List<String> dayLabels(Activity daily) {
        GridView day = daily.findViewById(R.id.DYC_GridView_Day);
        // The first child of the day grid is cast to DayView, and its canvas's day data supplies
        // the labels.
        return Arrays.asList(((DayView) day.getChildAt(0)).getDetailsCanvas().getDayData().getLabels());
    }

    static SQLiteDatabase db(Activity activity) {
        // Read-only access to the app's stc.db; callers close it through try-with-resources.
        return SQLiteDatabase.openDatabase(activity.getDatabasePath("stc.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Start and end day, type, time, contents, details and image (null or its size) of the memo found. */
    private static String[] row(Activity activity, String where, String arg) {
        // The caller's where clause is appended after the fixed level-2 condition and may use
        // exactly one ? for arg. Only the first matching row is read, and a NULL column, such as
        // an absent image, comes back as null.
        try (SQLiteDatabase db = db(activity);
             Cursor c = db.rawQuery("select application_start_julian_date, application_end_julian_date, application_type, min_hhmm,"
                 + " code_memo, code_target_place, length(calendars_object_image) from calendars_tbl where calendars_level = 2 and "
                 + where, new String[] {arg})) {
            assertTrue(c.moveToFirst());
            String[] values = new String[c.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = c.getString(i);
            }
            return values;
        }
    }

    private static int count(Activity activity) {
        try (SQLiteDatabase db = db(activity);
             Cursor c = db.rawQuery("select count(*) from calendars_tbl where calendars_level = 2 and application_type <> 0", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
