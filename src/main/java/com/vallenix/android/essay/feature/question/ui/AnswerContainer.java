/*
 * Lays out a sliding layer with a material page on top and a ViewPager of answers beneath, all
 * built once in init. renderSolution stores the paper solution, renders its materials and creates
 * an AnswerViewPagerAdapter carrying the current editable flag. setEditable and scrollToQuestion
 * both use state set there, so renderSolution must run first.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.ui.VerticalSlidingLayer;
import com.vallenix.android.essay.ui.question.AnswerPage$EditClickListener;
import com.vallenix.android.essay.ui.question.MaterialPage;

import java.util.List;

import unnamed.AnswerViewPagerAdapter;
import unnamed.CollectionUtils;

public class AnswerContainer extends FbLinearLayout {
    private MaterialPage materialPage;
    private ViewPager viewPager;
    private PaperSolution paperSolution;
    /**
     * Copied into every adapter that renderSolution creates, so the last setEditable value carries
     * over when a new solution is rendered.
     */
    private boolean editable = true;
    public AnswerViewPagerAdapter adapter;

    public AnswerContainer(Context context) {
        super(context);
    }

    public AnswerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The material page goes in the upper view and the pager in the bottom view, and the layer
        // fills this container.
        VerticalSlidingLayer slidingLayer = new VerticalSlidingLayer(getContext());
        materialPage = new MaterialPage(getContext());
        slidingLayer.setUpView(materialPage);
        viewPager = new ViewPager(getContext());
        slidingLayer.setBottomView(viewPager);
        addView(slidingLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setParentViewPager(ViewPager pager) {

    }

    public final void renderSolution(PaperSolution paperSolution, Exercise exercise, AnswerPage$EditClickListener editClickListener) {
        this.paperSolution = paperSolution;
        materialPage.render(paperSolution.getMaterials());
        // Each call replaces any earlier adapter, so the public adapter field points to the
        // pager's current adapter.
        adapter = new AnswerViewPagerAdapter(getContext(), paperSolution, exercise.getUserAnswers(), editClickListener);
        adapter.editable = editable;
        viewPager.setAdapter(adapter);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Needs renderSolution to have run, because the adapter only exists after it.
        // notifyDataSetChanged makes the pager redraw its pages with the new flag.
        adapter.editable = editable;
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches plain questions by their own id and questions with sub questions only by their sub
     * question ids, then jumps without animation. With no match, index stays 0 and the first page
     * is shown. Example: for [A(id 5), B(subs 7, 8)], id 8 gives page 1 and id 9 gives page 0.
     */
    public final void scrollToQuestion(long questionIndex) {
        int index = 0;
        List<QuestionSolution> questions = paperSolution.getQuestions();
        for (int i = 0; i < paperSolution.getQuestions().size(); i++) {
            QuestionSolution solution = questions.get(i);

            if (!CollectionUtils.isEmpty(solution.getSubQuestions())) {
                // a question with sub questions is matched by the ids of its sub questions
                boolean found = false;
                for (QuestionSolution subSolution: solution.getSubQuestions()) {
                    if (subSolution.getId() == questionIndex) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    index = i;
                    break;
                }
                // A parent with sub questions is never matched by its own id.
                continue;
            }

            if (solution.getId() == questionIndex) {
                index = i;
                break;
            }
        }
        viewPager.setCurrentItem(index, false);
    }
}
