/*
 * Pages through question solutions, one UbbView page per solution, with titles numbered from one.
 * Callers fill the solutions list, which getCount and instantiateItem read.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.feature.question.ui.AnswerEditQuestionView;
import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

public final class SolutionPagerAdapter extends PagerAdapter {
    /**
     * After changing this list, callers must call notifyDataSetChanged, as PagerAdapter requires.
     */
    public List<QuestionSolution> solutions = new ArrayList<QuestionSolution>();
    private AnswerEditQuestionView questionView;

    public SolutionPagerAdapter(final AnswerEditQuestionView questionView) {
        this.questionView = questionView;
    }

    public final int getCount() {
        return this.solutions.size();
    }

    public final CharSequence getPageTitle(final int n) {
        // Positions are zero-based, so position 0 gets the number 1, formatted by NumberUtils.
        return "问题" + NumberUtils.format(Integer.valueOf(n + 1));
    }

    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    /**
     * The inflated page view is both added to the container and returned as the page key. That is
     * why isViewFromObject compares by identity and destroyItem removes the key as a view.
     */
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final QuestionSolution questionSolution = this.solutions.get(n);
        final View inflate = LayoutInflater.from(this.questionView.getContext()).inflate(R.layout.question_description_item_view, (ViewGroup) null);
        final UbbView ubbView = (UbbView) inflate.findViewById(R.id.question_desc_item);
        ubbView.setUbb(questionSolution.getContent());
        viewGroup.addView(inflate);
        return inflate;
    }

    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        viewGroup.removeView((View) o);
    }
}
