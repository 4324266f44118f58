/*
 * Draws the y-axis part of a SeriesLinearView: a background, one dotted divider per value and the
 * value labels stacked top to bottom in reverse order. All sizes, colours, the values and the
 * shared Paint come from the SeriesLinearView through static accessors. Measuring and drawing both
 * fall back to doing nothing special when the series has no data.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.vallenix.android.essay.feature.smartcheck.ui.SeriesLinearView;

public final class SeriesMeasureView extends View {
    private SeriesLinearView series;

    public SeriesMeasureView(SeriesLinearView seriesLinearView, Context context) {
        super(context);
        this.series = seriesLinearView;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no data the default View measurement is used.
        if (SeriesLinearView.isDataEmpty(this.series)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // An exact height spec is taken as is; otherwise the height is values × step height +
        // border height, limited by the spec. For example, 4 values, step 40 and border 20 give
        // 180.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec) ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize((SeriesLinearView.getValues(this.series).length * SeriesLinearView.getYStepHeight(this.series)) + SeriesLinearView.getYBorderHeight(this.series), heightMeasureSpec));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int i;
        int i2 = 0;
        if (!SeriesLinearView.isDataEmpty(this.series)) {
            canvas.drawColor(SeriesLinearView.getBackgroundColor(this.series));
            int yPaddingLeft = SeriesLinearView.getYPaddingLeft(this.series);
            int width = getWidth();
            SeriesLinearView.getPaint(this.series).setColor(SeriesLinearView.getDividerColor(this.series));
            SeriesLinearView.getPaint(this.series).setStrokeWidth(1.0f);
            int yStepHeight = 0;
            // Dividers sit at multiples of the step height, so step 40 and 3 values give lines at
            // 40, 80 and 120.
            for (i = 1; i <= SeriesLinearView.getValues(this.series).length; i++) {
                yStepHeight += SeriesLinearView.getYStepHeight(this.series);
                SeriesLinearView.drawDottedLine(this.series, canvas, 0, width, yStepHeight, SeriesLinearView.getPaint(this.series));
            }
            SeriesLinearView.getPaint(this.series).setTextSize((float) SeriesLinearView.getYTextSize(this.series));
            SeriesLinearView.getPaint(this.series).setColor(SeriesLinearView.getYTextColor(this.series));
            // The first label baseline sits at the top margin plus the text size, so the text lies
            // fully below the margin.
            yStepHeight = SeriesLinearView.getYTextMarginTop(this.series) + SeriesLinearView.getYTextSize(this.series);
            while (i2 < SeriesLinearView.getValues(this.series).length) {
                // Values are read from the end of the array, so the last value is drawn at the
                // top.
                canvas.drawText(String.valueOf(SeriesLinearView.getValues(this.series)[(SeriesLinearView.getValues(this.series).length - 1) - i2]), (float) yPaddingLeft, (float) yStepHeight, SeriesLinearView.getPaint(this.series));
                yStepHeight += SeriesLinearView.getYStepHeight(this.series);
                i2++;
            }
        }
    }
}
