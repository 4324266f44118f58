/*
 * Broadcast with the DIALOG_BUTTON_CLICKED action for a dialog, addressed by the dialog's own
 * component hash and runtime class so that the owning component can recognise it with match.
 */
package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.constant.FbBroadcastConst;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public class DialogButtonClickIntent extends BaseDialogIntent {

    public DialogButtonClickIntent(Intent intent) {
        super(intent);
    }

    public DialogButtonClickIntent(FbDialogFragment dialog) {
        super(FbBroadcastConst.DIALOG_BUTTON_CLICKED, dialog.getComponentHash(), dialog.getClass());
    }
}
