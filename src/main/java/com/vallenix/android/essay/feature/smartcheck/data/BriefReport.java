/*
 * Gson-mapped summary of one reviewed exercise, used as the element type of the history list. It
 * exposes ids, paper name, the user's score, the paper average, difficulty and review time.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

public class BriefReport extends BaseData {
    private long exerciseId;
    private long paperId;
    private String paperName;
    private long userId;
    private double paperAverageScore;
    private double paperScoreSigma;
    private double paperHighestScore;
    private double paperScoreRank;
    private double difficulty;
    private double score;
    private long reviewTime;

    public long getExerciseId() {
        return exerciseId;
    }

    public long getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public double getScore() {
        return score;
    }

    /**
     * Exposes the paperAverageScore field under a shorter name.
     */
    public double getAvgScore() {
        return paperAverageScore;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public double getDifficulty() {
        return difficulty;
    }
}
