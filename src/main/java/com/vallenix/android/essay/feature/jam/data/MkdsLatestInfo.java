/*
 * Snapshot of the latest jam: its id, four version numbers for jam, label, personal and jam data,
 * and flags saying whether the jam was created, enrolled in or submitted and whether its report
 * exists. Unlike most classes here, it has no parcel code.
 */
package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;

public class MkdsLatestInfo extends BaseData {

    // 最新联考id
    private long jamId;

    // 最新联考版本号
    private long jamVersion;

    //标签版本号
    private long labelVersion;

    //个人信息版本号
    private long userVersion;

    //联考报告是否已生成
    private boolean reportCreated;

    //联考数据版本号
    private long dataVersion;


    //联考是否报名
    private boolean jamEnrolled;

    //联考是否已创建
    private boolean jamCreated;

    //联考是否交卷
    private boolean jamSubmitted;

    /**
     * Accessors read and write the fields directly, with no checks or derived values; a
     * default-constructed instance reports 0 for the id and every version and false for every
     * flag.
     */
    public long getJamId() {
        return jamId;
    }

    public void setJamId(long jamId) {
        this.jamId = jamId;
    }

    public long getJamVersion() {
        return jamVersion;
    }

    public void setJamVersion(long jamVersion) {
        this.jamVersion = jamVersion;
    }

    public long getLabelVersion() {
        return labelVersion;
    }

    public void setLabelVersion(long labelVersion) {
        this.labelVersion = labelVersion;
    }

    public long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(long userVersion) {
        this.userVersion = userVersion;
    }

    public boolean isReportCreated() {
        return reportCreated;
    }

    public void setReportCreated(boolean reportCreated) {
        this.reportCreated = reportCreated;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public boolean isJamEnrolled() {
        return jamEnrolled;
    }

    public void setJamEnrolled(boolean jamEnrolled) {
        this.jamEnrolled = jamEnrolled;
    }

    public boolean isJamCreated() {
        return jamCreated;
    }

    public void setJamCreated(boolean jamCreated) {
        this.jamCreated = jamCreated;
    }

    public boolean isJamSubmitted() {
        return jamSubmitted;
    }

    public void setJamSubmitted(boolean jamSubmitted) {
        this.jamSubmitted = jamSubmitted;
    }
}
