package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import unnamed.ColorIds;
import unnamed.CountdownHandler;
import unnamed.MobileVerifyState;
import unnamed.StringUtils;
import unnamed.ViewIds;

public abstract class AbstractMobileVerifyActivity extends BaseActivity {
    protected static boolean quickVerifyBlocked;
    static boolean quickVerifyUsed = false;
    MobileVerifyState ticker;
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
    CharSequence previousText = "";
    int resendCount = 0;

    protected abstract int getVerifyType();

    protected abstract void submitVerifyCode(String str, String str2);

    protected abstract void initViews();

    public static void updateViews(AbstractMobileVerifyActivity activity, int i, int i2) {
        activity.refreshButtons(i, i2);
    }

    public static CharSequence getPreviousText(AbstractMobileVerifyActivity activity) {
        return activity.previousText;
    }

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
        this.ticker = new MobileVerifyState(this);
        this.tipView.setText(getString(StringUtils.mobileVerifySmsSentTip, new Object[]{this.phone}));
        ((EditText) this.vericodeInput.findViewById(ViewIds.inputText)).addTextChangedListener(new AbstractMobileVerifyActivity$1(this));
        initViews();
        startTicker(bundle != null ? bundle.getInt("ticker") : 60);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.ticker != null) {
            bundle.putInt("ticker", this.ticker.countdownSeconds);
        }
    }

    // Restarts the countdown handler from the given number of seconds.
    private void startTicker(int i) {
        MobileVerifyState ticker = this.ticker;
        if (ticker.countdownHandler == null) {
            ticker.countdownHandler = new CountdownHandler(ticker);
        }
        ticker.countdownSeconds = i;
        ticker.countdownHandler.removeMessages(1);
        ticker.countdownHandler.sendEmptyMessage(1);
    }

    // i: seconds left on the countdown, i2: length of the entered code
    private void refreshButtons(int i, int i2) {
        TextView textView = (TextView) this.titleBar.getVisibleRightView();
        textView.setTextColor(getResources().getColorStateList(ColorIds.titleBarActionText));
        if (i2 > 0) {
            textView.setEnabled(true);
            textView.setEnabled(true);
            textView.setOnClickListener(new AbstractMobileVerifyActivity$4(this));
        } else {
            textView.setEnabled(false);
        }
        if (i > 0) {
            this.tryAgain.setText("重发验证码（" + i + "）");
            this.tryAgain.setEnabled(false);
        } else if (quickVerifyBlocked || this.resendCount != 0) {
            this.tryAgain.setText("重发验证码");
            if (i2 > 0) {
                this.tryAgain.setEnabled(false);
            } else {
                this.tryAgain.setEnabled(true);
            }
            this.tryAgain.setOnClickListener(new AbstractMobileVerifyActivity$6(this));
        } else {
            this.tryAgain.setText("没收到？试试快速验证");
            if (i2 > 0) {
                this.tryAgain.setEnabled(false);
            } else {
                this.tryAgain.setEnabled(true);
            }
            this.tryAgain.setOnClickListener(new AbstractMobileVerifyActivity$5(this));
        }
    }

    protected final void resetVericode() {
        this.vericodeInput.getInputEditText().setText(null);
        this.previousText = "";
        refreshButtons(this.ticker.countdownSeconds, this.previousText.length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
