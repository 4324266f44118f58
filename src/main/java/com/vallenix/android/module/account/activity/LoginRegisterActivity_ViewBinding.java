/*
 * Assigns LoginRegisterActivity's login button, register button and logo as plain views found by
 * id, with each field name passed for error reporting.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> implements Unbinder {
    @UiThread
    public LoginRegisterActivity_ViewBinding(T t, View view) {
        // These are required lookups, so binding fails if the layout lacks any of these ids.
        t.btnLogin = ViewFinder.findRequiredView(view, ViewIds.btnLogin, "field 'btnLogin'");
        t.btnRegister = ViewFinder.findRequiredView(view, ViewIds.btnRegister, "field 'btnRegister'");
        t.logoImageView = ViewFinder.findRequiredView(view, ViewIds.logoImageView, "field 'logoImageView'");
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
