/*
 * Plain holder for a short report: full mark, predicted score, average predicted score and sigma,
 * each with a getter and setter. Unlike the other classes in this package, it is not Parcelable.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * 简略版报告.
 */
public class SimpleUserReport extends BaseData {
    private int fullMark;
    /**
     * avgForecastScore has package access rather than private, so classes in this package can read
     * or write it without the accessors.
     */
    double avgForecastScore;
    private double forecastScore;
    private double sigma;

    public int getFullMark() {
        return fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    public double getForecastScore() {
        return forecastScore;
    }

    public void setForecastScore(double forecastScore) {
        this.forecastScore = forecastScore;
    }

    public double getAvgForecastScore() {
        return avgForecastScore;
    }

    public void setAvgForecastScore(double avgForecastScore) {
        this.avgForecastScore = avgForecastScore;
    }

    public double getSigma() {
        return sigma;
    }

    public void setSigma(double sigma) {
        this.sigma = sigma;
    }
}
