package com.vallenix.android.essay.feature.input.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapRecycleCallback;
import unnamed.CropBox;
import unnamed.RotatedBitmap;

/**
 * Shows a photo fitted into the view and the crop boxes laid over it; a finger on a box moves it,
 * a finger on its edge or corner resizes it. A bitmap that is replaced goes to the recycler.
 */
public class CropImageView extends ImageView {
    /** The crop boxes drawn over the image, in drawing order. */
    public final List<CropBox> overlays = new ArrayList<CropBox>();

    /** Fits the shown bitmap into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final RotatedBitmap displayed = new RotatedBitmap(null, 0);
    private BitmapRecycleCallback recycler;
    /** A bitmap set before the view had a size waits here for the first layout. */
    private Runnable onLayoutRunnable;

    private CropBox motionBox;
    private int motionEdge = CropBox.GROW_NONE;
    private final float[] lastPoint = new float[2];

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(BitmapRecycleCallback recycler) {
        this.recycler = recycler;
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotatedBitmap(bitmap, 0), resetSupp);
    }

    public void setImageRotateBitmapResetBase(final RotatedBitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageRotateBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        if (bitmap.bitmap != null) {
            computeBaseMatrix(bitmap, baseMatrix);
        } else {
            baseMatrix.reset();
        }
        showBitmap(bitmap.bitmap, bitmap.rotation);
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void showBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Bitmap old = displayed.bitmap;
        displayed.bitmap = bitmap;
        displayed.rotation = rotation;
        if (old != null && old != bitmap && recycler != null) {
            recycler.onBitmapRecycled(old);
        }
    }

    private void computeBaseMatrix(RotatedBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Small pictures are enlarged at most three times.
        float scale = Math.min(Math.min(viewWidth / width, 3f), Math.min(viewHeight / height, 3f));
        matrix.reset();
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (viewWidth - width * scale) / 2f,
                getPaddingTop() + (viewHeight - height * scale) / 2f);
    }

    /**
     * From bitmap pixels to view coordinates.
     */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The user's zoom; 1 when not zoomed. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Moves the image so that it is centred on an axis where it is smaller than the view, and
     * leaves no gap at an edge on an axis where it is larger.
     */
    public void center() {
        if (displayed.bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, displayed.bitmap.getWidth(), displayed.bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = centerDelta(rect.left, rect.right, getWidth());
        float deltaY = centerDelta(rect.top, rect.bottom, getHeight());
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size < viewSize) {
            return (viewSize - size) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable runnable = onLayoutRunnable;
        if (runnable != null) {
            onLayoutRunnable = null;
            runnable.run();
        } else if (changed && displayed.bitmap != null) {
            computeBaseMatrix(displayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropBox box : overlays) {
            box.draw(canvas);
        }
    }

    /**
     * Maps a touch point into bitmap pixels.
     */
    private void toBitmapPoint(MotionEvent event, float[] point) {
        getImageViewMatrix().invert(inverseMatrix);
        point[0] = event.getX();
        point[1] = event.getY();
        inverseMatrix.mapPoints(point);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = new float[2];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                toBitmapPoint(event, point);
                // A finger within 24dp of an edge grabs the edge.
                float tolerance = 24 * getResources().getDisplayMetrics().density
                        / getImageViewMatrix().mapRadius(1f);
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    int edge = overlays.get(i).getHit(point[0], point[1], tolerance);
                    if (edge != CropBox.GROW_NONE) {
                        motionBox = overlays.get(i);
                        motionEdge = edge;
                        lastPoint[0] = point[0];
                        lastPoint[1] = point[1];
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionBox != null) {
                    toBitmapPoint(event, point);
                    motionBox.handleMotion(motionEdge, point[0] - lastPoint[0], point[1] - lastPoint[1]);
                    lastPoint[0] = point[0];
                    lastPoint[1] = point[1];
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionBox = null;
                motionEdge = CropBox.GROW_NONE;
                return true;
            default:
                return true;
        }
    }
}
