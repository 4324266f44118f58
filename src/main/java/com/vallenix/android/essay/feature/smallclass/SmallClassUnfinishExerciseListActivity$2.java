package com.vallenix.android.essay.feature.smallclass;

import android.view.View;
import android.widget.AdapterView;

import unnamed.AppHelper;

final class SmallClassUnfinishExerciseListActivity$2
        implements AdapterView.OnItemClickListener {
    private SmallClassUnfinishExerciseListActivity activity;

    SmallClassUnfinishExerciseListActivity$2(SmallClassUnfinishExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ExerciseState state = (ExerciseState) activity.adapter.getItem(i);
        // A positive exercise id means an exercise already exists and is resumed; otherwise a new
        // one is started on the same paper.
        if (state.getExerciseId() > 0) {
            AppHelper.continueExercise(activity, state.getLectureId(), state.getEpisodeId(),
                    state.getPaperId(), state.getExerciseId());
        } else {
            AppHelper.startExercise(activity, state.getLectureId(), state.getEpisodeId(),
                    state.getPaperId());
        }
    }
}
