package com.vallenix.android.essay.feature.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.StringHelper;

/**
 * Any edit of the password field while the placeholder stands discards the whole text and the
 * saved hash, so the user starts typing from empty.
 */
final class BaseLoginActivity$1 implements TextWatcher {
    private BaseLoginActivity activity;

    BaseLoginActivity$1(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        if (StringHelper.isNotBlank(activity.savedPassword)) {
            // Clearing triggers this watcher again, but savedPassword is empty by then, so it
            // stops.
            s.clear();
            activity.savedPassword = "";
        }
    }
}
