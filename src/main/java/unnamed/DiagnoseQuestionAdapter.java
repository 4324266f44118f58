/*
 * Feeds QuestionDiagnose items into SmartCheckQuestionItemView rows built from the smart-check
 * question layout, through the header/footer list adapter base. Rows are created against the
 * activity returned by ReportActivity.toBaseActivity. Each bind writes a title of question order
 * and type and a line of full score, earned score and time used, where the time source follows the
 * activity's report-detail flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.ReportActivity;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.feature.smartcheck.ui.SmartCheckQuestionItemView;

public final class DiagnoseQuestionAdapter extends HeaderFooterListAdapter<QuestionDiagnose> {
    private ReportActivity activity;

    public DiagnoseQuestionAdapter(ReportActivity reportActivity, Context context) {
        super(context);
        this.activity = reportActivity;
    }

    @Override
    protected final View createItemView() {
        return new SmartCheckQuestionItemView(ReportActivity.toBaseActivity(this.activity));
    }

    @Override
    protected final void bindItemView(int i, View view) {
        // The cast holds only because createItemView builds every row as a
        // SmartCheckQuestionItemView.
        SmartCheckQuestionItemView smartCheckQuestionItemView = (SmartCheckQuestionItemView) view;
        QuestionDiagnose questionDiagnose = getItem(i);
        boolean hasReportDetail = this.activity.hasReportDetail();
        smartCheckQuestionItemView.titleView.setText("题目" + questionDiagnose.getQuestionOrder() + " 一 " + questionDiagnose.getType());
        // With report detail, getTime() is cast to long and used; otherwise getElapsedTime() is
        // passed as is, and both go through TimeFormatter.formatMinutesOrSeconds.
        String formatMinutesOrSeconds = TimeFormatter.formatMinutesOrSeconds(hasReportDetail ? (long) questionDiagnose.getTime() : questionDiagnose.getElapsedTime());
        // The preset score is boxed for its %s slot; the earned score is formatted by
        // AppUtils.formatScore.
        smartCheckQuestionItemView.descView.setText(String.format("满分%s分，得分%s分，用时%s", new Object[]{Integer.valueOf(questionDiagnose.getPresetScore()), AppUtils.formatScore(questionDiagnose.getScore()), formatMinutesOrSeconds}));
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_smart_check_question;
    }
}
