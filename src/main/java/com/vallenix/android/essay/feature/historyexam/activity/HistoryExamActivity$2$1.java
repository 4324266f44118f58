package com.vallenix.android.essay.feature.historyexam.activity;

import unnamed.LabelListRequest;
import unnamed.NetworkException;

/**
 * Label request whose failures switch the activity to its error view.
 */
final class HistoryExamActivity$2$1 extends LabelListRequest
{

    private HistoryExamActivity$2 callbacks;

    @Override
    protected final void onFailed(NetworkException networkexception)
    {
        // Shows the error view on failure.
        callbacks.activity.showLoadError();
    }

    HistoryExamActivity$2$1(HistoryExamActivity$2 loadercallbacks)
    {
        super();
        callbacks = loadercallbacks;
    }
}
