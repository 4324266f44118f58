/*
 * Broadcast action strings. DialogButtonClickIntent and DialogCancelIntent set the two dialog
 * actions.
 */
package com.vallenix.android.common.constant;

public interface FbBroadcastConst {
    String  UPDATE_VERSION_INFO     = "update.version.info";
    String  START_UPDATE_CLIENT     = "start.update.client";

    String DIALOG_BUTTON_CLICKED = "DIALOG_BUTTON_CLICKED";
    String DIALOG_CANCELED = "DIALOG_CANCELED";
}
