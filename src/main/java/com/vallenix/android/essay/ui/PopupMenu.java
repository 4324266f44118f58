/*
 * Shows a black rounded bubble with a pointer arrow in a PopupWindow, placed against a list of
 * screen rectangles. calculatePosition measures the content and tries three placements in order:
 * above the first anchor, then below the last anchor, then at mid-screen pointing at the widest
 * anchor. It tells BgView the direction, which moves the arrow's padding, and gives it the arrow
 * tip in bubble coordinates for onDraw. setContentView must come before show so that the
 * measurement covers the content.
 */
package com.vallenix.android.essay.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

import unnamed.ScreenSize;
import unnamed.UiUtils;

public class PopupMenu {
    public static final int DIRECTION_AUTO = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    /**
     * MARGIN is the least gap kept from the left and right screen edges. MARGIN_CONTENT is the
     * vertical gap between the bubble and its anchor.
     */
    public static final int MARGIN = UiUtils.dpToPx(3);
    public static final int MARGIN_CONTENT = UiUtils.dpToPx(5);

    private PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Activity activity;
    private BgView contentView;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        contentView = new BgView(activity);
        popupWindow.setContentView(contentView);
    }

    public void setContentView(View v) {
        contentView.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentView.addView(v, lp);
    }

    public void show(List<Rect> anchors) {
        if (anchors == null || anchors.size() == 0) {
            return;
        }
        Rect popupRect = calculatePosition(anchors);
        // A negative top only comes from the below branch, when the last anchor's bottom lies more
        // than MARGIN_CONTENT above the screen. The popup is then not shown.
        if (popupRect.top < 0) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, popupRect.left, popupRect.top);
    }

    /**
     * Moves and resizes a popup that is already showing, and recomputes the bubble's direction and
     * arrow as well.
     */
    public void update(List<Rect> anchors) {
        if (anchors == null || anchors.size() == 0) {
            return;
        }
        Rect popupRect = calculatePosition(anchors);
        popupWindow.update(popupRect.left, popupRect.top, popupRect.width(), popupRect.height());
    }

    public void show(View anchor) {
        show(anchor, DIRECTION_AUTO);
    }

    public void show(View anchor, int direction) {
        throw new RuntimeException("Not implement.");
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private Rect calculatePosition(List<Rect> anchors) {
        // A measure spec of 0 is UNSPECIFIED, so the content is measured at its natural size,
        // padding included.
        contentView.measure(0, 0);
        ScreenSize screen = getScreenSize();
        int screenWidth = screen.width;
        int screenHeight = screen.height;
        Rect firstAnchor = anchors.get(0);
        Rect lastAnchor = anchors.get(anchors.size() - 1);
        Rect popupRect = null;

        int x, y;   // popup location in screen.

        // Placing above wins when the bubble plus its gap fits over the first anchor. In px, with
        // height 100, gap 10 and anchor top 300, 110 < 300 gives y = 300 - 100 - 10 = 190.
        if (contentView.getMeasuredHeight() + MARGIN_CONTENT < firstAnchor.top) {
            // Changing direction after measuring keeps the measured height valid, because both
            // directions give the same total vertical padding.
            contentView.setDirection(PopupMenu.DIRECTION_UP);
            x = getPopupLeft(screenWidth, firstAnchor);
            y = firstAnchor.top - contentView.getMeasuredHeight() - MARGIN_CONTENT;
            // The tip x is the anchor's centre in bubble coordinates. A tip y at the bubble's
            // bottom makes the arrow point down at the anchor.
            contentView.setAnchor(firstAnchor.width() / 2 + firstAnchor.left - x, contentView.getMeasuredHeight());
        } else if (contentView.getMeasuredHeight() < screenHeight - lastAnchor.bottom) {
            contentView.setDirection(PopupMenu.DIRECTION_DOWN);
            x = getPopupLeft(screenWidth, lastAnchor);
            y = lastAnchor.bottom + MARGIN_CONTENT;
            contentView.setAnchor(lastAnchor.width() / 2 + lastAnchor.left - x, 0);
        } else {
            // When neither side fits, the bubble starts at mid-screen and points at the widest
            // anchor, with the earliest one winning ties.
            contentView.setDirection(PopupMenu.DIRECTION_UP);
            Rect maxAnchor = firstAnchor;
            for (Rect rect : anchors) {
                if (rect.width() > maxAnchor.width()) {
                    maxAnchor = rect;
                }
            }
            x = getPopupLeft(screenWidth, maxAnchor);
            y = screenHeight / 2;
            contentView.setAnchor(maxAnchor.width() / 2 + maxAnchor.left - x, contentView.getMeasuredHeight());
        }
        popupRect = new Rect(x, y, x + contentView.getMeasuredWidth(), y + contentView.getMeasuredHeight());
        return popupRect;
    }

    private int getPopupLeft(int screenWidth, Rect anchorRect) {
        int x;
        // A bubble no wider than the anchor is centred on it. A wider one is centred, then
        // clamped: anchor 0..100 with width 200 gives x = -50, which moves to MARGIN. If its right
        // edge plus MARGIN passes the screen width, it is placed MARGIN from the right edge.
        if (contentView.getMeasuredWidth() <= anchorRect.width()) {
            x = anchorRect.left + (anchorRect.right - anchorRect.left - contentView.getMeasuredWidth()) / 2;
        } else {
            x = anchorRect.left - (contentView.getMeasuredWidth() - anchorRect.width()) / 2;
            int right = anchorRect.right + (contentView.getMeasuredWidth() - anchorRect.width()) / 2;
            if (x <= MARGIN) {
                x = MARGIN;
            } else if (right + MARGIN > screenWidth) {
                x = screenWidth - contentView.getMeasuredWidth() - MARGIN;
            }
        }
        return x;
    }

    private ScreenSize getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }

    private int getStatusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return getScreenSize().height - frame.height();
    }

    /**
     * Root view of the popup, which paints the rounded body and the triangle behind its children
     * and pads them clear of the arrow.
     */
    static class BgView extends FrameLayout {
        private final static int BG_COLOR = Color.BLACK;

        private final static int ARROW_WIDTH = UiUtils.dpToPx(10);
        private final static int ARROW_HEIGHT = UiUtils.dpToPx(5);
        private final static int ROUND_RADIUS = UiUtils.dpToPx(3);
        private final static int PADDING_LEFT = UiUtils.dpToPx(10);
        private final static int PADDING_TOP = PADDING_LEFT / 2;

        private Paint paint;
        private int direction = DIRECTION_UP;

        private int anchorX;
        private int anchorY;

        public BgView(Context context) {
            super(context);
            init();
        }

        public BgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BgView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        private void init() {
            // FrameLayout skips onDraw by default, and this turns drawing back on.
            setWillNotDraw(false);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(BG_COLOR);
            paint.setStyle(Paint.Style.FILL);

            // The starting padding matches DIRECTION_UP, with room for the arrow at the bottom.
            setPadding(PADDING_LEFT, PADDING_TOP, PADDING_LEFT, PADDING_TOP + ARROW_HEIGHT);
        }

        /**
         * Only UP and DOWN change the padding. Other values keep the old padding, and onDraw
         * paints no background for them.
         */
        public void setDirection(int direction) {
            this.direction = direction;
            if (direction == DIRECTION_UP) {
                setPadding(PADDING_LEFT, PADDING_TOP, PADDING_LEFT, PADDING_TOP + ARROW_HEIGHT);
            } else if (direction == DIRECTION_DOWN) {
                setPadding(PADDING_LEFT, PADDING_TOP + ARROW_HEIGHT, PADDING_LEFT, PADDING_TOP);
            }
        }

        public void setAnchor(int x, int y) {
            this.anchorX = x;
            this.anchorY = y;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // For UP the body leaves the bottom ARROW_HEIGHT free, and the triangle's base sits on
            // the body with its tip at the anchor. DOWN mirrors this at the top.
            if (direction == DIRECTION_UP) {
                canvas.drawRoundRect(new RectF(0, 0,
                        getMeasuredWidth(), getMeasuredHeight() - ARROW_HEIGHT), ROUND_RADIUS, ROUND_RADIUS, paint);

                path.moveTo(anchorX, anchorY);
                path.lineTo(anchorX - ARROW_WIDTH / 2, anchorY - ARROW_HEIGHT);
                path.lineTo(anchorX + ARROW_WIDTH / 2, anchorY - ARROW_HEIGHT);
                path.close();
                canvas.drawPath(path, paint);
            } else if (direction == DIRECTION_DOWN) {
                canvas.drawRoundRect(new RectF(0, ARROW_HEIGHT,
                        getMeasuredWidth(), getMeasuredHeight()), ROUND_RADIUS, ROUND_RADIUS, paint);

                path.moveTo(anchorX, anchorY);
                path.lineTo(anchorX - ARROW_WIDTH / 2, anchorY + ARROW_HEIGHT);
                path.lineTo(anchorX + ARROW_WIDTH / 2, anchorY + ARROW_HEIGHT);
                path.close();
                canvas.drawPath(path, paint);
            }
            super.onDraw(canvas);
        }
    }

}
