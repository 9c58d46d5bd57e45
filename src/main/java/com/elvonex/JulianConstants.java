/*
 * Holds one offset in days, computed once at class initialization from CalendarBase's floorDiv and
 * floorModLong; ShiftedDateConstants builds on it.
 */
package com.elvonex;

import com.elvonex.CalendarBase;

public abstract class JulianConstants extends CalendarBase {

    /**
     * Sums -365, plus floorDiv(-1, 4), minus floorDiv(-1, 100), plus floorDiv(-1, 400), plus
     * floorDiv(4042, 12), plus a leap adjustment and 30. The adjustment is -1 when year 0 is
     * divisible by 4 and is not at 100, 200 or 300 modulo 400, and -2 otherwise.
     */
    static final long epochOffset = (((-365L + floorDiv((double) (-1), 4.0))
                                              - floorDiv((double) (-1), 100.0)
                                              + floorDiv((double) (-1), 400.0)
                                              + floorDiv(((double) 4042), 12.0)
                                    )
                                    +
                                    ((floorModLong(0L, 4L) == 0L
                                              &&
                                              ! (floorModLong(0L, 400L) == 100L
                                                 || floorModLong(0L, 400L) == 200L
                                                 || floorModLong(0L, 400L) == 300L
                                              )
                                     ) ?
                                              -1 :
                                              -2
                                    )
                                    +
                                    30
                        );
    
}
