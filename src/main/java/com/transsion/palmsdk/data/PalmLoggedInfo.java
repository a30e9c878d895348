/*
 * Holds the display and contact fields of the logged-in account and moves them across processes as
 * a Parcel. Fields are set directly, with no parsing. The Parcel constructor and writeToParcel
 * must keep the same order: nickName, userName, avatarUrl, phone and email.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PalmLoggedInfo implements Parcelable {
    public String nickName;
    public String userName;
    public String avatarUrl;
    public String phone;
    public String email;

    /**
     * Leaves every field null until the caller assigns it.
     */
    public PalmLoggedInfo() {
    }

    public PalmLoggedInfo(Parcel parcel) {
        nickName = parcel.readString();
        userName = parcel.readString();
        avatarUrl = parcel.readString();
        phone = parcel.readString();
        email = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(email);
    }

    public static final Creator<PalmLoggedInfo> CREATOR = new Creator<PalmLoggedInfo>() {
        @Override
        public PalmLoggedInfo createFromParcel(Parcel in) {
            return new PalmLoggedInfo(in);
        }

        @Override
        public PalmLoggedInfo[] newArray(int size) {
            return new PalmLoggedInfo[size];
        }
    };
}
