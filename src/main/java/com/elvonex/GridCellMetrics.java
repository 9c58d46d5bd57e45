/*
 * Computes the padding and inner size of one grid cell and the width available for a plus sign,
 * for cell types 15, 16 and 17. Types 15 and 16 size a square cell and measure "+" with a Paint at
 * the inner size. Type 17 uses a fixed cell with equal padding. With flagShortdose set, sizes are
 * scaled or converted from dp to pixels; otherwise raw values are used. Any other type leaves
 * every field at 0.
 */
package com.elvonex;

import android.graphics.Paint;
import android.graphics.Rect;

final class GridCellMetrics
{
    private int topPadding;
    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;
    private int plusWidth;
    private int innerSize;

    final int getInnerSize() { return innerSize; }
    final int getPlusWidth() { return plusWidth; }
    final int getBottomPadding() { return bottomPadding; }
    final int getLeftPadding() { return leftPadding; }
    final int getRightPadding() { return rightPadding; }
    final int getTopPadding() { return topPadding; }

    GridCellMetrics(boolean flagShortdose, int type)
    {
        int nCellSize = 20;
        int nPadding = 3;

        if ((type == 15) ||
            (type == 16))
        {
            if (flagShortdose)
            {
                // A non-positive scaled size falls back to 20 dp and a non-positive padding to 3
                // dp; type 15 scales the padding with 300 and type 16 with 370.
                nCellSize = DateUtil.scaledValue(0, 4, 50, 1000);
                if (nCellSize <= 0)
                {
                    nCellSize = (int)CalendarUtils.dpToPx(20);
                }
                nPadding = DateUtil.scaledValue(nCellSize,
                                          0,
                                          (type == 15) ? 300 : 370,
                                          1000);
                if (nPadding <= 0)
                {
                    nPadding = (int)CalendarUtils.dpToPx(3);
                }
            }

            // Without flagShortdose the raw defaults give padding 3 on top and bottom and an inner
            // size of 20 - 3 - 3 = 14, which is also the text size used to measure the plus sign.
            topPadding = nPadding;
            bottomPadding = nPadding;

            if (flagShortdose)
            {
                leftPadding = (int)CalendarUtils.dpToPx(1);
                rightPadding = (int)CalendarUtils.dpToPx(2);
            }
            else
            {
                leftPadding = 1;
                rightPadding = 2;
            }

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(nCellSize - topPadding - bottomPadding);

            Rect rect = new Rect(
                0,
                0,
                nCellSize - topPadding - bottomPadding,
                nCellSize - topPadding - bottomPadding);
            p.getTextBounds("+", 0, 1, rect);
            plusWidth = (int)p.measureText("+");

            innerSize = nCellSize - topPadding - bottomPadding;
        }

        if (type == 17)
        {
            int nHeight = 8;
            int nWidth = 8;

            if (flagShortdose)
            {
                nHeight = (int)CalendarUtils.dpToPx(9);
                nWidth = (int)CalendarUtils.dpToPx(8);
                topPadding = (int)CalendarUtils.dpToPx(2);
                bottomPadding = (int)CalendarUtils.dpToPx(2);
                leftPadding = (int)CalendarUtils.dpToPx(2);
                rightPadding = (int)CalendarUtils.dpToPx(2);
            }
            else
            {
                topPadding = 2;
                bottomPadding = 2;
                leftPadding = 2;
                rightPadding = 2;
            }

            // Without flagShortdose both results are 8 - 2 - 2 = 4; with it, the same subtraction
            // runs on the dp-converted 8 wide by 9 high cell.
            plusWidth = nWidth - leftPadding - rightPadding;
            innerSize = nHeight - topPadding - bottomPadding;
        }
    }
}
