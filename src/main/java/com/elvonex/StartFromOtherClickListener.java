package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class StartFromOtherClickListener implements View.OnClickListener {

	public final ScheduleCycleMaintenanceActivity maintenanceActivity;
	public final Context context;
	public final Activity activity;
	public final int guiStyle;
	public final ScheduleCycleItem item;

	public StartFromOtherClickListener(ScheduleCycleMaintenanceActivity maintenanceActivity, Context context, Activity activity, int guiStyle, ScheduleCycleItem item) {
		this.maintenanceActivity = maintenanceActivity;
		this.context = context;
		this.activity = activity;
		this.guiStyle = guiStyle;
		this.item = item;
	}

	/**
	 * Each click opens a new CalendarDialogs for the item's code and id in guiStyle mode. Its
	 * pick (group code and name) goes to fillDateFieldsFromState of the maintenance activity.
	 */
	@Override
	public void onClick(View view) {
		Context context = this.context;
		Activity activity = this.activity;
		int editMode = guiStyle;

		CalendarDialogs dialogs = new CalendarDialogs();
		dialogs.setOnResultListener((kind, rowId, author, code, name, level, startFrom) ->
				ScheduleCycleMaintenanceActivity.fillDateFieldsFromState(maintenanceActivity, code, name));

		String code = item.getSourceActivity();
		int id = item.getJulianDate();
		dialogs.showCalendarDialog(context, activity, editMode, code, id, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, "StartFromOther", false, false, true);
	}
}
