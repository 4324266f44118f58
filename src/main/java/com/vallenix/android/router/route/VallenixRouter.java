package com.vallenix.android.router.route;

import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.essay.feature.account.activity.RegisterMobileVerifyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteEntry;
import unnamed.RouteProvider;

/**
 * Routes for the login and mobile-verify screens; every call builds a new list.
 */
public class VallenixRouter implements RouteProvider {
    @Override
    public List<RouteEntry> routeList() {
        List<RouteEntry> list = new ArrayList<>();
        list.add(new RouteEntry("/register/mobile/verify", RegisterMobileVerifyActivity.class));
        list.add(new RouteEntry("/login", LoginActivity.class));
        return list;
    }
}
