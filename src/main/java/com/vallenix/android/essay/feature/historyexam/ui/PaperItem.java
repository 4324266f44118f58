/*
 * Vertical list-row view that builds itself in the init override: it inflates view_paper_item
 * straight into itself, stacks the children top to bottom and applies the list-item selector
 * background. The three constructors only forward their arguments to the base layout.
 */
package com.vallenix.android.essay.feature.historyexam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class PaperItem extends FbLinearLayout {

    public PaperItem(Context context) {
        super(context);
    }

    public PaperItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PaperItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        // Passing this as the root attaches the layout's children directly to this row.
        layoutInflater.inflate(R.layout.view_paper_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }
}
