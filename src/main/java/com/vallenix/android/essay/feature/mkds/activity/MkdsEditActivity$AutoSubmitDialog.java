/*
 * Progress dialog that shows the auto-submit tip string while MkdsEditActivity submits an answer
 * after its time runs out.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

public class MkdsEditActivity$AutoSubmitDialog extends FbProgressDialogFragment {
    @Override
    protected final String getMessage() {
        return getString(R.string.mkds_question_auto_submit_tip);
    }
}
