/*
 * Derives a second day offset from JulianConstants.epochOffset; reading it initializes
 * JulianConstants first.
 */
package com.elvonex;

import com.elvonex.CalendarBase;

public abstract class ShiftedDateConstants extends CalendarBase {

    
    /**
     * Adds -1, -1132230, floorDiv(-3102, 4), floorDiv(372, 12), 0 and 18 to epochOffset.
     */
    static final long shiftedEpochOffset = (
                                                   JulianConstants.epochOffset
                                                   - 1L
                                                   + (-1132230L)
                                                   + CalendarBase.floorDiv((double) (-3102L), 4.0)
                                                   + CalendarBase.floorDiv((double)(31* 12), 12.0)
                                                   + 0
                                                   + 18
                                           );
   
}
