/*
 * Draws a filled rounded box with a small triangular arrow, used as the content background of a
 * popup menu. setDirection picks which edge gets the arrow and shifts the padding so children sit
 * inside the box and not over the arrow. setArrowPosition gives the arrow's apex in the view's own
 * coordinates, and onDraw reads both. Direction 1 puts the arrow below the box pointing down,
 * direction 2 puts it above pointing up, and any other value leaves the padding untouched and
 * draws nothing.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.UiUtils;

class BgView extends FrameLayout {
    private static final int arrowWidth = UiUtils.dpToPx(10);
    private static final int arrowHeight = UiUtils.dpToPx(5);
    private static final int cornerRadius = UiUtils.dpToPx(3);
    private static final int horizontalPadding = UiUtils.dpToPx(10);
    /**
     * Vertical padding is half the horizontal one, for example 5dp when horizontal is 10dp.
     */
    private static final int verticalPadding = horizontalPadding / 2;
    Paint paint;
    /**
     * Starts at 1 to match the padding that setup() applies.
     */
    private int direction = 1;
    private int arrowX;
    private int arrowY;

    public BgView(Context context) {
        super(context);
        setup();
    }

    public BgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // FrameLayout skips onDraw by default, so without this the box and arrow would never be
        // painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);
        paint.setStyle(Paint.Style.FILL);
        // A transparent view background means only the painted shape is visible.
        setBackgroundColor(0x00000000);
        // The extra arrowHeight at the bottom keeps children out of the arrow strip for the
        // default direction 1.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding + arrowHeight);
    }

    public final void setDirection(int direction) {
        this.direction = direction;
        if (direction == 1) {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding + arrowHeight);
        } else if (direction == 2) {
            setPadding(horizontalPadding, verticalPadding + arrowHeight, horizontalPadding, verticalPadding);
        }
    }

    public final void setArrowPosition(int x, int y) {
        arrowX = x;
        arrowY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        if (direction == 1) {
            // The box leaves the bottom arrowHeight pixels free; with arrowY equal to the measured
            // height, the apex touches the bottom edge and the base lies on the box's lower side.
            RectF box = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) (getMeasuredHeight() - arrowHeight));
            canvas.drawRoundRect(box, (float) cornerRadius, (float) cornerRadius, paint);
            path.moveTo((float) arrowX, (float) arrowY);
            path.lineTo((float) (arrowX - arrowWidth / 2), (float) (arrowY - arrowHeight));
            path.lineTo((float) (arrowX + arrowWidth / 2), (float) (arrowY - arrowHeight));
            path.close();
            canvas.drawPath(path, paint);
        } else if (direction == 2) {
            // The box leaves the top arrowHeight pixels free; with arrowY 0, the apex sits at the
            // top edge and the base meets the box.
            RectF box = new RectF(0.0f, (float) arrowHeight, (float) getMeasuredWidth(), (float) getMeasuredHeight());
            canvas.drawRoundRect(box, (float) cornerRadius, (float) cornerRadius, paint);
            path.moveTo((float) arrowX, (float) arrowY);
            path.lineTo((float) (arrowX - arrowWidth / 2), (float) (arrowY + arrowHeight));
            path.lineTo((float) (arrowX + arrowWidth / 2), (float) (arrowY + arrowHeight));
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
