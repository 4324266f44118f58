/*
 * Changes the account's phone number in two round trips. On Next, the entered number is
 * format-checked and sent in a UserPhoneStatusRequest. A no-content reply shows the
 * mobile-conflict tip, and a not-found reply opens a ConfirmDialog with the masked number. The
 * dialog's button click returns as a DIALOG_BUTTON_CLICKED broadcast, and the activity then
 * encrypts "number:timestamp" and requests a TYPE_PHONE_CHANGE verification code. Success opens
 * the phone verification route. The phoneNumber field carries the number from the click to the
 * broadcast handler.
 */
package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;

import unnamed.AppUtils;
import unnamed.BroadcastDispatcher;
import unnamed.DialogButtonClickedIntent;
import unnamed.ErrorReporter;
import unnamed.NetworkException;
import unnamed.RequestFlags;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserPhoneStatusRequest;
import unnamed.VerificationCodeRequest;
import unnamed.ViewIds;

@Route("/account/phone/change")
public class PhoneChangeActivity extends BaseActivity {

    // 新的手机号
    String phoneNumber;

    @BindView(ViewIds.NEW_PHONE_NUMBER_VIEW)
    EditText newPhoneNumberView;
    @BindView(ViewIds.NEXT_BTN)
    Button nextBtn;

    /**
     * Gets the number through the "new.phone.number" argument that onNotFound puts in the Bundle.
     */
    public static class ConfirmDialog extends DefaultAlertDialogFragment {
        private String newPhoneNumber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on arguments being present, which holds for the one place this dialog is
            // shown with a Bundle.
            newPhoneNumber = getArguments().getString("new.phone.number");
        }

        @Override
        protected String getTitle() {
            return "确认手机号码";
        }

        @Override
        protected String getMessage() {
            // The fixed prompt is followed on a new line by the masked number.
            return "我们将发送验证码短信到这个号码\n" + StringUtils.maskPhoneNumber(newPhoneNumber);
        }

        @Override
        protected void onPositiveClick() {
            // Each dialog outcome only records statistics here, and the activity itself reacts to
            // the click in onBroadcast.
            super.onPositiveClick();
            Statistics2.getInstance().onResume();
        }

        @Override
        protected void onNegativeClick() {
            super.onNegativeClick();
            Statistics2.getInstance().onResume();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            Statistics2.getInstance().onResume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newPhoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next follows emptiness on every change; the phone format is checked only on
                // click.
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
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics2.getInstance().onResume();
                // 校验手机号码。
                if (!AppUtils.isValidPhoneNumber(PhoneChangeActivity.this, newPhoneNumberView.getEditableText().toString())) {
                    return;
                }

                // 询问服务器手机是否可用。
                phoneNumber = newPhoneNumberView.getEditableText().toString();
                // A final copy captured by the callbacks, so they use this click's number.
                final String phone = phoneNumber;
                new UserPhoneStatusRequest(phone) {



                    @Override
                    protected void onNoContent() {
                        UiUtils.showToast(StringUtils.tipMobileConflict);
                    }

                    @Override
                    protected void onNotFound() {
                        Bundle args = new Bundle();
                        args.putString("new.phone.number", phone);
                        // The number travels to the dialog only through this Bundle key, which
                        // ConfirmDialog reads in onCreate.
                        dialogHelper.show(ConfirmDialog.class, args);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // This progress dialog covers only the status request; the broadcast
                        // handler shows its own for the code request.
                        dialogHelper.show(ProgressDialogFragment.class, null);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dialogHelper.dismiss(ProgressDialogFragment.class);
                    }
                }.call(PhoneChangeActivity.this);
            }
        });

        nextBtn.setEnabled(false);
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        // Adds this activity as listener for "DIALOG_BUTTON_CLICKED" so onBroadcast receives the
        // dialog results.
        return super.onCreateBroadcastConfig()
                .addListener("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Runs the base handling first, because every broadcast arrives here and other actions are
        // ignored below.
        super.onBroadcast(intent);

        // 获取用户确认手机的点击结果。
        if (!intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            return;
        }
        // Only clicks that DialogButtonClickedIntent matches to this activity's ConfirmDialog go
        // on to request a code.
        if (new DialogButtonClickedIntent(intent).matchesDialog(this, ConfirmDialog.class)) {

            // 把新手机号加密，然后获取验证码。
            String phoneChange = phoneNumber + ":" + Long.toString(System.currentTimeMillis());
            try {
                String encryptedValue = RsaUtils.encrypt(phoneChange);
                // Copies the field so the success callback routes with the number confirmed now.
                final String phone = phoneNumber;
                dialogHelper.show(ProgressDialogFragment.class, null);
                new VerificationCodeRequest(encryptedValue, RequestFlags.TYPE_PHONE_CHANGE) {

                    @Override
                    protected void onSuccess(String data) {
                        // The code has been sent, so the user is moved on to enter it, with the
                        // number passed in the route.
                        super.onSuccess(data);
                        goToVerification(phone);
                        Statistics2.getInstance().onResume();
                    }

                    @Override
                    protected void onNotFound() {
                        // Each reply status maps to its own toast, and none of them leaves this
                        // screen.
                        UiUtils.showToast(getString(StringUtils.userCenterPhoneNumberNotExist));
                    }

                    @Override
                    protected void onConflict() {
                        UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
                    }

                    @Override
                    protected void onPreconditionFailed() {
                        UiUtils.showToast(getString(StringUtils.tipMobileConflict));
                    }

                    @Override
                    protected void onFailed(NetworkException e) {
                        super.onFailed(e);
                        UiUtils.showToast(getString(StringUtils.loadDataFailLabel));
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Dismissed in onFinish so the dialog shown before call closes whatever
                        // the outcome.
                        dialogHelper.dismiss(ProgressDialogFragment.class);
                    }
                }.call(this);
            } catch (Exception e) {
                // Encryption or setup failures are reported and toasted; the progress dialog is
                // not opened.
                ErrorReporter.report(e);
                UiUtils.showToast(getString(StringUtils.loadDataFailLabel));
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityNewPhoneNumber;
    }

    // 控制跳转到验证码界面。如果改变界面的路由（参数也可以），可以在这里修改。
    protected final void goToVerification(String phoneNumber) {
        // Builds the verification route with the new number and a fixed "page.phonenumber" value
        // for from.
        Router.getInstance().open(this, String.format("/account/phone/verification?phone=%s&from=%s", phoneNumber, "page.phonenumber"));
    }
}
