/*
 * Asks the signed-in user to re-enter their password before opening the route given in href. It
 * shows the current account and enables Next only while the password field is non-empty. On click
 * it validates, RSA-encrypts the password and sends a LoginRequest with the account type, account
 * and encrypted password. On success it opens href and finishes. A 401 shows the wrong-password
 * toast, and other failures show the verify-failed toast. A LoginingDialog covers the request from
 * onStart to onFinish.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.HttpStatusException;
import unnamed.LoginRequest;
import unnamed.NetworkException;
import unnamed.RsaUtils;
import unnamed.Router;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.ViewIds;

@Route("/account/password/verification")
public class PasswordVerificationActivity extends BaseActivity {


    @BindView(ViewIds.CURRENT_ACCOUNT_VIEW)
    TextView currentAccountView;
    @BindView(ViewIds.PASSWORD_CONFIRM_VIEW)
    EditText passwordConfirmView;
    @BindView(ViewIds.NEXT_BTN)
    Button nextBtn;

    // 下一个界面的路由。
    @RequestParam
    String href;

    /**
     * Shown and dismissed by class through dialogHelper, with its title taken from
     * progressVerifyLabel.
     */
    public static class LoginingDialog extends ProgressDialogFragment {


        @Override
        protected String getDialogTitle() {
            return getString(StringUtils.progressVerifyLabel);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The account shown here is the same value read again on click for the login request.
        currentAccountView.setText(UserManager.getInstance().getAccount());

        // 密码为空时禁用“下一步”按钮
        passwordConfirmView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every text change, so deleting the last character disables Next
                // again.
                if(s.length()==0){
                    nextBtn.setEnabled(false);
                }else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击“下一步”直接登录
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics2.getInstance().onResume();
                // 直接登录，
                String account = UserManager.getInstance().getAccount();
                String password = passwordConfirmView.getEditableText().toString();
                // The type is derived from the account string and used both for validation and for
                // the LoginRequest.
                final int type = AccountUtils.getAccountType(account);
                // 不同的内容类型需要进行特定的规则校验。
                String validateResult = AppUtils.validatePassword(PasswordVerificationActivity.this, type, account);
                // A non-empty result ends the click silently, with no toast.
                if (!(StringUtils.isEmpty(validateResult))) {
                    return;
                }
                // Unlike the first check, a failure here is shown as a toast and focus goes back
                // to the password field.
                validateResult = AppUtils.validatePasswordConfirm(PasswordVerificationActivity.this, password);
                if (!(StringUtils.isEmpty(validateResult))) {
                    Toast.makeText(PasswordVerificationActivity.this, validateResult, Toast.LENGTH_SHORT).show();
                    passwordConfirmView.requestFocus();
                    return;
                }
                String rsaPassword;
                try {
                    rsaPassword = RsaUtils.encrypt(password);
                } catch (Exception e) {
                    // An encryption failure is rethrown unchecked from onClick rather than shown
                    // to the user.
                    throw new RuntimeException(e);
                }
                (new LoginRequest(type, account, rsaPassword) {


                    /**
                     * 登录成功，前往相应界面。
                     */
                    @Override
                    protected void onSuccess(User data) {
                        navigateToHref();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Showing in onStart and dismissing in onFinish makes the dialog span the
                        // whole request.
                        dialogHelper.show(LoginingDialog.class, null);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dialogHelper.dismiss(LoginingDialog.class);
                    }

                    @Override
                    public void onFailed(NetworkException e) {
                        super.onFailed(e);
                        UiUtils.showToast(StringUtils.userCenterTipVerifyFail);
                    }

                    @Override
                    public boolean onHttpStatusException(HttpStatusException exception) {
                        boolean processed;
                        // Only a 401 counts as handled: the dialog is dismissed at once and the
                        // wrong-password toast is shown. Any other code shows the generic failure
                        // toast and returns false.
                        if (AppUtils.getErrorCode(exception) == 401) {
                            processed = true;
                            Statistics2.getInstance().onResume();
                            dialogHelper.dismiss(LoginingDialog.class);
                            UiUtils.showToast(StringUtils.userCenterTipPasswordWrong);
                        } else {
                            processed = false;
                            UiUtils.showToast(StringUtils.userCenterTipVerifyFail);
                        }

                        return processed;
                    }
                }).call(PasswordVerificationActivity.this);
            }
        });

        // Next starts disabled and stays so until a text change makes the field non-empty.
        nextBtn.setEnabled(false);
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.activitySafetyVerification;
    }

    // 登录之后，前往相应的界面。
    protected final void navigateToHref() {
        // href comes from the route parameter; finishing afterwards removes this confirmation
        // screen.
        Router.getInstance().open(this, href);
        finish();
    }


}
