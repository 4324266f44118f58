/*
 * Shows the answers and optional hint of one QuestionSolution in a vertical layout: init inflates
 * view_solution, and render parses the joined answers into ubb_answer and then either shows the
 * hint label and ubb_hint with the parsed hint or hides both.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ubb.UBBHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.QuestionSolution;

/**
 * 解题 解析视图
 */
public class SolutionView extends FbLinearLayout {
    public SolutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_solution, this);
        setOrientation(VERTICAL);
    }

    public void render(QuestionSolution solution) {
        // Answers are joined with newline separators, so ["A", "B"] becomes "A\nB"; an empty
        // answer array yields an empty string.
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String answer : solution.getAnswers()) {
            if (!isFirst) {
                sb.append("\n");
            }
            isFirst = false;
            sb.append(answer);
        }
        UBBHelper.parseUbb(answerView(), sb.toString());

        // Both branches set the visibility of the label and the hint view together, so a view
        // rendered again with a different solution never keeps a stale hint.
        if (StringUtils.isBlank(solution.getHint())) {
            UIUtils.hideView(findViewById(R.id.label_hint));
            UIUtils.hideView(hintView());
        } else {
            UIUtils.showView(findViewById(R.id.label_hint));
            UIUtils.showView(hintView());
            UBBHelper.parseUbb(hintView(), solution.getHint());
        }
    }

    private UbbView answerView() {
        return (UbbView)findViewById(R.id.ubb_answer);
    }

    private UbbView hintView() {
        return (UbbView)findViewById(R.id.ubb_hint);
    }
}
