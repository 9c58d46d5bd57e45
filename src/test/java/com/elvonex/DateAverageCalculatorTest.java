/*
 * Checks DateAverageCalculator.calculate, which takes a base date, an initial average gap and a
 * list of later dates, then exposes the average, a whole-number total and one adjustment per date.
 * Each test builds its own calculator, and the average is compared with a delta of 0.0, so the
 * double must match exactly.
 */
package com.elvonex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class DateAverageCalculatorTest {

    @Test
    public void averagesTheGapsFromTheBaseDateAndAddsItToTheLastDate() {
        DateAverageCalculator c = new DateAverageCalculator();
        // gaps 20 and 40 beside the initial 30: (30 + 20 + 40) / 3 = 30, 160 + 30 = 190
        c.calculate(100, 30.0, new ArrayList<>(Arrays.asList(120, 160)));
        assertEquals(30.0, c.getAverage(), 0.0);
        assertEquals(190, c.getTotal());
        assertEquals(Arrays.asList(20.0, 40.0), c.getAdjustments());
    }

    @Test
    public void equalDatesCountAsOneAverageGap() {
        DateAverageCalculator c = new DateAverageCalculator();
        // gap 10, then the same date again counts as the average 10, not 0: 30 / 3 = 10
        c.calculate(100, 10.0, new ArrayList<>(Arrays.asList(110, 110)));
        assertEquals(Arrays.asList(10.0, 10.0), c.getAdjustments());
        assertEquals(10.0, c.getAverage(), 0.0);
        assertEquals(120, c.getTotal());
    }

    @Test
    public void anAverageWithTwoDecimalsKeepsItsLastDigit() {
        DateAverageCalculator c = new DateAverageCalculator();
        // 31.72 has no exact binary value; the average stays 31.72, not 31.71 or 31.69
        c.calculate(1000, 31.72, new ArrayList<>(Arrays.asList(1000)));
        assertEquals(31.72, c.getAverage(), 0.0);
        // 1000 + 31.72 is 1031.72, and the expected 1031 shows the fraction is dropped, not
        // rounded up.
        assertEquals(1031, c.getTotal());
    }

    @Test
    public void withoutDatesTheInitialAverageAndTheBaseDateStand() {
        DateAverageCalculator c = new DateAverageCalculator();
        c.calculate(100, 29.5, new ArrayList<>());
        assertEquals(29.5, c.getAverage(), 0.0);
        assertEquals(100, c.getTotal());
    }
}
