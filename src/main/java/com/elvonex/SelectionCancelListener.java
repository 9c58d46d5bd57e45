/*
 * When the dialog is cancelled, passes the stored selection to MessageDialog.select, which hands
 * it to the dialog target's updateIndex.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class SelectionCancelListener implements DialogInterface.OnCancelListener {

	public final MessageDialog owner;
	public final int selection;

	public SelectionCancelListener(MessageDialog owner, int selection) {
		this.owner = owner;
		this.selection = selection;
	}

	@Override
	public final void onCancel(DialogInterface di) {
		MessageDialog.select(this.selection, this.owner);
	}

}
