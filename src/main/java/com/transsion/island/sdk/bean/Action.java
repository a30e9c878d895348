/*
 * Carries one action for the SDK across processes as a Parcelable: an icon resource id, a text
 * label, a PendingIntent to fire, and a format version number. writeToParcel always writes the
 * first three fields in a fixed order and appends the version only when the VersionConfig field
 * table allows it. readFromParcel reads the same sequence and applies the same table check, so the
 * two methods must stay in step. The Parcel constructor and CREATOR both route through
 * readFromParcel.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.SdkVersion;
import com.transsion.island.sdk.version.VersionConfig;

import java.util.Objects;
import java.util.StringJoiner;

public class Action implements Parcelable {

    @Version(minVersion = 200000000, name = "iconRes")
    @Keep
    private int iconRes;

    @Version(minVersion = 200000000, name = "text")
    @Keep
    private String text;

    @Version(minVersion = 200000000, name = "pendingIntent")
    @Keep
    private PendingIntent pendingIntent;

    /**
     * Defaults to 200020022 and is parceled only when the version check passes; equals, hashCode
     * and toString ignore it.
     */
    @Version(minVersion = 200000009, name = "version")
    @Keep
    private int version = 200020022;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Both factory methods go through the Parcel constructor, which delegates to readFromParcel,
     * so the read order there defines what CREATOR expects.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Action action = (Action) o;
        // The version is left out, so two actions that differ only in version compare equal, and
        // hashCode agrees with this.
        return iconRes == action.iconRes &&
                java.util.Objects.equals(text, action.text) &&
                java.util.Objects.equals(pendingIntent, action.pendingIntent);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(iconRes, text, pendingIntent);
    }

    @Override
    public String toString() {
        // Only whether a PendingIntent is set is printed, not the intent itself.
        return new StringJoiner(", ", Action.class.getSimpleName() + "{", "}")
                .add("iconRes=" + iconRes)
                .add("text='" + text + "'")
                .add("hasPendingIntent=" + (pendingIntent != null))
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeString(this.text);
        // The caller's flags are passed on unchanged to the nested PendingIntent.
        dest.writeParcelable(this.pendingIntent, flags);
        // lazily create the shared table of field minimum versions
        if (VersionConfig.instance == null) {
            synchronized (VersionConfig.class) {
                if (VersionConfig.instance == null) {
                    VersionConfig.instance = new VersionConfig();
                }
            }
        }
        VersionConfig config = VersionConfig.instance;
        // the field is only written when its minimum version is supported by the current SDK
        if (config.mFieldsVersionMap.containsKey("version")
                && (Integer) config.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            // The version is written only when the table has a "version" entry whose minimum is at
            // or below SdkVersion.baseVersion.
            dest.writeInt(this.version);
        }
    }

    public void readFromParcel(Parcel source) {
        this.iconRes = source.readInt();
        this.text = source.readString();
        this.pendingIntent = source.readParcelable(PendingIntent.class.getClassLoader());
        // The version is read last, after the PendingIntent, only when writeToParcel writes it.
        VersionConfig config = VersionConfig.instance != null ? VersionConfig.instance : new VersionConfig();
        if (config.mFieldsVersionMap.containsKey("version")
                && (Integer) config.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            this.version = source.readInt();
        }
    }

    /**
     * Leaves iconRes at 0, text and pendingIntent null, and version at its default of 200020022.
     */
    public Action() {
    }

    public Action(Parcel in) {
        this.readFromParcel(in);
    }
}
