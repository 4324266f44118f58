/*
 * Draws a score distribution as a filled curve on its side: score runs from the chart bottom up to
 * the full mark, and width grows with the kernel value for that score. A second layer covers
 * scores up to the user's score and is revealed from the bottom up over several frames, after
 * which a bubble with the score label appears. setPendingReport clears the caches and promotes the
 * report through onImpression. onDraw then builds both layers once the view is laid out and keeps
 * posting delayed redraws until the reveal passes the user's level.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.SimpleUserReport;

import unnamed.AppUtils;
import unnamed.ChartConstants;
import unnamed.DeviceInfo;
import unnamed.ImpressionTarget;
import unnamed.UiUtils;

public class ReportDistView
        extends View
        implements IThemable, ImpressionTarget {
    /**
     * Gap in pixels between the curve and the bubble, and the left part of the bubble skipped when
     * centring the label.
     */
    private static final int markerOffset = UiUtils.dpToPx(3);
    private static final int labelWidth = UiUtils.dpToPx(50);
    private Paint paint;
    /**
     * Report waiting to be shown; onImpression moves it into report, which onDraw reads.
     */
    private SimpleUserReport pendingReport;
    private SimpleUserReport report;
    /**
     * Cached layers built on the first draw after a new report or a theme change: the full curve,
     * and the part up to the user's score.
     */
    private Bitmap totalBitmap;
    private Bitmap meBitmap;
    /**
     * Top-left corner of the bubble, or -1 for both when the score is negative.
     */
    private float meX;
    private float meY;
    private Bitmap meBubble;
    /**
     * Height above the bottom that the reveal must pass before the bubble and label are drawn.
     */
    private float meThreshold;
    /**
     * Revealed height in pixels, raised by progressStep on each draw and reset to 0 by
     * onImpression; animationDelay is the wait in milliseconds between frames.
     */
    private float progress;
    private float progressStep;
    private int animationDelay;

    /**
     * One runnable is reused for every scheduled frame.
     */
    private Runnable invalidateRunnable = new InvalidateRunnable(this);

    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public ReportDistView(Context context) {
        super(context);
        init();
    }

    public ReportDistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ReportDistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Layer types exist from API level 11, so older devices skip this call.
        if (DeviceInfo.getInstance().getSdkInt() >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Drops the shown report and every cached bitmap, so the next draw rebuilds from the new
     * report.
     */
    public final void setPendingReport(SimpleUserReport report, boolean animate) {
        this.report = null;
        this.totalBitmap = null;
        this.meBitmap = null;
        this.meBubble = null;
        this.pendingReport = report;
        onImpression();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until onImpression has supplied a report.
        if (report == null) {
            return;
        }

        // Building the layers needs the laid-out size, so it happens here rather than in
        // setPendingReport.
        if (totalBitmap == null) {
            AppUtils.logDebug(this, "report dist view total bitmap is null");

            SimpleUserReport report = this.report;
            int maxScore = report.getFullMark();
            float forecastScore = (float) report.getForecastScore();
            float mean = (float) report.getAvgForecastScore();
            float sigma = (float) report.getSigma();

            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int xOffset = ChartConstants.wideSpace;
            int yOffset = ChartConstants.margin;
            int chartWidth = width - ChartConstants.wideSpace - ChartConstants.radius;
            int chartHeight = height - ChartConstants.margin - ChartConstants.gap;
            int rightEdge = xOffset + chartWidth;
            // Score maps to height, with 0 at the chart bottom and the full mark at the top; e.g.
            // a 300 px chart and full mark 150 give 2 px per point, so a score of 90 sits 120 px
            // below the chart top.
            float yStep = (float) chartHeight / maxScore;
            Context context = getContext();
            // The score is truncated, e.g. 87.9 becomes 87.
            int meScore = (int) forecastScore;
            int totalColor = ThemeUtils.processColor(context, R.color.report_dist_total);
            int meColor = ThemeUtils.processColor(context, R.color.report_dist_me);
            float[] xTable;
            float xStep;
            float x;
            float y;

            totalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas totalCanvas = new Canvas(totalBitmap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(totalColor);
            int i;

            totalCanvas.save();
            totalCanvas.translate(xOffset, yOffset);
            Path path = new Path();
            // xTable needs at least maxScore + 1 entries, one per score; xStep is 80% of the chart
            // width divided by its largest value, e.g. 500 px and a peak of 0.04 give 10000.
            xTable = ChartConstants.gaussianKernel(maxScore, mean, sigma);
            xStep = (float) chartWidth * 0.8f / ChartConstants.maxOf(xTable);
            ChartConstants.scaleAll(xTable, xStep);
            // The outline starts at the bottom-left, follows the curve upward score by score and
            // returns along the left edge, so the fill lies between the curve and that edge.
            path.moveTo(0, chartHeight);
            for (i = 0; i <= maxScore; ++i) {
                x = xTable[i];
                y = (maxScore - i) * yStep;
                path.lineTo(x, y);
            }
            path.lineTo(0, 0);
            totalCanvas.drawPath(path, paint);
            totalCanvas.restore();

            // The user's layer repeats the outline but stops at meScore and closes back to the
            // left edge at that height, filling only scores 0 through meScore.
            if (meScore >= 0) {
                meBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas meCanvas = new Canvas(meBitmap);
                meCanvas.save();
                meCanvas.translate(xOffset, yOffset);
                paint.setColor(meColor);
                path.reset();
                path.moveTo(0, chartHeight);
                for (i = 0; i <= maxScore; ++i) {
                    if (i > meScore) {
                        break;
                    }

                    x = xTable[i];
                    y = (maxScore - i) * yStep;
                    path.lineTo(x, y);
                }
                float meX = 0;
                float meY = (maxScore - meScore) * yStep;
                path.lineTo(meX, meY);
                meCanvas.drawPath(path, paint);
                meCanvas.restore();
            }

            if (meScore < 0) {
                this.meX = -1;
                this.meY = -1;
            }
            else {
                // The bubble sits just right of the curve at the user's score and is raised by its
                // own height. If it would pass the chart's right edge it is pulled back, e.g. an
                // edge at 600 and a 150 px bubble cap meX at 450.
                this.meX = xOffset + xTable[meScore] + markerOffset;
                this.meY = yOffset + (maxScore - meScore) * yStep;
                int meBubbleResId = ThemeUtils.processDrawableResId(getContext(), R.drawable.dist_bg_me);
                meBubble = BitmapFactory.decodeResource(getResources(), meBubbleResId);
                this.meY -= meBubble.getHeight();
                if (this.meX + meBubble.getWidth() > rightEdge) {
                    this.meX = rightEdge - meBubble.getWidth();
                }
                // The threshold is the score's height above the bottom, so the bubble appears once
                // the reveal passes the user's level; the step and the frame delay are derived
                // from it.
                meThreshold = ChartConstants.gap + meScore * yStep;
                progressStep = ChartConstants.barWidthFor(meThreshold);
                animationDelay = ChartConstants.toPixelRatio(progressStep, meThreshold);
            }
        }

        canvas.drawBitmap(totalBitmap, 0, 0, paint);
        if (meBubble != null) {
            canvas.save();
            // Only the bottom progress pixels of the user's layer show, so each frame reveals it
            // further upward.
            canvas.clipRect(0, getBottom() - progress, getRight(), getBottom());
            canvas.drawBitmap(meBitmap, 0, 0, paint);
            canvas.restore();

            if (progress > meThreshold) {
                float meX = this.meX;
                float meY = this.meY;
                canvas.drawBitmap(meBubble, meX, meY, paint);
                // The label is centred in the part of the bubble right of labelWidth: a 150 px
                // bubble puts the centre 100 px from meX, minus half the text width.
                float labelX = meX + labelWidth;

                float textSize = getResources().getDimension(R.dimen.text_normal);
                paint.setColor(ThemeUtils.processColor(getContext(), R.color.report_dist_me_text));
                paint.setTextSize(textSize);

                String label = AppUtils.formatScore(report.getForecastScore()) + "分";
                Rect rect = new Rect();
                paint.getTextBounds(label, 0, label.length(), rect);
                canvas.drawText(label,
                        labelX + (meBubble.getWidth() - labelWidth) / 2 - rect.width() / 2,
                        meY + meBubble.getHeight() / 2 + rect.height() / 2 - 2,
                        paint);
            }
            else {
                // Until the threshold is passed, each draw schedules the next one, which keeps the
                // animation running.
                postDelayed(invalidateRunnable, animationDelay);
            }
            progress += progressStep;
        }
    }

    @Override
    public void applyTheme() {
        if (report == null) {
            return;
        }

        // Dropping the total bitmap makes the next draw rebuild both layers in the theme's colors;
        // the reveal progress is kept.
        if (totalBitmap != null) {
            totalBitmap.recycle();
            totalBitmap = null;
        }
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

    //region Triggering impression

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onImpression() {
        report = pendingReport;
        pendingReport = null;
        progress = 0;
        invalidate();
    }

    /**
     * setPendingReport clears pendingReport through onImpression before returning, so seen from
     * outside this stays false.
     */
    @Override
    public final boolean isTrackable() {
        return pendingReport != null;
    }

    @Override
    public final int getHeightTolerance() {
        return 0;
    }

    //endregion

    static final class InvalidateRunnable implements Runnable {

        private ReportDistView view;

        InvalidateRunnable(ReportDistView view) {
            this.view = view;
        }

        @Override
        public final void run() {
            this.view.invalidate();
        }
    }
}
