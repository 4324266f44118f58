package com.vallenix.android.essay.feature.smallclass;

import android.os.AsyncTask;

import com.vallenix.android.essay.feature.smallclass.api.SmallclassStateApi;
import com.vallenix.android.essay.feature.smallclass.api.SmallclassStateApi$ApiResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.CollectionUtil;
import unnamed.ErrorLogger;
import unnamed.RequestException;
import unnamed.SmallclassEpisodeIdsApi;

/**
 * Background load of unfinished small-class state, run from onResume.
 */
final class SmallClassUnfinishExerciseListActivity$1
        extends AsyncTask<Void, Void, Boolean> {
    private SmallClassUnfinishExerciseListActivity activity;

    SmallClassUnfinishExerciseListActivity$1(SmallClassUnfinishExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(Void[] voids) {
        return fetchUnfinishedState();
    }

    @Override
    protected final void onPostExecute(Boolean succ) {
        super.onPostExecute(succ);

        // A failed fetch and an empty item list both end in the empty tip; state is read only
        // after a true result, so it is non-null here.
        if (succ && !CollectionUtil.isEmpty(activity.state.items)) {
            List<ExerciseState> list = new ArrayList<ExerciseState>();
            for (ExerciseState itemStat : activity.state.items) {
                // Only items with at least one exercise left are kept; for example, items with
                // left counts 0, 2 and 1 leave two rows.
                if (itemStat.getExerciseLeftCount() > 0) {
                    list.add(itemStat);
                }
            }
            if (CollectionUtil.isEmpty(list)) {
                // The adapter is cleared before the tip is shown, so rows from an earlier resume
                // are not left behind.
                activity.adapter.clearItems();
                activity.showEmptyView();
                return;
            }

            activity.adapter.setItems(list);
            activity.adapter.notifyDataSetChanged();
            // The click listener is attached only once rows exist, so a click always maps to an
            // item in the adapter.
            activity.listView.setOnItemClickListener(new SmallClassUnfinishExerciseListActivity$2(activity));
        } else {
            activity.showEmptyView();
        }
    }

    /**
     * Returns false on no episodes, no state results or any API or request error; errors are
     * logged, not rethrown.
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

            // Only the first result is used, even when more episodes were requested.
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
