package app.calendar;

/** Called when a refresh timer fires. */
public interface RefreshListener2 {
    void onRefreshTick();
}
