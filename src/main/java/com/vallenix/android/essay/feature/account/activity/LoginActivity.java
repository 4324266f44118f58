/*
 * Login screen bound to the /login route; the login flow comes from AbstractLoginActivity. On
 * success, this subclass first broadcasts action.account.login and then hands navigation to
 * ActivityNavigator.logoutAndGoHome.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.module.account.activity.AbstractLoginActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityNavigator;
import unnamed.SessionManager;

@Route("/login")
public class LoginActivity extends AbstractLoginActivity
{

    public LoginActivity()
    {
    }

    @Override
    protected final void onLoginSuccess()
    {
        SessionManager.getInstance().broadcastAction("action.account.login");
        ActivityNavigator.logoutAndGoHome(getComponentDelegate(), this);
    }
}
