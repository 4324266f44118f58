/*
 * Parcelable.Creator behind JamPositionReport.CREATOR: createFromParcel delegates to the protected
 * Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class JamPositionReportCreator implements Parcelable.Creator<JamPositionReport> {

    @Override
    public final JamPositionReport createFromParcel(Parcel in) {
        return new JamPositionReport(in);
    }

    @Override
    public final JamPositionReport[] newArray(int size) {
        return new JamPositionReport[size];
    }

}
