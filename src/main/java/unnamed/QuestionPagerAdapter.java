/*
 * Builds one solution page per question, wrapping each in a ScrollView that serves as the pager's
 * key object. The inner pages of live items are kept by position, so a text size change reaches
 * every page currently built, and new pages get the last size applied. Collapse states are kept
 * per question and section, independent of pages, so they outlive a page being destroyed and
 * rebuilt.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.essay.data.question.QuestionSolution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager of per-question solution pages, each in its own scroll view. It remembers which sections
 * of each question are collapsed, so a page built again shows them the same way, and it applies
 * the reading text size to every page.
 */
public abstract class QuestionPagerAdapter extends PagerAdapter implements ParagraphSectionListener {
    protected final Context context;
    protected final List<QuestionSolution> questions;
    protected int textSize;
    /**
     * Keys come from key(), so a page rebuilt for the same question finds its earlier states.
     */
    private final Map<String, Boolean> collapsed = new HashMap<String, Boolean>();
    /**
     * Only instantiated pages are held; destroyItem removes them, so size changes skip pages that
     * are gone.
     */
    private final Map<Integer, View> pages = new HashMap<Integer, View>();

    protected QuestionPagerAdapter(Context context, List<QuestionSolution> questions) {
        this.context = context;
        this.questions = questions;
    }

    /** Builds the page of the question at this position. */
    protected abstract View createPage(int position);

    protected abstract void applyTextSize(View page, int textSize);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (View page : pages.values()) {
            applyTextSize(page, textSize);
        }
    }

    /** Applies a new reading text size. */
    public void switchPage(int textSize) {
        setTextSize(textSize);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gives "问题一" and position 11 gives "问题十二".
        return "问题" + NumberUtils.format(position + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(position);
        // A size of 0 means none has been set yet, so the page keeps the size it was built with.
        if (textSize > 0) {
            applyTextSize(page, textSize);
        }
        // The inner page is stored, not the scroll view, because applyTextSize is given the page
        // itself.
        pages.put(position, page);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(scrollView);
        // The scroll view is the key object, so isViewFromObject matches the container's child.
        return scrollView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    private static String key(long questionId, ParagraphSection section) {
        // Question 42 gives "42." followed by the section's enum name.
        return questionId + "." + section.name();
    }

    protected final void setCollapsed(long questionId, ParagraphSection section, boolean value) {
        collapsed.put(key(questionId, section), value);
    }

    @Override
    public boolean isCollapsed(long questionId, ParagraphSection section) {
        return isCollapsedWithDefault(questionId, section, false);
    }

    @Override
    public boolean isCollapsedWithDefault(long questionId, ParagraphSection section, boolean defaultValue) {
        Boolean value = collapsed.get(key(questionId, section));
        // A section never toggled has no entry and gets the caller's default.
        return value == null ? defaultValue : value;
    }

    @Override
    public void onSectionCollapsed(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, true);
    }

    @Override
    public void onSectionExpanded(long questionId, ParagraphSection section) {
        setCollapsed(questionId, section, false);
    }
}
