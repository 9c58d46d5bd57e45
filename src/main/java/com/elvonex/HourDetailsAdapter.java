/*
 * Supplies one view per hour cell to an AdapterView and builds each cell's HourDetailsView on
 * first request, caching it by position. Before any view is built, the constructor finds the
 * largest total item width among the cells of each week row. getView passes that row maximum to
 * the cell's setup, together with the matching CalendarRow. Each built cell also gets a background
 * chosen from CalendarUtils.getCellColors according to the mode, the layout and the day's
 * attributes.
 */
package com.elvonex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.calendar.HourDetailsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

final class HourDetailsAdapter extends BaseAdapter {
	// コンストラクタの定義
	HourDetailsAdapter(Context context, CalendarRow[] items, DayInfo[] hours, final int mode) {
		/* コンテキストを保持 */
		this.context = context;

		/* アイテム情報をフィールドに保持 */
		this.items = items;

		this.hours = hours;

		this.mode = mode;

		// These two values are read once here and then passed unchanged to HourItem.buildItems and
		// to each cell's setup.
		cellWidth = CalendarUtils.isTabletLayout();
		cellHeight = CalendarUtils.getScreenOrientation();

		/* 表示要素を配列を確保 */
		views = new HourDetailsView[this.hours.length];

		/* 表示要素を配列を初期化 */
		Arrays.fill(views, null);

		maxValues = new ArrayList();
		if ((hours != null) && (0 < hours.length)) {
			// 週の行ごとにアイテム幅の合計の最大値を求める
			int itemRow = -1;
			// A new slot is appended only when weekRow rises above the last row seen, so slots
			// line up with rows as long as weekRow grows by at most one from one index to the
			// next.
			for (int index = 0; index < hours.length; index++) {
				int weekRow = DayInfo.weekRow(index, this.mode);
				if (itemRow < weekRow) {
					maxValues.add(0.0f);
					itemRow = weekRow;
				}
				float itemWidthSummation = HourItem.totalWidth(HourItem.buildItems(true, hours[index], cellWidth, cellHeight, 3));
				if ((Float)this.maxValues.get(itemRow) < itemWidthSummation) {
					this.maxValues.set(itemRow, itemWidthSummation);
				}
			}
		}
		else {
			// 初期値
			maxValues.add(0.0f);
		}

		return;
	}

	// アイテム数を取得する関数
	@Override
	public final int getCount() {
		return hours.length;
	}

	// アイテムを取得する関数
	@Override
	public final Object getItem(int index) {
		return hours[index];
	}

	// アイテムのＩＤを取得する関数
	@Override
	public final long getItemId(int index) {
		// Every position reports id 0.
		return 0;
	}

	// 実際の表示コンポーネントを作成する関数
	@Override
	public final View getView(int index, View child, ViewGroup parent) {
		// カレンダーが表示された際のカレンダーセルを取得
		DayInfo hour = hours[index];

		// カスタムの時間表示要素を作成
		HourDetailsView hourDetails = views[index];
		// A cached view is returned as is. A null hour with no cached view returns an empty view.
		if ((hourDetails == null) && (hour == null)) {
			return new View(context);
		}
		if (((hourDetails) == null) && (hour != null)) {
			hourDetails = new HourDetailsView(context);

			int itemIndex = CalendarRow.findIndexByParent(items, hour.getJulianDay(), hour.getTime());
			// A negative index means no matching row, and setup then receives a null item.
			CalendarRow item = (itemIndex >= 0) ? items[itemIndex] : null;

			// 時間セルを生成した際に背景色を作成するようにする
			LinearLayout linearLayoutParent = (LinearLayout)hourDetails.findViewById(R.id.DHC_LinearLayout_Parent);

			// 条件に合うセルは曜日・選択・休日などに応じた色配列の添字7の値、それ以外は既定の色配列の添字7の値を背景とする
			Calendar yearAndMonthCalendar = Calendar.getInstance();
			// For a next-day cell, the previous Julian day gives the day of week used to pick the
			// colors.
			Calendar dayCalendar = DateUtil.julianToCalendar(hour.isNextDay() ? hour.getJulianDay() - 1 : hour.getJulianDay());
			int[] cellColors = CalendarUtils.getCellColors(
				0,
				dayCalendar.get(Calendar.DAY_OF_WEEK),
				hour.isSelected(),
				hour.hasHoliday(),
				hour.isOtherMonth()
			);
			// For example, mode 1 always uses the cell's own colors, while mode 2 uses them only
			// when the cell's layout is 2, and any other case takes slot 7 of the default set
			// built with day of week -1.
			linearLayoutParent.setBackgroundResource(
				(
					(
						(mode == 2) &&
						(hour.getLayout() == 2)
					) ||
					(mode == 1)
				) ? cellColors[7] : (
					CalendarUtils.getCellColors(
						0,
						-1,
						false,
						false,
						false
					)
				)[7]
			);

			// Passing the row maximum gives every cell in the same week row the same width
			// reference.
			hourDetails.getDetails().setup(item, hour, mode, cellWidth, cellHeight, (Float)maxValues.get(DayInfo.weekRow(index, mode)));

			// 再描画処理
			hourDetails.getDetails().invalidate();

			// 表示要素を配列に格納
			views[index] = hourDetails;
		}

		return hourDetails;
	}

	private Context context;
	private DayInfo[] hours;
	private HourDetailsView[] views;
	private ArrayList maxValues;

	private CalendarRow[] items;

	private int mode;

	private int cellWidth;
	private int cellHeight;
}
