/*
 * Turns a list of CalendarEvent objects into sorted parallel row lists and pads rows of type 1401
 * with extra copies. groupEvents keeps only events whose reminder lies in 1101–1108 or 1301–1401
 * and builds a key for each. It orders them by a sort string, then inserts copies whose count
 * steps from the row's start value or toward the next row's count. Results stay in nine parallel
 * fields, and getKeys and getCounts hand out the live key and count lists.
 */
package com.elvonex;

import com.google.android.gms.internal.ads.AppHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * イベントを並べ替え、繰り返し分の行を補う
 */
public final class EventGrouper {

	/**
	 * Parallel lists in which index i describes the same row in each list. counts holds the
	 * event's start day and intervals its scale, both zero for reminder 1101–1108 rows; startTimes
	 * holds the min day and types the reminder.
	 */
	private ArrayList keys;
	private ArrayList names;
	private ArrayList sections;
	private ArrayList titles;
	private ArrayList startTimes;
	private ArrayList endTimes;
	private ArrayList types;
	private ArrayList counts;
	private ArrayList intervals;

	EventGrouper() {
		this.keys = new ArrayList();
		this.names = new ArrayList();
		this.sections = new ArrayList();
		this.titles = new ArrayList();
		this.startTimes = new ArrayList();
		this.endTimes = new ArrayList();
		this.types = new ArrayList();
		this.counts = new ArrayList();
		this.intervals = new ArrayList();
	}

	/**
	 * Returns the field itself, so a caller's changes alter the grouper. A groupEvents call that
	 * keeps any event replaces the field, so references taken before it stop tracking the data.
	 */
	final ArrayList getKeys() {
		return this.keys;
	}

	final ArrayList getCounts() {
		return this.counts;
	}

	/**
	 * Collects the qualifying events, copies them into the fields in sorted order, then rebuilds
	 * the fields with padding rows. If no event qualifies, the fields are left unchanged.
	 */
	final void groupEvents(ArrayList events) {
		// ids holds each kept event's sort string, and the other local lists hold that event's
		// values at the same index.
		ArrayList ids = new ArrayList();
		ArrayList ks = new ArrayList();
		ArrayList ns = new ArrayList();
		ArrayList ss = new ArrayList();
		ArrayList ts = new ArrayList();
		ArrayList ss1 = new ArrayList();
		ArrayList es = new ArrayList();
		ArrayList ts1 = new ArrayList();
		ArrayList cs = new ArrayList();
		ArrayList is = new ArrayList();

		for (int i = 0; i < events.size(); i++) {
			// For reminders 1101–1108 the sort string is the key itself, and the count and
			// interval are zero. Such rows are never of type 1401, so they get no padding.
			if (((CalendarEvent) events.get(i)).getReminder() >= 1101
					&& ((CalendarEvent) events.get(i)).getReminder() <= 1108) {
				// The key is label, calendar name, account name, min day, max day and reminder,
				// each preceded by an underscore; the last three are added through
				// AppHelper.appendAndGetString.
				String key = ((CalendarEvent) events.get(i)).getLabel()
					+ "_" + ((CalendarEvent) events.get(i)).getCalendarName()
					+ "_" + ((CalendarEvent) events.get(i)).getAccountName();
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getMinDay(), new StringBuilder().append(key).append("_"));
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getMaxDay(), new StringBuilder().append(key).append("_"));
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getReminder(), new StringBuilder().append(key).append("_"));

				ns.add(((CalendarEvent) events.get(i)).getLabel());
				ss.add(((CalendarEvent) events.get(i)).getCalendarName());
				ts.add(((CalendarEvent) events.get(i)).getAccountName());
				ss1.add(((CalendarEvent) events.get(i)).getMinDay());
				es.add(((CalendarEvent) events.get(i)).getMaxDay());
				ts1.add(((CalendarEvent) events.get(i)).getReminder());
				cs.add(0);
				is.add(0D);
				ks.add(key);
				ids.add(key);

			}

			// For reminders 1301–1401 the row carries the event's start day as its count and its
			// scale as its interval. The two ranges don't overlap, so an event adds at most one
			// row.
			if (((CalendarEvent) events.get(i)).getReminder() >= 1301
					&& ((CalendarEvent) events.get(i)).getReminder() <= 1401) {
				String key = ((CalendarEvent) events.get(i)).getLabel()
					+ "_" + ((CalendarEvent) events.get(i)).getCalendarName()
					+ "_" + ((CalendarEvent) events.get(i)).getAccountName();
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getMinDay(), new StringBuilder().append(key).append("_"));
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getMaxDay(), new StringBuilder().append(key).append("_"));
				key = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getReminder(), new StringBuilder().append(key).append("_"));

				ns.add(((CalendarEvent) events.get(i)).getLabel());
				ss.add(((CalendarEvent) events.get(i)).getCalendarName());
				ts.add(((CalendarEvent) events.get(i)).getAccountName());
				ss1.add(((CalendarEvent) events.get(i)).getMinDay());
				es.add(((CalendarEvent) events.get(i)).getMaxDay());
				ts1.add(((CalendarEvent) events.get(i)).getReminder());
				ks.add(key);

				// Adding the start day after the key makes rows with equal keys sort next to each
				// other. The result is ordered by String comparison, not numerically.
				String sortKey = AppHelper.appendAndGetString(((CalendarEvent) events.get(i)).getStartDay(),
						new StringBuilder().append(key).append("_"));

				cs.add(((CalendarEvent) events.get(i)).getStartDay());
				is.add(((CalendarEvent) events.get(i)).getScale());

				ids.add(sortKey);
			}
		}

		if (ids.size() > 0) {
			// A copy is sorted so that ids keeps its original order for the indexOf lookups. Each
			// sorted string maps back to the first position holding it, so identical sort strings
			// all copy the values of the first matching event.
			ArrayList lists = new ArrayList(ids);
			Collections.sort(lists);

			for (int j = 0; j < lists.size(); j++) {
				// Rows are appended to the current fields, so rows left by an earlier call are
				// kept and padded again.
				this.keys.add(ks.get(ids.indexOf(lists.get(j))));
				this.names.add(ns.get(ids.indexOf(lists.get(j))));
				this.sections.add(ss.get(ids.indexOf(lists.get(j))));
				this.titles.add(ts.get(ids.indexOf(lists.get(j))));
				this.startTimes.add(ss1.get(ids.indexOf(lists.get(j))));
				this.endTimes.add(es.get(ids.indexOf(lists.get(j))));
				this.types.add(ts1.get(ids.indexOf(lists.get(j))));
				this.counts.add(cs.get(ids.indexOf(lists.get(j))));
				this.intervals.add(is.get(ids.indexOf(lists.get(j))));
			}

			ArrayList keyList = new ArrayList();
			ArrayList nameList = new ArrayList();
			ArrayList sectionList = new ArrayList();
			ArrayList titleList = new ArrayList();
			ArrayList startList = new ArrayList();
			ArrayList endList = new ArrayList();
			ArrayList typeList = new ArrayList();
			ArrayList countList = new ArrayList();
			ArrayList intervalList = new ArrayList();

			// Copies every row in order. While a next row exists, padding for row k or row k+1 is
			// inserted after row k and before row k+1. A result with a single row gets no padding.
			for (int k = 0; k < this.keys.size(); k++) {
				keyList.add(this.keys.get(k));
				nameList.add(this.names.get(k));
				sectionList.add(this.sections.get(k));
				titleList.add(this.titles.get(k));
				startList.add(this.startTimes.get(k));
				endList.add(this.endTimes.get(k));
				typeList.add(this.types.get(k));
				countList.add(this.counts.get(k));
				intervalList.add(this.intervals.get(k));

				if (k + 1 < this.keys.size()) {
					// Only the first row is padded from its own start here. Every later row is
					// padded from its start by the next branch, when it appears there as row k+1.
					if (k == 0
							&& (Integer) this.types.get(k) == 1401) {
						if ((Integer) this.counts.get(k) - (Integer) this.startTimes.get(k)
								> (Double) this.intervals.get(k)) {

							keyList.add(this.keys.get(k));
							nameList.add(this.names.get(k));
							sectionList.add(this.sections.get(k));
							titleList.add(this.titles.get(k));
							startList.add(this.startTimes.get(k));
							endList.add(this.endTimes.get(k));
							typeList.add(this.types.get(k));
							countList.add(this.startTimes.get(k));
							intervalList.add(this.intervals.get(k));
						}

						// Steps by the floor of the interval (at least 1) while more than two intervals remain.
						// Together with the row above, start 10, count 40 and interval 7.5 add
						// counts 10, 17, 24 and 31.
						if ((Integer) this.counts.get(k) - (Integer) this.startTimes.get(k)
								> (Double) this.intervals.get(k) * 2.0) {

							Double set = (Double) this.intervals.get(k);
							int index = Math.max(1, BigDecimal.valueOf(set).setScale(0, BigDecimal.ROUND_DOWN).intValue());
							int count = (Integer) this.startTimes.get(k);

							while ((Integer) this.counts.get(k) - count
									> (Double) this.intervals.get(k) * 2.0) {
								count = count + index;

								keyList.add(this.keys.get(k));
								nameList.add(this.names.get(k));
								sectionList.add(this.sections.get(k));
								titleList.add(this.titles.get(k));
								startList.add(this.startTimes.get(k));
								endList.add(this.endTimes.get(k));
								typeList.add(this.types.get(k));
								countList.add(count);
								intervalList.add(this.intervals.get(k));
							}
						}
					}

					// A 1401 row whose key differs from the row before it gets the same padding
					// from its own start. The copies are placed ahead of the row itself.
					if ((Integer) this.types.get(k + 1) == 1401
							&& !((String) this.keys.get(k + 1)).equals(this.keys.get(k))) {

						if ((Integer) this.counts.get(k + 1) - (Integer) this.startTimes.get(k + 1)
								> (Double) this.intervals.get(k + 1)) {

							keyList.add(this.keys.get(k + 1));
							nameList.add(this.names.get(k + 1));
							sectionList.add(this.sections.get(k + 1));
							titleList.add(this.titles.get(k + 1));
							startList.add(this.startTimes.get(k + 1));
							endList.add(this.endTimes.get(k + 1));
							typeList.add(this.types.get(k + 1));
							countList.add(this.startTimes.get(k + 1));
							intervalList.add(this.intervals.get(k + 1));
						}

						if ((Integer) this.counts.get(k + 1) - (Integer) this.startTimes.get(k + 1)
								> (Double) this.intervals.get(k + 1) * 2.0) {

							Double x1 = (Double) this.intervals.get(k + 1);
							int stride = Math.max(1, BigDecimal.valueOf(x1).setScale(0, BigDecimal.ROUND_DOWN).intValue());
							int pos = (Integer) this.startTimes.get(k + 1);

							while ((Integer) this.counts.get(k + 1) - pos
									> (Double) this.intervals.get(k + 1) * 2.0) {

								pos = pos + stride;
								keyList.add(this.keys.get(k + 1));
								nameList.add(this.names.get(k + 1));
								sectionList.add(this.sections.get(k + 1));
								titleList.add(this.titles.get(k + 1));
								startList.add(this.startTimes.get(k + 1));
								endList.add(this.endTimes.get(k + 1));
								typeList.add(this.types.get(k + 1));
								countList.add(pos);
								intervalList.add(this.intervals.get(k + 1));
							}
						}
					}

					// For consecutive rows with the same key, where the first is of type 1401,
					// fills the gap between their counts. It steps by row k's interval rounded up,
					// at least 1, while more than two intervals remain. With counts 5 and 30 and
					// interval 4.2, the step is 5 and counts 10, 15, 20 and 25 are added.
					if ((Integer) this.types.get(k) == 1401
							&& ((String) this.keys.get(k)).equals(this.keys.get(k + 1))) {

						if ((Integer) this.counts.get(k + 1) - (Integer) this.counts.get(k)
								> (Double) this.intervals.get(k) * 2.0) {

							Double x1 = (Double) this.intervals.get(k);
							int scale = Math.max(1, BigDecimal.valueOf(x1).setScale(0, BigDecimal.ROUND_UP).intValue());
							int index = (Integer) this.counts.get(k);

							while ((Integer) this.counts.get(k + 1) - index
									> (Double) this.intervals.get(k) * 2.0) {
								index += scale;

								keyList.add(this.keys.get(k));
								nameList.add(this.names.get(k));
								sectionList.add(this.sections.get(k));
								titleList.add(this.titles.get(k));
								startList.add(this.startTimes.get(k));
								endList.add(this.endTimes.get(k));
								typeList.add(this.types.get(k));
								countList.add(index);
								intervalList.add(this.intervals.get(k));
							}
						}
					}
				}
			}

			// New lists replace the fields, so lists returned earlier by getKeys or getCounts keep
			// the unpadded rows.
			this.keys = new ArrayList();
			this.names = new ArrayList();
			this.sections = new ArrayList();
			this.titles = new ArrayList();
			this.startTimes = new ArrayList();
			this.endTimes = new ArrayList();
			this.types = new ArrayList();
			this.counts = new ArrayList();
			this.intervals = new ArrayList();

			this.keys.addAll(keyList);
			this.names.addAll(nameList);
			this.sections.addAll(sectionList);
			this.titles.addAll(titleList);
			this.startTimes.addAll(startList);
			this.endTimes.addAll(endList);
			this.types.addAll(typeList);
			this.counts.addAll(countList);
			this.intervals.addAll(intervalList);
		}
	}
}
