/*
 * Robolectric tests that drive a group's icon collection screen through taps, dialogs and returned
 * activity results, then check the stored rows with SQL through GroupTest.row. The setup gives
 * each test a fresh process, the calendar activity, and a document picker and a camera app that
 * both resolve to one ResolveInfo. It also registers camera "0" with sensor orientation 90. Two
 * shadows let picked images decode from a file descriptor: NoExif hands back each caller's
 * default, and FileDecoder reads the descriptor as a stream. The helpers run in order: edit opens
 * the screen in edit mode, fromDevice feeds a PNG into a slot, and started finds the launch with
 * the expected request code.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

/** The icon collection of a group: images from the device and the camera, names, checks, copying and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {IconCollectionTest.NoExif.class, IconCollectionTest.FileDecoder.class, WidgetTest.MetricsPaint.class,
        WidgetTest.TextCanvas.class},
        instrumentedPackages = "androidx.exifinterface.media")
public class IconCollectionTest {

    /** Robolectric's Os.dup gives null, so ExifInterface cannot read a file descriptor; the images carry no Exif. */
    @Implements(value = androidx.exifinterface.media.ExifInterface.class, isInAndroidSdk = false)
    public static class NoExif {
        /**
         * The empty body replaces the constructor, so the descriptor is never read and
         * construction cannot fail on it.
         */
        @Implementation
        protected void __constructor__(FileDescriptor descriptor) {
        }

        /**
         * Every integer tag, orientation included, comes back as the default the caller passed, as
         * if the file had no Exif data.
         */
        @Implementation
        protected int getAttributeInt(String tag, int defaultValue) {
            return defaultValue;
        }
    }

    /** Robolectric's ImageDecoder of this SDK decodes no file descriptor; this one reads it as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileDecoder extends ShadowImageDecoder {
        /**
         * The length argument is ignored; the stream variant of nCreate reads from the
         * descriptor's current position with an 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor descriptor, long length, boolean animated, ImageDecoder.Source source)
                throws IOException {
            return nCreate(new FileInputStream(descriptor), new byte[8192], animated, source);
        }
    }

    // The calendar from GroupTest.start; its package manager, content resolver, files folder and
    // menu serve every helper below.
    private Activity daily;

    @Before
    public void start() {
        AppStart.newProcess();
        daily = GroupTest.start();
        // A document picker and a camera app that answer the app's intents, and the camera the app reads the sensor of.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "picker";
        app.activityInfo.name = "picker.Pick";
        // The registered intent carries the same action, category and type as the picker launch,
        // so that launch resolves to the fake app.
        shadowOf(daily.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), app);
        shadowOf(daily.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Test two removes this camera again to show that picked images still arrive without one.
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((CameraManager) daily.getSystemService("camera")).addCamera("0", camera);
    }

    @Test
    public void imagesFromTheDeviceAndTheCameraAreNamedAndSavedAndTheWidgetsUpdated() throws IOException {
        GroupTest.addGroup(daily, "Club");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(daily));
        // With one widget of this provider present, the save is expected to broadcast
        // ACTION_APPWIDGET_UPDATE, which is checked at the end.
        widgets.createWidget(NowDailyWidget$NowDailyWidgetSizeType1.class, R.layout.now_daily_widget);
        Activity icons = edit("Club");

        fromDevice(icons, R.id.IC_Image_Icon_001);
        // The second slot comes from the camera: request code 601, whose EXTRA_OUTPUT URI the test
        // fills with a PNG as a camera app would, then a RESULT_OK with no data.
        icons.findViewById(R.id.IC_Image_Icon_002).performClick();
        GroupTest.pick(GroupTest.dialog(R.string.dialog_image_select), daily.getString(R.string.select_take_picture));
        IntentForResult shot = started(icons, 601);
        try (OutputStream out = daily.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            png().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(icons).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The image dialog closing marks the end of the handling of the shot.
        AppStart.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The third slot gets an image and then Clear image removes it, so at saving it has a name
        // but no picture.
        fromDevice(icons, R.id.IC_Image_Icon_003);
        icons.findViewById(R.id.IC_Image_Icon_003).performClick();
        GroupTest.pick(GroupTest.dialog(R.string.dialog_image_select), daily.getString(R.string.clear_image));
        GroupTest.type(icons, R.id.IC_EditText_Icon_Name_001, R.string.dialog_icon_name, "Ball");
        GroupTest.type(icons, R.id.IC_EditText_Icon_Name_002, R.string.dialog_icon_name, "Net");
        GroupTest.type(icons, R.id.IC_EditText_Icon_Name_003, R.string.dialog_icon_name, "Cone");
        // The count before saving makes the index used below point at the first broadcast the save
        // sends.
        int broadcasts = shadowOf(daily.getApplication()).getBroadcastIntents().size();
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        AppStart.waitUntil(icons::isFinishing);
        GroupTest.back(daily, icons);

        // The cleared third slot lost its name at the check, so only the two icons with images are stored.
        assertEquals("1501|Ball|1|1502|Net|1", GroupTest.row("group_concat(application_type || '|' || calendars_code || '|'"
                + " || (length(calendars_object_image) > 0), '|')", "calendars_level = 1 and application_type > 1500"));
        // Saving icons also sets icon_group_flag to 1 on the group's own row, the one with
        // application_type 0.
        assertEquals("1", GroupTest.row("icon_group_flag", "application_type = 0 and calendars_code = 'Club'"));
        Intent update = shadowOf(daily.getApplication()).getBroadcastIntents().get(broadcasts);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
    }

    @Test
    public void executionRefusesAnImageWithoutANameAndANameTwice() {
        // On a device without a camera the picked images arrive all the same.
        shadowOf((CameraManager) daily.getSystemService("camera")).removeCamera("0");
        GroupTest.addGroup(daily, "Club");
        Activity icons = edit("Club");
        // All three slots get images, but only slots 2 and 3 get names, and both are Ball.
        fromDevice(icons, R.id.IC_Image_Icon_001);
        fromDevice(icons, R.id.IC_Image_Icon_002);
        fromDevice(icons, R.id.IC_Image_Icon_003);
        ((EditText) icons.findViewById(R.id.IC_EditText_Icon_Name_002)).setText("Ball");
        ((EditText) icons.findViewById(R.id.IC_EditText_Icon_Name_003)).setText("Ball");
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        String message = GroupTest.text(icons, R.id.IC_TextView_Message);
        // One click reports both faults: the message starts with ICM_ERROR_0010 for slot 1's image
        // without a name and also holds ICM_ERROR_0030 for Ball given twice.
        assertTrue(message.startsWith(daily.getString(R.string.ICM_ERROR_0010)));
        assertTrue(message.contains(daily.getString(R.string.ICM_ERROR_0030)));

        ((EditText) icons.findViewById(R.id.IC_EditText_Icon_Name_001)).setText("Net");
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        // With slot 1 named, only the repeated name remains; the screen stays open and no row is
        // written.
        assertTrue(GroupTest.text(icons, R.id.IC_TextView_Message).startsWith(daily.getString(R.string.ICM_ERROR_0030)));
        assertFalse(icons.isFinishing());
        assertEquals("0", GroupTest.row("count(*)", "calendars_level = 1 and application_type > 1500"));

        ((EditText) icons.findViewById(R.id.IC_EditText_Icon_Name_003)).setText("Cone");
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        AppStart.waitUntil(icons::isFinishing);
        // With three distinct names the save goes through and stores all three icons.
        assertEquals("3", GroupTest.row("count(*)", "calendars_level = 1 and application_type > 1500"));
    }

    @Test
    public void copiedCollectionGivesTheGroupItsIconWhichTheCalendarShows() {
        GroupTest.addGroup(daily, "Club");
        GroupTest.addGroup(daily, "Team");
        Activity icons = edit("Club");
        fromDevice(icons, R.id.IC_Image_Icon_001);
        ((EditText) icons.findViewById(R.id.IC_EditText_Icon_Name_001)).setText("Ball");
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        AppStart.waitUntil(icons::isFinishing);
        GroupTest.back(daily, icons);

        // The Team collection is empty until Copy loads Club's, which fills slot 1's name with
        // Ball before the save.
        icons = edit("Team");
        icons.findViewById(R.id.IC_CommonButton_Copy_Button).performClick();
        GroupTest.pick(GroupTest.dialog(R.string.dialog_icon_collection), "Club");
        assertEquals("Ball", GroupTest.text(icons, R.id.IC_EditText_Icon_Name_001));
        icons.findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010).performClick();
        AppStart.waitUntil(icons::isFinishing);
        GroupTest.back(daily, icons);
        // The copied icon is stored under Team with its image, at type 1501 for slot 1.
        assertEquals("1", GroupTest.row("length(calendars_object_image) > 0",
                "application_type = 1501 and calendars_groupe_code = 'Team' and calendars_code = 'Ball'"));

        // Team takes the Ball icon from its collection, and its schedule shows it on the calendar.
        int today = DateUtil.toJulianDayNumber(Calendar.getInstance());
        // A level-1 row for Team named Match that runs from yesterday through tomorrow, so today's
        // cell lists it.
        GroupTest.execute("insert into calendars_tbl (version, calendars_level, calendars_groupe_code, calendars_code,"
                + " application_start_julian_date, application_end_julian_date, application_type, dsp_flag, icon_mode, band_code,"
                + " color_code, code_name_long, general_code_name_long, calendars_author) values (1, 1, 'Team', 'Match', ?, ?, 41,"
                + " 10, 10, 10, 2100000000, 'Match', 'Match', '')", today - 1, today + 1);
        Activity group = GroupTest.openFromList(daily, "Team");
        group.findViewById(R.id.GM_CommonButton_Edit_Button).performClick();
        ((Spinner) group.findViewById(R.id.GM_Spinner_Icon_Mode)).setSelection(1);
        group.findViewById(R.id.GM_CommonButton_Icon_Select_Button).performClick();
        GroupTest.pick(GroupTest.dialog(R.string.dialog_image_select), daily.getString(R.string.dialog_icon_collection));
        GroupTest.pick(GroupTest.dialog(R.string.dialog_icon_collection), "Team");
        AlertDialog collection = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = GroupTest.grid(collection);
        // The tap on the first grid cell picks Ball, the only icon in Team's collection.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        group.findViewById(R.id.GM_CommonButton_Execution_Button).performClick();
        AppStart.waitUntil(group::isFinishing);
        GroupTest.back(daily, group);
        DayInfo day = GroupTest.allDay(daily);
        assertEquals("Match", day.getLabels()[0]);
        // Today's first label is the Match schedule, and it carries an icon.
        assertNotNull(day.getIcons()[0]);
    }

    /** The icon collection of the named group from the menu, switched to edit. */
    private Activity edit(String group) {
        // The menu asks for the group in a list dialog, and the screen it starts opens in view
        // mode, so Edit must be tapped before the slots react.
        shadowOf(daily).clickMenuItem(R.id.action_icon_collection_maintenance);
        GroupTest.pick(GroupTest.dialog(R.string.dialog_select_group), group);
        Activity icons = AppStart.follow(daily);
        icons.findViewById(R.id.IC_CommonButton_Edit_Button).performClick();
        // AppStart.idle(2) runs the work queued by the switch to edit before the caller taps
        // slots.
        AppStart.idle(2);
        return icons;
    }

    /** Taps the slot and takes a small PNG from the device's document picker, served by the app's FileProvider. */
    private void fromDevice(Activity icons, int slot) {
        icons.findViewById(slot).performClick();
        GroupTest.pick(GroupTest.dialog(R.string.dialog_image_select), daily.getString(R.string.select_from_device_image));
        // The device picker is launched with request code 700 or higher; started skips any earlier
        // launch still in the queue.
        IntentForResult pick = started(icons, 700);
        // Each call overwrites the same picked.png in the files folder, so every slot gets a 40×40
        // red image.
        File file = new File(daily.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            png().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The URI is built from the authority com.elvonex.fileprovider, so the app reads the file
        // through its own provider, as it would read a picker's content URI.
        Uri uri = FileProvider.getUriForFile(daily, "com.elvonex.fileprovider", file);
        shadowOf(icons).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        AppStart.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The next activity started for a result with a request code from the given one on. */
    private static IntentForResult started(Activity activity, int fromCode) {
        // Launches are drained from the shadow's queue one by one, and any code below fromCode is
        // thrown away; for example, a queued 500 is dropped and then 601 is returned for fromCode
        // 601. A code above fromCode is returned too. If the queue runs dry, started is null and
        // the assertion fails.
        IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && started.requestCode < fromCode);
        assertNotNull(started);
        return started;
    }

    private static Bitmap png() {
        // A 40×40 ARGB_8888 bitmap filled with opaque red, compressed as PNG by both image
        // sources.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        return bitmap;
    }
}
