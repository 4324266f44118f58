/*
 * Sets the four view fields of a mobile registration screen from a root view, each looked up by
 * its id and typed as that field's widget class.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class RegisterMobileActivity_ViewBinding<T extends RegisterMobileActivity> implements Unbinder {
    /**
     * Runs on the UI thread, and the quoted field name is passed with each lookup to identify the
     * field it fills.
     */
    @UiThread
    public RegisterMobileActivity_ViewBinding(T target, View source) {
        target.titleBar = ViewFinder.findRequiredViewAsType(source, ViewIds.titleBar, "field 'titleBar'", BackAndFinishBar.class);
        target.mobileInput = ViewFinder.findRequiredViewAsType(source, ViewIds.mobileInput, "field 'mobileInput'", RichInputCell.class);
        target.passwordInput = ViewFinder.findRequiredViewAsType(source, ViewIds.passwordInput, "field 'passwordInput'", RichInputCell.class);
        target.pwdShowStatusView = ViewFinder.findRequiredViewAsType(source, ViewIds.pwdShowStatusView, "field 'pwdShowStatusView'", ImageView.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
