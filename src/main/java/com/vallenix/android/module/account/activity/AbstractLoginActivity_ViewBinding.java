/*
 * Binds the login screen's title bar and both input cells from the given root view onto the
 * target's fields when it is constructed. Each lookup passes a view id, a label naming the field
 * and the expected view class.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import unnamed.ViewBindingUtils;
import unnamed.ViewIds;

public class AbstractLoginActivity_ViewBinding<T extends AbstractLoginActivity> implements Unbinder {
    @UiThread
    public AbstractLoginActivity_ViewBinding(T target, View source) {
        target.titleBar = ViewBindingUtils.findRequiredViewAsType(source, ViewIds.titleBar, "field 'titleBar'", BackBar.class);
        target.accountInputView = ViewBindingUtils.findRequiredViewAsType(source, ViewIds.accountInputView, "field 'accountInputView'", RichInputCell.class);
        target.passwordInputView = ViewBindingUtils.findRequiredViewAsType(source, ViewIds.passwordInputView, "field 'passwordInputView'", RichInputCell.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
