package app.calendar;

/** Receives the item chosen in a list dialog. */
public interface ItemClickListener {
    void onItemClick2(int requestCode, int rowId, String value, String extra, String info, int position, String code);
}
