/*
 * Measures a text string at a given size and colour and draws it into bitmaps, which
 * setWidgetBitmap can place on the daily widget's views. measureTotal sums the measured sizes of a
 * list, or takes their maximum, so a bitmap can be sized before drawing.
 */
package com.elvonex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

final class TextImage {
    String text;
    int width;
    int height;
    Paint paint;
    TextImage(String s, float f, int i) {
        // set text string
        text = s;
        // set dimension
        width = (int) f * text.length();
        height = (int) f;
        // set paint style
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(i);
        paint.setTextSize((int) f);
        Rect bounds = new Rect(0, 0, width, height);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width is the measured advance of the text, and height runs from the font's top line to
        // its bottom line; for example, top -11 and bottom 3 give 14.
        width = (int) paint.measureText(text);
        height = (int) (Math.abs(paint.getFontMetrics().top)
                + paint.getFontMetrics().bottom);
    }

    static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_4444);
    }

    static void drawTextAtBaseline(Bitmap bitmap, TextImage t) {
        // A baseline at the absolute top metric puts the text's top line at the bitmap's upper
        // edge, matching the height measured in the constructor.
        float y = Math.abs(t.paint.getFontMetrics().top);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(t.text, 0, y,t.paint);
    }

    static void drawTextAt(Bitmap bitmap, TextImage t, float x, float y) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(t.text, x, y,t.paint);
    }

    static void setWidgetBitmap(Bitmap bitmap, int id) {
        DailyWidgetProvider.views.setImageViewBitmap(id, bitmap);
    }

    // type 1: total width, 2: total height, 3: largest width, 4: largest height
    static int measureTotal(int type, ArrayList<TextImage> images) {
        int result = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) != null) {
                switch (type) {
                    case 1 :
                        result = result + images.get(i).width;
                        break;
                    case 2:
                        result = result + images.get(i).height;
                        break;
                    case 3 :
                        // While result is 0 the first entry is accepted, and after that only a
                        // larger value replaces it. Widths 30, 50 and 40 give 50 for type 3 and
                        // 120 for type 1; null entries are skipped and an unknown type returns 0.
                        if (!(result > 0) || (result < images.get(i).width)) {
                            result = images.get(i).width;
                        }
                        break;
                    case 4:
                        if (!(result > 0) || (result < images.get(i).height)) {
                            result = images.get(i).height;
                        }
                        break;
                }
            }
        }
        return result;
    }
}
