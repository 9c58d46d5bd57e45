/*
 * Feeds three kinds of grid from a single BaseAdapter, and the integer kind fixed at construction
 * decides how its two loosely typed fields are read. For kind 0 the listener is a ColorSetPicker,
 * whose names and values arrays supply the rows, and data is the Context used to build views and
 * resolve colors. For kind 1 and every other kind the listener is an ImagePickerDialog that
 * supplies a context and a grid size, and data is a list of GalleryImage or LabeledBitmap.
 * getCount, getItem and getView each switch on kind in the same way, so kind, source and data must
 * agree or the casts fail at run time.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.calendar.ColorResolver;

/*
One adapter for the color set picker, gallery images and gallery icons, chosen by kind.
 */
public final class MixedItemAdapter extends BaseAdapter {
    /**
     * This is the click listener, and it is also read as the owner of the data. It is cast to
     * ColorSetPicker for kind 0 to reach names, values, columns and selectedIndex, and to
     * ImagePickerDialog otherwise to reach context and gridSize.
     */
    final AdapterView.OnItemClickListener source;
    /**
     * Because kind is final, every switch below takes the same branch for the life of the adapter.
     * A recycled row therefore always comes from that branch's builder, so the tag lookups find
     * the views they expect.
     */
    public final int kind;
    /**
     * Its type depends on kind: a Context when kind is 0, and an ArrayList of GalleryImage or
     * LabeledBitmap for the other kinds.
     */
    private Object data;
    //Kind of values:
    //0: ColorSetPicker
    //1: Gallery Image
    //other: Gallery Icon

    public MixedItemAdapter(AdapterView.OnItemClickListener source, Object data, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
    }

    /**
     * This unchecked cast holds only when kind is 1. An element of another type throws
     * ClassCastException when it is returned as a GalleryImage, and a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public final GalleryImage getFileItem(int position) {
        return ((ArrayList<GalleryImage>) data).get(position);
    }

    /**
     * The same unchecked cast, valid for any kind other than 0 and 1.
     */
    public final LabeledBitmap getIconItem(int position) {
        return ((ArrayList<LabeledBitmap>) data).get(position);
    }


    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                // Kind 0 counts values, while getItem and getView index names at the same
                // positions, so the picker's names array needs at least as many entries as values.
                return ((ColorSetPicker) source).values.length;
            case 1:
                return ((ArrayList<GalleryImage>) data).size();
            default:
                return ((ArrayList<LabeledBitmap>) data).size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (kind) {
            case 0:
                // For the color picker this returns the display name, not the value code; the code
                // has to be read from the picker's values at the same position.
                return ((ColorSetPicker) source).names[position];
            case 1:
                return getFileItem(position);
            default:
                return getIconItem(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so the position is the only thing that tells rows apart in click
        // callbacks.
        return 0;
    }


    /**
     * Builds a row when convertView is null and otherwise reuses it, then fills it from the item
     * at position. Every branch returns from inside the switch.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        int kind = this.kind;
        ColorSetPicker csPicker;
        final ImagePickerDialog ipPicker;
        TextView colorName;

        switch (kind) {
            case 0: {
                View row;
                if (convertView == null) {
                    csPicker = (ColorSetPicker) source;
                    // Rounds columns down to an even number before halving it. With columns 101
                    // this gives 100 and then 50, so each name cell is columns wide and 50 tall.
                    int itemHeight = csPicker.columns - csPicker.columns % 2;
                    itemHeight = itemHeight / 2;
                    // Kind 0 has no ImagePickerDialog to take a context from, so the Context held
                    // in data builds the views.
                    LinearLayout horizontalItem = new LinearLayout((Context) data);
                    TextView colorCode = new TextView((Context) data);
                    colorName = new TextView((Context) data);
                    horizontalItem.setGravity(Gravity.CENTER);
                    // colorCode is added hidden and is never filled here, so only the name view is
                    // visible.
                    colorCode.setVisibility(View.GONE);
                    colorName.setLayoutParams(new AbsListView.LayoutParams(csPicker.columns, itemHeight));
                    colorName.setGravity(Gravity.CENTER);
                    // The tags let the refill step below find the name view in both new and
                    // recycled rows without keeping references to it.
                    horizontalItem.setTag("ColorSetArea");
                    colorCode.setTag("ColorSetCode");
                    colorName.setTag("ColorSetName");
                    horizontalItem.addView(colorCode);
                    horizontalItem.addView(colorName);
                    horizontalItem.setBackgroundResource(R.drawable.background_transparent_selector_unborder);
                    row = horizontalItem;
                } else {
                    row = convertView;
                }

                // A null name skips all styling, so the row keeps whatever text and colors it was
                // built or recycled with.
                if (((ColorSetPicker) source).names[position] != null) {
                    colorName = row.findViewWithTag("ColorSetName");
                    csPicker = (ColorSetPicker) source;
                    int nameColor;
                    colorName.setText(csPicker.names[position]);
                    // selectedIndex picks the palette: 0 means the basic sets and 1 the calendar
                    // sets. Each value code then maps to a background drawable and a matching text
                    // color.
                    if (csPicker.selectedIndex == 0) {
                        // Codes are compared as exact strings, so a code that differs in case or
                        // spacing matches no branch.
                        if (csPicker.values[position]
                                .equals("ColorSetNone")) {
                            colorName.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                            nameColor = Color.BLACK;
                        } else if (csPicker.values[position]
                                .equals("ColorSetWhites")) {
                            colorName.setBackgroundResource(R.drawable.background_white_selector_border_transparent20);
                            nameColor = Color.BLACK;
                        } else if (csPicker.values[position]
                                .equals("ColorSetBlues")) {
                            colorName.setBackgroundResource(R.drawable.background_blue_selector_border_transparent20);
                            nameColor = Color.BLUE;
                        } else if (csPicker.values[position]
                                .equals("ColorSetReds")) {
                            colorName.setBackgroundResource(R.drawable.background_red_selector_border_transparent20);
                            nameColor = Color.RED;
                        } else if (csPicker.values[position]
                                .equals("ColorSetYellows")) {
                            colorName.setBackgroundResource(R.drawable.background_yellow_selector_border_transparent20);
                            nameColor = Color.BLACK;
                        } else if (csPicker.values[position]
                                .equals("ColorSetGreens")) {
                            colorName.setBackgroundResource(R.drawable.background_green_selector_border_transparent20);
                            // Context.getColor exists only from API 23, so on 22 and below the
                            // color comes from Resources.getColor. The same split recurs for every
                            // resource color below.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getResources()
                                        .getColor(R.color.darkgreen);
                            } else {
                                nameColor = ((Context) data).getColor(R.color.darkgreen);
                            }

                        } else {
                            // An unknown code returns before setTextColor. The name text is
                            // already set, but the background and text color stay as they were,
                            // which on a recycled row means the previous item's look.
                            return row;
                        }

                    } else if (csPicker.selectedIndex == 1) {
                        // In the calendar palette several codes share a text color. For example,
                        // ColorSetDarkYellows and ColorSetYellows both use orangered, on different
                        // backgrounds.
                        if (csPicker.values[position]
                                .equals("ColorSetReds")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                            nameColor = Color.WHITE;
                        } else if (csPicker.values[position]
                                .equals("ColorSetDarkYellows")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.orangered);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.orangered);
                            }

                        } else if (csPicker.values[position]
                                .equals("ColorSetYellows")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.orangered);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.orangered);
                            }
                        } else if (csPicker.values[position]
                                .equals("ColorSetDarkGreens")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getResources()
                                        .getColor(R.color.darkgreen);
                            } else {
                                nameColor = ((Context) data).getColor(R.color.darkgreen);
                            }


                        } else if (csPicker.values[position]
                                .equals("ColorSetGreens")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getResources()
                                        .getColor(R.color.darkgreen);
                            } else {
                                nameColor = ((Context) data).getColor(R.color.darkgreen);
                            }


                        } else if (csPicker.values[position]
                                .equals("ColorSetLightBlues")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.mediumblue);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.mediumblue);
                            }

                        } else if (csPicker.values[position]
                                .equals("ColorSetBlues")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.mediumblue);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.mediumblue);
                            }

                        } else if (csPicker.values[position]
                                .equals("ColorSetViolets")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.darkviolet);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.darkviolet);
                            }
                        } else if (csPicker.values[position]
                                .equals("ColorSetPurples")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getColor(R.color.darkviolet);
                            } else {
                                nameColor = ((Context) data).getResources().getColor(R.color.darkviolet);
                            }

                        } else if (csPicker.values[position]
                                .equals("ColorSetPinks")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                nameColor = ((Context) data).getResources().getColor(R.color.crimson);
                            } else {

                                // Pink is the only calendar entry that uses ColorResolver on newer
                                // versions.
                                nameColor = ColorResolver.getPinkColor((Context) data);
                            }


                        } else if (csPicker.values[position]
                                .equals("ColorSetLightGrays")) {
                            // Light grays get black text and grays get white text; both go on
                            // their own calendar backgrounds.
                            colorName.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                            nameColor = Color.BLACK;
                        } else if (csPicker.values[position]
                                .equals("ColorSetGrays")) {
                            colorName.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                            nameColor = Color.WHITE;
                        } else {
                            return row;
                        }
                    } else {
                        // Any selectedIndex other than 0 or 1 styles nothing beyond setting the
                        // name text.
                        return row;
                    }

                    // This is reached only after a branch has assigned nameColor, because every
                    // non-matching path returned earlier, so nameColor needs no default value.
                    colorName.setTextColor(nameColor);
                }
                return row;
            }


            // A gallery image cell is a vertical column holding a square thumbnail over a small
            // caption.
            case 1:
                if (convertView == null) {
                    ipPicker = (ImagePickerDialog) source;
                    LinearLayout verticalItem = new LinearLayout(ipPicker.context);
                    View result = verticalItem;

                    verticalItem.setOrientation(LinearLayout.VERTICAL);
                    verticalItem.setGravity(Gravity.CENTER);
                    ImageView img = new ImageView(ipPicker.context);
                    // Using gridSize for both width and height makes the thumbnail square; for
                    // example, gridSize 120 gives a 120 by 120 image area.
                    img.setLayoutParams(new AbsListView.LayoutParams(ipPicker.gridSize, ipPicker.gridSize));
                    img.setBackgroundResource(R.drawable.background_white_border_gray);
                    img.setTag("FileImage");

                    TextView label = new TextView(ipPicker.context);
                    label.setGravity(Gravity.CENTER);

                    // setTextSize with one argument uses scaled pixels, so this is 8sp.
                    // setMaxWidth below keeps the caption within the thumbnail's width, so long
                    // paths wrap.
                    label.setTextSize(8);
                    label.setMaxWidth(ipPicker.gridSize);
                    label.setTag("FileName");
                    verticalItem.addView(img);
                    verticalItem.addView(label);
                    // result and verticalItem are the same object, so the selector background
                    // covers the whole cell.
                    result.setBackgroundResource(R.drawable.background_transparent_selector_unborder);
                    convertView = result;
                }


                // getFileItem is looked up again for each use. A null entry leaves a recycled cell
                // showing its previous image and path.
                if (getFileItem(position) != null) {
                    ImageView img = convertView.findViewWithTag("FileImage");
                    TextView label = convertView.findViewWithTag("FileName");
                    img.setImageBitmap(getFileItem(position).getBitmap());
                    label.setText(getFileItem(position).getPath());
                }
                return convertView;

            // The icon branch builds the same layout as images but with its own tags, and its
            // label shows the bitmap's key instead of a path.
            default:
                if (convertView == null) {
                    ipPicker = (ImagePickerDialog) source;
                    LinearLayout verticalItem = new LinearLayout(ipPicker.context);
                    View result = verticalItem;
                    verticalItem.setOrientation(LinearLayout.VERTICAL);
                    verticalItem.setGravity(Gravity.CENTER);
                    ImageView img = new ImageView(ipPicker.context);
                    img.setLayoutParams(new AbsListView.LayoutParams(ipPicker.gridSize, ipPicker.gridSize));
                    img.setBackgroundResource(R.drawable.background_white_border_gray);
                    img.setTag("IconImage");

                    TextView label = new TextView(ipPicker.context);
                    label.setGravity(Gravity.CENTER);

                    label.setTextSize(8);
                    label.setMaxWidth(ipPicker.gridSize);
                    label.setTag("IconName");
                    verticalItem.addView(img);
                    verticalItem.addView(label);
                    result.setBackgroundResource(R.drawable.background_transparent_selector_unborder);
                    convertView = result;

                }

                // Same null handling as images: a null icon leaves the cell showing what it showed
                // before.
                if (getIconItem(position) != null) {
                    ImageView img = convertView.findViewWithTag("IconImage");
                    TextView label = convertView.findViewWithTag("IconName");
                    img.setImageBitmap(getIconItem(position).getBitmap());
                    label.setText(getIconItem(position).getKey());
                }
                return convertView;
        }
    }
}
