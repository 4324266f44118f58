/*
 * Full report for one exercise, decoded from JSON by Gson. It holds paper id, scores, difficulty,
 * ranking and spread figures, per-question diagnoses, answers and analyses, plus an optional
 * nested JamStatEntity. It extends BaseReport typed on ExerciseKeypointReport and implements
 * IExerciseReport. Most fields are read-only here; only type, score, paper average and paper rank
 * have setters for changes after decoding.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.data.IExerciseReport;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseReport extends BaseReport<ExerciseKeypointReport> implements IExerciseReport {

    public static final int TYPE_SMALLCLASS = 24;//小班课
    public static final int TYPE_REPORT_OLD_RULES = 1;
    public static final int TYPE_REPORT_NEW_RULES = 2;
    private long paperId;
    private int type;
    private int presetTime;
    private int reportType;
    private double score;
    private double difficulty;
    private String difficultyInterval;
    private double paperAverageScore;
    private double scoreRank;
    private double paperScoreSigma;
    private double paperHighestScore;
    private double paperScoreRank;
    private QuestionDiagnose[] diagnoses;
    private AnswerReport[] answers;
    /**
     * The JSON key differs from the field name, so Gson reads this array from
     * "shenLunQuestionAnalysisVO"; the field can be renamed freely, but changing the annotation
     * breaks decoding.
     */
    @SerializedName("shenLunQuestionAnalysisVO")
    private QuestionAnalysis[] analyses;
    private double answerableScore;
    private double qualifiedScore;
    /**
     * Stays null when the response has no jamStat object.
     */
    private JamStatEntity jamStat;
    private String device;

    /**
     * Aggregate statistics carried under jamStat. Every field has a setter, so an instance can be
     * built or adjusted in code as well as decoded.
     */
    public static class JamStatEntity extends BaseData {
        private int courseId;
        private long jamId;
        private double highestScore;
        private double avgScore;
        private int questionCount;
        private double avgAnswerCount;
        private int presetTime;
        private int totalUser;
        private double sigma;
        private List<Double> avgChapterScore;
        private List<Double> avgChapterTime;

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setJamId(long jamId) {
            this.jamId = jamId;
        }

        public void setHighestScore(double highestScore) {
            this.highestScore = highestScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public void setAvgAnswerCount(double avgAnswerCount) {
            this.avgAnswerCount = avgAnswerCount;
        }

        public void setPresetTime(int presetTime) {
            this.presetTime = presetTime;
        }

        public void setSigma(double sigma) {
            this.sigma = sigma;
        }

        public void setAvgChapterScore(List<Double> avgChapterScore) {
            this.avgChapterScore = avgChapterScore;
        }

        public void setAvgChapterTime(List<Double> avgChapterTime) {
            this.avgChapterTime = avgChapterTime;
        }

        public int getCourseId() {
            return courseId;
        }

        public long getJamId() {
            return jamId;
        }

        public double getHighestScore() {
            return highestScore;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public double getAvgAnswerCount() {
            return avgAnswerCount;
        }

        public int getPresetTime() {
            return presetTime;
        }

        public double getSigma() {
            return sigma;
        }

        /**
         * The stored list is returned as is, so any change a caller makes to it shows up in this
         * object.
         */
        public List<Double> getAvgChapterScore() {
            return avgChapterScore;
        }

        public List<Double> getAvgChapterTime() {
            return avgChapterTime;
        }

        public int getTotalUser() {
            return totalUser;
        }

        public void setTotalUser(int totalUser) {
            this.totalUser = totalUser;
        }
    }

    /**
     * Delegates to getExerciseId from the base report, so both return the same value.
     */
    public long getId() {
        return getExerciseId();
    }

    public long getPaperId() {
        return paperId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getPresetTime() {
        return presetTime;
    }

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    public double getPaperScoreRank() {
        return paperScoreRank;
    }

    /**
     * Arrays are returned directly and are null when the JSON lacks the key, since Gson leaves
     * absent fields at their defaults; numeric fields likewise decode as 0.
     */
    public QuestionDiagnose[] getDiagnoses() {
        return diagnoses;
    }

    public AnswerReport[] getAnswers() {
        return answers;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public String getDifficultyInterval() {
        return difficultyInterval;
    }

    public void setPaperAverageScore(double paperAverageScore) {
        this.paperAverageScore = paperAverageScore;
    }

    public void setPaperScoreRank(double paperScoreRank) {
        this.paperScoreRank = paperScoreRank;
    }

    public double getPaperScoreSigma() {
        return paperScoreSigma;
    }

    public double getPaperHighestScore() {
        return paperHighestScore;
    }

    public JamStatEntity getJamStat() {
        return jamStat;
    }

    public double getScoreRank() {
        return scoreRank;
    }

    public int getReportType() {
        return reportType;
    }

    public QuestionAnalysis[] getAnalyses() {
        return analyses;
    }
}
