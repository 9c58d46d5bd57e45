package app.calendar;

/** Receives the password entered in a password dialog. */
public interface EntryUpdateListener {
    void onEntryUpdated(int requestCode, int entryType, String password, String authority);
}
