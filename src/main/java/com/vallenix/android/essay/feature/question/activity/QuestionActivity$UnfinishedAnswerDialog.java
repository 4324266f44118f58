/*
 * Dialog that checkBeforeSubmit shows when fewer answers than questions exist. A matching button
 * broadcast goes on to loadLeftCount, so the submit flow continues.
 */
package com.vallenix.android.essay.feature.question.activity;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

public class QuestionActivity$UnfinishedAnswerDialog extends DefaultAlertDialogFragment {

    public QuestionActivity$UnfinishedAnswerDialog() {
    }

    @Override
    protected final String getNegativeText() {
        return "\u53d6\u6d88";
    }

    @Override
    protected final String getPositiveText() {
        return "\u786e\u5b9a";
    }

    @Override
    protected final String getTitle() {
        return "\u4f60\u8fd8\u6709\u9898\u76ee\u672a\u505a\u5b8c\uff0c\u786e\u5b9a\u4ea4\u5377\u5417\uff1f";
    }
}
