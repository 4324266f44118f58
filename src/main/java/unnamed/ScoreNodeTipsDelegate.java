/*
 * Shows a fixed tips popup about the score nodes of an analysis page, anchored on the tapped title
 * tip view. The content is inflated from the popup tips layout, and the popup uses the page's
 * score analysis tips background.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.question.ui.AnalysisPage;
import com.vallenix.android.essay.ui.question.ParagraphTitleView;
import com.vallenix.android.ui.PopupMenu;

public final class ScoreNodeTipsDelegate implements ParagraphTitleView.ParagraphTitleDelegate {
    private final AnalysisPage page;

    @Override
    public final void onTipsClick(final View view) {
        final AnalysisPage page = this.page;
        final View inflate = LayoutInflater.from(page.getContext()).inflate(R.layout.popup_tips, (ViewGroup) null);
        ((TextView)inflate.findViewById(R.id.text_view)).setText("点开每个得分节点可看相应的技巧点拨。");
        // The page context must be an FbActivity, or this cast throws ClassCastException.
        final PopupMenu popupMenu = new PopupMenu((FbActivity)page.getContext());
        popupMenu.setContentView(inflate);
        popupMenu.setBackgroundColor(page.getResources().getColor(R.color.bg_score_analysis_tips));
        popupMenu.show(view);
    }

    public ScoreNodeTipsDelegate(final AnalysisPage page) {
        this.page = page;
    }
}
