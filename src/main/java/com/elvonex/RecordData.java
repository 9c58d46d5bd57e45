/*
 * Holds one record of seven values and carries it through a Parcel. writeToParcel and the Parcel
 * constructor must use the same order: a four-string array, then a one-boolean array, then a
 * one-double array, then the order int.
 */
package com.elvonex;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordData implements Parcelable {
    
	// instance variables
	private String kind;
	private boolean enabled;
	private String group;
	private String key;
	private double rate;
	private String note;
	private int order;
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The string order is kind, group, key, note, and the reading constructor assigns
		// strings[0..3] in the same order, so any change must be made in both places.
		String[] strings = new String[]{kind, group, key, note};
        boolean[] booleans = new boolean[]{enabled};
        double[] doubles = new double[]{rate};
        parcel.writeStringArray(strings);
        parcel.writeBooleanArray(booleans);
        parcel.writeDoubleArray(doubles);
        parcel.writeInt(order);
	}

	public static final Parcelable.Creator CREATOR =
			new ParcelableFactory(7);

	RecordData(Parcel parcel) {
		// The arrays are preallocated at the lengths that were written (4, 1, 1) because the
		// read*Array calls fill an existing array of matching size.
		String[] strings = new String[4];
        boolean[] booleans = new boolean[1];
        double[] doubles = new double[1];
        parcel.readStringArray(strings);
        parcel.readBooleanArray(booleans);
        parcel.readDoubleArray(doubles);
        kind = strings[0];
        group = strings[1];
        key = strings[2];
        note = strings[3];
        enabled = booleans[0];
        rate = doubles[0];
        order = parcel.readInt();
	}

	final double getRate() {
		return rate;
	}

	final int getOrder() {
		return order;
	}

	final String getGroup() {
		return group;
	}

	final String getKey() {
		return key;
	}

	final String getKind() {
		return kind;
	}

    final String getNote() {
        return note;
    }

    final boolean isEnabled() {
        return enabled;
    }

	// initialize with all values
    RecordData(String kind, boolean enabled, String group, String key, double rate, String note, int order) {
        this.kind = kind;
        this.enabled = enabled;
        this.group = group;
        this.key = key;
        this.rate = rate;
        this.note = note;
        this.order = order;
    }

    // initialize for group maintenance
    RecordData(String group, String key) {
        // Group-maintenance records are always enabled, with rate 0, an empty note and order -1.
        this.kind = "GroupMaintenance";
        this.enabled = true;
        this.group = group;
        this.key = key;
        this.rate = 0.0d;
        this.note = "";
        this.order = -1;
    }
}
