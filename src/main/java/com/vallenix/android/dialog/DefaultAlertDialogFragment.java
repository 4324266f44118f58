/*
 * Builds the alert dialog from a layout, filling in title, message and up to two buttons from the
 * values the base fragment provides and hiding each part whose text is empty. Button clicks go to
 * onPositiveClick and onNegativeClick, and customizeView runs last so subclasses receive the fully
 * set-up view.
 */
package com.vallenix.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

import unnamed.AppUtils;
import unnamed.DefaultResIds;
import unnamed.StringUtils;

public class DefaultAlertDialogFragment extends FbAlertDialogFragment {

    @Override
    public Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), AppUtils.DIALOG_STYLE);
        LayoutInflater inflater = LayoutInflater.from(getFbActivity());
        View view;
        // The default -1 selects the stock layout; a custom layout must contain the ids looked up
        // below, or the lookups return null and the calls on them throw.
        if (getCustomLayoutId() < 0) {
            view = inflater.inflate(AppUtils.DEFAULT_DIALOG_LAYOUT, null);
        } else {
            view = inflater.inflate(getCustomLayoutId(), null);
        }
        dialog.setContentView(view);
        // The same value goes to the dialog and the fragment; this class always returns true, so a
        // subclass overrides isCancelable to change it.
        dialog.setCancelable(isCancelable());
        setCancelable(isCancelable());

        TextView titleText = (TextView) view.findViewById(DefaultResIds.TITLE);
        TextView messageText = (TextView) view.findViewById(DefaultResIds.MESSAGE);

        if (StringUtils.isEmpty(getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(getTitle());
        }

        if (StringUtils.isEmpty(getMessage())) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(getMessage());
        }


        // With no button texts the whole button row is hidden and no click handlers are attached.
        if (StringUtils.isEmpty(getNegativeText()) && StringUtils.isEmpty(getPositiveText())) {
            view.findViewById(DefaultResIds.BUTTON_LAYOUT).setVisibility(View.GONE);
        } else {
            TextView positiveText = (TextView) view.findViewById(DefaultResIds.POSITIVE_BUTTON);
            TextView negativeText = (TextView) view.findViewById(DefaultResIds.NEGATIVE_BUTTON);
            View divider = view.findViewById(DefaultResIds.BUTTON_DIVIDER);

            // The divider separates the two buttons, so it is hidden when either one is missing.
            if (StringUtils.isEmpty(getNegativeText())) {
                negativeText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                negativeText.setText(getNegativeText());
            }

            if (StringUtils.isEmpty(getPositiveText())) {
                positiveText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                positiveText.setText(getPositiveText());
            }

            // Handlers are attached even to a hidden button, which cannot be tapped while GONE.
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            });

            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            });
        }

        customizeView(view);

        return dialog;
    }

    /** Override for customizing view. */
    protected void customizeView(View view) {}

    /**
     * Any negative value selects the default layout; zero or above is inflated as a layout id.
     */
    protected int getCustomLayoutId() {
        return -1;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
