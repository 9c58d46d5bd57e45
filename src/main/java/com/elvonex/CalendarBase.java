/*
 * Base for calendar date types: the one-argument constructor calls setTime so a subclass fills its
 * fields from a time value, and toString wraps describeFields as ClassName[fields]. The static
 * helpers floor their quotients, so remainders take the divisor's sign.
 */
package com.elvonex;

import java.io.Serializable;

public abstract class CalendarBase implements Serializable {

    CalendarBase(final long millis) {
        setTime(millis);
    }

    /**
     * For the subclasses that only hold static helpers and set no time.
     */
    protected CalendarBase() {
    }

    protected abstract String describeFields();

    public abstract void setTime(long millis);

    /**
     * For example mod(-1, 12) gives 11 and mod(5, -12) gives -7.
     */
    static double mod(final double x, final double y) {
        return x - (y * Math.floor(x / y));
    }

    static int floorModInt(final int x, final int y) {
        final int r = (int) (x - (y * Math.floor((double) x / (double) y)));
        return r;
    }

    static long floorModLong(final long x, final long y) {
        final long r = (long) (x - (y * Math.floor((double) x / (double) y)));
        return r;
    }

    static long floorDiv(double x, double y) {
        return (long) Math.floor(x / y);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(getClass().getName()).append("[")
                .append(describeFields()).append("]").toString();
    }

}
