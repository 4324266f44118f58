package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.vallenix.android.essay.feature.input.ui.crop.CropImageView;

/**
 * A crop rectangle over the photo in a CropImageView. cropBounds is in bitmap pixels and always
 * lies inside the bitmap; the view draws it through its image matrix and the part of the photo
 * outside it is dimmed.
 */
public final class CropBox {
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT = 2;
    public static final int GROW_RIGHT = 4;
    public static final int GROW_TOP = 8;
    public static final int GROW_BOTTOM = 16;
    public static final int MOVE = 32;

    public final RectF cropBounds;
    private final RectF imageBounds;
    private final CropImageView view;
    /** The smallest side the box may shrink to, in bitmap pixels. */
    private final float minSize;
    private final Paint outlinePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Path shadePath = new Path();

    public CropBox(CropImageView view, RectF imageBounds, RectF cropBounds) {
        this.view = view;
        this.imageBounds = new RectF(imageBounds);
        this.cropBounds = new RectF(cropBounds);
        this.minSize = Math.min(Math.min(imageBounds.width(), imageBounds.height()) / 10f, 100f);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(2 * view.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
        shadePaint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas) {
        RectF drawRect = new RectF(cropBounds);
        view.getImageViewMatrix().mapRect(drawRect);
        shadePath.reset();
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
        shadePath.addRect(drawRect, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawRect(drawRect, outlinePaint);
    }

    /**
     * Which part of the box a point (in bitmap pixels) is on: the edges within tolerance of it,
     * MOVE inside the box, GROW_NONE outside.
     */
    public int getHit(float x, float y, float tolerance) {
        RectF r = cropBounds;
        boolean withinY = y >= r.top - tolerance && y < r.bottom + tolerance;
        boolean withinX = x >= r.left - tolerance && x < r.right + tolerance;
        int edges = 0;
        if (withinY && Math.abs(x - r.left) < tolerance) {
            edges |= GROW_LEFT;
        }
        if (withinY && Math.abs(x - r.right) < tolerance) {
            edges |= GROW_RIGHT;
        }
        if (withinX && Math.abs(y - r.top) < tolerance) {
            edges |= GROW_TOP;
        }
        if (withinX && Math.abs(y - r.bottom) < tolerance) {
            edges |= GROW_BOTTOM;
        }
        if (edges != 0) {
            return edges;
        }
        if (r.contains(x, y)) {
            return MOVE;
        }
        return GROW_NONE;
    }

    /**
     * Moves the box, or the grabbed edges, by (dx, dy) bitmap pixels, keeping it inside the bitmap
     * and no smaller than minSize.
     */
    public void handleMotion(int edge, float dx, float dy) {
        RectF r = cropBounds;
        if (edge == MOVE) {
            dx = Math.max(imageBounds.left - r.left, Math.min(dx, imageBounds.right - r.right));
            dy = Math.max(imageBounds.top - r.top, Math.min(dy, imageBounds.bottom - r.bottom));
            r.offset(dx, dy);
            return;
        }
        if ((edge & GROW_LEFT) != 0) {
            r.left = Math.max(imageBounds.left, Math.min(r.left + dx, r.right - minSize));
        }
        if ((edge & GROW_RIGHT) != 0) {
            r.right = Math.min(imageBounds.right, Math.max(r.right + dx, r.left + minSize));
        }
        if ((edge & GROW_TOP) != 0) {
            r.top = Math.max(imageBounds.top, Math.min(r.top + dy, r.bottom - minSize));
        }
        if ((edge & GROW_BOTTOM) != 0) {
            r.bottom = Math.min(imageBounds.bottom, Math.max(r.bottom + dy, r.top + minSize));
        }
    }
}
