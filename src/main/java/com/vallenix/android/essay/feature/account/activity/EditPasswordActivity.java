/*
 * Screen for changing the password. hasCurrentPassword starts from the locally stored password and
 * may be corrected by CheckPasswordCall; it decides whether the current-password field is shown
 * and checked. On submit, the inputs are validated, hashed with PasswordEncryptor and sent through
 * EditPasswordCall. Success clears the saved password, routes to login and finishes this activity.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.api.CheckPasswordApi;
import com.vallenix.android.essay.feature.account.api.EditPasswordApi;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountStore;
import unnamed.AccountUtils;
import unnamed.ActivityUtils;
import unnamed.PasswordEncryptor;
import unnamed.StringHelper;
import unnamed.UiUtils;
import unnamed.UserLogic;

public class EditPasswordActivity extends BaseActivity {

    @ViewId(R.id.input_password_confirm)
    RichInputCell passwordConfirmInput;
    @ViewId(R.id.input_password)
    RichInputCell passwordInput;
    @ViewId(R.id.input_password_new)
    RichInputCell passwordNewInput;
    @ViewId(R.id.text_submit)
    private View submitView;

    /**
     * Set when the instance is constructed, before onCreate runs. An empty stored password makes
     * it false, and the server is then asked instead.
     */
    boolean hasCurrentPassword = !StringHelper.isEmpty(AccountStore.getInstance().getUserPassword());

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_edit_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasCurrentPassword) {
            updatePasswordVisibility();
        } else {
            // Without a local password the server check decides, and until its result arrives the
            // current-password field keeps its layout visibility.
            new CheckPasswordCall(this).call(this);
        }

        submitView.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Shows the current-password field only when the account has a password, and focuses it in
     * that case.
     */
    final void updatePasswordVisibility() {
        passwordInput.setVisibility(hasCurrentPassword ? View.VISIBLE : View.GONE);
        if (hasCurrentPassword) {
            passwordInput.requestFocus();
        }
    }

    static final class CheckPasswordCall extends CheckPasswordApi {
        private EditPasswordActivity activity;

        CheckPasswordCall(EditPasswordActivity editPasswordActivity) {
            this.activity = editPasswordActivity;
        }

        @Override
        protected final void onCheckResult(boolean hasPassword) {
            // The server's answer replaces the local value, then the field visibility is
            // refreshed.
            activity.hasCurrentPassword = hasPassword;
            activity.updatePasswordVisibility();
        }
    }

    static final class SubmitClickListener implements View.OnClickListener {
        private EditPasswordActivity activity;

        SubmitClickListener(EditPasswordActivity editPasswordActivity) {
            this.activity = editPasswordActivity;
        }

        @Override
        public final void onClick(View view) {
            // Stays null when the account has no password, so EditPasswordCall then receives null
            // as the previous password.
            String previousPassword = null;
            if (activity.hasCurrentPassword) {
                previousPassword = activity.passwordInput.getInputText();
                String tip = AccountUtils.checkInput(previousPassword, "请输入当前密码", "当前密码错误", "当前密码错误");
                if (!TextUtils.isEmpty(tip)) {
                    UiUtils.showTextToast(tip);
                    return;
                }
            }

            String password = activity.passwordNewInput.getInputText();
            String confirm = activity.passwordConfirmInput.getInputText();
            // The bounds 6 and 32 are passed both as limits and as format arguments of the two
            // length tips, so changing one requires changing both.
            String tip = AccountUtils.checkNewPassword(password, confirm, 6, 32, "请输入新密码",
                    activity.getString(AccountUtils.TIP_PASSWORD_MIN_LENGTH, 6),
                    activity.getString(AccountUtils.TIP_PASSWORD_MAX_LENGTH, 32),
                    "请重复密码", "新密码与重复密码不一致");
            if (!TextUtils.isEmpty(tip)) {
                UiUtils.showTextToast(tip);
                return;
            }

            // Both passwords are hashed before anything is sent. If hashing fails, the error goes
            // to AccountUtils.handleException and no request is made.
            try {
                if (previousPassword != null) {
                    previousPassword = PasswordEncryptor.encrypt(previousPassword);
                }
                password = PasswordEncryptor.encrypt(password);
            } catch (Exception e) {
                AccountUtils.handleException(activity, e);
                return;
            }
            new EditPasswordCall(activity, previousPassword, password).call(activity);
        }
    }

    static final class EditPasswordCall extends EditPasswordApi {
        private EditPasswordActivity activity;

        EditPasswordCall(EditPasswordActivity editPasswordActivity, String hashPass, String newPassword) {
            super(hashPass, newPassword);
            this.activity = editPasswordActivity;
        }

        /**
         * Names the progress dialog class the base API shows during the request.
         */
        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return EditPasswordActivity$EditPasswordDialog.class;
        }

        /**
         * Distinct toasts for the unauthorized and bad-request outcomes; the first reports a wrong
         * current password.
         */
        @Override
        protected final void onUnauthorized() {
            UiUtils.showTextToast("当前密码错误");
        }

        @Override
        protected final void onBadRequest() {
            UiUtils.showTextToast("修改密码失败");
        }

        /**
         * The saved hash no longer matches after a change, so it is cleared before routing to
         * login and finishing this screen.
         */
        @Override
        protected final void onSuccess(Object result) {
            super.onSuccess((Void) result);

            UiUtils.showTextToast("修改密码成功");
            UserLogic.getInstance().clearSavedPassword();

            ActivityUtils.toLogin(activity, null, null, true);
            activity.finish();
        }
    }
}
