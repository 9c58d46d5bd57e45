package com.elvonex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds one DayView per day cell on first request and caches it, handing each the CalendarRow of
 * its day. Mode 1 is the daily schedule cell, 2 a week row and 3 the month grid. Every cell of a
 * grid row is drawn on the largest label width and band width of that row.
 */
final class CalendarRowAdapter extends BaseAdapter {

    private final Context context;
    private final CalendarRow[] items;
    private final DayInfo[] days;
    private final DayView[] views;
    private final int mode;
    private final int layoutType;
    private final int subType;
    private final ArrayList maxScores;
    private final ArrayList maxWidths;

    CalendarRowAdapter(Context context, CalendarRow[] items, DayInfo[] days, int mode) {
        this.context = context;
        this.items = items;
        this.days = days;
        this.mode = mode;
        layoutType = CalendarUtils.isTabletLayout();
        subType = CalendarUtils.getScreenOrientation();
        views = new DayView[days != null ? days.length : 0];
        Arrays.fill(views, null);

        maxScores = new ArrayList();
        maxWidths = new ArrayList();
        GridCellMetrics gridCellMetrics = new GridCellMetrics(true, 17);
        int itemRow = -1;
        for (int index = 0; index < views.length; index++) {
            int weekRow = DayInfo.weekRow(index, mode);
            if (itemRow < weekRow) {
                maxScores.add(0.0f);
                maxWidths.add(0.0f);
                itemRow = weekRow;
            }
            if (days[index] == null) {
                continue;
            }
            // Rows shown are capped at 5, and at 2 on a tablet layout in orientation 2, as in
            // CalendarGridAdapter.
            int maxConcurrency = days[index].getMaxCount();
            if (maxConcurrency > 5) {
                maxConcurrency = 5;
            }
            if (layoutType == 1 && subType == 2) {
                maxConcurrency = 2;
            }
            float totalWidth = HourItem.totalWidth(HourItem.buildItems(true, days[index], layoutType, subType, maxConcurrency));
            if ((Float) maxScores.get(itemRow) < totalWidth) {
                maxScores.set(itemRow, totalWidth);
            }
            float score = days[index].maxDurationUpTo(maxConcurrency);
            score = score > (float) maxConcurrency ? (float) maxConcurrency : score;
            float cellWidth = score * (gridCellMetrics.getInnerSize() + gridCellMetrics.getBottomPadding());
            if ((Float) maxWidths.get(itemRow) < cellWidth) {
                maxWidths.set(itemRow, cellWidth);
            }
        }
    }

    @Override
    public final int getCount() {
        return views.length;
    }

    @Override
    public final Object getItem(int position) {
        return days[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * A cached view is returned as is; a null day with no cached view returns an empty view.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DayInfo day = days[position];
        DayView ret = views[position];
        if (ret == null && day == null) {
            return new View(context);
        }
        if (ret == null && day != null) {
            ret = new DayView(context);
            ret.bindDay(mode, day);
            int itemIndex = CalendarRow.findIndex(items, day.getJulianDay());
            CalendarRow item = itemIndex >= 0 ? items[itemIndex] : null;
            int weekRow = DayInfo.weekRow(position, mode);
            ret.getDetailsCanvas().setDayData(item, day, mode, layoutType, subType,
                    (Float) maxScores.get(weekRow), (Float) maxWidths.get(weekRow));
            ret.getDetailsCanvas().invalidate();
            views[position] = ret;
        }
        return ret;
    }
}
