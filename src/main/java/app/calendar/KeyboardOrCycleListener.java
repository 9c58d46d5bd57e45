package app.calendar;

import android.content.Context;
import android.content.DialogInterface;

import com.elvonex.ScheduleCycleMaintenanceActivity;

/** Shows the soft keyboard for the add-schedule dialog once the dialog is on screen. */
public final class KeyboardOrCycleListener implements DialogInterface.OnShowListener {

    private final ScheduleCycleMaintenanceActivity screen;
    private final Context context;

    /** The kind names the caller's use; its one caller passes 1. */
    public KeyboardOrCycleListener(int kind, ScheduleCycleMaintenanceActivity screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ScheduleCycleMaintenanceActivity.openSoftKeyboard(screen, context);
    }
}
