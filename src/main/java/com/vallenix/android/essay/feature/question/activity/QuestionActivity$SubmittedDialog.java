/*
 * Dialog that QuestionActivity shows when a submit fails with HTTP 409. A matching button
 * broadcast opens the smart-check screen for this exercise, passing 0 as the count flag, and then
 * finishes the activity. It sets a message and a positive text and returns null for the negative
 * text.
 */
package com.vallenix.android.essay.feature.question.activity;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

public class QuestionActivity$SubmittedDialog extends DefaultAlertDialogFragment {

    public QuestionActivity$SubmittedDialog() {
    }

    @Override
    protected final String getMessage() {
        return "\u8be5\u5957\u8bd5\u5377\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u4e0a\u5b8c\u6210\u6279\u6539\uff0c\u8bf7\u5728\u6279\u6539\u5386\u53f2\u4e2d\u67e5\u770b\u62a5\u544a";
    }

    @Override
    protected final String getNegativeText() {
        return null;
    }

    @Override
    protected final String getPositiveText() {
        return "\u786e\u5b9a";
    }
}
