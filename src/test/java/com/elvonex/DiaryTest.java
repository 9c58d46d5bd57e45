/*
 * Drives the diary screen end to end from the calendar activity under Robolectric. The diary is
 * opened either from a day cell's dialog or from the menu's entry list. The tests fill its fields,
 * press the bottom execution button and hand the finished screen's result back to the calendar.
 * They then read the saved rows of calendars_tbl (level 3, application type 4001) straight from
 * SQLite. The helpers share one pattern: each opens the screen through AppStart.follow, exec waits
 * for the screen to finish with RESULT_OK, and row and count query the database the calendar's
 * activity points to.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The diary (DiaryActivity, request 9), from the calendar's day-action dialog and the menu. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void newProcess() {
        // Runs before every test; the later counts of 2 and 1 assume no diary rows remain from
        // another test.
        AppStart.newProcess();
    }

    @Test
    public void addFromTheDayDialogWithUnitsSavesTheRowTheDayShowsItAndADayHoldsOneEntry() {
        Activity daily = AppStart.launch();
        Activity diary = fromDayDialog(daily);
        TextView message = diary.findViewById(R.id.DE_TextView_Message);
        // Executing with empty contents must show DYE_ERROR_0010 and save nothing.
        diary.findViewById(R.id.DE_CommonButton_Bottom_Execution_Button).performClick();
        assertTrue(message.getText().toString().startsWith(diary.getString(R.string.DYE_ERROR_0010)));

        MemoTest.text(diary, R.id.DE_EditText_Entry_Contents, "A calm day\nwith rain");
        MemoTest.text(diary, R.id.DE_EditText_Weather, "Rain");
        MemoTest.text(diary, R.id.DE_EditText_Temperature, "12.5");
        // The unit button opens a list dialog, and MemoTest.pick taps the row with the given
        // label.
        diary.findViewById(R.id.DE_TextView_Temperature_Unit_Button).performClick();
        MemoTest.pick("°F");
        MemoTest.text(diary, R.id.DE_EditText_Body_Temperature, "36.6");
        diary.findViewById(R.id.DE_TextView_Body_Temperature_Unit_Button).performClick();
        MemoTest.pick("°C");
        MemoTest.text(diary, R.id.DE_EditText_Meal, "Soup");
        MemoTest.text(diary, R.id.DE_EditText_Visit, "Library");
        MemoTest.text(diary, R.id.DE_EditText_Visitor, "Ann");
        MemoTest.text(diary, R.id.DE_EditText_Other_Contents, "Read a book");
        // A cleared number field is saved as 0.0.
        MemoTest.text(diary, R.id.DE_EditText_Systolic_Blood_Pressure, "");
        // The hidden field holds the entry date as a Julian day number, which must match the saved
        // application_start_julian_date.
        int entryDay = Integer.parseInt(((TextView) diary.findViewById(R.id.DE_TextView_Hidden_Entry_Juliandate)).getText().toString());
        exec(diary);
        // The details column is a quoted, comma-separated list in field order; the two 0.0 values
        // after the body temperature unit come from the cleared and the untouched number fields.
        assertEquals(Arrays.asList(String.valueOf(entryDay), "A calm day\nwith rain",
            "\"Rain\",\"12.5\",\"°F\",\"36.6\",\"°C\",\"0.0\",\"0.0\",\"Soup\",\"Library\",\"Ann\",\"Read a book\""),
            Arrays.asList(row(daily, "A calm day\nwith rain")).subList(0, 3));
        AppStart.returnResult(daily, diary);
        // Back on the calendar, which resumes and loads its days again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(daily);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(daily);
        // The day's label shows only the contents' first line, so the wait looks for "A calm day"
        // without the part after the newline.
        AppStart.waitUntil(() -> MemoTest.dayLabels(daily).contains("A calm day"));
        assertTrue(MemoTest.dayLabels(daily).contains("A calm day"));

        diary = fromDayDialog(daily);
        MemoTest.text(diary, R.id.DE_EditText_Entry_Contents, "Second entry");
        diary.findViewById(R.id.DE_CommonButton_Bottom_Execution_Button).performClick();
        // The same day already holds an entry, so a second one is refused with DYE_ERROR_0020.
        assertTrue(message(diary).startsWith(diary.getString(R.string.DYE_ERROR_0020)));
    }

    @Test
    public void viewMailEditWithAnImageCopyToAnotherDayAndDeleteFromTheDiary() throws Exception {
        Activity daily = AppStart.launch();
        Activity diary = fromMenu(daily, null);
        MemoTest.text(diary, R.id.DE_EditText_Entry_Contents, "Went hiking");
        MemoTest.text(diary, R.id.DE_EditText_Visit, "Hills");
        exec(diary);
        AppStart.returnResult(daily, diary);

        // Reopening picks the saved entry by its list label, which starts with a space before the
        // first line of its contents.
        diary = fromMenu(daily, " Went hiking");
        assertEquals("Hills", ((EditText) diary.findViewById(R.id.DE_EditText_Visit)).getText().toString());
        Intent mail = mail(diary);
        // Without an image the mail is an ACTION_SENDTO to an empty mailto: address that carries
        // the contents in its text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Went hiking"));

        // Fields can be changed only after the Edit button switches the screen to edit mode.
        diary.findViewById(R.id.DE_CommonButton_Edit_Button).performClick();
        MemoTest.text(diary, R.id.DE_EditText_Weather, "Sunny");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An in-memory 40 by 30 PNG serves as the contents of the picked document.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
        shadowOf(diary.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ComponentName picker = new ComponentName("com.android.documentsui", "Picker");
        shadowOf(diary.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(diary.getPackageManager()).addIntentFilterForActivity(picker, filter);
        diary.findViewById(R.id.DE_CommonButton_Image_Select_Button).performClick();
        MemoTest.pick(diary.getString(R.string.select_from_device_image));
        Intent open = shadowOf(diary).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // The picker's answer is fed back as RESULT_OK carrying the picked URI, which the content
        // resolver serves from the PNG bytes.
        shadowOf(diary).receiveResult(open, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = diary.findViewById(R.id.DE_ImageView_Hidden_Image);
        // The image is not set at once, so saving waits until the hidden ImageView holds a bitmap.
        AppStart.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        exec(diary);
        AppStart.returnResult(daily, diary);
        String[] row = row(daily, "Went hiking");
        assertTrue(row[2].startsWith("\"Sunny\","));
        // row[3] is the length of the image column, which is non-null only when an image was
        // stored.
        assertNotNull(row[3]);

        // With an image the mail is an ACTION_SEND with the image written to the app's folder.
        new File(Environment.getExternalStorageDirectory(), daily.getString(R.string.app_name)).mkdirs();
        diary = fromMenu(daily, " Went hiking");
        mail = mail(diary);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("image/jpeg", mail.getType());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attached.getScheme());
        // Reading at least one byte proves the attached content URI resolves to a real file.
        assertTrue(diary.getContentResolver().openInputStream(attached).read() >= 0);
        // Closed without executing, so nothing is saved.
        diary.finish();

        // Copy fills a new entry, here for the next day, with the values of the one picked.
        diary = fromMenu(daily, null);
        // The copy goes to the day after the saved entry.
        int entryDay = Integer.parseInt(row[0]) + 1;
        diary.findViewById(R.id.DE_EditText_Entry_Date).performClick();
        Calendar date = DateUtil.julianToCalendar(entryDay);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, which Calendar.MONTH already is.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        // Copy lists existing entries, and picking one fills the screen with its values.
        diary.findViewById(R.id.DE_CommonButton_Copy_Button).performClick();
        MemoTest.pick(" Went hiking");
        assertEquals("Hills", ((EditText) diary.findViewById(R.id.DE_EditText_Visit)).getText().toString());
        exec(diary);
        AppStart.returnResult(daily, diary);
        assertEquals(2, count(daily));
        // row() returns the newest matching row, which is the copy with the new day.
        assertEquals(String.valueOf(entryDay), row(daily, "Went hiking")[0]);

        diary = fromMenu(daily, " Went hiking");
        diary.findViewById(R.id.DE_CommonButton_Delete_Button).performClick();
        exec(diary);
        // One of the two entries is deleted, leaving 1.
        assertEquals(1, count(daily));
    }

    @Test
    public void theCameraWritesThroughTheFileProviderAndWithoutAPickerTheInAppListAsksForStorage() {
        Activity daily = AppStart.launch();
        Activity diary = fromMenu(daily, null);
        // A fake camera activity registered for IMAGE_CAPTURE gives the take-picture choice a
        // target.
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.android.camera", "Camera");
        shadowOf(diary.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(diary.getPackageManager()).addIntentFilterForActivity(camera, capture);
        diary.findViewById(R.id.DE_CommonButton_Image_Select_Button).performClick();
        MemoTest.pick(diary.getString(R.string.select_take_picture));
        Intent shot = shadowOf(diary).getNextStartedActivity();
        // The camera writes to a FileProvider content URI for camera_image.jpg, whose file must
        // already exist in the app's files directory.
        assertEquals("content://com.elvonex.fileprovider/files/camera_image.jpg", shot.getParcelableExtra("output").toString());
        assertTrue(new File(diary.getFilesDir(), "camera_image.jpg").exists());
        // Coming back without a picture offers the image choices again.
        shadowOf(diary).receiveResult(shot, Activity.RESULT_CANCELED, null);
        MemoTest.pick(diary.getString(R.string.select_from_device_image));

        // With no picker registered, picking from the device falls back to an in-app list, which
        // first requests permissions with request code 12.
        assertEquals(12, shadowOf(diary).getLastRequestedPermission().requestCode);
        shadowOf(diary.getApplication()).grantPermissions(shadowOf(diary).getLastRequestedPermission().requestedPermissions);
        // Both grant results are 0, which is PackageManager.PERMISSION_GRANTED.
        diary.onRequestPermissionsResult(12, shadowOf(diary).getLastRequestedPermission().requestedPermissions, new int[] {0, 0});
        AppStart.waitUntil(() -> diary.getString(R.string.dialog_select_image_in_device).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The device has no images, so the in-app list shows the no_image message.
        assertEquals(diary.getString(R.string.no_image), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static Activity fromDayDialog(Activity daily) {
        GridView day = daily.findViewById(R.id.DYC_GridView_Day);
        // Taps the first cell of the calendar's day grid, which opens the day-action dialog.
        day.performItemClick(day.getChildAt(0), 0, 0);
        MemoTest.pick(daily.getString(R.string.dialog_add_diary));
        return AppStart.follow(daily);
    }

    /** Opens the diary from the menu, and there an entry by its first line, or a new one for null. */
    private static Activity fromMenu(Activity daily, String item) {
        shadowOf(daily).clickMenuItem(R.id.action_dialy_entry);
        if (item == null) {
            // The list's neutral button starts a new entry, and idle(1) lets the click's work run
            // before following.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            AppStart.idle(1);
        } else {
            MemoTest.pick(item);
        }
        return AppStart.follow(daily);
    }

    private static String message(Activity diary) {
        return ((TextView) diary.findViewById(R.id.DE_TextView_Message)).getText().toString();
    }

    /**
     * Pressing execute on a valid entry finishes the screen with RESULT_OK; on failure the
     * screen's message becomes the assertion text.
     */
    private static void exec(Activity diary) {
        diary.findViewById(R.id.DE_CommonButton_Bottom_Execution_Button).performClick();
        AppStart.waitUntil(diary::isFinishing);
        assertTrue(message(diary), diary.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(diary).getResultCode());
    }

    private static Intent mail(Activity diary) {
        diary.findViewById(R.id.DE_CommonButton_Send_Mail_Button).performClick();
        // The send button starts a chooser, and the real mail intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(diary).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Day, contents, details and image (null or its size) of the latest entry with these contents. */
    private static String[] row(Activity activity, String contents) {
        try (SQLiteDatabase db = MemoTest.db(activity);
             Cursor c = db.rawQuery("select application_start_julian_date, code_memo, code_target_place, length(calendars_object_image)"
                 + " from calendars_tbl where calendars_level = 3 and application_type = 4001 and code_memo = ? order by ROWID desc",
                 new String[] {contents})) {
            // Fails if no row has these contents; both cursor and database close at the end of the
            // try.
            assertTrue(c.moveToFirst());
            return new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
        }
    }

    private static int count(Activity activity) {
        try (SQLiteDatabase db = MemoTest.db(activity);
             Cursor c = db.rawQuery("select count(*) from calendars_tbl where calendars_level = 3 and application_type = 4001", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
