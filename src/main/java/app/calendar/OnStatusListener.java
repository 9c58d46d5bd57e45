package app.calendar;

import com.elvonex.ScheduleCycleItem;

/** Receives the schedule cycle loaded by a background request. */
public interface OnStatusListener {
    void onScheduleCycleLoaded(ScheduleCycleItem event);
}
