/*
 * Draws one calendar cell's entry strip as a custom view. setup stores the day data, clamps the
 * column count, fixes the view's width and height, and asks HourItem.buildItems for up to three
 * slot layouts; onMeasure then reports that fixed size. onDraw paints an hour label in the top
 * right for type 3 data. It then walks slots 1 to 3, shading empty column areas and drawing each
 * slot's icon, ellipsized label and trailing "+" at the offsets held by the matching HourItem.
 * setup must run before the view is drawn, because onDraw dereferences details and itemIndexes
 * without null checks.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

// Date information view
public class HourDetails extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Number of column strips drawn at the left edge, the smaller of the data's max value and 3;
     * icons and labels start to the right of these strips.
     */
    private int maxColumns;
    /**
     * All three stay -1 until setup runs, and onMeasure then falls back to the measure spec sizes.
     */
    private int width = -1, height = -1, offset = -1;
    private Context context = null;
    /**
     * Per-slot layouts from HourItem.buildItems, in slot order; onDraw sums their extents to find
     * each slot's top.
     */
    private ArrayList<HourItem> items = null;
    private ArrayList<Integer> itemIndexes = null;

    // Parameters
    private CalendarRow dayInfo = null;
    /**
     * Source of every value onDraw paints, read without a null check.
     */
    private DayInfo details = null;
    /**
     * Passed through to buildItems and to the label visibility test; kind also selects the height
     * rule and the text colours.
     */
    private int mode = -1, variant = -1, kind = -1;

    // Accessors
    public final DayInfo getDetails() {
        return(this.details);
    }
    public final CalendarRow getDayInfo() {
        return(this.dayInfo);
    }
    /**
     * Stores the data and derives the fixed size. It must be called before the first draw and
     * before any measure pass that should use that size.
     */
    public final void setup(CalendarRow dayInfo, DayInfo details, int kind,
                            int mode, int variant, float height) {
        // Single cell setting
        this.dayInfo = dayInfo;
        this.details = details;
        this.mode = mode;
        this.variant = variant;
        this.kind = kind;

        // Determine the maximum number of linked cells
        int value = this.details.getMaxValue();
        // For example, a max value of 5 gives 3 strips and a max value of 2 gives 2.
        this.maxColumns = value > 3 ? 3 : value;

        // Set the bounds of the display block
        this.width = DateUtil.getScreenSize(3);
        // Type 2 cells take an eighth of the screen value after it is trimmed to a multiple of 8,
        // so 1085 becomes 1080 and then 135.
        if (this.details.getType() == 2) this.width = (this.width - (this.width % 8)) / 8;
        // compress true and rooms 3 limit the list to at most three items, matching the three
        // slots that onDraw walks.
        this.items = new ArrayList<>(HourItem.buildItems(true, details, mode, variant, 3));
        // itemIndexes maps each item's position to its slot number, so onDraw can find a slot's
        // item with indexOf. It stays empty when there are no items.
        this.itemIndexes = new ArrayList<>();
        if (this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i ++) {
                this.itemIndexes.add(this.items.get(i).getIndex());
            }
        }
        // Kind 1 sizes to its content, the stacked extents of all items; other kinds use the
        // height passed in.
        if (kind == 1) this.height = (int) HourItem.totalWidth(this.items);
        else this.height = (int) height;
        // The offset comes from DateUtil.scaledValue and pads the top for kind 1 icons and labels
        // and for the type 3 "+" marker.
        this.offset = DateUtil.scaledValue(0, 4, 50, 1000);
        // Kind 1 also reserves offset pixels at the top, and onDraw adds the same offset to icon
        // and label tops for that kind.
        if (this.kind == 1) this.height += this.offset;
        // A height at or below zero becomes twice the offset, and so does any height below that,
        // because the else branch reduces to offset times 2; with offset 12, a height of 10
        // becomes 24.
        if (this.height <= 0) this.height = this.offset * 2;
        else if (this.height < this.offset * 2) this.height = (this.offset * 2) - this.height + this.height;
    }

    // Display
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Screen density
        float scale = this.getResources().getDisplayMetrics().density;
        // 30 dp in pixels, used only for the density log call.
        int maxRadius = (int) (30 * scale);
        int[] colors;

        // Date
        Calendar dateMeta = Calendar.getInstance();
        // Entries flagged as next day take their colours from the previous Julian day's weekday.
        if (this.details.isNextDay()) dateMeta = DateUtil.julianToCalendar(this.details.getJulianDay() - 1);
        else dateMeta = DateUtil.julianToCalendar(this.details.getJulianDay());

        CalendarUtils.logDensityInfo(this.kind, maxRadius);

        // Marker
        int colorValue = 0;
        // These colours use weight 0 and serve the hour label below; the loop recomputes them for
        // each slot.
        boolean selected = this.details.isSelected();
        boolean includeToday = this.details.hasHoliday();
        colors = CalendarUtils.getCellColors(colorValue, dateMeta.get(Calendar.DAY_OF_WEEK),
                selected, includeToday, this.details.isOtherMonth());

        // Clock [HH:00]
        if (this.details.getType() == 3) {
            int[] sizes;
            String label = "";
            // The hour comes from the decimal digits of the time: 0 to 99 give 0, three digits
            // keep the first digit, and four or more keep the first two. So 930 gives 9 and 1430
            // gives 14, followed by the separator string and 00.
            if (this.details.getTime() <= 99) label = "0" + this.context.getResources()
                    .getString(R.string.time_separate_mark) + "00";
            else if (this.details.getTime() >= 100 && this.details.getTime() <= 999) {
                label = String.valueOf(this.details.getTime()).charAt(0) + this.context.getResources()
                        .getString(R.string.time_separate_mark) + "00";
            }
            else if (this.details.getTime() >= 1000) {
                label = String.valueOf(this.details.getTime()).substring(0, 2) + this.context.getResources()
                        .getString(R.string.time_separate_mark) + "00";
            }

            // Definition of parameters
            sizes = DateUtil.splitCountValues(14, true);
            Paint timePaint = new Paint();
            timePaint.setTextSize(sizes[0]);
            timePaint.setStyle(Paint.Style.FILL);
            timePaint.setAntiAlias(true);
            timePaint.setLinearText(true);
            timePaint.setTextAlign(Paint.Align.RIGHT);
            timePaint.setColor(colors[2]);

            // Display
            canvas.drawText(label, (this.width - sizes[1]) , (sizes[0] + sizes[1]), timePaint);
        }

        // Loop definition
        for (int i = 0; i < 3; i ++) {
            // Marker
            int index = -1;
            // Finds the first durations entry equal to slot i+1, and setting k to the array length
            // ends the search. The weight at that position picks the slot's colour, or 0 when no
            // entry matches.
            for (int k = 0; k < this.details.getDurations().length; k ++) {
                if (this.details.getDurations()[k] == i + 1) {
                    index = k;
                    k = this.details.getDurations().length;
                }
            }

            // Read the value of tag
            if (index >= 0) colorValue = this.details.getWeights()[index];
            else colorValue = 0;

            // Colouring
            selected = this.details.isSelected();
            includeToday = this.details.hasHoliday();
            colors = CalendarUtils.getCellColors(
                    colorValue,
                    dateMeta.get(Calendar.DAY_OF_WEEK),
                    selected,
                    includeToday,
                    this.details.isOtherMonth()
            );

            // Area for splitting
            if (this.details.getMaxValue() > 0) {
                // When columns exist, a slot with no duration gets its column strip filled in
                // colours[3] over the full height. With left padding 4 and plus width 10, slot
                // index 2 spans x 32 to 42.
                GridCellMetrics metrics = new GridCellMetrics(true, 17);
                if (this.details.lacksDuration(i + 1)) {
                    float left = (float) ((metrics.getLeftPadding() + metrics.getPlusWidth()) * i) + metrics.getLeftPadding();
                    float right = left + metrics.getPlusWidth();

                    // Paint definition
                    Paint temp = new Paint();
                    temp.setColor(colors[3]);

                    // Display "Period empty" area
                    canvas.drawRect(left, 0, right, this.height, temp);
                }
            }

            // Icon
            int s = this.itemIndexes.indexOf(i);
            // buildItems stores each item's position as its index, so s equals i while i is below
            // the item count and is -1 otherwise, which skips the slot.
            if (s >= 0) {
                // Initialize
                GridCellMetrics plusMetrics = null;

                // "+" sign when a further entry follows
                if (this.items.get(s).isMarked()) {
                    // The marker metrics are set only when buildItems marked this item. Their
                    // presence later narrows the label width and enables the "+".
                    if (this.kind == 1) plusMetrics = new GridCellMetrics(true, 15);
                    else plusMetrics = new GridCellMetrics(true, 16);
                }

                // Entry with a label
                if (this.details.getMaxCount() - 1 >= i && this.details.getLabels()[i].length() > 0) {
                    // Icon
                    if (
                            this.details.getPriorities()[i] == 1 || this.details.getPriorities()[i] == 2 ||
                                    this.details.getPriorities()[i] == 11 || this.details.getPriorities()[i] == 12
                    ) {
                        // The icon is drawn under the same priority and bitmap test as
                        // HourItem.hasValue plus the blank flag. It is scaled to a square of
                        // leadWidth and rounded.
                        if (!this.details.getBlanks()[i] && this.details.getIcons()[i] != null) {
                            // Initialize
                            GridCellMetrics iconMetrics = null;

                            // Define Bitmap
                            Bitmap input = null;

                            // Set the parameters
                            iconMetrics = new GridCellMetrics(true, 17);

                            // Calculate position of the drawing
                            float left = (((iconMetrics.getPlusWidth() + iconMetrics.getLeftPadding())) *
                                    this.maxColumns);
                            // x starts after all column strips plus a 1 dp gap, or a 2 dp gap when
                            // there are no strips.
                            if (this.maxColumns > 0) left += CalendarUtils.dpToPx(1);
                            else left += CalendarUtils.dpToPx(2);
                            float top = 0;
                            // y is the sum of the earlier slots' extents plus this slot's icon
                            // padding.
                            for (int k = 0; k < s; k ++) top += HourItem.widthOf(this.items.get(k));
                            top += this.items.get(s).getLeadPadding();

                            // Offset Y position
                            if (this.kind == 1) top += this.offset;

                            // Rounded corners
                            input = CalendarUtils.toRoundedCorners(Bitmap.createScaledBitmap(
                                    this.details.getIcons()[i],
                                    (int) this.items.get(s).getLeadWidth(),
                                    (int) this.items.get(s).getLeadWidth(),
                                    true
                            ), 100);

                            // Display the icon
                            canvas.drawBitmap(input, left, top, null);
                        }
                    }

                    // Rest of display
                    int plusWidth = 0;
                    s = this.itemIndexes.indexOf(i);
                    // Room kept for the "+" marker, its width plus the right padding on both
                    // sides, is subtracted from the ellipsize width; for example 10 + 2 × 3 = 16
                    // px.
                    if (plusMetrics != null) plusWidth = plusMetrics.getRightPadding() + plusMetrics.getPlusWidth() + plusMetrics.getRightPadding();
                    if (s >= 0) {
                        // Initialize
                        TextPaint text;
                        GridCellMetrics labelMetrics = null;
                        CharSequence limited;

                        // Definition of display position
                        labelMetrics = new GridCellMetrics(true, 17);
                        float left = 0;
                        // Without an icon the label starts after the strips, the icon padding and
                        // the margin. With an icon it starts after the strips, a 1 or 2 dp gap,
                        // the icon and another 1 dp.
                        if (this.items.get(s).getLeadWidth() <= 0) {
                            left += ((labelMetrics.getPlusWidth() + labelMetrics.getLeftPadding()) * this.maxColumns) + this.items.get(s).getLeadPadding() + this.items.get(s).getLeadWidth();
                            left += this.items.get(s).getMargin();
                        } else {
                            left += ((labelMetrics.getPlusWidth() + labelMetrics.getLeftPadding()) * this.maxColumns);
                            if (this.maxColumns > 0) left += CalendarUtils.dpToPx(1);
                            else left += CalendarUtils.dpToPx(2);
                            left += this.items.get(s).getLeadWidth();
                            left += CalendarUtils.dpToPx(1);
                        }
                        float top = 0;
                        for (int k = 0; k < s; k ++) top += HourItem.widthOf(this.items.get(k));
                        // The baseline sits textHeight plus textSize below the slot's top, inside
                        // the extent that widthOf gives the slot.
                        top = top + this.items.get(s).getTextHeight() + this.items.get(s).getTextSize();

                        // Offset Y position
                        if (this.kind == 1) top += this.offset;

                        // Definition of parameters
                        text = new TextPaint();
                        text.setStyle(Paint.Style.FILL);
                        text.setAntiAlias(true);
                        text.setTextAlign(Paint.Align.LEFT);
                        text.setLinearText(true);
                        text.setTextSize(this.items.get(s).getTextSize());

                        // Labeling
                        if (this.details.getPriorities()[i] == 0 || this.details.getPriorities()[i] == 10) {
                            // Priorities 0 and 10 draw the label for any non-zero kind that is not
                            // blank, with a double-arrow prefix for kind 1, and cut it with an
                            // ellipsis to fit.
                            String temp = "";
                            if (this.details.getKinds()[i] != 0 && !this.details.getBlanks()[i]) {
                                if (this.details.getKinds()[i] == 1) temp = "\u21d4" + this.details.getLabels()[i];
                                else temp = this.details.getLabels()[i];

                                // Text color
                                if ((this.kind == 2 && this.details.getLayout() == 2) || this.kind == 1) text.setColor(colors[2]);
                                else text.setColor(Color.BLACK);

                                // Application of parameters
                                limited = TextUtils.ellipsize(
                                        temp,
                                        text,
                                        this.items.get(s).getAvailableWidth() - plusWidth,
                                        TextUtils.TruncateAt.END
                                );
                                canvas.drawText(limited, 0, limited.length(), left, top, text);
                            }
                        } else if (
                                (this.details.getPriorities()[i] == 2 &&
                                        (mode == 0 || this.details.getType() == 3 || (mode == 1 && variant == 2)
                                        )
                                ) ||
                                        (this.details.getPriorities()[i] == 12 &&
                                        (mode == 0 || this.details.getType() == 3 || (mode == 1 && variant == 2)
                                        )
                                )
                        ) {
                            // Priorities 2 and 12 follow the same mode rule as HourItem.isShown
                            // before drawing the label.
                            if (this.details.getKinds()[i] != 0 && !this.details.getBlanks()[i]) {
                                String temp = this.details.getLabels()[i];
                                if (this.details.getKinds()[i] == 1) temp = "\u21d4" + this.details.getLabels()[i];

                                // Text color
                                if ((this.kind == 2 && this.details.getLayout() == 2) || this.kind == 1) text.setColor(colors[2]);
                                else text.setColor(Color.BLACK);

                                // Application of parameters
                                limited = TextUtils.ellipsize(
                                        temp,
                                        text,
                                        this.items.get(s).getAvailableWidth() - plusWidth,
                                        TextUtils.TruncateAt.END
                                );
                                canvas.drawText(limited, 0, limited.length(), left, top, text);
                            }
                        } else {
                            // Label hidden: only the link sign
                            if (this.details.getKinds()[i] == 1 && !this.details.getBlanks()[i]) {
                                // Text color
                                if ((this.kind == 2 && this.details.getLayout() == 2) || this.kind == 1) text.setColor(colors[2]);
                                else text.setColor(Color.BLACK);

                                // Application of parameters
                                limited = TextUtils.ellipsize(
                                        "\u21d4",
                                        text,
                                        this.items.get(s).getAvailableWidth() - plusWidth,
                                        TextUtils.TruncateAt.END
                                );
                                // When the label is otherwise hidden, kind 1 still draws the
                                // double arrow alone, matching the case where buildItems lays out
                                // a label for kind 1.
                                canvas.drawText(limited, 0, limited.length(), left, top, text);
                            }
                        }
                    }

                    // "+" icon
                    s = this.itemIndexes.indexOf(i);
                    // The "+" is right-aligned to the cell width. Its y is the earlier extents
                    // plus the marker's top padding and inner size, with the offset added for type
                    // 3 data.
                    if (s >= 0 && plusMetrics != null) {
                        // Specify areas
                        float left = this.width - plusMetrics.getPlusWidth() - plusMetrics.getRightPadding();
                        float top = 0;
                        for (int k = 0; k < s; k ++) top += HourItem.widthOf(this.items.get(k));
                        top += plusMetrics.getTopPadding() + plusMetrics.getInnerSize();
                        if (this.details.getType() == 3) top += this.offset;

                        // Definition of parameters
                        TextPaint plusText = new TextPaint();
                        plusText.setStyle(Paint.Style.FILL);
                        plusText.setAntiAlias(true);
                        plusText.setLinearText(true);
                        plusText.setTextAlign(Paint.Align.LEFT);
                        plusText.setTextSize(plusMetrics.getInnerSize());
                        // colors[2] is used for kind 1 and for kinds 2 and 3 on layout 1; every
                        // other case draws in black.
                        if (
                                (this.kind == 3 && this.details.getLayout() == 1) ||
                                (this.kind == 2 && this.details.getLayout() == 1) ||
                                this.kind == 1
                        ) plusText.setColor(colors[2]);
                        else plusText.setColor(Color.BLACK);

                        // Display
                        canvas.drawText("+", 0, 1, left, top, plusText);
                    }
                }
            }
        }
    }

    // Measurement
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed sizes from setup replace the spec sizes only when positive, so before setup
        // the spec sizes are reported unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reading
        int pixWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int pixHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Size
        if (this.width > 0) pixWidth = this.width;
        if (this.height > 0) pixHeight = this.height;
        setMeasuredDimension(pixWidth, pixHeight);
    }

    // Constructor
    public HourDetails(Context context, AttributeSet attrs) {
        // Layout values start at -1 and data at null until setup runs; the context is kept for the
        // string resources onDraw reads.
        super(context, attrs);

        // Definition
        this.context = context;
        this.width = -1;
        this.height = -1;
        this.offset = -1;
        this.items = null;
        this.itemIndexes = null;
        this.dayInfo = null;
        this.details = null;
        this.mode = -1;
        this.variant = -1;
        this.kind = -1;
    }
}
