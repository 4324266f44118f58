package com.vallenix.android.router.route;

import com.easemob.helpdeskdemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteEntry;
import unnamed.RouteProvider;

/**
 * Registers the single "/kefu/chat" route to ChatActivity; a new list is returned on each call.
 */
public class VallenixRouter_easemob implements RouteProvider {

    @Override
    public List<RouteEntry> routeList() {
        List<RouteEntry> list = new ArrayList<>();
        list.add(new RouteEntry("/kefu/chat", ChatActivity.class));
        return list;
    }
}
