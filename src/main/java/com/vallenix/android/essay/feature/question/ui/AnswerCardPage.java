/*
 * Shows the answer card page: it inflates its layout, injects the annotated views, and forwards
 * taps to a ProgressListener delegate. A submit tap calls onFinished, and an item tap calls
 * onTimeUpdate with that item's question id. buildCardItems turns a paper solution into card items
 * with labels and answer lengths, which the caller can then show.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.ui.question.QuestionIndexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnswerCardItem;
import unnamed.AnswerCardItemListener;
import unnamed.CollectionUtils;
import unnamed.ProgressListener;

public class AnswerCardPage extends FbLinearLayout {

    @ViewId(R.id.answer_card_index)
    public QuestionIndexView indexView;

    @ViewId(R.id.answer_card)
    public AnswerCardView answerCard;

    @ViewId(R.id.answer_card_submit)
    public View submitBtn;

    ProgressListener delegate;

    public AnswerCardPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerCardPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCardPage(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_answer_card_page, this);
        // The @ViewId fields are filled here, after inflation, and must not be used before init
        // has run.
        Injector.inject(this, this);

        // The delegate is read at tap time, so one set after init still takes effect. Without a
        // delegate, taps are ignored.
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onFinished();
                }
            }
        });

        answerCard.setItemClickListener(new AnswerCardItemListener() {
            @Override
            public void onItemClick(AnswerCardItem item) {
                if (delegate != null) {
                    delegate.onTimeUpdate(item.id);
                }
            }
        });
    }

    /**
     * Labels follow question order. A question without subquestions is labelled by its 1-based
     * position, and its subquestions are numbered from 1 within it. For example, [A, B with two
     * subquestions, C] gives "1", "2.1", "2.2", "3". A question with subquestions gets no item of
     * its own.
     */
    public static List<AnswerCardItem> buildCardItems(PaperSolution solution, Exercise exercise) {
        //构建句柄和题号的映射关系
        List<AnswerCardItem> result = new ArrayList<AnswerCardItem>();
        List<QuestionSolution> questions = solution.getQuestions();
        for (int j = 0, l = questions.size(); j < l; j++) {
            QuestionSolution question = questions.get(j);
            String content;
            if (CollectionUtils.isEmpty(question.getSubQuestions())) {
                content = (j + 1) + "";
                long id = question.getId();
                result.add(new AnswerCardItem(content, id));
            } else {
                int i = 1;
                for (QuestionSolution childQuestion : question.getSubQuestions()) {
                    content = String.format("%s.%s", j + 1, i++);
                    long id = childQuestion.getId();
                    result.add(new AnswerCardItem(content, id));
                }
            }
        }

        //构建已作答题目句柄
        HashMap<Long, UserAnswer> userAnswers = exercise.getUserAnswers();
        for (AnswerCardItem item : result) {
            // wordCount is the character length of the stored answer string, so "abc" gives 3 and
            // the item is marked. A missing entry, a null answer object or a null string gives 0
            // and leaves the item unmarked.
            if (userAnswers.containsKey(item.id)
                    && userAnswers.get(item.id).getAnswer() != null
                    && userAnswers.get(item.id).getAnswer().getAnswer() != null) {
                int wordCount = userAnswers.get(item.id).getAnswer().getAnswer().length();
                item.wordCount = wordCount;
            } else {
                item.wordCount = 0;
            }
            item.marked = (item.wordCount > 0);
        }

        return result;
    }

    public void setDelegate(ProgressListener delegate) {
        this.delegate = delegate;
    }

}
