/*
 * Plain progress dialog that the history-exam label loader names as its loading dialog.
 */
package com.vallenix.android.essay.feature.historyexam.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;

public class HistoryExamActivity$LoadingLabelsDialog
    extends ProgressDialogFragment
{

    public HistoryExamActivity$LoadingLabelsDialog()
    {
    }
}
