package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ActivityUtils;
import unnamed.HttpStatusException;
import unnamed.ResetPasswordApi;
import unnamed.UiUtils;

/**
 * Sends the new password with the number and code, and handles the result on the reset screen.
 */
final class ResetPasswordActivity$2
        extends ResetPasswordApi {

    private ResetPasswordActivity activity;

    ResetPasswordActivity$2(ResetPasswordActivity activity, String mobile,
                                      String password,
                                      String smsCode) {
        super(mobile, password, smsCode);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object data) {
        super.onSuccess((Void) data);
        UiUtils.showToast(activity, R.string.tip_reset_password_success);
        // On success the user goes to log in with the new password and this screen closes.
        ActivityUtils.toLogin(activity);
        activity.finish();
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return ResetPasswordActivity$ResettingPasswordDialog.class;
    }

    @Override
    protected final void showOutdatedCodeTip() {
        UiUtils.showToast(R.string.tip_veri_code_outdate);
        // A stale or wrong code returns result 0 and closes, so the user must get a fresh code
        // earlier in the flow.
        activity.setResult(0, new Intent());
        activity.finish();
    }

    @Override
    protected final void showWrongCodeTip() {
        UiUtils.showToast(R.string.tip_veri_code_error);
        activity.setResult(0, new Intent());
        activity.finish();
    }

    @Override
    public final boolean onHttpStatusException(HttpStatusException error) {
        return super.onHttpStatusException(error);
    }
}
