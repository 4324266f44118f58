/*
 * A screen that lists small-class exercises which still have exercises left. Each onResume cancels
 * any earlier load and starts an AsyncTask that fetches the lecture ids off the main thread, then
 * fetches their states and keeps the first result. Back on the main thread, the items whose
 * exerciseLeftCount is above 0 go into the adapter, and tapping one starts that exercise. A failed
 * fetch, an empty result or no remaining items shows the empty view instead.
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
import com.vallenix.android.essay.feature.smallclass.api.SmallClassStateApi;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.LectureListRequest;
import unnamed.NetworkException;
import unnamed.SmallClassHomeworkAdapter;
import unnamed.UiUtils;

public class SmallClassUnfinishedExerciseListActivity extends BaseActivity {

    @ViewId(R.id.list_wrapper)
    private ViewGroup listContainer;
    @ViewId(R.id.list_view)
    ListView listView;

    SmallClassHomeworkAdapter adapter;
    /**
     * Written by the background task and read in onPostExecute; only the first element of the
     * state API's result list is stored here.
     */
    SmallClassStateApi.ApiResult apiResult;
    /**
     * Kept so that the next onResume can cancel a load that is still running.
     */
    private AsyncTask loadTask;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_small_class_unfinish_exercise_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SmallClassHomeworkAdapter(this, this);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(loadTask != null){
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a stale load
            // cannot overwrite the adapter after a newer one starts; true also asks to interrupt
            // the worker thread.
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return fetchUnfinishedExercises();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                // A failed fetch and an empty item list both fall through to the else branch,
                // which shows the empty view.
                if (success && !CollectionUtils.isEmpty(apiResult.items)) {
                    List<ExerciseState> states = new ArrayList();
                    for(ExerciseState state : apiResult.items){
                        // Keeps only the entries that have exercises left; items with left counts
                        // [0, 3, 1] leave two entries.
                        if(state.getExerciseLeftCount() > 0){
                            states.add(state);
                        }
                    }
                    if(CollectionUtils.isEmpty(states)){
                        // Clears rows left from an earlier resume before the empty view is shown.
                        adapter.clearItems();
                        showEmptyView();
                        return;
                    }
                    adapter.setItems(states);
                    adapter.notifyDataSetChanged();
                    // The listener is set again on every non-empty load and looks up the adapter's
                    // current item by position, so taps follow the latest data.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            ExerciseState item = adapter.getItem(position);
                            // An exerciseId above 0 opens that existing exercise; 0 or below
                            // starts a new one from the lecture, episode and paper ids.
                            if (item.getExerciseId() > 0) {
                                AppUtils.startExercise(SmallClassUnfinishedExerciseListActivity.this, item.getLectureId(), item.getEpisodeId(),
                                        item.getPaperId(),item.getExerciseId());
                            } else {
                                AppUtils.startExercise(SmallClassUnfinishedExerciseListActivity.this, item.getLectureId(), item.getEpisodeId(),
                                        item.getPaperId());
                            }
                        }
                    });
                } else {
                    showEmptyView();
                }
            }

            // Runs on the background thread. It returns false when no lecture ids come back, when
            // the state call returns no results, or after reporting a caught NetworkException or
            // EmptyIOException; other exceptions are not caught here.
            private Boolean fetchUnfinishedExercises() {
                try {
                    List<Long> lectureIds = new LectureListRequest().syncCall(SmallClassUnfinishedExerciseListActivity.this);
                    if (lectureIds == null || lectureIds.size() == 0) {
                        return false;
                    }
                    List<SmallClassStateApi.ApiResult> results = new SmallClassStateApi(lectureIds).syncCall(
                            SmallClassUnfinishedExerciseListActivity.this);
                    if (results == null || results.size() == 0) {
                        return false;
                    }
                    apiResult = results.get(0);
                    return true;
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
                return false;
            }
        }.execute();
    }

    /**
     * Passes the list container and a fixed message to UiUtils; it is called only from
     * onPostExecute, on the main thread.
     */
    final void showEmptyView(){
        UiUtils.showEmptyView(listContainer, "暂无小班课作业");
    }

}
