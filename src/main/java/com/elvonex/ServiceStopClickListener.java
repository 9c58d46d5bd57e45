/*
 * Forwards a dialog click to the owning IconPickerDialog's selectListener, doing nothing when none
 * is set; the button index is ignored.
 */
package com.elvonex;

import android.content.DialogInterface;

/**
 * アイコン選択画面
 */
final class ServiceStopClickListener implements DialogInterface.OnClickListener {

	final IconPickerDialog owner;

	ServiceStopClickListener(IconPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
		if (this.owner.selectListener != null) {
			this.owner.selectListener.onButtonClick();
		}
	}

}
