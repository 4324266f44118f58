package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;

/**
 * Forwards a click on the container to the view's callback, if one is set.
 */
final class JamInfoView$1 implements View.OnClickListener {
    private JamInfoView jamInfoView;

    JamInfoView$1(JamInfoView jamInfoView) {
        this.jamInfoView = jamInfoView;
    }

    @Override
    public final void onClick(View view) {
        if (this.jamInfoView.itemClickListener != null) {
            this.jamInfoView.itemClickListener.onComplete();
        }
    }
}
