/*
 * Draws two vertical and two horizontal lines over a camera preview surface, splitting it into a
 * three-by-three grid.
 */
package com.vallenix.android.essay.feature.input.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview surface, with lines dividing it into thirds each way to help line up the
 * page.
 */
public class GridSurfaceView extends SurfaceView {
    private final Paint linePaint = new Paint();

    public GridSurfaceView(Context context) {
        super(context);
        init();
    }

    public GridSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ARGB white at about 60% opacity keeps the lines visible without hiding the preview.
        linePaint.setColor(0x99FFFFFF);
        // One dp converted to pixels.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // SurfaceView skips onDraw by default; clearing this flag lets the grid draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // i = 1 and 2 give the lines at one third and two thirds, e.g. width 900 puts vertical
        // lines at x 300 and 600.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, linePaint);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, linePaint);
        }
    }
}
