/*
 * Describes one news item tied to a mall function by functionId and carries it across a Parcel.
 * Both constructors start showFlag at "0", and the Parcel constructor reads fields in the same
 * order writeToParcel writes them. Two items are equal when their function id and activity id both
 * match and are non-null on this side.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MallNews implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MallNewsCreator();
    public String activityIconLink;
    public String activityId;
    public String activityLink;
    public String activityMsg;
    public String functionId;
    public String orgStr;
    public int showType;
    public String showFlag;
    public int sortOrder;
    public String ticket;
    public String type;

    public MallNews(Parcel parcel) {
        showFlag = "0";
        functionId = parcel.readString();
        activityId = parcel.readString();
        ticket = parcel.readString();
        activityMsg = parcel.readString();
        activityLink = parcel.readString();
        activityIconLink = parcel.readString();
        showType = parcel.readInt();
        showFlag = parcel.readString();
        sortOrder = parcel.readInt();
        orgStr = parcel.readString();
    }

    public MallNews(String functionId) {
        showFlag = "0";
        this.functionId = functionId;
    }

    /**
     * Example: if this item has functionId "a" and a null activityId, the result is false even
     * against an identical object, because a null id on this side never matches.
     */
    @Override
    public boolean equals(Object obj) {
        boolean same = false;
        if (!(obj instanceof MallNews))
            return false;
        MallNews news = (MallNews) obj;
        if (functionId != null && functionId.equals(news.functionId) && activityId != null && activityId.equals(news.activityId))
            same = true;
        return same;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // showType, sortOrder and type are not part of this text.
        return String.format("functionId : %s, activityId : %s, ticket : %s, activityMsg : %s, activityLink : %s, activityIconLink : %s, showFlag : %s, orgStr : %s", functionId, activityId, ticket, activityMsg, activityLink, activityIconLink, showFlag, orgStr);
    }

    /**
     * type is neither written here nor read back, so an item rebuilt from a parcel has a null
     * type.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(functionId);
        parcel.writeString(activityId);
        parcel.writeString(ticket);
        parcel.writeString(activityMsg);
        parcel.writeString(activityLink);
        parcel.writeString(activityIconLink);
        parcel.writeInt(showType);
        parcel.writeString(showFlag);
        parcel.writeInt(sortOrder);
        parcel.writeString(orgStr);
    }
}
