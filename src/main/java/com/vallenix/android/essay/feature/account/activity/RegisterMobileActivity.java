package com.vallenix.android.essay.feature.account.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;
import com.vallenix.android.essay.ui.bar.BackAndFinishBar;

import unnamed.FormatUtils;
import unnamed.RegisterMobileBarDelegate;

/**
 * Registration screen for a mobile number and password; the bar delegate drives the next step,
 * which confirms the number and asks for a verification code.
 */
public class RegisterMobileActivity
        extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.input_mobile)
    private RichInputCell mobileInput;
    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;

    @ViewId(R.id.pwd_show_status)
    ImageView pwdShowStatusView;
    EditText passwordEditText;
    /**
     * Starts false, matching the masked state the password field is shown in at first.
     */
    boolean passwordVisible = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setRightText("下一步");
        // The bar's right button is the "next" action; what it does lives in
        // RegisterMobileBarDelegate.
        titleBar.setDelegate(new RegisterMobileBarDelegate(this, (byte) 0));

        // Cached so the click listener toggles the same field it reads back the length from.
        passwordEditText = passwordInput.getEditText();
        pwdShowStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each click flips between masked and plain text, and the eye icon follows the new
                // state.
                if (passwordVisible) {
                    pwdShowStatusView.setImageResource(R.drawable.eye_close);
                    // Masking needs the password variation combined with the text class; the
                    // variation alone would not be treated as a text field.
                    passwordEditText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdShowStatusView.setImageResource(R.drawable.eye_open);
                    passwordEditText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                    | InputType.TYPE_CLASS_TEXT);
                }
                // Flipped after the input type is set, so the branch above always acts on the
                // state before the click.
                passwordVisible = !passwordVisible;
                // 切换输入类型后把光标移到末尾
                passwordEditText.setSelection(
                        passwordEditText.getEditableText().toString().length());
            }
        });
    }

    /**
     * Shows the entered number for a last check. "Modify" only closes the dialog so the user can
     * edit; "confirm" closes it and starts the mobile check that leads to sending the code.
     */
    public static void showPhoneConfirmDialog(final RegisterMobileActivity activity, final String phoneNumber) {
        // A translucent, untitled theme lets the inflated layout supply all of the dialog's look.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_phone_confirm, null);
        final TextView phoneText = (TextView) dialogView.findViewById(R.id.dialog_text_phone_number);
        final TextView modifyText = (TextView) dialogView.findViewById(R.id.dialog_modify);
        final TextView confirmText = (TextView) dialogView.findViewById(R.id.dialog_confirm);

        phoneText.setText(FormatUtils.formatPhoneNumber(phoneNumber));
        modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                // The number is passed twice: once as the number the API checks, once kept for
                // building the verify code request.
                new RegisterMobileActivity$4(activity, phoneNumber, phoneNumber).call(activity);
            }
        });
        dialog.setContentView(dialogView);
        // Back or an outside touch closes the dialog just like "modify", and no request is sent.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Static accessors let the request callbacks read the inputs when the code is sent, instead of
     * copying them earlier.
     */
    public static RichInputCell getMobileInput(RegisterMobileActivity activity) {
        return activity.mobileInput;
    }

    public static RichInputCell getPasswordInput(RegisterMobileActivity activity) {
        return activity.passwordInput;
    }

    public static BaseActivity getBaseActivity(RegisterMobileActivity activity) {
        return activity;
    }

    public static BaseActivity getActivity(RegisterMobileActivity activity) {
        return activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
