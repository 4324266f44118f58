package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.BroadcastHelper;
import unnamed.ChangePhoneApi;
import unnamed.UiUtils;
import unnamed.UserLogic;

/**
 * Rebinds the account to the new phone. On success the user is logged out and sent to log in with
 * the new number.
 */
final class VerifyCodeActivity$6 extends ChangePhoneApi {
    private String phoneNumber;
    private VerifyCodeActivity activity;

    VerifyCodeActivity$6(VerifyCodeActivity verifyCodeActivity, String verifyToken, String token, String phoneNumber) {
        super(verifyToken, token);
        this.activity = verifyCodeActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected final void onPhoneNotExist() {
        UiUtils.showToast(this.activity.getString(R.string.user_center_phone_number_not_exist));
    }

    @Override
    protected final void onCodeError() {
        UiUtils.showToast(R.string.tip_veri_code_error);
        this.activity.verifyCodeView.setText("");
    }

    @Override
    protected final void onPhoneConflict() {
        UiUtils.showToast(this.activity.getString(R.string.tip_mobile_conflict));
    }

    @Override
    protected final void onSuccess(Object result) {
        super.onSuccess((Void) result);
        UiUtils.showToast("\u7ed1\u5b9a\u8d26\u53f7\u5df2\u66f4\u6539\u6210\u529f");
        // Logs out locally before opening the login screen, so no old session remains there.
        UserLogic.getInstance().logout();
        // The new phone number is passed in so the login screen can use it for the account.
        ActivityUtils.toLogin(this.activity, this.phoneNumber, null, true);
        ((BroadcastHelper) BroadcastHelper.getInstance()).sendBroadcast("user.logout");
        // Closes this screen so Back cannot return to the finished flow.
        this.activity.finish();
    }

    @Override
    protected final void onFailed(ApiException exception) {
        super.onFailed(exception);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Closes the dialog opened in changeBoundAccount.
        this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
    }
}
