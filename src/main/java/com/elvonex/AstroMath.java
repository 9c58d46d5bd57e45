/*
 * Computes angular positions from a numeric day value using a rounded sine table instead of
 * Math.sin results directly. tableInterpolate builds each table entry in 3.75 degree steps.
 * sineSum interpolates the table for any angle, and solveInverse walks it backwards to turn a sine
 * value into degrees. meanAnomaly turns a day value into a phase angle measured from EPOCH_OFFSET.
 * correctedLongitude, moonLongitude, correction and sunLongitude combine these pieces, and
 * lunarDay buckets the moonLongitude result into 30 degree segments. Every member is static and
 * shares nothing beyond the constants fixed at class load.
 */
package com.elvonex;

import com.elvonex.CalendarBase;

public abstract class AstroMath extends CalendarBase {
	// factors picked by 30 degree segment in sunLongitude
	private static final double[] SEGMENT_FACTORS = {0.9277777777777778D, 0.9972222222222222D, 1.0750000000000000D, 1.0750000000000000D, 0.9972222222222222D, 0.9277777777777778D};
	static final double EPOCH_OFFSET;
	static final GeoCoordinate LOCATION;
	static final GeoCoordinate DEFAULT_LOCATION;

    static {
    	// EPOCH_OFFSET is the zero point that meanAnomaly subtracts from each day value, so every
    	// phase angle is measured from it.
    	EPOCH_OFFSET = (((double) ShiftedDateConstants.shiftedEpochOffset) - 714402296627.0d);
    	LOCATION = new GeoCoordinate(23.15d, 75.766666666666666666666666666667d);
        // DEFAULT_LOCATION is the same object as LOCATION, so the longitude difference computed in
        // sunLongitude is always zero.
        DEFAULT_LOCATION = LOCATION;
    }

    static double solveInverse(double value) {

        // Works on the magnitude and restores the sign at the end, so a negative input gives the
        // mirrored angle.
        boolean flag = value < 0.0D;
        if (flag) {
            value = -value;
        }
        int i;
        // Walks the table from index 0 until an entry is no longer below value; for value 0 the
        // loop stops at once with i = 0.
        for(i = 0; value > tableInterpolate(i); i++);
        // Interpolates linearly between entries i-1 and i, then scales the index back to degrees;
        // for value 0 this is ((0 - t(-1)) / (0 - t(-1)) - 1) * 3.75 = 0.
        double d1 = ((value - tableInterpolate(i - 1)) / (tableInterpolate(i) - tableInterpolate(i - 1)) + (double)(i - 1)) * 3.75D;
        if (flag) {
            return -d1;
        } else {
            return d1;
        }
    }

    static double equationOfTime(long l) {

        double d1 = meanAnomaly(l, 365.25878920258134D);
        double d3 = 0.03888888888888889D - Math.abs(sineSum(d1)) / 1080.0D;
        int i = (int)CalendarBase.floorDiv(d1, 3.75D);
        double d4 = tableInterpolate(i + 1) - tableInterpolate(i);
        double d5 = d4 * -15.0D * d3;
        double d6 = (1.0D + d5) * 0.9856026545889308D;
        return d6;
    }

    static double sineSum(double d) {

        // Turns degrees into a table index because entries are 3.75 degrees apart; 90 degrees
        // gives index 24.
        d = (d * 60.0D) / 225.0D;
        double d1 = CalendarBase.mod(d, 1D);
        int i = (int)Math.ceil(d);
        int j = (int)Math.floor(d);
        // Weights the ceiling entry by the fraction and the floor entry by its complement; at an
        // exact index both are the same entry, so 90 degrees returns tableInterpolate(24).
        double d2 = d1 * tableInterpolate(i) + (1.0D - d1) * tableInterpolate(j);
        return d2;
    }

    static double tableInterpolate(int i) {
        double d1 = i;
        // Reduces i * 3.75 degrees into [0, 360), so a negative index such as -1 becomes 356.25
        // degrees.
        double d2 = CalendarBase.mod(d1 * 225.0D / 60.0D, 360D);
        double d3 = d2 * 3.1415926535897932D;
        double d4 = d3 / 180D;
        double d5 = Math.sin(d4);
        double d6 = 3438.0D * d5;
        // d7 is the sign of the scaled sine, and d9 is +1 only when its magnitude exceeds 1716, so
        // the 0.215 nudge pushes large values outward and pulls small ones inward.
        double d7 = d6 < 0D ? -1D : (d6 <= 0.0d ? 0D : 1D);
        d7 *= 0.215D;
        double d8 = Math.abs(d6) - 1716.0D;
        double d9 = d8 < 0D ? -1D : d8 <= 0D ? 0D : 1D;
        d6 = d7 * d9 + d6;
        // Worked case i = 24: 90 degrees gives 3438, sign +1, 3438 - 1716 > 0, so 3438.215,
        // rounded to 3438, returning 1.0.
        double d10 = Math.round(d6);
        d10 = d10 / 3438.0D;
        return d10;
    }

    static double meanAnomaly(double d, double d1) {

        // Counts completed periods since EPOCH_OFFSET and keeps the fraction in degrees; 1.5
        // periods past the offset gives 0.5 * 360 = 180.
        double d2 = d - EPOCH_OFFSET;
        double d3 = d2 / d1;
        double d4 = CalendarBase.mod(d3, 1D);
        d4 *= 360D;
        return d4;
    }

    public static double moonLongitude(double d) {
        return correctedLongitude(d, 365.2587564814815D, 0.03888888888888889D, 365.25878920258134D, 0.023809523809523808D);
    }

    static double sunLongitude(long l) {
        double solarAngle = l;
        double d4 = LOCATION.longitude;
        // With both longitudes equal, d6 reduces to the day value plus 0.25.
        double d6 = (d4 - DEFAULT_LOCATION.longitude) / 360D + (solarAngle + 0.25D);
        double d7 = meanAnomaly(solarAngle, 365.25878920258134D);
        double d10 = sineSum(d7);
        double d11 = (3438.0D * d10) / 60D;
        double d12 = (Math.abs(d10) / 1080.0D - 0.03888888888888889D) * d11;
        double d14 = equationOfTime(l) / 360D * d12 / 360D * 365.2587564814815D + d6;
        double d18 = sineSum(correction(l)) * 0.4063408958696917D;
        double d25 = DEFAULT_LOCATION.latitude;
        double d20 = sineSum(solveInverse(d18) + 90D);
        double d21 = sineSum(d25) / sineSum(d25 + 90D) * d18;
        double d19 = solveInverse(-(d21 / d20));
        double d26 = equationOfTime(l);
        // floorDiv by 30 gives 0 to 11 for an angle in [0, 360), and modulo 6 folds that to 0 to
        // 5; for example, 200 degrees gives 6, which maps to index 0.
        int i = (int)CalendarBase.floorModLong(CalendarBase.floorDiv(correction(l), 30D), 6L);
        double d2 = SEGMENT_FACTORS[i];
        d2 = (d26 * d2 * 0.25D + d19) * 0.002770193582919304D;
        return d2 + d14;
    }

    static double correction(long l) {

        double d1 = (long)Math.floor(l - ShiftedDateConstants.shiftedEpochOffset);
        // Produces a triangle wave between -27 and 27 that repeats every 108 units of its
        // argument; at d1 = 0 it gives 27 - |54 - 27| = 0.
        double d2 = 27D - Math.abs(54D - CalendarBase.mod(4.106677727453879e-05D * d1 + 27D, 108D));
        return CalendarBase.mod(moonLongitude(l) - d2, 360D);
    }

	 static double correctedLongitude(double decimalDate, double meanOrbitPeriod, double orbitConstant, double tropicalYear, double correctionFactor) {
		double meanSolarAngle = AstroMath.meanAnomaly(decimalDate, meanOrbitPeriod);
		double actualSolarAngle = AstroMath.sineSum(AstroMath.meanAnomaly(decimalDate, tropicalYear));
		actualSolarAngle = (orbitConstant - Math.abs(actualSolarAngle) * correctionFactor * orbitConstant) * actualSolarAngle;
		// Subtracts the angle recovered from the sine-based term from the mean angle, then wraps
		// the result into [0, 360).
		double precedenceFactor = meanSolarAngle - AstroMath.solveInverse(actualSolarAngle);
		double correctedLongitude = CalendarBase.mod(precedenceFactor, 360D);
		return correctedLongitude;
	}

    static int lunarDay(double d) {
        // The longitude lies in [0, 360), so the result runs from 1 to 12; for example, 45 degrees
        // gives 1 + 1 = 2.
        return (int)CalendarBase.floorDiv(moonLongitude(d), 30D) + 1;
    }
}
