/*
 * Base screen for logging in with an account and password. onCreate fills the account field from
 * the stored login account, puts a marker into the password field when a hashed password is
 * remembered, and wires the listeners. The shared savedPassword field ties the nested classes
 * together: PasswordWatcher drops it on the first edit, LoginClickListener sends it instead of
 * hashing the typed text, and LoginCall clears it after a 401. LoginCall shows the progress dialog
 * when it starts, and a DIALOG_CANCELED broadcast for that dialog cancels the pending requests.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.data.User;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountTypeHelper;
import unnamed.AccountUtils;
import unnamed.ActivityBroadcastIntent;
import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.BroadcastConfig;
import unnamed.BroadcastIntent;
import unnamed.BroadcastSender;
import unnamed.ContextDelegate;
import unnamed.DialogCanceledIntent;
import unnamed.HttpStatusException;
import unnamed.LoginApi;
import unnamed.PasswordEncryptor;
import unnamed.StatisticsLogger;
import unnamed.StringHelper;
import unnamed.UiUtils;
import unnamed.UserLogic;

public abstract class BaseLoginActivity extends BaseActivity {
    /**
     * Read from the "focus_password" extra and used only inside onCreate.
     */
    private boolean focusPassword;

    @ViewId(R.id.input_account)
    protected RichInputCell accountInputView;
    @ViewId(R.id.input_password)
    RichInputCell passwordInputView;

    /**
     * Hash saved by an earlier successful login, or empty. While it is non-blank, the password
     * field holds only the marker, so the hash is sent as it is rather than hashed again.
     */
    String savedPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setEditText(accountInputView.getInputView(), UserLogic.getInstance().getLoginAccount());

        savedPassword = UserLogic.getInstance().getSavedPassword();
        if (StringHelper.isNotBlank(savedPassword)) {
            // placeholder text standing for the saved password
            passwordInputView.getInputView().setText("##maker#");
        }

        focusPassword = getIntent().getBooleanExtra("focus_password", false);
        // With "focus_password", the stored account is shown again, the password field takes focus
        // and is blanked, so no marker is visible.
        if (focusPassword) {
            accountInputView.getInputView().setText(UserLogic.getInstance().getLoginAccount());
            passwordInputView.getInputView().requestFocus();
            UiUtils.setEditText(passwordInputView.getInputView(), "");
        }

        // Listeners are attached only after the fields are filled, so the marker set above does
        // not fire PasswordWatcher and wipe savedPassword.
        initListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the account typed before recreation replaces the one onCreate
        // loaded from UserLogic; it pairs with the "account" key written below.
        UiUtils.setEditText(accountInputView.getInputView(), savedInstanceState.getString("account"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", accountInputView.getInputText());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A "message" extra is shown once in a MessageDialog. Removing it afterwards keeps the
        // dialog from reappearing on every later onResume.
        if (getIntent() == null || getIntent().getStringExtra("message") == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("message", getIntent().getStringExtra("message"));
        contextDelegate.showDialog(BaseLoginActivity$MessageDialog.class, bundle);
        getIntent().removeExtra("message");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // On each new intent, a local broadcast built by ActivityBroadcastIntent for HomeActivity
        // is sent through LocalBroadcastManager.
        ContextDelegate delegate = contextDelegate;
        BroadcastIntent broadcastIntent = new ActivityBroadcastIntent(HomeActivity.class);
        LocalBroadcastManager.getInstance(delegate.getContext()).sendBroadcast(broadcastIntent.getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void initListeners() {
        passwordInputView.getInputView().addTextChangedListener(new PasswordWatcher(this));
        findViewById(R.id.text_login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.text_retrieve_password).setOnClickListener(new RetrievePasswordClickListener(this));
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registering DIALOG_CANCELED is what lets onBroadcast react when the login progress
        // dialog is dismissed by the user.
        return super.onCreateBroadcastConfig()
                .addAction("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action.equals("DIALOG_CANCELED")) {
            // Only a cancel of this activity's LoginingDialog matters: the delegate's pending
            // requests are cancelled and the dialog is dismissed. Cancels of other dialogs are
            // ignored, and other actions go to the base class.
            if (new DialogCanceledIntent(intent).matches(this, BaseLoginActivity$LoginingDialog.class)) {
                contextDelegate.cancelAllRequests();
                contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Discards the marker as soon as the user edits the password field. For example, typing "a"
     * after the marker gives the marker followed by "a", and the whole text, including the "a", is
     * cleared along with the saved hash. Later edits pass through untouched because savedPassword
     * is then empty.
     */
    static final class PasswordWatcher implements TextWatcher {
        private BaseLoginActivity activity;

        PasswordWatcher(BaseLoginActivity baseLoginActivity) {
            this.activity = baseLoginActivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {}

        @Override
        public final void afterTextChanged(Editable s) {
            if (StringHelper.isNotBlank(activity.savedPassword)) {
                s.clear();
                activity.savedPassword = "";
            }
        }
    }

    /**
     * Checks the account, then the password. On the first problem it shows a toast and focuses the
     * failing field; only when both checks pass does it start a LoginCall.
     */
    static final class LoginClickListener implements View.OnClickListener {
        private BaseLoginActivity activity;

        LoginClickListener(BaseLoginActivity baseLoginActivity) {
            this.activity = baseLoginActivity;
        }

        @Override
        public final void onClick(View view) {
            StatisticsLogger.getInstance().log("login_page", "submit", "");
            final String account = activity.accountInputView.getInputText();
            String password = activity.passwordInputView.getInputText();
            // The type derived from the account text drives both validation and the login request.
            final int accountType = AccountTypeHelper.getAccountType(account);
            String accountTip = AccountUtils.checkAccount(activity, accountType, account);
            if (!StringHelper.isEmpty(accountTip)) {
                Toast.makeText(activity, accountTip, Toast.LENGTH_SHORT).show();
                activity.accountInputView.getInputView().requestFocus();
                return;
            }

            String retTip = AccountUtils.checkPassword(activity, password);
            if (!StringHelper.isEmpty(retTip)) {
                Toast.makeText(activity, retTip, Toast.LENGTH_SHORT).show();
                activity.passwordInputView.getInputView().requestFocus();
                return;
            }

            // With a remembered hash, the marker text is ignored and that hash is sent; otherwise
            // the typed password is hashed. Any encryption error is rethrown as a
            // RuntimeException.
            String hashedPassword = activity.savedPassword;
            try {
                hashedPassword = StringHelper.isBlank(activity.savedPassword) ? PasswordEncryptor.encrypt(password) : activity.savedPassword;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Account and hash are passed twice: once to the LoginApi constructor for the request,
            // and once kept in LoginCall so they can be saved on success.
            new LoginCall(activity, accountType, account, hashedPassword, account, hashedPassword).call(activity);
        }
    }

    static final class RetrievePasswordClickListener implements View.OnClickListener {
        private BaseLoginActivity activity;

        RetrievePasswordClickListener(BaseLoginActivity baseLoginActivity) {
            this.activity = baseLoginActivity;
        }

        @Override
        public final void onClick(View view) {
            StatisticsLogger.getInstance().log("login_page", "forget", "");
            ActivityUtils.toActivity(activity, RetrievePasswordActivity.class);
        }
    }

    /**
     * Login request bound to the activity. On start it shows the progress dialog. On success it
     * stores the user, account and hash, broadcasts "action.account.login" and hands control to
     * ActivityUtils.afterLogin with the launch source. On failure it dismisses the dialog and
     * shows a toast.
     */
    static final class LoginCall extends LoginApi {
        private BaseLoginActivity activity;
        private String account;
        private String password;

        LoginCall(BaseLoginActivity baseLoginActivity, int accountType, String account, String hashedPassword, String account2, String hashedPassword2) {
            super(accountType, account, hashedPassword);
            this.activity = baseLoginActivity;
            this.account = account2;
            this.password = hashedPassword2;
        }

        @Override
        protected final void onSuccess(Object u) {
            UserLogic.getInstance().saveLoginUser(this.account, (User) u);
            // The stored value is the hash, which becomes savedPassword on the next visit to this
            // screen.
            UserLogic.getInstance().savePassword(this.password);
            BroadcastSender.getInstance().send("action.account.login");
            ActivityUtils.afterLogin(activity.getLaunchSource(), activity);
        }

        @Override
        protected final void onStart() {
            super.onStart();
            activity.contextDelegate.showDialog(BaseLoginActivity$LoginingDialog.class, null);
        }

        @Override
        public final void onFailed(ApiException httpException) {
            super.onFailed(httpException);
            AccountUtils.handleApiException(activity, httpException);
            activity.contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
            UiUtils.showToast(R.string.tip_login_failed);
        }

        /**
         * Status 401 is handled here and reported by returning true; any other status returns
         * false.
         */
        @Override
        public final boolean onHttpStatusException(HttpStatusException httpException) {
            if (AccountUtils.getHttpStatusCode(httpException) == 401) {
                activity.contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
                UiUtils.showToast(R.string.tip_account_password_wrong);
                // Must be read before the field is cleared, because setText("") fires
                // PasswordWatcher, which empties savedPassword when it is set. Checking afterwards
                // would always see blank and leave the stored password in UserLogic.
                boolean hadSavedPassword = !StringHelper.isBlank(activity.savedPassword);
                activity.passwordInputView.getInputView().setText("");
                if (hadSavedPassword) {
                    UserLogic.getInstance().clearSavedPassword();
                    activity.savedPassword = "";
                }
                return true;
            }
            return false;
        }
    }
}
