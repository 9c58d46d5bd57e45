package app.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of the exception or actual date list: the date label and, for actual dates, its value. */
public final class DateItemView extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;
    private int position = -1;

    public DateItemView(Context context) {
        super(context, null);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        addView(labelView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(valueView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows label in view; a negative price (the new-date row and exception rows) shows no value. */
    public static void bind(DateItemView view, String label, Integer id, Double price) {
        view.position = id.intValue();
        view.labelView.setText(label);
        if (price.doubleValue() >= 0) {
            view.valueView.setText(String.valueOf(price));
            view.valueView.setVisibility(View.VISIBLE);
        } else {
            view.valueView.setText("");
            view.valueView.setVisibility(View.GONE);
        }
    }

    /** The Julian day of the row, or -1 for the new-date row. */
    public int getPosition() {
        return position;
    }
}
