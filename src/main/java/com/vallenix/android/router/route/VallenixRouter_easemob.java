/*
 * Route provider mapping the single path /kefu/chat to an imported chat activity, in a new list on
 * each call.
 */
package com.vallenix.android.router.route;

import com.easemob.helpdeskdemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Route2;
import unnamed.RouteProvider;

public class VallenixRouter_easemob implements RouteProvider {

    @Override
    public List<Route2> routeList() {
        List<Route2> list = new ArrayList<>();
        list.add(new Route2("/kefu/chat", ChatActivity.class));
        return list;
    }
}
