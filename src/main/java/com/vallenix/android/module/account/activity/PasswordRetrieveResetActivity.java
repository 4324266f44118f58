/*
 * Finishes password retrieval by phone. The phone number and verification code arrive as route
 * parameters from the verify step. The two password entries are checked against each other, the
 * password is RSA-encrypted, and a PasswordResetRequest is sent with phone, encrypted password and
 * code. On success it shows a toast, opens "/login" and finishes. An expired or rejected code
 * instead finishes with RESULT_CANCELED, and other failures are logged to statistics.
 */
package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;

import unnamed.AppUtils;
import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.PasswordResetRequest;
import unnamed.RsaUtils;
import unnamed.Router;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.ViewIds;

@Route("/account/password/retrieve/reset")
public class PasswordRetrieveResetActivity extends BaseActivity {
    /* Bundle extras */
    // 接收上一阶段的跳转参数。
    @RequestParam
    String phone;
    /**
     * Holds the code the previous screen already had accepted, and is sent back unchanged in the
     * reset request.
     */
    @RequestParam
    String verification;
    /* Dialogs. */
    public static class ResettingPasswordDialog extends ProgressDialogFragment {
    }
    /* Views */
    @BindView(ViewIds.PASSWORD_INPUT)
    protected RichInputCell passwordInput;
    @BindView(ViewIds.PASSWORD_CONFIRM_INPUT)
    protected RichInputCell passwordConfirmInput;
    /**
     * These fields are assigned directly by PasswordRetrieveResetActivity_ViewBinding, so they
     * cannot be private.
     */
    @BindView(ViewIds.FINISH_VIEW)
    protected View finishView;
    @Override
    protected final int getLayoutId() {
        return StringUtils.activityResetPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Statistics2.getInstance().onResume();
        // Nothing is sent until finishView is clicked; each click reads both inputs fresh.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics2.getInstance().logEvent("retrieve_reset_pass","complete","");
                Statistics2.getInstance().onResume();
                String password = passwordInput.getInputText();
                String confirmPass = passwordConfirmInput.getInputText();
                // When checkPasswords returns false, the click ends here and no request is built.
                if (AppUtils.checkPasswords(PasswordRetrieveResetActivity.this, password, confirmPass)) {
                    // 加密用户密码。
                    String encryptedPassword;
                        // If encryption throws, the exception is shown and the click returns, so
                        // the request is only ever built with the encrypted value.
                        try {
                        encryptedPassword = RsaUtils.encrypt(password);
                    } catch (Exception e) {
                        AppUtils.showException(PasswordRetrieveResetActivity.this, e);
                        return;
                    }

                    // 发起重设密码的请求。
                    new PasswordResetRequest(phone, encryptedPassword, verification) {

                        // 当密码重设成功的时候会调用这个回调方法。
                        @Override
                        protected void onSuccess(Void data) {
                            super.onSuccess(data);

                            // 显示密码重设成功的提示。
                            UiUtils.showToast(PasswordRetrieveResetActivity.this, StringUtils.tipResetPasswordSuccess);

                            // 统计计数。
                            Statistics2.getInstance().onResume();

                            // 跳转到登录界面。
                            Router.getInstance().open(PasswordRetrieveResetActivity.this, "/login");
                            // Finishing after opening login removes this screen, so it is not
                            // returned to once the password has been changed.
                            finish();
                        }

                        // 请求过程中显示的 loading 对话框。
                        @Override
                        protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                            return ResettingPasswordDialog.class;
                        }

                        @Override
                        protected void onTimeout() {
                            // An expired code ends the screen with RESULT_CANCELED and an empty
                            // Intent, so the caller can tell no reset happened.
                            UiUtils.showToast(StringUtils.tipVeriCodeOutdate);
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }

                        @Override
                        protected void onUnauthorized() {
                            // A rejected code is handled the same way as an expired one, with only
                            // the toast text differing.
                            UiUtils.showToast(StringUtils.tipVeriCodeError);
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }

                        @Override
                        public boolean onHttpStatusException(HttpStatusException e) {
                            // The base handler decides whether the status was handled; only
                            // handled errors are logged, and the same flag is returned unchanged.
                            boolean processed = super.onHttpStatusException(e);
                            if (processed) {
                                Statistics2.getInstance().logError("retrieve_pwd_phone_reset_fail", e);
                            }
                            return processed;
                        }

                        @Override
                        protected void onFailed(NetworkException e) {
                            // Runs the base failure handling first, then logs under the same key
                            // used for HTTP status errors.
                            super.onFailed(e);
                            Statistics2.getInstance().logError("retrieve_pwd_phone_reset_fail", e);
                        }
                    }.call(PasswordRetrieveResetActivity.this);
                }
            }
        });
    }
}
