package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires onImpression for trackable targets whose view is almost fully visible.
 */
public final class ImpressionTracker {
    private Rect visibleRect = new Rect();
    private List<ImpressionTarget> trackables = new ArrayList();

    public final void checkImpressions() {
        for (ImpressionTarget impressionTarget : this.trackables) {
            View view = impressionTarget.getView();
            // Counts when the visible height is at least the measured height minus the tolerance.
            // For example, a 200 px view with tolerance 20 needs 180 px showing. It fires again on
            // every check that passes.
            if (impressionTarget.isTrackable() && view.getGlobalVisibleRect(this.visibleRect) && this.visibleRect.height() >= view.getMeasuredHeight() - impressionTarget.getHeightTolerance()) {
                impressionTarget.onImpression();
            }
        }
    }
}
