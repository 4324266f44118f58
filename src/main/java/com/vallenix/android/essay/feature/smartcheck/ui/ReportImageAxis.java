/*
 * Draws the background grid for the score trend chart: dashed horizontal lines at score ticks,
 * each labelled with its value. The lines span the same margin-to-gap vertical band that
 * ReportDistView uses for its curve. setMaxValue picks the ticks and invalidates. onDraw paints
 * the lines and labels into a cached bitmap and otherwise just copies it. Colors come from two
 * resource ids read from the layout attributes.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.essay.R;

import unnamed.ChartConstants;
import unnamed.ReportStyleables;
import unnamed.UiUtils;

public class ReportImageAxis
        extends View
        implements IThemable {
    /**
     * Stays 0 until setMaxValue runs, and onDraw returns early while it is 0 or less, so
     * tickValues is set before it is read.
     */
    private int maxValue;
    private int[] tickValues;
    private int coordColorRes;
    private int axisColorRes;
    private Bitmap cacheBitmap;
    private final int dashOn = UiUtils.dpToPx(3);
    private final int dashOff = UiUtils.dpToPx(2);

    private Paint paint;
    private Path path;

    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public ReportImageAxis(Context context) {
        super(context);
    }

    public ReportImageAxis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public ReportImageAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Styleable index 0 gives the label color and index 1 the grid line color, with the report
        // trend colors as defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, ReportStyleables.ReportImageAxis, 0, 0);
        coordColorRes = a.getResourceId(0, R.color.report_trend_coord);
        axisColorRes = a.getResourceId(1, R.color.report_trend_axis);
        a.recycle();
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;

        // Tick spacing is 10 below 60, 20 below 120 and 30 otherwise. The count is the rounded
        // quotient plus one, and the last tick is always maxValue; e.g. 100 gives 0, 20, 40, 60,
        // 80, 100, and 130 gives 0, 30, 60, 90, 130.
        int step = 30;
        if (maxValue < 60) {
            step = 10;
        }
        else if (maxValue < 120) {
            step = 20;
        }
        int length = Math.round((float) maxValue / step) + 1;
        int[] ticks = new int[length];
        int i;
        for (i = 0; i < length - 1; ++i) {
            ticks[i] = i * step;
        }
        if (length > 0) {
            ticks[length - 1] = maxValue;
        }
        tickValues = ticks;
        cacheBitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue <= 0) {
            return;
        }

        // The bitmap is rebuilt after applyTheme or setMaxValue clears it, or when the view size
        // changes.
        if (cacheBitmap == null || cacheBitmap.getWidth() != getWidth()
                || cacheBitmap.getHeight() != getHeight()) {
            int width = getWidth();
            int height = getHeight();

            // The old bitmap is recycled before it is replaced, if it is still live.
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas cacheCanvas = new Canvas(cacheBitmap);

            int coordColor = ThemeUtils.processColor(getContext(), coordColorRes);
            int axisColor = ThemeUtils.processColor(getContext(), axisColorRes);
            int startY = ChartConstants.margin;
            int endY = height - ChartConstants.gap;
            int length = endY - startY;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_small));

            int y;
            int numLength = tickValues.length;
            int labelOffset = UiUtils.dpToPx(5);
            int xOffset = 0 + UiUtils.dpToPx(8);
            int i;
            // draw grid lines
            DashPathEffect pathEffect = new DashPathEffect(new float[]{dashOn, dashOff}, 0);
            for (i = 0; i < numLength; ++i) {
                // Integer mapping of a tick to height: maxValue 100, a 200 px band and tick 40
                // give 60 * 200 / 100 = 120 px below startY.
                y = startY + ((maxValue - tickValues[i]) * length / maxValue);
                paint.setColor(axisColor);
                // The path is reset so each pass draws only its own line.
                path.reset();
                path.moveTo(0, y);
                path.lineTo(width, y);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                cacheCanvas.drawPath(path, paint);
            }

            // draw coords
            for (i = 0; i < numLength; ++i) {
                // Labels are drawn in a second pass, on top of all the lines, with the dash effect
                // cleared and fill style; each sits 8 dp from the left and 5 dp above its line.
                y = startY + ((maxValue - tickValues[i]) * length / maxValue);
                paint.setColor(coordColor);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawText(String.valueOf(tickValues[i]),
                        0 + xOffset, y - labelOffset, paint);
            }
        }

        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
    }

    //region IThemable

    @Override
    public void applyTheme() {
        // Colors are resolved during the rebuild, so clearing the cache is enough to repaint with
        // the new theme.
        cacheBitmap = null;
        invalidate();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    //endregion
}
