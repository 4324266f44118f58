/*
 * A list-item view that shows one homework's title and its deadline. init inflates the item layout
 * into this view and then fills the two annotated TextViews from it.
 */
package com.vallenix.android.essay.feature.smallclass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

/**
 * 小班课作业界面的一项View
 */
public class SmallClassHomeworkView extends FbLinearLayout {

    @ViewId(R.id.homework_title)
    public TextView homeworkTitleView;
    @ViewId(R.id.deadline)
    public TextView deadlineView;

    public SmallClassHomeworkView(Context context) {
        super(context);
    }

    public SmallClassHomeworkView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public SmallClassHomeworkView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_item_small_class_homework, this);
        // This runs after inflate, so the annotated ids are already in this view's tree when the
        // fields are looked up; before init the two fields are null.
        Injector.inject(this, this);
    }
}
