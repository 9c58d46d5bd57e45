/*
 * Binds the add button of the add-schedule dialog to
 * ScheduleCycleMaintenanceActivity.initFormDefaultsAndSave, with the screen, item, context and
 * activity fixed when the handler is built.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.elvonex.ScheduleCycleItem;
import com.elvonex.ScheduleCycleMaintenanceActivity;

/** Add button of the add-schedule dialog: fills the default entry for the item and saves it. */
public final class ScheduleConfirmHandler implements DialogInterface.OnClickListener {

    private final ScheduleCycleMaintenanceActivity screen;
    private final ScheduleCycleItem item;
    private final Context context;
    private final Activity activity;

    public ScheduleConfirmHandler(ScheduleCycleMaintenanceActivity screen, ScheduleCycleItem item, Context context,
            Activity activity) {
        this.screen = screen;
        this.item = item;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the pressed button index reaches the save, so the same work runs
        // for whichever button this handler is attached to.
        ScheduleCycleMaintenanceActivity.initFormDefaultsAndSave(screen, item, context, activity);
    }
}
