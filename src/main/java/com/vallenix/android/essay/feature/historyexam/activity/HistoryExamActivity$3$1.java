package com.vallenix.android.essay.feature.historyexam.activity;

import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;

import unnamed.StateListener;

/**
 * Handles results from the filter panel.
 */
final class HistoryExamActivity$3$1
    implements StateListener
{

    private HistoryExamActivity$3 clickListener;

    @Override
    public final void onProgress(int i)
    {
        // The value is a page index, in the same order as labels; the panel closes afterward.
        clickListener.activity.labelExamsContainer.setCurrentItem(i);
        onStart();
    }

    @Override
    public final void onStart()
    {
        // Closes the filter panel with a delay.
        clickListener.activity.componentDelegate.dismissFragmentDelayed(LabelFilterFragment.class);
    }

    HistoryExamActivity$3$1(HistoryExamActivity$3 listener)
    {
        clickListener = listener;
    }
}
