/*
 * Forwards each list item click to CalendarDialogs.onNewChoice with the owning dialogs object, the
 * stored context and request code, a fixed tag string and the clicked position; the view and id
 * arguments are not used.
 */
package com.elvonex;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class CycleExceptionItemClickListener implements AdapterView.OnItemClickListener {
	public final Context context;
	public final String tag;
	public final int requestCode;
	public final CalendarDialogs owner;

	public CycleExceptionItemClickListener(
		CalendarDialogs owner,
		final Context __context,
		final int __requestCode
	) {
		this.owner = owner;

		context = __context;
		tag = "ScheduleCycleExceptionActualMaintenance";
		requestCode = __requestCode;
	}

	@Override
	public final void onItemClick(
		AdapterView<?> parent,
		View view,
		int position,
		long id
	) {
		CalendarDialogs.onNewChoice(
			owner,
			context,
			tag,
			requestCode,
			position
		);

		return;
	}
}
