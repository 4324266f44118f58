/*
 * A solution page that binds the question without a diagnose and, when the solution has a
 * non-empty "reference" accessory, appends one collapsible paragraph under a fixed heading. The
 * initial collapsed state is read from the shared ParagraphSectionListener by solution id and
 * ParagraphSection.Reference. A ParagraphCollapseDelegate is attached to report later changes back
 * to that listener. setFontSize applies one size to both the question view and that paragraph.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.SolutionAccessory;
import com.vallenix.android.essay.ui.question.SimpleCollapsibleParagraphView;

import unnamed.ParagraphCollapseDelegate;
import unnamed.ParagraphSection;
import unnamed.StringUtils;

public class SolutionPage extends BaseSolutionPage {
    /**
     * The paragraph built by the last showSolution call that had reference content. A later call
     * without such content removes it from the container but does not clear this field.
     */
    private SimpleCollapsibleParagraphView paragraphView;

    public SolutionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionPage(Context context) {
        super(context);
    }

    public final void showSolution(QuestionSolution solution) {
        questionView.bindSolution(solution, null);
        final long solutionId = solution.getId();
        // Removes the views of any earlier solution, so repeated calls replace the paragraph
        // instead of stacking new ones.
        solutionContainer.removeAllViews();
        SolutionAccessory referenceSolution = solution.getSolutionAccessory(
                "reference");
        // A missing accessory and one with empty content both skip the paragraph, which leaves the
        // container empty.
        if (referenceSolution != null &&
                !StringUtils.isEmpty(referenceSolution.getContent())) {
            paragraphView = new SimpleCollapsibleParagraphView(getContext());
            // The delegate is queried here for the initial collapsed state, so it must be set
            // before showSolution runs.
            paragraphView.render("参考答案",
                    referenceSolution.getContent(),
                    delegate.isCollapsed(solutionId, ParagraphSection.Reference));
            paragraphView.setCollapseDelegate(
                    new ParagraphCollapseDelegate(this, solutionId, ParagraphSection.Reference,
                            delegate));
            solutionContainer.addView(paragraphView);
        }
    }

    public final void setFontSize(int size) {
        if (questionView != null) {
            questionView.setTextSize(size);
        }
        if (paragraphView != null) {
            paragraphView.adjustFontSize(size);
        }
    }
}
