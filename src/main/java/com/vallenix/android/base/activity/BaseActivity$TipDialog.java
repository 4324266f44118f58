/*
 * Supplies the message and negative label that the inherited alert dialog lays out; the negative
 * text is left null.
 */
package com.vallenix.android.base.activity;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

/**
 * A one-button notice showing the argument "tip.message".
 */
public class BaseActivity$TipDialog extends DefaultAlertDialogFragment {

    @Override
    protected String getMessage() {
        // With no arguments bundle, the message is null instead of a call on a missing bundle.
        return getArguments() == null ? null : getArguments().getString("tip.message");
    }

    @Override
    protected String getNegativeText() {
        return null;
    }
}
