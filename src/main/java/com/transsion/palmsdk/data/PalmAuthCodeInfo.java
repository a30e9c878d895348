/*
 * Carries an authorization code and its open id, parsed from JSON keys "auth_code" and "open_id"
 * or passed through a Parcel. If parsing fails, the stack trace is printed and both fields stay
 * null.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class PalmAuthCodeInfo extends PalmAuthInfo implements Parcelable {
    public String authCode;
    public String openid;

    public PalmAuthCodeInfo(Parcel parcel) {
        authCode = parcel.readString();
        openid = parcel.readString();
    }

    /**
     * For valid JSON, a missing key yields an empty string instead of null.
     */
    public PalmAuthCodeInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            authCode = jsonObject.optString("auth_code");
            openid = jsonObject.optString("open_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes authCode and then openid, the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authCode);
        dest.writeString(openid);
    }

    public static final Creator<PalmAuthCodeInfo> CREATOR = new Creator<PalmAuthCodeInfo>() {
        @Override
        public PalmAuthCodeInfo createFromParcel(Parcel in) {
            return new PalmAuthCodeInfo(in);
        }

        @Override
        public PalmAuthCodeInfo[] newArray(int size) {
            return new PalmAuthCodeInfo[size];
        }
    };
}
