/*
 * Binds the cancel button of the add-schedule dialog to
 * ScheduleCycleMaintenanceActivity.startFromMenu. Every argument that call needs is captured in
 * final fields when the dialog is built, so a click replays exactly those values. The dialog and
 * the button index are not passed on.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.elvonex.ScheduleCycleItem;
import com.elvonex.ScheduleCycleMaintenanceActivity;

/** Cancel button of the add-schedule dialog: hands the item and listeners to startFromMenu. */
public final class ScheduleClickHandler implements DialogInterface.OnClickListener {

    private final ScheduleCycleMaintenanceActivity screen;
    private final ScheduleCycleItem item;
    private final Context context;
    private final Activity activity;
    /**
     * The options and the three listeners are held only to be handed on; this class never calls
     * them itself.
     */
    private final ScheduleOptions scheduleOptions;
    private final ItemClickListener itemClickListener;
    private final int groupId;
    private final OnDataChangedListener dataChangedListener;
    private final OnScheduleDoneListener scheduleDoneListener;

    public ScheduleClickHandler(ScheduleCycleMaintenanceActivity screen, ScheduleCycleItem item, Context context,
            Activity activity, ScheduleOptions scheduleOptions, ItemClickListener itemClickListener, int groupId,
            OnDataChangedListener dataChangedListener, OnScheduleDoneListener scheduleDoneListener) {
        this.screen = screen;
        this.item = item;
        this.context = context;
        this.activity = activity;
        this.scheduleOptions = scheduleOptions;
        this.itemClickListener = itemClickListener;
        this.groupId = groupId;
        this.dataChangedListener = dataChangedListener;
        this.scheduleDoneListener = scheduleDoneListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Static call with the screen passed first. Later changes to the screen's own state are
        // seen, but the item and listeners stay the ones given to the constructor.
        ScheduleCycleMaintenanceActivity.startFromMenu(screen, item, context, activity, scheduleOptions,
                itemClickListener, groupId, dataChangedListener, scheduleDoneListener);
    }
}
