/*
 * Inflates the row layout for one smart-check question, with a selectable background, and exposes
 * its title and description text views as public fields for the code that fills them.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class SmartCheckQuestionItemView extends FbLinearLayout {
    public SmartCheckQuestionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartCheckQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCheckQuestionItemView(Context context) {
        super(context);
    }

    @ViewId(R.id.question_title)
    public TextView titleView;

    @ViewId(R.id.question_desc)
    public TextView descView;


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_item_smart_check_question, this);
        setBackgroundResource(R.drawable.selector_list_item_bg);
        Injector.inject(this, this);
    }

}
