/*
 * Shows a titled paragraph whose body is either a rich-text UbbView or a plain TextView, chosen
 * once at construction by contentType. Rendering with a collapse flag turns on the title's arrow,
 * hides or shows the body, and shows a collapse label. A click on that label goes through a
 * CollapseDelegate to the inherited collapse method. The plain render turns collapsing off and
 * hides the label. Extra views can be inserted above the label, and the body's font size can be
 * changed later.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.ubb.UbbView;

import unnamed.AppUtils;
import unnamed.TextStyle2;
import unnamed.UbbDelegate;

public class SimpleCollapsibleParagraphView extends CollapsibleParagraphView {
    public static final int CONTENT_TYPE_NORMAL = 1;
    public static final int CONTENT_TYPE_UBB = 2;
    private CollapsibleParagraphContentView contentView;
    private int contentType;

    public SimpleCollapsibleParagraphView(Context context) {
        // Without a given type, the body is rich text.
        this(context, CONTENT_TYPE_UBB);
    }

    public SimpleCollapsibleParagraphView(Context context, int contentType) {
        super(context);
        // Must be set before initView, which uses it to choose the body view.
        this.contentType = contentType;
        initView();
    }

    public View getContentView() {
        return contentView != null ? contentView.getContentView() : null;
    }

    protected void initView() {
        contentView = new CollapsibleParagraphContentView(SimpleCollapsibleParagraphView.this, getContext(), contentType);
        addView(contentView, defaultLayoutParams);
    }

    @Override
    protected ParagraphContentView getParagraphContentView() {
        return contentView;
    }

    public void render(String title, String content) {
        titleView.render(title);
        // This form never collapses: the arrow is hidden, and because render(content) passes
        // false, the collapse label is hidden too.
        titleView.enableCollpase(false);
        contentView.render(content);
    }

    public void render(String title, String content, boolean collapse) {
        // Defaults to indenting the body.
        render(title, content, collapse, true);

    }
    public void render(String title, String content, boolean collapse, boolean withIndent) {
        titleView.render(title);
        titleView.enableCollpase(true);
        titleView.collapse(collapse);
        contentView.render(content, true, withIndent);
        // The body starts hidden when collapse is true, matching the arrow just set on the title.
        contentView.setVisibility(collapse ? GONE : VISIBLE);
        // The label's click listener reads this delegate on each click, so setting it after render
        // still works.
        contentView.setDelegate(new CollapseDelegate() {
            @Override
            public void onCollapse(View view) {
                collapse(true);
            }

            @Override
            public void onExpand(View view) {
                collapse(false);
            }
        });
    }

    public void adjustFontSize(int fontPixelSize) {
        if (contentView != null) {
            contentView.adjustFontSize(fontPixelSize);
        }
    }

    public void insertView(View view) {
        contentView.insertView(view);
    }

    static class CollapsibleParagraphContentView extends ParagraphContentView {
        private View collapseView;
        CollapseDelegate delegate;
        final SimpleCollapsibleParagraphView parent;
        private View contentView;
        private int contentType;

        public CollapsibleParagraphContentView(SimpleCollapsibleParagraphView parent, Context context, int contentType) {
            super(context);
            this.parent = parent;
            this.contentType = contentType;
            // Reads contentType, so it runs after that field is set.
            initView();
        }

        public View getContentView() {
            return contentView;
        }

        private void initView() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The body view is inflated once here. Later renders only change its text, cast by the
            // same contentType check.
            if (SimpleCollapsibleParagraphView.CONTENT_TYPE_UBB == contentType) {
                contentView = inflater.inflate(R.layout.ubbview, null);
                ((UbbView) contentView).setDelegate(new UbbDelegate());
            } else {
                contentView = inflater.inflate(R.layout.question_content_textview, null);
                ((TextView) contentView).setTypeface(Typeface.create(TextStyle2.DEFAULT_FONT, Typeface.NORMAL));
            }
            addView(contentView);
            collapseView = inflater.inflate(R.layout.question_collapse_view, null);
            // Zeroes only the left padding of the label.
            collapseView.setPadding(0, collapseView.getPaddingTop(), collapseView.getPaddingRight(), collapseView.getPaddingBottom());
            ((TextView) collapseView).setText("收起");
            addView(collapseView);
        }

        public void setDelegate(CollapseDelegate delegate) {
            this.delegate = delegate;
        }

        public void render(String content) {
            render(content, false);
        }

        public void render(String content, boolean displayCollapseView) {
            render(content, displayCollapseView, true);
        }


        public void render(String content, boolean displayCollapseView, boolean withIndent) {
            // Indent applies only to the rich-text body. The plain body ignores withIndent, and
            // its text passes through AppUtils.toDisplayText first.
            if (SimpleCollapsibleParagraphView.CONTENT_TYPE_UBB == contentType) {
                ((UbbView) contentView).setIndent(withIndent);
                ((UbbView) contentView).setUbb(content);
            } else {
                ((TextView) contentView).setText(AppUtils.toDisplayText(content));
            }

            // When displayCollapseView is false the label is hidden, as it is for render(content).
            if (displayCollapseView) {
                collapseView.setVisibility(VISIBLE);
                collapseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            // Passes the outer paragraph view to the delegate.
                            delegate.onCollapse(parent);
                        }
                    }
                });
            } else {
                collapseView.setVisibility(GONE);
            }
        }

        public void insertView(View view) {
            // Removing and re-adding the label keeps it as the last child, so each inserted view
            // lands between the earlier children and the label.
            removeView(collapseView);
            addView(view);
            addView(collapseView);
        }

        public void adjustFontSize(int fontPixelSize) {
            if (contentView != null) {
                // The plain TextView size is set in raw pixels. The rich-text view receives the
                // number unchanged.
                if (SimpleCollapsibleParagraphView.CONTENT_TYPE_UBB == contentType) {
                    ((UbbView) contentView).setTextSize(fontPixelSize);
                } else {
                    ((TextView) contentView).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPixelSize);
                }
            }
        }
    }
}
