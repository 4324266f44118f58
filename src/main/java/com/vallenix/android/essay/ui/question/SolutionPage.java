/*
 * Lays out a question's solution as a vertical sequence of child views: the question, a divider,
 * then a toggle button followed by a reference-answer panel. When the solution has sub-questions,
 * this sequence is repeated for each one. Each panel's starting visibility comes from the
 * CollapseDelegate, keyed by question id, and every toggle click reports the new state back
 * through it. Because render calls the delegate unconditionally, setDelegate must be called before
 * render.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.SolutionAccessory;

import unnamed.CollectionUtils;

public class SolutionPage extends BaseQuestionPage {

    /**
     * Supplies each panel's initial collapsed state by question id and receives each user toggle,
     * so the state can be kept outside the views built here.
     */
    public static interface CollapseDelegate {
        boolean isCollpase(long quesitonId);
        void onExpand(long quesitonId);
        void onCollapse(long quesitonId);
    }

    CollapseDelegate delegate;

    public SolutionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionPage(Context context) {
        super(context);
    }

    public void setDelegate(CollapseDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Views are appended in call order, so render is meant to run once on an empty page. A
     * solution without sub-questions gets one panel. Otherwise each sub-question gets its own
     * question, divider and panel, with a divider space only between consecutive sub-questions
     * (three subs give two spaces).
     */
    public void render(QuestionSolution solution) {
        renderQuestion(solution);
        renderDividerLine();
        if (CollectionUtils.isEmpty(solution.getSubQuestions())) {
            renderPanel(solution);
        } else {
            for (int idx = 0; idx < solution.getSubQuestions().size(); ++idx) {
                if (idx != 0) {
                    renderDividerSpace();
                }
                final QuestionSolution sub = solution.getSubQuestions().get(idx);
                renderQuestion(sub);
                renderDividerLine();
                renderPanel(sub);
            }
        }
        renderBoottomMargin();
    }

    private CheckedTextView genCollapseView() {
        // Inflating with a null parent means layout attributes on the layout's root are not
        // applied; the cast requires that layout's root to be a CheckedTextView.
        return (CheckedTextView) LayoutInflater.from(getContext()).inflate(R.layout.question_collapse_view, null);
    }

    private void renderPanel(QuestionSolution solution) {
        final CheckedTextView collapseView = genCollapseView();
        addView(collapseView);

        final UbbParagrahView panel = new UbbParagrahView(getContext());
        // The panel is added even when no reference accessory exists, in which case nothing is
        // rendered into it.
        SolutionAccessory accessory = solution.getSolutionAccessory("reference");
        if (accessory != null) {
            panel.render("参考答案", accessory.getContent());
        }
        addView(panel);

        final long id = solution.getId();
        collapse(delegate.isCollpase(id), panel, collapseView);
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when the panel is currently shown, meaning this click hides it; the same
                // flag picks which delegate callback fires.
                boolean isGone = panel.getVisibility() == View.VISIBLE;
                collapse(isGone, panel, collapseView);
                if (isGone) {
                    delegate.onCollapse(id);
                } else {
                    delegate.onExpand(id);
                }
            }
        });

        renderBoottomMargin();
    }

    /**
     * Applies one state to both views: collapsed hides the panel and labels the toggle to show the
     * analysis, while expanded shows it and labels the toggle to hide it.
     */
    final void collapse(boolean collapseToo, UbbParagrahView panel, CheckedTextView collapseView) {
        panel.setVisibility(collapseToo ? View.GONE : View.VISIBLE);
        collapseView.setText(collapseToo ? "查看解析" : "收起解析");
    }
}
