/*
 * Parcelable.Creator behind JamEnrollPositionMeta.CREATOR, which also rebuilds each node's
 * children; createFromParcel calls the protected Parcel constructor, and newArray sizes a typed
 * array.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class JamEnrollPositionMetaCreator implements Parcelable.Creator<JamEnrollPositionMeta> {

    @Override
    public final JamEnrollPositionMeta createFromParcel(Parcel in) {
        return new JamEnrollPositionMeta(in);
    }

    @Override
    public final JamEnrollPositionMeta[] newArray(int size) {
        return new JamEnrollPositionMeta[size];
    }

}
