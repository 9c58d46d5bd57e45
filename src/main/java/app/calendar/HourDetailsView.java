package app.calendar;

import android.content.Context;
import android.widget.LinearLayout;

import com.elvonex.HourDetails;
import com.elvonex.R;

/**
 * One hour cell of the grid: a DHC_LinearLayout_Parent layout, whose background the adapter
 * sets, holding the HourDetails canvas.
 */
public final class HourDetailsView extends LinearLayout {

    private final HourDetails details;

    public HourDetailsView(Context context) {
        super(context, null);
        setId(R.id.DHC_LinearLayout_Parent);
        setOrientation(VERTICAL);
        this.details = new HourDetails(context, null);
        addView(this.details, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HourDetails getDetails() {
        return this.details;
    }
}
