/*
 * Dialog button listener that forwards a click to one of three static CalendarDialogs handlers,
 * picked by the kind number fixed at construction, passing along the stored owner, target and text
 * field.
 */
package com.elvonex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CalendarDialogs owner;
    public final Object target;
    public final EditText input;

    public ActionClickListener(final CalendarDialogs owner, final Object target, final EditText input, final int id) {
        this.kind = id;
        this.owner = owner;
        this.target = target;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Kinds 0 and 1 treat target as a Context and any other kind treats it as an
        // InputMethodManager, so the caller must pair each kind with a matching target or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                CalendarDialogs.dismissMemoInput(this.owner, (Context)this.target, this.input);
                break;
            }
            case 1: {
                CalendarDialogs.dismissTextInput(this.owner, (Context)this.target, this.input);
                break;
            }
            default: {
                CalendarDialogs.dismissPasswordInput(this.owner, (InputMethodManager)this.target, this.input);
                break;
            }
        }
    }
}
