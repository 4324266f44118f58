/*
 * First step of password recovery: the screen takes an account, classifies it as email or mobile
 * and starts the matching request. Emails go through EmailRetrieveCall, which opens a message page
 * naming the address and finishes. Mobile numbers are stored in the account field and sent,
 * encrypted with a timestamp, through SendVerifyCodeCall. On success that number is saved as the
 * user's account, announced by broadcast and passed to the mobile verify screen. The click handler
 * must set the account field before SendVerifyCodeCall's callbacks read it.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountHelper;
import unnamed.AccountType;
import unnamed.AccountTypeUtils;
import unnamed.ActivityUtils;
import unnamed.BroadcastUtils;
import unnamed.EncryptUtils;
import unnamed.EventLogger;
import unnamed.HttpStatusException;
import unnamed.RetrievePasswordByEmailApi;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.VerifyCodeType;

public class RetrievePasswordActivity
        extends BaseActivity {

    @ViewId(R.id.input_account)
    RichInputCell accountInput;
    @ViewId(R.id.text_confirm)
    private View confirmView;

    /**
     * Plain mobile number for the current attempt, set only on the mobile path and read by
     * SendVerifyCodeCall's callbacks.
     */
    String account;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventLogger.getInstance().logEvent("retrieve_page", "next", "");
                // This local shadows the field; on the mobile path it is later overwritten with
                // the plaintext payload, while the field keeps the plain number.
                String account = accountInput.getInputText();
                // An empty or null error string means the account passed the check for its type.
                int accountType = AccountTypeUtils.getAccountType(account);
                String error = AccountHelper.checkAccount(
                        RetrievePasswordActivity.this, accountType, account);
                if (!TextUtils.isEmpty(error)) {
                    UiUtils.showToast(error);
                    return;
                }

                // Account types other than email and mobile match neither branch, so a tap does
                // nothing for them.
                if (accountType == AccountType.EMAIL) {
                    // The same text is passed as the request account and as the address shown in
                    // the success message.
                    new EmailRetrieveCall(RetrievePasswordActivity.this,
                            account, account).call(RetrievePasswordActivity.this);
                } else if (accountType == AccountType.MOBILE) {
                    // Stored before the request so the callbacks can later read the plain number.
                    RetrievePasswordActivity.this.account = account;
                    try {
                        // The plaintext is the number, a colon and the millisecond clock,
                        // encrypted and sent with RETRIEVE as the code type; any encryption or
                        // call error goes to the shared helper.
                        account = RetrievePasswordActivity.this.account + ":" + Long.toString(System.currentTimeMillis());
                        new SendVerifyCodeCall(RetrievePasswordActivity.this,
                                EncryptUtils.encrypt(account), VerifyCodeType.RETRIEVE).call(RetrievePasswordActivity.this);
                    } catch (Exception error2) {
                        AccountHelper.handleException(RetrievePasswordActivity.this, error2);
                    }
                }
            }
        });
    }

    /**
     * Code request for recovery; each callback that moves on uses activity.account, the plain
     * number, never the encrypted payload it was built with.
     */
    static final class SendVerifyCodeCall
            extends SendVerifyCodeApi {

        private RetrievePasswordActivity activity;

        SendVerifyCodeCall(RetrievePasswordActivity activity,
                                             String mobilePhone, int phoneType) {
            super(mobilePhone, phoneType);
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Object output) {
            super.onSuccess((String) output);
            // The account is saved and announced with the user.account.update broadcast before the
            // verify screen opens.
            UserManager.getInstance().saveAccount(activity.account);
            BroadcastUtils.getInstance().sendBroadcast("user.account.update");
            ActivityUtils.toRetrieveMobileVerify(activity, activity.account);
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            // Reuses the registration flow's sending dialog as the loading dialog.
            return RegisterMobileActivity$SendVeriCodeDialog.class;
        }

        @Override
        protected final boolean onHttpStatusException(HttpStatusException error) {
            return super.onHttpStatusException(error);
        }

        @Override
        protected final void showConflictTip() {
        }

        @Override
        protected final void showTooFrequentTip() {
            // A too-frequent response still opens the verify screen with the same number instead
            // of showing a toast.
            ActivityUtils.toRetrieveMobileVerify(activity, activity.account);
        }

        @Override
        protected final void showAccountNotExistTip() {
            UiUtils.showToast(R.string.tip_account_not_exist);
        }
    }

    /**
     * Email recovery request; the email field is kept only to fill the success message.
     */
    static final class EmailRetrieveCall
            extends RetrievePasswordByEmailApi {

        private String email;
        private RetrievePasswordActivity activity;

        EmailRetrieveCall(RetrievePasswordActivity activity,
                                             String account, String email) {
            super(account);
            this.activity = activity;
            this.email = email;
        }

        @Override
        protected final void onSuccess(Object output) {
            // The address fills the placeholder in the success tip string, and the page title
            // reuses the recovery title.
            String message = activity.getString(R.string.retrieve_password_email_success_tip, new Object[]{this.email});
            Context context = activity;
            String title = activity.getString(R.string.retrieve_password_title);
            ActivityUtils.toMessagePage(context, title, message);
            // Finishes after opening the message page, so back does not return to this form.
            activity.finish();
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return RetrievePasswordActivity$RetrievePasswordDialog.class;
        }

        @Override
        protected final void showAccountNotExistTip() {
            UiUtils.showToast(activity, R.string.tip_account_not_exist);
        }
    }
}
