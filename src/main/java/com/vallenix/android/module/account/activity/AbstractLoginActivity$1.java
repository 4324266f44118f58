package com.vallenix.android.module.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.LoginSupport;

/**
 * Watches the password field so any edit drops the saved-password placeholder.
 */
final class AbstractLoginActivity$1 implements TextWatcher {
    private AbstractLoginActivity activity;

    AbstractLoginActivity$1(AbstractLoginActivity abstractLoginactivity) {
        this.activity = abstractLoginactivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The first edit after the placeholder clears the field and forgets the stored password,
        // so the user types from scratch.
        if (LoginSupport.isNotEmpty(this.activity.savedPassword)) {
            editable.clear();
            this.activity.savedPassword = "";
        }
    }
}
