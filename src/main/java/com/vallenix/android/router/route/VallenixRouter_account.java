/*
 * Route provider for the account screens. It maps ten path strings to activity classes covering
 * phone change and verification, nickname editing, password reset, retrieval and verification,
 * mobile registration, and the combined login-register screen. Each call builds and returns a new
 * mutable list, so changes a caller makes to one result do not affect later calls.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.account.activity.LoginRegisterActivity;
import com.vallenix.android.module.account.activity.NickEditActivity;
import com.vallenix.android.module.account.activity.PasswordResetActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveResetActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveVerifyActivity;
import com.vallenix.android.module.account.activity.PasswordVerificationActivity;
import com.vallenix.android.module.account.activity.PhoneChangeActivity;
import com.vallenix.android.module.account.activity.PhoneVerificationActivity;
import com.vallenix.android.module.account.activity.RegisterMobileActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Route2;
import unnamed.RouteProvider;

public class VallenixRouter_account implements RouteProvider {
    @Override
    public List<Route2> routeList() {
        List<Route2> list = new ArrayList<>();
        list.add(new Route2("/account/phone/change", PhoneChangeActivity.class));
        list.add(new Route2("/account/phone/verification", PhoneVerificationActivity.class));
        list.add(new Route2("/account/nick/edit", NickEditActivity.class));
        // Password retrieval spans three separate paths: /retrieve, /retrieve/verify and
        // /retrieve/reset. Each maps to its own activity.
        list.add(new Route2("/account/password/retrieve/reset", PasswordRetrieveResetActivity.class));
        list.add(new Route2("/account/password/reset", PasswordResetActivity.class));
        list.add(new Route2("/account/password/retrieve/verify", PasswordRetrieveVerifyActivity.class));
        list.add(new Route2("/account/password/retrieve", PasswordRetrieveActivity.class));
        // "/register/mobile" is registered here, while "/register/mobile/verify" comes from
        // VallenixRouter.
        list.add(new Route2("/register/mobile", RegisterMobileActivity.class));
        // Like the registration route, this path sits outside the /account prefix.
        list.add(new Route2("/login_register", LoginRegisterActivity.class));
        list.add(new Route2("/account/password/verification", PasswordVerificationActivity.class));
        return list;
    }
}
