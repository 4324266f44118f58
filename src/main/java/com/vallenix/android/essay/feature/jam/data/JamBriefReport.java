package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One row of the user's jam report list. A negative score marks a report that is still being
 * made.
 */
public class JamBriefReport extends BaseData {

    private long id;

    private String subject;

    private long startTime;

    private long endTime;

    private double score;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
