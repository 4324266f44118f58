/*
 * Feeds QuestionAnalysis items into SmartCheckQuestionItemView rows built from the smart-check
 * question layout, through the header/footer list adapter base. Each bound row gets a title made
 * of the question order and type, and a summary line with full score, earned score and time used.
 * Which time field is shown is decided on every bind by asking the report activity whether it has
 * report detail.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.ReportActivity;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.ui.SmartCheckQuestionItemView;

public final class AnalysisQuestionAdapter extends HeaderFooterListAdapter<QuestionAnalysis> {
    private ReportActivity activity;

    public AnalysisQuestionAdapter(ReportActivity reportActivity, Context context) {
        super(context);
        this.activity = reportActivity;
    }

    @Override
    protected final View createItemView() {
        return new SmartCheckQuestionItemView(ReportActivity.toBaseActivityView(this.activity));
    }

    @Override
    protected final void bindItemView(int i, View view) {
        // The cast holds only because createItemView builds every row as a
        // SmartCheckQuestionItemView.
        SmartCheckQuestionItemView smartCheckQuestionItemView = (SmartCheckQuestionItemView) view;
        QuestionAnalysis questionAnalysis = getItem(i);
        boolean hasReportDetail = this.activity.hasReportDetail();
        smartCheckQuestionItemView.titleView.setText("题目" + questionAnalysis.getQuestionOrder() + " 一 " + questionAnalysis.getType());
        // With report detail, getTime() is cast to long and used; otherwise getElapsedTime() is
        // passed as is, and both go through TimeFormatter.formatMinutesOrSeconds.
        String formatMinutesOrSeconds = TimeFormatter.formatMinutesOrSeconds(hasReportDetail ? (long) questionAnalysis.getTime() : questionAnalysis.getElapsedTime());
        // The preset score is boxed as an Integer for its %s slot, while the earned score is
        // turned into text by AppUtils.formatScore first.
        smartCheckQuestionItemView.descView.setText(String.format("满分%s分，得分%s分，用时%s", new Object[]{Integer.valueOf(questionAnalysis.getPresetScore()), AppUtils.formatScore(questionAnalysis.getScore()), formatMinutesOrSeconds}));
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_smart_check_question;
    }
}
