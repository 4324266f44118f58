/*
 * First step of password retrieval by phone, built on the hooks of AbstractMobileVerifyActivity.
 * submitVerifyCode sends the phone and code in an EmailRetrieveRequest. On success it routes to
 * the reset screen with both values in the query string. An expired code, a rejected code or a
 * network failure shows a toast and resets the code field through the inherited resetVericode.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;

import unnamed.EmailRetrieveRequest;
import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.RequestFlags;
import unnamed.Router;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;

@Route("/account/password/retrieve/verify")
public class PasswordRetrieveVerifyActivity extends AbstractMobileVerifyActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the inherited field only after the parent's onCreate has run.
        quickVerifyBlocked = true;
    }

    // 初始化 title bar 内容。
    @Override
    protected final void initViews() {
        titleBar.setTitleText(getString(StringUtils.retrievePasswordTitle));
        titleBar.setRightText(getString(StringUtils.nextLabel));
    }

    // 发起请求提交验证码和手机号的请求。
    @Override
    protected final void submitVerifyCode(final String phone, final String code) {
        Statistics2.getInstance().onResume();
        Statistics2.getInstance().logEvent("retrieve_phone_page","verify","");
        new EmailRetrieveRequest(phone, code) {


            // 如果验证通过，此方法会被调用。
            @Override
            protected void onSuccess(Void data) {
                // phone and code are the final parameters captured by this anonymous request, and
                // they are forwarded unchanged.
                goToResetPage(phone, code);
                Statistics2.getInstance().onResume();
            }

            @Override
            protected void onNotFound() {
            }

            @Override
            protected void onTimeout() {
                UiUtils.showToast(StringUtils.tipVeriCodeOutdate);
                resetVericode();
            }

            @Override
            protected void onUnauthorized() {
                UiUtils.showToast(StringUtils.tipVeriCodeError);
                resetVericode();
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // Logs only the status errors the base handler reports as processed, and returns
                // that flag as-is.
                boolean processed = super.onHttpStatusException(e);
                if (processed) {
                    Statistics2.getInstance().logError("fb_retrieve_phone_verify_fail", e);
                }
                return processed;
            }

            @Override
            protected void onFailed(NetworkException e) {
                // Logs before the base handling runs, then clears the code so the user can enter
                // it again.
                Statistics2.getInstance().logError("fb_retrieve_phone_verify_fail", e);
                super.onFailed(e);
                resetVericode();
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // Reuses the register screen's send-code dialog as the loading indicator for this
                // request.
                return RegisterMobileActivity.SendVeriCodeDialog.class;
            }

        }.call(this);
    }

    // 验证类型。
    @Override
    protected final int getVerifyType() {
        // Tells the parent activity which verification flow this screen is.
        return RequestFlags.TYPE_PASSWORD_RETRIEVE;
    }

    // 控制跳转到密码重置界面。如果改变界面的路由（参数也可以），可以在这里修改。
    protected final void goToResetPage(String phone, String code) {
        // Phone and code are inserted raw into the query. For example, phone 13800000000 and code
        // 1234 give "/account/password/retrieve/reset?phone=13800000000&verification=1234".
        Router.getInstance().open(this, String.format("/account/password/retrieve/reset?phone=%s&verification=%s", phone, code));
    }
}
