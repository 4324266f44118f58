/*
 * Turns long-press selections on a UBB view into stored marks through a popup button. bindView
 * offers to add the current selection, and drawSelection offers to remove an existing mark. The
 * view, mark and popup fields are shared by these entry points, onTouch and the button's click.
 * refresh resets all three, and each later call starts over from whatever view it is handed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.ubb.UbbView;

import java.util.List;

/**
 * Text marking on the material pages. A long press selects a sentence and offers "标记" above it;
 * a long press on a mark offers "取消标记". The listener stores the marks of the page on screen.
 * A touch away from the selection and its handles cancels it.
 */
public final class MarkManager extends UbbHandler {
    private final Activity activity;
    private final MarkListener listener;
    private UbbView view;
    /**
     * Null while a new selection is offered for adding. Otherwise it holds the existing mark shown
     * for removal, which decides both the button's action and how a touch cancels.
     */
    private Range mark;
    private PopupWindow popup;

    public MarkManager(Activity activity, MarkListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void bindView(UbbView ubbView) {
        // Takes the view's current selection as new, so mark is cleared and the button will add a
        // mark.
        view = ubbView;
        mark = null;
        showPopup(R.string.mark_add, ubbView.getSelectRects());
    }

    @Override
    public void drawSelection(UbbView ubbView, Range range, List<Rect> rectList) {
        view = ubbView;
        mark = range;
        ubbView.setSelectIndex(range.start, range.end);
        showPopup(R.string.mark_remove, rectList);
    }

    /** Sees every touch of the screen before the views do. */
    public void onTouch(MotionEvent event) {
        if (view == null || !view.selecting) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // An existing mark is dropped by any touch. A new selection survives a press near a
            // handle, so it can be dragged.
            if (mark != null || !isOnHandle(event.getRawX(), event.getRawY())) {
                refresh();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && mark == null) {
            // the selection may have been dragged: the button follows it
            showPopup(R.string.mark_add, view.getSelectRects());
        }
    }

    /** Cancels the selection in progress, if any. */
    public void refresh() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (view != null) {
            view.clearSelection();
            view = null;
        }
        mark = null;
    }

    private boolean isOnHandle(float x, float y) {
        List<Rect> rects = view.getSelectRects();
        if (rects.isEmpty()) {
            return false;
        }
        int padding = UiUtils.dpToPx(20);
        // Each handle is a zero-width rect at the left of the first selection rect or the right of
        // the last, grown by padding. Example: left 100, top 50, bottom 80, padding 60 gives x
        // 40..160, y -10..140.
        Rect first = new Rect(rects.get(0));
        first.right = first.left;
        Rect last = new Rect(rects.get(rects.size() - 1));
        last.left = last.right;
        for (Rect handle : new Rect[]{first, last}) {
            handle.inset(-padding, -padding);
            if (handle.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    private void showPopup(int textRes, List<Rect> rects) {
        // The previous popup is dismissed first, and nothing new is shown when there are no rects.
        if (popup != null) {
            popup.dismiss();
        }
        if (rects.isEmpty()) {
            return;
        }
        TextView button = (TextView) activity.getLayoutInflater().inflate(R.layout.popup_mark, null);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is captured before refresh, which nulls the field. target is still
                // needed afterwards to redraw the marks.
                UbbView target = view;
                if (mark != null) {
                    listener.onMarkRemoved(mark);
                } else {
                    Range range = new Range();
                    range.start = target.selectIndex.start;
                    range.end = target.selectIndex.end;
                    listener.onMarkAdded(range);
                }
                // Clearing the selection and popup comes before redrawing, so the view shows the
                // listener's updated marks without a stale highlight.
                refresh();
                target.setMarkList(listener.getMarks());
            }
        });
        popup = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect first = rects.get(0);
        // The button goes above the first rect. If that falls off the top, it goes under the last
        // rect: top 30 with a 48 px button gives -18, so last.bottom is used.
        int y = first.top - button.getMeasuredHeight();
        if (y < 0) {
            y = rects.get(rects.size() - 1).bottom;
        }
        popup.showAtLocation(view, Gravity.NO_GRAVITY, first.left, y);
    }
}
