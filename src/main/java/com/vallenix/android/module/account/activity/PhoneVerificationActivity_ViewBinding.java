/*
 * Fills the seven view fields of PhoneVerificationActivity by looking each id up under a root
 * view, acting as its Unbinder.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.bar.BackBar;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class PhoneVerificationActivity_ViewBinding<T extends PhoneVerificationActivity> implements Unbinder {
    /**
     * Must run on the UI thread. Each lookup passes the root, the ViewIds entry, a label naming
     * the target field and the expected class, and stores the result directly in the activity's
     * package-visible field.
     */
    @UiThread
    public PhoneVerificationActivity_ViewBinding(T t, View view) {
        t.titleBar = ViewFinder.findRequiredViewAsType(view, ViewIds.titleBar, "field 'titleBar'", BackBar.class);
        t.verifyTipView = ViewFinder.findRequiredViewAsType(view, ViewIds.verifyTipView, "field 'verifyTipView'", TextView.class);
        t.phoneNumberView = ViewFinder.findRequiredViewAsType(view, ViewIds.phoneNumberView, "field 'phoneNumberView'", TextView.class);
        t.verifyCodeView = ViewFinder.findRequiredViewAsType(view, ViewIds.verifyCodeView, "field 'verifyCodeView'", EditText.class);
        t.actionView = ViewFinder.findRequiredViewAsType(view, ViewIds.actionView, "field 'actionView'", TextView.class);
        t.finishBtn = ViewFinder.findRequiredViewAsType(view, ViewIds.finishBtn, "field 'finishBtn'", Button.class);
        t.phoneUnavailableTipView = ViewFinder.findRequiredViewAsType(view, ViewIds.phoneUnavailableTipView, "field 'phoneUnavailableTipView'", TextView.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
