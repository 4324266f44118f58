package com.vallenix.android.essay.feature.historyexam.activity;

import android.view.View;

import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;

import java.util.ArrayList;

/**
 * Opens the filter panel on the label list and the current selection.
 */
final class HistoryExamActivity$3
    implements View.OnClickListener
{

    final HistoryExamActivity activity;

    @Override
    public final void onClick(View view)
    {
        // The list is cast to ArrayList for the fragment arguments.
        activity.filterFragment = activity.componentDelegate.showFragment(LabelFilterFragment.class, LabelFilterFragment.createArguments((ArrayList)activity.labels, activity.selectedLabel));
        // The listener is attached after showFragment returns, so it only takes effect after that
        // call.
        activity.filterFragment.filterListener = new HistoryExamActivity$3$1(this);
    }

    HistoryExamActivity$3(HistoryExamActivity historyexamactivity)
    {
        activity = historyexamactivity;
    }
}
