/*
 * Carries the summary of the user's latest exam, with plain getters and setters and no logic: its
 * id, several version numbers and four status flags. In the report list, a jam id of 0 means no
 * exam, the jam id and jam version select the exam details, and the user version selects the brief
 * list. The submitted and report-created flags decide whether the latest exam is added, removed or
 * shown as waiting.
 */
package com.vallenix.android.essay.feature.mkds.data;

import com.vallenix.android.common.data.BaseData;

public class MkdsLatestInfo extends BaseData {
    private long dataVersion;
    private boolean jamCreated;
    private boolean jamEnrolled;
    private long jamId;
    private boolean jamSubmitted;
    private long jamVersion;
    private long labelVersion;
    /**
     * The report list reads this only together with jamSubmitted; on its own it changes nothing
     * there.
     */
    private boolean reportCreated;
    private long userVersion;

    public MkdsLatestInfo() {
    }

    public long getJamId() {
        return this.jamId;
    }

    public void setJamId(long jamId) {
        this.jamId = jamId;
    }

    public long getJamVersion() {
        return this.jamVersion;
    }

    public void setJamVersion(long jamVersion) {
        this.jamVersion = jamVersion;
    }

    public long getLabelVersion() {
        return this.labelVersion;
    }

    public void setLabelVersion(long labelVersion) {
        this.labelVersion = labelVersion;
    }

    public long getUserVersion() {
        return this.userVersion;
    }

    public void setUserVersion(long userVersion) {
        this.userVersion = userVersion;
    }

    public boolean isReportCreated() {
        return this.reportCreated;
    }

    public void setReportCreated(boolean reportCreated) {
        this.reportCreated = reportCreated;
    }

    public long getDataVersion() {
        return this.dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public boolean isJamEnrolled() {
        return this.jamEnrolled;
    }

    public void setJamEnrolled(boolean jamEnrolled) {
        this.jamEnrolled = jamEnrolled;
    }

    public boolean isJamCreated() {
        return this.jamCreated;
    }

    public void setJamCreated(boolean jamCreated) {
        this.jamCreated = jamCreated;
    }

    public boolean isJamSubmitted() {
        return this.jamSubmitted;
    }

    public void setJamSubmitted(boolean jamSubmitted) {
        this.jamSubmitted = jamSubmitted;
    }
}
