/*
 * Mutable holder for a label list and two CalendarRow arrays, primary and secondary. Setters store
 * the given references and getters return them, so each field stays null until it is set.
 */
package com.elvonex;

import java.util.ArrayList;

final class SeriesData {

	private ArrayList labels;
    private CalendarRow[] secondarySeries;
    private CalendarRow[] primarySeries;

	final ArrayList getLabels() {
        return this.labels;
    }

	final CalendarRow[] getSecondarySeries() {
        return this.secondarySeries;
    }

	final CalendarRow[] getPrimarySeries() {
        return this.primarySeries;
    }

	final void setLabels(ArrayList labels) {
        this.labels = labels;
    }

	final void setSecondarySeries(CalendarRow[] secondarySeries) {
        this.secondarySeries = secondarySeries;
    }

	final void setPrimarySeries(CalendarRow[] primarySeries) {
        this.primarySeries = primarySeries;
    }

}
