/*
 * Runs a restore from a file given by a URI. The launching intent's URI and scheme go into
 * dataFields, which onResume copies into hidden text views and then clears. The restore button
 * checks those views, validates the file and asks for confirmation. With administrator setting
 * "1", confirming starts the restore at once; otherwise a password dialog is shown and
 * onEntryUpdated starts it. Both paths copy the views into dataFields, show a progress dialog and
 * start an ImageSelectionRequest; onRestoreFinished then clears the fields, refreshes widgets and
 * finishes.
 */
package com.elvonex;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.EntryUpdateListener;
import app.calendar.PageListener;
import app.calendar.RestorationListener;

public class RestorationActivity extends Activity implements View.OnClickListener, PageListener, EntryUpdateListener, RestorationListener {
	public static final int DEFAULT_MODE = 0;

	// variables
	private String[] dataFields;
	private TextView schemeView;
	private TextView passwordView;
	private TextView messageTypeView;
	private TextView messageView;
	private TextView saveDataView;
	private CommonButton restoreButton;
	private ProgressDialogHelper progressHandler;
	
	private ImageSelectionRequest restoreRequest;
	private AdBannerController adManager;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// init
		super.onCreate(savedInstanceState);

		CalendarUtils.applyLanguageChange(this);
		setContentView(R.layout.activity_restoration);
		bindViews();

		// dataFields holds [0] the path or URI text, [1] the scheme and [2] the password text;
		// onResume copies it into the views whenever it is non-null and then sets it to null.
		dataFields = null;
		if (savedInstanceState == null) {
			// new creation without saved instance state
			dataFields = new String[3];
			dataFields[0] = "";
			dataFields[1] = "";
			// Twelve spaces is the password field's reset value; it is used again after an
			// administrator reset and after a finished restore.
			dataFields[2] = "            ";
			((Globals) getApplicationContext()).initOnce();
			Uri uriIntent = getIntent().getData();
			if (uriIntent != null) {
				dataFields[0] = uriIntent.toString();
				// For a file URI the plain path replaces the full URI text; other schemes keep the
				// URI string.
				dataFields[1] = (uriIntent.getScheme() != null) ? uriIntent.getScheme() : "";
				if ((dataFields[1] != null) && (dataFields[1].equals("file"))) {
					dataFields[0] = uriIntent.getPath();
				}
				dataFields[2] = "            ";
			}
		} else {
			// saved instance state
			dataFields = savedInstanceState.getStringArray(getResources().getString(R.string.interface_restoration));
		}
		adManager.handleLifecycle(this, 0);
	}

	/**
	 * Looks up every view again on each call and runs at the start of most callbacks. The
	 * advertisement controller is created only on the first call, so later calls keep the same
	 * instance.
	 */
	private void bindViews() {
		CalendarUtils.applyLanguageChange(this);

		schemeView = ((TextView) findViewById(R.id.RST_TextView_Hidden_Data_Scheme));
		passwordView = ((TextView) findViewById(R.id.RST_TextView_Hidden_Password));
		messageTypeView = ((TextView) findViewById(R.id.RST_TextView_Hidden_Message_Type));
		messageView = ((TextView) findViewById(R.id.RST_TextView_Message));

		CommonTitle commonTitle = ((CommonTitle) findViewById(R.id.RST_Common_Title));
		commonTitle.initTitleOnly(this, false);
		saveDataView = ((TextView) findViewById(R.id.RST_TextView_Save_Data));
		restoreButton = ((CommonButton) findViewById(R.id.RST_CommonButton_Restore_Data_Button));

		ImageView backgroundView = ((ImageView) findViewById(R.id.RST_ImageView_Background_Image));
		CalendarUtils.setImageResourceSampled(backgroundView, R.drawable.restoration_icon001_001, 0);

		if (adManager == null) {
			adManager = new AdBannerController(
					((LinearLayout) findViewById(R.id.RST_LinearLayout_For_Advertisement_Phone)),
					((LinearLayout) findViewById(R.id.RST_LinearLayout_For_Advertisement_Tablet)),
					((TextView) findViewById(R.id.RST_TextView_For_Dummy_Space_Phone)),
					((TextView) findViewById(R.id.RST_TextView_For_Dummy_Space_Tablet)));
		}
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// update controls
		bindViews();
		
		// save states
		dataFields = new String[3];
		// This also leaves dataFields set, so the next onResume writes these same values back into
		// the views.
		dataFields[0] = saveDataView.getText().toString();
		dataFields[1] = schemeView.getText().toString();
		dataFields[2] = passwordView.getText().toString();
		outState.putStringArray(getResources().getString(R.string.interface_restoration), dataFields);
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public final void onResume() {
		super.onResume();

		// display updated instance states
		// update controls
		bindViews();

		// Set only by onCreate, onConfirmOk or onEntryUpdated. It is cleared after use, so a
		// later resume keeps what the views already show.
		if (dataFields != null) {
			messageTypeView.setText("");
			messageView.setText("");
			messageView.setVisibility(View.GONE);
			// set updated states to view
			if (dataFields != null) {
				saveDataView.setText("");
				// Each view is cleared first and set only for a non-empty value, so an empty slot
				// leaves its view empty.
				if (dataFields[0].length() > 0) {
					saveDataView.setText(dataFields[0]);
				}
				schemeView.setText("");
				if (dataFields[1].length() > 0) {
					schemeView.setText(dataFields[1]);
				}
				passwordView.setText("");
				if (dataFields[2].length() > 0) {
					passwordView.setText(dataFields[2]);
				}
				restoreButton.setVisibility(View.VISIBLE);
			}
			// reset saved states
			dataFields = null;
		}

		// reset menu listeners
		restoreButton.setOnClickListener(this);

		// advertisement
		adManager.handleLifecycle(this, 0);
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public final void onPause() {
		super.onPause();

		// release progress dialog
		CalendarUtil.releaseScreen(RestorationActivity.this, progressHandler, adManager);
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		// free advertisement
		if (adManager != null) {
			adManager.handleLifecycle(this, 3);
		}
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// A result of -1 from the back-key helper means the event was consumed, so it does not
		// reach the default handling.
		if (DateUtil.handleBackKey(event, this, this, "Restoration", null, null) == -1) {
			// this is an absorbed event
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		bindViews();
		messageTypeView.setText("");
		messageView.setText("");
		messageView.setVisibility(View.GONE);
		if (v.getId() == R.id.RST_CommonButton_Restore_Data_Button) {
			// initialization
			messageTypeView.setText("");
			messageView.setText("");
			messageView.setVisibility(View.GONE);
			String errorMessage = "";
			int errors = 0;
			// Input is valid only when the path text is non-empty and the scheme is exactly file
			// or content; either failure counts as a single error with a single message.
			if ((AppHelper.getTextLength(saveDataView) == 0)
					|| ((!AppHelper.isTextEqual(schemeView, "file")) && (!AppHelper.isTextEqual(schemeView, "content")))) {
				++errors;
				messageTypeView.setText("Error");
				errorMessage = errorMessage + getResources().getString(R.string.RST_ERROR_0010);
			}
			messageView.setText("");
			// Any blinking left over from an earlier click is stopped before the message changes.
			Animation animation = messageView.getAnimation();
			if (animation != null) {
				animation.cancel();
				messageView.clearAnimation();
			}
			if (errors > 0) {
				// set error message to view
				messageView.setText(errorMessage);
				messageView.setVisibility(View.VISIBLE);
				// set animation for status text
				AlphaAnimation newAnimation = AppHelper.setColorAndFade(messageView, Color.RED, 0.0f, 1.0f);
				// The error text turns red and blinks: alpha goes from 0 to 1 over 50 ms and,
				// going by the modes passed, reverses and repeats without end.
				newAnimation.setDuration(50);
				AppHelper.setStartAndRepeat(newAnimation, 20L, Animation.REVERSE, Animation.INFINITE);
				messageView.startAnimation(newAnimation);
			}
			if (errors <= 0) {
				if (CalendarUtils.getPreferenceValue(
						getResources().getString(R.string.setting_administrator_authority_key))
							.equals("1")) {
					// reset password field
					passwordView.setText("            ");
				}
				// validate data for restore
				String[] restoreValidation = ToolsHandler.checkRestoreFile(
						saveDataView.getText().toString(), 
						schemeView.getText().toString());
				// An empty first element means the file passed the check; the second element is
				// then the first line of the confirmation text.
				if (restoreValidation[0].length() == 0) {
					String[] buttonReference = getResources().getStringArray(R.array.is_it_ok);
					// create strings for dialog
					StringBuilder buttonTexts = new StringBuilder();
					String cRLF = CalendarUtils.getLineSeparator();
					// The dialog text is that line followed by five entries of the is_it_ok array,
					// joined by the line separator with none after the last.
					buttonTexts.append(restoreValidation[1]).append(cRLF);
					buttonTexts.append(buttonReference[0]).append(cRLF);
					buttonTexts.append(buttonReference[1]).append(cRLF);
					buttonTexts.append(buttonReference[2]).append(cRLF);
					buttonTexts.append(buttonReference[3]).append(cRLF);
					buttonTexts.append(buttonReference[4]);
					CalendarDialogs newDialog  = new CalendarDialogs();
					newDialog.setNavigatorTarget(this);
					newDialog.showConfirmDialog(RestorationActivity.this, "Restoration",
							getResources().getString(R.string.dialog_please_confirm), buttonTexts.toString(), 1);
				} else {
					Toast toastInfo = Toast.makeText(this, restoreValidation[0], Toast.LENGTH_LONG);
					toastInfo.setGravity(Gravity.CENTER, 0, 0);
					toastInfo.show();
				}
			}
		}
	}

	/**
	 * @see app.calendar.PageListener#onConfirmOk(int)
	 */
	@Override
	public final void onConfirmOk(int requestCode) {
		// update controls
		bindViews();
		// Without administrator setting "1", the restore is handed to a password dialog with this
		// activity as its listener; with it, the restore starts here directly.
		if (!CalendarUtils.getPreferenceValue(
				getResources().getString(R.string.setting_administrator_authority_key))
					.equals("1")) {
			CalendarDialogs newDialog  = new CalendarDialogs();
			newDialog.setPasswordListener(this);
			newDialog.showPasswordDialog(requestCode, 0, 0, 
					this, "");
		} else {
			// save states
			dataFields = new String[3];
			// The current view values are copied into dataFields and passed to the request as its
			// arguments; dataFields stays set, so a later onResume reapplies them.
			dataFields[0] = saveDataView.getText().toString();
			dataFields[1] = schemeView.getText().toString();
			dataFields[2] = passwordView.getText().toString();
			// cleanup
			progressHandler = null;
			// A new progress dialog replaces any earlier reference; onRestoreFinished dismisses it
			// and onPause passes it to the release helper.
			progressHandler = new ProgressDialogHelper(RestorationActivity.this);
			progressHandler.show();
			// start restoration task
			restoreRequest = new ImageSelectionRequest(
					"Restoration", 
					requestCode);
			restoreRequest.setRestorationArgs(dataFields);
			restoreRequest.setRestorationListener(this);
			restoreRequest.start();
		}
	}

	/**
	 * @see app.calendar.EntryUpdateListener#onEntryUpdated(int, int, java.lang.String, java.lang.String)
	 */
	@Override
	public final void onEntryUpdated(
			int requestCode, 
			int entryType, 
			String newPassword,
			String newAdministratorAuthority) {
		// update controls
		bindViews();
		// save states
		passwordView.setText(newPassword);
		// The password from the dialog is written into its view first, so the copy below carries
		// it into the restore arguments.
		dataFields = new String[3];
		dataFields[0] = saveDataView.getText().toString();
		dataFields[1] = schemeView.getText().toString();
		dataFields[2] = passwordView.getText().toString();
		// cleanup
		progressHandler = null;
		progressHandler = new ProgressDialogHelper(RestorationActivity.this);
		progressHandler.show();
		// start restoration task
		restoreRequest = new ImageSelectionRequest(
				"Restoration", 
				requestCode);
		restoreRequest.setRestorationArgs(dataFields);
		restoreRequest.setRestorationListener(this);
		restoreRequest.start();
	}
	
	/**
	 * Called when the restoration has finished.
	 */
	public final void onRestoreFinished() {
		// Covers the case where this instance never created a progress dialog.
		if (progressHandler != null) {
			// dismiss progress bar
			progressHandler.dismiss();
		}
		bindViews();
		// clear data after restore
		saveDataView.setText("");
		schemeView.setText("");
		// The fields go back to their start values, an empty path and scheme and the twelve-space
		// password, before widgets refresh and the activity finishes.
		passwordView.setText("            ");
		// update widgets
		DailyWidgetProvider.updateAllWidgets(this);
		finish();
	}
}
