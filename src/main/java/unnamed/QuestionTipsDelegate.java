/*
 * Shows a tips popup when the title tip of an analysis paragraph is tapped. The text is chosen by
 * the question type of the analysis at the held index, and the popup is anchored on the tapped
 * view with the score analysis tips background.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.question.ui.AnalysisPage;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.ui.question.ParagraphTitleView;
import com.vallenix.android.ui.PopupMenu;

public final class QuestionTipsDelegate implements ParagraphTitleView.ParagraphTitleDelegate {
    private final AnalysisPage page;
    private final QuestionAnalysis[] analyses;
    private final int index;

    @Override
    public final void onTipsClick(final View tips) {
        final AnalysisPage page = this.page;
        final QuestionAnalysis[] analyses = this.analyses;
        final int index = this.index;
        final View inflate = LayoutInflater.from(page.getContext()).inflate(R.layout.popup_tips, (ViewGroup) null);
        final TextView textView = (TextView) inflate.findViewById(R.id.text_view);
        // Question type 25 gets its own explanation, and every other type shares the second text.
        // The index must be within analyses, or the lookup throws ArrayIndexOutOfBoundsException.
        if (analyses[index].getQuestionType() == 25) {
            textView.setText("划波浪线处为阅卷过程中的主要关注点，点“批”可见评语。");
        }
        else {
            textView.setText("蓝色底纹代表关键字得分；波浪线代表此短句得分，其中标红部分是构成此短句的核心词汇。");
        }
        // The page context must be an FbActivity, or this cast throws ClassCastException.
        final PopupMenu popupMenu = new PopupMenu((FbActivity)page.getContext());
        popupMenu.setContentView(inflate);
        popupMenu.setBackgroundColor(page.getResources().getColor(R.color.bg_score_analysis_tips));
        popupMenu.show(tips);
    }

    public QuestionTipsDelegate(final AnalysisPage page, final QuestionAnalysis[] analyses, final int index) {
        this.page = page;
        this.analyses = analyses;
        this.index = index;
    }
}
