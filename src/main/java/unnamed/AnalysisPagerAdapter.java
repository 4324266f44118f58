package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.question.ui.AnalysisPage;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.HashMap;
import java.util.List;

/**
 * Pages of a checked exercise: per question the user's answer with its analysis, the score
 * analysis, the reference answer and the diagnosis, as far as the report type has them.
 * onFoldExplain and onReviewExplain are told when a section is collapsed or opened.
 */
public class AnalysisPagerAdapter extends QuestionPagerAdapter {
    private final int solutionType;
    private final HashMap<Long, UserAnswer> userAnswers;
    private final HashMap<Long, QuestionDiagnose> diagnoses;
    private final QuestionAnalysis[] analyses;

    public AnalysisPagerAdapter(Context context, int solutionType, List<QuestionSolution> questions,
                                HashMap<Long, UserAnswer> userAnswers, HashMap<Long, QuestionDiagnose> diagnoses,
                                QuestionAnalysis[] analyses) {
        super(context, questions);
        this.solutionType = solutionType;
        this.userAnswers = userAnswers;
        this.diagnoses = diagnoses;
        this.analyses = analyses;
    }

    @Override
    protected View createPage(int position) {
        QuestionSolution question = questions.get(position);
        AnalysisPage page = new AnalysisPage(context);
        page.setDelegate(this);
        page.renderSolution(solutionType, question, userAnswers, diagnoses, analyses,
                analysisIndex(question.getId(), position));
        return page;
    }

    /** The analysis of the question, found by its id; its position when none names it. */
    private int analysisIndex(long questionId, int position) {
        if (analyses != null) {
            for (int i = 0; i < analyses.length; i++) {
                if (analyses[i].getQuestionId() == questionId) {
                    return i;
                }
            }
        }
        return position;
    }

    @Override
    protected void applyTextSize(View page, int textSize) {
        ((AnalysisPage) page).adjustAllFontSize(textSize);
    }

    /** Applies a new reading text size. */
    public void selectPage(int textSize) {
        setTextSize(textSize);
    }

    @Override
    public final void onSectionCollapsed(long questionId, ParagraphSection section) {
        onFoldExplain(questionId, section);
    }

    @Override
    public final void onSectionExpanded(long questionId, ParagraphSection section) {
        onReviewExplain(questionId, section);
    }

    public void onFoldExplain(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, true);
    }

    public void onReviewExplain(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, false);
    }
}
