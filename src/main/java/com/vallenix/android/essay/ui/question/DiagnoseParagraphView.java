/*
 * A titled paragraph listing a diagnosis's advantages and issues. A DiagnoseView draws the lists
 * inside an inner content view, which adds a footer that collapses the paragraph. One render
 * overload turns collapsing off and hides the footer. The other turns it on, sets the starting
 * state and routes a footer click back to collapse(true). ruleVersion picks which DiagnoseView
 * drawing method is used.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;

public class DiagnoseParagraphView extends CollapsibleParagraphView {
    public DiagnoseParagraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiagnoseParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnoseParagraphView(Context context) {
        super(context);
    }

    private DiagnoseContentView analysisParagraphView;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Created after super.init so that defaultLayoutParams from ParagraphView is ready. It is
        // added below the title.
        analysisParagraphView = new DiagnoseContentView(getContext());
        addView(analysisParagraphView, defaultLayoutParams);
    }

    @Override
    protected ParagraphContentView getParagraphContentView() {
        return analysisParagraphView;
    }

    /**
     * Non-collapsible variant. Passing false hides the footer, and the content's visibility is
     * left as it is.
     */
    public void render(String title, String[] advantages, String[] issues, int ruleVersion) {
        titleView.enableCollpase(false);
        titleView.render(title);
        analysisParagraphView.render(advantages, issues, false, ruleVersion);
    }

    public void render(String title, String[] advantages, String[] issues, boolean collapse, int ruleVersion) {
        titleView.enableCollpase(true);
        titleView.render(title);
        titleView.collapse(collapse);
        // A footer click calls this view's collapse(true), which hides the content and in turn
        // notifies the outer collapseDelegate. Each render replaces the previous inner delegate.
        analysisParagraphView.setDelegate(new CollapseDelegate() {
            @Override
            public void onCollapse(View view) {
                collapse(true);
            }

            @Override
            public void onExpand(View view) {
                collapse(false);
            }
        });
        analysisParagraphView.render(advantages, issues, true, ruleVersion);
        analysisParagraphView.setVisibility(collapse ? GONE : VISIBLE);
    }

    /**
     * The null check covers a call made before init has created the content view.
     */
    public void adjustFontSize(int fontSize) {
        if (analysisParagraphView != null) {
            analysisParagraphView.adjustFontSize(fontSize);
        }
    }

    class DiagnoseContentView extends ParagraphContentView {
        public DiagnoseContentView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();
        }

        public DiagnoseContentView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public DiagnoseContentView(Context context) {
            super(context);
            initView();
        }

        private DiagnoseView diagnoseView;
        private View collapseView;
        private void initView() {
            diagnoseView = new DiagnoseView(getContext());
            collapseView = LayoutInflater.from(getContext()).inflate(R.layout.question_collapse_view, null);
            addView(diagnoseView);
            addView(collapseView);
        }

        private CollapseDelegate delegate;
        public void setDelegate(CollapseDelegate delegate) {
            this.delegate = delegate;
        }

        /**
         * Version 1 draws plain text and version 2 draws UBB markup. Any other value leaves
         * diagnoseView unchanged, but the footer is still updated.
         */
        public void render(String[] advantages, String[] issues, boolean collapse, int ruleVersion) {
            if (ruleVersion == 1) {
                diagnoseView.renderOldRule(advantages, issues);
            } else if (ruleVersion == 2) {
                diagnoseView.renderNewRule(advantages, issues);
            }
            // Sets the left padding to zero and keeps the other three sides.
            collapseView.setPadding(0, collapseView.getPaddingTop(), collapseView.getPaddingRight(), collapseView.getPaddingBottom());
            ((TextView)collapseView).setText("收起");
            // The footer is shown only in collapsible mode, and its click listener is attached
            // again on each render.
            if (collapse) {
                collapseView.setVisibility(VISIBLE);
                collapseView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onCollapse(DiagnoseParagraphView.this);
                        }
                    }
                });
            } else {
                collapseView.setVisibility(GONE);
            }
        }

        public void adjustFontSize(int fontSize) {
            diagnoseView.adjustFontSize(fontSize);
        }
    }
}
