/*
 * Shows one label's papers in a paged list, with two optional header blocks above them: a card
 * that summarises homework state and a block of jam entries with live countdowns. onContentReady
 * sets up the adapter and the click handling, then starts two independent AsyncTasks: one for
 * pages of papers and one for the state that feeds the home card. Each task sets its loaded flag
 * when it finishes, and updateEmptyView replaces the list with the empty view only once both flags
 * are set and papers, jam metas and summary are all absent. Clicking a paper first asks for its
 * left counts, then opens the question or a reminder dialog. The jam countdown timers change the
 * statuses of the meta objects and rebuild the jam header when they expire.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.activity.JamQuestionActivity;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.jam.ui.JamInfoView;
import com.vallenix.android.essay.feature.smallclass.ExerciseState;
import com.vallenix.android.essay.feature.smallclass.HomeCardView;
import com.vallenix.android.essay.feature.smallclass.SmallClassUnfinishedExerciseListActivity;
import com.vallenix.android.essay.feature.smallclass.api.SmallClassStateApi;
import com.vallenix.android.essay.feature.smartcheck.activity.MySmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;
import com.vallenix.android.essay.feature.smartcheck.api.SmartCheckPapersApi;
import com.vallenix.android.essay.feature.smartcheck.data.LeftCount;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ActivityNavigator;
import unnamed.DefaultCallback;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.LeftCountRequest;
import unnamed.LectureListRequest;
import unnamed.LoadMoreListener;
import unnamed.NetworkException;
import unnamed.SessionManager;
import unnamed.SmartCheckPaperAdapter;
import unnamed.StatisticsManager;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.UiUtils;

public class LabelSmartCheckFragment extends BaseFragment {

    @ViewId(R.id.list_view)
    ListViewWithLoadMore listView;
    /**
     * Holds the paper rows plus the header views: the jam container is inserted at header index 0
     * and the home card is appended, so the jam block sits above the card.
     */
    public SmartCheckPaperAdapter adapter;
    @ViewId(R.id.empty_view)
    private EmptyView emptyView;
    /**
     * Header built by loadState. It is removed and set to null before each rebuild, so repeated
     * state loads don't stack cards.
     */
    HomeCardView homeCard;
    /**
     * Header built by refreshJamInfoViews. While it is non-null, a newly built home card hides its
     * top divider.
     */
    View jamInfoContainerView;

    /**
     * These are static, so every instance of this fragment shares them. A click writes them, and
     * the asynchronous left-count callback uses copies taken at click time, so a later click does
     * not change which paper gets opened.
     */
    static long selectedPaperId, paperExerciseId;

    /**
     * Read from the arguments (0 if absent) and passed to every page request as the label filter.
     */
    long labelId;
    /**
     * Global left count from the most recent successful LeftCountRequest of a paper click. It
     * stays 0 until a click succeeds, and it only chooses which statistics event a jam entry click
     * logs.
     */
    int globalLeftCount;

    /**
     * Running jams from the arguments. applyThemeIfEnabled matches each valid meta against these
     * by id to get its remaining time, so this must be non-null whenever validJamEnrollMetas has
     * items.
     */
    public RunningJams runningJams;

    /**
     * Tells onResume whether the first resume, which follows the loads onContentReady already
     * started, has passed.
     */
    private boolean hasResumed = false;

    /**
     * Page to request next. It is reset to 0 before a full reload and raised only after a page
     * arrives with a non-null list.
     */
    int pageIndex = 0;
    /**
     * Gates for updateEmptyView. papersLoaded goes false at the start of each paper load, while
     * stateLoaded is only ever set true, so once set it stays true for later reloads.
     */
    boolean papersLoaded = false, stateLoaded = false;
    /**
     * Kept so that a new load cancels the one still running and onDestroy can cancel both.
     */
    private AsyncTask papersTask, stateTask;
    /**
     * First element of the state list. A later failed load does not clear it, so the card is
     * rebuilt from the last good result.
     */
    SmallClassStateApi.ApiResult summaryState;
    /**
     * Read from the arguments and copied to the adapter's selectedPaperId after every page that
     * arrives.
     */
    public int exerciseId = 0;
    /**
     * Replaced in onCreate by the argument list, which can be null, so every reader checks for
     * null before using it.
     */
    public List<JamEnrollMeta> validJamEnrollMetas = new ArrayList<JamEnrollMeta>();

    /**
     * Timers built by applyThemeIfEnabled. They are cancelled in onDestroy so that no tick or
     * finish runs after the fragment is gone.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();

    /**
     * The keys written here must match the keys onCreate reads. The meta list is stored as a
     * parcelable ArrayList, which is why the parameter is an ArrayList and not a List.
     */
    public static Bundle createArguments(long id, int exerciseId, RunningJams runningJams, ArrayList<JamEnrollMeta> validJamEnrollMetas) {
        Bundle b = new Bundle();
        b.putLong("labelId", id);
        b.putInt("exerciseId", exerciseId);
        b.putParcelable("running_jams", runningJams);
        b.putParcelableArrayList("valid_jam_enroll_meta_list", validJamEnrollMetas);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires that the fragment was given arguments, normally from createArguments. Missing
        // keys fall back to 0, or to null for the parcelables.
        labelId = getArguments().getLong("labelId", 0L);
        exerciseId = getArguments().getInt("exerciseId", 0);
        runningJams = getArguments().getParcelable("running_jams");
        validJamEnrollMetas = getArguments().getParcelableArrayList("valid_jam_enroll_meta_list");
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and without attaching; the base class decides where the view
        // goes.
        return inflater.inflate(R.layout.fragment_smart_check_list_with_label, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after onContentReady has already started both loads, so
        // reloading is skipped on that pass. Every later resume refreshes both, papers from the
        // first page.
        if (hasResumed) {
            pageIndex = 0;
            loadPapers(false);
            loadState();
        }
        hasResumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers go first so that an onFinish cannot call refreshJamInfoViews on a destroyed
        // fragment. Both tasks are then cancelled with interruption allowed.
        cancelCountDowns();
        if (stateTask != null) {
            stateTask.cancel(true);
        }
        if (papersTask != null) {
            papersTask.cancel(true);
        }
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // Given an empty list first so the list view has an adapter before any page arrives.
        adapter = new SmartCheckPaperAdapter(getActivity());
        adapter.appendItems(new ArrayList<SmartCheckPaper>());
        listView.setAdapter(adapter);
        // Clears load-more until a full page shows that there may be another page.
        listView.resetLoadMore();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is passed straight to adapter.getItem.
                SmartCheckPaper paper = adapter.getItem(position);
                // an unsubmitted exercise of this paper is resumed
                paperExerciseId = 0;
                if (paper.getPaperExercise() != null && !paper.getPaperExercise().isSubmitted()) {
                    paperExerciseId = (int) paper.getPaperExercise().getId();
                }
                selectedPaperId = paper.getId();
                final long clickedPaperId = selectedPaperId, clickedExerciseId = paperExerciseId;
                // One request per click. Its answer decides between opening the question and
                // showing the reminder dialog.
                new LeftCountRequest(paper.getId()) {
                    @Override
                    protected void onSuccess(final LeftCount data) {
                        super.onSuccess(data);
                        if (data == null) {
                            UiUtils.showToast(getString(R.string.load_data_fail));
                        } else {
                            // Stored before branching so a later jam entry click can log
                            // from_numbers or from_no_numbers.
                            globalLeftCount = data.getGlobalLeft();
                            // Either kind of remaining count is enough to open. Example: free 0
                            // and global 3 opens the question, while 0 and 0 takes the dialog
                            // path.
                            if (data.getFreeLeft() > 0 || data.getGlobalLeft() > 0) {
                                StatisticsManager.getInstance().logEvent("correction_test", "show", "from_numbers");
                                HashMap<String, String> liveParams = new HashMap<String, String>();
                                liveParams.put("状态", "有批改次数");
                                liveParams.put("类别", "青禾独家");
                                StatisticsManager.getInstance().trackEventWithParams("打开批改练习", liveParams);
                                ActivityNavigator.openQuestion((FbActivity) getActivity(), clickedPaperId, clickedExerciseId, 20);

                            } else {
                                StatisticsManager.getInstance().logEvent("correction_test", "show", "from_no_number");
                                HashMap<String, String> noLeftParams = new HashMap<String, String>();
                                noLeftParams.put("状态", "无批改次数");
                                noLeftParams.put("类别", "青禾独家");
                                StatisticsManager.getInstance().trackEventWithParams("打开批改练习", noLeftParams);
                                // The dialog is started only when the session's current activity
                                // is exactly SmartCheckActivity. From any other host the else path
                                // only logs events.
                                Activity activity = SessionManager.getInstance().currentActivity;
                                if (activity.getClass().equals(SmartCheckActivity.class)) {
                                    StatisticsManager.getInstance().logEvent("correction_test_popup", "show", "");
                                    HashMap<String, String> paramsOpenLeft = new HashMap<String, String>();
                                    paramsOpenLeft.put("类别", "青禾独家");
                                    StatisticsManager.getInstance().trackEventWithParams("批改练习弹框展现", paramsOpenLeft);
                                    contextDelegate.startPage(LeftCountRemindDialog.class, LeftCountRemindDialog.createArguments("你的批改次数不足，先去练习？", "可以在练习之后再续费", clickedPaperId, clickedExerciseId, 20));
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailed(NetworkException e) {
                        super.onFailed(e);
                        UiUtils.showToast(R.string.load_data_fail);
                    }

                }.call(null);
            }
        });
        // Order matters. pageIndex must be 0 before loadPapers, and applyThemeIfEnabled runs while
        // both loaded flags are still false, so its updateEmptyView call returns false and the jam
        // header is built right away.
        pageIndex = 0;
        loadPapers(true);
        loadState();
        applyThemeIfEnabled();
    }

    /**
     * Fetches page pageIndex of 15 papers in the background, merges it into the adapter, and sets
     * up or removes load-more. isInitialLoad only changes what a failure does.
     */
    final void loadPapers(final boolean isInitialLoad) {
        // Cleared so updateEmptyView cannot decide the list is empty while this page is in flight.
        papersLoaded = false;
        listView.setLoading(true);
        if (papersTask != null) {
            papersTask.cancel(true);
        }
        papersTask = new AsyncTask<Void, Void, Boolean>() {
            private SmartCheckPapersApi.ApiResult result;

            @Override
            protected Boolean doInBackground(Void[] params) {
                try {
                    // The blocking call runs on the worker thread. Both exceptions are reported
                    // and leave result null, which counts as failure below.
                    result = new SmartCheckPapersApi(pageIndex, 15, labelId).syncCall((FbActivity) getActivity());
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
                // Success means only that a list came back; an empty list is still success and
                // clears the rows on page 0.
                return result != null && result.getList() != null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    listView.setLoading(false);
                    if (result != null && result.getList() != null) {
                        // the first page replaces the rows shown
                        if (pageIndex == 0) {
                            adapter.clearItems();
                        }
                        adapter.appendItems(result.getList());
                        pageIndex++;
                        adapter.selectedPaperId = exerciseId;
                    }
                    // A short page ends paging. Example: 15 rows install the listener for the next
                    // page, while 7 rows remove load-more.
                    if (result == null || result.getList() == null || result.getList().size() < 15) {
                        listView.resetLoadMore();
                    } else {
                        listView.setOnLoadMoreListener(new LoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // pageIndex was already raised, so this asks for the following
                                // page.
                                loadPapers(false);
                            }
                        });
                    }
                } else {
                    listView.setLoading(false);
                    // Only the initial load removes load-more on failure. A failed later page
                    // leaves the existing listener in place.
                    if (isInitialLoad) {
                        listView.resetLoadMore();
                    }
                    UiUtils.showToast(R.string.tip_load_failed_server_error);
                }
                papersLoaded = true;
                // When the empty view has taken over, the adapter is not notified.
                if (!updateEmptyView()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * Requests lecture ids, then the states for those ids, and builds the home card from the first
     * state. It runs alongside loadPapers and shares only the empty-view decision with it.
     */
    private void loadState() {
        if (stateTask != null) {
            stateTask.cancel(true);
        }
        stateTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void[] params) {
                try {
                    List<Long> lectureIds = new LectureListRequest().syncCall((FbActivity) getActivity());
                    // Having no lectures ends the task with false before the state request is
                    // made.
                    if (lectureIds == null || lectureIds.size() == 0) return false;
                    List<SmallClassStateApi.ApiResult> states = new SmallClassStateApi(lectureIds).syncCall((FbActivity) getActivity());
                    if (states == null || states.size() == 0) return false;
                    else {
                        summaryState = states.get(0);
                        return true;
                    }
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                // Set even on failure so the empty-view decision is not held back by a failed
                // state load.
                stateLoaded = true;

                // The card is only touched when the list is showing. If the empty view took over,
                // any old card stays attached to the hidden list.
                if (!updateEmptyView()) {
                    if (homeCard != null) {
                        adapter.removeHeaderView(homeCard);
                        adapter.notifyDataSetChanged();
                        homeCard = null;
                    }
                    if (summaryState != null && summaryState.summary != null) {
                        final ExerciseState summary = summaryState.summary;
                        // The card is shown only when there is exercise history or a non-zero
                        // exercise total; otherwise the old card is just removed.
                        if (summary.isHaveHistoryExercise() || summary.getTotalExerciseCount() != 0) {
                            homeCard = new HomeCardView(getContext());

                            if (jamInfoContainerView != null) {
                                homeCard.setTopDividerVisible(false);
                            }

                            // The branches depend on the left count: exactly 1 shows that single
                            // exercise, 2 or more links to the unfinished list, and 0 or less
                            // shows the all-done state.
                            if (summary.getExerciseLeftCount() == 1) {
                                homeCard.timeView.setText(TimeFormatter.formatRelativeDay(summary.getEndTime()));
                                homeCard.titleView.setText("你有申论作业待完成");
                                homeCard.setTip(summary.getTitle());
                                homeCard.setBtnText("立即完成");
                                // A positive exercise id reopens that exercise. Otherwise the
                                // question is opened from its lecture, episode and paper ids.
                                if (summary.getExerciseId() > 0) {
                                    homeCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.openExercise(getActivity(),
                                                    summary.getLectureId(),
                                                    summary.getEpisodeId(),
                                                    summary.getPaperId(),
                                                    summary.getExerciseId());
                                        }
                                    });
                                } else {
                                    homeCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.openQuestion(getActivity(),
                                                    summary.getLectureId(),
                                                    summary.getEpisodeId(),
                                                    summary.getPaperId());
                                        }
                                    });
                                }
                            } else if (summary.getExerciseLeftCount() >= 2) {
                                homeCard.timeView.setText(TimeFormatter.formatRelativeDay(summary.getEndTime()));
                                homeCard.titleView.setText(String.format("你有%s次申论作业待完成", summary.getExerciseLeftCount()));
                                String tipString = String.format("最近截止时间：%s", TimeFormatter.formatDateTime(summary.getEndTime()));
                                SpannableString spanString = new SpannableString(tipString);
                                // The colour span covers the whole tip string, from 0 to its
                                // length.
                                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_default)), 0, tipString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                homeCard.tipView.setText(spanString);
                                homeCard.setBtnText("查看更多");
                                homeCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EssayNavigator.startPage(getActivity(), SmallClassUnfinishedExerciseListActivity.class);
                                    }
                                });
                            } else {
                                homeCard.timeView.setVisibility(View.GONE);
                                SpannableString titleSpan = new SpannableString("赞~");
                                // The span from 0 to 2 covers both characters of the title.
                                titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_default)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                homeCard.titleView.setText(titleSpan);
                                homeCard.setTip("所有申论作业已完成");
                                homeCard.setBtnText("查看详情");
                                homeCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EssayNavigator.startPage((Context) getActivity(), MySmartCheckActivity.class);
                                    }
                                });
                            }

                            adapter.addHeaderView(homeCard);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the jam header and, when there are metas, restarts one countdown per matching
     * running jam. It does nothing once the empty view is showing.
     */
    public void applyThemeIfEnabled() {
        if (!updateEmptyView()) {
            // With no metas, this call only removes any old jam header.
            if (validJamEnrollMetas == null || validJamEnrollMetas.size() == 0) {
                refreshJamInfoViews();
            } else {
                // Old timers are cancelled and dropped before new ones are built, so calling this
                // again doesn't leave two timers driving the same meta.
                if (countDownTimers != null) {
                    cancelCountDowns();
                    countDownTimers.clear();
                }
                for (JamEnrollMeta jam : validJamEnrollMetas) {
                    // Each meta takes its delta time from the first running jam with the same id;
                    // the break stops the inner search at that match. A meta with no match keeps
                    // its old delta and gets no timer.
                    for (RunningJam e : runningJams.getRunning()) {
                        if (jam.getJamId() == e.getId()) {
                            final JamEnrollMeta meta = jam;
                            long deltaTime = e.getDeltaTime();
                            meta.setDeltaTime(deltaTime);
                            // Only a positive remaining time with status other than 13 gets a
                            // timer. Example: delta 5000 and status 11 counts down for 5 seconds
                            // and then becomes 13.
                            if (deltaTime > 0 && meta.getStatus() != 13) {
                                countDownTimers.add(new CountDownTimer(meta.getDeltaTime(), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The meta keeps the remaining milliseconds, updated every
                                        // 1000 ms.
                                        meta.setDeltaTime(millisUntilFinished);
                                    }

                                    // on expiry a pending jam becomes enterable and a finished one is dropped
                                    @Override
                                    public void onFinish() {
                                        // Statuses other than 11, 12 and 20 are left as they are
                                        // when the timer expires.
                                        switch (meta.getStatus()) {
                                            case 11:
                                            case 12:
                                                meta.setStatus(13);
                                                refreshJamInfoViews();
                                                break;
                                            case 20:
                                                validJamEnrollMetas.remove(meta);
                                                refreshJamInfoViews();
                                                break;

                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
                // The timers are started only after all of them are built.
                if (countDownTimers != null && countDownTimers.size() > 0) {
                    for (CountDownTimer timer : countDownTimers) {
                        timer.start();
                    }
                }
                // Shows the current statuses and delta times at once, without waiting for a timer
                // to expire.
                refreshJamInfoViews();
            }
        }
    }

    /**
     * Drops the current jam header and builds a new one from validJamEnrollMetas: one JamInfoView
     * per meta, and entry clicks only on those with status 13 or 20.
     */
    final void refreshJamInfoViews() {
        if (jamInfoContainerView != null) {
            adapter.removeHeaderView(jamInfoContainerView);
            adapter.notifyDataSetChanged();
            jamInfoContainerView = null;
        }
        // A null validJamEnrollMetas is treated as empty. applyThemeIfEnabled reaches this line
        // even when the list is null.
        if (validJamEnrollMetas != null && validJamEnrollMetas.size() != 0) {
            // The inner container gets one child view per meta, in list order.
            jamInfoContainerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.container_jam_info, null);
            ViewGroup containerView = (ViewGroup) jamInfoContainerView.findViewById(R.id.jam_info_container);
            for (int i = 0; i < validJamEnrollMetas.size(); i++) {
                JamInfoView view = new JamInfoView(getActivity());
                final JamEnrollMeta meta = validJamEnrollMetas.get(i);
                // Only status 13 or 20 gets a click handler. The handler checks the same meta
                // object's status again at click time before entering.
                if (meta.getStatus() == 13 || meta.getStatus() == 20) {
                    view.setItemOnClickListener(new DefaultCallback() {
                        @Override
                        public void onComplete() {
                            if (meta.getStatus() == 13 || meta.getStatus() == 20) {
                                // This uses the global count from the last paper click, which is 0
                                // if no click has succeeded yet.
                                if (globalLeftCount > 0) {
                                    StatisticsManager.getInstance().logEvent("mkds_shenlun", "enter", "from_numbers");
                                    HashMap<String, String> paramsEnterExamFromNum = new HashMap<String, String>();
                                    paramsEnterExamFromNum.put("状态", "有批改次数");
                                    StatisticsManager.getInstance().trackEventWithParams("申论模考进入考场", paramsEnterExamFromNum);
                                } else {
                                    StatisticsManager.getInstance().logEvent("mkds_shenlun", "enter", "from_no_numbers");
                                    HashMap<String, String> paramsEnterExamFromNoNum = new HashMap<String, String>();
                                    paramsEnterExamFromNoNum.put("状态", "无批改次数");
                                    StatisticsManager.getInstance().trackEventWithParams("申论模考进入考场", paramsEnterExamFromNoNum);
                                }
                                FragmentActivity activity = getActivity();
                                long jamId = meta.getJamId();
                                // The jam id is the only extra passed to JamQuestionActivity.
                                Intent intent = new Intent(activity, JamQuestionActivity.class);
                                intent.putExtra("jam.id", jamId);
                                EssayNavigator.startActivity(activity, intent, true);
                            }
                        }
                    });
                }
                // Every view except the last shows a divider. Example: with 3 metas, indexes 0 and
                // 1 get one and index 2 does not.
                boolean hasDivider = (i != validJamEnrollMetas.size() - 1);
                // A null element still adds a view, but without text and with its enter-exam
                // visibility left unchanged.
                if (meta != null) {
                    view.titleView.setText(meta.getSubject());

                    String timeInfo = "";
                    if (!StringUtils.isEmpty(meta.getTimeInfo()))
                        timeInfo = meta.getTimeInfo();

                    view.timeView.setText(timeInfo);

                    switch (meta.getStatus()) {
                        case 13:
                        case 20:
                            view.enterExamView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            view.enterExamView.setVisibility(View.GONE);
                            break;

                    }
                }
                if (hasDivider) {
                    view.dividerView.setVisibility(View.VISIBLE);
                } else {
                    view.dividerView.setVisibility(View.GONE);
                }
                containerView.addView(view, containerView.getChildCount());
            }
            // Inserted at header index 0 so the jam block goes above the home card, whatever order
            // the two were built in.
            this.adapter.addHeaderView(0, jamInfoContainerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only after both loads have finished and there are no paper rows, no jam metas
     * and no summary; in that case it shows the empty view. Before both loads finish it changes
     * nothing and returns false. Callers skip their header or adapter updates when it returns
     * true.
     */
    final boolean updateEmptyView() {
        if (papersLoaded && stateLoaded) {
            if (adapter.getDataCount() == 0
                    && (validJamEnrollMetas == null || validJamEnrollMetas.size() == 0)
                    && (summaryState == null || summaryState.summary == null)) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEmptyText("此项没有智能批改练习", true);
                return true;
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Only stops the timers. The list itself is cleared by applyThemeIfEnabled when it rebuilds
     * them.
     */
    private void cancelCountDowns() {
        if (countDownTimers != null && countDownTimers.size() > 0) {
            for (CountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
        }
    }
}
