/*
 * Gathers ImpressionTarget views from a view tree and, on each check, reports the targets that are
 * shown enough. checkImpressions calls onImpression for each trackable target whose visible height
 * on screen is at least its measured height minus its tolerance.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ImpressionTracker {
    /**
     * One Rect reused by every visibility check to avoid allocating on each call.
     */
    private Rect visibleRect = new Rect();
    private List<ImpressionTarget> trackables = new ArrayList();

    /**
     * Tracks the view and every view inside it that is a target.
     */
    public final void add(View view) {
        if (view instanceof ImpressionTarget && !trackables.contains(view)) {
            trackables.add((ImpressionTarget) view);
        }
        // Children are walked whether or not the parent is itself a target.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            add(((ViewGroup) view).getChildAt(i));
        }
    }

    public final void checkImpressions() {
        for (ImpressionTarget impressionTarget : this.trackables) {
            View view = impressionTarget.getView();
            // Example: measured height 200 and tolerance 20 report once 180 or more pixels are
            // visible. Each check can fire onImpression again, so only isTrackable limits repeats.
            if (impressionTarget.isTrackable() && view.getGlobalVisibleRect(this.visibleRect) && this.visibleRect.height() >= view.getMeasuredHeight() - impressionTarget.getHeightTolerance()) {
                impressionTarget.onImpression();
            }
        }
    }
}
