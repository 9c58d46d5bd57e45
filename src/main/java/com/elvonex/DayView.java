/*
 * Shows one day cell: the day details layout is inflated into this LinearLayout, the grid adapter
 * feeds its canvas, and bindDay picks a background from the day's state.
 */
package com.elvonex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

public final class DayView extends LinearLayout {

    private DayDetails detailsCanvas;

    public DayView(Context context) {
        super(context, null);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.details_day, this);

        this.detailsCanvas = new DayDetails(context, null);

        // The canvas used afterwards is the one found in the inflated layout by id.
        this.detailsCanvas = layout.findViewById(R.id.DDC_Canvas);
    }

    public final DayDetails getDetailsCanvas() {
        return this.detailsCanvas;
    }

    public final void bindDay(int mode, DayInfo info) {
        int[] bgColor = null;

        LinearLayout l = (LinearLayout) findViewById(R.id.DDC_LinearLayout_Parent);

        boolean today = info.isToday();
        boolean holiday = info.hasHoliday();
        bgColor = CalendarUtils.getCellColors(0, DateUtil.julianToCalendar(info.getJulianDay()).get(Calendar.DAY_OF_WEEK), today, holiday, info.isOtherMonth());
        // Day-specific colors apply in mode 1, or in modes 2 and 3 when the day's layout is 1;
        // otherwise slot 7 of the neutral colors, with weekday -1 and all flags false, is used.
        // Slot 7 is set as a resource id.
        l.setBackgroundResource(mode == 3 && info.getLayout() == 1
                || mode == 2 && info.getLayout() == 1
                || mode == 1 ? bgColor[7]
                : CalendarUtils.getCellColors(0, -1, false, false, false)[7]);
    }
}
