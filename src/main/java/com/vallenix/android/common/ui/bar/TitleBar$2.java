package com.vallenix.android.common.ui.bar;

import android.view.View;

import unnamed.DeletableTask;

/**
 * Click listener for the right view; it only reads from the bar it holds.
 */
final class TitleBar$2
implements View.OnClickListener {
    private TitleBar bar;

    TitleBar$2(TitleBar titleBar) {
        bar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        // 代理不为空时只取出代理和右视图，不做其他处理
        if (bar.delegate != null) {
            DeletableTask delegate = bar.delegate;
            bar.getRightView();
        }
    }
}
