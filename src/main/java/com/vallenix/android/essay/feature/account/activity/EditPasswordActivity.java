package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountStore;
import unnamed.StringHelper;

/**
 * Change-password screen; the current-password field shows only when the account has a password,
 * asking the server if none is stored.
 */
public class EditPasswordActivity extends BaseActivity {

    @ViewId(R.id.input_password_confirm)
    RichInputCell passwordConfirmInput;
    @ViewId(R.id.input_password)
    RichInputCell passwordInput;
    @ViewId(R.id.input_password_new)
    RichInputCell passwordNewInput;
    @ViewId(R.id.text_submit)
    private View submitView;

    /**
     * Set at construction from the stored password; may be replaced by the server check.
     */
    boolean hasCurrentPassword = !StringHelper.isEmpty(AccountStore.getInstance().getUserPassword());

    @Override
    protected final int getLayoutId() {
        return R.layout.profile_activity_edit_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasCurrentPassword) {
            updatePasswordVisibility();
        } else {
            // Until the check returns, the current-password field keeps its layout visibility.
            new EditPasswordActivity$1(this).call(this);
        }

        submitView.setOnClickListener(new EditPasswordActivity$2(this));
    }

    final void updatePasswordVisibility() {
        passwordInput.setVisibility(hasCurrentPassword ? View.VISIBLE : View.GONE);
        if (hasCurrentPassword) {
            passwordInput.requestFocus();
        }
    }
}
