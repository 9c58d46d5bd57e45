/*
 * Reads a layout mode, a compact flag, five offsets and two strings from the attrIdsSecond table
 * of a view's attributes and keeps them normalized for package callers. The no-argument
 * constructor gives the same defaults with isStyled false, and two reset methods can later zero
 * the mode and flag.
 */
package com.elvonex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TextLayoutAttributes
{
    private String titleText;
    private String subtitleText;
    private int compactFlag;
    private int offsetA;
    private int offsetB;
    private int offsetC;
    private int offsetD;
    private int offsetE;
    private int layoutMode;
    private boolean hasAttributes;

    TextLayoutAttributes()
    {
        hasAttributes = false;
        layoutMode = 0;
        compactFlag = 0;
        offsetA = 0;
        offsetB = 0;
        offsetC = 0;
        offsetD = 0;
        offsetE = 0;
        titleText = "";
        subtitleText = "";
    }

    /**
     * Defaults match the no-argument constructor, so attributes absent from the set keep 0 or
     * empty text.
     */
    TextLayoutAttributes(AttributeSet attributeSet)
    {
        hasAttributes = false;
        layoutMode = 0;
        compactFlag = 0;
        offsetA = 0;
        offsetB = 0;
        offsetC = 0;
        offsetD = 0;
        offsetE = 0;
        titleText = "";
        subtitleText = "";

        Context context = Globals.getContext();
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, ColorConfig.AttrIds.attrIdsSecond);
        if (typedArray != null)
        {
            hasAttributes = true;
            // Allowed modes are 0, 1, 2 and 4; 3 or any other value becomes 0.
            layoutMode = typedArray.getInteger(1, 0);
            if ((layoutMode != 0) &&
                (layoutMode != 1) &&
                (layoutMode != 2) &&
                (layoutMode != 4))
            {
                layoutMode = 0;
            }
            // Only 1 is kept; 2 or -1 become 0.
            compactFlag = typedArray.getInteger(2, 0);
            if (compactFlag != 1)
            {
                compactFlag = 0;
            }
            // Unlike PaddingAttributes, all five offsets are read whatever the mode, from indexes
            // 7, 8, 6, 5 and 4 for A to E, with negatives clamped to 0.
            offsetA = typedArray.getInteger(7, 0);
            offsetA = (offsetA < 0) ? 0 : offsetA;
            offsetB = typedArray.getInteger(8, 0);
            offsetB = (offsetB < 0) ? 0 : offsetB;
            offsetC = typedArray.getInteger(6, 0);
            offsetC = (offsetC < 0) ? 0 : offsetC;
            offsetD = typedArray.getInteger(5, 0);
            offsetD = (offsetD < 0) ? 0 : offsetD;
            offsetE = typedArray.getInteger(4, 0);
            offsetE = (offsetE < 0) ? 0 : offsetE;
            // A null string is stored as empty text, so both text getters never return null.
            titleText = (typedArray.getString(0) == null) ?
                                "" :
                                typedArray.getString(0);
            subtitleText = (typedArray.getString(3) == null) ?
                                   "" :
                                   typedArray.getString(3);
            typedArray.recycle();
        }
    }

    final String getTitleText() { return titleText; }
    final int getLayoutMode() { return layoutMode; }
    final int getCompactFlag() { return compactFlag; }
    final String getSubtitleText() { return subtitleText; }
    final int getOffsetE() { return offsetE; }
    final int getOffsetD() { return offsetD; }
    final int getOffsetC() { return offsetC; }
    final int getOffsetA() { return offsetA; }
    final int getOffsetB() { return offsetB; }
    final boolean isStyled() { return hasAttributes; }

    /**
     * Resetting the mode or flag leaves isStyled unchanged.
     */
    final void resetLayoutMode() { layoutMode = 0; }
    final void resetCompactFlag() { compactFlag = 0; }
}
