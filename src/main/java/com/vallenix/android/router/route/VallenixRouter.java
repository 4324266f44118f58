/*
 * Route provider mapping two paths to activities, one for mobile registration verification and one
 * for login. Each call returns a new list.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.essay.feature.account.activity.RegisterMobileVerifyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Route2;
import unnamed.RouteProvider;

public class VallenixRouter implements RouteProvider {
    @Override
    public List<Route2> routeList() {
        List<Route2> list = new ArrayList<>();
        // This verify path is registered here, apart from its parent registration path in the
        // account provider.
        list.add(new Route2("/register/mobile/verify", RegisterMobileVerifyActivity.class));
        list.add(new Route2("/login", LoginActivity.class));
        return list;
    }
}
