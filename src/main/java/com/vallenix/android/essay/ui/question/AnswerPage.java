/*
 * Builds an answer page for one question: question text, a divider, then an answer block for the
 * question or for each sub question when there are any. When editable, each block routes taps on
 * its edit control to the caller's listener with that question's id. Views are appended, so a
 * second render adds to what is already shown.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.UserAnswer;

import java.util.HashMap;
import java.util.List;

import unnamed.CollectionUtils;

public class AnswerPage extends BaseQuestionPage {

    public AnswerPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerPage(Context context) {
        super(context);
    }

    public void render(QuestionSolution solution, HashMap<Long, UserAnswer> answerMap, boolean editable) {
        // With no listener, edit controls get no click handler even when editable.
        render(solution, answerMap, editable, null);
    }

    public void render(QuestionSolution solution, HashMap<Long, UserAnswer> answerMap, boolean editable, AnswerPage$EditClickListener editClickListener) {
        renderQuestion(solution);
        renderDividerLine();


        if (CollectionUtils.isEmpty(solution.getSubQuestions())) {
            // A question with no stored answer gets null here, which the answer view treats as
            // unanswered.
            renderAnswerView(solution, answerMap.get(solution.getId()), editable, editClickListener);

        } else {

            List<QuestionSolution> subSolList = solution.getSubQuestions();
            for (int i = 0; i < subSolList.size(); i++) {
                if (i != 0) {
                    renderDividerSpace();
                }
                QuestionSolution subSol = subSolList.get(i);
                renderQuestion(subSol);
                renderDividerLine();
                renderAnswerView(subSol, answerMap.get(subSol.getId()), editable, editClickListener);
            }
        }

        renderBoottomMargin();
    }

    private void renderAnswerView(final QuestionSolution solution, UserAnswer answer, boolean editable, AnswerPage$EditClickListener editClickListener) {
        AnswerParagraphView curPageView = new AnswerParagraphView(getContext());
        curPageView.render(answer, editable);
        if (editable) {
            final AnswerPage$EditClickListener listener = editClickListener;
            // Clears any handler rather than keeping an earlier one. When not editable, the
            // handler is left as it was.
            if (listener == null) {
                curPageView.editView().setOnClickListener(null);
            } else {
                // The id is captured now, so each block reports its own question, including sub
                // questions.
                final long questionId = solution.getId();
                curPageView.editView().setOnClickListener(new EditViewClickListener(this, listener, questionId));
            }
        }
        addView(curPageView);

        // Each answer block gets its own bottom spacer, and render adds one more after the last
        // block.
        renderBoottomMargin();
    }

    static class EditViewClickListener
            implements View.OnClickListener
    {

        final AnswerPage page;

        final AnswerPage$EditClickListener editClickListener;

        final long questionId;

        EditViewClickListener(AnswerPage page, AnswerPage$EditClickListener editClickListener, long questionId)
        {
            this.page = page;
            this.editClickListener = editClickListener;
            this.questionId = questionId;
        }

        @Override
        public void onClick(View view)
        {
            editClickListener.onEditClick(questionId);
        }
    }
}
