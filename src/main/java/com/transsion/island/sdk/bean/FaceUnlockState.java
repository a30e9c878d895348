/*
 * Carries a face-unlock state code and an optional pending intent across a Parcel. Both fields are
 * always written and read first. A version int follows only when the shared FeatureCache maps
 * "version" to a value no greater than SdkVersion.baseVersion. readFromParcel applies the same
 * test, so both sides agree on whether that extra int is present.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.FeatureCache;
import com.transsion.island.sdk.version.SdkVersion;

import java.util.Objects;

/**
 * This class represents the face event to the island.
 * {@link #state} represents the state of the face unlock
 * {@link #pendingIntent} represents the {@link android.app.PendingIntent} attached to this state
 */
public class FaceUnlockState implements Parcelable {

    @Version(minVersion = 200000000, name = "state")
    @Keep
    private int state;
    @Version(minVersion = 200000000,name = "pendingIntent")
    @Keep
    private PendingIntent pendingIntent;

    /**
     * Written only when the cache test passes; when it fails, a received object keeps this
     * declared default.
     */
    @Version(minVersion = 200000009,name = "version")
    @Keep
    private int version = 200020022;

    public FaceUnlockState() {
    }

    public FaceUnlockState(Parcel parcel){
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares state and pendingIntent only; version is ignored, and hashCode uses the same two
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FaceUnlockState that = (FaceUnlockState) o;
        return state == that.state &&
                Objects.equals(pendingIntent, that.pendingIntent);
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public int getState() {
        return state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, pendingIntent);
    }

    /**
     * Reads state, then the pending intent, then version only when writeToParcel writes it, in the
     * same order.
     */
    public void readFromParcel(Parcel in) {
        state = in.readInt();
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        // Uses the shared cache when one exists; otherwise it tests against a new FeatureCache,
        // which is not stored back into FeatureCache.instance.
        FeatureCache cache = FeatureCache.instance != null ? FeatureCache.instance : new FeatureCache();
        // The map value is cast to Integer and unboxed, so a "version" entry must hold an Integer.
        if (cache.mFieldsVersionMap.containsKey("version")
                && (Integer) cache.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            version = in.readInt();
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Reports only whether a pending intent is set, not its contents, and leaves out version.
        return "Action{" +
                "state=" + state +
                ", hasPendingIntent=" + (pendingIntent != null) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeParcelable(pendingIntent,flags);
        // Lazily create the shared feature cache
        if (FeatureCache.instance == null) {
            // Double-checked creation under the FeatureCache class lock stops two threads from
            // each installing their own cache.
            synchronized (FeatureCache.class) {
                if (FeatureCache.instance == null) {
                    FeatureCache.instance = new FeatureCache();
                }
            }
        }
        FeatureCache cache = FeatureCache.instance;
        if (cache.mFieldsVersionMap.containsKey("version")
                && (Integer) cache.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            dest.writeInt(version);
        }
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which runs readFromParcel.
     */
    public static final Creator<FaceUnlockState> CREATOR = new Creator<FaceUnlockState>() {
        @Override
        public FaceUnlockState createFromParcel(Parcel source) {
            return new FaceUnlockState(source);
        }

        @Override
        public FaceUnlockState[] newArray(int size) {
            return new FaceUnlockState[size];
        }
    };

}
