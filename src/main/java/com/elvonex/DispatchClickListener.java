package com.elvonex;

import android.content.Context;
import android.content.DialogInterface;

/**
 * One listener serving two actions, chosen by kind. target and payload are cast unchecked when
 * clicked.
 */
public final class DispatchClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kind 0 needs a CalendarDialogs target and a Context payload. Any other kind needs a
        // ScheduleCycleMaintenanceActivity and a ScheduleCycleItem. A mismatch throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                ((CalendarDialogs) target).showVersionListDialog((Context) payload);
                break;
            default:
                ScheduleCycleMaintenanceActivity.forwardSelection((ScheduleCycleMaintenanceActivity) target, (ScheduleCycleItem) payload);
                break;
        }
    }
}
