/*
 * Binds the three password inputs and the submit button by id onto the activity's package-visible
 * fields. unbind leaves them in place.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PasswordResetActivity_ViewBinding<T extends PasswordResetActivity> implements Unbinder {
    @UiThread
    public PasswordResetActivity_ViewBinding(T target, View source) {
        // This is bound even when the field later ends up hidden, since
        // updateCurrentPasswordVisibility only toggles its visibility.
        target.passwordInput = ViewFinder.findRequiredViewAsType(source, ViewIds.passwordInput, "field 'passwordInput'", RichInputCell.class);
        target.passwordNewInput = ViewFinder.findRequiredViewAsType(source, ViewIds.passwordNewInput, "field 'passwordNewInput'", RichInputCell.class);
        target.passwordConfirmInput = ViewFinder.findRequiredViewAsType(source, ViewIds.passwordConfirmInput, "field 'passwordConfirmInput'", RichInputCell.class);
        target.submitView = ViewFinder.findRequiredView(source, ViewIds.submitView, "field 'submitView'");
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
