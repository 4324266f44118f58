/*
 * Hosts a two-layer line chart inside a FrameLayout: a full-size grid child and a point-drawing
 * child offset to the right of the y-axis column. Colors and pixel sizes are read from resources
 * once, at construction, and both children receive this view when they are created. setData stores
 * the scale values, the two SeriesPoint lists and the selected index, then makes both children
 * measure and draw again. The public static accessors and helpers (value-to-y mapping, triangle
 * and dotted line) expose the private state to any code that holds the instance. Until setData
 * runs, values is empty and the record lists are null, so isDataEmpty reports true.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vallenix.android.essay.R;

import java.util.List;

import unnamed.ItemLayoutInfo;
import unnamed.SeriesLinearDrawView;
import unnamed.SeriesMeasureView;
import unnamed.SeriesPoint;

public class SeriesLinearView extends FrameLayout {
    private SeriesMeasureView gridView;
    private SeriesLinearDrawView pointView;

    /**
     * Used in this class only to offset the point child's left margin past the y-axis column.
     */
    private int yAxisWidth;
    private int accentColor;
    private int backgroundColor;
    private int mineColor;
    private int avgColor;
    private int yTextColor;
    private int yTextSize;
    private int yTextMarginTop;

    private int yPaddingLeft;
    private int xStepWidth;
    private int yStepHeight;
    private int yBorderHeight;

    private int pointLineWidth;
    private int pointRadius;

    private int triangleHeight;
    private int popupTriangle;
    private int popupPadding;
    private int popupTextColor;
    private int popupTextSize;
    private int popupRadius;
    private int dividerColor;

    private int contentPaddingLeft;
    private int contentPaddingRight;

    /**
     * One anti-aliased Paint is handed out by getPaint, so a color or style set on it stays in
     * effect for the next caller.
     */
    private Paint paint;
    /**
     * Taken from the last entry of values in setData, so it is the top of the scale rather than a
     * computed maximum.
     */
    private int maxValue;
    /**
     * Starts empty so that isDataEmpty is true before any data arrives.
     */
    private int[] values = new int[0];
    private int selectedIndex = 0;
    /**
     * Resized in setData to one slot per mine record.
     */
    private String[] labels = new String[0];

    /**
     * Both lists stay null until setData assigns them.
     */
    private List<SeriesPoint> mineRecords;
    private List<SeriesPoint> avgRecords;
    private ItemLayoutInfo selectListener;

    /**
     * These static accessors read private fields from the instance passed in, letting code outside
     * the class reach the chart's sizes, colors, data and listener.
     */
    public static int getPopupPadding(SeriesLinearView view) {
        return view.popupPadding;
    }

    public static int getPopupRadius(SeriesLinearView view) {
        return view.popupRadius;
    }

    public static int getPopupTextColor(SeriesLinearView view) {
        return view.popupTextColor;
    }

    public static String[] getLabels(SeriesLinearView view) {
        return view.labels;
    }

    // 按数值换算出纵坐标
    public static int getValueY(SeriesLinearView view, float value) {
        return (int) (view.yStepHeight + view.yStepHeight * (view.values.length - 1) * (1.0F - value * 1.0F / view.maxValue));
    }

    /**
     * Unlike setData, this does no range check, and it returns the index it stored.
     */
    public static int setSelectedIndex(SeriesLinearView view, int index) {
        view.selectedIndex = index;
        return index;
    }

    // 画三角形
    public static void drawTriangle(Canvas canvas, int x1, int y1, int x2, int y2, int x3, int y3, Paint paint) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }

    // 用间隔的小圆点画虚线
    public static void drawDottedLine(SeriesLinearView view, Canvas canvas, int startX, int endX, int y, Paint paint) {
        for (int offset = 0; offset <= endX - startX; offset += 8) {
            canvas.drawCircle(startX + offset, y, 2.0F, paint);
        }
    }

    /**
     * Only values and mineRecords are checked, so an empty or null avgRecords still counts as
     * having data.
     */
    public static boolean isDataEmpty(SeriesLinearView view) {
        return view.values == null || view.values.length == 0 || view.mineRecords == null || view.mineRecords.size() == 0;
    }

    public static int[] getValues(SeriesLinearView view) {
        return view.values;
    }

    public static int getYStepHeight(SeriesLinearView view) {
        return view.yStepHeight;
    }

    public static int getYBorderHeight(SeriesLinearView view) {
        return view.yBorderHeight;
    }

    public static int getBackgroundColor(SeriesLinearView view) {
        return view.backgroundColor;
    }

    public static int getYPaddingLeft(SeriesLinearView view) {
        return view.yPaddingLeft;
    }

    public static int getDividerColor(SeriesLinearView view) {
        return view.dividerColor;
    }

    public static Paint getPaint(SeriesLinearView view) {
        return view.paint;
    }

    public static int getYTextSize(SeriesLinearView view) {
        return view.yTextSize;
    }

    public static int getYTextColor(SeriesLinearView view) {
        return view.yTextColor;
    }

    public static int getYTextMarginTop(SeriesLinearView view) {
        return view.yTextMarginTop;
    }

    public static int getXStepWidth(SeriesLinearView view) {
        return view.xStepWidth;
    }

    public static int getContentPaddingLeft(SeriesLinearView view) {
        return view.contentPaddingLeft;
    }

    public static int getContentPaddingRight(SeriesLinearView view) {
        return view.contentPaddingRight;
    }

    public static List<SeriesPoint> getMineRecords(SeriesLinearView view) {
        return view.mineRecords;
    }

    public static ItemLayoutInfo getSelectListener(SeriesLinearView view) {
        return view.selectListener;
    }

    public static int getAccentColor(SeriesLinearView view) {
        return view.accentColor;
    }

    public static int getSelectedIndex(SeriesLinearView view) {
        return view.selectedIndex;
    }

    public static int getTriangleHeight(SeriesLinearView view) {
        return view.triangleHeight;
    }

    public static int getPopupTriangle(SeriesLinearView view) {
        return view.popupTriangle;
    }

    public static int getPointLineWidth(SeriesLinearView view) {
        return view.pointLineWidth;
    }

    public static List<SeriesPoint> getAvgRecords(SeriesLinearView view) {
        return view.avgRecords;
    }

    public static int getAvgColor(SeriesLinearView view) {
        return view.avgColor;
    }

    public static int getMineColor(SeriesLinearView view) {
        return view.mineColor;
    }

    public static int getPointRadius(SeriesLinearView view) {
        return view.pointRadius;
    }

    public static int getPopupTextSize(SeriesLinearView view) {
        return view.popupTextSize;
    }

    public SeriesLinearView(Context context) {
        super(context);
        initLayout();
    }

    public SeriesLinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public SeriesLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public void setSelectListener(ItemLayoutInfo selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Selects the last mine record by default. An empty list gives -1, which setData rejects, so
     * the previous selection is kept.
     */
    public void setData(int[] values, List<SeriesPoint> mineRecords, List<SeriesPoint> avgRecords) {
        setData(values, mineRecords, avgRecords, mineRecords.size() - 1);
    }

    /**
     * values must be non-empty and mineRecords non-null, because both are read without checks.
     */
    public void setData(int[] values, List<SeriesPoint> mineRecords, List<SeriesPoint> avgRecords, int defaultIndex) {
        this.values = values;
        this.maxValue = values[values.length - 1];
        this.mineRecords = mineRecords;
        this.avgRecords = avgRecords;
        // Every label slot is left null. Its count only sets the valid range for defaultIndex.
        int mineRecordSize = mineRecords.size();
        if (mineRecordSize == 0) {
            this.labels = new String[0];
        } else {
            this.labels = new String[mineRecordSize];
            for (int i = 0; i < mineRecordSize; i++) {
                this.labels[i] = null;
            }
        }
        // An out-of-range defaultIndex leaves selectedIndex as it was.
        if (this.labels.length != 0 && defaultIndex >= 0 && defaultIndex < this.labels.length) {
            selectedIndex = defaultIndex;
        }
        // Both children and this view are re-laid out and redrawn so the new data is measured and
        // painted.
        gridView.requestLayout();
        pointView.requestLayout();
        requestLayout();
        gridView.invalidate();
        pointView.invalidate();
    }

    /**
     * All three constructors call this method, so the children exist before setData can reach
     * them.
     */
    private void initLayout() {
        Resources resources = getResources();
        backgroundColor = resources.getColor(R.color.white_default);
        yTextSize = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_text_size);
        yTextColor = resources.getColor(R.color.text_gray_light);
        dividerColor = resources.getColor(R.color.divider_gray);

        yAxisWidth = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_width);
        yStepHeight = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_step_height);
        yBorderHeight = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_border_height);
        yTextMarginTop = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_text_margin_top);
        yPaddingLeft = resources.getDimensionPixelOffset(R.dimen.chart_linear_y_padding_left);

        accentColor = resources.getColor(R.color.blue_default);
        xStepWidth = resources.getDimensionPixelOffset(R.dimen.chart_linear_x_step_width);
        pointRadius = resources.getDimensionPixelOffset(R.dimen.chart_linear_point_radius);
        pointLineWidth = resources.getDimensionPixelOffset(R.dimen.chart_linear_point_line_width);

        contentPaddingLeft = resources.getDimensionPixelOffset(R.dimen.chart_linear_content_padding_left);
        contentPaddingRight = resources.getDimensionPixelOffset(R.dimen.chart_linear_content_padding_right);

        popupTextColor = resources.getColor(R.color.text_white);
        popupTextSize = resources.getDimensionPixelOffset(R.dimen.chart_linear_popup_text_size);
        popupPadding = resources.getDimensionPixelOffset(R.dimen.chart_linear_popup_padding);
        popupRadius = resources.getDimensionPixelOffset(R.dimen.chart_linear_popup_radius);
        popupTriangle = resources.getDimensionPixelOffset(R.dimen.chart_linear_popup_triangle);
        // 0.866 is about sin 60°, which gives the height of an equilateral triangle with side
        // popupTriangle. For example, a side of 20 gives 17.
        triangleHeight = (int) (0.866F * popupTriangle);

        mineColor = resources.getColor(R.color.smart_check_history_mine);
        avgColor = resources.getColor(R.color.smart_check_history_avg);

        paint = new Paint();
        paint.setAntiAlias(true);

        gridView = new SeriesMeasureView(this, getContext());
        // -1 is MATCH_PARENT for both width and height, so the grid fills the whole view.
        addView(gridView, -1, -1);

        pointView = new SeriesLinearDrawView(this, getContext());
        addView(pointView);
        // addView without params gives the child FrameLayout's default params, which makes the
        // cast valid. The margin then moves the drawing layer past the y-axis and the content
        // padding.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointView.getLayoutParams();
        params.leftMargin = yAxisWidth + contentPaddingLeft;
        pointView.setLayoutParams(params);
    }

}
