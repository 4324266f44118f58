/*
 * Verifies an SMS code during the bound-phone change, in one of two modes chosen by the "from"
 * extra. From "page.account" it requests a code for the current number on open and, once the code
 * checks out, opens NewPhoneNumberActivity. From "page.newPhoneNumber" the checked code is passed
 * to ChangePhoneCall, which rebinds the account, logs the user out and sends them to login with
 * the new number. A 60-second CountDownTimer locks the resend button between requests. Each
 * network call shows ProgressDialogFragment until its onFinish dismisses it. The nested listeners,
 * timer and calls share the activity's package-private fields fromPage, phoneNumber and the views.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.bar.BackBar;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.BroadcastHelper;
import unnamed.ChangePhoneApi;
import unnamed.CheckVerifyCodeApi;
import unnamed.CommonUtils;
import unnamed.CryptUtils;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.UserLogic;
import unnamed.VerifyCodeType;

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
    /**
     * Holds the "from" extra. Later branches compare it with "page.account" and
     * "page.newPhoneNumber", and any other value matches neither.
     */
    String fromPage;
    /**
     * Taken from the "new.phone.number" extra in both modes; it is shown on screen and used for
     * sending, checking and changing.
     */
    String phoneNumber;
    /**
     * The running resend timer; it is null before the first countdown and after onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Shows the progress dialog before the request; CheckVerifyCodeCall dismisses it in onFinish
     * and, on success, routes by fromPage.
     */
    void checkVerifyCode(String phoneNumber, String verifyCode) {
        this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
        new CheckVerifyCodeCall(this, phoneNumber, verifyCode, phoneNumber, verifyCode).call(this);
    }

    /**
     * Reached from CheckVerifyCodeCall.onSuccess in the "page.newPhoneNumber" mode, and it shows
     * the progress dialog again for the change request.
     */
    void changeBoundAccount(String phoneNumber, String verifyCode) {
        this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
        new ChangePhoneCall(this, phoneNumber, verifyCode, phoneNumber).call(this);
    }

    /**
     * Puts the action view into its grey countdown state and restarts the 60-second timer. Any
     * running timer is cancelled first. A second call, such as the one in SendVerifyCodeCall right
     * after the one in onCreate, therefore leaves one timer instead of two writing to the same
     * view.
     */
    final void startCountDown() {
        this.actionView.setText("验证码(60)");
        this.actionView.setTextColor(getResources().getColor(R.color.text_gray));
        this.actionView.setBackgroundResource(R.drawable.btn_round_gray_dark);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L);
        this.countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views of a destroyed activity.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Called when the countdown ends to restore the active look; the timer then attaches the
     * resend click listener.
     */
    void resetCountDownButton() {
        this.actionView.setText("重发验证码");
        this.actionView.setTextColor(getResources().getColor(R.color.white_default));
        this.actionView.setBackgroundResource(R.drawable.btn_round_blue);
    }

    /**
     * The token encrypts the phone number joined to the current epoch milliseconds by a colon. For
     * example, number 123 at 5000 ms gives "123:5000" before encryption. The dialog opens only
     * after encryption succeeds, so an encryption failure goes to CommonUtils.handleException
     * without leaving a dialog open.
     */
    void requestVerifyCode(int type) {
        try {
            final String verifyToken = CryptUtils.encrypt(this.phoneNumber + ":" + Long.toString(System.currentTimeMillis()));
            this.dialogDelegate.showDialog(ProgressDialogFragment.class, null);
            new SendVerifyCodeCall(this, verifyToken, type).call(this);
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
        // Both the "from" and the "new.phone.number" extras must be present; if either is missing,
        // all setup is skipped and the activity toasts and finishes.
        if (!(this.fromPage == null || (intent.getStringExtra("new.phone.number") == null))) {
            this.phoneNumber = intent.getStringExtra("new.phone.number");
            valid = true;
        }
        if (valid) {
            this.phoneNumberView.setText(this.phoneNumber);
            this.verifyCodeView.addTextChangedListener(new VerifyCodeWatcher(this));
            if (this.fromPage.equals("page.account")) {
                this.titleBar.setTitle(getString(R.string.user_center_verify_curr_phone_number));
                this.verifyTipView.setText(getString(R.string.user_center_input_verify_code_for_phone_number_below));
                this.finishBtn.setText(getString(R.string.next));
                this.phoneUnavailableTipView.setVisibility(View.VISIBLE);
                // Only this mode requests a code on open; the other mode starts the countdown
                // without sending anything.
                requestVerifyCode(VerifyCodeType.CURRENT_PHONE);
            } else if (this.fromPage.equals("page.newPhoneNumber")) {
                this.titleBar.setTitle(getString(R.string.user_center_fill_in_verify_code));
                this.verifyTipView.setText(getString(R.string.user_center_verify_code_to_new_phone_number));
                this.finishBtn.setText(getString(R.string.finish));
                this.phoneUnavailableTipView.setVisibility(View.GONE);
            }
            // Runs on every valid launch, including a "from" value that matches neither mode, so
            // the resend button is locked from the start.
            startCountDown();
            // Stays disabled until VerifyCodeWatcher sees at least one character.
            this.finishBtn.setEnabled(false);
            this.finishBtn.setOnClickListener(new FinishClickListener(this));
            return;
        }
        UiUtils.showToast(getString(R.string.illegal_call));
        finish();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    static final class VerifyCodeWatcher implements TextWatcher {
        private VerifyCodeActivity activity;

        VerifyCodeWatcher(VerifyCodeActivity verifyCodeActivity) {
            this.activity = verifyCodeActivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                this.activity.finishBtn.setEnabled(false);
            } else {
                this.activity.finishBtn.setEnabled(true);
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

    static final class FinishClickListener implements View.OnClickListener {
        private VerifyCodeActivity activity;

        FinishClickListener(VerifyCodeActivity verifyCodeActivity) {
            this.activity = verifyCodeActivity;
        }

        @Override
        public final void onClick(View v) {
            String verifyCode = this.activity.verifyCodeView.getEditableText().toString();
            // Repeats the watcher's empty check before the request; an empty code only shows a
            // toast.
            if (verifyCode.length() == 0) {
                UiUtils.showToast("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
            } else {
                this.activity.checkVerifyCode(this.activity.phoneNumber, verifyCode);
            }
        }
    }

    static final class ResendCountDownTimer extends CountDownTimer {
        final VerifyCodeActivity activity;

        ResendCountDownTimer(VerifyCodeActivity verifyCodeActivity, long millisInFuture, long countDownInterval) {
            // Always runs for 60000 ms with ticks every 1000 ms.
            super(60000L, 1000L);
            this.activity = verifyCodeActivity;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 59400 ms shows 59.
            this.activity.actionView.setText("\u9a8c\u8bc1\u7801(" + (millisUntilFinished / 1000) + ")");
            // Clearing the listener on every tick keeps the action view inert while the countdown
            // runs.
            this.activity.actionView.setOnClickListener(null);
        }

        @Override
        public final void onFinish() {
            this.activity.resetCountDownButton();
            // The click listener set here is removed on each tick of a later countdown.
            this.activity.actionView.setOnClickListener(new ResendClickListener(this));
        }

        static final class ResendClickListener implements View.OnClickListener {
            private ResendCountDownTimer timer;

            ResendClickListener(ResendCountDownTimer countDownTimer) {
                this.timer = countDownTimer;
            }

            @Override
            public final void onClick(View v) {
                // The code type follows the mode; a fromPage that matches neither sends nothing.
                if (this.timer.activity.fromPage.equals("page.account")) {
                    this.timer.activity.requestVerifyCode(VerifyCodeType.CURRENT_PHONE);
                } else if (this.timer.activity.fromPage.equals("page.newPhoneNumber")) {
                    this.timer.activity.requestVerifyCode(VerifyCodeType.NEW_PHONE);
                }
            }
        }
    }

    static final class SendVerifyCodeCall extends SendVerifyCodeApi {
        private VerifyCodeActivity activity;

        SendVerifyCodeCall(VerifyCodeActivity verifyCodeActivity, String verifyToken, int type) {
            super(verifyToken, type);
            this.activity = verifyCodeActivity;
        }

        @Override
        protected final void onSuccess(Object result) {
            super.onSuccess((String) result);
            UiUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
            // The countdown restarts only on success, so a failed resend leaves the button
            // clickable for another try.
            this.activity.startCountDown();
        }

        @Override
        protected final void onTooFrequently() {
            UiUtils.showToast(R.string.tip_mobile_verify_code_too_frequently);
        }

        @Override
        protected final void onPhoneConflict() {
            UiUtils.showToast(R.string.tip_mobile_conflict);
        }

        @Override
        protected final void onAccountNotExist() {
            UiUtils.showToast(R.string.tip_account_not_exist);
        }

        @Override
        protected final void onFailed(ApiException exception) {
            super.onFailed(exception);
            UiUtils.showToast(this.activity.getString(R.string.load_data_fail));
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            // Dismisses the dialog that requestVerifyCode opened.
            this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
        }
    }

    static final class CheckVerifyCodeCall extends CheckVerifyCodeApi {
        private String phoneNumber;
        private VerifyCodeActivity activity;
        private String verifyCode;

        CheckVerifyCodeCall(VerifyCodeActivity verifyCodeActivity, String verifyToken, String token, String phoneNumber, String verifyCode) {
            super(verifyToken, token);
            this.activity = verifyCodeActivity;
            this.phoneNumber = phoneNumber;
            this.verifyCode = verifyCode;
        }

        @Override
        protected final void onCodeExpired() {
            UiUtils.showToast(R.string.tip_veri_code_outdate);
            // Clearing the field also disables the finish button through VerifyCodeWatcher,
            // because the text becomes empty.
            this.activity.verifyCodeView.setText("");
        }

        @Override
        protected final void onCodeError() {
            UiUtils.showToast(R.string.tip_veri_code_error);
            // As in onCodeExpired, clearing the input also disables the finish button.
            this.activity.verifyCodeView.setText("");
        }

        @Override
        protected final void onSuccess(Object result) {
            super.onSuccess((Void) result);
            // In new-number mode the just-verified code is reused for the change request; in
            // account mode the user moves on to enter a new number.
            if (this.activity.fromPage.equals("page.newPhoneNumber")) {
                this.activity.changeBoundAccount(this.phoneNumber, this.verifyCode);
            } else if (this.activity.fromPage.equals("page.account")) {
                ActivityUtils.startActivity((Context) this.activity, NewPhoneNumberActivity.class);
            }
        }

        @Override
        protected final void onFailed(ApiException exception) {
            super.onFailed(exception);
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            // Dismisses the dialog opened in checkVerifyCode; changeBoundAccount opens its own.
            this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
        }
    }

    static final class ChangePhoneCall extends ChangePhoneApi {
        private String phoneNumber;
        private VerifyCodeActivity activity;

        ChangePhoneCall(VerifyCodeActivity verifyCodeActivity, String verifyToken, String token, String phoneNumber) {
            super(verifyToken, token);
            this.activity = verifyCodeActivity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected final void onPhoneNotExist() {
            UiUtils.showToast(this.activity.getString(R.string.user_center_phone_number_not_exist));
        }

        @Override
        protected final void onCodeError() {
            UiUtils.showToast(R.string.tip_veri_code_error);
            // Clears the rejected code, which also disables the finish button until the user types
            // again.
            this.activity.verifyCodeView.setText("");
        }

        @Override
        protected final void onPhoneConflict() {
            UiUtils.showToast(this.activity.getString(R.string.tip_mobile_conflict));
        }

        @Override
        protected final void onSuccess(Object result) {
            // After the rebind, the local session is cleared before login opens with the new
            // number. The "user.logout" broadcast then notifies receivers, and finish() closes
            // this screen.
            super.onSuccess((Void) result);
            UiUtils.showToast("\u7ed1\u5b9a\u8d26\u53f7\u5df2\u66f4\u6539\u6210\u529f");
            UserLogic.getInstance().logout();
            ActivityUtils.toLogin(this.activity, this.phoneNumber, null, true);
            ((BroadcastHelper) BroadcastHelper.getInstance()).sendBroadcast("user.logout");
            this.activity.finish();
        }

        @Override
        protected final void onFailed(ApiException exception) {
            super.onFailed(exception);
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            // Dismisses the dialog that changeBoundAccount opened.
            this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
        }
    }
}
