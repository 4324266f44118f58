/*
 * A vertical base page that inflates a layout holding a QuestionView and a LinearLayout container,
 * and keeps a ParagraphSectionListener for subclasses. Subclasses such as SolutionPage fill
 * solutionContainer and consult the delegate while they render, so setDelegate has to be called
 * before that.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.ParagraphSectionListener;

public class BaseSolutionPage extends FbLinearLayout {
    /**
     * Shared with subclasses; it stays null until setDelegate is called.
     */
    protected ParagraphSectionListener delegate;

    @ViewId(R.id.solution_question)
    protected QuestionView questionView;

    @ViewId(R.id.solution_container)
    protected LinearLayout solutionContainer;

    public BaseSolutionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseSolutionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSolutionPage(Context context) {
        super(context);
    }

    public void setDelegate(ParagraphSectionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.solution_page, this);
        setOrientation(VERTICAL);
        // Follows the inflate call so the two @ViewId fields can be bound to views in the inflated
        // layout.
        Injector.inject(this, this);
    }
}
