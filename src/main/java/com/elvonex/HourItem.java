/*
 * Holds the layout of one slot of a calendar cell entry and builds the list of slots. Each item
 * has an icon part (leadPadding, leadWidth), a label part (textHeight, textSize, availableWidth,
 * margin), the slot index, and a flag for a following "+" marker. buildItems walks the first slots
 * of a DayInfo and decides from type, layout, priority, kind and blank flags which parts appear.
 * It sizes visible icons from DateUtil tables, lays out visible labels through layoutItem, and
 * zeroes hidden parts through applyState. widthOf and totalWidth turn items into stacked extents,
 * which HourDetails sums to place each slot and to size its height.
 */
package com.elvonex;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;

/**
 * Every dimension is a float, and zeroed parts add nothing to widthOf, which is how applyState
 * hides them.
 */
final class HourItem {
    // Parameters
    private float leadPadding, leadWidth, textHeight, textSize, availableWidth, margin;
    /**
     * Slot position inside the DayInfo arrays, set to the loop index in buildItems.
     */
    private int index;
    /**
     * True when this is the last built item and the next slot in the data would show an icon or a
     * label, which makes HourDetails draw a "+".
     */
    private boolean marked;

    // Methods
    final HourItem copy() {
        // All fields are primitives, so the copy is independent of the original.
        HourItem temp = new HourItem();
        temp.leadPadding = this.leadPadding;
        temp.leadWidth = this.leadWidth;
        temp.textHeight = this.textHeight;
        temp.textSize = this.textSize;
        temp.availableWidth = this.availableWidth;
        temp.margin = this.margin;
        temp.index = this.index;
        temp.marked = this.marked;
        return(temp);
    }

    final float getLeadPadding() {
        return(this.leadPadding);
    }

    final float getLeadWidth() {
        return(this.leadWidth);
    }

    final float getTextHeight() {
        return(this.textHeight);
    }

    final float getTextSize() {
        return(this.textSize);
    }

    final float getAvailableWidth() {
        return(this.availableWidth);
    }

    final float getMargin() {
        return(this.margin);
    }

    final int getIndex() {
        return(this.index);
    }

    final boolean isMarked() {
        return(this.marked);
    }

    // Build the item list
    static ArrayList<HourItem> buildItems(
            boolean compress, DayInfo details, int mode, int variant, int rooms
    ) {
        // Initialize and clamp
        ArrayList<HourItem> items = new ArrayList<>();
        // Limits the items to rooms, so five entries with rooms 3 build only slots 0 to 2; the
        // marker check below still uses the unclamped count.
        int maxCount = details.getMaxCount();
        if (maxCount > rooms) maxCount = rooms;

        // Number of linked columns
        int maxColumns = 0;
        // Column strips exist only on layout 2; elsewhere maxColumns stays 0 and layoutItem
        // reserves no space for them.
        if (details.getLayout() == 2) {
            maxColumns = details.maxDurationUpTo(rooms);
            if (maxColumns > rooms) maxColumns = rooms;
        }
        int width = DateUtil.getScreenSize(3);
        // Types other than 3 get an eighth of the screen value after it is trimmed to a multiple
        // of 8, so 1085 becomes 1080 and then 135.
        if (details.getType() != 3) width = (width - (width % 8)) / 8;

        // Processing
        for (int index=0; index < maxCount; index ++) {
            // Initialization
            HourItem item = new HourItem();
            item.marked = false;
            boolean found, valid = false;
            // A slot is laid out normally when it exists in the data and is not blank, and one of
            // these holds: index below 5 with type 1 or 2 on layout 1 or 3, type 3 on layout 1, or
            // any type on layout 2 or 4.
            int value;

            // Inspection
            valid = (details.getMaxCount() - 1 >= index && !details.getBlanks()[index] &&
                    ((details.getType() == 1 && index < 5 &&
                            (details.getLayout() == 1 || details.getLayout() == 3)) ||
                            (details.getType() == 2 && index < 5 &&
                                    (details.getLayout() == 1 || details.getLayout() == 3)) ||
                            (details.getType() == 3 && index < 5 &&
                                    details.getLayout() == 1) ||
                            details.getLayout() == 2 || details.getLayout() == 4));

            if (valid) {
                // Icon present
                found = HourItem.hasValue(index, details);
                // The compact icon table 13 is used only with compress on type 3 data, on layout 1
                // with at most three entries or on layout 2, and with mode 0 or variant 1;
                // otherwise table 12 is used.
                if (found) {
                    // Icon size
                    if (compress && details.getLayout() == 1 && details.getType() == 3 &&
                            details.getMaxCount() <= 3 &&
                            (mode == 0 || variant == 1)) {
                        value = 1;
                    }
                    else if (compress && details.getLayout() == 2 && details.getType() == 3 &&
                            (mode == 0 || variant == 1)) value = 1;
                    else value = 0;
                    if (value == 1) {
                        // styles[0] is the icon's side length and styles[1] its padding, which
                        // widthOf counts on both sides.
                        int[] styles = DateUtil.splitCountValues(13, compress);
                        item.leadWidth = styles[0];
                        item.leadPadding = styles[1];
                    }
                    else {
                        int[] styles = DateUtil.splitCountValues(12, compress);
                        item.leadWidth = styles[0];
                        item.leadPadding = styles[1];
                    }

                    // Labeling
                    if (details.getLabels()[index].length() > 0) {
                        // A label counts as visible when isShown passes and the kind is non-zero,
                        // or when isShown fails but the kind is 1, which leaves only the link sign
                        // that HourDetails draws.
                        found = HourItem.isShown(details, index, mode, variant);
                        found = (found) ? details.getKinds()[index] != 0 : details.getKinds()[index] == 1;
                        // Only slot 0 is passed as the first item; layoutItem keeps table 11 for
                        // it on layout 1. dual is true here because an icon sits beside the label.
                        if (found) {
                            // First item
                            if (index > 0) value = 0;
                            else value = 1;

                            // Layout
                            HourItem.layoutItem(compress, details, (value == 1) ? true : false,
                                    width, maxColumns, true, item);
                        } else {
                            // Hide
                            HourItem.applyState(item, 2);
                        }
                    } else {
                        // Hide
                        HourItem.applyState(item, 2);
                    }
                } else {
                    // Hide the icon
                    HourItem.applyState(item, 1);

                    // Labeling
                    if (details.getLabels()[index].length() > 0) {
                        // Same visibility rule as above, but the label is laid out with dual
                        // false, so its width is not reduced by an icon.
                        found = HourItem.isShown(details, index, mode, variant);
                        found = (found) ? details.getKinds()[index] != 0 : details.getKinds()[index] == 1;
                        if (found) {
                            // First item
                            if (index > 0) value = 0;
                            else value = 1;

                            // Layout
                            HourItem.layoutItem(compress, details, (value == 1) ? true : false,
                                    width, maxColumns, false, item);
                        } else {
                            // Hide
                            HourItem.applyState(item, 2);
                        }
                    } else {
                        // Hide
                        HourItem.applyState(item, 2);
                    }
                }
            } else {
                // Alternative check
                valid =
                        details.getMaxCount() - 1 >= index &&
                        !details.getBlanks()[index] &&
                                (
                                        details.getType() == 3 && index < 5 &&
                                        details.getLayout() == 3
                                );
                // Type 3 slots on layout 3 fail the main check but still get a label without an
                // icon when the label is non-empty. An empty label gets state 2 and any other slot
                // state 3, and both leave zero extent.
                if (valid) {
                    // Labeling
                    if (details.getLabels()[index].length() > 0) {
                        // Hide the icon
                        HourItem.applyState(item, 1);

                        // Layout
                        valid = (index > 0) ? false : true;
                        HourItem.layoutItem(compress, details, (valid) ? true : false,
                                width, maxColumns, false, item);
                    } else {
                        // Hide
                        HourItem.applyState(item, 2);
                    }
                } else {
                    // Hide
                    HourItem.applyState(item, 3);
                }
            }

            // Store index numbers
            item.index = index;

            // + Icon
            // Next data inspection
            if (index == maxCount - 1 && (item.leadPadding > 0 || item.leadWidth > 0 ||
                    item.textHeight > 0 || item.textSize > 0 ||
                    item.margin > 0 || item.availableWidth > 0)) {
                // Read
                found = false;
                // Runs only for the last built item, and only if it shows something. With five
                // entries clamped to three, slot 2 checks slot 3, which exists, so a visible slot
                // 3 marks the item; data with exactly three entries fails the range test and stays
                // unmarked.
                value = index + 1;

                // Check the next item
                valid =
                        (details.getMaxCount() - 1 >= value && !details.getBlanks()[value] &&
                                        (
                                                (details.getType() == 1 && value < 6 &&
                                                        (details.getLayout() == 1 ||
                                                                details.getLayout() == 3)) ||
                                                        (details.getType() == 2 && value < 6 &&
                                                                (details.getLayout() == 1 ||
                                                                        details.getLayout() == 3)) ||
                                                        (details.getType() == 3 && value < 6 &&
                                                                details.getLayout() == 1) ||
                                                        details.getLayout() == 2 ||
                                                        details.getLayout() == 4
                                        )
                        );
                if (valid) {
                    // Inspection
                    found = HourItem.hasValue(value, details);
                    // A label made of a single space is not enough to mark the next slot.
                    if (details.getLabels()[value].length() > 0 &&
                            !details.getLabels()[value].equals(" ")) {
                        valid = HourItem.isShown(details, value, mode, variant);
                        valid = (valid) ? details.getKinds()[value] != 0 : details.getKinds()[value] == 1;
                    } else valid = false;
                    // Either a drawable icon or a visible label in the next slot sets the marker.
                    if (found || valid) found = true;
                    else found = false;
                } else {
                    // Alternative check
                    valid =
                            (details.getMaxCount() - 1 >= value && !details.getBlanks()[value] &&
                                            (
                                                    details.getType() == 3 && value < 6 &&
                                                            details.getLayout() == 3
                                            )
                            );
                    // For type 3 on layout 3, a non-empty label alone decides the marker.
                    if (valid) {
                        // Labeling
                        if (details.getLabels()[value].length() > 0) found = true;
                        else found = false;
                    }
                }

                // Determine whether the display is required
                if (found) item.marked = true;
                else item.marked = false;
            }

            // Reservation
            items.add(item);
        }

        // Return value
        return(items);
    }

    // Determine if the icon exists
    private static boolean hasValue(int index, DayInfo details) {
        // Icons count only for priorities 1, 2, 11 and 12, and only when a bitmap is present.
        return(((details.getPriorities()[index] == 1 ||
                        details.getPriorities()[index] == 2 ||
                        details.getPriorities()[index] == 11 ||
                        details.getPriorities()[index] == 12) &&
                        details.getIcons()[index] != null));
    }

    // Label display
    private static boolean isShown(DayInfo details, int index, int mode, int variant) {
        // Priorities 0 and 10 are shown in every mode. Priorities 2 and 12 are shown only with
        // mode 0, type 3 data, or mode 1 with variant 2, and all other priorities are not shown.
        boolean rt = false;

        // Verification processing
        if (details.getPriorities()[index] == 0 || details.getPriorities()[index] == 10) rt = true;
        else {
            if (
                    details.getPriorities()[index] == 2 &&
                            (mode == 0 || details.getType() == 3 ||
                                    (mode == 1 && variant == 2))
            ) rt = true;
            if (
                    details.getPriorities()[index] == 12 &&
                            (mode == 0 || details.getType() == 3 ||
                                    (mode == 1 && variant == 2))
            ) rt = true;
        }

        return(rt);
    }

    // Accumulation
    static float totalWidth(ArrayList<HourItem> list) {
        // Definition
        float size = 0;

        // Accumulate
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i ++) size += HourItem.widthOf(list.get(i));
        }

        // Return the value obtained
        return(size);
    }

    // Width of a single item
    static float widthOf(HourItem item) {
        float width = 0;
        // The item takes the larger of its icon and label extents. Padding 4 and icon 24 give 32,
        // text gap 6 and size 14 give 26, so the result is 32.
        if (item != null) width = Math.max(
                (item.leadPadding * 2) + item.leadWidth, (item.textHeight * 2) + item.textSize
        );
        return(width);
    }

    // State change
    private static void applyState(HourItem item, int state) {
        // Inspection
        switch (state) {
            // State 1 hides only the icon, 2 only the label and 3 both; any other value leaves the
            // item unchanged.
            case 1:
                // Hide the icon
                item.leadPadding = 0;
                item.leadWidth = 0;
                break;
            case 2:
            case 3:
                if (state == 3) {
                    // Hide the icon
                    item.leadPadding = 0;
                    item.leadWidth = 0;
                }

                // Hide labels
                item.textHeight = 0;
                item.textSize = 0;
                item.availableWidth = 0;
                item.margin = 0;
                break;
        }
    }

    // Layout adjustment
    private static void layoutItem(
            boolean compress, DayInfo details, boolean remove,
            int width, int maxColumns, boolean dual, HourItem item
    ) {
        // Leftover width calculation
        if (compress) item.margin = CalendarUtils.dpToPx(2);
        else item.margin = 2;
        // Label width starts as the cell width minus a margin on each side, so 135 minus 2 × 6
        // gives 123. Layout 2 then loses one plus-and-padding strip per column, and a label beside
        // an icon also loses the icon and both its paddings.
        item.availableWidth = width - (item.margin * 2);
        if (details.getLayout() == 2 && maxColumns > 0) {
            GridCellMetrics temp = new GridCellMetrics(compress, 17);
            item.availableWidth -= ((temp.getPlusWidth() + temp.getLeftPadding()) * maxColumns);
        }
        if (dual) item.availableWidth = item.availableWidth - item.leadWidth - (item.leadPadding * 2);

        // Setting
        int[] mux;
        // Layouts 1 and 3 start from table 11 and then override it per type. Type 1 on layout 3
        // picks table 9 or 10 from a stored preference, other type 1 and type 2 items switch to
        // table 10 except the first item on layout 1, and type 3 uses table 9.
        if ((details.getLayout() == 1 || details.getLayout() == 3)) {
            mux = DateUtil.splitCountValues(11, compress);
            item.textSize = mux[0];
            item.textHeight = mux[1];
            if (details.getType() == 1) {
                if (details.getLayout() == 3) {
                    // The stored preference picks table 9 when it equals First, and table 10 for
                    // any other value.
                    String temp = CalendarUtils.getPreferenceValue(AppHelper.getAppString(R.string.setting_fstdaymntcld_key));
                    if (temp.equals("First")) {
                        mux = DateUtil.splitCountValues(9, compress);
                        item.textSize = mux[0];
                        item.textHeight = mux[1];
                    }
                    else {
                        mux = DateUtil.splitCountValues(10, compress);
                        item.textSize = mux[0];
                        item.textHeight = mux[1];
                    }
                } else {
                    if (remove) {
                        // First item keeps the values above
                    } else {
                        mux = DateUtil.splitCountValues(10, compress);
                        item.textSize = mux[0];
                        item.textHeight = mux[1];
                    }
                }
            } else {
                if (details.getType() == 2) {
                    if (remove && details.getLayout() != 3) {
                        // First item keeps the values above
                    } else {
                        mux = DateUtil.splitCountValues(10, compress);
                        item.textSize = mux[0];
                        item.textHeight = mux[1];
                    }
                } else {
                    if (details.getType() == 3) {
                        mux = DateUtil.splitCountValues(9, compress);
                        item.textSize = mux[0];
                        item.textHeight = mux[1];
                    }
                }
            }
        } else {
            // Layouts 2 and 4 use table 10 for type 2 and table 9 otherwise. Beside an icon,
            // textHeight is the icon padding plus a value DateUtil.scaledValue derives from the
            // icon width minus the text size.
            if (details.getType() == 2) {
                mux = DateUtil.splitCountValues(10, compress);
                item.textSize = mux[0];
                item.textHeight = mux[1];
            } else {
                mux = DateUtil.splitCountValues(9, compress);
                item.textSize = mux[0];
                item.textHeight = (dual) ? item.leadPadding + DateUtil.scaledValue(
                        (int) (item.leadWidth - item.textSize), 0, 50, 100) : mux[1];
            }
        }
    }
}
