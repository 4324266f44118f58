/*
 * Assigns AbstractMobileVerifyActivity's four view fields from the inflated layout. Each view is
 * found by id, cast to its field type, and given the field name for error reporting.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import unnamed.ViewFinder;
import unnamed.ViewIds;

public class AbstractMobileVerifyActivity_ViewBinding<T extends AbstractMobileVerifyActivity> implements Unbinder {
    @UiThread
    public AbstractMobileVerifyActivity_ViewBinding(T t, View view) {
        // Each lookup is a required one, so a layout missing any of these ids fails during
        // binding.
        t.titleBar = ViewFinder.findRequiredViewAsType(view, ViewIds.titleBar, "field 'titleBar'", BackAndFinishBar.class);
        t.tipView = ViewFinder.findRequiredViewAsType(view, ViewIds.tipView, "field 'tipView'", TextView.class);
        t.vericodeInput = ViewFinder.findRequiredViewAsType(view, ViewIds.vericodeInput, "field 'vericodeInput'", RichInputCell.class);
        t.tryAgain = ViewFinder.findRequiredViewAsType(view, ViewIds.tryAgain, "field 'tryAgain'", TextView.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
