/*
 * Mobile-number verification step of registration, bound to /register/mobile/verify. It changes
 * only two things in the base flow: the title bar's right text becomes the finish string, and a
 * successful verification navigates through ActivityNavigator.logoutAndGoHome.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.module.account.activity.AbstractRegisterMobileVerifyActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityNavigator;

@Route("/register/mobile/verify")
public class RegisterMobileVerifyActivity extends AbstractRegisterMobileVerifyActivity
{

    public RegisterMobileVerifyActivity()
    {
    }

    @Override
    protected final void initViews()
    {
        titleBar.setRightText(getResources().getString(R.string.finish));
    }

    @Override
    protected final void onVerifySuccess()
    {
        ActivityNavigator.logoutAndGoHome(getComponentDelegate(), this);
    }
}
