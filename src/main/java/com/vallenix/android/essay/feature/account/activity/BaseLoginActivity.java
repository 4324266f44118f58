package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.ActivityBroadcastIntent;
import unnamed.BroadcastConfig;
import unnamed.BroadcastIntent;
import unnamed.ContextDelegate;
import unnamed.DialogCanceledIntent;
import unnamed.StringHelper;
import unnamed.UiUtils;
import unnamed.UserLogic;

/**
 * Shared login screen: prefills the account, stands in for a saved password, and runs the login
 * request with a progress dialog that cancelling aborts.
 */
public abstract class BaseLoginActivity extends BaseActivity {
    private boolean focusPassword;

    @ViewId(R.id.input_account)
    protected RichInputCell accountInputView;
    @ViewId(R.id.input_password)
    RichInputCell passwordInputView;

    /**
     * Holds the saved hashed password while the field shows the placeholder; empty once the user
     * edits the field or a 401 clears it.
     */
    String savedPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setEditText(accountInputView.getInputView(), UserLogic.getInstance().getLoginAccount());

        savedPassword = UserLogic.getInstance().getSavedPassword();
        // The real hash is never put in the field, only a marker text, so the field is non-empty
        // and passes password checks.
        if (StringHelper.isNotBlank(savedPassword)) {
            // placeholder text standing for the saved password
            passwordInputView.getInputView().setText("##maker#");
        }

        // With "focus_password" the placeholder is wiped and focus moves to the password, so the
        // user must type it again.
        focusPassword = getIntent().getBooleanExtra("focus_password", false);
        if (focusPassword) {
            accountInputView.getInputView().setText(UserLogic.getInstance().getLoginAccount());
            passwordInputView.getInputView().requestFocus();
            // Clearing the field fires the text watcher, which also drops savedPassword.
            UiUtils.setEditText(passwordInputView.getInputView(), "");
        }

        initListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the account typed before the activity was recreated, overriding the stored
        // login account set in onCreate.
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

        // The message dialog is shown at most once per intent because the extra is removed after
        // showing.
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

        ContextDelegate delegate = contextDelegate;
        BroadcastIntent broadcastIntent = new ActivityBroadcastIntent(HomeActivity.class);
        // A new intent to this activity broadcasts to the HomeActivity receiver.
        LocalBroadcastManager.getInstance(delegate.getContext()).sendBroadcast(broadcastIntent.getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void initListeners() {
        passwordInputView.getInputView().addTextChangedListener(new BaseLoginActivity$1(this));
        findViewById(R.id.text_login).setOnClickListener(new BaseLoginActivity$2(this));
        findViewById(R.id.text_retrieve_password).setOnClickListener(new BaseLoginActivity$3(this));
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addAction("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action.equals("DIALOG_CANCELED")) {
            // Only a cancelled logining dialog aborts requests; other dialogs' cancels are ignored
            // here.
            if (new DialogCanceledIntent(intent).matches(this, BaseLoginActivity$LoginingDialog.class)) {
                contextDelegate.cancelAllRequests();
                contextDelegate.dismissDialog(BaseLoginActivity$LoginingDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }
}
