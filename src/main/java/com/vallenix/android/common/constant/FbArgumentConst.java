/*
 * Keys for extras and arguments. COMPONENT_HASH holds the owner hash that BaseDialogIntent matches
 * on.
 */
package com.vallenix.android.common.constant;

public interface FbArgumentConst {
    String  NOTIFY_MESSAGE      = "notify.message";

    String COMPONENT_HASH = "component_hash";
    String ARGS = "args";
    String REFERENCE = "reference";
}
