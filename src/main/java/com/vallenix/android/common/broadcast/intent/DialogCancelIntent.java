/*
 * Broadcast with the DIALOG_CANCELED action, addressed to one dialog class and one owning activity
 * or fragment. The receiver checks it with match.
 */
package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.constant.FbBroadcastConst;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public class DialogCancelIntent extends BaseDialogIntent {
    public DialogCancelIntent(Intent intent) {
        super(intent);
    }

    public <T extends FbDialogFragment> DialogCancelIntent(FbActivity component, Class<T> dialogClass) {
        // The owner is identified only by its hashCode, which is the same value match later
        // compares with the receiving component.
        this(component.hashCode(), dialogClass);
    }

    public <T extends FbDialogFragment> DialogCancelIntent(Fragment component, Class<T> dialogClass) {
        this(component.hashCode(), dialogClass);
    }

    public <T extends FbDialogFragment> DialogCancelIntent(int componentHash, Class<T> dialogClass) {
        super(FbBroadcastConst.DIALOG_CANCELED, componentHash, dialogClass);
    }
}
