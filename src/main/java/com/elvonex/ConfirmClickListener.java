/*
 * Dialog click listener that forwards its owner, two keys and keepOpen to
 * CalendarDialogs.searchOnSubmitAlt, whichever button was pressed.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final CalendarDialogs owner;
    public final String primaryKey;
    public final String secondaryKey;
    public final boolean keepOpen;
    public final boolean showToast;

    /**
     * The keys are stored as given, so null keys reach searchOnSubmitAlt unchanged.
     */
    public ConfirmClickListener(CalendarDialogs owner,
                                 String primaryKey,
                                 String secondaryKey,
                                 boolean keepOpen) {
        this.owner = owner;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.keepOpen = keepOpen;
        // showToast is final and set only here, so every click passes false.
        this.showToast = false;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean keepOpen = this.keepOpen;
        boolean showToast = this.showToast;
        CalendarDialogs.searchOnSubmitAlt(owner,
                                       primaryKey,
                                       secondaryKey,
                                       keepOpen,
                                       showToast);
    }
}
