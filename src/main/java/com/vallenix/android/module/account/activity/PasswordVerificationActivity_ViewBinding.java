/*
 * Assigns the account label, password field and Next button of PasswordVerificationActivity by id
 * from the source view into the target's fields, each as a required view checked against its
 * expected widget class.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PasswordVerificationActivity_ViewBinding<T extends PasswordVerificationActivity> implements Unbinder {


    @UiThread
    public PasswordVerificationActivity_ViewBinding(T target, View source) {

        target.currentAccountView = ViewFinder.findRequiredViewAsType(source, ViewIds.CURRENT_ACCOUNT_VIEW, "field 'currentAccountView'", TextView.class);
        target.passwordConfirmView = ViewFinder.findRequiredViewAsType(source, ViewIds.PASSWORD_CONFIRM_VIEW, "field 'passwordConfirmView'", EditText.class);
        // Each quoted field name is passed only as a label for lookup errors.
        target.nextBtn = ViewFinder.findRequiredViewAsType(source, ViewIds.NEXT_BTN, "field 'nextBtn'", Button.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
