package com.vallenix.android.essay.feature.historyexam.activity;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.essay.feature.historyexam.data.Label;

import java.util.List;

import unnamed.ComponentDelegate;
import unnamed.DataLoaderCallbacks;
import unnamed.EmptyIOException;
import unnamed.NetworkException;

/**
 * Loader callbacks that fetch the labels once and keep them on the activity.
 */
final class HistoryExamActivity$2 extends DataLoaderCallbacks
{

    final HistoryExamActivity activity;

    @Override
    protected final ComponentDelegate getHelper()
    {
        return activity.componentDelegate;
    }

    @Override
    protected final void onDataLoaded(Object obj)
    {
        // The stored list is the one showLabels later reads.
        List<Label> list = (List<Label>)obj;
        activity.labels = list;
    }

    @Override
    protected final Object getCachedData()
    {
        // A non-null cached list here gives the loader data it can reuse.
        return activity.labels;
    }

    @Override
    protected final Object loadData()
        throws NetworkException, EmptyIOException
    {
        // Synchronous call, so it must run off the main thread, as loadData does.
        return (List)new HistoryExamActivity$2$1(this).syncCall(activity);
    }

    @Override
    protected final Class<? extends FbDialogFragment> getDialogClass()
    {
        // Progress dialog shown while the labels load.
        return HistoryExamActivity$LoadingLabelsDialog.class;
    }

    @Override
    protected final void onDataReady()
    {
        // Runs with the loaded or cached labels, including null or empty.
        HistoryExamActivity.showLabels(activity);
    }

    HistoryExamActivity$2(HistoryExamActivity historyexamactivity)
    {
        super();
        activity = historyexamactivity;
    }
}
