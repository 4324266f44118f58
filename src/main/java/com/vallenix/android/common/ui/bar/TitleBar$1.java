package com.vallenix.android.common.ui.bar;

import android.view.View;

import unnamed.DeletableTask;

/**
 * Click listener for the left view; it only reads from the bar it holds.
 */
final class TitleBar$1
implements View.OnClickListener {
    private TitleBar bar;

    TitleBar$1(TitleBar titleBar) {
        bar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        // 代理不为空时只取出代理和左视图，不做其他处理
        if (bar.delegate != null) {
            DeletableTask delegate = bar.delegate;
            bar.getLeftView();
        }
    }
}
