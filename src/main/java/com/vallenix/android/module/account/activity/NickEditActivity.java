/*
 * Lets the user change their nickname. The screen is prefilled from the cached user. Tapping
 * finish validates the text, asks the server whether the name is free, then saves it. Control
 * flows from FinishClickListener to NicknameCheckCall and, only on a not-found reply, to
 * SaveNicknameCall. That last call updates the cached user and closes the screen. Each helper
 * holds the activity and calls back into it.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.account.api.UpdateSettingsApi;
import com.vallenix.android.module.account.api.UpdateSettingsApi$ApiResult;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.StringUtils;
import unnamed.UserStatusRequest;
import unnamed.ViewIds;

@Route("/account/nick/edit")
public class NickEditActivity extends BaseActivity {

    @BindView(ViewIds.titleBar)
    BackBar titleBar;
    @BindView(ViewIds.nickInput)
    RichInputCell nickInput;
    @BindView(ViewIds.finishView)
    View finishView;

    @RequestParam
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty routed title leaves the title bar's layout text unchanged.
        if (!StringUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        String nick = UserManager.getInstance().getUser().getNickname();
        if (!TextUtils.isEmpty(nick)) {
            // The prefill is capped at 12 characters, the same upper bound the finish check
            // enforces. A 15-character stored nickname shows only its first 12.
            int nickNameLimitLength = 12;
            if (nick.length() > nickNameLimitLength) {
                nickInput.setInputText(nick.substring(0, nickNameLimitLength), true);
            } else {
                nickInput.setInputText(nick, true);
            }
        }

        finishView.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.profileActivityNickEdit;
    }

    static final class FinishClickListener implements View.OnClickListener {
        private NickEditActivity activity;

        FinishClickListener(NickEditActivity vh) {
            this.activity = vh;
        }

        @Override
        public final void onClick(View view) {
            NickEditActivity baseActivity = this.activity;
            Statistics2.getInstance().onResume();
            String name = baseActivity.nickInput.getInputText();
            // An untouched nickname closes the screen with no request. A truncated prefill never
            // equals the stored name, so it goes on to validation.
            if (name.equals(UserManager.getInstance().getUser().getNickname())) {
                baseActivity.finish();
            } else {
                String error;
                boolean ok;
                // Checks run in order: empty, then length 2 to 12, then legality. The first
                // failure is toasted and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    error = baseActivity.getString(AppUtils.nicknameEmptyTip);
                } else {
                    // The two length messages are formatted with the bounds 2 and 12. The legality
                    // check runs only when validateLength returned an empty message.
                    error = AppUtils.validateLength(name, 2, 12, baseActivity.getString(AppUtils.nicknameLengthTip, Integer.valueOf(2)), baseActivity.getString(AppUtils.nicknameLengthTip, Integer.valueOf(12)));
                    if (TextUtils.isEmpty(error) && !AccountUtils.isNicknameLegal(name)) {
                        error = baseActivity.getString(AppUtils.nicknameIllegalTip);
                    }
                }
                if (TextUtils.isEmpty(error)) {
                    ok = true;
                } else {
                    UiUtils.showToast(error);
                    ok = false;
                }
                if (ok) {
                    // Both arguments are the same text: the first goes to the request, the second
                    // is kept for the save step.
                    new NicknameCheckCall(baseActivity, name, name).call(baseActivity);
                }
            }
        }
    }

    /**
     * A no-content reply is treated as the name being taken. A not-found reply means the name is
     * free and chains straight into the save.
     */
    static final class NicknameCheckCall extends UserStatusRequest {
        private NickEditActivity activity;
        private String nickname;

        NicknameCheckCall(NickEditActivity vh, String str, String str2) {
            super(str);
            this.activity = vh;
            this.nickname = str2;
        }

        @Override
        protected final void onNoContent() {
            UiUtils.showToast(StringUtils.tipNickConflict);
        }

        @Override
        protected final void onNotFound() {
            new SaveNicknameCall(this.activity, this.nickname).call(this.activity);
        }
    }

    /**
     * Saves the nickname with SavingUserInfoDialog shown. Forbidden and conflict replies only
     * toast and leave the screen open.
     */
    static final class SaveNicknameCall extends UpdateSettingsApi {
        private NickEditActivity activity;

        SaveNicknameCall(NickEditActivity vh, String str) {
            super(str);
            this.activity = vh;
        }

        @Override
        protected final void onSuccess(UpdateSettingsApi$ApiResult data) {
            super.onSuccess(data);
            UiUtils.showToast(this.activity, StringUtils.tipUserInfoSaveSuccess);
            // With a null result the cached user is left unchanged, yet the screen still closes as
            // a success.
            if (data != null) {
                User user = UserManager.getInstance().getUser();
                user.setNickname(data.nickname);
                UserManager.getInstance().saveUser(user);
            }
            // -1 is Activity.RESULT_OK, which tells the caller the change went through.
            this.activity.setResult(-1);
            this.activity.finish();
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return NickEditActivity$SavingUserInfoDialog.class;
        }

        @Override
        protected final void onForbidden() {
            UiUtils.showToast(StringUtils.tipNickForbidden);
        }

        @Override
        protected final void onConflict() {
            UiUtils.showToast(StringUtils.tipNickConflict);
        }
    }
}
