/*
 * Builds a LinearLayout.LayoutParams for one of eight element kinds. It picks a screen-scaled size
 * from DateUtil.scaledValue and falls back to a fixed dp size when that result is zero or
 * negative; the result is read through getLayoutParams.
 */
package com.elvonex;

import android.view.Gravity;
import android.widget.LinearLayout;

// Parameters for shaping individual elements
public final class ItemLayoutParams {
    // Parameter
    private LinearLayout.LayoutParams layoutParams;

    // Accessor
    final LinearLayout.LayoutParams getLayoutParams() {
        // Null when the constructor got a kind outside 1 to 8, since no case assigns it then.
        return(this.layoutParams);
    }

    // Constructor
    public ItemLayoutParams(int kind) {
        int mux, minSize;

        // Inspection process
        switch (kind) {
            // Kinds 1, 2, 4, 6 and 8 give full-width rows with the computed height; kinds 3 and 5
            // give centred squares, and kind 7 a wrap-content width.
            case 1:
                mux = DateUtil.scaledValue(0, 4, 6, 100);
                // If scaledValue returns 0, the height falls back to 20 dp converted to pixels.
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(20);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, minSize
                );
                break;
            case 2:
                mux = DateUtil.scaledValue(0, 1, 8, 100);
                // Same pattern, with a 40 dp fallback for the taller row.
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(40);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, minSize
                );
                break;
            case 3:
                mux = DateUtil.scaledValue(0, 1, 4, 100);
                // The same size is used for width and height, so the element stays square whatever
                // the fallback.
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(20);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(minSize, minSize);

                // Alignment
                this.layoutParams.gravity = Gravity.CENTER;
                break;
            case 4:
                mux = DateUtil.scaledValue(0, 4, 8, 100);
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(40);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, minSize
                );
                break;
            case 5:
                // Kind 5 sizes like kind 4 but uses the value for both sides and centres the
                // element.
                mux = DateUtil.scaledValue(0, 4, 8, 100);
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(40);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(minSize, minSize);

                // Alignment
                this.layoutParams.gravity = Gravity.CENTER;
                break;
            case 6:
                mux = DateUtil.scaledValue(0, 1, 6, 100);
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(20);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, minSize
                );
                break;
            case 7:
                mux = DateUtil.scaledValue(0, 1, 6, 100);
                // Kind 7 shares kind 6's size but lets the width follow its content.
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(20);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, minSize
                );
                break;
            case 8:
                mux = DateUtil.scaledValue(0, 4, 5, 100);
                minSize = (mux > 0) ? mux : (int) CalendarUtils.dpToPx(20);

                // Layout attributes specified
                this.layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, minSize
                );
                break;
        }
    }
}
