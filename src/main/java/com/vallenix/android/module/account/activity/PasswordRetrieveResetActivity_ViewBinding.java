/*
 * Assigns the three views of PasswordRetrieveResetActivity by id from the source view into the
 * target's fields, each looked up as a required view, with the quoted field name passed along for
 * error messages.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PasswordRetrieveResetActivity_ViewBinding<T extends PasswordRetrieveResetActivity> implements Unbinder {


    @UiThread
    public PasswordRetrieveResetActivity_ViewBinding(T target, View source) {

        target.passwordInput = ViewFinder.findRequiredViewAsType(source, ViewIds.PASSWORD_INPUT, "field 'passwordInput'", RichInputCell.class);
        target.passwordConfirmInput = ViewFinder.findRequiredViewAsType(source, ViewIds.PASSWORD_CONFIRM_INPUT, "field 'passwordConfirmInput'", RichInputCell.class);
        // Looked up without a type argument because finishView is declared as a plain View.
        target.finishView = ViewFinder.findRequiredView(source, ViewIds.FINISH_VIEW, "field 'finishView'");
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
