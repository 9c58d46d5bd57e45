package com.google.android.gms.internal.ads;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.elvonex.R;

public abstract class Kc {

    public static Drawable h(Resources resources) {
        return resources.getDrawable(R.drawable.background_gridview_unmargin_selector_lightblue, null);
    }

    public static void s(Canvas canvas, RectF bounds, Paint paint) {
        canvas.saveLayer(bounds, paint);
    }
}
