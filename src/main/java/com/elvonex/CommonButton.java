/*
 * Draws a button-like view: a colored vertical bar near the left edge and a single-line black
 * label to its right, both driven by ColorTextAttributes read from the XML attributes. onMeasure
 * runs first and stores width, height and textSize in fields, and onDraw relies on those values.
 * Each dimension comes from its measure spec when EXACTLY, otherwise from a share of
 * DateUtil.getScreenSize set in PaddingAttributes, falling back to the size of the label itself.
 * The text size starts from a themed TextView and shrinks until it fits both the height and the
 * width.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

import theme.ThemeColors;

public class CommonButton extends View {

    private final Context context;

    /**
     * Used only by onMeasure, to measure the label at candidate text sizes while fitting the
     * width.
     */
    private final Paint measurePaint;

    private final Paint fillPaint;

    private final TextPaint textPaint;

    /**
     * Never attached to a layout; onMeasure styles it only to read a base text size from it.
     */
    private final TextView measureView;

    private final PaddingAttributes layoutSpec;

    /**
     * Holds the label text, bar color and style flags; setText creates one if it is null, and
     * onDraw skips all drawing when it is null or not styled.
     */
    private ColorTextAttributes buttonState;

    /**
     * Width, height and textSize are computed in onMeasure and read back in onDraw; width and
     * height are reset to -1 at the start of each measure pass.
     */
    private int width;

    private int height;

    private float textSize;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.layoutSpec = new PaddingAttributes(attrs);
        this.buttonState = new ColorTextAttributes(attrs);
        this.measurePaint = new Paint();
        this.fillPaint = new Paint();
        this.textPaint = new TextPaint();
        this.measureView = new TextView(context);
    }

    /**
     * Only changes the stored text; no requestLayout or invalidate call is made here, so a caller
     * that needs the new size or label on screen must request it.
     */
    final void setText(String text) {
        if (Objects.isNull(buttonState))
            buttonState = new ColorTextAttributes();
        buttonState.setText(text);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.background_button_design, null));
        else
            setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_button_design, null));
        if (!Objects.isNull(this.buttonState) && this.buttonState.isStyled()) {
            Paint barPaint = this.fillPaint;
            barPaint.setColor(this.buttonState.getColor());
            // The bar spans x 26 to 39 with a 3 px inset at top and bottom; 39 is also the left
            // offset reserved before the text in both onDraw and onMeasure.
            canvas.drawRect(26.0f, 3.0f, 39.0f, (float) (this.height - 3), barPaint);
            if (this.buttonState.getText().length() > 0) {
                TextPaint paint = this.textPaint;
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setLinearText(true);
                paint.setColor(Color.BLACK);
                paint.setTextSize(this.textSize);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // Vertical centering: with top = -20, bottom = 6, leading = 0 and height 50,
                // textHeight is 26, top is 12 and the baseline lands at 12 + 20 = 32.
                float baseline = fontMetrics.leading - fontMetrics.top;
                float top = ((float) this.height - textHeight) / 2.0f;
                // The text area starts half a text size right of the bar and leaves the same half
                // on the right, so with width 300 and textSize 20 the available width is 241 and x
                // starts at 49.
                float availableWidth = ((float) (this.width - 39)) - this.textSize;
                float x = this.textSize / 2.0f + 39.0f;
                CharSequence label = this.buttonState.getText();
                // Ellipsize the label when it does not fit, otherwise center it in the free space
                if (availableWidth + this.textSize / 4.0f < paint.measureText(this.buttonState.getText())) {
                    // Text wider than availableWidth plus a quarter of textSize is cut to
                    // availableWidth with a trailing ellipsis; text within that slack is drawn
                    // whole.
                    label = TextUtils.ellipsize(this.buttonState.getText(), paint, availableWidth, TextUtils.TruncateAt.END);
                } else {
                    // With the numbers above and a 200 px label, x becomes 49 + (241 - 200) / 2 =
                    // 69.5.
                    x = this.textSize / 2.0f + 39.0f + (availableWidth - paint.measureText(this.buttonState.getText())) / 2.0f;
                }
                canvas.drawText(label.toString(), x, top + baseline, paint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // -1 marks a dimension not yet decided; later steps test for > 0 to see whether a spec or
        // attribute has set it.
        this.width = -1;
        this.height = -1;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        PaddingAttributes spec = this.layoutSpec;
        if (widthMode != MeasureSpec.EXACTLY) {
            if (!Objects.isNull(spec) && spec.isAttributeSet() && spec.getPrimaryMode() != 0) {
                // Offsets are tried in the order A, B, then C/D, and the first positive one wins.
                // With a base size of 1080, A = 50 gives 540, B = 250 gives 270, and C = 1, D = 3
                // gives 360; integer division truncates.
                int baseSize = DateUtil.getScreenSize(spec.getPrimaryMode());
                if (spec.getPrimaryOffsetA() > 0) {
                    this.width = baseSize * spec.getPrimaryOffsetA() / 100;
                } else if (spec.getPrimaryOffsetB() > 0) {
                    this.width = baseSize * spec.getPrimaryOffsetB() / 1000;
                } else if (spec.getPrimaryOffsetC() > 0 && spec.getPrimaryOffsetD() > 0) {
                    this.width = baseSize * spec.getPrimaryOffsetC() / spec.getPrimaryOffsetD();
                }
            }
        } else {
            this.width = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            this.height = heightSize;
        } else if (!Objects.isNull(spec) && spec.isAttributeSet() && spec.getSecondaryMode() != 0) {
            int baseSize = DateUtil.getScreenSize(spec.getSecondaryMode());
            if (spec.getSecondaryOffsetA() > 0) {
                this.height = baseSize * spec.getSecondaryOffsetA() / 100;
            } else if (spec.getSecondaryOffsetB() > 0) {
                this.height = baseSize * spec.getSecondaryOffsetB() / 1000;
            } else if (spec.getSecondaryOffsetC() > 0 && spec.getSecondaryOffsetD() > 0) {
                this.height = baseSize * spec.getSecondaryOffsetC() / spec.getSecondaryOffsetD();
            }
        }
        // Squaring applies only when the width came from attributes, the height was exact and both
        // are positive; tertiary mode 1 keeps the smaller side, 2 the larger, so 120 x 80 becomes
        // 80 x 80 or 120 x 120.
        if (!Objects.isNull(spec) && spec.isAttributeSet() && this.width > 0 && this.height > 0 && widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && spec.getTertiaryMode() != 0) {
            if (spec.getTertiaryMode() == 1) {
                if (this.width > this.height) {
                    this.width = this.height;
                } else {
                    this.height = this.width;
                }
            } else if (spec.getTertiaryMode() == 2) {
                if (this.width < this.height) {
                    this.width = this.height;
                } else {
                    this.height = this.width;
                }
            }
        }
        // An empty label is measured with a default string so the base text size still comes from
        // a real styled TextView.
        this.measureView.setText(this.buttonState.getText().length() == 0 ? context.getResources().getString(R.string.default_name_button) : this.buttonState.getText());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ThemeColors.applyTextFont(this.measureView);
        else
            this.measureView.setTextAppearance(this.context, android.R.style.TextAppearance_Large);
        float baseTextSize = this.measureView.getTextSize();
        // Floor of 10 px for the starting size; the shrink loops stop only once the size drops
        // below 10, so the result can go down to 9.
        if (baseTextSize < 10.0f) {
            baseTextSize = 10.0f;
        }
        // Shrink the text size until the text fits the height
        while (this.height > 0 && baseTextSize >= 10.0f && this.height < Math.round(baseTextSize * 7.0f / 4.0f)) {
            // Each step lowers the size by 1 until round(size * 7 / 4) fits; with height 42 and a
            // start of 30 it stops at 24, because 24 * 1.75 = 42.
            baseTextSize -= 1.0f;
        }
        float fittedSize;
        if (this.buttonState.getText().length() > 0) {
            this.measurePaint.setTextSize(baseTextSize);
            fittedSize = baseTextSize;
            // Shrink the text size until the text fits the width
            while (this.width > 0 && fittedSize >= 10.0f && this.width < this.measurePaint.measureText(this.buttonState.getText()) + Math.round(fittedSize) + Math.round(39.0f)) {
                // Required width is label width plus the rounded text size (half on each side)
                // plus the 39 px offset; a 150 px label at size 24 needs 213, so a 200 px width
                // forces shrinking.
                fittedSize -= 1.0f;
                this.measurePaint.setTextSize(fittedSize);
            }
        } else {
            fittedSize = baseTextSize;
        }
        // Stored for onDraw; the height-fitted baseTextSize is kept separately for the height
        // fallbacks below.
        this.textSize = fittedSize;
        // No width from spec or attributes, so the view takes its content width; an empty label
        // gets textSize + 1 + 39.
        if (this.width <= 0) {
            if (this.buttonState.getText().length() != 0) {
                this.measurePaint.setTextSize(fittedSize);
                this.width = (int) this.measurePaint.measureText(this.buttonState.getText()) + Math.round(fittedSize) + Math.round(39.0f);
            } else {
                this.width = Math.round(fittedSize) + 1 + Math.round(39.0f);
            }
        } else if (widthMode != MeasureSpec.EXACTLY) {
            // With bold enabled, the attribute width becomes a maximum and a narrower content
            // width replaces it; exact widths are never changed here.
            if (!Objects.isNull(this.buttonState) && this.buttonState.isStyled()
                        && this.buttonState.isBoldEnabled()) {
                int contentWidth;
                if (this.buttonState.getText().length() == 0) {
                    contentWidth = Math.round(fittedSize) + 1 + Math.round(39.0f);
                } else {
                    this.measurePaint.setTextSize(fittedSize);
                    contentWidth = (int) this.measurePaint.measureText(this.buttonState.getText()) + Math.round(fittedSize) + Math.round(39.0f);
                }
                if (contentWidth < this.width) {
                    this.width = contentWidth;
                }
            }
        }
        if (this.height > 0) {
            if (heightMode != MeasureSpec.EXACTLY) {
                if (!Objects.isNull(this.buttonState) && this.buttonState.isStyled()) {
                    if (this.buttonState.isItalicEnabled()) {
                        // Italic with a non-exact height replaces the attribute height with the
                        // text-derived height.
                        this.height = Math.round(baseTextSize * 7.0f / 4.0f);
                    }
                }
            }
        } else {
            // No height yet, so it is derived from the height-fitted size; size 24 gives 42.
            this.height = Math.round(baseTextSize * 7.0f / 4.0f);
        }
        setMeasuredDimension(this.width, this.height);
    }
    
}
