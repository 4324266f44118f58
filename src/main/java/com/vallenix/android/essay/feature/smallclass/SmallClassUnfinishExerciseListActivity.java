package com.vallenix.android.essay.feature.smallclass;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smallclass.api.SmallclassStateApi$ApiResult;
import com.vallenix.android.essay.ui.bar.BackAndFinishBar;

import unnamed.ExerciseStateAdapter;
import unnamed.UiUtil;

/**
 * Lists the small-class exercises that still have exercises left, or an empty tip when there are
 * none.
 */
public class SmallClassUnfinishExerciseListActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;

    @ViewId(R.id.list_wrapper)
    private ViewGroup listContainer;
    @ViewId(R.id.list_view)
    ListView listView;
    ExerciseStateAdapter adapter;

    SmallclassStateApi$ApiResult state;

    private AsyncTask loadTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must be attached before onResume starts a load, because the load task writes
        // its items into it.
        adapter = new ExerciseStateAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Any load still running is cancelled before a new one starts, so a late result from an
        // earlier resume cannot overwrite the fresh one; the list is reloaded on every resume.
        loadTask = new SmallClassUnfinishExerciseListActivity$1(this).execute();
    }

    final void showEmptyView() {
        UiUtil.showEmptyTip(listContainer, "暂无小班课作业");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_small_class_unfinish_exercise_list;
    }
}
