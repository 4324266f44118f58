/*
 * Copies the title bar, nickname input and finish button from the inflated view tree into the
 * activity's package-visible fields. unbind keeps those references.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class NickEditActivity_ViewBinding<T extends NickEditActivity> implements Unbinder {
    @UiThread
    public NickEditActivity_ViewBinding(T target, View source) {
        target.titleBar = ViewFinder.findRequiredViewAsType(source, ViewIds.titleBar, "field 'titleBar'", BackBar.class);
        target.nickInput = ViewFinder.findRequiredViewAsType(source, ViewIds.nickInput, "field 'nickInput'", RichInputCell.class);
        // finishView is a plain View, so it needs no typed lookup.
        target.finishView = ViewFinder.findRequiredView(source, ViewIds.finishView, "field 'finishView'");
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
