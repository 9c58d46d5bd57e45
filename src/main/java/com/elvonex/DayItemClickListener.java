/*
 * Item click listener that passes the clicked position and the fixed forceRefresh flag to
 * CalendarDialogs.applySwitch; the view and row id are not used.
 */
package com.elvonex;

import android.view.View;
import android.widget.AdapterView;

public final class DayItemClickListener implements AdapterView.OnItemClickListener
{
    public final CalendarDialogs owner;
    public final boolean forceRefresh;

    public DayItemClickListener(CalendarDialogs owner, boolean forceRefresh) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CalendarDialogs.applySwitch(owner, forceRefresh, position);
    }
}
