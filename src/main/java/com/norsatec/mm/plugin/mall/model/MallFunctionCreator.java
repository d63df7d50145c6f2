/*
 * A Parcelable creator that rebuilds a MallFunction through its Parcel constructor and sizes
 * arrays for bulk unmarshalling.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MallFunctionCreator implements Parcelable.Creator<MallFunction> {
    @Override
    public MallFunction createFromParcel(Parcel parcel) {
        return new MallFunction(parcel);
    }

    @Override
    public MallFunction[] newArray(int size) {
        return new MallFunction[size];
    }
}
