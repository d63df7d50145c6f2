/*
 * A Parcelable creator that rebuilds a MallNews through its Parcel constructor and sizes arrays
 * for bulk unmarshalling.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MallNewsCreator implements Parcelable.Creator<MallNews> {
    @Override
    public MallNews createFromParcel(Parcel parcel) {
        return new MallNews(parcel);
    }

    @Override
    public MallNews[] newArray(int size) {
        return new MallNews[size];
    }
}
