/*
 * Account settings screen that inflates activity_account and routes taps on the password and
 * phone-number rows. A password tap opens the reset route directly. A phone-number tap classifies
 * the current account, then asks for password verification first, goes to phone verification, or
 * shows an error toast.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.R;

import java.net.URLEncoder;

import unnamed.AccountUtils;
import unnamed.PriorityConstants;
import unnamed.Router;
import unnamed.UiUtils;
import unnamed.UserManager;

public class AccountActivity extends BaseActivity
    implements View.OnClickListener
{

    public AccountActivity()
    {
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        findViewById(R.id.account_item_pwd).setOnClickListener(this);
        findViewById(R.id.account_item_phone_number).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.account_item_pwd:
            Router.getInstance().open(this, "/account/password/reset");
            break;

        case R.id.account_item_phone_number:
            String s = UserManager.getInstance().getAccount();
            // The type code is checked against PriorityConstants.LOW and then MEDIUM, and any
            // other value falls through to the toast.
            int i = AccountUtils.getAccountType(s);
            if(i == PriorityConstants.LOW)
            {
                // The target route is URL-encoded so it travels as one href value, e.g.
                // /account/phone/change becomes %2Faccount%2Fphone%2Fchange.
                Router.getInstance().open(this, String.format("/account/password/verification?href=%s",
                    URLEncoder.encode("/account/phone/change")));
                break;
            }
            if(i == PriorityConstants.MEDIUM)
            {
                // The account string is inserted into the phone parameter as it is, without
                // encoding, and from is fixed to page.account.
                Router.getInstance().open(this, String.format("/account/phone/verification?phone=%s&from=%s",
                    s, "page.account"));
                break;
            }
            UiUtils.showToast("\u8D26\u6237\u540D\u65E0\u6548");
            break;

        default:
            break;
        }
    }
}
