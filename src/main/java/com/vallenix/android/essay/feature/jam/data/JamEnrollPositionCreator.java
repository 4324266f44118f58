/*
 * Parcelable.Creator behind JamEnrollPosition.CREATOR: createFromParcel builds an instance through
 * the protected Parcel constructor, and newArray allocates an array of the requested size.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class JamEnrollPositionCreator implements Parcelable.Creator<JamEnrollPosition> {

    @Override
    public final JamEnrollPosition createFromParcel(Parcel in) {
        return new JamEnrollPosition(in);
    }

    @Override
    public final JamEnrollPosition[] newArray(int size) {
        return new JamEnrollPosition[size];
    }

}
