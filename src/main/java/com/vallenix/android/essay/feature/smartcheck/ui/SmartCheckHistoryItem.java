/*
 * Inflates the row layout for one smart-check history entry and exposes its title, time and score
 * text views as public fields for the code that fills the row.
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

/****
 * 智能批改历史中的单条信息
 */
public class SmartCheckHistoryItem extends FbLinearLayout {
    public SmartCheckHistoryItem(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
    }

    public SmartCheckHistoryItem(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SmartCheckHistoryItem(Context c) {
        super(c);
    }

    @ViewId(R.id.paper_title)
    public TextView paperTitleView;

    @ViewId(R.id.check_time)
    public TextView checkTimeView;

    @ViewId(R.id.score)
    public TextView scoreView;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_item_smart_check_history, this);
        setBackgroundResource(R.drawable.selector_list_item_bg);
        Injector.inject(this, this);
    }

}
