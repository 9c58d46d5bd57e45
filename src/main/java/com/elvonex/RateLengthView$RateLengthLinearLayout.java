package com.elvonex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout whose measured size can be replaced by a screen-based length scaled by the ratio
 * in PaddingAttributes.
 */
public class RateLengthView$RateLengthLinearLayout extends LinearLayout {

    private PaddingAttributes rateRule;

    public RateLengthView$RateLengthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rateRule = new PaddingAttributes(attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Measuring children first keeps the default result whenever no rule attributes are
        // present.
        super.onMeasure(widthSpec, heightSpec);
        if ((rateRule == null) || (!rateRule.isAttributeSet())) {
            // nothing to do
        } else {
            // adjust primary dimension
            int primaryLength = getMeasuredWidth();
            if (rateRule.getPrimaryMode() != 0) {
                // adjust primary dimension based on primary mode
                primaryLength = DateUtil.getScreenSize(rateRule.getPrimaryMode());
                // The offsets are tried in order A, B, C, and the first positive one wins. A is
                // percent, B per mille, C over D a fraction; C needs a positive D or nothing is
                // scaled. Example: 720 with B=500 gives 360.
                if (rateRule.getPrimaryOffsetA() > 0) {
                    // adjust primary dimension based on primary offset a
                    primaryLength = (primaryLength * rateRule.getPrimaryOffsetA()) / (100);
                } else if (rateRule.getPrimaryOffsetB() > 0) {
                    // adjust primary dimension based on primary offset b
                    primaryLength = (primaryLength * rateRule.getPrimaryOffsetB()) / (1000);
                } else if (rateRule.getPrimaryOffsetC() > 0) {
                    // adjust primary dimension based on primary offset c
                    if (rateRule.getPrimaryOffsetD() > 0) {
                        primaryLength = (primaryLength * rateRule.getPrimaryOffsetC()) / rateRule.getPrimaryOffsetD();
                    }
                }
            }
            // adjust secondary dimension
            int secondaryLength = getMeasuredHeight();
            if (rateRule.getSecondaryMode() != 0) {
                // adjust secondary dimension based on secondary mode
                secondaryLength = DateUtil.getScreenSize(rateRule.getSecondaryMode());
                if (rateRule.getSecondaryOffsetA() > 0) {
                    // adjust secondary dimension based on secondary offset a
                    secondaryLength = (secondaryLength * rateRule.getSecondaryOffsetA()) / (100);
                } else if (rateRule.getSecondaryOffsetB() > 0) {
                    // adjust secondary dimension based on secondary offset b
                    secondaryLength = (secondaryLength * rateRule.getSecondaryOffsetB()) / (1000);
                } else if (rateRule.getSecondaryOffsetC() > 0) {
                    // adjust secondary dimension based on secondary offset c
                    if (rateRule.getSecondaryOffsetD() > 0) {
                        secondaryLength = (secondaryLength * rateRule.getSecondaryOffsetC()) / rateRule.getSecondaryOffsetD();
                    }
                }
            }
            // 1 squares to the smaller side, 2 to the larger; for 400 and 300, mode 1 gives
            // 300x300 and mode 2 gives 400x400.
            if (rateRule.getTertiaryMode() != 0) {
                // adjust length based on min or max
                if (rateRule.getTertiaryMode() == 1) {
                    // use the smaller length for both
                    if (primaryLength > secondaryLength) {
                        primaryLength = secondaryLength;
                    } else {
                        secondaryLength = primaryLength;
                    }
                } else if (rateRule.getTertiaryMode() == 2) {
                    // use the larger length for both
                    if (primaryLength < secondaryLength) {
                        primaryLength = secondaryLength;
                    } else {
                        secondaryLength = primaryLength;
                    }
                }
            }
            setMeasuredDimension(primaryLength, secondaryLength);
        }
    }
}
