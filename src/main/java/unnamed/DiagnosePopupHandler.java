/*
 * Handles a tap on a UBB block in an analysis page by showing a popup of the diagnoses tied to
 * that block. accept matches the block's node id against the page's score analysis groups and
 * takes that group's diagnoses. It then builds one UbbView per diagnose, separated by dividers,
 * and anchors a PopupMenu on the block's rectangles. It returns false when no diagnoses are found,
 * leaving the tap unhandled.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.question.ui.AnalysisPage;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public final class DiagnosePopupHandler implements Filter {
    private final AnalysisPage page;
    private final UbbView ubbView;

    @Override
    public final boolean accept(final UbbBlock ubbBlock) {
        final AnalysisPage page = this.page;
        final UbbView ubbView = this.ubbView;
        final Element node = ubbBlock.getNode();
        List<QuestionDiagnose.Diagnose> collectDiagnoses = new ArrayList<QuestionDiagnose.Diagnose>();
        for (final ScoreAnalysisGroup scoreAnalysisGroup : page.segments) {
            // The node id is parsed as an integer, so a non-numeric id throws
            // NumberFormatException. The first group whose analysisId matches wins, and a group
            // with no analyses reports -1.
            if (Integer.valueOf(node.getId()).intValue() == scoreAnalysisGroup.analysisId()) {
                collectDiagnoses = scoreAnalysisGroup.collectDiagnoses();
                break;
            }
        }
        boolean b;
        // An empty list covers two cases: no group matched, or every diagnose in the group lacked
        // both advantages and issues.
        if (collectDiagnoses.size() == 0) {
            b = false;
        }
        else {
            final LayoutInflater from = LayoutInflater.from(page.getContext());
            final View inflate = from.inflate(R.layout.popup_diagnose, (ViewGroup) null);
            final ViewGroup viewGroup = (ViewGroup) inflate.findViewById(R.id.popup_container);
            // Each diagnose is rendered as its joined advantages followed by its joined issues,
            // combined into one UBB string.
            final String[] data = { StringUtils.join(collectDiagnoses.get(0).getAdvantages()), StringUtils.join(collectDiagnoses.get(0).getIssues()) };
            final UbbView ubbView2 = new UbbView(page.getContext());
            ubbView2.setTextSize(UiUtils.dpToPx(12));
            ubbView2.setUbb(StringUtils.join(data));
            viewGroup.addView((View)ubbView2);
            if (collectDiagnoses.size() > 1) {
                // One full-width, 2dp-tall layout with 5dp above and below is shared by all
                // dividers. Each later diagnose adds a divider and then its text, so three
                // diagnoses give text, divider, text, divider, text.
                final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, UiUtils.dpToPx(2));
                layoutParams.setMargins(0, UiUtils.dpToPx(5), 0, UiUtils.dpToPx(5));
                for (int i = 1; i < collectDiagnoses.size(); ++i) {
                    final View inflate2 = from.inflate(R.layout.view_point_divider, (ViewGroup) null);
                    inflate2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                    final String[] data2 = { StringUtils.join(collectDiagnoses.get(i).getAdvantages()), StringUtils.join(collectDiagnoses.get(i).getIssues()) };
                    final UbbView ubbView3 = new UbbView(page.getContext());
                    ubbView3.setTextSize(UiUtils.dpToPx(12));
                    ubbView3.setUbb(StringUtils.join(data2));
                    viewGroup.addView(inflate2);
                    viewGroup.addView((View)ubbView3);
                }
            }
            // The page context must be an FbActivity, or this cast throws ClassCastException.
            final PopupMenu popupMenu = new PopupMenu((FbActivity)page.getContext());
            popupMenu.setContentView(inflate);
            popupMenu.setBackgroundColor(page.getResources().getColor(R.color.bg_score_analysis_tips));
            List<Rect> list;
            // Selectable text is anchored on the rectangles of its whole range and other blocks on
            // their single bounds. Either way, ubbView.offsetRects converts them before the popup
            // is shown.
            if (ubbBlock instanceof SelectableText) {
                final SelectableText selectableText = (SelectableText)ubbBlock;
                list = selectableText.getRects(0, selectableText.getLength());
            }
            else {
                list = new ArrayList<Rect>();
                list.add(ubbBlock.getBounds());
            }
            popupMenu.showAt(ubbView.offsetRects(list));
            b = true;
        }
        return b;
    }

    public DiagnosePopupHandler(final AnalysisPage page, final UbbView ubbView) {
        this.page = page;
        this.ubbView = ubbView;
    }
}
