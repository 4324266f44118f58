package com.vallenix.android.module.account.activity;

import com.vallenix.android.business.common.model.User;

import unnamed.AppUtils;
import unnamed.HttpStatusException;
import unnamed.LoginRequest;
import unnamed.LoginSupport;
import unnamed.NetworkException;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * Login request bound to the activity; shows progress on start and handles the result.
 */
final class AbstractLoginActivity$4 extends LoginRequest {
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
    protected final void onSuccess(User obj) {
        // Saves the account and the encrypted password, so the next launch can fill both fields
        // again.
        UserManager.getInstance().login(this.account, (User) obj);
        UserManager.getInstance().setPassword(this.password);
        this.activity.onLoginSuccess();
        Statistics2.getInstance().onResume();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        this.activity.dialogManager.showDialog(AbstractLoginActivity$LoginingDialog.class, null);
    }

    @Override
    public final void onFailed(NetworkException error) {
        super.onFailed(error);
        AppUtils.handleException(this.activity, error);
        this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
        UiUtils.showToast(LoginSupport.loginFailedMessageId);
        // HTTP status errors are logged in onHttpStatusException, so they are skipped here to
        // avoid logging them twice.
        if (!(error instanceof HttpStatusException)) {
            Statistics2.getInstance().logError("fb_login_fail", error);
        }
    }

    @Override
    public final boolean onHttpStatusException(HttpStatusException error) {
        boolean handled = false;
        int errorCode = AppUtils.getErrorCode((Throwable) error);
        Statistics2.getInstance().logError("login_fail", error);
        // 401 means a wrong password: clear the field and drop any stored password so the old one
        // is not reused.
        if (errorCode == 401) {
            this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
            UiUtils.showToast(LoginSupport.passwordErrorMessageId);
            if (!LoginSupport.isEmpty(this.activity.savedPassword)) {
                UserManager.getInstance().clearPassword();
                this.activity.savedPassword = "";
            }
            this.activity.passwordInputView.getInputEditText().setText("");
            handled = true;
        }
        // Returning false for other codes lets the generic failure handling run.
        return handled;
    }
}
