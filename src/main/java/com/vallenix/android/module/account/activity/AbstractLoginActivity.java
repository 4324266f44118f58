package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.BroadcastDispatcher;
import unnamed.DialogCanceledIntent;
import unnamed.LoginSupport;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.ViewIds;

public abstract class AbstractLoginActivity extends BaseActivity {

    @RequestParam
    private String message;

    @BindView(ViewIds.titleBar)
    protected BackBar titleBar;

    @RequestParam
    private String account;

    @BindView(ViewIds.accountInputView)
    protected RichInputCell accountInputView;

    @BindView(ViewIds.passwordInputView)
    protected RichInputCell passwordInputView;

    /**
     * Holds the stored encrypted password; while it is non-empty, login reuses it instead of
     * encrypting what was typed.
     */
    String savedPassword = "";

    @Override
    protected final int getLayoutId() {
        return LoginSupport.loginLayoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginSupport.isBlank(account)) {
            accountInputView.getInputEditText().setText(account);
        }
        // This runs after the account request parameter, so a stored account replaces the passed
        // one.
        UiUtils.setTextWithCursorAtEnd(accountInputView.getInputEditText(), UserManager.getInstance().getAccount());
        savedPassword = UserManager.getInstance().getPassword();
        if (LoginSupport.isNotEmpty(savedPassword)) {
            // A fixed placeholder only shows that a password exists; the real password is never
            // put into the field.
            passwordInputView.getInputEditText().setText("##saved#");
        }

        titleBar.setTitleText(getString(LoginSupport.loginTitleId));

        passwordInputView.getInputEditText().addTextChangedListener(new AbstractLoginActivity$1(this));
        findViewById(ViewIds.loginButton).setOnClickListener(new AbstractLoginActivity$2(this));
        findViewById(ViewIds.retrievePasswordButton).setOnClickListener(new AbstractLoginActivity$3(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the account the user typed before the activity was recreated.
        UiUtils.setTextWithCursorAtEnd(accountInputView.getInputEditText(), savedInstanceState.getString("account"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", accountInputView.getInputText());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The message is removed after it is shown, so returning to the activity does not show the
        // dialog again.
        if (getIntent() != null && getIntent().getStringExtra("message") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getIntent().getStringExtra("message"));
            dialogManager.showDialog(AbstractLoginActivity$MessageDialog.class, bundle);
            getIntent().removeExtra("message");
        }
    }

    @Override
    public void onBackPressed() {
        Statistics2.getInstance().onResume();
        Router.getInstance().open(this, "/login_register");
        super.onBackPressed();
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addListener("DIALOG_CANCELED", this);
    }

    /**
     * Checks the account first, then the password, and stops at the first failure, focusing the
     * bad field.
     */
    protected final void login() {
        String account = accountInputView.getInputText();
        String password = passwordInputView.getInputText();
        int accountType = AccountUtils.getAccountType(account);
        String accountMessage = AppUtils.validateAccount(this, accountType, account);
        if (!LoginSupport.isBlank(accountMessage)) {
            Toast.makeText(AbstractLoginActivity.this, accountMessage, Toast.LENGTH_SHORT).show();
            accountInputView.getInputEditText().requestFocus();
            return;
        }
        String passwordMessage = AppUtils.validatePasswordConfirm(this, password);
        if (!LoginSupport.isBlank(passwordMessage)) {
            Toast.makeText(AbstractLoginActivity.this, passwordMessage, Toast.LENGTH_SHORT).show();
            passwordInputView.getInputEditText().requestFocus();
            return;
        }

        // When a password is stored, the placeholder text in the field is ignored and the stored
        // encrypted value is sent.
        String encryptedPassword = savedPassword;
        try {
            if (LoginSupport.isEmpty(savedPassword)) {
                encryptedPassword = RsaUtils.encrypt(password);
            }
        } catch (Exception e) {
            // An encryption failure crashes instead of sending a plain password.
            throw new RuntimeException(e);
        }

        // The account and encrypted password are passed twice: once for the request and once to be
        // saved on success.
        new AbstractLoginActivity$4(this, accountType, account, encryptedPassword, account, encryptedPassword).call(this);
    }

    protected final void retrievePassword() {
        Router.getInstance().open(this, "/account/password/retrieve");
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCanceledIntent broadcast = new DialogCanceledIntent(intent);
            // Cancelling the progress dialog cancels the login request and closes the dialog.
            if (broadcast.matchesDialog(this, AbstractLoginActivity$LoginingDialog.class)) {
                dialogManager.cancelHttpRequests();
                dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    protected abstract void onLoginSuccess();
}
