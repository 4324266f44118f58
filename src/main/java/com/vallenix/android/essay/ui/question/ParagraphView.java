/*
 * Base for paragraph blocks stacked vertically: a divider view, then a ParagraphTitleView, then
 * whatever content subclasses append below. It prepares the shared top-margin layout params and
 * forwards tips visibility and the tips delegate to the title row.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public abstract class ParagraphView extends FbLinearLayout {
    protected ParagraphTitleView titleView;
    protected LinearLayout.LayoutParams defaultLayoutParams;
    protected int defaultMargin;
    protected View dividerView;

    public ParagraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParagraphView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // One dimension supplies the top margin of both the divider and the title, so both gaps
        // change together.
        defaultMargin = getResources().getDimensionPixelOffset(R.dimen.question_solution_margin);
        setOrientation(VERTICAL);
        dividerView = new View(getContext());
        defaultLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subclasses reuse this same params object when adding their content, so it must be set
        // before they add views.
        defaultLayoutParams.setMargins(0, defaultMargin, 0, 0);
        LayoutParams dividerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dividerLp.setMargins(0, defaultMargin, 0, 0);
        // Added first, so the child order is divider, title, then whatever subclasses add.
        addView(dividerView, dividerLp);
        titleView = new ParagraphTitleView(getContext());
        addView(titleView, defaultLayoutParams);
    }

    public void setTipsViewVisible(boolean visible) {
        titleView.setTipsViewVisible(visible);
    }

    public void setParagraphTitleDelegate(ParagraphTitleView.ParagraphTitleDelegate delegate) {
        this.titleView.setDelegate(delegate);
    }
}
