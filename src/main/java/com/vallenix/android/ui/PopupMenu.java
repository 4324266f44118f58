/*
 * Shows a view in a PopupWindow, wrapped in an arrowed BgView and placed next to one or more
 * on-screen rectangles. show turns a view into its screen rectangle and passes it to showAt, which
 * asks computeBounds for a location. computeBounds measures bgView, chooses a placement above,
 * below or at mid-screen, sets the arrow direction and position on bgView, and uses computeLeft
 * for horizontal centring and clamping. Placement depends on bgView's measured size, so the
 * content should be set before showing.
 */
package com.vallenix.android.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenSize;
import unnamed.UiUtils;

public final class PopupMenu {
    public PopupWindow popupWindow;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        // -2 is WRAP_CONTENT for both width and height, so the window takes bgView's size.
        popupWindow = new PopupWindow(-2, -2);
        // A transparent window background leaves BgView's painted box and arrow as the visible
        // shape.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        bgView = new BgView(activity);
        popupWindow.setContentView(bgView);
    }

    public final void setContentView(View view) {
        bgView.removeAllViews();
        bgView.addView(view);
    }

    public final void setBackgroundColor(int bgColor) {
        bgView.paint.setColor(bgColor);
    }

    public final void showAt(List<Rect> anchors) {
        Rect bounds;
        if (anchors != null && anchors.size() != 0) {
            bounds = computeBounds(anchors);
            // Nothing is shown when the computed top lies above the screen.
            if (bounds.top < 0) return;
            // Gravity 0 treats left and top as offsets from the screen's top-left against the
            // decor view.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), 0, bounds.left, bounds.top);
        }
    }

    public final void show(View anchor) {
        if (anchor != null) {
            bgView.setDirection(1);
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            Rect r = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
            List<Rect> rects = new ArrayList<Rect>();
            rects.add(r);
            showAt(rects);
        }
    }

    public Rect computeBounds(List<Rect> anchors) {
        int left, top, bottom;
        // Measure spec 0 is UNSPECIFIED, so bgView reports its natural size, which the checks
        // below need.
        bgView.measure(0, 0);
        int screenHeight = getScreenSize().height;
        int statusHeight = UiUtils.dpToPx(45);
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The height taken up above the visible frame, such as system bars, is the screen height
        // minus the visible frame height.
        int topHeight = (getScreenSize().height - rectangle.height());

        Rect anchor = anchors.get(0);
        Rect lastAnchor = anchors.get(anchors.size() - 1);

        // The popup goes above the first anchor only if it fits between the anchor and the
        // reserved top area. For example, with anchor.top 600, topHeight 50, statusHeight 120 and
        // arrowGap 10, there are 420 pixels, so a 300-pixel popup goes above.
        if (bgView.getMeasuredHeight() < anchor.top - topHeight - statusHeight - arrowGap) {
            bgView.setDirection(1);
            left = computeLeft(anchor);
            top = anchor.top - bgView.getMeasuredHeight() - arrowGap;
            // The arrow apex x is the anchor's centre relative to the popup's left edge; y at the
            // bottom makes the arrow point down onto the anchor.
            bgView.setArrowPosition((anchor.left - left) + anchor.width() / 2, bgView.getMeasuredHeight());
        } else if (bgView.getMeasuredHeight() < screenHeight - lastAnchor.bottom - arrowGap) {
            bgView.setDirection(2);
            left = computeLeft(lastAnchor);
            top = lastAnchor.bottom + arrowGap;
            bgView.setArrowPosition((lastAnchor.left - left) + lastAnchor.width() / 2, 0);
        } else {
            bgView.setDirection(1);
            // When neither side fits, the widest anchor is used for centring and the arrow, and
            // the popup is placed at half the screen height.
            for (Rect r : anchors) anchor = r.width() > anchor.width() ? r : anchor;
            left = computeLeft(anchor);
            top = screenHeight / 2;
            bgView.setArrowPosition((anchor.left - left) + anchor.width() / 2, bgView.getMeasuredHeight());
        }

        return new Rect(left, top, left + bgView.getMeasuredWidth(), top + bgView.getMeasuredHeight());
    }

    private int computeLeft(Rect anchor) {
        int screenWidth = getScreenSize().width;
        // A popup no wider than the anchor is centred on it.
        if (bgView.getMeasuredWidth() <= anchor.width()) {
            return anchor.left + (anchor.width() - bgView.getMeasuredWidth()) / 2;
        } else {
            int left = anchor.left - (bgView.getMeasuredWidth() - anchor.width()) / 2;
            int right = anchor.right + (bgView.getMeasuredWidth() - anchor.width()) / 2;
            // A wider popup is also centred, then pinned to screenMargin at the left edge or to
            // screenWidth minus its width and margin at the right. For example, anchor left 100
            // and width 50 with a 150-wide popup give left 50 and right 200.
            if (left <= screenMargin) return screenMargin;
            else if (right + screenMargin > screenWidth) return screenWidth - bgView.getMeasuredWidth() - screenMargin;
            else return left;
        }
    }

    private ScreenSize getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return new ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private Activity activity;
    private BgView bgView;
    private static int screenMargin = UiUtils.dpToPx(3);
    private static int arrowGap = UiUtils.dpToPx(5);
}
