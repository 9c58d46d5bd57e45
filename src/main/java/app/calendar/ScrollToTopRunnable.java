package app.calendar;

import android.view.View;
import android.widget.ScrollView;

/** Posted to a ScrollView to scroll it back to the top once the current event is handled. */
public final class ScrollToTopRunnable implements Runnable {

    private final ScrollView scrollView;

    /** The code names the calling screen; every screen scrolls to the top. */
    public ScrollToTopRunnable(ScrollView scrollView, int code) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_UP);
    }
}
