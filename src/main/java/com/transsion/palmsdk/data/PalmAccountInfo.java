/*
 * Holds a full account profile, built from a JSON string or read from a Parcel, and written back
 * to a Parcel by writeToParcel. It adds contact, location and account-state fields to the three
 * inherited PalmUserInfo fields. The Parcel constructor and writeToParcel must use the same field
 * order and types, or every later field is misread. Booleans travel as single bytes.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import unnamed.PalmSdkUtils;

class PalmAccountInfo extends PalmUserInfo {
    public String phone;
    public String birthday;
    public int gender;
    public String state;
    public String city;
    public String country;
    public String profession;
    public String email;
    /**
     * Filled from the JSON key "states".
     */
    public boolean statesEnabled;
    /**
     * Filled from the JSON key "existPassword".
     */
    public boolean hasPassword;
    public String fullName;
    public String signature;
    public int usernameModifyRemainTimes;
    public String xuanniaoId;
    /**
     * Filled from the JSON key "haveAddress".
     */
    public boolean hasAddress;
    public String openId;

    /**
     * Leaves strings null, ints 0 and booleans false, so callers can fill fields directly.
     */
    public PalmAccountInfo() {
    }

    /**
     * Reads the three inherited fields first, then this class's fields, exactly in the order
     * writeToParcel writes them.
     */
    public PalmAccountInfo(Parcel parcel) {
        nickName = parcel.readString();
        userName = parcel.readString();
        avatarUrl = parcel.readString();
        phone = parcel.readString();
        birthday = parcel.readString();
        gender = parcel.readInt();
        state = parcel.readString();
        city = parcel.readString();
        country = parcel.readString();
        profession = parcel.readString();
        email = parcel.readString();
        // Any non-zero byte counts as true, matching the 1/0 bytes written at 95.
        statesEnabled = parcel.readByte() != 0;
        hasPassword = parcel.readByte() != 0;
        fullName = parcel.readString();
        signature = parcel.readString();
        usernameModifyRemainTimes = parcel.readInt();
        xuanniaoId = parcel.readString();
        hasAddress = parcel.readByte() != 0;
        openId = parcel.readString();
    }

    /**
     * If the text is not valid JSON, the JSONObject constructor throws, the error is logged and
     * every field keeps its default. For valid JSON, a missing key gives "" for strings, 0 for
     * ints and false for booleans, because the opt getters never throw.
     */
    public PalmAccountInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // These keys are lowercase "nickname" and "username", while PalmUserInfo's JSON
            // constructor reads "nickName" and "userName".
            nickName = jsonObject.optString("nickname");
            userName = jsonObject.optString("username");
            avatarUrl = jsonObject.optString("avatarUrl");
            phone = jsonObject.optString("phone");
            birthday = jsonObject.optString("birthday");
            gender = jsonObject.optInt("gender");
            state = jsonObject.optString("state");
            city = jsonObject.optString("city");
            country = jsonObject.optString("country");
            profession = jsonObject.optString("profession");
            email = jsonObject.optString("email");
            statesEnabled = jsonObject.optBoolean("states");
            hasPassword = jsonObject.optBoolean("existPassword");
            fullName = jsonObject.optString("fullName");
            signature = jsonObject.optString("signature");
            usernameModifyRemainTimes = jsonObject.optInt("usernameModifyRemainTimes");
            xuanniaoId = jsonObject.optString("xuanniaoId");
            hasAddress = jsonObject.optBoolean("haveAddress");
            openId = jsonObject.optString("openId");
        } catch (Exception e) {
            PalmSdkUtils.logger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Writes the inherited fields first, then this class's fields. Any change here needs the
     * matching change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(profession);
        dest.writeString(email);
        dest.writeByte((byte) (statesEnabled ? 1 : 0));
        dest.writeByte((byte) (hasPassword ? 1 : 0));
        dest.writeString(fullName);
        dest.writeString(signature);
        dest.writeInt(usernameModifyRemainTimes);
        dest.writeString(xuanniaoId);
        dest.writeByte((byte) (hasAddress ? 1 : 0));
        dest.writeString(openId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor, so unparceling yields this subclass with
     * all of its fields.
     */
    public static final Creator<PalmAccountInfo> CREATOR = new Creator<PalmAccountInfo>() {
        @Override
        public PalmAccountInfo createFromParcel(Parcel in) {
            return new PalmAccountInfo(in);
        }

        @Override
        public PalmAccountInfo[] newArray(int size) {
            return new PalmAccountInfo[size];
        }
    };
}
