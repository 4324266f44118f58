/*
 * Relays collapse and expand events for one paragraph section, identified by its id and section,
 * to a ParagraphSectionListener. After a collapse, it may also move the scroll position back to
 * the collapsed view.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.vallenix.android.essay.feature.question.ui.BaseSolutionPage;
import com.vallenix.android.essay.ui.question.CollapsibleParagraphView;

public final class ParagraphCollapseDelegate implements CollapsibleParagraphView.CollapseDelegate {
    private BaseSolutionPage page;
    private long id;
    private ParagraphSection section;
    private ParagraphSectionListener listener;

    public ParagraphCollapseDelegate(final BaseSolutionPage page, final long id, final ParagraphSection section, final ParagraphSectionListener listener) {
        this.page = page;
        this.id = id;
        this.section = section;
        this.listener = listener;
    }

    @Override
    public final void onCollapse(final View view) {
        this.listener.onSectionCollapsed(this.id, this.section);
        final ViewParent parent = this.page.getParent();
        if (parent instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) parent;
            // The jump happens only when the page's direct parent is a ScrollView scrolled down
            // more than its own height. It scrolls to the collapsed view's top and keeps the
            // horizontal offset; for example, height 800 with scrollY 1200 triggers it, but
            // scrollY 600 does not.
            if (scrollView.getScrollY() > scrollView.getHeight()) {
                scrollView.scrollTo(scrollView.getScrollX(), view.getTop());
            }
        }
    }

    @Override
    public final void onExpand(final View view) {
        this.listener.onSectionExpanded(this.id, this.section);
    }
}
