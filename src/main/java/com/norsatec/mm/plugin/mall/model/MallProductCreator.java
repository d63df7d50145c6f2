/*
 * A Parcelable creator that rebuilds a MallProduct through its Parcel constructor and sizes arrays
 * for bulk unmarshalling.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MallProductCreator implements Parcelable.Creator<MallProduct> {
    @Override
    public MallProduct createFromParcel(Parcel parcel) {
        return new MallProduct(parcel);
    }

    @Override
    public MallProduct[] newArray(int size) {
        return new MallProduct[size];
    }
}
