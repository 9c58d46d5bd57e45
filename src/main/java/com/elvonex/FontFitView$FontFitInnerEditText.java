/*
 * Picks this EditText's font size in pixels during layout so its text fits an available width,
 * then fits a height. The constructor reads TextLayoutAttributes from XML and may derive
 * widthLimit from DateUtil.getScreenSize(3). Each onLayout captures a base size and height,
 * shrinks the size 1px at a time until the text fits, may grow it back, then checks the height.
 * Layout mode 4 turns fitting off; mode 2 fits once and reuses savedTextSize.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;

public class FontFitView$FontFitInnerEditText extends EditText {
    private TextLayoutAttributes config;
    /**
     * True here; when a subclass clears it, onLayout also subtracts padding and margins from the
     * space.
     */
    boolean pendingFirstLayout;
    /**
     * Pixel width to fit into instead of the measured width, 0 for none; the measuring subclass
     * also reads it.
     */
    int widthLimit;
    private float savedTextSize = 0;
    private float baseTextSize = 0;
    private int baseHeight = 0;

    public FontFitView$FontFitInnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new TextLayoutAttributes(attrs);
        pendingFirstLayout = true;

        if (config.isStyled())
        {
            // The first positive option wins: with a size of 1080, offsetA 50 gives 540, offsetB
            // 250 gives 270, and offsetC 1 with offsetD 3 gives 360.
            int getWidth = DateUtil.getScreenSize(3);

            if (config.getOffsetA() > 0)
                widthLimit = getWidth * config.getOffsetA() / 100;
            else if (config.getOffsetB() > 0)
                widthLimit = getWidth * config.getOffsetB() / 1000;
            else if (config.getOffsetC() > 0 && config.getOffsetD() > 0)
                widthLimit = getWidth * config.getOffsetC() / config.getOffsetD();
            else
                widthLimit = 0;
        }
        else
        {
            config.resetLayoutMode();
            config.resetCompactFlag();
            widthLimit = 0;
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //Calculate and store the base height and text size
        if (config.getLayoutMode() != 4 &&
                (baseTextSize == 0 || baseHeight == 0)) {
            // Swaps in the subtitle text, or "I" if it is empty, reads the text size and measured
            // height, then restores the user's text; this repeats on each layout while either
            // value is still 0.
            String previous = getText().toString();
            setText(config.getSubtitleText().length() > 0 ?
                    config.getSubtitleText() :
                    "I");
            baseTextSize = getTextSize();
            baseHeight = getMeasuredHeight();
            setText(previous);
        }

        if (config.getLayoutMode() != 4)
        {
            if (config.getLayoutMode() == 2)
            {
                // Once a size is stored, mode 2 just reapplies it and returns, so later text
                // changes are not refitted.
                if (savedTextSize != 0)
                {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTextSize);
                    if (config.getCompactFlag() == 1)
                        setHeight(baseHeight);
                    return;
                }
            }

            /*
             * How much space do we have?
             */
            Paint testPaint = new Paint(getPaint());
            String origText = getText().toString();

            int startingWidth = getMeasuredWidth()
                    - CalendarUtils.getViewPadding(this, 15)
                    - CalendarUtils.getViewPadding(this, 15);

            if (widthLimit > 0)
            {
                startingWidth = widthLimit - CalendarUtils.getViewPadding(this, 15);
                if (!pendingFirstLayout)
                    startingWidth -= CalendarUtils.getPaddingAndMargin(this,
                            (ViewGroup.MarginLayoutParams)getLayoutParams(), 25);
            }

            if (config.getOffsetE() > 0)
                startingWidth -= config.getOffsetE();

            // Mode 2 fits the title text, or "MAX", instead of the current text. origText is
            // restored once fitting is done; the other modes leave the typed text untouched.
            if (config.getLayoutMode() == 2)
                setText(config.getTitleText().length() > 0 ?
                        config.getTitleText() :
                        "MAX");

            float trySize = getTextSize();
            float textWidth;

            // Shrinks 1px per step until the measured text width is no more than the space; e.g.
            // text 300px wide at 40px in a 250px space drops to the first size that measures 250
            // or less. At 6px or below the size is set to exactly 6 and the loop ends, even if the
            // text still overflows.
            while (true)
            {
                testPaint.setTextSize(trySize);
                textWidth = testPaint.measureText(getText().toString());
                if (!(startingWidth < textWidth))
                    break;

                if (6 >= trySize)
                {
                    trySize = 6;    //Absolute minimum is 6px
                    break;
                }

                trySize -= 1;
            }

            // The shrink loop only starts from the current size, so this lets a size lowered on an
            // earlier layout recover when more room appears.
            if (config.getLayoutMode() == 0)
            {
                while (startingWidth > textWidth)
                {
                    float nextSize = trySize + 1;
                    testPaint.setTextSize(nextSize);
                    textWidth = testPaint.measureText(getText().toString());
                    //Don't grow beyond the width or the base text size
                    if (startingWidth < textWidth || baseTextSize < nextSize)
                        break;
                    trySize = nextSize;
                }
            }

            if (config.getLayoutMode() == 1 ||
                    config.getLayoutMode() == 2)
            {
                // Modes 1 and 2 grow the same way, capped only by the width, so short text can end
                // far above the base size.
                while (startingWidth > textWidth)
                {
                    float nextSize = trySize + 1;
                    testPaint.setTextSize(nextSize);
                    textWidth = testPaint.measureText(getText().toString());
                    if (startingWidth < textWidth)
                        break;
                    trySize = nextSize;
                }
            }

            if (config.getLayoutMode() == 2)
                setText(origText);

            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);

            testPaint.setTextSize(trySize);
            Paint.FontMetrics fontMetrics = testPaint.getFontMetrics();
            // Font top is negative, so this is the full line extent; top -30 and bottom 8 give
            // 38px.
            int textHeight = (int)(Math.abs(fontMetrics.bottom) - fontMetrics.top);

            if (config.getCompactFlag() == 0)
            {
                // With compact flag 0 the view keeps baseHeight, and the size keeps shrinking,
                // only while above 6px, until the line height fits that height less padding (and
                // less padding and margin once pendingFirstLayout is false).
                int startingHeight = baseHeight -
                        CalendarUtils.getViewPadding(this, 16);

                if (!pendingFirstLayout)
                    startingHeight -= CalendarUtils.getPaddingAndMargin(this,
                            (ViewGroup.MarginLayoutParams)getLayoutParams(), 26);

                while (startingHeight < textHeight && 6 < trySize)
                {
                    trySize -= 1;
                    testPaint.setTextSize(trySize);
                    fontMetrics = testPaint.getFontMetrics();
                    textHeight = (int)(Math.abs(fontMetrics.bottom) - fontMetrics.top);
                }

                setHeight(baseHeight);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            }
            else
            {
                // Otherwise the view takes the text's height, which becomes the new baseHeight for
                // later layouts.
                setHeight(textHeight);
                baseHeight = textHeight;
            }

            // Read by mode 2's early return on the next layout.
            savedTextSize = trySize;
        }
    }
}
