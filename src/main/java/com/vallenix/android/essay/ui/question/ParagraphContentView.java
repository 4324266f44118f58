/*
 * The base container for a paragraph body. Its init sets a background, a vertical orientation and
 * equal padding on all four sides from a dimension resource. Subclasses add their children after
 * calling super.init.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public abstract class ParagraphContentView extends FbLinearLayout {
    public ParagraphContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParagraphContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParagraphContentView(Context context) {
        super(context);
    }

    /**
     * Stays 0 until init reads the dimension.
     */
    protected int defaultPadding;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setBackgroundResource(R.drawable.question_material_bg);
        setOrientation(LinearLayout.VERTICAL);
        // getDimensionPixelOffset converts the dimension to a whole number of pixels by truncating
        // it.
        defaultPadding = getResources().getDimensionPixelOffset(R.dimen.question_solution_margin);
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
    }
}
