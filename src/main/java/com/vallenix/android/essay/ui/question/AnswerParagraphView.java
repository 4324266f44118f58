/*
 * Pairs a title with an answer content view, which init adds using the base's default layout
 * params. render sets a fixed title and passes the answer and the editable flag through to the
 * content. editView exposes the content's edit control for click handling.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.essay.data.question.UserAnswer;

public class AnswerParagraphView extends ParagraphView {

    protected AnswerParagraphView$AnswerContentView contentView;

    public AnswerParagraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerParagraphView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        contentView = new AnswerParagraphView$AnswerContentView(context);
        addView(contentView, defaultLayoutParams);
    }

    public void render(UserAnswer answer, boolean editable) {
        // titleView is inherited from the base class.
        titleView.render("我的答案");
        contentView.render(answer, editable);
    }

    public View editView() {
        return contentView.editView();
    }

}
