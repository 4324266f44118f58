/*
 * Shared logic for a screen that checks a phone number with an SMS code. onCreate sets up a
 * countdown state and a text watcher, then starts the countdown. The watcher and the click
 * listeners keep two buttons in step with the seconds left and the typed code length: the
 * title-bar submit action and the resend button. When the countdown is over, the resend button
 * either requests a new code through ResendCodeCall or offers quick verification. Quick
 * verification runs QuickVerifyCall, and the code it returns is submitted after one second.
 * Subclasses supply the verify type, the code submission and extra view setup. The two static
 * flags are shared by every instance.
 */
package com.vallenix.android.module.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import unnamed.AppUtils;
import unnamed.ColorIds;
import unnamed.CountdownHandler;
import unnamed.DigestUtils;
import unnamed.HttpStatusException;
import unnamed.MobileVerifyState;
import unnamed.NetworkException;
import unnamed.RequestFlags;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.VerificationCodeRequest;
import unnamed.ViewIds;

public abstract class AbstractMobileVerifyActivity extends BaseActivity {
    /**
     * Static, so it holds across instances; when true, an expired countdown offers plain resend
     * instead of quick verification. AbstractRegisterMobileVerifyActivity clears it in its
     * onCreate.
     */
    protected static boolean quickVerifyBlocked;
    /**
     * In this file it is set only by QuickVerifyCall after a code comes back; IdentifyDialog reads
     * it to pick its message.
     */
    static boolean quickVerifyUsed = false;
    /**
     * Countdown state driven by CountdownHandler; its countdownSeconds is saved across recreation
     * and passed to refreshButtons as the seconds left.
     */
    MobileVerifyState ticker;
    /**
     * Code returned by the quick-verify request, later submitted and shown in the input by
     * SubmitQuickCodeTask.
     */
    String quickVerifyCode;
    @RequestParam
    protected String phone;
    @BindView(ViewIds.titleBar)
    protected BackAndFinishBar titleBar;
    @BindView(ViewIds.tipView)
    protected TextView tipView;
    @BindView(ViewIds.tryAgain)
    protected TextView tryAgain;
    @BindView(ViewIds.vericodeInput)
    protected RichInputCell vericodeInput;
    /**
     * Holds the CharSequence handed to beforeTextChanged; its length is what refreshButtons
     * receives as the typed code length.
     */
    CharSequence previousText = "";
    /**
     * Counts resends made for the REGISTER verify type only; once it is nonzero, the expired
     * countdown no longer offers quick verification.
     */
    int resendCount = 0;

    /**
     * Request type sent with both the resend and the quick-verify calls; ResendClickListener also
     * compares it with RequestFlags.REGISTER.
     */
    protected abstract int getVerifyType();

    /**
     * Called with the phone and the code, either from the submit button after validation or
     * automatically after quick verification.
     */
    protected abstract void submitVerifyCode(String str, String str2);

    /**
     * Runs at the end of view setup in onCreate, before the countdown starts.
     */
    protected abstract void initViews();

    /**
     * Static bridge so the nested listeners and the watcher can reach the private refreshButtons.
     */
    public static void updateViews(AbstractMobileVerifyActivity activity, int i, int i2) {
        activity.refreshButtons(i, i2);
    }

    public static CharSequence getPreviousText(AbstractMobileVerifyActivity activity) {
        return activity.previousText;
    }

    /**
     * Static bridge to the private startTicker, used when a resend request finishes.
     */
    static void restartTicker(AbstractMobileVerifyActivity activity, int i) {
        activity.startTicker(i);
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityRegisterMobileVerify;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before startTicker below, which dereferences the ticker.
        this.ticker = new MobileVerifyState(this);
        this.tipView.setText(getString(StringUtils.mobileVerifySmsSentTip, new Object[]{this.phone}));
        ((EditText) this.vericodeInput.findViewById(ViewIds.inputText)).addTextChangedListener(new VerifyCodeWatcher(this));
        initViews();
        // After recreation the saved seconds are restored, otherwise the countdown starts at 60;
        // for example, an activity recreated with 23 seconds left resumes at 23.
        startTicker(bundle != null ? bundle.getInt("ticker") : 60);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Guards against saving state before onCreate has created the ticker.
        if (this.ticker != null) {
            bundle.putInt("ticker", this.ticker.countdownSeconds);
        }
    }

    // Restarts the countdown handler from the given number of seconds.
    private void startTicker(int i) {
        MobileVerifyState ticker = this.ticker;
        // The handler is created once, on first start, and reused on later restarts.
        if (ticker.countdownHandler == null) {
            ticker.countdownHandler = new CountdownHandler(ticker);
        }
        ticker.countdownSeconds = i;
        // Dropping any queued tick before posting a new one keeps a single countdown chain running
        // after a restart.
        ticker.countdownHandler.removeMessages(1);
        ticker.countdownHandler.sendEmptyMessage(1);
    }

    // i: seconds left on the countdown, i2: length of the entered code
    private void refreshButtons(int i, int i2) {
        // The title bar's visible right view acts as the submit action.
        TextView textView = (TextView) this.titleBar.getVisibleRightView();
        textView.setTextColor(getResources().getColorStateList(ColorIds.titleBarActionText));
        // Submit is enabled only while at least one character is typed, and a fresh listener is
        // attached on each refresh.
        if (i2 > 0) {
            textView.setEnabled(true);
            textView.setEnabled(true);
            textView.setOnClickListener(new SubmitClickListener(this));
        } else {
            textView.setEnabled(false);
        }
        // While time remains, the seconds appear in the label and the button stays disabled; for
        // example, 42 seconds gives the resend text followed by (42).
        if (i > 0) {
            this.tryAgain.setText("重发验证码（" + i + "）");
            this.tryAgain.setEnabled(false);
        } else if (quickVerifyBlocked || this.resendCount != 0) {
            this.tryAgain.setText("重发验证码");
            // Resend stays disabled while a code is typed, so clearing the input re-enables it.
            if (i2 > 0) {
                this.tryAgain.setEnabled(false);
            } else {
                this.tryAgain.setEnabled(true);
            }
            this.tryAgain.setOnClickListener(new ResendClickListener(this));
        } else {
            // Otherwise, the first expiry offers quick verification, with the same rule about a
            // typed code.
            this.tryAgain.setText("没收到？试试快速验证");
            if (i2 > 0) {
                this.tryAgain.setEnabled(false);
            } else {
                this.tryAgain.setEnabled(true);
            }
            this.tryAgain.setOnClickListener(new QuickVerifyClickListener(this));
        }
    }

    /**
     * setText(null) fires the watcher, so previousText is reset afterwards to guarantee the
     * refresh sees length 0 and disables submit.
     */
    protected final void resetVericode() {
        this.vericodeInput.getInputEditText().setText(null);
        this.previousText = "";
        refreshButtons(this.ticker.countdownSeconds, this.previousText.length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Records the text before each edit and refreshes both buttons after it, using the ticker's
     * current seconds.
     */
    static final class VerifyCodeWatcher implements TextWatcher {
        private AbstractMobileVerifyActivity activity;

        VerifyCodeWatcher(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            this.activity.previousText = charSequence;
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            AbstractMobileVerifyActivity.updateViews(this.activity, this.activity.ticker.countdownSeconds, AbstractMobileVerifyActivity.getPreviousText(this.activity).length());
        }
    }

    /**
     * Requests a new SMS code and maps each server outcome to a toast.
     */
    static final class ResendCodeCall extends VerificationCodeRequest {
        private AbstractMobileVerifyActivity activity;

        ResendCodeCall(AbstractMobileVerifyActivity abstractMobileVerifyActivity, String str, int i) {
            super(str, i);
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        protected final void onSuccess(String str) {
            super.onSuccess(str);
            UiUtils.showToast(StringUtils.tipMobileVerifyCodeSent);
            Statistics2 instance = Statistics2.getInstance();
            this.activity.getBaseContext();
            instance.onResume();
        }

        @Override
        protected final void onConflict() {
            UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
        }

        @Override
        protected final void onPreconditionFailed() {
            UiUtils.showToast(StringUtils.tipMobileConflict);
        }

        @Override
        protected final void onNotFound() {
            UiUtils.showToast(StringUtils.tipAccountNotExist);
        }

        @Override
        protected final boolean onHttpStatusException(HttpStatusException httpStatusException) {
            // The error is logged only when the superclass reports the exception as handled, and
            // that result is passed through unchanged.
            boolean onHttpStatusException = super.onHttpStatusException(httpStatusException);
            if (onHttpStatusException) {
                Statistics2 instance = Statistics2.getInstance();
                this.activity.getBaseContext();
                instance.logError("fb_retrieve_phone_verify_resend_fail", httpStatusException);
            }
            return onHttpStatusException;
        }

        @Override
        protected final void onFailed(NetworkException networkException) {
            Statistics2 instance = Statistics2.getInstance();
            this.activity.getBaseContext();
            instance.logError("fb_retrieve_phone_verify_resend_fail", networkException);
            super.onFailed(networkException);
        }

        /**
         * Restarts the countdown at 60 seconds when the request finishes, after the buttons were
         * already refreshed as if 60 seconds were left.
         */
        @Override
        protected final void onFinish() {
            super.onFinish();
            AbstractMobileVerifyActivity.restartTicker(this.activity, 60);
        }
    }

    /**
     * Asks the server for a code directly instead of waiting for an SMS; a non-null code is
     * submitted automatically.
     */
    static final class QuickVerifyCall extends VerificationCodeRequest {
        final AbstractMobileVerifyActivity activity;

        QuickVerifyCall(AbstractMobileVerifyActivity abstractMobileVerifyActivity, String str, int i) {
            super(str, i);
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        protected final void onSuccess(String str) {
            super.onSuccess(str);
            this.activity.quickVerifyCode = str;
            // A null result means no code came back, so a failure toast is shown and nothing is
            // submitted.
            if (this.activity.quickVerifyCode != null) {
                AbstractMobileVerifyActivity.quickVerifyUsed = true;
                this.activity.dialogManager.showDialog(AbstractMobileVerifyActivity$IdentifyDialog.class, null);
                // Submit the received code after a short delay
                new Handler().postDelayed(new SubmitQuickCodeTask(this), 1000);
                return;
            }
            UiUtils.showToast("快速验证失败，请重试");
        }

        @Override
        protected final void onConflict() {
            UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
        }

        @Override
        protected final void onPreconditionFailed() {
            UiUtils.showToast(StringUtils.tipMobileConflict);
        }

        @Override
        protected final void onNotFound() {
            UiUtils.showToast(StringUtils.tipAccountNotExist);
        }

        @Override
        protected final void onFailed(NetworkException networkException) {
            super.onFailed(networkException);
        }

        /**
         * Submits the stored quick code and then puts it in the input; setting the text fires the
         * watcher, which refreshes the buttons.
         */
        static final class SubmitQuickCodeTask implements Runnable {
            private QuickVerifyCall outer;

            SubmitQuickCodeTask(QuickVerifyCall quickVerifyCall) {
                this.outer = quickVerifyCall;
            }

            @Override
            public final void run() {
                this.outer.activity.submitVerifyCode(this.outer.activity.phone, this.outer.activity.quickVerifyCode);
                this.outer.activity.vericodeInput.getInputEditText().setText(this.outer.activity.quickVerifyCode);
            }
        }
    }

    /**
     * Hides the keyboard, validates the typed code, and submits it only when no error message
     * results.
     */
    static final class SubmitClickListener implements View.OnClickListener {
        private AbstractMobileVerifyActivity activity;

        SubmitClickListener(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        public final void onClick(View view) {
            AppUtils.hideSoftInput(this.activity, this.activity.vericodeInput);
            String inputText = this.activity.vericodeInput.getInputText();
            Context context = this.activity;
            // Error message for the entered code, or null when it is valid
            String error;
            // An empty input gets the empty-code tip without checking its length.
            if (TextUtils.isEmpty(inputText)) {
                error = context.getString(AppUtils.veriCodeEmptyTip);
            } else {
                // checkLength receives the expected length 6 and the length tip; an empty result
                // is normalized to null, which means the code is valid.
                error = AppUtils.checkLength(context, inputText, 6, AppUtils.veriCodeLengthTip);
                if (TextUtils.isEmpty(error)) {
                    error = null;
                }
            }
            boolean valid;
            if (!TextUtils.isEmpty(error)) {
                UiUtils.showToast(error);
                valid = false;
            } else {
                valid = true;
            }
            if (valid) {
                this.activity.submitVerifyCode(this.activity.phone, inputText);
            }
        }
    }

    /**
     * Builds an encrypted quick-verify token and sends it as a QuickVerifyCall with this screen's
     * verify type.
     */
    static final class QuickVerifyClickListener implements View.OnClickListener {
        private AbstractMobileVerifyActivity activity;

        QuickVerifyClickListener(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2 instance = Statistics2.getInstance();
            instance.onResume();
            try {
                // The hash input is the fixed prefix followed by the phone number.
                String str = "acme" + this.activity.phone;
                String valueOf = String.valueOf(DigestUtils.hash(str));
                // Keeps the last six characters of the hash's decimal string; a string shorter
                // than six characters throws, and the catch below handles it.
                String substring = valueOf.substring(valueOf.length() - 6);
                // The token has the form phone:millis:suffix, for example 13800000000:<current
                // millis>:<six chars>, and is RSA-encrypted before sending.
                String str2 = this.activity.phone + ":" + Long.toString(System.currentTimeMillis()) + ":" + substring;
                new QuickVerifyCall(this.activity, RsaUtils.encrypt(str2), this.activity.getVerifyType()).call(this.activity);
            } catch (Exception e) {
                AppUtils.handleException(this.activity, e);
            }
        }
    }

    /**
     * Requests a fresh SMS code with an encrypted phone:millis payload.
     */
    static final class ResendClickListener implements View.OnClickListener {
        private AbstractMobileVerifyActivity activity;

        ResendClickListener(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
            this.activity = abstractMobileVerifyActivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2 instance = Statistics2.getInstance();
            this.activity.getBaseContext();
            instance.onResume();
            try {
                String str = this.activity.phone + ":" + Long.toString(System.currentTimeMillis());
                String encrypted = RsaUtils.encrypt(str);
                // The buttons are refreshed as if 60 seconds were left before the request goes
                // out, so resend is disabled at once; the ticker itself restarts in onFinish.
                AbstractMobileVerifyActivity.updateViews(this.activity, 60, this.activity.previousText.length());
                new ResendCodeCall(this.activity, encrypted, this.activity.getVerifyType()).call(this.activity);
                // Only register verification counts toward resendCount, so other types keep
                // offering quick verification after each expiry.
                if (this.activity.getVerifyType() == RequestFlags.REGISTER) {
                    this.activity.resendCount = this.activity.resendCount + 1;
                }
            } catch (Exception e) {
                AppUtils.handleException(this.activity, e);
            }
        }
    }
}
