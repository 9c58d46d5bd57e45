/*
 * Backs a list of dates given as day numbers. The constructor sorts them, formats each as a label
 * and builds three parallel lists of label, day number and rate, each starting with a fixed entry
 * for adding a new date. getView fills a DateItemView from the three lists at the same position.
 */
package com.elvonex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.calendar.DateItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

final class ExceptionDateAdapter extends BaseAdapter {
    
	// instance variables
	private Context context;
	// labels, ids and prices of the entries; index 0 is the new-date entry
	private boolean isException;
	/**
	 * labels, ids and prices stay in step, so one index is one row; row 0 is always the new-date
	 * entry, with id -1 and price -1.0.
	 */
	private ArrayList labels;
	private ArrayList ids;
	private ArrayList prices;

	// adapter needed for base adapter
	@Override
	public final int getCount() {
        return ids.size();
    }

	@Override
	public final Object getItem(int position) {
        return ids.get(position);
    }

	@Override
	public final long getItemId(int position) {
        // Every row reports id 0; the day number itself is returned by getItem.
        return 0L;
    }

	@Override
	public final View getView(
			int position,
			View convertView,
			ViewGroup parent) {
        DateItemView newView = (DateItemView) convertView;
        if (convertView == null) {
        	newView = new DateItemView(context);
        }
        // Rows whose id is null are not bound, so a recycled view keeps whatever it showed before.
        if (this.getItem(position) != null) {
            newView.bind(
                    (DateItemView) newView,
                    (String) labels.get(position),
                    (Integer) ids.get(position),
                    (Double) prices.get(position));
        }
        return newView;
	}

	ExceptionDateAdapter(
            Context context,
            Boolean isException,
            ArrayList entries,
            ArrayList rates) {
		ArrayList sorted;
		// initialize instance variables
		sorted = new ArrayList();
		this.context = context;
		this.isException = isException;
		labels = new ArrayList();
		ids = new ArrayList();
		prices = new ArrayList();
		// load data
		for (int j = 0; j < entries.size(); ++j) {
			sorted.add((Integer) entries.get(j));
		}
		// sort entries
		Collections.sort(sorted);
		// first entry for adding a new date
		if (this.isException) {
            labels.add(Globals.getContext().getResources().getString(R.string.new_exception_date));
			ids.add(Integer.valueOf(-1));
			prices.add(Double.valueOf(-1.0));
			// and child entries
			for (int i = 0; i < entries.size(); ++i) {
				// sorted holds the values of entries in ascending order, and indexOf maps each
				// back to its position in entries; with duplicate day numbers every duplicate
				// resolves to the first match.
				Calendar date = DateUtil.julianToCalendar((Integer) entries.get(entries.indexOf(sorted.get(i))));
				labels.add(CalendarUtils.formatDate(date, 3, Boolean.TRUE, Boolean.TRUE));
				ids.add((Integer) entries.get(entries.indexOf(sorted.get(i))));
				prices.add(Double.valueOf(-1.0));
			}
		} else {
			labels.add(Globals.getContext().getResources().getString(R.string.new_actual_date));
			ids.add(Integer.valueOf(-1));
			prices.add(Double.valueOf(-1.0));
			// and entries
			for (int i = 0; i < entries.size(); ++i) {
                Calendar date = DateUtil.julianToCalendar((Integer) entries.get(entries.indexOf(sorted.get(i))));
				labels.add(CalendarUtils.formatDate(date, 3, Boolean.TRUE, Boolean.TRUE));
				ids.add((Integer) entries.get(entries.indexOf(sorted.get(i))));
				// Only this branch reads rates, at the same original index as the day number, so
				// rates must be at least as long as entries; exception rows always carry -1.0.
				prices.add((Double) rates.get(entries.indexOf(sorted.get(i))));
			}
		}
	}
}
