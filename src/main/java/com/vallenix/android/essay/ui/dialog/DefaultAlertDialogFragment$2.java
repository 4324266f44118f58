package com.vallenix.android.essay.ui.dialog;

import android.view.View;

class DefaultAlertDialogFragment$2 implements View.OnClickListener {
    final DefaultAlertDialogFragment fragment;

    /**
     * Keeps the fragment so the click can reach it.
     */
    DefaultAlertDialogFragment$2(DefaultAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the fragment callback runs; unlike the negative button, no event goes to the
        // context delegate.
        fragment.onPositiveButtonClick();
    }
}
