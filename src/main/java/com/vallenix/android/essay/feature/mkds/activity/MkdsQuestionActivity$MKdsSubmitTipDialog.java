/*
 * Alert dialog with the submit tip and no negative button label; MkdsQuestionActivity shows it
 * after a successful submit.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;

public class MkdsQuestionActivity$MKdsSubmitTipDialog extends DefaultAlertDialogFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.mkds_submit_tip);
    }

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
}
