/*
 * Holds an exercise report's figures and its keypoint array of type K behind getters only, so
 * values come from how the object is filled, not from this class.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The figures every exercise report has, and its keypoint tree of type K.
 */
public class BaseReport<K> extends BaseData {
    private long exerciseId;
    private String name;
    private long createdTime;
    private int answerCount;
    /** Seconds spent. */
    private int elapsedTime;
    private int fullMark;
    private int questionCount;
    /**
     * Stays null when not filled, and getKeypoints returns it as held.
     */
    private K[] keypoints;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getName() {
        return name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getFullMark() {
        return fullMark;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public K[] getKeypoints() {
        return keypoints;
    }
}
