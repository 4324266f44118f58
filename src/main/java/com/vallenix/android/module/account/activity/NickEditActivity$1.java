package com.vallenix.android.module.account.activity;

import android.text.TextUtils;
import android.view.View;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * Handles the finish button. It validates the typed nickname locally, then asks the server about
 * it before saving.
 */
final class NickEditActivity$1 implements View.OnClickListener {
    private NickEditActivity activity;

    NickEditActivity$1(NickEditActivity vh) {
        this.activity = vh;
    }

    @Override
    public final void onClick(View view) {
        NickEditActivity baseActivity = this.activity;
        Statistics2.getInstance().onResume();
        String name = baseActivity.nickInput.getInputText();
        // An unchanged nickname closes the screen without sending any request.
        if (name.equals(UserManager.getInstance().getUser().getNickname())) {
            baseActivity.finish();
        } else {
            String error;
            boolean ok;
            if (TextUtils.isEmpty(name)) {
                error = baseActivity.getString(AppUtils.nicknameEmptyTip);
            } else {
                // Length must be 2 to 12. Each bound has its own tip. The legality check runs only
                // when length passes, so at most one toast appears.
                error = AppUtils.validateLength(name, 2, 12, baseActivity.getString(AppUtils.nicknameLengthTip, Integer.valueOf(2)), baseActivity.getString(AppUtils.nicknameLengthTip, Integer.valueOf(12)));
                if (TextUtils.isEmpty(error) && !AccountUtils.isNicknameLegal(name)) {
                    error = baseActivity.getString(AppUtils.nicknameIllegalTip);
                }
            }
            if (TextUtils.isEmpty(error)) {
                ok = true;
            } else {
                UiUtils.showToast(error);
                ok = false;
            }
            if (ok) {
                // The name goes in twice: once for the check request, and once kept for the save
                // that follows.
                new NickEditActivity$2(baseActivity, name, name).call(baseActivity);
            }
        }
    }
}
