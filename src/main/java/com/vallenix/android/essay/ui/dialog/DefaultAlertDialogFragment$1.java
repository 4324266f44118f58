package com.vallenix.android.essay.ui.dialog;

import android.view.View;

import unnamed.ButtonClickEvent;

class DefaultAlertDialogFragment$1 implements View.OnClickListener {

    final DefaultAlertDialogFragment fragment;

    /**
     * Keeps the fragment so the click can reach it after the dialog is built.
     */
    DefaultAlertDialogFragment$1(DefaultAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click event is handed to the context delegate before the fragment's own negative
        // callback runs.
        fragment.mContextDelegate.handle(new ButtonClickEvent(fragment));
        fragment.onNegativeButtonClick();
    }
}
