/*
 * Parcelable.Creator behind RunningJams.CREATOR: createFromParcel calls the protected Parcel
 * constructor, and newArray allocates an array of the requested size.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RunningJamsCreator implements Parcelable.Creator<RunningJams> {

    @Override
    public final RunningJams createFromParcel(Parcel in) {
        return new RunningJams(in);
    }

    @Override
    public final RunningJams[] newArray(int size) {
        return new RunningJams[size];
    }

}
