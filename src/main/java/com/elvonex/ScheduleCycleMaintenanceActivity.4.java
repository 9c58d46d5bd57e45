package com.elvonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.zc;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.DateSetListener;
import common.DialogController;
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
import common.PickerController;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import app.calendar.TextHelper;
import app.calendar.TimeChangeListener;

import util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The screen for one schedule cycle record. It receives clicks, selections and the many callbacks
 * through the listener interfaces it implements.
 */
public class ScheduleCycleMaintenanceActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, OnScheduleDoneListener, OnItemPickedListener, OnDataChangedListener,
		ItemClickListener, DateSetListener, BitmapLoadedListener, BitmapReadyListener, OnDeleteListener,
		TimeChangeListener, OnStatusListener, BitmapListener, CompletionListener, Refreshable, OptionListener,
		OnItemSelectHandler, ImageLoadedListener, RefreshListener, CancelListener, ProgressListener, ModeListener,
		IndexChangeListener, SelectedListener, SelectionListener, ColorSetListener {

	private CommonButton backButton;
	private EditText memoEdit;
	private CommonTitle titleBar;
	private CommonButton confirmButton;
	private CommonButton editButton;
	private CommonButton deleteButton;
	private CommonButton copyButton;
	private CommonButton actionButtonFour;
	private CommonButton actionButtonFive;
	private AlertDialog alertDialog;
	private CommonButton hidingButton;
	private CommonButton unhidingButton;
	private DialogController dialogController;
	private CommonButton holidayButton;
	private PickerController pickerController;
	private CommonButton helpButton;
	private EditText groupNameEdit;
	private EditText endDateEdit;
	private TextView typeLabelView;
	private Spinner typeSpinner;
	private EditText extraInput;
	private EditText startDateInput;
	private EditText endDateInput;
	private CheckBox allDayCheckBox;
	private CheckBox allDayCheckBox2;
	private CheckBox repeatCheckBox;
	private EditText startTimeEdit;
	private EditText endTimeEdit;
	private Spinner unitSpinner;
	private EditText amountInput;
	private Spinner alarmSpinner;
	private EditText alarmText;
	private EditText applicationDateEdit;
	private TextView headerView;
	private EditText applicationTimeEdit;
	private Spinner monthSpinner;
	private EditText durationEdit;
	private Spinner prioritySpinner;
	private TextView infoView;
	private EditText heightInput;
	private Spinner dayOfWeekSpinner;
	private TextView recordFlagsText;
	private EditText dayCountView;
	private TextView calendarNameView;
	private EditText cycleEdit;
	private TextView detailText;
	private Spinner iconModeSpinner;
	private TextView recordTypeText;
	private EditText hiddenRecordTypeText;
	private Spinner optionSpinner;
	private CommonButton bandColorButton;
	private TextView subtitleView;
	private Spinner bandModeSpinner;
	private EditText bandModeText;
	private TextView startDateText;
	private TextView colorNameText;
	private Spinner displayModeSpinner;
	private EditText displayModeText;
	private CommonButton confirmButton2;
	private EditText placeEdit;

	/**
	 * 根据模式（新增、修改、删除、查看）设定画面各控件的状态
	 */
	private void applyDefaultLayout()
	{
		// 隐藏按钮
		hidingButton.setVisibility(View.GONE);
		// Every control is first returned to its editable default, and the mode branches only
		// override it. Switching modes on the same screen therefore never inherits state from an
		// earlier mode. If the command text matches no mode, these defaults stay as they are.
		hidingButton.setText(getResources().getString(R.string.btn_hiding));

		// 取消隐藏按钮
		unhidingButton.setVisibility(View.GONE);
		unhidingButton.setText(getResources().getString(R.string.btn_unhiding));

		// 设置为休日按钮
		holidayButton.setVisibility(View.GONE);
		holidayButton.setText(getResources().getString(R.string.btn_holiday));

		// 设置为平常日按钮
		helpButton.setVisibility(View.GONE);
		helpButton.setText(getResources().getString(R.string.btn_weekday));

		// 编辑按钮
		editButton.setVisibility(View.VISIBLE);

		// 删除按钮
		deleteButton.setVisibility(View.VISIBLE);
		
		// 复写按钮
		copyButton.setVisibility(View.VISIBLE);

		// 操作按钮四
		actionButtonFour.setVisibility(View.VISIBLE);

		// 操作按钮五
		actionButtonFive.setVisibility(View.VISIBLE);

		// 组名称
		groupNameEdit.setSoundEffectsEnabled(true);
		groupNameEdit.setFocusable(true);
		// The field can hold focus, but a touch does not give it focus, so tapping it does not
		// start text editing in place.
		groupNameEdit.setFocusableInTouchMode(false);
		groupNameEdit.setHint(getResources().getString(R.string.hnt_input_group_name));

		endDateEdit.setSoundEffectsEnabled(true);
		endDateEdit.setFocusable(true);
		endDateEdit.setFocusableInTouchMode(false);
		endDateEdit.setHint(getResources().getString(R.string.hnt_input_schedule_cycle));

		// 类型
		typeSpinner.setVisibility(View.VISIBLE);
		// Each spinner is paired with a text twin, and exactly one of each pair is visible. The
		// editable modes show the spinner, and delete and view swap to the text.
		extraInput.setVisibility(View.GONE);

		// 开始
		startDateInput.setSoundEffectsEnabled(true);
		startDateInput.setFocusable(true);
		startDateInput.setFocusableInTouchMode(false);
		startDateInput.setHint(getResources().getString(R.string.hnt_input_date));

		// 结束
		endDateInput.setSoundEffectsEnabled(true);
		endDateInput.setFocusable(true);
		endDateInput.setFocusableInTouchMode(false);
		endDateInput.setHint(getResources().getString(R.string.hnt_input_date));

		// 终日
		allDayCheckBox.setClickable(true);
		allDayCheckBox.setFocusable(true);

		// 全天
		allDayCheckBox2.setClickable(true);
		allDayCheckBox2.setFocusable(true);

		// 重复
		repeatCheckBox.setClickable(true);
		repeatCheckBox.setFocusable(true);

		// 开始
		startTimeEdit.setSoundEffectsEnabled(true);
		startTimeEdit.setFocusable(true);
		startTimeEdit.setFocusableInTouchMode(false);
		startTimeEdit.setHint(getResources().getString(R.string.time));

		// 结束
		endTimeEdit.setSoundEffectsEnabled(true);
		endTimeEdit.setFocusable(true);
		endTimeEdit.setFocusableInTouchMode(false);
		endTimeEdit.setHint(getResources().getString(R.string.time));

		// 推迟单位
		unitSpinner.setVisibility(View.VISIBLE);

		// 推迟时长
		amountInput.setVisibility(View.GONE);

		// 警报单位
		alarmSpinner.setVisibility(View.VISIBLE);

		// 警报时间
		alarmText.setVisibility(View.GONE);

		// 开始月日
		applicationDateEdit.setSoundEffectsEnabled(true);
		applicationDateEdit.setFocusable(true);
		applicationDateEdit.setFocusableInTouchMode(false);
		applicationDateEdit.setHint(getResources().getString(R.string.hnt_month_day));

		// 结束月日
		applicationTimeEdit.setSoundEffectsEnabled(true);
		applicationTimeEdit.setFocusable(true);
		applicationTimeEdit.setFocusableInTouchMode(false);
		applicationTimeEdit.setHint(getResources().getString(R.string.hnt_month_day));

		// 月份
		monthSpinner.setVisibility(View.VISIBLE);
		durationEdit.setVisibility(View.GONE);

		// 优先级
		prioritySpinner.setVisibility(View.VISIBLE);

		//  排列高度
		heightInput.setVisibility(View.GONE);

		// 星期
		dayOfWeekSpinner.setVisibility(View.VISIBLE);

		// 日数
		dayCountView.setVisibility(View.GONE);

		// 生成基准日
		cycleEdit.setSoundEffectsEnabled(true);
		cycleEdit.setFocusable(true);
		cycleEdit.setFocusableInTouchMode(false);

		// 图标
		iconModeSpinner.setVisibility(View.VISIBLE);
		hiddenRecordTypeText.setVisibility(View.GONE);

		// 带区设定按钮
		bandColorButton.setVisibility(View.VISIBLE);

		// 模式
		bandModeSpinner.setVisibility(View.VISIBLE);
		bandModeText.setVisibility(View.GONE);

		// 颜色编辑器
		colorNameText.setSoundEffectsEnabled(true);
		colorNameText.setClickable(true);
		colorNameText.setFocusable(true);
		colorNameText.setFocusableInTouchMode(false);

		displayModeSpinner.setVisibility(View.VISIBLE);
		displayModeText.setVisibility(View.GONE);

		confirmButton2.setVisibility(View.VISIBLE);

		// 地点
		placeEdit.setSoundEffectsEnabled(true);
		placeEdit.setFocusable(true);
		placeEdit.setFocusableInTouchMode(false);
		placeEdit.setHint(getResources().getString(R.string.hnt_input_place));

		backButton.setVisibility(View.VISIBLE);

		// 备忘录
		memoEdit.setSoundEffectsEnabled(true);
		memoEdit.setFocusable(true);
		memoEdit.setFocusableInTouchMode(false);
		memoEdit.setHint(getResources().getString(R.string.hnt_input_memo));

		// 确定按钮
		confirmButton.setVisibility(View.VISIBLE);
		
		// 新增模式
		if (TextHelper.matchesScheduleString(this, R.string.add, titleBar.getCommandText()))
		{
			// 编辑按钮
			editButton.setVisibility(View.GONE);

			// 删除按钮
			deleteButton.setVisibility(View.GONE);

			// 操作按钮
			actionButtonFour.setVisibility(View.GONE);
			// Add mode has no record yet, so only copy and confirm stay among the record actions.
			actionButtonFive.setVisibility(View.GONE);
		}

		// 修改模式
		else if (TextHelper.matchesScheduleString(this, R.string.edit, titleBar.getCommandText()))
		{
			// 编辑按钮
			editButton.setVisibility(View.GONE);

			// 操作按钮
			actionButtonFour.setVisibility(View.GONE);
			// Edit mode keeps the delete and copy buttons visible.
			actionButtonFive.setVisibility(View.GONE);
		}

		// 删除模式
		else if (TextHelper.matchesScheduleString(this, R.string.delete, titleBar.getCommandText()))
		{
			// 删除按钮
			deleteButton.setVisibility(View.GONE);
			
			// 复写按钮
			copyButton.setVisibility(View.GONE);

			// 更多操作按钮
			actionButtonFour.setVisibility(View.GONE);
			actionButtonFive.setVisibility(View.GONE);

			// 组名称
			groupNameEdit.setHint("");
			// Delete mode locks every input the same way view mode does, but the confirm button
			// stays visible from the defaults.
			groupNameEdit.setSoundEffectsEnabled(false);
			groupNameEdit.setFocusable(false);
			groupNameEdit.setFocusableInTouchMode(false);

			endDateEdit.setHint("");
			endDateEdit.setSoundEffectsEnabled(false);
			endDateEdit.setFocusable(false);
			endDateEdit.setFocusableInTouchMode(false);

			// 类型
			typeSpinner.setVisibility(View.GONE);
			extraInput.setVisibility(View.VISIBLE);

			// 开始
			startDateInput.setSoundEffectsEnabled(false);
			startDateInput.setFocusable(false);
			startDateInput.setFocusableInTouchMode(false);
			startDateInput.setHint("");

			// 结束
			endDateInput.setSoundEffectsEnabled(false);
			endDateInput.setFocusable(false);
			endDateInput.setFocusableInTouchMode(false);
			endDateInput.setHint("");

			// 终日
			allDayCheckBox.setClickable(false);
			allDayCheckBox.setFocusable(false);

			// 全天
			allDayCheckBox2.setClickable(false);
			allDayCheckBox2.setFocusable(false);

			// 重复
			repeatCheckBox.setClickable(false);
			repeatCheckBox.setFocusable(false);

			// 开始
			startTimeEdit.setSoundEffectsEnabled(false);
			startTimeEdit.setFocusable(false);
			startTimeEdit.setFocusableInTouchMode(false);
			startTimeEdit.setHint("");
			// 结束
			endTimeEdit.setSoundEffectsEnabled(false);
			endTimeEdit.setFocusable(false);
			endTimeEdit.setFocusableInTouchMode(false);
			endTimeEdit.setHint("");

			// 推迟单位
			unitSpinner.setVisibility(View.GONE);

			// 推迟时长
			amountInput.setVisibility(View.VISIBLE);

			// 警报单位
			alarmSpinner.setVisibility(View.GONE);

			// 警报时间
			alarmText.setVisibility(View.VISIBLE);

			// 开始月日
			applicationDateEdit.setSoundEffectsEnabled(false);
			applicationDateEdit.setFocusable(false);
			applicationDateEdit.setFocusableInTouchMode(false);
			applicationDateEdit.setHint("");

			// 结束月日
			applicationTimeEdit.setSoundEffectsEnabled(false);
			applicationTimeEdit.setFocusable(false);
			applicationTimeEdit.setFocusableInTouchMode(false);
			applicationTimeEdit.setHint("");

			// 月份
			monthSpinner.setVisibility(View.GONE);
			durationEdit.setVisibility(View.VISIBLE);

			// 优先级
			prioritySpinner.setVisibility(View.GONE);

			//  排列高度
			heightInput.setVisibility(View.VISIBLE);

			// 星期
			dayOfWeekSpinner.setVisibility(View.GONE);

			// 日数
			dayCountView.setVisibility(View.VISIBLE);

			// 生成基准日
			cycleEdit.setSoundEffectsEnabled(false);
			cycleEdit.setFocusable(false);
			cycleEdit.setFocusableInTouchMode(false);

			// 图标
			iconModeSpinner.setVisibility(View.GONE);
			hiddenRecordTypeText.setVisibility(View.VISIBLE);

			// 带区设定按钮
			bandColorButton.setVisibility(View.GONE);

			// 模式
			bandModeSpinner.setVisibility(View.GONE);
			bandModeText.setVisibility(View.VISIBLE);

			// 颜色编辑器
			colorNameText.setSoundEffectsEnabled(false);
			colorNameText.setClickable(false);
			colorNameText.setFocusable(false);
			colorNameText.setFocusableInTouchMode(false);

			displayModeSpinner.setVisibility(View.GONE);
			displayModeText.setVisibility(View.VISIBLE);

			confirmButton2.setVisibility(View.GONE);

			// 地点
			placeEdit.setHint("");
			placeEdit.setSoundEffectsEnabled(false);
			placeEdit.setFocusable(false);
			placeEdit.setFocusableInTouchMode(false);

			// 返回
			backButton.setVisibility(View.GONE);

			// 备忘录
			memoEdit.setHint("");
			memoEdit.setSoundEffectsEnabled(false);
			memoEdit.setFocusable(false);
			memoEdit.setFocusableInTouchMode(false);
		}

		// 查看模式
		else if (TextHelper.matchesScheduleString(this, R.string.view, titleBar.getCommandText()))
		{
			// 复写按钮
			copyButton.setVisibility(View.GONE);

			// 类型的第5项时隐藏操作按钮四，否则隐藏操作按钮五
			if (typeSpinner.getSelectedItemPosition() == 5)
			{
				// In view mode exactly one of action buttons four and five remains. Which one
				// depends on whether the type spinner is at position 5.
				actionButtonFour.setVisibility(View.GONE);
			}
			else
			{
				actionButtonFive.setVisibility(View.GONE);
			}

			// 组名称
			groupNameEdit.setHint("");
			groupNameEdit.setSoundEffectsEnabled(false);
			groupNameEdit.setFocusable(false);
			groupNameEdit.setFocusableInTouchMode(false);

			endDateEdit.setHint("");
			endDateEdit.setSoundEffectsEnabled(false);
			endDateEdit.setFocusable(false);
			endDateEdit.setFocusableInTouchMode(false);

			// 类型
			typeSpinner.setVisibility(View.GONE);
			extraInput.setVisibility(View.VISIBLE);

			// 开始
			startDateInput.setSoundEffectsEnabled(false);
			startDateInput.setFocusable(false);
			startDateInput.setFocusableInTouchMode(false);
			startDateInput.setHint("");

			// 结束
			endDateInput.setSoundEffectsEnabled(false);
			endDateInput.setFocusable(false);
			endDateInput.setFocusableInTouchMode(false);
			endDateInput.setHint("");

			// 终日
			allDayCheckBox.setClickable(false);
			allDayCheckBox.setFocusable(false);

			// 全天
			allDayCheckBox2.setClickable(false);
			allDayCheckBox2.setFocusable(false);

			// 重复
			repeatCheckBox.setClickable(false);
			repeatCheckBox.setFocusable(false);

			// 开始
			startTimeEdit.setSoundEffectsEnabled(false);
			startTimeEdit.setFocusable(false);
			startTimeEdit.setFocusableInTouchMode(false);
			startTimeEdit.setHint("");
			// 结束
			endTimeEdit.setSoundEffectsEnabled(false);
			endTimeEdit.setFocusable(false);
			endTimeEdit.setFocusableInTouchMode(false);
			endTimeEdit.setHint("");

			// 推迟单位
			unitSpinner.setVisibility(View.GONE);

			// 推迟时长
			amountInput.setVisibility(View.VISIBLE);

			// 警报单位
			alarmSpinner.setVisibility(View.GONE);

			// 警报时间
			alarmText.setVisibility(View.VISIBLE);

			// 开始月日
			applicationDateEdit.setSoundEffectsEnabled(false);
			applicationDateEdit.setFocusable(false);
			applicationDateEdit.setFocusableInTouchMode(false);
			applicationDateEdit.setHint("");

			// 结束月日
			applicationTimeEdit.setSoundEffectsEnabled(false);
			applicationTimeEdit.setFocusable(false);
			applicationTimeEdit.setFocusableInTouchMode(false);
			applicationTimeEdit.setHint("");

			// 月份
			monthSpinner.setVisibility(View.GONE);
			durationEdit.setVisibility(View.VISIBLE);

			// 优先级
			prioritySpinner.setVisibility(View.GONE);

			//  排列高度
			heightInput.setVisibility(View.VISIBLE);

			// 星期
			dayOfWeekSpinner.setVisibility(View.GONE);

			// 日数
			dayCountView.setVisibility(View.VISIBLE);

			// 生成基准日
			cycleEdit.setSoundEffectsEnabled(false);
			cycleEdit.setFocusable(false);
			cycleEdit.setFocusableInTouchMode(false);

			// 图标
			iconModeSpinner.setVisibility(View.GONE);
			hiddenRecordTypeText.setVisibility(View.VISIBLE);

			// 带区设定按钮
			bandColorButton.setVisibility(View.GONE);

			// 模式
			bandModeSpinner.setVisibility(View.GONE);
			bandModeText.setVisibility(View.VISIBLE);

			// 颜色编辑器
			colorNameText.setSoundEffectsEnabled(false);
			colorNameText.setClickable(false);
			colorNameText.setFocusable(false);
			colorNameText.setFocusableInTouchMode(false);

			displayModeSpinner.setVisibility(View.GONE);
			displayModeText.setVisibility(View.VISIBLE);

			confirmButton2.setVisibility(View.GONE);

			// 地点
			placeEdit.setHint("");
			placeEdit.setSoundEffectsEnabled(false);
			placeEdit.setFocusable(false);
			placeEdit.setFocusableInTouchMode(false);

			// 返回
			backButton.setVisibility(View.GONE);

			// 备忘录
			memoEdit.setHint("");
			memoEdit.setSoundEffectsEnabled(false);
			memoEdit.setFocusable(false);
			memoEdit.setFocusableInTouchMode(false);

			// 确定按钮
			confirmButton.setVisibility(View.GONE);

			// 系统记录
			if (zc.u(recordTypeText, "SystemRecord"))
			{
				// [0]：隐藏标志，[1]：休日标志
				int[] writeMasks = CalendarEvent.getCalendarFlags(zc.c(recordFlagsText));

				// Despite its name this holds writeMasks[0], the hidden flag.
				int dateOfWeek = writeMasks[0];

				// 显示日历组
				String calendarLabel = calendarNameView.getText().toString();

				// 显示日历代码
				String calendarText = detailText.getText().toString();

				// 计划类型代码获取
				int calendarCategoryCode = DateUtil.computeCode(dateOfWeek,
						DateUtil.toJulian(DateUtil.parseDate(startDateText.getText().toString())),
						calendarLabel, calendarText);

				// 显示日历组
				String calendarLabel2 = calendarNameView.getText().toString();

				// 显示日历代码
				String calendarText2 = detailText.getText().toString();

				// 基日
				int dateJulian2 = DateUtil.toJulian(DateUtil.parseDate(startDateText.getText().toString()));

				int writeMask = writeMasks[1];

				// 休日记录的状态（-1：不存在，0：可设为休日，1：可设为平常日）
				int writeMask2;
				// The holiday table is queried only when the group, the code and a positive base
				// Julian date are all present. Otherwise writeMask2 simply copies the record's own
				// holiday flag, 1 to 1 and 0 to 0.
				if (calendarLabel2 != null && calendarLabel2.length() > 0 && calendarText2 != null
						&& calendarText2.length() > 0 && dateJulian2 > 0)
				{
					String calendarCode = StringUtil.concat(calendarLabel2, "_", calendarText2);
					CalendarDao calendarDao = new CalendarDao();
					String[] columns = {"ROWID"};
					// Double quotes inside the combined code are doubled so the value cannot end
					// the SQL string literal early. The Julian date is an int, so it is appended
					// unquoted.
					String selection = "calendars_level = " + String.valueOf(5) + " and calendars_groupe_code = \""
							+ Globals.getContext().getResources()
							.getString(R.string.system_calendar_holiday)
							+ "\" and calendars_code = \"" + String.valueOf(calendarCode).replace("\"", "\"\"")
							+ "\" and application_type = "
							+ String.valueOf(7001) + " and application_start_julian_date = "
							+ String.valueOf(dateJulian2);
					calendarDao.open(0);
					Cursor cursor = calendarDao.query(columns, selection, null, null);
					// When a matching holiday row exists, writeMask2 is the inverse of the
					// record's holiday flag. With no row it is -1, and the buttons below then fall
					// back to writeMasks[1].
					if (cursor.moveToFirst())
					{
						if (writeMask == 1)
							writeMask2 = 0;
						else
							writeMask2 = 1;
					}
					else
					{
						writeMask2 = -1;
					}
					// The cursor is closed before the DAO that produced it.
					cursor.close();
					calendarDao.close();
				}
				else
				{
					int daoStatus = CalendarDao.status;
					if (writeMask == 1)
						writeMask2 = 1;
					else
						writeMask2 = 0;
				}

				// 隐藏按钮
				if (writeMasks[0] == 0 && calendarCategoryCode == 0)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 120)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 22)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 120)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 102)
				{
					hidingButton.setVisibility(View.VISIBLE);
				}

				// 取消隐藏按钮
				if (writeMasks[0] == 1 && calendarCategoryCode == 100)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 20)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 1 && calendarCategoryCode == 122)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 20)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[0] == 0 && calendarCategoryCode == 2)
				{
					unhidingButton.setVisibility(View.VISIBLE);
				}

				// 设置为休日／平常日按钮
				if (writeMasks[1] == 0 && writeMask2 == -1)
				{
					holidayButton.setVisibility(View.VISIBLE);
				}
				if (writeMasks[1] == 1 && writeMask2 == -1)
				{
					helpButton.setVisibility(View.VISIBLE);
				}
				if (writeMask2 == 0)
				{
					holidayButton.setVisibility(View.VISIBLE);
				}
				if (writeMask2 == 1)
				{
					helpButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	
	/**
	 * 保存周期记录
	 * 插入成功时返回新记录的ROWID，失败时返回-1
	 */
	public static int saveCycleRecord(CalendarEvent editCalendarEvent)
	{
		// Every string field read below must be non-null, since length() is called on each.
		int initFlag = CalendarUtils.initFlag;

		// 开始时间
		int startTime = 0;
		if (editCalendarEvent.getStartTime().length() > 0)
			startTime = DateUtil.toJulian(DateUtil.parseDate(editCalendarEvent.getStartTime()));

		// 结束时间
		int endTime = 0;
		if (editCalendarEvent.getEndTime().length() > 0)
			endTime = DateUtil.toJulian(DateUtil.parseDate(editCalendarEvent.getEndTime()));

		// 开始日
		int dateJulian = 0;
		// The start-day Julian date is stored only for category kinds 0 and 7. For other kinds it
		// stays 0 even when a start time is given.
		if ((editCalendarEvent.getCategoryKind() == 0 || editCalendarEvent.getCategoryKind() == 7)
				&& editCalendarEvent.getStartTime().length() > 0)
			dateJulian = DateUtil.toJulian(DateUtil.parseDate(editCalendarEvent.getStartTime()));

		// 时间从
		int timeFrom = 0;
		if (editCalendarEvent.getMinTime().length() > 0)
		 timeFrom = Integer.parseInt(editCalendarEvent.getMinTime());

		// 时间至
		int timeTo = 0;
		if (editCalendarEvent.getMaxTime().length() > 0)
		 timeTo = Integer.parseInt(editCalendarEvent.getMaxTime());

		// 时刻从
		int hhmmFrom = 0;
		if (editCalendarEvent.getMinHhmmText().length() > 0)
		 hhmmFrom = Integer.parseInt(editCalendarEvent.getMinHhmmText());

		// 时刻至
		int hhmmTo = 0;
		if (editCalendarEvent.getMaxHhmmText().length() > 0)
		 hhmmTo = Integer.parseInt(editCalendarEvent.getMaxHhmmText());

		// 图标的种类
		int iconFlag = 0;
		// Repeat modes 0 to 2 are stored as they are. Mode 3 stores the group's icon flag plus 10,
		// and any other mode stores 0.
		if (editCalendarEvent.getRepeatMode() == 0)
		{
			int daoStatus = CalendarDao.status;
			iconFlag = 0;
		}
		else if (editCalendarEvent.getRepeatMode() == 1)
		{
			int daoStatus = CalendarDao.status;
			iconFlag = 1;
		}
		else if (editCalendarEvent.getRepeatMode() == 2)
		{
			int daoStatus = CalendarDao.status;
			iconFlag = 2;
		}
		else if (editCalendarEvent.getRepeatMode() == 3)
			iconFlag = getIconFlag(editCalendarEvent.getGroupName()) + 10;

		// 图像
		Bitmap icon = editCalendarEvent.getIcon();

		// 字节数组返回
		byte[] imageInByte = null;

		// 图像
		if (icon != null)
		{
			// 定义ByteArrayOutputStream对象
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			// 设置压缩的格式
			icon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

			// 转换成字节数组
			imageInByte = byteArrayOutputStream.toByteArray();
		}

		// 显示的模式
		int displayFlag = 0;
		// This follows the same pattern as the icon flag. Modes 0 and 1 are direct, mode 2 is the
		// group value plus 10, and other values give 0.
		if (editCalendarEvent.getDisplayMode() == 0)
		{
			int daoStatus = CalendarDao.status;
			displayFlag = 0;
		}
		else if (editCalendarEvent.getDisplayMode() == 1)
		{
			int daoStatus = CalendarDao.status;
			displayFlag = 1;
		}
		else if (editCalendarEvent.getDisplayMode() == 2)
			displayFlag = getBandFlag(editCalendarEvent.getGroupName()) + 10;

		// 颜色（不在有效范围内时使用2100000000）
		int colorIndex;
		// A colour is kept only if it is exactly 100000000, exactly 2100000000, or lies in
		// [1000000000, 1000000000+n) or [2000000000, 2000000000+n), where n is the length of
		// setting_band_color_set_itemvalue. Anything else becomes 2100000000. Because && binds
		// tighter than ||, each range test is one term. With n = 8, 1000000007 is kept and
		// 1000000008 becomes 2100000000.
		if (editCalendarEvent.getBandColor() == 100000000
				|| 1000000000 <= editCalendarEvent.getBandColor()
				&& editCalendarEvent.getBandColor() < zc.y(R.array.setting_band_color_set_itemvalue).length + 1000000000
				|| 2000000000 <= editCalendarEvent.getBandColor()
				&& editCalendarEvent.getBandColor() < zc.y(R.array.setting_band_color_set_itemvalue).length + 2000000000
				|| editCalendarEvent.getBandColor() == 2100000000)
			colorIndex = editCalendarEvent.getBandColor();
		else
			colorIndex = 2100000000;
		// Any value of 2000000000 or more, including the 2100000000 fallback, is resolved through
		// the group's first band code. 100000000 maps to 2100000000. A user colour shifts up by
		// 1000000000, so 1000000003 becomes 2000000003. Any other first code leaves colorIndex
		// unchanged. get(0) throws if the group yields an empty list.
		if (colorIndex >= 2000000000)
		{
			ArrayList<Integer> colorIndexList = CalendarEvent.getBandCodes(editCalendarEvent.getGroupName());
			// 系统颜色
			if (colorIndexList.get(0) == 100000000)
				colorIndex = 2100000000;
			// 用户颜色
			else if (1000000000 <= colorIndexList.get(0)
					&& colorIndexList.get(0) < zc.y(R.array.setting_band_color_set_itemvalue).length + 1000000000)
				colorIndex = colorIndexList.get(0) + 2000000000 - 1000000000;
		}

		// 排列的模式
		int sortFlag = 0;
		// Sort modes 0 and 1 are direct, mode 2 is the group's sort flag plus 10, and other values
		// give 0.
		if (editCalendarEvent.getSortMode() == 0)
		{
			int daoStatus = CalendarDao.status;
			sortFlag = 0;
		}
		else if (editCalendarEvent.getSortMode() == 1)
		{
			int daoStatus = CalendarDao.status;
			sortFlag = 1;
		}
		else if (editCalendarEvent.getSortMode() == 2)
			sortFlag = getSortFlag(editCalendarEvent.getGroupName()) + 10;

		// 是否休日
		int matched = 0;
		if (editCalendarEvent.isHoliday())
		{
			int daoStatus = CalendarDao.status;
			matched = 1;
		}
		else
		{
			int daoStatus = CalendarDao.status;
			matched = 0;
		}

		// 类型
		int level = 0;
		// Category kind 6, and any kind not listed, is stored with level 0.
		if (editCalendarEvent.getCategoryKind() == 0)
		 level = 13;
		else if (editCalendarEvent.getCategoryKind() == 1)
		 level = 11;
		else if (editCalendarEvent.getCategoryKind() == 2)
		 level = 16;
		else if (editCalendarEvent.getCategoryKind() == 3)
		 level = 12;
		else if (editCalendarEvent.getCategoryKind() == 4)
		 level = 17;
		else if (editCalendarEvent.getCategoryKind() == 5)
		 level = 100;
		else if (editCalendarEvent.getCategoryKind() == 7)
		 level = 41;
		else
		 level = 0;

		// 周期单位
		int frequency = 0;
		// Repeat indexes 1 to 7 become 0 to 6. Any other index also gives 0, so it cannot be told
		// apart from index 1 once saved.
		if (editCalendarEvent.getRepeatIndex() == 1)
			frequency = 0;
		else if (editCalendarEvent.getRepeatIndex() == 2)
			frequency = 1;
		else if (editCalendarEvent.getRepeatIndex() == 3)
			frequency = 2;
		else if (editCalendarEvent.getRepeatIndex() == 4)
			frequency = 3;
		else if (editCalendarEvent.getRepeatIndex() == 5)
			frequency = 4;
		else if (editCalendarEvent.getRepeatIndex() == 6)
			frequency = 5;
		else if (editCalendarEvent.getRepeatIndex() == 7)
			frequency = 6;
		else
			frequency = 0;

		// 优先级
		int priority = 0;
		if (editCalendarEvent.getDayOffset() > 0)
		{
			// For a positive day offset the priority is offset-100, and results under 100 are
			// raised by 1300. 150 gives 1350, 250 gives 150, and 40 gives -60+1300 = 1240. An
			// offset of zero or less leaves priority 0.
			priority = editCalendarEvent.getDayOffset() - 100;
			if (priority < 100)
				priority += 1300;
		}

		// 指定全天
		int applyCheck = 0;
		if (editCalendarEvent.isTimeSelect())
			applyCheck = 1;

		// 金额
		double amount = 0;
		if (editCalendarEvent.getAmount() > 0)
		 amount = editCalendarEvent.getAmount();

		// 提供
		int beyond = getOfferFlag(editCalendarEvent.getGroupName()) + 10;

		// 提供
		int offerMask = getProfferFlag(editCalendarEvent.getGroupName()) + 10;

		// 信号
		int signature = 0;
		// The time zone offset in minutes is recorded only when the notify flag is exactly 1.
		// Otherwise 0 is stored.
		if (editCalendarEvent.getNotifyFlag() == 1)
			signature = CalendarUtils.getTimeZoneOffsetMinutes();

		// 插入新数据
		// 创建CalendarDao对象
		CalendarDao calendarDao = zc.f(1);

		// 获得插入记录之前的ROWID
		int lastInsertedIDA = calendarDao.getLastInsertedId();

		// 插入记录
		calendarDao.insertCalendar(1
				, 0
				, matched
				, ""
				, ""
				, 0
				, editCalendarEvent.getGroupName()
				, editCalendarEvent.getMemo()
				, startTime
				, endTime
				, level
				, timeFrom
				, timeTo
				, 0
				, 0
				, 0
				, priority
				, frequency
				, frequency
				, dateJulian
				, amount
				, ""
				, 0
				, applyCheck
				, hhmmFrom
				, hhmmTo
				, sortFlag
				, iconFlag
				, editCalendarEvent.getMemo()
				, editCalendarEvent.getMemo()
				, editCalendarEvent.getMemo()
				, editCalendarEvent.getMemo()
				, editCalendarEvent.getExtraMemo()
				, editCalendarEvent.getTargetPlace()
				, colorIndex
				, displayFlag
				, editCalendarEvent.getAlarmOffset()
				, offerMask
				, beyond
				, 0
				, editCalendarEvent.getNotifyFlag()
				, signature
				, 0
				, 0
				, ""
				, ""
				, 0
				, ""
				, ""
				, ""
				, imageInByte
		);

		// 获得插入记录之后的ROWID
		int lastInsertedIDB = calendarDao.getLastInsertedId();

		// 关闭
		calendarDao.close();
		
		// An equal or smaller id after the insert means no row was added. The ids were read before
		// close, so closing first does not affect this test.
		if (lastInsertedIDA >= lastInsertedIDB)
			return -1;
		
		return lastInsertedIDB;
	}

}
