/*
 * Reads a color, a text and bold and italic flags from the attributes a view is inflated with,
 * using the attrIdsFirst table, and keeps them for package callers; setText can later replace the
 * text.
 */
package com.elvonex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ColorTextAttributes
{
    private int color;
    private String text;
    private boolean isBoldEnabled;
    private boolean isItalicEnabled;
    private boolean hasAttributes;

    public ColorTextAttributes()
    {
        hasAttributes = false;
        isBoldEnabled = false;
        isItalicEnabled = false;
        color = 0;
        text = "";
    }

    /**
     * Starts from the same defaults as the empty constructor, so any attribute missing from the
     * set keeps color 0, empty text and both flags false.
     */
    public ColorTextAttributes(AttributeSet attributeSet)
    {
        hasAttributes = false;
        isBoldEnabled = false;
        isItalicEnabled = false;
        color = 0;
        text = "";

        Context context = Globals.getContext();
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, ColorConfig.AttrIds.attrIdsFirst);
        if (typedArray != null)
        {
            // Marks the object styled as soon as the typed array exists, even if none of the four
            // indexes was set.
            hasAttributes = true;
            color = typedArray.getColor(2, 0);
            text = typedArray.getString(3) == null ? "" : typedArray.getString(3);
            isBoldEnabled = typedArray.getBoolean(1, false);
            isItalicEnabled = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }

    final int getColor() { return color; }
    final String getText() { return text; }
    final boolean isItalicEnabled() { return isItalicEnabled; }
    final boolean isBoldEnabled() { return isBoldEnabled; }
    final boolean isStyled() { return hasAttributes; }

    /**
     * Null or empty text is ignored: setText("") keeps the old text and leaves isStyled unchanged.
     */
    public final void setText(String text)
    {
        if ((text != null) &&
            (text.length() > 0))
        {
            hasAttributes = true;
            this.text = text;
        }
    }
}
