/*
 * Holds an access and refresh token pair, the open id, a lifetime in seconds and a last-update
 * time. It can be built from JSON in two key layouts, from another instance or from a Parcel, and
 * toJson writes back only part of it. The Parcel constructor and writeToParcel share one field
 * order.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import unnamed.PalmSdkUtils;

public class PalmTokenInfo extends PalmAuthInfo implements Parcelable {
    public String access_token;
    public String refresh_token;
    public String openid;
    public int expires_in;
    private long update_time;

    /**
     * Copies all five fields, including the private update_time that toJson leaves out.
     */
    public PalmTokenInfo(PalmTokenInfo info) {
        access_token = info.access_token;
        expires_in = info.expires_in;
        refresh_token = info.refresh_token;
        openid = info.openid;
        update_time = info.update_time;
    }

    /**
     * With a "token" key, only the camelCase token and refresh token are read, so expires_in stays
     * 0, openid stays null and update_time stays 0. Otherwise the snake_case keys are used, and
     * the lifetime defaults to 7199 when absent.
     */
    public PalmTokenInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("token")) {
                access_token = jsonObject.optString("token");
                refresh_token = jsonObject.optString("refreshToken");
            } else {
                access_token = jsonObject.optString("access_token");
                refresh_token = jsonObject.optString("refresh_token");
                expires_in = jsonObject.optInt("expires_in", 7199);
                openid = jsonObject.optString("open_id");
                update_time = jsonObject.optLong("update_time");
            }
        } catch (Exception e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
    }

    public PalmTokenInfo(Parcel parcel) {
        access_token = parcel.readString();
        refresh_token = parcel.readString();
        openid = parcel.readString();
        expires_in = parcel.readInt();
        update_time = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(refresh_token);
        dest.writeString(openid);
        dest.writeInt(expires_in);
        dest.writeLong(update_time);
    }

    public static final Creator<PalmTokenInfo> CREATOR = new Creator<PalmTokenInfo>() {
        @Override
        public PalmTokenInfo createFromParcel(Parcel in) {
            return new PalmTokenInfo(in);
        }

        @Override
        public PalmTokenInfo[] newArray(int size) {
            return new PalmTokenInfo[size];
        }
    };

    /**
     * Converts the lifetime from seconds to milliseconds, for example 7199 to 7,199,000. Widening
     * to long before multiplying keeps large values from overflowing int.
     */
    public long getExpireTime() {
        return ((long) expires_in) * 1000;
    }

    public long getLastUpdateTime() {
        return update_time;
    }

    /**
     * Omits expires_in and update_time, so parsing this output again gives a lifetime of 7199 and
     * an update time of 0. Null fields are dropped from the JSON. Returns null if building the
     * JSON fails.
     */
    public String toJson() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("access_token", access_token)
                    .put("refresh_token", refresh_token)
                    .put("open_id", openid);
            data = jsonObject.toString();
        } catch (Exception e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
        return data;
    }
}
