/*
 * Renders a titled paragraph whose body is UBB markup, built on CollapsibleParagraphView by
 * supplying an UbbParagraphContentView as the paragraph content. The two-argument render shows a
 * fixed, non-collapsible paragraph. The three-argument render enables collapsing in the title and
 * sets the starting state. It also wires the content view's own collapse button back to the
 * inherited collapse method through a delegate.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ubb.UbbView;

import unnamed.StringUtils;

public class UbbParagrahView extends CollapsibleParagraphView {
    private UbbParagraphContentView contentView;

    public UbbParagrahView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UbbParagrahView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UbbParagrahView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        // The content view is added after super.init, so it follows any children the superclass
        // adds; getParagraphContentView returns it, and it stays null until this init has run.
        super.init(context, layoutInflater, attrs);
        contentView = new UbbParagraphContentView(context);
        addView(contentView, defaultLayoutParams);
    }

    @Override
    protected ParagraphContentView getParagraphContentView() {
        return contentView;
    }

    public void render(String title, String content) {
        titleView.render(title);
        titleView.enableCollpase(false);
        contentView.render(content);
    }

    /**
     * The title state and the content visibility are both set from the same flag so they agree at
     * the start. The content view's button only ever triggers onCollpase, so within this class
     * expanding is never triggered from the content.
     */
    public void render(String title, String content, boolean collapse) {
        titleView.render(title);
        titleView.enableCollpase(true);
        titleView.collapse(collapse);
        contentView.render(content, true);
        contentView.setVisibility(collapse ? View.GONE : View.VISIBLE);
        contentView.setDelegate(new CollapseDelegate() {
            @Override
            public void onCollpase() {
                collapse(true);
            }

            @Override
            public void onExpand() {
                collapse(false);
            }
        });
    }

    /**
     * Stacks the UBB view and a collapse button in that order; the button is shown and wired only
     * when rendering with collapsing enabled.
     */
    static class UbbParagraphContentView extends ParagraphContentView {
        private UbbView contentView;
        private View collapseView;
        CollapseDelegate delegate;

        public UbbParagraphContentView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public UbbParagraphContentView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public UbbParagraphContentView(Context context) {
            super(context);
        }

        @Override
        protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
            super.init(context, layoutInflater, attrs);

            // Inflated with a null parent, so root layout attributes from the layout file are not
            // applied.
            contentView = (UbbView) layoutInflater.inflate(R.layout.question_content_ubbview, null);
            addView(contentView);

            collapseView = layoutInflater.inflate(R.layout.question_collapse_view, null);
            // Zeroes only the left padding, keeping the layout's top, right and bottom padding.
            collapseView.setPadding(0, collapseView.getPaddingTop(),
                    collapseView.getPaddingRight(), collapseView.getPaddingBottom());
            final TextView collapseTextView = (TextView) collapseView;
            collapseTextView.setText("收起");
            addView(collapseView);
        }

        public void setDelegate(CollapseDelegate delegate) {
            this.delegate = delegate;
        }

        public void render(String content) {
            render(content, false);
        }

        /**
         * The click listener is attached only when collapsing is enabled, and it checks the
         * delegate at click time, so a delegate set after render still takes effect. Rendering
         * again without collapsing hides the button but leaves any earlier listener attached.
         */
        public void render(String content, boolean shouldCollapse) {
            StringUtils.renderUbb(contentView, content);
            if (shouldCollapse) {
                collapseView.setVisibility(View.VISIBLE);
                collapseView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onCollpase();
                        }
                    }
                });
            } else {
                collapseView.setVisibility(View.GONE);
            }
        }
    }
}
