/*
 * Shrinks or grows the text of a checkable text view at draw time so it fits inside the padded
 * view bounds. Size limits and the width-only switch come from XML. onDraw binary-searches between
 * them and applies the result once, and setText re-arms the search for the next draw. Line spacing
 * is mirrored in fields because the search builds its own StaticLayout with it.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;

import unnamed.StyleableIds;

public class AutoResizeCheckedTextView extends CheckedTextView {
    private TextPaint textPaint;
    private float maxTextSize;
    private float minTextSize;

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0;

    private boolean needsResize = true;
    private boolean limitWidthOnly;

    public AutoResizeCheckedTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        textPaint = new TextPaint();
        // Field initializers run after the superclass constructor and reset spacing to 1 and 0, so
        // the spacing the superclass already applied is read back here.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.AutoResizeCheckedTextView, 0, 0);
            // Without attrs both limits stay 0, and onDraw then never resizes.
            maxTextSize = a.getDimension(StyleableIds.AutoResizeCheckedTextView_maxFontSize, 1000);
            minTextSize = a.getDimension(StyleableIds.AutoResizeCheckedTextView_minFontSize, 5);
            limitWidthOnly = a.getBoolean(StyleableIds.AutoResizeCheckedTextView_limitWidthOnly, false);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsResize && maxTextSize > 0) {
            String text = getText().toString();
            int widthLimit = getMeasuredWidth();
            int heightLimit = getMeasuredHeight();
            // Before layout the sizes are 0. Drawing normally here leaves needsResize set, so the
            // search runs on a later draw.
            if (widthLimit <= 0 || heightLimit <= 0) {
                super.onDraw(canvas);
                return;
            }
            widthLimit = widthLimit - getPaddingLeft() - getPaddingRight();
            heightLimit = heightLimit - getPaddingTop() - getPaddingBottom();

            textPaint.set(getPaint());

            // Binary search for the largest text size that fits.
            float minTextSize = this.minTextSize;
            float maxTextSize = this.maxTextSize;
            // Each step tests the midpoint and moves one bound to one past it. With limits 5 and
            // 1000 the first test is 502.5. If that overflows the width, or the height unless
            // limitWidthOnly is set, the top becomes 501.5 and the next test is 253.25.
            while (minTextSize <= maxTextSize) {
                float textSize = (minTextSize + maxTextSize) / 2;
                textPaint.setTextSize(textSize);
                int textWidth = (int) textPaint.measureText(text);
                StaticLayout staticLayout = new StaticLayout(text, textPaint, widthLimit,
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                int textHeight = staticLayout.getHeight();
                if (textWidth < widthLimit && (limitWidthOnly || textHeight < heightLimit)) {
                    minTextSize = textSize + 1;
                } else {
                    maxTextSize = textSize - 1;
                }
            }
            // A fitting size moves the lower bound to that size plus one, so minTextSize - 1 is
            // the last size that fitted. If no size fitted, the bound never moved and the applied
            // size is one below the configured minimum.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize - 1);
            // Clearing the flag stops the redraw caused by setTextSize from starting the search
            // again.
            needsResize = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        needsResize = true;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }
}
