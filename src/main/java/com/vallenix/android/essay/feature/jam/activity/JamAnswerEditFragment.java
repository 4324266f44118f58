/*
 * Adapts the answer-editing fragment for jams. Submissions go through a JamExerciseUpdateRequest,
 * and an optional editHelper is told when the fragment's activity has been created. setEditEnabled
 * switches the submit button and the editor together, and it restarts the timer only when editing
 * is turned on.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.os.Bundle;

import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.question.fragment.AnswerEditFragment;

import unnamed.AnswerEditCallback;
import unnamed.JamExerciseUpdateRequest;
import unnamed.BaseRequest;
import unnamed.Callback;

public class JamAnswerEditFragment extends AnswerEditFragment {
    /**
     * Assigned from outside; when it is null, onActivityCreated skips the ready notification.
     */
    AnswerEditCallback editHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (editHelper != null) {
            editHelper.onReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setEditEnabled(boolean enabled) {
        answerCardPage.submitBtn.setEnabled(enabled);
        editView.setEditable(enabled);
        // Disabling leaves the timer alone; only enabling restarts it.
        if (enabled) {
            restartTimer();
        }
    }

    @Override
    public final BaseRequest createSubmitRequest(long tikuId, UserAnswer[] answers, Callback callback) {
        // Submitting sends the given id, answers and callback through the jam-specific update
        // request.
        return new JamExerciseUpdateRequest(tikuId, answers, callback);
    }
}
