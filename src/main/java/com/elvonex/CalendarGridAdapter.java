/*
 * Supplies grid cells for a calendar view in two modes fixed by viewMode at construction. Mode 1
 * shows one DayView per DayInfo, all sized from the largest hour-item width and cell width found
 * across the days in the constructor. Any other mode shows a header row of eight labels: a week
 * label, then seven weekday names ordered from the week start preference, each colored by its
 * weekday column. getCount, getItem and getView all switch on that same viewMode.
 */
package com.elvonex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

final class CalendarGridAdapter extends BaseAdapter {
    private Context context;

    private String weekNames[];

    private DayInfo[] days;

    private DayView[] dayViews;

    private float maxDayScore;

    private float maxCellWidth;

    private int viewMode;

    private int layoutType;

    private int subType;

    /**
     * Each of the seven arrays holds one position; getView searches them to find which weekday
     * column a header position belongs to.
     */
    private int column1Day[];

    private int column2Day[];

    private int column3Day[];

    private int column4Day[];

    private int column5Day[];

    private int column6Day[];

    private int column7Day[];

    @Override
    public final int getCount() {
        return viewMode != 1 ? weekNames.length : days.length;
    }

    @Override
    public final Object getItem(int position) {
        return viewMode != 1 ? (Object) weekNames[position]
                : (Object) days[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (viewMode != 1) {
            WeekHeaderView ret = convertView==null ? new WeekHeaderView(context) : (WeekHeaderView) convertView;

            // A binary search on a one-element array is an equality test, so idx is the number of
            // the array holding position, or -1. With week start 2, position 7 gives 1 and
            // position 1 gives 2. Position 0, the week label, gives -1 for week starts 1 to 7, but
            // for other values every array keeps 0 and position 0 gets 1.
            int idx = Arrays.binarySearch(column1Day, position) >= 0 ? 1 : Arrays.binarySearch(column2Day, position) >= 0 ? 2 : Arrays.binarySearch(column3Day, position) >= 0 ? 3 : Arrays.binarySearch(column4Day, position) >= 0 ? 4 : Arrays.binarySearch(column5Day, position) >= 0 ? 5 : Arrays.binarySearch(column6Day, position) >= 0 ? 6 : Arrays.binarySearch(column7Day, position) >= 0 ? 7 : -1;

            // In mode 2 the days array must have entries at positions 1 to 7, since the header
            // position indexes it directly.
            boolean holiday = viewMode == 2 && position > 0 && days[position].hasHoliday();

            ret.bindWeekdayHeader(ret, (String)getItem(position), idx, holiday);

            return ret;
        }

        DayInfo day = (DayInfo)getItem(position);

        // Views are cached per position and convertView is ignored, so each day view is built
        // once. A null day returns an empty view.
        DayView ret = dayViews[position];
        if (ret == null && day == null) {
            return new View(context);
        }

        if (ret == null && day != null) {
            ret = new DayView(context);
            ret.bindDay(viewMode, day);

            // Every cell gets the same adapter-wide maxima, so all days are drawn to one scale.
            ret.getDetailsCanvas().setDayData(null, day, viewMode, layoutType, subType, maxDayScore, maxCellWidth);
            ret.getDetailsCanvas().invalidate();
            dayViews[position] = ret;
        }

        return ret;
    }

    CalendarGridAdapter(Context ctxt, DayInfo[] _days, int _viewMode) {
        context = ctxt;
        days = _days;
        viewMode = _viewMode;
        // Layout type and orientation are read once here; the adapter keeps them until a new one
        // is built.
        layoutType = CalendarUtils.isTabletLayout();
        subType = CalendarUtils.getScreenOrientation();
        column1Day = new int[]{0};
        column2Day = new int[]{0};
        column3Day = new int[]{0};
        column4Day = new int[]{0};
        column5Day = new int[]{0};
        column6Day = new int[]{0};
        column7Day = new int[]{0};

        if (viewMode != 1) {
            // The week start preference must parse as an integer or parseInt throws; values 1 to 7
            // set the column arrays, others leave all seven at 0.
            String strDayWeek = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_strdayweek_key));
            String[][] weekdayNamesTemp = CalendarUtils.buildWeekdayNames(Integer.parseInt(strDayWeek));
            // column of the weekday name table, chosen by layout and orientation
            int ptr = CalendarUtils.isTabletLayout() != 0 && (CalendarUtils.isTabletLayout() != 1 || CalendarUtils.getScreenOrientation() != 2) ? 1 : 0;
            // Slot 0 holds the week label and slot k from 1 to 7 takes row k-1 of the weekday
            // table at column ptr. ptr is 0 when isTabletLayout is 0, or when it is 1 with
            // orientation 2, and 1 otherwise.
            weekNames = new String[8];

            // Each branch gives position p the column ((p + s - 2) mod 7) + 1 for week start s;
            // e.g. s = 3 puts position 6 in column 1 and position 1 in column 3.
            if (Integer.parseInt(strDayWeek) == 1) {
                column1Day[0] = 1;
                column2Day[0] = 2;
                column3Day[0] = 3;
                column4Day[0] = 4;
                column5Day[0] = 5;
                column6Day[0] = 6;
                column7Day[0] = 7;
            } else if (Integer.parseInt(strDayWeek) == 2) {
                column1Day[0] = 7;
                column2Day[0] = 1;
                column3Day[0] = 2;
                column4Day[0] = 3;
                column5Day[0] = 4;
                column6Day[0] = 5;
                column7Day[0] = 6;
            } else if (Integer.parseInt(strDayWeek) == 3) {
                column1Day[0] = 6;
                column2Day[0] = 7;
                column3Day[0] = 1;
                column4Day[0] = 2;
                column5Day[0] = 3;
                column6Day[0] = 4;
                column7Day[0] = 5;
            } else if (Integer.parseInt(strDayWeek) == 4) {
                column1Day[0] = 5;
                column2Day[0] = 6;
                column3Day[0] = 7;
                column4Day[0] = 1;
                column5Day[0] = 2;
                column6Day[0] = 3;
                column7Day[0] = 4;
            } else if (Integer.parseInt(strDayWeek) == 5) {
                column1Day[0] = 4;
                column2Day[0] = 5;
                column3Day[0] = 6;
                column4Day[0] = 7;
                column5Day[0] = 1;
                column6Day[0] = 2;
                column7Day[0] = 3;
            } else if (Integer.parseInt(strDayWeek) == 6) {
                column1Day[0] = 3;
                column2Day[0] = 4;
                column3Day[0] = 5;
                column4Day[0] = 6;
                column5Day[0] = 7;
                column6Day[0] = 1;
                column7Day[0] = 2;
            } else if (Integer.parseInt(strDayWeek) == 7) {
                column1Day[0] = 2;
                column2Day[0] = 3;
                column3Day[0] = 4;
                column4Day[0] = 5;
                column5Day[0] = 6;
                column6Day[0] = 7;
                column7Day[0] = 1;
            }

            for (int k=0; k<weekNames.length; k++) {
                if (k==0) {
                    weekNames[k] = context.getResources().getString(R.string.week);
                } else if (k>=1 && k<=7) {
                    weekNames[k] = weekdayNamesTemp[k-1][ptr];
                }
            }
        } else {
            // Day mode: dayViews starts all null and is filled lazily by getView.
            GridCellMetrics gridCellMetrics = new GridCellMetrics(true, 17);
            dayViews = new DayView[days.length];
            Arrays.fill(dayViews, null);

            maxDayScore = 0;
            maxCellWidth = 0;
            if (days != null && days.length > 0) {
                for (int k=0; k<days.length; k++) {
                    // Concurrency is capped at 5, and forced to 2 on layout 1 with orientation 2.
                    int maxConcurrency = days[k].getMaxCount();
                    if (maxConcurrency > 5) {
                        maxConcurrency = 5;
                    }
                    if (layoutType == 1 && subType == 2) {
                        maxConcurrency = 2;
                    }

                    float totalWidth = HourItem.totalWidth(HourItem.buildItems(true, days[k], layoutType, subType, maxConcurrency));
                    if (maxDayScore<totalWidth) {
                        maxDayScore = totalWidth;
                    }
                    // The duration score is clamped to the concurrency and scaled by one cell's
                    // inner size plus bottom padding; e.g. a cap of 5, a score of 6.5, an inner
                    // size of 20 and a padding of 4 give 5 * 24 = 120.
                    float score = days[k].maxDurationUpTo(maxConcurrency);
                    score = score > (float)maxConcurrency ? (float) maxConcurrency : score;
                    float cellWidth = score * (gridCellMetrics.getInnerSize() + gridCellMetrics.getBottomPadding());
                    if (maxCellWidth<cellWidth) {
                        maxCellWidth = cellWidth;
                    }
                }
            }
        }
    }
}
