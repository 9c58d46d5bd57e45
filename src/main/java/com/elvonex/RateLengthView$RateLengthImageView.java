package com.elvonex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose measured size can come from the screen size scaled by a ratio from
 * PaddingAttributes, instead of the normal measure.
 */
public class RateLengthView$RateLengthImageView extends AppCompatImageView {

    private PaddingAttributes rateRule;

    public RateLengthView$RateLengthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rateRule = new PaddingAttributes(attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Runs first so the default measurement stands when no rule is set.
        super.onMeasure(widthSpec, heightSpec);
        if ((rateRule == null) || (!rateRule.isAttributeSet())) {
            // nothing to do
        } else {
            // adjust primary dimension
            int primaryLength = getMeasuredWidth();
            if (rateRule.getPrimaryMode() != 0) {
                // adjust primary dimension based on primary mode
                primaryLength = DateUtil.getScreenSize(rateRule.getPrimaryMode());
                // Only the first positive offset applies: A is a percentage, B per mille, C/D a
                // fraction. If C is positive but D is not, the size stays unscaled. With 1080:
                // A=50 gives 540, B=125 gives 135, C=2 and D=3 give 720.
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
            // Mode 1 gives both sides the smaller length and mode 2 the larger, making the view
            // square. Any other value leaves the sides independent.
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
