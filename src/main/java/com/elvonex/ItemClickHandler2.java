/*
 * Turns a list tap into a call to CalendarDialogs.onDialyItemAction, passing on the dialog, three
 * captured lists and a key together with the tapped row position.
 */
package com.elvonex;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

// List click
public final class ItemClickHandler2 implements AdapterView.OnItemClickListener {
    // Captured values
    public final CalendarDialogs instance;
    /**
     * Stored by reference, so changes the caller makes to these lists after construction are
     * visible when a row is tapped.
     */
    public final ArrayList<String> extras;
    public final ArrayList<Integer> ids;
    public final String key;
    public final ArrayList<Integer> values;

    // Processing
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is the only tap detail passed on.
        int another;

        // Read the parameter values
        another = position;

        // Selection
        CalendarDialogs.onDialyItemAction(this.instance, this.extras, this.ids, this.key, this.values, another);
    }

    // Constructor
    public ItemClickHandler2(
            CalendarDialogs instance,
            ArrayList<String> extras,
            ArrayList<Integer> ids,
            String key,
            ArrayList<Integer> values
    ) {
        // Definition
        this.instance = instance;
        this.extras = extras;
        this.ids = ids;
        this.key = key;
        this.values = values;
    }
}
