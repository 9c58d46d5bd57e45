package com.elvonex;

/**
 * The rows CalendarRow.buildRowSet made for a range of days; getRows is null when the range gave
 * no rows.
 */
final class CalendarRowSet {

    private final CalendarRow[] rows;

    CalendarRowSet(CalendarRow[] rows) {
        this.rows = rows;
    }

    final CalendarRow[] getRows() {
        return rows;
    }
}
