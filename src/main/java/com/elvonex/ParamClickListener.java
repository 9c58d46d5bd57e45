/*
 * Dialog button listener that passes the five values fixed at construction to
 * CalendarDialogs.applyDatePick, whatever button was pressed.
 */
package com.elvonex;

import android.content.DialogInterface;

//****************************************************************************
//         日付選択処理                               ParamClickListener.java
//****************************************************************************
public final class ParamClickListener implements DialogInterface.OnClickListener{
	public final CalendarDialogs owner;
	public final int index;
	public final String title;
	public final int    selected;
	public final String target;
	/**
	 * switchIndex is stored as selected and who as target; the same values are replayed on every
	 * click.
	 */
	public ParamClickListener(CalendarDialogs instance,int position,String dialogTitle,int switchIndex,String who){
		//インスタンス実装
		owner = instance;
		//インデックスセット
		index = position;
		//タイトルセット
		title = dialogTitle;
		//セレクトセット
		selected = switchIndex;
		//ターゲットセット
		target = who;
	}
	//****************************************************************を押した時の処理
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		CalendarDialogs.applyDatePick(owner,index,title,selected,target);
	}
}
