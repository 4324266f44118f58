package com.vallenix.android.essay.feature.historyexam.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelHistoryExamFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import unnamed.StatisticsManager;

/**
 * Past exams grouped into one tab per label, plus a filter panel for jumping to a label.
 */
public class HistoryExamActivity extends BaseActivity
{

    LabelFilterFragment filterFragment;
    List<Label> labels;
    Label selectedLabel;
    @ViewId(R.id.label_tabs)
    SmartTabLayout labelTabs;
    @ViewId(R.id.label_exams_container)
    ViewPager labelExamsContainer;
    @ViewId(R.id.filter_switch_container)
    ViewGroup filterSwitchContainer;
    @ViewId(R.id.empty_view)
    private EmptyView emptyView;
    @ViewId(R.id.divider)
    private View dividerView;
    @ViewId(R.id.tab_container)
    private ViewGroup tabContainer;

    public HistoryExamActivity()
    {
    }

    // Builds one tab page per label, or shows the error view when no labels were loaded.
    static void showLabels(HistoryExamActivity activity)
    {
        // A null or empty list is treated the same as a failed load.
        if(activity.labels == null || activity.labels.size() == 0)
        {
            activity.showLoadError();
            return;
        }
        // The filter opens only once labels exist, because it receives the label list.
        activity.filterSwitchContainer.setOnClickListener(new HistoryExamActivity$3(activity));
        FragmentPagerItems.Creator pageritemsbuilder = FragmentPagerItems.with(activity);
        for(Label label : activity.labels)
        {
            // Pages are added in label order, so a page index matches the index into labels.
            pageritemsbuilder.add(label.getName(), LabelHistoryExamFragment.class, LabelHistoryExamFragment.createArguments(label.getId()));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(), pageritemsbuilder.create());
        activity.labelExamsContainer.setAdapter(adapter);
        activity.labelTabs.setViewPager(activity.labelExamsContainer);
        activity.labelTabs.setOnPageChangeListener(new HistoryExamActivity$4(activity));
    }

    final void showLoadError()
    {
        // GONE (8) hides the tabs and pager without leaving space; only the empty view is shown.
        tabContainer.setVisibility(8);
        dividerView.setVisibility(8);
        labelExamsContainer.setVisibility(8);
        emptyView.setVisibility(0);
        emptyView.setEmptyText("\u5386\u53F2\u771F\u9898\u8BF7\u6C42\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", true);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_history_exam;
    }

    @Override
    protected final void onInitData()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Loader id 0; the callbacks cache labels so a recreated activity can reuse them.
        getSupportLoaderManager().initLoader(0, bundle, new HistoryExamActivity$2(this));
        // Delayed 50 ms so the display size is read after the window is attached.
        labelTabs.postDelayed(new HistoryExamActivity$1(this), 50L);
        StatisticsManager.getInstance().logEvent("exam_history_tab", "show", "");
    }
}
