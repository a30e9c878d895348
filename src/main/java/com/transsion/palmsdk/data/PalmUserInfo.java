/*
 * Base profile with nickname, username and avatar URL, built from JSON with the camelCase keys
 * "nickName", "userName" and "avatarUrl" or read from a Parcel. PalmAccountInfo extends it and
 * replaces both the parceling and the JSON parsing with its own.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import unnamed.PalmSdkUtils;

class PalmUserInfo implements Parcelable {
    public String nickName;
    public String userName;
    public String avatarUrl;

    /**
     * Leaves all three fields null for subclasses or callers to fill.
     */
    public PalmUserInfo() {
    }

    /**
     * For valid JSON, a missing key gives an empty string. Invalid JSON is logged and leaves all
     * fields null.
     */
    public PalmUserInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            nickName = jsonObject.optString("nickName");
            userName = jsonObject.optString("userName");
            avatarUrl = jsonObject.optString("avatarUrl");
        } catch (Exception e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the nickname, the username and the avatar URL in that order, matching writeToParcel.
     */
    public PalmUserInfo(Parcel parcel) {
        nickName = parcel.readString();
        userName = parcel.readString();
        avatarUrl = parcel.readString();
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
    }

    public static final Creator<PalmUserInfo> CREATOR = new Creator<PalmUserInfo>() {
        @Override
        public PalmUserInfo createFromParcel(Parcel in) {
            return new PalmUserInfo(in);
        }

        @Override
        public PalmUserInfo[] newArray(int size) {
            return new PalmUserInfo[size];
        }
    };
}
