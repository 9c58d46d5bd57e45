/*
 * Abstract calendar system that adds a static day count for a month, day and year.
 */
package com.elvonex;

import app.calendar.CalendarSystem;

public abstract class DateArithmetic extends CalendarSystem {

    // Counts days with the year starting in March.
    static long fixedFromDate(int month, int day, long year) {
        // Shifts so March is month 1 of its year: month 1, year 2000 gives marchMonth 11 and
        // marchYear 1999.
        final long marchMonth = CalendarBase.floorModInt(month - 2, -12) + 12;
        final long marchYear = year + CalendarBase.floorDiv(month + 9, 12) - 1;
        return (marchMonth - 1) * 30 +
                (365 * marchYear - 306 +
                CalendarBase.floorDiv(marchYear, 4) -
                CalendarBase.floorDiv(marchYear, 100) +
                CalendarBase.floorDiv(marchYear, 400) +
                CalendarBase.floorDiv(3 * marchMonth - 1, 5)) +
                day;
    }


}
