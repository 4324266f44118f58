/*
 * Alert dialog with the auto-submit tip and no negative button label; MkdsQuestionActivity shows
 * it when exam time ends.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;

public class MkdsQuestionActivity$MKdsAutoSubmitTipDialog extends DefaultAlertDialogFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.mkds_auto_submit_tip);
    }

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
}
