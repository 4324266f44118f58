/*
 * A paragraph view whose title can hide and show the paragraph body. init turns on collapsing for
 * the inherited title and makes a title click flip the collapsed state. collapse updates the
 * title, shows or hides the content view the subclass supplies, and then tells an optional
 * delegate. Subclasses provide the content view through getParagraphContentView.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CollapsibleParagraphView extends ParagraphView {

    public CollapsibleParagraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollapsibleParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleParagraphView(Context context) {
        super(context);
    }

    protected CollapseDelegate collapseDelegate;

    public static interface CollapseDelegate {
        public void onCollapse(View view);
        public void onExpand(View view);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // titleView comes from ParagraphView and is set by super.init, so this step must follow
        // that call.
        titleView.enableCollpase(true);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while collapsing is off, which subclasses can switch off
                // again, as DiagnoseParagraphView does in its non-collapsible render.
                if (titleView.isCollapsible()) {
                    collapse(!titleView.isCollapsed());
                }
            }
        });
    }

    public void setCollapseDelegate(CollapseDelegate delegate) {
        this.collapseDelegate = delegate;
    }

    public void collapse(boolean collapse) {
        titleView.collapse(collapse);
        // Visibility follows the state titleView reports after the call. The delegate is chosen
        // from the argument.
        getParagraphContentView().setVisibility(titleView.isCollapsed() ? GONE : VISIBLE);
        if (collapseDelegate != null) {
            if (collapse) {
                collapseDelegate.onCollapse(this);
            } else {
                collapseDelegate.onExpand(this);
            }
        }
    }

    /**
     * Must not return null once collapse can be called, since collapse sets its visibility.
     */
    protected abstract ParagraphContentView getParagraphContentView();
}
