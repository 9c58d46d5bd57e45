/*
 * Parses a weekday reference made of an optional integer count followed by a two-character day
 * code found in RecurrenceRule.dayCodes, storing the code's list position plus one and the count.
 */
package com.elvonex;

public final class WeekdayOffset implements Cloneable {
    private int dayCode;
    private int count;

    final int getCount() {
        return this.count;
    }

    final int getDayCode() {
        return this.dayCode;
    }

    static WeekdayOffset parse(final String s) {
        WeekdayOffset weekdayOffset;
        // A bare code gives count 0; dayCode is 1-based, so the list's first code yields 1.
        if (s != null && s.length() == 2 && RecurrenceRule.dayCodes.contains(s)) {
            weekdayOffset = new WeekdayOffset();
            weekdayOffset.dayCode = RecurrenceRule.dayCodes.indexOf(s) + 1;
            weekdayOffset.count = 0;
        }
        else {
            weekdayOffset = null;
        }
        // Longer strings need a prefix that DateUtil.isInteger accepts and a known final code;
        // otherwise the result stays null, as it does for strings of length 0 or 1 and for unknown
        // two-character codes.
        if (s != null && s.length() > 2) {
            final String substring = s.substring(0, s.length() - 2);
            if (RecurrenceRule.dayCodes.contains(s.substring(s.length() - 2)) && DateUtil.isInteger(substring)) {
                weekdayOffset = new WeekdayOffset();
                weekdayOffset.dayCode = RecurrenceRule.dayCodes.indexOf(s.substring(s.length() - 2)) + 1;
                weekdayOffset.count = Integer.parseInt(substring);
            }
        }
        return weekdayOffset;
    }

    @Override
    public final WeekdayOffset clone() {
        try {
            return (WeekdayOffset)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }
}
