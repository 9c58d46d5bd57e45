/*
 * Routes the cancelling of a dialog by kind: 0 runs MessageDialog.confirm, and any other value
 * runs cancelAction. The owner is cast to MessageDialog, so it must be one.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {

	public final int kind;
	public final BaseDialog owner;

	public DialogCancelListener2(BaseDialog owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface di) {
		switch (this.kind) {
			case 0: MessageDialog.confirm((MessageDialog) this.owner); break;
			default: MessageDialog.cancelAction((MessageDialog) this.owner); break;
		}
	}

}
