/*
 * Draws two point series, "mine" and "avg", from a SeriesLinearView as connected circles, one
 * column per record, and marks the selected column with a bottom triangle and value popups. Every
 * size, color, record list, the selection and one shared Paint come from the SeriesLinearView
 * through its static accessors, so drawing here changes that Paint's color, stroke width and text
 * size. Measuring sizes the view to its full content and remembers the width the parent offered,
 * which touch handling uses to clamp horizontal scrolling. A touch counts as a tap that selects a
 * column unless it keeps moving for more than 100 ms after going down, in which case it scrolls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.essay.feature.smartcheck.ui.SeriesLinearView;

import java.util.List;

public final class SeriesLinearDrawView extends View {
    private SeriesLinearView seriesView;
    /**
     * 0 means the gesture is still undecided and ends as a tap; 1 means a horizontal drag is in
     * progress.
     */
    private int scrollState = 0;
    /**
     * X of the previous move event, so each move scrolls only by its own step.
     */
    private float lastTouchX = 0;
    /**
     * Width offered by the parent at the last measure, that is, the visible window onto the
     * content.
     */
    private int widthSize = 0;
    /**
     * Wall-clock time of the last down event in milliseconds, used to tell a tap from a drag.
     */
    private long downTime = 0;

    public SeriesLinearDrawView(SeriesLinearView seriesView, Context context) {
        super(context);
        this.seriesView = seriesView;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no data the default measurement applies and nothing is drawn.
        if (SeriesLinearView.isDataEmpty(seriesView)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Paddings 20 and 20 with 10 "mine" records and a step of 60 give 20 + 20 + 600 = 640,
            // which may be wider than the parent.
            int width = SeriesLinearView.getContentPaddingLeft(seriesView) + SeriesLinearView.getContentPaddingRight(seriesView) + SeriesLinearView.getMineRecords(seriesView).size() * SeriesLinearView
                    .getXStepWidth(seriesView);
            // For example 5 values with a step of 40 plus a border of 30 give a height of 230.
            int height = SeriesLinearView.getValues(seriesView).length * SeriesLinearView.getYStepHeight(seriesView) + SeriesLinearView.getYBorderHeight(seriesView);
            // The width from the spec is kept only for scrolling; the measured width below ignores
            // it.
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (!SeriesLinearView.isDataEmpty(seriesView)) {
            // Same height as in onMeasure; its bottom edge is where the selection triangle sits.
            int height = SeriesLinearView.getValues(seriesView).length * SeriesLinearView.getYStepHeight(seriesView) + SeriesLinearView.getYBorderHeight(seriesView);

            SeriesLinearView.getPaint(seriesView).setColor(SeriesLinearView.getAccentColor(seriesView));
            int selectedIndex = SeriesLinearView.getSelectedIndex(seriesView);
            int position = getXForIndex(selectedIndex);
            // The apex is triangleHeight above the bottom, and the base lies on the bottom edge,
            // popupTriangle wide and centred on the selected column.
            SeriesLinearView.drawTriangle(canvas, position, height - SeriesLinearView.getTriangleHeight(seriesView), position - SeriesLinearView.getPopupTriangle(seriesView) / 2, height, position
                    + SeriesLinearView.getPopupTriangle(seriesView) / 2, height, SeriesLinearView.getPaint(seriesView));

            // Avg is drawn before mine, so where the two overlap the mine series is on top.
            SeriesLinearView.getPaint(seriesView).setStrokeWidth(SeriesLinearView.getPointLineWidth(seriesView));
            drawSeries(canvas, SeriesLinearView.getAvgRecords(seriesView), SeriesLinearView.getAvgColor(seriesView));
            drawSeries(canvas, SeriesLinearView.getMineRecords(seriesView), SeriesLinearView.getMineColor(seriesView));

            SeriesPoint previousMine = null;
            SeriesPoint previousAvg = null;
            // The first column has no earlier point, so null is passed to calcDelta as its
            // predecessor.
            if (selectedIndex != 0) {
                previousMine = SeriesLinearView.getMineRecords(seriesView).get(SeriesLinearView.getSelectedIndex(seriesView) - 1);
                previousAvg = SeriesLinearView.getAvgRecords(seriesView).get(SeriesLinearView.getSelectedIndex(seriesView) - 1);
            }

            SeriesPoint currentMine = SeriesLinearView.getMineRecords(seriesView).get(SeriesLinearView.getSelectedIndex(seriesView));
            SeriesPoint currentAvg = SeriesLinearView.getAvgRecords(seriesView).get(SeriesLinearView.getSelectedIndex(seriesView));
            int x = getXForIndex(SeriesLinearView.getSelectedIndex(seriesView));
            float mineDelta = calcDelta(previousMine, currentMine);
            float avgDelta = calcDelta(previousAvg, currentAvg);
            int ymine = SeriesLinearView.getValueY(seriesView, mineDelta);
            int yavg = SeriesLinearView.getValueY(seriesView, avgDelta);
            String mineLabel = AppUtils.formatScore(mineDelta);
            String avgLabel = AppUtils.formatScore(avgDelta);
            // The series with the larger delta gets its popup above its point (textUp false) and
            // the other gets its popup below; on a tie mine goes above.
            if (mineDelta >= avgDelta) {
                drawValueLabel(canvas, x, ymine, mineLabel, SeriesLinearView.getMineColor(seriesView), false);
                drawValueLabel(canvas, x, yavg, avgLabel, SeriesLinearView.getAvgColor(seriesView), true);
            } else {
                drawValueLabel(canvas, x, ymine, mineLabel, SeriesLinearView.getMineColor(seriesView), true);
                drawValueLabel(canvas, x, yavg, avgLabel, SeriesLinearView.getAvgColor(seriesView), false);
            }
        }
    }

    private void drawSeries(Canvas c, List<SeriesPoint> data, int color) {
        SeriesPoint previous = null, current;
        int paddingLeft = SeriesLinearView.getContentPaddingLeft(seriesView);
        SeriesLinearView.getPaint(seriesView).setColor(color);
        for (int i = 0; i < data.size(); i++) {
            current = data.get(i);
            SeriesPoint next = null;
            if (i + 1 < data.size()) {
                next = data.get(i + 1);
            }
            // Column centre: padding 20, step 60 and i = 2 give 120 + 20 + 30 = 170; the next
            // column's x2 below is 230.
            int x = SeriesLinearView.getXStepWidth(seriesView) * i + paddingLeft + SeriesLinearView.getXStepWidth(seriesView) / 2;
            // Each point's height comes from its delta to the previous point, so the first point
            // is measured against null.
            int y = SeriesLinearView.getValueY(seriesView, calcDelta(previous, current));
            // The last point has no next point and so no outgoing line.
            if (next != null) {
                int x2 = i * SeriesLinearView.getXStepWidth(seriesView) + paddingLeft + SeriesLinearView.getXStepWidth(seriesView) + SeriesLinearView.getXStepWidth(seriesView) / 2;
                int y2 = SeriesLinearView.getValueY(seriesView, calcDelta(current, next));
                c.drawLine(x, y, x2, y2, SeriesLinearView.getPaint(seriesView));
            }

            // The selected point is a filled disc; the others are rings, drawn as a filled disc
            // and then a smaller disc in the background color.
            if (SeriesLinearView.getSelectedIndex(seriesView) == i) {
                c.drawCircle(x, y, SeriesLinearView.getPointRadius(seriesView), SeriesLinearView.getPaint(seriesView));
            } else {
                c.drawCircle(x, y, SeriesLinearView.getPointRadius(seriesView), SeriesLinearView.getPaint(seriesView));
                SeriesLinearView.getPaint(seriesView).setColor(SeriesLinearView.getBackgroundColor(seriesView));
                c.drawCircle(x, y, SeriesLinearView.getPointRadius(seriesView) - SeriesLinearView.getPointLineWidth(seriesView), SeriesLinearView.getPaint(seriesView));
                // The series color is restored, otherwise the next line segment would be drawn in
                // the background color.
                SeriesLinearView.getPaint(seriesView).setColor(color);
            }
            previous = current;
        }
    }

    private void drawValueLabel(Canvas c, int x, int y, String text, int color, boolean textUp) {
        SeriesLinearView.getPaint(seriesView).setTextSize(SeriesLinearView.getPopupTextSize(seriesView));
        SeriesLinearView.getPaint(seriesView).setColor(color);
        // With text 30 px wide and padding 8, the popup is 46 wide and text size plus 16 high.
        int textWidth = (int) SeriesLinearView.getPaint(seriesView).measureText(text);
        int popupWidth = textWidth + SeriesLinearView.getPopupPadding(seriesView) * 2;
        int popupHeight = SeriesLinearView.getPopupTextSize(seriesView) + SeriesLinearView.getPopupPadding(seriesView) * 2;
        int triangleHeight = SeriesLinearView.getTriangleHeight(seriesView);
        // The gap between the paint's line spacing and its text size is subtracted from the
        // baseline to lift the text inside the popup.
        int offsetY = (int) (SeriesLinearView.getPaint(seriesView).getFontSpacing() - SeriesLinearView.getPopupTextSize(seriesView));
        if (textUp) {
            // Popup below the point: the point is shifted down by half a triangle, the triangle
            // points up at it and the box hangs under the triangle's base.
            y = y + triangleHeight / 2;
            SeriesLinearView.drawTriangle(c, x, y, x - SeriesLinearView.getPopupTriangle(seriesView) / 2, y + triangleHeight, x + SeriesLinearView
                    .getPopupTriangle(seriesView) / 2, y + triangleHeight, SeriesLinearView.getPaint(seriesView));
            c.drawRoundRect(new RectF(x - popupWidth / 2, y + triangleHeight, x + popupWidth / 2, y + triangleHeight + popupHeight), SeriesLinearView.getPopupRadius(seriesView), SeriesLinearView
                    .getPopupRadius(seriesView), SeriesLinearView.getPaint(seriesView));
            SeriesLinearView.getPaint(seriesView).setColor(SeriesLinearView.getPopupTextColor(seriesView));
            c.drawText(text, x - textWidth / 2, y + triangleHeight + SeriesLinearView.getPopupPadding(seriesView) + SeriesLinearView.getPopupTextSize(seriesView) - offsetY, SeriesLinearView
                    .getPaint(seriesView));
        } else {
            // Mirror image: the point is shifted up, the triangle points down at it and the box
            // sits above the triangle.
            y = y - triangleHeight / 2;
            SeriesLinearView.drawTriangle(c, x, y, x - SeriesLinearView.getPopupTriangle(seriesView) / 2, y - triangleHeight, x + SeriesLinearView.getPopupTriangle(seriesView) / 2, y
                    - triangleHeight, SeriesLinearView.getPaint(seriesView));
            c.drawRoundRect(new RectF(x - popupWidth / 2, y - triangleHeight - popupHeight, x + popupWidth / 2, y - triangleHeight), SeriesLinearView.getPopupRadius(seriesView), SeriesLinearView.getPopupRadius(seriesView),
                    SeriesLinearView.getPaint(seriesView));
            SeriesLinearView.getPaint(seriesView).setColor(SeriesLinearView.getPopupTextColor(seriesView));
            c.drawText(text, x - textWidth / 2, y - triangleHeight - SeriesLinearView.getPopupPadding(seriesView) - offsetY, SeriesLinearView.getPaint(seriesView));
        }
    }

    private float calcDelta(SeriesPoint previous, SeriesPoint current) {
        return 0.0f;
    }

    private int getXForIndex(int i) {
        // Same column-centre formula as in drawSeries, so the triangle and labels line up with the
        // points.
        return SeriesLinearView.getContentPaddingLeft(seriesView) + SeriesLinearView.getXStepWidth(seriesView) * i + SeriesLinearView.getXStepWidth(seriesView) / 2;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true whatever super reports, so this view claims every gesture dispatched to it.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollState = 0;
                downTime = System.currentTimeMillis();
                if (SeriesLinearView.getSelectListener(seriesView) != null) {
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                //尚未判定手势时，手指离线0.1s后认为是横向滑动的开始
                if (scrollState == 0 && System.currentTimeMillis() - downTime > 100) {
                    // The first move after 100 ms only records the starting x without scrolling;
                    // earlier moves are ignored and leave the gesture a tap.
                    scrollState = 1;
                    lastTouchX = event.getX();
                } else if (1 == scrollState) {
                    // Positive when the finger moves left, which scrolls the content to the left
                    // and shows more on the right.
                    int deltaX = (int) (lastTouchX - event.getX());
                    lastTouchX = event.getX();
                    if (deltaX != 0) {
                        int currentScrollX = getScrollX();
                        if (deltaX > 0) {
                            // Content no wider than the visible window does not scroll at all.
                            if (getWidth() <= widthSize) {
                                deltaX = 0;
                            } else {
                                // Content 640, visible 360 and already scrolled 200 leave 80, so a
                                // step of 100 is clamped to 80.
                                int canScroll = getWidth() - widthSize - currentScrollX;
                                deltaX = Math.min(deltaX, canScroll);
                            }
                        } else {
                            // Keeps scrollX from going below 0; with scrollX 30, a step of -50
                            // becomes -30.
                            if (Math.abs(deltaX) > currentScrollX) {
                                deltaX = -currentScrollX;
                            }
                        }
                    }
                    if (deltaX != 0) {
                        scrollBy(deltaX, 0);
                        getScrollX();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrollState == 0) {
                    int originIndex = SeriesLinearView.getSelectedIndex(seriesView);
                    // Adds the scroll offset to turn a view x into a content x.
                    int touchX = (int) (event.getX() + getScrollX());
                    int currentIndex = SeriesLinearView.getSelectedIndex(seriesView);
                    int paddingLeft = SeriesLinearView.getContentPaddingLeft(seriesView);
                    // With padding 20 and step 60, a tap at content x 200 selects column (200 -
                    // 20) / 60 = 3.
                    int contentRight = SeriesLinearView.getLabels(seriesView).length * SeriesLinearView.getXStepWidth(seriesView) + paddingLeft;
                    // a tap outside the plotted range keeps the current selection
                    SeriesLinearView.setSelectedIndex(seriesView, touchX > paddingLeft && touchX < contentRight
                            ? (touchX - paddingLeft) / SeriesLinearView.getXStepWidth(seriesView) : currentIndex);
                    // Redraws only when the tap actually changed the selection.
                    if (originIndex != SeriesLinearView.getSelectedIndex(seriesView)) {
                        invalidate();
                    }
                } else {
                    // An up that ends a drag selects nothing.
                    scrollState = 0;
                }
        }
        // Cancel and other actions change nothing here; the next down resets the state.
        return true;
    }

}
