/*
 * Acts as the Parcelable creator for eleven classes, picking one by the type given at
 * construction.
 */
package com.elvonex;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableFactory implements Parcelable.Creator {
    public final int type;

    public ParcelableFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel p) {
        // Types 0 to 9 map to their own class and any other value falls through to CalendarResult,
        // so an unknown type still builds an object.
        return type == 0 ? new ToolsHandler(p) :
                type == 1 ? new CalendarEntry(p) :
                type == 2 ? new CalendarEntry2(p) :
                type == 3 ? new CalendarEntry3(p) :
                type == 4 ? new CalendarInfo(p) :
                type == 5 ? new ScheduleCycleItem(p) :
                type == 6 ? new CalendarEvent2(p) :
                type == 7 ? new RecordData(p) :
                type == 8 ? new CalendarSettings(p) :
                type == 9 ? new DiaryEntry(p) : new CalendarResult(p);
    }

    @Override
    public final Object[] newArray(int size) {
        // Must follow the same type mapping as createFromParcel, so the array type matches the
        // objects built.
        return type == 0 ? new ToolsHandler[size] :
                type == 1 ? new CalendarEntry[size] :
                type == 2 ? new CalendarEntry2[size] :
                type == 3 ? new CalendarEntry3[size] :
                type == 4 ? new CalendarInfo[size] :
                type == 5 ? new ScheduleCycleItem[size] :
                type == 6 ? new CalendarEvent2[size] :
                type == 7 ? new RecordData[size] :
                type == 8 ? new CalendarSettings[size] :
                type == 9 ? new DiaryEntry[size] : new CalendarResult[size];
    }
}
