/*
 * Pairs the collapsible title row from the parent class with an inner content view that shows the
 * analysis strengths and issues. The content view is created and added in init. The render
 * overload chosen decides whether the section can collapse, and if so it links the content view's
 * footer back to this view's collapse method.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 解析部分的View
 *
 */
public class AnalysisParagraphView extends CollapsibleParagraphView {
    private AnalysisParagraphView$AnalysisContentView analysisParagraphView;

    public AnalysisParagraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnalysisParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalysisParagraphView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        analysisParagraphView = new AnalysisParagraphView$AnalysisContentView(this, getContext());
        // The content view uses the parent's shared layout params, so it is placed like any other
        // paragraph body.
        addView(analysisParagraphView, defaultLayoutParams);
    }

    @Override
    protected ParagraphContentView getParagraphContentView() {
        return analysisParagraphView;
    }

    /**
     * Static version: the title row cannot collapse, the footer stays hidden and no delegate is
     * set.
     */
    public void render(String title, String[] advantages, String[] issues) {
        titleView.enableCollpase(false);
        titleView.render(title);
        analysisParagraphView.render(advantages, issues, false);
    }

    /**
     * Collapsible version: isCollapsed sets both the title's state and whether the body starts
     * hidden. For example, true gives a GONE body under a collapsed title.
     */
    public void render(String title, String[] advantages, String[] issues, boolean isCollapsed) {
        titleView.enableCollpase(true);
        titleView.render(title);
        titleView.collapse(isCollapsed);
        analysisParagraphView.setDelegate(new ContentCollapseDelegate(this));
        analysisParagraphView.render(advantages, issues, true);
        analysisParagraphView.setVisibility(isCollapsed ? GONE : VISIBLE);
    }

    /**
     * 调整字体的大小
     *
     * @param size 字体大小（单位为px）
     */
    public void adjustFontSize(int size) {
        if (analysisParagraphView != null) {
            analysisParagraphView.adjustFontSize(size);
        }
    }

    /**
     * Turns both delegate callbacks into this view's own collapse call, true for collapsing and
     * false for expanding; the view argument is ignored.
     */
    static class ContentCollapseDelegate implements CollapsibleParagraphView$CollapseDelegate {
        final AnalysisParagraphView paragraphView;

        ContentCollapseDelegate(AnalysisParagraphView paragraphView) {
            this.paragraphView = paragraphView;
        }

        @Override
        public void onCollpase(View view) {
            paragraphView.collapse(true);
        }

        @Override
        public void onExpand(View view) {
            paragraphView.collapse(false);
        }
    }
}
