package com.vallenix.android.essay.feature.account.activity;

import java.util.HashMap;

import com.vallenix.android.essay.R;

import unnamed.AccountHelper;
import unnamed.ApiException;
import unnamed.CheckMobileApi;
import unnamed.EncryptUtils;
import unnamed.UiUtils;
import unnamed.VerifyCodeType;

/**
 * Checks whether the mobile number is free to register and, if so, sends a register verification
 * code, keeping the sending dialog up across both requests.
 */
final class RegisterMobileActivity$4
        extends CheckMobileApi {

    /**
     * Records whether the second request was started, so onFinish knows who will dismiss the
     * dialog.
     */
    private boolean requestSent;
    private RegisterMobileActivity activity;
    private String phoneNumber;

    RegisterMobileActivity$4(RegisterMobileActivity activity, String mobilePhone,
                                       String phoneNumber) {
        super(mobilePhone);
        this.requestSent = false;

        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The dialog shown here is dismissed either by this class's onFinish or, once a code
        // request is sent, by the follow-up request's onFinish.
        activity.dialogManager.showDialog(RegisterMobileActivity$SendVeriCodeDialog.class, null);
    }

    @Override
    protected final void showConflictTip() {
        UiUtils.showToast(R.string.tip_mobile_conflict);
    }

    @Override
    protected final void sendVerifyCode() {
        // Set before encrypting; cleared again if the request cannot be started, so onFinish
        // dismisses the dialog.
        requestSent = true;
        try {
            // The number is joined with the current time in milliseconds before encryption, e.g.
            // "13800000000:1700000000000".
            String account = phoneNumber + ":" + Long.toString(System.currentTimeMillis());
            new RegisterMobileActivity$5(activity,
                    EncryptUtils.encrypt(account), VerifyCodeType.REGISTER).call(activity);
        } catch (Exception error) {
            requestSent = false;
            AccountHelper.handleException(activity, error);
        }
    }

    @Override
    protected final void onFailed(ApiException error) {
        super.onFailed(error);
        String errorName = error.getClass().getSimpleName();
        HashMap eventExtra = new HashMap();
        eventExtra.put("type", errorName);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Dismiss only when no code request took over; otherwise the dialog would disappear
        // between the two requests.
        if (!requestSent) {
            activity.dialogManager.dismissDialog(RegisterMobileActivity$SendVeriCodeDialog.class);
        }
    }
}
