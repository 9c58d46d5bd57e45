package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;
import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import com.elvonex.ColorConfig;
import common.ColorCoordinator;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.DateSetListener;
import app.calendar.ImageLoadedListener;
import app.calendar.IndexChangeListener;
import app.calendar.ItemClickListener;
import app.calendar.ModeListener;
import app.calendar.OnDataChangedListener;
import app.calendar.OnDeleteListener;
import app.calendar.OnItemPickedListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OnScheduleDoneListener;
import app.calendar.OnStatusListener;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.TextHelper;
import common.ThemeColorResolver;
import app.calendar.TimeChangeListener;
import java.util.ArrayList;

/**
 * Activity that shows one schedule cycle record as a form. It implements many listener interfaces
 * so that it can act as the callback target for its own widgets and dialogs.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, OnScheduleDoneListener,
		OnItemPickedListener, OnDataChangedListener, ItemClickListener,
		DateSetListener, BitmapLoadedListener, BitmapReadyListener,
		OnDeleteListener, TimeChangeListener, OnStatusListener,
		BitmapListener, CompletionListener, Refreshable, OptionListener,
		OnItemSelectHandler, ImageLoadedListener, RefreshListener,
		CancelListener, ProgressListener, ModeListener, IndexChangeListener,
		SelectedListener, SelectionListener, ColorSetListener {

	private ColorConfig manager;
	private ColorCoordinator coordinator;
	
	private CommonTitle titleBar;
	private Spinner unitSpinner;

	private Spinner alarmSpinner;
	private Spinner iconModeSpinner;
	private Spinner monthSpinner;
	private Spinner typeSpinner;
	private Spinner dayOfWeekSpinner;
	private Spinner bandModeSpinner;
	private Spinner prioritySpinner;
	private Spinner frequencySpinner;
	private Spinner displayModeSpinner;

	private EditText amountInput;
	private EditText startDateInput;
	private EditText endDateInput;
	private EditText placeEdit;
	private EditText memoEdit;
	private EditText applicationDateEdit;
	private EditText applicationTimeEdit;
	private EditText groupNameEdit;
	private EditText endDateEdit;
	private EditText iconModeText;
	private EditText displayModeText;
	private EditText cycleTypeView;
	private EditText endTimeEdit;
	private EditText startTimeEdit;
	private EditText heightInput;
	private EditText cycleEdit;
	private EditText alarmText;
	private EditText bandModeText;
	private EditText dayOfWeekText;
	private EditText durationEdit;

	private TextView titleText;
	private TextView detailText;
	private TextView messageView;
	private TextView alertLevelText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView applicationDateText;
	private TextView applicationTimeText;
	private TextView calendarText;
	private TextView colorNameText;
	private TextView calendarLabel;
	private TextView codeLabel;
	private TextView dayCountView;
	private TextView endTimeView;
	private TextView hiddenRecordTypeText;
	private TextView hiddenUpdatedFlagText;
	private TextView countView;
	private TextView confirmText;
	private TextView cycleCountLabel;
	private TextView calendarLabel2;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView colorValueText;
	private TextView calendarNameView;
	private TextView endDateView;
	private TextView baseDateText;
	private TextView authorLabel;
	private TextView defaultHidingScheduleText;

	private CommonButton unhidingButton;
	private CommonButton deleteButton;
	private CommonButton holidayButton;
	private CommonButton confirmButton;
	private CommonButton hidingButton;
	private CommonButton editButton;
	private CommonButton actionButtonFour;
	private CommonButton helpButton;
	private CommonButton actionButtonFive;
	private CommonButton copyButton;

	
	private AlertDialog alertDialog;

	private ImageView iconImage;
	private ImageView previewImage;

	private CheckBox allDayCheckBox;
	private CheckBox allDayCheckBox2;
	private CheckBox repeatCheckBox;

	/**
	 * Copies every field of the event into the form widgets. A null event leaves the form
	 * untouched. With recurrenceSettingsOnly true, the title, identity, record type, hiding text
	 * and frequency fields are left alone. The group name and memo fields are then filled only
	 * when zc.b returns 0 for them, so values already in the form are kept.
	 */
	private void populateFields(final CalendarEvent event, final boolean recurrenceSettingsOnly) {
		if (event != null) {
			if (!recurrenceSettingsOnly) {
				this.titleText.setText(event.getTitle());
				this.calendarLabel.setText(event.getSubject());
				this.calendarLabel2.setText(event.getDescription());
				this.authorLabel.setText(String.valueOf(event.getCalendarId()));
				this.endDateView
						.setText(String.valueOf(event.getGroupIndex()));
				this.codeLabel.setText(event.getCalendarName());
				this.baseDateText.setText(String.valueOf(event
						.getTodayJulian()));
				this.endTimeView.setText(event.getGroupCode());
				this.dayCountView.setText(String.valueOf(event.getRowId()));
				titleBar.setCommandStyle(event.getAuthor());
				this.calendarNameView.setText(event.getCalendarGroupCode());
				this.detailText.setText(event.getCalendarCode());
				int level = event.getLevel();
				int defaultIndex = CalendarDao.DEFAULT_INDEX;
				this.hiddenRecordTypeText
						.setText(level == 0 ? "SystemRecord"
								: "UserRecord");
				this.hiddenUpdatedFlagText
						.setText(event.isUnupdated() ? this.getResources()
								.getString(
										R.string.updated)
								: this.getResources()
										.getString(
												R.string.unupdated));
				// Only ever hides the default hiding text and never shows it again, so a GONE set
				// by an earlier call stays in place.
				if (CalendarEvent.getCalendarFlags(event.getRowId())[0] == 0) {
					this.defaultHidingScheduleText
							.setVisibility(View.GONE);
				}
			}
			// Alert level
			if (event.getAlertLevel() == 1) {
				this.alertLevelText.setText("Error");
			} else if (event.getAlertLevel() == 2) {
				this.alertLevelText.setText("warning");
			} else
				this.alertLevelText.setText("");
			this.messageView.setText(event.getLocation());

			// An empty location hides the message. A non-empty location is shown and blinked only
			// when zc.C on the alert level text is above 0. Otherwise the message keeps its
			// earlier visibility.
			if (event.getLocation().length() == 0) {
				this.messageView.setVisibility(View.GONE);
			} else if (zc.C(this.alertLevelText) > 0) {
				this.messageView.setVisibility(View.VISIBLE);
				AlphaAnimation animation = zc.e(this.messageView, Color.RED,
						0.0f, 1.0f);
				animation.setDuration(50L);
				zc.m(animation, 20L, 2, -1);
				this.messageView.startAnimation(animation);
			}
			if (!recurrenceSettingsOnly
					|| recurrenceSettingsOnly
					&& zc.b(
							this.groupNameEdit) == 0) {
				this.calendarText.setText(event.getGroupName());
				this.groupNameEdit.setText(event.getGroupNameGeneral());
			}
			if (!recurrenceSettingsOnly
					|| recurrenceSettingsOnly
					&& zc.b(this.endDateEdit) == 0) {
				this.endDateEdit.setText(event.getMemo());
			}
			// Category kinds 0 to 6 select the type spinner position directly. Any higher kind
			// resets the spinner to 0 and ticks the repeat box instead.
			if (event.getCategoryKind() <= 6) {
				this.typeSpinner.setSelection(event.getCategoryKind());
				this.repeatCheckBox.setChecked(false);
			} else {
				this.typeSpinner.setSelection(0);
				this.repeatCheckBox.setChecked(true);
			}
			// Kind 7 uses the first cycle type name. Every other kind indexes the array at the
			// kind itself, so schedule_cycle_type must have an entry for each kind above 7 that
			// can occur.
			this.cycleTypeView.setText(event.getCategoryKind() == 7 ? getResources()
					.getStringArray(R.array.schedule_cycle_type)[0]
					: getResources()
							.getStringArray(
									R.array.schedule_cycle_type)[event
							.getCategoryKind()]);
			// Populate start date and end date fields
			int formatStyle = CalendarUtils.formatStyle;
			// An empty start time falls back to the event's today Julian day for both the text and
			// the formatted input. Otherwise the input is parsed back from the text just set, so
			// both always show the same date.
			if (event.getStartTime().length() == 0) {
				this.startDateText.setText(DateUtil
						.formatToString(DateUtil
								.calendarFromJulian(event
										.getTodayJulian())));
				this.startDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.calendarFromJulian(event
										.getTodayJulian()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			} else {
				this.startDateText.setText(event.getStartTime());
				this.startDateInput
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseDate(this.startDateText
												.getText().toString()),
										3,
										Boolean.TRUE,
										Boolean.TRUE));
			}
			if (event.getEndTime().length() == 0) {
				this.endDateText.setText(DateUtil
						.formatToString(DateUtil
								.calendarFromJulian(event
										.getTodayJulian())));
				this.endDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.calendarFromJulian(event
										.getTodayJulian()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			} else {
				this.endDateText.setText(event.getEndTime());
				this.endDateInput.setText(CalendarUtils
						.formatDate(
								DateUtil.parseDate(this.endDateText
										.getText().toString()),
								3,
								Boolean.TRUE,
								Boolean.TRUE));
			}
			this.allDayCheckBox.setChecked(event.isHoliday());
			// The second all-day box is the inverse of isTimeSelect. It must be set here, before
			// the time blocks below, because they read it.
			if (event.isTimeSelect()) {
				this.allDayCheckBox2.setChecked(false);
			} else {
				this.allDayCheckBox2.setChecked(true);
			}
			if (event.getMinHhmmText().length() == 0) {
				this.startTimeText.setText("");
				this.startTimeEdit.setText("");
				// With no start time stored and timed entry selected, the start time is copied
				// from endTimeView, which holds the group code. That view is refreshed only when
				// recurrenceSettingsOnly is false, so in recurrence-only mode it keeps the value
				// from an earlier call.
				if (!this.allDayCheckBox2.isChecked()
						&& event.getGroupCode().length() > 0) {
					this.startTimeText.setText(this.endTimeView.getText()
							.toString());
					this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(
							DateUtil.parseTime(this.startTimeText.getText()
									.toString()), false));
				}
			} else {
				this.startTimeText.setText(event.getMinHhmmText());
				this.startTimeEdit.setText(CalendarUtils.formatTimeOfDay(
						DateUtil.parseTime(this.startTimeText.getText()
								.toString()), false));
			}
			if (event.getMaxHhmmText().length() == 0) {
				this.endTimeText.setText("");
				this.endTimeEdit.setText("");
				if (!this.allDayCheckBox2.isChecked()
						&& event.getGroupCode().length() > 0) {
					this.endTimeText.setText(this.endTimeView.getText()
							.toString());
					this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(
							DateUtil.parseTime(this.endTimeText.getText()
									.toString()), false));
				}
			} else {
				this.endTimeText.setText(event.getMaxHhmmText());
				// The second formatTimeOfDay flag is true only when zc.C on the end time text is
				// above 0 and zc.c on it is 2400 or more.
				this.endTimeEdit.setText(CalendarUtils.formatTimeOfDay(
						DateUtil.parseTime(this.endTimeText.getText()
								.toString()),
						zc.C(this.endTimeText) > 0
								&& zc.c(this.endTimeText) >= 2400));
			}
			int timeZoneIndex = event.getTimeZoneIndex();
			int defaultIndex = CalendarDao.DEFAULT_INDEX;
			// Only time zone indexes 0 and 1 are handled. Any other index leaves the unit spinner
			// and amount text as they were.
			if (timeZoneIndex == 0) {
				this.unitSpinner.setSelection(0);
				this.amountInput.setText(getResources()
						.getStringArray(
								R.array.time_difference_adjustment_items)[0]);
			} else if (event.getTimeZoneIndex() == 1) {
				this.unitSpinner.setSelection(1);
				this.amountInput.setText(getResources()
						.getStringArray(
								R.array.time_difference_adjustment_items)[1]);
			}
			ArrayList<?> alarmNames = CalendarSettings
					.getAlarmItemNames();
			// Offsets above the largest mapped alarm level, and an offset of 0, both select item
			// 0. Exact hundreds from 100 to 500 select item offset / 100; for example, 300 selects
			// item 3. Any other offset leaves the spinner and alarm text unchanged.
			if (event.getAlarmOffset() > CalendarDao
					.mapLevelToValue(alarmNames.size() - 1)) {
				this.alarmSpinner.setSelection(0);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[0]);
			} else if (event.getAlarmOffset() == 0) {
				this.alarmSpinner.setSelection(0);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[0]);
			} else if (event.getAlarmOffset() == 100) {
				this.alarmSpinner.setSelection(1);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[1]);
			} else if (event.getAlarmOffset() == 200) {
				this.alarmSpinner.setSelection(2);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[2]);
			} else if (event.getAlarmOffset() == 300) {
				this.alarmSpinner.setSelection(3);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[3]);
			} else if (event.getAlarmOffset() == 400) {
				this.alarmSpinner.setSelection(4);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[4]);
			} else if (event.getAlarmOffset() == 500) {
				this.alarmSpinner.setSelection(5);
				this.alarmText
						.setText(getResources()
								.getStringArray(
										R.array.notification_alarm_itemname)[5]);
			}
			if (event.getApplicationDate().length() == 0) {
				this.applicationDateText.setText("");
				this.applicationDateEdit.setText("");
				// This reads the type spinner, so it must run after the category kind has been
				// applied above. The today date is offered as a default only for type positions 1
				// and 3, and only when the Julian day is positive.
				if ((this.typeSpinner.getSelectedItemPosition() == 1 || this.typeSpinner
						.getSelectedItemPosition() == 3)
						&& event.getTodayJulian() > 0) {
					this.applicationDateText.setText(DateUtil
							.formatDisplayDate(DateUtil
									.calendarFromJulian(event
											.getTodayJulian())));
					this.applicationDateEdit.setText(CalendarUtils
							.formatDate(DateUtil
									.parseDisplayDate(this.applicationDateText
											.getText().toString()),
									3,
									Boolean.FALSE,
									Boolean.TRUE));
				}
			} else {
				this.applicationDateText.setText(event.getApplicationDate());
				this.applicationDateEdit
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseDisplayDate(this.applicationDateText
												.getText().toString()),
										3,
										Boolean.FALSE,
										Boolean.TRUE));
			}
			if (event.getApplicationTime().length() == 0) {
				this.applicationTimeText.setText("");
				this.applicationTimeEdit.setText("");
				if ((this.typeSpinner.getSelectedItemPosition() == 1 || this.typeSpinner
						.getSelectedItemPosition() == 3)
						&& event.getTodayJulian() > 0) {
					this.applicationTimeText.setText(DateUtil
							.formatDisplayDate(DateUtil
									.calendarFromJulian(event
											.getTodayJulian())));
					this.applicationTimeEdit.setText(CalendarUtils
							.formatDate(DateUtil
									.parseDisplayDate(this.applicationTimeText
											.getText().toString()),
									3,
									Boolean.FALSE,
									Boolean.TRUE));
				}
			} else {
				this.applicationTimeText
						.setText(event.getApplicationTime());
				this.applicationTimeEdit
						.setText(CalendarUtils
								.formatDate(
										DateUtil.parseDisplayDate(this.applicationTimeText
												.getText().toString()),
										3,
										Boolean.FALSE,
										Boolean.TRUE));
			}
			// maxTime packs two indexes as month * 100 + priority. For example, 305 gives priority
			// 5 and month 3. A value of 0 or below resets both spinners and texts to their first
			// items.
			if (event.getMaxTime() <= 0) {
				this.prioritySpinner.setSelection(0);
				this.monthSpinner.setSelection(0);
				this.heightInput.setText(getResources()
						.getStringArray(
								R.array.number_to_the_fifth_select)[0]);
				this.durationEdit.setText(getResources()
						.getStringArray(R.array.month_name_select)[0]);
			} else {
				this.prioritySpinner.setSelection(event.getMaxTime()
						% 100);
				// The month is derived from the priority spinner's current position.
				// prioritySpinner must therefore be set first, and its position must equal maxTime
				// % 100 for the division to come out exact.
				this.monthSpinner.setSelection((event.getMaxTime() - this.prioritySpinner
						.getSelectedItemPosition()) / 100);
				// The text indexes number_to_the_fifth_select with maxTime % 100 directly, so that
				// array must cover every priority that can be stored.
				this.heightInput
						.setText(getResources()
								.getStringArray(
										R.array.number_to_the_fifth_select)[event
								.getMaxTime() % 100]);
				this.durationEdit
						.setText(getResources()
								.getStringArray(R.array.month_name_select)[(event
								.getMaxTime() - this.prioritySpinner
								.getSelectedItemPosition()) / 100]);
			}
			// The repeat index selects both the spinner and the day name. It must be a valid
			// position in day_of_week_plus_none_itemname, or the array lookup throws.
			this.dayOfWeekSpinner.setSelection(event.getRepeatIndex());
			this.dayOfWeekText
					.setText(getResources()
							.getStringArray(
									R.array.day_of_week_plus_none_itemname)[event
							.getRepeatIndex()]);
			this.cycleEdit.setText(String.valueOf(event.getAmount()));
			// The repeat mode indexes icon_mode_schedule_cycle directly and must be within its
			// length.
			this.iconModeSpinner.setSelection(event.getRepeatMode());
			this.iconModeText
					.setText(getResources()
							.getStringArray(
									R.array.icon_mode_schedule_cycle)[event
							.getRepeatMode()]);
			// Without an icon, the icon view is cleared, but the preview is still drawn as an
			// empty 100-sized bordered bitmap.
			if (event.getIcon() == null) {
				this.iconImage.setImageBitmap(null);
				this.previewImage
						.setImageBitmap(CalendarUtils.drawBorderedBitmap(
								100, false, null));
			} else {
				this.iconImage.setImageBitmap(event.getIcon());
				this.previewImage.setImageBitmap(CalendarUtils
						.drawBorderedBitmap(100,
								false, event.getIcon()));
			}
			if (!recurrenceSettingsOnly) {
				// Icon modes of 10 and above all collapse to frequency position 3.
				if (event.getIconMode() >= 10) {
					this.frequencySpinner.setSelection(3);
				} else {
					this.frequencySpinner.setSelection(event.getIconMode());
				}
			}
			// The display mode indexes band_mode_schedule_cycle directly and must be within its
			// length.
			this.bandModeSpinner.setSelection(event.getDisplayMode());
			this.bandModeText.setText(getResources().getStringArray(R.array.band_mode_schedule_cycle)[event
					.getDisplayMode()]);
			// Display mode 0 means no band colour: 2100000000 is stored as the value and the
			// "none" name is shown. The gray-border background is used when the title command
			// matches the delete or view string, and the selector background otherwise. The same
			// rule applies to every colour below.
			if (event.getDisplayMode() == 0) {
				this.colorValueText.setText(String.valueOf(2100000000));
				this.colorNameText.setText(this.getResources().getString(
						R.string.none));
				if (TextHelper.matchesScheduleString(this, R.string.delete,
						titleBar.getCommandText())
						|| TextHelper
								.matchesScheduleString(
										this,
										R.string.view,
										titleBar.getCommandText())) {
					this.colorNameText
							.setBackgroundResource(R.drawable.background_white_border_gray);
				} else {
					this.colorNameText
							.setBackgroundResource(R.drawable.background_white_selector_border);
				}
				this.colorNameText.setTextColor(Color.BLACK);
			} else {
				ArrayList<Integer> colorValues;
				int displayMode;
				int colorIndex;
				// Display mode 2, or a band colour of 2000000000 or more, takes the colour and
				// mode from the band codes of the group name in calendarText. Element 0 is the
				// colour and element 1 the mode. Otherwise a two-element list is built from the
				// event's own colour and mode, in the same order.
				if (event.getDisplayMode() == 2
						|| event.getBandColor() >= 2000000000) {
					colorValues = CalendarEvent
							.getBandCodes(this.calendarText.getText()
									.toString());
					if (event.getDisplayMode() == 2) {
						displayMode = colorValues.get(1);
					} else {
						displayMode = event.getDisplayMode();
					}
				} else {
					colorValues = new ArrayList<Integer>();
					colorValues.add(event.getBandColor());
					colorValues.add(event.getDisplayMode());
					displayMode = event.getDisplayMode();
				}
				// A resolved mode of 0 is shown exactly like display mode 0 above.
				if (displayMode == 0) {
					this.colorValueText.setText(String.valueOf(2100000000));
					this.colorNameText.setText(this.getResources().getString(
							R.string.none));
					if (TextHelper.matchesScheduleString(this, R.string.delete,
							titleBar.getCommandText())
							|| TextHelper
									.matchesScheduleString(
											this,
											R.string.view,
											titleBar.getCommandText())) {
						this.colorNameText
								.setBackgroundResource(R.drawable.background_white_border_gray);
					} else {
						this.colorNameText
								.setBackgroundResource(R.drawable.background_white_selector_border);
					}
					this.colorNameText.setTextColor(Color.BLACK);
				} else {
					// Only these band colours are kept as stored: exactly 100000000, 1000000000 up
					// to 1000000000 + n - 1, 2000000000 up to 2000000000 + n - 1, or exactly
					// 2100000000, where n is the length of setting_band_color_set_itemvalue. With
					// n = 12, the first range is 1000000000 to 1000000011.
					if (100000000 == event.getBandColor()
							|| 1000000000 <= event.getBandColor()
									&& event.getBandColor() < 1000000000
											+ getResources()
													.getStringArray(
															R.array.setting_band_color_set_itemvalue).length
							|| 2000000000 <= event.getBandColor()
									&& event.getBandColor() < 2000000000
											+ getResources()
													.getStringArray(
															R.array.setting_band_color_set_itemvalue).length
							|| 2100000000 == event
									.getBandColor()) {
						this.colorValueText.setText(String.valueOf(event
								.getBandColor()));
						// Exactly 100000000 takes its colour index from
						// CalendarInfo.findBandColorIndex and shows setting name 0.
						if ((event.getBandColor()) == 100000000) {
							colorIndex = CalendarInfo.findBandColorIndex();
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_setting_itemname)[0]);
						} else if (1000000000 <= event
								.getBandColor()
								&& event.getBandColor() < 1000000000
										+ getResources()
												.getStringArray(
														R.array.setting_band_color_set_itemvalue).length) {
							// The colour index is the offset from 1000000000. For example,
							// 1000000004 gives index 4, which is also the index used for the
							// colour set name, so band_color_set_itemname must be at least n long.
							colorIndex = (event.getBandColor())
									- 1000000000;
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_set_itemname)[colorIndex]);
						} else {
							// For the 2000000000 range and 2100000000, the index comes from
							// element 0 of colorValues, not from the event's own colour, and
							// setting name 1 is shown.
							colorIndex = colorValues.get(0) == 100000000 ? CalendarInfo
									.findBandColorIndex()
									: colorValues.get(0) - 1000000000;
							this.colorNameText
									.setText(getResources()
											.getStringArray(
													R.array.band_color_setting_itemname)[1]);
						}
					} else {
						// An unrecognised colour is stored as 2100000000. Its display index is
						// still derived from colorValues element 0.
						this.colorValueText.setText(String.valueOf(2100000000));
						colorIndex = colorValues.get(0) == 100000000 ? CalendarInfo
								.findBandColorIndex()
								: colorValues.get(0)
										- 1000000000;
						this.colorNameText
								.setText(getResources()
										.getStringArray(
												R.array.band_color_setting_itemname)[1]);
					}
					// Colour indexes 0 to 11 each pick a matching background and text colour. Any
					// other index leaves the background and text colour from an earlier call in
					// place.
					if (colorIndex == 0) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
						}
						this.colorNameText.setTextColor(Color.WHITE);
					} else if (colorIndex == 1) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
						}
						// Above API 22 the text colour comes from ThemeColorResolver. Older
						// releases read the colour resource through getColor(int), which was
						// deprecated in API 23. The same split applies to each colour below.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveOrangeRedForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.orangered));
						}
					} else if (colorIndex == 2) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveOrangeRedForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.orangered));
						}
					} else if (colorIndex == 3) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkGreenForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkgreen));
						}
					} else if (colorIndex == 4) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkGreenForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkgreen));
						}
					} else if (colorIndex == 5) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveMediumBlueForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.mediumblue));
						}
					} else if (colorIndex == 6) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveMediumBlueForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.mediumblue));
						}
					} else if (colorIndex == 7) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkVioletForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkviolet));
						}
					} else if (colorIndex == 8) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveDarkVioletForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.darkviolet));
						}
					} else if (colorIndex == 9) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
						}
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							this.colorNameText
									.setTextColor(ThemeColorResolver
											.resolveCrimsonForSchedule(this));
						} else {
							this.colorNameText.setTextColor(getResources()
									.getColor(R.color.crimson));
						}
					} else if (colorIndex == 10) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
						}
						this.colorNameText.setTextColor(Color.BLACK);
					} else if (colorIndex == 11) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, titleBar.getCommandText())
								|| TextHelper
										.matchesScheduleString(
												this,
												R.string.view,
												titleBar.getCommandText())) {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
						} else {
							this.colorNameText
									.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
						}
						this.colorNameText.setTextColor(Color.WHITE);
					}
				}
			}
			// The sort mode indexes display_mode_schedule_cycle directly and must be within its
			// length.
			this.displayModeSpinner.setSelection(event.getSortMode());
			this.displayModeText
					.setText(getResources()
							.getStringArray(
									R.array.display_mode_schedule_cycle)[event
							.getSortMode()]);
			this.placeEdit.setText(event.getTargetPlace());
			this.memoEdit.setText(event.getExtraMemo());
			// Edit licences 1 and 11 show 1, 0 and 10 show 0, and 20 and 30 show 20. Any other
			// licence leaves the label unchanged.
			if (event.getEditLicense() == 1
					|| event.getEditLicense() == 11) {
				this.cycleCountLabel
						.setText(String
								.valueOf(1));
			} else if (event.getEditLicense() == 0
					|| event.getEditLicense() == 10) {
				this.cycleCountLabel
						.setText(String.valueOf(0));
			} else if (event.getEditLicense() == 20
					|| event.getEditLicense() == 30) {
				this.cycleCountLabel
						.setText(String
								.valueOf(20));
			}
			// The send licence follows the same mapping as the edit licence.
			if (event.getSendLicense() == 1
					|| event.getSendLicense() == 11) {
				this.countView
						.setText(String
								.valueOf(1));
			} else if (event.getSendLicense() == 0
					|| event.getSendLicense() == 10) {
				this.countView.setText(String.valueOf(0));
			} else if (event.getSendLicense() == 20
					|| event.getSendLicense() == 30) {
				this.countView
						.setText(String
								.valueOf(20));
			}
			// The button visibility checks below read the buttons as they stand after this call,
			// so the order matters.
			updateDisplayState();
			// Level 0 records, and edit licences 20 or 30, lose the edit, delete and copy buttons.
			// Buttons four and five are hidden only for level 0.
			if (event.getLevel() == 0
					|| event.getEditLicense() == 20
					|| event.getEditLicense() == 30) {
				this.editButton.setVisibility(View.GONE);
				this.deleteButton.setVisibility(View.GONE);
				this.copyButton.setVisibility(View.GONE);
				if (event.getLevel() == 0) {
					this.actionButtonFour
							.setVisibility(View.GONE);
					this.actionButtonFive
							.setVisibility(View.GONE);
				}
				// The blink started above is stopped before the message is replaced with the blue
				// information text.
				Animation animation = this.messageView.getAnimation();
				if (animation != null) {
					animation.cancel();
					this.messageView.clearAnimation();
				}
				// When all four of these buttons are gone, the text depends on the edit licence.
				// Otherwise one fixed text is used.
				if (this.hidingButton.getVisibility() == View.GONE
						&& this.unhidingButton.getVisibility() == View.GONE
						&& this.holidayButton.getVisibility() == View.GONE
						&& this.helpButton.getVisibility() == View.GONE) {
					this.messageView
							.setText(event.getEditLicense() == 20
									|| event.getEditLicense() == 30 ? getResources()
									.getString(
											R.string.CM_INFO_0180)
									: this.getResources()
											.getString(
													R.string.CM_INFO_0080));
				} else {
					this.messageView
							.setText(this
									.getResources()
									.getString(
											R.string.CM_INFO_0090));
				}
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setTextColor(Color.BLUE);
			}
			// The confirmation view is used only when the event asks for confirmation and the
			// maintenance confirmation preference is exactly "Confirmable".
			if (event.isConfirmation()
					&& CalendarUtils.getPreferenceValue(
							this.getResources()
									.getString(
											R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")) {
				// Display confirmation
				showConfirmation(event);
			} else {
				this.confirmText.setText("");
				if (CalendarUtils.getPreferenceValue(
						this.getResources()
								.getString(
										R.string.setting_maintenance_confirmation_mode_key))
						.equals("Confirmable")) {
					// Outside confirmation display, the button reads "confirmation" in Confirmable
					// mode and "execution" in any other mode.
					this.confirmButton
							.setText(this.getResources()
									.getString(
											R.string.confirmation));
				} else {
					this.confirmButton
							.setText(this
									.getResources()
									.getString(
											R.string.btn_execution));
				}
				// A default blue message is written only when nothing has set the message yet and
				// the author does not match the view string. The text depends on the preference
				// mode and on whether the author matches the delete string.
				if ((this.messageView.getText().length() == 0)
						&& !TextHelper.matchesScheduleString(this, R.string.view,
								event.getAuthor())) {
					Animation animation = this.messageView.getAnimation();
					if (animation != null) {
						animation.cancel();
					}
					if (CalendarUtils.getPreferenceValue(
							this.getResources()
									.getString(
											R.string.setting_maintenance_confirmation_mode_key))
							.equals("Confirmable")) {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, event.getAuthor())) {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0060));
						} else {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0030));
						}
					} else {
						if (TextHelper.matchesScheduleString(this,
								R.string.delete, event.getAuthor())) {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0070));
						} else {
							this.messageView
									.setText(this
											.getResources()
											.getString(
													R.string.CM_INFO_0050));
						}
					}
					this.messageView.setVisibility(View.VISIBLE);
					this.messageView.setTextColor(Color.BLUE);
				}
			}
		}
	}

}
