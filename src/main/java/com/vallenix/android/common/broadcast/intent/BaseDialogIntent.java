/*
 * Wraps a broadcast Intent that names a dialog by its class name and by the hashCode of the
 * activity or fragment that owns it, both stored as extras on wrappedIntent. The protected
 * constructor writes both extras for sending, and the Intent constructor wraps a received
 * broadcast. The match methods then compare both extras with a candidate component and dialog
 * class, so only the component that opened that dialog recognises the broadcast.
 */
package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.constant.FbArgumentConst;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public class BaseDialogIntent extends BroadcastIntent {
    private static final String BUNDLE_DIALOG_CLASS = "BUNDLE_DIALOG_CLASS";

    public BaseDialogIntent(Intent intent) {
        super(intent);
    }

    protected <T extends FbDialogFragment> BaseDialogIntent(String action, int componentHash,
                                                            Class<T> dialogClass) {
        super(action);
        setDialogClass(dialogClass);
        setComponentHash(componentHash);
    }

    public <T extends FbDialogFragment> boolean match(FbActivity component, Class<T> clazz) {
        return innerMatch(component, clazz);
    }

    public <T extends FbDialogFragment> boolean match(Fragment component, Class<T> clazz) {
        return innerMatch(component, clazz);
    }

    private <T extends FbDialogFragment> boolean innerMatch(
            Object component, Class<T> clazz) {
        // Both checks must pass. The class check compares exact names, so a subclass of clazz does
        // not match.
        return isDialog(clazz) && component.hashCode() == getComponentHash();
    }

    private <T extends FbDialogFragment> boolean isDialog(Class<T> clazz) {
        return classToString(clazz).equals(getDialogClass());
    }

    private String getDialogClass() {
        // Returns null when the extra is absent, and then isDialog is false.
        return wrappedIntent.getStringExtra(BUNDLE_DIALOG_CLASS);
    }

    private <T extends FbDialogFragment> void setDialogClass(Class<T> clazz) {
        wrappedIntent.putExtra(BUNDLE_DIALOG_CLASS, classToString(clazz));
    }

    private void setComponentHash(int componentHash) {
        wrappedIntent.putExtra(FbArgumentConst.COMPONENT_HASH, componentHash);
    }

    private int getComponentHash() {
        // A missing extra reads as 0, so only a component whose hashCode is 0 could then match.
        return wrappedIntent.getIntExtra(FbArgumentConst.COMPONENT_HASH, 0);
    }

    private <T extends FbDialogFragment> String classToString(Class<T> clazz) {
        return clazz.getName();
    }
}
