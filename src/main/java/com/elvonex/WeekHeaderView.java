/*
 * Shows one weekday header cell, inflated from the week details layout and colored from the
 * calendar color table for its column and holiday state.
 */
package com.elvonex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WeekHeaderView extends LinearLayout {

    private TextView weekdayNameView;

    private final LinearLayout parentLayout;

    public WeekHeaderView(Context context) {
        super(context, null);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.details_week, this);

        this.parentLayout = layout.findViewById(R.id.DW_LinearLayout_Parent);

        this.weekdayNameView = null;
    }

    /**
     * Looks up the name view on the view passed in rather than on this, so callers pass the header
     * itself, as the grid adapter does. getCalendarColors supplies slot 2 as the text color and
     * slot 7 as the parent background resource.
     */
    public final void bindWeekdayHeader(WeekHeaderView view, String name, int weekIdx, boolean holiday) {
        int[] bgColor = null;
        bgColor = CalendarUtils.getCalendarColors(weekIdx, holiday);

        this.weekdayNameView = view.findViewById(R.id.DW_TextView_Weekday_Name);

        if (name.length() > 0) {
            this.weekdayNameView.setText(name);
            this.weekdayNameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            this.weekdayNameView.setBackgroundResource(R.color.transparent);
            this.weekdayNameView.setTextColor(bgColor[2]);
            this.weekdayNameView.setLayoutParams((new ItemLayoutParams(8)).getLayoutParams());
        } else {
            // An empty name hides the text view, but the parent still gets its background below.
            this.weekdayNameView.setVisibility(View.GONE);
        }

        int parentBgColor = bgColor[7];
        this.parentLayout.setBackgroundResource(parentBgColor);
    }
}
