/*
 * Turns a dialog button click into a static CalendarDialogs call chosen by kind: 0 goes to
 * onRestorationSelected, 1 to onConfirmSearch and any other value to onDatePicked. Each call gets
 * target, argument and the payload cast to the type that handler takes, so the payload must match
 * the kind.
 */
package com.elvonex;

import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * Dispatches a dialog button click to a CalendarDialogs handler chosen by kind.
 */
public final class ClickDispatcher implements DialogInterface.OnClickListener {

	public final CalendarDialogs target;
	public final int argument;
	public final Object payload;
	public final int kind;

	/**
	 * Fixes kind at 1 with the payload "StartFromOther", so clicks always go to onConfirmSearch.
	 */
	public ClickDispatcher(CalendarDialogs target, int argument) {
		this.kind = 1;
		this.target = target;
		this.argument = argument;
		payload = "StartFromOther";
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0 :
				CalendarDialogs.onRestorationSelected(argument, target, (String)payload);
				break;
			case 1 :
				CalendarDialogs.onConfirmSearch(argument, target, (String)payload);
				break;
			default :
				CalendarDialogs.onDatePicked(target, (DatePicker)payload, argument);
		}
	}

	public ClickDispatcher(CalendarDialogs target, Object payload, int argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.argument = argument;
	}

}
