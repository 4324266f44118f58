/*
 * Stand-in for the Xiaomi push client's message (com.xiaomi.mipush.sdk.MiPushMessage), which no
 * package registry serves: only the members used here. A message the push service delivers: its
 * extras (title, description, type, url, ...) and whether it is a pass-through message (1) or a
 * notification message (0).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int passThrough;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = new HashMap<String, String>(extra);
    }
}
