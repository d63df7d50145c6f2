/*
 * Holds one mall function entry so it can be passed between Android components through a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, with the
 * string list and the nested MallNews last, and CREATOR is a MallFunctionCreator.
 */
package com.norsatec.mm.plugin.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MallFunction implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new MallFunctionCreator();

    public String funcId;
    public String funcName;
    public String funcDesc;
    public String funcUrl;
    public String rawUrl;
    public ArrayList funcItems;
    public MallNews news;

    public MallFunction()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads must mirror writeToParcel field for field; a new field has to go at the same position
     * in both methods, or every later field shifts.
     */
    public MallFunction(Parcel parcel)
    {
        funcId = parcel.readString();
        funcName = parcel.readString();
        funcDesc = parcel.readString();
        funcUrl = parcel.readString();
        rawUrl = parcel.readString();
        funcItems = new ArrayList();
        parcel.readStringList(funcItems);
        // The MallNews class loader is passed so the nested parcelable can be rebuilt from the
        // parcel.
        news = (MallNews)parcel.readParcelable(MallNews.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(funcId);
        parcel.writeString(funcName);
        parcel.writeString(funcDesc);
        parcel.writeString(funcUrl);
        parcel.writeString(rawUrl);
        parcel.writeStringList(funcItems);
        parcel.writeParcelable(news, flags);
    }
}
