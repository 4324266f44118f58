/*
 * Assigns the new-number field and Next button of PhoneChangeActivity by id from the source view
 * into the target's fields, each as a required view checked against its widget class.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PhoneChangeActivity_ViewBinding<T extends PhoneChangeActivity> implements Unbinder {


    @UiThread
    public PhoneChangeActivity_ViewBinding(T target, View source) {

        target.newPhoneNumberView = ViewFinder.findRequiredViewAsType(source, ViewIds.NEW_PHONE_NUMBER_VIEW, "field 'newPhoneNumberView'", EditText.class);
        target.nextBtn = ViewFinder.findRequiredViewAsType(source, ViewIds.NEXT_BTN, "field 'nextBtn'", Button.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
