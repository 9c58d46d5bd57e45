/*
 * Represents a duration as a unit type, 1 for seconds or 2 for days, with an amount and a
 * remainder. It is built from date and time numbers, from a unit type and amount, or by parse from
 * a string made of P, a number, then S or D. The unit constructor moves a day count one toward
 * zero, and parse can move 60 seconds from the amount into the remainder when the duration, added
 * to a DateSpan's end, lands on minute zero.
 */
package com.elvonex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public final class Period implements Cloneable {
    public static final int DEFAULT;
    /**
     * Unit letters matched by index to unitTypes, so "S" maps to 1 and "D" to 2.
     */
    private static final ArrayList unitCodes;
    private static final ArrayList unitTypes;

    private int unitType;
    private long amount;
    private long remainder;

    static {
        DEFAULT = 0;
        unitCodes = new ArrayList<>(Arrays.asList("S", "D"));
        unitTypes = new ArrayList<>(Arrays.asList(1, 2));
        new ArrayList<>(Arrays.asList("Seconds", "Days"));
    }

    Period(int startDate, int startTime, int endDate, int endTime) {
        int unitType = 0;
        if (startTime > endTime || startTime < 0 || endTime < 0) {
            startTime = 0;
            endTime = 0;
        }
        if (startDate > endDate || startDate < 0 || endDate < 0) {
            startDate = 0;
            endDate = 0;
        }
        // Both times 0, including times reset by the check above, means an all-day period counted
        // in days; anything else is counted in seconds.
        int allDay = 0;
        if (startTime == 0 && endTime == 0) {
            allDay = 1;
        }
        if (allDay != 0 && allDay != 1) {
            allDay = unitType;
        }
        if (allDay == 1) {
            this.unitType = 2;
            if (endDate >= startDate) {
                // Difference of the Julian day numbers, so March 1 to March 10 gives 9.
                this.amount = endDate - startDate;
            }
            else {
                this.amount = 0L;
            }
        }
        else {
            this.unitType = 1;
            if (endTime >= startTime) {
                // times are HHMM; the amount is in seconds
                final int endMinutes = endTime % 100;
                final int startMinutes = startTime % 100;
                // Multiplying the HH00 part by 36 turns hundreds into seconds of hours. Example:
                // 0930 to 1430 gives 30*60 + 1400*36 = 52200 minus 30*60 + 900*36 = 34200, so
                // 18000 seconds.
                this.amount = (long) (endMinutes * 60 + (endTime - endMinutes) * 36) - (startMinutes * 60 + (startTime - startMinutes) * 36);
            }
            else {
                this.amount = 0L;
            }
        }
    }

    static Period parse(final String s, final DateSpan dateSpan) {
        // Needs the P prefix, at least one character and a unit letter; anything shorter, null or
        // without P returns null.
        if (s != null && s.length() >= 3 && s.startsWith("P")) {
            int unitType = Period.DEFAULT;
            for (int i = 0; i < Period.unitCodes.size(); ++i) {
                // Only the final character picks the unit; an unknown letter leaves unitType 0 and
                // the method returns null.
                if (s.substring(s.length() - 1).equals(Period.unitCodes.get(i))) {
                    unitType = (Integer)Period.unitTypes.get(i);
                    break;
                }
            }
            if (unitType > 0) {
                boolean b = false;
                final String substring = s.substring(1, s.length() - 1);
                if (substring != null && substring.length() > 0) {
                    try {
                        // Checks that the middle text parses as a long; a sign is accepted, so
                        // "P-5S" gives -5 seconds.
                        Long.parseLong(substring);
                        b = true;
                    }
                    catch (final NumberFormatException ex) {}
                }
                if (b) {
                    // Days go through the unit constructor, so "P3D" stores an amount of 2.
                    final Period period2 = new Period(unitType, Long.parseLong(s.substring(1, s.length() - 1)));
                    if (dateSpan != null && dateSpan.getEndCalendar() != null && period2.unitType == 1) {
                        final Calendar calendar = (Calendar)dateSpan.getEndCalendar().clone();
                        // Adds the seconds to a copy of the span's end calendar, leaving the span
                        // itself unchanged.
                        calendar.add(Calendar.SECOND, (int)period2.amount);
                        final long timeInMillis = calendar.getTimeInMillis();
                        // Same minute-of-hour test as DateSpan: when the result falls on minute 0,
                        // 60 seconds move to the remainder. Example: an end of 00:59:00 UTC plus
                        // P60S reaches 01:00, so amount becomes 0 and remainder 60.
                        if ((int)((timeInMillis - timeInMillis % 60000L) / 60000L % 60L) == 0) {
                            period2.amount -= 60L;
                            period2.remainder = 60L;
                        }
                        return period2;
                    }
                    // Day periods, or a missing span or end calendar, return the parsed amount
                    // unchanged with remainder 0.
                    return period2;
                }
            }
        }
        return null;
    }

    @Override
    public final Period clone() {
        try {
            return (Period)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    final long getAmount() {
        return amount;
    }

    final int getUnitType() {
        return unitType;
    }

    final long getRemainder() {
        return remainder;
    }

    /**
     * Day counts move one toward zero, so 3 becomes 2, -3 becomes -2 and 0 stays 0; seconds are
     * kept as given.
     */
    Period(int unitType, long amount) {
        this.unitType = unitType;
        this.amount = amount;
        remainder = 0L;
        if (unitType == 2) {
            if (amount > 0L) {
                this.amount = amount - 1L;
            }
            else {
                if (amount >= 0L) {
                    return;
                }
                this.amount = amount + 1L;
            }
        }
    }
}
