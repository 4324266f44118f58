/*
 * Collects a mobile number and password for registration, then runs two chained requests before
 * moving to the verify screen. A confirm dialog shows the formatted number, and confirming starts
 * CheckMobileCall, which shows the sending dialog and, in its sendVerifyCode callback, starts an
 * encrypted code request through SendVerifyCodeCall. The sending dialog is closed by whichever
 * call ends the flow. CheckMobileCall dismisses it only when no code request was started;
 * otherwise SendVerifyCodeCall dismisses it in onFinish. On success the activity's own intent is
 * reused to open RegisterMobileVerifyActivity with number, code and password extras.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;
import com.vallenix.android.essay.ui.bar.BackAndFinishBar;

import java.util.HashMap;

import unnamed.AccountHelper;
import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.CheckMobileApi;
import unnamed.EncryptUtils;
import unnamed.FormatUtils;
import unnamed.RegisterMobileBarDelegate;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.VerifyCodeType;

public class RegisterMobileActivity
        extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.input_mobile)
    private RichInputCell mobileInput;
    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;

    /**
     * Eye icon that switches passwordEditText between masked and visible text; passwordVisible
     * tracks the current mode and starts as masked.
     */
    @ViewId(R.id.pwd_show_status)
    ImageView pwdShowStatusView;
    EditText passwordEditText;
    boolean passwordVisible = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setRightText("下一步");
        // The bar's right-button behaviour comes from the delegate built with this activity.
        titleBar.setDelegate(new RegisterMobileBarDelegate(this, (byte) 0));

        passwordEditText = passwordInput.getEditText();
        pwdShowStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When the password is currently visible, this branch masks it and shows the
                // closed eye, and the else branch does the reverse; starting from false, the first
                // tap reveals the password and the flag is flipped afterwards so the next tap
                // takes the other branch.
                if (passwordVisible) {
                    pwdShowStatusView.setImageResource(R.drawable.eye_close);
                    passwordEditText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdShowStatusView.setImageResource(R.drawable.eye_open);
                    passwordEditText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);
                }
                passwordVisible = !passwordVisible;
                // 切换输入类型后把光标移到末尾
                passwordEditText.setSelection(
                        passwordEditText.getEditableText().toString().length());
            }
        });
    }

    /**
     * Builds a translucent, untitled dialog that asks the user to confirm the number before any
     * request is made. Modify only dismisses, so the number can be edited. Confirm dismisses and
     * starts the mobile check, passing the same number both as the checked mobile and as the
     * number later encrypted for the code request. The dialog is cancelable, so back also just
     * closes it.
     */
    public static void showPhoneConfirmDialog(final RegisterMobileActivity activity, final String phoneNumber) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_phone_confirm, null);
        final TextView phoneText = (TextView) dialogView.findViewById(R.id.dialog_text_phone_number);
        final TextView modifyText = (TextView) dialogView.findViewById(R.id.dialog_modify);
        final TextView confirmText = (TextView) dialogView.findViewById(R.id.dialog_confirm);

        // Only the displayed text is formatted; the raw number is what the requests receive.
        phoneText.setText(FormatUtils.formatPhoneNumber(phoneNumber));
        modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                new CheckMobileCall(activity, phoneNumber, phoneNumber).call(activity);
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Static accessors let the nested call classes read the private input cells;
     * SendVerifyCodeCall reads both on success.
     */
    public static RichInputCell getMobileInput(RegisterMobileActivity activity) {
        return activity.mobileInput;
    }

    public static RichInputCell getPasswordInput(RegisterMobileActivity activity) {
        return activity.passwordInput;
    }

    /**
     * Both accessors return the activity itself, typed as BaseActivity.
     */
    public static BaseActivity getBaseActivity(RegisterMobileActivity activity) {
        return activity;
    }

    public static BaseActivity getActivity(RegisterMobileActivity activity) {
        return activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the mobile check request and, through sendVerifyCode, chains into the code request;
     * requestSent records whether that second request was started, which decides who closes the
     * sending dialog.
     */
    static final class CheckMobileCall
            extends CheckMobileApi {

        private boolean requestSent;
        private RegisterMobileActivity activity;
        private String phoneNumber;

        /**
         * mobilePhone goes to the check request, while phoneNumber is kept for the encrypted code
         * request.
         */
        CheckMobileCall(RegisterMobileActivity activity, String mobilePhone,
                                           String phoneNumber) {
            super(mobilePhone);
            this.requestSent = false;

            this.activity = activity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected final void onStart() {
            super.onStart();
            // Shown when the check starts; if a code request follows, it stays up across both
            // calls.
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
                // The plaintext is the number, a colon and the current millisecond clock, so it
                // differs on every send.
                String account = phoneNumber + ":" + Long.toString(System.currentTimeMillis());
                // REGISTER selects the registration kind of code; an encryption or call error
                // falls through to the catch.
                new SendVerifyCodeCall(activity,
                        EncryptUtils.encrypt(account), VerifyCodeType.REGISTER).call(activity);
            } catch (Exception error) {
                requestSent = false;
                // Error reporting goes to the shared account helper with this activity as context.
                AccountHelper.handleException(activity, error);
            }
        }

        @Override
        protected final void onFailed(ApiException error) {
            super.onFailed(error);
            // After base handling, the exception's simple class name is placed in a map under the
            // key type.
            String errorName = error.getClass().getSimpleName();
            HashMap eventExtra = new HashMap();
            eventExtra.put("type", errorName);
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            // A false value means sendVerifyCode never ran or threw, so no later call will close
            // the dialog; when true, SendVerifyCodeCall.onFinish closes it instead.
            if (!requestSent) {
                activity.dialogManager.dismissDialog(RegisterMobileActivity$SendVeriCodeDialog.class);
            }
        }
    }

    /**
     * Sends the verification-code request and, on success, opens the verify screen; its onFinish
     * dismisses the sending dialog that CheckMobileCall opened.
     */
    static final class SendVerifyCodeCall
            extends SendVerifyCodeApi {

        private RegisterMobileActivity activity;

        /**
         * mobilePhone here is the encrypted number-and-timestamp payload, not the plain number.
         */
        SendVerifyCodeCall(RegisterMobileActivity activity,
                                           String mobilePhone, int registerType) {
            super(mobilePhone, registerType);

            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Object verifyCode) {
            // Casts the untyped result to the String code the base class expects.
            super.onSuccess((String) verifyCode);
            // Reuses the launching intent, so any extras it already carried are kept alongside the
            // three added here; the number is read from the input cell as typed, not taken from
            // the confirmed value held by CheckMobileCall.
            Intent intent = activity.getIntent();
            BaseActivity baseActivity = activity;
            String phoneNumber = RegisterMobileActivity.getMobileInput(activity).getInputText();
            String password = RegisterMobileActivity.getPasswordInput(activity).getInputText();
            intent.setClass(baseActivity, RegisterMobileVerifyActivity.class);
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("verification_code", (String) verifyCode);
            intent.putExtra("password", password);
            ActivityUtils.startActivity(baseActivity, intent, true);
        }

        @Override
        protected final void showTooFrequentTip() {
            UiUtils.showToast(R.string.tip_mobile_verify_code_too_frequently);
        }

        @Override
        protected final void showConflictTip() {
            UiUtils.showToast(R.string.tip_mobile_conflict);
        }

        @Override
        protected final void showAccountNotExistTip() {
            UiUtils.showToast(R.string.tip_account_not_exist);
        }

        @Override
        protected final void onFailed(ApiException error) {
            super.onFailed(error);
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            // Closes the sending dialog that CheckMobileCall left open when it handed over.
            activity.dialogManager.dismissDialog(RegisterMobileActivity$SendVeriCodeDialog.class);
        }
    }
}
