package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.UserManager;
import unnamed.StringUtils;
import unnamed.ViewIds;

/**
 * Screen for editing the signed-in user's nickname. The optional routed title replaces the title
 * in the bar.
 */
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

        // An empty title leaves the bar with the title set in the layout.
        if (!StringUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        String nick = UserManager.getInstance().getUser().getNickname();
        if (!TextUtils.isEmpty(nick)) {
            // The prefill is capped at 12 characters, the same upper bound the save handler
            // checks. For example, a 15-character nickname shows only its first 12.
            int nickNameLimitLength = 12;
            if (nick.length() > nickNameLimitLength) {
                nickInput.setInputText(nick.substring(0, nickNameLimitLength), true);
            } else {
                nickInput.setInputText(nick, true);
            }
        }

        // The finish button validates the input and starts the save.
        finishView.setOnClickListener(new NickEditActivity$1(this));
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.profileActivityNickEdit;
    }

}
