/*
 * A QuestionActivity variant that reads a lecture id and an episode id from its intent and builds
 * its ExerciseRequest from them. It tags each submission with a fixed small-class source string.
 */
package com.vallenix.android.essay.feature.smallclass;

import android.os.Bundle;

import com.vallenix.android.essay.feature.question.activity.QuestionActivity;

import unnamed.BaseRequest;
import unnamed.ExerciseRequest;

public class SmallClassQuestionActivity extends QuestionActivity{

    private long lectureId;
    private long episodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0. Both fields are assigned only after super.onCreate returns,
        // so any createExerciseRequest call made before then sees 0 for both.
        lectureId = getIntent().getLongExtra("lecutre.id", 0);
        episodeId = getIntent().getLongExtra("episode.id", 0);
    }

    @Override
    protected final BaseRequest createExerciseRequest() {
        return new ExerciseRequest(lectureId, episodeId);
    }

    @Override
    protected final String getSubmitSource() {
        final String SOURCE_SMALLCLASS = "question.smallclass";
        return SOURCE_SMALLCLASS;
    }
}
