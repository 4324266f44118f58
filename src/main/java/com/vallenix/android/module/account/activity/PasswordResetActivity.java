package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;

import unnamed.Router;
import unnamed.StringUtils;
import unnamed.UserManager;
import unnamed.ViewIds;

/**
 * Screen for changing the password. The current-password field appears only when the account has a
 * password.
 */
@Route("/account/password/reset")
public class PasswordResetActivity extends BaseActivity {

    boolean hasCurrentPassword;

    @BindView(ViewIds.passwordInput)
    RichInputCell passwordInput;
    @BindView(ViewIds.passwordNewInput)
    RichInputCell passwordNewInput;
    @BindView(ViewIds.passwordConfirmInput)
    RichInputCell passwordConfirmInput;
    @BindView(ViewIds.submitView)
    View submitView;

    public PasswordResetActivity() {
        // Set from the locally stored password while the activity is constructed. When a stored
        // password exists, the server check is skipped.
        this.hasCurrentPassword = !StringUtils.isEmpty(UserManager.getInstance().getPassword());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasCurrentPassword) {
            updateCurrentPasswordVisibility();
        } else {
            // With no local password, the server is asked instead. Until it answers, the field
            // keeps its visibility from the layout.
            new PasswordResetActivity$1(this).call(this);
        }

        submitView.setOnClickListener(new PasswordResetActivity$2(this));
    }

    /**
     * GONE rather than hidden, so an absent current-password field takes no space. It gets focus
     * only when shown.
     */
    final void updateCurrentPasswordVisibility() {
        passwordInput.setVisibility(hasCurrentPassword ? View.VISIBLE : View.GONE);
        if (hasCurrentPassword) {
            passwordInput.requestFocus();
        }
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.profileActivityEditPassword;
    }

    /**
     * Clearing the task leaves no way back into the old session; login becomes the new task root.
     */
    protected final void logoutAndLogin() {
        UserManager.getInstance().onResume();
        Router.getInstance().open(this, "/login", 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

}
