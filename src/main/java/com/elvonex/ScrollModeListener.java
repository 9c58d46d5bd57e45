/*
 * Reports a list's scroll position as a code from 0 to 3, writing it into a field of the owning
 * activity chosen by mode.
 */
package com.elvonex;

import android.app.Activity;
import android.widget.AbsListView;

final class ScrollModeListener implements AbsListView.OnScrollListener {
    final Activity activity;

    public final int mode;

    public ScrollModeListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The code is 0 when the first item is at the top and every item is visible, 1 at the top
        // with more below, 3 at the end but not at the top, and 2 otherwise. E.g. 30 items with 10
        // visible give 1 at item 0, 2 at item 5 and 3 at item 20. The activity must be a
        // DailyActivity for mode 0, a MonthlyActivity for mode 1 and a WeeklyActivity for any
        // other mode, or the cast throws.
        switch (mode) {
            case 0:
                ((DailyActivity) activity).pendingIndex =
                        (firstVisibleItem == 0) &&
                                (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 0
                                : (firstVisibleItem == 0) &&
                                (totalItemCount != (firstVisibleItem + visibleItemCount)) ? 1
                                : (firstVisibleItem != 0) &&
                                (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 3 : 2;
                break;

            case 1:
                ((MonthlyActivity) activity).gridPosition =
                        (firstVisibleItem == 0) && (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 0
                                : (firstVisibleItem == 0) && (totalItemCount != (firstVisibleItem + visibleItemCount)) ? 1
                                : (firstVisibleItem != 0) && (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 3 : 2;
                break;

            default:
                ((WeeklyActivity) activity).viewMode =
                        (firstVisibleItem == 0) &&
                                (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 0
                                : (firstVisibleItem == 0) &&
                                (totalItemCount != (firstVisibleItem + visibleItemCount)) ? 1
                                : (firstVisibleItem != 0) && (totalItemCount == (firstVisibleItem + visibleItemCount)) ? 3 : 2;
                break;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
