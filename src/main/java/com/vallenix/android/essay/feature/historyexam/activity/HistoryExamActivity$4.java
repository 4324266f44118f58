package com.vallenix.android.essay.feature.historyexam.activity;

import android.support.v4.view.ViewPager;

import com.vallenix.android.essay.feature.historyexam.data.Label;

import unnamed.StatisticsManager;

/**
 * Keeps selectedLabel in step with the pager so the filter panel can mark it.
 */
final class HistoryExamActivity$4
    implements ViewPager.OnPageChangeListener
{

    private HistoryExamActivity activity;

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        // Index i is a page position, which matches the labels index.
        activity.selectedLabel = (Label)activity.labels.get(i);
    }

    @Override
    public final void onPageSelected(int i)
    {
        StatisticsManager.getInstance().logEvent("exam_history_area", "change", "");
        activity.selectedLabel = (Label)activity.labels.get(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    HistoryExamActivity$4(HistoryExamActivity historyexamactivity)
    {
        activity = historyexamactivity;
    }
}
