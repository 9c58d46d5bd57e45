package androidx.core.widget;

import android.content.Context;
import android.widget.TextView;

import com.elvonex.R;

public abstract class c {

    /**
     * z, B, C and D read a colour with the context's theme (API 23 and up).
     */
    public static int z(Context context) {
        return context.getColor(R.color.darkgreen);
    }

    public static int B(Context context) {
        return context.getColor(R.color.orangered);
    }

    public static int C(Context context) {
        return context.getColor(R.color.mediumblue);
    }

    public static int D(Context context) {
        return context.getColor(R.color.darkviolet);
    }

    public static void w(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Small);
    }
}
