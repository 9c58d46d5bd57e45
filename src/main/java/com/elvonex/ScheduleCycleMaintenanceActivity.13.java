package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.DateSetListener;
import app.calendar.ExtraMarker;
import app.calendar.ImageLoadedListener;
import app.calendar.IndexChangeListener;
import app.calendar.ItemClickListener;
import app.calendar.ModeListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnDeleteListener;
import app.calendar.OnItemPickedListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OnStatusListener;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.ScheduleOptions;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.SettingsMarker;
import app.calendar.TimeChangeListener;
import com.google.android.gms.internal.ads.zc;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Edits one schedule cycle item. The many listener interfaces route dialog, picker and image
 * results back into this screen's fields.
 */
public class ScheduleCycleMaintenanceActivity
  extends Activity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener, ColorSetListener, DateSetListener, IndexChangeListener, ItemClickListener, OnDataChangedListener, OnDeleteListener, OnItemPickedListener, OnItemSelectHandler, ScheduleOptions, SelectedListener, SelectionListener, TimeChangeListener, Refreshable, OptionListener, BitmapReadyListener, ProgressListener, CancelListener, RefreshListener, ModeListener, OnStatusListener, CompletionListener, BitmapListener, BitmapLoadedListener, ImageLoadedListener
{
  private ExtraMarker cycleChangeListener;
  /**
   * Item waiting to be shown, from saved state or a new item. onResume applies it once and then
   * clears it.
   */
  private ScheduleCycleItem calendarData;
  private TextView dayCountView;
  private SettingsMarker cycleListener;
  private CheckBox allDayCheckBox;
  private CheckBox allDayCheckBox2;
  private TextView authorLabel;
  private CheckBox repeatCheckBox;
  private TextView calendarText;
  private TextView calendarLabel2;
  private TextView hiddenUpdatedFlagText;
  private EditText startTimeEdit;
  private TextView titleText;
  private TextView startDateText;
  private TextView endDateText;
  private TextView startTimeText;
  private TextView endTimeText;
  private TextView applicationDateText;
  private TextView applicationTimeText;
  private TextView alertLevelText;
  private TextView messageView;
  private EditText groupNameEdit;
  private EditText endDateEdit;
  private EditText startDateInput;
  private EditText endDateInput;
  private EditText endTimeEdit;
  private EditText applicationDateEdit;
  private EditText applicationTimeEdit;
  private EditText durationEdit;
  private EditText cycleEdit;
  private TextView colorNameText;
  private TextView colorValueText;
  private EditText placeEdit;
  private TextView countView;
  private EditText alarmText;
  private EditText memoEdit;
  private TextView cycleCountLabel;
  private CommonTitle titleBar;
  private CommonButton actionButtonFour;
  private CommonButton actionButtonFive;
  private Spinner typeSpinner;
  private Spinner unitSpinner;
  private Spinner iconModeSpinner;
  private Spinner bandModeSpinner;
  private Spinner displayModeSpinner;
  private AdvertisementBanner advertisementBanner;
  private AlertDialog alertDialog;
  private Spinner alarmSpinner;
  private Spinner monthSpinner;
  private Spinner prioritySpinner;
  private Spinner dayOfWeekSpinner;
  private Spinner frequencySpinner;
  private TextView codeLabel;
  private TextView baseDateText;
  private TextView endTimeView;
  private TextView calendarLabel;
  private ImageView previewImage;
  private TextView endDateView;
  private CommonButton backButton;
  private CommonButton confirmButton;
  private CommonButton confirmButton2;
  private CommonButton editButton;
  private CommonButton deleteButton;
  private CommonButton copyButton;
  private TextView confirmText;
  private CommonButton hidingButton;
  private CommonButton unhidingButton;
  private CommonButton holidayButton;
  private CommonButton helpButton;
  private CommonButton bandColorButton;
  /**
   * Progress dialog shown while images load. It may be null, and every use checks for that.
   */
  private ProgressDialogHelper imageLoadTask;
  private ImageView iconImage;
  
  @Override
  public final void onOption(int paramInt)
  {
    initViews();
    // Clears the icon and draws the preview from a null bitmap.
    this.iconImage.setImageBitmap(null);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, null));
  }
  
  @Override
  public final void onProgress(int paramInt)
  {
    // All listeners are registered before the dialog is shown, so every outcome comes back to this
    // activity.
    CalendarDialogs localCalendarDialogs = new CalendarDialogs();
    localCalendarDialogs.setImageListener(this);
    localCalendarDialogs.setImageListListener(this);
    localCalendarDialogs.setClearListener(this);
    localCalendarDialogs.setCancelListener(this);
    localCalendarDialogs.setPermissionListener(this);
    localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getFlagValue(2));
  }
  
  @Override
  public final void onCancel()
  {
    // Cancelling reopens the same image select dialog as onProgress, with the same arguments.
    CalendarDialogs localCalendarDialogs = new CalendarDialogs();
    localCalendarDialogs.setImageListener(this);
    localCalendarDialogs.setImageListListener(this);
    localCalendarDialogs.setClearListener(this);
    localCalendarDialogs.setCancelListener(this);
    localCalendarDialogs.setPermissionListener(this);
    localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getFlagValue(2));
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, int paramInt)
  {
    // The progress dialog may never have been created, so it is dismissed only if present, before
    // the image is shown.
    ProgressDialogHelper localProgressDialogHelper = this.imageLoadTask;
    if (localProgressDialogHelper != null) {
      localProgressDialogHelper.dismiss();
    }
    initViews();
    this.iconImage.setImageBitmap(paramBitmap);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, paramBitmap));
  }
  
  @Override
  public final void onSelect(int paramInt, String paramString)
  {
    TextView localTextView;
    // Ids 21 to 24 each map to one input field; any other id is ignored. An empty result clears
    // the field, except the cycle field, which becomes "0.0".
    if (paramInt == 21)
    {
      localTextView = this.endDateEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else if (paramInt == 24)
    {
      localTextView = this.cycleEdit;
      if (paramString.length() <= 0) {
        paramString = String.valueOf(0.0D);
      }
    }
    else if (paramInt == 22)
    {
      localTextView = this.placeEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else if (paramInt == 23)
    {
      localTextView = this.memoEdit;
      if (paramString.length() <= 0) {
        paramString = "";
      }
    }
    else
    {
      return;
    }
    localTextView.setText(paramString);
  }
  
  @Override
  public final void onImageLoaded(Bitmap paramBitmap)
  {
    initViews();
    this.iconImage.setImageBitmap(paramBitmap);
    int i = CalendarUtils.ZERO;
    this.previewImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, paramBitmap));
  }
  
  @Override
  public final void showChoiceDialog(int paramInt, ArrayList paramArrayList)
  {
    // Loading has finished once the choice list arrives, so the progress dialog is closed before
    // the picker opens.
    ProgressDialogHelper localProgressDialogHelper = this.imageLoadTask;
    if (localProgressDialogHelper != null) {
      localProgressDialogHelper.dismiss();
    }
    ImagePickerDialog localImagePickerDialog = new ImagePickerDialog(this, "ScheduleCycleMaintenance", 4, DateUtil.getFlagValue(2), paramArrayList);
    localImagePickerDialog.setBitmapListener(this);
    localImagePickerDialog.setListener(this);
    localImagePickerDialog.show();
  }
  
  @Override
  public final void onDateSet(Calendar paramCalendar, int paramInt)
  {
    initViews();
    EditText localEditText;
    // 2 sets the start date and 3 the end date; any other id is ignored. Both the display text and
    // the editable input get the new date.
    if (paramInt == 2)
    {
      this.startDateText.setText(DateUtil.formatCalendarDate(paramCalendar));
      localEditText = this.startDateInput;
    }
    else
    {
      if (paramInt != 3) {
        return;
      }
      this.endDateText.setText(DateUtil.formatCalendarDate(paramCalendar));
      localEditText = this.endDateInput;
    }
    int i = CalendarUtils.ZERO;
    Boolean localBoolean = Boolean.TRUE;
    localEditText.setText(CalendarUtils.formatDate(paramCalendar, 3, localBoolean, localBoolean));
  }
  
  @Override
  protected final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // The views must be bound before their text is read below.
    initViews();
    // Snapshot of the current screen state. It is written under a key read from a string resource,
    // so the parcel name stays in one place.
    ScheduleCycleItem localScheduleCycleItem = new ScheduleCycleItem(this.titleText.getText().toString(), this.calendarLabel.getText().toString(), this.calendarLabel2.getText().toString(), zc.c(this.authorLabel), zc.c(this.endDateView), this.codeLabel.getText().toString(), this.calendarText.getText().toString(), this.groupNameEdit.getText().toString(), zc.c(this.dayCountView), this.titleBar.getCommandText(), zc.c(this.baseDateText), this.endTimeView.getText().toString());
    localScheduleCycleItem.updateFromViews(this.hiddenUpdatedFlagText, this.confirmText, this.alertLevelText, this.calendarLabel, this.calendarLabel2, this.startDateText, this.endDateText, this.startTimeText, this.endTimeText, this.applicationDateText, this.applicationTimeText, this.titleBar.getCommandView(), this.messageView, this.calendarText, this.groupNameEdit, this.endDateEdit, this.typeSpinner, this.allDayCheckBox, this.allDayCheckBox2, this.repeatCheckBox, this.unitSpinner, this.alarmSpinner, this.monthSpinner, this.prioritySpinner, this.dayOfWeekSpinner, this.cycleEdit, this.iconModeSpinner, this.iconImage, this.bandModeSpinner, this.colorValueText, this.displayModeSpinner, this.placeEdit, this.memoEdit, this.cycleCountLabel, this.countView);
    paramBundle.putParcelable(getResources().getString(R.string.interface_schedule_maintenance), localScheduleCycleItem);
  }
  
  @Override
  public final void updateIndex(int paramInt) {}
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.calendarData = ((ScheduleCycleItem)DateUtil.loadOrCreate(paramBundle, this, this, "ScheduleCycleMaintenance", R.layout.activity_schedule_cycle_maintenance));
  }
  
  @Override
  public final void onDestroy()
  {
    // The banner may be unset, so it is released only when present.
    AdvertisementBanner localAdvertisementBanner = this.advertisementBanner;
    if (localAdvertisementBanner != null)
    {
      int i = CalendarUtils.ZERO;
      localAdvertisementBanner.handleLifecycle(this, 3);
    }
    super.onDestroy();
  }
  
  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramAdapterView.getId() != R.id.SCM_Spinner_Band_Mode) {
      return;
    }
    // Position 0 means no band color and stores the 2100000000 marker; position 2 takes its mode
    // from the saved list in calendarText, and any other position pairs the current color value
    // with the chosen position.
    boolean noneSelected = paramInt == 0;
    ArrayList localArrayList = null;
    if (!noneSelected)
    {
      if (paramInt != 2)
      {
        int currentValue = zc.c(this.colorValueText);
        int i = CalendarUtils.ZERO;
        // A fresh [value, position] list is built only for values below 2000000000. Larger values,
        // and position 2, fall through to the list parsed from calendarText.
        if (currentValue < 2000000000)
        {
          localArrayList = new ArrayList();
          localArrayList.add(Integer.valueOf(Integer.parseInt(this.colorValueText.getText().toString())));
          localArrayList.add(Integer.valueOf(paramInt));
        }
      }
      if (localArrayList == null)
      {
        localArrayList = ScheduleCycleItem.parseIntList(this.calendarText.getText().toString());
        if (paramInt == 2) {
          // Position 2 is replaced by the second saved entry, so a saved entry of 0 turns this
          // into the no-color case below.
          paramInt = ((Integer)localArrayList.get(1)).intValue();
        }
      }
      // Rechecked because position 2 may have been replaced by the saved mode.
      noneSelected = paramInt == 0;
    }
    int textColor;
    if (noneSelected)
    {
      int i = CalendarUtils.ZERO;
      this.colorValueText.setText(String.valueOf(2100000000));
      this.colorNameText.setBackgroundResource(R.drawable.background_white_selector_border);
      this.colorNameText.setText(getResources().getString(R.string.none));
      // -16777216 is opaque black (0xFF000000).
      textColor = -16777216;
    }
    else
    {
      int i = CalendarUtils.ZERO;
      // Keep the stored value only when it lies in one of the known band color ranges
      int bandColorValue = 2100000000;
      if (100000000 == zc.c(this.colorValueText)
          || (1000000000 <= zc.c(this.colorValueText) && zc.c(this.colorValueText) < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000)
          || (2000000000 <= zc.c(this.colorValueText) && zc.c(this.colorValueText) < 2000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length)
          || 2100000000 == zc.c(this.colorValueText)) {
        bandColorValue = zc.c(this.colorValueText);
      }
      this.colorValueText.setText(String.valueOf(bandColorValue));
      int colorIndex;
      // 100000000 asks CalendarInfo for the color index and uses the first setting name.
      if (bandColorValue == 100000000)
      {
        colorIndex = CalendarInfo.findBandColorIndex();
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
      }
      else if ((1000000000 <= bandColorValue) && (bandColorValue < getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length + 1000000000))
      {
        // Values from 1000000000 upward are a direct offset into the color set, so 1000000003
        // selects index 3.
        colorIndex = bandColorValue - 1000000000;
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
      }
      else
      {
        // Values from 2000000000 upward, and the 2100000000 marker, take their index from the
        // first list entry, which may itself be 100000000 or an offset from 1000000000.
        if (((Integer)localArrayList.get(0)).intValue() == 100000000) {
          colorIndex = CalendarInfo.findBandColorIndex();
        } else {
          colorIndex = ((Integer)localArrayList.get(0)).intValue() - 1000000000;
        }
        this.colorNameText.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[1]);
      }
      // Background per calendar color; text color from the theme above API 22, else from resources
      switch (colorIndex)
      {
      case 0: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
        // -1 is opaque white (0xFFFFFFFF).
        textColor = -1;
        break;
      case 1: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getOrangeRed(this) : getResources().getColor(R.color.orangered);
        break;
      case 2: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getOrangeRed(this) : getResources().getColor(R.color.orangered);
        break;
      case 3: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getDarkGreen(this) : getResources().getColor(R.color.darkgreen);
        break;
      case 4: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getDarkGreen(this) : getResources().getColor(R.color.darkgreen);
        break;
      case 5: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getMediumBlue(this) : getResources().getColor(R.color.mediumblue);
        break;
      case 6: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getMediumBlue(this) : getResources().getColor(R.color.mediumblue);
        break;
      case 7: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getDarkViolet(this) : getResources().getColor(R.color.darkviolet);
        break;
      case 8: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getDarkViolet(this) : getResources().getColor(R.color.darkviolet);
        break;
      case 9: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
        textColor = Build.VERSION.SDK_INT > 22 ? ColorResolver.getCrimson(this) : getResources().getColor(R.color.crimson);
        break;
      case 10: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
        textColor = -16777216;
        break;
      case 11: 
        this.colorNameText.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
        textColor = -1;
        break;
      // An index outside 0 to 11 leaves the text color unchanged; the background and name are
      // already set above.
      default: 
        return;
      }
    }
    this.colorNameText.setTextColor(textColor);
  }
  
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView) {}
  
  @Override
  public final void onPause()
  {
    super.onPause();
    // Dialogs and the banner are released on pause so none outlive the visible screen.
    DateUtil.releaseDialogs(this, this.imageLoadTask, this.advertisementBanner);
  }
  
  @Override
  public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    // 6004 is the request code this screen uses for image access; other codes are ignored on both
    // branches.
    if (DateUtil.isAllGranted(paramArrayOfInt))
    {
      if (paramInt == 6004) {
        onIndex(4);
      }
    }
    else
    {
      initViews();
      if (paramInt != 6004) {
        return;
      }
      // From API 30 the user gets a message dialog naming the device image option instead of the
      // toast and reopened picker.
      if (Build.VERSION.SDK_INT >= 30)
      {
        int i = BaseDialog.DEFAULT_FLAG;
        List localList1 = Collections.singletonList(Integer.valueOf(R.string.CM_INFO_0221));
        ArrayList localArrayList1 = new ArrayList(localList1);
        List localList2 = Collections.singletonList(getResources().getString(R.string.select_from_device_image));
        ArrayList localArrayList2 = new ArrayList(localList2);
        new MessageDialog(this, R.string.CM_INFO_0221, localArrayList1, localArrayList2, this);
        return;
      }
      // Duration 1 is Toast.LENGTH_LONG. Gravity 17 is Gravity.CENTER. %1 in the message is
      // replaced by the name of the device image option.
      Toast localToast = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.select_from_device_image)), 1);
      localToast.setGravity(17, 0, 0);
      localToast.show();
      // After a denial below API 30, the image select dialog is shown again so the user can pick
      // another source.
      CalendarDialogs localCalendarDialogs = new CalendarDialogs();
      localCalendarDialogs.setImageListener(this);
      localCalendarDialogs.setImageListListener(this);
      localCalendarDialogs.setClearListener(this);
      localCalendarDialogs.setCancelListener(this);
      localCalendarDialogs.setPermissionListener(this);
      localCalendarDialogs.showImageSelectDialog(this, "ScheduleCycleMaintenance", 4, 1, 1, 0, DateUtil.getFlagValue(2));
    }
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    initViews();
    // The pending item is applied once and then cleared, so a later resume does not overwrite
    // edits made since.
    ScheduleCycleItem localScheduleCycleItem = this.calendarData;
    if (localScheduleCycleItem != null)
    {
      populateFields(localScheduleCycleItem, false);
      this.calendarData = null;
    }
    this.editButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.copyButton.setOnClickListener(this);
    this.actionButtonFour.setOnClickListener(this);
    this.actionButtonFive.setOnClickListener(this);
    this.hidingButton.setOnClickListener(this);
    this.unhidingButton.setOnClickListener(this);
    this.holidayButton.setOnClickListener(this);
    this.helpButton.setOnClickListener(this);
    this.groupNameEdit.setOnClickListener(this);
    this.endDateEdit.setOnClickListener(this);
    this.startDateInput.setOnClickListener(this);
    this.endDateInput.setOnClickListener(this);
    this.startTimeEdit.setOnClickListener(this);
    this.endTimeEdit.setOnClickListener(this);
    this.applicationDateEdit.setOnClickListener(this);
    this.applicationTimeEdit.setOnClickListener(this);
    this.cycleEdit.setOnClickListener(this);
    this.bandColorButton.setOnClickListener(this);
    // The band mode listener is attached only after the fields have been filled.
    this.bandModeSpinner.setOnItemSelectedListener(this);
    this.colorNameText.setOnClickListener(this);
    this.confirmButton2.setOnClickListener(this);
    this.placeEdit.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.memoEdit.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);
    AdvertisementBanner localAdvertisementBanner = this.advertisementBanner;
    int i = CalendarUtils.ZERO;
    // The banner is told the activity resumed (1); onDestroy sends 3 for the same banner.
    localAdvertisementBanner.handleLifecycle(this, 1);
  }
}
