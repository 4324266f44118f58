package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.User;

import unnamed.AccountUtils;
import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.BroadcastSender;
import unnamed.HttpStatusException;
import unnamed.LoginApi;
import unnamed.StringHelper;
import unnamed.UiUtils;
import unnamed.UserLogic;

/**
 * Login request that stores the user and hashed password on success, and on a 401 clears any saved
 * password so the placeholder cannot be reused.
 */
final class BaseLoginActivity$4 extends LoginApi {
    private BaseLoginActivity activity;
    private String account;
    private String password;

    BaseLoginActivity$4(BaseLoginActivity baseLoginActivity, int accountType, String account, String hashedPassword, String account2, String hashedPassword2) {
        super(accountType, account, hashedPassword);
        this.activity = baseLoginActivity;
        this.account = account2;
        this.password = hashedPassword2;
    }

    @Override
    protected final void onSuccess(Object u) {
        UserLogic.getInstance().saveLoginUser(this.account, (User) u);
        // Saves the hash sent, so the next login can reuse it through the placeholder.
        UserLogic.getInstance().savePassword(this.password);
        BroadcastSender.getInstance().send("action.account.login");
        ActivityUtils.afterLogin(activity.getLaunchSource(), activity);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        activity.contextDelegate.showDialog(BaseLoginActivity$LoginingDialog.class, null);
    }

    @Override
    public final void onFailed(ApiException httpException) {
        super.onFailed(httpException);
        AccountUtils.handleApiException(activity, httpException);
        activity.contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
        UiUtils.showToast(R.string.tip_login_failed);
    }

    @Override
    public final boolean onHttpStatusException(HttpStatusException httpException) {
        // Returning true marks a 401 as handled here; other statuses return false.
        if (AccountUtils.getHttpStatusCode(httpException) == 401) {
            activity.contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
            UiUtils.showToast(R.string.tip_account_password_wrong);
            // Emptying the field fires the text watcher before the saved hash is cleared below.
            boolean hadSavedPassword = !StringHelper.isBlank(activity.savedPassword);
            activity.passwordInputView.getInputView().setText("");
            if (hadSavedPassword) {
                UserLogic.getInstance().clearSavedPassword();
                activity.savedPassword = "";
            }
            return true;
        }
        return false;
    }
}
