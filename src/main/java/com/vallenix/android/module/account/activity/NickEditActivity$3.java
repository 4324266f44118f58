package com.vallenix.android.module.account.activity;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.account.api.UpdateSettingsApi;
import com.vallenix.android.module.account.api.UpdateSettingsApi$ApiResult;

import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * Saves the nickname. The stored user takes the nickname returned by the server, not the typed
 * text.
 */
final class NickEditActivity$3 extends UpdateSettingsApi {
    private NickEditActivity activity;

    NickEditActivity$3(NickEditActivity vh, String str) {
        super(str);
        this.activity = vh;
    }

    @Override
    protected final void onSuccess(UpdateSettingsApi$ApiResult data) {
        super.onSuccess(data);
        UiUtils.showToast(this.activity, StringUtils.tipUserInfoSaveSuccess);
        // A null result leaves the stored user unchanged, yet the screen still closes.
        if (data != null) {
            User user = UserManager.getInstance().getUser();
            user.setNickname(data.nickname);
            UserManager.getInstance().saveUser(user);
        }
        // -1 is Activity.RESULT_OK, so the caller can refresh.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return NickEditActivity$SavingUserInfoDialog.class;
    }

    /**
     * Forbidden and conflict answers only show a toast; the screen stays open for another try.
     */
    @Override
    protected final void onForbidden() {
        UiUtils.showToast(StringUtils.tipNickForbidden);
    }

    @Override
    protected final void onConflict() {
        UiUtils.showToast(StringUtils.tipNickConflict);
    }
}
