/*
 * Routes a dialog button click to a MessageDialog action chosen by kind. Kind 0 runs openSettings,
 * and any other value runs dismissSettings; the clicked button index is ignored.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MessageDialog owner;

    public DialogButtonListener(MessageDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface native_dialog, int btn) {
        switch (this.kind) {
            case 0: MessageDialog.openSettings(this.owner); break;
            default: MessageDialog.dismissSettings(this.owner); break;
        }
    }

}
