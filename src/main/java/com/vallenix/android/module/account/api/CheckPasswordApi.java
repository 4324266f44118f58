/*
 * Asks the server whether the current user has a password set by sending phone parameters to the
 * password-exist endpoint. The flag starts true. A 404 response flips it to false and counts as
 * handled, while every other status error goes to the base handler. When the request finishes,
 * onFinish runs the base cleanup first and then reports the flag to the subclass through
 * onPasswordChecked.
 */
package com.vallenix.android.module.account.api;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import unnamed.AppUtils;
import unnamed.BaseFormRequest;
import unnamed.HttpStatusException;
import unnamed.PhoneParams;

public abstract class CheckPasswordApi extends BaseFormRequest<PhoneParams, Void> {
    private boolean passwordExists;

    @Override
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return CheckPasswordApi$PasswordCheckingDialog.class;
    }

    public CheckPasswordApi() {
        super(AppUtils.getApiPrefix() + "/users/password/exist", null);
        // True is the default, so any outcome other than a 404 reports that a password exists.
        this.passwordExists = true;
    }

    @Override
    protected String apiName() {
        return CheckPasswordApi.class.getSimpleName();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        onPasswordChecked(this.passwordExists);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException httpStatusException) {
        if (httpStatusException.statusCode != 404) {
            return super.onHttpStatusException(httpStatusException);
        }
        // 404 means the user has no password
        this.passwordExists = false;
        return true;
    }

    protected abstract void onPasswordChecked(boolean exists);
}
