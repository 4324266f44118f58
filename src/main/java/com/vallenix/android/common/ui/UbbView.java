/*
 * A vertical container that renders markup content as a stack of child views. Styled text goes
 * into the last child when that child is a TextView, or into a new TextView otherwise, and each
 * image becomes its own AsyncImageView below. Text that follows an image therefore starts a new
 * TextView. A handler calls reset first and then the append methods in document order, and image
 * taps go to a registered delegate.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.R;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.FbActivityUtils;

public class UbbView extends FbLinearLayout {
    private int textStyle;

    public UbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UbbView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attr) {
        super.init(context, inflater, attr);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attr, R.styleable.UbbView, 0, 0);
        // This is -1 when the attribute is missing, and then new text views get neither the style
        // nor the extra line spacing.
        textStyle = a.getResourceId(R.styleable.UbbView_UbbViewTextStyle, -1);
        a.recycle();
    }

    public void reset() {
        removeAllViews();
    }

    /**
     * Parsed once when the class loads, and used as the text color of every link appended by
     * appendUrl.
     */
    private static final int LINK_COLOR = Color.parseColor("#0166FF");

    public void appendColorText(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        // Each span covers only the appended string, from 0 to its length, so a style does not
        // spread to text added before it.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(spannableString);
    }

    public void appendUnderlineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(spannableString);
    }

    /**
     * The shown text is the url itself; a tap opens it in a browser using the application context.
     */
    public void appendUrl(final String url) {
        SpannableString spannableString = new SpannableString(url);
        spannableString.setSpan(new ForegroundColorSpan(LINK_COLOR), 0, url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FbActivityUtils.openBrowser(FbApplication.getInstance(), url);
            }
        }, 0, url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(spannableString);
    }

    public void appendText(String text) {
        getOrCreateTextView().append(text);
    }

    public void appendItalicText(String text) {
        appendStyleText(text, Typeface.ITALIC);
    }

    public void appendBoldText(String text) {
        appendStyleText(text, Typeface.BOLD);
    }

    private void appendStyleText(String text, int style) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getOrCreateTextView().append(spannable);
    }

    public void appendImage(final String imageUrl) {
        AsyncImageView imageView = new AsyncImageView(getContext());
        addView(imageView);
        imageView.loadImage(imageUrl);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate is read at tap time, so a delegate set after the image was added is
                // still used.
                if (delegate != null) {
                    delegate.onImageClicked(imageUrl);
                }
            }
        });
    }

    /**
     * Does nothing when there are no children, when the last child is an image, or when the last
     * text view is empty, so a paragraph at the start gets no leading blank line.
     */
    public void appendEnterIfNecessary() {
        View view = lastChild();
        if (view != null && view instanceof TextView) {
            TextView currentTextView = (TextView) view;
            if (currentTextView.getText().length() > 0) {
                // 文字较长时另起一个TextView
                if (currentTextView.length() < 128) {
                    currentTextView.append("\n");
                } else {
                    createTextView();
                }
            }
        }
    }

    private void add(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        // The 1.2 line-spacing multiplier is set only together with the style.
        if (textStyle != -1) {
            textView.setLineSpacing(0, 1.2f);
            textView.setTextAppearance(getContext(), textStyle);
        }
        add(textView);
        return textView;
    }

    private TextView getOrCreateTextView() {
        View view = lastChild();
        if (view != null && view instanceof TextView) {
            view = (TextView) view;
        } else {
            view = createTextView();
        }
        return (TextView) view;
    }

    private View lastChild() {
        // Returns null for an empty view; callers read that as no text view yet.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private UbbViewDelegate delegate;

    public void setDelegate(UbbViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses receive image taps, and delegate(ubbView) registers this object, replacing any
     * earlier delegate.
     */
    public static abstract class UbbViewDelegate {
        public abstract void onImageClicked(String imageUrl);

        public void delegate(UbbView ubbView) {
            ubbView.setDelegate(this);
        }
    }
}
