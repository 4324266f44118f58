/*
 * A compound view that shows a question's text, an optional parent question text and an optional
 * type label, all taken from one QuestionSolution and an optional QuestionDiagnose. init inflates
 * the layout and binds five child views. bindSolution then fills the content and shows or hides
 * the two optional areas, and setTextSize resizes both rich-text views. Each bindSolution call
 * sets the visibility of both optional areas itself, so a reused view never keeps the state left
 * by an earlier solution.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.ubb.UbbView;

import unnamed.StringUtils;

public class QuestionView extends FbLinearLayout {

    @ViewId(R.id.question_parent_desc_area)
    private ViewGroup parentQuestionArea;

    @ViewId(R.id.question_parent_desc)
    private UbbView parentQuestionDescView;

    @ViewId(R.id.question_desc)
    private UbbView questionDescView;

    @ViewId(R.id.question_desc_info_area)
    private ViewGroup questionTypeArea;

    @ViewId(R.id.question_desc_type)
    private TextView questionTypeView;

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
        inflater.inflate(R.layout.question_view, this);
        Injector.inject(this, this);
    }

    /**
     * The parent area is shown only when the parent content is non-empty, and the type area only
     * when a diagnose is passed; SolutionPage passes null, so that area stays hidden there. The
     * solution must be non-null because its getters are called unconditionally.
     */
    public final void bindSolution(QuestionSolution solution, QuestionDiagnose diagnose) {
        // -- question
        if (StringUtils.isEmpty(solution.getParentContent())) {
            // GONE rather than INVISIBLE, so the hidden area takes no layout space; any earlier
            // parent text stays in the view but cannot be seen.
            parentQuestionArea.setVisibility(View.GONE);
        } else {
            parentQuestionDescView.setUbb(solution.getParentContent());
            parentQuestionArea.setVisibility(View.VISIBLE);
        }
        questionDescView.setUbb(solution.getContent());
        // -- question type
        if (diagnose == null) {
            questionTypeArea.setVisibility(View.GONE);
        } else {
            questionTypeView.setText(diagnose.getType());
            questionTypeArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view is checked for null separately, so the call skips any view that has not been bound
     * and still resizes the other.
     */
    public final void setTextSize(int textSize) {
        if (parentQuestionDescView != null) {
            parentQuestionDescView.setTextSize(textSize);
        }
        if (questionDescView != null) {
            questionDescView.setTextSize(textSize);
        }
    }
}
