/*
 * Builds a translucent, untitled dialog from the alert_dialog_default layout and fills it through
 * overridable text hooks. Each hook returns a string; setText hides the view when that string is
 * null or empty, and the button area is then trimmed to match. Clicks go through the
 * onPositiveClick and onNegativeClick aliases to the button handlers, so a subclass may override
 * either naming.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.R;

import unnamed.DialogButtonClickedIntent;

/**
 * Alert dialog with a title, a message and up to two buttons; an empty text hides its view. The
 * positive button broadcasts DIALOG_BUTTON_CLICKED for this dialog, the negative one cancels it.
 */
public class FbAlertDialogFragment extends FbDialogFragment {

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.alert_dialog_default, null);
        dialog.setContentView(view);
        setText((TextView) view.findViewById(R.id.title), getTitle());
        setText((TextView) view.findViewById(R.id.message), getMessage());
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        setText(ok, getPositiveText());
        setText(cancel, getNegativeText());
        // When both buttons are hidden, the whole button row is removed; when exactly one is
        // hidden, only the divider between them is removed. For example, a null negative text with
        // the default OK label leaves one button and no divider.
        if (ok.getVisibility() == View.GONE && cancel.getVisibility() == View.GONE) {
            view.findViewById(R.id.dialog_btn_area).setVisibility(View.GONE);
        } else if (ok.getVisibility() == View.GONE || cancel.getVisibility() == View.GONE) {
            view.findViewById(R.id.dialog_btn_divider).setVisibility(View.GONE);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
            }
        });
        return dialog;
    }

    /**
     * Null and "" both count as empty, so the view is set to GONE and keeps whatever text the
     * layout gave it.
     */
    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    protected String getTitle() {
        return null;
    }

    protected String getMessage() {
        return null;
    }

    protected String getPositiveButtonLabel() {
        return getString(R.string.ok);
    }

    /**
     * Null hides the negative button.
     */
    protected String getNegativeButtonLabel() {
        return getString(R.string.cancel);
    }

    protected void onPositiveButtonClick() {
        // Dismissing with state loss allowed avoids an IllegalStateException when the click
        // arrives after the activity saved its state; the broadcast intent is built from this
        // dialog, so listeners can tell which dialog was answered.
        dismissAllowingStateLoss();
        mContextDelegate.sendBroadcast(new DialogButtonClickedIntent(this));
    }

    protected void onNegativeButtonClick() {
        dismissAllowingStateLoss();
        onCancel();
    }

    /** The names the dialogs of com.vallenix.android.dialog use for the same texts and clicks. */
    protected String getPositiveText() {
        return getPositiveButtonLabel();
    }

    protected String getNegativeText() {
        return getNegativeButtonLabel();
    }

    protected void onPositiveClick() {
        onPositiveButtonClick();
    }

    protected void onNegativeClick() {
        onNegativeButtonClick();
    }
}
