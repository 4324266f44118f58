package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;

import unnamed.Router;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.ViewIds;

/**
 * Starts password retrieval. An email account gets a message, and a phone account goes on to code
 * verification.
 */
@Route({"/account/password/retrieve"})
public class PasswordRetrieveActivity extends BaseActivity {

    // Set by the click handler before the code request and read by that request's callbacks.
    String phone;

    @BindView(ViewIds.accountInput)
    protected RichInputCell accountInput;
    @BindView(ViewIds.confirmView)
    protected View confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Statistics2.getInstance().logEvent("retrieve_page", "next", "");

        this.confirmView.setOnClickListener(new PasswordRetrieveActivity$1(this));
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityRetrievePassword;
    }

    protected final void gotoVerifyPage(String phone) {
        Router.getInstance().open(this, "/account/password/retrieve/verify?phone=" + phone);
    }

    // Opens the same verify page. Used when the server answers with a conflict instead of success.
    protected final void gotoVerifyPageAgain(String phone) {
        Router.getInstance().open(this, "/account/password/retrieve/verify?phone=" + phone);
    }

}
