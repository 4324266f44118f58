/*
 * A padded horizontal title chip drawn with shape_solution_title: init inflates
 * view_solution_title, applies fixed padding, and copies the optional title attribute from the
 * solutionTitle styleable into text_title via setText.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;

public class SolutionTitleView extends FbLinearLayout{

    public SolutionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionTitleView(Context context) {
        super(context);
    }

    /**
     * Computed once at class load from UIUtils.dip2pix(10) and dip2pix(5) and shared by every
     * instance.
     */
    private static final int PADDING_HORIZONTAL = UIUtils.dip2pix(10);
    private static final int PADDING_VERTICAL = UIUtils.dip2pix(5);

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_solution_title, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_solution_title);
        setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
        // 属性下标 0 为标题文字
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.solutionTitle, 0, 0);
        // When the attribute is absent the title keeps whatever text the inflated layout gives it.
        if (typedArray.hasValue(0)) {
            String text = typedArray.getString(0);
            setText(text);
        }
        typedArray.recycle();
    }

    /**
     * Delegates to the inherited setText(int, String) overload for text_title, not to itself.
     */
    public void setText(String text) {
        setText(R.id.text_title, text);
    }
}
