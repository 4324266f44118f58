package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ActivityUtils;
import unnamed.RetrievePasswordByEmailApi;
import unnamed.UiUtils;

/**
 * Requests a reset email and, on success, replaces this screen with a message page naming the
 * address.
 */
final class RetrievePasswordActivity$3
        extends RetrievePasswordByEmailApi {

    private String email;
    private RetrievePasswordActivity activity;

    RetrievePasswordActivity$3(RetrievePasswordActivity activity,
                                         String account, String email) {
        super(account);
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected final void onSuccess(Object output) {
        // The message is built with the email address filled into the string resource.
        String message = activity.getString(R.string.retrieve_password_email_success_tip, new Object[]{this.email});
        Context context = activity;
        String title = activity.getString(R.string.retrieve_password_title);
        ActivityUtils.toMessagePage(context, title, message);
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
