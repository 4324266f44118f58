/*
 * Confirmation dialog that QuestionActivity shows on back press when the answer editor reports
 * changed answers, and a matching button broadcast makes the activity finish. It supplies only a
 * fixed message, and its title and creation pass straight to the parent dialog.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.os.Bundle;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

public class QuestionActivity$ExitConfirmDialog extends DefaultAlertDialogFragment {

    public QuestionActivity$ExitConfirmDialog() {
    }

    @Override
    protected final String getMessage() {
        return "\u9000\u51fa\u540e\u7b54\u6848\u5c06\u4f1a\u4fdd\u5b58\uff0c\u786e\u5b9a\u9000\u51fa\uff1f";
    }

    @Override
    protected final String getTitle() {
        return super.getTitle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
