/*
 * Progress dialog shown while submitAnswerCard's background task runs, and dismissed first thing
 * in that task's onPostExecute. Its message comes from a string resource.
 */
package com.vallenix.android.essay.feature.question.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;

public class QuestionActivity$SubmittingDialog extends ProgressDialogFragment {

    public QuestionActivity$SubmittingDialog() {
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.submitting);
    }
}
