/*
 * Holds an interview score and a list of position entries, and parcels them as a double followed
 * by the list. writeList stores each entry with its type, so readArrayList can rebuild it using
 * JamEnrollPositionMeta's class loader.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class JamEnrollPosition extends BaseData implements Parcelable {
    private double interviewScore;

    private List<JamEnrollPositionMeta> metas;

    public double getInterviewScore() {
        return interviewScore;
    }

    public void setInterviewScore(double interviewScore) {
        this.interviewScore = interviewScore;
    }

    public List<JamEnrollPositionMeta> getMetas() {
        return metas;
    }

    public void setMetas(List<JamEnrollPositionMeta> metas) {
        this.metas = metas;
    }

    public static final Creator<JamEnrollPosition> CREATOR = new JamEnrollPositionCreator();

    public JamEnrollPosition() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    protected JamEnrollPosition(Parcel in) {
        this.interviewScore = in.readDouble();
        // readArrayList returns null when a null list was written, and otherwise a new ArrayList
        // holding the entries in written order.
        this.metas = in.readArrayList(JamEnrollPositionMeta.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.interviewScore);
        dest.writeList(this.metas);
    }
}
