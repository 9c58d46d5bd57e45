/*
 * Gives the font-fitting TextView extra measuring rules taken from PaddingAttributes. Clearing
 * pendingFirstLayout in the constructor makes the parent's onLayout subtract padding and margins
 * from the space it fits into. With the attributes set, onMeasure keeps the normal measure, then
 * replaces width and height with screen-size fractions or remembered sizes. It can force a square,
 * then calls setMeasuredDimension.
 */
package com.elvonex;

import android.content.Context;
import android.util.AttributeSet;

public class FontFitView$FontFitOuterTextView extends FontFitView$FontFitInnerTextView {

    private PaddingAttributes sizeConfig;
    private int lastWidth;
    private int lastHeight;

    public FontFitView$FontFitOuterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeConfig = new PaddingAttributes(attrs);
        // Starting at -1 guarantees the first real measure is larger, so it is taken and stored.
        lastWidth = -1;
        lastHeight = -1;
        pendingFirstLayout = false;
    }

    @Override
    public final void onMeasure(int wms, int hms) {
        super.onMeasure(wms, hms);
        if (sizeConfig != null && sizeConfig.isAttributeSet())
        {
            int measuredWidth;
            int measuredHeight;

            if (sizeConfig.getPrimaryMode() != 0)
            {
                measuredWidth = DateUtil.getScreenSize(sizeConfig.getPrimaryMode());

                // Percent, then per-mille, then the C/D ratio; e.g. a size of 800 with primary
                // offsetC 3 and offsetD 4 gives 600.
                if (sizeConfig.getPrimaryOffsetA() > 0)
                    measuredWidth = measuredWidth * sizeConfig.getPrimaryOffsetA() / 100;
                else if (sizeConfig.getPrimaryOffsetB() > 0)
                    measuredWidth = measuredWidth * sizeConfig.getPrimaryOffsetB() / 1000;
                else if (sizeConfig.getPrimaryOffsetC() > 0 && sizeConfig.getPrimaryOffsetD() > 0)
                    measuredWidth = measuredWidth * sizeConfig.getPrimaryOffsetC() / sizeConfig.getPrimaryOffsetD();
            }
            else if (lastWidth < getMeasuredWidth() ||
                    (widthLimit > 0 && lastWidth > getMeasuredWidth()))
            {
                measuredWidth = getMeasuredWidth();
                lastWidth = getMeasuredWidth();
            }
            else
                measuredWidth = lastWidth;

            if (sizeConfig.getSecondaryMode() != 0)
            {
                measuredHeight = DateUtil.getScreenSize(sizeConfig.getSecondaryMode());

                if (sizeConfig.getSecondaryOffsetA() > 0)
                    measuredHeight = measuredHeight * sizeConfig.getSecondaryOffsetA() / 100;
                else if (sizeConfig.getSecondaryOffsetB() > 0)
                    measuredHeight = measuredHeight * sizeConfig.getSecondaryOffsetB() / 1000;
                else if (sizeConfig.getSecondaryOffsetC() > 0 && sizeConfig.getSecondaryOffsetD() > 0)
                    measuredHeight = measuredHeight * sizeConfig.getSecondaryOffsetC() / sizeConfig.getSecondaryOffsetD();
            }
            else if (lastHeight < getMeasuredHeight())
            {
                measuredHeight = getMeasuredHeight();
                lastHeight = getMeasuredHeight();
            }
            else
                measuredHeight = lastHeight;

            if (sizeConfig.getTertiaryMode() != 0)
            {
                // Mode 1 takes the smaller side for both and mode 2 the larger, updating the
                // stored side. For example, 150 wide by 400 high gives 150 by 150 with lastHeight
                // 150 in mode 1, or 400 by 400 with lastWidth 400 in mode 2.
                if (sizeConfig.getTertiaryMode() == 1)
                {
                    if (measuredWidth > measuredHeight)
                    {
                        lastWidth = measuredHeight;
                        measuredWidth = measuredHeight;
                    }
                    else
                    {
                        lastHeight = measuredWidth;
                        measuredHeight = measuredWidth;
                    }
                }
                else if (sizeConfig.getTertiaryMode() == 2)
                {
                    if (measuredWidth < measuredHeight)
                    {
                        lastWidth = measuredHeight;
                        measuredWidth = measuredHeight;
                    }
                    else
                    {
                        lastHeight = measuredWidth;
                        measuredHeight = measuredWidth;
                    }
                }
            }

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
