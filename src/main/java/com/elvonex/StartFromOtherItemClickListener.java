/*
 * List item click listener that forwards the clicked position, with six stored lists, a fixed view
 * mode of 11 and the source tag "StartFromOther", to CalendarDialogs.onListEntry.
 */
package com.elvonex;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class StartFromOtherItemClickListener implements AdapterView.OnItemClickListener
{
    public final CalendarDialogs owner;
    public final String source;
    public final int viewMode;
    public final ArrayList weekItems;
    public final ArrayList dayItems;
    public final ArrayList tagItems;
    public final ArrayList iconItems;
    public final ArrayList eventItems;
    public final ArrayList memoItems;

    /**
     * Stores the list references as passed, so changes made to those lists later are seen when a
     * click happens.
     */
    public StartFromOtherItemClickListener(CalendarDialogs owner, ArrayList weekItems, ArrayList dayItems, ArrayList eventItems, ArrayList memoItems, ArrayList tagItems, ArrayList iconItems) {
        this.owner = owner;
        this.weekItems = weekItems;
        this.viewMode = 11;
        this.dayItems = dayItems;
        this.eventItems = eventItems;
        this.memoItems = memoItems;
        this.tagItems = tagItems;
        this.iconItems = iconItems;
        this.source = "StartFromOther";
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Arguments follow onListEntry's order, which puts viewMode after weekItems and source
        // just before position.
        CalendarDialogs.onListEntry(owner, weekItems, viewMode, dayItems, eventItems, memoItems, tagItems, iconItems, source, position);
    }
}
