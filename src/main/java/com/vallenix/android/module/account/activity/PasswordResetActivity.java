/*
 * Changes the account password, asking for the current one only when the account has one. The
 * constructor seeds hasCurrentPassword from the stored password. If none is stored, onCreate asks
 * the server through CheckPasswordCall, whose answer updates the flag and the field's visibility.
 * Submit validates the inputs, RSA-encrypts the passwords and sends them through EditPasswordCall.
 * On success that call clears the stored password and restarts at the login route.
 */
package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.account.api.CheckPasswordApi;
import com.vallenix.android.module.account.api.EditPasswordApi;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;

import unnamed.AppUtils;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.ViewIds;

@Route("/account/password/reset")
public class PasswordResetActivity extends BaseActivity {

    /**
     * Controls whether passwordInput is shown and whether submit reads, checks and sends a current
     * password.
     */
    boolean hasCurrentPassword;

    @BindView(ViewIds.passwordInput)
    RichInputCell passwordInput;
    @BindView(ViewIds.passwordNewInput)
    RichInputCell passwordNewInput;
    @BindView(ViewIds.passwordConfirmInput)
    RichInputCell passwordConfirmInput;
    @BindView(ViewIds.submitView)
    View submitView;

    /**
     * This is set at construction, before onCreate reads it.
     */
    public PasswordResetActivity() {
        this.hasCurrentPassword = !StringUtils.isEmpty(UserManager.getInstance().getPassword());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasCurrentPassword) {
            updateCurrentPasswordVisibility();
        } else {
            // Until this call answers, the current-password field keeps its layout visibility.
            new CheckPasswordCall(this).call(this);
        }

        submitView.setOnClickListener(new SubmitClickListener(this));
    }

    final void updateCurrentPasswordVisibility() {
        // GONE, not INVISIBLE, so the hidden field takes no space. Focus is requested only when it
        // is shown.
        passwordInput.setVisibility(hasCurrentPassword ? View.VISIBLE : View.GONE);
        if (hasCurrentPassword) {
            passwordInput.requestFocus();
        }
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.profileActivityEditPassword;
    }

    protected final void logoutAndLogin() {
        UserManager.getInstance().onResume();
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so login becomes the root and
        // back cannot return here.
        Router.getInstance().open(this, "/login", 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    static final class CheckPasswordCall extends CheckPasswordApi {
        private PasswordResetActivity activity;

        CheckPasswordCall(PasswordResetActivity vh) {
            this.activity = vh;
        }

        @Override
        protected final void onPasswordChecked(boolean filled) {
            this.activity.hasCurrentPassword = filled;
            this.activity.updateCurrentPasswordVisibility();
        }
    }

    static final class SubmitClickListener implements View.OnClickListener {
        private PasswordResetActivity activity;

        SubmitClickListener(PasswordResetActivity vh) {
            this.activity = vh;
        }

        @Override
        public final void onClick(View view) {
            PasswordResetActivity baseActivity = this.activity;
            Statistics2.getInstance().onResume();
            // This stays null when no current password is required, so EditPasswordCall then gets
            // a null first argument.
            String currentPassword = null;
            if (baseActivity.hasCurrentPassword) {
                currentPassword = baseActivity.passwordInput.getInputText();
                String error = AppUtils.validateField(currentPassword, "请输入当前密码", "当前密码错误", "当前密码错误");
                if (!TextUtils.isEmpty(error)) {
                    UiUtils.showShortToast(error);
                    return;
                }
            }
            String password = baseActivity.passwordNewInput.getInputText();
            // The new password is checked with the bounds 6 and 32 against its confirmation. The
            // too-short and too-long messages are formatted with those bounds.
            String error = AppUtils.validatePasswordPair(password, baseActivity.passwordConfirmInput.getInputText(), 6, 32, "请输入新密码", baseActivity.getString(AppUtils.passwordTooShortTip, Integer.valueOf(6)), baseActivity.getString(AppUtils.passwordTooLongTip, Integer.valueOf(32)), "请重复密码", "新密码与重复密码不一致");
            if (!TextUtils.isEmpty(error)) {
                UiUtils.showShortToast(error);
                return;
            }
            String cip;
            String np;
            // Any encryption failure is passed to AppUtils.handleException and ends the submit
            // without sending anything.
            try {
                if (currentPassword != null) {
                    cip = RsaUtils.encrypt(currentPassword);
                } else {
                    cip = null;
                }
                np = RsaUtils.encrypt(password);
            } catch (Exception exception) {
                AppUtils.handleException(baseActivity, exception);
                return;
            }
            new EditPasswordCall(baseActivity, cip, np).call(baseActivity);
        }
    }

    static final class EditPasswordCall extends EditPasswordApi {
        private PasswordResetActivity activity;

        EditPasswordCall(PasswordResetActivity vh, String str, String str2) {
            super(str, str2);
            this.activity = vh;
        }

        @Override
        protected final void onSuccess(Void data) {
            super.onSuccess(data);
            UiUtils.showShortToast("修改密码成功");
            // The stored password is dropped before the app restarts at login.
            UserManager.getInstance().clearPassword();
            this.activity.logoutAndLogin();
            this.activity.finish();
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return PasswordResetActivity$EditPasswordDialog.class;
        }

        @Override
        protected final void onUnauthorized() {
            // An unauthorized reply is reported as a wrong current password. onInvalidPassword
            // gives a generic failure toast.
            UiUtils.showShortToast("当前密码错误");
        }

        @Override
        protected final void onInvalidPassword() {
            UiUtils.showShortToast("修改密码失败");
        }
    }
}
