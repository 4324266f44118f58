/*
 * Parcelable.Creator behind RunningJam.CREATOR: createFromParcel calls the protected Parcel
 * constructor, and newArray allocates an array of the requested size.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RunningJamCreator implements Parcelable.Creator<RunningJam> {

    @Override
    public final RunningJam createFromParcel(Parcel in) {
        return new RunningJam(in);
    }

    @Override
    public final RunningJam[] newArray(int size) {
        return new RunningJam[size];
    }

}
