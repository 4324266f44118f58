package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

import unnamed.ApiException;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;

/**
 * Sends an SMS code and reports each server rejection with its own toast.
 */
final class VerifyCodeActivity$4 extends SendVerifyCodeApi {
    private VerifyCodeActivity activity;

    VerifyCodeActivity$4(VerifyCodeActivity verifyCodeActivity, String verifyToken, int type) {
        super(verifyToken, type);
        this.activity = verifyCodeActivity;
    }

    @Override
    protected final void onSuccess(Object result) {
        super.onSuccess((String) result);
        UiUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
        // Each successful send restarts the 60-second lock.
        this.activity.startCountDown();
    }

    @Override
    protected final void onTooFrequently() {
        UiUtils.showToast(R.string.tip_mobile_verify_code_too_frequently);
    }

    @Override
    protected final void onPhoneConflict() {
        UiUtils.showToast(R.string.tip_mobile_conflict);
    }

    @Override
    protected final void onAccountNotExist() {
        UiUtils.showToast(R.string.tip_account_not_exist);
    }

    @Override
    protected final void onFailed(ApiException exception) {
        super.onFailed(exception);
        UiUtils.showToast(this.activity.getString(R.string.load_data_fail));
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Dismisses the progress dialog that requestVerifyCode showed, whatever the outcome.
        this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
    }
}
