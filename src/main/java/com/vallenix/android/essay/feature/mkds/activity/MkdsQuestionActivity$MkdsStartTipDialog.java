/*
 * Alert dialog with the start tip and no negative button label; MkdsQuestionActivity shows it once
 * for each exam id.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;

public class MkdsQuestionActivity$MkdsStartTipDialog extends DefaultAlertDialogFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.mkds_start_tip);
    }

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
}
