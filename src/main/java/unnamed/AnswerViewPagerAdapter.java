/*
 * Builds one scrollable AnswerPage per question of the paper, and takes the page count from the
 * paper's question list. Each page is rendered with the shared map of user answers, the current
 * editable flag and the edit click listener. The page is then wrapped in a ScrollView, which
 * serves both as the page view and as its key.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.ui.question.AnswerPage;
import com.vallenix.android.essay.ui.question.AnswerPage$EditClickListener;

import java.util.HashMap;

/**
 * One answer page per question of the paper; editable pages offer an edit button per answer.
 */
public final class AnswerViewPagerAdapter extends PagerAdapter {
    /**
     * Read only when a page is built, so a change shows once notifyDataSetChanged rebuilds the
     * pages.
     */
    public boolean editable;
    private final Context context;
    private final PaperSolution solution;
    private final HashMap<Long, UserAnswer> userAnswers;
    private final AnswerPage$EditClickListener listener;

    public AnswerViewPagerAdapter(Context context, PaperSolution solution, HashMap<Long, UserAnswer> userAnswers,
                                  AnswerPage$EditClickListener listener) {
        this.context = context;
        this.solution = solution;
        this.userAnswers = userAnswers;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return solution.getQuestions().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ScrollView itself as the key, so the match is by identity.
        return view == object;
    }

    /** Pages are built again after notifyDataSetChanged, so a change of editable shows. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AnswerPage page = new AnswerPage(context);
        page.render(solution.getQuestions().get(position), userAnswers, editable, listener);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(page);
        container.addView(scrollView);
        return scrollView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ScrollView that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
