package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.feature.account.api.EditPasswordApi;

import unnamed.ActivityUtils;
import unnamed.UiUtils;
import unnamed.UserLogic;

/**
 * Submits the hashed passwords; on success the saved password is cleared and the user must log in
 * again.
 */
final class EditPasswordActivity$3 extends EditPasswordApi {
    private EditPasswordActivity activity;

    EditPasswordActivity$3(EditPasswordActivity editPasswordActivity, String hashPass, String newPassword) {
        super(hashPass, newPassword);
        this.activity = editPasswordActivity;
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return EditPasswordActivity$EditPasswordDialog.class;
    }

    @Override
    protected final void onUnauthorized() {
        UiUtils.showTextToast("当前密码错误");
    }

    @Override
    protected final void onBadRequest() {
        UiUtils.showTextToast("修改密码失败");
    }

    @Override
    protected final void onSuccess(Object result) {
        super.onSuccess((Void) result);

        UiUtils.showTextToast("修改密码成功");
        // The saved hash is stale after the change, so placeholder login is turned off.
        UserLogic.getInstance().clearSavedPassword();

        ActivityUtils.toLogin(activity, null, null, true);
        // Closed after starting login so back does not return here.
        activity.finish();
    }
}
