/*
 * Turns screen requests into Android dialogs and routes each answer back to the screen that asked.
 * A show method records what the answer will need in instance fields (context, Julian date, hour,
 * request code, the actions list or item values) and hands this instance to the click listener it
 * builds. That listener calls a static callback here with the instance, which closes the dialog,
 * reads those fields and calls the matching target. Targets come from setters called before the
 * show method, and many callbacks cast a target to a concrete screen class. Group, schedule, memo
 * and diary lists are read through CalendarDao queries, and chained dialogs start a fresh instance
 * that carries over only the targets it needs.
 */
package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.calendar.ActionListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.CalculateListener;
import app.calendar.CancelListener;
import app.calendar.ChoiceListener;
import app.calendar.ClearListener;
import app.calendar.ClosableListener;
import app.calendar.ConfirmListener;
import app.calendar.ConversionListener;
import app.calendar.DateClickListener;
import app.calendar.DateSetListener;
import app.calendar.DeletionListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.EntryUpdateListener;
import app.calendar.EventListener;
import app.calendar.ExceptionListener;
import app.calendar.ExitListener;
import app.calendar.FontMarker;
import app.calendar.GridMarker;
import app.calendar.GroupListListener;
import app.calendar.IconClearListener;
import app.calendar.IconSelectListener;
import app.calendar.ImageSelectListener;
import app.calendar.IndexChangeListener;
import app.calendar.MemoListener;
import app.calendar.NoticeListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnDeleteListener;
import app.calendar.OnItemPickedListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OnRequestListener;
import app.calendar.OnScheduleDoneListener;
import app.calendar.OptionListener;
import app.calendar.PageListener;
import app.calendar.ReflectListener;
import app.calendar.RefreshListener;
import app.calendar.RestoreListener;
import app.calendar.ResultListener;
import app.calendar.SaveListener;
import app.calendar.ScheduleListListener;
import app.calendar.ScheduleOptions;
import app.calendar.ScheduleTargetListener;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.SettingListener;
import app.calendar.SettingsMarker;
import app.calendar.TabListener;
import app.calendar.TimeChangeListener;
import app.calendar.ToggleListener;
import app.calendar.VisibilityListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Builds every dialog of the app. One instance shows one dialog: the caller sets the listeners
 * that the dialog answers to, then calls one show method. The dialog-listener classes hold the
 * instance and report a choice back through the static callbacks below.
 */
public final class CalendarDialogs {

	/** ListItemClickListener kinds. */
	private static final int LIST_IMAGE = 0;
	/**
	 * onListItemClick switches on these. LIST_GUIDANCE is its default branch, so any other kind
	 * value shows a guidance text.
	 */
	private static final int LIST_BAND_COLOR = 1;
	private static final int LIST_UNIT = 2;
	private static final int LIST_GUIDANCE = 3;

	/** Image select actions. */
	private static final int IMAGE_DEVICE = 0;
	/**
	 * onImageAction switches on these action codes. IMAGE_CLEAR is the default branch, so an
	 * unknown code clears the image.
	 */
	private static final int IMAGE_APPLICATION = 1;
	private static final int IMAGE_COLLECTION = 2;
	private static final int IMAGE_CAMERA = 3;
	private static final int IMAGE_CLEAR = 4;

	/** Day and hour dialog actions. */
	private static final int DAY_DAILY = 0;
	private static final int DAY_WEEKLY = 1;
	private static final int DAY_SCHEDULES = 2;
	private static final int DAY_ADD_SCHEDULE = 3;
	private static final int DAY_MEMOS = 4;
	private static final int DAY_ADD_MEMO = 5;
	private static final int DAY_DIARIES = 6;
	private static final int DAY_ADD_DIARY = 7;
	private static final int DAY_DEVICE_EVENT = 8;
	private static final int DAY_DATE_INFO = 9;
	private static final int DAY_GROUPS = 10;
	/**
	 * The highest fixed action. applySwitch treats any action of 100 or more as a device event, so
	 * fixed actions must stay below 100.
	 */
	private static final int DAY_ICONS = 11;
	/** Plus the index of the event in the cell's row. */
	private static final int DAY_OPEN_DEVICE_EVENT = 100;

	/** Group list entries. */
	private static final int ENTRY_GROUP = 0;
	/**
	 * onListActionSecond switches on these. ENTRY_GROUP is its default branch, so any entry value
	 * not listed here reaches onItemClick2.
	 */
	private static final int ENTRY_ICON_COLLECTION = 1;
	private static final int ENTRY_SETTING_DATA = 2;
	private static final int ENTRY_ALL_GROUPS = 3;

	/** Which picker the clear button of ParamClickListener belongs to. */
	private static final int PICKER_DATE = 0;
	/**
	 * applyDatePick reads pickerKind to decide which picker its clear button belongs to.
	 * PICKER_DATE is the default branch.
	 */
	private static final int PICKER_TIME = 1;
	private static final int PICKER_MONTH_DAY = 2;

	/** Which none-authority dialog is shown. */
	private static final int NONE_DEVICE_CALENDAR = 0;
	/**
	 * onNotifyAction switches on noneKind. NONE_NOTIFICATION is its default branch, so the
	 * notification case also takes any unknown kind.
	 */
	private static final int NONE_ALARM = 1;
	private static final int NONE_OVERLAY = 2;
	private static final int NONE_NOTIFICATION = 3;

	// Targets read by DateSetHandler and TimeSetListener
	DateSetListener dateSetter;
	/**
	 * Package-visible so the picker listener classes can reach them. The pickers are shown without
	 * show(builder), so they never enter dialog, and applyDatePick dismisses them through these
	 * fields.
	 */
	DatePickerDialog datePickerDialog;
	ExceptionListener exceptionMaintenanceTarget;
	TimeChangeListener sTarget;
	TimePickerDialog sTimePickerDialog;

	// Authority dialogs
	private ToggleListener gcalAuthorityListener;
	private VisibilityListener alarmAuthorityListener;
	private OnRequestListener notificationAuthorityListener;
	private EnabledListener overlayAuthorityListener;
	private Dismissable deviceCalendarTarget;
	private app.calendar.AlarmNotifier alarmNoneAuthorityListener;
	private SettingListener alarmTarget;
	private ClosableListener overlayTarget;
	private NoticeListener notificationNoAuthorityListener;

	// Calendar screens
	private ChoiceListener menuListener;
	private ChoiceListener guidanceListener;
	private ExitListener dateInfoListener;
	private DateClickListener dayOpenTarget;
	private GridMarker weekOpenTarget;
	private ScheduleOptions scheduleCycleTarget;
	private ScheduleOptions selectScheduleTarget;
	private SettingsMarker scheduleEditTarget;
	private RestoreListener memoListTarget;
	private ActionListener memoEditTarget;
	private IconSelectListener diaryListTarget;
	private EventListener dialyTarget;

	// Lists of groups and schedules
	private app.calendar.ItemClickListener itemTarget;
	private OnItemPickedListener groupTarget;
	private RefreshListener cycleCancelListener;
	private CancelListener calcTarget;
	private OnItemSelectHandler iconCollectionTarget;
	private GroupListListener groupSelectTarget;
	private OnScheduleDoneListener memoTarget;
	private OnDataChangedListener wTarget;
	private ScheduleListListener scheduleListListener;
	private ScheduleTargetListener scheduleTarget;

	// Input
	private SelectionListener inputTarget;
	private ResultListener textInputTarget;
	private EntryUpdateListener passwordListener;
	private ConfirmListener confirmListener;
	private PageListener navigatorTarget;
	private FontMarker unitTarget;
	private OnDeleteListener pickTarget;
	private SelectedListener colorSelectListener;

	// Image select
	private IndexChangeListener imageDeviceTarget;
	private TabListener imageCameraTarget;
	private OptionListener imageClearTarget;
	private BitmapLoadedListener imageApplicationTarget;
	private CancelListener imageApplicationCancelTarget;
	private OnItemSelectHandler imageCollectionTarget;

	// Tools
	private SaveListener saveListener;
	private SaveListener saveFolderListener;
	private SaveListener saveMailListener;
	private RestoreListener restoreListener;
	private RestoreListener restoreFileListener;
	private DeletionListener deletionListener;
	private DeletionListener deletionFolderListener;
	private ClearListener clearListener;
	private CalculateListener calculateListener;
	private CalculateListener calculateDaysListener;
	private ReflectListener reflectListener;
	private ReflectListener reflectEndListener;
	private ConversionListener conversionListener;
	private ConversionListener conversionEndListener;

	// State of the dialog on screen
	private Context context;
	/**
	 * Only the last dialog built through show is kept, and close dismisses only that one.
	 */
	private AlertDialog dialog;
	private String activityName = "";
	/**
	 * The empty defaults keep these strings non-null before any show method runs. onListEntry and
	 * onConfirmSearch call length on startFrom without a null check.
	 */
	private String startFrom = "";
	/**
	 * The day of the dialog on screen. onInfoRequest, applySwitch, onOptionPicked and
	 * openDeviceEvent all read it back after the dialog is answered.
	 */
	private int julianDate;
	/**
	 * An hhmm value as an int, or -1 for a day cell. applySwitch zero-pads it to four digits and
	 * derives the event hour from it.
	 */
	private int hourTime;
	/**
	 * The row whose captions and hints the device event actions index into. It is set only when
	 * scheduleEditTarget is set.
	 */
	private CalendarRow dayRow;
	private int requestCode;
	private int pickerKind;
	private int noneKind;
	private String groupCode = "";
	private String groupName = "";
	private String groupAuthor = "";
	private EditText passwordInput;
	private String passwordValue = "";
	/**
	 * 0 means the first password entry. Any other value means a repeat, and onSchedulePicked then
	 * sends passwordValue along with the typed text.
	 */
	private int passwordMode;
	/**
	 * Runs parallel to the shown labels: a clicked position picks its action code. Every show
	 * method that fills it starts a new list, so codes from an earlier dialog cannot shift
	 * positions.
	 */
	private ArrayList<Integer> actions = new ArrayList<Integer>();
	/**
	 * The titles of the menu or version list. The pick callbacks turn a clicked position back into
	 * its title.
	 */
	private ArrayList<String> itemValues = new ArrayList<String>();

	public CalendarDialogs() {
	}

	//****************************************************************
	// Listener setters
	//****************************************************************

	public final void setGcalAuthorityListener(ToggleListener listener) {
		gcalAuthorityListener = listener;
	}

	public final void setAlarmAuthorityListener(VisibilityListener listener) {
		alarmAuthorityListener = listener;
	}

	public final void setNotificationAuthorityListener(OnRequestListener listener) {
		notificationAuthorityListener = listener;
	}

	public final void setOverlayAuthorityListener(EnabledListener listener) {
		overlayAuthorityListener = listener;
	}

	public final void setGcalNoneAuthorityListener(Dismissable listener) {
		// Shares deviceCalendarTarget with setDeviceCalendarTarget, so whichever setter runs last
		// is the one dismissed.
		deviceCalendarTarget = listener;
	}

	public final void setDeviceCalendarTarget(Dismissable listener) {
		deviceCalendarTarget = listener;
	}

	public final void setAlarmNoneAuthorityListener(app.calendar.AlarmNotifier listener) {
		alarmNoneAuthorityListener = listener;
	}

	public final void setAlarmTarget(SettingListener listener) {
		alarmTarget = listener;
	}

	public final void setOverlayNoAuthorityListener(ClosableListener listener) {
		// Shares overlayTarget with setOverlayTarget. The last call wins.
		overlayTarget = listener;
	}

	public final void setOverlayTarget(ClosableListener listener) {
		overlayTarget = listener;
	}

	/** The listener must be a CalendarPageController. */
	public final void setNotificationNoAuthorityListener(NoticeListener listener) {
		notificationNoAuthorityListener = listener;
	}

	/** The listener must be a CalendarPageController. */
	public final void setMenuListener(ChoiceListener listener) {
		menuListener = listener;
	}

	/** The listener must be a CalendarPageController; cancelling the guidance reopens its menu. */
	public final void setGuidanceListener(ChoiceListener listener) {
		guidanceListener = listener;
	}

	/** The listener must be a CalendarPageController. */
	public final void setDateInfoListener(ExitListener listener) {
		dateInfoListener = listener;
	}

	/** The listener must be a CalendarPageController. */
	public final void setDayOpenTarget(DateClickListener listener) {
		dayOpenTarget = listener;
	}

	/** The listener must be a CalendarPageController. */
	public final void setWeekOpenTarget(GridMarker listener) {
		weekOpenTarget = listener;
	}

	/** The listener must be a CalendarPageController; it adds new schedules. */
	public final void setScheduleCycleTarget(ScheduleOptions listener) {
		scheduleCycleTarget = listener;
	}

	/** The listener must be a CalendarPageController; it adds device calendar events. */
	public final void setScheduleEditTarget(SettingsMarker listener) {
		scheduleEditTarget = listener;
	}

	/** The listener must be a CalendarPageController; it adds new memos. */
	public final void setMemoListTarget(RestoreListener listener) {
		memoListTarget = listener;
	}

	public final void setMemoEditTarget(ActionListener listener) {
		memoEditTarget = listener;
	}

	/** The listener must be a CalendarPageController; it adds new diary entries. */
	public final void setDiaryListTarget(IconSelectListener listener) {
		diaryListTarget = listener;
	}

	public final void setDialyTarget(EventListener listener) {
		dialyTarget = listener;
	}

	public final void setCycleSelectTarget(app.calendar.ItemClickListener listener) {
		// All seven ItemClickListener setters from here on write itemTarget, so only the last one
		// set is kept. showDayActions and onListActionSecond both read it.
		itemTarget = listener;
	}

	public final void setCycleTarget(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setSTarget3(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setCycleSelectListener(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setGroupListListener(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setOnItemPickedListener(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setOnResultListener(app.calendar.ItemClickListener listener) {
		itemTarget = listener;
	}

	public final void setGroupTarget(OnItemPickedListener listener) {
		// Shares groupTarget with setOnGroupPickedListener. Its presence adds the group list's Add
		// button.
		groupTarget = listener;
	}

	public final void setOnGroupPickedListener(OnItemPickedListener listener) {
		groupTarget = listener;
	}

	public final void setCycleCancelListener(RefreshListener listener) {
		cycleCancelListener = listener;
	}

	public final void setCalcTarget(CancelListener listener) {
		calcTarget = listener;
	}

	public final void setGroupIconListener(OnItemSelectHandler listener) {
		// Group icons and schedule icons share this field. It gates the icon collection rows in
		// showCycleSelectDialog and showScheduleListDialog.
		iconCollectionTarget = listener;
	}

	public final void setScheduleIconListener(OnItemSelectHandler listener) {
		iconCollectionTarget = listener;
	}

	/** The listener must be a ToolsActivity. */
	public final void setGroupSelectListener(GroupListListener listener) {
		groupSelectTarget = listener;
	}

	public final void setMemoTarget(OnScheduleDoneListener listener) {
		// Three setters feed memoTarget. onCycleSelected reports picks of real schedule rows to
		// it.
		memoTarget = listener;
	}

	public final void setScheduleSelectListener(OnScheduleDoneListener listener) {
		memoTarget = listener;
	}

	public final void setOnGroupDetailListener(OnScheduleDoneListener listener) {
		memoTarget = listener;
	}

	public final void setWTarget(OnDataChangedListener listener) {
		// Shared with setScheduleGroupListener. When it is set, the schedule lists get a Back
		// button and a cancel handler.
		wTarget = listener;
	}

	public final void setScheduleGroupListener(OnDataChangedListener listener) {
		wTarget = listener;
	}

	/** The listener must be a ToolsActivity. */
	public final void setScheduleListListener(ScheduleListListener listener) {
		scheduleListListener = listener;
	}

	/** The listener must be a CalendarPageController; it adds new schedules. */
	public final void setSelectTarget(ScheduleOptions listener) {
		// Java picks the overload by the argument's static type: a ScheduleOptions comes here, and
		// a SelectionListener goes to the overload below. An argument that implements both needs a
		// cast, or the call does not compile.
		selectScheduleTarget = listener;
	}

	public final void setSelectTarget(SelectionListener listener) {
		// Eight setters write inputTarget. confirmInput uses it for both the text and the number
		// dialogs.
		inputTarget = listener;
	}

	public final void setOnDetailClosedListener(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setInputTarget(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setInputListener(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setTarget(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setE0Target(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setOnTextInputListener(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setNumberInputListener(SelectionListener listener) {
		inputTarget = listener;
	}

	public final void setTextInputTarget(ResultListener listener) {
		// Shared with setContentsInputTarget. The multi-line text dialog reports to it.
		textInputTarget = listener;
	}

	public final void setContentsInputTarget(ResultListener listener) {
		textInputTarget = listener;
	}

	public final void setPasswordListener(EntryUpdateListener listener) {
		passwordListener = listener;
	}

	public final void setConfirmListener(ConfirmListener listener) {
		confirmListener = listener;
	}

	public final void setNavigatorTarget(PageListener listener) {
		navigatorTarget = listener;
	}

	public final void setNavTarget(DateSetListener listener) {
		// Three setters share dateSetter. applyDatePick calls it with null, without a null check,
		// when the date is cleared.
		dateSetter = listener;
	}

	public final void setOnDateSetListener(DateSetListener listener) {
		dateSetter = listener;
	}

	public final void setDateListener(DateSetListener listener) {
		dateSetter = listener;
	}

	public final void setDateTarget(TimeChangeListener listener) {
		// Shared with setOnTimeSetListener. applyDatePick calls it without a null check, so it
		// must be set before showTimePickerDialog.
		sTarget = listener;
	}

	public final void setOnTimeSetListener(TimeChangeListener listener) {
		sTarget = listener;
	}

	/** The listener must be a ScheduleCycleMaintenanceActivity. */
	public final void setPickTarget(OnDeleteListener listener) {
		// onDatePicked and applyDatePick cast this field to ScheduleCycleMaintenanceActivity
		// without a null check.
		pickTarget = listener;
	}

	/** The listener must be a ScheduleCycleMaintenanceActivity. */
	public final void setOnMonthDaySetListener(OnDeleteListener listener) {
		pickTarget = listener;
	}

	/** The listener must be a DiaryActivity. */
	public final void setUnitTarget(FontMarker listener) {
		unitTarget = listener;
	}

	public final void setColorSelectListener(SelectedListener listener) {
		// onListItemClick calls this listener without a null check, so it must be set before
		// showBandColorDialog.
		colorSelectListener = listener;
	}

	public final void setOnColorSetListener(SelectedListener listener) {
		colorSelectListener = listener;
	}

	public final void setExceptionTarget(ExceptionListener listener) {
		// Stored in a package-visible field, which only the picker listener classes can use.
		exceptionMaintenanceTarget = listener;
	}

	/** The listener must be a ScheduleCycleExceptionActualMaintenanceActivity. */
	public final void setScheduleTarget(ScheduleTargetListener listener) {
		scheduleTarget = listener;
	}

	// Image select: select from the device
	public final void setImageSelectListener(IndexChangeListener listener) {
		// Six setters share imageDeviceTarget. Besides gating the device row, it decides which
		// cancel callback onFinishAction calls.
		imageDeviceTarget = listener;
	}

	public final void setImageListener(IndexChangeListener listener) {
		imageDeviceTarget = listener;
	}

	public final void setOnImageSelectedListener(IndexChangeListener listener) {
		imageDeviceTarget = listener;
	}

	public final void setHTarget2(IndexChangeListener listener) {
		imageDeviceTarget = listener;
	}

	public final void setIndexTarget(IndexChangeListener listener) {
		imageDeviceTarget = listener;
	}

	public final void setSelectFromDeviceTarget(IndexChangeListener listener) {
		imageDeviceTarget = listener;
	}

	// Image select: take a picture
	public final void setMTarget2(TabListener listener) {
		// Three setters share imageCameraTarget. It gates the camera row together with withCamera.
		imageCameraTarget = listener;
	}

	public final void setTabTarget(TabListener listener) {
		imageCameraTarget = listener;
	}

	public final void setTakePictureTarget(TabListener listener) {
		imageCameraTarget = listener;
	}

	// Image select: clear the image (the memo list also answers MemoListener through this one)
	public final void setImageOptionListener(OptionListener listener) {
		// Six setters share imageClearTarget. onListEntry also uses it as a memo target when it
		// implements MemoListener.
		imageClearTarget = listener;
	}

	public final void setClearListener(OptionListener listener) {
		// This name is also used by the ClearListener overload further down. The argument's static
		// type picks which field is written.
		imageClearTarget = listener;
	}

	public final void setOnImageDeletedListener(OptionListener listener) {
		imageClearTarget = listener;
	}

	public final void setJTarget(OptionListener listener) {
		imageClearTarget = listener;
	}

	public final void setOptionTarget(OptionListener listener) {
		imageClearTarget = listener;
	}

	public final void setClearImageTarget(OptionListener listener) {
		imageClearTarget = listener;
	}

	// Image select: application image
	public final void setImageRefreshListener(BitmapLoadedListener listener) {
		// Four setters share imageApplicationTarget. onImageAction hands it to IconPickerDialog as
		// the result handler.
		imageApplicationTarget = listener;
	}

	public final void setPermissionListener(BitmapLoadedListener listener) {
		imageApplicationTarget = listener;
	}

	public final void setOnImageLoadedListener(BitmapLoadedListener listener) {
		imageApplicationTarget = listener;
	}

	public final void setKTarget2(BitmapLoadedListener listener) {
		imageApplicationTarget = listener;
	}

	// Image select: leaving the application image picker
	public final void setImageCancelListener(CancelListener listener) {
		// IconPickerDialog receives this target as its select listener.
		imageApplicationCancelTarget = listener;
	}

	public final void setCancelListener(CancelListener listener) {
		imageApplicationCancelTarget = listener;
	}

	public final void setOnImageCanceledListener(CancelListener listener) {
		imageApplicationCancelTarget = listener;
	}

	public final void setLTarget(CancelListener listener) {
		imageApplicationCancelTarget = listener;
	}

	// Image select: icon collection
	public final void setImageProgressListener(OnItemSelectHandler listener) {
		// Four setters share imageCollectionTarget. The collection row calls onItemSelect on it.
		imageCollectionTarget = listener;
	}

	public final void setImageListListener(OnItemSelectHandler listener) {
		imageCollectionTarget = listener;
	}

	public final void setOnImageReadyListener(OnItemSelectHandler listener) {
		imageCollectionTarget = listener;
	}

	public final void setITarget2(OnItemSelectHandler listener) {
		imageCollectionTarget = listener;
	}

	// Tools (each listener must be a ToolsActivity)
	public final void setSaveListener(SaveListener listener) {
		// Each tools setter has its own field, and the tools dialogs offer a row only when that
		// row's listener is set.
		saveListener = listener;
	}

	public final void setSaveFolderListener(SaveListener listener) {
		saveFolderListener = listener;
	}

	public final void setSaveMailListener(SaveListener listener) {
		saveMailListener = listener;
	}

	public final void setRestoreListener(RestoreListener listener) {
		restoreListener = listener;
	}

	public final void setRestoreFileListener(RestoreListener listener) {
		restoreFileListener = listener;
	}

	public final void setDeletionListener(DeletionListener listener) {
		deletionListener = listener;
	}

	public final void setDeletionFolderListener(DeletionListener listener) {
		deletionFolderListener = listener;
	}

	public final void setClearListener(ClearListener listener) {
		// Overloads the OptionListener setter of the same name. This overload fills clearListener,
		// which onToolsChoice3 casts to ToolsActivity.
		clearListener = listener;
	}

	public final void setCalculateListener(CalculateListener listener) {
		calculateListener = listener;
	}

	public final void setCalculateDaysListener(CalculateListener listener) {
		calculateDaysListener = listener;
	}

	public final void setReflectListener(ReflectListener listener) {
		reflectListener = listener;
	}

	public final void setReflectEndListener(ReflectListener listener) {
		reflectEndListener = listener;
	}

	public final void setConversionListener(ConversionListener listener) {
		conversionListener = listener;
	}

	public final void setConversionEndListener(ConversionListener listener) {
		conversionEndListener = listener;
	}

	//****************************************************************
	// Common parts
	//****************************************************************

	private static String text(Context context, int id) {
		return context.getResources().getString(id);
	}

	private static String joinLines(Context context, int arrayId) {
		// Each element of the string array becomes one line of the message.
		return TextUtils.join(CalendarUtils.getLineSeparator(), context.getResources().getStringArray(arrayId));
	}

	/**
	 * A list dialog whose rows report to the given listener class; buttons are added by the
	 * caller before show.
	 */
	private AlertDialog.Builder listBuilder(Context context, String title, ArrayList<String> labels,
			AdapterView.OnItemClickListener listener) {
		// listBuilder and messageBuilder record the context because the callbacks open follow-up
		// dialogs and read resources through owner.context.
		this.context = context;
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		// The rows do not close the dialog themselves, so every callback calls close first.
		listView.setOnItemClickListener(listener);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(listView);
		return builder;
	}

	private AlertDialog.Builder messageBuilder(Context context, String title, String message) {
		this.context = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		return builder;
	}

	private void show(AlertDialog.Builder builder) {
		// The field is replaced before show, so a later close reaches the dialog the user is
		// looking at.
		dialog = builder.create();
		dialog.show();
	}

	private void close() {
		// Calling close before any show method has no effect.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private static void hideKeyboard(InputMethodManager imm, EditText input) {
		// The service lookup may return null, and then the keyboard is simply left as it is.
		if (imm != null) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	private static void hideKeyboard(Context context, EditText input) {
		hideKeyboard((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE), input);
	}

	/**
	 * "yyyyMMdd" as DateUtil.formatDateKey writes it; anything else, including "", gives today.
	 */
	private static Calendar parseDate(String date) {
		// Only the first eight characters must be digits, and anything after them is allowed
		// through. A key with dashes, or one shorter than eight characters, falls back to today.
		if (date != null && date.length() >= 8 && TextUtils.isDigitsOnly(date.substring(0, 8))) {
			return DateUtil.parseDate(date);
		}
		return Calendar.getInstance(CalendarUtils.getConfiguredLocale());
	}

	private static String formatDate(int julian) {
		return CalendarUtils.formatDate(DateUtil.julianToCalendar(julian), 3, Boolean.TRUE, Boolean.TRUE);
	}

	/**
	 * The row name in the current language: the long name when the row has no language or the
	 * current one, otherwise the general long name.
	 */
	private static String localName(String language, String name, String generalName) {
		// An empty language and the current language both take the long name. Null names become
		// "", so labels never read "null".
		if (language == null || language.length() == 0 || language.equals(CalendarUtils.getLanguageCode())) {
			return name == null ? "" : name;
		}
		return generalName == null ? "" : generalName;
	}

	//****************************************************************
	// Device calendar, alarm, notification and overlay authority
	//****************************************************************

	/**
	 * Asks whether the device calendar may be read. fromCalendar adds the note that the choice can
	 * be changed later in the settings.
	 */
	public final void showGcalAuthorityDialog(Context context, boolean fromCalendar) {
		String message = text(context, R.string.gcalendar_notes);
		if (fromCalendar) {
			message = message + CalendarUtils.getLineSeparator() + text(context, R.string.dialog_authority_later_note);
		}
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_device_calendar_authority_title), message);
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(this, 1));
		builder.setNegativeButton(android.R.string.cancel, new OptionClickListener(this, 0));
		// Back and outside taps are blocked, so the dialog ends only through OK or cancel, and
		// each of those reports an answer.
		builder.setCancelable(false);
		show(builder);
	}

	public final void showAlarmAuthorityDialog(Context context) {
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_alarm_authority_title),
				joinLines(context, R.array.alarm_authority_notes));
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(this, 9));
		builder.setNegativeButton(android.R.string.cancel, new OptionClickListener(this, 8));
		builder.setCancelable(false);
		show(builder);
	}

	public final void showNotificationAuthorityDialog(Context context) {
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_notification_authority_title),
				text(context, R.string.dialog_notification_authority_message));
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(this, 6));
		builder.setNegativeButton(android.R.string.cancel, new OptionClickListener(this, 5));
		builder.setCancelable(false);
		show(builder);
	}

	public final void showOverlayAuthorityDialog(Context context) {
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_overlay_authority_title),
				text(context, R.string.dialog_overlay_authority_message));
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(this, 3));
		builder.setNegativeButton(android.R.string.cancel, new OptionClickListener(this, 2));
		builder.setCancelable(false);
		show(builder);
	}

	/**
	 * Tells that a feature stays off. OK and cancel both report to the none-authority listener
	 * of that feature.
	 */
	private void showNoneAuthority(Context context, int kind, int titleId, int messageId) {
		// onNotifyAction reads noneKind later, so it must be set before the dialog can be
		// answered.
		noneKind = kind;
		AlertDialog.Builder builder = messageBuilder(context, text(context, titleId), text(context, messageId));
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(this, 12));
		// Unlike the authority dialogs above, this one stays cancelable, and its cancel path has
		// its own dispatcher.
		builder.setOnCancelListener(new CancelDispatcher(this, 3));
		show(builder);
	}

	public final void showGcalNoneAuthorityDialog(Context context) {
		showNoneAuthority(context, NONE_DEVICE_CALENDAR, R.string.dialog_device_calendar_authority_title,
				R.string.dialog_device_calendar_none_authority_message);
	}

	public final void showAlarmNoneAuthorityDialog(Context context) {
		showNoneAuthority(context, NONE_ALARM, R.string.dialog_alarm_authority_title,
				R.string.dialog_alarm_none_authority_message);
	}

	public final void showOverlayNoAuthorityDialog(Context context) {
		showNoneAuthority(context, NONE_OVERLAY, R.string.dialog_overlay_authority_title,
				R.string.dialog_overlay_none_authority_message);
	}

	public final void showOverlayNoneAuthorityDialog(Context context) {
		showOverlayNoAuthorityDialog(context);
	}

	public final void showNotificationNoAuthorityDialog(Context context) {
		showNoneAuthority(context, NONE_NOTIFICATION, R.string.dialog_notification_authority_title,
				R.string.dialog_notification_none_authority_message);
	}

	static void onEnableEvent(CalendarDialogs owner) {
		// Each of these callback pairs closes first and then reports true for OK or false for
		// cancel. A missing listener just closes the dialog.
		owner.close();
		if (owner.gcalAuthorityListener != null) {
			owner.gcalAuthorityListener.onToggle(true);
		}
	}

	static void onDisableEvent(CalendarDialogs owner) {
		owner.close();
		if (owner.gcalAuthorityListener != null) {
			owner.gcalAuthorityListener.onToggle(false);
		}
	}

	static void onEnableCheck(CalendarDialogs owner) {
		owner.close();
		if (owner.alarmAuthorityListener != null) {
			owner.alarmAuthorityListener.onAlarmToggle(true);
		}
	}

	static void onDisableCheck(CalendarDialogs owner) {
		owner.close();
		if (owner.alarmAuthorityListener != null) {
			owner.alarmAuthorityListener.onAlarmToggle(false);
		}
	}

	static void onRestoreToggleOn(CalendarDialogs owner) {
		owner.close();
		if (owner.notificationAuthorityListener != null) {
			owner.notificationAuthorityListener.onNotificationPermission(true);
		}
	}

	static void onRestoreToggleOff(CalendarDialogs owner) {
		owner.close();
		if (owner.notificationAuthorityListener != null) {
			owner.notificationAuthorityListener.onNotificationPermission(false);
		}
	}

	static void onEnableAll(CalendarDialogs owner) {
		owner.close();
		if (owner.overlayAuthorityListener != null) {
			owner.overlayAuthorityListener.setEnabled(true);
		}
	}

	static void onDisableMenu(CalendarDialogs owner) {
		owner.close();
		if (owner.overlayAuthorityListener != null) {
			owner.overlayAuthorityListener.setEnabled(false);
		}
	}

	/** OK of a none-authority dialog. */
	static void onNotifyAction2(CalendarDialogs owner) {
		owner.close();
		// close has already run here, so onNotifyAction never closes anything itself. The cancel
		// path can reach it once the dialog is gone.
		onNotifyAction(owner);
	}

	/** Cancel of a none-authority dialog, and the common end of its OK. */
	static void onNotifyAction(CalendarDialogs owner) {
		// Each branch null-checks its target, so a feature without a target only closes.
		switch (owner.noneKind) {
			case NONE_DEVICE_CALENDAR:
				if (owner.deviceCalendarTarget != null) {
					owner.deviceCalendarTarget.dismiss();
				}
				break;
			case NONE_ALARM:
				// For the alarm, the skip is reported first and the settings screen is refreshed
				// after it.
				if (owner.alarmNoneAuthorityListener != null) {
					owner.alarmNoneAuthorityListener.onAlarmReminderSkipped();
				}
				if (owner.alarmTarget != null) {
					owner.alarmTarget.refresh2();
				}
				break;
			case NONE_OVERLAY:
				if (owner.overlayTarget != null) {
					owner.overlayTarget.reset();
				}
				break;
			// The notification target is cast to CalendarPageController here.
			default:
				if (owner.notificationNoAuthorityListener != null) {
					((CalendarPageController) owner.notificationNoAuthorityListener).onNoticeReminderPermission();
				}
				break;
		}
	}

	//****************************************************************
	// Menu, guidance, version and date information
	//****************************************************************

	private static ArrayList<String> menuTitles(Context context) {
		// handleMenuTitle receives the title text, not the position, so the menu rows are matched
		// by their localized strings.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(text(context, R.string.menu_ttl_guidance));
		titles.add(text(context, R.string.menu_ttl_setting));
		titles.add(text(context, R.string.menu_ttl_group_maintenance));
		titles.add(text(context, R.string.menu_ttl_schedule_cycle_maintenance));
		titles.add(text(context, R.string.menu_ttl_icon_collection_maintenance));
		titles.add(text(context, R.string.menu_ttl_memo_pad));
		titles.add(text(context, R.string.menu_ttl_dialy_pad));
		titles.add(text(context, R.string.menu_ttl_tools));
		titles.add(text(context, R.string.menu_ttl_privacy_policy));
		titles.add(text(context, R.string.menu_ttl_version_information));
		titles.add(text(context, R.string.menu_ttl_update));
		titles.add(text(context, R.string.menu_ttl_snooze_off));
		return titles;
	}

	/**
	 * The menu of the calendar screens; the picked title goes to the controller's menu handling.
	 */
	public final void showMenuDialog(Context context) {
		// itemValues keeps the titles so that onCalendarPick can turn the clicked position back
		// into a title.
		itemValues = menuTitles(context);
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.btn_menu), itemValues, new ItemClickListener(this, 6));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onCalendarPick(CalendarDialogs owner, int position) {
		owner.close();
		// Without a menu listener the pick just closes the menu.
		if (owner.menuListener != null) {
			((CalendarPageController) owner.menuListener).handleMenuTitle(owner.itemValues.get(position));
		}
	}

	/**
	 * A topic's position in this array is the index that showGuidanceText passes to
	 * DateUtil.getGuidanceText. The onListItemClick default branch relies on the two orders
	 * matching.
	 */
	private static final int[] GUIDANCE_ARRAYS = {
			R.array.guidance_target_countries, R.array.guidance_sub_calendar, R.array.guidance_religious_holidays,
			R.array.guidance_birthday, R.array.guidance_cycle, R.array.guidance_actual,
			R.array.guidance_particular_day_of_week, R.array.guidance_snooze_alarm, R.array.guidance_specify_icon,
			R.array.guidance_hidden, R.array.guidance_hidden_user_schedule, R.array.guidance_send_save_data};

	/**
	 * The guidance topics, titled by element 0 of each guidance array. Cancelling goes back to the
	 * menu.
	 */
	public final void showGuidanceDialog(Context context) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int arrayId : GUIDANCE_ARRAYS) {
			titles.add(context.getResources().getStringArray(arrayId)[0]);
		}
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.menu_ttl_guidance), titles,
				new ListItemClickListener(this, titles, LIST_GUIDANCE));
		builder.setOnCancelListener(new CancelDispatcher(this, 0));
		show(builder);
	}

	private void showGuidanceText(int index, String title) {
		AlertDialog.Builder builder = messageBuilder(context, title, DateUtil.getGuidanceText(index));
		builder.setPositiveButton(R.string.dialog_back, new OptionClickListener(this, 4));
		show(builder);
	}

	private void reopenGuidance() {
		// A fresh instance gets its own dialog field. Only guidanceListener is carried over, so
		// the reopened list can still return to the menu.
		CalendarDialogs dialogs = new CalendarDialogs();
		dialogs.setGuidanceListener(guidanceListener);
		dialogs.showGuidanceDialog(context);
	}

	/** Back button of a guidance text. */
	static void onHelperAction(CalendarDialogs owner) {
		owner.close();
		owner.reopenGuidance();
	}

	/** Cancel of the guidance topics. */
	static void onShowMenu(CalendarDialogs owner) {
		// guidanceListener is reused as the new menu's listener. Without it, cancelling the
		// guidance list just closes.
		if (owner.guidanceListener != null) {
			CalendarDialogs dialogs = new CalendarDialogs();
			dialogs.setMenuListener(owner.guidanceListener);
			dialogs.showMenuDialog(owner.context);
		}
	}

	private static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found gives "", so the first version row shows the app name
			// followed by a space.
			return "";
		}
	}

	/**
	 * The version of the app and the notes about the app; a picked row opens its text.
	 */
	public final void showVersionListDialog(Context context) {
		ArrayList<String> titles = new ArrayList<String>();
		for (String title : context.getResources().getStringArray(R.array.version_information_itemname)) {
			titles.add(title);
		}
		itemValues = titles;
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.menu_ttl_version_information), titles,
				new ItemClickListener(this, 4));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onVersionPick(CalendarDialogs owner, int position) {
		owner.close();
		Context context = owner.context;
		String message;
		// Positions 0 to 2 have their own texts, and every later position shows the encryption
		// notes.
		if (position == 0) {
			message = text(context, R.string.app_name) + " " + versionName(context);
		} else if (position == 1) {
			message = joinLines(context, R.array.disclaimer_notes);
		} else if (position == 2) {
			message = joinLines(context, R.array.calendar_notes);
		} else {
			message = joinLines(context, R.array.encryption_notes);
		}
		// The clicked row's title, kept in itemValues, becomes the message title.
		AlertDialog.Builder builder = owner.messageBuilder(context, owner.itemValues.get(position), message);
		builder.setPositiveButton(android.R.string.ok, new OptionClickListener(owner, 10));
		builder.setNegativeButton(R.string.dialog_back, new DispatchClickListener(0, owner, context));
		owner.show(builder);
	}

	/** OK of a version text. */
	static void onNoteAction2(CalendarDialogs owner) {
		owner.close();
	}

	/**
	 * The date in the other calendars, one line each; a calendar that cannot show the date is left
	 * out.
	 */
	private static String conversionText(Calendar calendar) {
		// The Gregorian date always comes first. Each other calendar adds one line only when
		// DateUtil returns a date for it.
		StringBuilder builder = new StringBuilder();
		builder.append(CalendarUtils.formatDate(calendar, 3, Boolean.TRUE, Boolean.TRUE));
		CalendarDate[] dates = {DateUtil.getSpecialDate(calendar), DateUtil.getJapaneseEraDate(calendar),
				DateUtil.getJulianCalendarDate(calendar), DateUtil.getAltDate(calendar)};
		for (CalendarDate date : dates) {
			if (date != null) {
				// addPrefix runs before getDisplayText, so the shown text carries the prefix.
				date.addPrefix();
				builder.append(CalendarUtils.getLineSeparator()).append(date.getDisplayText());
			}
		}
		return builder.toString();
	}

	/**
	 * The date of a grid cell in the other calendars and its holidays, as the calendar screens
	 * find them, with buttons that open the day and that add a device calendar event on it.
	 */
	public final void showDateInfoDialog(Context context, int julianDate) {
		// Kept so that the neutral and negative buttons act on the same day.
		this.julianDate = julianDate;
		StringBuilder message = new StringBuilder(conversionText(DateUtil.julianToCalendar(julianDate)));
		// A one-day row set, from julianDate to julianDate, is built the way the calendar screens
		// build theirs. Its first row supplies the holiday names, each appended on its own line.
		for (String name : CalendarRow.buildRowSet(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), 2, 0, 1, 0,
				true, false, julianDate, julianDate, null, null, false).getRows()[0].getHolidayNames()) {
			message.append(CalendarUtils.getLineSeparator()).append(text(context, R.string.holiday)).append(" > ").append(name);
		}
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_date_information), message.toString());
		builder.setPositiveButton(android.R.string.ok, null);
		// Both extra buttons cast dateInfoListener to CalendarPageController, so they are offered
		// only when it is set.
		if (dateInfoListener != null) {
			builder.setNeutralButton(R.string.dialog_add_to_device_calendar, new OptionClickListener(this, 7));
			builder.setNegativeButton(R.string.dialog_daily_view, new OptionClickListener(this, 11));
		}
		show(builder);
	}

	/** Adds an all-day device calendar event on the shown date. */
	static void onInfoRequest(CalendarDialogs owner) {
		owner.close();
		Calendar start = DateUtil.julianToCalendar(owner.julianDate);
		// The all-day event starts at midnight of the shown day.
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		// The end is a clone moved one day forward, so start keeps its own value.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DATE, 1);
		((CalendarPageController) owner.dateInfoListener).showTimeRange(start, end, true);
	}

	/** Opens the daily view on the shown date. */
	static void onShowCalendarInfo(CalendarDialogs owner) {
		owner.close();
		((CalendarPageController) owner.dateInfoListener).openDaily(owner.julianDate);
	}

	/** The given date in the other calendars. */
	public final void showDateConversionDialog(Context context, Calendar calendar) {
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_date_conversion), conversionText(calendar));
		builder.setPositiveButton(android.R.string.ok, null);
		show(builder);
	}

	//****************************************************************
	// Grid cells of the calendar screens
	//****************************************************************

	private void addAction(ArrayList<String> labels, int action, int labelId) {
		// Actions and labels grow together, so both lists keep the same length and order for the
		// click position.
		actions.add(Integer.valueOf(action));
		labels.add(text(context, labelId));
	}

	/**
	 * What can be done on a day: open it in the daily or weekly view, list the schedules, memos
	 * and diary entries, add one, open or add a group or open its icons as the menu does, add a
	 * device calendar event, or see the date in other calendars and its holidays.
	 * Only the actions whose targets are set are offered.
	 */
	public final void showMemoDialog(Context context, String activityName, int layout, int julianDate, CalendarRow row) {
		// -1 marks a day cell. applySwitch ignores the hour unless hourCell is true.
		showDayActions(context, activityName, julianDate, -1, false, row);
	}

	/**
	 * The same actions for an hour cell; new memos and device calendar events get the hour.
	 */
	public final void showSchedulesDialog(Context context, String activityName, int layout, int julianDate, int time, CalendarRow row) {
		// time is an hhmm int such as 930 for 09:30.
		showDayActions(context, activityName, julianDate, time, true, row);
	}

	private void showDayActions(Context context, String activityName, int julianDate, int time, boolean hourCell, CalendarRow row) {
		this.context = context;
		this.activityName = activityName;
		this.julianDate = julianDate;
		this.hourTime = time;
		// A new list each time keeps the positions matched to this dialog's labels only.
		actions = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		// The daily view's day cell sets the day target and the weekly view's the week target:
		// either one offers the views other than the one tapped in.
		if ((dayOpenTarget != null || weekOpenTarget != null) && !activityName.equals("DailyActivity")) {
			addAction(labels, DAY_DAILY, R.string.dialog_daily_view);
		}
		// In DailyActivity only the weekly row is added, and in WeeklyActivity only the daily row.
		// Any other activityName gets both rows when either view target is set.
		if ((dayOpenTarget != null || weekOpenTarget != null) && !activityName.equals("WeeklyActivity")) {
			addAction(labels, DAY_WEEKLY, R.string.dialog_weekly_view);
		}
		// itemTarget gates three rows. The groups and icons actions cast it to
		// CalendarPageController for startFromMenu.
		if (itemTarget != null) {
			addAction(labels, DAY_SCHEDULES, R.string.dialog_schedule_list);
			addAction(labels, DAY_GROUPS, R.string.menu_ttl_group_maintenance);
			addAction(labels, DAY_ICONS, R.string.menu_ttl_icon_collection_maintenance);
		}
		if (scheduleCycleTarget != null) {
			addAction(labels, DAY_ADD_SCHEDULE, R.string.dialog_add_new_schedule);
		}
		if (memoListTarget != null) {
			addAction(labels, DAY_MEMOS, R.string.menu_ttl_memo_pad);
			addAction(labels, DAY_ADD_MEMO, R.string.dialog_add_memo);
		}
		if (diaryListTarget != null) {
			addAction(labels, DAY_DIARIES, R.string.menu_ttl_dialy_pad);
			addAction(labels, DAY_ADD_DIARY, R.string.dialog_add_diary);
		}
		if (scheduleEditTarget != null) {
			addAction(labels, DAY_DEVICE_EVENT, R.string.dialog_add_to_device_calendar);
			addAction(labels, DAY_DATE_INFO, R.string.dialog_date_information);
			// The cell's device calendar events, each opened in the device calendar's app.
			dayRow = row;
			// dayRow is set only on this path, so device event actions exist only when it has been
			// set.
			for (int k = 0; row != null && k < row.getCaptions().length; k++) {
				// Captions and hints are parallel arrays: caption k keys the event and hint k
				// labels it. The action carries k as an offset over 100, so caption 2 gives action
				// 102.
				if (row.getCaptions()[k] != null && row.getCaptions()[k].startsWith("device_")) {
					actions.add(Integer.valueOf(DAY_OPEN_DEVICE_EVENT + k));
					labels.add(row.getHints()[k]);
				}
			}
		}
		// The title is the formatted day. The click listener carries hourCell, which applySwitch
		// needs.
		AlertDialog.Builder builder = listBuilder(context, formatDate(julianDate), labels, new DayItemClickListener(this, hourCell));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void applySwitch(CalendarDialogs owner, boolean hourCell, int position) {
		owner.close();
		Context context = owner.context;
		int julianDate = owner.julianDate;
		// Zero-pads hhmm by adding 10000 and dropping the first digit: 930 gives "10930", then
		// "0930". A day cell, or an hour outside 0 to 9999, gives "".
		String time = hourCell && owner.hourTime >= 0 && owner.hourTime <= 9999
				? String.valueOf(10000 + owner.hourTime).substring(1) : "";
		// Subtracting 100 turns a device event action back into the caption index recorded in
		// showDayActions.
		if (owner.actions.get(position).intValue() >= DAY_OPEN_DEVICE_EVENT) {
			openDeviceEvent(owner, owner.dayRow.getCaptions()[owner.actions.get(position).intValue() - DAY_OPEN_DEVICE_EVENT]);
			return;
		}
		switch (owner.actions.get(position).intValue()) {
			// Either view target can open either view. The target matching the view is used when
			// set, otherwise the other one, and both are cast to CalendarPageController.
			case DAY_DAILY:
				((CalendarPageController) (owner.dayOpenTarget != null ? owner.dayOpenTarget : owner.weekOpenTarget)).openDaily(julianDate);
				break;
			case DAY_WEEKLY:
				((CalendarPageController) (owner.weekOpenTarget != null ? owner.weekOpenTarget : owner.dayOpenTarget)).openWeekly(julianDate);
				break;
			case DAY_SCHEDULES: {
				// The schedule list runs in a fresh instance that carries only itemTarget and
				// groupTarget. levelMode 2 and listType 2 list the built-in calendars and all user
				// groups with no icon filter.
				CalendarDialogs dialogs = new CalendarDialogs();
				dialogs.setCycleSelectTarget(owner.itemTarget);
				dialogs.setGroupTarget(owner.groupTarget);
				dialogs.showCycleSelectDialog(context, null, 0, owner.activityName, julianDate, 4,
						2, 0, 0, 0, 0, 2, 0, 0, 2, "StartFromMenuSchedule", true, false, false);
				break;
			}
			case DAY_GROUPS:
				((CalendarPageController) owner.itemTarget).startFromMenu(-1, "StartFromMenuGroup");
				break;
			case DAY_ICONS:
				((CalendarPageController) owner.itemTarget).startFromMenu(-1, "StartFromMenuIcon");
				break;
			// time is "" for a day cell, so the new schedule gets no time. The group code, group
			// name and startFrom are passed empty.
			case DAY_ADD_SCHEDULE:
				((CalendarPageController) owner.scheduleCycleTarget).addSchedule(julianDate, time, "", "", "");
				break;
			case DAY_MEMOS: {
				// The memo list opens in its own instance with the memo targets. -1 is passed for
				// both time bounds.
				CalendarDialogs dialogs = new CalendarDialogs();
				dialogs.setMemoListTarget(owner.memoListTarget);
				dialogs.setMemoEditTarget(owner.memoEditTarget);
				dialogs.showMemoListDialog(context, owner.activityName, julianDate, -1, -1, 0, 3, "StartFromMenuMemo");
				break;
			}
			case DAY_ADD_MEMO:
				((CalendarPageController) owner.memoListTarget).addMemo(julianDate, time, "StartFromMenuMemo");
				break;
			case DAY_DIARIES: {
				CalendarDialogs dialogs = new CalendarDialogs();
				dialogs.setDiaryListTarget(owner.diaryListTarget);
				dialogs.setDialyTarget(owner.dialyTarget);
				dialogs.showDialyDialog(context, owner.activityName, julianDate, 4, "StartFromMenuDiary");
				break;
			}
			case DAY_ADD_DIARY:
				((CalendarPageController) owner.diaryListTarget).addDiary(julianDate, "StartFromMenuDiary");
				break;
			case DAY_DEVICE_EVENT: {
				Calendar start = DateUtil.julianToCalendar(julianDate);
				// Only an hour cell with a real hour makes a timed event. Otherwise the event runs
				// from midnight to the next midnight.
				boolean allDay = !(hourCell && owner.hourTime >= 0);
				// hhmm 1430 gives hour 14, and the timed event ends one hour later. The % 24 keeps
				// the hour inside the day, so 2530 gives hour 1.
				start.set(Calendar.HOUR_OF_DAY, allDay ? 0 : (owner.hourTime / 100) % 24);
				start.set(Calendar.MINUTE, 0);
				Calendar end = (Calendar) start.clone();
				if (allDay) {
					end.add(Calendar.DATE, 1);
				} else {
					end.add(Calendar.HOUR_OF_DAY, 1);
				}
				((CalendarPageController) owner.scheduleEditTarget).showTimeRange(start, end, allDay);
				break;
			}
			// This default branch serves DAY_DATE_INFO, the only fixed action left.
			default:
				((CalendarPageController) owner.scheduleEditTarget).showDateInfo(julianDate);
				break;
		}
	}

	/**
	 * Opens a device calendar event ("device_" and its id) at its start; an occurrence of a series
	 * starts on the tapped day at the series' start time. A changed occurrence, which the calendar
	 * screens take no snapshot of, is not opened.
	 */
	private static void openDeviceEvent(CalendarDialogs owner, String key) {
		// key is "device_" followed by a numeric id. Any other tail makes parseLong throw
		// NumberFormatException.
		long eventId = Long.parseLong(key.substring("device_".length()));
		// ORIGINAL_ID IS NULL excludes the rows that change a single occurrence of a series, so
		// only a plain event or a series master matches the id.
		Cursor cursor = owner.context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[]{CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
						CalendarContract.Events.RRULE},
				CalendarContract.Events._ID + " = ? AND " + CalendarContract.Events.ORIGINAL_ID + " IS NULL",
				new String[]{String.valueOf(eventId)}, null);
		if (cursor == null) {
			// With no cursor from the provider, nothing opens and no error is shown.
			return;
		}
		if (cursor.moveToFirst()) {
			Calendar start = Calendar.getInstance();
			start.setTimeInMillis(cursor.getLong(1));
			// A non-null RRULE marks a series. Its time of day stays, but the date moves to the
			// tapped day, and a single event opens at its own start.
			if (cursor.getString(3) != null) {
				Calendar day = DateUtil.julianToCalendar(owner.julianDate);
				start.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			}
			Calendar end = null;
			// The end keeps the stored duration: DTEND minus DTSTART is added to the possibly
			// moved start. A one-hour event stays one hour long, and a null DTEND leaves end null.
			if (!cursor.isNull(2)) {
				end = (Calendar) start.clone();
				end.setTimeInMillis(start.getTimeInMillis() + cursor.getLong(2) - cursor.getLong(1));
			}
			((CalendarPageController) owner.scheduleEditTarget).openCalendarEvent(cursor.getInt(0), eventId, start, end, false);
		}
		// The cursor is closed whether or not a row was found.
		cursor.close();
	}

	//****************************************************************
	// Groups and icon collections
	//****************************************************************

	/**
	 * The groups to pick from. listType 1 lists only the groups that hold an icon collection, 2
	 * all groups; levelMode 2 adds the built-in calendars (level 0) to the user groups (level 1).
	 * A pick reaches onItemClick2 with kind, row id, author, group code, name, level and
	 * startFrom. The add button (with a group target) adds a group, and cancelling goes back to
	 * where the list was opened from.
	 */
	public final void showCycleSelectDialog(Context context, Activity activity, int requestCode, String activityName,
			int julianDate, int kind, int levelMode, int p8, int p9, int p10, int p11, int p12, int p13, int p14,
			int listType, String startFrom, boolean withAdd, boolean b2, boolean b3) {
		// The same fields are recorded for the callbacks, even though the click handler also
		// receives most of them directly.
		this.context = context;
		this.activityName = activityName;
		this.startFrom = startFrom;
		this.requestCode = requestCode;
		this.julianDate = julianDate;

		ArrayList<Integer> rowIds = new ArrayList<Integer>();
		ArrayList<String> authors = new ArrayList<String>();
		ArrayList<String> codes = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> levels = new ArrayList<Integer>();
		ArrayList<Integer> entries = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();

		// Tools screens get two pseudo-rows first, with row ids -10 and -11. Their entry kind, not
		// the id, routes them in onListActionSecond.
		if (groupSelectTarget != null) {
			addEntry(rowIds, authors, codes, names, levels, entries, labels, -10, "", "", "", text(context, R.string.setting_data), 0, ENTRY_SETTING_DATA);
			addEntry(rowIds, authors, codes, names, levels, entries, labels, -11, "", "", "", text(context, R.string.all_group_data), 0, ENTRY_ALL_GROUPS);
		}

		// The icon-holding groups are collected once before the main query, so each group can be
		// tested by its author and code key.
		HashSet<String> withIcons = iconCollectionKeys();
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// levelMode 2 widens the match to levels 0 and 1, and any other value keeps level 1 only.
		// Hidden rows with a negative dsp_flag are left out.
		String selection = levelMode == 2
				? "calendars_level >= 0 and calendars_level <= 1 and application_type = 0 and dsp_flag >= 0"
				: "calendars_level = 1 and application_type = 0 and dsp_flag >= 0";
		Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "calendars_author", "calendars_groupe_code",
				"calendars_language", "code_name_long", "general_code_name_long", "calendars_level"},
				selection, null, "calendars_level asc, ROWID asc");
		// Ordered by level and then ROWID, so the built-in calendars come before the user groups
		// when both are listed.
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			String author = cursor.getString(1) == null ? "" : cursor.getString(1);
			String code = cursor.getString(2) == null ? "" : cursor.getString(2);
			String name = localName(cursor.getString(3), cursor.getString(4), cursor.getString(5));
			// The key must be joined the same way iconCollectionKeys joins it, with a line feed
			// between author and code.
			boolean hasIcons = withIcons.contains(author + "\n" + code);
			// listType 1 drops groups without icons, leaving an icon collection picker.
			if (listType == 1 && !hasIcons) {
				continue;
			}
			addEntry(rowIds, authors, codes, names, levels, entries, labels, cursor.getInt(0), author, code, name, name, cursor.getInt(6), ENTRY_GROUP);
			// A group with icons gets a second row when an icon collection target is set. The two
			// rows share row id, author and code and differ only in entry kind.
			if (hasIcons && iconCollectionTarget != null) {
				addEntry(rowIds, authors, codes, names, levels, entries, labels, cursor.getInt(0), author, code, name,
						name + " - " + text(context, R.string.dialog_icon_collection), cursor.getInt(6), ENTRY_ICON_COLLECTION);
			}
		}
		cursor.close();
		dao.close();

		String title = text(context, listType == 1 ? R.string.dialog_icon_collection : R.string.dialog_select_group);
		// addEntry keeps the parallel lists the same length, so the handler can index all of them
		// by the clicked position.
		AlertDialog.Builder builder = listBuilder(context, title, labels,
				new ItemClickHandler(this, rowIds, kind, startFrom, activity, requestCode, julianDate,
						authors, codes, names, levels, entries));
		if (groupTarget != null) {
			// Add is offered only with groupTarget, because onItemPicked calls that target without
			// a null check.
			builder.setNeutralButton(R.string.add, new SwitchClickListener(kind, 1, this));
		}
		// On cancel, onNoteAction can return to an image select dialog.
		builder.setOnCancelListener(new CancelDispatcher(this, 2));
		show(builder);
	}

	/** Cancelling a group list goes back to the image select dialog it came from, if any. */
	static void onNoteAction(CalendarDialogs owner) {
		// Both cancel targets are called when both are set, the refresh first.
		if (owner.cycleCancelListener != null) {
			owner.cycleCancelListener.onRefresh();
		}
		if (owner.calcTarget != null) {
			owner.calcTarget.onButtonClick();
		}
	}

	public final void showGroupSelectDialog(Context context, Activity activity, int requestCode, String activityName,
			int julianDate, int kind, int levelMode, int p8, int p9, int p10, int p11, int p12, int p13, int p14,
			int listType, String startFrom, boolean withAdd, boolean b2, boolean b3) {
		// These three show methods only forward their arguments to showCycleSelectDialog.
		showCycleSelectDialog(context, activity, requestCode, activityName, julianDate, kind, levelMode, p8, p9, p10,
				p11, p12, p13, p14, listType, startFrom, withAdd, b2, b3);
	}

	public final void showCalendarDialog(Context context, Activity activity, int requestCode, String activityName,
			int julianDate, int kind, int levelMode, int p8, int p9, int p10, int p11, int p12, int p13, int p14,
			int listType, String startFrom, boolean withAdd, boolean b2, boolean b3) {
		showCycleSelectDialog(context, activity, requestCode, activityName, julianDate, kind, levelMode, p8, p9, p10,
				p11, p12, p13, p14, listType, startFrom, withAdd, b2, b3);
	}

	public final void showGroupListDialog(Context context, Activity activity, int requestCode, String activityName,
			int julianDate, int kind, int levelMode, int p8, int p9, int p10, int p11, int p12, int p13, int p14,
			int listType, String startFrom, boolean withAdd, boolean b2, boolean b3) {
		showCycleSelectDialog(context, activity, requestCode, activityName, julianDate, kind, levelMode, p8, p9, p10,
				p11, p12, p13, p14, listType, startFrom, withAdd, b2, b3);
	}

	private static void addEntry(ArrayList<Integer> rowIds, ArrayList<String> authors, ArrayList<String> codes,
			ArrayList<String> names, ArrayList<Integer> levels, ArrayList<Integer> entries, ArrayList<String> labels,
			int rowId, String author, String code, String name, String label, int level, int entry) {
		// Every entry writes one value to each of the seven lists, which keeps them aligned by
		// position.
		rowIds.add(Integer.valueOf(rowId));
		authors.add(author);
		codes.add(code);
		names.add(name);
		levels.add(Integer.valueOf(level));
		entries.add(Integer.valueOf(entry));
		labels.add(label);
	}

	/** Author and group code, joined by a line feed, of every group that holds icons. */
	private static HashSet<String> iconCollectionKeys() {
		HashSet<String> keys = new HashSet<String>();
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// Only level 1 rows whose application_type lies in the 1501 to 1530 range count as holding
		// icons.
		Cursor cursor = dao.queryCalendars(new String[]{"calendars_author", "calendars_groupe_code"},
				"calendars_level = 1 and application_type >= 1501 and application_type <= 1530", null, null);
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			keys.add(cursor.getString(0) + "\n" + cursor.getString(1));
		}
		cursor.close();
		dao.close();
		return keys;
	}

	static void onListActionSecond(CalendarDialogs owner, ArrayList rowIds, int kind, String startFrom, Activity activity,
			int requestCode, int julianDate, ArrayList authors, ArrayList codes, ArrayList names, ArrayList levels,
			ArrayList entries, int position) {
		owner.close();
		int rowId = ((Integer) rowIds.get(position)).intValue();
		String author = (String) authors.get(position);
		String code = (String) codes.get(position);
		String name = (String) names.get(position);
		// The entry kind, not the row id, picks the branch, so the pseudo-rows and the icon rows
		// never reach onItemClick2.
		switch (((Integer) entries.get(position)).intValue()) {
			case ENTRY_ICON_COLLECTION:
				// Icon collection rows are listed only when iconCollectionTarget is set, so the
				// target is present whenever this branch runs.
				owner.iconCollectionTarget.onItemSelect(author, code, name);
				break;
			// These rows exist only when groupSelectTarget is set. It is cast to ToolsActivity.
			case ENTRY_SETTING_DATA:
				((ToolsActivity) owner.groupSelectTarget).selectSettingData();
				break;
			case ENTRY_ALL_GROUPS:
				((ToolsActivity) owner.groupSelectTarget).selectAllGroupData();
				break;
			default:
				// Without an item target, a picked group only closes the list.
				if (owner.itemTarget != null) {
					owner.itemTarget.onItemClick2(kind, rowId, author, code, name, ((Integer) levels.get(position)).intValue(), startFrom);
				}
				break;
		}
	}

	/** Add button of a group list. */
	static void onItemPicked(CalendarDialogs owner, int kind) {
		owner.close();
		// The Add button exists only when groupTarget is set, so it is present here.
		owner.groupTarget.onGroupAdd();
	}

	//****************************************************************
	// Schedules of a group
	//****************************************************************

	/**
	 * The schedules of one group. A pick reaches onScheduleSelected with row id, name, author,
	 * the shown Julian date, an empty time, group code, group name and startFrom. The add button (with a
	 * calendar screen as target) adds a schedule to the group; back and cancel return to the group
	 * list through the data-changed target.
	 */
	public final void showSelectDialog(Context context, String activityName, int julianDate, String groupCode,
			String groupName, int level, int p7, int p8, int studyMode, String startFrom, boolean keepOpen, boolean b2) {
		this.context = context;
		this.activityName = activityName;
		this.julianDate = julianDate;
		// A null code or name becomes "", so the query arguments and callbacks always get strings.
		this.groupCode = groupCode == null ? "" : groupCode;
		this.groupName = groupName == null ? "" : groupName;
		this.startFrom = startFrom;

		ArrayList<String> codes = new ArrayList<String>();
		ArrayList<Integer> rowIds = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> levels = new ArrayList<Integer>();
		groupAuthor = "";
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// Matches the group by level and group code only. Rows with an application_type from 1 to
		// 100 count as schedules.
		Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "calendars_code", "calendars_language", "code_name_long",
				"general_code_name_long", "calendars_author"},
				"calendars_level = ? and calendars_groupe_code = ? and application_type > 0 and application_type <= 100 and dsp_flag >= 0",
				new String[]{String.valueOf(level), this.groupCode}, "ROWID asc");
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			rowIds.add(Integer.valueOf(cursor.getInt(0)));
			codes.add(cursor.getString(1) == null ? "" : cursor.getString(1));
			names.add(localName(cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			levels.add(Integer.valueOf(level));
			// groupAuthor ends up as the author of the last row that has one, and an empty group
			// leaves it "".
			if (cursor.getString(5) != null) {
				groupAuthor = cursor.getString(5);
			}
		}
		cursor.close();
		dao.close();

		// An unnamed group falls back to a generic title.
		String title = this.groupName.length() > 0 ? this.groupName : text(context, R.string.dialog_select_schedule);
		AlertDialog.Builder builder = listBuilder(context, title, names,
				new ExtendedItemClickHandler(this, codes, rowIds, names, startFrom, levels));
		// Either target enables Add. onOptionPicked prefers selectScheduleTarget when both are
		// set.
		if (selectScheduleTarget != null || scheduleCycleTarget != null) {
			builder.setNeutralButton(R.string.add, new SwitchClickListener(level, 2, this));
		}
		// With a data-changed target, Back and cancel both return to the group list, and keepOpen
		// decides whether cancel reports.
		if (wTarget != null) {
			builder.setNegativeButton(R.string.dialog_back, new ConfirmClickListener(this, startFrom, this.groupCode, keepOpen));
			builder.setOnCancelListener(new DialogCancelListener(this, startFrom, this.groupCode, keepOpen));
		} else {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		show(builder);
	}

	public final void showGroupDetailDialog(Context context, String activityName, int julianDate, String groupCode,
			String groupName, int level, int p7, int p8, int studyMode, String startFrom, boolean keepOpen, boolean b2) {
		showSelectDialog(context, activityName, julianDate, groupCode, groupName, level, p7, p8, studyMode, startFrom, keepOpen, b2);
	}

	static void onCycleSelected(CalendarDialogs owner, ArrayList<String> codes, ArrayList<Integer> rowIds,
			ArrayList<String> names, String startFrom, ArrayList<Integer> levels, int position) {
		owner.close();
		int rowId = rowIds.get(position).intValue();
		// Negative ids are the pseudo-rows of showScheduleListDialog: -1 stands for the whole
		// group, which resets the cycle on the ToolsActivity, and -2 for its icon collection.
		if (rowId == -1) {
			((ToolsActivity) owner.scheduleListListener).resetScheduleCycle();
		} else if (rowId == -2) {
			owner.iconCollectionTarget.onItemSelect(owner.groupAuthor, owner.groupCode, owner.groupName);
		} else if (owner.memoTarget != null) {
			// The time is passed empty, and the group values come from the fields set by the show
			// method.
			owner.memoTarget.onScheduleSelected(rowId, names.get(position), owner.groupAuthor,
					owner.julianDate, "", owner.groupCode, owner.groupName, startFrom);
		}
	}

	/** Add button of the schedules of a group. */
	static void onOptionPicked(CalendarDialogs owner, int level) {
		owner.close();
		// One of the two add targets is set whenever Add is shown. The chosen one is cast to
		// CalendarPageController.
		ScheduleOptions target = owner.selectScheduleTarget != null ? owner.selectScheduleTarget : owner.scheduleCycleTarget;
		((CalendarPageController) target).addSchedule(owner.julianDate, "", owner.groupCode, owner.groupName, owner.startFrom);
	}

	/** Back button of the schedules of a group. */
	static void searchOnSubmitAlt(CalendarDialogs owner, String startFrom, String groupCode, boolean keepOpen, boolean showToast) {
		// Back closes the list first and then reports, with the keepOpen flag passed through.
		owner.close();
		owner.wTarget.onPickerResult(startFrom, keepOpen, showToast);
	}

	/** Cancel of the schedules of a group; with keepOpen it returns to the group list too. */
	static void searchOnSubmit(CalendarDialogs owner, String startFrom, String groupCode, boolean keepOpen, boolean showToast) {
		// A cancelled dialog is already gone, so nothing is closed here. Without keepOpen, cancel
		// reports nothing.
		if (keepOpen) {
			owner.wTarget.onPickerResult(startFrom, keepOpen, showToast);
		}
	}

	/**
	 * The schedules of a group for the tools: the whole group, its icon collection, or one
	 * schedule. Back returns to the group list.
	 */
	public final void showScheduleListDialog(int groupRowId, Context context, String groupName) {
		this.context = context;
		this.groupName = groupName == null ? "" : groupName;
		groupAuthor = "";
		groupCode = "";
		int level = 1;
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// If the ROWID matches no row, author and code stay "" and the level stays 1.
		Cursor cursor = dao.queryCalendars(new String[]{"calendars_author", "calendars_groupe_code", "calendars_level"},
				"ROWID = ?", new String[]{String.valueOf(groupRowId)}, null);
		if (cursor.moveToFirst()) {
			groupAuthor = cursor.getString(0) == null ? "" : cursor.getString(0);
			groupCode = cursor.getString(1) == null ? "" : cursor.getString(1);
			level = cursor.getInt(2);
		}
		// The DAO stays open for the second query and is closed only after it.
		cursor.close();

		actions = new ArrayList<Integer>();
		ArrayList<String> codes = new ArrayList<String>();
		ArrayList<Integer> rowIds = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> levels = new ArrayList<Integer>();
		// Pseudo-rows come first, so their negative ids are the lowest positions in the list.
		if (scheduleListListener != null) {
			codes.add("");
			rowIds.add(Integer.valueOf(-1));
			names.add(text(context, R.string.default_code_name_all_in_group));
			levels.add(Integer.valueOf(level));
		}
		// iconCollectionKeys opens and closes its own DAO, separate from the one held open here.
		if (iconCollectionTarget != null && iconCollectionKeys().contains(groupAuthor + "\n" + groupCode)) {
			codes.add("");
			rowIds.add(Integer.valueOf(-2));
			names.add(text(context, R.string.default_code_name_icon_collection));
			levels.add(Integer.valueOf(level));
		}
		// Unlike showSelectDialog, this query matches by author and group code, not by level.
		cursor = dao.queryCalendars(new String[]{"ROWID", "calendars_code", "calendars_language", "code_name_long",
				"general_code_name_long"},
				"calendars_author = ? and calendars_groupe_code = ? and application_type > 0 and application_type <= 100 and dsp_flag >= 0",
				new String[]{groupAuthor, groupCode}, "ROWID asc");
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			rowIds.add(Integer.valueOf(cursor.getInt(0)));
			codes.add(cursor.getString(1) == null ? "" : cursor.getString(1));
			names.add(localName(cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			levels.add(Integer.valueOf(level));
		}
		cursor.close();
		dao.close();

		// Stored in the field, so every pick from this list reports "StartFromOther".
		startFrom = "StartFromOther";
		AlertDialog.Builder builder = listBuilder(context, this.groupName, names,
				new ExtendedItemClickHandler(this, codes, rowIds, names, startFrom, levels));
		if (wTarget != null) {
			// Back always passes keepOpen true here, and no cancel listener is set.
			builder.setNegativeButton(R.string.dialog_back, new ConfirmClickListener(this, startFrom, groupCode, true));
		}
		show(builder);
	}

	//****************************************************************
	// Memos and diary entries
	//****************************************************************

	/**
	 * The memos, newest day first. A pick reaches onMemoAction with row id, day, time ("hhmm" or
	 * "") and startFrom; the add button (with a calendar screen as target) adds a memo on the day.
	 */
	public final void showMemoListDialog(Context context, String activityName, int julianDate, int minTime, int maxTime,
			int p6, int mode, String startFrom) {
		this.context = context;
		this.activityName = activityName;
		this.julianDate = julianDate;
		this.startFrom = startFrom;
		ArrayList<Integer> rowIds = new ArrayList<Integer>();
		ArrayList<Integer> julians = new ArrayList<Integer>();
		ArrayList<String> times = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// Memos are level 2 rows of the memo group, listed newest day first and then by time of
		// day.
		Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "application_start_julian_date", "time_select_flag",
				"min_hhmm", "comp_calendars_code", "code_memo"},
				"calendars_level = 2 and calendars_groupe_code = ? and application_type <> 0",
				new String[]{text(context, R.string.memo_group)}, "application_start_julian_date desc, min_hhmm asc");
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			String time = "";
			// A time is shown only when the flag is 1 and min_hhmm lies in 0 to 9999. It is padded
			// as in applySwitch, so 930 gives "0930".
			if (cursor.getInt(2) == 1 && cursor.getInt(3) >= 0 && cursor.getInt(3) <= 9999) {
				time = String.valueOf(10000 + cursor.getInt(3)).substring(1);
			}
			// The title falls back to the first line of the memo text when the compact code is
			// empty.
			String title = cursor.getString(4);
			if (title == null || title.length() == 0) {
				title = cursor.getString(5) == null ? "" : cursor.getString(5).split("\n")[0];
			}
			rowIds.add(Integer.valueOf(cursor.getInt(0)));
			julians.add(Integer.valueOf(cursor.getInt(1)));
			times.add(time);
			// The label is the date, then "hh:mm" for a timed memo ("0930" gives 09:30), then the
			// title.
			labels.add(formatDate(cursor.getInt(1)) + (time.length() > 0 ? " " + time.substring(0, 2) + ":" + time.substring(2) : "")
					+ " " + title);
		}
		cursor.close();
		dao.close();
		// The two trailing empty lists fill the listener's tag and icon slots.
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.menu_ttl_memo_pad), labels,
				new StartFromOtherItemClickListener(this, rowIds, julians, times, labels, new ArrayList(), new ArrayList()));
		if (memoListTarget != null) {
			builder.setNeutralButton(R.string.add, new SwitchClickListener(julianDate, 4, this));
		}
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onListEntry(CalendarDialogs owner, ArrayList rowIds, int viewMode, ArrayList julians, ArrayList times,
			ArrayList labels, ArrayList tags, ArrayList icons, String source, int position) {
		owner.close();
		// The startFrom field wins over the listener's source whenever it is non-empty.
		String label = owner.startFrom.length() > 0 ? owner.startFrom : source;
		int rowId = ((Integer) rowIds.get(position)).intValue();
		int julianDate = ((Integer) julians.get(position)).intValue();
		String time = (String) times.get(position);
		// The edit target is tried first, then the image clear target if it implements
		// MemoListener. With neither, the pick only closes the list.
		if (owner.memoEditTarget != null) {
			owner.memoEditTarget.onMemoAction(rowId, julianDate, time, label);
		} else if (owner.imageClearTarget instanceof MemoListener) {
			((MemoListener) owner.imageClearTarget).onMemoAction(rowId, julianDate, time, label);
		}
	}

	/** Add button of the memo list. */
	static void onEntryPicked(CalendarDialogs owner, int julianDate) {
		owner.close();
		((CalendarPageController) owner.memoListTarget).addMemo(julianDate, "", owner.startFrom);
	}

	/**
	 * The diary entries, newest day first. A pick reaches onEvent with row id, day and startFrom;
	 * the add button (with a calendar screen as target) adds an entry on the day.
	 */
	public final void showDialyDialog(Context context, String activityName, int julianDate, int mode, String startFrom) {
		this.context = context;
		this.activityName = activityName;
		this.julianDate = julianDate;
		this.startFrom = startFrom;
		ArrayList<Integer> rowIds = new ArrayList<Integer>();
		ArrayList<Integer> julians = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		CalendarDao dao = new CalendarDao();
		dao.openDatabase(0);
		// Diary entries are level 3 rows of the diary group with one application_type, listed
		// newest day first.
		Cursor cursor = dao.queryCalendars(new String[]{"ROWID", "application_start_julian_date", "code_memo"},
				"calendars_level = 3 and calendars_groupe_code = ? and application_type = 4001",
				new String[]{text(context, R.string.dialy)}, "application_start_julian_date desc");
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			rowIds.add(Integer.valueOf(cursor.getInt(0)));
			julians.add(Integer.valueOf(cursor.getInt(1)));
			// Only the first line of the entry text is shown, and a null text gives just the date.
			labels.add(formatDate(cursor.getInt(1)) + " " + (cursor.getString(2) == null ? "" : cursor.getString(2).split("\n")[0]));
		}
		cursor.close();
		dao.close();
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.menu_ttl_dialy_pad), labels,
				new ItemClickHandler2(this, labels, rowIds, startFrom, julians));
		if (diaryListTarget != null) {
			builder.setNeutralButton(R.string.add, new ClickDispatcher(this, julianDate));
		}
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onDialyItemAction(CalendarDialogs owner, ArrayList<String> labels, ArrayList<Integer> rowIds, String startFrom,
			ArrayList<Integer> julians, int position) {
		owner.close();
		// Without a diary target, the pick only closes the list.
		if (owner.dialyTarget != null) {
			owner.dialyTarget.onEvent(rowIds.get(position).intValue(), julians.get(position).intValue(), startFrom);
		}
	}

	/** Add button of the diary list. */
	static void onConfirmSearch(int julianDate, CalendarDialogs owner, String source) {
		// The startFrom field wins over source when it is non-empty, as in onListEntry.
		owner.close();
		((CalendarPageController) owner.diaryListTarget).addDiary(julianDate, owner.startFrom.length() > 0 ? owner.startFrom : source);
	}

	//****************************************************************
	// Text, number and password input, and confirmation
	//****************************************************************

	private EditText inputView(Context context, LinearLayout layout, String label, String value) {
		// 16 dp converted to pixels. At density 2 that gives 32 px at the sides, 16 px at the top
		// and none at the bottom.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding / 2, padding, 0);
		if (label != null && label.length() > 0) {
			TextView labelView = new TextView(context);
			labelView.setText(label);
			layout.addView(labelView);
		}
		EditText input = new EditText(context);
		input.setText(value);
		// Places the cursor after the prefilled text.
		input.setSelection(input.getText().length());
		layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return input;
	}

	/**
	 * One line of text; inputType 2 takes a number. OK hands the text to onSelect with the code.
	 */
	public final void showInputDialog(int code, int inputType, Context context, String title, String label, String value) {
		// Only inputType 2 gives a numeric field, and any other value gives plain text.
		showInput(code, inputType == 2, context, title, label, value);
	}

	public final void showNumberInputDialog(int code, int inputType, Context context, String title, String label, String value) {
		// Forces the numeric field, which showInputDialog gives only for inputType 2.
		showInput(code, true, context, title, label, value);
	}

	private void showInput(int code, boolean number, Context context, String title, String label, String value) {
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		EditText input = inputView(context, layout, label, value);
		input.setSingleLine(true);
		if (number) {
			// The decimal flag lets the keyboard enter a decimal point, so the value may hold a
			// fraction.
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(android.R.string.ok, new InputActionListener(this, code, input,
				context.getSystemService(Context.INPUT_METHOD_SERVICE), 0));
		builder.setNegativeButton(android.R.string.cancel, new ActionClickListener(this, context, input, 0));
		show(builder);
	}

	static void confirmInput(CalendarDialogs owner, int code, EditText input, InputMethodManager imm) {
		// The keyboard is hidden before close, while the field is still attached and has a window
		// token.
		hideKeyboard(imm, input);
		owner.close();
		if (owner.inputTarget != null) {
			// The text is handed on as typed, untrimmed and possibly empty.
			owner.inputTarget.onSelect(code, input.getText().toString());
		}
	}

	static void dismissMemoInput(CalendarDialogs owner, Context context, EditText input) {
		hideKeyboard(context, input);
		owner.close();
	}

	/** Several lines of text; OK hands the text to onResult with the code. */
	public final void showTextInputDialog(Context context, String title, int code, String value) {
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		EditText input = inputView(context, layout, null, value);
		// A multi-line text field at least five lines tall, with the text starting at the top.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		input.setMinLines(5);
		input.setGravity(Gravity.TOP | Gravity.START);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(android.R.string.ok, new InputActionListener(this, code, input, context, 1));
		builder.setNegativeButton(android.R.string.cancel, new ActionClickListener(this, context, input, 1));
		show(builder);
	}

	static void confirmInputWithContext(CalendarDialogs owner, int code, EditText input, Context context) {
		hideKeyboard(context, input);
		owner.close();
		if (owner.textInputTarget != null) {
			owner.textInputTarget.onResult(code, input.getText().toString());
		}
	}

	static void dismissTextInput(CalendarDialogs owner, Context context, EditText input) {
		hideKeyboard(context, input);
		owner.close();
	}

	/**
	 * A password. inputMode 0 asks for it, any other mode asks for it again and carries the first
	 * one in value; messageType picks the line of password_dialog_messages shown above the field.
	 * OK hands both to onEntryUpdated.
	 */
	public final void showPasswordDialog(int requestCode, int inputMode, int messageType, Context context, String value) {
		this.context = context;
		this.requestCode = requestCode;
		// Kept for onSchedulePicked, which runs after the dialog is answered.
		passwordMode = inputMode;
		passwordValue = value;
		String[] messages = context.getResources().getStringArray(R.array.password_dialog_messages);
		LinearLayout layout = new LinearLayout(context);
		passwordInput = inputView(context, layout, messages[Math.max(0, Math.min(messageType, messages.length - 1))], "");
		passwordInput.setSingleLine(true);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_password_title);
		builder.setView(layout);
		// OK passes the request code along, and cancel gets the keyboard service so it can hide
		// the keyboard.
		builder.setPositiveButton(android.R.string.ok, new SwitchClickListener(requestCode, 0, this));
		builder.setNegativeButton(android.R.string.cancel, new ActionClickListener(this,
				context.getSystemService(Context.INPUT_METHOD_SERVICE), passwordInput, 2));
		show(builder);
	}

	/** OK of the password dialog. */
	static void onSchedulePicked(CalendarDialogs owner, int requestCode) {
		// The typed text is read after close, from the field kept in passwordInput.
		hideKeyboard(owner.context, owner.passwordInput);
		owner.close();
		String typed = owner.passwordInput.getText().toString();
		if (owner.passwordListener != null) {
			// Mode 0 sends the typed text first and "" second. Other modes send the first entry
			// carried in value and then the retyped text.
			if (owner.passwordMode == 0) {
				owner.passwordListener.onEntryUpdated(requestCode, 0, typed, "");
			} else {
				owner.passwordListener.onEntryUpdated(requestCode, owner.passwordMode, owner.passwordValue, typed);
			}
		}
	}

	static void dismissPasswordInput(CalendarDialogs owner, InputMethodManager imm, EditText input) {
		hideKeyboard(imm, input);
		owner.close();
	}

	/**
	 * Asks to go on; OK hands the request code to the restoration screen (source "Restoration") or
	 * to the tools.
	 */
	public final void showConfirmDialog(Context context, String source, String title, String message, int requestCode) {
		AlertDialog.Builder builder = messageBuilder(context, title, message);
		builder.setPositiveButton(android.R.string.ok, new ClickDispatcher(this, source, requestCode, 0));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onRestorationSelected(int requestCode, CalendarDialogs owner, String source) {
		owner.close();
		// The "Restoration" source goes to navigatorTarget when set. With it unset, or for any
		// other source, confirmListener gets the code.
		if ("Restoration".equals(source) && owner.navigatorTarget != null) {
			owner.navigatorTarget.onConfirmOk(requestCode);
		} else if (owner.confirmListener != null) {
			owner.confirmListener.onConfirmOk(requestCode);
		}
	}

	//****************************************************************
	// Date, time and month-day pickers
	//****************************************************************

	/**
	 * A date picker starting on date ("yyyyMMdd", or today). The picked day goes to applyDate with
	 * the code, or to the exception screen for its tag; mode 3 adds a button that clears the date.
	 */
	public final void showDatePickerDialog(Context context, String tag, int code, int mode, String date) {
		this.context = context;
		pickerKind = PICKER_DATE;
		// parseDate gives today when date is not a yyyyMMdd key.
		Calendar calendar = parseDate(date);
		datePickerDialog = new DatePickerDialog(context, new DateSetHandler(this, tag, code, date),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Both bounds come from two fixed Julian day numbers converted by DateUtil, so no day
		// outside them can be picked.
		datePickerDialog.getDatePicker().setMinDate(DateUtil.julianToCalendar(2415021).getTimeInMillis());
		datePickerDialog.getDatePicker().setMaxDate(DateUtil.julianToCalendar(2488434).getTimeInMillis());
		// Only mode 3 gets the clear button. Its listener carries the tag, mode and starting date.
		if (mode == 3) {
			datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, text(context, R.string.dialog_clear),
					new ParamClickListener(this, code, tag, mode, date));
		}
		// Shown directly, so dialog keeps its earlier value and the clear path dismisses the
		// picker through datePickerDialog.
		datePickerDialog.show();
	}

	/** A time picker starting on time ("hhmm", or now), with a button that clears the time. */
	public final void showTimePickerDialog(Context context, int code, String time) {
		this.context = context;
		pickerKind = PICKER_TIME;
		Calendar now = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// Three or four digits are taken as hhmm: "930" gives 9:30 and "2400" gives hour 0.
		// Anything else keeps the current time.
		if (time != null && time.length() >= 3 && time.length() <= 4 && TextUtils.isDigitsOnly(time)) {
			int value = Integer.parseInt(time);
			hour = (value / 100) % 24;
			minute = value % 100;
		}
		// The clock follows the device's 24-hour setting.
		sTimePickerDialog = new TimePickerDialog(context, new TimeSetListener(this, code), hour, minute,
				DateFormat.is24HourFormat(context));
		sTimePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, text(context, R.string.dialog_clear),
				new ParamClickListener(this, code, "", 0, time));
		sTimePickerDialog.show();
	}

	/**
	 * A month and day picker (the year is hidden) starting on date ("yyyyMMdd", or today), with a
	 * button that clears it. The pick goes to the schedule screen's setDateDisplay with the code.
	 */
	public final void showPickMonthDayDialog(Context context, int code, String date) {
		this.context = context;
		pickerKind = PICKER_MONTH_DAY;
		Calendar calendar = parseDate(date);
		// A bare DatePicker themed as a Holo light dialog is built, and its values are read when
		// OK is pressed.
		DatePicker picker = new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		// The year field is found by its framework id. When the picker has no view with that id,
		// the year stays visible.
		View year = picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
		if (year != null) {
			year.setVisibility(View.GONE);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_month_day);
		builder.setView(picker);
		builder.setPositiveButton(android.R.string.ok, new ClickDispatcher(this, picker, code, 2));
		builder.setNeutralButton(R.string.dialog_clear, new ParamClickListener(this, code, "", 0, date));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onDatePicked(CalendarDialogs owner, DatePicker picker, int code) {
		owner.close();
		Calendar calendar = Calendar.getInstance(CalendarUtils.getConfiguredLocale());
		// The time fields are fixed, so only the picked date varies. The year still comes from the
		// picker even though its field is hidden.
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 1);
		((ScheduleCycleMaintenanceActivity) owner.pickTarget).setDateDisplay(calendar, code);
	}

	/** Clear button of the pickers: the listener gets null with the code. */
	static void applyDatePick(CalendarDialogs owner, int code, String tag, int mode, String value) {
		// Each branch calls its target without a null check, so the target of the picker shown
		// must be set.
		switch (owner.pickerKind) {
			case PICKER_TIME:
				owner.sTimePickerDialog.dismiss();
				owner.sTarget.onTimeChanged(null, code);
				break;
			case PICKER_MONTH_DAY:
				owner.close();
				((ScheduleCycleMaintenanceActivity) owner.pickTarget).setDateDisplay(null, code);
				break;
			default:
				owner.datePickerDialog.dismiss();
				owner.dateSetter.applyDate(null, code);
				break;
		}
	}

	/**
	 * Edit or delete one exception or actual date of a schedule cycle. A new row (no date) goes
	 * straight to the date picker, starting on nextDate when there is one.
	 */
	public final void showEditDeleteDialog(Context context, int nextDate, int targetJulian, boolean exceptionMode) {
		this.context = context;
		// A non-positive targetJulian marks a new row.
		if (targetJulian <= 0) {
			String date = nextDate > 0 ? DateUtil.formatDateKey(DateUtil.julianToCalendar(nextDate)) : "";
			// Mode 1 gives no clear button, since only mode 3 adds one. Code 1 marks the new row
			// for the listener.
			showDatePickerDialog(context, "ScheduleCycleExceptionActualMaintenance", 1, 1, date);
			return;
		}
		ArrayList<String> labels = new ArrayList<String>();
		labels.add(text(context, R.string.edit));
		labels.add(text(context, R.string.delete));
		AlertDialog.Builder builder = listBuilder(context,
				text(context, exceptionMode ? R.string.exception_date_list : R.string.actual_date_list) + " " + formatDate(targetJulian),
				labels, new CycleExceptionItemClickListener(this, context, targetJulian));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onNewChoice(CalendarDialogs owner, Context context, String tag, int targetJulian, int position) {
		owner.close();
		// Row 0 edits through a date picker with code 3 that starts on the row's date. Row 1
		// deletes it through the exception screen.
		if (position == 0) {
			owner.showDatePickerDialog(context, tag, 3, 1, DateUtil.formatDateKey(DateUtil.julianToCalendar(targetJulian)));
		} else {
			((ScheduleCycleExceptionActualMaintenanceActivity) owner.scheduleTarget).onScheduleDone(targetJulian);
		}
	}

	//****************************************************************
	// Images, band colour and units
	//****************************************************************

	private int imageSize;

	/**
	 * Where an image comes from: the device, the application images, an icon collection, the
	 * camera, or none. withCollection, withApplication and withCamera (1 or 0) offer those rows,
	 * and only rows whose targets are set are shown. size is the screen size the application
	 * image picker lays its grid out with.
	 */
	public final void showImageSelectDialog(Context context, String source, int requestCode, int withCollection,
			int withApplication, int withCamera, int size) {
		this.context = context;
		this.activityName = source;
		this.requestCode = requestCode;
		// Kept for IconPickerDialog, which opens only after the row is picked.
		imageSize = size;
		actions = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		// The device and clear rows depend only on their targets, while the other rows also need
		// their 1 flag.
		if (imageDeviceTarget != null) {
			addAction(labels, IMAGE_DEVICE, R.string.select_from_device_image);
		}
		if (withApplication == 1 && imageApplicationTarget != null) {
			addAction(labels, IMAGE_APPLICATION, R.string.select_from_application_default_image);
		}
		if (withCollection == 1 && imageCollectionTarget != null) {
			addAction(labels, IMAGE_COLLECTION, R.string.dialog_icon_collection);
		}
		if (withCamera == 1 && imageCameraTarget != null) {
			addAction(labels, IMAGE_CAMERA, R.string.select_take_picture);
		}
		if (imageClearTarget != null) {
			addAction(labels, IMAGE_CLEAR, R.string.clear_image);
		}
		// The listener gets the actions list itself, so a position maps straight to an action
		// code.
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.dialog_image_select), labels,
				new ListItemClickListener(this, actions, LIST_IMAGE));
		// On cancel, onFinishAction can report to the device target.
		builder.setOnCancelListener(new CancelDispatcher(this, 1));
		show(builder);
	}

	/** Cancel of the image select dialog. */
	static void onFinishAction(CalendarDialogs owner) {
		// Cancel is reported only when the device target also implements ImageSelectListener or
		// FontMarker, in that order, and otherwise nothing happens.
		if (owner.imageDeviceTarget instanceof ImageSelectListener) {
			((ImageSelectListener) owner.imageDeviceTarget).onImageSelectCanceled(owner.requestCode);
		} else if (owner.imageDeviceTarget instanceof FontMarker) {
			((FontMarker) owner.imageDeviceTarget).onImageSelectCanceled(owner.requestCode);
		}
	}

	/**
	 * The band colour of a group (forGroup) or of a schedule: the setting's colour, for a schedule
	 * its group's colour, or a colour set. The choice goes to onSelected.
	 */
	public final void showBandColorDialog(Context context, boolean forGroup) {
		this.context = context;
		String[] names = context.getResources().getStringArray(R.array.band_color_setting_itemname);
		ArrayList<Integer> choices = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		// Choice 0 is always the setting colour, and a schedule also gets 1 for its group's
		// colour.
		choices.add(Integer.valueOf(0));
		labels.add(names[0]);
		if (!forGroup) {
			choices.add(Integer.valueOf(1));
			labels.add(names[1]);
		}
		// The colour set takes the next value, read before it is added: 1 for a group and 2 for a
		// schedule.
		choices.add(Integer.valueOf(choices.size()));
		labels.add(text(context, R.string.dialog_select_color_set));
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.dialog_band_color), labels,
				new ListItemClickListener(this, choices, LIST_BAND_COLOR));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	/** The unit of a diary temperature; the unit goes to onUnitSelected with the code. */
	public final void showTemperatureDialog(Context context, int code) {
		this.context = context;
		this.requestCode = code;
		ArrayList<String> units = new ArrayList<String>();
		for (String unit : context.getResources().getStringArray(R.array.temperature_unit_itemname)) {
			units.add(unit);
		}
		AlertDialog.Builder builder = listBuilder(context, text(context, R.string.dialog_temperature_unit), units,
				new ListItemClickListener(this, units, LIST_UNIT));
		builder.setNegativeButton(android.R.string.cancel, null);
		show(builder);
	}

	static void onListItemClick(CalendarDialogs owner, ArrayList items, int kind, int position) {
		owner.close();
		switch (kind) {
			case LIST_IMAGE:
				// items holds Integers for the image and band colour kinds and Strings for units
				// and guidance, so each branch casts to match.
				owner.onImageAction(((Integer) items.get(position)).intValue());
				break;
			case LIST_BAND_COLOR:
				owner.colorSelectListener.onSelected(((Integer) items.get(position)).intValue());
				break;
			// The unit text itself is passed on, with the request code kept by
			// showTemperatureDialog, and the target is cast to DiaryActivity.
			case LIST_UNIT:
				((DiaryActivity) owner.unitTarget).onUnitSelected(owner.requestCode, (String) items.get(position));
				break;
			default:
				// The guidance position is the index into GUIDANCE_ARRAYS, and the item is its
				// title.
				owner.showGuidanceText(position, (String) items.get(position));
				break;
		}
	}

	private void onImageAction(int action) {
		switch (action) {
			case IMAGE_DEVICE:
				imageDeviceTarget.onIndex(requestCode);
				break;
			case IMAGE_APPLICATION: {
				// The picker gets both the result target and the cancel target, plus the stored
				// request code and size.
				IconPickerDialog picker = new IconPickerDialog(context, requestCode, imageSize);
				picker.setResultHandler(imageApplicationTarget);
				picker.setSelectListener(imageApplicationCancelTarget);
				picker.showIconDialog();
				break;
			}
			case IMAGE_COLLECTION:
				// Passes the screen name as the first argument, "" as the second and the request
				// code as text as the third.
				imageCollectionTarget.onItemSelect(activityName, "", String.valueOf(requestCode));
				break;
			case IMAGE_CAMERA:
				imageCameraTarget.onTabSelected(requestCode);
				break;
			default:
				// The clear target's onIconCleared is preferred when it implements
				// IconClearListener.
				if (imageClearTarget instanceof IconClearListener) {
					((IconClearListener) imageClearTarget).onIconCleared(requestCode);
				} else {
					imageClearTarget.onOption(requestCode);
				}
				break;
		}
	}

	//****************************************************************
	// Tools
	//****************************************************************

	private AlertDialog.Builder toolsList(Context context, int titleId, ArrayList<String> labels, int kind) {
		// The kind tells ItemClickListener which tools callback a row reaches.
		AlertDialog.Builder builder = listBuilder(context, text(context, titleId), labels, new ItemClickListener(this, kind));
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder;
	}

	/** Save to the app's space, to a folder or document, or save and send by mail. */
	public final void showSaveMethodDialog(Context context) {
		this.context = context;
		actions = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		if (saveListener != null) {
			addAction(labels, 0, R.string.save_to_application_default_space);
		}
		if (saveFolderListener != null) {
			// From API 24 on, the row is worded for a document rather than a device folder.
			addAction(labels, 1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? R.string.save_to_document : R.string.save_to_device_folder);
		}
		if (saveMailListener != null) {
			addAction(labels, 2, R.string.save_and_send_mail);
		}
		show(toolsList(context, R.string.btn_save_data, labels, 0));
	}

	static void onToolsChoice6(CalendarDialogs owner, int position) {
		owner.close();
		// Action 2, the mail row, is the default branch. Each target is cast to ToolsActivity.
		switch (owner.actions.get(position).intValue()) {
			case 0:
				((ToolsActivity) owner.saveListener).saveDataPrompt();
				break;
			case 1:
				((ToolsActivity) owner.saveFolderListener).startSaveFile();
				break;
			default:
				((ToolsActivity) owner.saveMailListener).sendDataPrompt();
				break;
		}
	}

	/** Restore from the app's space, or from a file or document. */
	public final void showRestoreDialog(Context context) {
		this.context = context;
		actions = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		if (restoreListener != null) {
			addAction(labels, 0, R.string.restore_from_application_default_space);
		}
		if (restoreFileListener != null) {
			addAction(labels, 1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? R.string.restore_from_document : R.string.restore_from_device_file);
		}
		show(toolsList(context, R.string.btn_restore_data, labels, 1));
	}

	static void onToolsChoice4(CalendarDialogs owner, int position) {
		owner.close();
		// Action 0 restores from the app's space, and any other action restores from a file.
		if (owner.actions.get(position).intValue() == 0) {
			((ToolsActivity) owner.restoreListener).startRestoreData();
		} else {
			((ToolsActivity) owner.restoreFileListener).pickRestoreFile();
		}
	}

	/** Delete the data after saving it to a folder or document, or delete it only. */
	public final void showDeletionDialog(Context context) {
		this.context = context;
		actions = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		if (deletionFolderListener != null) {
			addAction(labels, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? R.string.deletion_of_data_and_save_to_document : R.string.deletion_of_data_and_save_to_device_folder);
		}
		if (deletionListener != null) {
			addAction(labels, 1, R.string.deletion_of_data_only);
		}
		show(toolsList(context, R.string.activity_name_data_deletion_tool, labels, 2));
	}

	static void onToolsChoice5(CalendarDialogs owner, int position) {
		owner.close();
		if (owner.actions.get(position).intValue() == 0) {
			((ToolsActivity) owner.deletionFolderListener).startDeleteData();
		} else {
			((ToolsActivity) owner.deletionListener).confirmDeletion();
		}
	}

	private static ArrayList<String> arrayList(Context context, int arrayId) {
		ArrayList<String> list = new ArrayList<String>();
		for (String item : context.getResources().getStringArray(arrayId)) {
			list.add(item);
		}
		return list;
	}

	/** Clear the start date, the number of days, the end date, or all of them. */
	public final void showClearDialog(Context context) {
		this.context = context;
		show(toolsList(context, R.string.dialog_clear, arrayList(context, R.array.clear_target_itemname), 3));
	}

	static void onToolsChoice3(CalendarDialogs owner, int position) {
		// Rows are counted from 1 here, so row 0 becomes 1 and row 3, the last of four, becomes 4.
		owner.close();
		((ToolsActivity) owner.clearListener).clearDates(position + 1);
	}

	/** Work out a date from the number of days, or the number of days between the dates. */
	public final void showCalculateDialog(Context context) {
		this.context = context;
		show(toolsList(context, R.string.activity_name_date_calculation_tool, arrayList(context, R.array.calculate_method_itemname), 7));
	}

	static void onToolsChoice2(CalendarDialogs owner, int position) {
		owner.close();
		// Row 0 calculates a date, and any other row goes to the days target.
		if (position == 0) {
			((ToolsActivity) owner.calculateListener).calculateDate();
		} else {
			((ToolsActivity) owner.calculateDaysListener).swapDates();
		}
	}

	/** Hand the start date or the end date back to the calendar. */
	public final void showReflectDialog(Context context) {
		this.context = context;
		show(toolsList(context, R.string.dialog_reflect, arrayList(context, R.array.date_target_itemname), 5));
	}

	static void onToolsPageChoice(CalendarDialogs owner, int position) {
		owner.close();
		if (position == 0) {
			((ToolsActivity) owner.reflectListener).reflectFromStartDate();
		} else {
			((ToolsActivity) owner.reflectEndListener).reflectFromEndDate();
		}
	}

	/** Show the start date or the end date in the other calendars. */
	public final void showConversionDialog(Context context) {
		String[] targets = context.getResources().getStringArray(R.array.date_target_itemname);
		AlertDialog.Builder builder = messageBuilder(context, text(context, R.string.dialog_date_conversion),
				text(context, R.string.dialog_conversion_message));
		// The two buttons carry target 1 for the start date and 2 for the end date, labelled from
		// the same array as the reflect dialog.
		builder.setPositiveButton(targets[0], new SwitchClickListener(1, 3, this));
		builder.setNegativeButton(targets[1], new SwitchClickListener(2, 3, this));
		show(builder);
	}

	static void onValuePicked(CalendarDialogs owner, int target) {
		owner.close();
		// Target 1 goes to the start-date listener, and any other value to the end-date listener.
		if (target == 1) {
			((ToolsActivity) owner.conversionListener).showDeletionDateDialog();
		} else {
			((ToolsActivity) owner.conversionEndListener).convertDate();
		}
	}
}
