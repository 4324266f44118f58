/*
 * Settings for a user who is not logged in, the debug flag, cookie handling and the
 * connectivity-change action.
 */
package com.vallenix.android.common.constant;

import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.NetscapeDraftSpec;

public interface FbMiscConst {
    String UNLOGIN_USER_IDENTITY = "unlogin";

    boolean isDebug();

    /**
     * Built from the host and port of the URL constants when the interface is initialized, with
     * path "/" and marked not secure.
     */
    CookieOrigin COOKIE_ORIGIN = new CookieOrigin(
            FbConstHelper.getUrlConst().serverHost(),
            FbConstHelper.getUrlConst().serverPort(),
            "/", false);
    NetscapeDraftSpec COOKIE_SPEC = new NetscapeDraftSpec();
    String ACTION_NETWORK_STATE = "android.net.conn.CONNECTIVITY_CHANGE";
}
