package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is itself the target for the callbacks of the dialogs it opens, which is why it
 * implements so many listener interfaces.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CommonUtils.OnScheduleDoneListener, CommonUtils.OnItemPickedListener,
		CommonUtils.OnDataChangedListener, CommonUtils.ItemClickListener, CommonUtils.DateSetListener,
		CommonUtils.BitmapLoadedListener, CommonUtils.BitmapReadyListener, CommonUtils.OnDeleteListener,
		CommonUtils.TimeChangeListener, CommonUtils.OnStatusListener, CommonUtils.BitmapListener,
		CommonUtils.CompletionListener, Refreshable, CommonUtils.OptionListener, CommonUtils.OnItemSelectHandler,
		CommonUtils.ImageLoadedListener, CommonUtils.RefreshListener, CommonUtils.CancelListener,
		CommonUtils.ProgressListener, CommonUtils.ModeListener, CommonUtils.IndexChangeListener,
		CommonUtils.SelectedListener, CommonUtils.SelectionListener, CommonUtils.ColorSetListener {

	private EditText memoEdit;

	private CommonTitle titleBar;
	private CommonButton confirmButton;
	private Spinner typeSpinner;
	private Spinner dayOfWeekSpinner;
	private Spinner displayModeSpinner;
	private EditText groupNameEdit;
	private Spinner frequencySpinner;

	private EditText endDateEdit;

	private EditText startDateInput;
	private TextView startDateText;
	private EditText endDateInput;
	private TextView endDateText;
	private CheckBox allDayCheckBox;

	private CheckBox allDayCheckBox2;
	private EditText startTimeEdit;
	private TextView startTimeText;
	private EditText endTimeEdit;
	private TextView endTimeText;

	private EditText cycleEdit, placeEdit, durationEdit;

	private AdBannerController advertisementBanner;
	private CommonUtils.SettingsMarker cycleListener;
	private CommonUtils.ExtraMarker cycleChangeListener;

	private AlertDialog scheduleDialog;

	private TextView confirmText;

	private TextView titleText;
	private TextView messageView;
	private ImageView iconImage;
	private ImageView previewImage;
	private CommonButton helpButton;
	private TextView calendarText;
	private TextView calendarLabel2;
	private TextView calendarLabel;
	private CommonButton copyButton;
	private TextView authorLabel;
	private TextView endDateView;
	private EditText alarmText;
	private EditText applicationDateEdit;
	private TextView applicationDateText;
	private EditText applicationTimeEdit;
	private TextView applicationTimeText;
	private TextView codeLabel;
	private TextView baseDateText;

	private ActivityActionTask attachmentLoader;
	private ProgressDialogHelper imageLoadTask;

	/**
	 * Builds and shows the add-schedule dialog for item: group, schedule name, application date,
	 * an application time row when the item has a group code, and an error line chosen by
	 * loadError 1 to 4. The dialog is kept in scheduleDialog. item must be non-null, as must its
	 * group name, memo and group code.
	 */
	public final void showScheduleDialog(final Context context, final Activity activity, final int vGroupId,
			final CalendarEvent item, final CommonUtils.ScheduleOptions loads,
			final CommonUtils.ItemClickListener listener2, final CommonUtils.OnDataChangedListener listener3,
			final CommonUtils.OnScheduleDoneListener listener4, final int loadError) {

		scheduleDialog = null;

		TextView groupNameLabel = new TextView(context);
		groupNameLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		groupNameLabel.setText(context.getResources().getString(R.string.group));

		// API 22 and below use the Context-taking setTextAppearance; newer versions go through the
		// helper. The same split repeats for every text view in this dialog.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			groupNameLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(groupNameLabel);
		}

		// Only API 10 and below get forced white text; later versions keep the appearance's color.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			groupNameLabel.setTextColor(Color.WHITE);
		}

		calendarText = new TextView(context);
		calendarText.setText(item.getGroupName());

		groupNameEdit = new EditText(context);
		groupNameEdit.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		groupNameEdit.setClickable(true);
		groupNameEdit.setFocusable(true);
		// Focusable but not in touch mode: a tap neither focuses it nor brings up the keyboard, so
		// the first tap goes straight to the click listener set below.
		groupNameEdit.setFocusableInTouchMode(false);

		groupNameEdit.setEms(10);
		groupNameEdit.setSoundEffectsEnabled(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			groupNameEdit.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumEditAppearance(groupNameEdit);
		}
		groupNameEdit.setText(item.getGroupNameGeneral());
		groupNameEdit.setSingleLine(true);
		groupNameEdit.setEllipsize(TextUtils.TruncateAt.END);
		groupNameEdit.setHorizontallyScrolling(true);

		groupNameEdit.setOnClickListener(
				new StartFromOtherClickListener(this, context, activity, vGroupId, item));

		// getGroupName() must not be null, since length() is called on it; an empty name keeps the
		// values set above.
		if (item.getGroupName().length() > 0) {

			calendarText.setText(item.getGroupName());

			groupNameEdit.setText(item.getGroupNameGeneral());

		}

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams and the
		// params were set just above; margins are in pixels, so this gives a 5 px top gap. The
		// same pattern repeats for the other rows.
		LinearLayout.MarginLayoutParams mlp3 = 
				((LinearLayout.MarginLayoutParams) titleLayout
						.getLayoutParams());
		mlp3.setMargins(0, 5, 0, 0);
		titleLayout.setLayoutParams(mlp3);

		titleLayout.addView(groupNameLabel);
		titleLayout.addView(groupNameEdit);

		TextView incomeSummaryLabel = new TextView(context);
		incomeSummaryLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		incomeSummaryLabel.setText(context.getResources().getString(R.string.schedule));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			incomeSummaryLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(incomeSummaryLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			incomeSummaryLabel.setTextColor(Color.WHITE);
		}

		LinearLayout.MarginLayoutParams mlp28 = 
				((LinearLayout.MarginLayoutParams) incomeSummaryLabel
						.getLayoutParams());
		mlp28.setMargins(0, 5, 0, 0);
		incomeSummaryLabel.setLayoutParams(mlp28);

		endDateEdit = new EditText(context);
		endDateEdit.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		endDateEdit.setEms(10);
		endDateEdit.setText("");
		endDateEdit.setSingleLine(true);
		endDateEdit.setEllipsize(TextUtils.TruncateAt.END);
		endDateEdit.setHorizontallyScrolling(true);
		// getMemo() must not be null; an empty memo leaves the field blank.
		if (item.getMemo().length() > 0) {
			endDateEdit.setText(item.getMemo());
		}

		TextView todayLabel = new TextView(context);
		todayLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		todayLabel.setText(context.getResources().getString(R.string.application_date));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			todayLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(todayLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			todayLabel.setTextColor(Color.WHITE);
		}

		TextView today = new TextView(context);
		today.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			today.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(today);
		}

		// The application date is held as a Julian day number and converted to a Calendar for
		// display.
		final Calendar todayDate = DateUtil.fromJulian(
				item.getTodayJulian());
		today.setText(
				CalendarUtils.formatDate(todayDate, 3, true, true));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			today.setTextColor(Color.WHITE);
		}

		LinearLayout todayLayout = new LinearLayout(context);
		todayLayout.setOrientation(LinearLayout.HORIZONTAL);
		todayLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.MarginLayoutParams mlp6 = 
				((LinearLayout.MarginLayoutParams) todayLayout
						.getLayoutParams());
		mlp6.setMargins(0, 5, 0, 0);
		todayLayout.setLayoutParams(mlp6);

		todayLayout.addView(todayLabel);
		todayLayout.addView(today);

		TextView timeLabel = new TextView(context);
		timeLabel.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		timeLabel.setText(context.getResources().getString(R.string.application_time));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			timeLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(timeLabel);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			timeLabel.setTextColor(Color.WHITE);
		}

		TextView time = new TextView(context);
		time.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			time.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(time);
		}
		time.setText("");

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			time.setTextColor(Color.WHITE);
		}

		// The group code is read as a time of day; getGroupCode() must not be null.
		if (item.getGroupCode().length() > 0) {
			time.setText(CalendarUtils.formatTimeOfDay(
					DateUtil.toTimeOfDay(item.getGroupCode()), false));
		}

		LinearLayout timeLayout = new LinearLayout(context);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		timeLayout.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.MarginLayoutParams mlp7 = 
				((LinearLayout.MarginLayoutParams) timeLayout
						.getLayoutParams());
		mlp7.setMargins(0, 5, 0, 0);
		timeLayout.setLayoutParams(mlp7);

		timeLayout.addView(timeLabel);
		timeLayout.addView(time);

		messageView = new TextView(context);
		messageView.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			messageView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		} else {
			CommonUtils.TextStyleCompat.setMediumAppearance(messageView);
		}

		// Hidden and red by default; a loadError outside 0 to 4 leaves it hidden with no text.
		messageView.setVisibility(View.GONE);
		messageView.setTextColor(Color.RED);

		// Show the error message that matches the load error code
		if (loadError == 1) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0025));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 2) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0055));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 3) {
			// replaceAll treats "%1" as a regex, but it holds no special characters, so it matches
			// literally; "30" holds no "$" or backslash, so it is inserted as is. A template
			// "within %1 days" becomes "within 30 days". This branch reads the activity's
			// resources, not those of the passed context.
			String replaceString = String.valueOf(30);
			String message = getResources()
					.getString(R.string.SCM_ERROR_0035).replaceAll("%1", replaceString);

			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 4) {
			messageView.setText(context.getResources().getString(R.string.SCM_ERROR_0345));
			messageView.setVisibility(View.VISIBLE);
		} else if (loadError == 0) {

			messageView.setText("");
			messageView.setVisibility(View.GONE);

		}

		Animation an = messageView.getAnimation();
		if (an != null) {
			an.cancel();
			messageView.clearAnimation();
		}

		if (zc.C(messageView) > 0) {

			// Fades the message in from fully transparent to opaque over 50 ms.
			AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(50);
			zc.m(alphaAnim,
					20, 2, -1);
			messageView.startAnimation(alphaAnim);
		}

		LinearLayout.MarginLayoutParams mlp27 = 
				((LinearLayout.MarginLayoutParams) messageView
						.getLayoutParams());
		mlp27.setMargins(0, 5, 0, 0);
		messageView.setLayoutParams(mlp27);

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		layout.addView(titleLayout);
		layout.addView(incomeSummaryLabel);
		layout.addView(endDateEdit);
		layout.addView(todayLayout);
		// The time row is built in every case but added only when the group code is non-empty,
		// which is also the only case where its text is filled in.
		if (item.getGroupCode().length() > 0) {
			layout.addView(timeLayout);
		}

		layout.addView(messageView);

		// Cancel gets the item and all three listeners, Add gets only the item, and Details
		// dispatches with code 1.
		scheduleDialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.dialog_add_new_schedule))
				.setView(layout)
				.setNegativeButton(android.R.string.cancel,
						new CommonUtils.ScheduleClickHandler(this,
							item, context, activity, loads, listener2, vGroupId,
							listener3, listener4))
				.setNeutralButton(context.getResources().getString(R.string.add),
						new CommonUtils.ScheduleConfirmHandler(this,
							item, context, activity))
				.setPositiveButton(context.getResources().getString(R.string.btn_details),
						new DispatchClickListener(1, this, item)).create();

		// Keeps the soft keyboard hidden when the dialog opens, even though it holds editable
		// fields.
		scheduleDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Both listeners are set before show(), so the on-show listener runs for this showing.
		scheduleDialog.setOnShowListener(new CommonUtils.KeyboardOrCycleListener(1, this, context));

		scheduleDialog.setOnKeyListener(new CommonUtils.ScheduleKeyHandler(this,
				context, activity, vGroupId, item));
		scheduleDialog.show();
	}

	public final AdBannerController getHelper() {
		return this.advertisementBanner;
	}

	/**
	 * Picks an image through the document picker, or through the app's own
	 * loader when no picker is available.
	 */
	@Override
	public final void onIndex(final int command2) {

		Intent intent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			// resolveActivity returns null when no installed app handles the intent; clearing it
			// sends the request to the in-app loader, because startActivityForResult would throw
			// when no activity matches.
			if (intent.resolveActivity(getPackageManager()) == null) {
				intent = null;
			}
		}

		if (null != intent) { // ** KitKat 이상에서 파일 관리자가 있으면
			// Request code 18 identifies this pick when the result comes back.
			startActivityForResult(intent, 18);
		} else {

			// The in-app loader needs the permission first; when it is missing, it is requested
			// with code 6004 and nothing is loaded in this call.
			if (DateUtil.hasPermission(1) == false) {
				DateUtil.requestPermission(this,
						6004, 1);
			} else {

				// Drops any earlier progress helper before a new one is shown for this load.
				this.imageLoadTask = null;
				imageLoadTask = new ProgressDialogHelper(this);
				imageLoadTask.show();

				attachmentLoader = new ActivityActionTask("ScheduleCycleMaintenance", 20);
				attachmentLoader.setOwner(this);
				attachmentLoader.start();
			}
		}
	}

	@Override
	public final void runTask(final String fileName, final boolean bShowFileExtension,
			final boolean bShowNullFile) {
		final CalendarDialogs routine = new CalendarDialogs();
		routine.setCycleTarget(this);
		// Opens the cycle selection dialog, passing the file name and both show flags through
		// unchanged.
		routine.showCycleSelectDialog(this,
				this, 6, "ScheduleCycleMaintenance",
				zc.c(ScheduleCycleMaintenanceActivity.this.baseDateText),
				9, 0, 0, 0, 0, 0,
				0, 0, 0, 2, fileName, false, bShowFileExtension, bShowNullFile);
	}

	@Override
	public final void onBitmapReady(final Bitmap b, final int iFlag) {
		// initViews runs first so the image fields are bound before use; the preview gets a
		// bordered version of the same bitmap.
		initViews();

		iconImage.setImageBitmap(b);

		previewImage.setImageBitmap(
				CalendarUtils.drawBorderedBitmap(100,
				false, b));
	}

	public final void setCallback(CommonUtils.SettingsMarker listener) {
		this.cycleListener = listener;
	}

	@Override
	public final void applyResult(int vGroupId, String groupName, String groupNameGeneral,
			int status, String colorData, String colorData1, String colorData3, String colorData2) {
		// Rebuilds the event from the labels now on screen plus the picked group id, status and
		// colors, then refills the form with it.
		initViews();

		final CalendarEvent item = new CalendarEvent(
			this.titleText.getText().toString(),
			this.calendarLabel.getText().toString(),
			this.calendarLabel2.getText().toString(),
			zc.c(this.authorLabel),
			zc.c(this.endDateView),
			this.codeLabel.getText().toString(),
				colorData1, colorData3, vGroupId,
				getResources().getString(R.string.view), status, colorData);

		populateFields(item, true);

	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {

		// The order of this list is the index space of findFocusedIndex: the returned index picks
		// the field, so adding or reordering a field here changes which dialog a key opens.
		final ArrayList<EditText> vComponent = new ArrayList<EditText>();
		vComponent.add(this.groupNameEdit);
		vComponent.add(this.endDateEdit);
		vComponent.add(this.startDateInput);
		vComponent.add(this.endDateInput);
		vComponent.add(this.startTimeEdit);
		vComponent.add(this.endTimeEdit);
		vComponent.add(this.applicationDateEdit);
		vComponent.add(this.applicationTimeEdit);
		vComponent.add(this.cycleEdit);
		vComponent.add(this.placeEdit);
		vComponent.add(this.memoEdit);

		int vFlag = DateUtil.findFocusedIndex(event, this, this, "ScheduleCycleMaintenance",
				this.confirmText, vComponent);

		// -1 means the key is consumed with no action; any other index outside the list falls back
		// to the default dispatch.
		if (vFlag == -1) {
			return true;
		} else if (vFlag < 0 || vFlag >= vComponent.size()) {

			return super.dispatchKeyEvent(event);
		}

		// Pickers open only while the screen is not showing the confirmation text and the title
		// command is add or edit; otherwise the key is still consumed by the final return.
		if (!CommonUtils.TextHelper.matchesScheduleString(this,
				R.string.confirmation, this.confirmText.getText().toString())
				&& (CommonUtils.TextHelper.matchesScheduleString(this,
						R.string.add, this.titleBar.getCommandText()) || CommonUtils.TextHelper.matchesScheduleString(this,
								R.string.edit, this.titleBar.getCommandText()))) {

			CalendarDialogs routine;

			if (vComponent.get(vFlag).equals(this.groupNameEdit)) {
				routine = new CalendarDialogs();
				routine.setGroupTarget(this);
				routine.setCycleTarget(this);
				routine.showCycleSelectDialog(this, this, 6,
						"ScheduleCycleMaintenance", zc.c(baseDateText), 1,
						0, 0, 0, 0, 0, 1, 0, 1, 2, "StartFromOther", false, false, true);

			} else {

				if (vComponent.get(vFlag).equals(this.endDateEdit)) {
					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(21, 1, this,
						getResources().getString(R.string.dialog_input_schedule_name_title),
						getResources().getString(R.string.schedule_cycle), endDateEdit.getText().toString());
				} else if (vComponent.get(vFlag).equals(this.startDateInput)) {

					routine = new CalendarDialogs();
					routine.setNavTarget(this);

					routine.showDatePickerDialog(this, "ScheduleCycleMaintenance", 2, 1,
						this.startDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.endDateInput)) {

					routine = new CalendarDialogs();
					routine.setNavTarget(this);

					routine.showDatePickerDialog(this, "ScheduleCycleMaintenance", 3, 2,
						this.endDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.startTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setDateTarget(this);

					routine.showTimePickerDialog(this,
						7, this.startTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.endTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setDateTarget(this);

					routine.showTimePickerDialog(this,
						8, this.endTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.applicationDateEdit)) {

					routine = new CalendarDialogs();
					routine.setPickTarget(this);
					routine.showPickMonthDayDialog(this,
						5, this.applicationDateText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.applicationTimeEdit)) {

					routine = new CalendarDialogs();
					routine.setPickTarget(this);
					routine.showPickMonthDayDialog(this,
						6, this.applicationTimeText.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.cycleEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(24, 2, this,
							getResources().getString(R.string.dialog_input_cycle),
							getResources().getString(R.string.cycle), this.cycleEdit.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.placeEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(22, 1, this,
							getResources().getString(R.string.dialog_input_place_title),
							getResources().getString(R.string.place), this.placeEdit.getText().toString());

				} else if (vComponent.get(vFlag).equals(this.memoEdit)) {

					routine = new CalendarDialogs();
					routine.setInputTarget(this);

					routine.showInputDialog(23, 1, this,
							getResources().getString(R.string.dialog_input_memo_title),
							getResources().getString(R.string.memo), this.memoEdit.getText().toString());
				} else {
					return true;
				}
			}
		}
		// Every key that reaches here is consumed, whether or not a dialog was opened.
		return true;
	}

	@Override
	public final void onItemClick2(final int vGroupId, final int mode,
			final String groupName, final String groupNameGeneral,
			final String colorData1, final int messageID, final String colorData2) {
		initViews();

		// vGroupId selects the action: 1 sets the group fields, 9 opens a selection dialog under
		// the same editing rule as key dispatch, 4 opens the image picker; any other value does
		// nothing.
		if (vGroupId == 1) {
			this.calendarText.setText(groupNameGeneral);

			this.groupNameEdit.setText(colorData1);

		} else if (vGroupId == 9) {

			if (!CommonUtils.TextHelper.matchesScheduleString(this,
					R.string.confirmation, this.confirmText.getText().toString())
					&& (CommonUtils.TextHelper.matchesScheduleString(this,
							R.string.add, this.titleBar.getCommandText()) || CommonUtils.TextHelper.matchesScheduleString(this,
									R.string.edit, this.titleBar.getCommandText()))) {
				final CalendarDialogs routine = new CalendarDialogs();
				routine.setSelectTarget(this);
				routine.setMemoTarget(this);
				routine.showSelectDialog(this,
					"ScheduleCycleMaintenance",
					zc.c(this.baseDateText),
					groupNameGeneral, colorData1,
					messageID, 0, 0, 0, colorData2, false, true);
			}
		} else if (vGroupId == 4) {

			ImagePickerDialog dialog = new ImagePickerDialog(this,
					"ScheduleCycleMaintenance", 4,
					DateUtil.getFolder(2),
					groupName, groupNameGeneral, colorData1);
			dialog.setCallbacks(this, this);

			dialog.show();
		}
	}

}
