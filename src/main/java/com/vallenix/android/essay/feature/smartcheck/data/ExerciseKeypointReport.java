/*
 * Node in a tree of keypoint results for an exercise. Each node holds score, total score, counts
 * and time for one keypoint, with child keypoints in an array and a link back to its parent.
 * Marking any node changed also marks every ancestor, so a check on the root sees a change
 * anywhere below it. This only works once setParent has been called on each child.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import unnamed.CollectionUtils;

public class ExerciseKeypointReport extends BaseKeypointReport<ExerciseKeypointReport> {
    protected ExerciseKeypointReport[] keypoints;
    protected double totalScore;
    protected int correctCount;// 做对题目
    protected int questionCount;// 总题目
    protected double score;// 得分
    protected int time;//做题用时
    protected int oldCapacity;
    private boolean giantOnly;
    private boolean changed;
    private int level;
    private ExerciseKeypointReport parent;

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int data) {
        correctCount = data;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int data) {
        questionCount = data;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double data) {
        score = data;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double data) {
        totalScore = data;
    }

    public int getOldCapacity() {
        return oldCapacity;
    }

    public void setOldCapacity(int data) {
        oldCapacity = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isGiantOnly() {
        return giantOnly;
    }

    public void setGiantOnly(boolean giantOnly) {
        this.giantOnly = giantOnly;
    }

    /**
     * Returns null when the keypoints array is null or empty, otherwise its final element.
     */
    public ExerciseKeypointReport getLastChild() {
        return CollectionUtils.isEmpty(keypoints) ? null : keypoints[keypoints.length - 1];
    }

    /**
     * Supplies the child array to the generic base report; it is the same array getKeypoints
     * returns.
     */
    @Override
    public ExerciseKeypointReport[] getChildren() {
        return keypoints;
    }

    public ExerciseKeypointReport[] getKeypoints() {
        return keypoints;
    }

    public void setKeypoints(ExerciseKeypointReport[] data) {
        keypoints = data;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Recurses up the parent chain, so a grandchild's call flags its parent and the root as well;
     * nothing here clears the flag.
     */
    public void setChanged() {
        this.changed = true;
        if (null != parent) {
            parent.setChanged();
        }
    }

    public ExerciseKeypointReport getParent() {
        return parent;
    }

    public void setParent(ExerciseKeypointReport parent) {
        this.parent = parent;
    }
}
