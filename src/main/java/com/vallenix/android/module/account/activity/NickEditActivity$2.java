package com.vallenix.android.module.account.activity;

import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserStatusRequest;

/**
 * Checks the nickname before saving. No content means it is taken, and not found means the save
 * may proceed.
 */
final class NickEditActivity$2 extends UserStatusRequest {
    private NickEditActivity activity;
    private String nickname;

    NickEditActivity$2(NickEditActivity vh, String str, String str2) {
        super(str);
        this.activity = vh;
        this.nickname = str2;
    }

    @Override
    protected final void onNoContent() {
        UiUtils.showToast(StringUtils.tipNickConflict);
    }

    @Override
    protected final void onNotFound() {
        new NickEditActivity$3(this.activity, this.nickname).call(this.activity);
    }
}
