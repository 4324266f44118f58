/*
 * Renders a question and, recursively, its subquestions with their solutions: render parses the
 * question's UBB content, clears container_solution, then fills it either with one SolutionView
 * for a question without subquestions or with one nested QuestionView per subquestion. Each nested
 * view repeats the same steps, so the tree of subquestions becomes a tree of views.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.ubb.UBBHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import unnamed.CollectionUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.Question;
import com.vallenix.android.essay.data.QuestionSolution;

/**
 * 题目/小问 视图
 */
public class QuestionView extends FbLinearLayout {

    public QuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_question, this);
        setOrientation(VERTICAL);
    }

    public void render(Question question, QuestionSolution solution) {
        UBBHelper.parseUbb(contentView(), question.getContent());
        // Clearing first lets render run again on the same view without stacking old solution or
        // subquestion views.
        containerSolution().removeAllViews();
        if (CollectionUtils.isEmpty(question.getSubquestions())) {
            // A question without subquestions and with a null solution shows only its content.
            if (solution != null) {
                SolutionView v = new SolutionView(getContext());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                containerSolution().addView(v, layoutParams);
                v.render(solution);
            }
        } else {
            for (int i = 0; i < question.getSubquestions().length; i++) {
                Question subQuestion = question.getSubquestions()[i];
                // Subsolutions are paired with subquestions by index, so here solution must be
                // non-null and its subsolutions array at least as long as the subquestions array.
                QuestionSolution subSolution = solution.getSubsolutions()[i];
                QuestionView v = new QuestionView(getContext());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                containerSolution().addView(v, layoutParams);
                v.render(subQuestion, subSolution);
            }
        }
    }

    private UbbView contentView() {
        return (UbbView)findViewById(R.id.ubb_question_content);
    }

    private ViewGroup containerSolution() {
        return (ViewGroup)findViewById(R.id.container_solution);
    }


}
