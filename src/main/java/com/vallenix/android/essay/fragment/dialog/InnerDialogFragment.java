/*
 * Base for dialogs that place subclass content inside a shared frame. innerCreateDialog builds a
 * themed Dialog, sets the frame as its content, then fills the content container from getLayoutId
 * or, when that is 0, from getInnerView. Tapping the root container dismisses the dialog, and
 * cancelable defaults to true.
 */
package com.vallenix.android.essay.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.essay.R;

public abstract class InnerDialogFragment extends FbDialogFragment {
    private ViewGroup contentContainer;
    /**
     * Set in innerCreateDialog before content is built, so getInnerView can use it.
     */
    protected LayoutInflater layoutInflater;
    private ViewGroup rootContainer;

    protected abstract int getLayoutId();

    protected int getDialogThemeId() {
        return R.style.TranslucentStatusDialog;
    }

    protected abstract View getInnerView();

    @Override
    public Dialog innerCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getFbActivity(), getDialogThemeId());
        this.layoutInflater = LayoutInflater.from(getFbActivity());
        View inflate = this.layoutInflater.inflate(R.layout.dialog_inner, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(cancelable());
        // Set on both the Dialog and the fragment so the two agree on cancelation.
        setCancelable(cancelable());
        this.rootContainer = (ViewGroup) inflate.findViewById(R.id.root_container);
        this.contentContainer = (ViewGroup) inflate.findViewById(R.id.content_container);
        // A layout id takes precedence over a view built by the subclass
        if (getLayoutId() != 0) {
            this.contentContainer.addView(this.layoutInflater.inflate(getLayoutId(), null));
        } else {
            this.contentContainer.addView(getInnerView());
        }
        this.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismissing with state loss allowed lets the tap close the dialog even after the
                // activity has saved its state.
                InnerDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        return dialog;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }
}
