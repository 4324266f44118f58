package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.bar.BackBar;

import unnamed.CommonUtils;
import unnamed.CryptUtils;
import unnamed.UiUtils;
import unnamed.VerifyCodeType;

/**
 * Sends and checks an SMS code. When "from" is "page.account" it checks the current phone; when it
 * is "page.newPhoneNumber" it binds the new phone.
 */
public class VerifyCodeActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.new_phone_number)
    private TextView phoneNumberView;
    @ViewId(R.id.action_btn)
    TextView actionView;
    @ViewId(R.id.verify_tip)
    private TextView verifyTipView;
    @ViewId(R.id.verify_code)
    EditText verifyCodeView;
    @ViewId(R.id.btn_finish)
    Button finishBtn;
    @ViewId(R.id.phone_unavailable_tip)
    private TextView phoneUnavailableTipView;
    String fromPage;
    String phoneNumber;
    private CountDownTimer countDownTimer;

    /**
     * The phone number and code are passed twice: once to the request itself and once for the
     * follow-up step after success.
     */
    void checkVerifyCode(String phoneNumber, String verifyCode) {
        this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
        new VerifyCodeActivity$5(this, phoneNumber, verifyCode, phoneNumber, verifyCode).call(this);
    }

    void changeBoundAccount(String phoneNumber, String verifyCode) {
        this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
        new VerifyCodeActivity$6(this, phoneNumber, verifyCode, phoneNumber).call(this);
    }

    /**
     * Disables resending for 60 seconds, and the label counts down once per second. The gray style
     * only marks the button; the timer's onFinish sets the resend click listener.
     */
    final void startCountDown() {
        this.actionView.setText("验证码(60)");
        this.actionView.setTextColor(getResources().getColor(R.color.text_gray));
        this.actionView.setBackgroundResource(R.drawable.btn_round_gray_dark);
        // The timer ignores these arguments and always uses 60000 ms and a 1000 ms tick.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new VerifyCodeActivity$3(this, 60000L, 1000L);
        this.countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    void resetCountDownButton() {
        this.actionView.setText("重发验证码");
        this.actionView.setTextColor(getResources().getColor(R.color.white_default));
        this.actionView.setBackgroundResource(R.drawable.btn_round_blue);
    }

    void requestVerifyCode(int type) {
        try {
            // The token joins the phone number and the current time in milliseconds, so each
            // request gets a different token.
            final String verifyToken = CryptUtils.encrypt(this.phoneNumber + ":" + Long.toString(System.currentTimeMillis()));
            this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
            new VerifyCodeActivity$4(this, verifyToken, type).call(this);
        } catch (Exception e) {
            CommonUtils.handleException(this, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean valid = false;
        this.fromPage = intent.getStringExtra("from");
        // Both the "from" and "new.phone.number" extras are required; if either is missing the
        // screen shows a toast and closes.
        if (!(this.fromPage == null || (intent.getStringExtra("new.phone.number") == null))) {
            this.phoneNumber = intent.getStringExtra("new.phone.number");
            valid = true;
        }
        if (valid) {
            this.phoneNumberView.setText(this.phoneNumber);
            this.verifyCodeView.addTextChangedListener(new VerifyCodeActivity$1(this));
            // Only the current-phone flow requests a code on open. In the new-phone flow the code
            // is assumed to be already sent.
            if (this.fromPage.equals("page.account")) {
                this.titleBar.setTitle(getString(R.string.user_center_verify_curr_phone_number));
                this.verifyTipView.setText(getString(R.string.user_center_input_verify_code_for_phone_number_below));
                this.finishBtn.setText(getString(R.string.next));
                // The literals 0 and 8 are View.VISIBLE and View.GONE.
                this.phoneUnavailableTipView.setVisibility(0);
                requestVerifyCode(VerifyCodeType.CURRENT_PHONE);
            } else if (this.fromPage.equals("page.newPhoneNumber")) {
                this.titleBar.setTitle(getString(R.string.user_center_fill_in_verify_code));
                this.verifyTipView.setText(getString(R.string.user_center_verify_code_to_new_phone_number));
                this.finishBtn.setText(getString(R.string.finish));
                this.phoneUnavailableTipView.setVisibility(8);
            }
            // Runs for both flows, so the resend button starts locked even when no request was
            // made here.
            startCountDown();
            this.finishBtn.setEnabled(false);
            this.finishBtn.setOnClickListener(new VerifyCodeActivity$2(this));
            return;
        }
        UiUtils.showToast(getString(R.string.illegal_call));
        finish();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_verify_code;
    }
}
