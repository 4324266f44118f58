/*
 * Bundles four version numbers, read from the JSON keys uv, dv, jv and lv, with the list of
 * RunningJam states. Parceling writes the four longs in order and then the list, whose entries
 * writeList stores with their own type information.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动状态对象
 */
public class RunningJams extends BaseData implements Parcelable {
    // 个人数据版本号
    @SerializedName("uv")
    private long userVersion;
    // 数据版本号
    @SerializedName("dv")
    private long dataVersion;
    // 活动版本号
    @SerializedName("jv")
    private long jamVersion;
    // 标签版本号
    @SerializedName("lv")
    private long labelVersion;
    // 运行状态列表
    private List<RunningJam> running;


    public long getUserVersion() {
        return userVersion;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public long getJamVersion() {
        return jamVersion;
    }

    public long getLabelVersion() {
        return labelVersion;
    }

    public List<RunningJam> getRunning() {
        return running;
    }

    public static final Creator<RunningJams> CREATOR = new RunningJamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userVersion);
        dest.writeLong(this.dataVersion);
        dest.writeLong(this.jamVersion);
        dest.writeLong(this.labelVersion);
        dest.writeList(this.running);
    }

    public RunningJams() {
    }

    protected RunningJams(Parcel in) {
        this.userVersion = in.readLong();
        this.dataVersion = in.readLong();
        this.jamVersion = in.readLong();
        this.labelVersion = in.readLong();
        // running gets a fresh ArrayList before readList fills it, so after unparceling it is
        // never null even if a null list was written; from JSON it stays null when the key is
        // absent.
        this.running = new ArrayList<RunningJam>();
        in.readList(this.running, RunningJam.class.getClassLoader());
    }
}
