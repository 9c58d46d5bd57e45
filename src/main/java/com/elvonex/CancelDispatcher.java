/*
 * Routes a dialog cancel to one of four static handlers on CalendarDialogs, chosen by the action
 * code fixed when the listener is built.
 */
package com.elvonex;

import android.content.DialogInterface;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final int action;
    public final CalendarDialogs _this ;
	public CancelDispatcher(CalendarDialogs _this2, int action) {
		this.action		= action ;
		_this			= _this2 ;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (action) {
		case 0 :
			CalendarDialogs.onShowMenu(_this) ;
			break ;
		case 1 :
			CalendarDialogs.onFinishAction(_this) ;
			break ;
		case 2 :
			CalendarDialogs.onNoteAction(_this) ;
			break ;
		// Any code other than 0, 1 or 2, negative ones included, ends up in onNotifyAction.
		default :
			CalendarDialogs.onNotifyAction(_this) ;
		}
	}
}
