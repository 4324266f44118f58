/*
 * Base for vertical question pages. init sets a white background, vertical orientation and a
 * shared margin read from resources, and subclasses build pages by calling the render helpers.
 * Each helper appends a view at the end of the layout, so the order of calls is the visual order.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.ubb.UbbView;

import unnamed.StringUtils;

public abstract class BaseQuestionPage extends FbLinearLayout {
    protected QuestionIndexView indexView;
    /**
     * Pixel margin used around question, info and paragraph views, set in init.
     */
    protected int defaultMargin;
    /**
     * Full width and wrap height, with margins on the left, top and right and none at the bottom.
     */
    protected LayoutParams defaultLayoutParams;

    public BaseQuestionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseQuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQuestionPage(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        defaultMargin = getResources().getDimensionPixelOffset(R.dimen.question_solution_margin);
        defaultLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        defaultLayoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, 0);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white_default);
    }


    public void renderIndex(String paperName, int index, int total) {
        // The index view is created and added once, at whatever position the layout has at that
        // point. Later calls only re-render it.
        if (indexView == null) {
            indexView = new QuestionIndexView(getContext());
            addView(indexView);
        }
        indexView.render(paperName, index, total);
    }

    protected void renderDividerLine() {
        // Passing this as the root attaches the inflated divider directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.question_divider_line_view, this);
    }

    protected void renderDividerSpace() {
        LayoutInflater.from(getContext()).inflate(R.layout.question_divider_space_view, this);
    }

    protected void renderBoottomMargin() {
        LayoutInflater.from(getContext()).inflate(R.layout.question_bottom_space_view, this);
    }

    protected void renderQuestion(QuestionSolution solution) {
        // The view is inflated without a parent and cast to UbbView, so the layout's root must be
        // a UbbView.
        View paragraphView = LayoutInflater.from(getContext()).inflate(R.layout.question_content_ubbview, null);
        UbbView contentView = (UbbView) paragraphView;
        StringUtils.renderUbb(contentView, solution.getContent());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        addView(paragraphView, layoutParams);
    }
}
