/*
 * Collects a phone number and password for registration. After the user confirms the number in a
 * dialog, it asks UserPhoneStatusRequest about the phone and, only on a not-found answer, requests
 * an SMS code and opens the verification route with both values. The title bar listener runs
 * validation, the confirmation dialog and the two chained requests. A progress dialog keyed by
 * SendVeriCodeDialog spans both requests, and the codeSent flag decides which request dismisses
 * it. A separate click handler toggles the password field between masked and plain text.
 */
package com.vallenix.android.module.account.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DefaultCallback2;
import unnamed.DrawableIds;
import unnamed.NetworkException;
import unnamed.RequestFlags;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserPhoneStatusRequest;
import unnamed.VerificationCodeRequest;
import unnamed.ViewIds;

@Route("/register/mobile")
public class RegisterMobileActivity extends BaseActivity {

    @BindView(ViewIds.titleBar)
    protected BackAndFinishBar titleBar;

    @BindView(ViewIds.mobileInput)
    protected RichInputCell mobileInput;
    @BindView(ViewIds.passwordInput)
    protected RichInputCell passwordInput;

    /**
     * Icon that toggles password visibility; the image it shows follows passwordVisible.
     */
    @BindView(ViewIds.pwdShowStatusView)
    protected ImageView pwdShowStatusView;

    /**
     * Edit field inside passwordInput, fetched in onCreate and changed by the visibility toggle.
     */
    EditText passwordView;

    /**
     * False while the password is masked; it flips after every toggle tap.
     */
    boolean passwordVisible = false;

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityRegisterMobile;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setRightText("\u4e0b\u4e00\u6b65");
        // This listener's onShow is the submit path: validate, confirm, then the chained requests.
        titleBar.setListener(new DefaultCallback2() {
            @Override
            public void onShow() {
                Statistics2.getInstance().onResume();
                // phone is captured here and reused by the requests, while the route built after
                // the code is sent reads both inputs again.
                final String phone = mobileInput.getInputText();
                String password = passwordInput.getInputText();
                // Either failed check stops the flow before any dialog or request.
                if (!AppUtils.isPhoneValid(RegisterMobileActivity.this, phone)) {
                    Statistics2.getInstance().onResume();
                    return;
                }
                if (!AppUtils.isPasswordValid(RegisterMobileActivity.this, password, password)) {
                    Statistics2.getInstance().onResume();
                    return;
                }
                // A plain Dialog with a translucent full-screen theme and a custom layout; its
                // message shows the phone through StringUtils.formatPhoneNumber.
                final Dialog dialog = new Dialog(RegisterMobileActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                View confirmView = LayoutInflater.from(RegisterMobileActivity.this)
                        .inflate(StringUtils.dialogPhoneConfirm, null);
                TextView dlgMsgTV = (TextView) confirmView.findViewById(ViewIds.dialogMessage);
                TextView dlgCnlTV = (TextView) confirmView.findViewById(ViewIds.dialogCancel);
                TextView dlgOkTV = (TextView) confirmView.findViewById(ViewIds.dialogConfirm);
                dlgMsgTV.setText(StringUtils.formatPhoneNumber(phone));
                dlgCnlTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Statistics2.getInstance().onResume();
                        dialog.dismiss();
                    }
                });
                dlgOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Statistics2.getInstance().onResume();
                        // The confirmation dialog closes before the request starts, and the
                        // progress dialog from onStart takes its place.
                        dialog.dismiss();
                        new UserPhoneStatusRequest(phone) {
                            private boolean codeSent = false; // onStart 后没发验证码，关dialog

                            @Override
                            protected void onStart() {
                                super.onStart();
                                // Shown once when the status request starts; codeSent decides
                                // which request dismisses it.
                                dialogManager.show(SendVeriCodeDialog.class, null);
                            }

                            @Override
                            protected void onNoContent() {
                                // This answer ends the flow with the conflict toast. No code is
                                // sent, and onFinish dismisses the progress dialog because
                                // codeSent is still false.
                                UiUtils.showToast(StringUtils.tipMobileConflict);
                                Statistics2.getInstance().onResume();
                            }

                            @Override
                            protected void onNotFound() {
                                Statistics2.getInstance().onResume();
                                // Set before the code request starts so the status request's
                                // onFinish leaves the progress dialog up; the code request's
                                // onFinish, or the catch below, dismisses it instead.
                                codeSent = true;
                                try {
                                    // Same payload form as on the verification screen: phone, a
                                    // colon and the current milliseconds, passed through
                                    // RsaUtils.encrypt.
                                    String base = phone + ":" + Long.toString(System.currentTimeMillis());
                                    String str = RsaUtils.encrypt(base);
                                    new VerificationCodeRequest(str, RequestFlags.typePhone) {
                                        @Override
                                        protected void onSuccess(String data) {
                                            Statistics2.getInstance().onResume();
                                            super.onSuccess(data);
                                            // Only the password is URL-encoded, so characters such
                                            // as '&' in it cannot split the query string: "a b&c"
                                            // becomes "a+b%26c".
                                            Router.getInstance().open(RegisterMobileActivity.this,
                                                    String.format("/register/mobile/verify?phone=%s&password=%s",
                                                            mobileInput.getInputText(),
                                                            URLEncoder.encode(passwordInput.getInputText())));
                                        }

                                        @Override
                                        protected void onConflict() {
                                            Statistics2.getInstance().onResume();
                                            UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
                                        }

                                        @Override
                                        protected void onPreconditionFailed() {
                                            Statistics2.getInstance().onResume();
                                            UiUtils.showToast(StringUtils.tipMobileConflict);
                                        }

                                        @Override
                                        protected void onNotFound() {
                                            Statistics2.getInstance().onResume();
                                            UiUtils.showToast(StringUtils.tipAccountNotExist);
                                        }

                                        @Override
                                        protected void onFailed(NetworkException exception) {
                                            super.onFailed(exception);
                                            Statistics2.getInstance().onResume();
                                        }

                                        @Override
                                        protected void onFinish() {
                                            super.onFinish();
                                            dialogManager.dismiss(SendVeriCodeDialog.class);
                                        }
                                    }.call(RegisterMobileActivity.this);
                                } catch (Exception e) {
                                    // codeSent is already true here, so this is the only dismissal
                                    // when encrypt or the request setup throws.
                                    dialogManager.dismiss(SendVeriCodeDialog.class);
                                    AppUtils.handleException(RegisterMobileActivity.this, e);
                                }
                            }

                            @Override
                            protected void onFailed(NetworkException exception) {
                                super.onFailed(exception);
                                Map<String, String> ext = new HashMap<>();
                                String tag = exception.getClass().getSimpleName();
                                ext.put("type", tag);
                                Statistics2.getInstance().onPause();
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // Dismisses only when no code request took over; otherwise the
                                // dialog stays until the code request finishes.
                                if (!codeSent) {
                                    dialogManager.dismiss(SendVeriCodeDialog.class);
                                }
                            }


                        }.call(RegisterMobileActivity.this);
                    }
                });
                dialog.setContentView(confirmView);
                dialog.setCancelable(true);
                dialog.show();
            }

        });

        // Fetched once in onCreate; the toggle below changes this field's input type.
        passwordView = passwordInput.getInputEditText();
        pwdShowStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and input type are swapped together, then the flag flips; the first
                // tap, with passwordVisible false, shows the password as plain text.
                if (passwordVisible) {
                    pwdShowStatusView.setImageResource(DrawableIds.passwordHideIcon);
                    passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Statistics2.getInstance().onResume();
                } else {
                    pwdShowStatusView.setImageResource(DrawableIds.passwordShowIcon);
                    passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Statistics2.getInstance().onResume();
                }
                passwordVisible = !passwordVisible;
                // 光标移到最后
                passwordView.setSelection(passwordView.getEditableText().toString().length());
            }
        });
    }

    /**
     * Progress dialog used while the phone check and code request run. The class itself is the key
     * given to dialogManager.show and dismiss, and getMessage supplies its fixed text.
     */
    public static class SendVeriCodeDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return "\u6b63\u5728\u53d1\u9001";
        }
    }


}
