/*
 * Runs one background job for a calling screen and hands the results back to that screen's
 * listener. A screen builds the request with its name and request code, sets the inputs and
 * listeners that job needs, then calls start. start shows any database notices and submits a
 * ResultTask for this request to a single-thread executor. runInBackground does the database,
 * alarm and image work and leaves its results in fields, and onFinished reads those fields and
 * calls the matching listener. A flag on the Globals application object is set to true while the
 * work runs and cleared after delivery. Most write paths save the snooze state, cancel every
 * alarm, make the change, write the snooze state back and start a refresh thread.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.calendar.BitmapListener;
import app.calendar.CalendarListener;
import app.calendar.CompletionListener;
import app.calendar.DiaryListener;
import app.calendar.ExceptionListener;
import app.calendar.GroupListener;
import app.calendar.IconListener;
import app.calendar.MemoListener;
import app.calendar.OnStatusListener;
import app.calendar.OnUserNameEnteredListener;
import app.calendar.RestorationListener;
import app.calendar.ToolsDataListener;
import app.calendar.ToolsResultListener;

/**
 * Holds the inputs, listeners and results of one request. Inputs are set through the setters
 * before start, runInBackground writes the result fields, and onFinished reads them, so a field
 * filled by one screen's branch is simply left null by every other branch.
 */
public final class ImageSelectionRequest {
    /**
     * Selects the branch taken in both runInBackground and onFinished. A null name makes
     * runInBackground return at once and makes onFinished skip delivery without touching the flag.
     */
    private final String screenName;
    /**
     * Read at indexes 0, 1 and 2 by the Restoration branch, so a non-null array needs at least
     * three elements.
     */
    private String[] restorationArgs;
    private Uri imageUri;
    /**
     * Picks the operation within a screen. The same number means different things on different
     * screens: 12 loads an image for GroupMaintenance, deletes a cycle for
     * ScheduleCycleMaintenance and saves group data for Tools.
     */
    private final int requestCode;
    private CalendarInfo calendarInfo;
    private CalendarEntry iconEntry;
    private DiaryEntry diaryEntry;
    private ScheduleCycleItem calendarEvent;
    private CalendarEntry3 exceptionEntry;
    private CalendarEntry2 memoEntry;
    private CalendarSettings settings;
    private ToolsHandler toolsHandler;
    private CalendarResult calendarResult;
    private GalleryImage galleryImage;
    /**
     * Set by start from checkCalendarDbVersion. The value 1 makes runInBackground call
     * migrateDatabase before any screen work.
     */
    private int startupMode;
    /**
     * Result of the Tools and Restoration operations. It stays false for any Tools code that no
     * branch handles, and it chooses the success or failure toast in onFinished.
     */
    private boolean succeeded;
    /**
     * Filled together with exportBytes, and only for the Tools export codes 10012 and 10018.
     */
    private String exportName;
    private byte[] exportBytes;
    /**
     * Loaded only at the end of runInBackground, for GroupMaintenance 13, ScheduleCycleMaintenance
     * 20, IconCollection 900 to 929, MemoPad 25 and Dialy 19. For every other code it reaches
     * completionListener as null.
     */
    private ArrayList galleryImages;
    /**
     * Decoded, rotated and resized image passed to bitmapListener or to imagePickerDialog. It can
     * be null when no image was requested or when decoding failed.
     */
    private Bitmap bitmap;
    /**
     * For the daily and weekly views this holds the rows from buildHourlyDays. For the monthly
     * view it holds the selected row of each row in the row set, or null when the set has no rows.
     */
    private CalendarRow[] calendarRows;
    /**
     * Built only for the daily view. The weekly and monthly deliveries pass null in its place.
     */
    private DayInfo[] dayStrip;
    /**
     * Holds the daily schedule, the week cells or the month cells, depending on the screen.
     */
    private DayInfo[] scheduleCells;
    /**
     * Built only for the daily and weekly views.
     */
    private DayInfo[] hourCells;
    /**
     * onFinished casts most of these listeners to one concrete class, such as
     * CalendarPageController, SettingActivity or ToolsActivity. A listener of any other class
     * therefore fails with a ClassCastException at delivery.
     */
    private CalendarListener calendarListener;
    /**
     * Gets the request code and galleryImages for GroupMaintenance, ScheduleCycleMaintenance,
     * IconCollection, MemoPad and Dialy on every code, even when no gallery load ran.
     */
    private CompletionListener completionListener;
    /**
     * Receives the bitmap only for the DeviceImageSelectionDialog screen.
     */
    private ImagePickerDialog imagePickerDialog;
    private DiaryListener diaryListener;
    private ExceptionListener exceptionListener;
    private GroupListener groupListener;
    private IconListener iconListener;
    private MemoListener memoListener;
    /**
     * Called for the same five screens as completionListener, whatever the request code, so it
     * must accept a null bitmap.
     */
    private BitmapListener bitmapListener;
    private RestorationListener restorationListener;
    private OnStatusListener statusListener;
    private OnUserNameEnteredListener userNameEnteredListener;
    private ToolsDataListener toolsDataListener;
    private ToolsResultListener toolsResultListener;

    /**
     * The screen name and request code are fixed for the life of the request. Everything else
     * arrives through setters before start is called.
     */
    ImageSelectionRequest(String screenName, int requestCode) {
        this.screenName = screenName;
        this.requestCode = requestCode;
    }

    /**
     * Schedules alarms for the row id of the request's calendarEvent, passing true for both flags.
     * calendarEvent must be set first, or the call throws a NullPointerException.
     */
    public static void scheduleCycleAlarms(ImageSelectionRequest request, AlarmNotifier alarmScheduler) {
        alarmScheduler.scheduleAlarms(request.calendarEvent.getRowId(), true, true);
    }

    /**
     * Returns the SENSOR_ORIENTATION of the first camera id the CameraManager lists. It returns 0
     * below Lollipop, on a device with no camera, and when camera access fails.
     */
    private static int getSensorOrientation(Context context) {
        int orientation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics;
            try {
                // An empty id list makes index 0 throw ArrayIndexOutOfBoundsException. It is
                // caught together with CameraAccessException, so both cases fall back to
                // orientation 0.
                characteristics = cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[0]);
            } catch (CameraAccessException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                characteristics = null;
            }
            if (characteristics != null) {
                orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            }
        }
        return orientation;
    }

    /**
     * Opens the uri read-only, decodes the full image into this.bitmap and returns the EXIF
     * rotation in degrees, adjusted for the camera sensor. A null uri returns 0 and leaves bitmap
     * untouched. An IOException also returns 0, because rotation is assigned only after the EXIF
     * read succeeds.
     */
    private int readRotation(Context context, Uri uri) {
        int rotation = 0;
        if (uri != null) {
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                // Side effect that callers rely on: the ScheduleCycleMaintenance image path
                // resizes this bitmap directly. The other image paths replace it with a second
                // decode and keep this one only when that decode throws.
                this.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                ExifInterface exifInterface;
                // From Nougat the EXIF reader takes the file descriptor that is already open.
                // Older versions open a second stream on the uri, and the finally block closes it
                // even when parsing fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    exifInterface = new ExifInterface(fileDescriptor);
                } else {
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    try {
                        exifInterface = new ExifInterface(stream);
                    } finally {
                        stream.close();
                    }
                }
                int sensorOrientation = getSensorOrientation(context);
                // Orientation defaults to normal when the tag is absent. Only the three rotations
                // map to a rotation. Every other value, mirrored ones included, leaves 0.
                int attributeInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90;
                } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotation = 180;
                } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270;
                }
                // Sideways images are corrected by the camera sensor orientation
                if (rotation != 0 && rotation != 180 && sensorOrientation != 0) {
                    // Worked examples: EXIF 90 with sensor 90 gives 0, EXIF 270 with sensor 90
                    // gives 180, and EXIF 90 with sensor 270 gives -180, which the next step turns
                    // into 180. Rotations of 0 and 180 are never adjusted.
                    rotation -= sensorOrientation;
                    // Keeps the result non-negative by flipping its sign. For example, 90 - 270 =
                    // -180 becomes 180.
                    if (rotation < 0) {
                        rotation *= -1;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The descriptor is null when openFileDescriptor threw, so only an opened
                // descriptor is closed. A failure while closing is printed and does not change the
                // returned rotation.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rotation;
    }

    final void setRestorationArgs(String[] restorationArgs) {
        this.restorationArgs = restorationArgs;
    }

    /**
     * The image behind this uri is loaded only for certain request codes: 12 for GroupMaintenance,
     * 19 for ScheduleCycleMaintenance, 600 to 629 and 700 to 729 for IconCollection, 18 or 24 for
     * MemoPad, and 13 or 18 for Dialy.
     */
    final void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    final void setExceptionEntry(CalendarEntry3 calendarEntry3) {
        this.exceptionEntry = calendarEntry3;
    }

    /**
     * Required for every ScheduleCycleMaintenance operation and for scheduleCycleAlarms.
     */
    final void setCalendarEvent(ScheduleCycleItem calendarEvent) {
        this.calendarEvent = calendarEvent;
    }

    final void setSettings(CalendarSettings calendarSettings) {
        this.settings = calendarSettings;
    }

    /**
     * The Tools branch returns without doing anything while this is null.
     */
    final void setToolsHandler(ToolsHandler toolsHandler) {
        this.toolsHandler = toolsHandler;
    }

    // Background work, chosen by the calling screen and request code
    final void runInBackground() {
        // Globals.getContext is cast to Globals below, so it must return the Globals application
        // object.
        Context context = Globals.getContext();
        String screenName = this.screenName;
        // Returning here happens before the flag is set, so a request without a screen name leaves
        // the shared state untouched.
        if (screenName == null) {
            return;
        }
        Globals globals = (Globals) context;
        // Captures the flag before it is forced to true. A flag that was already set skips the
        // world-time calendar adjustment below.
        boolean sqlInUse = globals.getFlag();
        globals.setFlag(Boolean.TRUE);
        // With startupMode 1 the database is migrated and the adjustment is skipped. Otherwise the
        // adjustment runs only when the flag was clear and the selected value is -1 or -9.
        if (this.startupMode == 1) {
            DateUtil.migrateDatabase();
        } else if (!sqlInUse && (globals.getSelected() == -1 || globals.getSelected() == -9)) {
            CalendarDao.adjustWorldTimeCalendars();
        }
        if (screenName.equals("DailyActivity")) {
            CalendarResult calendarResult = this.calendarResult;
            if (calendarResult != null) {
                // The start and end day are both this Julian day, so buildHourlyDays covers
                // exactly one day.
                int day = calendarResult.getJulianDay();
                this.calendarRows = null;
                this.calendarRows = CalendarRow.buildHourlyDays(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), false, day, day);
                // Each of the three view builders gets its own array of selected rows, taken again
                // from calendarRows, so no builder shares its input array with another.
                CalendarRow[] stripRows = new CalendarRow[this.calendarRows.length];
                for (int i = 0; i < this.calendarRows.length; i++) {
                    stripRows[i] = this.calendarRows[i].getSelectedRow();
                }
                // Clearing a field before rebuilding it means a builder that throws leaves null in
                // the field, not the previous result.
                this.dayStrip = null;
                this.dayStrip = DayInfo.buildDayStrip(true, DateUtil.julianToCalendar(day), stripRows);
                CalendarRow[] scheduleRows;
                if (this.calendarRows != null) {
                    scheduleRows = new CalendarRow[this.calendarRows.length];
                    for (int i = 0; i < this.calendarRows.length; i++) {
                        scheduleRows[i] = this.calendarRows[i].getSelectedRow();
                    }
                } else {
                    scheduleRows = null;
                }
                this.scheduleCells = null;
                this.scheduleCells = DayInfo.buildDailySchedule(DateUtil.julianToCalendar(day), scheduleRows);
                CalendarRow[] hourRows;
                if (this.calendarRows != null) {
                    hourRows = new CalendarRow[this.calendarRows.length];
                    for (int i = 0; i < this.calendarRows.length; i++) {
                        hourRows[i] = this.calendarRows[i].getSelectedRow();
                    }
                } else {
                    hourRows = null;
                }
                this.hourCells = null;
                Calendar calendar = DateUtil.julianToCalendar(day);
                this.hourCells = DayInfo.buildHourlyCells(calendar, hourRows, false);
            }
        } else if (screenName.equals("WeeklyActivity")) {
            CalendarResult calendarResult = this.calendarResult;
            if (calendarResult != null) {
                // The rows span the week-start day through the week-start day plus 6, seven days
                // inclusive. For example, a week start of 1000 covers 1000 to 1006. No day strip
                // is built here.
                int weekStart = CalendarUtils.getWeekStartDay(DateUtil.julianToCalendar(calendarResult.getJulianDay()));
                this.calendarRows = null;
                this.calendarRows = CalendarRow.buildHourlyDays(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), true, weekStart, weekStart + 6);
                CalendarRow[] weekRows = new CalendarRow[this.calendarRows.length];
                for (int i = 0; i < this.calendarRows.length; i++) {
                    weekRows[i] = this.calendarRows[i].getSelectedRow();
                }
                this.scheduleCells = null;
                // The week cells are anchored on the requested day itself, not on the computed
                // week start.
                this.scheduleCells = DayInfo.buildWeekCells(DateUtil.julianToCalendar(this.calendarResult.getJulianDay()), weekRows);
                CalendarRow[] hourRows;
                if (this.calendarRows != null) {
                    hourRows = new CalendarRow[this.calendarRows.length];
                    for (int i = 0; i < this.calendarRows.length; i++) {
                        hourRows[i] = this.calendarRows[i].getSelectedRow();
                    }
                } else {
                    hourRows = null;
                }
                this.hourCells = null;
                Calendar calendar = DateUtil.julianToCalendar(this.calendarResult.getJulianDay());
                this.hourCells = DayInfo.buildHourCells(calendar, hourRows);
            }
        } else if (screenName.equals("MonthlyActivity")) {
            CalendarResult calendarResult = this.calendarResult;
            if (calendarResult != null) {
                int day = calendarResult.getJulianDay();
                this.calendarRows = null;
                // Covers 48 consecutive days, from the first-day offset through that offset plus
                // 47. For example, an offset of 1000 covers 1000 to 1047.
                CalendarRowSet rowSet = CalendarRow.buildRowSet(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), 2, 2, 1, 0, true, true,
                        CalendarUtils.getFirstDayOffset(DateUtil.julianToCalendar(day)), CalendarUtils.getFirstDayOffset(DateUtil.julianToCalendar(day)) + 47,
                        null, null, true);
                // When the row set has no rows, calendarRows stays null and buildMonthCells
                // receives null.
                if (rowSet.getRows() != null) {
                    this.calendarRows = new CalendarRow[rowSet.getRows().length];
                    for (int i = 0; i < rowSet.getRows().length; i++) {
                        this.calendarRows[i] = rowSet.getRows()[i].getSelectedRow();
                    }
                }
                this.scheduleCells = null;
                this.scheduleCells = DayInfo.buildMonthCells(DateUtil.julianToCalendar(day), this.calendarRows);
            }
        } else if (screenName.equals("Setting")) {
            if (this.settings != null) {
                // Takes the same path as the other write operations. It reads the snooze state,
                // cancels all alarms, saves the settings, writes the snooze state back and starts
                // a refresh thread.
                AlarmNotifier alarmScheduler = new AlarmNotifier();
                // Read before cancelAllAlarms so that the state can be written back after the
                // preferences change.
                long[] snoozeState = AlarmNotifier.readSnoozeState();
                alarmScheduler.cancelAllAlarms();
                CalendarSettings settings = this.settings;
                Context appContext = Globals.getContext();
                String language = settings.getLanguageName();
                String locale = settings.getRegionName();
                String deviceCalendarAuthority = settings.getOptionR();
                String overlayWindowAuthority = settings.getOptionS();
                String alarmReminderAuthority = settings.getOptionT();
                String screenTransitionFlick = settings.getViewMode();
                String initialCalendar = settings.getRepeatPeriod();
                String startDayOfWeek = settings.getWeekStart();
                String firstDayMonthCalendar = settings.getFirstOrToday();
                String startHourOfDay = settings.getStartHour();
                String subCalendar = settings.getDayIndexA();
                String displaySynodicMonth = settings.getDayIndexB();
                String sundayColorSet = settings.getTitleText();
                String mondayColorSet = settings.getDescriptionText();
                String tuesdayColorSet = settings.getPlaceText();
                String wednesdayColorSet = settings.getExtraText();
                String thursdayColorSet = settings.getCommentText();
                String fridayColorSet = settings.getFooterText();
                String saturdayColorSet = settings.getLinkText();
                String holidayColorSet = settings.getTagText();
                String nowColorSet = settings.getLabelText();
                String bandColorSet = settings.getHintText();
                String maintenanceConfirmationMode = settings.getConfirmMode();
                String defaultTemperatureUnit = settings.getTemperatureUnit();
                String administratorAuthority = settings.getOptionO();
                String umpConsentType = settings.getUmpConsentValue();
                // Every value, the user name included, goes through saveLanguagePreference under
                // its own string-resource key, with no null check on any value.
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_application_user_key), settings.getName());
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_language_key), language);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_locale_key), locale);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_device_calendar_authority_key), deviceCalendarAuthority);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_overlay_window_authority_key), overlayWindowAuthority);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_alarm_reminder_authority_key), alarmReminderAuthority);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_screentransitionflick_key), screenTransitionFlick);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_initial_calendar_key), initialCalendar);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_strdayweek_key), startDayOfWeek);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_fstdaymntcld_key), firstDayMonthCalendar);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_strhourday_key), startHourOfDay);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_sub_calendar_key), subCalendar);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_displaysynodicmonth_key), displaySynodicMonth);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_sunday_color_set_key), sundayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_monday_color_set_key), mondayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_tuesday_color_set_key), tuesdayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_wednesday_color_set_key), wednesdayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_thursday_color_set_key), thursdayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_friday_color_set_key), fridayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_saturday_color_set_key), saturdayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_holiday_color_set_key), holidayColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_now_color_set_key), nowColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_band_color_set_key), bandColorSet);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_maintenance_confirmation_mode_key), maintenanceConfirmationMode);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_default_temperature_unit_key), defaultTemperatureUnit);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_administrator_authority_key), administratorAuthority);
                CalendarUtils.saveLanguagePreference(appContext.getResources().getString(R.string.setting_ump_consent_type_key), umpConsentType);
                // Every saveLanguagePreference call must come before this, so the applied preferences
                // include all the values above.
                CalendarUtils.applyLanguageChange(appContext);
                // When checkCalendarDbVersion returns 1, the flag is forced on and the database
                // migrates, but only if the selected value is -1 or -9. Resetting -9 to -1
                // afterwards means onFinished shows no update-finished notice for this request
                // unless the value is set to -9 again.
                if (DateUtil.checkCalendarDbVersion() == 1) {
                    globals.setFlag(Boolean.TRUE);
                    if (globals.getSelected() == -1 || globals.getSelected() == -9) {
                        DateUtil.migrateDatabase();
                        if (globals.getSelected() == -9) {
                            globals.setSelected(-1);
                        }
                    }
                }
                // A null state means nothing was saved before the cancel, so nothing is written
                // back.
                if (snoozeState != null) {
                    AlarmNotifier.saveSnoozeState(snoozeState);
                }
                // The refresh runs on its own thread, apart from the executor. The code 0 is
                // unique to this screen: Tools passes 1, Restoration 2, GroupMaintenance 3,
                // ScheduleCycleMaintenance 4 and the exception screen 5.
                new Thread(new CodedRefreshRunnable(alarmScheduler, 0)).start();
            }
        } else {
            int requestCode = this.requestCode;
            if (screenName.equals("GroupMaintenance")) {
                if (this.calendarInfo != null) {
                    AlarmNotifier alarmScheduler = new AlarmNotifier();
                    long[] snoozeState;
                    // Only codes 7 to 10 save the snooze state and cancel alarms. Code 6 inserts a
                    // group with alarms left in place.
                    if (requestCode != 7 && requestCode != 8 && requestCode != 9 && requestCode != 10) {
                        snoozeState = null;
                    } else {
                        snoozeState = AlarmNotifier.readSnoozeState();
                        alarmScheduler.cancelAllAlarms();
                    }
                    if (requestCode == 6) {
                        GroupMaintenanceActivity.insertGroup(this.calendarInfo);
                    } else if (requestCode == 7) {
                        GroupMaintenanceActivity.saveGroup(this.calendarInfo);
                    } else if (requestCode == 8) {
                        GroupMaintenanceActivity.deleteGroup(this.calendarInfo);
                    } else if (requestCode == 9) {
                        CalendarInfo calendarInfo = this.calendarInfo;
                        // Index 0 adds the system effect row; any other index deletes it.
                        // Both calls get the same constant and the group code.
                        int groupIndex = CalendarInfo.getDefaultHidingFlag(calendarInfo.getRowId());
                        String groupCode = calendarInfo.getGroupCode();
                        // The flag is passed unchanged to addSystemEffect, so that call always
                        // receives 0.
                        if (groupIndex == 0) {
                            DateUtil.addSystemEffect(groupIndex, 2415021, groupCode, null);
                        } else {
                            DateUtil.deleteSystemEffect(2415021, groupCode, null);
                        }
                    } else if (requestCode == 10) {
                        GroupMaintenanceActivity.updateGroupHiding(this.calendarInfo);
                    }
                    // The same codes, 7 to 10, that cancelled the alarms write the snooze state
                    // back and start refresh code 3.
                    if (requestCode == 7 || requestCode == 8 || requestCode == 9 || requestCode == 10) {
                        if (snoozeState != null) {
                            AlarmNotifier.saveSnoozeState(snoozeState);
                        }
                        new Thread(new CodedRefreshRunnable(alarmScheduler, 3)).start();
                    }
                }
                Uri imageUri = this.imageUri;
                // Image loading depends only on the uri and code 12. It runs even when
                // calendarInfo is null.
                if (imageUri != null && requestCode == 12) {
                    int rotation = readRotation(context, imageUri);
                    try {
                        // Uses MediaStore below Android Q and ImageDecoder from Q on. If this
                        // decode throws, the empty catch keeps the bitmap that readRotation
                        // already decoded.
                        this.bitmap = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? MediaStore.Images.Media.getBitmap(context.getContentResolver(), this.imageUri) : ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), this.imageUri));
                    } catch (IOException e) {
                    }
                    // Resized to a target of 100 using the rotation read from EXIF.
                    this.bitmap = CalendarUtils.resizeBitmapToSize(100, this.bitmap, rotation);
                }
                // Only code 13 falls through to the gallery load at the end of the method.
                if (requestCode != 13) {
                    return;
                }
            } else if (screenName.equals("ScheduleCycleMaintenance")) {
                if (this.calendarEvent != null) {
                    AlarmNotifier alarmScheduler = new AlarmNotifier();
                    // Codes 10 and 11 insert the group when one is set, save the cycle record, and
                    // refresh alarms for the returned cycle id through a RefreshRunnable.
                    if (requestCode == 10 || requestCode == 11) {
                        CalendarInfo calendarInfo = this.calendarInfo;
                        if (calendarInfo != null) {
                            GroupMaintenanceActivity.insertGroup(calendarInfo);
                        }
                        int cycleId = ScheduleCycleMaintenanceActivity.saveCycleRecord(this.calendarEvent);
                        new Thread(new RefreshRunnable(alarmScheduler, cycleId)).start();
                    } else if (requestCode == 12) {
                        // Cancels this row's alarm. When the saved snooze state names this row at
                        // index 1, the snoozed alarm id at index 0 is cancelled too and the state
                        // is cleared, so no snooze outlives the changed cycle.
                        alarmScheduler.cancelAlarm(this.calendarEvent.getRowId());
                        long[] snoozeState = AlarmNotifier.readSnoozeState();
                        if (snoozeState != null && (int) snoozeState[1] == this.calendarEvent.getRowId()) {
                            alarmScheduler.cancelAlarm((int) snoozeState[0]);
                            AlarmNotifier.clearSnoozeState();
                        }
                        ScheduleCycleMaintenanceActivity.saveCycleToDatabase(this.calendarEvent);
                        // After the save, an AlarmActionTask gets this request and the scheduler
                        // on a new thread.
                        new Thread(new AlarmActionTask(this, alarmScheduler)).start();
                    } else if (requestCode == 13) {
                        // Cancels alarms in the same way as code 12, then deletes the exception
                        // entries between the cycle's start and end dates, each converted to a
                        // Julian day number, for its group and code name. It then deletes the
                        // cycle row itself. No refresh thread is started.
                        alarmScheduler.cancelAlarm(this.calendarEvent.getRowId());
                        long[] snoozeState = AlarmNotifier.readSnoozeState();
                        if (snoozeState != null && (int) snoozeState[1] == this.calendarEvent.getRowId()) {
                            alarmScheduler.cancelAlarm((int) snoozeState[0]);
                            AlarmNotifier.clearSnoozeState();
                        }
                        ScheduleCycleItem calendarEvent = this.calendarEvent;
                        String groupName = calendarEvent.getGroupCodeText();
                        String memo = calendarEvent.getCodeNameText();
                        CalendarEntry3.deleteEntries(DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getStartDateText())), DateUtil.toJulianDayNumber(DateUtil.parseDate(calendarEvent.getEndDateText())), groupName, memo);
                        CalendarDao database = AppHelper.openDao(1);
                        database.deleteById(calendarEvent.getRowId());
                        database.close();
                    } else if (requestCode == 14 || requestCode == 15 || requestCode == 16 || requestCode == 17) {
                        // Codes 14 to 17 each rewrite one time-slot variant between saving the
                        // snooze state and writing it back, then start refresh code 4.
                        long[] snoozeState = AlarmNotifier.readSnoozeState();
                        alarmScheduler.cancelAllAlarms();
                        ScheduleCycleItem calendarEvent = this.calendarEvent;
                        if (requestCode == 14) {
                            ScheduleCycleMaintenanceActivity.updateFirstTimeSlot(calendarEvent);
                        } else if (requestCode == 15) {
                            ScheduleCycleMaintenanceActivity.updateFirstTimeSlotAlt(calendarEvent);
                        } else if (requestCode == 16) {
                            ScheduleCycleMaintenanceActivity.updateSecondTimeSlot(calendarEvent);
                        } else {
                            ScheduleCycleMaintenanceActivity.updateSecondTimeSlotReversed(calendarEvent);
                        }
                        if (snoozeState != null) {
                            AlarmNotifier.saveSnoozeState(snoozeState);
                        }
                        new Thread(new CodedRefreshRunnable(alarmScheduler, 4)).start();
                    }
                }
                Uri imageUri = this.imageUri;
                // Code 19 does no second decode. It resizes the bitmap left by readRotation to
                // 100.
                if (imageUri != null && requestCode == 19) {
                    int rotation = readRotation(context, imageUri);
                    this.bitmap = CalendarUtils.resizeBitmapToSize(100, this.bitmap, rotation);
                }
                // Only code 20 falls through to the gallery load.
                if (requestCode != 20) {
                    return;
                }
            } else {
                Thread thread;
                if (screenName.equals("ScheduleCycleExceptionActualMaintenance")) {
                    CalendarEntry3 exceptionEntry = this.exceptionEntry;
                    // Every outcome in this branch returns, so this screen never reaches the
                    // gallery load.
                    if (exceptionEntry == null) {
                        return;
                    }
                    // Code 6 only updates the last-modified value and leaves alarms alone. Codes
                    // other than 6 and 7 do nothing.
                    if (requestCode == 6) {
                        ScheduleCycleExceptionActualMaintenanceActivity.updateLastModified(exceptionEntry);
                        return;
                    }
                    if (requestCode != 7) {
                        return;
                    }
                    // Code 7 saves the dates with alarms cancelled, writes the snooze state back
                    // and refreshes with code 5.
                    AlarmNotifier alarmScheduler = new AlarmNotifier();
                    long[] snoozeState = AlarmNotifier.readSnoozeState();
                    alarmScheduler.cancelAllAlarms();
                    ScheduleCycleExceptionActualMaintenanceActivity.saveDatesToDatabase(this.exceptionEntry);
                    if (snoozeState != null) {
                        AlarmNotifier.saveSnoozeState(snoozeState);
                    }
                    thread = new Thread(new CodedRefreshRunnable(alarmScheduler, 5));
                    thread.start();
                    return;
                }
                if (screenName.equals("IconCollection")) {
                    CalendarEntry iconEntry = this.iconEntry;
                    // The icon records are saved for every request code whenever an entry is set.
                    if (iconEntry != null) {
                        IconCollectionActivity.saveIconRecords(iconEntry);
                    }
                    // Two bands of 30 codes each, 600 to 629 and 700 to 729, load the image at a
                    // target of 200. For example, 615 loads and 630 does not.
                    if ((requestCode >= 600 && requestCode < 630) || (requestCode >= 700 && requestCode < 730)) {
                        Uri imageUri = this.imageUri;
                        if (imageUri != null) {
                            int rotation = readRotation(context, imageUri);
                            try {
                                this.bitmap = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? MediaStore.Images.Media.getBitmap(context.getContentResolver(), this.imageUri) : ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), this.imageUri));
                            } catch (IOException e) {
                            }
                            this.bitmap = CalendarUtils.resizeBitmapToSize(200, this.bitmap, rotation);
                        }
                    }
                    // Only codes 900 to 929 fall through to the gallery load.
                    if (requestCode < 900 || requestCode >= 930) {
                        return;
                    }
                } else if (screenName.equals("MemoPad")) {
                    CalendarEntry2 memoEntry = this.memoEntry;
                    if (memoEntry != null) {
                        // Codes 19 to 22 pick insert-with-row-id, insert-record, insert-entry or
                        // delete. No alarm work is done for memos.
                        if (requestCode == 19) {
                            MemoActivity.insertMemoWithRowId(memoEntry);
                        } else if (requestCode == 20) {
                            MemoActivity.insertMemoRecord(memoEntry);
                        } else if (requestCode == 21) {
                            MemoActivity.insertMemoEntry(memoEntry);
                        } else if (requestCode == 22) {
                            MemoActivity.deleteMemo(memoEntry);
                        }
                    }
                    Uri imageUri = this.imageUri;
                    // Codes 18 and 24 load the image at a target of 300.
                    if (imageUri != null && (requestCode == 24 || requestCode == 18)) {
                        int rotation = readRotation(context, imageUri);
                        try {
                            this.bitmap = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? MediaStore.Images.Media.getBitmap(context.getContentResolver(), this.imageUri) : ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), this.imageUri));
                        } catch (IOException e) {
                        }
                        this.bitmap = CalendarUtils.resizeBitmapToSize(300, this.bitmap, rotation);
                    }
                    // Only code 25 falls through to the gallery load.
                    if (requestCode != 25) {
                        return;
                    }
                } else if (screenName.equals("Dialy")) {
                    DiaryEntry diaryEntry = this.diaryEntry;
                    if (diaryEntry != null) {
                        // Codes 14, 15 and 16 insert, update or delete the diary entry.
                        if (requestCode == 14) {
                            DiaryActivity.insertDiary(diaryEntry);
                        } else if (requestCode == 15) {
                            DiaryActivity.updateDiary(diaryEntry);
                        } else if (requestCode == 16) {
                            DiaryActivity.deleteDiary(diaryEntry);
                        }
                    }
                    Uri imageUri = this.imageUri;
                    // Codes 13 and 18 load the image at a target of 300.
                    if (imageUri != null && (requestCode == 18 || requestCode == 13)) {
                        int rotation = readRotation(context, imageUri);
                        try {
                            this.bitmap = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? MediaStore.Images.Media.getBitmap(context.getContentResolver(), this.imageUri) : ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), this.imageUri));
                        } catch (IOException e) {
                        }
                        this.bitmap = CalendarUtils.resizeBitmapToSize(300, this.bitmap, rotation);
                    }
                    // Only code 19 falls through to the gallery load.
                    if (requestCode != 19) {
                        return;
                    }
                } else {
                    if (screenName.equals("Tools")) {
                        if (this.toolsHandler == null) {
                            return;
                        }
                        // The alarm codes 14, 15, 17, 18 and 20 set succeeded from their
                        // operation. The export codes 10012 and 10018 fill exportName and
                        // exportBytes instead.
                        AlarmNotifier alarmScheduler = new AlarmNotifier();
                        long[] snoozeState;
                        // Only restore (14, 15), delete (17) and save-and-delete (18, 20) cancel
                        // and rebuild alarms. Saves and the exports run with alarms left in place.
                        if (requestCode != 14 && requestCode != 15 && requestCode != 17 && requestCode != 18 && requestCode != 20) {
                            snoozeState = null;
                        } else {
                            snoozeState = AlarmNotifier.readSnoozeState();
                            alarmScheduler.cancelAllAlarms();
                        }
                        // Codes 12 and 13 both save the group data. onFinished tells them apart
                        // only by how each reports its result.
                        if (requestCode == 12 || requestCode == 13) {
                            this.succeeded = ToolsActivity.saveGroupData(this.toolsHandler);
                        } else if (requestCode == 19) {
                            this.succeeded = ToolsActivity.saveGroupDataToDefaultSpace(this.toolsHandler);
                        } else if (requestCode == 10012) {
                            this.exportName = ToolsActivity.createGroupExportText(this.toolsHandler);
                            this.exportBytes = ToolsActivity.createGroupExportData(this.toolsHandler);
                        } else if (requestCode == 14 || requestCode == 15) {
                            this.succeeded = ToolsActivity.restoreData(this.toolsHandler);
                        } else if (requestCode == 17) {
                            ToolsHandler toolsHandler = this.toolsHandler;
                            // Deletes the range between the handler's deletion start and end
                            // Julian dates, with false and an empty string as the other arguments.
                            this.succeeded = ToolsHandler.deleteData(false, "", toolsHandler.getDeletionStartJuliandate(), toolsHandler.getDeletionEndJuliandate());
                        } else if (requestCode == 18) {
                            this.succeeded = ToolsActivity.saveAndDeleteData(this.toolsHandler);
                        } else if (requestCode == 20) {
                            this.succeeded = ToolsActivity.saveToDefaultSpaceAndDeleteData(this.toolsHandler);
                        } else if (requestCode == 10018) {
                            this.exportName = ToolsActivity.createDeletionExportText(this.toolsHandler);
                            this.exportBytes = ToolsActivity.createDeletionExportData(this.toolsHandler);
                        }
                        // Codes that did not cancel alarms return here, so the null snoozeState
                        // they hold is never used.
                        if (requestCode != 14 && requestCode != 15 && requestCode != 17 && requestCode != 18 && requestCode != 20) {
                            return;
                        }
                        if (snoozeState != null) {
                            AlarmNotifier.saveSnoozeState(snoozeState);
                        }
                        thread = new Thread(new CodedRefreshRunnable(alarmScheduler, 1));
                    } else if (screenName.equals("Restoration")) {
                        // Without arguments nothing runs and succeeded stays false. onFinished
                        // still shows the failure toast if a listener is set.
                        if (this.restorationArgs == null) {
                            return;
                        }
                        AlarmNotifier alarmScheduler = new AlarmNotifier();
                        long[] snoozeState = AlarmNotifier.readSnoozeState();
                        alarmScheduler.cancelAllAlarms();
                        String[] args = this.restorationArgs;
                        // The three arguments are passed in array order, and the result decides
                        // the toast in onFinished.
                        this.succeeded = ToolsHandler.restore(args[0], args[1], args[2]);
                        if (snoozeState != null) {
                            AlarmNotifier.saveSnoozeState(snoozeState);
                        }
                        thread = new Thread(new CodedRefreshRunnable(alarmScheduler, 2));
                    } else {
                        if (screenName.equals("DeviceImageSelectionDialog")) {
                            GalleryImage galleryImage = this.galleryImage;
                            if (galleryImage != null) {
                                // Target size by code: 1 and 2 give 100, 3 and 4 give 300, 5 gives
                                // 200, and any other code gives 0. For example, code 5 gives 200
                                // and code 7 gives 0.
                                int targetSize = 300;
                                if (requestCode == 1 || requestCode == 2) {
                                    targetSize = 100;
                                } else if (requestCode == 5) {
                                    targetSize = 200;
                                } else if (requestCode != 3 && requestCode != 4) {
                                    targetSize = 0;
                                }
                                // The rotation comes from the GalleryImage itself, not from an
                                // EXIF read, and the file is opened by path, not by uri.
                                int rotation = galleryImage.getRotation();
                                try {
                                    FileInputStream fileInputStream = new FileInputStream(this.galleryImage.getPath());
                                    this.bitmap = CalendarUtils.decodeResizedStream(targetSize, fileInputStream, rotation);
                                    fileInputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                        // The image dialog and any unknown screen name end here, with no refresh
                        // thread and no gallery load.
                        return;
                    }
                    // Only Tools codes 14, 15, 17, 18 and 20 and the Restoration path reach this
                    // start; every other branch returns first.
                    thread.start();
                    return;
                }
            }
            // Reached only through the fall-through codes of GroupMaintenance,
            // ScheduleCycleMaintenance, IconCollection, MemoPad and Dialy.
            this.galleryImages = GalleryImage.loadGalleryImages(context);
        }
    }

    /**
     * Must be called after the inputs and listeners are set. The database version is read here,
     * before the job is submitted, so runInBackground sees it in startupMode.
     */
    final void start() {
        Context context = Globals.getContext();
        this.startupMode = DateUtil.checkCalendarDbVersion();
        Globals globals = (Globals) context;
        // The && binds tighter than ||. The notice shows when the flag is set, or when the
        // selected value is neither -1 nor -9. For example, a clear flag with selected -9 shows no
        // installation notice here.
        if (globals.getFlag() || globals.getSelected() != -1 && globals.getSelected() != -9) {
            StringBuilder builder = new StringBuilder();
            // The notice joins entries from the installation-notes array with the platform line
            // separator and shows them as a long toast at the bottom center.
            builder.append(context.getResources().getStringArray(R.array.sql_installation_notes)[1]);
            builder.append(AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context, R.array.sql_installation_notes)[2]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context, R.array.sql_installation_notes)[3], context, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Showing the update-finished notice and then resetting -9 to -1 keeps the notice from
        // appearing again in onFinished for the same value.
        if (globals.getSelected() == -9) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getResources().getStringArray(R.array.sql_update_finished_notes)[0]);
            AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context, R.array.sql_update_finished_notes)[1], context, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            ((Globals) context).setSelected(-1);
        }
        // Each call creates its own executor. shutdown right after submit still lets the submitted
        // task run, and it lets the thread end once that task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new ResultTask(this));
        executor.shutdown();
    }

    // Delivers the background results to the listener of the calling screen
    final void onFinished(boolean completed) {
        Context context = Globals.getContext();
        // On an incomplete run the results are ignored and only the flag is cleared, provided the
        // context is not null.
        if (completed) {
            String screenName = this.screenName;
            if (screenName != null) {
                Globals globals = (Globals) context;
                // The flag stays true while the listeners run and is cleared after delivery.
                globals.setFlag(Boolean.TRUE);
                if (screenName.equals("DailyActivity")) {
                    // The checks on calendarResult match runInBackground, which built nothing for
                    // these views without it.
                    if (this.calendarResult != null) {
                        CalendarListener listener = this.calendarListener;
                        if (listener != null) {
                            ((CalendarPageController) listener).refreshGrids(this.calendarRows, this.dayStrip, this.scheduleCells, this.hourCells);
                        }
                    }
                } else if (screenName.equals("WeeklyActivity")) {
                    if (this.calendarResult != null) {
                        CalendarListener listener = this.calendarListener;
                        if (listener != null) {
                            ((CalendarPageController) listener).refreshGrids(this.calendarRows, null, this.scheduleCells, this.hourCells);
                        }
                    }
                } else if (screenName.equals("MonthlyActivity")) {
                    if (this.calendarResult != null) {
                        CalendarListener listener = this.calendarListener;
                        if (listener != null) {
                            ((CalendarPageController) listener).refreshGrids(this.calendarRows, null, this.scheduleCells, null);
                        }
                    }
                } else if (screenName.equals("Setting")) {
                    // The settings object is handed back as given. runInBackground has already
                    // saved and applied its values.
                    CalendarSettings settings = this.settings;
                    if (settings != null) {
                        OnUserNameEnteredListener listener = this.userNameEnteredListener;
                        if (listener != null) {
                            ((SettingActivity) listener).onCalendarSelected(settings);
                        }
                    }
                } else {
                    int requestCode = this.requestCode;
                    if (screenName.equals("GroupMaintenance")) {
                        CalendarInfo calendarInfo = this.calendarInfo;
                        // The group result and the image and gallery results are delivered on
                        // their own. The bitmap and gallery listeners run for every code, even
                        // when nothing was loaded.
                        if (calendarInfo != null && this.groupListener != null) {
                            ((GroupMaintenanceActivity) this.groupListener).finishWithResult(calendarInfo);
                        }
                        if (this.bitmapListener != null) {
                            this.bitmapListener.onBitmapResult(this.bitmap, requestCode);
                        }
                        if (this.completionListener != null) {
                            this.completionListener.onImagesLoaded(requestCode, this.galleryImages);
                        }
                    } else if (screenName.equals("ScheduleCycleMaintenance")) {
                        ScheduleCycleItem calendarEvent = this.calendarEvent;
                        if (calendarEvent != null && this.statusListener != null) {
                            this.statusListener.onScheduleCycleLoaded(calendarEvent);
                        }
                        if (this.bitmapListener != null) {
                            this.bitmapListener.onBitmapResult(this.bitmap, requestCode);
                        }
                        if (this.completionListener != null) {
                            this.completionListener.onImagesLoaded(requestCode, this.galleryImages);
                        }
                    } else if (screenName.equals("ScheduleCycleExceptionActualMaintenance")) {
                        // Only the request code is reported, not the saved entry.
                        if (this.exceptionEntry != null && this.exceptionListener != null) {
                            ((ScheduleCycleExceptionActualMaintenanceActivity) this.exceptionListener).onProcessResult(requestCode);
                        }
                    } else if (screenName.equals("IconCollection")) {
                        CalendarEntry iconEntry = this.iconEntry;
                        if (iconEntry != null && this.iconListener != null) {
                            ((IconCollectionActivity) this.iconListener).finishWithRecord(iconEntry);
                        }
                        if (this.bitmapListener != null) {
                            this.bitmapListener.onBitmapResult(this.bitmap, requestCode);
                        }
                        if (this.completionListener != null) {
                            this.completionListener.onImagesLoaded(requestCode, this.galleryImages);
                        }
                    } else if (screenName.equals("MemoPad")) {
                        CalendarEntry2 memoEntry = this.memoEntry;
                        if (memoEntry != null && this.memoListener != null) {
                            ((MemoActivity) this.memoListener).finishWithMemo(memoEntry);
                        }
                        if (this.bitmapListener != null) {
                            this.bitmapListener.onBitmapResult(this.bitmap, requestCode);
                        }
                        if (this.completionListener != null) {
                            this.completionListener.onImagesLoaded(requestCode, this.galleryImages);
                        }
                    } else if (screenName.equals("Dialy")) {
                        DiaryEntry diaryEntry = this.diaryEntry;
                        if (diaryEntry != null && this.diaryListener != null) {
                            ((DiaryActivity) this.diaryListener).onDiaryTaskFinished(diaryEntry);
                        }
                        if (this.bitmapListener != null) {
                            this.bitmapListener.onBitmapResult(this.bitmap, requestCode);
                        }
                        if (this.completionListener != null) {
                            this.completionListener.onImagesLoaded(requestCode, this.galleryImages);
                        }
                    } else if (screenName.equals("Tools")) {
                        if (this.toolsResultListener != null) {
                            String message;
                            Toast toast;
                            // Codes 12 and 19 always show a result toast.
                            if (requestCode == 12 || requestCode == 19) {
                                message = this.succeeded ? context.getResources().getString(R.string.processing_was_successful) : context.getResources().getString(R.string.processing_was_fail);
                                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else if (requestCode == 13) {
                                // Only a failure is reported for this request
                                if (!this.succeeded) {
                                    message = context.getResources().getString(R.string.processing_was_fail);
                                    toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else if (requestCode == 14 || requestCode == 15) {
                                message = this.succeeded ? context.getResources().getString(R.string.processing_was_successful) : context.getResources().getString(R.string.restoration_was_fail);
                                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else if (requestCode == 17 || requestCode == 20 || requestCode == 18) {
                                message = this.succeeded ? context.getResources().getString(R.string.processing_was_successful) : context.getResources().getString(R.string.processing_was_fail);
                                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            // The listener's handleResult receives the same eight codes that had
                            // toast handling. The export codes go only to the data listener below.
                            if (requestCode == 12 || requestCode == 13 || requestCode == 19 || requestCode == 14 || requestCode == 15
                                    || requestCode == 17 || requestCode == 18 || requestCode == 20) {
                                ((ToolsActivity) this.toolsResultListener).handleResult(requestCode, this.succeeded);
                            }
                        }
                        ToolsDataListener dataListener = this.toolsDataListener;
                        // Export data is delivered whenever a data listener is set for 10012 or
                        // 10018, even when the name or bytes came back null.
                        if (dataListener != null && (requestCode == 10012 || requestCode == 10018)) {
                            ((ToolsActivity) dataListener).setExportData(this.exportName, requestCode, this.exportBytes);
                        }
                    } else if (screenName.equals("Restoration")) {
                        // Both the toast and onRestoreFinished depend on the listener being set.
                        // Without it the result is dropped silently.
                        if (this.restorationListener != null) {
                            Toast toast = Toast.makeText(context, this.succeeded ? context.getResources().getString(R.string.processing_was_successful) : context.getResources().getString(R.string.restoration_was_fail), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            ((RestorationActivity) this.restorationListener).onRestoreFinished();
                        }
                    } else if (screenName.equals("DeviceImageSelectionDialog")) {
                        ImagePickerDialog dialog = this.imagePickerDialog;
                        if (dialog != null) {
                            // The dialog receives null when the file could not be opened or
                            // decoded.
                            dialog.deliverBitmap(this.bitmap);
                        }
                    }
                }
                // The -9 check here repeats the notice from start for a value set to -9 during the
                // run, such as one set by the migration path.
                globals.setFlag(Boolean.FALSE);
                if (globals.getSelected() == -9) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(context.getResources().getStringArray(R.array.sql_update_finished_notes)[0]);
                    AppHelper.appendAndShowToast(builder, AppHelper.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), context, R.array.sql_update_finished_notes)[1], context, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    ((Globals) context).setSelected(-1);
                }
            }
        } else if (context != null) {
            ((Globals) context).setFlag(Boolean.FALSE);
        }
    }

    final void setCalendarResult(CalendarResult calendarResult) {
        this.calendarResult = calendarResult;
    }

    final void setGalleryImage(GalleryImage galleryImage) {
        this.galleryImage = galleryImage;
    }

    final void setDiaryEntry(DiaryEntry diaryEntry) {
        this.diaryEntry = diaryEntry;
    }

    final void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    final void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    final void setImagePickerDialog(ImagePickerDialog imagePickerDialog) {
        this.imagePickerDialog = imagePickerDialog;
    }

    final void setDiaryListener(DiaryListener diaryListener) {
        this.diaryListener = diaryListener;
    }

    final void setExceptionListener(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    final void setGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    final void setIconListener(IconListener iconListener) {
        this.iconListener = iconListener;
    }

    final void setMemoListener(MemoListener memoListener) {
        this.memoListener = memoListener;
    }

    final void setBitmapListener(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    final void setRestorationListener(RestorationListener restorationListener) {
        this.restorationListener = restorationListener;
    }

    final void setStatusListener(OnStatusListener onStatusListener) {
        this.statusListener = onStatusListener;
    }

    final void setUserNameEnteredListener(OnUserNameEnteredListener onUserNameEnteredListener) {
        this.userNameEnteredListener = onUserNameEnteredListener;
    }

    final void setToolsDataListener(ToolsDataListener toolsDataListener) {
        this.toolsDataListener = toolsDataListener;
    }

    final void setToolsResultListener(ToolsResultListener toolsResultListener) {
        this.toolsResultListener = toolsResultListener;
    }

    final void setCalendarInfo(CalendarInfo calendarInfo) {
        this.calendarInfo = calendarInfo;
    }

    final void setIconEntry(CalendarEntry calendarEntry) {
        this.iconEntry = calendarEntry;
    }

    final void setMemoEntry(CalendarEntry2 calendarEntry2) {
        this.memoEntry = calendarEntry2;
    }
}
