/*
 * Screen for entering a new phone number in a change-phone flow. The next button is enabled only
 * while the field is non-empty. On click, the number is checked locally and then with
 * CheckPhoneApi, and an available number is shown in ConfirmDialog. The dialog's button click
 * comes back as a DIALOG_BUTTON_CLICKED broadcast. That broadcast requests a CHANGE_PHONE code
 * and, on success, routes to the mobile verify screen with the number.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;

import unnamed.ActivityRouter;
import unnamed.ApiException;
import unnamed.BroadcastConfig;
import unnamed.CheckPhoneApi;
import unnamed.CommonUtils;
import unnamed.DialogIntent;
import unnamed.EncryptUtils;
import unnamed.FormatUtils;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.VerifyType;

public class NewPhoneNumberActivity extends BaseActivity {
    /**
     * Set only when a click passes the local check, and read later by onBroadcast to build the
     * token.
     */
    String phoneNumber;
    @ViewId(R.id.new_phone_number)
    EditText newPhoneNumberView;
    @ViewId(R.id.btn_next)
    Button nextBtn;

    /**
     * Confirmation dialog for the number passed under the "new.phone.number" argument; its button
     * clicks reach the activity as a broadcast.
     */
    public static class ConfirmDialog extends DefaultAlertDialogFragment {
        private String phoneNumber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.phoneNumber = getArguments().getString("new.phone.number");
        }

        @Override
        protected String getTitle() {
            return "确认手机号码";
        }

        @Override
        protected String getMessage() {
            // The message puts the formatted number on its own line.
            return "我们将发送验证码短信到这个号码\n" + FormatUtils.formatPhoneNumber(this.phoneNumber);
        }

        @Override
        protected void onPositiveButtonClick() {
            super.onPositiveButtonClick();
        }

        @Override
        protected void onNegativeButtonClick() {
            super.onNegativeButtonClick();
        }

        @Override
        protected void onCancel() {
            super.onCancel();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_new_phone_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.newPhoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables next; any character enables it.
                if (s.length() == 0) {
                    NewPhoneNumberActivity.this.nextBtn.setEnabled(false);
                } else {
                    NewPhoneNumberActivity.this.nextBtn.setEnabled(true);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        this.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checkPhoneNumber returns false, the click does nothing further here.
                if (CommonUtils.checkPhoneNumber((Context) NewPhoneNumberActivity.this, NewPhoneNumberActivity.this.newPhoneNumberView.getEditableText().toString())) {
                    NewPhoneNumberActivity.this.phoneNumber = NewPhoneNumberActivity.this.newPhoneNumberView.getEditableText().toString();
                    // Captured in a final local so the callbacks use the number from this click
                    // even if the field changes later.
                    final String newPhoneNumber = NewPhoneNumberActivity.this.phoneNumber;
                    new CheckPhoneApi(newPhoneNumber) {
                        @Override
                        protected final void onStart() {
                            super.onStart();
                            // The progress dialog covers the availability check and is dismissed
                            // in onFinish.
                            NewPhoneNumberActivity.this.dialogManager.showDialog(ProgressDialogFragment.class, null);
                        }

                        @Override
                        protected final void onPhoneConflict() {
                            UiUtils.toast(R.string.tip_mobile_conflict);
                        }

                        @Override
                        protected final void onPhoneAvailable() {
                            Bundle data = new Bundle();
                            data.putString("new.phone.number", newPhoneNumber);
                            // The number reaches ConfirmDialog through its arguments bundle under
                            // the same key it reads.
                            NewPhoneNumberActivity.this.dialogManager.showDialog(ConfirmDialog.class, data);
                        }

                        @Override
                        protected final void onFinish() {
                            super.onFinish();
                            NewPhoneNumberActivity.this.dialogManager.dismissDialog(ProgressDialogFragment.class);
                        }
                    }.call(NewPhoneNumberActivity.this);
                }
            }
        });
        // Starts disabled because the field starts empty and the listener only reacts to later
        // edits.
        this.nextBtn.setEnabled(false);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so ConfirmDialog's answer arrives in onBroadcast.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogIntent dialogIntent = new DialogIntent(intent);
            // Only clicks from ConfirmDialog continue to the code request.
            if (dialogIntent.isFromDialog(this, ConfirmDialog.class)) {
                // Same phone:currentMillis token format as the resend in MobileVerifyActivity,
                // before encryption.
                String originTokenStr = this.phoneNumber + ":" + Long.toString(System.currentTimeMillis());
                try {
                    final String token = EncryptUtils.encrypt(originTokenStr);
                    final String phoneNumber = this.phoneNumber;
                    this.dialogManager.showDialog(ProgressDialogFragment.class, null);
                    new SendVerifyCodeApi(token, VerifyType.CHANGE_PHONE) {
                        @Override
                        protected final void onSuccess(String data) {
                            super.onSuccess(data);
                            // Passes the number and the source tag "page.newPhoneNumber" to the
                            // verify screen.
                            ActivityRouter.toMobileVerify(NewPhoneNumberActivity.this, phoneNumber, "page.newPhoneNumber");
                        }

                        @Override
                        protected final void onTooFrequent() {
                            UiUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
                        }

                        @Override
                        protected final void onPhoneConflict() {
                            UiUtils.toast(NewPhoneNumberActivity.this.getString(R.string.tip_mobile_conflict));
                        }

                        @Override
                        protected final void onAccountNotExist() {
                            UiUtils.toast(NewPhoneNumberActivity.this.getString(R.string.user_center_phone_number_not_exist));
                        }

                        @Override
                        protected final void onFailed(ApiException error) {
                            super.onFailed(error);
                            // A failed call also shows a generic load failure after the base
                            // handling.
                            UiUtils.toast(NewPhoneNumberActivity.this.getString(R.string.load_data_fail));
                        }

                        @Override
                        protected final void onFinish() {
                            super.onFinish();
                            // Dismisses the progress dialog shown before the call started.
                            NewPhoneNumberActivity.this.dialogManager.dismissDialog(ProgressDialogFragment.class);
                        }
                    }.call(this);
                } catch (Exception e) {
                    // Errors while encrypting or starting the request get the same generic failure
                    // toast.
                    e.printStackTrace();
                    UiUtils.toast(getString(R.string.load_data_fail));
                }
            }
        }
    }
}
