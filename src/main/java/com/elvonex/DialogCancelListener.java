/*
 * Dialog cancel listener that passes its owner, two keys and keepOpen to
 * CalendarDialogs.searchOnSubmit, the non-Alt counterpart of the call ConfirmClickListener makes.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final CalendarDialogs owner;
    public final String primaryKey;
    public final String secondaryKey;
    public final boolean keepOpen;
    public final boolean showToast;

    public DialogCancelListener(CalendarDialogs owner,
                                 String primaryKey,
                                 String secondaryKey,
                                 boolean keepOpen) {
        this.owner = owner;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.keepOpen = keepOpen;
        // showToast is final and set only here, so every cancel passes false.
        this.showToast = false;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        boolean keepOpen = this.keepOpen;
        boolean showToast = this.showToast;
        // Runs on any cancel of the dialog, such as a back press, rather than on a button click.
        CalendarDialogs.searchOnSubmit(owner,
                                       primaryKey,
                                       secondaryKey,
                                       keepOpen,
                                       showToast);
    }
}
