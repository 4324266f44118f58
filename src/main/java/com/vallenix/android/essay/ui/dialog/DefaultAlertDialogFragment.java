/*
 * Builds a full-screen translucent dialog without a system title bar from a layout. It fills in or
 * hides the title, the message and up to two buttons depending on which texts are empty, and sends
 * button taps back to the fragment's positive and negative callbacks. Subclasses can change the
 * result by overriding getLayoutId, isCancelable and setCustomAction, which runs last, after all
 * standard views are bound.
 */
package com.vallenix.android.essay.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ButtonClickEvent;
import unnamed.Strings;

public class DefaultAlertDialogFragment extends FbAlertDialogFragment {
    @Override
    public Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(getFbActivity());
        // Any negative id selects the default layout. A custom layout must still provide the title
        // and message ids, plus either the three button-row ids or dialog_btn_area, or the lookups
        // below fail.
        View view = getLayoutId() < 0 ? inflater.inflate(R.layout.alert_dialog_default, null) : inflater.inflate(getLayoutId(), null);
        dialog.setContentView(view);
        // Both the dialog and the fragment get the same flag so back presses and outside taps
        // behave the same on either.
        dialog.setCancelable(isCancelable());
        setCancelable(isCancelable());

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView msg = (TextView) view.findViewById(R.id.message);

        if (isEmpty(getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(getTitle());
        }

        if (isEmpty(getMessage())) {
            msg.setVisibility(View.GONE);
        } else {
            msg.setText(getMessage());
        }

        // When both labels are empty the whole button row is hidden; otherwise each button is
        // shown only if its own label is non-empty.
        if (!isEmpty(getPositiveButtonLabel()) || !isEmpty(getNegativeButtonLabel())) {
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            View divider = view.findViewById(R.id.dialog_btn_divider);
            if (isEmpty(getPositiveButtonLabel())) {
                ok.setVisibility(View.GONE);
                // The divider stays visible only when both labels are present, since either empty
                // label hides it.
                divider.setVisibility(View.GONE);
            } else {
                ok.setText(getPositiveButtonLabel());
            }
            if (isEmpty(getNegativeButtonLabel())) {
                cancel.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                cancel.setText(getNegativeButtonLabel());
            }
            // Listeners are attached even to a button hidden above; a GONE view gets no taps, so
            // this does no harm.
            cancel.setOnClickListener(new NegativeClickListener(this));

            ok.setOnClickListener(new PositiveClickListener(this));
        } else {
            view.findViewById(R.id.dialog_btn_area).setVisibility(View.GONE);
        }

        setCustomAction(view, dialog);
        return dialog;
    }

    /**
     * Hook that does nothing by default; subclasses can bind extra views from the inflated root
     * here.
     */
    public void setCustomAction(View rootView, Dialog dialog) {
    }

    public int getLayoutId() {
        return -1;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Every visibility choice in this class goes through this one check for an empty text.
     */
    private boolean isEmpty(String msg) {
        return Strings.isEmpty(msg);
    }

    static class NegativeClickListener implements View.OnClickListener {

        final DefaultAlertDialogFragment fragment;

        NegativeClickListener(DefaultAlertDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Unlike the positive listener, it first passes a ButtonClickEvent for the fragment to
            // the fragment's context delegate, then runs the negative callback.
            fragment.mContextDelegate.handle(new ButtonClickEvent(fragment));
            fragment.onNegativeButtonClick();
        }
    }

    static class PositiveClickListener implements View.OnClickListener {
        final DefaultAlertDialogFragment fragment;

        PositiveClickListener(DefaultAlertDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.onPositiveButtonClick();
        }
    }
}
