package app.calendar;

/** Marks a screen that a dialog or request holds and casts back. */
public interface ClearListener {
}
