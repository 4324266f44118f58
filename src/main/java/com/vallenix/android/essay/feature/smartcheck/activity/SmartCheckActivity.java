/*
 * Shows a smart-check page with one tab per label and keeps it current by reloading whenever the
 * activity is created or resumed, or a "data.lc.changed" broadcast arrives. loadData cancels any
 * running task and shows a progress dialog. fetchData then runs the requests synchronously off the
 * main thread, and onPostExecute filters the enrollments back on the main thread. The first load
 * that finds labels builds the tab pager; every later load only pushes fresh values into the page
 * fragments that already exist. The dataLoaded flag is shared by both threads and decides which of
 * these two paths runs.
 */
package com.vallenix.android.essay.feature.smartcheck.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.historyexam.fragment.LabelFilterFragment;
import com.vallenix.android.essay.feature.jam.data.JamEnroll;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.smartcheck.ui.LabelSmartCheckFragment;
import com.vallenix.android.essay.fragment.dialog.upgrade.ForceUpdateDialog;
import com.vallenix.android.essay.fragment.dialog.upgrade.UpdateDialog;
import com.vallenix.android.ui.bar.BackAndFinishBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRuntime2;
import unnamed.BroadcastDispatcher;
import unnamed.CollectionUtils;
import unnamed.DefaultCallback2;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.JamEnrollListRequest;
import unnamed.LabelListRequest;
import unnamed.LastUnfinishedRequest;
import unnamed.NetworkException;
import unnamed.RunningJamsCache;
import unnamed.SessionManager;
import unnamed.StateListener;
import unnamed.StatisticsManager;
import unnamed.UserPreferences;
import unnamed.VersionComparator;

public class SmartCheckActivity extends BaseActivity {
    @ViewId(R.id.title_bar) private BackAndFinishBar titleBar;

    @ViewId(R.id.empty_view) private EmptyView emptyView;
    @ViewId(R.id.tab_container) private ViewGroup tabContainer;
    @ViewId(R.id.label_tabs) SmartTabLayout labelTabs;

    @ViewId(R.id.divider) private View dividerView;

    @ViewId(R.id.paper_list_container) ViewPager paperListContainer;
    @ViewId(R.id.filter_switch_container) ViewGroup filterSwitchContainer;
    /**
     * Stays null until the first successful load builds the tabs; the refresh branch of
     * onPostExecute reads it.
     */
    FragmentPagerItemAdapter pagerAdapter = null;

    LabelFilterFragment labelFilterFragment;
    List<Label> labels;
    /**
     * One list instance for the activity's whole life: each load clears and refills it, and that
     * same reference is handed to every tab, both in its arguments and on refresh.
     */
    ArrayList<JamEnrollMeta> jamEnrollMetas = new ArrayList<>();
    RunningJams runningJams;
    JamEnroll jamEnroll;
    /**
     * Updated from page-change callbacks and passed to the label filter so the filter knows the
     * current label.
     */
    Label selectedLabel;
    /**
     * Result of LastUnfinishedRequest; on refresh it is written into each page's exerciseId and
     * its adapter's selectedPaperId.
     */
    int remainingCount;
    private AsyncTask<Void, Void, Boolean> loadTask;
    /**
     * Written in onPostExecute and read in fetchData on the background thread; once true, labels
     * are not requested again and loads only refresh existing pages.
     */
    boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_check;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // onResume also calls loadData, so this first task is normally cancelled and replaced
        // right away.
        loadData();

        titleBar.setRightText(getResources().getString(R.string.my_smart_check));
        // Opening the user's own smart-check list happens in the bar callback's onShow, after the
        // "correction_mine" event is logged.
        titleBar.setListener(new DefaultCallback2() {
            @Override
            public void onShow() {
                super.onShow();
                StatisticsManager.getInstance3().logEvent("correction_mine", "show", "");
                EssayNavigator.startPage(SmartCheckActivity.this, MySmartCheckActivity.class);
            }
        });

        // Posts through the tab view's queue with a 50 ms delay, then stores the default display's
        // height and width in the app prefs.
        labelTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                int height = display.getHeight();
                int width = display.getWidth();
                AppRuntime2.getInstance().getPrefs().setScreenHeight(height);
                AppRuntime2.getInstance().getPrefs().setScreenWidth(width);
            }
        }, 50);
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        // Only three of these actions get their own handling in onBroadcast; the two dialog
        // actions reach only the superclass.
        return super.onCreateBroadcastConfig()
                .addListener("update.version.info", this)
                .addListener("force.update", this)
                .addListener("DIALOG_CANCELED", this)
                .addListener("DIALOG_BUTTON_CLICKED", this)
                .addListener("data.lc.changed", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if ("update.version.info".equals(intent.getAction())) {
            UpdateDialog.showUpdateIfDue(dialogHelper, false);
        } else if ("force.update".equals(intent.getAction())) {
            ForceUpdateDialog.showForceUpdate(dialogHelper);
        } else if(intent.getAction().equals("data.lc.changed")) {
            this.loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.loadData();
        VersionInfo versionInfo = UserPreferences.getInstance().getVersionInfo();
        if (versionInfo != null && VersionComparator.compareVersions("3.1.1.6", versionInfo.getMinVersion()) < 0) {
            UserPreferences.getInstance().setVersionCheckTime(0L);
        }
        SessionManager.getInstance().checkVersionIfDue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) stops onPostExecute from running, so no views are touched after the
        // activity is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void loadData() {
        // A cancelled AsyncTask never reaches onPostExecute, so only the newest load updates the
        // UI.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // A cancelled task never dismisses this dialog; the task that replaces it shows it again
        // and dismisses it when it finishes.
        dialogHelper.showDialog(ProgressDialogFragment.class, null);
        loadTask = new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                return fetchData();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                dialogHelper.dismissDialog(ProgressDialogFragment.class);
                // A false result means labels is null or empty after fetchData.
                if (!result) {
                    showLoadError();
                    return;
                }

                // 只保留状态为 11、12、13、20 的报名
                jamEnrollMetas.clear();
                // The list is cleared first, so when no jam is running (jamEnroll null) every tab
                // sees an empty list rather than stale entries.
                if (jamEnroll != null && jamEnroll.getJamEnrollMetas() != null && jamEnroll.getJamEnrollMetas().size() > 0) {
                    for (JamEnrollMeta item : jamEnroll.getJamEnrollMetas()) {
                        int status = item.getStatus();
                        if (status == 11 || status == 12
                                || status == 13 || status == 20) {
                            jamEnrollMetas.add(item);
                        }
                    }
                }

                // dataLoaded is set before the labels check, so the tab pager is built at most
                // once.
                if (!dataLoaded) {
                    dataLoaded = true;

                    if (CollectionUtils.isEmpty(labels)) {
                        showLoadError();
                    } else {
                        tabContainer.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                        paperListContainer.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        filterSwitchContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // showFragment returns the filter fragment, and the listener is
                                // attached after it is shown, on every click.
                                labelFilterFragment = dialogHelper.showFragment(LabelFilterFragment.class,
                                        LabelFilterFragment.createArguments((ArrayList<Label>) labels, selectedLabel));
                                labelFilterFragment.filterListener = new StateListener() {
                                    @Override
                                    public void onStart() {
                                        dialogHelper.dismissFragment(LabelFilterFragment.class);
                                    }

                                    @Override
                                    public void onProgress(int data) {
                                        StatisticsManager.getInstance3().logEvent("correction_tab", "change", "");
                                        paperListContainer.setCurrentItem(data);
                                        onStart();
                                    }
                                };
                            }
                        });

                        // Pages are added in the same order as labels, so a page position is also
                        // an index into labels, which the page listener relies on.
                        FragmentPagerItems.Creator pagerItems = FragmentPagerItems.with(SmartCheckActivity.this);
                        for (Label label : labels) {
                            // Every page gets the same runningJams and jamEnrollMetas references,
                            // plus the current remainingCount.
                            pagerItems.add(label.getName(), LabelSmartCheckFragment.class, LabelSmartCheckFragment.createArguments(
                                    label.getId(), remainingCount, runningJams, jamEnrollMetas));
                        }

                        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems.create());
                        paperListContainer.setAdapter(pagerAdapter);
                        labelTabs.setViewPager(paperListContainer);

                        labelTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Called on every scroll frame; during a drag, position is the
                                // leftmost visible page.
                                selectedLabel = labels.get(position);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                StatisticsManager.getInstance3().logEvent("correction_tab", "change", "");
                                selectedLabel = labels.get(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                } else {
                    // getPage returns null for pages whose fragment has not been created, and
                    // those are skipped.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        LabelSmartCheckFragment labelSmartCheckFragment = (LabelSmartCheckFragment) pagerAdapter.getPage(i);
                        if (labelSmartCheckFragment != null) {
                            labelSmartCheckFragment.runningJams = runningJams;
                            labelSmartCheckFragment.validJamEnrollMetas = jamEnrollMetas;
                            labelSmartCheckFragment.applyThemeIfEnabled();
                        }
                    }
                    // A second pass writes remainingCount into each live page and, when that
                    // page's list adapter exists, redraws it.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        LabelSmartCheckFragment labelSmartCheckFragment = (LabelSmartCheckFragment) pagerAdapter.getPage(i);
                        if (labelSmartCheckFragment != null) {
                            labelSmartCheckFragment.exerciseId = remainingCount;
                            if (labelSmartCheckFragment.adapter != null) {
                                labelSmartCheckFragment.adapter.selectedPaperId = remainingCount;
                                labelSmartCheckFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            private Boolean fetchData() {
                try {
                    // fetchData runs on the background thread, and every request here is a
                    // blocking syncCall.
                    remainingCount = new LastUnfinishedRequest().syncCall(null);

                    // Labels are fetched only until the first load has been applied; later loads
                    // reuse the stored list.
                    if (!dataLoaded) {
                        labels = new LabelListRequest("review").syncCall(null);
                    }

                    runningJams = RunningJamsCache.getInstance().getRunningJams(null);
                    // Enrollments are requested only when RunningJamsCache reports at least one
                    // running jam; otherwise jamEnroll is set to null.
                    if (runningJams != null && runningJams.getRunning() != null && runningJams.getRunning().size() > 0) {
                        jamEnroll = new JamEnrollListRequest().syncCall(null);
                    } else {
                        jamEnroll = null;
                    }
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                }

                return labels != null && labels.size() > 0;
            }
        }.execute();
    }

    /**
     * Hides the tabs, divider and pager and puts a load-failure message in the empty view.
     */
    void showLoadError() {
        tabContainer.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        paperListContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyText("智能批改请求失败，请稍后重试", true);
    }
}
