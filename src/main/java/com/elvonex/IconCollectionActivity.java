/*
 * Edits a set of 30 icon slots, each an image plus a name, laid out in rows of three in portrait
 * or ten in landscape, with one execution button per row. The record being edited is carried in
 * hidden TextViews. bindRecord fills them, and the save, state-saving and cancel paths read them
 * back into a CalendarEntry. Slot bitmaps and names pass through CalendarEntry's static saveIcon,
 * loadIcons and loadCodes. Image choice runs through dialogs, the camera, the document picker and
 * ImageSelectionRequest tasks, which call back with numeric codes that carry the slot. The
 * execution button validates the names, then either enters confirmation mode or starts the save.
 */
package com.elvonex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Every dialog, picker and background task reports back through one of these listener methods with
 * an int code of base plus slot. The bases are 200 for the image select dialog, 300 for the name
 * dialog, 500 for the storage-permission request and image-picker callbacks, 600 for the camera,
 * 700 for the document picker and 900 for the image list task. Each callback subtracts its base to
 * recover slot 0..29, so a new path must use a band that overlaps none of these.
 */
public class IconCollectionActivity extends Activity implements app.calendar.IconListener, app.calendar.BitmapLoadedListener, app.calendar.CompletionListener, app.calendar.IndexChangeListener,
        app.calendar.BitmapListener , app.calendar.OptionListener, app.calendar.TabListener, app.calendar.ItemClickListener, app.calendar.BitmapReadyListener,
        app.calendar.ProgressListener, app.calendar.RefreshListener2, app.calendar.SelectionListener, app.calendar.IconClearListener, View.OnClickListener, Refreshable {

	public static final int DEFAULT_VALUE = 0;
	/**
	 * Absolute path of the camera output file, set only by onTabSelected; dialogs starts a camera
	 * load only when this and imageUri are set.
	 */
	private String imagePath;
	/**
	 * FileProvider content URI of that file, given to the camera as EXTRA_OUTPUT and later to the
	 * load request.
	 */
	private Uri imageUri;
	private CommonTitle titleBar;
	private TextView messageText, recordTypeText, groupLabelText, startFromDialogText;
	/**
	 * confirmModeText holds the confirmation string while the screen is in confirmation mode and
	 * is empty otherwise. The name and image dialogs, the copy button and the execution buttons
	 * all test it.
	 */
	private TextView gridPositionText, updatedFlagText, confirmModeText;
	/**
	 * editLicenseText and copyLicenseText hold the license values bindRecord normalises to 0, 1 or
	 * 20. messageTypeText holds "Error", "warning" or an empty string.
	 */
	private TextView editLicenseText, copyLicenseText, messageTypeText;
	private CommonButton editButton, copyButton;
	/**
	 * Hidden fields holding the record's identifying data. Every CalendarEntry and CalendarResult
	 * built here is read from them, so bindRecord must have filled them before a save, cancel or
	 * state save.
	 */
	private TextView activityNameText, onureEntryNameText, uniqueIdText, displayDateText, authorText, groupText, groupRowIdText;
	/**
	 * Slot-indexed arrays of 30. initViews replaces them on every call, so no reference to an old
	 * array should be kept across an initViews call.
	 */
	private EditText[] iconNameEdits;
	private ProgressDialogHelper progressDialog;
	/**
	 * Most recently started background request; each new start overwrites it.
	 */
	private ImageSelectionRequest task;
    private ImageView[] iconImages;
    /**
     * Record waiting to be bound. onCreate sets it from the restored state and onResume binds it;
     * the Edit button also sets it, and the timer-driven loadEditRecord binds it. Both paths clear
     * it afterwards.
     */
    private CalendarEntry pendingRecord;
    private AdBannerController adHelper;
    /**
     * One button per portrait row of three icons; in landscape only the first three are shown.
     */
    private CommonButton[] executionButtons;
    /**
     * True only inside the Edit button handler, so the loadEditRecord call made there schedules
     * the timer instead of binding.
     */
    private boolean editing;


    /**
     * While editing is true this only starts a RefreshTimer after 1000 ms. Otherwise it closes the
     * progress dialog and binds pendingRecord; when pendingRecord is null it binds an edit-mode
     * record rebuilt from the hidden fields.
     */
    private void loadEditRecord() {
        if (editing) {
            // This activity is the timer's listener, and onRefreshTick calls back into this
            // method. By then the Edit handler has reset editing to false, so the second call
            // binds.
            RefreshTimer delayed = new RefreshTimer(2, new Handler(), this);
            delayed.setDelay(1000);
            delayed.start();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            CalendarEntry record = pendingRecord != null ? pendingRecord : new CalendarEntry(
                    this, activityNameText.getText().toString(),
                    AppHelper.parseTextInt(onureEntryNameText),
                    AppHelper.parseTextInt(uniqueIdText),
                    displayDateText.getText().toString(),
                    authorText.getText().toString(),
                    groupText.getText().toString(),
                    AppHelper.parseTextInt(groupRowIdText),
                    getResources().getString(R.string.edit), true, false,
                    startFromDialogText.getText().toString());

            // Cleared before binding so a later resume or tick does not bind the same record
            // again.
            pendingRecord = null;
            bindRecord(record, false);
        }
    }

    /**
     * Packs the current screen into a CalendarEntry and hands it to a background
     * ImageSelectionRequest with code 400, showing a progress dialog meanwhile. initViews runs
     * first so the hidden fields and arrays it reads are current. applyEdits is then given the
     * state, mode, message, name and license views on top of the constructor data.
     */
    private void executeSave() {
		progressDialog = new ProgressDialogHelper(this);
		progressDialog.show();
		initViews();
		CalendarEntry entry = new CalendarEntry(this,
				activityNameText.getText().toString(),
                AppHelper.parseTextInt(onureEntryNameText),
                AppHelper.parseTextInt(uniqueIdText),
				displayDateText.getText().toString(),
				authorText.getText().toString(),
				groupText.getText().toString(), AppHelper.parseTextInt(groupRowIdText),
				titleBar.getCommandText(), false, false,
				startFromDialogText.getText().toString());
		entry.applyEdits(updatedFlagText, confirmModeText,
				messageTypeText, titleBar.getCommandView(),
				startFromDialogText, messageText, iconNameEdits, editLicenseText, copyLicenseText);
		task = new ImageSelectionRequest("IconCollection", 400);
		task.setIconEntry(entry);
		task.setIconListener(this);
		task.start();
	}

	/**
	 * Resets every slot and button to the editable state, then narrows it by the title bar's mode.
	 * Edit mode hides only the Edit button. View mode makes all slots inert with plain borders and
	 * hides the copy button, the message and every execution button. Any other mode text leaves
	 * everything enabled, so callers that hide buttons for license reasons must do so after this
	 * call.
	 */
	private void applyModeControls() {
		String mode = titleBar.getCommandText();
		editButton.setVisibility(View.VISIBLE);
		copyButton.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
		for (int i = 0; i < 30; i++) {
			iconNameEdits[i].setClickable(true);
			iconNameEdits[i].setFocusable(true);
			// Focusable but not focusable in touch mode, so a tap fires onClick instead of opening
			// the keyboard; names are entered through the name dialog.
			iconNameEdits[i].setFocusableInTouchMode(false);
			iconNameEdits[i].setSoundEffectsEnabled(true);
			iconNameEdits[i].setHint(getResources().getString(R.string.hnt_input_icon_name));
			iconImages[i].setClickable(true);
			iconImages[i].setFocusable(true);
			iconImages[i].setFocusableInTouchMode(false);
			iconImages[i].setSoundEffectsEnabled(true);
			iconImages[i].setBackgroundResource(R.drawable.background_white_selectable_clopped_border);
		}
		for (int j = 0; j < 10; j++) {
			// Landscape rows hold ten icons, so only buttons 0..2 have a row. For example, j = 5
			// is GONE in landscape and VISIBLE in portrait.
			if ((CalendarUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
					&& (j > 2)) {
				executionButtons[j].setVisibility(View.GONE);
			} else {
				executionButtons[j].setVisibility(View.VISIBLE);
			}
		}
		if (titleBar.getCommandText().equals(getResources().getString(R.string.edit))) {
			editButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.VISIBLE);
		} else if (mode.equals(getResources().getString(R.string.view))) {
			copyButton.setVisibility(View.GONE);
			messageText.setVisibility(View.GONE);
			for (int j = 0; j < 30; j++) {
				iconNameEdits[j].setClickable(false);
				iconNameEdits[j].setFocusable(false);
				iconNameEdits[j].setFocusableInTouchMode(false);
				iconNameEdits[j].setSoundEffectsEnabled(false);
				iconNameEdits[j].setHint("");
				iconImages[j].setClickable(false);
				iconImages[j].setFocusable(false);
				iconImages[j].setFocusableInTouchMode(false);
				iconImages[j].setSoundEffectsEnabled(false);
				iconImages[j].setBackgroundResource(R.drawable.background_white_clopped_border);
			}
			for (int k = 0; k < 10; k++) {
				executionButtons[k].setVisibility(View.GONE);
			}
		}
	}

    // Show dialog for entering or updating the icon name
    private void showNameDialog(int index) {
        String mode = confirmModeText.getText().toString();
        String editText = titleBar.getCommandText();

        // Opens only in edit mode and outside confirmation mode; otherwise the tap does nothing.
        // The dialog code is 300 plus the slot, so slot 7 gives 307, which onSelect turns back
        // into 7. The slot's current name is the initial text.
        if (!mode.equals(getResources().getString(R.string.confirmation)) &&
                editText.equals(getResources().getString(R.string.edit))) {

            CalendarDialogs dialog = new CalendarDialogs();
            dialog.setE0Target(this);
            dialog.showInputDialog(
                    index + 300,
                    1,
                    this,
                    getResources().getString(R.string.dialog_icon_name),
                    getResources().getString(R.string.icon_name),
                    iconNameEdits[index].getText().toString());
        }
    }

    private void showImageDialog(int index) {
        String mode = confirmModeText.getText().toString();
        String modeText = titleBar.getCommandText();

        // Same gate as the name dialog. The image select dialog gets 200 plus the slot, so slot 4
        // gives 204, the band that onBitmapLoaded and onIconCleared subtract.
        if (!mode.equals(getResources().getString(R.string.confirmation)) &&
                modeText.equals(getResources().getString(R.string.edit))) {
            CalendarDialogs dialog = new CalendarDialogs();
            dialog.setHTarget2(this);
            dialog.setKTarget2(this);
            dialog.setJTarget(this);
            dialog.setMTarget2(this);
            dialog.showImageSelectDialog(
                    this,
                    "IconCollection",
                    index + 200,
                    0, 1, 1,
                    DateUtil.getScreenSize(2));
        }
    }

    /**
     * Enters confirmation mode. Writing the confirmation string into confirmModeText blocks both
     * dialogs and the copy button and makes the next execution press save. Slots become inert, the
     * button captions switch to execution, and any running blink on the message is stopped before
     * the blue notice is shown.
     */
    private void showConfirmation() {
        confirmModeText.setText(getResources().getString(R.string.confirmation));
        messageTypeText.setText("");
        editButton.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);

        for (int i = 0; i < 30; i++) {
            iconNameEdits[i].setClickable(false);
            iconNameEdits[i].setFocusable(false);
            iconNameEdits[i].setFocusableInTouchMode(false);
            iconNameEdits[i].setSoundEffectsEnabled(false);
            iconNameEdits[i].setHint("");
            iconImages[i].setClickable(false);
            iconImages[i].setFocusable(false);
            iconImages[i].setFocusableInTouchMode(false);
            iconImages[i].setSoundEffectsEnabled(false);
            iconImages[i].setBackgroundResource(R.drawable.background_white_clopped_border);
        }

        for (int i = 0; i < 10; i++) {
            executionButtons[i].setText(getResources().getString(R.string.btn_execution));
        }

        Animation anim = messageText.getAnimation();
        if (anim != null) {
            anim.cancel();
            messageText.clearAnimation();
        }

        messageText.setText(getResources().getString(R.string.CM_INFO_0110));
        messageText.setVisibility(View.VISIBLE);
        messageText.setTextColor(Color.BLUE);
    }

    // -------------------------------------------------------
    // Show the data of the record on the display
    // -------------------------------------------------------
    private void bindRecord(CalendarEntry record, boolean updateActivityNameAndman) {
        if (record == null) return;

        // With updateActivityNameAndman false, the hidden key fields, record type, updated flag,
        // title mode and group label are rewritten from the record. onItemClick2 passes true to
        // keep them and refresh only the rest.
        if (!updateActivityNameAndman) {
            startFromDialogText.setText(record.getShortName());
            activityNameText.setText(record.getCode());
            onureEntryNameText.setText(String.valueOf(record.getPosition()));
            uniqueIdText.setText(String.valueOf(record.getPriority()));
            displayDateText.setText(record.getTitle());
            authorText.setText(record.getAuthor());
            groupText.setText(record.getGroupCode());
            groupRowIdText.setText(String.valueOf(record.getRowId()));
            // Level 0 is written as SystemRecord. showConfirmMessage later compares this text to
            // decide whether editing is locked.
            recordTypeText.setText(record.getLevel() == 0 ? "SystemRecord" : "UserRecord");
            if (record.isUnupdated()) {
                updatedFlagText.setText(getResources().getString(R.string.updated));
            } else {
                updatedFlagText.setText(getResources().getString(R.string.unupdated));
            }
            titleBar.setCommandStyle(record.getName());
            groupLabelText.setText(record.getLocalName());
        }

        if (record.getErrorLevel() == 1) {
            messageTypeText.setText("Error");
        } else if (record.getErrorLevel() == 2) {
            messageTypeText.setText("warning");
        } else {
            messageTypeText.setText("");
        }

        messageText.setText(record.getLongName());
        // Icons and names come from CalendarEntry's static store, not from the record argument. A
        // null slot gets a blank bordered placeholder of size 200; other slots are scaled to 200
        // and rounded.
        Bitmap[] icons = CalendarEntry.loadIcons();
        String[] names = CalendarEntry.loadCodes();

        for (int i = 0; i < 30; i++) {
            if (icons[i] != null) {
                iconImages[i].setImageBitmap(CalendarUtils.toRoundedCorners(
                        CalendarUtils.resizeBitmapToSize(200, icons[i], 0), 200));
            } else {
                iconImages[i].setImageBitmap(CalendarUtils.drawBorderedBitmap(200, true, null));
            }
            iconNameEdits[i].setText(names[i]);
        }

        // License codes are normalised to three values: 1 or 11 becomes 1, 0 or 10 becomes 0, and
        // 20 or 30 becomes 20. Any other code leaves the previous text in place.
        if (record.getSavedEditLicense() == 1 || record.getSavedEditLicense() == 11) {
            editLicenseText.setText(String.valueOf(1));
        } else if (record.getSavedEditLicense() == 0 || record.getSavedEditLicense() == 10) {
            editLicenseText.setText(String.valueOf(0));
        } else if (record.getSavedEditLicense() == 20 || record.getSavedEditLicense() == 30) {
            editLicenseText.setText(String.valueOf(20));
        }

        if (record.getSavedSendLicense() == 1 || record.getSavedSendLicense() == 11) {
            copyLicenseText.setText(String.valueOf(1));
        } else if (record.getSavedSendLicense() == 0 || record.getSavedSendLicense() == 10) {
            copyLicenseText.setText(String.valueOf(0));
        } else if (record.getSavedSendLicense() == 20 || record.getSavedSendLicense() == 30) {
            copyLicenseText.setText(String.valueOf(20));
        }

        // Mode controls are applied before the lock check below, because applyModeControls makes
        // the Edit and Copy buttons visible again.
        applyModeControls();

        // System records and license 20 or 30 hide both buttons and show a blue notice.
        // CM_INFO_0190 is used for the license case and CM_INFO_0010 for a system record.
        if (record.getLevel() == 0 ||
                record.getSavedEditLicense() == 20 || record.getSavedEditLicense() == 30) {
            editButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);

            Animation anim = messageText.getAnimation();
            if (anim != null) {
                anim.cancel();
                messageText.clearAnimation();
            }

            if (editButton.getVisibility() == View.GONE &&
                    copyButton.getVisibility() == View.GONE) {

                int msgId;
                if (record.getSavedEditLicense() == 20 || record.getSavedEditLicense() == 30) {
                    msgId = R.string.CM_INFO_0190;
                } else {
                    msgId = R.string.CM_INFO_0010;
                }

                messageText.setText(getResources().getString(msgId));
            }

            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(Color.BLUE);
        }

        // Confirmation mode is entered only when the record is marked confirmed and the preference
        // is Confirmable. Otherwise confirmModeText is cleared and the button captions follow the
        // preference.
        if (record.isConfirmed() &&
                CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                        .equals("Confirmable")) {
            showConfirmation();
        } else {
            confirmModeText.setText("");

            if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                    .equals("Confirmable")) {
                for (int i = 0; i < 10; i++) {
                    executionButtons[i].setText(getResources().getString(R.string.confirmation));
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    executionButtons[i].setText(getResources().getString(R.string.btn_execution));
                }
            }

            // A default instruction is shown only when nothing else filled the message and the
            // record is not in view mode: CM_INFO_0100 under the Confirmable preference,
            // CM_INFO_0120 otherwise.
            if (messageText.getText().length() == 0 &&
                    !(record.getName().equals(getResources().getString(R.string.view)))) {
                Animation anim = messageText.getAnimation();
                if (anim != null) {
                    anim.cancel();
                }

                int msgId;
                if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key))
                        .equals("Confirmable")) {
                    msgId = R.string.CM_INFO_0100;
                } else {
                    msgId = R.string.CM_INFO_0120;
                }

                messageText.setText(getResources().getString(msgId));
                messageText.setVisibility(View.VISIBLE);
                messageText.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * Writes the edited icons for the record's author and group. It reads the source row's two
     * license flags, deletes the rows gatherExistingRowIds found and inserts one row per named
     * slot. It then stamps the source row with the icon flag and the update date and time. Being
     * static, it reads icons and names from CalendarEntry's static store, so the store must
     * already hold the edited values.
     */
    public static void saveIconRecords(CalendarEntry me) {
		
		String author = me.getAuthor();
		String groupCode = me.getGroupCode();
        int[] existingRowIds = gatherExistingRowIds(author, groupCode);

        int sourceRowId = me.getRowId();
		int[] licenseFlags = {0, 0};
		CalendarDao conn = new CalendarDao();

		String[] licenseColumns = {
				"beyond_edit_license", "beyond_send_license"
		};
		conn.openDatabase(0);
		String[] whereArgs = {String.valueOf(sourceRowId)};
		Cursor cursor = conn.queryCalendars(licenseColumns, "ROWID = ?", whereArgs, null);
		// When the source row is not found, both license flags stay 0.
		boolean first = cursor.moveToFirst();
		if (first) {
			licenseFlags[0] = cursor.getInt(0);
			licenseFlags[1] = cursor.getInt(1);
		}
		cursor.close();
		conn.close();
		// Remove the icon records already stored for this group
		if (existingRowIds[30] > 0) {
			for (int i = 0; i < 30; i++) {
				if (existingRowIds[i] >= 0) {
					conn = AppHelper.openDao(1);
					conn.deleteById(existingRowIds[i]);
					conn.close();
				}
			}
		}
		Bitmap[] icons = CalendarEntry.loadIcons();
		String[] names = CalendarEntry.loadCodes();
		// Save every icon that has a name, numbering the application types from 1501
		conn = AppHelper.openDao(1);
		// application_type counts named slots only, so the numbers are packed: names in slots 0, 4
		// and 9 get 1501, 1502 and 1503. A slot with an empty name is not stored.
		int val = 1500;
		byte[] iconBytes = null;
		for (int index = 0; index < 30; index++) {
			if (names[index].length() > 0) {
				val++;
				if (icons[index] != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 100 has no effect on the bytes.
					icons[index].compress(Bitmap.CompressFormat.PNG, 100, stream);
					iconBytes = stream.toByteArray();
				}
				String iconGroup = me.getGroupCode();
				String iconName = names[index];
				// The send flag licenseFlags[1] is passed before the edit flag licenseFlags[0],
				// and the author comes from the record.
				conn.insertCalendar(1, 0, 0, "", "", 0, iconGroup, iconName, 2415021, 2488434, val, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, "", 0, 0, 0, 0,
						0, 1, iconName, iconName, iconName, iconName, "", "", 0, 0, 0, licenseFlags[1], licenseFlags[0], 0, 0, 0, 1, 0, "", "", 0, "", "", me.getAuthor(),
						iconBytes);
			}
		}
		conn.close();
		Calendar calendar = Calendar.getInstance();
		ContentValues contentValues = new ContentValues();
		// val stays 1500 when no slot had a name, so icon_group_flag is 1 only when at least one
		// row was inserted.
		if (val >= 1501) {
			contentValues.put("icon_group_flag", 1);
		} else {
			contentValues.put("icon_group_flag", 0);
		}
		int sequence1 = AppHelper.getFieldKey(
				calendar,
				Calendar.MONTH,
				1,
				100,
				calendar.get(Calendar.YEAR) * 10000
		);
		// The stored date is the day of month added to the value AppHelper.getFieldKey builds from
		// the month and the year times 10000.
		contentValues.put("last_update_date", calendar.get(Calendar.DATE) + sequence1);
        // Time is packed as HHMMSS in one int: 14:05:09 gives 140000 + 500 + 9 = 140509.
        int hourMinute = calendar.get(Calendar.HOUR_OF_DAY) * 10000 + calendar.get(Calendar.MINUTE) * 100;
        int timeWithSeconds = hourMinute + calendar.get(Calendar.SECOND);
        contentValues.put("last_update_time", timeWithSeconds);
		// Reopens database 1 on this connection to update the source row by its ROWID.
		conn.openDatabase(1);
		conn.updateWhere(contentValues, "ROWID = ?", new String[]{String.valueOf(me.getRowId())});
		conn.close();
		
	}

    @Override
    public final void onIndex(int index) {
        Intent finalIntent = null;
        boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isAtLeastKitKat) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");

            if (pick.resolveActivity(getPackageManager()) != null) {
                finalIntent = pick;
            }
        }

        if (finalIntent != null) {
            int shiftedIndex = index;
            shiftedIndex += 700 - 200;
            startActivityForResult(finalIntent, shiftedIndex);
        } else {

            int REQUEST_KEY = 1;
            if (!DateUtil.hasRequiredPermissions(REQUEST_KEY)) {
                int shiftedIndex = index;
                shiftedIndex += 500 - 200;
                DateUtil.requestPermissions(this, shiftedIndex, REQUEST_KEY);
            } else {
                progressDialog = new ProgressDialogHelper(this);
                progressDialog.show();
                task = new ImageSelectionRequest("IconCollection", index + 900 - 200);
                task.setCompletionListener(this);
                task.start();
            }
        }
    }

    @Override
    public final void onTabSelected(int index) {
        deleteFile(getResources().getString(R.string.default_camera_image_file_name));
        File imageFile = new File(getFilesDir(), getResources().getString(R.string.default_camera_image_file_name));

        if (!imageFile.exists()) {
            try {
                imageFile.getParentFile().mkdir();
                imageFile.createNewFile();
            } catch (IOException error) {}
        }
        imagePath = imageFile.getAbsolutePath();

        String providerSuffix = getResources().getString(
                R.string.constant_name_file_provider
        );

        String authority = getPackageName() + providerSuffix;
        imageUri = FileProvider.getUriForFile(this, authority, imageFile);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With no camera app to resolve the intent, a long toast is shown through the application
        // context and no request starts.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, index + 600 - 200);
        } else {
            int GRAVITY = 81;
            Toast toast = Toast.makeText(
                    Globals.getContext(),
                    Globals.getContext().getResources().getString(R.string.dialog_camera_not_found),
                    Toast.LENGTH_LONG
            );
            toast.setGravity(GRAVITY, 0, 0);
            toast.show();
        }
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, int index) {
        initViews();
        int faceValueCode = 200;
        index -= 500;
        CalendarEntry.saveIcon(index, bitmap, iconNameEdits[index].getText().toString());
        iconImages[index].setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, faceValueCode));
    }

    /**
     * Returns RESULT_CANCELED with a CalendarResult built from the hidden fields, then finishes.
     * When loadIds()[30] is positive, CalendarEntry.clearDefaultLevels runs first, the same step
     * finishWithRecord takes.
     */
    public final void cancelAndFinish() {
        CalendarResult cell = new CalendarResult(
                AppHelper.parseTextInt(onureEntryNameText),
                AppHelper.parseTextInt(uniqueIdText),
                AppHelper.parseTextInt(onureEntryNameText),
                displayDateText.getText().toString(),
                startFromDialogText.getText().toString(),
                -1
        );
        Intent intentData = new Intent();
        intentData.putExtra(getResources().getString(R.string.interface_common_calendar), cell);
        setResult(RESULT_CANCELED, intentData);
        int[] iconMetadata = CalendarEntry.loadIds();
        if (iconMetadata[30] > 0) {
            CalendarEntry.clearDefaultLevels();
        }
        finish();
    }

    @Override
    public final void onOption(int index) {
        initViews();
        CalendarDialogs dialog = new CalendarDialogs();
        dialog.setHTarget2(this);
        dialog.setKTarget2(this);
        dialog.setJTarget(this);
        dialog.setMTarget2(this);
        int targetIndex = index;
        int BASE_INDEX = 200;
        targetIndex = targetIndex - 500 + BASE_INDEX;
        int DEFINE_NO = 0, DEFINE_YES = 1;
        dialog.showImageSelectDialog(
                this, "IconCollection", targetIndex,
                DEFINE_NO, DEFINE_YES, DEFINE_YES,
                DateUtil.getScreenSize(2)
        );
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, int index) {
        initViews();
        index -= 200;
        CalendarEntry.saveIcon(index, bitmap, iconNameEdits[index].getText().toString());
        iconImages[index].setImageBitmap(CalendarUtils.toRoundedCorners(
                CalendarUtils.resizeBitmapToSize(200, bitmap, 0), 200));
    }

    @Override
    public final void onIconCleared(int index) {
        initViews();
        index -= 200;
        CalendarEntry.saveIcon(index, null, iconNameEdits[index].getText().toString());
        iconImages[index].setImageBitmap(CalendarUtils.drawBorderedBitmap(200, true, null));
    }

    @Override
    public final void onSelect(int index, String text) {
        initViews();
        int offset = 300;
        int targetIndex = index;
        targetIndex -= offset;

        String displayText = "";
        if (text.length() > 0) {
            displayText = text;
        }

        iconNameEdits[targetIndex].setText(displayText);
    }

    @Override
    public final void onProgress(int index) {
        initViews();
        CalendarDialogs dialog = new CalendarDialogs();
        dialog.setHTarget2(this);
        dialog.setKTarget2(this);
        dialog.setJTarget(this);
        dialog.setMTarget2(this);
        int targetIndex = index + 200;
        targetIndex -= 500;
        int DEFINE_NO = 0, DEFINE_YES = 1;
        dialog.showImageSelectDialog(
                this, "IconCollection", targetIndex,
                DEFINE_NO, DEFINE_YES, DEFINE_YES,
                DateUtil.getScreenSize(2)
        );
    }

    /**
     * Decoded image from the camera (600..629) or the document picker (700..729); 612 and 712 both
     * mean slot 12. Any other code leaves iconIndex at 0. The bitmap is rounded here but not
     * resized, unlike in onBitmapLoaded.
     */
    @Override
    public final void onBitmapResult(Bitmap bitmap, int index) {
        // Dismisses the progress dialog shown by dialogs or validGalery before the slot is
        // updated.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        initViews();

        int VALUE1 = 700, VALUE2 = 730, BASE_INDEX = 200, iconIndex = 0;
        if (index < VALUE1 || index >= VALUE2) {
            int VALUE3 = 600;
            if (index >= VALUE3 && index < 630) {
                iconIndex = index - VALUE3;
            }
        } else {
            iconIndex = index - VALUE1;
        }

        CalendarEntry.saveIcon(iconIndex, bitmap, iconNameEdits[iconIndex].getText().toString());
        iconImages[iconIndex].setImageBitmap(CalendarUtils.toRoundedCorners(bitmap, BASE_INDEX));
    }

    @Override
    public final void onImagesLoaded(int callbackStep, ArrayList files) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        int targetStep = callbackStep;
        int DIFF_KEY = 900, BASE_VALUE = 500;
        targetStep = targetStep + BASE_VALUE - DIFF_KEY;
        int portrait = 2;
        String entityName = "IconCollection";

        ImagePickerDialog searchDialog = new ImagePickerDialog(
                this, entityName, targetStep,
                DateUtil.getScreenSize(portrait), files
        );

        searchDialog.setBitmapListener(this);
        searchDialog.setListener(this);
        searchDialog.show();
    }

    @Override
    public final void onItemClick2(
            int flag,
            int index,
            String text1,
            String text2,
            String text3,
            int offset,
            String text4
    ) {
        initViews();
        bindRecord(new CalendarEntry(
                this, activityNameText.getText().toString(),
                AppHelper.parseTextInt(onureEntryNameText),
                AppHelper.parseTextInt(uniqueIdText),
                displayDateText.getText().toString(),
                text1, text2, index, getResources().getString(R.string.view),
                true, true, startFromDialogText.getText().toString()
        ), true);
    }

    @Override
    public final void onRefreshTick() {
        loadEditRecord();
    }

    /**
     * Completes a save. It dismisses the progress dialog, updates all widgets through
     * DailyWidgetProvider and returns RESULT_OK with a CalendarResult built from the record's
     * position, priority and title. Default levels are cleared when loadIds()[30] is positive, and
     * the activity finishes.
     */
    public final void finishWithRecord(CalendarEntry record) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        initViews();

        DailyWidgetProvider.updateAllWidgets(this);
        CalendarResult cell = new CalendarResult(
                record.getPosition(),
                record.getPriority(),
                record.getPosition(),
                record.getTitle(),
                false
        );
        Intent intentData = new Intent();
        intentData.putExtra(getResources().getString(R.string.interface_common_calendar), cell);

        setResult(RESULT_OK, intentData);
        int[] iconMetadata = CalendarEntry.loadIds();
        if (iconMetadata[30] > 0) {
            CalendarEntry.clearDefaultLevels();
        }
        finish();
    }

    @Override
    public final void refresh() {}

    public final AdBannerController getAdHelper() {
        return adHelper;
    }

    @Override
    public final void updateIndex(int index) {
        CalendarDialogs dialog = new CalendarDialogs();
        dialog.setHTarget2(this);
        dialog.setKTarget2(this);
        dialog.setJTarget(this);
        dialog.setMTarget2(this);
        int targetIndex = index;
        int BASE_INDEX = 200, SHIFT_AMOUNT = 500;
        targetIndex = targetIndex - SHIFT_AMOUNT + BASE_INDEX;
        int DEFINE_NO = 0, DEFINE_YES = 1;
        dialog.showImageSelectDialog(
                this, "IconCollection", targetIndex,
                DEFINE_NO, DEFINE_YES, DEFINE_YES,
                DateUtil.getScreenSize(2)
        );
    }

    @Override
    public final void onClick(View v) {
        initViews();
        int id = v.getId();

        if (id == R.id.IC_CommonButton_Edit_Button) {
            // Edit is allowed only while the Globals flag is false and the selection is -1 or -9.
            // Otherwise a centred long toast joins entries 1, 2 and 4 of the installation notes
            // array with line separators.
            if (!((Globals) getApplicationContext()).getFlag() && (((Globals) getApplicationContext()).getSelected() == -1 || ((Globals) getApplicationContext()).getSelected() == -9)) {
                editing = true;
                progressDialog = new ProgressDialogHelper(this);
                progressDialog.show();
                // With editing true this call only schedules the timer. pendingRecord is filled
                // next and editing is reset, so the timer's later call binds an edit-mode copy of
                // the current record. Resetting editing before this call would bind immediately
                // instead.
                loadEditRecord();
                pendingRecord = null;

                pendingRecord = new CalendarEntry(
                        IconCollectionActivity.this,
                        activityNameText.getText().toString(),
                        AppHelper.parseTextInt(onureEntryNameText),
                        AppHelper.parseTextInt(uniqueIdText),
                        displayDateText.getText().toString(),
                        authorText.getText().toString(),
                        groupText.getText().toString(),
                        AppHelper.parseTextInt(groupRowIdText),
                        getResources().getString(R.string.edit),
                        true, false,
                        startFromDialogText.getText().toString()
                );
                editing = false;

            } else {
                int SPLIT_AT = 1;
                int gravity = Gravity.CENTER;
				String line = getResources().getStringArray(R.array.sql_installation_notes)[SPLIT_AT] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[2] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.sql_installation_notes)[4];
                Toast toast = Toast.makeText(this, line, Toast.LENGTH_LONG);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }

        } else if (id == R.id.IC_CommonButton_Copy_Button) {
            String mode = confirmModeText.getText().toString();
            String editText = titleBar.getCommandText();
            // Copy is gated like the dialogs and opens the cycle select dialog seeded with today's
            // Julian day number.
            if (!mode.equals(getResources().getString(R.string.confirmation)) &&
                    editText.equals(getResources().getString(R.string.edit))) {
                CalendarDialogs dialog = new CalendarDialogs();
                dialog.setSTarget3(this);
                int julianDate = DateUtil.toJulianDayNumber(Calendar.getInstance());
                String startFrom = "StartFromOther";
                dialog.showCycleSelectDialog(
                        this, this, 13, "IconCollection", julianDate,
                        100, 0, 0, 0, 0, 0, 0, 0,
                        0, 1, startFrom, false, true, false
                );

            }
        } else {

            int BTN_NO = -1;
            int index = BTN_NO;
            // Image views map to slots 0..29, and a match opens the image dialog. Otherwise the
            // name fields are checked, then the execution buttons.
            if (id == R.id.IC_Image_Icon_001) index = 0;
            else if (id == R.id.IC_Image_Icon_002) index = 1;
            else if (id == R.id.IC_Image_Icon_003) index = 2;
            else if (id == R.id.IC_Image_Icon_004) index = 3;
            else if (id == R.id.IC_Image_Icon_005) index = 4;
            else if (id == R.id.IC_Image_Icon_006) index = 5;
            else if (id == R.id.IC_Image_Icon_007) index = 6;
            else if (id == R.id.IC_Image_Icon_008) index = 7;
            else if (id == R.id.IC_Image_Icon_009) index = 8;
            else if (id == R.id.IC_Image_Icon_010) index = 9;
            else if (id == R.id.IC_Image_Icon_011) index = 10;
            else if (id == R.id.IC_Image_Icon_012) index = 11;
            else if (id == R.id.IC_Image_Icon_013) index = 12;
            else if (id == R.id.IC_Image_Icon_014) index = 13;
            else if (id == R.id.IC_Image_Icon_015) index = 14;
            else if (id == R.id.IC_Image_Icon_016) index = 15;
            else if (id == R.id.IC_Image_Icon_017) index = 16;
            else if (id == R.id.IC_Image_Icon_018) index = 17;
            else if (id == R.id.IC_Image_Icon_019) index = 18;
            else if (id == R.id.IC_Image_Icon_020) index = 19;
            else if (id == R.id.IC_Image_Icon_021) index = 20;
            else if (id == R.id.IC_Image_Icon_022) index = 21;
            else if (id == R.id.IC_Image_Icon_023) index = 22;
            else if (id == R.id.IC_Image_Icon_024) index = 23;
            else if (id == R.id.IC_Image_Icon_025) index = 24;
            else if (id == R.id.IC_Image_Icon_026) index = 25;
            else if (id == R.id.IC_Image_Icon_027) index = 26;
            else if (id == R.id.IC_Image_Icon_028) index = 27;
            else if (id == R.id.IC_Image_Icon_029) index = 28;
            else if (id == R.id.IC_Image_Icon_030) index = 29;

            if(index != BTN_NO) {
                showImageDialog(index);
            } else {

                if (id == R.id.IC_EditText_Icon_Name_001) index = 0;
                else if (id == R.id.IC_EditText_Icon_Name_002) index = 1;
                else if (id == R.id.IC_EditText_Icon_Name_003) index = 2;
                else if (id == R.id.IC_EditText_Icon_Name_004) index = 3;
                else if (id == R.id.IC_EditText_Icon_Name_005) index = 4;
                else if (id == R.id.IC_EditText_Icon_Name_006) index = 5;
                else if (id == R.id.IC_EditText_Icon_Name_007) index = 6;
                else if (id == R.id.IC_EditText_Icon_Name_008) index = 7;
                else if (id == R.id.IC_EditText_Icon_Name_009) index = 8;
                else if (id == R.id.IC_EditText_Icon_Name_010) index = 9;
                else if (id == R.id.IC_EditText_Icon_Name_011) index = 10;
                else if (id == R.id.IC_EditText_Icon_Name_012) index = 11;
                else if (id == R.id.IC_EditText_Icon_Name_013) index = 12;
                else if (id == R.id.IC_EditText_Icon_Name_014) index = 13;
                else if (id == R.id.IC_EditText_Icon_Name_015) index = 14;
                else if (id == R.id.IC_EditText_Icon_Name_016) index = 15;
                else if (id == R.id.IC_EditText_Icon_Name_017) index = 16;
                else if (id == R.id.IC_EditText_Icon_Name_018) index = 17;
                else if (id == R.id.IC_EditText_Icon_Name_019) index = 18;
                else if (id == R.id.IC_EditText_Icon_Name_020) index = 19;
                else if (id == R.id.IC_EditText_Icon_Name_021) index = 20;
                else if (id == R.id.IC_EditText_Icon_Name_022) index = 21;
                else if (id == R.id.IC_EditText_Icon_Name_023) index = 22;
                else if (id == R.id.IC_EditText_Icon_Name_024) index = 23;
                else if (id == R.id.IC_EditText_Icon_Name_025) index = 24;
                else if (id == R.id.IC_EditText_Icon_Name_026) index = 25;
                else if (id == R.id.IC_EditText_Icon_Name_027) index = 26;
                else if (id == R.id.IC_EditText_Icon_Name_028) index = 27;
                else if (id == R.id.IC_EditText_Icon_Name_029) index = 28;
                else if (id == R.id.IC_EditText_Icon_Name_030) index = 29;

                if(index != BTN_NO) {
                    showNameDialog(index);
                } else {

                    if (id == R.id.IC_CommonButton_Execution_Button_P001_003_L001_010
						|| id == R.id.IC_CommonButton_Execution_Button_P004_006_L011_020
						|| id == R.id.IC_CommonButton_Execution_Button_P007_009_L021_030
						|| id == R.id.IC_CommonButton_Execution_Button_P010_012_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P013_015_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P016_018_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P019_021_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P022_024_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P025_027_L000_000
						|| id == R.id.IC_CommonButton_Execution_Button_P028_030_L000_000) {

						// Any execution button hides the keyboard and posts a scroll back to the
						// top before acting.
						InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imeManager != null) {
							int flag = 0;
							imeManager.hideSoftInputFromWindow(v.getWindowToken(), flag);
						}
						ScrollView parentView1 = (ScrollView) findViewById(R.id.IC_ScrollView_ParentView);
						int TOP = 2;
						parentView1.post(new app.calendar.ScrollToTopRunnable(parentView1, TOP));
						// Outside confirmation mode the names are validated first. In confirmation
						// mode a press saves directly when the screen is in edit mode.
						if (!confirmModeText.getText().toString()
								.equals(getResources().getString(R.string.confirmation))) {
							List<String> iconNames = new ArrayList<>();
							List<Integer> iconNameCount = new ArrayList<>();
							boolean FLAG_FALSE = false;
							boolean missingNameErrorFlag = false;
							boolean duplicataErrorFlag = false;
							int errorCount = 0;
							messageTypeText.setText("");
							String errorMessage = "";
							messageText.setText("");
							messageText.setVisibility(View.GONE);
							// Inside this block the local Bitmap array hides the iconImages field,
							// so the loop reads stored bitmaps, not views.
							Bitmap[] iconImages = CalendarEntry.loadIcons();
							for (int k = 0; k < 30; k++) {
								boolean iconNull = iconImages[k] == null;
								// An image without a name is an error, reported once however many
								// slots have it. A name without an image is dropped by clearing
								// its field, so it takes no part in the duplicate count.
								if (iconNull == FLAG_FALSE) {
									if (AppHelper.getEditTextLength(iconNameEdits[k]) == 0) {
										if (!missingNameErrorFlag) {
											errorCount++;
											messageTypeText.setText("Error");
											int DEFINE_INT = 1;
											if (errorCount > DEFINE_INT) {
												errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
														.append(CalendarUtils.getLineSeparator())
														.toString();
											}
											errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
													.append(getResources().getString(R.string.ICM_ERROR_0010))
													.toString();
											missingNameErrorFlag = true;
										}
									}
								} else {
									if (AppHelper.getEditTextLength(iconNameEdits[k]) > 0) {
										iconNameEdits[k].setText("");
									}
								}
								// Counts each distinct name, with iconNames and iconNameCount kept
								// parallel: names A, B, A give [A, B] and [2, 1].
								if (AppHelper.getEditTextLength(iconNameEdits[k]) > 0) {
									int index1 = iconNames.indexOf(iconNameEdits[k].getText().toString());
									if (index1 >= 0) {
										int countValue = iconNameCount.get(index1) + 1;
										iconNameCount.set(index1, countValue);
									} else {
										iconNames.add(iconNameEdits[k].getText().toString());
										int valueInt = 1;
										iconNameCount.add(valueInt);
									}
								}
							}
							// Any count above 1 adds the duplicate error once. A separator goes in
							// only before a second message, so with both errors the text is
							// ICM_ERROR_0010, a separator, then ICM_ERROR_0030.
							for (int k = 0; k < iconNameCount.size(); k++) {
								int number = iconNameCount.get(k);
								int DEFINE_NUMBER = 1;
								if (number > DEFINE_NUMBER) {
									if (!duplicataErrorFlag) {
										errorCount++;
										messageTypeText.setText("Error");
										int DEFINE_INT = 1;
										if (errorCount > DEFINE_INT) {
											errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
													.append(CalendarUtils.getLineSeparator())
													.toString();
										}
										errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
												.append(getResources().getString(R.string.ICM_ERROR_0030))
												.toString();
										duplicataErrorFlag = true;
									}
								}
							}
							messageText.setText("");
							Animation anim = messageText.getAnimation();
							if (anim != null) {
								anim.cancel();
								messageText.clearAnimation();
							}
							// On error, the instruction for the current confirmation preference is
							// appended and the message blinks red. The alpha runs from 0 to 1 over
							// 50 ms, with start 20 and an infinite reversing repeat.
							int value = errorCount > 0 ? 1 : 0;
							if (value == 1) {
								if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
									errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
											.append(CalendarUtils.getLineSeparator())
											.append(getResources().getString(R.string.CM_INFO_0100))
											.toString();
								} else {
									errorMessage = EntryTextFormatter.ClauseJoiner.newBuilder(errorMessage)
											.append(CalendarUtils.getLineSeparator())
											.append(getResources().getString(R.string.CM_INFO_0120))
											.toString();
								}
								messageText.setText(errorMessage);
								messageText.setVisibility(View.VISIBLE);
								AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(messageText, Color.RED, 0.0F, 1.0F);
								long duration = 50;
								alphaAnimation.setDuration(duration);
								long start = 20;
								AppHelper.setStartAndRepeat(alphaAnimation, start, Animation.REVERSE, Animation.INFINITE);
								messageText.startAnimation(alphaAnimation);
							}
							if (errorCount >= 1) {
								return;
							} else {
								// With no errors, the Confirmable preference turns the first press
								// into showConfirmation; without it, edit mode saves at once. View
								// mode does nothing.
								if (CalendarUtils.getPreferenceValue(
										getResources().getString(
										R.string.setting_maintenance_confirmation_mode_key))
										.equals("Confirmable")) {
									showConfirmation();
									
								} else {
									String editText = titleBar.getCommandText();
									if (editText.equals(getResources().getString(R.string.edit))) {
										executeSave();
									}
									
								}
							}
						} else {
							String editText = titleBar.getCommandText();
							if (editText.equals(getResources().getString(R.string.edit))) {
								executeSave();
							}
							
						}
					}
				}
			}
		}
	}

    /**
     * Stores the screen as an entry carrying current names, mode text, message and license text.
     * onCreate reads it back through CalendarUtil.initScreen, and onResume binds it.
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        initViews();
        CalendarEntry record = new CalendarEntry(
                this,
                activityNameText.getText().toString(),
                AppHelper.parseTextInt(onureEntryNameText),
                AppHelper.parseTextInt(uniqueIdText),
                displayDateText.getText().toString(),
                authorText.getText().toString(),
                groupText.getText().toString(),
                AppHelper.parseTextInt(groupRowIdText),
                titleBar.getCommandText(),
                false, false,
                startFromDialogText.getText().toString()
        );
        record.applyEdits(updatedFlagText, confirmModeText,
                messageTypeText, titleBar.getCommandView(),
                startFromDialogText, messageText,
                iconNameEdits, editLicenseText, copyLicenseText);
        outState.putParcelable(getResources().getString(R.string.interface_icon_collection_maintenance),
                record);
    }

    /**
     * Applies the language setting and sets the image note text and colour. It then looks up every
     * view again and rebuilds the three slot arrays and the focus order. Callers rely on it to
     * refresh fields before reading them, and the ad controller is built only once.
     */
    public final void initViews() {
        CalendarUtils.applyLanguageChange(this);
        ((TextView) findViewById(R.id.IC_TextView_Image_Notes)).setText("\u203b" + getResources().getStringArray(R.array.image_use_notes)[0]);
        // API 22 and lower use the fixed red color resource; later versions take the color from
        // app.calendar.ColorResolver.getNoticeColor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ((TextView) findViewById(R.id.IC_TextView_Image_Notes)).setTextColor(getResources().getColor(R.color.red));
        } else {
            ((TextView) findViewById(R.id.IC_TextView_Image_Notes)).setTextColor(app.calendar.ColorResolver.getNoticeColor(this));
        }
        startFromDialogText = findViewById(R.id.IC_TextView_Hidden_Start_From_Dialog);
        activityNameText = findViewById(R.id.IC_TextView_Hidden_From_Activity_Name);
        onureEntryNameText = findViewById(R.id.IC_TextView_Hidden_From_Activity_Juliandate);
        uniqueIdText = findViewById(R.id.IC_TextView_Hidden_From_Activity_GridView_Position);
        displayDateText = findViewById(R.id.IC_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        recordTypeText = findViewById(R.id.IC_TextView_Hidden_Record_Type);
        authorText = findViewById(R.id.IC_TextView_Hidden_Author);
        groupText = findViewById(R.id.IC_TextView_Hidden_Group);
        groupRowIdText = findViewById(R.id.IC_TextView_Hidden_Group_RowID);
        updatedFlagText = findViewById(R.id.IC_TextView_Hidden_Updated_flag);
        confirmModeText = findViewById(R.id.IC_TextView_Hidden_ConfirmMode);
        messageTypeText = findViewById(R.id.IC_TextView_Hidden_Message_Type);
        editLicenseText = findViewById(R.id.IC_TextView_Hidden_Edit_License);
        copyLicenseText = findViewById(R.id.IC_TextView_Hidden_Copy_License);
        titleBar = findViewById(R.id.IC_Common_Title);
        titleBar.initCommandTitle(this);
        editButton = findViewById(R.id.IC_CommonButton_Edit_Button);
        copyButton = findViewById(R.id.IC_CommonButton_Copy_Button);
        messageText = findViewById(R.id.IC_TextView_Message);
        groupLabelText = findViewById(R.id.IC_TextView_Group);

        // Array index is the view number minus one, so IC_Image_Icon_013 is iconImages[12], and
        // executionButtons[k] serves slots 3k..3k+2 in portrait.
        iconImages = new ImageView[30];
        iconNameEdits = new EditText[30];
        executionButtons = new CommonButton[10];

        // Icons, name fields and execution button of each block of three icons
        iconImages[0] = findViewById(R.id.IC_Image_Icon_001);
        iconImages[1] = findViewById(R.id.IC_Image_Icon_002);
        iconImages[2] = findViewById(R.id.IC_Image_Icon_003);
        iconNameEdits[0] = findViewById(R.id.IC_EditText_Icon_Name_001);
        iconNameEdits[1] = findViewById(R.id.IC_EditText_Icon_Name_002);
        iconNameEdits[2] = findViewById(R.id.IC_EditText_Icon_Name_003);
        executionButtons[0] = findViewById(R.id.IC_CommonButton_Execution_Button_P001_003_L001_010);

        iconImages[3] = findViewById(R.id.IC_Image_Icon_004);
        iconImages[4] = findViewById(R.id.IC_Image_Icon_005);
        iconImages[5] = findViewById(R.id.IC_Image_Icon_006);
        iconNameEdits[3] = findViewById(R.id.IC_EditText_Icon_Name_004);
        iconNameEdits[4] = findViewById(R.id.IC_EditText_Icon_Name_005);
        iconNameEdits[5] = findViewById(R.id.IC_EditText_Icon_Name_006);
        executionButtons[1] = findViewById(R.id.IC_CommonButton_Execution_Button_P004_006_L011_020);

        iconImages[6] = findViewById(R.id.IC_Image_Icon_007);
        iconImages[7] = findViewById(R.id.IC_Image_Icon_008);
        iconImages[8] = findViewById(R.id.IC_Image_Icon_009);
        iconNameEdits[6] = findViewById(R.id.IC_EditText_Icon_Name_007);
        iconNameEdits[7] = findViewById(R.id.IC_EditText_Icon_Name_008);
        iconNameEdits[8] = findViewById(R.id.IC_EditText_Icon_Name_009);
        executionButtons[2] = findViewById(R.id.IC_CommonButton_Execution_Button_P007_009_L021_030);

        iconImages[9] = findViewById(R.id.IC_Image_Icon_010);
        iconImages[10] = findViewById(R.id.IC_Image_Icon_011);
        iconImages[11] = findViewById(R.id.IC_Image_Icon_012);
        iconNameEdits[9] = findViewById(R.id.IC_EditText_Icon_Name_010);
        iconNameEdits[10] = findViewById(R.id.IC_EditText_Icon_Name_011);
        iconNameEdits[11] = findViewById(R.id.IC_EditText_Icon_Name_012);
        executionButtons[3] = findViewById(R.id.IC_CommonButton_Execution_Button_P010_012_L000_000);

        iconImages[12] = findViewById(R.id.IC_Image_Icon_013);
        iconImages[13] = findViewById(R.id.IC_Image_Icon_014);
        iconImages[14] = findViewById(R.id.IC_Image_Icon_015);
        iconNameEdits[12] = findViewById(R.id.IC_EditText_Icon_Name_013);
        iconNameEdits[13] = findViewById(R.id.IC_EditText_Icon_Name_014);
        iconNameEdits[14] = findViewById(R.id.IC_EditText_Icon_Name_015);
        executionButtons[4] = findViewById(R.id.IC_CommonButton_Execution_Button_P013_015_L000_000);

        iconImages[15] = findViewById(R.id.IC_Image_Icon_016);
        iconImages[16] = findViewById(R.id.IC_Image_Icon_017);
        iconImages[17] = findViewById(R.id.IC_Image_Icon_018);
        iconNameEdits[15] = findViewById(R.id.IC_EditText_Icon_Name_016);
        iconNameEdits[16] = findViewById(R.id.IC_EditText_Icon_Name_017);
        iconNameEdits[17] = findViewById(R.id.IC_EditText_Icon_Name_018);
        executionButtons[5] = findViewById(R.id.IC_CommonButton_Execution_Button_P016_018_L000_000);

        iconImages[18] = findViewById(R.id.IC_Image_Icon_019);
        iconImages[19] = findViewById(R.id.IC_Image_Icon_020);
        iconImages[20] = findViewById(R.id.IC_Image_Icon_021);
        iconNameEdits[18] = findViewById(R.id.IC_EditText_Icon_Name_019);
        iconNameEdits[19] = findViewById(R.id.IC_EditText_Icon_Name_020);
        iconNameEdits[20] = findViewById(R.id.IC_EditText_Icon_Name_021);
        executionButtons[6] = findViewById(R.id.IC_CommonButton_Execution_Button_P019_021_L000_000);

        iconImages[21] = findViewById(R.id.IC_Image_Icon_022);
        iconImages[22] = findViewById(R.id.IC_Image_Icon_023);
        iconImages[23] = findViewById(R.id.IC_Image_Icon_024);
        iconNameEdits[21] = findViewById(R.id.IC_EditText_Icon_Name_022);
        iconNameEdits[22] = findViewById(R.id.IC_EditText_Icon_Name_023);
        iconNameEdits[23] = findViewById(R.id.IC_EditText_Icon_Name_024);
        executionButtons[7] = findViewById(R.id.IC_CommonButton_Execution_Button_P022_024_L000_000);

        iconImages[24] = findViewById(R.id.IC_Image_Icon_025);
        iconImages[25] = findViewById(R.id.IC_Image_Icon_026);
        iconImages[26] = findViewById(R.id.IC_Image_Icon_027);
        iconNameEdits[24] = findViewById(R.id.IC_EditText_Icon_Name_025);
        iconNameEdits[25] = findViewById(R.id.IC_EditText_Icon_Name_026);
        iconNameEdits[26] = findViewById(R.id.IC_EditText_Icon_Name_027);
        executionButtons[8] = findViewById(R.id.IC_CommonButton_Execution_Button_P025_027_L000_000);

        iconImages[27] = findViewById(R.id.IC_Image_Icon_028);
        iconImages[28] = findViewById(R.id.IC_Image_Icon_029);
        iconImages[29] = findViewById(R.id.IC_Image_Icon_030);
        iconNameEdits[27] = findViewById(R.id.IC_EditText_Icon_Name_028);
        iconNameEdits[28] = findViewById(R.id.IC_EditText_Icon_Name_029);
        iconNameEdits[29] = findViewById(R.id.IC_EditText_Icon_Name_030);
        executionButtons[9] = findViewById(R.id.IC_CommonButton_Execution_Button_P028_030_L000_000);

        // Sets directional focus for a grid of three columns in portrait or ten in landscape, with
        // each row followed by its execution button.
        for (int m = 0; m < 30; m++) {
            int columnCount = 3;
            if (CalendarUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                columnCount = 10;
            }
            // 1-based row of the icon
            int row = ((m + 1) / columnCount);
            // Rounds up. In portrait, m = 4 gives 5 / 3 = 1, and 5 % 3 != 0 makes the row 2.
            if ((m + 1) % columnCount != 0) {
                row = ((m + 1) / columnCount + 1);
            }
            if (m == 0) {
                copyButton.setNextFocusDownId(iconImages[0].getId());
            }
            // First-row images move up to the copy button; later rows move up to the previous
            // row's button, executionButtons[row - 2]. For example, m = 4 in portrait goes up to
            // button 0.
            if (m < columnCount) {
                iconImages[m].setNextFocusUpId(copyButton.getId());
            } else {
                iconImages[m].setNextFocusUpId(executionButtons[row - 1 - 1].getId());
            }
            // Left from a row's first image goes to the previous slot's name field. Right from a
            // row's last image wraps to that row's first name field: m = 5 in portrait goes right
            // to name field 3.
            if (m == 0) {
                iconImages[m].setNextFocusLeftId(copyButton.getId());
            } else if ((m > 0) && ((m + 1) % columnCount == 1)) {
                iconImages[m].setNextFocusLeftId(iconNameEdits[m - 1].getId());
            } else {
                iconImages[m].setNextFocusLeftId(iconImages[m - 1].getId());
            }
            iconImages[m].setNextFocusDownId(iconNameEdits[m].getId());
            if ((m + 1) % columnCount == 0) {
                iconImages[m].setNextFocusRightId(iconNameEdits[m - columnCount + 1].getId());
            } else {
                iconImages[m].setNextFocusRightId(iconImages[m + 1].getId());
            }
            iconNameEdits[m].setNextFocusUpId(iconImages[m].getId());
            // Left from a row's first name field wraps to the row's last image: m = 3 in portrait
            // goes to image 5. Right from a row's last name field, and from slot 29, goes to the
            // row's button.
            if ((m + 1) % columnCount == 1) {
                iconNameEdits[m].setNextFocusLeftId(iconImages[m + columnCount - 1].getId());
            } else {
                iconNameEdits[m].setNextFocusLeftId(iconNameEdits[m - 1].getId());
            }
            iconNameEdits[m].setNextFocusDownId(executionButtons[row - 1].getId());
            if (m == 29) {
                iconNameEdits[m].setNextFocusRightId(executionButtons[row - 1].getId());
            } else {
                if ((m < 29) && ((m + 1) % columnCount == 0)) {
                    iconNameEdits[m].setNextFocusRightId(executionButtons[row - 1].getId());
                } else {
                    iconNameEdits[m].setNextFocusRightId(iconNameEdits[m + 1].getId());
                }
            }
            // Here m also serves as a row index, and only the first 30 / columnCount rows
            // configure a button. That is 10 in portrait and 3 in landscape, matching the buttons
            // applyModeControls shows.
            int value = 30 / columnCount;
            if ((m + 1) > value) continue;
            // Button m moves up to its row's first name field, m * columnCount, and left to its
            // last. For example, portrait m = 1 goes up to field 3 and left to field 5.
            executionButtons[m].setNextFocusUpId(iconNameEdits[(m + 1) * columnCount - (columnCount - 1) - 1].getId());
            executionButtons[m].setNextFocusLeftId(iconNameEdits[(m + 1) * columnCount - 1].getId());
            if ((m + 1) >= value) continue;
            // Down and right go to the next row's first image, (m + 1) * columnCount, so portrait
            // m = 0 goes to image 3; the last button skips this.
            executionButtons[m].setNextFocusDownId(iconImages[(m + 1) * columnCount - (columnCount - 1) + columnCount - 1].getId());
            executionButtons[m].setNextFocusRightId(iconImages[(m + 1) * columnCount - (columnCount - 1) + columnCount - 1].getId());
        }
        // Created once per activity instance; onResume, onPause and onDestroy pass it lifecycle
        // events.
        if (adHelper == null) {
            adHelper = new AdBannerController(
                    (LinearLayout) findViewById(R.id.IC_LinearLayout_For_Advertisement_Phone),
                    (LinearLayout) findViewById(R.id.IC_LinearLayout_For_Advertisement_Tablet),
                    (TextView) findViewById(R.id.IC_TextView_For_Dummy_Space_Phone),
                    (TextView) findViewById(R.id.IC_TextView_For_Dummy_Space_Tablet)
            );
        }
    }

    /**
     * Clears confirmModeText, sets the button captions to the confirmation string and restores the
     * mode controls. Outside view mode it shows CM_INFO_0100. It then applies bindRecord's lock
     * rule from the hidden text: SystemRecord or edit license 20 or 30 hides Edit and Copy. The
     * notice is CM_INFO_0190 for a license lock and CM_INFO_0010 otherwise.
     */
    public final void showConfirmMessage() {
        int TITLE_PLUS_BLUE_COLOR = Color.BLUE;

        confirmModeText.setText("");
        for (int j = 0; j < 10; j++) {
            executionButtons[j].setText(getResources().getString(R.string.confirmation));
        }
        applyModeControls();

        if (!(titleBar.getCommandText().equals(getResources().getString(R.string.view)))) {
            messageText.setText(getResources().getString(R.string.CM_INFO_0100));
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(TITLE_PLUS_BLUE_COLOR);
        }
        String type = "SystemRecord";
        if ((AppHelper.isTextEqual(recordTypeText, type)) ||
                editLicenseText.getText().toString().equals(String.valueOf(20)) ||
				editLicenseText.getText().toString().equals(String.valueOf(30))) {
			editButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.GONE);
			Animation anim = messageText.getAnimation();
			if (anim != null) {
				anim.cancel();
				messageText.clearAnimation();
			}
			if ((editButton.getVisibility() == View.GONE)
					&& (copyButton.getVisibility() == View.GONE)) {

				int msgId;
                if ((editLicenseText.getText().toString().equals(String.valueOf(20))) ||
						editLicenseText.getText().toString().equals(String.valueOf(30))) {
					msgId = R.string.CM_INFO_0190;
				} else {
					msgId = R.string.CM_INFO_0010;
				}
				messageText.setText(getResources().getString(msgId));
			}
			
			messageText.setVisibility(View.VISIBLE);
			messageText.setTextColor(TITLE_PLUS_BLUE_COLOR);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		ArrayList<EditText> l = new ArrayList<>(Arrays.asList(iconNameEdits).subList(0, 30));
		String TAB = "IconCollection";
		int index = DateUtil.handleBackKey(event, IconCollectionActivity.this,
				this, TAB, confirmModeText, l);
		if (index == -1) {
			return true;
		} else if ((index >= 0) && (index < l.size())) {
			if ((l.get(index)).equals(iconNameEdits[index])) {
				showNameDialog(index);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

    // --------------------------------------------------------------------------------
    // Method to handle the return result of the launched activity
    // --------------------------------------------------------------------------------
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean isOk = resultCode == RESULT_OK;

        if (isOk) {
            // Camera results (600..629) load from the imageUri given as EXTRA_OUTPUT, so they need
            // no returned data. Document picker results (700..729) take the URI from the returned
            // Intent.
            if (isCameraRequest(requestCode)) {
                dialogs(requestCode);
            }

            if (isGalleryRequest(requestCode) && data != null) {
                validGalery(data, requestCode);
            }

        } else {
            // Any non-OK result, such as a cancelled camera or picker, reopens the image select
            // dialog for the slot the code names.
            initViews();
            requestCode = setImageMode(requestCode);

            CalendarDialogs dialog = new CalendarDialogs();
            dialog.setHTarget2(this);
            dialog.setKTarget2(this);
            dialog.setJTarget(this);
            dialog.setMTarget2(this);

            String TAG = "IconCollection";
            int DEFINE_NO = 0;
            int YES = 1;
            dialog.showImageSelectDialog(this, TAG,
                    requestCode,
                    DEFINE_NO,
                    YES,
                    YES,
                    DateUtil.getScreenSize(2));
        }
    }

    /**
     * Maps a camera or picker code back to the dialog band: 615 gives 215 and 703 gives 203. Codes
     * outside both ranges give 200, which is slot 0.
     */
    private int setImageMode(int request) {
        int baseCode = 200;
        int start = 600;
        int end = 630;
        int start2 = 700;
        int end2 = 730;

        if (request >= start && request < end) {
            request = request + baseCode - start;
        } else if (request >= start2 && request < end2) {
            request = request + baseCode - start2;
        } else {
            request = baseCode;
        }
        return request;
    }

    private boolean isCameraRequest(int request) {
        int start = 600;
        int end = 630;
        return request >= start && request < end;
    }

    private boolean isGalleryRequest(int request) {
        int start = 700;
        int end = 730;
        return request >= start && request < end;
    }

    /**
     * Loads the captured file only when onTabSelected has set both the path and the URI in this
     * instance. The request keeps the 6xx code so onBitmapResult can recover the slot.
     */
    private void dialogs(int request) {
        if (imagePath != null && imageUri != null) {
            progressDialog = new ProgressDialogHelper(this);
            progressDialog.show();
            task = new ImageSelectionRequest("IconCollection", request);
            task.setImageUri(imageUri);
            task.setBitmapListener(this);
            task.start();
        }
    }

    /**
     * Loads the picked document's URI under the 7xx code, which onBitmapResult maps back to the
     * slot.
     */
    private void validGalery(Intent data,int request){
        Uri selectedImage = data.getData();
        progressDialog = new ProgressDialogHelper(this);
        progressDialog.show();
        task = new ImageSelectionRequest("IconCollection", request);
        task.setImageUri(selectedImage);
        task.setBitmapListener(this);
        task.start();
    }

    /**
     * Returns 31 ints. Entries 0..29 hold the ROWID of the stored icon with application_type 1501
     * + i, so type 1507 fills entry 6, and entry 30 is a marker. Unfound entries keep distinct
     * negative defaults -(i + 1). The marker becomes 31 once any row matches, and saveIconRecords
     * tests it before deleting.
     */
    private static int[] gatherExistingRowIds(String author, String groupCode) {
        int[] rowIds = new int[31];
        for (int i = 0; i < 31; i++) {
            rowIds[i] = -(i + 1);
        }
        CalendarDao conn = AppHelper.openDao(0);
        String[] selectedDateColumns = {
                "ROWID", "application_type"
        };
        String selectClause = "calendars_level = 1 and calendars_author = ? and calendars_groupe_code = ? and application_type >= 1501 and application_type <= 1530";
        String[] whereArgs = {author, groupCode};
        Cursor cursor = conn.queryCalendars(selectedDateColumns,
                selectClause, whereArgs, null);
        boolean first = cursor.moveToFirst();
        while (first) {
            // The query's range of 1501..1530 keeps the computed index within 0..29.
            rowIds[cursor.getInt(1) - 1501] = cursor.getInt(0);
            if (rowIds[30] < 0 ) {
                rowIds[30] = 31;
            }
            first = cursor.moveToNext();
        }
        cursor.close();
        conn.close();
        return rowIds;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingRecord = (CalendarEntry) CalendarUtil.initScreen(
                savedInstanceState,
                this,
                this,
                "IconCollection",
                R.layout.activity_icon_collection);
    }

    @Override
    public final void onDestroy() {
        if (adHelper != null) {
            adHelper.handleLifecycle(this, 3);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hands the progress dialog and the ad controller to CalendarUtil.releaseScreen when the
        // screen leaves the foreground.
        CalendarUtil.releaseScreen(this, progressDialog, adHelper);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (requestCode >= 500 && requestCode < 530) {
            if (DateUtil.isAllZero(grantResults)) {

                int shiftAmount = 500;
                int Index = 200;
                int original = shiftAmount;
                requestCode = requestCode - original + Index;
                onIndex(requestCode);
            } else {
                initViews();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<Integer> titles = Collections.singletonList(R.string.CM_INFO_0221);
                    ArrayList<Integer> titleList = new ArrayList<>(titles);

                    String selectText = getResources().
                            getString(R.string.select_from_device_image);

                    List<String> messages = Collections.singletonList(selectText);
                    ArrayList<String> messageList = new ArrayList<>(messages);

                    new MessageDialog(
                            this,
                            titleList,
                            messageList,
                            requestCode,
                            this
                    );
                } else {
                    String selectedImage = getResources().getString(R.string.select_from_device_image);
                    String noticeMsg = getResources().getString(R.string.CM_INFO_0200)
                            .replaceAll("%1", selectedImage);

                    int SPLIT_AT = 1;
                    int gravity = Gravity.CENTER;
                    // Duration 1 is the value of Toast.LENGTH_LONG.
                    Toast toast = Toast.makeText(this, noticeMsg, SPLIT_AT);
                    toast.setGravity(gravity, 0, 0);
                    toast.show();

                    CalendarDialogs dialog = new CalendarDialogs();
                    dialog.setHTarget2(this);
                    dialog.setKTarget2(this);
                    dialog.setJTarget(this);
                    dialog.setMTarget2(this);
                    String tab = "IconCollection";
                    int shiftAmount = 500;
                    int startIndex = 200;
                    requestCode = requestCode - shiftAmount + startIndex;
                    dialog.showImageSelectDialog(this, tab, requestCode, 0, SPLIT_AT,
                            SPLIT_AT, DateUtil.getScreenSize(2));
                }
            }
        }
        // A 5xx code never falls into 600..629, so only camera-band codes reach this branch. A
        // grant calls onTabSelected with the 2xx code (612 gives 212), which adds 400 again to
        // launch the camera.
        if (requestCode >= 600 && requestCode < 630) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                int withShift = 600;
                int startCaptureIndex = 200;
                onTabSelected(requestCode - withShift + startCaptureIndex);
            } else {
                initViews();
                String select = getResources().getString(R.string.select_take_picture);
                String noticeMsg = getResources().getString(R.string.CM_INFO_0210)
                        .replaceAll("%1", select);

                int SPLIT_AT = 1;
                Toast toast = Toast.makeText(this, noticeMsg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                CalendarDialogs dialog = new CalendarDialogs();
                dialog.setHTarget2(this);
                dialog.setKTarget2(this);
                dialog.setJTarget(this);
                dialog.setMTarget2(this);
                String tab = "IconCollection";
                int shiftAmount = 600;
                int startCaptureIndex = 200;
                requestCode = requestCode - shiftAmount + startCaptureIndex;
                dialog.showImageSelectDialog(this, tab, requestCode, 0, SPLIT_AT, SPLIT_AT, DateUtil.getScreenSize(2));
            }
        }
    }

	@Override
	public final void onResume() {
		super.onResume();
		initViews();
		if (pendingRecord != null) {
			bindRecord(pendingRecord, false);
			pendingRecord = null;
		}
		editButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		for (int i = 0; i < 30; i++) {
			iconImages[i].setOnClickListener(this);
		}
		for (int i = 0; i < 30; i++) {
			iconNameEdits[i].setOnClickListener(this);
		}
		for (int j = 0; j < 10; j++) {
			executionButtons[j].setOnClickListener(this);
		}
		// Resume event for the ad controller, which initViews has created by this point.
		adHelper.handleLifecycle(this, 1);
	}
}
