/*
 * A frame-based row in the quiz list: init inflates view_quiz_item with a selectable list
 * background, and render puts the given title into its text_title view through the inherited
 * setText(int, String) helper.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.essay.R;

/**
 * 测验列表中的每个项
 */
public class QuizItem extends FbFrameLayout {
    public QuizItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuizItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizItem(Context context) {
        super(context);
    }

    /**
     * Can be called again to rebind the row to another quiz title.
     */
    public void render(String title) {
        setText(R.id.text_title, title);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_quiz_item, this);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }

}
