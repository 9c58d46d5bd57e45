/*
 * Lunar date computed from a time value. setTime derives day, leap day, month, leap month and year
 * from AstroMath values, using newMoonTime to find the month's start and moonElongation to place
 * the day. format goes the other way: it estimates a day number for the stored date, searches
 * forward to the first day whose LunarDate is not earlier, and renders weekday, day, month and
 * year with " II" marks for leap day and leap month.
 */
package com.elvonex;

import java.text.MessageFormat;




public final class LunarDate extends CalendarBase {

    private long year;
    private int month;
    private boolean leapMonth;
    private int day;
    private boolean leapDay;


    /**
     * moonElongation lies in [0, 360), so this gives 1 to 30; for example 47 degrees gives 1 + 3 =
     * 4.
     */
    static int monthIndex(final double day) {
        return 1 + (int) CalendarBase.floorDiv(moonElongation(day), 12);
    }

    public static double moonElongation(final double day) {
        return CalendarBase.mod(AstroMath.correctedLongitude(day, 27.321674162683866,
               0.08888888888888889, 27.554597974680476, 0.010416666666666666) - AstroMath.moonLongitude(
                day), 360);
    }

    public static double newMoonTime(final double day) {
        final double POWER_34 = Math.pow(2, -34);

        // Steps back in proportion to the elongation to estimate where it was last zero, then
        // brackets that estimate by one on each side, capped at day.
        final double today = day - moonElongation(day) * 0.002777777777777778 * 29.53058794607172;

        double lower = today - 1;
        double upper = Math.min(day, today + 1);

        // Bisection until both ends fall on the same lunar day or the interval is tiny
        while (true) {
            final double mid = (lower + upper) / 2;

            // Elongation under 180 keeps the earlier half and 180 or more keeps the later half;
            // the loop ends once both ends share a lunarDay value or lie under 2^-34 apart.
            if ((AstroMath.lunarDay(lower) == AstroMath.lunarDay(upper)) ||
                    !(upper - lower >= POWER_34))
                return mid;
            else if (moonElongation(mid) < 180) upper = mid;
            else lower = mid;
        }
    }

    @Override
    public final void setTime(final long millis) {
        final double date = AstroMath.sunLongitude(millis);
        // leapDay is true when the time one unit earlier gives the same day index, so a repeated
        // index marks the second day.
        leapDay = (day = monthIndex(date)) ==
                monthIndex(AstroMath.sunLongitude(millis - 1));


        final double newMoon = newMoonTime(date);
        final double nextNewVenus = newMoonTime(Math.floor(newMoon) + 35);
        final int _1day_ = AstroMath.lunarDay(newMoon);
        // leapMonth holds when the next new moon, searched from 35 past this one, has the same
        // lunarDay value.
        leapMonth = (_1day_ == AstroMath.lunarDay(nextNewVenus));

        // Maps lunarDay to 1..12: 0 gives 1, 11 gives 12 and 12 gives 1 again.
        month = CalendarBase.floorModInt(_1day_ + 1, -12) + 12;
        final double θ = Math.round((nextNewVenus - ShiftedDateConstants.shiftedEpochOffset)
                / 365.2587564814815 -
                (AstroMath.moonLongitude(nextNewVenus) / 360));
        // Subtracting -1 adds a year for a leap first month.
        year = ((long) θ - 3044 - (leapMonth && (month == 1) ? -1 : 0));
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof LunarDate) {
            final LunarDate d = (LunarDate) obj;
            return (d.year == year) && (d.month == month) && (d.leapMonth == leapMonth) &&
                    (d.day == day) && (d.leapDay == leapDay);
        } else {
            return false;
        }
    }

    @Override
    protected final String describeFields() {
        return "Year=" + year + ',' + "Month=" + month + ',' + "LeapMonth=" + leapMonth + ',' +
                "Day=" + day + ',' + "LeapDay=" + leapDay;
    }


    final int getDay() {
        return day;
    }

    final boolean getLeapMonth() {
        return leapMonth;
    }

    final int getMonth() {
        return month;
    }

    final long getYear() {
        return year;
    }

    LunarDate(final long millis) {
        super(millis);
    }

    public final String format() {
        final double approx_years = (this.month - 1) / 12.0 + (year + 3044);
        final double approx_date = approx_years * 365.2587564814815 + ShiftedDateConstants.shiftedEpochOffset;
        final double d = AstroMath.moonLongitude(approx_date);
        final long approx = (long) Math.floor(approx_date -
                (CalendarBase.mod(d - (this.month - 1) * 30.0 + 180.0, 360.0) - 180.0) * 1.0146076568930043);
        int approx_moon = LunarDate.monthIndex(approx + 0.25);
        // Near a month boundary the index may belong to the adjacent month, so a date 15 earlier
        // decides whether to wrap it modulo 30 into 15..44 or into -15..14.
        if ((approx_moon <= 3) || (approx_moon >= 27)) {
            final LunarDate previous = new LunarDate(approx - 15);
            if ((previous.month >= this.month) && ((!previous.leapMonth) || this.leapMonth))
                approx_moon = CalendarBase.floorModInt(approx_moon - 15, 30) + 15;
            else
                approx_moon = CalendarBase.floorModInt(approx_moon + 15, 30) - 15;
        }
        final long ours = approx + this.day - approx_moon;
        long i = ours - CalendarBase.floorModInt(monthIndex(ours + 0.25) - this.day + 15, 30) + 15 - 1;
        // Step forward to the first day that is not before this date
        while (true) {
            final LunarDate d_ = (new LunarDate(i));
            // Orders by year, then month, then a leap month after the plain one, then day, then a
            // leap day after the plain one.
            final boolean reached = (year < d_.getYear()) || ((year == d_.getYear()) &&
                    ((month < d_.getMonth()) || ((month == d_.getMonth()) &&
                            ((leapMonth && (!d_.leapMonth)) || ((leapMonth == d_.leapMonth) &&
                                    ((day < d_.getDay()) || ((day == d_.getDay()) && ((!leapDay) || d_.leapDay))))))));
            if (reached)
                break;
            i++;
        }
        // Weekday index works out to i mod 7 (i = 9 gives 7 - 4 - 1 = 2), and month index to month
        // - 1; {5,number,#} prints the year without grouping.
        return MessageFormat.format("{0}, {1}{2} {3}{4} {5,number,#} V.E.",
                DateNames.weekdayNames[(int) (7 + CalendarBase.floorModLong(i + 1, -7)) - 1], day,
                leapDay ? " II" : "", DateNames.monthNames[(int) (12 + CalendarBase.floorModLong(month, -12)) - 1],
                leapMonth ? " II" : "", year);
    }

}
