/*
 * Verifies an SMS code for the given phone in one of two modes chosen by from: "page.account"
 * checks the current phone and then opens the change-phone page, while "page.phonenumber" confirms
 * a new phone, resets it with PhoneResetRequest, clears the stored password and sends the user to
 * login. onCreate checks the parameters, sets the mode's texts and wires the input and finish
 * button. startCountDown locks the resend control for 60 seconds, then turns it into a resend
 * button that calls sendVerifyCode. The single getCodeCountDown timer is shared by these paths,
 * and each request shows the progress dialog and dismisses it in onFinish.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.AppUtils;
import unnamed.DrawableIds;
import unnamed.LoginInputStyle;
import unnamed.NetworkException;
import unnamed.PasswordRequest;
import unnamed.PhoneResetRequest;
import unnamed.RequestFlags;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.VerificationCodeRequest;
import unnamed.ViewIds;

/**
 * 手机短信验证
 */
@Route("/account/phone/verification")
public class PhoneVerificationActivity extends BaseActivity {

    /**
     * Views below are assigned by PhoneVerificationActivity_ViewBinding, which looks each one up
     * by its ViewIds entry.
     */
    @BindView(ViewIds.titleBar)
    BackBar titleBar;

    @BindView(ViewIds.verifyTipView)
    TextView verifyTipView;
    @BindView(ViewIds.phoneNumberView)
    TextView phoneNumberView;
    @BindView(ViewIds.verifyCodeView)
    EditText verifyCodeView;
    /**
     * Doubles as the countdown label and, once the timer ends, the resend button; startCountDown
     * and its timer own its text, colors and click listener.
     */
    @BindView(ViewIds.actionView)
    TextView actionView;
    @BindView(ViewIds.finishBtn)
    Button finishBtn;
    @BindView(ViewIds.phoneUnavailableTipView)
    TextView phoneUnavailableTipView;

    /**
     * Phone number the code is sent to and checked against; onCreate finishes the activity when it
     * or from is null.
     */
    @RequestParam
    String phone;
    /**
     * Selects the mode; only "page.account" and "page.phonenumber" are handled, and any other
     * value keeps the layout's default texts and gets a resend control that does nothing.
     */
    @RequestParam
    String from;

    /**
     * The one live resend timer; startCountDown cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer getCodeCountDown;

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityVerifyCode;
    }

    /**
     * 跳转到更换手机页面
     */
    protected final void gotoChangePhone() {
        // This activity does not call finish here, unlike the reset path, which finishes after
        // gotoLogin.
        Router.getInstance().open(this, "/account/phone/change");
    }

    protected final void gotoLogin() {
        Router.getInstance().open(this, "/login");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True when either parameter is missing: a null from gives true directly, otherwise the
        // result is phone == null. Both values are used later, so the screen closes early instead
        // of failing on from.equals.
        boolean paramLost = from == null ? true : phone == null;
        if (paramLost) {
            UiUtils.showToast(getString(StringUtils.illegalCallLabel));
            finish();
            return;
        }
        phoneNumberView.setText(phone);
        // Keeps the finish button enabled only while the code field has text, so clearing the
        // field in the error handlers below disables it again.
        verifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();

                if (length == 0) {
                    finishBtn.setEnabled(false);
                } else {
                    finishBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 页面文案
        // 当前手机号
        if (from.equals("page.account")) {
            titleBar.setTitleText(getString(StringUtils.userCenterVerifyCurrPhone));
            verifyTipView.setText(getString(StringUtils.userCenterInputVerifyCodeHint));
            finishBtn.setText(getString(StringUtils.nextLabel));

            phoneUnavailableTipView.setVisibility(View.VISIBLE);

            // In the current-phone mode the code is requested as soon as the screen opens; the
            // new-phone mode sends nothing here.
            sendVerifyCode(RequestFlags.typeAccount);
        } else if (from.equals("page.phonenumber")) {
            // 新手机
            titleBar.setTitleText(getString(StringUtils.userCenterFillInVerifyCode));
            verifyTipView.setText(getString(StringUtils.userCenterVerifyCodeToNewPhone));
            finishBtn.setText(getString(StringUtils.finishLabel));

            phoneUnavailableTipView.setVisibility(View.GONE);
        }
        // Runs in every mode, so the resend control starts locked; in the current-phone mode a
        // successful sendVerifyCode calls startCountDown again, which restarts the 60 seconds.
        startCountDown();
        // Starts disabled because the field is empty; the TextWatcher enables it on the first
        // character.
        finishBtn.setEnabled(false);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics2.getInstance().onResume();
                final String verifyCode = verifyCodeView.getEditableText().toString();
                int len = verifyCode.length();
                // An empty code shows a toast and sends no request.
                if (len == 0) {
                    UiUtils.showToast("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
                    return;
                }
                dialogManager.show(ProgressDialogFragment.class, null);
                // First step in both modes: PasswordRequest checks phone and code. Only its
                // onSuccess moves on, and it reads the mode again to choose the next step.
                new PasswordRequest(phone, verifyCode) {
                    @Override
                    protected void onSuccess(Void data) {
                        super.onSuccess(data);
                        if (from.equals("page.phonenumber")) {
                            // Shows the progress dialog again for the second request, whose own
                            // onFinish dismisses it.
                            dialogManager.show(ProgressDialogFragment.class, null);
                            // The same phone and code are sent again, this time to
                            // PhoneResetRequest.
                            new PhoneResetRequest(phone, verifyCode) {
                                @Override
                                protected void onSuccess(Void data) {
                                    super.onSuccess(data);
                                    Statistics2.getInstance().onResume();
                                    UiUtils.showToast("\u7ed1\u5b9a\u8d26\u53f7\u5df2\u66f4\u6539\u6210\u529f");
                                    // After the reset the stored password is cleared and the user
                                    // is sent to login; finish removes this screen so back does
                                    // not return to it.
                                    UserManager.getInstance().clearPassword();
                                    gotoLogin();
                                    finish();
                                }

                                @Override
                                protected void onFailed(NetworkException exception) {
                                    super.onFailed(exception);
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    dialogManager.dismiss(ProgressDialogFragment.class);
                                }

                                @Override
                                protected void onBadRequest() {
                                    UiUtils.showToast(getString(StringUtils.userCenterPhoneNumberNotExist));
                                }

                                @Override
                                protected void onUnauthorized() {
                                    UiUtils.showToast(StringUtils.tipVeriCodeError);
                                    // Clearing the field also disables the finish button through
                                    // the TextWatcher, so the rejected code cannot be resubmitted
                                    // unchanged.
                                    verifyCodeView.setText("");
                                }

                                @Override
                                protected void onConflict() {
                                    UiUtils.showToast(getString(StringUtils.tipMobileConflict));
                                }
                            }.call(PhoneVerificationActivity.this);
                        } else if (from.equals("page.account")) {
                            gotoChangePhone();
                        }
                    }

                    @Override
                    protected void onFailed(NetworkException exception) {
                        super.onFailed(exception);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dialogManager.dismiss(ProgressDialogFragment.class);
                    }

                    @Override
                    protected void onTimeout() {
                        // Handled like a wrong code: a toast, then an empty field and a disabled
                        // finish button.
                        UiUtils.showToast(StringUtils.tipVeriCodeOutdate);
                        verifyCodeView.setText("");
                    }

                    @Override
                    protected void onUnauthorized() {
                        UiUtils.showToast(StringUtils.tipVeriCodeError);
                        verifyCodeView.setText("");
                    }
                }.call(PhoneVerificationActivity.this);
            }
        });
    }

    final void startCountDown() {
        // Text and gray style show the locked state, and removing the click listener keeps the
        // control inert until onFinish attaches one.
        actionView.setText("\u9a8c\u8bc1\u7801(60)");
        actionView.setTextColor(getResources().getColor(LoginInputStyle.grayTextColor));
        actionView.setBackgroundResource(DrawableIds.grayButtonBg);
        actionView.setOnClickListener(null);
        // Cancelling first keeps a single timer, so a restart after a resend does not leave an
        // older timer updating the same view.
        if (getCodeCountDown != null) {
            getCodeCountDown.cancel();
        }
        // 60000 ms in total, with a tick every 1000 ms.
        getCodeCountDown = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 42700 ms left shows 42.
                actionView.setText("\u9a8c\u8bc1\u7801(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                actionView.setText("\u91cd\u53d1\u9a8c\u8bc1\u7801");
                actionView.setTextColor(getResources().getColor(LoginInputStyle.primaryTextColor));
                actionView.setBackgroundResource(DrawableIds.primaryButtonBg);
                // Resend uses the account type in the current-phone mode and the phone type in the
                // new-phone mode; any other from does nothing. The timer restarts only when the
                // request succeeds, so after a failed resend the button stays active for another
                // try.
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (from.equals("page.account")) {
                            sendVerifyCode(RequestFlags.typeAccount);
                        } else if (from.equals("page.phonenumber")) {
                            sendVerifyCode(RequestFlags.typePhone);
                        }
                    }
                });
            }
        };
        getCodeCountDown.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer update actionView after the activity is
        // destroyed.
        if (getCodeCountDown != null) {
            getCodeCountDown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Requests a new code of the given type. The payload is the phone, a colon and the current
     * time in milliseconds, passed through RsaUtils.encrypt: phone 123 at 1000 ms gives
     * "123:1000". Success shows a toast and restarts the countdown; conflict, precondition and
     * not-found statuses each get their own toast, and other failures show the load-failure label.
     */
    private void sendVerifyCode(int phoneType) {
        try {
            String base = phone + ":" + Long.toString(System.currentTimeMillis());
            String verifyCodeStr = RsaUtils.encrypt(base);
            // Shown only after encrypt returns, so an exception from encrypt reaches the catch
            // with no dialog open.
            dialogManager.show(ProgressDialogFragment.class, null);
            new VerificationCodeRequest(verifyCodeStr, phoneType) {
                @Override
                protected void onSuccess(String data) {
                    super.onSuccess(data);
                    UiUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                    startCountDown();
                }

                @Override
                protected void onConflict() {
                    UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
                }

                @Override
                protected void onPreconditionFailed() {
                    UiUtils.showToast(StringUtils.tipMobileConflict);
                }

                @Override
                protected void onNotFound() {
                    UiUtils.showToast(StringUtils.tipAccountNotExist);
                }

                @Override
                protected void onFailed(NetworkException exception) {
                    super.onFailed(exception);
                    UiUtils.showToast(getString(StringUtils.loadDataFailLabel));
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    dialogManager.dismiss(ProgressDialogFragment.class);
                }
            }.call(PhoneVerificationActivity.this);
        } catch (Exception e) {
            // An exception thrown while building or starting the request goes to
            // AppUtils.handleException instead of propagating.
            AppUtils.handleException(PhoneVerificationActivity.this, e);
        }
    }

}
