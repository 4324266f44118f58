/*
 * A paragraph with a title and a plain-text body. The inner content view adds a single TextView to
 * the padded container from ParagraphContentView, and render fills the title and the text.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.essay.R;

public class NormalParagraphView extends ParagraphView {
    public NormalParagraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NormalParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalParagraphView(Context context) {
        super(context);
    }

    /**
     * Extends ParagraphContentView to get its background, vertical orientation and padding. Its
     * own init then adds the TextView.
     */
    static class NormlParagraphContentView extends ParagraphContentView {

        public NormlParagraphContentView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public NormlParagraphContentView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NormlParagraphContentView(Context context) {
            super(context);
        }

        private TextView contentView;

        @Override
        protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.init(context, inflater, attrs);
            // Inflated without a parent, so the view gets its layout params from addView rather
            // than from the XML root.
            contentView = (TextView) inflater.inflate(R.layout.question_content_textview, null);
            addView(contentView);
        }

        public void render(String content) {
            contentView.setText(content);
        }
    }
    private NormlParagraphContentView contentView;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Built after super.init so that titleView and defaultLayoutParams exist. It is added
        // below the title.
        contentView = new NormlParagraphContentView(context);
        addView(contentView, defaultLayoutParams);
    }

    /**
     * Must run after init has created the content view. The title gets no collapse handling here.
     */
    public void render(String title, String content) {
        titleView.render(title);
        contentView.render(content);
    }
}
