/*
 * Supplies the question pager with one SolutionPage per reference answer, built on demand for its
 * position, and passes text size changes on to the page's font. Section collapse and expand events
 * that pages report come back here and are recorded, by default, through the pager adapter's
 * setCollapsed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.feature.question.ui.SolutionPage;

import java.util.List;

/**
 * Pages of a past paper's reference answers. onFold and onReview are told when a section is
 * collapsed or opened.
 */
public class SolutionAdapter extends QuestionPagerAdapter {

    public SolutionAdapter(Context context, List<QuestionSolution> questions) {
        super(context, questions);
    }

    @Override
    protected View createPage(int position) {
        SolutionPage page = new SolutionPage(context);
        // Without this delegate the page's section events would not reach onSectionCollapsed and
        // onSectionExpanded below.
        page.setDelegate(this);
        page.showSolution(questions.get(position));
        return page;
    }

    @Override
    protected void applyTextSize(View page, int textSize) {
        ((SolutionPage) page).setFontSize(textSize);
    }

    @Override
    public final void onSectionCollapsed(long questionId, ParagraphSection section) {
        onFold(questionId, section);
    }

    @Override
    public final void onSectionExpanded(long questionId, ParagraphSection section) {
        onReview(questionId, section);
    }

    /**
     * Overridable; an override that skips the super call leaves the collapsed state unrecorded.
     */
    public void onFold(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, true);
    }

    public void onReview(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, false);
    }
}
