/*
 * Shows the answer text and an edit prompt inside an answer paragraph, choosing text, color and
 * visibility from the answer and the editable flag. init inflates the layout and resolves both
 * colors, so render and editView rely on it having run.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.UserAnswer;

import unnamed.StringUtils;

public class AnswerParagraphView$AnswerContentView extends ParagraphContentView {
    private TextView editAnswerView;
    private TextView answerView;
    private int enableEditColor;
    private int disableEditColor;

    public AnswerParagraphView$AnswerContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerParagraphView$AnswerContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerParagraphView$AnswerContentView(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        View layout = inflater.inflate(R.layout.question_answer_view, null);
        editAnswerView = (TextView) layout.findViewById(R.id.question_answer_btn);
        answerView = (TextView) layout.findViewById(R.id.question_answer);
        addView(layout);
        enableEditColor = getResources().getColor(R.color.text_blue);
        disableEditColor =  getResources().getColor(R.color.text_gray);
    }

    public void render(UserAnswer answer, boolean editable) {
        // When not editable, the answer text is hidden even if an answer exists, and the prompt
        // shows a fixed notice in the disabled color.
        if (!editable) {
            answerView.setVisibility(GONE);
            editAnswerView.setText("现在为阅卷时间,可以先用纸笔写好答案");
            editAnswerView.setTextColor(disableEditColor);
        } else {
            editAnswerView.setTextColor(enableEditColor);
            // Every level of the nested answer is checked. A null UserAnswer, a null inner answer
            // or an empty string all show the answer prompt with the text hidden.
            if (answer != null && answer.getAnswer() != null && !StringUtils.isEmpty(answer.getAnswer().getAnswer())) {
                answerView.setText(answer.getAnswer().getAnswer());
                answerView.setVisibility(VISIBLE);
                editAnswerView.setText("编辑答案");
            } else {
                editAnswerView.setText("我要作答");
                answerView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the prompt view so callers can attach a click handler; this view sets none itself.
     */
    public View editView() {
        return editAnswerView;
    }

}
