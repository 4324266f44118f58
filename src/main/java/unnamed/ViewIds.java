/*
 * Maps the field names binding code looks views up by onto generated R.id values. Several names
 * share one id, so any alias finds the same view, and changing one id moves every alias with it.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * View ids of the account screens and of RichInputCell, under the names their bindings use.
 */
public final class ViewIds {
    public static final int titleBar = R.id.title_bar;

    /**
     * accountInputView and accountInput are one id, as are the three password-input names and the
     * two password-confirm names.
     */
    public static final int accountInputView = R.id.input_account;
    public static final int accountInput = R.id.input_account;
    public static final int passwordInputView = R.id.input_password;
    public static final int passwordInput = R.id.input_password;
    public static final int PASSWORD_INPUT = R.id.input_password;
    public static final int passwordNewInput = R.id.input_password_new;
    public static final int passwordConfirmInput = R.id.input_password_confirm;
    public static final int PASSWORD_CONFIRM_INPUT = R.id.input_password_confirm;
    public static final int mobileInput = R.id.input_mobile;
    public static final int vericodeInput = R.id.input_vericode;
    public static final int nickInput = R.id.input_nick;
    public static final int pwdShowStatusView = R.id.pwd_show_status;

    /**
     * finishView and FINISH_VIEW share text_finish; the account tests submit the password form
     * with text_submit and save a nickname with text_finish.
     */
    public static final int loginButton = R.id.text_login;
    public static final int retrievePasswordButton = R.id.text_retrieve_password;
    public static final int submitView = R.id.text_submit;
    public static final int confirmView = R.id.text_confirm;
    public static final int finishView = R.id.text_finish;
    public static final int FINISH_VIEW = R.id.text_finish;
    public static final int tipView = R.id.text_tip;
    public static final int tryAgain = R.id.try_again;

    public static final int btnLogin = R.id.btn_login;
    public static final int btnRegister = R.id.btn_register;
    public static final int logoImageView = R.id.logo;

    /**
     * Phone change and verification screens; NEW_PHONE_NUMBER_VIEW and phoneNumberView are one
     * view, and the tests enter codes in verify_code and go on with btn_next or btn_finish.
     */
    public static final int CURRENT_ACCOUNT_VIEW = R.id.current_account;
    public static final int PASSWORD_CONFIRM_VIEW = R.id.password_confirm;
    public static final int NEXT_BTN = R.id.btn_next;
    public static final int NEW_PHONE_NUMBER_VIEW = R.id.new_phone_number;
    public static final int phoneNumberView = R.id.new_phone_number;
    public static final int verifyTipView = R.id.verify_tip;
    public static final int verifyCodeView = R.id.verify_code;
    public static final int actionView = R.id.action_btn;
    public static final int finishBtn = R.id.btn_finish;
    public static final int phoneUnavailableTipView = R.id.phone_unavailable_tip;

    public static final int dialogMessage = R.id.dialog_text_phone_number;
    public static final int dialogCancel = R.id.dialog_modify;
    public static final int dialogConfirm = R.id.dialog_confirm;

    public static final int label = R.id.text_label;
    public static final int labelDivider = R.id.divider_label;
    /**
     * input and inputText name the same RichInputCell view.
     */
    public static final int input = R.id.text_input;
    public static final int inputText = R.id.text_input;
    public static final int sectionDivider = R.id.divider_section;
    public static final int desc = R.id.text_desc;
}
