/*
 * Dialog button listener that calls one of thirteen static CalendarDialogs handlers, chosen by the
 * kind number fixed at construction, passing only the owner. The clicked dialog and button index
 * are ignored, so the listener does the same thing whichever button it is attached to.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CalendarDialogs owner;

    public OptionClickListener(final CalendarDialogs owner, final int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Several handlers come in disable and enable pairs on neighbouring kinds, such as 0 and 1
        // or 8 and 9, so a kind number off by one runs the opposite action.
        switch (this.kind) {
            case 0: {
                CalendarDialogs.onDisableEvent(this.owner);
                break;
            }
            case 1: {
                CalendarDialogs.onEnableEvent(this.owner);
                break;
            }
            case 2: {
                CalendarDialogs.onDisableMenu(this.owner);
                break;
            }
            case 3: {
                CalendarDialogs.onEnableAll(this.owner);
                break;
            }
            case 4: {
                CalendarDialogs.onHelperAction(this.owner);
                break;
            }
            case 5: {
                CalendarDialogs.onRestoreToggleOff(this.owner);
                break;
            }
            case 6: {
                CalendarDialogs.onRestoreToggleOn(this.owner);
                break;
            }
            case 7: {
                CalendarDialogs.onInfoRequest(this.owner);
                break;
            }
            case 8: {
                CalendarDialogs.onDisableCheck(this.owner);
                break;
            }
            case 9: {
                CalendarDialogs.onEnableCheck(this.owner);
                break;
            }
            case 10: {
                CalendarDialogs.onNoteAction2(this.owner);
                break;
            }
            case 11: {
                CalendarDialogs.onShowCalendarInfo(this.owner);
                break;
            }
            // Every kind outside 0 to 11 lands here, including negative values.
            default: {
                CalendarDialogs.onNotifyAction2(this.owner);
                break;
            }
        }
    }
}
