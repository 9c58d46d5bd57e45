/*
 * List item listener that routes a tap's position to one of eight static CalendarDialogs handlers
 * chosen by the kind number fixed at construction; the view and row id are ignored.
 */
package com.elvonex;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final CalendarDialogs owner;

    public ItemClickListener(final CalendarDialogs owner, final int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Kinds 0 to 6 each map to a named handler; every other kind, including negative ones,
        // goes to onToolsChoice2, so a mistyped kind number still runs that handler instead of
        // failing.
        switch (this.kind) {
            case 0: {
                CalendarDialogs.onToolsChoice6(this.owner, position);
                break;
            }
            case 1: {
                CalendarDialogs.onToolsChoice4(this.owner, position);
                break;
            }
            case 2: {
                CalendarDialogs.onToolsChoice5(this.owner, position);
                break;
            }
            case 3: {
                CalendarDialogs.onToolsChoice3(this.owner, position);
                break;
            }
            case 4: {
                CalendarDialogs.onVersionPick(this.owner, position);
                break;
            }
            case 5: {
                CalendarDialogs.onToolsPageChoice(this.owner, position);
                break;
            }
            case 6: {
                CalendarDialogs.onCalendarPick(this.owner, position);
                break;
            }
            default: {
                CalendarDialogs.onToolsChoice2(this.owner, position);
                break;
            }
        }
    }
}
