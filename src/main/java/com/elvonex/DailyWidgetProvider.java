/*
 * Builds the home-screen widget for a single day: a title, the update time, today's date, a cover
 * cell, a day cell of up to three rows, three hourly cells of two rows each, and small colored
 * band strips beside those cells. onUpdate does the work once per widget id. It first builds row
 * info and color arrays into static fields, then measures cell sizes. It then has drawCell paint
 * each row's icon, label and "+" marker into bitmaps, and has updateBands set strip visibility and
 * color on the shared RemoteViews. Because drawCell and updateBands read only those static fields,
 * onUpdate must fill them before calling either. updateAllWidgets broadcasts an update request to
 * the two size-specific providers.
 */
package com.elvonex;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.google.android.gms.internal.ads.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.calendar.ColorResolver;

/**
 * Abstract, so the framework can only create it through concrete subclasses; those subclasses
 * share all the static state below, and the drawing methods read only that state.
 */
public abstract class DailyWidgetProvider extends AppWidgetProvider {

    /**
     * The RemoteViews for the widget id being processed; onUpdate replaces it at the start of each
     * loop pass, and updateBands writes visibility and colors into it, so it must be assigned
     * before updateBands runs.
     */
    static RemoteViews views;
    /**
     * Rows for the current day from CalendarRow.buildCurrentDay; dayCells, nextWeekCells and
     * cellCopies are built from copies of these rows, so each builder below gets its own rows.
     */
    private static CalendarRow[] weekCells;
    /**
     * One-element copy of weekCells[0], used only to build dayInfos for the cover cell.
     */
    private static CalendarRow[] dayCells;
    /**
     * One-element copy of weekCells[0], used only to build minuteInfos.
     */
    private static CalendarRow[] nextWeekCells;
    /**
     * Copy of every entry of weekCells, used only to build hourInfos.
     */
    private static CalendarRow[] cellCopies;
    /**
     * Cover-cell info; its labels 0 to 2 are drawn as text, and its holiday and other-month flags
     * select todayColors.
     */
    private static DayInfo[] dayInfos;
    /**
     * The day's schedule info; only index 0 is read, for the day cell rows, its band strips and
     * its row count.
     */
    private static DayInfo[] minuteInfos;
    /**
     * Hourly row info; indexes 0 to 2 are read and line up with hourColors, hourItems and
     * hourItemIds at the same index.
     */
    private static DayInfo[] hourInfos;
    /**
     * Layout items for the day cell rows; drawCell reads their paddings, widths and text sizes to
     * place the icon and label.
     */
    private static ArrayList dayItems;
    /**
     * getIndex values of dayItems in list order, so indexOf(row) gives the item's position in
     * dayItems.
     */
    private static ArrayList dayItemIds;
    /**
     * One list of layout items per hourly row, added in row order 0, 1, 2 so the outer index is
     * the row index.
     */
    private static ArrayList hourItems;
    /**
     * Per hourly row, the getIndex values of that row's items, kept parallel to hourItems.
     */
    private static ArrayList hourItemIds;
    /**
     * Color array for the day and cover cells: element 2 colors text and the "+" marker, and
     * element 7 is set as the background resource.
     */
    private static int[] todayColors;
    /**
     * One color array per hourly row, in the same order as hourInfos; elements 2 and 7 are used as
     * in todayColors.
     */
    private static ArrayList hourColors;
    /**
     * Number of rows in the day cell: 3, or 2 when the schedule's max count is below 3.
     */
    private static int cellCount;
    /**
     * Pixel width of the day cell bitmap; drawCell also uses it as the right edge when it shortens
     * labels.
     */
    private static int dayCellWidth;
    /**
     * Pixel width of the day cell's right bitmap, against which the "+" marker is right-aligned.
     */
    private static int dayRightWidth;
    /**
     * Day cell height, 20 px per row, the same 20 px step drawCell uses to place the "+" marker.
     */
    private static int cellHeight;
    /**
     * Pixel width of each hourly bitmap, measured the same way as dayCellWidth.
     */
    private static int hourCellWidth;
    /**
     * Pixel width of each hourly right bitmap, which holds the hour label and the "+" markers.
     */
    private static int hourRightWidth;
    /**
     * Fixed at 40 px in onUpdate, room for the two 20 px rows of an hourly cell.
     */
    private static int hourCellHeight;

    /**
     * Sets the band strips for the day cell (band below zero, three slots from minuteInfos[0]) or
     * for hourly row band 0, 1 or 2 (two slots each). Slot k is shown only when the info's count
     * is at least k. Its color number is the weight at the first index whose duration equals k. A
     * zero weight becomes 100000000 and a missing duration becomes 0. For example, durations {2,
     * 1} and weights {5, 0}: slot 1 finds index 1, whose weight is 0, so it uses 100000000; slot 2
     * finds index 0, so it uses 5. A nonzero number is colored from getCellColors element 3; zero
     * keeps the slot transparent.
     */
    private static void updateBands(Calendar calendar, int band) {
        int color0;
        // Up to API 22 the transparent color comes from Resources.getColor without a theme; later
        // versions ask ColorResolver for it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            color0 = Globals.getContext().getResources().getColor(R.color.transparent);
        } else {
            color0 = ColorResolver.resolveTransparent(Globals.getContext());
        }
        // Band below zero means the day cell, whose three slots all read minuteInfos[0].
        if (band < 0) {
            // A count of zero or less hides every body and padding view of the three slots.
            if (minuteInfos[0].getCount() <= 0) {
                views.setViewVisibility(R.id.LinearLayout_Band_Cell01_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell01_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Padding, ViewGroup.GONE);
            } else if (minuteInfos[0].getCount() >= 1) {
                // Slot 1 is shown while slots 2 and 3 are hidden first, so each slot's visibility
                // is set in this pass; the nested blocks below turn them back on as the count
                // allows.
                views.setViewVisibility(R.id.LinearLayout_Band_Cell01_Body, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell01_Padding, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Padding, ViewGroup.GONE);

                int colorNum0 = 0;
                // With an empty weights array the search is skipped and colorNum0 stays 0, which
                // leaves slot 1 transparent.
                if (minuteInfos[0].getWeights().length > 0) {
                    int index0 = -1;
                    // Slot 1 takes its color from the first index whose duration is exactly 1;
                    // later matches are ignored because of the break.
                    for (int i0 = 0; i0 < minuteInfos[0].getDurations().length; i0++) {
                        if (minuteInfos[0].getDurations()[i0] == 1) {
                            index0 = i0;
                            break;
                        }
                    }
                    if (index0 >= 0) {
                        // A zero weight is replaced by the nonzero 100000000, so the slot still
                        // passes the colorNum0 != 0 test below and is colored instead of left
                        // transparent.
                        if (minuteInfos[0].getWeights()[index0] != 0) {
                            colorNum0 = minuteInfos[0].getWeights()[index0];
                        } else {
                            int colorNumberBase = CalendarUtils.ZERO;
                            colorNum0 = 100000000;
                        }
                    } else {
                        // No duration equals 1, so the slot is left transparent.
                        colorNum0 = 0;
                    }
                }

                int[] colors0;
                if (colorNum0 != 0) {
                    boolean todayFlag0 = minuteInfos[0].isToday();
                    boolean holidayFlag0 = minuteInfos[0].hasHoliday();
                    // Passes the color number, the weekday, the today, holiday and other-month
                    // flags of minuteInfos[0]; only element 3 of the result is used, as the slot's
                    // background.
                    colors0 = CalendarUtils.getCellColors(colorNum0, calendar.get(Calendar.DAY_OF_WEEK), todayFlag0, holidayFlag0, minuteInfos[0].isOtherMonth());
                    views.setInt(R.id.LinearLayout_Band_Cell01_Body, "setBackgroundColor", colors0[3]);
                } else {
                    // Color number 0 paints the slot with the transparent color read at the top.
                    views.setInt(R.id.LinearLayout_Band_Cell01_Body, "setBackgroundColor", color0);
                }
                // Slot 2 appears only when the count reaches 2; otherwise it stays hidden from the
                // step above.
                if (minuteInfos[0].getCount() >= 2) {
                    views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Body, ViewGroup.VISIBLE);
                    views.setViewVisibility(R.id.LinearLayout_Band_Cell02_Padding, ViewGroup.VISIBLE);

                    int colorNum1 = 0;
                    // Slot 2 needs at least two weights before it searches for duration 2; with
                    // fewer it stays transparent.
                    if (minuteInfos[0].getWeights().length > 1) {
                        int index1 = -1;
                        for (int i1 = 0; i1 < minuteInfos[0].getDurations().length; i1++) {
                            if (minuteInfos[0].getDurations()[i1] == 2) {
                                index1 = i1;
                                break;
                            }
                        }
                        if (index1 >= 0) {
                            if (minuteInfos[0].getWeights()[index1] != 0) {
                                colorNum1 = minuteInfos[0].getWeights()[index1];
                            } else {
                                int colorNumberBase = CalendarUtils.ZERO;
                                colorNum1 = 100000000;
                            }
                        } else {
                            colorNum1 = 0;
                        }
                    }

                    int[] colors1;
                    if (colorNum1 != 0) {
                        boolean todayFlag1 = minuteInfos[0].isToday();
                        boolean holidayFlag1 = minuteInfos[0].hasHoliday();
                        colors1 = CalendarUtils.getCellColors(colorNum1, calendar.get(Calendar.DAY_OF_WEEK), todayFlag1, holidayFlag1, minuteInfos[0].isOtherMonth());
                        views.setInt(R.id.LinearLayout_Band_Cell02_Body, "setBackgroundColor", colors1[3]);
                    } else {
                        views.setInt(R.id.LinearLayout_Band_Cell02_Body, "setBackgroundColor", color0);
                    }
                    // Slot 3 follows the same lookup with duration 3 and needs at least three
                    // weights.
                    if (minuteInfos[0].getCount() >= 3) {
                        views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Body, ViewGroup.VISIBLE);
                        views.setViewVisibility(R.id.LinearLayout_Band_Cell03_Padding, ViewGroup.VISIBLE);

                        int colorNum2 = 0;
                        if (minuteInfos[0].getWeights().length > 2) {
                            int index2 = -1;
                            for (int i2 = 0; i2 < minuteInfos[0].getDurations().length; i2++) {
                                if (minuteInfos[0].getDurations()[i2] == 3) {
                                    index2 = i2;
                                    break;
                                }
                            }
                            if (index2 >= 0) {
                                if (minuteInfos[0].getWeights()[index2] != 0) {
                                    colorNum2 = minuteInfos[0].getWeights()[index2];
                                } else {
                                    int colorNumberBase = CalendarUtils.ZERO;
                                    colorNum2 = 100000000;
                                }
                            } else {
                                colorNum2 = 0;
                            }
                        }

                        int[] colors2;
                        if (colorNum2 != 0) {
                            boolean todayFlag2 = minuteInfos[0].isToday();
                            boolean holidayFlag2 = minuteInfos[0].hasHoliday();
                            colors2 = CalendarUtils.getCellColors(colorNum2, calendar.get(Calendar.DAY_OF_WEEK), todayFlag2, holidayFlag2, minuteInfos[0].isOtherMonth());
                            views.setInt(R.id.LinearLayout_Band_Cell03_Body, "setBackgroundColor", colors2[3]);
                        } else {
                            views.setInt(R.id.LinearLayout_Band_Cell03_Body, "setBackgroundColor", color0);
                        }
                    }
                }
            }
        } else if (band == 0) {
            // Hourly row 0 has two slots; its color flag comes from isSelected where the day cell
            // uses isToday.
            if (hourInfos[band].getCount() <= 0) {
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0101_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0101_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Padding, ViewGroup.GONE);
            } else if (hourInfos[band].getCount() >= 1) {
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0101_Body, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0101_Padding, ViewGroup.VISIBLE);
                // Slot 2 is hidden first and re-shown below when the count reaches 2.
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Padding, ViewGroup.GONE);

                int colorNum0 = 0;
                // Same lookup as the day cell: duration 1 picks the weight index, a zero weight
                // becomes 100000000, and no match stays transparent.
                if (hourInfos[band].getWeights().length > 0) {
                    int index0 = -1;
                    for (int i0 = 0; i0 < hourInfos[band].getDurations().length; i0++) {
                        if (hourInfos[band].getDurations()[i0] == 1) {
                            index0 = i0;
                            break;
                        }
                    }
                    if (index0 >= 0) {
                        if (hourInfos[band].getWeights()[index0] != 0) {
                            colorNum0 = hourInfos[band].getWeights()[index0];
                        } else {
                            int colorNumberBase = CalendarUtils.ZERO;
                            colorNum0 = 100000000;
                        }
                    } else {
                        colorNum0 = 0;
                    }
                }

                int[] colors0;
                if (colorNum0 != 0) {
                    // The selected flag takes the place of the today flag in getCellColors for
                    // hourly rows.
                    boolean todayFlag0 = hourInfos[band].isSelected();
                    boolean holidayFlag0 = hourInfos[band].hasHoliday();
                    colors0 = CalendarUtils.getCellColors(colorNum0, calendar.get(Calendar.DAY_OF_WEEK), todayFlag0, holidayFlag0, hourInfos[band].isOtherMonth());
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0101_Body, "setBackgroundColor", colors0[3]);
                } else {
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0101_Body, "setBackgroundColor", color0);
                }
                // Second slot: duration 2, guarded by at least two weights.
                if (hourInfos[band].getCount() >= 2) {
                    views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Body, ViewGroup.VISIBLE);
                    views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0102_Padding, ViewGroup.VISIBLE);

                    int colorNum1 = 0;
                    if (hourInfos[band].getWeights().length > 1) {
                        int index1 = -1;
                        for (int i1 = 0; i1 < hourInfos[band].getDurations().length; i1++) {
                            if (hourInfos[band].getDurations()[i1] == 2) {
                                index1 = i1;
                                break;
                            }
                        }
                        if (index1 >= 0) {
                            if (hourInfos[band].getWeights()[index1] != 0) {
                                colorNum1 = hourInfos[band].getWeights()[index1];
                            } else {
                                int colorNumberBase = CalendarUtils.ZERO;
                                colorNum1 = 100000000;
                            }
                        } else {
                            colorNum1 = 0;
                        }
                    }

                    int[] colors1;
                    if (colorNum1 != 0) {
                        boolean todayFlag1 = hourInfos[band].isSelected();
                        boolean holidayFlag1 = hourInfos[band].hasHoliday();
                        colors1 = CalendarUtils.getCellColors(colorNum1, calendar.get(Calendar.DAY_OF_WEEK), todayFlag1, holidayFlag1, hourInfos[band].isOtherMonth());
                        views.setInt(R.id.LinearLayout_Band_Hour_Cell0102_Body, "setBackgroundColor", colors1[3]);
                    } else {
                        views.setInt(R.id.LinearLayout_Band_Hour_Cell0102_Body, "setBackgroundColor", color0);
                    }
                }
            }
        } else if (band == 1) {
            // Hourly row 1 keeps its count in max1; a count of zero or less hides both slots.
            int max1 = hourInfos[band].getCount();
            if (max1 <= 0) {
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0201_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0201_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Padding, ViewGroup.GONE);
            } else {
                if (hourInfos[band].getCount() < 1) {
                    return;
                }
                // Slot 1 is shown and slot 2 hidden until the count check below.
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0201_Body, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0201_Padding, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Padding, ViewGroup.GONE);

                int colorNum0 = 0;
                // Same duration-1 lookup as for row 0.
                if (hourInfos[band].getWeights().length > 0) {
                    int index0 = -1;
                    for (int i0 = 0; i0 < hourInfos[band].getDurations().length; i0++) {
                        if (hourInfos[band].getDurations()[i0] == 1) {
                            index0 = i0;
                            break;
                        }
                    }
                    if (index0 >= 0) {
                        if (hourInfos[band].getWeights()[index0] != 0) {
                            colorNum0 = hourInfos[band].getWeights()[index0];
                        } else {
                            int colorNumberBase = CalendarUtils.ZERO;
                            colorNum0 = 100000000;
                        }
                    } else {
                        colorNum0 = 0;
                    }
                }

                int[] colors0;
                if (colorNum0 != 0) {
                    boolean todayFlag0 = hourInfos[band].isSelected();
                    boolean holidayFlag0 = hourInfos[band].hasHoliday();
                    colors0 = CalendarUtils.getCellColors(colorNum0, calendar.get(Calendar.DAY_OF_WEEK), todayFlag0, holidayFlag0, hourInfos[band].isOtherMonth());
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0201_Body, "setBackgroundColor", colors0[3]);
                } else {
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0201_Body, "setBackgroundColor", color0);
                }
                // Second slot of row 1 uses duration 2 and needs at least two weights.
                if (hourInfos[band].getCount() >= 2) {
                    views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Body, ViewGroup.VISIBLE);
                    views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0202_Padding, ViewGroup.VISIBLE);

                    int colorNum1 = 0;
                    if (hourInfos[band].getWeights().length > 1) {
                        int index1 = -1;
                        for (int i1 = 0; i1 < hourInfos[band].getDurations().length; i1++) {
                            if (hourInfos[band].getDurations()[i1] == 2) {
                                index1 = i1;
                                break;
                            }
                        }
                        if (index1 >= 0) {
                            if (hourInfos[band].getWeights()[index1] != 0) {
                                colorNum1 = hourInfos[band].getWeights()[index1];
                            } else {
                                int colorNumberBase = CalendarUtils.ZERO;
                                colorNum1 = 100000000;
                            }
                        } else {
                            colorNum1 = 0;
                        }
                    }

                    int[] colors1;
                    if (colorNum1 != 0) {
                        boolean todayFlag1 = hourInfos[band].isSelected();
                        boolean holidayFlag1 = hourInfos[band].hasHoliday();
                        colors1 = CalendarUtils.getCellColors(colorNum1, calendar.get(Calendar.DAY_OF_WEEK), todayFlag1, holidayFlag1, hourInfos[band].isOtherMonth());
                        views.setInt(R.id.LinearLayout_Band_Hour_Cell0202_Body, "setBackgroundColor", colors1[3]);
                    } else {
                        views.setInt(R.id.LinearLayout_Band_Hour_Cell0202_Body, "setBackgroundColor", color0);
                    }
                }
            }
        } else if (band == 2) {
            // Hourly row 2: the same two-slot logic, written with early returns instead of
            // nesting.
            int max2 = hourInfos[band].getCount();
            if (max2 <= 0) {
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0301_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0301_Padding, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Padding, ViewGroup.GONE);
            } else {
                if (hourInfos[band].getCount() < 1) {
                    return;
                }
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0301_Body, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0301_Padding, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Body, ViewGroup.GONE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Padding, ViewGroup.GONE);

                // Searches durations for the first 1 with no weights-length check first; the found
                // index is then read from the weights array.
                int index0 = -1;
                for (int i0 = 0; i0 < hourInfos[band].getDurations().length; i0++) {
                    if (hourInfos[band].getDurations()[i0] == 1) {
                        index0 = i0;
                        break;
                    }
                }
                int colorNum0;
                // Three outcomes: no match gives 0 (transparent), a nonzero weight is used as is,
                // and a zero weight becomes 100000000.
                if (index0 < 0) {
                    colorNum0 = 0;
                } else if (hourInfos[band].getWeights()[index0] != 0) {
                    colorNum0 = hourInfos[band].getWeights()[index0];
                } else {
                    int colorNumberBase = CalendarUtils.ZERO;
                    colorNum0 = 100000000;
                }

                int[] colors0;
                if (colorNum0 != 0) {
                    boolean todayFlag0 = hourInfos[band].isSelected();
                    boolean holidayFlag0 = hourInfos[band].hasHoliday();
                    colors0 = CalendarUtils.getCellColors(colorNum0, calendar.get(Calendar.DAY_OF_WEEK), todayFlag0, holidayFlag0, hourInfos[band].isOtherMonth());
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0301_Body, "setBackgroundColor", colors0[3]);
                } else {
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0301_Body, "setBackgroundColor", color0);
                }
                // With fewer than two items the method ends here, leaving slot 2 hidden as set
                // above.
                if (hourInfos[band].getCount() < 2) {
                    return;
                }
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Body, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.LinearLayout_Band_Hour_Cell0302_Padding, ViewGroup.VISIBLE);

                // Slot 2 of row 2 searches for duration 2 the same way.
                int index1 = -1;
                for (int i1 = 0; i1 < hourInfos[band].getDurations().length; i1++) {
                    if (hourInfos[band].getDurations()[i1] == 2) {
                        index1 = i1;
                        break;
                    }
                }
                int colorNum1;
                if (index1 < 0) {
                    colorNum1 = 0;
                } else if (hourInfos[band].getWeights()[index1] != 0) {
                    colorNum1 = hourInfos[band].getWeights()[index1];
                } else {
                    int colorNumberBase = CalendarUtils.ZERO;
                    colorNum1 = 100000000;
                }

                if (colorNum1 != 0) {
                    boolean todayFlag1 = hourInfos[band].isSelected();
                    boolean holidayFlag1 = hourInfos[band].hasHoliday();
                    int[] colors1 = CalendarUtils.getCellColors(colorNum1, calendar.get(Calendar.DAY_OF_WEEK), todayFlag1, holidayFlag1, hourInfos[band].isOtherMonth());
                    views.setInt(R.id.LinearLayout_Band_Hour_Cell0302_Body, "setBackgroundColor", colors1[3]);
                    // Returning here skips the transparent fallback below, which runs only when
                    // colorNum1 is 0.
                    return;
                }
                views.setInt(R.id.LinearLayout_Band_Hour_Cell0302_Body, "setBackgroundColor", color0);
            }
        }
    }

    /**
     * Draws row index1 of the day cell (index0 below zero) or of hourly row index0. The icon and
     * label go onto baseBitmap and a "+" marker onto rightBitmap. The row is drawn only if some
     * item's getIndex equals index1. index2, that item's position, drives placement. Each vertical
     * offset is the sum of HourItem.widthOf over the items before it, and the "+" goes 20 px lower
     * for each earlier position. Positions and sizes are read from the static item lists, so
     * onUpdate must rebuild them first.
     */
    private static void drawCell(Bitmap baseBitmap, Bitmap rightBitmap, int index0, int index1) {

        // A local list that shadows the static hourItems field; the static field is reached
        // through the class name. The item copies made here are only used for the isMarked check.
        ArrayList hourItems = new ArrayList();
        int index2;
        DayInfo sourceInfo;
        if (index0 < 0) {
            for (int i0 = 0; i0 < dayItems.size(); i0++) {
                hourItems.add(((HourItem) dayItems.get(i0)).copy());
            }
            // Looks up the position of the item carrying row number index1; -1 means no item has
            // it, and then the method draws nothing.
            index2 = dayItemIds.indexOf(index1);
            sourceInfo = minuteInfos[0];
        } else {
            for (int i0 = 0; i0 < ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).size(); i0++) {
                hourItems.add(((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(i0)).copy());
            }
            // For an hourly row the lookup uses that row's own id list, so positions are per row.
            index2 = ((ArrayList) hourItemIds.get(index0)).indexOf(index1);
            sourceInfo = hourInfos[index0];
        }
        // Labels, icons, priorities, kinds and blanks are read from a copy of the chosen info.
        DayInfo dayInfo = sourceInfo.copy();

        if (index2 >= 0) {

            GridCellMetrics gridCell0 = null;
            // Only a marked item gets the metrics for the "+" marker; otherwise gridCell0 stays
            // null and no marker is drawn.
            if (((HourItem) hourItems.get(index2)).isMarked()) {
                gridCell0 = new GridCellMetrics(false, 15);
            }

            // Nothing is drawn, not even the marker, unless the info reports a max count of at
            // least 1 and its first label is non-empty.
            if (dayInfo.getMaxCount() - 1 >= 0 && dayInfo.getLabels()[0].length() > 0) {

                // icon on the left of the row
                if ((dayInfo.getPriorities()[index1] == 1
                        || dayInfo.getPriorities()[index1] == 2
                        || dayInfo.getPriorities()[index1] == 11
                        || dayInfo.getPriorities()[index1] == 12)
                        && !dayInfo.getBlanks()[index1]
                        && dayInfo.getIcons()[index1] != null) {

                    // The icon's x is fixed at 2 px, while its y starts as the sum of the widthOf
                    // values of the preceding items. For example, two earlier items of 20 each
                    // give 40, plus this item's lead padding.
                    float iconX = 2;

                    float iconY = 0;
                    for (int i0 = 0; i0 < index2; i0++) {
                        if (index0 < 0) {
                            iconY = iconY + HourItem.widthOf((HourItem) dayItems.get(i0));
                        } else {
                            iconY = iconY + HourItem.widthOf((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(i0));
                        }
                    }

                    int iconWidth;
                    int iconHeight;
                    if (index0 < 0) {
                        iconY = iconY + ((HourItem) dayItems.get(index2)).getLeadPadding();
                        iconWidth = (int) ((HourItem) dayItems.get(index2)).getLeadWidth();
                        // Width and height both come from getLeadWidth, so the icon is scaled to a
                        // square.
                        iconHeight = (int) ((HourItem) dayItems.get(index2)).getLeadWidth();
                    } else {
                        iconY = iconY + ((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getLeadPadding();
                        iconWidth = (int) ((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getLeadWidth();
                        iconHeight = (int) ((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getLeadWidth();
                    }

                    // Scales the icon with filtering to the square size; the result then goes
                    // through toRoundedCorners with 400 before it is drawn onto the base bitmap.
                    Bitmap iconBitmap = Bitmap.createScaledBitmap(dayInfo.getIcons()[index1], iconWidth, iconHeight, true);
                    iconBitmap = CalendarUtils.toRoundedCorners(iconBitmap, 400);

                    Canvas iconCanvas = new Canvas(baseBitmap);
                    iconCanvas.drawBitmap(iconBitmap, iconX, iconY, null);
                }

                // label text
                float textX;
                // Text starts after the lead area. With no lead width the item's margin is added;
                // with a lead width a fixed 2 px gap is added. For example, padding 2 and lead 16
                // give textX 20.
                if (index0 < 0) {
                    HourItem item = (HourItem) dayItems.get(index2);
                    if (item.getLeadWidth() <= 0) {
                        textX = item.getLeadPadding() + item.getLeadWidth() + item.getMargin();
                    } else {
                        textX = item.getLeadPadding() + item.getLeadWidth() + 2;
                    }
                } else {
                    HourItem item = (HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2);
                    if (item.getLeadWidth() <= 0) {
                        textX = item.getLeadPadding() + item.getLeadWidth() + item.getMargin();
                    } else {
                        textX = item.getLeadPadding() + item.getLeadWidth() + 2;
                    }
                }

                String text = dayInfo.getLabels()[index1];

                TextPaint textPaint = new TextPaint();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setAntiAlias(true);

                // The baseline is the stacked offset of earlier items plus this item's text height
                // plus its text size, and the paint uses that same text size.
                float textY = 0;
                if (index0 < 0) {
                    for (int i0 = 0; i0 < index2; i0++) {
                        textY = textY + HourItem.widthOf((HourItem) dayItems.get(i0));
                    }
                    textY = textY + ((HourItem) dayItems.get(index2)).getTextHeight()
                            + ((HourItem) dayItems.get(index2)).getTextSize();
                    textPaint.setTextSize(((HourItem) dayItems.get(index2)).getTextSize());
                } else {
                    for (int i0 = 0; i0 < index2; i0++) {
                        textY = textY + HourItem.widthOf((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(i0));
                    }
                    textY = textY + ((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getTextHeight()
                            + ((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getTextSize();
                    textPaint.setTextSize(((HourItem) ((ArrayList) DailyWidgetProvider.hourItems.get(index0)).get(index2)).getTextSize());
                }

                String ellipsized = null;
                // For priorities other than 0, 10, 2 and 12, only a kind-1, non-blank row draws
                // anything, and it draws the fixed marker character alone. For those four
                // priorities, a non-blank row of nonzero kind draws its label, with the marker
                // prepended when the kind is 1.
                if (dayInfo.getPriorities()[index1] != 0
                        && dayInfo.getPriorities()[index1] != 10
                        && dayInfo.getPriorities()[index1] != 2
                        && dayInfo.getPriorities()[index1] != 12) {
                    if (dayInfo.getKinds()[index1] == 1 && !dayInfo.getBlanks()[index1]) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        int ellipsisWidth0;
                        if (index0 < 0) {
                            textPaint.setColor(todayColors[2]);
                            ellipsisWidth0 = dayCellWidth;
                        } else {
                            textPaint.setColor(((int[]) DailyWidgetProvider.hourColors.get(index0))[2]);
                            ellipsisWidth0 = hourCellWidth;
                        }
                        // The space allowed is the cell width minus textX. For example, width 300
                        // and textX 20 leave 280 px, and longer text is cut at the end with an
                        // ellipsis.
                        ellipsized = (String) TextUtils.ellipsize("\u21d4", textPaint, ellipsisWidth0 - textX, TextUtils.TruncateAt.END);
                    }
                } else if (dayInfo.getKinds()[index1] != 0 && !dayInfo.getBlanks()[index1]) {
                    String prefix = dayInfo.getKinds()[index1] == 1
                            ? "\u21d4" + dayInfo.getLabels()[index1]
                            : dayInfo.getLabels()[index1];
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    int ellipsisWidth0;
                    if (index0 < 0) {
                        textPaint.setColor(todayColors[2]);
                        ellipsisWidth0 = dayCellWidth;
                    } else {
                        textPaint.setColor(((int[]) DailyWidgetProvider.hourColors.get(index0))[2]);
                        ellipsisWidth0 = hourCellWidth;
                    }
                    // Hourly rows use hourCellWidth and their own color array's element 2; the day
                    // cell uses dayCellWidth and todayColors.
                    ellipsized = (String) TextUtils.ellipsize(prefix, textPaint, ellipsisWidth0 - textX, TextUtils.TruncateAt.END);
                }

                // ellipsized stays null when no case above matched, so such a row gets an icon at
                // most.
                if (ellipsized != null) {
                    Canvas canvas = new Canvas(baseBitmap);
                    canvas.drawText(ellipsized, textX, textY, textPaint);
                }

                // "+" marker on the right bitmap
                int rightMarginTop = 0;
                // Each earlier position moves the marker down 20 px; position 2 starts at 40, the
                // same 20 px rows used for cellHeight.
                for (int i0 = 0; i0 < index2; i0++) {
                    rightMarginTop = rightMarginTop + 20;
                }
                if (gridCell0 != null) {

                    int gridCellX;
                    if (index0 < 0) {
                        gridCellX = dayRightWidth;
                    } else {
                        gridCellX = hourRightWidth;
                    }

                    // The marker's baseline is the row top plus the metrics' top padding plus its
                    // inner size, which is also the text size.
                    float gridCellY = rightMarginTop + gridCell0.getTopPadding() + gridCell0.getInnerSize();

                    TextPaint gridCellPaint = new TextPaint();
                    gridCellPaint.setStyle(Paint.Style.FILL);
                    gridCellPaint.setAntiAlias(true);
                    gridCellPaint.setTextAlign(Paint.Align.LEFT);
                    gridCellPaint.setTextSize(gridCell0.getInnerSize());
                    if (index0 < 0) {
                        gridCellPaint.setColor(todayColors[2]);
                    } else {
                        gridCellPaint.setColor(((int[]) DailyWidgetProvider.hourColors.get(index0))[2]);
                    }

                    Canvas gridCellCanvas = new Canvas(rightBitmap);
                    // The paint is left-aligned, so the x is worked out by hand: the right
                    // bitmap's width minus the plus width minus the right padding places the "+"
                    // against the right edge.
                    gridCellCanvas.drawText("+", gridCellX - gridCell0.getPlusWidth() - gridCell0.getRightPadding(), gridCellY, gridCellPaint);
                }
            }
        }
    }

    /**
     * Requests a refresh of every placed widget of the two size classes. For each class it asks
     * AppWidgetManager for its ids and, only when there are some, sends an ACTION_APPWIDGET_UPDATE
     * broadcast carrying those ids to that class. That broadcast makes the framework route it to
     * the provider's onUpdate.
     */
    public static void updateAllWidgets(Activity activity) {

        ComponentName widget = new ComponentName(activity.getApplication(), NowDailyWidget$NowDailyWidgetSizeType1.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(activity.getApplication());
        int[] widgetIds = widgetManager.getAppWidgetIds(widget);
        if (widgetIds.length > 0) {
            Intent updateWidgetIntent = new Intent(activity.getApplication(), NowDailyWidget$NowDailyWidgetSizeType1.class);
            updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            activity.sendBroadcast(updateWidgetIntent);
        }

        // The second size class repeats the same steps; its ids are fetched separately, so one
        // class having none does not stop the other.
        widget = new ComponentName(activity.getApplication(), NowDailyWidget$NowDailyWidgetSizeType2.class);
        widgetManager = AppWidgetManager.getInstance(activity.getApplication());
        widgetIds = widgetManager.getAppWidgetIds(widget);
        if (widgetIds.length > 0) {
            Intent updateWidgetIntent = new Intent(activity.getApplication(), NowDailyWidget$NowDailyWidgetSizeType2.class);
            updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            activity.sendBroadcast(updateWidgetIntent);
        }
    }

    /**
     * Kept empty and final, so subclasses cannot add behavior when the last widget is removed.
     */
    @Override
    public final void onDisabled(Context context) {

    }

    /**
     * Kept empty and final, so subclasses cannot add behavior when the first widget is placed.
     */
    @Override
    public final void onEnabled(Context context) {

    }

    /**
     * For each widget id, rebuilds everything from the current time. The order is: texts, then the
     * info arrays from copied rows, then colors, then measured sizes, then day cell items and
     * bitmaps, then the day bands, then each hourly row with its bands. Last, it sets a click
     * intent that opens SplashActivity and pushes the views. Each step reads static fields written
     * by earlier steps, so the order cannot change freely.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {

        for (int widgetId : widgetIds) {

            // Applies the language change before any string is loaded, so every text in this pass
            // uses it.
            CalendarUtils.applyLanguageChange(context);

            String sPackageName = context.getPackageName();
            // A new RemoteViews per widget id, so no actions from the previous id carry over.
            views = new RemoteViews(sPackageName, R.layout.now_daily_widget);
            // A single Calendar instance serves the whole pass, so the time, date, rows and colors
            // all describe the same moment.
            Calendar decodedCalendar = Calendar.getInstance();

            // Widget Name
            if (true) {
                // The title is drawn into a bitmap at 22 px in black and set on the title
                // ImageView instead of being set as text.
                TextImage textImage = new TextImage(AppHelper.getAppString(R.string.widget_name_daily), 22.0F, Color.BLACK);
                Bitmap bm = TextImage.createBitmap(textImage.width, textImage.height);
                TextImage.drawTextAtBaseline(bm, textImage);
                TextImage.setWidgetBitmap(bm, R.id.ImageView_Now_Daily_Widget_Title);
            }

            // Widget Update Title
            if (true) {
                TextImage textImage = new TextImage(AppHelper.getAppString(R.string.update_title), 16.0F, Color.BLACK);
                Bitmap bm = TextImage.createBitmap(textImage.width, textImage.height);
                TextImage.drawTextAtBaseline(bm, textImage);
                TextImage.setWidgetBitmap(bm, R.id.ImageView_Update_Title);
            }

            // Widget Update Time
            if (true) {
                // The pattern is HH, separator, mm, separator, ss, with the separator from
                // resources. It is inserted unquoted, so any letters in it would be read by
                // SimpleDateFormat as pattern letters.
                String text = "HH";
                text += Globals.getContext().getResources().getString(R.string.time_separate_mark);
                text += "mm";
                text += Globals.getContext().getResources().getString(R.string.time_separate_mark);
                text += "ss";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(text);
                // For example, 9:05:07 gives "09", separator, "05", separator, "07", since HH pads
                // hours to two digits.
                text = simpleDateFormat.format(decodedCalendar.getTime());

                TextImage textImage = new TextImage(text, 16.0F, Color.BLACK);
                Bitmap bm = TextImage.createBitmap(textImage.width, textImage.height);
                TextImage.drawTextAtBaseline(bm, textImage);
                TextImage.setWidgetBitmap(bm, R.id.ImageView_Update_Time);
            }

            // Current Day
            if (true) {

                int dayAmount0 = CalendarDao.DEFAULT_INDEX;
                // Weekday colors; element 2 colors the weekday name below.
                int[] colors = CalendarUtils.getCalendarColors(decodedCalendar.get(Calendar.DAY_OF_WEEK), false);

                Boolean formatFlag = Boolean.TRUE;
                // The formatted date is drawn in black; the weekday name after it gets the weekday
                // color.
                TextImage textImage0 = new TextImage(CalendarUtils.formatDate(decodedCalendar, 3, formatFlag, formatFlag), 22.0F, Color.BLACK);

                // The leading space keeps the weekday name apart from the date; the name is
                // element [0][0] of the array built for this weekday.
                TextImage textImage1 = new TextImage(" " + CalendarUtils.buildWeekdayNames(decodedCalendar.get(Calendar.DAY_OF_WEEK))[0][0], 22.0F, colors[2]);

                List<TextImage> bmList = Arrays.asList(textImage0, textImage1);
                ArrayList bmArrayList = new ArrayList(bmList);

                // The bitmap is sized from measureTotal over both parts, so both fit side by side
                // on one line.
                int bmWidth0 = TextImage.measureTotal(1, bmArrayList);
                int bmHeight0 = TextImage.measureTotal(4, bmArrayList);

                Bitmap bm0 = TextImage.createBitmap(bmWidth0, bmHeight0);

                float bmX0 = 0;
                float bmY0 = 0;
                float bmX1 = 0;
                float bmY1 = 0;

                // center each part vertically
                if (bmHeight0 - textImage0.height > 1) {
                    bmY0 = (float) (bmHeight0 - textImage0.height) / 2.0f;
                }
                bmY0 += Math.abs(textImage0.paint.getFontMetrics().top);

                // The weekday part starts right where the date part's width ends.
                bmX1 = textImage0.width;

                if (bmHeight0 - textImage1.height > 1) {
                    bmY1 = (float) (bmHeight0 - textImage1.height) / 2.0f;
                }
                bmY1 += Math.abs(textImage1.paint.getFontMetrics().top);

                TextImage.drawTextAt(bm0, textImage0, bmX0, bmY0);
                TextImage.drawTextAt(bm0, textImage1, bmX1, bmY1);

                TextImage.setWidgetBitmap(bm0, R.id.ImageView_Target_Date);
            }

            // Start and end are the same day number, so buildCurrentDay covers just the one day.
            int dayOfYearStart0 = DateUtil.toJulianDayNumber(decodedCalendar);
            int dayOfYearEnd0 = dayOfYearStart0 + 0;

            weekCells = CalendarRow.buildCurrentDay(CalendarUtils.getCountryCode(), CalendarUtils.getLanguageCode(), dayOfYearStart0, dayOfYearEnd0, decodedCalendar);

            dayCells = new CalendarRow[1];
            // Copies the first row instead of sharing it, so each info builder gets its own row
            // objects.
            dayCells[0] = weekCells[0].copy();

            dayInfos = null;
            dayInfos = DayInfo.buildDayStrip(false, decodedCalendar, dayCells);

            nextWeekCells = null;
            if (weekCells != null) {
                nextWeekCells = new CalendarRow[1];
                nextWeekCells[0] = weekCells[0].copy();
            }

            minuteInfos = null;
            // minuteInfos is built from its own copied row; index 0 then serves the day cell and
            // its bands.
            minuteInfos = DayInfo.buildDailySchedule(decodedCalendar, nextWeekCells);

            cellCopies = null;
            if (weekCells != null) {
                // Copies every row, not just the first, since the hourly builder receives the
                // whole array.
                cellCopies = new CalendarRow[weekCells.length];
                for (int i0 = 0; i0 < weekCells.length; i0++) {
                    cellCopies[i0] = weekCells[i0].copy();
                }
            }

            hourInfos = null;
            int selectedIndex0 = Globals.UNSET;
            // At least three entries are needed, because indexes 0 to 2 are read below and in the
            // hourly loop.
            hourInfos = DayInfo.buildHourlyCells(decodedCalendar, cellCopies, true);

            int dayAmount1 = CalendarDao.DEFAULT_INDEX;
            boolean holidayFlag0 = dayInfos[0].hasHoliday();
            boolean otherMonthFlag0 = dayInfos[0].isOtherMonth();
            // Color number 0 with the today flag false; the holiday and other-month flags come
            // from the cover-cell info.
            todayColors = CalendarUtils.getCellColors(0, decodedCalendar.get(Calendar.DAY_OF_WEEK), false, holidayFlag0, otherMonthFlag0);

            hourColors = new ArrayList();
            boolean holidayFlag1 = hourInfos[0].hasHoliday();
            boolean otherMonthFlag1 = hourInfos[0].isOtherMonth();
            // One color array per hourly row, added in row order so hourColors.get(i) matches
            // hourInfos[i].
            hourColors.add(CalendarUtils.getCellColors(0, decodedCalendar.get(Calendar.DAY_OF_WEEK), false, holidayFlag1, otherMonthFlag1));
            boolean holidayFlag2 = hourInfos[1].hasHoliday();
            boolean otherMonthFlag2 = hourInfos[1].isOtherMonth();
            hourColors.add(CalendarUtils.getCellColors(0, decodedCalendar.get(Calendar.DAY_OF_WEEK), false, holidayFlag2, otherMonthFlag2));
            boolean holidayFlag3 = hourInfos[2].hasHoliday();
            boolean otherMonthFlag3 = hourInfos[2].isOtherMonth();
            hourColors.add(CalendarUtils.getCellColors(0, decodedCalendar.get(Calendar.DAY_OF_WEEK), false, holidayFlag3, otherMonthFlag3));

            // Element 7 of the color array is used as a drawable resource id for the cover
            // background.
            views.setInt(R.id.LinearLayout_Week_Cell_Cover, "setBackgroundResource", todayColors[7]);

            // Weekday Cover Cell
            if (true) {

                // Cover text: label 0 and ", " plus label 1 on the first line, and label 2 on a
                // second line.
                TextImage textImage0 = new TextImage(dayInfos[0].getLabels()[0], 18.0F, todayColors[2]);
                TextImage textImage1 = new TextImage(", " + dayInfos[0].getLabels()[1], 18.0F, todayColors[2]);
                TextImage textImage2 = new TextImage(dayInfos[0].getLabels()[2], 18.0F, todayColors[2]);

                List<TextImage> bmList0 = Arrays.asList(textImage0, textImage1);
                ArrayList bmArrayList0 = new ArrayList(bmList0);
                List<TextImage> bmList1 = Arrays.asList(textImage0, textImage2);
                ArrayList bmArrayList1 = new ArrayList(bmList1);

                // The width comes from the first line's two parts; the height comes from label 0
                // and label 2, the two stacked lines.
                int newWidth = TextImage.measureTotal(1, bmArrayList0);
                int newHeight = TextImage.measureTotal(2, bmArrayList1);

                Bitmap bm = TextImage.createBitmap(newWidth, newHeight);

                TextImage.drawTextAt(bm, textImage0, 0.0F, Math.abs(textImage0.paint.getFontMetrics().top));
                TextImage.drawTextAt(bm, textImage1, textImage0.width, Math.abs(textImage1.paint.getFontMetrics().top));
                // The second line starts one first-line height down, with its own font top added
                // to reach the baseline.
                float bmY2 = textImage0.height;
                TextImage.drawTextAt(bm, textImage2, 0.0F, Math.abs(textImage2.paint.getFontMetrics().top) + bmY2);

                TextImage.setWidgetBitmap(bm, R.id.ImageView_Week_Cell);
            }

            // Three rows by default; when the schedule's max count is below 3, two rows are used
            // and the shorter image views replace the taller ones.
            cellCount = 3;
            if (minuteInfos[0].getMaxCount() < cellCount) {
                cellCount = 2;
                views.setViewVisibility(R.id.ImageView_Day_Min_Cell, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.ImageView_Day_Right_Min_Cell, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.ImageView_Day_Max_Cell, ViewGroup.GONE);
                views.setViewVisibility(R.id.ImageView_Day_Right_Max_Cell, ViewGroup.GONE);
            } else {
                views.setViewVisibility(R.id.ImageView_Day_Min_Cell, ViewGroup.GONE);
                views.setViewVisibility(R.id.ImageView_Day_Right_Min_Cell, ViewGroup.GONE);
                views.setViewVisibility(R.id.ImageView_Day_Max_Cell, ViewGroup.VISIBLE);
                views.setViewVisibility(R.id.ImageView_Day_Right_Max_Cell, ViewGroup.VISIBLE);
            }

            // dayCellSize, dayRightSize
            if (true) {

                Paint paint = new Paint();
                // The starting 486 is replaced by the measured width of 27 digits at 18 px, giving
                // room for about 27 characters at that size.
                dayCellWidth = 486;
                // 20 px per row, so 3 rows give 60 px and 2 rows give 40 px.
                cellHeight = cellCount * 20;
                paint.setAntiAlias(true);
                paint.setTextSize(18.0F);

                Rect rect = new Rect(0, 0, dayCellWidth, cellHeight);

                String text = "123456789012345678901234567";
                paint.getTextBounds(text, 0, 27, rect);
                dayCellWidth = (int) (paint.measureText(text));

                paint = new Paint();
                // The right part is sized to 8 digits at 8 px in the same way.
                dayRightWidth = 64;
                paint.setAntiAlias(true);
                paint.setTextSize(8.0F);

                rect = new Rect(0, 0, dayRightWidth, cellHeight);

                text = "12345678";
                paint.getTextBounds(text, 0, 8, rect);
                dayRightWidth = (int) (paint.measureText(text));
            }

            // hourCellSize, hourRightSize
            if (true) {

                Paint paint = new Paint();
                hourCellWidth = 486;
                // Two rows of 20 px, matching the two drawCell calls per hourly row.
                hourCellHeight = 40;
                paint.setAntiAlias(true);
                paint.setTextSize(18.0F);

                Rect rect = new Rect(0, 0, hourCellWidth, hourCellHeight);

                String text = "123456789012345678901234567";
                paint.getTextBounds(text, 0, 27, rect);
                // The same 27-digit measurement as the day cell, so hourly labels shorten at the
                // same width.
                hourCellWidth = (int) (paint.measureText(text));

                paint = new Paint();
                hourRightWidth = 64;
                paint.setAntiAlias(true);
                paint.setTextSize(8.0F);

                rect = new Rect(0, 0, hourRightWidth, hourCellHeight);

                text = "12345678";
                paint.getTextBounds(text, 0, 8, rect);
                // Also holds the hour label, which is right-aligned against this width.
                hourRightWidth = (int) (paint.measureText(text));
            }

            // Daily Widget Cell
            if (true) {

                // The day cell background uses the same resource element 7 as the cover cell.
                views.setInt(R.id.LinearLayout_Day_Cell_Parent, "setBackgroundResource", todayColors[7]);

                Bitmap dayBitmap0 = TextImage.createBitmap(dayCellWidth, cellHeight);
                // Both bitmaps start transparent, so anything drawCell skips shows the background.
                new Canvas(dayBitmap0).drawColor(Color.TRANSPARENT);

                Bitmap dayBitmap1 = TextImage.createBitmap(dayRightWidth, cellHeight);
                new Canvas(dayBitmap1).drawColor(Color.TRANSPARENT);

                // dayItemIds is rebuilt on every update, and stays empty when no item was built.
                ArrayList builtItems = HourItem.buildItems(false, minuteInfos[0], 1, 1, cellCount);
                // A copy of the built list becomes the shared list that drawCell reads.
                dayItems = new ArrayList(builtItems);
                dayItemIds = new ArrayList();
                if (dayItems.size() > 0) {
                    for (int i0 = 0; i0 < dayItems.size(); i0++) {
                        dayItemIds.add(((HourItem) dayItems.get(i0)).getIndex());
                    }
                }

                // Asks for every row number up to cellCount; a number that no item carries draws
                // nothing in drawCell.
                for (int i0 = 0; i0 < cellCount; i0++) {
                    drawCell(dayBitmap0, dayBitmap1, -1, i0);
                }

                int rightViewDrawable;
                // cellCount picks the same taller or shorter views that were made visible above,
                // so the bitmap lands in the shown view.
                if (cellCount >= 3) {
                    TextImage.setWidgetBitmap(dayBitmap0, R.id.ImageView_Day_Max_Cell);
                    rightViewDrawable = R.id.ImageView_Day_Right_Max_Cell;
                } else {
                    TextImage.setWidgetBitmap(dayBitmap0, R.id.ImageView_Day_Min_Cell);
                    rightViewDrawable = R.id.ImageView_Day_Right_Min_Cell;
                }
                TextImage.setWidgetBitmap(dayBitmap1, rightViewDrawable);
            }

            // The day cell bands can only be set now, after minuteInfos and views exist.
            updateBands(decodedCalendar, -1);
            ArrayList hourBitmap0s = new ArrayList();
            ArrayList hourBitmap1s = new ArrayList();
            // Reset for this pass and filled in loop order, so each list index equals its hourly
            // row.
            hourItems = new ArrayList();
            hourItemIds = new ArrayList();

            // Hourly Widget Cell
            for (int i0 = 0; i0 < 3; i0++) {

                // Each of the three rows has its own parent view, so the background is set by
                // branching on the row index.
                if (i0 == 0) {
                    views.setInt(R.id.LinearLayout_Hour_Cell01_Parent, "setBackgroundResource", ((int[]) hourColors.get(i0))[7]);
                } else if (i0 == 1) {
                    views.setInt(R.id.LinearLayout_Hour_Cell02_Parent, "setBackgroundResource", ((int[]) hourColors.get(i0))[7]);
                } else if (i0 == 2) {
                    views.setInt(R.id.LinearLayout_Hour_Cell03_Parent, "setBackgroundResource", ((int[]) hourColors.get(i0))[7]);
                }

                // Bitmaps are stored by row index; drawCell and setWidgetBitmap read them back
                // with the same index.
                hourBitmap0s.add(TextImage.createBitmap(hourCellWidth, hourCellHeight));
                new Canvas((Bitmap) hourBitmap0s.get(i0)).drawColor(Color.TRANSPARENT);

                hourBitmap1s.add(TextImage.createBitmap(hourRightWidth, hourCellHeight));
                new Canvas((Bitmap) hourBitmap1s.get(i0)).drawColor(Color.TRANSPARENT);

                int colorNumberBase = CalendarUtils.ZERO;
                // Each hourly row holds two rows, passed as the last argument, in place of the day
                // cell's cellCount.
                ArrayList builtItems = HourItem.buildItems(false, hourInfos[i0], 1, 1, 2);
                hourItems.add(new ArrayList(builtItems));
                // A row with no items adds an empty id list, so each row keeps its own index.
                ArrayList arrayList = new ArrayList();
                if (hourItems.get(i0) != null && ((ArrayList) hourItems.get(i0)).size() > 0) {
                    for (int i1 = 0; i1 < ((ArrayList) hourItems.get(i0)).size(); i1++) {
                        arrayList.add(((HourItem) ((ArrayList) hourItems.get(i0)).get(i1)).getIndex());
                    }
                }
                hourItemIds.add(arrayList);

                Bitmap bitmap = (Bitmap) hourBitmap1s.get(i0);

                // hour label such as "9:00" or "14:00"
                String timeFormat = "";
                // getTime is split by digit count and minutes always show "00". Values up to 99
                // give "0", 930 gives "9" from its first digit, and 1415 gives "14" from its first
                // two digits, each followed by the separator and "00".
                if (hourInfos[i0].getTime() <= 99) {
                    timeFormat += "0";
                    timeFormat += Globals.getContext().getResources().getString(R.string.time_separate_mark);
                    timeFormat += "00";
                } else if (hourInfos[i0].getTime() >= 100 && hourInfos[i0].getTime() <= 999) {
                    timeFormat += String.valueOf(hourInfos[i0].getTime()).charAt(0);
                    timeFormat += Globals.getContext().getResources().getString(R.string.time_separate_mark);
                    timeFormat += "00";
                } else if (hourInfos[i0].getTime() >= 1000) {
                    timeFormat += String.valueOf(hourInfos[i0].getTime()).substring(0, 2);
                    timeFormat += Globals.getContext().getResources().getString(R.string.time_separate_mark);
                    timeFormat += "00";
                }

                // Element 0 of this array is the label's text size, and element 1 serves as both
                // the right inset and the extra baseline offset.
                int[] arrayR = DateUtil.splitCountValues(14, false);

                Paint textPaint = new Paint();
                textPaint.setTextSize(arrayR[0]);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setAntiAlias(true);
                textPaint.setLinearText(true);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setColor(((int[]) hourColors.get(i0))[2]);

                // With right alignment x is where the text ends. For example, width 40 and inset 2
                // end the label at 38; y is the text size plus the inset.
                int x = hourRightWidth - arrayR[1];
                float y = arrayR[0] + arrayR[1];

                Canvas canvas = new Canvas(bitmap);
                canvas.drawText(timeFormat, x, y, textPaint);

                // Row numbers 0 and 1 of this hourly row are drawn; the label already on the right
                // bitmap stays under any "+" marker.
                for (int i1 = 0; i1 < 2; i1++) {
                    drawCell((Bitmap) hourBitmap0s.get(i0), (Bitmap) hourBitmap1s.get(i0), i0, i1);
                }

                if (i0 == 0) {
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap0s.get(i0), R.id.ImageView_Hour_Cell01);
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap1s.get(i0), R.id.ImageView_Hour_Right_Cell01);
                } else if (i0 == 1) {
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap0s.get(i0), R.id.ImageView_Hour_Cell02);
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap1s.get(i0), R.id.ImageView_Hour_Right_Cell02);
                } else if (i0 == 2) {
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap0s.get(i0), R.id.ImageView_Hour_Cell03);
                    TextImage.setWidgetBitmap((Bitmap) hourBitmap1s.get(i0), R.id.ImageView_Hour_Right_Cell03);
                }

                // Bands for this row are set after its bitmaps, once hourInfos for the row is in
                // place.
                updateBands(decodedCalendar, i0);
            }

            // Now Widget Cell - Display
            if (true) {
                // The widget id is the request code, so each widget gets its own PendingIntent
                // instead of sharing one that later ids would overwrite.
                int requestId = widgetId;
                Intent intent = new Intent(context, SplashActivity.class);
                // The widget name string is used as both the extra's key and its value.
                intent.putExtra(context.getResources().getString(R.string.widget_name_daily),
                        context.getResources().getString(R.string.widget_name_daily));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // From API 23 the intent is made immutable; older versions pass no flags.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0);
                views.setOnClickPendingIntent(R.id.RelativeLayout_Now_Daily_Widget_Grand_Parent, pendingIntent);
                // Pushed last, so the update includes every bitmap, visibility change and click
                // handler set above for this id.
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }
    }
}
