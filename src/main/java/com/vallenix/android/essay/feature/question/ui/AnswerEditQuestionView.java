/*
 * A vertical layout that inflates a tab strip and a ViewPager, and gives the pager a
 * SolutionPagerAdapter built from this view. Each page change is reported to a
 * QuestionSelectListener as an (old position, new position) pair, and currentPosition then records
 * the new page. selectSolutionById moves the pager to the page whose solution has a given id,
 * which fires the same callback when the page changes. The delegate must be set before the first
 * page change, because onPageSelected calls it directly.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.QuestionSelectListener;
import unnamed.SolutionPagerAdapter;

public class AnswerEditQuestionView extends FbLinearLayout {

    @ViewId(R.id.question_desc_viewpager)
    public ViewPager viewPager;

    @ViewId(R.id.question_desc_tab)
    public SmartTabLayout tabLayout;

    /**
     * Position last reported to the delegate; it starts at 0 and is updated only after the
     * delegate has been told of the move.
     */
    public int currentPosition;
    public SolutionPagerAdapter pagerAdapter;
    QuestionSelectListener delegate;

    public AnswerEditQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerEditQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerEditQuestionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.question_description_view, this);
        // The pager is used on the next lines, so injection has to follow the inflate call that
        // creates the views.
        Injector.inject(this, this);
        pagerAdapter = new SolutionPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // The old position is passed before currentPosition is overwritten; moving from
                // page 0 to page 2 reports (0, 2). Swapping these two lines would report 2 as both
                // arguments.
                delegate.onQuestionSelected(currentPosition, position);
                currentPosition = position;
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setDelegate(QuestionSelectListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Linear scan over the adapter's solutions that counts the index until an id matches. With ids
     * [11, 42, 7] and targetId 42, the loop stops at index 1 and the pager moves there. An id that
     * is not present leaves selected false and the pager unchanged. With duplicate ids the first
     * match wins.
     */
    public final void selectSolutionById(long targetId) {
        boolean selected = false;
        int targetPosition = 0;

        for (QuestionSolution solution : pagerAdapter.solutions) {
            if (targetId == solution.getId()) {
                selected = true;
                break;
            }
            targetPosition++;
        }
        if (selected) {
            viewPager.setCurrentItem(targetPosition);
        }
    }
}
