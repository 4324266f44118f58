/*
 * Animates the old-capacity progress bars of a CapacityPanel by lighting one segment per tick. A
 * Handler posts the same runnable every 333 ms; each tick walks the CapacityListItem children of
 * the panel's list view and sets the filled drawable on the segment at the current tick index. The
 * runnable reposts itself only while the tick is below 5, and start posts the first tick at most
 * once.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.essay.feature.smartcheck.ui.CapacityListItem;
import com.vallenix.android.essay.feature.smartcheck.ui.CapacityListView;
import com.vallenix.android.essay.feature.smartcheck.ui.CapacityPanel;

public final class CapacityPanelAnimator {
    final CapacityPanel panel;
    public boolean scheduled;
    Handler handler;
    Runnable tickRunnable;
    int tick;

    private CapacityPanelAnimator(CapacityPanel capacityPanel) {
        this.panel = capacityPanel;
        this.tick = 0;
        this.handler = new Handler();
        this.tickRunnable = new Runnable() {
            @Override
            public final void run() {
                // Ticks 0 to 4 light segments and repost; the run at tick 5 does neither, so the
                // chain ends after six runs, about two seconds.
                if (CapacityPanelAnimator.this.tick < 5) {
                    CapacityPanel capacityPanel = CapacityPanelAnimator.this.panel;
                    int i = CapacityPanelAnimator.this.tick;
                    CapacityListView capacityListView = capacityPanel.capacityListView;
                    for (int i2 = 0; i2 < capacityListView.getChildCount(); i2++) {
                        View childAt = capacityListView.getChildAt(i2);
                        if (childAt != null && (childAt instanceof CapacityListItem)) {
                            CapacityListItem capacityListItem = (CapacityListItem) childAt;
                            DiscreteProgressBar discreteProgressBar = capacityListItem.progressOld;
                            // A segment is lit only when both drawables are set and the tick index
                            // is below the bar's progress. For example, progress 3 lights segments
                            // 0, 1 and 2 at about 333, 666 and 999 ms.
                            if (!(discreteProgressBar.drawableId == 0 || discreteProgressBar.emptyDrawableId == 0 || i >= discreteProgressBar.progress)) {
                                ImageView imageView = (ImageView) discreteProgressBar.getChildAt(i);
                                discreteProgressBar.getThemePlugin().applyImageResource(imageView, discreteProgressBar.drawableId);
                            }
                        }
                    }
                    CapacityPanelAnimator.this.handler.postDelayed(CapacityPanelAnimator.this.tickRunnable, 333);
                }
                // Incremented on every run, including the final one, so a later run can never pass
                // the guard again.
                CapacityPanelAnimator.this.tick++;
            }
        };
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public CapacityPanelAnimator(CapacityPanel capacityPanel, byte b) {
        this(capacityPanel);
    }

    /**
     * The scheduled flag makes repeated calls no-ops, so the chain of ticks is started only once
     * per instance.
     */
    public final synchronized void start() {
        if (!this.scheduled) {
            this.handler.postDelayed(this.tickRunnable, 333);
            this.scheduled = true;
        }
    }
}
