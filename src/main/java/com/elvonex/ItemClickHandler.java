/*
 * Holds everything a CalendarDialogs list dialog needs and, when an item is clicked, passes it all
 * with the clicked position to the static CalendarDialogs.onListActionSecond. The clicked view and
 * row id are ignored, so each click is handled only by its position.
 */
package com.elvonex;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
	public final CalendarDialogs owner;
	public final ArrayList items;
	public final int groupId;
	public final String title;
	public final Activity activity;
	public final int startIndex;
	public final int endIndex;
	public final ArrayList labels;
	public final ArrayList values;
	public final ArrayList names;
	public final ArrayList colors;
	public final ArrayList icons;

	/**
	 * Keeps references to the passed lists rather than copies, so any change the caller makes to
	 * them before a click is what the handler sees.
	 */
	public ItemClickHandler(final CalendarDialogs owner,
	                                     final ArrayList items,
	                                     final int groupId,
	                                     final String title,
	                                     final Activity activity,
	                                     final int startIndex,
	                                     final int endIndex,
	                                     final ArrayList labels,
	                                     final ArrayList values,
	                                     final ArrayList names,
	                                     final ArrayList colors,
	                                     final ArrayList icons) {
        this.owner = owner;
        this.items = items;
        this.groupId = groupId;
        this.title = title;
        this.activity = activity;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.labels = labels;
        this.values = values;
        this.names = names;
        this.colors = colors;
        this.icons = icons;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position,
                            final long id) {
	    // Arguments go in constructor order with position last; a change to the handler's
	    // parameters must be matched here.
	    CalendarDialogs.onListActionSecond(owner, items, groupId, title, activity, startIndex, endIndex,
            labels, values, names, colors, icons, position);
    }
}
