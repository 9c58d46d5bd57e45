/*
 * Dialog button listener that, on click, passes its stored index to one of six static handlers
 * selected by mode: five CalendarDialogs pick handlers for modes 0 to 4, and
 * MessageDialog.selectAndDismiss for any other mode. The clicked button's which value is ignored,
 * so the index fixed at construction decides what is picked.
 */
package com.elvonex;

import android.content.DialogInterface;

//****************************************************************************
//         トグルボタン選択処理                               SwitchClickListener.java
//****************************************************************************
public final class SwitchClickListener implements DialogInterface.OnClickListener{
	//処理の種類(0～4:CalendarDialogs、それ以外:MessageDialog)
	public final int mode;
	public final Object switchDialog;
	public final int index;
	/**
	 * Arguments come in the order id, mode, instance; id becomes index, the value each handler
	 * receives.
	 */
	public SwitchClickListener(int id,int mode,Object instance){
		this.mode = mode;
		switchDialog = instance;
		index = id;
	}
	//****************************************************************を押した時の処理
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// Modes 0 to 4 need a CalendarDialogs instance, and any other mode needs a MessageDialog; a
		// mismatched instance throws ClassCastException on click.
		switch(mode){
			case 0:
				CalendarDialogs.onSchedulePicked((CalendarDialogs)switchDialog,index);
				return;
			case 1:
				CalendarDialogs.onItemPicked((CalendarDialogs)switchDialog,index);
				return;
			case 2:
				CalendarDialogs.onOptionPicked((CalendarDialogs)switchDialog,index);
				return;
			case 3:
				CalendarDialogs.onValuePicked((CalendarDialogs)switchDialog,index);
				return;
			case 4:
				CalendarDialogs.onEntryPicked((CalendarDialogs)switchDialog,index);
				return;
			// Negative modes also land here.
			default:
				MessageDialog.selectAndDismiss((MessageDialog)switchDialog,index);
				return;
		}
	}
}
