/*
 * Carries a phone call state across processes as a Parcelable. The parcel always holds callState,
 * followed by the version int only when PhoneStateVersions lists a field named version whose
 * minimum is at or below SdkVersion.baseVersion. writeToParcel and readFromParcel apply that same
 * test, so reader and writer must reach the same result. The PhoneStateVersions instance is
 * created lazily on first use and shared by every PhoneState. Equality, hashing and toString use
 * callState alone.
 */
package com.transsion.island.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.PhoneStateVersions;
import com.transsion.island.sdk.version.SdkVersion;

import java.util.Objects;

public class PhoneState implements Parcelable {

    @Version(name = "callState", minVersion = 200000000)
    @Keep
    private int callState;
    /**
     * With baseVersion at its initial 200000000, the check 200000009 <= 200000000 fails, so this
     * default is neither written nor overwritten from a parcel.
     */
    @Version(name = "version", minVersion = 200000009)
    @Keep
    private int version = 200020022;

    public PhoneState() {
    }

    /**
     * The parcel must come from writeToParcel on a side where the version test gives the same
     * result, or the reads fall out of step.
     */
    public PhoneState(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhoneState that = (PhoneState) obj;
        // Only callState is compared, which keeps equals consistent with hashCode.
        return callState == that.callState;
    }

    public int getCallState() {
        return callState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(callState);
    }

    /**
     * Reads callState, then version only when writeToParcel writes it, in the same order.
     */
    public void readFromParcel(Parcel in) {
        callState = in.readInt();
        if (isVersionFieldSupported()) {
            this.version = in.readInt();
        }
    }

    /**
     * Creates the shared PhoneStateVersions if needed, under a lock on its class, and returns
     * false when no field is named version.
     */
    private static boolean isVersionFieldSupported() {
        if (PhoneStateVersions.instance == null) {
            synchronized (PhoneStateVersions.class) {
                if (PhoneStateVersions.instance == null) {
                    PhoneStateVersions.instance = new PhoneStateVersions();
                }
            }
        }
        PhoneStateVersions versions = PhoneStateVersions.instance;
        return versions.mFieldsVersionMap.containsKey("version")
                && ((Integer) versions.mFieldsVersionMap.get("version")).intValue() <= SdkVersion.baseVersion;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    @Override
    public String toString() {
        return "PhoneState{"
                + "callState="
                + callState
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callState);
        if (PhoneStateVersions.instance == null) {
            synchronized (PhoneStateVersions.class) {
                if (PhoneStateVersions.instance == null) {
                    PhoneStateVersions.instance = new PhoneStateVersions();
                }
            }
        }
        PhoneStateVersions versions = PhoneStateVersions.instance;
        // The version field is only written when the current version supports it
        if (versions.mFieldsVersionMap.containsKey("version")
                && ((Integer) versions.mFieldsVersionMap.get("version")).intValue() <= SdkVersion.baseVersion) {
            dest.writeInt(version);
        }
    }

    public static final Creator<PhoneState> CREATOR =
            new Creator<PhoneState>() {
                @Override
                public PhoneState createFromParcel(Parcel in) {
                    return new PhoneState(in);
                }

                @Override
                public PhoneState[] newArray(int size) {
                    return new PhoneState[size];
                }
            };
}
