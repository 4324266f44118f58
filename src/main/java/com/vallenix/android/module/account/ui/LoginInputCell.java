/*
 * Input cell styled for the login screens. It supplies its own focused and normal background
 * resources. On each refresh it reapplies the base behaviour and then overrides the label divider
 * and the text colours.
 */
package com.vallenix.android.module.account.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ui.RichInputCell;

import unnamed.LoginInputStyle;

public class LoginInputCell extends RichInputCell {
    @Override
    public final int getFocusedBgRes() {
        return LoginInputStyle.focusedBackground;
    }

    public LoginInputCell(Context context) {
        super(context);
    }

    public LoginInputCell(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public LoginInputCell(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public final int getNormalBgRes() {
        return LoginInputStyle.normalBackground;
    }

    @Override
    public final void refresh() {
        // The overrides come after the base refresh, so they are the last values set on these
        // views.
        super.refresh();
        // The divider becomes three spaces, leaving a blank gap between the label and the field.
        labelDivider.setText("   ");
        inputEditText.setTextColor(getResources().getColor(LoginInputStyle.textColor));
        inputEditText.setHintTextColor(getResources().getColor(LoginInputStyle.hintColor));
    }
}
