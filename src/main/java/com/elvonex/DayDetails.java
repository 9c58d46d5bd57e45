/*
 * Draws one calendar cell as a custom View: up to five stacked rows, each of which may carry a
 * coloured duration bar, an icon, a text label and a "+" marker. setDayData fixes the cell size,
 * the row count and the HourItem layout list from a DayInfo. onDraw then walks the rows, taking
 * positions from those items and content from the DayInfo arrays indexed by row. onMeasure reports
 * the cell size once setDayData has set it.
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

public class DayDetails extends View {
	public static final int		defaultValue	= 0;
	private Context				context ;
	/**
	 * cellWidth and cellHeight stay at -1 until setDayData runs; onMeasure treats non-positive
	 * values as unknown.
	 */
	private int					cellWidth ;
	private int					cellHeight ;
	private int					dividerHeight ;
	/**
	 * Base line height from DateUtil.scaledValue; the cell falls back to twice this value when no
	 * height is given.
	 */
	private int					lineHeight ;
	/**
	 * Layout entries from HourItem.buildItems; summing their widthOf values in order gives each
	 * item's vertical offset.
	 */
	private ArrayList<HourItem>	items ;
	private ArrayList<Integer>	itemDays ;
	private int					rowCount ;
	private CalendarRow			dayModel ;
	private DayInfo			dayData ;
	private int					viewMode ;
	private int					displayMode ;
	private int					calendarMode ;
	private int					maxRows ;
	public final DayInfo getDayData() {
		return	dayData;
	}
	public final CalendarRow getDayModel() {
		return	dayModel;
	}
	/**
	 * Must run before the first draw, since onDraw reads dayData, items and itemDays, which all
	 * start out null.
	 */
	public final void setDayData(final CalendarRow dayModel, final DayInfo dayData,
		final int calMode,
		final int vm, final int dm, final float cellHeightF, final float dividerHeightF) {
		this.dayModel		= dayModel;
		this.dayData		= dayData;
		viewMode			= vm;
		displayMode			= dm;
		calendarMode		= calMode;
		// The row count is the day's maximum entry count capped at 5, or exactly 2 in view mode 1
		// with display mode 2. For example, a maximum of 7 gives 5 rows.
		maxRows				= dayData.getMaxCount();
		if (maxRows > 5) {
			maxRows	= 5;
		}
		if (viewMode == 1 && displayMode == 2) {
			maxRows	= 2;
		}
		rowCount			= maxRows;
		// The divider is included in the cell height and both floats are truncated, so 40.6 and
		// 1.5 give a height of 42 and a divider of 1.
		cellHeight			= (int)(cellHeightF + dividerHeightF);
		dividerHeight		= (int)dividerHeightF;
		lineHeight	= DateUtil.scaledValue(0, 4, 50, 1000);
		// A non-positive height falls back to two line heights. A type 3 day with count 2, max
		// count 2 and an empty second key is also cut to two line heights when it is taller.
		if (cellHeight <= 0) {
			this.cellHeight	= lineHeight * 2;
		} else if (dayData.getType() == 3 && dayData.getCount() == 2) {
			if (dayData.getMaxCount() == 2 && dayData
				.getKeys()[1].length() == 0 && cellHeight > lineHeight
				* 2) {
				this.cellHeight	= lineHeight * 2;
			}
		}
		// Type 3 days span the full value returned by getScreenSize(3); other types get an eighth
		// of it by integer division, so 1080 gives 135.
		final int	widthPx		= DateUtil.getScreenSize(3);
		cellWidth			= widthPx;
		if (dayData.getType() != 3) {
			final int	eighth		= widthPx / 8;
			cellWidth	= eighth;
		}
		items		= new ArrayList<>(
			HourItem.buildItems(true, dayData, vm, dm, rowCount));
		// itemDays maps each item position to its row, and onDraw finds a row's item with indexOf.
		// It stays empty when there are no items.
		itemDays = new ArrayList<>();
		if (items.size() > 0) {
			for (int idx = 0; idx < items.size(); ++idx) {
				itemDays.add(items.get(idx).getIndex());
			}
		}
	}
	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Each row draws its bar, icon, label and marker on its own; a row with no matching item
		// draws at most its bar.
		for (int row = 0; row < rowCount; ++row) {
			// Finds the first slot whose duration equals row + 1, and setting s to the array
			// length ends the loop. With no match, the weight stays 0.
			int	dur		= -1;
			for (int s = 0; s < dayData.getDurations().length; ++s) {
				if (dayData.getDurations()[s] == row + 1) {
					dur		= s;
					s		= dayData.getDurations().length;
				}
			}
			int	weight	= 0;
			if (dur >= 0) {
				weight	= dayData.getWeights()[dur];
			}
			final boolean	isToday		= dayData.isToday();
			final boolean	isHoliday	= dayData.hasHoliday();
			// Colours depend on the weight, the weekday of the day's Julian date, and the today,
			// holiday and other-month flags; index 3 fills bars and index 2 colours text.
			final int[]	cellColors		= CalendarUtils.getCellColors(weight,
				DateUtil.julianToCalendar(dayData.getJulianDay()).get(Calendar.DAY_OF_WEEK), isToday, isHoliday,
				dayData.isOtherMonth());
			// Reduces to calendar modes 1 to 3, row below 5 and a positive maximum value. Each
			// slot whose duration minus one equals the row gets a bar that starts below the
			// content height and moves down by bottom padding plus inner size per row. For
			// example, row 2 with 3 and 12 starts 30 px lower.
			if ((calendarMode == 3 && row < 5 || calendarMode == 2 && row < 5
				|| calendarMode == 1 && row < 5)
				&& dayData.getMaxValue() > 0) {
				final GridCellMetrics	countMetrics	= new GridCellMetrics(true, 17);
				for (int i = 0; i < dayData.getMaxCount(); ++i) {
					if (dayData.getDurations()[i] - 1 == row) {
						final float	startX		= 0;
						final float	startY		= cellHeight - dividerHeight
							+ (countMetrics.getBottomPadding()
								+ countMetrics.getInnerSize()) * row;
						final float	endX		= cellWidth;
						final float	endY		= startY + countMetrics.getInnerSize();
						final Paint	bgPaint		= new Paint();
						bgPaint.setColor(cellColors[3]);
						canvas.drawRect(startX, startY, endX, endY, bgPaint);
					}
				}
			}
			// The row's item is the first item whose index equals the row, or -1 when there is
			// none.
			final int	itmIdx		= itemDays.indexOf(row);
			if (itmIdx >= 0) {
				GridCellMetrics	countMetrics	= null;
				// Marked items get metrics for a "+" marker, style 15 in calendar mode 1 and 16
				// otherwise; unmarked items keep null and show no marker.
				if (items.get(itmIdx).isMarked()) {
					if (calendarMode == 1) {
						countMetrics	= new GridCellMetrics(true, 15);
					} else {
						countMetrics	= new GridCellMetrics(true, 16);
					}
				}
				if (dayData.getMaxCount() - 1 >= row
					&& dayData.getLabels()[row].length() > 0) {
					if ((calendarMode == 3 && row < 5 || calendarMode == 2 && row < 5
						|| calendarMode == 1 && row < 5)) {
						// Icons appear only for priorities 1, 2, 11 and 12, on a row that is not
						// blank and has a bitmap. The bitmap is scaled to a square of the item's
						// lead width, rounded with 100, and placed 2 dp from the left at the
						// earlier items' summed widths plus the lead padding.
						if (dayData.getPriorities()[row] == 1 || dayData
							.getPriorities()[row] == 2 || dayData
								.getPriorities()[row] == 11 || dayData
									.getPriorities()[row] == 12) {
							if (!dayData.getBlanks()[row] && dayData.getIcons()[row] != null) {
								final float	left		= CalendarUtils.dpToPx(2);
								float		top			= 0;
								for (int i = 0; i < itmIdx; ++i) {
									top	+= HourItem.widthOf(items.get(i));
								}
								final float	bottom		= top
									+ items.get(itmIdx).getLeadPadding();
								final Bitmap previewImage = CalendarUtils.toRoundedCorners(
									Bitmap.createScaledBitmap(dayData.getIcons()[row],
										(int)items.get(itmIdx).getLeadWidth(),
										(int)items.get(itmIdx).getLeadWidth(),
										true),
									100);
								canvas.drawBitmap(previewImage, left, bottom, null);
							}
						}
						float	rightX		= 0;
						final int	iIdx		= itemDays.indexOf(row);
						float		leftX		= 0;
						// rightX reserves room for the marker with padding on both sides, so
						// labels are ellipsized short of it.
						if (countMetrics != null) {
							rightX	= countMetrics.getRightPadding()
								+ countMetrics.getPlusWidth()
								+ countMetrics.getRightPadding();
						}
						if (iIdx >= 0) {
							float	textTop		= 0;
							// Text x: with no lead width it follows lead padding, lead width and
							// margin; otherwise it sits 1 dp past the icon's 2 dp inset and width.
							if (items.get(iIdx).getLeadWidth() <= 0) {
								textTop	= items.get(iIdx).getLeadPadding()
									+ items.get(iIdx).getLeadWidth()
									+ items.get(iIdx).getMargin();
							} else {
								textTop	= CalendarUtils.dpToPx(2)
									+ items.get(iIdx).getLeadWidth()
									+ CalendarUtils.dpToPx(1);
							}
							float	textRight	= 0;
							for (int i = 0; i < iIdx; ++i) {
								textRight	+= HourItem.widthOf(items.get(i));
							}
							// Baseline y is the earlier items' summed widthOf plus this item's
							// text height and text size.
							final float	textBottom		= textRight
								+ items.get(iIdx).getTextHeight() + items.get(iIdx).getTextSize();
							final TextPaint	tpt = new TextPaint();
							final String	label		= dayData.getLabels()[row];
							tpt.setStyle(Paint.Style.FILL);
							tpt.setAntiAlias(true);
							tpt.setLinearText(true);
							tpt.setTextAlign(Paint.Align.RIGHT);
							tpt.setTextSize(items.get(iIdx).getTextSize());
							// Full labels are drawn for priorities 0 and 10 always. Priorities 2
							// and 12 get them only in view mode 0, on type 3 days, or in view mode
							// 1 with display mode 2. Everything else goes to the arrow-only
							// branch.
							if (dayData.getPriorities()[row] == 0
                                    || dayData.getPriorities()[row] == 10
									|| dayData.getPriorities()[row] == 2
										&& (viewMode == 0
											|| dayData.getType() == 3
											|| viewMode == 1 && displayMode == 2)
									|| dayData.getPriorities()[row] == 12
										&& (viewMode == 0
											|| dayData.getType() == 3
											|| viewMode == 1 && displayMode == 2)) {
								// Kind 0 or a blank row draws nothing, and kind 1 puts the
								// left-right double arrow before the label.
								if (dayData.getKinds()[row] != 0 && !dayData.getBlanks()[row]) {
									String	text;
									if (dayData.getKinds()[row] == 1) {
										text	= "\u21d4" + label;
									} else {
										text	= label;
									}
									tpt.setTextAlign(Paint.Align.RIGHT);
									// Right alignment stays for row 0 of types 1 and 2 outside
									// layout 3, for type 1 in layout 3 when the first-day setting
									// reads "First", and for types other than 1 to 3. Every other
									// case is drawn left-aligned.
									boolean	cond		= true;
									if (dayData.getType() == 1) {
										if (dayData.getLayout() == 3) {
											if (CalendarUtils.getPreferenceValue(
												context.getResources()
													.getString(R.string.setting_fstdaymntcld_key))
												.equals("First")) {
												tpt.setTextAlign(Paint.Align.RIGHT);
												cond	= true;
											} else {
												tpt.setTextAlign(Paint.Align.LEFT);
												cond	= false;
											}
										} else if (row > 0) {
											tpt.setTextAlign(Paint.Align.LEFT);
											cond	= false;
										}
									} else if (dayData.getType() == 2) {
										if (row > 0 || dayData.getLayout() == 3) {
											tpt.setTextAlign(Paint.Align.LEFT);
											cond	= false;
										}
									} else if (dayData.getType() == 3) {
										tpt.setTextAlign(Paint.Align.LEFT);
										cond	= false;
									}
									// The cell's text colour is used in calendar mode 1 and in
									// modes 2 and 3 with layout 1; all other cases use black.
									if (calendarMode == 3 && dayData.getLayout() == 1
										|| calendarMode == 2 && dayData.getLayout() == 1
										|| calendarMode == 1) {
										tpt.setColor(cellColors[2]);
									} else {
										tpt.setColor(Color.BLACK);
									}
									final CharSequence textSequence
										= TextUtils.ellipsize(text, tpt,
											items.get(iIdx).getAvailableWidth() - rightX,
											TextUtils.TruncateAt.END);
									// Right-aligned text is drawn ellipsized, 2 dp plus the marker
									// space in from the right edge. Left-aligned text uses the
									// ellipsized sequence.
									if (cond == true) {
										final float prefixWidth = items.get(iIdx).getLeadPadding()
											+ items.get(iIdx).getLeadWidth()
											+ CalendarUtils.dpToPx(2);
										canvas.drawText(textSequence, 0, textSequence.length(),
											cellWidth - CalendarUtils.dpToPx(2) - rightX,
											textBottom, tpt);
									} else {
										canvas.drawText(textSequence, 0,
											textSequence.length(), textTop, textBottom, tpt);
									}
								}
							} else {
								// For priorities not shown in full, a kind 1 row still draws the
								// arrow alone, left-aligned at the text position.
								if (dayData.getKinds()[row] == 1 && !dayData.getBlanks()[row]) {
									tpt.setTextAlign(Paint.Align.LEFT);
									if (calendarMode == 3 && dayData.getLayout() == 1
										|| calendarMode == 2 && dayData.getLayout() == 1
										|| calendarMode == 1) {
										tpt.setColor(cellColors[2]);
									} else {
										tpt.setColor(Color.BLACK);
									}
									final String	text		= "\u21d4";
									final CharSequence textSequence
										= TextUtils.ellipsize(text, tpt,
											items.get(iIdx).getAvailableWidth() - rightX,
											TextUtils.TruncateAt.END);
									canvas.drawText(textSequence, 0,
										textSequence.length(), textTop, textBottom, tpt);
								}
							}
						}
						// The "+" sits at the right edge, inset by its width and right padding,
						// with its baseline at the summed item offset plus top padding and inner
						// size.
						final int	plusIdx		= itemDays.indexOf(row);
						if (plusIdx >= 0 && countMetrics != null) {
							leftX	= cellWidth - countMetrics.getPlusWidth()
								- countMetrics.getRightPadding();
							float	startX		= 0;
							for (int i = 0; i < plusIdx; ++i) {
								startX	+= HourItem.widthOf(items.get(i));
							}
							final float	startY		= startX + countMetrics.getTopPadding()
								+ countMetrics.getInnerSize();
							final Paint	tpt = new TextPaint();
							tpt.setStyle(Paint.Style.FILL);
							tpt.setAntiAlias(true);
							tpt.setLinearText(true);
							tpt.setTextAlign(Paint.Align.LEFT);
							tpt.setTextSize(countMetrics.getInnerSize());
							if (calendarMode == 3 && dayData.getLayout() == 1
								|| calendarMode == 2 && dayData.getLayout() == 1
								|| calendarMode == 1) {
								tpt.setColor(cellColors[2]);
							} else {
								tpt.setColor(Color.BLACK);
							}
							final String	plusText		= "+";
							canvas.drawText(plusText, 0, 1, leftX, startY, tpt);
						}
					}
				}
			}
		}
	}
	/**
	 * Every size and mode starts at -1, and maxRows at 5, until setDayData is called.
	 */
	public DayDetails(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context		= context;
		cellWidth			= -1;
		cellHeight			= -1;
		dividerHeight		= -1;
		lineHeight			= -1;
		items				= null;
		itemDays			= null;
		rowCount			= -1;
		dayModel			= null;
		dayData				= null;
		viewMode			= -1;
		displayMode			= -1;
		calendarMode		= -1;
		maxRows		= 5;
	}
	/**
	 * Uses the cell size from setDayData when it is positive, and otherwise the size the parent
	 * offers, as happens before any data is set.
	 */
	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int	width		= MeasureSpec.getSize(widthMeasureSpec);
		final int	height		= MeasureSpec.getSize(heightMeasureSpec);
		final int	resWidth	= cellWidth > 0 ? cellWidth : width;
		final int	resHeight	= cellHeight > 0 ? cellHeight : height;
		setMeasuredDimension(resWidth, resHeight);
	}
}
