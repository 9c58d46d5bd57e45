/*
 * Dialog button listener that, on any button, forwards the owner, position and EditText to a
 * CalendarDialogs confirm method chosen by mode: mode 0 passes target as an InputMethodManager,
 * and any other mode passes it as a Context.
 */
package com.elvonex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**********************
*      入力関連       *
**********************/
public final class InputActionListener implements DialogInterface.OnClickListener{
	//0:InputMethodManagerを渡す、それ以外:Contextを渡す
	public final int mode;
	public final CalendarDialogs owner;
	public final int position;
	public final EditText input;
	public final Object target;
	public InputActionListener(CalendarDialogs owner,int position,EditText input,Object target,int mode){
		this.mode = mode;
		this.owner = owner;
		this.position = position;
		this.input = input;
		this.target = target;
	}
	//*****************************************************************
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(mode){
			case 0:
				// target must match the mode's type, or the cast throws ClassCastException.
				CalendarDialogs.confirmInput(owner,position,input,(InputMethodManager)target);
				return;
			default:
				CalendarDialogs.confirmInputWithContext(owner,position,input,(Context)target);
				return;
		}
	}
}
