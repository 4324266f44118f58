package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ActivityUtils;
import unnamed.BroadcastUtils;
import unnamed.HttpStatusException;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * Sends the recovery code for the number saved on the activity and opens the code entry screen.
 */
final class RetrievePasswordActivity$2
        extends SendVerifyCodeApi {

    private RetrievePasswordActivity activity;

    RetrievePasswordActivity$2(RetrievePasswordActivity activity,
                                         String mobilePhone, int phoneType) {
        super(mobilePhone, phoneType);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object output) {
        super.onSuccess((String) output);
        // The number is saved as the user's account and the update is broadcast before moving on.
        UserManager.getInstance().saveAccount(activity.account);
        BroadcastUtils.getInstance().sendBroadcast("user.account.update");
        ActivityUtils.toRetrieveMobileVerify(activity, activity.account);
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return RegisterMobileActivity$SendVeriCodeDialog.class;
    }

    @Override
    protected final boolean onHttpStatusException(HttpStatusException error) {
        return super.onHttpStatusException(error);
    }

    @Override
    protected final void showConflictTip() {
    }

    /**
     * When codes were requested too often, the user still goes on to the entry screen, since an
     * earlier code may still be valid.
     */
    @Override
    protected final void showTooFrequentTip() {
        ActivityUtils.toRetrieveMobileVerify(activity, activity.account);
    }

    @Override
    protected final void showAccountNotExistTip() {
        UiUtils.showToast(R.string.tip_account_not_exist);
    }
}
