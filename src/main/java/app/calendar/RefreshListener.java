package app.calendar;

/** Told when an image picker is cancelled. */
public interface RefreshListener {
    void onRefresh();
}
