/*
 * Routes a dialog click by kind: 0 refreshes and dismisses a MessageDialog target, and any other
 * value notifies an ImagePickerDialog target. The target must match the cast for its kind.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final Object target;

	public DialogClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (this.kind) {
			case 0: MessageDialog.confirmAndDismiss((MessageDialog) this.target); break;
			default: ImagePickerDialog.notifyListener((ImagePickerDialog) this.target); break;
		}
	}
}
