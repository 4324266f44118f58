/*
 * Dialog that QuestionActivity shows in two cases: when the left-count request finds both the free
 * and the global counts at zero, and when a submit fails with HTTP 402. A matching button
 * broadcast opens the payment screen. Cancelling it logs an analytics event.
 */
package com.vallenix.android.essay.feature.question.activity;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;

import unnamed.StatisticsManager;

public class QuestionActivity$NoMoneyDialog extends DefaultAlertDialogFragment {

    public QuestionActivity$NoMoneyDialog() {
    }

    @Override
    protected final String getMessage() {
        return "\u7eed\u8d39\u4e00\u5957\u540e\u540c\u4e00\u8bd5\u5377\u5373\u53ef\u6279\u6539\u4e24\u6b21";
    }

    @Override
    protected final String getNegativeText() {
        return "\u6682\u4e0d\u7eed\u8d39";
    }

    @Override
    protected final String getPositiveText() {
        return "\u53bb\u7eed\u8d39";
    }

    @Override
    protected final String getTitle() {
        return "\u4f60\u7684\u6279\u6539\u5957\u88c5\u4e0d\u8db3";
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        // The cancel event goes under the same "test_score_sheet_popup" category that
        // loadLeftCount uses when it shows this dialog, so each show can be paired with a cancel.
        StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "cancel", "");
    }
}
