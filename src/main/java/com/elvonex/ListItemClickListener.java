/*
 * Forwards a list item click to CalendarDialogs.onListItemClick with the owner, list and kind
 * fixed at construction, adding only the clicked position.
 */
package com.elvonex;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
	// wrapper field
    public final CalendarDialogs owner;
	// constructor fields
    public final ArrayList items;
    public final int kind;

	public ListItemClickListener(CalendarDialogs d, ArrayList a, int i) {
		owner = d;
		items = a;
		kind = i;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		ArrayList list = items;
		int kind = this.kind;
		CalendarDialogs.onListItemClick(owner,list,kind,position);
	}
}
