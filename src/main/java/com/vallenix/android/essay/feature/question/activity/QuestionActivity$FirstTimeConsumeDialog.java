/*
 * Prompt that QuestionActivity shows when the left-count request returns zero free uses but a
 * nonzero global count. A matching button broadcast then starts submitAnswerCard. It supplies a
 * title and two button texts and no message.
 */
package com.vallenix.android.essay.feature.question.activity;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

public class QuestionActivity$FirstTimeConsumeDialog extends DefaultAlertDialogFragment {

    public QuestionActivity$FirstTimeConsumeDialog() {
    }

    @Override
    protected final String getNegativeText() {
        return "\u53d6\u6d88";
    }

    @Override
    protected final String getPositiveText() {
        return "\u7ee7\u7eed\u63d0\u4ea4";
    }

    @Override
    protected final String getTitle() {
        return "\u63d0\u4ea4\u5c06\u6d88\u8017\u672c\u8bd5\u5377\u5957\u88c5\u7684\u7b2c\u4e00\u6b21\u6279\u6539";
    }
}
