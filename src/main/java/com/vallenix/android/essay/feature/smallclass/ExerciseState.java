/*
 * A data holder for one small-class exercise: the course, lecture, episode, paper and exercise it
 * belongs to, its end time and title, and counters for questions, exercises and correct answers.
 * It extends BaseData and offers plain getters and setters. The unfinished-exercise list reads
 * exerciseLeftCount to decide which entries to show. It reads the exercise, lecture, episode and
 * paper ids to start an exercise.
 */
package com.vallenix.android.essay.feature.smallclass;

import com.vallenix.android.common.data.BaseData;

public class ExerciseState extends BaseData {

    public static final int EXERCISE_STATE_EMPTY = -2;
    private int courseId;
    private String courseStr;
    /**
     * The list screen treats a value of 0 or less as no exercise yet, and then starts one from the
     * lecture, episode and paper ids alone.
     */
    private long exerciseId;
    private long endTime;
    private String title;
    private int totalQuestionCount;
    private int questionLeftCount;
    private int totalExerciseCount;
    /**
     * Only entries where this is above 0 appear in the unfinished list, so 0 hides an entry.
     */
    private int exerciseLeftCount;
    private int type;
    private int totalCorrectCount;
    private long lectureId;
    private long paperId;
    /**
     * Has a getter but no setter, so its value is never assigned through the methods of this
     * class.
     */
    private long episodeId;
    /**
     * Stored as an int flag with no setter; isHaveHistoryExercise maps exactly 1 to true and every
     * other value, including 0 and 2, to false.
     */
    private int haveHistoryExercise;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseStr() {
        return courseStr;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public int getQuestionLeftCount() {
        return questionLeftCount;
    }

    public int getTotalExerciseCount() {
        return totalExerciseCount;
    }

    public int getExerciseLeftCount() {
        return exerciseLeftCount;
    }

    public int getType() {
        return type;
    }

    public int getTotalCorrectCount() {
        return totalCorrectCount;
    }

    public long getLectureId() {
        return lectureId;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseStr(String courseStr) {
        this.courseStr = courseStr;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public void setQuestionLeftCount(int questionLeftCount) {
        this.questionLeftCount = questionLeftCount;
    }

    public void setTotalExerciseCount(int totalExerciseCount) {
        this.totalExerciseCount = totalExerciseCount;
    }

    public void setExerciseLeftCount(int exerciseLeftCount) {
        this.exerciseLeftCount = exerciseLeftCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotalCorrectCount(int totalCorrectCount) {
        this.totalCorrectCount = totalCorrectCount;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public boolean isHaveHistoryExercise() {
        return haveHistoryExercise == 1;
    }
}
