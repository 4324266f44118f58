/*
 * Binds the account input and confirm button by id onto the activity's protected fields. unbind
 * leaves them in place.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PasswordRetrieveActivity_ViewBinding<T extends PasswordRetrieveActivity> implements Unbinder {
    @UiThread
    public PasswordRetrieveActivity_ViewBinding(T target, View source) {
        target.accountInput = ViewFinder.findRequiredViewAsType(source, ViewIds.accountInput, "field 'accountInput'", RichInputCell.class);
        // confirmView only needs a click listener, so an untyped lookup suffices.
        target.confirmView = ViewFinder.findRequiredView(source, ViewIds.confirmView, "field 'confirmView'");
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
