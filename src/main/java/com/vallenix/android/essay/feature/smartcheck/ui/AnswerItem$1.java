package com.vallenix.android.essay.feature.smartcheck.ui;

import android.view.View;

/**
 * Forwards clicks on the inner button to the owning item's clickListener. If no listener is set,
 * the click is ignored.
 */
final class AnswerItem$1 implements View.OnClickListener {
    private AnswerItem item;

    AnswerItem$1(AnswerItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (item.clickListener != null) {
            item.clickListener.onClick(view);
        }
    }
}
