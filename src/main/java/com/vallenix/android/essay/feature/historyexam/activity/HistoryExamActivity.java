/*
 * History-exam screen with a tab strip, one pager page per label, and a filter button. onCreate
 * starts a loader whose callbacks fetch the label list, store it in labels, then call showLabels
 * to build the pages. An empty list or a failed request shows the error view instead.
 * selectedLabel follows the current page and is handed to LabelFilterFragment, whose result moves
 * the pager and dismisses the filter. The screen size is recorded shortly after creation, and a
 * show event is logged.
 */
package com.vallenix.android.essay.feature.historyexam.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelHistoryExamFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRuntime2;
import unnamed.ComponentDelegate;
import unnamed.DataLoaderCallbacks;
import unnamed.EmptyIOException;
import unnamed.LabelListRequest;
import unnamed.NetworkException;
import unnamed.StateListener;
import unnamed.StatisticsManager;

public class HistoryExamActivity extends BaseActivity
{

    /**
     * Fragment returned when the filter button is tapped; its filterListener receives the chosen
     * page.
     */
    LabelFilterFragment filterFragment;
    /**
     * Labels from the loader, in pager order: page i shows labels.get(i), and the page listeners
     * index it by position.
     */
    List<Label> labels;
    /**
     * Label of the current page, set by LabelPageChangeListener; it is null until the pager first
     * reports a page.
     */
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
        // An empty list is handled the same way as a failed load.
        if(activity.labels == null || activity.labels.size() == 0)
        {
            activity.showLoadError();
            return;
        }
        // The filter button is wired only here, so when no labels arrived it is never set up.
        activity.filterSwitchContainer.setOnClickListener(new FilterClickListener(activity));
        FragmentPagerItems.Creator pageritemsbuilder = FragmentPagerItems.with(activity);
        for(Label label : activity.labels)
        {
            // Pages are added in list order, with the label name as tab title and the label id as
            // fragment arguments, which keeps pager positions aligned with labels indices.
            pageritemsbuilder.add(label.getName(), LabelHistoryExamFragment.class, LabelHistoryExamFragment.createArguments(label.getId()));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(), pageritemsbuilder.create());
        activity.labelExamsContainer.setAdapter(adapter);
        // The adapter is set before this call, because the tab strip builds its tabs from the
        // pager's adapter.
        activity.labelTabs.setViewPager(activity.labelExamsContainer);
        activity.labelTabs.setOnPageChangeListener(new LabelPageChangeListener(activity));
    }

    /**
     * Hides the tabs, divider and pager, then shows the empty view with a fixed message; the true
     * flag is passed on to EmptyView.
     */
    final void showLoadError()
    {
        tabContainer.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        labelExamsContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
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
        // Loader id 0, with callbacks that supply the held labels, the loading dialog class and
        // the request.
        getSupportLoaderManager().initLoader(0, bundle, new LabelsLoaderCallbacks(this));
        // Posted through labelTabs, so the size is recorded on the UI thread about 50 ms later.
        labelTabs.postDelayed(new ScreenSizeRecorder(this), 50L);
        StatisticsManager.getInstance().logEvent("exam_history_tab", "show", "");
    }

    // Records the display size once the layout has been posted.
    static final class ScreenSizeRecorder
        implements Runnable
    {

        private HistoryExamActivity activity;

        @Override
        public final void run()
        {
            // getHeight and getWidth give the display size in pixels, and both values are stored
            // in prefs.
            Display display = activity.getWindowManager().getDefaultDisplay();
            int i = display.getHeight();
            int j = display.getWidth();
            AppRuntime2.getInstance().getPrefs().setScreenHeight(i);
            AppRuntime2.getInstance().getPrefs().setScreenWidth(j);
        }

        ScreenSizeRecorder(HistoryExamActivity historyexamactivity)
        {
            activity = historyexamactivity;
        }
    }

    static final class LabelsLoaderCallbacks extends DataLoaderCallbacks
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
            // Unchecked cast: obj is what loadData returned, expected to be a List of Label.
            List<Label> list = (List<Label>)obj;
            activity.labels = list;
        }

        @Override
        protected final Object getCachedData()
        {
            // The list the activity already holds, which is null before the first load.
            return activity.labels;
        }

        @Override
        protected final Object loadData()
            throws NetworkException, EmptyIOException
        {
            // The loaded data is whatever syncCall on a new LabelsRequest returns for this
            // activity.
            return (List)new LabelsRequest(this).syncCall(activity);
        }

        @Override
        protected final Class<? extends FbDialogFragment> getDialogClass()
        {
            return HistoryExamActivity$LoadingLabelsDialog.class;
        }

        @Override
        protected final void onDataReady()
        {
            HistoryExamActivity.showLabels(activity);
        }

        LabelsLoaderCallbacks(HistoryExamActivity historyexamactivity)
        {
            super();
            activity = historyexamactivity;
        }

        static final class LabelsRequest extends LabelListRequest
        {

            private LabelsLoaderCallbacks callbacks;

            @Override
            protected final void onFailed(NetworkException networkexception)
            {
                // A request failure switches straight to the error view from the request callback.
                callbacks.activity.showLoadError();
            }

            LabelsRequest(LabelsLoaderCallbacks loadercallbacks)
            {
                super();
                callbacks = loadercallbacks;
            }
        }
    }

    static final class FilterClickListener
        implements View.OnClickListener
    {

        final HistoryExamActivity activity;

        @Override
        public final void onClick(View view)
        {
            // Passes the full label list and the current selection, and keeps the returned
            // fragment so its listener can be set next.
            activity.filterFragment = activity.componentDelegate.showFragment(LabelFilterFragment.class, LabelFilterFragment.createArguments((ArrayList)activity.labels, activity.selectedLabel));
            activity.filterFragment.filterListener = new FilterResultListener(this);
        }

        FilterClickListener(HistoryExamActivity historyexamactivity)
        {
            activity = historyexamactivity;
        }

        static final class FilterResultListener
            implements StateListener
        {

            private FilterClickListener clickListener;

            @Override
            public final void onProgress(int i)
            {
                // onProgress carries the chosen page index, e.g. 2 moves the pager to the third
                // label; onStart then dismisses the filter.
                clickListener.activity.labelExamsContainer.setCurrentItem(i);
                onStart();
            }

            @Override
            public final void onStart()
            {
                // Dismissal of the filter fragment is delayed through the component delegate.
                clickListener.activity.componentDelegate.dismissFragmentDelayed(LabelFilterFragment.class);
            }

            FilterResultListener(FilterClickListener listener)
            {
                clickListener = listener;
            }
        }
    }

    static final class LabelPageChangeListener
        implements ViewPager.OnPageChangeListener
    {

        private HistoryExamActivity activity;

        @Override
        public final void onPageScrolled(int i, float f, int j)
        {
            // During a drag, the position is the leftmost visible page, so selectedLabel can point
            // at that page until onPageSelected sets the final one.
            activity.selectedLabel = activity.labels.get(i);
        }

        @Override
        public final void onPageSelected(int i)
        {
            // Each selection logs a statistics event before selectedLabel is updated.
            StatisticsManager.getInstance().logEvent("exam_history_area", "change", "");
            activity.selectedLabel = activity.labels.get(i);
        }

        @Override
        public final void onPageScrollStateChanged(int i)
        {
        }

        LabelPageChangeListener(HistoryExamActivity historyexamactivity)
        {
            activity = historyexamactivity;
        }
    }
}
