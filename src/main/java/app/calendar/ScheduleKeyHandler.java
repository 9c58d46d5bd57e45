/*
 * Routes every key event of the add-schedule dialog to
 * ScheduleCycleMaintenanceActivity.openCalendarPickerDialog, together with the screen, context,
 * activity, group id and item fixed at construction.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.elvonex.ScheduleCycleItem;
import com.elvonex.ScheduleCycleMaintenanceActivity;

/** Key listener of the add-schedule dialog: a typed key in the group name opens the cycle picker. */
public final class ScheduleKeyHandler implements DialogInterface.OnKeyListener {

    private final ScheduleCycleMaintenanceActivity screen;
    private final Context context;
    private final Activity activity;
    private final int groupId;
    private final ScheduleCycleItem item;

    public ScheduleKeyHandler(ScheduleCycleMaintenanceActivity screen, Context context, Activity activity,
            int groupId, ScheduleCycleItem item) {
        this.screen = screen;
        this.context = context;
        this.activity = activity;
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The dialog calls this for both the down and the up event of each key. keyCode is not
        // passed, so any test of key or action rests on event, and a true result marks the key as
        // consumed.
        return ScheduleCycleMaintenanceActivity.openCalendarPickerDialog(screen, context, activity, groupId, item, event);
    }
}
