package com.vallenix.android.essay.feature.mkds.ui;

import android.view.View;

import unnamed.HeaderClickCallback;

/**
 * Forwards a click to the callback. The header argument is not kept, and a null callback throws on
 * click.
 */
public final class MkdsReportHeader$1 implements View.OnClickListener {
    private HeaderClickCallback listener;

    public MkdsReportHeader$1(final MkdsReportHeader mkdsReportHeader, final HeaderClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        this.listener.onClick();
    }
}
