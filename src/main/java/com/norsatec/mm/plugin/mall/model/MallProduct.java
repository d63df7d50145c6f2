/*
 * Models one mall product, with price, stock and selection state, and parcels it so it can be
 * passed between Android components. Booleans travel as ints, 1 for true and 0 for false, and the
 * Parcel constructor reads fields in the order writeToParcel writes them. isSelected is final and
 * fixed at construction, so copyFields moves every other field and leaves the target's selection
 * as it was. isValid reports whether the stock fields rule the product out.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MallProduct implements Parcelable {

    public static final Parcelable.Creator CREATOR = new MallProductCreator();
    public String appId;
    public String productName;
    public float price;
    public String productId;
    public int sortIndex;
    public boolean hasStock;
    public int stockCount;
    public String productIcon;
    public boolean isDefault;
    public float originalPrice;
    public String productDesc;
    public final boolean isSelected;
    public boolean isEnabled;

    /**
     * isEnabled is not in the parcel, so a product rebuilt here always has isEnabled true,
     * whatever the sender held.
     */
    public MallProduct(Parcel parcel) {
        price = 0.0F;
        originalPrice = 0.0F;
        isEnabled = true;
        productId = parcel.readString();
        appId = parcel.readString();
        productName = parcel.readString();
        productIcon = parcel.readString();
        productDesc = parcel.readString();
        price = parcel.readFloat();
        originalPrice = parcel.readFloat();
        boolean stockFlag;
        // Any int other than 1, not only 0, reads as false.
        if (parcel.readInt() == 1)
            stockFlag = true;
        else
            stockFlag = false;
        hasStock = stockFlag;
        stockCount = parcel.readInt();
        sortIndex = parcel.readInt();
        boolean defaultFlag;
        if (parcel.readInt() == 1)
            defaultFlag = true;
        else
            defaultFlag = false;
        isDefault = defaultFlag;
        boolean selectedFlag;
        if (parcel.readInt() == 1)
            selectedFlag = true;
        else
            selectedFlag = false;
        isSelected = selectedFlag;
    }

    public MallProduct(boolean selected) {
        price = 0.0F;
        originalPrice = 0.0F;
        isEnabled = true;
        isSelected = selected;
    }

    /**
     * A product that does not track stock is always valid, and one that does needs a positive
     * count. Example: hasStock true with stockCount 0 gives false; hasStock false with stockCount
     * 0 gives true.
     */
    public final boolean isValid() {
        return !hasStock || stockCount > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 1 or 0 for each boolean to match the == 1 checks on the read side; isEnabled is left
     * out.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(productId);
        parcel.writeString(appId);
        parcel.writeString(productName);
        parcel.writeString(productIcon);
        parcel.writeString(productDesc);
        parcel.writeFloat(price);
        parcel.writeFloat(originalPrice);
        int stockValue;
        if (hasStock)
            stockValue = 1;
        else
            stockValue = 0;
        parcel.writeInt(stockValue);
        parcel.writeInt(stockCount);
        parcel.writeInt(sortIndex);
        int defaultValue;
        if (isDefault)
            defaultValue = 1;
        else
            defaultValue = 0;
        parcel.writeInt(defaultValue);
        int selectedValue;
        if (isSelected)
            selectedValue = 1;
        else
            selectedValue = 0;
        parcel.writeInt(selectedValue);
    }

    // Copies every field except the final isSelected flag.
    public static void copyFields(MallProduct source, MallProduct target) {
        // Fields are assigned one by one, so the String fields end up shared by both objects and
        // the target keeps its own isSelected.
        target.appId = source.appId;
        target.productId = source.productId;
        target.productName = source.productName;
        target.productIcon = source.productIcon;
        target.productDesc = source.productDesc;
        target.price = source.price;
        target.originalPrice = source.originalPrice;
        target.hasStock = source.hasStock;
        target.stockCount = source.stockCount;
        target.sortIndex = source.sortIndex;
        target.isDefault = source.isDefault;
        target.isEnabled = source.isEnabled;
    }
}
