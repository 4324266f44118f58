package com.vallenix.android.module.account.activity;

import com.vallenix.android.business.common.model.User;

import unnamed.AccountStore;
import unnamed.ApiException;
import unnamed.AppHelper;
import unnamed.EventTracker;
import unnamed.HttpStatusException;
import unnamed.LoginApi;
import unnamed.LoginSupport;
import unnamed.UiUtils;

/**
 * Login request bound to the activity; shows progress on start and handles the result.
 */
final class AbstractLoginActivity$4 extends LoginApi {
    private AbstractLoginActivity activity;
    private String account;
    private String password;

    AbstractLoginActivity$4(AbstractLoginActivity abstractLoginactivity, int accountType, String loginAccount, String loginPassword, String savedAccount, String savedPassword) {
        super(accountType, loginAccount, loginPassword);
        this.activity = abstractLoginactivity;
        this.account = savedAccount;
        this.password = savedPassword;
    }

    @Override
    protected final void onSuccess(Object obj) {
        // Saves the account and the encrypted password, so the next launch can fill both fields
        // again.
        AccountStore.getInstance().login(this.account, (User) obj);
        AccountStore.getInstance().setPassword(this.password);
        this.activity.onLoginSuccess();
        EventTracker.getInstance().onResume();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        this.activity.dialogManager.showDialog(AbstractLoginActivity$LoginingDialog.class, null);
    }

    @Override
    public final void onFailed(ApiException error) {
        super.onFailed(error);
        AppHelper.handleError(this.activity, error);
        this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
        UiUtils.showToast(LoginSupport.loginFailedMessageId);
        // HTTP status errors are logged in onHttpStatusException, so they are skipped here to
        // avoid logging them twice.
        if (!(error instanceof HttpStatusException)) {
            EventTracker.getInstance().logError("fb_login_fail", error);
        }
    }

    @Override
    public final boolean onHttpStatusException(HttpStatusException error) {
        boolean handled = false;
        int errorCode = AppHelper.getErrorCode((Throwable) error);
        EventTracker.getInstance().logError("login_fail", error);
        // 401 means a wrong password: clear the field and drop any stored password so the old one
        // is not reused.
        if (errorCode == 401) {
            this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
            UiUtils.showToast(LoginSupport.passwordErrorMessageId);
            this.activity.passwordInputView.getInputEditText().setText("");
            if (!LoginSupport.isEmpty(this.activity.savedPassword)) {
                AccountStore.getInstance().clearPassword();
                this.activity.savedPassword = "";
            }
            handled = true;
        }
        // Returning false for other codes lets the generic failure handling run.
        return handled;
    }
}
