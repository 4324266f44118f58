/*
 * Builds a dialog from a subclass-supplied layout and wires its positive and negative buttons.
 * innerCreateDialog creates the Dialog through the overridable createDialog and sets the inflated
 * getLayoutId view as its content. afterViewsInflate then runs initView before initButtons, so
 * subclasses fill their own views first. Button labels and click handling go through overridable
 * hooks, and both default handlers dismiss.
 */
package com.vallenix.android.essay.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.essay.R;

abstract public class BaseCommonDialogFragment extends FbDialogFragment {
    protected TextView btnPositive;
    protected TextView btnNegative;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = createDialog();
        // The layout is inflated with no parent, so layout attributes on its root are not applied
        // from a container.
        dlg.setContentView(LayoutInflater.from(getFbActivity()).inflate(getLayoutId(), null));
        return dlg;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        initView(dialog);
        initButtons(dialog);
    }

    abstract protected int getLayoutId();

    protected Dialog createDialog() {
        return new Dialog(getFbActivity(), R.style.TranslucentStatusDialog);
    }

    /**
     * The layout must contain views with ids btn_positive and btn_negative, because both are cast
     * to TextView and used without a null check.
     */
    protected void initButtons(Dialog dialog) {
        btnPositive = (TextView) dialog.findViewById(R.id.btn_positive);
        btnPositive.setText(getPositiveButtonLabel());

        btnNegative = (TextView) dialog.findViewById(R.id.btn_negative);
        btnNegative.setText(getNegativeButtonLabel());
        btnNegative.setTextColor(getResources().getColor(R.color.text_black_light));

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClick();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClick();
            }
        });
    }

    abstract protected void initView(Dialog dialog);

    protected String getPositiveButtonLabel() {
        return getString(R.string.ok);
    }

    protected String getNegativeButtonLabel() {
        return getString(R.string.cancel);
    }

    protected void onPositiveButtonClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses first and then calls onCancel, so a negative click is reported as a cancel while a
     * positive click only dismisses.
     */
    protected void onNegativeButtonClick() {
        dismissAllowingStateLoss();
        onCancel();
    }
}
