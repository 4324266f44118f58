/*
 * Base screen for entering an SMS verification code sent to the number in the intent extra
 * "phone_number". onCreate starts a countdown of 60 seconds, or the value saved under "ticker",
 * and watches the code input. updateViews is where both the continue view and the retry link are
 * recomputed from the seconds left and the input length. At zero, the retry link either resends a
 * code, or offers quick verification while the static fastVerifyOff is false and retryCount is 0.
 * A code returned by quick verification is submitted automatically. Subclasses supply verifyCode,
 * initViews and getVerifyType.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.bar.BackAndFinishBar;

import unnamed.ApiException;
import unnamed.CommonUtils;
import unnamed.CountdownTicker;
import unnamed.CountdownTicker$1;
import unnamed.EncryptUtils;
import unnamed.HashUtils;
import unnamed.HttpStatusException;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.VerifyType;

public abstract class MobileVerifyActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; it is set true only when the quick path gets a non-null
     * code back, and IdentifyDialog reads it to choose its progress text.
     */
    static boolean isQuickVerify = false;
    /**
     * When true, the retry link skips the quick-verify offer and always offers a plain resend.
     */
    protected static boolean fastVerifyOff = false;
    String phoneNumber;
    /**
     * Code returned by the quick-verify request; it stays null until that request succeeds.
     */
    String vericode;
    @ViewId(R.id.title_bar)
    protected BackAndFinishBar titleBar;
    @ViewId(R.id.input_vericode)
    RichInputCell vericodeInput;
    @ViewId(R.id.try_again)
    protected TextView tryAgain;
    @ViewId(R.id.checked_right)
    protected View goonView;
    /**
     * Holds the CharSequence handed to beforeTextChanged; updateViews only ever uses its length.
     */
    CharSequence inputText = "";
    CountdownTicker ticker;
    /**
     * Counts resends, incremented only for VerifyType.CHANGE_PHONE; once it is nonzero, the
     * quick-verify offer is replaced by a plain resend.
     */
    int retryCount = 0;
    @ViewId(R.id.text_tip)
    private TextView tipView;
    @ViewId(R.id.checked_right_view)
    private CheckedTextView rightText;

    /**
     * Progress dialog shown during the one-second wait before a quick-verified code is submitted.
     */
    public static class IdentifyDialog extends ProgressDialogFragment {
        @Override
        protected final String getProgressText() {
            return isQuickVerify ? "正在快速验证" : "正在验证";
        }
    }

    /**
     * Receives the phone number and a code that passed the empty and length checks, or the code
     * returned by quick verify.
     */
    protected abstract void verifyCode(String phone, String code);

    protected abstract void initViews();

    protected abstract int getVerifyType();

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register_mobile_verify;
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneNumber = getIntent().getStringExtra("phone_number");
        // The ticker must exist before the text watcher fires and before startCountdown, because
        // both read it.
        this.ticker = new CountdownTicker(this);
        this.tipView.setText(getString(R.string.mobile_verify_sms_sent_tip, new Object[]{this.phoneNumber}));
        ((EditText) this.vericodeInput.findViewById(R.id.text_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                MobileVerifyActivity.this.inputText = cs;
            }

            @Override
            public final void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Refreshes the continue view and retry link after every edit, using the current
                // seconds left.
                MobileVerifyActivity.this.updateViews(MobileVerifyActivity.this.ticker.secondsLeft, MobileVerifyActivity.this.inputText.length());
            }
        });
        initViews();
        // After recreation the countdown resumes from the saved seconds, so a rotation at 23
        // seconds left continues from 23; a fresh start uses 60.
        startCountdown(savedInstanceState != null ? savedInstanceState.getInt("ticker") : 60);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.ticker != null) {
            // Saves the remaining seconds so onCreate can restart the countdown from the same
            // point.
            outState.putInt("ticker", this.ticker.secondsLeft);
        }
    }

    private void startCountdown(int initialTime) {
        CountdownTicker ticker = this.ticker;
        // The handler is created lazily on the first countdown and reused afterwards.
        if (ticker.handler == null) {
            ticker.handler = new CountdownTicker$1(ticker);
        }
        ticker.secondsLeft = initialTime;
        // Drops any pending message 1 before sending a new one, so a restart does not leave two
        // ticks queued.
        ticker.handler.removeMessages(1);
        ticker.handler.sendEmptyMessage(1);
    }

    /**
     * The continue view is enabled only when inputLen > 0; the retry link is usable only when
     * leftTime <= 0 and the input is empty.
     */
    private void updateViews(final int leftTime, final int inputLen) {
        this.rightText.setTextColor(getResources().getColorStateList(R.color.selector_text_white));
        if (inputLen > 0) {
            this.rightText.setEnabled(true);
            this.goonView.setEnabled(true);
            // A new listener is attached on each call with input; it re-reads the field instead of
            // relying on inputLen.
            this.goonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonUtils.hideKeyboard(MobileVerifyActivity.this, MobileVerifyActivity.this.vericodeInput);
                    String verifyCode = MobileVerifyActivity.this.vericodeInput.getInputText();
                    MobileVerifyActivity mobileVerifyActivity = MobileVerifyActivity.this;
                    String str = null;
                    if (TextUtils.isEmpty(verifyCode)) {
                        str = mobileVerifyActivity.getString(CommonUtils.TIP_VERIFY_CODE_EMPTY);
                    } else {
                        // A non-empty result from checkLength, called with 6 and the length tip,
                        // is treated as an error message; an empty result becomes null.
                        str = CommonUtils.checkLength(mobileVerifyActivity, verifyCode, 6, CommonUtils.TIP_VERIFY_CODE_LENGTH);
                        if (TextUtils.isEmpty(str)) {
                            str = null;
                        }
                    }
                    boolean isValid = true;
                    // Any message blocks submission and is shown as a toast instead.
                    if (!TextUtils.isEmpty(str)) {
                        UiUtils.toast(str);
                        isValid = false;
                    }
                    if (isValid) {
                        MobileVerifyActivity.this.verifyCode(MobileVerifyActivity.this.phoneNumber, verifyCode);
                    }
                }
            });
        } else {
            this.goonView.setEnabled(false);
            this.rightText.setEnabled(false);
        }
        if (leftTime <= 0) {
            // Plain resend is offered when quick verify is switched off or a resend has already
            // been counted; otherwise the quick-verify offer is shown.
            if (fastVerifyOff || this.retryCount != 0) {
                this.tryAgain.setText("重发验证码");
                // Retry stays disabled while anything is typed in the code field.
                if (inputLen > 0) {
                    this.tryAgain.setEnabled(false);
                } else {
                    this.tryAgain.setEnabled(true);
                }
                this.tryAgain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The request token is the encrypted string phone:currentMillis.
                            String token = EncryptUtils.encrypt(MobileVerifyActivity.this.phoneNumber + ":" + Long.toString(System.currentTimeMillis()));
                            // Shows the link as counting from 60 and disabled at once, before the
                            // request returns; the real countdown restarts in onFinish.
                            MobileVerifyActivity.this.updateViews(60, MobileVerifyActivity.this.inputText.length());
                            new SendVerifyCodeApi(token, MobileVerifyActivity.this.getVerifyType()) {
                                @Override
                                protected final void onSuccess(String data) {
                                    super.onSuccess(data);
                                    UiUtils.toast(R.string.tip_mobile_verify_code_sent);
                                }

                                @Override
                                protected final void onTooFrequent() {
                                    UiUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
                                }

                                @Override
                                protected final void onPhoneConflict() {
                                    UiUtils.toast(R.string.tip_mobile_conflict);
                                }

                                @Override
                                protected final void onAccountNotExist() {
                                    UiUtils.toast(R.string.tip_account_not_exist);
                                }

                                @Override
                                protected final boolean onHttpStatusException(HttpStatusException e) {
                                    return super.onHttpStatusException(e);
                                }

                                @Override
                                protected final void onFinish() {
                                    super.onFinish();
                                    // Restarts the 60-second countdown when the request finishes.
                                    MobileVerifyActivity.this.startCountdown(60);
                                }
                            }.call(MobileVerifyActivity.this);
                            // Only change-phone resends count toward retryCount.
                            if (MobileVerifyActivity.this.getVerifyType() == VerifyType.CHANGE_PHONE) {
                                MobileVerifyActivity.this.retryCount = MobileVerifyActivity.this.retryCount + 1;
                            }
                        } catch (Exception e) {
                            CommonUtils.handleException(MobileVerifyActivity.this, e);
                        }
                    }
                });
            } else {
                this.tryAgain.setText("没收到？试试快速验证");
                if (inputLen > 0) {
                    this.tryAgain.setEnabled(false);
                } else {
                    this.tryAgain.setEnabled(true);
                }
                this.tryAgain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String originalStr = "acme" + MobileVerifyActivity.this.phoneNumber;
                        try {
                            // the quick code is the last six characters of the phone number's hash
                            String md5Str = String.valueOf(HashUtils.hash(originalStr));
                            // Takes the last six characters of the hash's string form; a string
                            // shorter than six makes substring throw, which the catch below
                            // handles.
                            String verifyCode = md5Str.substring(md5Str.length() - 6);
                            // Unlike a plain resend, this token carries the derived code as a
                            // third field: phone:millis:code.
                            String originTokenStr = MobileVerifyActivity.this.phoneNumber + ":" + Long.toString(System.currentTimeMillis()) + ":" + verifyCode;
                            new SendVerifyCodeApi(EncryptUtils.encrypt(originTokenStr), MobileVerifyActivity.this.getVerifyType()) {
                                @Override
                                protected final void onSuccess(String data) {
                                    super.onSuccess(data);
                                    // The response data is kept as the code; a null response falls
                                    // through to the failure toast.
                                    MobileVerifyActivity.this.vericode = data;
                                    if (MobileVerifyActivity.this.vericode != null) {
                                        MobileVerifyActivity.isQuickVerify = true;
                                        MobileVerifyActivity.this.dialogManager.showDialog(IdentifyDialog.class, null);
                                        // Waits one second with the progress dialog up, then
                                        // submits the code and fills it into the input field.
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                MobileVerifyActivity.this.verifyCode(MobileVerifyActivity.this.phoneNumber, MobileVerifyActivity.this.vericode);
                                                MobileVerifyActivity.this.vericodeInput.getInputView().setText(MobileVerifyActivity.this.vericode);
                                            }
                                        }, 1000);
                                        // Returning here skips the failure toast.
                                        return;
                                    }
                                    UiUtils.toast("快速验证失败，请重试");
                                }

                                @Override
                                protected final void onTooFrequent() {
                                    UiUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
                                }

                                @Override
                                protected final void onPhoneConflict() {
                                    UiUtils.toast(R.string.tip_mobile_conflict);
                                }

                                @Override
                                protected final void onAccountNotExist() {
                                    UiUtils.toast(R.string.tip_account_not_exist);
                                }

                                @Override
                                protected final void onFailed(ApiException error) {
                                    super.onFailed(error);
                                }
                            }.call(MobileVerifyActivity.this);
                        } catch (Exception e) {
                            CommonUtils.handleException(MobileVerifyActivity.this, e);
                        }
                    }
                });
            }
        } else {
            // While counting, the link shows the seconds left in brackets and stays disabled.
            this.tryAgain.setText("重发验证码（" + leftTime + "）");
            this.tryAgain.setEnabled(false);
        }
    }

    protected final void clearInput() {
        // Clears both the field and inputText, then refreshes; continue becomes disabled and, if
        // the countdown is over, retry becomes usable again.
        this.vericodeInput.getInputView().setText(null);
        this.inputText = "";
        updateViews(this.ticker.secondsLeft, this.inputText.length());
    }
}
