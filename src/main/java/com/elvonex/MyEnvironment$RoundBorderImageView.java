/*
 * Draws an image view clipped to the shape of a border drawable. onDraw paints the drawable into
 * an offscreen layer, opens a second layer with a SRC_ATOP paint, lets the image draw into it and
 * restores both, so the image shows only where the drawable has pixels. onSizeChanged supplies the
 * rectangles both layers and the drawable use.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;


public class MyEnvironment$RoundBorderImageView extends androidx.appcompat.widget.AppCompatImageView
{
    private RectF boundsF;
    private Paint instanceMask = new Paint();
    private Paint layerPaint;
    private Drawable drawable;
    private Rect bounds;

    public MyEnvironment$RoundBorderImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // SRC_ATOP keeps the destination's alpha, so when this layer is composited the image is
        // cut to the drawable's shape.
        instanceMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        layerPaint = new Paint();
        drawable = ResourcesCompat.getDrawable(getResources(),
                                               R.drawable.background_white_selectable_clopped_border,
                                               null);
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        int saveCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            saveCount = canvas.saveLayer(boundsF, layerPaint);
        }
        else
        {
            saveCount = canvas.saveLayer(boundsF, layerPaint, Canvas.ALL_SAVE_FLAG);
        }

        drawable.setBounds(bounds);
        drawable.draw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            canvas.saveLayer(boundsF, instanceMask);
        }
        else
        {
            canvas.saveLayer(boundsF, instanceMask, 0);
        }

        super.onDraw(canvas);
        // Restoring to the first save count pops both layers, compositing the masked image first
        // and then the combined layer onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Recomputed on every size change so the layers and drawable cover the whole view.
        bounds = new Rect(0, 0, w, h);
        boundsF = new RectF(bounds);
    }
}
