/*
 * Read-only statistics for one paper: id, exercise count, average score, highest score and
 * difficulty. With no setters, values reach the private fields only through reflective decoding
 * such as Gson.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

public class PaperMeta extends BaseData {
    private long id;
    private int exerciseCount;// 有多少人报名了本试卷
    private double averageScore;
    private double difficulty;
    private double highestScore;

    public long getId() {
        return id;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public double getHighestScore() {
        return highestScore;
    }
}
