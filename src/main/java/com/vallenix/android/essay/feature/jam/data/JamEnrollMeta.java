/*
 * Describes one jam's enrollment state: subject, time text, enrollment count, enrollment mode,
 * status, chosen position data and a delta time. It is a Parcelable whose writeToParcel and Parcel
 * constructor handle the eight fields in one shared order, with the position data nested as its
 * own Parcelable.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class JamEnrollMeta extends BaseData implements Parcelable {

    private int jamId;

    private String subject;

    private String timeInfo;

    private int enrollNumber;

    /**
     * jam是否支持 志愿报名
     * 1: 按岗位类别填写志愿(大类+小类)
     * 2: 按岗位填写志愿(大类+小类+岗位)
     * 3: 按岗位选择志愿(大类+岗位)
     */
    private int enrollMode;

    private int status;

    /**
     * Written with writeParcelable and read with JamEnrollPosition's class loader, so a null value
     * stays null across a parcel.
     */
    private JamEnrollPosition jamEnrollPositionVO;

    private long dt;

    public int getJamId() {
        return jamId;
    }

    public void setJamId(int jamId) {
        this.jamId = jamId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(int enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public void setEnrollMode(int enrollMode) {
        this.enrollMode = enrollMode;
    }

    /**
     * Example: a stored 2011 returns 11 and the field itself becomes 11, so repeat calls still
     * return 11 and a later writeToParcel writes 11; before any call, the raw value is what gets
     * parceled.
     */
    public int getStatus() {
        // 状态值存储时可能带有 2000 的偏移，这里去掉并写回
        return status %= 2000;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JamEnrollPosition getJamEnrollPosition() {
        return jamEnrollPositionVO;
    }

    public void setJamEnrollPosition(JamEnrollPosition jamEnrollPositionVO) {
        this.jamEnrollPositionVO = jamEnrollPositionVO;
    }

    public void setDeltaTime(long dt) {
        this.dt = dt;
    }

    public long getDeltaTime() {
        return dt;
    }


    public static final Creator<JamEnrollMeta> CREATOR = new JamEnrollMetaCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match JamEnrollMeta(Parcel) exactly: int, two strings, three ints, the
     * nested Parcelable, long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jamId);
        dest.writeString(this.subject);
        dest.writeString(this.timeInfo);
        dest.writeInt(this.enrollNumber);
        dest.writeInt(this.enrollMode);
        dest.writeInt(this.status);
        dest.writeParcelable(this.jamEnrollPositionVO, flags);
        dest.writeLong(this.dt);
    }

    public JamEnrollMeta() {
    }

    protected JamEnrollMeta(Parcel in) {
        this.jamId = in.readInt();
        this.subject = in.readString();
        this.timeInfo = in.readString();
        this.enrollNumber = in.readInt();
        this.enrollMode = in.readInt();
        this.status = in.readInt();
        this.jamEnrollPositionVO = in.readParcelable(JamEnrollPosition.class.getClassLoader());
        this.dt = in.readLong();
    }

}
