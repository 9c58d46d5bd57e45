/*
 * Runs a tools screen with three parts: a date calculator over a start date, a day count and an
 * end date; saving, mailing and restoring group or schedule data; and saving then deleting data up
 * to a target date. All working state is kept as text in views that initViews binds from the
 * layout, so nearly every handler calls initViews first. onSaveInstanceState packs that text into
 * a ToolsHandler, and onResume writes a restored one back once. Actions open CalendarDialogs,
 * FilePicker or system document screens tagged with integer request codes. The answers come back
 * through the listener callbacks, onRequestPermissionsResult and onActivityResult, which branch on
 * those same codes.
 */
package com.elvonex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.internal.ads.AppHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/**
 * Acts as the listener for the dialogs, pickers, message dialogs and tasks it creates, passing
 * itself to each. Their callbacks therefore arrive on this same instance and read or write the
 * shared view state directly, with no separate model object.
 */
public class ToolsActivity extends Activity implements  View.OnClickListener,
		app.calendar.DateSetListener,
		app.calendar.PasswordListener,
		app.calendar.ConfirmListener,
		app.calendar.BackupMarker,
		app.calendar.ItemClickListener,
		app.calendar.ClearListener,
		app.calendar.CalculateListener,
		app.calendar.DateMarker,
		app.calendar.ReflectListener,
		app.calendar.ColorMarker,
		app.calendar.ConversionListener,
		app.calendar.SaveListener,
		app.calendar.RestoreListener,
		app.calendar.AlarmMarker,
		app.calendar.DeletionListener,
		app.calendar.NumberInputListener,
		app.calendar.EntryUpdateListener,
		app.calendar.SelectionListener,
		app.calendar.MenuMarker,
		app.calendar.PageListener,
		app.calendar.GroupListListener,
		app.calendar.ThemeMarker,
		app.calendar.ToolsResultListener,
		app.calendar.ToolsDataListener,
		Refreshable,
		app.calendar.ScheduleListListener,
		app.calendar.OnItemSelectHandler,
		app.calendar.OnScheduleDoneListener,
		app.calendar.OnDataChangedListener {

    // instances of view
	private TextView hiddenActivityName;
	/**
	 * Julian day handed in by the calling screen. It is returned unchanged by finishWithResult and
	 * is passed as both the first and the third argument of every ToolsHandler built here.
	 */
	private TextView hiddenJuliandate;
	/**
	 * Grid position of the calling screen, copied into every CalendarResult this screen returns.
	 */
	private TextView hiddenGridPosition;
	/**
	 * Display key of the calling screen, passed through untouched to CalendarResult and
	 * ToolsHandler.
	 */
	private TextView hiddenDisplayYyyymmddhh;
	/**
	 * Start date as a DateUtil.formatDateKey string; startDateInput only shows the
	 * CalendarUtils.formatDate text of it. Calculations, reflection and conversion parse this
	 * field, never the shown text, and an empty value means no start date.
	 */
	private TextView hiddenStartDate;
	/**
	 * End date key, kept the same way as the start date, with endDateInput showing only its
	 * formatted text.
	 */
	private TextView hiddenEndDate;
	/**
	 * Holds either the R.string.updated or the R.string.unupdated text. handleResult sets it after
	 * a finished task, and finishWithResult compares it to choose RESULT_OK or RESULT_CANCELED.
	 */
	private TextView hiddenUpdatedFlag;
	/**
	 * Row id of the chosen group as text: -10 after selectSettingData, -11 after
	 * selectAllGroupData, otherwise the id from a list pick or ToolsHandler.findGroupRowId.
	 */
	private TextView hiddenGroupRowId;
	private TextView hiddenGroupAuthor;
	/**
	 * Schedule choice type as text: 0 for the all-in-group code name, 1 for the icon-collection
	 * code name, 2 for one named schedule, as written by onItemClick2, onItemSelect and
	 * onScheduleSelected.
	 */
	private TextView hiddenScheduleIndicatedType;
	/**
	 * Target of the current save, restore or deletion: a URI string when hiddenDocumentFileFlag
	 * holds "1", a file path when it holds "0".
	 */
	private TextView hiddenFilePath;
	/**
	 * Password read into the ToolsHandler snapshot. It is filled with spaces where the
	 * administrator-authority preference is "1", since those paths skip the password dialog.
	 */
	private TextView hiddenPassword;
	private TextView hiddenDocumentFileFlag;
	/**
	 * Deletion target day plus the start and end julian days that onClick stores from
	 * ToolsHandler.countTargetData. "-1" marks each of them as unset, and the deletion summaries
	 * format the start and end values.
	 */
	private TextView hiddenDeletionTargetJuliandate;
	private TextView hiddenDeletionStartJuliandate;
	private TextView hiddenDeletionEndJuliandate;
	/**
	 * Type text for each tool's message. The validators in this class write only "Error" or empty
	 * text; "warning" can come only from restored state.
	 */
	private TextView dateCalcMessageType;
	private TextView conservationMessageType;
	private TextView deletionMessageType;
	/**
	 * Message views for the three tools. An error is shown by passing Color.RED to
	 * AppHelper.setColorAndFade and starting a repeating fade on the view.
	 */
	private TextView dateCalcMessage;
	private TextView conservationMessage;
	private TextView deletionMessage;
	private CommonTitle dateCalcTitle;
	private EditText startDateInput;
	private EditText dayCountInput;
	private EditText endDateInput;
	private CommonButton dateCalcClearButton;
	private CommonButton dateCalcCalculateButton;
	private CommonButton dateCalcReflectButton;
	private CommonButton dateCalcConversionButton;
	private CommonTitle conservationTitle;
	private EditText groupInput;
	private EditText scheduleInput;
	private CommonButton sendDataButton;
	private CommonButton saveDataButton;
	private CommonButton restoreDataButton;
	private CommonTitle deletionTitle;
	private EditText deletionDateInput;
	private CommonButton deleteButton;

    // variables
	private ToolsHandler restoredState;
	/**
	 * Most recently started background task, built from a ToolsHandler snapshot with a request
	 * code and a listener.
	 */
	private ImageSelectionRequest currentTask;
	/**
	 * Export payload kept by setExportData until onActivityResult has a folder to write into. In
	 * administrator mode the bytes of exportPassword are written, otherwise exportBytes.
	 */
	private byte[] exportBytes;
	private String exportPassword;
	/**
	 * Progress dialog shown while a task runs. handleResult, setExportData and onActivityResult
	 * dismiss it, and onPause hands it to CalendarUtil.releaseScreen.
	 */
	private ProgressDialogHelper progressDialog;
	public static final int DEFAULT_MODE = 0;
	/**
	 * Ad banner controller, created once by the first initViews call and then driven by onResume,
	 * onPause and onDestroy.
	 */
	private AdBannerController adHelper;

	/**
	 * CalendarUtil.initScreen sets up the "Tools" screen with activity_tools and its return value
	 * is kept as restoredState. No view is bound here; onResume binds them with initViews before
	 * using the saved state.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.restoredState = (ToolsHandler) CalendarUtil.initScreen(savedInstanceState, this, this, "Tools", R.layout.activity_tools);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Views must be bound before the saved text is written back and before listeners are
		// attached below.
		initViews();

		// restoredState is non-null only when CalendarUtil.initScreen returned saved state in
		// onCreate.
		if (restoredState != null) {
			if (restoredState != null) {
				hiddenActivityName.setText(restoredState.getActivityName());
				hiddenJuliandate.setText(String.valueOf(restoredState.getJuliandate()));
				hiddenGridPosition.setText(String.valueOf(restoredState.getGridPosition()));

				// Saved message type 1 becomes "Error", 2 becomes "warning" and any other value
				// empty text. The same mapping is repeated for the conservation and deletion
				// messages below.
				if (restoredState.getDateCalcMessageType() == 1) {
					dateCalcMessageType.setText("Error");
				} else if (restoredState.getDateCalcMessageType() == 2) {
					dateCalcMessageType.setText("warning");
				} else {
					dateCalcMessageType.setText("");
				}

				dateCalcMessage.setText(restoredState.getDateCalcMessage());

				// An empty message hides its view. A non-empty one is shown and blinked only when
				// AppHelper.getTextLength of the type view is positive; otherwise its visibility is left as it was.
				if (restoredState.getDateCalcMessage().length() == 0) {
					dateCalcMessage.setVisibility(View.GONE);
				} else {
					if (AppHelper.getTextLength(dateCalcMessageType) > 0) {
						dateCalcMessage.setVisibility(View.VISIBLE);
						AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(dateCalcMessage, Color.RED, 0.0F, 1.0F);
						alphaAnimation.setDuration(50);
						AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
						dateCalcMessage.startAnimation(alphaAnimation);
					}
				}

				if (restoredState.getConservationMessageType() == 1) {
					conservationMessageType.setText("Error");
				} else if (restoredState.getConservationMessageType() == 2) {
					conservationMessageType.setText("warning");
				} else {
					conservationMessageType.setText("");
				}

				conservationMessage.setText(restoredState.getConservationMessage());

				if (restoredState.getConservationMessage().length() == 0) {
					conservationMessage.setVisibility(View.GONE);
				} else {
					if (AppHelper.getTextLength(conservationMessageType) > 0) {
						conservationMessage.setVisibility(View.VISIBLE);
						AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(conservationMessage, Color.RED, 0.0F, 1.0F);
						alphaAnimation.setDuration(50);
						AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
						conservationMessage.startAnimation(alphaAnimation);
					}
				}

				if (restoredState.getDeletionMessageType() == 1) {
					deletionMessageType.setText("Error");
				} else if (restoredState.getDeletionMessageType() == 2) {
					deletionMessageType.setText("warning");
				} else {
					deletionMessageType.setText("");
				}

				deletionMessage.setText(restoredState.getDeletionMessage());

				if (restoredState.getDeletionMessage().length() == 0) {
					deletionMessage.setVisibility(View.GONE);
				} else {
					if (AppHelper.getTextLength(deletionMessageType) > 0) {
						deletionMessage.setVisibility(View.VISIBLE);
						AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(deletionMessage, Color.RED, 0.0F, 1.0F);
						alphaAnimation.setDuration(50);
						AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
						deletionMessage.startAnimation(alphaAnimation);
					}
				}

				// A stored date key is shown through DateUtil.parseDate and
				// CalendarUtils.formatDate with style 3; an empty key clears both the key view and
				// the shown text.
				if (restoredState.getStartDate().length() > 0) {
					hiddenStartDate.setText(restoredState.getStartDate());
					startDateInput.setText(CalendarUtils.formatDate(DateUtil.parseDate(hiddenStartDate.getText().toString()), 3, Boolean.TRUE, Boolean.TRUE));
				} else {
					hiddenStartDate.setText("");
					startDateInput.setText("");
				}

				// The day count is written with String.valueOf, so the field always receives a
				// number after a restore.
				dayCountInput.setText(String.valueOf(restoredState.getDayCount()));

				if (restoredState.getEndDate().length() > 0) {
					hiddenEndDate.setText(restoredState.getEndDate());
					endDateInput.setText(CalendarUtils.formatDate(DateUtil.parseDate(hiddenEndDate.getText().toString()), 3, Boolean.TRUE, Boolean.TRUE));
				} else {
					hiddenEndDate.setText("");
					endDateInput.setText("");
				}

				// The saved boolean becomes one of the two resource strings that finishWithResult
				// compares against.
				if (restoredState.isUpdated()) {
					hiddenUpdatedFlag.setText(getResources().getString(R.string.updated));
				} else {
					hiddenUpdatedFlag.setText(getResources().getString(R.string.unupdated));
				}

				hiddenGroupRowId.setText(String.valueOf(restoredState.getGroupRowId()));
				hiddenGroupAuthor.setText(restoredState.getGroupAuthor());
				hiddenScheduleIndicatedType.setText(String.valueOf(restoredState.getScheduleIndicatedType()));
				hiddenFilePath.setText(restoredState.getFilePath());
				hiddenDocumentFileFlag.setText(String.valueOf(restoredState.getDocumentFileFlag()));
				hiddenPassword.setText(restoredState.getPassword());
				groupInput.setText(restoredState.getGroupName());
				scheduleInput.setText(restoredState.getScheduleName());

				// A deletion julian day of 0 or below becomes "-1", which the delete check in
				// onClick treats as a missing target because it parses below 0.
				if (restoredState.getDeletionTargetJuliandate() > 0) {
					hiddenDeletionTargetJuliandate.setText(String.valueOf(restoredState.getDeletionTargetJuliandate()));
					deletionDateInput.setText(CalendarUtils.formatDate(DateUtil.julianToCalendar(restoredState.getDeletionTargetJuliandate()), 3, Boolean.TRUE, Boolean.TRUE));
				} else {
					hiddenDeletionTargetJuliandate.setText("-1");
					deletionDateInput.setText("");
				}

				if (restoredState.getDeletionStartJuliandate() > 0) {
					hiddenDeletionStartJuliandate.setText(String.valueOf(restoredState.getDeletionStartJuliandate()));
				} else {
					hiddenDeletionStartJuliandate.setText("-1");
				}

				if (restoredState.getDeletionEndJuliandate() > 0) {
					hiddenDeletionEndJuliandate.setText(String.valueOf(restoredState.getDeletionEndJuliandate()));
				} else {
					hiddenDeletionEndJuliandate.setText("-1");
				}

				// These fields accept focus but not focus in touch mode, so a tap goes straight to
				// onClick, which opens a dialog, rather than first moving focus into the field.
				startDateInput.setFocusable(true);
				startDateInput.setFocusableInTouchMode(false);
				startDateInput.setSoundEffectsEnabled(true);
				startDateInput.setHint(getResources().getString(R.string.hnt_input_date));
				dayCountInput.setSoundEffectsEnabled(true);
				dayCountInput.setFocusable(true);
				dayCountInput.setFocusableInTouchMode(false);
				endDateInput.setFocusable(true);
				endDateInput.setFocusableInTouchMode(false);
				endDateInput.setSoundEffectsEnabled(true);
				endDateInput.setHint(getResources().getString(R.string.hnt_input_date));
				dateCalcClearButton.setVisibility(View.VISIBLE);
				dateCalcCalculateButton.setVisibility(View.VISIBLE);
				dateCalcReflectButton.setVisibility(View.VISIBLE);
				dateCalcConversionButton.setVisibility(View.VISIBLE);
				groupInput.setFocusable(true);
				groupInput.setFocusableInTouchMode(false);
				groupInput.setSoundEffectsEnabled(true);
				groupInput.setHint(getResources().getString(R.string.hnt_input_group_name));
				scheduleInput.setFocusable(true);
				scheduleInput.setFocusableInTouchMode(false);
				scheduleInput.setSoundEffectsEnabled(true);
				scheduleInput.setHint(getResources().getString(R.string.hnt_input_schedule_cycle));
				sendDataButton.setVisibility(View.VISIBLE);
				saveDataButton.setVisibility(View.VISIBLE);
				restoreDataButton.setVisibility(View.VISIBLE);
				deletionDateInput.setFocusable(true);
				deletionDateInput.setFocusableInTouchMode(false);
				deletionDateInput.setSoundEffectsEnabled(true);
				deletionDateInput.setHint(getResources().getString(R.string.hnt_input_date));
				deleteButton.setVisibility(View.VISIBLE);
			}
			// Cleared so that a later onResume in the same instance keeps the live view text
			// instead of writing old saved state over it again.
			restoredState = null;
		}

		// Every tap on these fields and buttons lands in onClick, which dispatches on the view id.
		startDateInput.setOnClickListener(this);
		dayCountInput.setOnClickListener(this);
		endDateInput.setOnClickListener(this);
		dateCalcClearButton.setOnClickListener(this);
		dateCalcCalculateButton.setOnClickListener(this);
		dateCalcReflectButton.setOnClickListener(this);
		dateCalcConversionButton.setOnClickListener(this);
		groupInput.setOnClickListener(this);
		scheduleInput.setOnClickListener(this);
		sendDataButton.setOnClickListener(this);
		saveDataButton.setOnClickListener(this);
		restoreDataButton.setOnClickListener(this);
		deletionDateInput.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.TOL_Button_Test).setOnClickListener(this);
		// adHelper receives lifecycle code 1 on each resume and code 3 in onDestroy.
		adHelper.handleLifecycle(this, 1);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Hands the progress dialog and ad controller to CalendarUtil.releaseScreen on every
		// pause.
		CalendarUtil.releaseScreen(this, progressDialog, adHelper);
	}

	@Override
	public final void onDestroy() {
		// adHelper is created by initViews, so it is still null when the activity is destroyed
		// before its first resume.
		if (adHelper != null) {
			adHelper.handleLifecycle(this, 3);
		}
		super.onDestroy();
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Binds views first so every field read below points at the views of the current layout.
		initViews();

		String activityName = hiddenActivityName.getText().toString();
		int julianDate = AppHelper.parseTextInt(hiddenJuliandate);
		int gridPosition = AppHelper.parseTextInt(hiddenGridPosition);
		String displayYyyymmddhh = hiddenDisplayYyyymmddhh.getText().toString();
		// Reads hiddenJuliandate a second time, so the first and third ToolsHandler arguments are
		// equal.
		int showJulianDate = AppHelper.parseTextInt(hiddenJuliandate);

		ToolsHandler state = new ToolsHandler(
				julianDate, gridPosition, showJulianDate, activityName, displayYyyymmddhh
		);

		// readViews copies the remaining view text into the snapshot; every ToolsHandler in this
		// class is filled with the same argument order.
		state.readViews(hiddenUpdatedFlag, dateCalcMessageType, conservationMessageType, deletionMessageType, dateCalcMessage, conservationMessage, deletionMessage, hiddenStartDate, hiddenEndDate, dayCountInput, hiddenGroupRowId, hiddenGroupAuthor, groupInput, hiddenScheduleIndicatedType, scheduleInput, hiddenFilePath, hiddenPassword, hiddenDeletionTargetJuliandate, hiddenDeletionStartJuliandate, hiddenDeletionEndJuliandate, hiddenDocumentFileFlag);
		// onCreate hands this bundle to CalendarUtil.initScreen, whose return value becomes
		// restoredState.
		outState.putParcelable(getResources().getString(R.string.interface_tools), state);
	}

	/**
	 * Each code names the action to retry after a permission request: 10013 and 20013 send, 20012
	 * prompts a save, 10012 saves to a file, 10014 restores from the default location, 10015 picks
	 * a restore file and 10018 saves and then deletes.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PackageManager.PERMISSION_GRANTED is 0, so when DateUtil.isAllZero holds for
		// grantResults the action that asked for the permission is run again.
		if (DateUtil.isAllZero(grantResults)) {
			if (requestCode == 10013 || requestCode == 20013) {
				sendDataPrompt();
			} else if (requestCode == 20012) {
				saveDataPrompt();
			} else if (requestCode == 10012) {
				startSaveFile();
			} else if (requestCode == 10014) {
				startRestoreData();
			} else if (requestCode == 10015) {
				pickRestoreFile();
			} else if (requestCode == 10018) {
				startDeleteData();
			}
		} else {
			// On refusal, from Android R on a MessageDialog carrying the request code explains
			// which option needs access and the method stops. Below R a centred toast does the
			// same, and the matching dialog is then offered again so another storage choice can be
			// made.
			initViews();

			// Send has no fallback dialog: after the message, code 10013 matches none of the
			// branches below, so nothing more happens.
			if (requestCode == 10013) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Arrays.asList(R.string.CM_INFO_0221, R.string.CM_INFO_0222)), new ArrayList<>(Arrays.asList(getResources().getString(R.string.btn_send_data), "")), requestCode, this);
				} else {
					Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.btn_send_data)), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			CalendarDialogs dialog = new CalendarDialogs();

			// Save fallbacks run validateScheduleCycle first, so a group with no target data shows
			// TOL_ERROR_0030 instead of the save-method dialog.
			if (requestCode == 20012) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.save_to_application_default_space))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.save_to_application_default_space)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				if (validateScheduleCycle() > 0) {
					return;
				}
				dialog.setSaveListener(this);
				// Below Android N the folder listener is also set, the same version split used in
				// updateIndex.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					dialog.setSaveFolderListener(this);
				}
				dialog.setSaveMailListener(this);
				dialog.showSaveMethodDialog(this);
			} else if (requestCode == 10012) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.save_to_device_folder))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.save_to_device_folder)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				if (validateScheduleCycle() > 0) {
					return;
				}
				dialog.setSaveListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					dialog.setSaveFolderListener(this);
				}
				dialog.setSaveMailListener(this);
				dialog.showSaveMethodDialog(this);
			} else if (requestCode == 20013) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Arrays.asList(R.string.CM_INFO_0221, R.string.CM_INFO_0222)), new ArrayList<>(Arrays.asList(getResources().getString(R.string.save_and_send_mail), "")), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.save_and_send_mail)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				if (validateScheduleCycle() > 0) {
					return;
				}
				dialog.setSaveListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					dialog.setSaveFolderListener(this);
				}
				dialog.setSaveMailListener(this);
				dialog.showSaveMethodDialog(this);
			} else if (requestCode == 10014) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.restore_from_application_default_space))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.restore_from_application_default_space)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				// Restore fallbacks skip validateScheduleCycle, because a restore reads the chosen
				// file rather than the group and schedule fields.
				dialog.setRestoreListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					dialog.setRestoreFileListener(this);
				}
				dialog.showRestoreDialog(this);
			} else if (requestCode == 10015) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.restore_from_device_file))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.restore_from_device_file)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				dialog.setRestoreListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					dialog.setRestoreFileListener(this);
				}
				dialog.showRestoreDialog(this);
			} else if (requestCode == 10018) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.deletion_of_data_and_save_to_device_folder))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.deletion_of_data_and_save_to_device_folder)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				// The deletion fallback reopens the deletion dialog, adding the folder listener
				// only below Android N.
				CalendarDialogs deletionDialog = new CalendarDialogs();
				deletionDialog.setDeletionListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					deletionDialog.setDeletionFolderListener(this);
				}
				deletionDialog.showDeletionDialog(this);
			}
		}
	}


	/**
	 * Clears all three message areas, then reports TOL_ERROR_0020 when AppHelper.getTextLength gives 0 for both
	 * hidden dates. Returns the error count, and callers stop on anything above 0.
	 */
	private int validateDates() {
		// All three message areas are reset first, so an earlier error from another tool is not
		// left on screen beside this one.
		dateCalcMessageType.setText("");
		dateCalcMessage.setText("");
		dateCalcMessage.setVisibility(View.GONE);
		conservationMessageType.setText("");
		conservationMessage.setText("");
		conservationMessage.setVisibility(View.GONE);
		deletionMessageType.setText("");
		deletionMessage.setText("");
		deletionMessage.setVisibility(View.GONE);

		String message = "";
		int count = 0;

		if (AppHelper.getTextLength(hiddenStartDate) == 0 && AppHelper.getTextLength(hiddenEndDate) == 0) {
			dateCalcMessageType.setText("Error");
			message += getResources().getString(R.string.TOL_ERROR_0020);
			count++;
		}

		// A running fade is cancelled and cleared before the view is reused, so an old animation
		// does not carry over to the new text.
		dateCalcMessage.setText("");
		Animation anim = dateCalcMessage.getAnimation();
		if (anim != null) {
			anim.cancel();
			dateCalcMessage.clearAnimation();
		}
		if (count > 0) {
			dateCalcMessage.setText(message);
			dateCalcMessage.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(dateCalcMessage, Color.RED, 0.0F, 1.0F);
			alphaAnimation.setDuration(50);
			AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
			dateCalcMessage.startAnimation(alphaAnimation);
		}

		return count;
	}

	/**
	 * Checks that the chosen group and schedule cycle select some data: when the first entry
	 * returned by ToolsHandler.countTargetData is 0 or below, TOL_ERROR_0030 blinks in the
	 * conservation area. Returns the error count, 0 or 1, and callers stop on 1.
	 */
	private int validateScheduleCycle() {
		dateCalcMessageType.setText("");
		dateCalcMessage.setText("");
		dateCalcMessage.setVisibility(View.GONE);
		conservationMessageType.setText("");
		conservationMessage.setText("");
		conservationMessage.setVisibility(View.GONE);
		deletionMessageType.setText("");
		deletionMessage.setText("");
		deletionMessage.setVisibility(View.GONE);

		String message = "";
		int count = 0;

		// The group row id and the schedule text go in with -1 as the target day; the delete check
		// in onClick does the opposite, passing -1 as the row id with a target day.
		int[] dates = ToolsHandler.countTargetData(AppHelper.parseTextInt(hiddenGroupRowId), -1, scheduleInput.getText().toString());

		if (dates[0] <= 0) {
			conservationMessageType.setText("Error");
			message += getResources().getString(R.string.TOL_ERROR_0030);
			count++;
		}

		conservationMessage.setText("");
		Animation anim = conservationMessage.getAnimation();
		if (anim != null) {
			anim.cancel();
			conservationMessage.clearAnimation();
		}
		if (count > 0) {
			conservationMessage.setText(message);
			conservationMessage.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(conservationMessage, Color.RED, 0.0F, 1.0F);
			alphaAnimation.setDuration(50);
			AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
			conservationMessage.startAnimation(alphaAnimation);
		}

		return count;
	}

	/**
	 * Fills one date from the other and the day count. A start date wins when both dates are set,
	 * so start plus count overwrites the end. A result outside julian days 2415021 to 2488434 is
	 * refused with TOL_ERROR_0010 and nothing is changed. For example, start 2459000 with count 10
	 * writes end 2459010, while count 30000 gives 2489000, above 2488434, and shows the error.
	 */
	public final void calculateDate() {
		initViews();
		dateCalcMessageType.setText("");
		dateCalcMessage.setText("");
		dateCalcMessage.setVisibility(View.GONE);
		conservationMessageType.setText("");
		conservationMessage.setText("");
		conservationMessage.setVisibility(View.GONE);
		deletionMessageType.setText("");
		deletionMessage.setText("");
		deletionMessage.setVisibility(View.GONE);

		String message = "";
		int count = 0;

		// The count goes through Integer.parseInt, so it must be plain integer text. A negative
		// count moves the end before the start: start 2459000 with count -5 gives 2458995.
		if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getEditTextLength(dayCountInput) > 0) {
			if (DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString())) + Integer.parseInt(dayCountInput.getText().toString()) > 2488434 ||
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString())) + Integer.parseInt(dayCountInput.getText().toString()) < 2415021) {
				dateCalcMessageType.setText("Error");
				message += getResources().getString(R.string.TOL_ERROR_0010);
				count++;
			}
		} else if (AppHelper.getTextLength(hiddenEndDate) > 0 && AppHelper.getEditTextLength(dayCountInput) > 0) {
			// Working backwards, the count is subtracted from the end date and checked against the
			// same inclusive bounds, e.g. end 2415030 with count 10 gives 2415020, below 2415021,
			// so the error is shown.
			if (DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())) - Integer.parseInt(dayCountInput.getText().toString()) < 2415021 ||
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())) - Integer.parseInt(dayCountInput.getText().toString()) > 2488434) {
				dateCalcMessageType.setText("Error");
				message += getResources().getString(R.string.TOL_ERROR_0010);
				count++;
			}
		}

		dateCalcMessage.setText("");
		Animation anim = dateCalcMessage.getAnimation();
		if (anim != null) {
			anim.cancel();
			dateCalcMessage.clearAnimation();
		}
		if (count > 0) {
			dateCalcMessage.setText(message);
			dateCalcMessage.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(dateCalcMessage, Color.RED, 0.0F, 1.0F);
			alphaAnimation.setDuration(50);
			AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
			dateCalcMessage.startAnimation(alphaAnimation);
		}

		// Only an error-free run writes a result, in the same start-first order as the check
		// above.
		if (count < 1) {
			if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getEditTextLength(dayCountInput) > 0) {
				// The new date is stored as a date key and shown with format style 3, the same way
				// applyDate stores a picked date.
				hiddenEndDate.setText(DateUtil.formatDateKey(DateUtil.julianToCalendar(DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString())) + Integer.parseInt(dayCountInput.getText().toString()))));
				endDateInput.setText(CalendarUtils.formatDate(DateUtil.parseDate(hiddenEndDate.getText().toString()), 3, Boolean.TRUE, Boolean.TRUE));
			} else if (AppHelper.getTextLength(hiddenEndDate) > 0 && AppHelper.getEditTextLength(dayCountInput) > 0) {
				hiddenStartDate.setText(DateUtil.formatDateKey(DateUtil.julianToCalendar(DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())) - Integer.parseInt(dayCountInput.getText().toString()))));
				startDateInput.setText(CalendarUtils.formatDate(DateUtil.parseDate(hiddenStartDate.getText().toString()), 3, Boolean.TRUE, Boolean.TRUE));
			}
		}
	}

	/**
	 * When both dates are set and AppHelper.parseTextInt ranks the end before the start, hidden and shown dates are
	 * exchanged together. The day count is then recomputed as end minus start in julian days, even
	 * without a swap. For example, start 2459010 and end 2459000 are swapped, giving a count of
	 * 10.
	 */
	public final void swapDates() {
		initViews();

		if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getTextLength(hiddenEndDate) > 0) {
			// Both date keys must be set; the swap only runs when the end key parses lower than
			// the start key.
			if (AppHelper.parseTextInt(hiddenEndDate) < AppHelper.parseTextInt(hiddenStartDate)) {
				String temp = hiddenStartDate.getText().toString();
				hiddenStartDate.setText(hiddenEndDate.getText().toString());
				hiddenEndDate.setText(temp);

				String tempUi = startDateInput.getText().toString();
				startDateInput.setText(endDateInput.getText().toString());
				endDateInput.setText(tempUi);
			}
			// The count is recomputed in julian days whether or not a swap happened, so equal
			// dates give 0.
			dayCountInput.setText(String.valueOf(DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())) - DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString()))));
		}
	}

	/**
	 * Opens the date-conversion dialog for the end date; an empty end key does nothing. onClick
	 * calls it when only an end date is set.
	 */
	public final void convertDate() {
		initViews();

		if (AppHelper.getTextLength(hiddenEndDate) > 0) {
			new CalendarDialogs().showDateConversionDialog(this, DateUtil.parseDate(hiddenEndDate.getText().toString()));
		}
	}

	/**
	 * Returns the start date's julian day in both date slots of the CalendarResult with RESULT_OK
	 * and closes the screen. Nothing happens when AppHelper.getTextLength of the start date is 0.
	 */
	public final void reflectFromStartDate() {
		initViews();

		if (AppHelper.getTextLength(hiddenStartDate) > 0) {
			CalendarResult res = new CalendarResult(
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString())),
					AppHelper.parseTextInt(hiddenGridPosition),
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenStartDate.getText().toString())),
					hiddenDisplayYyyymmddhh.getText().toString(),
					false
			);

			Intent data = new Intent();
			// The caller reads the CalendarResult from the extra named by
			// R.string.interface_common_calendar, the same key finishWithResult uses.
			data.putExtra(getResources().getString(R.string.interface_common_calendar), res);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Returns the end date's julian day in both date slots of the CalendarResult with RESULT_OK
	 * and closes the screen. Nothing happens when AppHelper.getTextLength of the end date is 0.
	 */
	public final void reflectFromEndDate() {
		initViews();

		if (AppHelper.getTextLength(hiddenEndDate) > 0) {
			CalendarResult res = new CalendarResult(
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())),
					AppHelper.parseTextInt(hiddenGridPosition),
					DateUtil.toJulianDayNumber(DateUtil.parseDate(hiddenEndDate.getText().toString())),
					hiddenDisplayYyyymmddhh.getText().toString(),
					false
			);

			Intent data = new Intent();
			data.putExtra(getResources().getString(R.string.interface_common_calendar), res);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Applies the current language, refreshes the encryption note and the three tool titles, then
	 * rebinds every view field with findViewById. Handlers call it before reading fields so the
	 * fields follow the current layout. Only adHelper persists between calls: it is built on the
	 * first call and reused afterwards.
	 */
	public final void initViews() {
		CalendarUtils.applyLanguageChange(this);

		TextView encryptionNotes = findViewById(R.id.TOL_TextView_Encryption_Notes);
		encryptionNotes.setText("※" + getResources().getStringArray(R.array.encryption_notes)[0]);
		// Up to Android 5.1 the note uses the red color resource; later versions take the color
		// from ColorResolver.getNoticeColor.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			encryptionNotes.setTextColor(getResources().getColor(R.color.red));
		} else {
			encryptionNotes.setTextColor(app.calendar.ColorResolver.getNoticeColor(this));
		}

		hiddenActivityName = findViewById(R.id.TOL_TextView_Hidden_From_Activity_Name);
		hiddenJuliandate = findViewById(R.id.TOL_TextView_Hidden_From_Activity_Juliandate);
		hiddenGridPosition = findViewById(R.id.TOL_TextView_Hidden_From_Activity_GridView_Position);
		hiddenDisplayYyyymmddhh = findViewById(R.id.TOL_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
		hiddenStartDate = findViewById(R.id.TOL_TextView_Hidden_Start_Date);
		hiddenEndDate = findViewById(R.id.TOL_TextView_Hidden_End_Date);
		hiddenUpdatedFlag = findViewById(R.id.TOL_TextView_Hidden_UpdatedFlag);
		hiddenGroupRowId = findViewById(R.id.TOL_TextView_Hidden_Group_ROWID);
		hiddenGroupAuthor = findViewById(R.id.TOL_TextView_Hidden_Group_Author);
		hiddenScheduleIndicatedType = findViewById(R.id.TOL_TextView_Hidden_Schedule_Indicated_Type);
		hiddenFilePath = findViewById(R.id.TOL_TextView_Hidden_Indicated_FilePath);
		hiddenPassword = findViewById(R.id.TOL_TextView_Hidden_Password);
		hiddenDocumentFileFlag = findViewById(R.id.TOL_TextView_Hidden_DocumentFile_Flag);
		hiddenDeletionTargetJuliandate = findViewById(R.id.TOL_TextView_Hidden_Deletion_Target_Juliandate);
		hiddenDeletionStartJuliandate = findViewById(R.id.TOL_TextView_Hidden_Deletion_Start_Juliandate);
		hiddenDeletionEndJuliandate = findViewById(R.id.TOL_TextView_Hidden_Deletion_End_Juliandate);
		dateCalcMessageType = findViewById(R.id.TOL_TextView_Hidden_Message_Type_For_Date_Calculation_Tool);
		conservationMessageType = findViewById(R.id.TOL_TextView_Hidden_Message_Type_For_Data_Conservation_Tool);
		deletionMessageType = findViewById(R.id.TOL_TextView_Hidden_Message_Type_For_Data_Deletion_Tool);
		dateCalcMessage = findViewById(R.id.TOL_TextView_Message_For_Date_Calculation_Tool);
		conservationMessage = findViewById(R.id.TOL_TextView_Message_For_Data_Conservation_Tool);
		deletionMessage = findViewById(R.id.TOL_TextView_Message_For_Data_Deletion_Tool);

		dateCalcTitle = findViewById(R.id.TOL_Common_Title_Date_Calculation_Tool);
		dateCalcTitle.initTitleOnly(this, false);
		dateCalcTitle.setTitle(getResources().getString(R.string.activity_name_date_calculation_tool));
		startDateInput = findViewById(R.id.TOL_EditText_Start_Date);
		dayCountInput = findViewById(R.id.TOL_EditText_Number_of_Days);
		endDateInput = findViewById(R.id.TOL_EditText_End_Date);
		dateCalcClearButton = findViewById(R.id.TOL_CommonButton_Clear_Button);
		dateCalcCalculateButton = findViewById(R.id.TOL_CommonButton_Calculate_Button);
		dateCalcReflectButton = findViewById(R.id.TOL_CommonButton_Reflect_Button);
		dateCalcConversionButton = findViewById(R.id.TOL_CommonButton_Conversion_Button);

		conservationTitle = findViewById(R.id.TOL_Common_Title_Data_Conservation_Tool);
		conservationTitle.initTitleOnly(this, true);
		conservationTitle.setTitle(getResources().getString(R.string.activity_name_data_exchange_conservation_tool));
		groupInput = findViewById(R.id.TOL_EditText_Group);
		scheduleInput = findViewById(R.id.TOL_EditText_Schedule);
		sendDataButton = findViewById(R.id.TOL_CommonButton_Send_Data_Button);
		saveDataButton = findViewById(R.id.TOL_CommonButton_Save_Data_Button);
		restoreDataButton = findViewById(R.id.TOL_CommonButton_Restore_Data_Button);

		deletionTitle = findViewById(R.id.TOL_Common_Title_Data_Deletion_Tool);
		deletionTitle.initTitleOnly(this, true);
		deletionTitle.setTitle(getResources().getString(R.string.activity_name_data_deletion_tool));
		deletionDateInput = findViewById(R.id.TOL_EditText_Deletion_Target_Date);
		deleteButton = findViewById(R.id.TOL_CommonButton_Delete_Button);

		// The null check keeps one ad controller for the life of the activity, so lifecycle calls
		// always reach the same instance.
		if (adHelper == null) {
			adHelper = new AdBannerController(
					(LinearLayout) findViewById(R.id.TOL_LinearLayout_For_Advertisement_Phone),
					(LinearLayout) findViewById(R.id.TOL_LinearLayout_For_Advertisement_Tablet),
					(TextView) findViewById(R.id.TOL_TextView_For_Dummy_Space_Phone),
					(TextView) findViewById(R.id.TOL_TextView_For_Dummy_Space_Tablet)
			);
		}
	}

	/**
	 * Reopens the dialog that matches a request code: save codes 10012, 20012 and 20013 go through
	 * validateScheduleCycle to the save-method dialog, restore codes 10014, 10015 and 20015 to the
	 * restore dialog, and 10018 to the deletion dialog. These are the codes handed to
	 * MessageDialog in onRequestPermissionsResult and onActivityResult; other codes do nothing.
	 */
	@Override
	public final void updateIndex(int requestCode) {
		CalendarDialogs dialog = new CalendarDialogs();

		if (requestCode == 10012 || requestCode == 20012 || requestCode == 20013) {
			if (validateScheduleCycle() > 0) {
				return;
			}

			dialog.setSaveListener(this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				dialog.setSaveFolderListener(this);
			}
			dialog.setSaveMailListener(this);
			dialog.showSaveMethodDialog(this);
		} else if (requestCode == 10014 || requestCode == 10015 || requestCode == 20015) {
			dialog.setRestoreListener(this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				dialog.setRestoreFileListener(this);
			}
			dialog.showRestoreDialog(this);
		} else if (requestCode == 10018) {
			CalendarDialogs deletionDialog = new CalendarDialogs();
			deletionDialog.setDeletionListener(this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				deletionDialog.setDeletionFolderListener(this);
			}
			deletionDialog.showDeletionDialog(this);
		}
	}

	/**
	 * Left empty: nothing on this screen is reloaded when refresh is called.
	 */
	@Override
	public final void refresh() {
	}

	/**
	 * Handles three kinds of result: a cancellation, which closes progress and offers a choice
	 * again; a document URI for codes 19, 20 and 15; and a folder URI for the remaining codes,
	 * whose last three digits name the step. For example 10015 % 1000 gives 15, a restore, and
	 * 10018 % 1000 gives 18, a save followed by deletion.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Progress shown before the system screen opened is closed when the user backs out, since
		// no task follows a cancellation.
		if (resultCode == RESULT_CANCELED) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			initViews();

			CalendarDialogs d = new CalendarDialogs();

			// Cancelled 10012: from Android R a MessageDialog names the document option and stops.
			// Below R a toast does so, then the schedule cycle is validated and the save-method
			// dialog is offered with all three listeners.
			if (requestCode == 10012) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.save_to_document))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.save_to_document)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				if (validateScheduleCycle() > 0) {
					return;
				}
				d.setSaveListener(this);
				d.setSaveFolderListener(this);
				d.setSaveMailListener(this);
				d.showSaveMethodDialog(this);
			} else if (requestCode == 19) {
				d.setSaveListener(this);
				d.setSaveFolderListener(this);
				d.setSaveMailListener(this);
				d.showSaveMethodDialog(this);
			} else if (requestCode == 20) {
				CalendarDialogs dialog = new CalendarDialogs();
				dialog.setDeletionListener(this);
				dialog.setDeletionFolderListener(this);
				dialog.showDeletionDialog(this);
			} else if (requestCode == 10015) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.restore_from_document))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.restore_from_document)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				d.setRestoreListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					d.setRestoreFileListener(this);
				}
				d.showRestoreDialog(this);
			} else if (requestCode == 20015) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.restore_from_download))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.restore_from_download)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				d.setRestoreListener(this);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					d.setRestoreFileListener(this);
				}
				d.showRestoreDialog(this);
			} else if (requestCode == 10018) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					new MessageDialog(this, new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221)), new ArrayList<>(Collections.singletonList(getResources().getString(R.string.deletion_of_data_and_save_to_document))), requestCode, this);
					return;
				}
				Toast toast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.deletion_of_data_and_save_to_document)), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				CalendarDialogs dialog = new CalendarDialogs();
				dialog.setDeletionListener(this);
				dialog.setDeletionFolderListener(this);
				dialog.showDeletionDialog(this);
			}

			return;
		}

		// The created document's URI becomes the file path, then a ToolsHandler snapshot of all
		// views, including that path, goes to a task run under the same code.
		if (requestCode == 19 || requestCode == 20) {
			Uri uri = data.getData();
			hiddenFilePath.setText(uri.toString());
			initViews();

			ToolsHandler handler = new ToolsHandler(
					AppHelper.parseTextInt(hiddenJuliandate),
					AppHelper.parseTextInt(hiddenGridPosition),
					AppHelper.parseTextInt(hiddenJuliandate),
					hiddenActivityName.getText().toString(),
					hiddenDisplayYyyymmddhh.getText().toString()
			);
			handler.readViews(
					hiddenUpdatedFlag,
					dateCalcMessageType,
					conservationMessageType,
					deletionMessageType,
					dateCalcMessage,
					conservationMessage,
					deletionMessage,
					hiddenStartDate,
					hiddenEndDate,
					dayCountInput,
					hiddenGroupRowId,
					hiddenGroupAuthor,
					groupInput,
					hiddenScheduleIndicatedType,
					scheduleInput,
					hiddenFilePath,
					hiddenPassword,
					hiddenDeletionTargetJuliandate,
					hiddenDeletionStartJuliandate,
					hiddenDeletionEndJuliandate,
					hiddenDocumentFileFlag
			);

			// Each task gets a new progress dialog, stored so handleResult can dismiss it when the
			// task reports back.
			progressDialog = null;
			progressDialog = new ProgressDialogHelper(this);
			progressDialog.show();

			// The task is tagged "Tools" with the request code; handleResult acts on the same
			// codes, 20 among them, which marks the screen updated.
			currentTask = new ImageSelectionRequest("Tools", requestCode);
			currentTask.setToolsHandler(handler);
			currentTask.setToolsResultListener(this);
			currentTask.start();

			return;
		}

		// 15 is the ACTION_OPEN_DOCUMENT request from pickRestoreFile. The picked URI is marked as
		// a document with "1", checked by ToolsHandler.checkRestoreFile under the "content"
		// scheme, and then either confirmed or rejected.
		if (requestCode == 15) {
			Uri uri = data.getData();
			hiddenFilePath.setText(uri.toString());
			hiddenDocumentFileFlag.setText("1");
			initViews();

			// With the administrator-authority preference at "1" the password is filled with
			// spaces, because onConfirmOk then starts the restore without asking for one.
			if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
				hiddenPassword.setText("            ");
			}

			String[] result = ToolsHandler.checkRestoreFile(
					hiddenFilePath.getText().toString(), "content");

			// An empty result[0] means no error. The confirmation text is result[1] followed by
			// entries 0 to 5 of R.array.is_it_ok, each appended through
			// ColorConfig.InputValidator.appendAndGetStringArray with the line separator;
			// otherwise result[0] is shown as a toast.
			if (result[0].length() == 0) {
				CalendarDialogs d = new CalendarDialogs();
				d.setConfirmListener(this);
				String title = getResources().getString(R.string.dialog_please_confirm);
				StringBuilder builder = new StringBuilder();
				builder.append(result[1]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[1]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[2]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[3]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]);
				d.showConfirmDialog(this, "Tools", title,
						builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[5]).toString(),
						15
				);
			} else {
				Toast toast = Toast.makeText(this, result[0], Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			return;
		}

		// The remaining results carry a folder URI from DateUtil.requestStorageAccess; a null URI
		// ends handling without any message.
		Uri uri = data.getData();

		if (uri != null) {
			com.google.android.gms.cast.a_2.j(getContentResolver(), uri);
			// DocumentFile.fromTreeUri wraps the folder URI so children can be listed or created
			// in it.
			DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);

			if (requestCode == 10012 || requestCode == 10015 || requestCode == 20015 || requestCode == 10018) {
				initViews();
				int type = requestCode % 1000;

				// Restore codes, 15 after % 1000, list the chosen folder in FilePicker, whose
				// callback is this activity.
				if (type == 15) {
					FilePicker picker = new FilePicker(this, type, 1);
					picker.setCallback(this);
					picker.showDocumentFolder(documentFile);
				} else {
					// Save and save-then-delete codes create a new file named
					// DateUtil.buildSaveFileNames()[0] with the octet-stream MIME type and write
					// the payload kept by setExportData into it.
					DocumentFile resultFile = documentFile.createFile(
							"application/octet-stream", DateUtil.buildSaveFileNames()[0]
					);
					boolean success;

					// In administrator mode the text export is written as the bytes of
					// exportPassword, using String.getBytes with the platform default charset;
					// otherwise exportBytes is written. The static helpers below make text only
					// when the preference is "1" and bytes only when it is not.
					if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
						success = DateUtil.writeDocumentBytes(resultFile, exportPassword.getBytes());
					} else {
						success = DateUtil.writeDocumentBytes(resultFile, exportBytes);
					}

					// A plain save ends here with a success or failure toast and the progress
					// dialog dismissed.
					if (type == 12) {
						Toast toast = Toast.makeText(
								this,
								getResources().getString(
										success ? R.string.processing_was_successful : R.string.processing_was_fail
								),
								Toast.LENGTH_LONG
						);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						// Returns early when no progress dialog was ever created.
						if (progressDialog == null) return;
						progressDialog.dismiss();
					} else if (type == 18) {
						// Save-then-delete deletes only after the copy was written: a successful
						// write starts a task under code 17, the code confirmDeletion also uses,
						// built from a fresh snapshot. A failed write shows a failure toast and
						// deletes nothing.
						if (success) {
							ToolsHandler handler = new ToolsHandler(
									AppHelper.parseTextInt(hiddenJuliandate),
									AppHelper.parseTextInt(hiddenGridPosition),
									AppHelper.parseTextInt(hiddenJuliandate),
									hiddenActivityName.getText().toString(),
									hiddenDisplayYyyymmddhh.getText().toString()
							);
							handler.readViews(
									hiddenUpdatedFlag,
									dateCalcMessageType,
									conservationMessageType,
									deletionMessageType,
									dateCalcMessage,
									conservationMessage,
									deletionMessage,
									hiddenStartDate,
									hiddenEndDate,
									dayCountInput,
									hiddenGroupRowId,
									hiddenGroupAuthor,
									groupInput,
									hiddenScheduleIndicatedType,
									scheduleInput,
									hiddenFilePath,
									hiddenPassword,
									hiddenDeletionTargetJuliandate,
									hiddenDeletionStartJuliandate,
									hiddenDeletionEndJuliandate,
									hiddenDocumentFileFlag
							);

							currentTask = new ImageSelectionRequest("Tools", 17);
							currentTask.setToolsHandler(handler);
							currentTask.setToolsResultListener(this);
							currentTask.start();
							return;
						}
						// This toast is not centred, unlike the other messages in this method.
						Toast.makeText(
								this,
								getResources().getString(R.string.processing_was_fail),
								Toast.LENGTH_LONG
						).show();
						if (progressDialog == null) return;
						progressDialog.dismiss();
					}
				}
			}
		}
	}

	/**
	 * Ends a background task: dismisses progress, then on success either mails the saved file for
	 * code 13, or, for codes 14, 15, 17, 18 and 20, marks the screen updated and refreshes the
	 * widgets. A failure only closes the dialog.
	 */
	public final void handleResult(int requestCode, boolean success) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		initViews();

		if (success) {
			if (requestCode == 13) {
				// Names come from the Globals context, while the mail chooser is started from this
				// activity.
				Context context = Globals.getContext();
				File exportFile;
				String fileName;
				String fileDate;
				String fileTime;
				// One Calendar instance feeds the file name, the subject date and the subject
				// time, so all three describe the same instant.
				Calendar calendar = Calendar.getInstance();

				// From Android Q the export goes into the app's files directory; below Q into a
				// folder named after the app under external storage. The name is the app name,
				// date, time with milliseconds and "_SaveData.dat", each number formatted by a
				// DecimalFormat pattern from resources.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					exportFile = new File(
							Globals.getContext().getFilesDir(),
							context.getResources().getString(R.string.app_name)
							+ "_"
							+ new DecimalFormat(context.getString(R.string.decimalformat_year)).format(calendar.get(Calendar.YEAR))
							+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.MONTH) + 1)
							+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.DAY_OF_MONTH))
							+ "_"
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.HOUR_OF_DAY))
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.MINUTE))
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.SECOND))
							+ new DecimalFormat(context.getString(R.string.decimalformat_milli_seconds)).format(calendar.get(Calendar.MILLISECOND))
							+ "_SaveData.dat"
					);
				} else {
					exportFile = new File(
							Environment.getExternalStorageDirectory().getPath()
							+ "/"
							+ context.getResources().getString(R.string.app_name)
							+ "/"
							+ context.getResources().getString(R.string.app_name)
							+ "_"
							+ new DecimalFormat(context.getString(R.string.decimalformat_year)).format(calendar.get(Calendar.YEAR))
							+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.MONTH) + 1)
							+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.DAY_OF_MONTH))
							+ "_"
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.HOUR_OF_DAY))
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.MINUTE))
							+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.SECOND))
							+ new DecimalFormat(context.getString(R.string.decimalformat_milli_seconds)).format(calendar.get(Calendar.MILLISECOND))
							+ "_SaveData.dat"
					);
				}

				fileName = exportFile.getPath();

				// Calendar.MONTH counts from 0, hence the + 1 in every month field.
				fileDate =
					new DecimalFormat(context.getString(R.string.decimalformat_year)).format(calendar.get(Calendar.YEAR))
					+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.MONTH) + 1)
					+ new DecimalFormat(context.getString(R.string.decimalformat_month_day)).format(calendar.get(Calendar.DAY_OF_MONTH));

				// The subject time joins hour, minute and second with colons and adds the
				// milliseconds after a dot.
				fileTime =
					new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.HOUR_OF_DAY))
					+ ":"
					+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.MINUTE))
					+ ":"
					+ new DecimalFormat(context.getString(R.string.decimalformat_hour_minute)).format(calendar.get(Calendar.SECOND))
					+ "."
					+ new DecimalFormat(context.getString(R.string.decimalformat_milli_seconds)).format(calendar.get(Calendar.MILLISECOND));

				// The task's file at DateUtil.getSaveFilePath is moved, not copied, to the export
				// name. When renameTo returns false no mail is offered and no message is shown.
				File source = new File(DateUtil.getSaveFilePath());
				File target = new File(fileName);

				if (source.renameTo(target)) {
					File exportFileUri = new File(fileName);

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					// The read grant lets the receiving app open the attachment. setType below
					// clears the mailto data set here, because Intent.setType resets the data URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setData(Uri.parse("mailto:"));

					// The subject is the display name, the save-data label, the date formatted
					// with style 2 and the time, separated by spaces.
					String subject =
						getResources().getString(R.string.display_app_name)
						+ " "
						+ getResources().getString(R.string.savedata)
						+ " "
						+ CalendarUtils.formatDate(DateUtil.parseDate(fileDate), 2, Boolean.TRUE, Boolean.TRUE)
						+ " "
						+ fileTime;

					// The body is R.string.please_move_restore, a line separator, then the display
					// name, link label and app link.
					StringBuilder bodyBuilder = new StringBuilder(
						getResources().getString(R.string.please_move_restore)
					);
					bodyBuilder.append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.display_app_name))
						.append(" ")
						.append(getResources().getString(R.string.link))
						.append(" ")
						.append(getResources().getString(R.string.app_link));

					String body = bodyBuilder.toString();

					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_TEXT, body);
					intent.setType("application/octet-stream");

					Uri fileUri;

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						fileUri = FileProvider.getUriForFile(
							this,
							getApplicationContext().getPackageName() + ".fileprovider",
							exportFileUri
						);
					} else {
						fileUri = Uri.fromFile(exportFileUri);
					}

					intent.putExtra(Intent.EXTRA_STREAM, fileUri);

					// An ActivityNotFoundException from the chooser becomes a client-not-found
					// toast.
					try {
						startActivity(
							Intent.createChooser(
								intent,
								getResources().getString(R.string.dialog_choose_email_client)
							)
						);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(
							this,
							getResources().getString(R.string.client_not_found),
							Toast.LENGTH_LONG
						).show();
					}
				}
			} else if (requestCode == 14 || requestCode == 15 || requestCode == 17 || requestCode == 18 || requestCode == 20) {
				// Marks the screen updated so finishWithResult returns RESULT_OK, then asks
				// DailyWidgetProvider to update all widgets.
				hiddenUpdatedFlag.setText(getResources().getString(R.string.updated));
				DailyWidgetProvider.updateAllWidgets(this);
			}
		}
	}

	/**
	 * Every tap hides the soft keyboard and clears all three message areas before dispatching on
	 * the view id, so each action starts without old errors.
	 */
	@Override
	public final void onClick(View view) {
		initViews();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		dateCalcMessageType.setText("");
		dateCalcMessage.setText("");
		dateCalcMessage.setVisibility(View.GONE);
		conservationMessageType.setText("");
		conservationMessage.setText("");
		conservationMessage.setVisibility(View.GONE);
		deletionMessageType.setText("");
		deletionMessage.setText("");
		deletionMessage.setVisibility(View.GONE);

		if (view.getId() == R.id.TOL_EditText_Start_Date) {
			CalendarDialogs d = new CalendarDialogs();
			d.setDateListener(this);
			// Picker code 5 comes back to applyDate as the start date, 7 as the end date and 16 as
			// the deletion target. Number dialog code 6 comes back to onSelect.
			d.showDatePickerDialog(this, "Tools", 5, 1, hiddenStartDate.getText().toString());
		} else if (view.getId() == R.id.TOL_EditText_Number_of_Days) {
			CalendarDialogs d = new CalendarDialogs();
			d.setNumberInputListener(this);
			d.showNumberInputDialog(6, 2, this,
					getResources().getString(R.string.dialog_input_number_of_days),
					getResources().getString(R.string.number_of_days),
					dayCountInput.getText().toString()
			);
		} else if (view.getId() == R.id.TOL_EditText_End_Date) {
			CalendarDialogs d = new CalendarDialogs();
			d.setDateListener(this);
			d.showDatePickerDialog(this, "Tools", 7, 1, hiddenEndDate.getText().toString());
		} else if (view.getId() == R.id.TOL_CommonButton_Clear_Button) {
			// Clear and Calculate open choice dialogs whose answers arrive through the listeners
			// set on them.
			CalendarDialogs d = new CalendarDialogs();
			d.setClearListener(this);
			d.showClearDialog(this);
		} else if (view.getId() == R.id.TOL_CommonButton_Calculate_Button) {
			CalendarDialogs d = new CalendarDialogs();
			d.setCalculateListener(this);
			d.setCalculateDaysListener(this);
			d.showCalculateDialog(this);
		} else if (view.getId() == R.id.TOL_CommonButton_Reflect_Button) {
			// Reflect needs at least one date, checked by validateDates. With both dates a dialog
			// picks which one to return; with only one, that date is returned at once.
			if (validateDates() > 0) {
				return;
			}

			if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getTextLength(hiddenEndDate) > 0) {
				CalendarDialogs d = new CalendarDialogs();
				d.setReflectListener(this);
				d.setReflectEndListener(this);
				d.showReflectDialog(this);
			} else if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getTextLength(hiddenEndDate) == 0) {
				reflectFromStartDate();
			} else if (AppHelper.getTextLength(hiddenStartDate) == 0 && AppHelper.getTextLength(hiddenEndDate) > 0) {
				reflectFromEndDate();
			}
		} else if (view.getId() == R.id.TOL_CommonButton_Conversion_Button) {
			// Conversion follows the same rule: both dates open a choice dialog, a lone start date
			// goes to showDeletionDateDialog, which opens the conversion dialog for the start
			// date, and a lone end date goes to convertDate.
			if (validateDates() > 0) {
				return;
			}

			if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getTextLength(hiddenEndDate) > 0) {
				CalendarDialogs d = new CalendarDialogs();
				d.setConversionListener(this);
				d.setConversionEndListener(this);
				d.showConversionDialog(this);
			} else if (AppHelper.getTextLength(hiddenStartDate) > 0 && AppHelper.getTextLength(hiddenEndDate) == 0) {
				showDeletionDateDialog();
			} else if (AppHelper.getTextLength(hiddenStartDate) == 0 && AppHelper.getTextLength(hiddenEndDate) > 0) {
				convertDate();
			}
		} else if (view.getId() == R.id.TOL_EditText_Group) {
			// The sixth argument, 10 here and 11 in the schedule branch, is the code onItemClick2
			// receives; 10 stores the picked group and resets the schedule to all-in-group.
			CalendarDialogs d = new CalendarDialogs();
			d.setGroupListListener(this);
			d.setGroupSelectListener(this);
			d.setGroupIconListener(this);
			d.showGroupListDialog(
					this,
					this,
					10,
					"Tools",
					DateUtil.toJulianDayNumber(Calendar.getInstance()),
					10,
					0,
					2,
					2,
					2,
					2,
					0,
					1,
					0,
					2,
					"StartFromOther",
					false,
					true,
					false
			);
		} else if (view.getId() == R.id.TOL_EditText_Schedule) {
			// A group whose ToolsHandler.getGroupType is 1 lists its schedules at once. For any
			// other group the user picks a group again under code 11, and onItemClick2 then opens
			// that group's schedule list.
			if (ToolsHandler.getGroupType(AppHelper.parseTextInt(hiddenGroupRowId)) == 1) {
				CalendarDialogs d = new CalendarDialogs();
				d.setScheduleListListener(this);
				d.setScheduleSelectListener(this);
				d.setScheduleGroupListener(this);
				d.setScheduleIconListener(this);
				d.showScheduleListDialog(
						AppHelper.parseTextInt(hiddenGroupRowId),
						this,
						groupInput.getText().toString()
				);
			} else {
				CalendarDialogs d = new CalendarDialogs();
				d.setGroupListListener(this);
				d.setGroupSelectListener(this);
				d.setGroupIconListener(this);
				d.showGroupListDialog(
						this,
						this,
						10,
						"Tools",
						DateUtil.toJulianDayNumber(Calendar.getInstance()),
						11,
						0,
						2,
						2,
						2,
						2,
						0,
						1,
						0,
						2,
						"StartFromOther",
						false,
						true,
						false
				);
			}
		} else if (view.getId() == R.id.TOL_CommonButton_Send_Data_Button) {
			// Send asks for permission 1 first; the grant comes back to onRequestPermissionsResult
			// under 10013, which calls sendDataPrompt directly.
			if (!DateUtil.hasRequiredPermissions(1)) {
				DateUtil.requestPermissions(this, 10013, 1);
				return;
			}
			if (validateScheduleCycle() > 0) {
				return;
			}
			sendDataPrompt();
		} else if (view.getId() == R.id.TOL_CommonButton_Save_Data_Button) {
			// Save validates first, then offers the save methods with the save, folder and mail
			// listeners on every Android version.
			if (validateScheduleCycle() > 0) {
				return;
			}
			CalendarDialogs d = new CalendarDialogs();
			d.setSaveListener(this);
			d.setSaveFolderListener(this);
			d.setSaveMailListener(this);
			d.showSaveMethodDialog(this);
		} else if (view.getId() == R.id.TOL_CommonButton_Restore_Data_Button) {
			// Restore is blocked while Globals reports its flag set or a selection other than -1
			// and -9; entries 1, 2 and 4 of R.array.sql_installation_notes are joined into a
			// centred toast.
			if (((Globals) getApplicationContext()).getFlag()
					|| (((Globals) getApplicationContext()).getSelected() != -1
					&& ((Globals) getApplicationContext()).getSelected() != -9)) {
				StringBuilder builder = new StringBuilder();
				builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.sql_installation_notes)[2]);
				String last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.sql_installation_notes)[4];
				Toast toast = Toast.makeText(this, builder.append(last).toString(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			CalendarDialogs d = new CalendarDialogs();
			d.setRestoreListener(this);
			d.setRestoreFileListener(this);
			d.showRestoreDialog(this);
		} else if (view.getId() == R.id.TOL_EditText_Deletion_Target_Date) {
			// Picker code 16 in mode 4 opens on the stored deletion day; the answer comes back to
			// applyDate, where a null calendar selects all data.
			CalendarDialogs d = new CalendarDialogs();
			d.setDateListener(this);
			d.showDatePickerDialog(
					this,
					"Tools",
					16,
					4,
					DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenDeletionTargetJuliandate))
			);
		} else if (view.getId() == R.id.TOL_CommonButton_Delete_Button) {
			// Same Globals guard as restore, so deletion is blocked in the same states.
			if (((Globals) getApplicationContext()).getFlag()
					|| (((Globals) getApplicationContext()).getSelected() != -1
					&& ((Globals) getApplicationContext()).getSelected() != -9)) {
				StringBuilder builder = new StringBuilder();
				builder.append(getResources().getStringArray(R.array.sql_installation_notes)[1]);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.sql_installation_notes)[2]);
				String last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.sql_installation_notes)[4];
				Toast toast = Toast.makeText(this, builder.append(last).toString(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			dateCalcMessageType.setText("");
			dateCalcMessage.setText("");
			dateCalcMessage.setVisibility(View.GONE);
			conservationMessageType.setText("");
			conservationMessage.setText("");
			conservationMessage.setVisibility(View.GONE);
			deletionMessageType.setText("");
			deletionMessage.setText("");
			deletionMessage.setVisibility(View.GONE);

			String message = "";
			int count = 0;

			// TOL_ERROR_0050 covers every missing target: unbound views, a zero AppHelper.getTextLength or AppHelper.getEditTextLength
			// result, or AppHelper.parseTextInt of the stored day below 0.
			if (hiddenDeletionTargetJuliandate == null
					|| deletionDateInput == null
					|| AppHelper.getTextLength(hiddenDeletionTargetJuliandate) == 0
					|| AppHelper.getEditTextLength(deletionDateInput) == 0
					|| AppHelper.parseTextInt(hiddenDeletionTargetJuliandate) < 0) {
				deletionMessageType.setText("Error");
				message += getResources().getString(R.string.TOL_ERROR_0050);
				count++;
			}

			// The deletion count passes -1 as the group row id, the target day and the
			// all-in-group code name. Entries 1 and 2 of the result are kept as the start and end
			// julian days shown in the deletion confirmations.
			int[] dates = ToolsHandler.countTargetData(
					-1,
					AppHelper.parseTextInt(hiddenDeletionTargetJuliandate),
					getResources().getString(R.string.default_code_name_all_in_group)
			);

			// When both checks fail the second message goes on a new line, so the text reads
			// TOL_ERROR_0050, a line separator, then TOL_ERROR_0060.
			if (dates[0] <= 0) {
				count++;
				conservationMessageType.setText("Error");
				if (count > 1) {
					message += CalendarUtils.getLineSeparator();
				}
				message += getResources().getString(R.string.TOL_ERROR_0060);
			}

			// The range is stored only after a clean check, so a failed check leaves the previous
			// start and end in place.
			if (count == 0) {
				hiddenDeletionStartJuliandate.setText(String.valueOf(dates[1]));
				hiddenDeletionEndJuliandate.setText(String.valueOf(dates[2]));
			}

			deletionMessage.setText("");
			Animation anim = deletionMessage.getAnimation();
			if (anim != null) {
				anim.cancel();
				deletionMessage.clearAnimation();
			}
			if (count > 0) {
				deletionMessage.setText(message);
				deletionMessage.setVisibility(View.VISIBLE);
				AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(deletionMessage, Color.RED, 0.0F, 1.0F);
				alphaAnimation.setDuration(50);
				AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
				deletionMessage.startAnimation(alphaAnimation);
			}

			// A clean check opens the deletion dialog, whose answers arrive through the deletion
			// and deletion-folder listeners.
			if (count <= 0) {
				CalendarDialogs d = new CalendarDialogs();
				d.setDeletionListener(this);
				d.setDeletionFolderListener(this);
				d.showDeletionDialog(this);
			}
		} else if (view.getId() == R.id.TOL_Button_Test) {
			// From Android N this button only asks for storage access under code 10001. Below N it
			// builds several readings of the start date and shows them together in one toast.
			Calendar c;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				DateUtil.requestStorageAccess(this, 10001);
			} else {
				int cal[] = new int[3];
				c = DateUtil.parseDate(hiddenStartDate.getText().toString());
				// LunarDate is built from the julian day minus 1721425; a leap month is stored as
				// a negative month in cal[1].
				LunarDate lunarDate = new LunarDate(DateUtil.toJulianDayNumber(c) - 1721425);

				cal[0] = (int) lunarDate.getYear();
				cal[1] = lunarDate.getMonth();
				if (lunarDate.getLeapMonth()) {
					cal[1] = cal[1] * (-1);
				}
				cal[2] = lunarDate.getDay();

				String text = "";

				// The first line passes month (Calendar.MONTH + 1), day and year to
				// DateArithmetic.fixedFromDate and formats the resulting LunarDate.
				text += "HinduLunar:" + new LunarDate(DateArithmetic.fixedFromDate(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR))).format()
						+ CalendarUtils.getLineSeparator();

				c = DateUtil.parseDate(hiddenStartDate.getText().toString());
				int[] lunarDate2 = new int[3];

				ArrayList al_monthStartStd = new ArrayList();
				ArrayList al_monthStartPast = new ArrayList();
				ArrayList al_monthStartStdStart = new ArrayList();
				ArrayList al_monthStartStdEnd = new ArrayList();
				ArrayList al_monthStartLength = new ArrayList();
				// lastYearColeNum is 365 and lastYearDays is the leap flag of the previous year;
				// together they form the amount added to the serial for January 1 to 20.
				int lastYearColeNum = 365;
				int m = DateUtil.leapYearFlag(c.get(Calendar.YEAR));
				int lastYearDays = DateUtil.leapYearFlag(c.get(Calendar.YEAR) - 1);

				// Twelve entries per list, in month order. m from DateUtil.leapYearFlag shifts
				// the first entry's start and length, the last entry's end, and the serial starts
				// from the third entry on.
				for (int color = 1; color < 13; color++) {
					switch (color) {
					case 1:
						al_monthStartStd.add(0);
						al_monthStartPast.add(81);
						al_monthStartStdStart.add(322 - m);
						al_monthStartStdEnd.add(420);
						al_monthStartLength.add(30 + m);
						break;
					case 2:
						al_monthStartStd.add(31);
						al_monthStartPast.add(m + 111);
						al_monthStartStdStart.add(421);
						al_monthStartStdEnd.add(521);
						al_monthStartLength.add(31);
						break;
					case 3:
						al_monthStartStd.add(59 + m);
						al_monthStartPast.add(m + 142);
						al_monthStartStdStart.add(522);
						al_monthStartStdEnd.add(621);
						al_monthStartLength.add(31);
						break;
					case 4:
						al_monthStartStd.add(90 + m);
						al_monthStartPast.add(m + 173);
						al_monthStartStdStart.add(622);
						al_monthStartStdEnd.add(722);
						al_monthStartLength.add(31);
						break;
					case 5:
						al_monthStartStd.add(120 + m);
						al_monthStartPast.add(m + 204);
						al_monthStartStdStart.add(723);
						al_monthStartStdEnd.add(822);
						al_monthStartLength.add(31);
						break;
					case 6:
						al_monthStartStd.add(151 + m);
						al_monthStartPast.add(m + 235);
						al_monthStartStdStart.add(823);
						al_monthStartStdEnd.add(922);
						al_monthStartLength.add(31);
						break;
					case 7:
						al_monthStartStd.add(181 + m);
						al_monthStartPast.add(m + 266);
						al_monthStartStdStart.add(923);
						al_monthStartStdEnd.add(1022);
						al_monthStartLength.add(30);
						break;
					case 8:
						al_monthStartStd.add(212 + m);
						al_monthStartPast.add(m + 296);
						al_monthStartStdStart.add(1023);
						al_monthStartStdEnd.add(1121);
						al_monthStartLength.add(30);
						break;
					case 9:
						al_monthStartStd.add(243 + m);
						al_monthStartPast.add(m + 326);
						al_monthStartStdStart.add(1122);
						al_monthStartStdEnd.add(1221);
						al_monthStartLength.add(30);
						break;
					case 10:
						al_monthStartStd.add(273 + m);
						al_monthStartPast.add(m + 356);
						al_monthStartStdStart.add(1222);
						al_monthStartStdEnd.add(1320);
						al_monthStartLength.add(30);
						break;
					case 11:
						al_monthStartStd.add(304 + m);
						al_monthStartPast.add(21);
						al_monthStartStdStart.add(121);
						al_monthStartStdEnd.add(219);
						al_monthStartLength.add(30);
						break;
					case 12:
						al_monthStartStd.add(334 + m);
						al_monthStartPast.add(51);
						al_monthStartStdStart.add(220);
						al_monthStartStdEnd.add(321 - m);
						al_monthStartLength.add(30);
						break;
					}
				}

				// std_juliandate is month times 100 plus the day, so March 15 gives 315.
				// series_juliandate adds the day to the month's al_monthStartStd entry, giving 59
				// + m + 15 for the same date.
				int std_juliandate = ((c.get(Calendar.MONTH) + 1) * 100) + c.get(Calendar.DAY_OF_MONTH);
				int series_juliandate = (Integer) al_monthStartStd.get(c.get(Calendar.MONTH)) + c.get(Calendar.DAY_OF_MONTH);

				// January 1 to 20 (101 to 120) are shifted past 1200, so January 5 becomes 1305
				// and lands in the tenth range, 1222 to 1320, while its serial grows by 365 plus
				// the previous year's flag.
				if (std_juliandate >= 101 && std_juliandate <= 120) {
					std_juliandate += 1200;
					series_juliandate += lastYearColeNum + lastYearDays;
				}

				// Finds the range holding std_juliandate. With m at 0, March 15 (315) lies in the
				// twelfth range, 220 to 321, so the month is 12, the year is lowered by 78 and by
				// 1 more because 322 exceeds 315, and the day is 74 - 51 + 1 = 24. Setting c1 to
				// the list size ends the loop at the first match.
				for (int c1 = 0; c1 < al_monthStartLength.size(); c1++) {
					if ((Integer) al_monthStartStdStart.get(c1) <= std_juliandate && (Integer) al_monthStartStdEnd.get(c1) >= std_juliandate) {
						lunarDate2[0] = c.get(Calendar.YEAR) - 78;
						if ((Integer) al_monthStartStdStart.get(0) > ((c.get(Calendar.MONTH) + 1) * 100) + c.get(Calendar.DAY_OF_MONTH)) {
							lunarDate2[0] -= 1;
						}
						lunarDate2[1] = c1 + 1;
						lunarDate2[2] = series_juliandate - (Integer) al_monthStartPast.get(c1) + 1;
						c1 = al_monthStartLength.size();
					}
				}

				// CalendarDate gets 5 as its first argument with the computed year, month and day,
				// the weekday from the calendar and -1 as its last argument.
				text += new CalendarDate(5, lunarDate2[0], lunarDate2[1], false, lunarDate2[2], c.get(Calendar.DAY_OF_WEEK), -1).getDisplayText()
						+ CalendarUtils.getLineSeparator();

				text += "Hindu(Vikram):" + String.valueOf(cal[0]) + "/" + String.valueOf(cal[1]) + "/" + String.valueOf(cal[2])
						+ CalendarUtils.getLineSeparator();

				// The last two lines put DateUtil.toJulianDayNumber and
				// DateArithmetic.fixedFromDate side by side for the same date.
				text += "My App Juliandate :" + String.valueOf(DateUtil.toJulianDayNumber(c))
						+ CalendarUtils.getLineSeparator();

				text += "Get App Juliandate:" + String.valueOf(DateArithmetic.fixedFromDate(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR)));

				Toast toast = new Toast(this);
				toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// The list order is the contract with DateUtil.handleBackKey: a non-negative return is an
		// index into this list. -1 means the key was consumed, and any other value out of range
		// goes to default handling.
		ArrayList<EditText> editTexts = new ArrayList<>();
		editTexts.add(startDateInput);
		editTexts.add(dayCountInput);
		editTexts.add(endDateInput);
		editTexts.add(groupInput);
		editTexts.add(scheduleInput);
		editTexts.add(deletionDateInput);

		int keyCode = DateUtil.handleBackKey(event, this, this, "Tools", null, editTexts);

		if (keyCode == -1) {
			return true;
		} else if (keyCode < 0 || keyCode >= editTexts.size()) {
			return super.dispatchKeyEvent(event);
		}

		// Each returned field reopens the same dialog its tap opens in onClick, so key navigation
		// and touch lead into one flow; the event counts as handled in every such case.
		CalendarDialogs dialogs = new CalendarDialogs();

		if (editTexts.get(keyCode).equals(startDateInput)) {
			CalendarDialogs d = dialogs;
			d.setDateListener(this);
			d.showDatePickerDialog(this, "Tools", 5, 1, hiddenStartDate.getText().toString());
		} else if (editTexts.get(keyCode).equals(dayCountInput)) {
			CalendarDialogs d = dialogs;
			d.setNumberInputListener(this);
			d.showNumberInputDialog(
					6,
					2,
					this,
					getResources().getString(R.string.dialog_input_number_of_days),
					getResources().getString(R.string.number_of_days),
					dayCountInput.getText().toString()
			);
		} else if (editTexts.get(keyCode).equals(endDateInput)) {
			CalendarDialogs d = dialogs;
			d.setDateListener(this);
			d.showDatePickerDialog(this, "Tools", 7, 1, hiddenEndDate.getText().toString());
		} else if (editTexts.get(keyCode).equals(groupInput)) {
			CalendarDialogs d = dialogs;
			d.setGroupListListener(this);
			d.setGroupSelectListener(this);
			d.setGroupIconListener(this);
			d.showGroupListDialog(
					this,
					this,
					10,
					"Tools",
					DateUtil.toJulianDayNumber(Calendar.getInstance()),
					10,
					0,
					2,
					2,
					2,
					2,
					0,
					1,
					0,
					2,
					"StartFromOther",
					false,
					true,
					false
			);
		} else if (editTexts.get(keyCode).equals(scheduleInput)) {
			if (ToolsHandler.getGroupType(AppHelper.parseTextInt(hiddenGroupRowId)) == 1) {
				CalendarDialogs d = dialogs;
				d.setScheduleListListener(this);
				d.setScheduleSelectListener(this);
				d.setScheduleGroupListener(this);
				d.setScheduleIconListener(this);
				d.showScheduleListDialog(
						AppHelper.parseTextInt(hiddenGroupRowId),
						this,
						groupInput.getText().toString()
				);
			} else {
				CalendarDialogs d = dialogs;
				d.setGroupListListener(this);
				d.setGroupSelectListener(this);
				d.setGroupIconListener(this);
				d.showGroupListDialog(
						this,
						this,
						10,
						"Tools",
						DateUtil.toJulianDayNumber(Calendar.getInstance()),
						11,
						0,
						2,
						2,
						2,
						2,
						0,
						1,
						0,
						2,
						"StartFromOther",
						false,
						true,
						false
				);
			}
		} else if (editTexts.get(keyCode).equals(deletionDateInput)) {
			CalendarDialogs d = dialogs;
			d.setDateListener(this);
			d.showDatePickerDialog(
					this,
					"Tools",
					16,
					4,
					DateUtil.formatDateKey(AppHelper.getTextJulianCalendar(hiddenDeletionTargetJuliandate))
			);
		}

		return true;
	}

	/**
	 * The number dialog writes its text straight into the count; an empty answer becomes "0" so
	 * calculateDate can parse it. The request code is not read.
	 */
	@Override
	public final void onSelect(int requestCode, String value) {
		if (value.length() > 0) {
			dayCountInput.setText(value);
		} else {
			dayCountInput.setText(String.valueOf(0));
		}
	}

	/**
	 * Writes both the key used in calculations and the style-3 text shown to the user; codes other
	 * than 5, 7 and 16 are ignored.
	 */
	@Override
	public final void applyDate(Calendar calendar, int requestCode) {
		initViews();

		if (requestCode == 5) {
			hiddenStartDate.setText(DateUtil.formatDateKey(calendar));
			startDateInput.setText(
					CalendarUtils.formatDate(
							calendar,
							3,
							Boolean.TRUE,
							Boolean.TRUE
					)
			);
		} else if (requestCode == 7) {
			hiddenEndDate.setText(DateUtil.formatDateKey(calendar));
			endDateInput.setText(
					CalendarUtils.formatDate(
							calendar,
							3,
							Boolean.TRUE,
							Boolean.TRUE
					)
			);
		} else if (requestCode == 16) {
			// A null calendar for the deletion target selects all data: it stores 2488434, the
			// same upper bound calculateDate accepts, and shows the all-data-deletion text.
			if (calendar == null) {
				hiddenDeletionTargetJuliandate.setText(String.valueOf(2488434));
				deletionDateInput.setText(
						getResources().getString(R.string.all_data_deletion)
				);
			} else {
				hiddenDeletionTargetJuliandate.setText(
						String.valueOf(DateUtil.toJulianDayNumber(calendar))
				);
				deletionDateInput.setText(
						CalendarUtils.formatDate(
								calendar,
								3,
								Boolean.TRUE,
								Boolean.TRUE
						)
				);
			}
		}
	}

	/**
	 * Code 10 stores the picked group, taking the author from paramsStr and the name from
	 * scheduleInfo, and resets the schedule to all-in-group with type 0. Code 11 opens that
	 * group's schedule list without storing the group; onScheduleSelected stores it once a
	 * schedule is picked.
	 */
	@Override
	public final void onItemClick2(int requestCode, int rowId, String paramsStr, String extra, String scheduleInfo, int position, String authorCode) {
		initViews();

		if (requestCode == 10) {
			hiddenGroupAuthor.setText(paramsStr);
			hiddenGroupRowId.setText(String.valueOf(rowId));
			groupInput.setText(scheduleInfo);
			hiddenScheduleIndicatedType.setText(String.valueOf(0));
			scheduleInput.setText(getResources().getString(R.string.default_code_name_all_in_group));
		} else if (requestCode == 11) {
			CalendarDialogs d = new CalendarDialogs();
			d.setScheduleListListener(this);
			d.setScheduleSelectListener(this);
			d.setScheduleGroupListener(this);
			d.setScheduleIconListener(this);
			d.showScheduleListDialog(
					rowId,
					this,
					scheduleInfo
			);
		}
	}

	/**
	 * Closes progress, keeps the password text and bytes in fields and asks
	 * DateUtil.requestStorageAccess for a folder under the given code. For codes 10012 and 10018,
	 * onActivityResult then writes the kept payload into a new document in that folder.
	 */
	public final void setExportData(String password, int requestCode, byte[] bytes) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		exportPassword = password;
		exportBytes = bytes;
		DateUtil.requestStorageAccess(this, requestCode);
	}

    public final AdBannerController getAdHelper() {
        return adHelper;
    }

	/**
	 * Stores the chosen group, looking up its row id with ToolsHandler.findGroupRowId from author
	 * and group code, and sets the schedule to the icon-collection code name with type 1.
	 */
	@Override
	public final void onItemSelect(String author, String groupCode, String groupName) {
		initViews();

		hiddenGroupAuthor.setText(author);
		hiddenGroupRowId.setText(String.valueOf(ToolsHandler.findGroupRowId(author, groupCode)));
		groupInput.setText(groupName);
		hiddenScheduleIndicatedType.setText(String.valueOf(1));
		scheduleInput.setText(getResources().getString(R.string.default_code_name_icon_collection));
	}

	/**
	 * Stores the group and one named schedule with type 2; the row id is looked up the same way as
	 * in onItemSelect.
	 */
	@Override
	public final void onScheduleSelected(int requestCode, String scheduleName, String author, int index, String extra, String groupCode, String groupName, String note) {
		initViews();

		hiddenGroupAuthor.setText(author);
		hiddenGroupRowId.setText(String.valueOf(ToolsHandler.findGroupRowId(author, groupCode)));
		groupInput.setText(groupName);
		hiddenScheduleIndicatedType.setText(String.valueOf(2));
		scheduleInput.setText(scheduleName);
	}

	/**
	 * Any picker result reopens the group list under code 11; the value and both flags are not
	 * read.
	 */
	@Override
	public final void onPickerResult(String value, boolean flag, boolean extraFlag) {
		initViews();

		CalendarDialogs d = new CalendarDialogs();
		d.setGroupListListener(this);
		d.setGroupSelectListener(this);
		d.setGroupIconListener(this);
		d.showGroupListDialog(
				this,
				this,
				10,
				"Tools",
				DateUtil.toJulianDayNumber(Calendar.getInstance()),
				11,
				0,
				2,
				2,
				2,
				2,
				0,
				1,
				0,
				2,
				"StartFromOther",
				false,
				true,
				false
		);
	}

	// Called when the user accepts a confirmation dialog
	@Override
	public final void onConfirmOk(int requestCode) {
		initViews();

		// Restore codes 15 and 10015 first ask for a password unless the administrator-authority
		// preference is "1". Codes 19 and 20 open ACTION_CREATE_DOCUMENT with the title
		// SaveData.dat and continue in onActivityResult, and any other code starts its task at
		// once.
		if ((requestCode != 15 && requestCode != 10015)
				|| CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
			if (requestCode != 19 && requestCode != 20) {
				ToolsHandler handler = new ToolsHandler(
						AppHelper.parseTextInt(hiddenJuliandate),
						AppHelper.parseTextInt(hiddenGridPosition),
						AppHelper.parseTextInt(hiddenJuliandate),
						hiddenActivityName.getText().toString(),
						hiddenDisplayYyyymmddhh.getText().toString()
				);
				handler.readViews(hiddenUpdatedFlag, dateCalcMessageType, conservationMessageType, deletionMessageType, dateCalcMessage, conservationMessage, deletionMessage, hiddenStartDate, hiddenEndDate, dayCountInput, hiddenGroupRowId, hiddenGroupAuthor, groupInput, hiddenScheduleIndicatedType, scheduleInput, hiddenFilePath, hiddenPassword, hiddenDeletionTargetJuliandate, hiddenDeletionStartJuliandate, hiddenDeletionEndJuliandate, hiddenDocumentFileFlag);

				progressDialog = null;
				progressDialog = new ProgressDialogHelper(this);
				progressDialog.show();

				currentTask = new ImageSelectionRequest("Tools", requestCode);
				currentTask.setToolsHandler(handler);
				// Codes 10012 and 10018 get the data listener instead of the result listener;
				// these are the codes for which onActivityResult writes the payload kept by
				// setExportData.
				if (requestCode != 10012 && requestCode != 10018) {
					currentTask.setToolsResultListener(this);
				} else {
					currentTask.setToolsDataListener(this);
				}
				currentTask.start();
			} else {
				// Codes 19 and 20 ask the system for a new document; its URI returns to
				// onActivityResult, which starts the task under the same code.
				Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_TITLE, "SaveData.dat");
				startActivityForResult(intent, requestCode);
			}
		} else {
			// Without administrator authority a restore first opens the password dialog with input
			// mode 0 and message type 0 under the same code.
			CalendarDialogs d = new CalendarDialogs();
			d.setPasswordListener(this);
			d.showPasswordDialog(requestCode, 0, 0, this, "");
		}
	}

	// Called with the password (and its confirmation) entered in the password dialog
	@Override
	public final void onEntryUpdated(int requestCode, int mode, String password, String confirmation) {
		String value = password;
		initViews();
		int length = password.length();
		int messageType;
		CalendarDialogs d;
		int inputMode;

		// Mode 0 is the first entry. Fewer than 3 characters reopens the dialog empty with message
		// type 3, so "ab" starts over. Three or more either starts the restore at once for 15 and
		// 10015, or reopens the dialog in input mode 1 with message type 1 and the password passed
		// as its value, so "abc" moves on.
		if (mode == 0) {
			messageType = 3;
			if (length >= 3) {
				if (requestCode == 15 || requestCode == 10015) {
					hiddenPassword.setText(password);
					ToolsHandler handler = new ToolsHandler(
							AppHelper.parseTextInt(hiddenJuliandate),
							AppHelper.parseTextInt(hiddenGridPosition),
							AppHelper.parseTextInt(hiddenJuliandate),
							hiddenActivityName.getText().toString(),
							hiddenDisplayYyyymmddhh.getText().toString()
					);
					handler.readViews(hiddenUpdatedFlag, dateCalcMessageType, conservationMessageType, deletionMessageType, dateCalcMessage, conservationMessage, deletionMessage, hiddenStartDate, hiddenEndDate, dayCountInput, hiddenGroupRowId, hiddenGroupAuthor, groupInput, hiddenScheduleIndicatedType, scheduleInput, hiddenFilePath, hiddenPassword, hiddenDeletionTargetJuliandate, hiddenDeletionStartJuliandate, hiddenDeletionEndJuliandate, hiddenDocumentFileFlag);

					progressDialog = null;
					progressDialog = new ProgressDialogHelper(this);
					progressDialog.show();

					currentTask = new ImageSelectionRequest("Tools", requestCode);
					currentTask.setToolsHandler(handler);
					currentTask.setToolsResultListener(this);
					currentTask.start();
					return;
				}
				d = new CalendarDialogs();
				d.setPasswordListener(this);
				inputMode = 1;
				messageType = 1;
			} else {
				d = new CalendarDialogs();
				d.setPasswordListener(this);
				inputMode = 0;
				value = "";
			}
		} else {
			// For the second entry, a mismatch or a password without a confirmation reopens the
			// first step empty with message type 2. So does an empty password with a non-empty
			// confirmation, which skips the block below and reaches the later assignment to d.
			if ((length > 0 && confirmation.length() > 0 && !password.equals(confirmation))
					|| (password.length() > 0 && confirmation.length() == 0)) {
				d = new CalendarDialogs();
			} else {
				if (password.length() != 0 || confirmation.length() <= 0) {
					// A matching pair, or both empty, is accepted: the password is stored and a
					// summary is confirmed under the same code. Save codes 12, 19, 13 and 10012
					// summarise author, group and schedule cycle; deletion codes 18, 20 and 10018
					// show the deletion date range; any other code stops here.
					if ((password.length() > 0 && confirmation.length() > 0 && password.equals(confirmation))
							|| (password.length() <= 0 && confirmation.length() <= 0)) {
						initViews();
						hiddenPassword.setText(password);
						CalendarDialogs confirmDialog;
						String title;
						StringBuilder builder;
						String last;
						if (requestCode != 12 && requestCode != 19 && requestCode != 13 && requestCode != 10012) {
							if (requestCode != 18 && requestCode != 20 && requestCode != 10018) {
								return;
							}
							String summary = getResources().getString(R.string.target_of_deletion)
									+ CalendarUtils.getLineSeparator()
									+ getResources().getString(R.string.target_date)
									+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionStartJuliandate), 2, Boolean.TRUE, Boolean.TRUE)
									+ "～"
									+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionEndJuliandate), 2, Boolean.TRUE, Boolean.TRUE);
							confirmDialog = new CalendarDialogs();
							confirmDialog.setConfirmListener(this);
							title = getResources().getString(R.string.dialog_please_confirm);
							builder = new StringBuilder(summary);
							builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
							last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4];
						} else {
							getResources().getString(R.string.target_of_save);
							getResources().getString(R.string.none);
							StringBuilder summaryBuilder;
							String summaryHead;
							// The author line appears only when a group author is stored;
							// otherwise the summary opens with the plain save-target text.
							if (AppHelper.getTextLength(hiddenGroupAuthor) > 0) {
								summaryBuilder = new StringBuilder();
								summaryBuilder.append(getResources().getString(R.string.target_of_save));
								summaryBuilder.append(CalendarUtils.getLineSeparator());
								summaryBuilder.append(getResources().getString(R.string.author));
								summaryHead = hiddenGroupAuthor.getText().toString();
							} else {
								summaryBuilder = new StringBuilder();
								summaryHead = getResources().getString(R.string.target_of_save);
							}
							String summary = summaryBuilder.append(summaryHead).append(CalendarUtils.getLineSeparator())
									.append(getResources().getString(R.string.group))
									.append(groupInput.getText().toString()).append(CalendarUtils.getLineSeparator())
									.append(getResources().getString(R.string.schedule_cycle))
									.append(scheduleInput.getText().toString()).toString();
							confirmDialog = new CalendarDialogs();
							confirmDialog.setConfirmListener(this);
							title = getResources().getString(R.string.dialog_please_confirm);
							builder = new StringBuilder(summary);
							builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
							last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4];
						}
						confirmDialog.showConfirmDialog(this, "Tools", title, builder.append(last).toString(), requestCode);
					}
					return;
				}
				d = new CalendarDialogs();
			}
			messageType = 2;
			d.setPasswordListener(this);
			inputMode = 0;
			value = "";
		}
		d.showPasswordDialog(requestCode, inputMode, messageType, this, value);
	}

	/**
	 * Returns to the caller with its original julian day, grid position and display key, using
	 * RESULT_OK only when the updated text is stored.
	 */
	public final void finishWithResult() {
		initViews();
		Intent intent = new Intent();
		CalendarResult res = new CalendarResult(AppHelper.parseTextInt(hiddenJuliandate), AppHelper.parseTextInt(hiddenGridPosition), AppHelper.parseTextInt(hiddenJuliandate), hiddenDisplayYyyymmddhh.getText().toString(), false);
		intent.putExtra(getResources().getString(R.string.interface_common_calendar), res);
		setResult(hiddenUpdatedFlag.getText().toString().equals(getResources().getString(R.string.updated)) ? RESULT_OK : RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Resets only the schedule choice to all-in-group with type 0, leaving the chosen group as it
	 * is.
	 */
	public final void resetScheduleCycle() {
		initViews();
		hiddenScheduleIndicatedType.setText(String.valueOf(0));
		scheduleInput.setText(getResources().getString(R.string.default_code_name_all_in_group));
	}

	// mode 1: start date, 2: number of days, 3: end date, 4: all
	public final void clearDates(int mode) {
		// Mode 4 clears the start and sets the count to "0", then falls into the mode 3 path to
		// clear the end. Mode 2 resets only the count to "0", and any other mode changes nothing.
		TextView view;
		if (mode == 1) {
			hiddenStartDate.setText("");
			view = startDateInput;
		} else {
			if (mode == 2) {
				dayCountInput.setText("0");
				return;
			}
			if (mode != 3) {
				if (mode != 4) {
					return;
				}
				hiddenStartDate.setText("");
				startDateInput.setText("");
				dayCountInput.setText("0");
			}
			hiddenEndDate.setText("");
			view = endDateInput;
		}
		view.setText("");
	}

	/**
	 * The document intent built here only tests whether a screen for it exists; onConfirmOk
	 * launches it later under code 20. Without one, permission 1 is requested under 10018 or, once
	 * granted, FilePicker opens the recent folder under code 18.
	 */
	public final void startDeleteData() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			if (intent.resolveActivity(getPackageManager()) == null) {
				intent = null;
			}
		} else {
			intent = null;
		}
		if (intent != null) {
			initViews();
			hiddenFilePath.setText("");
			hiddenDocumentFileFlag.setText("0");
			// Administrator mode skips the password and confirms the deletion range directly;
			// otherwise the password dialog runs first under code 20.
			if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
				hiddenPassword.setText("            ");
				String summary = getResources().getString(R.string.target_of_deletion)
						+ CalendarUtils.getLineSeparator()
						+ getResources().getString(R.string.target_date)
						+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionStartJuliandate), 2, Boolean.TRUE, Boolean.TRUE)
						+ "～"
						+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionEndJuliandate), 2, Boolean.TRUE, Boolean.TRUE);
				CalendarDialogs d = new CalendarDialogs();
				d.setConfirmListener(this);
				String title = getResources().getString(R.string.dialog_please_confirm);
				StringBuilder builder = new StringBuilder(summary);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				// Confirming under 20 reaches onConfirmOk, which opens the create-document screen.
				d.showConfirmDialog(this, "Tools", title,
						builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]).toString(), 20);
			} else {
				CalendarDialogs d = new CalendarDialogs();
				d.setPasswordListener(this);
				d.showPasswordDialog(20, 0, 0, this, "");
			}
		} else if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 10018, 1);
		} else {
			FilePicker picker = new FilePicker(this, 18, 0);
			picker.setCallback(this);
			picker.showFolder(new File(CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_recent_folder_key))));
		}
	}

	// Called when a file or folder is chosen in the file picker
	public final void onFileSelected(int requestCode, File file, DocumentFile documentFile) {
		// Records the chosen target, a DocumentFile URI with flag "1" or a plain path with flag
		// "0", then confirms. Code 15 checks the restore file; for other codes the password dialog
		// runs first unless the preference is "1", and with "1" code 12 confirms the save target,
		// 18 the deletion range, and any other code stops.
		initViews();
		if (documentFile != null) {
			hiddenFilePath.setText(documentFile.getUri().toString());
			hiddenDocumentFileFlag.setText("1");
		} else {
			hiddenFilePath.setText(file.getPath());
			hiddenDocumentFileFlag.setText("0");
		}
		if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
			hiddenPassword.setText("            ");
		}
		String message;
		CalendarDialogs d;
		String title;
		if (requestCode == 15) {
			// The scheme tells ToolsHandler.checkRestoreFile whether the stored text is a content
			// URI or a file path.
			String[] result = ToolsHandler.checkRestoreFile(hiddenFilePath.getText().toString(), documentFile != null ? "content" : "file");
			if (result[0].length() != 0) {
				Toast toast = Toast.makeText(this, result[0], Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			d = new CalendarDialogs();
			d.setConfirmListener(this);
			title = getResources().getString(R.string.dialog_please_confirm);
			StringBuilder builder = new StringBuilder();
			builder.append(result[1]);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[1]);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[2]);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[3]);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]);
			message = builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[5]).toString();
		} else {
			if (!CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
				CalendarDialogs passwordDialog = new CalendarDialogs();
				passwordDialog.setPasswordListener(this);
				passwordDialog.showPasswordDialog(requestCode, 0, 0, this, "");
				return;
			}
			StringBuilder builder;
			String last;
			if (requestCode == 12) {
				getResources().getString(R.string.target_of_save);
				getResources().getString(R.string.none);
				StringBuilder summaryBuilder;
				String summaryHead;
				if (AppHelper.getTextLength(hiddenGroupAuthor) > 0) {
					summaryBuilder = new StringBuilder();
					summaryBuilder.append(getResources().getString(R.string.target_of_save));
					summaryBuilder.append(CalendarUtils.getLineSeparator());
					summaryBuilder.append(getResources().getString(R.string.author));
					summaryHead = hiddenGroupAuthor.getText().toString();
				} else {
					summaryBuilder = new StringBuilder();
					summaryHead = getResources().getString(R.string.target_of_save);
				}
				String summary = summaryBuilder.append(summaryHead).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.group))
						.append(groupInput.getText().toString()).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.schedule_cycle))
						.append(scheduleInput.getText().toString()).toString();
				d = new CalendarDialogs();
				d.setConfirmListener(this);
				title = getResources().getString(R.string.dialog_please_confirm);
				builder = new StringBuilder(summary);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4];
			} else {
				if (requestCode != 18) {
					return;
				}
				String summary = getResources().getString(R.string.target_of_deletion)
						+ CalendarUtils.getLineSeparator()
						+ getResources().getString(R.string.target_date)
						+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionStartJuliandate), 2, Boolean.TRUE, Boolean.TRUE)
						+ "～"
						+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionEndJuliandate), 2, Boolean.TRUE, Boolean.TRUE);
				d = new CalendarDialogs();
				d.setConfirmListener(this);
				title = getResources().getString(R.string.dialog_please_confirm);
				builder = new StringBuilder(summary);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				last = ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4];
			}
			message = builder.append(last).toString();
		}
		d.showConfirmDialog(this, "Tools", title, message, requestCode);
	}

	/**
	 * Shows the stored deletion range for confirmation under code 17, the same code the
	 * save-then-delete path in onActivityResult uses for its task.
	 */
	public final void confirmDeletion() {
		initViews();
		String summary = getResources().getString(R.string.target_of_deletion)
				+ CalendarUtils.getLineSeparator()
				+ getResources().getString(R.string.target_date)
				+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionStartJuliandate), 2, Boolean.TRUE, Boolean.TRUE)
				+ "～"
				+ CalendarUtils.formatDate(AppHelper.getTextJulianCalendar(hiddenDeletionEndJuliandate), 2, Boolean.TRUE, Boolean.TRUE);
		CalendarDialogs d = new CalendarDialogs();
		d.setConfirmListener(this);
		String title = getResources().getString(R.string.dialog_please_confirm);
		StringBuilder builder = new StringBuilder(summary);
		builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
		// Confirming reaches onConfirmOk, which starts the task at once because 17 is neither a
		// password-checked nor a document code.
		d.showConfirmDialog(this, "Tools", title,
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]).toString(), 17);
	}

	/**
	 * Restores from the default save location. With permission 1 granted it clears the path, fills
	 * the password with spaces and looks for the file at DateUtil.getSaveFilePath; without the
	 * permission it asks under 10014.
	 */
	public final void startRestoreData() {
		if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 10014, 1);
		} else {
			initViews();
			hiddenFilePath.setText("");
			hiddenPassword.setText("            ");
			hiddenDocumentFileFlag.setText("0");
			dateCalcMessageType.setText("");
			dateCalcMessage.setText("");
			dateCalcMessage.setVisibility(View.GONE);
			conservationMessageType.setText("");
			conservationMessage.setText("");
			conservationMessage.setVisibility(View.GONE);
			deletionMessageType.setText("");
			deletionMessage.setText("");
			deletionMessage.setVisibility(View.GONE);

			String path = DateUtil.getSaveFilePath();
			String message;
			int count;
			File saveFile = (path != null && path.length() > 0) ? new File(path) : new File(DateUtil.getSaveFilePath());
			// A missing save file blinks TOL_ERROR_0040 in the conservation area and no
			// confirmation follows.
			if (!saveFile.exists()) {
				conservationMessageType.setText("Error");
				message = "" + getResources().getString(R.string.TOL_ERROR_0040);
				count = 1;
			} else {
				count = 0;
				message = "";
			}

			conservationMessage.setText("");
			Animation anim = conservationMessage.getAnimation();
			if (anim != null) {
				anim.cancel();
				conservationMessage.clearAnimation();
			}
			if (count > 0) {
				conservationMessage.setText(message);
				conservationMessage.setVisibility(View.VISIBLE);
				AlphaAnimation alphaAnimation = AppHelper.setColorAndFade(conservationMessage, Color.RED, 0.0F, 1.0F);
				alphaAnimation.setDuration(50);
				AppHelper.setStartAndRepeat(alphaAnimation, 20, Animation.REVERSE, Animation.INFINITE);
				conservationMessage.startAnimation(alphaAnimation);
			}

			if (count <= 0) {
				// With no error, result[1] is the summary shown before the is_it_ok lines;
				// otherwise result[0] appears as a toast.
				String[] result = ToolsHandler.checkRestoreFile(hiddenFilePath.getText().toString(), "file");
				if (result[0].length() == 0) {
					CalendarDialogs d = new CalendarDialogs();
					d.setConfirmListener(this);
					String title = getResources().getString(R.string.dialog_please_confirm);
					StringBuilder builder = new StringBuilder();
					builder.append(result[1]);
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[1]);
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[2]);
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[3]);
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]);
					// Confirming under 14 reaches onConfirmOk, which starts the restore task at
					// once because 14 is not password-checked; handleResult then marks the screen
					// updated.
					d.showConfirmDialog(this, "Tools", title,
							builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[5]).toString(), 14);
				} else {
					Toast toast = Toast.makeText(this, result[0], Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	/**
	 * Prefers ACTION_OPEN_DOCUMENT under code 15, answered in onActivityResult. Where no app
	 * handles it, it asks for permission 1 under 10015 or lets FilePicker browse the recent folder
	 * under 15.
	 */
	public final void pickRestoreFile() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			if (intent.resolveActivity(getPackageManager()) == null) {
				intent = null;
			}
		} else {
			intent = null;
		}
		if (intent != null) {
			startActivityForResult(intent, 15);
		} else if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 10015, 1);
		} else {
			FilePicker picker = new FilePicker(this, 15, 1);
			picker.setCallback(this);
			picker.showFolder(new File(CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_recent_folder_key))));
		}
	}

	/**
	 * Confirms a save under code 12 after clearing the path, filling the password with spaces and
	 * setting the document flag to "0". Without permission 1 it asks under 20012 and is run again
	 * from onRequestPermissionsResult.
	 */
	public final void saveDataPrompt() {
		if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 20012, 1);
		} else {
			initViews();
			hiddenFilePath.setText("");
			hiddenPassword.setText("            ");
			hiddenDocumentFileFlag.setText("0");
			getResources().getString(R.string.target_of_save);
			getResources().getString(R.string.none);
			StringBuilder summaryBuilder;
			String summaryHead;
			if (AppHelper.getTextLength(hiddenGroupAuthor) > 0) {
				summaryBuilder = new StringBuilder();
				summaryBuilder.append(getResources().getString(R.string.target_of_save));
				summaryBuilder.append(CalendarUtils.getLineSeparator());
				summaryBuilder.append(getResources().getString(R.string.author));
				summaryHead = hiddenGroupAuthor.getText().toString();
			} else {
				summaryBuilder = new StringBuilder();
				summaryHead = getResources().getString(R.string.target_of_save);
			}
			String summary = summaryBuilder.append(summaryHead).append(CalendarUtils.getLineSeparator())
					.append(getResources().getString(R.string.group))
					.append(groupInput.getText().toString()).append(CalendarUtils.getLineSeparator())
					.append(getResources().getString(R.string.schedule_cycle))
					.append(scheduleInput.getText().toString()).toString();
			CalendarDialogs d = new CalendarDialogs();
			d.setConfirmListener(this);
			String title = getResources().getString(R.string.dialog_please_confirm);
			StringBuilder builder = new StringBuilder(summary);
			builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
			// Confirming under 12 reaches onConfirmOk, which starts the save task with the result
			// listener.
			d.showConfirmDialog(this, "Tools", title,
					builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]).toString(),
					12);
		}
	}

	/**
	 * Same pattern as startDeleteData for saving: the document intent only tests availability
	 * before the confirmation (administrator mode) or the password dialog under 19. Otherwise
	 * permission 1 is requested under 10012, or FilePicker opens the recent folder under 12.
	 */
	public final void startSaveFile() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			if (intent.resolveActivity(getPackageManager()) == null) {
				intent = null;
			}
		} else {
			intent = null;
		}
		if (intent != null) {
			initViews();
			hiddenFilePath.setText("");
			hiddenDocumentFileFlag.setText("0");
			if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
				hiddenPassword.setText("            ");
				StringBuilder summaryBuilder;
				String summaryHead;
				if (AppHelper.getTextLength(hiddenGroupAuthor) > 0) {
					summaryBuilder = new StringBuilder();
					summaryBuilder.append(getResources().getString(R.string.target_of_save));
					summaryBuilder.append(CalendarUtils.getLineSeparator());
					summaryBuilder.append(getResources().getString(R.string.author));
					summaryHead = hiddenGroupAuthor.getText().toString();
				} else {
					summaryBuilder = new StringBuilder();
					summaryHead = getResources().getString(R.string.target_of_save);
				}
				String summary = summaryBuilder.append(summaryHead).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.group))
						.append(groupInput.getText().toString()).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.schedule_cycle))
						.append(scheduleInput.getText().toString()).toString();
				CalendarDialogs d = new CalendarDialogs();
				d.setConfirmListener(this);
				String title = getResources().getString(R.string.dialog_please_confirm);
				StringBuilder builder = new StringBuilder(summary);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				// Confirming under 19 reaches onConfirmOk, which opens the create-document screen.
				d.showConfirmDialog(this, "Tools", title,
						builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]).toString(), 19);
			} else {
				CalendarDialogs d = new CalendarDialogs();
				d.setPasswordListener(this);
				d.showPasswordDialog(19, 0, 0, this, "");
			}
		} else if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 10012, 1);
		} else {
			FilePicker picker = new FilePicker(this, 12, 0);
			picker.setCallback(this);
			picker.showFolder(new File(CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_recent_folder_key))));
		}
	}

	/**
	 * Mails the data: after permission (asked under 20013), administrator mode confirms the save
	 * target under 13, and other modes ask for the password under 13 first. handleResult then
	 * moves the saved file and attaches it to a mail.
	 */
	public final void sendDataPrompt() {
		if (!DateUtil.hasRequiredPermissions(1)) {
			DateUtil.requestPermissions(this, 20013, 1);
		} else {
			initViews();
			hiddenFilePath.setText("");
			if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_administrator_authority_key)).equals("1")) {
				hiddenPassword.setText("            ");
				hiddenDocumentFileFlag.setText("0");
				getResources().getString(R.string.target_of_save);
				getResources().getString(R.string.none);
				StringBuilder summaryBuilder;
				String summaryHead;
				if (AppHelper.getTextLength(hiddenGroupAuthor) > 0) {
					summaryBuilder = new StringBuilder();
					summaryBuilder.append(getResources().getString(R.string.target_of_save));
					summaryBuilder.append(CalendarUtils.getLineSeparator());
					summaryBuilder.append(getResources().getString(R.string.author));
					summaryHead = hiddenGroupAuthor.getText().toString();
				} else {
					summaryBuilder = new StringBuilder();
					summaryHead = getResources().getString(R.string.target_of_save);
				}
				String summary = summaryBuilder.append(summaryHead).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.group))
						.append(groupInput.getText().toString()).append(CalendarUtils.getLineSeparator())
						.append(getResources().getString(R.string.schedule_cycle))
						.append(scheduleInput.getText().toString()).toString();
				CalendarDialogs d = new CalendarDialogs();
				d.setConfirmListener(this);
				String title = getResources().getString(R.string.dialog_please_confirm);
				StringBuilder builder = new StringBuilder(summary);
				builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[0]);
				// Confirming under 13 starts the task whose success makes handleResult build the
				// mail.
				d.showConfirmDialog(this, "Tools", title,
						builder.append(ColorConfig.InputValidator.appendAndGetStringArray(builder, CalendarUtils.getLineSeparator(), this, R.array.is_it_ok)[4]).toString(), 13);
			} else {
				CalendarDialogs d = new CalendarDialogs();
				d.setPasswordListener(this);
				d.showPasswordDialog(13, 0, 0, this, "");
			}
		}
	}

	/**
	 * Selects the settings data as the save target: row id -10, no author, schedule reset to
	 * all-in-group with type 0.
	 */
	public final void selectSettingData() {
		initViews();
		hiddenGroupAuthor.setText("");
		hiddenGroupRowId.setText(String.valueOf(-10));
		groupInput.setText(getResources().getString(R.string.setting_data));
		hiddenScheduleIndicatedType.setText(String.valueOf(0));
		scheduleInput.setText(getResources().getString(R.string.default_code_name_all_in_group));
	}

	/**
	 * Opens the date-conversion dialog for the start date; an empty start key does nothing.
	 * onClick calls it when only a start date is set.
	 */
	public final void showDeletionDateDialog() {
		initViews();

		if (AppHelper.getTextLength(hiddenStartDate) > 0) {
			new CalendarDialogs().showDateConversionDialog(this, DateUtil.parseDate(hiddenStartDate.getText().toString()));
		}
	}

	/**
	 * Selects all group data as the save target: row id -11, no author, schedule reset to
	 * all-in-group.
	 */
	public final void selectAllGroupData() {
		initViews();
		hiddenGroupAuthor.setText("");
		hiddenGroupRowId.setText(String.valueOf(-11));
		groupInput.setText(getResources().getString(R.string.all_group_data));
		hiddenScheduleIndicatedType.setText(String.valueOf(0));
		scheduleInput.setText(getResources().getString(R.string.default_code_name_all_in_group));
	}

	/**
	 * Byte export of the chosen group and schedule cycle with the password, passing -1 for the
	 * three deletion days. Returns null in administrator mode, where createGroupExportText
	 * supplies the export instead.
	 */
	public static byte[] createGroupExportData(ToolsHandler handler) {
		if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1")) {
			return null;
		}
		return ToolsHandler.createExportBytes(handler.getGroupRowId(), -1, -1, -1, handler.getScheduleName(), handler.getPassword());
	}

	/**
	 * Byte export of the deletion range: -1 as the group row id, the target, start and end julian
	 * days, and the all-in-group code name; null in administrator mode.
	 */
	public static byte[] createDeletionExportData(ToolsHandler handler) {
		if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1")) {
			return null;
		}
		return ToolsHandler.createExportBytes(-1, handler.getDeletionTargetJuliandate(), handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate(), AppHelper.getAppString(R.string.default_code_name_all_in_group), handler.getPassword());
	}

	/**
	 * Text export of the group and schedule cycle without a password, made only in administrator
	 * mode; null otherwise, where createGroupExportData supplies bytes.
	 */
	public static String createGroupExportText(ToolsHandler handler) {
		if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1")) {
			return ToolsHandler.createExportText(handler.getGroupRowId(), -1, -1, -1, handler.getScheduleName());
		}
		return null;
	}

	/**
	 * Text export of the deletion range, made only in administrator mode; null otherwise.
	 */
	public static String createDeletionExportText(ToolsHandler handler) {
		if (CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_administrator_authority_key)).equals("1")) {
			return ToolsHandler.createExportText(-1, handler.getDeletionTargetJuliandate(), handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate(), AppHelper.getAppString(R.string.default_code_name_all_in_group));
		}
		return null;
	}

	/**
	 * Chooses the "content" or "file" scheme from the handler's document flag and restores from
	 * the stored path with the stored password.
	 */
	public static boolean restoreData(ToolsHandler handler) {
		String path;
		String scheme;
		if (handler.isDocumentFile()) {
			path = handler.getFilePath();
			scheme = "content";
		} else {
			path = handler.getFilePath();
			scheme = "file";
		}
		boolean restored = ToolsHandler.restore(path, scheme, handler.getPassword());
		// ScheduleCache is cleared whether or not the restore succeeded, so later reads do not use
		// cached schedules from before the attempt.
		ScheduleCache.clear();
		return restored;
	}

	/**
	 * Saves the chosen group and schedule cycle to the stored path, passing the document flag so a
	 * content URI or file path can be handled.
	 */
	public static boolean saveGroupData(ToolsHandler handler) {
		return ToolsHandler.saveToFile(handler.getGroupRowId(), -1, -1, -1, handler.getScheduleName(), handler.getFilePath(), handler.getPassword(), handler.isDocumentFile());
	}

	/**
	 * Saves the same selection into the default space; the document flag is not passed here.
	 */
	public static boolean saveGroupDataToDefaultSpace(ToolsHandler handler) {
		return ToolsHandler.saveToDefaultSpace(handler.getGroupRowId(), -1, -1, -1, handler.getScheduleName(), handler.getFilePath(), handler.getPassword());
	}

	/**
	 * Saves the deletion range first with the all-in-group code name and -1 as the group row id.
	 */
	public static boolean saveAndDeleteData(ToolsHandler handler) {
		boolean saved = ToolsHandler.saveToFile(-1, handler.getDeletionTargetJuliandate(), handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate(), AppHelper.getAppString(R.string.default_code_name_all_in_group), handler.getFilePath(), handler.getPassword(),
				handler.isDocumentFile());
		// Deletes from the start to the end julian day only when the save succeeded; a failed save
		// returns false and deletes nothing.
		return saved ? ToolsHandler.deleteData(false, "", handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate()) : saved;
	}

	/**
	 * Same save-then-delete order, but the copy goes to the default space; deletion still runs
	 * only after a successful save.
	 */
	public static boolean saveToDefaultSpaceAndDeleteData(ToolsHandler handler) {
		boolean saved = ToolsHandler.saveToDefaultSpace(-1, handler.getDeletionTargetJuliandate(), handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate(), AppHelper.getAppString(R.string.default_code_name_all_in_group),
				handler.getFilePath(), handler.getPassword());
		return saved ? ToolsHandler.deleteData(false, "", handler.getDeletionStartJuliandate(), handler.getDeletionEndJuliandate()) : saved;
	}
}
