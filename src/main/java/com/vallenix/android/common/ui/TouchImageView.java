/*
 * Shows one image scaled to fit the view and lets the user drag it once it is larger than the
 * view. Measuring or setting a bitmap runs fitImage, which computes the fitted size and margins
 * and resets the zoom. Touch events go to a ScaleGestureDetector with a TouchScaleListener, then
 * to the drag logic here. The drag logic moves the one shared matrix, clamped by
 * redundantXSpace/redundantYSpace. The listener reaches the private zoom state through the static
 * accessors at the end, so both sides read and write the same matrix, matrixValues, saveScale and
 * redundant-space fields.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.TouchScaleListener;

/**
 * Image view that fits its image, zooms it with two fingers (TouchScaleListener) and drags the
 * zoomed image within its edges. onLeftSide and onRightSide tell a pager whether the image edge
 * has been reached, so a swipe can turn the page instead.
 */
public class TouchImageView extends ImageView {

    /**
     * Touch states kept in state; NONE and DRAG are set by onTouchEvent here, and any value can be
     * set from outside through setState.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /** A touch that moves less than this many pixels is a click. */
    private static final int CLICK = 3;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for matrix.getValues, overwritten by onTouchEvent and updateSides and handed
     * out by getMatrixValues, so its contents are only valid right after a read.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Pointer position at the previous event, so each ACTION_MOVE translates only by the step
     * since then.
     */
    private final PointF last = new PointF();
    /**
     * Pointer position at ACTION_DOWN, used on ACTION_UP to tell a click from a drag.
     */
    private final PointF start = new PointF();
    private int state = NONE;
    private float minScale = 1f;
    private float maxScale = 3f;
    /**
     * Zoom factor relative to the fitted image; fitImage resets it to 1 and setSaveScale writes
     * it.
     */
    private float saveScale = 1f;
    /** The size of the view. */
    private float matchViewWidth;
    private float matchViewHeight;
    /** The size of the image fitted into the view, at scale 1. */
    private float origWidth;
    private float origHeight;
    /** The blank space on each side of the fitted image. */
    private float viewWidth;
    private float viewHeight;
    /** How far the zoomed image reaches past the view: the limits of its translation. */
    private float redundantXSpace;
    private float redundantYSpace;
    private ScaleGestureDetector scaleDetector;

    /**
     * Read by a pager to decide whether a horizontal swipe should turn the page; refreshed after
     * every fit and touch event.
     */
    public boolean onLeftSide;
    public boolean onRightSide;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The listener gets this view so it can use the static accessors below.
        scaleDetector = new ScaleGestureDetector(context, new TouchScaleListener(this, (byte) 0));
        // MATRIX scale type is required for setImageMatrix to have any effect on drawing.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Before the first measure the view size is still 0, so this fit returns early and
        // onMeasure fits the image later.
        fitImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size from the measure spec, not the measured size; every measure pass refits
        // the image and drops any zoom.
        matchViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        matchViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        fitImage();
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Without an image of known size or a measured view there is nothing to fit, and dividing
        // below would give infinity or NaN.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || matchViewWidth <= 0 || matchViewHeight <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit. Example: view 1080x1920, image 540x540:
        // ratios 2 and about 3.56, scale 2, fitted image 1080x1080.
        float scale = Math.min(matchViewWidth / imageWidth, matchViewHeight / imageHeight);
        saveScale = 1f;
        // Continuing the example: viewWidth = (1080 - 1080) / 2 = 0 and viewHeight = (1920 - 1080)
        // / 2 = 420, the margins that centre the image.
        viewWidth = (matchViewWidth - scale * imageWidth) / 2;
        viewHeight = (matchViewHeight - scale * imageHeight) / 2;
        origWidth = matchViewWidth - 2 * viewWidth;
        origHeight = matchViewHeight - 2 * viewHeight;
        // At scale 1 the fitted image never reaches past the view, so dragging has no room.
        redundantXSpace = 0;
        redundantYSpace = 0;
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewWidth, viewHeight);
        setImageMatrix(matrix);
        updateSides();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events go to the scale detector first; the translation is read only after, so it
        // reflects whatever the listener has done to the matrix.
        scaleDetector.onTouchEvent(event);
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        // Event coordinates are relative to this view.
        PointF current = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(current);
                start.set(current);
                state = DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == DRAG) {
                    float dx = current.x - last.x;
                    float dy = current.y - last.y;
                    // An axis on which the zoomed image still fits the view does not move.
                    if (Math.round(origWidth * saveScale) < matchViewWidth) {
                        dx = 0;
                    } else {
                        dx = limit(x, dx, redundantXSpace);
                    }
                    if (Math.round(origHeight * saveScale) < matchViewHeight) {
                        dy = 0;
                    } else {
                        dy = limit(y, dy, redundantYSpace);
                    }
                    // Post-translating keeps the current scale and moves the image by the clamped
                    // step.
                    matrix.postTranslate(dx, dy);
                    last.set(current);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that moved less than CLICK pixels on both axes since ACTION_DOWN counts
                // as a click and fires performClick.
                state = NONE;
                if (Math.abs(current.x - start.x) < CLICK && Math.abs(current.y - start.y) < CLICK) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a multi-touch ends dragging; the remaining finger does not
                // drag until a new ACTION_DOWN.
                state = NONE;
                break;
            default:
                break;
        }
        setImageMatrix(matrix);
        updateSides();
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Keeps the translation t + delta within [-bound, 0].
     */
    private static float limit(float t, float delta, float bound) {
        // Moving right past the left edge: t = -50, delta = 80 gives 30 > 0, so -t = 50 is
        // returned and the translation lands on 0.
        if (t + delta > 0) {
            return -t;
        }
        // Moving left past the right edge: bound 200, t = -150, delta = -100 gives -250, so -(t +
        // bound) = -50 is returned and the translation lands on -200.
        if (t + delta < -bound) {
            return -(t + bound);
        }
        return delta;
    }

    private void updateSides() {
        matrix.getValues(matrixValues);
        // Rounding keeps a translation like -0.3 from counting as off the left edge.
        float x = Math.round(matrixValues[Matrix.MTRANS_X]);
        onLeftSide = x >= 0;
        // An image narrower than the view counts as at its right edge, so a pager can still swipe.
        // With the fitted example above, x = 0 and the image is as wide as the view, so both sides
        // are true.
        onRightSide = x <= -Math.round(redundantXSpace) || Math.round(origWidth * saveScale) < matchViewWidth;
    }

    /**
     * Whether a pager may take the touch: the image is not zoomed in.
     */
    public boolean pagerCanScroll() {
        // Any zoom above minScale or an active ZOOM state keeps the touch on the image.
        return state != ZOOM && saveScale <= minScale;
    }

    // The state TouchScaleListener reads and changes while zooming.

    public static void setState(TouchImageView view, int state) {
        view.state = state;
    }

    public static float getSaveScale(TouchImageView view) {
        return view.saveScale;
    }

    public static void setSaveScale(TouchImageView view, float saveScale) {
        view.saveScale = saveScale;
    }

    public static float getMinScale(TouchImageView view) {
        return view.minScale;
    }

    public static float getMaxScale(TouchImageView view) {
        return view.maxScale;
    }

    public static float getMatchViewWidth(TouchImageView view) {
        return view.matchViewWidth;
    }

    public static float getMatchViewHeight(TouchImageView view) {
        return view.matchViewHeight;
    }

    public static float getViewWidth(TouchImageView view) {
        return view.viewWidth;
    }

    public static float getViewHeight(TouchImageView view) {
        return view.viewHeight;
    }

    public static float getOrigWidth(TouchImageView view) {
        return view.origWidth;
    }

    public static float getOrigHeight(TouchImageView view) {
        return view.origHeight;
    }

    /**
     * Stores the value into redundantXSpace, the bound used by limit and updateSides.
     */
    public static void setTranslateX(TouchImageView view, float redundantXSpace) {
        view.redundantXSpace = redundantXSpace;
    }

    public static void setTranslateY(TouchImageView view, float redundantYSpace) {
        view.redundantYSpace = redundantYSpace;
    }

    public static float getRedundantXSpace(TouchImageView view) {
        return view.redundantXSpace;
    }

    public static float getRedundantYSpace(TouchImageView view) {
        return view.redundantYSpace;
    }

    public static Matrix getMatrix(TouchImageView view) {
        return view.matrix;
    }

    public static float[] getMatrixValues(TouchImageView view) {
        return view.matrixValues;
    }
}
