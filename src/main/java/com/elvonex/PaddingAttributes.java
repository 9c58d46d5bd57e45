/*
 * Reads three modes and two sets of four offsets from the attrIdsThird table of a view's
 * attributes and keeps them normalized for package callers. Each mode outside its allowed values
 * becomes 0, and a set of offsets is read only when its mode is valid; negative offsets become 0.
 */
package com.elvonex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class PaddingAttributes
{
    private int primaryMode;
    private int primaryOffsetA;
    private int primaryOffsetB;
    private int primaryOffsetC;
    private int primaryOffsetD;
    private int secondaryMode;
    private int secondaryOffsetA;
    private int secondaryOffsetB;
    private int secondaryOffsetC;
    private int secondaryOffsetD;
    private int tertiaryMode;
    private boolean hasAttributes;

    /**
     * Every field starts at 0, so an invalid mode or a missing typed array leaves a neutral
     * result.
     */
    PaddingAttributes(AttributeSet attributeSet)
    {
        hasAttributes = false;
        primaryMode = 0;
        primaryOffsetA = 0;
        primaryOffsetB = 0;
        primaryOffsetC = 0;
        primaryOffsetD = 0;
        secondaryMode = 0;
        secondaryOffsetA = 0;
        secondaryOffsetB = 0;
        secondaryOffsetC = 0;
        secondaryOffsetD = 0;
        tertiaryMode = 0;

        Context context = Globals.getContext();
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, ColorConfig.AttrIds.attrIdsThird);
        if (typedArray != null)
        {
            // Set as soon as the typed array exists, even when every value falls back to its
            // default.
            hasAttributes = true;
            primaryMode = typedArray.getInteger(6, 0);
            // Primary mode must be 1 to 4; anything else, such as 5 or -1, resets it to 0 and
            // skips its offsets, which stay 0.
            if ((primaryMode != 1) &&
                (primaryMode != 2) &&
                (primaryMode != 3) &&
                (primaryMode != 4))
            {
                primaryMode = 0;
            }
            else
            {
                // Primary offsets come from indexes 9, 10, 8 and 7 for A to D, each clamped at 0:
                // for example -3 becomes 0 while 12 stays 12.
                primaryOffsetA = typedArray.getInteger(9, 0);
                primaryOffsetA = (primaryOffsetA < 0) ? 0 : primaryOffsetA;
                primaryOffsetB = typedArray.getInteger(10, 0);
                primaryOffsetB = (primaryOffsetB < 0) ? 0 : primaryOffsetB;
                primaryOffsetC = typedArray.getInteger(8, 0);
                primaryOffsetC = (primaryOffsetC < 0) ? 0 : primaryOffsetC;
                primaryOffsetD = typedArray.getInteger(7, 0);
                primaryOffsetD = (primaryOffsetD < 0) ? 0 : primaryOffsetD;
            }
            // Secondary mode follows the same rule, with its offsets A to D at indexes 3, 4, 2 and
            // 1.
            secondaryMode = typedArray.getInteger(0, 0);
            if ((secondaryMode != 1) &&
                (secondaryMode != 2) &&
                (secondaryMode != 3) &&
                (secondaryMode != 4))
            {
                secondaryMode = 0;
            }
            else
            {
                secondaryOffsetA = typedArray.getInteger(3, 0);
                secondaryOffsetA = (secondaryOffsetA < 0) ? 0 : secondaryOffsetA;
                secondaryOffsetB = typedArray.getInteger(4, 0);
                secondaryOffsetB = (secondaryOffsetB < 0) ? 0 : secondaryOffsetB;
                secondaryOffsetC = typedArray.getInteger(2, 0);
                secondaryOffsetC = (secondaryOffsetC < 0) ? 0 : secondaryOffsetC;
                secondaryOffsetD = typedArray.getInteger(1, 0);
                secondaryOffsetD = (secondaryOffsetD < 0) ? 0 : secondaryOffsetD;
            }
            // Tertiary mode accepts only 1 or 2, so 3 or 4 also become 0; it has no offsets.
            tertiaryMode = typedArray.getInteger(5, 0);
            if ((tertiaryMode != 1) &&
                (tertiaryMode != 2))
            {
                tertiaryMode = 0;
            }
            // Returns the typed array to the platform; it must not be read after this.
            typedArray.recycle();
        }
    }

    final int getSecondaryMode() { return secondaryMode; }
    final int getSecondaryOffsetD() { return secondaryOffsetD; }
    final int getSecondaryOffsetC() { return secondaryOffsetC; }
    final int getSecondaryOffsetA() { return secondaryOffsetA; }
    final int getSecondaryOffsetB() { return secondaryOffsetB; }
    final int getTertiaryMode() { return tertiaryMode; }
    final int getPrimaryMode() { return primaryMode; }
    final int getPrimaryOffsetD() { return primaryOffsetD; }
    final int getPrimaryOffsetC() { return primaryOffsetC; }
    final int getPrimaryOffsetA() { return primaryOffsetA; }
    final int getPrimaryOffsetB() { return primaryOffsetB; }
    final boolean isAttributeSet() { return hasAttributes; }
}
