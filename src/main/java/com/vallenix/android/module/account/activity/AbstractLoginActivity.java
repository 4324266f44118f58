/*
 * Base login screen. It prefills the account and, when a stored password exists, a placeholder for
 * it; it then validates the input, RSA-encrypts a newly typed password and sends a login request.
 * LoginCall drives the progress dialog, stores the account, user and encrypted password on
 * success, and reports failures, clearing the stored password on a 401. The shared savedPassword
 * field ties these parts together: while it is non-empty, the placeholder stands for it and login
 * reuses it, and any edit to the password field resets it. Subclasses supply onLoginSuccess.
 */
package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.BroadcastDispatcher;
import unnamed.DialogCanceledIntent;
import unnamed.HttpStatusException;
import unnamed.LoginRequest;
import unnamed.LoginSupport;
import unnamed.NetworkException;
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

    /**
     * Optional account from the request. When it is non-blank, it is put in the account field
     * before the stored account is applied.
     */
    @RequestParam
    private String account;

    @BindView(ViewIds.accountInputView)
    protected RichInputCell accountInputView;

    @BindView(ViewIds.passwordInputView)
    protected RichInputCell passwordInputView;

    /**
     * Stored password as UserManager keeps it, already in the encrypted form that login sends.
     * Empty means no stored password, so login encrypts whatever is typed.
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
        // Writes the account that UserManager holds into the field, with the cursor at the end.
        UiUtils.setTextWithCursorAtEnd(accountInputView.getInputEditText(), UserManager.getInstance().getAccount());
        savedPassword = UserManager.getInstance().getPassword();
        // The field gets a fixed placeholder, not the real value. Login sends savedPassword
        // itself, so the placeholder is only validated, never encrypted or sent.
        if (LoginSupport.isNotEmpty(savedPassword)) {
            passwordInputView.getInputEditText().setText("##saved#");
        }

        titleBar.setTitleText(getString(LoginSupport.loginTitleId));

        // The watcher is added after the placeholder is set. If it were added earlier, that
        // setText would fire it and wipe both the placeholder and savedPassword straight away.
        passwordInputView.getInputEditText().addTextChangedListener(new PasswordWatcher(this));
        findViewById(ViewIds.loginButton).setOnClickListener(new LoginClickListener(this));
        findViewById(ViewIds.retrievePasswordButton).setOnClickListener(new RetrievePasswordClickListener(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the account that was in the field before the activity was recreated;
        // onSaveInstanceState saves it under the account key.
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

        // Shows the message dialog at most once per intent. The extra is removed after showing, so
        // a later resume with the same intent shows nothing.
        if (getIntent() != null && getIntent().getStringExtra("message") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getIntent().getStringExtra("message"));
            dialogManager.showDialog(AbstractLoginActivity$MessageDialog.class, bundle);
            getIntent().removeExtra("message");
        }
    }

    @Override
    public void onBackPressed() {
        // Records a statistics resume, opens the /login_register route, then lets the default back
        // handling close this screen.
        Statistics2.getInstance().onResume();
        Router.getInstance().open(this, "/login_register");
        super.onBackPressed();
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        // Subscribes this activity to DIALOG_CANCELED so that onBroadcast receives progress-dialog
        // cancels.
        return super.onCreateBroadcastConfig().addListener("DIALOG_CANCELED", this);
    }

    /**
     * Checks the account first, then the password, and stops at the first message with a toast and
     * focus on the failing field. A blank message means the input is valid.
     */
    protected final void login() {
        String account = accountInputView.getInputText();
        String password = passwordInputView.getInputText();
        // The account type from AccountUtils decides how the account is validated and is also sent
        // with the request.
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

        // Example: with a stored password, savedPassword goes out as it is. After the user edits
        // the field, savedPassword is empty and the typed text is RSA-encrypted instead.
        String encryptedPassword = savedPassword;
        try {
            if (LoginSupport.isEmpty(savedPassword)) {
                encryptedPassword = RsaUtils.encrypt(password);
            }
        } catch (Exception e) {
            // Any encryption failure is rethrown unchecked, so it does not reach the request's
            // failure handling.
            throw new RuntimeException(e);
        }

        // The same account and encrypted password are passed twice: once for the request and once
        // to be stored if it succeeds.
        new LoginCall(this, accountType, account, encryptedPassword, account, encryptedPassword).call(this);
    }

    protected final void retrievePassword() {
        Router.getInstance().open(this, "/account/password/retrieve");
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only DIALOG_CANCELED, registered in onCreateBroadcastConfig, is handled here; other
        // actions go to the base class.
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

    /**
     * Called by LoginCall after the account, user and password have been stored.
     */
    protected abstract void onLoginSuccess();

    /**
     * While a stored password is in use, the first edit clears the password field, so the user
     * never edits the placeholder text. savedPassword is then reset, so login encrypts whatever is
     * typed next.
     */
    static final class PasswordWatcher implements TextWatcher {
        private AbstractLoginActivity activity;

        PasswordWatcher(AbstractLoginActivity abstractLoginactivity) {
            this.activity = abstractLoginactivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Example: the field holds the placeholder and the user types one character. The field
            // is emptied and savedPassword becomes empty, so the next keystroke is kept.
            if (LoginSupport.isNotEmpty(this.activity.savedPassword)) {
                editable.clear();
                this.activity.savedPassword = "";
            }
        }
    }

    static final class LoginClickListener implements View.OnClickListener {
        private AbstractLoginActivity activity;

        LoginClickListener(AbstractLoginActivity abstractLoginactivity) {
            this.activity = abstractLoginactivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2.getInstance().onResume();
            this.activity.login();
        }
    }

    static final class RetrievePasswordClickListener implements View.OnClickListener {
        private AbstractLoginActivity activity;

        RetrievePasswordClickListener(AbstractLoginActivity abstractLoginactivity) {
            this.activity = abstractLoginactivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2.getInstance().onResume();
            this.activity.retrievePassword();
        }
    }

    /**
     * Login request bound to one activity. It keeps the account and encrypted password that are
     * stored on success separately from the values it sends.
     */
    static final class LoginCall extends LoginRequest {
        private AbstractLoginActivity activity;
        private String account;
        private String password;

        LoginCall(AbstractLoginActivity abstractLoginactivity, int accountType, String loginAccount, String loginPassword, String savedAccount, String savedPassword) {
            super(accountType, loginAccount, loginPassword);
            this.activity = abstractLoginactivity;
            this.account = savedAccount;
            this.password = savedPassword;
        }

        @Override
        protected final void onSuccess(User obj) {
            // The account and password stored here are the ones given at construction, so later
            // edits to the fields do not change them.
            UserManager.getInstance().login(this.account, obj);
            UserManager.getInstance().setPassword(this.password);
            this.activity.onLoginSuccess();
            Statistics2.getInstance().onResume();
        }

        /**
         * Shows the progress dialog when the request starts; onBroadcast handles cancelling that
         * dialog.
         */
        @Override
        protected final void onStart() {
            super.onStart();
            this.activity.dialogManager.showDialog(AbstractLoginActivity$LoginingDialog.class, null);
        }

        @Override
        public final void onFailed(NetworkException error) {
            super.onFailed(error);
            AppUtils.handleException(this.activity, error);
            this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
            UiUtils.showToast(LoginSupport.loginFailedMessageId);
            if (!(error instanceof HttpStatusException)) {
                Statistics2.getInstance().logError("fb_login_fail", error);
            }
        }

        @Override
        public final boolean onHttpStatusException(HttpStatusException error) {
            boolean handled = false;
            int errorCode = AppUtils.getErrorCode((Throwable) error);
            Statistics2.getInstance().logError("login_fail", error);
            if (errorCode == 401) {
                this.activity.dialogManager.dismissDialog(AbstractLoginActivity$LoginingDialog.class);
                UiUtils.showToast(LoginSupport.passwordErrorMessageId);
                // The stored copy in UserManager is cleared as well, so a refused password is not
                // offered again as the saved one.
                if (!LoginSupport.isEmpty(this.activity.savedPassword)) {
                    UserManager.getInstance().clearPassword();
                    this.activity.savedPassword = "";
                }
                // This runs after savedPassword is reset, so the watcher finds no stored password
                // and leaves the field empty.
                this.activity.passwordInputView.getInputEditText().setText("");
                handled = true;
            }
            return handled;
        }
    }
}
