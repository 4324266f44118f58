/*
 * Lists small-class exercises that still have exercises left, reloading them off the UI thread
 * each time the screen resumes. onResume cancels any earlier load and starts LoadStateTask, which
 * fetches episode ids, requests state for those ids and stores the first result in the activity's
 * state field. Back on the UI thread, the task keeps only items with a positive left count, fills
 * the adapter and attaches the click listener, or shows the empty tip instead. A click continues
 * an exercise when the item has an exercise id, and otherwise starts a new one.
 */
package com.vallenix.android.essay.feature.smallclass;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smallclass.api.SmallclassStateApi;
import com.vallenix.android.essay.feature.smallclass.api.SmallclassStateApi$ApiResult;
import com.vallenix.android.essay.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.AppHelper;
import unnamed.CollectionUtil;
import unnamed.ErrorLogger;
import unnamed.ExerciseStateAdapter;
import unnamed.RequestException;
import unnamed.SmallclassEpisodeIdsApi;
import unnamed.UiUtil;

public class SmallClassUnfinishExerciseListActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;

    @ViewId(R.id.list_wrapper)
    private ViewGroup listContainer;
    @ViewId(R.id.list_view)
    ListView listView;
    ExerciseStateAdapter adapter;

    /**
     * Written by the background task and read in onPostExecute; null until a load succeeds.
     */
    SmallclassStateApi$ApiResult state;

    /**
     * Holds the most recent load so the next resume can cancel it before starting another.
     */
    private AsyncTask loadTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here, and onResume always follows onCreate, so it exists before
        // any load finishes.
        adapter = new ExerciseStateAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling stops two loads from racing to overwrite state and refill the adapter; a
        // cancelled AsyncTask gets onCancelled instead of onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadStateTask(this).execute();
    }

    final void showEmptyView() {
        UiUtil.showEmptyTip(listContainer, "暂无小班课作业");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_small_class_unfinish_exercise_list;
    }

    static final class LoadStateTask
            extends AsyncTask<Void, Void, Boolean> {
        private SmallClassUnfinishExerciseListActivity activity;

        LoadStateTask(SmallClassUnfinishExerciseListActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final Boolean doInBackground(Void[] voids) {
            return fetchUnfinishedState();
        }

        @Override
        protected final void onPostExecute(Boolean succ) {
            super.onPostExecute(succ);

            // A failed fetch and an empty item list both end in the empty tip.
            if (succ && !CollectionUtil.isEmpty(activity.state.items)) {
                List<ExerciseState> list = new ArrayList<ExerciseState>();
                for (ExerciseState itemStat : activity.state.items) {
                    // Only items with exercises remaining are listed, e.g. items with left counts
                    // 3, 0 and 1 give a list of two.
                    if (itemStat.getExerciseLeftCount() > 0) {
                        list.add(itemStat);
                    }
                }
                // When every item is finished, rows left from a previous resume are cleared before
                // the tip is shown.
                if (CollectionUtil.isEmpty(list)) {
                    activity.adapter.clearItems();
                    activity.showEmptyView();
                    return;
                }

                activity.adapter.setItems(list);
                activity.adapter.notifyDataSetChanged();
                // The listener is attached only once items exist, so clicks always index into a
                // filled adapter.
                activity.listView.setOnItemClickListener(new ExerciseItemClickListener(activity));
            } else {
                activity.showEmptyView();
            }
        }

        /**
         * Returns true only when both calls return non-empty results; API and request errors are
         * logged and reported as false.
         */
        private Boolean fetchUnfinishedState() {
            try {
                List<Long> episodes = (List<Long>) new SmallclassEpisodeIdsApi().syncCall(activity);
                if (episodes == null || episodes.size() == 0) {
                    return false;
                }

                List<SmallclassStateApi$ApiResult> result = (List<SmallclassStateApi$ApiResult>) new SmallclassStateApi(episodes).syncCall(activity);
                if (result == null || result.size() == 0) {
                    return false;
                }

                // Only the first result is kept, even though all episode ids are sent in one
                // request.
                activity.state = result.get(0);
                return true;
            } catch (ApiException e) {
                ErrorLogger.log(e);
            } catch (RequestException e) {
                ErrorLogger.log(e);
            }
            return false;
        }
    }

    static final class ExerciseItemClickListener
            implements AdapterView.OnItemClickListener {
        private SmallClassUnfinishExerciseListActivity activity;

        ExerciseItemClickListener(SmallClassUnfinishExerciseListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ExerciseState state = (ExerciseState) activity.adapter.getItem(i);
            // A positive exercise id marks an exercise already begun, so it is resumed rather than
            // created.
            if (state.getExerciseId() > 0) {
                AppHelper.continueExercise(activity, state.getLectureId(), state.getEpisodeId(),
                        state.getPaperId(), state.getExerciseId());
            } else {
                AppHelper.startExercise(activity, state.getLectureId(), state.getEpisodeId(),
                        state.getPaperId());
            }
        }
    }
}
